/*
 * Describes a two-axis drive for the configuration code that builds on Features_SEM. The full
 * constructor lets the superclass set its defaults, then overwrites flags, default pin settings,
 * per-axis encoder and PWM/direction pin tables with their debounce IDs, and the input and output
 * ID and trace tables. Only for hardware type 4240 does it then run phase-mode, output and scope
 * setup, after all of those tables are assigned. buildHashMap adds the inherited entries first,
 * then config and debounce entries for inputs 13–26, output 7 and two 32-bit input registers. It
 * reads the default fields and m_axisCount when it runs, so it must run after the full constructor
 * for these values to be used.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

/**
 * Two-axis feature set built on Features_SEM. The full constructor replaces inherited defaults
 * with per-axis pin, debounce and parameter tables.
 */
public class Features_SE2 extends Features_SEM
{
    /**
     * Assigns nothing, so none of the two-axis tables below are set on objects built this way.
     */
    public Features_SE2()
    {

    }

    /**
     * Only hardwareType is tested later in this constructor, and that test reads the
     * m_hardwareType field rather than the parameter. fwVersion, ampType and networkType are
     * passed on to the superclass, and none of them is checked again here, so every drive built
     * this way gets the same tables and flags.
     */
    public Features_SE2(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        // Must run first, because every assignment below overrides a value the superclass may
        // already have set.
        super(fwVersion, ampType, hardwareType, networkType);

        // Set after super() so the inherited setting does not carry over to this drive.
        m_isAmpDualSmartEncoderCapable = false;
        //
        //  SE Specific
        //

        m_IOLineStateParam = (short) 0x015C;

        // Stored as a float, like fwVersion. Nothing in this class compares fwVersion with this
        // minimum.
        m_minimumFwVersion = 1.38f;

        // buildHashMap passes this as the count for parameters 348 and 350. The two-entry motor
        // temperature table below matches it.
        m_axisCount = 2;

        // Cleared explicitly so that no inverted setting from the superclass stays on output 3.
        m_output3_Is_HILO_Inverted = false;

        // Output 7 is the extra output this class registers as parameter 118, and it is the one
        // set here as inverted.
        m_output7_Is_HILO_Inverted = true;

            // 0x163 and 0x162 are the IDs of inputs 20 and 19 in m_inputParamIds.
            m_motorTempInputNumbersMultiAxis = new short[]{0x163, 0x162};

            // Inputs 21 to 23 get no default here, so their config parameters in buildHashMap take
            // whatever DEFAULT_PROGRAMMABLE_IN_21 to 23 already hold. Each default must fit
            // 0..0x7fff, the range those parameters accept.
            DEFAULT_PROGRAMMABLE_IN_11 = 0x100a;
            // Inputs 12 to 18 all share 0x1000. Input 11 (0x100a) differs from that only in its
            // low bits. Inputs 11 and 12 have no config entry in this class's buildHashMap, so
            // only code outside it reads their defaults.
            DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_16 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_17 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_18 = 0x1000;
            // Inputs 19 and 20 are the two entries of m_motorTempInputNumbersMultiAxis. Both
            // defaults carry 0x8, and input 20's (0x0008) also leaves out the 0x1000 bit that
            // input 19's (0x1008) keeps.
            DEFAULT_PROGRAMMABLE_IN_19 = 0x1008;
            DEFAULT_PROGRAMMABLE_IN_20 = 0x0008;
            // Inputs 24 to 26 go back to 0x1000 (4096), which is inside the 0..0x7fff range their
            // config parameters accept.
            DEFAULT_PROGRAMMABLE_IN_24 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_25 = 0x1000;
            DEFAULT_PROGRAMMABLE_IN_26 = 0x1000;

            // Needs the L suffix, because 0x44007F1100 needs 39 bits and would not fit an int
            // literal. It differs from Features_PlusPanel's output-1 default, 0x44007F0100, by
            // exactly 0x1000.
            m_defaultOutput_2 = 0x44007F1100L;

            // Line and debounce tables pair by index, with three entries per axis. In these pairs
            // the debounce ID is the line ID plus 0x78 on axis A (0x7A gives 0xF2) and plus 0x28
            // on axis B (0xD4 gives 0xFC).
            m_positionEncoderInputDebounceIdArray = new short[]{0xF2, 0xF3, 0xF4};
            // 0xFC–0xFE are 252–254, the Input 13–15 debounce entries registered in buildHashMap.
            // Axis B therefore uses those same parameters for its encoder lines.
            m_positionEncoderInputDebounceIdArrayAxisB = new short[]{0xFC, 0xFD, 0xFE};
            m_positionEncoderInputLineIdArray = new short[]{0x7A, 0x7B, 0x7C};
            m_positionEncoderInputLineIdArrayAxisB = new short[]{0xD4, 0xD5, 0xD6};

            // Same pairing as the tables above: 0x7E goes with 0xF6 and 0x7D with 0xF5, each
            // debounce ID 0x78 above its pin.
            m_pwmDirectionInputPinNumber = new short[]{0x7E, 0x7D};
            // Pins 0x7E and 0x7D are inputs 7 and 6, so index 0 holds the higher-numbered input.
            // Features_PlusPanel orders its pair the same way.
            m_pwmDirDebounceParamId = new short[]{0xF6, 0xF5};

            // Axis B uses input 17 (0x160 = 352) and input 16 (0xD7 = 215). Their debounce IDs,
            // 0x170 = 368 and 0xFF = 255, are the entries buildHashMap registers for those inputs.
            m_pwmDirectionInputPinNumberAxisB = new short[]{0x160, 0xD7};
            // Follows the axis-A order: index 0 is the higher input (17) and index 1 the lower one
            // (16). Swapping the order in one table without the other would pair a pin with the
            // wrong debounce ID.
            m_pwmDirDebounceParamIdAxisB = new short[]{0x170, 0xFF};

            // Both EtherCAT flags are set for every drive built by this constructor, whatever
            // networkType was passed to it.
            m_ecatFwDwnldCapable = true;
            m_ethercatCapable = true;
       

        //
        // Parameter Arrays
        //

        m_inputParamIds = new short[]{0x78,0x79,0x7A,0x7B,0x7C,0x7D,0x7E,0x7F,0xD0,0xD1,0xD2,0xD3,0xD4,0xD5,0xD6,0xD7,0x160,0x161,0x162,0x163,0x164,0x165,0x166,0x167,0x168,0x169};

        // Output 7 is index 6 here: 0x76 = 118, the ID buildHashMap registers as Output 7 Config.
        m_outputParamIds = new short[]{0x70,0x71,0x72,0x73,0x74,0x75,0x76};

        //
        // Trace Variable Names
        //

        m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25};
        // 26 names, matched by index with the 26 trace bits above and the 26 IDs in
        // m_inputParamIds. Index i is Input i+1, so 0xD4 = 212 is Input 13 and 0x160 = 352 is
        // Input 17.
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7","Input 8","Input 9","Input 10","Input 11","Input 12","Input 13","Input 14","Input 15","Input 16","Input 17","Input 18","Input 19","Input 20","Input 21","Input 22","Input 23","Input 24","Input 25","Input 26"};

        // Seven outputs pair by index with bits 0–6 and with IDs 0x70–0x76.
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1","Output 2","Output 3","Output 4","Output 5","Output 6","Output 7"};
        // Bits count from 0 and names from 1, so bit 6 is Output 7, whose ID is 0x76.
        m_digitalOutputsTraceVariableBits = new short[]{0,1,2,3,4,5,6};
       

        // Phase modes, output data and scope setup run here only for hardware type 4240. Other
        // types keep what the superclass left.
        if (m_hardwareType == 4240)
        {
            // These calls come after every table assignment above. Anything they read from this
            // object's fields already holds the two-axis values.
            setupSupportedPhaseModes();

            setupOutputData();

            // Scope data is set up before scope categories.
            setupScopeData();
            setupScopeCategories();
        }
    }

    /**
     * Each registration passes three flags after the parameter. The input config and debounce
     * entries, output 7 and register 350 pass false, true, true, and register 348 passes false,
     * false, false. Defaults are read from fields at call time, so the result depends on the full
     * constructor having run first.
     */
    @Override
    public void buildHashMap()
    {
        // The inherited entries are added first. The entries below extend the map with this
        // drive's extra inputs and output 7.
        super.buildHashMap();

        // 118 is 0x76, the last ID in m_outputParamIds. Its default, m_defaultOutput_7, is not
        // assigned in this class.
        addParamToMap(new HashMapKey((short) 118),
                new ParamOutputPin((short) 118, (byte) 0, "Output 7 Config", "Set Output 7 Config", "Get Output 7 Config", "Copy Output 7 Config to Flash", "Copy Output 7 Config from flash", m_defaultOutput_7),
                false,
                true,
                true);

        // IDs 212–215 (0xD4–0xD7) are inputs 13–16, the axis-B lines. Values are limited to
        // 0..0x7fff, and the default is cast to short.
        addParamToMap(new HashMapKey((short) 212),
                new ParamShort(
                        (short) 212,
                        (byte) 0,
                        "Input 13 Config",
                        "Set Input 13 Config",
                        "Get Input 13 Config",
                        "Copy Input 13 Config to Flash",
                        "Copy Input 13 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_13, 1),
                false,
                true,
                true);

        // Input 14 (0xD5) is the axis-B position encoder line at index 1.
        addParamToMap(new HashMapKey((short) 213),
                new ParamShort(
                        (short) 213,
                        (byte) 0,
                        "Input 14 Config",
                        "Set Input 14 Config",
                        "Get Input 14 Config",
                        "Copy Input 14 Config to Flash",
                        "Copy Input 14 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_14, 1),
                false,
                true,
                true);

        // Input 15 (0xD6) is the axis-B position encoder line at index 2, the last of that table.
        addParamToMap(new HashMapKey((short) 214),
                new ParamShort(
                        (short) 214,
                        (byte) 0,
                        "Input 15 Config",
                        "Set Input 15 Config",
                        "Get Input 15 Config",
                        "Copy Input 15 Config to Flash",
                        "Copy Input 15 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_15, 1),
                false,
                true,
                true);

        // Input 16 (0xD7) is also the axis-B PWM/direction pin at index 1.
        addParamToMap(new HashMapKey((short) 215),
                new ParamShort(
                        (short) 215,
                        (byte) 0,
                        "Input 16 Config",
                        "Set Input 16 Config",
                        "Get Input 16 Config",
                        "Copy Input 16 Config to Flash",
                        "Copy Input 16 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_16, 1),
                false,
                true,
                true);

        // Debounce IDs 252–255 (0xFC–0xFF) sit 40 above config IDs 212–215. The range is
        // 0..m_maxDebounceValue and the default is 0.
        addParamToMap(new HashMapKey((short) 252),
                new ParamShort(
                        (short) 252,
                        (byte) 0,
                        "Input 13 Debounce Time",
                        "Set Input 13 Debounce Time",
                        "Get Input 13 Debounce Time",
                        "Copy Input 13 Debounce Time to Flash",
                        "Copy Input 13 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 253 (0xFD) is also the axis-B encoder debounce ID at index 1.
        addParamToMap(new HashMapKey((short) 253),
                new ParamShort(
                        (short) 253,
                        (byte) 0,
                        "Input 14 Debounce Time",
                        "Set Input 14 Debounce Time",
                        "Get Input 14 Debounce Time",
                        "Copy Input 14 Debounce Time to Flash",
                        "Copy Input 14 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 254 (0xFE) is also the axis-B encoder debounce ID at index 2.
        addParamToMap(new HashMapKey((short) 254),
                new ParamShort(
                        (short) 254,
                        (byte) 0,
                        "Input 15 Debounce Time",
                        "Set Input 15 Debounce Time",
                        "Get Input 15 Debounce Time",
                        "Copy Input 15 Debounce Time to Flash",
                        "Copy Input 15 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 255 (0xFF) is also the axis-B PWM/direction debounce ID at index 1, so this entry serves
        // that pin too.
        addParamToMap(new HashMapKey((short) 255),
                new ParamShort(
                        (short) 255,
                        (byte) 0,
                        "Programmable Input 16 Debounce Time",
                        "Set Input 16 Debounce Time",
                        "Get Input 16 Debounce Time",
                        "Copy Input 16 Debounce Time to Flash",
                        "Copy Input 16 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // Full 32-bit range with default 0. The count is m_axisCount as it stands when
        // buildHashMap runs.
        addParamToMap(new HashMapKey((short) 348),
                new ParamInteger(
                    (short) 348,
                    (byte) 0,
                    "Input Pin States Ext 32",
                    "Set Input Pin States Ext 32",
                    "Get Input Pin States Ext 32",
                    "Copy Input Pin States Ext 32 to Flash",
                    "Copy Input Pin States Ext 32 from Flash",
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    0x0,
                    m_axisCount),
                false,
                false,
                false);

        // Unlike 348, this takes its default from DEFAULT_IO_PULLUP_VALUE, which this class does
        // not set. It passes true for the last two flags, as the config and debounce entries do.
        addParamToMap(new HashMapKey((short) 350),
                new ParamInteger(
                    (short) 350,
                    (byte) 0,
                    "Input Configuration Register 32",
                    "Set Input Configuration Register 32",
                    "Get Input Configuration Register 32",
                    "Copy Input Configuration Register 32 to Flash",
                    "Copy Input Configuration Register 32 from Falsh",
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    DEFAULT_IO_PULLUP_VALUE,
                    m_axisCount),
                false,
                true,
                true);

        // IDs 352–361 (0x160–0x169) are inputs 17–26, the last ten entries of m_inputParamIds.
        addParamToMap(new HashMapKey((short) 352),
                new ParamShort(
                        (short) 352,
                        (byte) 0,
                        "Input 17 Config",
                        "Set Input 17 Config",
                        "Get Input 17 Config",
                        "Copy Input 17 Config to Flash",
                        "Copy Input 17 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_17, 1),
                false,
                true,
                true);

        // Input 18 (0x161), default 0x1000 as set in the constructor.
        addParamToMap(new HashMapKey((short) 353),
                new ParamShort(
                        (short) 353,
                        (byte) 0,
                        "Input 18 Config",
                        "Set Input 18 Config",
                        "Get Input 18 Config",
                        "Copy Input 18 Config to Flash",
                        "Copy Input 18 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_18, 1),
                false,
                true,
                true);

        // Input 19 (0x162) is index 1 of m_motorTempInputNumbersMultiAxis, and its default is
        // 0x1008.
        addParamToMap(new HashMapKey((short) 354),
                new ParamShort(
                        (short) 354,
                        (byte) 0,
                        "Input 19 Config",
                        "Set Input 19 Config",
                        "Get Input 19 Config",
                        "Copy Input 19 Config to Flash",
                        "Copy Input 19 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_19, 1),
                false,
                true,
                true);

        // Input 20 (0x163) is index 0 of m_motorTempInputNumbersMultiAxis, and its default is
        // 0x0008.
        addParamToMap(new HashMapKey((short) 355),
                new ParamShort(
                        (short) 355,
                        (byte) 0,
                        "Input 20 Config",
                        "Set Input 20 Config",
                        "Get Input 20 Config",
                        "Copy Input 20 Config to Flash",
                        "Copy Input 20 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_20, 1),
                false,
                true,
                true);

        // 356 (0x164) is index 20 of m_inputParamIds, matching trace bit 20 and the name Input 21.
        addParamToMap(new HashMapKey((short) 356),
                new ParamShort(
                        (short) 356,
                        (byte) 0,
                        "Input 21 Config",
                        "Set Input 21 Config",
                        "Get Input 21 Config",
                        "Copy Input 21 Config to Flash",
                        "Copy Input 21 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_21, 1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 357),
                new ParamShort(
                        (short) 357,
                        (byte) 0,
                        "Input 22 Config",
                        "Set Input 22 Config",
                        "Get Input 22 Config",
                        "Copy Input 22 Config to Flash",
                        "Copy Input 22 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_22, 1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 358),
                new ParamShort(
                        (short) 358,
                        (byte) 0,
                        "Input 23 Config",
                        "Set Input 23 Config",
                        "Get Input 23 Config",
                        "Copy Input 23 Config to Flash",
                        "Copy Input 23 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_23, 1),
                false,
                true,
                true);

        // Inputs 24–26 get defaults from the constructor again, each 0x1000.
        addParamToMap(new HashMapKey((short) 359),
                new ParamShort(
                        (short) 359,
                        (byte) 0,
                        "Input 24 Config",
                        "Set Input 24 Config",
                        "Get Input 24 Config",
                        "Copy Input 24 Config to Flash",
                        "Copy Input 24 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_24, 1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 360),
                new ParamShort(
                        (short) 360,
                        (byte) 0,
                        "Input 25 Config",
                        "Set Input 25 Config",
                        "Get Input 25 Config",
                        "Copy Input 25 Config to Flash",
                        "Copy Input 25 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_25, 1),
                false,
                true,
                true);

        // 361 (0x169) is the last entry of m_inputParamIds, at index 25, matching trace bit 25.
        addParamToMap(new HashMapKey((short) 361),
                new ParamShort(
                        (short) 361,
                        (byte) 0,
                        "Input 26 Config",
                        "Set Input 26 Config",
                        "Get Input 26 Config",
                        "Copy Input 26 Config to Flash",
                        "Copy Input 26 Config from Flash",
                        (short) 0, (short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_26, 1),
                false,
                true,
                true);

        // Debounce IDs 368–377 (0x170–0x179) are 16 above config IDs 352–361. Input 17's 368 is
        // also the axis-B PWM/direction debounce ID.
        addParamToMap(new HashMapKey((short) 368),
                new ParamShort(
                        (short) 368,
                        (byte) 0,
                        "Input 17 Debounce Time",
                        "Set Input 17 Debounce Time",
                        "Get Input 17 Debounce Time",
                        "Copy Input 17 Debounce Time to Flash",
                        "Copy Input 17 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 369 is 353 plus 16, the same offset that links every config ID from 352 to its debounce
        // ID.
        addParamToMap(new HashMapKey((short) 369),
                new ParamShort(
                        (short) 369,
                        (byte) 0,
                        "Input 18 Debounce Time",
                        "Set Input 18 Debounce Time",
                        "Get Input 18 Debounce Time",
                        "Copy Input 18 Debounce Time to Flash",
                        "Copy Input 18 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 370 (0x172) is the debounce for input 19, one of the two motor temperature inputs.
        addParamToMap(new HashMapKey((short) 370),
                new ParamShort(
                        (short) 370,
                        (byte) 0,
                        "Input 19 Debounce Time",
                        "Set Input 19 Debounce Time",
                        "Get Input 19 Debounce Time",
                        "Copy Input 19 Debounce Time to Flash",
                        "Copy Input 19 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 371),
                new ParamShort(
                        (short) 371,
                        (byte) 0,
                        "Input 20 Debounce Time",
                        "Set Input 20 Debounce Time",
                        "Get Input 20 Debounce Time",
                        "Copy Input 20 Debounce Time to Flash",
                        "Copy Input 20 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // Inputs 21–23 take their config defaults from inherited fields, but their debounce
        // defaults, like all others here, are fixed at 0.
        addParamToMap(new HashMapKey((short) 372),
                new ParamShort(
                        (short) 372,
                        (byte) 0,
                        "Input 21 Debounce Time",
                        "Set Input 21 Debounce Time",
                        "Get Input 21 Debounce Time",
                        "Copy Input 21 Debounce Time to Flash",
                        "Copy Input 21 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 373),
                new ParamShort(
                        (short) 373,
                        (byte) 0,
                        "Input 22 Debounce Time",
                        "Set Input 22 Debounce Time",
                        "Get Input 22 Debounce Time",
                        "Copy Input 22 Debounce Time to Flash",
                        "Copy Input 22 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 374),
                new ParamShort(
                        (short) 374,
                        (byte) 0,
                        "Input 23 Debounce Time",
                        "Set Input 23 Debounce Time",
                        "Get Input 23 Debounce Time",
                        "Copy Input 23 Debounce Time to Flash",
                        "Copy Input 23 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 375),
                new ParamShort(
                        (short) 375,
                        (byte) 0,
                        "Input 24 Debounce Time",
                        "Set Input 24 Debounce Time",
                        "Get Input 24 Debounce Time",
                        "Copy Input 24 Debounce Time to Flash",
                        "Copy Input 24 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        addParamToMap(new HashMapKey((short) 376),
                new ParamShort(
                        (short) 376,
                        (byte) 0,
                        "Input 25 Debounce Time",
                        "Set Input 25 Debounce Time",
                        "Get Input 25 Debounce Time",
                        "Copy Input 25 Debounce Time to Flash",
                        "Copy Input 25 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);

        // 377 (0x179) is the last debounce ID added, for input 26. Together with 252–255 it covers
        // the debounce of every input from 13 to 26.
        addParamToMap(new HashMapKey((short) 377),
                new ParamShort(
                        (short) 377,
                        (byte) 0,
                        "Input 26 Debounce Time",
                        "Set Input 26 Debounce Time",
                        "Get Input 26 Debounce Time",
                        "Copy Input 26 Debounce Time to Flash",
                        "Copy Input 26 Debounce Time from flash",
                        (short) 0, m_maxDebounceValue,(short)0,1),
                false,
                true,
                true);
    }
}
