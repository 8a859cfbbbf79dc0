/*
 * Describes the capabilities of one amplifier model to the rest of the program. The three-argument
 * constructor hands the firmware version, amp type and hardware type to FeaturesAccelus. It then
 * overwrites inherited capability flags and fills parallel label/code arrays for triggers, trace
 * variables, input functions, monitor channels and input mapping. buildHashMap lets the parent
 * register its parameters first, then adds this model's parameter descriptors keyed by numeric id,
 * some only once m_fwVersion reaches a threshold. setFwVersionFeatures turns on more flags and,
 * from version 4.6, swaps in longer trace-category and trigger tables. Both version-driven methods
 * read the inherited m_fwVersion field rather than a value of their own.
 */
package com.peltetro.cme2;

/**
 * Declares no instance fields of its own. Every flag and table assigned below is an inherited
 * field, so for instances of this class these assignments replace whatever the parent put there.
 */
public class FeaturesCAN807 extends
		FeaturesAccelus 
{	
	
	public static final byte CMD_SIGNAL_PWM = 0;

	/**
	 * Runs only the implicit no-argument super constructor. None of the flags or tables below are
	 * assigned, so the inherited fields keep the parent's values.
	 */
	public FeaturesCAN807()
	{		
	}

	/**
	 * super runs first so the parent's defaults exist. Each assignment that follows then replaces
	 * one of them for this model, and later lines can read inherited values such as
	 * m_motorVelocityParamName that the parent has already set.
	 */
	public FeaturesCAN807(float fwVersion, short ampType, short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);
		// Set to 4.66, the same value as the highest firmware threshold tested in buildHashMap and
		// setFwVersionFeatures.
		m_newFeaturesVersion = (float) 4.66;
		
		// Assigned before the position-trace and control-monitor arrays below. Those arrays store
		// this string reference in their elements when they are built, so reassigning the field
		// later would not change the labels already inside them.
		m_loadActualPositionName = "Actual Load Position";
		m_isAMpBackEMFCapable = true;
		m_cvmCapable = true;
		m_CanCapable = true;
		m_maxDebounceValue = 10000;
		m_pLoopOutputScalerCapable = true;
		m_overCurrentFaultSupported = true;
		m_CANidInputPinMappingAvailable = true;
		
		// m_triggerTypeStrings and m_triggerTypes are parallel: the label at index i corresponds
		// to the code at index i. For example, "Above Level" at index 3 maps to code 1 and
		// "Function Generator" at index 5 maps to 10. Both hold ten entries and must stay the same
		// length. setFwVersionFeatures replaces both with twelve-entry versions when the firmware
		// is 4.6 or later.
		m_triggerTypeStrings = new String[]{"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level", "Below Level", 
		        "Function Generator", "Input Level Hi", "Input Level Lo", "Event Status Rising Edge",
		        "Event Status Falling Edge"};
		
		// The codes are not in index order (0, 3, 4, 1, 2, ...), so a label must be matched to its
		// code by position, never by assuming code equals index.
		m_triggerTypes = new short[]{0, 3, 4, 1, 2, 10, 5, 6, 8, 9};

		// Seven ids, parallel to the seven labels on the next assignment. "Profile velocity" pairs
		// with 44, and the fourth label, taken from the inherited m_motorVelocityParamName at this
		// moment, pairs with 23.
		m_velocityTraceVariableIds = new short[]{44, 24, 25, 23, 26, 43, 50};		
	            		
	    m_velocityTraceVariableStrings = new String[]{"Profile velocity","Commanded velocity",
	    		"Limited velocity", m_motorVelocityParamName, "Velocity error", "Actual load velocity",
	    		"Unfiltered motor velocity"};

	    // Five ids paired by index with the five position labels. For example, "Following error"
	    // at index 3 maps to 30, and the load position label at index 2 maps to 28.
	    m_positionTraceVariableIds = new short[]{49, 29, 28, 30, 31};
	            
	    m_positionTraceVariableStrings = new String[]{"Commanded position","Limited position",
	            m_loadActualPositionName, "Following error", "Actual motor position"};
	  
		// Seven parameter ids. Id 93 is also registered by buildHashMap in this class, as the
		// Position Encoder parameter.
		m_basicSetupParameterIdArray = new short[] {36, 178, 70, 96, 93, 80, 64};
		
		m_FirmwareHomingCapable = true;
		
		// Nine shorts used as filter defaults. The command-filter defaults two lines below hold
		// the same nine values except for the first element.
		vLoopOutputFilterDefaults = new short[] {8448, 200, 0, 775, 1550, 775, -12774, 32763, 5813};
		// Pairs with the filter defaults. Id 107 is the one buildHashMap registers as the Velocity
		// Loop Command Filter.
		filterParamIds = new short[] {107, 95};
		m_velocityCommandFilterSupported = true;
		// buildHashMap builds the ParamFilter for id 107 from this field, so its value only
		// reaches the parameter map if it is assigned before buildHashMap runs.
		vLoopCommandFilterDefaults = new short[] {-7936, 200, 0, 775, 1550, 775, -12774, 32763, 5813};
		
		// Four labels for the velocity command filter choices. This array has no paired code array
		// in this class, so a choice is identified only by its index.
		m_velocityCommandFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", 
			    "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};
		
		m_sCurveCapable = true;
		
		m_supportedEventStatus = 1073741791;
		
		// Default function codes for the first four programmable inputs. Code 10 is paired with
		// "Amp Enable-LO Enables With Clear Faults" in m_firmwareBasicInputValues, and code 0 with
		// "Not Configured", so input 1 defaults to that enable function and inputs 2–4 to
		// unconfigured.
		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		DEFAULT_PROGRAMMABLE_IN_2 = 0;
		DEFAULT_PROGRAMMABLE_IN_3 = 0;
		DEFAULT_PROGRAMMABLE_IN_4 = 0;
		
		DEFAULT_IO_PULLUP_VALUE = 0;

		// Three parallel arrays of 19 entries each: display label, firmware code and tooltip
		// prefix. The label at index i is sent as the code at index i. For example, "POS Limit-HI
		// Inhibits" at index 7 maps to code 4, and "Home Switch-Active LO" at index 16 maps to 15.
		// Adding a function means appending to all three arrays at the same index.
		m_guiBasicInputStrings = new String[]
                                         {"Not Configured", "Amp Enable-LO Enables With Clear Faults", 
                                          "Amp Enable-HI Enables With Clear Faults", 
                                          "Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset", 
                                          "Amp Enable-LO Enables", "Amp Enable-HI Enables", "POS Limit-HI Inhibits", 
                                          "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", "NEG Limit-LO Inhibits", 
                                          "Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", 
                                          "Motor Temp-LO Disables", "Home Switch-Active HI", "Home Switch-Active LO",
                                          "Motion Abort-Active HI", "Motion Abort-Active LO"};

		// Codes are unsorted and skip some values (for example, 1, 18 and 19 are absent). A code
		// read from the drive must be looked up by searching this array, not used directly as an
		// index.
		m_firmwareBasicInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 14, 15, 20, 21};
		
		// Each entry is only the opening of a sentence ("... signal is"), and paired entries
		// repeat the same text. Whatever completes the tooltip is not in this array.
		m_guiBasicInputToolTips = new String[] {"Not Configured", "Amplifier enable signal is", "Amplifier enable signal is", 
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
				"Positive limit signal is", "Positive limit signal is", "Negative limit signal is", "Negative limit signal is", 
				"Amplifier reset signal is", "Amplifier reset signal is", "Motor temperature sensor signal is", "Motor temperature sensor signal is", 
				"Home signal is","Home signal is", "The motion abort signal is", "The motion abort signal is"};

		// The high-speed input arrays repeat the basic-input entries and codes at indices 0–18 and
		// add one more at index 19: "PWM Sync Input" with code 19. All three high-speed arrays
		// therefore hold 20 entries.
		m_guiHighSpeedInputStrings = new String[] {"Not Configured", "Amp Enable-LO Enables With Clear Faults", "Amp Enable-HI Enables With Clear Faults", 
				"Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables",
				"POS Limit-HI Inhibits", "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", "NEG Limit-LO Inhibits", 
				"Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", "Motor Temp-LO Disables", 
				"Home Switch-Active HI", "Home Switch-Active LO","Motion Abort-Active HI", "Motion Abort-Active LO", "PWM Sync Input"};

		m_firmwareHighSpeedInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 14, 15, 20, 21,
				19};	
		
		m_guiHighSpeedToolTips = new String[] {"Not Configured", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", 
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Positive limit signal is", "Positive limit signal is", 
				"Negative limit signal is", "Negative limit signal is", "Amplifier reset signal is", "Amplifier reset signal is", 
				"Motor temperature sensor signal is", "Motor temperature sensor signal is", "Home signal is", "Home signal is",
				"The motion abort signal is", "The motion abort signal is", "The PWM sync signal is"};
		
		// Bit number is input number minus one: "Input 1" is bit 0 and "Input 12" is bit 11. The
		// strings and bits arrays each hold twelve entries.
		m_digitalInputsTraceVariableBits = new short [] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
				
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", 
				"Input 8", "Input 9", "Input 10", "Input 11", "Input 12"};
				
		// Four output labels paired with bits 0–3 two lines below, using the same number-minus-one
		// rule as the inputs.
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", 
				"Output 3", "Output 4"};
				
		m_digitalOutputsTraceVariableBits  = new short[] {0, 1, 2, 3};
				
		// Eleven warning labels paired by index with m_warningsTraceVariableBits. For example,
		// "Following Warning" at index 4 is bit 19, and "Vel Outside of Tracking Window" at index
		// 10 is bit 28.
		m_warningsTraceVariableStrings = new String[] {"Current Limited",
				"Voltage Limited", "Positive Limit Switch", "Negative Limit Switch",
				"Following Warning", "Velocity Limited", "Acceleration Limited",
				"Positive Software Limit", "Negative Software Limit",
				"Pos Outside of Tracking Window", "Vel Outside of Tracking Window"};

		// Nine status labels paired by index with m_statusTraceVariableBits. For example, "In
		// Motion" at index 7 is bit 27, and "Phase not Initialized" at index 8 is bit 29.
		m_statusTraceVariableStrings = new String[] {"Amp Disabled by Hardware",
				"Amp Disabled by Software", "Attempting to Stop Motor",
				"Motor Brake Active", "PWM Outputs Disabled", "Position has Wrapped",
				 "Home Switch Active", 
				"In Motion", "Phase not Initialized"};

		// Bits are not contiguous or sorted (16 and 17 come after 24), so the label order here
		// sets the display order, independent of bit order.
		m_warningsTraceVariableBits = new short[] {7, 8, 9, 10, 19, 23, 24, 16, 17, 25, 28};

		m_statusTraceVariableBits = new short[] {11, 12, 13, 14, 15, 21, 26, 27, 29};	
		
		// First of six parallel 18-entry arrays for the control monitor: label, rotary unit label,
		// linear unit label, rotary unit code, linear unit code and parameter id. All six must
		// keep the same length and order, because one index selects a row across them. Two labels
		// are taken from inherited or earlier-assigned name fields.
		m_guiCtrlMonitorStrings = new String[] { "Disabled", "Actual Current",
				m_motorVelocityParamName, "Actual Motor Position", "Actual Load Velocity",
				m_loadActualPositionName, "Commanded Current", "Commanded Velocity",
				"Commanded Position", "Limited Position", "Velocity Error",
				"Following Error", "Profile Velocity", "Profile Acceleration",
				"Analog Command", "Bus Voltage", "Amplifier Temperature",
				"Motor Phase Angle"};

		// Rotary and linear unit labels differ only where a position or velocity is scaled. Index
		// 3 is "counts" versus "mm", and index 2 is "rpm" versus "mm/s". Index 11, "Following
		// Error", stays "counts" in both sets, matching its unit code 3 in both code arrays.
		m_guiCtrlMonitorRotaryUnitsStrings = new String[] { "", "A", "rpm",
				"counts", "rpm", "counts", "A", "rpm", "counts", "counts", "rpm",
				"counts", "rpm", "rps\u00B2", "V", "V", "\u00B0C", "\u00B0" };

		m_guiCtrlMonitorLinearUnitsStrings = new String[] { "", "A", "mm/s",
				"mm", "mm/s", "mm", "A", "mm/s", "mm", "mm", "mm/s", "counts",
				"mm/s", "mm/s\u00B2", "V", "V", "\u00B0C", "\u00B0" };

		// Unit codes paired by index with the rotary unit labels. For example, index 2, "rpm",
		// uses code 32, and index 13, "rps²", uses 70. The linear codes below differ only where
		// the linear labels differ.
		m_guiCtrlMonitorRotaryUnitValues = new short[] { 0, 37, 32, 3, 79, 3, 37, 32, 3, 3, 32, 3, 32, 70, 69, 5, 0,
				28 };

		m_guiCtrlMonitorLinearUnitValues = new short[] { 0, 37, 34, 30, 80, 30, 37, 34, 30, 30, 34, 3, 34, 71, 69, 5, 0,
				28 };

		// Index 0, "Disabled", uses -1 as a marker for no parameter. Every other index names a
		// parameter id. For example, index 3, "Actual Motor Position", has rotary unit "counts",
		// unit code 3 and id 50, which buildHashMap registers as Motor Actual Position.
		m_guiCtrlMonitorParameterIds = new short[] { -1, 12, 24, 50, 94, 23, 21, 44, 61, 45, 42, 53, 59, 60, 29, 30, 32,
				176
		};

		// Eleven entries with "None" at index 0, so "INn" sits at index n. For example, "IN4" is
		// at index 4.
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3",
				"IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10"};
		
		// The same ten inputs without "None", so "INn" sits at index n-1 here. Positions differ by
		// one from the combo-box list above.
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", 
				"IN5", "IN6", "IN7", "IN8", "IN9", "IN10"};

		
		// The reverse order: "IN10" at index 0 down to "IN1" at index 9, so "INn" sits at index
		// 10-n.
		standardInputMappingStrings = new String[] { "IN10", "IN9", 
				"IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };

        
		
	}
	
	/**
	 * Registers this model's parameter descriptors, each under a HashMapKey built from the same
	 * short id the descriptor holds. Version-gated blocks are tested independently against
	 * m_fwVersion. For example, firmware 4.56 gets ids 228, 229, 88, 182, 234 and 89 but not 260,
	 * which needs 4.66. Besides filling the map, the method sets m_isGearRatioCapable when the
	 * gear-ratio block runs.
	 */
	public void buildHashMap()
	{
		// Stays the first call, so the parent's entries are added before any of this class's. For
		// an id that both add, this class's addParamToMap call is the later one.
		super.buildHashMap();
		
	    // ---Force phase init---
        if (m_fwVersion >= (float)4.66)
        {
            // Added only when m_fwVersion >= 4.66. That is the same threshold at which
            // setFwVersionFeatures sets m_firmwareForcePhaseInitCapable, so the parameter and that
            // flag depend on the same version condition.
            addParamToMap(new HashMapKey((short) 260),
                    new ParamShort((short) 260,
                            (byte) 0, "Forced Phase Init", "Set Forced Phase Init",
                            "Get Forced Phase Init", "Copy Forced Phase Init to Flash", "Copy Forced Phase Init from Flash",
                            (short)0, (short)1, (short)0), false, true, true);
        }
	    
        // ---Advanced Phase init---
        if (m_fwVersion >= (float)4.56)
        {
            // Ids 228 and 229 share the 4.56 threshold that setFwVersionFeatures uses for
            // m_firmwareAdvancedPhaseInitCapable. Changing one threshold without the other would
            // split the flag from its parameters.
            addParamToMap(new HashMapKey((short) 228),
                    new ParamShort((short) 228,
                            (byte) 0, "Phase Init Current", "Set Phase Init Current",
                            "Get Phase Init Current", "Copy Phase Init Current to Flash", "Copy Phase Init Current from Flash",
                            (short)0, (short)32767, (short)0), false, true, true);
        
            // Passes 0, 10000 and 400 as its trailing numbers. This differs from id 228 just
            // above, which passes 0, 32767 and 0.
            addParamToMap(new HashMapKey((short) 229),
                    new ParamShort((short) 229,
                            (byte) 0, "Phase Init Time", "Set Phase Init Time",
                            "Get Phase Init Time", "Copy Phase Init Time to Flash", "Copy Phase Init Time from Flash",
                            (short)0, (short)10000, (short)400), false, true, true);
        }
        
        // ---Gear Ratio and Fractional step---
        if (m_fwVersion >= (float)4.16)
        {
            // The only flag this method sets. The flag is turned on only by a call to buildHashMap
            // on 4.16+ firmware; the constructor and setFwVersionFeatures leave it alone.
            m_isGearRatioCapable = true;
            // 1 + 1 * 65536 = 65537, which places the value 1 in both the high and the low 16-bit
            // halves of the int. It is passed as the first and the last of the trailing numbers,
            // with Integer.MAX_VALUE between them. Both copy-to-flash and copy-from-flash command
            // names are empty.
            addParamToMap(new HashMapKey((short) 88),
                    new ParamInteger((short) 88,
                            (byte) 16, "Gear Ratio", "Set Gear Ratio",
                            "Get Gear Ratio", "", "", 1 + 1 * 65536, Integer.MAX_VALUE, 1 + 1 * 65536), true, false,
                            true);
        }
        
	     // ---PWM input Frequency---
        if (m_fwVersion >= (float)4.06)
        {
            // Id 182 is added from firmware 4.06, with trailing numbers 100, 10000 and 1000.
            addParamToMap(new HashMapKey((short) 182),new ParamShort((short) 182,
                    (byte) 0, "PWM Input Frequency", "Set PWM Input Frequency", "Get PWM Input Frequency",
                    "Copy PWM Input Frequency to Flash", "Copy PWM Input Frequency from Flash", (short) 100, (short) 10000, (short) 1000), false, true, true);
        }
        
        // ---Detent Compensation Gain---
        if (m_fwVersion >= (float) 3.35)
        {
            // The 3.35 threshold is the lowest in this method. The four registrations that follow
            // (ids 27, 28, 50 and 87) sit outside any version check and are added for every
            // firmware version.
            addParamToMap(new HashMapKey((short) 234),new ParamShort((short) 234,
                    (byte) 0, "Detent Compensation Gain", "Set Detent Compensation Gain", "Get Detent Compensation Gain",
                    "Copy Detent Compensation Gain to Flash", "Copy Detent Compensation Gain from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        }
        
        // ---Analog Encoder Sine Input---
        addParamToMap(new HashMapKey((short) 27),
                new ParamShort((short) 27,
                        (byte) 0, "Analog Encoder Sine Input", "", "Get Analog Encoder Sine Input", "", "",
                        (short) -32768, (short) 32767, (short) 0), false, false, false);
        // ---Analog Encoder Cosine Input---
        addParamToMap(new HashMapKey((short) 28),
                new ParamShort((short) 28,
                        (byte) 0, "Analog Encoder Cosine Input", "", "Get Analog Encoder Cosine Input", "", "",
                        (short) -32768, (short) 32767, (short) 0), false, false, false);
        // ---Motor Actual Position---
        addParamToMap(new HashMapKey((short) 50),
                new ParamInteger((short) 50,
                        (byte) 0, "Motor Actual Position", "Set Motor Actual Position",
                        "Get Motor Actual Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, false, false);
        // --- Micro Steps Per Revolution---
        addParamToMap(new HashMapKey((short) 87),
                new ParamInteger((short) 87,
                        (byte) 16, "Micro Steps Per Rev.", "Set Micro Steps Per Rev.",
                        "Get Micro Steps Per Rev.", "", "", 0, 100000000, 200), true, false, true);
        // Only this block is gated from here to the end of the method; ids 90 through 259 are
        // added for every firmware version. Every entry with an empty set-command name (27, 28,
        // 94, 192, 257, 258) passes false for all three trailing flags. Debounce ids 246–251 take
        // their upper bound from m_maxDebounceValue, set to 10000 in the constructor. Ids 114,
        // 115, 126, 127, 193, 208–211 and 236 take defaults from inherited constants or arrays
        // that this class never assigns.
        if (m_fwVersion >= (float)4.28)
        {
	        // --- Hall Velocity Shift ---
	        addParamToMap(new HashMapKey((short) 89),
	                new ParamShort((short) 89,
	                        (byte) 0, "Hall Velocity Shift", "Set Hall Velocity Shift",
	                        "Get Hall Velocity Shift", "Copy Hall Velocity Shift to flash", "Copy Hall Velocity Shift from flash",
	                        (short) 0, (short) 8, (short) 0), true, true, true);
        }
        // ---- Encoder Output Configuration---
        addParamToMap(new HashMapKey((short) 90),
                new ParamShort((short) 90,
                        (byte) 0, "Encoder Output Configuration", "Set Encoder Output Configuration",
                        "Get Encoder Output Configuration", "Copy Encoder Output Configuration to flash",
                        "Copy Encoder Output Configuration from flash", Short.MIN_VALUE, (short) 4, (short) 0), false, true, true);
        // --- Position Encoder Counts---
        addParamToMap(new HashMapKey((short) 91),
                new ParamInteger((short) 91,
                        (byte) 16, "Position Encoder Counts", "Set Position Encoder Counts",
                        "Get Position Encoder Counts", "Copy Position Encoder Counts to Flash",
                        "Copy Position Encoder Counts from Flash", 0, Integer.MAX_VALUE, 4000), true, false, true);
        // --- Position Encoder Direction---
        addParamToMap(new HashMapKey((short) 92),
                new ParamShort((short) 92,
                        (byte) 16, "Position Encoder Direction", "Set Position Encoder Direction",
                        "Get Position Encoder Direction", "", "", (short) 0, (short) 1, (short) 0), true, false, true);
        // ---Position Encoder Input ---
        addParamToMap(new HashMapKey((short) 93),
                new ParamShort((short) 93,
                        (byte) 16, "Position Encoder", "Set Position Encoder",
                        "Get Position Encoder", "", "", Short.MIN_VALUE, Short.MAX_VALUE, (short) 0), true, false, true);
        // ---Position Encoder Velocity ---
        addParamToMap(new HashMapKey((short) 94),
                new ParamInteger((short) 94,
                        (byte) 0, "Position Encoder Velocity", "",
                        "Get Position Encoder Velocity", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, false,
                        false);
        // --- Analog encoder shift---
        addParamToMap(new HashMapKey((short) 103),
                new ParamShort((short) 103,
                        (byte) 16, "Analog Encoder Shift", "Set Analog Encoder Shift",
                        "Get Analog Encoder Shift", "", "", (short) 0, (short) 8, (short) 0), true, false, true);
        
        // ----Velocity Loop Command Filter----
        addParamToMap(new HashMapKey((short) 107),new ParamFilter((short) 107,
                      (byte) 0, "Velocity Loop Command Filter", "Set Velocity Loop Command Filter", 
                      "Get Velocity Loop Command Filter", "Copy Velocity Loop Command Filter to flash",
                      "Copy Velocity Loop Command Filter from flash", vLoopCommandFilterDefaults), false, true, true);
        
        // ----programmable output pin 3 --
        addParamToMap(new HashMapKey((short) 114),new ParamOutputPin((short) 114,
                (byte) 0, "Programmable Output Pin 3",
                "Set Programmable Output Pin 3", "Get Programmable Output Pin 3", "Copy Programmable Output Pin 3 to Flash",
                "Copy Programmable Output Pin 3 from flash", DEFAULT_PROGRAMMABLE_OUTPUT_3), false, true, true);
        
        // ----programmable output pin 4 --
				addParamToMap(
						new HashMapKey((short) 115),
						new ParamOutputPin(
								(short) 115,
								(byte) 0,
								"Programmable Output Pin 4",
								"Set Programmable Output Pin 4",
								"Get Programmable Output Pin 4",
								"Copy Programmable Output Pin 4 to Flash",
								"Copy Programmable Output Pin 4 from flash",
								DEFAULT_PROGRAMMABLE_OUTPUT_4), false,
						true, true);
        
        // ----programmable Input 7--
        addParamToMap(new HashMapKey((short) 126),new ParamShort((short) 126,
                (byte) 0, "Programmable Input 7",
                "Set Programmable Input 7", "Get Programmable Input 7", "Copy Programmable Input 7 to Flash",
                "Copy Programmable Input 7 from flash", (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_7), false, true, true);        
        
        // ----programmable Input 8--
        addParamToMap(new HashMapKey((short) 127),new ParamShort((short) 127,
                (byte) 0, "Programmable Input 8",
                "Set Programmable Input 8", "Get Programmable Input 8", "Copy Programmable Input 8 to Flash",
                "Copy Programmable Input 8 from Flash", (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_8), false, true, true);        
        
        // ---Programmable output state---
        addParamToMap(new HashMapKey((short) 171),
                new ParamShort((short) 171,
                        (byte) 0, "Output State",
                        "Set Output State", "Get Output State", "", "",
                        (short) 0, (short) 32767, (short) 0), false, false,
                        false);
        
    	//---positive software limit---
    	addParamToMap(new HashMapKey((short) 184),
    			new ParamInteger((short) 184, (byte) 0, "Positive Software Limit", "Set Positive Software Limit",
    	        "Get Positive Software Limit", "Copy Positive Software Limit to Flash", "Copy Positive Software Limit from Flash",
    	        Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, true, true);
    	
    	//---negative software limit---
    	addParamToMap(new HashMapKey((short) 185),
    			new ParamInteger((short) 185, (byte) 0, "Negative Software Limit", "Set Negative Software Limit",
    			"Get Negative Software Limit", "Copy Negative Software Limit to Flash", "Copy Negative Software Limit from Flash",
    			Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, true, true);
        
     // --- Home Current Delay Time---
        addParamToMap(new HashMapKey((short) 191),
                new ParamShort((short) 191, (byte) 0, "Home Current Delay Time",
                        "Set Home Current Delay Time", "Get Home Current Delay Time", "Copy Home Current Delay Time to flash",
                        "Copy Home Current Delay Time from Flash", (short) 0, (short) 10000, (short) 0), false, true,
                true);
        
        // --- CAN network node ID---
        addParamToMap(new HashMapKey((short) 192),
                new ParamShort((short) 192, (byte) 0, "CAN network node ID",
                        "", "Get CAN network node ID", "", "Copy CAN network node ID from flash", (short) 0, (short) 32767, (short) 0), false, false, false);
        // --- CAN network node ID configuration---
        addParamToMap(new HashMapKey((short) 193),
                new ParamShort((short) 193, (byte) 0, "CAN node ID configuration",
                        "Set CAN node ID configuration", "Get CAN node ID configuration", "Copy CAN node ID configuration to Flash",
                        "Copy CAN node ID configuration from flash", Short.MIN_VALUE, (short) 32767,
                        CAN_NODE_ID_CONFIG), false, true, true);
        
        // --- Home Configuration---
        addParamToMap(new HashMapKey((short) 194),
                new ParamShort((short) 194, (byte) 0, "Home Configuration",
                        "Set Home Configuration", "Get Home Configuration", "Copy Home Configuration to Flash",
                        "Copy Home Configuration from Flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        
        // --- Home Velocity Fast---
        addParamToMap(new HashMapKey((short) 195),new ParamInteger((short) 195,
                (byte) 0, "Home Velocity Fast", "Set Home Velocity Fast",
                "Get Home Velocity Fast", "Copy Home Velocity Fast to Flash", "Copy Home Velocity Fast from Flash", 0, 500000000, 0), false, true, true);
        
        // --- Home Velocity Slow---
        addParamToMap(new HashMapKey((short) 196),new ParamInteger((short) 196, 
                (byte) 0, "Home Velocity Slow", "Set Home Velocity Slow",
                "Get Home Velocity Slow", "Copy Home Velocity Slow to Flash", "Copy Home Velocity Slow from Flash", 0, 500000000, 0), false, true, true);

        // --- Home Accel/Decel---
        addParamToMap(new HashMapKey((short) 197),new ParamInteger((short) 197, 
                (byte) 0, "Home Accel/Decel", "Set Home Accel/Decel",
                "Get Home Accel/Decel", "Copy Home Accel/Decel to Flash", "Copy Home Accel/Decel Flash", 0, 100000000, 0), false, true, true);
        
        // --- Home Offset---
        addParamToMap(new HashMapKey((short) 198),new ParamInteger((short) 198, 
                (byte) 0, "Home Offset", "Set Home Offset", "Get Home Offset", "Copy Home Offset to Flash", 
                "Copy Home Offset from flash", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, true, true);        
        
        // --- Home Current---
        addParamToMap(new HashMapKey((short) 199),new ParamShort((short) 199, 
                (byte) 0, "Home Current", "Set Home Current", "Get Home Current", "Copy Home Current to Flash", 
                "Copy Home Current from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        
        // --- Trajectory Maximum Jerk---
        addParamToMap(new HashMapKey((short) 206),new ParamInteger((short) 206, 
                (byte) 0, "Trajectory Max Jerk", "Set Trajectory Max Jerk", "Get Trajectory Max Jerk", "Copy Trajectory Max Jerk to flash", 
                "Copy Trajectory Max Jerk from flash", 0, 100000000, 0), false, true, true);
        
        // ----programmable Input 9--
        addParamToMap(new HashMapKey((short) 208),new ParamShort((short) 208,
                (byte) 0, "Programmable Input 9", "Set Programmable Input 9",
                "Get Programmable Input 9", "Copy Programmable Input 9 to Flash", "Copy Programmable Input 9 from flash",
                (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_9), false, true, true);

        // ----programmable Input 10--
        addParamToMap(new HashMapKey((short) 209),new ParamShort((short) 209,
                (byte) 0, "Programmable Input 10", "Set Programmable Input 10",
                "Get Programmable Input 10", "Copy Programmable Input 10 to Flash", "Copy Programmable Input 10 from flash",
                (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_10), false, true, true);
        
        // ----programmable Input 11--
        addParamToMap(new HashMapKey((short) 210),new ParamShort((short) 210,
                (byte) 0, "Programmable Input 11", "Set Programmable Input 11",
                "Get Programmable Input 11", "Copy Programmable Input 11 to Flash", "Copy Programmable Input 11 from flash",
                (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_11), false, true, true);
        
        // ----programmable Input 12--
        addParamToMap(new HashMapKey((short) 211),new ParamShort((short) 211,
                (byte) 0, "Programmable Input 12", "Set Programmable Input 12",
                "Get Programmable Input 12", "Copy Programmable Input 12 to Flash", "Copy Programmable Input 12 from flash",
                (short) 0x0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_12), false, true, true);
        
        // --- Regen Resistance---
        addParamToMap(new HashMapKey((short) 216),new ParamShort((short) 216				
                , (byte) 0, "Regen Resistance", "Set Regen Resistance", "Get Regen Resistance", "Copy Regen Resistance to Flash",
                "Copy Regen Resistance from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        
        // --- Regen Continuous Power---
        addParamToMap(new HashMapKey((short) 217),new ParamShort((short) 217
                , (byte) 0, "Regen Continuous Power", "Set Regen Continuous Power", "Get Regen Continuous Power",
                "Copy Regen Continuous Power to Flash", "Copy Regen Continuous Power from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
       
        // --- Regen Peak Power---
        addParamToMap(new HashMapKey((short) 218),new ParamShort((short) 218
                , (byte) 0, "Regen Peak Power", "Set Regen Peak Power", "Get Regen Peak Power", "Copy Regen Peak Power to Flash",
                "Copy Regen Peak Power from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        
        // --- Regen Peak Power Time---
        addParamToMap(new HashMapKey((short) 219),new ParamShort((short) 219
                , (byte) 0, "Regen Peak Power Time", "Set Regen Peak Power Time", "Get Regen Peak Power Time",
                "Copy Regen Peak Power Time to Flash", "Copy Regen Peak Power Time from flash", (short) 0, (short) 32767, (short) 0), false, true, true);
        
        // --- Regen Turn On Voltage---
        addParamToMap(new HashMapKey((short) 220),new ParamShort((short) 220
                , (byte) 0, "Regen Turn On Voltage", "Set Turn On Voltage", "Get Turn On Voltage", "Copy Turn On Voltage to Flash",
                "Copy Turn On Voltage from flash", (short) 0, (short) 32767, (short) 0), false, false, false);
        
        // --- Regen Turn Off Voltage---
        addParamToMap(new HashMapKey((short) 221),new ParamShort((short) 221
                , (byte) 0, "Regen Turn Off Voltage", "Set Turn Off Voltage", "Get Turn Off Voltage", "Copy Turn Off Voltage to Flash",
                "Copy Turn Off Voltage from flash", (short) 0, (short) 32767, (short) 0), false, false, false);
        
        // --- Regen Resistor Model Number---
        addParamToMap(new HashMapKey((short) 225),
                new ParamString((short) 225, (byte) 16, "Regen Resistor Model Number", 
                        "Set Regen Resistor Model Number", "Get Regen Resistor Model Number", "Copy Regen Resistor Model Number to Flash",
                        "Copy Regen Resistor Model Number from flash", 40), false, false, true);
        
     // --- Position Loop Output Scaler Factor---
        addParamToMap(new HashMapKey((short) 227),new ParamShort((short) 227
                , (byte) 0, "Position Loop Output Scaler", "Set Position Loop Output Scaler", "Get Position Loop Output Scaler",
                "Copy Position Loop Output Scaler to Flash", "Copy Position Loop Output Scaler from flash",
                (short) 1, (short) 25000, (short) 100), false, true, true);
        
        // --- uStep Holding Current---
        addParamToMap(new HashMapKey((short) 232),new ParamShort((short) 232, 
                (byte) 0, "uStep Holding Current", "Set uStep Holding Current", "Get uStep Holding Current", "Copy uStep Holding Current to Flash", 
                "Copy uStep Holding Current from flash", Short.MIN_VALUE, Short.MAX_VALUE, (short) 0), false, true, true); 
        
        // --- uStep Run to Hold Time---
        addParamToMap(new HashMapKey((short) 233),new ParamShort((short) 233, 
                (byte) 0, "uStep Run To Hold Time", "Set uStep Run To Hold Time", "Get uStep Run To Hold Time", "Copy uStep Run To Hold Time to Flash", 
                "Copy uStep Run To Hold Time from flash", (short) 0, (short) 10000, (short) 0), false, true, true); 
        
        // ----damping filter----
        addParamToMap(new HashMapKey(
        		(short) 236),
        		new ParamFilter(
        				(short) 236,
        				(byte) 0,
        				"Damping Filter",
        				"Set Damping Filter",
        				"Get Damping Filter",
        				"Copy Damping Filter to flash",
        				"Copy Damping Filter from flash",
        				dampingFilterDefaultValueArray), false, true, true);
        
        // ----Input 7 debounce time---
    	addParamToMap(new HashMapKey((short) 246),
    			new ParamShort((short) 246, (byte) 0, "Programmable Input 7 Debounce Time", "Set Programmable Input 7 Debounce Time",
    	        "Get Programmable Input 7 Debounce Time", "Copy Programmable Input 7 Debounce Time to Flash",
    	        "Copy Programmable Input 7 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
    	// ----Input 8 debounce time---
    	addParamToMap(new HashMapKey((short) 247),
    			new ParamShort((short) 247, (byte) 0, "Programmable Input 8 Debounce Time", "Set Programmable Input 8 Debounce Time",
    	        "Get Programmable Input 8 Debounce Time", "Copy Programmable Input 8 Debounce Time to Flash",
    	        "Copy Programmable Input 8 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
     // ----Input 9 debounce time---
    	addParamToMap(new HashMapKey((short) 248),
    			new ParamShort((short) 248, (byte) 0, "Programmable Input 9 Debounce Time", "Set Programmable Input 9 Debounce Time",
    	        "Get Programmable Input 9 Debounce Time", "Copy Programmable Input 9 Debounce Time to Flash",
    	        "Copy Programmable Input 9 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
    	// ----Input 10 debounce time---
    	addParamToMap(new HashMapKey((short) 249),
    			new ParamShort((short) 249, (byte) 0, "Programmable Input 10 Debounce Time", "Set Programmable Input 10 Debounce Time",
    	        "Get Programmable Input 10 Debounce Time", "Copy Programmable Input 10 Debounce Time to Flash",
    	        "Copy Programmable Input 10 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
    	// ----Input 11 debounce time---
    	addParamToMap(new HashMapKey((short) 250),
    			new ParamShort((short) 250, (byte) 0, "Programmable Input 11 Debounce Time", "Set Programmable Input 11 Debounce Time",
    	        "Get Programmable Input 11 Debounce Time", "Copy Programmable Input 11 Debounce Time to Flash",
    	        "Copy Programmable Input 11 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
    	// ----Input 12 debounce time---
    	addParamToMap(new HashMapKey((short) 251),
    			new ParamShort((short) 251, (byte) 0, "Programmable Input 12 Debounce Time", "Set Programmable Input 12 Debounce Time",
    	        "Get Programmable Input 12 Debounce Time", "Copy Programmable Input 12 Debounce Time to Flash",
    	        "Copy Programmable Input 12 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0), false, true, true);
    	
    	// --- CAN address switch state---
        addParamToMap(new HashMapKey((short) 257),
                new ParamShort((short) 257, (byte) 0, "CAN address switch state",
                        "", "Get CAN address switch state", "", "Copy CAN address switch state from flash",  (short) 0, (short) 32767, (short) 0), false, false, false);
    	
    	// --- CAN network status---
        addParamToMap(new HashMapKey((short) 258),
                new ParamShort((short) 258, (byte) 0, "CAN network status",
                        "", "Get CAN network status", "", "Copy CAN network status from flash", Short.MIN_VALUE, (short) 32767, (short) 0), false, false, false);
    	
 	 // --- CAN address input map---
     addParamToMap(new HashMapKey((short) 259),
             new ParamInteger((short) 259,
                     (byte) 16, "CAN Address Input Map", "Set CAN Address Input Map",
                     "Get CAN Address Input Map", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, false, true);
    	
	}
	
	/**
     * Sets features of the amp based on firmware version.
     */
    protected void setFwVersionFeatures()
    {
    	// Each threshold is tested separately, and every branch only sets a flag to true; nothing
    	// is cleared here. For example, firmware 4.40 passes 4.14, 3.36 and 4.36, turning on the
    	// ascii, current-slope and multi-drop flags, but not the 4.56, 4.6 or 4.66 features.
    	if(m_fwVersion >= (float)4.66)
       	{
	    	// Uses the same 4.66 threshold as the Forced Phase Init parameter, id 260, in
	    	// buildHashMap.
	    	m_firmwareForcePhaseInitCapable = true;
       	}
    	if (m_fwVersion >= (float) 4.56)
        {
            // Uses the same 4.56 threshold as the phase-init parameters 228 and 229 in
            // buildHashMap.
            m_firmwareAdvancedPhaseInitCapable = true;
        }   
    	
    	if (m_fwVersion >= (float) 4.14)
        {
            m_asciiCapable = true;			
        }  
    	
    	if (m_fwVersion >= (float) 3.36)
        {
            m_currentSlopeCapable = true;			
        }
    	
    	if (m_fwVersion >= (float) 4.36)
        {
            m_multiDropCapable = true;			
        }
    	
    	// From 4.6 this branch overwrites the ten-entry trigger arrays assigned in the
    	// constructor, so the twelve-entry tables are in place only if this method runs after the
    	// constructor. The two trigger arrays must stay parallel at twelve entries.
    	if (m_fwVersion >= (float) 4.6)
        {
    		// Twelve category labels, "Disabled" first, followed by the trace groups including
    		// three event-status groups.
    		m_traceVariableCategories = new String[] {"Disabled", "Current", "Velocity", "Position", 
              "Acceleration", "Voltage", "Miscellaneous", "Digital Inputs", "Digital Outputs", "Event Status Faults", "Event Status Warnings", "Event Status Misc."};
    		// Inserts "Output Active" and "Output Inactive" at indices 8 and 9. This pushes the
    		// two event-status entries from indices 8–9 in the constructor's table to 10–11.
    		m_triggerTypeStrings = new String[]{"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level", "Below Level", 
    				"Function Generator", "Input Level Hi", "Input Level Lo", "Output Active", "Output Inactive", "Event Status Rising Edge",
    				"Event Status Falling Edge"};
    		// Index-by-index codes for the twelve labels. "Output Active" at index 8 maps to 5 and
    		// "Output Inactive" at index 9 maps to 6, the same codes as "Input Level Hi" and
    		// "Input Level Lo" at indices 6 and 7. The event-status entries keep codes 8 and 9 at
    		// their new indices 10 and 11.
    		m_triggerTypes = new short[]{0, 3, 4, 1, 2, 10, 5, 6, 5, 6, 8, 9};
        }    	
    }
}
