/*
 * Describes a two-axis model derived from the single-axis XEL features. The constructor raises the
 * minimum firmware to 1.45, sets the axis count to 2 and replaces the input, output, debounce and
 * trace tables with twenty inputs and seven outputs. It runs the setup steps only for hardware
 * type 4272. buildHashMap extends the inherited parameter map with entries for output 7, inputs 13
 * to 20 and their debounce times, and two 32-bit input registers. Several defaults there are read
 * from fields the constructor assigns.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

public class Features_XE2 extends Features_XEL {

    public Features_XE2(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

        // These override flags left by the parent constructor: analog velocity output is off here
        // even on firmware 1.70 or later.
        m_isAmpDualSmartEncoderCapable = false;
        m_analogVelOutCapable = false;
        m_minimumFwVersion = 1.45f;
        // Matches the id of the 32-bit pin state parameter registered in buildHashMap.
        m_IOLineStateParam = 348;
        m_axisCount = 2;

        m_diffInputConfiguredWithIOoption = true;

        // The value 3 covers bits 0 and 1 for axis A, and 3 << 2 equals 12, which covers bits 2
        // and 3 for axis B, so the two masks do not overlap.
        m_defaultIoOptionsBitMaksAxisA = 3;
        m_defaultIoOptionsBitMaksAxisB = 3 << 2;

        // Input 1 and input 10 get their own defaults. Inputs 11 and 20 use values of their own,
        // and inputs 12 to 19 share one value.
        DEFAULT_PROGRAMMABLE_IN_1 = (short) 10;
        m_motorTempInputNumbersMultiAxis = new short[]{209, 355};
        DEFAULT_PROGRAMMABLE_IN_10 = (short) 8;
        DEFAULT_PROGRAMMABLE_IN_11 = (short) 0x100A;
        DEFAULT_PROGRAMMABLE_IN_12 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_13 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_14 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_15 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_16 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_17 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_18 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_19 = (short) 0x1000;
        DEFAULT_PROGRAMMABLE_IN_20 = (short) 0x1008;


        // These defaults are 64-bit because the values for outputs 1 and 2 do not fit in an int;
        // output 7's value feeds the Output 7 entry in buildHashMap.
        m_defaultOutput_1 = 292066099456L;
        m_defaultOutput_2 = 292066103552L;
        m_defaultOutput_6  = 1073742080L;
        m_defaultOutput_7  = 1073746176L;

        m_output1_Is_Opto = true;
        m_output2_Is_Opto = true;
        m_output3_Is_Opto = true;
        m_output4_Is_Opto = true;
        m_output5_Is_Opto = true;
        m_output3_Is_HILO_Inverted = false;

        // 1 << 8 equals 256.
        m_defaultOutput_3 = 1 << 8;

        // It is widened to int as the default of parameter 350 in buildHashMap.
        DEFAULT_IO_PULLUP_VALUE = 255;

        // There are twenty bit indexes, 0 to 19, and twenty input names, so bit n is named Input
        // n+1. The output arrays below pair seven names with bits 0 to 6.
        m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7","Input 8","Input 9","Input 10","Input 11","Input 12","Input 13","Input 14","Input 15","Input 16","Input 17","Input 18","Input 19","Input 20"};
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1","Output 2","Output 3","Output 4","Output 5","Output 6","Output 7"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6};

        // Position n-1 holds the parameter id of input n. For example, input 13 is at index 12,
        // which is 212, the id registered as Input 13 Config in buildHashMap.
        m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211, 212, 213, 214, 215, 352, 353, 354, 355};
        // The pin and debounce arrays are matched by position. The two-entry single-ended arrays
        // repeat the first two entries of the differential ones.
        m_diffPwmDirectionInputPinNumber = new short[]{124,123,122,121};
        m_diffPwmDebounceParamId = new short[]{244,243,242,241};

        m_pwmDirectionInputPinNumber = new short[]{124,123};
        m_pwmDirDebounceParamId = new short[]{244,243};

        // Axis B pairs work the same way. For example, pin 214, the Input 15 Config id, pairs with
        // 254, the Input 15 Debounce Time id.
        m_diffPwmDirectionInputPinNumberAxisB = new short[]{214,213,212,211};
        m_diffPwmDebounceParamIdAxisB = new short[]{254,253,252,251};

        m_pwmDirectionInputPinNumberAxisB = new short[]{214,213};
        m_pwmDirDebounceParamIdAxisB = new short[]{254,253};

        // Seven ids for outputs 1 to 7 in order; 118 is the Output 7 Config entry added in
        // buildHashMap.
        m_outputParamIds = new short[]{112, 113, 114, 115, 116, 117, 118};



        // This test fails for the parent's type 4097, so the parent's setup steps and these ones
        // never both run for one object.
        if (m_hardwareType == 4272)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    /**
     * Calls the parent first so its parameters are in the map before these entries are added. Each
     * key is built from the same id as the parameter it holds.
     */
    @Override
    public void buildHashMap()
    {
        super.buildHashMap();

        addParamToMap(new HashMapKey((short)118),
                new ParamOutputPin((short)118, (byte)0, "Output 7 Config", "Set Output 7 Config", "Get Output 7 Config", "Copy Output 7 Config to Flash", "Copy Output 7 Config from flash", m_defaultOutput_7), false, true, true);
        // Input configs accept 0 to 32767, with defaults taken from the DEFAULT_PROGRAMMABLE_IN
        // fields set in the constructor. The last constructor argument is 1 here, whereas the
        // 32-bit registers pass m_axisCount.
        addParamToMap(new HashMapKey((short)212),
                new ParamShort((short)212, (byte)0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config", "Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_13,1), false, true, true);
        addParamToMap(new HashMapKey((short)213),
                new ParamShort((short)213, (byte)0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config", "Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_14,1), false, true, true);
        addParamToMap(new HashMapKey((short)214),
                new ParamShort((short)214, (byte)0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_15,1), false, true, true);
        addParamToMap(new HashMapKey((short)215),
                new ParamShort((short)215, (byte)0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config", "Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_16,1), false, true, true);


        // Debounce times range from 0 to m_maxDebounceValue and default to 0.
        addParamToMap(new HashMapKey((short)252),
                new ParamShort((short)252, (byte)0, "Input 13 Debounce Time", "Set Input 13 Debounce Time", "Get Input 13 Debounce Time", "Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        addParamToMap(new HashMapKey((short)253),
                new ParamShort((short)253, (byte)0, "Input 14 Debounce Time", "Set Input 14 Debounce Time", "Get Input 14 Debounce Time", "Copy Input 14 Debounce Time to Flash", "Copy Input 14 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        addParamToMap(new HashMapKey((short)254),
                new ParamShort((short)254, (byte)0, "Input 15 Debounce Time", "Set Input 15 Debounce Time", "Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        addParamToMap(new HashMapKey((short)255),
                new ParamShort((short)255, (byte)0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time", "Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash", "Copy Input 16 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        
        
        // Spans the full int range with default 0, and is the only entry here whose three trailing
        // flags are all false.
        addParamToMap(new HashMapKey((short)348),
                new ParamInteger((short)348, (byte) 0, "Input Pin States Ext 32","Set Input Pin States Ext 32", "Get Input Pin States Ext 32", "Copy Input Pin States Ext 32 to Flash","Copy Input Pin States Ext 32 from Flash", Integer.MIN_VALUE, Integer.MAX_VALUE,0x0 ,m_axisCount), false, false, false);
        // Its default is the pull-up value 255 set in the constructor.
        addParamToMap(new HashMapKey((short)350),
                new ParamInteger((short)350, (byte) 0, "Input Configuration Register 32", "Set Input Configuration Register 32", "Get Input Configuration Register 32", "Copy Input Configuration Register 32 to Flash","Copy Input Configuration Register 32 from Falsh", Integer.MIN_VALUE, Integer.MAX_VALUE,(int)DEFAULT_IO_PULLUP_VALUE ,m_axisCount), false, true, true);


        // Input 20 defaults to 0x1008, while inputs 17 to 19 default to 0x1000.
        addParamToMap(new HashMapKey((short)352),
                new ParamShort((short)352, (byte)0, "Input 17 Config", "Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash", "Copy Input 17 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_17,1), false, true, true);
        addParamToMap(new HashMapKey((short)353),
                new ParamShort((short)353, (byte)0, "Input 18 Config", "Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash", "Copy Input 18 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_18,1), false, true, true);
        addParamToMap(new HashMapKey((short)354),
                new ParamShort((short)354, (byte)0, "Input 19 Config", "Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash", "Copy Input 19 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_19,1), false, true, true);
        addParamToMap(new HashMapKey((short)355),
                new ParamShort((short)355, (byte)0, "Input 20 Config", "Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash", "Copy Input 20 Config from Flash", (short)0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_20,1), false, true, true);

        // Debounce ids for inputs 17 to 20 are 368 to 371, which do not appear in the PWM debounce
        // arrays built in the constructor.
        addParamToMap(new HashMapKey((short)368),
                new ParamShort((short)368, (byte)0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time", "Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        addParamToMap(new HashMapKey((short)369),
                new ParamShort((short)369, (byte)0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time", "Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false,true,true);
        addParamToMap(new HashMapKey((short)370),
                new ParamShort((short)370,(byte)0, "Input 19 Debounce Time", "Set Input 19 Debounce Time", "Get Input 19 Debounce Time", "Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
        addParamToMap(new HashMapKey((short)371),
                new ParamShort((short)371,(byte)0, "Input 20 Debounce Time", "Set Input 20 Debounce Time", "Get Input 20 Debounce Time", "Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0,1), false, true, true);
    }

}
