/*
 * Adds nothing to the XTL stepper features; the constructor only passes its arguments on.
 */
package com.peltetro.features;

public class Features_ARM_XTL_LC_stepper extends Features_ARM_XTL_stepper {

	public Features_ARM_XTL_LC_stepper(float ampFwVersion, short ampType,
			short hardwareType, int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);
	}

}
