/*
 * Holds the fixed numbering, bit masks, display labels and scaling tables that other code uses to
 * read and build packed parameter words for inputs, outputs, CAN addressing, generator, Hall and
 * commutation settings. Three switch lookups turn parameter ids into zero-based input or output
 * numbers, and those numbers double as indexes into the label arrays and as bit positions in the
 * line masks. Several arrays are parallel and must keep the same length and order:
 * canBitRateStrings with canBitRateValues, devnetBitRateStrings with devnetBitRateValues, and
 * currentScalingUnits with decimalPlacesForCurrent. There is no mutable state and no call order
 * beyond static initialisation.
 */
package com.peltetro.util;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class AmplifierConstants
{

    // Maps an input parameter id to its zero-based input number; unknown ids give INPUT_1.
    public static short getInputNumberByInputParamId(short paramId)
    {
        // Ids fall in three runs: 120 to 127 give 0 to 7, 208 to 215 give 8 to 15, and 352 to 361
        // give 16 to 25. For example, 210 is two past 208, so it yields 8 + 2 = 10, which is
        // INPUT_11.
        switch(paramId) {
            case 120:
                return INPUT_1;

            case 121:
                return INPUT_2;

            case 122:
                return INPUT_3;

            case 123:
                return INPUT_4;

            case 124:
                return INPUT_5;

            case 125:
                return INPUT_6;

            case 126:
                return INPUT_7;

            case 127:
                return INPUT_8;

            case 208:
                return INPUT_9;

            case 209:
                return INPUT_10;

            case 210:
                return INPUT_11;

            case 211:
                return INPUT_12;

            case 212:
                return INPUT_13;

            case 213:
                return INPUT_14;

            case 214:
                return INPUT_15;

            case 215:
                return INPUT_16;

            case 352:
                return INPUT_17;

            case 353:
                return INPUT_18;

            case 354:
                return INPUT_19;

            case 355:
                return INPUT_20;

            case 356:
                return INPUT_21;

            case 357:
                return INPUT_22;

            case 358:
                return INPUT_23;

            case 359:
                return INPUT_24;

            case 360:
                return INPUT_25;

            case 361:
                return INPUT_26;

            default:
                // Ids between the runs, such as 128 or 207, and negative ids land here and return
                // 0, the same as id 120, so the result alone cannot show that an id was unknown.
                return INPUT_1;
        }
    }


    // Maps an output parameter id to its zero-based output number; unknown ids give OUTPUT_1.
    public static int getOutputNumberFromId(short paramId)
    {
        // Ids 112 to 119 give outputs 0 to 7 and 416 to 419 give 8 to 11. For example, 418 is two
        // past 416, giving 8 + 2 = 10, which is OUTPUT_11. The short constants are widened to int,
        // so the value never changes.
        switch(paramId) {
            case 112:
                return (int)OUTPUT_1;

            case 113:
                return (int)OUTPUT_2;

            case 114:
                return (int)OUTPUT_3;

            case 115:
                return (int)OUTPUT_4;

            case 116:
                return (int)OUTPUT_5;

            case 117:
                return (int)OUTPUT_6;

            case 118:
                return (int)OUTPUT_7;

            case 119:
                return (int)OUTPUT_8;

            case 416:
                return (int)OUTPUT_9;

            case 417:
                return (int)OUTPUT_10;

            case 418:
                return (int)OUTPUT_11;

            case 419:
                return (int)OUTPUT_12;

            default:
                // An id of 420 returns 0, exactly as 112 does.
                return (int)OUTPUT_1;
        }
    }

    // Maps a debounce parameter id to its zero-based input number; unknown ids give INPUT_1.
    public static int getDebounceNumberFromParamId(short paramId)
    {
        // Unlike the input id lookup, the first sixteen debounce ids form one unbroken run: 240 to
        // 255 give 0 to 15, then 368 to 377 give 16 to 25. For example, 370 is two past 368, so it
        // yields 16 + 2 = 18, which is INPUT_19.
        switch(paramId) {
            case 240:
                return (int)INPUT_1;

            case 241:
                return (int)INPUT_2;

            case 242:
                return (int)INPUT_3;

            case 243:
                return (int)INPUT_4;

            case 244:
                return (int)INPUT_5;

            case 245:
                return (int)INPUT_6;

            case 246:
                return (int)INPUT_7;

            case 247:
                return (int)INPUT_8;

            case 248:
                return (int)INPUT_9;

            case 249:
                return (int)INPUT_10;

            case 250:
                return (int)INPUT_11;

            case 251:
                return (int)INPUT_12;

            case 252:
                return (int)INPUT_13;

            case 253:
                return (int)INPUT_14;

            case 254:
                return (int)INPUT_15;

            case 255:
                return (int)INPUT_16;

            case 368:
                return (int)INPUT_17;

            case 369:
                return (int)INPUT_18;

            case 370:
                return (int)INPUT_19;

            case 371:
                return (int)INPUT_20;

            case 372:
                return (int)INPUT_21;

            case 373:
                return (int)INPUT_22;

            case 374:
                return (int)INPUT_23;

            case 375:
                return (int)INPUT_24;

            case 376:
                return (int)INPUT_25;

            case 377:
                return (int)INPUT_26;

            default:
                // Any id outside the two runs, for example 256 or 367, returns 0, the same as id
                // 240.
                return (int)INPUT_1;
        }
    }

    /**
     * Labels for outputs 3 to 12. The first two labels are written inline in
     * TRACE_VAR_STR_DIGITAL_OUTPUTS.
     */
    public static final String TRACE_VAR_STR_OUTPUT3="Output 3";;
    public static final String TRACE_VAR_STR_OUTPUT4="Output 4";
    public static final String TRACE_VAR_STR_OUTPUT5="Output 5";
    public static final String TRACE_VAR_STR_OUTPUT6="Output 6";
    public static final String TRACE_VAR_STR_OUTPUT7="Output 7";
    public static final String TRACE_VAR_STR_OUTPUT8="Output 8";
    public static final String TRACE_VAR_STR_OUTPUT9="Output 9";
    public static final String TRACE_VAR_STR_OUTPUT10="Output 10";
    public static final String TRACE_VAR_STR_OUTPUT11="Output 11";
    public static final String TRACE_VAR_STR_OUTPUT12="Output 12";
    
    /**
     * Twelve entries, so entry i labels the output whose zero-based number is i. For example,
     * getOutputNumberFromId(417) gives 9, which selects "Output 10".
     */
    public static final  String[] TRACE_VAR_STR_DIGITAL_OUTPUTS={
    "Output 1",
    "Output 2",
    TRACE_VAR_STR_OUTPUT3,
    TRACE_VAR_STR_OUTPUT4,
    TRACE_VAR_STR_OUTPUT5,
    TRACE_VAR_STR_OUTPUT6,
    TRACE_VAR_STR_OUTPUT7,
    TRACE_VAR_STR_OUTPUT8,
    TRACE_VAR_STR_OUTPUT9,
    TRACE_VAR_STR_OUTPUT10,
    TRACE_VAR_STR_OUTPUT11,
    TRACE_VAR_STR_OUTPUT12};
    
    /**
     * Each bit number equals the zero-based output number, so 1 << bit picks the output's flag.
     * For example, OUTPUT10 has bit 9, which gives mask 0x200.
     */
    public static final short TRACE_VAR_BIT_NUM_OUTPUT1=0;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT2=1;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT3=2;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT4=3;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT5=4;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT6=5;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT7=6;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT8=7;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT9=8;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT10=9;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT11=10;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT12=11;
   
    
    /**
     * Matches the 26 INPUT_n constants and the lengths of inputNumberChoices, inputLineMasks and
     * TRACE_VAR_STR_DIGITAL_INPUTS. A change here must be made in all of them.
     */
    public static final int MAX_INPUT_COUNT = 26;
        
    /**
     * Indexed by the zero-based input number. Entry i has the same text as MAPPING_STR_IN(i+1).
     */
    public static final String[] inputNumberChoices = { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8",
        "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16",
        "IN17", "IN18", "IN19", "IN20", "IN21", "IN22", "IN23", "IN24",
        "IN25", "IN26"};
    
    /**
     * These are the values that getInputNumberByInputParamId and getDebounceNumberFromParamId
     * return, running from 0 to 25.
     */
    public static final short INPUT_1 = 0;
    public static final short INPUT_2 = 1;
    public static final short INPUT_3 = 2;
    public static final short INPUT_4 = 3;
    public static final short INPUT_5 = 4;
    public static final short INPUT_6 = 5;
    public static final short INPUT_7 = 6;
    public static final short INPUT_8 = 7;
    public static final short INPUT_9 = 8;
    public static final short INPUT_10 = 9;
    public static final short INPUT_11 = 10;
    public static final short INPUT_12 = 11;
    public static final short INPUT_13 = 12;
    public static final short INPUT_14 = 13;
    public static final short INPUT_15 = 14;
    public static final short INPUT_16 = 15;
    public static final short INPUT_17 = 16;
    public static final short INPUT_18 = 17;
    public static final short INPUT_19 = 18;
    public static final short INPUT_20 = 19;
    public static final short INPUT_21 = 20;
    public static final short INPUT_22 = 21;
    public static final short INPUT_23 = 22;
    public static final short INPUT_24 = 23;
    public static final short INPUT_25 = 24;
    public static final short INPUT_26 = 25;
    
    // Outputs are 0-based.
    public static final short OUTPUT_1 = 0;
    public static final short OUTPUT_2 = 1;
    public static final short OUTPUT_3 = 2;
    public static final short OUTPUT_4 = 3;
    public static final short OUTPUT_5 = 4;
    public static final short OUTPUT_6 = 5;
    public static final short OUTPUT_7 = 6;
    public static final short OUTPUT_8 = 7;
    public static final short OUTPUT_9 = 8;
    public static final short OUTPUT_10 = 9;
    public static final short OUTPUT_11 = 10;
    public static final short OUTPUT_12 = 11;
    
    /**
     * Bits 12 and 13 hold the axis number. Read it with (word & DIGITAL_INPUTS_AXIS_NUMBER_BIT)
     * and compare the result with the axis masks below.
     */
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT = 0x3000;
    /**
     * Axis A is both bits clear, so testing (word & DIGITAL_INPUTS_AXIS_A_MASK) != 0 is never
     * true. Axis tests must compare the masked field for equality instead.
     */
    public static final short DIGITAL_INPUTS_AXIS_A_MASK = 0x0000;
    public static final short DIGITAL_INPUTS_AXIS_B_MASK = 0x1000;
    public static final short DIGITAL_INPUTS_AXIS_C_MASK = 0x2000;
    public static final short DIGITAL_INPUTS_AXIS_D_MASK = DIGITAL_INPUTS_AXIS_NUMBER_BIT;

    /**
     * This bit lies inside DIGITAL_INPUTS_OPTIONAL_PARAM (bits 8 to 11). The configuration mask
     * (bits 0 to 7), the optional field and the axis field (bits 12 and 13) do not overlap one
     * another.
     */
    public static final short DIGITAL_INPUTS_ALL_AXES =  0x0100;
    
    public static final short DIGITAL_INPUTS_OPTIONAL_PARAM = 0x0F00;
    
    public static final short DIGITAL_INPUTS_CONFIG_MASK = 0x00FF;
    
    /**
     * Both values are zero-based input numbers, equal to INPUT_7 and INPUT_8.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = 6;
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = 7;

    /**
     * Each mask is 1 shifted left by the zero-based input number, so INPUT_LINE_n equals 1 <<
     * INPUT_n.
     */
    public static final short INPUT_LINE_1 = (1 << 0);
    public static final short INPUT_LINE_2 = (1 << 1);
    public static final short INPUT_LINE_3 = (1 << 2);
    public static final short INPUT_LINE_4 = (1 << 3);
    public static final short INPUT_LINE_5 = (1 << 4);
    public static final short INPUT_LINE_6 = (1 << 5);
    public static final short INPUT_LINE_7 = (1 << 6);
    public static final short INPUT_LINE_8 = (1 << 7);
    public static final short INPUT_LINE_9 = (1 << 8);
    public static final short INPUT_LINE_10 = (1 << 9);
    public static final short INPUT_LINE_11 = (1 << 10);
    public static final short INPUT_LINE_12 = (1 << 11);
    public static final short INPUT_LINE_13 = (1 << 12);
    public static final short INPUT_LINE_14 = (1 << 13);
    public static final short INPUT_LINE_15 = (1 << 14);
    /**
     * From here on the masks are int, because 1 << 15 is 32768, which is above the short maximum
     * of 32767. A short field would need a cast and would turn negative.
     */
    public static final int INPUT_LINE_16 = (1 << 15);
    public static final int INPUT_LINE_17 = (1 << 16);
    public static final int INPUT_LINE_18 = (1 << 17);
    public static final int INPUT_LINE_19 = (1 << 18);
    public static final int INPUT_LINE_20 = (1 << 19);
    public static final int INPUT_LINE_21 = (1 << 20);
    public static final int INPUT_LINE_22 = (1 << 21);
    public static final int INPUT_LINE_23 = (1 << 22);
    public static final int INPUT_LINE_24 = (1 << 23);
    public static final int INPUT_LINE_25 = (1 << 24);
    public static final int INPUT_LINE_26 = (1 << 25);

    
    /**
     * An int array holds both the short and the int masks. Entry i equals 1 << i. For example,
     * entry 20 (input 21) is 0x100000, and ORing several entries builds a multi-input mask.
     */
    public static final int[] inputLineMasks = {
        INPUT_LINE_1,
        INPUT_LINE_2,
        INPUT_LINE_3,
        INPUT_LINE_4,
        INPUT_LINE_5,
        INPUT_LINE_6,
        INPUT_LINE_7,
        INPUT_LINE_8,
        INPUT_LINE_9,
        INPUT_LINE_10,
        INPUT_LINE_11,
        INPUT_LINE_12,
        INPUT_LINE_13,
        INPUT_LINE_14,
        INPUT_LINE_15,
        INPUT_LINE_16,
        INPUT_LINE_17,
        INPUT_LINE_18,
        INPUT_LINE_19,
        INPUT_LINE_20,
        INPUT_LINE_21,
        INPUT_LINE_22,
        INPUT_LINE_23,
        INPUT_LINE_24,
        INPUT_LINE_25,
        INPUT_LINE_26
        };
    
    /**
     * Labels for inputs 1 to 26, gathered in order into TRACE_VAR_STR_DIGITAL_INPUTS.
     */
    public static final String TRACE_VAR_STR_INPUT1="Input 1";
    public static final String TRACE_VAR_STR_INPUT2="Input 2";
    public static final String TRACE_VAR_STR_INPUT3="Input 3";
    public static final String TRACE_VAR_STR_INPUT4="Input 4";
    public static final String TRACE_VAR_STR_INPUT5="Input 5";
    public static final String TRACE_VAR_STR_INPUT6="Input 6";
    public static final String TRACE_VAR_STR_INPUT7="Input 7";
    public static final String TRACE_VAR_STR_INPUT8="Input 8";
    
    public static final String TRACE_VAR_STR_INPUT9="Input 9";;
    public static final String TRACE_VAR_STR_INPUT10="Input 10";;
    public static final String TRACE_VAR_STR_INPUT11="Input 11";;
    public static final String TRACE_VAR_STR_INPUT12="Input 12";;
    public static final String TRACE_VAR_STR_INPUT13="Input 13";;
    public static final String TRACE_VAR_STR_INPUT14="Input 14";;
    public static final String TRACE_VAR_STR_INPUT15="Input 15";;
    public static final String TRACE_VAR_STR_INPUT16="Input 16";;
    public static final String TRACE_VAR_STR_INPUT17="Input 17";;
    public static final String TRACE_VAR_STR_INPUT18="Input 18";;
    public static final String TRACE_VAR_STR_INPUT19="Input 19";;
    public static final String TRACE_VAR_STR_INPUT20="Input 20";;
    public static final String TRACE_VAR_STR_INPUT21="Input 21";;
    public static final String TRACE_VAR_STR_INPUT22="Input 22";;
    public static final String TRACE_VAR_STR_INPUT23="Input 23";;
    public static final String TRACE_VAR_STR_INPUT24="Input 24";
    public static final String TRACE_VAR_STR_INPUT25="Input 25";
    public static final String TRACE_VAR_STR_INPUT26="Input 26";
    
    /**
     * Indexed by the zero-based input number. For example, getDebounceNumberFromParamId(245) gives
     * 5, which selects "Input 6".
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_INPUTS={
    TRACE_VAR_STR_INPUT1,
    TRACE_VAR_STR_INPUT2,
    TRACE_VAR_STR_INPUT3,
    TRACE_VAR_STR_INPUT4,
    TRACE_VAR_STR_INPUT5,
    TRACE_VAR_STR_INPUT6,
    TRACE_VAR_STR_INPUT7,
    TRACE_VAR_STR_INPUT8,
    
    TRACE_VAR_STR_INPUT9,
    TRACE_VAR_STR_INPUT10,
    TRACE_VAR_STR_INPUT11,
    TRACE_VAR_STR_INPUT12,
    TRACE_VAR_STR_INPUT13,
    TRACE_VAR_STR_INPUT14,
    TRACE_VAR_STR_INPUT15,
    TRACE_VAR_STR_INPUT16,
    TRACE_VAR_STR_INPUT17,
    TRACE_VAR_STR_INPUT18,
    TRACE_VAR_STR_INPUT19,
    TRACE_VAR_STR_INPUT20,
    TRACE_VAR_STR_INPUT21,
    TRACE_VAR_STR_INPUT22,
    TRACE_VAR_STR_INPUT23,
    TRACE_VAR_STR_INPUT24,
    TRACE_VAR_STR_INPUT25,
    TRACE_VAR_STR_INPUT26
    };
    
    /**
     * Each bit number equals INPUT_n for the same input, so 1 << TRACE_VAR_BIT_NUM_INPUT_n equals
     * INPUT_LINE_n.
     */
    public static final short TRACE_VAR_BIT_NUM_INPUT_1=0;
    public static final short TRACE_VAR_BIT_NUM_INPUT_2=1;
    public static final short TRACE_VAR_BIT_NUM_INPUT_3=2;
    public static final short TRACE_VAR_BIT_NUM_INPUT_4=3;
    public static final short TRACE_VAR_BIT_NUM_INPUT_5=4;
    public static final short TRACE_VAR_BIT_NUM_INPUT_6=5;
    public static final short TRACE_VAR_BIT_NUM_INPUT_7=6;
    public static final short TRACE_VAR_BIT_NUM_INPUT_8=7;
    
    public static final short TRACE_VAR_BIT_NUM_INPUT_9=8;
    public static final short TRACE_VAR_BIT_NUM_INPUT_10=9;
    public static final short TRACE_VAR_BIT_NUM_INPUT_11=10;
    public static final short TRACE_VAR_BIT_NUM_INPUT_12=11;
    public static final short TRACE_VAR_BIT_NUM_INPUT_13=12;
    public static final short TRACE_VAR_BIT_NUM_INPUT_14=13;
    public static final short TRACE_VAR_BIT_NUM_INPUT_15=14;
    public static final short TRACE_VAR_BIT_NUM_INPUT_16=15;
    
    public static final short TRACE_VAR_BIT_NUM_INPUT_17=16;
    public static final short TRACE_VAR_BIT_NUM_INPUT_18=17;
    public static final short TRACE_VAR_BIT_NUM_INPUT_19=18;
    public static final short TRACE_VAR_BIT_NUM_INPUT_20=19;
    public static final short TRACE_VAR_BIT_NUM_INPUT_21=20;
    public static final short TRACE_VAR_BIT_NUM_INPUT_22=21;
    public static final short TRACE_VAR_BIT_NUM_INPUT_23=22;
    public static final short TRACE_VAR_BIT_NUM_INPUT_24=23;
    public static final short TRACE_VAR_BIT_NUM_INPUT_25=24;
    public static final short TRACE_VAR_BIT_NUM_INPUT_26=25;
    
    /**
     * "None" has no entry in inputNumberChoices. Each MAPPING_STR_INn has the same text as
     * inputNumberChoices[n - 1].
     */
    public static final String MAPPING_STR_NONE="None";
    public static final String MAPPING_STR_IN1="IN1";
    public static final String MAPPING_STR_IN2="IN2";
    public static final String MAPPING_STR_IN3="IN3";
    public static final String MAPPING_STR_IN4="IN4";
    public static final String MAPPING_STR_IN5="IN5";
    public static final String MAPPING_STR_IN6="IN6";
    public static final String MAPPING_STR_IN7="IN7";
    public static final String MAPPING_STR_IN8="IN8";
    public static final String MAPPING_STR_IN9="IN9";
    public static final String MAPPING_STR_IN10="IN10";
    public static final String MAPPING_STR_IN11="IN11";
    public static final String MAPPING_STR_IN12="IN12";
    public static final String MAPPING_STR_IN13="IN13";
    public static final String MAPPING_STR_IN14="IN14";
    public static final String MAPPING_STR_IN15="IN15";
    public static final String MAPPING_STR_IN16="IN16";
    public static final String MAPPING_STR_IN17="IN17";
    public static final String MAPPING_STR_IN18="IN18";
    public static final String MAPPING_STR_IN19="IN19";
    public static final String MAPPING_STR_IN20="IN20";
    public static final String MAPPING_STR_IN21="IN21";
    public static final String MAPPING_STR_IN22="IN22";
    public static final String MAPPING_STR_IN23="IN23";
    public static final String MAPPING_STR_IN24="IN24";
    public static final String MAPPING_STR_IN25="IN25";
    public static final String MAPPING_STR_IN26="IN26";


    //bit 31 just indicates that mapping valid
    public static final int INPUT_PIN_MAPPING_ENABLE_MASK = 0x80000000;
    
    /**
     * The low seven bits hold an address from 0 to 127. The CAN_ADDRESS_BIT masks below split out
     * each of those seven bits.
     */
    public static final short CAN_SOFTWARE_ADDRESS_MASK= 0x007F;
    public static final short CAN_ADDR_SELECT_SWITCH_MASK= 0x0800;
    /**
     * Bits 8 to 10 give a value from 0 to 7 after shifting right by 8. For example, a word of
     * 0x0500 gives 5.
     */
    public static final short CAN_HARDWARE_ADDRESS_MASK= 0x0700;
    /**
     * This mask is an int because 0xF000 is 61440, which does not fit in a short without a cast.
     * Bits 12 to 15 give a field from 0 to 15 after shifting right by 12.
     */
    public static final int CAN_BITRATE_MASK = 0xF000;

    /**
     * Seven 4-bit fields sit in bits 0 to 27, leaving bit 31 for the enable flag. Field n is (word
     * & mask) >>> (4 * n). For example, 0x80000320 with INPUT_MAPPING_BIT_1_MASK gives 0x20 >>> 4
     * = 2.
     */
    public static final int INPUT_MAPPING_BIT_0_MASK = 0x0000000F;
    public static final int INPUT_MAPPING_BIT_1_MASK = 0x000000F0;
    public static final int INPUT_MAPPING_BIT_2_MASK = 0x00000F00;
    public static final int INPUT_MAPPING_BIT_3_MASK = 0x0000F000;
    public static final int INPUT_MAPPING_BIT_4_MASK = 0x000F0000;
    public static final int INPUT_MAPPING_BIT_5_MASK = 0x00F00000;
    public static final int INPUT_MAPPING_BIT_6_MASK = 0x0F000000;
    
    /**
     * ORed together, these seven bits make 0x7F, which is exactly CAN_SOFTWARE_ADDRESS_MASK.
     */
    public static final short CAN_ADDRESS_BIT_0_MASK = 1 << 0;
    public static final short CAN_ADDRESS_BIT_1_MASK = 1 << 1;
    public static final short CAN_ADDRESS_BIT_2_MASK = 1 << 2;
    public static final short CAN_ADDRESS_BIT_3_MASK = 1 << 3;
    public static final short CAN_ADDRESS_BIT_4_MASK = 1 << 4;
    public static final short CAN_ADDRESS_BIT_5_MASK = 1 << 5;
    public static final short CAN_ADDRESS_BIT_6_MASK = 1 << 6;
    
    /**
     * Seven rates, fastest first. Index i here names the rate that canBitRateValues[i] holds in
     * bit/s. For example, index 2 is "500kbit/s" and 500000.
     */
    public static final String[] canBitRateStrings = new String[]{
        "1Mbit/s",
        "800kbit/s",
        "500kbit/s",
        "250kbit/s",
        "125kbit/s",
        "50kbit/s",
        "20kbit/s",
    };
    
    //corresponds to canBitRateStrings so should always have the same number of values
    public static final int[] canBitRateValues = new int[]{
        1000000,
        800000,
        500000,
        250000,
        125000,
        50000,
        20000,
    };

    /**
     * The three rates also appear in canBitRateStrings, but at indexes 2 to 4 there. An index from
     * one table must not be used in the other.
     */
    public static final String[] devnetBitRateStrings = new String[]{
        "500kbit/s",
        "250kbit/s",
        "125kbit/s",
    };
    
    //corresponds to devnetBitRateStrings so should always have the same number of values
    public static final int[] devnetBitRateValues = new int[]{
        500000,
        250000,
        125000,
    };
    
    //Generator bit definitions
    public static final short GENERATOR_FUNCTION_TYPE = 0x0003; //gen1 bits 0 & 1 
    /**
     * These are values of the 2-bit GENERATOR_FUNCTION_TYPE field. Field value 3 has no constant
     * here.
     */
    public static final short GENERATOR_OFF = 0;
    public static final short GENERATOR_SQUARE_WAVE_OUT = 1;
    public static final short GENERATOR_SINE_WAVE_OUT = 2;

    /**
     * Bits 12 and 13 lie outside the function type bits, so they can be set alongside any function
     * value.
     */
    public static final short GENERATOR_ONE_SHOT_IF_SET = 0x1000; //gen1 bit 12
    public static final short GENERATOR_INVERT_OTHER_IF_SET = (short)0x2000; //gen1 bit 13


    //Hall input bit definitions
    public static final short HALL_INPUT_U_INVERT_IF_SET = 0x0040;
    public static final short HALL_INPUT_V_INVERT_IF_SET = 0x0020;
    public static final short HALL_INPUT_W_INVERT_IF_SET = 0x0010;
    /**
     * This is 0x0070, bits 4 to 6. A nonzero (word & HALL_INPUT_ANY_INVERT_IF_SET) means at least
     * one of the three inversions is set.
     */
    public static final short HALL_INPUT_ANY_INVERT_IF_SET = 0x0010 | 0x0020 | 0x0040;
    /**
     * Bits 0 to 2 give a 3-bit value from 0 to 7, below the invert bits and the analog bit 8.
     */
    public static final short HALL_INPUT_UVW_MASK = 0x0007;
    public static final short HALL_INPUT_ANALOG_MASK = 0x0100;

    //bits 0 & 1 define scaling
    public static final short CURRENT_SCALING_MASK    = 0x3;
    
    /**
     * Indexed by (word & CURRENT_SCALING_MASK), which is always 0 to 3. For example, 0x0002
     * selects 0.0001.
     */
    public static final double currentScalingUnits[] = {0.01, 0.001, 0.0001, 0.00001};
    /**
     * This array must stay aligned with currentScalingUnits: 0.01 gets 2 places and 0.0001 gets 4.
     */
    public static final short decimalPlacesForCurrent[] = new short[]{2, 3, 4, 5};
    /**
     * This reads the array declared just above. Java rejects a static field that refers to a later
     * one by simple name, so the order must stay as it is.
     */
    public static final double DEFAULT_CURRENT_SCALE = currentScalingUnits[0];
    
    public static final double DEFAULT_MILLI_AMP_PER_SECOND_SCALE = 1.0;
    public static final int CONVERSION_FACTOR_FOR_MILLIAPS_PER_SECOND = 100;
    
    //bits 8 & 9 define scaling
    public static final short VOLTAGE_SCALING_MASK    = 0x300;
    /**
     * (word & VOLTAGE_SCALING_MASK) >> VOLTAGE_SCALING_SHIFT gives 0 to 3. For example, 0x0200
     * gives 2, which selects 0.001 from voltageScalingUnits.
     */
    public static final short VOLTAGE_SCALING_SHIFT   = 8;

    public static final double voltageScalingUnits[] = {0.1, 0.01, 0.001, 0.0001};
    public static final double DEFAULT_VOLTAGE_SCALE = voltageScalingUnits[0];
    
    //Phase Mode 
    public static final short PHASE_MODE_SINE = 0; //true sine commutation
    /**
     * Mode codes run from 0 to 7 with no gaps.
     */
    public static final short PHASE_MODE_TRAP = 1; //trapazoidal commutation
    public static final short PHASE_MODE_SINE_NO_CORRECT = 2;
    public static final short PHASE_MODE_90_DEG_ANALOG_HALLS = 3;
    public static final short PHASE_MODE_BRUSH_MOTOR = 4;
    public static final short PHASE_MODE_WAKE_N_WIGGLE = 5;
    public static final short PHASE_MODE_ENCODER_BASED = 6;
    public static final short PHASE_MODE_ESTIMATED_SINE = 7;


    /**
     * No table here ties these labels to the PHASE_MODE codes, so any pairing lives with the
     * caller.
     */
    public static final String PHASE_MODE_TRAP_STRING = "Trap Commutation";
    public static final String PHASE_MODE_SINE_STRING = "Sine Commutation";
    public static final String PHASE_MODE_EST_SINE_STRING = "Estimated Sine Commutation";

    public static final String PHASE_MODE_ANALOG_HALLS_STRING = "Analog Halls";
    public static final String PHASE_MODE_SINE_NO_CORRECT_STRING = "No Correction Sine Commutation";
    public static final String PHASE_MODE_WAKE_N_WIGGLE_STRING = "No Hall Sine Commutation";
    public static final String PHASE_MODE_BRUSH_MOTOR_STRING = "DC Motor";
    public static final String PHASE_MODE_EXTERNAL_STRING = "External Commutation";

    @Deprecated
    public static final short INVERT_INPUT_LINE = 0x01;
    /**
     * 0x01, 0x02, 0x04 and 0x0100 share no bits, so testing one never picks up another.
     */
    public static final short NEW_VELOCITY_UNITS = 0x02;
    public static final short LIMIT_SW_HOLD_POSITION = 0x04;
    public static final short FAULT_USES_BRAKE = 0x0100;
    
    public static final short INPUT_LINE_PULL_UP_1 = 0x01;
    public static final short INPUT_LINE_PULL_UP_2 = 0x02;
    public static final short INPUT_LINE_PULL_UP_3 = 0x04;
    public static final short INPUT_LINE_PULL_UP_4 = 0x08;
    
    /**
     * Absolute is the bit clear and relative is the bit set. Compare (word & PROFILE_TYPE_MASK)
     * with one of the two values rather than testing for nonzero.
     */
    public static final short PROFILE_TYPE_MASK = 0x0100;
    public static final short PROFILE_TYPE_ABSOLUTE = 0x0000;
    public static final short PROFILE_TYPE_RELATIVE = 0x0100;
    
    public static final short PROFILE_SIMPLE_MOVE_TYPES = 0x01;
   
}
