/*
 * Reads and writes configuration files through one RandomAccessFile held in dataFile, which
 * openFile opens after a Swing file chooser picks a path. The read and write helpers all share
 * that file pointer, so calls must follow the file's layout in order. Amp files are text: a
 * decimal version line; for multi-axis versions, an axis-count line and host config lines; then
 * parameter lines of hex id, axis number, name and value separated by commas. isValid walks those
 * lines, fills per-axis arrays and header fields for the getters, and collects each parameter into
 * paramList. Methods with empty bodies or fixed results can be overridden, since the class is
 * abstract.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds per-file state between calls: openFile and isValid fill dataFile and the m_ fields, and
 * the getters read them back, so one instance serves one file at a time.
 */
public abstract class ConfigDataFile {

    /**
     * Version bounds for CVM program files; no method in this class compares against them.
     */
    public static final short MINIMUM_CVM_PROGRAM_FILE_VERSION = 0;
    public static final short CURRENT_CVM_PROGRAM_FILE_VERSION = 3;

    // CVM File Versions
    public static final short MOTOR_TYPE_CVM_PROGRAM_FILE_FERSION = 1;
    public static final short POSITION_CVM_PROGRAM_FILE_VERSION = 2;
    public static final short MULTI_AXIS_CVM_PROGRAM_FILE_VERSION = 3;


    /**
     * Version bounds for cam tables, I/O modules, gain scheduling tables and correction files;
     * like the CVM values, they are not checked in this class.
     */
    public static final short CURRENT_CAM_TABLE_FILE_VERSION = 1;
    public static final short MINIMUM_CAM_TABLE_FILE_VERSION = 1;

    public static final short CURRENT_IO_MODULE_FILE_VERSION = 1;
    public static final short MINIMUM_IO_MODULE_FILE_VERSION = 1;

    //Version 1000 will be used for all Virtual MM files
    public static final short IO_MODULE_VIRTUAL_FILE_MINIMUM_VERSION = 1000;
    /**
     * isValid reports any amp file whose first line is at least this value as
     * IO_MODULE_VIRTUAL_FILE instead of parsing it.
     */
    public static final short IO_MODULE_VIRTUAL_FILE_CURRENT_VERSION = 1000;

    public static final short CURRENT_GAIN_SCHEDULING_TABLE_FILE_VERSION = 4;


    public static final short MINIMUM_GAIN_SCHEDULING_TABLE_FILE_VERSION = 1;

    public static final int CURRENT_CORRECTION_TABLE_VERSION = 1;
    public static final int MINIMUM_CORRECTION_TABLE_VERSION = 1;

    public static final int CURRENT_ENC_CORR_FILE_VERSION = 2;
    public static final int MINIMUM_ENC_CORR_FILE_VERSION = 1;

    /**
     * Direction flags for openFile: ToDisk shows a save dialog and opens read-write with
     * truncation, while FromDisk shows an open dialog and opens read-only.
     */
    public static final byte ToDisk = 0;
    public static final byte FromDisk = 1;

    protected final long FILE_START = 0;
    protected final long EMPTY_FILE = 0;

    public static final String READ_ONLY_ACCESS = "r";
    public static final String READ_WRITE_ACCESS = "rw";

    /**
     * Upper bound used by isValid: a file with a higher version gets FILE_NEEDS_NEW_SOFTWARE_MSG.
     */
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
    
    

    // Version 3 is the lowest supported version
    public static final short MINIMUM_VIRTUAL_FILE_VERSION = 3;

    /**
     * Files older than this get m_hardwareType derived from m_ampType once parsing is done.
     */
    public static final short ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON = 7;

    // Motor file params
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

    public static final short MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE = 12;

    /**
     * From this version on, isValid runs the checksum check, reads an axis-count line, scans for
     * the hardware type, and reads one host config line per file axis. Each parameter line must
     * also carry an axis number, or the file is reported corrupt.
     */
    public static final short MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_HALL_VALUES = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_BRAKE_VALUES = 13;
    public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_MOTOR_UNITS_VALUES = 13;
    /**
     * From this version, the motor family is stored inside the motor type value (bits 0x30). Older
     * files take it from the host config string or from a separate line.
     */
    public static final short MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY = 14;
    public static final short MINIMUM_AMP_FILE_VER_FOR_SERIAL_NUMBER = 15;

    /**
     * Files at or below this version use the 15-entry original digital input tables; later ones
     * use the 17-entry expanded tables.
     */
    public static final short LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS = 6;

    /**
     * Parallel to originalDigitalInputFWvalues: entry i labels firmware value i of that array, so
     * index 3, "Amp Enable-LO Enables", pairs with value 10. Both arrays must keep the same order
     * and length.
     */
    private static final String[] originalDigitalInputStrings = new String[]{
        "Not Configured", // 0
        "Amp Enable-LO WARNING! Reset on rising edge", // 12
        "Amp Enable-HI WARNING! Reset on falling edge", // 13
        "Amp Enable-LO Enables", // 10
        "Amp Enable-HI Enables", // 11
        "POS Limit-HI Inhibits", // 4
        "POS Limit-LO Inhibits", // 5
        "NEG Limit-HI Inhibits", // 6
        "NEG Limit-LO Inhibits", // 7
        "Reset on LO-HI Transition", // 2
        "Reset on HI-LO Transition", // 3
        "Motor Temp-HI Disables", // 8
        "Motor Temp-LO Disables", // 9
        "Home Switch-Active HI", // 14
        "Home Switch-Active LO"				// 15
    };

    private static final short[] originalDigitalInputFWvalues = new short[]{
        0, // None
        12, // Amp Enable-LO WARNING! Reset on rising edge
        13, // Amp Enable-HI WARNING! Reset on falling edge
        10, // Amp Enable-LO Enables
        11, // Amp Enable-HI Enables
        4, // POS Limit-HI Inhibits
        5, // POS Limit-LO Inhibits
        6, // NEG Limit-HI Inhibits
        7, // NEG Limit-LO Inhibits
        2, // Reset on LO-HI Transition
        3, // Reset on HI-LO Transition
        8, // Motor Temp-HI Disables
        9, // Motor Temp-LO Disables
        14, // Home Switch-Active HI
        15				// Home Switch-Active LO
    };

    /**
     * The expanded table adds the clear-faults options, so "Amp Enable-LO Enables" moves to index
     * 5 with firmware value 16 instead of 10. Keep this array aligned with
     * expandedDigitalInputFWvalues.
     */
    private static final String[] expandedDigitalInputStrings = new String[]{
        "Not Configured", // 0
        "Amp Enable-LO Clear Faults on rising or falling edge", // 10
        "Amp Enable-HI Clear Faults on rising or falling edge", // 11
        "Amp Enable-LO WARNING! Reset on rising edge", // 12
        "Amp Enable-HI WARNING! Reset on falling edge", // 13
        "Amp Enable-LO Enables", // 16
        "Amp Enable-HI Enables", // 17
        "POS Limit-HI Inhibits", // 4
        "POS Limit-LO Inhibits", // 5
        "NEG Limit-HI Inhibits", // 6
        "NEG Limit-LO Inhibits", // 7
        "Reset on LO-HI Transition", // 2
        "Reset on HI-LO Transition", // 3
        "Motor Temp-HI Disables", // 8
        "Motor Temp-LO Disables", // 9
        "Home Switch-Active HI", // 14
        "Home Switch-Active LO"				// 15
    };

    private static final short[] expandedDigitalInputFWvalues = new short[]{
        0, // None
        10, // Amp Enable-LO Clear Faults on rising or falling edge
        11, // Amp Enable-HI Clear Faults on rising or falling edge
        12, // Amp Enable-LO WARNING! Reset on rising edge
        13, // Amp Enable-HI WARNING! Reset on falling edge
        16, // Amp Enable-LO Enables
        17, // Amp Enable-HI Enables
        4, // POS Limit-HI Inhibits
        5, // POS Limit-LO Inhibits
        6, // NEG Limit-HI Inhibits
        7, // NEG Limit-LO Inhibits
        2, // Reset on LO-HI Transition
        3, // Reset on HI-LO Transition
        8, // Motor Temp-HI Disables
        9, // Motor Temp-LO Disables
        14, // Home Switch-Active HI
        15				// Home Switch-Active LO
    };

    /**
     * Text placed into the compatibility, newer-software and checksum messages below.
     */
    private static final String appName = Utility.getInsets(GuiUtilities.getGridInsets(1));
    protected static final String FILE_NOT_COMPATIBLE_MSG = "This file is not compatible with the current version of " + appName;
    protected static final String FILE_NEEDS_NEW_SOFTWARE_MSG = "This file requires a newer version of " + appName + " to be read.";
    protected static final String FILE_IS_CORRUPT_MSG = "This file is corrupt";
    protected static final String NOT_SINGLE_AXIS_FILE_MSG = "This is not a valid single axis file";
    protected static final String EMPTY_FILE_MSG = "Empty file";
    public static final String CHECKSUM_FAILED_MSG = "Checksum Failed";
    /**
     * isValid ends parsing with success at the first parameter line starting with this text, so
     * nothing after it reaches paramList.
     */
    public static final String CHECKSUM_STRING = "94c,0,basic host cfg,";
    /**
     * Returned by isValid in place of an error message when the version marks an I/O module file,
     * so callers must check for this value as well as for null.
     */
    public static final String IO_MODULE_VIRTUAL_FILE = "IO_MODULE";

    /**
     * Shared by every read and write helper. openFile assigns it, and nothing here sets it back to
     * null, so a closed file keeps the reference.
     */
    protected RandomAccessFile dataFile;

    /**
     * isValid fills this with strings "id,axis,value". The id is the hex text from the file, the
     * axis is decimal, and the value may be adjusted for motor type and scaling.
     */
    protected ArrayList paramList;
    /**
     * m_lastError holds the last status from getFormattedLine, getParamId and getParamAxisNum.
     * Only the constructor and the blank-line branches of the parse loops reset it to SUCCESS.
     */
    protected short m_lastError, m_fileVersion, m_motorFamily[], m_motorType[],
            m_hardwareType, m_ampType;
    protected String m_encType[], m_filePath, m_fileName;
    protected short m_desiredState[];
    protected String m_hostConfigArrayString[];
    /**
     * Set from parameter 128 while parsing.
     */
    protected String m_ampModel;
    /**
     * m_analogEncScale comes from parameter 179; m_ampRefScale comes from the first parameter 142
     * line only.
     */
    protected String m_analogEncScale, m_ampRefScale;
    /**
     * m_fileAxisCount is read from the file header. m_axisCount comes from the hardware type and
     * sizes the per-axis arrays; it stays 1 for files without a multi-axis header.
     */
    protected int m_axisCount, m_fileAxisCount;
    protected String m_posEncType[];
    /**
     * Holds the last value read from parameter 142 or 282.
     */
    protected int m_ampScalingConfig;
    protected short m_phaseMode[];
    protected String m_hallType[];
    protected short m_Vmax, m_Icont, m_Ipeak, m_IpeakTime;
    protected String m_hwOptions;
    protected int m_motorEncoderOptions[];
    protected int m_posEncoderOptions[];
    /**
     * Status codes stored in m_lastError by the line and field readers.
     */
    protected final short SUCCESS = 0, END_OF_FILE = 1, CORRUPT_FILE = 2, INVALID_ID = 3,
            NULL_FILE_REF = 4, EMPTY_LINE = 5;

    public static final String SEPARATOR = ",";

    /**
     * Must be non-null before openFile, which appends it to any chosen path that does not already
     * end with it.
     */
    protected String fileExtension;
    protected CopleyFileFilter fileFilter;
    protected String folderPath;
    protected boolean checksumFound;

    /**
     * Key for the remembered folder. openFile reads it and then resets it to null, so it must be
     * set again before each call that should use it.
     */
    protected String directoryId = null;

    /**
     * Starts as a single-axis file with no error. Pre-multi-axis files keep these values, because
     * they never read an axis count.
     */
    public ConfigDataFile() {
        m_axisCount = 1;
        m_fileAxisCount = 1;
        m_lastError = SUCCESS;
    }

    /**
     * Has no effect in this class.
     */
    public void writeHostCfg(HostConfigCommand hostCfg,
            int axis) {
    }

    /**
     * Always reports success here, so the checksum prompt in isValid appears only when an override
     * returns false.
     */
    public boolean verifyChecksum() {
        return true;
    }

    /**
     * Shows a file chooser over the window that currently has focus and opens the chosen file.
     * Returns true only when dataFile was opened. The loop repeats only when the user declines to
     * overwrite an existing file; every other path leaves through a break.
     */
    public boolean openFile(JFrame frame, byte direction, String title) {
        Object window = MainApplication.mainFrame.getWindowInFocus();
        boolean result = false;
        if (directoryId != null) {
            // Starts in the folder remembered under directoryId; otherwise folderPath stays as
            // already set.
            folderPath = AppSettings.getDirectory(directoryId);
        }
        JFileChooser fc = new JFileChooser(folderPath);
        fc.setFileFilter(fileFilter);
        fc.setDialogTitle(title);
        fc.setAcceptAllFileFilterUsed(false);

        while (true) {
            int dlgRetVal;
            if (direction == ToDisk) {
                // Parents the dialog to the focused window, casting it to JDialog when it is not a
                // JFrame.
                dlgRetVal = window instanceof JFrame
                        ? fc.showSaveDialog((JFrame) window)
                        : fc.showSaveDialog((JDialog) window);
            } else {
                dlgRetVal = window instanceof JFrame
                        ? fc.showOpenDialog((JFrame) window)
                        : fc.showOpenDialog((JDialog) window);
            }

            if (dlgRetVal == JFileChooser.APPROVE_OPTION) {
                m_filePath = fc.getSelectedFile().getPath();
                // Appends the extension when it is missing, lowercasing only the path for the
                // check. With extension ".abc", "Data" becomes "Data.abc", while "Data.ABC" passes
                // unchanged.
                if (!m_filePath.toLowerCase().endsWith(fileExtension)) {
                    m_filePath += fileExtension;
                }

                File f = new File(m_filePath);
                //Get the short file name
                m_fileName = f.getName();

                // Declining the overwrite returns to the chooser through continue rather than
                // ending the call.
                if (f.exists() && direction == ToDisk) {
                    if (!CmeMsgBox.displayQuestionDialog("The file already exists. Do you want to replace it?\n  " + m_filePath,
                            "File Overwrite")) {
                        continue;
                    }
                }

                // A missing or zero-length file is reported in a warning and ends the call with
                // false; the chooser is not shown again.
                if (direction == FromDisk) {
                    String msg = null;
                    if (!f.exists()) {
                        msg = String.format("The file could not be found:\n%s", m_filePath);
                    } else if (f.length() == 0) {
                        msg = String.format("The file is empty:\n%s", m_filePath);
                    }
                    if (msg != null) {
                        CmeMsgBox.displayWarningDialog(msg, "File Error");
                        break;
                    }
                }

                try {
                    dataFile = new RandomAccessFile(m_filePath, direction == FromDisk ? READ_ONLY_ACCESS : READ_WRITE_ACCESS);
                    if (direction == ToDisk) {
                        // Truncates so that a shorter rewrite leaves no old bytes at the end of
                        // the file.
                        dataFile.setLength(0);
                    }

                    result = true;
                } catch (IOException ioException) {
                    CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
                }
            }
            break;
        }
        // Remembers the chosen file's folder only after a successful open.
        if (result && directoryId != null) {
            AppSettings.setDirectory(directoryId, Paths.get(m_filePath).getParent().toString());
        }
        directoryId = null;
        return result;
    }

    /**
     * Writes one text line "id,bank,name,data" with id and bank in hexadecimal, so id 147 and bank
     * 2 give "93,2,name,data". writeBytes keeps only the low byte of each char, and the method
     * returns true in every case.
     */
    public boolean writeParameter(int ioBank, short paramId, String ParamName, String data) {
        try {
            dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR); // write the ID
            dataFile.writeBytes(Integer.toHexString(ioBank) + SEPARATOR); // write the I/O bank
            dataFile.writeBytes(ParamName + SEPARATOR);
            dataFile.writeBytes(data + "\r\n");
        } catch (IOException ioException) {
        }
        return true;
    }

    /**
     * Same layout with the axis number in the second field, also written in hex; axis 1 gives
     * "93,1,name,data".
     */
    public boolean writeParameter(short paramId, String ParamName, String data, int axisNum) {
        try {
            dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR); //Write the ID
            dataFile.writeBytes(Integer.toHexString(axisNum) + SEPARATOR); //Write the axis number
            dataFile.writeBytes(ParamName + SEPARATOR);
            dataFile.writeBytes(data + "\r\n");
        } catch (IOException ioException) {
        }
        return true;
    }

    public boolean writeParameter(short paramId, String ParamName, String data) {
        // Writes axis 0 as the second field.
        return writeParameter(paramId, ParamName, data, true);
    }
    
    /**
     * With writeAxis false, the line has only three fields, "id,name,data", which still passes the
     * two-separator check in getFormattedLine.
     */
    public boolean writeParameter(short paramId, String ParamName, String data, boolean writeAxis) {        
        try {
            dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR); //Write the ID
            if(writeAxis){
                dataFile.writeBytes(Integer.toHexString(0) + SEPARATOR); //Write the axis number
            }
            dataFile.writeBytes(ParamName + SEPARATOR);
            dataFile.writeBytes(data + "\r\n");
        } catch (IOException ioException) {
        }
        return true;
    }

    /**
     * Moves the shared file pointer so a caller can reread from a saved position; seek errors are
     * ignored.
     */
    public void setFilePointer(long position) {
        try {
            dataFile.seek(position);
        } catch (IOException ioException) {
        }
    }

    public boolean write(byte[] b) {
        return false;
    }

    /**
     * Allocates offset+length bytes and reads up to length bytes starting at index offset. Offset
     * 4 and length 8 give a 12-byte array with data in indexes 4 to 11 and zeros before them.
     * Returns an empty array at end of file and null on IOException; a short read still returns
     * the full-size array.
     */
    public byte[] read(int offset, int length) {
        byte[] b = new byte[offset + length];

        try {
            int bytesRead = dataFile.read(b, offset, length);
            return bytesRead != -1 ? b : new byte[0];
        } catch (IOException ioException) {
            return null;
        }
    }

    /**
     * Binary helpers write big-endian values through RandomAccessFile and return false on
     * IOException.
     */
    public boolean writeShort(short data) {
        try {
            dataFile.writeShort(data);
        } catch (IOException ioException) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 on IOException, including end of file, so a stored zero and a failed read look the
     * same.
     */
    public short readShort() {
        try {
            return dataFile.readShort();
        } catch (IOException ioException) {
            return 0;
        }
    }

    /**
     * Writes the characters as bytes with no line ending; only an IOException yields false.
     */
    public boolean writeString(String data) {
        try {
            dataFile.writeBytes(data);
        } catch (IOException ioException) {
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Adds CRLF, the same line ending the writeParameter methods use.
     */
    public boolean writeLine(String data) {
        try {
            dataFile.writeBytes(data + "\r\n");
        } catch (IOException ioException) {
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * RandomAccessFile.readLine maps each byte to one char and drops the terminator. A null result
     * means end of file or an IOException.
     */
    public String readLine() {
        try {
            return dataFile.readLine();
        } catch (IOException ioException) {
            return null;
        }
    }

    public boolean writeInt(int data) {
        try {
            dataFile.writeInt(data);
        } catch (IOException ioException) {
            return false;
        }
        return true;
    }

    /**
     * Like readShort, returns 0 on any IOException.
     */
    public int readInt() {
        try {
            return dataFile.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean writeDouble(double data) {
        try {
            dataFile.writeDouble(data);
        } catch (IOException ioException) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 on any IOException, including end of file.
     */
    public double readDouble() {
        try {
            return dataFile.readDouble();
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean writeBoolean(boolean data) {
        try {
            dataFile.writeBoolean(data);
        } catch (IOException ioException) {
            return false;
        }
        return true;
    }

    /**
     * Returns false on any IOException, which a caller cannot tell apart from a stored false.
     */
    public boolean readBoolean() {
        try {
            return dataFile.readBoolean();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes the file if one is open; close errors are ignored and the reference is kept.
     */
    public void closeFile() {
        if (dataFile == null) {
            return;
        }
        try {
            dataFile.close();
        } catch (IOException e) {
        }
    }

    /**
     * Reads the next line and reports its status in m_lastError. It returns null with
     * NULL_FILE_REF, CORRUPT_FILE or END_OF_FILE, an empty string with EMPTY_LINE, or the line
     * itself. It never sets SUCCESS, so callers must reset m_lastError after EMPTY_LINE, or the
     * next good line would also be skipped as blank.
     */
    protected String getFormattedLine() {
        if (dataFile == null) {
            m_lastError = NULL_FILE_REF;
            return null;
        }
        String line = null;
        try {
            line = dataFile.readLine();
        } catch (IOException ioException) {
            m_lastError = CORRUPT_FILE;
            return null;
        }
        if (line == null) //See if we're at the end of the file
        {
            m_lastError = END_OF_FILE;
            return line;
        }
        if (line.isEmpty()) //See if there are empty lines in the file
        {
            m_lastError = EMPTY_LINE;
            return line;
        }

        //Verify the line's format
        int indx1 = line.indexOf(SEPARATOR);
        int indx2 = line.lastIndexOf(SEPARATOR);
        // At least two separators are needed: "82,0,Ipeak,500" passes, but in "82,500" the first
        // and last comma are the same, so it fails.
        if (indx1 == indx2 || indx1 == -1 || indx2 == -1) {
            //Single axis files have formats:         Parameter Id, Parameter Name, Parameter Value
            //Multi-axis files have formats:          Parameter Id, Axis Number, Parameter Name, Parameter Value
            //If the line does not have the correct amount of arguments, throw an error
            m_lastError = CORRUPT_FILE;
            return null;
        }
        return line;
    }

    /**
     * Takes everything after the last comma, so "82,0,Ipeak,500" gives "500"; a line with no comma
     * comes back whole.
     */
    public String getParamValue(String line) {
        String paramValue = null;
        int indx = line.lastIndexOf(SEPARATOR);
        paramValue = line.substring(indx + 1); //Get the parameter value
        return paramValue;
    }

    /**
     * Returns the text before the first comma after checking that it parses as a hexadecimal
     * short, so "ad" (173) is accepted. A non-hex id sets CORRUPT_FILE and returns null.
     */
    public String getParamId(String line) {
        int indx = line.indexOf(SEPARATOR);
        try {
            Short.parseShort(line.substring(0, indx), 16);//Try to get the parameter for the line
        } catch (NumberFormatException e) {
            m_lastError = CORRUPT_FILE;
            return null;
        }
        return line.substring(0, indx);
    }

    /**
     * Returns the second field after checking it as a decimal short, so "82,1,Ipeak,500" gives
     * "1". A bad number sets CORRUPT_FILE and returns null.
     */
    public String getParamAxisNum(String line) {
        int idIndx = line.indexOf(SEPARATOR);
        int axisIndx = line.indexOf(SEPARATOR, idIndx + 1);
        try {
            Short.parseShort(line.substring(idIndx + 1, axisIndx));//Try to get the axis num for the line
        } catch (NumberFormatException e) {
            m_lastError = CORRUPT_FILE;
            return null;
        }
        return line.substring(idIndx + 1, axisIndx);
    }

    /**
     * Null until isValid has run.
     */
    public ArrayList getParamList() {
        return paramList;
    }

    public short getVmax() {
        return m_Vmax;
    }

    public short getIcont() {
        return m_Icont;
    }

    public short getIpeak() {
        return m_Ipeak;
    }

    public short getIpeakTime() {
        return m_IpeakTime;
    }

    /**
     * The per-axis getters index arrays that isValid allocates with m_axisCount entries, so they
     * need a successful isValid and an axis below that count.
     */
    public short getMotorFamily(int axisNumber) {
        return m_motorFamily[axisNumber];
    }

    public short getMotorType(int axisNumber) {
        return m_motorType[axisNumber];
    }

    public short getFileVersion() {
        return m_fileVersion;
    }

    public String getFilePath() {
        return m_filePath;
    }

    public String getFileName() {
        return m_fileName;
    }

    public short getHardwareType() {
        return m_hardwareType;
    }

    public short getAmpType() {
        return m_ampType;
    }

    public int getAmpScalingConfig() {
        return m_ampScalingConfig;
    }

    public String getAmpModel() {
        return m_ampModel;
    }

    public String getHwOptions() {
        return m_hwOptions;
    }

    public String getAnalogEncScale() {
        return m_analogEncScale;
    }

    public String getAmpRefScale() {
        return m_ampRefScale;
    }

    public short getDesiredState(int axisNumber) {
        return m_desiredState[axisNumber];
    }

    public short[] getDesiredStateArray() {
        return m_desiredState;
    }

    public short getPhaseMode(int axisNumber) {
        return m_phaseMode[axisNumber];
    }

    public String getHallType(int axisNumber) {
        return m_hallType[axisNumber];
    }

    public int getMotorEncoderOptions(int axisNumber) {
        return m_motorEncoderOptions[axisNumber];
    }

    public int getPositionEncoderOptions(int axisNumber) {
        return m_posEncoderOptions[axisNumber];
    }

    public String getEncoderType(int axisNumber) {
        return m_encType[axisNumber];
    }

    public String getPosEncoderType(int axisNumber) {
        return m_posEncType[axisNumber];
    }

    /**
     * Chooses the label table by file version. getDigitalInputFWvalues applies the same test, so
     * index i of one result matches index i of the other.
     */
    public String[] getDigitalInputFileStrings() {
        if (m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS) {
            return originalDigitalInputStrings;
        }
        return expandedDigitalInputStrings;
    }

    public int getAxisCount() {
        return m_axisCount;
    }

    public int getFileAxisCount() {
        return m_fileAxisCount;
    }

    public short[] getDigitalInputFWvalues() {
        if (m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS) {
            return originalDigitalInputFWvalues;
        } else {
            return expandedDigitalInputFWvalues;
        }
    }

    /**
     * For an axis past the array, returns a fixed colon-separated string of -1 fields instead of
     * throwing.
     */
    public String getHostConfigArrayString(int axisNumber) {
        if (axisNumber >= m_hostConfigArrayString.length) {
            return "-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1";
        }
        return m_hostConfigArrayString[axisNumber];
    }

    /**
     * Empty in this class. isValid calls it right after the axis-count line, so an override reads
     * from that position.
     */
    protected void readSerialNumber() throws IOException {
    }

    public String isValid() {
        return isValid(false);
    }

    /**
     * Parses an amp file that is open for reading at its start. Returns null on success,
     * IO_MODULE_VIRTUAL_FILE for an I/O module file, or a message string. With restoreSingleAxis,
     * a multi-axis file is refused and every parameter goes to axis 0. Any exception in the body,
     * such as a bad number, reaches the final catch and reports a corrupt file.
     */
    public String isValid(boolean restoreSingleAxis) {
        String line = null;
        try {
            line = dataFile.readLine();
            if (line == null) {
                return EMPTY_FILE_MSG;
            }

            // With the constants above, "16" is accepted, "2" is too old, "17" needs newer
            // software, and "1000" marks an I/O module file.
            m_fileVersion = Short.parseShort(line);
            // Check the value
            if (m_fileVersion >= IO_MODULE_VIRTUAL_FILE_MINIMUM_VERSION) {
                return IO_MODULE_VIRTUAL_FILE;
            } else if (m_fileVersion < MINIMUM_VIRTUAL_FILE_VERSION) {
                return FILE_NOT_COMPATIBLE_MSG;
            } else if (m_fileVersion > CURRENT_AMP_FILE_VERSION) {
                return FILE_NEEDS_NEW_SOFTWARE_MSG;
            }

            if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
                if (!verifyChecksum()) {
                    String msg = "The file checksum verification failed.\n"
                            + "This indicates that the file is either corrupt, or it has been modified outside of " + appName + "\n"
                            + "Press OK to continue opening the file or Cancel to exit.";
                    // Cancel stops with CHECKSUM_FAILED_MSG; OK continues parsing.
                    int resp = CmeMsgBox.displayOkCancelDialog(msg, "Checksum Verification Failed", JOptionPane.WARNING_MESSAGE);
                    if (resp != JOptionPane.OK_OPTION) {
                        return CHECKSUM_FAILED_MSG;
                    }
                }

                line = dataFile.readLine();
                // The line after the version holds the number of axes stored in the file.
                m_fileAxisCount = Short.parseShort(line);
                if (restoreSingleAxis && m_fileAxisCount > 1) {
                    return NOT_SINGLE_AXIS_FILE_MSG;
                }
                readSerialNumber();
                // readHardwareType scans ahead to parameter 173 to learn m_axisCount, which sizes
                // the arrays below. Seeking back to this spot lets the host config and parameter
                // lines still be read in order.
                long filePosition = dataFile.getFilePointer();
                String result = readHardwareType();

                if (result != null) {
                    return result;
                }
                dataFile.seek(filePosition);
            }

            long filePosition = dataFile.getFilePointer();
            // getHostCfg consumes the host config lines that sit before the parameter lines; for
            // versions below 12 it reads nothing.
            m_hostConfigArrayString = new String[m_axisCount];
            getHostCfg(m_fileAxisCount);

            m_motorFamily = new short[m_axisCount];
            // Before version 14, the family comes from the host config strings, or from an
            // optional bare line below version 12. filePosition lets that path rewind when the
            // line turns out to be a parameter.
            if (m_fileVersion < MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY) {
                getLegacyMotorFamily(m_axisCount, filePosition);
            }

            // Stays 0 for files before the multi-axis version, which have no axis field.
            int paramAxisNum = 0;
            short paramID;
            String paramValue = null;

            //Initialize arrays
            m_desiredState = new short[m_axisCount];
            m_encType = new String[m_axisCount];
            m_posEncType = new String[m_axisCount];
            m_motorType = new short[m_axisCount];
            m_phaseMode = new short[m_axisCount];
            m_hallType = new String[m_axisCount];
            m_motorEncoderOptions = new int[m_axisCount];
            m_posEncoderOptions = new int[m_axisCount];

            line = getFormattedLine();
            paramList = new ArrayList();
            while (line != null) {

                //Some blank lines exist in the file. Need to remove them
                if (m_lastError == EMPTY_LINE) {
                    m_lastError = SUCCESS;
                    line = getFormattedLine();
                    continue;
                }

                if (line.startsWith(CHECKSUM_STRING)) {
                    return null;
                }

                String paramId = getParamId(line);
                if (paramId == null) {
                    return FILE_IS_CORRUPT_MSG;
                }
                // Multi-axis amp files carry the axis number in each line
                if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
                    String axisNumString = getParamAxisNum(line);
                    if (axisNumString == null) {
                        return FILE_IS_CORRUPT_MSG;
                    }
                    if (restoreSingleAxis) {
                        paramAxisNum = 0;
                    } else {
                        paramAxisNum = Integer.parseInt(axisNumString);
                    }
                }

                paramValue = getParamValue(line);
                if (paramValue == null) {
                    return FILE_IS_CORRUPT_MSG;
                }

                // Ids are stored in hexadecimal, so "82" becomes 130 and matches the Ipeak case
                // below.
                paramID = Short.parseShort(paramId, 16);

                // Ids not listed leave all fields untouched, but every parsed line, listed or not,
                // is still appended to paramList after the switch.
                switch (paramID) {
                    case 130:
                        m_Ipeak = Short.parseShort(paramValue);
                        break;
                    case 131:
                        m_Icont = Short.parseShort(paramValue);
                        break;
                    case 137:
                        m_Vmax = Short.parseShort(paramValue);
                        break;
                    case 136:
                        m_IpeakTime = Short.parseShort(paramValue);
                        break;
                    case 64:   //Motor type
                    {
                        short fileValue = Short.parseShort(paramValue);
                        // From version 14, the value carries the family in bits 0x30 and the type
                        // in bit 0; 49 (0x31) gives family 48 and type 1.
                        if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY) {
                            m_motorFamily[paramAxisNum] = (short) (fileValue & 0x30);
                        } else {
                            // Older files merge the family found earlier into the value, so
                            // paramList holds the combined form; file value 1 with family 32 is
                            // recorded as "33".
                            paramValue = String.valueOf((short) (fileValue | m_motorFamily[paramAxisNum]));
                        }
                        m_motorType[paramAxisNum] = (short) (fileValue & 0x01);
                        break;
                    }
                    case 128:
                        m_ampModel = paramValue;
                        break;
                    case 135: // Hardware configuration
                        // Only set amp Type from this if it is pre v8, hwtype is set elsewhere
                        if (m_fileVersion < 8) {
                            m_ampType = Short.parseShort(paramValue);
                        }
                        break;
                    case 142:
                        // The first 142 line sets the reference scale. A later "0" is replaced by
                        // that first value, so "3" followed by "0" records 3 both times.
                        if (m_ampRefScale == null) {
                            m_ampRefScale = paramValue;
                            m_ampScalingConfig = Integer.parseInt(paramValue);
                        } else {
                            if (paramValue.equals("0")) {
                                paramValue = m_ampRefScale;
                            }

                            m_ampScalingConfig = Integer.parseInt(paramValue);
                        }
                        break;
                    case 179:
                        m_analogEncScale = paramValue;
                        break;

                    // Overwrites whatever a 142 line put into m_ampScalingConfig; the last such
                    // line read wins.
                    case 282:
                        m_ampScalingConfig = Integer.parseInt(paramValue);
                        break;

                    case 93:
                        m_posEncType[paramAxisNum] = paramValue;
                        break;
                    case 80:
                        m_hallType[paramAxisNum] = paramValue;
                        break;
                    case 178:
                        m_phaseMode[paramAxisNum] = Short.parseShort(paramValue);
                        break;
                    // Replaces the host config string that getHostCfg read for this axis with the
                    // value from the parameter line.
                    case 147:
                        m_hostConfigArrayString[paramAxisNum] = paramValue;
                        break;
                    case 36:
                        m_desiredState[paramAxisNum] = Short.parseShort(paramValue);
                        break;
                    case 96:   // If we have a motor encoder
                        // Values from older files pass through
                        // AmplifierConstants.convertMotorEncoderStringsFromFile before they are
                        // stored and added to paramList.
                        if (m_fileVersion < MINIMUM_AMP_FILE_VER_FOR_NUMERIC_ENCODER_VALUES) {
                            paramValue = AmplifierConstants.convertMotorEncoderStringsFromFile(paramValue);
                        }
                        m_encType[paramAxisNum] = paramValue;
                        break;
                    case 298:
                        m_motorEncoderOptions[paramAxisNum] = Integer.parseInt(paramValue);
                        break;
                    case 299:
                        m_posEncoderOptions[paramAxisNum] = Integer.parseInt(paramValue);
                        break;
                    case 173: //Hardware Type - Used for new amplifiers
                        m_hardwareType = Short.parseShort(paramValue);
                        // Updates m_ampType for any version, after the version 8 limit that case
                        // 135 applies.
                        m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
                        break;
                }
                //Add format to list of params
                paramList.add(paramId + SEPARATOR + Integer.toString(paramAxisNum) + SEPARATOR + paramValue);
                line = getFormattedLine();
            }
            // The loop ends when getFormattedLine returns null. Only END_OF_FILE counts as a clean
            // finish; CORRUPT_FILE from a malformed line or NULL_FILE_REF fails the file.
            if (m_lastError != END_OF_FILE) {
                return FILE_IS_CORRUPT_MSG;
            }
            // Must run after the loop, because it reads the m_ampType that parameter 135 sets.
            if (m_fileVersion < ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON) {
                setLegacyHwType();
            }
            return null;
        } catch (Exception e) {
        }
        return FILE_IS_CORRUPT_MSG;
    }

    // Configuration files prior to version 7 do not store hardware type information... derive it from the amp type
    private void setLegacyHwType() {
        // Only amp types 0 and 1 are mapped, to hardware types 0 and 256; any other value leaves
        // m_hardwareType as it was.
        if (m_ampType == 0) {
            m_hardwareType = 0;
        }
        if (m_ampType == 1) {
            m_hardwareType = 256;
        }
    }

    /**
     * Reads the host config lines that follow the header: one per file axis from version 13, a
     * single line for version 12, none before that. A missing multi-axis line throws, which
     * isValid reports as a corrupt file.
     */
    private void getHostCfg(int axisCount) throws Exception {
        if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
            for (int i = 0; i < axisCount; i++) {
                String line = dataFile.readLine();
                if (line == null) {
                    throw new Exception(FILE_IS_CORRUPT_MSG);
                }

                setHostCfg(line, true, i);
            }
        } else if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
            String line = dataFile.readLine();
            setHostCfg(line, false, 0);
        }
    }

    /**
     * Skips the leading fields and keeps the next one as the host config string for axisNum. With
     * multiAxis, "93,0,HostCfg,a:b:c" skips three fields and stores "a:b:c".
     */
    private void setHostCfg(String line, boolean multiAxis, int axisNum) throws Exception {
        int index = 2;

        if (multiAxis) {
            // Multi-axis lines also carry the axis number before the param name
            index = 3;
        }

        Iterator e = Utility.DelimitedStringParser.parse(line, SEPARATOR);
        for (int i = 0; i < index; i++) {
            e.next();
        }

        m_hostConfigArrayString[axisNum] = (String) e.next();
    }

    /**
     * Scans parameter lines from the current position for id 173, then sets m_hardwareType,
     * m_ampType and m_axisCount from its value. This moves the file pointer, which isValid
     * restores afterwards, and replaces paramList with a new empty list.
     */
    private String readHardwareType() {
        String line = null;
        short paramID;
        String paramValue = null;

        line = getFormattedLine();
        paramList = new ArrayList();
        while (line != null) {
            if (m_lastError == EMPTY_LINE) {
                m_lastError = SUCCESS;
                line = getFormattedLine();
                continue;
            }
            String paramId = getParamId(line);
            if (paramId == null) {
                return FILE_IS_CORRUPT_MSG;
            }

            paramID = Short.parseShort(paramId, 16);
            // The first 173 line wins; lines before it are only checked for a valid hex id.
            if (paramID == 173) {// Hardware Type
                break;
            }

            line = getFormattedLine();
        }
        paramValue = getParamValue(line);
        if (paramValue == null) {
            return FILE_IS_CORRUPT_MSG;
        }

        //Set the hardware type, amp type, and axis count
        m_hardwareType = Short.parseShort(paramValue);
        m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
        m_axisCount = AmplifierConstants.getAxisCountFromHWtype(m_hardwareType);

        return null;
    }

    public String readIoModuleHardwareType() {
        return null;
    }

    /**
     * Fills m_motorFamily for files before version 14. Versions 12 and 13 read it from the host
     * config strings, so getHostCfg must run first. Older files may have a bare number line right
     * after the version.
     */
    private void getLegacyMotorFamily(int axisCount, long filePos) throws Exception {
        if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
            for (int j = 0; j < axisCount; j++) {
                setMotorFamily(j);
            }
        } else if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
            setMotorFamily(0);
        } else {
            String line = dataFile.readLine();
            if (line == null) {
                throw new Exception(FILE_IS_CORRUPT_MSG);
            }

            int family;
            // A line without a comma is the family: 0, 1 and 2 are kept and anything else becomes
            // 0. A line with a comma is already a parameter, so the family defaults to 0 and the
            // pointer returns to filePos for the main loop.
            if (line.indexOf(SEPARATOR) == -1) {
                family = Integer.parseInt(line);
                switch (family) {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    default:
                        family = 0;
                        break;
                }
            } else {
                family = 0;
                dataFile.seek(filePos);
            }

            m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined(family);
        }
    }

    /**
     * Takes the third colon-separated field of the axis's host config string, so "5:0:2:..." gives
     * family 2 before conversion.
     */
    private void setMotorFamily(int axisNum) {
        Iterator e = Utility.DelimitedStringParser.parse(m_hostConfigArrayString[axisNum], ":");
        e.next();
        e.next();
        short family = Short.parseShort((String) e.next());
        m_motorFamily[axisNum] = AmplifierConstants.convertLegacyFamilyToCombined(family);
    }

    /**
     * Truncates the open file to zero length. Does nothing when no file is open, and ignores
     * errors.
     */
    public void clearFile() {
        if (dataFile != null) {
            try {
                dataFile.setLength(0);
            } catch (Exception e) {

            }
        }
    }

}
