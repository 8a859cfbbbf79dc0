/*
 * Provides a shared base for reading and writing configuration data files through one
 * RandomAccessFile held in dataFile. openFile lets the user pick a file in a Swing chooser and
 * opens it read-only, or read-write and emptied, and every later read or write goes through that
 * handle. Parameter lines take the form id,axis,name,value with the id in hex: writeParameter
 * produces them, while getFormattedLine, getParamId, getParamAxisNum and getParamValue split them
 * apart. isValid reads an amplifier-style file from the start (version, optional checksum check,
 * header lines, then every parameter line) and fills the per-axis arrays, single values and
 * paramList that the getters expose. m_lastError carries parse status between getFormattedLine and
 * its callers, so isValid can tell a clean end of file from a corrupt one.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * openFile needs fileExtension set beforehand, because a null value makes indexOf throw.
 * fileFilter becomes the chooser's only filter. Neither field is assigned in this class.
 */
public abstract class ConfigDataFile
    {
// File read/write constants used for all file functions

// CVM Program file version constants    
    public static final short MINIMUM_CVM_PROGRAM_FILE_VERSION = 0;
    public static final short CURRENT_CVM_PROGRAM_FILE_VERSION = 3;
    public static final short MOTOR_TYPE_CVM_PROGRAM_FILE_FERSION = 1;
    public static final short POSITION_CVM_PROGRAM_FILE_FERSION = 2;
    public static final short MULTI_AXIS_CVM_PROGRAM_FILE_VERSION = 3;    
    
// cam table download file version constants    
    public static final short CURRENT_CAM_TABLE_FILE_VERSION = 1;
    public static final short MINIMUM_CAM_TABLE_FILE_VERSION = 1;  
    
// I/O Module download file version constants    
    public static final short CURRENT_IO_MODULE_FILE_VERSION = 1;
    public  static final short MINIMUM_IO_MODULE_FILE_VERSION = 1; 
    
// Gain Scheduling Module download file version constants    
    public static final short CURRENT_GAIN_SCHEDULING_TABLE_FILE_VERSION = 4;
    public static final short MINIMUM_GAIN_SCHEDULING_TABLE_FILE_VERSION = 1;
    
// stepper motor and encoder correction table version constants
    public static final int CURRENT_CORRECTION_TABLE_VERSION = 1;
    public static final int MINIMUM_CORRECTION_TABLE_VERSION = 1;
    public static final int CURRENT_ENC_CORR_FILE_VERSION = 2;
    public static final int MINIMUM_ENC_CORR_FILE_VERSION = 1;

// the following two constants indicate that data in the file is to be 
// written to disk or came from disk    
    public static final byte ToDisk = 0;
    public static final byte FromDisk = 1;
        
    protected final long FILE_START = 0L;
    /**
     * Length passed to setLength by openFile and clearFile to discard any old content.
     */
    protected final long EMPTY_FILE = 0L;
    /**
     * Mode strings for the RandomAccessFile constructor. "rw" creates a missing file but keeps the
     * bytes of an existing one, which is why openFile truncates after opening.
     */
    public static final String READ_ONLY_ACCESS = "r";
    public static final String READ_WRITE_ACCESS = "rw";
    
    // Current version of amplifier parameter files.
    public static final short CURRENT_AMP_FILE_VERSION = 16;
    
    public static final short CURRENT_MOTOR_FILE_VERSION = 9;
    public static final short CURRENT_SCOPE_FILE_VERSION = 7;

    public static final short ORIGINAL_SCOPE_FILE_FORMAT_VERSION = 1;
    public static final short SCOPE_VERSION_2_CHANNELS = 2;
    public static final short SCOPE_VERSION_4_CHANNELS = 3;
    public static final short SCOPE_VERSION_STEPPER_UNITS = 4;
    public static final short SCOPE_VERSION_6_CHANNELS = 5;
    public static final short SCOPE_VERSION_POS_ENC_TYPE = 6;
    public static final short SCOPE_VERSION_VAR_AXIS = 7;
    
    /**
     * isValid accepts versions from this value up to CURRENT_AMP_FILE_VERSION inclusive. For
     * example, a version line of 2 returns FILE_NOT_COMPATIBLE_MSG and 17 returns
     * FILE_NEEDS_NEW_SOFTWARE_MSG.
     */
    public static final short MINIMUM_VIRTUAL_FILE_VERSION = 3;
    /**
     * Files older than this carry no hardware-type parameter, so isValid calls setLegacyHwType to
     * derive one from the amp type.
     */
    public static final short ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON = 7;

    public static final short MINIMUM_MOTOR_FILE_VERSION = 2;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_BRAKE = 4;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_BackEmf = 5;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_DUAL_ENCODER = 6;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_VELOCITY_UNITS = 6;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_ENCODER_VALUES = 6;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_HALL_VALUES = 8;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_BRAKE_VALUES = 8;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_MOTOR_UNITS_VALUES = 8;
    public static final short MINIMUM_MOTOR_FILE_VER_FOR_COMBINED_MOTOR_FAMILY = 9;
    
    public static final short MINIMUM_AMP_FILE_VERSION = 3;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NEW_BRAKE = 6;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NEW_VELOCITY_UNITS = 6;
    public static final short MINIMIN_AMP_FILE_VERSION_FOR_COMMUTATION_MODE = 6;
    public static final short MINIMUM_AMP_FILE_VER_FOR_ACCELUS_TRAJECTORY_DATA = 7;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_INPUT_VALUES = 9;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_ENCODER_VALUES = 10;
    public static final short MINIMUM_AMP_FILE_VER_FOR_DUAL_ENCODER = 10;
    /**
     * Version 12 files hold one host configuration line with no axis column. getHostCfg reads it,
     * and getLegacyMotorFamily takes axis 0's family from it.
     */
    public static final short MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE = 12;
    /**
     * From this version on, isValid runs the checksum check and reads an axis-count line and one
     * host configuration line per axis. It also expects an axis column in every parameter line.
     */
    public static final short MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_HALL_VALUES = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_BRAKE_VALUES = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_MOTOR_UNITS_VALUES = 13;
    /**
     * From this version the motor family is carried inside parameter 64 (bits under mask 0x30)
     * rather than in the host configuration. isValid tests the same boundary with the literal 14.
     */
    public static final short MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY = 14;
    
    
    /**
     * Versions at or below this select the original digital-input tables, later versions the
     * expanded ones.
     */
    public static final short LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS = 6;

    // Digital input strings for amp files of version 6 and earlier
    // and the matching firmware values for each digital input setting.
        private final static String[] originalDigitalInputStrings = {
            "Not Configured", 
            "Amp Enable-LO Enables With Reset",
            "Amp Enable-HI Enables With Reset",  
            "Amp Enable-LO Enables",
            "Amp Enable-HI Enables",
            "POS Limit-HI Inhibits",  
            "POS Limit-LO Inhibits",
            "NEG Limit-HI Inhibits",  
            "NEG Limit-LO Inhibits",
            "Reset on LO-HI Transition",  
            "Reset on HI-LO Transition",
            "Motor Temp-HI Disables",  
            "Motor Temp-LO Disables",
            "Home Switch-Active HI",  
            "Home Switch-Active LO"};
      
        /**
         * Parallel to originalDigitalInputStrings: entry i is the firmware value for string i, so
         * both arrays must keep the same length (15) and order. For example, index 3, "Amp
         * Enable-LO Enables", maps to 10.
         */
        private final static short[] originalDigitalInputFWvalues = {0,12,13,10,11,4,5,6,7,2,3,8,9,14,15};
      
    // Digital input strings for amp files of version 7 and later
        private final static String[] expandedDigitalInputStrings = {
            "Not Configured", 
            "Amp Enable-LO Enables With Clear Faults",
            "Amp Enable-HI Enables With Clear Faults",
            "Amp Enable-LO Enables With Reset",
            "Amp Enable-HI Enables With Reset",
            "Amp Enable-LO Enables",
            "Amp Enable-HI Enables",
            "POS Limit-HI Inhibits",  
            "POS Limit-LO Inhibits",
            "NEG Limit-HI Inhibits",  
            "NEG Limit-LO Inhibits",
            "Reset on LO-HI Transition",  
            "Reset on HI-LO Transition",
            "Motor Temp-HI Disables",  
            "Motor Temp-LO Disables",
            "Home Switch-Active HI",  
            "Home Switch-Active LO"};
      
        /**
         * Parallel to expandedDigitalInputStrings (17 entries each). The same text can map
         * differently across tables: "Amp Enable-LO Enables" gives 16 here but 10 in the original
         * table, which is why the file version must choose the table.
         */
        private final static short[] expandedDigitalInputFWvalues = {0,10,11,12,13,16,17,4,5,6,7,2,3,8,9,14,15};

        /**
         * Computed once at class load and spliced into the compatibility messages and the checksum
         * dialog text. The local s declared inside isValid's loop shadows it there.
         */
        private static String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
        
        protected static final String FILE_NOT_COMPATIBLE_MSG = "This file is not "
                + "compatible with the current version of " + s;
        protected static final String FILE_NEEDS_NEW_SOFTWARE_MSG = "This file requires "
                + "a newer version of " + s + "to be read.";
        protected static final String FILE_IS_CORRUPT_MSG = "This file is corrupt";
        protected static final String NOT_SINGLE_AXIS_FILE_MSG = "This is not a valid single axis file";
        protected static final String EMPTY_FILE_MSG = "Empty file";
        public static final String CHECKSUM_FAILED_MSG = "Checksum Failed";
        /**
         * Prefix in writeParameter's id,axis,name, layout: a hex id, axis 0, then the description.
         * When isValid meets a line starting with it, it stops parsing and reports success.
         */
        public static final String CHECKSUM_STRING = Integer.toHexString(0x94C) + "," + 0 + "," + "basic host cfg" + ",";

        /**
         * Set by openFile and shared by every read and write method. It stays null until a file is
         * opened, and closeFile closes it without clearing the reference.
         */
        protected RandomAccessFile dataFile;
        /**
         * isValid fills this with one "hexId,axis,value" string per parameter line, with the axis
         * in decimal. readHardwareType also replaces it with a new empty list.
         */
        protected ArrayList paramList;
        /**
         * m_lastError holds one of the status codes declared below. It is meaningful only right
         * after getFormattedLine, getParamId or getParamAxisNum, and getFormattedLine does not
         * reset it on success.
         */
        protected short m_lastError, m_fileVersion,     
                        m_motorFamily[], m_motorType[], m_hardwareType,
                        m_ampType;
        protected String m_encType[], m_filePath, m_fileName;
        protected short m_desiredState[];
        protected String m_hostConfigArrayString[], m_ampModel, m_analogEncScale;
        protected String m_ampRefScale;
        /**
         * Hardware axis count. It stays 1 unless readHardwareType sets it, and it sizes every
         * per-axis array that isValid allocates.
         */
        protected int m_axisCount = 1;
        /**
         * Axis count read from the file's own header line (version 13 and up). It sets how many
         * host configuration lines are read and may differ from m_axisCount.
         */
        protected int m_fileAxisCount = 1;
        protected String m_posEncType[];
        protected int m_ampScalingConfig;
        protected short m_phaseMode[];
        protected String m_hallType[], m_hwOptions;
        protected short m_Vmax, m_Icont, m_Ipeak, m_IpeakTime;
        protected int m_motorEncoderOptions[]; 
        protected int m_posEncoderOptions[];
        /**
         * Status codes for m_lastError. After isValid's loop, END_OF_FILE is the only code that
         * yields success. The parsing loops clear EMPTY_LINE back to SUCCESS and skip the line.
         */
        protected final short SUCCESS = 0, END_OF_FILE = 1, CORRUPT_FILE = 2,
                                   INVALID_ID = 3, NULL_FILE_REF = 4, EMPTY_LINE = 5;

        /**
         * Field delimiter of parameter lines. The value is taken after the last one, so a value
         * containing a comma would be cut at that comma, while commas inside the name field are
         * tolerated.
         */
        public static final String SEPARATOR = ",";

        protected String fileExtension;
        protected CopleyFileFilter fileFilter;
        protected String folderPath;
        /**
         * One-shot key: when set, openFile loads the folder from AppSettings and then clears it,
         * so the next call reuses folderPath.
         */
        protected String directoryId = null;
        protected boolean checksumFound;


        /**
         * Base implementation writes nothing; both arguments are ignored.
         */
        public void writeHostCfg(HostConfigCommand hostCfg, int axis)
            {
            }

        /**
         * Base check always passes. isValid calls it only for files of version 13 and later, right
         * after the version line.
         */
        public boolean verifyChecksum()
            {
            return true;
            }

        /**
         * Leaves dataFile null, so openFile must succeed before any read or write method is used.
         */
        public ConfigDataFile()
            {
            m_lastError = SUCCESS;
            }

        /**
         * The loop repeats only when the user declines to overwrite an existing file. Approving
         * any other choice either opens the file and returns true, or shows a warning and returns
         * false, and Cancel returns false.
         */
        public boolean openFile(JFrame frame, byte direction, String title)
            {
            int returnVal;
            // The parent is the focused window of whichever main application frame exists.
            // Anything that is not a JFrame is cast to JDialog below.
            Object window = (MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus());
            if (directoryId != null)
                folderPath = AppSettings.getDirectory(directoryId);
            directoryId = null;

            // A null folderPath makes JFileChooser start in the user's default directory.
            JFileChooser fc = new JFileChooser(folderPath);
            fc.setFileFilter(fileFilter);
            fc.setDialogTitle(title);
            // With the accept-all choice removed, the chooser lists only what fileFilter accepts.
            fc.setAcceptAllFileFilterUsed(false);
    
            boolean done = false;
            String fileAccess = null;
            while (!done)
                {
                if (direction == ToDisk)
                    {
                    fileAccess = READ_WRITE_ACCESS;
          if (window instanceof JFrame)
            returnVal = fc.showSaveDialog((JFrame) window);
          else
            returnVal = fc.showSaveDialog((JDialog) window);
          }
                else
                    {
                    fileAccess = READ_ONLY_ACCESS;
                    if (window instanceof JFrame)
                        returnVal = fc.showOpenDialog((JFrame) window);
                    else
                        returnVal = fc.showOpenDialog((JDialog) window);
                    }
                if (returnVal == JFileChooser.APPROVE_OPTION)
                    {
                    File f = fc.getSelectedFile();
                    m_filePath = f.getPath();
                    // if the file extension is not in the filename
                    // append the parameter file extension to the filename
                    String tempPath = m_filePath.toLowerCase();
                    // Checks for the extension anywhere in the lowercased path, not only at the
                    // end, so fileExtension must be lowercase to ever match. A typed name without
                    // it, such as "axis1", gets the extension appended.
                    if (tempPath.indexOf(fileExtension) == -1)
                        m_filePath = m_filePath + fileExtension;
                    
                    // Rebuilt so that exists(), length() and getName() see the path with any
                    // appended extension.
                    f = new File(m_filePath);
                    m_fileName = f.getName();
                    
                    // On No, continue shows the save dialog again. On Yes, control falls through
                    // to open and truncate the file, then returns.
                    if (f.exists() && direction == ToDisk)
                        {
                        if (!CmeMsgBox.displayQuestionDialog("The file already " +
                                "exists. Do you want to replace it?" + "\n  " + m_filePath, "File Overwrite"))
                        continue;
                        else
            done = true;
            }
            
            
                    // Reading requires an existing, non-empty file. Either failure shows a warning
                    // and returns false without opening anything.
                    if (direction == FromDisk)
                        {
                        if (!f.exists())
                            {
                            CmeMsgBox.displayWarningDialog("The file could not be found:" + "\n" + m_filePath, "File Error");
                            return false;
                            }

                        if (f.length() == 0L)
                            {
                            CmeMsgBox.displayWarningDialog("The file is empty:" + "\n" + m_filePath, "File Error");
                            return false;
                            }
                        } 
                    try
                        {
                        // An IOException here, for example an unreadable file in "r" mode, is
                        // shown to the user and returns false. The truncation that follows matters
                        // because "rw" keeps old bytes past the new end.
                        dataFile = new RandomAccessFile(m_filePath, fileAccess);
                        
                        // if writing a file, make sure it's empty
                        if (direction == ToDisk)
                            dataFile.setLength(EMPTY_FILE);
                        return true;       
                        } 
                    catch (IOException ioException)
                        {
                        CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
                        return false;
                        }
                    }
                else	// the user has cancelled opening the file
                    done = true;
                }
            // Reached only after the user cancels the chooser.
            return false;
            }


        /**
         * Writes one CRLF-terminated line, id,bank,name,data, with id and bank in lowercase hex;
         * for example, paramId 36 and bank 2 give "24,2,Name,data". writeBytes keeps only the low
         * byte of each char. IOExceptions are caught, and true is returned in every case.
         */
        public boolean writeParameter(int ioBank, short paramId, String ParamName, 
            String data)
            {
            try 
                {
                // record the parameter id in hex
                dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR);

          // record ioBank value
                dataFile.writeBytes(Integer.toHexString(ioBank) + SEPARATOR);

                // record the parameter description
                dataFile.writeBytes(ParamName + SEPARATOR);				

                // store the parameter data
                dataFile.writeBytes(data + "\r\n");
                }
            catch (IOException e){}
            return true;
            }


        /**
         * Same layout as the bank variant, with the axis number written in hex in the second
         * field. IOExceptions are caught and the method returns true.
         */
        public boolean writeParameter(short paramId, String ParamName, String data, 
            int axisNum)
            {
            try 
                {
                // record the parameter id in hex
                dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR);

          // record axisNum value
                dataFile.writeBytes(Integer.toHexString(axisNum) + SEPARATOR);

                // record the parameter description
                dataFile.writeBytes(ParamName + SEPARATOR);

                // store the parameter data
                dataFile.writeBytes(data + "\r\n");
                }
            catch (IOException e){}
            return true;
            }


        /**
         * Delegates with writeAxis true, so the line always carries an axis column of 0.
         */
        public boolean writeParameter(short paramId, String ParamName, String data)
            {
            return writeParameter(paramId, ParamName, data, true);
            }


        /**
         * With writeAxis false the line is id,name,data, the layout of files without an axis
         * column. With true the axis field is always 0.
         */
        public boolean writeParameter(short paramId, String ParamName, String data,
            boolean writeAxis)
            {
            try 
                {
                // record the parameter id in hex
                dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR);
                if (writeAxis)
                    dataFile.writeBytes(Integer.toHexString(0) + SEPARATOR);
                // record the parameter description
                dataFile.writeBytes(ParamName + SEPARATOR);

                // store the parameter data
                dataFile.writeBytes(data + "\r\n");
                }
            catch (IOException e){}
            return true;
            }

    // move to location in file where subsequent writes/reads will be performed
        public void setFilePointer(long position)
            {
            // A failed seek is ignored; the caller gets no indication.
            try
                {
                dataFile.seek(position);
                }
            catch(IOException ioException)
                {
                }
            }


        /**
         * Base implementation writes nothing and reports failure.
         */
        public boolean write(byte []b)
            {
            return false;
            }

        /**
         * Returns a buffer of offset+length bytes with the data starting at index offset: offset 4
         * and length 10 give a 14-byte array filled from index 4. A short read still returns the
         * whole buffer, with zeros after the bytes read. End of file before any byte gives an
         * empty array, and an IOException gives null.
         */
        public byte[] read(int offset, int length)
            {
            byte []b = new byte[offset + length];
            int bytesRead;
            try
                {
                // read a block from the file
                bytesRead = dataFile.read(b, offset, length);
                if (bytesRead != -1)
                    return b;
                else
                    return new byte [0];
                }
            catch (IOException ioException)
                {
                return null;
                }
            }

        /**
         * Writes the short big-endian, as RandomAccessFile.writeShort does. Returns false only on
         * an IOException.
         */
        public boolean writeShort(short data)
            {
            // write 2 bytes to file (occupies current file location)
            try
                {
                dataFile.writeShort(data);
                return true;
                }
            catch(IOException ioException)
                {
                return false;
                }
            }

        /**
         * Returns 0 on any IOException, including end of file, so a stored zero and a failed read
         * look the same.
         */
        public short readShort()
            {
            // read 2 bytes from file (occupies current file location)
            try
          {
                return dataFile.readShort();
                }
            catch (IOException ioException)
          {	              
                return 0;                
                }
            }
            
        /**
         * Writes raw bytes with no line ending. Only an IOException yields false; any other
         * exception, such as one from a null dataFile, is caught by the second handler and still
         * yields true.
         */
        public boolean writeString(String data)
            {
            try
                {
                // write string to file
                dataFile.writeBytes(data);
                }
            catch(IOException ioException)
                {
                // if an ioException occurs return false, otherwise return true.
                return false;
                }
            catch (Exception e){}
            return true;
            }


        /**
         * Works like writeString but appends CRLF, the same ending writeParameter uses and
         * readLine strips.
         */
        public boolean writeLine(String data)
            {
            try
                {
                // write string to file
                dataFile.writeBytes(data + "\r\n");
                }
            catch(IOException ioException)
                {
                // if an ioException occurs return false, otherwise return true.
                return false;
                }
            catch (Exception e){}
            return true;
            }

        /**
         * RandomAccessFile.readLine maps each byte to one char and drops the CR, LF or CRLF
         * terminator. Null means end of file or an IOException.
         */
        public String readLine()
            {
            try
                {
                return dataFile.readLine();
                }
            catch(IOException ioException)
                {
                return null;
                }
            }

        /**
         * Writes four bytes big-endian. Returns false only on an IOException.
         */
        public boolean writeInt(int data)
            {
            // write 4 bytes to file (occupies current file location)
            try
                {
                dataFile.writeInt(data);
                return true;
                }
            catch(IOException ioException)
                {
                return false;
                }
            }

        /**
         * Returns 0 on an IOException or at end of file, as readShort does.
         */
        public int readInt()
            {
            // read 4 bytes from file (occupies current file location)
            try
          {
                return dataFile.readInt();
                }
            catch (IOException e)
          {	      
                return 0;
                }
                
            }


        /**
         * Eight bytes in Java's big-endian IEEE 754 layout, readable by readDouble.
         */
        public boolean writeDouble(double data)
            {
            // write 8 bytes to file (8 bytes occupy current file location)
            try
                {
                dataFile.writeDouble(data);
                return true;
                }
            catch(IOException ioException)
                {
                return false;
                }
            }


        /**
         * Returns 0.0 on an IOException or at end of file.
         */
        public double readDouble()
            {
            // read 8 bytes from file (8 bytes occupy current file location)
            try
          {	
                return dataFile.readDouble();
                }
            catch (IOException e)
          {	
                return 0.0;
                }
            }


        /**
         * One byte: 1 for true, 0 for false.
         */
        public boolean writeBoolean(boolean data)
            {
            try
                {
                dataFile.writeBoolean(data);
                return true;
                }
            catch(IOException ioException)
                {
                return false;
                }
            }


        /**
         * Returns false on an IOException or at end of file, which looks the same as a stored
         * false.
         */
        public boolean readBoolean()
            {
            try
          {	
                return dataFile.readBoolean();
                }
            catch (IOException e)
          {
                return false;
                }
            }

        /**
         * Does nothing when no file was opened. Close errors are ignored, and dataFile keeps its
         * reference afterwards.
         */
        public void closeFile()
            {
            if (dataFile == null)
                return;
          
            try
                {
                dataFile.close();
                }
            catch (IOException e){}      
            }

        /**
         * Reads the next line and records its status in m_lastError. Null means end of file
         * (END_OF_FILE); an empty string is returned as "" with EMPTY_LINE. Any other line needs
         * at least two commas at different positions: "24,0,Desired State,1" passes, while "24,5"
         * returns null with CORRUPT_FILE.
         */
        protected String getFormattedLine()
            {
            if (dataFile == null)
                {
                // With no open file this returns null and sets NULL_FILE_REF, which ends the
                // caller's loop; isValid then returns the corrupt-file message.
                m_lastError = NULL_FILE_REF;
                return null;
                }
        
            String line = null;
            try
                {
                line = dataFile.readLine();
                if (line == null)
                    m_lastError = END_OF_FILE;
                else if (line.isEmpty())
                    m_lastError = EMPTY_LINE;
                else
                    {
                        int indx1 = line.indexOf(SEPARATOR);
                        int indx2 = line.lastIndexOf(SEPARATOR);
                        //if separator cannot be found or only one separator exists
                        // then the file is corrupt line is invalid
                        if (((indx1 == indx2) || ((indx1 == -1) || (indx2 == -1))))
                            {
                            m_lastError = CORRUPT_FILE;
                            line = null;
                            }
                    }
              }
            catch(IOException ioException)
                {
                m_lastError = CORRUPT_FILE;
                line = null;
                }
            return line;
            }



        /**
         * Returns the text after the last comma, so "24,0,Desired State,1" gives "1" and a line
         * ending in a comma gives "". A null line throws.
         */
        public String getParamValue(String line)
            {
            String paramValue = null;
            int indx = line.lastIndexOf(SEPARATOR);
            paramValue = line.substring(indx+1);
            return paramValue;
            }


        /**
         * Returns the text before the first comma after checking that it parses as a signed hex
         * short. "24" passes (value 36). "zz", an empty field or anything above 7fff sets
         * CORRUPT_FILE and returns null.
         */
        public String getParamId(String line)
            {
            int indx = line.indexOf(SEPARATOR);
            
            try
                {
                Short.parseShort(line.substring(0,indx),16);
                }
            catch (NumberFormatException e)
                {
                m_lastError = CORRUPT_FILE;
                return null;
                }
            return line.substring(0,indx);
            }


        /**
         * Returns the field between the first and second commas after checking that it parses as a
         * decimal short; "24,0,Desired State,1" gives "0". A non-numeric field sets CORRUPT_FILE
         * and returns null.
         */
        public String getParamAxisNum(String line)
            {
            int idIndx = line.indexOf(SEPARATOR);
            int axisIndx = line.indexOf(SEPARATOR, idIndx+1);
            
            try
                {
                Short.parseShort( (line.substring(idIndx+1, axisIndx) ) );
                }
            catch (NumberFormatException e)
                {
                m_lastError = CORRUPT_FILE;
                return null;
                }
            return line.substring(idIndx+1, axisIndx);
            }



        /**
         * Null until isValid or readHardwareType has run.
         */
        public ArrayList getParamList()
            {
            return paramList;
            }

    // These functions return data read from the opened configuration file
        public short getVmax(){return m_Vmax;}
        public short getIcont(){return m_Icont;}
        public short getIpeak(){return m_Ipeak;}
        public short getIpeakTime(){return m_IpeakTime;}
        /**
         * The per-axis getters index arrays that isValid allocates with m_axisCount entries.
         * Before isValid they are null, and an axis at or past m_axisCount throws.
         */
        public short getMotorFamily(int axisNumber) {return m_motorFamily[axisNumber];}
        public short getMotorType(int axisNumber) {return m_motorType[axisNumber];}
        public short getFileVersion(){return m_fileVersion;}
        public String getFilePath(){return m_filePath;}
        public String getFileName(){return m_fileName;}
        public short getHardwareType(){return m_hardwareType;}
        public short getAmpType(){return m_ampType;}
        public int getAmpScalingConfig(){return m_ampScalingConfig;}
        public String getAmpModel(){return m_ampModel;}
        public String getHwOptions(){return m_hwOptions;}
        public String getAnalogEncScale(){return m_analogEncScale;}		
        public String getAmpRefScale(){return m_ampRefScale;}
        public short getDesiredState(int axisNumber) {return m_desiredState[axisNumber];}
        public short[] getDesiredStateArray() {return m_desiredState;}
        public short getPhaseMode(int axisNumber) {return m_phaseMode[axisNumber];}
        public String getHallType(int axisNumber){return m_hallType[axisNumber];}
        public int getMotorEncoderOptions(int axisNumber) {return m_motorEncoderOptions[axisNumber];}
        public int getPositionEncoderOptions(int axisNumber) {return m_posEncoderOptions[axisNumber];}

        /** Files of version 15 and later hold a serial number line here; AmplifierFile reads it. */
        protected void readSerialNumber() throws IOException {}
        public String getEncoderType(int axisNumber) {return m_encType[axisNumber];}
        public String getPosEncoderType(int axisNumber) {return m_posEncType[axisNumber];}
        
        /**
         * Files up to version 6 get the 15-entry original list, later ones the 17-entry expanded
         * list. Pair it with getDigitalInputFWvalues, which makes the same version test.
         */
        public String[] getDigitalInputFileStrings()
            {
            if (m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS)
                return originalDigitalInputStrings;
            else
                return expandedDigitalInputStrings;
            }
        
        public int getAxisCount() {return m_axisCount;}    
        
        public int getFileAxisCount() {return m_fileAxisCount;}    
        
        /**
         * Returns the firmware table parallel to getDigitalInputFileStrings. Both return the
         * shared static arrays themselves, so callers must not modify them.
         */
        public short[] getDigitalInputFWvalues()
            {
            if (m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS)
                return originalDigitalInputFWvalues;
            else
                return expandedDigitalInputFWvalues;
            }
        
        /**
         * An axis past the end of the array gets a fixed string of colon-separated -1 fields
         * instead of an exception. Entries inside the range stay null when neither a host
         * configuration line nor parameter 147 supplied one.
         */
        public String getHostConfigArrayString(int axisNumber)
            {
        	if(axisNumber >= m_hostConfigArrayString.length) {
        		return "-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1";
        		}
            return m_hostConfigArrayString[axisNumber];
            }

        /**
         * Full validation that also accepts multi-axis files.
         */
        public String isValid()
            {
            return isValid(false);
            }
    // reads the opened file and retrieves the configuration data files for
    // supported hardware configurations
    // return null if file is valid
    // otherwise return a message indicating why the file is not valid
        
        public String isValid(boolean restoreSingleAxis)       
            {
        	// The file pointer must be at the start, right after openFile, because the first line
        	// is the version number. With restoreSingleAxis true, a file declaring more than one
        	// axis is rejected and every parameter is stored as axis 0. Any exception raised while
        	// parsing ends in FILE_IS_CORRUPT_MSG through the outer catch.
        	String line = null;
        	try {
                line = dataFile.readLine();
                if (line == null)
                	return EMPTY_FILE_MSG;
                // A non-numeric version line throws NumberFormatException, which the outer catch
                // reports as corrupt.
                m_fileVersion = Short.parseShort(line);
                
                if (m_fileVersion < MINIMUM_VIRTUAL_FILE_VERSION)
                	return FILE_NOT_COMPATIBLE_MSG;
                if (m_fileVersion > CURRENT_AMP_FILE_VERSION)
                	return FILE_NEEDS_NEW_SOFTWARE_MSG;
                
                // The user may continue past a failed checksum. Cancel or closing the dialog
                // aborts with CHECKSUM_FAILED_MSG.
                if ((m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) 
                		&& !verifyChecksum()) {
                	int resp = CmeMsgBox.displayOkCancelDialog("The file checksum verification failed."
                			+"\nThis indicates that the file is either corrupt, or it has been modified outside of " + s
                			+"\nPress OK to continue opening the file or Cancel to exit.", 
                			"Checksum Verification Failed", JOptionPane.WARNING_MESSAGE);
                	if(resp != JOptionPane.OK_OPTION)
                		return CHECKSUM_FAILED_MSG;
                }
                
                // The version 13+ header is an axis-count line, then the serial-number hook, then
                // a forward scan for parameter 173 that learns the hardware axis count before the
                // per-axis arrays are sized. The pointer is then restored, so the lines the scan
                // passed are read again below.
                if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
                	line = dataFile.readLine();
                	m_fileAxisCount = Short.parseShort(line);
                	if(restoreSingleAxis && (m_fileAxisCount > 1))
                		return NOT_SINGLE_AXIS_FILE_MSG;
                	// The base readSerialNumber reads nothing; an override consumes its line here,
                	// before the hardware scan starts.
                	readSerialNumber();
                	long filePosition = dataFile.getFilePointer();
                	String result = readHardwareType();
                	if(result != null) return result;
                	dataFile.seek(filePosition);
                } 
                // Position just after the header. getLegacyMotorFamily rewinds here when a file
                // older than version 12 has no separate family line.
                long filePosition = dataFile.getFilePointer();
                // Sized by the hardware axis count. If the file declares more axes than that,
                // getHostCfg indexes past the end and the outer catch reports the file as corrupt.
                m_hostConfigArrayString = new String[m_axisCount];
                getHostCfg(m_fileAxisCount);
                m_motorFamily = new short[m_axisCount];
                
                // Below version 14 the family comes from the host configuration string (versions
                // 12 and 13) or from a bare number line (earlier files). It is merged into
                // parameter 64 in the loop.
                if(m_fileVersion < 14) { // the motor family is combined into parameter 64 from version 14
						getLegacyMotorFamily(m_fileAxisCount, filePosition);
                }

                
                int paramAxisNum = 0;
                String paramId;
                String paramValue = null;
                m_desiredState = new short[m_axisCount];
                m_encType = new String[m_axisCount];
                m_posEncType = new String[m_axisCount];
                m_motorType = new short[m_axisCount];
                m_phaseMode = new short[m_axisCount];
                m_hallType = new String[m_axisCount];
                m_motorEncoderOptions = new int[m_axisCount];
                m_posEncoderOptions = new int[m_axisCount];
                
                
                
                // The loop skips blank lines and stops with success at the checksum line. Every
                // other line has its value stored into the matching per-axis or single field, then
                // is added to paramList.
                line = getFormattedLine();
                paramList = new ArrayList();
                while(line != null)
                    {
                    if (m_lastError == EMPTY_LINE)
                        {
                        m_lastError = SUCCESS;
                        line = getFormattedLine();
                        continue;
                        }
                    // The checksum line ends parsing with success before the end-of-file handling
                    // below, so nothing after it is read.
                    if(line.startsWith(CHECKSUM_STRING)) {
                    	return null;
                       }
                    paramId = getParamId(line);
                    if (paramId == null)
                        return FILE_IS_CORRUPT_MSG;
                    // Files below version 13 have no axis column, so paramAxisNum stays 0 for
                    // every line.
                    if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
                    	String s = getParamAxisNum(line);
                    	if (s == null)
                    		return FILE_IS_CORRUPT_MSG;
                    	else if (restoreSingleAxis)
                    		paramAxisNum = 0;
                    	else paramAxisNum = Integer.parseInt(s);
                    	}

                    paramValue = getParamValue(line);
                    if (paramValue == null)
                        return FILE_IS_CORRUPT_MSG;
                    
                        
                    // The id is matched on the numeric value of its hex text: "40" is case 64 and
                    // "ad" is case 173.
                    switch (Short.parseShort(paramId,16))
                        {
                        case 36:
                            m_desiredState[paramAxisNum] = Short.parseShort(paramValue);;
                            break;
                        case 64:
                        	// Bit 0 gives the motor type in every version. From version 14, bits 4
                        	// and 5 (mask 0x30) hold the family. In older files the family is ORed
                        	// in so that paramList holds the combined value: a stored 1 with a
                        	// converted family of 0x10 is listed as 17.
                        	short fileValue = Short.parseShort(paramValue);
                        	if(m_fileVersion >= 14) {
                        		m_motorFamily[paramAxisNum] = (short) (fileValue & 0x30);
                        	} else {
                        		paramValue = (String.valueOf((short)(fileValue | m_motorFamily[paramAxisNum])));
                        	}
                            m_motorType[paramAxisNum] = (short) (fileValue & 0x01);
                            break;
                        case 80:
                            m_hallType[paramAxisNum] = paramValue;
                            break;
                        case 298:
                            m_motorEncoderOptions[paramAxisNum] = Integer.parseInt(paramValue);
                            break;
                        case 299:
                            m_posEncoderOptions[paramAxisNum] = Integer.parseInt(paramValue);
                            break;
                        case 96:
                            if (m_fileVersion < MINIMUM_AMP_FILE_VER_FOR_NUMERIC_ENCODER_VALUES)
                                paramValue = AmplifierConstants.convertMotorEncoderStringsFromFile(paramValue);
                            m_encType[paramAxisNum] = paramValue;
                            break;
                        case 93:
                        	m_posEncType[paramAxisNum] = paramValue;
                        	break;
                        case 128:
                            m_ampModel = paramValue;
                            break;
                        // Parameter 173 sets the hardware type; version 13+ files already got it
                        // from the header scan, older files get it here. The amp type follows from
                        // it.
                        case 173:
                            m_hardwareType = Short.parseShort(paramValue);
                            m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
                            break;
                        // The amp type is read directly only from files below version 8; later
                        // files derive it from parameter 173.
                        case 135:
                            if (m_fileVersion < 8)
                                m_ampType = Short.parseShort(paramValue);
                            break;
                        case 178:
                            m_phaseMode[paramAxisNum] = Short.parseShort(paramValue);
                            break;						
                        case 130:
                            m_Ipeak = Short.parseShort(paramValue);
                            break;
                        case 131:
                            m_Icont = Short.parseShort(paramValue);
                            break;
                       case 136:
                            m_IpeakTime = Short.parseShort(paramValue);
                            break;
                        case 137:
                            m_Vmax = Short.parseShort(paramValue);
                            break;
                        case 179:
                            m_analogEncScale = paramValue;
                            break;
                        case 142:
                            m_ampRefScale = paramValue;
                            break;
                        case 282:
                            m_ampScalingConfig = Integer.parseInt(paramValue);
                            break;
                        // Parameter 147 replaces any host configuration string taken from the
                        // header lines. Falling through into default only reaches a break.
                        case 147:
                            m_hostConfigArrayString[paramAxisNum] = paramValue;
                        default:
                            break;
                        } // end switch (paramId)
                    // Every accepted line, including ids not handled above, is listed with its hex
                    // id, decimal axis and value after any conversion made above.
                    paramList.add(paramId+SEPARATOR+Integer.toString(paramAxisNum)+SEPARATOR+paramValue);
                    line = getFormattedLine();
                    }// end while
                // The loop also ends on CORRUPT_FILE or NULL_FILE_REF from getFormattedLine, and
                // only a clean end of file counts as valid.
                if (m_lastError == END_OF_FILE)
                  {
                    // Files before version 7 have no hardware type, so it is derived from the amp
                    // type read earlier.
                    if (m_fileVersion < ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON)
                            setLegacyHwType();
                    return null;
                    }
                else return FILE_IS_CORRUPT_MSG;
              }
            catch (Exception e)
                {
                return FILE_IS_CORRUPT_MSG;
                }
            }
           
        /**
         * Maps amp type 0 to hardware type 0 and amp type 1 to 256. Any other amp type leaves
         * m_hardwareType unchanged.
         */
        private void setLegacyHwType() {
            if (m_ampType == 0)
                m_hardwareType = 0;
            if (m_ampType == 1)
            	m_hardwareType = 256;

        }
        /**
         * Version 13+ files give one line per file axis, version 12 a single line for axis 0, and
         * earlier versions none, so nothing is read. A missing multi-axis line throws, which
         * isValid reports as corrupt.
         */
        private void getHostCfg(int axisCount) throws Exception {
        	if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
        		for(int i = 0; i < axisCount; i++) {
                	String line = dataFile.readLine();
                	if(line == null)
                		throw new Exception(FILE_IS_CORRUPT_MSG);
                	setHostCfg(line, true, i);
			}
			} else 
            if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
            	String line = dataFile.readLine();
            	setHostCfg(line, false, 0);
            }  
        }
        /**
         * Skips the id and name fields, plus the axis column in multi-axis lines, and stores the
         * next comma-separated field: the fourth field for version 13+ and the third for version
         * 12.
         */
        private void setHostCfg(String line, boolean multiAxis, int axisNum) throws Exception {
        	int index = 2;
        	if(multiAxis) index = 3;
        	Iterator e = Utility.DelimitedStringParser.parse(line, ",");
        	for (int i = 0; i < index; i++)
        		e.next();
        	m_hostConfigArrayString[axisNum] = (String)e.next();
        }
        /**
         * Scans forward for the first parameter line with id 173 and sets the hardware type, amp
         * type and hardware axis count from it. Blank lines are skipped and a malformed id returns
         * the corrupt message. If end of file comes first, line is null when getParamValue runs;
         * that call throws, and isValid reports the file as corrupt. The caller restores the file
         * pointer afterwards.
         */
        private String readHardwareType() {
        	String paramValue = null;
        	String line = getFormattedLine();
        	paramList = new ArrayList();
        	while(line != null) {
        		if(m_lastError == EMPTY_LINE) {
        			m_lastError = SUCCESS;
        			line = getFormattedLine();
        			continue;
        		}
        		String paramId = getParamId(line);
                if(paramId == null) {
                	return FILE_IS_CORRUPT_MSG;
                }
                if(Short.parseShort(paramId,16) == 173)
                	break;
                line = getFormattedLine();
        		}
        	paramValue = getParamValue(line);
        	if(paramValue == null)
        		return FILE_IS_CORRUPT_MSG;
        	m_hardwareType = Short.parseShort(paramValue);
        	m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
        	m_axisCount = AmplifierConstants.getAxisCountFromHWtype(m_hardwareType);
        	return null;
        }
        /**
         * Version 13 files take each axis's family from its host configuration string, and version
         * 12 files take axis 0's. Older files may hold a bare family number after the version
         * line: 0, 1 or 2 is kept and any other number becomes 0. A line with a comma is a
         * parameter line instead, so the pointer returns to filePos for the main loop and family 0
         * is used.
         */
        private void getLegacyMotorFamily(int axisCount, long filePos) throws Exception {
        	if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
        		for(int j = 0; j < axisCount; j++) {
            		setMotorFamily(j);
            	}
            	return;
        		}
        	if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
        			setMotorFamily(0);
                	return;
            	}
            	String line = dataFile.readLine();
            	if(line == null)
            		throw new Exception(FILE_IS_CORRUPT_MSG);
            	int family;
            	if(line.indexOf(",") == -1) {
            		family = Integer.parseInt(line);
            		switch(family) {
            			case 0:
            			case 1:
            			case 2:
            				break;
            			default: family = 0;
            		}
            	} else {
            		family = 0;
            		dataFile.seek(filePos);
            	}
            	m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined(family);
        }
        /**
         * The family is the third colon-separated field of the axis's host configuration string,
         * parsed as decimal and converted to the combined encoding. A non-numeric field throws,
         * and isValid reports that as corrupt.
         */
        private void setMotorFamily(int axisNum) {

        	Iterator e = Utility.DelimitedStringParser.parse(m_hostConfigArrayString[axisNum], ":");
			for(int i = 0; i < 2; i++)
				e.next();
			short family = Short.parseShort((String) e.next());
        				m_motorFamily[axisNum] = AmplifierConstants.convertLegacyFamilyToCombined(family);
        }    
    
    //Reset file to an empty file
        public void clearFile()
        {
            // Truncates the open file to zero length without closing it; setLength also moves any
            // pointer past the new end back to 0. Does nothing when no file is open, and errors
            // are ignored.
            if(dataFile != null) {
                try{
                        dataFile.setLength(EMPTY_FILE);
                        }
                catch (Exception e) 
                    {
                        
                    }
                }
            }
       }
