/*
 * Describes a two-axis model built on Features_SEM. The constructor runs the superclass chain,
 * then widens the I/O tables to 26 inputs and 7 outputs and adds axis-B pin and debounce ids. It
 * also enables the slave desired state from firmware 3.02. That flag drives the overrides: the
 * three GUI input lists append "Slave" last, and the servo and stepper desired-state builders
 * append extra state codes after the superclass list. For hardware type 4240, the constructor
 * reruns four setup methods once these fields hold their final values.
 */
package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;

public class Features_SE2 extends Features_SEM
{
    public Features_SE2()
    {
    }

    public Features_SE2(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_isAmpDualSmartEncoderCapable = false;
        
        m_IOLineStateParam = 348;
        
        m_minimumFwVersion = 1.38f;

        m_axisCount = 2;

        // Firmware 3.02 or later sets the flag read by every GUI input list and desired-state
        // override below. Below that version, none of them adds a slave entry.
        if (fwVersion >= 3.02f)
        {
            m_slaveDesiredStateAvailable = true;
        }
        
        if ( ((m_fwVersion >= 1.62f)) )
        {
            m_crossCoupleCapable = true;
        }

        m_output3_Is_HILO_Inverted = false;
        m_output7_Is_HILO_Inverted = true;
        
        m_defaultOutput_3 = 0x100L;
        m_motorTempInputNumbersMultiAxis = new short[]{355, 354};
        
        DEFAULT_PROGRAMMABLE_IN_11 = 0x100A;
        DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_16 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_17 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_18 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_19 = 0x1008;
        DEFAULT_PROGRAMMABLE_IN_20 = 0x0008;
        DEFAULT_PROGRAMMABLE_IN_24 = 0x1000;

        DEFAULT_PROGRAMMABLE_IN_25 = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_26 = 0x1000;
        
        m_defaultOutput_2 = 0x44007F1100L;
        
        m_positionEncoderInputDebounceIdArray = new short[] { 242, 243, 244 };
        m_positionEncoderInputDebounceIdArrayAxisB = new short[] { 252, 253, 254 };
        m_positionEncoderInputLineIdArray = new short[] { 122, 123, 124 };
        m_positionEncoderInputLineIdArrayAxisB = new short[] { 212, 213, 214 };
        
        m_pwmDirectionInputPinNumber = new short[] { 126, 
                                                     125 };
        m_pwmDirDebounceParamId = new short[]{246,
                245};
        // Axis-B pins 352 and 215 pair with debounce ids 368 and 255. These ids occupy the same
        // positions in the debounce table as the pins do in the input table.
        m_pwmDirectionInputPinNumberAxisB = new short[] { 352, 215};
        m_pwmDirDebounceParamIdAxisB = new short[]{368, 255};

        m_ecatFwDwnldCapable = true;
        m_ethercatCapable = true;
        
        // There are 26 input ids and 26 debounce ids in matching order, and the trace bit and
        // label arrays below also run to 26. Both motor temperature inputs, 355 and 354, appear in
        // this list.
        m_inputParamIds = new short[]
                { 
                     120,           121,
                     122,           123,
                     124,           125,
                     126,           127,
                     208,           209,
                     210,           211,
                     212,           213,
                     214,           215,
                     352,           353,
                     354,           355,
                     356,           357,
                     358,           359,
                     360,           361
                 };
        
        m_debounceParamIds = new short[]
                {
                    240,   241,
                    242,   243,
                    244,   245,
                    246,   247,
                    248,   249,
                    250,   251,
                    252,   253,
                    254,   255,
                    368,   369,
                    370,   371,
                    372,   373,
                    374,   375,
                    376,   377
                };
        
        // Seven output ids, 112 to 118, match the seven output trace labels and bits below.
        m_outputParamIds = new short[] {
                112,       113,
                114,       115,
                116,       117,
                118
                  };
        
        m_digitalInputsTraceVariableBits = new short[] 
                { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 };
        m_digitalInputsTraceVariableStrings = new String[] 
                { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16", "Input 17", "Input 18", "Input 19", "Input 20", "Input 21", "Input 22", "Input 23", "Input 24", "Input 25", "Input 26" };
        
        m_digitalOutputsTraceVariableStrings = new String[] 
                { "Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7" };
        m_digitalOutputsTraceVariableBits = new short[]  { 0, 1, 2, 3, 4, 5, 6 };

        
        // These calls run after every field above is assigned, so any of these fields they read
        // already hold this class's values. Other hardware types skip them here.
        if(m_hardwareType == 4240)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }
    
    @Override
    public String[] getGuiCurrLoopInputs() 
    {
        // Four fixed sources always come first. With firmware 3.02 or later, "Slave" becomes a
        // fifth entry at index 4; otherwise the array holds four.
        ArrayList<String> v = new ArrayList<String>();
        
        v.add("Analog Command");
        v.add("PWM Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        
        if(m_slaveDesiredStateAvailable)
        {
            v.add("Slave");
        }
        
        return v.toArray(new String[0]);
    }
    
    @Override
    public String[] getGuiVelLoopInputs() 
    {
        // Same list and slave rule as the current-loop inputs above.
        ArrayList<String> v = new ArrayList<String>();
        
        v.add("Analog Command");
        v.add("PWM Command");
        v.add("Function Generator");    
        v.add("Software Programmed");
        
        if(m_slaveDesiredStateAvailable)
        {
            v.add("Slave");
        }
        
        return v.toArray(new String[0]);
    }
    
    @Override
    public String[] getGuiPositionLoopInputs()
    {
        // The order depends on mode. Servo mode gives one analog entry, stepper mode gives two
        // only when analog position/velocity is supported, and otherwise there are none. CoE
        // appears only for network type 0, camming only when isAmpCammingCapable returns true, and
        // Slave comes last. Example: servo mode, network type 0, no camming and slave available
        // gives six entries.
        ArrayList<String> v = new ArrayList<String>();
        
        if (!m_stepperMode)    
        {
            v.add("Analog Command");
        }
        else if (m_analogPosVelStepperCapable)
        {
            v.add("Analog Command, Position");
            v.add("Analog Command, Profile Velocity");
        }
        
        v.add("Digital Input");
        
        if (m_networkType == 0)
        {
            v.add("CANopen over EtherCAT (CoE)");
        }
        
        v.add("Function Generator");        
        v.add("Software Programmed");

        if (isAmpCammingCapable())
        {
            v.add("Camming");
        }
        
        if(m_slaveDesiredStateAvailable)
        {
            v.add("Slave");
        }
        
        return v.toArray(new String[0]);
    }
    
    @Override
    protected void setServoDesiredStates()
    {
        // The superclass list is built first. The slave codes 7, 17 and 27 are then passed with it
        // to ArrayUtilities.expandArray, and the result replaces the field.
        // Features_SEM.setValidDesiredStates reaches this override when not in stepper mode.
        super.setServoDesiredStates();
        
        if(m_slaveDesiredStateAvailable)
        {
            m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates, new short[]{7, 17, 27});
        }
    }

    @Override
    protected void setStepperDesiredStates()
    {
        // Stepper mode gets a single extra slave code, 37, added the same way after the superclass
        // list.
        super.setStepperDesiredStates();
        
        if(m_slaveDesiredStateAvailable)
        {
            m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates, new short[]{37});
        }
    }
}
