/*
 * Holds trigger, fGen, profile, trace and control panel settings in static fields and saves them
 * in a binary file per amplifier. The file name comes from the amplifier and hardware type of the
 * amplifier in use. Writing lays out a checksum slot, the revision and the scope fields, adds
 * control panel indexes only for .cfg paths, then fills the slot with a byte sum of everything
 * after it. Reading checks that sum and the revision range before parsing the same layout, with
 * older revisions skipping fields they lack. A bad sum or revision deletes the file and rewrites
 * it with defaults. Getters and setters touch only memory; changes reach disk only through
 * writeSetupToFile.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class StickySettings
{
   /**
    * Sum stored in the file's first eight bytes. writeScopeDataToFile writes its old value there
    * as a placeholder until writeChecksum replaces it.
    */
   private static long m_checksum = 0;
   /**
    * Revision of the file being read. readScopeData checks it to decide which fields the file
    * holds.
    */
   private static int m_fileRev = 0;

   /**
    * Files outside 0x100 to 0x103 inclusive are not parsed and are replaced by defaults.
    */
   private static final int MIN_FILE_REV = 0x100; // minimum supported file rev
   /**
    * Written into the header on each save. At this revision the layout has six trace channels and
    * the level units, and no auto trigger flag.
    */
   private static final int CURRENT_FILE_REV = 0x103;
   
   private static short m_triggerType = 10;
   private static short m_triggerChannel = 0;
   private static double m_triggerLevel = 0.0;   
   private static short m_triggerLevelUnits = 0;
   private static int m_triggerPosition = 0;
   private static int m_fGenMode = 0;
   private static double m_fGenAmplitude = 0.0;
   private static int m_fGenConfig = 1;
   private static short m_fGenFrequency = 0;
   private static int m_profileType = 0x100; //Motion profile type
   private static int m_profileMode = 0;     // Motion profile status
   private static int m_distancePosition = 0; //distance selection position in combo box
   private static boolean m_profileRepeatMode = false;
   /**
    * Six trace channels, each with an id and a bit number kept in the same slot of this array and
    * m_bitNumber. Channel indexes outside 0 to 5 throw.
    */
   private static short[] m_traceVariableFwId =
      { 0, 0, 0, 0, 0, 0};
   private static int[] m_bitNumber = new int[6];
   private static int m_traceTimeIndex = 0;
   private static boolean m_autoSetup = true;
   /**
    * Read only from files below revision 0x102 and never written to the file, so newer files leave
    * it unchanged.
    */
   private static boolean m_autoTrigger = true;
   private static boolean m_singleTrace = false;
   private static boolean m_profileGenInUse = false;
   private static boolean m_scopeSettingsExist = false;
   
   /**
    * Three control panel combo indexes, defaulting to 1, 2 and 3. Only files whose path contains
    * .cfg hold them.
    */
   private static int[] m_controlPanelStatusBoxIndex = { 1, 2, 3 };

   

   /**
    * Handle shared by the private read and write helpers. The public read and write methods open
    * it before calling them.
    */
   private static RandomAccessFile settingsFile;

   // Constructor
   public StickySettings()
   {
      return;
   }

   public static void writeSetupToFile()
   {
      // Returns early when no amplifier is in use, since getFileName needs one to choose the name.
      if (MainApplication.progMgr.ampInUse == null)
         return;
      writeSetupToFile(MainApplication.AppSettingsPath + getFileName());
   }

   public static void writeSetupToFile(String filePath)
   {
      if (MainApplication.progMgr.ampInUse == null)
         return;
      try
        {
         settingsFile = new RandomAccessFile(filePath, "rw");
         writeScopeDataToFile();
         // Control panel data is written only for .cfg paths, matching the same test on reading,
         // so both sides agree on the layout.
         if (filePath.contains(".cfg"))
            writeCtrlPnlDataToFile();         
         // The checksum must come last because it sums every byte already written after the first
         // eight.
         writeChecksum();
         settingsFile.close();
      }
      catch (IOException iOException)
      {
      }
      return;
   }
   
   /**
    * Needs a non-null amplifier in use. Types 0 and 1 map straight to a name, while types 2 and 3
    * also look at the hardware type. For example, type 2 with hardware 999 gives Accelnet.cfg and
    * type 7 gives Unknown.cfg.
    */
   private static String getFileName()
   {
      String fileName;
      short ampType = MainApplication.progMgr.ampInUse.getAmpType();      
      short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
      switch (ampType)
      {
         case 0 :
            fileName = "Accelus.cfg";
            break;   
            
         case 1 :
            fileName = "Junus.cfg";
            break;   
            
         case 2 :
            fileName = getCANampFileName(hwType);
            break;   
            
         case 3 :
            fileName = get8367cfgFileName(hwType);
            break;

         default :
            fileName = "Unknown.cfg";            
            break;   
      }
      return fileName;
   }

   /**
    * Maps hardware types for amplifier type 3; cases stacked together share one file, and any
    * unlisted type falls back to Unknown.cfg.
    */
   private static String get8367cfgFileName(short hwType)
   {
      switch (hwType)
      {
         case 784 :            
            return "XenusMicroPanel.cfg";            
         case 800 :
            return "XenusResolver8367.cfg";
         case 816 : 
            return "Xtl.cfg";
         case 817:
            return "XtlUvPwm.cfg";
         case 848 :
         case 849 :
            return "Stx.cfg";            
         case 945:
            return "3Axis.cfg";            
         case 912:
         case 913:
            return "Macro.cfg";
         case 928:
            return "Adp.cfg";
         case 832:
            return "XSJ-R.cfg";
         case 530:               
            return "800-1610.cfg";
         case 896:
         case 897:
            return "Ethercat.cfg";
            
         default :
            return "Unknown.cfg";
      }

   }

   /**
    * Maps hardware types for amplifier type 2; unlisted types fall back to Accelnet.cfg rather
    * than Unknown.cfg.
    */
   private static String getCANampFileName(short hwType)
   {
      switch (hwType)
      {
         case 576 :
            return "StepnetModule.cfg";            

         case 577 :
         case 578 :
            return "StepnetPanel.cfg";

         case 579 :
            return "StepnetMicroModule.cfg";

         case 513 :
         case 517 :
         case 519 :
         case 526 :            
            return "Xenus.cfg";            

         case 516 :
         case 518 :
            return "XenusResolver.cfg";            
         
         case 512 :
         case 531 :
            return "AccelnetModule.cfg";

         case 520 :
         case 524 :
            return "AccelnetMicroModule.cfg";

         case 521 :
         case 529 :
            return "AccelnetMicroPanel.cfg";            

            
         case 514 :
         case 515 :
         case 522 :
         case 523 :
         case 527 :
            return "AccelnetPanel.cfg";

         case 528 :
            return "AcjSinCos.cfg";
            
         case 768 :  
            return "800-1514.cfg";
            
         default :
            return "Accelnet.cfg";            
            
      }

   }

   /**
    * Writes from offset 0 of the freshly opened handle: an 8-byte checksum slot, the 4-byte
    * revision, then fields in the exact order readScopeData reads them. At revision 0x103 this is
    * 105 bytes; a .cfg file adds 12 control panel bytes for 117 in all. I/O errors are swallowed,
    * leaving a partial record.
    */
   private static void writeScopeDataToFile()
   {
      try
      {
         settingsFile.writeLong(m_checksum);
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
         // All six channels are always written, although revisions before 0x103 held only four.
         for (int i = 0; i < 6; i++ )
         {
            settingsFile.writeShort(m_traceVariableFwId[i]);
            settingsFile.writeInt(m_bitNumber[i]);
         }
         settingsFile.writeInt(m_traceTimeIndex);
         settingsFile.writeBoolean(m_autoSetup);
         settingsFile.writeBoolean(m_singleTrace);
         settingsFile.writeBoolean(m_profileGenInUse);
      }
      catch (IOException iOException)
      {
      }
      return;
   }

   private static void writeCtrlPnlDataToFile()
   {
      try
      {
         // Three 4-byte ints in box order 0, 1, 2, read back in the same order.
         for (int i = 0; i < 3; i++)
            settingsFile.writeInt(m_controlPanelStatusBoxIndex[i]);
      }
      catch (IOException iOException)
      {
      }
   }
   
   private static void writeChecksum()
   {
      try
      {
         // Writing the zero slot moves the pointer to offset 8. getCheckSum then sums only the
         // bytes after the slot, the same range a reader sums after its readLong. For a 117-byte
         // file that is 109 bytes.
         settingsFile.seek(0);
         settingsFile.writeLong(0);
         m_checksum = getCheckSum(settingsFile);
         settingsFile.seek(0);
         settingsFile.writeLong(m_checksum);
      }
      catch (IOException iOException)
      {
      }
   }

   // Sums the bytes from the current file position to the end of the file
   private static long getCheckSum(RandomAccessFile file)
   {
      // Bytes are read signed and added into an int, so 0x01 then 0xFF sum to 1 + (-1) = 0. The
      // cast to long keeps the sign, and the loop leaves the pointer at the end of the file.
      int checkSum = 0;
      try
      {
         for (long i = file.getFilePointer(); i < file.length(); i++ )
         {
            checkSum += file.readByte();
         }
      }
      catch (IOException iOException)
      {
         // A read failure yields 0, which callers compare like any other sum.
         return 0;
      }
      return (long)checkSum;
   }

   public static void readSetupFromFile()
   {
      // getFileName dereferences the amplifier in use with no null check, so one must be set
      // before this call.
      String ampFileName = MainApplication.AppSettingsPath + getFileName();
      readSetupFromFile(ampFileName);
   }

   public static void readSetupFromFile(String ampFileName)
   {
      long calculatedCheckSum;
      try
      {
         // Opening in rw mode creates a missing file. A first run then sees length 0 and takes
         // defaults without writing anything.
         settingsFile = new RandomAccessFile(ampFileName, "rw");
         if (settingsFile.length() == 0)
            restoreDefaults();
         else
         {
            // After this read the pointer sits at offset 8, so the computed sum covers the same
            // bytes writeChecksum summed.
            m_checksum = settingsFile.readLong();
            calculatedCheckSum = getCheckSum(settingsFile);
            if (m_checksum != calculatedCheckSum)
            {
               settingsFile.close();
               // On a mismatch no field is parsed; the file is deleted and rewritten with
               // defaults.
               handleFileReadError(ampFileName);
               return;
            }
            // Goes back to the start and skips the checksum again, because getCheckSum left the
            // pointer at the end.
            settingsFile.seek(0);
            settingsFile.readLong();
            m_fileRev = settingsFile.readInt();
            if (m_fileRev < MIN_FILE_REV || m_fileRev > CURRENT_FILE_REV) 
            {
               // This handle is closed, then the file is replaced with defaults at the current
               // revision. Parsing stops there, leaving the defaults in place.
               m_fileRev = CURRENT_FILE_REV;
               settingsFile.close();
               handleUnsupportedFile(ampFileName);
               return;
            }
            readScopeData();
            // Control panel indexes follow the scope block only in .cfg files, as written by
            // writeSetupToFile.
            if (ampFileName.contains(".cfg"))
               readCtrlPanelData();
         }
         settingsFile.close();
      }
      catch (IOException iOException)
      {
         // An I/O failure outside the field readers, such as on opening or the header reads, gets
         // the same delete-and-rewrite recovery as a bad checksum.
         handleFileReadError(ampFileName);
      }
      return;
   }
   
   /**
    * Reads fields in write order. An exception stops parsing silently, so later fields keep their
    * earlier values.
    */
   private static void readScopeData()
   {
      try
      {
         m_scopeSettingsExist = settingsFile.readBoolean();
         m_triggerType = settingsFile.readShort();
         m_triggerChannel = settingsFile.readShort();
         m_triggerLevel = settingsFile.readDouble();
         m_triggerPosition = settingsFile.readInt();
         // Files below 0x101 have no level units field, so the current units stay in memory.
         if (m_fileRev >= 0x101)
            m_triggerLevelUnits = settingsFile.readShort();
         m_fGenMode = settingsFile.readInt();
         m_fGenAmplitude = settingsFile.readDouble();
         m_fGenConfig = settingsFile.readInt();
         m_fGenFrequency = settingsFile.readShort();         
         m_profileType = settingsFile.readInt();
         m_profileMode = settingsFile.readInt();
         m_distancePosition = settingsFile.readInt();
         m_profileRepeatMode = settingsFile.readBoolean();
         int maxChannels = 6;
         // Files below 0x103 hold four channels, so channels 4 and 5 keep their current values.
         if (m_fileRev < 0x103) 
            maxChannels = 4;
         for (int i = 0; i < maxChannels; i++ )
         {
            m_traceVariableFwId[i] = settingsFile.readShort();
            m_bitNumber[i] = settingsFile.readInt();
         }
         m_traceTimeIndex = settingsFile.readInt();
         m_autoSetup = settingsFile.readBoolean();
         // Files below 0x102 hold an auto trigger flag right after auto setup, and it must be
         // consumed to stay aligned.
         if (m_fileRev < 0x102)       //no need to preserve
            m_autoTrigger = settingsFile.readBoolean();
         m_singleTrace = settingsFile.readBoolean();
         m_profileGenInUse = settingsFile.readBoolean();
      }
      catch (IOException iOException2)
      {
      }
      
   }
   
   private static void readCtrlPanelData()
   {
      try
      {
         m_controlPanelStatusBoxIndex[0] = settingsFile.readInt();
         m_controlPanelStatusBoxIndex[1] = settingsFile.readInt();
         m_controlPanelStatusBoxIndex[2] = settingsFile.readInt();
      }
      catch (IOException iOException)
      {
      }
   }
   
   /**
    * Defaults are restored first so writeSetupToFile saves them. That write is skipped when no
    * amplifier is in use, so the file stays deleted.
    */
   private static void handleFileReadError(String ampFileName)
   {
      try 
      {
         File file = new File(ampFileName);
         if (file.exists())
            file.delete();
         restoreDefaults();
         writeSetupToFile(ampFileName);
      }
      catch (Exception x)
      {
      }
      return;
   }

   /**
    * Same recovery as handleFileReadError, used when the revision falls outside the supported
    * range.
    */
   private static void handleUnsupportedFile(String ampFileName)
   {
      try 
      {
         File file = new File(ampFileName);
         if (file.exists())
            file.delete();
         restoreDefaults();
         writeSetupToFile(ampFileName);
      }
      catch (Exception x)
      {
      }
      return;
   }
   
   public static short getTriggerType()
   {
      return m_triggerType;
   }

   public static void setTriggerType(short type)
   {
      m_triggerType = type;
   }

   public static short getTriggerChannel()
   {
      return m_triggerChannel;
   }

   public static void setTriggerChannel(short channel)
   {
      m_triggerChannel = channel;
   }

   public static double getTriggerLevel()
   {
      return m_triggerLevel;
   }

   public static void setTriggerLevel(double level)
   {
      m_triggerLevel = level;
   }

   public static short getTriggerLevelUnits()
   {
      return m_triggerLevelUnits;
   }

   public static void setTriggerLevelUnits(short units)
   {
      m_triggerLevelUnits = units;
   }
   
   public static int getTriggerPosition()
   {
      return m_triggerPosition;
   }
   public static void setTriggerPosition(int position)
   {
      m_triggerPosition = position;
   }

   public static int getFGenMode()
   {
      return m_fGenMode;
   }

   public static void setFGenMode(int mode)
   {
      m_fGenMode = mode;
   }

   public static double getFGenAmplitude()
   {
      return m_fGenAmplitude;
   }

   public static void setFGenAmplitude(double amplitude)
   {
      m_fGenAmplitude = amplitude;
   }

   public static int getFGenConfig()
   {
      return m_fGenConfig;
   }

   public static void setFGenConfig(int config)
   {
      m_fGenConfig = config;
   }

   public static short getFGenFrequency()
   {
      return m_fGenFrequency;
   }

   public static void setFGenFrequency(short frequency)
   {
      m_fGenFrequency = frequency;
   }

   // The function generator function and the axis of each trace channel are kept for this
   // session only; the settings file does not hold them.
   private static int m_functionIndex = 0;
   private static int[] m_axisNum = new int[6];

   public static int getFunctionIndex()
   {
      return m_functionIndex;
   }

   public static void setFunctionIndex(int indx)
   {
      m_functionIndex = indx;
   }

   /**
    * chan picks one of the six trace channels. These axis values never go to the file.
    */
   public static int getTraceVarAxis(int chan)
   {
      return m_axisNum[chan];
   }

   public static void setTraceVarAxis(int chan, int axis)
   {
      m_axisNum[chan] = axis;
   }

   public static int getProfileType()
   {
      return m_profileType;
   }

   public static void setProfileType(int type)
   {
      m_profileType = type;
   }

   public static int getProfileMode()
   {
      return m_profileMode;
   }

   public static void setProfileMode(int mode)
   {
      m_profileMode = mode;
   }

   public static int getProfileDistancePosition()
   {
      return m_distancePosition;
   }

   public static void setProfileDistancePosition(int distPos)
   {
      m_distancePosition = distPos;
   }
   
   public static boolean isProfileRepeatMode()
   {
      return m_profileRepeatMode;
   }
   
   public static void setProfileRepeatMode(boolean b)
   {
      m_profileRepeatMode = b;
   }

   public static short getTraceVariableSettings(int chan)
   {
      return m_traceVariableFwId[chan];
   }

   public static int getTraceVariableBitNumber(int channel)
   {
      return m_bitNumber[channel];
   }

   /**
    * This overload leaves the channel's stored bit number unchanged.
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

   public static int getTraceTimeIndex()
   {
      return m_traceTimeIndex;
   }

   public static void setTraceTimeIndex(int index)
   {
      m_traceTimeIndex = index;
   }

   public static boolean isScopeAutoSetup()
   {
      return m_autoSetup;
   }

   public static void setScopeAutoSetup(boolean b)
   {
      m_autoSetup = b;
   }
   
   public static boolean isScopeAutoTrigger()
   {
      return m_autoTrigger;
   }

   public static void setScopeAutoTrigger(boolean b)
   {
      m_autoTrigger = b;
   }
   
   public static boolean isScopeSingleTrace()
   {
      return m_singleTrace;
   }

   public static void setScopeSingleTrace(boolean b)
   {
      m_singleTrace = b;
   }
   
   public static boolean isProfileGenInUse()
   {
      return m_profileGenInUse;
   }

   public static void setProfileGenInUse(boolean b)
   {
      m_profileGenInUse = b;
   }
   
   public static boolean isScopeSettingsExist()
   {
      return m_scopeSettingsExist;
   }
   
   /**
    * Besides a file read, this is the only code here that sets the flag. Nothing here clears it
    * except reading false from a file.
    */
   public static void setScopeSettingsSavedValuesUsed()
   {
      m_scopeSettingsExist =  true;
   }
   
   public static int getControlPanelStatusComboBox(int comboBox)
   {
     // comboBox must be 0, 1 or 2; any other index throws.
     return m_controlPanelStatusBoxIndex[comboBox]; 
   }
   
   public static void setControlPanelStatusComboBox(int comboBox, int index)
   {
      m_controlPanelStatusBoxIndex[comboBox] = index;
   }
   
   /**
    * Matches the field initializers and puts new arrays in place of the old ones.
    * m_triggerLevelUnits, m_autoTrigger, m_scopeSettingsExist and the session-only fields keep
    * their current values.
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
      m_profileType = 0x100; //Motion profile type
      m_profileMode = 0;     // Motion profile status
      m_distancePosition = 0; //distance selection position in combo box
      m_profileRepeatMode = false;
      m_traceVariableFwId = new short[]
      { 0, 0, 0, 0, 0, 0 };
      m_bitNumber = new int[6];
      m_traceTimeIndex = 0;
      m_autoSetup = true;
      m_singleTrace = false;
      m_profileGenInUse = false;
      
      m_controlPanelStatusBoxIndex =  new int[ ]{1,2,3};
   }

}
