package com.peltetro.cmebase;

import com.peltetro.util.Utility;

/**
 * Basic Excitation Filter Data values wrapper class.
 * Contains variables to hold data related to the Excitation Filter.
 * The variables may have default values or can be initialized 
 * from the CVM's object dictionary
 */
public class FilterWrapper
{
/**
 * Coefficient ID Enumeration.
 */
	public enum ID {b2, b1, b0, a2, a1, Scale};
	public static final short LOCATION_VLOOP_OUTPUT  = 0;
	public static final short LOCATION_VLOOP_COMMAND = 1;
	public static final short LOCATION_ANALOG_INPUT  = 2;
	
	/**
	 * Layout of the 9 shorts: [0] class type, [1] cutoff, [3]..[7] b2, b1, b0, a2, a1, and [8]
	 * scale. Nothing in this class reads index 2.
	 */
	private static final int FILTER_SIZE = 9;   // holds size of Excitation Filter 
	private short[] filterData;			  // holds data for the Excitation Filter
	protected short defaultFreq;

	/**
	 * Returns -1 here. A call made with an int value picks the no-op int setter below rather than
	 * the short overload.
	 */
	public int getIntFilterParameter(ID id){
		// when using an integer type filter.  hidden by subclasses
		int val = -1;
		return val;
	}
	
	public void setFilterParameter(ID id, int newValue){
		// when using an integer type filter.  hidden by subclasses
	}
	
	//The filter data holds 9 parameters: class type, cutoff frequency, coefficients and a scale factor.
	/**
	 * FilterWrapper constructor.
	 */
	public FilterWrapper()
	{
		filterData = new short[FILTER_SIZE];
	}

	/**
	 * FilterWrapper constructor.
	 * @param data An array of shorts. Represents the filter data.
	 */
	public FilterWrapper( short[] data )
	{
		filterData = new short[FILTER_SIZE];
		setFilterArrayData(data);
	}

	/**
	 * FilterWrapper constructor.
	 * @param data Array of bytes. Represents the filter data.
	 */
	public FilterWrapper(byte[] data) {
		filterData = new short[FILTER_SIZE];
		setFilterArrayData(Utility.getShorts(data));
	}
	
	/**
	 *  This function enables or disables the filter
	 */
		public void enableFilter(boolean state)
		{
			if(state)
			{
				// The filter counts as disabled only when the top three bits of word 0 are all
				// set. Disabling 0x0005 gives 0xE005.
				filterData[0] &= 0x1FFF;	
			}
			else
			{
				filterData[0] |= 0xE000;
			}
		}
		
		/**
		 * This function checks if the filter is enabled 
		 * @return True if the filter is enabled, else false
		 */
		public boolean isFilterEnabled()
		{
			if((filterData[0] & 0xE000) == 0xE000)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	
	/**
	 * Returns the default Frequency, 200
	 */
	public short getDefaultFreq()
	{
		return 200;
	}
	
	/**
	 * Returns the Class Type.
	 */
	public short getClassType()
	{
		return filterData[0];
	}
	
	public int getIntClassType()
	{
		// The mask gives 0..65535, so 0xE005 reads as 57349 rather than a negative number.
		return (int)filterData[0] & 0xFFFF;
	}
	
	public void setClassType(short classType)
	{
		filterData[0] = classType;
	}
	
	public void setIntClassType(int classType)
	{
		filterData[0] = (short)classType;
	}
	
	/**
	 * Returns the Cutoff Frequency of the filter.
	 */
	public short getCutoffFreq()
	{
		return filterData[1];
	}

	public void setCutoffFreq( short freq ){
		filterData[1] = freq;
	}
	
	/**
	 * Returns the Second Frequency. Always 0 for this filter type.
	 */
	public short getSecondFreq()
	{
		return 0;
	}

	public void setSecondFreq(short freq)
	{
	}

	/**
	 * Returns the Pass Ripple. Always 0 for this filter type.
	 */
	public short getPassRipple()
	{
		return 0;
	}

	public void setPassRipple(short ripple)
	{
	}

	/**
	 * Returns the Stop Ripple. Always 0 for this filter type.
	 */
	public short getStopRipple()
	{
		return 0;
	}

	public void setStopRipple(short ripple)
	{
	}

	/**
	 * Sets b2,b1,b0 a2,a1 coefficients and scale factor.
	 * @param id Coefficient ID
	 */
	public void setFilterParameter(FilterWrapper.ID id, short newValue )
	{
		switch( id )
		{
		case b2: filterData[3] = newValue; 
				break;
		case b1: filterData[4] = newValue; 
				break;
		case b0: filterData[5] = newValue; 
				break;
		         
		case a2: filterData[6] = newValue; 
				break;
		case a1: filterData[7] = newValue; 
				break;
		 	      
		case Scale: filterData[8] = newValue; 
				break;	
		}
	}

	/**
	 * Returns Scale Factor.
	 */
	public short getScale()
	{
		return filterData[8];
	}

	/**
	 * Sets the Scale Factor.
	 */
	public void setScale(short s)
	{
		filterData[8] = s;
	}

	/**
	 * Returns a double array of a coefficients: [0] 0, [1] a1, [2] a2.
	 */
	public double[] getAcoeff()
	{
		// Index 0 is always 0.0. a1 comes from [7] and a2 from [6].
		double[] coeff = new double[3];
		coeff[0] = 0.0d;
		coeff[1] = (double)filterData[7];
		coeff[2] = (double)filterData[6];
		return coeff;
	}

	/**
	 * Returns a double array containing b0 b1 b2 coefficients.
	 */
	public double[] getBcoeff()
	{
		double[] coeff = new double[3];
		coeff[0] = (double)filterData[5];
		coeff[1] = (double)filterData[4];
		coeff[2] = (double)filterData[3];
		return coeff;
	}

	/**
	 * Returns Filter data.
	 * @return Array of bytes containing the filter data.
	 */
	public byte[] getFilterArrayData()
	{		
		return Utility.getBytes(filterData);
	}

	/**
	 * Sets the filter data.
	 * @param data An array of shorts representing the filter data.
	 */
	public void setFilterArrayData(short[] data)
	{
		// Copies data.length shorts. More than 9 throws ArrayIndexOutOfBoundsException, and fewer
		// leave the remaining words unchanged.
		System.arraycopy(data, 0, filterData, 0, data.length);
	}
	
	public void setFilterArrayData(byte[] byteData)
	{
		short[] shortData = Utility.getShorts(byteData);
		System.arraycopy(shortData, 0, filterData, 0, shortData.length);
	}
	
	/**
	 * Counts as uninitialised only when words 0, 1 and 2 all equal -1.
	 */
	public boolean isFilterDataInitialized() {
		int unInitCount = 0;
		for( int i = 0; i < 3; i++ )
			if( filterData[i] == -1 )
				unInitCount++;
		if( unInitCount == 3 ) return false;
		return true;
	}
	/**
	 * The cast throws ClassCastException for other types and NullPointerException for null. All 9
	 * words must match.
	 */
	public boolean equals(Object obj) {
		FilterWrapper fw = (FilterWrapper) obj;
		for( int i=0; i < filterData.length; i++ ) {
			if( filterData[i] != fw.filterData[i] ) return false;
		}
		return true;
	}
	
	/**
	 * Words are printed as signed decimals joined by ':'.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("");
		for( int i = 0; i < filterData.length; i++) {
			buffer.append(filterData[i]);
			if( i < (filterData.length-1))
			buffer.append(":");
		}
		return buffer.toString();
	}
}
