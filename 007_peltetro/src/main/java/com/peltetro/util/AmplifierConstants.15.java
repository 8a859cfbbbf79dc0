package com.peltetro.util;

/**
 * Static tables for encoder status decoding and per-hardware-type firmware thresholds. Each
 * *_STRINGS array runs parallel to the *_MASKS array of the same name: entry i of the strings
 * labels bit mask i, so both must keep the same length and order.
 */
public class AmplifierConstants {

    /**
     * Returns the lowest firmware version that has the feature on this hardware type. 0.0f means
     * every version qualifies, and Float.MAX_VALUE means none does, because no real version
     * reaches it. The first predicate that matches decides, so reordering the checks changes the
     * result for any type that matches more than one.
     */
    public static float getMinFwVerForNewLoadEncoderTypeEncoding(short hwType) {
    	if (isAmpType8367(hwType))
    		return 2.09f;
    	else if (isAmpTypeARM(hwType) || isAmpTypePlus(hwType))
    		return 0.0f;
    	else
    		return Float.MAX_VALUE;
    }

    public static float getMinFwVerForType14EncoderBatteryErrToWarn(short hwType) {
		switch (hwType) {
		// These hardware types get 3.38 even when isAmpTypePlus would also accept them, because
		// the switch returns before that check is reached.
		case 896:
		case 897:
		case 912:
		case 913:
		case 914:
			return 3.38f;
		default:
			break;
		}

		if (isAmpTypePlus(hwType))
			return 1.26f;
		else
			return Float.MAX_VALUE;

    }
    
    /**
     * The test order is Plus, then 8367, then ARM. A type that passes several predicates gets the
     * threshold of the first one.
     */
    public static float getMinFwVerForPwmDigitalInputCapable(short hwType) {
    	if (isAmpTypePlus(hwType))
    		return 1.54f;
    	else if (isAmpType8367(hwType))
    		return 2.05f;
    	else if (isAmpTypeARM(hwType))
    		return 0.00f;
    	else
    		return Float.MAX_VALUE;
    }

    /**
     * Only Plus types qualify; every other type gets Float.MAX_VALUE and so never qualifies.
     */
    public static float getMinFwForEncBurst(short hwType) {
    	return isAmpTypePlus(hwType) ? 2.00f : Float.MAX_VALUE;
    }

    public static float getMinFwForClrFltAndLatchInput(short hwType) {
    	return isAmpTypePlus(hwType) ? 1.22f : Float.MAX_VALUE;
    }

	/**
	 * The 807 check comes first, so a type that also passes a later predicate still gets 4.0.
	 */
	public static float getMinFwVerForCvm(short hwType) {
		if (isAmpType807(hwType))
			return 4.0f;
		else if (isAmpType8367(hwType))
			return 0.0f;
		else if (isAmpTypeARM(hwType))
			return 0.31f;
		else if (isAmpTypePlus(hwType))
			return 0.0f;
		else
			return Float.MAX_VALUE;
	}

	public static float getMinFwVerForSLIAddress(short hwType) {
		return isAmpTypePlus(hwType) ? 1.01f : Float.MAX_VALUE;
	}


	//Encoder Faults/Warn

	public static final String MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CPU alarm error",
		"Reserved alarm bitmapped error",
		"Data alarm error",
		"Thermal alarm error",
		"Thermal warning",
		"Multirevolution alarm error",
		"Absolute position lost warning",
		"Batter disconnect error",
		"Incorrect data type error",
		"Encoder not responding to reads error",
		"Encoder CRC data error"
	};

	/**
	 * Combined table: every bit that can be reported for this encoder, whether fault or warning.
	 * The separate FAULT and WARNING tables below split these bits between them, and each bit
	 * appears in exactly one of the two (here 9 faults + 2 warnings = 11).
	 */
	public static final int MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001, //CPU alarm error
		0x0002, //Reserved alarm bitmapped error
		0x0004, //Data alarm error
		0x0008, //Thermal alarm error
		0x0010, //Thermal warning
		0x0020, //Multirevolution alarm error
		0x0040, //Absolute position lost warning
		0x0080, //Batter disconnect error
		0x2000, //Incorrect data type error
		0x4000, //Encoder not responding to reads error
		0x8000, //Encoder CRC data error
	};

	/**
	 * Must stay in the same order as MITSUBISHI_HG_ENCODER_FAULT_MASKS.
	 */
	public static final String MITSUBISHI_HG_ENCODER_FAULT_STRINGS[] = {
		"CPU alarm error",
		"Reserved alarm bitmapped error",
		"Data alarm error",
		"Thermal alarm error",
		"Multirevolution alarm error",
		"Batter disconnect error",
		"Incorrect data type error",
		"Encoder not responding to reads error",
		"Encoder CRC data error"
	};

	public static final int MITSUBISHI_HG_ENCODER_FAULT_MASKS[] = {
			0x0001, //CPU alarm error
			0x0002, //Reserved alarm bitmapped error
			0x0004, //Data alarm error
			0x0008, //Thermal alarm error
			0x0020, //Multirevolution alarm error
			0x0080, //Batter disconnect error
			0x2000, //Incorrect data type error
			0x4000, //Encoder not responding to reads error
			0x8000, //Encoder CRC data error
	};

	public static final String MITSUBISHI_HG_ENCODER_WARNING_STRINGS[] = {
		"Thermal alarm warning",
		"Absolute position lost warning"
	};

	public static final int MITSUBISHI_HG_ENCODER_WARNING_MASKS[] = {
			0x0010, //Thermal warning
			0x0040, //Absolute position lost warning
	};

	public static final String YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Battery error",
		"Encoder error",
		"Battery warning",
		"Absolute error",
		"Over speed error",
		"Over heat error",
		"CRC error",
		"Encoder not responding error"
	};

	/**
	 * The 8 combined bits split into 7 faults and 1 warning, 0x0004.
	 */
	public static final int YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Battery error
			0x0002, //Encoder error
			0x0004, //Battery warning
			0x0008, //Absolute error
			0x0010, //Over speed error
			0x0020, //Over heat error
			0x0100, //CRC error
			0x0200, //Encoder not responding error
	};

	public static final String YASKAWA_SIGMA_ENCODER_FAULT_STRINGS[] = {
		"Battery error",
		"Encoder error",
		"Absolute error",
		"Over speed error",
		"Over heat error",
		"CRC error",
		"Encoder not responding error"
	};

	public static final int YASKAWA_SIGMA_ENCODER_FAULT_MASKS[] = {
			0x0001, //Battery error
			0x0002, //Encoder error
			0x0008, //Absolute error
			0x0010, //Over speed error
			0x0020, //Over heat error
			0x0100, //CRC error
			0x0200, //Encoder not responding error
	};

	public static final String YASKAWA_SIGMA_ENCODER_WARNING_STRINGS[] = {
			"Battery warning",
	};

	public static final int YASKAWA_SIGMA_ENCODER_WARNING_MASKS[] = {
			0x0004, //Battery warning
	};

	public static final String KAWASAKI_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Busy Error",
		"ABSALM Error",
		"INPALM Error",
		"CRC Error",
	};

	public static final int KAWASAKI_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Busy Error
			0x0002, //ABSALM Error
			0x0004, //INPALM Error
			0x0100, //CRC Error
	};

	/**
	 * Every Kawasaki bit is a fault, so the fault tables repeat the combined tables and the
	 * warning tables are empty.
	 */
	public static final String KAWASAKI_ENCODER_FAULT_STRINGS[] = {
		"Busy Error",
		"ABSALM Error",
		"INPALM Error",
		"CRC Error",
	};

	public static final int KAWASAKI_ENCODER_FAULT_MASKS[] = {
			0x0001, //Busy Error
			0x0002, //ABSALM Error
			0x0004, //INPALM Error
			0x0100, //CRC Error
	};

	public static final String KAWASAKI_ENCODER_WARNING_STRINGS[] = {
	};

	public static final int KAWASAKI_ENCODER_WARNING_MASKS[] = {
	};


	public static final String SANKYO_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Encoder Not Responding Error",
		"Returned Bit Set Error",
		"Incorrect Format Error",
		"MR Sensor Amplitude Error",
		"Multirotation Data Error",
		"Battery Error",
		"Reserved Bit Error",
		"MR Sensor Error",
		"Over Speed Error",
		"Temperature Error",
		"Reserved Bit1 Error"
	};

	public static final int SANKYO_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Encoder Not Responding Error
			0x0002, //Returned Bit Set Error
			0x0004, //Incorrect Format Error
			0x0100, //MR Sensor Amplitude Error
			0x0200, //Multirotation Data Error
			0x0400, //Battery Error
 			0x0800, //Reserved Bit Error
 			0x1000, //MR Sensor Error
 			0x2000, //Over Speed Error
 			0x4000, //Temperature Error
 			0x8000, //Reserved Bit1 Error
	};

	public static final String SANKYO_ENCODER_FAULT_STRINGS[] = {
		"Encoder Not Responding Error",
		"Returned Bit Set Error",
		"Incorrect Format Error",
		"MR Sensor Amplitude Error",
		"Multirotation Data Error",
		"Battery Error",
		"Reserved Bit Error",
		"MR Sensor Error",
		"Over Speed Error",
		"Temperature Error",
		"Reserved Bit1 Error"
	};

	/**
	 * Every Sankyo bit is a fault; the warning tables are empty.
	 */
	public static final int SANKYO_ENCODER_FAULT_MASKS[] = {
			0x0001, //Encoder Not Responding Error
			0x0002, //Returned Bit Set Error
			0x0004, //Incorrect Format Error
			0x0100, //MR Sensor Amplitude Error
			0x0200, //Multirotation Data Error
			0x0400, //Battery Error
 			0x0800, //Reserved Bit Error
 			0x1000, //MR Sensor Error
 			0x2000, //Over Speed Error
 			0x4000, //Temperature Error
 			0x8000, //Reserved Bit1 Error
	};

	public static final String SANKYO_ENCODER_WARNING_STRINGS[] = {
	};

	public static final int SANKYO_ENCODER_WARNING_MASKS[] = {
	};




	//BiSS
	public static final String BISS_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CRC Error",
		"Transmit Error",
		"Stream Error Bit Active",
		"Stream Warning Bit Active",
		"Transmission delay too long"
	};

	public static final int BISS_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Transmit Error
			0x0004, //Stream Error Bit Active
			0x0008, //Stream Warning Bit Active
			0x0010, //Transmission delay too long
	};

	public static final String BISS_ENCODER_FAULT_STRINGS[] = {
		"CRC Error",
		"Transmit Error",
		"Stream Error Bit Active",
		"Stream Warning Bit Active",
		"Transmission delay too long"
	};

	/**
	 * All five BiSS bits are treated as faults, including the stream warning bit, and the BiSS
	 * warning tables are empty.
	 */
	public static final int BISS_ENCODER_FAULT_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Transmit Error
			0x0004, //Stream Error Bit Active
			0x0008, //Stream Warning Bit Active
			0x0010, //Transmission delay too long
	};

	public static final String BISS_ENCODER_WARNING_STRINGS[] = {
	};

	public static final int BISS_ENCODER_WARNING_MASKS[] = {
	};


	//SSI
	public static final String SSI_ENCODER_FAULT_STRINGS[] = {
		"Encoder Returned Fault Flag 1",
		"Encoder Returned Fault Flag 2",
		"Encoder Returned Fault Flag 3",
		"Encoder Returned Fault Flag 4",
		"Encoder Returned Fault Flag 5",
		"Encoder Returned Fault Flag 6",
		"Encoder Returned Fault Flag 7",
		"Invalid Encoder Data",
	};

	/**
	 * SSI has only fault tables.
	 */
	public static final int SSI_ENCODER_FAULT_MASKS[] = {
			0x0001, 		//Encoder Returned Fault Flag 1
			0x0002, 		//Encoder Returned Fault Flag 2
			0x0004,		 	//Encoder Returned Fault Flag 3
			0x0008,		 	//Encoder Returned Fault Flag 4
			0x0010,		 	//Encoder Returned Fault Flag 5
			0x0020, 		//Encoder Returned Fault Flag 6
			0x0040,		 	//Encoder Returned Fault Flag 7
			0x8000, 		//Invalid Encoder Data
	};

	//EnDat
	public static final String ENDAT_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CRC Error",
		"Failed to detect encoder",
		"Stream Error Bit Active",
		"Failed request for position",
	};

	public static final int ENDAT_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Failed to detect encoder
			0x0004, //Stream Error Bit Active
			0x0008, //Failed request for position
	};

	public static final String ENDAT_ENCODER_FAULT_STRINGS[] = {
			"CRC Error",
			"Failed to detect encoder",
			"Stream Error Bit Active",
			"Failed request for position",
	};

	public static final int ENDAT_ENCODER_FAULT_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Failed to detect encoder
			0x0004, //Stream Error Bit Active
			0x0008, //Failed request for position
	};

	public static final String ENDAT_ENCODER_WARNING_STRINGS[] = {
	};

	public static final int ENDAT_ENCODER_WARNING_MASKS[] = {
	};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Counter overflow",
			"Multi-turn error",
			"Battery error",
			"Battery warning",
			"Error bit 0",
			"Error bit 1",
			"Comm error 0",
			"Comm error 1",
			"CRC error",
	};

	/**
	 * 0x0010 is absent from this list, and bits 0x1000 to 0x4000 are too. The 12 combined bits
	 * split into 9 faults and 3 warnings.
	 */
	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, // Over speed error
			0x0002, // Absolute position error
			0x0004, // Counting error
			0x0008, // Counter overflow
			0x0020, // Multi-turn error
			0x0040, // Battery error
			0x0080, // Battery warning
			0x0100, // Error bit 0
			0x0200, // Error bit 1
			0x0400, // Communication error bit 0
			0x0800, // Communication error bit 1
			0x8000, // CRC error
	};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS[] = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Multi-turn error",
			"Battery error",
			"Error bit 0",
			"Comm error 0",
			"Comm error 1",
			"CRC error",
	};

	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS[] = {
			0x0001, // Over speed error
			0x0002, // Absolute position error
			0x0004, // Counting error
			0x0020, // Multi-turn error
			0x0040, // Battery error
			0x0100, // Error bit 0
			0x0400, // Communication error bit 0
			0x0800, // Communication error bit 1
			0x8000, // CRC error
	};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS[] = {
		"Counter overflow",
		"Battery warning",
		"Error bit 1",
	};

	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS[] = {
			0x0008, // Counter overflow
			0x0080, // Battery warning
			0x0200, // Error bit 1
	};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"Battery warning",
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error",
	};

	/**
	 * 0x0004 and bits 0x0400 to 0x4000 are absent. The 10 combined bits split into 9 faults and
	 * the battery warning, 0x0001.
	 */
	public static final int NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, // Battery warning
			0x0002, // Battery error
			0x0008, // Over speed error
			0x0010, // Memory error
			0x0020, // STERR encoder error
			0x0040, // PSERR encoder error
			0x0080, // Encoder busy error
			0x0100, // Memory busy error
			0x0200, // Over temperature
			0x8000, // CRC error
	};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS[] = {
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error",
	};

	public static final int NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS[] = {
						   0x0002, // Battery error
						   0x0008, // Over speed error
						   0x0010, // Memory error
						   0x0020, // STERR encoder error
						   0x0040, // PSERR encoder error
						   0x0080, // Encoder busy error
						   0x0100, // Memory busy error
						   0x0200, // Over temperature
						   0x8000, // CRC error
	};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS[] = {
			"Battery warning",
	};

	public static final int NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS[] = {
			0x0001, // Battery warning
	};

	//HDSYS
	public static final String HDSYS_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received",
	};

	public static final int HDSYS_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //System error
			0x0002, //Overflow error
			0x0004, //Mode error
			0x0008, //Battery error
			0x0010, //CRC error
			0x0020, //No data was received from the encoder
	};

	public static final String HDSYS_ENCODER_FAULT_STRINGS[] = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received",
	};

	public static final int HDSYS_ENCODER_FAULT_MASKS[] = {
			0x0001, //System error
			0x0002, //Overflow error
			0x0004, //Mode error
			0x0008, //Battery error
			0x0010, //CRC error
			0x0020, //No data was received from the encoder
	};

	public static final String HDSYS_ENCODER_WARNING_STRINGS[] = {
	};

	public static final int HDSYS_ENCODER_WARNING_MASKS[] = {
	};

	public static final String GURLEY_VA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Amplitude range error",
		"Power error",
		"Moving too fast during init",
		"Missing trigger signal",
		"Virtual absolute signal",
		"Invalid absolute data",
		"Not finished initialization",
	};

	/**
	 * The 7 combined bits split into 3 faults (0x0001 to 0x0004) and 4 warnings (0x0008 to
	 * 0x0040).
	 */
	public static final int GURLEY_VA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001, // Amplitude range error
		0x0002, // Power error
		0x0004, // Moving too fast during init
		0x0008, // Missing trigger signal
		0x0010, // Virtual absolute signal
		0x0020, // Invalid absolute data
		0x0040, // Not finished initialization
	};

	public static final String GURLEY_VA_ENCODER_FAULT_STRINGS[] = {
		"Amplitude range error",
		"Power error",
		"Moving too fast during init",
	};

	public static final int GURLEY_VA_ENCODER_FAULT_MASKS[] = {
		0x0001, // Amplitude range error
		0x0002, // Power error
		0x0004, // Moving too fast during init
	};

	public static final String GURLEY_VA_ENCODER_WARNING_STRINGS[] = {
		"Missing trigger signal",
		"Virtual absolute signal",
		"Invalid absolute data",
		"Not finished initialization",
	};

	/**
	 * These four bits are the same ones ORed into GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE:
	 * 0x08|0x10|0x20|0x40 = 0x78. Change both together.
	 */
	public static final int GURLEY_VA_ENCODER_WARNING_MASKS[] = {
		0x0008, 	// Missing trigger signal
		0x0010, 	// Virtual absolute signal
		0x0020, 	// Invalid absolute data
		0x0040, 	// Not finished initialization
	};

	// all Gurley VA warning bits
	public static final int GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE =
		(0x0008 |
		0x0010 |
		0x0020 |
		0x0040);

	/**
	 * Hiperface has no warnings, so the combined tables below are these same fault arrays.
	 */
	public static final int HIPERFACE_ENCODER_FAULT_MASKS[] = {
		0x0001,
		0x0002,
		0x0004,
		0x0008,
		0x0010,
	};

	public static final String HIPERFACE_ENCODER_FAULT_STRINGS[] = {
		"Analog sin/cos signals missing or too low",
		"Error bit received from encoder",
		"No response received from encoder",
		"Checksum error on encoder response",
		"Digital and analog data disagreement",
	};

	/**
	 * This refers to the same array object, not a copy. A write through either name is seen
	 * through both.
	 */
	public static final int HIPERFACE_ENCODER_FAULT_AND_WARNING_MASKS[] = HIPERFACE_ENCODER_FAULT_MASKS;
	public static final String HIPERFACE_ENCODER_FAULT_AND_WARNING_STRINGS[] = HIPERFACE_ENCODER_FAULT_STRINGS;

	public static final int HIPERFACE_ENCODER_WARNING_MASKS[] = {
	};

	public static final String HIPERFACE_ENCODER_WARNING_STRINGS[] = {
	};

	/**
	 * Of these 8 bits, only 0x0010 (preload) is a warning; the other 7 are faults.
	 */
	public static final int TAMAGAWA_TS5643_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001,	// Encoder reported a battery error
		0x0002,	// Encoder reported an overflow error
		0x0004,	// Encoder reported an over speed error
		0x0008,	// Encoder reported a battery alarm
		0x0010,	// Encoder reported preload
		0x0020,	// Encoder reported a counter error
		0x0100,	// CRC error reading data from encoder
		0x0200,	// Encoder is not sending data
	};

	public static final String TAMAGAWA_TS5643_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Encoder reported a battery error",
		"Encoder reported an overflow error",
		"Encoder reported an over speed error",
		"Encoder reported a battery alarm",
		"Encoder preload status bit",
		"Encoder reported a counter error",
		"CRC error reading data from encoder",
		"Encoder is not sending data",
	};

	public static final int TAMAGAWA_TS5643_ENCODER_FAULT_MASKS[] = {
		0x0001,	// Encoder reported a battery error
		0x0002,	// Encoder reported an overflow error
		0x0004,	// Encoder reported an over speed error
		0x0008,	// Encoder reported a battery alarm
		0x0020,	// Encoder reported a counter error
		0x0100,	// CRC error reading data from encoder
		0x0200,	// Encoder is not sending data
	};

	public static final String TAMAGAWA_TS5643_ENCODER_FAULT_STRINGS[] = {
		"Encoder reported a battery error",
		"Encoder reported an overflow error",
		"Encoder reported an over speed error",
		"Encoder reported a battery alarm",
		"Encoder reported a counter error",
		"CRC error reading data from encoder",
		"Encoder is not sending data",
	};

	public static final int TAMAGAWA_TS5643_ENCODER_WARNING_MASKS[] = {
		0x0010,	// Encoder reported preload
	};

	public static final String TAMAGAWA_TS5643_ENCODER_WARNING_STRINGS[] = {
		"Encoder preload status bit",
	};

	public static final int COPLEY_SERIAL_DSL_FAULT_MASKS[] = {
		0x0001,	// CRC error communicating with DSL adapter board
		0x0002,	// No link between adapter board and encoder
		0x0004,	// IP core of adapter board not synchronized with drive
		0x0008,	// Encoder reports safe position error
		0x0010,	// Encoder reports safe channel error
		0x0020,	// Encoder is estimating position due to errors
		0x0040,	// Encoder is reporting an error conditions
		0x0080,	// Encoder reporting error status
		0x0100,	// Encoder quality monitor indicates bad connection
	};

	public static final String COPLEY_SERIAL_DSL_FAULT_STRINGS[] = {
		"CRC error communicating with DSL adapter board",
		"No link between adapter board and encoder",
		"IP core of adapter board not synchronized with drive",
		"Encoder reports safe position error",
		"Encoder reports safe channel error",
		"Encoder is estimating position due to errors",
		"Encoder is reporting an error conditions",
		"Encoder reporting error status",
		"Encoder quality monitor indicates bad connection",
	};

	/**
	 * This refers to the same array object as COPLEY_SERIAL_DSL_FAULT_MASKS, so a write through
	 * either name changes both.
	 */
	public static final int COPLEY_SERIAL_DSL_FAULT_AND_WARNING_MASKS[] = COPLEY_SERIAL_DSL_FAULT_MASKS;
	public static final String COPLEY_SERIAL_DSL_FAULT_AND_WARNING_STRINGS[] = COPLEY_SERIAL_DSL_FAULT_STRINGS;

	public static final int COPLEY_SERIAL_DSL_WARNING_MASKS[] = {
	};

	public static final String COPLEY_SERIAL_DSL_WARNING_STRINGS[] = {
	};


	/**
	 * Schneider has no combined fault-and-warning tables.
	 */
	public static final int SCHNEIDER_ENCODER_FAULT_MASKS[] = {
		0x0001,
		0x0002,
		0x0008,
	};

	/**
	 * Must equal the third entry of SCHNEIDER_ENCODER_FAULT_MASKS.
	 */
	public static final int SCHNEIDER_ENCODER_REPORTED_FAULT = 0x0008;

	public static final String SCHNEIDER_ENCODER_FAULT_STRINGS[] = {
		"No response from encoder",
		"CRC error on encoder response",
		"Encoder is reporting a fault"
	};

	public static final int SCHNEIDER_ENCODER_WARNING_MASKS[] = {
		0x0004,
	};

	/**
	 * Must equal the single entry of SCHNEIDER_ENCODER_WARNING_MASKS.
	 */
	public static final int SCHNEIDER_ENCODER_REPORTED_WARNING = 0x0004;

	public static final String SCHNEIDER_ENCODER_WARNING_STRINGS[] = {
		"Encoder is reporting a warning"
	};

	/**
	 * Returns the status bits that stop auto phasing for this motor type. 17 is the same code that
	 * selects the Gurley VA tables in the encoder switches. Every other type returns 0, meaning no
	 * bit stops it.
	 */
	public static int getEncoderStatusWarningsStopAutoPhase(int motorType, int options) {
		switch (motorType) {
		case 17:
			return GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE;
		default:
			return 0;
		}
	}

	/**
	 * Reads the device subtype field from bits 24..27 and returns true only for subtypes 2 and 4.
	 * For example, options 0x02000000 gives (0x02000000 & 0x0F000000) >> 24 = 2, so the result is
	 * true. The mask leaves bit 31 clear, so the signed shift cannot bring in ones.
	 */
	private static boolean isNiconEncoderOfNiconOrSanyoDenkiSubtype(int options) {
		// device subtype field in bits 24..27
		options = (options & 0x0F000000) >> 24;
		return (options == 2 || options == 4);
	}


	/**
	 * The plain resolver has one fault bit. The CSR tables below reuse that bit and add 0x0002.
	 */
	private static final int RESOLVER_FAULT_MASKS[] = {
		0x0001,
	};

	private static final String RESOLVER_FAULT_STRINGS[] = {
		"The amplitude of the analog signals is too low",
	};

	private static final int CSR_FAULT_MASKS[] = {
		0x0001,
		0x0002,
	};

	private static final String CSR_FAULT_STRINGS[] = {
		"The amplitude of the analog signals is too low",
		"CRC error or no data present",
	};

	// bit 24 of the options marks a CSR resolver
	private static int[] getResolverFaultMasks(int options) {
		// Only bit 24 is tested. Options 0x01000000 selects the CSR tables, and 0x02000000 selects
		// the plain resolver tables.
		return (options & 0x01000000) == 0x01000000 ? CSR_FAULT_MASKS : RESOLVER_FAULT_MASKS;
	}

	private static String[] getResolverFaultStrings(int options) {
		return (options & 0x01000000) == 0x01000000 ? CSR_FAULT_STRINGS : RESOLVER_FAULT_STRINGS;
	}

	/**
	 * Keep these cases identical to getEncoderFaultsMasks: each encoder code must return the
	 * strings that match the masks returned there, or the parallel indexing breaks. The returned
	 * arrays are the shared static tables, so a caller writing into one changes it for every later
	 * caller.
	 */
	public static String[] getEncoderFaultsStrings(short encoder, int options) {
		switch (encoder) {
		case 23:
			return MITSUBISHI_HG_ENCODER_FAULT_STRINGS;
		case 19:
			return YASKAWA_SIGMA_ENCODER_FAULT_STRINGS;
		case 18:
			return KAWASAKI_ENCODER_FAULT_STRINGS;
		case 22:
			return SANKYO_ENCODER_FAULT_STRINGS;
		case 13:
			return BISS_ENCODER_FAULT_STRINGS;
		case 12:
			return SSI_ENCODER_FAULT_STRINGS;
		case 11:
			return ENDAT_ENCODER_FAULT_STRINGS;
		case 14:
			// Subtype 2 or 4 in bits 24..27 selects the Sanyo Denki tables. Any other subtype,
			// including 0, falls back to the Tamagawa tables.
			return isNiconEncoderOfNiconOrSanyoDenkiSubtype(options) ? NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS
				: NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS;
		case 15:
			return HDSYS_ENCODER_FAULT_STRINGS;
		case 17:
			return GURLEY_VA_ENCODER_FAULT_STRINGS;
		case 20:
			return HIPERFACE_ENCODER_FAULT_STRINGS;
		case 5:
			// Bit 24 of options chooses between the CSR and plain resolver tables.
			return getResolverFaultStrings(options);
		case 26:
			return TAMAGAWA_TS5643_ENCODER_FAULT_STRINGS;
		case 27:
			return COPLEY_SERIAL_DSL_FAULT_STRINGS;
		case 28:
			return SCHNEIDER_ENCODER_FAULT_STRINGS;
		default:
			// An unknown encoder code gets a new empty array, so a loop over the result does
			// nothing rather than failing on null.
			return new String[0];
		}
	}

	/**
	 * Must mirror getEncoderFaultsStrings case for case, returning the masks parallel to the
	 * strings returned there.
	 */
	public static int[] getEncoderFaultsMasks(short encoder, int options) {
		switch (encoder) {
		case 23:
			return MITSUBISHI_HG_ENCODER_FAULT_MASKS;
		case 19:
			return YASKAWA_SIGMA_ENCODER_FAULT_MASKS;
		case 18:
			return KAWASAKI_ENCODER_FAULT_MASKS;
		case 22:
			return SANKYO_ENCODER_FAULT_MASKS;
		case 13:
			return BISS_ENCODER_FAULT_MASKS;
		case 12:
			return SSI_ENCODER_FAULT_MASKS;
		case 11:
			return ENDAT_ENCODER_FAULT_MASKS;
		case 14:
			return isNiconEncoderOfNiconOrSanyoDenkiSubtype(options) ? NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS
				: NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS;
		case 15:
			return HDSYS_ENCODER_FAULT_MASKS;
		case 17:
			return GURLEY_VA_ENCODER_FAULT_MASKS;
		case 20:
			return HIPERFACE_ENCODER_FAULT_MASKS;
		case 5:
			return getResolverFaultMasks(options);
		case 26:
			return TAMAGAWA_TS5643_ENCODER_FAULT_MASKS;
		case 27:
			return COPLEY_SERIAL_DSL_FAULT_MASKS;
		case 28:
			return SCHNEIDER_ENCODER_FAULT_MASKS;
		default:
			// Length 0, matching the empty strings array returned for the same code.
			return new int[0];
		}
	}

}
