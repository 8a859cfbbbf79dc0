/*
 * Edits the options parameter for an SSI linear encoder. The bit count sits in the low six bits, a
 * gray/binary flag in bit 13, and an advanced dialog can replace the whole word. myInit picks the
 * parameter pair from the position encoder type and shows or hides controls according to amplifier
 * feature flags. updateSSIEncoderOptions loads a word into m_encoderOptions and the controls. Each
 * edit changes the cached word and writes it whole through updateMotorEncoderOptions, which
 * reloads from the amplifier if the write is rejected.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderSSILinearPanel extends CME2Panel {
    private MotorEncoderBase motorEncoderBase;
    /**
     * Cached options word shared by every edit path; the Advanced button hands it to the dialog.
     */
    private int m_encoderOptions;
    private short m_paramEncoderCounts = 98;
    private short m_paramEncoderOptions = 298;
    // SSi advanced settings dialog
    SSIAdvancedSettingsDialog ssiAdvancedDialog;
    private JButton advancedButton;
    private JRadioButton binaryRadioButton;
    private ButtonGroup bissButtonGroup;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private JRadioButton grayRadioButton;

    /**
     * initComponents runs first because myInit changes the visibility of its widgets. The dialog
     * is built once here and reused for every Advanced click.
     */
    public EncoderSSILinearPanel(MotorEncoderBase mBase)
    {
        this.motorEncoderBase = mBase;
        this.initComponents();
        ssiAdvancedDialog = new SSIAdvancedSettingsDialog(this.motorEncoderBase, "Advanced SSi Settings", true, this);
        myInit();
    }

    /**
     * Type 12 selects parameters 91 and 299, and any other type selects 98 and 298. The Advanced
     * button follows the advanced-SSI feature, and the bits field and label follow the full-SSI
     * feature. The radio buttons are shown or hidden only inside the full-SSI branch, so without
     * that feature they keep their default visibility.
     */
    private void myInit() {
        // select parameter ids
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 12) {
            // go to 299
            m_paramEncoderCounts = 91;
            m_paramEncoderOptions = 299;
        } else {
            // go to 298
            m_paramEncoderCounts = 98;
            m_paramEncoderOptions = 298;
        }
        boolean isVis = false;
        if(MainApplication.progMgr.ampInUse.features.isAmpSSIAdvancedEncoderSupported())
        {
            isVis = true;
        }
        advancedButton.setVisible(isVis);

        isVis = false;
        if(MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
        {
            isVis = true;
            //now check for SSi binary/gray
            boolean optVis = false;

            if(MainApplication.progMgr.ampInUse.features.isSsiGrayOptionSupported())
            {
                optVis = true;
            }
            grayRadioButton.setVisible(optVis);
            binaryRadioButton.setVisible(optVis);
        }

        bitCountTextField.setVisible(isVis);
        bitsLabel.setVisible(isVis);
    }

    /**
     * Replaces the whole cached word with newVal and writes it. On success dataChanged(true) is
     * called again here, in addition to the call inside updateMotorEncoderOptions.
     */
    protected void updateAdvancedOptions(int newVal)
    {
        m_encoderOptions = newVal;
        if (!updateMotorEncoderOptions(m_encoderOptions))return;
        motorEncoderBase.dataChanged(true);
    }

    /**
     * Parses the decimal string (parseInt throws on non-integers) and fills the controls while the
     * inhibit flag is raised. Example: "8216" (0x2018) shows 24 bits and selects Gray. setSelected
     * does not fire action listeners, so nothing is written back from here.
     */
    protected void updateSSIEncoderOptions(String newValue)
    {
        m_inhibitGuiEvents = true;
        m_encoderOptions = Integer.parseInt(newValue);
        // cycle bits
        int bits = m_encoderOptions & 0x3f;
        bitCountTextField.setText(String.valueOf(bits));
        // gray or binary
        boolean temp = (Integer.parseInt(newValue) & 0x2000) == 0x2000;
        grayRadioButton.setSelected(temp);
        binaryRadioButton.setSelected(!temp);
        m_inhibitGuiEvents = false;
    }

    /**
     * Returns the bit count from the cached word as text, so focus-lost can compare it with the
     * field.
     */
    private String getBitsPerRevParam()
    {
        return Integer.toString(m_encoderOptions & 0x3f);
    }

    /**
     * Accepts 1 to 32 inclusive. Any rejection warns and restores the previous count. On success
     * only the low six bits change: word 0x2018 with input 12 becomes 0x200C and keeps the gray
     * bit.
     */
    protected boolean bitCountTextFieldActionPerformed() {
        String bitsPerRev = getBitsPerRevParam();
        int cyc;
        try {
            cyc = Integer.parseInt(bitCountTextField.getText());
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc < 1)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 0.","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc > 32)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than or equal to 32.","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        m_encoderOptions &= ~0x3f;
        m_encoderOptions |= cyc;
        if (!updateMotorEncoderOptions(m_encoderOptions))return false;
        return true;
    }

    /**
     * Writes the whole word. On success it marks the data changed, appends an undo entry and calls
     * updateGUI. On failure it warns and reloads the controls and cache from the amplifier's
     * stored value.
     */
    private boolean updateMotorEncoderOptions(int value) {
        //Stores the value into amplifier
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short)0);
        if (errorMsg == null)
        {
            // store data as modified
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
            return true;
        }
        // value not updated, restore display value
        // Displays error message
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        updateSSIEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short)0));
        return false;
    }

    /**
     * Both radio buttons call this. The selected state of Gray alone decides whether bit 13 is set
     * or cleared before the write.
     */
    protected void binaryGrayButton_actionPerformed()
    {
        if (this.grayRadioButton.isSelected())
        {
            m_encoderOptions |= 0x2000;
        }
        else
        {
            m_encoderOptions &= ~0x2000;
        }
        updateMotorEncoderOptions(m_encoderOptions);
    }

    /**
     * Builds the widgets, joins Binary and Gray in one button group so only one can be selected,
     * and places the Advanced button on the radio-button row.
     */
    private void initComponents()
    {
        bissButtonGroup = new ButtonGroup();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        binaryRadioButton = new JRadioButton();
        grayRadioButton = new JRadioButton();
        advancedButton = new JButton();

        this.bitsLabel.setDisplayedMnemonic('b');
        this.bitsLabel.setText("Number of Encoder Bits:");

        this.bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        this.bitCountTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                EncoderSSILinearPanel.this.bitCountTextFieldActionPerformed(evt);
            }
        });
        this.bitCountTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt)
            {
                EncoderSSILinearPanel.this.bitCountTextFieldFocusLost(evt);
            }
        });

        this.bissButtonGroup.add(this.binaryRadioButton);
        this.binaryRadioButton.setText("Binary");
        this.binaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.binaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        this.binaryRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                EncoderSSILinearPanel.this.binaryRadioButtonActionPerformed(evt);
            }
        });

        this.bissButtonGroup.add(this.grayRadioButton);
        this.grayRadioButton.setText("Gray");
        this.grayRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.grayRadioButton.setMargin(new Insets(0, 0, 0, 0));
        this.grayRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                EncoderSSILinearPanel.this.grayRadioButtonActionPerformed(evt);
            }
        });

        this.advancedButton.setText("Advanced");
        this.advancedButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                EncoderSSILinearPanel.this.advancedButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(this.bitsLabel)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.bitCountTextField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
            .add(layout.createSequentialGroup()
            .add(this.binaryRadioButton)
            .add(18, 18, 18)
            .add(this.grayRadioButton)
            .add(18, 18, 18)
            .add(this.advancedButton)))
            .addContainerGap(40, Short.MAX_VALUE))
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(this.bitsLabel)
            .add(this.bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(this.binaryRadioButton)
            .add(this.grayRadioButton))
            .addContainerGap(30, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.RELATED)
            .add(this.advancedButton)
            .addContainerGap()))
            ));
    }

    private void grayRadioButtonActionPerformed(ActionEvent evt) {
        this.binaryGrayButton_actionPerformed();
    }

    private void binaryRadioButtonActionPerformed(ActionEvent evt) {
        this.binaryGrayButton_actionPerformed();
    }

    /**
     * Does nothing while inhibited or when the field already matches the cached bit count. A
     * failed commit keeps focus in the field.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt)
    {
        if (m_inhibitGuiEvents)return;
        if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)return;
        if (!bitCountTextFieldActionPerformed())bitCountTextField.requestFocus();
    }

    /**
     * Enter commits the value, and focus moves on only after a successful write.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt)
    {
        if (bitCountTextFieldActionPerformed())bitCountTextField.transferFocus();
    }

    /**
     * Sizes the dialog, centres it using motorEncoderBase's size and location, and hands it the
     * current cached word before showing it.
     */
    private void advancedButtonActionPerformed(ActionEvent evt)
    {
        ssiAdvancedDialog.pack();
        ssiAdvancedDialog.setLocation(Utility.getCenterScreenLoc(motorEncoderBase.getSize(), ssiAdvancedDialog.getSize(), motorEncoderBase.getLocation()));
        ssiAdvancedDialog.setCurrentOptions(m_encoderOptions);
        ssiAdvancedDialog.show();
    }
}
