package com.peltetro.cmebase;

import com.peltetro.util.FilterUtilities;
import com.peltetro.util.Utility;

/**
 * Wrapper class for integer based filters. Floating point based filters are stored in the FloatingPtFilterWrapper class
 *
 */

public class FilterWrapper {
	public enum ID {b2,b1,b0,a2,a1,Scale};

	public static final short LOCATION_VLOOP_OUTPUT = 0;
	public static final short LOCATION_VLOOP_COMMAND = 1;
	public static final short LOCATION_ANALOG_INPUT = 2;

	//////////////Data
	private final short[] filterData;
	////////////////defaultFreq
	protected short defaultFreq;

	public int getIntFilterParameter(ID id) {
		return -1;
	}

	public void setFilterParameter(ID id, int newValue) {}

	public FilterWrapper() {
		// A new filter starts with all words 0, and so counts as enabled and initialized.
		filterData = new short[9];
	}

	public FilterWrapper(short[] data) {
		filterData = new short[9];

		setFilterArrayData(data, filterData);
	}

	public FilterWrapper(byte[] data) {
		filterData = new short[9];

		setFilterArrayData(data, filterData);
	}

	// Common Data
	public void enableFilter(boolean state) {
		if (state == true) {
			// Enabling clears all three disable bits; disabling sets all three.
			filterData[0] &= 0x1FFF;
		} else
			filterData[0] |= 0xE000;
	}

	public boolean isFilterEnabled() {
		// The filter reads as disabled only when all three bits 0xE000 are set.
		if((filterData[0] & 0xE000) == 0xE000)
			return false;
		else
			return true;
	}

	public short getDefaultFreq() {
		return 200;
	}

	// All classes have a classtype
	public short getClassType() {
		return filterData[0];
	}
	
	public int getIntClassType() {
		// Masking gives the unsigned value, for example 0xE001 reads 57345 here but -8191 from
		// getClassType.
		return filterData[0]&0xFFFF;
	}
	
	public void setClassType(short classType) {
		filterData[0] = classType;
	}
	
	public void setIntClassType(int classType) {
		filterData[0] = (short)classType;
	}

	public short getCutoffFreq() {
		return filterData[1];
	}

	public void setCutoffFreq(short freq) {
		filterData[1] = freq;
	}

	public short getSecondFreq() {
		return 0;
	}

	public void setSecondFreq(short freq) {}

	public short getPassRipple() {
		return 0;
	}

	public void setPassRipple(short ripple) {}

	public short getStopRipple() {
		return 0;
	}

	public void setStopRipple(short ripple) {}

	public void setFilterParameter(ID id, short newValue) {
		
		switch (id) {
		case	b2 : 
			filterData[3] = newValue;
			break;
		case	b1 : 
			filterData[4] = newValue;
			break;
		case	b0 : 
			filterData[5] = newValue;
			break;
		case	a2 : 
			filterData[6] = newValue;
			break;
		case	a1 : 
			filterData[7] = newValue;
			break;
		case	Scale : 
			filterData[8] = newValue;
			break;
			default : break;
		}
	}

	public short getScale() {
		return filterData[8];
	}

	public void setScale(short scale) {
		filterData[8] = scale;
	}

	public double[] getAcoeff() {
		double a[] = new double[3];

		// The a0 coefficient is not stored, so it always reads as 0.
		a[0] = 0.0;
		a[1] = (double) filterData[7];
		a[2] = (double) filterData[6];

		return a;
	}

	public double[] getBcoeff() {
		double b[] = new double[3];

		b[0] = (double) filterData[5]; // b0
		b[1] = (double) filterData[4]; // b1
		b[2] = (double) filterData[3]; // b2

		return b;
	}

	/** getFilterArrayData
	 *  returns this classes filter data in the form of
	 *  a byte array */
	public byte[] getFilterArrayData() {
		return Utility.getBytes(filterData);
	}

	public void setFilterArrayData(short[] data) {
		setFilterArrayData(data, filterData);
	}

	public void setFilterArrayData(byte[] data) {
		setFilterArrayData(data, filterData);
	}

	public static void setFilterArrayData(short[] data, short[] dest) {
		// Copies at most as many words as dest holds; extra source words are dropped, and with a
		// shorter source the remaining dest words keep their old values.
		System.arraycopy(data, 0, dest, 0, data.length > dest.length ? dest.length : data.length);
	}

	public static void setFilterArrayData(byte[] data, short[] dest) {
		setFilterArrayData(Utility.getShorts(data), dest);
	}

	public static void setFilterArrayData(int[] data, int[] dest) {
		System.arraycopy(data, 0, dest, 0, data.length > dest.length ? dest.length : data.length);
	}

	public static void setFilterArrayData(byte[] data, int[] dest) {
		setFilterArrayData(Utility.getInts(data), dest);
	}

	/**
	 * The first 3 words hold 0xFFFF until the filter block has been written.
	 * 
	 * @return false if all of the first 3 words are 0xFFFF
	 */
	public boolean isFilterDataInitialized() {
		int uninitCount = 0;
		for (int i = 0; i < 3; i++) {
			// -1 is the word 0xFFFF.
			if (filterData[i] == -1)
				uninitCount++;
		}
		
		if (uninitCount == 3) {
			return false;
		} else
			return true;
	}

	/**
	 * Comparison of two filters
	 * compares their filter data word by word
	 * (it is overridden for subclasses)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares only the 9 base words, and only against another FilterWrapper.
		FilterWrapper fw = (FilterWrapper) obj;

		for (int i = 0; i < filterData.length; i++) {
			if (filterData[i] != fw.filterData[i])
				return false;
		}

		return true;
	}
/**
 * implement toString for logging etc
 */
	@Override
	public String toString() {
		// Produces the words joined by colons, for example "0:200:0:...".
		String result = "";
		for (int f : filterData) {
			result += Integer.toString(f);
			result += ":";
		}

		// remove last :
		result = result.substring(0, result.length() - 1);

		return result;
	}
	
	
	/**
	 * Convert filter from fixed point to floating
	 */
	public FloatingPtFilterWrapper convertToFloatingPoint(){
		FloatingPtFilterWrapper filter = new FloatingPtFilterWrapper();
		filter.enableFilter(this.isFilterEnabled());
		filter.setIntClassType( this.getIntClassType());
		filter.setCutoffFreq(this.getCutoffFreq());
		filter.setSecondFreq(this.getSecondFreq());
		filter.setPassRipple(this.getPassRipple());
		filter.setStopRipple(this.getStopRipple());
		
		// get coef, remove scale factor
		double[] an = this.getAcoeff();
		double[] bn = this.getBcoeff();
		// Scale is taken out of the coefficients before they become floats.
		FilterUtilities.UnscaleCoef(an, bn, this.getScale());
		
		// stuff into new wrapper, floats are stored as ints of same bit size
		filter.setFilterParameter(ID.a1,	Float.floatToIntBits((float)bn[2]));
		filter.setFilterParameter(ID.a2,	Float.floatToIntBits((float)bn[1]));
		filter.setFilterParameter(ID.b0,	Float.floatToIntBits((float)bn[0]));
		filter.setFilterParameter(ID.b1,	Float.floatToIntBits((float)an[2]));
		filter.setFilterParameter(ID.b2,	Float.floatToIntBits((float)an[1]));
		
		return filter;
	}	
	
	
}
