package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

/**
 * Derives default gains, limits and scales from the motor and amp parameters held locally, and
 * sends them with sendCalculatedParams. All values are computed once, in the constructor; the send
 * step only pushes the stored strings.
 */
public class CalculateValues
{
	UniqueID uniqueId;
	SendCmdList sendList = new SendCmdList();
    private short m_Aux1Units = 37;
    private String m_AuxText1Value;
    protected String MIN_PWM_PULSEWIDTH = "1000";
    protected String MAX_PWM_PULSEWIDTH = "2000";
	protected String m_CP = "0";
	protected String m_CI = "0";
    protected String m_VI = "0";
    protected String m_VP = "0";
    protected String m_ViDrain = "0";
    /**
     * Holds 0, 8 (gains ×256) or −1 (gains halved), as set in calculateVelocityGains.
     */
    short m_velocityGainsScalor = 0;

    // Trajectory Values
    protected String m_trajectoryCalculatedAcceleration = null;
    protected String m_trajectoryCalculatedVelocity = null;

    // Position loop Values
    private String m_positionLoopVff = "16384";

    // dual loop values
    private String m_controlLoopConfig  = "0";
    private String m_posKi              = "0";
    private String m_posKd              = "0";
    private String m_posPiDrain         = "0";

    //cross couple values
    private String m_crossCouplePp   = "0";
    private String m_crossCouplePi   = "0";
    private String m_crossCouplePd   = "0";
    
    private String m_vLoopCmdff         = "0";

    private String m_positionLoopPpGain = "1000";
    private String m_positionLoopGainMultiplier = "1";// Default
    private String m_positionLoopAff    = "0";

    // Amp Unit Values
    private int LINER_RESOLUTION_SCALOR = 5;
    protected int ROTARY_RESOLUTION_SCALOR = 4000;

    //current offset for current offset/current loop hold
    private short m_offsetHoldParamId;

    // Homing Values
    private String m_calculatedHomeVelocityFast;
    private String m_calculateHomeVelocitySlow;
    private String m_calculatedHomeAccelDecel;
    private String m_calculatedHomeCurrent;
    private String m_calculatedHomeDelay = "250";


    // Continous current Values
    private String m_calculateMotorContCur;
    // stepper/stepnet run current setting.
    private String m_calculateCurrentLoopOffset = "0";
    private String m_calculatedStepperRunToHoldTime = "250";
    private String m_calculatedPeakCurTime = "1000";
    
    //Velocity loop calculated values.
    private String m_calculatedVloopAccelDecel;
    private String m_calculatedVelocityTracking;
    
    //position loop calculated values.
    private String m_calculatedFollowingError;
    private String m_calculatedFollowingWarning;

    private String m_calculatedBrakeActivatonVelocity;
    private String m_calculatedBrakeDelayTime;
    private String m_calculatedBrakePWMDelayTime = "100";

    // encoder correction gain(stepnet only)
    private String m_encoderCorrectionGainValue = "25";
    // encoder correction velocity (stepnet only)
    private String m_encoderCorrectionVelValue = "60";
    
    // brushless phase initialization
    private String m_phaseInitCurrentValue = "0";
    private String m_phaseInitTimeValue = "0";
    //peak current
    private String m_PeakCurrentValue;
    private String m_VelLimitValue;
    private String m_forcedPhaseInitValue = "0";
    
    // units for various parameter
    private short m_AccelerationUnits = 60;
    private short m_TrajAccelerationUnits = 70;
    private short m_SpeedUnits = 32;
    private short m_trajectorySpeedUnits = 79;
    
    // Amp specific constants used to calculate gains.
    private int m_CPMultiplier = 420;
    private int m_CIMultiplier = 8;
    private int m_ACVSCALE = 1234;
    private int m_DCVSCALE = 2276;
    private int m_ISCALE = 1800;
    
    // Amp specific constants used to calculate velocity Gains.
    protected int m_VPAccelRotMult = 1450000;
    private double m_VIAccelRotMult = 4.5;
    
    /**
     * The rotary, linear and brush (Junus) multipliers are picked by motor type in
     * calculateVelocityGains and getViScale.
     */
    protected int m_VPGainLinMult = 780000000;
    private double m_VIAccelLinMult = 2;
    
    private int m_VPJunusRotMult = 2090000;
    private double m_VIJunusRotMult = 3.17;
    

    private double m_TrajectoryScalor = 0.5;
    private final String m_velTrackingTime = "100";
    private final String m_posTrackingTime = "10";
    private String m_posTrackingWindow = "10";

    private String m_jerk = null;
    private String m_abortJerk;

    private boolean m_stepper;
    private boolean m_stepperMode;
    //Value for stepnet brake activation velocity.
    private static final int STEPNET_BRAKE_VEL = 10000;
    // stepnet default default values of velocity limit for rotary and linear motor.
    private static final int STEPNET_ROTARY_DEFAULT_VEL = 1000;
    private static final int STEPNET_LINEAR_DEFAULT_VEL = 2000;
    
    public static final String STEPNER_RUN_TO_HOLD_TIME = "250";
    //The home current is 50% of the continuous current.
    private final double HOMING_CURRENT_PERCENTAGE = 0.5;
    
    //This mode delay time is used for stepnet on voltage mode and needs to be initialized to 0.
    public static final String STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME = "0";
    private short m_jerkUnits = 72;

    private String m_vLoopOutFilterValue;
    private String m_vLoopCmdFilterValue;
    private String m_analogInputFilterValue;
    protected final boolean m_isMotorEncoderTachometer;

    protected static final String DEFAULT_TACHOMETER_DEADBAND = "0";
    protected static final String DEFAULT_TACHOMETER_ANALOG_INPUT_OFFSET = "0";
    protected String tachometerDeadband;
    protected String analogInputOffset;

    private String motorPositionWrap = "0";
    private String loadPositionWrap = "0";
    protected String motorPositionWrapDisplayValue = "0";
    protected String loadPositionWrapDisplayValue = "0";

    private short pwmMode;

    // handle to current amplifier.
    private final Amplifier amp;

	// calculate values usefull for default initalization of all supported amplifiers. 
    public CalculateValues(Amplifier amp)
    {
    	// set amp.
        this.amp = amp;

        // Stepper handling has two flags. m_stepper follows the hardware type, and m_stepperMode
        // follows the desired state read below. Some steps test either flag, others only one.
        m_stepper = AmplifierConstants.isAmpStepper(amp.getHardwareType());

        // an M-series amp is only treated as stepper when the motor family is stepper.
        if(AmplifierConstants.isAmpMseries(amp.getHardwareType())
        		&& !amp.features.isMotorFamilyStepper())
        {
            m_stepper = false;
        }

        // get stepper mode.
        short desiredState =
        	Short.parseShort(amp.getParameterLocalValue( (short) 36,
        												 (short) 0) );
        m_stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);

        m_isMotorEncoderTachometer = 
            (amp.features.getMotorEncoder() == 25);
        
        // This must stay after m_stepper, m_stepperMode and m_isMotorEncoderTachometer are set,
        // because the calculations branch on all three.
        readAllMotorParameters();
        
		// get the unique id generator.
		uniqueId = UniqueID.getReference();
    }

    // reads motor parameters from the amp and calculates the default values.
    private void readAllMotorParameters()
    {
    	// get current offset parameter id.
        m_offsetHoldParamId = amp.features.getCurrentOffsetHoldParamId();
        
        // read user set unit values.
        m_AccelerationUnits = Unit.getAccelDecelUnits();
        m_TrajAccelerationUnits = Unit.getTrajectoryAccelDecelUnits();
        m_jerkUnits = Unit.getTrajectoryJerkUnits();
        m_SpeedUnits = Unit.getVelocityUnits();
        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
        
        // calculate default values that are sent.

        if(!amp.isAmpVirtual())
        	calculateCurrentLoopGains();

        // Peak and continuous current are computed before the aux scale and the phase-init values,
        // which read m_PeakCurrentValue and the clamped currents.
        calculateCurrentLimits();
        calcualteVelocityLoopLimits();
        // This must run before changeAnalogInputScale, because modes 23 and 33 copy
        // m_calculatedFollowingWarning into the aux value.
        calculatePostionError();

        // This reads m_PeakCurrentValue and m_VelLimitValue, so it must follow the current-limit
        // and velocity-limit steps.
        changeAnalogInputScale();

        // must occur after calcualteVelocityLoopLimits() - depends on its values
        calculateVelocityAccel();

        // On a virtual amp m_VP, m_VI, m_CP and m_CI keep their "0" defaults, and the gains scalor
        // stays 0.
        if(!amp.isAmpVirtual())
    		calculateVelocityGains();

        calculateBrakeStopValues();
        
        // Calculate tachometer specific values
        getTachometerSpecificValues();

        // only calculates the loop ppgain multiplier does not sends to amp.
        setPLoopGain();
        
        // get the default values for vloop filters
        getVloopFilterDefaults();

        //get the pwm mode
        setPwmMode();

        //get the position wrap values if amp is position wrap capable
        if(amp.features.isAmpPositionWrapCapable())
        {
            // calculate and load local values, but do not send any values to amplifier.
            calulcateMotorPositionWrap();
            calulcateLoadPositionWrap();
        }
        
    }

    // get the default values of vloop filter
    private void getVloopFilterDefaults()
    {
            m_vLoopOutFilterValue = "200";
            m_vLoopCmdFilterValue = "Disabled";
            m_analogInputFilterValue = "Disabled";            
    }

    
    // set default filters
    private void setFilterDefaults()
    {
        //Software filter 1. default values corresponds to the Disable filter
    	sendDefaultFilter((short) 95);
    	
    	if(amp.features.isVelocityCommandFilterSupported())
    	{
    		//software filter 2. default value is Disable filter.
    		sendDefaultFilter((short) 107);
    	}
        
    	if(amp.features.isAnalogInputFilterSupported())
    	{
	    	sendDefaultFilter((short) 301);

    	}
    	
        // advanced software filters
    	if(amp.features.isAdvancedFiltersCapable())
    	{
	        // Params 336–339 are inclusive, matching getAdvancedFilterValue.
	        for(short parm = 336;
	        	parm <= 339;
	        	parm++)
	        {
	        	sendDefaultFilter(parm);
	        }
    	}
    }

    // sends the default filter and sets local variable for parameter.
    private void sendDefaultFilter(short paramId)
    {
		// set the default filter to the parameter.
    	amp.setParameterToDefaultValue(paramId);
    	
    	// get the wrapper object for specified parameter.
    	FilterWrapper filterWrapper = amp.getFilterParamLocalValue(paramId);
    	
        // send the filter parameter.
        sendParameter(paramId, filterWrapper);
    }
    
    // calculates velocity loop limits.
    private void calcualteVelocityLoopLimits()
    {
    	// rounding value that used to pass to MyDouble.
    	int decimalPlaces = amp.features.isMotorLinear()?
    							Unit.decimalPlacesForMM : Unit.decimalPlacesForRpm;
        double speed;

    	// calculate this value only if tachometer is the motor encoder.
        if(m_isMotorEncoderTachometer)
        {
            speed = 1.2 * MyDouble.parseDouble(amp.getParameterLocalValue(
            	(short) 98, (short) 51));

            double velLimit = MyDouble.parseDouble(amp.getParameterLocalValue(
            	(short) 77, (short) 32));
            
            // choose the smaller value of velocity limit or 1.2 * tachometer velocity scale.
            speed = Math.min(speed, velLimit);
            // express the limit in the user's velocity units.
            speed = speed / Unit.getConversionFactor((short) 32) * Unit.getConversionFactor(m_SpeedUnits);
            // Tachometer limit = min(1.2 × scale, current limit). For example, scale 3000 gives
            // 3600, and against a limit of 5000 the result is 3600. Values above 10 are written
            // with no decimals.
            m_VelLimitValue = MyDouble.toString(speed, speed > 10 ?
        									 	0 : decimalPlaces);

        }
        // calculate velocity limit if motor is stepper motor or brushless motor in stepper mode.
        else if( m_stepper || m_stepperMode)
        {
	        // velocity limit value is 1000 for rotary stepper motor, and 2000 for linear stepper motor.
        	speed = amp.features.isMotorLinear() ? STEPNET_LINEAR_DEFAULT_VEL : STEPNET_ROTARY_DEFAULT_VEL ;
        	
        	// get the maximum value from trajectory velocity limit.
        	double temp = MyDouble.parseDouble(amp.getParameterMaxValue(
        					(short) 203, m_trajectorySpeedUnits));
	      
	        // if half of the velocity limit is greater than the maximum value
        	// of the trajectory velocity limit, then use the maximum value.
	        if((speed/2) > temp)
	        {
	        	// When the cap applies, the velocity limit becomes half the trajectory maximum.
	        	// For example, rotary 1000 against a maximum of 400 gives 200, not 500.
	        	speed = temp;
                        
	        }
	        
	        m_VelLimitValue = MyDouble.toString(speed / 2, decimalPlaces);
        }
        else
        {
                // get the current velocity limit.
                speed = MyFloat.parseFloat(amp.getParameterLocalValue(
                	(short) 77, m_SpeedUnits));
                if(speed > 10) decimalPlaces = 0;
                
                // set the velocity limit to half of the user set value.
                m_VelLimitValue = MyDouble.toString(speed /2, decimalPlaces);
        }

    	// setting trajectory default values.
        m_TrajectoryScalor = 0.5;

    	// calculate and update trajectory calculated velocity if amplifier features gear ratio.
        if(amp.features.isGearRatioEnabled())
        {
            String gearRatio = amp.getParameterLocalValue((short) 88, (short) 0);
        	double motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
        	m_TrajectoryScalor /= motorOverPosGearRatio;
        }
        // Only the non-tachometer branches halve here, so in those branches speed now equals the
        // velocity limit. The trajectory velocity is half of that again. For example, user limit
        // 3000 gives a limit of 1500 and a trajectory of 750. With a motor-over-position gear
        // ratio of 2 the trajectory is 375.
        if (!m_isMotorEncoderTachometer) speed /= 2;
        double scaledSpeed = speed*m_TrajectoryScalor;
        
        m_trajectoryCalculatedVelocity = MyDouble.toString(scaledSpeed, decimalPlaces);
        
    	// find if load encoder is selected.
        short linearMask = amp.features.getPositionEncoderRotaryLinearMask();

        // rotary motor with a linear load encoder: convert between the device resolutions.
        if( amp.features.isMotorRotary()
        	&& amp.features.isAmpPositionEncoderCapable()
            && amp.features.isPositionEncoderSelectedAndNotPassive()
            && (amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask )
        {
        	// For a linear load on a rotary motor, the trajectory velocity is rescaled by the
        	// ratio of the conversion factors for unit ids 80 and 79.
        	double factor =  Unit.getConversionFactor( (short) 80 );
        	factor /= Unit.getConversionFactor( (short) 79 );
        	factor *= scaledSpeed;
        	
        	m_trajectoryCalculatedVelocity = MyDouble.toString(factor, decimalPlaces);
        }
        
        if(amp.features.isAmpTrajectoryCapable())
        {
        	// handle trajectory specific values.
            double maxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short) 203,
            															  m_trajectorySpeedUnits));
            
            if( MyDouble.parseDouble(m_trajectoryCalculatedVelocity) > maxVal )
            {
            	// The capped value is kept half a unit below the trajectory maximum rather than at
            	// it.
            	m_trajectoryCalculatedVelocity = MyDouble.toString(maxVal - 0.5, decimalPlaces);
            }
        }

    	// calcualted value of home velocities
        m_calculatedHomeVelocityFast = MyDouble.toString( MyDouble.parseDouble(m_trajectoryCalculatedVelocity) /10,
        												  decimalPlaces);
        // Home speeds are 1/10 and 1/50 of the trajectory velocity, for example 750 → 75 and 15.
        // Both use the value after the cap.
        m_calculateHomeVelocitySlow = MyDouble.toString( MyDouble.parseDouble(m_trajectoryCalculatedVelocity) /50,
        												 decimalPlaces);
    }
    
    // used to keep code clean - return the iscale value from amplifier
    private float getIscale()
    {
    	float iscale = MyFloat.parseFloat(amp.getParameterLocalValue(
    				(short) 130, (short) 37));

    	// The value of param 130 in units 37 is scaled by 100, so anything below 0.01 counts as
    	// unset and takes the fallback.
    	iscale *= 100;
    	
    	// fall back to 2100 if no peak current is set.
    	if(iscale < 1 )
    	{
    		// Integer arithmetic here gives 1800 + 1800/6 = 1800 + 300 = 2100.
    		iscale = m_ISCALE + (m_ISCALE/6);
    	}
    	
    	return iscale;
    }

    // calculates values of cp and ci.
    private void calculateCurrentLoopGains()
    {
        float vscale = this.m_ACVSCALE;
        
        if(amp.features.isBrushSelected()) vscale = this.m_DCVSCALE;
        
        float vsense = MyFloat.parseFloat(amp.getParameterLocalValue((short) 138,
        															 (short) 0));
        String ampModel = amp.getParameterLocalValue((short) 128, (short) 0);
        
        // use a default Vsense if none is set.
        if(vsense < 1)
        {
           if(ampModel.startsWith("ASC")) vsense = m_ACVSCALE;
           else vsense = m_DCVSCALE;
	    }

        // This becomes a ratio of sense voltage to scale. A 1234 default on a brush-selected amp
        // (scale 2276) gives about 0.542, and matching values give 1.
        vscale = vsense / vscale;

        // get the iscale value
        float iscale = getIscale();
    	// This becomes a ratio against 1800. With the 2100 fallback it is 1800 / 2100 ≈ 0.857.
    	iscale = m_ISCALE / iscale;
        
        float inductance = MyFloat.parseFloat(amp.getParameterLocalValue((short) 74,
        																 (short) 46));
        // Cp = inductance × 420 / (vscale × iscale). For example, inductance 2 with both ratios at
        // 1 gives 840. With iscale at 0.857 it gives about 980.
        float scaledValue = inductance * m_CPMultiplier;
        scaledValue /= (vscale * iscale);

        if(amp.features.isServoTubeEnabled()){
            scaledValue /= 2;
        }

    	int intCp = Math.round(scaledValue);
    	// Cp and Ci are capped at 32767, the largest 16-bit signed value. Nothing caps them from
    	// below.
    	if(intCp > 32767) intCp = 32767;
    	m_CP = Integer.toString(intCp);

    	// Ci is derived from the already capped and rounded Cp, times R / (8 × L). For example, Cp
    	// 840 with R 4 and L 2 gives 840 × 0.25 = 210. With zero inductance Cp is 0, 0 × infinity
    	// is NaN, and Math.round(NaN) is 0, so Ci ends as 0.
    	scaledValue = intCp * getCiScale();
    	int intCi = Math.round(scaledValue);

    	if(intCi > 32767) intCi = 32767;
    	m_CI = Integer.toString(intCi);
    }

    // returns the Ci/Cp ratio used in calculateCurrentLoopGains().
    public float getCiScale()
    {
    	 float resistence = MyFloat.parseFloat(amp.getParameterLocalValue((short) 73, (short) 45));
    	 float inductance = MyFloat.parseFloat(amp.getParameterLocalValue((short) 74, (short) 46));

    	 // Float division, so zero inductance gives infinity or NaN rather than an exception.
    	 return resistence/(m_CIMultiplier * inductance);
    }   

    // calculates peak and continous current value (amp units).
    private void calculateCurrentLimits()
    {
        float peakTorqueForce = MyFloat.parseFloat(
        						amp.getParameterLocalValue((short) 75, (short) 22));
        
        float TorqueForceConst = MyFloat.parseFloat(
        						 amp.getParameterLocalValue((short) 72, (short) 16));
        
        // Motor peak current = peak torque/force ÷ torque constant, capped below at the amp peak.
        // For example, 3 ÷ 0.5 = 6 A becomes 4 A on a 4 A amp.
        float motorPeakCurrent = peakTorqueForce / TorqueForceConst;

    	float ampPeakCurrent  = MyFloat.parseFloat(amp.getParameterLocalValue( (short) 130, (short) 37)); 
        if(motorPeakCurrent > ampPeakCurrent)
        {
        	m_PeakCurrentValue = MyFloat.toString(ampPeakCurrent, Unit.decimalPlacesForCurrent);
        	motorPeakCurrent = ampPeakCurrent;
        }
        else
        {
           m_PeakCurrentValue = MyFloat.toString(motorPeakCurrent, Unit.decimalPlacesForCurrent);
        }
        
        float contTorqueForce = MyFloat.parseFloat(
        						amp.getParameterLocalValue ((short) 76, (short) 16));
        
        float motorContCurrent = contTorqueForce / TorqueForceConst;
        
        // in stepper mode the continuous current is set to the peak current.
    	if(m_stepper || m_stepperMode)
    	{
    		// This uses the peak value after the amp cap has been applied.
    		motorContCurrent = motorPeakCurrent;
    	}
    	
        float ampContCurrent = MyFloat.parseFloat(
        						   amp.getParameterLocalValue((short) 131, (short) 37));

        // After this, motorContCurrent never exceeds the amp continuous rating. The peak-time
        // formula below relies on that.
        if(motorContCurrent > ampContCurrent) motorContCurrent = ampContCurrent;
        
        m_calculateMotorContCur = MyFloat.toString(motorContCurrent, Unit.decimalPlacesForCurrent);
        m_calculatedHomeCurrent = MyFloat.toString((float)(motorContCurrent * HOMING_CURRENT_PERCENTAGE), Unit.decimalPlacesForCurrent);

        if(m_stepperMode){
        	// Stepper mode overrides the 50% home current with 18.75% of continuous current, and
        	// sets the offset to 75%. For example, 4 A gives 0.75 A home and 3 A offset.
        	m_calculateCurrentLoopOffset = MyFloat.toString((float)(motorContCurrent*0.75), Unit.decimalPlacesForCurrent);
        	m_calculatedHomeCurrent = MyFloat.toString( (float)(motorContCurrent*0.1875), Unit.decimalPlacesForCurrent);
        }
        
        // The early return skips the peak-time calculation and the phase-init values, so
        // m_phaseInitTimeValue and m_phaseInitCurrentValue stay "0".
        if(amp.isAmpVirtual()&& MainApplication.progMgr.getVirtualAmpMethod() == 1)
        {
            m_calculatedPeakCurTime = "1000";
            return;
        }
        
        // get peak current time.
        String ampPeakCurrentTime = amp.getParameterLocalValue((short) 136, (short) 36);
        
        // if the amp peak current exceeds the motor peak current.
        if(ampPeakCurrent > motorPeakCurrent)
        {
            // use and set the default peak current time set by amplifier.
            m_calculatedPeakCurTime = ampPeakCurrentTime;
        }
        else
        {
            // Motor peak is capped at amp peak, so this branch runs only when they are equal, and
            // the ratio compares the two cont-current terms. For example, peak 10, amp cont 5 and
            // motor cont 3 give (100−9)/(100−25) × 1000 ≈ 1213 ms.
            double ampPower = Math.pow(ampPeakCurrent, 2) -  Math.pow( ampContCurrent, 2);
            double motorPower = Math.pow(motorPeakCurrent, 2) - Math.pow( motorContCurrent, 2);
            
            // calculate and set the peak time b/w the cont and peak amp power
            long newTime = Math.round(motorPower/ ampPower * 1000);
            // The result is clamped to 1000–10000. If amp peak equals amp cont the quotient is
            // infinite or NaN, and Math.round gives Long.MAX_VALUE or 0, which these clamps turn
            // into 10000 or 1000.
            if(newTime < 1000) newTime = 1000;
            if( newTime > 10000 ) newTime = 10000;
            m_calculatedPeakCurTime = Long.toString( newTime);
        }
        
    	// calculate and set the phase initialization time and currents
        m_phaseInitTimeValue = amp.getParameterDefaultValue(
        					   (short) 229, (short) 36);
       
    	// calculate and set the phase initialization time and currents
    	double phaseInitCur =  2* motorContCurrent;
        if(m_stepperMode)
        {
            phaseInitCur = motorContCurrent;
        }
        // Phase-init current is twice continuous (once in stepper mode), never above peak. For
        // example, cont 3 and peak 5 give 6, capped to 5.
        if(motorPeakCurrent < phaseInitCur){
            phaseInitCur = motorPeakCurrent;
        }
        m_phaseInitCurrentValue = MyFloat.toString( (float)phaseInitCur, Unit.decimalPlacesForCurrent);
    }
    
    // changes the scale of analog input for various parameters.
    private void changeAnalogInputScale()
    {
    	// get the desired state to filter the amplifier mode.
        short opMode = Short.parseShort(amp.getParameterLocalValue((short) 36, (short) 0));
       
        short controlInput = Short.parseShort(
                amp.getParameterLocalValue((short) 168, (short) 0));

        // selects the units and values of analog change to match scale of parameter according to operational mode.
        switch(opMode)
        {
            case 2:
            case 3:
            case 5:
            {
	            // scale minimum value and max value of the parameter according to the value of 'm_PeakCurrentValue'.
	            m_AuxText1Value = m_PeakCurrentValue;
	            m_Aux1Units = 37;
                break;
            }
	        // scale according to the velocity limit.
            case 12:
            case 13:
            case 26:
            case 36:
            {
	            m_AuxText1Value = m_VelLimitValue;
	            m_Aux1Units = m_SpeedUnits;
                break;
            }
	        // Amplifier is in position mode.
            case 22:
            case 32:
            {
            	String scale;
            	if(amp.features.isMotorRotary())
            	{
                    scale = amp.amplifierUnitConversion.getTrajectoryCountsPerRev();
            	}
            	else
            	{
                    double magPoleLen = MyDouble.parseDouble(
                    	amp.getParameterLocalValue((short) 100, (short) 0));
                    
                    double encRes = MyDouble.parseDouble(
                    		amp.amplifierUnitConversion.getVelocityResolution());
                    
                    // Integer truncation. For example, 32 ÷ 0.001 gives 32000 counts, and
                    // fractions are dropped.
                    scale = Integer.toString((int) (magPoleLen / encRes));
            	}

                m_AuxText1Value = scale;
                m_Aux1Units = Unit.getPositionUnits(false);
                break;
            }
            case 23:
            case 33:
            {
	            // check the selected input format.
            	int inputType = controlInput & 0x700;
                // Bits 8–10 of param 168 select the input format. For other formats, modes 23 and
                // 33 leave m_AuxText1Value and m_Aux1Units as they were before this call.
                if(inputType == 0x300 || inputType == 0x400 )
                {
                	m_AuxText1Value = m_calculatedFollowingWarning;
	                m_Aux1Units = 0;
	            }
                break;
            }
            default:
            {
            	// set scale values to 'm_PeakCurrent'
                m_AuxText1Value = m_PeakCurrentValue;
                m_Aux1Units = 37;
                break;
            }
        }
        
        // change the scale for macros is amplifier is in velocity mode
        if( AmplifierConstants.isAmpMacro(MainApplication.progMgr.ampInUse.getHardwareType() ) &&
        	AmplifierConstants.isDesiredStateVelocity(opMode))
        {
                // For macro amps in a velocity desired state this overrides whatever the switch
                // chose.
                m_AuxText1Value = m_VelLimitValue;
                m_Aux1Units = m_SpeedUnits;
        }    
    }
    
    // calculates setting for the velocity acc/decel range.
    private void calculateVelocityAccel()
    {
        int decimalPlaces = Unit.decimalPlacesForRpm;

        if(amp.features.isMotorLinear()) decimalPlaces = Unit.decimalPlacesForMM;

    	// calculate and update 'm_calculatedVloopAccelDecel'
        float temp;
        if(!m_stepper)
        {
            // Acceleration = 20 × velocity limit, or 80 × trajectory velocity for steppers. Rotary
            // values are then divided by 60. For example, a limit of 1500 gives 30000 / 60 = 500,
            // and a stepper trajectory of 250 gives 20000 / 60 ≈ 333.
            temp = 20 * MyFloat.parseFloat(m_VelLimitValue);
        }
        else
        {       
            temp = 80 * MyFloat.parseFloat(m_trajectoryCalculatedVelocity);
        }


        
        if(amp.features.isMotorRotary()) temp /= 60;

        if(temp > 4) decimalPlaces = 0;
        m_calculatedVloopAccelDecel = MyFloat.toString(temp, decimalPlaces);
        
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();

        // dont set trajectory acc/decel for Juno amp series
        if(!AmplifierConstants.isAmpJunus(hwType) && !AmplifierConstants.isAmp800_1514(hwType))
        {
            // get Trajectory max acc/decel value
            double maxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short) 204,
            															  m_TrajAccelerationUnits));
            
            // limit the trajectory acceleration/decelaration to the maximum value.
            if( temp > maxVal ) temp = (float) maxVal;
           
            // For the excluded hardware types this block is skipped, so trajectory acceleration,
            // home acceleration, jerk and abort jerk stay null.
            m_trajectoryCalculatedAcceleration = MyDouble.toString(temp * m_TrajectoryScalor, decimalPlaces);
            
            // calculate and set the home acc/decel value as 10 % of the trajectory acc/decel.
            m_calculatedHomeAccelDecel = MyDouble.toString(temp * .1 * m_TrajectoryScalor, decimalPlaces);

            // set jerk value as 40 X the trajectory acceleration.
            temp = MyFloat.parseFloat(m_trajectoryCalculatedAcceleration);
            
            // Jerk = 40 × trajectory acceleration, using the rounded string value. For example,
            // 250 gives 10000. The floor is 1.
            temp = (float) (temp /.025);

            
            if(temp < 1) temp = 1;
            
    		// get trajectory max jerk.
            if(amp.features.isAmpScurveCapable()) maxVal = MyDouble.parseDouble(amp.getParameterMaxValue(
            	(short) 206, m_jerkUnits));
            
            // set jerk to the derived value or the max value, whichever is smaller.
            if( temp > maxVal ) temp = (float) maxVal;
            
            // Without S-curve support maxVal still holds the trajectory acceleration maximum, so
            // that maximum caps the jerk.
            m_jerk = MyDouble.toString(temp, decimalPlaces);
            
            //on stepnet amps, jerk is controlled when you abort motion(command 'AS')
            m_abortJerk = "0";
        }
        
        // Calculate Velocity Loop tracking Window
        float velInspeedUnits = MyFloat.parseFloat(amp.getParameterLocalValue(
        						(short) 77, m_SpeedUnits));
        
        float velInCounts = MyFloat.parseFloat(amp.getParameterLocalValue(
        					(short) 77, (short) 0));         
        
        double window = velInspeedUnits/10;    
        if (amp.features.getMotorEncoder() == 6)
            window = 3*velInCounts/Integer.parseInt(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());
        // The floor is 0.01, but the result is written with 0 decimals.
        if (window<.01) window = .01;
        if(m_stepperMode){
        	// In stepper mode, and in desired states 1–5, the window is the maximum of param 62
        	// minus 0.51. For example, 100 → 99.49 → "99".
        	window = MyDouble.parseDouble(amp.getParameterMaxValue((short) 62,m_SpeedUnits));
        	window=window-.51;
        }
        short opMode = Short.parseShort(amp.getParameterLocalValue((short) 36, (short) 0));
        if (opMode == 2 || opMode == 5 || opMode == 3 || opMode == 4 || opMode == 1)
        {
        	window = MyDouble.parseDouble(amp.getParameterMaxValue((short) 62,m_SpeedUnits));
        	window=window-.51;
        }

        m_calculatedVelocityTracking = MyDouble.toString(window, 0);
    }

    // calculate the position error thresholds for the amp.
    private void calculatePostionError()
    {
        // These defaults remain when the amp is not position-capable. The tracking window then
        // keeps its "10" default.
        m_calculatedFollowingError =  "4000";
        m_calculatedFollowingWarning = "2000";
        if(!amp.features.isAmpPositionCapable()) return;
        
    	if(m_stepperMode)
    	{
	        // Stepper mode uses the electrical cycle length directly. Error, warning and window
	        // are 1, 1/2 and 1/4 of it, with integer division: 4000 → 2000 → 1000, and 5 → 2 → 1.
	        int intElecCyc = Math.round(MyFloat.parseFloat(amp.getParameterLocalValue((short) 87,
	        																		  (short) 77)));
	            
	        // set following error and warning to specific values.
	        m_calculatedFollowingError = Integer.toString(intElecCyc);

            // .5 and .25 of electricalcyclelength 
            intElecCyc = intElecCyc/2;
            m_calculatedFollowingWarning = Integer.toString(intElecCyc);
            intElecCyc = intElecCyc/2;
            m_posTrackingWindow = Integer.toString(intElecCyc);
            return;

    	}
    	
        short linearMask = amp.features.getPositionEncoderRotaryLinearMask();
        
        // is position encoder present?
        if(amp.features.isAmpPositionEncoderCapable() &&
           amp.features.isPositionEncoderSelectedAndNotPassive())
        {
            // if the load encoder is linear.
            if((amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask)
            {
                // set the position error for linear encoder.
                setLoadPosErrLin();
            }
            else
            {
                // set the position error for rotary encoder.
                setPosErrRot();
            }
        }
        else if(amp.features.isMotorLinear())
        {
            setPosErrLin();
        }
        else
        {
            setPosErrRot();
        }
    }
    
    // set position error for an amplifier with linear load encoder.
    private void setLoadPosErrLin()
    {
    	// check if motor and load have different types.
    	if(amp.features.isMixedTypeEncoders())
    	{
            double motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getMotorCountsPerRev());
            double motorOverPosGearRatio = 1;
            
            // calculate and count for gear ratio if amplifier supports it.
            if(amp.features.isGearRatioEnabled())
            {
                String gearRatio = amp.getParameterLocalValue((short) 88, (short) 0);
            	motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
            }
            
            // calculate following the error value.
            double val = motorCounts * (1.0 / motorOverPosGearRatio);
            
            // set the following error
            m_calculatedFollowingError = Integer.toString( (int)Math.round(val));
            
            // Error = motor counts ÷ gear ratio, with warning and window at halves. For example,
            // 8000 counts at ratio 2 gives 4000, 2000 and 1000.
            val = val/2;
            
            // set the following warning.
            m_calculatedFollowingWarning = Integer.toString( (int)Math.round(val));
            
            val = val/2;
            
            // set the following tracking window.
            m_posTrackingWindow = Integer.toString( (int)Math.round(val));
    	}
        else
        {
            setPosErrLin();
        }
    }
    
    // position error for a rotary encoder.
    private void setPosErrRot()
    {
        int intElecCyc;

    	// use the tachometer.
        if(m_isMotorEncoderTachometer)
        {
            intElecCyc = Math.round( MyFloat.parseFloat(amp.getParameterLocalValue(
            				(short) 98,
            				(short) 51) ) );
        }
        else
        {
        	// use the trajectory counts per rev
            intElecCyc = Integer.parseInt( amp.amplifierUnitConversion.getTrajectoryCountsPerRev());
        }

        // set the following error.
        m_calculatedFollowingError = Integer.toString(intElecCyc);

        // set the following warning.
        intElecCyc = intElecCyc/2;
        m_calculatedFollowingWarning = Integer.toString(intElecCyc);

        // set position tracking window.
        intElecCyc = intElecCyc/2;
        m_posTrackingWindow = Integer.toString(intElecCyc);
    }
    
    // set the position error for a linear encoder.
    private void setPosErrLin()
    {
    	// get resolution in units.
        double res = MyDouble.parseDouble( amp.amplifierUnitConversion.getTrajectoryResolution());
        
        //linear mode uses this
        double elecCycle = MyDouble.parseDouble( amp.getParameterLocalValue(
        				   (short) 100, (short) 0));
        
        // get the electrical cycle length used for following error.
        elecCycle = elecCycle / res;
        
        // The floor of 4 makes the smallest result 4, 2 and 1.
        if(elecCycle < 4) elecCycle = 4;
        
        // set the following error.
        m_calculatedFollowingError = Integer.toString( (int)Math.round(elecCycle));

        // set following warning.
        elecCycle = elecCycle/2;
        m_calculatedFollowingWarning = Integer.toString( (int)Math.round(elecCycle));

        // set the tracking window.
        elecCycle = elecCycle/2;
        m_posTrackingWindow = Integer.toString( (int)Math.round(elecCycle));
    }
    
    // calculate velocity loop gains based on parameters.
    public void calculateVelocityGains()
    {
        short m_torgueForceUnits = 16;
        short m_inertiaUnits = 10;
        double iscale = getIscale();
        double resolution = 1;
        int vpScale = m_VPAccelRotMult;
        double viScale = m_VIAccelRotMult;

        // Brush motor
        if (amp.features.isBrushSelected()) 
        {
        	// for brush linear motor
            if (!amp.features.isMotorRotary())
            {
                // Brush linear motors get zero gains. The return also leaves m_velocityGainsScalor
                // unchanged.
                m_VP = "0";
                m_VI = "0";
                return;
            }
            m_torgueForceUnits = 16;
            m_inertiaUnits = 10;
            vpScale = m_VPJunusRotMult;
            viScale = m_VIJunusRotMult; 
            // Rotary branches use iscale relative to 1800. The linear branch keeps the raw value
            // from getIscale.
            iscale = iscale/m_ISCALE;
            if (amp.features.isAmpMotorEncoderCapable())
            {
                if( m_isMotorEncoderTachometer )
                {
                    String velocityScaling = amp.getParameterLocalValue((short) 98, (short) 51);
                    // Resolution = 4000 ÷ counts per rev. For example, 8000 counts gives 0.5.
                    resolution = ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(velocityScaling);
                }
                else
                {
                    String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
                    resolution = ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(tempres);
                }
            }
        }
        // AC linear motor
        else if (amp.features.isMotorLinear()) 
        {
            m_torgueForceUnits = 19;
            m_inertiaUnits = 13;
            viScale = m_VIAccelLinMult;
            resolution = amp.amplifierUnitConversion.getPhaseCounts();
        }
        // AC rotary motor
        else 
        {
            iscale = iscale/m_ISCALE;
            String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
            resolution = ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(tempres);
            // Encoder type 6 divides the resolution by a further 6.
            if ( amp.features.getMotorEncoder() == 6 ) resolution = resolution / 6;
        }
        double J = MyDouble.parseDouble(amp.getParameterLocalValue((short) 68, m_inertiaUnits));
        double Kt = MyDouble.parseDouble(amp.getParameterLocalValue((short) 72, m_torgueForceUnits));
        
        
        // vp = J/Kt × scale ÷ iscale × resolution. For example, with J 0.0001, Kt 0.1, scale
        // 1450000, iscale 2100/1800 and resolution 0.5, vp ≈ 621 and vi ≈ 138.
        double vp = J/Kt * vpScale/iscale ;
        vp = vp * resolution;
        // Linear motors replace the rotary result entirely.
        if (amp.features.isMotorLinear()) vp = (J*50) * m_VPGainLinMult / (resolution*iscale*Kt);
        // Above 32767, amps without the negative scalor are capped at 32767, and capable amps are
        // left to the halving step. Either Kt exactly .001 or J exactly 1e-9 zeroes vp, which then
        // takes the ×256 branch with scalor 8.
        if (vp>32767)
        {
        	if (Kt!=.001 && J!=0.000000001)
        	{
        		if (!amp.features.isAmpNegativeVelocityGainsScalorCapable()) vp=32767;
        		
        	}
        	else vp = 0;
        }
        m_velocityGainsScalor = 0;
        
        // Small gains are multiplied by 256 (2^8) and flagged with scalor 8. For example, 40
        // becomes 10240.
        if( vp < 64 )  
        {
            vp = vp * 256;
            m_velocityGainsScalor = 8;
        }
        else if (amp.features.isAmpNegativeVelocityGainsScalorCapable() && vp>24000)
        {
        	// Capable amps halve gains above 24000 and flag scalor −1. For example, 30000 becomes
        	// 15000, and 80000 becomes 40000, capped to 32767.
        	vp = vp/2;
        	m_velocityGainsScalor = -1;
        	if (vp>32767) vp=32767; 
        }
        int intVp = (int)vp;
        m_VP = Integer.toString(intVp);
        // VI comes from the final, scaled vp, so VP/VI stays near viScale whichever scalor was
        // applied. VP is truncated and VI is rounded.
        long vi = Math.round(vp/viScale);
        m_VI = Long.toString(vi);


    }

	// calculate various amplifier brake stop/disable values based on parameters.
    private void calculateBrakeStopValues()
    {
    	// get the desired state.
        short state = Short.parseShort(
        		amp.getParameterLocalValue((short) 36, (short) 0));
        
    	// no brake delays for desired states 1 to 5.
        if( state == 2 || state == 5 || state == 3 || state == 1 || state == 4 ){	
            
            m_calculatedBrakeDelayTime = "0";
            m_calculatedBrakeActivatonVelocity = "0";
            m_calculatedBrakePWMDelayTime = "0";

        }else{
            // calculate timeout activation delay in amplifier units.
            m_calculatedBrakeDelayTime = "10";

            // brake activation velocity in amplifier units.
            double speed;

            if (m_stepper)
                speed = STEPNET_BRAKE_VEL;
            else
                speed = MyDouble.parseDouble(amp.getParameterLocalValue(
                	(short) 77, m_SpeedUnits));
            
            // The brake velocity is 1/1000 of the speed, so steppers get 10000 × .001 = 10.
            speed *= .001;

        	short decimalPlaces = Unit.decimalPlacesForRpm;

        	if(amp.features.isMotorLinear()) decimalPlaces = Unit.decimalPlacesForMM;
        	
        	// The floor is one step at the display precision. For example, 2 decimals gives 0.01.
        	double smallestValue = 1/Math.pow(10, decimalPlaces);
        	
            if(speed < smallestValue) speed = smallestValue;
            
            m_calculatedBrakeActivatonVelocity = MyDouble.toString(speed, decimalPlaces);
        }
    }
    // get tachometer deadband and analog input offses values.
    private void getTachometerSpecificValues()
    {
        if(m_isMotorEncoderTachometer)
        {
        	// get default deadband.
            tachometerDeadband = amp.getParameterLocalValue(
            						(short) 38, (short) 0);
            
            // get default analo input offset
            analogInputOffset = DEFAULT_TACHOMETER_ANALOG_INPUT_OFFSET;
        }
    }

    private void setPLoopGain()
    {
    	// set the motor over position turn ratio to 1 if gear ratio does not exist.
    	double motorOverPosGearRatio = 1.0;
        if(amp.features.isGearRatioEnabled())
        {
            String gearRatio = amp.getParameterLocalValue((short) 88, (short) 0);
        	motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
        }
        
        // get encoder resolution ratio.
        double encoderRatio = encResRatio();
        
        // encoder ratio * motor over pos gear ratio.
        double gearRatioVal = motorOverPosGearRatio * encoderRatio;
        double minMaxVal = 1;

        if( MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
        {
            minMaxVal = MyDouble.parseDouble(amp.getParameterMinValue((short) 227, (short) 81));
        }
        
        // if the ratio is less then the min value, reduce the p loop gains.
        if (gearRatioVal < minMaxVal)
        {
        	// The ratio is raised to the minimum and Pp/Vff are divided by the same factor. For
        	// example, ratio 0.25 with minimum 1 gives divider 4, so Pp 1000 → 250 and Vff 16384 →
        	// 4096. The int cast truncates before rounding, and the floor is 10.
        	double divider = minMaxVal / gearRatioVal;
        	gearRatioVal = minMaxVal;
        	//reduce the PP gain
            int ppGain = Math.round((int)(Integer.parseInt(m_positionLoopPpGain) / divider));
            if(ppGain < 10) ppGain = 10;
            m_positionLoopPpGain = String.valueOf(ppGain);
            
            //reduce the Vff
            int vffGain = Math.round((int)(Integer.parseInt(m_positionLoopVff) / divider));
            if(vffGain < 10) vffGain = 10;
            m_positionLoopVff = String.valueOf(vffGain);
        }

        if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
        {
            minMaxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short) 227, (short) 81));
        }
        
    	// if p loop scaler is max then use max scaler value.
        if( gearRatioVal > minMaxVal ) gearRatioVal = minMaxVal;
        // Without the output-scaler feature both bounds stay 1, so the multiplier always ends as
        // 1.
        m_positionLoopGainMultiplier = MyDouble.toString(gearRatioVal, 2);
    }
    
    private double encResRatio()
    {
        boolean rotaryMotor = true;
        double result=1;
        double motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getMotorCountsPerRev());
        
        // if user has manually selected different encoders then do not handle it now(set default ratio).
        if( amp.features.isMixedTypeEncoders())
              return result;
          
        // Rotary motors use motor ÷ position counts, and linear motors use position ÷ motor
        // resolution. For example, 8000 motor counts over 4000 trajectory counts gives 2.
        if( amp.features.isMotorLinear())
        {
        	// if motor is linear drive, use velocity resolution instead of counts.
        	motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getVelocityResolution());
        	rotaryMotor = false;
        }
        
        float positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());

    	// if position encodre exists and is selected.
    	if( amp.features.isAmpPositionEncoderCapable() &&
        	amp.features.isPositionEncoderSelectedAndNotPassive())
    	{
        	short linearMask = amp.features.getPositionEncoderRotaryLinearMask();
        	
        	// position encoder is linear?
        	if( (amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask )
        	{
        		// if load encoder is linear then use the trajectory resolution.
        		positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryResolution());
        	}
        	
        	// calculate the resolution ratio.
        	try
            {
        		if(rotaryMotor)
            	{
        			result = motorCounts/positionCounts;
            	}
        		else
            	{
        			result = positionCounts/motorCounts;
            	}

            } catch (NumberFormatException e) {

        		// set the default value and return.
                return 1;
            }
    	}
                
        // Without a selected, non-passive position encoder the ratio stays 1.
        return result;
    }

	// returns 2nd loop config values.
    public String getLoopConfigValue(short paramId)
    {
    	switch(paramId)
    	{
    		case 340:
    		{
    			return m_controlLoopConfig;
    		}
    		case 341:
    		{
    			return m_posKi;
    		}
    		case 342:
    		{
    			return m_posKd;
    		}
    		case 343:
    		{
    			return m_vLoopCmdff;
    		}
    		case 344:
    		{
    			return m_posPiDrain;
    		}
    		default:
                    // Unknown ids give "0", the same as the defaults of the listed fields.
                    return "0";
    	}
    }

    // returns values of cross coupling values.
    public String getCrossCouplingValue(short paramId)
    {
    	switch(paramId)
    	{
    		case 407:
    		{
    			return m_crossCouplePp;
    		}
    		case 408:
    		{
    			return m_crossCouplePi;
    		}
    		case 409:
    		{
    			return m_crossCouplePd;
    		}
            default:
                return "0";
    	}
    }

    // returns velocity loop integration gain scale.
    public double getViScale()
    {
        // This must choose the same branch as calculateVelocityGains, or callers will get a VI
        // scale the gains were not built with.
        double viScale = m_VIAccelRotMult;

        if (amp.features.isBrushSelected()) viScale = m_VIJunusRotMult;
        else if (amp.features.isMotorLinear()) viScale = m_VIAccelLinMult;

    	return viScale;
    }
    
    // returns m_CP calculated value.
	public String getCp() 
	{
		return m_CP;
	}

    // returns m_CI calculated value.
	public String getCi()
	{
		return m_CI;
	}

    // returns m_PeakCurrentValue calculated value.
	public String getPeakCurrent()
	{
		return m_PeakCurrentValue;
	}

    // returns m_calculateMotorContCur calculated value.
	public String getContCurrent()
	{
		return m_calculateMotorContCur;
	}
	
	public String getHomeCurrent()
	{
		return m_calculatedHomeCurrent;
	}

	public String getHomeDelay()
	{
		return m_calculatedHomeDelay;
	}

	public String getPeakCurrentTime()
	{
		return m_calculatedPeakCurTime;
	}
	
    // returns m_VP calculated value.
	public String getVp() 
	{
		return m_VP;
	}

	// returns m_VI calculated value.
	public String getVi()
	{
		return m_VI;
	}

	// returns m_velocityGainsScalor calculated value.
	public short getVelocityGainsScalor()
	{
		return m_velocityGainsScalor;
	}


    // returns m_trajectoryCalculatedAcceleration calculated value.
	public String getTrajAccel()
	{
		return m_trajectoryCalculatedAcceleration;
	}

    // returns m_VelLimitValue calculated value.
	public String getVelLimit()
	{
		return m_VelLimitValue;
	}

    // returns m_trajectoryCalculatedVelocity calculated value.
	public String getTrajVelLimit() 
	{
		return m_trajectoryCalculatedVelocity;
	}

    // return m_calculatedHomeVelocityFast calculated value.
    public String getHomeVelFast()
    {
    	return m_calculatedHomeVelocityFast;
    }

    // return m_calculateHomeVelocitySlow calculated value.
    public String getHomeVelSlow()
    {
    	return m_calculateHomeVelocitySlow;
    }

    // return m_positionLoopVff calculated value.
    public String getPositionVff()
    {
    	return m_positionLoopVff;
    }

    // return m_positionLoopPpGain calculated value.
    public String getPositionPp()
    {
    	return m_positionLoopPpGain;
    }

    // return m_positionLoopAff calculated value.
    public String getPositionAff()
    {
    	return m_positionLoopAff;
    }

    // return m_positionLoopGainMultiplier calculated value.
    public String getPositionLoopGainMultiplier()
    {
    	return m_positionLoopGainMultiplier;
    }

    // return m_calculatedHomeAccelDecel calculated value.
    public String getHomeAcceclDecel()
    {
    	return m_calculatedHomeAccelDecel;
    }

    // return m_calculatedVloopAccelDecel calculated value.
    public String getVelAccelDecel()
    {
    	return m_calculatedVloopAccelDecel;
    }

    // return m_jerk calculated value.
    public String getJerk()
    {
    	return m_jerk;
    }
    
    // return m_abortJerk calculated value.
    public String getAbortJerk()
    {
    	return m_abortJerk;
    }

    // return m_velTrackingTime calculated value.
    public String getVelTrackingTime()
    {
    	return m_velTrackingTime;
    }

    // return m_calculatedVelocityTracking calculated value.
    public String getVelTracking()
    {
    	return m_calculatedVelocityTracking;
    }

    // return m_posTrackingTime calculated value.
    public String getPosTrackingTime()
    {
    	return m_posTrackingTime;
    }
    
    public String getPosTrackingWindow()
    {
    	return m_posTrackingWindow;
    }
    
    // return m_calculatedFollowingError calculated value.
    public String getFolError()
    {
    	return m_calculatedFollowingError;
    }
    
    // return m_calculatedFollowingWarning calculated value.
    public String getFolWarn()
    {
    	return m_calculatedFollowingWarning;
    }

    public String getBrakeActivatonVelocity(){
        return m_calculatedBrakeActivatonVelocity;
    }
    public String getBrakeDelayTime(){
        return m_calculatedBrakeDelayTime;
    }
    public String getBrakePWMDelayTime(){
        return m_calculatedBrakePWMDelayTime;
    }
    // return m_AuxText1Value calculated value.
    public String getAuxText1Value()
    {
    	return m_AuxText1Value;
    }

    // get aux 1 units.
    public short getAux1Units()
    {
    	return m_Aux1Units;
    }

    public String getVLoopOutFilterValue()
    {
        return m_vLoopOutFilterValue;
    }

    public String getVLoopCmdFilterValue()
    {
        return m_vLoopCmdFilterValue;
    }

    public String getAnalogInputFilterValue()
    {
        return m_analogInputFilterValue;
    }

    public String getAdvancedFilterValue(short paramId)
    {
        switch(paramId)
        {
        case 336:
        case 337:
        case 338:
        case 339:
            // Any other id gives " ", not "Disabled".
            return "Disabled";
        default:
            return " ";
        }

    }
    // current loop offset in Amp Units (current).
    public String getCurrentLoopOffset()
    {
        return m_calculateCurrentLoopOffset;
    }

    // current loop gain correction (stepnet only).
    public String getEncoderCorrectionGainValue()
    {
    	return m_encoderCorrectionGainValue;
    }

    // current loop gain vel correction (stepnet only).
    public String getEncoderCorrectionVelValue()
    {
    	return m_encoderCorrectionVelValue;
    }

    // gets Phase init current calculated value.
    public String getPhaseInitCurrent()
    {
    	return m_phaseInitCurrentValue;
    }
    
    // gets Phase init time.
    public String getPhaseInitTime()
    {
        return m_phaseInitTimeValue;
    }

    public String getForcedPhaseInit()
    {
    	return m_forcedPhaseInitValue;
    }
    
    // sends the list of default values.
    public void sendCalculatedParams()
    {
    	//set current loop integral gain
        sendParameter((short) 1, m_CI, (short) 0);
        //set peak current
        sendParameter((short) 33, m_PeakCurrentValue, (short) 37);
        //set continuous current
        sendParameter((short) 34, m_calculateMotorContCur, (short) 37);
        //set peak current time
        sendParameter((short) 35, m_calculatedPeakCurTime, (short) 36);
    	// set current change delay.
        
        if( amp.features.isAmpCurrentSlopeCapable())
        	sendParameter((short) 106, "0", (short) 37);

        //set current loop offset
        sendParameter((short) 2, "0", (short) 37);
        sendParameter((short) 47, "0", m_SpeedUnits);

        //set velocity limit
        sendParameter((short) 58, m_VelLimitValue, m_SpeedUnits);
        //set vloop accel
        sendParameter((short) 54, m_calculatedVloopAccelDecel, m_AccelerationUnits);
        //set vloop decel
        sendParameter((short) 55, m_calculatedVloopAccelDecel, m_AccelerationUnits);
        //set abort decel
        sendParameter((short) 57, m_calculatedVloopAccelDecel, m_AccelerationUnits);

        //set VP
        sendParameter((short) 39, m_VP, (short) 0);
        //set VI
        sendParameter((short) 40, m_VI, (short) 0);

        if(m_stepperMode)
        {
            sendParameter((short) 233, STEPNER_RUN_TO_HOLD_TIME,(short) 36);
            sendParameter((short) 237,STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME, (short) 36);
            
        	//set the stepper detent torque variable to 0
            if(amp.features.isStepperDetentCapable()){
                sendParameter((short) 234, "0", (short) 0);
                if( amp.features.isAmpStepnetEncoderOutterLoopCapable() ){
	            	sendParameter((short) 231, m_encoderCorrectionGainValue, (short) 0);
					sendParameter((short) 230, m_encoderCorrectionVelValue, m_trajectorySpeedUnits);
				}
            }
        }        

        // set the default filters.
        setFilterDefaults();
        
        if( amp.features.isAmpLoopCfgCapable()) sendLoopCfgDefaults();

        if(amp.features.isCrossCoupleCapable()) sendCrossCouplingDefaults();

    	// send the current offset parameter.
        sendParameter(m_offsetHoldParamId, m_calculateCurrentLoopOffset, (short) 37);
        if( amp.features.isAmpPositionCapable())
        {
        	// set the following error.
            sendParameter((short) 186, m_calculatedFollowingError, (short) 0);
            // set the following warning
            sendParameter((short) 187, m_calculatedFollowingWarning, (short) 0);
            
            // set default position loop values
            sendParameter((short) 48, m_positionLoopPpGain, (short) 0);
            sendParameter((short) 52, m_positionLoopAff, (short) 0);
            sendParameter((short) 227, m_positionLoopGainMultiplier, (short) 81);
        }
        if(amp.features.isPositionTrackingWindowAvailable())
        {
        	// set position tracking window.
        	sendParameter((short) 188, m_posTrackingWindow, (short) 0);
        	sendParameter((short) 189, m_posTrackingTime, (short) 0);
        }

        if(amp.features.isAmpTrajectoryCapable())
        {
        	//Set default trajectory default
        	sendParameter((short) 204, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
        	sendParameter((short) 205, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
        	sendParameter((short) 207, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
            // set default trajectory velocity.
        	sendParameter((short) 203, m_trajectoryCalculatedVelocity, m_trajectorySpeedUnits);
            sendParameter((short) 51, m_positionLoopVff, (short) 0);//Kvff
            sendParameter((short) 202, "0", (short) 0);
            sendParameter((short) 200, "256", (short) 0);
            

        }
        
        if (amp.features.isAmpScurveCapable()) sendParameter((short) 206, m_jerk, m_jerkUnits);        
        if (amp.features.isAbortJerkCapable())sendParameter((short) 405, m_abortJerk, m_jerkUnits);

        if( amp.features.isFirmwareHomingCapable())
        {
        	// home velocity fast.
            sendParameter((short) 195, m_calculatedHomeVelocityFast, m_trajectorySpeedUnits);
            sendParameter((short) 196, m_calculateHomeVelocitySlow, m_trajectorySpeedUnits);
            
            // home accel/decel.
            sendParameter((short) 197, m_calculatedHomeAccelDecel, m_TrajAccelerationUnits);
            // home current
            sendParameter((short) 199, m_calculatedHomeCurrent, (short) 37);
            //Home time delay
            sendParameter((short) 191, m_calculatedHomeDelay, (short) 36);
        }
        
    	// send the default phase initialization current value.
        if( amp.features.isFirmwareAdvancedPhaseInitCapable())
        {
            sendParameter((short) 228, m_phaseInitCurrentValue, (short) 37);
            sendParameter((short) 229, m_phaseInitTimeValue, (short) 36);

        }
        
    	// send the default forced phase initialization value.
        if( amp.features.isFirmwareForcePhaseInitCapable())
        {
            sendParameter((short) 260, m_forcedPhaseInitValue, (short) 0 );
        }

        if( amp.features.isAmpViDrainCapable())
        	sendParameter((short) 276, m_ViDrain, (short) 0);

        // send the motor and load position wrap.
        if(amp.features.isAmpPositionWrapCapable())
        {
            sendParameter((short) 291, motorPositionWrap,(short) 0);
            sendParameter((short) 292, loadPositionWrap, (short) 0);
        }
        // velocity tracking window and time
        sendParameter((short) 62, m_calculatedVelocityTracking, m_SpeedUnits);
        sendParameter((short) 63, m_velTrackingTime, (short) 0);
        //set velocity gains scalor
        sendParameter((short) 49, Short.toString(m_velocityGainsScalor), (short) 0);

    	// set the value for advanced auxilary parameters.
    	// send separate parameters for the following operating modes and input formats.
        short opMode =
        	Short.parseShort(amp.getParameterLocalValue((short) 36, (short) 0));
        
        short controlInput = Short.parseShort(
                amp.getParameterLocalValue((short) 168, (short) 0));
        
        int inputType = controlInput & 0x700;
        
        // These modes with input format 0x300 or 0x400 send the aux value to param 169. All others
        // send it to param 25 and may also send a macro value to 169.
        if( (opMode == 3 || opMode == 5 || 
			 opMode == 13 || opMode == 23 || opMode == 33 ) &&
			( inputType == 0x300 || inputType == 0x400 ) )
        {
        	sendParameter((short) 169, m_AuxText1Value, m_Aux1Units);
        }
        else
        {
        	sendParameter((short) 25, m_AuxText1Value, m_Aux1Units);
            // send the macro specific aux scale
            checkSendMacro(opMode);
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable())
                {
                    //pwm digital setup
                    sendParameter((short) 271,"0", (short) 0);
                    sendParameter((short) 316, MIN_PWM_PULSEWIDTH, (short) 0);
                    sendParameter((short) 317, MAX_PWM_PULSEWIDTH, (short) 0);
                }
        // Ci is sent first in this method and Cp near the end. Keep that order when adding
        // parameters.
        sendParameter((short) 0, m_CP, (short) 0);
        // send the encoder offset values only for motors of type
        // tachometer.
        if(m_isMotorEncoderTachometer)
        {
        	// send default analog input offset.
        	sendParameter((short) 26, analogInputOffset, (short) 0);
        }

        //For amps with bus clamping capabilities
        if(amp.features.isBusClampingCapable())
        {
            sendParameter((short) 111, Short.toString(pwmMode), (short) 0);
        }
    }  
    
    // for macro amps, send the velocity limit or the peak current as aux value.
    private void checkSendMacro(short opMode)
    {
        if( AmplifierConstants.isAmpMacro(amp.getHardwareType()))
        {
        	if(AmplifierConstants.isDesiredStateVelocity(opMode) &
        	   amp.features.isAmpTrajectoryCapable())
        	{
       			sendParameter((short) 169, m_VelLimitValue, m_SpeedUnits);
        	}
        	else
        	{
                sendParameter((short) 169, m_PeakCurrentValue, (short) 37);
        	}
        }
    }

	// sends default 2nd loop values.
    private void sendLoopCfgDefaults()
    {
        sendParameter((short) 340, m_controlLoopConfig, (short) 0);
        sendParameter((short) 341, m_posKi, (short) 0);
        sendParameter((short) 342, m_posKd, (short) 0);
        sendParameter((short) 344, m_posPiDrain, (short) 0);
        sendParameter((short) 343, m_vLoopCmdff, (short) 0);
    }

    // sends values of cross coupling values.
    private void sendCrossCouplingDefaults()
    {
        sendParameter((short) 407, m_crossCouplePp, (short) 0);
        sendParameter((short) 408, m_crossCouplePi, (short) 0);
        sendParameter((short) 409, m_crossCouplePd, (short) 0);
    }

	// send a parameter to the amplifier.
    private boolean sendParameter(short paramId, String newValue, short units )
    {
    	// handle virtual amplifier here.
    	if(amp.isAmpVirtual()) return sendVirtualParameter(paramId, newValue, units);
    	
    	// The id is queued before the command is built, so a failure can remove it with
    	// removeLast. This relies on the failed id being the last one added.
    	long uid = uniqueId.getNext();
    	sendList.add(uid);
    	String result = amp.buildSetCommand(uid, paramId, newValue, units);
    	// A failure shows a warning but does not stop the remaining parameters from being sent.
    	// Callers of sendCalculatedParams get no result.
    	if(result != null){
            handleParamError(result);
            return false;
        }
        return true;
    	
    }
    
    private boolean sendParameter(short paramId, FilterWrapper newValue )
    {
    	// handle virtual amplifier here.
    	if(amp.isAmpVirtual()) return sendVirtualParameter(paramId, newValue);

    	long uid = uniqueId.getNext();
        sendList.add(uid);

        String result = amp.buildSetCommand(uid, paramId, newValue);

        if(result != null)
        {
            handleParamError(result);
            return false;
        }
        return true;
    }

    private boolean sendVirtualParameter(short paramId, FilterWrapper newValue)
    {
    	String result = amp.setParameterLocalValue(paramId, newValue);

    	if(result != null)
        {
            handleParamError(result);
            return false;
        }
        return true;
    }
    /**
     * Virtual amps never add ids to sendList, so nothing is removed for them.
     */
    private void handleParamError(String error)
    {
        CmeMsgBox.displayWarningDialog(error,"Parameter Error");
        // remove the failed command from the send list.
        if(!amp.isAmpVirtual()) sendList.removeLast();
    }
    
    private boolean sendVirtualParameter(short paramId, String newValue, short units)
    {
    	String result = amp.setParameterLocalValue(paramId, newValue, units);
    	
        if(result != null)
        {
            handleParamError(result);
            return false;
        }
    	return true;
    }
    
    //For amps with bus clamping capabilities
    private void setPwmMode()
    {
        if(amp.features.isBusClampingCapable())
        {
            pwmMode = Short.parseShort(amp.getParameterLocalValue((short) 111, (short) 0));
            if(AmplifierConstants.isAmpACpowered(amp.getHardwareType()))
            {
                // AC-powered amps get bit 0 set and bit 1 cleared. For example, 2 → 1 and 3 → 1.
                // pwmMode stays 0 without bus clamping.
                pwmMode |= 0x01;
                pwmMode &= ~0x02;
            }
        }
    }
    
    //Get the pwm mode value
    public int getPwmMode()
    {
        return pwmMode;
    }

    //Check if bus clamping is forced on in the pwm mode
    public boolean getForceBusClamping()
    {
        if(amp.features.isBusClampingCapable())
        {
            // Bus clamping counts as forced when bit 0 of pwmMode is set.
            if( (pwmMode & 1) == 1)
                return true;
        }
        return false;
    }

    //Get default motor position wrap value depending upon single or multi-turn absolute motor encoder options.
    private void calulcateMotorPositionWrap()
    {
        boolean linearMotorWithAbsoluteEncoder = false;
        short motorEncoder = amp.features.getMotorEncoder();

        if(amp.features.isMotorLinear())
        {
            switch(motorEncoder)
            {
                case 11:
                case 12:
                case 13:
                    // Only linear motors with encoder types 11–13 get a motor wrap. Otherwise the
                    // "0" default stays.
                    linearMotorWithAbsoluteEncoder = true;
                    break;
            }
        }

        if(!linearMotorWithAbsoluteEncoder)
            return;

        //calculate the value depending upon the encoder options programmed in the drive's parameters.
        //Total Bits = bits 0-5, Multi turn = bits 20-23. So the length of a single turn will be Total Bits - Multi Turn

        int options = amp.features.getMotorEncoderOptions();
        // Bits 0–5 hold the total bit count and bits 20–23 the multi-turn count. Only type 11
        // subtracts the multi-turn bits. For example, 24 and 4 give 20 bits.
        int totalBits = (options & 0x3F);
        int multiTurn = ((options & 0xF00000) >> 20);

        int actualBits = totalBits;
        if (motorEncoder == 11) {
            actualBits = actualBits - multiTurn;
        }

        // 2^20 = 1048576. 2^31 and above become Integer.MAX_VALUE. If the multi-turn count exceeds
        // the total, the negative exponent truncates to 0.
        int positionWrap = (int) Math.min((long) Math.pow(2, actualBits), Integer.MAX_VALUE);

        motorPositionWrap = Integer.toString(positionWrap);

        short units = Unit.getMotorPositionUnits(true);
        motorPositionWrapDisplayValue = MyDouble.toString(positionWrap * Unit.getConversionFactor(units), Unit.getDecimalPlacesForUnits(units));
    }

    //Get default load position wrap value depending upon single or multi-turn absolute load encoder options.
    private void calulcateLoadPositionWrap()
    {
        boolean linearAbsoluteLoadEncoder = false;
        short loadEncoder = amp.features.getPositionEncoder();

        switch(loadEncoder)
        {
            case 11:
            case 12:
            case 13:
                //only linear position encoders, need to calculate single and multi turn values
                linearAbsoluteLoadEncoder = !Features.isPosEncRotary(amp.features.getPositionEncoderAndSettings());
                // Rotary position encoders of these types get no load wrap, and the "0" default
                // stays.
                break;
        }

        if(!linearAbsoluteLoadEncoder)
            return;

        //calculate the value depending upon the encoder options programmed in the drive's parameters.
        //Total Bits = bits 0-5, Multi turn = bits 20-23. So the length of a single turn will be Total Bits - Multi Turn

        int options = amp.features.getPositionEncoderOptions();
        // This uses the same bit layout and type-11 rule as the motor wrap, applied to the
        // position encoder options.
        int totalBits = (options & 0x3F);
        int multiTurn = ((options & 0xF00000) >> 20);

        int actualBits = totalBits;
        if (loadEncoder == 11) {
            actualBits = actualBits - multiTurn;
        }

        int positionWrap = (int) Math.min((long) Math.pow(2, actualBits), Integer.MAX_VALUE);

        loadPositionWrap = Integer.toString(positionWrap);

        short units = Unit.getPositionUnits(true);
        loadPositionWrapDisplayValue = MyDouble.toString(positionWrap * Unit.getConversionFactor(units), Unit.getDecimalPlacesForUnits(units));
    }

}
