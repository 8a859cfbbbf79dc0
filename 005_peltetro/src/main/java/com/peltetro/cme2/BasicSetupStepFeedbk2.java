/*
 * Builds the feedback page of the basic setup wizard, where the user picks motor and load feedback
 * devices and sets servo mode, feedback correction, line type and rotary or linear load type.
 * Every value is read from and written back to the shared BasicSetupWizard. Each time the panel is
 * shown, initGui refills the combo boxes from the amplifier's feature lists and mirrors the
 * wizard's stored settings. Combo box listeners then route user changes through a duplicate and
 * conflict check and into handleMotorEncChange or handlePosEncChange. Those handlers store the new
 * choice and default options, then refresh the dependent widgets. The inherited m_inhibitGuiEvents
 * flag is raised around programmatic selections so they do not re-enter those handlers.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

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

public class BasicSetupStepFeedbk2 extends CME2Panel {

    /**
     * Wizard that owns the settings model; this panel keeps no copy of encoder codes or options,
     * so every read and write goes through this object and other wizard steps see the changes at
     * once.
     */
    BasicSetupWizard basicSetup;
    JRadioButton fakeRadioButton = new JRadioButton();    // Keeps RadioButton off by default

    /**
     * Widgets are built once here, but their contents are not loaded until setVisible(true),
     * because the amplifier features and wizard values can change between showings.
     */
    public BasicSetupStepFeedbk2(BasicSetupWizard bs) {
        basicSetup = bs;
        initComponents();
        passiveModeCheckBox.setVisible(false);
    }

    /**
     * Showing the panel reloads the whole GUI from the wizard and attaches key listeners to the
     * direct child components; hiding detaches them so the listeners are not stacked up across
     * repeated showings.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            initGui();
            this.setPreferredSize(new java.awt.Dimension(480, 299));
            addKeyListeners(this.getComponents());
        } else {
            removeKeyListeners(this.getComponents());
        }
        super.setVisible(visible);
    }

    /**
     * Fills the load feedback combo with the amplifier's secondary encoder names and selects the
     * entry for the stored position encoder code plus its options; callers raise
     * m_inhibitGuiEvents first because setSelectedItem fires the combo's action listener.
     */
    private void initLoadEncoderComboBox() {
        String[] encTypes;
        encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
        Utility.setupComboBox(posEncComboBox, encTypes);
        // If the stored encoder's string is not in the list, a non-editable JComboBox ignores
        // setSelectedItem and keeps its current selection.
        posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(),basicSetup.getPositionEncoderOptions()));
    }

   /**
    * Starts from the amplifier's standard motor encoder names and removes entries the page must
    * not offer, then selects the stored motor encoder by its display string.
    */
   private void initMotorEncoderComboBox() {
        String[] encTypes;
        encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
        // The "SSI" entry is dropped only when code 12 is present in the list, the stored motor
        // encoder is not already 12, and the amplifier lacks full SSI support; keeping it when 12
        // is the current choice lets the stored selection still be shown.
        if (isEncoderAvailable(encTypes, (short) 12) && (basicSetup.getMotorEncoder() != 12)) {
            if (!MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()) encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
        }
        // Names are removed only when the matching code resolves to a listed string, so a list
        // without that code is passed through unchanged.
        if (isEncoderAvailable(encTypes, (short) 9)) encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic");
        if (isEncoderAvailable(encTypes, (short) 8)) encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa");

        // Motor type 1 gets a further fixed set of names removed; the names must match the feature
        // list's strings exactly for removeItemFromList to drop them.
        if (basicSetup.getMotorType() == 1) {
            //Filter out encoders not supported for this motor type
            encTypes = basicSetup.removeItemFromList(encTypes, "EnDat");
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
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
            encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
        }
        // Filter out low frequency and analog options
        encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
        encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
        Utility.setupComboBox(motorEncComboBox, encTypes);
        motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(),basicSetup.getMotorEncoderOptions()));
    }

    /**
     * Turns a numeric encoder code into its display string, using the wizard's current motor
     * encoder options, and looks for it in the list ignoring case; an empty array returns false.
     */
    private boolean isEncoderAvailable(String[] encOptions, short encType) {
        if (encType == 6) encType = 1; //type 6 is looked up under the type 1 entry
        String type = AmplifierConstants.getMotorEncoderTypeString(encType,basicSetup.getMotorEncoderOptions());
        for (int i = 0; i < encOptions.length; i++) {
            if (encOptions[i].compareToIgnoreCase(type) == 0)
                return true;
        }
        return false;
    }

    /**
     * Order matters: events are inhibited while both combos are rebuilt, then re-enabled before
     * updateLoadEncoderList, which manages the flag itself. The final two updates pass false so
     * they only mirror the model and do not change servo mode or correction.
     */
    private void initGui(){
        m_inhibitGuiEvents = true;
        initMotorEncoderComboBox();
        //STX Options
        if (AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType())) {
            initSTX(true);  //STX Amp
        } else {
            initSTX(false); //Standard Amp
        }
        // A ButtonGroup allows one selected member, so selecting this hidden extra button turns
        // off whichever visible button in the group was on.
        buttonGroup1.add(fakeRadioButton);  //Keeps RadioButtons off by default
        //Load Enc
        boolean isVis = false;
        if (MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
            isVis = true;
            initLoadEncoderComboBox();
            // The rotary or linear buttons are enabled only when a position encoder is already set
            // in the wizard.
            enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()));
        }
        posEncLabel.setVisible(isVis);
        posEncComboBox.setVisible(isVis);
        posEncTypeLabel.setVisible(isVis);
        posEncRotaryRadioButton.setVisible(isVis);
        posEncLinearRadioButton.setVisible(isVis);
        m_inhibitGuiEvents = false;
        updateLoadEncoderList();
        updateServoModeGui(false);
        updateEncCorrectionGui(false);
    }

    /**
     * The differential and single-ended buttons are shown only for STX hardware; their selection
     * comes from bit 2 of motorEncoderOptions, where a clear bit means differential. For example,
     * options 6 has bit 2 set, so Single Ended is selected.
     */
    private void initSTX(boolean isXTS) {
        differentialRadioButton.setVisible(isXTS);
        singleEndedRadioButton.setVisible(isXTS);
        enableSingleDiffOption();
        boolean isDiff = ((basicSetup.motorEncoderOptions & 2) == 0);
        differentialRadioButton.setSelected(isDiff);
        singleEndedRadioButton.setSelected(!isDiff);
    }

    /**
     * The line type choice is enabled only while the motor encoder code is 0; any other code greys
     * both buttons out but leaves their selection unchanged.
     */
    private void enableSingleDiffOption() {
        boolean ena = false;
        if (basicSetup.getMotorEncoder() == 0) ena = true;
        differentialRadioButton.setEnabled(ena);
        singleEndedRadioButton.setEnabled(ena);
    }

    /**
     * With withUpdate true, choosing no motor encoder while a load encoder is set forces servo
     * mode on in both the checkbox and the model. The last line always re-syncs the checkbox with
     * the model, so it overrides any selection set earlier in this method.
     */
    private void updateServoModeGui(boolean withUpdate) {
        servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
        if (withUpdate && basicSetup.isMotorEncoderNone() && basicSetup.getPositionEnc() != 0) {
            servoModeCheckBox.setSelected(true);
            basicSetup.setServoMode(true);
        }
        servoModeCheckBox.setSelected(basicSetup.isServoMode());
    }

    /**
     * Motor encoder code 1 allows no load feedback. It clears the stored position encoder and its
     * options, turns servo mode off, and leaves "None" as the only choice. Any other code restores
     * the full load list from the amplifier features.
     */
    private void updateLoadEncoderList() {
        if (basicSetup.getMotorEncoder() == 1) {
            basicSetup.setPositionEnc((short) 0);
            basicSetup.setPositionEncoderOption(0);
            servoModeCheckBox.setSelected(false);
            basicSetup.setServoMode(false);
            String encTypes[] = { "None" };
            m_inhibitGuiEvents = true;
            Utility.setupComboBox(posEncComboBox, encTypes);
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(),basicSetup.getPositionEncoderOptions()));
            m_inhibitGuiEvents = false;
        } else {
            m_inhibitGuiEvents = true;
            initLoadEncoderComboBox();
            m_inhibitGuiEvents = false;
        }
    }

    /**
     * When withUpdate is true and the wizard disallows correction, the stored correction flag is
     * cleared too. Otherwise the checkbox shows correction only when it is set and servo mode is
     * off, so the page never shows both at once.
     */
    private void updateEncCorrectionGui(boolean withUpdate) {
        //Check Correction
        encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
        if (withUpdate && !encCorrectionCheckBox.isEnabled()) {
            encCorrectionCheckBox.setSelected(false);
            basicSetup.setEncoderCorrection(false);
            return;
        }
        encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
    }

    /**
     * The options word for this encoder comes entirely from the selected display string, through
     * the AmplifierConstants lookup.
     */
    private void setMtrEncoderOptions(String encString) {
        int options = AmplifierConstants.getNikonAsubType(encString);
        basicSetup.setMotorEncoderOption(options);
    }

    /**
     * The previous display string is captured before setMotorEncoder overwrites the code, so the
     * option defaults below are applied only when the selection really changed. Reselecting the
     * same entry keeps the stored options.
     */
    private void handleMotorEncChange() {
        String previousStringType = AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
        short encType = AmplifierConstants.convertMotorEncString((String)(motorEncComboBox.getSelectedItem()));
        String encString = (String)(motorEncComboBox.getSelectedItem());
        basicSetup.setMotorEncoder(encType);
        if (basicSetup.isMotorEncoderNone()) {
            basicSetup.setServoMode(false);
        } else {
            basicSetup.setServoMode(basicSetup.isServoMode());
        }
        // With neither a motor nor a load encoder there is nothing to correct, so correction is
        // switched off.
        if (basicSetup.isMotorEncoderNone() && basicSetup.getPositionEnc() == 0) {
            basicSetup.setEncoderCorrection(false);
        }
        if (encString.compareTo(previousStringType) != 0) {
            int options = 0;
            // Options start at 0. For codes 0 and 3 they are built from amplifier capabilities:
            // loss detection gives 1 and index-error ignore adds 4, so an amplifier with both gets
            // 5 and one with neither gets 0.
            switch (encType) {
            case 0:
            case 3:
               if( MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                   options = 1;
               }
               if( MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                   options |= 4;
               }
               basicSetup.setMotorEncoderOption(options);
               break;
          // Codes 11 and 13 share one code between a primary and a secondary variant; only the
          // variant named "Secondary ..." gets a nonzero options value, and the other keeps 0.
          case 11:
              if(encString.compareToIgnoreCase("Secondary EnDat") == 0) {
                  options = 131072;
              }
              basicSetup.setMotorEncoderOption(options);
              break;
          case 13:
              if(encString.compareToIgnoreCase("Secondary BiSS") == 0) {
                  options = 268435456;
              }
              basicSetup.setMotorEncoderOption(options);
              break;
          case 14:
            setMtrEncoderOptions(encString);
            break;
            default:
               basicSetup.setMotorEncoderOption(options);
               break;
            }
        }

        // These refreshes must follow setMotorEncoder because each reads the newly stored motor
        // code, and updateLoadEncoderList may clear the load encoder that the servo and correction
        // updates then test.
        updateLoadEncoderList(); //update load enc options based on motor enc selection
        updateServoModeGui(true);
        updateEncCorrectionGui(true);
        enableSingleDiffOption();
    }

    private void displayDuplicateEncMsg(String msg) {
        CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
    }

    /**
     * Returns true and shows a warning when the motor and load selections may not be combined. It
     * returns false when the amplifier has no position encoder capability or the load choice
     * converts to code 0. A disabled load encoder is treated as "None".
     */
    protected boolean isDuplicateEncoderChoice() {
        if(!basicSetup.posEncCapable)
            return false;   //no error for amps without posEnc

        String posEnc = "None";
        if (basicSetup.isPosEncEnabled()) {
            posEnc = (String)(posEncComboBox.getSelectedItem());
        }

        if (AmplifierConstants.convertPosEncString(posEnc) == 0)
            return false;

        String mtrEnc = (String)(motorEncComboBox.getSelectedItem());
        String msg = "You are not allowed to select the same feedback inputs\nfor both the Motor and Load Feedback";

        // First rule: the same entry chosen in both combos, compared ignoring case.
        if (posEnc.compareToIgnoreCase(mtrEnc) == 0) {
            displayDuplicateEncMsg(msg);
            return true;
        }

        // Second rule: motor codes 11, 12, 14 or 15 may only pair with load code 0 or 3. Load code
        // 0 has already returned above, so in practice only 3 passes here.
        if ((AmplifierConstants.convertMotorEncString(mtrEnc) == 11 ||
             AmplifierConstants.convertMotorEncString(mtrEnc) == 12 ||
             AmplifierConstants.convertMotorEncString(mtrEnc) == 14 ||
             AmplifierConstants.convertMotorEncString(mtrEnc) == 15)

             &&
             (AmplifierConstants.convertPosEncString(posEnc) != 0 &&
              AmplifierConstants.convertPosEncString(posEnc) != 3 ) )  {
            msg = "You are not allowed to select "+posEnc+" Load Feedback\n"+
                    "with "+mtrEnc+" Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup,msg,"Conflicting Feedback Selection");
            return true;
        }

        // Third rule: a motor and a load encoder that are both smart serial types conflict,
        // whatever their codes.
        if (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc)) &&
            AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc))) {
            msg = "You are not allowed to select "+posEnc+" Load Feedback\n" +
                  "with an "+mtrEnc+" Motor Feedback.";
            CmeMsgBox.displayWarningDialog(basicSetup,msg,"Conflicting Feedback Selection");
            return true;
        }
        return false;
    }

    /**
     * On a conflict the load combo is put back to the stored entry with events inhibited, so the
     * revert does not call this handler again and the model is left unchanged.
     */
    private void handlePosEncChange() {
        if (isDuplicateEncoderChoice()) {
            m_inhibitGuiEvents = true;
            posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(),basicSetup.getPositionEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }

        String encString = (String)(posEncComboBox.getSelectedItem());
        short enc = AmplifierConstants.convertPosEncString(encString);
        basicSetup.getPositionEncRotaryLinear();
        String previousStringType = AmplifierConstants.getMotorEncoderTypeString(basicSetup.getPositionEnc(), basicSetup.getPositionEncoderOptions());

        // Default options are written only when the selected text differs from the string built
        // from the stored code and options, so reselecting the same entry keeps the existing
        // options.
        if (encString.compareTo(previousStringType) != 0) {
            int options = 0;
            switch (enc) {
            // Codes 1 and 3 use the same capability-based defaults as the motor side. For example,
            // an amplifier with loss detection only gets options 1.
            case 1:
            case 3:
                if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable()) {
                    options = 1;
                }
                if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable()) {
                    options |= 4;
                }
                basicSetup.setPositionEncoderOption(options);
                break;
            case 11:
                if (encString.compareToIgnoreCase("Secondary EnDat") == 0) {
                    options = 131072;
                }
                basicSetup.setPositionEncoderOption(options);
                break;
            case 13:
                if (encString.compareToIgnoreCase("Secondary BiSS") == 0) {
                    options = 268435456;
                }
                basicSetup.setPositionEncoderOption(options);
                break;
            case 14:
                options = AmplifierConstants.getNikonAsubType(encString);
                basicSetup.setPositionEncoderOption(options);
                break;
            // Code 15 covers several entries; only "HD Incremental E" gets options 1, and the rest
            // get 0.
            case 15:
                options = 0;
                if (encString.compareToIgnoreCase("HD Incremental E") == 0) {
                    options = 1;
                }
                basicSetup.setPositionEncoderOption(options);
                break;
            default:
                basicSetup.setPositionEncoderOption(options);
                break;
            }
        }
        // The new code is stored after the options block, because that block compares against the
        // string built from the old code.
        basicSetup.setPositionEnc(enc);
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
        basicSetup.checkPwmInputCFGConflict();
        //turn off ENC Corr if Load Enc is selected
        //turn on Servo Mode
        if (basicSetup.getPositionEnc() != 0) {
            basicSetup.setEncoderCorrection(false);
            basicSetup.setServoMode(true);
        } else {
            //turn off Servo Mode if No Load and No Motor
            if (basicSetup.isMotorEncoderNone()) {
                basicSetup.setEncoderCorrection(false);
                basicSetup.setServoMode(false);
            } else {
                basicSetup.setServoMode(basicSetup.isServoMode());
            }
        }
        updateServoModeGui(true);
        updateEncCorrectionGui(true);

        //load the posEncoderOptions that correspond to the position encoder based on extendedEncoding
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedPositionEncAndSettings));
        short savedPosEnc = (short) (basicSetup.savedPositionEncAndSettings & mask);
        String savedMotorEncoderStringType = AmplifierConstants.getMotorEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions);

        if (encString.compareTo(savedMotorEncoderStringType) == 0) {
            basicSetup.setPositionEncoderOption(basicSetup.savedPositionEncoderOptions);
        }

    }

    /**
     * The load type is shown as linear only when every bit of the amplifier's rotary or linear
     * mask is set in the stored settings word; a partial match counts as rotary.
     */
    private void enablePosEncTypeGui(boolean enabled) {
        posEncTypeLabel.setEnabled(enabled);
        posEncRotaryRadioButton.setEnabled(enabled);
        posEncLinearRadioButton.setEnabled(enabled);
        if (enabled) {
            short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
            if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask) {
                posEncLinearRadioButton.setSelected(true);
            } else {
                posEncRotaryRadioButton.setSelected(true);
            }
        } else {
            fakeRadioButton.setSelected(true);  //Keeps RadioButtons off by default
        }
    }

    private boolean isPassiveGUIEnabled(){
        boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
        if(passiveEnabled && basicSetup.getMotorEncoder() != 1){
            passiveEnabled = false;
            basicSetup.setPassiveMode(false);
        }
        return passiveEnabled;
    }

    /**
     * Builds the widgets, wires each one's action listener to its handler, and lays them out with
     * GroupLayout. It runs once from the constructor, and none of its values depend on the wizard.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox();
        encCorrectionCheckBox = new JCheckBox();
        servoModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        differentialRadioButton = new JRadioButton();
        singleEndedRadioButton = new JRadioButton();
        posEncLabel = new JLabel();
        posEncComboBox = new JComboBox();
        posEncTypeLabel = new JLabel();
        posEncRotaryRadioButton = new JRadioButton();
        posEncLinearRadioButton = new JRadioButton();
        passiveModeCheckBox = new JCheckBox();

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:"); // NOI18N

        // Each listener below forwards to a private handler method; handlers that change the model
        // check m_inhibitGuiEvents first where needed.
        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        encCorrectionCheckBox.setMnemonic('t');
        encCorrectionCheckBox.setText("Enable Feedback Correction"); // NOI18N
        encCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        encCorrectionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        encCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encCorrectionCheckBoxActionPerformed(evt);
            }
        });

        servoModeCheckBox.setMnemonic('r');
        servoModeCheckBox.setText("Run in Servo Mode"); // NOI18N
        servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        servoModeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        servoModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabel1.setText("Feedback Options"); // NOI18N

        // Differential and single-ended share buttonGroup1, so only one can be selected; initGui
        // later adds the hidden extra button to the same group.
        buttonGroup1.add(differentialRadioButton);
        differentialRadioButton.setMnemonic('d');
        differentialRadioButton.setText("Differential"); // NOI18N
        differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        differentialRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        differentialRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                differentialRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(singleEndedRadioButton);
        singleEndedRadioButton.setMnemonic('s');
        singleEndedRadioButton.setText("Single Ended"); // NOI18N
        singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        singleEndedRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        singleEndedRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleEndedRadioButtonActionPerformed(evt);
            }
        });

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setText("Load Feedback:"); // NOI18N

        posEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Load Feedback Type:"); // NOI18N

        // Rotary and linear share buttonGroup2, separate from the line type group, so each pair
        // keeps its own selection.
        buttonGroup2.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary"); // NOI18N
        posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        posEncRotaryRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear"); // NOI18N
        posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        posEncLinearRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });

        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode "); // NOI18N
        passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        passiveModeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });

        // Sizes and gaps are fixed pixel values; the trailing container gaps use Short.MAX_VALUE
        // so extra width is taken up as empty space on the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addContainerGap(260, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(motorEncLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(149, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(posEncLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(posEncComboBox, 0, 164, Short.MAX_VALUE)
                        .add(149, 149, 149))
                    .add(layout.createSequentialGroup()
                        .add(posEncTypeLabel)
                        .addContainerGap(296, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton)
                        .addContainerGap(295, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(encCorrectionCheckBox)
                            .add(servoModeCheckBox)
                            .add(layout.createSequentialGroup()
                                .add(differentialRadioButton)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(singleEndedRadioButton)))
                        .addContainerGap(243, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(passiveModeCheckBox)
                        .addContainerGap(158, Short.MAX_VALUE))))
        );
        // Vertical order is title, motor row, load row, load type, passive checkbox, line type,
        // servo mode, then correction. The flexible gap before the passive checkbox takes up any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncLabel)
                    .add(posEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(posEncTypeLabel)
                .add(5, 5, 5)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(passiveModeCheckBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(differentialRadioButton)
                    .add(singleEndedRadioButton))
                .add(19, 19, 19)
                .add(servoModeCheckBox)
                .add(23, 23, 23)
                .add(encCorrectionCheckBox)
                .add(21, 21, 21)
        )  );
    }

    /**
     * Writes the wizard's motorEncoderOptions field directly, setting bit 2 for single-ended and
     * leaving every other option bit unchanged.
     */
    private void singleEndedRadioButtonActionPerformed(ActionEvent evt) {
         basicSetup.motorEncoderOptions = basicSetup.motorEncoderOptions | 2;
    }

    /**
     * Clears only bit 2; for example, options 7 becomes 5.
     */
    private void differentialRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.motorEncoderOptions = basicSetup.motorEncoderOptions & (~2);
    }

    /**
     * If the new motor choice conflicts with the load choice, the combo is reverted to the stored
     * encoder and the change is dropped. Code 6 is mapped to 1 first because the list holds type 6
     * under the type 1 entry, as in isEncoderAvailable.
     */
    private void motorEncComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (isDuplicateEncoderChoice()) {
            m_inhibitGuiEvents = true;
            short mEnc = basicSetup.getMotorEncoder();
            if (mEnc == 6) mEnc = 1;
            motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
            m_inhibitGuiEvents = false;
            return;
        }
        handleMotorEncChange();
}

    /**
     * Changing the correction checkbox always turns servo mode off in the model, and the refresh
     * then mirrors that on the servo checkbox. The refresh may also force servo mode back on when
     * no motor encoder but a load encoder is set.
     */
    private void encCorrectionCheckBoxActionPerformed(ActionEvent evt) {
        basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
        basicSetup.setServoMode(false);
        updateServoModeGui(true);
    }

    /**
     * After servo mode changes, the correction checkbox is refreshed. Turning servo on unticks it
     * on screen, and if correction is disallowed the stored flag is cleared as well.
     */
    private void servoModeCheckBoxActionPerformed(ActionEvent evt) {
        basicSetup.setServoMode(servoModeCheckBox.isSelected());
        updateEncCorrectionGui(true);
    }

    /**
     * Ignores events raised while the panel fills or reverts the combo; only user selections reach
     * handlePosEncChange.
     */
    private void posEncComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        handlePosEncChange();
    }

    /**
     * Rotary is stored as 0 and linear as the full feature mask, which matches the all-bits test
     * in enablePosEncTypeGui.
     */
    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPositionEncRotaryLinear((short)0);
    }

    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt) {
        short mask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
        basicSetup.setPositionEncRotaryLinear(mask);
}

    private void passiveModeCheckBoxActionPerformed(ActionEvent evt) {

}

    // Variables declaration
    private ButtonGroup buttonGroup1;
    /**
     * Rotary and linear load type buttons; kept separate from buttonGroup1 so the two choices do
     * not clear each other.
     */
    private ButtonGroup buttonGroup2;
    private JRadioButton differentialRadioButton;
    private JCheckBox encCorrectionCheckBox;
    private JLabel jLabel1;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private JCheckBox passiveModeCheckBox;
    private JComboBox posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    private JCheckBox servoModeCheckBox;
    private JRadioButton singleEndedRadioButton;
    // End of variables declaration

    
}
