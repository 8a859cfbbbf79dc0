package com.peltetro.util;

//Declares the various constants related to the drive and its devices
public class AmplifierConstants {

    /**
     * The strings and the masks for one encoder type are parallel arrays: entry i of the strings
     * names the warning bit in entry i of the masks. Both switches must list the same cases and
     * keep the arrays the same length. Unlisted types get a new empty array.
     */
    public static String[] getEncoderWarningStrings(short encoder, int modeOption) {

        switch (encoder) {
            case 17:
                return GURLEY_VA_ENCODER_WARNING_STRINGS;
            case 28:
                return SCHNEIDER_ENCODER_WARNING_STRINGS;
            case 23:
                return MITSUBISHI_HG_ENCODER_WARNING_STRINGS;
            case 19:
                return YASKAWA_SIGMA_ENCODER_WARNING_STRINGS;
            case 15:
                return HDSYS_ENCODER_WARNING_STRINGS;
            case 18:
                return KAWASAKI_ENCODER_WARNING_STRINGS;
            case 22:
                return SANKYO_ENCODER_WARNING_STRINGS;
            case 13:
                return BISS_ENCODER_WARNING_STRINGS;
            case 11:
                return ENDAT_ENCODER_WARNING_STRINGS;
            case 14:  //Nikon A
                // Type 14 picks one of two tables from modeOption. The two tables use different
                // bits, so the same mode option has to be passed to both lookups.
                return isNiconEncoderOfNiconOrSanyoDenkiSubtype(modeOption) ? NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS : NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS;
            case 20:
                return HIPERFACE_ENCODER_WARNING_STRINGS;
            case 26: //Tamagawa TS5643
                return TAMAGAWA_TS5643_ENCODER_WARNING_STRINGS;
            case 27: //Copley serial
                return COPLEY_SERIAL_DSL_WARNING_STRINGS;

        }
        return new String[0];
    }

    /**
     * The array returned here is the shared static field itself, so writing into it changes it for
     * every later caller.
     */
    public static int[] getEncoderWarningMasks(short encoder, int modeOption) {
        switch (encoder) {
            case 17:
                return GURLEY_VA_ENCODER_WARNING_MASKS;
            case 28:
                return SCHNEIDER_ENCODER_WARNING_MASKS;
            case 23:
                return MITSUBISHI_HG_ENCODER_WARNING_MASKS;
            case 19:
                return YASKAWA_SIGMA_ENCODER_WARNING_MASKS;
            case 15:
                return HDSYS_ENCODER_WARNING_MASKS;
            case 18:
                return KAWASAKI_ENCODER_WARNING_MASKS;
            case 22:
                return SANKYO_ENCODER_WARNING_MASKS;
            case 13:
                return BISS_ENCODER_WARNING_MASKS;
            case 11:
                return ENDAT_ENCODER_WARNING_MASKS;
            case 14:  //Nikon A
                return isNiconEncoderOfNiconOrSanyoDenkiSubtype(modeOption) ? NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS : NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS;
            case 20:
                return HIPERFACE_ENCODER_WARNING_MASKS;
            case 26: //Tamagawa TS5643
                return TAMAGAWA_TS5643_ENCODER_WARNING_MASKS;
            case 27: //Copley serial
                return COPLEY_SERIAL_DSL_WARNING_MASKS;
        }
        return new int[0];
    }

    public static final String[] GURLEY_VA_ENCODER_WARNING_STRINGS =
            new String[]{"Missing trigger signal", "Virtual absolute signal", "Invalid absolute data",
                    "Not finished initialization"};
    public static final int[] GURLEY_VA_ENCODER_WARNING_MASKS = new int[]{0x08, 0x10, 0x20, 0x40};

    public static final String[] HIPERFACE_ENCODER_WARNING_STRINGS = new String[0];
    public static final int[] HIPERFACE_ENCODER_WARNING_MASKS = new int[]{};

    public static final String[] MITSUBISHI_HG_ENCODER_WARNING_STRINGS =
            new String[]{"Thermal alarm warning", "Absolute position lost warning"};
    public static final int[] MITSUBISHI_HG_ENCODER_WARNING_MASKS = new int[]{0x10, 0x40};

    public static final String[] YASKAWA_SIGMA_ENCODER_WARNING_STRINGS =
            new String[]{"Battery warning"};
    public static final int[] YASKAWA_SIGMA_ENCODER_WARNING_MASKS = new int[]{0x04};

    public static final String[] KAWASAKI_ENCODER_WARNING_STRINGS = new String[0];
    public static final int[] KAWASAKI_ENCODER_WARNING_MASKS = new int[0];

    public static final String[] SCHNEIDER_ENCODER_WARNING_STRINGS = new String[]{"Encoder is reporting a warning"};
    public static final int[] SCHNEIDER_ENCODER_WARNING_MASKS = new int[]{0x04};

    public static final String[] SANKYO_ENCODER_WARNING_STRINGS = new String[0];
    public static final int[] SANKYO_ENCODER_WARNING_MASKS = new int[0];

    public static final String[] BISS_ENCODER_WARNING_STRINGS =
            new String[0];
    public static final int[] BISS_ENCODER_WARNING_MASKS = new int[]{};

    public static final String[] ENDAT_ENCODER_WARNING_STRINGS =
            new String[0];
    public static final int[] ENDAT_ENCODER_WARNING_MASKS = new int[]{};

    public static final String[] NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS =
            new String[]{"Counter overflow", "Battery warning", "Error bit 1"};
    public static final int[] NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS = new int[]{0x8, 0x80, 0x200};

    public static final String[] TAMAGAWA_TS5643_ENCODER_WARNING_STRINGS = new String[]{"Encoder preload status bit"};
    public static final int[] TAMAGAWA_TS5643_ENCODER_WARNING_MASKS = new int[]{0x10};

    public static final String[] COPLEY_SERIAL_DSL_WARNING_STRINGS = new String[]{};
    public static final int[] COPLEY_SERIAL_DSL_WARNING_MASKS = new int[0];

    public static final String[] NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS =
            new String[]{"Battery warning"};
    public static final int[] NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS = new int[]{0x01};

    public static final String[] HDSYS_ENCODER_WARNING_STRINGS =
            new String[0];
    public static final int[] HDSYS_ENCODER_WARNING_MASKS = new int[]{};

    public static boolean doesSmartEncoderHaveResetErrors(short encoder, int modeOption) {
        switch (encoder) {
            case 11:
            case 19:
            case 22:
            case 23:
            case 28:
                return true;
            case 14:
                // Bits 24 to 27 of modeOption hold a subtype, and subtype 3 has no reset errors.
                // For example 0x03000000 gives false and 0x01000000 gives true. Masking before the
                // shift keeps the sign bit out of the result.
                return ((modeOption & 0x0F000000) >> 24 == 3) ? false : true;
        }


        return false;
    }

    /**
     * The value packs two counts in one int: the low 16 bits are motor turns, read unsigned (0 to
     * 65535), and the high 16 bits are position turns, taken as an absolute value. For example
     * "196613" (0x00030005) gives 5 motor turns over 3 position turns, about 1.667, and "-65531"
     * (0xFFFF0005) gives 5 over 1, so 5.0.
     */
    public static double getMotorTurnsOverPositionTurnsGearRatio(String sGearRatio) {
        double retVal = 1.0d;
        try {
            int gearRatio = Integer.parseInt(sGearRatio);
            int motorTurns = gearRatio & 0xFFFF;
            int positionTurns = Math.abs(gearRatio >> 16);

            // A zero position count would divide by zero, so the ratio falls back to 1.
            if (positionTurns == 0) {
                retVal = 1;
            } else {
                retVal = ((double) motorTurns / (double) positionTurns);
            }

            // A zero motor count would give a ratio of 0, so this also falls back to 1. The result
            // is always positive.
            if (retVal == 0) {
                retVal = 1;
            }
        } catch (NumberFormatException e) {
            retVal = 1;
        }
        return retVal;
    }

    public static boolean doesAmpRequireHallLineStateChange(Short m_hardwareType, float fwVersion, String m_halls_modeopt) {

        // The single | evaluates all four comparisons. Each one unboxes the Short, so a null
        // hardware type throws a NullPointerException.
        boolean isParaAmpType = m_hardwareType == (short) 0x0240 |
                m_hardwareType == (short) 0x0242 |
                m_hardwareType == (short) 0x0243 |
                m_hardwareType == (short) 0x0241;

        // The literal is cast to float so a version passed as 5.6f compares equal and passes.
        boolean isFwVersionFoUpdatingUponStatusChnaceNeeded = fwVersion >= (float) 5.6;

        if (isParaAmpType && isFwVersionFoUpdatingUponStatusChnaceNeeded) {
            // The halls mode option is parsed only when the first two checks pass, and it throws a
            // NumberFormatException if it is not a short. It returns true when bits 4 to 6 are all
            // set (0x70) or all clear. Mixed values such as 0x10 return false.
            if ((Short.parseShort(m_halls_modeopt) & 0x70) == 0x70 || (Short.parseShort(m_halls_modeopt) & 0x70) == 0x00) {
                return true;
            }
        }
        return false;
    }

    public static boolean doesAmpSupportSmartEncoders(Short hwType) {

        // Switching on the Short unboxes it, so a null hardware type throws a
        // NullPointerException. Only the listed types return true.
        switch (hwType) {
            case (short) 0x0380:
            case (short) 0x0381:
            case (short) 0x0390:
            case (short) 0x0391:
            case (short) 0x0392:
            case (short) 0x1000:
            case (short) 0x1001:
            case (short) 0x1008:
            case (short) 0x1009:
            case (short) 0x1010:
            case (short) 0x1018:
            case (short) 0x1020:
            case (short) 0x1028:
            case (short) 0x1030:
            case (short) 0x1031:
            case (short) 0x1040:
            case (short) 0x1050:
            case (short) 0x1060:
            case (short) 0x1070:
            case (short) 0x1080:
            case (short) 0x1090:
            case (short) 0x10A0:
            case (short) 0x10B0:
            case (short) 0x10B8:
            case (short) 0x10B9:
            case (short) 0x10BA:
            case (short) 0x10C0:
            case (short) 0x10C8:
            case (short) 0x10D0:
            case (short) 0x10D8:
            case (short) 0x10E0:
            case (short) 0x10E8:
            case (short) 0x10F0:
            case (short) 0x1100:
            case (short) 0x1110:
            case (short) 0x1118:
            case (short) 0x1120:
            case (short) 0x1128:
            case (short) 0x1130:
            case (short) 0x1170:
            case (short) 0x1180:
            case (short) 0x11A0:
            case (short) 0x11B0:
            case (short) 0x11B1:
            case (short) 0x11B2:
            case (short) 0x11B8:
            case (short) 0x11B9:
            case (short) 0x11C0:
            case (short) 0x11C1:
            case (short) 0x11C2:
            case (short) 0x11C8:
            case (short) 0x1220:
            case (short) 0x1230:
            case (short) 0x1240:
            case (short) 0x1248:
            case (short) 0x1250:
            case (short) 0x1258:
            case (short) 0x1260:
            case (short) 0x1270:
            case (short) 0x1280:
            case (short) 0x12C0:
                return true;
        }
        return false;
    }

    /**
     * Each encoder type maps to one bit. Types 18 and 13 share bit 28, and types 23, 26 and 28
     * share bit 0, so one bit cannot identify a type. Unlisted types give 0.
     */
    public static int getPrimarySecondryBitMask(short encType) {
        switch (encType) {
            case 21:
                return (1 << 4);
            case 12:
                return (1 << 25);
            case 18:
                return (1 << 28);
            case 23:
            case 26:
            case 28:
                return (1 << 0);
            case 22:
                return (1 << 1);
            case 19:
                return (1 << 9);
            case 14:
                return (1 << 29);
            case 11:
                return (1 << 17);
            case 27:
                return (1 << 16);
            case 13:
                return (1 << 28);
        }
        return 0;
    }

    /**
     * Only the listed types are excluded, and any other type code, including an unknown one,
     * returns true.
     */
    public static boolean doesEncoderSupportLinear(int encType) {
        switch (encType) {
            case 17: //Virtual absolute
            case 23: //Mitsubishi
            case 19: //Yaskawa Sigma
            case 22: //Sankyo
            case 18:// Kawasaki
            case 15: //HD Systems
            case 20: //HIPERFACE
            case 14:
            case 26: //Tamagawa
            case 28: //Schneider
            case 27: //Copley Serial
            case 5:
                return false;
        }
        return true;
    }

    /**
     * The axis number goes into bits 12 and 13: axis 1 gives 0x1000, 2 gives 0x2000 and 3 gives
     * 0x3000. Any other axis gives 0, with no axis bits set.
     */
    public static short getAxisNumberMask(int axisNumber) {
        switch (axisNumber) {
            case 1:
                return (short) (0x01 << 12);

            case 2:
                return (short) (0x02 << 12);

            case 3:
                return (short) (0x03 << 12);
        }
        return 0;
    }

    /*
     * check if the desired parameter is an input pin parameter id
     * */
    public static boolean isInputPin(short paramId) {
        // Input pin ids lie in three separate blocks, 8 + 8 + 10 = 26 pins in all. This must agree
        // with getInputPinParamIdFromInputNumber.
        if (paramId >= 120 && paramId <= 127) return true;
        if (paramId >= 208 && paramId <= 215) return true;
        if (paramId >= 352 && paramId <= 361) return true;
        return false;
    }

    /**
     * Inputs 0 to 7 map to 120 to 127, inputs 8 to 15 map to 208 to 215, and inputs 16 to 25 map
     * to 352 to 361. For example input 10 gives 210 and input 20 gives 356. Inputs above 25 give
     * -1.
     */
    public static short getInputPinParamIdFromInputNumber(short inputNum) {
        if (inputNum >= 0 && inputNum <= 7)
            return (short) (120 + inputNum);
        else if (inputNum <= 15)
            return (short) (208 + inputNum - 8);
        else if (inputNum <= 25)
            return (short) (352 + inputNum - 16);

        return -1;
    }

    public static boolean isOutputPin(short paramId) {
        // Output pin ids lie in two blocks, 112 to 119 and 416 to 419, so 12 outputs in all.
        return (paramId >= 112 && paramId <= 119) || (paramId >= 416 && paramId <= 419);
    }

    public static short getNextOutputPinParamId(short paramId) {
        if (isOutputPin(paramId) && paramId != 419 /* no more pins */) {
            // Going from the last id in the first block skips the gap to the second block. Id 419
            // is the last output, so it and any non-output id give -1.
            if (paramId == 119) return 416;
            return (short) (paramId + 1);
        }
        return -1;
    }

    public static boolean isVariableReluctanceMotor(int encOptions) {
        // Bits 16 to 18 hold a three-bit field, and only the values 1 and 2 count. For example
        // 0x00010000 and 0x00020000 give true, while 0x00030000 gives false.
        if ((encOptions & 0x00070000) == (0x01 << 16)) {
            return true;
        } else if ((encOptions & 0x00070000) == (0x02 << 16)) {
            return true;
        }
        return false;
    }

    /**
     * the function receives axis number and returns the Tajectory update axis
     */
    public static short GetTrajUpdateAxis(int axisNumber) {
        // This is one bit per axis: 1 gives 0x01, 2 gives 0x02 and 3 gives 0x04. Any other number
        // is returned unchanged, cast to short.
        short trajectoryUpateAxisMask = (short) axisNumber;
        if (axisNumber == 3) {
            trajectoryUpateAxisMask = 0x04;
        }
        return trajectoryUpateAxisMask;
    }

    /**
     * The array index is the type code (0 to 15). The "Unknown" entries at 5 and 7 hold those
     * positions, so removing them would shift every later label.
     */
    public static String[] EndatKnownEncTypesStrings = {"Incremental linear no marks",
            "Incremental linear with marks",
            "Incremental linear no marks, battery backed",
            "Incremental linear with marks, battery backed",
            "Absolute linear",
            "Unknown",
            "Absolute linear with cycle coding",
            "Unknown",
            "Incremental rotary without marks",
            "Incremental rotary with marks",
            "Incremental rotary without marks, battery backed",
            "Incremental rotary with marks, battery backed",
            "Single turn rotary",
            "Multi-turn rotary with battery backup",
            "Multi-turn rotary with gears",
            "External interface box"
    };

    //Correction table masks
    public static final int CORREC_TABLE_ENCODER_CORRECT = 0x01;
    public static final int CORREC_TABLE_RESOLVER_COMPENSATE = 0x02;
    public static final int CORREC_TABLE_COGGING_COMPENSATE = 0x04;
    /**
     * This mask is the union of the three correction flags above (0x01 | 0x02 | 0x04).
     */
    public static final int CORREC_TABLE_CONG_MASK = 0x07;

    //Master/slave options
    public final static int MODE_OPTIONS_MASTER_AXIS_MASK = 0x00000003; // mask for two bit field
    public final static int MODE_OPTIONS_USE_MASTER_AXIS = 0x00000010;
    public final static int MODE_OPTIONS_DISABLE_SLAVE_WHEN_MASTER_DISABLED = 0x00000100;
    public final static int MODE_OPTIONS_DISABLE_MASTER_ON_SLAVE_ERROR = 0x00001000;

    public final static int MODE_OPTIONS_BIT16 = 0x00010000;
    public final static int MODE_OPTIONS_BIT17 = 0x00020000;

    //IDC Config mask
    public final static int IDC_CONFIG_MASTER = 0x0001;
    public final static int IDC_CONFIG_DISABLE_SERIAL_FORWARDING = 0x0002;
    /**
     * Mask first, then shift right by IDC_CONFIG_PARTNER_ADDRESS_SHIFT to get an address of 0 to
     * 7. For example 0x0300 gives 3.
     */
    public final static int IDC_CONFIG_PARTNER_ADDRESS_FOR_CROSS_COUPLING_MASK = 0x0700;
    /**
     * Mask first, then shift right by 16 to get a type of 0 to 15.
     */
    public final static int IDC_CONFIG_ADDITIONAL_DATA_TYPE_MASK = 0xf0000;
    public static final int IDC_CONFIG_PARTNER_ADDRESS_SHIFT = 8;
    public final static int IDC_CONFIG_ADDITIONAL_DATA_TYPE_SHIFT = 16;

    //IDC status Mask
    public final static int IDC_STATUS_SYNCHRONIZED = 0x0001;
    public final static int IDC_STATUS_ADDESS_ASSIGNED = 0x0002;
    public final static int IDC_STATUS_RUNNING_NORMALLY = 0x0004;
    public final static int IDC_STATUS_IDC_RESET = 0x0080;
    /**
     * Mask first, then shift right by IDC_STATUS_ASSIGNED_ADDRESS_SHIFT to get an address of 0 to
     * 7.
     */
    public final static int IDC_STATUS_ASSIGNED_ADDESS_MASK = 0x70000;
    public final static int IDC_STATUS_ASSIGNED_ADDRESS_SHIFT = 16;
    public final static int IDC_NODES_ERROR_CONDITON_MASK = 0x00FF;


    //Encoder filters params
    public static final int ENCODER_VELOCITY_FILTER_CUT_OFF_FRECUENCY_MASK = 0xFFF;
    public static final int ENCODER_VELOCITY_FILTER_DECIMATION_VALUE_MASK = 0xFF0000;
    public static final int ENCODER_VELOCITY_FILTER_DECIMATION_VALUE_SHIFT = 16;

    /**
     * This matches the 8-bit decimation field, so larger values cannot be stored in it.
     */
    public static final int MAX_ENCODER_VELOCITY_FILTER_DECIMATION_VALUE = 255;

    /**
     * Returns true if the amplifier type and FW version support the
     * encoder velocity filter decimation value, otherwise false
     */
    public static boolean isEncoderVelocityFilterDecimationValueAvailable(short hwType,
                                                                          float fwVersion) {
        // Each amplifier family has its own minimum firmware version. The literals are cast to
        // float so versions passed as float values compare equal at the threshold.
        if ((isAmpTypeARM(hwType) && fwVersion >= (float) 2.15)
                || (isAmpTypePlus(hwType) && fwVersion >= (float) 5.02)) {
            return true;
        }
        return false;
    }

    /**
     * These are single-bit flags, so several can be combined with | in one support word.
     */
    public static final int NETWORK_CAN_OPEN_SUPPORTED = 0x00000001;
    public static final int NETWORK_DEVICE_NET_SUPPORTED = 0x00000002;
    public static final int NETWORK_J1939_SUPPORTED = 0x00000004;
    public static final int NETWORK_ETHERCAT_SUPPORTED = 0x00010000;
    public static final int NETWORK_ETHERNET_SUPPORTED = 0x00020000;
    public static final int NETWORK_UDP_SUPPORTED = 0x00040000;
    public static final int NETWORK_WEB_INTERFACE_SUPPORTED = 0x00080000;
    public static final int NETWORK_MACRO_SUPPORTED = 0x10000000;

    /**
     * If the amplifier type and FW version is supporting the method returns true, otherwise false
     */
    public static boolean isSupportedNetworksAvailable(short hwType,
                                                       float fwVersion) {
        // This uses the same per-family firmware threshold pattern as the decimation check, but
        // with its own version numbers.
        if ((isAmpTypeARM(hwType) && fwVersion >= (float) 2.11)
                || (isAmpTypePlus(hwType) && fwVersion >= (float) 4.96)) {
            return true;
        }
        return false;
    }

    /**
     * maps an amplifier hardware type to its virtual
     * device file path
     */
    public static String getVirtualFilePath(short hwType) {
        // Several hardware types share one file. For example 0x1030, 0x1031 and 0x11A0 all give
        // AEM.ccv, and 0x1040 and 0x1230 both give APM.ccv. Unlisted types return an empty string,
        // not null.
        switch (hwType) {
            case (short) 0x0310:
                return "XSJ.ccv";
            case (short) 0x0330:
                return "XTL.ccv";
            case (short) 0x03A0:
                return "ADP.ccv";
            case (short) 0x03F0:
                return "ACK.ccv";
            case (short) 0x1000:
            case (short) 0x1001:
                return "XEL.ccv";
            case (short) 0x1008:
            case (short) 0x1009:
                return "XEL-R.ccv";
            case (short) 0x1010:
                return "XML.ccv";
            case (short) 0x1018:
                return "XML-R.ccv";
            case (short) 0x1020:
                return "XPL.ccv";
            case (short) 0x1028:
                return "XPL-R.ccv";
            case (short) 0x1030:
            case (short) 0x1031:
            case (short) 0x11A0:
                return "AEM.ccv";
            case (short) 0x1040:
                return "APM.ccv";
            case (short) 0x1050:
                return "AE2.ccv";
            case (short) 0x1060:
                return "AP2.ccv";
            case (short) 0x1070:
                return "SEM.ccv";
            case (short) 0x1080:
            case (short) 0x1220:
                return "SPM.ccv";
            case (short) 0x1090:
                return "SE2.ccv";
            case (short) 0x10A0:
                return "SP2.ccv";
            case (short) 0x10B0:
            case (short) 0x10B9:
            case (short) 0x10BA:
                return "XE2.ccv";
            case (short) 0x10B8:
                return "XE2-R.ccv";
            case (short) 0x10C0:
                return "BE2.ccv";
            case (short) 0x10C8:
                return "BE2-R.ccv";
            case (short) 0x10D0:
                return "XP2.ccv";
            case (short) 0x10D8:
                return "XP2-R.ccv";
            case (short) 0x10E0:
                return "BP2.ccv";
            case (short) 0x10E8:
                return "BP2-R.ccv";
            case (short) 0x10F0:
                return "TE2.ccv";
            case (short) 0x1100:
                return "TP2.ccv";
            case (short) 0x1110:
                return "BEL.ccv";
            case (short) 0x1118:
                return "BEL-R.ccv";
            case (short) 0x1120:
                return "BPL.ccv";
            case (short) 0x1128:
                return "BPL-R.ccv";
            case (short) 0x1130:
                return "TEL.ccv";
            case (short) 0x1150:
                return "SP4.ccv";
            case (short) 0x1170:
                return "XM2.ccv";
            case (short) 0x1178:
                return "XM2-R.ccv";
            case (short) 0x1180:
                return "BML.ccv";
            case (short) 0x1190:
                return "SE4.ccv";
            case (short) 0x11B0:
                return "XEC.ccv";
            case (short) 0x11B1:
                return "801-2131.ccv";
            case (short) 0x11B2:
                return "XEC_E.ccv";
            case (short) 0x11B8:
                return "XEC-R.ccv";
            case (short) 0x11B9:
                return "XEC_NSK.ccv";
            case (short) 0x11C0:
                return "XPC.ccv";
            case (short) 0x11C1:
                return "801-2128.ccv";
            case (short) 0x11C2:
                return "XPC_E.cvv";
            case (short) 0x11C8:
                return "XPC-R.ccv";
            case (short) 0x11D0:
                return "ME3.ccv";
            case (short) 0x11E0:
                return "MP3.ccv";
            case (short) 0x11F0:
                return "ME4.ccv";
            case (short) 0x1200:
                return "MP4.ccv";
            case (short) 0x1230:
                return "APM.ccv";
            case (short) 0x1240:
                return "GEM.ccv";
            case (short) 0x1248:
                return "GEM-R.ccv";
            case (short) 0x1250:
                return "GPM.ccv";
            case (short) 0x1258:
                return "GPM-R.ccv";
            case (short) 0x1260:
                return "AEV.ccv";
            case (short) 0x1270:
                return "APV.ccv";
            case (short) 0x1280:
                return "NEP.ccv";
            case (short) 0x12C0:
                return "NPP.ccv";
            case (short) 0x2070:
                return "NPS.ccv";
            case (short) 0x2080:
                return "NES.ccv";
            case (short) 0x2090:
                return "IEL.ccv";
            case (short) 0x20A0:
                return "IPL.ccv";
            case (short) 0x20B0:
                return "ACJ.ccv";
            case (short) 0x20C0:
                return "ACM.ccv";
            case (short) 0x20D0:
                return "XES.ccv";

        }
        return "";
    }

    /**
     * Any type not listed counts as a single-axis amplifier.
     */
    public static int getAxisCountFromHWtype(short hwType) {
        switch (hwType) {
            case (short) 0x0300:
            case (short) 0x1050: //AE2
            case (short) 0x1060: //AP2
            case (short) 0x1090: //SE2
            case (short) 0x10A0: //SP2
            case (short) 0x10B0: //XE2
            case (short) 0x10B8: //XE2-R
            case (short) 0x10B9: //XE2
            case (short) 0x10BA: //XE2
            case (short) 0x10C0: //BE2
            case (short) 0x10C8: //BE2-R
            case (short) 0x10D0: //XP2
            case (short) 0x10D8: //XP2-R
            case (short) 0x10E0: //BP2
            case (short) 0x10E8: //BP2-R
            case (short) 0x10F0: //TE2
            case (short) 0x1100: //TP2
            case (short) 0x1170: //XM2
            case (short) 0x1178: //XM2-R
                return 2;
            case (short) 0x03B1:
                return 3;
            case (short) 0x1150: //SP4
            case (short) 0x1190: //SE4
            case (short) 0x11F0: //ME4
            case (short) 0x1200: //MP4
                return 4;
            case (short) 0x11D0: //ME3
            case (short) 0x11E0: //MP3
                return 3;
        }
        return 1;
    }

}
