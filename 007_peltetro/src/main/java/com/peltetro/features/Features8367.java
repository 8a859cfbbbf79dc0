/*
 * Sets up the capability flags, parameter map entries, GUI loop input choices, trace variable
 * lists and feedback encoder lists for one amplifier feature set, on top of Features807. The
 * constructor turns on firmware-gated flags by comparing m_fwVersion with per-hardware minimums
 * from AmplifierConstants, then sets fixed flags and arrays, then builds the fault mask and the
 * current, velocity and misc trace lists. Each trace setter and setupFeedbackTypes fills parallel
 * id and label vectors and copies them into arrays, so index i of an id array always matches index
 * i of its label array. setServoMode recomputes the gain scheduling flag and fault mask, and
 * buildHashMap adds parameters gated by the same firmware thresholds.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class Features8367 extends Features807 {
	
	/**
	 * Passes all four arguments to the superclass first, so m_fwVersion and m_hardwareType are
	 * already set when the firmware checks below read them.
	 */
	public Features8367 (float fwVersion, short ampType, short hardwareType, int networkType){
		super(fwVersion, ampType, hardwareType, networkType);
		
		// Each firmware check only turns a flag on when the version meets the hardware's minimum;
		// below the minimum the flag keeps whatever value the superclass gave it.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPhaseInitIgnoreLimitSwitch(m_hardwareType) ){
			m_phaseInitIgnoreLimtSwitchCapable = true;
		}
		
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForNewLoadEncoderTypeEncoding(m_hardwareType) ){
			m_newLoadEncoderTypeEncodingCapable = true;
		}
		
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType)){
			m_pwmDigitalInputCapable = true;
		}
		
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForEncoderStatus(m_hardwareType)){
			m_motorEncoderStatusSupported = true;
		}
		m_minimumFwVersion = 0.01f;
		m_secondaryEncoderRequireIOLines = false;
		m_isAmpAdvancedSSiEncoderCapable = true;
		m_3PhaseStepperCapable = false;
		m_multiModePortCapable = true;
		m_ampServoTubeCapable = true;
		m_ampEncoderPhaseModeCapable = true;
		m_busClampingCapable = true;
		m_encoderOutputCapable = true;
		// Four encoder output choices, offered because m_encoderOutputCapable is set just above.
		m_encoderOutOptions = new String[]{"Buffered Primary Feedback", "Differential Input",
				 "Emulated Motor Feedback", "Emulated Load Feedback"};
		
		canBusCfgCapable = true;
        m_devicenetSelectable = true;
        m_newFeaturesVersion = 1.06f;
        
        // These flags are set before the trace setters run below, because the velocity and misc
        // setters read m_isAmpGainsSchedulingCapable to decide whether to add gain entries.
        if (m_fwVersion >= AmplifierConstants.getMinFwForAnalogInputFilter(m_hardwareType)){
        	m_analogInputFilterSupported = true;
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForEndatEnc(m_hardwareType)){
        	m_isAmpEncoderOptionsCapable = true;
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType)){
        	m_isAmpGainsSchedulingCapable = true;
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForPositionWrap(m_hardwareType)){
        	m_ampPositionWrapCapable = true;
        }
        // The fault mask depends only on firmware version and hardware type, so it can be built
        // here and rebuilt unchanged by setServoMode.
        setSupportedFaults();
        //set trace variables
        setCurrentTraceVars();
        // Besides the gain flag, this also reads m_stepperMode and m_motorVelocityParamName, which
        // must already hold values from the superclass.
        setVelocityTraceVars();
        setMiscTraceVars();
        
        //set hall types
        m_hallsSupported = 1;
		// Label order matches m_supportedHallTypes below: "None" maps to type 0 and "Digital" to
		// type 1.
		m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
		m_linearHallTypeStrings = new String[]{"None", "Digital"};
		m_analogEncoderSupported = true;
		m_supportedHallTypes = new short[]{0, 1};
        
        //servo tube stuff
		m_servoTubeEncodersSupported = new short[]{3, 2, 4};
		m_guiServoTubeEncoderStings = new String[]{"Secondary Incremental", "Analog", "Low Frequency Analog"};
		// The pin pair and the debounce parameter id pair are both two elements long and are kept
		// in the same order.
		m_pwmDirectionInputPinNumber = new short[]{209,208};
		m_pwmDirDebounceParamId = new short[]{249,248};
		// The differential list starts with the same two pins as m_pwmDirectionInputPinNumber and
		// appends two more.
		m_diffPwmDirectionInputPinNumber = new short[]{209,208,127,126};
		
		CAN_NODE_ID_CONFIG = 0x800;
	}
	
	/**
	 * Assigns the base mask rather than OR-ing into the old value, so repeated calls give the same
	 * result. With command-input-lost support the mask is 0x07FC | 0x1000 = 0x17FC; without it, it
	 * stays 0x07FC.
	 */
	private void setSupportedFaults(){
        m_supportedFaults = 0x07FC;
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)){
        	m_supportedFaults |= 0x1000;
        }
			
	}
	
	
	@Override
	protected void setServoMode(){
		// Runs the superclass servo-mode setup first, then reapplies this class's gain scheduling
		// flag and fault mask after it.
		super.setServoMode();
		// Unlike the constructor, this branch also sets the flag to false below the firmware
		// minimum, so the flag always ends up matching the version check.
		if (m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType)){
			m_isAmpGainsSchedulingCapable = true;
		} else {
			m_isAmpGainsSchedulingCapable = false;
		}
		setSupportedFaults();
	}
	
	@Override
	public void buildHashMap(){
		// The superclass entries are added first; the entries below use their own ids, most of
		// them gated by the same firmware minimums the constructor checks.
		super.buildHashMap();
		
		//network options 
		addParamToMap(
				new HashMapKey((short)289),
				new ParamShort((short)289,
					(byte)0, "Network Options", "Set Network Options", "Get Network Options",
					"Copy Network Options to Flash", "Copy Network Options from Flash",
					Short.MIN_VALUE, Short.MAX_VALUE, (short)0, 1),
					false, true, true);
		
        // Both position wrap values accept only 0 to Integer.MAX_VALUE, so a negative wrap value
        // is outside the allowed range.
        if (m_fwVersion >= AmplifierConstants.getMinFwForPositionWrap(m_hardwareType)){
			//motor position wrap value
			addParamToMap(
					new HashMapKey((short)291),
					new ParamInteger((short)291,
						(byte)0, "Motor Position Wrap Value", "Set Motor Position Wrap Value",
						"Get Motor Position Wrap Value", "Copy Motor Position Wrap Value to Flash",
						"Copy Motor Position Wrap Value from Flash",
						0, Integer.MAX_VALUE, 0, this.m_axisCount),
						false, true, true);
			//load position wrap value 
			addParamToMap(
					new HashMapKey((short)292),
					new ParamInteger((short)292,
						(byte)0, "Load Position Wrap Value", "Set Load Position Wrap Value",
						"Get Load Position Wrap Value", "Copy Load Position Wrap Value to Flash",
						"Copy Load Position Wrap Value from Flash",
						0, Integer.MAX_VALUE, 0, this.m_axisCount),
						false, true, true);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForMacroEncCapture(m_hardwareType)){
	        //MACRO encoder capture config
			addParamToMap(
					new HashMapKey((short)293),
					new ParamShort((short)293,
						(byte)0, "MACRO Amplifier's Encoder Capture Config", "Set MACRO Amplifier's Encoder Capture Config",
						"Get MACRO Amplifier's Encoder Capture Config", "Copy MACRO Amplifier's Encoder Capture Config to Flash",
						"Copy MACRO Amplifier's Encoder Capture Config from Flash",
						(short)0, Short.MAX_VALUE, (short)0, this.m_axisCount),
						false, true, true);
        }   
        
        // Only the "Get" label is filled in and all three trailing flags are false, unlike the
        // other entries.
        if (m_fpgaVersionCapable){
			addParamToMap(
					new HashMapKey((short)294),
					new ParamShort((short)294,
						(byte)0, "FPGA FW Version", 
						"", "Get FPGA FW Version",
						"", "",
						(short)0, Short.MAX_VALUE, (short)0, this.m_axisCount),
						false, false, false);
        }
        
        // The same firmware check sets m_isAmpGainsSchedulingCapable, so these two parameters
        // exist exactly when the gain trace entries are added.
        if (m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType)){
    		addParamToMap(
    				new HashMapKey((short)295),
    				new ParamInteger((short)295,
    					(byte)0, "Gain Scheduling Config", 
    					"Set Gain Scheduling Config", "Get Gain Scheduling Config",
    					"Copy Gain Scheduling Config to Flash", "Copy Gain Scheduling Config Flash",
    					0, Integer.MAX_VALUE, 0, this.m_axisCount),
    					false, true, true);
    		addParamToMap(
    				new HashMapKey((short)296),
    				new ParamShort((short)296,
    					(byte)0, "Gain Scheduling Key Parameter Value", 
    					"Set Gain Scheduling Key Parameter Value", "Get Gain Scheduling Key Parameter Value",
    					"Copy Gain Scheduling Key Parameter Value to Flash", "Copy Gain Scheduling Key Parameter Value from Flash",
    					Short.MIN_VALUE, Short.MAX_VALUE, (short)0, this.m_axisCount),
    					false, false, false);
        }
        // Both encoder option entries pass 16 as the byte argument, where every other entry here
        // passes 0, and they accept the full signed int range.
        if (m_fwVersion >= AmplifierConstants.getMinFwForEndatEnc(m_hardwareType)){
    		addParamToMap(
    				new HashMapKey((short)298),
    				new ParamInteger((short)298,
    					(byte)16, "Motor Encoder Options", 
    					"Set Motor Encoder Options", "Get Motor Encoder Options",
    					"Copy Motor Encoder Options to Flash", "Copy Motor Encoder Options Flash",
    					Integer.MIN_VALUE, Integer.MAX_VALUE, 0, this.m_axisCount),
    					true, false, true);
    		addParamToMap(
    				new HashMapKey((short)299),
    				new ParamInteger((short)299,
    					(byte)16, "Position Encoder Options", 
    					"Set Position Encoder Options", "Get Position Encoder Options",
    					"Copy Position Encoder Options to Flash", "Copy Position Encoder Options Flash",
    					Integer.MIN_VALUE, Integer.MAX_VALUE, 0, this.m_axisCount),
    					true, false, true);
            
		}
        // The defaults come from analogInputFilterDefaults, and the same firmware check that adds
        // this entry sets m_analogInputFilterSupported in the constructor.
        if (m_fwVersion >= AmplifierConstants.getMinFwForAnalogInputFilter(m_hardwareType)){
			// Analog Input Filter
			addParamToMap(
					new HashMapKey((short)301),
					new ParamFilter((short)301,
						(byte)0, "Analog Input Filter", "Set Analog Input Filter",
						"Get Analog Input Filter", "Copy Analog Input Filter to flash", 
						"Copy Analog Input Filter from flash", 
						analogInputFilterDefaults, this.m_axisCount),  
						false, true, true);
        }

        // Both pulse width entries range from 0 to Short.MAX_VALUE, with defaults 1000 for the
        // minimum and 2000 for the maximum, so by default the minimum is below the maximum.
        if (m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType)){
			//registration offset for Pulse and direction
			addParamToMap(new HashMapKey((short)271),
					new ParamInteger((short)271,	
							(byte)0, "Registration Offset For Pulse and Direction",
							"Set Registration Offset For Pulse and Direction", "Get Registration Offset For Pulse and Direction", 
							"Copy  Registration Offset For Pulse and Direction to Flash",
							"Copy  Registration Offset For Pulse and Direction from Flash",
							Integer.MIN_VALUE, Integer.MAX_VALUE, 0, this.m_axisCount),
					false, false, true);
			//minimum PWM pulse width for position mode 
			addParamToMap(new HashMapKey((short)316),
					new ParamShort((short)316,
						(byte)0, "Minimum PWM Pulse Width PWM Position Mode", 
						"Set Minimum PWM Pulse Width PWM Position Mode", "Get Minimum PWM Pulse Width PWM Position Mode",
						"Copy Minimum PWM Pulse Width PWM Position Mode to Flash", "Copy Minimum PWM Pulse Width PWM Position Mode from Flash",
						(short)0, Short.MAX_VALUE, (short)1000, this.m_axisCount),
						false,	true, true);		
			//maximum PWM pulse width for position mode 
			addParamToMap(new HashMapKey((short)317),
					new ParamShort((short)317,
						(byte)0, "Maximum PWM Pulse Width PWM Position Mode", 
						"Set Maximum PWM Pulse Width PWM Position Mode", "Get Maximum PWM Pulse Width PWM Position Mode",
						"Copy Maximum PWM Pulse Width PWM Position Mode to Flash", "Copy Maximum PWM Pulse Width PWM Position Mode from Flash",
						(short)0, Short.MAX_VALUE, (short)2000, this.m_axisCount),
						false,	true, true);		
        }
        
	}
	
	// returns loop inputs for position loop & any capability dependent inputs
	@Override
	public String[] getGuiPositionLoopInputs(){
		// List order is the order shown in the GUI. With m_networkType 0 and camming capable the
		// result has six entries; with neither it has four.
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("Digital Input");
		if (m_networkType == 0){
			v.add("CAN");
		}
		v.add("Function Generator");
		v.add("Software Programmed");
		
		if (isAmpCammingCapable()){
			v.add("Camming");
		}
		return v.toArray(new String[0]);
	}
	
	
	// returns loop inputs for current loop & any capability dependent inputs
	@Override
	public String[] getGuiCurrLoopInputs(){
		// Current loop inputs are a fixed four-entry list, with no network or capability checks.
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray(new String[0]);
	}
	
	//returns loop inputs for velocity loop
	@Override
	public String[] getGuiVelLoopInputs(){
		// Same fixed four entries as the current loop list.
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray(new String[0]);
	}
	/**
	 * Ids and labels are added in matching order: 7 Commanded Current, 14 Actual Current, 13
	 * Actual Current D, 8 Limited Current, 3 Actual Current U, 4 Actual Current V.
	 */
	public void setCurrentTraceVars(){
		Vector<Short> ids = new Vector<Short>();
		Vector<String> strings = new Vector<String>();
		
		ids.add((short)7);
		ids.add((short)14);
		ids.add((short)13);
		ids.add((short)8);
		ids.add((short)3);
		ids.add((short)4);
		strings.add("Commanded Current");
		strings.add("Actual Current");
		strings.add("Actual Current D");
		strings.add("Limited Current");
		strings.add("Actual Current U");
		strings.add("Actual Current V");
		
		// Firmware at or above the I²T minimum adds ids 56 and 57, giving eight entries instead of
		// six.
		if (m_fwVersion >= AmplifierConstants.getMinFwForI2TtraceVar(m_hardwareType)){
			ids.add((short)56);
			ids.add((short)57);
			strings.add("I\u00b2T Amplifier Accumulator");
			strings.add("I\u00b2T Motor Accumulator");
		}
		
		m_currentTraceVariableStrings = strings.toArray(new String[0]);
		// The id array is sized from the vector, and each Short is unboxed into the primitive
		// array in order.
		m_currentTraceVariableIds = new short[ids.size()];
		for (int i = 0; i < ids.size(); i++){
			m_currentTraceVariableIds[i] = ids.get(i);
		}
	}
	@Override
	public void setPositionTraceVars(){
		// The constructor does not call this; it reads m_isAmpGainsSchedulingCapable and
		// m_loadActualPositionName at the time it runs.
		Vector<Short> ids = new Vector<Short>();
		Vector<String> strings = new Vector<String>();
		
		ids.add((short)49);
		ids.add((short)29);
		ids.add((short)28);
		ids.add((short)30);
		ids.add((short)31);
		// The two conditions are checked once for ids and again for labels in the same order;
		// reordering one block without the other would attach the wrong label to an id.
		if (isAmpPassivePosEncCapable()){
			ids.add((short)51);
		}
		if (m_isAmpGainsSchedulingCapable){
			ids.add((short)53);
		}
		strings.add("Commanded Position");
		strings.add("Limited Position");
		// Id 28 takes its label from m_loadActualPositionName, so its text depends on what that
		// field holds when this runs.
		strings.add(m_loadActualPositionName);
		strings.add("Following Error");
		strings.add("Actual Motor Position");
		if (isAmpPassivePosEncCapable()){
			strings.add("Passive Load Position");
		}
		if (m_isAmpGainsSchedulingCapable){
			strings.add("Position Loop P Gain");
		}
		m_positionTraceVariableStrings = strings.toArray(new String[0]);
		m_positionTraceVariableIds = new short[ids.size()];
		for (int i = 0; i < ids.size(); i++){
			m_positionTraceVariableIds[i] = ids.get(i);
		}
	}

	
	@Override
	public void setVelocityTraceVars(){
		// Base ids pair with labels in order, and id 23 takes its label from
		// m_motorVelocityParamName.
		Vector<Short> ids = new Vector<Short>();
		Vector<String> strings = new Vector<String>();
		ids.add((short)44);
		ids.add((short)24);
		ids.add((short)25);
		ids.add((short)23);
		ids.add((short)26);
		ids.add((short)43);
		
		// Stepper mode drops id 50; with gain scheduling and no stepper mode there are nine
		// entries, and with stepper mode and no gain scheduling there are six.
		if (!m_stepperMode){
			ids.add((short)50);
		}
		if (m_isAmpGainsSchedulingCapable){
			ids.add((short)54);
			ids.add((short)55);
		}
		
		strings.add("Profile Velocity");
		strings.add("Commanded Velocity");
		strings.add("Limited Velocity");
		strings.add(m_motorVelocityParamName);
		strings.add("Velocity Error");
		strings.add("Actual Load Velocity");
		if (!m_stepperMode){
			strings.add("Unfiltered Motor Velocity");
		}
		if (m_isAmpGainsSchedulingCapable){
			strings.add("Velocity Loop P Gain");
			strings.add("Velocity Loop I Gain");
		}
		m_velocityTraceVariableStrings = strings.toArray(new String[0]);
		m_velocityTraceVariableIds = new short[ids.size()];
		for (int i = 0; i < ids.size(); i++){
			m_velocityTraceVariableIds[i] = ids.get(i);
		}
	}
	
	@Override
	public void setMiscTraceVars(){
		// Temperature (37) is always first; halls add 36 and 40, and gain scheduling adds 52,
		// giving one to four entries.
		Vector<Short> ids = new Vector<Short>();
		Vector<String> strings = new Vector<String>();
		ids.add((short)37);
		if (isAmpHallsCapable()){
			ids.add((short)36);
			ids.add((short)40);
		}
		if (m_isAmpGainsSchedulingCapable){
			ids.add((short)52);
		}
		strings.add("Amplifier Temperature");
		if (isAmpHallsCapable()){
			strings.add("Motor Phase Angle");
			strings.add("Hall Sensor State");
		}
		if (m_isAmpGainsSchedulingCapable){
			strings.add("Gain Scheduling Key Parameter");
		}
		m_miscTraceVarStrings = strings.toArray(new String[0]);
		m_miscTraceVarIds = new short[ids.size()];
		for (int i = 0; i < ids.size(); i++){
			m_miscTraceVarIds[i] = ids.get(i);
		}
	}
	@Override
	public void setupFeedbackTypes() {
        // Two parallel pairs are built: the standard motor encoder list and the position encoder
        // list.
        Vector<Short> stdMtrEncTypes = new Vector<Short>();
        Vector<String> stdMtrEncStrings = new Vector<String>();
        
        Vector<Short> posMtrEncTypes = new Vector<Short>();
        Vector<String> posMtrEncStrings = new Vector<String>();
        
        // The two lists use different codes for the same labels: "None" is 1 in the standard list
        // but 0 in the position list, and Primary Incremental is 0 there but 1 here.
        stdMtrEncTypes.add((short)1);
        stdMtrEncStrings.add("None");
        
        posMtrEncTypes.add((short)0);
        posMtrEncStrings.add("None");
        
        // A zero analog scale offers Primary Incremental, and a nonzero one offers the analog
        // types instead, so the two never appear together.
        if (m_analogEncScale == 0){
            stdMtrEncTypes.add((short)0);
            stdMtrEncStrings.add("Primary Incremental");
            
            posMtrEncTypes.add((short)1);
            posMtrEncStrings.add("Primary Incremental");
        } 
        stdMtrEncTypes.add((short)3);
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add((short)3);
        posMtrEncStrings.add("Secondary Incremental");
        // SSI is added only to the standard list. Example: scale 0 with SSI firmware gives
        // standard codes {1,0,3,12} and position codes {0,1,3}; a nonzero scale gives standard
        // {1,3,12,2,4,7} and position {0,3,2}.
        if (m_fwVersion >= AmplifierConstants.getMinFwForSSIencoder(m_hardwareType)){
	        stdMtrEncTypes.add((short)12);
	        stdMtrEncStrings.add("SSI");
        } 

        if (m_analogEncScale != 0){
        	stdMtrEncTypes.add((short)2);
        	stdMtrEncStrings.add("Analog");
        	
        	posMtrEncTypes.add((short)2);
        	posMtrEncStrings.add("Analog");
        	
        	stdMtrEncTypes.add((short)4);
        	stdMtrEncStrings.add("Low Frequency Analog");
        	
        	stdMtrEncTypes.add((short)7);
        	stdMtrEncStrings.add("Analog High Speed");
        }
        
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
        
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];
        for (int i = 0; i < stdMtrEncTypes.size(); i++){
        	m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
        }
        for (int i = 0; i < posMtrEncTypes.size(); i++){
         	m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
         }
        // Parameter 96's default follows the same scale test, "0" for a zero scale and "4"
        // otherwise.
        if (m_analogEncScale == 0){
        	changeParameterDefaultValue(
        			(short)96, 
        			String.valueOf(0));
			
		} else {
        	changeParameterDefaultValue((short)96, 
        			String.valueOf(4));
			// A nonzero scale widens the linear hall choices to include Analog as type 2, keeping
			// the labels and types in the same order.
			m_hallsSupported = 3;
			m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
			m_supportedHallTypes = new short[]{0, 1, 2};
			
			//voltage trace variables
			m_voltageTraceVariableStrings = new String[]{
					"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", 
					"Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
			// These six ids pair in order with the six voltage labels above, starting with 5 for
			// Analog Command.
			m_voltageTraceVariableIds = new short[]{
					5,
					6,
					46,
					47,
					19,
					20};
			
			// Called last, after the voltage trace arrays are filled, and only when the analog
			// scale is nonzero.
			setupScopeCategories();
		}
		
	}

}
