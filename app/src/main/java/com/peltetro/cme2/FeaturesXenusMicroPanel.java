/*
 * Configures the capability profile for one amplifier hardware variant on top of FeaturesXenus.
 * The constructor overwrites inherited flags and the tables of input parameter ids, PWM/direction
 * pins and trace variables. setFwVersionFeatures adds firmware-gated multi-drop support, and
 * buildHashMap registers extra parameters for inputs 13 and 14, their debounce times and the CAN
 * bus config. Ids used in the constructor (212, 213, 252) are the same ids buildHashMap registers,
 * so the two must change together. The GUI list methods build a fresh array on each call, and
 * setupFeedbackTypes picks one of two encoder and Hall option sets from m_analogEncScale.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class FeaturesXenusMicroPanel extends FeaturesXenus
{
    
    /**
     * Passes all four arguments to the superclass first, so every assignment below replaces
     * whatever the superclass constructor set for these fields.
     */
    public FeaturesXenusMicroPanel(float fwVersion, short ampType,
            short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);       
        m_limitSwHoldPositionEnabled = false;
        
        m_defaultAutoTuneCurrent = 50;
        
        m_newFeaturesVersion = 1.0F;
        canBusCfgCapable = true;
        diffInputCapable = true;
        passivePositionEncCapable = false;
        // 213 is the same id that buildHashMap registers as Programmable Input 14.
        m_motorTempInputNumber = 213;
        m_regenCapable = false;
        
        // Fourteen input parameter ids, 120 to 127 then 208 to 213; the last two are the ids
        // buildHashMap adds for inputs 13 and 14.
        m_inputParamIds = new short[] {
                120,
                121,
                122,
                123,
                124,
                125,
                126,
                127,
                208,
                209,
                210,
                211,
                212,
                213
                };
        
        // Pin ids and debounce parameter ids are paired by index: 209 goes with 249 and 208 with
        // 248, so the two arrays must keep the same length and order.
        m_pwmDirectionInputPinNumber = new short[]
                {209, 208};
        
        m_pwmDirDebounceParamId = new short[]
                {249, 248};
        
        // Same index pairing for the differential inputs: 212 (Programmable Input 13) goes with
        // 252, its debounce parameter registered in buildHashMap, and 211 goes with 251.
        m_diffPwmDirectionInputPinNumber = new short[]
                {212, 211};
        
        m_diffPwmDebounceParamId = new short[]
                {252, 251};  
        
        // Bit numbers 0 to 13 pair by index with the fourteen labels below, so bit 13 is shown as
        // "Input 14".
        m_digitalInputsTraceVariableBits = new short[] {
                0,               
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,   
                12,
                13
        };
        
        m_digitalInputsTraceVariableStrings = new String[] {
                "Input 1",
                "Input 2",
                "Input 3",
                "Input 4",
                "Input 5",
                "Input 6",
                "Input 7",
                "Input 8",
                "Input 9",
                "Input 10",
                "Input 11",
                "Input 12",
                "Input 13",
                "Input 14",
        };
        
        // The outer arrays hold references to the inner arrays, so they are built here after the
        // digital-input arrays are replaced; an outer array built earlier would still point at the
        // old ones. Index 0 is null in both tables, and each later index must name the same trace
        // group in the string table and the id table.
        m_traceVariableStrings =  new String[][] {null, m_currentTraceVariableStrings,
                m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
        
        m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds,
            m_velocityTraceVariableIds, m_positionTraceVariableIds,
            m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
            m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
            m_warningsTraceVariableBits, m_statusTraceVariableBits};
        
        // The combo list is "None" followed by IN1 to IN11 (12 entries), the available list is the
        // same without "None", and the standard list holds IN11 down to IN1 in reverse order.
        inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3",
                "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
        availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3",
                "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
        standardInputMappingStrings = new String[] {"IN11", "IN10","IN9" ,"IN8" ,"IN7" ,
                "IN6" ,"IN5" ,"IN4" ,"IN3" ,"IN2" ,"IN1"};   
    }
    
    /**
     * Changes the features that depend on the firmware version.
     */  
    protected void setFwVersionFeatures()
    {
        // Superclass flags are set first, so the check below can only turn multi-drop on: firmware
        // 0.48 keeps whatever the superclass chose, while 0.49 or later sets both flags true.
        super.setFwVersionFeatures();
        if (m_fwVersion >= (float) 0.49)
        {
            m_multiDropCapable = true;
            m_multiDropDevnetCapable= true;
        }
    }
    
    public void buildHashMap()
    {
        // The superclass entries are added first, then this variant's extra parameters.
        super.buildHashMap();
        
        // Inputs 13 and 14 take values from 0 to 32767 with a count of 1, unlike the debounce
        // entries below, which pass m_axisCount.
        addParamToMap(new HashMapKey((short) 212),
                new ParamShort((short) 212,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 13",
                        //Set name
                        "Set Programmable Input 13",
                        //Get Name
                        "Get Programmable Input 13",
                        //CopyTo
                        "Copy Programmable Input 13 to Flash",
                        //CopyFrom
                        "Copy Programmable Input 13 from flash",
                        //bounds
                        (short) 0,
                        (short) 32767,
                        DEFAULT_PROGRAMMABLE_IN_13,
                        1),
                        false, true, true);       
        
        addParamToMap(new HashMapKey((short) 213),
                new ParamShort((short) 213,
                        (byte) 0,
                        //Gui name
                        "Programmable Input 14",
                        //Set name
                        "Set Programmable Input 14",
                        //Get Name
                        "Get Programmable Input 14",
                        //CopyTo
                        "Copy Programmable Input 14 to Flash",
                        //CopyFrom
                        "Copy Programmable Input 14 from flash",
                        //bounds
                        (short) 0,
                        (short) 32767,
                        DEFAULT_PROGRAMMABLE_IN_14,
                        1),
                        false, true, true);
        
        // Debounce times are bounded by m_maxDebounceValue and default to 0; 252 is the id paired
        // with input 212 in m_diffPwmDebounceParamId.
        addParamToMap(new HashMapKey((short) 252),
                new ParamShort((short) 252,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 13 Debounce Time",
                        //Set name
                        "Set Programmable Input 13 Debounce Time",
                        //Get Name
                        "Get Programmable Input 13 Debounce Time",
                        //CopyTo
                        "Copy Programmable Input 13 Debounce Time to Flash",
                        //CopyFrom
                        "Copy Programmable Input 13 Debounce Time from flash",
                        //bounds
                        (short) 0,
                        m_maxDebounceValue,
                        (short) 0,
                        m_axisCount),
                        false, true, true);
    
        addParamToMap(new HashMapKey((short) 253),
                new ParamShort((short) 253,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 14 Debounce Time",
                        //Set name
                        "Set Programmable Input 14 Debounce Time",
                        //Get Name
                        "Get Programmable Input 14 Debounce Time",
                        //CopyTo
                        "Copy Programmable Input 14 Debounce Time to Flash",
                        //CopyFrom
                        "Copy Programmable Input 14 Debounce Time from flash",
                        //bounds
                        (short) 0,
                        m_maxDebounceValue,
                        (short) 0,
                        m_axisCount),
                        false, true, true);
    
        // CAN Bus Config accepts the full short range, -32768 to 32767, with a default of 0.
        addParamToMap(new HashMapKey((short) 289),
                new ParamShort((short) 289,
                        (byte) 0,
                        //Gui name                        
                        "CAN Bus Config",
                        //Set name
                        "Set CAN Bus Config",
                        //Get Name
                        "Get CAN Bus Config",
                        //CopyTo
                        "Copy CAN Bus Config",
                        //CopyFrom
                        "Copy CAN Bus Config",
                        //bounds
                        (short) -32768,
                        (short) 32767,
                        (short) 0,
                        m_axisCount),
                        false, true, true);

    }
    
    /**
     * Builds a new array on each call. "CAN" is added only when m_networkType is 0, so the list
     * has six entries then and five otherwise, and the entries after it move up one place when it
     * is left out.
     */
    public String[] getGuiPositionLoopInputs()
    {
        Vector v = new Vector();
        
        v.add("Analog Command");
        v.add("Digital Input");
        if (m_networkType == 0)
        {
        	v.add("CAN");
        }
        v.add("Function Generator");
        v.add("Software Programmed");
        v.add("Camming");
        
        return (String[]) v.toArray(new String[0]);
    }
    
    /**
     * Returns the same four fixed entries on every call, with no network or firmware check.
     */
    public String[] getGuiVelLoopInputs()
    {
    	Vector v = new Vector();
        
        v.add("Analog Command");
        v.add("PWM Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        
        return (String[]) v.toArray(new String[0]);
    }
    
    /**
     * Same four entries as the velocity loop list, in the same order.
     */
    public String[] getGuiCurrLoopInputs()
    {
    	Vector v = new Vector();
        
        v.add("Analog Command");
        v.add("PWM Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        
        return (String[]) v.toArray(new String[0]);
    }
    
    /**
     * Chooses between two complete sets of feedback tables by m_analogEncScale and also resets the
     * default of parameter 96 to match: "0" in the zero case and "4" otherwise. Each supported-id
     * array has the same length as its GUI string array (3 and 3 in this branch; 6, 4 and 4 in the
     * other).
     */
    public void setupFeedbackTypes()
    {
        //a zero analog encoder scale leaves out the analog feedback options
        if(m_analogEncScale == 0)
        {
            changeParameterDefaultValue((short) 96,
                    String.valueOf(0));
            
            // One Hall option here; the two Hall types below match the two entries in each Hall
            // label list.
            m_hallsSupported = 1;
            
            m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
            
            m_linearHallTypeStrings = new String[] {"None", "Digital"};

            m_standardMotorEncodersSupported = new short[] {
                    1,
                    0,
                    3,
                    };
            
            m_standardGuiMotorEncoderStrings = new String[] {
                    "None",
                    "Primary Incremental",
                    "Secondary Incremental"};

            m_supportedHallTypes = new short[] {0,1};
            
            m_positionEncodersSupported = new short[] {
                    0,
                    1,                    
                    3};
            
            // This branch does not touch m_servoTubeEncodersSupported or
            // m_guiServoTubeEncoderStings, so they keep any values assigned earlier.
            m_guiPositionEncoderStrings = new String[] {
                  "None",
                  "Primary Incremental",                    
                  "Secondary Incremental"};
        }
        else
	    {
	        changeParameterDefaultValue((short) 96,
	                String.valueOf(4));
	        
	        m_hallsSupported = 3;
	        
	        m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
            
            // Only the linear Hall list gains "Analog", giving three entries to match the three
            // Hall types below; the rotary list stays at two.
            m_linearHallTypeStrings = new String[] {"None", "Digital", "Analog"};

            m_supportedHallTypes = new short[] {0,1,2};
	        
	        m_standardGuiMotorEncoderStrings = new String[] {
	                "None",
	                "Primary Incremental",
	                "Secondary Incremental",
	                "Analog",
	                "Low Frequency Analog",
	                "Analog High Speed"};
	        
	        m_standardMotorEncodersSupported = new short[] {
	                1,
	                0,
	                3,
	                2,
	                4,
	                7};
	        
	        m_positionEncodersSupported = new short[] {
	                0,
	                1,
	                3,
	                2};
	        m_guiPositionEncoderStrings = new String[] {
	              "None",
                  "Primary Incremental",
	              "Secondary Incremental",
                  "Analog"};
	        
	        // The servo-tube tables are set only in this branch: four ids for four labels, with no
	        // "None" entry.
	        m_servoTubeEncodersSupported = new short[] {
                    0,
                    3,
                    2,
                    4};
            
            m_guiServoTubeEncoderStings = new String[] {
                  "Primary Incremental",
                  "Secondary Incremental",                    
                  "Analog",
                  "Low Frequency Analog"};
        }
    }
    
}
