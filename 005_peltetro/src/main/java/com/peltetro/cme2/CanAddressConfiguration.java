/*
 * Holds one node's two packed configuration words and turns them into settings and back: a 16-bit
 * CAN ID config word and a 32-bit input mapping word. The ID word packs the programmed address in
 * bits 0-6, the number of address inputs in bits 8-10, the selector switch flag in bit 11 and the
 * bit rate index in bits 12-15. The mapping word holds seven 4-bit fields that give each address
 * bit its 0-based input pin, plus an enable flag in bit 31. Both words arrive and leave as decimal
 * strings through the param value accessors. The getters decode the fields, the setters rewrite
 * only their own bits, and the input helpers combine both words with a live input line state.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

/**
 * This class encapsulates "CAN Configuration" settings.
 */
public class CanAddressConfiguration {
    public static final short MAX_CAN_ADDR = 127;
    public static final short MAX_DEVNET_ADDR = 63;
    /**
     * Static, so the network limits set by the latest setupNetworkSpecificData call are shared by
     * every instance.
     */
    private static short maxAddress;
    private static short maxProgrammedValue;
    private short canIdConfigParamValue;
    private int inputMappingParamValue;
    /**
     * Display offset of the first address input: 4 when the selector switch is used, else 0.
     */
    private int startingInput;
    private int networkType;
    private final int MAX_CAN_BIT_RATE_INDEX = 6;
    private final int MAX_DEVNET_BIT_RATE_INDEX = 4;
    private int maxBitRateIndex;
    private int[] bitRateValues;
    private String[] bitRateStrings;
    private String[] inputStringArray = null;
    /**
     * One label per address bit; its length (7) also sizes the arrays from
     * getInputPinIndexNumberArray.
     */
    public String[] standardBitNumStringsArray = {"BIT 0",
                                           "BIT 1",
                                           "BIT 2",
                                           "BIT 3",
                                           "BIT 4",
                                           "BIT 5",
                                           "BIT 6"};
    private int[] inputShiftValues = {0, 4, 8, 12, 16, 20, 24};
    /**
     * Mask for each bit's 4-bit pin field in the mapping word; it pairs index by index with
     * inputShiftValues.
     */
    private int[] CANAddressMask = {0xf, 0xf0, 0xf00, 0xf000, 0xf0000, 0xf00000, 0xf000000};
    /**
     * One mask per input pin 0-15, which matches the range a 4-bit pin field can hold.
     */
    private int[] inputLineStateMask = {0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000};
    private final short[] canAddressBitMaskArray = {0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40};
    private short ampType;

    public CanAddressConfiguration(int type, String canIdConfigValue, String inputMappingValue, short ampType) {
        this.ampType = ampType;

        // The ID word must be parsed before startingInput is derived, because the selector switch
        // flag lives in it.
        setCanNodeIdParamValue(canIdConfigValue);
        setInputMapParamValue(inputMappingValue);
        startingInput = isSelectorSwitchUsed() ? 4 : 0;

        // For CAN this reads the hardware type of MainApplication.progMgr.ampInUse, so that must
        // already be set.
        setupNetworkSpecificData(type);
    }

    private CanAddressConfiguration() {
    }

    public void setupNetworkSpecificData(int type) {
        networkType = type;
        // Only 0 (CAN) and 1 (DeviceNet) are handled; any other type leaves the limits and bit
        // rate tables unchanged.
        switch (networkType) {
            case 0:
                setMaxCanAddr();
                bitRateValues = AmplifierConstants.canBitRateValues;
                bitRateStrings = AmplifierConstants.canBitRateStrings;
                maxBitRateIndex = MAX_CAN_BIT_RATE_INDEX;
                break;
            case 1:
                maxAddress = MAX_DEVNET_ADDR;
                maxProgrammedValue = maxAddress;
                bitRateValues = AmplifierConstants.devnetBitRateValues;
                bitRateStrings = AmplifierConstants.devnetBitRateStrings;
                maxBitRateIndex = MAX_DEVNET_BIT_RATE_INDEX;
                break;
            default:
                break;
        }
    }

    /**
     * The three-axis check runs first and the 4432 check second, so for hardware type 4432 the
     * second result wins. That gives 124, and a three-axis amp that isn't 4432 gets 125.
     */
    private void setMaxCanAddr() {
        maxAddress = MAX_CAN_ADDR;
        maxProgrammedValue = maxAddress;

        if (AmplifierConstants.isAmpThreeAxis(MainApplication.progMgr.ampInUse.getHardwareType())) {
            maxProgrammedValue = (short) (maxAddress - 2);
        }
        if (MainApplication.progMgr.ampInUse.getHardwareType() == 4432) {
            maxProgrammedValue = (short) (maxAddress - 3);
        }
    }

    public String getBitRate() {
        // For example, an ID word of 0x2005 gives index 2. Indexes above the network's maximum are
        // clamped to it.
        int bitRate = (canIdConfigParamValue & 0xf000) >> 12;
        if (bitRate > maxBitRateIndex) {
            bitRate = maxBitRateIndex;
        }
        return AmplifierConstants.canBitRateStrings[bitRate];
    }

    public void setBitRateIndex(String bitRate) {
        int bitIndex = 0;
        // Matching ignores case. If no string matches the index stays 0, and with duplicate
        // strings the last match wins.
        for (int i = 0; i < AmplifierConstants.canBitRateStrings.length; i++) {
            if (bitRate.compareToIgnoreCase(AmplifierConstants.canBitRateStrings[i]) == 0) {
                bitIndex = i;
            }
        }
        // Clears bits 12-15 and writes the index there, leaving the address, input count and
        // switch flag as they were.
        canIdConfigParamValue = (short) ((canIdConfigParamValue & ~0xf000) | ((bitIndex) << 12));
    }

    public short getProgrammedValue() {
        return (short) (canIdConfigParamValue & 0x7f);
    }

    public void setProgrammedValue(short programmedValue) {
        // The mask 0xff80 clears bits 0-6 and keeps bits 7-15 before the new address is ORed in.
        canIdConfigParamValue = (short) ((canIdConfigParamValue & 0xff80) | programmedValue);
    }

    public short getNumberOfInputsUsed() {
        return (short) ((canIdConfigParamValue & 0x700) >> 8);
    }

    /**
     * The mapping enable bit follows the count, so a count of 0 also turns mapping off; a count of
     * 3 writes 0x300 into bits 8-10.
     */
    public void setNumberOfInputsUsed(int numberOfInputs) {
        if (numberOfInputs > 0) {
            setInputMappingEnabled(true);
        } else {
            setInputMappingEnabled(false);
        }
        canIdConfigParamValue = (short) ((canIdConfigParamValue & 0xf8ff) | (numberOfInputs << 8));
    }

    public boolean isSelectorSwitchUsed() {
        if ((canIdConfigParamValue & 0x800) == 0x800) {
            return true;
        }
        return false;
    }

    public boolean isInputUsed() {
        if (getNumberOfInputsUsed() > 0) {
            return true;
        }
        return false;
    }

    public boolean isProgValueUsed() {
        if (getProgrammedValue() > 0) {
            return true;
        }
        return false;
    }

    public void setSelectorSwitchUsed(boolean switchUsed) {
        short switchUsedBitValue;
        if (switchUsed) {
            switchUsedBitValue = 1;
            // The selector switch takes the first four display positions, so address inputs start
            // at 4.
            startingInput = 4;
        } else {
            switchUsedBitValue = 0;
            startingInput = 0;
        }
        canIdConfigParamValue = (short) ((canIdConfigParamValue & 0xf7ff) | (switchUsedBitValue << 11));
    }

    public boolean isInputMappingEnabled() {
        // For amplifier types above 2, the input mapping bit is always treated as on.
        if (ampType > 2) {
            return true;
        }
        if ((inputMappingParamValue & 0x80000000) == 0x80000000) {
            return true;
        }
        return false;
    }

    public void setInputMappingEnabled(boolean enabled) {
        if (enabled) {
            // Bit 31 is the int's sign bit, so enabling makes inputMappingParamValue negative and
            // its decimal string starts with '-'.
            inputMappingParamValue = (inputMappingParamValue & 0x7fffffff) | 0x80000000;
        } else {
            inputMappingParamValue = inputMappingParamValue & 0x7fffffff;
        }
    }

    public String[] getInputStringArray(String[] availableInputsArray) {
        // Only the positions from startingInput to startingInput plus the input count are filled;
        // the others stay null. For example, with the switch on and two inputs, positions 4 and 5
        // get the names of the mapped pins.
        String[] inputMappingArray = new String[availableInputsArray.length];

        for (int i = startingInput; i < startingInput + getNumberOfInputsUsed(); i++) {
            int inputPinNumber = getInputNumber(i - startingInput);
            inputMappingArray[i] = availableInputsArray[inputPinNumber];
        }
        return inputMappingArray;
    }

    public void setInputMap(int bitNumber, int inputNumber) {
        // For example, bitNumber 1 with inputNumber 3 stores 2 in bits 4-7, which is 0x20, without
        // changing the other fields.
        inputNumber--;  // we display 1 to x and internally want 0 to x-1.
        inputMappingParamValue = (inputMappingParamValue & (~CANAddressMask[bitNumber])) | (inputNumber << inputShiftValues[bitNumber]);
    }

    public String getInputLineState(int bitNumber, short inputLineState) {
        // bitNumber arrives as a display position, so the selector offset is removed first;
        // positions outside the used inputs show "X".
        bitNumber -= startingInput;
        if (bitNumber < 0 || bitNumber >= getNumberOfInputsUsed()) {
            return "X";
        }
        int inputNumber = getInputNumber(bitNumber);
        // "1" is returned only when the mapped pin's bit is set in inputLineState.
        if ((inputLineState & inputLineStateMask[inputNumber]) == inputLineStateMask[inputNumber]) {
            return "1";
        }
        return "0";
    }

    private int getInputNumber(int bitNumber) {
        // Gives the 0-based pin, from 0 to 15, for an address bit.
        return ((inputMappingParamValue & CANAddressMask[bitNumber]) >> inputShiftValues[bitNumber]);
    }

    public int[] getInputPinIndexNumberArray(int numberOfAvailInputs) {
        // Unfilled entries stay 0, and entries start at offset 4 when the selector switch is used.
        int[] inputMappingArray = new int[standardBitNumStringsArray.length];
        int switchOffset = 0;

        if (isSelectorSwitchUsed()) {
            switchOffset = 4;
        }

        if (isInputMappingEnabled()) {
            for (int i = 0; i < getNumberOfInputsUsed(); i++) {
                int inputPinNumber = getInputNumber(i);
                inputMappingArray[i + switchOffset] = inputPinNumber;
            }
        } else {
            for (int i = 0; i < getNumberOfInputsUsed(); i++) {
                // With mapping off, pins are taken from the highest down: 8 available inputs and 3
                // used give 7, 6, 5.
                inputMappingArray[i + switchOffset] = numberOfAvailInputs - (i + 1);
            }
        }
        return inputMappingArray;
    }

    /**
     * Builds the address the inputs currently select. For example, with two inputs mapped to pins
     * 1 and 2 and inputLineState 0x4, bit 1 is set and the value is 0x2, which becomes 0x20 when
     * the selector switch shifts it left by 4.
     */
    public int getCanInputsValue(short inputLineState) {
        short canInputsValue = 0;
        int inputNumber = 0;

        for (int i = 0; i < getNumberOfInputsUsed(); i++) {
            inputNumber = getInputNumber(i);
            if ((inputLineState & inputLineStateMask[inputNumber]) == inputLineStateMask[inputNumber]) {
                canInputsValue = (short) (canInputsValue | canAddressBitMaskArray[i]);
            }
        }
        if (isSelectorSwitchUsed()) {
            return canInputsValue << 4;
        }
        return canInputsValue;
    }

    public String getInputMapParamValue() {
        return Integer.toString(inputMappingParamValue);
    }

    public void setInputMapParamValue(String paramValue) {
        if (paramValue == null) return;
        inputMappingParamValue = Integer.parseInt(paramValue);
    }

    public String getCanNodeIdParamValue() {
        return Short.toString(canIdConfigParamValue);
    }

    public void setCanNodeIdParamValue(String paramValue) {
        canIdConfigParamValue = Short.parseShort(paramValue);
    }

    /**
     * Every used address bit must map to a pin below numberOfAvailInputs. With mapping off the
     * pins aren't checked, so true is returned.
     */
    public boolean isCANInputMappingCompatible(int numberOfAvailInputs) {
        boolean result = true;

        if (!isInputMappingEnabled()) {
            return true;
        }
        for (int i = 0; i < getNumberOfInputsUsed(); i++) {
            int inputPinNumber = getInputNumber(i);
            if (numberOfAvailInputs - 1 < inputPinNumber) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Unknown values fall back to the first CAN bit rate string.
     */
    public static String convertCanBitRateValueToString(int value) {
        for (int i = 0; i < AmplifierConstants.canBitRateValues.length; i++) {
            if (AmplifierConstants.canBitRateValues[i] == value) {
                return AmplifierConstants.canBitRateStrings[i];
            }
        }
        return AmplifierConstants.canBitRateStrings[0];
    }

    public short getMaxAddr() {
        return maxAddress;
    }

    public short getMaxProgrammedValue() {
        return maxProgrammedValue;
    }

    public int[] getBitRateValues() {
        return bitRateValues;
    }

    public String[] getBitRateStrings() {
        return bitRateStrings;
    }

    /**
     * These are bit rate indexes, not rates. DeviceNet's default of 2 is the lowest index
     * isValidDeviceNetBitRate accepts.
     */
    public static short getDefaultBitRate(int netType) {
        switch (netType) {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     *
     * @param canCfg - The contents of the CAN_ID_CONFIG register
     * @param netType - The network type (0 = CAN, 1 = DeviceNet)
     */
    public static boolean isBitRateValid(short canCfg, int netType) {
        // Any netType other than 1 is checked against the CAN range 0-8.
        int bitRate = (canCfg & 0xf000) >> 12;
        if (netType == 1) {
            return isValidDeviceNetBitRate(bitRate);
        } else {
            return isValidCanBitRate(bitRate);
        }
    }

    private static boolean isValidDeviceNetBitRate(int bitRate) {
        if (bitRate >= 2 && bitRate <= 4) return true;
        return false;
    }

    private static boolean isValidCanBitRate(int bitRate) {
        if (bitRate >= 0 && bitRate <= 8) return true;
        return false;
    }
}
