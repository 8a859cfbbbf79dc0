/*
 * Converts integer values held in internal units to display text and back, using unit ids that
 * index the parallel conversionFactors and unitStrings tables. toString multiplies by the factor
 * and formats to the digit count from getDecimalPlacesForUnits; toShort, toInt and intToIu divide
 * by the same factor, round, check the target range, and throw exceptions whose messages are the
 * ERR_ constants. getUnits maps a numeric parameter id to a unit id, and for velocity,
 * acceleration, jerk and some position ids the answer comes from static fields that
 * setupMotorDependantUnits fills in from the motor kind. All state is static and shared, so
 * setupMotorDependantUnits must run before those lookups, and setConversionFactor or a change to a
 * decimal-place field affects every later call.
 */
package com.peltetro.util;

/**
 * Every member is static, so the class holds one shared unit configuration, not one per object.
 */
public class Unit{


	/**
	 * The unit ids and label strings in these fields are written only by setupMotorDependantUnits.
	 * Until it runs, the shorts are 0 (ampDefault) and the strings are null, so getUnits and the
	 * getters return those values.
	 */
	protected static short m_accelDecelUnits;
	protected static String m_accelDecelUnitsString;

	/**
	 * This trajectory acceleration id has no matching string field; its label comes from
	 * unitStrings, as getUnitsString(getUnits(id, state)) does.
	 */
	protected static short m_trajectoryAccelDecelUnits;

	protected static short m_trajectoryJerkUnits;
	protected static String m_trajectoryJerkString;

	protected static short m_velocityUnits;
	protected static String m_velocityUnitsString;

	protected static short m_trajectoryVelocityUnits;
	protected static String m_trajectoryVelocityUnitsString;

	protected static short m_positionUnits;
	protected static String m_positionUnitsString;

	protected static short m_positionUnitsForMotorType;
	protected static String m_positionUnitsStringForMotorType;

	/**
	 * These are label texts rather than unit ids: "Encoder Counts" or "Poles" for rotary motors,
	 * "Encoder Res." or "Magnetic Pole Length" otherwise.
	 */
	protected static String m_encoderString;

	protected static short m_backEmfUnits;
	protected static String m_backEmfUnitsString;


	protected static String m_poleTypeString;

	// Number of decimal digits to display speed units to
	public static short decimalPlacesForRpm = 0;

	// Number of decimal digits to display speed units to
	public static short decimalPlacesForMMperSec = 0;

	// Number of decimal digits to display position (mm) to
	public static short decimalPlacesForMM = 2;
	// Number of decimal digits to display position (mm) to
	public static short decimalPlacesForSecondaryMM = 2;

    /**
     * Digit count that getDecimalPlacesForUnits returns for amps; milliamps is fixed at 0 digits
     * instead.
     */
    public static short decimalPlacesForCurrent = 2;

	public static short deciamlPlacesForRevPerSecPerSec = 0;
	public static short deciamlPlacesForMMperSecPerSec = 0;

	/**
	 * These give the digit counts for the trajectory acceleration ids, which are kept apart from
	 * the plain acceleration ids so the two can be shown with different precision.
	 */
	public static short deciamlPlacesForTracectoryRevPerSecPerSec = 0;
	public static short deciamlPlacesForTracectoryMMPerSecPerSec = 0;

	/**
	 * Digit counts for the two trajectory jerk ids, trajectoryRevPerSecCubed and
	 * trajectoryMMPerSecCubed.
	 */
	public static short deciamlPlacesForTrajectoryRevPerSecCubed = 0;
	public static short deciamlPlacesForTrajectoryMMPerSecCubed = 0;

	/**
	 * Digit count for the counts unit. The lines unit is fixed at 0 and does not read this field.
	 */
	public static short decimalPlacesForCounts = 0;

    /**
     * Digit count for regenOhms; with the 0.1 factor, an internal value of 47 shows as 4.7.
     */
    public static short decimalPlacesForRegenResistance = 1;

	/**
	 * These are the digit counts for trajectoryRPM and trajectoryMillimetersPerSecond. They are
	 * separate from decimalPlacesForRpm and decimalPlacesForMMperSec, although the factors match.
	 */
	public static short decimalPlacesForTrajectoryRpm = 0;
	public static short decimalPlacesForTrajectoryMMperSec = 0;


	/**
	 * These strings serve as exception messages. intToIu and toInt tell range errors from other
	 * failures by comparing the message text with ERR_OVERRANGE and ERR_UNDERRANGE, so those two
	 * strings must stay distinct from the others.
	 */
	public static final String ERR_ODDVALUE = "Value is not an even number";
	public static final String ERR_RANGE = "Value is out of range";
	public static final String ERR_OVERRANGE="Value is over valid range";
	public static final String ERR_UNDERRANGE="Value is under valid range";
	public static final String ERR_FORMAT="Format error";
	public static final String ERR_STRINGLEN="Maximum number of characters exceeded";
	public static final String ERR_INVALID_CHARS="Invalid characters in string.";
	public static final String ERR_NOT_INT=" Value is not a valid integer.";


	/**
	 * Each unit id below is an index into both conversionFactors and unitStrings. A new id
	 * therefore needs an entry at the same position in both arrays, and a case in
	 * getDecimalPlacesForUnits if 5 digits is not wanted. Id 0 has factor 1.0, an empty label and
	 * 0 digits.
	 */
	public static final short ampDefault = 0;

	/**
	 * Ids 1 and 2 still occupy table slots, with factor 1.0 and an empty label, so that the later
	 * ids keep their positions.
	 */
	public static final short UNUSED_1 = 1;

	public static final short UNUSED_2 = 2;

	/**
	 * Both counts and lines use factor 1.0, so the internal value is shown unchanged.
	 */
	public static final short counts = 3;
	public static final String countsStr = "counts";

	public static final short lines = 4;
	public static final String linesStr = "lines";

	/**
	 * Volts has factor 0.1 and 2 digits, so an internal 125 shows as 12.5 V. milliVolts uses
	 * factor 1.0 and 0 digits.
	 */
	public static final short volts = 5;
	public static final String voltsStr = "V";

	public static final short milliVolts = 6;
	public static final String milliVoltsStr = "mV";

	public static final short hertz = 7;
	public static final String hertzStr = "Hz";

	public static final short kiloHertz = 8;
	public static final String kiloHertzStr = "kHz";


	/**
	 * These ids have scale factors with no shared base, such as 1e-06 for kg·cm² and 1e-10 for
	 * kg·m². Digit counts vary from 4 to 8, and kilogramCentimeterSquared, having no case, falls
	 * to the default of 5.
	 */
	public static final short kilogramCentimeterSquared = 9;
	public static final String kilogramCentimeterSquaredStr = "kg\u00b7cm\u00b2";
	public static final short kilogramMeterSquared = 10;
	public static final String kilogramMeterSquaredStr = "kg\u00b7m\u00b2";
	public static final short poundInchSecSquared = 11;
	public static final String poundInchSecSquaredStr = "lb\u00b7in\u00b7sec\u00b2";
	public static final short ounceInchSecSquared = 12;
	public static final String ounceInchSecSquaredStr = "oz\u00b7in\u00b7sec\u00b2";
	public static final short kilograms = 13;
	public static final String kilogramsStr = "kg";
	public static final short poundMass = 14;
	public static final String poundMassStr = "lb";
	public static final short ounceMass = 15;
	public static final String ounceMassStr = "oz";

	/**
	 * The per-amp torque and force ids have the same factors as the matching plain ids (for
	 * example 1e-05 for both N·m/Apk and N·m), so one internal value shows the same number under
	 * either label.
	 */
	public static final short newtonMetersPerAmp = 16;
	public static final String newtonMetersPerAmpStr = "N\u00b7m/Apk";
	public static final short poundInchesPerAmp = 17;
	public static final String poundInchesPerAmpStr = "lb\u00b7in/Apk";
	public static final short ounceInchesPerAmp = 18;
	public static final String ounceInchesPerAmpStr = "oz\u00b7in/Apk";
	public static final short newtonsPerAmp = 19;
	public static final String newtonsPerAmpStr = "N/Apk";
	public static final short poundsPerAmp = 20;
	public static final String poundsPerAmpStr = "lb/Apk";
	public static final short ouncesPerAmp = 21;
	public static final String ouncesPerAmpStr = "oz/Apk";

	public static final short newtonMeters = 22;
	public static final String newtonMetersStr = "N\u00b7m";
	public static final short poundInches = 23;
	public static final String poundInchesStr = "lb\u00b7in";
	public static final short ounceInches = 24;
	public static final String ounceInchesStr = "oz\u00b7in";
	public static final short newtons = 25;
	public static final String newtonsStr = "N";
	public static final short poundForce = 26;
	public static final String poundForceStr = "lb";
	public static final short ounceForce = 27;
	public static final String ounceForceStr = "oz";

	/**
	 * degreesRotational is shown with factor 1.0 and 0 digits, while µm and mm also use factor
	 * 1.0, with mm taking decimalPlacesForMM digits.
	 */
	public static final short degreesRotational = 28;
	public static final String degreesRotationalStr = "\u00b0";
	public static final short microMeters = 29;
	public static final String microMetersStr = "\u00b5m";
	public static final short milliMeters = 30;
	public static final String milliMetersStr = "mm";
	/**
	 * This id has factor 1.0, the "rpm" label and 0 digits, unlike RPM with factor 0.01. An
	 * internal 1500 therefore shows as 1500 here but 15 under RPM.
	 */
	public static final short RevPerMinNoConversion=31;

	/**
	 * The digit count for RPM comes from decimalPlacesForRpm. setupMotorDependantUnits selects
	 * this id as the velocity unit for rotary motors.
	 */
	public static final short RPM = 32;
	public static final String RPMStr = "rpm";

	/**
	 * Factor 1.0 and 0 digits, so counts per second are shown exactly as stored.
	 */
	public static final short EncoderCountsPerSecond = 33;
	public static final String EncoderCountsPerSecondStr = "counts/s";

	public static final short millimetersPerSecond=34;
	public static final String millimetersPerSecondStr="mm/s";

	/**
	 * seconds uses factor 0.001 with 3 digits and milliSeconds uses 1.0 with 0 digits, so an
	 * internal 2500 shows as 2.500 s or 2500 ms.
	 */
	public static final short seconds=35;
	public static final String secondsStr="s";
	public static final short milliSeconds=36;
	public static final String milliSecondsStr="ms";

	/**
	 * amps uses factor 0.01 and milliamps uses 10.0, so an internal 150 shows as 1.5 A or 1500 mA.
	 */
	public static final short amps=37;
	public static final String ampsStr="A";

	public static final short milliamps=38;
	public static final String milliAmpsStr="mA";

	/**
	 * Back-EMF ids; setupMotorDependantUnits picks voltsPeakPerThousandRPM for rotary motors and
	 * voltsPeakPerMeterPerSecond otherwise.
	 */
	public static final short voltsPeakPerThousandRPM=39;
	public static final String voltsPeakPerThousandRPMStr="V/krpm";
	public static final short voltsRMSPerThousandRPM=40;
	public static final String voltsRMSPerThousandRPMStr="Vrms/krpm";
	public static final short voltsPeakPerRadPerSec=41;
	public static final String voltsPeakPerRadPerSecStr="V/rad/s";
	public static final short voltsRMSPerRadPerSec=42;
	public static final String voltsRMSPerRadPerSecStr="Vrms/rad/s";

	public static final short voltsPeakPerMeterPerSecond=43;
	public static final String voltsPeakPerMeterPerSecondStr="V/m/s";

	public static final short voltsPeakPerInchPerSec=44;
	public static final String voltsPeakPerInchPerSecStr="V/in/s";

	/**
	 * ohms and mH both use factor 0.01, while henries uses 1e-06.
	 */
	public static final short ohms = 45;
	public static final String ohmsStr = "\u03a9";

	public static final short milliHenries = 46;
	public static final String milliHenriesStr = "mH";

	public static final short henries = 47;
	public static final String henriesStr = "H";

	/**
	 * Ids 48 to 55 map to factor 1.0 and an empty label, and they get the default 5 digits.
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
	 * These ids have no label. They use factors 1.0 and 2.0, so an internal 4 shows as 4 under
	 * polePairPairs and 8 under polePairPoles.
	 */
	public static final short polePairPairs = 56;
	public static final short polePairPoles = 57;


	public static final short degreesCelcius = 58;
	public static final String degreesCelciusStr = "\u00b0C";

	/**
	 * This id has the "mV" label but a 0.1 factor and 1 digit, so it is not the same as
	 * milliVolts.
	 */
	public static final short analogEncoderVoltage = 59;
	public static final String analogEncoderVoltageStr = "mV";

	/**
	 * CountsPerSecPerSec uses factor 1000.0 and 0 digits, while the rev and mm variants use 1.0
	 * with tunable digits.
	 */
	public static final short RevPerSecPerSec = 60;
	public static final String RevPerSecPerSecStr = "rps\u00b2";
	public static final short CountsPerSecPerSec = 61;
	public static final String CountsPerSecPerSecStr = "counts/s\u00b2";
	public static final short millimetersPerSecPerSec = 62;
	public static final String millimetersPerSecPerSecStr = "mm/s\u00b2";

	/**
	 * The linear-encoder and inverse-encoder ids up to 68 have empty labels in unitStrings, so
	 * only their factors and digit counts give them meaning.
	 */
	public static final short linearEncoderUnitsMillimeters = 63;
	public static final short linearEncoderUnitsMicrometers = 64;
	public static final String linearEncoderUnitsMicrometersStr = "\u03bcm";

	public static final short linearEncoderUnitsNanometers = 65;
	public static final String linearEncoderUnitsNanometersStr = "nm";

	public static final short invertEncoderUnitNanometer = 66;
	public static final short invertEncoderUnitMicrometers = 67;
	public static final short invertEncoderUnitMillimeters = 68;


	/**
	 * This id shares the "V" label with volts but uses factor 0.001 and 3 digits.
	 */
	public static final short analogReferenceVolts = 69;
	public static final String analogReferenceVoltsStr = "V";

	/**
	 * Trajectory acceleration and jerk ids share labels with the plain ones but have their own
	 * digit-count fields.
	 */
	public static final short trajectoryRevPerSecPerSec = 70;
	public static final short trajectoryMMPerSecPerSec = 71;
	public static final short trajectoryRevPerSecCubed = 72;
	public static final String trajectoryRevPerSecCubedStr = "rps\u00b3";

	public static final short trajectoryMMPerSecCubed = 73;
	public static final String trajectoryMMPerSecCubedStr = "mm/s\u00b3";

	/**
	 * Foot-pound torque and torque-per-amp share factor 7.3756083e-06 and 5 digits.
	 */
	public static final short footPounds = 74;
	public static final String footPoundsStr = "lb\u00b7ft";
	public static final short footPoundsPerAmp = 75;
	public static final String footPoundsPerAmpStr = "lb\u00b7ft/Apk";

	/**
	 * regenOhms has no named string constant. unitStrings holds the same ohm and µSteps characters
	 * as literals at ids 76 and 77.
	 */
	public static final short regenOhms = 76;
	public static final short uStep = 77;
	public static final String uStepStr="\u03bcSteps";

	/**
	 * These trajectory and secondary ids use the same factors as mm, RPM and mm/s, but they have
	 * separate digit-count fields.
	 */
	public static final short secondaryMilliMeters = 78;
	public static final short trajectoryRPM=79;
	public static final short trajectoryMillimetersPerSecond=80;
	/**
	 * gainBy100 uses factor 0.01 with 2 digits, and ffScaledPercentage uses 0.006103702 with 1
	 * digit. Neither has a label.
	 */
	public static final short gainBy100 = 81;
	public static final short ffScaledPercentage = 82;

	public static final short milliampsPerSecond=83;
	public static final String milliampsPerSecondStr="mA/s";

	/**
	 * These two ids read one internal value in two ways: factor 1.0 with 0 digits versus 0.001
	 * with 3 digits, so 1500 shows as 1500 mA or 1.500 A.
	 */
	public static final short ledMilliamps = 84;
	public static final short ledAmps = 85;

	/**
	 * The RMS variants use factors different from the peak (Apk) variants, for example
	 * 1.41421356e-05 against 1e-05 for N·m per amp.
	 */
	public static final short newtonMetersPerAmpRMS=86;
	public static final String newtonMetersPerAmpRMSStr = "N\u00b7m/Arms";
	public static final short poundInchesPerAmpRMS=87;
	public static final String poundInchesPerAmpRMSStr = "lb\u00b7in/Arms";
	public static final short ounceInchesPerAmpRMS=88;
	public static final String ounceInchesPerAmpRMSStr = "oz\u00b7in/Arms";
	public static final short newtonsPerAmpRMS=89;
	public static final String newtonsPerAmpRMSStr = "N/Arms";
	public static final short poundsPerAmpRMS=90;
	public static final String poundsPerAmpRMSStr = "lb/Arms";
	public static final short ouncesPerAmpRMS=91;
	public static final String ouncesPerAmpRMSStr = "oz/Arms";
	public static final short footPoundsPerAmpRMS=92;
	public static final String footPoundsPerAmpRMSStr = "lb\u00b7ft/Arms";

	// Factor from internal units to display units, indexed by unit id
	private static double[] conversionFactors = {
			1.0,
			1.0,
			1.0,
			1.0,				//counts (no conversion)
			1.0,				//lines (no conversion)
			0.1,				//V
			1.0,				//mV
			1.0,				//Hz
			0.01,				// kHz

			1e-06,				//	kg·cm²
			1e-10,				//	kg·m²
			8.85073e-10,		// lb·in·sec²
			1.41612e-08,		// oz·in·sec²
			0.0001,				// kg
			0.0002204623,		//lb
			0.003527396,		//oz
			1e-05,				//N·m/Apk
			8.85073e-05,		//lb·in/Apk
			0.00141612,			//oz·in/Apk
			1e-05,				//N/Apk
			2.244898e-06,		//lb/Apk
			3.591837e-05,		//oz/Apk
			1e-05,				//N·m
			8.85073e-05,		//lb·in
			0.00141612,			//oz·in
			1e-05,				//N
			2.244898e-06,		//lb
			3.591837e-05,		//oz
			1.0,
			1.0,				//µm
			1.0,				//mm

			1.0,				//RPM = 1 rev/min
			0.01,				//RPM unit (rev/min)
			1.0,				//encoder counts / sec
			1.0,				//millimeters per second
			0.001,				//s
			1.0,				//ms
			0.01,				//A

			10.0,				//mA

			0.01,				//V/kRPM
			0.0070710678,		//Vrms/kRPM
			9.5493e-05,			//V/rad/sec
			6.75338e-05,		//Vrms/rad/sec

			0.01,				//V/m/s
			0.000254,			//V/in/s

			0.01,				//ohms
			0.01,				//mH
			1e-06,				//H
			1.0,
			1.0,
			1.0,
			1.0,
			1.0,
			1.0,
			1.0,
			1.0,

		    1.0,				// pole pair pairs
		    2.0, 				// pole pairs

			1.0,				//units of degrees celcius

			0.1,				//Analog Encoder in mV

			1.0,				//RevPerSecPerSec = 60
			1000.0,				//CountsPerSecPerSec = 61
			1.0,				//millimetersPerSecPerSec = 62

			//linearEncoderUnitsMillimeters = 63,
			0.01,

			//linearEncoderUnitsMicrometers = 64,
			0.01,

			//linearEncoderUnitsNanometers = 65,
			0.1,


			//invertEncoderUnitNanometer = 66
			1e-07,

			//invertEncoderUnitMicrometers  = 67;
			1e-05,

			//invertEncoderUnitMillimeters = 68;
			0.01,

			0.001,  // analogReferenceVolts = 69

			1.0,	//trajectoryRevPerSecPerSec

			1.0,	//trajectoryMMPerSecPerSec

			1.0,    //trajectoryRevPerSecCubed
			1.0,	//trajectoryMMPerSecCubed

            //footPounds = 74,
            7.3756083e-06,

            //footPoundsPerAmp = 75,
			7.3756083e-06,

			//regenOhms = 76,
			0.1,

			//uStep =77,
			1.0,

			1.0,//secondaryMilliMeters = 78,
			0.01,//trajectoryRPM = 79,
			1.0,//trajectoryMillimetersPerSecond = 80,

			0.01,//gainBy100 = 81,
			0.006103702,//ffScaledPercentage = 82,

			1.0, //milliampsPerSecond=83
			1.0, //ledMilliamps = 84,
			0.001, //ledAmps = 85,

			1.41421356e-05,		//newtonMetersPerAmpRMS = 86,
			0.000125168224,		//poundInchesPerAmpRMS = 87,
			0.002002696,		//ounceInchesPerAmpRMS = 88,
			1.41421356e-05,		//newtonsPerAmpRMS = 89,
			3.1747651977e-06,	//poundsPerAmpRMS = 90,
			5.0796246e-05,		//ouncesPerAmpRMS = 91,
			1.04306853e-05		//footPoundsPerAmpRMS = 92


    	};

	/**
	 * This array holds the label for each unit id at the same index as conversionFactors. An empty
	 * string marks an id shown without a unit; RPMStr appears at both 31 and 32.
	 */
	private static String[] unitStrings =
	{
		 "",
		 "",		// 1 no longer in use

		"", 		// 2 no longer in use

		 countsStr,
		 linesStr,
		 voltsStr,
		 milliVoltsStr,
		 hertzStr,
		 kiloHertzStr,

		 kilogramCentimeterSquaredStr,
		 kilogramMeterSquaredStr,
		 poundInchSecSquaredStr,
		 ounceInchSecSquaredStr,
		 kilogramsStr,
		 poundMassStr,
		 ounceMassStr,
		 newtonMetersPerAmpStr,
		 poundInchesPerAmpStr,
		 ounceInchesPerAmpStr,
		 newtonsPerAmpStr,
		 poundsPerAmpStr,
		 ouncesPerAmpStr,
		 newtonMetersStr,
		 poundInchesStr,
		 ounceInchesStr,
		 newtonsStr,
		 poundForceStr,
		 ounceForceStr,
         degreesRotationalStr,
         microMetersStr,
         milliMetersStr,
         RPMStr,
         RPMStr,
         EncoderCountsPerSecondStr,
         millimetersPerSecondStr,
         secondsStr,
         milliSecondsStr,
         ampsStr,
         milliAmpsStr,
         voltsPeakPerThousandRPMStr,
         voltsRMSPerThousandRPMStr,
         voltsPeakPerRadPerSecStr,
         voltsRMSPerRadPerSecStr,
         voltsPeakPerMeterPerSecondStr,
         voltsPeakPerInchPerSecStr,
         ohmsStr,
         milliHenriesStr,
         henriesStr,
		 "",
		 "",
		 "",
		 "",
		 "",
		 "",
		 "",
		 "",
		 "",		// polePairPairs
		 "",		// polePairPoles

		 degreesCelciusStr,

		 analogEncoderVoltageStr,

		 RevPerSecPerSecStr,
		 CountsPerSecPerSecStr,
		 millimetersPerSecPerSecStr,

		 "",		// linearEncoderUnitsMillimeters
		 "",		// linearEncoderUnitsMicrometers
		 "",		// linearEncoderUnitsNanometers

		"",//invertEncoderUnitNanometer
		"",//invertEncoderUnitMicrometers
		"",//invertEncoderUnitMillimeters

		 analogReferenceVoltsStr,

		RevPerSecPerSecStr, // trajectoryRevPerSecPerSec

		millimetersPerSecPerSecStr, //trajectoryMMPerSecPerSec = 71;

		trajectoryRevPerSecCubedStr,
		trajectoryMMPerSecCubedStr,

		footPoundsStr,
		footPoundsPerAmpStr,

		"\u03a9", // regenOhms
		"\u03bcSteps", // uStep

		milliMetersStr,				// secondaryMilliMeters = 78
		RPMStr,						// trajectoryRPM = 79
		millimetersPerSecondStr,	// trajectoryMillimetersPerSecond = 80
		"",							// gainBy100 = 81
		"",							// ffScaledPercentage = 82
		milliampsPerSecondStr,
		milliAmpsStr,		//ledMilliamps = 84,
		ampsStr,			//ledAmps = 85,

		newtonMetersPerAmpRMSStr,
		poundInchesPerAmpRMSStr,
		ounceInchesPerAmpRMSStr,
		newtonsPerAmpRMSStr,
		poundsPerAmpRMSStr,
		ouncesPerAmpRMSStr,
		footPoundsPerAmpRMSStr
		}
		;


	/**
	 * setConversionFactor overwrites the shared factor, so every later conversion for that id, in
	 * every method, uses the new value. An id outside the table is ignored silently.
	 */
	public static void setConversionFactor(short i, double value)
	{
		if (i >= 0 && i < conversionFactors.length)
			conversionFactors[i] = value;
	}


	/**
	 * An id outside the table returns 1, so the caller gets unscaled values rather than an
	 * exception.
	 */
	public static double getConversionFactor(short i)
	{
		if (i >= 0 && i < conversionFactors.length)
			return conversionFactors[i];
		return 1;
	}

	/**
	 * The value is formatted through toString and then parsed back, so the result keeps only as
	 * many decimals as the unit displays. With amps, 12345 becomes 123.45.
	 */
	public static double toDouble(int iu, short units)
	{
		String strRval = toString(iu,units);

		double rval = MyDouble.parseDouble(strRval);
		return rval;

	}

	/**
	 * This converts a stored value to display text by multiplying by the factor and then passing
	 * the digit count to MyDouble.toString. With amps, 150 × 0.01 gives 1.5, formatted with
	 * decimalPlacesForCurrent (2) digits.
	 */
	public static String toString(long iu, short units)
	{

		return MyDouble.toString((double)iu * conversionFactors[units],getDecimalPlacesForUnits(units));
	}

	/**
	 * This parses display text into a 16-bit internal value by dividing by the unit's factor and
	 * rounding. With amps, "1.5" divided by 0.01 gives about 150, which rounds to 150; "400" gives
	 * 40000, which exceeds 32767 and throws ERR_OVERRANGE.
	 */
	public static short toShort(String val, short units)
		throws Exception
	{
		short iu = 0;
		// This flag records whether the exception being thrown is a range error, which the catch
		// block passes on unchanged.
		boolean rangeError = false;
		double doubleIu;

		try
		{
			double d = MyDouble.parseDouble(val);
			// NaN from the parser becomes an exception here, before the division. The catch block
			// still reports it as ERR_FORMAT, because rangeError stays false.
			if (Double.isNaN(d))
			{
				Exception exRange = null;
				exRange = new Exception(Unit.ERR_INVALID_CHARS);
				throw exRange;
			}

			// Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2. A result beyond
			// the long range saturates at Long.MAX_VALUE or Long.MIN_VALUE, which the range check
			// still rejects.
			doubleIu = Math.round(MyDouble.parseDouble(val) / conversionFactors[units]);

			if ((doubleIu >= (double)Short.MIN_VALUE) && (doubleIu <= (double)Short.MAX_VALUE))
			{
			}
			else
			{
				Exception exRange = null;

				if (doubleIu > Short.MAX_VALUE)
				  exRange = new Exception(Unit.ERR_OVERRANGE);
				else
				  exRange = new Exception(Unit.ERR_UNDERRANGE);

				rangeError = true;
				throw exRange;
			}
		} catch(Exception e)
		{
			// Any failure other than the range check, including parser exceptions and the NaN
			// case, reaches the caller as ERR_FORMAT.
			if (!rangeError)
			{
				e = new Exception(Unit.ERR_FORMAT);
			}
			throw e;
		}

		// The range check above guarantees that doubleIu fits in a short, so this cast cannot
		// wrap.
		iu = (short)(int)(doubleIu);

		return iu;
	}

	/**
	 * This converts an integer display value to internal units with the int range instead of the
	 * short range. intToIu(1500, RPM) divides by 0.01 to give 150000, which toShort would reject
	 * as over range.
	 */
	public static int intToIu(int val, short units)
		throws Exception
	{
		int rval = 0;
		double doubleRval = 0;

		try
		{
			// val is promoted to double before the division, so fractional quotients are rounded,
			// not truncated.
			doubleRval = Math.round(val / conversionFactors[units]);

			if ((doubleRval >= (double)Integer.MIN_VALUE) && (doubleRval <= (double)Integer.MAX_VALUE))
			{
			}
			else
			{
				Exception exRange = null;
				if (doubleRval > Integer.MAX_VALUE)
				  exRange = new Exception(Unit.ERR_OVERRANGE);
				else
				  exRange = new Exception(Unit.ERR_UNDERRANGE);
				throw exRange;
			}
		} catch (Exception e)
		{
			// Range errors are recognised by their message text, and every other exception is
			// replaced with ERR_FORMAT.
			if (e.getMessage().compareTo(Unit.ERR_OVERRANGE) == 0 ||
				e.getMessage().compareTo(Unit.ERR_UNDERRANGE) == 0)
			{
			} else
			{
				e = new Exception(Unit.ERR_FORMAT);
			}
            throw e;
		}

		rval = (int)(doubleRval);

		return rval;
	}

	/**
	 * This does the same parsing as toShort but checks the int range, so larger internal values
	 * are accepted. With RPM, "1500" gives 150000.
	 */
	public static int toInt(String val, short units)
		throws Exception
	{
		int iu = 0;
		double doubleIu;

		try
		{
			double d = MyDouble.parseDouble(val);
			if (Double.isNaN(d))
			{
				Exception exRange = null;
				exRange = new Exception(Unit.ERR_INVALID_CHARS);
				throw exRange;
			}

			double conv = conversionFactors[units];
			double result = d / conv;
			double x = Math.round(result);

			// The value is rounded to the nearest whole internal unit. A zero factor set through
			// setConversionFactor would make a positive input infinite, and Math.round would give
			// Long.MAX_VALUE, which is then reported as over range.
			doubleIu = Math.round(MyDouble.parseDouble(val) / conversionFactors[units]);

			if ((doubleIu >= (double)Integer.MIN_VALUE) && (doubleIu <= (double)Integer.MAX_VALUE))
			{
			}
			else
			{
				Exception exRange = null;
				if (doubleIu > Integer.MAX_VALUE)
				  exRange = new Exception(Unit.ERR_OVERRANGE);
				else
				  exRange = new Exception(Unit.ERR_UNDERRANGE);
				throw exRange;
			}
		} catch (Exception e)
		{
			// As in intToIu, only the two range messages pass through and any other exception
			// becomes ERR_FORMAT.
			if (e.getMessage().compareTo(Unit.ERR_OVERRANGE) == 0 ||
				e.getMessage().compareTo(Unit.ERR_UNDERRANGE) == 0)
			{
			} else
			{
				e = new Exception(Unit.ERR_FORMAT);
			}
            throw e;
		}

		iu = (int)(doubleIu);

		return iu;
	}

	/**
	 * This resolves a parameter id to its label in two steps. An id that getUnits does not know
	 * gives unit 0, whose label is the empty string.
	 */
	public static String getUnitsString(short paramId, short desiredState)
	{
		return getUnitsString(getUnits(paramId, desiredState));
	}

	// This function returns the number of decimal places to display for
	// the given units
	public static short getDecimalPlacesForUnits(short units)
	{
		short retVal = 0;

		// Fixed cases return a constant, and cases tied to the public decimalPlaces fields return
		// the current field value. Any id without a case, for example kiloHertz or
		// kilogramCentimeterSquared, falls to the default of 5.
		switch(units)
		{
			case Unit.ampDefault:
			case Unit.lines:
			case Unit.milliVolts:
			case Unit.hertz:
			case Unit.degreesRotational:
			case Unit.RevPerMinNoConversion:
			case Unit.EncoderCountsPerSecond:
			case Unit.milliSeconds:
			case Unit.milliamps:
			case polePairPairs:
			case polePairPoles:
			case degreesCelcius:
			case CountsPerSecPerSec:
			case uStep:
			case ledMilliamps:
				retVal = 0;
				break;

			case Unit.counts:
				retVal = decimalPlacesForCounts;
				break;

			case volts:
			case Unit.ounceMass:
			case Unit.ounceInchesPerAmp:
			case Unit.ounceInches:
			case voltsPeakPerMeterPerSecond:
			case ohms:
			case gainBy100:
			case Unit.ounceInchesPerAmpRMS:
				retVal = 2;
			break;

			// kg·m² gets 8 digits, the most here; its factor 1e-10 makes typical values very
			// small.
			case Unit.kilogramMeterSquared:
				retVal = 8;
				break;

			// poundInchSecSquared and invertEncoderUnitNanometer both get 7 digits.
			case Unit.poundInchSecSquared:
			case invertEncoderUnitNanometer:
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
			case voltsPeakPerInchPerSec:
			case Unit.newtonMetersPerAmpRMS:
			case Unit.poundInchesPerAmpRMS:
			case Unit.newtonsPerAmpRMS:
			case Unit.ouncesPerAmpRMS:
				retVal = 4;
				break;

			case Unit.poundsPerAmp:
			case Unit.poundForce:
			case voltsPeakPerRadPerSec:
			case Unit.footPounds:
			case Unit.footPoundsPerAmp:
			case Unit.poundsPerAmpRMS:
			case Unit.footPoundsPerAmpRMS:
				retVal = 5;
				break;

			case milliMeters:
				retVal = decimalPlacesForMM;
				break;

			case Unit.RPM:
				retVal = decimalPlacesForRpm;
				break;

			case Unit.millimetersPerSecond:
				retVal = decimalPlacesForMMperSec;
				break;

			case analogReferenceVolts:
			case seconds:
			case ledAmps:
				  retVal = 3;
				 break;

			case Unit.amps:
				retVal = decimalPlacesForCurrent;
				break;

			case analogEncoderVoltage:
			case linearEncoderUnitsNanometers:
			case ffScaledPercentage:
				retVal = 1;
				break;

			// The braces around these cases only group the statements and do not change
			// fall-through; each block ends in break.
			case RevPerSecPerSec:
			{
				  retVal = deciamlPlacesForRevPerSecPerSec;

					break;
			}

			case millimetersPerSecPerSec:
			{
							retVal = deciamlPlacesForMMperSecPerSec;
				break;
			}

		case trajectoryRevPerSecPerSec:
			{
				retVal = deciamlPlacesForTracectoryRevPerSecPerSec;
				break;
			}


			case trajectoryMMPerSecPerSec:
			{
				retVal = deciamlPlacesForTracectoryMMPerSecPerSec;
				break;
			}

			case trajectoryRevPerSecCubed:
			{
				retVal = deciamlPlacesForTrajectoryRevPerSecCubed;
				break;
			}

			case trajectoryMMPerSecCubed:
			{
				retVal = deciamlPlacesForTrajectoryMMPerSecCubed;
				break;
			}

			case regenOhms:
				retVal = decimalPlacesForRegenResistance;
				break;

			case secondaryMilliMeters:
				retVal = decimalPlacesForSecondaryMM;
				break;

			case trajectoryRPM:
			{
				retVal = decimalPlacesForTrajectoryRpm;
				break;
			}
			case trajectoryMillimetersPerSecond:
			{
				retVal = decimalPlacesForTrajectoryMMperSec;
				break;
			}

			// Unlisted ids, including the empty-label ids 48 to 55 and the linear-encoder
			// millimetre and micrometre ids, are shown with 5 digits.
			default:
				retVal = 5;
				break;
		}

		return retVal;
	}

	public static String getUnitsString(short units)
	{
		// The unit id is used directly as the array index; it is expected to be between 0 and
		// footPoundsPerAmpRMS.
		return unitStrings[units];
	}


	/**
	 * Returns the display units for the given parameter id
	 */
	public static short getUnits(short id, short desiredState)
	{
		// Parameter ids are grouped by their display unit. Some groups return a fixed unit id, and
		// others return a field set by setupMotorDependantUnits, so their result depends on the
		// motor kind and on call order.
		switch(id)
		{
		// These parameter ids always display in amps, whatever the motor kind.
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
			return Unit.amps;

		// These ids use the motor-type-dependent position unit: uStep for steppers, counts for
		// rotary servos and mm for linear ones.
		case 23:
		case 45:
		case 50:
		case 53:
		case 61:
		case 184:
		case 185:
		case 186:
		case 187:
		case 188:
		case 198:
		case 202:
			return Unit.getPositionUnits(true);

		// These ids follow the current velocity unit, RPM or millimetersPerSecond.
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

		// Only this id depends on desiredState, through getAnalogScaleUnits.
		case 25:
			return getAnalogScaleUnits(desiredState);

		// These ids always display in milliseconds.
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
			return Unit.milliSeconds;

		// These ids follow the acceleration unit, RevPerSecPerSec or millimetersPerSecPerSec.
		case 54:
		case 55:
		case 57:
			return m_accelDecelUnits;

		// These ids use the trajectory velocity id, so they take the trajectory digit-count
		// fields.
		case 59:
		case 195:
		case 196:
		case 203:
			return m_trajectoryVelocityUnits;

		// These ids use the trajectory acceleration unit, trajectoryRevPerSecPerSec or
		// trajectoryMMPerSecPerSec.
		case 60:
		case 197:
		case 204:
		case 205:
		case 207:
			return m_trajectoryAccelDecelUnits;

		case 106:
			return Unit.milliampsPerSecond;

		// This id uses the position unit that ignores rotary versus linear: uStep for steppers and
		// counts otherwise.
		case 169:
			return Unit.getPositionUnits(false);

		// This id follows the trajectory jerk unit, per rev or per mm.
		case 206:
	    	return m_trajectoryJerkUnits;
		}

		// return none by default
		return 0;
	}


	/**
	 * Get unit for analog scale
	 */
	public static short getAnalogScaleUnits(short desiredState)
	{
		// Only 2, 12 and 22 are mapped, to amps, the velocity unit and the non-motor-type position
		// unit. Any other state returns 0, which shows the raw value with no label.
		switch(desiredState)
		{
		case 2:
			return Unit.amps;

		case 12:
			return m_velocityUnits;

		case 22:
			return Unit.getPositionUnits(false);
		}

		return 0;

	}


	/*
	 * gets the user's current preferred velocity units
	 */
	public static short getVelocityUnits()
	{

		// This returns 0 until setupMotorDependantUnits has run.
		return m_velocityUnits;
	}

	 /**
	  * gets the default velocity units for displaying in the trajectory
		page
*/
	public static short getTrajectoryVelocityUnits()
	{

			// This is separate from m_velocityUnits so that trajectory values pick up
			// decimalPlacesForTrajectoryRpm or decimalPlacesForTrajectoryMMperSec.
			return m_trajectoryVelocityUnits;
		}

	public static String getVelocityUnitsString()
	{

		// This returns null until setupMotorDependantUnits has run.
		return m_velocityUnitsString;
	}

	 public static String getTrajectoryVelocityUnitsString()
		{
		// Both motor kinds set the same label as the ordinary velocity string, "rpm" or "mm/s".
		return m_trajectoryVelocityUnitsString;
		}

	/*
	 * gets the user's current preferred acccel/decel units
	 */
	public static short getAccelDecelUnits()
	{
		 return m_accelDecelUnits;
	}

	/**
	 * No string getter exists for this id; its label is unitStrings at the returned index.
	 */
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
		// This returns "rps³" or "mm/s³" after setup, and null before it.
		return  m_trajectoryJerkString;

	}


	/*
	 * gets the user's current preferred acccel/decel units as a string
	 */
	public static String getAccelDecelUnitsString()
	{

		 return m_accelDecelUnitsString;
	}

	/*
	 * gets the user's current preferred position units
	 */
	public static short getPositionUnits(boolean motorTypeDependent)
	{
		// With true, the result depends on both setup flags. With false, it depends only on
		// whether the motor is a stepper.
		if (motorTypeDependent)
		{
			return m_positionUnitsForMotorType;
		} else
			return m_positionUnits;
	}

	/*
	 * gets the user's current preferred position units as a string
	 */
	public static String getPositionUnitsString(boolean motorTypeDependent)
	{
		if (motorTypeDependent)
		{
			// This returns the label that matches the id from getPositionUnits with the same
			// argument.
			return m_positionUnitsStringForMotorType;
		} else
			return m_positionUnitsString;
	}


	public static String getEncoderString()
	{
		// This is label text, not a unit, and it is null before setup.
		return m_encoderString;
	}

	public static String getPoleString()
	{
		return m_poleTypeString;
	}

	public static short getBackEmfUnits()
	{
		// This returns voltsPeakPerThousandRPM or voltsPeakPerMeterPerSecond once setup has run.
		return m_backEmfUnits;
	}

	public static String getBackEmfUnitsString()
	{
		return m_backEmfUnitsString;
	}

	/**
	 * This fills every motor-dependent field in one call and must run before getUnits or any
	 * getter whose value comes from these fields. Calling it again replaces all the choices, so
	 * switching motor kind needs no reset.
	 */
	public static void setupMotorDependantUnits(boolean isRotary, boolean isStepper)
	{
		if (isRotary)
		{
			// For rotary motors, velocity is shown in rpm through the RPM id, with factor 0.01.
			m_velocityUnits = Unit.RPM;
			m_velocityUnitsString = Unit.RPMStr;
			m_trajectoryVelocityUnits = Unit.trajectoryRPM;
			m_trajectoryVelocityUnitsString = Unit.RPMStr;

			// For rotary motors, acceleration and jerk are expressed per revolution.
			m_accelDecelUnits = Unit.RevPerSecPerSec;
			m_trajectoryAccelDecelUnits = Unit.trajectoryRevPerSecPerSec;
			m_accelDecelUnitsString = RevPerSecPerSecStr;

			m_trajectoryJerkUnits =  Unit.trajectoryRevPerSecCubed;
			m_trajectoryJerkString	= Unit.trajectoryRevPerSecCubedStr;

			m_trajectoryVelocityUnits =  Unit.trajectoryRPM;
			m_trajectoryVelocityUnitsString	= Unit.RPMStr;

			// The motor-type-dependent position unit is uStep for a rotary stepper and counts for
			// a rotary servo.
			if (isStepper)
			{

				m_positionUnitsForMotorType = Unit.uStep;
				m_positionUnitsStringForMotorType = Unit.uStepStr;

			}
			else
			{
				m_positionUnitsForMotorType = Unit.counts;
				m_positionUnitsStringForMotorType = Unit.countsStr;
			}

			// For rotary motors, back-EMF is expressed per thousand rpm.
			m_backEmfUnits = Unit.voltsPeakPerThousandRPM;
			m_backEmfUnitsString = voltsPeakPerThousandRPMStr;
			m_encoderString = "Encoder Counts";
			m_poleTypeString = "Poles";
		} else
		{
			// For linear motors, velocity, acceleration and jerk all switch to the millimetre ids.
			m_velocityUnits = Unit.millimetersPerSecond;
			m_trajectoryVelocityUnits = Unit.trajectoryMillimetersPerSecond;
			m_velocityUnitsString = Unit.millimetersPerSecondStr;
			m_trajectoryVelocityUnitsString	= Unit.millimetersPerSecondStr;

			m_accelDecelUnits = Unit.millimetersPerSecPerSec;
			m_trajectoryAccelDecelUnits = Unit.trajectoryMMPerSecPerSec;
			m_accelDecelUnitsString = millimetersPerSecPerSecStr;

		m_trajectoryJerkUnits = Unit.trajectoryMMPerSecCubed;
		m_trajectoryJerkString = Unit.trajectoryMMPerSecCubedStr;


		// For linear motors, back-EMF is expressed per metre per second.
		m_backEmfUnits =  Unit.voltsPeakPerMeterPerSecond;
		m_backEmfUnitsString = voltsPeakPerMeterPerSecondStr;

			m_encoderString = "Encoder Res.";
			m_poleTypeString = "Magnetic Pole Length";

			// Linear steppers still use uStep, while linear servos use millimetres instead of
			// counts.
			if (isStepper)
			{
				m_positionUnitsForMotorType = Unit.uStep;
				m_positionUnitsStringForMotorType = Unit.uStepStr;
			}
			else
			{
				m_positionUnitsForMotorType = Unit.milliMeters;
				m_positionUnitsStringForMotorType = Unit.milliMetersStr;
			}
		}

		// The plain position unit ignores rotary versus linear and depends only on the stepper
		// flag: uStep or counts.
		if (isStepper)
		{
			m_positionUnits = Unit.uStep;
			m_positionUnitsString = Unit.uStepStr;
		}
		else
		{
			m_positionUnits = Unit.counts;
			m_positionUnitsString = Unit.countsStr;
		}
	}

}
