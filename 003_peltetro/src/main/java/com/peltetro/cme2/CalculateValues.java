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
 * Derives default tuning, limit and homing values from the amp's current parameters when
 * constructed, and holds them as strings in display units. sendCalculatedParams writes them to the
 * amp, or to the local model for a virtual amp.
 */
public class CalculateValues {

	Amplifier amp;
	UniqueID uniqueId;
	SendCmdList sendList = new SendCmdList();	

	//current loop
	private short m_Aux1Units = 37;
	private String m_AuxText1Value;
	protected String m_CP = "0";
	protected String m_CI = "0";
	protected String m_VI = "0";
	protected String m_VP = "0";
	protected String m_ViDrain = "0";
	short m_velocityGainsScalor = 0;	

	//velocity loop
	protected String m_trajectoryCalculatedAcceleration = null;
	protected String m_trajectoryCalculatedVelocity = null;
	private String m_positionLoopVff = "16384";

	private String m_positionLoopPpGain = "1000";
	private String m_positionLoopGainMultiplier = "1";
	private String m_positionLoopAff = "0";

	//resolution scalors for velocity loop calculations
	private int			LINER_RESOLUTION_SCALOR = 5;
	private int			ROTARY_RESOLUTION_SCALOR = 4000;

	//advanced
	private short m_offsetHoldParamId;	
	private String m_calculatedHomeVelocityFast;
	private String m_calculateHomeVelocitySlow;
	private String m_calculatedHomeAccelDecel;
	private String m_calculatedHomeCurrent;
	private String m_calculatedHomeDelay = "250";
	private String m_calculateMotorContCur;
	private String m_calculateCurrentLoopOffset = "0";

	//limits
	private String m_calculatedStepperRunToHoldTime = "250";
	private String m_calculatedPeakCurTime = "1000";

	private String m_calculatedVloopAccelDecel;
	private String m_calculatedVelocityTracking;
	private String m_calculatedFollowingError;
	private String m_calculatedFollowingWarning;
	private String m_calculatedBrakeActivatonVelocity;
	private String m_calculatedBrakeDelayTime;	
	private String m_calculatedBrakePWMDelayTime = "100";

	//phase initialization
	private String		m_encoderCorrectionGainValue = "25";
	private String		m_encoderCorrectionVelValue = "60";
	private String		m_phaseInitCurrentValue = "0";
	private String		m_phaseInitTimeValue = "0";
	private String		m_PeakCurrentValue;
	private String		m_VelLimitValue;
	private String		m_forcedPhaseInitValue = "0";

	//base units
	private short	m_AccelerationUnits = 60;
	private short	m_TrajAccelerationUnits = 70;
	private short	m_SpeedUnits = 32;
	private short	m_trajectorySpeedUnits = 79;	

	//constants
	private int		m_CPMultiplier = 420;
	private int		m_CIMultiplier = 8;
	private int		m_ACVSCALE = 1234;
	private int		m_DCVSCALE = 2276;
	private int		m_ISCALE = 1800;
	private	int	m_VPAccelRotMult = 1450000;
	private	double	m_VIAccelRotMult = 4.5;
	protected	int	m_VPGainLinMult = 780000000;
	private	double	m_VIAccelLinMult = 2.0;
	private	int	m_VPJunusRotMult = 2090000;
	private	double	m_VIJunusRotMult = 3.17;
	private double	m_TrajectoryScalor = .5;	
	private final String m_velTrackingTime = "100";
	private final String m_posTrackingTime = "10";
	private String m_posTrackingWindow = "10";
	private String m_jerk = null;

	//modes
	private boolean			m_stepnet;
	private boolean			m_stepperMode;

	//define stepnet Constants
	private	static final int	STEPNET_BRAKE_VEL = 10000;
	private static final int	STEPNET_ROTARY_DEFAULT_VEL = 4000;
	private static final int	STEPNET_LINEAR_DEFAULT_VEL = 2000;
	public static final String	STEPNER_RUN_TO_HOLD_TIME = "250";
	private final double		HOMING_CURRENT_PERCENTAGE = .50;	

	//scale used for the velocity tracking window
	private final double		m_velTrackingWindow = 400000.0;

	//constants
	public static final String STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME = "0";

	private short m_jerkUnits = 72;

	//velocity loop filters, set to their default values
	private FilterWrapper m_vLoopOutputFilterWrapper = null;
	private FilterWrapper m_vLoopCommandFilterWrapper = null;


	private String m_vLoopOutFilterValue;
	private String m_vLoopCmdFilterValue;

	/**
	 * m_stepnet and m_stepperMode must be set before readAllMotorParameters, because nearly every
	 * calculation branches on them. uniqueId is assigned last, which works only because
	 * construction never sends anything.
	 */
	public CalculateValues(Amplifier theAmp)
	{
		amp = theAmp;
		m_stepnet = AmplifierConstants.isAmpStepnet(amp.getHardwareType());

		//using this will return the raw value of desired state
		short desiredState = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0 ));
		m_stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);

		readAllMotorParameters();

		uniqueId = UniqueID.getReference();
	}
	
	/**
	 * Order matters. calculateCurrentLimits sets m_PeakCurrentValue, and
	 * calcualteVelocityLoopLimits sets m_VelLimitValue, m_trajectoryCalculatedVelocity and
	 * m_TrajectoryScalor. changeAnalogInputScale and calculateVelocityAccel read those, so both
	 * must run afterwards.
	 */
	protected void readAllMotorParameters()
	{

		m_offsetHoldParamId = amp.features.getCurrentOffsetHoldParamId();

		//Retrieve active Units
		m_AccelerationUnits = com.peltetro.util.Unit.getAccelDecelUnits();
		m_TrajAccelerationUnits = com.peltetro.util.Unit.getTrajectoryAccelDecelUnits();
		m_jerkUnits = com.peltetro.util.Unit.getTrajectoryJerkUnits();
		m_SpeedUnits = com.peltetro.util.Unit.getVelocityUnits();
		m_trajectorySpeedUnits = com.peltetro.util.Unit.getTrajectoryVelocityUnits();

		//calculate current loop gains
		if(!amp.isAmpVirtual())
		{
			// On a virtual amp the current loop gains are not calculated, so m_CP and m_CI keep
			// "0".
			calculateCurrentLoopGains();
		}

		//calculate current limits
		calculateCurrentLimits();

		//velocity loop limits
		calcualteVelocityLoopLimits();

		changeAnalogInputScale();

		//velocity loop accel
		calculateVelocityAccel();

		//set position loop error limits
		calculatePostionError();

		//calculate velocity loop gains
		if(!amp.isAmpVirtual())
		{
			// On a virtual amp m_VP, m_VI and m_velocityGainsScalor keep their initial values.
			calculateVelocityGains();
		}

		//brake and stop values
		calculateBrakeStopValues();

		setPLoopGain();

		getVloopFilterDefaults();
	}

	private void getVloopFilterDefaults()
	{
		m_vLoopOutFilterValue = "200";
		m_vLoopCmdFilterValue = "Disabled";
	}

	/**
	 * Sets the velocity loop filters to their default values
	 * and sends them to the amp.
	 */
	private void setVloopFilterDefaults()
	{
		amp.setParameterToDefaultValue((short)95);

		m_vLoopOutputFilterWrapper = 
			amp.getParameterLocalValue( (short)95, (short)0, (short)0 );	
		sendParameter((short)95, 
		m_vLoopOutputFilterWrapper);

		if(amp.features.isVelocityCommandFilterSupported())
		{

			amp.setParameterToDefaultValue((short)107);
			m_vLoopCommandFilterWrapper = 
				amp.getParameterLocalValue( (short)107, (short)0, (short)0 );	

			//send filter to amp
			sendParameter((short)107, 
			m_vLoopCommandFilterWrapper);
		}		
	}

	/**
	 * The velocity limit is half the maximum speed. The trajectory velocity is that limit times
	 * m_TrajectoryScalor, which is 0.5 unless gearing changes it. With a speed of 3000, the limit
	 * is 1500 and the trajectory velocity 750; homing fast is 3000/20*0.5 = 75 and homing slow is
	 * 3000/100*0.5 = 15.
	 */
	private void calcualteVelocityLoopLimits()
	{

		int decimalPlaces = Unit.decimalPlacesForRpm;
		if(amp.features.isMotorLinear())
			decimalPlaces = Unit.decimalPlacesForMM;		

		double speed = 0;

		if( m_stepnet || m_stepperMode )
		{
			speed = STEPNET_ROTARY_DEFAULT_VEL;

			if(amp.features.isMotorLinear())
				speed = STEPNET_LINEAR_DEFAULT_VEL;

			double temp = MyDouble.parseDouble( amp.getParameterMaxValue((short)203, m_trajectorySpeedUnits) );
			// In stepper modes the default speed is lowered so that half of it never exceeds the
			// trajectory maximum. With a maximum of 1500, 4000 becomes 1500 and the limit becomes
			// 750.
			if( ( speed/2.0 ) > temp )
				speed = temp;
			m_VelLimitValue = MyDouble.toString(speed/2.0, decimalPlaces); 
		}
		else
		{
			speed = MyFloat.parseFloat( amp.getParameterLocalValue( (short)77, (short)0 ) ); 

			speed = MyFloat.parseFloat( amp.getParameterLocalValue( (short)77, 
					m_SpeedUnits ) );

			// Speeds above 10 are formatted with no decimal places.
			if ( speed > 10 )
				decimalPlaces = 0;

			//velocity limit is half of the max speed
			m_VelLimitValue = MyDouble.toString(speed / 2, decimalPlaces); 
		}

		//"manually" calculate max trajectory speed based on gearing ratio if enabled

		if(amp.features.isGearRatioEnabled())
		{
		String gearRatio = amp.getParameterLocalValue((short)88, (short)0 );
		
		double motorOverPosGearRatio = convertGearingText(gearRatio);

		if(amp.features.isMotorLinear() && isLinearEncoder()){
			motorOverPosGearRatio = 1;
		}
		try{
			// The gear ratio divides the trajectory scale. A ratio of 2 gives 0.25, so trajectory
			// and homing velocities are halved again.
			m_TrajectoryScalor = (0.5 / motorOverPosGearRatio);
		}
		catch(NumberFormatException ex)
		{
			m_TrajectoryScalor = .50;
		}
		}

		m_trajectoryCalculatedVelocity = MyDouble.toString( (speed / 2.0)*m_TrajectoryScalor, decimalPlaces );

		//verify not over maximum trajectory speed
		double maxVal = 0.0;
		// If the amp is not trajectory capable, maxVal stays 0, so any positive trajectory
		// velocity is replaced by 0.
		if( amp.features.isAmpTrajectoryCapable() )
		{
			maxVal = MyDouble.parseDouble( amp.getParameterMaxValue((short)203, m_trajectorySpeedUnits) );
		}

		if( MyDouble.parseDouble( m_trajectoryCalculatedVelocity ) > maxVal )
			m_trajectoryCalculatedVelocity = MyDouble.toString(maxVal,decimalPlaces);

		//home velocity values
		m_calculatedHomeVelocityFast = MyDouble.toString( (speed / 20.0)*m_TrajectoryScalor, decimalPlaces ); //max speed / 20
		m_calculateHomeVelocitySlow = MyDouble.toString( (speed / 100.0)*m_TrajectoryScalor, decimalPlaces );
		//max speed /100
	}

	//TAG: helper method
	//get iscale for current loop calculation and return
	private float getIscale()
	{
		float		iscale = MyFloat.parseFloat( amp.getParameterLocalValue((short)132,(short)0) );

		iscale = MyFloat.parseFloat( amp.getParameterLocalValue((short)130,(short)37) );
		// The result is 100 times the value of parameter 130. Anything that leaves iscale below
		// 1.0 falls back to 2100; for example, 0.05 gives 5, but 0.005 gives 2100.
		iscale = 100 * iscale;
		if (iscale < 1.0)
			iscale = 2100.0f;
		return iscale;
	}



	/**
	 * Calculate the current loop gains needed for the amp.
	 */
	private void calculateCurrentLoopGains()
	{
		//defaults based on PWM modulation.
		//DC motors are brush and
		//AC are brushless
		float vscale = (float)m_ACVSCALE;
		if( amp.features.isBrushSelected() )
			vscale = (float)m_DCVSCALE;

		// A vsense below 1.0 is replaced by a nominal scale: the AC scale for models starting with
		// "ASC", otherwise the DC scale.
		float vsense = MyFloat.parseFloat( amp.getParameterLocalValue((short)138,(short)0) );

		String ampModel = amp.getParameterLocalValue((short)128, (short)0);

		//check for override as the result of a failed self test gathering the ADC values
		if(vsense < 1.0f)
		{
			//if vsense is below 1, use the AC scale for "ASC" models and the DC scale otherwise
			if(ampModel.startsWith("ASC"))
				vsense = (float)m_ACVSCALE;
			else
				vsense = (float)m_DCVSCALE;
		}

		//scale the voltage
		vscale = vsense/vscale;
		// vscale ends up as the measured sense over the nominal scale for the motor type, so 1.0
		// when they match. iscale becomes 1800 over the scaled current from getIscale.
		float iscale = getIscale();

		//scale the current
		iscale = (float)m_ISCALE / iscale;

		//get the inductance
		float inductance = MyFloat.parseFloat( amp.getParameterLocalValue((short)74,(short)46) );

		//Calculate cp and ci
		float cpValue = ( (inductance * m_CPMultiplier) / (vscale * iscale) );
		if ( amp.features.isServoTubeEnabled() )
			cpValue = cpValue / 2.0f;
		// Cp and Ci are capped at 32767, the largest signed 16-bit value. There is no lower bound.
		int intCp = Math.round(cpValue);
		if (intCp > 32767)
			intCp = 32767;
		m_CP = Integer.toString(intCp);

		// Ci is derived from the already rounded and capped Cp, not from cpValue. With R = 4 and L
		// = 2, the scale is 4/(8*2) = 0.25, so Cp 1000 gives Ci 250.
		cpValue = (intCp * getCiScale());
		int intCi = Math.round(cpValue);
		if (intCi > 32767)
			intCi = 32767;
		m_CI = Integer.toString(intCi);		
	}

	/**
	 * Returns Rm / (8 * Lm). With Lm of zero the float division gives an infinite or NaN result
	 * instead of throwing.
	 */
	public float getCiScale()
	{
		float Rm = MyFloat.parseFloat(amp.getParameterLocalValue((short)73,(short)45));
		float  Lm = MyFloat.parseFloat(amp.getParameterLocalValue((short)74,(short)46)); 
		return Rm / (float)(m_CIMultiplier*Lm);
	}		


	private void calculateCurrentLimits()
	{
		//calculate peak current limit
		float peakTorqueForce = MyFloat.parseFloat( amp.getParameterLocalValue( (short)75, (short)(short)16) );
		float TorqueForceConst = MyFloat.parseFloat( amp.getParameterLocalValue( (short)72, (short)(short)22) );

		// The motor peak current is peak torque or force over the torque constant. The final peak
		// is the smaller of that and the amp peak, and motorPeakCurrent is lowered to match so
		// later steps use the clamped value.
		float motorPeakCurrent = peakTorqueForce / TorqueForceConst;
		float ampPeakCurrent = MyFloat.parseFloat( amp.getParameterLocalValue( (short)130, (short)37 ) );

		//Peak current = min(peakCurrent, ampsPeakCurrent)
		if( motorPeakCurrent > ampPeakCurrent )
		{	
			m_PeakCurrentValue = MyFloat.toString(ampPeakCurrent, Unit.decimalPlacesForCurrent);
			motorPeakCurrent = ampPeakCurrent;
		}
		else
		{
			m_PeakCurrentValue = MyFloat.toString(motorPeakCurrent, Unit.decimalPlacesForCurrent);
		}

		float contTorqueForce = MyFloat.parseFloat( amp.getParameterLocalValue( (short)76, (short)(short)16) );
		float motorContCurrent = contTorqueForce / TorqueForceConst;

		//StepNET/StepDrive- motor cont current is defaulted to peak current
		if ( m_stepnet || m_stepperMode )
			motorContCurrent = motorPeakCurrent;

		//contCurrent = min( contCurrent, ampContCurrent )
		float ampContCurrent = MyFloat.parseFloat( amp.getParameterLocalValue( (short)131, (short)37 ) );

		if( motorContCurrent > ampContCurrent )
			motorContCurrent = ampContCurrent;

		//set the final values
		m_calculateMotorContCur = MyFloat.toString(motorContCurrent, Unit.decimalPlacesForCurrent);

		//HomeCurrent = 50% of contCurrent
		m_calculatedHomeCurrent = MyFloat.toString( (float)( motorContCurrent * HOMING_CURRENT_PERCENTAGE ), Unit.decimalPlacesForCurrent );

		//if stepper mode, the defaults are set differently for current loop offset and homing current
		if( m_stepperMode )
		{
			m_calculateCurrentLoopOffset = MyFloat.toString(motorContCurrent * 0.75f, Unit.decimalPlacesForCurrent);
			m_calculatedHomeCurrent = MyFloat.toString( motorContCurrent * 0.1875f, Unit.decimalPlacesForCurrent );
		}

		// For a virtual amp using method 1, the peak time is fixed at 1000. The phase
		// initialization values are then left unchanged.
		if ( amp.isAmpVirtual() )
		{
			if ( MainApplication.progMgr.getVirtualAmpMethod() == 1 )
			{
				m_calculatedPeakCurTime = "1000";
				return;
			}
		}

		String ampPeakCurrentTime = amp.getParameterLocalValue( (short)136, (short)36);

		//calculate peak current time if ampPeakCurrent > peakCurrent
		if ( ampPeakCurrent > motorPeakCurrent)
		{
			m_calculatedPeakCurTime = ampPeakCurrentTime; 
		}
		else
		{
			// The peak time scales 1000 by the ratio of the motor's to the amp's (peak² −
			// continuous²). With amp 10/5 (75) and motor 10/3 (91), this gives 1213. The result is
			// clamped to 1000..10000. The branch is also taken when the peak was clamped to equal
			// the amp peak.
			double ampPower = Math.pow(ampPeakCurrent, 2) - Math.pow(ampContCurrent, 2);
			double motorPower = Math.pow(motorPeakCurrent, 2) - Math.pow(motorContCurrent, 2);

			long newTime = (long) Math.round((motorPower/ampPower)*1000.0);

			if(newTime<1000) newTime=1000;
			if(newTime>10000) newTime=10000;

			m_calculatedPeakCurTime = Long.toString(newTime);
		}

		//phase initialization
		m_phaseInitTimeValue = amp.getParameterDefaultValue((short)229, (short)36);

		// Phase initialization uses twice the continuous current, or 1x in stepper mode, and never
		// more than the peak current.
		double phaseInitCur = 2.0f * motorContCurrent;
		//in stepper mode phase initialization uses 100% of continuous current
		if( m_stepperMode )
		{
			phaseInitCur = (float)motorContCurrent;
		}

		if ( motorPeakCurrent < phaseInitCur )
			phaseInitCur = motorPeakCurrent;

		m_phaseInitCurrentValue = MyFloat.toString((float)phaseInitCur, Unit.decimalPlacesForCurrent);

		return;
	}

	/**
	 * The value and units used for the auxiliary input depend on the operation mode in parameter
	 * 36. For rotary motors in modes 22 and 32, m_AuxText1Value is the trajectory counts per
	 * revolution.
	 */
	private void changeAnalogInputScale()
	{
		//set the auxiliary input value and units based on the operation mode
		short opMode = Short.parseShort(amp.getParameterLocalValue( (short)36, (short)0 ) );
		switch ( opMode)
		{
		case 2: 
		case 3: 
		case 5: 
			m_AuxText1Value = m_PeakCurrentValue;  
			m_Aux1Units = 37; 
			break;
		case 12: 
		case 13:
			m_AuxText1Value = m_VelLimitValue;  
			m_Aux1Units = m_SpeedUnits; 
			break;
		case 22: 
		case 32:
			if ( amp.features.isMotorRotary() )
			{
				m_AuxText1Value = amp.amplifierUnitConversion.getTrajectoryCountsPerRev();
				m_Aux1Units = com.peltetro.util.Unit.getPositionUnits( false );
			}
			else  // Linear: scale = magnetic pole length / encoder resolution
			{	
				double magPoleLen = MyDouble.parseDouble( amp.getParameterLocalValue( (short)100, (short)0 ) );
				double encRes = MyDouble.parseDouble( amp.amplifierUnitConversion.getVelocityResolution() );
				// The linear scale is the magnetic pole length over the encoder resolution,
				// truncated toward zero by the int cast.
				String scale = Integer.toString((int)(magPoleLen / encRes));
				m_AuxText1Value = scale;
				m_Aux1Units = com.peltetro.util.Unit.getPositionUnits( false );
			}
			break;

		default:
			m_AuxText1Value = m_PeakCurrentValue; 
			m_Aux1Units = 37; 
			break;
		}
	}

	/**
	 * Acceleration is 20 times the velocity limit, or 20 times the trajectory velocity when
	 * m_stepnet is set. Rotary values are divided by 60: a limit of 1500 gives 30000/60 = 500.
	 */
	private void calculateVelocityAccel()
	{
		int decimalPlaces = Unit.decimalPlacesForRpm;
		if(amp.features.isMotorLinear())
			decimalPlaces =  Unit.decimalPlacesForMM;		

		float temp;

		//accel = accelScale * speedLimit
		// for steppers, there is no velocity limit so use traj velocity
		// instead
		if( ! m_stepnet )
			temp = 20.f * MyFloat.parseFloat( m_VelLimitValue );
		else
			temp = 20.f * MyFloat.parseFloat( m_trajectoryCalculatedVelocity );

		if (amp.features.isMotorRotary())
			temp = temp / 60.f;

		if ( temp > 4 )
			decimalPlaces = 0;

		// The velocity loop acceleration string is taken before clamping to the maximum of
		// parameter 54. Only the trajectory and homing accelerations use the clamped value.
		m_calculatedVloopAccelDecel = MyFloat.toString(temp, decimalPlaces);

		double maxVal = MyDouble.parseDouble( amp.getParameterMaxValue((short)54, m_AccelerationUnits) );			

		if( temp > maxVal )
			temp = (float)maxVal;

		m_trajectoryCalculatedAcceleration = MyDouble.toString( ( temp * m_TrajectoryScalor ), decimalPlaces);

		//HomeAccel/Decel = 10% of accel
		double homeAccelDecel = ( temp * .1 ) * m_TrajectoryScalor ;

		m_calculatedHomeAccelDecel = MyDouble.toString(homeAccelDecel, decimalPlaces );

		// motion profiler
		//temp = trajAccel
		temp = MyFloat.parseFloat( m_trajectoryCalculatedAcceleration );

		//m_jerk = temp/.025
		temp = (float)( (double)temp / (double).025 );  

		// Jerk is the trajectory acceleration divided by 0.025 (40x), with a minimum of 1. When
		// the amp is not S-curve capable, maxVal still holds the parameter 54 maximum and that
		// value caps the jerk.
		if (temp < 1)
			temp = 1;

		//get jerk max from parameter
		if ( amp.features.isAmpScurveCapable() )
			maxVal = MyDouble.parseDouble( amp.getParameterMaxValue((short)206, m_jerkUnits) );			

		//m_jerk = min(temp, maxVal)
		if( temp > maxVal )
			temp = (float)maxVal; 
		m_jerk = MyDouble.toString( temp, decimalPlaces );

		//calculate velocity tracking window
		float velInspeedUnits = MyFloat.parseFloat( amp.getParameterLocalValue( (short)77, (short)m_SpeedUnits ) ); 

		float velInCounts = MyFloat.parseFloat( amp.getParameterLocalValue( (short)77, (short)0 ) );

		// The window is the speed-units-to-counts ratio of parameter 77, times 400000. For encoder
		// type 6 it is instead 3 times the counts over the trajectory counts per revolution.
		double window = (velInspeedUnits * m_velTrackingWindow)/ velInCounts;

		if( amp.features.getMotorEncoder() == 6 )
		{
			window = (velInCounts * 3.0f) / Integer.parseInt( amp.amplifierUnitConversion.getTrajectoryCountsPerRev() );
		}

		// minimum window
		if ( window < 0.01 )
			window = .01;

		// make windows very open in stepper/step drive mode so vel window can be disabled
		if ( m_stepperMode )
		{
			window = MyDouble.parseDouble( amp.getParameterMaxValue((short)62, m_SpeedUnits) );

			// Subtracting 0.51 keeps the value more than half a unit below the maximum, so
			// formatting with no decimals stays under it.
			window = window - .51;
		}
		// keep windows open for these operation modes
		short opMode = Short.parseShort(amp.getParameterLocalValue( (short)36, (short)0 ) );
		// Modes 1 to 5 force the same open window as stepper mode, overriding any value computed
		// above.
		if (( opMode == 2 ) || 
				(opMode == 5 ) || 
				(opMode == 3) || 
				( opMode == 4) || 
				( opMode == 1) )
		{
			window = MyDouble.parseDouble( amp.getParameterMaxValue((short)62, m_SpeedUnits) );

			window = window - .51;
		}

		m_calculatedVelocityTracking = MyDouble.toString( window, 0 );
	}


	private void calculatePostionError()
	{

		// These defaults remain when the amp is not position capable.
		m_calculatedFollowingError = "4000";
		m_calculatedFollowingWarning = "2000";

		if ( ! amp.features.isAmpPositionCapable() )
			return;

		if( m_stepperMode ) 
		{	
			// In stepper mode the following error is parameter 87 rounded, the warning is half of
			// it and the tracking window a quarter. Integer division gives 1000, 500 and 250, or
			// 5, 2 and 1.
			int intElecCyc = Math.round( MyFloat.parseFloat(  amp.getParameterLocalValue( (short)87, (short)77)) );

			m_calculatedFollowingError = Integer.toString( intElecCyc );

			intElecCyc /= 2;
			m_calculatedFollowingWarning = Integer.toString( intElecCyc );

			intElecCyc /= 2;
			m_posTrackingWindow = Integer.toString( intElecCyc );
			return;
		}           
		if ( amp.features.isMotorLinear() )
		{		
			setPosErrLin();
		}
		else
		{		
			setPosErrRot();
		}
	} 

	private void setPosErrRot() 
	{
		// The same halving is applied to the trajectory counts per revolution, so 8000 gives 8000,
		// 4000 and 2000.
		int intElecCyc = Integer.parseInt( amp.amplifierUnitConversion.getTrajectoryCountsPerRev() );
		m_calculatedFollowingError = Integer.toString( intElecCyc );
		intElecCyc /= 2;
		m_calculatedFollowingWarning = Integer.toString( intElecCyc );             
		intElecCyc /= 2;
		m_posTrackingWindow = Integer.toString( intElecCyc );
	}

	private void setPosErrLin()
	{
		double res = MyDouble.parseDouble( amp.amplifierUnitConversion.getTrajectoryResolution() ); 
		double elecCycle = MyDouble.parseDouble( amp.getParameterLocalValue( (short)100, (short)0 ) );
		// The pole length in counts is floored at 4, so the warning (2) and the tracking window
		// (1) do not round to zero.
		elecCycle /= res;

		//insure elecCycle is not rounded to zero
		if( elecCycle < 4.0 )
			elecCycle = 4.0;

		m_calculatedFollowingError = Integer.toString( (int)Math.round( elecCycle ) );
		elecCycle /= 2.0;
		m_calculatedFollowingWarning = Integer.toString( (int)Math.round( elecCycle ) );
		elecCycle /= 2.0;
		m_posTrackingWindow = Integer.toString( (int)Math.round( elecCycle ) );
	}

	/**
	 * Brush motors use the brush scales and are calculated only when rotary; linear brush motors
	 * get VP and VI of zero. Linear motors use the phase counts as resolution. Rotary motors use
	 * 4000 over the motor counts per revolution, so 8000 counts gives 0.5.
	 */
	private void calculateVelocityGains()
	{
		//cases are different set of parameters depending on motor type
		short m_torgueForceUnits = 16;
		short m_inertiaUnits = 10;

		int vpScale = m_VPAccelRotMult;
		double viScale = m_VIAccelRotMult;

		double iscale = getIscale();

		double resolution = 1.0;

		if ( amp.features.isBrushSelected() )
		{
			if ( !amp.features.isMotorRotary() )
			{
				//velocity gains are calculated only for rotary brush motors
				m_VP = "0";
				m_VI = "0";
				return;
			}

			m_torgueForceUnits = 16;
			m_inertiaUnits = 10;

			vpScale = m_VPJunusRotMult;
			viScale = m_VIJunusRotMult;
			// For brush and rotary motors iscale is divided by 1800. The linear formula uses
			// iscale undivided.
			iscale = iscale / m_ISCALE;
			if( amp.features.isAmpMotorEncoderCapable() ) 
			{			
				String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
				resolution = ROTARY_RESOLUTION_SCALOR/MyFloat.parseFloat(tempres);
			}				
		}
		else if ( amp.features.isMotorLinear() )
		{
			m_torgueForceUnits = 19;
			m_inertiaUnits = 13;

			viScale = m_VIAccelLinMult;
			resolution = amp.amplifierUnitConversion.getPhaseCounts();
		}
		else //rotary only
		{
			iscale = iscale/m_ISCALE;

			String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
			resolution = ROTARY_RESOLUTION_SCALOR/MyFloat.parseFloat(tempres);

			if ( amp.features.getMotorEncoder() == 6 )
				resolution = resolution / 6.0;
		}

		String temp = amp.getParameterLocalValue((short)68, (short)m_inertiaUnits);

		//Kj
		double J = MyDouble.parseDouble(temp);

		//Kt
		temp = amp.getParameterLocalValue((short)72, (short)m_torgueForceUnits);
		double Kt = MyDouble.parseDouble(temp);

		double vp = ( J/Kt )*vpScale/iscale;
		// VP is (J/Kt) * scale / iscale * resolution, rounded. For linear motors it is recomputed
		// below without rounding, replacing this value.
		vp = Math.round(vp*resolution);

		if ( amp.features.isMotorLinear() )
		{
			vp = J * 50.0 * m_VPGainLinMult/(resolution * iscale * Kt);
		}

		// Above 32767, VP becomes 0 when Kt or J is exactly at its minimum. Otherwise it is capped
		// at 32767 unless the amp supports a negative gains scalor, in which case the halving
		// below handles it.
		if( vp > 32767 )
		{
			// special case: if kt or J is at its minimum, vp is zero.
			if((Kt == .001) || (J == .000000001) )
			{
				vp = 0;
			}
			else if( ! amp.features.isAmpNegativeVelocityGainsScalorCapable() )
			{
				vp = 32767;
			}
		}

		//manage velocity gains
		if( vp < 64 )
		{
			// VP below 64 is multiplied by 256 and the scalor set to 8, so 40 becomes 10240.
			vp = vp * 256;
			//keep K values in current loop range, set scaler to 8 (divide by 256)
			m_velocityGainsScalor = 8; 
		}

		//FB IMPLEMENTATION
		else if( amp.features.isAmpNegativeVelocityGainsScalorCapable() )
		{
			if( vp > 24000 )
			{
				// VP above 24000 is halved and the scalor set to -1. If the result is still above
				// 32767, it is capped.
				vp = vp / 2.0;
				m_velocityGainsScalor = -1;

				if(vp > 32767)
				{
					vp = 32767;
					m_velocityGainsScalor = -1; //keep K values in current range
				}
			}
		}
		//ORIGINAL IMPLEMENTATION
		else
		{
			m_velocityGainsScalor = 0; //min bound
		}

		// The cast truncates any fraction from the linear formula. VI is VP over the VI scale, so
		// VP 1000 with scale 4.5 gives 222.
		int intVp = (int)vp;
		m_VP = Integer.toString( intVp );
		long vi = Math.round(vp/viScale);
		m_VI = Long.toString(vi);
	}

	private void calculateBrakeStopValues()
	{	
		// Operation modes 1 to 5 get zero brake delays and zero activation velocity.
		short state = Short.parseShort(amp.getParameterLocalValue( (short)36, (short)0 ) );
		if( ( state == 2 )||                                   
				(state == 5 ) ||
				(state == 3) ||
				( state == 1 ) || 
				( state == 4 ) )
		{
			m_calculatedBrakeDelayTime = "0";
			m_calculatedBrakeActivatonVelocity = "0";
			m_calculatedBrakePWMDelayTime = "0";
		}       
		else
		{
			m_calculatedBrakeDelayTime = "10";

			// StepNet uses a fixed brake velocity
			double speed = m_stepnet ? STEPNET_BRAKE_VEL : MyDouble.parseDouble( amp.getParameterLocalValue( (short)77, m_SpeedUnits ) );
			// The brake activation velocity is 0.1% of the maximum speed, or of 10000 (giving 10)
			// for StepNet. It is floored at the smallest step the decimal places can show, such as
			// 0.01 for two places.
			speed *= 0.001;

			short decimalPlaces = Unit.decimalPlacesForRpm;
			if( amp.features.isMotorLinear() )
				decimalPlaces =  Unit.decimalPlacesForMM;

			double smallestValue = 1 / (Math.pow(10.0, decimalPlaces));

			if( speed < smallestValue)
				speed = smallestValue;

			m_calculatedBrakeActivatonVelocity = MyDouble.toString(speed, decimalPlaces);
		}
		return;
	}


	/**
	 * The multiplier is the gear ratio times the encoder resolution ratio, clamped to the limits
	 * of parameter 227. It keeps "1" when gearing is not enabled.
	 */
	private void setPLoopGain()
	{
		if(amp.features.isGearRatioEnabled())
		{
		String gearRatio = amp.getParameterLocalValue((short)88, (short)0 );
		
		double motorOverPosGearRatio = convertGearingText(gearRatio);

		//linear motor with a linear position encoder, ratio is one
		if(amp.features.isMotorLinear() && isLinearEncoder()){
			motorOverPosGearRatio = 1;
		}

		double encoderRatio = encResRatio();
		double gearRatioVal = motorOverPosGearRatio * encoderRatio;

		//get min value
		double minMaxVal = MyDouble.parseDouble( amp.getParameterMinValue((short)227, 
				(short)81 ) );

		//if less than min value, then set ratio to min
		if( gearRatioVal < minMaxVal)
			gearRatioVal = minMaxVal;

		//get max value
		minMaxVal = MyDouble.parseDouble( amp.getParameterMaxValue((short)227, 
				(short)81 ) );

		//if greater than max val, then set ratio to max
		if( gearRatioVal > minMaxVal)
			gearRatioVal = minMaxVal;

		//convert ratio to string for global var
		m_positionLoopGainMultiplier = MyDouble.toString(gearRatioVal, 2);
		}
	}
	/**
	 * 
	 * @return true if the position encoder is not rotary, otherwise false
	 */
	protected boolean isLinearEncoder()
	{
		// Reads the encoder type from the amp in use, not from this instance's amp.
		return !Features.isPosEncRotary( MainApplication.progMgr.ampInUse.features.getPositionEncoderType() );
	}


	/**
	 * converts the gearing value into a ratio of its low word
	 * over its high word
	 * @param newValue
	 */
	private double convertGearingText(String newValue)
	{
		double result = 1.0;
		int lowWord, highWord;

		try
		{
			// The low 16 bits are the numerator and the upper bits, taken as absolute, the
			// denominator. 131075 (0x20003) gives 3/2 = 1.5. Unparseable text gives 1.0. A zero
			// high word gives an infinite ratio, or NaN if both words are zero.
			lowWord = Integer.parseInt(newValue) & 0xffff;
			highWord = Integer.parseInt(newValue) >> 16;
			if(highWord < 0)
			{
				highWord = Math.abs(highWord);
			}
		}
		catch(NumberFormatException ex)
		{
			return 1.0;
		}

		result = ((double)lowWord/(double)highWord);

		return result;
	}

	/**
	 * returns the multiplier for the position loop ppgain.  This is either motor/pos,
	 * or in the case of a linear motor with a ream encoder it is vel/pos
	 */
	private double encResRatio()
	{
		// Returns motor counts over position counts for rotary motors, and position counts over
		// velocity resolution for linear motors. When bit 0x10 is set on a selected, non-passive
		// position encoder, rotary motors return 1.0 and linear motors use the trajectory
		// resolution.
		boolean rotaryMotor = true;
		double result = 1.0;
		double motorCounts = MyFloat.parseFloat( amp.getParameterLocalValue((short)98, (short)0 ) );

		if( amp.features.isMotorLinear() )
		{
			motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getVelocityResolution());
			rotaryMotor = false;
		}
		else
		{
			motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getMotorCountsPerRev());
		}

		float positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());

		//if it is a ream encoder then need to use velocity over position calculation
		if( amp.features.isAmpPositionEncoderCapable() && 
				amp.features.isPositionEncoderSelectedAndNotPassive() && 
				(amp.features.getPositionEncoderType() & 0x10) == 16 )
		{
			//rotary motor keeps the default ratio
			if(rotaryMotor)
				return 1.0;

			positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryResolution());
		}

		try
		{
			if(rotaryMotor)
			{
				result = (motorCounts / positionCounts);
			}
			else
			{
				result = (positionCounts / motorCounts);
			}
		}
		catch(NumberFormatException ex)
		{
			return 1.0;
		}

		return result;
	}

	//[Routine For UI]
	public double getViScale()
	{
		//get the scale factor for vi
		double viScale = m_VIAccelRotMult;
		// This mirrors the scale choice in calculateVelocityGains, brush first, so the value here
		// matches the one used to compute m_VI.
		if ( amp.features.isBrushSelected() )
		{
			viScale 		=	m_VIJunusRotMult;
		}
		else if ( amp.features.isMotorLinear() )
		{
			viScale = m_VIAccelLinMult;
		}
		return viScale;
	}

	//[Routine For UI]
	public String getCp()
	{
		return m_CP;
	}

	//[Routine For UI]
	public String getCi()
	{
		return m_CI;
	}

	//[Routine For UI]
	public String getPeakCurrent()
	{
		return m_PeakCurrentValue;
	}

	//[Routine For UI]
	public String getContCurrent()
	{
		return m_calculateMotorContCur;
	}

	//[Routine For UI]
	public String getHomeCurrent()
	{
		return m_calculatedHomeCurrent;
	}

	//[Routine For UI]
	public String getHomeDelay()
	{
		return m_calculatedHomeDelay;
	}

	//[Routine For UI]
	public String getPeakCurrentTime()
	{
		return m_calculatedPeakCurTime;
	}

	//[Routine For UI]
	public String getVp()
	{
		return m_VP;
	}

	//[Routine For UI]
	public String getVi()
	{
		return m_VI;
	}

	//[Routine For UI]
	public short getVelocityGainsScalor()
	{
		return m_velocityGainsScalor;
	}

	//[Routine For UI]
	public String getTrajAccel()
	{
		return m_trajectoryCalculatedAcceleration;
	}

	//[Routine For UI]
	public String getVelLimit()
	{
		return m_VelLimitValue;
	}

	//[Routine For UI]
	public String getTrajVelLimit()
	{
		return m_trajectoryCalculatedVelocity;
	}

	//[Routine For UI]
	public String getHomeVelFast()
	{
		return m_calculatedHomeVelocityFast;
	}

	//[Routine For UI]
	public String getHomeVelSlow()
	{
		return m_calculateHomeVelocitySlow;
	}

	//[Routine For UI]
	public String getPositionVff()
	{
		return m_positionLoopVff;
	}

	//[Routine For UI]
	public String getPositionPp()
	{
		return m_positionLoopPpGain;
	}

	//[Routine For UI]
	public String getPositionAff()
	{
		return m_positionLoopAff;
	}

	//[Routine For UI]
	public String getPositionLoopGainMultiplier()
	{
		return m_positionLoopGainMultiplier;
	}

	//[Routine For UI]
	public String getHomeAcceclDecel()
	{
		return m_calculatedHomeAccelDecel;
	}

	//[Routine For UI]
	public String getVelAccelDecel()
	{
		return m_calculatedVloopAccelDecel;
	}

	//[Routine For UI]
	public String getJerk()
	{
		return m_jerk;
	}

	//[Routine For UI]
	public String getVelTrackingTime()
	{
		return m_velTrackingTime;
	}

	//[Routine For UI]
	public String getVelTracking()
	{
		return m_calculatedVelocityTracking;
	}

	//[Routine For UI]  
	public String getPosTrackingTime()
	{
		return m_posTrackingTime;
	}

	//[Routine For UI]
	public String getPosTrackingWindow()
	{
		return m_posTrackingWindow;
	}

	//[Routine For UI]
	public String getFolError()
	{
		return m_calculatedFollowingError;
	}

	//[Routine For UI]
	public String getFolWarn()
	{
		return m_calculatedFollowingWarning;
	}


	//Brake
	//[Routine For UI] 
	public String getBrakeActivatonVelocity()
	{
		return m_calculatedBrakeActivatonVelocity;
	}



	//[Routine For UI]
	public String getBrakeDelayTime()
	{
		return m_calculatedBrakeDelayTime;
	}

	//[Routine For UI]
	public String getBrakePWMDelayTime()
	{
		return m_calculatedBrakePWMDelayTime;
	}

	//[Routine For UI]
	public String getAuxText1Value()
	{
		return m_AuxText1Value;
	}

	//[Routine For UI]
	public short getAux1Units()
	{
		return m_Aux1Units;
	}

	//[Routine For UI]
	public String getVLoopOutFilterValue()
	{
		return m_vLoopOutFilterValue;
	}

	//[Routine For UI]
	public String getVLoopCmdFilterValue()
	{
		return m_vLoopCmdFilterValue;
	}

	//[Routine For UI]
	public String getCurrentLoopOffset()
	{
		return m_calculateCurrentLoopOffset;
	}

	//[Routine For UI]
	public FilterWrapper getVLoopOutputFilterWrapper()
	{
		return m_vLoopOutputFilterWrapper;		
	}

	//[Routine For UI]
	public FilterWrapper getVLoopCommandFilterWrapper()
	{
		return m_vLoopCommandFilterWrapper;
	}

	//[Routine For UI]
	public String getEncoderCorrectionGainValue()
	{
		return m_encoderCorrectionGainValue;
	}

	//[Routine For UI]
	public String getEncoderCorrectionVelValue()
	{
		return m_encoderCorrectionVelValue;
	}

	//[Routine For UI]
	public String getPhaseInitCurrent()
	{
		return m_phaseInitCurrentValue;
	}

	//[Routine For UI]
	public String getPhaseInitTime()
	{
		return m_phaseInitTimeValue;    
	}

	//[Routine For UI]
	public String getForcedPhaseInit()
	{
		return m_forcedPhaseInitValue;   
	}


	public void sendCalculatedParams()
	{
		//current loop
		sendParameter( (short)1,  m_CI, (short)0);

		// The current loop integral gain goes first and parameter 0 (m_CP) goes last; keep that
		// order when adding sends.
		sendParameter( (short)33, m_PeakCurrentValue, (short)37);                                                
		sendParameter( (short)34, m_calculateMotorContCur, (short)37);                                            
		sendParameter( (short)35, m_calculatedPeakCurTime, (short)36);
		if( amp.features.isAmpCurrentSlopeCapable())
		{
			sendParameter( (short)106, "0", (short)37 );      
		}

		sendParameter( (short)2, "0", (short)37 );                                                   

		sendParameter( (short)47, "0", m_SpeedUnits );                                            
		sendParameter((short)58, m_VelLimitValue, m_SpeedUnits);

		sendParameter( (short)54,  m_calculatedVloopAccelDecel, m_AccelerationUnits);
		sendParameter( (short)55,  m_calculatedVloopAccelDecel, m_AccelerationUnits );
		sendParameter( (short)57,  m_calculatedVloopAccelDecel, m_AccelerationUnits );

		sendParameter( (short)39, m_VP, (short)0);
		sendParameter( (short)40, m_VI, (short)0);

		if( m_stepperMode )
		{
			sendParameter( (short)233, STEPNER_RUN_TO_HOLD_TIME, (short)36);
			sendParameter( (short)237, STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME, (short)36);

			if ( amp.features.isStepperDetentCapable() )
			{
				sendParameter( (short)234, "0", (short)0);
				if ( amp.features.isAmpStepnetEncoderOutterLoopCapable() )
				{			
					sendParameter( (short)231, m_encoderCorrectionGainValue, (short)0);
					sendParameter( (short)230, m_encoderCorrectionVelValue, m_trajectorySpeedUnits);
				}
			}

		}

		//all cases an options to have vLoop filters off or on
		setVloopFilterDefaults();                                 

		sendParameter( m_offsetHoldParamId, m_calculateCurrentLoopOffset, (short)37);  

		//position loop parameter values
		if( amp.features.isAmpPositionCapable() )
		{
			sendParameter( (short)186, m_calculatedFollowingError, (short)0);
			sendParameter( (short)187, m_calculatedFollowingWarning, (short)0);
			sendParameter( (short)48, m_positionLoopPpGain, (short)0 );
			sendParameter( (short)52, m_positionLoopAff, (short)0 );

			sendParameter( (short)227, m_positionLoopGainMultiplier, (short)81);
		}

		//position tracking window and time
		if( amp.features.isPositionTrackingWindowAvailable() )
		{
			sendParameter( (short)188, m_posTrackingWindow, (short)0);
			sendParameter( (short)189, m_posTrackingTime, (short)0);
		}

		//trajectory defaults
		if( amp.features.isAmpTrajectoryCapable() )
		{
			sendParameter( (short)204, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
			sendParameter( (short)205, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
			sendParameter( (short)207, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
			sendParameter( (short)203, m_trajectoryCalculatedVelocity, m_trajectorySpeedUnits);
			sendParameter( (short)51, m_positionLoopVff, (short)0 );
			sendParameter( (short)202, "0", (short)0 );
			sendParameter( (short)200, "256", (short) 0 );
		}

		if( amp.features.isAmpScurveCapable() )
		{
			// Motion Profiler jerk
			sendParameter( (short)206, m_jerk, m_jerkUnits);
		}

		//initialize home values on the amp
		if ( amp.features.isFirmwareHomingCapable() )
		{
			sendParameter( (short)195, m_calculatedHomeVelocityFast, m_trajectorySpeedUnits );
			sendParameter( (short)196, m_calculateHomeVelocitySlow, m_trajectorySpeedUnits );        
			sendParameter( (short)197, m_calculatedHomeAccelDecel, m_TrajAccelerationUnits );        
			sendParameter( (short)199, m_calculatedHomeCurrent, (short)37 );
			sendParameter( (short)191, m_calculatedHomeDelay, (short)36 );
		}

		//phase initialization
		if ( amp.features.isFirmwareAdvancedPhaseInitCapable() )
		{
			sendParameter( (short)228, m_phaseInitCurrentValue, (short)37 );
			sendParameter( (short)229, m_phaseInitTimeValue, (short)36 );
		}

		//forced phase initialization control word
		if ( amp.features.isFirmwareForcePhaseInitCapable() )
		{
			sendParameter( (short)260,  m_forcedPhaseInitValue, (short)0 );
		}
		//ViDrain

		if( amp.features.isAmpViDrainCapable() )
		{
			sendParameter( (short)276, m_ViDrain, (short)0 );
		}

		//Position wrap range
		if ( amp.features.isAmpPositionWrapCapable() )
		{
			sendParameter( (short)291, "0", (short)0 );
			sendParameter( (short)292, "0", (short)0 );        
		}            

		//if linear set motor temp values
		String cms = "Copley Motion Systems";
		// Motor temperature setup runs only for linear motors whose parameter 65 matches the
		// manufacturer string, ignoring case.
		if( amp.features.isMotorLinear() && amp.getParameterLocalValue( (short)65, 
				(short)0 ).compareToIgnoreCase( cms ) == 0 )
		{
			setUpMotorTemp();
		}

		//velocity tracking
		sendParameter( (short)62, m_calculatedVelocityTracking, m_SpeedUnits );
		sendParameter( (short)63, "100", (short)0 );

		sendParameter( (short)49, Short.toString( m_velocityGainsScalor ), (short)0 );

		//send the auxiliary value to the parameter matching the operation mode
		short opMode = Short.parseShort(amp.getParameterLocalValue( (short)36, (short)0 ) );
		// Modes 3, 5 and 13 send the auxiliary value to parameter 169; all other modes send it to
		// 25.
		if( ( opMode != 3 ) &&
				( opMode != 5 ) &&
				( opMode != 13 ) )
		{
			sendParameter( (short)25, m_AuxText1Value, m_Aux1Units );
		}
		else
		{
			sendParameter( (short)169, m_AuxText1Value, m_Aux1Units );
		}

		sendParameter( (short)0, m_CP, (short)0 );
	}


	/**
	 * OR-ing keeps existing pull-up bits set and only adds the motor temperature bit. The current
	 * value is read from the amp in use.
	 */
	private void setUpMotorTemp()
	{
		//set motor temp pin value
		sendParameter( (short)( short )amp.features.getmotorTempInputNumber(), Short.toString((short) 8 ), (short)0 );

		//if needed, set pull up value
		if( !amp.features.isMotorTempIOPullUpNeeded() )
			return;

		//get the current pull up
		short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)165, (short)0 ));

		//OR it with the current value
		m_IOPullUps = (short)( m_IOPullUps | amp.features.getmotorTempPullUpNumber() );

		//send value
		sendParameter( (short)165, Integer.toString( m_IOPullUps ), (short)0 );
	}	


	protected boolean sendParameter( short paramId, String newValue, short units)
	{


		if(amp.isAmpVirtual()) 
		{
			return sendVirtualParameter(paramId, newValue, units);
		}

		long uid = uniqueId.getNext();

		// The uid is registered before the command is built. On failure handleParamError removes
		// it again, so sendList holds only commands that were built. Virtual amps write the local
		// model and use no uid.
		sendList.add( uid );
		String result = amp.buildSetCommand(uid, paramId, newValue, units);
		if (result != null) 
		{
			handleParamError(result);
			return false;
		}
		else
		{
			return true;
		}
	}

	protected boolean sendParameter( short paramId, FilterWrapper newValue)
	{
		if(amp.isAmpVirtual()) 
		{
			return sendVirtualParameter(paramId, newValue);
		}

		long uid = uniqueId.getNext();
		sendList.add( uid );
		String result = amp.buildSetCommand( uid, paramId, newValue );
		if (result != null) 
		{
			handleParamError(result);
			return false;
		} 
		else 
		{
			return true;
		}
	}



	//[Routine For Virtual]
	//sends value to amp model and 
	//returns bool showing if value was successfully sent
	private boolean sendVirtualParameter(short paramId, FilterWrapper newValue)
	{
		String result = amp.setParameterLocalValue(paramId, newValue);
		if ( result != null )
		{
			handleParamError(result);
			return false;
		} 
		else 
		{
			return true;
		}                
	}

	private void handleParamError(String error)
	{

		CmeMsgBox.displayWarningDialog(error, "Parameter Error");

		// remove the uid added for the failed command;
		// not needed for a virtual amp.
		if( !amp.isAmpVirtual() )
		{
			// removeLast works only because the failed uid is the most recent one added; nothing
			// may be added between the add and this call.
			sendList.removeLast();
		}

	}

	//[Routine For Virtual]
	private boolean sendVirtualParameter( short paramId, String newValue, short units)
	{
		String result = amp.setParameterLocalValue( paramId, newValue, units);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		else {
			return true;
		}
	}
}
