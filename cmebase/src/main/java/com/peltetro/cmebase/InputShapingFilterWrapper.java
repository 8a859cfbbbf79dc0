package com.peltetro.cmebase;

import com.peltetro.util.Utility;

/**
 * Excitation Filter Data values wrapper class.
 * Contains variables to hold input shaping filter settings
 */
public class InputShapingFilterWrapper extends FilterWrapper {
	/**
	 * Layout of the 20 ints: [0] class type, [1] frequency float bits, [2] damping float bits, [3]
	 * over current. From [4] come time/amplitude float pairs, which gives pairs 0..7.
	 */
	private int[] inputShapingData;
	private int INPUT_SHAPING_FILTER_SIZE = 20;
	
	public InputShapingFilterWrapper() {
		inputShapingData = new int[INPUT_SHAPING_FILTER_SIZE];
	}
	
	public InputShapingFilterWrapper( int[] data ) {
		inputShapingData = new int[INPUT_SHAPING_FILTER_SIZE];
		setFilterArrayData(data);
	}
	
	public InputShapingFilterWrapper( byte[] data ) {
		inputShapingData = new int[INPUT_SHAPING_FILTER_SIZE];
		setFilterArrayData(Utility.getInts(data));
	}
	
	/**
	 * Sets the Input Shaping Class Type 
	 * @param classType
	 */
	public void setInputShapingClassType( int classType ) {
		inputShapingData[0] = classType;
	}
	
	/**
	 * Return the class type
	 * @return the current class type setting
	 */
	public int getInputShapingClassType() {
		return inputShapingData[0];
	}
	
	public float getInputShapingFreq() {
		return Float.intBitsToFloat(inputShapingData[1]);
	}
	public void setInputShapingFreq( float freq ) {
		inputShapingData[1] = Float.floatToIntBits(freq);
	}

	public float getInputShapingDamping() {
		return Float.intBitsToFloat(inputShapingData[2]);
	}

	public void setInputShapingDamping( float damp ) {
		inputShapingData[2] = Float.floatToIntBits(damp);
	}

	/**
	 * Gets the input shaping over current value
	 */
	public int getInputShapingOverCurrent() {
		return inputShapingData[3];
	}
	/**
	 * Sets the over current value for input shaping.
	 * @param oCur
	 */
	public void setInputShapingOverCurrent( int oCur) {
		inputShapingData[3] = oCur;
	}
	
	/**
	 * Returns the Input Shaping data.
	 * Returns data as array of bytes containing the filter data.
	 */
	public byte[] getFilterArrayData()
	{
		
		return Utility.getBytes(inputShapingData);
		
	}
	
	/**
	 * Sets the filter data.
	 * @param data An array of ints representing the filter data.
	 */
	public void setFilterArrayData(int[] data)
	{
		// More than 20 ints throws ArrayIndexOutOfBoundsException. Fewer leave the remaining
		// entries unchanged.
		System.arraycopy(data, 0, inputShapingData, 0, data.length);
	}
	
	/**
	 * Sets the filter data.
	 * @param shortData An array of shorts representing the filter data.
	 */
	public void setFilterArrayData(short[] shortData)
	{
		int[] intData = Utility.getInts(shortData);
		System.arraycopy(intData, 0, inputShapingData, 0, intData.length);
	}
	
	/**
	 * Sets the filter data.
	 * @param byteData An array of bytes representing the filter data.
	 */
	public void setFilterArrayData(byte[] byteData)
	{
		int[] intData = Utility.getInts(byteData);
		System.arraycopy(intData, 0, inputShapingData, 0, intData.length);
	}
	
	/**
	 * Returns an array of floats, size 2: time and amplitude of the given pair.
	 * @param paramterIdPair index of the parameter pair
	 */
	public float[] getInputShapingFilterParameter( int paramterIdPair )
	{
		float[] coeff = new float[2];
		// Pair n sits at 2n+4 and 2n+5. Pair 0 uses 4 and 5, pair 7 uses 18 and 19, and pair 8
		// throws ArrayIndexOutOfBoundsException.
		coeff[0] = Float.intBitsToFloat(inputShapingData[2*paramterIdPair + 4]);
		coeff[1] = Float.intBitsToFloat(inputShapingData[2*paramterIdPair + 5]);
		return coeff;
	}
	
	public void setInputShapingFilterParameter( int paramterIdPair, float time, float amplitude ) {
		inputShapingData[2*paramterIdPair + 4] = Float.floatToIntBits(time);
		inputShapingData[2*paramterIdPair + 5] = Float.floatToIntBits(amplitude);
	}
	
	public boolean isFilterDataInitialized() {
		// Only a class type of -1 marks the data as uninitialised.
		if( inputShapingData[0] == -1 )
			return false;
		else 
			return true;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer("");
		for( int i = 0; i < inputShapingData.length; i++) {
			buffer.append(inputShapingData[i]);
			if( i < (inputShapingData.length-1))
			buffer.append(":");
		}
		return buffer.toString();
	}
	
	public boolean equals(Object obj) {
		// Compares all 20 ints. The cast throws for any other type.
		InputShapingFilterWrapper fw = (InputShapingFilterWrapper) obj;
		for( int i=0; i < inputShapingData.length; i++ ) {
			if( inputShapingData[i] != fw.inputShapingData[i] ) return false;
		}
		return true;
	}
}
