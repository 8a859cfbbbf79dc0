/*
 * Drives the wizard's feedback-options page. It fills the motor-feedback, load-feedback and
 * hall-type lists from the drive in use, shows the wizard's encoder types, option bits, servo mode
 * and correction flags in the widgets, and writes user changes back through basicSetup. Each
 * showing rebuilds the page in initGui with m_inhibitGuiEvents set, so combo selections made by
 * code do not re-enter the change handlers. A motor-feedback change resets hall type, may rebuild
 * the load list and re-derives servo mode; a load-feedback change rewrites the load option bits
 * and forces servo mode on for any type other than 0. The primary/secondary radio buttons are kept
 * in step with per-type option bits through the two static maps, and isFeedbackSetupValid rejects
 * clashing selections with a warning dialog.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Basic Setup Wizard feedback options screen.
 */
public class BasicSetupStepFeedbk3 extends CME2Panel
{
    /**
     * Builds the widgets, caches whether motor and load feedback may choose an input source on the
     * drive in use, and makes sure a configured load encoder carries the extended-encoding bit in
     * both the saved and working settings.
     */
    public BasicSetupStepFeedbk3(BasicSetupWizard bs)
    {
        // Stored first because the extended-bit adjustment at the end of the constructor, and
        // every handler later on, read and write the wizard's settings through this reference.
        basicSetup = bs;
        // Must run before anything touches a widget, since every widget field stays null until it
        // returns; it creates the components, wires their listeners and sets up the layout.
        initComponents();
        setName("BasicSetupStepFeedbk3");
        // Read once here and never refreshed; initGui uses the cached flags on every showing to
        // decide whether the port radio buttons are visible at all.
        motorInputSourceAvailable =
            MainApplication.progMgr.ampInUse.features.shouldStepperHaveInputSourceChoiceForMotorFeedback();
        loadInputSourceAvailable =
            MainApplication.progMgr.ampInUse.features.shouldStepperHaveInputSourceChoiceForLoadFeedback();
        // The condition handed to the debug helper is true when the drive in use lacks extended
        // position-encoder capability; nothing here depends on its result.
        DebugUtilities.printDebugMessage(!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable(),
                ">>>> Something wrong! Stepper Plus drives should support extended load encoding!");
        // load encoder settings use the extended encoding bit
        if (((basicSetup.savedLoadEncAndSettings & 0x1000) == 0) &&
                (basicSetup.getLoadEnc() != 0))
        {
            // Reached only when a load encoder is configured (type not 0) and bit 0x1000 is still
            // clear in the saved settings; a load type of 0 leaves both values untouched.
            DebugUtilities.printDebugMessage(">>>> Setting extended bit for load encoder!");
            // Both the saved and the working copy get the bit: handlePosEncChange chooses its
            // decode mask from the saved value's own encoding, so the two copies must agree.
            // Example: a saved value of 0x0005 becomes 0x1005.
            basicSetup.savedLoadEncAndSettings |= 0x1000;
            basicSetup.loadEncAndSettings |= 0x1000;
        }
    }

    /**
     * Overridden only to be final: the constructor calls setName, and a final method cannot be
     * replaced by a subclass whose own fields are not yet set up when the constructor runs.
     */
    @Override
    public final void setName(String name)
    {
        super.setName(name);
    }

    /**
     * Rebuilds the page on every showing, before super.setVisible, so lists and selections match
     * the wizard's current values at the moment the panel appears rather than at construction
     * time.
     */
    @Override
    public void setVisible(boolean b)
    {
        if (b)
        {
            initGui();
            // add Key Listeners
            addKeyListeners(getComponents());
        }
        else
        {
            // remove all key listeners
            // it is not important to listen to childs here
            // since we will listen to them again when this panel is displayed again
            removeKeyListeners(getComponents());
        }

        // Called last in both branches, so the panel only becomes visible once its widgets have
        // been rebuilt and its key listeners attached.
        super.setVisible(b);
    }

    /**
     * Rebuilds the whole page from the wizard's values. The order matters: the load list depends
     * on the motor encoder, which the first step may reset; adjustLoadEncoder may clear the load
     * encoder that setLoadInputSource then reads; initHalls may force hall type and servo mode
     * before the widgets that show them are refreshed.
     */
    private void initGui()
    {
        // Set for the whole rebuild because JComboBox.setSelectedItem fires an ActionEvent; with
        // the flag set, the combo handlers return at once instead of treating the code's own
        // selections as user edits.
        m_inhibitGuiEvents = true;
        // When the drive offers no port choice the buttons are hidden, and setMotorInputSource and
        // setLoadInputSource return early, so the hidden buttons are never enabled or selected.
        mtrPriRadioButton.setVisible(motorInputSourceAvailable);
        mtrSecRadioButton.setVisible(motorInputSourceAvailable);
        loadPriRadioButton.setVisible(loadInputSourceAvailable);
        loadSecRadioButton.setVisible(loadInputSourceAvailable);

        // Runs first because it may replace an encoder missing from the list with type 1, and
        // every later step reads the motor encoder.
        initMotorEncoderComboBox();
        setMotorInputSource();
        // Built only after the motor encoder is settled: motor types 1 and 6 reduce the load list
        // to the single entry None.
        setupLoadEncoderComboBox();
        // With false it only corrects the wizard's load values and the combo selection; the
        // refresh calls its true form would make are issued right after, in this method.
        adjustLoadEncoder(false);
        setLoadInputSource();
        updatePosEncGui();
        enablePosEncTypeGui();
        updatePassiveGui();
        // initHalls may force hall type 1 or 0 and switch servo mode on, so the hall-correction,
        // servo-mode and correction widgets are refreshed only after it.
        initHalls();
        updateHallCorrection();
        updateServoModeGui();
        // false keeps the stored correction flag even if the box ends up disabled; only the
        // display follows the wizard here.
        updateEncCorrectionGui(false);
        m_inhibitGuiEvents = false;
    }

    /**
     * The servo-mode box is enabled only when hall type is 0, the motor encoder is not type 1 and
     * the load encoder is 0. Its check state always mirrors the wizard, enabled or not, so a
     * forced setting stays visible while the user cannot change it.
     */
    private void updateServoModeGui()
    {
        boolean servoMode = basicSetup.isServoMode();
        // Enable/disable servo mode
        boolean hallsNone = (basicSetup.getHallType() == 0);
        boolean motorEncoderSelected = (basicSetup.getMotorEncoder() != 1);
        boolean loadEncoderSelected = (basicSetup.getLoadEnc() != 0);
        // Debug-only consistency check; it prints a message and changes nothing, whatever the
        // combination found.
        if (MainApplication.isDebug)
        {
            if (!servoMode && (!hallsNone || loadEncoderSelected))
            {
                // error in the program logic - servo mode is OFF when we have halls or load encoder selected
                System.out.println(">>>> Servo mode is OFF when either halls or load encoder is not NONE");
            }
            else if (servoMode && hallsNone && !motorEncoderSelected)
            {
                // error in the program logic - servo mode is ON when halls are NONE and no motor encoder is selected
                System.out.println(">>>> Servo mode is ON when neither halls nor motor encoder is selected");
            }
        }
        // Example: halls 0, motor type 9 and load 0 give an enabled box; any nonzero load type
        // disables it, and handlePosEncChange has already forced servo mode on by then.
        servoModeCheckBox.setEnabled(hallsNone && motorEncoderSelected && !loadEncoderSelected);
        servoModeCheckBox.setSelected(servoMode);
    }

    /**
     * The correction box is enabled only when the wizard reports correction available and hall
     * type is 0. With withUpdate true, a disabled box also clears the wizard's correction flag;
     * with false the flag stays and only the display follows it.
     */
    private void updateEncCorrectionGui(boolean withUpdate)
    {
        encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled() &&
                (basicSetup.getHallType() == 0));
        if (withUpdate && !encCorrectionCheckBox.isEnabled())
        {
            encCorrectionCheckBox.setSelected(false);
            basicSetup.setEncoderCorrection(false);
        }
        else
        {
            // Correction and servo mode exclude each other on screen: a set correction flag shows
            // as unchecked while servo mode is on.
            encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
        }
    }

    /**
     * Shows the hall-phase correction box only for hall type 1 with a motor encoder present.
     * JCheckBox.setSelected fires no ActionEvent, so hiding the box clears only its check state;
     * the wizard's hall-correction flag keeps its value.
     */
    private void updateHallCorrection()
    {
        // hall correction is only possible if motor has any encoder (digital or analog) and halls are in digital mode
        boolean visible = !basicSetup.isMotorEncoderNone() &&
                basicSetup.getHallType() == 1;
        hallPhaseCorrectionCheckBox.setVisible(visible);
        // if checkbox becomes hidden, clear its state
        hallPhaseCorrectionCheckBox.setSelected(visible ? basicSetup.isHallCorrectionSet() : false);
    }

    /**
     * Builds the motor-feedback list from the drive's standard types, merges the primary and
     * secondary incremental entries into one, drops types this page never offers, corrects the
     * wizard's encoder if it has no entry, then selects it. Example: [Primary Incremental,
     * Secondary Incremental, Resolver] with no plain Incremental becomes [Incremental, Resolver]
     * for a rotary motor.
     */
    private void initMotorEncoderComboBox()
    {
        String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
        // See if have multiple incremental encoder types.
        // If the incremental encoder format is not available
        // then replace it by an already available incremental type.
        boolean isIncrementalAvailable = isEncoderAvailable(encTypes, "Incremental");
        if (isEncoderAvailable(encTypes, "Primary Incremental"))
        {
            encTypes = isIncrementalAvailable ? basicSetup.removeItemFromList(encTypes, "Primary Incremental") :
                    basicSetup.changeItemOnList(encTypes, "Primary Incremental", "Incremental");
            // Either branch leaves a plain Incremental entry in the list, so a secondary
            // incremental entry found next is removed rather than renamed.
            isIncrementalAvailable = true;
        }
        if (isEncoderAvailable(encTypes, "Secondary Incremental"))
        {
            encTypes = isIncrementalAvailable ? basicSetup.removeItemFromList(encTypes, "Secondary Incremental") :
                    basicSetup.changeItemOnList(encTypes, "Secondary Incremental", "Incremental");
        }
        // The SSI entry is kept when the current motor encoder is type 12 or the drive reports
        // full SSI support; otherwise it is removed so it cannot be newly chosen.
        if (isEncoderAvailable(encTypes, (short) 12))
        {
            if ((basicSetup.getMotorEncoder() != 12) &&
                    !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
            {
                encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
            }
        }
        // These five entries are removed for every drive and motor, whatever the feature table
        // reports.
        encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
        encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
        encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog Tachometer");
        // for linear motors remove many encoders that are even availiable in stepper plus config
        if (basicSetup.isMotorLinear())
        {
            // Linear motors lose a further fixed set of entries on top of the ones removed for
            // every motor.
            encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Wire Saving Incr.");
            encTypes = basicSetup.removeItemFromList(encTypes, "HIWIN Wire Saving Incr.");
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
            encTypes = basicSetup.removeItemFromList(encTypes, "Sankyo");

            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II, V, 7 Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");

            encTypes = basicSetup.removeItemFromList(encTypes, "Tamagawa Abs. TS5643");

            encTypes = basicSetup.removeItemFromList(encTypes, "Incremental E");

            encTypes = basicSetup.removeItemFromList(encTypes, "Copley Serial Resolver");
            encTypes = basicSetup.removeItemFromList(encTypes, "Resolver");

            encTypes = basicSetup.removeItemFromList(encTypes, "Mitsubishi Absolute");
            encTypes = basicSetup.removeItemFromList(encTypes, "S Type");

            // When the servo tube feature applies, the list is replaced by the drive's servo tube
            // types minus Analog Sin/Cos; this starts from a separate list, so none of the
            // removals above apply to it.
            if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode()))
            {
                encTypes = basicSetup.removeItemFromList(
                        MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(),
                        "Analog Sin/Cos");
            }
        }
        // The combo is filled before the encoder is corrected and selected, so the final
        // setSelectedItem can find the entry; its ActionEvent is ignored because initGui holds
        // m_inhibitGuiEvents.
        Utility.setupEncoderComboBox(motorEncComboBox, encTypes);
        // make sure that motor set up in basic setup wizard has a valid encoder selected
        changeMotorEncoderIfNotAvailable(encTypes);
        // init the encoder combo box
        motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(
                basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions(), true));
    }

    /**
     * Falls back to type 1 with options 0 and down-shift "0" when the wizard's encoder has no
     * entry in the list. Type 6 is checked as type 1, so a hall-velocity encoder is kept whenever
     * the incremental entry exists.
     */
    private void changeMotorEncoderIfNotAvailable(String[] encTypes)
    {
        if (!isEncoderAvailable(encTypes, basicSetup.getMotorEncoder()))
        {
            // drive does not have this encoder - pick Incremental as default
            basicSetup.setMotorEncoder((short) 1);
            // this is incremental encoder - make options 0 and downshift = 0
            basicSetup.setMotorEncoderOptions(0);
            basicSetup.m_motorEncoderDownShift = "0";
        }
    }

    /**
     * Syncs the motor radio buttons, then writes the chosen port into the option bits. Its only
     * caller runs with m_inhibitGuiEvents set, so handleInputSourceChanged returns at once there
     * and only the buttons change.
     */
    private void setMotorInputSourceAndUpdateOptions()
    {
        setMotorInputSource();
        // make sure that configuration bits for multiport encoders are up-to-date
        handleInputSourceChanged(false, mtrSecRadioButton.isSelected());
    }

    /**
     * Derives the motor port buttons from the wizard's encoder. Types without a choice disable
     * both and clear the group; types 0 and 3 each select the port tied to them; others allow
     * Secondary only for type 5 or when the drive permits, and select it when the type's mapped
     * secondary bits are set.
     */
    private void setMotorInputSource()
    {
        if (!motorInputSourceAvailable)
        {
            return;
        }
        boolean canBeOnSecondary = false;
        short motorEnc = basicSetup.getMotorEncoder();
        if (!inputSourceAvailableForEncoder(motorEnc, true))
        {
            // Hall velocity, No encoder etc disable switches
            mtrPriRadioButton.setEnabled(false);
            mtrSecRadioButton.setEnabled(false);
            // ButtonGroup.clearSelection leaves neither button selected, which
            // isFeedbackSetupValid treats as no input-source clash.
            motorInputSourceButtonGroup.clearSelection();
        }
        else
        {
            if ((motorEnc == 0) ||
                    (motorEnc == 3))
            {
                // For the dual encoders the input source follows the encoder type
                mtrPriRadioButton.setEnabled(true);
                mtrSecRadioButton.setEnabled(true);
                // Type 0 is tied to Primary and type 3 to Secondary; handleInputSourceChanged
                // swaps between these two types when the user picks the other port.
                if (motorEnc == 0)
                {
                    mtrPriRadioButton.setSelected(true);
                }
                else
                {
                    mtrSecRadioButton.setSelected(true);
                }
            }
            else
            {
                mtrPriRadioButton.setEnabled(true);
                // Type 5 always allows Secondary, whatever the drive's feature table says for it.
                if ((motorEnc == 5) ||
                        MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput(motorEnc))
                {
                    canBeOnSecondary = true;
                }
                if (canBeOnSecondary)
                {
                    mtrSecRadioButton.setEnabled(true);
                    // Example: type 5 with options 0x3000000 has its mapped bit 0x2000000 set, so
                    // Secondary is selected; with 0x1000000 Primary is.
                    if (isSecondaryOptionSet(true, motorEnc))
                    {
                        mtrSecRadioButton.setSelected(true);
                    }
                    else
                    {
                        mtrPriRadioButton.setSelected(true);
                    }
                }
                else
                {
                    // Secondary is disabled and Primary forced, so a secondary selection left from
                    // a previous encoder cannot stay shown.
                    mtrSecRadioButton.setEnabled(false);
                    mtrPriRadioButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Builds the load-feedback list. Unlike the motor list, Primary Incremental is renamed
     * whenever present and a Secondary Incremental entry is then removed; with no primary entry
     * the secondary one is renamed instead. Example: [None, Primary Incremental, Secondary
     * Incremental] becomes [None, Incremental].
     */
    private void setupLoadEncoderComboBox()
    {
        String[] encTypes;
        if ((basicSetup.getMotorEncoder() == 1) ||
                (basicSetup.getMotorEncoder() == 6))
        {
            // Motor types 1 and 6 allow no load feedback, so None is the only entry;
            // updatePosEncGui then disables the combo because it holds a single item.
            encTypes = new String[]{"None"};
        }
        else
        {
            encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
            boolean isIncrementalAvailable = isEncoderAvailable(encTypes, "Primary Incremental");
            if (isIncrementalAvailable)
            {
                encTypes = basicSetup.changeItemOnList(encTypes, "Primary Incremental",
                        "Incremental");
            }
            
            if (isEncoderAvailable(encTypes, "Secondary Incremental"))
            {
                encTypes = isIncrementalAvailable ? basicSetup.removeItemFromList(encTypes,
                    "Secondary Incremental") : basicSetup.changeItemOnList(encTypes,
                    "Secondary Incremental", "Incremental");
            }
        }
        Utility.setupEncoderComboBox(posEncComboBox, encTypes);
    }

    /**
     * Clears the load encoder and its options when the motor is type 1 or 6, then selects the
     * combo entry for the wizard's load encoder; if that string is not in the list, a non-editable
     * JComboBox keeps its current selection. With updateGui true it also refreshes the load
     * widgets and input source.
     */
    private void adjustLoadEncoder(boolean updateGui)
    {
        if ((basicSetup.getMotorEncoder() == 1) ||
                (basicSetup.getMotorEncoder() == 6))
        {
            // Incremental or Hall Vel
            basicSetup.setPositionEnc((short) 0);
            // it is none encoder - make options 0
            basicSetup.setLoadEncoderOptions(0);
            // This selection fires an ActionEvent; the only caller passing true runs under
            // m_inhibitGuiEvents, so posEncComboBoxActionPerformed ignores it.
            if (updateGui)
            {
                posEncComboBox.setSelectedItem("None");
            }
        }
        // check that existing load encoder can be supported by Combo Box
        posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(),
                basicSetup.getLoadEncoderOptions(), true));
        // The refresh order follows initGui: enabled state of the combo, then rotary/linear
        // buttons, then port buttons, then passive box, each reading the load values corrected
        // above.
        if (updateGui)
        {
            updatePosEncGui();
            enablePosEncTypeGui();
            // Reached with the inhibit flag set, so only the load port buttons are updated;
            // handleInputSourceChanged returns before touching type or options.
            setLoadInputSourceAndUpdateOptions();
            updatePassiveGui();
        }
    }

    /**
     * Called from posEncComboBoxActionPerformed without the inhibit flag, so there the chosen load
     * port is written into the option bits, or the port-bound load type is swapped.
     */
    private void setLoadInputSourceAndUpdateOptions()
    {
        setLoadInputSource();
        handleInputSourceChanged(true, loadSecRadioButton.isSelected());
    }

    /**
     * Load counterpart of setMotorInputSource: here the port-bound pair is types 1 (Primary) and 3
     * (Secondary) rather than 0 and 3, and type 0 is among the types with no port choice.
     */
    private void setLoadInputSource()
    {
        if (!loadInputSourceAvailable)
        {
            return;
        }
        boolean canBeOnSecondary = false;
        short loadEnc = basicSetup.getLoadEnc();
        if (!inputSourceAvailableForEncoder(loadEnc, false))
        {
            // No encoder etc disable switches
            loadPriRadioButton.setEnabled(false);
            loadSecRadioButton.setEnabled(false);
            loadInputSourceButtonGroup.clearSelection();
        }
        else
        {
            if ((loadEnc != 1) &&
                    (loadEnc != 3))
            {
                loadPriRadioButton.setEnabled(true);
                // As on the motor side, type 5 always allows Secondary regardless of the drive's
                // feature table.
                if ((loadEnc == 5) ||
                        MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput(loadEnc))
                {
                    canBeOnSecondary = true;
                }
                if (canBeOnSecondary)
                {
                    loadSecRadioButton.setEnabled(true);
                    // Reads the load map and the wizard's load options, so a load option value
                    // with the type's secondary bits set selects Secondary.
                    if (isSecondaryOptionSet(false, loadEnc))
                    {
                        loadSecRadioButton.setSelected(true);
                    }
                    else
                    {
                        loadPriRadioButton.setSelected(true);
                    }
                }
                else
                {
                    loadSecRadioButton.setEnabled(false);
                    loadPriRadioButton.setSelected(true);
                }
            }
            else
            {
                // For the dual encoders the input source follows the encoder type
                loadPriRadioButton.setEnabled(true);
                loadSecRadioButton.setEnabled(true);
                if (loadEnc == 1)
                {
                    loadPriRadioButton.setSelected(true);
                }
                else
                {
                    loadSecRadioButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Fills the hall list for the motor type, repairs inconsistent hall settings in the wizard,
     * and selects the resulting hall type.
     */
    private void initHalls()
    {
        String[] hallTypes = MainApplication.progMgr.ampInUse.features.getAmpSupportedHallTypes(basicSetup.getMotorType());
        Utility.setupComboBox(hallTypeComboBox, hallTypes);
        // NOT possible combination of None Halls and Hall Vel - make halls Digital immediately.
        if (basicSetup.getHallType() == 0 &&
                basicSetup.getMotorEncoder() == 6)
        {
            if (MainApplication.isDebug)
            {
                System.out.println(">>>> Incosistency: Halls is None when motor encoder is Hall Velocity. Force halls to Digital.");
            }
            // The phase mode is read before setHallType and re-applied after it when it was 7, so
            // that value stays in effect across the hall change.
            short phaseMode = basicSetup.getPhaseMode();
            basicSetup.setHallType((short) 1);
            if (phaseMode == 7)
            {
                basicSetup.setPhaseMode(phaseMode);
            }
        }
        // check that Hall Type is valid
        String hallTypeStr = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
        // Validation runs after the forcing above, so a forced hall type 1 is still reset to 0 if
        // this drive's list lacks its string.
        boolean found = false;
        for (String type : hallTypes)
        {
            if (hallTypeStr.equals(type))
            {
                found = true;
                break;
            }
        }
        if (!found)
        {
            if (MainApplication.isDebug)
            {
                // value of hall type is not valid for this drive platform
                System.out.println(String.format(">>>> Incorrect value of halls %s. Will be changed to NONE.",
                        basicSetup.getHallType()));
            }
            // An unsupported hall type becomes 0 rather than the first listed entry.
            basicSetup.setHallType((short) 0);
        }
        short hallType = basicSetup.getHallType();
        // Nonzero halls require servo mode, so it is switched on here; servo mode with hall type 0
        // is left as it is.
        if ((hallType != 0) && !basicSetup.isServoMode())
        {
            // any Halls imply servo mode
            if (MainApplication.isDebug)
            {
                System.out.println(">>>> Servo mode in basic setup should be ON if we have halls. Will be changed.");
            }
            basicSetup.setServoMode(true);
        }
        // Uses the hall type settled above; the ActionEvent this fires is ignored because initGui
        // holds m_inhibitGuiEvents.
        hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(hallType));
        updateHallsGui();
    }

    /**
     * The hall combo and its label are enabled only when the wizard allows halls and there is more
     * than one entry to choose from.
     */
    private void updateHallsGui()
    {
        boolean enabled = basicSetup.isHallsEnabled() && (hallTypeComboBox.getItemCount() > 1);
        hallTypeComboBox.setEnabled(enabled);
        hallTypeLabel.setEnabled(enabled);
    }

    /**
     * A single-entry load list, such as the lone None for motor types 1 and 6, disables both combo
     * and label.
     */
    private void updatePosEncGui()
    {
        posEncLabel.setEnabled(posEncComboBox.getItemCount() > 1);
        posEncComboBox.setEnabled(posEncComboBox.getItemCount() > 1);
    }

    /**
     * Passive mode applies only with a load encoder (type not 0); the box always mirrors the
     * wizard's flag, enabled or not.
     */
    private void updatePassiveGui()
    {
        boolean passiveEnabled = basicSetup.getLoadEnc() != 0;
        passiveModeCheckBox.setEnabled(passiveEnabled);
        passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
    }

    /**
     * Returns false for types whose port cannot be chosen; every other type returns true. The
     * motor and load sets differ: type 1 is fixed for the motor but switchable for the load, and
     * type 0 the reverse.
     */
    private boolean inputSourceAvailableForEncoder(short encType, boolean isMotor)
    {
        if (isMotor)
        {
            switch (encType)
            {
                case 1:
                case 2:
                case 6:
                case 16:
                case 24:
                case 29:
                    // Encoder type without choice of input source
                    return false;
            }
        }
        else
        {
            switch (encType)
            {
                case 0:
                case 2:
                case 4:
                case 7:
                case 16:
                case 29:
                    // Encoder type without choice of input source
                    return false;
            }
        }
        return true;
    }

    /**
     * Looks up the type's secondary bit pattern in the motor or load map and tests that all of its
     * bits are set in the matching options. Types missing from the map always give false, so the
     * port setters select Primary for them.
     */
    private boolean isSecondaryOptionSet(boolean motor, short encType)
    {
        Map<Short, Integer> typeToOption = motor ? motorEncPrimarySecondaryOption : loadEncPrimarySecondaryOption;
        boolean result = false;
        if (typeToOption.containsKey(encType))
        {
            int options = motor ? basicSetup.getMotorEncoderOptions() : basicSetup.getLoadEncoderOptions();
            int val = typeToOption.get(encType);
            result = ((options & val) == val);
        }
        return result;
    }

    /**
     * Writes a port choice into the wizard. Port-bound pairs swap type instead (load 1 and 3,
     * motor 0 and 3); type 5 gets a whole options value; motor type 24 is only re-applied; any
     * other type has its primary/secondary mask cleared and, for Secondary, set again. Nothing
     * happens while m_inhibitGuiEvents is set.
     */
    private void handleInputSourceChanged(boolean isLoad, boolean isSecondary)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        short encType = isLoad ? basicSetup.getLoadEnc() : basicSetup.getMotorEncoder();
        // if using primary / seconadary port for dual incremental encoder or SSI encoder - 
        // encoder type is assigned accordingly
        if (isLoad)
        {
            // if selecting dual encoder, encoder type is set accordingly
            if ((encType == 1) && isSecondary)
            {
                // Example: load type 1 with Secondary chosen becomes type 3, and Primary on type 3
                // turns it back to 1; only the type changes and the options are left as they were.
                basicSetup.setPositionEnc((short) 3);
                return;
            }
            if ((encType == 3) && !isSecondary)
            {
                basicSetup.setPositionEnc((short) 1);
                return;
            }
            if (encType == 5)
            {
                // Replaces the whole options value: 50331648 is 16777216 plus 33554432, the bit
                // both maps hold for type 5, so isSecondaryOptionSet reads the choice back. Any
                // other option bits are dropped.
                basicSetup.setLoadEncoderOptions(isSecondary ? 
                        50331648 : 16777216);
                return;
            }
        }
        else
        {
            if (encType == 24)
            {
                // Returns after re-setting the same type, so no port bit is written for motor type
                // 24.
                basicSetup.setMotorEncoder(encType);
                return;
            }
            // if selecting dual encoder, encoder type is set accordingly
            if ((encType == 0) && isSecondary)
            {
                // Example: motor type 0 with Secondary chosen becomes type 3, and Primary on type
                // 3 turns it back to 0, mirroring how setMotorInputSource ties these types to
                // ports.
                basicSetup.setMotorEncoder((short) 3);
                return;
            }
            if ((encType == 3) && !isSecondary)
            {
                basicSetup.setMotorEncoder((short) 0);
                return;
            }
            if (encType == 5)
            {
                basicSetup.setMotorEncoderOptions(isSecondary ? 
                        50331648 : 16777216);
                return;
            }
        }

        // The mask for the type comes from AmplifierConstants; the options are read fresh so bits
        // outside the mask are preserved.
        int mask = AmplifierConstants.getPrimarySecondryBitMask(encType);
        // Get primary/secondary selection from the encoder options
        int options = (isLoad) ? basicSetup.getLoadEncoderOptions() : basicSetup.getMotorEncoderOptions();
        // Example: options 0x5 with mask 0x4: clearing gives 0x1, then Secondary sets it back to
        // 0x5 while Primary leaves 0x1. Bits outside the mask never change.
        if (isSecondary)
        {
            // clear previous setting and set secondary
            options &= ~mask;
            options |= mask;
        }
        else
        {
            // clear previous setting
            options &= ~mask;
        }
        if (isLoad)
        {
            basicSetup.setLoadEncoderOptions(options);
        }
        else
        {
            basicSetup.setMotorEncoderOptions(options);
        }
    }

    /**
     * Rotary writes 0; Linear writes the rotary/linear mask, whose bit position depends on whether
     * the wizard's load settings use extended encoding. Ignored while m_inhibitGuiEvents is set.
     */
    private void handleLoadFeedbackTypeChanged(boolean isRotary)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        short mask = isRotary ? (short) 0 :
                AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.
                isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings()));
        basicSetup.setPositionEncRotaryLinear(mask);

    }

    /**
     * Case-insensitive linear search through the list; an empty array gives false.
     */
    private boolean isEncoderAvailable(String[] encOptions, String encString)
    {
        for (String encOption : encOptions)
        {
            if (encOption.compareToIgnoreCase(encString) == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a type to its display string using the wizard's motor options, whichever list is
     * searched; type 6 is looked up as type 1, so hall velocity is found wherever the incremental
     * entry is.
     */
    private boolean isEncoderAvailable(String[] encOptions, short encType)
    {
        // hall velocity is looked up as incremental
        if (encType == 6)
        {
            encType = 1;
        }
        return isEncoderAvailable(encOptions, AmplifierConstants.getEncoderTypeString(
                encType, basicSetup.getMotorEncoderOptions(), true));
    }

    /**
     * Load encoder 0 disables and clears the rotary/linear buttons. Otherwise Linear is offered
     * only if the encoder supports it; if not, Rotary is selected and the wizard's rotary/linear
     * value set to 0. When Linear is allowed, the selection follows whether all bits of the linear
     * mask are set.
     */
    private void enablePosEncTypeGui()
    {
        boolean enabled = basicSetup.getLoadEnc() != 0;
        posEncTypeLabel.setEnabled(enabled);
        posEncRotaryRadioButton.setEnabled(enabled);
        posEncLinearRadioButton.setEnabled(enabled);
        if (!enabled)
        {
            // ButtonGroup.clearSelection shows neither choice while no load encoder exists; the
            // wizard's value is not changed here.
            loadFeedbackTypeButtonGroup.clearSelection();
        }
        else
        {
            posEncLinearRadioButton.setEnabled(AmplifierConstants.doesEncoderSupportLinear(basicSetup.getLoadEnc()));
            if (!posEncLinearRadioButton.isEnabled())
            {
                // load encoder can only be rotary
                posEncRotaryRadioButton.setSelected(true);
                basicSetup.setPositionEncRotaryLinear((short) 0);
            }
            else
            {
                short linMask = AmplifierConstants.
                        getPositionEncoderRotaryLinearMask(AmplifierConstants.
                        isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings()));

                // Example with a mask of 0x80: settings 0x1085 give 0x1085 & 0x80 = 0x80, equal to
                // the mask, so Linear is selected; settings 0x1005 give 0 and Rotary.
                if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask)
                {
                    posEncLinearRadioButton.setSelected(true);
                }
                else
                {
                    posEncRotaryRadioButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Applies a new motor encoder type and reconciles everything that depends on it: default
     * option bits, PWM input config, saved options, hall type, load list, servo mode and
     * correction. Its caller holds m_inhibitGuiEvents, so combo selections made here do not
     * re-enter their handlers.
     */
    private void handleMotorEncChange(short encType)
    {
        // evaluate if we shall have Hall Velocity when we have halls!
        if ((basicSetup.getHallType() != 0) &&
                (encType == 1) && basicSetup.hallVelCapable &&
                // if we have back EMF capability - use it!
                (!basicSetup.backEmfCapable || AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState())))
        {
            // Type 1 is stored as 6 when halls are set, the drive is hall-velocity capable, and it
            // either lacks back-EMF capability or the flash desired state is position or CAN.
            // Example: hall type 1, hall-velocity capable, no back-EMF turns 1 into 6.
            encType = 6;
        }

        short oldEnc = basicSetup.getMotorEncoder();
        // Type 6 is compared as 1, matching how isEncoderAvailable looks it up, so the previous
        // string is taken from the incremental type.
        if (oldEnc == 6)
        {
            oldEnc = 1;
        }
        // The selected string, not encType, decides whether options are reset; reselecting the
        // entry that is already current keeps the existing options and down-shift.
        String encString = (String) motorEncComboBox.getSelectedItem();
        String previousStringType = AmplifierConstants.getEncoderTypeString(
                oldEnc, basicSetup.getMotorEncoderOptions(), true);
        if (!encString.equals(previousStringType))
        {
            // Options restart from 0 for a new encoder. The motor port button tested below still
            // shows the previous encoder's port, because setMotorInputSource runs only after this
            // method returns.
            int options = 0;
            switch (encType)
            {
                // Example: a drive with both loss detection and index-error ignore gives 1 | 4 =
                // 5; with neither, options stay 0.
                case 0:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
                    {
                        options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
                    {
                        // for quad encoder ignore index error by default
                        options |= 4;
                    }
                    break;

                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable())
                    {
                        options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable())
                    {
                        // for quad encoder ignore index error by default
                        options |= 4;
                    }
                    break;

                // The debug check expects only the Copley Serial Resolver entry here. 0x2000000 is
                // the secondary bit both maps hold for type 5, so a secondary port gives
                // 0x3000000.
                case 5:
                    if (MainApplication.isDebug &&
                            (!encString.equals("Copley Serial Resolver")))
                    {
                        System.out.println(String.format("Incorrect motor encoder %s", encString));
                    }
                    options = 16777216;
                    if (mtrSecRadioButton.isSelected())
                    {
                        options |= 0x2000000;
                    }
                    break;

                // The secondary values set for types 11, 12, 13, 14, 18, 21, 22, 23, 26, 27 and 28
                // equal the bits in motorEncPrimarySecondaryOption, so setMotorInputSource reads
                // the port back from them.
                case 11:
                    if (mtrSecRadioButton.isSelected())
                    {
                        options = 131072;
                    }
                    break;

                case 12:
                    if (mtrSecRadioButton.isSelected())
                    {
                        options = 33554432;
                    }
                    break;

                case 13:
                    if (mtrSecRadioButton.isSelected())
                    {
                        options = 268435456;
                    }
                    // 0x20000 is set for type 13 on either port, on top of the secondary bit.
                    options |= 0x20000;
                    break;

                case 14:
                    // determine Nikon Absolute A encoder sub type
                    options = AmplifierConstants.getNikonAsubType(encString);
                    // 0x20000000 equals 536870912, the map's secondary bit for type 14, and is
                    // ORed onto the sub-type value.
                    if (mtrSecRadioButton.isSelected())
                    {
                        options |= 0x20000000;
                    }
                    break;

                case 15:
                    // Example: the Incremental E entry gives 1 and any other string of type 15
                    // gives 0; the hall switch below reads this value.
                    options = encString.equals("Incremental E") ? 1 : 0;
                    break;

                case 18:
                    if (mtrSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 0x10000000;
                    }
                    break;

                case 19:
                    // isLoad false means only the motor port button is consulted for the secondary
                    // bit.
                    options = getYaskawaSigmaEncoderOptions(encString, false);
                    break;

                case 21:
                    // initialize default options when we select a wire saving encoder
                    if (mtrSecRadioButton.isSelected())
                    {
                        // 16 marks the secondary port for type 21; 0x30000 is added for the HIWIN
                        // entry on either port, so a secondary HIWIN gives 0x30010.
                        options = 16;
                    }
                    if (encString.equals("HIWIN Wire Saving Incr."))
                    {
                        options |= 0x30000;
                    }
                    break;

                case 22:
                    if (mtrSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 2;
                    }
                    break;

                case 23:
                    if (mtrSecRadioButton.isSelected())
                    {
                        options = 1;
                    }
                    break;

                // Rewrites the PWM input config instead of the options, which stay 0: the low
                // byte, 0x100 and 0x1000 are cleared and 0x200 set. Example: 0x11A5 becomes
                // 0x0200.
                case 24:
                    // check if we have PWM encoder selected
                    short cfg = basicSetup.getPwmInputCfg();                    
                    // and remove it
                    cfg &= ~0xff;
                    cfg &= ~0x100;
                    cfg &= ~0x1000;
                    cfg |= 0x200;
                    // save corrected config
                    basicSetup.setPwmInputCfg(cfg);                        
                    break;

                case 26:
                    if (mtrSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 1;
                    }
                    break;

                case 27:
                    if (mtrSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 0x10000;
                    }
                    break;

                case 28:
                    if (mtrSecRadioButton.isSelected())
                    {
                        options = 1;
                    }
                    break;

                case 29:
                    // share encoder command with other axis name
                    options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
                    break;

                default:
                    break;
            }

            // Down-shift is reset to "0" together with the options whenever the encoder string
            // changes.
            basicSetup.setMotorEncoderOptions(options);
            basicSetup.m_motorEncoderDownShift = "0";
        }
        // The type is stored even when the string matched and the previous options were kept.
        basicSetup.setMotorEncoder(encType);
        // When the previous encoder's string was Tertiary Incremental and the new type is not 24,
        // bit 0x200 is cleared from the PWM input config, undoing what case 24 sets.
        if (previousStringType.equals("Tertiary Incremental"))
        {
            // if this is the only PWM encoder, we should clear it out from configuration
            if (encType != 24)
            {
                // remove from the config too
                basicSetup.setPwmInputCfg((short) (basicSetup.getPwmInputCfg()
                        & ~0x200));
            }
        }

        // Returning to the encoder the wizard started with restores its saved options, replacing
        // the defaults just built; type 6 is again compared as 1.
        short savedEnc = basicSetup.savedMotorEnc;
        if (savedEnc == 6)
        {
            savedEnc = 1;
        }
        if (encString.equals(AmplifierConstants.getEncoderTypeString(savedEnc,
                basicSetup.savedMotorEncoderOptions, true)))
        {
            basicSetup.setMotorEncoderOptions(basicSetup.savedMotorEncoderOptions);
        }

        boolean forceDigitalHalls = false;
        boolean forceNoHalls = false;
        // Some types force hall type 0, others hall type 1; every type not listed leaves the hall
        // type as it is.
        switch (encType)
        {
            case 5:
            case 11:
            case 12:
            case 13:
            case 17:
            case 18:
            case 20:
            case 22:
            case 23:
            case 26:
            case 27:
            case 28:
                forceNoHalls = true;
                break;

            case 14:
                // check the Nikon encoder sub type
                int options = basicSetup.getMotorEncoderOptions();
                // The sub-type sits in bits 24 to 27. Example: options 0x23000000 mask to
                // 0x03000000 and shift to 3, which forces hall type 1.
                options = (options & 0xf000000) >> 24;
                if (options == 3)
                {
                    forceDigitalHalls = true;
                }
                break;

            case 15:
                // Reads the options after any saved-options restore, so a restored value other
                // than 1 forces hall type 0.
                if (basicSetup.getMotorEncoderOptions() == 1)
                {
                    forceDigitalHalls = true;
                }
                else
                {
                    forceNoHalls = true;
                }
                break;

            case 19:
                // Only the Sigma II Inc. entry keeps halls, as hall type 1; any other type 19
                // entry forces 0.
                if (encString.equalsIgnoreCase("Yaskawa Sigma II Inc."))
                {
                    forceDigitalHalls = true;
                }
                else
                {
                    forceNoHalls = true;
                }
                break;

            case 21:
                forceDigitalHalls = true;
                break;
                
            default:
                break;
        }

        if (forceDigitalHalls || forceNoHalls)
        {
            // MotorHallTypeStrings is indexed by hall type, and only 0 or 1 reach it here; the
            // combo's ActionEvent is ignored under the caller's inhibit flag.
            basicSetup.setHallType(forceNoHalls ? (short) 0 : (short) 1);
            hallTypeComboBox.setSelectedItem(
                    AmplifierConstants.MotorHallTypeStrings[basicSetup.getHallType()]);
            if (forceDigitalHalls)
            {
                // Make sure servo mode is ON when we have halls (implicitly)
                basicSetup.setServoMode(true);
            }
        }
        // Refreshed after any forcing above, so the combo's enabled state and the hall-correction
        // box match the new hall type.
        updateHallsGui();
        updateHallCorrection();
        // rebuild the load encoder list when switching to/from incremental or hall velocity
        if ((oldEnc == 1) || (encType == 1) ||
                (encType == 6))
        {
            // Rebuilt when moving from or to type 1 or 6, since those reduce the load list to
            // None; adjustLoadEncoder(true) then clears the load encoder if the new motor type
            // requires it.
            setupLoadEncoderComboBox();
            adjustLoadEncoder(true);
        }
        // servo mode should be off for basic incremental
        if (encType == 1)
        {
            // Only type 1 clears servo mode; type 6 and all others keep the wizard's current
            // value.
            basicSetup.setServoMode(false);
        }
        updateServoModeGui();
        // enable encoder correction if
        // - no halls
        // - no servo mode
        updateEncCorrectionGui(true);
    }

    /**
     * Builds options for type 19: 256 for the Sigma II Inc. entry, plus 0x200 when the chosen
     * side's Secondary button is selected. Example: load side, Secondary, Sigma II Inc. gives
     * 0x300. 0x200 is 512, the maps' secondary bit for type 19.
     */
    private int getYaskawaSigmaEncoderOptions(String encString, boolean isLoad)
    {
        int options = 0;
        if (encString.equals("Yaskawa Sigma II Inc."))
        {
            options = 256;
        }
        // in addition to this option, check if this encoder is selected on secondary port
        if (isLoad && loadSecRadioButton.isSelected())
        {
            // option that tells encoder is on the secondary port
            options |= 0x200;
        }
        else
        {
            if (!isLoad && mtrSecRadioButton.isSelected())
            {
                options |= 0x200;
            }
        }
        return options;
    }

    /**
     * Applies the load combo's selection: type and extended option, default or saved options,
     * rotary/linear widgets, passive mode and servo mode. Its caller has already set the load port
     * opposite the motor's, so the Secondary button read here reflects that choice.
     */
    private void handlePosEncChange()
    {
        String encString = (String) posEncComboBox.getSelectedItem();
        // The conversion takes the Secondary button as input, so the resulting type may depend on
        // the port.
        short encType = AmplifierConstants.convertPosEncString(encString, loadSecRadioButton.isSelected());
        // If position encoder getting bigger encoder values, shift and
        // add high bits as appropriate into EncAndSettings bits
        short linRot = basicSetup.getPositionEncRotaryLinear();
        boolean passive = basicSetup.isPassiveMode();
        // Rotary/linear and passive values were captured above and are written back after the
        // extended option changes, because the rotary/linear mask's bit position depends on that
        // option.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable())
        {
            // Types 16 and above need extended encoding; lower types leave the option as it is.
            if (encType >= 16)
            {
                basicSetup.setPositionEncoderExtendedOption(true);
                basicSetup.setPositionEncRotaryLinear(linRot);
                basicSetup.setPassiveMode(passive);
            }
        }
        else
        {
            // On drives without extended encoding, a stored load type of 16 or above is replaced
            // by type 1 with the extended option off; the check reads the stored type, not the
            // newly selected one.
            if (basicSetup.getLoadEnc() >= 16)
            {
                encType = 1;
                basicSetup.setPositionEnc(encType);
                basicSetup.setPositionEncoderExtendedOption(false);
                basicSetup.setPositionEncRotaryLinear(linRot);
                basicSetup.setPassiveMode(passive);
            }
        }

        // Compared against the string of the stored type, which the branch above may already have
        // changed to 1.
        String previousStringType = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(),
                basicSetup.getLoadEncoderOptions(), true);
        if (!encString.equals(previousStringType))
        {
            int options = 0;
            switch (encType)
            {
                // Load type 1 gets the same loss-detection and index-error defaults as motor type
                // 0; with both features the options become 5.
                case 1:
                    if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
                    {
                        options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
                    {
                        // for quad encoder ignore index error by default
                        options |= 4;
                    }
                    break;

                case 3:
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable())
                    {
                        options = 1;
                    }
                    if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable())
                    {
                        // for quad encoder ignore index error by default
                        options |= 4;
                    }
                    break;

                // As on the motor side: 0x1000000, plus the mapped secondary bit 0x2000000 when
                // the load Secondary button is selected.
                case 5:
                    if (MainApplication.isDebug &&
                            (!encString.equals("Copley Serial Resolver")))
                    {
                        System.out.println(String.format("Incorrect load encoder %s", encString));
                    }
                    options = 16777216;
                    if (loadSecRadioButton.isSelected())
                    {
                        options |= 0x2000000;
                    }
                    break;

                case 11:
                    if (loadSecRadioButton.isSelected())
                    {
                        // The secondary values for the load side equal the bits in
                        // loadEncPrimarySecondaryOption for the same types, so setLoadInputSource
                        // reads the port back.
                        options = 131072;
                    }
                    break;

                case 12:
                    if (loadSecRadioButton.isSelected())
                    {
                        options = 33554432;
                    }
                    break;

                case 13:
                    if (loadSecRadioButton.isSelected())
                    {
                        options = 268435456;
                    }
                    options |= 0x20000;
                    break;

                case 14:
                    // determine Nikon Absolute A encoder sub type
                    options = AmplifierConstants.getNikonAsubType(encString);
                    if (loadSecRadioButton.isSelected())
                    {
                        options |= 0x20000000;
                    }
                    break;

                case 15:
                    options = encString.equals("Incremental E") ? 1 : 0;
                    break;

                case 18:
                    if (loadSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 0x10000000;
                    }
                    break;

                case 19:
                    options = getYaskawaSigmaEncoderOptions(encString, true);
                    break;

                case 22:
                    if (loadSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 2;
                    }
                    break;

                case 23:
                    if (loadSecRadioButton.isSelected())
                    {
                        options |= 1;
                    }
                    break;

                case 26:
                    if (loadSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 1;
                    }
                    break;

                case 27:
                    if (loadSecRadioButton.isSelected())
                    {
                        // secondary channel
                        options |= 0x10000;
                    }
                    break;

                case 28:
                    if (loadSecRadioButton.isSelected())
                    {
                        options |= 1;
                    }
                    break;

                case 29:
                    // share encoder command with other axis name
                    options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
                    // we use the encoder on the secondary port
                    options |= 0x10;
                    break;

                default:
                    break;

            }
            // Down-shift is reset together with the options, as on the motor side.
            basicSetup.setLoadEncoderOptions(options);
            basicSetup.m_loadEncoderDownShift = "0";
        }
        basicSetup.setPositionEnc(encType);
        // Refreshed after the type is stored because it reads the stored load type; it may also
        // reset the rotary/linear value to 0.
        enablePosEncTypeGui();
        // check for PWM muxing conflict on save
        basicSetup.checkPwmInputCFGConflict();
        // if encoder type is None, passive mode shall be off
        if (basicSetup.getLoadEnc() == 0)
        {
            // disable passive mode if encoder type is None
            basicSetup.setPassiveMode(false);
        }
        // Runs after passive mode is cleared for type 0, so the box then shows unchecked and
        // disabled.
        updatePassiveGui();
        // The mask is chosen from the saved value's own encoding, which the constructor keeps in
        // step, and the saved load type is extracted with it; selecting that encoder again
        // restores its saved options.
        short mask = AmplifierConstants.getPositionEncoderMask(
                AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
        short savedPosEnc = (short) (basicSetup.savedLoadEncAndSettings & mask);
        if (encString.equals(AmplifierConstants.getPositionEncoderTypeString(savedPosEnc,
                basicSetup.savedPositionEncoderOptions, true)))
        {
            basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
        }
        // force servo mode
        if (encType != 0)
        {
            // Any load type other than 0 forces servo mode on; choosing 0 leaves servo mode as it
            // was.
            basicSetup.setServoMode(true);
        }
        updateServoModeGui();
        // enable encoder correction if
        // - no halls
        // - no servo mode
        updateEncCorrectionGui(true);
    }

    /**
     * Checks the current widget selections, not the wizard's values, and shows a warning dialog
     * for the first conflict before returning false. With load feedback None, only the hall check
     * applies.
     */
    protected boolean isFeedbackSetupValid()
    {
        // Only analog feedback system type is analog hall
        short hallType = AmplifierConstants.convertHallTypeString(
                (String) hallTypeComboBox.getSelectedItem());        
        if (hallType == 2 && isAnalogHallInConflict())
        {
            displayConflictingChoiceMsg(conflictingHallSelectionMsg, conflictingFeedbackSelectiobTitle);
            return false;
        }
        String posEnc = (String) posEncComboBox.getSelectedItem();
        if (posEnc.equals("None"))
        {
            return true;
        }
        // if load and motor are on the same input source
        if ((loadPriRadioButton.isSelected() && mtrPriRadioButton.isSelected()) ||
                (loadSecRadioButton.isSelected() && mtrSecRadioButton.isSelected()))
        {
            // A group with no selection cannot clash, so cleared port buttons on either side pass
            // this check.
            displayConflictingChoiceMsg(conflictingInputSourceMsg, sameInputSourceTitle);
            return false;
        }
        String mtrEnc = (String) motorEncComboBox.getSelectedItem();

        // if selected drive does not support dual smart serial active encoders
        if (!MainApplication.progMgr.ampInUse.features.isDriveDualSmartEncodersCapable())
        {
            // if both encoders are smart
            if (basicSetup.isEncoderSmartSerial(true) && basicSetup.isEncoderSmartSerial(false))
            {
                displayConflictingChoiceMsg(String.format(conflictingFeedbackSelectionMsg, posEnc, mtrEnc),
                        conflictingFeedbackSelectiobTitle);
                return false;
            }
        }
        // if both encoders are analog, some problem can occur
        if (isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc), true) &&
                isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc, loadSecRadioButton.isSelected()), false))
        {
            // Rejected on every drive when both converted types are in isAnalogFeedbackType's
            // list; the load string is converted with the load Secondary button, as in
            // handlePosEncChange.
            displayConflictingChoiceMsg(String.format(conflictingFeedbackSelectionMsg, posEnc, mtrEnc),
                    conflictingFeedbackSelectiobTitle);
            return false;
        }
        return true;
    }

    private boolean isAnalogHallInConflict()
    {
        return false;
    }

    /**
     * Returns true for types 2, 4, 7, 16, 17 and 20 on either side; every other type gives false.
     */
    private boolean isAnalogFeedbackType(short encType, boolean isMotor)
    {
        if (isMotor)
        {
            switch (encType)
            {
                // these encoders are analog
                case 2:
                case 4:
                case 7:
                case 16:
                case 17:
                case 20:
                    return true;
            }
        }
        else
        {
            switch (encType)
            {
                // these encoders are analog
                case 2:
                case 4:
                case 7:
                case 16:
                case 17:
                case 20:
                    return true;
            }
        }
        return false;
    }

    /**
     * The dialog is parented to the wizard window rather than this panel.
     */
    private void displayConflictingChoiceMsg(String msg, String title)
    {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, title);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Each group makes its radio pair mutually exclusive; the code also clears them to show no
        // selection when no choice applies.
        loadFeedbackTypeButtonGroup = new ButtonGroup();
        motorInputSourceButtonGroup = new ButtonGroup();
        loadInputSourceButtonGroup = new ButtonGroup();
        titleLabel = new JLabel();
        hallTypeLabel = new JLabel();
        hallTypeComboBox = new JComboBox<String>();
        hallPhaseCorrectionCheckBox = new JCheckBox();
        inputSourceLabel = new JLabel();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox<String>();
        posEncLabel = new JLabel();
        posEncComboBox = new JComboBox<String>();
        posEncTypeLabel = new JLabel();
        posEncRotaryRadioButton = new JRadioButton();
        posEncLinearRadioButton = new JRadioButton();
        passiveModeCheckBox = new JCheckBox();
        mtrPriRadioButton = new JRadioButton();
        mtrSecRadioButton = new JRadioButton();
        loadPriRadioButton = new JRadioButton();
        loadSecRadioButton = new JRadioButton();
        servoModeCheckBox = new JCheckBox();
        encCorrectionCheckBox = new JCheckBox();

        // Minimum and preferred size are both 480 by 350, so the layout does not shrink the page
        // below that.
        setMinimumSize(new Dimension(480, 350));
        setOpaque(false);
        setPreferredSize(new Dimension(480, 350));

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Feedback Options");

        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        // Combo listeners also fire on setSelectedItem from code, which is why the three combo
        // handlers check m_inhibitGuiEvents first.
        hallTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallTypeComboBoxActionPerformed(evt);
            }
        });

        hallPhaseCorrectionCheckBox.setMnemonic('c');
        hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
        hallPhaseCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallPhaseCorrectionCheckBoxActionPerformed(evt);
            }
        });

        inputSourceLabel.setText("Input Source:");

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setLabelFor(posEncComboBox);
        posEncLabel.setText("Load Feedback:");

        posEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Load Feedback Type:");

        loadFeedbackTypeButtonGroup.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Focus listeners let keyboard focus on an already selected button re-apply its choice,
        // through the handlers further down.
        posEncRotaryRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                posEncRotaryRadioButtonFocusGained(evt);
            }
        });
        posEncRotaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        loadFeedbackTypeButtonGroup.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                posEncLinearRadioButtonFocusGained(evt);
            }
        });
        posEncLinearRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });

        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
        passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passiveModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });

        motorInputSourceButtonGroup.add(mtrPriRadioButton);
        mtrPriRadioButton.setText("Primary");
        mtrPriRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mtrPriRadioButtonFocusGained(evt);
            }
        });
        mtrPriRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrPriRadioButtonActionPerformed(evt);
            }
        });

        motorInputSourceButtonGroup.add(mtrSecRadioButton);
        mtrSecRadioButton.setText("Secondary");
        mtrSecRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mtrSecRadioButtonFocusGained(evt);
            }
        });
        mtrSecRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrSecRadioButtonActionPerformed(evt);
            }
        });

        loadInputSourceButtonGroup.add(loadPriRadioButton);
        loadPriRadioButton.setText("Primary");
        loadPriRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loadPriRadioButtonFocusGained(evt);
            }
        });
        loadPriRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadPriRadioButtonActionPerformed(evt);
            }
        });

        loadInputSourceButtonGroup.add(loadSecRadioButton);
        loadSecRadioButton.setText("Secondary");
        loadSecRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loadSecRadioButtonFocusGained(evt);
            }
        });
        loadSecRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadSecRadioButtonActionPerformed(evt);
            }
        });

        // Shares the mnemonic 'r' with the Rotary button.
        servoModeCheckBox.setMnemonic('r');
        servoModeCheckBox.setText("Run in Servo Mode");
        servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        servoModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        servoModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoModeCheckBoxActionPerformed(evt);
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

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(titleLabel)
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
                                .add(posEncComboBox, 0, 202, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(loadPriRadioButton)
                            .add(mtrPriRadioButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(mtrSecRadioButton)
                            .add(loadSecRadioButton)))
                    .add(posEncTypeLabel)
                    .add(layout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton))
                    .add(passiveModeCheckBox)
                    .add(encCorrectionCheckBox)
                    .add(servoModeCheckBox))
                .addContainerGap(41, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(inputSourceLabel)
                .add(78, 78, 78))
        );

        // The motor and load combos are kept the same width.
        layout.linkSize(new Component[] {motorEncComboBox, posEncComboBox}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(hallTypeLabel)
                    .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(hallPhaseCorrectionCheckBox)
                .add(11, 11, 11)
                .add(inputSourceLabel)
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
                .add(18, 18, 18)
                .add(posEncTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(18, 18, 18)
                .add(passiveModeCheckBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(servoModeCheckBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(encCorrectionCheckBox)
                .addContainerGap(29, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checking the box asks for confirmation first; a No answer unchecks it and returns without
     * changing the wizard, and any other answer applies the selection. Unchecking applies at once.
     */
    private void passiveModeCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
    {//GEN-HEADEREND:event_passiveModeCheckBoxActionPerformed
        if (passiveModeCheckBox.isSelected())
        {
            int response = CmeMsgBox.displayYesNoDialog(basicSetup, 
"When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n" +
"The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n" +
"Do you want to continue?", "Passive Load Feedback", 
                    JOptionPane.INFORMATION_MESSAGE);
            if (response == JOptionPane.NO_OPTION)
            {
                passiveModeCheckBox.setSelected(false);
                return;
            }
        }
        basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }//GEN-LAST:event_passiveModeCheckBoxActionPerformed

    /**
     * Writes the box straight to the wizard; the box is shown only for hall type 1 with a motor
     * encoder.
     */
    private void hallPhaseCorrectionCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_hallPhaseCorrectionCheckBoxActionPerformed
    {//GEN-HEADEREND:event_hallPhaseCorrectionCheckBoxActionPerformed
        basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }//GEN-LAST:event_hallPhaseCorrectionCheckBoxActionPerformed

    /**
     * Linear passes false, Rotary true; handleLoadFeedbackTypeChanged turns this into the stored
     * rotary/linear bits.
     */
    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
    {//GEN-HEADEREND:event_posEncLinearRadioButtonActionPerformed
        handleLoadFeedbackTypeChanged(false);
    }//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
    {//GEN-HEADEREND:event_posEncRotaryRadioButtonActionPerformed
        handleLoadFeedbackTypeChanged(true);
    }//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

    /**
     * Ignored during initGui and during a motor change, both of which select load entries from
     * code.
     */
    private void posEncComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_posEncComboBoxActionPerformed
    {//GEN-HEADEREND:event_posEncComboBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // The load port is preset opposite the motor port before the change is handled, so the new
        // type is converted and its options built for that port; with no motor port selected the
        // load buttons are left alone.
        if (mtrPriRadioButton.isSelected())
        {
            loadSecRadioButton.setSelected(true);
        }
        else
        {
            if (mtrSecRadioButton.isSelected())
            {
                loadPriRadioButton.setSelected(true);
            }
        }
        handlePosEncChange();
        // Runs after handlePosEncChange and without the inhibit flag, so the port bits or
        // port-bound type swap are written for the newly stored load type.
        setLoadInputSourceAndUpdateOptions();
    }//GEN-LAST:event_posEncComboBoxActionPerformed

    /**
     * Converts the selected string to a type and applies it while holding m_inhibitGuiEvents.
     */
    private void motorEncComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_motorEncComboBoxActionPerformed
    {//GEN-HEADEREND:event_motorEncComboBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
        // Held across the change so selections it makes in the hall and load combos do not run
        // their handlers; both handleInputSourceChanged calls inside are skipped as well.
        m_inhibitGuiEvents = true;
        handleMotorEncChange(encType);
        setMotorInputSourceAndUpdateOptions();
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_motorEncComboBoxActionPerformed

    /**
     * Stores the chosen hall type and re-derives servo mode, the motor encoder for hall type 1,
     * hall correction and encoder correction from it.
     */
    private void hallTypeComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_hallTypeComboBoxActionPerformed
    {//GEN-HEADEREND:event_hallTypeComboBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        short hallType = AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());
        basicSetup.setHallType(hallType);
        // Turn on servo mode if we are selecting halls.
        boolean servoMode = ((hallType != 0) || (basicSetup.getLoadEnc() != 0));
        // Servo mode follows halls or a load encoder; for example hall type 0 with load 0 turns it
        // off, and any nonzero hall type turns it on.
        if (servoMode != basicSetup.isServoMode())
        {
            basicSetup.setServoMode(servoMode);
        }
        updateServoModeGui();
        // Digital Halls with incremental motor encoder - make motor encoder Hall Vel immediately.
        if ((hallType == 1) &&
                (basicSetup.getMotorEncoder() == 1))
        {
            // Hall type 1 with motor type 1 switches the type to 6 without touching the motor
            // combo or its options.
            basicSetup.setMotorEncoder((short) 6);
        }
        updateHallCorrection();
        // true: if hall type is now nonzero the correction box disables and the wizard's
        // correction flag is cleared.
        updateEncCorrectionGui(true);
    }//GEN-LAST:event_hallTypeComboBoxActionPerformed

    /**
     * Action events come from user clicks, not from setSelected, so these four run only for user
     * port choices.
     */
    private void mtrPriRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mtrPriRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mtrPriRadioButtonActionPerformed
        handleInputSourceChanged(false, false);
    }//GEN-LAST:event_mtrPriRadioButtonActionPerformed

    private void loadPriRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_loadPriRadioButtonActionPerformed
    {//GEN-HEADEREND:event_loadPriRadioButtonActionPerformed
        handleInputSourceChanged(true, false);
    }//GEN-LAST:event_loadPriRadioButtonActionPerformed

    private void mtrSecRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mtrSecRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mtrSecRadioButtonActionPerformed
        handleInputSourceChanged(false, true);
    }//GEN-LAST:event_mtrSecRadioButtonActionPerformed

    private void loadSecRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_loadSecRadioButtonActionPerformed
    {//GEN-HEADEREND:event_loadSecRadioButtonActionPerformed
        handleInputSourceChanged(true, true);
    }//GEN-LAST:event_loadSecRadioButtonActionPerformed

    /**
     * Gaining focus on a selected button applies the same input source as clicking it.
     */
    private void mtrPriRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_mtrPriRadioButtonFocusGained
    {//GEN-HEADEREND:event_mtrPriRadioButtonFocusGained
        if (mtrPriRadioButton.isSelected())
        {
            handleInputSourceChanged(false, false);
        }
    }//GEN-LAST:event_mtrPriRadioButtonFocusGained

    private void mtrSecRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_mtrSecRadioButtonFocusGained
    {//GEN-HEADEREND:event_mtrSecRadioButtonFocusGained
        if (mtrSecRadioButton.isSelected())
        {
            handleInputSourceChanged(false, true);
        }
    }//GEN-LAST:event_mtrSecRadioButtonFocusGained

    private void loadPriRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_loadPriRadioButtonFocusGained
    {//GEN-HEADEREND:event_loadPriRadioButtonFocusGained
        if (loadPriRadioButton.isSelected())
        {
            handleInputSourceChanged(true, false);
        }
    }//GEN-LAST:event_loadPriRadioButtonFocusGained

    private void loadSecRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_loadSecRadioButtonFocusGained
    {//GEN-HEADEREND:event_loadSecRadioButtonFocusGained
        if (loadSecRadioButton.isSelected())
        {
            handleInputSourceChanged(true, true);
        }
    }//GEN-LAST:event_loadSecRadioButtonFocusGained

    /**
     * Gaining focus on a selected button applies the same feedback type as clicking it.
     */
    private void posEncRotaryRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_posEncRotaryRadioButtonFocusGained
    {//GEN-HEADEREND:event_posEncRotaryRadioButtonFocusGained
        if (posEncRotaryRadioButton.isSelected())
        {
            handleLoadFeedbackTypeChanged(true);
        }
    }//GEN-LAST:event_posEncRotaryRadioButtonFocusGained

    private void posEncLinearRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_posEncLinearRadioButtonFocusGained
    {//GEN-HEADEREND:event_posEncLinearRadioButtonFocusGained
        if (posEncLinearRadioButton.isSelected())
        {
            handleLoadFeedbackTypeChanged(false);
        }
    }//GEN-LAST:event_posEncLinearRadioButtonFocusGained

    /**
     * Writes the box straight to the wizard; it is enabled only when hall type and load encoder
     * are 0 and the motor is not type 1.
     */
    private void servoModeCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_servoModeCheckBoxActionPerformed
    {//GEN-HEADEREND:event_servoModeCheckBoxActionPerformed
        basicSetup.setServoMode(servoModeCheckBox.isSelected());
        // Only the correction display changes: its enabled state does not depend on servo mode,
        // but a set correction flag shows unchecked while servo mode is on.
        updateEncCorrectionGui(true);
    }//GEN-LAST:event_servoModeCheckBoxActionPerformed

    private void encCorrectionCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_encCorrectionCheckBoxActionPerformed
    {//GEN-HEADEREND:event_encCorrectionCheckBoxActionPerformed
        // Servo mode is cleared whether the box was checked or unchecked.
        basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
        // update servo mode which is its antivalent
        basicSetup.setServoMode(false);
        updateServoModeGui();
    }//GEN-LAST:event_encCorrectionCheckBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox encCorrectionCheckBox;
    private JCheckBox hallPhaseCorrectionCheckBox;
    private JComboBox<String> hallTypeComboBox;
    private JLabel hallTypeLabel;
    private JLabel inputSourceLabel;
    private ButtonGroup loadFeedbackTypeButtonGroup;
    private ButtonGroup loadInputSourceButtonGroup;
    private JRadioButton loadPriRadioButton;
    private JRadioButton loadSecRadioButton;
    private JComboBox<String> motorEncComboBox;
    private JLabel motorEncLabel;
    private ButtonGroup motorInputSourceButtonGroup;
    private JRadioButton mtrPriRadioButton;
    private JRadioButton mtrSecRadioButton;
    private JCheckBox passiveModeCheckBox;
    private JComboBox<String> posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    private JCheckBox servoModeCheckBox;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
    
    BasicSetupWizard basicSetup;
    /**
     * Cached in the constructor from the drive's features; when false, the motor port buttons are
     * hidden and never touched.
     */
    boolean motorInputSourceAvailable;
    /**
     * Load counterpart, cached the same way; when false the load port buttons stay hidden and
     * unchanged.
     */
    boolean loadInputSourceAvailable;
    /**
     * Shown by isFeedbackSetupValid when both feedbacks select the same port.
     */
    private static final String conflictingInputSourceMsg =
            "You are not allowed to select the same Input Source\n" +
                "for both the Motor and Load Feedback.";
    /**
     * Formatted with the load string first, then the motor string.
     */
    private static final String conflictingFeedbackSelectionMsg =
            "You are not allowed to select %s Load Feedback\nwith a %s Motor Feedback.";
    private static final String conflictingHallSelectionMsg =
            "You are not allowed to select Analog Hall\nand a %s Motor Feedback.";
    /**
     * Dialog titles used with the messages above.
     */
    private static final String sameInputSourceTitle = "Duplicated Input Source";
    private static final String conflictingFeedbackSelectiobTitle = "Conflicting Feedback Selection";

    // encoder type -> option bits that mark the encoder as being on the secondary input
    private static final Map<Short, Integer> motorEncPrimarySecondaryOption = new HashMap<>();
    /**
     * Same contents as the motor map; isSecondaryOptionSet picks one by side.
     */
    private static final Map<Short, Integer> loadEncPrimarySecondaryOption = new HashMap<>();

    /**
     * Each value equals the bit that handleMotorEncChange, handlePosEncChange or
     * getYaskawaSigmaEncoderOptions sets for the secondary port of that type, e.g. 268435456 is
     * 0x10000000 for types 13 and 18, so the port buttons read back the choice those methods
     * wrote.
     */
    static
    {
        motorEncPrimarySecondaryOption.put((short) 21, 16);
        motorEncPrimarySecondaryOption.put((short) 12, 33554432);
        motorEncPrimarySecondaryOption.put((short) 13, 268435456);
        motorEncPrimarySecondaryOption.put((short) 11, 131072);
        motorEncPrimarySecondaryOption.put((short) 14, 536870912);
        motorEncPrimarySecondaryOption.put((short) 23, 1);
        motorEncPrimarySecondaryOption.put((short) 19, 512);
        motorEncPrimarySecondaryOption.put((short) 18, 268435456);
        motorEncPrimarySecondaryOption.put((short) 22, 2);
        motorEncPrimarySecondaryOption.put((short) 26, 1);
        motorEncPrimarySecondaryOption.put((short) 5, 33554432);
        motorEncPrimarySecondaryOption.put((short) 27, 65536);
        motorEncPrimarySecondaryOption.put((short) 28, 1);

        loadEncPrimarySecondaryOption.put((short) 21, 16);
        loadEncPrimarySecondaryOption.put((short) 12, 33554432);
        loadEncPrimarySecondaryOption.put((short) 13, 268435456);
        loadEncPrimarySecondaryOption.put((short) 11, 131072);
        loadEncPrimarySecondaryOption.put((short) 14, 536870912);
        loadEncPrimarySecondaryOption.put((short) 23, 1);
        loadEncPrimarySecondaryOption.put((short) 19, 512);
        loadEncPrimarySecondaryOption.put((short) 18, 268435456);
        loadEncPrimarySecondaryOption.put((short) 22, 2);
        loadEncPrimarySecondaryOption.put((short) 26, 1);
        loadEncPrimarySecondaryOption.put((short) 5, 33554432);
        loadEncPrimarySecondaryOption.put((short) 27, 65536);
        loadEncPrimarySecondaryOption.put((short) 28, 1);
    }
}
