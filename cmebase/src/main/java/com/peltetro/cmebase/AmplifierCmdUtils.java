package com.peltetro.cmebase;

import com.peltetro.util.Unit;

import java.util.Arrays;

/**
 * This class provides a means to encapsulate general package commands
 * and get/set commands. It includes a series of buildCommand methods
 * that constructs a general package command. It also includes a
 * buildGetCommand and buildSetCommand method, which given the
 * appropriate parameter, constructs the get or set commands. This
 * class also provides a set of methods for formatting sub-command
 * data.
 */

public class AmplifierCmdUtils {

	/**
	 * Packs the sub-command big-endian, high byte first; 0x1234 becomes {0x12, 0x34}. Every
	 * formatSubCmd overload uses this order.
	 */
	public static byte[] formatSubCmd(short subcmd) {
		byte[] buf = new byte[2];
		buf[0] = (byte) ((subcmd >> 8) & 0xFF);
		buf[1] = (byte)(subcmd & 0xFF);
		return buf;
	}

	public static byte[] formatSubCmd(short subcmd, short data) {
		byte[] buf = new byte[4];
		buf[0] = (byte) ((subcmd >> 8) & 0xFF);
		buf[1] = (byte)(subcmd & 0xFF);
		buf[2] = (byte) ((data >> 8) & 0xFF);
		buf[3] = (byte)(data & 0xFF);
		return buf;
	}

	/**
	 * Each short becomes two big-endian bytes, so the result is always twice data.length. An empty
	 * array gives an empty buffer.
	 */
	public static byte[] formatSubCmd(short[] data) {
		byte[] buf = new byte[data.length * 2];
		int byteIndx = 0;

		for(int shortIndx = 0; shortIndx < data.length; shortIndx++)
		{
			buf[byteIndx] = (byte)((data[shortIndx] >> 8) & 0xFF);
			buf[byteIndx + 1] = (byte)(data[shortIndx] & 0xFF);
			byteIndx += 2;
		}
		return buf;
	}

	public static byte[] formatSubCmd(short subcmd, short data1, short data2) {
		byte[] buf = new byte[6];
		buf[0] = (byte) ((subcmd >> 8) & 0xFF);
		buf[1] = (byte)(subcmd & 0xFF);
		buf[2] = (byte) ((data1 >> 8) & 0xFF);
		buf[3] = (byte)(data1 & 0xFF);
		buf[4] = (byte) ((data2 >> 8) & 0xFF);
		buf[5] = (byte)(data2 & 0xFF);
		return buf;
	}

	/**
	 * The int takes four bytes after the sub-command, high byte first. For example, 0x01020304
	 * gives bytes 2..5 as {01, 02, 03, 04}.
	 */
	public static byte[] formatSubCmd(short subcmd, int data) {
		byte[] buf = new byte[6];
		buf[0] = (byte) ((subcmd >> 8) & 0xFF);
		buf[1] = (byte)(subcmd & 0xFF);
		buf[2] = (byte)((data >> 24) & 0xFF);
		buf[3] = (byte)((data >> 16) & 0xFF);
		buf[4] = (byte)((data >> 8) & 0xFF);
		buf[5] = (byte)(data & 0xFF);
		return buf;
	}

	/**
	 * The layout is the sub-command, then the short, then the int, all big-endian, for 8 bytes in
	 * total.
	 */
	public static byte[] formatSubCmd(short subcmd, short shortData, int intData) {
		byte[] buf = new byte[8];
		buf[0] = (byte) ((subcmd >> 8) & 0xFF);
		buf[1] = (byte)(subcmd & 0xFF);
		buf[2] = (byte) ((shortData >> 8) & 0xFF);
		buf[3] = (byte)(shortData & 0xFF);
		buf[4] = (byte)((intData >> 24) & 0xFF);
		buf[5] = (byte)((intData >> 16) & 0xFF);
		buf[6] = (byte)((intData >> 8) & 0xFF);
		buf[7] = (byte)(intData & 0xFF);
		return buf;
	}

	/**
	 * This is a routine to convert a byte array to an int. The first
	 * byte is the most significant and the last byte is the least
	 * significant. It accepts a byte array and always returns a
	 * value, but if an error occurs it will return Integer.MIN_VALUE.
	 *
	 * @param data byte array to convert to integer
	 */
	public static int formatInteger(byte[] data) {
		int rval = 0;

		try {
		// Each byte is masked after shifting because Java bytes are signed and would otherwise
		// sign-extend over the higher bytes. {0x12, 0x34, 0x56, 0x78} gives 0x12345678. Only the
		// first four bytes are read; a shorter or null array lands in the catch.
		rval = (data[0] << 24) & 0xFF000000 |
		       	(data[1] << 16) & 0x00FF0000 |
			(data[2] << 8) & 0x0000FF00 |
			data[3] & 0x000000FF;
		} catch (Exception ex) {
			rval = Integer.MIN_VALUE;
		}

		return rval;
	}

	/**
	 * This is a routine to convert a byte array to a short. The
	 * first byte is the most significant and the last byte is the
	 * least significant. It accepts a byte array and always returns
	 * a value, but if an error occurs it will return Short.MIN_VALUE.
	 *
	 * @param data byte array to convert to short
	 **/
	public static short formatShort(byte[] data) {
		short rval = 0;

		try {
		// Only bytes 0 and 1 are read, and the low byte is masked so a negative byte cannot set
		// the high bits. {0xFF, 0x80} gives (short) 0xFF80.
		rval =  (short)((data[0] << 8) & 0xFF00 | data[1] & 0x00FF);
		}
		catch(Exception ex) {
			rval = Short.MIN_VALUE;
		}

		return rval;
	}

	public static CommCommand buildCommand(int nodeId, byte opcode, String commandName)
	{
		CommCommand cmd = new CommCommand();

		// nodeId is cast to byte, so only its low 8 bits reach the packet. The payload is empty.
		cmd.buildPacket((byte)nodeId, opcode, new byte[0]);
		cmd.setCommandName(commandName);

		return cmd;
	}

	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     short subcmd,
					     String commandName)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)nodeId, opcode, formatSubCmd(subcmd));
		cmd.setCommandName(commandName);

		return cmd;
	}

	/**
	 * Sub-command for one axis: the axis goes in the top three bits of the sub-command word, where
	 * CommCommand.getAxisNumber reads it back.
	 */
	public static CommCommand buildSubCommand(int nodeId, short axis, byte opcode,
					     short subcmd, String commandName)
	{
		return buildSubCommand(nodeId, opcode, (short)(subcmd | ((axis & 0x7) << 13)), commandName);
	}

	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     short subcmd,
					     String commandName,
					     short data)
	{
		CommCommand rval = new CommCommand();

		rval.buildPacket((byte)nodeId, opcode, AmplifierCmdUtils.formatSubCmd(subcmd, data));
		rval.setCommandName(commandName);

		return rval;
	}

	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     String commandName,
					     short[] data)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)nodeId, opcode, formatSubCmd(data));
		cmd.setCommandName(commandName);

		return cmd;
	}

	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     short subcmd,
					     String commandName,
					     short data1,
					     short data2)
	{
		CommCommand rval = new CommCommand();

		rval.buildPacket((byte)nodeId, opcode, AmplifierCmdUtils.formatSubCmd(subcmd, data1, data2));
		rval.setCommandName(commandName);

		return rval;
	}

	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     short subcmd, String commandName,
					     int data)
	{
		CommCommand rval = new CommCommand();

		rval.buildPacket((byte)nodeId, opcode, formatSubCmd(subcmd, data));
		rval.setCommandName(commandName);

		return rval;
	}

	/**
	 * The data bytes follow the sub-command word as they are.
	 */
	public static CommCommand buildSubCommand(int nodeId, byte opcode,
					     short subcmd, String commandName,
					     byte[] data)
	{
		byte[] buf = new byte[2 + data.length];
		System.arraycopy(formatSubCmd(subcmd), 0, buf, 0, 2);
		System.arraycopy(data, 0, buf, 2, data.length);
		CommCommand rval = new CommCommand();

		rval.buildPacket((byte)nodeId, opcode, buf);
		rval.setCommandName(commandName);

		return rval;
	}

	public static CommCommand buildGetCommand(int nodeId, Parameter param, int axisNum)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)nodeId, (byte)12, param.formatGetCmdData(param.getDefaultBank(), axisNum));
		cmd.setParameterID(param.getParameterID());
		cmd.setCommandName(param.getGetString());

		return cmd;
	}

	public static CommCommand buildIoGetCmd(short ioBank, int nodeId, Parameter param)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)nodeId, (byte)12, formatIoVarData(ioBank, param.getDefaultBank(), param.getParameterID()));
		cmd.setParameterID(param.getParameterID());
		cmd.setCommandName(param.getGetString());

		return cmd;
	}

	/**
	 * Sets the variable that a trace channel records; the channel goes in the low bits of the
	 * sub-command, the axis in the high byte of the variable ID.
	 */
	public static CommCommand buildSetTraceVarCmd(int nodeId, int axisNum, short channel, short fwId)
	{
		return buildSubCommand(nodeId, (byte)15, (short)(Trace.SUBCMD_SET_TRACE_VARIABLE | channel),
				Trace.STR_SET_TRACE_VARIABLE, (short)((axisNum << 8) | fwId));
	}

	public static CommCommand buildGetCommand(int nodeId, Parameter param)
	{
		CommCommand cmd = new CommCommand();
		// Reads from the parameter's default bank at axis 0.
		byte[] data = param.formatGetCmdData(param.getDefaultBank(), 0);

		cmd.buildPacket((byte)nodeId, (byte)12, data);
		cmd.setParameterID(param.getParameterID());
		cmd.setCommandName(param.getGetString());

		return cmd;
	}

	public static CommCommand buildSetCommand(int nodeId, Parameter param, byte[] data)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)nodeId, (byte)13, data);
		cmd.setCommandName(param.getSetString());
		cmd.setParameterID(param.getParameterID());

		return cmd;
	}

	/**
	 * This form sets neither a command name nor a parameter ID on the command.
	 */
	public static CommCommand buildSetCommand(int nodeId, byte[] data)
	{
		CommCommand cmd = new CommCommand();
		cmd.buildPacket((byte)nodeId, (byte)13, data);

		return cmd;
	}

	public static CommCommand buildSetTriggerCmd(int nodeId,
		short channel, short type, boolean singleSample,
		String strLevel, short units)
	{
		CommCommand cmd = new CommCommand();

		// With a null level the returned command has an error message and no packet built.
		if(strLevel == null) {
			cmd.setErrorMessage("Trigger Level is null");
			return cmd;
		}

		try {
			// If this throws, the catch below records an error and no packet or command name is
			// set.
			int level = Unit.toInt(strLevel, units);

			// The word carries the type in bits 8-11, the channel in bits 0-3 and the
			// single-sample flag in bit 15. Channel 2, type 1, single sample gives 0x8102. Higher
			// bits of channel and type are dropped by the masks.
			short chanAndType = (short)((type << 8) & 0xF00);
			chanAndType |= ((short)(channel & 0xF));

			if(singleSample)
				chanAndType |= (short)0x8000;

			cmd.buildPacket((byte)nodeId, (byte)15,
					formatSubCmd((short)16, chanAndType, level));

			cmd.setCommandName("Set Trigger");
		} catch(Exception e) {
			cmd.setErrorMessage("Error in building set trigger cmd");
		}

		return cmd;
	}

	/**
	 * As above, with the level converted in the units of the given axis.
	 */
	public static CommCommand buildSetTriggerCmd(int nodeId, short channel, short type,
		boolean singleSample, String strLevel, short units, int axisNum)
	{
		String level = strLevel;
		try {
			if(strLevel != null)
				level = Integer.toString(Unit.toInt(strLevel, units, axisNum));
		} catch(Exception e) {
			CommCommand cmd = new CommCommand();
			cmd.setErrorMessage("Error in building set trigger cmd");
			return cmd;
		}
		// Unit 0 has the factor 1, so the converted level is sent as it is.
		return buildSetTriggerCmd(nodeId, channel, type, singleSample, level, (short)0);
	}

	public static CommCommand getAllocateSpaceCmd(int nodeId, short fileLen,
			short headerLen, short fileId)
	{
		short[] data = new short[4];

		// The first word is sent as zero, so the payload is four big-endian shorts, 8 bytes.
		data[0] = 0; //dummy for now.

		data[1] = fileLen;
		data[2] = headerLen;
		data[3] = fileId;

		return buildSubCommand(nodeId, (byte)20,
				CvmCommand.subCmdStrings[0],
				data);
	}

	/**
	 * This routine formats the data field to be sent to the
	 * amplifier for the get command. In this get command,
	 * we need to supply the bank, axis, and parameter ID of the
	 * parameter we want to get.
	 */
	public static byte[] formatVarData(byte bank, short paramId, int axisNum)
	{
		byte[] buf = new byte[2];

		// Bank and axis are ORed into the high byte of the parameter ID, so any ID bits already
		// set there merge with them.
		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte)(paramId & 0xFF);

		buf[0] |= bank;
		// Only bits 5-7 survive the byte cast, so axisNum 1 adds 0x20 and values above 7 lose
		// their upper bits.
		buf[0] |= (byte) (axisNum << 5);
		return buf;
	}

	/**
	 * This routine formats the data field to be sent to the
	 * amplifier for the set command. In this set command, we
	 * need to supply the bank, axis, and parameter ID of the
	 * parameter we want to set followed by the data. In this case,
	 * data is the integer portion of a floating point number.
	 */
	public static byte[] formatVarData(byte bank, short paramId, int data, int axisNum)
	{
		byte[] buf = new byte[6];

		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte) (paramId & 0xFF);

		buf[0] |= bank;
		buf[0] |= (byte) (axisNum << 5);

		buf[2] = (byte) ((data >> 24) & 0x000000FF);
		buf[3] = (byte) ((data >> 16) & 0x000000FF);
		buf[4] = (byte) ((data >> 8) & 0x000000FF);
		buf[5] = (byte) (data & 0x000000FF);

		return buf;
	}

	/**
	 * This routine formats the data set command for setting a string
	 * variable. In this set command, we need to supply the bank and
	 * parameter ID of the parameter we want to set followed
	 * by the data. In this case, the data is the string.
	 */
	public static byte[] formatVarData(byte bank, short paramId, String data)
	{
		// Uses the platform default charset, so the byte length can differ from the string length.
		// A null string throws here.
		byte[] strBuf = data.getBytes();
		byte buf[] = new byte[2 + strBuf.length];

		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte) (paramId & 0xFF);

		// No axis bits are placed in this layout.
		buf[0] |= bank & 0xf0; /* Keep only the high nibble of the bank */

		for(int i = 0; i < strBuf.length; i++)
			buf[2 + i] = strBuf[i];

		return buf;
	}

	/**
	 * This routine formats the data field to be sent to the
	 * amplifier for the set command. In this set command, we
	 * need to supply the bank, axis, and parameter ID of the
	 * parameter we want to set followed by the data. In this case,
	 * data is the short portion of a floating point number.
	 */
	public static byte[] formatVarData(byte bank, short paramId, short data, int axisNum)
	{
		byte[] buf = new byte[4];

		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte) (paramId & 0xFF);

		buf[0] |= bank;
		buf[0] |= (byte) (axisNum << 5);

		// The short follows the ID, high byte first, giving 4 bytes in total.
		buf[2] = (byte) ((data >> 8) & 0x000000FF);
		buf[3] = (byte) (data & 0x000000FF);
		return buf;
	}

	/**
	 * This routine formats the data field to be sent to the
	 * amplifier for the set command. In this set command, we
	 * need to supply the bank and parameter ID of the
	 * parameter we want to set followed by the data. In this case,
	 * data is an OutputPin object.
	 */
	public static byte[] formatVarData(byte bank, short paramId, OutputPin data, int axisNum)
	{
		byte[] buf = new byte[8];
		// The config word goes before the mask, both big-endian, after the 2-byte ID.
		int intData = data.getMask();
		short shortData = data.getConfigWord();

		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte) (paramId & 0xFF);

		// Unlike the numeric forms, no axis bits are added here.
		buf[0] |= bank & 0xf0; /* Keep only the high nibble of the bank */

		buf[2] = (byte) ((shortData >> 8) & 0x000000FF);
		buf[3] = (byte) (shortData & 0x000000FF);
		buf[4] = (byte) ((intData >> 24) & 0x000000FF);
		buf[5] = (byte) ((intData >> 16) & 0x000000FF);
		buf[6] = (byte) ((intData >> 8) & 0x000000FF);
		buf[7] = (byte) (intData & 0x000000FF);

		return buf;
	}

	/**
	 * This routine formats the data field for a parameter of an I/O bank:
	 * the bank and parameter ID as for the other forms, with the I/O bank
	 * number in the low four bits of the first byte, then the data, if any.
	 */
	public static byte[] formatIoVarData(short ioBank, byte bank, short paramId)
	{
		byte[] buf = new byte[2];

		buf[0] = (byte) ((paramId >> 8) & 0xFF);
		buf[1] = (byte) (paramId & 0xFF);
		buf[0] |= bank;
		buf[0] |= ioBank & 0x0F;
		return buf;
	}

	public static byte[] formatIoVarData(short ioBank, byte bank, short paramId, short data)
	{
		byte[] buf = Arrays.copyOf(formatIoVarData(ioBank, bank, paramId), 4);

		buf[2] = (byte) ((data >> 8) & 0xFF);
		buf[3] = (byte) (data & 0xFF);
		return buf;
	}

	public static byte[] formatIoVarData(short ioBank, byte bank, short paramId, int data)
	{
		byte[] buf = Arrays.copyOf(formatIoVarData(ioBank, bank, paramId), 6);

		buf[2] = (byte) ((data >> 24) & 0xFF);
		buf[3] = (byte) ((data >> 16) & 0xFF);
		buf[4] = (byte) ((data >> 8) & 0xFF);
		buf[5] = (byte) (data & 0xFF);
		return buf;
	}
}
