/*
 * Runs a multi-page setup dialog that loads an amplifier's configuration from
 * MainApplication.progMgr.ampInUse into pairs of working and saved fields, lets a chain of panels
 * edit the working copies through the public getters and setters, and writes the changed values
 * back when the last page is passed. show calls initData, which reads the values, caches feature
 * flags and picks the panel list from the hardware type; the Next and Back handlers then move
 * currentStep through panelList, skipping encoder-resolution and filter pages that do not apply.
 * On finish, updateAmplifier compares working and saved values into the basicSetupChanges bit
 * field, sends parameters and host config data, and arms okToClose. The dialog closes at once for
 * a virtual amp, or when handleCommandComplete sees parameter 149 complete, and observers of
 * basicSetupChangeObservable then receive the change bits as a Short. Cancel puts back the desired
 * state, brake values, stepper mode and the features object instead.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
* This dialog handles the basic amplifier initialization tasks.  These include:
* 1) Motor and its encoder type
* 2) Motor encoder resolution parameters
* 3) Halls
* 4) Amplifier operating modes
* 5) Command sources
* 6) Motor and drive configuration
*/
public class BasicSetupWizard extends CME2Dialog {


  // Basic setup param notification stuff
  private BasicSetupChangeNotifier basicSetupChanged = new BasicSetupChangeNotifier();
  /**
   * Cleared only in initData, ORed by setBasicSetupChanged, cancelButtonActionPerformed and
   * clearBasicSetupHostState, and passed to observers as a Short; zero means no tracked setting
   * changed.
   */
  private short basicSetupChanges; // bit significant field containing info on basic setup screen changes
  /**
   * Each flag is a distinct single bit so several can be ORed into basicSetupChanges; for example
   * a motor family change together with a Hall type change gives 0x0002 | 0x0010 = 0x0012.
   */
  final public static short DESIRED_STATE_CHANGED          = 0x0001;
  final public static short MOTOR_FAMILY_CHANGED           = 0x0002;
  final public static short PHASE_MODE_CHANGED             = 0x0004;
  final public static short MOTOR_ENCODER_CHANGED          = 0x0008;
  final public static short HALL_TYPE_CHANGED              = 0x0010;
  final public static short MOTOR_TYPE_CHANGED             = 0x0020;
  final public static short POSITION_ENCODER_CHANGED       = 0x0040;
  final public static short SERVO_STEPPER_MODE_CHANGED     = 0x0080;
  final public static short ENCODER_OUTPUT_CHANGED         = 0x0100;
  final public static short STEPPER_ENCODER_CORRECTION_CHANGED  = 0x0200;

    /**
     * Rebuilt by initBrakeData on every initData and placed into every panel list, so brake edits
     * live in this one panel and are read back from it on finish and on cancel.
     */
    BasicSetupBrake brakePanel;

    /**
     * Reset to false at the start of setBasicSetupChanged and set there whenever a family, type,
     * encoder, Hall, servo/stepper or load encoder change is found.
     */
    private boolean motorOrFeedbackChanged;

    /**
     * False while the wizard is up; set true by updateAmplifier before the host config write and
     * by clearBasicSetupHostState, and both handleCommandComplete and the cancel path only dispose
     * of a real amp's dialog once it is true.
     */
    private boolean okToClose;

    /**
     * Indexed by currentStep; replaced by getPanelList in initData, in changeFeaturesClass, in
     * checkForServoStepperChange and when Back returns to step 0, so the page order can change
     * mid-wizard.
     */
    private JPanel[] panelList; // currently active screens

    // various panel layouts
    private JPanel[] junusPanels = {
        new BasicSetupSettings(this),
        new BasicSetupMotor(this),
        new BasicSetupStepJunusMisc(this)
    };
        
    /**
     * This list and the one above are built once when the dialog object is created, so the same
     * panel instances come back on every show, while the getXxxScreens methods build fresh panel
     * objects on each call.
     */
    private JPanel[] xtlUvPwmPanels = {
            new BasicSetupSettings(this),
            new BasicSetupMotor(this),
        };

    /**
     * The one panel currently added to jPanel1; removePanel must run while it still refers to the
     * shown page, and showPanel adds whatever it refers to afterwards.
     */
    private JPanel currentPanel;
    
    // motor encoder and load encoder (position feedback to cntls) related panels
    protected CME2Panel mtrEncPanel;
    /**
     * Sub-panels that setLoadEncPanel places inside ldEncResPanel; the previous instances are
     * removed from the current page before new ones are added, so revisiting the page does not
     * stack copies.
     */
    protected CME2Panel loadEncPanel;
    protected CME2Panel ratioPanel;
    
    /**
     * Container pages created in the Frame constructor; the names given there are the strings
     * setNextStep, checkPrevEncPanels and checkNextEncPanels match to decide whether to fill or
     * skip them.
     */
    protected CME2Panel mtrEncResPanel;
    protected CME2Panel ldEncResPanel;
    
    /**
     * Set by checkAndSendParamValue when a restored value fails validation;
     * resetUnitDependentParams shows a single warning for all such failures and clears it.
     */
    private boolean newValueSettingsError;

    /**
     * Set by initFlashDesiredState when a non-stepper amp that supports three-phase stepping has a
     * stepper desired state, and flipped by checkFor3PhaseStepperChange; the saved copy lets
     * finish and cancel detect a switch.
     */
    private boolean  threePhaseStepperMode;
    private boolean  savedThreePhaseStepperMode;
    /**
     * Features' stepper-enabled flag captured in initStepperData and put back on cancel if
     * setServoMode or a family change altered it.
     */
    private boolean  savedStepperMode;

    /**
     * Set to "1" or "0" by the servo/stepper switch methods and sent as parameter 86 only when
     * threePhaseStepperMode differs from its saved value.
     */
    private String   backEmfValue;

    /**
     * Working Hall wiring string; setServoMode resets it to originalHallWiring and
     * checkSetHallInput may flip its bit 4, and saveBasicSetupData compares it against the
     * original before sending parameter 82.
     */
    private String m_hallWiringValue;
    private String originalHallWiring;

    /**
     * Index into panelList; step 0 is the page on which the Back and Next buttons load files
     * instead of stepping.
     */
    private int   currentStep;
    /**
     * Step deltas passed to setNextStep; comparing incr with decrement is how the skip logic
     * decides to check the load encoder page before the motor encoder page.
     */
    private final int increment = 1;
    private final int decrement = -1;

    protected short hwType;
    /**
     * Holds the value read before initFlashDesiredState replaces a zero, so cancel can tell that
     * the amp started with no desired state.
     */
    private short savedFlashDesiredState;
    private short flashDesiredState;
    /**
     * Snapshot taken by resetPrevDesiredState after each servo/stepper switch and exposed through
     * getPrevDesiredState.
     */
    private short prevDesiredState;    
    /**
     * Features default read in initFlashDesiredState and sent as parameter 36 by cancel when the
     * amp started with a zero desired state.
     */
    private short defaultDesiredState;
    
    // encoder settings
    protected short savedHallType;
    /**
     * setupPhaseMode routes 0, 1 and 2 to setNoHallsPhaseMode, setDigitalHallsPhaseMode and
     * setAnalogHallsPhaseMode; other values leave phaseMode untouched.
     */
    protected short hallType;
    protected short hallShift;
    protected short mtrPoles;
    /**
     * Loaded only when the amp is hallPhaseCorrectionCapable, from isHallCorrectionSet, which
     * tests phaseMode == 0.
     */
    private boolean savedHallPhaseCorrection;
    private boolean hallPhaseCorrection;

    /**
     * Stays 1 when the amp has no motor encoder capability; isMotorEncoderNone treats 1 and 6 as
     * no motor encoder, and many enable checks below key off these two values.
     */
    protected short motorEnc = 1; // default motor encoder type
    protected short savedMotorEnc;
    /**
     * Read from parameter 98 with unit code 3 and written back with the same code by
     * saveBasicSetupData.
     */
    protected int motorEncCounts;
    protected int loadEncResolution;
    protected short encoderUnits;
    /**
     * Read from parameter 99 in the units returned by Unit.getEncResUnits(encoderUnits) and sent
     * back in those units with that unit's decimal places.
     */
    protected double mtrEncResolution;
    /**
     * Electrical distance from parameter 100, kept in elecDistUnits, which initEncoderData derives
     * from encoderUnits.
     */
    protected double elecDistance;
    protected short elecDistUnits;
    protected short resolverCycles;
    
    private short savedPhaseMode;
    /**
     * Recomputed by setMotorFamily, setServoMode, setHallType, setMotorEncoder and
     * setHallCorrection, so the value sent as parameter 178 is whatever the last of these chose.
     */
    private short phaseMode;
    

    protected int savedMotorEncoderOptions;
    /**
     * Bit fields for parameters 298 and 299; hasMotorEncoderOptionChanged and
     * hasPositionEncoderOptionChanged may clear bits in them just before they are sent.
     */
    protected int motorEncoderOptions;
    protected int savedPositionEncoderOptions;
    protected int positionEncoderOptions;
    
    protected short savedLoadEncAndSettings;
    /**
     * Load encoder type, rotary/linear bit, passive bit and the 0x1000 extended-encoding bit share
     * this short; the masks come from AmplifierConstants and depend on whether the extended bit is
     * set.
     */
    protected short loadEncAndSettings; // combined load encoder type and its settings
    
    protected short savedEncoderOutCfg;
    /**
     * Bits 0 and 1 hold the output mode (getEncOutMode) and bits 8 to 11 the divide value
     * (getEncOutDivide).
     */
    protected short encoderOutCfg; // encoder output configuration
    
    // combined motor family and motor type
    protected int combinedMtrFamilyType;
    /**
     * Family lives in bits 0x30 and motor type in bit 0, as getMotorFamily and getMotorType
     * extract; isMotorFamilyChanged and isMotorTypeChanged compare against this saved copy field
     * by field.
     */
    protected int savedCombinedMtrFamilyType;
    
    // brake related variables
    private short savedBrakePresent;
    /**
     * Inverted sense: setBrake(true) stores 0 and isBrakePresent tests for 0, so the raw value for
     * parameter 70 is 0 when a brake is selected.
     */
    private short brakePresent;
    
    // gear ratio related variables
    protected int savedGearRatio;
    /**
     * Read from parameter 88 only when the firmware supports gear ratios, and sent only when
     * isGearRatioEnabled holds at save time.
     */
    protected int gearRatio;
    
    // stepper config related variables
    private short savedStepperConfig;
    /**
     * Encoder correction is kept in bit 0 when oldEncCorrectionUsed is set and in bit 1 otherwise;
     * see setEncoderCorrection.
     */
    private short stepperConfig;
    
    // encoder error filter related variables
    private int savedEncErrorFilter;
    /**
     * Parameter 285, loaded and saved only when the encoder error filter is available.
     */
    private int encErrorFilter;
    
 // Junus specific configuration variables
    private short pwmInputCfg; // pwm input configuration 
    /**
     * Each I/O field below has a saved copy so updateIOsettings sends only the ones that changed.
     */
    private short savedPwmInputCfg; 
    private short digitalPullUps; 
    private short saveDigitalPullUps; 
    /**
     * Parameter 346, loaded only when the amp configures differential input through I/O options;
     * otherwise both copies stay equal and nothing is sent.
     */
    private int m_ioOptions;
    private int savedIOoptions; 
    
    /**
     * Parameter 111, loaded only when the amp is bus clamping capable; setAmpUVPWMMode sets bit 0
     * and setDesiredStateDependentParams sends it when it differs from the saved copy.
     */
    private int pwmMode;
    private int savedPwmMode;
    
    /**
     * Parameter 384 for amps that are UV-config capable; its low two bits decide in
     * updateIOsettings and arePWMDigitalLinesInUse whether PWM lines are in use.
     */
    private int UVCmdConfig;
    private int savedUVCmdConfig;
    
    // motor and load encoder industrial shifting
    private String m_savedMotorEncoderDownShift;
    /**
     * Parameters 424 and 425, read and sent back as strings only when the amp is encoder-downshift
     * capable.
     */
    protected String m_motorEncoderDownShift;
    
    private String m_savedLoadEncoderDownShift;
    protected String m_loadEncoderDownShift;
    
    /**
     * Parameter 103, read and sent back only when analog encoders are supported.
     */
    protected String m_analogEncoderShift;
    
    // stepper phase initialization options
    private short algorithmicPhaseInit;
    
    // parameters which units change dependent
    private String velLoopVel;
    /**
     * These strings are captured in the current display units by getUnitDependentParams so they
     * can be sent back unchanged after the units are reset.
     */
    private String velLoopAccel;
    private String velLoopDecel;
    private String velLoopFastStop;
    private String velLoopTrackingWindow;
    private String motorMaxVel;

    /**
     * Trajectory and homing values follow the same capture-then-restore pattern, restored only
     * when the amp supports trajectories or firmware homing.
     */
    private String trajVel;
    private String trajAcc;
    private String trajDecel;
    private String trajAbortDecel;
    private String savedHomeVelocityFast;
    private String savedHomeVelocitySlow;
    private String savedHomeAccelDecel;
    private String savedHomeOffset;
       
    boolean oldEncCorrectionUsed;//whether firmware uses old encoder correction mechanism
    boolean encoderCorrection; // encoder correction mechanism (as opposed to open loop)
    /**
     * Derived in initData from whether the flash desired state is a stepper mode; the saved copy
     * is compared at finish to flag SERVO_STEPPER_MODE_CHANGED.
     */
    boolean servoMode;
    boolean savedServoMode;
    /**
     * Both are set in initData from hwType.
     */
    boolean junusAmp;
    boolean stepperAmp;
    
    // amp features related to this basic setup wizard screens
    boolean backEmfCapable;
    /**
     * Snapshot of the features object taken by initAmpFeatureSet; it goes stale if the features
     * object is swapped without calling initAmpFeatureSet again.
     */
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
    
    /**
     * Written to every debounce parameter of a line that updateIOsettings reassigns to Halls or
     * PWM direction.
     */
    private static final String zeroDebounceTime = "0"; 
    /**
     * Sent to parameter 169 by setDesiredStateDependentParams when the desired state becomes 23 or
     * 33.
     */
    private static final String ONE_TO_ONE_SCALING = "65537";
    
    /**
     * Lists offered by the operating mode and command source pages; initOpmodeOptions,
     * setupCmdOptions and updateCurrentCmdSrc rebuild them.
     */
    private String [] opModeOptions;
    private String [] currCmdOptions;
    private String [] velCmdOptions;
    private String [] posCmdOptions;

    /**
     * Returned by getGuiOperatingModes when velocity, or position, is not available for the
     * current encoder, Hall and family choice.
     */
    private String [] m_guiCurrentOnlyOpModeStrings = {"Current"};
    private String [] m_guiNoPositionOpModeStrings = {"Current",
                                                      "Velocity"};
    /**
     * Cached by getGuiHallTypes on each call.
     */
    String[] hallTypeOptions;

    /**
     * Features object in use when initData ran; restoreFeaturesClass puts it back if cancel finds
     * that the three-phase stepper mode changed.
     */
    Features savedFeatures; // features saved for swapping back and forth between servo and stepper modes
    /**
     * Replaced with the panel's values by updateBrakeData on finish and by restoreOriginalValues
     * on cancel.
     */
    BasicSetupData.BrakeParams brakeParams;

    private short savedMotorOptions;
    /**
     * Host config word 10; bit 0 is the flag handled by setVertical and isVertical.
     */
    private short motorOptions;


    /** Creates new form BasicSetupWizard */
    public BasicSetupWizard(final Frame parent, final boolean modal) {
        // The title is left empty and screenName set before initComponents builds the buttons and
        // the content area.
        super(parent, "", modal);
        screenName = "Setup";
        initComponents();
       
        // These two containers get names that the step logic matches by string, and the GridBag
        // layout that setMotorEncPanel and setLoadEncPanel add to.
        mtrEncResPanel = new CME2Panel();
        mtrEncResPanel.setName("BasicSetupEncResPanel");
        mtrEncResPanel.setLayout(new GridBagLayout());
        
        ldEncResPanel = new CME2Panel();
        ldEncResPanel.setName("BasicSetupEncResPanel2");
        ldEncResPanel.setLayout(new GridBagLayout());
    }

    public BasicSetupWizard(final JDialog parent, final boolean modal) {
        super(parent, "", modal);
    }

    /**
     * Runs the whole startup sequence on each show, so reopening the dialog reloads every value
     * from the amp.
     */
    @Override
    public void show() {    
    	// set the host config state variable to 2 while the wizard is active
    	okToClose = false;
    	// Host config value 0 is set to 2 while the wizard is open, and the word is written only
    	// when it is not already 2.
    	final short hostCfgState = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)0);
    	if (hostCfgState != 2) {
    		MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)0, (short)2);
    		writeHostConfigWord();
    	}
    	
    	// initData must precede the panel selection because it builds panelList; currentStep is 0
    	// here, so the settings page shows first.
    	initData();
    	currentPanel = panelList[currentStep];
    	showPanel();
    	
    	// Registers for command completion so handleCommandComplete can close the dialog after the
    	// final write; dispose removes this observer.
    	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    	
    	this.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), 
    			this.getSize(),
    			MainApplication.mainFrame.getLocation()));
    	 // Key listeners go on every button so keyboard use works, and focus starts on the Change
    	 // Settings button.
    	 addKeyListeners(buttonPanel.getComponents());
    	 changeButton.requestFocus();
    	super.show();
    }
    
    @Override
    public void dispose() {
    	// Unregisters the observer added in show; buttonPanel is null when the JDialog constructor
    	// was used, since only the Frame constructor runs initComponents.
    	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    	if (buttonPanel != null)
    		removeKeyListeners(buttonPanel.getComponents()); 
    	super.dispose();
    }
    	
    /**
     * Loads every working value and its saved copy, in an order where later steps depend on
     * earlier ones.
     */
    protected void initData() {
    	basicSetupChanges = 0;
    	currentStep = 0;
    	
    	// hwType comes from parameter 173 and decides the amp-type flags here and the panel list
    	// at the end of initData.
    	hwType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)173, (short)0));
    	junusAmp = AmplifierConstants.isAmpJunus(hwType);
    	stepperAmp = AmplifierConstants.isAmpStepper(hwType);
        
        // Captured before any changeFeaturesClass call can replace the features object, so cancel
        // can restore this one.
        savedFeatures = MainApplication.progMgr.ampInUse.features;
        getUnitDependentParams();
        initAmpFeatureSet();
        initFlashDesiredState();
        initPwmData();
        initOpmodeOptions();
        initMotorOptions();
        
        intFamilyType();
        // servoMode is the opposite of a stepper desired state, so it must follow
        // initFlashDesiredState.
        servoMode = !AmplifierConstants.isDesiredStateStepperMode(flashDesiredState);
        savedServoMode = servoMode;
        // Stepper configuration is read only for stepper amps or three-phase stepper mode;
        // otherwise stepperConfig and its saved copy keep their previous values and compare equal.
        if (stepperAmp || isThreePhaseStepperMode())
        	initStepperData();
        
        initEncoderData();
        
        initHallsData();
        initBrakeData();
        
        // Parameter 178 is read only for phase-mode-capable amps; otherwise both copies keep their
        // previous values and no change is reported.
        if (phaseModeCapable) {
            phaseMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)178, (short)0));
            savedPhaseMode = phaseMode;
        }

        originalHallWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)82, (short)0);
        m_hallWiringValue = originalHallWiring;
        
        // Without bus clamping pwmMode keeps its previous value, and the saved copy is set from it
        // below so no change is reported.
        if (MainApplication.progMgr.ampInUse.features.isBusClampingCapable()) {
            pwmMode = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)111, (short)0));
        }
        savedPwmMode = pwmMode;
      
        // Runs last because getPanelList reads hwType, threePhaseStepperMode and the motor family,
        // and the lists it returns include brakePanel from initBrakeData.
        panelList = getPanelList(); 
    }
    
    /**
     * Copies the combined family/type value from the features object and keeps a saved copy for
     * the change checks.
     */
    protected   void intFamilyType() {
    	combinedMtrFamilyType = MainApplication.progMgr.ampInUse.features.getCombinedMotorFamilyType();
        savedCombinedMtrFamilyType = combinedMtrFamilyType;
    }
    
    /**
     * A fresh brake data object and panel on each initData discard any brake edits from an earlier
     * showing.
     */
    private void initBrakeData() {
    	brakeParams = new BasicSetupData.BrakeParams();
    	brakePanel = new BasicSetupBrake(brakeParams);
    }
    
    /**
     * Motor options live in host config word 10, brake presence in parameter 70 and the gear ratio
     * in parameter 88.
     */
    protected void initMotorOptions() {
    	// handle the motor options since these are stored in the host config word
    	savedMotorOptions = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)10);
    	
    	// check for the default host config word
    	if (savedMotorOptions == -1) {
    		// A value of -1 is treated as an unset word: it becomes 0 and is stored locally so the
    		// host config write at finish starts from 0.
    		savedMotorOptions = 0;
    		
    		MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)10, savedMotorOptions);
    	}
    	
    	motorOptions = savedMotorOptions;
    	
    	savedBrakePresent = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)70, (short)0));
    	brakePresent = savedBrakePresent;
    	
    	if (MainApplication.progMgr.ampInUse.features.isFirmwareGearRationCapable()) {
        	gearRatio = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)88, (short)0));
	        savedGearRatio = gearRatio;
    	}        
    }

    /**
     * Inverted encoding: true stores 0, false stores 1, matching the test in isBrakePresent.
     */
    public void setBrake(final boolean brake) {
    	if (brake)
    		brakePresent = 0;
    	else
    		brakePresent = 1;
    }
    
    public boolean isBrakePresent() {
    	return brakePresent == 0;
    }
    
    /**
     * Only bit 0 is touched; for example motorOptions 0x6 becomes 0x7 on true and 0x6 again on
     * false.
     */
    public void setVertical(final boolean vertical) {
    	if (vertical)
    		motorOptions |= 1;
    	else
    		motorOptions &= ~1;
    }
    
    public boolean isVertical() {
    	return (motorOptions & 1) == 1;
    }
    
    /**
     * Copies the feature flags used by the pages; it must run again whenever ampInUse.features is
     * replaced, as checkFor3PhaseStepperChange does when leaving three-phase stepper mode.
     */
    protected void initAmpFeatureSet() {
    	motorEncoderOptionsCapable = MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable();
    	
        backEmfCapable = MainApplication.progMgr.ampInUse.features.isAmpBackEmfCapable();
        hallVelCapable = MainApplication.progMgr.ampInUse.features.isAmpHallVelocityCapable();
        hallPosCapable = MainApplication.progMgr.ampInUse.features.isAmpHallPositionCapable();
        posEncCapable = MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable();
        encOutCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable();
        encOutDivideCapable = MainApplication.progMgr.ampInUse.features.isEncOutDivideCapable();
        mtrEncCapable = MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable();
        phaseModeCapable = MainApplication.progMgr.ampInUse.features.isAmpPhaseModeCapable();
        hallCapable = MainApplication.progMgr.ampInUse.features.isAmpHallsCapable();
        hallPhaseCorrectionCapable = MainApplication.progMgr.ampInUse.features.isAmpSinNoCorrectCapable();
    }
    
    /**
     * Reads the pull-ups (165), optional I/O options (346), PWM input configuration (168) and
     * optional UV configuration (384), each with a saved copy for change detection.
     */
    private void initPwmData() {
        digitalPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        saveDigitalPullUps = digitalPullUps;
        
        if (MainApplication.progMgr.ampInUse.features.isDifflnputConfiguredWithIOoption()) {
            m_ioOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346,(short)0));
            savedIOoptions = m_ioOptions;
        }
        
    	pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));
    	savedPwmInputCfg = pwmInputCfg;
        
    	if (MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable()) {
            UVCmdConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)384, (short)0));
            savedUVCmdConfig = UVCmdConfig;
        }
    }
    
    /**
     * Hall type comes from parameter 80 only when Halls are supported; otherwise hallType keeps
     * its previous value.
     */
    protected void initHallsData() {
    	if (hallCapable) {
	        hallType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)80, (short)0));
	        savedHallType = hallType;
        }
    	
    	if (hallPhaseCorrectionCapable) {
    		hallPhaseCorrection = isHallCorrectionSet();
    		savedHallPhaseCorrection = hallPhaseCorrection;
    	}
    }
        
    /**
     * Each block is guarded by a feature flag; when a feature is missing the load encoder settings
     * become 0 and the motor encoder becomes 1, and both count as unchanged at finish.
     */
    protected void initEncoderData() {
    	if (posEncCapable) {
	        loadEncAndSettings = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)93, (short)0));
	        savedLoadEncAndSettings = loadEncAndSettings;
	        
	        loadEncResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0));
    	} else {
    		loadEncAndSettings = 0;
    		savedLoadEncAndSettings = 0;
    	}
    	
		if (mtrEncCapable) {
	        motorEnc = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)96, (short)0));
	        savedMotorEnc = motorEnc;
	
	        // Counts are read with unit code 3 while the resolution and electrical distance use
	        // unit codes derived from encoderUnits, so encoderUnits must be loaded before those
	        // reads.
	        motorEncCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)3));
	
	        encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
	        mtrEncResolution = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, Unit.getEncResUnits(encoderUnits)));
	        
	        // The electrical distance units follow from encoderUnits; setElecDistUnits can change
	        // them later, and saveBasicSetupData writes with whatever value is then held.
	        elecDistUnits = Unit.getMagneticPoleInvUnits(encoderUnits);
	        elecDistance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, elecDistUnits));
		} else {
			motorEnc = 1;
			savedMotorEnc = 1;
		}
        
        if (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()) {            
            resolverCycles = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0));
        }
        
        // Encoder options field. This needs to be read at this point
        if (motorEncoderOptionsCapable)  {
	        motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));
	        savedMotorEncoderOptions = motorEncoderOptions;
	        
	        positionEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0));
	        savedPositionEncoderOptions = positionEncoderOptions;
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
            // industrial shifted analog encoder support
            m_analogEncoderShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
            // industrial shifted encoder support
            m_savedMotorEncoderDownShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)424, (short)0);
            m_savedLoadEncoderDownShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)425, (short)0);
            m_motorEncoderDownShift = m_savedMotorEncoderDownShift;
            m_loadEncoderDownShift = m_savedLoadEncoderDownShift;
        }
        
        if (encOutCapable) {
	        encoderOutCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)90, (short)0));
	        savedEncoderOutCfg = encoderOutCfg;
	        
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
        	hallShift = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89, (short)0));
        	// Hall shift (89) and motor poles (69, unit code 57) are read together and written
        	// together in saveBasicSetupData.
        	mtrPoles = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57));
        }
        
        if (MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable()) {
	        encErrorFilter = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)285, (short)0));
	        savedEncErrorFilter = encErrorFilter;
        }
    }
        
    /**
     * Set only by initFlashDesiredState and checkFor3PhaseStepperChange.
     */
    public boolean isThreePhaseStepperMode() {
        return threePhaseStepperMode;
    }

    /**
     * Parameter 260 is read only for stepper amps whose firmware can force phase init;
     * updatePhaseInit later edits its bit 0.
     */
    private void initStepperData() {
    	if (stepperAmp &&
    		MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
    		algorithmicPhaseInit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)260, (short)0));
    	}
    	
    	stepperConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
    	savedStepperConfig = stepperConfig;
    	
    	// Bit 0 marks the old correction mechanism; correction counts as on when bit 0 or bit 1 is
    	// set, so 1 gives old and on, 2 gives new and on, 0 gives both off.
    	oldEncCorrectionUsed = (stepperConfig & 1) == 1;
    	
    	encoderCorrection = oldEncCorrectionUsed || 
    						((stepperConfig & 2) == 2); 
        savedStepperMode = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
    }
 
    /**
     * The desired state comes from parameter 36 unless the host config marks a pseudo desired
     * state, in which case host config value 5 wins.
     */
    private void initFlashDesiredState() {
    	defaultDesiredState =  MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
    	flashDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
    	if (MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet())
    		flashDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);
    	
    	// Saved before the zero fallback below; for example a stored 0 leaves
    	// savedFlashDesiredState at 0 while the working value becomes the features minimum, so a
    	// finish reports DESIRED_STATE_CHANGED.
    	savedFlashDesiredState = flashDesiredState;
    	
    	// a desired state of zero falls back to the minimum desired state
    	if (flashDesiredState == 0)
    		flashDesiredState = MainApplication.progMgr.ampInUse.features.getMinimumDesiredState();
    	
    	// check for stepper desired states
    	if (!AmplifierConstants.isAmpStepper(hwType) &&
    		AmplifierConstants.isDesiredStateStepperMode(flashDesiredState) &&
			MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable()) {
    		// Only non-stepper hardware enters three-phase stepper mode, and only when the desired
    		// state already is a stepper mode and the amp supports it.
    		threePhaseStepperMode = true;
    	}
    	
    	savedThreePhaseStepperMode = threePhaseStepperMode;
    }
    
    /**
     * Operating modes are refreshed first; motor encoder 10 then replaces all three command lists
     * with one shared single-entry array and skips the usual filtering.
     */
    public void initOpmodeOptions() {
   		opModeOptions =  getGuiOperatingModes();

   		// software programmed encoders only offer a software programmed command source
    	if (motorEnc == 10) {    		
			String [] commanded = {
	                "Software Programmed"		
	            };

			currCmdOptions = commanded;
			velCmdOptions = commanded;
			posCmdOptions = commanded;
			return;
		}
    	
    	setupCmdOptions();
	}

	/**
	 * Each list starts from the features object; the analog entries are removed whenever
	 * isAnaCmdSrcAvailable is false, that is when the motor or load encoder type is 16.
	 */
	private void setupCmdOptions() {
    	// current loop cmd options
    	currCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
    	if (!isAnaCmdSrcAvailable())
    		currCmdOptions = removeItemFromList(currCmdOptions, "Analog Command");
    	
    	// velocity loop cmd options
    	velCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
    	if (!isAnaCmdSrcAvailable())
    		velCmdOptions = removeItemFromList(velCmdOptions, "Analog Command");
    	
    	// position loop cmd options
    	posCmdOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
    	if (!isAnaCmdSrcAvailable()) {
    		posCmdOptions = removeItemFromList(posCmdOptions, "Analog Command");
    		posCmdOptions = removeItemFromList(posCmdOptions, "Analog Command, Position");
    		posCmdOptions = removeItemFromList(posCmdOptions, "Analog Command, Profile Velocity");
    	}
	}
	
	/**
	 * Removes only the first entry equal to item and always returns a new array; for example
	 * {"A","B","A"} minus "A" gives {"B","A"}, and an absent item gives an unchanged copy.
	 */
	protected String[] removeItemFromList(final String [] list, final String item) {
		final ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < list.length; ++i)
			items.add(list[i]);
		
		items.remove(item);
		final String[] result = new String[items.size()];
		for (int i = 0; i < result.length; ++i)
			result[i] = (String)items.get(i);
			
		return result;
	}
	
	/**
	 * removedItem must be present: otherwise indexOf returns -1 and ArrayList.add(-1, ...) throws
	 * IndexOutOfBoundsException; when present, {"A","B","C"} with B→X gives {"A","X","C"}.
	 */
	protected String[] changeItemOnList(final String [] list, final String removedItem, final String addedItem) {
		final ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < list.length; ++i)
			items.add(list[i]);
		
		final int index = items.indexOf(removedItem);
		items.remove(removedItem);
		items.add(index, addedItem);
		final String[] result = new String[items.size()];
		for (int i = 0; i < result.length; ++i)
			result[i] = (String)items.get(i);
			
		return result;
	}

	/**
	 * Family 32 and hardware type 256 get the full features list; all other hardware is cut to
	 * current only, or current and velocity, by the checks below.
	 */
	public String[] getGuiOperatingModes() {
		if (getMotorFamily() == 32)
			return MainApplication.progMgr.ampInUse.features.getGuiOpModes();
		
    	final short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
    	if (hwType != 256) {
    		if (!isVelocityAvailable(hwType))
    			return m_guiCurrentOnlyOpModeStrings;

    		if (!isPositionAvailable())
    			return m_guiNoPositionOpModeStrings;
    	}

    	return MainApplication.progMgr.ampInUse.features.getGuiOpModes();
	}
	
	/**
	 * For example hardware not matching the first two tests, with motorEnc 6, hallType 0 and
	 * family 48, returns false, so the only operating mode offered is Current.
	 */
	private boolean isVelocityAvailable(final short hwType) {
		// This hardware needs firmware velocity support, and the same no-feedback test as below
		// applies but with family 16 instead of 48.
		if (AmplifierConstants.isAmp800_1514(hwType)) {
			if (!MainApplication.progMgr.ampInUse.features.isDualAxis800_1514FwVelocityCapable())
				return false;
			
			// these settings are for cases in which no velocity is available
			if ((motorEnc == 1 || motorEnc == 6) && 
				 hallType == 0 && 
				 getMotorFamily() == 16) {
				return false;
			}
			
			return true;
			
		}

		// Accelus only velocity if there is a motor encoder
		if (AmplifierConstants.isAmpAccelus(hwType) && motorEnc == 1)
			return false;
		
		// these settings are for cases in which no velocity is available
		if ((motorEnc == 1 || motorEnc == 6) && 
			 hallType == 0 && 
			 getMotorFamily() == 48) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * With motorEnc 1 position needs an active load encoder or Halls, and Hall position support is
	 * then required as well; so motorEnc 1 with Halls on an amp without Hall position support
	 * offers no Position mode.
	 */
	private boolean isPositionAvailable() {
        
		if (!MainApplication.progMgr.ampInUse.features.isAmpPositionCapable())
			return false;
		
		// without a motor encoder, position needs a load encoder or halls
		if (motorEnc == 1 && 
			!isPositionEncoderSelectedAndNotPassive() && hallType == 0) {
			return false;
		}
		
		if (motorEnc == 1 && !MainApplication.progMgr.ampInUse.features.isAmpHallPositionCapable())
			return false;
		
		return true;
	}
	
    /**
     * The hardware tests run in this order and the first match wins; three-phase stepper mode is
     * consulted only when none of the four hardware families match.
     */
    private JPanel[] getPanelList() {
    	if (AmplifierConstants.isAmpJunus(hwType)) {
    		return junusPanels;
    	} else if (AmplifierConstants.isAmpStepper(hwType)) {
    		return getStepperScreens(hwType);
    	} else if (AmplifierConstants.isAmpXtlUvPwm(hwType)) {
    		return xtlUvPwmPanels;
    	} else if (AmplifierConstants.isAmp800_1514(hwType)) {
    		return get800_1514Screens();
    	}
    	
    	if (threePhaseStepperMode) {
    		return get3PhaseStepperScreens();    		
    	}
    	
    	if (AmplifierConstants.isAmpTypePlus(hwType) ||
    		AmplifierConstants.isAmpTypeARM(hwType))
    		return getServoPlusScreens();
    	
    	// default to servo panels
    	return getServoPlusScreens();
    }
    
    /**
     * Builds new page objects on each call while reusing the shared encoder containers and
     * brakePanel; index 2 holds BasicSetupServoFeedbk2, which the Next handler validates at step
     * 2.
     */
    private JPanel[] getServoPlusScreens() {
    	return new JPanel[] {
				        			new BasicSetupSettings(this),
				                    new BasicSetupMotor(this),
				                    new BasicSetupServoFeedbk2(this),
				                    mtrEncResPanel, // used for motor encoder information
				                    ldEncResPanel, // used for load encoder information
				                    new BasicSetupEncErrFilt(this),
				                    brakePanel,
				                    new BasicSetupServoOpmode(this),
				                    new BasicSetupServoMisc(this)    	    			
    	};
    }
    
    /**
     * Used for non-stepper hardware running in three-phase stepper mode; there is no load encoder
     * page in this list.
     */
    private JPanel[] get3PhaseStepperScreens() {
    	
    	return new JPanel[] {
		        				new BasicSetupSettings(this),
		                        new BasicSetupMotor(this),
		                        new BasicSetupStepFeedbk(this),
		                        mtrEncResPanel, // used for motor encoder information
		                        brakePanel,
		                        new BasicSetupServoOpmode(this)
    						};
    }
    
    /**
     * The STX test runs before the plus-panel and plus-module tests; M-series hardware gets the
     * servo pages for families 48 and 16 and the module pages for any other family.
     */
    private JPanel[] getStepperScreens(final short hwType) {
    	
	    if (AmplifierConstants.isAmpSTX(hwType))
	    	return getSTXscreens();
	    
		if (AmplifierConstants.isAmpStepperPlusPanel(hwType)) {
    		return getStepnetPlusPanelScreens();
    	} else if (AmplifierConstants.isAmpStepperPlusModule(hwType) &&
                   MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
            return getStepnetPlusModuleScreens();
    	} else if (AmplifierConstants.isAmpMseries(hwType)) {
			if (getMotorFamily() == 48 ||
				getMotorFamily() == 16)
	    		return getServoPlusScreens();
			else
		    	return getStepnetPlusModuleScreens();
	    } else {
    		return getLegacyStepnetScreens();
    	}
    }
    
    /**
     * Same shape as the three-phase stepper list but with BasicSetupServoFeedbk as the feedback
     * page.
     */
    private JPanel[] get800_1514Screens() {
			return new JPanel[] {
					new BasicSetupSettings(this),
					new BasicSetupMotor(this),
					new BasicSetupServoFeedbk(this),
					mtrEncResPanel, // used for motor encoder information
					brakePanel,
					new BasicSetupServoOpmode(this)
			};
    } 

    /**
     * Same as the module list plus a final stepper miscellaneous page.
     */
    private JPanel[] getStepnetPlusPanelScreens() {
    	return new JPanel[] {
		        				new BasicSetupSettings(this),
		        				new BasicSetupMotor(this),
		        				new BasicSetupStepFeedbk2(this), // Used to select motor encoder, also used for Hall settings
		        				mtrEncResPanel, // used for motor encoder information
		        				ldEncResPanel, // used for load encoder information
		        				new BasicSetupEncErrFilt(this),
		        				brakePanel,
		        				new BasicSetupServoOpmode(this),
		        				new BasicSetupStepperMisc(this),
	    				};
    }
    
    /**
     * Carries the load encoder and filter pages because this path is reached only for
     * dual-feedback amps or M-series stepper families.
     */
    private JPanel[] getStepnetPlusModuleScreens() {
    	return new JPanel[] {
	        				new BasicSetupSettings(this),
	        				new BasicSetupMotor(this),
	        				new BasicSetupStepFeedbk2(this), // Used to select motor encoder, also used for Hall settings
	        				mtrEncResPanel, // used for motor encoder information
	        				ldEncResPanel, // used for load encoder information
	        				new BasicSetupEncErrFilt(this),
	        				brakePanel,
	        				new BasicSetupServoOpmode(this)
    				};
    }
    
    
	/**
	 * No load encoder page here, so the encoder filter check never applies.
	 */
	private JPanel[] getSTXscreens() {
		return new JPanel[] {
			        				new BasicSetupSettings(this),
			        				new BasicSetupMotor(this),
			        				new BasicSetupStepFeedbk(this),
			        				mtrEncResPanel, // used for motor encoder information
			        				brakePanel,
			        				new BasicSetupServoOpmode(this),
			        				new BasicSetupStepperMisc(this)
		    				};
	}
    
    /**
     * Ends on a miscellaneous page instead of the operating mode page used by the other stepper
     * lists.
     */
    private JPanel[] getLegacyStepnetScreens() {
    	return new JPanel[] {
    				new BasicSetupSettings(this),
    				new BasicSetupMotor(this),
            		new BasicSetupStepFeedbk(this),
            		mtrEncResPanel, // used for motor encoder information
            		brakePanel,
            		new BasicSetupStepJunusMisc(this)
    			};
    }
   
    /**
     * Moves currentStep and then lets the skip checks advance further; reaching panelList.length
     * means the last page was passed, so Next is disabled and the finish sequence starts while
     * currentStep stays at the length.
     */
    private void setNextStep(final int incr) {
    	currentStep += incr;
    	if (currentStep == panelList.length) {
    		ccdNextButton.setEnabled(false);
    		handleFinishButton();
    		return;
    	} else {
    		ccdNextButton.setEnabled(true);
    	}
    	
    	currentPanel = panelList[currentStep];
    	
    	// For example a servo list going forward from step 2 with motorEnc 1 and load type 0 skips
    	// step 3, then step 4, lands on the filter page at 5, skips it as there is no feedback,
    	// and stops on brakePanel at step 6.
    	if (incr == decrement)
    		checkPrevEncPanels(incr);
    	else
    		checkNextEncPanels(incr);
    		
    	// Runs after the encoder checks because skipping the filter page can land on an encoder
    	// page that also needs skipping.
    	checkEncFiltPanel(incr);
    	
        // change button text if on first or last page
        if (currentStep == panelList.length-1) {
        	ccdNextButton.setText("Finish");
        } else if (currentStep != 0) {
        	ccdNextButton.setText("Next >");
        }
    }

	/**
	 * Backward order checks the load encoder page first, because walking back from the filter page
	 * meets ldEncResPanel before mtrEncResPanel.
	 */
	private void checkPrevEncPanels(final int incr) {
		if (currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel2") == 0) {
    		// A load type of 0 skips the page; otherwise the page is refilled with panels for the
    		// current load encoder.
    		if (getLoadEnc() == 0) {
    			currentStep += incr;
    			currentPanel = panelList[currentStep];
            } else {
            	setLoadEncPanel();
            }
    	}
    	
		// Runs after the load check so a skipped load page that lands on the motor page is handled
		// in the same pass.
		if (currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel") == 0) {
			if (motorEnc == 1) {
                    // Skip motor encoder resolution
    				currentStep += incr;
                    currentPanel = panelList[currentStep];
            } else {
            	setMotorEncPanel();
            }
    	}
	}
	
	/**
	 * Forward order mirrors checkPrevEncPanels: motor page first, then the load page that follows
	 * it.
	 */
	private void checkNextEncPanels(final int incr) {
    	if (currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel") == 0) {
			if (motorEnc == 1) {
                    // Skip motor encoder resolution
    				currentStep += incr;
                    currentPanel = panelList[currentStep];
            } else {
            	setMotorEncPanel();
            }
    	}
    	
    	if (currentPanel.getName().compareToIgnoreCase("BasicSetupEncResPanel2") == 0) {
    		if (getLoadEnc() == 0) {
    			currentStep += incr;
    			currentPanel = panelList[currentStep];
            } else {
            	setLoadEncPanel();
            }
    	}
	}
	
    // skip the encoder error filter panel when the filter is unavailable or there is no feedback to filter
    private void checkEncFiltPanel(final int inc) {
    	// The page is skipped when the amp has no encoder error filter, or when motorEnc is 1 and
    	// no active load encoder is selected; the encoder checks then run again for the page
    	// landed on.
    	if (panelList[currentStep].getName().compareToIgnoreCase("BasicSetupEncErrFilt") == 0) {
    		boolean change = false;
    		
        	if (!MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable()) {
        		change = true;
        	} else if (motorEnc == 1 && !isPositionEncoderSelectedAndNotPassive())
    			change = true;
        	
    		if (change) {
    			currentStep += inc;
    			currentPanel = panelList[currentStep];
            } 
    	}
    		
    	if (inc == decrement)
    		checkPrevEncPanels(inc);
    	else
    		checkNextEncPanels(inc);
    }
    
    /**
     * Has a side effect: for load types 11 and 13 where only the rotary/linear bit changed, option
     * bits are cleared before saveBasicSetupData sends parameter 299.
     */
    private boolean hasPositionEncoderOptionChanged() {
    	// check to see if the change in loadEncAndSettings was merely caused by changing between a
    	// rotary and linear encoder, if so then clear the related bits in positionEncoderOptions
    	final short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
    	final short linRotMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings)); 
    	
    	// The type must match the saved type, so a real encoder change leaves the options alone;
    	// clearing 0x40000 turns, for example, 0x40003 into 0x3.
    	if (getLoadEnc() == (savedLoadEncAndSettings & mask) &&
    		getLoadEnc() == 11) {
	    	if ((loadEncAndSettings & linRotMask) != (savedLoadEncAndSettings & linRotMask)) {
	    		setLoadEncoderOptions(getLoadEncoderOptions() & ~0x40000);
	    	}
    	}
    		
    	// same check as above for load encoder type 13
    	if (getLoadEnc() == (savedLoadEncAndSettings & mask) &&
    		getLoadEnc() == 13) {
	    	if ((loadEncAndSettings & linRotMask) != (savedLoadEncAndSettings & linRotMask)) {
	    		// Keeps only the bits set in 0xF0FFE0FF; for example 0x00001F03 becomes
	    		// 0x00000003.
	    		setLoadEncoderOptions(getLoadEncoderOptions() & 0xF0FFE0FF);
	    	}
    	}

    	// Only encoder types that AmplifierConstants marks as needing a host config change report
    	// an options difference as a change.
    	if (AmplifierConstants.motorOptionsChangeRequiresHostConfigChange(getLoadEnc())) {
			if (savedPositionEncoderOptions != positionEncoderOptions) {
				return true;
			}
    	}

    	return false;
    }

    /**
     * Like hasPositionEncoderOptionChanged, it edits motorEncoderOptions when the motor encoder
     * type stayed the same but the motor type changed, before parameter 298 is sent.
     */
    private boolean hasMotorEncoderOptionChanged() {
        // check to see if the motor encoder is unchanged but the motor type changed between rotary and
        // linear, if so then clear the related bits in motorEncoderOptions
        if (motorEnc == savedMotorEnc &&
        	motorEnc == 11) {
        	if (isMotorTypeChanged()) {
        		// For example 0x10F03 with type 11 becomes 0x10003, and bit 16 is then dropped to
        		// give 0x3 unless both linear analog EnDat and analog encoders are supported.
        		int options = getMotorEncoderOptions() & ~0xF01F1C;
        		
        		// keep bit 16 only if both linear analog EnDat and analog encoders are supported
        		if (!MainApplication.progMgr.ampInUse.features.isEndatLinearAnalogEncoderSupported() ||
        			!MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
        			options &= ~0X10000;
        		}
        		
	    		setMotorEncoderOptions(options);
        	}
        }
        
        // same check as above for motor encoder type 13
        if (motorEnc == savedMotorEnc &&
        	motorEnc == 13) {
        	if (isMotorTypeChanged()) {
	    		 // Clears bits 8 to 12 and bit 15; for example 0x9F05 becomes 0x0005.
	    		 setMotorEncoderOptions(getMotorEncoderOptions() & ~0x9F00);
        	}
        }
         
        if (AmplifierConstants.motorOptionsChangeRequiresHostConfigChange(motorEnc)) {
            if (savedMotorEncoderOptions != motorEncoderOptions) {
                    return true;
            }
        }
         
        return false;
	}
		
	/**
	 * ORs flags into basicSetupChanges without clearing it, so flags from earlier passes stay; it
	 * returns true when any flag is set.
	 */
	protected boolean setBasicSetupChanged() {
		motorOrFeedbackChanged = false;
		
        // check for motor family change
		if (isMotorFamilyChanged()) {
			basicSetupChanges |= BasicSetupWizard.MOTOR_FAMILY_CHANGED;
			motorOrFeedbackChanged = true;
		}

		// check for motor type change
		if (isMotorTypeChanged()) {
			basicSetupChanges |= BasicSetupWizard.MOTOR_TYPE_CHANGED;
			motorOrFeedbackChanged = true;
		}
        
		// check for desired state change
        if (savedFlashDesiredState != flashDesiredState)
        	basicSetupChanges |= BasicSetupWizard.DESIRED_STATE_CHANGED;
        
        // check for motor encoder change
		if (hasMotorEncoderOptionChanged() ||
            savedMotorEnc != motorEnc) {
            basicSetupChanges |= BasicSetupWizard.MOTOR_ENCODER_CHANGED;
            motorOrFeedbackChanged = true;
         }
		
		if (savedEncoderOutCfg != encoderOutCfg) {
			basicSetupChanges |= BasicSetupWizard.ENCODER_OUTPUT_CHANGED;
		}
		
        // check for Phase Mode change
        if (savedPhaseMode != phaseMode)
        	basicSetupChanges |= BasicSetupWizard.PHASE_MODE_CHANGED;
        
        // check for Hall type change
        if (savedHallType != hallType) {
        	basicSetupChanges |= BasicSetupWizard.HALL_TYPE_CHANGED;
			motorOrFeedbackChanged = true;
        }
        
        // check to see if we are servo/stepper mode change
        if (savedServoMode != servoMode) {
        	basicSetupChanges |= BasicSetupWizard.SERVO_STEPPER_MODE_CHANGED;
			motorOrFeedbackChanged = true;
        }
        
        // On M-series hardware a family change that crosses family 32 in either direction also
        // counts as a servo/stepper switch.
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType()) &&
            isMotorFamilyChanged()) {
            int savedFamily = savedCombinedMtrFamilyType & 0x30;
            if (savedFamily == 32 &&
                getMotorFamily() != 32) {
                basicSetupChanges |= BasicSetupWizard.SERVO_STEPPER_MODE_CHANGED;
                motorOrFeedbackChanged = true;
            }
            if (savedFamily != 32 &&
                getMotorFamily() == 32) {
                basicSetupChanges |= BasicSetupWizard.SERVO_STEPPER_MODE_CHANGED;
                motorOrFeedbackChanged = true;
            }
        }
        
        // check to see if load encoder assigned and/or its options changed
        if (hasPositionEncoderOptionChanged() ||
            savedLoadEncAndSettings != loadEncAndSettings) {
            basicSetupChanges |= BasicSetupWizard.POSITION_ENCODER_CHANGED;
			motorOrFeedbackChanged = true;
        }
        
        // check for stepper config change
        if (savedStepperConfig != stepperConfig) {
        	basicSetupChanges |= BasicSetupWizard.STEPPER_ENCODER_CORRECTION_CHANGED;
        }
        
        if (basicSetupChanges != 0)
        	return true;
        
        return false;
    }
	
	/**
	 * Compares only bit 0 of the combined value; a family change alone does not count as a type
	 * change.
	 */
	private boolean isMotorTypeChanged() {
		final int savedType = savedCombinedMtrFamilyType & 1;
		if (savedType != getMotorType())
			return true;
		
		return false;
	}
	
	/**
	 * Compares only bits 0x30; for example saved 0x31 against a working 0x11 reports a family
	 * change.
	 */
	private boolean isMotorFamilyChanged() {
		final int savedFamily = savedCombinedMtrFamilyType & 0x30;
		if (savedFamily != getMotorFamily())
			return true;
		
		return false;
	}
	
    /**
     * A real amp must be software-disabled first; if that is refused the wizard stays open on the
     * last page.
     */
    private void handleFinishButton() {
    	
    	if (!MainApplication.progMgr.ampInUse.isAmpVirtual() &&
            !MainApplication.progMgr.softwareDisableAmplifier("Changes are saved to flash", true, false))
    		return;
    	
		updateAmplifier();
		// Virtual amps get no command completion, so observers are notified and the dialog closes
		// here; for a real amp handleCommandComplete does both later.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
	    	basicSetupChanged.notifyObservers(Short.valueOf(basicSetupChanges));
			dispose();
		}
	}
	
	/**
	 * Change detection runs before saving because the option checks clear bits that
	 * saveBasicSetupData then sends, and updateFeatures follows so the features object matches
	 * what was written.
	 */
	private void updateAmplifier() {
		setBasicSetupChanged();
		saveBasicSetupData();
		saveMiscData();
        updateFeatures();
        
        // Virtual amps restore unit-dependent values here; a real amp does it in
        // handleCommandComplete after parameter 149 completes.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        	resetUnitDependentParams();
	
		if (stepperAmp) {
			updatePhaseInit();
			updateCurrentLoopNames();
		}
		
		// allow the dialog to close once the flash write completes
		okToClose = true;
        
        // okToClose is set before these calls so a completion for parameter 149 that arrives after
        // the host config write closes the dialog.
        updateHostCfgData();
        
        writeHostConfigWord();
	}
	
	/**
	 * Brake, I/O, encoder input, function generator, motor option and desired-state-dependent
	 * settings are written in this order after the main parameters.
	 */
	private void saveMiscData() {
		updateBrakeData();
		
        updateIOsettings();
		updatePrimaryEncoderSettings();
		updateSecondaryEncoderSettings();
		
		updateFgenSettings();
		updateMotorOptions();
		setDesiredStateDependentParams();
	}

	/**
	 * Each brake value is stored locally and sent; only parameters 175 and 413 are also written to
	 * flash, and each of those only when its feature flag allows.
	 */
	private void updateBrakeData() {
		brakeParams = brakePanel.getBrakeParams();
		
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)83, brakeParams.getBrakeDelayTime(), (short)0);
    	sendParameter((short)83, brakeParams.getBrakeDelayTime(), (short)0);
    	
    	if (MainApplication.progMgr.ampInUse.features.isBrakeForFaultsAvailable()) {
    		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)175, brakeParams.getAmpOptions(), (short)0);
        	sendParameter((short)175, brakeParams.getAmpOptions(), (short)0);
        	writeParamToFlash((short)175);
    	}
    	
    	MainApplication.progMgr.ampInUse.setParameterLocalValue((short)84, brakeParams.getPwmBrakeResponseTime(), (short)0);
    	sendParameter((short)84, brakeParams.getPwmBrakeResponseTime(), (short)0);
    	
    	MainApplication.progMgr.ampInUse.setParameterLocalValue((short)85, brakeParams.getBrakeActivationVel(), Unit.getVelocityUnits());
    	sendParameter((short)85, brakeParams.getBrakeActivationVel(), Unit.getVelocityUnits());
	
    	if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
    		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)347, brakeParams.getMtrCheckDelay(), (short)36);
        	sendParameter((short)347, brakeParams.getMtrCheckDelay(), (short)36);
        	
        	MainApplication.progMgr.ampInUse.setParameterLocalValue((short)413, brakeParams.getMtrCheckCurrent(), (short)37);
        	sendParameter((short)413, brakeParams.getMtrCheckCurrent(), (short)37);
        	writeParamToFlash((short)413);
    	}
    	
    }
	
	/**
	 * Brake presence goes to parameter 70, while the motor options are only stored in host config
	 * word 10 for writeHostConfigWord to send later.
	 */
	private void updateMotorOptions() {
    	MainApplication.progMgr.ampInUse.setParameterLocalValue((short)70, Short.toString(brakePresent), (short)0);
    	sendParameter((short)70, Short.toString(brakePresent), (short)0);
    	
    	MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)10, motorOptions);
    	sendParameter((short)70, Short.toString(brakePresent), (short)0);
	}

	/**
	 * For a servo-mode stepper amp with force-phase-init firmware, bit 0 of parameter 260 is set
	 * or cleared by the features rule and sent only when it actually changes; for example 0x4
	 * becomes 0x5.
	 */
	private void updatePhaseInit() {
		if (servoMode &&
		    	MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
			if (!MainApplication.progMgr.ampInUse.features.doesForcedPhaseNeedToBeCleared()) {
				if ((algorithmicPhaseInit & 1) == 0) {
					algorithmicPhaseInit |= 1;
					final String algPhaseStr = Short.toString(algorithmicPhaseInit);
					handleValueChange((short)260, algPhaseStr);
					MainApplication.progMgr.ampInUse.setParameterLocalValue((short)260, algPhaseStr, (short)0);
				}
			} else {
				if ((algorithmicPhaseInit & 1) != 0) {
					algorithmicPhaseInit &= ~1;
					final String algPhaseStr = Short.toString(algorithmicPhaseInit);
					handleValueChange((short)260, algPhaseStr);
					MainApplication.progMgr.ampInUse.setParameterLocalValue((short)260, algPhaseStr, (short)0);
				}
			}
		}

	}
	
	/**
	 * Host config value 2 receives the family in legacy form, and value 5 is reset to -1 when the
	 * desired state is not camming and a pseudo desired state was set.
	 */
	private void updateHostCfgData() {
		// setup the host configuration data
    	MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)2, 
    			AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
    	
    	if (!AmplifierConstants.isDesiredStateCamming(flashDesiredState) &&
    		MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet())
    		MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)5, (short)-1);
		
    	
    	// update the screen field which display desired mode and motor encoder type
    	MainApplication.mainFrame.initGuiComponents();
	}
	
	/**
	 * Cancel path: if host config value 2 is still -1, the current family is pushed into features
	 * and the host config and flagged as changed; the host config word is written in every case.
	 */
	private void clearBasicSetupHostState() {
		okToClose = true;
		final short mtrFamily = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)2);
		if (mtrFamily == -1) {		
			basicSetupChanges |= BasicSetupWizard.MOTOR_FAMILY_CHANGED;
			MainApplication.progMgr.ampInUse.features.setMotorFamily(getMotorFamily());
			MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(getMotorFamily()));
		}
		writeHostConfigWord();
	}
    
    /**
     * Moves input lines between uses: Halls on digital lines, PWM direction lines, the UV command
     * configuration and then the remaining I/O words, each sent only when needed.
     */
    private void updateIOsettings() {
        
        // handle migrating between digital inputs and halls
        if (hallType == 1 &&
        		MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines()) {
	            // The Hall input and debounce id arrays are indexed in step, so they must have the
	            // same length; each line is set to 0 with a zero debounce time that is written to
	            // flash.
	            final short[] hallParamIds = MainApplication.progMgr.ampInUse.features.gethallsOnDigitalInputPinNumbers(MainApplication.progMgr.ampInUse.getAxisNumber());
	            final short[] hallDebounceIds = MainApplication.progMgr.ampInUse.features.gethallDebounceInputPinNumbers(MainApplication.progMgr.ampInUse.getAxisNumber());
	            for (int i=0; i < hallParamIds.length; ++i) {
                    handleValueChange(hallParamIds[i], Short.toString((short)0));
                    handleValueChange(hallDebounceIds[i], zeroDebounceTime);
                    writeParamToFlash(hallDebounceIds[i]);
                }
                
                if (MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting()) {
	                digitalPullUps &= ~0x100;
                }
        }
        
        // handle migrating between digital inputs and PWM
        if ((AmplifierConstants.isDesiredStatePWM(flashDesiredState) && arePWMDigitalLinesInUse()) ||
        	AmplifierConstants.isDesiredStateDigitalPositionInput(flashDesiredState)) {
        	final short[] pwmDirectionParamIds = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, pwmInputCfg, digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber());
        	final short[] pwmDirDebounceParamIds = MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId(hwType, pwmInputCfg, digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber());   	
        	
        	int number0fDirectionVars = 0;
        	if (MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled()) {
	        	// differential PWM
	        	number0fDirectionVars = 1;
	        } 
	
	        for (int i=0; i < pwmDirectionParamIds.length; ++i) {
	        	if (AmplifierConstants.isDesiredStatePWM(flashDesiredState) &&
	        		(pwmInputCfg & 1) == 0 &&
	        		(i <= number0fDirectionVars) &&
	        		flashDesiredState != 5) {
	        		continue;
	        	}
	
	            // Each remaining line gets the axis mask from AmplifierConstants and a zero
	            // debounce time written to flash.
	            short maskVal = AmplifierConstants.getAxisNumberMask(MainApplication.progMgr.ampInUse.getAxisNumber());
				maskVal |= 0;
	            handleValueChange(pwmDirectionParamIds[i], Short.toString(maskVal));
                handleValueChange(pwmDirDebounceParamIds[i], zeroDebounceTime);
                writeParamToFlash(pwmDirDebounceParamIds[i]);
	        }
        }
        
        // handle module-like amps that use Junus bit fields for radio buttons
        if (UVCmdConfig != savedUVCmdConfig &&
        	MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable()) {
        	handleValueChange((short)384, Integer.toString(UVCmdConfig));
        	
            // Low bits of 0 mean PWM; otherwise bits 1, 2 and 3 of pwmInputCfg are cleared, so
            // UVCmdConfig 1 turns pwmInputCfg 0x0E into 0x00 before it is compared and sent below.
            final boolean isPWM = (UVCmdConfig & 3) == 0;
            if (!isPWM) {
            	pwmInputCfg &= ~8;
                pwmInputCfg &= ~2;
                pwmInputCfg &= ~4;
            }
        }
    	
    	// handle the rest of the Digital I/O settings
    	if (pwmInputCfg != savedPwmInputCfg) 
    		handleValueChange((short)168, Short.toString(pwmInputCfg));
    	
    	if (digitalPullUps != saveDigitalPullUps) 
    		handleValueChange((short)165, Short.toString(digitalPullUps));
    	
    	if (m_ioOptions != savedIOoptions)
            handleValueChange((short)346, Integer.toString(m_ioOptions));
    }

    /**
     * Any PWM desired state uses the lines, except state 5 on a UV-config amp whose UV
     * configuration has a nonzero low pair of bits.
     */
    private boolean arePWMDigitalLinesInUse() {
        if (AmplifierConstants.isDesiredStatePWM(flashDesiredState)) {
            
            if (flashDesiredState == 5 &&
                    MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() && 
                    (getUVComdConfig() & 3) != 0) { 
                 
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Switching the motor encoder to type 17 sets the counts parameter 98 to 16384; the input
     * lines are then freed only for motor encoder 0 on amps that need inputs for the primary
     * encoder.
     */
    private void updatePrimaryEncoderSettings() {
     	// handle migrating between digital encoder and PWM encoder
    	if (savedMotorEnc != motorEnc & motorEnc == 17)
    	{
    		handleValueChange((short)98, "16384");
    	}
       
	   	if (!MainApplication.progMgr.ampInUse.features.isInputsNeededForPrimaryEnc())
			return;

	   	if (motorEnc == (short)0) {
           	updateInputsForEncoder();
         }
     }
   
	/**
	 * Mirrors the primary case with parameter 91 for load type 17; motor or load type 3 frees the
	 * encoder input lines, and hardware type 579 also frees its second encoder lines.
	 */
	private void updateSecondaryEncoderSettings() {
		// handle migrating between digital encoder and PWM encoder
	   	if (savedLoadEncAndSettings != loadEncAndSettings & getLoadEnc() == 17)
		{
			handleValueChange((short)91, "16384");
		}
	   	
	   	if (!MainApplication.progMgr.ampInUse.features.isInputsNeededForSecondaryEnc())
	   		return;
	   	
	   	if (motorEnc == 3 || 
	   		getLoadEnc() == 3) {
	   		updateInputsForEncoder();
	   		
           	if (MainApplication.progMgr.ampInUse.getHardwareType() == 579) {
           		
           		final short [] loadParamIdArray = MainApplication.progMgr.ampInUse.features.getSecondEncoderInputLineIDArray();
           		final short[] loadDebounceArray = MainApplication.progMgr.ampInUse.features.getSecondEncoderDebounceIdArray();
           		
	   			for (int i=0; i < loadParamIdArray.length; ++i) {
	   				handleValueChange(loadParamIdArray[i], "0");
                    // Second encoder lines get a debounce of 1000 instead of the zero used for
                    // Hall and PWM lines, and that debounce is written to flash.
                    handleValueChange(loadDebounceArray[i], "1000");
                    writeParamToFlash(loadDebounceArray[i]);
	   			}

           	}
        }
    }

    /**
     * The input id and debounce id arrays for this axis are walked in step: each input is set to 0
     * and each debounce to 1000, which is then written to flash.
     */
    private void updateInputsForEncoder() {
        final short [] paramIdArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderInputLineIDArray(MainApplication.progMgr.ampInUse.getAxisNumber());
        final short[] debounceArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderDebounceIdArray(MainApplication.progMgr.ampInUse.getAxisNumber());
        
    	for (int i=0; i < paramIdArray.length; ++i) {
			handleValueChange(paramIdArray[i], "0");
            handleValueChange(debounceArray[i], "1000");
            writeParamToFlash(debounceArray[i]);
		}
    }
    
	/**
	 * Runs only on entering a function generator state from a different state; parameters 154,
	 * 152, 153 and 155 are each sent, stored locally and written to flash so later reads see the
	 * reset values.
	 */
	private void updateFgenSettings() {
		// reset the function generator settings when switching to a function generator desired state
       if (AmplifierConstants.isDesiredStateFunctionGenerator(flashDesiredState) && 
    	   savedFlashDesiredState != flashDesiredState) {
    	   handleValueChange((short)154, "0");
    	   MainApplication.progMgr.ampInUse.setParameterLocalValue((short)154, "0", (short)0);
    	   writeParamToFlash((short)154);
    	   handleValueChange((short)152, Short.toString((short)2));
    	   MainApplication.progMgr.ampInUse.setParameterLocalValue((short)152, Short.toString((short)2), (short)0);
		   writeParamToFlash((short)152);
		   handleValueChange((short)153, "0");
		   MainApplication.progMgr.ampInUse.setParameterLocalValue((short)153, "0", (short)0);
		   writeParamToFlash((short)153);
		   handleValueChange((short)155, Short.toString((short)1000));
		   MainApplication.progMgr.ampInUse.setParameterLocalValue((short)155, Short.toString((short)1000), (short)0);
		   writeParamToFlash((short)155);
		}
	}
	
	/**
	 * setMotorFamily(48) recomputes phaseMode and may switch servo/stepper state; hallType and
	 * motorEnc are then set directly, without setHallType, so phaseMode is chosen explicitly
	 * afterwards.
	 */
	protected void setAmpUVPWMMode() {
		// configure for UV/PWM commutation
    	setMotorFamily((short)48);
    	hallType = 0;
    	motorEnc = 1;
    	
    	if (MainApplication.progMgr.ampInUse.features.isPhaseModeSupported((short)6))
    		phaseMode = 6;
    	else
    		phaseMode = 0;
    	
    	pwmMode |= 1;
	}
	
	/**
	 * Families 16 and 32 only offer "None"; every other family asks the features object for the
	 * Hall types of the current motor type.
	 */
	public String[] getGuiHallTypes() {
		
		switch(getMotorFamily()) {
		case 16:
	    case 32:
	    	hallTypeOptions = new String[]{
	                "None"
	            };
	    	break;
	    default:
	    	hallTypeOptions = MainApplication.progMgr.ampInUse.features.getAmpSupportedHallTypes(getMotorType());
		}
		
		return hallTypeOptions;
	}
	
    /**
     * Does nothing unless the desired state changed; otherwise it sets the camming origin or the
     * 1:1 scaling for the new state and clears PWM input bits when leaving states 23 and 33.
     */
    private void setDesiredStateDependentParams() {

    	if (savedFlashDesiredState == flashDesiredState)
    		return;
    	
        switch (flashDesiredState) {
        case 22:
        case 32:
        	// zero out the position for the origin of the cam table
        	handleValueChange((short)26, "0");
            break;
            
        case 23:
        case 33:
            handleValueChange((short)169, ONE_TO_ONE_SCALING); // set to 1:1 scaling
            
            // Clearing 0x2000 before sending parameter 168 turns, for example, 0x2001 into 0x0001;
            // handleValueChange also writes 168 to flash.
            pwmInputCfg &= ~0x2000;
            handleValueChange((short)168, Integer.toString(pwmInputCfg));
            break;
            
        default:
            break;
        }
        
        if (MainApplication.progMgr.ampInUse.features.isBusClampingCapable() &&
            savedPwmMode != pwmMode) {
            handleValueChange((short)111, Integer.toString(pwmMode));
        }
        
        // clear the PWM input config bits when leaving these desired states
        if (savedFlashDesiredState == 23 ||
            savedFlashDesiredState == 33) {
            // Leaving states 23 or 33 clears bits 0x320, so for example 0x2321 becomes 0x2001.
            pwmInputCfg &= ~0x320;
            handleValueChange((short)168, Integer.toString(pwmInputCfg));      
        }
        
        // put in stepper configuration data
        if (savedThreePhaseStepperMode != threePhaseStepperMode) {
        	handleValueChange((short)86, backEmfValue);
        }
        
        // Parameter 182 is relabelled and re-ranged here: 100 to 10000 with default 1000 in state
        // 5, and 0 to 32767 with default 0 in every other state.
        if (flashDesiredState == 5) {
        	// set the valid range for the input frequency
        	MainApplication.progMgr.ampInUse.setParameterRange((short)182, 100.0, 10000.0);
        	// set the default to 1000
        	MainApplication.progMgr.ampInUse.changeParameterDefaultValue((short)182, "1000");
        	// change the deadband param name to input freq
        	MainApplication.progMgr.ampInUse.setParameterName((short)182, "PWM Input Frequency");
        } else {
        	// reset deadband range
        	MainApplication.progMgr.ampInUse.setParameterRange((short)182, 0.0, 32767.0);
        	// set the default deadband to 0
        	MainApplication.progMgr.ampInUse.changeParameterDefaultValue((short)182, "0");
        	MainApplication.progMgr.ampInUse.setParameterName((short)182, "PWM Deadband");
        }
    }
    
    /**
     * Called from initData before anything changes, so these strings reflect the units in force
     * when the wizard opened.
     */
    protected void getUnitDependentParams() {
    	// save unit dependent parameters so they can be restored after a units change
        velLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58, Unit.getVelocityUnits());
        velLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)54, Unit.getAccelDecelUnits());
        velLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)55, Unit.getAccelDecelUnits());
        velLoopFastStop = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)57, Unit.getAccelDecelUnits());
        velLoopTrackingWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)62, Unit.getVelocityUnits());            
        motorMaxVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, Unit.getVelocityUnits());

        trajVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203, Unit.getTrajectoryVelocityUnits());
        trajAcc = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)204, Unit.getTrajectoryAccelDecelUnits());
        trajDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)205, Unit.getTrajectoryAccelDecelUnits());
        trajAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)207, Unit.getTrajectoryAccelDecelUnits());
        
        savedHomeVelocityFast = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)195, Unit.getTrajectoryVelocityUnits());
        savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)196, Unit.getTrajectoryVelocityUnits());
        savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)197, Unit.getTrajectoryAccelDecelUnits());
        savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)198, Unit.getPositionUnits(true));
    }
    
    /**
     * Unit codes are captured before SetNewUnits, so the saved strings are sent labelled with the
     * units they were read in rather than converted to the new ones.
     */
    public void resetUnitDependentParams() {
    	final short velocityUnits = Unit.getVelocityUnits();
        final short accelDecelUnits = Unit.getAccelDecelUnits();
        final short trajVelocityUnits = Unit.getTrajectoryVelocityUnits();
        final short trajAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();

        // reset screen units to default values
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        MainApplication.mainFrame.setUpUnits();
   
        // put the original unit dependent values into the amp without converting
        if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
        	checkAndSendParamValue((short)195, savedHomeVelocityFast, trajVelocityUnits);
	        checkAndSendParamValue((short)196, savedHomeVelocitySlow, trajVelocityUnits);
	        checkAndSendParamValue((short)197, savedHomeAccelDecel, trajAccelDecelUnits);
	        checkAndSendParamValue((short)198, savedHomeOffset, Unit.getPositionUnits(true));
        }
        
        checkAndSendParamValue((short)77, motorMaxVel, velocityUnits);
    	checkAndSendParamValue((short)58, velLoopVel, velocityUnits);
    	checkAndSendParamValue((short)54, velLoopAccel, accelDecelUnits);
    	checkAndSendParamValue((short)55, velLoopDecel, accelDecelUnits);
    	checkAndSendParamValue((short)57, velLoopFastStop, accelDecelUnits);
    	
    	// The tracking window is restored only when its current value is not at its maximum.
    	final int maxVelTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue((short)62, (short)0));
    	final int velTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)62, (short)0));
        if (maxVelTrackingWindow != velTrackingWindow)
        	checkAndSendParamValue((short)62, velLoopTrackingWindow, velocityUnits);
        
        if (!MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
        	checkAndSendParamValue((short)77, motorMaxVel, velocityUnits);

        // restore trajectory values without conversion
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
        	checkAndSendParamValue((short)203, trajVel, trajVelocityUnits);
        	checkAndSendParamValue((short)204, trajAcc, trajAccelDecelUnits);
        	checkAndSendParamValue((short)205, trajDecel, trajAccelDecelUnits);
        	checkAndSendParamValue((short)207, trajAbortDecel, trajAccelDecelUnits);
        	checkAndSendParamValue((short)198, savedHomeOffset, Unit.getPositionUnits(true));
        }
        
        // One warning covers every value that failed validation during this restore.
        if (newValueSettingsError) {
	        final String warningMessage = new String(
	        		  "New settings require that all Velocity\n" +		
	        		  "and Acceleration parameters be confirmed.");
			CmeMsgBox.displayWarningDialog(this, warningMessage, "Parameter Warning");
        	newValueSettingsError = false;
        }
    }
    
    /**
     * A value that fails isValid is not sent and only sets newValueSettingsError.
     */
    private void checkAndSendParamValue(final short paramId, final String value, final short units) {
    	// only send values that are in range
    	if (MainApplication.progMgr.ampInUse.isValid(paramId, value, units)) {
    		sendParameter(paramId, value, units);
    	} else {
    		newValueSettingsError = true;
    	}
    }
    
   /**
    * Sends with unit code 0; when the send reports failure, the flash write is skipped as well.
    */
   protected void handleValueChange(final short paramId, final String newData) {
	    
        if (!sendParameter(paramId, newData, (short)0)) {
        	return;
        }

        // put parameter into flash if required
        if (isCopyToFlashNeeded(paramId))
        	writeParamToFlash(paramId);	
	}
	
   /**
    * Returns true only for the listed ids, so callers send every other id without a flash write.
    */
   protected boolean isCopyToFlashNeeded(final short paramId) {
	
	   // parameters that must also be written to flash
	   switch(paramId) {
	    case 26: // Camming origin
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
	    	return true;
	    default:
	    	return false;
	    }
	}
	
	
	/**
	 * Stepper amps only: four current-related parameters get their labels from the features
	 * object, which may have just changed.
	 */
	private void updateCurrentLoopNames() {
			MainApplication.progMgr.ampInUse.setParameterName((short)33, MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText());
			MainApplication.progMgr.ampInUse.setParameterName((short)34, MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText());
			MainApplication.progMgr.ampInUse.setParameterName((short)35, MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText());
			MainApplication.progMgr.ampInUse.setParameterName((short)174, MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText());
	}
	
    
	/**
	 * A gear ratio needs ratio-capable firmware, an active load encoder and a motor encoder other
	 * than 1, and is refused when both motor and load encoder are linear.
	 */
	public boolean isGearRatioEnabled() {
		if (MainApplication.progMgr.ampInUse.features.isFirmwareGearRationCapable() &&
		    isPositionEncoderSelectedAndNotPassive()) {
			if (motorEnc == 1)
				return false;
			if (isMotorLinear() && isLoadEncLinear())// if both motor and load encoders are linear no gear ratio allowed
				return false;
				
			return true;
		}
		
		return false;
	}

	/**
	 * Sends every setting the amp supports; parameters 64 and 36 go first and always, and only
	 * some of the others are also written to flash.
	 */
	protected void saveBasicSetupData() {
		// store the updated parameters in the amp
		sendParameter((short)64, Integer.toString(combinedMtrFamilyType), (short)0);
		sendParameter((short)36, Short.toString(flashDesiredState), (short)0);
    	if (isGearRatioEnabled())
    		sendParameter((short)88, Integer.toString(gearRatio), (short)0);
    	
    	if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
    		sendParameter((short)89, Short.toString(hallShift), (short)0);
    		writeParamToFlash((short)89);
    		sendParameter((short)69, Short.toString(mtrPoles), (short)57);
    	}
    	
    	if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
    		sendParameter((short)424, m_motorEncoderDownShift, (short)0);
    		sendParameter((short)425, m_loadEncoderDownShift, (short)0);
    		writeParamToFlash((short)424);
    		writeParamToFlash((short)425);
    	}

    	if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
    		sendParameter((short)103, m_analogEncoderShift, (short)0);
    	}
    	
    	if (motorEncoderOptionsCapable) {
	    	sendParameter((short)298, Integer.toString(motorEncoderOptions), (short)0);
	    	sendParameter((short)299, Integer.toString(positionEncoderOptions), (short)0);
    	}

    	if (mtrEncCapable) {
	    	sendParameter((short)96, Short.toString(motorEnc), (short)0);
	    	sendParameter((short)98, Integer.toString(motorEncCounts), (short)3);
	    	// The same units that initEncoderData used are reapplied, with decimals from
	    	// Unit.getDecimalPlacesForUnits; for example resolution and distance go out in their
	    	// own unit codes while encoderUnits itself goes last as parameter 97.
	    	final short encResUnits = Unit.getEncResUnits(encoderUnits);
	    	sendParameter((short)99, MyDouble.toString(mtrEncResolution, Unit.getDecimalPlacesForUnits(encResUnits)), encResUnits);
	    	sendParameter((short)100, MyDouble.toString(elecDistance, Unit.getDecimalPlacesForUnits(elecDistUnits)), elecDistUnits);
			sendParameter((short)97, Integer.toString(encoderUnits), (short)0);
    	}
    	
    	if (phaseModeCapable) {
        	sendParameter((short)178, Short.toString(phaseMode), (short)0);
        	writeParamToFlash((short)178);
        }
                
    	if (posEncCapable) {
	    	sendParameter((short)93, Short.toString(loadEncAndSettings), (short)0);
	    	sendParameter((short)91, Integer.toString(loadEncResolution), (short)0);
    	}
    	
    	if (hallCapable) {
    		sendParameter((short)80, Short.toString(hallType), (short)0);
    	}
    	
    	if (encOutCapable) {
    		sendParameter((short)90, Short.toString(encoderOutCfg), (short)0);
    		writeParamToFlash((short)90);
        }

    	// Stepper configuration is sent and flashed only for stepper hardware or three-phase
    	// stepper mode, the same cases in which initStepperData loaded it.
    	if (AmplifierConstants.isAmpStepper(hwType) || isThreePhaseStepperMode()) {
    		sendParameter((short)238, Short.toString(stepperConfig), (short)0);
    		writeParamToFlash((short)238);
    	}
        
        if (m_hallWiringValue != originalHallWiring) {
            sendParameter((short)82, m_hallWiringValue, (short)0);
            writeParamToFlash((short)82);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()) {
        	sendParameter((short)110, Short.toString(resolverCycles), (short)0);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable()) {
        	sendParameter((short)285, Integer.toString(encErrorFilter), (short)0);
    		writeParamToFlash((short)285);
        }
	}

	/**
	 * Keeps ampInUse.features in step with the values just sent so later screens and the mode
	 * lists read the new configuration.
	 */
	protected void updateFeatures() {
		// update the passive/active and rotary/linear flags in features class
    	if (posEncCapable)
    		MainApplication.progMgr.ampInUse.features.setPositionEncoderAndSettings(Short.toString(loadEncAndSettings));
    	
    	MainApplication.progMgr.ampInUse.features.setCombinedMotorFamilyType((short)combinedMtrFamilyType);
    	
    	if (phaseModeCapable)
    		MainApplication.progMgr.ampInUse.features.setPhaseModeFromBasicSetup(phaseMode);
    	
        if (mtrEncCapable)
        	MainApplication.progMgr.ampInUse.features.setMotorEncoder(motorEnc);
        
        if (motorEncoderOptionsCapable) {
        	MainApplication.progMgr.ampInUse.features.setMotorEncoderOptions(motorEncoderOptions);
        	MainApplication.progMgr.ampInUse.features.setPositionEncoderOptions(positionEncoderOptions);
        }
        
        if (hallCapable)
        	MainApplication.progMgr.ampInUse.features.setHallType(hallType);
        
        if (AmplifierConstants.isAmpStepper(hwType)) {
        	MainApplication.progMgr.ampInUse.features.setStepperMode(!servoMode);
        }
	}
	
	
    /**
     * Must run before currentPanel changes, because it removes whichever panel that field names.
     */
    private void removePanel() {
    	jPanel1.remove(currentPanel);
    }
    
    /**
     * The page takes the single GridBag cell at 0,0 of jPanel1, and pack resizes the dialog to it.
     */
    private void showPanel() {
        jPanel1.add(currentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        currentPanel.setVisible(true);
        pack();
        repaint();
    }
    
    /**
     * Wizard mode shows Next and Back for stepping; otherwise the same two buttons become file
     * loaders, with Next enabled only for amps that are servo tube capable.
     */
    private void setWizardMode(final boolean wizardMode) {
    	changeButton.setVisible(!wizardMode);
    	if (wizardMode) {
    		ccdNextButton.setEnabled(true);
    		ccdNextButton.setText("Next >");
    		ccdNextButton.setMnemonic('n');
    		ccxBackButton.setText("< Back");
    		ccxBackButton.setMnemonic('b');
    	} else {
	        // only enable if the amp is servo tube capable
    		ccdNextButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable());
    		ccdNextButton.setText("Load ccd File");
    		ccdNextButton.setMnemonic('s');
    		ccxBackButton.setText("Load ccx File");
    		ccxBackButton.setMnemonic('l');
    	}
    	
    	pack();// make sure panel size is correct
    }

    /**
     * For example 0x31 gives family 0x30 (48) and, through getMotorType, type 1.
     */
    public short getMotorFamily() {
        return (short)(combinedMtrFamilyType & 0x30);
    }
    
    
    /**
     * family is ORed in unmasked, so it must lie within 0x30; for example 0x11 with family 32
     * becomes 0x21, after which Hall type and phaseMode are reset for the new family.
     */
    public void setMotorFamily(final short family) {
        
    	combinedMtrFamilyType = (combinedMtrFamilyType & ~0x30) | family;
    	
    	// switch associated parameters that depend on the motor family
    	switch (family) {
    	case 16:
    		setHallType((short)0);
        	phaseMode = 4;
    		break;
    		
    	case 32:
    		setHallType((short)0);
    		
    		if (!AmplifierConstants.isAmpStepper(hwType))
    			phaseMode = 0;
    		else
    			phaseMode = 6;
    		break;
    		
    	default:
    		if (isThreePhaseStepperMode()) {
    			phaseMode = 0;
    		} else if (motorEnc == 1) {
    			phaseMode = 4;
    		} else {
        		phaseMode = 5;
    		}
    		break;
    	}

        // M-series hardware switches servo/stepper state on a family change, while other hardware
        // checks for three-phase stepper mode.
        if (AmplifierConstants.isAmpMseries(hwType)) {
        	checkForServoStepperChange();
        } else {
        	checkFor3PhaseStepperChange();
        }
    }

    
	/**
	 * type is ORed in unmasked, so only 0 or 1 keeps the family bits intact; for example 0x20 with
	 * type 1 becomes 0x21.
	 */
	public void setMotorType(final short type) {
		combinedMtrFamilyType = (combinedMtrFamilyType & ~1) | type;
	}
	
	public short getMotorType() {
		return (short)(combinedMtrFamilyType & 1);
	}
        
	public boolean isMotorLinear() {
		return (combinedMtrFamilyType & 1) == 1;
	}
	
	/**
	 * The linear bit is 0x10 normally and 0x2000 when the extended bit 0x1000 is set; so 0x0010
	 * and 0x3000 are linear, while 0x1010 is not.
	 */
	public boolean isLoadEncLinear() {
		int mask = 16;
		if ((loadEncAndSettings & 0x1000) == 4096) {
			mask = 8192;
		}
		return (loadEncAndSettings & mask) == mask;
	}
        
	/**
	 * Features are told first, since initOpmodeOptions reads them; phaseMode is then chosen by
	 * family, Halls and encoder, and the desired state is converted to match the new mode.
	 */
	public void setServoMode(final boolean mode) {
		servoMode = mode;
		MainApplication.progMgr.ampInUse.features.setStepperMode(!servoMode);
		// keep the feature class in sync with changes
		initOpmodeOptions();
		
		if (servoMode) {
			if (getMotorFamily() == 16)
				phaseMode = 4;
			else if (hallType == 1)
				phaseMode = 0;
			else if (AmplifierConstants.isMotorEncoderSmartSerial(getMotorEncoder()) &&
					 MainApplication.progMgr.ampInUse.features.isPhaseModeSupported((short)6) &&
					 MainApplication.progMgr.ampInUse.features.useEncoderBasedPhasingForStepper())
				phaseMode = 6;
			else
				phaseMode = 5;
    		
    		// Servo mode turns encoder correction off and puts back the Hall wiring read at start,
    		// undoing any flip from checkSetHallInput.
    		setEncoderCorrection(false); 

        		m_hallWiringValue = originalHallWiring;
		} else {
        	if (MainApplication.progMgr.ampInUse.features.isPhaseModeSupported((short)6) &&
   				MainApplication.progMgr.ampInUse.features.useEncoderBasedPhasingForStepper())
       			phaseMode = 6;
       		else {
       			phaseMode = 0;
       			checkSetHallInput();
       		}
		}
		
		resetStepnetDesiredState();
		resetPrevDesiredState();
	}

	/**
	 * When AmplifierConstants says this hardware and firmware need it, bit 4 of the wiring value
	 * is flipped, so "3" becomes "19"; m_hallWiringValue must parse as a short.
	 */
	private void checkSetHallInput() {
		if (AmplifierConstants.doesAmpRequireHallLineStateChange(hwType, MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getFirmwareVersionString()), m_hallWiringValue)) {
            m_hallWiringValue = String.valueOf(Short.parseShort(m_hallWiringValue) ^ 0x10);
        }
	}
	
	public boolean isServoMode() {
		return servoMode;
	}
	
	/**
	 * Moving away from family 32 leaves three-phase stepper mode and loads features for state 21;
	 * moving to family 32 enters it with no Halls, no motor encoder and no load encoder, and loads
	 * features for state 31.
	 */
	private void checkFor3PhaseStepperChange() {
		if (threePhaseStepperMode && getMotorFamily() != 32) {
			threePhaseStepperMode = false;
			setEncoderCorrection(false);
			backEmfValue = "1";
			motorEnc = 0;
			hallType = 1;
			changeFeaturesClass((short)21);
	    	// The cached feature flags are refreshed only on this branch, after the features
	    	// object was replaced.
	    	initAmpFeatureSet();
			
		} else if (!threePhaseStepperMode && getMotorFamily() == 32) {
			threePhaseStepperMode = true;
			setEncoderCorrection(false);
			backEmfValue = "0";
			motorEnc = 1;			
			hallType = 0;
			setPositionEnc((short)0);
			setEncOutMode((short)1);
			changeFeaturesClass((short)31);
			MainApplication.progMgr.ampInUse.features.setStepperMode(true);
		}
	}
	
	/**
	 * M-series only: family 32 means stepper mode with no encoders or Halls, any other family
	 * means servo mode with encoder 0 and digital Halls, and the panel list is rebuilt either way.
	 */
	private void checkForServoStepperChange() {
		if (getMotorFamily() == 32) {
			servoMode = false;
			setEncoderCorrection(false);
			backEmfValue = "0";
			motorEnc = 1;
			hallType = 0;
			setPositionEnc((short)0);
			MainApplication.progMgr.ampInUse.features.setStepperMode(true);
			panelList = getPanelList();
		} else {
			servoMode = true;
			setEncoderCorrection(false);
			backEmfValue = "1";
			motorEnc = 0;
			hallType = 1;
			MainApplication.progMgr.ampInUse.features.setStepperMode(false);		
			panelList = getPanelList();
		} 
	}
	
	/**
	 * Servo mode maps stepper states back by subtracting 10, so 33 becomes 23; stepper mode maps
	 * 22 to 33 and adds 10 to other servo states, falling back to the features default when the
	 * result is outside 31 to 40 or unavailable, so 20 gives 30 and then the default.
	 */
	private void resetStepnetDesiredState() {
		// keep the GUI and feature class in sync with changes
		opModeOptions = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();
		setupCmdOptions();
		
		if (servoMode) {
			if (flashDesiredState > 30) // require conversion here
				flashDesiredState -= 10;
		} else {
			if (flashDesiredState == 22) {
				flashDesiredState = 33;
				
			} else if (!AmplifierConstants.isDesiredStateStepperMode(flashDesiredState)){
				flashDesiredState += 10;
				
				// check if the new state is a legal stepnet mode
				if (flashDesiredState < 31 ||
					flashDesiredState > 40 ||
					!MainApplication.progMgr.ampInUse.features.isDesiredStateAvailable(flashDesiredState)) {
					flashDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();
				}
			}
		}
	}

	/**
	 * Saved after each servo/stepper conversion so the pages can compare against the state that
	 * was in force before the next change.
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
	 * Replaces ampInUse.features with one built for the given desired state and rebuilds panelList
	 * from it; flashDesiredState is set to that state as well.
	 */
	private void changeFeaturesClass(final short desiredState) {
		flashDesiredState = desiredState;
		final Features newFeatures = MainApplication.progMgr.getNewFeatures(MainApplication.progMgr.ampInUse.getNodeId(), desiredState);
		// the features class is restored on cancel
		MainApplication.progMgr.ampInUse.setFeatures(newFeatures);
		
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			MainApplication.progMgr.ampInUse.setAmpAndHwtypeInHashMap();
		
		panelList = getPanelList();
	}
	
	/**
	 * Puts back the features object captured in initData.
	 */
	private void restoreFeaturesClass() {
		MainApplication.progMgr.ampInUse.setFeatures(savedFeatures);
	}

	/**
	 * Dropping Halls while motorEnc is 6 falls back to 1, since 6 needs Halls; the phase mode is
	 * then recomputed from the new Hall type.
	 */
	public void setHallType(final short type) {
		hallType = type;
        
		// clear Hall velocity setting if hall type is changed to a type that does not support velocity
        if (hallType == 0 &&
            motorEnc == 6) {
            motorEnc = 1;
		}
        setupPhaseMode();
	}
	
	private void setupPhaseMode() {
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
	
	/**
	 * Three-phase stepper mode keeps its phase mode; encoder types in the list get 6, and other
	 * encoders get 4 for family 16 or 5 otherwise.
	 */
	private void setNoHallsPhaseMode() {
		if (isThreePhaseStepperMode())
			return;
		
		if (getMotorFamily() == 16 &&
			!MainApplication.progMgr.ampInUse.features.isCombinedFamilyTypeSupported()) {
			phaseMode = 4;
			return;
		}
		
		switch (motorEnc) {
		case 4:
		case 5:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 18:
		case 19:
		case 20:
		case 22:
		case 23:
			phaseMode = 6;
			break;
			
		default:
			if (getMotorFamily() == 16) {
				phaseMode = 4;	
			} else
				phaseMode = 5;	
		}
	}
	
	/**
	 * For example motorEnc 1, 5 or 6 give phase mode 1, type 4 gives 6, type 21 gives 2, and any
	 * other encoder gives 0.
	 */
	private void setDigitalHallsPhaseMode() {
		switch (motorEnc) {
		case 1:
		case 5:
		case 6:
        	phaseMode = 1;
    		break;
    		
    	case 4:
    		phaseMode = 6;
    		break;
			
		case 21:
			phaseMode = 2;
			break;
			
        default:
        	phaseMode = 0;
        	break;
        }
		
	}
	
	/**
	 * Encoders 0 and 3 give phase mode 3; every other encoder gives 6.
	 */
	private void setAnalogHallsPhaseMode() {
    		if (motorEnc == 0 ||
    			motorEnc == 3)
    			phaseMode = 3;
    		else
    			phaseMode = 6;
   }
	
	public short getHallType() {
		return hallType;
	}
	
	/**
	 * Halls are unavailable for family 16 and for motor encoders 8, 9, 10 and 21, even on
	 * Hall-capable amps.
	 */
	public boolean isHallsEnabled() {
		if (!MainApplication.progMgr.ampInUse.features.isAmpHallsCapable())
			return false;
		
		if (getMotorFamily() == 16 ||
			motorEnc == 8 || motorEnc == 9 ||
			motorEnc == 10 || motorEnc == 21)
			return false; 
		
		return true;
	}

	public short getHallShift() {
		return hallShift;
	}

	public void setHallShift(final short newVal) {
		hallShift = newVal;
	}

	public short getMtrPoles() {
		return mtrPoles;
	}
	
	public void setMtrPoles(final short newVal) {
		mtrPoles = newVal;
	}

	public double getElecDist() {
		return elecDistance;
	}
	
	public void setElecDist(final double newVal) {
		elecDistance = newVal;
	}
	
	public void setPhaseMode(final short mode) {
		phaseMode = mode;
	}
	
	public short getPhaseMode() {
		return phaseMode;
	}
	
	/**
	 * Needs sinusoidal support, a family other than 16, digital Halls and a real motor encoder,
	 * that is not 1 or 6.
	 */
	public boolean isSinusoidalEnabled() {
		if (!(MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable() && 
			  getMotorFamily() != 16 &&
			  hallType == 1 &&
			  !isMotorEncoderNone()))
			return false;
		
		return true;
	}
	
	/**
	 * Selected when phaseMode is 0, or by default whenever a real motor encoder is present,
	 * regardless of phaseMode.
	 */
	public boolean isSinusoidalSelected() {
		if (!(MainApplication.progMgr.ampInUse.features.isAmpSinusoidalCapable() && 
			  getMotorFamily() != 16))
			return false;
		
		if (phaseMode == 0)
			return true;
		
		// a motor encoder picks sinusoidal by default
		 if (motorEnc != 1 &&
		 	 motorEnc != 6) {
			return true;
		 }
		
		return false;
	}
	
	/**
	 * Same pattern as isSinusoidalEnabled, but it excludes desired state 5 and needs no motor
	 * encoder.
	 */
	public boolean isTrapEnabled() {
		if (!(MainApplication.progMgr.ampInUse.features.isAmpTrapCapable() &&
			 getMotorFamily() != 16 &&
		 	 hallType == 1 &&
		 	 flashDesiredState != 5))
			return false;
		
		return true;
	}
	
	/**
	 * phaseMode 7 means the estimated-sine choice and wins; phaseMode 1, or no real motor encoder,
	 * selects this option.
	 */
	public boolean isTrapSelected() {
		
		if (!isTrapEnabled())
			return false;
		
		if (phaseMode == 7)
			return false;
		
		if (phaseMode == 1)
			return true;

		// a motor encoder can be trapezoidal, but picks sinusoidal by default
		 if (motorEnc == 1 ||
		 	 motorEnc == 6) {
			return true;
		 }
		
		return false;
	}
	
	/**
	 * Same conditions as isTrapEnabled but with the estimated-sine capability.
	 */
	public boolean isEstSineEnabled() {
		if (!(MainApplication.progMgr.ampInUse.features.isAmpEstimatedSineCapable() &&
			 getMotorFamily() != 16 &&
		 	 hallType == 1 &&
		 	 flashDesiredState != 5))
			return false;
		
		return true;
	}
	
	public boolean isEstSineSelected() {
		if (!isEstSineEnabled())
			return false;
	
		if (phaseMode == 7)
			return true;
		
		return false;
	}
	
	/**
	 * The flag goes into bit 0 or bit 1 of stepperConfig depending on oldEncCorrectionUsed; for
	 * example 0x6 with the new mechanism and false becomes 0x4.
	 */
	public void setEncoderCorrection(final boolean ec) {
    	encoderCorrection = ec;
    	
    	if (oldEncCorrectionUsed) {
	    	stepperConfig &= ~1;
	    	if (encoderCorrection)
	    		stepperConfig |= 1;
    	} else {
    		stepperConfig &= ~2;
    		if (encoderCorrection)
	    		stepperConfig |= 2;
    	}
    	
	}

    public boolean isEncoderCorrectionSet() {
    	return encoderCorrection;
	}
    
    public short getResolverCycles() {
    	return resolverCycles;
    }

    public void setResolverCycles(final short cycles) {
    	resolverCycles = cycles;
    }
    
    public void setMotorEncoder(final short enc) {
		motorEnc = enc;
                
        setupPhaseMode();
	}
    
    /**
     * Encoder values 1 and 6 count as no motor encoder.
     */
    public boolean isMotorEncoderNone() {
    	if (motorEnc == 1 ||
    		motorEnc == 6)
    		return true;
    	
    	return false;
    }

    /**
     * Servo mode needs servo capability, a real motor encoder and no three-phase stepper mode, and
     * is refused when a dual-feedback amp already has a load encoder.
     */
    public boolean isServoModeEnabled() {
    	if (!MainApplication.progMgr.ampInUse.features.isAmpServoModeCapable())
    		return false;
    	
    	if (isMotorEncoderNone())
    		return false;
    	
    	if (isThreePhaseStepperMode())
    		return false;
    	
    	if (!isMotorEncoderNone() &&
    		MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable() &&
    		getLoadEnc() != 0)
    		return false;
    	
    	return true;
    }

    /**
     * Without dual feedback a real motor encoder is enough; with dual feedback a load encoder must
     * not be selected as well.
     */
    public boolean isEncoderCorrectionEnabled() {
    	if (!MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable())
    		return false;
    	
    	if (!MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
    		if (!isMotorEncoderNone())
    			return true;
    		
    		return false;
    	}
    	
    	if (getLoadEnc() != 0)
    		return false;
    	
    	if (isMotorEncoderNone())
    		return false;
    	
    	return true;
    }

    public boolean isHallCorrectionSet() {
    	return phaseMode == 0;
    }

    /**
     * Turning correction off sets phase mode 2, not the previous value.
     */
    public void setHallCorrection(final boolean hallCorrection) {
    	if (hallCorrection)
    		phaseMode = 0;
    	else
    		phaseMode = 2;
    }

    /**
     * The longer label applies when the desired state is position or CAN and no load encoder is
     * selected.
     */
    public String getHallVelText() {
    	if (AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) && getLoadEnc() == 0)
    		return "Use Halls for Velocity and Position";
    	
    	return "Use Halls for Velocity";
    }

    /**
     * motorEnc 1 gives false and 6 gives true; the amp must support Hall velocity or Hall
     * position.
     */
    public boolean isHallVelocitySelected() {
    	if (!hallVelCapable && !hallPosCapable)
    		return false;
    	
    	if (motorEnc == 1)
    		return false;
    	
    	if (motorEnc == 6)
    		return true;
    	
    	if (AmplifierConstants.isDesiredStatePositionOrCAN(flashDesiredState) &&
    		isMotorEncoderNone() &&
    		getLoadEnc() == 0)
    		return true;
    	
    	return false;
    }

    /**
     * Needs a non-current desired state, Hall velocity support, digital Halls and no real motor
     * encoder.
     */
    public boolean isHallVelocityEnabled() {
    	if (AmplifierConstants.isDesiredStateCurrent(flashDesiredState))
    		return false;
    	
    	if (hallVelCapable && hallType == 1 && isMotorEncoderNone())
    		return true;
    	
    	return false;
    }

    public void setHallVelocity() {
    	motorEnc = 6;
    }

    /**
     * Needs no real motor encoder, back-EMF support and a non-current desired state.
     */
    public boolean isBackEmfVelocityEnabled() {
    	if (!isMotorEncoderNone())
    		return false;
    	
    	if (!backEmfCapable)
    		return false;
    	
    	if (AmplifierConstants.isDesiredStateCurrent(flashDesiredState))
    		return false;
    	
    	return true;
    }

    /**
     * Back-EMF velocity is represented by motor encoder value 1.
     */
    public boolean isBackEmfVelSelected() {
    	if (!backEmfCapable)
    		return false;
    	
    	if (motorEnc != 1)
    		return false;
    	
    	return true;
    }

    public void setBackEmfVelocity() {
    	motorEnc = 1;
    }

    public String[] getOpmodeOptions() {
    	return opModeOptions;
    }

    /**
     * Case-insensitive match against the current operating mode list.
     */
    public boolean isOpmodeAvailable(final String opmode) {
    	for (int i = 0; i < opModeOptions.length; ++i) {
    		if (opModeOptions[i].compareToIgnoreCase(opmode) == 0)
    			return true;
    	}
    	
    	return false;
    }

    /**
     * Any mode other than Current or Velocity gets the position list; asking for Current first
     * trims the current list for UV command availability.
     */
    public String[] getCmdSrcOptions(final String opMode) {
    	if (opMode.compareToIgnoreCase("Current") == 0) {
    		updateCurrentCmdSrc();
    		return currCmdOptions;
    	}
    	
    	if (opMode.compareToIgnoreCase("Velocity") == 0)
    		return velCmdOptions;
    	
    	return posCmdOptions;
    }

    /**
     * Changes currCmdOptions in place, so a removed "UV Command" comes back only when
     * setupCmdOptions rebuilds the list.
     */
    private void updateCurrentCmdSrc() {
    	if (!isUvPwmCmdAvailable())
    		removeUvCmdFromList();
    	
    	if (isOnlyUvCmdAvailable())
    		currCmdOptions = new String[] {"UV Command"};
    }

    /**
     * Type 803 hardware never limits the list; otherwise family 48 with no Halls and no real motor
     * encoder leaves only the UV command.
     */
    private boolean isOnlyUvCmdAvailable() {
    	if (AmplifierConstants.isAmpType803(MainApplication.progMgr.ampInUse.getHardwareType()))
    		return false;
    	
    	if (getMotorFamily() == 48 && hallType == 0 && isMotorEncoderNone())
    		return true;
    	
    	return false;
    }

    /**
     * Removes the first "UV Command" entry and rebuilds the array at the new length.
     */
    private void removeUvCmdFromList() {
    	final ArrayList<String> items = new ArrayList<String>();
    	for (int i = 0; i < currCmdOptions.length; ++i)
    		items.add(currCmdOptions[i]);
    	
    	items.remove("UV Command");
    	currCmdOptions = new String[items.size()];
    	for (int i = 0; i < items.size(); ++i)
    		currCmdOptions[i] = (String)items.get(i);
    }

    /**
     * UV command needs no Halls, no real motor encoder and no load encoder, and never applies to
     * family 16.
     */
    private boolean isUvPwmCmdAvailable() {
    	if (getMotorFamily() == 16)
    		return false;
    	
    	if (hallType == 0 && isMotorEncoderNone() && getLoadEnc() == 0)
    		return true;
    	
    	return false;
    }

    public void setFlashDesiredState(final short state) {
    	flashDesiredState = state;
    }

    public short getFlashDesiredState() {
    	return flashDesiredState;
    }
    
    public void setMotorEncResolution(final double res) {
    	mtrEncResolution = res;
    }
    
    public double getMotorEncResolution() {
    	return mtrEncResolution;
    }
    
    public int getMotorEncCounts() {
    	return motorEncCounts;
    }
    
    public void setMotorEncCounts(final int counts) {
    	motorEncCounts = counts;
    }
    
    public void setLoadEncResolution(final int counts) {
    	loadEncResolution = counts;
    }
    
    /**
     * Micrometers are scaled by 10000 and rounded; for example "1.25" is stored as 12500.
     */
    public void setLoadEncResolutionLinear(String micrometers) {
    	double val = MyDouble.parseDouble(micrometers);
    	val *= 10000.0;
    	setLoadEncResolution((int)Math.round(val));
    }
    
    public int getLoadEncResolution() {
    	return loadEncResolution;
    }
    
    /**
     * Reverses the scaling with four decimals; for example 12500 gives "1.2500".
     */
    public String getLoadEncResolutionLinear() {
       double res = getLoadEncResolution() * 1.0;
       res = res/10000.0;
       return MyDouble.toString(res, 4);
    }
    
    public short getMotorEncoder() {
    	return motorEnc;
    }
    
    public int getLoadEncoderOptions() {
    	return positionEncoderOptions;
    }
    
    public void setLoadEncoderOptions(final int opt) {
    	positionEncoderOptions = opt;
    }
    
    public int getMotorEncoderOptions() {
    	return motorEncoderOptions;
    }
    
    public void setMotorEncoderOptions(final int opt) {
    	motorEncoderOptions = opt;
    }
    
    public String getAnalogEncShift() {
    	return m_analogEncoderShift;
    }
    
    public void setAnalogEncShift(final String newValue) {
        m_analogEncoderShift = newValue;
    }
    
    public String getMotorEncDownshift() {
    	return m_motorEncoderDownShift;
    }
    
    public void setMotorEncDownshift(final String newValue) {
        m_motorEncoderDownShift = newValue;
    }
    
    public String getLoadEncDownshift() {
    	return m_loadEncoderDownShift;
    }
    
    public void setLoadEncDownshift(final String newValue) {
        m_loadEncoderDownShift = newValue;
    }
    
    public void setEncoderUnits(final short units) {
    	encoderUnits = units;
    }
    
    public short getEncoderUnits() {
    	return encoderUnits;
    }
    
    public void setElecDistUnits(final short u) {
    	elecDistUnits = u;
    }

    public int getGearRatio() {
    	return gearRatio;
    }
    
    public void setGearRatio(final int u) {
    	gearRatio = u;
    }
    
    public int getEncErrorFilter() {
    	return encErrorFilter;
    }

    public void setEncErrorFilter(final int f) {
    	encErrorFilter = f;
    }
    
    public short getElecDistUnits() {
    	return elecDistUnits;
    }

	/**
	 * Only the bits in the type mask are replaced, so enc must fit inside that mask or it will
	 * overwrite the rotary/linear, passive or extended bits.
	 */
	public void setPositionEnc(final short enc) {
		final short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | enc);
	}

	public short getPositionEncAndSettings() {
		return loadEncAndSettings;
	}

	/**
	 * When motor or load encoder type 3 is in use and the top two bits of the PWM input
	 * configuration equal 0x4000, both are cleared; for example 0x4005 becomes 0x0005.
	 */
	public void checkPwmInputCFGConflict() {
		if ((getLoadEnc() == 3 || getMotorEncoder() == 3) &&
			(getPwmInputCfg() & 0xC000) == 16384) {
			setPwmInputCfg((short)((getPwmInputCfg() & 0x3FFF) | 0));
		}
	}

	/**
	 * The mask depends on the extended-encoding bit, so the same short can give a different type
	 * once setPositionEncoderExtendedOption changes that bit.
	 */
	public short getLoadEnc() {
		final short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		return (short)(loadEncAndSettings & mask);
	}

	/**
	 * type must lie inside the rotary/linear mask, like enc in setPositionEnc.
	 */
	public void setPositionEncRotaryLinear(final short type) {
		final short mask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | type);
	}

	public short getPositionEncRotaryLinear() {
		final short mask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		return (short)(loadEncAndSettings & mask);
	}

	/**
	 * Sets or clears every bit of the passive mask together.
	 */
	public void setPassiveMode(final boolean passive) {
		final short mask = AmplifierConstants.getPositionActivePassiveMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		if (passive)
			loadEncAndSettings = (short)((loadEncAndSettings & ~mask) | mask);
		else
			loadEncAndSettings &= ~mask;
	}

	public boolean isPassiveMode() {
		final short mask = AmplifierConstants.getPositionActivePassiveMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(loadEncAndSettings));
		if ((loadEncAndSettings & mask) == mask)
			return true;
		
		return false;
	}

	/**
	 * Changes which masks every other load encoder accessor uses, so the existing bits are read
	 * differently afterwards.
	 */
	public void setPositionEncoderExtendedOption(final boolean extended) {
		if (extended)
			loadEncAndSettings |= 0x1000;
		else
			loadEncAndSettings &= ~0x1000;
	}

	/**
	 * True only for a selected load encoder that is not passive; gear ratio, position availability
	 * and the filter page all depend on it.
	 */
	private boolean isPositionEncoderSelectedAndNotPassive() {
		return getLoadEnc() != 0 && !isPassiveMode();
	}
    
	public boolean isMotorEncCapable() {
		return mtrEncCapable;
	}
	
	public boolean isPosEncEnabled() {
		if (!posEncCapable)
			return false;
		
		return true;
	}
	
	/**
	 * cfg must be 0 to 3; for example 0x0302 with mode 1 becomes 0x0301.
	 */
	public void setEncOutMode(final short cfg) {
		encoderOutCfg = (short)((encoderOutCfg & ~0x03) | cfg);
	}
	
	public short getEncOutMode() {
		return (short)(encoderOutCfg & 0x03);
	}
	
	/**
	 * For example divide 3 turns 0x0001 into 0x0301; values above 15 are not masked and reach bit
	 * 12 and above.
	 */
	public void setEncOutDivide(final int divide) {
		encoderOutCfg = (short)((encoderOutCfg & ~0x0F00) | (divide << 8));
	}
	
	public int getEncOutDivide() {
		return ((encoderOutCfg & 0x0F00) >> 8);
	}
	
	/**
	 * Type 3 always uses the port; the other listed types use it only when their own option bit is
	 * set, checked for the motor encoder first and then for the load encoder.
	 */
	public boolean isMotorOrLoadFeedbackOnSecondaryMultimodePort() {
		switch(motorEnc) {
		case 3:
			return true;
		case 11:
			if ((motorEncoderOptions & 0x20000) == 0x20000)
				return true;
			break;
		case 12:
			if ((motorEncoderOptions & 0x2000000) == 0x2000000)
				return true;
			break;
		case 13:
			if ((motorEncoderOptions & 0x10000000) == 0x10000000)
				return true;
			break;
		case 14:
			if ((motorEncoderOptions & 0x20000000) == 0x20000000)
				return true;
			break;
		case 18:
			if ((motorEncoderOptions & 0x10000000) == 0x10000000)
				return true;
			break;
		case 19:
			if ((motorEncoderOptions & 0x200) == 0x200)
				return true;
			break;
		case 21:
			if ((motorEncoderOptions & 0x10) == 0x10)
				return true;
			break;
		case 22:
			if ((motorEncoderOptions & 2) == 2)
				return true;
			break;
		case 23:
			if ((motorEncoderOptions & 1) == 1)
				return true;
			break;
		default:
			break;
		}
		
		switch(getLoadEnc()) {
		case 3:
			return true;
		case 13:
			if ((positionEncoderOptions & 0x10000000) == 0x10000000)
				return true;
			break;
		case 11:
			if ((positionEncoderOptions & 0x20000) == 0x20000)
				return true;
			break;
		case 19:
			if ((positionEncoderOptions & 0x200) == 0x200)
				return true;
			break;
		case 12:
			if ((positionEncoderOptions & 0x2000000) == 0x2000000)
				return true;
			break;
		case 14:
			if ((positionEncoderOptions & 0x20000000) == 0x20000000)
				return true;
			break;
		case 18:
			if ((positionEncoderOptions & 0x10000000) == 0x10000000)
				return true;
			break;
		case 21:
			if ((positionEncoderOptions & 0x10) == 0x10)
				return true;
			break;
		case 22:
			if ((positionEncoderOptions & 2) == 2)
				return true;
			break;
		case 23:
			if ((positionEncoderOptions & 1) == 1)
				return true;
			break;
		default:
			break;
		}

		return false;
	}
	
	/**
	 * Output configuration is locked when an encoder uses the multi-mode port or the digital
	 * inputs already use it through pwmInputCfg.
	 */
	public boolean isEncOutCfgLocked() {
		if (isMotorOrLoadFeedbackOnSecondaryMultimodePort()) // if motor or load encoder is on the multi mode port it can't be setup for encoder output
			return true;
		
		if (MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Forces a mode the current feedback allows: 0 when output is unsupported or on hardware 513
	 * and 515, 1 when the multi-mode port is taken, otherwise a choice by motor and load encoder
	 * type.
	 */
	public void setupEncOutConfig() {
		
		//if amp doesn't support enc data out return none for the configuration
		if (!MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable()) {
			setEncOutMode((short)0);
			return;
		}
		

		final short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
		if (hwType == 515 || 
			hwType == 513) {
			setEncOutMode((short)0);
			return;
		}
		
       
		// if this port is being used then limit the mode being set to differential port
		if (MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(pwmInputCfg)) {
			setEncOutMode((short)1);
			return;
		}
		
		// check for differential 
		if (isMotorOrLoadFeedbackOnSecondaryMultimodePort()) {
			setEncOutMode((short)1);
			return;
		}
		
		// switch config based on primary feedback
		short encOutMode = getEncOutMode();
		
        // For example motorEnc 1 with no load encoder forces mode 1; with load type 1 any mode
        // other than 1 or 3 becomes 3; with other load types anything but 0 or 1 becomes 0.
        switch (motorEnc) {
    	case 0:
    		if ((getLoadEnc() == 2 || getLoadEnc() == 17) &&
    			encOutMode != 0 &&
    			encOutMode != 1 &&
    			encOutMode != 3)
    			setEncOutMode((short)0);
    		
    		if (getLoadEnc() == 0 &&
    			encOutMode != 0 &&
    			encOutMode != 1 &&
    			encOutMode != 2)
    			setEncOutMode((short)0);
         	break;
         	
    	case 1:
    		if (getLoadEnc() == 0) {
    			setEncOutMode((short)1);
    			break;
    		}
    		
    		if (getLoadEnc() == 1) {
        		if (encOutMode != 3 &&
        			encOutMode != 1)
        			setEncOutMode((short)3);
        		break;
    		}
    		
    		if (encOutMode != 0 &&
    			encOutMode != 1)
    			setEncOutMode((short)0);
    		break;
    		
    	// Encoder types in this group allow modes 0 to 2 with load type 1, and only 1 or 2 with no
    	// load encoder, where anything else becomes 2.
    	case 2:
    	case 4:
    	case 5:
    	case 6:
    	case 7:
    	case 17:
    		if (getLoadEnc() == 1 &&
    			encOutMode != 0 &&
    			encOutMode != 1 &&
    			encOutMode != 2)
    			setEncOutMode((short)0);
    		
    		if (getLoadEnc() == 0 &&
    			encOutMode != 1 &&
    			encOutMode != 2)
    			setEncOutMode((short)2);
    		break;
    		
    	default:
    		break;
    	}
	}
	
	/**
	 * The label comes from AmplifierConstants for the low two bits.
	 */
	public String getEncOutConfigString() {
		return AmplifierConstants.getEncOutModeString(getEncOutMode());
	}
	
	// Depending on the motor encoder type the encoder output can be one of the following modes
	public String [] getEncOutOptions() {
		final short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        switch (hwType) {
		case 513:
		case 515:
			return new String[] {
                    "Buffered Primary Feedback"
                };
		default:
			if (hwType == 929) {
				return new String [] {
	                "Differential Input"
	            };
			}			
			break;
		}
       	
		final ArrayList<String> options = new ArrayList<String>();
		
		if (motorEnc == 0 ||
			getLoadEnc() == 1)
            options.add("Buffered Primary Feedback");

        options.add("Differential Input");

        if (!MainApplication.progMgr.ampInUse.features.isAmpMultiModeEmulatedEncoderOutputCapable()) {
			return (String[])options.toArray(new String[0]);
		}

    		if (AmplifierConstants.isEncoderAnalogType(motorEnc, motorEncoderOptions) ||
    			AmplifierConstants.isEncoderNonInterpolatedAnalogType(motorEnc)) {
    			options.add("Emulated Motor Feedback");
    		} else if (AmplifierConstants.isMotorEncoderSmartSerial(motorEnc) &&
    				MainApplication.progMgr.ampInUse.features.isSerialEncoderEmulationSupported()) {
    			options.add("Emulated Motor Feedback");
    		} else if (motorEnc == 6 &&
    					MainApplication.progMgr.ampInUse.features.isHallsEmulationSupported()) {
    			options.add("Emulated Motor Feedback");
    		} else if (motorEnc == 0)
    			options.add("Emulated Motor Feedback");
    		
    		if (AmplifierConstants.isEncoderAnalogType(getLoadEnc()) ||
    			AmplifierConstants.isEncoderNonInterpolatedAnalogType(getLoadEnc())) {
    			options.add("Emulated Load Feedback");
    		} else if (AmplifierConstants.isLoadEncoderSmartSerial(getLoadEnc()) &&
    					MainApplication.progMgr.ampInUse.features.isSerialEncoderEmulationSupported()) {
    			options.add("Emulated Load Feedback");
    		} else if (getLoadEnc() == 1)
    			options.add("Emulated Load Feedback");
    		 		  
    	return (String[])options.toArray(new String[0]);		
	}
    
    public void setPwmInputCfg(final short cfg) {
        pwmInputCfg = cfg;
    }
    
    
	public short getPwmInputCfg() {
        return pwmInputCfg;
    }
	
	public short getPullUpResistor() {
		return digitalPullUps;
	}
    public void setPullUpResistor(final short cfg) {
        digitalPullUps = cfg;
    }
    public void setIOoptions(final int opt)
    {
        m_ioOptions = opt;
    }

    
    /**
     * The superclass handles the command first; only completion of parameter 149 after a finish
     * (okToClose) notifies observers, restores the unit values and closes the dialog.
     */
    @Override
    protected void handleCommandComplete (final CommCommand cmd) {
        super.handleCommandComplete(cmd);
        
        if (cmd.getParameterId() == 149 &&
        	okToClose) {
	    	basicSetupChanged.notifyObservers(Short.valueOf(basicSetupChanges));
        	resetUnitDependentParams();
        	dispose();
        }
    }
     
    /**
     * Observers receive the basicSetupChanges bits as a Short when the wizard finishes, or when
     * cancel restores a zero desired state.
     */
    public Observable basicSetupChangeObservable() {
    	return basicSetupChanged;
    }
    
    // subclass to allow direct access to setChanged()
    protected class BasicSetupChangeNotifier extends Observable {
    	/**
    	 * Observable.notifyObservers does nothing unless setChanged was called first, and
    	 * setChanged is protected, so this override calls it on every notification.
    	 */
    	@Override
    	public void notifyObservers(final Object e) {
    		setChanged();
    		super.notifyObservers(e);
    	}
    }
    
    /**
     * The old panel is removed first; with motorEnc 1 the method returns after that, and
     * mtrEncPanel still refers to the removed panel.
     */
    protected void setMotorEncPanel() {
    	// remove previously added motor encoder panel if it exists
    	if (mtrEncPanel != null)
    		currentPanel.remove(mtrEncPanel);
    	
    	// no panel when there is no motor encoder
    	if (motorEnc == 1)
    		return;
    	
        // The panel class follows the encoder type and, for several types, whether the motor is
        // linear; any type not listed gets EncoderUnsupportedPanel.
        switch (motorEnc) {
        case 0:
        case 3:
        case 8:
        case 9:
        	if (isMotorLinear())
	        	mtrEncPanel = new EncIncrementalLinearPanel(this, true);
	        else
	        	mtrEncPanel = new EncIncrementalRotaryPanel(this, true);
            break;
        	
        case 2:
        case 7:
        	if (isMotorLinear())
        		mtrEncPanel = new EncoderAnalogLinearPanel(this, true);
        	else
        		mtrEncPanel = new EncoderAnalogRotaryPanel(this, true);
        	break;
        	
        case 4:
        	if (hallType == 2) {
        		if (isMotorLinear())
        			mtrEncPanel = new EncoderAnalogHalls(this, true);
        		else
        			mtrEncPanel = new EncoderResolverPanel(this, true);
        	} else {
        		if (isMotorLinear())
	        		mtrEncPanel = new EncoderAnalogLinearPanel(this, true);
    	       	else
	        		mtrEncPanel = new EncoderAnalogRotaryPanel(this, true);
        	}
        	
        	break;
        	
        case 5:
        	mtrEncPanel = new EncoderResolverPanel(this, true);
			break;
        	
        case 6:
        	if (isMotorLinear())
	        	mtrEncPanel = new EncoderHallVelLinearPanel(this, true);
	        else
	        	mtrEncPanel = new EncoderHallVelRotaryPanel(this, true);
            break;
            
        case 11:
        	mtrEncPanel = new EncoderEndatPanel(this, true);
            break;
            
        case 12:
        	mtrEncPanel = new EncoderSSIPanel(this, true);
            break;
            
        case 13:
        	if (isMotorLinear()) {
        		mtrEncPanel = new EncoderBissPanel(this, true);
        	} else {
        		mtrEncPanel = new EncoderBissPanel(this, true);
        	}
        	break;
          
        case 14:
        	mtrEncPanel = getType14Panel(true);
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
            
        case 22:
        	mtrEncPanel = new EncoderSankyoRotaryPanel(this, true);
            break;
            
        case 23:
        	mtrEncPanel = new EncoderMitsubishiRotaryPanel(this, true);
            break;
            
        default:
            mtrEncPanel = new EncoderUnsupportedPanel(this, true);
            break;
        }
        
        mtrEncPanel.setTitle("Motor Feedback");
        currentPanel.add(mtrEncPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        mtrEncPanel.setVisible(true);
    }
    
    /**
     * Both old sub-panels are removed before the type check, so a load type of 0 leaves the page
     * empty.
     */
    protected void setLoadEncPanel() {
    	 // remove previously added load encoder panel if it exists
    	if (loadEncPanel != null)
    		currentPanel.remove(loadEncPanel);
    	    	
    	//remove previously added ratio panel if it exists
    	if (ratioPanel != null)
    		currentPanel.remove(ratioPanel);
    	
    	final short loadEncType = getLoadEnc();
    	if (loadEncType == 0)
    		return;
    	
    	final boolean linear = isLoadEncLinear();
    	
        switch (loadEncType) {
        case 1:
        case 3:
        case 8:
        case 9:
        	if (linear)
	        	loadEncPanel = new EncIncrementalLinearPanel(this, false);
	        else
	        	loadEncPanel = new EncIncrementalRotaryPanel(this, false);
            break;
        
        case 2:
        	if (linear)
        		loadEncPanel = new EncoderAnalogLinearPanel(this, false);
        	else
        		loadEncPanel = new EncoderAnalogRotaryPanel(this, false);
        	break;
        	
        case 4:
        	loadEncPanel = new EncoderAnalogLinearPanel(this, false);
        	break;
        	
        case 5:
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
        	
        default:
        	loadEncPanel = new EncoderUnsupportedPanel(this, false);
            break;
        }
        
        loadEncPanel.setTitle("Load Feedback");
        currentPanel.add(loadEncPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        loadEncPanel.setVisible(true);
        
        // add ratio panel if the amp supports gear ratio
        if (isGearRatioEnabled()) {
        	ratioPanel = new EncRatioPanel(this, false);
        	currentPanel.add(ratioPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        	ratioPanel.setVisible(true);
        }
    }
    
    /**
     * The subtype sits in bits 24 to 27 of the relevant options; for example 0x03000000 gives 3,
     * and every other subtype, including 0, falls to the second panel class.
     */
    protected BasicSetupEncResPanel getType14Panel(final boolean motorEncoder) {
    	int subType = 0;
		if (motorEncoder)
			subType = motorEncoderOptions & 0xF000000;
		else
			subType = positionEncoderOptions & 0xF000000;
		
		if (subType >> 24 == 3) {
			return new EncoderPanasonicA4IncRotaryPanel(this, motorEncoder);
		} else {
			return new EncoderNikonAFormatRotaryPanel(this, motorEncoder);
		}
    }
    
	/**
	 * Encoder type 16 on either the motor or the load side removes the analog command sources.
	 */
	protected boolean isAnaCmdSrcAvailable() {
    	if (motorEnc != 16 &&
    		getLoadEnc() != 16)
    		return true;
		
		return false;
	}
    
    protected void setUVComdConfig(final int cfg) {
		UVCmdConfig = cfg;
	}
	
	protected int getUVComdConfig() {
		return UVCmdConfig;
	}
    
	/**
	 * The main frame performs the restore and the dialog then closes; Back on step 0 calls this.
	 */
	private void restoreAmpFromDisk() {
		MainApplication.mainFrame.restoreAmpFromDisk();
		this.dispose();
	}
	
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        changeButton = new JButton();
        ccdNextButton = new JButton();
        ccxBackButton = new JButton();
        jPanel1 = new JPanel();

        // Closing the window disposes of it, and dispose removes the command observer.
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

        // These two buttons start with the file-loading labels, the same state
        // setWizardMode(false) sets when Back returns to step 0.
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
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ccxBackButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ccdNextButton)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        // Every page is placed into this fixed-size GridBag panel by showPanel.
        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel1.setMinimumSize(new Dimension(500, 398));
        jPanel1.setPreferredSize(new Dimension(500, 398));
        jPanel1.setLayout(new GridBagLayout());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 511, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE)
                .add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        setSize(new Dimension(516, 655));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On step 0 this button loads a file instead; returning to step 0 switches back to file mode
     * and rebuilds panelList from the current settings.
     */
    private void ccxBackButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ccxBackButtonActionPerformed
    	if (currentStep == 0) {
    		restoreAmpFromDisk();
    		return;
    	}
    	
    	removePanel();
    	setNextStep(decrement);
    	showPanel();
    	if (currentStep == 0) {
    		// back on the first page, return to the file loading mode
            setWizardMode(false);
            panelList = getPanelList(); 
    	}
    	
    }//GEN-LAST:event_ccxBackButtonActionPerformed

    /**
     * On step 0 this button hands off to the main frame's drive configuration and closes; on step
     * 2 the servo feedback page must approve its settings before the wizard advances.
     */
    private void ccdNextButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ccdNextButtonActionPerformed
    	if (currentStep == 0) {
    		MainApplication.mainFrame.handleDriveCfg((byte)1);
    		dispose();
    	}
    	
    	if (currentStep == 2 && 
    	    currentPanel.getName().compareToIgnoreCase("BasicSetupServoFeedbk2") == 0) {
    		boolean valid = ((BasicSetupServoFeedbk2)panelList[2]).isFeedbackSetupValid();
    		if (!valid)
    			return;
    	}

    	removePanel();
	   	setNextStep(increment);
	   	showPanel();
    }//GEN-LAST:event_ccdNextButtonActionPerformed

    /**
     * Switches the buttons to stepping and moves from the settings page to step 1, through the
     * same skip logic as Next.
     */
    private void changeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeButtonActionPerformed
    	setWizardMode(true);
    	removePanel();
    	setNextStep(increment);
    	showPanel();
    }//GEN-LAST:event_changeButtonActionPerformed

    /**
     * Puts back what the wizard changed: the default desired state when the amp started with none,
     * the host state, the brake values, the stepper mode and the features object.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	// check to see if we should restore the desired state to zero
    	if (savedFlashDesiredState == 0) { // set back to none, otherwise do nothing
	    	// also restore the SW desired state in case it was changed
	    	sendParameter((short)36, Short.toString(defaultDesiredState), (short)0);
	    	
	    	basicSetupChanges |= BasicSetupWizard.DESIRED_STATE_CHANGED;
	    	
	    	basicSetupChanged.notifyObservers(Short.valueOf(basicSetupChanges));
    	}
    	
    	clearBasicSetupHostState();
    	
    	// restore the original brake parameter values
    	restoreOriginalValues();
    	
    	// restore the feature class and servo/stepper state
    	if (savedStepperMode != MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
    		MainApplication.progMgr.ampInUse.features.setStepperMode(savedStepperMode);
    	
    	if (savedThreePhaseStepperMode != threePhaseStepperMode)
    			restoreFeaturesClass();
    	
    	// A virtual amp closes at once; a real amp closes only if okToClose was set, which
    	// clearBasicSetupHostState does above.
    	if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
    		dispose();
    		return;
    	}
    	
    	if (okToClose)
    		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed
	  
	/**
	 * Takes the panel's brake data and has it restore the values it started with.
	 */
	private void restoreOriginalValues() {
	    // restore the original brake parameter values
		brakeParams = brakePanel.getBrakeParams();
		brakeParams.restoreOriginalValues();	
	}
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog on the Swing event thread with a throwaway frame as parent.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new BasicSetupWizard(new JFrame(), true).setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton ccdNextButton;
    private JButton ccxBackButton;
    private JButton changeButton;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
    
}
