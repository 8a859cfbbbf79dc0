/*
 * Snapshots amplifier parameter values from the active amplifier's local parameter cache into
 * string, filter and output-pin fields, then writes them back as set commands. saveAllValues
 * captures the full set, including feature-gated values, stepper-only values and the brake output,
 * and restoreAllValues sends most of it back. saveTempAlteredParams and restoreTemporaryParams
 * handle a smaller subset; the latter also resends phase mode, feedback type and brake settings
 * that only saveAllValues captures. Each restore step tests the same feature flags as its save
 * step, so both must run against the same amplifier features. Every write goes through
 * sendParameter, which tags each command with a new unique ID recorded in sendList.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;

/**
 * This class temporarily saves amplifier parameter values and restores them afterwards
 */
public class QuickTuneSavedValues {

    /**
     * Holds the unique ID of each set command built here. An ID is added before its command is
     * built and, on a real amplifier, removed again when building fails.
     */
    private SendCmdList sendList = new SendCmdList();

    /**
     * Source of command IDs, taken from UniqueID.getReference() in the constructor; getNext() is
     * called once per command.
     */
    private UniqueID uniqueId;
    
    // has Brake
    private boolean m_IoHasBrake = false;
    /**
     * Index into the array from getOutputParamIds() of the output found as brake, not a parameter
     * ID itself; restoreBrakeOutput indexes the same array with it.
     */
    private short m_savedBrakeOutputPinNumber=0;
	/**
	 * Mask of the matched output. saveBrake stores it only when the mask equals 16384, so it holds
	 * 16384 whenever m_IoHasBrake is true.
	 */
	private int m_savedBrakeOutputConfig = 0;
	/**
	 * Active setting of the matched output, written back together with the mask by
	 * restoreBrakeOutput.
	 */
	private short m_savedBrakeOutputActive = 0;
    
    /**
     * Phase mode as read in saveAllValues; only restorePhaseandBrake writes it back, not
     * restoreAllValues.
     */
    private String m_savedPhaseMode;
    
    /**
     * Values captured by saveAllValues and its helpers, kept as the raw strings from the local
     * cache and resent unchanged by restoreAllValues.
     */
    private String inertia;
    private String curCP;   // Current Proportional Gain
    private String curCI;   // Current Integral Gain
    private String velVP;   // Velocity Proportional Gain
    private String velVI;   // Velocity Integral Gain
	private String velGainsScalor;
    private String posPP;
    private String posVff; // position loop velocity feed forward
    private String posAff; // position loop acceleration feed forward
    private String velLoopAcc; // Acceleration Rate for Velocity Loops
    private String velLoopDec; // Deceleration Rate for Velocity Loops
    private String trajLoopVel; // Velocity Rate for Trajectory Move
    private String trajLoopAcc; // Acceleration Rate for Trajectory Move
    private String trajLoopDec; // Deceleration Rate for Trajectory Move
    private String peakCurLimit; // Peak Current Limit
    private String contCurLimit; // Continouus Current Limit
    private String curLoopOffset; // Current Loop Offset
    private String motorWrap; // Motor Wrap Value
    private String loadWrap; // Load Wrap Value
    /**
     * Resent by both restoreAllValues and restorePhaseandBrake, so either restore path puts the
     * saved feedback type back.
     */
    private String motorFeedbackType; // motorFeedbackType
    private String gainSchedulingConfig; // gainSchedulingConfig

    /**
     * Saved in saveAllValues and resent only by restoreAllValues.
     */
    private String motorVelLimit;
    private String programmedCurrent;

    /**
     * A second snapshot filled by saveTempAlteredParams, so refreshing it does not disturb the
     * values held for restoreAllValues.
     */
    private String tempVelLoopAcc; // Acceleration Rate for Velocity Loops
    private String tempVelLoopDec; // Deceleration Rate for Velocity Loops
    private String tempTrajLoopVel; // Velocity Rate for Trajectory Move
    private String tempTrajLoopAcc; // Acceleration Rate for Trajectory Move
    private String tempTrajLoopDec; // Deceleration Rate for Trajectory Move
    private String tempPeakCurLimit; // Peak Current Limit
    private String tempCurLoopOffset; // Current Loop Offset
    private String tempMotorWrap; // Motor Wrap Value
    private String tempLoadWrap; // Load Wrap Value
    private String tempGainSchedulingConfig; // Gain Scheduling
    /**
     * Despite the prefix, filled by saveBrake during saveAllValues rather than by
     * saveTempAlteredParams; resent by restorePhaseandBrake.
     */
    private String tempHasBrake; // for restore use only

    /**
     * Most fields from here on are filled by the saveCalc helpers only when the amplifier reports
     * the matching feature, or stepper mode for the stepper values, so any of them can still be
     * null; the restore helpers test the same conditions before sending.
     */
    private String m_ViDrain;
    private String m_controlLoopConfig;
    private String m_posKi;
    private String m_posKd;
    private String m_posPiDrain;

    private String m_crossCouplePp;
    private String m_crossCouplePi;
    private String m_crossCouplePd;

    private String m_vLoopCmdff;

    private String m_positionLoopGainMultiplier;

    // calculated temp values
    private String m_calculatedHomeVelocityFast;
    private String m_calculateHomeVelocitySlow;
    private String m_calculatedHomeAccelDecel;
    private String m_calculatedHomeDelay;
    private String m_calculatedHomeCurrent;

    private String m_calculatedStepperRunToHoldTime;
    private String m_calculatedStepperRunVoltageModeTimeDelay;
    private String m_calculatedPeakCurTime;
    private String m_calcStepperHoldCurrent;
    private String m_calculatedVelocityTracking;
    private String m_calculatedFollowingError;
    private String m_calculatedFollowingWarning;

    private String m_VelLimitValue;
    private String m_currentSlope;
    private String m_VelStopRate;
    private String m_DetentScaling;
    private String m_encoderCorrectionGainValue;
    private String m_encoderCorrectionVelValue;
    private String m_phaseInitCurrentValue;
    private String m_phaseInitTimeValue;
    private String m_forcedPhaseInitValue;

    // trajectory velocity tracking window
    private String m_velTrackingTime;
    private String m_posTrackingTime;
    private String m_posTrackingWindow;

    private String m_jerk;
    private String m_abortJerk;

    private String m_trajAbortDecel;
    private String m_trajConfig;

    private String m_digitalInputScaling;
    private String m_analogInputScaling;

    private String m_RegistrationOffForPulseWidth;
    private String m_minPWMPulsWidth;

    /**
     * Filter parameter objects as returned by getFilterParamLocalValue. They are resent through
     * the FilterWrapper overload of sendParameter, which does not write the local cache.
     */
    private FilterWrapper m_vLoopOutFilterValue;
    private FilterWrapper m_vLoopCmdFilterValue;
    private FilterWrapper m_analogInputFilterValue;

    private FilterWrapper m_vLoopOutFilter2;
    private FilterWrapper m_vLoopOutFilter3;
    private FilterWrapper m_iLoopOutFilter1;
    private FilterWrapper m_iLoopOutFilter2;

    /**
     * Only the ID source is set here and every saved field keeps its default until a save method
     * runs, so saveAllValues must run before restoreAllValues or restoreTemporaryParams.
     */
    public QuickTuneSavedValues() {
        uniqueId = UniqueID.getReference();

    }
    
	/**
	 * Saves the values read without any feature check first, then the feature-gated groups, and
	 * last the stepper-only group; restoreCalculatedValues replays the same groups.
	 */
	private void saveCalculatedValues() {
		m_calculatedPeakCurTime = getVal((short)35);
		m_calculatedVelocityTracking = getVal((short)62);
		m_velTrackingTime = getVal((short)63);
		m_VelLimitValue = getVal((short)58);
		m_VelStopRate = getVal((short)57);
		m_digitalInputScaling = getVal((short)169);
		m_analogInputScaling = getVal((short)25);
		
		// Filter values come from a separate cache accessor that returns a FilterWrapper rather
		// than a string.
		m_vLoopOutFilterValue = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)95);
				
		m_vLoopOutFilterValue = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)95);
				
		saveCalcFeatureDependantVars();
		saveCalcDesiredStateDependantVars();

	} // private void saveCalculatedValues()
	
    /**
     * Each saveCalc helper checks feature flags on ampInUse.features. When a flag is false the
     * related fields keep their prior value, which is null on the first save.
     */
    private void saveCalcAmpLoopCfgVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable()) {
        	m_controlLoopConfig = getVal((short)340);
        	m_posKi = getVal((short)341);
        	m_posKd = getVal((short)342);
        	m_posPiDrain = getVal((short)344);
        	m_vLoopCmdff =  getVal((short)343);
        }
    }
    
    private void saveCalcCrossCoupleVars() {
        if (MainApplication.progMgr.ampInUse.features.isCrossCoupleCapable()) {
        	m_crossCouplePp = getVal((short)407); //Proportional Constant
        	m_crossCouplePi = getVal((short)408); //Integral Constant
        	m_crossCouplePd = getVal((short)409); //Derivative Constant
        }
    }
    
    private void saveCalcPositionVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()) {
        	m_calculatedFollowingError = getVal((short)186);
        	m_calculatedFollowingWarning = getVal((short)187);
        	m_positionLoopGainMultiplier = getVal((short)227);
        }
    }
    
    private void saveCalcHomingVars() {
        if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
        	m_calculatedHomeVelocityFast = getVal((short)195);
        	m_calculateHomeVelocitySlow = getVal((short)196);
        	m_calculatedHomeAccelDecel = getVal((short)197);
        	m_calculatedHomeCurrent = getVal((short)199);
        	m_calculatedHomeDelay = getVal((short)191);
        }
    }
    
    /**
     * Parses parameter 36 from the local cache as a short, so a non-numeric value throws
     * NumberFormatException out of saveAllValues. Stepper values are saved only in stepper mode,
     * detent scaling only when detent capable as well, and the two encoder correction values only
     * when all three conditions hold.
     */
    private void saveCalcDesiredStateDependantVars() {
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)36, (short)0));
        if (AmplifierConstants.isDesiredStateStepperMode(desiredState)) {
        	m_calculatedStepperRunToHoldTime = getVal((short)233);
        	m_calculatedStepperRunVoltageModeTimeDelay = getVal((short)237);
        	m_calcStepperHoldCurrent = getVal((short)232);
        	if (MainApplication.progMgr.ampInUse.features.isStepperDetentCapable()) {
        		m_DetentScaling = getVal((short)234);
        		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
        			m_encoderCorrectionGainValue = getVal((short)231);
        			m_encoderCorrectionVelValue = getVal((short)230);
        		}
        	}
        }
    }
    
    /**
     * The three checks are independent, so any combination of the filter groups may be saved.
     */
    private void saveCalcFilterVars() {
        if (MainApplication.progMgr.ampInUse.features.isVelocityCommandFilterSupported() ) {
        	m_vLoopCmdFilterValue = MainApplication.progMgr.ampInUse.
                    getFilterParamLocalValue((short)107);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAnalogInputFilterSupported() ) {
        	m_analogInputFilterValue = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)301);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable()) {
        	m_vLoopOutFilter2 = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)336);
        	m_vLoopOutFilter3 = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)337); //Velocity loop output filter 3 parameters
        	m_iLoopOutFilter1 = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)338); //Current loop output filter1 parameters
        	m_iLoopOutFilter2 = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)339); //Current loop output filter2 parameters
        }     
    }
    
    /**
     * The advanced and forced phase-init flags are checked separately; either group, both or
     * neither may be saved.
     */
    private void saveCalcPhaseInitVars() {
        if (MainApplication.progMgr.ampInUse.features.isFirmwareAdvancedPhaseInitCapable()) {
        	m_phaseInitCurrentValue = getVal((short)228);
        	m_phaseInitTimeValue = getVal((short)229);
        } 
        if (MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
        	m_forcedPhaseInitValue = getVal((short)260);
        }  
    }
    
    /**
     * The position tracking window is saved here but restored in restoreCalcFeatureDependantVars.
     * Both use the same feature flag, so the pair still matches.
     */
    private void saveCalcTrajectoryVars() {
        if (MainApplication.progMgr.ampInUse.features.isPositionTrackingWindowAvailable()) {
        	m_posTrackingWindow = getVal((short)188);
        	m_posTrackingTime = getVal((short)189);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpScurveCapable()) {
        	m_jerk = getVal((short)206);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAbortJerkCapable()) {
        	m_abortJerk = getVal((short)405);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
        	m_trajAbortDecel = getVal((short)207);
        	m_trajConfig = getVal((short)200);
        }
             
    }
    
    /**
     * Saves three directly gated values first, then calls the remaining group helpers in turn.
     */
    private void saveCalcFeatureDependantVars() {
    	
        if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable() ) {
        	m_ViDrain = getVal((short)276);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpCurrentSlopeCapable()) {
        	m_currentSlope = getVal((short)106);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable()) {
        	m_RegistrationOffForPulseWidth = getVal((short)271);
        	m_minPWMPulsWidth = getVal((short)316);
        }
      
        saveCalcAmpLoopCfgVars();
        
        saveCalcCrossCoupleVars();
       
        saveCalcPositionVars();
       
        saveCalcHomingVars();
        saveCalcTrajectoryVars();
        saveCalcPhaseInitVars();
        saveCalcFilterVars();

    }
    
    //----------Restore functions ------------------------

    private void restoreCalculatedValues() {    	
		// Sends the ungated values first, then the feature-dependent groups, then the stepper
		// group.
		sendParam((short)35, m_calculatedPeakCurTime);
		sendParam((short)62, m_calculatedVelocityTracking);
		sendParam((short)63, m_velTrackingTime);
		sendParam((short)58, m_VelLimitValue);
		sendParam((short)57, m_VelStopRate);
		sendParam((short)169, m_digitalInputScaling);
		sendParam((short)25, m_analogInputScaling);
		sendParameter((short)95, m_vLoopOutFilterValue);
		sendParameter((short)95, m_vLoopOutFilterValue);
		
		restoreCalcFeatureDependantVars();
		restoreCalcDesiredStateDependantVars();
	
	} // private void restoreCalculatedValues()
	
    /**
     * The tracking window pair is sent here, though saveCalcTrajectoryVars is where it was saved.
     */
    private void restoreCalcFeatureDependantVars() {   	
        if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable() ) {
        	sendParam((short)276, m_ViDrain);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isPositionTrackingWindowAvailable()) {
        	sendParam((short)188, m_posTrackingWindow);
        	sendParam((short)189, m_posTrackingTime);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpCurrentSlopeCapable()) {
        	sendParam((short)106, m_currentSlope);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable()) {
        	sendParam((short)271, m_RegistrationOffForPulseWidth);
        	sendParam((short)316, m_minPWMPulsWidth);
        }
      
        restoreCalcAmpLoopCfgVars();
        
        restoreCalcCrossCoupleVars();
       
        restoreCalcPositionVars();
       
        restoreCalcHomingVars();
        restoreCalcPhaseInitVars();
        restoreCalcTrajectoryVars();
        restoreCalcFilterVars();

    }
    /**
     * Uses the same nested gates as saveCalcDesiredStateDependantVars. The desired state is read
     * again from the cache at restore time, not remembered from the save, so the stepper group is
     * sent only when the cache is in stepper mode now.
     */
    private void restoreCalcDesiredStateDependantVars() {
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)36, (short)0));
        if (AmplifierConstants.isDesiredStateStepperMode(desiredState)) {
        	sendParam((short)233, m_calculatedStepperRunToHoldTime);
        	sendParam((short)237, m_calculatedStepperRunVoltageModeTimeDelay);
        	sendParam((short)232, m_calcStepperHoldCurrent);
        	if (MainApplication.progMgr.ampInUse.features.isStepperDetentCapable()) {
        		sendParam((short)234, m_DetentScaling);
        		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
        			sendParam((short)231, m_encoderCorrectionGainValue);
        			sendParam((short)230, m_encoderCorrectionVelValue);
        		}
        	}
        }
    }
    
    /**
     * Sends the five loop configuration values only when the amplifier reports loop configuration
     * capability, matching saveCalcAmpLoopCfgVars.
     */
    private void restoreCalcAmpLoopCfgVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable()) {
        	sendParam((short)340, m_controlLoopConfig);
        	sendParam((short)341, m_posKi);
        	sendParam((short)342, m_posKd);
        	sendParam((short)344, m_posPiDrain);
        	sendParam((short)343, m_vLoopCmdff);
        }
    }
    
    /**
     * Sends the three cross-coupling constants only under the same flag used when they were saved.
     */
    private void restoreCalcCrossCoupleVars() {
        if (MainApplication.progMgr.ampInUse.features.isCrossCoupleCapable()) {
        	sendParam((short)407, m_crossCouplePp);
        	sendParam((short)408, m_crossCouplePi);
        	sendParam((short)409, m_crossCouplePd);
        }
    }
    
    /**
     * Restores following error, following warning and the gain multiplier only for
     * position-capable amplifiers.
     */
    private void restoreCalcPositionVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()) {
        	sendParam((short)186, m_calculatedFollowingError);
        	sendParam((short)187, m_calculatedFollowingWarning);
        	sendParam((short)227, m_positionLoopGainMultiplier);
        }
    }
    
    /**
     * Restores the five homing values only when firmware homing is reported, mirroring
     * saveCalcHomingVars.
     */
    private void restoreCalcHomingVars(){
        if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
        	sendParam((short)195, m_calculatedHomeVelocityFast);
        	sendParam((short)196, m_calculateHomeVelocitySlow);
        	sendParam((short)197, m_calculatedHomeAccelDecel);
        	sendParam((short)199, m_calculatedHomeCurrent);
        	sendParam((short)191, m_calculatedHomeDelay);
        }
    }
    
    /**
     * Restores the two phase-init groups under separate flags, as they were saved.
     */
    private void restoreCalcPhaseInitVars() {
        if (MainApplication.progMgr.ampInUse.features.isFirmwareAdvancedPhaseInitCapable()) {
        	sendParam((short)228, m_phaseInitCurrentValue);
        	sendParam((short)229, m_phaseInitTimeValue);
        } 
        if (MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable()) {
        	sendParam((short)260, m_forcedPhaseInitValue);
        }   
    }
    
    /**
     * S-curve jerk, abort jerk and trajectory abort settings are each gated by their own flag.
     */
    private void restoreCalcTrajectoryVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpScurveCapable()) {
        	sendParam((short)206, m_jerk);
        
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAbortJerkCapable()) {
        	sendParam((short)405, m_abortJerk);
        }
        
          
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
        	sendParam((short)207, m_trajAbortDecel);
        	sendParam((short)200, m_trajConfig);
        }
    }
    
    /**
     * Filters go through the FilterWrapper overload only, so the local cache entries for these IDs
     * are not updated by this restore.
     */
    private void restoreCalcFilterVars() {
    	
        if (MainApplication.progMgr.ampInUse.features.isVelocityCommandFilterSupported() ) {
        	sendParameter((short)107, m_vLoopCmdFilterValue);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAnalogInputFilterSupported() ) {
        	sendParameter((short)301, m_analogInputFilterValue);
        }
        
        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable()) {
        	sendParameter((short)336, m_vLoopOutFilter2);  //Velocity loop output filter 2 parameters
        	sendParameter((short)337, m_vLoopOutFilter3); //Velocity loop output filter 3 parameters
        	sendParameter((short)338, m_iLoopOutFilter1); //Current loop output filter 1 parameters
        	sendParameter((short)339, m_iLoopOutFilter2); //Current loop output filter 2 parameters
        }
    }

    /**
     * Saves trajectory rates and position loop gains only when the amplifier is trajectory
     * capable, wrap values only when wrap capable, and the gain scheduling configuration only when
     * it is supported.
     */
    private void saveFeatureDependsVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
            trajLoopVel = getVal((short)203);
            trajLoopAcc = getVal((short)204);
            trajLoopDec = getVal((short)205);
            posPP = getVal((short)48); // Position loop proportional gain
            posVff = getVal((short)51); // Position loop velocity feed forward
            posAff = getVal((short)52); // Position loop acceleration feed forward
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            motorWrap = getVal((short)291); // Motor wrap value
            loadWrap = getVal((short)292); // Load wrap value
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            gainSchedulingConfig = getVal((short)295); // Gain Scheduling
        }
    }

    /**
     * Keeps parameter 70 as a raw string for restorePhaseandBrake, then scans every output
     * parameter ID from features. An output counts as the brake when its mask is exactly 16384 and
     * its axis number matches the amplifier's own.
     */
    private void saveBrake() {
        tempHasBrake = getVal((short)70);
        boolean hasBrake = 
            (Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)70, (short)0)) == 0);
        short[] outputIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
        int numberOfBrakeOutputs = 0;
        // Each matching output overwrites the saved index, mask and active value, so the last
        // match in array order is kept. m_IoHasBrake is only ever set to true here, never reset.
        for (int i = 0; i < outputIdArray.length; i++) {
            OutputPin outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(outputIdArray[i]);
            // 16384 is the brake output mask
            if (outputPin.getMask() == 16384
                    && outputPin.getAxisNumber() == MainApplication.progMgr.ampInUse.getAxisNumber()) {
                ++numberOfBrakeOutputs;
                m_IoHasBrake = true;
                m_savedBrakeOutputPinNumber = (short)i;
                m_savedBrakeOutputConfig = outputPin.getMask();
                m_savedBrakeOutputActive = outputPin.getActive();                
            }
        }
    }
    
    /**
     * Saves core gains and velocity rates, then feature-gated values, limits and modes, the brake
     * scan and the calculated values. restoreTemporaryParams also relies on motorFeedbackType,
     * tempHasBrake, m_savedPhaseMode and the brake output fields set here.
     */
    public void saveAllValues() {
        
        inertia = getVal((short)68);
        curCP = getVal((short)0);
        curCI = getVal((short)1);
        velVP = getVal((short)39);
        velVI = getVal((short)40);
        velGainsScalor = getVal((short)49); // Velocity loop gain
        
        velLoopAcc = getVal((short)54);
        velLoopDec = getVal((short)55);

        saveFeatureDependsVars();
        
        peakCurLimit = getVal((short)33);
        contCurLimit = getVal((short)34);
        curLoopOffset = getVal((short)174);
        motorFeedbackType = getVal((short)96); 
        motorVelLimit = getVal((short)77);
        programmedCurrent = getVal((short)2);
        m_savedPhaseMode = getVal((short)178);
        saveBrake(); // sets m_IoHasBrake
        
        saveCalculatedValues();

    }

    /**
     * Refreshes only the temp snapshot, leaving the values from saveAllValues as they are.
     * Trajectory, wrap and gain scheduling values are taken only when their features are reported.
     */
    public void saveTempAlteredParams() {
        
        tempVelLoopAcc = getVal((short)54); // Acceleration Rate for velocity trajectories
        tempVelLoopDec = getVal((short)55); // Deceleration Rate for velocity trajectories
        
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
            tempTrajLoopVel = getVal((short)203); // Trajectory Move velocity
            tempTrajLoopAcc = getVal((short)204);
            // Acceleration Rate for Trajectory Move
            tempTrajLoopDec = getVal((short)205);
            // Deceleration Rate for Trajectory Move
        }
        tempPeakCurLimit = getVal((short)33); // Peak current limit
        tempCurLoopOffset = getVal((short)174); // Current loop offset
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            tempMotorWrap = getVal((short)291); // Motor wrap value
            tempLoadWrap = getVal((short)292); // Load wrap value
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            tempGainSchedulingConfig = getVal((short)295);
            // Gain Scheduling
        }
    }

    /**
     * Reads from the local cache, not from the amplifier, always with the second argument 0.
     */
    private String getVal(short id) {
        return MainApplication.progMgr.ampInUse.getParameterLocalValue(id, (short)0);
    }
    
    /**
     * Wrap and gain scheduling values are sent only when the saved string is not "0": a saved
     * motor wrap of "0" is skipped, while "4096" is sent. compareToIgnoreCase on a null field
     * throws NullPointerException, so the same features must be reported at save time.
     */
    private void restoreFeatureDependsVars() {
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
            sendParam((short)48, posPP); // Position loop proportional gain
            sendParam((short)51, posVff); // Position loop velocity feed forward
            sendParam((short)52, posAff);   // Position loop acceleration feed forward
            sendParam((short)52, posAff); 
            sendParam((short)203, trajLoopVel); // Trajectory Move velocity
            sendParam((short)204, trajLoopAcc); // Acceleration Rate for Trajectory Move
            sendParam((short)205, trajLoopDec); // Deceleration Rate for Trajectory Move
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            if (motorWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)291, motorWrap); // Motor wrap value
            }
            if (loadWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)292, loadWrap); // Load wrap value
            }
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            if (gainSchedulingConfig.compareToIgnoreCase("0") != 0) {
                sendParam((short)295, gainSchedulingConfig); // gain scheduling
            }
        }
    }

    /**
     * Sends the core gains, limits and rates first, then the feature-dependent values, then the
     * calculated values. Phase mode, the brake parameter and the brake output are not part of this
     * path.
     */
    public void restoreAllValues() {
        sendParam((short)0, curCP); // Current Proportional Gain
        sendParam((short)1, curCI); // Current Integeral Gain
        sendParam((short)39, velVP); // Velocity Proportional Gain
        sendParam((short)40, velVI); // Velocity Integral Gain
        sendParam((short)49, velGainsScalor);
        sendParam((short)174, curLoopOffset); // Current Loop Offset
        sendParam((short)68, inertia); // Amplifier Motor Inertia
        sendParam((short)77, motorVelLimit); // Motor velocity limit
        sendParam((short)54, velLoopAcc); // Acceleration Rate for Velocity Loops
        sendParam((short)55, velLoopDec); // Deceleration Rate for Velocity Loops

        sendParam((short)33, peakCurLimit);
        sendParam((short)34, contCurLimit);
        sendParam((short)2, programmedCurrent); // Programmed
                                                 // Current

        sendParam((short)96, motorFeedbackType);
        
        restoreFeatureDependsVars();
        
        restoreCalculatedValues();
    }

    /**
     * Builds the set command, then writes the same value into the local cache. The boolean from
     * sendParameter is not checked, so the cache is updated even when building reported an error.
     */
    protected void sendParam(short paramId, String val) {
        sendParameter(paramId, val, (short)0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val, (short)0);
    }

    /**
     * Mirrors saveTempAlteredParams, including skipping wrap and gain scheduling values equal to
     * "0", then resends feedback type, brake parameter and phase mode through
     * restorePhaseandBrake.
     */
    protected void restoreTemporaryParams() {
        sendParam((short)54, tempVelLoopAcc); // Acceleration
                                               // Rate for
                                               // Velocity
                                               // Loops
        sendParam((short)55, tempVelLoopDec); // Deceleration
                                               // Rate for
                                               // Velocity
                                               // Loops
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
        sendParam((short)203, tempTrajLoopVel); // Velocity Rate for
                                                 // Trajectory Move
        sendParam((short)204, tempTrajLoopAcc); // Acceleration Rate for
                                                 // Trajectory Move
        sendParam((short)205, tempTrajLoopDec); // Deceleration Rate for
                                                 // Trajectory Move
        }
        sendParam((short)33, tempPeakCurLimit); // Peak Current Limit
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            if (tempMotorWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)291, tempMotorWrap); // Motor Wrap Value
            }
            if (tempLoadWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)292, tempLoadWrap); // Load Wrap Value
            }
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            if (tempGainSchedulingConfig.compareToIgnoreCase("0") != 0) {
                sendParam((short)295, tempGainSchedulingConfig); // Gain
                                                                  // Scheduling
            }
        }
        restorePhaseandBrake();
    }

    /**
     * motorFeedbackType, tempHasBrake and m_savedPhaseMode are set by saveAllValues, so they are
     * still null here if only saveTempAlteredParams has run.
     */
    protected void restorePhaseandBrake() {
        sendParam((short)96, motorFeedbackType);
        sendParam((short)70, tempHasBrake);
        sendParam((short)178, m_savedPhaseMode);
        restoreBrakeOutput();
    }
    
	/**
	 * Takes the OutputPin currently cached for the saved index, overwrites its mask and active
	 * value, sends it and stores it back. This relies on getOutputParamIds giving the same order
	 * as during saveBrake. Nothing is sent when no brake output was found.
	 */
	private void restoreBrakeOutput() {
		if (m_IoHasBrake) {
			short[] outputIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
			OutputPin outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(outputIdArray[m_savedBrakeOutputPinNumber]);
			outputPin.setMask(m_savedBrakeOutputConfig);
			outputPin.setActive(m_savedBrakeOutputActive);
			sendParameter(outputIdArray[m_savedBrakeOutputPinNumber], outputPin);
			MainApplication.progMgr.ampInUse.setParameterLocalValue(outputIdArray[m_savedBrakeOutputPinNumber], outputPin);
		}
	}

    // --------------------------------------------------------------------------------------
    private boolean sendParameter(short paramId, String newValue, short units) {

        // get the next unique ID

        long uid = uniqueId.getNext();

        // and save the ID in the send list

        sendList.add(uid);

        // build the command

        String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId, newValue, units);

        // buildSetCommand returns null on success and an error text otherwise; by this point the
        // ID is already in sendList.
        if (result != null) {
            handleParamError(result);
            return false;
        }
        return true;
    }
    
    /**
     * Same steps as the string overload but for a filter value, with no units argument, and the
     * local cache is not written.
     */
    private boolean sendParameter(short paramId, FilterWrapper newValue) {

        // get the next unique ID
        long uid = uniqueId.getNext();

        // and save the ID in the send list

        sendList.add(uid);

        // build the command

        String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId, newValue);

        if (result != null) {
            handleParamError(result);
            return false;
        }
        return true;
    }
    
    /**
     * Same steps for an output pin; only restoreBrakeOutput calls this overload.
     */
    private boolean sendParameter(short paramId, OutputPin newValue) {

        // get the next unique ID
        long uid = uniqueId.getNext();

        // and save the ID in the send list

        sendList.add(uid);

        // build the command

        String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId, newValue);

        if (result != null) {
            handleParamError(result);
            return false;
        }
        return true;
    }

    /**
     * The warning is shown in every case. On a virtual amplifier the failed command's ID is left
     * in sendList.
     */
    private void handleParamError(String error) {
        
        CmeMsgBox.displayWarningDialog(error, "Parameter Error");
        
        // on a real amplifier the failed command's ID is taken back out of
        // the send list
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            sendList.removeLast();
        }
    }
    
    /**
     * True once saveBrake has found a matching output on this axis; stays true on later saves.
     */
    public boolean getDoesOuputHaveBrake() {
    	return m_IoHasBrake;
    }
    /**
     * Returns an index into getOutputParamIds(), not a parameter ID; it is 0 when no brake output
     * has been found.
     */
    public short getBrakeOutptuPinNumber() {
    	return m_savedBrakeOutputPinNumber;
    }
}
