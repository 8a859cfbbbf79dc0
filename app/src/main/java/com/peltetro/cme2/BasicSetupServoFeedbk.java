/*
 * Swing wizard page for choosing hall type, motor feedback, load feedback, rotary or linear load,
 * passive mode and hall phase correction, with every value read from and written to the shared
 * BasicSetupWizard. Each time the page is shown, initGui fills the combo boxes from the
 * amplifier's feature lists and the wizard's stored values, trimming the motor list by current
 * encoder, motor family and motor type. Each combo-box handler first runs conflict checks:
 * duplicate or analog-plus-analog inputs, inputs sharing pins, analog halls with analog feedback,
 * and the feedback rule for motor family 48 on amps without UV/PWM. A failed check shows a warning
 * and puts the box back to the wizard's stored value; only a passing choice is committed, along
 * with its encoder options and any forced hall or load change. The inherited m_inhibitGuiEvents
 * flag is raised around every programmatic selection so the handlers ignore the action events
 * those selections fire.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Allows for selection of the motor and load feedback devices.  The motor selections
 * can be motor-specific and as such the selections may need to be removed from the list.
 * Also, various combinations of motor feedback, load feedback and hall type
 * are checked for conflicts.
 */
public class BasicSetupServoFeedbk extends CME2Panel {
    /**
     * Set once by the constructor; every value the page shows or changes is read from and written
     * to this wizard, and its dialogs use it as their parent.
     */
    BasicSetupWizard basicSetup;
    /**
     * Never laid out. It joins buttonGroup1 only on position-encoder capable amps, and selecting
     * it in enablePosEncTypeGui(false) clears both visible buttons, which a ButtonGroup cannot do
     * by deselecting a member.
     */
    JRadioButton fakeRadioButton = new javax.swing.JRadioButton();  // dummy to allow toggling of position encoders back to "none".

    /**
     * Only builds the controls; no values are loaded until the page is first made visible.
     */
    public BasicSetupServoFeedbk(BasicSetupWizard bs) {
        super();
        basicSetup = bs; // share the info from wizard.
        initComponents();
    }

    /**
     * Reloads every control from the wizard each time the page is shown and attaches key listeners
     * only while visible. super.setVisible runs last, so the panel appears already filled.
     */
    @Override
    public void setVisible(boolean aFlag) {
        if (aFlag == true) {
            initGui();
            setPreferredSize(new Dimension(480, 300 - 1));
            addKeyListeners(getComponents());
        } else {
            removeKeyListeners(getComponents());
        }
        super.setVisible(aFlag);
    }

    private void initGui() {
        // Raised for the whole refresh so the setSelectedItem calls below do not reach the combo
        // handlers, which would run conflict dialogs or write to the wizard.
        m_inhibitGuiEvents = true;
        // set the Motor Encoder type combo box, may filter the list based on
        // the motor series.
        initMotorEncoderComboBox();

        // The load list is refilled only on position-encoder capable amps; otherwise its contents
        // are left as they are and initPosEncGui sets its enabled state.
        if (basicSetup.posEncCapable) {
            Utility.setupComboBox(posEncComboBox, MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes());
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
            // Runs on every show, so the hidden button is in the group before enablePosEncTypeGui
            // needs to select it.
            buttonGroup1.add(fakeRadioButton);
        }

        initPosEncGui();
        // Rotary and Linear are usable only while a load encoder is set in the wizard.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()));
        initPassiveGui();
        initHalls();
        // Placed after the motor encoder is settled because the phase-correction box is hidden
        // when the motor encoder is none.
        updateHallCorrection(basicSetup.getHallType());

        // Last step, so it sees the final motor encoder and hall type and can replace a
        // combination the amp cannot run.
        checkForInvalidUvPwmMode();

        m_inhibitGuiEvents = false;
    }

    /**
     * Checks for the case when the amplifier does not support UV/PWM
     * but a brushless motor is set up without any feedback device.
     */
    private void checkForInvalidUvPwmMode() {
        // Amps with UV/PWM support accept any hall and motor encoder pairing, so there is nothing
        // to correct.
        if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
            return;
        }
        // Stored hall code 0 with motor code 1 on motor family 48 is replaced by motor code 0, and
        // the box is set to the matching 'Primary Incremental' entry.
        if (isUvSelected(basicSetup.getHallType(), basicSetup.getMotorEncoder()) && basicSetup.getMotorFamily() == 48) {
            // Clears the flag on exit even when called from initGui, which lowers it immediately
            // afterwards anyway.
            m_inhibitGuiEvents = true; // prevent events when setting gui values.
            basicSetup.setMotorEncoder((short) 0);
            motorEncComboBox.setSelectedItem("Primary Incremental");
            m_inhibitGuiEvents = false;
        }
    }

    private void initHalls() {
        // A stored hall type whose label is not in the wizard's offered list falls back to code 0
        // before the box is filled, so the selection below does not point at an unlisted entry.
        String hallType = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
        if (!isHallTypeAvailable(hallType)) {
            basicSetup.setHallType((short) 0);
        }
        Utility.setupComboBox(hallTypeComboBox, basicSetup.getGuiHallTypes());
        updateHallType();
    }

    /**
     * Case-insensitive label match against the wizard's hall list; an empty list gives false.
     */
    private boolean isHallTypeAvailable(String type) {
        String[] availableTypes = basicSetup.getGuiHallTypes();
        for (int i = 0; i < availableTypes.length; i++) {
            if (availableTypes[i].compareToIgnoreCase(type) == 0) {
                return true;
            }
        }
        return false;
    }

    private void initPosEncGui() {
        // Only the enabled state follows the wizard; the list and selection are left unchanged.
        posEncLabel.setEnabled(basicSetup.isPosEncEnabled());
        posEncComboBox.setEnabled(basicSetup.isPosEncEnabled());
    }

    private void initHallsGui() {
        // Mirrors initPosEncGui for the hall controls.
        hallTypeComboBox.setEnabled(basicSetup.isHallsEnabled());
        hallTypeLabel.setEnabled(basicSetup.isHallsEnabled());
    }

    private void initPassiveGui() {
        // The checkbox is enabled only when a load encoder is set and the amp can run it
        // passively; its tick always mirrors the wizard, even while disabled.
        boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()) &&
                MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
        passiveModeCheckBox.setEnabled(passiveEnabled);
        passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
    }

    /**
     * Starts from the amp's standard motor encoder labels and removes entries by name; each
     * removal replaces encTypes with the list removeItemFromList returns. It may reset the
     * wizard's motor encoder when that encoder is no longer listed, then fills the box and selects
     * the stored encoder.
     */
    private void initMotorEncoderComboBox() {
        String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
        // Code 12's label is tested, but the entry removed is 'SSI'. It stays listed while code 12
        // is the current motor encoder, so the current selection is not dropped.
        if (isEncoderAvailable(encTypes, (short) 12)) {
            if (basicSetup.getMotorEncoder() != 12) {
                if (MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported() == false) {
                    encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
                }
            }
        }

        // Motor family 16 drops 'Panasonic' and 'Yaskawa' when codes 9 and 8 are listed, and drops
        // the code 1 entry ('None') when the wizard is not back-EMF capable.
        if (basicSetup.getMotorFamily() == 16) {
            if (isEncoderAvailable(encTypes, (short) 9)) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic");
            }
            if (isEncoderAvailable(encTypes, (short) 8)) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa");
            }
            if (isEncoderAvailable(encTypes, (short) 1) && !basicSetup.backEmfCapable) {
                encTypes = basicSetup.removeItemFromList(encTypes, "None");
            }
        }
        // Motor type 1 drops the thirteen named entries below, each by its exact label.
        if (basicSetup.getMotorType() == 1) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Absolute A");
            encTypes = basicSetup.removeItemFromList(encTypes, "HD Absolute S");
            encTypes = basicSetup.removeItemFromList(encTypes, "Tamagawa Abs. A");
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Abs. A Format");
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Inc. A Format");
            encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Absolute A");
            encTypes = basicSetup.removeItemFromList(encTypes, "Gurley VA Analog Custom");
            encTypes = basicSetup.removeItemFromList(encTypes, "Kawasaki");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Kawasaki");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
        }

        // Motor type 0 drops 'Low Frequency Analog'. If the stored encoder's label is then
        // missing, the wizard falls back to code 1 when listed, otherwise to the amp's default for
        // parameter 96 subindex 0.
        if (basicSetup.getMotorType() == 0) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
            if (!isEncoderAvailable(encTypes, basicSetup.getMotorEncoder())) {
                // fall back to an encoder type that is in the list
                if (isEncoderAvailable(encTypes, (short) 1)) {
                    basicSetup.setMotorEncoder((short) 1);
                } else {
                    String mEnc = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 96, (short) 0);
                    // Short.parseShort throws NumberFormatException if that default is not a whole
                    // number in short range.
                    basicSetup.setMotorEncoder(Short.parseShort(mEnc));
                }
            }
        } else {
            // For any other motor type with servo tube enabled for the current hall type and phase
            // mode, the list is replaced by the servo tube labels minus 'Analog', discarding the
            // earlier removals.
            if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode())) {
                // Because this starts from a fresh list, the 'SSI', family-16 and motor-type-1
                // removals above do not apply here.
                encTypes = basicSetup.removeItemFromList(MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(), "Analog");
            }
        }

        // 'Analog High Speed' is listed only while code 7 is the current motor encoder.
        if (isEncoderAvailable(encTypes, (short) 7)) {
            if (basicSetup.getMotorEncoder() != 7) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
            }
        }

        Utility.setupComboBox(motorEncComboBox, encTypes);
        // Stored code 6 is displayed as code 1's label; both codes share one entry in the box.
        short mEnc = basicSetup.getMotorEncoder();
        if (mEnc == 6) {
            mEnc = 1;
        }
        motorEncComboBox.setSelectedItem(
                AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
    }

    /**
     * checks the encoder types to see if the enc type is available.
     * @param encOptions
     * @param encType
     * @return 
     */
    private boolean isEncoderAvailable(String[] encOptions, short encType) {
        // Maps code 6 to 1 the same way the display does. The label is built with the current
        // motor encoder options, so the result can depend on those options as well as on the code.
        if (encType == 6) {
            encType = 1;
        }
        String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions());
        for (int i = 0; i < encOptions.length; i++) {
            if (encOptions[i].compareToIgnoreCase(type) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * sets the state of position encoder gui type if it should be enabled
     * and an initial value if it should be enabled.
     * @param enabled 
     */
    private void enablePosEncTypeGui(boolean enabled) {
        // On resolver-type hardware the load is always Rotary and all three controls are disabled,
        // whatever enabled says.
        if (AmplifierConstants.isAmpResolverType(MainApplication.progMgr.ampInUse.getHardwareType())) {
            posEncRotaryRadioButton.setSelected(true);
            posEncTypeLabel.setEnabled(false);
            posEncRotaryRadioButton.setEnabled(false);
            posEncLinearRadioButton.setEnabled(false);
            return;
        }

        posEncTypeLabel.setEnabled(enabled);
        posEncRotaryRadioButton.setEnabled(enabled);
        posEncLinearRadioButton.setEnabled(enabled);

        if (enabled) {
            // Linear only when every bit of the mask is set: with mask 0x0010, settings 0x0013
            // select Linear and 0x0003 select Rotary.
            short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
            if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask) {
                posEncLinearRadioButton.setSelected(true);
            } else {
                posEncRotaryRadioButton.setSelected(true);
            }
        } else {
            // Clears both visible buttons through the group. On amps that are not position-encoder
            // capable the hidden button was never grouped, so this only changes its own state.
            fakeRadioButton.setSelected(true);
        }
    }

    /**
     * Applies only where primary and analog inputs share pins. It reads codes from the three boxes
     * and returns true, after a warning, at the first pair that would use the same pins. As the
     * messages name them, motor code 0 and load code 1 are Primary Incremental, and motor, load
     * and hall code 2 are analog.
     */
    private boolean checkPrimaryIncAndAnalog() {
        if (!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins()) {
            return false;
        }
        short motorEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
        // Left at 0 when load feedback is disabled, so none of the load rules below can match.
        short posEnc = 0;
        if (basicSetup.isPosEncEnabled()) {
            posEnc = AmplifierConstants.convertPosEncString((String) posEncComboBox.getSelectedItem());
        }
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        // Primary Incremental motor feedback conflicts with analog load feedback and with analog
        // halls.
        if (motorEnc == 0) {
            if (posEnc == 2) {
                String msg = "You are not allowed to select Motor Feedback Primary\n" +
                        "Incremental and Load Feedback Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Motor Feedback Primary\n" +
                        "Incremental and Hall Type Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }
        }

        // Analog motor feedback conflicts with Primary Incremental load feedback and with analog
        // halls.
        if (motorEnc == 2) {
            if (posEnc == 1) {
                String msg = "You are not allowed to select Motor Feedback Analog\n" +
                        "and Load Feedback Primary Incremental on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Motor Feedback Analog\n" +
                        "and Hall Type Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }
        }

        // These load-side blocks repeat the motor-side pairs; the only new rules are load code 1
        // or 2 together with analog halls.
        if (posEnc == 1) {
            if (motorEnc == 2) {
                String msg = "You are not allowed to select Motor Feedback Analog\n" +
                        "and Load Feedback Primary Incremental on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Load Feedback\n" +
                        "Incremental and Hall Type Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }
        }

        if (posEnc == 2) {
            if (motorEnc == 0) {
                String msg = "You are not allowed to select Motor Feedback Primary\n" +
                        "Incremental and Load Feedback Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Load Feedback Analog\n" +
                        "and Hall Type Analog on this Amplifier.";
                displayConflictingInputMsg(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on every amp. It rejects Primary Incremental on one side paired with BiSS, EnDat or SSI
     * on the other, and Secondary Incremental (code 3 on both sides) with Secondary BiSS or
     * Secondary EnDat. The incremental side is matched by code and the serial side by exact label,
     * ignoring case.
     */
    private boolean checkSmartAndPrimaryInc() {
        short motorEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
        short posEnc = 0;
        // Stands for a disabled load input, so no serial label below matches it.
        String posEncString = "None";
        if (basicSetup.isPosEncEnabled()) {
            posEnc = AmplifierConstants.convertPosEncString((String) posEncComboBox.getSelectedItem());
            posEncString = (String) posEncComboBox.getSelectedItem();
        }
        // The motor label is compared directly because the serial choices are told apart by label
        // rather than by code.
        String motorEncString = (String) motorEncComboBox.getSelectedItem();

        if (motorEnc == 0 &&
                (posEncString.compareToIgnoreCase("BiSS") == 0)) {
            String msg = "You are not allowed to select Motor Feedback Primary Incremental\n" +
                    "and Load Feedback BiSS on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }

        if (motorEncString.compareToIgnoreCase("BiSS") == 0 &&
                (posEnc == 1)) {
            String msg = "You are not allowed to select Motor Feedback BiSS\n" +
                    "and Load Feedback Primary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }
        /////////// SECONDARY Inc and SECONDARY BiSS ///////////////////////////////
        if (motorEnc == 3 &&
                (posEncString.compareToIgnoreCase("Secondary BiSS") == 0)) {
            String msg = "You are not allowed to select Motor Feedback Secondary Incremental\n" +
                    "and Load Feedback Secondary BiSS on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }

        if (motorEncString.compareToIgnoreCase("Secondary BiSS") == 0 &&
                (posEnc == 3)) {
            String msg = "You are not allowed to select Motor Feedback Secondary BiSS\n" +
                    "and Load Feedback Secondary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }
        ///////////////Primary Inc and EnDat//////////////
        if (motorEnc == 0 &&
                (posEncString.compareToIgnoreCase("EnDat") == 0)) {
            String msg = "You are not allowed to select Motor Feedback Primary Incremental\n" +
                    "and Load Feedback EnDat on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }

        if (motorEncString.compareToIgnoreCase("EnDat") == 0 &&
                (posEnc == 1)) {
            String msg = "You are not allowed to select Motor Feedback EnDat\n" +
                    "and Load Feedback Primary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }
        /////////// SECONDARY Inc and SECONDARY EnDat //////////////////////////////
        if (motorEnc == 3 &&
                (posEncString.compareToIgnoreCase("Secondary EnDat") == 0)) {
            String msg = "You are not allowed to select Motor Feedback Secondary Incremental\n" +
                    "and Load Feedback Secondary EnDat on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }

        if (motorEncString.compareToIgnoreCase("Secondary EnDat") == 0 &&
                (posEnc == 3)) {
            String msg = "You are not allowed to select Motor Feedback Secondary EnDat\n" +
                    "and Load Feedback Secondary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }
        ///////////// Primary Inc and SSI ///////////////////
        if (motorEnc == 0 &&
                (posEncString.compareToIgnoreCase("SSI") == 0)) {
            String msg = "You are not allowed to select Motor Feedback Primary Incremental\n" +
                    "and Load Feedback SSI on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }
        if (motorEncString.compareToIgnoreCase("SSI") == 0 &&
                (posEnc == 1)) {
            String msg = "You are not allowed to select Motor Feedback SSI\n" +
                    "and Load Feedback Primary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
        }

        return false;
    }

    /**
     * The analog checks run first, and the first hit returns, so at most one warning is shown per
     * call.
     */
    private boolean isSharedPins() {
        if (checkPrimaryIncAndAnalog()) {
            return true;
        }
        if (checkSmartAndPrimaryInc()) {
            return true;
        }
        return false;
    }

    /**
     * Displays a CME dialog indicating confict in pin sharing.
     * @param msg 
     */
    private void displayConflictingInputMsg(String msg) {
        // Uses its own title, which tells a pin conflict apart from the 'Duplicate Feedback
        // Selection' warnings.
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Feedback Selection Conflict");
    }

    /**
     * figures out if the encoder type has changed or not.
     * @param encType
     */
    private void handleMotorEncChange(short encType) {
        // Commits a motor choice that motorEncComboBoxActionPerformed has already validated.
        // Order: map code 1 to 6 where needed, reset the options on a label change, store the
        // code, restore the saved options if the label matches the saved one, force halls or clear
        // load feedback as the code requires, then refresh the hall and load controls.
        String encString = (String) motorEncComboBox.getSelectedItem();

        // On motor family 48 with hall velocity, code 1 is stored as 6 when the wizard is not
        // back-EMF capable or the flash desired state is position or CAN. The box still shows code
        // 1's label.
        if (encType == 1) {
            if (!basicSetup.backEmfCapable && basicSetup.hallVelCapable && basicSetup.getMotorFamily() == 48) {
                encType = 6;
            }
        }

        if (encType == 1 && basicSetup.hallVelCapable &&
                AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState()) &&
                basicSetup.getMotorFamily() == 48) {
            encType = 6;
        }

        // The previous label is built the way the box shows it: stored code with 6 mapped to 1,
        // plus the stored options.
        short mEnc = basicSetup.getMotorEncoder();
        if (mEnc == 6) {
            mEnc = 1;
        }
        String previousStringType = AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions());

// encoder is different than before, insert the options as appropriate.
        if (encString.compareTo(previousStringType) != 0) {
            int options = 0;

// set the options, if different based on chosen encoder type.
            switch (encType) {
                // Codes 0 and 3 get 1 when the amp has encoder loss detection and 4 when it can
                // ignore index errors. Both give 5, neither gives 0.
                case 0:
                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                        options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                // Code 5 writes options only on variable-reluctance amps (131072 for the NSK
                // label, 65536 otherwise). On other amps the old options stay, unlike every other
                // case, which writes a value.
                case 5:
                    if (MainApplication.progMgr.ampInUse.features.isVariableReluctanceCapable()) {
                        if (encString.compareToIgnoreCase("Resolver NSK JSG INC/ABS") == 0) {
                            basicSetup.setMotorEncoderOptions(131072);
                        } else {
                            basicSetup.setMotorEncoderOptions(65536);
                        }
                    }
                    break;
                // Codes 11 and 13 set one option value only for their 'Secondary' label and 0 for
                // the primary one.
                case 11:
                    if (encString.compareToIgnoreCase(
                            "Secondary EnDat") == 0) {
                        options = 131072;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;
                case 13:
                    if (encString.compareToIgnoreCase(
                            "Secondary BiSS") == 0) {
                        options = 268435456;
                    }
                    basicSetup.setMotorEncoderOptions(options);
                    break;
                // Codes 14, 15, 18 and 19 derive their options from the chosen label in the
                // helpers below.
                case 14:
                    setMtrEncoderOptions(encString);
                    break;
                case 15:
                    setHdSystemsEncoderOptions(encString);
                    break;
                case 18:
                    setKawasakiEncoderOptions(encString);
                    break;
                case 19:
                    setYaskawaSigmaEncoderOptions(encString);
                    break;
                // Any other code clears the options to 0.
                default:
                    basicSetup.setMotorEncoderOptions(options);
                    break;
            }
        }
        // Stored even when the label did not change, so a code 1 to 6 adjustment still reaches the
        // wizard.
        basicSetup.setMotorEncoder(encType);

// restore the previous option, if the encoder has not changed from the saved state.
        short savedEnc = basicSetup.savedMotorEnc;
        if (savedEnc == 6) {
            savedEnc = 1;
        }
        String savedMotorEncoderStringType = AmplifierConstants.getEncoderTypeString(savedEnc, basicSetup.savedMotorEncoderOptions);
        if (encString.compareTo(savedMotorEncoderStringType) == 0) {
            basicSetup.setMotorEncoderOptions(basicSetup.savedMotorEncoderOptions);
        }

        // Only the two incremental Sigma II labels count; the absolute ones are treated as having
        // no halls below.
        boolean isSigmaIncremental = false;
        if (encType == 19 && encString.equalsIgnoreCase("Yaskawa Sigma II Inc.")) {
            isSigmaIncremental = true;
        }
        if (encType == 19 && encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")) {
            isSigmaIncremental = true;
        }

        // Codes 8 and 9 and the Sigma II incremental labels force digital halls (code 1); phase
        // correction is refreshed here because setDigitalHalls does not do it.
        if (encType == 8 || encType == 9 ||
                isSigmaIncremental) {
            setDigitalHalls();
            updateHallCorrection(basicSetup.getHallType());
        }

// if encoder type has no halls, then set halls selection to none.
        switch (encType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
                setNoHallTypeEncoder();
                break;
            case 19:
                if (!isSigmaIncremental) {
                    setNoHallTypeEncoder();
                }
                break;
        }

        int opt = basicSetup.getMotorEncoderOptions();
        // Code 15 with an option value of exactly 1 (the 'HD Incremental E' case) gets digital
        // halls; any other value, including restored saved options, gets none.
        if (encType == 15) {
            if (opt == 1) {
                setDigitalHalls();
            } else {
                setNoHallTypeEncoder();
            }
        }

        // Takes bits 24 to 27 as a sub-type: options 0x03000005 give 0x03000000 / 0x01000000 = 3.
        opt = (opt & 0x0f000000) / 0x01000000;
        // Runs after the switch above set code 14 to no halls, so sub-type 3 overrides that with
        // digital halls.
        if (encType == 14 && opt == 3) {
            setDigitalHalls();
        }

        // Code 4 cannot be combined with a load encoder, so the load box is set to 'None'. Events
        // are not inhibited here, so this change goes through the load box's handler.
        if (encType == 4 &&
                basicSetup.getLoadEnc() != 0) {
            posEncComboBox.setSelectedItem("None");
        }

        // Refreshed last because the steps above may have changed the hall type and the load
        // encoder.
        initHallsGui();
        updateHallCorrection(basicSetup.getHallType());
        initPosEncGui();
    }

    /**
     * sets the yaskawa sigma II motor encoder options (Inc/ABS and/or Sec).
     * @param encString 
     */
    private void setYaskawaSigmaEncoderOptions(String encString) {
        // Incremental labels set 256 (0x100) and secondary labels add 0x200. 'Secondary Yaskawa
        // Sigma II Inc.' gives 0x300 and 'Yaskawa Sigma II Abs.' gives 0.
        int options = 0;

        if (encString.equalsIgnoreCase("Yaskawa Sigma II Inc.") || encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")) {
            options = 256;
        }
        if (encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.") ||
                encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Abs.")) {
            options |= 0x200;
        }
        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * sets the Kawasaki motor encoder options (Secondary)
     * @param encString
     */
    private void setKawasakiEncoderOptions(String encString) {
        // 0x10000000 is 268435456, the same value set for 'Secondary BiSS' in
        // handleMotorEncChange.
        int options = 0;
        if (encString.equalsIgnoreCase("Secondary Kawasaki")) {
            options |= 0x10000000;
        }
        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * sets the HD systems encoder options (incremental or not).
     * @param encString
     */
    private void setHdSystemsEncoderOptions(String encString) {
        // The value 1 written here is what handleMotorEncChange reads to choose digital halls for
        // code 15.
        int options = 0;

        if (encString.compareToIgnoreCase("HD Incremental E") == 0) {
            options = 1;
        }
        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     *  NIKON motors have some specific encoder options to load
     * @param encString 
     */
    private void setMtrEncoderOptions(String encString) {
        // The options are the sub-type number AmplifierConstants derives from the label.
        int options = AmplifierConstants.getNikonAsubType(encString);
        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * Selects the first hall label and stores code 0 with events inhibited, so
     * hallTypeComboBoxActionPerformed does not re-run its checks. Unlike setDigitalHalls, it
     * refreshes phase correction itself.
     */
    private void setNoHallTypeEncoder() {
        m_inhibitGuiEvents = true;
        hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[0]);
        basicSetup.setHallType((short) 0);
        m_inhibitGuiEvents = false;
        updateHallCorrection(basicSetup.getHallType());
    }

    /**
     * Selects the second hall label and stores code 1 without touching phase correction; callers
     * refresh it.
     */
    private void setDigitalHalls() {
        m_inhibitGuiEvents = true;
        hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
        basicSetup.setHallType((short) 1);
        m_inhibitGuiEvents = false;
    }

    /**
     * figures out if the encoder type has changed or not.
     */
    private void handlePosEncChange() {

        // Validation runs before anything is stored. On a duplicate or shared-pin conflict, the
        // box goes back to the stored load encoder's label and the wizard is untouched.
        if (isDuplicateEncoderChoice()) {
            m_inhibitGuiEvents = true;
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }
        if (isSharedPins()) {
            m_inhibitGuiEvents = true;
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }

        String encString = (String) posEncComboBox.getSelectedItem();
        short enc = AmplifierConstants.convertPosEncString(encString);
        // Rotary/linear and passive mode are captured before the extended option is switched and
        // written back after it, so they survive the switch.
        short linRot = basicSetup.getPositionEncRotaryLinear();
        boolean passive = basicSetup.isPassiveMode();

        // Codes 16 and 17 need the extended option on capable amps. Leaving 16 or 17 for another
        // code first stores code 1 with the option off, before the real code is stored below.
        if (((enc == 16) || (enc == 17))
                && MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable()) {
            basicSetup.setPositionEncoderExtendedOption(true);
            basicSetup.setPositionEncRotaryLinear(linRot);
            basicSetup.setPassiveMode(passive);
        } else {
            if (basicSetup.getLoadEnc() == 16
                    || basicSetup.getLoadEnc() == 17) {
                basicSetup.setPositionEnc((short) 1);
                basicSetup.setPositionEncoderExtendedOption(false);
                basicSetup.setPositionEncRotaryLinear(linRot);
                basicSetup.setPassiveMode(passive);
            }
        }

        // Built after the extended handling above, so it reflects the wizard's load encoder at
        // this point.
        String previousStringType = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());
// encoder is different than before, insert the options as appropriate.
        if (encString.compareTo(previousStringType) != 0) {
            int options = 0; // motor/position encoder options.
// set the options, if different based on chosen encoder type.
            switch (enc) {
                // Load codes 1 and 3 use the same loss-detection and index-error bits as motor
                // codes 0 and 3: both capabilities give 5.
                case 1:
                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                    options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;
                // Unlike the motor side, load code 5 always gets 65536 on variable-reluctance
                // amps, with no label check.
                case 5:
                    if (MainApplication.progMgr.ampInUse.features.isVariableReluctanceCapable()) {
                        basicSetup.setLoadEncoderOptions(65536);
                    }
                    break;
                case 11:
                    if (encString.compareToIgnoreCase("Secondary EnDat") == 0) {
                        options = 131072;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;
                case 13:
                    if (encString.compareToIgnoreCase("Secondary BiSS") == 0) {
                        options = 268435456;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;
                case 14:
                    options = AmplifierConstants.getNikonAsubType(encString);
                    basicSetup.setLoadEncoderOptions(options);
                    break;
                case 15:
                    options = 0; // default to none.
                    if (encString.compareToIgnoreCase("HD Incremental E") == 0) {
                        options = 1;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;
                default:
                    basicSetup.setLoadEncoderOptions(options);
                    break;
            }
        }
        // Stored even when the label did not change, so the code and the extended option stay in
        // step.
        basicSetup.setPositionEnc(enc);

        // Rotary/linear follow the new code, and the wizard checks its PWM input configuration
        // against the new load encoder.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
        basicSetup.checkPwmInputCFGConflict();
        // Passive mode is meaningless without a load encoder, so it is cleared before the checkbox
        // is refreshed.
        if (!AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc())) {
            basicSetup.setPassiveMode(false);
        }
        initPassiveGui();

// restore the previous option, if the encoder has not changed from the saved state.
        short mask =
                AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
        short savedPosEnc = (short) (basicSetup.savedLoadEncAndSettings & mask);
        String savedMotorEncoderStringType = AmplifierConstants.getPositionEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions);
        if (encString.compareTo(savedMotorEncoderStringType) == 0) {
            basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
        }
    }

    /**
     * checks the hall type selected for potential conflicts with hall type and 
     * motor feedback.
     * @param showMessage 
     * @return false for valid hall type.
     */
    protected boolean isHallInConflict(boolean showMessage) {
        // Only analog halls (code 2) can conflict. Motor codes 2, 5 and 7 conflict directly;
        // otherwise the load label is tested with isAnalogFeedbackType. showMessage false lets
        // checkSetPosEncoderComboBox test without a dialog.
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());
        if (hallType != 2) {
            return false;
        }

        Short mtrEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
        String msg = "You are not allowed to select Analog Hall\nand Motor Feedback " +
                "Analog ";
        if (mtrEnc == 2 ||
                mtrEnc == 7 ||
                mtrEnc == 5) {
            if (showMessage) {
                displayDuplicateEncMsg(msg);
            }
            return true;
        }

        String posEnc = (String) posEncComboBox.getSelectedItem();
        // No selection in the load box counts as no conflict.
        if (posEnc == null) {
            return false;
        }
        msg = "You are not allowed to select Analog Hall\nand Load Feedback Analog";
        if (isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc))) {
            if (showMessage) {
                displayDuplicateEncMsg(msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks for an analog + analog or smart serial + smart serial combo that
     * would likely not work out so well should we allow that choice.
     * @return false for no, true for yes.
     */
    protected boolean isDuplicateEncoderChoice() {
        // The hall check runs first and shows its own dialog. Load comparisons follow only on
        // position-encoder capable amps with an enabled load input whose label does not map to
        // code 0.
        if (isHallInConflict(true)) {
            return true;
        }
        if (!basicSetup.posEncCapable) {
            return false;
        }
        String posEnc = "None";
        if (basicSetup.isPosEncEnabled()) {
            posEnc = (String) posEncComboBox.getSelectedItem();
        }
        if (AmplifierConstants.convertPosEncString(posEnc) == 0) {
            return false; // none is ok.
        }
        String mtrEnc = (String) motorEncComboBox.getSelectedItem();
        String msg = "You are not allowed to select the same feedback inputs\n" +
                "for both the Motor and Load Feedback";
        // Identical labels mean the same physical input was chosen twice.
        if (posEnc.compareToIgnoreCase(mtrEnc) == 0) {
            displayDuplicateEncMsg(msg);
            return true;
        }
        // Motor codes 11, 12, 14 and 15 allow only load code 0 or 3. Code 0 has already returned
        // above, so in effect only load code 3 passes.
        if (((
                AmplifierConstants.convertMotorEncString(mtrEnc) == 12 ||
                AmplifierConstants.convertMotorEncString(mtrEnc) == 11 ||
                AmplifierConstants.convertMotorEncString(mtrEnc) == 14 ||
                AmplifierConstants.convertMotorEncString(mtrEnc) == 15)
                && (AmplifierConstants.convertPosEncString(posEnc) != 0 &&
                AmplifierConstants.convertPosEncString(posEnc) != 3))) {
            msg = "You are not allowed to select " + posEnc + " Load Feedback\n" +
                    "with " + mtrEnc + " Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
            return true;
        }
        // The smart serial tests are AmplifierConstants' own; the motor and load codes are tested
        // by separate functions.
        if (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc)) &&
                AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc))) {
            msg = "You are not allowed to select " + posEnc + " Load Feedback\n" +
                    "with an " + mtrEnc + " Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
            return true;
        }
        // Both sides analog reuses the same-input message.
        if (isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc)) &&
                isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc))) {
            displayDuplicateEncMsg(msg);
            return true;
        }
        return false;
    }

    /**
     * 
     * @param encType
     * @return true if encType parameter is an analog type.
     */
    private boolean isAnalogFeedbackType(short encType) {
        // The same set of codes is used for motor codes, load codes and the stored load code.
        switch (encType) {
            case 2:
            case 4:
            case 5:
            case 7:
            case 17:
                return true;
        }
        return false;
    }

    /**
     *  Displays a CME dialog indicating there is a conflict in the selection.
     * @param msg 
     */
    private void displayDuplicateEncMsg(String msg) {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
    }

    private void updateHallType() {
        // Enables the hall controls, then selects the stored hall type's label.
        initHallsGui(); // enable the hall gui, if necessary
        hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
    }

    private void updateHallCorrection(short hallType) {
        // Hidden for hall codes 0 and 2 and whenever the motor encoder is none. Its tick mirrors
        // the wizard even while hidden.
        if ((hallType == 0) || basicSetup.isMotorEncoderNone() || hallType == 2) {
            hallPhaseCorrectionCheckBox.setVisible(false);
        } else {
            hallPhaseCorrectionCheckBox.setVisible(true);
        }
        hallPhaseCorrectionCheckBox.setSelected(basicSetup.isHallCorrectionSet());
    }

    private void handleHallTypeChange() {
        // Stored first so the motor list below is rebuilt with the new hall type, which servo-tube
        // filtering depends on.
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());
        basicSetup.setHallType(hallType); // pass back our selected hall type to use in other places.
        updateHallCorrection(hallType);
// when changing halls, should re-check to see if position encoder is also ok
// or if we had to set it to none.
        m_inhibitGuiEvents = true; // need to toggle this at least to re-set the encoders
        initMotorEncoderComboBox();
        checkSetPosEncoderComboBox();
        m_inhibitGuiEvents = false;
    }

    private void checkSetPosEncoderComboBox() {
        // Clears the load encoder only when analog halls conflict and the stored load code is
        // itself analog; then load goes to code 0, type buttons are cleared and passive mode is
        // turned off.
        if (isHallInConflict(false) && isAnalogFeedbackType(basicSetup.getLoadEnc())) {
            basicSetup.setPositionEnc((short) 0);
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
            enablePosEncTypeGui(false);
            basicSetup.setPassiveMode(false);
            initPassiveGui();
        }
    }

    /**
     * checks to see if UV PWM is selected via hall style and motor encoder type.
     * @param hallType
     * @param mtrEncType
     * @return  true if it is selected
     */
    private boolean isUvSelected(short hallType, short mtrEncType) {
        // True only for hall code 0 with motor code 1 on motor family 48.
        if (hallType == 0 && mtrEncType == 1) {
            if (basicSetup.getMotorFamily() == 48) {
                return true;
            }
        }
        return false;
    }

    /**
     * The motor box already shows the candidate, so the duplicate and pin checks read it from
     * there. The UV check pairs the stored hall type with the candidate code, and each failing
     * check shows its own dialog.
     */
    private boolean isValidEncChoice(short encType) {
        if (isDuplicateEncoderChoice()) {
            return false;
        }
        if (isSharedPins()) {
            return false;
        }

        if (isUvSelected(basicSetup.getHallType(), encType) && !MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
            CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.",
                    "Invalid Selection");
            return false;
        }
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        hallTypeLabel = new javax.swing.JLabel();
        hallTypeComboBox = new javax.swing.JComboBox<String>();
        hallPhaseCorrectionCheckBox = new javax.swing.JCheckBox();
        motorEncLabel = new javax.swing.JLabel();
        motorEncComboBox = new javax.swing.JComboBox<String>();
        posEncLabel = new javax.swing.JLabel();
        posEncComboBox = new javax.swing.JComboBox<String>();
        posEncTypeLabel = new javax.swing.JLabel();
        posEncRotaryRadioButton = new javax.swing.JRadioButton();
        posEncLinearRadioButton = new javax.swing.JRadioButton();
        passiveModeCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();

        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        // Each control's listener forwards to a handler below; the three combo handlers return at
        // once while m_inhibitGuiEvents is set.
        hallTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hallTypeComboBoxActionPerformed(evt);
            }
        });

        hallPhaseCorrectionCheckBox.setMnemonic('c');
        hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
        hallPhaseCorrectionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hallPhaseCorrectionCheckBoxActionPerformed(evt);
            }
        });

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        motorEncComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setLabelFor(posEncComboBox);
        posEncLabel.setText("Load Feedback:");

        posEncComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Load Feedback Type:");

        // Rotary and Linear share buttonGroup1, which may later also hold the hidden
        // fakeRadioButton.
        buttonGroup1.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });

        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
        passiveModeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passiveModeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Feedback Options");

        // GroupLayout from the org.jdesktop layout library: the two feedback labels and boxes form
        // two columns, with the motor box given a preferred width of 233, and the other controls
        // are stacked on the left.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(posEncLabel)
                            .add(motorEncLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(posEncComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(motorEncComboBox, 0, 233, Short.MAX_VALUE)))
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(hallTypeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(hallTypeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(hallPhaseCorrectionCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton))
                    .add(posEncTypeLabel)
                    .add(passiveModeCheckBox))
                .addContainerGap(74, Short.MAX_VALUE))
        );
        // Top to bottom: title, halls, phase correction, a stretchable gap, motor and load
        // feedback rows, load type, then passive mode.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(hallTypeLabel)
                    .add(hallTypeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(hallPhaseCorrectionCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(posEncLabel)
                    .add(posEncComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(23, 23, 23)
                .add(posEncTypeLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(17, 17, 17)
                .add(passiveModeCheckBox)
                .add(22, 22, 22))
        );
    }

    /**
     * Ticking asks for confirmation. A NO_OPTION answer unticks the box and returns without
     * writing; any other response keeps the tick and stores it. Unticking is stored without a
     * dialog.
     */
    private void passiveModeCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (passiveModeCheckBox.isSelected()) {
            int response = CmeMsgBox.displayYesNoDialog(basicSetup,
                    "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n" +
                    "The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n" +
                    "Do you want to continue?",
                    "Passive Load Feedback", JOptionPane.INFORMATION_MESSAGE);
            if (response == JOptionPane.NO_OPTION) {
                passiveModeCheckBox.setSelected(false);
                return;
            }
        }
        basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }

    private void hallPhaseCorrectionCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Written straight through; updateHallCorrection later reads the same wizard value back
        // into the box.
        basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }

    private void posEncLinearRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Linear stores the whole mask and Rotary stores 0, matching the all-bits test in
        // enablePosEncTypeGui.
        short mask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
        basicSetup.setPositionEncRotaryLinear(mask);
    }

    private void posEncRotaryRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        basicSetup.setPositionEncRotaryLinear((short) 0);
    }

    private void posEncComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Ignores the events fired by programmatic selections; all real work is in
        // handlePosEncChange.
        if (m_inhibitGuiEvents) {
            return;
        }
        handlePosEncChange();
    }

    private void motorEncComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Validates before committing. On rejection the box goes back to the stored code's label,
        // with 6 shown as 1, and the wizard is untouched.
        if (m_inhibitGuiEvents) {
            return;
        }

        // Get the selected Motor Feedback value
        short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());

        if (!isValidEncChoice(encType)) {
            m_inhibitGuiEvents = true;
            short mEnc = basicSetup.getMotorEncoder();
            if (mEnc == 6) {
                mEnc = 1;
            }
            motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }

        handleMotorEncChange(encType);
    }

    /**
     * Three checks run before committing: the feedback rule for motor family 48 without UV/PWM,
     * shared pins, and analog halls with analog motor feedback. Each rejection puts the box back
     * to the stored hall label with events inhibited.
     */
    private void hallTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        short halls = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        if (isUvSelected(halls, basicSetup.getMotorEncoder()) && !MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
            CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.",
                    "Invalid Selection");
            m_inhibitGuiEvents = true;
            hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
            m_inhibitGuiEvents = false;
            return;
        }
        // isSharedPins reads the hall box, which already shows the new choice.
        if (isSharedPins()) {
            m_inhibitGuiEvents = true;
            hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
            m_inhibitGuiEvents = false;
            return;
        }
        short mtrEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
        if (halls == 2 && (mtrEnc == 2 || mtrEnc == 7 || mtrEnc == 5)) {
            displayDuplicateEncMsg("You are not allowed to select Analog Hall\nand Motor Feedback Analog ");
            m_inhibitGuiEvents = true;
            hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
            m_inhibitGuiEvents = false;
            return;
        }

        handleHallTypeChange();
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox hallPhaseCorrectionCheckBox;
    private javax.swing.JComboBox<String> hallTypeComboBox;
    private javax.swing.JLabel hallTypeLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JComboBox<String> motorEncComboBox;
    private javax.swing.JLabel motorEncLabel;
    private javax.swing.JCheckBox passiveModeCheckBox;
    /**
     * Its labels are converted with convertPosEncString, a separate mapping from the one the motor
     * box uses.
     */
    private javax.swing.JComboBox<String> posEncComboBox;
    private javax.swing.JLabel posEncLabel;
    private javax.swing.JRadioButton posEncLinearRadioButton;
    private javax.swing.JRadioButton posEncRotaryRadioButton;
    private javax.swing.JLabel posEncTypeLabel;
    // End of variables declaration
    // </editor-fold>
}
