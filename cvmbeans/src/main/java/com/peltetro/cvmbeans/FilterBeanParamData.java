package com.peltetro.cvmbeans;

/**
 * A data container for variable filter bean.
 * Stores an array of amplifier values as shorts.
 */
public class FilterBeanParamData extends BeanParamData {
	private short[] amplifierValueArray;

    /**
     * The array is kept by reference, not copied, so the caller and the getter share the same
     * array.
     */
    public FilterBeanParamData(short id, short[] amplifierValueArray) {
        this.id = id;
        this.amplifierValueArray = amplifierValueArray;
    }

    public void setAmplifierValueArray(short[] amplifierValueArray) {
    	this.amplifierValueArray = amplifierValueArray;
    }

    /**
     * 
     * @return array of amplifier values
     */
    public short[] getAmplifierValueArray() {
        return amplifierValueArray;
    }
}
