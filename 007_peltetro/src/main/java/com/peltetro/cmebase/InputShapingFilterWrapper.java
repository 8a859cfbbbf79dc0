/*
 * Holds an input shaping filter as 22 ints that serve both as its typed fields and as its byte
 * image for transfer through Utility.getBytes and Utility.getInts. Floats are kept as their IEEE
 * bit patterns; for example, 1.0f is stored as 0x3F800000. Word 0 is the class type, words 1 and 2
 * the frequency and damping floats, and word 3 the over-current int. Words 4 to 21 hold nine
 * time/amplitude float pairs. The overrides here act on this array, not on the nine-word array the
 * superclass keeps.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

public class InputShapingFilterWrapper extends FilterWrapper {
	//////////////Data
	// [0] class type, [1] frequency, [2] damping, [3] over current,
	// [4..] time/amplitude pairs
	private final int[] inputShapingData;

	public InputShapingFilterWrapper(int[] data) {
		// Data shorter than 22 ints fills only the leading words and leaves the rest 0; longer
		// data is cut at 22.
		inputShapingData = new int[22];
		setFilterArrayData(data, inputShapingData);
	}

	public InputShapingFilterWrapper(byte[] data) {
		inputShapingData = new int[22];
		setFilterArrayData(data, inputShapingData);
	}

	public void setInputShapingClassType(int classType) {
		inputShapingData[0] = classType;
	}

	public int getInputShapingClassType() {
		return inputShapingData[0];
	}

	public float getInputShapingFreq() {
		float temp = Float.intBitsToFloat(inputShapingData[1]);
		return temp;
	}

	public void setInputShapingFreq(float freq) {
		inputShapingData[1] = Float.floatToIntBits(freq); // set the value
	}

	public float getInputShapingDamping() {
		return Float.intBitsToFloat(inputShapingData[2]);
	}

	public void setInputShapingDamping(float damp) {
		inputShapingData[2] = Float.floatToIntBits(damp);
	}

	public int getInputShapingOverCurrent() {
		return inputShapingData[3];
	}

	public void setInputShapingOverCurrent(int oCur) {
		inputShapingData[3] = oCur;
	}

	/**
	 * getFilterArrayData() - input shaping data as a byte array
	 */
	public byte[] getFilterArrayData() {
		return Utility.getBytes(inputShapingData);
	}

	public void setFilterArrayData(int[] data) {
		setFilterArrayData(data, inputShapingData);
	}

	public void setFilterArrayData(byte[] data) {
		setFilterArrayData(data, inputShapingData);
	}

	public float[] getInputShapingFilterParameter(int parameterIdPair) {
		float[] result = { 0, 0 };
		// Pair n sits at words 2n+4 and 2n+5, so pair 0 reads words 4 and 5, and pair 8, the last
		// that fits, reads words 20 and 21.
		result[0] = Float.intBitsToFloat(inputShapingData[2 * parameterIdPair + 4]);
		result[1] = Float.intBitsToFloat(inputShapingData[2 * parameterIdPair + 4 + 1]);

		return result;
	}

	public void setInputShapingFilterParameter(int parameterIdPair, float time, float amplitude) {
		inputShapingData[2 * parameterIdPair + 4] = Float.floatToIntBits(time);
		inputShapingData[2 * parameterIdPair + 4 + 1] = Float.floatToIntBits(amplitude);

	}

	@Override
	public boolean isFilterDataInitialized() {
		// A class type of -1 marks the block as not yet written; every other value counts as
		// initialized.
		if (inputShapingData[0] == -1) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public String toString() {
		String result = "";
		for (int f : inputShapingData) {
			result += Integer.toString(f);
			result += ":";
		}

		// remove last :
		result = result.substring(0, result.length() - 1);

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		InputShapingFilterWrapper fw = (InputShapingFilterWrapper) obj;

		for (int i = 0; i < inputShapingData.length; i++) {
			if (inputShapingData[i] != fw.inputShapingData[i])
				return false;
		}
		return true;
	}

}
