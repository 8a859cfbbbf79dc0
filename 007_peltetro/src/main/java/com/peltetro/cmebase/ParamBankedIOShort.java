package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

public class ParamBankedIOShort extends Parameter {
	/**
	 * Values 0 and 1 match ParamBankedIOInt. Values 2 and 3 extend the same numbering used by
	 * Parameter.verifyIoBank.
	 */
	public static final int TYPE_DIGITAL = 0;
	public static final int TYPE_ANALOG = 1;
	public static final int TYPE_DAC = 2;
	public static final int TYPE_DIGITAL_SMO = 3;

	/**
	 * One 16-bit value per IO bank, indexed by bank number.
	 */
	private final short[] m_data;
	protected short m_max; // max
	// value
	protected short m_min; // min
	// value
	private short m_default;

	public ParamBankedIOShort(short pid, byte bank, String name,
			String setString, String getString, String writeString,
			String readString, short min, short max, short def, int bankCount,
			int ioType) {
		m_paramId = pid;
		m_bank = bank;
		m_name = name;
		m_setString = setString;
		m_getString = getString;
		m_writeString = writeString;
		m_readString = readString;
		m_min = min;
		m_max = max;
		m_default = def;
		m_ioBankCount = bankCount;
		m_ioType = ioType;

		// Every bank starts at the default. A negative bankCount throws
		// NegativeArraySizeException.
		m_data = new short[bankCount];

		for (int i = 0; i < bankCount; i++) {
			m_data[i] = m_default;
		}

	}

	/**
	 * Get verified value in proper units string format.
	 * 
	 * @param data
	 *            string representation of the number.
	 * @param units
	 *            from the list defined in Unit class.
	 * @return string representation of verified number in string units, or null
	 *         if invalid number.
	 */
	@Override
	public String convertValidData(String data, short units) {
		// The error check relies on convert having just set m_lastError.
		int intValue = convert(data, units);
		if (m_lastError == null)
			return Unit.toString(intValue, units);
		return null;
	}

	@Override
	public String convertValidDataIntoAmpUnits(String strData,
			short fromUnits, int axisNum) {
		short shortValue = convert(strData, fromUnits);
		if (m_lastError == null)
			return Short.toString(shortValue);

		return null;
	}

	@Override
	public void changeDefaultValue(String newDefault) {
		// Short.parseShort rejects text outside -32768..32767 with NumberFormatException. Banks
		// keep their current values.
		m_default = Short.parseShort(newDefault);
	}

	@Override
	public byte[] formatIoSetCmdData(short ioBank, String data, short units) {
		// Range is checked before the command bytes are built. A rejected value gives null, with
		// its reason in getLastError.
		short shortValue = convert(data, units);
		if (m_lastError == null) {
			return AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId,
					shortValue);
		}
		return null;
	}

	/**
	 * Get integer value from local data, units string) format.
	 */
	@Override
	public String getLocal(int ioBank, short units) {
		// The one-argument form applies this parameter's own IO type. An out-of-range bank reads
		// bank 0.
		ioBank = verifyIoBank(ioBank);
		return Unit.toString(m_data[ioBank], units);
	}

	/**
	 * Set local value of the parameter.
	 * 
	 * @param cmd
	 *            command holding the parameter data in little endian format.
	 * @return string value of local data.
	 */
	@Override
	public String setLocal(CommCommand cmd) {
		int bankNum = cmd.getIOBank();
		// Set commands carry the value after the header, while replies carry it as raw received
		// data.
		if (cmd.isSetCommand()) {
			m_data[bankNum] = Utility.bytesToShort(cmd.getDataFromSetCmd());
		} else {
			m_data[bankNum] = Utility.bytesToShort(cmd.getRawRxData());
		}

		return Short.toString(m_data[bankNum]);
	}

	@Override
	public String setLocal(String data, int ioBank) {
		short shortValue;
		try {
			// Text outside the short range fails here and returns "Parse Error". In-range text is
			// stored without a min/max check.
			shortValue = Short.parseShort(data);
		} catch (NumberFormatException ex) {
			return "Parse Error";
		}
		ioBank = verifyIoBank(ioBank, m_ioType);
		m_data[ioBank] = shortValue;
        return null;
	}

	@Override
	public String setLocal(short units, String data, int ioBank) {
		ioBank = verifyIoBank(ioBank);
		// Stored only if within min and max. Returns null on success, or the error text.
		short shortValue = convert(data, units);
		if (m_lastError == null) {
			m_data[ioBank] = shortValue;
		}

		return m_lastError;
	}

	/**
	 * Is parameter value valid?
	 * 
	 * @param strData
	 *            parameter string value.
	 * @param units
	 * @return true if strData number is smaller or equal than max and bigger or
	 *         equal than min.
	 */
	@Override
	public boolean isValid(String strData, short units) {
		try {
			// Units are ignored and both bounds are inclusive. Text beyond the short range returns
			// false.
			short convertedValue = Short.parseShort(strData);
			if (convertedValue > m_max)
				return false;
			else if (convertedValue < m_min)
				return false;
			else
				return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Is parameter value properly formatted and in valid range?
	 * 
	 * @param data
	 *            string containing the number.
	 * @param units
	 *            Units.
	 * @param isDouble if reading from the control a double value
	 * @return null if value is in range and propertly formated or string
	 *         containing error message if not.
	 */
	@Override
	public String isValid(String data, short units, boolean isDouble) {
		if (isDouble) {
			try {
				MyDouble.parseUserInputDouble(data);

			} catch (ParseException e) {
				return "Format error";
			}
		} else
		{
			// This parse checks integer syntax only. Min and max are enforced after unit
			// conversion.
			try {
				Long.parseLong(data);
			} catch (Exception e) {
				return " Value is not a valid integer.";
			}
		}
        try {
			int convertedValue = Unit.toShort(data, units);

			if (convertedValue > m_max) {
				return "Value is over valid range";
			} else if (convertedValue < m_min) {
				return "Value is under valid range";
			} else {
				return null;
			}
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	@Override
	public String getDefaultValue(short units) {
		return Short.toString(m_default);
	}

	@Override
	public String getMaxValue(short units) {
		return Short.toString(m_max);
	}

	@Override
	public String getMinValue(short units) {
		return Short.toString(m_min);
	}

	@Override
	public void setDefaultValue(int ioBank) {
		ioBank = verifyIoBank(ioBank);
		m_data[ioBank] = m_default;

	}

	/**
	 * Returns 0 only when conversion throws. An out-of-range value is still returned with
	 * m_lastError set, so callers test m_lastError. Example: with min -10 and max 10, a converted
	 * 12 returns 12 and sets "Value is over valid range".
	 */
	private short convert(String strData, short units) {
		short rval;
		try {
			rval = Unit.toShort(strData, units);

			if (rval > m_max)
				m_lastError = "Value is over valid range";
			else if (rval < m_min)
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
