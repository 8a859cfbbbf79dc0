/*
 * Keeps one process-wide table of display units for drive parameters and converts between internal
 * integer values and the text shown to users. Each unit is a short id that indexes a conversion
 * factor, a display label and a decimal-place count. To display a value, it is multiplied by the
 * factor and formatted. To parse, the text is divided by the factor, rounded and checked against
 * the target integer range. Velocity, acceleration, jerk, back-EMF and position units depend on
 * the motor type and live in static fields written by setupMotorDependantUnits. Until that runs,
 * getUnits and the getters return 0 (ampDefault) or null labels. convertDataValue uses getUnits to
 * rescale stored values when the encoder resolution differs.
 */
package com.peltetro.util;

public class Unit {

	//Unit Strings/IDs
	public static final String ERR_ODDVALUE = "Value is not an even number";
	public static final String ERR_RANGE = "Value is out of range";
	public static final String ERR_OVERRANGE = "Value is over valid range";
	public static final String ERR_UNDERRANGE = "Value is under valid range";
	public static final String ERR_FORMAT = "Format error";
	public static final String ERR_STRINGLEN = "Maximum number of characters exceeded";
	public static final String ERR_INVALID_CHARS = "Invalid characters in string.";
	public final static String ERR_NOT_INT = " Value is not a valid integer.";

	
	/**
	 * The m_ fields below are shared static state, set only by the private setters that
	 * setupMotorDependantUnits calls. Each short holds a unit id and the String next to it holds
	 * the matching label.
	 */
	protected static short m_accelDecelUnits;
	protected static String m_accelDecelUnitsString;

	protected static short m_trajectoryAccelDecelUnits;
	protected static String m_trajectoryAccelDecelUnitsString;
	
	protected static short m_trajectoryJerkUnits;
	protected static String m_trajectoryJerkString;
	
	protected static short m_velocityUnits;
	protected static String m_velocityUnitsString;
	
	protected static short m_trajectoryVelocityUnits;
	protected static String m_trajectoryVelocityUnitsString;
	
	//Position Units that are affected by rotary/linear motor selection
	protected static short m_positionUnits;
	protected static String m_positionUnitsString;
	/**
	 * The motor-type position ids are counts, uStep or milliMeters, depending on the position
	 * setter that ran. m_positionUnits is set separately to uStep or counts and ignores rotary or
	 * linear selection; getPositionUnits(false) returns it.
	 */
	protected static short m_positionUnitsForMotorType;
	protected static short m_secondaryPositionUnitsForMotorType;
	protected static String m_positionUnitsStringForMotorType;
	protected static String m_encoderString;
	
	/**
	 * Motor position units are written by the motor setters, not the position setters. Parameter
	 * id 50 reads them, so they can differ from the position units when motor and position types
	 * differ.
	 */
	protected static short m_motorPositionUnitsForMotorType;
	protected static String m_motorPositionUnitsStringForMotorType;
	
	/**
	 * Set to voltsPeakPerThousandRPM for rotary motors or voltsPeakPerMeterPerSecond for linear
	 * ones.
	 */
	protected static short m_backEmfUnits;
	
	protected static String m_backEmfUnitsString;
	/**
	 * Written by the motor setter and then overwritten by setLinearPositionUnits. A rotary motor
	 * with linear position units therefore shows "Magnetic Pole Length".
	 */
	protected static String m_poleTypeString;
	
	//Decimal Place Settings
	public static short decimalPlacesForRpm = 0;
	public static short decimalPlacesForMMperSec = 0;
	
	public static short decimalPlacesForMM = 2;
	public static short decimalPlacesForSecondaryMM = 2;
	public static short decimalPlacesForCurrent = 2;
	
	
	/**
	 * These fields serve the motor and trajectory acceleration and jerk units. Their names are
	 * used as they stand by getDecimalPlacesForUnits.
	 */
	public static short deciamlPlacesForRevPerSecPerSec = 0;
	public static short deciamlPlacesForMMperSecPerSec = 0;
	
	public static short deciamlPlacesForTracectoryRevPerSecPerSec = 0;
	public static short deciamlPlacesForTracectoryMMPerSecPerSec = 0;
	
	public static short deciamlPlacesForTrajectoryRevPerSecCubed = 0;
	public static short deciamlPlacesForTrajectoryMMPerSecCubed = 0;
	
	public static short decimalPlacesForCounts = 0;
	public static short decimalPlacesForRegenResistance = 1;
	
	public static short decimalPlacesForTrajectoryRpm = 0;
	public static short decimalPlacesForTrajectoryMMperSec = 0;
	
	/**
	 * Each id below is an index into conversionFactors and unitStrings, and into the switch in
	 * getDecimalPlacesForUnits. Inserting or reordering an id shifts every later entry in both
	 * arrays. Ids without a Str constant show an empty label or reuse another unit's label.
	 */
	public static final short ampDefault = 0; 
	public static final short UNUSED_1 = 1;
	public static final short UNUSED_2 = 2;
	public static final short counts = 3;
	public static final String	countsStr = "counts";
	public static final short lines = 4;
	public static final String linesStr = "lines";
	public static final short volts = 5;
	public static final String	voltsStr = "V";
	public static final short milliVolts = 6;
	public static final String	milliVoltsStr = "mV";
	public static final short hertz = 7;
	public static final String	hertzStr = "Hz";
	public static final short kiloHertz = 8;
	public static final String	kiloHertzStr = "kHz";
	public static final short kilogramCentimeterSquared = 9;
	public static final String	kilogramCentimeterSquaredStr = "kg\u00b7cm\u00b2";
	public static final short kilogramMeterSquared = 10;
	public static final String	kilogramMeterSquaredStr = "kg\u00b7m\u00b2";
	public static final short poundInchSecSquared = 11;
	public static final String	poundInchSecSquaredStr = "lb\u00b7in\u00b7sec\u00b2";
	public static final short ounceInchSecSquared = 12;
	public static final String	ounceInchSecSquaredStr = "oz\u00b7in\u00b7sec\u00b2";
	public static final short kilograms = 13;
	public static final String	kilogramsStr = "kg";
	public static final short poundMass = 14;
	public static final String poundMassStr = "lb";
	public static final short ounceMass = 15;
	public static final String	ounceMassStr = "oz";
	public static final short newtonMetersPerAmp = 16;
	public static final String	newtonMetersPerAmpStr = "N\u00b7m/Apk";
	public static final short poundInchesPerAmp = 17;
	public static final String	poundInchesPerAmpStr = "lb\u00b7in/Apk";
	public static final short ounceInchesPerAmp = 18;
	public static final String	ounceInchesPerAmpStr = "oz\u00b7in/Apk";
	public static final short newtonsPerAmp = 19;
	public static final String	newtonsPerAmpStr = "N/Apk";
	public static final short poundsPerAmp = 20;
	public static final String	poundsPerAmpStr = "lb/Apk";
	public static final short ouncesPerAmp = 21;
	public static final String	ouncesPerAmpStr = "oz/Apk";
	public static final short newtonMeters = 22;
	public static final String	newtonMetersStr = "N\u00b7m";
	public static final short poundInches = 23;
	public static final String	poundInchesStr = "lb\u00b7in";
	public static final short ounceInches = 24;
	public static final String	ounceInchesStr = "oz\u00b7in";
	public static final short newtons = 25;
	public static final String	newtonsStr = "N";
	public static final short poundForce = 26;
	public static final String	poundForceStr = "lb";
	public static final short ounceForce = 27;
	public static final String	ounceForceStr = "oz";
	public static final short degreesRotational = 28;
	public static final String	degreesRotationalStr = "\u00b0";
	public static final short microMeters = 29;
	public static final String	microMetersStr = "\u00b5m";
	public static final short milliMeters = 30;
	public static final String	milliMetersStr = "mm";
	/**
	 * Shares the "rpm" label with RPM in unitStrings. Its factor is 1.0 and it has 0 decimal
	 * places, while RPM uses 0.01 and decimalPlacesForRpm. For example, 1500 shows as 1500 here
	 * but as 15 under RPM.
	 */
	public static final short RevPerMinNoConversion = 31;
	public static final short RPM = 32;
	public static final String	RPMStr = "rpm";
	public static final short EncoderCountsPerSecond = 33;
	public static final String	EncoderCountsPerSecondStr = "counts/s";
	public static final short millimetersPerSecond = 34;
	public static final String	millimetersPerSecondStr = "mm/s";
	public static final short seconds = 35;
	public static final String	secondsStr = "s";
	public static final short milliSeconds = 36;
	public static final String	milliSecondsStr = "ms";
	public static final short amps = 37;
	public static final String	ampsStr = "A";
	public static final short milliamps = 38;
	public static final String	milliAmpsStr = "mA";
	public static final short voltsPeakPerThousandRPM = 39;
	public static final String	voltsPeakPerThousandRPMStr = "V/krpm";
	public static final short voltsRMSPerThousandRPM = 40;
	public static final String	voltsRMSPerThousandRPMStr = "Vrms/krpm";
	public static final short voltsPeakPerRadPerSec = 41;
	public static final String	voltsPeakPerRadPerSecStr = "V/rad/s";
	public static final short voltsRMSPerRadPerSec = 42;
	public static final String	voltsRMSPerRadPerSecStr = "Vrms/rad/s";
	public static final short voltsPeakPerMeterPerSecond = 43;
	public static final String	voltsPeakPerMeterPerSecondStr = "V/m/s";
	public static final short voltsPeakPerInchPerSec = 44;
	public static final String	voltsPeakPerInchPerSecStr = "V/in/s";
	public static final short ohms = 45;
	public static final String	ohmsStr = "\u03a9";
	public static final short milliHenries = 46;
	public static final String	milliHenriesStr = "mH";
	public static final short henries = 47;
	public static final String	henriesStr = "H";
	/**
	 * These reserved ids keep their slots so later ids stay aligned. Both tables hold an empty
	 * label and a factor of 1.0 at each of them.
	 */
	public static final short UNUSED_3 = 48; 
	public static final short UNUSED_4 = 49;
	public static final short UNUSED_5 = 50;
	public static final short UNUSED_6 = 51;
	public static final short UNUSED_7 = 52;
	public static final short UNUSED_8 = 53;
	public static final short UNUSED_9 = 54;
	public static final short UNUSED_10 = 55;
	/**
	 * The two ids differ only in their factor: 1.0 for pairs and 2.0 for poles, both with 0
	 * decimals and an empty label. An internal 4 displays as 4 under polePairPairs and as 8 under
	 * polePairPoles.
	 */
	public static final short polePairPairs = 56;
	public static final short polePairPoles = 57;
	
	public static final short degreesCelcius = 58;
	public static final String	degreesCelciusStr = "\u00b0C";
	
	public static final short analogEncoderVoltage = 59;
	public static final String	analogEncoderVoltageStr = "mV";
	
	public static final short RevPerSecPerSec = 60;
	public static final String	RevPerSecPerSecStr = "rps\u00b2";
	
	public static final short CountsPerSecPerSec = 61;
	public static final String	CountsPerSecPerSecStr = "counts/s\u00b2";

	public static final short millimetersPerSecPerSec = 62;
	public static final String	millimetersPerSecPerSecStr = "mm/s\u00b2";
	
	public static final short linearEncoderUnitsMillimeters = 63;
	public static final short linearEncoderUnitsMicrometers = 64;
	public static final String linearEncoderUnitsMicrometersStr = "\u03bcm";
	public static final short linearEncoderUnitsNanometers = 65;
	public static final String linearEncoderUnitsNanometersStr = "nm";
	
	public static final short invertEncoderUnitNanometer = 66;
	public static final short invertEncoderUnitMicrometers = 67;
	public static final short invertEncoderUnitMillimeters = 68;
	
	public static final short analogReferenceVolts = 69;
	public static final String	analogReferenceVoltsStr = "V";
	
	public static final short trajectoryRevPerSecPerSec = 70;
	public static final short trajectoryMMPerSecPerSec = 71;
	public static final short trajectoryRevPerSecCubed = 72;
	public static final String	trajectoryRevPerSecCubedStr = "rps\u00b3";
	public static final short trajectoryMMPerSecCubed = 73;
	public static final String	trajectoryMMPerSecCubedStr = "mm/s\u00b3";
	
	public static final short footPounds = 74;
	public static final String	footPoundsStr = "lb\u00b7ft";
	
	public static final short footPoundsPerAmp = 75;
	public static final String	footPoundsPerAmpStr = "lb\u00b7ft/Apk";
	
	/**
	 * Has its own factor (0.1) and decimal count (decimalPlacesForRegenResistance, default 1) but
	 * shares the ohm label. An internal 125 displays as 12.5.
	 */
	public static final short regenOhms = 76;
	
	public static final short uStep = 77;
	public static final String uStepStr = "\u03bcSteps";
	
	/**
	 * Gives the secondary linear position its own decimal-place field,
	 * decimalPlacesForSecondaryMM, separate from milliMeters.
	 */
	public static final short secondaryMilliMeters = 78;
	
	public static final short trajectoryRPM = 79;
	public static final short trajectoryMillimetersPerSecond = 80;
	
	/**
	 * Factor 0.01 with 2 decimal places, so an internal 150 displays as 1.50.
	 */
	public static final short gainBy100 = 81;
	
	public static final short ffScaledPercentage = 82;
	
	public static final short milliampsPerSecond = 83;
	public static final String milliampsPerSecondStr = "mA/s";
	
	public static final short ledMilliamps  = 84;
	public static final short ledAmps = 85;
	
	public static final short newtonMetersPerAmpRMS = 86;
	public static final String	newtonMetersPerAmpRMSStr = "N\u00b7m/Arms";
	public static final short poundInchesPerAmpRMS = 87;
	public static final String	poundInchesPerAmpRMSStr = "lb\u00b7in/Arms";
	public static final short ounceInchesPerAmpRMS = 88;
	public static final String	ounceInchesPerAmpRMSStr = "oz\u00b7in/Arms";
	public static final short newtonsPerAmpRMS = 89;
	public static final String	newtonsPerAmpRMSStr = "N/Arms";
	public static final short poundsPerAmpRMS = 90;
	public static final String	poundsPerAmpRMSStr = "lb/Arms";
	public static final short ouncesPerAmpRMS = 91;
	public static final String	ouncesPerAmpRMSStr = "oz/Arms";
	public static final short footPoundsPerAmpRMS = 92;
	public static final String	footPoundsPerAmpRMSStr = "lb\u00b7ft/Arms";
	
	public static final short canIOAnalogScale = 93;
	
	public static final short canIOPWMDutyCycle = 94;
	
	public static final short linearPositionEncoderRes = 95;
	public static final short hallState = 96;
	public static final String hallStateStr = "";
	
	//Displayed value = internal value * conversionFactors[unit]
	private static double[] conversionFactors = {	1.0, 1.0, 1.0, 1.0, 1.0, 0.1, 1.0, 1.0, 0.01, 1e-06, 1e-10,
													8.85073e-10, 1.41612e-08, 0.0001, 0.0002204623, 0.003527396, 1e-05, 8.85073e-05, 0.00141612, 1e-05,
													2.244898e-06, 3.591837e-05, 1e-05, 8.85073e-05, 0.00141612, 1e-05, 2.244898e-06, 3.591837e-05, 1.0, 1.0,
													1.0, 1.0, 0.01, 0.1, 1.0, 0.001, 1.0, 0.01, 10.0, 0.01, 0.014142, 9.5493e-05, 6.75338e-05, 0.01, 0.000254,
													0.01, 0.01, 1e-06, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 2.0, 1.0, 0.1, 1.0, 1000.0, 1.0, 0.01, 0.01,
													0.1, 1e-07, 1e-05, 0.01, 0.001, 1.0, 1.0, 1.0, 1.0, 7.3756083e-06, 7.3756083e-06, 0.1, 1.0, 1.0, 0.01, 1.0,
													0.01, 0.006103702, 1.0, 1.0, 0.001, 1.41421356e-05, 0.000125168224, 0.002002696, 1.41421356e-05,
													3.1747651977e-06, 5.0796246e-05, 1.04306853e-05, 1.52587890625e-05, 0.0030518095, 0.0001,
													1.0
	};
	
	/**
	 * Parallel to conversionFactors and indexed by unit id. getUnitsString reads it with no bounds
	 * check, so every id passed there needs an entry here. Some slots reuse a label, for example
	 * RPMStr for both RevPerMinNoConversion and RPM, and ohmsStr for both ohms and regenOhms.
	 */
	private static String[] unitStrings = {"","","",countsStr, linesStr, voltsStr, milliVoltsStr, hertzStr, 
		kiloHertzStr, kilogramCentimeterSquaredStr, kilogramMeterSquaredStr, poundInchSecSquaredStr, ounceInchSecSquaredStr,
		kilogramsStr, poundMassStr, ounceMassStr, newtonMetersPerAmpStr, 
		poundInchesPerAmpStr, ounceInchesPerAmpStr, newtonsPerAmpStr,
		poundsPerAmpStr, ouncesPerAmpStr, newtonMetersStr, poundInchesStr,
		ounceInchesStr, newtonsStr, poundForceStr, ounceForceStr, degreesRotationalStr,
		microMetersStr, milliMetersStr, RPMStr, RPMStr, EncoderCountsPerSecondStr, millimetersPerSecondStr, secondsStr,
		milliSecondsStr, ampsStr, milliAmpsStr, voltsPeakPerThousandRPMStr, voltsRMSPerThousandRPMStr, voltsPeakPerRadPerSecStr, voltsRMSPerRadPerSecStr,
		voltsPeakPerMeterPerSecondStr, voltsPeakPerInchPerSecStr, ohmsStr, milliHenriesStr,henriesStr,"","","","","","","","","","",
		degreesCelciusStr,analogEncoderVoltageStr,RevPerSecPerSecStr, CountsPerSecPerSecStr, millimetersPerSecPerSecStr,
		"","","","","","",analogReferenceVoltsStr,RevPerSecPerSecStr,millimetersPerSecPerSecStr,
		trajectoryRevPerSecCubedStr,trajectoryMMPerSecCubedStr, footPoundsStr, footPoundsPerAmpStr,ohmsStr,
		uStepStr,milliMetersStr,RPMStr,millimetersPerSecondStr,"","",milliampsPerSecondStr,milliAmpsStr,ampsStr,
		newtonMetersPerAmpRMSStr, poundInchesPerAmpRMSStr, ounceInchesPerAmpRMSStr,
		newtonsPerAmpRMSStr,poundsPerAmpRMSStr,ouncesPerAmpRMSStr,footPoundsPerAmpRMSStr, "","","",""};
		
	//Static Functions
	public static void setConversionFactor(short i, double value) {
		// Writes into the shared factor table, so the change applies to every later conversion of
		// that unit anywhere in the process. An index outside the table is ignored without any
		// error.
		if(i >= 0 && i < conversionFactors.length) {
			conversionFactors[i] = value;
		}
	}
	
	public static double getConversionFactor(short i) {
		// Out-of-range ids fall back to 1.0, which leaves the value unchanged. toString and the
		// parse methods instead index the table directly.
		if(i >= 0 && i < conversionFactors.length) {
			return conversionFactors[i];
		}
		
		return 1.0;
	}
	
	/**
	 * Formats the value with the unit's decimal-place count, then parses the text back. The
	 * returned double therefore carries the same rounding as the displayed string.
	 */
	public static double toDouble(int iu, short units) {
		String strRval = toString(iu, units);
		double rval = MyDouble.parseDouble(strRval);
		
		return rval;
	}

	public static String toString(long iu, short units) {
		// The units id must be a valid index into conversionFactors. For example, amps (factor
		// 0.01, decimalPlacesForCurrent 2) turns 1234 into 12.34 before MyDouble.toString formats
		// it with 2 places.
		return MyDouble.toString(iu * conversionFactors[units], getDecimalPlacesForUnits(units));
	}
		
	/**
	 * Inverse of toString for short-sized values: parse the text, divide by the unit's factor,
	 * round to the nearest whole number, then range-check. Callers only see ERR_OVERRANGE,
	 * ERR_UNDERRANGE or ERR_FORMAT.
	 */
	public static short toShort(String val, short units)
			throws Exception {

			short iu = 0;
			
			// Lets the catch block tell its own range exceptions apart from every other failure,
			// because the messages are not compared here.
			boolean rangeError = false;
			double doubleIu;
			
			try {
				double d = MyDouble.parseDouble(val);
				
				// Thrown with ERR_INVALID_CHARS, but rangeError is still false, so the catch block
				// replaces this with ERR_FORMAT.
				if(Double.isNaN(d)) {
					Exception exRange = null;
					exRange = new Exception(ERR_INVALID_CHARS);
					throw exRange;
				}
				
				// Example with amps (factor 0.01): "12.34" gives 12.34 / 0.01, which rounds to
				// 1234.
				doubleIu = Math.round(MyDouble.parseDouble(val) /   conversionFactors[units]);
				// Math.round yields a long here, so values beyond the short range arrive intact
				// and can be detected. For example, "400" amps rounds to 40000, which is above
				// 32767 and raises ERR_OVERRANGE.
				if ((doubleIu >= Short.MIN_VALUE) && (doubleIu <= Short.MAX_VALUE))
					;// good.
				else {
					Exception exRange = null;
					if (doubleIu > Short.MAX_VALUE) {
						exRange = new Exception(ERR_OVERRANGE);
					} else {
						exRange = new Exception(ERR_UNDERRANGE);
					}
					rangeError = true;
					throw exRange;
				}
			} catch (Exception e) {
				// Only range errors are passed on as they are, anything else
				// is reported as a format error
				Exception e1 = e;

				// Parse failures, NaN and anything else not flagged as a range error all become
				// ERR_FORMAT.
				if (!rangeError) {
					e1 = new Exception(ERR_FORMAT);// Something wrong with format
				}
				throw e1;
			}
			// The range check above guarantees this narrowing cannot wrap.
			iu = (short) doubleIu;

			return iu;
		}
	
	/**
	 * Converts a displayed integer to an internal int by dividing by the unit's factor and
	 * rounding. For example, with milliamps (factor 10.0), 25 becomes 2.5, and Math.round rounds
	 * half up to 3.
	 */
	public static int intToIu(int val, short units) throws Exception
	{
		int rval = 0;

		double doubleRval = 0;

		try
		{
			// Dividing by a small factor can push the result past the int range. Math.round
			// returns a long, which is stored in a double so the check below can see the overflow.
			doubleRval = Math.round(val / conversionFactors[units]);
			if (doubleRval >= Integer.MIN_VALUE && doubleRval <= Integer.MAX_VALUE)
				;// good.
			else {
				Exception exRange = null;
				if (doubleRval > Integer.MAX_VALUE) {
					exRange = new Exception(ERR_OVERRANGE);
				} else {
					exRange = new Exception(ERR_UNDERRANGE);
				}
				throw exRange;
			}
		}
		catch (Exception e)
		{
			Exception e1 = e;

			// Range exceptions keep their message. Anything else raised in the try block is
			// replaced by ERR_FORMAT.
			if ((e1.getMessage().compareTo(ERR_OVERRANGE) != 0)
					&& (e1.getMessage().compareTo(ERR_UNDERRANGE) != 0))
				e1 = new Exception(ERR_FORMAT);// Something wrong with format
			throw e1;
		}
		// This narrowing stays within int because of the range check above.
		rval = (int) doubleRval;
		return rval;
		}
	
	/**
	 * Same flow as toShort, but it accepts anything that fits in an int.
	 */
	public static int toInt(String val, short units)
		throws Exception {

		int iu = 0;

		double doubleIu;

		try {
			double d = MyDouble.parseDouble(val);
			
			if(Double.isNaN(d)) {
				Exception exRange = null;
				exRange = new Exception(ERR_OVERRANGE);
				throw exRange;
			}
			
			double conv = conversionFactors[units];
			double result = d/conv;
			double x = Math.round(result);
			// Example with kilogramCentimeterSquared (factor 1e-06): "5000" gives 5e9, which is
			// above Integer.MAX_VALUE (2147483647), so ERR_OVERRANGE is thrown.
			doubleIu = Math.round(MyDouble.parseDouble(val) /   conversionFactors[units]);
			if ((doubleIu >= Integer.MIN_VALUE) && (doubleIu <= Integer.MAX_VALUE))
				;// good.
			else {
				Exception exRange = null;
				if (doubleIu > Integer.MAX_VALUE) {
					exRange = new Exception(ERR_OVERRANGE);
				} else {
					exRange = new Exception(ERR_UNDERRANGE);
				}
				throw exRange;
			}
		} catch (Exception e) {
			// Math.round() is returning long, so conversion from Long to int
			// can cause an overflow. Give warning here if it occurs
			Exception e1 = e;

			// Only ERR_OVERRANGE and ERR_UNDERRANGE pass through unchanged. Any other message is
			// replaced by ERR_FORMAT.
			if ((e1.getMessage().compareTo(ERR_OVERRANGE) != 0)
					&& (e1.getMessage().compareTo(ERR_UNDERRANGE) != 0))
				e1 = new Exception(ERR_FORMAT);// Something wrong with format
			throw e1;
		}
		iu = (int) doubleIu;		
		
		return iu;
	}

	/**
	 * Long-sized counterpart of toInt: parse, divide by the unit's factor, then round with
	 * Math.round.
	 */
	public static long toLong(String val, short units)
		throws Exception {

			long iu = 0;

		double doubleIu;

		try {
			double d = MyDouble.parseDouble(val);
			
			if(Double.isNaN(d)) {
				Exception exRange = null;
				exRange = new Exception(ERR_OVERRANGE);
				throw exRange;
			}
			
			double conv = conversionFactors[units];
			double result = d/conv;
			double x = Math.round(result);
			// With amps, "12.34" gives 1234.
			doubleIu = Math.round(MyDouble.parseDouble(val) /   conversionFactors[units]);
			if ((doubleIu >= Long.MIN_VALUE) && (doubleIu <= Long.MAX_VALUE))
				;// good.
			else {
				Exception exRange = null;
				if (doubleIu > Long.MAX_VALUE) {
					exRange = new Exception(ERR_OVERRANGE);
				} else {
					exRange = new Exception(ERR_UNDERRANGE);
				}
				throw exRange;
			}
		} catch (Exception e) {
			Exception e1 = e;

			if ((e1.getMessage().compareTo(ERR_OVERRANGE) != 0)
					|| (e1.getMessage().compareTo(ERR_UNDERRANGE) != 0))
				e1 = new Exception(ERR_FORMAT);// Something wrong with format
			throw e1;
		}
		iu = (long) doubleIu;
		
		return iu;
		}


	/**
	 * Resolves the parameter's unit through getUnits first, so the label follows the motor setup
	 * currently in force.
	 */
	public static String getUnitsString(short paramId, short desiredState)
	{	
		return getUnitsString(getUnits(paramId, desiredState));
	}

	public static String getUnitsString(short units)
	{
		// Indexes unitStrings directly, so the id must lie within the table.
		return unitStrings[units];
	}
	
	/**
	 * Most units have a fixed count. A few read the public mutable fields above, so their
	 * precision can be changed at run time. Any id not listed falls to the default of 5. For
	 * example, kilogramCentimeterSquared (9) and microMeters (29) both show 5 places.
	 */
	public static short getDecimalPlacesForUnits(short units)
	{
		short retVal = 0;
		
		switch(units)
		{
		case Unit.ampDefault:
		case Unit.lines:
		case Unit.milliVolts:
		case Unit.hertz:
		case Unit.degreesRotational:
		case Unit.RevPerMinNoConversion:
		case Unit.milliSeconds:
		case Unit.milliamps:
		case Unit.polePairPairs:
		case Unit.polePairPoles:
		case Unit.degreesCelcius:
		case Unit.CountsPerSecPerSec:
		case Unit.uStep:
		case Unit.ledMilliamps:
		case Unit.hallState:
			retVal = 0;
			break;
		// Counts read decimalPlacesForCounts, which defaults to 0, rather than a fixed value, so
		// their precision can be changed while the ids listed above stay at 0.
		case Unit.counts:
			retVal = decimalPlacesForCounts;
			break;
		case Unit.volts:	
		case Unit.ounceMass:
		case Unit.ounceInchesPerAmp:
		case Unit.ounceInches:	
		case Unit.voltsPeakPerMeterPerSecond:
		case Unit.ohms:
		case Unit.gainBy100:
		case Unit.ounceInchesPerAmpRMS:
		case Unit.canIOPWMDutyCycle:
			retVal = 2;
			break;
		case Unit.kilogramMeterSquared:
			retVal = 8;
			break;
		case Unit.poundInchSecSquared:
		case Unit.invertEncoderUnitNanometer:
			retVal = 7;
			break;
		case Unit.ounceInchSecSquared:
			retVal = 6;
			break;
		case Unit.kilograms:
		case Unit.poundMass:
		case Unit.newtonMetersPerAmp:
		case Unit.poundInchesPerAmp:
		case Unit.newtonsPerAmp:
		case Unit.ouncesPerAmp:
		case Unit.newtonMeters:
		case Unit.poundInches:
		case Unit.newtons:
		case Unit.ounceForce:
		case Unit.voltsPeakPerInchPerSec:
		case Unit.newtonMetersPerAmpRMS:
		case Unit.poundInchesPerAmpRMS:
		case Unit.newtonsPerAmpRMS:
		case Unit.ouncesPerAmpRMS:
		case Unit.canIOAnalogScale:
			retVal = 4;
			break;
		case Unit.poundsPerAmp:
		case Unit.poundForce:
		case Unit.voltsPeakPerRadPerSec:
		case Unit.footPounds:
		case Unit.footPoundsPerAmp:
		case Unit.poundsPerAmpRMS:
		case Unit.footPoundsPerAmpRMS:
			retVal = 5;
			break;
		case Unit.milliMeters:
			retVal = decimalPlacesForMM;
			break;
		case Unit.RPM:
			retVal = decimalPlacesForRpm;
			break;
		case Unit.EncoderCountsPerSecond:
		case Unit.analogEncoderVoltage:
		case Unit.linearEncoderUnitsNanometers:
		case Unit.ffScaledPercentage:
			retVal = 1;
			break;
		case Unit.millimetersPerSecond:
			retVal = decimalPlacesForMMperSec;
			break;
		case Unit.seconds:
		case Unit.analogReferenceVolts:
		case Unit.ledAmps:
			retVal = 3;
			break;
		case Unit.amps:
			retVal = decimalPlacesForCurrent;
			break;
		case Unit.RevPerSecPerSec:
			retVal = deciamlPlacesForRevPerSecPerSec;
			break;
		case Unit.millimetersPerSecPerSec:
			retVal = deciamlPlacesForMMperSecPerSec;
			break;
		case Unit.trajectoryRevPerSecPerSec:
			retVal = deciamlPlacesForTracectoryRevPerSecPerSec;
			break;
		case Unit.trajectoryMMPerSecPerSec:
			retVal = deciamlPlacesForTracectoryMMPerSecPerSec;
			break;
		case Unit.trajectoryRevPerSecCubed:
			retVal = deciamlPlacesForTrajectoryRevPerSecCubed;
			break;
		case Unit.trajectoryMMPerSecCubed:
			retVal = deciamlPlacesForTrajectoryMMPerSecCubed;
			break;
		case Unit.regenOhms:
			retVal = decimalPlacesForRegenResistance;
			break;
		case Unit.secondaryMilliMeters:
			retVal = decimalPlacesForSecondaryMM;
			break;
		case Unit.trajectoryRPM:
			retVal = decimalPlacesForTrajectoryRpm;
			break;
		case Unit.trajectoryMillimetersPerSecond:
			retVal = decimalPlacesForTrajectoryMMperSec;
			break;
		// Also reached by motor-dependent ids set up before any case here matched, and by ids
		// outside the known range.
		default:
			retVal = 5;
		}
		
		return retVal;
	}
	
	
	
	/**
	 * Fills the motor-side fields for a rotary motor. It does not set
	 * m_positionUnitsStringForMotorType; the position setter that runs next writes it.
	 */
	private static void setRotaryMotorUnits(boolean isStepper)
	{
		m_velocityUnits = RPM;
    	m_velocityUnitsString = RPMStr;
    	
    	m_accelDecelUnits = RevPerSecPerSec;
    	m_accelDecelUnitsString = RevPerSecPerSecStr;
    	
    	m_backEmfUnits = voltsPeakPerThousandRPM;
    	m_backEmfUnitsString = voltsPeakPerThousandRPMStr;
    	
    	m_poleTypeString = "Poles";
    	
    	// A stepper motor reports motor position in microsteps instead of encoder counts.
    	if(isStepper)
    	{
    		m_motorPositionUnitsForMotorType = uStep;
    		m_motorPositionUnitsStringForMotorType = uStepStr;
    	}
    	else
    	{
    		m_motorPositionUnitsForMotorType = counts;
    		m_motorPositionUnitsStringForMotorType = countsStr;
    	}
	}

	private static void setLinearMotorUnits(boolean isStepper)
	{
		m_velocityUnits = millimetersPerSecond;
    	m_velocityUnitsString = millimetersPerSecondStr;
    	
    	m_accelDecelUnits = millimetersPerSecPerSec;
    	m_accelDecelUnitsString = millimetersPerSecPerSecStr;
    	
    	m_backEmfUnits = voltsPeakPerMeterPerSecond;
    	m_backEmfUnitsString = voltsPeakPerMeterPerSecondStr;

    	m_poleTypeString = "Magnetic Pole Length";
    	// When reached through setupMotorDependantUnits, this label is overwritten by whichever
    	// position setter runs next, because both set it on every branch.
    	m_positionUnitsStringForMotorType = milliMetersStr;
    	
    	if(isStepper)
    	{
    		m_motorPositionUnitsForMotorType = uStep;
    		m_motorPositionUnitsStringForMotorType = uStepStr;
    	}
    	else
    	{
    		m_motorPositionUnitsForMotorType = milliMeters;
    		m_motorPositionUnitsStringForMotorType = milliMetersStr;
    	}
	}
	
	/**
	 * Fills the trajectory velocity, acceleration and jerk fields and the motor-type position ids
	 * for rotary position. It leaves m_poleTypeString as the motor setter left it.
	 */
	private static void setRotaryPositionUnits(boolean isStepper)
	{
		m_trajectoryVelocityUnits = trajectoryRPM;
		m_trajectoryVelocityUnitsString = RPMStr;
		
		m_trajectoryAccelDecelUnits = trajectoryRevPerSecPerSec;
		m_trajectoryAccelDecelUnitsString = RevPerSecPerSecStr;
		
		m_trajectoryJerkUnits = trajectoryRevPerSecCubed;
		m_trajectoryJerkString = trajectoryRevPerSecCubedStr;
		
		if(isStepper)
		{
			m_positionUnitsForMotorType = uStep;
    		m_secondaryPositionUnitsForMotorType = uStep;
    		m_positionUnitsStringForMotorType = uStepStr;
		}
		else
		{
    		m_positionUnitsForMotorType = counts;
    		m_positionUnitsStringForMotorType = countsStr;
    		
    		// Primary and secondary position share counts here. Only the linear setter gives the
    		// secondary its own unit.
    		m_secondaryPositionUnitsForMotorType = counts;
		}
    	
    	m_encoderString = "Encoder Counts";
	}
	
	/**
	 * Linear counterpart of setRotaryPositionUnits. It also overwrites m_poleTypeString. In the
	 * non-stepper case, the secondary position uses secondaryMilliMeters, so it can carry its own
	 * decimal places.
	 */
	private static void setLinearPositionUnits(boolean isStepper)
	{
		m_trajectoryVelocityUnits = trajectoryMillimetersPerSecond;
		m_trajectoryVelocityUnitsString = millimetersPerSecondStr;
		
		m_trajectoryAccelDecelUnits = trajectoryMMPerSecPerSec;
		m_trajectoryAccelDecelUnitsString = millimetersPerSecPerSecStr;
		
		m_trajectoryJerkUnits = trajectoryMMPerSecCubed;
		m_trajectoryJerkString = trajectoryMMPerSecCubedStr;
		
    	m_encoderString = "Encoder Res.";
    	m_poleTypeString = "Magnetic Pole Length";
    	
		if(isStepper)
		{
			m_positionUnitsForMotorType = uStep;
			m_secondaryPositionUnitsForMotorType = uStep;
			m_positionUnitsStringForMotorType = uStepStr;
		}
		else
		{
			m_positionUnitsForMotorType = milliMeters;
    		m_secondaryPositionUnitsForMotorType = secondaryMilliMeters;
    		m_positionUnitsStringForMotorType = milliMetersStr;
		}
	}
	
	public static void  setupMotorDependantUnits(boolean isRotary, boolean isStepper)
    { 	
		// This overload treats the position as rotary.
		setupMotorDependantUnits(isRotary, isStepper, true);
    }
	
	//Motor Units are always set this way, position units are set separately
	public static void  setupMotorDependantUnits(boolean isRotary, boolean isStepper, boolean isPositionRotary)
    { 	
		// The motor setter must run before the position setter. The position setter then
		// overwrites the fields both touch, m_positionUnitsStringForMotorType and in the linear
		// case m_poleTypeString.
		if(isRotary)
		{
			setRotaryMotorUnits(isStepper);
		}
		else
		{
    		
    		setLinearMotorUnits(isStepper);
    	}
        
		if(isPositionRotary)
		{
			setRotaryPositionUnits(isStepper);
		}
    	else
    	{
    		setLinearPositionUnits(isStepper);
    	}
		
        //set the default position units
        if(isStepper)
        {
        	// The default position units depend only on whether the motor is a stepper.
        	// getPositionUnits(false) and the string getters with false return these.
        	m_positionUnits = uStep;
        	m_positionUnitsString = uStepStr;
        }
        else
        {
        	m_positionUnits = counts;
        	m_positionUnitsString = countsStr;
        }
    }
	
    //Maps a parameter id to the units its value is shown in
    public static short getUnits(short id, short desiredState)
    {
        // Each group of parameter ids shares one unit. Groups that return m_ fields or the
        // position getters depend on setupMotorDependantUnits having run. Any unlisted id gets
        // ampDefault, which has factor 1.0, 0 decimals and an empty label, so a raw 5 shows as
        // "5".
        switch (id)
        {
        case 2:
        case 3:
        case 4:
        case 12:
        case 21:
        case 33:
        case 34:
        case 174:
        case 199:
        case 228:
        case 232:
                return amps;
                
        case 23:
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
                
        case 24:
        case 42:
        case 44:
        case 47:
        case 58:
        case 62:
        case 77:
        case 85:
        case 94:
        case 230:
                return m_velocityUnits;
        // For this id, the unit is chosen by desiredState through getAnalogScaleUnits rather than
        // by the id alone.
        case 25:
                return getAnalogScaleUnits(desiredState);
        case 29:
                return analogReferenceVolts;
        case 30:
                return volts;
        case 32:
                return degreesCelcius;
        case 35:
        case 63:
        case 83:
        case 84:
        case 189:
        case 191:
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
        case 50:
        	// Uses the motor position units (counts, uStep or milliMeters) rather than the
        	// position units chosen by the position setter.
        	return getMotorPositionUnits(true);
        case 54:
        case 55:
        case 57:
        	return m_accelDecelUnits;
        case 59:
        case 195:
        case 196:
        case 203:
        	return m_trajectoryVelocityUnits;
        case 60:
        case 197:
        case 204:
        case 205:
        case 207:
        	return m_trajectoryAccelDecelUnits;
        case 61:
        	// States 25 and 35 use the default position units (counts or uStep). Every other state
        	// uses the motor-type position units.
        	if((desiredState == 25) | (desiredState == 35))
        		return getPositionUnits(false);
        	else
        		return getPositionUnits(true);
        case 106:
        	return milliampsPerSecond;
        case 169:
        case 262:
        case 263:
        	return getPositionUnits(false);
        case 176:
        	return degreesRotational;
        case 206:
        	return m_trajectoryJerkUnits;
        case 265:
        	return EncoderCountsPerSecond;
        case 274:
        	return counts;
        // Also covers ids whose values are shown unscaled.
        default:
                return Unit.ampDefault;
        }
    }
    
    /**
     * States 2 and 12 map to amps and the current velocity unit, and states 22 and 32 to the
     * default position units. Any other state gives ampDefault, which displays the raw value.
     */
    public static short getAnalogScaleUnits(short desiredState)
    {
        switch(desiredState)
        {
        case 2:
                return amps;
        case 12:
                return m_velocityUnits;
        case 22:
        case 32:
                return getPositionUnits(false);
        default:
                return Unit.ampDefault;
        }
    }
     
    
    /**
     * Like every getter below, this returns the field as last set by setupMotorDependantUnits.
     * Before the first setup, the short getters return 0 and the String getters return null.
     */
    public static short getVelocityUnits()
    {
    	return m_velocityUnits;
    }
    
    public static short getTrajectoryVelocityUnits()
    {
    	return m_trajectoryVelocityUnits;
    }
    
    public static String getVelocityUnitsString()
    {
    	return m_velocityUnitsString;
    }
    
    public static String getTrajectoryVelocityUnitsString()
    {
    	return m_trajectoryVelocityUnitsString;
    }
    
    public static short getAccelDecelUnits()
    {
    	return m_accelDecelUnits;
    }
    
    public static short getTrajectoryAccelDecelUnits()
    {
    	return m_trajectoryAccelDecelUnits;
    }
    
    public static short getTrajectoryJerkUnits()
    {
    	return m_trajectoryJerkUnits;
    }
    
    public static String getJerkUnitsString()
    {
    	return m_trajectoryJerkString;
    }
    
    public static String getAccelDecelUnitsString()
    {
    	return m_accelDecelUnitsString;
    }
    
    public static String getTrajectoryAccelDecelUnitsString()
    {
    	return m_trajectoryAccelDecelUnitsString;
    }
    
    /**
     * true gives the motor-type id (counts, uStep or milliMeters), and false gives the default id
     * (counts or uStep).
     */
    public static short getPositionUnits(boolean motorTypeDependent)
    {
    	if(motorTypeDependent)
    		return m_positionUnitsForMotorType;
    	
    	return m_positionUnits;
    }
    
    /**
     * With true, a linear non-stepper setup gives secondaryMilliMeters instead of milliMeters.
     * With false, it shares the primary default.
     */
    public static short getSecondaryPositionUnits(boolean motorTypeDependent)
    {
    	if(motorTypeDependent)
    		return m_secondaryPositionUnitsForMotorType;
    	
    	return m_positionUnits;
    }
    
    /**
     * With false, it falls back to the general position label rather than a motor-specific one.
     */
    public static String getMotorPositionUnitsString(boolean motorTypeDependent)
    {
    	if(motorTypeDependent)
    		return m_motorPositionUnitsStringForMotorType;
    	
    	return m_positionUnitsString;
    }
    
        
    public static short getMotorPositionUnits(boolean motorTypeDependent)
    {
    	if(motorTypeDependent)
    		return m_motorPositionUnitsForMotorType;
    	
    	return m_positionUnits;
    }
 
    
    
    public static String getPositionUnitsString(boolean motorTypeDependent)
    {
    	if(motorTypeDependent)
    		return m_positionUnitsStringForMotorType;
    	
    	return m_positionUnitsString;
    }
    
    public static String getEncoderString()
    {
    	return m_encoderString;
    }
    
    public static String getPoleString()
    {
    	return m_poleTypeString;
    }
    
    public static short getBackEmfUnits()
    {
    	return m_backEmfUnits;
    }
    
    public static String getBackEmfUnitsString()
    {
    	return m_backEmfUnitsString;
    }

	/**
	 * Selector codes 0, 1 and 2 match those of getEncResUnits (micrometers, nanometers,
	 * millimeters). Any other code is treated like 0. speedConversion divides the file's scalor by
	 * the current one.
	 */
	public static double getEncoderScalor(short encoderUnits) {
		double returnVal = 1.0;
		
		switch(encoderUnits)
		{
		case 0:
			returnVal = 1.0;
			break;
		case 1:
			returnVal = 0.001;
			break;
		case 2:
			returnVal = 1000;
			break;
		}
	
		return returnVal;
	}
	
	public static short getEncResUnits(short encoderUnits) {
		// Codes outside 0 to 2 fall back to micrometers, the same as code 0.
		short units = linearEncoderUnitsMicrometers;
		
		switch(encoderUnits)
		{
		case 0:
			units = linearEncoderUnitsMicrometers;
			break;
		case 1:
			units = linearEncoderUnitsNanometers;
			break;
		case 2:
			units = linearEncoderUnitsMillimeters;
			break;
		}
	
		return units;
	}
	
	public static short getMagneticPoleInvUnits(short encoderUnits) {
		// Uses the same selector codes as getEncResUnits but returns the inverted-unit ids.
		// Unknown codes give micrometers.
		short newUnits = invertEncoderUnitMicrometers;
		
		switch(encoderUnits)
		{
		case 0:
			newUnits = invertEncoderUnitMicrometers;
			break;
		case 1:
			newUnits = invertEncoderUnitNanometer;
			break;
		case 2:
			newUnits = invertEncoderUnitMillimeters;
			break;
		}
	
		return newUnits;
	}
	
	public static String getMotorUnitDependentLinearPosString(short encoderUnits) {
		// Code 2 reuses the plain millimeter label. Unknown codes fall back to micrometers.
		String units = linearEncoderUnitsMicrometersStr;
		
		switch(encoderUnits)
		{
		case 0:
			units = linearEncoderUnitsMicrometersStr;
			break;
		case 1:
			units = linearEncoderUnitsNanometersStr;
			break;
		case 2:
			units = milliMetersStr;
			break;
		}
	
		return units;
	}
		
	/**
	 * Rescales a stored value when the resolution in force differs from the one it was saved with.
	 * The unit is looked up through getUnits, so the current motor setup decides which branch
	 * applies. Units not listed below are returned unchanged.
	 */
	public static int convertDataValue(short id, int value, double fileRes, short fileEncUnits, double currentRes, short currentEncoderUnits, boolean isLinear, short desiredState, double fileVelRes, double currentVelRes)
	{
		int retValue = value;
		
		short units = getUnits(id, desiredState);
		
		switch(units)
		{
		case milliMeters:
			// Position values in millimeters are rescaled with the position resolutions.
			retValue = speedConversion(value, fileRes, fileEncUnits, currentRes, currentEncoderUnits, isLinear);
			break;
			
		// Trajectory units use the position resolutions (fileRes and currentRes), not the velocity
		// ones.
		case trajectoryRevPerSecPerSec:
		case trajectoryMMPerSecPerSec:
		case trajectoryRevPerSecCubed:
		case trajectoryMMPerSecCubed:
		case trajectoryRPM:
		case trajectoryMillimetersPerSecond:
			retValue = speedConversion(value, fileRes, fileEncUnits, currentRes, currentEncoderUnits, isLinear);
			break;
		// Motor velocity and acceleration units use the separate velocity resolutions.
		case RPM:
		case millimetersPerSecond:
		case RevPerSecPerSec:
		case millimetersPerSecPerSec:
			retValue = speedConversion(value, fileVelRes, fileEncUnits, currentVelRes, currentEncoderUnits, isLinear);
			break;
		}
		
		return retValue;
	}

	//Rescales a value stored with another encoder resolution to the current one
	private static int speedConversion(double value, double fileRes, short fileEncUnits, double currentRes, short encUnits, boolean isLinear) {
		// A zero value or zero resolution returns the input unchanged, so neither ratio is
		// computed with a zero divisor.
		if(value != 0.0 && fileRes != 0.0 && currentRes != 0.0)
		{
			try{

				if(isLinear)
				{
					// Linear values scale by fileRes/currentRes and then by the ratio of encoder
					// scalors. Each int cast truncates toward zero and saturates at the int
					// limits. Example: value 1000, resolutions 1 and 1, file code 0 (1.0) and
					// current code 1 (0.001) give a ratio of 1000, so the result is 1000000.
					value =(int) (value * fileRes / currentRes);;
					
					double sca = Unit.getEncoderScalor(fileEncUnits)/Unit.getEncoderScalor(encUnits);
					value = (int) (value * sca);
					return (int) value;
				}
				else
				{
					// Rotary values scale the opposite way, by currentRes/fileRes, with no
					// encoder-unit step. Example: 1001 × 2000 / 4000 = 500.5, which truncates to
					// 500.
					value = (int) (value * currentRes / fileRes);   
					
					return (int) value;
				}
			}
			catch(Exception ex)
			{
				// Any exception returns the value as it stood at that point, possibly after the
				// first scaling.
				return (int) value;
			}
		}
		else
		{
			return (int) value;
		}
	}
}
