/*
 * Builds the wizard page where the user picks the hall type, the motor feedback, the load
 * feedback, the input source (primary or secondary) for each feedback, rotary or linear load
 * feedback, passive mode and hall phase correction. Every choice is written straight into the
 * shared BasicSetupWizard as encoder codes and option bit words, and the widgets are later rebuilt
 * from those values. Showing the panel runs initGui, which fills the lists from amplifier feature
 * queries while m_inhibitGuiEvents keeps the change handlers quiet. User edits go through a
 * handle*Change method, which converts the combo text to a code with AmplifierConstants, resets
 * the option bits and then recomputes the input-source radios. isFeedbackSetupValid runs the
 * conflict checks and shows a dialog for the first one that fails.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This tab is used during the basic setup wizard to select the
 * feedback input sources.
 */
public class BasicSetupServoFeedbk2 extends CME2Panel {

    /**
     * Wizard that owns all feedback state; this panel only reads it and writes back to it. It is
     * assigned once in the constructor and used by nearly every method.
     */
    BasicSetupWizard basicSetup;

    /**
     * Hidden member of buttonGroup1, which it joins in initLoadEncoderComboBox.
     * enablePosEncTypeGui selects it so that neither Rotary nor Linear appears chosen while the
     * load type is disabled.
     */
    JRadioButton fakeRadioButton = new JRadioButton();
    /**
     * Selected by setMotorInputSource when the motor code offers no input-source choice. Both
     * visible motor radios then read unselected, so the same-input checks in
     * isDuplicateEncoderChoice cannot match them.
     */
    JRadioButton fakeMtrButton = new JRadioButton();
    /**
     * Counterpart of fakeMtrButton for the load radios, selected by setLoadInputSource.
     */
    JRadioButton fakePosButton = new JRadioButton();

    /**
     * Create the panel.
     *
     * @param bs the basic setup wizard this panel belongs to
     */
    public BasicSetupServoFeedbk2(BasicSetupWizard bs) {
        basicSetup = bs;
        // Creates every widget and button group. The groups are null until this returns, so the
        // hidden buttons can only be added to them afterwards.
        initComponents();

        setName("BasicSetupServoFeedbk2");

        // Hidden buttons, selected to clear the visible choice of their button group
        fakeMtrButton.setVisible(false);
        fakePosButton.setVisible(false);
        // A ButtonGroup allows one selected member, so selecting the hidden button deselects both
        // Primary and Secondary without any extra code.
        mtrOptionsbuttonGroup.add(fakeMtrButton);
        loadOptionsbuttonGroup.add(fakePosButton);
    }

    @Override
    public void setVisible(boolean visible) {
        // The page is rebuilt from wizard state each time it is shown, so changes made on other
        // wizard pages show up here. Key listeners are added on show and removed on hide, which
        // keeps them in pairs across repeated visits.
        if (visible) {
            initGui();
            // Reapplies the same 480 by 299 preferred size that initComponents sets.
            this.setPreferredSize(new java.awt.Dimension(480, 299));
            addKeyListeners(this.getComponents());
        } else {
            removeKeyListeners(this.getComponents());
        }
        // The superclass call comes last, so the widgets are filled before the panel appears.
        super.setVisible(visible);
    }

    /**
     * Fills the load feedback list from the amplifier's secondary-encoder types, makes the
     * incremental entries read as plain "Incremental" where the code allows it, and then selects
     * the entry matching the stored load encoder and load options.
     */
    private void initLoadEncoderComboBox() {

        // Starting list for the load side, supplied by the amplifier's feature set.
        String encTypes[] = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();

        //Show Primary Incremental as Incremental when it is on the list
        String stype = AmplifierConstants.getEncoderTypeString((short) 0, basicSetup.getMotorEncoderOptions(), false);
        // changeItemOnList returns an array that replaces encTypes, and the loop goes on over that
        // new array.
        for (int i = 0; i < encTypes.length; i++) {
            if (encTypes[i].compareToIgnoreCase(stype) == 0) {
                encTypes = basicSetup.changeItemOnList(encTypes, "Primary Incremental", "Incremental");
            }
        }

        // isEncoderAlreadyAvailable formats code 3 with a true last argument. If that form is
        // already listed, the separate "Secondary Incremental" entry is dropped. Otherwise it is
        // renamed when the false form of the code-3 string is listed.
        if (isEncoderAlreadyAvailable(encTypes, (short) 3)) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Incremental");
        } else {
            String type = AmplifierConstants.getEncoderTypeString((short) 3, basicSetup.getMotorEncoderOptions(), false);
            for (int i = 0; i < encTypes.length; i++) {
                if (encTypes[i].compareToIgnoreCase(type) == 0) {
                    encTypes = basicSetup.changeItemOnList(encTypes, "Secondary Incremental", "Incremental");
                }
            }
        }

        Utility.setupComboBox(posEncComboBox, encTypes);

        // The entry is found by its formatted string, so the string must match one list item
        // exactly for the selection to show the stored encoder.
        posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true));

        // fakeRadioButton joins buttonGroup1 here rather than in the constructor. This only
        // happens when the wizard is posEncCapable, because initGui calls this method only in that
        // case.
        buttonGroup1.add(fakeRadioButton);
    }

    /**
     * The order matters. The motor list is built first because it may replace the stored motor
     * code when that code is missing from the list. The motor radios then read the final code, the
     * load widgets follow, and the halls and the UV check come last so they see the settled
     * encoders. The inhibit flag is held for the whole rebuild because setupComboBox and
     * setSelectedItem can fire the combo action listeners.
     */
    private void initGui() {
        m_inhibitGuiEvents = true;

        initMotorEncoderComboBox();

        setMotorInputSource();

        // Without position-encoder capability the load list is never filled and fakeRadioButton
        // never joins its group.
        if (basicSetup.posEncCapable) {
            initLoadEncoderComboBox();
        }

        initPosEncGui();
        // Rotary and Linear are offered only when a load encoder is set.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()));

        setLoadInputSource();

        initPassiveGui();
        initHalls();

        updateHallCorrection(basicSetup.getHallType());

        // Runs last so the hall type and motor code it tests are the values left by the steps
        // above.
        checkForInvalidUvPwmMode();

        m_inhibitGuiEvents = false;
    }

    /**
     * On amplifiers that cannot run UV PWM, a stored choice of hall type 0 with motor code 1 on
     * motor family 48 is not allowed. This method switches the motor encoder to code 0 and shows
     * that choice.
     */
    private void checkForInvalidUvPwmMode() {
        if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
            return;
        }

        // isUvSelected is true only when the hall type is 0, the motor code is 1 and the motor
        // family is 48.
        if ((isUvSelected(basicSetup.getHallType(), basicSetup.getMotorEncoder()))
                && (basicSetup.getMotorFamily() == 48)) {

            // setSelectedItem fires the motor combo's action listener. The flag makes that
            // listener return, so handleMotorEncChange does not reset the options in the middle of
            // this correction.
            m_inhibitGuiEvents = true;
            basicSetup.setMotorEncoder((short) 0);
            motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions(), true));
            m_inhibitGuiEvents = false;

        }

        return;
    }

    /**
     * If the stored hall type has no entry in the wizard's hall list, it falls back to 0 before
     * the list is filled. updateHallType can then select an entry that exists.
     */
    private void initHalls() {

        String hallType = AmplifierConstants.getHallTypeString(basicSetup.getHallType());

        if (!isHallTypeAvailable(hallType)) {
            basicSetup.setHallType((short) 0);
        }

        Utility.setupComboBox(hallTypeComboBox, basicSetup.getGuiHallTypes());

        updateHallType();

    }

    /**
     * Case-insensitive linear search of the wizard's hall list. An empty list returns false.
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

    /**
     * The load label and list follow the wizard's isPosEncEnabled flag. handleMotorEncChange calls
     * this again after a motor change, because that change can alter the flag.
     */
    private void initPosEncGui() {
        posEncLabel.setEnabled(basicSetup.isPosEncEnabled());
        posEncComboBox.setEnabled(basicSetup.isPosEncEnabled());
    }

    private void initHallsGui() {
        hallTypeComboBox.setEnabled(basicSetup.isHallsEnabled());
        hallTypeLabel.setEnabled(basicSetup.isHallsEnabled());
    }

    /**
     * The checkbox is enabled only when a load encoder is set and the amplifier supports passive
     * load feedback. Its checked state mirrors the wizard even while it is disabled.
     */
    private void initPassiveGui() {
        boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
        passiveModeCheckBox.setEnabled(passiveEnabled);
        passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
    }

    /**
     * Codes 2, 4, 5 and 7 give no input-source choice in setLoadInputSource and
     * setMotorInputSource. This set is smaller than isAnalogFeedbackType, which also counts 17 and
     * 20.
     */
    private boolean isEncPureAnalog(short encType) {
        switch (encType) {
            case 2:
            case 4:
            case 5:
            case 7:
                return true;

            default:
                return false;
        }
    }

    /**
     * Sets the load Primary and Secondary radios from what the amplifier allows for the stored
     * load code. Where a side is forced, it also writes that side back through
     * inputSourceRadioButtonActionPerformed. Calling setSelected on a radio does not fire its
     * action listener, so these explicit calls are the only way the forced choice reaches the
     * wizard.
     */
    private void setLoadInputSource() {
        short lEnc = basicSetup.getLoadEnc();
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput(lEnc);
        boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canLoadEncoderBeOnPrimaryInput(lEnc);

        // Codes 0, 6 and the pure analog codes skip the choice and go to the final else branch.
        if ((lEnc != 0)
                && (lEnc != 6)
                && !isEncPureAnalog(lEnc)) {
            //Display input source radio buttons
            if ((canBeOnPrimary == false) && (canBeOnSecondary == true)) //Encoder can be only on secondary input
            {
                // The only legal input is secondary. Primary is disabled and deselected, and the
                // secondary choice is recorded, which for code 1 or 3 may also change the stored
                // code.
                loadPriRadioButton.setEnabled(false);
                loadPriRadioButton.setSelected(false);
                loadSecRadioButton.setEnabled(true);
                loadSecRadioButton.setSelected(true);
                inputSourceRadioButtonActionPerformed(true, true);
                return;
            }
            loadPriRadioButton.setEnabled(true);

            // Both inputs are possible here, so the user can switch sides.
            if (canBeOnSecondary) {
                loadSecRadioButton.setEnabled(true);

                // For code 1 on the primary side, inputSourceRadioButtonActionPerformed(true,
                // false) clears the code-1 primary/secondary mask bits in the load options.
                if (lEnc == 1) {
                    loadPriRadioButton.setSelected(true);
                    inputSourceRadioButtonActionPerformed(true, false);
                    return;
                }

                // For code 3 on the secondary side, the same call sets the code-3 mask bits.
                if (lEnc == 3) {
                    loadSecRadioButton.setSelected(true);
                    inputSourceRadioButtonActionPerformed(true, true);
                    return;
                }

                // Any other code shows the side stored in its options bit and leaves the options
                // unchanged. For example, code 21 with load options 0x10 shows Secondary.
                if (isSecondaryOptionsSelected(basicSetup.getLoadEncoderOptions(), lEnc)) {
                    loadSecRadioButton.setSelected(true);
                } else {
                    loadPriRadioButton.setSelected(true);
                }
            } else //Encoder can only be on primary
            {
                // The only legal input is primary. Secondary is disabled, primary is selected, and
                // the choice is written back so that a leftover secondary bit is cleared.
                loadSecRadioButton.setEnabled(false);
                loadPriRadioButton.setSelected(true);
                inputSourceRadioButtonActionPerformed(true, false);
            }
        } else //No input source choice for this encoder
        {
            loadPriRadioButton.setEnabled(false);
            loadSecRadioButton.setEnabled(false);
            // Selecting the hidden button clears both visible load radios.
            fakePosButton.setSelected(true);
        }

    }

    /**
     * Reports whether the per-code "secondary input" bit is set in an options word. These are the
     * same bits that handleMotorEncChange, handlePosEncChange and the option helpers set when
     * Secondary is chosen. Codes not listed here always give false.
     */
    private boolean isSecondaryOptionsSelected(int options, short enc) {
        boolean isSec = false;

        switch (enc) {
            case 11:
                // Code 11 uses 0x20000, which is the 131072 written by the handlers.
                if ((options & 0x20000) == 0x20000) {
                    isSec = true;
                }
                break;

            case 12:
                // Code 12 uses 0x2000000, which is the 33554432 written by the handlers.
                if ((options & 0x2000000) == 0x2000000) {
                    isSec = true;
                }
                break;

            case 13:
                // Code 13 uses 0x10000000, which is the 268435456 written by the handlers. The
                // extra 0x20000 that code 13 always carries is not tested here.
                if ((options & 0x10000000) == 0x10000000) {
                    isSec = true;
                }
                break;

            case 14:
                if ((options & 0x20000000) == 0x20000000) {
                    isSec = true;
                }
                break;

            case 18:
                // Code 18 shares bit 0x10000000 with code 13. Because the test depends on the
                // code, the two do not clash.
                if ((options & 0x10000000) == 0x10000000) {
                    isSec = true;
                }
                break;

            case 19:
                if ((options & 0x200) == 0x200) {
                    isSec = true;
                }
                break;

            case 21:
                if ((options & 0x10) == 0x10) {
                    isSec = true;
                }
                break;

            case 22:
                // Example: code 22 with options 3 has bit 2 set, so the result is true.
                if ((options & 2) == 2) {
                    isSec = true;
                }
                break;

            case 23:
                if ((options & 1) == 1) {
                    isSec = true;
                }
                break;
        }
        return isSec;
    }

    /**
     * Motor counterpart of setLoadInputSource. It skips codes 1 and 6 (the load side skips 0 and
     * 6), and it treats code 0 as primary and code 3 as secondary when both inputs are possible.
     */
    private void setMotorInputSource() {
        short mEnc = basicSetup.getMotorEncoder();
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput(mEnc);
        boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canMtrEncoderBeOnPrimaryInput(mEnc);

        if ((mEnc != 1) && (mEnc != 6) && !isEncPureAnalog(mEnc)) {

            // When only secondary is legal, the call below turns code 0 into code 3 or sets the
            // secondary bit for other codes.
            if ((canBeOnPrimary == false) && (canBeOnSecondary == true)) //Encoder can be only on secondary input
            {
                mtrPriRadioButton.setEnabled(false);
                mtrPriRadioButton.setSelected(false);
                mtrSecRadioButton.setEnabled(true);
                mtrSecRadioButton.setSelected(true);
                inputSourceRadioButtonActionPerformed(false, true);
                return;
            }

            mtrPriRadioButton.setEnabled(true);

            // Both inputs are possible, so the user can switch sides.
            if (canBeOnSecondary) {
                mtrSecRadioButton.setEnabled(true);

                if (mEnc == 0) {
                    mtrPriRadioButton.setSelected(true);
                    inputSourceRadioButtonActionPerformed(false, false);
                    return;
                }

                if (mEnc == 3) {
                    mtrSecRadioButton.setSelected(true);
                    inputSourceRadioButtonActionPerformed(false, true);
                    return;
                }

                // For example, code 19 with motor options 0x300 has bit 0x200 set and shows
                // Secondary.
                if (isSecondaryOptionsSelected(basicSetup.getMotorEncoderOptions(), mEnc)) {
                    mtrSecRadioButton.setSelected(true);
                } else {
                    mtrPriRadioButton.setSelected(true);
                }
            } else //Encoder can only be on primary
            {
                // As on the load side, forcing primary also clears a leftover secondary bit.
                mtrSecRadioButton.setEnabled(false);
                mtrPriRadioButton.setSelected(true);
                inputSourceRadioButtonActionPerformed(false, false);
            }
        } else //No input source choice for this encoder
        {
            // The hidden button clears both motor radios so neither side appears chosen.
            fakeMtrButton.setSelected(true);
            mtrPriRadioButton.setEnabled(false);
            mtrSecRadioButton.setEnabled(false);
        }
    }

    /**
     * Records a primary or secondary choice for the motor or load feedback. For the two
     * incremental pairs the side is part of the code itself: load 1 and 3, motor 0 and 3. Those
     * cases swap the code and return without touching options. Every other code keeps its code,
     * and the choice is stored as the mask bits from getPrimarySecondryBitMask in the matching
     * options word.
     */
    private void inputSourceRadioButtonActionPerformed(boolean isLoad, boolean isSecondary) {

        // Starts from the motor code and switches to the load code when isLoad is true.
        short encType = basicSetup.getMotorEncoder();

        if (isLoad) {
            encType = basicSetup.getLoadEnc();
        }

        if (isLoad) {
            // Load code 1 moved to secondary becomes code 3. Code 3 moved back to primary becomes
            // code 1.
            if ((encType == 1) && isSecondary) {
                basicSetup.setPositionEnc((short) 3);
                return;
            }

            if ((encType == 3) && !isSecondary) {
                basicSetup.setPositionEnc((short) 1);
                return;
            }
        } else //Motor Feedback
        {
            // Motor code 0 moved to secondary becomes code 3, and code 3 moved to primary becomes
            // code 0. The options word is left as it is.
            if ((encType == 0) && isSecondary) {
                basicSetup.setMotorEncoder((short) 3);
                return;
            }

            if ((encType == 3) && !isSecondary) {
                basicSetup.setMotorEncoder((short) 0);
                return;
            }
        }

        // The mask comes from the encoder code alone. The same mask is used to set or clear the
        // bits.
        int mask = AmplifierConstants.getPrimarySecondryBitMask(encType);

        int options = basicSetup.getMotorEncoderOptions();

        if (isLoad) {
            options = basicSetup.getLoadEncoderOptions();
        }

        if (isSecondary) {
            // Clearing and then setting has the same result as setting. For example, options 0x5
            // with mask 0x200 gives 0x205 for secondary and 0x5 for primary.
            options = (options & (~mask));
            options |= mask;
        } else {
            options = ((options) & (~mask));
        }

        if (isLoad) {
            basicSetup.setLoadEncoderOptions(options);
        } else {
            basicSetup.setMotorEncoderOptions(options);
        }
    }

    /**
     * Builds the motor feedback list in stages. It starts from the amplifier's standard types,
     * applies the incremental renaming, then filters by SSI support, motor family 16, linear or
     * non-linear motor, the servo-tube check and whether code 7 is already chosen. Finally it
     * selects the stored motor code. On non-linear motors it may also replace the stored code when
     * that code is no longer listed.
     */
    private void initMotorEncoderComboBox() {

        String encTypes[] = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

        //Show Primary Incremental as Incremental when it is on the list
        String stype = AmplifierConstants.getEncoderTypeString((short) 0, basicSetup.getMotorEncoderOptions(), false);
        for (int i = 0; i < encTypes.length; i++) {
            if (encTypes[i].compareToIgnoreCase(stype) == 0) {
                encTypes = basicSetup.changeItemOnList(encTypes, "Primary Incremental", "Incremental");
            }
        }

        if (isEncoderAlreadyAvailable(encTypes, (short) 3)) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Incremental");
        } else {
            String type = AmplifierConstants.getEncoderTypeString((short) 3, basicSetup.getMotorEncoderOptions(), false);
            for (int i = 0; i < encTypes.length; i++) {
                if (encTypes[i].compareToIgnoreCase(type) == 0) {
                    encTypes = basicSetup.changeItemOnList(encTypes, "Secondary Incremental", "Incremental");
                }
            }
        }

        if (isEncoderAlreadyAvailable(encTypes, (short) 12)) {
            // The SSI entry stays only while code 12 is the stored choice or the amplifier
            // supports full SSI encoders.
            if ((basicSetup.getMotorEncoder() != 12) && !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()) {
                encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
            }
        }

        // Motor family 16 loses two fixed named entries. It also loses "None" when the code-1
        // string is listed and the wizard is not backEmfCapable.
        if (basicSetup.getMotorFamily() == 16) {
            if (isEncoderAlreadyAvailable(encTypes, (short) 9)) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
            }

            if (isEncoderAlreadyAvailable(encTypes, (short) 8)) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
            }

            //Check if it is Back EMF
            if (isEncoderAlreadyAvailable(encTypes, (short) 1)) {
                if (!basicSetup.backEmfCapable) {
                    encTypes = basicSetup.removeItemFromList(encTypes, "None");
                }
            }
        }

        // Linear motors lose a fixed set of entries by exact name. Names that are not on the list
        // are assumed to be ignored by removeItemFromList.
        if (basicSetup.isMotorLinear()) {
            encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Wire Saving Incr.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Hiperface");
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
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
        }

        if (!basicSetup.isMotorLinear()) {
            // Non-linear motors lose "Low Frequency Analog". If the stored motor code is no longer
            // listed, it falls back to code 1 when that is listed, or else to the amplifier's
            // default for parameter 96.
            encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");

            if (!isEncoderAlreadyAvailable(encTypes, basicSetup.getMotorEncoder())) {
                if (isEncoderAlreadyAvailable(encTypes, (short) 1)) {
                    basicSetup.setMotorEncoder((short) 1);
                } else {
                    String mEnc = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 96, (short) 0);
                    // The default comes back as text. Short.parseShort throws
                    // NumberFormatException if it is not a plain integer in the short range.
                    basicSetup.setMotorEncoder(Short.parseShort(mEnc));
                }
            }
        } else {
            if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode())) {
                // This assignment replaces the whole list, so every filter applied above is lost
                // and the servo-tube types minus "Analog" are used instead.
                encTypes = basicSetup.removeItemFromList(MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(), "Analog");
            }
        }

        if (isEncoderAlreadyAvailable(encTypes, (short) 7)) {
            // "Analog High Speed" can stay selected once chosen, but it is removed whenever it is
            // not the stored choice, so it cannot be newly picked.
            if (basicSetup.getMotorEncoder() != 7) {
                encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
            }
        }

        Utility.setupComboBox(motorEncComboBox, encTypes);

        short mEnc = basicSetup.getMotorEncoder();

        // Code 6 has no entry of its own and is shown with code 1's string.
        // isEncoderAlreadyAvailable and handleMotorEncChange make the same mapping.
        if (mEnc == 6) {
            mEnc = 1;
        }
        motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions(), true));
    }

    /**
     * Checks whether the string for encType (6 treated as 1) appears in the list, ignoring case.
     * The string is always formatted with the motor encoder options, even when the list being
     * checked is the load list.
     */
    private boolean isEncoderAlreadyAvailable(String[] encOptions, short encType) {

        if (encType == 6) {
            encType = 1;
        }

        String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions(), true);

        for (int i = 0; i < encOptions.length; i++) {
            if (encOptions[i].compareToIgnoreCase(type) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * When enabled is false, the hidden fakeRadioButton clears the Rotary/Linear group. When it is
     * true, Linear is allowed only if the load code supports it. Otherwise Rotary is forced, and
     * the wizard's value is set to 0 as well.
     */
    private void enablePosEncTypeGui(boolean enabled) {
        posEncTypeLabel.setEnabled(enabled);
        posEncRotaryRadioButton.setEnabled(enabled);
        posEncLinearRadioButton.setEnabled(enabled);

        if (!enabled) {
            fakeRadioButton.setSelected(true);
        } else {
            posEncLinearRadioButton.setEnabled(AmplifierConstants.doesEncoderSupportLinear(basicSetup.getLoadEnc()));

            if (!posEncLinearRadioButton.isEnabled()) {
                posEncRotaryRadioButton.setSelected(true);
                basicSetup.setPositionEncRotaryLinear((short) 0);
            } else {
                // The mask differs between the standard and the extended position-encoder
                // encodings. Which one applies depends on the combined encoder-and-settings word.
                short linMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings()));

                // Linear shows only when every bit of the mask is set in the combined word.
                // Otherwise Rotary shows, and in that branch nothing is written back.
                if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask) {
                    posEncLinearRadioButton.setSelected(true);
                } else {
                    posEncRotaryRadioButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Only applies to amplifiers where primary incremental and analog feedback share pins. It
     * reads the codes from the current widget selections, not from the wizard, and rejects motor 0
     * with load 2 or hall 2, motor 2 with load 1 or hall 2, and load 1 or load 2 with hall 2. The
     * first match shows a warning and returns true.
     */
    private boolean checkPrimaryIncAndAnalog() {
        if (!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins()) {
            return false;        //Amplifier allows selection of Primary Inc and Analog
        }

        // The secondary radio is passed in so that "Incremental" converts to the primary or the
        // secondary code.
        short motorEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem(), mtrSecRadioButton.isSelected());
        // When the load feedback is disabled, the load code stays 0 and none of the load pairs
        // below can match.
        short posEnc = 0;

        if (basicSetup.isPosEncEnabled()) {
            posEnc = AmplifierConstants.convertPosEncString((String) posEncComboBox.getSelectedItem(), loadSecRadioButton.isSelected());
        }

        // A hall code of 2 is the value tested against both feedbacks below.
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        if (motorEnc == 0) {
            if (posEnc == 2) {
                String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Hall Type Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }
        }

        if (motorEnc == 2) {
            if (posEnc == 1) {
                String msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Motor Feedback Analog\nand Hall Type Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }
        }

        if (posEnc == 1) {
            if (motorEnc == 2) {
                String msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Load Feedback\nIncremental and Hall Type Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }
        }

        if (posEnc == 2) {
            if (motorEnc == 0) {
                String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }

            if (hallType == 2) {
                String msg = "You are not allowed to select Load Feedback Analog\nand Hall Type Analog on this Amplifier.";

                displayConflictingInputMsg(msg);
                return true;
            }
        }

        return false;
    }

    /**
     * Wrapper around checkPrimaryIncAndAnalog. A true result means a warning has already been
     * shown.
     */
    private boolean isSharedPins() {
        if (checkPrimaryIncAndAnalog()) {
            return true;
        }

        return false;
    }

    private void displayConflictingInputMsg(String msg) {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Feedback Selection Conflict");
    }

    /**
     * Applies a new motor feedback choice. It may remap the code (1 to 6, or 0 to 3), resets the
     * options to per-type defaults when the displayed entry changed, stores the code, restores the
     * saved options if the entry equals the one saved at the start, adjusts the hall type for the
     * new code, and refreshes the hall and load widgets. The caller runs setMotorInputSource next,
     * so the radios it reads here still show the previous side.
     */
    private void handleMotorEncChange(short encType) {
        String encString = (String) motorEncComboBox.getSelectedItem();
        short hallType = basicSetup.getHallType();

        // With hall type 0, code 1 is kept as it is, and the 6 remaps below are skipped.
        if ((hallType == 0) && (encType == 1)) {
            encType = 1;
        } else if ((encType == 1) && !basicSetup.backEmfCapable && basicSetup.hallVelCapable && (basicSetup.getMotorFamily() == 48)) {
            encType = 6;    // UV-WV Hall in Velocity Mode
        } else if ((encType == 1) && (basicSetup.hallVelCapable) && (AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState())) && (basicSetup.getMotorFamily() == 48)) {
            encType = 6;    // UV-WV Hall in Position mode
        }

        //Check if the encoder is available on any other input
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput(encType);
        boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canMtrEncoderBeOnPrimaryInput(encType);

        // A code-0 choice that fits neither input is moved to code 3 when the standard list offers
        // "Secondary Incremental".
        if ((canBeOnPrimary == false) && (canBeOnSecondary == false)) //Encoder cannot be found on any input
        {
            if (encType == 0) {
                String encTypes[] = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

                for (int i = 0; i < encTypes.length; i++) {
                    if (encTypes[i].compareToIgnoreCase("Secondary Incremental") == 0) {
                        encType = 3;
                    }
                }
            }
        }

        short mEnc = basicSetup.getMotorEncoder();

        if (mEnc == 6) {
            mEnc = 1;
        }

        // The previous entry is rebuilt from the stored code and options (6 shown as 1), so
        // re-selecting the same entry leaves the options untouched.
        String previousStringType = AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions(), true);

        if (encString.compareTo(previousStringType) != 0) {
            // Every case below starts from an options word of 0, so no bit from the previous
            // encoder carries over.
            int options = 0;
            switch (encType) {
                case 0:
                    // Bits 1 and 4 depend only on amplifier capabilities. With both capabilities
                    // present, the options become 5.
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                        options = 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable()) {
                        options = 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 5:
                    // Each of four fixed entry strings has its own options word. Any other code-5
                    // entry gets 0.
                    if (encString.compareToIgnoreCase("NSK Absolute/Incr VR") == 0) {
                        basicSetup.setMotorEncoderOptions(131072);
                    } else if (encString.compareToIgnoreCase("NSK Incremental VR") == 0) {
                        basicSetup.setMotorEncoderOptions(65536);
                    } else if (encString.compareToIgnoreCase("NSK Absolute/Incr PM") == 0) {
                        basicSetup.setMotorEncoderOptions(393216);
                    } else if (encString.compareToIgnoreCase("NSK Incremental PM") == 0) {
                        basicSetup.setMotorEncoderOptions(327680);
                    } else {
                        basicSetup.setMotorEncoderOptions(options);
                    }
                    break;

                case 11:
                    // The secondary bit follows the radio as it was before this change, so the old
                    // side carries over to the new encoder.
                    if (mtrSecRadioButton.isSelected()) {
                        options = 131072;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 12:
                    if (mtrSecRadioButton.isSelected()) {
                        options = 33554432;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 13:
                    if (mtrSecRadioButton.isSelected()) {
                        options = 268435456;
                    }

                    // Code 13 always carries 0x20000. With Secondary selected the word becomes
                    // 0x10020000.
                    options |= 0x20000;
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 14:
                    setMtrEncoderOptions(encString);
                    break;

                case 15:
                    setHdSystemsEncoderOptions(encString);
                    break;

                case 18:
                    setKawasakiEncoderOptions(encString, false);
                    break;

                case 19:
                    setYaskawaSigmaEncoderOptions(encString, false);
                    break;

                case 20:
                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 21:
                    if (mtrSecRadioButton.isSelected()) {
                        options = 16;
                    }

                    basicSetup.setMotorEncoderOptions(options);
                    break;

                case 22:
                    setSankyoEncoderOptions(encString, false);
                    break;

                case 23:
                    setMitsubishiHGEncoderOptions(encString, false);
                    break;

                default:
                    basicSetup.setMotorEncoderOptions(options);
                    break;
            }

            // A new entry also resets the wizard's downshift text to "0".
            basicSetup.m_motorEncoderDownShift = "0";
        }
        // The code is stored only after its options, so the wizard never holds the new code with
        // the old encoder's options.
        basicSetup.setMotorEncoder(encType);

        //Reset the encoder options if the same encoder type was selected as saved at the beginning of
        //the basic setup

        short savedEnc = basicSetup.savedMotorEnc;

        // The saved code 6 is formatted as 1, the same way the current entry is.
        if (savedEnc == 6) {
            savedEnc = 1;
        }

        String savedMotorEncoderStringType = AmplifierConstants.getEncoderTypeString(savedEnc, basicSetup.savedMotorEncoderOptions, true);

        if (encString.compareTo(savedMotorEncoderStringType) == 0) {
            // This overrides the defaults set above, so returning to the encoder saved at the
            // start brings back its saved options.
            basicSetup.setMotorEncoderOptions(basicSetup.savedMotorEncoderOptions);
        }

        boolean isSigmaIncremental = false;
        // Only the two incremental variant strings of code 19 count. The absolute variants go down
        // the no-hall path below.
        if ((encType == 19) && encString.equalsIgnoreCase("Yaskawa Sigma II Inc.")) {
            isSigmaIncremental = true;
        }
        if ((encType == 19) && encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")) {
            isSigmaIncremental = true;
        }

        // Codes 8 and 9 and the incremental form of code 19 force digital halls (hall type 1) and
        // refresh the correction checkbox at once.
        if ((encType == 8)
                || (encType == 9)
                || isSigmaIncremental) {
            setDigitalHalls();
            updateHallCorrection(basicSetup.getHallType());
        }

        // These codes force hall type 0. setNoHallTypeEncoder also refreshes the correction
        // checkbox.
        switch (encType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 22:
            case 23:

                setNoHallTypeEncoder();
                break;
            case 19:
                if (!isSigmaIncremental) {
                    setNoHallTypeEncoder();
                }
                break;
        }

        if (encType == 21) {
            setDigitalHalls();
        }

        int opt = basicSetup.getMotorEncoderOptions();

        // Code 15 gets digital halls only when its options are exactly 1, which is the value its
        // helper sets for the single incremental entry string. Any other value gives no halls.
        if (encType == 15) {
            if (opt == 1) {
                setDigitalHalls();
            } else {
                setNoHallTypeEncoder();
            }
        }

        // Keeps bits 24 to 27 as a number from 0 to 15. For example, options 0x03000000 gives 3.
        opt = (opt & 0xF000000) >> 24;

        // A code-14 subtype of 3 in those bits forces digital halls.
        if (encType == 14) {
            if (opt == 3) {
                setDigitalHalls();
            }
        }

        // Selecting "None" here is not inhibited, so it fires the load combo's handler, which
        // clears the stored load encoder through handlePosEncChange.
        if (encType == 4) {
            if (basicSetup.getLoadEnc() != 0) {
                posEncComboBox.setSelectedItem("None");
            }
        }

        // Refreshes last because the steps above may have changed the hall type and the
        // load-enabled state.
        initHallsGui();
        updateHallCorrection(basicSetup.getHallType());

        initPosEncGui();

        return;
    }

    /**
     * Code 23 options are 1 when the chosen side's Secondary radio is selected, and 0 otherwise.
     * They go to the load or the motor word according to isLoad.
     */
    private void setMitsubishiHGEncoderOptions(final String encString, final boolean isLoad) {
        int options = 0;

        if (isLoad) {
            if (loadSecRadioButton.isSelected()) {
                options |= 1;
            }

            basicSetup.setLoadEncoderOptions(options);
        } else {
            if (mtrSecRadioButton.isSelected()) {
                options |= 1;
            }

            basicSetup.setMotorEncoderOptions(options);
        }

    }

    /**
     * Code 19 options combine 256 for the two incremental variant strings with 0x200 for
     * Secondary. For example, an incremental variant on Secondary gives 0x300.
     */
    private void setYaskawaSigmaEncoderOptions(final String encString, final boolean isLoad) {
        int options = 0;

        if (encString.equalsIgnoreCase("Yaskawa Sigma II Inc.") || encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")) {
            options = 256;  //Selected Yaskawa II Incremental
        }

        if (isLoad) {
            if (loadSecRadioButton.isSelected()) {
                options |= 0x200;
            }

            basicSetup.setLoadEncoderOptions(options);
        } else {
            if (mtrSecRadioButton.isSelected()) {
                options |= 0x200;
            }

            basicSetup.setMotorEncoderOptions(options);
        }

    }

    /**
     * Code 18 options are 0x10000000 on Secondary and 0 otherwise, for whichever side isLoad
     * selects.
     */
    private void setKawasakiEncoderOptions(final String encString, final boolean isLoad) {
        int options = 0;

        if (isLoad) {
            if (loadSecRadioButton.isSelected()) {
                options |= 0x10000000;
            }

            basicSetup.setLoadEncoderOptions(options);
        } else {
            if (mtrSecRadioButton.isSelected()) {
                options |= 0x10000000;
            }

            basicSetup.setMotorEncoderOptions(options);
        }
    }

    /**
     * Code 22 options are 2 on Secondary and 0 otherwise.
     */
    private void setSankyoEncoderOptions(final String encString, final boolean isLoad) {
        int options = 0;

        if (isLoad) {
            if (loadSecRadioButton.isSelected()) {
                options |= 2;
            }

            basicSetup.setLoadEncoderOptions(options);
        } else {
            if (mtrSecRadioButton.isSelected()) {
                options |= 2;
            }

            basicSetup.setMotorEncoderOptions(options);
        }
    }

    /**
     * Motor code 15 options are 1 for one fixed entry string and 0 otherwise. This type has no
     * secondary bit.
     */
    private void setHdSystemsEncoderOptions(final String encString) {
        int options = 0;

        if (encString.compareToIgnoreCase("HD Incremental E") == 0) {
            options = 1;
        }

        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * Motor code 14 options start from the subtype that AmplifierConstants derives from the entry
     * string, with 0x20000000 added on Secondary.
     */
    private void setMtrEncoderOptions(final String encString) {
        int options = AmplifierConstants.getNikonAsubType(encString);

        if (mtrSecRadioButton.isSelected()) {
            options |= 0x20000000;
        }

        basicSetup.setMotorEncoderOptions(options);
    }

    /**
     * Selects hall entry 0 under the inhibit flag, so hallTypeComboBoxActionPerformed does not run
     * its checks, then stores hall type 0 and refreshes the correction checkbox.
     */
    private void setNoHallTypeEncoder() {
        m_inhibitGuiEvents = true;
        hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[0]);
        basicSetup.setHallType((short) 0);
        m_inhibitGuiEvents = false;
        updateHallCorrection(basicSetup.getHallType());
    }

    /**
     * Selects hall entry 1 under the inhibit flag and stores hall type 1. It does not refresh the
     * correction checkbox. handleMotorEncChange does that where it calls this method and again at
     * its end.
     */
    private void setDigitalHalls() {
        m_inhibitGuiEvents = true;
        hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
        basicSetup.setHallType((short) 1);
        m_inhibitGuiEvents = false;
    }

    /**
     * Final check of the page. It runs, in order: the duplicate and hall conflicts, two same-input
     * rules, the shared-pin rules and the UV rule. The first failure shows one dialog and returns
     * false, and true means every check passed.
     */
    public boolean isFeedbackSetupValid() {

        if (isDuplicateEncoderChoice()) {

            return false;
        }

        short mEnc = basicSetup.getMotorEncoder();
        short lEnc = basicSetup.getLoadEnc();

        // Motor smart-serial or code 0 on Primary together with load smart-serial or code 1 on
        // Primary would use one input twice.
        if ((AmplifierConstants.isMotorEncoderSmartSerial(mEnc) || mEnc == 0) && mtrPriRadioButton.isSelected()) {
            if ((AmplifierConstants.isLoadEncoderSmartSerial(lEnc) || lEnc == 1) && loadPriRadioButton.isSelected()) {
                String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";

                displayConflictingInputMsg(msg);
                return false;
            }
        }

        // Motor code 3 together with a smart-serial load on Secondary would also use the secondary
        // input twice.
        if (mEnc == 3 && AmplifierConstants.isLoadEncoderSmartSerial(lEnc) && loadSecRadioButton.isSelected()) {
            String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";

            displayConflictingInputMsg(msg);
            return false;
        }

        if (isSharedPins()) {
            return false;
        }

        // This call omits the secondary-radio argument used elsewhere, so the code is derived from
        // the entry text alone.
        short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());

        if (isUvSelected(basicSetup.getHallType(), encType)) {
            if (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
                CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
                return false;
            }
        }

        return true;

    }

    /**
     * Applies a new load feedback choice. It converts the entry to a code on the selected side,
     * switches the extended position-encoder encoding on or off, resets the options when the entry
     * changed, stores the code, refreshes the type and passive widgets, and restores the saved
     * options when the entry matches the one saved at the start.
     */
    private void handlePosEncChange() {
        String encString = (String) posEncComboBox.getSelectedItem();
        // The caller has already set the load radio opposite the motor's, so this conversion uses
        // the free input.
        short enc = AmplifierConstants.convertPosEncString(encString, loadSecRadioButton.isSelected());

        //Check if the encoder is available on any other input
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput(enc);
        boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canLoadEncoderBeOnPrimaryInput(enc);

        if ((canBeOnPrimary == false) && (canBeOnSecondary == false)) //Encoder cannot be found on any input
        {
            // A code-1 choice that fits neither input becomes code 3 when the secondary list
            // offers "Secondary Incremental".
            if (enc == 1) {
                String encTypes[] = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();

                for (int i = 0; i < encTypes.length; i++) {
                    if (encTypes[i].compareToIgnoreCase("Secondary Incremental") == 0) {
                        enc = 3;
                    }
                }
            }
        }

        // The rotary/linear and passive values are read before the encoding changes, and are
        // written again after each switch so that they keep their values.
        short linRot = basicSetup.getPositionEncRotaryLinear();
        boolean passive = basicSetup.isPassiveMode();

        // Codes 16 to 23 turn the extended encoding on when the amplifier supports it.
        if (((enc == 16)
                || (enc == 17)
                || (enc == 18)
                || (enc == 22)
                || (enc == 19)
                || (enc == 23)
                || (enc == 20)
                || (enc == 21))
                && MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable() == true) {
            basicSetup.setPositionEncoderExtendedOption(true);
            basicSetup.setPositionEncRotaryLinear(linRot);
            basicSetup.setPassiveMode(passive);
        } else {
            // Leaving an extended code first stores code 1, then turns extended encoding off and
            // reapplies the two values read earlier.
            if (basicSetup.getLoadEnc() == 16
                    || basicSetup.getLoadEnc() == 17
                    || basicSetup.getLoadEnc() == 18
                    || basicSetup.getLoadEnc() == 22
                    || basicSetup.getLoadEnc() == 19
                    || basicSetup.getLoadEnc() == 23
                    || basicSetup.getLoadEnc() == 20
                    || basicSetup.getLoadEnc() == 21) {

                basicSetup.setPositionEnc((short) 1);
                basicSetup.setPositionEncoderExtendedOption(false);
                basicSetup.setPositionEncRotaryLinear(linRot);
                basicSetup.setPassiveMode(passive);
            }
        }

        String previousStringType = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true);

        // As on the motor side, the options reset to per-type defaults only when the entry text
        // differs from the stored encoder's text.
        if (encString.compareTo(previousStringType) != 0) {
            int options = 0;

            switch (enc) {
                case 1:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                        options = 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable()) {
                        options = 1;
                    }

                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable()) {
                        options |= 4;
                    }

                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 5:

                    if (encString.compareToIgnoreCase("NSK Absolute/Incr VR") == 0) {
                        basicSetup.setLoadEncoderOptions(131072);
                    } else if (encString.compareToIgnoreCase("NSK Incremental VR") == 0) {
                        basicSetup.setLoadEncoderOptions(65536);
                    } else if (encString.compareToIgnoreCase("NSK Absolute/Incr PM") == 0) {
                        basicSetup.setLoadEncoderOptions(393216);
                    } else if (encString.compareToIgnoreCase("NSK Incremental PM") == 0) {
                        basicSetup.setLoadEncoderOptions(327680);
                    } else {
                        basicSetup.setLoadEncoderOptions(options);
                    }
                    break;

                case 11:
                    if (loadSecRadioButton.isSelected()) {
                        options = 131072;
                    }

                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 12:
                    if (loadSecRadioButton.isSelected()) {
                        options = 33554432;
                    }

                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 13:
                    if (loadSecRadioButton.isSelected()) {
                        options = 268435456;
                    }

                    options |= 0x20000;
                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 14:
                    // Same construction as the motor code-14 helper, but written to the load
                    // options and using the load Secondary radio.
                    options = AmplifierConstants.getNikonAsubType(encString);

                    if (loadSecRadioButton.isSelected()) {
                        options |= 0x20000000;
                    }
                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 15:
                    options = 0;

                    if (encString.compareToIgnoreCase("HD Incremental E") == 0) {
                        options = 1;
                    }

                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 18:
                    setKawasakiEncoderOptions(encString, true);
                    break;

                case 19:
                    setYaskawaSigmaEncoderOptions(encString, true);
                    break;

                case 21:
                    if (loadSecRadioButton.isSelected()) {
                        options = 16;
                    }

                    basicSetup.setLoadEncoderOptions(options);
                    break;

                case 22:
                    setSankyoEncoderOptions(encString, true);
                    break;

                case 23:
                    setMitsubishiHGEncoderOptions(encString, true);
                    break;

                default:
                    basicSetup.setLoadEncoderOptions(options);
                    break;
            }
            // A new entry also resets the load downshift text to "0".
            basicSetup.m_loadEncoderDownShift = "0";
        }

        basicSetup.setPositionEnc(enc);

        // Uses the new code to enable or force the Rotary and Linear buttons.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));

        // Called after the new code is stored, so the wizard's conflict check sees it.
        basicSetup.checkPwmInputCFGConflict();

        if (!AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc())) {
            // Passive mode is cleared when no load encoder remains, before the checkbox is
            // refreshed.
            basicSetup.setPassiveMode(false);
        }

        initPassiveGui();

        // The saved word mixes the load code with settings. The mask matching its own encoding
        // picks out the code, which is then formatted for comparison.
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
        short savedPosEnc = (short) (basicSetup.savedLoadEncAndSettings & (mask));

        String savedEncoderStringType = AmplifierConstants.getPositionEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions, true);

        if (encString.compareTo(savedEncoderStringType) == 0) {
            basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
        }

        return;
    }

    /**
     * A conflict exists only when the hall entry converts to 2 and either the motor code is 2, 7
     * or 5 or the load entry converts to an analog type. showMessage decides whether a dialog
     * appears, so checkSetPosEncoderComboBox can call it without one.
     */
    protected boolean isHallInConflict(boolean showMessage) {
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        if (hallType != 2) {
            return false;
        }

        Short mtrEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem(), mtrSecRadioButton.isSelected());
        String msg = "You are not allowed to select Analog Hall\nand Motor Feedback Analog ";

        if ((mtrEnc.shortValue() == 2)
                || (mtrEnc.shortValue() == 7)
                || (mtrEnc.shortValue() == 5)) {
            if (showMessage) {
                displayDuplicateEncMsg(msg);
            }

            return true;
        }

        String posEnc = (String) posEncComboBox.getSelectedItem();

        // An empty load list has no selection, and that is treated as no conflict.
        if (posEnc == null) {
            return false;
        }

        msg = "You are not allowed to select Analog Hall\nand Load Feedback Analog";

        if (isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc, loadSecRadioButton.isSelected()))) {
            if (showMessage) {
                displayDuplicateEncMsg(msg);
            }

            return true;
        }
        return false;
    }

    /**
     * Hall conflicts are checked first, with a message. After that, a wizard without
     * position-encoder capability, a disabled load or a load code of 0 cannot conflict. Otherwise
     * the same side on both radios, two smart-serial encoders on an amplifier without dual
     * support, or two analog feedbacks each count as a duplicate, and each shows a dialog.
     */
    protected boolean isDuplicateEncoderChoice() {
        if (isHallInConflict(true)) {
            return true;
        }

        if (!basicSetup.posEncCapable) {
            return false;
        }

        // "None" is used as the load entry while the load feedback is disabled, so it converts to
        // 0 and returns false just below.
        String posEnc = "None";

        if (basicSetup.isPosEncEnabled()) {
            posEnc = (String) posEncComboBox.getSelectedItem();
        }

        if (AmplifierConstants.convertPosEncString(posEnc, loadSecRadioButton.isSelected()) == 0) {
            return false;
        }

        String mtrEnc = (String) motorEncComboBox.getSelectedItem();
        String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";

        // When a hidden button is selected, neither visible radio in that group is selected, so
        // these two tests cannot match that side.
        if (loadSecRadioButton.isSelected() && mtrSecRadioButton.isSelected()) {
            //Same encoder input sources
            displayDuplicateEncMsg(msg);
            return true;
        }

        if (loadPriRadioButton.isSelected() && mtrPriRadioButton.isSelected()) {
            //Same encoder input sources
            displayDuplicateEncMsg(msg);
            return true;
        }

        if (!MainApplication.progMgr.ampInUse.features.isDriveDualSmartEncodersCapable() && AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc, mtrSecRadioButton.isSelected())) && AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc, loadSecRadioButton.isSelected()))) {
            // The message is built from the two displayed entry strings.
            msg = "You are not allowed to select " + posEnc + " Load Feedback" + "\nwith an " + mtrEnc + " Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
            return true;
        }

        if (isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc)) && isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc, loadSecRadioButton.isSelected()))) {
            msg = "You are not allowed to select " + posEnc + " Load Feedback" + "\nwith an " + mtrEnc + " Motor Feedback.";
            displayDuplicateEncMsg(msg);
            return true;
        }

        return false;
    }

    /**
     * Wider than isEncPureAnalog because it also counts codes 17 and 20. It is used for the hall
     * conflict and for the motor-versus-load analog conflict.
     */
    private boolean isAnalogFeedbackType(short encType) {
        switch (encType) {
            case 2:
            case 4:
            case 5:
            case 7:
            case 17:
            case 20:
                return true;

            default:
                return false;
        }
    }

    private void displayDuplicateEncMsg(String msg) {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
    }

    /**
     * Enables the hall widgets, then shows the stored hall type's string.
     */
    private void updateHallType() {
        initHallsGui();
        hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
    }

    /**
     * The correction checkbox is shown only for a hall type other than 0 or 2 while a motor
     * encoder is set. Its checked state always mirrors the wizard, even while it is hidden.
     */
    private void updateHallCorrection(short hallType) {
        if ((hallType != 0) && !basicSetup.isMotorEncoderNone() && (hallType != 2)) {
            hallPhaseCorrectionCheckBox.setVisible(true);
        } else {
            hallPhaseCorrectionCheckBox.setVisible(false);
        }

        hallPhaseCorrectionCheckBox.setSelected(basicSetup.isHallCorrectionSet());
    }

    /**
     * After storing the new hall type, the motor list is rebuilt, because the servo-tube test
     * depends on the hall type. An analog load that now conflicts with analog halls is then
     * cleared. Both steps run under the inhibit flag so their setSelectedItem calls do not start
     * the handlers again.
     */
    private void handleHallTypeChange() {
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        basicSetup.setHallType(hallType);
        updateHallCorrection(hallType);

        m_inhibitGuiEvents = true;
        initMotorEncoderComboBox();
        checkSetPosEncoderComboBox();
        m_inhibitGuiEvents = false;
    }

    /**
     * Clears the load encoder to code 0, shows its entry, disables the type buttons and turns
     * passive mode off. This happens only when the halls now conflict and the stored load code is
     * an analog type.
     */
    private void checkSetPosEncoderComboBox() {
        if (isHallInConflict(false) && isAnalogFeedbackType(basicSetup.getLoadEnc())) {
            basicSetup.setPositionEnc((short) 0);
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true));
            enablePosEncTypeGui(false);
            basicSetup.setPassiveMode(false);
            initPassiveGui();
        }
        return;
    }

    private boolean isUvSelected(short hallType, short mtrEncType) {
        if ((hallType == 0) && (mtrEncType == 1) && (basicSetup.getMotorFamily() == 48)) {
            return true;
        }

        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 makes Rotary and Linear exclusive. The other two groups make each
        // feedback's Primary and Secondary exclusive.
        buttonGroup1 = new javax.swing.ButtonGroup();
        mtrOptionsbuttonGroup = new javax.swing.ButtonGroup();
        loadOptionsbuttonGroup = new javax.swing.ButtonGroup();
        hallTypeLabel = new javax.swing.JLabel();
        hallTypeComboBox = new javax.swing.JComboBox<>();
        hallPhaseCorrectionCheckBox = new javax.swing.JCheckBox();
        motorEncLabel = new javax.swing.JLabel();
        motorEncComboBox = new javax.swing.JComboBox<>();
        posEncLabel = new javax.swing.JLabel();
        posEncComboBox = new javax.swing.JComboBox<>();
        posEncTypeLabel = new javax.swing.JLabel();
        posEncRotaryRadioButton = new javax.swing.JRadioButton();
        posEncLinearRadioButton = new javax.swing.JRadioButton();
        passiveModeCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        mtrPriRadioButton = new javax.swing.JRadioButton();
        mtrSecRadioButton = new javax.swing.JRadioButton();
        loadPriRadioButton = new javax.swing.JRadioButton();
        loadSecRadioButton = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();

        // Width is fixed at a minimum of 480 while height may shrink to 0.
        setMinimumSize(new java.awt.Dimension(480, 0));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(480, 299));

        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        // Each interactive widget sends its action event to a private *ActionPerformed method
        // further down. The combo and radio handlers all return early while m_inhibitGuiEvents is
        // set.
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

        mtrOptionsbuttonGroup.add(mtrPriRadioButton);
        mtrPriRadioButton.setText("Primary");
        mtrPriRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mtrPriRadioButtonActionPerformed(evt);
            }
        });

        mtrOptionsbuttonGroup.add(mtrSecRadioButton);
        mtrSecRadioButton.setText("Secondary");
        mtrSecRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mtrSecRadioButtonActionPerformed(evt);
            }
        });

        loadOptionsbuttonGroup.add(loadPriRadioButton);
        loadPriRadioButton.setText("Primary");
        loadPriRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadPriRadioButtonActionPerformed(evt);
            }
        });

        loadOptionsbuttonGroup.add(loadSecRadioButton);
        loadSecRadioButton.setText("Secondary");
        loadSecRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadSecRadioButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Input Source:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the labels and lists form a left column, the Primary radios a middle
        // column and the Secondary radios a right column, with Rotary and Linear indented on their
        // own row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel1)
                                    .add(layout.createSequentialGroup()
                                        .add(motorEncLabel)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE))
                                    .add(layout.createSequentialGroup()
                                        .add(hallTypeLabel)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                    .add(hallPhaseCorrectionCheckBox)
                                    .add(layout.createSequentialGroup()
                                        .add(posEncLabel)
                                        .add(11, 11, 11)
                                        .add(posEncComboBox, 0, 202, Short.MAX_VALUE))
                                    .add(posEncTypeLabel)
                                    .add(passiveModeCheckBox))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(loadPriRadioButton)
                                    .add(mtrPriRadioButton)))
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(mtrSecRadioButton)
                            .add(loadSecRadioButton))
                        .add(79, 79, 79))
                    .add(layout.createSequentialGroup()
                        .add(22, 22, 22)
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton)))
                .addContainerGap())
        );

        // Makes the motor and load lists the same width.
        layout.linkSize(new Component[] {motorEncComboBox, posEncComboBox}, GroupLayout.HORIZONTAL);

        // Vertically, the rows run: title, hall type, correction checkbox, "Input Source:"
        // heading, motor row, load row, load type label, Rotary/Linear, passive checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(hallTypeLabel)
                    .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(hallPhaseCorrectionCheckBox)
                .add(11, 11, 11)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mtrSecRadioButton)
                    .add(mtrPriRadioButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(posEncLabel)
                    .add(posEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(loadPriRadioButton)
                    .add(loadSecRadioButton))
                .addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(posEncTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(17, 17, 17)
                .add(passiveModeCheckBox)
                .add(22, 22, 22))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void passiveModeCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
        // If the Check Box is selected Prompt User to Make Sure of this Selection
        // If the User Cancels take out the Check from the Box (Do Not Save).
        if (passiveModeCheckBox.isSelected()) {
            // Checking the box asks for confirmation first. Unchecking skips the dialog and is
            // saved at once.
            int response = CmeMsgBox.displayYesNoDialog(basicSetup,
                    "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n"
                    + "The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n"
                    + "Do you want to continue?",
                    "Passive Load Feedback",
                    JOptionPane.INFORMATION_MESSAGE);

            // A NO_OPTION answer unchecks the box and returns without saving. Any other answer
            // falls through and saves the checked state.
            if (response == JOptionPane.NO_OPTION) {
                passiveModeCheckBox.setSelected(false);
                return;
            }
        }

        basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }//GEN-LAST:event_passiveModeCheckBoxActionPerformed

    private void hallPhaseCorrectionCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallPhaseCorrectionCheckBoxActionPerformed
        // Writes the checkbox state straight into the wizard, with no other checks.
        basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }//GEN-LAST:event_hallPhaseCorrectionCheckBoxActionPerformed

    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
        // Linear stores the mask itself, and Rotary stores 0. enablePosEncTypeGui later reads
        // Linear as all mask bits set.
        short linMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings()));

        basicSetup.setPositionEncRotaryLinear(linMask);
    }//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
        basicSetup.setPositionEncRotaryLinear((short) 0);
    }//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

    private void posEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncComboBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        // The load radio is moved to the side not used by the motor before handling the change.
        // setSelected does not fire the radios' action listeners. setLoadInputSource then corrects
        // the radios to what the amplifier allows and writes any forced side back.
        if (mtrPriRadioButton.isSelected()) {
            loadSecRadioButton.setSelected(true);
        }

        if (mtrSecRadioButton.isSelected()) {
            loadPriRadioButton.setSelected(true);
        }

        handlePosEncChange();
        setLoadInputSource();
    }//GEN-LAST:event_posEncComboBoxActionPerformed

    private void motorEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motorEncComboBoxActionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }

        // Converts the entry without the secondary-radio argument. handleMotorEncChange then maps
        // incremental codes to the input that exists.
        short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());

        handleMotorEncChange(encType);
        // Runs after the change so the radios reflect the new code and its newly reset options.
        setMotorInputSource();

    }//GEN-LAST:event_motorEncComboBoxActionPerformed

    private void hallTypeComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallTypeComboBoxActionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }

        //
        // Make Sure that it's valid combination that user selected
        //
        short halls = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());

        // The wizard still holds the old hall type at this point, so every rejection below reverts
        // the combo to that stored value under the inhibit flag.
        if (isUvSelected(halls, basicSetup.getMotorEncoder())) {
            if (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {
                CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
                m_inhibitGuiEvents = true;
                hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
                m_inhibitGuiEvents = false;

                return;
            }
        }

        // isSharedPins reads the newly selected hall entry and shows its own warning before the
        // revert.
        if (isSharedPins()) {
            m_inhibitGuiEvents = true;
            hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
            m_inhibitGuiEvents = false;

            return;
        }

        short mtrEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem(), mtrSecRadioButton.isSelected());
        // Analog halls with a motor code of 2, 7 or 5 are rejected with the duplicate-feedback
        // warning.
        if (halls == 2 && (mtrEnc == 2 || mtrEnc == 7 || mtrEnc == 5)) {
            displayDuplicateEncMsg("You are not allowed to select Analog Hall\nand Motor Feedback Analog ");
            m_inhibitGuiEvents = true;
            hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
            m_inhibitGuiEvents = false;

            return;
        }

        // Only a choice that passes all three checks reaches the wizard.
        handleHallTypeChange();
    }//GEN-LAST:event_hallTypeComboBoxActionPerformed

    private void mtrPriRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mtrPriRadioButtonActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        // A user click on a radio records the side through the shared routine, which may swap the
        // incremental code or set the option bits.
        inputSourceRadioButtonActionPerformed(false, false);
    }//GEN-LAST:event_mtrPriRadioButtonActionPerformed

    private void loadPriRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadPriRadioButtonActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        inputSourceRadioButtonActionPerformed(true, false);
    }//GEN-LAST:event_loadPriRadioButtonActionPerformed

    private void mtrSecRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mtrSecRadioButtonActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        inputSourceRadioButtonActionPerformed(false, true);
    }//GEN-LAST:event_mtrSecRadioButtonActionPerformed

    private void loadSecRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadSecRadioButtonActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        inputSourceRadioButtonActionPerformed(true, true);
    }//GEN-LAST:event_loadSecRadioButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JCheckBox hallPhaseCorrectionCheckBox;
    /**
     * The combos hold plain String entries. Every handler casts getSelectedItem to String before
     * converting it to a code.
     */
    private JComboBox hallTypeComboBox;
    private JLabel hallTypeLabel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private ButtonGroup loadOptionsbuttonGroup;
    private JRadioButton loadPriRadioButton;
    private JRadioButton loadSecRadioButton;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private ButtonGroup mtrOptionsbuttonGroup;
    private JRadioButton mtrPriRadioButton;
    private JRadioButton mtrSecRadioButton;
    private JCheckBox passiveModeCheckBox;
    private JComboBox posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    // End of variables declaration//GEN-END:variables
}
