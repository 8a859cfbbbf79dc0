/*
 * Describes, in fields inherited from Features, what a two-axis amplifier model offers and which
 * firmware code backs each GUI choice: modes, encoders, halls, inputs, outputs, filters and scope
 * trace variables. The four-argument constructor passes the firmware version and hardware
 * identifiers to the superclass and then overwrites the inherited defaults with this model's
 * values. It builds the input tables through setupInputData and, last, calls setFwVersionFeatures,
 * which widens some tables when the firmware is new enough. buildHashMap extends the superclass
 * parameter map with this model's descriptors, reading the filter defaults, output defaults and
 * axis count that the constructor set. Many fields come as index-aligned pairs or triples of GUI
 * strings and firmware values, so an entry added to one array must be added at the same index in
 * its partners.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class Features800_1514 extends Features {
	
	/**
	 * Sets none of this class's values and runs neither setupInputData nor setFwVersionFeatures,
	 * so an instance made this way keeps every superclass default.
	 */
	public Features800_1514(){}
	
	/**
	 * The fwVersion argument goes to the superclass, and both firmware tests later in this class
	 * compare thresholds against m_fwVersion.
	 */
	public Features800_1514(
        float fwVersion,
        short ampType,
        short hardwareType,
        int networkType)
    {
        // Every assignment after this call overrides whatever value the superclass constructor
        // left in that field.
        super(fwVersion, ampType, hardwareType, networkType);

        m_minimumFwVersion = 0.01F;

        m_positionCaptureCapable = false;
        m_isAmpLimitSwitchCapable = false;
        pldCapable = true;
        m_isAMpBackEMFCapable = false;
        m_optionsNewVelocityUnits = true;
        m_phaseModeCapable = true;
        // Every parameter that buildHashMap registers with m_axisCount gets this count of two,
        // while the two debounce parameters use a fixed count of 1.
        m_axisCount = 2;
        m_asciiCapable = true;

        // inputs
        inputMappingComboBoxStrings = new String[]{
            "None",
            "IN1"};

        availableInputMappingStrings = new String[]{
            "IN1"};

        standardInputMappingStrings = new String[]{
            "IN1"};

        m_inputParamIds = new short[]{
            120,
            121};

        // Output IDs 113 to 115 reappear as the ParamOutputPin keys in buildHashMap, which take
        // their defaults from m_defaultOutput_2 to m_defaultOutput_4.
        m_outputParamIds = new short[]{
            112,
            113,
            114,
            115};

        m_positionTrackingWindowAvailable = false;
        m_improvedVelocityUnitsCapable = true;
        // Three filter kinds with no Disabled entry, unlike m_velocityCommandFilterStrings, which
        // has four entries starting with Disabled.
        m_vLoopOutputFilterStrings = new String[]{
            "Custom Bi-Quad",
            "Low-Pass, Single Pole",
            "Low-Pass, 2 Pole Butterworth"};
        m_firmwareNeedsVLoopAccDec = false;

        m_trajectoryCapable = false;
        // Bitwise OR adds bits 0 and 1 (value 3) to whatever families the superclass already set
        // instead of replacing them. The same pattern is used for m_velocitySupported,
        // m_hallsSupported and m_phaseModesSupported.
        m_motorFamiliesSupported |= 3;

        // These are the current-only and no-position mode lists; the general operating mode list
        // is set near the end of the constructor and may be widened by setFwVersionFeatures.
        m_guiCurrentOnlyOpModeStrings = new String[]{
        	"Current"};

        m_guiNoPositionOpModeStrings = new String[]{
            "Current",
            "Velocity"};
        
        // buildHashMap registers key 23 as the Active Load Position parameter.
        m_motorPositionParmaId = 23;

        m_newFeaturesVersion = 0.01F;
        m_supportedEventStatus = 5298639;

        m_supportedFaults = 364;
        
        // The two default output words differ only by 4096 (0x1000), and the two programmable
        // input defaults below differ by the same amount (11 versus 4107). m_defaultOutput_2
        // becomes the default of the Output 2 Config parameter in buildHashMap.
        m_defaultOutput_1 = 292066099456L;
        m_defaultOutput_2 = 292066103552L;
        
        DEFAULT_PROGRAMMABLE_IN_1 = 11;
        DEFAULT_PROGRAMMABLE_IN_2 = 4107;

        // These are the desired states offered before the firmware check, and the default of 2 is
        // among them. setFwVersionFeatures replaces the array with a five-entry one that still
        // holds 0, 1 and 2, so the default stays valid either way.
        m_validDesiredStates = new short[]{
           0, 
           1,  
           2};
        
        m_defaultDesiredState = 2;
        
        m_positionCapable = false;

        m_velocitySupported |= 1;
        m_motorEncoderCapable = true;

        // Encoder codes and their GUI names pair by index: code 1 is shown as "None", 0 as
        // "Primary Incremental", and 8 and 9 as the two named encoder types, so the displayed
        // order is not the numeric order.
        m_standardMotorEncodersSupported = new short[]{
            1,
            0,
            8,
            9};

        m_standardGuiMotorEncoderStrings = new String[]{
            "None",
            "Primary Incremental",
            "Yaskawa Sigma I",
            "Panasonic Minas-A"};

        m_hallsSupported |= 1;

        // Linear and rotary share one array object, so changing an element through either field
        // changes both. The two hall type codes in m_supportedHallTypes line up with its two
        // names.
        m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0, 1};
        
        // ORs in the low four bits (0xf) and keeps any phase mode bits the superclass already set.
        m_phaseModesSupported |= 0xf;
        
        // Six enable choices, whose firmware codes sit at the same indexes in
        // m_firmwareEnableInputValues. They match entries 1 to 6 of the list setupInputData
        // builds, so a change to one set needs the same change in the other.
        m_guiEnableInputStrings = new String[]{
           "Amp Enable-LO Enables With Clear Faults",
           "Amp Enable-HI Enables With Clear Faults",
           "Amp Enable-LO Enables With Reset",
           "Amp Enable-HI Enables With Reset",
           "Amp Enable-LO Enables",
           "Amp Enable-HI Enables"};

        m_guiEnableToolTips = new String[]{
            "Amplifier enable signal is",
            "Amplifier enable signal is",
            "Amplifier enable signal is",
            "Amplifier enable signal is",
            "Amplifier enable signal is",
            "Amplifier enable signal is"};
    
        // Written as 32-bit hex literals, but each value (10 to 13, 16 and 17) fits in a short, so
        // no cast is needed.
        m_firmwareEnableInputValues = new short[]{0x0000000a, 0x0000000b, 0x0000000c, 0x0000000d, 0x00000010, 0x00000011};
        
        // Runs before setFwVersionFeatures because its tables do not depend on the firmware
        // version; it fills both the basic and the high-speed input tables.
        setupInputData();
        
        // Basic output strings, tooltips, masks and active signals form four index-aligned arrays
        // of eight entries each. For example, index 3 (Brake-Active High) pairs mask 16384 with
        // active signal 256, while index 4 (Brake-Active Low) has the same mask with signal 0.
        m_guiBasicOutputStrings = new String[]{
            "Not Configured", 
            "Fault-Active High", 
            "Fault-Active Low", 
            "Brake-Active High", 
            "Brake-Active Low",
            "Custom Event",
            "Program Control-Active High", 
            "Program Control-Active Low"};
        
        m_guiBasicOutputToolTips = new String[]{
            "Not Configured",
            "Fault signal is",
            "Fault signal is",
            "Brake signal is",
            "Brake signal is",
            "Custom event output signal is",
            "The Program Control signal is",
            "The Program Control signal is"};
        
        // The fault entries take the inherited m_outputPinFaultMask as it stands when this line
        // runs. Not Configured, Custom Event and both program control entries use a zero mask.
        m_basicOutputMasks = new int[]{
            0, 
            m_outputPinFaultMask,
            m_outputPinFaultMask,
            16384, 
            16384,
            0,
            0x0,			// active high program control
            0x0};			// active low program control
        
        m_basicOutputActiveSignals = new short[]{
            0,
            256,
            0,
            256,
            0,
            0,		// custom event
            256,	// active high program control
            0};		// active low program control

        // Same layout as the basic output arrays, with PWM Sync Output inserted at index 5. This
        // shifts Custom Event and the program control entries up by one, and all four arrays of
        // this variant have nine entries.
        m_guiPWMsyncCapableOutputStrings = new String[]{
            "Not Configured", 
            "Fault-Active High", 
            "Fault-Active Low", 
            "Brake-Active High", 
            "Brake-Active Low", 
            "PWM Sync Output",
            "Custom Event",
            "Program Control-Active High", 
            "Program Control-Active Low"};

        m_guiPWMsyncCapableOutputToolTips = new String[]{
            "Not Configured",
            "Fault signal is",
            "Fault signal is",
            "Brake signal is",
            "Brake signal is",
            "The PWM sync signal is",
            "Custom event output signal is",
            "The Program Control signal is",
            "The Program Control signal is"};

        m_pwmSyncOutputMasks = new int[]{
            0,						// not configured
            m_outputPinFaultMask,	// fault level high
            m_outputPinFaultMask,	// fault level low
            16384,					// brake level high
            16384,					// brake level low
            0,						// pwm sync high
            0,						// custom event
            0,						// active high program control
            0};						// active low program control

        // The fault, brake and program control pairs use 256 for the active high choice and 0 for
        // the active low one, in both the basic and the PWM sync tables.
        m_pwmOutputActiveSignals = new short[]{
            0,
            256,
            0,
            256,
            0,
            0,
            0,		// custom event
            256,	// active high program control
            0};		// active low program control
        
        m_desiredStateTrajectoryGen = 21;
        m_desiredStatePositionFgen = 24;
        m_desiredStateDigitalInput = 23;
        
        m_fGenCurrentSquareWaveDuty = 1000;
        m_fGenCurrentSquareWaveConfig = 8193;

        m_fGenIndexOpmodePosition = 2;

        // Three rows of five values, the same row count as m_defaultFgenTraceVariables below.
        m_fGenDefaultFrequencies = 
        	(new short[][]{{100, 200, 100, 100, 1000}, {5, 10, 10, 10, 0}, {2, 4, 0, 0, 0}});
        
        // One default mode here; setFwVersionFeatures swaps in {0, 1} when it enables velocity
        // features.
        m_fGenDefaultModes = (new int[]{0});

        // Rotary and linear scope units differ only in the middle entry, rpm versus mm/s; current
        // and counts are shared.
        m_guiScopeRotaryUnitStrings = 
        	(new String[]{"A", 
        				  "rpm",
        				  "counts"});
        
        m_guiScopeLinearUnitStrings = 
        	(new String[]{"A",
        				  "mm/s", 
        				  "counts"});
        
        // Each row's first two IDs come from the category ID tables below. Row one uses current
        // IDs 7 and 14 (Commanded and Actual Current), row two uses velocity IDs 25 and 23
        // (Limited Velocity and the motor velocity name), and row three uses position IDs 49 and
        // 28 (Commanded Position and the load actual position name). The other four slots are
        // zero.
        m_defaultFgenTraceVariables = 
        	(new short[][]{
        			{7, 14, 0, 0, 0, 0},
        			
        			{25, 23, 0, 0, 0, 0},
        			
        			{49, 28, 0, 0, 0, 0}});

        m_voltageTraceVariableIds = new short[]{6};
        m_voltageTraceVariableStrings = 
        	(new String[]{"Bus Voltage"});

        // Each category keeps an ID array and a name array of equal length, paired by index; for
        // example, current ID 8 is shown as Limited Current.
        m_currentTraceVariableIds = new short[]
        	{7,
             14,
             8,
        	 3,
        	 4 };
        
        m_currentTraceVariableStrings = new String[]{
           "Commanded Current",
           "Actual Current",
           "Limited Current",
           "Actual Current U",
           "Actual Current V"};

        m_velocityTraceVariableIds = new short[]
            {44,
             24,
             25,
             23,
             26,
             43,
             50 };

        // Index 3 uses the inherited m_motorVelocityParamName instead of a literal, so its text is
        // whatever that field holds when this line runs.
        m_velocityTraceVariableStrings =
        	(new String[]{
                "Profile Velocity",
                "Commanded Velocity",
                "Limited Velocity",
                m_motorVelocityParamName,
                "Velocity Error",
                "Actual Load Velocity",
                "Unfiltered Motor Velocity"});

        m_positionTraceVariableIds = 
        	(new short[]{49,
        			     29,
        			     28,
        			     30,
        			     31});

        // The third entry likewise copies the inherited m_loadActualPositionName at this point and
        // pairs with position ID 28.
        m_positionTraceVariableStrings =
        	(new String[]{
        			"Commanded Position",
        			"Limited Position",
                  	m_loadActualPositionName,
                  	"Following Error",
                  	"Actual Motor Position"});
        
        m_accelTraceVariableIds = 
        	new short[]{45};
        
        m_accelTraceVariableStrings =
             new String[]{"Profile Acceleration"};


        m_miscTraceVarIds = new short[]{36,
       	            37,
       	            40};

        m_miscTraceVarStrings =
       	  new String[]{"Motor Phase Angle",
       	               "Amplifier Temperature",
       	               "Hall Sensor State"};
       	               
       	// For the logic categories these arrays hold bit numbers instead of variable IDs: Input 1
       	// is bit 0 and Input 2 is bit 1.
       	m_digitalInputsTraceVariableBits =
       		new short[]{0,
       			        1};

    	m_digitalInputsTraceVariableStrings =
    		new String[]{"Input 1", "Input 2"};
       	
       	m_digitalOutputsTraceVariableStrings =
       		new String[]{"Output 1", "Output 2", "Output 3", "Output 4"};
       	
       	m_digitalOutputsTraceVariableBits = 
       		new short[]{0,
       			        1,
       			        2,
       			        3};

       	// The seven fault bits pair by index with the seven names in m_faultsTraceVariableStrings,
       	// the last bit being 22.
       	m_faultTraceVariableBits =
       		new short[]{0,		// short circuit
       					1,		// amp over temp
       					2,		// over voltage
       					3,		// under voltage
       					5,		// feedback error
       					6,		// motor phasing error
       					22};	// amp faulted by user (s/w)
       	
       	m_faultsTraceVariableStrings =
       		new String[]{"Short Circuit",
       					 "Amp Over Temperature",
       					 "Over Voltage",
       					 "Under Voltage",
       					 "Feedback Error",
       					 "Motor Phasing Error",
       					 "Amplifier Fault"};
       	
       	m_warningsTraceVariableBits = new short[]
       			{7,		// current limited
       			 8};	// voltage limited
       	
       	m_warningsTraceVariableStrings = new String[]
       			{"Current Limited",
       			 "Voltage Limited"};
       	
       	// The six status bits pair by index with the six names that follow.
       	m_statusTraceVariableBits = new short[]
       			{11,	// amp disabled h/w
		  		 12,	// amp disabled s/w
       	         13,	// attempting to halt
       	         14,	// brake active
       	         15,	// PWM output disabled
       	         29,	// phase not initialized status bit (commutation)
       	         };
       	         
       	m_statusTraceVariableStrings = new String[]
       			{"Amp Disabled by Hardware",
       			 "Amp Disabled by Software",
       			 "Attempting to Stop Motor",
       			 "Motor Brake Active",
       			 "PWM Outputs Disabled",
       			 "Phase not Initialized"};
       	         
       	
       	/* used to index into tables of quick-info (e.g., trace variable strings) logic input indexes */
       	m_logic_category_start_index = 7;
       	// These indexes point into m_traceVariableCategories and the two tables built from it: 7
       	// is Digital Inputs, 8 Digital Outputs, 9 Event Status Faults, 10 Event Status Warnings
       	// and 11 Event Status Misc. Reordering the category arrays means updating these numbers
       	// and the start index above.
       	m_digital_input_trace_var_index = 7;
       	m_digital_output_trace_var_index = 8;
       	m_fault_trace_var_index = 9;
       	m_warning_trace_var_index = 10;
       	m_status_trace_var_index = 11;
        
        // There are twelve categories. Index 0, Disabled, has null in both m_traceVariableStrings
        // and m_traceVariableIds, so code reading those tables at index 0 gets null.
        m_traceVariableCategories =
        	(new String[]{
               "Disabled",
               "Current",
               "Velocity",
               "Position",
               "Acceleration",
               "Voltage",
               "Miscellaneous",
               "Digital Inputs",
               "Digital Outputs",
               "Event Status Faults",
               "Event Status Warnings",
               "Event Status Misc."});

        // Holds references to the per-category arrays built above, not copies, so those arrays
        // must be assigned before this line. Assigning a new array to one of those fields later
        // would leave this table pointing at the old one.
        m_traceVariableStrings =
          	(new String[][]{null,
         			        m_currentTraceVariableStrings,
            			    m_velocityTraceVariableStrings,
                 			m_positionTraceVariableStrings,
                 			m_accelTraceVariableStrings,
                 			m_voltageTraceVariableStrings, 
                 			m_miscTraceVarStrings,
                 			m_digitalInputsTraceVariableStrings,
                 			m_digitalOutputsTraceVariableStrings,
                 			m_faultsTraceVariableStrings,
                 			m_warningsTraceVariableStrings,
                 			m_statusTraceVariableStrings});

        m_traceVariableIds =  
			new short[][]{null,
			 		      m_currentTraceVariableIds,
	  				      m_velocityTraceVariableIds,
       				      m_positionTraceVariableIds,
       				      m_accelTraceVariableIds,
       				      m_voltageTraceVariableIds,
       				      m_miscTraceVarIds,
            			  m_digitalInputsTraceVariableBits,
                	      m_digitalOutputsTraceVariableBits,
                	      m_faultTraceVariableBits,
                	      m_warningsTraceVariableBits,
                	      m_statusTraceVariableBits};

        // Control monitor names pair by index with the parameter IDs below, and Disabled maps to
        // -1. Motor Phase Angle maps to 176 and Actual Motor Position to 50; buildHashMap
        // registers both keys under the same names.
        m_guiCtrlMonitorStrings =
        	(new  String[]{
                  "Disabled",
                  "Actual Current",
                  m_motorVelocityParamName,
                  "Actual Motor Position",
                  "Commanded Current",
                  "Commanded Velocity",
                  "Velocity Error",
                  "Analog Command",
                  "Bus Voltage",
                  "Amplifier Temperature",
                  "Motor Phase Angle"});

        m_guiCtrlMonitorParameterIds =
        	(new short[]{
          	   -1,
          	   12,
          	   24,
          	   50,
          	   21,
          	   44,
          	   42,
          	   29,
          	   30,
          	   32,
          	   176});

       // Trigger names pair by index with the codes in m_triggerTypes, and the codes are not in
       // display order: Above Level at index 3 has code 1, while Rising Edge at index 1 has code
       // 3.
       m_triggerTypeStrings =
        	(new  String[]{
              "Immediate Trigger",
              "Rising Edge",
              "Falling Edge",
              "Above Level",
              "Below Level",
              "Function Generator",
              "Input Level Hi",
              "Input Level Lo",
              "Event Status Rising Edge",
              "Event Status Falling Edge"});

       m_triggerTypes =
    	   (new short[]{
    		  0,  
    		  3,  
    		  4,  
    		  1,  
    		  2,
    		  10,  
    		  5,  
    		  6,
    		  8,  
     		  9});  
       
       // Each filter has nine default words. The first evaluates to 8448 (256 * 33) here and to
       // -7936 (-256 * 31) in the command filter defaults, while the other eight words are
       // identical in both. These arrays become the defaults of the ParamFilter descriptors for
       // keys 95 and 107 in buildHashMap.
       vLoopOutputFilterDefaults = (new short[]{256*33,200,0,775,1550,775,-12774,32763,5813});
       // Filter parameter keys, with the command filter (107) first and the output filter (95)
       // second; buildHashMap registers the same keys as ParamFilter entries.
       filterParamIds = (new short[]{107, 95});

       m_velocityCommandFilterSupported = true;
       
       vLoopCommandFilterDefaults = (new short[]{-256*31,200,0,775,1550,775,-12774,32763,5813});
       
       m_velocityCommandFilterStrings =
       		new String[]{"Disabled",
               			 "Custom Bi-Quad",
               			 "Low-Pass, Single Pole",
               			 "Low-Pass, 2 Pole Butterworth"};

       // ORs bit 10 into the mask set earlier, so the value 364 becomes 364 | 1024 = 1388.
       m_supportedFaults |= 0x400;
       m_overCurrentFaultSupported = true;
       
       // This is the baseline when the 0.56 feature check fails: only Current mode, and an empty
       // velocity loop input list. setFwVersionFeatures replaces both arrays when the check
       // passes.
       m_guiOperatingModeStrings =
       		new String[]{"Current"};
       
       m_guiVelLoopInputStrings = new String[]{};
       
       m_guiCurrLoopInputStrings =
       	   new String[]{"Analog Command",};

       // Empty arrays rather than null, so loops over them run zero times.
       m_pwmDirectionInputPinNumber = new short[]{};
       m_pwmDirDebounceParamId = new short[]{};

       // Six IDs in a fixed order, whose indexes the trailing comments give. 178, 96 and 80 are
       // the Commutation Mode, Motor Encoder and Motor Hall Type keys that buildHashMap adds.
       m_basicSetupParameterIdArray = new short[]{36,//0
                                                  178,//1
                                             	  70,//2
                                            	  96,//3
                                            	  80,//4
                                            	  64//5
                                             	};
		
		// Must stay last: it overwrites m_validDesiredStates, m_fGenDefaultModes,
		// m_guiOperatingModeStrings and m_guiVelLoopInputStrings, and any assignment placed after
		// it would undo the firmware-dependent values.
		setFwVersionFeatures();
	}

    /**
     * Adds this model's parameter descriptors on top of the superclass map, keying each one by a
     * HashMapKey built from the descriptor's own short ID. It reads m_fwVersion, m_hardwareType,
     * m_axisCount, the filter default arrays, the output defaults and m_maxDebounceValue. So it
     * gives this model's map only on an instance built by the four-argument constructor.
     */
    @Override
    public void buildHashMap()
    {
      // Runs first so the inherited entries are in place before this model's entries are added.
      super.buildHashMap();
     
      // Uses the same firmware test as the first check in setFwVersionFeatures, so on a fully
      // constructed instance the Vi drain parameter exists exactly when m_isAmpViDrainCapable is
      // set. Change both tests together.
      if (m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain(m_hardwareType))
      	addParamToMap(new HashMapKey((short)276),
          		new ParamShort	((short)276,
        						(byte)0,
          						"Velocity Vi Drain",
          						"Set Velocity Vi Drain",
          						"Get Velocity Vi Drain",
          						"Copy Velocity Vi Drain to Flash",
          						"Copy Velocity Vi Drain from Flash",
          						(short)0,
          						(short)32767,
          						(short)0,
          						m_axisCount),
          						false, true, true);
      
      // Only the get and copy-from-flash texts are filled; the set and copy-to-flash texts are
      // empty strings.
      addParamToMap(new HashMapKey((short)4),
              new ParamShort((short)4,
            		  		 (byte)0,
                             "Actual Current V",
                             "",
                             "Get Actual Current V",
                             "",
                             "Copy Actual Current V from flash",
                             (short)0,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             false,false,false);
      
      // Position values span the full int range, unlike Following Error and Commanded Position
      // below, whose minimum is 0.
      addParamToMap(new HashMapKey((short)23),
              new ParamInteger((short)23,
            		           	(byte)0,
            		            "Active Load Position",
            		            "Set Active Load Position",
            		            "Get Active Load Position",
            		            "",
            		            "",
            		            Integer.MIN_VALUE,
            		            Integer.MAX_VALUE,
            		            0,
            		            m_axisCount),
            		            false,false,false);
      
      addParamToMap(new HashMapKey((short)45),
              new ParamInteger((short)45,
                               (byte)0,
                               "Limited Position",
                               "Set Limited Position",
                               "Get Limited Position",
                               "",
                               "",
                               Integer.MIN_VALUE,
                               Integer.MAX_VALUE,
                               0,
                               m_axisCount),
                               false,false,false);
      
      addParamToMap(new HashMapKey((short)50),
              new ParamInteger((short)50,
            		           	(byte)0,
            		            "Actual Motor Position",
            		            "Set Actual Motor Position",
            		            "Get Actual Motor Position",
            		            "",
            		            "",
            		            Integer.MIN_VALUE,
            		            Integer.MAX_VALUE,
            		            0,
            		            m_axisCount),
            		            false,false,false);
      
      addParamToMap(new HashMapKey((short)53),
              new ParamInteger((short)53,
                               (byte)0,
                               "Following Error",
                               "Set Following Error",
                               "Get Following Error",
                               "Copy Following Error to Flash",
                               "Copy Following Error from Flash",
                               0,
                               Integer.MAX_VALUE,
                               0,
                               m_axisCount),
                               false,false,false);
      
      // Profile velocity and acceleration are limited to 0 through 500000000 and have only a get
      // text.
      addParamToMap(new HashMapKey((short)59),
              new ParamInteger((short)59,
            		  		   (byte)0,
                               "Trajectory Profile Velocity",
                               "",
                               "Get Trajectory Profile Velocity",
                               "",
                               "",
                               0,
                               500000000,
                               0,
                               m_axisCount),
                               false,false,false);
      
      addParamToMap(new HashMapKey((short)60),
              new ParamInteger((short)60,
            		  		   (byte)0,
                               "Trajectory Profile Acceleration",
                               "",
                               "Get Trajectory Profile Acceleration",
                               "",
                               "",
                               0,
                               500000000,
                               0,
                               m_axisCount),
                               false,false,false);
      
      addParamToMap(new HashMapKey((short)61),
              new ParamInteger((short)61,
            		  		   (byte)0,
                               "Commanded Position",
                               "",
                               "Get Commanded Position",
                               "",
                               "",
                               0,
                               Integer.MAX_VALUE,
                               0,
                               m_axisCount),
                               false,false,false);
      
      // Motor setup parameters from here through key 101, except the filter at 95, pass 16 as the
      // byte argument and the flags true, false, true. The runtime values above pass 0 and false,
      // false, false.
      addParamToMap(new HashMapKey((short)69),
              new ParamShort((short)69,
            		  		 (byte)16,
                             "Motor Pole Pairs",
                             "Set Motor Pole Pairs",
                             "Get Motor Pole Pairs",
                             "",
                             "",
                             (short)1,
                             (short)32767,
                             (short)2,
                             m_axisCount),
                             true,false,true);
      
      // Hall offset is limited to -180 through 180 with default 0, the same range as Motor Phase
      // Angle at key 176.
      addParamToMap(new HashMapKey((short)79),
              new ParamShort((short)79,
            		  		 (byte)16,
                             "Motor Hall Offset",
                             "Set Motor Hall Offset",
                             "Get Motor Hall Offset",
                             "",
                             "",
                             (short)-180,
                             (short)180,
                             (short)0,
                             m_axisCount),
                             true,false,true);
      
      addParamToMap(new HashMapKey((short)80),
          new ParamShort((short)80,
        		  		 (byte)16,
                         "Motor Hall Type",
                         "Set Motor Hall Type",
                         "Get Motor Hall Type",
                         "",
                         "",
                         (short)0,
                         (short)32767,
                         (short)1,
                         m_axisCount),
                         true,false,true);
      
      addParamToMap(new HashMapKey((short)82),
              new ParamShort((short)82,
            		  		 (byte)16,
                             "Motor Hall Wiring",
                             "Set Motor Hall Wiring",
                             "Get Motor Hall Wiring",
                             "",
                             "",
                             (short)0,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             true,false,true);
      
      // Filter descriptors take the whole default array from the constructor, so editing
      // vLoopOutputFilterDefaults changes this parameter's default.
      addParamToMap(new HashMapKey((short)95),
              new ParamFilter((short)95,
            		          (byte)0,
                              "Velocity Loop Output Filter",
                              "Set Velocity Loop Output Filter",
                              "Get Velocity Loop Output Filter",
                              "Copy Velocity Loop Output Filter",
                              "Copy Velocity Loop Output Filter",
                              vLoopOutputFilterDefaults,
                              m_axisCount),
                              false,true,true);
      
      addParamToMap(new HashMapKey((short)96),
              new ParamShort((short)96,
            		  		 (byte)16,
                             "Motor Encoder",
                             "Set Motor Encoder",
                             "Get Motor Encoder",
                             "",
                             "",
                             (short)-32768,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             true,false,true);
      
      addParamToMap(new HashMapKey((short)97),
              new ParamShort((short)97,
            		  		 (byte)16,
            		  		 "Motor Encoder Units",
                             "Set Motor Encoder Units",
                             "Get Motor Encoder Units",
                             "",
                             "",
                             (short)0,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             true,false,true);
      
      // Encoder counts must be at least 4 and default to 4000.
      addParamToMap(new HashMapKey((short)98),
              new ParamInteger((short)98,
            		  		   (byte)16,
                               "Motor Encoder Counts",
                               "Set Motor Encoder Counts",
                               "Get Motor Encoder Counts",
                               "Copy Motor Encoder Counts to Flash",
                               "Copy Motor Encoder Counts to Flash",
                               4,
                               Integer.MAX_VALUE,
                               4000,
                               m_axisCount),
                               true,false,true);
      
      addParamToMap(new HashMapKey((short)99),
              new ParamShort((short)99,
            		  		 (byte)16,
                             "Motor Encoder Resolution",
                             "Set Motor Encoder Resolution",
                             "Get Motor Encoder Resolution",
                             "",
                             "",
                             (short)1,
                             (short)30000,
                             (short)1000,
                             m_axisCount),
                             true,false,true);
      
      addParamToMap(new HashMapKey((short)100),
              new ParamInteger((short)100,
            		  		   (byte)16,
                               "Electrical Cycle Length",
                               "Set Electrical Cycle Length",
                               "Get Electrical Cycle Length",
                               "",
                               "",
                               1,
                               Integer.MAX_VALUE,
                               100000,
                               m_axisCount),
                               true,false,true);
      
      // Direction accepts only 0 or 1.
      addParamToMap(new HashMapKey((short)101),
              new ParamShort((short)101,
            		  		 (byte)16,
                             "Motor Encoder Direction",
                             "Set Motor Encoder Direction",
                             "Get Motor Encoder Direction",
                             "",
                             "",
                             (short)0,
                             (short)1,
                             (short)0,
                             m_axisCount),
                             true,false,true);
      
      // Output configs take a single default word rather than a range and an axis count. Output 2
      // uses the m_defaultOutput_2 set in the constructor, while Outputs 3 and 4 use
      // m_defaultOutput_3 and m_defaultOutput_4 as inherited, since the constructor does not
      // assign them.
      addParamToMap(new HashMapKey((short)113),
              new ParamOutputPin((short)113,
            		  		     (byte)0,
                                 "Output 2 Config",
                                 "Set Output 2 Config",
                                 "Get Output 2 Config",
                                 "Copy Output 2 Config to Flash",
                                 "Copy Output 2 Config from flash",
                                 m_defaultOutput_2),
                                 false,true,true);
      
      addParamToMap(new HashMapKey((short)114),
              new ParamOutputPin((short)114,
            		  		     (byte)0,
                                 "Output 3 Config",
                                 "Set Output 3 Config",
                                 "Get Output 3 Config",
                                 "Copy Output 3 Config to Flash",
                                 "Copy Output 3 Config from flash",
                                 m_defaultOutput_3),
                                 false,true,true);
      
      addParamToMap(new HashMapKey((short)115),
              new ParamOutputPin((short)115,
            		  		     (byte)0,
                                 "Output 4 Config",
                                 "Set Output 4 Config",
                                 "Get Output 4 Config",
                                 "Copy Output 4 Config to Flash",
                                 "Copy Output 4 Config from flash",
                                 m_defaultOutput_4),
                                 false,true,true);
      
      addParamToMap(new HashMapKey((short)107),
              new ParamFilter((short)107,
            		          (byte)0,
                              "Velocity Loop Command Filter",
                              "Set Velocity Loop Command Filter",
                              "Get Velocity Loop Command Filter",
                              "Copy Velocity Loop Command Filter to flash",
                              "Copy Velocity Loop Command Filter from flash",
                              vLoopCommandFilterDefaults,
                              m_axisCount),
                              false,true,true);
      
      addParamToMap(new HashMapKey((short)162),
              new ParamShort((short)162,
            		  		 (byte)0,
                             "Hall Input State",
                             "",
                             "Get Hall Input State",
                             "",
                             "",
                             (short)0,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             false,false,false);
      
      // Allows 0 to Integer.MAX_VALUE with default 2, and is the only parameter in this method
      // passing true, true, true as its flags.
      addParamToMap(new HashMapKey((short)175),
              new ParamInteger((short)175, (byte)0, "Amp Options Register", "Set Amp Options Register",
                               "Get Amp Options Register", "Copy Amp Options Register to Flash",
                               "Copy Amp Options Register from Flash", 0, Integer.MAX_VALUE, 2, m_axisCount),
                               true,true,true);
      
      // Key 176 is also the Motor Phase Angle entry in m_guiCtrlMonitorParameterIds.
      addParamToMap(new HashMapKey((short)176),
              new ParamShort((short)176,
            		  		 (byte)0,
                             "Motor Phase Angle",
                             "Set Motor Phase Angle",
                             "Get Motor Phase Angle",
                             "",
                             "",
                             (short)-180,
                             (short)180,
                             (short)0,
                             m_axisCount),
                             false,false,false);
      
      addParamToMap(new HashMapKey((short)177),
              new ParamShort((short)177,
            		  		 (byte)0,
                             "Increment Rate",
                             "Set Increment Rate",
                             "Get Increment Rate",
                             "Copy Increment Rate to Flash",
                             "Copy Increment Rate from Flash",
                             (short)-32768,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             false,true,true);
      
      addParamToMap(new HashMapKey((short)178),
              new ParamShort((short)178,
            		  		 (byte)0,
                             "Commutation Mode",
                             "Set Commutation Mode",
                             "Get Commutation Mode",
                             "Copy Commutation Mode to Flash",
                             "Copy Commutation Mode from Flash",
                             (short)-32768,
                             (short)32767,
                             (short)0,
                             m_axisCount),
                             false,true,true);
      
      // Debounce parameters use a count of 1 instead of m_axisCount and take their upper bound
      // from the inherited m_maxDebounceValue.
      addParamToMap(new HashMapKey((short)240),
              new ParamShort((short)240,
            		  		 (byte)0,
                             "Input 1 Debounce Time",
                             "Set Input 1 Debounce Time",
                             "Get Input 1 Debounce Time",
                             "Copy Input 1 Debounce Time to Flash",
                             "Copy Input 1 Debounce Time from Flash",
                             (short)0,
                             m_maxDebounceValue,
                             (short)0,
                             1),
                             false,true,true);
      
      addParamToMap(new HashMapKey((short)241),
              new ParamShort((short)241,
            		  		 (byte)0,
                             "Input 2 Debounce Time",
                             "Set Input 2 Debounce Time",
                             "Get Input 2 Debounce Time",
                             "Copy Input 2 Debounce Time to Flash",
                             "Copy Input 2 Debounce Time from Flash",
                             (short)0,
                             m_maxDebounceValue,
                             (short)0,
                             1),
                             false,true,true);
    }
    
    /**
     * Applies two independent firmware thresholds, each looked up per hardware type through
     * AmplifierConstants. The first turns on the Vi drain and hall velocity flags. The second
     * turns on the dual-axis velocity flag and widens the state, function generator mode,
     * operating mode and velocity loop input tables. When a test fails, its fields keep the
     * constructor's values, and a repeat call with the same version assigns the same values again.
     */
    protected void setFwVersionFeatures()
    {
    	if (m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain(m_hardwareType))
    	{
    		m_isAmpViDrainCapable = true;
    		m_ampHallVelocityCapable = true;
    	}

        // The 0.56 argument goes to the lookup together with the hardware type, and m_fwVersion is
        // compared with whatever revision the lookup returns.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, (float)0.56))
        {
        	m_dualAxis800_1514IsVelocityCapable = true;
        	// Assigns a fresh array that adds states 11 and 12 to the original three;
        	// m_defaultDesiredState stays at 2.
        	m_validDesiredStates = (new short[]{0,
                        						1,
                        						2,
                        						11,
                        						12});
        	
        	m_fGenDefaultModes = (new int[]{0, 1});
        	
        	// Velocity becomes selectable only here, together with the Analog Command velocity
        	// loop input.
        	m_guiOperatingModeStrings = new String[]{"Current",
        			 "Velocity"};

        	m_guiVelLoopInputStrings = new String[]{"Analog Command"};
        }  	
    }
    
    /**
     * Fills the basic and the high-speed input tables with the same nine choices, firmware codes
     * and tooltips, so both input kinds offer identical options. The constructor calls it before
     * setFwVersionFeatures, and it reads no firmware-dependent field.
     */
    @Override
    protected void setupInputData()
    {
    	
 	     // build gui arrays of strings and firmware arrays of corresponding values together so
 	     // that changes to the string arrays are not forgotten to be made for the value array.
    
        Vector<String> inputStrings = new Vector<String>();
        inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Enables With Clear Faults");
        inputStrings.add("Amp Enable-HI Enables With Clear Faults");
        inputStrings.add("Amp Enable-LO Enables With Reset");
        inputStrings.add("Amp Enable-HI Enables With Reset");
        inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
        inputStrings.add("Reset on LO-HI Transition");
        inputStrings.add("Reset on HI-LO Transition");
                         
        // Codes pair by index with inputStrings: entries 1 to 6 repeat
        // m_firmwareEnableInputValues, and the two reset choices take 2 and 3.
        Vector<Short> fwValues = new Vector<Short>();
        fwValues.add((short)0x00);
        fwValues.add((short)0x0a);
        fwValues.add((short)0x0b);
        fwValues.add((short)0x0c);
        fwValues.add((short)0x0d);
        fwValues.add((short)0x10);
        fwValues.add((short)0x11);
        fwValues.add((short)2);
        fwValues.add((short)3);
        
        Vector<String> toolTips = new Vector<String>();
        toolTips.add("Not Configured");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier reset signal is");
        toolTips.add("Amplifier reset signal is");
        
        // All three vectors must have the same size, because the loops run to fwValues.size() and
        // index the other two vectors with the same i. A shorter strings or tooltip vector throws
        // ArrayIndexOutOfBoundsException, and a longer one leaves null slots at the end of its
        // array.
        m_guiBasicInputStrings = new String[inputStrings.size()];
        m_firmwareBasicInputValues = new short[fwValues.size()];
        m_guiBasicInputToolTips = new String[toolTips.size()];
       
        for (int i = 0; i < fwValues.size(); i++)
        {	
        	m_guiBasicInputStrings[i] = inputStrings.get(i);
        	// Auto-unboxes the Short; every add above passes a value, so no null reaches this
        	// line.
        	m_firmwareBasicInputValues[i] = fwValues.get(i);
        	m_guiBasicInputToolTips[i] =  toolTips.get(i);
        	
        }
       
        
        // Separate arrays with the same contents, so later changes to one high-speed array do not
        // alter the basic one.
        m_guiHighSpeedInputStrings = new String[inputStrings.size()];
        m_firmwareHighSpeedInputValues = new short[fwValues.size()];
        m_guiHighSpeedToolTips = new String[toolTips.size()];

        for (int i = 0; i < fwValues.size(); i++)
        {
        	m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
        	m_firmwareHighSpeedInputValues[i] = fwValues.get(i);
        	m_guiHighSpeedToolTips[i] = toolTips.get(i);	
        }
    }
}
