package com.peltetro.util;

/**
 * Contains unit definitions and unit conversion methods.
 * <p>
 * This class contains constants for the supported unit types, the default conversion factors and unit strings
 * for each of them, and methods to convert values into strings, ints, unit conversion factors, and units strings.
 * <p>
 * Amplifier values are converted to floating point values by multiplying them with the conversion factor
 * and are displayed according to the number of decimal places set for the unit type.
 * Conversion back involves dividing by the conversion factor and then rounding to the appropriate integer number.
 */
public class Unit
{

    /**
     * The axis used by every overload that takes no axis argument; set it with setAxisNumber.
     */
    protected static int m_axisNumber = 0;

    /**
     * These m_* fields hold the configuration chosen by setupMotorDependantUnits and are shared by
     * all axes. Before the first setup, the shorts are 0 (ampDefault) and the strings are null.
     */
    public static short m_accelDecelUnits;
    protected static String m_accelDecelUnitsString;
    protected static short m_trajectoryAccelDecelUnits;
    protected static String m_trajectoryAccelDecelUnitsString;
    protected static short m_trajectoryJerkUnits;
    protected static String m_trajectoryJerkString;
    protected static short m_velocityUnits;
    protected static String m_velocityUnitsString;
    protected static short m_trajectoryVelocityUnits;
    protected static String m_trajectoryVelocityUnitsString;
    protected static short m_positionUnits;
    protected static String m_positionUnitsString;
    protected static short m_positionUnitsForMotorType;
    protected static short m_secondaryPositionUnitsForMotorType;
    protected static String m_positionUnitsStringForMotorType;
    protected static String m_encoderString;
    protected static short m_motorPositionUnitsForMotorType;
    protected static String m_motorPositionUnitsStringForMotorType;
    protected static short m_backEmfUnits;
    protected static String m_backEmfUnitsString;
    protected static String m_poleTypeString;
    protected static short m_passiveTrajVelocityUnits;

    
    // Decimal places used when formatting each unit type.  These are public so
    // they can be adjusted.
    public static short decimalPlacesForRpm = 0;
    /**
     * Changes take effect on the next getDecimalPlacesForUnits call and apply to all axes, because
     * these fields are not kept per axis.
     */
    public static short decimalPlacesForMMperSec = 0;
    public static short decimalPlacesForMM = 2;
    public static short decimalPlacesForSecondaryMM = 2;
    public static short decimalPlacesForCurrent = 2; 
    public static short decimalPlacesForRevPerSecPerSec = 0;
    public static short deciamlPlacesForMMperSecPerSec = 0;
    
    public static short deciamlPlacesForTracectoryRevPerSecPerSec = 0;
    public static short deciamlPlacesForTracectoryMMPerSecPerSec = 0;
    public static short deciamlPlacesForTrajectoryRevPerSecCubed = 0;
    public static short deciamlPlacesForTrajectoryMMPerSecCubed = 0;
    
    public static short decimalPlacesForCounts = 0; 
    public static short decimalPlacesForRegenResistance = 1;

    // Trajectory unit decimal places
    public static short decimalPlacesForTrajectoryRpm = 0;
    public static short decimalPlacesForTrajectoryMMperSec = 0;

    public static short decimalPlacesForPwmDeadband = 2;
    
    public static short decimalPlacesForHiResFreq = 2;

    public static short decimalPlacesForPassiveTrajectoryRpm = 0;
    public static short decimalPlacesForPassiveTrajectoryMMperSec = 0;
    
    public static short decimalPlacesForBackEmf = 2;

    // static string variables for returning meaningful error information
    public final static String ERR_ODDVALUE = "Value is not an even number";
    /**
     * The conversion methods throw plain Exception with one of these strings as the message.
     * Callers tell the causes apart by comparing getMessage() with these constants.
     */
    public final static String ERR_RANGE    = "Value is out of range";
    public final static String ERR_OVERRANGE= "Value is over valid range";
    public final static String ERR_UNDERRANGE= "Value is under valid range";
    public final static String ERR_FORMAT   = "Format error";
    public final static String ERR_STRINGLEN= "Maximum number of characters exceeded";
    public final static String ERR_INVALID_CHARS = "Invalid characters in string.";
    public final static String ERR_NOT_INT = " Value is not a valid integer.";
    
    // Enumeration values for amp units
    public static final short   ampDefault = 0;
     
    public static final short   UNUSED_1 = 1;

    public static final short   UNUSED_2 = 2;

    public static final short   counts = 3;
    public static final String countsStr = "counts";

    public static final short   lines = 4;
    public static final String linesStr = "lines";

    public static final short   volts = 5;
    public static final String voltsStr = "V";

    public static final short milliVolts = 6;
    public static final String milliVoltsStr = "mV";

    public static final short   hertz = 7;
    public static final String hertzStr = "Hz";
    
    public static final short   kiloHertz = 8;
    public static final String kiloHertzStr = "kHz";
    
    public static final short   kilogramCentimeterSquared = 9;
    public static final String kilogramCentimeterSquaredStr = "kg\u00b7cm\u00b2";

    public static final short   kilogramMeterSquared = 10;
    public static final String kilogramMeterSquaredStr = "kg\u00b7m\u00b2";

    public static final short   poundInchSecSquared = 11;   
    public static final String poundInchSecSquaredStr = "lb\u00b7in\u00b7sec\u00b2";

    public static final short   ounceInchSecSquared = 12;   
    public static final String ounceInchSecSquaredStr = "oz\u00b7in\u00b7sec\u00b2";
    
    public static final short   kilograms = 13;
    public static final String kilogramsStr = "kg";

    public static final short   poundMass = 14;
    public static final String poundMassStr = "lb";

    public static final short   ounceMass = 15;
    public static final String ounceMassStr = "oz";

    public static final short   newtonMetersPerAmp = 16;
    public static final String newtonMetersPerAmpStr = "N\u00b7m/Apk";

    public static final short   poundInchesPerAmp = 17;
    public static final String poundInchesPerAmpStr = "lb\u00b7in/Apk";

    public static final short   ounceInchesPerAmp = 18;
    public static final String ounceInchesPerAmpStr = "oz\u00b7in/Apk";

    public static final short   newtonsPerAmp = 19;
    public static final String newtonsPerAmpStr = "N/Apk";

    public static final short   poundsPerAmp = 20;
    public static final String poundsPerAmpStr = "lb/Apk";

    public static final short   ouncesPerAmp = 21;
    public static final String ouncesPerAmpStr = "oz/Apk";

    public static final short   newtonMeters = 22;
    public static final String newtonMetersStr = "N\u00b7m";

    public static final short   poundInches = 23;
    public static final String poundInchesStr = "lb\u00b7in";

    public static final short   ounceInches = 24;
    public static final String ounceInchesStr = "oz\u00b7in";

    public static final short   newtons = 25;
    public static final String newtonsStr = "N";

    public static final short   poundForce = 26;
    public static final String poundForceStr = "lb";

    public static final short   ounceForce = 27;
    public static final String ounceForceStr = "oz";

    public static final short   degreesRotational = 28;
    public static final String degreesRotationalStr = "\u00b0";

    public static final short   microMeters = 29;
    public static final String microMetersStr = "\u00b5m";

    public static final short   milliMeters = 30;
    public static final String milliMetersStr = "mm";


    public static final short   RevPerMinNoConversion = 31;
    public static final short   RPM = 32;
    public static final String RPMStr = "rpm";

    public static final short   EncoderCountsPerSecond = 33;
    public static final String EncoderCountsPerSecondStr = "counts/s";

    public static final short   millimetersPerSecond = 34;
    public static final String millimetersPerSecondStr = "mm/s";

    public static final short   seconds = 35;
    public static final String secondsStr = "s";
    
    public static final short milliSeconds = 36;
    public static final String milliSecondsStr = "ms";
    
    public static final short amps = 37;
    public static final String ampsStr = "A";

    public static final short   UNUSED_11 = 38;

    public static final short   voltsPeakPerThousandRPM = 39;
    public static final String voltsPeakPerThousandRPMStr = "V/krpm";

    public static final short   voltsRMSPerThousandRPM = 40;
    public static final String voltsRMSPerThousandRPMStr = "Vrms/krpm";

    public static final short   voltsPeakPerRadPerSec = 41;
    public static final String voltsPeakPerRadPerSecStr = "V/rad/s";
    
    public static final short   voltsRMSPerRadPerSec = 42;
    public static final String voltsRMSPerRadPerSecStr = "Vrms/rad/s";

    public static final short   voltsPeakPerMeterPerSecond = 43;
    public static final String voltsPeakPerMeterPerSecondStr = "V/m/s";
    
    public static final short   voltsPeakPerInchPerSec = 44;
    public static final String voltsPeakPerInchPerSecStr = "V/in/s";
    
    public static final short ohms = 45;
    public static final String ohmsStr = "\u03a9";
    
    public static final short milliHenries = 46;
    public static final String milliHenriesStr = "mH";
    
    public static final short henries = 47;
    public static final String henriesStr = "H";
    
    public static final short i2TPercent = 48;
    public static final String i2TPercentStr = "%";
    
    public static final short pwmDeadband = 49;
    public static final String pwmDeadbandStr = "%";
    
    public static final short pwmPeriod = 50;
    public static final String pwmPeriodStr = "";
    
    public static final short velocityScaling = 51;
    
    public static final String velocityScalingStr = "rpm/10V";

    public static final short velocityScalingToCounts = 52;

    public static final short rpmPerVoltBackEmf = 53;
    public static final String rpmPerVoltBackEmfStr = "rpm/V";
    
    public static final short   UNUSED_9 = 54;

    public static final short   UNUSED_10 = 55;
    
    public static final short   polePairs = 56;
    
    public static final short   poles = 57;
    
    public static final short degreesCelcius = 58;
    public static final String degreesCelciusStr = "\u00b0C";

    public static final short analogEncoderVoltage = 59;
    public static final String analogEncoderVoltageStr = milliVoltsStr;
    
    public static final short RevPerSecPerSec = 60;
    public static final String RevPerSecPerSecStr = "rps\u00b2";
    
    public static final short CountsPerSecPerSec = 61;
    public static final String CountsPerSecPerSecStr = "counts/s\u00b2";
    
    public static final short millimetersPerSecPerSec = 62;
    public static final String millimetersPerSecPerSecStr = "mm/s\u00b2";
    
    public static final short linearEncoderUnitsMillimeters = 63;
    
    public static final short linearEncoderUnitsMicrometers = 64;
    public static final String linearEncoderUnitsMicrometersStr = "\u03bcm";
    
    public static final short linearEncoderUnitsNanometers = 65;
    public static final String linearEncoderUnitsNanometersStr = "nm";
    
    public static final short invertEncoderUnitNanometer = 66;
    
    public static final short invertEncoderUnitMicrometers = 67;
    
    public static final short invertEncoderUnitMillimeters = 68;
    
    public static final short analogReferenceVolts = 69;
    public static final String analogReferenceVoltsStr = "V";
    
    public static final short trajectoryRevPerSecPerSec = 70;
    
    public static final short trajectoryMMPerSecPerSec = 71;
    
    public static final short trajectoryRevPerSecCubed = 72;
    public static final String trajectoryRevPerSecCubedStr = "rps\u00b3";
    
    public static final short trajectoryMMPerSecCubed = 73;
    public static final String trajectoryMMPerSecCubedStr = "mm/s\u00b3";
    
    public static final short footPounds = 74;
    public static final String footPoundsStr = "lb\u00b7ft";
    
    public static final short footPoundsPerAmp = 75;
    public static final String footPoundsPerAmpStr = "lb\u00b7ft/Apk";

    public static final short regenOhms = 76;

    public static final short uStep = 77;
    public static final String uStepStr = "\u03bcSteps";
    
    public static final short secondaryMilliMeters = 78;

    public static final short trajectoryRPM = 79;

    public static final short trajectoryMillimetersPerSecond = 80;

    public static final short gainBy100 = 81;
    
    public static final short ffScaledPercentage = 82;
    
    public static final short milliampsPerSecond = 83;
    public static final String milliampsPerSecondStr = "mA/s";

    public static final short ledMilliamps = 84;
    public static final String ledMilliAmpsStr = "mA";

    public static final short ledAmps = 85;

    public static final short newtonMetersPerAmpRMS = 86;
    public static final String newtonMetersPerAmpRMSStr = "N\u00b7m/Arms";

    public static final short poundInchesPerAmpRMS = 87;
    public static final String poundInchesPerAmpRMSStr = "lb\u00b7in/Arms";

    public static final short ounceInchesPerAmpRMS = 88;
    public static final String ounceInchesPerAmpRMSStr = "oz\u00b7in/Arms";

    public static final short newtonsPerAmpRMS = 89;
    public static final String newtonsPerAmpRMSStr = "N/Arms";

    public static final short poundsPerAmpRMS = 90;
    public static final String poundsPerAmpRMSStr = "lb/Arms";

    public static final short ouncesPerAmpRMS = 91;
    public static final String ouncesPerAmpRMSStr = "oz/Arms";

    public static final short footPoundsPerAmpRMS = 92;
    public static final String footPoundsPerAmpRMSStr = "lb\u00b7ft/Arms";

    public static final short canIOAnalogScale =  93;

    public static final short canIOPWMDutyCycle =  94;

    public static final short linearPositionEncoderRes =  95;
    
    public static final short hallState =  96;
    
    public static final String hallStateStr = "";

    public static final short hiResHertz = 97;
    
    public static final String hiResHertzStr = "Hz";
    
    public static final short passiveTrajRPM = 98;
    
    public static final short passiveTrajMillimetersPerSecond = 99;
    
    public static final short ecatIORawDAOutputValue = 100;
    
	public static final String ecatIORawDAOutputVoltageStr = "V";

    /**
     * This is the highest unit constant. Every constant's value is an index into
     * conversionFactors, which holds one default factor for each value 0 through 101. A new unit
     * must be appended to conversionFactors and unitStrings at the index equal to its value.
     */
    public static final short cutOffFreq = 101;

    /** Conversion factors per axis, indexed by unit type.
     */
    private static double[][] multiAxisConversions;

	// Unit strings per axis, indexed by unit type.
    private static String[][] multiAxisUnitStrings;
    
    // Default conversion factors, indexed by unit type.  The IU value is multiplied
    // by the factor to scale it.
    protected static double[] conversionFactors = {
            1.0, 1.0, 1.0, 1.0, 1.0, 0.1, 1.0, 1.0, 0.01, 1e-06, 1e-10,
            8.85073e-10, 1.41612e-08, 0.0001, 0.0002204623, 0.003527396, 1e-05, 8.85073e-05, 0.00141612, 1e-05,
            2.244898e-06, 3.591837e-05, 1e-05, 8.85073e-05, 0.00141612, 1e-05, 2.244898e-06, 3.591837e-05, 1.0, 1.0,
            1.0, 1.0, 0.01, 0.1, 1.0, 0.001, 1.0, 0.01, 10.0, 0.01, 0.0070710678, 9.5493e-05, 6.75338e-05, 0.01,
            0.000254, 0.01, 0.01, 1e-06, 0.01, 0.00305185, 1e-05, 0.01, 0.01, 1.0, 1.0, 1.0, 1.0, 2.0, 1.0, 0.1, 1.0,
            1000.0, 1.0, 0.01, 0.01, 0.1, 1e-07, 1e-05, 0.01, 0.001, 1.0, 1.0, 1.0, 1.0, 7.3756083e-06, 7.3756083e-06,
            0.1, 1.0, 1.0, 0.01, 1.0, 0.01, 0.006103702, 1.0, 1.0, 0.001, 1.41421356e-05, 0.000125168224, 0.002002696,
            1.41421356e-05, 3.1747651977e-06, 5.0796246e-05, 1.04306853e-05, 1.52587890625e-05, 0.0030518095, 0.0001,
            1.0, 0.01, 0.01, 1.0, 9.15555e-05, 0.1
                                                  };
                                                  
    /**
     * Display strings indexed by unit constant, in the same order as conversionFactors. Entry i
     * must be the string for the constant whose value is i.
     */
    protected static String[] unitStrings=                     {
            "", "", "", "counts", "lines", "V", "mV", "Hz", "kHz", "kg\u00b7cm\u00b2",
            "kg\u00b7m\u00b2", "lb\u00b7in\u00b7sec\u00b2", "oz\u00b7in\u00b7sec\u00b2", "kg", "lb", "oz",
            "N\u00b7m/Apk", "lb\u00b7in/Apk", "oz\u00b7in/Apk", "N/Apk", "lb/Apk", "oz/Apk", "N\u00b7m", "lb\u00b7in",
            "oz\u00b7in", "N", "lb", "oz", "\u00b0", "\u00b5m", "mm", "rpm", "rpm", "counts/s", "mm/s", "s", "ms", "A",
            "", "V/krpm", "Vrms/krpm", "V/rad/s", "Vrms/rad/s", "V/m/s", "V/in/s", "\u03a9", "mH", "H", "%", "%", "",
            "", "", "", "", "", "", "", "\u00b0C", "mV", "rps\u00b2", "counts/s\u00b2", "mm/s\u00b2", "", "", "", "",
            "", "", "V", "rps\u00b2", "mm/s\u00b2", "rps\u00b3", "mm/s\u00b3", "lb\u00b7ft", "lb\u00b7ft/Apk", "\u03a9",
            "\u03bcSteps", "mm", "rpm", "mm/s", "", "", "mA/s", "mA", "A", "N\u00b7m/Arms", "lb\u00b7in/Arms",
            "oz\u00b7in/Arms", "N/Arms", "lb/Arms", "oz/Arms", "lb\u00b7ft/Arms", "", "", "", "", "Hz", "rpm", "mm/s",
            "V"
                                                                };
                                                                    
    /**
     * conversion for mm to inches
     */
    private static final double MILLIMETER_INCH_RATIO =
        0.0393701;

    /**
     * Inch related string constants (for display).
     */
    public static final String INCH_STRING =
        "in";
    public static final String INCH_PER_SECOND_STRING =
        "in/s";

    public static void initialize(int axisCount) {                                                                                                                                                                            
        // This must run before any conversion or unit string lookup; until then the per-axis
        // arrays are null. Each axis gets its own copy of the defaults, so setConversionFactor on
        // one axis leaves the other axes and the default arrays unchanged. Calling this again
        // discards every factor set since the last call.
        multiAxisConversions = new double[axisCount][conversionFactors.length];
        multiAxisUnitStrings = new String[axisCount][unitStrings.length];
        for(int x = 0; x < axisCount; x++) {
            System.arraycopy(conversionFactors, 0, multiAxisConversions[x], 0, conversionFactors.length);
            System.arraycopy(unitStrings, 0, multiAxisUnitStrings[x], 0, unitStrings.length);
        }        
    }
    
    public static void printMultiaxisUnits(int axis) {
    	// The loop bound is conversionFactors.length because initialize sizes every axis row from
    	// it.
    	for(int i = 0; i < conversionFactors.length; i++) {
    	    DebugUtilities.printDebugMessage(">>>>>> conversion index =  " + i + "   axis = " + axis + "    value = " + multiAxisConversions[axis][i]);
    	}
    }
    
    /** Set the decimal places use for current.
     */
    public static void setDecimalPlacesForCurrent(short newValue, int axisNum){
        // Decimal places are a single static field shared by every axis.
        decimalPlacesForCurrent = newValue;
    }
    
    /**
     * Override the default conversion factor for the corresponding unit type.
     * @param i  The Unit type as defined by the static final defintions.
     * @param value The conversion factor.  This number will get multiplied by the IU to scale.
     */
    public static void setConversionFactor(short i, double value) {
        // Writes to the axis chosen by setAxisNumber.
        setConversionFactor(i, value, m_axisNumber);
    }
    public static void setConversionFactor(short i, double value, int axisNum) {
        // Unit types outside the table, including negative shorts, are ignored without any error.
        if(i>= 0 && i < multiAxisConversions[axisNum].length)
        {
            multiAxisConversions[axisNum][i] = value;
        }
    }    
    
    
    /**
     * Get the conversion factor corresponding to the Unit type.
     * @param i The Unit type as defined by the static final enumerations.
     * @return The conversion factor.  This is the number will get multiplied by the IU to scale.
     */
    public static double getConversionFactor(short i) {
        return getConversionFactor(i, m_axisNumber);
    }

    public static double getConversionFactor(short i, int axisNum){
        // A unit type outside the table, including a negative short, yields 1.0, which leaves the
        // IU unscaled. axisNum is not checked and must be below the axis count given to
        // initialize.
        if(i >= 0 && i < multiAxisConversions[axisNum].length)
        {
            return multiAxisConversions[axisNum][i];
        }
        	
        else
            return 1.0;
    }

    /**
     * Convert an IU value to a double and apply the correct scaling.
     * @param iu An amplifier IU value, integer.
     * @param units A number representing the unit type as defind by the static final
     * definitions in unit.java. Used to obtain the scale factor to operate on the IU value.
     * @return  The scaled double value.  The input value is multiplied by the conversion factor
     * of the unit type and rounded to the decimal places of the unit type.
     */
    public static double toDouble(int iu, short units) {
        double rval;
        String strRval;

        strRval = toString(iu, units);
        rval = MyDouble.parseDouble(strRval);
        return rval;
    }

    /**
     * Convert an IU value to a string and apply the correct scaling.
     * @param iu An amplifier IU value, integer.
     * @param units A number representing the unit type as defind by the static final
     * definitions in unit.java. Used to apply the desired scale factor.
     * @return The scaled number as a string.
     */    
    public static String toString(long iu, short units) {
        return toString(iu, units, m_axisNumber);
    }
    public static String toString(long iu, short units, int axisNum) {
        // Unlike getConversionFactor, this indexes the table with units directly, so a value
        // outside it throws ArrayIndexOutOfBoundsException. The factor is per axis, but the
        // decimal places are global. For example, 1234 IU in amps with the default factor 0.01 is
        // 12.34, shown at decimalPlacesForCurrent (2) places.
        return MyDouble.toString(iu * (multiAxisConversions[axisNum][units]),
                                                            getDecimalPlacesForUnits(units));
    }


    /**
     * Convert a double value to an IU short value by applying the correct descaling.
     * @param val A double value describing a magnitude and unit type.
     * @param units A number representing the unit type as defind by the static final
     * definitions in unit.java. Used to apply the desired scale factor.
     * @throws an exception when out of range or when the value cannot be parsed.
     * @return A short, the ampifier IU referenced as the same unit type and similar magnitude as the input value.
     */
     public static short toShort(String val, short units) throws Exception {
        return toShort(val, units, m_axisNumber);
    }

    public static short toShort(String val, short units, int axNum) throws Exception {
        short iu = 0;
        double doubleIu;
        boolean rangeError = false;

        try {

            double d = MyDouble.parseDouble(val);

            // NaN is rejected before dividing because it would pass both range comparisons:
            // Math.round(NaN) is 0, so it would silently become IU 0.
            if (Double.isNaN(d)) {
                Exception exRange = null;
                exRange = new Exception(ERR_INVALID_CHARS);
                throw exRange;
            }

            // Check if string is outside of short range
            doubleIu = Math.round(MyDouble.parseDouble(val) / (multiAxisConversions[axNum][units]));
            if (doubleIu < Short.MIN_VALUE || doubleIu > Short.MAX_VALUE) {
                Exception exRange = null;
                if (doubleIu > Short.MAX_VALUE) {
                    exRange = new Exception(ERR_OVERRANGE);
                } else {
                    exRange = new Exception(ERR_UNDERRANGE);
                }

                // flag a range error here to prevent catching and
                // rethrowing generic "Format Error" message. That way, the
                // message is preserved.
                rangeError = true;
                throw exRange;
            }

        }
        catch (Exception e){
            // Every failure except the range check leaves this method as ERR_FORMAT. That includes
            // the NaN case that raised ERR_INVALID_CHARS and any exception from parsing.
            // rangeError is the only way an ERR_OVERRANGE or ERR_UNDERRANGE message gets through
            // unchanged.
            Exception e1=e;
            if (rangeError == false)
                e1 = new Exception(ERR_FORMAT);
            throw e1;
        }
        // The range check above ensures the rounded value fits in a short, so this narrowing cast
        // keeps it exactly.
        iu = (short)doubleIu;

        return iu;
    }
    public static int intToIu(int val,short units) throws Exception{
        int rval=0;
        double doubleRval=0;
        try {
            // The int is divided by the double factor, so the quotient is a double before
            // rounding; 50 with a factor of 0.1 gives 500. This always uses the axis from
            // setAxisNumber.
            doubleRval = Math.round( val / (multiAxisConversions[m_axisNumber][units]) );
            if ( doubleRval < Integer.MIN_VALUE || doubleRval > Integer.MAX_VALUE )
            {
                Exception exRange=null;
                if(doubleRval > Integer.MAX_VALUE)
                    exRange= new Exception( ERR_OVERRANGE );
                else
                    exRange= new Exception( ERR_UNDERRANGE );
                throw exRange;
            }
        }

        catch (Exception e){
            Exception e1 = e;
            // Only the two range messages pass through; any other exception reaches the caller as
            // ERR_FORMAT.
            if (e1.getMessage().compareTo(Unit.ERR_OVERRANGE)!=0 && e1.getMessage().compareTo(Unit.ERR_UNDERRANGE)!=0)
                e1 = new Exception(ERR_FORMAT);
            throw e1;
        }
        rval = (int)doubleRval;

        return rval;
    }

    /**
     * Convert a double value to an IU int value by applying the correct descaling.
     * @param val A double value describing a magnitude and unit type.
     * @param units A number representing the unit type as defind by the static final
     * definitions in unit.java. Used to apply the desired scale factor.
     * @throws an exception when out of range or when the value cannot be parsed.
     * @return An integer, the ampifier IU referenced as the same unit type and similar magnitude as the input value.
     */
     public static int toInt(String val, short units) throws Exception {
        return toInt(val, units, m_axisNumber);
    }

    public static int toInt(String val, short units, int axisNumber) throws Exception {
        int iu = 0;
        double doubleIu;

        try {

            double d = MyDouble.parseDouble(val);

            // NaN is stopped here for the same reason as in toShort: Math.round(NaN) is 0 and
            // would pass the range check. It is reported as ERR_FORMAT.
            if (Double.isNaN(d)) {
                Exception exRange = null;
                exRange = new Exception(ERR_FORMAT);
                throw exRange;
            }

            double conv = multiAxisConversions[axisNumber][units];
            double result = (d / conv);
            double x = Math.round(result);

            // Check if string is outside of integer range
            doubleIu = Math.round(MyDouble.parseDouble(val) / (multiAxisConversions[axisNumber][units]));
            // The same rounding as toShort, with int limits. "12.34" in amps with factor 0.01
            // gives 1234. Results beyond 2147483647 or below -2147483648 IU raise the range
            // errors.
            if (doubleIu < Integer.MIN_VALUE || doubleIu > Integer.MAX_VALUE) {
                Exception exRange = null;
                if (doubleIu > Integer.MAX_VALUE) {
                    exRange = new Exception(ERR_OVERRANGE);
                }
                else {
                    exRange = new Exception(ERR_UNDERRANGE);
                }
                throw exRange;
            }

        }
        catch (Exception e){
            // Whether the exception passes through depends only on its message: ERR_OVERRANGE and
            // ERR_UNDERRANGE are kept, everything else becomes ERR_FORMAT.
            Exception e1 = e;
            if (e1.getMessage().compareTo(Unit.ERR_OVERRANGE)!=0 && e1.getMessage().compareTo(Unit.ERR_UNDERRANGE)!=0)
                e1 = new Exception(ERR_FORMAT);
            throw e1;
        }
        iu = (int)doubleIu;

        return iu;
    }

    /**
     * Convert a double value to an IU long value by applying the correct descaling.
     * @param val A double value describing a magnitude and unit type.
     * @param units A number representing the unit type as defind by the static final
     * definitions in unit.java. Used to apply the desired scale factor.
     * @throws an exception when out of range or when the value cannot be parsed.
     * @return A long, the ampifier IU referenced as the same unit type and similar magnitude as the input value.
     */
     public static long toLong(String val, short units) throws Exception {
        // This always uses the axis from setAxisNumber; unlike toShort and toInt, there is no
        // overload that takes an axis.
        long iu = 0;
        double doubleIu;

        try {

            double d = MyDouble.parseDouble(val);

            if (Double.isNaN(d)) {
                Exception exRange = null;
                exRange = new Exception(ERR_OVERRANGE);
                throw exRange;
            }

            double conv = multiAxisConversions[m_axisNumber][units];
            double result = (d / conv);
            double x = Math.round(result);

            // Check if string is outside of long range
            doubleIu = Math.round(MyDouble.parseDouble(val) / (multiAxisConversions[m_axisNumber][units]));
            if (doubleIu < Long.MIN_VALUE || doubleIu > Long.MAX_VALUE) {
                Exception exRange = null;
                if (doubleIu > Long.MAX_VALUE) {
                    exRange = new Exception(ERR_OVERRANGE);
                }
                else {
                    exRange = new Exception(ERR_UNDERRANGE);
                }
                throw exRange;
            }

        }
        catch (Exception e){
            Exception e1 = e;
            if (e1.getMessage().compareTo(Unit.ERR_OVERRANGE)!=0 || e1.getMessage().compareTo(Unit.ERR_UNDERRANGE)!=0)
            e1 = new Exception(ERR_FORMAT);
            throw e1;
        }
        iu = (long)doubleIu;

        return iu;
    }
    
    /**
     * Return the unit definition corresponding to the enumerated type.
     * @param paramId The id of the property being acted on. Used in a switch statement.
     * @param desiredState For use in the event the paramId is a desired state parameter.
     * @return Unit definition string corresponding to the supplied parameter id and drive mode.
     * This is the string used in the display of scaled or unscaled values.
     */

    public static String getUnitsString(short paramId, short desiredState){

        // Resolves units from the stored configuration and reads the string for the current axis.
        return getUnitsString( getUnits(paramId, desiredState));
    }

    /**
     * Return the unit definition corresponding to the enumerated type.
     * @param paramId The id of the property being acted on. Used in a switch statement.
     * @param desiredState For use in the event the paramId is a desired state parameter.
     * @return Unit definition string corresponding to the supplied parameter id and drive mode.
     * This is the string used in the display of scaled or unscaled values.
     */

    public static String getUnitsString(short paramId, short desiredState, int axisNum, boolean motorRot, boolean isStepper, boolean posRot){

        // Uses the supplied configuration and hwType 0 instead of the stored configuration.
        return getUnitsString( getUnits(paramId, desiredState, motorRot, isStepper, posRot, (short)0), axisNum);
    }

    /**
     * Return the unit definition corresponding to the enumerated type.
     * @param units The number representing the unit type in the static final
     * definitions in unit.java. Used to select the string to return.
     * @return Unit definition string corresponding to the requested id.
     * This is the string used in the display of scaled or unscaled values.
     */
    public static String getUnitsString(short units)
    {
        return getUnitsString(units, m_axisNumber);
    }

    public static String getUnitsString(short units, int axisNum)
    {
        // There is no bounds check: units must index this axis's strings, and axisNum must be
        // below the count given to initialize.
        return multiAxisUnitStrings[axisNum][units];
    }

    /**
     * Several cases return public static fields, so the result changes as soon as those fields are
     * reassigned, and it changes for every axis at once.
     */
    public static short getDecimalPlacesForUnits(short units) {
        short retVal=0;       
        switch (units) {
            case  ampDefault:
            case  lines:
            case  milliVolts:
            case  hertz:
            case  degreesRotational:
            case  RevPerMinNoConversion:
            case  milliSeconds:
            case  polePairs:
            case  poles:
            case  degreesCelcius:
            case  CountsPerSecPerSec:
            case  uStep:
            case  ledMilliamps:
            case  hallState:
            	retVal = 0;
            	break;

            case  counts:
            	retVal = decimalPlacesForCounts;
            	break;

            case  volts:
            case  ounceMass:
            case  ounceInchesPerAmp:
            case  ounceInches:
            case  voltsPeakPerMeterPerSecond:
            case  ohms:
            case  pwmDeadband:
            case  linearEncoderUnitsMillimeters:
            case  linearEncoderUnitsMicrometers:
            case  gainBy100:
            case  ounceInchesPerAmpRMS:
            case  canIOPWMDutyCycle:
            	retVal = 2;
            	break;

            case kilogramMeterSquared: { 
            	retVal = 9;
            } break;
            
            case poundInchSecSquared: { 
            	retVal = 8;
            } break;
            
 			case  ounceInchSecSquared:
            case  invertEncoderUnitNanometer:   
            	retVal = 7; 
            	break;
            
            case  kilograms:
            case  poundMass:
            case  newtonMetersPerAmp:
            case  poundInchesPerAmp:
            case  newtonsPerAmp:
            case  ouncesPerAmp:
            case  newtonMeters:
            case  poundInches:
            case  newtons:
            case  ounceForce:
            case  voltsPeakPerInchPerSec:
            case  newtonMetersPerAmpRMS:
            case  poundInchesPerAmpRMS:
            case  newtonsPerAmpRMS:
            case  ouncesPerAmpRMS:
            case  canIOAnalogScale:
            	retVal = 4; 
            	break;
 			
            case  poundsPerAmp:
            case  poundForce:
            case  voltsPeakPerRadPerSec:
            case  footPounds:
            case  footPoundsPerAmp:
            case  poundsPerAmpRMS:
            case  footPoundsPerAmpRMS: 
            	retVal = 5; 
            	break;

            case  milliMeters:
            	retVal = decimalPlacesForMM;
            	break;
            
            case  RPM:
            	retVal = decimalPlacesForRpm;
            	break;

            case  EncoderCountsPerSecond:
            case  analogEncoderVoltage:
            case  linearEncoderUnitsNanometers:
            case  ffScaledPercentage:
                    retVal = 1; 
                    break;

            case  millimetersPerSecond:
                 retVal = decimalPlacesForMMperSec;
                    break;

            case  seconds:
            case  analogReferenceVolts:    
            case  ledAmps:
                    retVal = 3; 
                    break;

            case  amps:
                retVal = decimalPlacesForCurrent;
                break;

            case  pwmPeriod:
                    retVal = 6; 
                    break;

            case RevPerSecPerSec:
            	retVal = decimalPlacesForRevPerSecPerSec;
            	break;
            
            case millimetersPerSecPerSec:
            	retVal = deciamlPlacesForMMperSecPerSec;
            	break;
            
            case trajectoryRevPerSecPerSec:
            	retVal = deciamlPlacesForTracectoryRevPerSecPerSec;
            	break;
            
            case trajectoryMMPerSecPerSec:
            	retVal = deciamlPlacesForTracectoryMMPerSecPerSec;
            	break;
            
            case trajectoryRevPerSecCubed:
            	retVal = deciamlPlacesForTrajectoryRevPerSecCubed;
            	break;
            
            case trajectoryMMPerSecCubed:
            	retVal = deciamlPlacesForTrajectoryMMPerSecCubed;
            	break;

            case regenOhms: retVal = decimalPlacesForRegenResistance;
                break;

            case secondaryMilliMeters:
            	retVal = decimalPlacesForSecondaryMM;
            	break;

            case  trajectoryRPM:
                retVal = decimalPlacesForTrajectoryRpm;
                break;
            case  trajectoryMillimetersPerSecond:
                retVal = decimalPlacesForTrajectoryMMperSec;
                break;

            case passiveTrajRPM:
                retVal = decimalPlacesForPassiveTrajectoryRpm;
                break;
            case passiveTrajMillimetersPerSecond:
                retVal = decimalPlacesForPassiveTrajectoryMMperSec;
                break;    

            // Any unit not listed above gets 5 decimal places. This includes the UNUSED constants,
            // kilogramCentimeterSquared, kiloHertz, milliHenries and henries.
            default :
            	retVal = 5; 
            	break;
        }
        return retVal;
    }

    private static void setRotaryMotorUnits(boolean isStepper){
        m_velocityUnits = RPM;
        m_velocityUnitsString = RPMStr;
        m_accelDecelUnits = RevPerSecPerSec;
        m_accelDecelUnitsString = RevPerSecPerSecStr;
        m_backEmfUnits = voltsPeakPerThousandRPM;
        m_backEmfUnitsString = voltsPeakPerThousandRPMStr;
        m_poleTypeString = "Poles";
        if (isStepper){
            m_motorPositionUnitsForMotorType = uStep;
            m_motorPositionUnitsStringForMotorType = uStepStr;
        }
        else{
            m_motorPositionUnitsForMotorType = counts;
            m_motorPositionUnitsStringForMotorType = countsStr;
        }
    }

    private static void setLinearMotorUnits(boolean isStepper){
        m_velocityUnits = millimetersPerSecond;
        m_velocityUnitsString = millimetersPerSecondStr;
        m_accelDecelUnits = millimetersPerSecPerSec;
        m_accelDecelUnitsString = millimetersPerSecPerSecStr;
        m_backEmfUnits = voltsPeakPerMeterPerSecond;
        m_backEmfUnitsString = voltsPeakPerMeterPerSecondStr;
        m_poleTypeString = "Electrical Cycle Length";
        // Always overwritten by the position setter, which setupMotorDependantUnits calls after
        // this one.
        m_positionUnitsStringForMotorType = milliMetersStr;
        if (isStepper){
            m_motorPositionUnitsForMotorType = uStep;
            m_motorPositionUnitsStringForMotorType = uStepStr;
        }
        else{
            m_motorPositionUnitsForMotorType = milliMeters;
            m_motorPositionUnitsStringForMotorType = milliMetersStr;
            
        }
    }

    private static void setRotaryPositionUnits(boolean isStepper){
        m_trajectoryVelocityUnits = trajectoryRPM;
        m_trajectoryVelocityUnitsString = RPMStr;
        m_trajectoryAccelDecelUnits = trajectoryRevPerSecPerSec;
        m_trajectoryAccelDecelUnitsString = RevPerSecPerSecStr;
        m_trajectoryJerkUnits = trajectoryRevPerSecCubed;
        m_trajectoryJerkString = trajectoryRevPerSecCubedStr;
        // This overrides the back EMF units set by the motor setter. m_backEmfUnitsString is left
        // as the motor setter set it.
        m_backEmfUnits = voltsPeakPerThousandRPM;

        m_passiveTrajVelocityUnits = passiveTrajRPM;
        
        if (isStepper){
            m_positionUnitsForMotorType = uStep;
            m_secondaryPositionUnitsForMotorType = uStep;
            m_positionUnitsStringForMotorType = uStepStr;
        }
        else{
            m_positionUnitsForMotorType = counts;
            m_positionUnitsStringForMotorType = countsStr;
            m_secondaryPositionUnitsForMotorType = counts;
        }
        m_encoderString = "Encoder Counts";
    }

    private static void setLinearPositionUnits(boolean isStepper){
        m_trajectoryVelocityUnits = trajectoryMillimetersPerSecond;
        m_trajectoryVelocityUnitsString = millimetersPerSecondStr;
        m_trajectoryAccelDecelUnits = trajectoryMMPerSecPerSec;
        m_trajectoryAccelDecelUnitsString = millimetersPerSecPerSecStr;
        m_trajectoryJerkUnits = trajectoryMMPerSecCubed;
        m_trajectoryJerkString = trajectoryMMPerSecCubedStr;
        m_backEmfUnits = voltsPeakPerMeterPerSecond;

        m_passiveTrajVelocityUnits = passiveTrajMillimetersPerSecond;
        
        m_encoderString = "Encoder Res.";
        // This overrides the pole string set by setRotaryMotorUnits, so a linear position shows
        // "Electrical Cycle Length" even with a rotary motor.
        m_poleTypeString = "Electrical Cycle Length";
        if (isStepper){
            m_positionUnitsForMotorType = uStep;
            m_secondaryPositionUnitsForMotorType = uStep;
            m_positionUnitsStringForMotorType = uStepStr;
        }
        else{
            m_positionUnitsForMotorType = milliMeters;
            // This is the only place the secondary unit differs from the primary one.
            // secondaryMilliMeters is formatted with decimalPlacesForSecondaryMM instead of
            // decimalPlacesForMM.
            m_secondaryPositionUnitsForMotorType = secondaryMilliMeters;
            m_positionUnitsStringForMotorType = milliMetersStr;
        }
    }
    
    /**
     * Use the three parameter version whenever possible; this one assumes rotary position units.
     * @param isRotary Rotational if true linear if false.
     * @param isStepper if motor is a stepper
     */
    @Deprecated
    public static void setupMotorDependantUnits(boolean isRotary, boolean isStepper){
        // Position units are always set up as rotary here, whatever isRotary says about the motor.
        setupMotorDependantUnits(isRotary, isStepper, true);
    }

    /**
     * Main setup routine.  Sets the motor and position dependent units for the selected configuration.
     * @param isRotary Rotational if true linear if false.
     * @param isStepper if motor is a stepper
     * @param isPositionRotary if position is rotational
     */
    public static void setupMotorDependantUnits(boolean isRotary, boolean isStepper, boolean isPositionRotary){
        // Order matters here. The position setter runs second and overwrites m_backEmfUnits. For
        // linear position it also overwrites m_poleTypeString and
        // m_positionUnitsStringForMotorType. For those fields the position choice decides.
        // m_backEmfUnitsString keeps the value the motor setter gave it.
        if (isRotary) {
            setRotaryMotorUnits(isStepper);
        }
        
        else {
            setLinearMotorUnits(isStepper);
        }
            
        if (isPositionRotary) {
            setRotaryPositionUnits(isStepper);
        }
        
        else{
            setLinearPositionUnits(isStepper);
        }
            
        // Plain position units depend only on whether the motor is a stepper; the rotary or linear
        // choices do not affect them.
        if (isStepper){
            m_positionUnits = uStep;
            m_positionUnitsString = uStepStr;
        }
        else{
            m_positionUnits = counts;
            m_positionUnitsString = countsStr;
        }
    }

    /**
     * Return the string describing the amplifier's internal unit for the given unit type.
     * @param unit The unit type.
     * @return The amplifier unit string.
     */
    public static String getAmplifierUnitsString(short unit) {
        String s;
        switch (unit) {
            case counts: {
                s = countsStr;
                break;
            }
            case RPM:
            case millimetersPerSecPerSec:
            case trajectoryRPM:
            case trajectoryMillimetersPerSecond:
            case passiveTrajRPM:
            case passiveTrajMillimetersPerSecond: {
                s = AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY;
                break;
            }
            case millimetersPerSecond:
            case RevPerSecPerSec: {
                s = "1000 counts/s\u00b2";
                break;
            }
            case trajectoryRevPerSecPerSec:
            case trajectoryMMPerSecPerSec: {
                s = "10 counts/s\u00b2";
                break;
            }
            case trajectoryRevPerSecCubed:
            case trajectoryMMPerSecCubed: {
                s = "100 counts/s\u00b3";
                break;
            }
            case uStep: {
                s = uStepStr;
                break;
            }
            default: {
            	// Builds "<factor> <unit string>", the size of one IU. For volts this is the
            	// factor 0.1 at 2 decimal places followed by " V". The factor is read for the
            	// current axis, but the string comes from the shared default table.
            	s = MyDouble.toString((multiAxisConversions[m_axisNumber][unit]), getDecimalPlacesForUnits(unit));
                s += " ";
                s += (unitStrings[unit]);
                break;
            }
        }

        return s;
    }

    /**
     * Return the units enum for an I/O module parameter id.
     * @param id The parameter id.
     * @return The units enum, or ampDefault if the id has no units.
     */
   public static short getIoModuleUnits(short id) {
       switch (id) {
           case 65:
           case 81:
               return canIOAnalogScale;
           case 80:
               return canIOPWMDutyCycle;
       }
        // 0 is ampDefault. Ids other than 65, 80 and 81 get no scaling.
        return 0;
   }

    /**
     * Return the units enum as determined by the parameter ID and the desired amplifier state,
     * using the supplied motor configuration instead of the stored one.
     * @param id A parameter id.
     * @param desiredState A desired state of the type shown by the AmplifierConstants class.
     * @return The units enum for the supplied parameter and desired state.
     */
   public static short getUnits(short id, short desiredState, boolean isRotary, 
           boolean isStepper, boolean isPositionRotary, short hwType) {

       // I/O modules use their own id mapping and ignore the motor and position configuration
       // entirely.
       if (AmplifierConstants.isAmpTypeIOModule(hwType)) {
            return getIoModuleUnits(id);
       }

       short velocityUnits;
       short accelDecelUnits;
       short backEmfUnits;
       short motorPositionUnitsForMotorType;
       String velocityUnitsString;
       String accelDecelUnitsString;
       String backEmfUnitsString;
       String motorPositionUnitsStringForMotorType;
       
       // calculate local variables based on the parameters
       velocityUnits = RPM;
       velocityUnitsString = RPMStr;
       accelDecelUnits = RevPerSecPerSec;
       accelDecelUnitsString = RevPerSecPerSecStr;
       backEmfUnits = voltsPeakPerThousandRPM;
       backEmfUnitsString = voltsPeakPerThousandRPMStr;
       motorPositionUnitsForMotorType = counts;
       motorPositionUnitsStringForMotorType = countsStr;
       // A stepper motor uses uStep for motor position whether rotary or linear; the linear branch
       // below sets it again.
       if (isStepper){
           motorPositionUnitsForMotorType = uStep;
           motorPositionUnitsStringForMotorType = uStepStr;
       }
                      
       if (!isRotary){
           velocityUnits = millimetersPerSecond;
           velocityUnitsString = millimetersPerSecondStr;
           accelDecelUnits = millimetersPerSecPerSec;
           accelDecelUnitsString = millimetersPerSecPerSecStr;
           backEmfUnits = voltsPeakPerMeterPerSecond;
           backEmfUnitsString = voltsPeakPerMeterPerSecondStr;
           String positionUnitsStringForMotorType = milliMetersStr;
           if (isStepper){
               motorPositionUnitsForMotorType = uStep;
               motorPositionUnitsStringForMotorType = uStepStr;
           }   
           else{
               motorPositionUnitsForMotorType = milliMeters;
               motorPositionUnitsStringForMotorType = milliMetersStr;
           }                  
       }

       short trajectoryVelocityUnits = trajectoryRPM;
       String trajectoryVelocityUnitsString = RPMStr;
       short trajectoryAccelDecelUnits = trajectoryRevPerSecPerSec;
       String trajectoryAccelDecelUnitsString = RevPerSecPerSecStr;
       short trajectoryJerkUnits = trajectoryRevPerSecCubed;
       String trajectoryJerkString = trajectoryRevPerSecCubedStr;
       // This is reassigned after the motor block, so back EMF units follow the position choice,
       // as in setupMotorDependantUnits. Rotary position gives voltsPeakPerThousandRPM even for a
       // linear motor. The linear branch below sets voltsPeakPerMeterPerSecond.
       backEmfUnits = voltsPeakPerThousandRPM;

       short positionUnitsForMotorType = counts;
       String positionUnitsStringForMotorType = countsStr;
       short secondaryPositionUnitsForMotorType = counts;
       
       short positionUnits = counts;
       String positionUnitsString = countsStr;
       
       // Stepper position units apply whatever the position type. The linear branch repeats them
       // so that its non-stepper case can switch to millimetres.
       if (isStepper){
           positionUnitsForMotorType = uStep;
           secondaryPositionUnitsForMotorType = uStep;
           positionUnitsStringForMotorType = uStepStr;

           positionUnits = uStep;
           positionUnitsString = uStepStr ;
       }
       
       if (!isPositionRotary){
           trajectoryVelocityUnits = trajectoryMillimetersPerSecond;
           trajectoryVelocityUnitsString = millimetersPerSecondStr;
           trajectoryAccelDecelUnits = trajectoryMMPerSecPerSec;
           trajectoryAccelDecelUnitsString = millimetersPerSecPerSecStr;
           trajectoryJerkUnits = trajectoryMMPerSecCubed;
           trajectoryJerkString = trajectoryMMPerSecCubedStr;
           backEmfUnits = voltsPeakPerMeterPerSecond;

           if (isStepper){
                positionUnitsForMotorType = uStep;
                secondaryPositionUnitsForMotorType = uStep;
                positionUnitsStringForMotorType = uStepStr;
           }   
           else{
               positionUnitsForMotorType = milliMeters;
               secondaryPositionUnitsForMotorType = secondaryMilliMeters;
               positionUnitsStringForMotorType = milliMetersStr;
           }                  
       }
       
       // cases are parameter ids
       switch (id){
           case 23:
               return secondaryPositionUnitsForMotorType;
           case 24:
           case 42:
           case 44:
           case 47:
           case 58:
           case 62:
           case 77:
           case 85:
           case 230:
               return velocityUnits;
           case 25:
               // cases are desired states
               switch (desiredState){
                   case 2:
                       return amps;
                   case 12:
                   case 26:
                   case 36:
                       return velocityUnits;
                   case 22:
                   case 32:
                       return positionUnits;
                   default:
                       return ampDefault;
               }
           case 45:
           case 50:
           case 53:
           case 184:
           case 185:
           case 186:
           case 187:
           case 188:
           case 198:
           case 202:
               return secondaryPositionUnitsForMotorType;
           case 54:
           case 55:
           case 57:
               return accelDecelUnits;
           case 59:
           case 94:
           case 195:
           case 196:
           case 203:
           case 283:
               return trajectoryVelocityUnits;
           case 60:
           case 197:
           case 204:
           case 205:
           case 207:
               return trajectoryAccelDecelUnits;
           case 61:
               // Desired states 25 and 35 use the plain position units (counts or uStep). Every
               // other state uses the motor-type secondary units.
               if ((desiredState != 25) && (desiredState != 35))
                   return secondaryPositionUnitsForMotorType;
               else
                   return positionUnits;
           case 81:
           case 86:
               return backEmfUnits;
           case 169:
               return positionUnits;
           case 190:
               return trajectoryAccelDecelUnits;
           case 206:
               return trajectoryJerkUnits;
           case 262:
           case 263:
               return counts;
           case 265:
               return EncoderCountsPerSecond;
           case 274:
               return counts;
           // Ids not listed here fall back to the two-argument getUnits. That method reads the
           // stored m_* fields set by setupMotorDependantUnits, not the isRotary, isStepper and
           // isPositionRotary arguments given here.
           default: return getUnits(id, desiredState);
       }
   }
        
    /**
     * Return the units enum as determined by the parameter ID and the desired amplifier state.
     * @param id A parameter id.
     * @param desiredState A desired state of the type shown by the AmplifierConstants class.
     * @return The units enum for the supplied parameter and desired state.
     */
    public static short getUnits(short id, short desiredState)
    {
        // cases are parameter ids
        switch (id) {
            case 2:
            case 3:
            case 4:
            case 12:
            case 21:
            case 33:
            case 34:
            case 75:
            case 76:
            case 174:
            case 199:
            case 228:
            case 232:
            case 305:
                return amps;
            case 23:
                return m_secondaryPositionUnitsForMotorType;
            case 24:
            case 42:
            case 44:
            case 47:
            case 58:
            case 62:
            case 77:
            case 85:
            case 230:
                return m_velocityUnits;
            case 25:
                return getAnalogScaleUnits(desiredState);
            case 26:
            case 38:
                return milliVolts;
            case 29:
                return analogReferenceVolts;
            case 30:
            case 220:
            case 221:
                return volts;
            case 32:
                return degreesCelcius;
            case 35:
            case 63:
            case 83:
            case 84:
            case 189:
            case 191:
            case 219:
            case 233:
            case 240:
            case 241:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            case 248:
            case 249:
            case 250:
            case 251:
                return milliSeconds;
            case 45:
            case 53:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 198:
            case 202:
                return getPositionUnits(true);
            case 50:
                return getMotorPositionUnits(true);
            case 54:
            case 55:
            case 57:
                return m_accelDecelUnits;
            case 59:
            case 94:
            case 195:
            case 196:
            case 203:
            case 283:
                return m_trajectoryVelocityUnits;
            case 60:
            case 197:
            case 204:
            case 205:
            case 207:
                return m_trajectoryAccelDecelUnits;
            case 61:
                // Bitwise | on booleans evaluates both sides and gives the same result as ||.
                // States 25 and 35 take counts or uStep; all others take the secondary motor-type
                // units.
                if ((desiredState == 25) | (desiredState == 35)) {
                    return getPositionUnits(false);
                }
                return getPositionUnits(true);
            case 73:
                return ohms;
            case 74:
                return milliHenries;
            case 81:
            case 86:
                return m_backEmfUnits;
            case 106:
                return milliampsPerSecond;
            case 153:
                return hertz;
            case 154:
                // The predicates are checked in this order and the first match decides. A state
                // that matches none yields ampDefault.
                if (AmplifierConstants.isDesiredStateCurrent(desiredState))
                    return amps;
                if (AmplifierConstants.isDesiredStateVelocity(desiredState))
                    return m_velocityUnits;
                if (AmplifierConstants.isDesiredStatePositionOrCAN(desiredState))
                    return counts;
                return ampDefault;
            case 169:
                return getPositionUnits(false);
            case 176:
                return degreesRotational;
            case 206:
            case 405:
                return m_trajectoryJerkUnits;
            case 216:
                return regenOhms;
            case 262:
            case 263:
                return counts;
            case 265:
                return EncoderCountsPerSecond;
            case 274:
                return counts;
        }  
        // Unlisted ids yield ampDefault (0). Its default factor is 1.0 with 0 decimal places and
        // an empty unit string, so the IU is shown unchanged.
        return ampDefault;
    }

    /**
     * Return the analog scale units for the desired state.
     * @param desiredState A desired state of the type shown by the AmplifierConstants class.
     * @return Current, velocity or position units depending on the desired state, otherwise ampDefault.
     */
    public static short getAnalogScaleUnits(short desiredState) {
        switch (desiredState) {
            case 2:
                return amps;
            case 12:
            case 26:
            case 36:
                return m_velocityUnits;
            case 22:
            case 32:
                // Analog position scaling uses the plain position units, counts or uStep, never
                // the motor-type millimetre units.
                return getPositionUnits(false);
            default:
                return ampDefault;
        }
    }

    /**
     * Return the velocity units stored in the units class for the current configuration.
     * @return The velocity units enum as set by setupMotorDependantUnits.
     */ 
    public static short getVelocityUnits() {
        return m_velocityUnits;
    }
    
        
    /**
     * Return the trajectory velocity units stored in the units class for the current configuration.
     * @return The trajectory velocity units enum as set by setupMotorDependantUnits.
     */ 
    public static short getTrajectoryVelocityUnits() {
        return m_trajectoryVelocityUnits;
    } 
    
    /**
     * Return the passive trajectory velocity units stored in the units class for the current configuration.
     * @return The passive trajectory velocity units enum as set by setupMotorDependantUnits.
     */ 
    public static short getPassiveTrajVelUnits() {
        return m_passiveTrajVelocityUnits;
    }
        
    /**
     * Return the velocity units string stored in the units class for the current configuration.
     * @return The velocity units string as set by setupMotorDependantUnits.
     */ 
    public static String getVelocityUnitsString() {
        return m_velocityUnitsString;
    }
    
        
    /**
     * Return the trajectory velocity units string stored in the units class for the current configuration.
     * @return The trajectory velocity units string as set by setupMotorDependantUnits.
     */ 
    public static String getTrajectoryVelocityUnitsString() {
        return m_trajectoryVelocityUnitsString;
    }
    
    /**
     * Return the accel/decel units stored in the units class for the current configuration.
     * @return The accel decel units enum as set by setupMotorDependantUnits.
     */ 
    public static short getAccelDecelUnits() {
        return m_accelDecelUnits;
    }
    
    
    /**
     * Return the trajectory accel/decel units stored in the units class for the current configuration.
     * @return The trajectory accel decel units enum as set by setupMotorDependantUnits.
     */ 
    public static short getTrajectoryAccelDecelUnits() {
        return m_trajectoryAccelDecelUnits;
    } 
    
    /**
     * Return the trajectory jerk units stored in the units class for the current configuration.
     * @return The jerk units enum as set by setupMotorDependantUnits.
     */ 
    public static short getTrajectoryJerkUnits() {
        return m_trajectoryJerkUnits;
    } 
    
    /** Returns the jerk units string as set in the Unit class, based on position type
     * @return trajectory jerk units string
     */
    public static String getJerkUnitsString(){
    	return m_trajectoryJerkString;
    }

    /**
     * Return the accel/decel units string stored in the units class for the current configuration.
     * @return The accel decel units string as set by setupMotorDependantUnits.
     */ 
    public static String getAccelDecelUnitsString() {
        return m_accelDecelUnitsString;
    }
    
    /**
     * Return the trajectory accel/decel  units string stored in the units class for the current configuration.
     * @return The trajectory accel decel units string as set by setupMotorDependantUnits.
     */ 
    public static String getTrajectoryAccelDecelUnitsString() {
        return m_trajectoryAccelDecelUnitsString;
    }
    
    /**
     * Return the position units enum stored in the units class for the current configuration.
     * @param motorTypeDependent flag to determine if secondary unit enum is referenced
     * @return The position units enum as set by setupMotorDependantUnits.
     */ 
    public static short getPositionUnits(boolean motorTypeDependent) {
        // true returns the secondary motor-type units: secondaryMilliMeters for a linear
        // non-stepper position, otherwise counts or uStep. false returns counts or uStep. For
        // either argument the result equals getSecondaryPositionUnits.
        if (motorTypeDependent){
            return m_secondaryPositionUnitsForMotorType;
        }
        return m_positionUnits;
    }
    
    /**
     * Return the secondary position units enum stored in the units class for the current configuration.
     * @param motorTypeDependent flag to determine if secondary unit enum is referenced
     * @return The position units enum as set by setupMotorDependantUnits.
     */ 
    public static short getSecondaryPositionUnits(boolean motorTypeDependent) {
        if (motorTypeDependent){
            return m_secondaryPositionUnitsForMotorType;
        }
        return m_positionUnits;
    }

    /**
     * Return the motor position units string stored in the units class for the current configuration.
     * @param motorTypeDependent flag to determine if motor type dependent string is referenced
     * @return The position units string as set by setupMotorDependantUnits.
     */    
    public static String getMotorPositionUnitsString(boolean motorTypeDependent) {
        if (motorTypeDependent){
            return m_motorPositionUnitsStringForMotorType;
        }
        return m_positionUnitsString;
    }
    /**
     * Return the motor position units enum stored in the units class for the current configuration.
     * @param motorTypeDependent flag to determine if motor type dependent enum is referenced
     * @return The motor position units enum as set by setupMotorDependantUnits.
     */  
    public static short getMotorPositionUnits(boolean motorTypeDependent) {
        if (motorTypeDependent){
            return m_motorPositionUnitsForMotorType;
        }
        return m_positionUnits;
    }
    
   /**
     * Return the position units string stored in the units class for the current configuration.
     * @param motorTypeDependent flag to determine if motor type dependent string is referenced
     * @return The position units string as set by setupMotorDependantUnits.
     */      
    public static String getPositionUnitsString(boolean motorTypeDependent) {
        if (motorTypeDependent){
            return m_positionUnitsStringForMotorType;
        }
        return m_positionUnitsString;
    }
    
    
    /**
     * Return the encoder units string stored in the units class for the current configuration.
     * @return The encoder units string as set by setupMotorDependantUnits.
     */  
    public static String getEncoderString() {
        return m_encoderString;
    }
    
    
    /**
     * Return the pole type string stored in the units class for the current configuration.
     * @return The pole type string as set by setupMotorDependantUnits.
     */  
    public static String getPoleString() {
        return m_poleTypeString;
    }
    
    /**
     * Return the units enum stored in the units class for the current configuration for Back Emf Scaling.
     * @return The back emf units enum as set by setupMotorDependantUnits.
     */
    public static short getBackEmfUnits() {
        return m_backEmfUnits;
    }
    
    /**
     * Return the units string stored in the units class for the current configuration for Back Emf Scaling.
     * @return The back emf units string as set by setupMotorDependantUnits.
     */ 
    public static String getBackEmfUnitsString() {
        return m_backEmfUnitsString;
    }
   
    /**
     * Return the encoder scalor used for scaling back the encoder resolution units outside of 
     * micrometers to micrometers.
     * @param encoderUnits  encoder units selection: 0 = micrometers, 1 = nanometers, 2 = millimeters
     */ 
    public static double getEncoderScalor(short encoderUnits){
        
        // Returns the factor that converts to micrometres: 500 nm × 0.001 = 0.5 µm, and 2 mm ×
        // 1000 = 2000 µm. Selections other than 0, 1 and 2 are treated as micrometres and return
        // 1.0.
        double returnVal=1.0;
        switch (encoderUnits){
            case 0: returnVal=1.0;
                break;
            case 1 : returnVal=(1.0/1000.0);
                break;
            case 2 : returnVal=(1000.0);
                break;
            default:
                    break;
        }
        
        return returnVal;
        
    }
    
    /**
     * Return the encoder resolution units enum for the encoder units selection.
     * @param encoderUnits  encoder units selection: 0 = micrometers, 1 = nanometers, 2 = millimeters
     */ 
    public static short getEncResUnits(short encoderUnits){
        
        // Unknown selections fall back to micrometres, as in getEncoderScalor.
        short units = linearEncoderUnitsMicrometers;

        switch (encoderUnits){
            case 0: units = linearEncoderUnitsMicrometers;
                break;
            case 1 : units = linearEncoderUnitsNanometers;
                break;
            case 2 : units = linearEncoderUnitsMillimeters;
                break;
            default:
                    break;
        }
        
        return units;
        
    }
    
    /**
     * Return the units enum used for assigning the magnetic pole invert.
     * @param encoderUnits  encoder units selection: 0 = micrometers, 1 = nanometers, 2 = millimeters
     */ 
    public static short getMagneticPoleInvUnits(short encoderUnits){
        
        // Unknown selections fall back to micrometres, as in getEncoderScalor.
        short newUnits = invertEncoderUnitMicrometers;
        switch (encoderUnits){
            case 0: newUnits = invertEncoderUnitMicrometers;
                break;
            case 1 : newUnits = invertEncoderUnitNanometer;
                break;
            case 2 : newUnits = invertEncoderUnitMillimeters;
                break;
            default:
                    break;
        }        
        return newUnits;
    }

    
    /**
     * Return the string used by the linear motor menu based on resolution
     * @param encoderUnits  encoder units selection: 0 = micrometers, 1 = nanometers, 2 = millimeters
     */ 
    public static String getMotorUnitDependentLinearPosString(short encoderUnits){
        
        // Unknown selections fall back to micrometres, as in getEncoderScalor.
        String units = "\u03bcm";
        
        switch (encoderUnits){
            case 0: units = "\u03bcm";
                break;
            case 1 : units = "nm";
                break;
            case 2 : units = "mm";
                break;
            default:
                    break;
        }        
        return units;
    }
    
    public static void setAxisNumber(int axisNum) {
        // Selects the axis for every overload without an axis argument. The value is not
        // range-checked here and must be below the axis count given to initialize.
        m_axisNumber = axisNum;
    }
    
    public static double mmToInch(double mm) {
        // The ratio is rounded, so results are approximate: 25.4 mm × 0.0393701 = 1.0000005 in.
        return mm * MILLIMETER_INCH_RATIO;
    }
    
    public static double inchToMm(double inch) {
        // Divides by the same ratio, so inchToMm(mmToInch(x)) returns x up to floating-point
        // error. 1 in gives about 25.39999 mm.
        return inch / MILLIMETER_INCH_RATIO;
    }
} //end of Unit class
