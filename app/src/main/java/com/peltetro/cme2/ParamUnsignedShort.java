package com.peltetro.cme2;

import com.peltetro.cmebase.ParamShort;

import com.peltetro.util.Utility;

/**
 * Unsigned 16-bit parameter stored in a short. isValid and convert here take the upper bound
 * from maxValue rather than m_max.
 */
public class ParamUnsignedShort extends ParamShort {
	/**
	 * Largest unsigned 16-bit value.
	 */
	private final int maxValue = 65535;

	// *****************************************************************************
	public ParamUnsignedShort(short pid, byte bank, String name, String set,
			String get, String write, String read, short def, int axisCount) {
		m_paramId = pid;
		m_bank = bank;
		m_name = name;
		m_setString = set;
		m_getString = get;
		m_writeString = write;
		m_readString = read;
		m_default = def;
		// The bound of the inherited checks, which convert through a signed short. m_min stays 0.
		m_max = Short.MAX_VALUE;
		m_axisCount = axisCount;
		m_data = new short[m_axisCount];
		for (int i = 0; i < m_axisCount; i++) {
			m_data[i] = m_default;
		}
	}

	// ******************************************************************************
	public ParamUnsignedShort(short paramId, byte memBank) {
		m_paramId = paramId;
		m_bank = memBank;
		m_data = new short[1];
	}

	// *****************************************************************************
	public String getLocal(short units, int axisNum) {
		axisNum = verifyAxisNumber(axisNum);
		// Units are not applied; the stored short is printed as an unsigned decimal.
		return Integer.toString(m_data[axisNum] & 0xFFFF);
	}
	
	// *****************************************************************************
	public String setLocal(CommCommand cmd, short units, int axisNum) {
		axisNum = verifyAxisNumber(axisNum);
		if (cmd.isSetCommand()) {
			m_data[axisNum] = Utility.bytesToShort(cmd.getDataFromSetCmd());
		} else
			m_data[axisNum] = Utility.bytesToShort(cmd.getRawRxData());
		return Integer.toString(m_data[axisNum] & 0xFFFF);
	}

	
	// *****************************************************************************
	public boolean isValid(String strData, short units) {
		try {
			// The input must be a plain decimal integer; units are not applied.
			int val = Integer.parseInt(strData);
			if (val < 0 || val > maxValue) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// ************************************************************************************
	protected short convert(String strData, short units) {
		// Cleared first, because only the over-range, under-range and exception paths set an error below.
		m_lastError = null;
		short rval;
		try {
			int iVal = Integer.parseInt(strData);
			// The cast keeps the low 16 bits: 65535 becomes -1 and 40000 becomes -25536.
			rval = (short) iVal;
			if (iVal > maxValue)
				m_lastError = "Value is over valid range";
			if (iVal < 0)
				m_lastError = "Value is under valid range";
		} catch (Exception e) {
			m_lastError = e.getMessage();
			rval = 0;
		}
		return rval;
	}
}
