package com.peltetro.cvmbeans;

/**
 * HardwareInfo is a central defenition of various pin-out information for
 * specified hardware types.
 */
public class HardwareInfo {
	/**
	 * Shared by the whole process, so only one hardware type is active at a time. It is 0 until
	 * setHardwareType is called.
	 */
	private static short m_hardwareType;
	private static final short DEFAULT_INPUT_COUNT = 12;  //default number of input pins on the hardware
	private static final short DEFAULT_OUTPUT_COUNT = 4;  //default number of output pins on the hardware
	private static final int DEFAULT_GO_INPUT = 10;       //default virtual input used as a GO trigger

	private static final short ACM_INPUT_COUNT = 10;      //number of input pins on an ACM
	private static final short ACM_OUTPUT_COUNT = 2;      //number of output pins on an ACM

	private static final short ACK_INPUT_COUNT = 10;      //number of input pins on an ACK
	private static final short ACK_HW208_OUTPUT_COUNT = 2;   //number of output pins on an ACK
	private static final short ACK_HW20C_OUTPUT_COUNT = 3;   //number of output pins on an ACK

	private static final short ACJ_INPUT_COUNT = 9;       //number of input pins on an ACJ hardware
	private static final short ACJ_OUTPUT_COUNT = 4;      //number of output pins on an ACJ hardware
	private static final short ACP_OUTPUT_COUNT = 3;      //number of output pins on an ACP hardware

	private static final int ACM_GO_INPUT = 4;       //the one and only GO trigger
	private static final int ACP_ISO_GO_INPUT = 8;     //GO input for iso ViPA
	private static final int THREE_AXIS_GO_INPUT = 11;     //GO input on 3 axis

	private static final short XSJ_INPUT_COUNT = 14;          //number of input pins on an XSJ
	private static final short SEM_INPUT_COUNT = 14;          //number of input pins on an SEM
	private static final short SEM_OUTPUT_COUNT = 6;          //number of output pins on an SEM
	private static final short AMP_INPUT_COUNT = 8;          //number of input pins on an AMP
	private static final short AMP_OUTPUT_COUNT = 3;         //number of output pins on an AMP
	private static final int AMP_GO_INPUT = 4;             //the one and only GO trigger

	private static final short AMP_1_INPUT_COUNT = 11;        //number of input pins on an CAN AMP
	private static final short AMP_1_OUTPUT_COUNT = 4;        //number of output pins on an CAN AMP

	private static final short THREE_AXIS_INPUT_COUNT = 15;        //number of input pins on 3 axis
	private static final short THREE_AXIS_OUTPUT_COUNT = 6;        //number of output pins on 3 axis

	private static final short TOLOMATIC_INPUT_COUNT = 13;  //number of input pins on tolomatic
	private static final short TOLOMATIC_GO_INPUT = 9;             //the one and only GO trigger

	private static final short PLUS_INPUT_COUNT = 14;          //number of input pins on an EPLUS
	private static final short AE2_INPUT_COUNT = 20;      //number of input pins on an AE2
	private static final short AE2_OUTPUT_COUNT = 7;      //number of output pins on an AE2

	private static final short XE2_INPUT_COUNT = 22;   //number of input pins on an XE2
	private static final short XE2_OUTPUT_COUNT = 7;
	private static final short BE2_INPUT_COUNT = 18;   //number of input pins on a BE2
	private static final short BE2_OUTPUT_COUNT = 7;
	private static final short SE2_INPUT_COUNT = 26;   //number of input pins on an SE2
	private static final short TE2_INPUT_COUNT = 24;      //number of input pins on a TE2
	private static final short SP4_AXIS_INPUT_COUNT = 25;
	private static final short SP4_OUTPUT_COUNT = 12;
	private static final short SP4_GO_INPUT = 24;

	private static final short M3_INPUT_COUNT = 19;
	private static final short M3_OUTPUT_COUNT = 9;
	private static final short M3_GO_INPUT = 6;

	private static final short GPM_INPUT_COUNT = 11;
	private static final short GPM_OUTPUT_COUNT = 9;
	private static final short GPM_GO_INPUT = 2;

	// axis number bits carried in the upper bits of a parameter number
	public static final short PARAM_AXIS_A_BIT = 4096;
	public static final short PARAM_AXIS_B_BIT = 8192;
	public static final short PARAM_AXIS_C_BIT = 16384;
	public static final short PARAM_AXIS_D_BIT = 24576;
	/**
	 * As a short, -8192 is 0xE000, which selects bits 13 to 15. AXIS_NUM_SHIFT then moves those
	 * bits down to the low end.
	 */
	public static final short PARAM_AXIS_NUM_BIT_MASK = -8192;
	public static final short AXIS_NUM_SHIFT = 13;

	public static void setHardwareType(short hwType) {
		m_hardwareType = hwType;
	}

	/**
	 * Reads the type stored by setHardwareType rather than taking a parameter. The list is exactly
	 * the types for which getInputPinCount returns more than 16. A type added there with over 16
	 * inputs must be added here too.
	 */
	public static boolean doesHardwareHaveMoreThan16Inputs() {
		switch (m_hardwareType) {
		case 0x1050:
		case 0x1060:
		case 0x1090:
		case 0x10A0:
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10C0:
		case 0x10C8:
		case 0x10D0:
		case 0x10D8:
		case 0x10E0:
		case 0x10E8:
		case 0x10F0:
		case 0x1100:
		case 0x1150:
		case 0x1170:
		case 0x1190:
		case 0x11D0:
		case 0x11E0:
		case 0x11F0:
		case 0x1200:
			return true;
		}
		return false;
	}

	public static short getHardwareType() {
		return m_hardwareType;
	}

	/**
	 * Also reads the stored type. It covers every type in doesHardwareHaveMoreThan16Inputs plus
	 * the four types that getInputPinCount maps to GPM_INPUT_COUNT. All other types, including the
	 * unset value 0, get 0x00A6.
	 */
	public static short getIOParameter() {
		switch (m_hardwareType) {
		case 0x1050:
		case 0x1060:
		case 0x1090:
		case 0x10A0:
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10C0:
		case 0x10C8:
		case 0x10D0:
		case 0x10D8:
		case 0x10E0:
		case 0x10E8:
		case 0x10F0:
		case 0x1100:
		case 0x1150:
		case 0x1170:
		case 0x1190:
		case 0x11D0:
		case 0x11E0:
		case 0x11F0:
		case 0x1200:
		case 0x1240:
		case 0x1248:
		case 0x1250:
		case 0x1258:
			return 0x015C;
		}
		return 0x00A6;
	}

	/**
	 * Types not listed count as single axis, so no code returns 0. The result bounds the valid
	 * indices into bitMaskArray, AxisLabelArray and axisNamesArray, which hold four axes at most.
	 */
	public static short getNumberOfAxis(short hwType) {

		switch (hwType) {
		case 0x03B1:
		case 0x11D0:
		case 0x11E0: return 3;

		case 0x1050:
		case 0x1060:
		case 0x1090:
		case 0x10A0:
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10C0:
		case 0x10C8:
		case 0x10D0:
		case 0x10D8:
		case 0x10E0:
		case 0x10E8:
		case 0x10F0:
		case 0x1100:
		case 0x1170: return 2;

		case 0x1150:
		case 0x1190:
		case 0x11F0:
		case 0x1200: return 4;

		}
		return 1;
	}

	/**
	 * Unknown types fall back to DEFAULT_INPUT_COUNT rather than failing. getDefaultGoInput and
	 * getOutputPinCount fall back to their own defaults in the same way.
	 */
	public static short getInputPinCount(short hwType) {

		switch (hwType) {
		case 0x0200:
		case 0x0208:
		case 0x020C:
		case 0x0213:
		case 0x03A5:
		case 0x03E0:
		case 0x03F0:
			return ACM_INPUT_COUNT;
		case 0x0209:
		case 0x020F:
		case 0x0210:
		case 0x0211:
		case 0x0360:
			return ACJ_INPUT_COUNT;
		case 0x0212:
		case 0x0370:
			return ACK_INPUT_COUNT;
		case 0x0310:
		case 0x0314:
		case 0x0340:
			return XSJ_INPUT_COUNT;
		case 0x0380:
		case 0x0381:
		case 0x0390:
			return AMP_INPUT_COUNT;
		case 0x0391:
		case 0x0392:
		case 0x1030:
		case 0x1031:
		case 0x1040:
		case 0x1110:
		case 0x1118:
		case 0x1120:
		case 0x1128:
		case 0x1130:
		case 0x1180:
		case 0x11A0:
		case 0x1230:
			return AMP_1_INPUT_COUNT;
		case 0x03B1:
			return THREE_AXIS_INPUT_COUNT;
		case 0x03C0:
			return TOLOMATIC_INPUT_COUNT;
		case 0x1000:
		case 0x1001:
		case 0x1008:
		case 0x1009:
		case 0x1010:
		case 0x1018:
		case 0x1020:
		case 0x1028:
			return PLUS_INPUT_COUNT;
		case 0x1050:
		case 0x1060:
			return AE2_INPUT_COUNT;
		case 0x1070:
		case 0x1080:
		case 0x1220:
			return PLUS_INPUT_COUNT;
		case 0x1090:
		case 0x10A0:
			return SE2_INPUT_COUNT;
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10D0:
		case 0x10D8:
		case 0x1170:
			return XE2_INPUT_COUNT;
		case 0x10C0:
		case 0x10C8:
		case 0x10E0:
		case 0x10E8:
			return BE2_INPUT_COUNT;
		case 0x10F0:
		case 0x1100:
			return TE2_INPUT_COUNT;
		case 0x1150:
		case 0x1190:
		case 0x11F0:
		case 0x1200:
			return SP4_AXIS_INPUT_COUNT;

		case 0x11D0:
		case 0x11E0:
			return M3_INPUT_COUNT;

		case 0x1240:
		case 0x1248:
		case 0x1250:
		case 0x1258:
			return GPM_INPUT_COUNT;

		default:
			return DEFAULT_INPUT_COUNT;
		}
	}

	/**
	 * Method in charge of getting the default GO input.  Each
	 * hardware type will have one non-limit input that can be
	 * used to trigger a home script.  This is generally used
	 * by only homing script, but can be used by other scripting
	 * overrides.
	 *
	 * @param hwType <code>short<code> representing the hardware type.
	 * @return <code>int<code> wrapper representing and index to
	 * the default GO input pin number.
	 *
	 */
	public static int getDefaultGoInput(short hwType) {
		switch (hwType) {
		case 0x0200:
		case 0x0208:
		case 0x020C:
		case 0x0212:
		case 0x0213:
		case 0x0370:
		case 0x03A5:
		case 0x03E0:
		case 0x03F0:
			return ACM_GO_INPUT;
		case 0x0209:
		case 0x020F:
		case 0x0210:
		case 0x0211:
		case 0x0360:
			return ACP_ISO_GO_INPUT;
		case 0x0380:
		case 0x0381:
		case 0x0390:
		case 0x0391:
		case 0x0392:
			return AMP_GO_INPUT;
		case 0x03B1:
			return THREE_AXIS_GO_INPUT;
		case 0x03C0:
			return TOLOMATIC_GO_INPUT;
		case 0x1150:
		case 0x1190:
		case 0x11F0:
		case 0x1200:
			return SP4_GO_INPUT;
		case 0x11D0:
		case 0x11E0:
			return M3_GO_INPUT;
		case 0x1240:
		case 0x1248:
		case 0x1250:
		case 0x1258:
			return GPM_GO_INPUT;
		default:
			return DEFAULT_GO_INPUT;
		}
	}

	public static short getOutputPinCount(short hwType) {
		switch (hwType) {
		case 0x0200:
		case 0x020F:
		case 0x0213:
		case 0x03E0:
			return ACM_OUTPUT_COUNT;
		case 0x0203:
		case 0x020A:
		case 0x020B:
		case 0x03A0:
		case 0x03A1:
		case 0x03D0:
			return ACP_OUTPUT_COUNT;
		case 0x0208:
			return ACK_HW208_OUTPUT_COUNT;
		case 0x0209:
		case 0x0210:
		case 0x0211:
		case 0x0360:
			return ACJ_OUTPUT_COUNT;
		case 0x020C:
		case 0x0212:
		case 0x03F0:
			return ACK_HW20C_OUTPUT_COUNT;
		case 0x0370:
		case 0x0380:
		case 0x0381:
		case 0x0390:
			return AMP_OUTPUT_COUNT;
		case 0x0391:
		case 0x0392:
			return AMP_1_OUTPUT_COUNT;
		case 0x03B1:
		case 0x1000:
		case 0x1001:
		case 0x1008:
		case 0x1009:
		case 0x1010:
		case 0x1018:
		case 0x1020:
		case 0x1028:
		case 0x1030:
		case 0x1031:
		case 0x1040:
		case 0x11A0:
		case 0x1230:
			return THREE_AXIS_OUTPUT_COUNT;

		case 0x1050:
		case 0x1060:
		case 0x1090:
		case 0x10A0:
		case 0x10F0:
		case 0x1100:
			return AE2_OUTPUT_COUNT;
		case 0x1070:
		case 0x1080:
		case 0x1220:
			// This is the same count as THREE_AXIS_OUTPUT_COUNT but written as a literal. Changing
			// that constant leaves these types unchanged.
			return 6;
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10D0:
		case 0x10D8:
		case 0x1170:
			return XE2_OUTPUT_COUNT;
		case 0x10C0:
		case 0x10C8:
		case 0x10E0:
		case 0x10E8:
			return BE2_OUTPUT_COUNT;
		case 0x1150:
		case 0x1190:
		case 0x11F0:
		case 0x1200:
			return SP4_OUTPUT_COUNT;
		case 0x11D0:
		case 0x11E0:
			return M3_OUTPUT_COUNT;
		case 0x1240:
		case 0x1248:
		case 0x1250:
		case 0x1258:
			return GPM_OUTPUT_COUNT;
		default:
			return DEFAULT_OUTPUT_COUNT;
		}
	}

	public static boolean isDifferentialInputsAvailable(short hwType) {
		switch (hwType) {
		case 0x0310:
		case 0x0314:
			return true;
		default:
			return false;
		}
	}


	/**
	 * Used to determine whether or not a given output is optically isolated or not
	 * @param hwType is the product code for the hardware being queried
	 * @param pinNum is the pin number that is currently being queried
	 * @return Boolean value true if the pin is optically isolated
	 */
	public static boolean isOutPutPinOpto(short hwType, short pinNum) {
		// Unknown types report no opto outputs. Some groups below list their opto pins, while
		// others list their non-opto pins. For the latter, a pin number outside the hardware's
		// range returns true.
		switch (hwType) {
		case 0x03C0:
			if (pinNum == 0 || pinNum == 1)
				return true;
			else
				return false;
		case 0x1000:
		case 0x1001:
		case 0x1008:
		case 0x1009:
		case 0x1010:
		case 0x1018:
		case 0x1020:
		case 0x1028:
			if (pinNum == 3 || pinNum == 4)
				return true;
			else
				return false;
		case 0x10B0:
		case 0x10B8:
		case 0x10B9:
		case 0x10BA:
		case 0x10C0:
		case 0x10C8:
		case 0x10D0:
		case 0x10D8:
		case 0x10E0:
		case 0x10E8:
		case 0x10F0:
		case 0x1100:
		case 0x1170:
			if (pinNum == 5 || pinNum == 6)
				return false;
			else
				return true;
		case 0x1110:
		case 0x1118:
		case 0x1120:
		case 0x1128:
		case 0x1130:
		case 0x1180:
			if (pinNum == 3)
				return false;
			else
				return true;
		case 0x1240:
		case 0x1248:
		case 0x1250:
		case 0x1258:
			return isGPMoutputOpto(pinNum);
		default:
			return false;
		}
	}

	/**
	 * Any pin other than 4 to 8 is reported as opto, including pins beyond GPM_OUTPUT_COUNT.
	 */
	public static boolean isGPMoutputOpto(short pinNum) {
		switch (pinNum) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			return false;
		default:
			return true;
		}
	}

	//Used to determine whether or not an output pin's logic sense is inverted or not
	public static boolean isOutPutHILOInverted(short hwType, short pinNum) {
		// Unknown types and unlisted pins report a non-inverted output.
		switch (hwType) {
		case 0x1000:
		case 0x1001:
		case 0x1008:
		case 0x1009:
		case 0x1010:
		case 0x1018:
		case 0x1020:
		case 0x1028:
			if (pinNum == 2)
				return true;
			else
				return false;
		case 0x1031:
		case 0x1040:
		case 0x11A0:
		case 0x1230:
		// Every branch of the inner switch returns, so control never falls through to the outer
		// default.
		switch(pinNum) {
		case 2:
		case 3:
		case 4:
		case 5:
			return true;
		default:
			return false;
		}
		default:
			return false;
		}
	}

  /**
   * Indexed by axis number as returned by getAxisNumber. Entry 0 is 0, so axis A adds no bits to a
   * parameter number. Entries 1 to 3 equal getShiftedAxisNumber of the same index.
   */
  public static short[] bitMaskArray = {
    (short)0,
    PARAM_AXIS_B_BIT,
    PARAM_AXIS_C_BIT,
    PARAM_AXIS_D_BIT
  };

  /**
   * Uses the same indexing as bitMaskArray. Axis A's label is empty, matching its zero bit mask.
   */
  public static String[] AxisLabelArray = {
    "",
    "Axis_B",
    "Axis_C",
    "Axis_D"
  };

  public static String[] axisNamesArray = {
    "Axis A",
    "Axis B",
    "Axis C",
    "Axis D"
  };


  /**
   * Adds four spaces per level, so pad(2) gives eight spaces. Zero or a negative count gives an
   * empty string.
   */
  public static String pad(int num) {
    String spaces = "";
    for(int i = 1; i <= num; i++) {
      spaces = ( spaces + "    ");
    }
    return spaces;
  }

  /**
   * Takes the axis index from bits 13 to 15 of a parameter number. For 0x4005 the mask leaves
   * 0x4000 and the shift gives 2. For 24576 plus any low bits it gives 3.
   */
  public static short getAxisNumber(int bigNum) {
    short smallAxisNumber = (short)(bigNum & PARAM_AXIS_NUM_BIT_MASK);
    smallAxisNumber >>= AXIS_NUM_SHIFT;
    if (smallAxisNumber > 3) {
      smallAxisNumber = 0;
    }
    return smallAxisNumber;
  }

  /**
   * Reverses getAxisNumber for indices 0 to 3. Index 2 shifts to 16384 (PARAM_AXIS_C_BIT) and
   * index 3 to 24576 (PARAM_AXIS_D_BIT). Only 0 to 3 land on the axis constants.
   */
  public static short getShiftedAxisNumber(short smallAxis) {
    smallAxis <<= AXIS_NUM_SHIFT;
    return smallAxis;
  }


	public static String uStepsUnicodeString = "\u03BCSteps";
	public static String uStepsAsciiString = "\u00B5Steps";

	/**
	 * Maps the Greek small mu spelling of microsteps to the micro sign spelling. The match is
	 * exact and case-sensitive, and any other string is returned unchanged. The argument must not
	 * be null, since compareTo is called on it.
	 */
	public static String changeIfUstepUnitsString( String unicodeString) {
		String units = unicodeString;
		if(units.compareTo(uStepsUnicodeString) == 0) {
			units = uStepsAsciiString;
		}
		return units;
	}



}
