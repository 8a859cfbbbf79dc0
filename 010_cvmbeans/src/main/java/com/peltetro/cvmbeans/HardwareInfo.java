/*
 * Maps a hardware type code to its I/O layout: input pin count, output pin count, default go
 * input, and whether differential inputs exist. Every method is a stateless static switch on the
 * exact 16-bit code, so callers may use them in any order. Codes not listed fall to the defaults
 * of 12 inputs, 4 outputs, go input 10 and no differential inputs.
 */
package com.peltetro.cvmbeans;

public class HardwareInfo
{
	private static final short DEFAULT_INPUT_COUNT = 12;
	private static final short DEFAULT_OUTPUT_COUNT = 4;
	private static final int DEFAULT_GO_INPUT = 10;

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
	
	private static final short XSJ_INPUT_COUNT=14;
	
	private static final short AMP_INPUT_COUNT = 8;
	private static final short AMP_OUTPUT_COUNT = 3;
	private static final int AMP_GO_INPUT = 4;
	
	/**
	 * Example: 0x310 yields 14 inputs, while 0x203 is not listed here and yields the default 12
	 * even though it has its own output count.
	 */
	public static short getInputPinCount(short hwType)
	{
		short count;

		switch(hwType)
		{
			case 0x200:
				count = ACM_INPUT_COUNT;
				break;
			case 0x208:
			case 0x20C:					
				count = ACK_INPUT_COUNT;
				break;
			case 0x209:
			case 0x20F:
			case 0x210:
				count = ACJ_INPUT_COUNT;
				break;
			case 0x310:
				count = XSJ_INPUT_COUNT;
				break;
			case 0x380:
			case 0x390:	
				count = AMP_INPUT_COUNT;
				break;
			default:
				count = DEFAULT_INPUT_COUNT;
		}
		return count;
	}
	/**
	 * The groups differ from the input count switch: 0x208 and 0x20C share go input 4 with 0x200,
	 * and 0x310 falls to the default 10.
	 */
	public static int getDefaultGoInput(short hwType)
	{
		int input;
		
		switch(hwType)
		{
			case 0x200:
			case 0x208:
			case 0x20C:
				input = ACM_GO_INPUT;
				break;
			case 0x209:
			case 0x20F:
			case 0x210:
				input = ACP_ISO_GO_INPUT;
				break;
			case 0x380:
			case 0x390:						
				input = AMP_GO_INPUT;
				break;
			default:
				input = DEFAULT_GO_INPUT;
		}
		return input;
	}
	
	/**
	 * 0x20F is grouped with 0x200 here, giving 2 outputs, although its input count comes from the
	 * group with 9 inputs.
	 */
	public static short getOutputPinCount(short hwType)
	{
		short count;

		switch(hwType)
		{
			case 0x200:
			case 0x20F:
				count = ACM_OUTPUT_COUNT;
				break;
			case 0x203:
			case 0x20A:
			case 0x20B:
				count = ACP_OUTPUT_COUNT;
				break;
			case 0x208:
				count = ACK_HW208_OUTPUT_COUNT;
				break;
			case 0x209:
			case 0x210:
				count = ACJ_OUTPUT_COUNT;
				break;
			case 0x20C:
				count = ACK_HW20C_OUTPUT_COUNT;
				break;
			case 0x380:
			case 0x390:					
				count = AMP_OUTPUT_COUNT;				
				break;
			default:
				count = DEFAULT_OUTPUT_COUNT;
		}
		
		return count;
	}
	
	/**
	 * Only 0x310 reports differential inputs; every other code returns false.
	 */
	public static boolean isDifferentialInputsAvailable(short hwType)
	{
		boolean bDiIo;
		
		switch(hwType)
		{
		case 0x310:
			bDiIo = true;
			break;
		default:
			bDiIo = false;
			break;
		}
		return bDiIo;
	}
}
