/*
 * Derives default servo settings from the motor and amplifier parameters held by an Amplifier, and
 * writes them back. These cover current-loop gains, current limits and peak time, velocity and
 * trajectory limits, accelerations and jerk, following-error windows, velocity gains, brake values
 * and the position-loop gain multiplier. The constructor fixes the stepper flags and then runs
 * readAllMotorParameters. That method calls the calculation steps in an order where later steps
 * read the string results of earlier ones. sendCalculatedParams then pushes the stored strings
 * through sendParameter. For a real amplifier this builds a set command tagged with an id kept in
 * sendList; for a virtual one it sets the local value. Errors raise a warning dialog and drop that
 * id.
 */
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
 * Every result is kept as a preformatted string so the getters and sendCalculatedParams can pass
 * it on unchanged; the constructor fills most of them once.
 */
public class CalculateValues
{
    /**
     * Supplies the id attached to each built set command; assigned after readAllMotorParameters,
     * which sends nothing, so only later sends need it.
     */
    UniqueID uniqueId;
    /**
     * Holds the id of each command built for a real amplifier; handleParamError removes the newest
     * entry when building that command fails.
     */
    SendCmdList sendList = new SendCmdList();

    /**
     * Unit code that goes with m_AuxText1Value when it is sent; changeAnalogInputScale replaces
     * both.
     */
    private short m_Aux1Units = 37;
    private String m_AuxText1Value;

    /**
     * Pulse-width limits, sent to 316 and 317 only when the amp in use is PWM digital input
     * capable.
     */
    protected String MIN_PWM_PULSEWIDTH = "1000";
    protected String MAX_PWM_PULSEWIDTH = "2000";

    /**
     * Current-loop gains as integer strings; only calculateCurrentLoopGains changes them, and it
     * is skipped for virtual amps, so those keep "0".
     */
    protected String m_CP = "0";
    protected String m_CI = "0";
    protected String m_VI = "0";
    /**
     * Velocity-loop gains, set by calculateVelocityGains (skipped for virtual amps) and sent to 39
     * and 40.
     */
    protected String m_VP = "0";
    /**
     * No shown code changes this; it is sent to 276 when the amp is VI-drain capable.
     */
    protected String m_ViDrain = "0";
    /**
     * Set by calculateVelocityGains to 0, 8 or -1 and sent as text to 49.
     */
    short m_velocityGainsScalor = 0;
    /**
     * Stays null until calculateVelocityAccel, and also stays null when the amp in use is Junus
     * hardware, because that branch is skipped.
     */
    protected String m_trajectoryCalculatedAcceleration = null;
    protected String m_trajectoryCalculatedVelocity = null;

    /**
     * Position-loop feed-forward; setPLoopGain divides it, with a floor of 10, when the gear ratio
     * falls below the allowed minimum.
     */
    private String m_positionLoopVff = "16384";
    /**
     * Loop-configuration and cross-coupling defaults; nothing shown changes them, and they are
     * returned by getLoopConfigValue and getCrossCouplingValue.
     */
    private String m_controlLoopConfig = "0";
    private String m_posKi = "0";
    private String m_posKd = "0";
    private String m_posPiDrain = "0";
    private String m_crossCouplePp = "0";
    private String m_crossCouplePi = "0";
    private String m_crossCouplePd = "0";
    private String m_vLoopCmdff = "0";

    /**
     * setPLoopGain may scale the PP gain down and always rewrites the multiplier with two
     * decimals.
     */
    private String m_positionLoopPpGain = "1000";
    private String m_positionLoopGainMultiplier = "1";
    private String m_positionLoopAff = "0";

    private int LINER_RESOLUTION_SCALOR = 5;
    /**
     * Numerator of the rotary resolution factor in calculateVelocityGains: 4000 divided by motor
     * counts per rev, so a 4000-count encoder gives 1.0.
     */
    protected int ROTARY_RESOLUTION_SCALOR = 4000;

    /**
     * Parameter id under which the current-loop offset is sent; it comes from features, because
     * the target id varies by amplifier.
     */
    private short m_offsetHoldParamId;
    private String m_calculatedHomeVelocityFast;
    private String m_calculateHomeVelocitySlow;
    private String m_calculatedHomeAccelDecel;
    private String m_calculatedHomeCurrent;
    /**
     * Fixed home delay, sent to 191 when firmware homing is supported.
     */
    private String m_calculatedHomeDelay = "250";

    private String m_calculateMotorContCur;
    private String m_calculateCurrentLoopOffset = "0";
    private String m_calculatedStepperRunToHoldTime = "250";
    /**
     * Default peak-current time; calculateCurrentLimits replaces it with the amp's own value or a
     * computed value clamped to 1000..10000.
     */
    private String m_calculatedPeakCurTime = "1000";
    private String m_calculatedVloopAccelDecel;

    private String m_calculatedVelocityTracking;
    private String m_calculatedFollowingError;
    private String m_calculatedFollowingWarning;
    private String m_calculatedBrakeActivatonVelocity;
    private String m_calculatedBrakeDelayTime;
    /**
     * Brake PWM delay keeps "100" unless calculateBrakeStopValues sees desired state 1 to 5.
     */
    private String m_calculatedBrakePWMDelayTime = "100";
    /**
     * Encoder-correction defaults, sent only in stepper mode on detent- and outer-loop-capable
     * amps.
     */
    private String m_encoderCorrectionGainValue = "25";
    private String m_encoderCorrectionVelValue = "60";
    private String m_phaseInitCurrentValue = "0";
    private String m_phaseInitTimeValue = "0";
    private String m_PeakCurrentValue;
    private String m_VelLimitValue;
    private String m_forcedPhaseInitValue = "0";

    /**
     * Unit codes used when reading and sending values; readAllMotorParameters replaces these
     * initial codes with the current Unit selections.
     */
    private short m_AccelerationUnits = 60;
    private short m_TrajAccelerationUnits = 70;
    private short m_SpeedUnits = 32;
    private short m_trajectorySpeedUnits = 79;

    /**
     * Scale constants of the current-loop formulas: CP = inductance * 420 / (vscale * iscale), CI
     * = CP * R / (8 * L).
     */
    private int m_CPMultiplier = 420;
    private int m_CIMultiplier = 8;

    /**
     * Reference voltage and current scales; vsense and the amp current are divided by these to
     * normalise the CP formula.
     */
    private int m_ACVSCALE = 1234;
    private int m_DCVSCALE = 2276;
    private int m_ISCALE = 1800;
    /**
     * Velocity-gain multipliers; calculateVelocityGains and getViScale pick a VP/VI pair by brush
     * selection and motor type.
     */
    protected int m_VPAccelRotMult = 1450000;
    private double m_VIAccelRotMult = 4.5;
    protected int m_VPGainLinMult = 780000000;
    private double m_VIAccelLinMult = 2.0;
    private int m_VPJunusRotMult = 2090000;
    private double m_VIJunusRotMult = 3.17;

    /**
     * Replaced by 0.5 divided by the motor-over-position gear ratio; it scales trajectory velocity
     * and acceleration.
     */
    private double m_TrajectoryScalor = 0.5;

    /**
     * Fixed tracking times, sent to 63 and 189.
     */
    private final String m_velTrackingTime = "100";
    private final String m_posTrackingTime = "10";
    private String m_posTrackingWindow = "10";
    private String m_jerk = null;
    private String m_abortJerk;

    /**
     * m_stepper follows the hardware type; m_stepperMode follows the desired-state parameter. The
     * two are tested separately in several calculations.
     */
    private boolean m_stepper;
    private boolean m_stepperMode;

    /**
     * Stepper defaults: the brake velocity base and the rotary and linear starting speeds, which
     * calcualteVelocityLoopLimits halves.
     */
    private static final int STEPNET_BRAKE_VEL = 10000;
    private static final int STEPNET_ROTARY_DEFAULT_VEL = 1000;
    private static final int STEPNET_LINEAR_DEFAULT_VEL = 2000;

    public static final String STEPNER_RUN_TO_HOLD_TIME = "250";

    private final double HOMING_CURRENT_PERCENTAGE = .5;
    private final double m_velTrackingWindow = 400000;

    public static final String STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME = "0";

    private short m_jerkUnits = 72;

    /**
     * Filter strings fixed by getVloopFilterDefaults.
     */
    private String m_vLoopOutFilterValue;
    private String m_vLoopCmdFilterValue;

    private String m_analogInputFilterValue;

    Amplifier amp;

    /**
     * The stepper flags must be set before readAllMotorParameters, because the current, velocity
     * and position steps branch on them. The M-series test uses MainApplication.progMgr.ampInUse
     * rather than amp, and clears m_stepper when the motor family there is not stepper.
     */
    public CalculateValues(Amplifier amp) {
        this.amp = amp;
        m_stepper = AmplifierConstants.isAmpStepper(amp.getHardwareType());
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType()) && !MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper()) {
                m_stepper = false;
            }
        // Desired state is parameter 36 parsed as a short; a non-numeric value throws
        // NumberFormatException from the constructor.
        short desiredState = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0));
        m_stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);
        readAllMotorParameters();

        uniqueId = UniqueID.getReference();
    }

    /**
     * Order matters. Units come first because each later step reads parameters in them.
     * changeAnalogInputScale uses the peak current, the velocity limit and the following warning
     * from the three steps before it. calculateVelocityAccel needs the velocity limit, the
     * trajectory velocity and m_TrajectoryScalor from calcualteVelocityLoopLimits.
     */
    protected void readAllMotorParameters()
    {

        m_offsetHoldParamId  =  amp.features.getCurrentOffsetHoldParamId();
        m_AccelerationUnits =  Unit.getAccelDecelUnits();
        m_TrajAccelerationUnits =  Unit.getTrajectoryAccelDecelUnits();
        m_jerkUnits =  Unit.getTrajectoryJerkUnits();
        m_SpeedUnits = Unit.getVelocityUnits();
        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();

        // Virtual amps skip the gain calculation, leaving CP and CI at "0".
        if (!amp.isAmpVirtual()) {
            calculateCurrentLoopGains();
        }
        calculateCurrentLimits();
        calcualteVelocityLoopLimits();
        calculatePostionError();
        changeAnalogInputScale();
        calculateVelocityAccel();
        if (!amp.isAmpVirtual()) {
            calculateVelocityGains();
        }


        calculateBrakeStopValues();
        setPLoopGain();

        getVloopFilterDefaults();

    }


        /**
         * Sets the stored filter strings returned by the filter getters; the amplifier itself is
         * reset separately in setFilterDefaults.
         */
        private void getVloopFilterDefaults()
        {
            m_vLoopOutFilterValue = "200";
            m_vLoopCmdFilterValue = "Disabled";
            m_analogInputFilterValue = "Disabled";

        }

    /**
     * Resets each supported filter parameter to its default and sends it. 95 is always sent; 107,
     * 301 and 336..339 only when the matching feature is present.
     */
    private void setFilterDefaults()
    {

        sendDefaultFilter((short)95);

        if (amp.features.isVelocityCommandFilterSupported())
            sendDefaultFilter((short)107);

// Analog Input Filter
        if (amp.features.isAnalogInputFilterSupported())
            sendDefaultFilter((short)301);

// Advanced Filters
        if (amp.features.isAdvancedFiltersCapable()) {
            short i;
            // Covers the four advanced-filter ids 336 to 339 inclusive.
            for (i = 336;
                                        i <= 339; i++) {
                sendDefaultFilter(i);
            }
        }
    }

    /**
     * The default is applied locally first, so the FilterWrapper read back and sent is the default
     * value.
     */
    private void sendDefaultFilter(short paramId) {
        amp.setParameterToDefaultValue(paramId);
        FilterWrapper filterWrapper = amp.getFilterParamLocalValue(paramId);
        sendParameter(paramId, filterWrapper);
    }


    /**
     * Fills the velocity limit, trajectory velocity and homing velocities. Example for a
     * non-stepper with parameter 77 at 3000: limit "1500" (0 decimals since over 10), and with no
     * gear ratio the trajectory velocity is 1500 * 0.5 = 750.
     */
    private void calcualteVelocityLoopLimits()
    {
        int decimalPlaces = Unit.decimalPlacesForRpm;
        if (amp.features.isMotorLinear()){
            decimalPlaces = Unit.decimalPlacesForMM;
        }

        double speed = 0.0;
        // Both flags must be clear for the servo path; either stepper flag switches to the fixed
        // defaults.
        if (!m_stepper && !m_stepperMode) {
            speed = MyFloat.parseFloat(amp.getParameterLocalValue((short)77, (short)0));

            speed = MyFloat.parseFloat(amp.getParameterLocalValue((short)77, m_SpeedUnits));

            // Speeds above 10 are shown as whole numbers; smaller ones keep the rpm or mm
            // decimals.
            if (speed > 10) {
                decimalPlaces = 0;
            }
            m_VelLimitValue = MyDouble.toString(speed/2.0, decimalPlaces);
        }
        else {
            speed = STEPNET_ROTARY_DEFAULT_VEL;
            if (amp.features.isMotorLinear()) {
                speed = STEPNET_LINEAR_DEFAULT_VEL;
            }
            // Trace: linear default 2000 against a max of 800 gives 1000 > 800, so speed becomes
            // 800 and the limit "400".
            double temp = MyDouble.parseDouble(amp.getParameterMaxValue((short)203,m_trajectorySpeedUnits));
            // limit to max supported by the amplifier
            if (speed/2 >temp) {
                speed = temp;
            }
            m_VelLimitValue = MyDouble.toString(speed/2, decimalPlaces);
        }

        double motorOverPosGearRatio = 1.0;
        // The ratio comes from parameter 88 only when gear ratio is enabled; otherwise 1.0 keeps
        // the scalor at 0.5.
        if (amp.features.isGearRatioEnabled()) {
           String gearRatio = amp.getParameterLocalValue((short)88, (short) 0);
            motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
        }

        try {
            // Example: a motor-over-position ratio of 2 gives a scalor of 0.25.
            m_TrajectoryScalor = 0.5 / motorOverPosGearRatio;
        }
        catch (NumberFormatException e) {
            m_TrajectoryScalor = 0.5;
        }

       m_trajectoryCalculatedVelocity = MyDouble.toString(((speed/2.0) * m_TrajectoryScalor), decimalPlaces);

        // rotary motor with a linear position encoder
        short linearMask = amp.features.getPositionEncoderRotaryLinearMask();
        // Rotary motor with a linear position encoder: the velocity is rescaled by the ratio of
        // the unit conversion factors for 80 and 79.
        if (amp.features.isMotorRotary() && amp.features.isAmpPositionEncoderCapable() &&
                amp.features.isPositionEncoderSelectedAndNotPassive() && ((amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask)) {
            double factor = Unit.getConversionFactor((short)80);
            factor /= Unit.getConversionFactor((short)79);
            factor *= ((speed/2.0) * m_TrajectoryScalor);
            m_trajectoryCalculatedVelocity = MyDouble.toString(factor, decimalPlaces);
        }

        // Limit trajectory vel to max supported by amp, using a slightly smaller value
        double maxVal = 0;
        // Example: with a trajectory max of 1000, a computed 1200 becomes 999.5 before formatting.
        if (amp.features.isAmpTrajectoryCapable())
            maxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short)203, m_trajectorySpeedUnits));

        if (MyDouble.parseDouble(m_trajectoryCalculatedVelocity) > maxVal)
            m_trajectoryCalculatedVelocity = MyDouble.toString(maxVal-0.5, decimalPlaces);


        //fastHomingVelocity = trajectoryVelocity/10
        //slowHomingVelocity = trajectoryVelocity/50
        m_calculatedHomeVelocityFast = MyDouble.toString(MyDouble.parseDouble(m_trajectoryCalculatedVelocity)/10.0,decimalPlaces);
        // Homing speeds come from the formatted trajectory velocity: 750 gives 75 fast and 15
        // slow.
        m_calculateHomeVelocitySlow = MyDouble.toString(MyDouble.parseDouble(m_trajectoryCalculatedVelocity)/50.0,decimalPlaces);
    }

    /**
     * Returns the amp current of parameter 130 (units 37) times 100, falling back to 2100 when
     * that product is below 1. For example, 18 gives 1800, which equals m_ISCALE.
     */
    private float getIscale()
    {
        float iscale;

        iscale = MyFloat.parseFloat(amp.getParameterLocalValue((short)132, (short)0));
        iscale = MyFloat.parseFloat(amp.getParameterLocalValue((short)130, (short)37));

        iscale = iscale * 100;

        if (iscale < 1)
            iscale = 2100;

        return iscale;
    }

    /**
     * The CP formula normalises by vscale = vsense / reference voltage and iscale = 1800 /
     * getIscale(). Example: vsense equal to the reference, amp current 18 and inductance 2 give CP
     * = 2 * 420 / (1 * 1) = 840. With resistance 4, CI = 840 * 4 / (8 * 2) = 210.
     */
    private void calculateCurrentLoopGains()
    {
        float vscale = m_ACVSCALE;
        if (amp.features.isBrushSelected()) {
            vscale = m_DCVSCALE;
        }
        float vsense = MyFloat.parseFloat(amp.getParameterLocalValue((short)138, (short)0));

// If the user didn't set this parameter put in a default value
        String ampModel = amp.getParameterLocalValue((short)128, (short)0); 
        
        // An unset sense value (below 1) is defaulted from the model string in 128: the AC
        // reference for models starting "ASC", otherwise the DC one.
        if (vsense < 1) {            
            if ( ampModel.startsWith("ASC") ) 
            	vsense = m_ACVSCALE;
            else
                vsense = m_DCVSCALE;  
        }
        vscale = vsense / vscale;

        float iscale = getIscale();
        iscale = (float) m_ISCALE / iscale;

        float inductance = MyFloat.parseFloat(amp.getParameterLocalValue((short)74, (short)46));
        float cpValue = (inductance ) * m_CPMultiplier;
        cpValue = cpValue / (vscale * iscale);
        // Halve CP parameter for Servo Tube Amps
        if (amp.features.isServoTubeEnabled())
            cpValue /= 2.0;

        // Rounded and capped at the 16-bit signed maximum 32767 before it is stored.
        int intCp = Math.round(cpValue);

        if (intCp > 32767)
            intCp = 32767;

        m_CP = Integer.toString(intCp);

        // CI is built from the already rounded and capped CP, so a capped CP also limits CI.
        cpValue = intCp * getCiScale();

        int intCi = Math.round(cpValue);

        if (intCi > 32767)
            intCi = 32767;
        m_CI = Integer.toString(intCi);
    }


    /**
     * Ratio R / (8 * L) from parameters 73 and 74 in their motor units; it turns CP into CI.
     */
    public float getCiScale()
    {
        float resistence = MyFloat.parseFloat(amp.getParameterLocalValue((short)73, (short)45));
        float inductance = MyFloat.parseFloat(amp.getParameterLocalValue((short)74, (short)46));
        
        return  resistence / (m_CIMultiplier * inductance);
    }


    /**
     * Peak and continuous currents are the motor value (torque / Kt) capped at the amp value.
     * Example: motor peak 30 and amp peak 20 give peak "20". The peak time uses the I²-difference
     * ratio: amp 20/10 and motor 20/5 give 375/300 * 1000 = 1250.
     */
    private void calculateCurrentLimits()
    {
        float peakTorqueForce = MyFloat.parseFloat(amp.getParameterLocalValue((short)75, (short)16));
        float TorqueForceConst = MyFloat.parseFloat(amp.getParameterLocalValue((short)72, (short)22));
        // Peak torque divided by the torque constant gives peak current; a Kt of 0 yields float
        // infinity, which the amp cap then replaces.
        float motorPeakCurrent = peakTorqueForce / TorqueForceConst;
        float motorContCurrent = 0f;
        float ampPeakCurrent = MyFloat.parseFloat(amp.getParameterLocalValue((short)130, (short)37));

        //set the peak current to the lower of amplifier and motor peak currents
        if (motorPeakCurrent>ampPeakCurrent)
        {
            m_PeakCurrentValue = MyFloat.toString(ampPeakCurrent,Unit.decimalPlacesForCurrent);
            motorPeakCurrent = ampPeakCurrent;
        }
        else
            m_PeakCurrentValue = MyFloat.toString(motorPeakCurrent,Unit.decimalPlacesForCurrent);
		

        float contTorqueForce = MyFloat.parseFloat(amp.getParameterLocalValue((short)76, (short)16));       
        motorContCurrent = contTorqueForce / TorqueForceConst;
// For a stepper, continuous current equals peak current
        if (m_stepper || m_stepperMode){
        	motorContCurrent = motorPeakCurrent;
        }
        
        float ampContCurrent = MyFloat.parseFloat(amp.getParameterLocalValue((short)131, (short)37));

        //set the Cont current to the lower of amplifier and motor Cont currents
        if (motorContCurrent>ampContCurrent)
            motorContCurrent = ampContCurrent;
        m_calculateMotorContCur = MyFloat.toString(motorContCurrent,Unit.decimalPlacesForCurrent);

        // Home current defaults to half the continuous current; stepper mode overrides it with
        // 0.1875 times continuous and sets the loop offset to 0.75 times.
        m_calculatedHomeCurrent = MyFloat.toString((float)(motorContCurrent * 0.5), Unit.decimalPlacesForCurrent);

        if (m_stepperMode){
            m_calculateCurrentLoopOffset = MyFloat.toString((float)(motorContCurrent * 0.75), Unit.decimalPlacesForCurrent);
            m_calculatedHomeCurrent =  MyFloat.toString((float)(motorContCurrent * 0.1875), Unit.decimalPlacesForCurrent);
        }
        
        // Virtual amps using method 1 stop here with a fixed time, so the phase-init values keep
        // their "0" defaults.
        if (amp.isAmpVirtual() && MainApplication.progMgr.getVirtualAmpMethod() == 1) {
            m_calculatedPeakCurTime = "1000";
            return;
        }


        String ampPeakCurrentTime = amp.getParameterLocalValue((short)136, (short)36);
        
        // The amp's own time applies only when its peak exceeds the motor's; an equal value,
        // including one capped above, takes the computed branch.
        if (ampPeakCurrent > motorPeakCurrent) {
            m_calculatedPeakCurTime = ampPeakCurrentTime;
        }
        else {
            double ampPower = Math.pow(ampPeakCurrent, 2.0) - Math.pow(ampContCurrent, 2.0);
            double motorPower = Math.pow(motorPeakCurrent, 2.0) - Math.pow(motorContCurrent, 2.0);
            long newTime = Math.round((motorPower / ampPower) * 1000.0);
            if (newTime < 1000)     // never set peak current time < 1 second
                newTime = 1000;
            
            if (newTime > 10000)    // never set peak current time > 10 seconds
                newTime = 10000;
            m_calculatedPeakCurTime = Long.toString(newTime);
        }

        // set phase uninitialization values
        m_phaseInitTimeValue = amp.getParameterDefaultValue((short)229, (short)36);
        // phase init current is 2x continuous current
        double phaseInitCur = 2.0f * motorContCurrent;
        // Phase-init current is twice continuous (once in stepper mode), capped at peak:
        // continuous 5 and peak 8 give 8.
        if (m_stepperMode)
        	phaseInitCur = motorContCurrent;
        
        if (motorPeakCurrent < phaseInitCur)
            phaseInitCur = motorPeakCurrent;
        
        m_phaseInitCurrentValue = MyFloat.toString((float)phaseInitCur, Unit.decimalPlacesForCurrent);
    }

// The values below are expressed in user selected units. 
    private void changeAnalogInputScale()
    {
        short opMode = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0));
        short controlInput = Short.parseShort(amp.getParameterLocalValue((short)168, (short)0));

        switch (opMode) {
            case 2:
            case 3:
            case 5:
                m_AuxText1Value = m_PeakCurrentValue;
                m_Aux1Units = 37;
                break;

            case 12:
            case 13:
            case 26:
            case 36:
                m_AuxText1Value = m_VelLimitValue;
                m_Aux1Units = m_SpeedUnits;
                break;

            case 22:
            case 32:

                String scale;
                if (amp.features.isMotorRotary()) {
                    scale = amp.amplifierUnitConversion.getTrajectoryCountsPerRev();
                }
                else {
                    // Linear case: parameter 100 divided by velocity resolution, truncated to an
                    // int; 32 / 0.001 gives "32000".
                    double magPoleLen = MyDouble.parseDouble(amp.getParameterLocalValue((short)100, (short)0));
                    double encRes = MyDouble.parseDouble(amp.amplifierUnitConversion.getVelocityResolution());
                    scale = Integer.toString((int)(magPoleLen / encRes));
                }

                m_AuxText1Value = scale;
                m_Aux1Units = Unit.getPositionUnits(false);  // user units for aux1
                break;
            case 23:
            case 33:
                // Only when both bits of 0x300 are set in parameter 168; otherwise the previous
                // value stays, which is null on the first call.
                if ((controlInput & 0x300) == 0x300) {
                    m_AuxText1Value = m_calculatedFollowingWarning;
                    m_Aux1Units = 0;
                }
                break;
            default:
                m_AuxText1Value = m_PeakCurrentValue;
                m_Aux1Units = 37;
                break;
        }
        
        if (AmplifierConstants.isAmpMacro(MainApplication.progMgr.ampInUse.getHardwareType()) 
        		&& AmplifierConstants.isDesiredStateVelocity(opMode)) {
            m_AuxText1Value = m_VelLimitValue;
            m_Aux1Units = m_SpeedUnits;
        }
    }

    /**
     * Non-steppers start from 20 times the velocity limit, steppers from 80 times the trajectory
     * velocity, and rotary motors divide by 60. Example: limit 1500 gives 500. With scalor 0.5
     * that yields a trajectory acceleration of 250, home acceleration of 25 and jerk of 10000.
     */
    private void calculateVelocityAccel()
    {
        
        int decimalPlaces = Unit.decimalPlacesForRpm;
        if (amp.features.isMotorLinear()){
            decimalPlaces = Unit.decimalPlacesForMM;
        }

        
        float temp;
        // Only the hardware stepper flag is tested here, not stepper mode.
        if (!m_stepper){
            temp = 20 * MyFloat.parseFloat(m_VelLimitValue);
       }
       else{
            temp = 80 * MyFloat.parseFloat(m_trajectoryCalculatedVelocity);
        }

        if (amp.features.isMotorRotary()) {
            temp = temp / 60.0f;
        }

        // Values above 4 are written without decimals.
        if (temp > 4.0f)
            decimalPlaces = 0;
        m_calculatedVloopAccelDecel = MyFloat.toString(temp,decimalPlaces);

        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        // Junus hardware skips trajectory acceleration, home acceleration and jerk, leaving them
        // null.
        if (!AmplifierConstants.isAmpJunus(hwType)) {

            // limit traj accel to the max value
            double maxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short)204, m_TrajAccelerationUnits));
            if (temp > maxVal)
                temp = (float)maxVal;
            
            m_trajectoryCalculatedAcceleration = MyDouble.toString(temp * m_TrajectoryScalor, decimalPlaces);
            m_calculatedHomeAccelDecel = MyDouble.toString(temp*0.10 * m_TrajectoryScalor, decimalPlaces);

            // Jerk is the formatted acceleration divided by 0.025 (times 40), floored at 1.
            temp = MyFloat.parseFloat(m_trajectoryCalculatedAcceleration);   //set jerk to user trajectory acceleration / 0.025
            temp = (float)(temp / 0.025);
            if (temp < 1.0f)            // force 1 user units/sec^2 min
                temp = 1.0f;

            // limit jerk to the max value
            if (amp.features.isAmpScurveCapable())
                maxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short)206, m_jerkUnits));
            if (temp > maxVal)
                temp = (float)maxVal;

            m_jerk = MyDouble.toString(temp,decimalPlaces);
            // Abort jerk shares the jerk value.
            m_abortJerk = m_jerk;

        }   // end of if ! Junus

        float velInspeedUnits = MyFloat.parseFloat(amp.getParameterLocalValue((short)77, m_SpeedUnits));
        float velInCounts = MyFloat.parseFloat(amp.getParameterLocalValue((short)77, (short)0));
        // Tracking window defaults to a tenth of parameter 77: 3000 gives 300.
        double window = velInspeedUnits / 10;

        if (amp.features.getMotorEncoder() == 6) {
                // For encoder type 6 the window is 3 times the count-based value over trajectory
                // counts per rev; that string must parse as an int.
                window = (3 * velInCounts) / Integer.parseInt(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());
            }

        // A window below 0.01 is raised to 0.01.
        if (window < 0.01)
            window = 0.01;
       if (m_stepperMode) {
            // Stepper mode and desired states 1 to 5 use the 62 maximum minus 0.51: a max of 1000
            // gives 999.49 before 0-decimal formatting.
            window = MyDouble.parseDouble(amp.getParameterMaxValue((short)62, m_SpeedUnits));
            window = window - .51;
       }

        short opMode = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0));
        if (opMode == 2 ||
            opMode == 5 ||
            opMode == 3 ||
            opMode == 4 ||
            opMode == 1) {
             window = MyDouble.parseDouble(amp.getParameterMaxValue((short)62, m_SpeedUnits));
             window = window - 0.51;
        }

        m_calculatedVelocityTracking = MyDouble.toString(window,0);
    }

    /**
     * Sets following error, warning and position tracking window, each half of the previous.
     * Non-position-capable amps keep 4000/2000 and the default window. Stepper mode uses parameter
     * 87 in units 77: 200 gives 200/100/50.
     */
    private void calculatePostionError()
    {

        m_calculatedFollowingError = "4000";
        m_calculatedFollowingWarning = "2000";
        if (!amp.features.isAmpPositionCapable())
            return;

        if (m_stepperMode){
            int intElecCyc = Math.round(MyFloat.parseFloat(amp.getParameterLocalValue((short)87,(short) 77)));
// follow error is a full elec cycle, warning half of it, and window half of that
            m_calculatedFollowingError = Integer.toString(intElecCyc);
            intElecCyc = intElecCyc/2;
            m_calculatedFollowingWarning = Integer.toString(intElecCyc);
            intElecCyc = intElecCyc/2;
            m_posTrackingWindow = Integer.toString(intElecCyc);
            return;
        }
        short linearMask = amp.features.getPositionEncoderRotaryLinearMask();
        // With an active position encoder its rotary/linear bits decide the branch; otherwise the
        // motor type does.
        if (amp.features.isAmpPositionEncoderCapable() && amp.features.isPositionEncoderSelectedAndNotPassive()) {
            // Linear Case
            if ((amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask)
                setLoadPosErrLin();
            // Rotary case
            else
                setPosErrRot();
        } else {
            // Linear Case
            if (amp.features.isMotorLinear())
                setPosErrLin();
            else        // Rotary Case
                setPosErrRot();
        }

    }

    /**
     * With mixed encoder types the error is motor counts per rev over the gear ratio: 4000 counts
     * and ratio 2 give 2000/1000/500. Otherwise the linear motor calculation applies.
     */
    private void setLoadPosErrLin() {
        if (amp.features.isMixedTypeEncoders()) {
            double motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getMotorCountsPerRev());
            double motorOverPosGearRatio = 1.0;
            if (amp.features.isGearRatioEnabled()) {
                String gearRatio = amp.getParameterLocalValue((short)88, (short) 0);
                motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
            }
            double val = motorCounts * (1.0 / motorOverPosGearRatio);

            m_calculatedFollowingError = Integer.toString((int)Math.round(val));
            val /= 2.0;
            m_calculatedFollowingWarning = Integer.toString((int)Math.round(val));
            val /= 2.0;
            m_posTrackingWindow = Integer.toString((int)Math.round(val));
        }
        else
            setPosErrLin();
    }

    /**
     * Counts per rev halved twice with integer division: 4000 gives 4000/2000/1000. A non-integer
     * string throws NumberFormatException.
     */
    private void setPosErrRot() {
        int intElecCyc = Integer.parseInt(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());
        m_calculatedFollowingError = Integer.toString(intElecCyc);
        intElecCyc = intElecCyc/2;
        m_calculatedFollowingWarning = Integer.toString(intElecCyc);
        intElecCyc = intElecCyc/2;
        m_posTrackingWindow = Integer.toString(intElecCyc);
    }

    /**
     * Electrical cycle length in counts, parameter 100 over trajectory resolution, with a floor of
     * 4: 32 / 0.001 gives 32000/16000/8000, and tiny results give 4/2/1.
     */
    private void setPosErrLin() {
            // Linear Case

        double res = MyDouble.parseDouble(amp.amplifierUnitConversion.getTrajectoryResolution());		
        double elecCycle  = MyDouble.parseDouble(amp.getParameterLocalValue((short)100, (short) 0));
        elecCycle = elecCycle / res;
        if (elecCycle < 4.0 )
            elecCycle = 4.0;
        m_calculatedFollowingError = Integer.toString((int)Math.round(elecCycle));
        elecCycle = elecCycle/2;
        m_calculatedFollowingWarning = Integer.toString((int)Math.round(elecCycle));
        elecCycle = elecCycle/2;
        m_posTrackingWindow = Integer.toString((int)Math.round(elecCycle));
    }


    /**
     * vp = J/Kt * vpScale/iscale * resolution, with a separate formula for linear motors. Example
     * rotary servo: J 0.0002, Kt 0.1, iscale 1800/1800 and resolution 4000/4000 give 2900, so VP
     * "2900" and VI round(2900/4.5) = "644".
     */
    public void calculateVelocityGains()
    {
        int vpScale = m_VPAccelRotMult;

        double viScale = m_VIAccelRotMult;

        double resolution = 1;
        short m_torgueForceUnits = 16;
        short m_inertiaUnits = 10;
        double iscale = getIscale();


        if (amp.features.isBrushSelected())
        {
            // Brush-selected non-rotary motors get zero gains and return early, leaving
            // m_velocityGainsScalor at its previous value.
            if (!amp.features.isMotorRotary()){
               m_VP = "0";
               m_VI = "0";
               return;
            }
            m_torgueForceUnits = 16;
            m_inertiaUnits = 10;
            vpScale = m_VPJunusRotMult;
            viScale = m_VIJunusRotMult;
            iscale = iscale / (double)m_ISCALE;
            if (amp.features.isAmpMotorEncoderCapable()) {
                String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
                resolution = ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(tempres) ;
            }
        }
        else
        {
            if (amp.features.isMotorLinear()){
                m_torgueForceUnits = 19;
                m_inertiaUnits = 13;
                viScale = m_VIAccelLinMult;
                // Linear motors use phase counts as resolution and leave iscale unnormalised,
                // since the linear formula below divides by it directly.
                resolution = amp.amplifierUnitConversion.getPhaseCounts();
            }
            else
            {
                 iscale = iscale / (double)m_ISCALE;
                String tempres = amp.amplifierUnitConversion.getMotorCountsPerRev();
                resolution = (ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(tempres));

                // Encoder type 6 divides the rotary resolution by a further 6.
                if (amp.features.getMotorEncoder() == 6) {
                    resolution = resolution / 6.0;
                }
            }
        }

        double J = MyDouble.parseDouble(amp.getParameterLocalValue((short)68, m_inertiaUnits));
        double Kt = MyDouble.parseDouble(amp.getParameterLocalValue((short)72, m_torgueForceUnits));

        double vp = ((J/Kt) * (vpScale/iscale));
        vp = vp * resolution;
       if (amp.features.isMotorLinear()){
            vp = ((50* J *m_VPGainLinMult) / (resolution*(iscale)*Kt));
        }

        // Overflowing gains become 0 when Kt or J equal those exact values, else 32767 unless the
        // amp can take a negative scalor.
        if (vp > 32767)
        {
            // default to zero when Kt or J are at their minimum values
            if ((Kt == 0.001) || (J == 0.000000001)) {
                vp = 0;
            }
           else if (amp.features.isAmpNegativeVelocityGainsScalorCapable() == false)
                vp = 32767;
        }

        m_velocityGainsScalor = 0;

        // Small gains gain precision: 50 becomes 12800 with scalor 8, and then VI =
        // round(12800/4.5) = 2844.
        if (vp < 64 )
            {
                vp = vp  * 256;
                m_velocityGainsScalor = 8;
            } else if ((amp.features.isAmpNegativeVelocityGainsScalorCapable() == true) && (vp > 24000)) {
               // Halving alone leaves the scalor at 0; it becomes -1 only when the halved value
               // still exceeds 32767 and is clamped.
               vp = vp / 2.0;

                if (vp > 32767) {
                    vp = 32767;
                    m_velocityGainsScalor = -1;
                }
            }

        // VP is truncated to an int, while VI is divided from the unrounded double.
        int intVp = (int)vp;
        m_VP = Integer.toString(intVp);
        long vi = Math.round((vp / (viScale)));
        m_VI = Long.toString(vi);
    }

    /**
     * Desired states 1 to 5 zero the brake delay, activation velocity and PWM delay. Other states
     * use delay "10" and 0.001 times the speed, floored at the smallest value the decimals can
     * show: 3000 gives 3, and with 2 decimals 0.0005 becomes 0.01.
     */
    private void calculateBrakeStopValues() {
        short state = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0));
        if ((state == 2) ||
            (state == 5) || 
            (state == 3) ||
            (state == 1) ||
            (state == 4)) {
            m_calculatedBrakeDelayTime = "0";
            m_calculatedBrakeActivatonVelocity = "0";

            m_calculatedBrakePWMDelayTime = "0";
        }
        else {
            m_calculatedBrakeDelayTime = "10";
            double speed;
            if (m_stepper) {
                speed = STEPNET_BRAKE_VEL;
            }
            else {
            	speed = MyDouble.parseDouble(amp.getParameterLocalValue((short)77, m_SpeedUnits));
            }

            speed = speed * 0.001;
            short decimalPlaces = Unit.decimalPlacesForRpm;
            if (amp.features.isMotorLinear()) {
                decimalPlaces = Unit.decimalPlacesForMM;
            }
            double smallestValue = 1.0 / (Math.pow(10.0, decimalPlaces));
            if (speed < smallestValue) {
                speed = smallestValue;
            }
            m_calculatedBrakeActivatonVelocity = MyDouble.toString(speed, decimalPlaces);
        }
    }

    /**
     * The multiplier is gear ratio times encoder ratio, clamped to the min and max of parameter
     * 227 (units 81); without the scaler feature both bounds are 1, so the result is "1.00". Below
     * the minimum, PP and Vff are divided by the shortfall: 0.25 against min 1 gives 250 and 4096.
     */
    private void setPLoopGain()
    {
// motor/load

        double motorOverPosGearRatio = 1.0;
        if (amp.features.isGearRatioEnabled()) {
            String gearRatio = amp.getParameterLocalValue((short)88, (short) 0);
            motorOverPosGearRatio = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
        }

        double encoderRatio = encResRatio();
        
        double gearRatioVal = motorOverPosGearRatio * encoderRatio;

        double minMaxVal = 1;
        if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
            minMaxVal = MyDouble.parseDouble(amp.getParameterMinValue((short)227, (short)81));
        
// If value is less than min, divide PP parameter by value and use min value.
        if (gearRatioVal < minMaxVal) {
            double divider = minMaxVal / gearRatioVal;
            gearRatioVal = minMaxVal;
            // The int cast truncates before Math.round, and a result below 10 is raised to 10.
            int ppGain = Math.round((int)(Integer.parseInt(m_positionLoopPpGain)/divider));
            if (ppGain < 10) 
                ppGain = 10;
            m_positionLoopPpGain = String.valueOf(ppGain);
            
            int vffGain = Math.round((int)(Integer.parseInt(m_positionLoopVff)/divider));
            if (vffGain < 10) 
                vffGain = 10;
            m_positionLoopVff = String.valueOf(vffGain);
            
        }            

        if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
            minMaxVal = MyDouble.parseDouble(amp.getParameterMaxValue((short)227, (short)81));

        if (gearRatioVal > minMaxVal)
            gearRatioVal = minMaxVal;            

        m_positionLoopGainMultiplier = MyDouble.toString(gearRatioVal, 2);
    }

      protected boolean isLinearEncoder()
    {
        // True when the amp in use reports a position encoder that is not rotary.
        return !Features.isPosEncRotary(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear());
    }

    /**
     * Ratio of motor to position encoder resolution, inverted for linear motors. It returns 1 for
     * mixed encoder types or when no active position encoder is selected. Example: rotary motor
     * with 4000 counts and a position encoder with 8000 gives 0.5.
     */
    private double encResRatio() {
        double result = 1.0;
        boolean rotaryMotor = true;
        double motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getMotorCountsPerRev());
        
        if (amp.features.isMixedTypeEncoders()) {
            return result;
        }
        if (amp.features.isMotorLinear()) {
            motorCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getVelocityResolution());
            rotaryMotor = false;
        }

        float positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryCountsPerRev());
        if (!amp.features.isAmpPositionEncoderCapable() || !amp.features.isPositionEncoderSelectedAndNotPassive()) {
            return result;
        }
        
        short linearMask = amp.features.getPositionEncoderRotaryLinearMask();
        // A linear position encoder compares by trajectory resolution instead of counts per rev.
        if ((amp.features.getPositionEncoderRotorayLinear() & linearMask) == linearMask) 
            positionCounts = MyFloat.parseFloat(amp.amplifierUnitConversion.getTrajectoryResolution());
                
        try {
            if (rotaryMotor) 
                result = motorCounts/positionCounts;
            else
                result = positionCounts/motorCounts;
        }
        catch (NumberFormatException e) {
            return 1;
        }
        
        return result;    
    }

    /**
     * Ids 340 to 344 return the stored loop-configuration values; any other id returns "0".
     */
    public String getLoopConfigValue(short paramId)
    {
        switch (paramId) {
            case 340:
                return m_controlLoopConfig;
            case 341:
                return m_posKi;
            case 342:
                return m_posKd;
            case 343:
                return m_vLoopCmdff;
            case 344:
                return m_posPiDrain;
        }
        
        return "0";
        
    }

    /**
     * Ids 407 to 409 return the stored cross-coupling values; any other id returns "0".
     */
    public String getCrossCouplingValue(short paramId)
    {
        switch (paramId) {

            case 407:
                return m_crossCouplePp;
            case 408:
                return m_crossCouplePi;
            case 409:
                return m_crossCouplePd;
        }

        return "0";

    }

   /**
    * Applies the same VI multiplier selection as calculateVelocityGains, so callers can divide a
    * VP by it.
    */
   public double getViScale()
    {
       double viScale = m_VIAccelRotMult;
        if (amp.features.isBrushSelected()){
            viScale = m_VIJunusRotMult;
        }
        else{
            if (amp.features.isMotorLinear()){
                viScale = m_VIAccelLinMult;
            }
        }
        return viScale;

    }

    public String getCp()
    {
        return m_CP;
    }

    public String getCi()
    {
        return m_CI;
    }

    public String getPeakCurrent()
    {
        return m_PeakCurrentValue;
    }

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

    public String getVp()
    {

        return m_VP;
    }

    public String getVi()
    {
        return m_VI;
    }

    public short getVelocityGainsScalor()
    {
        return m_velocityGainsScalor;
    }

    /**
     * Null on Junus hardware, where calculateVelocityAccel skips the trajectory values; the jerk,
     * abort-jerk and home-acceleration getters share this.
     */
    public String getTrajAccel()
    {
        return m_trajectoryCalculatedAcceleration;
    }
    public String getVelLimit()
    {
        return m_VelLimitValue;
    }
    public String getTrajVelLimit()
    {
        return m_trajectoryCalculatedVelocity;
    }

    public String getHomeVelFast()
    {
        return m_calculatedHomeVelocityFast;
    }
    public String getHomeVelSlow()
    {
        return m_calculateHomeVelocitySlow;
    }

    public String getPositionVff()
    {
        return m_positionLoopVff;
    }

    public String getPositionPp()
    {
        return m_positionLoopPpGain;
    }

    public String getPositionAff()
    {
        return m_positionLoopAff;
    }

    public String getPositionLoopGainMultiplier()
    {
        return m_positionLoopGainMultiplier;
    }

    public String getHomeAcceclDecel()
    {
        return m_calculatedHomeAccelDecel;
    }
    public String getVelAccelDecel()
    {
        return m_calculatedVloopAccelDecel;
    }
    public String getJerk()
    {
        return m_jerk;
    }
    public String getAbortJerk()
    {
        return m_abortJerk;
    }
    public String getVelTrackingTime()
    {
         return m_velTrackingTime;
    }
    public String getVelTracking()
    {
         return m_calculatedVelocityTracking;
    }
    public String getPosTrackingTime()
    {
         return m_posTrackingTime;
    }
    public String getPosTrackingWindow()
    {
         return m_posTrackingWindow;
    }
    
    public String getFolError()
    {
         return m_calculatedFollowingError;
    }

    public String getFolWarn()
    {
         return m_calculatedFollowingWarning;
    }

    public String getBrakeActivatonVelocity()
    {
         return m_calculatedBrakeActivatonVelocity;
    }

    public String getBrakeDelayTime()
    {
         return m_calculatedBrakeDelayTime;
    }

    public String getBrakePWMDelayTime()
    {
         return m_calculatedBrakePWMDelayTime;
    }

    /**
     * May still be null when desired state is 23 or 33 without both 0x300 bits set.
     */
    public String getAuxText1Value()
    {
        return m_AuxText1Value;
    }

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

    /**
     * "Disabled" for the four advanced-filter ids; any other id returns a single space.
     */
    public String getAdvancedFilterValue(short paramId)
    {
        switch (paramId) {
            case 336:
            case 337:
            case 338:
            case 339:
                return "Disabled";
        }

        return " ";
    }


    public String getCurrentLoopOffset()
    {
        return m_calculateCurrentLoopOffset;
    }

    public String getEncoderCorrectionGainValue()
    {
        return m_encoderCorrectionGainValue;
    }

    public String getEncoderCorrectionVelValue()
    {
        return m_encoderCorrectionVelValue;
    }

    public String getPhaseInitCurrent()
    {
        return m_phaseInitCurrentValue;
    }

    public String getPhaseInitTime()
    {
        return m_phaseInitTimeValue;
    }

    public String getForcedPhaseInit()
    {
        return m_forcedPhaseInitValue;
    }


    /**
     * Each send reports its own error and the return values are ignored, so one failure does not
     * stop the rest. Feature checks decide which groups go out, and the aux value goes to 169 or
     * 25 depending on desired state and the 0x300 bits of 168.
     */
    public void sendCalculatedParams()                
    {
        sendParameter((short)1, m_CI, (short)0);

        sendParameter((short)33, m_PeakCurrentValue, (short)37);

        sendParameter((short)34, m_calculateMotorContCur, (short)37);
             
        sendParameter((short)35, m_calculatedPeakCurTime, (short)36);
        
            if (amp.features.isAmpCurrentSlopeCapable())
            	sendParameter((short)106, "0", (short)37);

            sendParameter((short)2, "0", (short)37);         


            sendParameter((short)47, "0", m_SpeedUnits);
            sendParameter((short)58, m_VelLimitValue, m_SpeedUnits);


        // The same velocity-loop acceleration is sent to 54, 55 and 57.
        sendParameter((short)54, m_calculatedVloopAccelDecel, m_AccelerationUnits);
        sendParameter((short)55, m_calculatedVloopAccelDecel, m_AccelerationUnits);
        sendParameter((short)57, m_calculatedVloopAccelDecel, m_AccelerationUnits);

        sendParameter((short)39, m_VP, (short)0);
        sendParameter((short)40, m_VI,(short)0);

        // default stepper mode parameter values
        if (m_stepperMode){
        	sendParameter((short)233,STEPNER_RUN_TO_HOLD_TIME,(short)36);
        	sendParameter((short)237, STEPNET_DEFAULT_VOLTAGE_MODE_DELAY_TIME,(short)36);   
        	if (amp.features.isStepperDetentCapable()){
// Zero out detent current
                sendParameter((short)234, "0", (short)0);
                if (amp.features.isAmpStepnetEncoderOutterLoopCapable()){
                    sendParameter((short)231, m_encoderCorrectionGainValue,(short)0 );
                    sendParameter((short)230, m_encoderCorrectionVelValue, m_trajectorySpeedUnits);
                }              
        	}
        } 
        
        setFilterDefaults();
        
        if (amp.features.isAmpLoopCfgCapable())
        {
            sendLoopCfgDefaults();
        }

        if (amp.features.isCrossCoupleCapable())
        {
            sendCrossCouplingDefaults();
        }

        // The offset goes to the id from features; it is "0" unless stepper mode set it.
        sendParameter(m_offsetHoldParamId, m_calculateCurrentLoopOffset, (short)37);
        

        if (amp.features.isAmpPositionCapable())
        {
            sendParameter((short)186, m_calculatedFollowingError, (short)0);
            sendParameter((short)187, m_calculatedFollowingWarning,(short)0);
            sendParameter((short)48, m_positionLoopPpGain,(short)0);
         }

         if (amp.features.isAmpPositionCapable())
         {
          sendParameter((short)52, m_positionLoopAff,(short)0);
          sendParameter((short)227, m_positionLoopGainMultiplier,(short)81);
         }
        if (amp.features.isPositionTrackingWindowAvailable()) {
            sendParameter((short)188, m_posTrackingWindow, (short)0);
            sendParameter((short)189, m_posTrackingTime,(short)0);
        }
        if (amp.features.isAmpTrajectoryCapable())
        {
            // One trajectory acceleration value is sent to 204, 205 and 207.
            sendParameter((short)204, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
            sendParameter((short)205, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
            sendParameter((short)207, m_trajectoryCalculatedAcceleration, m_TrajAccelerationUnits);
            sendParameter((short)203, m_trajectoryCalculatedVelocity, m_trajectorySpeedUnits);
            sendParameter((short)51, m_positionLoopVff,(short)0);
            sendParameter((short)202, "0", (short)0);
            sendParameter((short)200, "256", (short)0);
        }
        if (amp.features.isAmpScurveCapable())
        {
            sendParameter((short)206, m_jerk, m_jerkUnits);
        }
        if (amp.features.isAbortJerkCapable())
        {
            sendParameter((short)405, m_abortJerk, m_jerkUnits);
        }



        if (amp.features.isFirmwareHomingCapable()) {
            sendParameter((short)195, m_calculatedHomeVelocityFast, m_trajectorySpeedUnits);
            sendParameter((short)196, m_calculateHomeVelocitySlow, m_trajectorySpeedUnits);
            sendParameter((short)197, m_calculatedHomeAccelDecel, m_TrajAccelerationUnits);
            
            sendParameter((short)199, m_calculatedHomeCurrent, (short)37);
            sendParameter((short)191, m_calculatedHomeDelay, (short)36);
        }

// Send phase uninit values
        if (amp.features.isFirmwareAdvancedPhaseInitCapable()) {
            sendParameter((short)228, m_phaseInitCurrentValue, (short)37);
            sendParameter((short)229, m_phaseInitTimeValue, (short)36);
        }

        if (amp.features.isFirmwareForcePhaseInitCapable()) {
            sendParameter((short)260, m_forcedPhaseInitValue, (short)0);
        }             

        if (amp.features.isAmpViDrainCapable()) {
            sendParameter((short)276, m_ViDrain, (short)0);
        }

        if (amp.features.isAmpPositionWrapCapable())
        {
            sendParameter((short)291, "0", (short)0);
            sendParameter((short)292, "0", (short)0);
        }


// Use calculated velocity tracking window as default
        sendParameter((short)62, m_calculatedVelocityTracking, m_SpeedUnits);
        sendParameter((short)63, m_velTrackingTime, (short)0);

        sendParameter((short)49, Short.toString(m_velocityGainsScalor), (short)0);

        // Desired state and control input are re-read here, at send time, to choose where the aux
        // value goes.
        short opMode = Short.parseShort(amp.getParameterLocalValue((short)36, (short)0));
        short controlInput = Short.parseShort(amp.getParameterLocalValue((short)168, (short)0));

        if (opMode == 3 ||
            opMode == 5 ||
            opMode == 13 ||
            ((opMode == 23 || opMode == 33) &&
            	((controlInput & 0x300) == 0x300)))
        {
            sendParameter((short)169, m_AuxText1Value, m_Aux1Units);

        } else {
            sendParameter((short)25, m_AuxText1Value, m_Aux1Units);
            checkSendMacro(opMode);
        }

    
// Set default PWM input parameters
        if (MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable()) {

            sendParameter((short)271, "0", (short)0);
            sendParameter((short)316, MIN_PWM_PULSEWIDTH, (short)0);
            sendParameter((short)317, MAX_PWM_PULSEWIDTH, (short)0);
        }

        // Send CP value last
        sendParameter((short)0, m_CP, (short)0);

    }

    /**
     * Only for macro hardware: sends the velocity limit to 169 in a velocity state on a
     * trajectory-capable amp, else the peak current. The non-short-circuit & evaluates both tests.
     */
    private void checkSendMacro(short opMode)
    {
        if (AmplifierConstants.isAmpMacro(amp.getHardwareType()))
        {
            if (AmplifierConstants.isDesiredStateVelocity(opMode) & amp.features.isAmpTrajectoryCapable())
            {
                    sendParameter((short)169, m_VelLimitValue, m_SpeedUnits);
            } else
            {
                    sendParameter((short)169, m_PeakCurrentValue, (short)37);
            }
         }
    }

    private void sendLoopCfgDefaults()
    {

        sendParameter((short)340, m_controlLoopConfig, (short)0);
        sendParameter((short)341, m_posKi, (short)0);
        sendParameter((short)342, m_posKd, (short)0);
        sendParameter((short)344, m_posPiDrain, (short)0);
        sendParameter((short)343, m_vLoopCmdff, (short)0);
    }

    private void sendCrossCouplingDefaults()
    {
          sendParameter((short)407, m_crossCouplePp, (short)0);
          sendParameter((short)408, m_crossCouplePi, (short)0);
          sendParameter((short)409, m_crossCouplePd, (short)0);
    }

// merge the motor temp IO bit into the amp's copy of the Aux IO Pull Ups
    private void setUpMotorTemp()
    {
        // Analog sensing sends the servo tube limit to 315. Digital sensing sends 8 plus 4096
        // times the axis number to the temperature input's parameter id (axis 1 gives 4104). When
        // needed, it then merges the pull-up bits into 165.
        if (amp.features.isAnalogMotorTempUsed()) {
           sendParameter((short)315, Short.toString(amp.features.servoTubeAnalogMotorTempLimit()),
                    (short)0);
        }
        else { // not analog (digital)
            short motorTemp =  amp.features.getmotorTempInputNumber();
            short axisOffsetNumber = 0;
            if (amp.features.getAxisCount() > 1) {
                try {
                // Multi-axis amps take the per-axis input number, falling back to the single input
                // number when the axis index is outside the array.
                motorTemp = amp.features.getmotorTempInputNumberMultiAxis()[MainApplication.progMgr.ampInUse.getAxisNumber()];                              
                }
                catch (java.lang.ArrayIndexOutOfBoundsException e) {
                    motorTemp =  amp.features.getmotorTempInputNumber();
                }
                axisOffsetNumber = (short) (4096 * (MainApplication.progMgr.ampInUse.getAxisNumber()));
           }              
            sendParameter(motorTemp, Short.toString((short)(8+axisOffsetNumber)),
                    (short)0);
            
           if(!amp.features.isMotorTempIOPullUpNeeded()) return;
// add the Pull Up to the Amp's copy before sending it down
           short m_IOPullUps = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short)0));
          // The pull-up bits are OR'ed into the amp in use's local copy so existing pull-ups are
          // kept.
          m_IOPullUps |= amp.features.getmotorTempPullUpNumber();
            sendParameter((short)165, Integer.toString(m_IOPullUps), (short)0);

        }

    }

    /**
     * Virtual amps set the local value directly. Otherwise a new id is added to sendList before
     * the command is built, so a non-null error string can be reported and that id dropped by
     * handleParamError.
     */
    protected boolean sendParameter(short paramId, String paramData, short units)
    {
        if (amp.isAmpVirtual()) {
            return sendVirtualParameter(paramId, paramData, units);
        }

        long uid = uniqueId.getNext();
        sendList.add(uid);
        String result = amp.buildSetCommand(uid, paramId, paramData, units);
        if (result != null) {
            handleParamError(result);
            return false;
        }

        return true;
    }

    /**
     * @param paramId ID number of parameter to be set
     * @param newValue FilterWrapper newValue to be set
     * @return valid
     */
    protected boolean sendParameter(short paramId, FilterWrapper newValue)
    {
        if (amp.isAmpVirtual()) {
             return sendVirtualParameter(paramId, newValue);
        }
            
        long uid = uniqueId.getNext();
        sendList.add(uid);
        String result = amp.buildSetCommand(uid, paramId, newValue);
        if (result != null) {
            handleParamError(result);
            return false;
        }
            
        return true;
    }

    /**
     * @param paramId ID of parameter value to be changed
     * @param newValue FilterWrapper newValue to be set
     * @return valid
     */
    private boolean sendVirtualParameter(short paramId, FilterWrapper newValue)
    {
        String result = amp.setParameterLocalValue(paramId, newValue);
        if (result != null) {
            handleParamError(result);
            return false;
        }
            
        return true;
    }

    /**
     * Shows the warning, then drops the newest sendList id only for real amps, since virtual sends
     * never add one.
     */
    private void handleParamError(String error)
    {
            CmeMsgBox.displayWarningDialog(error, "Parameter Error");
            if (!amp.isAmpVirtual())
                sendList.removeLast();
    }
        
    /**
     * Stores the value locally in the given units; a non-null result is an error message and gives
     * false.
     */
    private boolean sendVirtualParameter(short paramId, String newValue, short units)
    {
        String result = amp.setParameterLocalValue(paramId, newValue, units);
        if (result != null) {
            handleParamError(result);
            return false;
        }

        return true;
    }

}
