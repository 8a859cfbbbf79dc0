/*
 * Defines the CVM subcommand codes with their display names and builds the commands that carry CVM
 * data to a node. getUploadDataCmd splits a word array into chunks and prefixes each with the
 * subcommand, file id and word offset. It wraps each chunk with AmplifierCmdUtils.buildSubCommand,
 * using command byte 20 and the subcommand's name. The other methods turn a reply's raw bytes into
 * a string, a byte array or a file id. CvmFileInfo.isCmeProgram searches file names for the
 * CME_HEADER_DATA marker.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;

import java.util.Vector;

public class CvmCommand extends CME2Panel
{
	public static final int INDX_HDR_INFO = 0;
	public static final int INDX_HDR_FILE_SIZE = 1;
	public static final int INDX_HDR_DATA = 2;

	// Marker placed in the header of files written by CME 2.
	public static final String CME_HEADER_DATA = "_CME0";
	/**
	 * Total words allowed in one command, prefix included; it must exceed 3 so that each chunk
	 * carries data and the loop advances.
	 */
	private short maxData;

	public static short DEFAULT_NUMBER_OF_PROGRAMS = 32;
	public static final int INDX_AVAIL_PROGRAMS = 0;
	public static final int INDX_BLOCK_SIZE = 1;
	public static final int INDX_TOTAL_BLOCKS = 2;
	public static final int INDX_AVAIL_BLOCKS = 3;

	/**
	 * Indexed by the SUBCMD_ values below, so both lists must keep the same order.
	 */
	public static final String [] subCmdStrings =
	{
		"Allocate space", "Upload header", "Upload file data", "Delete file",
		"Download header", "Download file data", "Get file system info",
		"Select startup program", "Get startup program number",
		"Run program", "Stop program", "Load program to memory",
		"Single step", "Get register value", "Update register value",
		"Read CVM memory location", "Write CVM memory location",
		"Cvm Status"
	};

	public static final short SUBCMD_ALLOCATE_SPACE = 0;
	public static final short SUBCMD_UPLD_HEADER = 1;
	public static final short SUBCMD_UPLD_FILE_DATA = 2;
	public static final short SUBCMD_DELETE_FILE = 3;
	public static final short SUBCMD_DWNLD_HEADER = 4;
	public static final short SUBCMD_DWNLD_FILE_DATA = 5;
	public static final short SUBCMD_GET_FILE_SYSTEM_INFO = 6;
	public static final short SUBCMD_SELECT_STARTUP_PROG = 7;
	public static final short SUBCMD_GET_STARTUP_NUMBER = 8;
	public static final short SUBCMD_RUN_CVM_PROG = 9;
	public static final short SUBCMD_STOP_CVM_PROG = 10;
	public static final short SUBCMD_LOAD_PROG_TO_MEMORY = 11;
	public static final short SUBCMD_SINGLE_STEP = 12;
	public static final short SUBCMD_GET_CVM_REGISTER = 13;
	public static final short SUBCMD_UPDATE_REGISTER_VALUE = 14;
	public static final short SUBCMD_READ_CVM_MEMORY = 15;
	public static final short SUBCMD_WRITE_CVM_MEMORY = 16;
	public static final short SUBCMD_CVM_STATUS = 17;

	// Response codes
	public static final short STATUS_RUNNING = 1;
	public static final short ID_NOT_FOUND = -1;

	public CvmCommand(short max)
	{
		// Get the maximum data size.  The send method uses 3 words
		// for the subcommand, file id and offset.
		maxData = max;
	}

	// The data has to get sent in multiple chunks.
	public Vector getUploadDataCmd(int nodeID, short subCmd, short [] cvmData, short fileId)
	{
		// An empty cvmData gives an empty vector, so no commands are sent.
		Vector v = new Vector(0);

		for (short sent = 0; sent < cvmData.length; )
		{
			// Each chunk carries at most maxData - 3 words; for example, maxData 10 and 15 words
			// give chunks of 7, 7 and 1 at offsets 0, 7 and 14, the last in a 4-word array.
			int ct = cvmData.length - sent;
			short [] data;
			if (ct >= (maxData - 3))
			{
				ct = maxData - 3;
				data = new short[maxData];
			}
			else
			{
				data = new short[ct + 3];
			}

			data[0] = subCmd;
			data[1] = fileId;
			// Word offset of this chunk within the whole data, kept as a short.
			data[2] = sent;
			System.arraycopy(cvmData, sent, data, 3, ct);
			CommCommand cmd = AmplifierCmdUtils.buildSubCommand(
				nodeID, (byte) 20, subCmdStrings[subCmd], data);
			v.add(cmd);
			sent += ct;
		}

		return v;
	}

	public String getHeaderString(CommCommand cmd)
	{
		// Data is available here if responding...
		byte [] data = cmd.getRawRxData();
		// A missing reply payload becomes empty, which gives an empty string rather than null; the
		// bytes are decoded with the platform's default charset.
		if (data == null) data = new byte[0];

		// Format the data - it's in ascii
		return new String(data);
	}

	public byte [] getHeaderData(CommCommand cmd)
	{
		// Data is available here if responding...
		byte [] data = cmd.getRawRxData();
		// Callers always get an array back, empty when the reply held no data.
		if (data == null) data = new byte[0];

		return data;
	}

	// Returns the ID
	public static short getSelectedFileId(CommCommand cmd)
	{
		// The raw reply bytes are turned into the id by AmplifierCmdUtils.formatShort.
		return AmplifierCmdUtils.formatShort(cmd.getRawRxData());
	}
}
