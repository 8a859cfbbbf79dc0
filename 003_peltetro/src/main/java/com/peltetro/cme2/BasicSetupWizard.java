/*
 * Runs a multi-step Swing dialog that edits an amplifier's basic configuration: motor family and
 * type, motor and position feedback, halls, phase mode, operating mode, encoder output and stepper
 * options. show() copies current parameter values into paired working and saved fields, then picks
 * a panel sequence from the hardware type and mode. The panels call the public getters and
 * setters, many of which cascade into dependent fields such as phaseMode and flashDesiredState. On
 * finish, the working values are compared with the snapshots into a bit mask, sent to the
 * amplifier and flash, mirrored into the Features object and host config, and published to
 * observers. Cancel instead repairs host config and puts back a swapped Features object; for a
 * real amplifier the dialog closes when a command for parameter 149 completes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/** Class BasicSetupWizard
 *  Wizard dialog that runs the Basic Setup for the amplifier in use.
 *  
 */
public class BasicSetupWizard extends CME2Dialog {
    private GridBagConstraints gridBagConstraints;
    /**
     * Observable through which the change mask is published as a Short; its class overrides
     * notifyObservers so that every call reaches the registered observers.
     */
    private BasicSetupChangeNotifier basicSetupChanged = new BasicSetupChangeNotifier();
    /**
     * Accumulated mask of the *_CHANGED bits; initData resets it to 0 for each showing, and
     * setBasicSetupChanged, clearBasicSetupHostState and the cancel handler OR bits into it.
     */
    private short basicSetupChanges = 0;
    
    //Bit pattern of changed basic setup parameter
    public static final short DESIRED_STATE_CHANGED = 0x0001;
    /**
     * Each flag is a distinct bit, so several combine; for example a family change plus a hall
     * change gives 0x0002 | 0x0010 = 0x0012.
     */
    public static final short MOTOR_FAMILY_CHANGED = 0x0002;
    public static final short PHASE_MODE_CHANGED = 0x0004;
    public static final short MOTOR_ENCODER_CHANGED = 0x0008;
    public static final short HALL_TYPE_CHANGED = 0x0010;
    public static final short MOTOR_TYPE_CHANGED = 0x0020;
    public static final short POSITION_ENCODER_CHANGED = 0x0040;
    public static final short SERVO_STEPPER_MODE_CHANGED = 0x0080;
    public static final short ENCODER_OUTPUT_CHANGED = 0x0100;
    public static final short STEPPER_ENCODER_CORRECTION_CHANGED = 0x0200;
    
    /**
     * Set by setBasicSetupChanged when family, type, motor encoder, halls, servo/stepper mode or
     * position encoder differ from the snapshot; updateHostCfgData then writes 1 into host config
     * value 0.
     */
    private boolean motorOrFeedbackChanged;
    /**
     * Cleared by clearBasicSetupHostState when it had to change host config value 0 from 0 to 1;
     * the cancel handler then leaves a non-virtual dialog open.
     */
    private boolean okToClose;
    
    /**
     * Panel sequence in use; currentStep indexes it and reaching its length means finish.
     * getPanelList replaces it when the features class changes, and the ServoTube path swaps in
     * servoTubePanels.
     */
    private JPanel[] panelList;
    /**
     * Index of BasicSetupServoTube inside servoTubePanels; handleFinishButton casts panelList at
     * this index, which holds only while the ServoTube path has set panelList.
     */
    private final int SERVO_TUBE_STEP = 1;
    /**
     * Every array below builds its own panel instances at construction, each given a reference to
     * this wizard, and each starts with BasicSetupSettings, the step 0 screen shown before wizard
     * mode.
     */
    private JPanel[] servoPanels = {new BasicSetupSettings(this),
                                      new BasicSetupMotor(this),
                                      new BasicSetupServoFeedbk(this),
                                      new BasicSetupServoOpmode(this),
                                      new BasicSetupServoMisc(this)};
    private JPanel[] servoTubePanels = {new BasicSetupSettings(this),
                                      new BasicSetupServoTube(this),
                                      new BasicSetupServoOpmode(this),
                                      new BasicSetupServoMisc(this)
                                      };
    private JPanel[] stepnetPanels = { new BasicSetupSettings(this),
                                        new BasicSetupMotor(this),
                                        new BasicSetupStepFeedbk(this),
                                        new BasicSetupStepJunusMisc(this)};
    private JPanel[] threePhaseStepperPanels = { new BasicSetupSettings(this),
                                        new BasicSetupMotor(this),
                                        new BasicSetupStepFeedbk(this),
                                        new BasicSetupServoOpmode(this)};
    private JPanel[] stxStepperPanels = { new BasicSetupSettings(this),
                                        new BasicSetupMotor(this),
                                        new BasicSetupStepFeedbk(this),
                                        new BasicSetupServoOpmode(this),
                                        new BasicSetupStepperMisc(this)};
    private JPanel[] junusPanels = {new BasicSetupSettings(this),
                                      new BasicSetupMotor(this),
                                      new BasicSetupStepJunusMisc(this)};
    private JPanel[] multiAxisPanels = {new BasicSetupSettings(this),
                                      new BasicSetupMotor(this),
                                      new BasicSetupServoFeedbk(this),
                                      new BasicSetupServoOpmode(this)};
    private JPanel[] xtlUvPwmPanels = {new BasicSetupSettings(this),
                                       new BasicSetupMotor(this)};
    /**
     * Panel currently in the content pane; removePanel must run before currentStep moves so that
     * the old panel is the one removed.
     */
    private JPanel currentPanel;
    /**
     * Set by checkAndSendParamValue when a re-sent value fails validation;
     * resetUnitDependentParams shows a single warning for all such failures and then clears it.
     */
    private boolean newValueSettingsError;
    /**
     * Set true by initData and false by the ServoTube quick setup, so resetUnitDependentParams
     * does nothing in that path.
     */
    private boolean resetUnitDependentParams; // when subsequent basic setup's are run for same amp
    /**
     * Derived in initFlashDesiredState and toggled by checkFor3PhaseStepperChange; a difference
     * from the saved copy makes finish reread all parameters and cancel restore the original
     * Features object.
     */
    private boolean threePhaseStepperMode;
    private boolean savedThreePhaseStepperMode;
    /**
     * Set to "1" or "0" by checkFor3PhaseStepperChange and sent as parameter 86 only when the
     * three-phase stepper mode differs from its saved value.
     */
    private String backEmfValue;
    /**
     * Index into panelList; at 0 the lower buttons act as Load ccx File and ServoTube Setup, at
     * higher steps as Back and Next.
     */
    private int currentStep;
    private int prevStep;
    private final int increment = 1;
    private final int decrement = -1;
    
    /**
     * Read from parameter 173 in initData; some methods below fetch the hardware type again
     * through getHardwareType into a local variable of the same name.
     */
    private short hwType;
    /**
     * Snapshot taken before a zero state is replaced by the minimum desired state, so a value of 0
     * here tells the cancel handler to write defaultDesiredState.
     */
    private short savedFlashDesiredState;
    private short flashDesiredState;
    private short prevDesiredState; // for fast back to opmode screen in basic setup
    /**
     * Taken from Features in initFlashDesiredState and sent by the cancel handler only when the
     * saved desired state was 0.
     */
    private short defaultDesiredState;
    
    private short savedHallType;
    private short hallType;
    private boolean savedHallPhaseCorrection;
    private boolean hallPhaseCorrection;

    /**
     * Starts at 1, one of the two values isMotorEncoderNone treats as none; initEncoderData sets 1
     * again when the drive has no motor encoder capability.
     */
    private short motorEnc = 1;
    private short savedMotorEnc;
    private short savedPhaseMode;
    private short phaseMode;
    private int savedMotorEncoderOptions;
    /**
     * Read from parameter 298 only when the drive is options-capable; otherwise it keeps its
     * earlier value.
     */
    int motorEncoderOptions;
    private short savedPosEncAndType;
    /**
     * Packed field: the low four bits select the position encoder, bit 0x0010 its type and bit
     * 0x0020 passive mode, as the accessors further down split it.
     */
    private short positionEncAndType;
    private short savedEncoderOutCfg;
    private short encoderOutCfg;
    /**
     * Bits 0x0030 hold the motor family and bit 0x0001 the motor type; for example 0x0021 gives
     * family 32 and type 1.
     */
    private int combinedMtrFamilyType;
    private int savedCombinedMtrFamilyType;
    private short savedStepperConfig;
    /**
     * Parameter 238; encoder correction is kept in bit 0x0001 or bit 0x0002 depending on
     * oldEncCorrectionUsed.
     */
    private short stepperConfig;
    /**
     * Parameter 168 and, below, parameter 165 for digitalPullUps; both are compared with their
     * snapshots and sent at the end of updateIOsettings when they differ.
     */
    private short pwmInputCfg;
    private short savedPwmInputCfg;
    private short digitalPullUps;
    private short saveDigitalPullUps;
    
    /**
     * Filled by resetUnitDependentParams before MainApplication.mainFrame.setUpUnits runs and
     * re-sent with the same unit codes afterwards, so the values read under the old setup are
     * written back under the new one.
     */
    private String velLoopVel;
    private String velLoopAccel;
    private String velLoopDecel;
    private String velLoopFastStop;    
    private String velLoopTrackingWindow;
    private String motorMaxVel;
    private String trajVel;
    private String trajAcc;
    private String trajDecel;
    private String trajAbortDecel;
    private String savedHomeVelocityFast;
    private String savedHomeVelocitySlow;
    private String savedHomeAccelDecel;
    private String savedHomeOffset;
    
    /**
     * True when bit 0x0001 of stepperConfig was set at start; it then decides which bit
     * setEncoderCorrection writes.
     */
    boolean oldEncCorrectionUsed;
    boolean encoderCorrection;
    boolean servoMode;
    boolean savedServoMode;
    /**
     * Both set from the hardware type in initData on each showing.
     */
    boolean junusAmp = false;
    boolean stepnetAmp = false;
    /**
     * Filled by initAmpFeatureSet from the current Features object; they gate which parameters are
     * read, sent and restored, and are refreshed when checkFor3PhaseStepperChange leaves stepper
     * mode.
     */
    boolean backEmfCapable;
    boolean hallVelCapable;
    boolean hallPosCapable;
    boolean mtrEncCapable;
    boolean posEncCapable;
    boolean encOutCapable;
    boolean phaseModeCapable;
    boolean motorEncoderOptionsCapable;
    boolean hallCapable;
    boolean hallPhaseCorrectionCapable;
    
    /**
     * Debounce value written for inputs that halls or PWM direction lines take over.
     */
    private static final String zeroDebounceTime = "0";
    /**
     * Sent as parameter 169 when desired state 23 or 33 is newly chosen.
     */
    private static final String ONE_TO_ONE_SCALING = "65537";
    
    /**
     * Lists the panels read through getOpmodeOptions and getCmdSrcOptions; rebuilt by
     * initOpmodeOptions and by resetStepnetDesiredState.
     */
    private String[] opModeOptions;
    private String[] currCmdOptions;
    private String[] velCmdOptions;
    private String[] posCmdOptions;
    /**
     * Fallback operating-mode lists returned by getGuiOperatingModes when velocity or position is
     * unavailable.
     */
    private String[] m_guiCurrentOnlyOpModeStrings = {"Current"};
    private String[] m_guiNoPositionOpModeStrings = {"Current", "Velocity"};
    
    /**
     * Cached by getGuiHallTypes on each call.
     */
    String[] hallTypeOptions;
    
    /**
     * True from leaving step 0 with ServoTube Setup until stepping back to 0 or cancelling; while
     * set, handleCommandComplete does not close the dialog and finish takes the ServoTube branch.
     */
    private boolean servoTubeInProgress;
    
    /**
     * Reference to the Features object current at show time; restoreFeaturesClass reinstalls it on
     * cancel after a features class swap.
     */
    Features savedFeatures;
    
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton ccxBackButton;
    private JButton changeButton;
    private JButton servoNextButton;
    
    /**
     * Builds only the frame and buttons; amplifier data is not read until show().
     */
    public BasicSetupWizard(Frame parent, boolean modal) {
        super(parent, "", modal);
        screenName = "Basic Setup";
        initComponents();
    }

    /* 
     * @see com.peltetro.cme2.CME2Dialog#show()
     */
    @Override
    public void show() {
        // initData must come first because it sets currentStep and panelList, which the next line
        // reads.
        initData();
        currentPanel = panelList[currentStep];
        showPanel();
        // Registered here and removed in dispose, so handleCommandComplete receives completions
        // only while the dialog is open.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), getSize(), MainApplication.mainFrame.getLocation()));
        // At step 0 the ServoTube button is usable only on ServoTube-capable amplifiers.
        servoNextButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable());
        addKeyListeners(buttonPanel.getComponents());
        changeButton.requestFocus();
        super.show();
    }
    
    /* (non-Javadoc)
     * @see com.peltetro.cme2.CME2Dialog#dispose()
     */
    @Override
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(buttonPanel.getComponents());
        super.dispose();
    }
    
    private void initData() {
        // Per-run state is reset so that reopening the dialog starts at step 0 with an empty
        // change mask.
        basicSetupChanges = 0;
        currentStep = 0;
        prevStep = 0;
        resetUnitDependentParams = true;
        servoTubeInProgress = false;
        hwType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 173, (short) 0));
        junusAmp = AmplifierConstants.isAmpJunus(hwType);
        stepnetAmp = AmplifierConstants.isAmpStepnet(hwType);
        savedFeatures = MainApplication.progMgr.ampInUse.features; // for restore
        
        // Capabilities and the desired state are set up first because the reads below test the
        // capability flags and isThreePhaseStepperMode.
        initAmpFeatureSet();
        initFlashDesiredState();
        initPwmData();
        
        combinedMtrFamilyType = MainApplication.progMgr.ampInUse.features.getCombinedMotorFamilyType();
        savedCombinedMtrFamilyType = combinedMtrFamilyType;
        // Servo mode is simply the inverse of whether the resolved desired state is a stepper
        // state.
        servoMode = !AmplifierConstants.isDesiredStateStepperMode(flashDesiredState);
        savedServoMode = servoMode;
        // Stepper configuration is read only for Stepnet drives or three-phase stepper mode;
        // otherwise stepperConfig and its snapshot stay as they were.
        if (stepnetAmp || isThreePhaseStepperMode()) initStepperData();
        initEncoderData();
        initHallsData();
        initOpmodeOptions();
        if (encOutCapable) {
            encoderOutCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 90, (short) 0));
            savedEncoderOutCfg = encoderOutCfg;
        }
        if (phaseModeCapable) {
            phaseMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0));
            savedPhaseMode = phaseMode;
        }
        if(motorEncoderOptionsCapable) {
            motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
            savedMotorEncoderOptions = motorEncoderOptions;
        }
        // Chosen last because getPanelList depends on hwType and threePhaseStepperMode, both set
        // above.
        panelList = getPanelList();
    }
    
    /**
     * Copies capability flags from the current Features object; checkFor3PhaseStepperChange calls
     * it again after the features class changes.
     */
    private void initAmpFeatureSet() {
        motorEncoderOptionsCapable = MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable();
        backEmfCapable = MainApplication.progMgr.ampInUse.features.isAmpBackEmfCapable();
        hallVelCapable = MainApplication.progMgr.ampInUse.features.isAmpHallVelocityCapable();
        hallPosCapable = MainApplication.progMgr.ampInUse.features.isAmpHallPositionCapable();
        posEncCapable = MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable();
        encOutCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable(); 
        mtrEncCapable = MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable();
        phaseModeCapable = MainApplication.progMgr.ampInUse.features.isAmpPhaseModeCapable();
        hallCapable = MainApplication.progMgr.ampInUse.features.isAmpHallsCapable();
        hallPhaseCorrectionCapable = MainApplication.progMgr.ampInUse.features.isAmpSinNoCorrectCapable();
    }
    
    private void initPwmData() {
        // Snapshots let updateIOsettings send parameters 165 and 168 only when they change.
        digitalPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
        saveDigitalPullUps = digitalPullUps;
        pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
        savedPwmInputCfg = pwmInputCfg;
    }
    
    private void initHallsData() {
    	if (hallCapable) {
	        // Hall type is read only on hall-capable drives; otherwise hallType keeps its earlier
	        // value.
	        hallType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 80, (short) 0));
	        savedHallType = hallType;
    	}
        if (hallPhaseCorrectionCapable) {
            hallPhaseCorrection = isHallCorrectionSet();
            savedHallPhaseCorrection = hallPhaseCorrection;
        }
    }
    
    private void initEncoderData() {
        if (posEncCapable) {
	        positionEncAndType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 93, (short) 0));
	        savedPosEncAndType = positionEncAndType;
        } else { // drive not capable of position encoder
        	positionEncAndType = 0;
            savedPosEncAndType = 0;
        }
        if (mtrEncCapable) {
            motorEnc = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 96, (short) 0));
            savedMotorEnc = motorEnc;
        } else { // drive not capable of motor encoder
            motorEnc = 1;
            savedMotorEnc = 1; 
        }
    }
    
    public boolean isThreePhaseStepperMode() {
        return threePhaseStepperMode;
    }
    
    /**
     * Example: stepperConfig 0x0001 gives oldEncCorrectionUsed and encoderCorrection both true;
     * 0x0002 gives false and true; 0 gives both false.
     */
    private void initStepperData() {
        stepperConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 238, (short) 0));
        savedStepperConfig = stepperConfig;
        oldEncCorrectionUsed = (((stepperConfig & 0x0001) == 0x0001) ? true : false);
        encoderCorrection = (oldEncCorrectionUsed || ((stepperConfig & 0x0002) == 0x0002) ? true : false); // always true when old bit is set
    }
    
    /**
     * Parameter 36 is the desired state, but when host config marks a pseudo desired state its
     * value 5 takes over.
     */
    private void initFlashDesiredState() {
        defaultDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
        flashDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        if(MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet()) {
            flashDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        }
        savedFlashDesiredState = flashDesiredState;
        // A stored state of 0 is replaced only after the snapshot, so savedFlashDesiredState still
        // records the 0.
        if (flashDesiredState == 0) flashDesiredState = MainApplication.progMgr.ampInUse.features.getMinimumDesiredState();
        threePhaseStepperMode = (! AmplifierConstants.isAmpStepnet(hwType) &&
            AmplifierConstants.isDesiredStateStepperMode(flashDesiredState)); // Always servo for Stepnet
        savedThreePhaseStepperMode = threePhaseStepperMode;
    }
    
    /**
     * With motorEnc 10 all three command-source lists become the single entry Software Programmed
     * and Features is not consulted; the operating modes are still computed first.
     */
    public void initOpmodeOptions() {
        opModeOptions = getGuiOperatingModes();
        if(motorEnc == 10) {
            String[] commanded = {"Software Programmed"};
            currCmdOptions = commanded;
            velCmdOptions  = commanded;
            posCmdOptions  = commanded;
            return;
        }
        currCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
        velCmdOptions  = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
        posCmdOptions  = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
    }
    
    /**
     * Stepper-capable drives and hardware type 256 bypass the checks and take the Features list;
     * otherwise velocity is tested before position, so a drive lacking both gets only Current.
     */
    public String[] getGuiOperatingModes() {
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
            return MainApplication.progMgr.ampInUse.features.getGuiOpModes();
        }
        
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();

        if(hwType != 256) {
            if(!isVelocityAvailable(hwType)) {
                return m_guiCurrentOnlyOpModeStrings;
            }

            if(!isPositionAvailable()) {
                return m_guiNoPositionOpModeStrings;
            }
        }
            
        return MainApplication.progMgr.ampInUse.features.getGuiOpModes();
    }

    /**
     * Example: on a drive where isAmpAccelus is true, motorEnc 1 removes velocity regardless of
     * halls; on other drives outside the 800_1514 branch velocity is lost only with motorEnc 1,
     * hall type 0 and family 48.
     */
    private boolean isVelocityAvailable(short hwType) {
        if(AmplifierConstants.isAmp800_1514(hwType)) {
            if(!MainApplication.progMgr.ampInUse.features.isDualAxis800_1514FwVelocityCapable()) {
                return false;
            }
            // On 800_1514 hardware, motorEnc 1 or 6 with no halls and family 16 also rules
            // velocity out.
            if(((motorEnc == 1) || (motorEnc == 6))
                && (hallType == 0)
                && (getMotorFamily() == 16)) {
                return false;
            }
        } else if(AmplifierConstants.isAmpAccelus(hwType)) {
            if(motorEnc == 1) {
                return false;
            }
        } else {
            if((motorEnc == 1)
                && (hallType == 0)
                && (getMotorFamily() == 48)) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Position needs a position or hall-position capability, and with motorEnc 1 and hall type 0
     * it also needs an active position encoder.
     */
    private boolean isPositionAvailable() {
        if(!MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()
            && !MainApplication.progMgr.ampInUse.features.isAmpHallPositionCapable()) {
            return false;
        }
        if((motorEnc == 1)
            && !isPositionEncoderSelectedAndNotPassive()
            && (hallType == 0)) {
            return false;
        }
        return true;
    }

    /**
     * The first matching test wins, so hardware-type checks take precedence over
     * threePhaseStepperMode; an STX drive in three-phase stepper mode still gets stxStepperPanels.
     */
    private JPanel[] getPanelList() {
        if (AmplifierConstants.isAmpJunus(hwType)) return junusPanels;
        if (AmplifierConstants.isAmpSTX(hwType)) return stxStepperPanels;
        if (AmplifierConstants.isAmpStepnet(hwType)) return stepnetPanels;
        if (AmplifierConstants.isAmpXtlUvPwm(hwType)) return xtlUvPwmPanels;
        if (AmplifierConstants.isAmp800_1514(hwType)) return multiAxisPanels;
        if (threePhaseStepperMode) return threePhaseStepperPanels;
        return servoPanels;
    }
    
    /**
     * Example with a four-panel list: from step 2 an increment gives 3 and the button reads
     * Finish; another gives 4, equal to the length, so finish runs and currentPanel is left
     * unchanged.
     */
    private void setNextStep(int incr) {
        currentStep += incr;
        if (currentStep == panelList.length) {    // if finish
            servoNextButton.setEnabled(false);
            handleFinishButton();
        } else {
            servoNextButton.setEnabled(true);
            currentPanel = panelList[currentStep];
            if (currentStep == panelList.length - 1) {
                servoNextButton.setText("Finish");
            }
            else if(currentStep != 0) servoNextButton.setText("Next >");
        }
    }
    
    /**
     * Has a side effect: when the motor encoder changed and needs options, the options are masked
     * to those valid for the new encoder. It reports true only for encoders whose option change
     * requires a host config change.
     */
    private boolean hasMotorEncoderOptionChanged() {
        if(motorEnc != savedMotorEnc){  // set default options for new encoder when changed
            if (AmplifierConstants.encoderRequiresMotorOptionsForConfig(motorEnc))
                setMotorEncoderOption(getMotorEncoderOptions() & AmplifierConstants.getEncoderOptionsMask(motorEnc));
        }
        if (AmplifierConstants.motorOptionsChangeRequiresHostConfigChange(motorEnc)
            && savedMotorEncoderOptions != motorEncoderOptions) return true;
        return false;
    }
    
    /**
     * Only ORs bits in, so bits set earlier in the same run persist; the result is true when the
     * mask holds any bit, including ones set before this call.
     */
    protected boolean setBasicSetupChanged() {
        motorOrFeedbackChanged = false;
        if(isMotorFamilyChanged()) {
            basicSetupChanges |= MOTOR_FAMILY_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(isMotorTypeChanged()) {
            basicSetupChanges |= MOTOR_TYPE_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(savedFlashDesiredState != flashDesiredState) basicSetupChanges |= DESIRED_STATE_CHANGED;
        // The option check is the left operand so it is evaluated on every call, before the plain
        // encoder comparison.
        if(hasMotorEncoderOptionChanged() || (savedMotorEnc != motorEnc)) {
            basicSetupChanges |= MOTOR_ENCODER_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(savedEncoderOutCfg != encoderOutCfg) basicSetupChanges |= ENCODER_OUTPUT_CHANGED;
        if(savedPhaseMode != phaseMode) basicSetupChanges |= PHASE_MODE_CHANGED;
        if(savedHallType != hallType) {
            basicSetupChanges |= HALL_TYPE_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(savedServoMode != servoMode) {
            basicSetupChanges |= SERVO_STEPPER_MODE_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(savedPosEncAndType != positionEncAndType) {
            basicSetupChanges |= POSITION_ENCODER_CHANGED;
            motorOrFeedbackChanged = true;
        }
        if(savedStepperConfig != stepperConfig) basicSetupChanges |= STEPPER_ENCODER_CORRECTION_CHANGED;
        if (basicSetupChanges != 0) return true;
        return false;
    }
    
    /**
     * Compares bit 0x0001 of the snapshot with the current type; saved 0x0021 against current
     * 0x0020 gives 1 versus 0, a change.
     */
    private boolean isMotorTypeChanged() {
        int savedType = savedCombinedMtrFamilyType & 0x0001;
        if(savedType != getMotorType()) return true;
        return false;
    }
    
    /**
     * Example: saved 0x0011 against current family 48 compares 16 with 48, a change.
     */
    private boolean isMotorFamilyChanged() {
        int savedFamily = savedCombinedMtrFamilyType & 0x0030;
        if(savedFamily != getMotorFamily()) return true;
        return false;
    }
    
    /**
     * Synchronized so the wait(500) below holds this object's monitor, as Object.wait requires;
     * the wait releases it for up to 500 ms. For a real amplifier the user must accept a software
     * disable first or nothing is saved, and closing is left to handleCommandComplete.
     */
    private synchronized void handleFinishButton() {
        if(!MainApplication.progMgr.ampInUse.isAmpVirtual() && !MainApplication.progMgr.softwareDisableAmplifier("Basic Setup changes are saved to flash", true , false)) {
            return;
        }
        // All values are sent and host config written before the ServoTube steps below run.
        updateAmplifier();
        if (servoTubeInProgress) {
            try { 
                wait(500);
            } catch (Exception e) {           
            }
            // After the pause, parameter 36 is sent again and the ServoTube panel saves its own
            // settings before servoTubeFinish publishes the mask and closes.
            sendParameter((short) 36, Short.toString(flashDesiredState), (short) 0);
            ((BasicSetupServoTube)panelList[SERVO_TUBE_STEP]).saveServoTubeSettings();
            servoTubeFinish();
        }
        if (savedThreePhaseStepperMode != threePhaseStepperMode) {
            // Switching three-phase stepper mode swaps the features class, so the full parameter
            // set is read back.
            MainApplication.progMgr.ampInUse.readAllParameters();
        }
        // A virtual amplifier produces no command completion to close on, so the dialog publishes
        // and closes here.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
    		basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
            dispose();
        }
    }

    /**
     * The mask comes first because updateHostCfgData, run last, reads motorOrFeedbackChanged;
     * features are updated before the unit-dependent values are re-sent.
     */
    private void updateAmplifier() {
        setBasicSetupChanged();
        saveBasicSetupData();
        saveMiscData();
        updateFeatures();
        resetUnitDependentParams();
        if(stepnetAmp) updateCurrentLoopNames();
        updateHostCfgData();
    }
    
    /**
     * setDesiredStateDependentParams runs after updateIOsettings, so its own send of parameter 168
     * for states 23 or 33 is the later one.
     */
    private void saveMiscData() {
        updateIOsettings();
        updateSecondaryEncoderSettings();
        updateFgenSettings();
        setDesiredStateDependentParams();
    }
    
    /**
     * Host config value 2 receives the legacy form of the family; value 5 is reset to -1 when a
     * pseudo desired state was set and the new state is not camming; value 0 becomes 1 when motor
     * or feedback changed or it was still 0. The word is then written and main-frame components
     * rebuilt.
     */
    private void updateHostCfgData() {
        MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 2, 
                AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
        if (!AmplifierConstants.isDesiredStateCamming(flashDesiredState) &&
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet()) {
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 5, (short) -1);
        }
        short hostCfgState = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short) 0);
        if (motorOrFeedbackChanged || hostCfgState == 0) {
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 0, (short) 1);
        }
        writeHostConfigWord();
        //Update Parameter, Digital I/O panels for the new settings
        MainApplication.mainFrame.initGuiComponents();
    }
    
    /**
     * Called on cancel: repairs host config when family value 2 is -1 or state value 0 is 0, and
     * writes the word only if either changed. Example: state 0 with a valid family sets the state
     * to 1, writes once and clears okToClose.
     */
    private void clearBasicSetupHostState() {
        okToClose = true;
        short hostCfgState = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short) 0);
        short mtrFamily = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short) 2);
        boolean needWrite = false;
        if(mtrFamily == -1) {
            basicSetupChanges |= MOTOR_FAMILY_CHANGED;
            MainApplication.progMgr.ampInUse.features.setMotorFamily(getMotorFamily());
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 2, AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
            needWrite = true;
        }
        if(hostCfgState == 0) { // basic setup was canceled and host word not reset
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 0, (short) 1);
            needWrite = true;
            okToClose = false;
        }
        if (needWrite) writeHostConfigWord();
    }
    
    private void updateIOsettings() {
        
        // With hall type 1 on drives whose halls share digital inputs, each hall input function is
        // set to 0 and its debounce to 0, and the debounce is flashed; the two ID arrays are
        // indexed together, so they must be the same length.
        if(hallType == 1 &&
            MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines()) {
                short[] hallParamIds = MainApplication.progMgr.ampInUse.features.gethallsOnDigitalInputPinNumbers();
                short[] hallDebounceIds = MainApplication.progMgr.ampInUse.features.gethallDebounceInputPinNumbers();

                for(int i = 0; i < hallParamIds.length; i++) {
	                handleValueChange(hallParamIds[i], Short.toString((short) 0));
	                handleValueChange(hallDebounceIds[i], zeroDebounceTime);
                    writeParamToFlash(hallDebounceIds[i]);
                }
                // Halls on differential inputs need the differential input bit cleared
                if (MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting()) {
                	// Clears only bit 0x0100, for example 0x0103 becomes 0x0003; the new value is
                	// sent at the end of this method because it now differs from the snapshot.
                	digitalPullUps = (short)(digitalPullUps & 0xfeff);
                }
            }

        // Clear PWM input(s)
        if (AmplifierConstants.isDesiredStatePWM(flashDesiredState) ||
            AmplifierConstants.isDesiredStateDigitalPositionInput(flashDesiredState)) {
            int number0fDirectionVars;
            // Both lookups receive the working pwmInputCfg and digitalPullUps, including the bit
            // cleared just above.
            short[] pwmDirectionParamIds = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, pwmInputCfg, digitalPullUps);
            short[] pwmDirDebounceParamIds = MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId(hwType, pwmInputCfg, digitalPullUps);
            number0fDirectionVars = 0;
            if(MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled()) {
                number0fDirectionVars = 1;
            }
            
            for(int i = 0; i < pwmDirectionParamIds.length; i++) {
                // A direction input is cleared unless the state is PWM with bit 0x0001 of
                // pwmInputCfg clear, i not above number0fDirectionVars and the state not 5.
                // Example: PWM state, bit clear, differential PWM off so the limit is 0: index 0
                // keeps its setting and index 1 is cleared.
                if(!AmplifierConstants.isDesiredStatePWM(flashDesiredState) || ((pwmInputCfg & 0x0001) != 0) || (i > number0fDirectionVars) || (flashDesiredState == 5)) {
                    handleValueChange(pwmDirectionParamIds[i], Short.toString((short) 0));
                    handleValueChange(pwmDirDebounceParamIds[i], zeroDebounceTime);
                    writeParamToFlash(pwmDirDebounceParamIds[i]);
                }
            }
            
        }
        
        // Sent through handleValueChange, whose flash list includes 165 and 168, so both also
        // reach flash.
        if(pwmInputCfg != savedPwmInputCfg) {
            handleValueChange((short) 168, Short.toString(pwmInputCfg));
        }
        if(digitalPullUps != saveDigitalPullUps) {
            handleValueChange((short) 165, Short.toString(digitalPullUps));
        }
        
    }
    
    /**
     * When secondary-encoder lines use I/O, each line function is set to 0 and its debounce to
     * 1000, and both are flashed; the two arrays are indexed in step.
     */
    private void updateSecondaryEncoderSettings() {
        short[] paramIdArray;
        short[] debounceArray;
        
        if(!MainApplication.progMgr.ampInUse.features.isSecondaryEncoderInputIOLinesInUse()) return;
        
        paramIdArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderInputLineIDArray();
        debounceArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderDebounceIdArray();
        
        for(int i = 0; i < paramIdArray.length; i++) {
            handleValueChange(paramIdArray[i], "0");
            writeParamToFlash(paramIdArray[i]);
            handleValueChange(debounceArray[i], "1000");			
            writeParamToFlash(debounceArray[i]);
        }
    }
    
    /**
     * Acts only on a transition into a function-generator state; each of parameters 152 to 155 is
     * sent, stored in the local copy and flashed explicitly, since isCopyToFlashNeeded does not
     * list them.
     */
    private void updateFgenSettings() {
        // reset function generator defaults when it becomes the desired state
        if (AmplifierConstants.isDesiredStateFunctionGenerator(flashDesiredState) && 
            savedFlashDesiredState != flashDesiredState) {
            handleValueChange((short) 154, "0");
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 154, "0", (short) 0);
            writeParamToFlash((short) 154);
            handleValueChange((short) 152, Short.toString((short) 2));
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 152, Short.toString((short) 2), (short) 0);	
            writeParamToFlash((short) 152);
            handleValueChange((short) 153, "0");
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 153, "0", (short) 0);
            writeParamToFlash((short) 153);
            handleValueChange((short) 155, Short.toString((short) 1000));	
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 155, Short.toString((short) 1000), (short) 0);	
            writeParamToFlash((short) 155);
        }
    }
    
    /**
     * setMotorFamily(48) runs its hall, phase mode and three-phase stepper updates first; the
     * three direct assignments after it then override hallType, motorEnc and phaseMode without the
     * setter cascades.
     */
    protected void setAmpUVPWMMode() {
        setMotorFamily((short) 48);
        hallType = 0;
        motorEnc = 1;
        phaseMode = 0;
    }
    
    /**
     * Families 16 and 32 offer only None; others get the drive's hall list for the current motor
     * type.
     */
    public String[] getGuiHallTypes() {
        switch(getMotorFamily()) {
            case 16:
            case 32:
                hallTypeOptions = new String[]{"None"};
                break;
            default:
                hallTypeOptions = MainApplication.progMgr.ampInUse.features.getAmpSupportedHallTypes(getMotorType());
                break;
        }
        return hallTypeOptions;
    }
    
    /**
     * States 22 and 32 zero parameter 26; states 23 and 33 send parameter 169 and clear bit 0x2000
     * of pwmInputCfg before sending 168, for example 0x2001 becomes 0x0001.
     */
    private void setDesiredStateDependentParams() {
        if (savedFlashDesiredState == flashDesiredState) return;
        
        switch(flashDesiredState) {
            case 22:
            case 32:
                handleValueChange((short) 26, "0");
                break;
            case 23:
            case 33:
                handleValueChange((short) 169, ONE_TO_ONE_SCALING);
                pwmInputCfg = (short) (pwmInputCfg & 0xffffdfff);
                handleValueChange((short) 168, Integer.toString(pwmInputCfg));
                break;
            default:
                break;
        }        
        // Parameter 86 is sent only when checkFor3PhaseStepperChange has set backEmfValue during
        // this run.
        if (savedThreePhaseStepperMode != threePhaseStepperMode) {
            handleValueChange((short) 86, backEmfValue);
        }
    }
    
    /**
     * Skipped in the ServoTube path and when the motor type changed. Values are read under the
     * current unit setup, setUpUnits is called, and each is re-sent through
     * checkAndSendParamValue, so every value rejected in the new setup feeds one combined warning.
     */
    private void resetUnitDependentParams() {
        if(!resetUnitDependentParams) return;
        if(isMotorTypeChanged()) return;
        
        velLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, Unit.getVelocityUnits());
        velLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 54, Unit.getAccelDecelUnits());
        velLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 55, Unit.getAccelDecelUnits());
        velLoopFastStop = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 57, Unit.getAccelDecelUnits());
        velLoopTrackingWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 62, Unit.getVelocityUnits());
        motorMaxVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, Unit.getVelocityUnits());
        trajVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, Unit.getTrajectoryVelocityUnits());
        trajAcc = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204, Unit.getTrajectoryAccelDecelUnits());
        trajDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205, Unit.getTrajectoryAccelDecelUnits());
        trajAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 207, Unit.getTrajectoryAccelDecelUnits());
        savedHomeVelocityFast = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 195, Unit.getTrajectoryVelocityUnits());
        savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 196, Unit.getTrajectoryVelocityUnits());
        savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 197, Unit.getTrajectoryAccelDecelUnits());
        savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 198, Unit.getPositionUnits(true));

        MainApplication.mainFrame.setUpUnits();
        
        // Homing values are re-sent only on firmware-homing drives; the home offset may be sent
        // again in the trajectory block below.
        if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
            checkAndSendParamValue((short) 195, savedHomeVelocityFast, Unit.getTrajectoryVelocityUnits());
            checkAndSendParamValue((short) 196, savedHomeVelocitySlow, Unit.getTrajectoryVelocityUnits());
            checkAndSendParamValue((short) 197, savedHomeAccelDecel, Unit.getTrajectoryAccelDecelUnits());
            checkAndSendParamValue((short) 198, savedHomeOffset, Unit.getPositionUnits(true));
        }
        
        checkAndSendParamValue((short) 58, velLoopVel, Unit.getVelocityUnits());
        checkAndSendParamValue((short) 54, velLoopAccel, Unit.getAccelDecelUnits());
        checkAndSendParamValue((short) 55, velLoopDecel, Unit.getAccelDecelUnits());
        checkAndSendParamValue((short) 57, velLoopFastStop, Unit.getAccelDecelUnits());            
        int maxVelTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 62,(short) 0));
        int velTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 62,(short) 0));
        // The tracking window is re-sent only when its raw value is not equal to its raw maximum.
        if(maxVelTrackingWindow != velTrackingWindow) checkAndSendParamValue((short) 62, velLoopTrackingWindow, Unit.getVelocityUnits());
        // Motor maximum velocity is skipped on stepper-capable drives.
        if(!MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) checkAndSendParamValue((short) 77, motorMaxVel, Unit.getVelocityUnits());
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
            checkAndSendParamValue((short) 203, trajVel, Unit.getTrajectoryVelocityUnits());
            checkAndSendParamValue((short) 204, trajAcc, Unit.getTrajectoryAccelDecelUnits());
            checkAndSendParamValue((short) 205, trajDecel, Unit.getTrajectoryAccelDecelUnits());
            checkAndSendParamValue((short) 207, trajAbortDecel, Unit.getTrajectoryAccelDecelUnits());
            checkAndSendParamValue((short) 198, savedHomeOffset, Unit.getPositionUnits(true));
        }

        if(newValueSettingsError) {
            String s = "New settings require that all Velocity\nand Acceleration parameters be confirmed.";
            CmeMsgBox.displayWarningDialog(this, s, "Parameter Warning"); 
            newValueSettingsError = false;
        }
    }
    
    /**
     * A value that fails isValid is not sent; the error flag is raised instead for the warning in
     * resetUnitDependentParams.
     */
    private void checkAndSendParamValue(short paramId, String value, short units) {
        if(MainApplication.progMgr.ampInUse.isValid(paramId, value, units)) {
            sendParameter(paramId, value, units);
        } else {
            newValueSettingsError = true;
        }            
    }
    
    /**
     * Returns early when sendParameter reports failure, so no flash write follows a failed send.
     */
    protected void handleValueChange(short paramId, String newData) {
    	
        if (!sendParameter(paramId, newData, (short) 0)) return;
        if(isCopyToFlashNeeded(paramId)) writeParamToFlash(paramId);
        
    }
    
    /** Function isCopyToFlashNeeded
    *  This function determines if the passed parameter needs to be written to flash.
    *  Doing this in one place avoids the need to determine in each spot a parameter is set
    *  whether or not to write it to flash.
    *  
    *  @param paramId     This is the ID of the parameter that is to be written.
    */
    protected boolean isCopyToFlashNeeded(short paramId) {
        // IDs not listed fall through to false, so callers flash those themselves when needed, as
        // updateFgenSettings and updateIOsettings do.
        switch (paramId) {
            case 26:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 165:
            case 168:
            case 169:
            case 178:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 238:
               return true;          
        }
        return false;
    }
    
    /**
     * Called only for Stepnet drives; renames parameters 33, 34, 35 and 174 using labels from the
     * current Features object.
     */
    private void updateCurrentLoopNames() {
        MainApplication.progMgr.ampInUse.setParameterName((short) 33, MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText());
        MainApplication.progMgr.ampInUse.setParameterName((short) 34, MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText());
        MainApplication.progMgr.ampInUse.setParameterName((short) 35, MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText());
        MainApplication.progMgr.ampInUse.setParameterName((short) 174, MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText());
    }
    
    /**
     * Every value is sent whether or not it changed, gated only by capability; phase mode, encoder
     * output and stepper configuration are also flashed here.
     */
    private void saveBasicSetupData() {
        sendParameter((short) 64, Integer.toString(combinedMtrFamilyType), (short) 0);
        sendParameter((short) 36, Short.toString(flashDesiredState),(short) 0);
        if (motorEncoderOptionsCapable)
            sendParameter((short) 298, Integer.toString(motorEncoderOptions), (short) 0);
        if(phaseModeCapable) {
            sendParameter((short) 178, Short.toString(phaseMode), (short) 0); // must set phase mode before motor encoder
            writeParamToFlash((short) 178);
        }
        if(mtrEncCapable) sendParameter((short) 96, Short.toString(motorEnc), (short) 0);
        if(posEncCapable) sendParameter((short) 93, Short.toString(positionEncAndType), (short) 0);
        if(hallCapable) sendParameter((short) 80, Short.toString(hallType), (short) 0); // must set hall type after motor encoder
        if(encOutCapable) {
            sendParameter((short) 90, Short.toString(encoderOutCfg), (short) 0);
            writeParamToFlash((short) 90);
        }
        if (AmplifierConstants.isAmpStepnet(hwType) || isThreePhaseStepperMode()) {
            sendParameter((short) 238, Short.toString(stepperConfig), (short) 0);
            writeParamToFlash((short) 238);
        }
    }
    
    /**
     * Sends back only values that differ from their snapshots; stepper configuration is restored
     * only on Stepnet drives.
     */
    private void restoreBasicSetupParams() {
        if(servoMode != savedServoMode) MainApplication.progMgr.ampInUse.features.setStepperMode(!savedServoMode);
        if(isMotorTypeChanged()) sendParameter((short) 64, Integer.toString(savedCombinedMtrFamilyType), (short) 0);
        if(motorEncoderOptionsCapable && (savedMotorEncoderOptions != motorEncoderOptions))
            sendParameter((short) 298, Integer.toString(savedMotorEncoderOptions), (short) 0);
        if(phaseModeCapable && (savedPhaseMode != phaseMode))
            sendParameter((short) 178, Short.toString(savedPhaseMode), (short) 0);
        if(mtrEncCapable && (savedMotorEnc != motorEnc)) sendParameter((short) 96, Short.toString(savedMotorEnc), (short) 0);
        if(posEncCapable && savedPosEncAndType != positionEncAndType) sendParameter((short) 93, Short.toString(savedPosEncAndType), (short) 0);
        if (hallCapable && savedHallType != hallType) sendParameter((short) 80, Short.toString(savedHallType), (short) 0);
        if(encOutCapable && savedEncoderOutCfg != encoderOutCfg) sendParameter((short) 90, Short.toString(savedEncoderOutCfg), (short) 0);
        if (AmplifierConstants.isAmpStepnet(hwType) && savedStepperConfig != stepperConfig) sendParameter((short) 238, Short.toString(savedStepperConfig), (short) 0);
    }
    
    /**
     * Mirrors the working values into Features so later screens read the new setup; stepper mode
     * is pushed here only for Stepnet drives.
     */
    private void updateFeatures() {    
        MainApplication.progMgr.ampInUse.features.setCombinedMotorFamilyType((short) combinedMtrFamilyType);
        if(phaseModeCapable) MainApplication.progMgr.ampInUse.features.setPhaseModeFromBasicSetup(phaseMode);
        if(mtrEncCapable) MainApplication.progMgr.ampInUse.features.setMotorEncoder(motorEnc);
        if(motorEncoderOptionsCapable) MainApplication.progMgr.ampInUse.features.setMotorEncoderOptions(motorEncoderOptions);
        if(posEncCapable) MainApplication.progMgr.ampInUse.features.setPositionEncoderAndType(Short.toString(positionEncAndType));
        if (hallCapable) MainApplication.progMgr.ampInUse.features.setHallType(hallType);
        if(encOutCapable) MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(encoderOutCfg);
        if (AmplifierConstants.isAmpStepnet(hwType))  MainApplication.progMgr.ampInUse.features.setStepperMode(!servoMode);
    }
    
    /**
     * Counterpart of updateFeatures using the saved snapshots.
     */
    private void restoreFeatures() {
        MainApplication.progMgr.ampInUse.features.setCombinedMotorFamilyType((short) savedCombinedMtrFamilyType);
        if(phaseModeCapable) MainApplication.progMgr.ampInUse.features.setPhaseModeFromBasicSetup(savedPhaseMode);
        if(mtrEncCapable) MainApplication.progMgr.ampInUse.features.setMotorEncoder(savedMotorEnc);
        if(motorEncoderOptionsCapable) MainApplication.progMgr.ampInUse.features.setMotorEncoderOptions(savedMotorEncoderOptions);
        if(posEncCapable) MainApplication.progMgr.ampInUse.features.setPositionEncoderAndType(Short.toString(savedPosEncAndType));
        if (hallCapable) MainApplication.progMgr.ampInUse.features.setHallType(savedHallType);
        if(encOutCapable) MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(savedEncoderOutCfg);
        if (AmplifierConstants.isAmpStepnet(hwType)) MainApplication.progMgr.ampInUse.features.setStepperMode(!savedServoMode);
    }
    
    private void removePanel() {
        getContentPane().remove(currentPanel);
    }
    
    /**
     * Panels go in grid cell 0,0 above the button panel in row 1; pack resizes the dialog to each
     * panel.
     */
    private void showPanel() {
        getContentPane().add(currentPanel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        currentPanel.setVisible(true);
        pack();
        repaint();
    }
    
    /**
     * In wizard mode the buttons become Back and Next and Change Settings is hidden; otherwise
     * they return to Load ccx File and ServoTube Setup.
     */
    private void setWizardMode(boolean wizardMode) {
        changeButton.setVisible(!wizardMode);
        if (wizardMode) {
            servoNextButton.setEnabled(true);
            servoNextButton.setText("Next >");
            servoNextButton.setMnemonic('n');
            ccxBackButton.setText("< Back");
            ccxBackButton.setMnemonic('b');
        } else {
            servoNextButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable());
            servoNextButton.setText("ServoTube Setup");
            servoNextButton.setMnemonic('s');
            ccxBackButton.setText("Load ccx File");
            ccxBackButton.setMnemonic('l');
        }
        pack();
    }
    
    /**
     * Runs at the end of every setMotorFamily. Leaving family 32 switches to state 21, motorEnc 0,
     * hall type 1 and refreshes capability flags; entering it switches to state 31, motorEnc 1, no
     * halls, position encoder 0, encoder output 1 and stepper mode. Fields are set directly,
     * bypassing the setter cascades.
     */
    private void checkFor3PhaseStepperChange() {
        if(threePhaseStepperMode && (getMotorFamily() != 32)) {
            threePhaseStepperMode = false;
            setEncoderCorrection(false);
            backEmfValue = "1";
            motorEnc = 0;
            hallType = 1;
            changeFeaturesClass((short) 21);
            initAmpFeatureSet();
            return;
        } else if (!threePhaseStepperMode && getMotorFamily() == 32) {
            threePhaseStepperMode = true;
            setEncoderCorrection(false);
            backEmfValue = "0";
            motorEnc = 1;
            hallType = 0;
            setPositionEnc((short) 0);
            encoderOutCfg = (short) 1;
            changeFeaturesClass((short) 31);
            MainApplication.progMgr.ampInUse.features.setStepperMode(true);
            return;
        }
    }
    
    /**
     * Replaces the amplifier's Features with one built for the new desired state and recomputes
     * panelList, so the number of wizard steps can change mid-run.
     */
    private void changeFeaturesClass(short desiredState) {
    	
    	flashDesiredState = desiredState;
    	Features f = MainApplication.progMgr.getNewFeatures(MainApplication.progMgr.ampInUse.getNodeId(), desiredState);
    	MainApplication.progMgr.ampInUse.setFeatures(f);

    	if(MainApplication.progMgr.ampInUse.isAmpVirtual())MainApplication.progMgr.ampInUse.setAmpAndHwtypeInHashMap(); // keep the stored virtual amp in step with the new features class
    	
    	panelList = getPanelList();
    }
    
    private void restoreFeaturesClass() {
        MainApplication.progMgr.ampInUse.setFeatures(savedFeatures);
    }
    
    /**
     * Example: combined 0x0031 gives 0x0030, family 48.
     */
    public short getMotorFamily() {
        return (short) (combinedMtrFamilyType & 0x0030);
    }
    
    /**
     * family must already sit in bits 0x0030 (16, 32 or 48); other bits would reach the type bit.
     * Example: combined 0x0011 with family 32 gives 0x0021.
     */
    public void setMotorFamily(short family) {
        combinedMtrFamilyType = (combinedMtrFamilyType & ~0x0030) | family;
        switch(family) {
            case 16:
                setHallType((short) 0);
                break;
            case 32:
				if (! AmplifierConstants.isAmpStepnet(hwType)) phaseMode = 0; // Stepnet same as servo mode until switched to stepper
                break;
            default:
                if(isThreePhaseStepperMode()) {
                    phaseMode = 0;
                } else {
                    // Outside three-phase stepper mode, motorEnc 1 gives phase mode 4 and any
                    // other encoder 5.
                    if(motorEnc == 1) {
                        phaseMode = 4;
                    } else {
                        phaseMode = 5;
                    }
                }
                break;
        }
        checkFor3PhaseStepperChange();
    }
    
    /**
     * type is expected to be 0 or 1, since only bit 0x0001 is cleared first.
     */
    public void setMotorType(short type){
        combinedMtrFamilyType = (combinedMtrFamilyType & ~0x0001) | type;
    }
    
    public short getMotorType(){
        return (short)(combinedMtrFamilyType & 0x00000001);
    }
    
    /**
     * Stepper mode is set in Features before the option lists are rebuilt; phase mode then becomes
     * 5 for servo or 0 for stepper, and the desired state is shifted and recorded as the previous
     * state.
     */
    public void setServoMode(boolean mode) {
        servoMode = mode;
        MainApplication.progMgr.ampInUse.features.setStepperMode(!servoMode);
        initOpmodeOptions();
        if(servoMode) {
            phaseMode = 5;
            setEncoderCorrection(false);
        } else phaseMode = 0;
        resetStepnetDesiredState();
        resetPrevDesiredState();
    }
    
    public boolean isServoMode(){
        return servoMode;
    }
    
    /**
     * Servo and stepper states differ by 10: servo subtracts 10, for example 33 to 23; stepper
     * adds 10 unless the state is already a stepper state and falls back to the default outside 31
     * to 40 or when unavailable. Analog command states go straight to 33.
     */
    private void resetStepnetDesiredState() {
        opModeOptions = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();
        velCmdOptions  = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
        currCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
        posCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
        if (servoMode) flashDesiredState -= 10;
        else {
            if (AmplifierConstants.isDesiredStateAnalogCmd(flashDesiredState)) flashDesiredState = 33; // to pick up all selection options
            else if (! AmplifierConstants.isDesiredStateStepperMode(flashDesiredState)) {
                flashDesiredState += 10;
                if(flashDesiredState < 31 ||
                   flashDesiredState > 40 ||
                   !MainApplication.progMgr.ampInUse.features.isDesiredStateAvailable(flashDesiredState)) flashDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
            }
        }
    }
    
    /**
     * Writes whichever bit is in use; with oldEncCorrectionUsed false, stepperConfig 0x0003 and ec
     * false the result is 0x0001.
     */
    public void setEncoderCorrection(boolean ec) {
        encoderCorrection = ec;
        if(oldEncCorrectionUsed) {
            stepperConfig &= ~0x0001; // remove old bit value
            if (encoderCorrection) stepperConfig |= 0x0001;
        } else {
            stepperConfig &= 0xfffd;
            if (encoderCorrection) stepperConfig |= 0x0002;
        }
    }
    
    public boolean isEncoderCorrectionSet() {
        return encoderCorrection;
    }
    
    public void setMotorEncoder(short enc) {
        motorEnc = enc;
        setupPhaseMode();
    }
    
    public short getMotorEncoder(){
        return motorEnc;
    }
    
    public int getMotorEncoderOptions(){
        return motorEncoderOptions;
    }
    
    public void setMotorEncoderOption(int opt){
        motorEncoderOptions = opt;
    }
    
    /**
     * Values 1 and 6 are the ones counted as no motor encoder by the enable and selection checks
     * below.
     */
    public boolean isMotorEncoderNone() {
        if(motorEnc == 1 || motorEnc == 6) return true;
        return false;
    }
    
    /**
     * Servo mode needs capability, a real motor encoder and no three-phase stepper mode.
     */
    public boolean isServoModeEnabled() {
        if (! MainApplication.progMgr.ampInUse.features.isAmpServoModeCapable()) return false;
        if (isMotorEncoderNone()) return false;
        if (isThreePhaseStepperMode()) return false;
        return true;
    }
    
    public boolean isEncoderCorrectionEnabled() {
    	// Requires encoder-correction capability and a motor encoder other than 1 or 6.
    	if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable() && !isMotorEncoderNone()) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Phase mode 0 stands for correction on; setHallCorrection writes 0 or 2.
     */
    public boolean isHallCorrectionSet() {
        return (phaseMode == 0);
    }
    
    public void setHallCorrection(boolean hallCorrection) {
        if(hallCorrection) {
            phaseMode = 0;
        } else {
            phaseMode = 2;
        }
    }
    
    public String getHallVelText() {
        // Text changes when a position or CAN state has no position encoder selected.
        if(AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) && getPositionEnc() == 0) {
            return "Use Halls for Velocity and Position";
        } else {
            return "Use Halls for Velocity";
        }
    }
    
    public boolean isHallVelocitySelected() {
        // motorEnc 6 counts as selected and motorEnc 1 as not; the drive must have hall velocity
        // or hall position capability.
        if(!hallVelCapable && !hallPosCapable) return false;
        if(motorEnc == 1) return false;
        if(motorEnc == 6) return true;
        if(AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) && isMotorEncoderNone() && getPositionEnc() == 0) return true;
        return false;
    }
    
    public boolean isHallVelocityEnabled() {
        // Needs hall-velocity capability, hall type 1 and no motor encoder.
        if (hallVelCapable && (hallType == 1) && isMotorEncoderNone()) return true;
        return false;
    }
    
    public void setHallVelocity() {
        motorEnc = 6;
    }
    
    public boolean isBackEmfVelocityEnabled() {
        // Needs motorEnc 1 or 6 and back-EMF capability.
        if (!isMotorEncoderNone()) return false;
        if (!backEmfCapable) return false;
        return true;
    }
    
    public boolean isBackEmfVelSelected() {
        // Selected only for motorEnc 1 on back-EMF-capable drives, matching setBackEmfVelocity.
        if (!backEmfCapable) return false;
        if (motorEnc != 1) return false;
        return true;
    }
    
    public void setBackEmfVelocity() {
        motorEnc = 1;
    }
    
    public String[] getOpmodeOptions() {
        return opModeOptions;
    }
    
    public boolean isOpmodeAvailable(String opmode) {
        // Case-insensitive exact match; opModeOptions must already have been built by
        // initOpmodeOptions.
        for (int i = 0; i < opModeOptions.length; i++) {
            if (opModeOptions[i].compareToIgnoreCase(opmode) == 0) return true;
        }
        return false;
    }
    
    public String[] getCmdSrcOptions(String opMode) {
        // Anything other than Current or Velocity, compared case-insensitively, gets the position
        // list; the Current list is filtered first and the filtered copy replaces currCmdOptions.
        if (opMode.compareToIgnoreCase("Current") == 0) {
            updateCurrentCmdSrc();
            return currCmdOptions;
        } else if (opMode.compareToIgnoreCase("Velocity") == 0) return velCmdOptions;
        else return posCmdOptions;
    }
    
    private void updateCurrentCmdSrc() {
    
        // Removal runs before the only-UV check, so when only UV applies the list ends as that
        // single entry.
        if(!isUvPwmCmdAvailable()) removeUvCmdFromList();
        if(isOnlyUvCmdAvailable()) currCmdOptions=new String[]{(String)"UV PWM Command"};
    }
    
    private boolean isOnlyUvCmdAvailable() {
        // Amp types 0 and 1 are excluded before the family and feedback test.
        short ampType=MainApplication.progMgr.ampInUse.getAmpType();
		if(ampType == 0 ||
		   ampType == 1) {	
    		return false;//these amp types do not use the UV command
		}
        if(getMotorFamily() == 48 && hallType == 0 && isMotorEncoderNone()) {
            return true;
        }
        return false;
    }
    
    private void removeUvCmdFromList() {
        // Vector.remove(Object) drops the first equal entry, so the other entries keep their
        // order.
        Vector v = new Vector();
        for(int i = 0; i < currCmdOptions.length; i++) {
            v.add(currCmdOptions[i]);
        }
        v.remove("UV PWM Command");
        currCmdOptions = new String[v.size()];
        for(int i = 0; i < v.size(); i++) {
            currCmdOptions[i] = (String)v.get(i);
        }
    }
    
    private boolean isUvPwmCmdAvailable() {
        // Family 16 rules out the UV command; otherwise it needs no halls, no motor encoder and no
        // position encoder.
        if(getMotorFamily() == 16) return false;
        if(hallType == 0 && isMotorEncoderNone() && getPositionEnc() == 0){
            return true;
        } else return false;
    }
    
    public void setFlashDesiredState(short state){
        flashDesiredState = state;
    }
    
    /**
     * Gets the Desired State of the Drive: Current, Velocity, Position, etc
     */
    public short getFlashDesiredState(){
        return flashDesiredState;
    }
    
    public void resetPrevDesiredState(){
        // prevDesiredState changes only here, capturing the state after the servo/stepper shift.
        prevDesiredState = flashDesiredState;
    }
    
    public short getPrevDesiredState(){
        return prevDesiredState;
    }
    
    public short getHardwareType(){
        return hwType;
    }

    /**
     * After the hall change phase mode is recomputed from hall type and motor encoder.
     */
    public void setHallType(short type){
        hallType = type;
        if(hallType == 0 && motorEnc == 6) {
            motorEnc = 1; // Can not have 'Use Halls for Velocity' encoder when Halls changed to none
        }
        setupPhaseMode();
    }
    
    private void setupPhaseMode() { // Setup default phase mode when Halls or motor encoder changed
        // Hall types outside 0 to 2 leave phaseMode unchanged.
        switch (hallType) {
            case 0:
                setNoHallsPhaseMode();
                break;
            case 1:
                setDigitalHallsPhaseMode();
                break;
            case 2:
                setAnalogHallsPhaseMode();
                break;
            default:
                break;
        }
    }
    
    private void setNoHallsPhaseMode() {  // if no halls, commutated(UVW) or DC(UV) phase mode
        if(isThreePhaseStepperMode()) return;  // keep setup phase mode
        // Listed encoders give 6; otherwise family 16 gives 4 and other families 5.
        if(motorEnc == 4 || motorEnc == 5 ||
                motorEnc == 10 || motorEnc == 11 ||
                motorEnc == 12 || motorEnc == 14 ||
                motorEnc == 13) {
            phaseMode = 6;
        } else {
            if(getMotorFamily() == 16) phaseMode = 4;
            else phaseMode = 5;
        }
    }
    
    /**
     * Example: motorEnc 1, 5 or 6 give phase mode 1, motorEnc 4 gives 6, others such as 0 give 0.
     */
    private void setDigitalHallsPhaseMode() {
        if(motorEnc == 1 || motorEnc == 6 ||
                motorEnc == 5) {
            phaseMode = 1;
        } else if (motorEnc == 4) {
            phaseMode = 6;
        } else {
            phaseMode = 0;
        }
    }
    
    private void setAnalogHallsPhaseMode() {
        // Encoders 0 and 3 give phase mode 3; every other encoder gives 6.
        if(motorEnc == 0 || motorEnc == 3) {
            phaseMode = 3;
        } else {
            phaseMode = 6;
        }
    }
    
    public short getHallType(){
        return hallType;
    }
    
    public boolean isHallsEnabled() {  // if enabled, type shall reflect choices below
        // Halls are unavailable without capability, for family 16, or with any of the listed motor
        // encoders.
        if (! MainApplication.progMgr.ampInUse.features.isAmpHallsCapable()) return false;
        if (getMotorFamily() == 16) return false;
        if (motorEnc == 8 || 
            motorEnc == 9 || 
            motorEnc == 10 ||  
            motorEnc == 12 || 
            motorEnc == 11 || 
            motorEnc == 14 || 
            motorEnc == 13) return false;
        return true;
    }
    
    public void setPhaseMode(short mode) {
        phaseMode = mode;
    }
    
    public short getPhaseMode() {
        return phaseMode;
    }
    
    public boolean isSinusoidalEnabled() {   // if enabled, type shall reflect choices below
        // Needs capability, a family other than 16, hall type 1 and a motor encoder.
        if (! MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable()) return false;
        if (getMotorFamily() == 16) return false;
        if (hallType != 1) return false;
        if (isMotorEncoderNone()) return false;
        return true;
    }
    
    public boolean isSinusoidalSelected() {
        if (! MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable()) return false;
        if (getMotorFamily() == 16) return false;
        // Phase mode 0 reads as sinusoidal even with motorEnc 1 or 6; otherwise those two encoders
        // read as not selected.
        if (phaseMode == 0) return true;
        if (motorEnc == 1 || motorEnc == 6) return false;
        return true; 
    }
    
    public boolean isTrapEnabled() {
        // Needs capability, a family other than 16, hall type 1 and a desired state other than 5.
        if (! MainApplication.progMgr.ampInUse.features.isAmpTrapCapable()) return false;
        if (getMotorFamily() == 16) return false;
        if (hallType != 1) return false;
        if (flashDesiredState == 5) return false;
        return true;
    }
    
    public boolean isTrapSelected() {
        if (!isTrapEnabled()) return false;
        // Phase mode 7 belongs to estimated sine and is tested first, so it is not reported as
        // trapezoidal even with motorEnc 1 or 6.
        if (phaseMode == 7) return false;
        if (phaseMode == 1) return true;
        if (motorEnc == 1 || motorEnc == 6) return true;
        return false;
    }
    
    public boolean isEstSineEnabled() {
        // Same conditions as isTrapEnabled but gated on estimated-sine capability.
        if (! MainApplication.progMgr.ampInUse.features.isAmpEstimatedSineCapable()) return false;
        if (getMotorFamily() == 16) return false;
        if (hallType != 1) return false;
        if (flashDesiredState == 5) return false;
       return true;  
    }
    
    public boolean isEstSineSelected() {
        if (!isEstSineEnabled()) return false;
        if (phaseMode == 7) return true;
        return false;
    }
    
    public void setPositionEnc(short enc) {
        // enc must fit in four bits; 0x0023 with enc 1 gives 0x0021, keeping the type and passive
        // bits.
        positionEncAndType = (short) ((positionEncAndType & 0xfff0) | enc);
    }

    public void checkPwmInputCFGConflict() { // clears the PWM input pin config when it conflicts with the selected feedback
        // When either encoder is 3 and the top two bits of pwmInputCfg equal 0x4000, both top bits
        // are cleared; 0x4005 becomes 0x0005.
        if( (getPositionEnc() == 3) || (getMotorEncoder() == 3)) {
            short pinConfig = (short) (getPwmInputCfg() & 0xc000);
            if(pinConfig == 16384){
                short newPinConfig = (short) (getPwmInputCfg() & (short) 0x3fff);
                newPinConfig = (short)(newPinConfig | 0); 
                setPwmInputCfg(newPinConfig);
            }
        }
    }

    public short getPositionEnc(){
        // Example: 0x0021 gives position encoder 1.
        return (short) (positionEncAndType & 0x000f);
    }
    
    public void setPositionEncType(short type){
        // type is expected to be 0 or 0x0010, since only that bit is cleared.
        positionEncAndType = (short) ((positionEncAndType & 0xffef) | type);
    }
    
    public short getPositionEncType(){
        // Returns 0 or 0x0010, not 0 or 1.
        return (short) (positionEncAndType & 0x0010);
    }
    
    public void setPassiveMode(boolean passive){
        if(passive){
            // Only bit 0x0020 changes; 0x0001 becomes 0x0021 and back.
            positionEncAndType = (short) ((positionEncAndType & 0xffdf) | 0x0020);
        } else {
            positionEncAndType = (short) (positionEncAndType & 0xffdf);
        }
    }
    
    public boolean isPassiveMode(){
        if((positionEncAndType & 0x0020) == 0x0020){
            return true;
        } else {
            return false;
        }
    }
    
    private boolean isPositionEncoderSelectedAndNotPassive() {
        // Used by isPositionAvailable: a passive position encoder does not count.
        return ((getPositionEnc() != 0) && !isPassiveMode());
    }
    
    public boolean isMotorEncCapable() {
        return mtrEncCapable;
    }
    
    public boolean isPosEncEnabled() {
        if(!posEncCapable) return false;
        return true;
    }
    
    public void setEncOutCfg(short cfg) {
        encoderOutCfg = cfg;
    }
    
    /**
     * Returns encoderOutCfg, the working value that setEncOutCfg and setupEncOutConfig change.
     */
    public short getSavedEncOutCfg() {
        return encoderOutCfg;
    }
    
    public boolean isEncOutCfgLocked() {
        // True in the cases where setupEncOutConfig forces configuration 1.
        if(motorEnc == 3
        || getPositionEnc() == 3
        || MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) return true;
        return false;
    }
    
    public void setupEncOutConfig() { // If primary feedback changed, set encoder out to allowed and most likely config.
        // Rules run in order and the first forcing rule returns; hardware 513 and 515 get 0. The
        // motorEnc switch narrows the current choice: motorEnc 1 with position encoder 2 and
        // configuration 0 becomes 3, while 1 is kept.
        if (!MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable()) {
            encoderOutCfg = (short) 0;
            return;
        } 
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        switch (hwType) {
            case 513:
            case 515:
                encoderOutCfg = (short) 0;
                return;
        }
        if (MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) {
            encoderOutCfg = (short) 1;
            return; // no choice here, conf determined by dig in pwm
        }
        if ((motorEnc == 3) || (getPositionEnc() == 3)) {
            encoderOutCfg = (short) 1;
            return;
        }  
        switch (motorEnc) {
            case 0:
                    // Motor encoder 0 with position encoder 2 keeps only 0, 1 or 3, otherwise 0.
                    if (getPositionEnc() == 2 &&
                        encoderOutCfg != 0 &&
                        encoderOutCfg != 1 &&
                        encoderOutCfg != 3){
                        	encoderOutCfg = (short) 0;
                    }
                    if (getPositionEnc() == 0){ // no feedback, dual axis
                        if (encoderOutCfg != 0 && encoderOutCfg != 1){
                            encoderOutCfg = (short) 0;
                        }
                    }
                    break;
            case 1:
            case 6:	
                    if (getPositionEnc() == 0){ // no feedback, dual axis
                        encoderOutCfg = (short) 1;
                    }
                    else if(getPositionEnc() == 1){ // motor feedback, pos enc as cmd input
                    	if (encoderOutCfg != 0 && encoderOutCfg != 1){
                            encoderOutCfg = (short) 0;
                    	}
                    }
                    else {  // motor feedback, dual feedback or dual axis
                        if (encoderOutCfg != 3 &&
                            encoderOutCfg != 1) {
                                encoderOutCfg = (short) 3;
                        }
                    } 
                    break;
            case 5:
            case 2:
            case 4:
            case 7:	
                    // Position encoder 1 keeps 0, 1 or 2; position encoder 0 keeps 1 or 2,
                    // otherwise 2.
                    if (getPositionEnc() == 1){ // motor feedback, pos enc as cmd input
                        if (encoderOutCfg != 0 &&
                            encoderOutCfg != 1 && 
                            encoderOutCfg != 2) {
                                encoderOutCfg = (short) 0;			
                        }
                    }
                    if (getPositionEnc() == 0){ // no feedback, dual axis
                        if (encoderOutCfg != 1 && 
                            encoderOutCfg != 2) {
                            encoderOutCfg = (short) 2;
                        }
                    }
                break;
            default:
                break;
        }
    }
    
    public String getEncOutConfigString() {
        return AmplifierConstants.getEncOutCfgString(encoderOutCfg);
    }
    
    public String[] getEncOutOptions() {
        // Hardware 513 and 515 get a fixed single entry; otherwise buffered primary appears only
        // for motorEnc 0 or position encoder 1, then differential input, then emulated options on
        // multi-mode drives with analog feedback.
        Vector v = new Vector();
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        switch(hwType) { // fixed configurations for all d.s.
            case 513:
            case 515: 
                return new String[] {"Buffered Primary Encoder"};                
        }
        if(motorEnc == 0 || getPositionEnc() == 1)
            v.add("Buffered Primary Encoder");
		v.add("Differential Input");
        if(!MainApplication.progMgr.ampInUse.features.isAmpMultiModeEmulatedEncoderOutputCapable()) return (String[]) v.toArray(new String[0]);
		if(AmplifierConstants.isEncoderAnalogType(motorEnc,motorEncoderOptions) ||
		   AmplifierConstants.isEncoderNonInterpolatedAnalogType(motorEnc))
			v.add("Emulated Motor Encoder");
		if(AmplifierConstants.isEncoderAnalogType(getPositionEnc()) || 
		   AmplifierConstants.isEncoderNonInterpolatedAnalogType(getPositionEnc()))
			v.add("Emulated Position Encoder");
        return (String[]) v.toArray(new String[0]);
    }
    
    public void setPwmInputCfg(short cfg) {
        pwmInputCfg = cfg;
    }
    
    public short getPwmInputCfg() {
        return pwmInputCfg;
    }
    
    public short getPullUpResistor() {
        return digitalPullUps;
    }
    
    public void setPullUpResistor(short cfg) {
        digitalPullUps = cfg;
    }
    
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
		// Completion of parameter 149 publishes the mask and closes the dialog unless ServoTube is
		// in progress, where servoTubeFinish does both.
		super.handleCommandComplete(cmd);
        if (!servoTubeInProgress && cmd.getParameterId() == 149) {
    		basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
    	    dispose();
    	}
    }
    
    /** Function basicSetupChangeObservable
    *   This method provides an instance of an Observable.
    * 
    */
    public Observable basicSetupChangeObservable() {
    	return basicSetupChanged;
    }
    
    /**
     * Observable.notifyObservers does nothing unless setChanged was called, so this override sets
     * it on each call; the base method clears it again.
     */
    protected class BasicSetupChangeNotifier extends Observable {
    	@Override
    	public void notifyObservers(Object e) {
    		setChanged();
    		super.notifyObservers(e);
    	}
    }

    /**
     * Setter order matters: setMotorFamily runs the three-phase check, then setHallType(2) and
     * setMotorEncoder(4) each recompute phase mode, ending at 6 from setAnalogHallsPhaseMode with
     * encoder 4.
     */
    protected void handleQuickSetupButton() {
    	// The amplifier's working desired state is set to 0 before the presets are applied.
    	MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        panelList = servoTubePanels;
        resetUnitDependentParams = false;
        setMotorFamily((short) 48);
        setMotorType((short) 1);
        setHallType((short) 2);
        setMotorEncoder((short) 4);
        setPositionEnc((short) 0);
    }
    
    /**
     * Publishes the mask, refreshes main-frame screens and host config state; a real amplifier
     * also gets task 1 queued before the dialog closes.
     */
    private void servoTubeFinish() {
        basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
        MainApplication.mainFrame.initDataDependentScreens();
        MainApplication.mainFrame.operatingModeStatusBarSetUp();
        MainApplication.mainFrame.setHostConfigState((short) 2);
        if(!MainApplication.progMgr.ampInUse.isAmpVirtual())MainApplication.mainFrame.addTask(1);
        dispose();
    }
    
    public boolean isServoTubeSetupInProg() {
        return servoTubeInProgress;
    }
    
    /**
     * Hands the reload to the main frame and closes the wizard without sending anything.
     */
    private void restoreAmpFromDisk() {
        MainApplication.mainFrame.restoreAmpFromDisk();
        this.dispose();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        changeButton = new JButton();
        servoNextButton = new JButton();
        ccxBackButton = new JButton();

        // Closing the window goes through dispose, which also removes the command-complete
        // observer.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        changeButton.setMnemonic('h');
        changeButton.setText("Change Settings");
        changeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeButtonActionPerformed(evt);
            }
        });

        servoNextButton.setMnemonic('s');
        servoNextButton.setText("ServoTube Setup");
        servoNextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoNextButtonActionPerformed(evt);
            }
        });

        ccxBackButton.setMnemonic('l');
        ccxBackButton.setText("Load ccx File");
        ccxBackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ccxBackButtonActionPerformed(evt);
            }
        });

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(changeButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ccxBackButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(servoNextButton)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(changeButton)
                    .add(ccxBackButton)
                    .add(servoNextButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        getContentPane().add(buttonPanel, gridBagConstraints);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Initial centered bounds; show() later recenters over the main frame and pack resizes to
        // the panel.
        setBounds((screenSize.width-456)/2, (screenSize.height-262)/2, 456, 262);
    }// </editor-fold>//GEN-END:initComponents

    private void ccxBackButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ccxBackButtonActionPerformed
        // At step 0 this button is Load ccx File; at higher steps it is Back.
        if (currentStep == 0) { // change to restore last disk motor screen, set Desired state to stored value
            restoreAmpFromDisk();
            return;
        }
        removePanel();
        setNextStep(decrement);
        showPanel();
        // Back at step 0 the buttons return to their first roles and panelList is recomputed from
        // the hardware type, dropping the ServoTube list.
        if (currentStep == 0) {
            setWizardMode(false);
            servoTubeInProgress = false;
            panelList = getPanelList(); // must be after servoTubeInProgress false
        }
    }//GEN-LAST:event_ccxBackButtonActionPerformed

    private void servoNextButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_servoNextButtonActionPerformed
        // The ServoTube presets and servoTubePanels are installed before stepping, so setNextStep
        // indexes the ServoTube list.
        if (currentStep == 0) {
            setWizardMode(true);
            handleQuickSetupButton();
            servoTubeInProgress = true;
        }
        removePanel();
        setNextStep(increment);
        showPanel();
    }//GEN-LAST:event_servoNextButtonActionPerformed

    private void changeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeButtonActionPerformed
        // Enters wizard mode and advances from step 0 through the panel list chosen in initData.
        setWizardMode(true);
        removePanel();
        setNextStep(increment);
        showPanel();
    }//GEN-LAST:event_changeButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Only the default desired state is sent, and only when the saved state was 0; host config
        // is repaired and a swapped Features object restored. A real amplifier stays open when
        // host config had to be rewritten.
        servoTubeInProgress = false;
        if (savedFlashDesiredState == 0) {
            sendParameter((short) 36, Short.toString(defaultDesiredState), (short) 0);
            basicSetupChanges |= DESIRED_STATE_CHANGED;
    		basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
        }
        clearBasicSetupHostState();
        if (savedThreePhaseStepperMode != threePhaseStepperMode) {
            restoreFeaturesClass(); // restore features class changed for three phase stepper mode
        }
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) dispose();
        else if (okToClose) dispose(); // did not update amp
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens the dialog with a new owner frame on the event thread; setVisible leads to show(),
        // which reads MainApplication.progMgr.ampInUse.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new BasicSetupWizard(new JFrame(), true).setVisible(true);
            }
        });
    }
    
}
