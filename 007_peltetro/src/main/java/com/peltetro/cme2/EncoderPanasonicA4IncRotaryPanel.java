/*
 * Shows and edits the single-turn bit count, the counts per revolution and the battery-error
 * option for a rotary encoder. It works on either the motor or the load encoder, as chosen by the
 * motorEncoder flag given to the constructor. init pulls counts and options from the setup wizard
 * and fills the fields. Edits then flow from the text fields' Enter and focus-lost listeners into
 * validators, which either write the new value to the wizard or restore the old text and warn. The
 * shared m_inhibitGuiEvents flag is raised around programmatic text resets so that handlers which
 * check it ignore events raised meanwhile.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public  class EncoderPanasonicA4IncRotaryPanel extends EncoderNikonAFormatRotaryPanel {
    /**
     * Last accepted counts per revolution. The focus-lost handler compares the counts field
     * against it to decide whether to validate, and bad input is replaced with its text.
     */
    private int countsValue;
    /**
     * ANDed into options at the end of init, which clears every options bit not set in this value.
     */
    private final int UNUSED_BITS_MASK = 0x4f00003f;  // These are the bits we don't use.

    public EncoderPanasonicA4IncRotaryPanel(BasicSetupWizard setup, boolean motorEnc) {
        super(setup,motorEnc);
        initComponents();
    }

    
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Loads counts and options for whichever encoder this panel edits, then fills the fields; the
     * mask is applied to options only after initGui has run.
     */
    protected void init() {
        if(motorEncoder) {
            countsValue = basicSetup.getMotorEncCounts();
            options = basicSetup.getMotorEncoderOptions();
        }
        else { // load encoder
            countsValue = basicSetup.getLoadEncResolution();
            options = basicSetup.getLoadEncoderOptions();
        }
        initGui();
        options &= UNUSED_BITS_MASK;
    }


    private void initGui() {
        bitsTextField.setText(Integer.toString(getSingleTurnBits()));
        countsTextField.setText(Integer.toString(countsValue));
        updateBatteryWarnGui();
    }

    /**
     * Parses the field as a long, so values past the int range still parse. Text that is not a
     * number restores the last accepted value, shows a warning and returns false so the caller can
     * keep focus in the field. An accepted value is stored and pushed to the wizard through
     * updateMotorResolution.
     */
    private boolean countsTextFiled_ActionPerformed() {
        String prevValue = Integer.toString(countsValue);
        long lVal = 1;
        try {
            lVal = Long.parseLong(countsTextField.getText());
        }
        catch (NumberFormatException ex) {
            countsTextField.setText(prevValue);
            CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
            return false;
        }
        
        // Clamps oversized input: typing 3000000000 stores 2147483647.
        if (lVal > Integer.MAX_VALUE)
            lVal = Integer.MAX_VALUE;

        countsValue = (int)lVal;;
        updateMotorResolution();
        return true;
    }

    /**
     * Refreshes unit conversion, then writes the counts to the motor-encoder or load-encoder
     * setting, matching the source that init read from.
     */
    private void updateMotorResolution() {
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder)
            basicSetup.setMotorEncCounts(countsValue);
        else
            basicSetup.setLoadEncResolution(countsValue);
    }

    /**
     * Validates the bits field and, on success, passes the value to setSingleTurnBits; it applies
     * the same checks as handleSingleTurnBitsChange.
     */
    protected boolean bitCountTextFieldActionPerformed() {
        String prevValue = Integer.toString(getSingleTurnBits());
        int bits;
        try {
            bits = Integer.parseInt(bitsTextField.getText());
        }
        catch(NumberFormatException ex) {
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Only 2 through 63 inclusive are accepted; for example, 64 or 1 is rejected and the
        // previous bit count is put back.
        if(bits < 2 || bits > 63) {
            CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.", "Parameter Error");
            // Raising the flag around setText makes this panel's handlers that check it ignore any
            // event raised by the reset.
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        setSingleTurnBits(bits);
        return true;
    }

    /**
     * Called from both bits listeners. It warns, resets the field and returns false when the text
     * is not an integer or lies outside 2 to 63; otherwise it stores the new bit count.
     */
    protected boolean handleSingleTurnBitsChange() {
        String prevValue = Integer.toString(getSingleTurnBits());
        int bits;
        try {
            bits = Integer.parseInt(bitsTextField.getText());
        }
        catch(NumberFormatException ex) {
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        if(bits < 2 || bits > 63) {
            CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        setSingleTurnBits(bits);
        return true;
    }

    /**
     * Builds the labels, fields and check box and wires each one to its handler. The layout stacks
     * the title, the bits row, the counts row and the check box, and the flexible gap pushes the
     * check box to the bottom.
     */
    private void initComponents() {

        bitsLabel = new JLabel();
        countsLabel = new JLabel();
        bitsTextField = new JTextField();
        countsTextField = new JTextField();
        batteryCheckBox = new JCheckBox();
        titleLabel = new JLabel();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per rev:");

        bitsTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitsTextFieldActionPerformed(evt);
            }
        });
        bitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitsTextFieldFocusLost(evt);
            }
        });

        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Setting all three sizes keeps the counts field at 80 by 19 pixels however the panel is
        // resized.
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });

        batteryCheckBox.setText("Ignore Battery Error");
        batteryCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batteryCheckBoxActionPerformed(evt);
            }
        });

        // Style 1 is Font.BOLD.
        titleLabel.setFont(new Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(countsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(bitsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(bitsTextField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .add(batteryCheckBox))
                .addContainerGap(60, Short.MAX_VALUE))
                .add(layout.createSequentialGroup()
                .add(titleLabel)
                .add(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(titleLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bitsLabel)
                    .add(bitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsLabel)
                    .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(batteryCheckBox)
                .addContainerGap())
        );
    }

    /**
     * Validates only when the text differs from the last accepted counts, so leaving an unchanged
     * field does nothing. A rejected value pulls focus back, so the user must correct it before
     * moving on.
     */
    private void countsTextFieldFocusLost(FocusEvent evt) {
        String prevVal = Integer.toString(countsValue);
        if(!m_inhibitGuiEvents && countsTextField.getText().compareTo(prevVal) != 0) {
            if(!countsTextFiled_ActionPerformed())
                countsTextField.requestFocus();
        }
    }

    /**
     * Enter validates and, on success, moves focus on. The text then equals countsValue, so the
     * following focus loss does not validate again.
     */
    private void countsTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        if(countsTextFiled_ActionPerformed())
            countsTextField.transferFocus();
    }

    /**
     * Same rule as the counts field, but compared against the current single-turn bit count.
     */
    private void bitsTextFieldFocusLost(FocusEvent evt) {
        String prevVal = Integer.toString(getSingleTurnBits());
        if(!m_inhibitGuiEvents && bitsTextField.getText().compareTo(prevVal) != 0) {
            if(!handleSingleTurnBitsChange())
                bitsTextField.requestFocus();
        }
    }

    private void bitsTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        // The flag is held while the bits change is handled, so handlers that check it ignore
        // events raised meanwhile.
        m_inhibitGuiEvents = true;

        if(handleSingleTurnBitsChange())
            bitsTextField.transferFocus();

        m_inhibitGuiEvents = false;
    }

    /**
     * Passes the new check-box state on unless events are inhibited.
     */
    private void batteryCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        setBatteryWarn(batteryCheckBox.isSelected());
    }

    private  JCheckBox batteryCheckBox;
    private  JLabel bitsLabel;
    private  JTextField bitsTextField;
    private  JLabel countsLabel;
    private  JTextField countsTextField;
    private  JLabel titleLabel;

}
