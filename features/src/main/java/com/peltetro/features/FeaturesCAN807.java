/*
 * Describes, for one amplifier model, which features, parameters and selection lists are offered,
 * based on the amplifier's firmware version, hardware type and network type. The four-argument
 * constructor calls the superclass, sets capability flags and fills many parallel arrays in which
 * a display string at index i goes with a firmware code, bit number or parameter id at the same
 * index. It then builds the input-function tables. buildHashMap lets the superclass register its
 * parameters first and then adds this model's entries, several of them only above a firmware
 * threshold. setFwVersionFeatures turns on version-dependent flags and swaps in longer monitor,
 * trigger, fault and output tables.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Vector;

/**
*
* This class specifies the features available
* on the 807 amplifier.
*/
public class FeaturesCAN807 extends FeaturesAccelus
{
	public static final byte CMD_SIGNAL_PWM = 0x00;
	/**
	 * Builds the object through the superclass only; none of the flags, tables or input data
	 * assigned by the four-argument constructor are set here.
	 */
	public FeaturesCAN807()
	{
		super();
	}
	/**
	 * Passes the four values to the superclass, then switches capabilities on for this model. Most
	 * flags are enabled by comparing the firmware version with a per-hardware minimum from
	 * AmplifierConstants, so an amp below that minimum keeps whatever the superclass set. The
	 * constructor ends by calling setupInputData, which reads m_fwVersion and m_hardwareType to
	 * decide which input functions to offer.
	 */
	public FeaturesCAN807(float fwVersion, short ampType, short hwType,
			int networkType)
	{
		super(fwVersion, ampType,hwType,networkType);
		// This check uses the fwVersion and hwType arguments directly, while the checks that
		// follow read the m_fwVersion and m_hardwareType fields.
		if( fwVersion >= AmplifierConstants.getMinFwForPwmDeadband(hwType))
		{
			m_pwmDeadbandCapable  = true;
		}
		// The PWM period is the ACCELNET_PWM_PERIOD constant for every firmware version.
		m_pwmPeriod = ACCELNET_PWM_PERIOD;

		m_minimumFwVersion = 3.32f;
		// When the amp reports passive position encoder capability, the trace tables below, and
		// the monitor tables in setFwVersionFeatures, each add a Passive Load Position entry.
		if( m_fwVersion >= AmplifierConstants.getMinFwForPassiveLoadEnc(hwType))
		{
			passivePositionEncCapable = true;
		}
		// buildHashMap gates the three network timing parameters, 268 to 270, on the same
		// threshold, so this flag and those parameters appear together.
		if( m_fwVersion >= AmplifierConstants.getMinFwForCanNetSettings(m_hardwareType))
		{
			m_canParamsAvailable = true;
		}
		if( m_fwVersion >= AmplifierConstants.getMinFwForEstSine(hwType))
		{
			m_estimatedSineCapable = true;
		}
		// The same amp-scaling threshold gates parameter 282, Amp Scaling Config, in buildHashMap.
		if( m_fwVersion >= AmplifierConstants.getMinFwForAmpScaling(hwType))
		{
			m_variableCurrentUnitsCapable = true;
		}

		// Created empty with capacity zero, and nothing in this class adds to it.
		m_guiPositionLoopInputStrings = new ArrayList<String>(0);
		m_motionAbortCapable = true;		
		m_busClampingCapable = true;
		virtualCvmFileSystemInfo = new short[]{(short)32, (short)64, (short)95, (short)0};
		m_newFeaturesVersion = 5.22f;
		// Network type 1 gets desired state 21. Every other value, including 0, gets 30.
		if (m_networkType == 1)
			m_defaultDesiredState = 21;
		else
			m_defaultDesiredState = 30;			
		m_circularLimitingCapable = true;
		// Must be set before the trace and monitor arrays below, because those arrays store
		// whatever string this field holds when they are built.
		m_loadActualPositionName = "Active Load Position";
		m_isAMpBackEMFCapable = true;
		m_CanCapable = true;
		m_maxDebounceValue = 10000;
		m_pLoopOutputScalerCapable = true;
		m_overCurrentFaultSupported = true;
		
		m_CANidInputPinMappingAvailable = true;

		// Display names for the trigger selector. m_triggerTypes holds the firmware code for the
		// name at the same index, so both arrays must keep ten entries in the same order.
		m_triggerTypeStrings = new String[]{ "Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level",
											 "Below Level", "Function Generator", "Input Level Hi", 
						                     "Input Level Lo", "Event Status Rising Edge", "Event Status Falling Edge"};
		
		// The codes do not follow list order. Choosing index 1, Rising Edge, sends 3, and choosing
		// index 3, Above Level, sends 1. setFwVersionFeatures may replace both arrays with a
		// twelve-entry pair.
		m_triggerTypes = new short[]{ (short) 0, (short) 3,  (short) 4, (short) 1, (short) 2, (short) 10, (short)5, (short)6, (short) 8, (short)9};

		// Variable ids pair by index with the names below. Index 3 pairs id 23 with the name held
		// in m_motorVelocityParamName.
		m_velocityTraceVariableIds = new short[]{44, 24, 25,
                					                 23, 26, 43, 50};

		// The string reference in m_motorVelocityParamName is copied into the array here, so
		// assigning that field a new string later does not change this entry.
		m_velocityTraceVariableStrings = new String[]{"Profile Velocity", "Commanded Velocity", "Limited Velocity",
				m_motorVelocityParamName, "Velocity Error", "Actual Load Velocity", "Unfiltered Motor Velocity" };
		
		// Both branches keep the names and ids the same length. The passive branch adds Passive
		// Load Position with id 51 as a sixth pair. The third name comes from
		// m_loadActualPositionName, which was set to Active Load Position above.
		if( isAmpPassivePosEncCapable())
		{
			m_positionTraceVariableStrings = new String[]{"Commanded Position", "Limited Position",  m_loadActualPositionName,
				"Following Error", "Actual Motor Position", "Passive Load Position"};

			m_positionTraceVariableIds = new short[]{49, 29, 28, 30, 31, 51};
		}
		else
		{
			m_positionTraceVariableStrings = new String[]{"Commanded Position", "Limited Position",  m_loadActualPositionName,
				"Following Error", "Actual Motor Position" };

		    m_positionTraceVariableIds = new short[]{49, 29, 28, 30, 31};
		}
		
		m_basicSetupParameterIdArray = new short[] { 36, 178, 70, 96, 93, 80,64 };
		m_FirmwareHomingCapable = true;
		// The output filter defaults and the command filter defaults are nine shorts each and
		// differ only in their first element, 8448 against -7936.
		vLoopOutputFilterDefaults = new short[]{8448,200,0,775,1550,775,-12774,32763,5813};
			// buildHashMap registers id 107 as the Velocity Loop Command Filter.
			filterParamIds = new short[]{(short) 107, (short) 95};
		m_velocityCommandFilterSupported = true;
		// buildHashMap passes this array to the ParamFilter at index 107. It must therefore be
		// assigned before the map is built, or that parameter receives null as its defaults.
		vLoopCommandFilterDefaults = new short[]{ (short) -7936,  (short) 200, (short)0,
			                                      (short)775, (short)1550, (short)775,
			                                      (short)-12774, (short) 32763, (short)5813};
		m_velocityCommandFilterStrings = new String[] {"Disabled", "Custom Bi-Quad",
		                                               "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};
		
		m_sCurveCapable = true;
		// setFwVersionFeatures may OR 0x40000000 into this mask. The value here is below
		// 0x40000000, so that OR adds a new bit instead of leaving the mask unchanged.
		m_supportedEventStatus = 1073741791;
			
		// Only the defaults for inputs 1 to 4 are set here. buildHashMap reads
		// DEFAULT_PROGRAMMABLE_IN_7 through DEFAULT_PROGRAMMABLE_IN_12, which this constructor
		// does not assign.
		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		
		DEFAULT_PROGRAMMABLE_IN_2 = 0;
		DEFAULT_PROGRAMMABLE_IN_3 = 0;
		DEFAULT_PROGRAMMABLE_IN_4 = 0;
		
		DEFAULT_IO_PULLUP_VALUE = 0;
		
		// Bit numbers 0 to 11 pair by index with Input 1 to Input 12, so bit n is shown as Input
		// n+1. For example, bit 9 is Input 10.
		short[]digitalInputsTraceVariableBits = new short[]{ (short)0,  (short)1,  (short)2,  (short)3, 
                                                             (short)4,  (short)5,  (short)6,  (short)7, 
                                                             (short)8, (short)9, (short)10, (short)11};

		String digitalInputsTraceVariableStrings[] = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", 
				                                               "Input 5", "Input 6", "Input 7", "Input 8", 
				                                               "Input 9", "Input 10", "Input 11", "Input 12"};

		m_digitalInputsTraceVariableStrings = digitalInputsTraceVariableStrings;
		m_digitalInputsTraceVariableBits = digitalInputsTraceVariableBits; 

		// Outputs 1 to 4 map to bits 0 to 3 in the same way as the inputs.
		m_digitalOutputsTraceVariableStrings = new String[]{ "Output 1", "Output 2", 
				                                             "Output 3", "Output 4"};
		
		m_digitalOutputsTraceVariableBits = new short[] {(short)0, (short)1, (short)2, (short)3};
		
		// The eleven warning names pair with the eleven bit numbers in
		// m_warningsTraceVariableBits. For example, Following Warning at index 4 reads bit 19.
		m_warningsTraceVariableStrings = new String[]{"Current Limited",  "Voltage Limited",
                "Positive Limit Switch",  "Negative Limit Switch",  "Following Warning" , 
                "Velocity Limited",  "Acceleration Limited", "Positive Software Limit",  "Negative Software Limit", 
                "Pos Outside of Tracking Window", "Vel Outside of Tracking Window"};
         // The nine status names pair with the nine bits in m_statusTraceVariableBits. For
         // example, In Motion at index 7 reads bit 27.
         m_statusTraceVariableStrings = new String[]{"Amp Disabled by Hardware","Amp Disabled by Software",
                 "Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled","Position has Wrapped",
                 "Home Switch Active", "In Motion","Phase not Initialized"};

         m_warningsTraceVariableBits = new short[] { (short)7, (short)8, (short)9, (short)10,(short)19,
        		 (short)23,  (short)24,   (short)16, (short)17,   (short)25, (short)28 };
         m_statusTraceVariableBits = new short[] { (short)11, (short)12, (short)13, 
        		                                   (short)14, (short)15,(short)21, (short)26, (short)27,(short)29};
         
         // The eighteen monitor names pair with the eighteen ids in m_guiCtrlMonitorParameterIds.
         // Disabled maps to -1, and Actual Motor Position maps to 50, the index buildHashMap
         // registers under that name.
         m_guiCtrlMonitorStrings = new String[] {"Disabled",  "Actual Current", m_motorVelocityParamName, "Actual Motor Position",
        		                                 "Actual Load Velocity" , m_loadActualPositionName,
        		                                 "Commanded Current",  "Commanded Velocity", 
 				                                "Commanded Position", "Limited Position", 
 				                                "Velocity Error",  "Following Error", "Profile Velocity", "Profile Acceleration",
 				                                "Analog Command", "Bus Voltage", "Amplifier Temperature", "Motor Phase Angle"};
         
         // When passive encoder capability is reported, setFwVersionFeatures rebuilds this pair
         // with a nineteenth entry, so any edit here must be repeated in that method's copy.
         m_guiCtrlMonitorParameterIds = new short[] {(short)-1, (short) 12, (short) 24,
        		                                 (short) 50, (short)94 , (short)23, 
        		                                 (short)21, (short) 44, (short) 61, 
 				                                 (short)45,(short)42, (short)53,
 				                                 (short)59, (short)60, 
 				                                 (short)29, (short)30, (short)32, (short)176};
         
         // Choice list with a leading None entry followed by IN1 to IN10, eleven entries in all.
         inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10"};
         
         // The same ten pins without None, in ascending order. standardInputMappingStrings below
         // lists them in descending order, starting with IN10.
         availableInputMappingStrings = new String[] {"IN1",  "IN2",  "IN3",
 				   "IN4", "IN5", "IN6", "IN7",  "IN8",  "IN9",  "IN10"};
         
         standardInputMappingStrings = new String[] {"IN10",  "IN9", "IN8",
       		  "IN7", "IN6","IN5", "IN4", "IN3", "IN2","IN1"};
         
         // Eleven output choices. m_guiBasicOutputToolTips, m_basicOutputMasks and
         // m_basicOutputActiveSignals each hold eleven entries aligned with these by index.
         m_guiBasicOutputStrings = new String[]{"Not Configured", "Fault-Active High", "Fault-Active Low",
				 "Brake-Active High","Brake-Active Low","Custom Event", "Custom Trajectory Status", 
				 "Program Control-Active High","Program Control-Active Low",
				 "External Regen-Active High",	"External Regen-Active Low",  };
		  
		  // The high and low variants of a choice share the same tool tip text, so only the index
		  // tells them apart.
		  m_guiBasicOutputToolTips = new String[]{"Not Configured", "Fault signal is",  "Fault signal is",
				 "Brake signal is","Brake signal is", "Custom event output signal is",
				 "Custom trajectory status output signal is", "The Program Control signal is","The Program Control signal is",
				 "External Regen output signal is",	"External Regen output signal is",  };
		  
		  // The two fault choices use m_outputPinFaultMask, the two brake choices use 0x00004000,
		  // and every other choice has mask 0.
		  m_basicOutputMasks = new int[]{0x00000000, m_outputPinFaultMask, m_outputPinFaultMask,
				 0x00004000, 0x00004000,0x00000000,0x00000000,
				 0x00000000, 0x00000000, 0x00000000,
				 0x00000000, };
		  
		  // Active High choices get 0x0100, and Active Low or unpolarised choices get 0. For
		  // example, index 1, Fault-Active High, has 0x0100, and index 2, Fault-Active Low, has 0.
		  m_basicOutputActiveSignals = new short[]{0x00, (short)0x0100, 0x00, (short)0x0100, (short)0x0000, 0x00, 0x00,
				 (short)0x0100, 0x00,
				 (short)0x0100, 0x00};
		  
		  // The same list as the basic outputs with PWM Sync Output inserted at index 5, giving
		  // twelve entries. Every later choice shifts by one, so Program Control-Active High moves
		  // from index 7 to index 8.
		  m_guiPWMsyncCapableOutputStrings = new String[]{"Not Configured", "Fault-Active High", "Fault-Active Low",
				 "Brake-Active High","Brake-Active Low", "PWM Sync Output", "Custom Event", 
				 "Custom Trajectory Status", "Program Control-Active High","Program Control-Active Low",
				 "External Regen-Active High", "External Regen-Active Low", };
		  
		  m_guiPWMsyncCapableOutputToolTips = new String[]{"Not Configured", "Fault signal is",  "Fault signal is",
				 "Brake signal is","Brake signal is", "The PWM sync signal is","Custom event output signal is",
				 "Custom trajectory status output signal is", "The Program Control signal is","The Program Control signal is",
				 "External Regen output signal is", "External Regen output signal is", };
		  
		  // Twelve masks aligned with the PWM sync list. The inserted PWM Sync Output slot has
		  // mask 0.
		  m_pwmSyncOutputMasks = new int[]{0x00000000, m_outputPinFaultMask, m_outputPinFaultMask,
				 0x00004000, 0x00004000,0x00000000, 0x00000000,
				                        0x00000000, 0x00000000, 0x00000000,
				 	         			0x00000000, 0x00000000, };
		  // Twelve polarity values. Because of the insertion, 0x0100 sits at indices 1, 3, 8 and
		  // 10 here.
		  m_pwmOutputActiveSignals = new short[]{0x00, (short)0x0100, 0x00, (short)0x0100, (short)0x0000, 0x00,
				 0x00, 0x00, (short)0x0100,
				 0x00,(short)0x0100, 0x00};
		  		  
		  // Fills the basic and high speed input tables. Whether the high speed capture functions
		  // are offered depends on m_fwVersion and m_hardwareType.
		  setupInputData();
	}
	/**
	 * These parameters are unique to the  807.
	 */	
	@Override
 	public void buildHashMap()
 	{
 		// absIndex serves as both the map key and the parameter's own index in each block, so
 		// whatever value is written just before an addParamToMap call is the one that applies.
 		short absIndex = 0;
 		// The superclass entries are registered first, and this model's entries are added after
 		// them.
 		super.buildHashMap();                                            
    	// Start of unique parameters

 		if( m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain(m_hardwareType))
 		{
 			// Added only at or above the velocity integral drain threshold. setFwVersionFeatures
 			// sets m_isAmpViDrainCapable on the same check. The range is 0 to 32767 with default
 			// 0.
 			absIndex = 276;
 			addParamToMap(new HashMapKey(absIndex),
 					new ParamShort(absIndex, (byte)0,"Velocity Vi Drain",
                                   "Set Velocity Vi Drain",
                                   "Get Velocity Vi Drain",
                                   "Copy Velocity Vi Drain to Flash",
                                   "Copy Velocity Vi Drain from Flash",
                            (short) 0, (short)32767, (short)0, m_axisCount), false,true,true);
 		}
 		if( m_fwVersion >= AmplifierConstants.getMinFwForCanNetSettings(m_hardwareType))
 		{
 			// The three network timing parameters pass 1 as the final argument, where most entries
 			// pass m_axisCount. Each spans 0 to 32767 with default 0.
 			absIndex = 268;
 			addParamToMap(new HashMapKey(absIndex),
 					new ParamShort(absIndex, (byte)0,"Network Heart Beat Time",
                                   "Set Network Heart Beat Time",
                                   "Get Network Heart Beat Time",
                                   "Copy Network Heart Beat Time to Flash",
                                   "Copy Network Heart Beat Time from Flash",
 				           (short) 0, (short)32767, (short)0, 1), false,true,true);
 			absIndex = 269;
 			addParamToMap(new HashMapKey(absIndex),
 					new ParamShort(absIndex, (byte)0,"CANopen Node Guarding Time",
                                   "Set CANopen Node Guarding Time",
                                   "Get CANopen Node Guarding Time",
                                   "Copy CANopen Node Guarding Time to Flash",
                                   "Copy CANopen Node Guarding Time from Flash",
 				           (short) 0, (short)32767, (short)0, 1), false,true,true);

 			absIndex = 270;
 			addParamToMap(new HashMapKey(absIndex),
 					new ParamShort(absIndex, (byte)0,"CANopen Node Guarding Life Time Factor",
                                   "Set CANopen Node Guarding Life Time Factor",
                                   "Get CANopen Node Guarding Life Time Factor",
                                   "Copy CANopen Node Guarding Life Time Factor to Flash",
                                   "Copy CANopen Node Guarding Life Time Factor from Flash",
 				           (short) 0, (short)32767, (short)0, 1), false,true,true);
 		}
 		if( m_fwVersion >= AmplifierConstants.getMinFwForPassiveLoadEnc(m_hardwareType))
 		{
 			// This is the id that the passive-encoder monitor table in setFwVersionFeatures uses.
 			// The copy labels are empty. The range is the full int range, because 0x80000000 as an
 			// int literal is -2147483648.
 			absIndex = 274;                           
 			addParamToMap(new HashMapKey(absIndex), 
 					new ParamInteger(absIndex,(byte)0,"Position Encoder Position","Set Position Encoder Position",
 					                 "Get Position Encoder Position","","",0x80000000,0x7FFFFFFF,0,
 					                 m_axisCount), false,false, false);
 		}

		/***************************** Firmware version 4.85 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.85f))
		{
 			/*************************************
			 * Camming Parameters
			 ************************************/
	 		absIndex = 265;                           
	        // Camming Master Velocity is the only camming entry stored as an int, bounded at plus
	        // or minus 500,000,000 with default 0.
	        addParamToMap(new HashMapKey(absIndex), 
                new ParamInteger(absIndex,(byte)0,"Camming Master Velocity","Set Camming Master Velocity",
                        "Get Camming Master Velocity",
                        "Copy Camming Master Velocity to Flash",
                        "Copy Camming Master Velocity from Flash"
                        ,-500000000,500000000,0, m_axisCount), false,true,true);
	 		absIndex = 261;                           
	        // Camming Configuration spans 0 to 0x7fff and defaults to 0x1100, not 0.
	        addParamToMap(new HashMapKey(absIndex), 
                new ParamShort(absIndex,(byte)0,"Camming Configuration","Set Camming Configuration",
                        "Get Camming Configuration",
                        "Copy Camming Configuration to Flash",
                        "Copy Camming Configuration from Flash"
                        ,(short)0,(short)0x7fff,(short)0x1100, m_axisCount), false,true,true);
	 		// The forward and reverse delays, 262 and 263, share the range 0 to 0x7fff with
	 		// default 0.
	 		absIndex = 262;                           
	        addParamToMap(new HashMapKey(absIndex), 
             new ParamShort(absIndex,(byte)0,"Camming Forward Delay","Set Camming Forward Delay",
                     "Get Camming Forward Delay",
                     "Copy Camming Forward Delay to Flash",
                     "Copy Camming Forward Delay from Flash"
                     ,(short)0,(short)0x7fff,(short)0, m_axisCount), false,true,true);
	 		absIndex = 263;                           
	        addParamToMap(new HashMapKey(absIndex), 
             new ParamShort(absIndex,(byte)0,"Camming Reverse Delay","Set Camming Reverse Delay",
                     "Get Camming Reverse Delay",
                     "Copy Camming Reverse Delay to Flash",
                     "Copy Camming Reverse Delay from Flash"
                     ,(short)0,(short)0x7fff,(short)0, m_axisCount), false,true,true);

		}
		/***************************** Firmware version 4.66 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.66f))
		{

 			/*************Phase Init Config Parameter Info **************************/
	 		absIndex = 260;                           
	        // Phase Init Config at 260 arrives with the 4.66 revision. The same check sets
	        // m_firmwareForcePhaseInitCapable in setFwVersionFeatures.
	        addParamToMap(new HashMapKey(absIndex), 
	            new ParamShort(absIndex,(byte)0,"Phase Init Config","Set Phase Init Config",
	                          "Get Phase Init Config",
	                          "Copy Phase Init Config to Flash",
	                          "Copy Phase Init Config from Flash"
	                          ,(short)0,(short)0x7fff,(short)0x00, m_axisCount), false,true,true);


		}
		if( m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel( m_hardwareType))
		{
 			// The range runs from 0 to Integer.MAX_VALUE, so negative values fall outside it.
 			// setFwVersionFeatures gates m_softLimitDecelRateCapable on the same threshold.
 			absIndex = 190;                           
            addParamToMap(new HashMapKey(absIndex),
 					new ParamInteger(absIndex, (byte)0,"Software Limit Deceleration",
                                     "Set Software Limit Deceleration",
                                     "Get Software Limit Deceleration ",
                                     "Copy Software Limit Deceleration to Flash",
                                     "Copy Software Limit Deceleration from Flash",
                                     0,Integer.MAX_VALUE,0, m_axisCount), false,true,true);
		} 
		/***************************** Firmware version 4.56 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.56f))
		{


			/*************Phase Init Current  Parameter Info **************************/
	 		absIndex = 228;                           
	        // Phase Init Current and Phase Init Time arrive with the 4.56 revision, which also
	        // sets m_firmwareAdvancedPhaseInitCapable in setFwVersionFeatures.
	        addParamToMap(new HashMapKey(absIndex), 
	            new ParamShort(absIndex,(byte)0,"Phase Init Current","Set Phase Init Current",
	                          "Get Phase Init Current",
	                          "Copy Phase Init Current to Flash",
	                          "Copy Phase Init Current from Flash"
	                          ,(short)0,(short)(0x7fff),(short)(0x00), m_axisCount), false,true,true);

			/*************Phase Init Time Parameter Info **************************/
	 		absIndex = 229;                           
	        // Phase Init Time is limited to 0 to 10000 with a default of 400, instead of the
	        // 0x7fff ceiling most neighbouring entries use.
	        addParamToMap(new HashMapKey(absIndex), 
	            new ParamShort(absIndex,(byte)0,"Phase Init Time","Set Phase Init Time",
	                          "Get Phase Init Time",
	                          "Copy Phase Init Time to Flash",
	                          "Copy Phase Init Time from Flash"
	                          ,(short)0,(short)(10000),(short)(400), m_axisCount), false,true,true);

		}
		/***************************** Firmware version 4.16 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.16f))
		{
			// This capability flag is set while the map is built rather than in
			// setFwVersionFeatures. It becomes true only when buildHashMap runs with firmware at
			// or above the 4.16 threshold.
			m_isGearRatioCapable = true;
			absIndex = 88;                           
            // Gear Ratio uses the same value, 0x00010001, as both its minimum and its default.
            addParamToMap(new HashMapKey(absIndex), 
			    new ParamInteger(absIndex,
				 (byte)16,"Gear Ratio","Set Gear Ratio",
                                       "Get Gear Ratio","","",0x00010001,0x7FFFFFFF,0x00010001,m_axisCount), true,false,true);
		}
		/***************************** Firmware version 4.06 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.06f))
		{
			absIndex = 182;                           
			// This parameter is gated by the 4.06 standard revision, while the constructor gates
			// m_pwmDeadbandCapable on getMinFwForPwmDeadband.
			addParamToMap(new HashMapKey(absIndex), 
			   	    new ParamShort(absIndex,(byte)0,"PWM Deadband","Set PWM Deadband",
			   	                 "Get PWM Deadband",
			   	                 "Copy PWM Deadband to Flash",
			   	                 "Copy PWM Deadband from Flash"
			   	                 ,(short)0,(short)0x7fff,(short)0, m_axisCount), false,true,true);
		}
                     	

		/***************************** Firmware version 3.35 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.35f))
		{
			 
			/******************* For 807 Registers ***********************************/

			// Set/Get Detent Correction Gain Info
			absIndex = 234;                           
			// Detent Correction Gain needs the 3.35 revision, the lowest standard feature revision
			// checked in this method.
			addParamToMap(new HashMapKey( absIndex), 
					new ParamShort(absIndex,(byte)0,"Detent Correction Gain","Set Detent Correction Gain",
							"Get Detent Correction Gain",
							"Copy Detent Correction Gain to Flash",
							"Copy Detent Correction Gain from Flash"
							,(short)0,(short)0x7fff,(short)0, m_axisCount), false,true,true);
		}
    	

		// Sine and Cosine inputs (used in phase init routine)
		absIndex = 27;                          
		// Sine and cosine voltages carry only a Get label and span -32768 to 32767, since
		// (short)0x8000 is -32768. Both are registered for every firmware version.
		addParamToMap(new HashMapKey(absIndex), 
				        new ParamShort(absIndex, (byte)0,"Sine Input Voltage","","Get Sine Input Voltage",
						              "","",(short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,false, false);

		// Cosine follows the same pattern as sine, under index 28.
		absIndex = 28;                            
		addParamToMap(new HashMapKey(absIndex), 
				        new ParamShort(absIndex, (byte)0,"Cosine Input Voltage","","Get Cosine Input Voltage",
						             "","",(short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,false, false);

		// MOTOR_POSITION
		addParamToMap(new HashMapKey((short)50), 
				new ParamInteger((short)50,(byte)0,"Actual Motor Position","Set Actual Motor Position",
						"Get Actual Motor Position",
						"","",0x80000000,0x7fffffff,0, m_axisCount), false,false, false);
		/*************************** For 807 Registers ***************************************/

		// Motor Counts Per Revolution -- for step motors
		addParamToMap(new HashMapKey((short)87), 
				        new ParamInteger((short)87,(byte)16,"Micro Steps Per Rev.",
								         "Set Micro Steps Per Rev.","Get Micro Steps Per Rev.","","",0,0x5F5E100,200,
								         m_axisCount), true,false,true);    
		// Among the entries from Sine Input Voltage through Network Address Input Map, this is the
		// only one behind a firmware check.
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.28f))           
		{
			// Hall Velocity Shift accepts 0 to 8 and defaults to 0.
			addParamToMap(new HashMapKey((short)89), 
			        new ParamShort((short)89,(byte)0,"Hall Velocity Shift","Set Hall Velocity Shift","Get Hall Velocity Shift",
									 "Copy Hall Velocity Shift to flash","Copy Hall Velocity Shift from flash",(short)0,(short)8,(short)0, m_axisCount), true, true,true);
		}

		// Set/Get Multi Mode port Config Info
		addParamToMap(new HashMapKey((short)90), 
				new ParamShort((short)90,(byte)0,"Multi Mode Port Configuration",
						"Set Multi Mode Port Configuration",
						"Get Multi Mode Port Configuration",
						"Copy Multi Mode Port Configuration to flash",
						"Copy Multi Mode Port Configuration from flash"
						,(short)0x8000,(short) 0x0004,(short) 0x0, m_axisCount), false,true,true);

		// Set/Get Load Counts Per Rev Info
		addParamToMap(new HashMapKey((short)91), 
                new ParamInteger((short)91,(byte)16,"Position Encoder Resolution",
                        "Set Position Encoder Resolution",
                        "Get Position Encoder Resolution",
                        "Copy Position Encoder Resolution to Flash",
                        "Copy Position Encoder Resolution from Flash"
                        ,0,(int) 0x7FFFFFFFL,(int) 4000L, m_axisCount), true,false,true);


		// Set/Get Encoder Direction Info
		addParamToMap(new HashMapKey((short)92), 
				new ParamShort((short)92,(byte)16,"Position Encoder Direction",
						"Set Position Encoder Direction",
						"Get Position Encoder Direction",
						"","",(short)0,(short)1,(short)0, m_axisCount), true,false,true);


		// Set/Get Load Encoder Type Info
		addParamToMap(new HashMapKey((short)93), 
				new ParamShort((short)93,(byte)16,"Position Encoder Type",
						"Set Position Encoder Type",
						"Get Position Encoder Type","","",(short)0x8000,(short)0x7FFF,(short)0, m_axisCount), true,false,true);


		// GET Load Velocity Info
		addParamToMap(new HashMapKey((short)94), 
				new ParamInteger((short)94,(byte)0,"Position Encoder Velocity","",
								"Get Position Encoder Velocity","","",0x80000000,0x7fffffff,0, m_axisCount), false,false,false);

		// GET Analog Encoder Shift Info
		
		addParamToMap(new HashMapKey((short)103), 
				new ParamShort((short)103,(byte)16,"Analog Encoder Shift",
						"Set Analog Encoder Shift","Get Analog Encoder Shift",
						"","",(short)0,(short)10,(short)0, m_axisCount), true,false,true);
		
		// Velocity Loop Command Filter Info
		
		addParamToMap(new HashMapKey((short)107), 
				new ParamFilter((short)107,(byte)0,"Velocity Loop Command Filter",
						"Set Velocity Loop Command Filter",
						"Get Velocity Loop Command Filter",
						"Copy Velocity Loop Command Filter to flash",
						"Copy Velocity Loop Command Filter from flash",vLoopCommandFilterDefaults, m_axisCount), false,true,true);
		
		
		// PWM Mode Config Info 
		addParamToMap(new HashMapKey((short)111), 
				new ParamShort((short)111,(byte)0,"PWM Mode",
						"Set PWM Mode",
						"Get PWM Mode",
						"Copy PWM Mode to Flash",
						"Copy PMW Mode from flash"
						,(short)0,(short)0x7fff,(short)0, m_axisCount), false,true,true);
		
		// Output 3 Config Info 
		addParamToMap(new HashMapKey((short)114), 
				new ParamOutputPin((short)114,(byte)0,"Output 3 Config",
						"Set Output 3 Config",
						"Get Output 3 Config",
						"Copy Output 3 Config to Flash",
						"Copy Output 3 Config from flash",m_defaultOutput_3), false,true,true);

		// Output 4 Config Info 
		addParamToMap(new HashMapKey((short)115), 
				new ParamOutputPin((short)115,(byte)0,"Output 4 Config",
						"Set Output 4 Config",
						"Get Output 4 Config",
						"Copy Output 4 Config to Flash",
						"Copy Output 4 Config from flash",m_defaultOutput_4), false,true,true);




		// Programmable Input Info
		addParamToMap(new HashMapKey((short)126), 
				new ParamShort((short)126,(byte)0,"Input 7 Config","Set Input 7 Config","Get Input 7 Config",
						"Copy Input 7 Config to Flash","Copy Input 7 Config from Flash",
						(short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_7, 1), false,true,true);

		// Input 7 to 12 configs take their defaults from DEFAULT_PROGRAMMABLE_IN_7 to
		// DEFAULT_PROGRAMMABLE_IN_12 and pass 1 as the final argument, not m_axisCount.
		addParamToMap(new HashMapKey((short)127), 
				new ParamShort((short)127,(byte)0,"Input 8 Config","Set Input 8 Config","Get Input 8 Config",
						"Copy Input 8 Config to Flash","Copy Input 8 Config from Flash",
						(short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_8, 1), false,true,true);
		/// Analog encoder scale Info

		addParamToMap(new HashMapKey((short)179), 
				new ParamShort((short)179,
						(byte)16,
						"Analog Encoder Scale","","Get Analog Encoder Scale","","",
						(short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,false,true);



		/// Homing Adjustment Info

		addParamToMap(new HashMapKey((short)181), 
				new ParamInteger((short)181,(byte)0, "Homing Adjustment","",
						"Get Homing Adjustment","","",0,0x7fffffff,0, m_axisCount), false, false, false);


		// Positive Software Limit Info
		addParamToMap(new HashMapKey((short)184), 
				new ParamInteger((short)184,(byte)0,"Positive Software Limit","Set Positive Software Limit",
						"Get Positive Software Limit",
						"Copy Positive Software Limit to Flash",
						"Copy Positive Software Limit from Flash",0x80000000,0x7FFFFFFF,0, m_axisCount), false,true,true);



		// Negative Software Limit Info
		addParamToMap(new HashMapKey((short)185), 
				new ParamInteger((short)185,(byte)0,"Negative Software Limit","Set Negative Software Limit",
						"Get Negative Software Limit",
						"Copy Negative Software Limit to Flash",
						"Copy Negative Software Limit from Flash",0x80000000,0x7FFFFFFF,0, m_axisCount),false,true,true);


		// Home delay time
		addParamToMap(new HashMapKey((short)191), 
				new ParamShort((short)191,(byte)0,"Home Current Delay Time","Set Home Current Delay Time",
						"Get Home Current Delay Time",
						"Copy Home Current Delay Time to flash",
						"Copy Home Current Delay Time from Flash"
						,(short)0,(short)10000,(short)0, m_axisCount), false,true,true);
		
		// Node ID
		addParamToMap(new HashMapKey((short)192), 
				new ParamShort((short)192,(byte)0,"Node ID","",
						   "Get Node ID","","Copy Node ID from Flash",
						   (short)0,(short)0x7FFF,(short)0, m_axisCount), false,false,false);

		// Node ID configuration
		addParamToMap(new HashMapKey((short)193), 
				new ParamShort((short)193, (byte)0, "Node ID configuration",
						"Set Node ID configuration", "Get Node ID configuration"
						,"Copy Node ID configuration to Flash","Copy Node ID configuration from Flash", 
						(short)0x8000,(short)0x7FFF,CAN_NODE_ID_CONFIG, m_axisCount), false,true,true);

		// Home Configuration Info
		addParamToMap(new HashMapKey((short)194), 
				new ParamShort((short)194,(byte)0,"Home Configuration","Set Home Configuration",
						       "Get Home Configuration",
						       "Copy Home Configuration to Flash",
						       "Copy Home Configuration from Flash"
						       ,(short)0,(short)(0x7fff),(short)0, m_axisCount), false,true,true);

		// Home Velocity fast
		addParamToMap(new HashMapKey((short)195), 
				new ParamInteger((short)195,(byte)0,"Home Velocity Fast","Set Home Velocity Fast",
						"Get Home Velocity Fast",
						"Copy Home Velocity Fast to Flash",
						"Copy Home Velocity Fast from Flash",
						0,500000000,0, m_axisCount), false,true,true);

		// Home Velocity slow
		addParamToMap(new HashMapKey((short)196), 
				new ParamInteger((short)196,(byte)0,"Home Velocity Slow","Set Home Velocity Slow",
						"Get Home Velocity Slow",
						"Copy Home Velocity Slow to Flash",
						"Copy Home Velocity Slow from Flash",
						0,500000000,0, m_axisCount), false,true,true);

		// Home Acceleration / Deceleration
		addParamToMap(new HashMapKey((short)197), 
				new ParamInteger((short)197,(byte)0,"Home Accel/Decel","Set Home Accel/Decel",
						"Get Home Accel/Decel",
						"Copy Home Accel/Decel to Flash",
						"Copy Home Accel/Decel Flash",
						0,0x5F5E100,0, m_axisCount), false,true,true);

		// Home Offset
		addParamToMap(new HashMapKey((short)198), 
				new ParamInteger((short)198,(byte)0,"Home Offset","Set Home Offset",
						 "Get Home Offset",
						 "Copy Home Offset to Flash",
						 "Copy Home Offset from flash",0x80000000,0x7FFFFFFF, 0, m_axisCount), false,true,true);

		// Home Current
		addParamToMap(new HashMapKey((short)199), 
				new ParamShort((short)199,(byte)0,"Home Current","Set Home Current",
						       "Get Home Current",
						       "Copy Home Current to Flash",
						       "Copy Home Current from flash",(short)0,(short)(0x7FFF),(short)0, m_axisCount), false,true,true);

		//Trajectory Max Jerk		
		addParamToMap(new HashMapKey((short)206), 
				new ParamInteger((short)206,(byte)0,"Trajectory Max Jerk","Set Trajectory Max Jerk",
						         "Get Trajectory Max Jerk",
						         "Copy Trajectory Max Jerk to flash",
						         "Copy Trajectory Max Jerk from flash",
						         0,100000000,0, m_axisCount), false,true,true);

		// Programmable Input Info
		addParamToMap(new HashMapKey((short)208), 
					new ParamShort((short)208,(byte)0,"Input 9 Config",
							        "Set Input 9 Config",
									"Get Input 9 Config",
									"Copy Input 9 Config to Flash",
									"Copy Input 9 Config from Flash",
									(short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_9, 1), false,true,true);
			
		// Config indices are not contiguous. Inputs 7 and 8 use 126 and 127, while inputs 9 to 12
		// use 208 to 211, so input 10 is at 209.
		addParamToMap(new HashMapKey((short)209), 
						new ParamShort((short)209,(byte)0,"Input 10 Config",
								        "Set Input 10 Config",
										"Get Input 10 Config",
										"Copy Input 10 Config to Flash",
										"Copy Input 10 Config from Flash",
										(short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_10, 1), false,true,true);
				
		addParamToMap(new HashMapKey((short)210), 
					  new ParamShort((short)210,(byte)0,"Input 11 Config",
							          "Set Input 11 Config",
									  "Get Input 11 Config",
									  "Copy Input 11 Config to Flash",
									  "Copy Input 11 Config from Flash",
									  (short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_11, 1), false,true,true);
		
		addParamToMap(new HashMapKey((short)211), 
						new ParamShort((short)211,(byte)0,"Input 12 Config",
								        "Set Input 12 Config",
										"Get Input 12 Config",
										"Copy Input 12 Config to Flash",
										"Copy Input 12 Config from flash",
										(short)0,(short)(0x7fff),DEFAULT_PROGRAMMABLE_IN_12, 1), false,true,true);	
		
		
		// Regen Resistor Info
		addParamToMap(new HashMapKey((short)216), 
						  new ParamShort((short)216,(byte)0,"Regen Resistance",
								         "Set Regen Resistance",
										 "Get Regen Resistance",
										 "Copy Regen Resistance to Flash",
										 "Copy Regen Resistance from flash",
								         (short)0,(short)(0x7fff),(short)0, 1), false,true,true);			
		
		// Regen Continuous Power Info
		addParamToMap(new HashMapKey((short)217), 
						  new ParamShort((short)217,(byte)0,"Regen Continuous Power",
								          "Set Regen Continuous Power",
							              "Get Regen Continuous Power",
							              "Copy Regen Continuous Power to Flash",
							              "Copy Regen Continuous Power from flash",
								          (short)0,(short)(0x7FFF),(short)0, 1), false,true,true);
		
		
		// Regen Peak Power Info
		addParamToMap(new HashMapKey((short)218), 
						  new ParamShort((short)218,(byte)0,"Regen Peak Power",
								          "Set Regen Peak Power",
								          "Get Regen Peak Power",
								          "Copy Regen Peak Power to Flash",
								          "Copy Regen Peak Power from flash",
								          (short)0,(short)(0x7FFF),(short)0, 1), false,true,true);	
		
		
		// Regen Peak Power Time Info
		addParamToMap(new HashMapKey((short)219), 
						  new ParamShort((short)219,(byte)0,"Regen Peak Power Time",
								         "Set Regen Peak Power Time",
										 "Get Regen Peak Power Time",
										 "Copy Regen Peak Power Time to Flash",
										 "Copy Regen Peak Power Time from flash",
								         (short)0,(short)(0x7FFF),(short)0, 1), false,true,true);
		
		
		// Regen Turn On Voltage Info
		addParamToMap(new HashMapKey((short)220), 
						  new ParamShort((short)220,(byte)0,"Regen Turn On Voltage",
								         "Set Turn On Voltage",
										 "Get Turn On Voltage",
										 "Copy Turn On Voltage to Flash",
										 "Copy Turn On Voltage from flash",
								         (short)0,(short)(0x7FFF),(short)0, 1), false,true,true);	
		
		// Regen Turn Off Voltage Info
		addParamToMap(new HashMapKey((short)221), 
						  new ParamShort((short)221,(byte)0,"Regen Turn Off Voltage",
								         "Set Turn Off Voltage",
										 "Get Turn Off Voltage",
										 "Copy Turn Off Voltage to Flash",
										 "Copy Turn Off Voltage from flash",
								         (short)0,(short)(0x7FFF),(short)0, 1), false,true,true);
		
		// Regen Resistor Model Number Info
		addParamToMap(new HashMapKey((short)225), 
						  new ParamString((short)225,(byte)16,"Regen Resistor Model Number",
								          "Set Regen Resistor Model Number",
										  "Get Regen Resistor Model Number",
										  "Copy Regen Resistor Model Number to Flash",
										  "Copy Regen Resistor Model Number from flash",
										  40,
								          1), false,false,true);		
		
		
		//gains multiplier
		addParamToMap(new HashMapKey((short)227), 
						  new ParamShort((short)227,(byte)0,"Position Loop Gains Multiplier",
								  		 "Set Position Loop Gains Multiplier",
								         "Get Position Loop Gains Multiplier",
								         "Copy Position Loop Gains Multiplier to Flash",
								         "Copy Position Loop Gains Multiplier from Flash",
								         (short)1,(short)25000,(short)100, m_axisCount), false,true,true);	
		
		//uStep holdingcurrent
		addParamToMap(new HashMapKey((short)232), 
				          new ParamShort((short)232,(byte)0,"uStep Holding Current",
				        		                          "Set uStep Holding Current",
				        		                          "Get uStep Holding Current",
					                                      "Copy uStep Holding Current to Flash",
				        								  "Copy uStep Holding Current from flash",
				        								  (short)0x8000,(short)0x7fff,(short)0, m_axisCount), false,true,true);
		
		// StepRunToHold
		addParamToMap(new HashMapKey((short)233), 
						  new ParamShort((short)233,(byte)0,"uStep Run To Hold Time",
								  		 "Set uStep Run To Hold Time",
								         "Get uStep Run To Hold Time",
								         "Copy uStep Run To Hold Time to Flash",
								         "Copy uStep Run To Hold Time from flash",
								         (short)0,(short)10000,(short)0, m_axisCount), false,true,true);
		
		//Programmable Input 7 Debounce time
		addParamToMap(new HashMapKey((short)246), 
				new ParamShort((short)246,(byte)0,"Input 7 Debounce Time","Set Input 7 Debounce Time",
						       "Get Input 7 Debounce Time", "Copy Input 7 Debounce Time to Flash",
						       "Copy Input 7 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);
		
		// Every debounce entry from input 7 to input 12 uses m_maxDebounceValue, which the
		// constructor sets to 10000, as its maximum. Changing that field moves all six limits
		// together, but only if it is set before buildHashMap runs.
		addParamToMap(new HashMapKey((short)247), 
				new ParamShort((short)247,(byte)0,"Input 8 Debounce Time","Set Input 8 Debounce Time",
						       "Get Input 8 Debounce Time", "Copy Input 8 Debounce Time to Flash",
						       "Copy Input 8 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);					
		
		addParamToMap(new HashMapKey((short)248), 
				new ParamShort((short)248,(byte)0,"Input 9 Debounce Time","Set Input 9 Debounce Time",
						       "Get Input 9 Debounce Time", "Copy Input 9 Debounce Time to Flash",
						       "Copy Input 9 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);
		
		addParamToMap(new HashMapKey((short)249), 
				new ParamShort((short)249,(byte)0,"Input 10 Debounce Time","Set Input 10 Debounce Time",
						       "Get Input 10 Debounce Time", "Copy Input 10 Debounce Time to Flash",
						       "Copy Input 10 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);	
		
		addParamToMap(new HashMapKey((short)250), 
				new ParamShort((short)250,(byte)0,"Input 11 Debounce Time","Set Input 11 Debounce Time",
						       "Get Input 11 Debounce Time", "Copy Input 11 Debounce Time to Flash",
						       "Copy Input 11 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);
		
		// Debounce indices 246 to 251 map to inputs 7 to 12 in order, so input n uses index 239 +
		// n. For example, input 12 uses 251.
		addParamToMap(new HashMapKey((short)251), 
				new ParamShort((short)251,(byte)0,"Input 12 Debounce Time","Set Input 12 Debounce Time",
						       "Get Input 12 Debounce Time", "Copy Input 12 Debounce Time to Flash",
						       "Copy Input 12 Debounce Time from Flash",
                          (short)0,m_maxDebounceValue,(short)0, 1), false,true,true);			
		
		// Network Address Switch Value has no set or copy-to-flash label, only Get and
		// copy-from-flash, with range 0 to 32767.
		absIndex = 257;                           
		addParamToMap(new HashMapKey(absIndex), 
				new ParamShort(absIndex,(byte)0,"Network Address Switch Value","",
						       "Get Network Address Switch Value","",
						       "Copy Network Address Switch Value from Flash",
			         (short) 0, (short)32767, (short)0, m_axisCount), false,false,false);

		// CAN Network Status spans the full short range, -32768 to 32767, with default 0.
		absIndex = 258;                           
		addParamToMap(new HashMapKey(absIndex), 
				new ParamShort(absIndex,(byte)0,"CAN Network Status","",
						       "Get CAN Network Status","",
						       "Copy CAN Network Status from Flash",
			 (short) -32768, (short)32767, (short)0, m_axisCount), false,false,false);
		
		// Network Address Input Map covers the full int range, passes byte argument 16 and has
		// empty copy labels.
		absIndex = 259;                           
		addParamToMap(new HashMapKey(absIndex), 
				new ParamInteger(absIndex,(byte)16,"Network address Input Map",
						         "Set Network Address Input Map",
						         "Get Network Address Input Map", 
						         "","",Integer.MIN_VALUE,Integer.MAX_VALUE,0,m_axisCount), false,false,true);
		
		/***************************** Firmware version 4.94 INDEX 267 ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.94f))
		{
			// Gated on the 4.94 standard revision. setFwVersionFeatures sets
			// m_extendedFirmwareVersionCapable on the same check.
			absIndex = 267;
			
			addParamToMap(new HashMapKey(absIndex), 
			   new ParamInteger(absIndex,(byte)0,"Extended Firmware Version",
							    "","Get Extended Firmware Version",
							    "","",Integer.MIN_VALUE,Integer.MAX_VALUE,0,m_axisCount), false,false,false);

		}
		
		/***************************** Advanced CANopen parameters ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinFwForAdvCanParams(m_hardwareType))
		{
			// The four CANopen option codes, 278 to 281, are added together above the advanced CAN
			// threshold. Each spans the full short range with default 0.
			addParamToMap(new HashMapKey((short)278), 
					  new ParamShort((short)278,(byte)0,"CANopen quick stop code",
							         "Set CANopen quick stop code",
									 "Get CANopen quick stop code", 
									 "Copy CANopen quick stop code to Flash",
									 "Copy CANopen quick stop code from Flash",
							   (short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,true,true);
			
			addParamToMap(new HashMapKey((short)279), 
					  new ParamShort((short)279,(byte)0,"CANopen shutdown option code",
	                                "Set CANopen shutdown option code",
							        "Get CANopen shutdown option code",
							        "Copy CANopen shutdown option code to Flash",
									"Copy CANopen shutdown option code from Flash",
									(short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,true,true);
			
			addParamToMap(new HashMapKey((short)280), 
					  new ParamShort((short)280,(byte)0,"CANopen disable option code",
	                                "Set CANopen disable option code",
							        "Get CANopen disable option code",
							        "Copy CANopen disable option code to Flash",
									"Copy CANopen disable option code from Flash",
							        (short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,true, true);
			
			addParamToMap(new HashMapKey((short)281), 
					new ParamShort((short)281,(byte)0,"CANopen halt option code",
                                "Set CANopen halt option code",
	                            "Get CANopen halt option code",
	                            "Copy CANopen halt option code to Flash",
							    "Copy CANopen halt option from Flash",
							     (short)0x8000,(short)0x7FFF,(short)0, m_axisCount), false,true, true);
		}		
		
		/***************************** Amplifier current scaling ************************************************/
		if( m_fwVersion >= AmplifierConstants.getMinFwForAmpScaling(m_hardwareType))
		{
			// Added under the same threshold that sets m_variableCurrentUnitsCapable in the
			// constructor. Only a Get label is given.
			addParamToMap(new HashMapKey((short)282), 
				    new ParamInteger((short)282,(byte)16,
                                        "Amp Scaling Config","",
						                "Get Amp Scaling Config",
						                "","",Integer.MIN_VALUE,Integer.MAX_VALUE,0,m_axisCount), false, false, true);

		}
		
	}
	/**
	 * Enables the features that depend on the
	 * firmware version.
	 */
	@Override
	protected void setFwVersionFeatures()
	{
		// Replaces the constructor's monitor pair with a nineteen-entry version. Passive Load
		// Position is inserted at index 10 with id 274, the Position Encoder Position parameter
		// from buildHashMap, and every later entry shifts by one, so Velocity Error moves from
		// index 10 to 11.
		if( isAmpPassivePosEncCapable() )
		{
			m_guiCtrlMonitorStrings = new String[] {"Disabled",  "Actual Current", m_motorVelocityParamName, "Actual Motor Position",
	        		                                 "Actual Load Velocity", 
	        		                                 m_loadActualPositionName,"Commanded Current",  "Commanded Velocity", 
	 				                                "Commanded Position", "Limited Position", "Passive Load Position",
	 				                                "Velocity Error",  "Following Error", "Profile Velocity", "Profile Acceleration",
	 				                                "Analog Command", "Bus Voltage", "Amplifier Temperature", "Motor Phase Angle"};
	         
	         m_guiCtrlMonitorParameterIds = new short[] {(short)-1, (short) 12, (short) 24,
	        		                                 (short) 50, (short)94 ,(short)23,
	        		                                 (short) 21,(short) 44,(short) 61, 
	 				                                 (short)45,(short)274,(short)42, (short)53,
	 				                                 (short)59, (short)60, 
	 				                                 (short)29, (short)30, (short)32, (short)176};
		}
		// Above the command-input-lost threshold, this adds one event-status bit, changes the
		// default for output 1, and installs ten fault names with their bit numbers.
		if( m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost( m_hardwareType))
		{
			// The OR keeps every bit already in the mask. Starting from the constructor's value,
			// the result gains bit 30.
			m_supportedEventStatus |= 0x40000000;
			
			m_defaultOutput_1 = 292066099456L;
				
			// Fault bits pair by index with the names below. Command Input Fault at index 8 reads
			// bit 30, the same bit added to m_supportedEventStatus above, and Amplifier Fault at
			// index 9 reads bit 22.
			m_faultTraceVariableBits = new short[] {
					(short)0, (short)1,
					(short)2, (short)3, 
					(short)4, (short)5,
					(short)6, (short)18,
					(short)30,
					(short)22};
			m_faultsTraceVariableStrings =  new String[]{
					"Short Circuit","Amp Over Temperature", "Over Voltage","Under Voltage",
					"Motor Over Temp", "Feedback Error","Motor Phasing Error","Following Error",
					"Command Input Fault", "Amplifier Fault"};
		} 
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.94f))
		{
			m_extendedFirmwareVersionCapable = true;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain( m_hardwareType))
		{
			m_isAmpViDrainCapable = true;
		}
		
		// Compared with 5.15 directly rather than through an AmplifierConstants threshold, so the
		// same version applies to every hardware type.
		if( m_fwVersion >= 5.15f)
		{
			m_positionTriggeredOutputSelectableCapable  = true;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 5.01f))
		{
			// Above the 5.01 revision, the back EMF limit is raised to Integer.MAX_VALUE.
			m_backEmfMaxValue =  Integer.MAX_VALUE;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinFwFoLimitSwitchHoldPos( m_hardwareType))
		{
			m_limitSwHoldPositionCapable  = true;
		}
		
		if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev( m_hardwareType, 4.8f))
		{
			// Replaces the output choice tables set in the constructor with versions that add
			// Custom Position Triggered Output.
			setup807AdvOutputs();
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinFwForOffsetPhaseInit(m_hardwareType))
		{
			m_firmwareOffsetPhaseInitCapable = true;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.7f))
		{
			// The OR adds bit 0x40 to the phase modes and keeps any bits already set.
			m_phaseModesSupported |= 0x40;
		} 
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.66f))
		{
			m_firmwareForcePhaseInitCapable = true;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel( m_hardwareType))
		{
			m_softLimitDecelRateCapable = true;
		}
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.56f))
		{
			m_firmwareAdvancedPhaseInitCapable = true;
		}
	
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.14f))
		{
			m_asciiCapable = true;
		}
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.36f))
    	{                    
			m_currentSlopeCapable  = true;
    	}     
		
		// Network type 0 checks the multi-drop threshold, and any other type checks the DeviceNet
		// multi-drop threshold. Each sets a different flag, so this method sets at most one of the
		// two.
		if( m_networkType == 0 )
		{
			if( m_fwVersion >= AmplifierConstants.getMinFwForMultiDrop(m_hardwareType))
			{
				m_multiDropCapable  = true;
			}
		}
		else
		{
			if( m_fwVersion >= AmplifierConstants.getMinFwForDevicenetMultiDrop(m_hardwareType))
			{
				m_multiDropDevnetCapable   = true;
			}
		}
		
		
		if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f))
		{
			// Adds the trace categories and replaces the constructor's trigger pair with
			// twelve-entry arrays. Output Active and Output Inactive are inserted before the
			// event-status triggers.
			m_traceVariableCategories = new String[]{"Disabled", "Current", "Velocity", "Position",
					                                "Acceleration", "Voltage",
					                                "Miscellaneous", "Digital Inputs", "Digital Outputs",
					                                "Event Status Faults", "Event Status Warnings", 
					                                "Event Status Misc."};
			m_triggerTypeStrings = new String[]{ "Immediate Trigger", "Rising Edge", "Falling Edge", 
                    "Above Level","Below Level", "Function Generator", "Input Level Hi", 
                    "Input Level Lo", "Output Active", "Output Inactive",			                     
					"Event Status Rising Edge", "Event Status Falling Edge"};

			// Both arrays must stay at twelve entries in matching order. Event Status Rising Edge
			// now sits at index 10 and still sends 8.
			m_triggerTypes = new short[]{ (short) 0, (short) 3,  (short) 4, (short) 1, 
					                       (short) 2, (short) 10, (short)5, (short)6, 
					                       (short) 5, (short)6, (short) 8, (short)9};

			
		}
	}
	/**
	 * Sets up the output choices including the
	 * custom position triggered output.
	 */
	protected void setup807AdvOutputs()
	{
		// Twelve basic choices. Custom Position Triggered Output is inserted at index 7, so
		// Program Control-Active High moves to index 8 and External Regen-Active High to index 10.
		m_guiBasicOutputStrings = new String[]{"Not Configured", "Fault-Active High", "Fault-Active Low",
				 "Brake-Active High","Brake-Active Low",
				 "Custom Event", "Custom Trajectory Status", "Custom Position Triggered Output","Program Control-Active High","Program Control-Active Low",
				 "External Regen-Active High",	"External Regen-Active Low",  };
		  
		  // The tip at index 7 belongs to the new position-triggered choice, and every later tip
		  // shifts along with its choice.
		  m_guiBasicOutputToolTips = new String[]{"Not Configured", "Fault signal is",  "Fault signal is",
				 "Brake signal is","Brake signal is", "Custom event output signal is",
				 "Custom trajectory status output signal is","Custom in position output signal is", "The Program Control signal is",
				 "The Program Control signal is",
				 "External Regen output signal is",	"External Regen output signal is",  };
		  
		  // The new choice has mask 0, like the other custom choices. Fault and brake masks stay
		  // at indices 1 to 4.
		  m_basicOutputMasks = new int[]{0x00000000, m_outputPinFaultMask, m_outputPinFaultMask,
				 0x00004000, 0x00004000,
				 0x00000000,0x00000000,0x00000000,0x00000000,0x00000000,
				 0x00000000,0x00000000, };
		  
		  // Polarity 0x0100 now sits at indices 1, 3, 8 and 10, matching the shifted Active High
		  // choices.
		  m_basicOutputActiveSignals = new short[]{0x00, (short)0x0100, 0x00, (short)0x0100, (short)0x0000,
				 0x00, 0x00,0x00,(short)0x0100,0x00,
				 (short)0x0100,0x00};
		  
			// Thirteen choices, with PWM Sync Output at index 5 and Custom Position Triggered
			// Output at index 8. Program Control-Active High is therefore at index 9 and External
			// Regen-Active High at index 11.
			m_guiPWMsyncCapableOutputStrings = new String[]{"Not Configured", "Fault-Active High", "Fault-Active Low",
					 "Brake-Active High","Brake-Active Low", "PWM Sync Output", "Custom Event",
					 "Custom Trajectory Status","Custom Position Triggered Output",   "Program Control-Active High","Program Control-Active Low",
					 "External Regen-Active High", "External Regen-Active Low", };
			  
			  m_guiPWMsyncCapableOutputToolTips = new String[]{"Not Configured", "Fault signal is",  "Fault signal is",
					 "Brake signal is","Brake signal is", "The PWM sync signal is","Custom event output signal is", 
					 "Custom trajectory status output signal is","Custom in position output signal is","The Program Control signal is","The Program Control signal is",
					 "External Regen output signal is", "External Regen output signal is", };
			  
			  // Thirteen masks aligned with the list above. Only the fault and brake slots are
			  // non-zero.
			  m_pwmSyncOutputMasks = new int[]{0x00000000, m_outputPinFaultMask, m_outputPinFaultMask,
					 0x00004000, 0x00004000,0x00000000, 0x00000000,
					                        0x00000000,0x00000000, 0x00000000,0x00000000,
					 	         			0x00000000, 0x00000000, };
			  // Thirteen polarity values, with 0x0100 at indices 1, 3, 9 and 11.
			  m_pwmOutputActiveSignals = new short[]{0x00, (short)0x0100, 0x00, (short)0x0100, (short)0x0000, 0x00,
					 0x00, 0x00,0x00, (short)0x0100,
					 0x00,(short)0x0100, 0x00};
	}
	/**
	 * Sets up the 807 specific input functions.
	 */
	@Override
	protected void setupInputData()
	{
		// Three vectors are filled in step, so index i of inputStrings, fwValues and toolTips
		// describes one input function. The copy loops below index all three using the length of
		// fwValues, so adding to one vector without the other two would throw or leave trailing
		// nulls.
		Vector<String> inputStrings = new Vector<String>();
		inputStrings.add("Not Configured");
		inputStrings.add("Amp Enable-LO Enables With Clear Faults");
		inputStrings.add("Amp Enable-HI Enables With Clear Faults");
		inputStrings.add("Amp Enable-LO Enables With Reset");
		inputStrings.add("Amp Enable-HI Enables With Reset");
		inputStrings.add("Amp Enable-LO Enables");
		inputStrings.add("Amp Enable-HI Enables");
		inputStrings.add(m_posLimHiString);
		inputStrings.add(m_posLimLoString);
		inputStrings.add(m_negLimHiString);
		inputStrings.add(m_negLimLoString);
		inputStrings.add("Reset on LO-HI Transition");
		inputStrings.add("Reset on HI-LO Transition");
		inputStrings.add("Motor Temp-HI Disables");
		inputStrings.add("Motor Temp-LO Disables");
		inputStrings.add("Home Switch-Active HI");
		inputStrings.add("Home Switch-Active LO");
		inputStrings.add("Motion Abort-Active HI");
		inputStrings.add("Motion Abort-Active LO");

		// The firmware codes do not follow list order. For example, Amp Enable-LO Enables at index
		// 5 sends 16, and the entry taken from m_posLimHiString at index 7 sends 4.
		Vector<Short> fwValues = new Vector<Short>();
		fwValues.add((short)0);
		fwValues.add((short)10);
		fwValues.add((short)11);
		fwValues.add((short)12);
		fwValues.add((short)13);
		fwValues.add((short)16);
		fwValues.add((short)17);
		fwValues.add((short)4);
		fwValues.add((short)5);
		fwValues.add((short)6);
		fwValues.add((short)7);
		fwValues.add((short)2);
		fwValues.add((short)3);
		fwValues.add((short)8);
		fwValues.add((short)9);
		fwValues.add((short)14);
		fwValues.add((short)15);
		fwValues.add((short)20);
		fwValues.add((short)21);

		// The LO and HI variants of a function share one tip text at neighbouring indices.
		Vector<String> toolTips = new Vector<String>();
		toolTips.add("Not Configured");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Positive limit signal is");
		toolTips.add("Positive limit signal is");
		toolTips.add("Negative limit signal is");
		toolTips.add("Negative limit signal is");
		toolTips.add("Amplifier reset signal is");
		toolTips.add("Amplifier reset signal is");
		toolTips.add("Motor temperature sensor signal is");
		toolTips.add("Motor temperature sensor signal is");
		toolTips.add("Home signal is");
		toolTips.add("Home signal is");
		toolTips.add("The motion abort signal is");
		toolTips.add("The motion abort signal is");

		// The basic tables are sized and filled now, before the high speed entries are appended,
		// so they hold exactly the nineteen functions listed above.
		m_guiBasicInputStrings = new String[inputStrings.size()];
		m_firmwareBasicInputValues = new short[fwValues.size()];
		m_guiBasicInputToolTips = new String[toolTips.size()];

		for( int i=0;i < fwValues.size();i++)
		{
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] =  fwValues.get(i);
			m_guiBasicInputToolTips[i] =  toolTips.get(i);
		}

		// The high speed capture functions, codes 24 and 25, are offered only at or above the
		// capture threshold for this hardware type.
		if( m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
		{	
			inputStrings.add("High Speed Position Capture on LO-HI Transition");
			inputStrings.add("High Speed Position Capture on HI-LO Transition");
			fwValues.add((short)24);
			fwValues.add((short)25);
			toolTips.add("The High Speed Position Capture is");
			toolTips.add("The High Speed Position Capture is");
		}
		// PWM Sync Input, code 19, is appended for every firmware version. The high speed tables
		// therefore hold 20 entries below the capture threshold and 22 at or above it.
		inputStrings.add("PWM Sync Input");
		fwValues.add((short)19);
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		// Sized after all appends. The first nineteen entries repeat the basic tables, and the
		// extra functions follow.
		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		m_guiHighSpeedToolTips = new String[toolTips.size()];

		// The same in-step copy as for the basic tables, which relies on the three vectors still
		// having equal length.
		for( int i=0;i < fwValues.size();i++)
		{
			m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] =  fwValues.get(i);
			m_guiHighSpeedToolTips[i] =  toolTips.get(i);
		}
	}

}
