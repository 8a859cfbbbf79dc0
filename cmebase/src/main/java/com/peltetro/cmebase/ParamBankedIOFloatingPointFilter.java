/*
 * Keeps one floating-point filter per IO bank for a banked parameter, seeded from the default ints
 * and updated from commands, wrappers or the defaults. Readers get a new FloatingPtFilterWrapper
 * built from the stored filter's byte image rather than the stored object. setLocal(FilterWrapper)
 * likewise rebuilds from bytes. formatSetCmdData turns a wrapper into a set-command payload
 * without changing the stored banks.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

public class ParamBankedIOFloatingPointFilter extends Parameter {
	/////////////////////Data
	private final FloatingPtFilterWrapper[] m_data;
	private int[] m_default = new int[7];

	public ParamBankedIOFloatingPointFilter(short paramId, byte bank, String name, String setString, String getString,
			String writeString, String readString, int[] def, int bankCount) {

		m_paramId = paramId;
		m_bank = bank;
		m_name = name;
		m_setString = setString;
		m_getString = getString;
		m_writeString = writeString;
		m_readString = readString;
		m_default = def;
		m_ioBankCount = bankCount;

		// Every bank starts from the same default values passed in as def.
		m_data = new FloatingPtFilterWrapper[m_ioBankCount];
		for (int i = 0; i < m_ioBankCount; i++) {
			m_data[i] = new FloatingPtFilterWrapper(m_default);
		}

		m_ioType = 1;
	}

	@Override
	public FilterWrapper getLocalFilter(int ioBank) {


		ioBank = verifyIoBank(ioBank);
		return new FloatingPtFilterWrapper(m_data[ioBank].getFilterArrayData());
	}
	/*******************************************************************
	 * getLocal
	 ********************************************************************/
	@Override
	public String getLocal(int ioBank, short units) {

		ioBank = verifyIoBank(ioBank);
		return m_data[ioBank].toString();

	}
	/**************************************************************
	 * setLocal
	 * stores the filter data from a set command or a received response
	 ***************************************************************/
	@Override
	public String setLocal(CommCommand cmd) {

		byte[] data = null;
		// A set command carries its filter in its outgoing data, and any other command carries it
		// in its reply. Either way, the bank index is taken from the command itself.
		if (cmd.isSetCommand()) {
			data = cmd.getDataFromSetCmd();
		}
		else {
			data = cmd.getRawRxData();
		}

		m_data[cmd.getIOBank()].setFilterArrayData(Utility.getInts(data));

		return "";
	}

	@Override
	public String setLocal(FilterWrapper filterWrapper, int ioBank) {


		ioBank = verifyIoBank(ioBank);
		m_data[ioBank] = new FloatingPtFilterWrapper(filterWrapper.getFilterArrayData());
		return null;
	}

	@Override
	public byte[] formatIoSetCmdData(short ioBank, String data, short units) {
		System.out.println("??? ParamBankedIOFloatingPointFilter.formatIoSetCmdData() ???");
		return new byte[0];
	}

	@Override
	public byte[] formatSetCmdData(FilterWrapper filterWrapper, int ioBank) {

		ioBank = verifyIoBank(ioBank);

		byte[] wrapperData = filterWrapper.getFilterArrayData();
		// Layout: byte 0 is the bank byte ORed with the IO bank number, byte 1 is the low byte of
		// the parameter id, and the filter bytes follow. For example, m_bank 0x10, ioBank 2 and id
		// 0x1A5 give 0x12 and 0xA5.
		byte[] buffer = new byte[2 + wrapperData.length];
		buffer[0] = m_bank;
		buffer[0] |= ioBank & 0xFF;
		buffer[1] = (byte) (m_paramId & 0xFF);
		System.arraycopy(wrapperData, 0, buffer, 2, wrapperData.length);

		return buffer;
	}

///////////////////////////////////////////////////////
	@Override
	public void setDefaultValue(int ioBank) {
		ioBank = verifyIoBank(ioBank);
		// Resetting replaces the bank's wrapper with one rebuilt from the same default ints the
		// constructor used.
		m_data[ioBank] = new FloatingPtFilterWrapper(m_default);

	}
///////////////////////////////////////////////////////

}
