package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

/**
 * The CAN ID config value packs several fields: bits 0-6 hold the programmed address, bits 8-10
 * the number of inputs used, bit 11 the selector switch flag and bits 12-14 the bit rate index.
 * The input mapping value holds one 4-bit input index per address bit, plus bit 31 as the
 * mapping-enabled flag.
 */
public class CanAddressConfiguration{
    
    // Class for handling the Copley Amplifiers CAN Address configuration   
    
    public static final short MAX_CAN_ADDR = 127;
    public static final short MAX_DEVNET_ADDR = 63;
    /**
     * Static, so setupNetworkSpecificData on any instance changes the maximum seen by all
     * instances.
     */
    private static short maxAddress;
    private static short maxProgrammedValue;
    
    private short canIdConfigParamValue; // encoded amplifier parameter with node ID, input config, etc
    private int inputMappingParamValue;
    
    private int startingInput;   // 0 if no selector switch values included, else 4

    // 0 = CAN, 1 = DeviceNet
    private int networkType;

    /**Contains the baud rate information - different for each protocol */
    private final int MAX_CAN_BIT_RATE_INDEX = 6;
    private final int MAX_DEVNET_BIT_RATE_INDEX = 4;
    private int maxBitRateIndex;

    private int bitRateValues[];
    private String bitRateStrings[];
    
    /** 
     * Contains the string constants for the input selects.
     */
    private String[] inputStringArray = null;
    public String[] standardBitNumStringsArray =
	    {"BIT 0",
	    "BIT 1",
	    "BIT 2",
	    "BIT 3",
	    "BIT 4",
	    "BIT 5",
	    "BIT 6"};

    /** Bit shift for the different inputs .*/
    private int inputShiftValues[] = {0,4,8,12,16,20,24};
    /**
     * Nibble masks, one per address bit; address bit i uses mask CANAddressMask[i] and shift
     * inputShiftValues[i]. Bit 31, the enable flag, lies outside every mask.
     */
    private int CANAddressMask[] = {0xF,0xF0,0xF00,0xF000,0xF0000,0xF00000,0xF000000};

    /** Mask for corresponding to provided input line state HEX number */
    private int inputLineStateMask[] =  {0x0001,0x0002,0x0004,0x0008,
		    0x0010,0x0020,0x0040,0x0080,
		    0x0100,0x0200,0x0400,0x0800,
		    0x1000,0x2000,0x4000,0x8000};

    /** Bit concatenation for the inputs to map to the CAN address.*/
    private final short canAddressBitMaskArray[] = {0x01,0x02,0x04,0x08,0x10,0x20,0x40};

    private short ampType;
    
    public CanAddressConfiguration(int type,  String canIdConfigValue, String inputMappingValue, short ampType){
        this.ampType = ampType;
        setCanNodeIdParamValue(canIdConfigValue);
        setInputMapParamValue(inputMappingValue);
        setupNetworkSpecificData(type);
    }

    /** For the amplifier in use. */
    public CanAddressConfiguration(int type, String canIdConfigValue, String inputMappingValue){
        this(type, canIdConfigValue, inputMappingValue, MainApplication.progMgr.ampInUse.getAmpType());
    }

    /** For a CAN network. */
    public CanAddressConfiguration(String canIdConfigValue, String inputMappingValue){
        this(0, canIdConfigValue, inputMappingValue);
    }
    
    private CanAddressConfiguration() {
    }

    /**
    * Sets up protocol specific data: max address, max baud rate, etc.
    */
    public void setupNetworkSpecificData(int type) {
        networkType = type;
	// A type other than 0 or 1 leaves the previous network data in place.
	switch (networkType){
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
	}
    }

    /**
     * The 4432 check comes last, so it overrides the three-axis limit: 127 - 3 = 124 instead of
     * 127 - 2 = 125.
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

    /**
     Returns the baud rate value as a string to display
     or print
    */
    public String getBitRate(){
	// Bits 12-14 give the index, for example 0x3000 gives 3. It is clamped to maxBitRateIndex
	// before it is used to index the string table.
	int bitRate = (canIdConfigParamValue & 0x7000) >> 12;
	if (bitRate > maxBitRateIndex)
	    bitRate = maxBitRateIndex;
	return AmplifierConstants.canBitRateStrings[bitRate];
    }
    
    /**
     Sets the baud rate value.
    */
    public void setBitRateIndex(String bitRate){
	int bitIndex = 0;
	// A name that matches nothing leaves index 0. If several names match, the last one wins. A
	// null name throws.
	for (int i = 0; i < AmplifierConstants.canBitRateStrings.length; i++)
	    if (bitRate.compareToIgnoreCase(AmplifierConstants.canBitRateStrings[i]) == 0)
		bitIndex = i;
	canIdConfigParamValue = (short)((canIdConfigParamValue & ~(0x7000)) | ((bitIndex << 12)));
    }
    
    /*Returns the value programmed inside the address data value send
    */
    public short getProgrammedValue(){
	// The programmed part is the low 7 bits, range 0-127, the same as MAX_CAN_ADDR.
	return (short)(canIdConfigParamValue & (0x7F));
    }

    /** sets the programmed value.
     */ 
    public void setProgrammedValue(short programmedValue) {
	// The value is OR'd in without masking, so callers must keep it within 0-127 or it alters the
	// higher fields.
	canIdConfigParamValue = (short) ((canIdConfigParamValue & ~(0x7F)) | programmedValue);
    }

    /**
     * Gets the number of inputs used for the CAN address.
     */
    public short getNumberOfInputsUsed(){
	// Bits 8-10, so the count ranges from 0 to 7.
	return (short)((canIdConfigParamValue & 0x700)>>8);
    }

    /** 
     * Sets the number of inputs used for the CAN address
     */
    public void setNumberOfInputsUsed(int numberOfInputs){
        // This also sets or clears bit 31 of the input mapping value. numberOfInputs must fit in 3
        // bits.
        if (numberOfInputs > 0)
            setInputMappingEnabled(true);
        else
            setInputMappingEnabled(false);
	canIdConfigParamValue = (short) ((canIdConfigParamValue & ~(0x700)) |(numberOfInputs << 8));
    }
    
    /** 
     * Determines whether the selector switch is using the first 
     * four input pins.
     * @return true if the selector switch is being used, false otherwise.
     */
    public boolean isSelectorSwitchUsed(){
	if ((canIdConfigParamValue & 0x800)==0x800) return true;
	return false;
    }

    /** Returns whether any inputs are used for the CAN address. */
    public boolean isInputUsed(){
        if (getNumberOfInputsUsed() > 0) return true;
        
        return false;
    }
    
    /**
     * Returns whether a programmed value is set in the CAN address.
     * @return true if the programmed value is greater than zero.
     */
    public boolean isProgValueUsed(){
        if (getProgrammedValue()>0) return true;
        return false;
    }

    /**
     * Sets if the selector switch should be used.
     * @param switchUsed boolean value regarding whether the switch is used.
     */
    public void setSelectorSwitchUsed(boolean switchUsed){
	short switchUsedBitValue;
	if (switchUsed) { // use selector switch
	    switchUsedBitValue = 0x01;
	    // With the switch in use, the first four address positions belong to the switch, so inputs
	    // start at position 4.
	    startingInput = 4;
	} else {
	    switchUsedBitValue = 0x0;
	    startingInput  = 0;
	}
	canIdConfigParamValue = (short) ((canIdConfigParamValue & ~(0x800)) | (switchUsedBitValue << 11));
    }

    /** Gets whether the inputs are mapped or not
     * @return  boolean true or false based on whether or not input idMappingEnabled.
     * */
    public boolean isInputMappingEnabled(){
        // Amp types above 2 always report mapping enabled, whatever bit 31 holds.
        if (ampType > 2)
            return true;
        if ((inputMappingParamValue & 0x80000000) == 0x80000000)
            return true;
        return false;
    }

    /** Sets the state of input mapping
     * @param enabled boolean value
     */
    public void setInputMappingEnabled(boolean enabled){
        if (enabled)
            inputMappingParamValue = (inputMappingParamValue & 0x7FFFFFFF) | 0x80000000;
        else
            inputMappingParamValue = (inputMappingParamValue & 0x7FFFFFFF);
    }
    
    /**
     * Returns the input pin assignment for the inputs used in the CAN address;
     * the other entries are left null.
     * @param availableInputsArray, the array from which we get input pins
     * @return inputArray a string array the size of availableInputsArray
     */ 
    public String[] getInputStringArray(String[] availableInputsArray){
	String[] inputMappingArray = new String[availableInputsArray.length];

	// startingInput is set by setSelectorSwitchUsed and from bit 11 of a parsed value. The array
	// must be longer than startingInput plus the count minus 1, and longer
	// than every mapped pin index.
	for (int i = startingInput; i < (startingInput + getNumberOfInputsUsed()); i++){
	    int inputPinNumber = getInputNumber(i - startingInput);
	    inputMappingArray[i] = availableInputsArray[inputPinNumber];
	} 
	return inputMappingArray;
    }
    
    /**
     * Maps the input signals to the CAN address
     * @param bitNumber the bit position in CAN address
     * @param inputNumber the input to map (one based)
    */
    public void setInputMap(int bitNumber, int inputNumber){
	// Inputs are stored zero-based, so input 1 is stored as 0. After the decrement the value must
	// be 0-15 to fit its nibble.
	inputNumber--;
	inputMappingParamValue = (inputMappingParamValue & ~(CANAddressMask[bitNumber])) | (inputNumber <<  inputShiftValues[bitNumber]);
    }

    /**
     * Gets the input line state value to display inside status bar.
     * @param inputLineState the value from the amp for all input lines.
     */
    public String getInputLineState(int bitNumber, short inputLineState){
	// starting out, don't even check unused bits
	bitNumber -= startingInput;
	// should compare to number of INPUTS available on amp...
	if ( bitNumber < 0 || bitNumber >= getNumberOfInputsUsed())
	    return "X";
	int inputNumber = getInputNumber(bitNumber);
	// inputNumber is 0-15, which indexes the 16 single-bit line masks.
	if ((inputLineState & inputLineStateMask[inputNumber]) == inputLineStateMask[inputNumber]){
	    return "1";
        }
	else{
	    return "0";
        }
    }

    private int getInputNumber(int bitNumber){
	// Example: with a value of 0x530 and bit 1, (0x530 & 0xF0) >> 4 = 3.
	return(((inputMappingParamValue & CANAddressMask[bitNumber]) >> inputShiftValues[bitNumber]));
    }

    /**
     * Gets the array of which pins are assigned to an input.
     * @param numberOfAvailInputs the number of inputs available on the amplifier..
     * @return inputMappingArray the mapping for the input pin assignment.
     */
    public int[] getInputPinIndexNumberArray(int numberOfAvailInputs){
	// one entry per CAN address bit
	int[] inputMappingArray = new int[standardBitNumStringsArray.length];
        
	// The offset here comes from bit 11 directly, not from startingInput.
	int switchOffset = 0;           
        if (isSelectorSwitchUsed())
	    switchOffset = 4;
            
        if (isInputMappingEnabled()){
            for (int i = 0;i<getNumberOfInputsUsed(); i++)
            {
                int inputPinNumber = getInputNumber(i);
                inputMappingArray[i + switchOffset] = inputPinNumber;
            }
        }
        else{ // if address bits are NOT mapped, map the inputs to the n most significant bits.
            for (int i = 0;i<getNumberOfInputsUsed(); i++){
                // Unmapped inputs fill from the highest input down. For example, 12 inputs with 3
                // used gives 11, 10, 9.
                inputMappingArray[i + switchOffset] = numberOfAvailInputs - (i + 1);
            }
        }
	return inputMappingArray;
    }

    /**
     * Gets the input value for the CAN ID.
     * @param inputLineState the line state value for the inputs to get ID bits
     * @return canInputsValue the inputs
     */ 
    public int getCanInputsValue (short inputLineState) {
	short canInputsValue = 0;
	int inputNumber = 0;
	for(int i = 0; i<getNumberOfInputsUsed();i++)
	{
	    inputNumber = getInputNumber(i);
	    if((inputLineState &  inputLineStateMask[inputNumber]) == inputLineStateMask[inputNumber])
		canInputsValue |= canAddressBitMaskArray[i];
	}
        // The input bits sit above the four switch bits, so 0b101 becomes 0x50.
        if(isSelectorSwitchUsed())
	    return canInputsValue<<4;
        else
	    return canInputsValue;
    }

      /**
     * Returns the input mapping parameter
     * @return the input mapping parameter
     */
    public String getInputMapParamValue() {
        return Integer.toString(inputMappingParamValue);
    }

    /**
     * Sets the input mapping parameter
     * @param paramValue the input mapping parameter value
     */
    public void setInputMapParamValue(String paramValue) {
        //if config info is NULL (address that doesn't exist), do not attempt to parse parameter
        if (paramValue == null)   return;
        // A null value keeps the previous value, which is 0 on a fresh object. Non-numeric text
        // throws NumberFormatException.
        inputMappingParamValue = Integer.parseInt(paramValue);
    }

    /**
     * Sets the id configuration parameter
     * @param paramValue the id configuration parameter value
     */
    public void setCanNodeIdParamValue(String paramValue) {
        // A null or out-of-range value (outside -32768 to 32767) throws NumberFormatException.
        // Unlike setInputMapParamValue, null is not skipped.
        canIdConfigParamValue = Short.parseShort(paramValue);
        startingInput = isSelectorSwitchUsed() ? 4 : 0;
    }

    /**
     * Returns the id configuration parameter
     * @return the id configuration parameter
     */
    public String getCanNodeIdParamValue() {
        return Short.toString(canIdConfigParamValue);
    }

    /** Checks the CAN address replacement usage is or not compatible with a particular amplifier. It is based on whether the inputs mapped to are greater than the number of available inputs.
    */
    public boolean isCANInputMappingCompatible(int numberOfAvailInputs){
        if (!isInputMappingEnabled())   return true;

        boolean result = true;
        for (int i=0; i<getNumberOfInputsUsed(); i++){
            int inputPinNumber = getInputNumber(i);
            // the "-1" below changes perception from ones to zero based counting
            if ((numberOfAvailInputs - 1) < inputPinNumber)
                 result = false;
        }
        return result;
    }
    
    
     /**
	 * Converts can bit rate value to string
	 * @param value bit-rate as a value
	 * @return the string conversion of the bit-rate
	 */
	public static String convertCanBitRateValueToString(int value) {
		// An unknown rate falls back to the first string.
		for (int i =0 ; i < AmplifierConstants.canBitRateValues.length; i++) {
			if (AmplifierConstants.canBitRateValues[i] == value )
				return AmplifierConstants.canBitRateStrings[i];
		}
		return AmplifierConstants.canBitRateStrings[0];
	}

    

    /**
    * Gets the maximum address allowed by the given network type.
    * 
    */
    public short getMaxAddress() {
        return this.maxAddress;
    }

    public short getMaxProgrammedValue() {
        return maxProgrammedValue;
    }

    /**
    * Gets the bit rate values for the given network type.
    * 
    */
    public int[] getBitRateValues() {
        return this.bitRateValues;
    }

     /**
    * Gets the bit rate strings for the given network type.
    * 
    */
    public String[] getBitRateStrings() {
        return this.bitRateStrings;
    }

    /** 
    * Gets the default bit rate index for the given network type.
    */
    public static short getDefaultBitRate(int netType){
    short defaultBitRate = 0;
        switch(netType){
            case 0:
                defaultBitRate = 0;// can bit rate index
                break;
            case 1:
                defaultBitRate = 2;// medium speed bit rate index
                break;
            default:
                defaultBitRate = 0; // CAN
        }
        return defaultBitRate;
    }  
    

    /**
    * Checks whether the bit rate specified in the short canCfg is valid
    * for the given network.
    * The canCfg is in the same format as the CAN ID config parameter.
    */
    public static boolean isBitRateValid(short canCfg, int netType){
        // The layout matches bits 12-14 of the CAN ID config parameter.
        int bitRate = (canCfg & 0x7000) >> 12;
        if (netType == 1)
            return isValidDeviceNetBitRate(bitRate);
        else
            return isValidCanBitRate(bitRate);
    }

    /**
    * Checks whether the bit rate is valid for the DeviceNet network.
    */
    private static boolean isValidDeviceNetBitRate(int bitRate){
        // DeviceNet accepts indices 2-4. CAN accepts 0-6.
        if ((bitRate <= 4) && (bitRate > 1)) 
            return true;
        else 
            return false;
    }

    /**
    * Checks whether the bit rate is valid for the CAN network.
    */
    private static boolean isValidCanBitRate(int bitRate){
        if ((bitRate <= 6)  && (bitRate > -1))
            return true;
        else 
            return false;
    }

}
