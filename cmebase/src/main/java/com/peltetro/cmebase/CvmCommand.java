package com.peltetro.cmebase;

import java.util.ArrayList;
import java.util.Vector;

public class CvmCommand
{
	/**
	 * Indexed by subcommand value, so the order must match the SUBCMD_ constants. Entry 18 has a
	 * string but no constant here.
	 */
	public static final String [] subCmdStrings = {
    /*  000 Allocate DB Space   */   "Allocate space",
    /*  001 Upload DB Header    */   "Upload header",
    /*  002 Upload Raw Data     */   "Upload file data",
    /*  003 Delete File/DB      */   "Delete file",
    /*  004 Download DB Header  */   "Download header",
    /*  005 Download Raw Data   */   "Download file data",
    /*  006 Get FileSys Info    */   "Get file system info",
    /*  007 Select CVM to Run On*/   "Select startup program",
    /*  008 Get AutoRun State   */   "Get startup program number",
    /*  009 Run CVM Module      */   "Run program",
    /*  010 Stop Running CVM    */   "Stop program",
    /*  011 Load CVM to Memory  */   "Load program to memory",
    /*  012 Single Step         */   "Single step",
    /*  013 Get Register Value  */   "Get register value",
    /*  014 Update Register Val */   "Update register value",
    /*  015 Read CVM Memory     */   "Read CVM memory location",
    /*  016 Write CVM Memory    */   "Write CVM memory location",
    /*  017 CVM Status          */   "Cvm Status",
    /*  018 Get Running CVM     */   "Get Active CVM Program",
    /*  019 Continue Execution  */   "Continue Execution",
    /*  020 Get Breakpoint      */   "Get Breakpoint",
    /*  021 Set Breakpoint      */   "Set Breakpoint"
	};

	public static final short SUBCMD_ALLOCATE_SPACE              = 0;
	public static final short SUBCMD_UPLD_HEADER                 = 1;
	public static final short SUBCMD_UPLD_FILE_DATA              = 2;
	public static final short SUBCMD_DELETE_FILE                 = 3;
	public static final short SUBCMD_DWNLD_HEADER                = 4;
	public static final short SUBCMD_DWNLD_FILE_DATA             = 5;
	public static final short SUBCMD_GET_FILE_SYSTEM_INFO         = 6;
	public static final short SUBCMD_SELECT_STARTUP_PROG       = 7;
	/**
	 * Returns the file Id of the file that is running.
	 * It also returns -1 if no program is running
	 */
	public static final short SUBCMD_GET_STARTUP_NUMBER	    = 8;
	/**
	 * run either a cvm program or a compiled program. The amplifier will tell the difference
	 * based on the number that comes with this command. To run a compiled program, add 8192 ( 0x2000)
	 * to the file index number.
	 */
	public static final short SUBCMD_RUN_CVM_PROG                = 9;
	public static final short SUBCMD_STOP_CVM_PROG               = 10;
	public static final short SUBCMD_LOAD_PROG_TO_MEMORY         = 11;
	public static final short SUBCMD_SINGLE_STEP				 = 12;
	public static final short SUBCMD_GET_CVM_REGISTER            = 13;
	public static final short SUBCMD_UPDATE_REGISTER_VALUE		 = 14;
	public static final short SUBCMD_READ_CVM_MEMORY		 	 = 15;
	public static final short SUBCMD_WRITE_CVM_MEMORY			 = 16;
	public static final short SUBCMD_CVM_STATUS			 		 = 17;
	public static final short SUBCMD_CONTINUE 					 = 19;
	public static final short SUBCMD_GET_BRKPOINT 				 = 20;
	public static final short SUBCMD_SET_BRKPOINT 				 = 21;

	/**
	 * Returned the Cvm status to the caller. If running (out.Word(0) == 1)
	 * then the 2 bytes in (out.Word(1))&0x00FF is the file number running.
	 * If breakpointed (out.word(0) == 2) then the high byte of out.Word(1) is pc.
	 *
	 */
	public static final short STATUS_RUNNING = (short)1;
	public static final short ID_NOT_FOUND = (short)-1;
	// Maximum number of words per command, including the 3 header words
	private static short maxData;
	/**
	 * Must be set above 3 before building upload commands. Each chunk carries 3 header words, so a
	 * maxData of 3 or less gives a chunk size of zero or less, which either never advances or
	 * throws.
	 */
	public static void setMaxData(short max)
	{
		maxData = max;
	}

	/**
	 * Create an arrayList of commands to handle uploading CVM data. Because of the limitation of the size of data
	 * to send to the amplifier per command, we use a list to hold the commands for the files that are greater
	 * than one data packet.
	 * @param nodeID	Node id of the amplifier
	 * @param subCmd	CVM sub command to use for each command
	 * @param cvmData	Binary cvm data in a short[]
	 * @param fileId	Id of the CVM file to use. This is the index into the structure in the amplifier that holds the file info
	 * @return list of the commands
	 */
	public static ArrayList getUpldDataCmd(int nodeID, short subCmd, short[] cvmData, short fileId)
	{
		ArrayList v = new ArrayList();

		int ct;
		// Splits cvmData into chunks of maxData-3 words, each after the words subCmd, fileId and
		// the offset. With maxData 10, a 15-word file gives chunks of 7, 7 and 1 at offsets 0, 7
		// and 14. Empty data gives an empty list.
		for (short sent = 0 ; sent < cvmData.length ; sent += ct )
		{
			ct = (cvmData.length-sent);

			short[] data;
			if ( ct >= maxData - 3 )
			{
				ct = maxData - 3;
				data = new short[maxData];
			}
			else
			{
				data = new short[ct+3];
			}
			data[0] = subCmd;
			data[1] = fileId;
			// The offset is a short, so cvmData must stay under 32768 words to keep offsets
			// positive.
			data[2] = sent;
			System.arraycopy(cvmData,sent,data,3, ct);

			// subCmd also indexes subCmdStrings, so values outside 0 to 21 throw.
			CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeID, CommCommand.OPCODE_CVM, subCmdStrings[subCmd], data);

			v.add(cmd);
		}
		return v;
	}

	/**
	 * Create a Vector of commands to handle uploading CVM data. Because of the limitation of the size of data
	 * to send to the amplifier per command, we use a vector to hold the commands for the files that are greater
	 * than one data packet.
	 * @param nodeID	Node id of the amplifier
	 * @param subCmd	CVM sub command to use for each command
	 * @param cvmData	Binary cvm data in a short[]
	 * @param fileId	Id of the CVM file to use. This is the index into the structure in the amplifier that holds the file info
	 * @return vector of the commands
	 */
	public static Vector getUploadDataCmd(int nodeID, short subCmd, short[] cvmData, short fileId)
	{
		Vector v = new Vector(0);

		int ct;
		// Same chunking and header as getUpldDataCmd, returned as a Vector.
		for (short sent = 0 ; sent < cvmData.length ; sent += ct)
		{
			ct = (cvmData.length-sent);

			short[] data;
			if ( ct >= maxData - 3 )
			{
				ct = maxData - 3;
				data = new short[maxData];
			}
			else
			{
				data = new short[ct+3];
			}
			data[0] = subCmd;
			data[1] = fileId;
			data[2] = sent;
			System.arraycopy(cvmData,sent,data,3, ct);

			CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeID, CommCommand.OPCODE_CVM, subCmdStrings[subCmd], data);

			v.add(cmd);
		}
		return v;
	}
	/**
	 * extract the string from the rawRxData of the packet, such as the header string.
	 * @param cmd THe CommCommand object that contains the data
	 */
	public static String getHeaderString(CommCommand cmd)
	{
		byte[] data = cmd.getRawRxData();
		if(data == null)
		{
			data = new byte[0];
		}
		// A missing payload gives an empty string. Bytes decode with the platform default charset.
		return new String(data);
	}

	public static byte[] getHeaderData(CommCommand cmd)
	{
		byte[] data = cmd.getRawRxData();
		if(data == null)
		{
			data = new byte[0];
		}
		// Never returns null, and a missing payload comes back as an empty array.
		return data;
	}
	/**
	 * Decode the file Id returned in the response data of the get auto run state command.
	 * @param cmd CommCommand to get the message data from
	 * @return the short that contains the running program Id
	 */
	public static short getSelectedFileId(CommCommand cmd)
	{
		byte[] b = cmd.getRawRxData();

		return AmplifierCmdUtils.formatShort(b);
	}

	/**
	 * sub commands for this command:
	 * allocate space
	 * upload header
	 * upload file data
	 * delete file
	 * download header
	 * download file data
	 * get file system info
	 * select cvm to run on
	 * get autorun state
	 * run cvm module
	 * stop running cvm
	 * load cvm program to memory
	 */

	/**
	 * Communication timeout for CVM transfers.
	 */
	public static int COMM_TIMEOUT = 5000;

}
