/*
 * Edits the advanced BiSS encoder settings, which are held as bits in one integer options word,
 * plus an encoder counts value that only rotary encoders use. The owner panel constructs the
 * dialog and then calls setCurrentOptions, which keeps a saved copy of both values and fills the
 * controls from the working copy. Each checkbox and radio handler sets or clears one bit of the
 * working copy, and the counts field is validated on Enter or when it loses focus. Ok hands the
 * values back to the owner panel's updateAdvancedOptions, and so does closing the window with
 * changed options and answering 0 to the save prompt. Cancel discards them.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class BissAdvancedSettingsDialog extends CME2Dialog
{
    /**
     * Owner panel for a rotary encoder; only the rotary constructor sets it, and on save it
     * receives both the options and the counts.
     */
    protected EncoderBissRotaryPanel encoderBissRotaryPanel;
    /**
     * Owner panel for a linear encoder; only the linear constructor sets it, and on save it
     * receives only the options word.
     */
    protected EncoderBissLinearPanel encoderBissLinearPanel ;
    /**
     * Working copy of the options word; the handlers change it one bit at a time, and it is the
     * value handed back to the owner panel.
     */
    protected int m_encoderOptions;
    /**
     * Snapshot taken by setCurrentOptions; Default derives its result from it, and window closing
     * compares against it to decide whether to prompt.
     */
    private int savedOptions;
    /**
     * Working counts value, changed only by a successful counts validation or by Default.
     */
    protected int m_encCounts;
    /**
     * Counts snapshot taken by setCurrentOptions, which Default restores.
     */
    private int savedCounts;
    /**
     * Selects which owner panel receives the result, and when true hides the multi-turn and counts
     * controls.
     */
    private boolean isLinear = false;

    /**
     * Bits cleared by Default when bit 0x10000 of the saved options is set: 0x40000000 (baud),
     * 0x400000, 0x200000 and 0x8000, which is every handled bit except 0x100000.
     */
    private final int BISS_C_MASK = 0x40608000;
    /**
     * Adds 0x100000 (active low errors), so Default clears all five handled bits when bit 0x10000
     * is clear.
     */
    private final int BISS_B_MASK = (BISS_C_MASK | 0x00100000);


    //the following constructor is for a rotary encoder
    public BissAdvancedSettingsDialog(Dialog d, String title, boolean modal, EncoderBissRotaryPanel pan)
    {
        super(d, title, modal);
        isLinear = false;
        encoderBissRotaryPanel = pan;
        // The controls must exist before myInit hides them, so initComponents runs first.
        initComponents();
        myInit();
    }
    //the following constructor is for a linear encoder
    public BissAdvancedSettingsDialog(Dialog d, String title, boolean modal, EncoderBissLinearPanel pan)
    {
        super(d, title, modal);
        isLinear = true;
        encoderBissLinearPanel = pan;
        initComponents();
        myInit();
    }
    private void myInit()
    {
        screenName = "BiSS Advanced Settings";
        // Multi-turn data and counts apply only to rotary encoders; the linear owner never
        // receives counts.
        ignoreMultiTurnDataCheckBox.setVisible(!isLinear);
        countsTextField.setVisible(!isLinear);
    }
    /**
     * Call this before showing the dialog; until then the working and saved values are all 0 and
     * the counts field shows its placeholder text. Storing each value twice gives Default and
     * window closing a fixed reference while the handlers edit the working copies.
     */
    public void setCurrentOptions(int motorOptions, int counts)
    {
        savedOptions = motorOptions;
        m_encoderOptions = motorOptions;
        m_encCounts = counts;
        savedCounts = counts;
        updateGuiSettings();
    }
    private void updateGuiSettings()
    {
        // Raised so that the handlers, which check this flag, ignore anything that fires while the
        // controls are refreshed from the options word.
        m_inhibitGuiEvents = true;

        // The counts field is editable only while bit 0x8000 is set, matching the multi-turn
        // handler.
        ignoreMultiTurnDataCheckBox.setSelected((m_encoderOptions & 0x8000) == 0x8000);
        countsTextField.setEnabled(ignoreMultiTurnDataCheckBox.isSelected());
        countsTextField.setText(String.valueOf(m_encCounts));

        activeLowErrorsCheckBox.setSelected((m_encoderOptions & 0x100000) == 0x100000);
        statusBeforePositonCheckBox.setSelected((m_encoderOptions & 0x200000) == 0x200000);
        errorBeforeWarningCheckBox.setSelected((m_encoderOptions & 0x400000) == 0x400000);

        // Bit 0x40000000 set means 2.5 MHz and clear means 4 MHz; the button group keeps exactly
        // one of the two selected.
        if ((m_encoderOptions & 0x40000000) == 0x40000000)
            baudRate2_5RadioButton.setSelected(true);
        else
            baudRate4mhzRadioButton.setSelected(true);

        m_inhibitGuiEvents = false;
    }
    /**
     * Validates the counts text and commits it to m_encCounts only when it parses as an int of at
     * least 4. For example, "4096" is stored, while "3", "" or "abc" shows a warning, puts the
     * last good value back into the field and returns false.
     */
    private boolean countsActionPerformed()
    {
        String strCounts = null;
        int intCounts = 0;

        //check validity
        try
        {
            strCounts = countsTextField.getText();
            intCounts = Integer.parseInt(strCounts);
        }
        catch (Exception e)
        {
            // The flag is raised around the warning because the warning can take focus from the
            // field, and the focus-lost handler must not validate again in the meantime.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Integer Values From 4 To 2147483648.", "Parameter Error");
            countsTextField.setText(String.valueOf(m_encCounts));
            m_inhibitGuiEvents = false;
            return false;
        }

        //see if greater than 3 counts
        if (intCounts < 4)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Integer Values Greater Than 3.", "Parameter Error");
            countsTextField.setText(String.valueOf(m_encCounts));
            m_inhibitGuiEvents = false;
            return false;
        }
        m_encCounts = Integer.parseInt(countsTextField.getText());
        return true;
    }
    /**
     * Builds the controls, wires each listener to its handler method and lays them out with
     * GroupLayout; pack then sizes the dialog from that layout.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        ignoreMultiTurnDataCheckBox = new JCheckBox();
        defaultButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        activeLowErrorsCheckBox = new JCheckBox();
        statusBeforePositonCheckBox = new JCheckBox();
        errorBeforeWarningCheckBox = new JCheckBox();
        baudRate2_5RadioButton = new JRadioButton();
        baudRate4mhzRadioButton = new JRadioButton();
        baudRateLabel = new JLabel();
        countsTextField = new JTextField();

        // The window is still disposed on close after the windowClosing listener runs, so the
        // listener below gets the chance to save first.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });

        ignoreMultiTurnDataCheckBox.setText("Ignore Multi-turn Data");
        ignoreMultiTurnDataCheckBox.setToolTipText("If set, ignore the multi-turn data from the encoder.");
        ignoreMultiTurnDataCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ignoreMultiTurnDataCheckBoxActionPerformed(evt);
            }
        });

        defaultButton.setText("Default");
        defaultButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                defaultButtonActionPerformed(evt);
            }
        });

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        activeLowErrorsCheckBox.setText("Active Low Errors");
        activeLowErrorsCheckBox.setToolTipText("Set if encoder error and warning bits are active low.");
        activeLowErrorsCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                activeLowErrorsCheckBoxActionPerformed(evt);
            }
        });

        statusBeforePositonCheckBox.setText("Status Before Position Data");
        statusBeforePositonCheckBox.setToolTipText("Set if status bits are sent before position data.");
        statusBeforePositonCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                statusBeforePositonCheckBoxActionPerformed(evt);
            }
        });

        errorBeforeWarningCheckBox.setText("Error Before Warning Data");
        errorBeforeWarningCheckBox.setToolTipText("Set if error bit is transmitted before warning bit.");
        errorBeforeWarningCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                errorBeforeWarningCheckBoxActionPerformed(evt);
            }
        });

        buttonGroup1.add(baudRate2_5RadioButton);
        baudRate2_5RadioButton.setText("2.5 MHz");
        baudRate2_5RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                baudRate2_5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(baudRate4mhzRadioButton);
        baudRate4mhzRadioButton.setText("4 Mhz");
        baudRate4mhzRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                baudRate4mhzRadioButtonActionPerformed(evt);
            }
        });

        baudRateLabel.setText("Baud Rate:");

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text, replaced by updateGuiSettings once setCurrentOptions runs.
        countsTextField.setText("jTextField1");
        countsTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                countsTextFieldActionPerformed(evt);
            }
        });
        // Validation also runs when the field loses focus, not only on Enter.
        countsTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                countsTextFieldFocusLost(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(statusBeforePositonCheckBox)
                .addComponent(activeLowErrorsCheckBox)
                .addGroup(layout.createSequentialGroup()
                .addComponent(ignoreMultiTurnDataCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countsTextField, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(defaultButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton))
                .addComponent(errorBeforeWarningCheckBox, GroupLayout.Alignment.LEADING))
                .addGap(24, 24, 24)
                .addComponent(cancelButton))))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(baudRateLabel))
                .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(baudRate4mhzRadioButton)
                .addComponent(baudRate2_5RadioButton))))
                .addContainerGap())
                );
        // Rows from top to bottom: multi-turn with counts, the three status check boxes, the baud
        // label and its radios, then Default, Cancel and Ok on one baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(ignoreMultiTurnDataCheckBox)
                .addComponent(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activeLowErrorsCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusBeforePositonCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorBeforeWarningCheckBox)
                .addGap(18, 18, 18)
                .addComponent(baudRateLabel)
                .addGap(5, 5, 5)
                .addComponent(baudRate2_5RadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(baudRate4mhzRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(defaultButton)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap())
                );
        pack();
    }

    private void ignoreMultiTurnDataCheckBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        // Besides setting bit 0x8000, this toggles whether counts can be edited; the counts value
        // is kept while the field is disabled.
        if (ignoreMultiTurnDataCheckBox.isSelected())
        {
            countsTextField.setEnabled(true);
            m_encoderOptions |= 0x8000;
        }
        else
        {
            countsTextField.setEnabled(false);
            m_encoderOptions &= ~0x8000;
        }
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // The linear owner takes only the options word; counts go back only to the rotary owner.
        if (isLinear)
            encoderBissLinearPanel.updateAdvancedOptions(m_encoderOptions);
        else
            encoderBissRotaryPanel.updateAdvancedOptions(m_encoderOptions, m_encCounts);
        dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
       dispose();
    }

    private void defaultButtonActionPerformed(ActionEvent evt)
    {
        // For example, saved options 0x40118000 have bit 0x10000 set and become 0x00110000,
        // keeping active low errors. Saved options 0x40108000 lack that bit and become 0. Counts
        // return to the saved value, and updateGuiSettings redraws every control.
        if ((savedOptions & 0x10000) == 0x10000)
            m_encoderOptions = savedOptions & ~BISS_C_MASK;
        else
            m_encoderOptions = savedOptions & ~BISS_B_MASK;

        m_encCounts = savedCounts;
        countsTextField.setText(String.valueOf(savedCounts));
        updateGuiSettings();
    }

    /**
     * Each of the three status handlers owns one bit: 0x100000 here, then 0x200000 and 0x400000
     * below.
     */
    private void activeLowErrorsCheckBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        if (activeLowErrorsCheckBox.isSelected())
            m_encoderOptions |= 0x100000;
        else
            m_encoderOptions &= ~0x100000;
    }

    private void statusBeforePositonCheckBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        if (statusBeforePositonCheckBox.isSelected())
            m_encoderOptions |= 0x200000;
        else
            m_encoderOptions &= ~0x200000;
    }

    private void errorBeforeWarningCheckBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        if (errorBeforeWarningCheckBox.isSelected())
            m_encoderOptions |= 0x400000;
        else
            m_encoderOptions &= ~0x400000;
    }

    private void baudRate2_5RadioButtonActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        // A single bit encodes the baud choice, so no second bit needs clearing.
        m_encoderOptions |= 0x40000000;
    }

    private void baudRate4mhzRadioButtonActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        m_encoderOptions &= ~0x40000000;
    }

    private void formWindowClosing(WindowEvent evt)
    {
        // Only the options word is compared, so a change to counts alone closes the dialog without
        // a prompt.
        if (m_encoderOptions == savedOptions)
        {
            dispose();
            return;
        }

        int answer = CmeMsgBox.displayYesNoDialog("Save Changes?",screenName, 2);
        // An answer of 0 sends the values to the owner just as Ok does; any other answer discards
        // them, and the dialog is disposed in either case.
        if (answer == 0)
        {
            if (isLinear)
                encoderBissLinearPanel.updateAdvancedOptions(m_encoderOptions);
            else
                encoderBissRotaryPanel.updateAdvancedOptions(m_encoderOptions, m_encCounts);
        }
        dispose();
    }

    /**
     * Enter always validates, without the unchanged-text shortcut used on focus loss.
     */
    private void countsTextFieldActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        countsActionPerformed();
    }

    private void countsTextFieldFocusLost(FocusEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;

        // Unchanged text returns early, so leaving the field without editing shows no warning.
        if (countsTextField.getText().compareToIgnoreCase(String.valueOf(m_encCounts)) == 0)
            return;

        // On failure, focus goes back to the field so the user can correct the value.
        if (!countsActionPerformed())
            countsTextField.requestFocus();
    }
    /**
     * Controls created in initComponents; updateGuiSettings keeps their state matching
     * m_encoderOptions and m_encCounts.
     */
    private JCheckBox activeLowErrorsCheckBox;
    private JRadioButton baudRate2_5RadioButton;
    private JRadioButton baudRate4mhzRadioButton;
    private JLabel baudRateLabel;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JTextField countsTextField;
    private JButton defaultButton;
    private JCheckBox errorBeforeWarningCheckBox;
    private JCheckBox ignoreMultiTurnDataCheckBox;
    private JButton okButton;
    private JCheckBox statusBeforePositonCheckBox;

}
