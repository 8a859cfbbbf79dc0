/*
 * Holds an unsigned 32-bit parameter per axis in signed int storage, shows stored values as
 * unsigned, and checks text input against the range m_min to 0xffffffff. getLocal widens stored
 * values back to unsigned; isValid and convert parse through Unit with the given units, and
 * convert records any range or parse error in m_lastError.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.ParamInteger;

import com.peltetro.util.Unit;

public class ParamUnsignedInt extends ParamInteger {
	private final long maxValue = 0xffffffffL;

	// *****************************************************************************
	public ParamUnsignedInt(short pid, byte bank, String name, String set,
			String get, String write, String read, int min, int def,
			int axisCount) {
		m_paramId = pid;
		m_bank = bank;
		m_name = name;
		m_setString = set;
		m_getString = get;
		m_writeString = write;
		m_readString = read;
		m_min = min;
		m_default = def;
		m_axisCount = axisCount;
		m_data = new int[m_axisCount];
		for (int i = 0; i < m_axisCount; i++) {
			m_data[i] = m_default;
		}
	}

	// ******************************************************************************
	public ParamUnsignedInt(short pid, byte bank) {
		m_paramId = pid;
		m_bank = bank;

		m_data = new int[1];
	}

	// *************************************************************************************
	public String getLocal(short units, int axisNum) {
		axisNum = verifyAxisNumber(axisNum);
		long val = m_data[axisNum];

		// A negative int means the value is above 2^31, so 2^32 is added back: stored -1 becomes
		// 4294967295.
		if (m_data[axisNum] < 0) { // If highest bit is set
			val = 0x80000000L;
			val *= 2;
			val += m_data[axisNum];
		}

		return Unit.toString(val, units);
	}

	// *****************************************************************************
	public boolean isValid(String strData, short units) {
		try {
			long val = Unit.toLong(strData, units);
			if ((val > maxValue) || (val < m_min)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// ************************************************************************************
	protected int convert(String strData, short units) {
		int rval;
		try {
			long lval = Unit.toLong(strData, units);
			// The narrowing cast keeps the low 32 bits, so 4294967295 is stored as -1;
			// out-of-range values are still returned, only flagged in m_lastError.
			rval = (int) lval;
			if (lval > maxValue)
				m_lastError = "Value is over valid range";
			else if (lval < m_min)
				m_lastError = "Value is under valid range";
			else
				m_lastError = null;
		} catch (Exception e) {
			m_lastError = e.getMessage();
			rval = 0;
		}
		return rval;
	}
}
