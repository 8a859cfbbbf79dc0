/*
 * Maps a numeric hardware type code to the I/O layout of that board: how many input and output
 * pins it has, which input is the default go input, and whether differential inputs are offered.
 * Each lookup is a stateless switch on the code, so the methods are independent and may be called
 * in any order. A code missing from a switch falls back to the DEFAULT_ constants, and the set of
 * codes listed differs from one method to the next.
 */
package com.peltetro.cvmbeans;

public class HardwareInfo {
    /**
     * Fallbacks for any code a lookup does not list; an unlisted code yields 12 inputs, 4 outputs
     * and go input 10.
     */
    private static final short DEFAULT_INPUT_COUNT = 12;
    private static final short DEFAULT_OUTPUT_COUNT = 4;
    private static final int DEFAULT_GO_INPUT = 10;

    private static final short ACM_INPUT_COUNT = 10;
    private static final short ACM_OUTPUT_COUNT = 2;

    private static final short ACK_INPUT_COUNT = 10;
    private static final short ACK_HW208_OUTPUT_COUNT = 2;
    private static final short ACK_HW20C_OUTPUT_COUNT = 3;

    private static final short ACJ_INPUT_COUNT = 9;
    private static final short ACJ_OUTPUT_COUNT = 4;

    private static final short ACP_OUTPUT_COUNT = 3;

    private static final int ACM_GO_INPUT = 4;
    private static final int ACP_ISO_GO_INPUT = 8;

    private static final short XSJ_INPUT_COUNT = 14;

    private static final short AMP_INPUT_COUNT = 8;
    private static final short AMP_OUTPUT_COUNT = 3;
    private static final int AMP_GO_INPUT = 4;

    private static final short AMP_1_INPUT_COUNT = 11;
    private static final short AMP_1_OUTPUT_COUNT = 4;

    private static final short THREE_AXIS_INPUT_COUNT = 15;
    private static final short THREE_AXIS_OUTPUT_COUNT = 6;

    private static final short TOLOMATIC_INPUT_COUNT = 13;
    private static final short TOLOMATIC_GO_INPUT = 9;

    /**
     * Codes that share a case share a count, e.g. 530 gives 10 inputs and 945 gives 15. Codes such
     * as 515 that only the output lookup lists get the default of 12 here.
     */
    public static short getInputPinCount(short hwType) {
        switch (hwType) {
            case 512:
            case 520:
            case 524:
            case 531:
                return ACM_INPUT_COUNT;
            case 521:
            case 527:
            case 528:
            case 529:
                return ACJ_INPUT_COUNT;
            case 530:
                return ACK_INPUT_COUNT;
            case 784:
            case 832:
                return XSJ_INPUT_COUNT;
            case 896:
            case 897:
            case 912:
                return AMP_INPUT_COUNT;
            case 913:
                return AMP_1_INPUT_COUNT;
            case 945:
                return THREE_AXIS_INPUT_COUNT;
            case 960:
                return TOLOMATIC_INPUT_COUNT;
        }
        return DEFAULT_INPUT_COUNT;
    }

    /**
     * Returns an input number, not a count. 530 shares the value 4 with 512, although it has its
     * own case in the input count lookup; 945 and 784 are not listed and get 10.
     */
    public static int getDefaultGoInput(short hwType) {
        switch (hwType) {
            case 512:
            case 520:
            case 524:
            case 530:
            case 531:
                return ACM_GO_INPUT;
            case 521:
            case 527:
            case 528:
            case 529:
                return ACP_ISO_GO_INPUT;
            case 896:
            case 897:
            case 912:
            case 913:
                return AMP_GO_INPUT;
            case 960:
                return TOLOMATIC_GO_INPUT;
        }
        return DEFAULT_GO_INPUT;
    }

    /**
     * Example: 524 and 530 both give 3 outputs while 520 gives 2; 960 is not listed here and gets
     * the default 4.
     */
    public static short getOutputPinCount(short hwType) {
        switch (hwType) {
            case 512:
            case 527:
            case 531:
                return ACM_OUTPUT_COUNT;
            case 515:
            case 522:
            case 523:
            case 928:
                return ACP_OUTPUT_COUNT;
            case 520:
                return ACK_HW208_OUTPUT_COUNT;
            case 521:
            case 528:
            case 529:
                return ACJ_OUTPUT_COUNT;
            case 524:
            case 530:
                return ACK_HW20C_OUTPUT_COUNT;
            case 896:
            case 897:
            case 912:
                return AMP_OUTPUT_COUNT;
            case 913:
                return AMP_1_OUTPUT_COUNT;
            case 945:
                return THREE_AXIS_OUTPUT_COUNT;
        }
        return DEFAULT_OUTPUT_COUNT;
    }

    /**
     * Only code 784 reports differential inputs; every other value, including codes the other
     * lookups know, gives false.
     */
    public static boolean isDifferentialInputsAvailable(short hwType) {
        switch (hwType) {
            case 784:
                return true;
        }
        return false;
    }
}
