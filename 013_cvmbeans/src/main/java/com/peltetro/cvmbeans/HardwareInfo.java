/*
 * Maps numeric hardware type codes to fixed I/O facts (input and output pin counts, default GO
 * input, axis count, and which output pins are opto or HI/LO inverted), and holds helpers that
 * pack an axis number into the top bits of a parameter number. All state is static:
 * setHardwareType stores one code that doesHardwareHaveMoreThan16Inputs and getIOParameter read,
 * so it must be called before them, while the other lookups take the code as an argument. Each
 * lookup is a switch whose default branch covers unknown codes. The remaining helpers format text:
 * indentation padding and swapping a micro-step unit label.
 */
package com.peltetro.cvmbeans;

public class HardwareInfo {
	
	/**
	 * Shared by every caller of the class; until setHardwareType runs it holds 0, which matches no
	 * case, so the two readers return false and 0xa6.
	 */
	private static short m_hardwareType;
	
	/**
	 * Fallbacks returned by the lookup methods for any code missing from their switches, e.g.
	 * getInputPinCount(0) gives 12.
	 */
	private static final short DEFAULT_INPUT_COUNT = 12;
	private static final short DEFAULT_OUTPUT_COUNT = 4;
	private static final int DEFAULT_GO_INPUT = 10;
	
	/**
	 * Per-family counts. Several are returned for codes from other families (AMP_OUTPUT_COUNT
	 * serves both 515 and 880), so editing one constant changes every case that returns it.
	 */
	private static final short ACM_INPUT_COUNT = 10;
	private static final short ACM_OUTPUT_COUNT = 2;
	
	private static final short ACK_INPUT_COUNT = 10;
	private static final short ACK_HW208_OUTPUT_COUNT = 2;
	private static final short ACK_HW20C_OUTPUT_COUNT = 3;
	
	private static final short ACJ_INPUT_COUNT = 9;
	private static final short ACJ_OUTPUT_COUNT = 4;
	
	private static final short ACP_OUTPUT_COUNT = 3;
	
	private static final int ACM_GO_INPUT = 4;
	private static final int ACP_ISO_GO_INPUT = 8;
	
	private static final int THREE_AXIS_GO_INPUT = 11;
	
	private static final short XSJ_INPUT_COUNT = 14;
	
	private static final short SEM_INPUT_COUNT = 14;
	private static final short SEM_OUTPUT_COUNT = 6;
	
	private static final short AMP_INPUT_COUNT = 8;
	private static final short AMP_OUTPUT_COUNT = 3;	
	private static final int AMP_GO_INPUT = 4;

	private static final short AMP_1_INPUT_COUNT = 11;
	private static final short AMP_1_OUTPUT_COUNT = 4;
	
	private static final short THREE_AXIS_INPUT_COUNT = 15;
	private static final short THREE_AXIS_OUTPUT_COUNT = 6;
	
	private static final short TOLOMATIC_INPUT_COUNT = 13;
	private static final short TOLOMATIC_GO_INPUT = 9;
	
	private static final short PLUS_INPUT_COUNT = 14;
	
	private static final short AE2_INPUT_COUNT = 20;
	private static final short AE2_OUTPUT_COUNT = 7;
	
	private static final short XE2_INPUT_COUNT = 22;
	private static final short XE2_OUTPUT_COUNT = 7;
	
	private static final short BE2_INPUT_COUNT = 18;
	private static final short BE2_OUTPUT_COUNT = 7;

	private static final short SE2_INPUT_COUNT = 26;
	
	private static final short TE2_INPUT_COUNT = 24;
	
	private static final short SP4_AXIS_INPUT_COUNT = 25;
	private static final short SP4_OUTPUT_COUNT = 12;
	private static final short SP4_GO_INPUT = 24;
	
	private static final short M3_INPUT_COUNT = 19;
	private static final short M3_OUTPUT_COUNT = 9;
	private static final short M3_GO_INPUT = 6;
	
	private static final short XEC_OUTPUT_COUNT = 5;
	
	private static final short GPM_INPUT_COUNT = 11;
	private static final short GPM_OUTPUT_COUNT = 9;
	private static final short GPM_GO_INPUT = 2;
	
	private static final short AEV_INPUT_COUNT = 7;
	private static final short AEV_GO_INPUT = 3;
	private static final short AEV_OUTPUT_COUNT = 6;
	
	private static final short IES_INPUT_COUNT = 1;
	private static final short IES_GO_INPUT = 0;
	private static final short IES_OUTPUT_COUNT = 2;
	
	public static void setHardwareType(short hwType)
	{
		m_hardwareType = hwType;
	}
	
	public static boolean doesHardwareHaveMoreThan16Inputs()
	{
		
		// The true set is exactly the codes for which getInputPinCount returns more than 16 (18 to
		// 26), so adding such a code there means adding it here too.
		switch(m_hardwareType)
		{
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
			case 4432: 
			case 4464: 
			case 4496: 
			case 4560: 
			case 4576: 
			case 4592: 
			case 4608: 
			return true;
			
			default:
			return false;
		}
		
	}
	
	
	public static short getHardwareType()
	{
		return m_hardwareType;
	}
	
	public static short getIOParameter()
	{
		// Returns 0x15c for the more-than-16-inputs codes plus the 4672 to 4720 group, and 0xa6
		// otherwise; like the method above, it reads the stored type, not an argument.
		switch (m_hardwareType)
		{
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
			case 4432:
			case 4464: 
			case 4496: 
			case 4560: 
			case 4576: 
			case 4592: 
			case 4608: 
			case 4672: 
			case 4680: 
			case 4688: 
			case 4696: 
			case 4704:
			case 4720:
			return (short) 0x15c;
			
			
			default:
			return (short) 0xa6; 
		}
	}
	
	
	public static short getNumberOfAxis(short hwType)
	{
		// Any code not listed keeps this single-axis value, e.g. 512 gives 1 and 4464 gives 2.
		short ret_num = 1;
		
		switch (hwType)
		{
			case 945:
			case 4560:
			case 4576:
				ret_num = 3;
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
				ret_num = 2;
				break;
				
			// These four codes are also the ones with SP4 input, output and GO values below.
			case 4432:
			case 4496:
			case 4592:
			case 4608:
				ret_num = 4;
				break;
				
		}
		
		return ret_num;
		
	}
	
	/**
	 * Pure lookup on the argument; it ignores the stored hardware type.
	 */
	public static short getInputPinCount(short hwType)
	{
		switch (hwType)
		{
			case 512: 
			case 520: 
			case 524: 
			case 531: 
			case 933: 
			case 992: 
			case 1008: 
				return ACM_INPUT_COUNT;
	                    
			case 521: 
			case 527: 
			case 528: 
			case 529: 
			case 864: 
				return ACJ_INPUT_COUNT;
	                    
			case 530: 
			case 880: 
				return ACK_INPUT_COUNT;
	                    
			case 784: 
			case 788: 
			case 832: 
				return SEM_INPUT_COUNT;
	                    
			case 896: 
			case 897: 
			case 912: 
				return AMP_INPUT_COUNT;
	                            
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
			case 4536: 
			case 4537: 
			case 4544: 
			case 4552: 
			case 4656: 
				return AMP_1_INPUT_COUNT;
	                            
			case 945: 
				return THREE_AXIS_INPUT_COUNT;
	                            
			case 960: 
				return TOLOMATIC_INPUT_COUNT;
	                            
			case 4096: 
			case 4097: 
			case 4104: 
			case 4105: 
			case 4112: 
			case 4120: 
			case 4128: 
			case 4136: 
				return PLUS_INPUT_COUNT;
	                            
			case 4176: 
			case 4192: 
				return AE2_INPUT_COUNT;
	                            
			// Literal 14, the same value as SEM_INPUT_COUNT and PLUS_INPUT_COUNT but tied to
			// neither.
			case 4208: 
			case 4224: 
			case 4640: 
				return 14;
	                        
			case 4240: 
			case 4256: 
				return SE2_INPUT_COUNT;
	                        
			case 4272: 
			case 4280: 
			case 4281: 
			case 4282: 
			case 4304: 
			case 4312: 
			case 4464: 
				return XE2_INPUT_COUNT;
	                       
			case 4288:
			case 4296:
			case 4320: 
			case 4328: 
				return BE2_INPUT_COUNT;
	                        
			case 4336: 
			case 4352: 
				return TE2_INPUT_COUNT;
	                        
			case 4432: 
			case 4496: 
			case 4592: 
			case 4608: 
				return SP4_AXIS_INPUT_COUNT;
	                        
			case 4560: 
			case 4576:
				return M3_INPUT_COUNT;
	                        
			case 4672: 
			case 4680: 
			case 4688: 
			case 4696: 
				return GPM_INPUT_COUNT;
	                        
			case 4704: 
			case 4720: 
				return AEV_INPUT_COUNT;
			
			case 8272: 
				return IES_INPUT_COUNT;

			default:
				return DEFAULT_INPUT_COUNT;
	
		}
	}
	
	/**
	 * Returns int although most constants are short, so short values widen. For each code listed
	 * here the result is below that code's getInputPinCount, e.g. 945 gives 11 of 15 and 8272
	 * gives 0 of 1.
	 */
	public static int getDefaultGoInput(short hwType)
	{
		switch (hwType)
		{
			case 512:
			case 520:
			case 524: 
			case 530: 
			case 531: 
			case 880: 
			case 992: 
			case 1008: 
				return ACM_GO_INPUT;
			
			case 521: 
			case 527: 
			case 528: 
			case 529:
			case 864:
				return ACP_ISO_GO_INPUT;
	                    
			case 896: 
			case 897: 
			case 912: 
			case 913: 
			case 914: 
				return AMP_GO_INPUT;
			
			case 945: 
				return THREE_AXIS_GO_INPUT;
	                            
			case 960: 
			case 4528: 
			case 4536: 
			case 4537: 
			case 4544: 
			case 4552: 
				return TOLOMATIC_GO_INPUT;
	                        
			case 4432: 
			case 4496: 
			case 4592: 
			case 4608: 
				return SP4_GO_INPUT;
	                        
			case 4560: 
			case 4576: 
				return M3_GO_INPUT;
	                    
			case 4672: 
			case 4680: 
			case 4688: 
			case 4696: 
				return GPM_GO_INPUT;
	                    
			case 4704: 
			case 4720: 
				return AEV_GO_INPUT;
			
			case 8272: 
				return IES_GO_INPUT;
			
			default:
				return DEFAULT_GO_INPUT; 
		}
		
	}
	
	/**
	 * The grouping differs from getInputPinCount: 880 takes ACK inputs but AMP outputs, and 515,
	 * 522, 523, 928, 929 and 976 appear only here, getting the default 12 inputs.
	 */
	public static short getOutputPinCount(short hwType)
	{
		switch (hwType)
		{
			case 512: 
			case 527: 
			case 531: 
			case 992: 
				return ACM_OUTPUT_COUNT;
			
			case 515: 
			case 522: 
			case 523: 
			case 928: 
			case 929: 
			case 976: 
				return AMP_OUTPUT_COUNT;
				
			case 520: 
				return ACK_HW208_OUTPUT_COUNT;
				
			case 521: 
			case 528: 
			case 529: 
			case 864: 
				return ACJ_OUTPUT_COUNT;
	                    
			case 524: 
			case 530: 
			case 1008: 
				return ACK_HW20C_OUTPUT_COUNT;
	                    
			case 880: 
			case 896: 
			case 897: 
			case 912: 
				return AMP_OUTPUT_COUNT;
	                            
			case 913: 
			case 914: 
				return AMP_1_OUTPUT_COUNT;
	                            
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
				return THREE_AXIS_OUTPUT_COUNT;
	                    
			case 4176: 
			case 4192: 
			case 4240: 
			case 4256: 
			case 4336: 
			case 4352: 
				return AE2_OUTPUT_COUNT;
	                    
			case 4208: 
			case 4224: 
			case 4640: 
				return SEM_OUTPUT_COUNT;
	                    
			case 4272: 
			case 4280: 
			case 4281: 
			case 4282: 
			case 4304: 
			case 4312: 
			case 4464: 
				return XE2_OUTPUT_COUNT;
	                    
			case 4288: 
			case 4296: 
			case 4320: 
			case 4328: 
				return BE2_OUTPUT_COUNT;
	                    
			case 4432: 
			case 4496: 
			case 4592: 
			case 4608: 
				return SP4_OUTPUT_COUNT;
	                        
			case 4528: 
			case 4536: 
			case 4537: 
			case 4544: 
			case 4552: 
				return XEC_OUTPUT_COUNT;
	                    
			case 4560: 
			case 4576: 
				return M3_OUTPUT_COUNT;
	                    
			case 4672: 
			case 4680: 
			case 4688: 
			case 4696: 
				return GPM_OUTPUT_COUNT;
	                    
			case 4704:
			case 4720:
				return AEV_OUTPUT_COUNT;
				
			case 8272:
				return IES_OUTPUT_COUNT;
			
			default:
				return DEFAULT_OUTPUT_COUNT;
			
		}
		
	}
	
	/**
	 * Only 784 and 788 return true; 832 shares their input count but returns false.
	 */
	public static boolean isDifferentialInputsAvailable(short hwType)
	{
		switch (hwType)
		{
			case 784: 
			case 788:
				return true;
	                            
			default:
				return false;
			
		}
		
	}
	
	/**
	 * Some branches list the opto pins and others list the non-opto pins, so a pin number past the
	 * output count still gets an answer, e.g. (4272, 20) returns true while (960, 20) returns
	 * false. Codes not listed return false for every pin.
	 */
	public static boolean isOutPutPinOpto(short hwType, short pinNum)
	{
		switch (hwType)
		{
			case 960:
				if (pinNum == 0 || pinNum == 1)
					return true;
				else
					return false;
				
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
				if (pinNum == 3 || pinNum == 4)
					return true;
				else
					return false;	
		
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
				// In this group every pin except 5 and 6 is opto, so (4272, 0) is true and (4272,
				// 5) is false.
				if (pinNum == 5 || pinNum == 6)
					return false;
				else
					return true;
				
			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4480:
				if (pinNum == 3)
					return false;
				else
					return true;
				
			case 4672:
			case 4680:
			case 4688:
			case 4696:
				// The GPM rule does its own pin check and takes no hardware type.
				return isGPMoutputOpto(pinNum);
			
				default:
					return false;
		}
		
	}
		
	/**
	 * Pins 4 through 8 return false and every other value, including negative ones, returns true;
	 * for a GPM with 9 outputs that makes pins 0 to 3 opto.
	 */
	public static boolean isGPMoutputOpto(short pinNum)
	{
		switch (pinNum)
		{
			case 8:
			case 7:
			case 6:
			case 5:
			case 4:
			return false;
			
			default:
				return true;
			
		}
		
	}
			
	/**
	 * The PLUS group inverts only pin 2, while 4145, 4160, 4512 and 4656 invert pins 2 to 5; any
	 * other code or pin returns false.
	 */
	public static boolean isOutPutHILOInverted(short hwType, short pinNum)
	{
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
				if (pinNum == 2)
					return true;
				else
					return false;
					
			case 4145:   
			case 4160:
			case 4512:
			case 4656:
				switch (pinNum)
				{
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

	
	public static final short PARAM_AXIS_A_BIT = (short) 0x1000;
	
	/**
	 * B, C and D equal 1, 2 and 3 shifted left by AXIS_NUM_SHIFT, the values getShiftedAxisNumber
	 * produces.
	 */
	public static final short PARAM_AXIS_B_BIT = (short) 0x2000;
	
	public static final short  PARAM_AXIS_C_BIT = (short) 0x4000;
	
	public static final short  PARAM_AXIS_D_BIT = (short) 0x6000;
	
	/**
	 * Covers bits 13 to 15, the same bits that getAxisNumber keeps by clearing the low 0x1fff.
	 */
	public static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0xe000;

	public static final short AXIS_NUM_SHIFT = 0xd;

	
	/**
	 * Indexed by axis number 0 to 3; entry i equals getShiftedAxisNumber(i), and axis A adds no
	 * bits.
	 */
	public static short[] bitMaskArray = new short[]{0, PARAM_AXIS_B_BIT, PARAM_AXIS_C_BIT, PARAM_AXIS_D_BIT};

	/**
	 * Index matches the axis number, with an empty label for axis A; axisNamesArray gives display
	 * names for all four.
	 */
	public static String[] AxisLabelArray = new String[]{"", "Axis_B", "Axis_C", "Axis_D"};

	public static String[] axisNamesArray = new String[]{"Axis A", "Axis B", "Axis C", "Axis D"};

	/**
	 * Builds four spaces per level by repeated concatenation, e.g. pad(2) gives eight spaces; zero
	 * or a negative num gives an empty string.
	 */
	public static String pad(int num) {
		String spaces = "";
		int i = 1;
		while(i<=num){
			spaces = spaces+"    ";
			i++;
		}
		return spaces;
	}

	// the axis index is held in the bits above the low 13 bits of the parameter number
	public static short getAxisNumber(int bigNum) {

		// Clears the parameter bits so only the axis field remains, e.g. 0x4005 becomes 0x4000.
		short smallAxisNumber = (short)(bigNum&(~0x1fff));
		// Moves the field down to a small number: 0x4000 becomes 2 and 0x6000 becomes 3.
		smallAxisNumber = (short)(smallAxisNumber >>> AXIS_NUM_SHIFT);
		// Any value above 3 is reported as axis 0.
		if (smallAxisNumber>3) smallAxisNumber = 0;
		return smallAxisNumber;
	}
	
	/**
	 * Inverse of getAxisNumber for 0 to 3, e.g. 3 becomes 0x6000; from 4 upward the shift leaves
	 * the short range, so those values do not come back unchanged.
	 */
	public static short getShiftedAxisNumber(short smallAxis) {
		
		smallAxis = (short)(smallAxis << AXIS_NUM_SHIFT);
		
		return smallAxis;
	}
	
	/**
	 * The two labels differ only in the first character: Greek small letter mu (U+03BC) versus the
	 * micro sign (U+00B5).
	 */
	public static String uStepsUnicodeString = "\u03BC"+"Steps";
	public static String uStepsAsciiString = "\u00B5"+"Steps";
	  
	public static String changeIfUstepUnitsString(String unicodeString) {
		String units = unicodeString;
		// Only an exact match is swapped to the micro-sign form, and any other text is returned
		// unchanged; a null argument throws NullPointerException at compareTo.
		if (units.compareTo(uStepsUnicodeString)==0) units = uStepsAsciiString;
		return units;
	}

}
