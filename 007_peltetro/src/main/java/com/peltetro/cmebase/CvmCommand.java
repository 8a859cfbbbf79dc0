/*
 * Builds and decodes the command packets that move CVM program files and control data to and from
 * a node. getUploadDataCmd and getUpldDataCmd split upload data into sub-command packets. Packet
 * size is capped by the shared static maxData, so setMaxData must run before either builder is
 * called. Each packet is wrapped by AmplifierCmdUtils.buildSubCommand and labelled with the
 * subCmdStrings entry at its sub-command code. The other helpers read the raw reply bytes of a
 * completed CommCommand as a string, a byte array or a file id.
 */
package com.peltetro.cmebase;

import java.util.ArrayList;

public class CvmCommand {
	///////////////////////////////////////Strings
	public static final String subCmdStrings[] = {
			"Allocate space",			//0
			"Upload header",			//1
			"Upload file data",			//2
			"Delete file",				//3
			"Download header",			//4
			"Download file data",		//5
			"Get file system info",		//6
			"Select startup program",	//7
			"Get startup program number",  //8
			"Run program",					//9
			"Stop program",					//10
			"Load program to memory",		//11
			"Single step",					//12
			"Get register value",			//13
			"Update register value",		//14
			"Read CVM memory location",		//15
			"Write CVM memory location",	//16
			"Cvm Status",					//17
			"Get Active CVM Program",		//18
			"Continue Execution",			//19
			"Get Breakpoint",				//20
			"Set Breakpoint"		//21
	};
	/////////////////////////////////////////SubCommand Codes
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
	public static final short SUBCMD_CONTINUE = 19;
	public static final short SUBCMD_GET_BRKPOINT = 20;
	public static final short SUBCMD_SET_BRKPOINT = 21;
	
	////////////////////////////////////////////////////
	public static final short STATUS_RUNNING = 1;
	public static final short ID_NOT_FOUND = -1;
	public static int COMM_TIMEOUT = 5000;
	////////////////////////////////////////////////////
	private static short maxData;
	////////////////////////////////////////////////////
	public static void setMaxData(short max) {
		maxData = max;
	}
	//////////////////////////////////////////////////////
	
	/*****************************************************************
	 * getUploadDataCmd
	 * int nodeID, short subCmd id, short[] cvmData, short fileId
	 * Splits cvmData into sub commands of at most maxData words
	 * (3 header words: subCmd, fileId, offset).
	 ******************************************************************/
	public static ArrayList getUploadDataCmd(int nodeID, short subCmd, short[] cvmData, short fileId) {
		short index;

		ArrayList commands = new ArrayList(0);

			//Upload
			for (index = 0; index < cvmData.length; ) {
				// Each pass builds one packet carrying up to maxData - 3 data words. For example,
				// with maxData 8 and 12 words of data, packets start at offsets 0, 5 and 10, and
				// the last holds 2 words in a 5-word array. maxData must be greater than 3 for
				// index to advance.
				int count = cvmData.length - index;
				short[] txData;
				if (count >= maxData - 3) {
					count = maxData - 3;
					txData = new short[maxData];
				}
				else {
					txData = new short[count + 3];
				}
				txData[0] = subCmd;
				txData[1] = fileId;
				// The word offset of this chunk within cvmData.
				txData[2] = index;

				System.arraycopy(cvmData, index, txData, 3, count);

				CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeID, (byte) 20,
						CvmCommand.subCmdStrings[subCmd], txData);

				commands.add(cmd);
				index += count;
			}

		return commands;
	}

	/**
	 * Builds the same packet list as getUploadDataCmd, with the same chunking and the same
	 * three-word header layout.
	 */
	public static ArrayList getUpldDataCmd(int nodeID, short subCmd, short[] cvmData, short fileId) {
		short index = 0 ;

		ArrayList commands = new ArrayList();

		//Upload
		for (index = 0; index < cvmData.length; ) {
			int count = cvmData.length - index;
			short[] txData;
			if (count >= maxData - 3) {
				count = maxData - 3;
				txData = new short[maxData];
			}
			else {
				txData = new short[count + 3];
			}
			txData[0] = subCmd;
			txData[1] = fileId;
			txData[2] = index;

			System.arraycopy(cvmData, index, txData, 3, count);

			CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeID, (byte) 20,
					CvmCommand.subCmdStrings[subCmd], txData);

			commands.add(cmd);
			index += count;
		}

		return commands;
	}

	/*****************************************************************
	 * getHeaderString
	 * returns the received data as a string
	 ******************************************************************/
	public static String getHeaderString(CommCommand cmd) {
		byte[] data = cmd.getRawRxData();
		if(data == null){
			data = new byte[0];
		}
		// A null reply gives an empty string; the bytes are decoded with the platform default
		// charset.
		return new String(data);
	}
	/*****************************************************************
	 * getHeaderData
	 * returns the received data, empty if none
	 ******************************************************************/
	public static byte[] getHeaderData(CommCommand cmd) {
		// A null reply becomes an empty array, so callers get a non-null result.
		byte[] data = cmd.getRawRxData();
		if(data == null){
			data = new byte[0];
		}
		return data;
	}

	/*****************************************************************
	 * getSelectedFileId
	 ******************************************************************/
	public static short getSelectedFileId(CommCommand cmd) {
		// Turns the raw reply bytes into a short through AmplifierCmdUtils.formatShort.
		return AmplifierCmdUtils.formatShort(cmd.getRawRxData());
	}
	///////////////////////////////////////////////////////////////////
}
