/*
 * Wizard page for choosing the motor feedback, the load feedback, and related options. The options
 * are load rotary/linear, passive load monitoring, servo mode and feedback correction. Every
 * choice is read from and written to the shared BasicSetupWizard model. Each time the page is
 * shown, the two combo boxes are refilled from the amplifier's feature lists; selections the lists
 * no longer offer are reset in the model. Changing the motor feedback recomputes its option bits
 * and refills the load list. Changing the load feedback is first checked for conflicts and
 * reverted if one is found. Programmatic combo changes are wrapped in the inherited
 * m_inhibitGuiEvents flag so the combo handlers ignore them.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import javax.swing.JOptionPane;

/**
 * Builds on CME2Panel, which supplies the m_inhibitGuiEvents flag and the key-listener helpers
 * used in setVisible.
 */
public class BasicSetupStepFeedbk2 extends CME2Panel
{
    /**
     * Wizard that owns the encoder settings; every read and write of feedback state in this page
     * goes through it, so other wizard steps see the same values.
     */
    BasicSetupWizard basicSetup;

    /** Creates new form BasicSetupStepFeedbk2 */
    public BasicSetupStepFeedbk2(BasicSetupWizard bs)
    {
        basicSetup = bs;
        // The components are created once here; their contents are filled in later by initGui each
        // time the page becomes visible.
        initComponents();
    }

    private void initPassiveGui()
    {
        // Passive monitoring is offered only when a load encoder is set and the amplifier reports
        // passive capability; unlike isPassiveGUIEnabled, this does not clear the model's passive
        // flag when disabled.
        boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet(
            basicSetup.getLoadEnc())
            && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
        passiveModeCheckBox
            .setEnabled(passiveEnabled);
        passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
    }

    @Override
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // The page is rebuilt on every show, so the lists and check boxes follow the current
            // model and amplifier features rather than the state from the last visit.
            initGui();
            setPreferredSize(new Dimension(480, 299));
            // Key listeners are attached on show and removed on hide, so a hidden page keeps none
            // of them.
            addKeyListeners(getComponents());
        }
        else
            removeKeyListeners(getComponents());
        super.setVisible(visible);
    }

    private boolean initLoadEncoderComboBox()
    {
        // A motor encoder of type 1 leaves "None" as the only load choice; otherwise the list
        // comes from the amplifier's secondary encoder types.
        String encTypes[] = basicSetup.getMotorEncoder() == 1
            ? new String[]
                { "None" }
            : MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
        Utility.setupEncoderComboBox(posEncComboBox, encTypes);
        // The reset must run before the selection below, so the combo is set to a string the list
        // actually contains (after a reset, the type string of encoder 0).
        boolean encChanged = changeLoadEncoderIfNotAvailable(encTypes);
        posEncComboBox.setSelectedItem(AmplifierConstants
            .getPositionEncoderTypeString(basicSetup.getLoadEnc(),
                basicSetup.getLoadEncoderOptions()));
        // True tells the caller the load encoder was reset to 0, so dependent controls need the
        // full followPosEncChange update.
        return encChanged;
    }

    private boolean changeLoadEncoderIfNotAvailable(String encTypes[])
    {
        // The model's current load encoder and options are turned into their display string so
        // they can be matched against the offered list.
        String loadEnc = AmplifierConstants.getPositionEncoderTypeString(
            basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());
        if (!isEncoderAvailable(encTypes, loadEnc))
        {
            // An encoder missing from the list falls back to type 0 with options 0, and the caller
            // is told through the return value.
            basicSetup.setPositionEnc((short) 0);
            basicSetup.setLoadEncoderOptions(0);
            return true;
        }
        return false;
    }

    private void initMotorEncoderComboBox()
    {

        // The standard list is narrowed step by step; each removeItemFromList call returns the new
        // array, so every result must be reassigned.
        String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
        // SSI is removed only if it is offered, the current motor encoder is not 12, and the
        // amplifier lacks full SSI support, so an existing SSI selection stays selectable.
        if (isMotorEncoderAvailable(encTypes, (short) 12)
            && basicSetup.getMotorEncoder() != 12 && !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
            encTypes = basicSetup.removeItemFromList(encTypes, "SSI");

        // These two types are dropped whenever they appear, whatever the current selection.
        if (isMotorEncoderAvailable(encTypes, (short) 8))
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
        if (isMotorEncoderAvailable(encTypes, (short) 9))
            encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");

        boolean isLinear = basicSetup.isMotorLinear();
        // Linear motors lose the whole group of types listed below; rotary motors keep them.
        if (isLinear)
        {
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
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II, V, 7 Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II, V, 7 Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Copley Serial Resolver");
            encTypes = basicSetup.removeItemFromList(encTypes, "Resolver");
            encTypes = basicSetup.removeItemFromList(encTypes, "Mitsubishi Absolute");
        }
        // The three analog entries are removed for every motor and amplifier.
        encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog Tachometer");
        Utility.setupEncoderComboBox(motorEncComboBox, encTypes);
        // The reset runs before the selection below, so a motor encoder the filtered list no
        // longer holds is replaced before the combo is asked to show it.
        changeMotorEncoderIfNotAvailable(encTypes);
        // The selection is driven from the model rather than from user input; the inhibit flag set
        // by initGui stops this from firing handleMotorEncChange.
        motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(
            basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
    }
    
    private void changeMotorEncoderIfNotAvailable(String encTypes[])
    {
        // The lookup goes through isMotorEncoderAvailable, so a stored type 6 is checked as type
        // 1.
        if (!isMotorEncoderAvailable(encTypes, basicSetup.getMotorEncoder()))
        {
            // Fallback is type 1 with options 0 and a motor downshift of "0", and the model is
            // written directly with no GUI event.
            basicSetup.setMotorEncoder((short) 1);
            basicSetup.setMotorEncoderOptions(0);
            basicSetup.m_motorEncoderDownShift = "0";
        }
    }
    
    private boolean isEncoderAvailable(String[] encOptions, String encString)
    {
        // Matching is case-insensitive and linear in the list length; an empty list always yields
        // false.
        for (String encOption:encOptions)
            if (encOption.compareToIgnoreCase(encString) == 0)
                return true;
        return false;
    }
    
    private boolean isMotorEncoderAvailable(String[] encOptions, short encType)
    {
        // Type 6 is looked up under type 1's string; the motor combo handler maps 6 to 1 the same
        // way when it reverts a selection.
        if (encType == 6)
            encType = 1;
        // The string is built with the current motor encoder options, so the same type can match a
        // different entry when the options differ.
        return isEncoderAvailable(encOptions, 
        		AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions()));
    }

    private void initGui()
    {
        // Everything below sets combo selections programmatically; the flag keeps the action
        // handlers from treating these changes as user input.
        m_inhibitGuiEvents = true;
        // Motor first: the load list depends on the motor encoder (type 1 allows only "None"), and
        // the motor reset may change that value.
        initMotorEncoderComboBox();
        initLoadEncoderComboBox();
        // The load feedback controls are enabled only when the amplifier reports stepper
        // dual-feedback capability.
        boolean isLoadEncEnabled = MainApplication.progMgr.ampInUse.features
            .getIsStepperDualFeedbackCapable();
        initPassiveGui();
        posEncLabel.setEnabled(isLoadEncEnabled);
        posEncComboBox.setEnabled(isLoadEncEnabled);
        // The rotary/linear controls need both an enabled load section and a load encoder that is
        // set.
        enablePosEncTypeGui(isLoadEncEnabled
            && AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()));
        updateServoModeGui();
        // False keeps the model's correction flag untouched during initialisation; only the check
        // box is refreshed.
        updateEncCorrectionGui(false);
        m_inhibitGuiEvents = false;
    }

    private void updateServoModeGui()
    {
        // The check box's enabled and selected states both come from the model; nothing is written
        // back here.
        servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
        servoModeCheckBox.setSelected(basicSetup.isServoMode());
    }

    private void updateEncCorrectionGui(boolean withUpdate)
    {
    	// With withUpdate true, a disabled correction option is also cleared in the model; with
    	// false, only the display changes.
    	encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
    	if (withUpdate && !encCorrectionCheckBox.isEnabled())
    	{	
    		encCorrectionCheckBox.setSelected(false);
    		basicSetup.setEncoderCorrection(false);
    	}
    	else
    		encCorrectionCheckBox
            .setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
    }
    

    private void handleMotorEncChange()
    {
        // previous string motor type
        String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup
            .getMotorEncoder(), basicSetup.getMotorEncoderOptions());

        String encString = (String) motorEncComboBox.getSelectedItem();
        short encType = AmplifierConstants.convertMotorEncString(encString);
        basicSetup.setMotorEncoder(encType);

        // With no motor encoder, servo mode is forced off; otherwise the current servo setting is
        // written back unchanged.
        basicSetup.setServoMode(basicSetup.isMotorEncoderNone()
            ? false
            : basicSetup.isServoMode());
        // Correction is cleared only when there is neither a motor encoder nor a load encoder.
        if (basicSetup.isMotorEncoderNone() && basicSetup.getLoadEnc() == 0)
            basicSetup.setEncoderCorrection(false);

        // Options are recomputed only when the displayed string changed, so reselecting the same
        // entry keeps any user-tuned options; the comparison is case-sensitive.
        if (encString.compareTo(previousStringType) != 0)
        {
            // Types without a case keep options 0.
            int options = 0;
            switch (encType)
            {
                case 0:
                case 3:
                    // The two capability bits combine; for example, an amplifier capable of both
                    // ends with 1 | 4 = 5, and one capable of neither stays at 0.
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
                        options = 1;
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
                        options |= 4;
                break;
                case 5:
                {
                    // Type 5 shares its number with other entries, so the exact string decides
                    // whether the extra option value is set.
                    if (encString.compareToIgnoreCase("Copley Serial Resolver") == 0)
                        options = 16777216;
                }
                break;
                case 11:
                {
                    if (encString.compareToIgnoreCase("Secondary EnDat") == 0)
                        options = 131072;
                }
                break;
                case 13:
                {
                    if (encString.compareToIgnoreCase("Secondary BiSS") == 0)
                        options = 268435456;
                    // This bit is set for every type 13 entry; for "Secondary BiSS" the result is
                    // 268435456 | 0x20000.
                    options |= 0x20000;
                }
                break;                
                case 14:
                {
                    // The option value for type 14 is derived entirely from the selected string by
                    // AmplifierConstants.
                    options = AmplifierConstants.getNikonAsubType(encString);
                }
                break;
                case 19:
                {
                    if (encString.equalsIgnoreCase("Yaskawa Sigma II Inc."))
                        options = 256;
                }
                break;                
                case 29:
                    // Type 29 stores the first free axis number from the wizard in its option
                    // bits.
                    options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
                break;
            }
            basicSetup.setMotorEncoderOptions(options);
        }    
        // Refilling the load combo changes its selection, which would otherwise re-enter
        // handlePosEncChange.
        m_inhibitGuiEvents = true;
        // When the new motor encoder makes the stored load encoder unavailable (for example motor
        // type 1 allows only "None"), the load side is reset and fully re-followed; otherwise only
        // servo and correction are refreshed.
        if (initLoadEncoderComboBox())
            followPosEncChange(basicSetup.getLoadEnc());
        else
        {
            updateServoModeGui();
        	// True here lets a correction option that has become disabled be cleared in the model
        	// too.
        	updateEncCorrectionGui(true);
        }
        m_inhibitGuiEvents = false;
    }

    private void displayDuplicateEncMsg(String msg)
    {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
    }

    // shows a warning and returns true if the selected motor and load
    // feedback are the same or cannot be used together
    protected boolean isDuplicateEncoderChoice()
    {
        String posEnc;
        // Pages without load-encoder capability never report a conflict.
        if (!basicSetup.posEncCapable)
            return false;
        // A disabled load section counts as "None", so the choice then passes.
        posEnc = "None";
        if (basicSetup.isPosEncEnabled())
            posEnc = (String) posEncComboBox.getSelectedItem();
        // Load type 0 cannot conflict with anything, so the check stops early.
        if (AmplifierConstants.convertPosEncString(posEnc) == 0)
            return false;
        // Both values come from the combo boxes, not the model, so a new selection is judged
        // before it is stored.
        String mtrEnc = (String) motorEncComboBox.getSelectedItem();
        // Identical entries (ignoring case) in both combos are always rejected.
        if (posEnc.compareToIgnoreCase(mtrEnc) == 0)
        {
            String msg = "You are not allowed to select the same feedback inputs\n"
                + "for both the Motor and Load Feedback";
            displayDuplicateEncMsg(msg);
            return true;
        }
        // These motor feedbacks allow a load feedback only of type 0 or 3; any other load type is
        // rejected.
        if ((mtrEnc.equals("Copley Serial Resolver")
            || AmplifierConstants.convertMotorEncString(mtrEnc) == 11
            || AmplifierConstants.convertMotorEncString(mtrEnc) == 12
            || AmplifierConstants.convertMotorEncString(mtrEnc) == 14
            || AmplifierConstants.convertMotorEncString(mtrEnc) == 15)
            && AmplifierConstants.convertPosEncString(posEnc) != 0
            && AmplifierConstants.convertPosEncString(posEnc) != 3)
        // need to check if these 2nd fbck types are available by
        // checking the motor encoder selection
        {
            String msg = "You are not allowed to select " + posEnc
                + " Load Feedback\n" + "with " + mtrEnc + " Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
            return true;
        }
        else
        {
            // "Copley Serial Resolver" counts as smart serial on either side in addition to the
            // AmplifierConstants test.
            boolean motorEncSmartSerial = mtrEnc.equals("Copley Serial Resolver")
                || AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants
                    .convertMotorEncString(mtrEnc));
            boolean loadEncSmartSerial = posEnc.equals("Copley Serial Resolver")
                || AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants
                    .convertPosEncString(posEnc));
            // Two smart-serial feedbacks cannot be combined, so the pair is rejected with a
            // warning.
            if (motorEncSmartSerial && loadEncSmartSerial)
            {
                String msg = "You are not allowed to select " + posEnc
                    + " Load Feedback\n" + "with an " + mtrEnc + " Motor Feedback.";
                CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
                return true;
            }
        }
        return false;
    }

    private void handlePosEncChange()
    {
        // previous load encoder string type
        String previousStringType = AmplifierConstants.getPositionEncoderTypeString(
            basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());

        if (isDuplicateEncoderChoice())
        {
            // set back to previous selection
            // no need to clear any flags in this case, since
            // the var's haven't been set yet
            m_inhibitGuiEvents = true;
            // The handler returns before touching the model, so restoring the combo is all the
            // revert needs.
            posEncComboBox.setSelectedItem(previousStringType);
            m_inhibitGuiEvents = false;
            return;
        }

        int options = 0;
        String encString = (String) posEncComboBox.getSelectedItem();
        short enc = AmplifierConstants.convertPosEncString(encString);
        // keep the rotary/linear and passive settings when the extended option changes
        short linRot = basicSetup.getPositionEncRotaryLinear();
        boolean passive = basicSetup.isPassiveMode();
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable())
        {
            // Types 16 and above require the extended encoding, so the extended option is switched
            // on for them.
            if (enc >= 16)
            {
                basicSetup.setPositionEncoderExtendedOption(true);
                basicSetup.setPositionEncRotaryLinear(linRot);
                basicSetup.setPassiveMode(passive);
            }
        }
        else if (basicSetup.getLoadEnc() >= 16)
        {
            // enc type is greater than 15 and we are unsetting the extended bit
            // set to standard incremental and disable the bit
            enc = 1;
            basicSetup.setPositionEnc(enc);           
            basicSetup.setPositionEncoderExtendedOption(false);
            basicSetup.setPositionEncRotaryLinear(linRot);
            basicSetup.setPassiveMode(passive);
            // The string is replaced with type 1's string, so the change test and the option
            // switch below work on the forced type.
            encString = AmplifierConstants.getPositionEncoderTypeString(enc);
        }
        // The comparison is case-sensitive, and options and downshift are reset only when the type
        // string really changed.
        if (encString.compareTo(previousStringType) != 0)
        {
            switch (enc)
            {
                // The load side uses types 1 and 3 here, where the motor side uses 0 and 3; the
                // bit values are the same, e.g. 5 when both capabilities are present.
                case 1:
                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
                        options = 1;
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
                        options |= 4;
                break;
                case 5:
                {
                    if (encString.compareToIgnoreCase("Copley Serial Resolver") == 0)
                        options = 16777216;
                }
                break;
                case 11:
                {
                    if (encString.compareToIgnoreCase("Secondary EnDat") == 0)
                        options = 131072;
                }
                break;
                case 13:
                {
                    if (encString.compareToIgnoreCase("Secondary BiSS") == 0)
                        options = 268435456;
                    options |= 0x20000;
                }
                break;                
                // Type 15 gets option 1 only for the "Incremental E" entry; every other type 15
                // entry gets 0.
                case 15:
                    options = 0;
                    if (encString.compareToIgnoreCase("Incremental E") == 0)
                        options = 1;
                break;
                case 14:
                    options = AmplifierConstants.getNikonAsubType(encString);
                break;
                // As on the motor side the first free axis is stored, and the load side
                // additionally sets 0x10.
                case 29:     
                    options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
                    options |= 0x10;
                break;
            }
            basicSetup.setLoadEncoderOptions(options);
            // The load downshift is reset along with the options whenever the type changes.
            basicSetup.m_loadEncoderDownShift = "0";
        }
        // The type is stored after its options, and the PWM input check runs on the new value.
        basicSetup.setPositionEnc(enc);
        basicSetup.checkPwmInputCFGConflict();
        m_inhibitGuiEvents = true;
        // followPosEncChange may rewrite the stored options and refresh the check boxes; the flag
        // keeps those GUI updates from re-entering the combo handlers.
        followPosEncChange(enc);
        m_inhibitGuiEvents = false;
    }

    private void followPosEncChange(short enc)
    {
        // The rotary/linear controls follow whether the new load type counts as a set encoder.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
        // a load encoder forces servo mode; without one the user setting
        // is kept unless there is no motor encoder either
        if (enc != 0)
        {
            basicSetup.setEncoderCorrection(false);
            basicSetup.setServoMode(true);
        }
        else if (basicSetup.isMotorEncoderNone())
        {
            basicSetup.setEncoderCorrection(false);
            basicSetup.setServoMode(false);
        }
        else
            basicSetup.setServoMode(basicSetup.isServoMode());
        // isPassiveGUIEnabled also clears passive mode in the model and the check box when passive
        // is not allowed.
        passiveModeCheckBox.setEnabled(isPassiveGUIEnabled());
        updateServoModeGui();
        // True lets a correction option that becomes disabled here also be cleared in the model.
        updateEncCorrectionGui(true);
        // The mask depends on whether the saved value uses the extended encoding, so the same
        // masking works for both encodings.
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.
            isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
        short savedPosEnc = (short) (basicSetup.savedLoadEncAndSettings & mask);
        String savedMotorEncoderStringType = AmplifierConstants
            .getPositionEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions);
        // Choosing the load feedback that was saved earlier restores its saved options; this
        // overwrites the defaults handlePosEncChange has just stored.
        if (((String) posEncComboBox.getSelectedItem())
            .compareTo(savedMotorEncoderStringType) == 0) // restore the saved options
        {
            basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
        }
    }

    private void enablePosEncTypeGui(boolean enabled)
    {
        posEncTypeLabel.setEnabled(enabled);
        posEncRotaryRadioButton.setEnabled(enabled);
        // Linear is offered only when the current load encoder supports it; Rotary has no such
        // test.
        posEncLinearRadioButton.setEnabled(enabled
            && AmplifierConstants.doesEncoderSupportLinear(basicSetup.getLoadEnc()));
        if (enabled)
        {
            if (posEncLinearRadioButton.isEnabled())
            {
                short linMask = MainApplication.progMgr.ampInUse.features
                    .getPositionEncoderRotaryLinearMask();
                // Linear is shown only when every bit of the amplifier's rotary/linear mask is set
                // in the stored settings; a partial match shows Rotary.
                if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask)
                    posEncLinearRadioButton.setSelected(true);
                else
                    posEncRotaryRadioButton.setSelected(true);
            }
            else
            {
                // With no linear support, Rotary is forced both on screen and in the model, so a
                // stale linear setting cannot remain stored.
                posEncRotaryRadioButton.setSelected(true);
                basicSetup.setPositionEncRotaryLinear((short) 0);
            }
        }
        else
        {
            // With the section disabled, neither radio button is shown as selected; the model's
            // rotary/linear bits are left as they are.
            rotaryLinearButtonGroup.clearSelection();
        }
    }

    private boolean isPassiveGUIEnabled()
    {
        // The same test as in initPassiveGui, but a failing test also clears passive mode in the
        // check box and the model.
        boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet(
            basicSetup.getLoadEnc())
            && MainApplication.progMgr.ampInUse.features
                .isAmpPassivePosEncCapable();
        if (!passiveEnabled)
        {
            passiveEnabled = false;
            passiveModeCheckBox.setSelected(false);
            basicSetup.setPassiveMode(false);
        }
        return passiveEnabled;
    }
// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated layout code: the combo boxes, check boxes and radio buttons are wired to the
        // handlers at the end of the class.
        buttonGroup1 = new javax.swing.ButtonGroup();
        rotaryLinearButtonGroup = new javax.swing.ButtonGroup();
        motorEncLabel = new javax.swing.JLabel();
        motorEncComboBox = new javax.swing.JComboBox<String>();
        encCorrectionCheckBox = new javax.swing.JCheckBox();
        servoModeCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        posEncLabel = new javax.swing.JLabel();
        posEncComboBox = new javax.swing.JComboBox<String>();
        posEncTypeLabel = new javax.swing.JLabel();
        posEncRotaryRadioButton = new javax.swing.JRadioButton();
        posEncLinearRadioButton = new javax.swing.JRadioButton();
        passiveModeCheckBox = new javax.swing.JCheckBox();

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        // The two combo boxes route every selection change, user or programmatic, to handlers that
        // return early while m_inhibitGuiEvents is set.
        motorEncComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        encCorrectionCheckBox.setMnemonic('t');
        encCorrectionCheckBox.setText("Enable Feedback Correction");
        encCorrectionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encCorrectionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        encCorrectionCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encCorrectionCheckBoxActionPerformed(evt);
            }
        });

        servoModeCheckBox.setMnemonic('r');
        servoModeCheckBox.setText("Run in Servo Mode");
        servoModeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        servoModeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        servoModeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                servoModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Feedback Options");

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setText("Load Feedback:");

        posEncComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Load Feedback Type:");

        // Both radio buttons share this group, so selecting one deselects the other, and
        // clearSelection in enablePosEncTypeGui can leave both unselected.
        rotaryLinearButtonGroup.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                posEncRotaryRadioButtonFocusGained(evt);
            }
        });
        posEncRotaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        rotaryLinearButtonGroup.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                posEncLinearRadioButtonFocusGained(evt);
            }
        });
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

        // The layout stacks the title, motor row, load row, type label, radio row, passive, servo
        // and correction boxes; the motor combo has a fixed width of 165 while the load combo may
        // stretch.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(posEncTypeLabel)
                    .add(layout.createSequentialGroup()
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton))
                    .add(encCorrectionCheckBox)
                    .add(servoModeCheckBox)
                    .add(passiveModeCheckBox)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                            .add(posEncLabel)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(posEncComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                            .add(motorEncLabel)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(motorEncComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 165, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(posEncLabel)
                    .add(posEncComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(posEncTypeLabel)
                .add(5, 5, 5)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(18, 18, 18)
                .add(passiveModeCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(servoModeCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(encCorrectionCheckBox)
                .addContainerGap(20, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void motorEncComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_motorEncComboBoxActionPerformed
        // Programmatic selections made by initGui or the handlers themselves end here without
        // effect.
        if (m_inhibitGuiEvents)
            return;
        // The conflict test reads the new combo selection while the model still holds the old
        // motor encoder.
        if (isDuplicateEncoderChoice())
        {
            // set back to previous selection
            // no need to clear any flags in this case, since
            // the var's haven't been set yet
            m_inhibitGuiEvents = true;
            // The revert target comes from the model, with type 6 shown as type 1 as in
            // isMotorEncoderAvailable.
            short mEnc = basicSetup.getMotorEncoder();
            if (mEnc == 6)
                mEnc = 1;
            motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(
                mEnc, basicSetup.getMotorEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }
        // Reached only for a user change that passed the conflict test.
        handleMotorEncChange();

    }//GEN-LAST:event_motorEncComboBoxActionPerformed

    private void encCorrectionCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_encCorrectionCheckBoxActionPerformed
        // Any change to the correction box turns servo mode off in the model, checked or not.
        basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
        basicSetup.setServoMode(false);
        // Only the servo box is refreshed; the correction box already shows the user's click.
        updateServoModeGui();
    }//GEN-LAST:event_encCorrectionCheckBoxActionPerformed

    private void servoModeCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_servoModeCheckBoxActionPerformed
        // Servo mode is stored first so that updateEncCorrectionGui sees it; with servo on,
        // correction shows unchecked.
        basicSetup.setServoMode(servoModeCheckBox.isSelected());
        updateEncCorrectionGui(true);
    }//GEN-LAST:event_servoModeCheckBoxActionPerformed

    private void posEncComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_posEncComboBoxActionPerformed
        // Without this guard, the reverts and refills done under the flag would run
        // handlePosEncChange again.
        if (m_inhibitGuiEvents)
            return;
        handlePosEncChange();
    }//GEN-LAST:event_posEncComboBoxActionPerformed

    private void posEncRotaryRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
        // Rotary is stored as 0 in the rotary/linear bits.
        basicSetup.setPositionEncRotaryLinear((short) 0);
    }//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

    private void posEncLinearRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
        // Linear stores the amplifier's full rotary/linear mask, matching the test in
        // enablePosEncTypeGui.
        short mask = MainApplication.progMgr.ampInUse.features
            .getPositionEncoderRotaryLinearMask();
        basicSetup.setPositionEncRotaryLinear(mask);
    }//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

    private void passiveModeCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
        // Only turning passive mode on asks for confirmation; turning it off is stored directly.
        if (passiveModeCheckBox.isSelected())
        {
            int response = CmeMsgBox
                .displayYesNoDialog(
                    basicSetup,
                    "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n"
                        + "The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n"
                        + "Do you want to continue?",
                    "Passive Load Feedback", JOptionPane.INFORMATION_MESSAGE);
            // Only a NO_OPTION answer reverts the box, and it returns before the model is changed;
            // any other answer continues.
            if (response == JOptionPane.NO_OPTION)
            {
                passiveModeCheckBox.setSelected(false);
                return;
            }
        }
        basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
        // Correction is cleared only when there is no motor encoder and the new passive setting
        // has made correction unavailable.
        if (basicSetup.isMotorEncoderNone()
            && !basicSetup.isEncoderCorrectionEnabled())
        {
            encCorrectionCheckBox.setSelected(false);
            basicSetup.setEncoderCorrection(false);
        }
        // The correction box is re-enabled or disabled from the model after the passive change.
        encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
    }//GEN-LAST:event_passiveModeCheckBoxActionPerformed

    /**
     * Gaining focus writes the rotary value, as a click does, when Rotary is selected.
     */
    private void posEncRotaryRadioButtonFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_posEncRotaryRadioButtonFocusGained
        if (posEncRotaryRadioButton.isSelected())
            basicSetup.setPositionEncRotaryLinear((short) 0);
    }//GEN-LAST:event_posEncRotaryRadioButtonFocusGained

    /**
     * Gaining focus writes the linear mask, as a click does, when Linear is selected.
     */
    private void posEncLinearRadioButtonFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_posEncLinearRadioButtonFocusGained

        // The mask is read every time, but it is written only when Linear is the selected button.
        short mask = MainApplication.progMgr.ampInUse.features
            .getPositionEncoderRotaryLinearMask();
        if (posEncLinearRadioButton.isSelected())
            basicSetup.setPositionEncRotaryLinear(mask);
    }//GEN-LAST:event_posEncLinearRadioButtonFocusGained

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox encCorrectionCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JComboBox<String> motorEncComboBox;
    private javax.swing.JLabel motorEncLabel;
    private javax.swing.JCheckBox passiveModeCheckBox;
    private javax.swing.JComboBox<String> posEncComboBox;
    private javax.swing.JLabel posEncLabel;
    private javax.swing.JRadioButton posEncLinearRadioButton;
    private javax.swing.JRadioButton posEncRotaryRadioButton;
    private javax.swing.JLabel posEncTypeLabel;
    private javax.swing.ButtonGroup rotaryLinearButtonGroup;
    private javax.swing.JCheckBox servoModeCheckBox;
    // End of variables declaration//GEN-END:variables

}
