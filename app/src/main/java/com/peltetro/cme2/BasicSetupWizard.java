/*
 * Runs a multi-page setup wizard dialog that loads a drive axis's motor, feedback, halls, brake,
 * I/O and operating-mode settings into working fields, lets the pages edit them through this
 * object, and writes the results back to the amplifier. On show, initData reads every value from
 * the amplifier's local parameter cache and keeps a saved copy, then getPanelList picks a page
 * sequence from the hardware type and the stepper state. Back and Next walk that sequence and skip
 * encoder pages that do not apply. Finish compares working and saved copies into a bit set of
 * change flags, sends parameters and flash writes, and updates the features object and the host
 * configuration. The dialog then closes and notifies observers with the flags, either at once for
 * a virtual amplifier or when the command for parameter 149 completes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javafx.util.Pair;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

/**
 * Holds most editable values twice, as a working field and a saved copy taken in initData, so
 * change detection and cancel can compare against the state at entry. The pages receive this
 * instance and read and write through its public getters and setters. That makes the wizard the
 * single store of working values while pages come and go.
 */
public class BasicSetupWizard extends CME2Dialog {
	
    /**
     * Observers receive the basicSetupChanges flags as a boxed Short. This happens on finish at
     * once for a virtual amplifier, after the completion of parameter 149 for a real one, and on
     * cancel when the saved desired state was zero.
     */
    private final BasicSetupChangeNotifier basicSetupChanged = new BasicSetupChangeNotifier();
    /**
     * Reset to zero by initData on every show and afterwards only OR'ed. Flags therefore
     * accumulate over one session, and a non-zero value is what setBasicSetupChanged reports as
     * true.
     */
    private short basicSetupChanges;
    
    /**
     * Each flag is a separate power of two, so several can be combined in basicSetupChanges. For
     * example, a family change together with a hall type change gives 0x2 | 0x10 = 0x12.
     */
    public static final short DESIRED_STATE_CHANGED			= 0x1;
    public static final short MOTOR_FAMILY_CHANGED			= 0x2;
    public static final short PHASE_MODE_CHANGED			= 0x4;
    public static final short MOTOR_ENCODER_CHANGED			= 0x8;
    public static final short HALL_TYPE_CHANGED				= 0x10;
    public static final short MOTOR_TYPE_CHANGED			= 0x20;
    public static final short POSITION_ENCODER_CHANGED 		= 0x40;
    public static final short SERVO_STEPPER_MODE_CHANGED 	= 0x80;
    public static final short ENCODER_OUTPUT_CHANGED 		= 0x100; 
    public static final short STEPPER_ENCODER_CORRECTION_CHANGED 	= 0x200;  
    public static final short DIGITAL_CONTROL_INPUT_CONGIG_CHANGED 	= 0x400; 
    
    /**
     * Created anew by initBrakeData on each show and placed in every panel list. The page the user
     * edits is therefore the same object that updateBrakeData and restoreOriginalValues read.
     */
    BasicSetupBrake brakePanel;
    /**
     * Gate for closing: handleCommandComplete disposes only when this is set, and cancel on a real
     * amplifier disposes only when it is set. updateAmplifier and clearBasicSetupHostState set it,
     * and show clears it.
     */
    private boolean okToClose;
    /**
     * Ordered pages of the wizard, indexed by currentStep. getPanelList replaces it when the
     * family, servo/stepper or three phase stepper state changes the sequence, and again on
     * returning to step 0.
     */
    private JPanel[] panelList;
    /**
     * These two lists are built once with the dialog and reused on every show, while the other
     * lists are built fresh by each getPanelList call. Their pages are constructed with this
     * wizard before initData has loaded anything.
     */
    private final JPanel[] junusPanels =
        new JPanel[] { new BasicSetupSettings(this), new BasicSetupMotor(this),
                       new BasicSetupStepJunusMisc(this) };
    private final JPanel[] xtlUvPwmPanels =
        new JPanel[] { new BasicSetupSettings(this), new BasicSetupMotor(this) };
     
    /**
     * Page currently added to jPanel1. removePanel must run while this still points at the old
     * page, otherwise the old page stays in the container beside the new one.
     */
    private JPanel currentPanel;
    /**
     * Encoder detail panels placed inside the two encoder container pages. The references are kept
     * so setMotorEncPanel and setLoadEncPanel can remove the previous detail before adding a new
     * one.
     */
    protected CME2Panel mtrEncPanel;
    protected CME2Panel loadEncPanel;
    protected CME2Panel ratioPanel;

    /**
     * Container pages identified only by their names "BasicSetupEncResPanel" and
     * "BasicSetupEncResPanel2", which checkPrevEncPanels and checkNextEncPanels compare against.
     * If either name changed, the skip logic would stop finding them.
     */
    protected CME2Panel mtrEncResPanel;
    protected CME2Panel ldEncResPanel;
    /**
     * Set by checkAndSendParamValue when a resent value fails validation. It is read and cleared
     * at the end of resetUnitDependentParams, so one warning covers all failed values.
     */
    private boolean newValueSettingsError;

    /**
     * True when a drive that is not run as a stepper line uses the three phase stepper mode. The
     * saved copy lets setDesiredStateDependentParams resend parameter 86 only when this flag
     * changed.
     */
    private boolean threePhaseStepperMode;
    private boolean savedThreePhaseStepperMode;
    /**
     * Stepper mode reported by the features object at initData. Cancel restores it when the
     * current feature state differs.
     */
    private boolean savedStepperMode;

    /**
     * String written to parameter 86 when three phase stepper mode changed.
     * checkForServoStepperChange and handle3PhaseStepperChange set it to "0" or "1"; until one of
     * them runs it stays null.
     */
    private String backEmfValue;
    /**
     * Working and original values of parameter 82, kept as strings. setServoMode copies the
     * original back, and checkSetHallInput may toggle a bit of the working value.
     */
    private String m_hallWiringValue;
    private String originalHallWiring;
    /**
     * Index into panelList of the page shown. Step 0 is the landing page, where the two middle
     * buttons load files instead of navigating.
     */
    private int currentStep;
    /**
     * Step sizes passed to setNextStep. The value -1 is what selects the backward encoder page
     * check.
     */
    private final int increment = 1;
    private final int decrement = -1;
    /**
     * Hardware type read from parameter 173 in initData; many page and option choices branch on
     * it.
     */
    protected short hwType;
    /**
     * Desired state at entry, taken before a zero is replaced by the minimum state. It is compared
     * with flashDesiredState to decide DESIRED_STATE_CHANGED and the dependent parameter writes.
     */
    private short savedFlashDesiredState;
    /**
     * Working desired state, sent as parameter 36 on finish. It comes from host config word 5
     * instead of the parameter when a pseudo desired state is set.
     */
    private short flashDesiredState;
    /**
     * Snapshot retaken by resetPrevDesiredState after each servo mode change; pages read it
     * through getPrevDesiredState.
     */
    private short prevDesiredState;
    /**
     * Drive default from features. Cancel writes it as parameter 36 when the saved state was zero.
     */
    private short defaultDesiredState;
    protected short savedHallType;
    /**
     * Hall type codes 0, 1 and 2 select different rows of the phase mode tables. Type 1 is the one
     * whose inputs updateIOsettings frees when halls sit on digital input lines.
     */
    protected short hallType;
    /**
     * Parameters 89 and 69, read and sent only when the drive supports hall velocity shift.
     */
    protected short hallShift;
    protected short mtrPoles;
    
    /**
     * Motor encoder type code. The code treats 1 as no motor encoder (back EMF velocity), 6 as
     * hall velocity and 25 as tachometer. It stays 1 when the drive has no motor encoder input.
     */
    protected short motorEnc = 1;
    protected short savedMotorEnc;
    /**
     * Parameter 98 is read in two unit sets: units 3 give the encoder counts and units 51 the
     * tachometer velocity scaling, rounded to an int. saveBasicSetupData writes back only the one
     * that matches motorEnc.
     */
    protected int motorEncCounts;
    protected int tachometerVelocityScaling;
    protected int loadEncResolution;
    protected short encoderUnits;
    /**
     * Resolution and electrical distance are held as doubles in units derived from encoderUnits.
     * When sent, they are formatted with the decimal places of those units.
     */
    protected double mtrEncResolution;
    protected double elecDistance;
    protected short elecDistUnits;
    /**
     * Parameter 110, read or sent only when the features object says the resolver cycle count is
     * configurable.
     */
    protected short resolverCycles;
    private short savedPhaseMode;
    private short phaseMode;
    
    /**
     * Option bit fields for the motor encoder (parameter 298) and load encoder (299). Individual
     * bits select secondary port use, sub types and type dependent settings.
     */
    protected int savedMotorEncoderOptions;
    protected int motorEncoderOptions;
    protected int savedPositionEncoderOptions;
    protected int positionEncoderOptions;
    
    /**
     * Packed load encoder word (parameter 93). The type, rotary/linear and passive fields sit
     * under masks from AmplifierConstants whose layout depends on bit 0x1000, the extended
     * encoding, so every access recomputes its mask from the current word.
     */
    protected short savedLoadEncAndSettings;
    protected short loadEncAndSettings;
    /**
     * Encoder output word (parameter 90): mode in bits 0-1, divide in bits 8-11 and frequency
     * reduction in bits 12-13.
     */
    protected short encoderOutCfg;
    protected short savedEncoderOutCfg;
    protected int encoderSimulatedOutputCounts;
    protected int savedEncoderSimulatedOutputCounts;
    /**
     * Combined motor word (parameter 64). Bit 0 is the motor type, with 1 meaning linear. Bits 4-5
     * hold the family: 16 brush or voice coil, 32 stepper, 48 brushless.
     */
    protected int combinedMtrFamilyType;
    protected int savedCombinedMtrFamilyType;
    /**
     * Stepper configuration (parameter 238). Encoder correction lives in bit 0 or bit 1, chosen by
     * oldEncCorrectionUsed.
     */
    private short savedStepperConfig;
    private short stepperConfig;
    /**
     * Parameter 88, read only with firmware gear ratio support and sent only when
     * isGearRatioEnabled holds at finish.
     */
    protected int savedGearRatio;
    protected int gearRatio;
    /**
     * Parameter 285, read and sent only where the encoder error filter is available.
     */
    private int savedEncErrorFilter;
    private int encErrorFilter;
    
    /**
     * PWM input config (168), digital pull ups (165) and I/O options (346). Each working copy is
     * compared with its saved copy, so updateIOsettings writes only what changed.
     */
    private short pwmInputCfg;
    private short savedPwmInputCfg;
    private short digitalPullUps;
    private short saveDigitalPullUps;
    private int m_ioOptions;
    private int savedIOoptions;
    
    /**
     * Parameter 111, read only on bus clamping drives; setDesiredStateDependentParams writes it
     * only there too.
     */
    private int pwmMode;
    private int savedPwmMode;
    /**
     * Parameter 384. Its low two bits equal to zero mean PWM, as updateIOsettings and
     * arePWMDigitalLinesInUse test.
     */
    private int UVCmdConfig;
    private int savedUVCmdConfig; 
    /**
     * Parameter 38 in units 3 and parameter 430; the latter is used only when the drive reports it
     * as available.
     */
    protected int analogInputDeadband;
    protected int idcConfig;
    protected int savedIdcConfig;
    
    /**
     * Downshift strings for parameters 424 and 425 stay null unless the drive supports encoder
     * downshift. setBasicSetupChanged checks for null before comparing them.
     */
    private String m_savedMotorEncoderDownShift;
    protected String m_motorEncoderDownShift;
    private String m_savedLoadEncoderDownShift;
    protected String m_loadEncoderDownShift;
    /**
     * Parameter 103 as a string, read and sent only with analog encoder support.
     */
    protected String m_analogEncoderShift;
    /**
     * Parameter 260; updatePhaseInit sets or clears its bit 0.
     */
    private short algorithmicPhaseInit;
    
    //unit dependent params
    private String velLoopVel;
    /**
     * These strings are captured in the units active at entry, before pages change the motor or
     * encoder. resetUnitDependentParams resends them after the unit conversion is updated.
     */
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
     * True when bit 0 of stepperConfig held the correction at entry, in which case later writes
     * keep using bit 0; otherwise bit 1 is used.
     */
    boolean oldEncCorrectionUsed;
    boolean encoderCorrection;

    /**
     * True for servo operation and false for stepper operation. The saved copy is the reference
     * for SERVO_STEPPER_MODE_CHANGED.
     */
    boolean servoMode;
    boolean savedServoMode;
    /**
     * Amplifier class flags derived from hwType in initData.
     */
    boolean junusAmp;
    boolean stepperAmp;
    /**
     * Capability flags copied from the features object by initAmpFeatureSet. The load and save
     * steps test these flags and leave parameters alone whose flag is false.
     */
    boolean backEmfCapable;
    boolean hallVelCapable;
    boolean hallPosCapable;
    boolean mtrEncCapable;
    boolean posEncCapable;
    boolean encOutCapable;
    boolean encOutDivideCapable;
    boolean phaseModeCapable;
    boolean motorEncoderOptionsCapable;
    boolean hallCapable;
    boolean hallPhaseCorrectionCapable;
    protected boolean encOutFrequencyReduceCapable;
    
    /**
     * Debounce value written to inputs that are freed from hall or direction duties.
     */
    private static final String zeroDebounceTime = "0";
    /**
     * Written to parameter 169 when the desired state becomes 23 or 33.
     */
    private static final String ONE_TO_ONE_SCALING = "65537";

    /**
     * Option strings offered by the operating mode and command source pages, rebuilt by
     * initOpmodeOptions.
     */
    private String[] opModeOptions;
    private String[] currCmdOptions;
    private String[] velCmdOptions;
    private String[] posCmdOptions;
    
    /**
     * Fallback mode lists returned by getGuiOperatingModes when the feedback cannot support
     * position, or cannot support velocity either.
     */
    private final String[] m_guiCurrentOnlyOpModeStrings = { "Current" };
    private final String[] m_guiNoPositionOpModeStrings = { "Current", "Velocity" };
    
    /**
     * Built in initBrakeData from whether the family is brushless, and replaced by the brake
     * page's values at finish and on cancel.
     */
    protected BasicSetupData.BrakeParams brakeParams;
    protected EncoderResolverPanel.CSRInfo csrInfo;
    /**
     * Host config word 10; bit 0 is the vertical flag used by setVertical and isVertical.
     */
    private short savedMotorOptions;
    private short motorOptions;
    /**
     * Parameter 70, stored inverted: 0 means a brake is present and 1 means none.
     */
    private short savedBrakePresent;
    private short brakePresent;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton ccdNextButton;
    private JButton ccxBackButton;
    private JButton changeButton;
    private JPanel jPanel1;
    private JLabel warningLabel;

    /**
     * Full constructor: builds the buttons and layout, then creates the two encoder container
     * pages under the names the navigation looks for. The warning label starts hidden.
     */
    public BasicSetupWizard(Frame parent,
                                      boolean modal) {
        super(parent, "", modal);
        screenName = "Setup";
        initComponents();
        mtrEncResPanel = new CME2Panel();
        mtrEncResPanel.setName("BasicSetupEncResPanel");
        mtrEncResPanel.setLayout(new GridBagLayout());
        ldEncResPanel = new CME2Panel();
        ldEncResPanel.setName("BasicSetupEncResPanel2");
        ldEncResPanel.setLayout(new GridBagLayout());
        warningLabel.setVisible(false);
    }

    /**
     * Only calls the superclass, so buttonPanel, warningLabel, jPanel1 and the encoder container
     * pages stay null. setWarning and dispose guard against the null fields.
     */
    public BasicSetupWizard(JDialog parent,
                                          boolean modal) {
         super(parent, "", modal);
    }
    
    /**
     * An empty string hides the label and any other text shows it. The argument must not be null,
     * since isEmpty is called on it.
     */
    protected void setWarning(String warning) {
        if(warningLabel != null) {
            warningLabel.setVisible(!warning.isEmpty());
            warningLabel.setText(warning);
        }
    }
    
    /**
     * Entry point: switches the axis host config to state 2 if needed, loads all data, chooses the
     * first page, subscribes to command completions and shows modally. initData must run before
     * panelList is indexed. The observer added here is removed in dispose, so a closed wizard no
     * longer reacts to completions.
     */
    @Override
    public void show() {
        
        okToClose = false;
        // Word 0 of this axis's local host config holds the current state. It is written to the
        // drive only when it differs from 2.
        short hostCfgState = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short) 0);
        // switch to the basic setup host configuration state if not already in it
        if(hostCfgState != 2) {
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 0, (short) 2);
            writeHostConfigWord();
        }

        initData();
        // currentStep is 0 after initData, so the landing page of the chosen list comes first.
        currentPanel = panelList[currentStep];
        showPanel();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        setLocation(Utility.
                    getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                   this.getSize(),
                                   MainApplication.mainFrame.getLocation()));
        // Key listeners go onto each button component; dispose removes them from the same
        // components.
        addKeyListeners(buttonPanel.getComponents());
        // Focus goes to Change Settings, the button that starts the step sequence from the landing
        // page.
        changeButton.requestFocus(); 
        super.show();
        

    }
    
    /**
     * Reverses what show registered, so later completions do not reach a closed dialog.
     * buttonPanel is null when the dialog was built with the JDialog constructor.
     */
    @Override
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        if(buttonPanel != null) removeKeyListeners(buttonPanel.getComponents());
        super.dispose();
    }
    
    /**
     * Loads every working value and takes the saved copies used for change detection and cancel,
     * and the order matters. hwType and the feature flags come first. intFamilyType must precede
     * initFlashDesiredState, because three phase stepper detection reads the family. initBrakeData
     * also needs the family. getPanelList runs last because it needs hwType, threePhaseStepperMode
     * and brakePanel.
     */
    protected void initData() {
        // Without this reset, flags from an earlier session of the same dialog would leak into
        // this one.
        basicSetupChanges = 0;
        currentStep = 0;
        // Short.parseShort throws NumberFormatException if the cached value is not a plain
        // integer, which would abort show.
        hwType = Short.parseShort(MainApplication.progMgr.ampInUse.
                               getParameterLocalValue((short) 173,
                                                      (short)0));
        junusAmp = AmplifierConstants.isAmpJunus(hwType);
        stepperAmp = AmplifierConstants.isAmpStepper(hwType);
        getUnitDependentParams();
        initAmpFeatureSet();
        intFamilyType();
        
        initFlashDesiredState();

        initPwmData();
        initOpmodeOptions();
        initMotorOptions();
        // Derived from the desired state after a zero state has been replaced by the minimum
        // state.
        servoMode = !AmplifierConstants.isDesiredStateStepperMode(flashDesiredState);
        savedServoMode = servoMode;

        // Stepper data is read only for stepper hardware or three phase stepper mode. Otherwise
        // stepperConfig and its saved copy are left as they were, so no correction change is
        // flagged.
        if(stepperAmp || isThreePhaseStepperMode()) {
            initStepperData();
        }

        initEncoderData();
        initHallsData();
        initBrakeData();

        // Phase mode is loaded only where the drive supports it; the debug line then shows the
        // loaded state.
        if (phaseModeCapable) {
            phaseMode =
                Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178,
                                                                                         (short)0));
            savedPhaseMode = phaseMode;
            printStatus();
        }

        // The original string is what setServoMode restores when returning to servo mode.
        originalHallWiring = MainApplication.progMgr.ampInUse.
                               getParameterLocalValue((short) 82,
                                                      (short)0);
        m_hallWiringValue = originalHallWiring;

        // Without bus clamping, pwmMode keeps its earlier value and savedPwmMode copies it.
        // Parameter 111 is written only on bus clamping drives anyway.
        if(MainApplication.progMgr.ampInUse.features.isBusClampingCapable()) {
            pwmMode = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue((short) 111, (short) 0));
        }
        savedPwmMode = pwmMode;

        // Built after the encoder data is loaded, with this wizard as its source.
        csrInfo = new EncoderResolverPanel.CSRInfo(this);
        // Comes last because getPanelList depends on hwType, threePhaseStepperMode, the family and
        // brakePanel, all set above.
        panelList = getPanelList();
        
    }
    
    /**
     * Family and type come from the features object rather than a parameter read. The saved copy
     * is the reference for MOTOR_FAMILY_CHANGED and MOTOR_TYPE_CHANGED.
     */
    protected void intFamilyType() {
        combinedMtrFamilyType = MainApplication.progMgr.ampInUse.features.getCombinedMotorFamilyType();
        savedCombinedMtrFamilyType = combinedMtrFamilyType;
    }
    
    private void initBrakeData() {
        // Masking with 0x30 keeps only the family bits, so the flag is true only for the brushless
        // family 48. For example, 0x31 gives 0x30 = 48 and passes, while 0x21 gives 32 and does
        // not.
        brakeParams = new BasicSetupData.BrakeParams((combinedMtrFamilyType & 0x30) == 48);
        brakePanel = new BasicSetupBrake(brakeParams);
    }
    
    protected void initMotorOptions() {
        // A value of -1 in host config word 10 marks an unset word. It is replaced by 0 locally so
        // the bit tests in isVertical work on a defined value.
        savedMotorOptions = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 10);
        if( savedMotorOptions == -1 ) {
            savedMotorOptions = 0;
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 10, savedMotorOptions);
        }
        motorOptions = savedMotorOptions;
        
        savedBrakePresent = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 70, (short) 0));
        brakePresent = savedBrakePresent;
        
        // Without firmware gear ratio support, gearRatio and savedGearRatio keep their earlier
        // values.
        if (MainApplication.progMgr.ampInUse.features.isFirmwareGearRationCapable()){
            gearRatio = Integer.parseInt(MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short) 88, (short) 0));
            savedGearRatio = gearRatio;
        }
    }
    
    /**
     * Inverted encoding matching parameter 70: asking for a brake stores 0 and no brake stores 1.
     * isBrakePresent reads it back the same way.
     */
    public void setBrake(boolean brake) {
        if(brake) {
            brakePresent = 0;
        } else {
            brakePresent = 1;
        }
    }
    
    public boolean isBrakePresent() {
        return brakePresent == 0;
    }
    
    /**
     * Only bit 0 changes. For example, motorOptions 0x6 becomes 0x7 when set and 0x6 again when
     * cleared, leaving the other option bits intact.
     */
    public void setVertical(boolean vertical) {
        if(vertical) {
            motorOptions |= 1;
        } else {
            motorOptions &= ~1;
        }
    }
    
    public boolean isVertical() {
       return (motorOptions & 1) == 1; 
    }
    
    /**
     * Copies the capability answers once per show. Feature changes made during the session, for
     * example by updateFeatures, do not refresh these flags until the next initData.
     */
    protected void initAmpFeatureSet() {
        Features features =  MainApplication.progMgr.ampInUse.features;
        motorEncoderOptionsCapable = features.isAmpMotorEncoderOptionsCapable();
        backEmfCapable = features.isAmpBackEmfCapable();
        hallVelCapable = features.isAmpHallVelocityCapable();
        hallPosCapable = features.isAmpHallPositionCapable();
        posEncCapable = features.isAmpPositionEncoderCapable();
        encOutCapable = features.isAmpEncoderOutputCapable();
        encOutDivideCapable = features.isEncOutDivideCapable();
        encOutFrequencyReduceCapable = features.canEncoderMaxOutputFrequencyBeReduced();
        mtrEncCapable = features.isAmpMotorEncoderCapable();
        phaseModeCapable = features.isAmpPhaseModeCapable();
        hallCapable = features.isAmpHallsCapable();
        hallPhaseCorrectionCapable = features.isAmpSinNoCorrectCapable();
    }
    
    /**
     * Reads the digital input related words with saved copies so updateIOsettings can write only
     * those that changed. I/O options and the UV configuration are read only on drives with those
     * features.
     */
    private void initPwmData() {
        digitalPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 165, (short) 0));
        saveDigitalPullUps = digitalPullUps;
        
        if(MainApplication.progMgr.ampInUse.features.isDiffInputConfiguredWithIOoption()) {
            m_ioOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue((short) 346, (short) 0)); 
            savedIOoptions = m_ioOptions;
        }
        
        pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 168, (short) 0));
        savedPwmInputCfg = pwmInputCfg;
        
        if(MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable()) {
            UVCmdConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 384, (short) 0));
            savedUVCmdConfig = UVCmdConfig;
        }
    }
    
    /**
     * Without hall support, neither hallType nor its saved copy is read here.
     */
    protected void initHallsData() {
        if(hallCapable) {
            hallType = Short.parseShort(MainApplication.progMgr.ampInUse.
                                        getParameterLocalValue((short) 80,
                                                               (short)0));
            savedHallType = hallType;
        }
    }

    /**
     * Loads the load and motor encoder settings, options, downshift, encoder output and filter
     * values, each only where the drive reports the matching feature. An unsupported load encoder
     * forces the word to 0, and a missing motor encoder input forces the type to 1. Later code
     * therefore sees no load encoder and no motor encoder in those cases.
     */
    protected void initEncoderData() {
        if (posEncCapable) {
            loadEncAndSettings =
                    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 93,
                                                                                             (short)0));
            savedLoadEncAndSettings = loadEncAndSettings;

            loadEncResolution =
                    Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91,
                                                              (short)0));
        } else {
            loadEncAndSettings = (short)0;
            savedLoadEncAndSettings = (short)0;
        }

        if (mtrEncCapable) {
            motorEnc =
                    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 96,
                                                                                             (short)0));
            savedMotorEnc = motorEnc;
            motorEncCounts =
                    Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98,
                                                              (short)3));

            // Same parameter as the counts, asked for in units 51 and rounded; a cached 12.6
            // becomes 13.
            tachometerVelocityScaling = Math.round(MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98,
                                                              (short)51)));

            encoderUnits =
                    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97,
                                                              (short)0));
            // Resolution units follow from the encoder units. saveBasicSetupData recomputes them
            // the same way, so the resolution is read and written in matching units.
            short resolutionUnits = Unit.getEncResUnits(encoderUnits);
         
            mtrEncResolution = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                                                   getParameterLocalValue((short) 99,
                                                                          resolutionUnits));
            // Stored in elecDistUnits so saving sends the distance in these same units with their
            // decimal places.
            elecDistUnits = Unit.getMagneticPoleInvUnits(encoderUnits);
                                                               
            elecDistance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                                                   getParameterLocalValue((short) 100,
                                                                          elecDistUnits));
            // The deadband is read only with a motor encoder input, and saveBasicSetupData sends
            // it under the same condition.
            analogInputDeadband = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                                       getParameterLocalValue((short) 38,
                                                                              (short)3)
                                                   );
        } else {
            motorEnc =(short)1;
            savedMotorEnc = (short)1;
        }

        if (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()) {
            resolverCycles =
                    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110,
                                                                                             (short)0));
        }

        if (motorEncoderOptionsCapable) {
            motorEncoderOptions =
                    Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298,
                                                              (short)0));
            savedMotorEncoderOptions=motorEncoderOptions;
            positionEncoderOptions =
                    Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 299,
                                                              (short)0));
            savedPositionEncoderOptions=positionEncoderOptions;
        }

        if(MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
            m_analogEncoderShift = MainApplication.progMgr.ampInUse.
                                   getParameterLocalValue((short) 103,
                                                          (short) 0);
        }

        // Without this feature both downshift strings stay null, and setBasicSetupChanged skips
        // their comparison.
        if(MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
            m_savedMotorEncoderDownShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 424, (short)0);
            m_savedLoadEncoderDownShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 425, (short)0);
            
            m_motorEncoderDownShift = m_savedMotorEncoderDownShift;
            m_loadEncoderDownShift = m_savedLoadEncoderDownShift;
        }
        
        if(encOutCapable) {
            encoderOutCfg =
                    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 90,
                                                                                             (short)0));
            savedEncoderOutCfg = encoderOutCfg;
            
            // Parameter 332 exists only on drives with encoder output and this extra feature.
            if(MainApplication.progMgr.ampInUse.features.isSimulatedEncoderOutputCountsCapable()){
                encoderSimulatedOutputCounts = 
                        Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 332, (short) 0));
                savedEncoderSimulatedOutputCounts = encoderSimulatedOutputCounts;
            }
        }

        // Hall shift and pole count are read as a pair. Parameter 69 uses units 57 both here and
        // when saved.
        if(MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
            hallShift = Short.parseShort(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue((short) 89,
                                                         (short) 0));
            mtrPoles = Short.parseShort(MainApplication.progMgr.ampInUse.
                                        getParameterLocalValue((short) 69,
                                                               (short)57));
        }
        
        if(MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable()) {
            encErrorFilter = 
                    Integer.parseInt(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue((short) 285,
                                                         (short) 0));
            savedEncErrorFilter = encErrorFilter;
        }        
    }

    public boolean isThreePhaseStepperMode() {
        return threePhaseStepperMode;
    }
        
    /**
     * Reads the stepper configuration and works out which bit holds encoder correction. For
     * example, stepperConfig 3 gives oldEncCorrectionUsed true and correction on, and 2 gives bit
     * 0 unused and correction on. With 0 both are false, so later writes use bit 1.
     */
    private void initStepperData() {
        // Parameter 260 is read only on stepper hardware with firmware forced phase support.
        if(stepperAmp && MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
            algorithmicPhaseInit = Short.parseShort(MainApplication.progMgr.ampInUse.
                                                    getParameterLocalValue((short) 260,
                                                                           (short) 0));
        }
        
        stepperConfig = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 238, (short) 0));
        savedStepperConfig = stepperConfig;
        oldEncCorrectionUsed = (stepperConfig & 1) == 0x1;
        encoderCorrection = oldEncCorrectionUsed || 
                (stepperConfig & 2) == 2;
        
        // Recorded so cancel can return the features object to the stepper state it had at entry.
        savedStepperMode = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
    }
    
    /**
     * Parameter 36 supplies the desired state unless a pseudo desired state is set, in which case
     * host config word 5 overrides it. The saved copy is taken before a zero is replaced by the
     * minimum state. A stored zero therefore counts as changed at finish whenever the minimum is
     * non-zero, and cancel can recognise it.
     */
    private void initFlashDesiredState() {
        defaultDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
        flashDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        if(MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet()) {
            flashDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        }
        savedFlashDesiredState = flashDesiredState;
        
        // a zero desired state is presented as the minimum desired state
        if(flashDesiredState == 0) { 
            flashDesiredState = MainApplication.progMgr.ampInUse.features.getMinimumDesiredState();
        }
        //handle 3 phase stepper defaults
        init3PhaseStepperMode();
        
        // Parameter 430 is optional; when the drive lacks it, neither idcConfig nor its saved copy
        // is read.
        if (MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 430)) {
            idcConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 430, (short) 0));
            savedIdcConfig = idcConfig;
        }
    }
    
    //handle 3 phase stepper defaults
    private void init3PhaseStepperMode() {
        // On hardware accepted by isAmpTypePlus, three phase stepper mode follows the desired
        // state when the drive is not a stepper, or when isAmpMseries holds and the family is not
        // stepper. On other hardware it is true only for a non-stepper drive whose desired state
        // is a stepper state. Without the three phase stepper feature it stays false.
        threePhaseStepperMode = false;
        if (MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable()) {
            boolean isDesiredStateStepper = AmplifierConstants.isDesiredStateStepperMode(flashDesiredState);
            boolean isAmpStepper = AmplifierConstants.isAmpStepper(hwType);
            
            if (AmplifierConstants.isAmpTypePlus(hwType)) {
                if (!isAmpStepper || (AmplifierConstants.isAmpMseries(hwType) && !isStepperMotor(combinedMtrFamilyType))) {
                    threePhaseStepperMode = isDesiredStateStepper;
                }
            } else {
                threePhaseStepperMode = !isAmpStepper && isDesiredStateStepper;
            }
        }
        
        // Saved copy used by setDesiredStateDependentParams to detect a mode switch.
        savedThreePhaseStepperMode = threePhaseStepperMode;
    }

    /**
     * Motor encoder type 10 makes every command source list a single software programmed entry.
     * Any other type builds the lists through setupCmdOptions.
     */
    public void initOpmodeOptions() {
        opModeOptions = getGuiOperatingModes();

        if(motorEnc == 10) {
            String[] commanded =
                        new String[] { "Software Programmed" };
            currCmdOptions = commanded;
            velCmdOptions = commanded;
            posCmdOptions = commanded;
        } else {
            setupCmdOptions();
        }
    }
    
    /**
     * Drops the analog entries when isAnaCmdSrcAvailable reports the analog input as taken by
     * feedback. Motor encoder type 24 also drops the digital input and PWM command entries.
     * removeItemFromList ignores names that are not present, so lists lacking these entries pass
     * through unchanged.
     */
    protected void setupCmdOptions() {
        currCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
        velCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
        posCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
        
        // Analog command sources are dropped when the analog input is taken by feedback
        if(!isAnaCmdSrcAvailable()) {
            currCmdOptions = removeItemFromList(currCmdOptions,
                                                "Analog Command");
            velCmdOptions = removeItemFromList(velCmdOptions,
                                               "Analog Command");
            posCmdOptions = removeItemFromList(posCmdOptions,
                                               "Analog Command");
            posCmdOptions = removeItemFromList(posCmdOptions,
                                               "Analog Command, Position");
            posCmdOptions = removeItemFromList(posCmdOptions,
                                               "Analog Command, Profile Velocity");
        } 
        if ( motorEnc == 24) { 
            posCmdOptions = removeItemFromList(posCmdOptions, 
                    "Digital Input"); 
            currCmdOptions = removeItemFromList (currCmdOptions,
                    "PWM Command");
            velCmdOptions = removeItemFromList (velCmdOptions,
                    "PWM Command");
        }
    }
    
    /**
     * Returns a new array without the first element equal to item, keeping the order of the rest.
     * The input array is not modified, and a missing item gives an equal copy. Example:
     * {"A","Analog Command","B"} minus "Analog Command" gives {"A","B"}.
     */
    protected String[] removeItemFromList(String[] list, String item) {
        ArrayList items = new ArrayList();
        for(int i = 0; i < list.length; i++) {
            items.add(list[i]);
        }
        items.remove(item);
        
        String[] result = new String[items.size()];
        for(int i  = 0; i < result.length; i++) {
            result[i] = (String)items.get(i);
        }
        return result;
    }
    
    //TODO: move into features.JAVA
    protected String[] changeItemOnList(String[] list, String removedItem, String addedItem) {
        ArrayList items = new ArrayList();
        for(int i = 0; i < list.length; i++) {
            items.add(list[i]);
        }
        
        int index = items.indexOf(removedItem);
        items.remove(removedItem);
        items.add(index, addedItem);
        
        String[] result = new String[items.size()];
        for(int i  = 0; i < result.length; i++) {
            result[i] = (String)items.get(i);
        }
        return result;
    }
    
    /**
     * The stepper family, three phase stepper mode and hardware type 256 take the full list from
     * features. Otherwise the list shrinks to what the feedback allows: velocity without position
     * gives Current and Velocity, and no velocity gives Current only.
     */
    private String[] getGuiOperatingModes() {
        // If family setup is stepper or its three phase stepper, use
        // features mechanism because it can be either M-Series or Stepper line
        if (getMotorFamily() == 32 || threePhaseStepperMode) {
            return MainApplication.progMgr.ampInUse.features.
                    getGuiOpModes();
        } else if( hwType == 256) { 
            return MainApplication.progMgr.ampInUse.features.getGuiOpModes(); 

        } else if (isVelocityAvailable(hwType)) {
            if (isPositionAvailable()) {
                return MainApplication.progMgr.ampInUse.features.getGuiOpModes();
            } else {
                return m_guiNoPositionOpModeStrings;
            }
        } else {
            return m_guiCurrentOnlyOpModeStrings;
        }
    }
    
    /**
     * Velocity needs usable velocity feedback. On hardware accepted by isAmp800_1514 it needs
     * firmware support, and is refused for a brush family with motor encoder 1 or 6 and no halls.
     * On hardware accepted by isAmpAccelus, motor encoder 1 is refused. Elsewhere, a brushless
     * motor with encoder 1 or 6 and no halls is refused, and everything else is allowed.
     */
    private boolean isVelocityAvailable(short hwType) {
        if (AmplifierConstants.isAmp800_1514(hwType)) {
            if (MainApplication.progMgr.ampInUse.features.isDualAxis800_1514FwVelocityCapable()) {
                if ((motorEnc == 1 || motorEnc == 6) 
                        && hallType == 0 && getMotorFamily() == 16) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (AmplifierConstants.isAmpAccelus(hwType) &&
                 (motorEnc == 1)) {
            return false;
        } else if( (motorEnc == 1 
                || motorEnc == 6 ) && hallType == 0 
                && getMotorFamily() == 48 ) { 
                return false;
            } else { 
                return true;
            }
    }
    
    /**
     * Position needs the drive feature. With motor encoder 1 it also needs an active load encoder
     * or halls, plus hall position support. For example, motorEnc 1 with no load encoder and
     * hallType 1 passes the second test but still fails when hall position is unsupported.
     */
    private boolean isPositionAvailable() {
        if (!MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()){
            return false;
        }

        if (motorEnc == 1 && !isPositionEncoderSelectedAndNotPassive() && hallType == 0) {
            return false;
        }

        if ((motorEnc == 1 &&
                !MainApplication.progMgr.ampInUse.features.
                isAmpHallPositionCapable())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * The order of checks decides overlaps. A stepper drive in three phase stepper mode skips the
     * stepper branch and reaches the three phase list only if neither the UV PWM nor the 800_1514
     * test matches first.
     */
    private JPanel[] getPanelList() {
        if (AmplifierConstants.isAmpJunus(hwType)) {
            return junusPanels;
        } else if (AmplifierConstants.isAmpStepper(hwType) && !threePhaseStepperMode) {
            return getStepperScreens(hwType);
        } else if (AmplifierConstants.isAmpXtlUvPwm(hwType)) {
            return xtlUvPwmPanels;
        } else if( AmplifierConstants.isAmp800_1514(hwType) ) { 
            return get800_1514Screens(); 
        } else if (threePhaseStepperMode) { 
            return get3PhaseStepperScreens(); 
        } else {
            return getServoPlusScreens();
        }
    }
    
    /**
     * Nine pages. Index 2 is the feedback page that the Next handler validates, indexes 3 and 4
     * are the encoder containers, and 5 is the filter page; the navigation may skip pages 3 to 5.
     */
    private JPanel[] getServoPlusScreens() {
         return new JPanel[] { new BasicSetupSettings(this),
                                 new BasicSetupMotor(this),
                                 new BasicSetupServoFeedbk2(this),
                                 mtrEncResPanel,
                                 ldEncResPanel,
                                 new BasicSetupEncErrFilt(this), 
                                 brakePanel, 
                                 new BasicSetupServoOpmode(this),
                                 new BasicSetupServoMisc(this) };
    }
    
    /**
     * Has no load container or filter page, so only the motor encoder page can be skipped.
     */
    private JPanel[] get3PhaseStepperScreens(){
        return new JPanel[] { new BasicSetupSettings(this),
                               new BasicSetupMotor(this),
                               new BasicSetupStepFeedbk(this),
                               mtrEncResPanel,
                               brakePanel, 
                               new BasicSetupServoOpmode(this) };
    }
    
    /**
     * Picks a stepper list by sub type. The dual feedback feature decides between the newer lists,
     * which have a load encoder page, and the legacy list. The isAmpMseries branch uses the servo
     * list for brush or brushless families.
     */
    private JPanel[] getStepperScreens(short hwType) {
        if (AmplifierConstants.isAmpSTX(hwType)) {
            return getSTXscreens();
        } else if (AmplifierConstants.isAmpStepperPlusPanel(hwType)) {
            return getStepnetPlusPanelScreens();
        } else {
            boolean dualFeedbackCapable = MainApplication.progMgr.ampInUse.
                                                    features.
                                                    getIsStepperDualFeedbackCapable();

            if (AmplifierConstants.isAmpStepperPlusModule(hwType)) {
                return dualFeedbackCapable ? getStepnetPlusModuleScreens() :
                        getLegacyStepnetScreens();
            } else if (AmplifierConstants.isAmpMseries(hwType)) {
                // Prints only when threePhaseStepperMode is true, a case getPanelList already
                // routes away from this method.
                DebugUtilities.printDebugMessage(threePhaseStepperMode, "Should not invoke getStepperScreens() for M-Series in 3 phase stepper mode.");
                // check family type
                if ((getMotorFamily() == 48) 
                        || (getMotorFamily() == 16)) {
                    return getServoPlusScreens();
                } else {
                     
                    return getStepnetPlusModuleScreens();
                }
            } else {
                return dualFeedbackCapable ? getStepnetPlusPanelScreens() :
                        getLegacyStepnetScreens();
            }
        }
    }
    
    private JPanel[] get800_1514Screens() { 
        return new JPanel[] { 
                new BasicSetupSettings(this),
                new BasicSetupMotor(this),
                new BasicSetupServoFeedbk(this),
                mtrEncResPanel, 
                brakePanel,
                new BasicSetupServoOpmode(this) }; 
    }

    /**
     * The feedback page type depends on useNewStepperFeatures, which holds when either feedback
     * can choose its input source.
     */
    private JPanel[] getStepnetPlusPanelScreens() {
        CME2Panel feedbackPanel = useNewStepperFeatures() ? new BasicSetupStepFeedbk3(this) : new BasicSetupStepFeedbk2(this);
        return new JPanel[] { new BasicSetupSettings(this),
                               new BasicSetupMotor(this),
                               feedbackPanel,
                               mtrEncResPanel,
                               ldEncResPanel,
                               new BasicSetupEncErrFilt(this),
                               brakePanel, 
                               new BasicSetupServoOpmode(this), 
                               new BasicSetupStepperMisc(this) };
    }
    
    private JPanel[] getStepnetPlusModuleScreens() {
        CME2Panel feedbackPanel  = useNewStepperFeatures() ? new BasicSetupStepFeedbk3(this) : new BasicSetupStepFeedbk2(this);
        return new JPanel[] { new BasicSetupSettings(this),
                                  new BasicSetupMotor(this),
                                  feedbackPanel,
                                  mtrEncResPanel,
                                  ldEncResPanel,
                                  new BasicSetupEncErrFilt(this), 
                                  brakePanel, 
                                  new BasicSetupServoOpmode(this) };
    }

    private JPanel[] getSTXscreens() {
        return new JPanel[] { new BasicSetupSettings(this),
                               new BasicSetupMotor(this),
                               new BasicSetupStepFeedbk(this),
                               mtrEncResPanel,
                               brakePanel,
                               new BasicSetupServoOpmode(this), 
                               new BasicSetupStepperMisc(this) };
    }
    
    private JPanel[] getLegacyStepnetScreens() {
        return new JPanel[] { new BasicSetupSettings(this),
                               new BasicSetupMotor(this),
                               new BasicSetupStepFeedbk(this),
                               mtrEncResPanel,
                               brakePanel, 
                               new BasicSetupStepJunusMisc(this) };
    }
    
    protected boolean useNewStepperFeatures() {
        return (MainApplication.progMgr.ampInUse.features.shouldStepperHaveInputSourceChoiceForMotorFeedback() ||
                MainApplication.progMgr.ampInUse.features.shouldStepperHaveInputSourceChoiceForLoadFeedback());
    }
    
    /**
     * Moves by incr and then applies the skip rules. Reaching panelList.length, one past the last
     * page, disables Next and runs the finish sequence without changing currentPanel. Example with
     * nine pages: on step 8 the label reads Finish, Next makes currentStep 9, equal to the length,
     * and handleFinishButton runs.
     */
    private void setNextStep(int incr) {
        
        currentStep += incr;
        
        if(currentStep == panelList.length) {
            ccdNextButton.setEnabled(false);
            handleFinishButton();
            return;
        } else {
            ccdNextButton.setEnabled(true);
        }

        currentPanel = panelList[currentStep];
        // Only -1 selects the backward order; any other increment uses the forward order.
        if(incr == -1) checkPrevEncPanels(incr);
        else checkNextEncPanels(incr);
        checkEncFiltPanel(incr);
        // Step 0 keeps the file loading labels set by setWizardMode, so labels change only on
        // later steps.
        if(currentStep == panelList.length - 1) {
            ccdNextButton.setText("Finish");
        } else if(currentStep != 0) {
            ccdNextButton.setText("Next >");
        }
    }
    
    /**
     * Walking backward reaches the load page before the motor page, so the load check runs first
     * and a skip can land on the motor page for the second check. Example on the nine page list:
     * Back from step 5 lands on 4, no load encoder moves to 3, and motor encoder 1 moves to 2. A
     * page that is kept gets its encoder detail panel rebuilt.
     */
    private void checkPrevEncPanels(int incr) {
        if(currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel2") == 0) {
            if(getLoadEnc() == 0x0) {
                currentStep += incr;
                currentPanel = panelList[currentStep];
            } else {
                setLoadEncPanel();
            }
        }
        if(currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel") == 0) {
            if(motorEnc == 1) {
                 currentStep += incr;
                 currentPanel = panelList[currentStep];
            } else {
                setMotorEncPanel();
            }
        }
    }
    
    /**
     * Forward mirror of the backward check: motor page first, then load page. From step 2, motor
     * encoder 1 with no load encoder carries Next straight to step 5.
     */
    private void checkNextEncPanels(int incr) {
        if(currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel") == 0) {
            if(motorEnc == 1) {
                 currentStep += incr;
                 currentPanel = panelList[currentStep];
            } else {
                setMotorEncPanel();
            }
        }
        if(currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel2") == 0) {
            if(getLoadEnc() == 0x0) {
                currentStep += incr;
                currentPanel = panelList[currentStep];
            } else {
                setLoadEncPanel();
            }
        }
    }
    
     /**
      * Skips the filter page when the feature is missing, or when there is no motor encoder and no
      * active load encoder. It then reruns the encoder checks, because a backward skip lands on
      * the load page. Going forward, the page after the filter is the brake page, whose name
      * matches neither check. The page tested is panelList[currentStep], that is, after any
      * earlier skips.
      */
     private void checkEncFiltPanel(int inc) {
        if(panelList[currentStep].getName().compareToIgnoreCase("BasicSetupEncErrFilt") == 0) {
            boolean change = false;
            
            if(!MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable())
                change = true; 
            else if(motorEnc == 1 && !isPositionEncoderSelectedAndNotPassive()) 
                change = true;
            
            if(change) {
                currentStep += inc;
                currentPanel = panelList[currentStep];
            }
            if(inc == -1) checkPrevEncPanels(inc);
            else checkNextEncPanels(inc);
        }
     }
     
     /**
      * Clears type specific option bits when the load encoder type is unchanged but rotary/linear
      * flipped. Type 11 then loses bit 18, and type 13 loses bits 8-12 and 24-27. Returns true
      * only when the type needs a host config change and the options differ from entry. Because it
      * modifies positionEncoderOptions, it must run before saveBasicSetupData sends them.
      */
     private boolean hasPositionEncoderOptionChanged() {
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        short linRotMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        // Both the current type and the masked saved type must equal 11, so this applies only to
        // type 11 kept across the session.
        if (getLoadEnc() == (savedLoadEncAndSettings & mask) &&
                getLoadEnc() == 11 && 
                (loadEncAndSettings & linRotMask) != (savedLoadEncAndSettings & linRotMask)) {
            
            // Same encoder type but linear/rotary changed: clear bit 18 of the options
            setLoadEncoderOptions(getLoadEncoderOptions() & ~0x40000);
        }
        if (getLoadEnc() == (savedLoadEncAndSettings & mask) &&
                getLoadEnc() == 13 && 
                (loadEncAndSettings & linRotMask) != (savedLoadEncAndSettings & linRotMask)) {
            
            // Same encoder type but linear/rotary changed: clear bits 8-12 and 24-27 of the options
            setLoadEncoderOptions(getLoadEncoderOptions() & 0xf0ffe0ff);
        }
        // check secondary encode open detect option
        if (AmplifierConstants.motorOptionsChangeRequiresHostConfigChange(getLoadEnc())) {
            if (savedPositionEncoderOptions != positionEncoderOptions)  {                
                return true;
            }
        }
        return false;
     }
     
     /**
      * When motor type 11 is kept while the motor type changed, clears option bits 2-4, 8-12 and
      * 20-23 (0xf01f1c), and also bit 16 unless the drive supports both linear analog and analog
      * encoders. Example: options 0x11f1c become 0x10000 when bit 16 is kept and 0 otherwise.
      * Returns true only when the type needs a host config change and the options differ from
      * entry.
      */
     private boolean hasMotorEncoderOptionChanged() {
         if (motorEnc == savedMotorEnc &&
                 motorEnc == 11 && isMotorTypeChanged()) {
             // Same encoder type but motor type changed: clear the type dependent option bits
             int options = getMotorEncoderOptions() & ~0xf01f1c;
             if(!(MainApplication.progMgr.ampInUse.features.isEndatLinearAnalogEncoderSupported() &&
                MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())){
                  options &= ~0x10000;
             }
             setMotorEncoderOptions(options);
         }
         
         if (AmplifierConstants.motorOptionsChangeRequiresHostConfigChange(motorEnc)) {
            if (savedMotorEncoderOptions != motorEncoderOptions) { 
                return true;
            }
        }
        return false;
     }
     
    /**
     * Builds basicSetupChanges by comparing each working value with its saved copy. Flags are only
     * added, so one set earlier in the session remains. The option checks called here also modify
     * option words, which is why updateAmplifier calls this before saving.
     */
    protected boolean setBasicSetupChanged() {
        
        if(isMotorFamilyChanged()) {
            basicSetupChanges |= MOTOR_FAMILY_CHANGED;
        }
        
        if(isMotorTypeChanged()) {
            basicSetupChanges |= MOTOR_TYPE_CHANGED;
        }
        
        // request new state if drive uses new desired state in comparison to the one in flash
            if(savedFlashDesiredState != flashDesiredState) {
                basicSetupChanges |= DESIRED_STATE_CHANGED;
            }
        
        // request new state if motor encoder option was changed or encoder type was changed  
        // and downshift option was changed
                if(hasMotorEncoderOptionChanged() || (savedMotorEnc != motorEnc) 
                        || (m_motorEncoderDownShift != null &&
                        !m_motorEncoderDownShift.equals(m_savedMotorEncoderDownShift)) ) {
                    basicSetupChanges |= MOTOR_ENCODER_CHANGED;
                }
        
        if(savedEncoderOutCfg != encoderOutCfg) {
            basicSetupChanges |= ENCODER_OUTPUT_CHANGED;
        }
        
        if(savedPhaseMode != phaseMode) {
            basicSetupChanges |= PHASE_MODE_CHANGED;
        }
        
        if(savedHallType != hallType) {
            basicSetupChanges |= HALL_TYPE_CHANGED;
        }
        
        if(savedServoMode != servoMode) {
            basicSetupChanges |= SERVO_STEPPER_MODE_CHANGED;
        }
        
        // handle M-Series switch between stepper and non-stepper motor family
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            if(isMotorFamilyChanged()) {
                int savedFamily = savedCombinedMtrFamilyType & 0x30;
                if ((savedFamily == 32) &&
                        (getMotorFamily() != 32)) {
                    basicSetupChanges |= SERVO_STEPPER_MODE_CHANGED;
                }
                if ((savedFamily != 32)
                    && (getMotorFamily() == 32)) {
                        basicSetupChanges |= SERVO_STEPPER_MODE_CHANGED;
                }
            }
        }
        
         //save host config data if position encoder or secondary port settings was changed
        if(hasPositionEncoderOptionChanged() || (savedLoadEncAndSettings != loadEncAndSettings) 
                || (m_loadEncoderDownShift != null &&
                !m_loadEncoderDownShift.equals(m_savedLoadEncoderDownShift))) {
            basicSetupChanges |= POSITION_ENCODER_CHANGED;
        }
        
        // request new state only if corection was changed on stepper drive
        if(savedStepperConfig != stepperConfig) {
            basicSetupChanges |= STEPPER_ENCODER_CORRECTION_CHANGED;
        }
        
        if(savedPwmInputCfg != pwmInputCfg) {
            basicSetupChanges |= DIGITAL_CONTROL_INPUT_CONGIG_CHANGED;
        }
        
        // True when any flag is set, including flags set earlier in the session.
        return basicSetupChanges != 0;
    }
    
    /**
     * Compares bit 0, the linear flag, of the saved word with the current type.
     */
    private boolean isMotorTypeChanged() {
        int savedType = savedCombinedMtrFamilyType & 1;
        return savedType != getMotorType();
    }
    
    private boolean isMotorFamilyChanged() {
        int savedFamily = savedCombinedMtrFamilyType & 0x30;
        return savedFamily != getMotorFamily();
    }
    
    /**
     * A real amplifier must be software disabled first; if softwareDisableAmplifier returns false,
     * nothing is written. A virtual amplifier is closed here with its flags, while a real one
     * waits for handleCommandComplete.
     */
    private void handleFinishButton() {
        if(!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            if(!MainApplication.progMgr.
               softwareDisableAmplifier("Changes are saved to flash", true, false)) {
            
               return;
            }
        }
        
        updateAmplifier();
        printStatus();
        
        if(MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
            dispose();
        }
    }
    
    /**
     * Flags come first because their checks adjust option words; parameters follow, then features,
     * so later feature queries see the new settings. A virtual amplifier has its units reset here,
     * while for a real one handleCommandComplete does it. okToClose is set before the host config
     * is written, so the completion that follows can close the dialog.
     */
    private void updateAmplifier() {
        setBasicSetupChanged();
        saveBasicSetupData();
        saveMiscData();
        updateFeatures();

        if(MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            resetUnitDependentParams();
        }
        
        if (AmplifierConstants.isAmpStepper(hwType)) {
            updatePhaseInit();
            updateCurrentLoopNames(); 
        }

        
        okToClose = true;
        updateHostCfgData();
        writeHostConfigWord();
    }
    
    /**
     * Runs after saveBasicSetupData. Each step decides on its own whether it has anything to
     * write: brake, I/O lines, encoder inputs, function generator, motor options, desired state
     * dependent values and the S channel output.
     */
    private void saveMiscData() {
        updateBrakeData();
        updateIOsettings();
        updatePrimaryEncoderSettings();
        updateSecondaryEncoderSettings();
        updateFgenSettings();
        updateMotorOptions();
        setDesiredStateDependentParams();
        updateSChannelOutputSettings();
    }
    
    /**
     * Takes the brake page's values and writes each to the local cache and the drive; parameters
     * 175 and 413 are also copied to flash. Parameters 347 and 413 use units 36 and 37 both
     * locally and on the drive.
     */
    private void updateBrakeData() {
        brakeParams = brakePanel.getBrakeParams();
        
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 83, brakeParams.getBrakeDelayTime(), (short) 0);
        sendParameter((short) 83, brakeParams.getBrakeDelayTime(), (short) 0);
        if(MainApplication.progMgr.ampInUse.features.isBrakeForFaultsAvailable() && MainApplication.progMgr.ampInUse.features.isAmpOptionsCapable()) {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 175, brakeParams.getAmpOptions(), (short) 0);
            sendParameter((short) 175, brakeParams.getAmpOptions(), (short) 0);
            writeParamToFlash((short) 175);
        }
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 84, brakeParams.getPwmBrakeResponseTime(), (short) 0);
        sendParameter((short) 84, brakeParams.getPwmBrakeResponseTime(), (short) 0);
        if(MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 347, brakeParams.getMtrCheckDelay(), (short) 36);
            sendParameter((short) 347, brakeParams.getMtrCheckDelay(), (short) 36);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 413, brakeParams.getMtrCheckCurrent(), (short) 37);
            sendParameter((short) 413, brakeParams.getMtrCheckCurrent(), (short) 37);
            writeParamToFlash((short) 413);
        }
    }
    
    /**
     * brakePresent goes to parameter 70, while motorOptions is stored only in the local host
     * configuration word 10 here.
     */
    private void updateMotorOptions() {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 70, Short.toString(brakePresent), (short) 0);
        sendParameter((short) 70, Short.toString(brakePresent), (short) 0);
        MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 10, motorOptions);
        sendParameter((short) 70, Short.toString(brakePresent), (short) 0);
    }
    
    /**
     * Applies only in servo mode with forced phase support. Bit 0 of parameter 260 is set, or
     * cleared when the features say it must be, and a write happens only when the bit actually
     * changes. Example: 4 becomes 5 when setting, and 5 becomes 4 when clearing.
     */
    private void updatePhaseInit() {        
        if(servoMode) { //servo mode
            if(MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
                if(!MainApplication.progMgr.ampInUse.features.doesForcedPhaseNeedToBeCleared()) { //set bit
                    if((algorithmicPhaseInit & 1) == 0x0) {
                        algorithmicPhaseInit |= 1;
                        String algPhaseStr = Short.toString(algorithmicPhaseInit);
                        handleValueChange((short) 260, algPhaseStr);
                        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 260, algPhaseStr, (short) 0);
                    }
                } else { //clear bit
                    if((algorithmicPhaseInit & 1) != 0x0) {
                        algorithmicPhaseInit &= ~1;
                        String algPhaseStr = Short.toString(algorithmicPhaseInit);
                        handleValueChange((short) 260, algPhaseStr);
                        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 260, algPhaseStr, (short) 0);
                    }
                }
            }
        }
    }
    
    /**
     * Host word 2 receives the family converted to the legacy encoding. Word 5 is reset to -1, the
     * unset marker, unless the new desired state is camming. The main frame then rebuilds its
     * components so they reflect the new setup.
     */
    private void updateHostCfgData() {
        MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 2, AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
        
        // clear the pseudo desired state unless the new desired state is camming
        if (!AmplifierConstants.isDesiredStateCamming(flashDesiredState) &&
                MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet()) {
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 5, (short) -1);
        }
        
        MainApplication.mainFrame.initGuiComponents();
    }
    
    /**
     * Cancel path: marks the dialog closable. Only when host word 2 is still -1 does it store the
     * current family there, in the features and as a MOTOR_FAMILY_CHANGED flag, before writing the
     * host config.
     */
    private void clearBasicSetupHostState() {
        okToClose = true;
        
        short mtrFamily = MainApplication.progMgr.
                          ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].
                          getLocalValue((short) 2);

        // Set the host frame type only when it is not present
        if(mtrFamily == -1) {
            basicSetupChanges |= BasicSetupWizard.MOTOR_FAMILY_CHANGED;
            MainApplication.progMgr.ampInUse.features.setMotorFamily(getMotorFamily());
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short) 2, AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
        }
        
        writeHostConfigWord();
    }
    
    /**
     * Frees inputs that are no longer used and writes the changed I/O words. With digital halls on
     * input lines, each hall input function and its debounce are reset and the debounce is
     * flashed. Then direction inputs are handled for PWM or digital position states. A changed UV
     * configuration is written before pwmInputCfg is compared, so bits it clears are included in
     * that write.
     */
    private void updateIOsettings() {  
        if (hallType == 1 && MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines()) {
            short[] hallParamIds = MainApplication.progMgr.ampInUse.features.gethallsOnDigitalInputPinNumbers(MainApplication.progMgr.ampInUse.getAxisNumber());
            short[] hallDebounceIds = MainApplication.progMgr.ampInUse.features.gethallDebounceInputPinNumbers(MainApplication.progMgr.ampInUse.getAxisNumber());
            
            for(int i = 0; i < hallParamIds.length; i++) {
                // reset to disable these inputs
                handleValueChange(hallParamIds[i], Short.toString((short) 0));
                handleValueChange(hallDebounceIds[i], zeroDebounceTime);
                writeParamToFlash(hallDebounceIds[i]);
            }
            // Clears bit 8 of the pull ups word; the pull up comparison at the end writes the
            // change.
            if(MainApplication.progMgr.ampInUse.features.needDiffInputAdditionalSetting()) {
                // reset differential lines use
                digitalPullUps &= ~0x100;
            }
        }
        
        // Because && binds tighter than ||, this reads as (PWM state and PWM lines in use) or a
        // digital position input state.
        if (AmplifierConstants.isDesiredStatePWM(flashDesiredState) 
        		&& arePWMDigitalLinesInUse()
                || AmplifierConstants.isDesiredStateDigitalPositionInput(flashDesiredState)) { 
                short[] pwmDirectionParamIds = MainApplication.
                                               progMgr.ampInUse.features.
                                               getpwmDirectionInputPinNumber(hwType, 
                                                                             pwmInputCfg, 
                                                                             digitalPullUps, 
                                                                             MainApplication.progMgr.ampInUse.getAxisNumber());
                short[] pwmDirDebounceParamIds = MainApplication.
                                                 progMgr.ampInUse.features.
                                                 getPWMdirDebounceParamId( hwType,
                                                                           pwmInputCfg,
                                                                           digitalPullUps,
                                                                           MainApplication.progMgr.ampInUse.getAxisNumber() );

                // Highest direction input index that stays enabled: 0 normally, 1 with
                // differential PWM.
                int numberOfDirectionVars = 0;
                if(MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled()) {
                    // differential cw case
                     numberOfDirectionVars = 1;
                }
                    
                for(int i = 0; i < pwmDirectionParamIds.length; i++) {
                    // An input is disabled when the state is not PWM, when pwmInputCfg bit 0 is
                    // set, when its index is above numberOfDirectionVars, or in state 5. Example:
                    // a differential PWM state other than 5, bit 0 clear and three inputs disables
                    // only index 2.
                    if(!AmplifierConstants.isDesiredStatePWM(flashDesiredState)
                            || (pwmInputCfg & 1) != 0
                            || (i > numberOfDirectionVars)
                            || (flashDesiredState == 5)){
                        // disable
                        short maskVal = AmplifierConstants.getAxisNumberMask(MainApplication.progMgr.ampInUse.getAxisNumber());
                        maskVal |= 0;
                        // A disabled input gets the axis mask from AmplifierConstants as its
                        // value, and its debounce is zeroed and flashed.
                        handleValueChange(pwmDirectionParamIds[i], Short.toString(maskVal));
                        handleValueChange(pwmDirDebounceParamIds[i], zeroDebounceTime);
                        writeParamToFlash(pwmDirDebounceParamIds[i]);
                    }

                }
        }
        
        // Bits 0-1 of the UV configuration equal to 0 mean PWM. Any other value clears bits 1, 2
        // and 3 of pwmInputCfg (mask 0xe), so 0x000f becomes 0x0001; the comparison below then
        // writes it.
        if (UVCmdConfig != savedUVCmdConfig && MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable()) {
            handleValueChange((short) 384 , Integer.toString(UVCmdConfig));
            boolean isPWM = (UVCmdConfig & 3) == 0; 
            if(!isPWM) {
                pwmInputCfg &= ~8;
                pwmInputCfg &= ~2;
                pwmInputCfg &= ~4;
            }
        }
                
        if(pwmInputCfg != savedPwmInputCfg) {
            handleValueChange((short) 168, Short.toString(pwmInputCfg));
        }
        
        if(digitalPullUps != saveDigitalPullUps) {
            handleValueChange((short) 165, Short.toString(digitalPullUps));
        }
        
        if(m_ioOptions != savedIOoptions) {
            handleValueChange((short) 346, Integer.toString(m_ioOptions));
        }
    }

    /**
     * Applies only on drives with an S channel output. When a load encoder is set or the encoder
     * output mode is 1, a new OutputPin for this axis is sent to the axis's S channel parameter
     * from DigitalIO. That list is indexed by axis number.
     */
    private void updateSChannelOutputSettings() {
        if (!MainApplication.progMgr.ampInUse.features.isSChannelOutputCapable()) {
            return;
        }

        if (getLoadEnc() != 0 || (encoderOutCfg & 3) == 1) {
            int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
            
            short sChannelParamId = DigitalIO.getSChannelOutputParamIds().get(axis);

            OutputPin outPin = new OutputPin();
            outPin.setAxisNumber((short)axis);

            sendParameter(sChannelParamId, outPin);
        }
    }
    
    /**
     * PWM lines count as used in any PWM state except state 5 on UV capable drives whose UV
     * configuration bits 0-1 are non-zero.
     */
    private boolean arePWMDigitalLinesInUse() {
        if (AmplifierConstants.isDesiredStatePWM(flashDesiredState)) {
            if (flashDesiredState == 5 
                    && MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() && 
                    (getUVComdConfig() & 3) != 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    
    /**
     * A switch to motor type 17 resets parameter 98 to 16384 counts. When the drive needs inputs
     * for the primary encoder and the type is 0, the encoder input lines are freed through
     * updateInputsForEncoder.
     */
    private void updatePrimaryEncoderSettings() {
        if (savedMotorEnc != motorEnc && motorEnc == 17){
            handleValueChange((short) 98, "16384");    
        }
        
        if (!MainApplication.progMgr.ampInUse.features.isInputsNeededForPrimaryEnc()) {
            return;
        }
        
        if (motorEnc == 0) {
            updateInputsForEncoder();
        }
    }
    
    /**
     * Same pattern for the load encoder and parameter 91. Type 3 on either encoder frees the
     * position encoder input lines, and hardware type 579 also frees its second encoder lines with
     * debounce 1000.
     */
    private void updateSecondaryEncoderSettings() {
        if (savedLoadEncAndSettings != loadEncAndSettings && getLoadEnc() == 17){
            handleValueChange((short) 91, "16384");    
        }
        
        if (!MainApplication.progMgr.ampInUse.features.isInputsNeededForSecondaryEnc()) {
            return;
        }
        
        if ((motorEnc == 3) || (getLoadEnc() == 3)) {
            updateInputsForEncoder();
            
            if(MainApplication.progMgr.ampInUse.getHardwareType() == 579) {
                short[] loadParamIdArray = MainApplication.progMgr.ampInUse.features.
                                                      getSecondEncoderInputLineIDArray();
                short[] loadDebounceArray = MainApplication.progMgr.ampInUse.
                                                      features.
                                                      getSecondEncoderDebounceIdArray();
                for(int i = 0; i < loadParamIdArray.length; i++) {
                    handleValueChange(loadParamIdArray[i], "0");
                    handleValueChange(loadDebounceArray[i], "1000");
                    writeParamToFlash(loadDebounceArray[i]);
                }
            }
        }
    }
    
    /**
     * Sets every listed input function to 0 and its debounce to 1000, flashing each debounce. Both
     * arrays come from features for this axis and are walked by the same index, so they must be
     * equally long.
     */
    private void updateInputsForEncoder() {
        short[] paramIdArray = MainApplication.
                                progMgr.ampInUse.
                                features.
                                getPositionEncoderInputLineIDArray(MainApplication.progMgr.ampInUse.getAxisNumber());
        short[] debounceArray = MainApplication.
                                 progMgr.ampInUse.
                                 features.
                                 getPositionEncoderDebounceIdArray(MainApplication.progMgr.ampInUse.getAxisNumber());
            for(int i = 0; i < paramIdArray.length; i++) {
                handleValueChange(paramIdArray[i], "0");
                handleValueChange(debounceArray[i], "1000");
                writeParamToFlash(debounceArray[i]);
            }
    }
    
    /**
     * Applies only when entering a function generator state. Parameters 154 and 153 become 0, 152
     * becomes 2 and 155 becomes 1000; each is sent, stored locally and flashed.
     */
    private void updateFgenSettings() {
        if(AmplifierConstants.isDesiredStateFunctionGenerator(flashDesiredState) && 
            savedFlashDesiredState != flashDesiredState) {
            handleValueChange((short) 154, "0");
            MainApplication.progMgr.ampInUse.
                    setParameterLocalValue((short) 154,
                                           "0",(short)0);
            writeParamToFlash((short) 154);
            
            handleValueChange((short) 152, Short.toString( (short) 2 ) );
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 152,Short.toString( (short) 2),(short)0);
            writeParamToFlash((short) 152);
            
            handleValueChange((short) 153,"0");
            MainApplication.progMgr.ampInUse.
                            setParameterLocalValue((short) 153, "0",(short)0);
            writeParamToFlash((short) 153);
            
            handleValueChange((short) 155, Short.toString( (short)1000) );
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 155,Short.toString( (short)1000),(short)0);
            writeParamToFlash((short) 155);
        }
    }
    
    /**
     * Prepares UV PWM operation: no halls, motor encoder 1, and phase mode 6 if supported, else 0.
     * On bus clamping drives, pwmMode gets bit 0 set and bit 1 cleared, so 2 becomes 1. Any phase
     * mode that setMotorEncoder computes is overridden by the explicit choice here.
     */
    protected void setAmpUVPWMMode() { 
        DebugUtilities.printDebugMessage( getMotorFamily() != 48, "==== Wrong motor family in ! setAmpUVPWMMode() ====" );
        hallType = 0;
        setMotorEncoder((short)1);
        
        if(MainApplication.progMgr.ampInUse.features.
                 isPhaseModeSupported((short) 6)) {
            phaseMode = 6;
        } else {
            phaseMode = 0;
        }
        printStatus();
        
        if (MainApplication.progMgr.ampInUse.features.isBusClampingCapable()) {
            pwmMode |= 1; 
            pwmMode &= ~2;
        }
    }
    
    /**
     * Only the brushless family 48 offers hall choices, taken for the current motor type; every
     * other family gets "None".
     */
    public String[] getGuiHallTypes() {
        return getMotorFamily() == 48 ? 
            MainApplication.progMgr.ampInUse.features.getAmpSupportedHallTypes(getMotorType()) : new String[] { "None" };
    }
    
    /**
     * Parameter 430 is written whenever it changed, even if the desired state did not. The rest
     * runs only when the desired state changed: per-state values, bus clamping mode, clearing bits
     * left by the old state, parameter 86 after a three phase stepper change, and the redefinition
     * of parameter 182.
     */
    private void setDesiredStateDependentParams() {
        if(MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 430) && idcConfig != savedIdcConfig) {
            handleValueChange((short) 430, Integer.toString(idcConfig));
        }
        if(savedFlashDesiredState == flashDesiredState) return;
        
        switch (flashDesiredState) {
            // States 22 and 32 zero parameter 26, which handleValueChange also copies to flash.
            case 22:
            case 32: {
                handleValueChange((short) 26, "0");
                break;
            }
            // States 23 and 33 write the one-to-one scaling to parameter 169 and clear bit 13 of
            // pwmInputCfg before writing it; both ids are in the flash list.
            case 23:
            case 33: {
                handleValueChange((short) 169, ONE_TO_ONE_SCALING);    
                pwmInputCfg &= ~0x2000;
                handleValueChange((short) 168, Integer.toString(pwmInputCfg));
                break;
            }

            default: {
            }
        }
        
        if    (MainApplication.progMgr.ampInUse.features.isBusClampingCapable() && savedPwmMode != pwmMode) {
            handleValueChange((short) 111, Integer.toString(pwmMode));
        }
        
        // Leaving state 23 or 33 clears bits 5, 8, 9 and 10 (0x720) of pwmInputCfg, so 0x0723
        // becomes 0x0003.
        if (savedFlashDesiredState == 23 ||
            savedFlashDesiredState == 33) {
            pwmInputCfg &= ~0x720;
            handleValueChange((short) 168, Integer.toString(pwmInputCfg));
        }

        if(savedThreePhaseStepperMode != threePhaseStepperMode){
            handleValueChange((short) 86,backEmfValue);
        }

        // State 5 turns parameter 182 into a PWM input frequency from 100 to 10000 with default
        // 1000. Every other state makes it a deadband from 0 to 32767 with default 0.
        if(flashDesiredState == 5) {
            MainApplication.progMgr.ampInUse.setParameterRange((short) 182, 100.0, 10000.0);
            MainApplication.progMgr.ampInUse.changeParameterDefaultValue((short) 182, "1000");
            MainApplication.progMgr.ampInUse.setParameterName((short) 182, "PWM Input Frequency");

        } else {
            MainApplication.progMgr.ampInUse.setParameterRange((short) 182, 0.0, 32767.0);
            MainApplication.progMgr.ampInUse.changeParameterDefaultValue((short) 182, "0");
            MainApplication.progMgr.ampInUse.setParameterName((short) 182, "PWM Deadband");
        }
    }
    
    /**
     * Captures velocity, acceleration, trajectory and homing values in the units active at entry.
     * resetUnitDependentParams can then resend them after the unit conversion is updated.
     */
    protected void getUnitDependentParams() {
        velLoopVel = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 58,
                                                           Unit.getVelocityUnits());
        velLoopAccel = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 54,
                                                           Unit.getAccelDecelUnits());
        velLoopDecel = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 55,
                                                           Unit.getAccelDecelUnits());
        velLoopFastStop = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 57,
                                                           Unit.getAccelDecelUnits());
        velLoopTrackingWindow = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 62,
                                                           Unit.getVelocityUnits());
        motorMaxVel = MainApplication.progMgr.ampInUse.
                                    getParameterLocalValue((short) 77,
                                                           Unit.getVelocityUnits());
        
        trajVel = MainApplication.progMgr.ampInUse.
                            getParameterLocalValue((short) 203,
                                                   Unit.getTrajectoryVelocityUnits());
        trajAcc = MainApplication.progMgr.ampInUse.
                            getParameterLocalValue((short) 204,
                                                   Unit.getTrajectoryAccelDecelUnits());
        trajDecel = MainApplication.progMgr.ampInUse.
                            getParameterLocalValue((short) 205,
                                                   Unit.getTrajectoryAccelDecelUnits());
        trajAbortDecel = MainApplication.progMgr.ampInUse.
                            getParameterLocalValue((short) 207,
                                                   Unit.getTrajectoryAccelDecelUnits());
        savedHomeVelocityFast = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 195,
                                       Unit.getTrajectoryVelocityUnits());
        savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 196,
                                       Unit.getTrajectoryVelocityUnits());
        savedHomeAccelDecel = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 197,
                                       Unit.getTrajectoryAccelDecelUnits());
        savedHomeOffset = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 198,
                                       Unit.getPositionUnits(true));
    }
    
    /**
     * Takes the unit ids, updates the unit conversion, then resends each saved value that passes
     * isValid. Invalid values are skipped and raise newValueSettingsError, which leads to a single
     * warning at the end. The brake activation velocity is handled first and differently: an out
     * of range value is replaced by the maximum, with its own warning.
     */
    public void resetUnitDependentParams() {
        short velocityUnits = Unit.getVelocityUnits();
        short accelDecelUnits = Unit.getAccelDecelUnits();
        short trajVelocityUnits = Unit.getTrajectoryVelocityUnits();
        short trajAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
        Amplifier amp = MainApplication.progMgr.ampInUse;
        amp.amplifierUnitConversion.SetNewUnits();
        
        if(brakeParams != null) { // check if it is initialized
            String userValue = brakeParams.getBrakeActivationVel();
            if(!amp.isValid((short) 85, userValue, velocityUnits)) {
                userValue = amp.getParameterMaxValue((short) 85, velocityUnits);

                CmeMsgBox.displayWarningDialog(this, String.format("%s:\n%s.\nWill be changed to %s.",
                        amp.getParameterName((short) 85), "Value is over valid range", userValue),  "Parameter Error");
            }
            amp.setParameterLocalValue((short) 85, userValue, velocityUnits);
            sendParameter((short) 85, userValue, velocityUnits);
        }

        MainApplication.mainFrame.setUpUnits();
        
        if( amp.features.isFirmwareHomingCapable() ) {
            checkAndSendParamValue((short) 195, savedHomeVelocityFast, trajVelocityUnits);
            checkAndSendParamValue((short) 196, savedHomeVelocitySlow, trajVelocityUnits);
            checkAndSendParamValue((short) 197, savedHomeAccelDecel, trajAccelDecelUnits);
            checkAndSendParamValue((short) 198, savedHomeOffset, Unit.getPositionUnits(true));
        }
        

        checkAndSendParamValue((short) 77, motorMaxVel, velocityUnits);
        checkAndSendParamValue((short) 58, velLoopVel, velocityUnits);
        checkAndSendParamValue((short) 54, velLoopAccel, accelDecelUnits);
        checkAndSendParamValue((short) 55, velLoopDecel, accelDecelUnits);
        checkAndSendParamValue((short) 57, velLoopFastStop, accelDecelUnits);
        // Both values are read in units 0. The tracking window is resent only when the cached
        // value is not already at its maximum.
        int maxVelTrackingWindow =  Integer.parseInt(amp.
                                            getParameterMaxValue((short) 62,
                                                                                            (short)0));
        int velTrackingWindow =  Integer.parseInt(amp.
                                            getParameterLocalValue((short) 62,
                                                                                            (short)0));
        if(maxVelTrackingWindow != velTrackingWindow) {
            checkAndSendParamValue((short) 62, velLoopTrackingWindow, velocityUnits);
        }
        
        //for encoder based drives
        if(!amp.features.isAmpDrivingStepperMotor()) {
            checkAndSendParamValue((short) 77, motorMaxVel, velocityUnits);
        }
        
        if(amp.features.isAmpTrajectoryCapable()) {
            checkAndSendParamValue((short) 203, trajVel, trajVelocityUnits);
            checkAndSendParamValue((short) 204, trajAcc, trajAccelDecelUnits);
            checkAndSendParamValue((short) 205, trajDecel, trajAccelDecelUnits);
            checkAndSendParamValue((short) 207, trajAbortDecel, trajAccelDecelUnits);
            checkAndSendParamValue((short) 198, savedHomeOffset, Unit.getPositionUnits(true));
        }
        
        if(newValueSettingsError) {
            
            String message = "New settings require that all Velocity\n" +
            "and Acceleration parameters be confirmed.";
                CmeMsgBox.displayWarningDialog(this, message,  "Parameter Warning");
            newValueSettingsError = false;
        }
    }
    
    /**
     * Sends only values valid for the id and units. Otherwise nothing is sent and the error flag
     * is raised for the summary warning.
     */
    private void checkAndSendParamValue(short paramId, String value, short units) {
        
        if(MainApplication.progMgr.ampInUse.isValid(paramId, value, units)) {
            sendParameter(paramId, value, units);
        } else {
            newValueSettingsError = true;
        }
    }

    /**
     * Sends in units 0. The flash copy is made only if the send returned true and the id is listed
     * in isCopyToFlashNeeded.
     */
    protected void handleValueChange(short paramId, String newData) { 
        
        if (!sendParameter(paramId, newData, (short) 0)) {
            return;
        }
        
        if (isCopyToFlashNeeded(paramId)) {
            writeParamToFlash(paramId);
        }
    }
   
    /**
     * Fixed set of parameter ids that handleValueChange copies to flash after sending; any
     * unlisted id returns false.
     */
    protected boolean isCopyToFlashNeeded(short paramId) {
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
            case 215:
            case 238:
            case 260:
            case 315:
            case 346:
            case 352:
            case 353:
            case 354:
            case 355:
            case 430:
                return true;
        }
        
        return false;
    }

    /**
     * On stepper drives, parameters 33, 34, 35 and 174 are renamed with the labels the features
     * supply.
     */
    private void updateCurrentLoopNames() {
        MainApplication.progMgr.ampInUse.
                setParameterName((short) 33,
                                 MainApplication.progMgr.ampInUse.features.
                                 getPeakCurrentLabelText());
        MainApplication.progMgr.ampInUse.
                    setParameterName((short) 34,
                                     MainApplication.progMgr.ampInUse.features.
                                     getContinuousCurrentLabelText());
        MainApplication.progMgr.ampInUse.
                setParameterName((short) 35,
                                 MainApplication.progMgr.ampInUse.features.
                                 getPeakCurrentTimeLabelText());
        MainApplication.progMgr.ampInUse.
                setParameterName((short) 174,
                                 MainApplication.progMgr.ampInUse.features.
                                 getCurrentOffsetHoldLabelText());
    }
    
    /**
     * Gear ratio applies only with firmware support and an active load encoder, not with motor
     * encoder 1, and not when both motor and load are linear. Example: a rotary motor with motor
     * encoder 0 and an active linear load encoder gives true.
     */
    public boolean isGearRatioEnabled(){
        if((MainApplication.progMgr.ampInUse.features.isFirmwareGearRationCapable()) &&
            isPositionEncoderSelectedAndNotPassive()){
                if((motorEnc == 1)){
                    return false;
                }
                if(isMotorLinear() && isLoadEncLinear()){
                    return false;
                }
                return true;
        }
        return false;
    }

    /**
     * Always sends the family word and desired state; everything else is sent under the same
     * feature flags that controlled loading. Downshift, phase mode, encoder output, stepper
     * config, hall wiring and filter values are also flashed.
     */
    protected void saveBasicSetupData() {

        sendParameter((short) 64,
                      Integer.toString(combinedMtrFamilyType),
                      (short)0);

        sendParameter((short) 36,
                      Short.toString(flashDesiredState),
                      (short)0);
        
        if (isGearRatioEnabled() ){
             sendParameter((short) 88,
                      Integer.toString(gearRatio),
                      (short)0);            
        }
       
        if(MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
            sendParameter((short) 89, Short.toString(hallShift), (short) 0);
            writeParamToFlash((short) 89);
            sendParameter((short) 69, Short.toString(mtrPoles),(short) 57);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
            sendParameter((short) 424, m_motorEncoderDownShift, (short)0);
            sendParameter((short) 425, m_loadEncoderDownShift, (short)0);
            writeParamToFlash((short) 424);
            writeParamToFlash((short) 425);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
            sendParameter((short) 103, m_analogEncoderShift, (short) 0);
        }
    
        if(motorEncoderOptionsCapable) {
            sendParameter((short) 298,
                          Integer.toString(motorEncoderOptions),
                          (short)0);
            sendParameter((short) 299,
                          Integer.toString(positionEncoderOptions),
                          (short)0);
        }
        
        if(mtrEncCapable) {
            sendParameter((short) 96,
                    Short.toString(motorEnc),
                    (short)0);
            // Tachometer type 25 stores its velocity scaling in parameter 98 with units 51, while
            // other types store counts in units 3. These are the same pairs initEncoderData reads.
            if(motorEnc == 25) {
                sendParameter((short) 98,
                        Integer.toString(tachometerVelocityScaling),
                        (short) 51);
            } else {
                sendParameter((short) 98,
                        Integer.toString(motorEncCounts),
                        (short) 3);
            }
        
            // Recomputed from encoderUnits, so a unit choice made on a page is respected when
            // sending.
            short resolutionUnits = Unit.getEncResUnits(encoderUnits);
        
            sendParameter((short) 99,
                      MyDouble.toString(mtrEncResolution,
                                        Unit.getDecimalPlacesForUnits(resolutionUnits)),
                      resolutionUnits);
            sendParameter((short) 100,
                          MyDouble.toString(elecDistance,
                                            Unit.getDecimalPlacesForUnits(elecDistUnits)),
                                            elecDistUnits);
            sendParameter((short) 97,
                          Integer.toString(encoderUnits),
                          (short)0);
            sendParameter((short) 38,
                          Integer.toString(analogInputDeadband),
                          (short)0);
        }
        
        if (phaseModeCapable) {
            sendParameter((short) 178,
                          Short.toString(phaseMode),
                          (short)0);
            writeParamToFlash((short) 178);
        }

        if (posEncCapable) {
            sendParameter((short) 93,
                          Short.toString(loadEncAndSettings),
                          (short)0);
            sendParameter((short) 91,
                          Integer.toString(loadEncResolution),
                          (short)0);
        }
        
        if(hallCapable) {
            sendParameter((short) 80,
                          Short.toString(hallType),
                          (short)0);
        }

        if(encOutCapable) {
            sendParameter((short) 90, Short.toString(encoderOutCfg), (short) 0);
            writeParamToFlash((short) 90);
            if(MainApplication.progMgr.ampInUse.features.isSimulatedEncoderOutputCountsCapable()) {
                sendParameter((short) 332, Integer.toString(encoderSimulatedOutputCounts), (short) 0);
                writeParamToFlash((short) 332);
            }
        }
        
        if(AmplifierConstants.isAmpStepper(hwType) || isThreePhaseStepperMode()) {
            sendParameter((short) 238, Short.toString(stepperConfig), (short) 0);
            writeParamToFlash((short) 238);
        }
        
        if(m_hallWiringValue != originalHallWiring) {
            sendParameter((short) 82, m_hallWiringValue, (short) 0);
            writeParamToFlash((short) 82);
        }
        
        if(MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()) {
            sendParameter((short) 110, Short.toString(resolverCycles), (short) 0);
        }
        
        if(MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable()) {
            sendParameter((short) 285, Integer.toString(encErrorFilter), (short)0);
            writeParamToFlash((short) 285);
        }
    }

    /**
     * Pushes the new settings into the features object so later queries, panel lists and homing
     * see them. setMotorEncoder may return an input pin parameter and value to reassign; that
     * value is set locally, sent and flashed, and null means nothing changes. The homing method is
     * adjusted last, after every feature is updated.
     */
    protected void updateFeatures() {
        Amplifier amp = MainApplication.progMgr.ampInUse;
                
        if (posEncCapable) {
            amp.features.setPositionEncoderAndSettings(Short.toString(loadEncAndSettings));
        }

        amp.features.setCombinedMotorFamilyType((short)combinedMtrFamilyType);
        
        if(phaseModeCapable) {
            amp.features.setPhaseModeFromBasicSetup(phaseMode);
        }
        
        if(mtrEncCapable) {
            Pair<Short,Short> inputPinToChange = amp.features.setMotorEncoder(motorEnc);
            if (inputPinToChange != null){
                short paramId = inputPinToChange.getKey();
                String value = Short.toString(inputPinToChange.getValue());
                DebugUtilities.printDebugMessage(String.format("Changing param 0x%s value from %s to %s", Integer.toHexString(paramId), amp.getParameterLocalValue(paramId, (short)0), inputPinToChange.getValue()));
                amp.setParameterLocalValue(paramId, value, (short)0);
                sendParameter(paramId, value, (short)0);
                writeParamToFlash(paramId);
            }
        }
        
        if(motorEncoderOptionsCapable) {
            amp.features.setMotorEncoderOptions(motorEncoderOptions);
            amp.features.setPositionEncoderOptions(positionEncoderOptions);
        }
    
        if(hallCapable) {
            amp.features.setHallType(hallType);
        }
        
        // Stepper hardware records stepper mode; other hardware refreshes its supported latch
        // faults instead.
        if(AmplifierConstants.isAmpStepper(hwType)) {
            amp.features.setStepperMode(!servoMode);
        } else {
            //TODO: check 800xtl
            amp.features.setSupportedLatchFaults();
        }
        
        HomingDialog.adjustHomingMethod(amp);
    }
    
    /**
     * Detaches the current page; must run before currentPanel changes.
     */
    private void removePanel() {
        jPanel1.remove(currentPanel);
    }
    
    /**
     * Adds the current page at cell 0,0 of the GridBag, then packs the dialog so it fits the page.
     */
    private void showPanel() {

        jPanel1.add(currentPanel, 
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.NORTHWEST,
														 GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));

        currentPanel.setVisible(true);
        pack();
        repaint();
    }
    
    /**
     * Landing mode shows Change Settings and turns the two middle buttons into file loaders, with
     * the ccd loader enabled only on servo tube capable drives. Wizard mode turns them into Next
     * and Back with matching mnemonics.
     */
    private void setWizardMode(boolean wizardMode) {
        
        changeButton.setVisible(!wizardMode);
        
        if(wizardMode) {
            ccdNextButton.setEnabled(true);
            ccdNextButton.setText("Next >");
            ccdNextButton.setMnemonic('n');
            ccxBackButton.setText("< Back");
            ccxBackButton.setMnemonic('b');
        } else {
            ccdNextButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable());
            ccdNextButton.setText("Load ccd File");
            ccdNextButton.setMnemonic('s');
            ccxBackButton.setText("Load ccx File");
            ccxBackButton.setMnemonic('l');
        }
        
        pack();
    }
    
    /**
     * Called from motorFamilyChanged when the family enters or leaves stepper on hardware accepted
     * by isAmpMseries. A stepper family turns off servo mode, encoder correction, motor and load
     * encoders and halls, and marks the features as stepper. Other families use motor encoder 0
     * with digital halls. servoMode is assigned directly here, so setServoMode's side effects run
     * later in motorFamilyChanged.
     */
    private void checkForServoStepperChange() {
        DebugUtilities.printDebugMessage( threePhaseStepperMode, "checkForServoStepperChange() is invoked when in threePhaseStepperMode");
        if(getMotorFamily() == 32){
              servoMode = false;
              setEncoderCorrection(false);
              backEmfValue = "0";
              setMotorEncoder((short) 1);
              hallType = 0;
              setPositionEnc((short) 0);
              MainApplication.progMgr.ampInUse.features.setStepperMotor(true);
              MainApplication.progMgr.ampInUse.features.setStepperMode(true);
        } else {
            servoMode = true;
            setEncoderCorrection(false);
            backEmfValue = "1";
            setMotorEncoder((short) 0);
            hallType = 1;
            MainApplication.progMgr.ampInUse.features.setStepperMotor(false);
            MainApplication.progMgr.ampInUse.features.setStepperMode(false);
        }

        panelList = getPanelList();
    }

    /**
     * Entering three phase stepper mode removes encoders and halls, sets encoder output mode 1 and
     * adds the extra parameters. Leaving it picks resolver type 5 with cleared options on resolver
     * hardware, otherwise encoder 0 with digital halls. The features object and panel list follow
     * the new state.
     */
    private void handle3PhaseStepperChange() {
        setEncoderCorrection(false);

        if(threePhaseStepperMode) {
            backEmfValue = "0";
            setMotorEncoder((short) 1);
            hallType = 0;
            setPositionEnc((short) 0);
            setEncOutMode((short) 1);
            MainApplication.progMgr.ampInUse.features.addParametersForThreePhaseStepper();
        } else {
            backEmfValue = "1";
            if (AmplifierConstants.isAmpResolverType(hwType)) {
                setMotorEncoder((short) 5);
                setMotorEncoderOptions(0);
                hallType = (short)0;
            } else {
                setMotorEncoder((short) 0);
                hallType = 1;
            }
        }
        MainApplication.progMgr.ampInUse.features.setStepperMode(threePhaseStepperMode);

        panelList = getPanelList();
    }
    
    /**
     * Keeps family bits 4-5 only; for example 0x31 gives 48.
     */
    public short getMotorFamily() {
        return (short)(combinedMtrFamilyType & 0x30);
    }
    
    /**
     * Three phase stepper mode uses one of two names depending on the hardware class. Otherwise
     * the family decides, with the brush family shown as voice coil when the motor is linear.
     */
    protected String getMotorFamilyString() {
        String motorFamilyStr;

        if (isThreePhaseStepperMode()) {
            motorFamilyStr = !AmplifierConstants.isAmpTypePlus(getHardwareType()) &&
                    !AmplifierConstants.isAmpTypeARM(getHardwareType()) ?
                    "3 Phase Stepper Motor": "Brushless (3 phase stepper mode)";
        } else {
            switch (getMotorFamily()) {
            case 16:
                motorFamilyStr = isMotorLinear() ? "Voice Coil" : "Brush";
                break;
            case 32:
                motorFamilyStr = "Stepper Motor";
                break;
            case 48:
                motorFamilyStr = "Brushless";
                break;
            default:
                motorFamilyStr = "Unknown Motor";
                break;
            }
        }

        return motorFamilyStr;
    }
    
    /**
     * Connector on which an encoder sits, as named in the debug status line.
     */
    protected enum PortType {
        PRIMARY, 
        SECONDARY, 
        NOT_APPICABLE;
        
        /**
         * The switch covers every constant, so the empty initial value is never returned.
         */
        public String getName(){
            String portName = "";
            switch (this) {
                case PRIMARY:
                    portName = "Primary";
                    break;
                case SECONDARY:
                    portName = "Secondary";
                    break;
                case NOT_APPICABLE:
                    portName = "N/A"; 
            }
            
            return portName;
        }
    }
    
    protected String getEncoderPortName(boolean isMotorEnc){
        return getEncoderPort(isMotorEnc).getName();
    }
    
    /**
     * Maps an encoder type to its connector. Fixed types map directly. Type 5 has a port only for
     * the serial resolver variant, chosen by option bit 25. Other types test the mask from
     * getPrimarySecondryBitMask, so options 0x20010 with mask 0x20000 give SECONDARY. The motor
     * table treats type 1 as not applicable and the load table type 0, the codes meaning no
     * encoder on each side.
     */
    protected PortType getEncoderPort(boolean isMotorEnc){
        int encOptions = isMotorEnc ? getMotorEncoderOptions() : getLoadEncoderOptions();
        
        PortType result;
        
        if (isMotorEnc){
            switch (motorEnc) {
                case 3:
                    result = PortType.SECONDARY;
                    break;
 
                case 0:
                case 8:
                case 9:
                case 15:
                case 17:
                case 20:
                case 22:
                case 27:
                    result = PortType.PRIMARY;
                    break;
                    
                case 1:
                case 2:
                case 4:
                case 6:
                case 16:
                case 24:
                case 25:
                case 29:
                    result = PortType.NOT_APPICABLE;
                    break;
                
                case 5:
                	if (AmplifierConstants.getEncoderTypeString(
                    		motorEnc, encOptions).equals(
                    				"Copley Serial Resolver")) {
                        result = ((encOptions & 0x2000000) == 0x2000000) ?
                            PortType.SECONDARY : PortType.PRIMARY;
                	} else {
                		result = PortType.NOT_APPICABLE;
                	}
                	break;
                    
                default:
                    int mask = AmplifierConstants.getPrimarySecondryBitMask(motorEnc);
                    result = (encOptions & mask) == mask ? PortType.SECONDARY : PortType.PRIMARY;
                    break;
            }
        } else {
            // Without load encoder support the type is taken as 0, which maps to NOT_APPICABLE.
            short posEnc = posEncCapable ? getLoadEnc() : (short) 0;
            
            switch (posEnc) {
                case 3:
                    result = PortType.SECONDARY;
                    break;

                case 1:
                case 8:
                case 9:
                case 15:
                case 17:
                case 20:
                case 22:
                case 27:
                    result = PortType.PRIMARY;
                    break;
                
                case 0:
                case 2:
                case 4:
                case 6:
                case 16:
                case 29:
                    result = PortType.NOT_APPICABLE;
                    break;
          
                case 5:
                	if (AmplifierConstants.getEncoderTypeString(
                    		posEnc, encOptions).equals(
                    				"Copley Serial Resolver")) {
                        result = ((encOptions & 0x2000000) == 0x2000000) ?
                            PortType.SECONDARY : PortType.PRIMARY;
                	} else {
                		result = PortType.NOT_APPICABLE;
                	}
                	break;
                	
                default:
                    int mask = AmplifierConstants.getPrimarySecondryBitMask(posEnc);
                    result = (encOptions & mask) == mask ? PortType.SECONDARY : PortType.PRIMARY;
                    break;
            }
        }
        
        return result;
    }
    
        
    /**
     * Debug only. Prints the current configuration with the calling method's name, taken from
     * index 2 of the stack trace (0 is getStackTrace and 1 is printStatus).
     */
    private void printStatus() {
        if(!MainApplication.isDebug) return;
        String caller = Thread.currentThread().getStackTrace()[2].getMethodName();
        // when called from cancel, restore the saved values first
        if(caller.equals("cancelButtonActionPerformed")) {
            combinedMtrFamilyType = savedCombinedMtrFamilyType;
            flashDesiredState = savedFlashDesiredState;
            phaseMode = savedPhaseMode;
            hallType = savedHallType;
            servoMode = savedServoMode;
            threePhaseStepperMode = savedThreePhaseStepperMode;
            motorEncoderOptions = savedMotorEncoderOptions;
            loadEncAndSettings = savedLoadEncAndSettings;
            positionEncoderOptions = savedPositionEncoderOptions;
        }
        
        short posEnc = posEncCapable ? getLoadEnc() : (short) 0;
        String posEncString = posEnc == 0 ? "None" : 
            AmplifierConstants.getPositionEncoderTypeString(
                posEnc, getLoadEncoderOptions(),	true);
        
        DebugUtilities.printDebugMessage(String.format(
                "Servo: %s\tPhaseMode=%s\t%s\tHall: %s\tMotor Enc: %s/%s on %s\tLoad Enc: %s/%s on %s\tDesired State: %s\t3PhaseStepper: %s\t[%s]", 
                         servoMode ? "On" : "Off", phaseMode, getMotorFamilyString(), 
                         getHallType(), getMotorEncoder(), AmplifierConstants.getEncoderTypeString(
                                 getMotorEncoder(), getMotorEncoderOptions(),
                                 true), getEncoderPortName(true), posEnc, posEncString, getEncoderPortName(false), flashDesiredState, 
                                 threePhaseStepperMode ? "On" : "Off", caller));
    }
    
    /**
     * Tests the family bits only, so the type bit is ignored: 0x21 and 0x20 both count as stepper.
     */
    private static boolean isStepperMotor(int motorFamily) {
        return (motorFamily & 0x30) == 32;
    } 
    
    /**
     * Returns at once if neither the family nor the mode changed. Otherwise the brake parameters
     * learn whether the motor is brushless and the family bits are replaced. Halls are cleared
     * unless the motor is brushless outside three phase stepper mode, and phase mode is
     * recomputed. After hardware specific side effects, servo mode ends off for a stepper family
     * or three phase stepper mode and on otherwise. The debug messages report unexpected
     * combinations but do not stop the change.
     */
    protected void motorFamilyChanged(short family, boolean isThreePhaseStepper) {
        boolean threePhaseStepperModeChanged = isThreePhaseStepper != threePhaseStepperMode;
        boolean familyChanged = family != getMotorFamily();
        
        if (!threePhaseStepperModeChanged && !familyChanged) {
            return;
        }
        
        if(familyChanged) {
            brakeParams.motorFamilyChanged(family == 48);
        }
        
        if (isThreePhaseStepper) {
            if (AmplifierConstants.isAmpMseries(hwType)) {
                DebugUtilities.printDebugMessage(family != 48,
                                     "Invalid arguments in motorFamilyChanged(). " +
                                     "3 phase stepper mode expects brushless motor for M-Series");
            } else if (AmplifierConstants.isAmpStepper(hwType)) {
                DebugUtilities.printDebugMessage("Invalid arguments in motorFamilyChanged(). " +
                                     "Stepper drive can't be in 3 phase stepper mode");
            } else if (AmplifierConstants.isAmpTypePlus(hwType) ||  AmplifierConstants.isAmpTypeARM(hwType)) {
                DebugUtilities.printDebugMessage(family != 48,
                                     "Invalid arguments in motorFamilyChanged(). " +
                                     "3 phase stepper mode expects brushless motor for Plus and ARM drives");
            } else {
                DebugUtilities.printDebugMessage("Invalid arguments in motorFamilyChanged(). " +
                                     "3 phase stepper mode is not available for DSP drives");
            }
        }

        // Example: word 0x21 with family 48 becomes 0x01 after clearing and 0x31 after setting,
        // keeping the linear bit.
        short oldFamily = (short)(combinedMtrFamilyType & 0x30);
        // clean old value
        combinedMtrFamilyType &= ~0x30;
        // set new value
        combinedMtrFamilyType |= family;
        threePhaseStepperMode = isThreePhaseStepper;
        
        // Clear hall type for non brushless family or 3 phase stepper case
        if ((family != 48) || threePhaseStepperMode) {
            setHallType((short) 0);
        }
        setupPhaseMode();
        
        // On hardware accepted by isAmpMseries, a switch between the stepper family and three
        // phase stepper only updates the stepper motor flag and rebuilds the list. Switches that
        // involve brush or brushless go through handle3PhaseStepperChange or
        // checkForServoStepperChange.
        if (AmplifierConstants.isAmpMseries(hwType)) {
            if (threePhaseStepperModeChanged) {
                if( (threePhaseStepperMode 
                	 && isStepperMotor(oldFamily)) 
                	|| (!threePhaseStepperMode 
                	    && isStepperMotor(combinedMtrFamilyType)) )
                {
                	if ((isStepperMotor(oldFamily)))
                		DebugUtilities.printDebugMessage("M-Series: Stepper -> 3 phase stepper");
                	else
                		DebugUtilities.printDebugMessage("M-Series: 3 phase stepper -> Stepper");
                    MainApplication.progMgr.ampInUse.features.setStepperMotor(!threePhaseStepperMode);
                    panelList = getPanelList();
                } else {
                	if (threePhaseStepperMode)
                		DebugUtilities.printDebugMessage("M-Series: Brush/brushless -> 3 phase stepper");
                	else
                		DebugUtilities.printDebugMessage("M-Series: 3 phase stepper -> Brush/brushless");
                	handle3PhaseStepperChange();
                }
            } else if (isStepperMotor(oldFamily) 
                       || isStepperMotor(combinedMtrFamilyType)) {
                if ((isStepperMotor(oldFamily)))
            		DebugUtilities.printDebugMessage("M-Series: Stepper -> Brush/brushless");
            	else
            		DebugUtilities.printDebugMessage("M-Series: Brush/brushless -> Stepper");
                checkForServoStepperChange();
            }
        } else if (!AmplifierConstants.isAmpStepper(hwType)
         && threePhaseStepperModeChanged
         && (AmplifierConstants.isAmpTypePlus(hwType) || AmplifierConstants.isAmpTypeARM(hwType) )
        		){
            handle3PhaseStepperChange();
         }

        // Runs last because setServoMode also refreshes the features, command options, phase mode
        // and desired state.
        if(isStepperMotor(combinedMtrFamilyType) || threePhaseStepperMode) {
            setServoMode(false);
        } else {
            setServoMode(true);
        }
    }
    
    /**
     * type must be 0 or 1. It is OR'ed in after clearing bit 0, so a larger value would set other
     * bits of the word.
     */
    public void setMotorType(short type) {
        combinedMtrFamilyType = (combinedMtrFamilyType & ~1) | type;
        printStatus();
        
    }
    
    public short getMotorType() {
        return (short)(combinedMtrFamilyType & 1);
    }
    
    public boolean isMotorLinear() {
        return (combinedMtrFamilyType & 1) == 1;
    }
    
    /**
     * The linear bit moves with the encoding: bit 4 (16) normally, and bit 13 (8192) when the
     * extended bit 0x1000 is set. So 0x3000 and 0x0010 are linear, while 0x1010 is not.
     */
    public boolean isLoadEncLinear() {
        int mask = 16;
        if((loadEncAndSettings & 0x1000) == 0x1000) {
            mask = 8192; 
        }
        return (loadEncAndSettings & mask) == mask;
    }
    
    /**
     * The features object learns the mode first so initOpmodeOptions and setupPhaseMode see it.
     * Returning to servo turns encoder correction off and restores the original hall wiring. The
     * desired state is then mapped to the new mode and the previous state snapshot retaken.
     */
    public void setServoMode(boolean mode) { 
        servoMode = mode;
        MainApplication.progMgr.ampInUse.features.setStepperMode(!servoMode);
        initOpmodeOptions();
        setupPhaseMode();
        
        if(servoMode) {
            setEncoderCorrection(false);
            m_hallWiringValue = originalHallWiring;
        }
        
        resetStepnetDesiredState();
        resetPrevDesiredState();
        printStatus();
    }
    
    /**
     * When AmplifierConstants says the hardware and firmware version require it, bit 4 of the hall
     * wiring value is flipped: "5" becomes "21" and "21" becomes "5". Both the version string and
     * the wiring value must parse as numbers.
     */
    private void checkSetHallInput() {
        // toggle bit 4 of the hall wiring value when the drive requires it
        if(AmplifierConstants.doesAmpRequireHallLineStateChange(hwType,
                          MyFloat.parseFloat(MainApplication.progMgr.ampInUse.
                          getFirmwareVersionString()), m_hallWiringValue)) {            
            m_hallWiringValue = String.valueOf(((Short.parseShort(m_hallWiringValue)) ^ 0x10));
        }
    }

    
    public boolean isServoMode() {
        return servoMode;
    }
    
    /**
     * Maps the desired state between servo and stepper numbering, which sit 10 apart. In servo
     * mode, states above 30 drop by 10, so 33 becomes 23. In stepper mode, 22 becomes 33, and any
     * other non-stepper state gains 10 but falls back to the drive default if the result is
     * outside 31-40 or unavailable. For example, 12 becomes 22 and then the default.
     */
    private void resetStepnetDesiredState() {
        initOpmodeOptions();

        if(servoMode) {
            if(flashDesiredState > 30) {
                flashDesiredState = (short)(flashDesiredState - 10);
            }
        } else {
            if(flashDesiredState == 22) {
                flashDesiredState = 33;
            } else if(!AmplifierConstants.isDesiredStateStepperMode(flashDesiredState)) {
                flashDesiredState = (short)(flashDesiredState + 10);
                if(flashDesiredState < 31 
                        || flashDesiredState > 40
                ||!MainApplication.progMgr.ampInUse.features.isDesiredStateAvailable(flashDesiredState)){
                    flashDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
                }
            }
        }
    }
    
    /**
     * Writes the correction into the bit chosen at entry, clearing it first. With bit 1 in use,
     * config 0x6 becomes 0x4 when off and 0x6 when on.
     */
    public void setEncoderCorrection(boolean ec) {
        encoderCorrection = ec;
        if(oldEncCorrectionUsed) {
            stepperConfig &= ~1;
            if(encoderCorrection) {
                stepperConfig |= 1;
            }
        } else {
            stepperConfig &= ~2;
            if(encoderCorrection) {
                    stepperConfig |= 2;
            }
        }
    }
    
    public boolean isEncoderCorrectionSet() {
        return encoderCorrection;
    }
    
    public short getResolverCycles() {
        return resolverCycles;
    }
    
    public void setResolverCycles(short cycles) {
        resolverCycles = cycles;
    }
    
    /**
     * Does nothing when the type is unchanged. Otherwise parameter 98 is renamed for tachometer
     * type 25 or counts, its range is set for the type, and the phase mode is recomputed.
     */
    public void setMotorEncoder(short enc) {
        if(motorEnc != enc) {            
            motorEnc = enc;
            MainApplication.progMgr.ampInUse.setParameterName((short) 98, motorEnc == 25 ? "Velocity Scaling" : "Motor Encoder Counts");
            AmplifierUnitConversion.setParamEncoderCountsRange(motorEnc);
            setupPhaseMode();
        }
    }
    
    public void setMotorEncResolution(double res) {
        mtrEncResolution = res;
    }

    public double getMotorEncResolution() {
        return mtrEncResolution;
    }
    
    public int getMotorEncCounts() {
        return motorEncCounts;
    }

    public void setMotorEncCounts(int counts) {
        motorEncCounts = counts;
    }
    
    public int getTachometerVelocityScaling() {
        return tachometerVelocityScaling;
    }
    
    public void setTachometerVelocityScaling(int velScaling) {
        tachometerVelocityScaling = velScaling;
    }
    
    public int getAnalogInputDeadband() {
        return analogInputDeadband;
    }
    
    public void setAnalogInputDeadband(int deadband) {
        analogInputDeadband = deadband;
    }
        
    public void setLoadEncResolution(int counts) {
        loadEncResolution = counts;
    }
    
    /**
     * Stores a linear resolution given as a decimal string, scaled by 10000 and rounded, so "0.5"
     * gives 5000. getLoadEncResolutionLinear reverses this with four decimals, turning 5000 into
     * "0.5000".
     */
    public void setLoadEncResolutionLinear(String micrometers) {
        
        double val = MyDouble.parseDouble(micrometers);
        val *= 10000.0;
        setLoadEncResolution( (int)Math.round(val) );
    }
    
    public int getLoadEncResolution() {
        return loadEncResolution;
    }

    public String getLoadEncResolutionLinear() {
        double res = getLoadEncResolution()*1.0;
        res /= 10000.0;
        return MyDouble.toString(res, 4);
    }

    public short getMotorEncoder() {
        return motorEnc;
    }
    
    public int getLoadEncoderOptions() {
        return positionEncoderOptions;
    }

    public void setLoadEncoderOptions(int opt) {
        positionEncoderOptions = opt;
        printStatus();
    }

    public int getMotorEncoderOptions() {
        return motorEncoderOptions;
    }

    public void setMotorEncoderOptions(int opt) {
        motorEncoderOptions = opt;
        printStatus();
    }

    public String getAnalogEncShift() {
        return m_analogEncoderShift;
    }

    public void setAnalogEncShift(String newValue) {
        m_analogEncoderShift = newValue;
    }

    public String getMotorEncDownshift() {
        return m_motorEncoderDownShift;
    }

    public void setMotorEncDownshift(String newValue) {
        m_motorEncoderDownShift = newValue;
    }

    public String getLoadEncDownshift() {
        return m_loadEncoderDownShift;
    }

    public void setLoadEncDownshift(String newValue) {
        m_loadEncoderDownShift = newValue;
    }

    public void setEncoderUnits(short units) {
        encoderUnits = units;
    }
    
    public short getEncoderUnits() {
        return encoderUnits;
    }

    public void setElecDistUnits(short u) {
        elecDistUnits = u;
    } 
    
    public int getGearRatio(){
        return gearRatio;
    }
    
    public void setGearRatio(int u){
        gearRatio = u;
    } 

    public int getEncErrorFilter() {
        return encErrorFilter;
    }

    public void setEncErrorFilter(int f) {
        encErrorFilter = f;
    }
        
    public short getElecDistUnits() {
        return elecDistUnits;
    } 
    
    /**
     * Types 1 and 6 both count as no motor encoder; 6 is the hall velocity choice.
     */
    public boolean isMotorEncoderNone() {
        if(motorEnc != 1 && motorEnc != 6){
            return false;
        }
        return true;    
    }
    
    /**
     * Servo mode is offered only with the feature, a real motor encoder and outside three phase
     * stepper mode. On dual feedback drives it also requires no load encoder.
     */
    public boolean isServoModeEnabled() {
        if(!MainApplication.progMgr.ampInUse.features.isAmpServoModeCapable()) return false;
        if(isMotorEncoderNone()) return false;
        if(isThreePhaseStepperMode()) return false;
        
        if(!isMotorEncoderNone() && MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
            if(getLoadEnc() != 0) return false;
        }
        
        return true;          
    }
    
    /**
     * Correction needs the feature and a real motor encoder; on dual feedback drives a load
     * encoder also rules it out.
     */
    public boolean isEncoderCorrectionEnabled() {
        if (!MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable()) {
            return false;
        } else if (!MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
            if (!isMotorEncoderNone()) {
                return true;
            } else {
                return false;
            }
        } else if (getLoadEnc() != 0) {
            return false;
        }

        if (isMotorEncoderNone()) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Hall correction corresponds to phase mode 0, and turning it off selects phase mode 2.
     */
    public boolean isHallCorrectionSet() {
        return phaseMode == 0;
    }
    
    public void setHallCorrection(boolean hallCorrection) {
       
        if(hallCorrection) {
            phaseMode = 0;
        } else {
            phaseMode = 2;
        }
        printStatus();
    }
    
    /**
     * In position or CAN states with no load encoder, the label says the halls also serve for
     * position.
     */
    public String getHallVelText() {
        if(AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) &&
            getLoadEnc() == 0) {
            return "Use Halls for Velocity and Position";
        }
        return "Use Halls for Velocity";
    }
    
    /**
     * Hall velocity counts as selected for motor type 6. Type 1, or a drive without hall velocity
     * and hall position support, gives false.
     */
    public boolean isHallVelocitySelected() {
        if(!hallVelCapable && !hallPosCapable) return false;
        
        if (motorEnc == 1) {
            return false;
        }
        
        if(motorEnc == 6) {
            return true;
        }
        if(AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) &&
            isMotorEncoderNone() && getLoadEnc() == 0) {
                return true;
        }
        return false;
    }
    
    public void setHallVelocity() {
        setMotorEncoder((short) 6);
    }
    
    /**
     * Back EMF velocity corresponds to motor type 1 and is offered only when the drive supports
     * it.
     */
    public boolean isBackEmfVelSelected() {
        if(!backEmfCapable) return false;
        
        if(motorEnc != 1) return false;
        
        return true;
    }
    
    public void setBackEmfVelocity() {
        setMotorEncoder((short) 1);
    }
    
    public String[] getOpmodeOptions() {
        return opModeOptions;
    }
        
    /**
     * Case-insensitive match against the current operating mode list.
     */
    public boolean isOpmodeAvailable(String opmode) {
        for(int i = 0; i < opModeOptions.length; i++) {
            if(opModeOptions[i].compareToIgnoreCase(opmode) == 0) return true;
        }
        return false;
    }
    
    /**
     * An unrecognised mode name falls through to the position list. Asking for current sources
     * also reapplies the UV command rules to currCmdOptions first.
     */
    public String[] getCmdSrcOptions(String opMode) {
        if (opMode.compareToIgnoreCase("Current") == 0) {
            updateCurrentCmdSrc();
            return currCmdOptions;
        } else if(opMode.compareToIgnoreCase("Velocity") == 0) {
            return velCmdOptions;
        } else {
            return posCmdOptions;
        }
    }
    
    /**
     * A removed UV command entry stays removed until initOpmodeOptions rebuilds the list. When UV
     * command is the only workable source, it replaces the whole list.
     */
    private void updateCurrentCmdSrc() {
        if(!isUvPwmCmdAvailable()) removeUvCmdFromList();
        if(isOnlyUvCmdAvailable()) {
            currCmdOptions = new String[] { "UV Command" };
        }
    }
    
    /**
     * UV command is the only choice for a brushless motor with no halls and no motor encoder,
     * except on hardware accepted by isAmpType803.
     */
    private boolean isOnlyUvCmdAvailable() {
        if(AmplifierConstants.isAmpType803(MainApplication.progMgr.ampInUse.getHardwareType())) return false;
        if(getMotorFamily() == 48 &&
                hallType == 0 && isMotorEncoderNone()) {
            return true;
        } else return false;
    }
    
    private void removeUvCmdFromList() {
        ArrayList items = new ArrayList();
        for(int i = 0; i < currCmdOptions.length; i++) {
            items.add(currCmdOptions[i]);
        }
        items.remove("UV Command");
        currCmdOptions = new String[items.size()];
        for(int i = 0; i < items.size(); i++) {
            currCmdOptions[i] = (String)items.get(i);
        }
    }
    
    /**
     * UV PWM command needs a non-brush family with no halls, no motor encoder and no load encoder.
     */
    private boolean isUvPwmCmdAvailable() {
        if(getMotorFamily() == 16) return false;
        
        if(hallType == 0 && isMotorEncoderNone() && getLoadEnc() == 0) {
            return true;
        } else return false;
    }

    
    public void setFlashDesiredState(short state) {
        flashDesiredState = state;
        printStatus();
    }
    
    public short getFlashDesiredState() {
        return flashDesiredState;
    }
    
    /**
     * Called by setServoMode after the desired state was remapped.
     */
    public void resetPrevDesiredState() {
        prevDesiredState = flashDesiredState;
    }
    
    public short getPrevDesiredState() {
        return prevDesiredState;
    }
    
    public short getHardwareType() {
        return hwType;
    }
    
    /**
     * Dropping halls while type 6 (hall velocity) is selected forces type 1, and setMotorEncoder
     * then recomputes the phase mode. Otherwise setupPhaseMode is called directly.
     */
    public void setHallType(short type) {
        hallType = type;
        if ( (hallType == 0) && (motorEnc == 6) ) {
            setMotorEncoder((short) 1);
        } else {
            setupPhaseMode();
        }
    }
    
    /**
     * Brush motors always use phase mode 4.
     */
    private void setPhaseModeForBrushFamily() {
        phaseMode = 4;
    }
    
    /**
     * Three phase stepper mode gives 0. Without a motor encoder, hall types 0, 1 and 2 give 5, 1
     * and 3. With an encoder and no halls, types 0, 2, 3, 6, 7, 9, 16 and 21 give 5, others 6.
     * Digital halls defer to setDigitalHallsPhaseMode, and type 2 gives 3 for encoder 0 or 3, else
     * 6. An unlisted hall type leaves phase mode unchanged.
     */
    private void setPhaseModeForBrushlessFamily() {
        if (isThreePhaseStepperMode()) {
            phaseMode = 0;
        } else if (motorEnc == 1) {
            switch (hallType) {
                case 0:
                    phaseMode = 5;
                    break;
                case 1:
                    phaseMode = 1;
                    break;
                case 2:
                    phaseMode = 3;
                    break;
            }
        } else {
            switch (hallType) {
                case 0:
                    phaseMode = ((motorEnc == 0) || (motorEnc == 3) ||
                            (motorEnc == 2) || (motorEnc == 6)
                            || (motorEnc == 7) ||
                            (motorEnc == 9) ||
                            (motorEnc == 16) || (motorEnc == 21)) ?
                        (short) 5 : (short) 6;
                    break;
                    
                case 1:
                    setDigitalHallsPhaseMode();
                    break;
                    
                case 2:
                    phaseMode = ((motorEnc == 0) ||
                            (motorEnc == 3)) ?
                        (short) 3 : (short) 6;
                    break;
            }
        }
    }
    
    /**
     * In servo mode, a smart serial motor encoder with encoder based phasing gives 6, hall
     * velocity (6) with newer stepper features gives 7, and anything else 5. Outside servo mode,
     * drives that are neither stepper hardware nor support encoder based phasing use 0 and may
     * toggle the hall wiring bit; the rest use 6.
     */
    private void setPhaseModeForStepper() {
        boolean encBasedPhaseModeSupported = MainApplication.progMgr.ampInUse.features.isPhaseModeSupported((short) 6) &&
            MainApplication.progMgr.ampInUse.features.useEncoderBasedPhasingForStepper();
        if (servoMode) {
            if (isEncoderSmartSerial(true) && encBasedPhaseModeSupported) {
                phaseMode = 6;
            } else {
                if (useNewStepperFeatures() && (motorEnc == 6)) {
                    phaseMode = 7;
                } else {
                    phaseMode = 5;
                }
            }
        } else if (!(AmplifierConstants.isAmpStepper(hwType) || encBasedPhaseModeSupported)) {
                phaseMode = 0;
                checkSetHallInput();
        } else {
            phaseMode = 6;
        }
        
    }
    
    /**
     * Picks the rule by family, with the brush family winning over three phase stepper mode. An
     * unknown family leaves phase mode unchanged apart from the debug print.
     */
    private void setupPhaseMode() {
        short family = getMotorFamily();
        if (family == 16) {
           setPhaseModeForBrushFamily();
        } else if ((family == 32) || threePhaseStepperMode) {
            setPhaseModeForStepper();
        } else if (family == 48) {
            setPhaseModeForBrushlessFamily();
        }
        
        printStatus();
    }

    /**
     * With digital halls, motor type 1 gives 1, 4 gives 6, 6 gives 7 if estimated sine is
     * supported and 1 otherwise, 21 gives 2, and any other type 0.
     */
    private void setDigitalHallsPhaseMode() {
        switch (motorEnc) {
            case 1:
                phaseMode = 1;
                break;
            case 4:
                phaseMode = 6;
                break;
            case 6:
                phaseMode = MainApplication.progMgr.ampInUse.features.isAmpEstimatedSineCapable() ? (short) 7 : (short) 1;
                break;
            case 21:
                phaseMode = 2;
                break;
            default:
                phaseMode = 0;
        }
    }
    
    public short getHallType() {
        return hallType;
    }
    
    /**
     * Halls are offered for non-brush motors on capable drives, except with motor types 8, 9, 10
     * and 21.
     */
    public boolean isHallsEnabled() {
        return (MainApplication.progMgr.ampInUse.features.isAmpHallsCapable() &&
                (getMotorFamily() != 16) &&
                (motorEnc != 8) && (motorEnc != 9)
                && (motorEnc != 10)
                && (motorEnc != 21));
    }
    
    public short getHallShift() {
        return hallShift ;
    }
    
    public void setHallShift(short newVal) {
        hallShift = newVal;
    }
    
    public short getMtrPoles() {
        return mtrPoles;
    }
    
    public void setMtrPoles(short newVal) {
        mtrPoles = newVal;
    }
    
    public double getElecDist() {
        return elecDistance;
    }
    
    public void setElecDist(double newVal) {
        elecDistance = newVal;
    }
    
    public void setPhaseMode(short mode) {
        phaseMode = mode;
        printStatus();
    }

    public short getPhaseMode() {
        return phaseMode;
    }
    
    /**
     * Sinusoidal needs the feature, a non-brush family, digital halls and a real motor encoder.
     */
    public boolean isSinusoidalEnabled() {
        if(!MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable() || getMotorFamily() == 16) return false;
        if(hallType != 1 || isMotorEncoderNone()) return false;
        
        return true;
    }
    
    /**
     * Selected when sinusoidal is enabled and either phase mode is 0 or a real motor encoder is
     * used.
     */
    public boolean isSinusoidalSelected() {
        if(!isSinusoidalEnabled()) return false;
        
        if(!MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable() || getMotorFamily() == 16) return false;
        
        if(phaseMode == 0) return true;
        if(motorEnc != 1 &&
            motorEnc != 6) return true;
        
        return false;
    }
    
    public boolean isTrapEnabled() {
        
        // Trapezoidal is unavailable in state 5 as well as without digital halls.
        if(!MainApplication.progMgr.ampInUse.features.isAmpTrapCapable() || getMotorFamily() == 16) return false;
        if(hallType != 1) return false;
        if(flashDesiredState == 5) return false;
        
        return true;
    }
    
    /**
     * Trapezoidal is selected for phase mode 1, or with no motor encoder unless phase mode 7
     * (estimated sine) is set.
     */
    public boolean isTrapSelected() {
        if(!isTrapEnabled()) return false;
        
        if(phaseMode == 7) {
            return false;
        } else if(phaseMode == 1) {
            return true;
        } else if(motorEnc == 1 ||
                motorEnc == 6) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Estimated sine needs the feature, a non-brush family, digital halls and a state other than
     * 5.
     */
    public boolean isEstSineEnabled() {
        if(!MainApplication.progMgr.ampInUse.features.isAmpEstimatedSineCapable() || getMotorFamily() == 16) return false;
        if (hallType != 1 || flashDesiredState == 5)  return false;
        
        return true;
    }
    
    public boolean isEstSineSelected() {
        if(!isEstSineEnabled()) return false;
        
        if(phaseMode == 7) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Replaces only the type field under the current mask. enc must fit inside that mask, since it
     * is OR'ed in unmasked.
     */
    public void setPositionEnc(short enc) {   
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | enc); 
        printStatus();
    }
    
    public short getPositionEncAndSettings() {
        return loadEncAndSettings;
    }
    
    /**
     * Load or motor encoder type 3 conflicts with a PWM input mode whose bits 14-15 are 01, so
     * those bits are cleared. 0x4003 becomes 0x0003, while 0xc003 is left alone.
     */
    public void checkPwmInputCFGConflict(){
         if( (getLoadEnc() == 3 ||getMotorEncoder() == 3) &&
             (getPwmInputCfg() & 0xc000) == 0x4000) {
                 setPwmInputCfg((short)((getPwmInputCfg() & 0x3fff) | 0));
         }
    }
    
    public short getLoadEnc() {
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        return (short)(loadEncAndSettings & mask);
    }
    
    protected short getSavedLoadEnc() {
        short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(savedLoadEncAndSettings));
        return (short)(savedLoadEncAndSettings & mask);
    }
    
    public void setPositionEncRotaryLinear(short type) {
        short mask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | type );
    }
    
    public short getPositionEncRotaryLinear() {
        short mask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        return (short)(loadEncAndSettings & mask);
    }

    /**
     * Setting ORs the full mask in after clearing it; clearing removes all mask bits.
     */
    public void setPassiveMode(boolean passive) {
        short mask = AmplifierConstants.getPositionActivePassiveMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        
        if(passive) {
            loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | mask);
        } else {
            loadEncAndSettings &= ~mask;
        }
    }
    
    public boolean isPassiveMode() {
        short mask = AmplifierConstants.getPositionActivePassiveMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
        if((loadEncAndSettings & mask) == mask) {
            return true;
        } 
        return false;
    }
    
    /**
     * Toggling this bit changes which masks getLoadEnc and the rotary/linear and passive accessors
     * use, because each derives its mask from it.
     */
    public void setPositionEncoderExtendedOption(boolean extended){
    	if (extended){
            loadEncAndSettings |= 0x1000;
    	} else {
            loadEncAndSettings &= ~0x1000;
    	}
    }
    
    /**
     * Type 0 means no load encoder, and a passive encoder does not count as active.
     */
    private boolean isPositionEncoderSelectedAndNotPassive(){
        return (getLoadEnc() != 0) && !isPassiveMode();
    }
    
    public boolean isMotorEncCapable() {
        return mtrEncCapable;
    }
    
    public boolean isPosEncEnabled(){
        return posEncCapable;
    }

    /**
     * Tachometer motor type 25 rules out a load encoder.
     */
    public boolean isLoadEncoderAvailable() {
        return posEncCapable && (motorEnc != 25);
    }
    
    /**
     * cfg is OR'ed in after clearing bits 0-1 and must be 0-3; for example 0x0102 with 1 becomes
     * 0x0101.
     */
    public void setEncOutMode(short cfg) {
        encoderOutCfg = (short)((encoderOutCfg & ~3)| cfg);
    }

    public short getEncOutMode() {
        return (short)(encoderOutCfg & 3);
    }
    
    public int getEncoderSimulatedOutputCounts() {
        return encoderSimulatedOutputCounts;
    }
    
    public void setEncoderSimulatedOutputCounts(int counts) {
        encoderSimulatedOutputCounts = counts;
    }

    /**
     * divide must be 0-15, because it is shifted into bits 8-11 without masking. For example 3
     * turns 0x0001 into 0x0301.
     */
    public void setEncOutDivide(int divide) {
        encoderOutCfg = (short)((encoderOutCfg & ~0xf00) | (divide << 8));
    }
    
    public int getEncOutDivide() {
        return (encoderOutCfg & 0xf00) >> 8;
    }
    
    /**
     * Returns bits 12-13 as 0-3; the setter below has the same width rule as setEncOutDivide.
     */
    public int getEncOutReduceFrequency() {
        return (encoderOutCfg & 0x3000) >> 12;
    }
    public void setEncOutReduceFrequency(int reduceFrequency) {
        encoderOutCfg = (short) ((encoderOutCfg & ~0x3000) | (reduceFrequency << 12));
    }
    
    protected int getIdcConfig() {
        return idcConfig;
    }
    
    protected void setIdcConfig(int config) {
        idcConfig = config;
    }
    
    /**
     * True when the motor or load encoder uses the secondary multimode port. Type 3 always counts,
     * and other listed types count when their option word has that type's secondary bit. The motor
     * table is checked first; a motor type without a match falls through to the load table.
     */
    public boolean isMotorOrLoadFeedbackOnSecondaryMultimodePort() {
        switch (motorEnc) {
            case 3:
                return true;
                
            case 5:
                if ((motorEncoderOptions & 0x2000000) == 0x2000000) {
                    return true;
                }
                break;

            case 11:
                if ((motorEncoderOptions & 0x20000) == 0x20000) {
                    return true;
                }
                break;
                
            case 12:
                if ((motorEncoderOptions & 0x2000000) == 0x2000000) {
                    return true;
                }
                break;
                
            case 13:
                if ((motorEncoderOptions & 0x10000000) == 0x10000000) {
                    return true;
                }
                break;

            case 14:
                if ((motorEncoderOptions & 0x20000000) == 0x20000000) {
                    return true;
                }
                break;
                
            case 18:
                if ((motorEncoderOptions & 0x10000000) == 0x10000000) {
                    return true;
                }
                break;
                
            case 19:
                if ((motorEncoderOptions & 0x200) == 0x200) {
                    return true;
                }
                break;
                
            case 21:
                if ((motorEncoderOptions & 0x10) == 0x10) {
                    return true;
                }
                break;

            case 22:
                if ((motorEncoderOptions & 2) == 2) {
                    return true;
                }
                break;

            case 23:
                if ((motorEncoderOptions & 1) == 1) {
                    return true;
                }
                break;

            case 26:
                if ((motorEncoderOptions & 1) == 1) {
                    return true;
                }
                break;

            case 28:
                if ((motorEncoderOptions & 1) == 1) {
                    return true;
                }
                break;
        }
    
        switch (getLoadEnc()) {
            case 3:
                return true;
            case 5:
                if ((positionEncoderOptions & 0x2000000) == 0x2000000) {
                    return true;
                }
                break;
                
            case 11:
                if ((positionEncoderOptions & 0x20000) == 0x20000) {
                    return true;
                }
                break;
                
            case 12:
                if ((positionEncoderOptions & 0x2000000) == 0x2000000) {
                    return true;
                }
                break;
                
            case 13:
                if ((positionEncoderOptions & 0x10000000) == 0x10000000) {
                    return true;
                }
                break;
                
            case 14:
                if ((positionEncoderOptions & 0x20000000) == 0x20000000) {
                    return true;
                }
                break;
                
            case 18:
                if ((positionEncoderOptions & 0x10000000) == 0x10000000) {
                    return true;
                }
                break;
                
            case 19:
                if ((positionEncoderOptions & 0x200) == 0x200) {
                    return true;
                }
                break;
                
            case 22:
                if ((positionEncoderOptions & 2) == 2) {
                    return true;
                }
                break;
                
            case 23:
                if ((positionEncoderOptions & 1) == 1) {
                    return true;
                }
                break;
                
            case 26:
                if ((positionEncoderOptions & 1) == 1) {
                    return true;
                }
                break;
                
            case 28:
                if ((positionEncoderOptions & 1) == 1) {
                    return true;
                }
                break;
        }
        
        return false;
    }
    
    /**
     * Locked when feedback or a digital input mode occupies the multimode port.
     */
    public boolean isEncOutCfgLocked() {
        
        if(isMotorOrLoadFeedbackOnSecondaryMultimodePort()) {
            return true;
        }
        
        if(MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) {
            return true;
        }
        return false;   
    }
        
    
    /**
     * Keeps the encoder output mode consistent with the feedback. Without the feature, or on
     * hardware 513 or 515, it becomes 0, and a busy multimode port forces 1. Otherwise the motor
     * and load types set the allowed modes, and a mode outside them is replaced; motor 0 without a
     * load allows 0, 1 or 2 and resets any other mode to 0. The local hwType reads the amplifier
     * directly and hides the field.
     */
    public void setupEncOutConfig() {
        if( !MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable()) {
            setEncOutMode((short) 0);
            return;
        }
                
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        if (hwType == 515 || hwType == 513)
        {
            setEncOutMode((short) 0);
            return;
        }
        
        if(MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) {
            setEncOutMode((short) 1);
            return;
        }
                   
        if(isMotorOrLoadFeedbackOnSecondaryMultimodePort()) {
            setEncOutMode((short) 1);
            return;
        }
        
        short encOutMode = getEncOutMode();
     
        switch (motorEnc) {
            case 0: 
                if ((getLoadEnc() == 2) || (getLoadEnc() == 17)) {
                    if ((encOutMode != 0)
                            && (encOutMode != 1)
                            && (encOutMode != 3)) {
                        setEncOutMode((short) 0);
                    }
                }

                if (getLoadEnc() == 0) {
                    if ((encOutMode != 0)
                            && (encOutMode != 1)
                            && (encOutMode != 2)) {
                        setEncOutMode((short) 0);
                    }
                }
                
                break;
                
            // For motor type 1: no load forces 1, load type 1 allows 1 or 3 and defaults to 3, and
            // any other load allows 0 or 1.
            case 1:
                if (getLoadEnc() == 0) {
                    setEncOutMode((short) 1);
                    break;
                }
                
                if (getLoadEnc() == 1) {
                    if (encOutMode != 3 && encOutMode != 1) {
                        setEncOutMode((short) 3);
                    }
                    break;
                }
                
                if (encOutMode != 0 && encOutMode != 1) {
                    setEncOutMode((short) 0);
                }
                
                break;

            // For these motor types: load type 1 allows 0, 1 or 2, while no load allows 1 or 2 and
            // defaults to 2.
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 17:
                if (getLoadEnc() == 1) {
                    if ((encOutMode != 0)
                            && (encOutMode != 1)
                            && (encOutMode != 2)) {
                        setEncOutMode((short) 0);
                    }
                }
                
                if (getLoadEnc() == 0) {
                    if ((encOutMode != 1)
                            && (encOutMode != 2)) {
                        setEncOutMode((short) 2);
                    }
                }
                
                break; 

            default:
                break;
        }
        
    }
    
    public String getEncOutConfigString() {
        return AmplifierConstants.getEncOutModeString(getEncOutMode());
    }
    
    /**
     * Type 5 counts as smart serial only with option bit 24 (0x1000000); other types are decided
     * by AmplifierConstants.
     */
    protected boolean isEncoderSmartSerial(boolean isMotor) {
        if (isMotor) {
            return ((motorEnc == 5 &&
                (motorEncoderOptions & 0x1000000) == 0x1000000) ||
                AmplifierConstants.isMotorEncoderSmartSerial(motorEnc));
        } else {
            short loadEnc = getLoadEnc();
            return ((loadEnc == 5 && 
                (positionEncoderOptions & 0x1000000) == 0x1000000) ||
                AmplifierConstants.isLoadEncoderSmartSerial(loadEnc));
        }
    }
    
    /**
     * Hardware 513/515 and 929 each have one fixed choice. Elsewhere, buffered primary feedback is
     * offered for motor type 0 or load type 1, and differential input always. Emulated motor and
     * load feedback appear only when the drive can emulate and the encoder kind allows it. The
     * entries keep the order of these tests.
     */
    public String[] getEncOutOptions() {
        short hardwareType = MainApplication.progMgr.ampInUse.getHardwareType();
        
        switch (hardwareType) {
            case 513:
            case 515:
                return new String[] {"Buffered Primary Feedback"};
            case 929:
                return new String[] {"Differential Input"};
            default:
                List<String> options = new ArrayList<>();
                short loadEnc;
                
                loadEnc = getLoadEnc();
                if(motorEnc == 0 || loadEnc == 1) {
                    options.add("Buffered Primary Feedback");
                }
                
                options.add("Differential Input");
                
                if(!MainApplication.progMgr.ampInUse.features.isAmpMultiModeEmulatedEncoderOutputCapable()) {
                    return options.toArray(new String[0]);
                }
                
                if(AmplifierConstants.isEncoderAnalogType(motorEnc, motorEncoderOptions) || AmplifierConstants.isEncoderNonInterpolatedAnalogType(motorEnc)) {
                    options.add("Emulated Motor Feedback");
                } else if(isEncoderSmartSerial(true) && MainApplication.progMgr.ampInUse.features.isSerialEncoderEmulationSupported()) { 
                    options.add("Emulated Motor Feedback");
                } else if (motorEnc == 6 && MainApplication.progMgr.ampInUse.features.isHallsEmulationSupported()) {
                    options.add("Emulated Motor Feedback");
                }else if (motorEnc == 0) {
                    options.add("Emulated Motor Feedback");
                }
                
                if(AmplifierConstants.isLoadEncoderAnalogType(loadEnc, positionEncoderOptions) || AmplifierConstants.isEncoderNonInterpolatedAnalogType(loadEnc)) {
                    options.add("Emulated Load Feedback");
                } else if(isEncoderSmartSerial(false) && MainApplication.progMgr.ampInUse.features.isSerialEncoderEmulationSupported()){
                    options.add("Emulated Load Feedback");
                } else if (loadEnc == 1) {
                    options.add("Emulated Load Feedback");
                }

                return options.toArray(new String[0]);
        }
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
    
    public void setIOoptions(int opt) {
        m_ioOptions = opt;
    }
   
    /**
     * A completion of parameter 149 after finish, with okToClose set, notifies observers,
     * reconverts units and closes the dialog. Other completions go only to the superclass.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        super.handleCommandComplete(cmd);
        
        if (cmd.getParameterId() == 149 && okToClose) {
            basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
            resetUnitDependentParams();
            dispose();
        }
    }
    
    public Observable basicSetupChangeObservable() {
    
        return basicSetupChanged;
    }
    
    /**
     * java.util.Observable ignores notifyObservers unless setChanged was called, and clears the
     * flag after notifying. This override therefore marks a change on every call.
     */
    protected class BasicSetupChangeNotifier extends Observable {

        @Override
        public void notifyObservers(Object e) {
            
            setChanged();
            super.notifyObservers(e);
        }
    }
    
    /**
     * Removes the previous detail panel, then builds one for the motor type, often with linear or
     * rotary variants chosen by the motor type. Type 1 leaves the page without detail, and unknown
     * types get the unsupported panel. Type 14 depends on the option sub type.
     */
    protected void setMotorEncPanel() {
        if(mtrEncPanel != null) {
            currentPanel.remove(mtrEncPanel);
        }
        
        if( motorEnc == 1 ) { 
            return; 
        } else { 
            switch( motorEnc ) { 
                case 0:
                case 3:
                case 8:
                case 9:
                case 24:
                    mtrEncPanel = isMotorLinear() ? new EncIncrementalLinearPanel(this, true) :
                            new EncIncrementalRotaryPanel(this, true); 
                    break;
                    
                case 2:
                case 7:
                    mtrEncPanel = isMotorLinear() ? new EncoderAnalogLinearPanel(this, true) :
                            new EncoderAnalogRotaryPanel(this, true); 
                    break;
                    
                case 4:
                    if (hallType == 2) {
                        mtrEncPanel = isMotorLinear() ? new EncoderAnalogHalls(this, true) :
                            new EncoderResolverPanel(this, true);
                    } else {
                        mtrEncPanel = isMotorLinear() ? new EncoderAnalogLinearPanel(this, true) : 
                            new EncoderAnalogRotaryPanel(this, true);
                    }
                    break;
                    
                case 5:
                    mtrEncPanel = new EncoderResolverPanel(this, true);
                    break;
                    
                case 6:
                    mtrEncPanel = isMotorLinear() ? new EncoderHallVelLinearPanel(this, true) : 
                            new EncoderHallVelRotaryPanel(this, true);
                    break;
                    
                case 11:
                    mtrEncPanel = new EncoderEndatPanel(this, true);
                    break;
                    
                case 12:
                    mtrEncPanel = new EncoderSSIPanel(this, true);
                     break;
                     
                case 13:
                    mtrEncPanel = (isMotorLinear() ? 
                                        new EncoderBissPanel(this, true) :
                                            new EncoderBissPanel(this, true));
                    break;

                case 14:
                    mtrEncPanel = getType14Panel(true);
                    break;
                    
                case 15:
                    mtrEncPanel = new EncoderHdAbsS(this);
                    break;
                    
                case 16:
                    mtrEncPanel = new EncoderAnalogPotPanel(this, true);
                    break;
                    
                case 17:
                    mtrEncPanel = new EncoderGurleyRotaryPanel(this, true);
                    break;
                    
                case 18:
                    mtrEncPanel = new EncoderKawasakiRotaryPanel(this, true);
                    break;

                case 19:
                    mtrEncPanel = new EncoderYaskawaSigma2RotaryPanel(this, true);
                    break;
                    
                case 20:
                    mtrEncPanel = new EncoderHiperfaceRotaryPanel(this, true);
                    break;
                    
                case 21:
                    mtrEncPanel = new EncoderSanyoDenkiWireSavingIncRotaryPanel(this, true);
                    break;
                    
                case 22:  
                    mtrEncPanel = new EncoderSankyoRotaryPanel(this, true);
                    break;
                    
                case 23:
                    mtrEncPanel = new EncoderMitsubishiRotaryPanel(this, true);
                    break;
                    
                case 25: 
                    mtrEncPanel = new EncoderTachometerPanel(this);
                    break;

                case 26: 
                    mtrEncPanel = new EncoderTamagawaTS5643RotaryPanel(this, true);
                    break;
                    
                case 27:
                    mtrEncPanel = new EncoderCopleySerialDslPanel(this, true);
                    break;
                    
                case 28:
                    mtrEncPanel = new EncoderSchneiderPanel(this, true);
                    break;
                    
                case 29:
                    mtrEncPanel = new EncoderCopyAxisPanel(this, true);
                    break;

            default:
                    mtrEncPanel = new EncoderUnsupportedPanel(this, true);
                }
        }
        
        mtrEncPanel.setTitle("Motor Feedback");
        currentPanel.add(mtrEncPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        mtrEncPanel.setVisible(true);
    }


    /**
     * Same for the load encoder, with linear or rotary chosen from the load word; type 0 leaves
     * the page empty. When gear ratio applies, a ratio panel goes in the second grid row under the
     * encoder panel.
     */
    protected void setLoadEncPanel() {

        if (loadEncPanel != null) {
            currentPanel.remove(loadEncPanel);
        }
        if (ratioPanel != null) {
            currentPanel.remove(ratioPanel);
        }

        final short loadEncType = getLoadEnc(); 
        if( loadEncType == 0 ) { 
            return;
        }

        final boolean linear = isLoadEncLinear();
        switch( loadEncType ) { 
			case 1 :
			case 3 :
			case 8 :
			case 9 : 
                 loadEncPanel = linear ? new EncIncrementalLinearPanel(this, false) : 
                                          new EncIncrementalRotaryPanel(this, false); 
			     break;
			 case 2 :
			     loadEncPanel = linear ? new EncoderAnalogLinearPanel(this, false) : 
			                              new EncoderAnalogRotaryPanel(this, false); 
                 break;
			 case 4 :
			     loadEncPanel = new EncoderAnalogLinearPanel(this, false);
			     break;
			case 5 :
                loadEncPanel = new EncoderResolverPanel(this, false);
                break;
             case 11:  
                 loadEncPanel = new EncoderEndatPanel(this, false);
                 break;
            case 12:
                loadEncPanel = new EncoderSSIPanel(this, false);
                break;
	         case 13:
	             loadEncPanel = new EncoderBissPanel(this, false);
	             break;
            case 14:
                loadEncPanel = getType14Panel(false);
                break;
            case 16:
                loadEncPanel = new EncoderAnalogPotPanel(this, false);
                break; 
		     case 17:
             	loadEncPanel = new EncoderGurleyRotaryPanel(this, false);
                 break;
            case 18:
                loadEncPanel = new EncoderKawasakiRotaryPanel(this, false);
                break;
        	case 19:
        		loadEncPanel = new EncoderYaskawaSigma2RotaryPanel(this, false);
        		break;
            case 20:
                loadEncPanel = new EncoderHiperfaceRotaryPanel(this, false);
                break;
            case 22:
                loadEncPanel = new EncoderSankyoRotaryPanel(this, false);
                break;
            case 23:
                loadEncPanel = new EncoderMitsubishiRotaryPanel(this, false);
                break;
            case 26:
                loadEncPanel = new EncoderTamagawaTS5643RotaryPanel(this, false);
                break;
            case 27:
            	loadEncPanel = new EncoderCopleySerialDslPanel(this, false);
                break;
	         case 28:
	             loadEncPanel = new EncoderSchneiderPanel(this, false);
	             break;
             case 29:
            	 loadEncPanel = new EncoderCopyAxisPanel(this, false);
                 break;

            default:
            	loadEncPanel = new EncoderUnsupportedPanel(this, false);
        } 

        loadEncPanel.setTitle("Load Feedback");
        currentPanel.add(loadEncPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        loadEncPanel.setVisible(true);
        if (isGearRatioEnabled()){
            ratioPanel = new EncRatioPanel(this, false);
            currentPanel.add(ratioPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
             ratioPanel.setVisible(true);
        }
    }

    /**
     * The sub type is bits 24-27 of the option word. A value of 3, as in options 0x3000010, gives
     * the first panel; anything else gives the second.
     */
    protected BasicSetupEncResPanel getType14Panel(boolean motorEncoder) {
        int subType = 0;
        if (motorEncoder){
            subType = motorEncoderOptions & 0xf000000;
        } else {
            subType = positionEncoderOptions & 0xf000000;
        }
        if (subType >> 24 == 3){
            return new EncoderPanasonicA4IncRotaryPanel(this, motorEncoder);            
        } else {
             return new EncoderNikonAFormatRotaryPanel(this, motorEncoder);
        }
    }

    
    /**
     * Analog command depends on whether an analog input carries feedback. Motor types 16 and 25
     * check bit 0 of the motor options; otherwise load type 16 checks bit 0 of the load options.
     * The first matching rule decides, and the default is true.
     */
    protected boolean isAnaCmdSrcAvailable(){
        boolean result=true;
        if (motorEnc == 16){
            result = (motorEncoderOptions & 1) == 1;
        } else if (motorEnc == 25){
            result = (motorEncoderOptions & 1) == 1;
        } else if (getLoadEnc() == 16){
            result = (positionEncoderOptions & 1) == 1;
        }
        return result;
    }

    protected void setUVComdConfig(int cfg) {
        UVCmdConfig = cfg;
    }
    
    protected int getUVComdConfig() {
        return UVCmdConfig;
    }
    
    /**
     * Delegates restoring from disk to the main frame and closes the wizard.
     */
    private void restoreAmpFromDisk() {
        MainApplication.mainFrame.restoreAmpFromDisk();
        dispose();    
    }
    
    /**
     * Picks the other axis: 0 gives 1, anything else gives 0.
     */
    protected int getFirstAvailableAxisForCopyAxisEncoder() {
    	return MainApplication.progMgr.ampInUse.m_axisNumber == 0 ? 1 : 0;
    }
    
    /**
     * Builds the buttons and layout, with the middle buttons starting in landing mode. jPanel1 is
     * a fixed 500 by 398 GridBag area where showPanel places each page.
     */
    private void initComponents() {

        buttonPanel = new JPanel();
        cancelButton = new JButton();
        changeButton = new JButton();
        ccdNextButton = new JButton();
        ccxBackButton = new JButton();
        jPanel1 = new JPanel();
        warningLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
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

        ccdNextButton.setMnemonic('s');
        ccdNextButton.setText("Load ccd File");
        ccdNextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ccdNextButtonActionPerformed(evt);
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ccxBackButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ccdNextButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(buttonPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(changeButton)
                    .add(ccxBackButton)
                    .add(ccdNextButton))
                .addContainerGap())
        );

        jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setMinimumSize(new Dimension(500, 398));
        jPanel1.setPreferredSize(new Dimension(500, 398));
        jPanel1.setLayout(new GridBagLayout());

        warningLabel.setText("jLabel1");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 511, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(warningLabel, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        setSize(new Dimension(516, 655));
        setLocationRelativeTo(null);
    }

    /**
     * Removes the page, moves, then shows, so the old page leaves before currentPanel changes.
     */
    protected void goBack() {
        removePanel();
        setNextStep(decrement);
        showPanel();
    }
    
    /**
     * On the landing page, Back is the ccx loader. Returning to step 0 restores landing mode and
     * rebuilds the panel list, so a family change made on later pages shapes the next pass.
     */
    private void ccxBackButtonActionPerformed(ActionEvent evt) {
        if(currentStep == 0) {
            restoreAmpFromDisk();
            return;
        }

        goBack();
        if(currentStep == 0) {
            setWizardMode(false);
            panelList = getPanelList();
        }
    }

    /**
     * On the landing page, Next is the ccd loader and hands off to the main frame. On step 2 the
     * feedback page must report a valid setup before moving on; that page is panelList[2], since
     * step 2 is never skipped.
     */
    private void ccdNextButtonActionPerformed(ActionEvent evt) {
        if (currentStep == 0) {
            MainApplication.mainFrame.handleDriveCfg((byte) 1);
            dispose();
        }

        if (currentStep == 2) {
            // check feedback panel
            boolean valid = true;
            if (currentPanel instanceof BasicSetupServoFeedbk2) {
                valid = ((BasicSetupServoFeedbk2)panelList[2]).isFeedbackSetupValid();
            } else if (currentPanel instanceof  BasicSetupStepFeedbk3) {
                valid = ((BasicSetupStepFeedbk3)panelList[2]).isFeedbackSetupValid();
            }
            if (!valid) {
                return;
            }
        }

        removePanel();
        setNextStep(increment);
        showPanel();
    }
     
    /**
     * Leaves landing mode and advances to step 1.
     */
    private void changeButtonActionPerformed(ActionEvent evt) {
        setWizardMode(true);
        removePanel();
        setNextStep(increment);
        showPanel();
    }

    
    /**
     * Restores the entry state. A stored zero desired state is replaced by the drive default,
     * flagged and announced. Host config, brake values, stepper mode and motor encoder type are
     * then returned. A virtual amplifier closes at once, and a real one only when okToClose is
     * set, as clearBasicSetupHostState does.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        if(savedFlashDesiredState == 0) {
             // restore the default desired state of this drive
             sendParameter((short) 36, Short.toString(defaultDesiredState), (short) 0);
             basicSetupChanges |= DESIRED_STATE_CHANGED;
             basicSetupChanged.notifyObservers(new Short(basicSetupChanges));
        }
        
        clearBasicSetupHostState();
        restoreOriginalValues();
        
        if(savedStepperMode != MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            MainApplication.progMgr.ampInUse.features.setStepperMode(savedStepperMode);
        }
        
        if(motorEnc != savedMotorEnc) {
            setMotorEncoder(savedMotorEnc);
        }
        
        printStatus();
        
        if(MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            dispose();
            return;
        }
        
        if(okToClose) {
            dispose();
        }
    }
    
    /**
     * The brake values are restored through the brake page's own parameter object.
     */
    private void restoreOriginalValues() {
        brakeParams = brakePanel.getBrakeParams();
        brakeParams.restoreOriginalValues();
    }
}
