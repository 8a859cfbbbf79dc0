/*
 * Keeps oscilloscope, function-generator, profile and control-panel settings in static fields. It
 * saves them to a binary file under MainApplication.AppSettingsPath, named from the amplifier's
 * type and hardware type. Every read and write goes through the one shared settingsFile handle, so
 * these calls are not meant to overlap. A write lays down a checksum placeholder and revision,
 * then the scope record, then a control-panel block for paths containing ".cfg", and finally a
 * checksum over everything after the 8-byte header. A read checks that checksum and the revision,
 * then fills the fields and skips items older revisions lack; a bad or unsupported file is deleted
 * and rewritten with defaults.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class StickySettings {

	/**
	 * Sum of the bytes after the 8-byte header, as last computed by writeChecksum or read from a
	 * file.
	 */
	private static long m_checksum = 0;
	/**
	 * Revision of the last file read; it decides which optional items readScopeData expects.
	 * Writing always stamps CURRENT_FILE_REV instead.
	 */
	private static int m_fileRev = 0;
	
	/**
	 * A file whose revision lies outside MIN_FILE_REV to CURRENT_FILE_REV is discarded and
	 * replaced with defaults on read.
	 */
	private final static int MIN_FILE_REV = 0x100;		// settings file revision that this application supports 
	private final static int CURRENT_FILE_REV = 0x104;  // currently used setting file revision 
	
	private static short m_triggerType = 10;
	private static short m_triggerChannel = 0;  
	private static double m_triggerLevel = 0.0;	
	private static short m_triggerLevelUnits = 0; // file rev257 and above
	private static int m_triggerPosition = 0;   
	private static int m_fGenMode = 0;
	private static double m_fGenAmplitude = 0.0;
	private static int m_fGenConfig = 1;
	private static short m_fGenFrequency = 0;

	private static int m_profileType = 256;
	private static int m_profileMode = 0;
	private static int m_distancePosition = 0;
	private static boolean m_profileRepeatMode = false;

	/**
	 * The three trace arrays are indexed by channel 0 to 5. Files below revision 0x103 fill only
	 * channels 0 to 3, so channels 4 and 5 keep their earlier values.
	 */
	private static short[] m_traceVariableFwId = { 0, 0, 0, 0, 0, 0}; 
	private static int[] m_bitNumber = new int[6];
	private static int[] m_axisNum = new int[6]; // file rev260 and above

	// current time base index
	private static int m_traceTimeIndex = 0;
	
	private static boolean m_autoSetup = true;
	/**
	 * Never written to the file, so after a read it changes only when the file is below 0x102.
	 */
	private static boolean m_autoTrigger = true;  // file rev < 258

	private static boolean m_singleTrace = false;
	
	private static boolean m_profileGenInUse = false;

	/**
	 * Becomes true only through setScopeSettingsSavedValuesUsed or by reading a file that stored
	 * true.
	 */
	private static boolean m_scopeSettingsExist = false;
	
	// Control Panel Settings
	private static int[] m_controlPanelStatusBoxIndex = { 1, 2, 3 };	 // it's combo boxes default values.
	
	/**
	 * writeSetupToFile and readSetupFromFile each point this handle at a newly opened file and
	 * close it before returning normally.
	 */
	private static RandomAccessFile settingsFile;
	
	public static void writeSetupToFile()
	{		
		// Without an amplifier there is no type to build a file name from, so nothing is written.
		if(MainApplication.progMgr.ampInUse == null)
			return;
		
		// For example, ampType 1 writes to AppSettingsPath + "Junus.cfg".
		writeSetupToFile(MainApplication.AppSettingsPath + getFileName());
	}
	
   	public static void writeSetupToFile(String filePath) 
   	{
   		if(MainApplication.progMgr.ampInUse == null)
			return;
   		try 
   		{    		
   			// Mode "rw" creates the file if it is absent and otherwise writes over it from offset
   			// 0.
   			settingsFile = new RandomAccessFile(filePath, "rw");     			
   			writeScopeDataToFile();
   			// readSetupFromFile applies the same ".cfg" test, so writer and reader agree on
   			// whether the three control-panel ints follow the scope record.
   			if(filePath.contains(".cfg"))
   				writeCtrlPnlDataToFile();   			
   			// This must come last, because the checksum covers every byte written after the
   			// header.
   			writeChecksum(); 			
   			settingsFile.close();		
   		} 
   		catch (IOException e) {}
   	}

   	/**
   	 * Types 2, 3, 16 and 17 are passed on to per-hardware lookups; for example, ampType 16 with
   	 * hwType 0x1008 yields "XEL-R.cfg". This requires ampInUse to be non-null.
   	 */
   	private static String getFileName() 
   	{   		
   		String fileName;   		
		short ampType = MainApplication.progMgr.ampInUse.getAmpType();
		short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
		
		switch (ampType) 
		{
			case 2:
				fileName = getCANampFileName(hwType);
				break;
			case 0:
				fileName = "Accelus.cfg";
				break;
			case 1:
				fileName = "Junus.cfg";
				break;
			case 3:
				fileName = get8367cfgFileName(hwType);
				break;
			case 16:
			case 17:
				fileName = getPlusFamilyName(hwType);
				break;
			default:
	    		fileName = "Unknown.cfg";
	    		break;
		}
		
		return fileName;
	}
   	
   	/**
   	 * Several hardware codes share one name, for example 0x1000 and 0x1001; an unmatched code
   	 * gives "Unknown.cfg".
   	 */
   	private static String getPlusFamilyName(short hwType)
   	{
   		switch(hwType)
    	{
	    	case 0x1000:
	    	case 0x1001:
	    		return "XEL.cfG";
	    		
			case 0x1008:
			case 0x1009:
				return "XEL-R.cfg";

			case 0x1010:
				return "XML.cfg";
		
			case 0x1018:
				return "XML-R.cfg";

			case 0x1020:
				return "XPL.cfg";

			case 0x1028:
				return "XPL-R.cfg";
					
			case 0x1030:
			case 0x1031:
				return "AEM.cfg";
					
			case 0x1040:
				return "APM.cfg";
					
			case 0x1050:
				return "AE2.cfg";
					
			case 0x1060:
				return "AP2.cfg";
					
			case 0x1070:
				return "SEM.cfg";
					
			case 0x1080:
				return "SPM.cfg";
					
			case 0x1090:
				return "SE2.cfg";
					
			case 0x10A0:
				return "SP2.cfg";
					
			case 0x10B0:
				return "XE2.cfg";
					
			case 0x10B8:
				return "XE2-R.cfg";
					
			case 0x10B9:
				return "800-1770.cfg";
			
			case 0x10BA:
				return "800-1782.cfg"; 
				
			case 0x10C0:
				return "BE2.cfg";
				
			case 0x10C8:
				return "BE2_R.cfg";
					
			case 0x10D0:
				return "XP2.cfg";
					
			case 0x10D8:
				return "XP2-R.cfg";
				
			case 0x10E0:
				return "BP2.cfg";
				
			case 0x10E8:
				return "BP2_R.cfg";
					
			case 0x10F0:
				return "TE2.cfg";
					
			case 0x1100:
				return "TP2.cfg";
				
			case 0x1110:
				return "BEL.cfg";
				
			case 0x1118:
				return "BEL-R.cfg";
				
			case 0x1120:
				return "BPL.cfg";
				
			case 0x1128:
				return "BPL-R.cfg"; 
				
			case 0x1130:
				return "TEL.cfg";
				
    		default:
    			return "Unknown.cfg";
    	}    		
   	}
   	
   	/**
   	 * Lookup for ampType 3; an unmatched hardware code gives "Unknown.cfg".
   	 */
   	private static String get8367cfgFileName(short hwType)
   	{
   		switch(hwType)
    	{
	    	case 0x0212:
	    		return "800-1610.cfg";
	    		
			case 0x0310:
				return "XSJ.cfg";
					
			case 0x0320:
				return "XTL-R.cfg";
				
			case 0x0330:
				return "XTL.cfg";

			case 0x0331:
				return "XtlUvPwm.cfg";

			case 0x0340:
				return  "XSJ-R.cfg";

			case 0x0350:
			case 0x0351:
				return "STX.cfg";

			case 0x0360:
				return "ACJ-R.cfg";

			case 0x0370:
				return "ACK-R.cfg"; 
					
			case 0x0380:
			case 0x0381:
				return "AEP.cfg";
				
			case 0x0390:
			case 0x0391:
			case 0x0392:
				return "AMP.cfg";
					
			case 0x03A0:
				return "ADP.cfg";
					
			case 0x03A1:
				return "800-1663.cfg";
				
			case 0x03b1:
				return "3Axis.cfg";
					
			case 0x03D0:
				return "ADP-R.cfg"; 
					
			case 0x03E0:
				return "ACM-R.cfg"; 
				
			case 0x1150:
				return "SP4.cfg";
					
    		default:
    			return "Unknown.cfg";
    	}  
   	}
   	
   	
   	/**
   	 * Lookup for ampType 2. Unlike the other lookups, an unmatched code falls through to
   	 * "Accelnet.cfg" rather than "Unknown.cfg".
   	 */
   	private static String getCANampFileName(short hwType) 
	{
		switch(hwType) 
		{
			case 0x200:
			case 0x213:
				return "AccelnetModule.cfg";
			case 0x201:
			case 0x205:
			case 0x207:
			case 0x20E:
				return "Xenus.cfg";
			case 0x202:
			case 0x203:
			case 0x20A:
			case 0x20B:
			case 0x20F:
				return "AccelnetPanel.cfg";
			case 0x204:
			case 0x206:
				return "XenusResolver.cfg";
			case 0x208:
			case 0x20C:
				return "AccelnetMicroModule.cfg";	
			case 0x209:
			case 0x211:
				return "AccelnetMicroPanel.cfg";
			case 0x210:
				return "AcjSinCos.cfg";
			case 0x240:
				return "StepnetModule.cfg";
			case 0x241:
			case 0x242:
				return "StepnetPanel.cfg";
			case 0x243:
				return "StepnetMicroModule.cfg";
			case 0x300:
				return "800-1514.cfg";
		}
		return "Accelnet.cfg";
	}

   	
   	
/*****************************************
 * 	Scope Data File Structure
 * 
 *  long m_checksum
 *  int m_fileRev
 *  boolean m_scopeSettingsExist
 *  short m_triggerType
 *  short m_triggerChannel
 *  double m_triggerLevel
 *  int	m_triggerPosition
 *  short m_triggerLevelUnits		// file rev 257 and above
 *  int m_fGenMode
 *  double m_fGenAmplitude
 *  int	m_fGenConfig	
 *  short m_fGenFrequency
 *  int m_profileType
 *  int m_profileMode
 *  int m_distancePosition
 *  boolean m_profileRepeatMode
 *  fwId, bitNumber and axis for each of 6 channels - 6 * (short + int + int) bytes 
 *  int m_traceTimeIndex
 *  boolean	m_autoSetup
 *  boolean	m_autoTrigger   // read only from file rev < 258 
 *  boolean	m_singleTrace
 *  boolean	m_profileGenInUse
 *****************************************/
	
	private static void writeScopeDataToFile()
	{
		// Any IOException silently abandons the remaining fields, and the caller still goes on to
		// writeChecksum.
		try 
		{			
			// Only a placeholder at offset 0; writeChecksum overwrites it once the rest of the
			// file is on disk.
			settingsFile.writeLong(m_checksum);
			// The current revision is always stamped, so a file that was read at an older revision
			// is upgraded on its next save.
			settingsFile.writeInt(CURRENT_FILE_REV);
			settingsFile.writeBoolean(m_scopeSettingsExist);
			settingsFile.writeShort(m_triggerType);
			settingsFile.writeShort(m_triggerChannel);
			settingsFile.writeDouble(m_triggerLevel);
			settingsFile.writeInt(m_triggerPosition);
			settingsFile.writeShort(m_triggerLevelUnits);
			settingsFile.writeInt(m_fGenMode);
			settingsFile.writeDouble(m_fGenAmplitude);
			settingsFile.writeInt(m_fGenConfig);
			settingsFile.writeShort(m_fGenFrequency);
			settingsFile.writeInt(m_profileType);
			settingsFile.writeInt(m_profileMode);
			settingsFile.writeInt(m_distancePosition);
			settingsFile.writeBoolean(m_profileRepeatMode);
			// Each channel takes 10 bytes (short, int, int), 60 bytes for six channels. At
			// revision 0x104 the whole record, header included, is 129 bytes; .cfg files add 12
			// more.
			for(int i = 0; i < 6; ++i)
			{
				settingsFile.writeShort(m_traceVariableFwId[i]);
				settingsFile.writeInt(m_bitNumber[i]);
				settingsFile.writeInt(m_axisNum[i]);
			}
			settingsFile.writeInt(m_traceTimeIndex);
			// m_autoTrigger is not written. Readers at 0x102 and later expect singleTrace directly
			// after autoSetup.
			settingsFile.writeBoolean(m_autoSetup);
			settingsFile.writeBoolean(m_singleTrace);
			settingsFile.writeBoolean(m_profileGenInUse);
		}
		catch (IOException e) {}
	}
	
/*****************************************
 * 	Settings File Structure (.cfg files only)
 * 
 *  int m_controlPanelStatusBoxIndex[3]
 *****************************************/
	private static void writeCtrlPnlDataToFile()
	{
		try
		{
			// Writes exactly three ints, matching readCtrlPanelData, so the array needs at least
			// three entries.
			for(int i = 0; i < 3; ++i)
			{
				settingsFile.writeInt(m_controlPanelStatusBoxIndex[i]);
			}
		}
		catch (IOException e) {}
	}
	
	
	private static void writeChecksum()
	{
		try
		{
			settingsFile.seek(0);
			settingsFile.writeLong(0); // writing 0 for calculation
			// After the writeLong the pointer sits at byte 8, so the sum covers only the data
			// after the header.
			m_checksum = getCheckSum(settingsFile);
			settingsFile.seek(0);			  
			// Stores the sum where readSetupFromFile's first readLong expects it.
			settingsFile.writeLong(m_checksum);
		}
		catch (IOException e) {}
	}
   	
	// sums the bytes from the current file position to the end of the file
	private static long getCheckSum(RandomAccessFile file)
   	{
   		// The sum is kept in an int of signed bytes, so it can be negative or wrap. For example,
   		// data bytes 0x01 and 0xFF sum to 1 + (-1) = 0. The int is widened to long on return.
   		int checkSum = 0;
		try 
		{			
	   		// Starts at the caller's position and leaves the pointer at end of file, so callers
	   		// must seek before reading further.
	   		long i = file.getFilePointer();
	   		while(i < file.length()) 
	    	{
				checkSum += file.readByte();
				i++;
	    	}
		} 
		catch (IOException e) 
		{
			// A read failure yields 0, which readSetupFromFile then compares against the stored
			// value.
			return 0;
		}
		
		return checkSum;
   	}
	
   	public static void readSetupFromFile() 
   	{   	
   		// Uses the same name lookup as writeSetupToFile(), so a save and a load for one amplifier
   		// hit the same file.
   		readSetupFromFile(MainApplication.AppSettingsPath + getFileName());
   	}
   	
	public static void readSetupFromFile(String filePath) 
	{	
		try
        {
        	// Mode "rw" creates an empty file if none exists, and the length test below turns that
        	// into defaults.
        	settingsFile = new RandomAccessFile(filePath, "rw");
        	// Make sure file is not empty
    		if(settingsFile.length() == 0)
    		{
    			// The empty file is left as it is; nothing is written back here.
    			restoreDefaults();
    		}
    		else
    		{
    			// Reading the long leaves the pointer at byte 8, where getCheckSum starts; this
    			// matches the range that writeChecksum summed.
    			m_checksum = settingsFile.readLong();
    			long calculatedCheckSum = getCheckSum(settingsFile);
    			if(m_checksum != calculatedCheckSum)
    			{
    				// handleFileReadError deletes the file and rewrites it through
    				// writeSetupToFile(), which reassigns settingsFile; the steps below then use
    				// that handle.
    				handleFileReadError(filePath);
    			}
    			// Rewinds past the checksum to reach the revision, since getCheckSum left the
    			// pointer at end of file.
    			settingsFile.seek(0);	
    			settingsFile.readLong();
    			m_fileRev = settingsFile.readInt();
    			// For example, 0x0FF and 0x105 are rejected, while 0x100 through 0x104 are read
    			// under the revision rules in readScopeData.
    			if(m_fileRev < MIN_FILE_REV || m_fileRev > CURRENT_FILE_REV)
    			{
    				
    				m_fileRev = CURRENT_FILE_REV;
	  				// delete file and write new one with file rev = CURRENT_FILE_REV
	  				handleUnsupportedFile(filePath);	  				
	  				settingsFile.seek(0);	
	    			settingsFile.readLong();
	    			m_fileRev = settingsFile.readInt();					
    			}
    			// Fields are read in the order they were written; the revision tests in
    			// readScopeData skip items that older files lack.
    			readScopeData();
    			if(filePath.contains(".cfg"))
    				readCtrlPanelData();
    		}
    		settingsFile.close();
        } 
        catch (IOException e) 
        { 
  			// on read error, recreate the file with default settings	
  			handleFileReadError(filePath);  		
        }
	}
   	
	private static void readScopeData()
	{
		// An IOException stops reading, so the remaining fields keep their previous values.
		try 
		{
			m_scopeSettingsExist = settingsFile.readBoolean();
			m_triggerType = settingsFile.readShort();
			m_triggerChannel = settingsFile.readShort();
			m_triggerLevel = settingsFile.readDouble();	
			m_triggerPosition = settingsFile.readInt();
			// triggerLevelUnits sits between triggerPosition and fGenMode only from 0x101 on.
			if(m_fileRev >= 0x101)
			{
				m_triggerLevelUnits = settingsFile.readShort();
			}
			
			m_fGenMode = settingsFile.readInt();
			m_fGenAmplitude = settingsFile.readDouble();
			m_fGenConfig = settingsFile.readInt();
			m_fGenFrequency = settingsFile.readShort();
	
			m_profileType = settingsFile.readInt();
			m_profileMode = settingsFile.readInt();
			m_distancePosition = settingsFile.readInt();
			m_profileRepeatMode = settingsFile.readBoolean();
	
			int maxChannels = 6;			
			// Revisions 0x100 to 0x102 stored four channels. For example, a 0x102 file fills
			// channels 0 to 3 with fwId and bitNumber only, 6 bytes per channel.
			if(m_fileRev < 0x103)
				maxChannels = 4;
			
			for(int i = 0; i < maxChannels; i ++ )
			{			
				m_traceVariableFwId[i] = settingsFile.readShort();
				m_bitNumber[i] = settingsFile.readInt();
				if(m_fileRev >= 0x104)
				{
					m_axisNum[i] = settingsFile.readInt();
				}
			}
	
			m_traceTimeIndex = settingsFile.readInt();
	
			m_autoSetup = settingsFile.readBoolean();
			// Files at 0x100 and 0x101 hold autoTrigger between autoSetup and singleTrace; later
			// revisions do not.
			if(m_fileRev < 0x102)
				m_autoTrigger = settingsFile.readBoolean();
			m_singleTrace = settingsFile.readBoolean(); 
			m_profileGenInUse = settingsFile.readBoolean();
		} 
		catch (IOException e) {}
	}	
	
	private static void readCtrlPanelData()
	{
		try
		{
			// Only reached for .cfg paths, which are the only files written with these three ints.
			m_controlPanelStatusBoxIndex[0] = settingsFile.readInt();
			m_controlPanelStatusBoxIndex[1] = settingsFile.readInt();
			m_controlPanelStatusBoxIndex[2] = settingsFile.readInt();
		}
		catch (IOException e) {}
	}
	
	/**
	 * Deletes the file at the given path, then resets the fields and saves through
	 * writeSetupToFile(). That call takes its path from the amplifier type and returns early when
	 * ampInUse is null. Any exception is swallowed.
	 */
	private static void handleFileReadError(String ampFileName)
	{
		try
		{
			// delete file and create new one
			File file = new File(ampFileName);
			if(file.exists())
				file.delete();
			// restore default settings and save file
			restoreDefaults();
			writeSetupToFile();		
		}
		catch(Exception e) {}
	}
	
	/**
	 * Same steps as handleFileReadError, used when the revision is out of range.
	 */
	private static void handleUnsupportedFile(String ampFileName)
	{
		try
		{
			// delete file and create new one
			File file = new File(ampFileName);
			if(file.exists())
				file.delete();
			restoreDefaults();
			writeSetupToFile();			
		}
		catch(Exception e) {}
	}
	
	public static short getTriggerType() { return m_triggerType;	}
	public static void setTriggerType(short type){ m_triggerType = type; }

	public static short getTriggerChannel() {return m_triggerChannel; }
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
	 * chan must be 0 to 5, or the array access throws ArrayIndexOutOfBoundsException; the same
	 * holds for the other per-channel accessors.
	 */
	public static short getTraceVariableSettings(int chan){ return m_traceVariableFwId[chan]; }	
	public static int getTraceVariableBitNumber(int channel) { return m_bitNumber[channel]; }	
	
	/**
	 * This overload changes only the id; the bit number and axis keep their values.
	 */
	public static void setTraceVariableSettings(short fwId, int chan) { m_traceVariableFwId[chan] = fwId; }
	public static void setTraceVariableSettings(short fwId, int chan, int bitNumber)
	{   
		m_traceVariableFwId[chan] = fwId;
		m_bitNumber[chan] = bitNumber;
	}
	
	public static void setTraceVarAxis(int chan, int axis) { m_axisNum[chan] = axis; }
	public static int getTraceVarAxis(int chan){ return m_axisNum[chan]; }	
		
	public static int getTraceTimeIndex() { return m_traceTimeIndex; }
	public static void setTraceTimeIndex(int index) { m_traceTimeIndex = index; }
	
	
	public static boolean isScopeAutoSetup() { return m_autoSetup; }
	public static void setScopeAutoSetup(boolean b) { m_autoSetup = b; }
	
	public static boolean isScopeAutoTrigger() { return m_autoTrigger; }
	public static void setScopeAutoTrigger(boolean b) { m_autoTrigger = b; }
	
	public static boolean isScopeSingleTrace() {return m_singleTrace;}
	public static void setScopeSingleTrace(boolean b) {m_singleTrace=b;}
	
	public static boolean isProfileGenInUse() {return m_profileGenInUse;}
	public static void setProfileGenInUse(boolean b) {m_profileGenInUse = b;}
	
	public static boolean isScopeSettingsExist() {return m_scopeSettingsExist;}
	/**
	 * No setter clears the flag; only reading a file that stored false does.
	 */
	public static void setScopeSettingsSavedValuesUsed() {m_scopeSettingsExist = true;}
	
	
	// Control Panel settings access methods
	//											   comboBox 0,1, or 2
	public static int getControlPanelStatusComboBox(int comboBox) { return m_controlPanelStatusBoxIndex[comboBox];}
	/**
	 * comboBox must be 0, 1 or 2. The values are saved only into .cfg files.
	 */
	public static void setControlPanelStatusComboBox(int comboBox, int index) { m_controlPanelStatusBoxIndex[comboBox] = index; }
	
	/**
	 * Resets to the same values as the field initializers. m_triggerLevelUnits, m_axisNum,
	 * m_autoTrigger, m_scopeSettingsExist and m_checksum keep their current values.
	 */
	private static void restoreDefaults()
   	{
   		
		m_triggerType = 10;
   		m_triggerChannel = 0;  
   		m_triggerLevel = 0.0;   		
   		m_triggerPosition = 0;   
   		m_fGenMode = 0;
   		m_fGenAmplitude = 0.0;
   		m_fGenConfig = 1;	
   		m_fGenFrequency = 0;
   		m_profileType = 256;
   		m_profileMode = 0;		
   		m_distancePosition = 0;	
   		m_profileRepeatMode = false;
   		// New arrays replace the old ones rather than being cleared in place.
   		m_traceVariableFwId = new short[] {0, 0, 0, 0, 0, 0};	
   		m_bitNumber = new int[6];
   		m_traceTimeIndex = 0;
   		m_autoSetup = true;
   		m_singleTrace = false;
   		m_profileGenInUse = false;
   		m_controlPanelStatusBoxIndex = new int[] { 1, 2, 3 };
   		
   	}
	
}
