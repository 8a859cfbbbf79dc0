/*
 * Extends the ADP servo class for a variant with a second analog input. After the parent
 * constructor runs, it disables three-phase stepper support, trims the input list and adds three
 * analog-reference parameters to the parameter map.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

public class Features_ARM_ADP_DualAnalog extends Features_ARM_ADP {
	public Features_ARM_ADP_DualAnalog(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_3PhaseStepperCapable = false;
		m_secondAnalogInputCapable = true;

		m_combinedFamilyTypeSupported = true;

		m_newFeaturesVersion = 1.0f;
		m_minimumFwVersion = 0.08f;

		// Replaces the parent's twelve input ids with ten, dropping the last two.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1 };

		m_multiModePortCapableForDigitalIputPulseUPDWN = false;

		if (m_hardwareType == 0x03A5) {
			// setup property for CME minimal features
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public void buildHashMap() {
		// The parent map is built first, so these three entries are added after its entries.
		super.buildHashMap();
		// analog reference input, offset and calibration
		addParamToMap(new HashMapKey((short) 310), new ParamShort((short) 310,
				(byte) 0x0, "Analog Ref Input", "", "Get Analog Ref Input", "", "", Short.MIN_VALUE, Short.MAX_VALUE,
				(short) 0, m_axisCount), false, false, false);

		// Keys match the ParamShort ids, and each value spans the full short range, defaults to 0
		// and has m_axisCount axes. Ids 311 and 312 also carry set and flash descriptions and
		// different trailing flags than 310.
		addParamToMap(new HashMapKey((short) 311), new ParamShort((short) 311,
				(byte) 0x0, "Analog Ref Offset", "Set Analog Ref Offset", "Get Analog Ref Offset",
				"Copy Analog Ref Offset to flash", "Copy Analog Ref Offset from flash", Short.MIN_VALUE,
				Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 312), new ParamShort((short) 312,
				(byte) 0x0, "Analog Ref Calibration", "Set Analog Ref Calibration", "Get Analog Ref Calibration",
				"Copy Analog Ref Calibration to flash", "Copy Analog Ref Calibration from flash", Short.MIN_VALUE,
				Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
	}
}
