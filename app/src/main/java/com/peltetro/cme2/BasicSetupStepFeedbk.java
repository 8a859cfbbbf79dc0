/*
 * Drives the feedback step of the basic setup wizard. It offers a combo box of motor encoder names
 * filtered for the amplifier in use and for the motor kind, differential and single-ended radio
 * buttons, and check boxes for servo mode and feedback correction. The settings live in the shared
 * BasicSetupWizard. initGui reads them into the controls each time the panel is shown, and the
 * action handlers write user changes back. Choosing a different encoder name resets the encoder
 * option bits to defaults for the new type, then refreshes every dependent control. The
 * m_inhibitGuiEvents flag keeps the programmatic fill in initGui from being handled as a user
 * choice.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class BasicSetupStepFeedbk extends CME2Panel {
    /**
     * Wizard holding the motor encoder type, option bits, and servo mode and correction flags that
     * this panel edits; the constructor sets it once.
     */
    BasicSetupWizard basicSetup;

    /**
     * Only builds the widgets. Their values come from the wizard later, in setVisible(true), so
     * the wizard may still change between construction and display.
     */
    public BasicSetupStepFeedbk(BasicSetupWizard bs) {
        basicSetup = bs;
        initComponents();
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Each show re-reads every control from the wizard, so changes made on other steps appear
        // here. Key listeners are added on show and removed on hide so they stay paired.
        if (aFlag) {
            initGui();
            setPreferredSize(new Dimension(480, 299));
            addKeyListeners(getComponents());
        } else {
            removeKeyListeners(getComponents());
        }
        super.setVisible(aFlag);
    }

    /**
     * Starts from the amplifier's standard motor encoder names and removes entries by name,
     * reassigning the array returned by each removeItemFromList call. It then selects the entry
     * whose name matches the wizard's current type and options.
     */
    private void initMotorEncoderComboBox() {
        //setup allowable motor encoders
        String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

        // The "SSI" entry is dropped only when type 12 is in the list, the amplifier lacks full
        // support for it, and the current motor encoder is not type 12. An encoder already set to
        // type 12 therefore can still be shown as selected.
        if (isEncoderAvailable(encTypes, (short) 12) &&
                basicSetup.getMotorEncoder() != 12) {
            if (!MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()) {
                encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
            }
        }

        // isEncoderAvailable builds the type's name using the current motor encoder options, so
        // whether these entries are removed can depend on those options.
        if (isEncoderAvailable(encTypes, (short) 9)) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
        }

        if (isEncoderAvailable(encTypes, (short) 8)) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
        }

        // For linear motors a fixed set of named entries is removed, one call per name.
        if (basicSetup.isMotorLinear()) {
            encTypes = basicSetup.removeItemFromList(encTypes, "EnDat");
            encTypes = basicSetup.removeItemFromList(encTypes, "Hiperface");
            encTypes = basicSetup.removeItemFromList(encTypes, "Copley Serial DSL");
            encTypes = basicSetup.removeItemFromList(encTypes, "Absolute A");
            encTypes = basicSetup.removeItemFromList(encTypes, "HD Absolute S");
            encTypes = basicSetup.removeItemFromList(encTypes, "Tamagawa Abs. A");
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Abs. A Format");
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Inc. A Format");
            encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Absolute A");
            encTypes = basicSetup.removeItemFromList(encTypes, "Gurley VA Analog Custom");
            encTypes = basicSetup.removeItemFromList(encTypes, "Kawasaki");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Kawasaki");
            encTypes = basicSetup.removeItemFromList(encTypes, "Sankyo");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Sankyo");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II, V, 7 Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II, V, 7 Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Copley Serial Resolver");
            encTypes = basicSetup.removeItemFromList(encTypes, "Resolver");
            encTypes = basicSetup.removeItemFromList(encTypes, "Mitsubishi Absolute");
        }

        // These three analog entries are removed for every motor and amplifier.
        encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog Tachometer");


        // This fill and the selection below run while initGui holds m_inhibitGuiEvents, so they do
        // not reach handleMotorEncChange and reset the option bits.
        Utility.setupEncoderComboBox(motorEncComboBox, encTypes);

        // This amplifier series uses the three-argument name lookup. If the built name is not in
        // the list, JComboBox leaves the current selection unchanged.
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(),
                    basicSetup.getMotorEncoderOptions(), true));
        } else {
            motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(),
                    basicSetup.getMotorEncoderOptions()));
        }
    }

    /**
     * Converts the type number to its display name with the current motor encoder options, then
     * compares it case-insensitively with each entry. An empty array gives false. For example,
     * encType 6 becomes 1, so the name for type 1 is searched.
     */
    private boolean isEncoderAvailable(String[] encOptions, short encType) {
        //type 6 is looked up as type 1
        if (encType == 6) {
            encType = 1;
        }
        String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions());

        for (String encOption : encOptions) {
            if (encOption.compareToIgnoreCase(type) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The inhibit flag covers only the combo fill and the radio setup. The check boxes are
     * refreshed afterwards; setSelected on them fires no ActionEvent.
     */
    private void initGui() {
        m_inhibitGuiEvents = true;
        initMotorEncoderComboBox();
        initSTX(AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType()));
        m_inhibitGuiEvents = false;

        updateServoModeGui();
        updateEncCorrectionGui();
    }

    /**
     * The radio buttons are visible only on amplifiers that isAmpSTX accepts, but their state is
     * always set from the options. For example, options 5 has bit 2 clear, so Differential is
     * selected; options 6 selects Single Ended.
     */
    private void initSTX(boolean aSTX) {
        differentialRadioButton.setVisible(aSTX);
        singleEndedRadioButton.setVisible(aSTX);
        enableSingleDiffOption();
        //option bit 2 selects single ended input
        boolean isDiff = (basicSetup.motorEncoderOptions & 2) == 0;
        differentialRadioButton.setSelected(isDiff);
        singleEndedRadioButton.setSelected(!isDiff);
    }

    private void enableSingleDiffOption() {
        //single ended / differential choice is only available for encoder type 0
        boolean ena = false;
        // For other types the buttons keep showing the bit but cannot be changed.
        if (basicSetup.getMotorEncoder() == 0) {
            ena = true;
        }
        differentialRadioButton.setEnabled(ena);
        singleEndedRadioButton.setEnabled(ena);
    }

    private void updateServoModeGui() {
        servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
        servoModeCheckBox.setSelected(basicSetup.isServoMode());
    }


    /**
     * The box shows as unchecked while servo mode is on, even if the stored correction flag is
     * set. Servo mode and correction are therefore never both shown as checked.
     */
    private void updateEncCorrectionGui() {
        encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
        encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
    }

    /**
     * For type 14 the option bits come entirely from the selected name and replace any previous
     * options.
     */
    private void setMtrEncoderOptions(String aEncString) {
        int options = AmplifierConstants.getNikonAsubType(aEncString);
        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * Runs only for user changes. It stores the type parsed from the selected name and clears
     * correction and servo mode when the wizard reports no encoder. It resets the option bits only
     * when the name changes, so reselecting the same name keeps the existing options, including
     * the single-ended bit.
     */
    private void handleMotorEncChange() {

        // Must be built before setMotorEncoder below, because it describes the previous type and
        // options.
        String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
        String encString = (String) motorEncComboBox.getSelectedItem();

        short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());

        basicSetup.setMotorEncoder(encType);

        if (basicSetup.isMotorEncoderNone()) {
            basicSetup.setEncoderCorrection(false);
            basicSetup.setServoMode(false);
        } else {
            //If encoder is not "NONE" then leave servo mode alone.
            basicSetup.setServoMode(basicSetup.isServoMode());
        }

        // compareTo is case-sensitive, so names that differ only in case count as a change.
        if (encString.compareTo(previousStringType) != 0) {
            // Each case starts from 0 and ORs in bits; a type with no case of its own gets 0.
            int options = 0;
            switch (encType) {
                // Bit 1 is set when the amplifier can detect encoder loss, and bit 4 when it can
                // ignore index errors. With both supported, options is 5.
                case 0:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                        options |= 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                // Uses the same bits 1 and 4, decided by the secondary-encoder capability checks.
                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable()) {
                        options |= 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                // Each of these names stores a fixed option word in place of options. The first
                // four names match ignoring case, the fifth must match exactly, and any other name
                // stores 0.
                case 5:
                    if (encString.compareToIgnoreCase("NSK Absolute/Incr VR") == 0) {
                        basicSetup.setMotorEncoderOptions(131072);//absolute encoder - VR
                    } else if (encString.compareToIgnoreCase("NSK Incremental VR") == 0) {
                        basicSetup.setMotorEncoderOptions(65536);//incremental encoder - VR
                    } else if (encString.compareToIgnoreCase("NSK Absolute/Incr PM") == 0) {
                        basicSetup.setMotorEncoderOptions(393216);//absolute encoder - PM
                    } else if (encString.compareToIgnoreCase("NSK Incremental PM") == 0) {
                        basicSetup.setMotorEncoderOptions(327680);//incremental encoder - PM
                    } else if (encString.equals("Copley Serial Resolver")) {
                        basicSetup.setMotorEncoderOptions(16777216);
                    } else {
                        basicSetup.setMotorEncoderOptions(options);
                    }
                    break;

                // 131072 is set only for the secondary entry matched by name; otherwise 0 is
                // stored.
                case 11:
                    if (encString.compareToIgnoreCase("Secondary EnDat") == 0) {
                        options |= 131072;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                // 0x20000 (131072) is always set, and 268435456 is added for the secondary entry,
                // which therefore stores 268566528.
                case 13:
                    if (encString.compareToIgnoreCase("Secondary BiSS") == 0) {
                        options |= 268435456;
                    }
                    options |= 0x20000;
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 14:
                    setMtrEncoderOptions(encString);
                    break;

                // 256 is added only for the entry matched by name; other names store 0.
                case 19:
                    if (encString.equalsIgnoreCase("Yaskawa Sigma II Inc.")) {
                        options |= 256;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                // options is still 0 here, so the stored options equal the returned axis value.
                case 29:
                    options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                default:
                    basicSetup.setMotorEncoderOptions(options);
                    break;
            }
        }

        // The refresh runs whether or not the options were reset, because the new type can change
        // what is enabled. initSTX also re-syncs the radio buttons with bit 2.
        updateServoModeGui();
        updateEncCorrectionGui();
        initSTX(AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType()));
    }

    /**
     * Groups the two radio buttons so selecting one clears the other.
     */
    private ButtonGroup buttonGroup1;
    private JCheckBox encCorrectionCheckBox;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private JRadioButton differentialRadioButton;
    private JLabel jLabel1;
    private JCheckBox servoModeCheckBox;
    private JRadioButton singleEndedRadioButton;

    /**
     * Creates, labels and lays out the widgets and wires their listeners. It sets no values from
     * the wizard; initGui does that on each show.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox<String>();
        encCorrectionCheckBox = new JCheckBox();
        servoModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        differentialRadioButton = new JRadioButton();
        singleEndedRadioButton = new JRadioButton();

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        // Programmatic setSelectedItem also fires this listener, which is why the handler checks
        // m_inhibitGuiEvents.
        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        encCorrectionCheckBox.setMnemonic('t');
        encCorrectionCheckBox.setText("Enable Feedback Correction");
        encCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        encCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encCorrectionCheckBoxActionPerformed(evt);
            }
        });

        servoModeCheckBox.setMnemonic('r');
        servoModeCheckBox.setText("Run in Servo Mode");
        servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        servoModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        servoModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Feedback Options");

        buttonGroup1.add(differentialRadioButton);
        differentialRadioButton.setMnemonic('d');
        differentialRadioButton.setText("Differential");
        differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        differentialRadioButton.setMargin(new Insets(0, 0, 0, 0));
        differentialRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                differentialRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(singleEndedRadioButton);
        singleEndedRadioButton.setMnemonic('s');
        singleEndedRadioButton.setText("Single Ended");
        singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
        singleEndedRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleEndedRadioButtonActionPerformed(evt);
            }
        });

        // Two columns: the label and Differential button on the left, and the 165-pixel combo box
        // and Single Ended button on the right. Rows are separated by fixed vertical gaps.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel1)
                                        .add(encCorrectionCheckBox)
                                        .add(servoModeCheckBox)
                                        .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(motorEncLabel)
                                                        .add(differentialRadioButton))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(singleEndedRadioButton)
                                                        .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)))).addContainerGap(149, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).add(33, 33, 33).add(layout.createParallelGroup(GroupLayout.BASELINE).add(motorEncLabel).add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(16, 16, 16).add(layout.createParallelGroup(GroupLayout.BASELINE).add(differentialRadioButton).add(singleEndedRadioButton)).add(19, 19, 19).add(servoModeCheckBox).add(23, 23, 23).add(encCorrectionCheckBox).addContainerGap(86, Short.MAX_VALUE)));
    }

    /**
     * Sets only bit 2 in the wizard's options and keeps the other bits; for example, 5 becomes 7.
     */
    private void singleEndedRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.motorEncoderOptions |= 2;
    }

    private void differentialRadioButtonActionPerformed(ActionEvent evt) {
        // Clears only bit 2; for example, 7 becomes 5.
        basicSetup.motorEncoderOptions &= ~2;
    }

    private void motorEncComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        handleMotorEncChange();
    }

    /**
     * Any change to correction clears servo mode in the wizard, and the servo box is then redrawn
     * to match.
     */
    private void encCorrectionCheckBoxActionPerformed(ActionEvent evt) {
        basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
        basicSetup.setServoMode(false);
        updateServoModeGui();
    }

    /**
     * Only redraws the correction box. The stored correction flag is kept, so the box shows
     * checked again once servo mode is cleared.
     */
    private void servoModeCheckBoxActionPerformed(ActionEvent evt) {
        basicSetup.setServoMode(servoModeCheckBox.isSelected());
        updateEncCorrectionGui();
    }
}
