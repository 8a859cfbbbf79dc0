/*
 * Edits the advanced bits of one SSI encoder options word in a modal Swing dialog and hands the
 * result back to the linear or rotary panel that opened it. The caller supplies the word through
 * setCurrentOptions, which keeps an untouched snapshot and a working copy and then paints the
 * controls from the working copy. Each control's handler sets or clears its own bit or field in
 * the working copy, while updateGuiSettings goes the other way and raises the inherited inhibit
 * flag so that painting the controls is not written back. Ok, or Yes on the save prompt when the
 * window is closed with changes, passes the working copy to the owning panel; Cancel and Default
 * do not.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dialog;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog that controls and displays the SSI encoder advanced settings.
 * It is opened from EncoderSSIRotaryPanel or EncoderSSILinearPanel and
 * passes the edited options back to the panel that opened it.
 */
public class SSIAdvancedSettingsDialog extends CME2Dialog {

    /**
     * Mask applied to the saved options to clear the advanced option bits.
     */
    private int SSI_CLEAR_ADV_OPTIONS = 0xFE0020FF;
    /**
     * Each entry's text equals its index, and that index is the ignore-bit count stored in bits 8
     * to 11 (0xF00), so "3" is stored as 0x300. There are eight entries by default; myInit widens
     * the list to sixteen, the full range of the 4-bit field, when the amplifier supports extra
     * data.
     */
    private String m_ignoreLSBValues[] = {"0", "1", "2", "3", "4", "5", "6", "7"};

    /**
     * The constructor that is used sets only the panel matching isLinear and leaves the other
     * null; every hand-back branches on isLinear, so the null one is never used.
     */
    protected EncoderSSIRotaryPanel encoderSSIRotaryPanel;
    protected EncoderSSILinearPanel encoderSSILinearPanel;

    /**
     * Working copy that every handler edits and that updateGuiSettings paints; it is the value
     * sent to the panel by Ok or by a confirmed close.
     */
    protected int m_encoderOptions;

    /**
     * Snapshot taken by setCurrentOptions; the Default button derives its value from it, and the
     * close handler compares against it to decide whether to prompt.
     */
    private int savedOptions;
    private boolean isLinear = false;


    //**************************************************************************
    //   Constructors
    //**************************************************************************

    public SSIAdvancedSettingsDialog(Dialog d, String title, boolean modal, EncoderSSIRotaryPanel pan) {
        super(d, title, modal);
        isLinear = false;
        encoderSSIRotaryPanel = pan;
        // initComponents must run before myInit, because myInit hides a checkbox and fills the
        // combo that initComponents creates.
        initComponents();
        myInit();
    }

    /**
     * Linear counterpart of the rotary constructor; setting isLinear makes Ok and a confirmed
     * close hand the options to the linear panel.
     */
    public SSIAdvancedSettingsDialog(Dialog d, String title, boolean modal, EncoderSSILinearPanel pan) {
        super(d, title, modal);
        isLinear = true;
        encoderSSILinearPanel = pan;
        initComponents();
        myInit();
    }

    /**
     * Hides the extra-data checkbox and keeps the eight-entry list unless the amplifier in use
     * reports extra-data support, in which case the checkbox is shown and the combo gets sixteen
     * entries. The chosen list then goes to the combo, which initComponents filled with
     * placeholder items.
     */
    private void myInit() {
        screenName = "SSi Advanced Settings";
        extraDataBeforePositionCheckBox.setVisible(false);
        if (MainApplication.progMgr.ampInUse.features.isAmpSSIAdvancedEncoderExtraDataSupported()) {
            extraDataBeforePositionCheckBox.setVisible(true);
            m_ignoreLSBValues = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
        }
        Utility.setupComboBox(ignoreLSBComboBox, m_ignoreLSBValues);
    }


    /**
     * Sets the current encoder options and shows them in the dialog.
     * @param motorOptions the encoder options to edit
     */
    public void setCurrentOptions(int motorOptions) {
        // Both copies start equal, so closing the window before any edit disposes without a
        // prompt. Call this before the dialog is used; until then both fields hold the Java
        // default of zero.
        savedOptions = motorOptions;
        m_encoderOptions = motorOptions;
        updateGuiSettings();
    }

    //**************************************************************************
    //   GUI Event Handler Section
    //**************************************************************************

    /**
     * Updates the controls from the current encoder options.
     */
    private void updateGuiSettings() {
        // setSelectedIndex on the combo fires its action listener, which would otherwise rewrite
        // bits 8 to 11 while the controls are being painted; with the flag raised, that handler
        // and the others return at once.
        m_inhibitGuiEvents = true;
        setIgnoreLSBGUI();
        // Single-bit flags: 0x1000 ignore first bit, 0x4000 clock low after data, 0x8000 LSB
        // first, 0x400000 ignore first N, 0x800000 extra data before position, 0x1000000 first bit
        // data valid. The two helpers handle the multi-bit fields 0xF00 and 0x3F0000. Bits outside
        // these fields, such as 0x2000 and the low byte, are neither shown nor changed.
        IgnoreFirstBitCheckBox.setSelected(((m_encoderOptions & 0x1000) == 0x1000));
        clockLowAfterDataCheckBox.setSelected(((m_encoderOptions & 0x4000) == 0x4000));
        LSBFirstCheckBox.setSelected(((m_encoderOptions & 0x8000) == 0x8000));
        setClockRateGUI();
        ignoreFirstNCheckBox.setSelected(((m_encoderOptions & 0x400000) == 0x400000));
        // The extra-data box is set even while it is hidden, so its bit reaches the panel
        // unchanged unless Default clears it.
        extraDataBeforePositionCheckBox.setSelected(((m_encoderOptions & 0x800000) == 0x800000));
        firstBitDataValidCheckBox.setSelected(((m_encoderOptions & 0x1000000) == 0x1000000));
        m_inhibitGuiEvents = false;
    }


    /**
     * The checkbox shows whether the 6-bit field in bits 16 to 21 is non-zero, and the text field
     * and units label are visible only then. For example, options 0x0A0000 give index 10 and the
     * text "10", which is ten units of 100 kHz according to the tooltip. When the field is zero
     * the text is left as it was. This also runs after a rejected entry to put the stored value
     * back.
     */
    private void setClockRateGUI() {
        clockRateCheckBox.setSelected(((m_encoderOptions & 0x3F0000) != 0));
        clockRateTextField.setVisible(clockRateCheckBox.isSelected());
        clockRateUnitsLabel.setVisible(clockRateCheckBox.isSelected());
        if (clockRateCheckBox.isSelected()) {
            int index = (m_encoderOptions & 0x3F0000);
            index = index >> 16;
            clockRateTextField.setText(String.valueOf(index));
        }
    }

    /**
     * Same pattern for the 4-bit ignore count in bits 8 to 11: options 0x500 check the box and
     * select index 5, whose entry is "5". The checkbox handler calls this without the inhibit
     * flag, so the selection made here fires the combo handler, which writes back the same count.
     */
    private void setIgnoreLSBGUI() {
        ignoreLSBCheckBox.setSelected(((m_encoderOptions & 0xF00) != 0));
        ignoreLSBComboBox.setVisible(ignoreLSBCheckBox.isSelected());
        ignoreLSBComboLabel.setVisible(ignoreLSBCheckBox.isSelected());
        if (ignoreLSBCheckBox.isSelected()) {
            int index = (m_encoderOptions & 0xF00);
            index = index >> 8;
            ignoreLSBComboBox.setSelectedIndex(index);
        }
    }

    /**
     * Parses the text field and, for values from 0 to 31, stores the value in bits 16 to 21; 12
     * becomes 0xC0000. For non-integers, negatives or values above 31 it shows a warning, lets
     * setClockRateGUI restore the stored value in the field, and returns false. The field has six
     * bits, so 32 to 63 would fit but are refused here.
     */
    private boolean clockRateChange() {
        int cyc;
        try {
            cyc = Integer.parseInt(clockRateTextField.getText());
        } catch (NumberFormatException ex) {
            // The flag is raised around the warning because the modal message box takes focus from
            // the text field; a focus-lost event raised meanwhile then returns at once instead of
            // rerunning this check on the same text.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            setClockRateGUI();
            return false;
        }
        if (cyc < 0) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than or equall to 0.", "Parameter Error");
            m_inhibitGuiEvents = false;
            setClockRateGUI();
            return false;
        }
        if (cyc > 31) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 32.", "Parameter Error");
            m_inhibitGuiEvents = false;
            setClockRateGUI();
            return false;
        }
        // The field is cleared before the OR so a smaller value leaves no stale bits: storing 31
        // (0x1F0000) and then 4 would otherwise give 0x1F0000 instead of 0x40000.
        m_encoderOptions &= (~0x3F0000);
        m_encoderOptions |= (cyc << 16);
        return true;
    }

    private JCheckBox IgnoreFirstBitCheckBox;
    private JCheckBox LSBFirstCheckBox;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JCheckBox clockLowAfterDataCheckBox;
    private JCheckBox clockRateCheckBox;
    private JTextField clockRateTextField;
    private JLabel clockRateUnitsLabel;
    private JButton defaultButton;
    private JCheckBox extraDataBeforePositionCheckBox;
    private JCheckBox firstBitDataValidCheckBox;
    private JCheckBox ignoreFirstNCheckBox;
    private JCheckBox ignoreLSBCheckBox;
    private JComboBox ignoreLSBComboBox;
    private JLabel ignoreLSBComboLabel;
    private JButton okButton;

    /**
     * Creates the controls, wires each one to its handler below, lays them out and packs the
     * dialog. Closing through the window frame goes to formWindowClosing, which decides whether to
     * hand the edits back before disposing.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        clockLowAfterDataCheckBox = new JCheckBox();
        defaultButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        LSBFirstCheckBox = new JCheckBox();
        ignoreFirstNCheckBox = new JCheckBox();
        ignoreLSBCheckBox = new JCheckBox();
        ignoreLSBComboBox = new JComboBox();
        ignoreLSBComboLabel = new JLabel();
        IgnoreFirstBitCheckBox = new JCheckBox();
        clockRateCheckBox = new JCheckBox();
        clockRateTextField = new JTextField();
        clockRateUnitsLabel = new JLabel();
        firstBitDataValidCheckBox = new JCheckBox();
        extraDataBeforePositionCheckBox = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        clockLowAfterDataCheckBox.setText("Clock Low After Data Bit");
        clockLowAfterDataCheckBox.setToolTipText("Clock low after data bits.");
        clockLowAfterDataCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockLowAfterDataCheckBoxActionPerformed(evt);
            }
        });

        defaultButton.setText("Default");
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        LSBFirstCheckBox.setText("LSB First");
        LSBFirstCheckBox.setToolTipText("LSB first.");
        LSBFirstCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LSBFirstCheckBoxActionPerformed(evt);
            }
        });

        ignoreFirstNCheckBox.setText("Ignore Bits First");
        ignoreFirstNCheckBox.setToolTipText("Number of ignore bits are based on Encoder Counts and Bits.");
        ignoreFirstNCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ignoreFirstNCheckBoxActionPerformed(evt);
            }
        });

        ignoreLSBCheckBox.setText("Ignore Bits");
        ignoreLSBCheckBox.setToolTipText("Ignore number of bits of non-position data.");
        ignoreLSBCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ignoreLSBCheckBoxActionPerformed(evt);
            }
        });

        // Placeholder items only; myInit runs after this method and loads the ignore-count list.
        ignoreLSBComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        ignoreLSBComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ignoreLSBComboBoxActionPerformed(evt);
            }
        });

        ignoreLSBComboLabel.setText("Number Of Bits");

        IgnoreFirstBitCheckBox.setText("Ignore First Bit");
        IgnoreFirstBitCheckBox.setToolTipText("Ignore first bit only.");
        IgnoreFirstBitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                IgnoreFirstBitCheckBoxActionPerformed(evt);
            }
        });

        clockRateCheckBox.setText("Clock Rate");
        clockRateCheckBox.setToolTipText("Set the clock rate in units of 100 Khz. Default 1MHz.");
        clockRateCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockRateCheckBoxActionPerformed(evt);
            }
        });

        clockRateTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Initial text before any options are loaded; setClockRateGUI overwrites it only when the
        // clock-rate field is non-zero.
        clockRateTextField.setText("1");
        clockRateTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockRateTextFieldActionPerformed(evt);
            }
        });
        // Validating on focus loss as well as on Enter means a value typed without pressing Enter
        // is still stored or rejected.
        clockRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                clockRateTextFieldFocusLost(evt);
            }
        });

        clockRateUnitsLabel.setText("Units:100 KHz");

        firstBitDataValidCheckBox.setText("First Bit Data Valid");
        firstBitDataValidCheckBox.setToolTipText("First data bit is used to signfy data valid. Must be supported by encoder.");
        firstBitDataValidCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstBitDataValidCheckBoxActionPerformed(evt);
            }
        });

        extraDataBeforePositionCheckBox.setText("Extra Data Before Positon Data");
        extraDataBeforePositionCheckBox.setToolTipText("Extra data bits are before position data.");
        extraDataBeforePositionCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraDataBeforePositionCheckBoxActionPerformed(evt);
            }
        });

        // In the horizontal group each checkbox has its own row, and the Ignore Bits and Clock
        // Rate rows share columns for their combo or text field and their label. The vertical
        // group stacks the rows top to bottom and leaves a stretchable gap above the buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(IgnoreFirstBitCheckBox))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(clockLowAfterDataCheckBox))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(LSBFirstCheckBox))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(clockRateCheckBox)
                                                        .addComponent(ignoreLSBCheckBox))
                                                .addGap(28, 28, 28)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(ignoreLSBComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(clockRateTextField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(4, 4, 4)))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(7, 7, Short.MAX_VALUE)
                                                                .addComponent(ignoreLSBComboLabel))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(clockRateUnitsLabel))))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(ignoreFirstNCheckBox))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(32, 32, 32)
                                                .addComponent(defaultButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(okButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(extraDataBeforePositionCheckBox))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(firstBitDataValidCheckBox)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(ignoreLSBCheckBox)
                                        .addComponent(ignoreLSBComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ignoreLSBComboLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(IgnoreFirstBitCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(clockLowAfterDataCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(LSBFirstCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(clockRateCheckBox)
                                        .addComponent(clockRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(clockRateUnitsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(ignoreFirstNCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(extraDataBeforePositionCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(firstBitDataValidCheckBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(defaultButton)
                                        .addComponent(okButton)
                                        .addComponent(cancelButton))
                                .addContainerGap())
        );

        // Because setResizable(false) is set above, the size computed here is the dialog's final
        // size.
        pack();
    }

    /**
     * Like the other checkbox handlers below, it returns while the flag is raised and otherwise
     * sets or clears one bit, here 0x4000.
     */
    private void clockLowAfterDataCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (clockLowAfterDataCheckBox.isSelected()) {
            m_encoderOptions |= 0x4000;
        } else {
            m_encoderOptions &= ~0x4000;
        }
    }

    /**
     * Hands the whole working copy, including bits this dialog never touches, to the panel chosen
     * by isLinear, then closes.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (isLinear) {
            encoderSSILinearPanel.updateAdvancedOptions(m_encoderOptions);
        } else {
            encoderSSIRotaryPanel.updateAdvancedOptions(m_encoderOptions);
        }
        dispose();
    }

    /**
     * Discards the edits without asking, unlike closing the window.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void defaultButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The mask clears exactly the bits this dialog edits (its complement is 0x01FFDF00) and
        // keeps the rest from the snapshot. For example, saved 0x00A0A1FF becomes 0x000020FF. This
        // changes only the working copy, so a later close will prompt, and nothing is sent until
        // Ok.
        m_encoderOptions = (savedOptions & SSI_CLEAR_ADV_OPTIONS);
        updateGuiSettings();
    }

    private void LSBFirstCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (LSBFirstCheckBox.isSelected()) {
            m_encoderOptions |= 0x8000;  //sets LSB first bit
        } else {
            m_encoderOptions &= ~0x8000;
        }
    }

    private void ignoreFirstNCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (ignoreFirstNCheckBox.isSelected()) {
            m_encoderOptions |= 0x400000;
        } else {
            m_encoderOptions &= ~0x400000;
        }
    }

    /**
     * An unchanged working copy closes silently; otherwise the user is asked whether to save.
     * Edits that cancel out, such as checking and then unchecking the same box, count as
     * unchanged.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if (m_encoderOptions == savedOptions) {
            dispose();
            return;
        }
        // Any answer other than Yes discards the edits.
        int answer = CmeMsgBox.displayYesNoDialog("Save Changes?", screenName, JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
            if (isLinear) {
                encoderSSILinearPanel.updateAdvancedOptions(m_encoderOptions);
            } else {
                encoderSSIRotaryPanel.updateAdvancedOptions(m_encoderOptions);
            }
        }
        dispose();
    }

    /**
     * Checking stores a count of 1 (0x100) as a starting value, and setIgnoreLSBGUI then shows the
     * combo at entry "1"; unchecking clears the whole 4-bit count, not just bit 8.
     */
    private void ignoreLSBCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (ignoreLSBCheckBox.isSelected()) {
            m_encoderOptions |= 0x100;
        } else {
            m_encoderOptions &= ~0xF00;
        }
        setIgnoreLSBGUI();
    }

    private void IgnoreFirstBitCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (IgnoreFirstBitCheckBox.isSelected()) {
            m_encoderOptions |= 0x1000;  //set ignore first bit
        } else {
            m_encoderOptions &= ~0x1000;
        }
    }

    private void clockRateCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        // The OR does not clear the field first, but the box is unchecked only while the field is
        // zero, so the result is exactly 10 and the text field shows "10".
        if (clockRateCheckBox.isSelected()) {
            m_encoderOptions |= 0xA0000;  //set clock to 1MHz.
        } else {
            m_encoderOptions &= ~0x3F0000;  //clockRate value=0 uses the default of 1MHz.
        }
        setClockRateGUI();
    }

    /**
     * The selected index is shifted into bits 8 to 11, so index 6 becomes 0x600. Choosing "0"
     * empties the field, so the Ignore Bits box will show as unchecked the next time the options
     * are painted.
     */
    private void ignoreLSBComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        int index = ignoreLSBComboBox.getSelectedIndex();
        index = index << 8;
        m_encoderOptions &= ~0xF00;
        m_encoderOptions |= index;
    }

    private void clockRateTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        // Enter with a valid value moves focus out of the field; with an invalid value,
        // clockRateChange has already restored the stored value.
        if (clockRateChange()) {
            clockRateTextField.transferFocusUpCycle();
        }
    }

    private void firstBitDataValidCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (firstBitDataValidCheckBox.isSelected()) {
            m_encoderOptions |= 0x01000000;
        } else {
            // 0xfeffffff equals ~0x01000000, so only the first-bit-valid bit is cleared.
            m_encoderOptions &= 0xfeffffff;
        }
    }

    private void clockRateTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (m_inhibitGuiEvents) return;
        // After an invalid entry, focus is requested back to the field so the value can be
        // corrected before moving on.
        if (!clockRateChange()) {
            clockRateTextField.requestFocus();
        }
    }

    /**
     * Reachable only when myInit has shown the checkbox; it toggles 0x800000.
     */
    private void extraDataBeforePositionCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) return;
        if (extraDataBeforePositionCheckBox.isSelected()) {
            m_encoderOptions |= 0x00800000;  //sets Extra Bits Before Data bit
        } else {
            m_encoderOptions &= ~0x00800000;
        }
    }


}
