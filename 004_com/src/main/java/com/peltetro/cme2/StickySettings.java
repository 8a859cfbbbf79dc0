/*
 * Keeps trigger, frequency-generator, profile-generator, trace and control-panel status settings
 * in static fields and persists them to a fixed-layout binary file whose name depends on the
 * amplifier and hardware type in use. readSetupFromFile fills the fields from that file, and
 * writeSetupToFile serializes them back. Between those calls, the static accessors read and change
 * the values. Each file starts with an 8-byte checksum of all later bytes and an int format
 * revision, and the reader skips fields that older revisions lack. A checksum mismatch, a read
 * failure or an out-of-range revision deletes the file, restores defaults and writes a fresh file.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/*
  class for storing/restoring RunTime parameters
*/
public abstract class StickySettings
{

	/**
	 * Holds the checksum last read or computed; writeDataToFile writes it first only to fill the
	 * 8-byte slot at offset 0, which is then replaced.
	 */
	private static long m_checksum = 0;
	
	/**
	 * Revision of the file last parsed by readSetupFromFile; it decides which optional fields are
	 * read, and is set to CURRENT_FILE_REV when the stored revision is rejected.
	 */
	private static int m_fileRev = 0;
	/**
	 * Accepted revisions run from 0x0100 to 0x0103 inclusive, and writers always stamp
	 * CURRENT_FILE_REV, so any field added later needs a matching revision check in
	 * readSetupFromFile.
	 */
	private static final int MIN_FILE_REV = 0x0100;
	private static final int CURRENT_FILE_REV = 0x0103;
	
	// trigger settings
	private static short m_triggerType = 10;
	private static short m_triggerChannel = 0;
	private static double m_triggerLevel = 0;
	private static short m_triggerLevelUnits = 0;
	private static int m_triggerPosition = 0;
	
	// frequency generator settings
	private static int m_fGenMode = 0;
	private static double m_fGenAmplitude = 0;
	private static int m_fGenConfig = 1;
	private static short m_fGenFrequency = 0;
	
	// profile generator settings
	private static int m_profileType = 0x0100;
	private static int m_profileMode = 0;
	private static int m_distancePosition = 0;
	private static boolean m_profileRepeatMode = false;
	
	// trace settings
	private static short[] m_traceVariableFwId = {0,0,0,0,0,0};
	/**
	 * Paired by index with m_traceVariableFwId; both arrays hold six entries, matching the six
	 * (short, int) pairs stored at revision 0x0103.
	 */
	private static int[] m_bitNumber = new int[6];
	private static int m_traceTimeIndex = 0;
	private static boolean m_autoSetup = true;
	private static boolean m_autoTrigger = true;
	private static boolean m_singleTrace = false;
	private static boolean m_profileGenInUse = false;
	
	/**
	 * Stored right after the revision; only setScopeSettingsSavedValuesUsed and a file read change
	 * it.
	 */
	private static boolean m_scopeSettingsExist = false;

	/* control panel scope display panel setup */
	private static int[] m_controlPanelStatusBoxIndex = {1,2,3};

	public StickySettings() {}

	/**
	 * Returns early when no amplifier is in use because getFileName dereferences ampInUse to pick
	 * the name. Opening in "rw" mode creates a missing file, and I/O errors are dropped.
	 */
	public static void writeSetupToFile()
	{
		if (MainApplication.progMgr.ampInUse == null)
			return;
			
		try {
			RandomAccessFile settingsFile = new RandomAccessFile(getFileName(),"rw");
			
			// write stuff
			writeDataToFile(settingsFile);

			// close file
			settingsFile.close();
		} catch ( IOException ignore ) {
		}
    }




	
	/**
	 * Picks a relative file name, resolved against the working directory, from the amplifier type;
	 * types 2 and 3 refine it by hardware type, e.g. ampType 2 with hwType 517 gives "Xenus.cfg"
	 * and ampType 7 gives "Unknown.cfg".
	 */
	private static String getFileName()
	{
		String fileName;
		short ampType = MainApplication.progMgr.ampInUse.getAmpType();
		short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
		
		switch (ampType) {
		case 0:
			fileName = "Accelus.cfg";
			break;
		case 1:
			fileName = "Junus.cfg";
			break;
		case 2:
			fileName = getCANampFileName(hwType);
			break;
		case 3:
			fileName = get8367cfgFileName(hwType);
			break;
		default:
			fileName = "Unknown.cfg";
		}
		return fileName;
	}
	
	/**
	 * Unlisted hardware types fall back to "Unknown.cfg", whereas getCANampFileName falls back to
	 * "Accelnet.cfg".
	 */
	private static String get8367cfgFileName(short hwType)
	{
		switch (hwType) {
		case 784:
			return "XenusMicroPanel.cfg";
		case 800:
			return "XenusResolver8367.cfg";
		default:
			return "Unknown.cfg";
		}
	}

	/**
	 * Several hardware codes map to one name and so share stored settings; 514, 515, 522, 523 and
	 * 527 all use "AccelnetPanel.cfg".
	 */
	private static String getCANampFileName(short hwType)
	{
		switch (hwType) {
			case 512:
				return "AccelnetModule.cfg";
			case 513:
			case 517:
			case 519:
			case 525:
			case 526:
				return "Xenus.cfg";
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
				return "AccelnetPanel.cfg";
			case 516:
			case 518:
				return "XenusResolver.cfg";
			case 520:
			case 524:
				return "AccelnetMicroModule.cfg";
			case 521:
				return "AccelnetMicroPanel.cfg";
			case 528:
				return "AcjSinCos.cfg";
			case 576:
				return "StepnetModule.cfg";
			case 577:
			case 578:
				return "StepnetPanel.cfg";
			case 579:
				return "StepnetMicroModule.cfg";
			default:
				return "Accelnet.cfg";
		}
	}


	/**
	 * Writes fields in exactly the order readSetupFromFile reads them; the record is 117 bytes: 13
	 * of header, 18 trigger, 18 frequency generator, 13 profile, 36 for six trace pairs, 7 for the
	 * trace int and flags, and 12 for three status indices.
	 */
	private static void writeDataToFile(RandomAccessFile settingsFile)
	{
	  try {
			// checksum
			settingsFile.writeLong(m_checksum);

			// file rev
			settingsFile.writeInt(CURRENT_FILE_REV);

			// controller settings flag
			settingsFile.writeBoolean(m_scopeSettingsExist);

			// write out trigger settings
			settingsFile.writeShort(m_triggerType); // short
			settingsFile.writeShort(m_triggerChannel); // short
			settingsFile.writeDouble(m_triggerLevel); // double
			settingsFile.writeInt(m_triggerPosition); // int
			// Units come after the position; the reader takes this short only for revisions 0x0101
			// and up.
			settingsFile.writeShort(m_triggerLevelUnits); // short

			// write out f-gen settings
			settingsFile.writeInt(m_fGenMode); // int
			settingsFile.writeDouble(m_fGenAmplitude); // double
			settingsFile.writeInt(m_fGenConfig); // int
			settingsFile.writeShort(m_fGenFrequency); // short
			
			// write out profile generator settings
			settingsFile.writeInt(m_profileType);
			settingsFile.writeInt(m_profileMode);
			settingsFile.writeInt(m_distancePosition);
			settingsFile.writeBoolean(m_profileRepeatMode);

			// write out trace settings
			for (int i=0; i < 6; i++)
			{
				// Six pairs are always written, while a reader of a file below 0x0103 expects
				// four.
				settingsFile.writeShort(m_traceVariableFwId[i]);
				settingsFile.writeInt(m_bitNumber[i]);
			}

			settingsFile.writeInt(m_traceTimeIndex);
			// No auto-trigger byte is written here; readSetupFromFile expects one only for
			// revisions below 0x0102.
			settingsFile.writeBoolean(m_autoSetup);
			settingsFile.writeBoolean(m_singleTrace);
			settingsFile.writeBoolean(m_profileGenInUse);
			
			// write control panel display settings
			for (int i = 0; i < 3; i++) {
				settingsFile.writeInt(m_controlPanelStatusBoxIndex[i]); // int
			}

			// store checksum
			settingsFile.seek(0);
			// Zeroing the slot leaves the pointer at offset 8, so the sum covers only the bytes
			// after the checksum, never the checksum itself.
			settingsFile.writeLong(0);
			m_checksum = getCheckSum(settingsFile);
			// Seek back again, since getCheckSum leaves the pointer at end of file.
			settingsFile.seek(0);
			settingsFile.writeLong(m_checksum);
	    } catch ( IOException ignore ) {
		  }
	}
	
	
	/**
	 * Adds each byte from the current file pointer to the end as a signed value into an int, which
	 * wraps on overflow and is sign-extended to long on return; bytes 0x01 and 0xFF sum to 1 +
	 * (-1) = 0. Callers must place the pointer just past the checksum slot. Any I/O error returns
	 * 0.
	 */
	private static long getCheckSum(RandomAccessFile file)
	{
		int checkSum = 0;
		
		try {
		  // read through the file 1 byte at a time and just add'em up
		  for (long i= file.getFilePointer(); i < file.length(); i++)
		  {
			  checkSum += file.readByte();
		  }
		} catch ( IOException eof ) {
			return 0;
		}

		return checkSum;
	}



	/**
	 * Needs MainApplication.progMgr.ampInUse to be set, since getFileName reads it without a null
	 * check.
	 */
	public static void readSetupFromFile()
	{
		String fileName = getFileName();
			
		try {
			RandomAccessFile settingsFile = new RandomAccessFile(fileName,"rw");
			
			// "rw" mode creates a missing file, so a first run sees length 0 and gets defaults in
			// memory without writing anything.
			if (settingsFile.length() == 0) {
				restoreDefaults();
			} else {

				// check for corrupted file
				m_checksum = settingsFile.readLong();

				// test checksum
				long calculatedCheckSum = getCheckSum(settingsFile);
				// On a mismatch this handle is closed, then the file is deleted and rewritten with
				// defaults through a new handle. Parsing stops there.
				if (m_checksum != calculatedCheckSum) {
					settingsFile.close();
					handleFileReadError(fileName);
					return;
				}

				// initialize file pointer to beginning of real data
				settingsFile.seek( 0 );
				
				// Restart from offset 0 because getCheckSum consumed the rest of the file.
				settingsFile.readLong(); // skip past checksum

				// read rev
				m_fileRev = settingsFile.readInt();
				// handleUnsupportedFile rewrites the file at CURRENT_FILE_REV after this handle
				// is closed. Parsing stops there, leaving the defaults in place.
				if (m_fileRev < MIN_FILE_REV
									|| m_fileRev > CURRENT_FILE_REV) {
					// unsupported file version
					m_fileRev = CURRENT_FILE_REV;
					settingsFile.close();
					handleUnsupportedFile(fileName);
					return;
				}

				// read controller settings flag
				m_scopeSettingsExist = settingsFile.readBoolean();

				// read in trigger settings
				m_triggerType = settingsFile.readShort(); // short
				m_triggerChannel = settingsFile.readShort(); // short
				m_triggerLevel = settingsFile.readDouble(); // double
				m_triggerPosition = settingsFile.readInt(); // int
				// Revision 0x0100 files lack the units short, so m_triggerLevelUnits keeps its
				// current value for them.
				if (m_fileRev >= 0x0101) {
					m_triggerLevelUnits = settingsFile.readShort(); // short
				}

				// read in f-gen settings
				m_fGenMode = settingsFile.readInt(); // int
				m_fGenAmplitude = settingsFile.readDouble(); // double
				m_fGenConfig = settingsFile.readInt(); // int
				m_fGenFrequency = settingsFile.readShort(); // short
			
				// read in profile generator settings
				m_profileType = settingsFile.readInt();
				m_profileMode = settingsFile.readInt();
				m_distancePosition = settingsFile.readInt();
				m_profileRepeatMode = settingsFile.readBoolean();
				
				// read in trace settings
				int maxChannels = 6;
				// Files below 0x0103 hold four trace pairs, so slots 4 and 5 keep their current
				// values; for revision 0x0102 the loop reads 4 × 6 = 24 bytes instead of 36.
				if (m_fileRev < 0x0103) {
					maxChannels = 4;
				}
				for (int i=0; i < maxChannels; i++)
				{
					m_traceVariableFwId[i] = settingsFile.readShort();
					m_bitNumber[i] = settingsFile.readInt();
				}
				m_traceTimeIndex = settingsFile.readInt();
				m_autoSetup = settingsFile.readBoolean();
				// Only revisions 0x0100 and 0x0101 carry the auto-trigger byte between auto-setup
				// and single-trace.
				if (m_fileRev < 0x0102) {
					m_autoTrigger = settingsFile.readBoolean();
				}
				m_singleTrace = settingsFile.readBoolean();
				m_profileGenInUse = settingsFile.readBoolean();
				
				// read control panel status display settings
			  m_controlPanelStatusBoxIndex[0] = settingsFile.readInt();
			  m_controlPanelStatusBoxIndex[1] = settingsFile.readInt();
			  m_controlPanelStatusBoxIndex[2] = settingsFile.readInt();
			}
			
			// Reached on both the empty-file path and the fully parsed path.
			settingsFile.close();

		} catch ( IOException eof )
		{
			// An EOFException from a truncated file lands here too, being an IOException subclass,
			// and the file is rebuilt from defaults.
			handleFileReadError(fileName);
		}
	}
	
	/**
	 * Deleting first lets the rewrite start from an empty file, so no bytes of a longer old file
	 * remain past the new record or get counted in its checksum. Any exception is swallowed.
	 */
	private static void handleFileReadError(String ampFileName)
	{
		try {
			File file = new File(ampFileName);
			if (file.exists()) {
				file.delete();
			}
			restoreDefaults();
			writeSetupToFile();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Same steps as handleFileReadError; the rewrite stamps CURRENT_FILE_REV, so an out-of-range
	 * file is replaced by a current one holding defaults.
	 */
	private static void handleUnsupportedFile(String ampFileName)
	{
		try {
			File file = new File(ampFileName);
			if (file.exists()) {
				file.delete();
			}
			restoreDefaults();
			writeSetupToFile();
		}
		catch (Exception e) {}
	}
	
	// accessors for data fields
	public static short getTriggerType() { return m_triggerType; }
	public static void	setTriggerType(short type) { m_triggerType = type; }

	public static short getTriggerChannel() { return m_triggerChannel; }
	public static void setTriggerChannel(short channel) { m_triggerChannel = channel; }

	public static double getTriggerLevel() { return m_triggerLevel; }
	public static void setTriggerLevel(double level) { m_triggerLevel = level; }

	public static short getTriggerLevelUnits() { return m_triggerLevelUnits; }
	public static void setTriggerLevelUnits(short units) { m_triggerLevelUnits = units; }

	public static int getTriggerPosition() { return m_triggerPosition; }
	public static void setTriggerPosition(int position) { m_triggerPosition = position; }

	public static int getFGenMode() { return m_fGenMode; }
	public static void setFGenMode(int mode) { m_fGenMode = mode; }

	public static double getFGenAmplitude() { return m_fGenAmplitude; }
	public static void setFGenAmplitude(double amplitude) { m_fGenAmplitude = amplitude; }

	public static int getFGenConfig() { return m_fGenConfig; }
	public static void setFGenConfig(int config) { m_fGenConfig = config; }

	public static short getFGenFrequency() { return m_fGenFrequency; }
	public static void setFGenFrequency(short frequency) { m_fGenFrequency = frequency; }

	public static int getProfileType() { return m_profileType; }
	public static void setProfileType(int type) { m_profileType = type; }

	public static int getProfileMode() { return m_profileMode; }
	public static void setProfileMode(int mode) { m_profileMode = mode; }

	public static int getProfileDistancePosition() { return m_distancePosition; }
	public static void setProfileDistancePosition(int distPos) { m_distancePosition = distPos; }

	public static boolean isProfileRepeatMode() { return m_profileRepeatMode; }
	public static void setProfileRepeatMode(boolean b) { m_profileRepeatMode = b; }
			
	/**
	 * chan must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static short getTraceVariableSettings(int chan)
	{
		return m_traceVariableFwId[chan];
	}

	public static int getTraceVariableBitNumber(int channel)
	{
	    return m_bitNumber[channel];
	}

	/**
	 * Leaves that channel's bit number as it is; the three-argument overload sets both.
	 */
	public static void setTraceVariableSettings(short fwId, int chan)
	{
		m_traceVariableFwId[chan] = fwId;
	}

	public static void setTraceVariableSettings(short fwId, int chan, int bitNumber)
	{
		m_traceVariableFwId[chan] = fwId;
		m_bitNumber[chan] = bitNumber;
	}

	public static int getTraceTimeIndex() { return m_traceTimeIndex; }
	public static void setTraceTimeIndex(int index) { m_traceTimeIndex = index; }

	public static boolean isScopeAutoSetup() { return m_autoSetup; }
	public static void setScopeAutoSetup(boolean b) { m_autoSetup = b; }
	public static boolean isScopeAutoTrigger() { return m_autoTrigger; }
	public static void setScopeAutoTrigger(boolean b) { m_autoTrigger = b; }
	
	public static boolean isScopeSingleTrace() { return m_singleTrace; }
	public static void setScopeSingleTrace(boolean b) { m_singleTrace = b; }
	
	public static boolean isProfileGenInUse() { return m_profileGenInUse; }
	public static void setProfileGenInUse(boolean b) { m_profileGenInUse = b; }

	public static boolean isScopeSettingsExist() { return m_scopeSettingsExist; }
	/**
	 * Only reading a file that stored false sets this flag back to false.
	 */
	public static void setScopeSettingsSavedValuesUsed() { m_scopeSettingsExist = true; }
	
	/**
	 * comboBox must be 0 to 2.
	 */
	public static int getControlPanelStatusComboBox(int comboBox)
	{
	  return m_controlPanelStatusBoxIndex[comboBox];
	}
	public static void setControlPanelStatusComboBox(int comboBox, int index)
	{
		m_controlPanelStatusBoxIndex[comboBox] = index;
	}
	
	
	

	/* Restore defaults */
	private static void restoreDefaults()
	{
		
		// trigger settings
		m_triggerType = 10;
		// Each value assigned in this method matches that field's initializer.
		m_triggerChannel = 0;
		m_triggerLevel = 0;
		m_triggerPosition = 0;
		
		// frequency generator settings
		m_fGenMode = 0;
		m_fGenAmplitude = 0;
		m_fGenConfig = 1;
		m_fGenFrequency = 0;
		
		// profile generator settings
		m_profileType = 0x0100;
		m_profileMode = 0;
		m_distancePosition = 0;
		m_profileRepeatMode = false;
		
		m_traceVariableFwId[0] = 0;
		m_traceVariableFwId[1] = 0;
		m_traceVariableFwId[2] = 0; 
		m_traceVariableFwId[3] = 0;  
		m_traceVariableFwId[4] = 0; 
		m_traceVariableFwId[5] = 0; 
				
		m_bitNumber[0] = 0;
		m_bitNumber[1] = 0;
		m_bitNumber[2] = 0;
		m_bitNumber[3] = 0;
		m_bitNumber[4] = 0;
		m_bitNumber[5] = 0;
				
		m_traceTimeIndex = 0;
		m_autoSetup = true;
		m_singleTrace = false;
		m_profileGenInUse = false;
				
		m_controlPanelStatusBoxIndex[0]	= 1;
		m_controlPanelStatusBoxIndex[1]	= 2;
		m_controlPanelStatusBoxIndex[2]	= 3;

		
	}
}
