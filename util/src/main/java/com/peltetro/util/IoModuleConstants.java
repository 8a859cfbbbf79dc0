/*
 * Collects I/O module parameter IDs, bank and input-line masks, and helpers that map a bank number
 * to a parameter ID or display name, or a hardware type to its features. Bank-selected parameters
 * come in blocks of ten consecutive IDs, config from 96 and data from 112, so adding a bank number
 * to a block start picks that bank's ID. isBankedIoParam recognises those blocks plus the per-line
 * digital, analog, PWM and DAC parameters. The hardware checks are plain value tests, and the
 * output-availability checks derive from them.
 */
package com.peltetro.util;

public class IoModuleConstants 
{
	/**
	 * Module-wide parameters 0 to 25 are not treated as banked by isBankedIoParam.
	 */
	public static final short ParamAmpSerialNumber = 0;
	public static final short ParamAmpModelNumber = 1;
	public static final short ParamAmpDateCode = 2;
	public static final short ParamAmpHardwareType = 3;
	public static final short ParamServoPeriod = 4;
	public static final short ParamSystemTime = 5;
	public static final short ParamNetworkOptions = 6;
	public static final short ParamEtherCatAlias = 7;

	public static final short ParamFirmwareVersion = 16;
	public static final short ParamBaudRate = 17;
	public static final short ParamAmpMaxData = 18;
	public static final short ParamAmpName = 19;
	public static final short ParamHostConfigArray = 20;
	public static final short ParamCanNodeIdConfig = 21;
	public static final short ParamCanBitRateConfig = 22;
	public static final short ParamCanNodeId = 23;
	public static final short ParamCANnetworkStatus = 24;
	public static final short ParamCanBitRate = 25;

	public static final short ParamAnalogInterruptMask = 26;
	public static final short ParamAInGlobalInterrupt = 27;
	public static final short ParamDIOGlobalInterrupt = 28;
	/**
	 * The PWM bank periods, like the global interrupt parameters 26 to 28, are outside
	 * isBankedIoParam.
	 */
	public static final short ParamPWMBankAPeriod = 30;
	public static final short ParamPWMBankBPeriod = 31;
	public static final short ParamDIOMode = 32;
	public static final short ParamDInPullup = 33;
	public static final short ParamDOutMode = 34;
	public static final short ParamDOutFaultState = 35;
	public static final short ParamDIOInvert = 36;
	public static final short ParamDIOReadWrite = 37;
	public static final short ParamDOutEnableFault = 38;
	public static final short ParamDIORawValue = 39;
	public static final short ParamDIOLow2HighIMask = 40;
	public static final short ParamDIOHigh2LowIMask = 41;
	
	public static final short ParamDIOPullDownResistorMask = 42;

	/**
	 * One debounce ID per bit position 0 to 7, consecutive from 48, all treated as banked.
	 */
	public static final short ParamDebounceTimeBit0 = 48;
	public static final short ParamDebounceTimeBit1 = 49;
	public static final short ParamDebounceTimeBit2 = 50;
	public static final short ParamDebounceTimeBit3 = 51;
	public static final short ParamDebounceTimeBit4 = 52;
	public static final short ParamDebounceTimeBit5 = 53;
	public static final short ParamDebounceTimeBit6 = 54;
	public static final short ParamDebounceTimeBit7 = 55;

	public static final short ParamAnalogInputRaw = 64;
	public static final short ParamAnalogScaledVal = 65;
	public static final short ParamAnalogInputScale = 66;
	public static final short ParamAnalogInputOffset = 67;
	public static final short ParamAInLowerLimit = 68;
	public static final short ParamAInUpperLimit = 69;
	public static final short ParamAInAbsDeltaLimit = 70;
	public static final short ParamAInPosDeltaLimit = 71;
	public static final short ParamAInNegDeltaLimit = 72;
	public static final short ParamAInInterruptFlags = 73;
	public static final short ParamAInInterruptMask = 74;
	public static final short ParamAnalogInputFilter = 75;

	public static final short ParamPWMDutyCycleRaw = 80;
	public static final short ParamPWMScaledVal = 81;
	public static final short ParamPWMOutputScale = 82;
	public static final short ParamPWMOutputOffset = 83;

	public static final short ParamDACOutputRawValue = 88;
	public static final short ParamDACOutputScaledValue = 89;
	public static final short ParamDACOutputScale = 90;
	public static final short ParamDACOffset = 91;
	public static final short ParamDACFaultMode = 92;
	public static final short ParamDACFaultValue = 93;

	/**
	 * Ten consecutive IDs, 96 to 105, selected by BANK_A to BANK_J through
	 * getSpecialModeConfigParameterId.
	 */
	public static final short ParamDIOConfigBankA = 96;
	public static final short ParamDIOConfigBankB = 97;
	public static final short ParamDIOConfigBankC = 98;
	public static final short ParamDIOConfigBankD = 99;
	public static final short ParamDIOConfigBankE = 100;
	public static final short ParamDIOConfigBankF = 101;
	public static final short ParamDIOConfigBankG = 102;
	public static final short ParamDIOConfigBankH = 103;
	public static final short ParamDIOConfigBankI = 104;
	public static final short ParamDIOConfigBankJ = 105;

	/**
	 * Ten consecutive IDs, 112 to 121, selected by bank through getSpecialModeDataParameterId.
	 */
	public static final short ParamDIODataBankA = 112;
	public static final short ParamDIODataBankB = 113;
	public static final short ParamDIODataBankC = 114;
	public static final short ParamDIODataBankD = 115;
	public static final short ParamDIODataBankE = 116;
	public static final short ParamDIODataBankF = 117;
	public static final short ParamDIODataBankG = 118;
	public static final short ParamDIODataBankH = 119;
	public static final short ParamDIODataBankI = 120;
	public static final short ParamDIODataBankJ = 121;

	/**
	 * No range check is made: BANK_C (2) gives 98, ParamDIOConfigBankC, but bank 10 gives 106,
	 * which isBankedIoParam rejects. Meaningful only for banks 0 to 9.
	 */
	public static short getSpecialModeConfigParameterId(short bank)
	{
		return (short) (ParamDIOConfigBankA + bank);
	}

	/**
	 * Uses the same scheme from 112: BANK_J (9) gives 121.
	 */
	public static short getSpecialModeDataParameterId(short bank)
	{
		return (short) (ParamDIODataBankA + bank);
	}

	public static final float MIN_ARM_IO_FW_FOR_ANALOG_INPUT_FILTERS = 1.05f;
	public static final float MIN_ARM_IO_FW_FOR_ETHERCAT_IO_MODULE = 1.06f;

	public static final float MIN_IO_FW_FOR_PARAM_RESISTOR_MASK = 1.05f;

	/**
	 * Covers the four bits 8 to 11, enough for 16 values, the same as digitalIoSMOBankCount.
	 */
	public static final short BANK_ID_MASK = 0x0F00;
	public static final short INPUT_LINE_1_Mask = 0x0001;
	public static final short INPUT_LINE_2_Mask = 0x0002;
	public static final short INPUT_LINE_3_Mask = 0x0004;
	public static final short INPUT_LINE_4_Mask = 0x0008;
	public static final short INPUT_LINE_5_Mask = 0x0010;
	public static final short INPUT_LINE_6_Mask = 0x0020;
	public static final short INPUT_LINE_7_Mask = 0x0040;
	public static final short INPUT_LINE_8_Mask = 0x0080;

	/**
	 * Twelve values, 0 to 11, as many as analogIoBankCount.
	 */
	public static final short INPUT_0 = 0x0;
	public static final short INPUT_1 = 0x1;
	public static final short INPUT_2 = 0x2;
	public static final short INPUT_3 = 0x3;
	public static final short INPUT_4 = 0x4;
	public static final short INPUT_5 = 0x5;
	public static final short INPUT_6 = 0x6;
	public static final short INPUT_7 = 0x7;
	public static final short INPUT_8 = 0x8;
	public static final short INPUT_9 = 0x9;
	public static final short INPUT_10 = 0xA;
	public static final short INPUT_11 = 0xB;

	/**
	 * Index i holds the mask for line i+1, which is 1 << i.
	 */
	public static final short[] inputLineMasks = 
	{
		INPUT_LINE_1_Mask, INPUT_LINE_2_Mask, INPUT_LINE_3_Mask, INPUT_LINE_4_Mask, INPUT_LINE_5_Mask,
		INPUT_LINE_6_Mask, INPUT_LINE_7_Mask,	INPUT_LINE_8_Mask
	};
	
	/**
	 * The digital count of 10 matches BANK_A to BANK_J and the ten-ID config and data blocks.
	 */
	public static int digitalIoBankCount = 10; //Banks A - J
	public static int analogIoBankCount = 12;
	public static int dacIoBankCount = 2; //Banks A and B
	public static int digitalIoSMOBankCount = 16; //Banks A - P
	
	public static final short BANK_A = 0x0;
	public static final short BANK_B = 0x1;
	public static final short BANK_C = 0x2;
	public static final short BANK_D = 0x3;
	public static final short BANK_E = 0x4;
	public static final short BANK_F = 0x5;
	public static final short BANK_G = 0x6;
	public static final short BANK_H = 0x7;
	public static final short BANK_I = 0x8;
	public static final short BANK_J = 0x9;
	
	/**
	* Checks if the parameter Id is for a bank parameter
	* @param paramId the parameter Id
	* @return boolean Indicating if paramId is a Bank Parameter
	*/
	public static boolean isBankedIoParam(short paramId)
	{
		// Both block ranges are inclusive, so every config or data ID for BANK_A to BANK_J is
		// accepted before the switch is reached.
		if((paramId >= ParamDIOConfigBankA && paramId <= ParamDIOConfigBankJ) ||
			(paramId >= ParamDIODataBankA && paramId <= ParamDIODataBankJ))
			return true;

		// Per-line parameters also count as banked. ParamAnalogInterruptMask (26) returns false,
		// unlike ParamAInInterruptMask (74).
		switch(paramId)
		{
			case ParamDIOMode:
			case ParamDInPullup:
			case ParamDIOPullDownResistorMask:
			case ParamDIOInvert:
			case ParamDIOLow2HighIMask:
			case ParamDIOHigh2LowIMask:
			case ParamDOutMode:
			case ParamDOutEnableFault:
			case ParamDOutFaultState:
			case ParamDIOReadWrite:
			case ParamDIORawValue:
			case ParamDebounceTimeBit0:
			case ParamDebounceTimeBit1:
			case ParamDebounceTimeBit2:
			case ParamDebounceTimeBit3:
			case ParamDebounceTimeBit4:
			case ParamDebounceTimeBit5:
			case ParamDebounceTimeBit6:
			case ParamDebounceTimeBit7:
			case ParamAnalogInputRaw:
			case ParamAnalogScaledVal:
			case ParamAnalogInputScale:
			case ParamAnalogInputOffset:
			case ParamAInLowerLimit:
			case ParamAInUpperLimit:
			case ParamAInAbsDeltaLimit:
			case ParamAInPosDeltaLimit:
			case ParamAInNegDeltaLimit:
			case ParamAInInterruptFlags:
			case ParamAInInterruptMask:
			case ParamAnalogInputFilter:
			case ParamPWMDutyCycleRaw:
			case ParamPWMScaledVal:
			case ParamPWMOutputScale:
			case ParamPWMOutputOffset:
			case ParamDACOutputRawValue:
			case ParamDACOutputScaledValue:
			case ParamDACOutputScale:
			case ParamDACOffset:
			case ParamDACFaultValue:
			case ParamDACFaultMode:
				return true;
			default:
				return false;
		}
	}
	
	public static String getBankName(short bank)
	{
		// Bank 0 maps to 'A', so BANK_C gives "Bank C", matching DIOBankLabelsArray for 0 to 9.
		// There is no bound, so banks 26 and up produce characters past 'Z'.
		char ch = (char)(('A') + bank);
		return String.format("Bank %s", String.valueOf(ch));
	}
	
	public static final String[] DIOBankLabelsArray = new String[]{"Bank A","Bank B","Bank C","Bank D", "Bank E", "Bank F", "Bank G", "Bank H", "Bank I", "Bank J"};
	
	// Program value bits
	public static final int CAN_ADDR_PROG_VALUE_MASK = 0x007F;

	// Input lines
	public static final int CAN_ADDR_INPUTS_MASK = 0x0700;
	/**
	 * Covers the top two bits, 14 and 15. CAN_ADDR_INPUTS_MASK covers bits 8 to 10, and
	 * CAN_ADDR_PROG_VALUE_MASK covers bits 0 to 6, holding values 0 to 127.
	 */
	public static final int CAN_BITRATE_INPUTS_MASK = 0xC000;
		
	public static String getAnalogBankName(short bank)
	{
		// Six inputs per letter: bank / 6 picks the letter and bank % 6 the digit. So bank 7 gives
		// "Analog Input B1", and the twelve banks run A0 to A5, then B0 to B5.
		return String.format("Analog Input %s%s", String.valueOf((char)('A' + (bank / 6))), bank % 6);
	}

	// Bit masks for bit rate inputs
	public static final int[] BITRATE_VALUE_MASKS = 
	{
		0x0007, 0x0070, 0x0700, 0x7000
	};

	/**
	 * Only types 1024 and 1028 count as CAN modules.
	 */
	public static boolean isCanModule(short hwType)
	{
		switch(hwType)
		{
		case 1024://IO_CAN_MODULE_HW_TYPE
		case 1028://IO_CANOPEN_MODULE_HW_TYPE
			return true;
		default:
			return false;
		}
	}

	/**
	 * Only type 1040 counts as an EtherCAT module.
	 */
	public static boolean isEtherCatModule(short hwType)
	{
		return (hwType == 1040);
	}

	/**
	 * PWM output follows the CAN check, so it is true for exactly types 1024 and 1028.
	 */
	public static boolean isPwmOutputAvailable(short hwType)
	{
		return isCanModule(hwType);
	}

	/**
	 * Analog output is tied to the EtherCAT type 1040 alone.
	 */
	public static boolean isAnalogOutputAvailable(short hwType)
	{
		return isEtherCatModule(hwType);
	}

	
}
