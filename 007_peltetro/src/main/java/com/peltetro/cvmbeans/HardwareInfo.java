/*
 * Maps numeric hardware type codes to board I/O facts: input and output pin counts, the default go
 * input, the axis count, and which output pins are opto or HI/LO inverted. Most lookups take the
 * code as an argument and switch over fixed case lists, falling back to a default for unlisted
 * codes. doesHardwareHaveMoreThan16Inputs, getIOParameter and getHardwareType instead read the
 * static type stored by setHardwareType, which is 0 until that setter runs. Alongside these, it
 * packs and unpacks an axis index in bits 13-15 of a parameter number and offers small text
 * helpers.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;


public class HardwareInfo 
{

	/**
	 * Shared by all callers. It holds the last value passed to setHardwareType and stays 0 until
	 * then, so the methods that read it depend on that call happening first.
	 */
	private static short m_hardwareType;
	 
	/**
	 * Fallbacks used by the count and go-input lookups when a code matches no case: 12 inputs, 4
	 * outputs and go input 10.
	 */
	private final static short DEFAULT_INPUT_COUNT = 12;
	private final static short DEFAULT_OUTPUT_COUNT = 4;
	private final static int DEFAULT_GO_INPUT = 10;
	
	private final static short ACM_INPUT_COUNT = 10;
	private final static short ACM_OUTPUT_COUNT = 2;
	private final static short ACK_INPUT_COUNT = 10;
	private final static short ACK_HW208_OUTPUT_COUNT = 2;
	private final static short ACK_HW20C_OUTPUT_COUNT = 3;
	private final static short ACJ_INPUT_COUNT = 9;
	private final static short ACJ_OUTPUT_COUNT = 4;
	private final static short ACP_OUTPUT_COUNT = 3;
	
	private final static int ACM_GO_INPUT = 4;
	private final static int ACP_ISO_GO_INPUT = 8;
	private final static int THREE_AXIS_GO_INPUT = 11;
	
	private final static short XSJ_INPUT_COUNT = 14;

	private final static short SEM_INPUT_COUNT = 14;
	private final static short SEM_OUTPUT_COUNT = 6;

	private final static short AMP_INPUT_COUNT = 8;
	private final static short AMP_OUTPUT_COUNT = 3;
	private final static int AMP_GO_INPUT = 4;
	
	private final static short AMP_1_INPUT_COUNT = 11;
	private final static short AMP_1_OUTPUT_COUNT = 4;

	private final static short THREE_AXIS_INPUT_COUNT     = 15;
	private final static short THREE_AXIS_OUTPUT_COUNT    = 6;

	private final static short TOLOMATIC_INPUT_COUNT = 13;
	private final static short TOLOMATIC_GO_INPUT = 9;
	
	private final static short PLUS_INPUT_COUNT = 14;

	private final static short AE2_INPUT_COUNT = 20;
	private final static short AE2_OUTPUT_COUNT = 7;

	private final static short XE2_INPUT_COUNT = 22;
	private final static short XE2_OUTPUT_COUNT = 7;
	private final static short BE2_INPUT_COUNT = 18;
	private final static short BE2_OUTPUT_COUNT = 7;
	private final static short SE2_INPUT_COUNT = 26;
	private final static short TE2_INPUT_COUNT = 24;

	private final static short SP4_AXIS_INPUT_COUNT = 25;
	private final static short SP4_OUTPUT_COUNT = 12;
	private final static short SP4_GO_INPUT = 24;

	private final static short M3_INPUT_COUNT = 19;
	private final static short M3_OUTPUT_COUNT = 9;
	private final static short M3_GO_INPUT = 6;

	private final static short XEC_OUTPUT_COUNT = 5;

	private final static short GPM_INPUT_COUNT = 11;
	private final static short GPM_OUTPUT_COUNT = 9;
	private final static short GPM_GO_INPUT = 2;

	private final static short AEV_INPUT_COUNT = 7;
	private final static short AEV_GO_INPUT = 3;
	private final static short AEV_OUTPUT_COUNT = 6;

	private final static short IES_INPUT_COUNT = 1;
	private final static short MINI_DONUT_INPUT_COUNT = 2;
	private final static short IES_GO_INPUT = 0;
	private final static short IES_OUTPUT_COUNT = 2; 

	private final static short NANO_TECH_ARM_INPUT_COUNT = 6;
	private final static short NANO_TECH_ARM_OUTPUT_COUNT = 4;
	private final static int NANO_TECH_ARM_GO_INPUT = 2;

	/**
	 * Equals SP4_OUTPUT_COUNT, the largest value getOutputPinCount can return, so it bounds every
	 * result of that lookup.
	 */
	public final static short MAX_OUTPUT_PIN_COUNT = 12;

	/**
	 * Axis bits sit in bits 13-15, so shifting by AXIS_NUM_SHIFT gives B=1, C=2 and D=3
	 * (0x6000>>13 = 3). PARAM_AXIS_A_BIT (0x1000) lies below the mask, so it decodes as axis 0,
	 * the same as having no axis bits set.
	 */
	public static final short PARAM_AXIS_A_BIT = 0x1000;
	public static final short PARAM_AXIS_B_BIT = 0x2000;
	public static final short PARAM_AXIS_C_BIT = 0x4000;
	public static final short PARAM_AXIS_D_BIT = 0x6000;
	public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xe000;
	public static final short AXIS_NUM_SHIFT = 13;

	/**
	 * Indexed by the axis number from getAxisNumber: entry 0 means no axis bits and entries 1-3
	 * are the B, C and D bits, so bitMaskArray[n] equals getShiftedAxisNumber(n) for n in 0..3.
	 */
	public static short bitMaskArray [] = {
		(short)0x0000,
		(short)PARAM_AXIS_B_BIT,
		(short)PARAM_AXIS_C_BIT,
		(short)PARAM_AXIS_D_BIT
	};

	/**
	 * Uses the same 0..3 order as bitMaskArray, and index 0 gives an empty label.
	 */
	public static String AxisLabelArray [] = {
		"",
		"Axis_B",
		"Axis_C",
		"Axis_D"
	};

	/**
	 * Display names also follow the 0..3 order, but here index 0 is named Axis A rather than left
	 * empty.
	 */
	public static String axisNamesArray [] = {
		"Axis A",
		"Axis B",
		"Axis C",
		"Axis D"
	};






	/**
	 * Returns four spaces per level; pad(2) gives eight spaces, and a num of 0 or less gives an
	 * empty string because the loop never runs.
	 */
	public static String pad(int num)
	{
		String spaces = "";
		for (int i = 1; i <= num; i++)
		{
			spaces += "    ";
		}
		return spaces;
	}
	
	// Extracts the axis index encoded in the upper bits of a parameter number
	public static short getAxisNumber(int bigNum)
	{
		// The short mask widens to int as 0xFFFFE000, so the AND keeps bit 13 and above, and the
		// cast back to short leaves only bits 13-15. For example, 0x4123 becomes 0x4000, which
		// then shifts down to 2 (axis C).
		short smallAxisNumber = (short)(bigNum & PARAM_AXIS_NUM_BIT_MASK);
		smallAxisNumber = (short)(smallAxisNumber >> AXIS_NUM_SHIFT);
		if (smallAxisNumber > 3)
			smallAxisNumber = 0;
		return (smallAxisNumber);
	}

	public static short getShiftedAxisNumber(short smallAxis)
	{
		// Inverse of getAxisNumber: 2 << 13 gives 0x4000, which is PARAM_AXIS_C_BIT. Inputs 0..3
		// stay within positive short range (3 << 13 = 0x6000).
		smallAxis = (short)(smallAxis << AXIS_NUM_SHIFT);
		return smallAxis;
	}

	/**
	 * The first string starts with U+03BC (Greek small mu) and the second with U+00B5 (micro
	 * sign); they look alike but compare unequal.
	 */
	public static String uStepsUnicodeString = "\u03bcSteps";
	public static String uStepsAsciiString = "\u00b5Steps";

	/**
	 * Only an exact match of the Greek-mu string is swapped for the micro-sign form; every other
	 * string comes back unchanged, and a null argument throws NullPointerException at compareTo.
	 */
	public static String changeIfUstepUnitsString(String unicodeString)
	{
		String units = unicodeString;
		if (units.compareTo(uStepsUnicodeString) == 0)
			units = uStepsAsciiString;
		return units;
	}

	public static void setHardwareType(final short hwType)
	{
		m_hardwareType = hwType;
	}

	public static boolean doesHardwareHaveMoreThan16Inputs()
	{
		// Reads the stored type rather than an argument. This case list is exactly the set of
		// codes for which getInputPinCount returns more than 16 (18 to 26), so the two lists must
		// be changed together.
		switch (m_hardwareType) {
			case 4176 :
			case 4192 :
			case 4240 :
			case 4256 :
			case 4272 :
			case 4280 :
			case 4281 :
			case 4282 :
			case 4288 :
			case 4296 :
			case 4304 :
			case 4312 :
			case 4320 :
			case 4328 :
			case 4336 :
			case 4352 :
			case 4432 :
			case 4464 :
			case 4496 :
			case 4560 :
			case 4576 :
			case 4592 :
			case 4608 :
				return true;
			default :
				return false;
		}
	}
	
	public static short getHardwareType()
	{
		return m_hardwareType;
	}

	public static short getIOParameter()
	{
		// Returns 348 when AmplifierConstants classifies the stored type as Plus or ARM, otherwise
		// 166.
		return (
		(AmplifierConstants.isAmpTypePlus(m_hardwareType) || 
		 (AmplifierConstants.isAmpTypeARM(m_hardwareType))) ? (short)348 : (short)166);
	}
	
	public static short getNumberOfAxis(final short hwType)
	{
		// Unlisted codes count as single-axis. The codes returning more than 1 are the
		// doesHardwareHaveMoreThan16Inputs set plus 945, which has 3 axes but only 15 inputs.
		short retVal = 1;
	    switch (hwType) 
	    {
			case 945:
			case 4560:
			case 4576:
				retVal = 3;
				break;
			case 4176:
			case 4192:
			case 4240:
			case 4256:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4288:
			case 4296:
			case 4304:
			case 4312:
			case 4320:
			case 4328:
			case 4336:
			case 4352:
			case 4464:
				retVal = 2;
				break;
			case 4432:
			case 4496:
			case 4592:
			case 4608:
				retVal = 4;
				break;
	    }

	    return retVal;
	}	
	
	/**
	 * Looks up the passed code and ignores the stored type. Group boundaries here differ from
	 * getDefaultGoInput and getOutputPinCount: for example, 4528-4552 get 11 inputs here but go
	 * input 9 and 5 outputs there, so each table needs its own edit.
	 */
	public static short getInputPinCount(final short hwType)
	{
		// The initial value and the default branch both yield 12, so any unlisted code, including
		// 0, gets 12 inputs; 4560, for example, gives M3_INPUT_COUNT, which is 19.
		short retVal = DEFAULT_INPUT_COUNT;

		switch (hwType) 
		{
			case 512:
			case 520:
			case 524:
			case 531:
			case 933:
			case 992:
			case 1008:
			case 8384:
				retVal = ACM_INPUT_COUNT; break;

			case 521:
			case 527:
			case 528:
			case 529:
			case 864:
			case 8368:
				retVal = ACJ_INPUT_COUNT; break;

			case 530:
			case 880:
				retVal = ACK_INPUT_COUNT; break;

			case 784:
			case 788:
			case 832:
				retVal = SEM_INPUT_COUNT; break;

			case 896:
			case 897:
			case 912:
				retVal = AMP_INPUT_COUNT; break;

			case 913:
			case 914:
			case 4144:
			case 4145:
			case 4160:
			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4480:
			case 4512:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 4656:
				retVal = AMP_1_INPUT_COUNT; break;

			case 945:
				retVal = THREE_AXIS_INPUT_COUNT; break;

			case 960:
				retVal = TOLOMATIC_INPUT_COUNT; break;

			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
				retVal = PLUS_INPUT_COUNT; break;

			case 4176:
			case 4192:
				retVal = AE2_INPUT_COUNT; break;

			case 4208:
			case 4224:
			case 4640:
				retVal = XSJ_INPUT_COUNT; break;

			case 4240:
			case 4256:
				retVal = SE2_INPUT_COUNT; break;

			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
			case 4464:
				retVal = XE2_INPUT_COUNT; break;

			case 4288:
			case 4296:
			case 4320:
			case 4328:
				retVal = BE2_INPUT_COUNT; break;

			case 4336:
			case 4352:
				retVal = TE2_INPUT_COUNT; break;

			case 4432:
			case 4496:
			case 4592:
			case 4608:
				retVal = SP4_AXIS_INPUT_COUNT; break;

			case 4560:
			case 4576:
				retVal = M3_INPUT_COUNT; break;

			case 4672:
			case 4680:
			case 4688:
			case 4696:
				retVal = GPM_INPUT_COUNT; break;

			case 4704:
			case 4720:
			case 4736:
			case 4800:
				retVal = AEV_INPUT_COUNT; break;

			case 8272:
				retVal = IES_INPUT_COUNT; break;

			case 8304:
			case 8320:
				retVal = NANO_TECH_ARM_INPUT_COUNT; break;

			case 8336:
			case 8352:
				retVal = MINI_DONUT_INPUT_COUNT; break;

			default:
				retVal = DEFAULT_INPUT_COUNT;
		}

		return (retVal);
	}       
	
	/**
	 * Unlisted codes get input 10. The groups here do not mirror the input table: 530 and 880
	 * share go input 4 with the ACM group even though they count ACK inputs, and 8272, 8336 and
	 * 8352 get 0.
	 */
	public static int getDefaultGoInput(final short hwType)
	{
		int retVal = DEFAULT_GO_INPUT;

		switch (hwType) 
		{
		case 512:
		case 520:
		case 524:
		case 530:
		case 531:
		case 880:
		case 933:
		case 992:
		case 1008:
		case 8384:
			retVal = ACM_GO_INPUT; break;

		case 521:
		case 527:
		case 528:
		case 529:
		case 864:
		case 8368:
			retVal = ACP_ISO_GO_INPUT; break;

		case 896:
		case 897:
		case 912:
		case 913:
		case 914:
			retVal = AMP_GO_INPUT; break;

		case 945:
			retVal = THREE_AXIS_GO_INPUT; break;

		case 960:
		case 4528:
		case 4529:
		case 4530:
		case 4536:
		case 4537:
		case 4544:
		case 4545:
		case 4546:
		case 4552:
			retVal = TOLOMATIC_GO_INPUT; break;

		case 4432:
		case 4496:
		case 4592:
		case 4608:
			retVal = SP4_GO_INPUT; break;

		case 4560:
		case 4576:
			retVal = M3_GO_INPUT; break;

		case 4672:
		case 4680:
		case 4688:
		case 4696:
			retVal = GPM_GO_INPUT; break;

		case 4704:
		case 4720:
		case 4736:
		case 4800:
			retVal = AEV_GO_INPUT; break;

		case 8272:
		case 8336:
		case 8352:
			retVal = IES_GO_INPUT; break;

		case 8304:
		case 8320:
			retVal = NANO_TECH_ARM_GO_INPUT; break;
		}
		return retVal;
	}

	/**
	 * Unlisted codes get 4 outputs. Several groups reuse another family's constant: 945,
	 * 4096-4160, 4512 and 4656 return THREE_AXIS_OUTPUT_COUNT (6), 4336 and 4352 return AE2's 7,
	 * and 515, 522, 523, 928, 929 and 976 use a literal 3.
	 */
	public static short getOutputPinCount(short hwType)
	{
		short retVal = DEFAULT_OUTPUT_COUNT;

		switch (hwType) 
		{
			case 512:
			case 527:
			case 531:
			case 992:
			case 8384:
				retVal = ACM_OUTPUT_COUNT; break;

			case 515:
			case 522:
			case 523:
			case 928:
			case 929:
			case 976:
				retVal = 3; break;

			case 520:
				retVal = ACK_HW208_OUTPUT_COUNT; break;

			case 521:
			case 528:
			case 529:
			case 864:
			case 8368:
				retVal = ACJ_OUTPUT_COUNT; break;

			case 524:
			case 530:
			case 1008:
				retVal = ACK_HW20C_OUTPUT_COUNT; break;

			case 880:
			case 896:
			case 897:
			case 912:
				retVal = AMP_OUTPUT_COUNT; break;

			case 913:
			case 914:
				retVal = AMP_1_OUTPUT_COUNT; break;

			case 945:
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
			case 4144:
			case 4145:
			case 4160:
			case 4512:
			case 4656:
				retVal = THREE_AXIS_OUTPUT_COUNT; break;

			case 4176:
			case 4192:
			case 4240:
			case 4256:
			case 4336:
			case 4352:
				retVal = AE2_OUTPUT_COUNT; break;

			case 4208:
			case 4224:
			case 4640:
				retVal = SEM_OUTPUT_COUNT; break;

			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
			case 4464:
				retVal = XE2_OUTPUT_COUNT; break;

			case 4288:
			case 4296:
			case 4320:
			case 4328:
				retVal = BE2_OUTPUT_COUNT; break;

			case 4432:
			case 4496:
			case 4592:
			case 4608:
				retVal = SP4_OUTPUT_COUNT; break;

			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
				retVal = XEC_OUTPUT_COUNT; break;

			case 4560:
			case 4576:
				retVal = M3_OUTPUT_COUNT; break;

			case 4672:
			case 4680:
			case 4688:
			case 4696:
				retVal = GPM_OUTPUT_COUNT; break;

			case 4704:
			case 4720:
			case 4736:
			case 4800:
				retVal = AEV_OUTPUT_COUNT; break;

			case 8272:
			case 8336:
			case 8352:
				retVal = IES_OUTPUT_COUNT; break;

			case 8304:
			case 8320:
				retVal = NANO_TECH_ARM_OUTPUT_COUNT; break;
		}
		return retVal;
	}

	/**
	 * True only for 784 and 788; every other code, including unknown ones, gives false.
	 */
	public static boolean isDifferentialInputsAvailable(final short hwType)
	{
		boolean retVal = false;

		switch (hwType) 
		{
		case 784:
		case 788:
			retVal = true;
		break;
		default:
			retVal = false;
		}
		return retVal;
	}

	/**
	 * pinNum is not compared with getOutputPinCount, so a rule such as "all but 5 and 6" also
	 * answers true for pins past a board's count, and unlisted types give false for every pin. For
	 * example, type 4272 gives false for pin 5 and true for pin 0, while type 960 is opto only on
	 * pins 0 and 1.
	 */
	public static boolean isOutPutPinOpto(short hwType, short pinNum)
	{
		boolean retVal = false;

		switch (hwType) 
		{
		case 960:
				retVal = (0 == pinNum || 1 == pinNum) ? true : false;  
				break;

			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
					retVal = (3 == pinNum || 4 == pinNum) ? true : false;  
					break;

			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4288:
			case 4296:
			case 4304:
			case 4312:
			case 4320:
			case 4328:
			case 4336:
			case 4352:
			case 4464:
					retVal = (5 != pinNum && 6 != pinNum) ? true : false;  
					break;

			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4480:
					// In this group every pin except 3 counts as opto.
					retVal = (3 == pinNum) ? false : true;  
					break;

			case 4672:
			case 4680:
			case 4688:
			case 4696:
				retVal = isGPMoutputOpto(pinNum); break;
		}
		return retVal;
	}


 /**
  * Pins 4 to 8 are not opto; any other number, including negatives or pins past 8, returns true.
  */
 public static boolean isGPMoutputOpto(short pinNum)
{
                  boolean retVal = true;

                  switch (pinNum) {
						case 4 :
						case 5 :
						case 6 :
						case 7 :
						case 8 :
                                                retVal = false;
                                                break;
                  }
                  return retVal;
}

	/**
	 * Unlisted types give false. The first group inverts only pin 2, and the second inverts pins 2
	 * through 5.
	 */
	public static boolean isOutPutHILOInverted(short hwType, short pinNum)
	{
		boolean retVal = false;

		switch (hwType) 
		{
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
					retVal = (2 == pinNum) ? true : false;  
					break;

			case 4145:
			case 4160:
			case 4512:
			case 4656:
				retVal = (2 == pinNum || 3 == pinNum || 4 == pinNum || 5 == pinNum) ? true : false;  
				break;
		}
		return retVal;
	}
}
