/*
 * Edits an encoder-options parameter that packs a bit count into its low 6 bits, a BiSS C flag in
 * bit 16, and a second flag in bit 20 that is set and cleared together with it. m_encoderOptions
 * is the working copy. Each edit validates the input, changes only its own bits, and writes the
 * whole value through updateMotorEncoderOptions. On success that method marks the data changed,
 * records an undo entry and refreshes the GUI. On rejection it shows the error and reloads the
 * controls from the amplifier's stored local value. m_inhibitGuiEvents stops the focus-lost
 * handler from acting while the controls are filled in by code or a warning dialog is open.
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderBissLinearPanel extends CME2Panel {
    private MotorEncoderBase motorEncoderBase;

    /**
     * Working copy of the options value; it is rewritten from every value shown through
     * updateBissEncoderOptions.
     */
    private int m_encoderOptions;
    /**
     * The constructor replaces both default ids with the ones it is given.
     */
    private short m_paramEncoderCounts = 98;
    private short m_paramEncoderOptions = 298;

    BissAdvancedSettingsDialog bissAdvancedDialog;

    private JButton advancedButton;
    private JRadioButton bissBRadioButton;
    private ButtonGroup bissButtonGroup;
    private JRadioButton bissCRadioButton;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;


    public EncoderBissLinearPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId) {
        motorEncoderBase = mBase;
        m_paramEncoderCounts = countsParamId;
        m_paramEncoderOptions = optionsParamId;
        initComponents();
        // The dialog is built once and reused; advancedButtonActionPerformed loads current options
        // into it before each showing.
        bissAdvancedDialog = new BissAdvancedSettingsDialog(motorEncoderBase, "Advanced BiSS Settings", true, this);
    } // constructor


    // Update the advanced encoder options.
    protected void updateAdvancedOptions(int newVal) {
        // Stores the dialog's value and writes it to the parameter; on failure the working copy
        // has already been reloaded from the stored value.
        m_encoderOptions = newVal;

        // If unable to update, return.
        if (!updateMotorEncoderOptions(m_encoderOptions))
            return;

        motorEncoderBase.dataChanged(true);
    } // updateAdvancedOptions


    // Update all the BiSS encoder options for this screen.
    protected void updateBissEncoderOptions(String newValue) {
        // The flag is set while the controls are filled in, so bitCountTextFieldFocusLost ignores
        // any focus change during this.
        m_inhibitGuiEvents = true;

        m_encoderOptions = Integer.parseInt(newValue);

        // For example, options 65560 (0x10018) gives bits 24, and its bit 16 marks BiSS C.
        int bits = m_encoderOptions & 0x3F;
        bitCountTextField.setText(String.valueOf(bits));

        boolean bissCOption = ((m_encoderOptions & 0x00010000) == 0x00010000);
        // BiSS C is selected only when both the flag and amplifier support are present; otherwise
        // BiSS B is shown even if the flag is set.
        if (bissCOption & MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported()) {
            bissCRadioButton.setSelected(true);
        }
        else {
            bissBRadioButton.setSelected(true);
        }

        // When BiSS C is not supported its button is disabled, leaving B as the only choice.
        bissCRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported());

        m_inhibitGuiEvents = false;
    } // updateBissEncoderOptions


    // Get the bit count from the local encoder options value.
    private String getBitsPerRevParam() {
        return Integer.toString(m_encoderOptions & 0x3F);
    } // getBitsPerRevParam


    // Process action of Bit Count.
    protected boolean bitCountTextFieldActionPerformed() {
        // Taken before parsing so the field can be put back to the last accepted count on any
        // rejection.
        String bitsPerRev = getBitsPerRevParam();

        int cyc;
        try {
            cyc = Integer.parseInt(bitCountTextField.getText());
        }
        catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        // The accepted range is 2 to 63, the largest value the 6-bit field holds; "1" and "64" are
        // both rejected and the field is restored.
        if (cyc < 2) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc > 63) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }

        // Update the value locally.
        m_encoderOptions &= ~0x3F;
        m_encoderOptions |= cyc;

        // If unable to update, return.
        if (!updateMotorEncoderOptions(m_encoderOptions))
            return false;

        return true;
    } // bitCountTextFieldActionPerformed


    // Update the motor encoder options parameter.
    private boolean updateMotorEncoderOptions(int value) {
        // A null result means the value was accepted. Only then are the undo entry and the GUI
        // refresh done.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
            m_paramEncoderOptions, String.valueOf(value), (short)0);
        if (errorMsg == null) {
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(
                uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
        }
        else {
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            // Rebuilds the working copy and the controls from the value still stored, undoing the
            // local change.
            updateBissEncoderOptions(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions,(short)0));
            return false;
        }
        return true;
    } // updateMotorEncoderOptions


    // Get the turns count from the local encoder options value.
    private String getTurnsParam() {
        int turns = m_encoderOptions & 0x1F00;
        turns /= 256;
        turns = (int)Math.pow(2, turns);
        return Integer.toString(turns);
    } // getTurnsParam


    // BiSS type radio buttons changed.
    private void bissTypeActionPerformed() {
        // BiSS C sets bits 16 and 20 together and BiSS B clears both; for example 0x18 becomes
        // 0x110018 when C is chosen.
        if (bissCRadioButton.isSelected()) {
            m_encoderOptions |= 0x00010000;
            m_encoderOptions |= 0x00100000;
        }
        else {
            m_encoderOptions &= ~0x00010000;
            m_encoderOptions &= ~0x00100000;
        }

        // The result is not checked, because on failure updateMotorEncoderOptions has already
        // reset the radio buttons.
        updateMotorEncoderOptions(m_encoderOptions);
    } // bissTypeActionPerformed


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        bissButtonGroup = new ButtonGroup();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        bissBRadioButton = new JRadioButton();
        bissCRadioButton = new JRadioButton();
        advancedButton = new JButton();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        // Enter and leaving the field both end in the same validation,
        // bitCountTextFieldActionPerformed().
        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        bissButtonGroup.add(bissBRadioButton);
        bissBRadioButton.setText("BiSS B");
        bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        bissBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bissBRadioButtonActionPerformed(evt);
            }
        });

        bissButtonGroup.add(bissCRadioButton);
        bissCRadioButton.setText("BiSS C");
        bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        bissCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bissCRadioButtonActionPerformed(evt);
            }
        });

        advancedButton.setText("Advanced");
        advancedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                advancedButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(bissBRadioButton)
                        .add(29, 29, 29)
                        .add(bissCRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED, 30, Short.MAX_VALUE)
                        .add(advancedButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bitsLabel)
                    .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bissBRadioButton)
                    .add(bissCRadioButton))
                .addContainerGap(14, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(32, Short.MAX_VALUE)
                .add(advancedButton)
                .addContainerGap())
        );
    }

    private void bissCRadioButtonActionPerformed(ActionEvent evt) {
        bissTypeActionPerformed();
    } // bissCRadioButtonActionPerformed


    private void bissBRadioButtonActionPerformed(ActionEvent evt) {
        bissTypeActionPerformed();
    } // bissBRadioButtonActionPerformed


    private void bitCountTextFieldFocusLost(FocusEvent evt) {
        // This skips the check while the controls are filled in by code or while a warning dialog
        // has taken focus.
        if (m_inhibitGuiEvents)
            return;

        // An unchanged count is not validated or written again. The comparison is textual, so
        // "024" against a stored 24 is treated as a change and is revalidated.
        if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0) {
            return;
        }

        if (!bitCountTextFieldActionPerformed()) {
            // After a rejection, focus is pulled back so the user corrects the count before moving
            // on.
            bitCountTextField.requestFocus();
        }
    } // bitCountTextFieldFocusLost


    private void bitCountTextFieldActionPerformed(ActionEvent evt) {
        if (bitCountTextFieldActionPerformed()) {
            // Focus moves on only after a successful write; the focus-lost check then finds the
            // text equal to the stored bits and does nothing.
            bitCountTextField.transferFocus();
        }
    } // bitCountTextFieldActionPerformed


    private void advancedButtonActionPerformed(ActionEvent evt) {
        // Packs the dialog first so its size is known when centring it on motorEncoderBase.
        bissAdvancedDialog.pack();
        bissAdvancedDialog.setLocation(Utility.getCenterScreenLoc(motorEncoderBase.getSize(),
            bissAdvancedDialog.getSize(), motorEncoderBase.getLocation()));
        // The dialog receives the current working options each time it opens, so it reflects edits
        // made on this panel.
        bissAdvancedDialog.setCurrentOptions(m_encoderOptions, 0);
        bissAdvancedDialog.show();
    } // advancedButtonActionPerformed

} // class EncoderBissLinearPanel
