package com.peltetro.cmebase;

import com.peltetro.util.Utility;

/**
 * Floating point filter coefficients for
 * Upscale and Downscale Excitation Filter Data values wrapper class.
 */
public class FloatingPtFilterWrapper extends FilterWrapper {
	/**
	 * Layout of the 7 ints: [0] class type in bits 16-31 and cutoff in bits 0-15. [1] second freq
	 * in bits 16-31, stop ripple in bits 8-15 and pass ripple in bits 0-7. [2]..[6] hold b2, b1,
	 * b0, a2, a1 as float bits.
	 */
	private int[] floatingPtData;
	
	public FloatingPtFilterWrapper() {
		floatingPtData = new int[7];
	}
	
	public FloatingPtFilterWrapper( int[] data ) {
		floatingPtData = new int[7];
		setFilterArrayData(data);
	}
	
	public FloatingPtFilterWrapper( byte[] data ) {
		floatingPtData = new int[7];
		setFilterArrayData(Utility.getInts(data));
	}
	
	/**
	 * This function enables or disables the floating point type filter.
	 * Overrides base class.  
	 */
	public void enableFilter(boolean state)
	{
		if(state)
		{
			// The top three bits lie inside the class type half. Disabling class 0x0001 makes
			// getIntClassType return 0xE001.
			floatingPtData[0] &= 0x1FFFFFFF;	
		}
		else
		{
			floatingPtData[0] |= 0xE0000000;
		}
	}
	/**
	 * This function checks if the filter is enabled 
	 * @return True if the filter is enabled, else false
	 */
	public boolean isFilterEnabled()
	{
		if((floatingPtData[0] & 0xE0000000) == 0xE0000000)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public short getClassType() {
		// The arithmetic shift plus the short cast keep the sign. getIntClassType masks the result
		// to 0..65535.
		return (short) (floatingPtData[0] >> 0x10);
	}
	
	public void setClassType(int classType) {
		// The cutoff half is kept. Class type bits above 15 shift out of the int.
		floatingPtData[0] = (floatingPtData[0] & 0x0000FFFF) | (classType << 0x10);
	}
	
	public void setIntClassType(int classType) {
		floatingPtData[0] = (floatingPtData[0] & 0x0000FFFF) | (classType  << 0x10);
	}
	
	public int getIntClassType() {
		return (floatingPtData[0] >> 0x10) & 0xFFFF;
	}
	
	public short getCutoffFreq() {
		return (short) (floatingPtData[0] & 0xffff);
	}
	
	public void setCutoffFreq( short freq ) {
		// freq sign-extends when widened, so a negative value also sets every class type bit. Keep
		// it within 0..0x7FFF.
		floatingPtData[0] = (floatingPtData[0] & ~0xffff) | freq;
	}
	
	public short getSecondFreq() {
		return (short) (floatingPtData[1] >> 0x10);
	}
	
	public void setSecondFreq(short freq) {
		// Both ripple bytes in the low half are kept.
		floatingPtData[1] = (floatingPtData[1] & 0xFFFF) | (freq << 0x10); 
	}
	
	public short getPassRipple()	{
		return (short) (floatingPtData[1] & 0xFF);
		
	}
	
	public void setPassRipple(short ripple) {
		// ripple is not masked. Values outside 0..255 also change the stop ripple or second freq
		// bits.
		floatingPtData[1] = ( floatingPtData[1] & ~0xFF) | ripple;
	}
	
	public short getStopRipple() {
		return (short) ((floatingPtData[1] & 0xFF00) >> 0x8);
		
	}
	
	public void setStopRipple(short ripple) {
		floatingPtData[1] = (floatingPtData[1] & ~0xFF00) | (ripple << 0x8);
	}
	
	/**
	 * Returns the Floating Point Filter data.
	 * Returns data as array of bytes containing the filter data.
	 */
	public byte[] getFilterArrayData()
	{
		return Utility.getBytes(floatingPtData);
		
	}

	/**
	 * Sets the filter data.
	 * @param data An array of ints representing the filter data.
	 */
	public void setFilterArrayData(int[] data)
	{
		System.arraycopy(data, 0, floatingPtData, 0, data.length);
	}
	
	/**
	 * Sets the filter data.
	 * @param shortData An array of shorts representing the filter data.
	 */
	public void setFilterArrayData(short[] shortData)
	{
		int[] intData = Utility.getInts(shortData);
		System.arraycopy(intData, 0, floatingPtData, 0, intData.length);
	}
	
	/**
	 * Sets the filter data.
	 * @param byteData An array of bytes representing the filter data.
	 */
	public void setFilterArrayData(byte[] byteData)
	{
		int[] intData = Utility.getInts(byteData);
		System.arraycopy(intData, 0, floatingPtData, 0, intData.length);
	}
	
	/**
	 * Returns an array of doubles, size 3.  
	 * [0] 0, [1] a1, [2] a2
	 */
	public double[] getAcoeff()
	{
		double[] coeff = new double[3];
		coeff[0] = 0.0d;
		// Coefficients are stored as IEEE 754 float bit patterns and widened to double.
		coeff[1] = (double)Float.intBitsToFloat(floatingPtData[6]);
		coeff[2] = (double)Float.intBitsToFloat(floatingPtData[5]);
		return coeff;
	}
	
	/**
	 * Returns an array of doubles, size 3.  [0] = b0, [1] = b1, [2] = b2
	 */
	public double[] getBcoeff()
	{
		double[] coeff = new double[3];
		coeff[0] = (double)Float.intBitsToFloat(floatingPtData[4]);
		coeff[1] = (double)Float.intBitsToFloat(floatingPtData[3]);
		coeff[2] = (double)Float.intBitsToFloat(floatingPtData[2]);
		return coeff;
	}
	
	/**
	 * Sets b2,b1,b0 a2,a1 coefficients
	 * @param id Coefficient ID
	 */
	public void setFilterParameter(FilterWrapper.ID id, int newValue )
	{
		// newValue must be raw float bits, as from Float.floatToIntBits. Scale has no slot here
		// and is ignored.
		switch( id )
		{
		case b2: floatingPtData[2] = newValue; 
				break;
		case b1: floatingPtData[3] = newValue; 
				break;
		case b0: floatingPtData[4] = newValue; 
				break;
		         
		case a2: floatingPtData[5] = newValue; 
				break;
		case a1: floatingPtData[6] = newValue; 
				break;
		}
	}
	
	public boolean isFilterDataInitialized() {
		// Only word 0 equal to -1 marks the data as uninitialised.
		if( floatingPtData[0] == -1 )
			return false;
		else 
			return true;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer("");
		for( int i = 0; i < floatingPtData.length; i++) {
			buffer.append(floatingPtData[i]);
			if( i < (floatingPtData.length-1))
			buffer.append(":");
		}
		return buffer.toString();
	}
	
	public boolean equals(Object obj) {
		FloatingPtFilterWrapper fw = (FloatingPtFilterWrapper) obj;
		for( int i=0; i < floatingPtData.length; i++ ) {
			if( floatingPtData[i] != fw.floatingPtData[i] ) return false;
		}
		return true;
	}
}
