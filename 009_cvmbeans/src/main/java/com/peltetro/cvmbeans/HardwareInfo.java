package com.peltetro.cvmbeans;

public class HardwareInfo
{
    /**
     * Static: one hardware type for the whole process, 0 until setHardwareType is called, and
     * stored without checks.
     */
    private static short m_hardwareType;
    private static final short DEFAULT_NUMBER_0F_AXIS = 1;
    private static final short THREE_AXIS_NUMBER_OF_AXIS = 3;
    private static final short DEFAULT_INPUT_COUNT = 12;
    private static final short DEFAULT_OUTPUT_COUNT = 4;


    /* Default number of input pins to use for the GO bit */
    private static final int DEFAULT_GO_INPUT 		= 10;

    /* Hardware commonalities for ACM and ACK */
    private static final short ACM_INPUT_COUNT = 10;
    private static final short ACM_OUTPUT_COUNT = 2;
    private static final short ACK_INPUT_COUNT = 10;
    private static final short ACK_HW208_OUTPUT_COUNT = 2;
    private static final short ACK_HW20C_OUTPUT_COUNT = 3;
    /*CJ specific hardware */
    private static final short ACJ_INPUT_COUNT = 9;
    private static final short ACJ_OUTPUT_COUNT = 4;
    /*CP specific hardware*/
    private static final short ACP_OUTPUT_COUNT = 3;

    /* Number of input pins to use for the GO bit */
    private static final int ACM_GO_INPUT 		= 4;
    private static final int ACP_ISO_GO_INPUT	= 8;
    private static final int THREE_AXIS_GO_INPUT = 11;        
    
    /* Hardware commonalities for XSJ */
    private static final short XSJ_INPUT_COUNT = 14;

    /* Hardware commonalities for ACx */
    private static final short AMP_INPUT_COUNT = 8;
    private static final short AMP_OUTPUT_COUNT = 3;

    /* Number of input pins to use for the GO bit */
    private static final int AMP_GO_INPUT 		= 4;

    /* Hardware commonalities for AC1E and AC1H */
    private static final short AMP_1_INPUT_COUNT = 11;
    private static final short AMP_1_OUTPUT_COUNT = 4;

    /* Hardware commonalities for three-axis */
    private static final short THREE_AXIS_INPUT_COUNT = 15;
    private static final short THREE_AXIS_OUTPUT_COUNT = 6;

    /* Hardware commonalities for 6K drive */
    private static final short TOLOMATIC_INPUT_COUNT = 13;
    private static final short TOLOMATIC_GO_INPUT = 9;

    /* Hardware commonalities for AMx using Plus addition */
    private static final short PLUS_INPUT_COUNT = 14;

    /**
     *  sets the type of hardware
     *  @param hwType is the hardware revision
     */
    public static void setHardwareType(short hwType)
    {
        m_hardwareType = hwType;       
    }

    /**
     * returns the hardware type previously set by the host
     * this value should be fetched after a new hardware type
     * has been updated by the host
     * @return device type
     */
    public static short getHardwareType()
    {
        return m_hardwareType;
    }
    
    /**
     * Indicates the number of axis for drive hardware; default is one axis
     * @return number of axis
     */
    public static short getNumberOfAxis(short hwType)
    {
        // Only 945 has three axes; every other code, including unknown ones, gets one.
        switch(hwType)
        {
            case 945:
                return THREE_AXIS_NUMBER_OF_AXIS;
            default:
                return DEFAULT_NUMBER_0F_AXIS;
        }
    }

    /**
     * Indicates the number of input pins needed to create the input data
     * @return number of input pins
     */
    public static short getInputPinCount(short hwType)
    {
        // Codes are matched as whole values, unlike the upper-byte test in
        // CvmBean.getMinFirmwareVersion. The pin tables are independent: 784 gets 14 inputs here
        // but the default GO input 10 and 4 outputs.
        switch(hwType)
        {
            case 512:
            case 520:
            case 524:
            case 531:
                return ACM_INPUT_COUNT;
            case 521:
            case 527:
            case 528:
            case 529:
            case 864:
                return ACJ_INPUT_COUNT;
            case 530:
            case 880:
                return ACK_INPUT_COUNT;    
            case 784:
            case 832:
                return PLUS_INPUT_COUNT;    
            case 896:
            case 897:
            case 912:
                return AMP_INPUT_COUNT;
            case 913:
            case 4144:
                return AMP_1_INPUT_COUNT;
            case 945:
                return THREE_AXIS_INPUT_COUNT;
            case 960:
                return TOLOMATIC_INPUT_COUNT;
            case 4096:
            case 4104:
            case 4112:
            case 4120:
                return XSJ_INPUT_COUNT;

            // Any code not listed, such as 0, gets 12 inputs.
            default:
                return DEFAULT_INPUT_COUNT;
        }
    }

    /**
     * Indicates the default input pin to use for the GO bit
     * @return value of default GO pin
     */
    public static int getDefaultGoInput(short hwType)
    {
        
        // For every code here the GO pin is below that code's input count; 945 uses pin 11 of 15
        // and 960 pin 9 of 13.
        switch(hwType)
        {
            case 512:
            case 520:
            case 524:
            case 530:
            case 531:
            case 880:
                return ACM_GO_INPUT;
            case 521:
            case 527:
            case 528:
            case 529:
            case 864:
                return ACP_ISO_GO_INPUT;
            case 896:
            case 897:
            case 912:
            case 913:
                return AMP_GO_INPUT;
            case 945:
                return THREE_AXIS_GO_INPUT;
            case 960:
                return TOLOMATIC_GO_INPUT;
            // Also used for 784, 832, 4096, 4104, 4112, 4120 and 4144, which have their own input
            // counts.
            default:
                return DEFAULT_GO_INPUT;
        }
    }

    /**
     * Indicates the number of output pins needed to create the output data
     * @return number of output pins
     */
    public static short getOutputPinCount(short hwType)
    {
        // Grouped differently from inputs: 4096 to 4120 and 4144 take the three-axis count of 6
        // although their input counts are 14 and 11, and 520 gets 2 outputs while 524 gets 3.
        switch(hwType)
        {
            case 512:
            case 527:
            case 531:
                return ACM_OUTPUT_COUNT;
            case 515:
            case 522:
            case 523:
            case 928:
            case 929:
            case 976:
                return ACK_HW20C_OUTPUT_COUNT;
            case 520:
                return ACK_HW208_OUTPUT_COUNT;
            case 521:
            case 528:
            case 529:
            case 864:
                return ACJ_OUTPUT_COUNT;
            case 524:
            case 530:
                return ACP_OUTPUT_COUNT;
            case 880:
            case 896:
            case 897:
            case 912:
                return AMP_OUTPUT_COUNT;
            case 913:
                return AMP_1_OUTPUT_COUNT;
            case 945:
            case 4096:
            case 4104:
            case 4112:
            case 4120:
            case 4144:
                return THREE_AXIS_OUTPUT_COUNT;
            default:
                return DEFAULT_OUTPUT_COUNT;
        }
    }

    /**
     * Indicates the if the differential digital input pins feature is available. 
     * @return true if differential input pins are available; false otherwise
     */
    public static boolean isDifferentialInputsAvailable(short hwType)
    {
        // Only code 784 reports differential inputs.
        switch(hwType)
        {
            case 784:
                return true;
            default:
                return false;
        }
    }

}
