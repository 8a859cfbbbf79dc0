/*
 * Keeps one process-wide set of scope, trigger, function-generator, profile and control-panel
 * settings in static fields, and saves them to one binary file per amplifier hardware type. A
 * write opens the shared RandomAccessFile and writes the fields in a fixed order. For paths
 * containing ".cfg" it then appends three control-panel indexes, and finally it goes back and puts
 * an additive checksum in the first eight bytes. A read takes the same layout and checks the
 * checksum and the revision. On a mismatch or an I/O failure it deletes the file, resets the
 * fields to their defaults and writes a new file. The file carries no field tags, so the write and
 * read sequences must list the same fields in the same order with the same types.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A class to hold user settings which should be persistent.
 */
public abstract class StickySettings {

    /**
     * Holds the sum of every byte after the first eight, as computed by getCheckSum. Each write
     * replaces it, and so does each read of a non-empty file.
     */
    private static long m_checksum; // cumulative of bytes in file, used to check if the settings file was accidentally
    // (manually) modified

    private static int m_fileRev;
    // Cfg File revisions:
    private final static int MIN_FILE_REV = 0x0100; // minimum file revision
    /**
     * Written into bytes 8 to 11 of every file. A file whose stored revision is above this value
     * is treated as unsupported and replaced.
     */
    private final static int CURRENT_FILE_REV = 0x0106; // current revision
    /**
     * readSetupFromFile uses this as the lowest revision it accepts. With both constants at
     * 0x0106, only files of exactly that revision are read as they are.
     */
    private final static int HI_RES_FGEN_CFG = 0x0106; // first version to contain hi res f-gen config

    private static short m_triggerType;
    private static short m_triggerChannel;
    private static double m_triggerLevel;
    private static short m_triggerLevelUnits;
    private static int m_triggerPosition;
    private static int m_fGenMode;
    private static double m_fGenAmplitude;
    private static short m_fGenConfig;
    private static double m_fGenFrequency;
    private static int m_functionIndex;
    private static int m_profileType;
    private static int m_profileMode;
    private static int m_distancePosition;
    private static boolean m_profileRepeatMode;

    /** trace variable ID to display */
    private static short[] m_traceVariableFwId;
    /** bit number of the digital trace var to display */
    private static int[] m_bitNumber;
    /** axis number for the multi-axis variables **/
    private static int[] m_axisNum;
    private static int m_traceTimeIndex;

    private static boolean m_autoSetup;
    private static boolean m_autoTrigger;
    private static boolean m_singleTrace;
    private static boolean m_profileGenInUse; // flag set while a Profile or function generator is running
    private static boolean m_scopeSettingsExist; // this flag gets set to true when stored values are used

    // settings for Control Panel:
    private static int[] m_controlPanelStatusBoxIndex; // to hold selected Index for three Control Panel status
                                                       // combo boxes

    private static RandomAccessFile settingsFile;

    static {
        m_triggerType = 10; // TRIG_NONE;
        m_triggerChannel = 0;
        m_triggerLevel = 0;
        m_triggerLevelUnits = 0;
        m_triggerPosition = 0;
        m_fGenMode = 0;
        m_fGenAmplitude = 0;
        m_fGenConfig = 0x2001; // one-shot mode with trigger input disabled
        m_fGenFrequency = 0;
        m_functionIndex = 0;
        m_profileType = 0x0100;
        m_profileMode = 0;
        m_distancePosition = 0;
        m_profileRepeatMode = false;
        // Six entries, one per trace channel. The write and read loops expect all three
        // per-channel arrays to hold at least six elements.
        m_traceVariableFwId = new short[] { 0, 0, 0, 0, 0, 0 };
        m_bitNumber = new int[6];
        m_axisNum = new int[6];
        m_traceTimeIndex = 0;
        m_autoSetup = true;
        m_autoTrigger = true;
        m_singleTrace = false;
        m_profileGenInUse = false;
        m_scopeSettingsExist = false;
        // Default selections for combo boxes 0, 1 and 2. readCtrlPanelData overwrites these
        // entries in place.
        m_controlPanelStatusBoxIndex = new int[] { 1, 2, 3 };
    }

    /**
     * Write all setup data to file in application directory.
     */
    public static void writeSetupToFile() {
        // Returns without writing when no amplifier is selected, because the file name is built
        // from that amplifier's hardware type.
        if (MainApplication.progMgr.ampInUse == null) return;
        writeSetupToFile(getFileName());
    }

    /**
     * Builds AppSettingsPath, then the hardware name, then ".cfg", so each hardware type keeps its
     * own file. ampInUse must be non-null here.
     */
    private static String getFileName() {
        return MainApplication.AppSettingsPath
                + AmplifierConstants.getAmpHardwareName(MainApplication.progMgr.ampInUse.getHardwareType()) + ".cfg";
    }

    /**
     * Write all setup data to passed filepath.
     * 
     * @param filePath
     *            Path String to settings file
     */
    public static void writeSetupToFile(String filePath) {

        if (MainApplication.progMgr.ampInUse == null) return;

        try {
            // Mode "rw" creates the file if it is absent and does not truncate an existing one.
            // Bytes past the newly written end therefore remain and are counted in the checksum.
            settingsFile = new RandomAccessFile(filePath, "rw");

            // The first long written here is a placeholder checksum. writeChecksum replaces it
            // once everything else is written.
            writeScopeDataToFile();

            // Control Panel data is only written to .cfg files.
            if (filePath.contains(".cfg")) {
                writeCtrlPnlDataToFile();
            }

            // Must run after all data is written, because it sums every byte from offset 8 to the
            // end of the file.
            writeChecksum();

            // Closing here releases the shared handle; readSetupFromFile opens its own.
            settingsFile.close();
        } catch (IOException e) {
        }

    }

    private static void writeScopeDataToFile() {
        try {
            // Layout: an 8-byte checksum, a 4-byte revision, then 125 bytes of settings, 137 bytes
            // in all before any control-panel block. The 125 bytes are 58 for the scalar fields,
            // 60 for six channels and 7 for the trailing int and three booleans. The revision
            // written is always CURRENT_FILE_REV, whatever revision was last read.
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
            settingsFile.writeShort(m_fGenConfig);
            settingsFile.writeDouble(m_fGenFrequency);
            settingsFile.writeInt(m_functionIndex);
            settingsFile.writeInt(m_profileType);
            settingsFile.writeInt(m_profileMode);
            settingsFile.writeInt(m_distancePosition);
            settingsFile.writeBoolean(m_profileRepeatMode);

            final int maxChannels = 6;

            // Each channel takes 10 bytes: a short id, an int bit number and an int axis number.
            for (int i = 0; i < maxChannels; i++) {
                settingsFile.writeShort(m_traceVariableFwId[i]);
                settingsFile.writeInt(m_bitNumber[i]);
                settingsFile.writeInt(m_axisNum[i]);
            }

            settingsFile.writeInt(m_traceTimeIndex);
            settingsFile.writeBoolean(m_autoSetup);
            settingsFile.writeBoolean(m_singleTrace);
            settingsFile.writeBoolean(m_profileGenInUse);
        } catch (IOException e) {
            // Errors are only printed. Fields after the failing write are missing from the file,
            // and the checksum is still computed over what did get written.
            System.out.println("Exception in writing settings to file " + e.getMessage());
        }
    }

    private static void writeCtrlPnlDataToFile() {
        try {
            // Appends three ints, or 12 bytes, which brings a .cfg file to 149 bytes.
            for (int i = 0; i < 3; i++)
                settingsFile.writeInt(m_controlPanelStatusBoxIndex[i]);
        } catch (IOException e) {
        }
    }

    private static void writeChecksum() {
        try {
            // Writing a zero long over the first eight bytes leaves the file pointer at offset 8,
            // which is where getCheckSum starts summing.
            settingsFile.seek(0);
            settingsFile.writeLong(0);
            m_checksum = getCheckSum(settingsFile);
            settingsFile.seek(0);
            // Stores the sum, widened to a long, in the slot zeroed above.
            settingsFile.writeLong(m_checksum);
        } catch (IOException e) {
        }
    }

    /**
     * Sums every byte from the current file pointer to the end, so callers must first place the
     * pointer at offset 8. Bytes are signed: 0x01 followed by 0xFF sums to 1 + (-1) = 0. The int
     * total wraps on overflow and is then widened to long. Returns 0 on an I/O error.
     */
    private static long getCheckSum(RandomAccessFile file) {
        long i;
        int checkSum = 0;

        try {
            for (i = file.getFilePointer(); i < file.length(); i++) {
                checkSum += (int) file.readByte();
            }
        } catch (IOException e) {
            return 0;
        }

        return checkSum;
    }

    /**
     * Read persistent settings from file in program directory.
     */
    public static void readSetupFromFile() {
        // Needs ampInUse to be set, since getFileName reads its hardware type. Unlike
        // writeSetupToFile, this method does not check it for null first.
        readSetupFromFile(getFileName());
    }

    /**
     * Read persistent settings from specified file.
     *
     * @param filePath
     *            String containing path and filename of file to use
     * 
     *            Changes to persistent settings should be made using the accessor/mutator methods of this class!
     */

    public static void readSetupFromFile(String filePath) {

        try {
            // Opening with "rw" creates a missing file as an empty one, which the next test turns
            // into defaults.
            settingsFile = new RandomAccessFile(filePath, "rw");

            if (settingsFile.length() == 0) { // if the file is empty, restore defaults instead of error
                // Defaults are restored in memory only. Nothing is written back, so the file stays
                // empty until the next write.
                restoreDefaults();
            } else {
                // read the checksum and compare with calculated one:
                m_checksum = settingsFile.readLong();
                // The readLong above leaves the pointer at offset 8, the same range writeChecksum
                // summed.
                long calculatedCheckSum = getCheckSum(settingsFile);

                if (m_checksum != calculatedCheckSum) {
                    // A mismatch deletes the file and rewrites it from defaults before the reads
                    // below continue.
                    handleFileReadError(filePath);
                }

                // The header is read again because getCheckSum left the pointer at the end of the
                // file.
                settingsFile.seek(0);
                settingsFile.readLong();

                m_fileRev = settingsFile.readInt();

                // Accepts only revisions from HI_RES_FGEN_CFG to CURRENT_FILE_REV. For example, a
                // stored 0x0105 is below 0x0106, so the file is replaced with a default one.
                if ((m_fileRev < HI_RES_FGEN_CFG) || (m_fileRev > CURRENT_FILE_REV)) {
                    m_fileRev = CURRENT_FILE_REV;
                    handleUnsupportedFile(filePath);
                    // After the replacement the header is read once more, so the reads below start
                    // at offset 12.
                    settingsFile.seek(0);
                    settingsFile.readLong();
                    m_fileRev = settingsFile.readInt();
                }

                readScopeData();
                // Uses the same ".cfg" test as the write, so the 12-byte control-panel block is
                // read only where one was written.
                if (filePath.contains(".cfg")) {
                    readCtrlPanelData();
                }
            }

            settingsFile.close();
        } // end try
        catch (IOException e) {
            System.out.println("Exception in reading settings from file " + e.getMessage());
            // Any I/O failure, such as a missing directory, is handled the same way as a corrupt
            // file.
            handleFileReadError(filePath);
        }
    }

    private static void readScopeData() {
        try {
            // Reads in exactly the order writeScopeDataToFile writes, starting at offset 12, just
            // after the revision. If the file ends early, fields read before the failure keep
            // their new values and the rest keep their previous ones.
            m_scopeSettingsExist = settingsFile.readBoolean();
            m_triggerType = settingsFile.readShort();
            m_triggerChannel = settingsFile.readShort();
            m_triggerLevel = settingsFile.readDouble();
            m_triggerPosition = settingsFile.readInt();
            m_triggerLevelUnits = settingsFile.readShort();
            m_fGenMode = settingsFile.readInt();
            m_fGenAmplitude = settingsFile.readDouble();
            m_fGenConfig = settingsFile.readShort();
            m_fGenFrequency = settingsFile.readDouble();
            m_functionIndex = settingsFile.readInt();
            m_profileType = settingsFile.readInt();
            m_profileMode = settingsFile.readInt();
            m_distancePosition = settingsFile.readInt();
            m_profileRepeatMode = settingsFile.readBoolean();

            final int maxChannels = 6;

            for (int i = 0; i < maxChannels; i++) {
                m_traceVariableFwId[i] = settingsFile.readShort();
                m_bitNumber[i] = settingsFile.readInt();
                m_axisNum[i] = settingsFile.readInt();
            }

            m_traceTimeIndex = settingsFile.readInt();
            m_autoSetup = settingsFile.readBoolean();
            m_singleTrace = settingsFile.readBoolean();
            m_profileGenInUse = settingsFile.readBoolean();
        } catch (IOException e) {
        }
    }

    private static void readCtrlPanelData() {
        try {
            // Overwrites entries 0 to 2 of the existing array. If the file is short, the later
            // entries keep their previous values.
            m_controlPanelStatusBoxIndex[0] = settingsFile.readInt();
            m_controlPanelStatusBoxIndex[1] = settingsFile.readInt();
            m_controlPanelStatusBoxIndex[2] = settingsFile.readInt();
        } catch (IOException e) {
        }
    }

    /**
     * Deletes the file, resets the fields and writes a new file at the same path with the current
     * revision, so the next read finds a valid checksum. Any exception is swallowed.
     */
    private static void handleFileReadError(String ampFileName) {
        try {
            File file = new File(ampFileName);
            if (file.exists()) {
                file.delete();
            }
            restoreDefaults();
            // writeSetupToFile reassigns and closes the static settingsFile, which is the same
            // field the calling read method uses.
            writeSetupToFile(ampFileName);
        } catch (Exception e) {
        }

    }

    /**
     * Takes the same steps as handleFileReadError; it is called when the stored revision is
     * outside the accepted range.
     */
    private static void handleUnsupportedFile(String ampFileName) {
        try {
            File file = new File(ampFileName);
            if (file.exists()) {
                file.delete();
            }
            restoreDefaults();
            writeSetupToFile(ampFileName);
        } catch (Exception e) {
        }
    }

    public static short getTriggerType() {
        return m_triggerType;
    }

    public static void setTriggerType(short type) {
        m_triggerType = type;
    }

    public static short getTriggerChannel() {
        return m_triggerChannel;
    }

    public static void setTriggerChannel(short channel) {
        m_triggerChannel = channel;
    }

    public static double getTriggerLevel() {
        return m_triggerLevel;
    }

    public static void setTriggerLevel(double level) {
        m_triggerLevel = level;
    }

    public static short getTriggerLevelUnits() {
        return m_triggerLevelUnits;
    }

    public static void setTriggerLevelUnits(short units) {
        m_triggerLevelUnits = units;
    }

    public static int getTriggerPosition() {
        return m_triggerPosition;
    }

    public static void setTriggerPosition(int position) {
        m_triggerPosition = position;
    }

    public static int getFGenMode() {
        return m_fGenMode;
    }

    public static void setFGenMode(int mode) {
        m_fGenMode = mode;
    }

    public static double getFGenAmplitude() {
        return m_fGenAmplitude;
    }

    public static void setFGenAmplitude(double amplitude) {
        m_fGenAmplitude = amplitude;
    }

    public static short getFGenConfig() {
        return m_fGenConfig;
    }

    public static void setFGenConfig(short config) {
        m_fGenConfig = config;
    }

    public static int getFunctionIndex() {
        return m_functionIndex;
    }

    public static void setFunctionIndex(int indx) {
        m_functionIndex = indx;
    }

    public static double getFGenFrequency() {
        return m_fGenFrequency;
    }

    public static void setFGenFrequency(double frequency) {
        m_fGenFrequency = frequency;
    }

    public static int getProfileType() {
        return m_profileType;
    }

    public static void setProfileType(int type) {
        m_profileType = type;
    }

    public static int getProfileMode() {
        return m_profileMode;
    }

    public static void setProfileMode(int mode) {
        m_profileMode = mode;
    }

    public static int getProfileDistancePosition() {
        return m_distancePosition;
    }

    public static void setProfileDistancePosition(int distPos) {
        m_distancePosition = distPos;
    }

    public static boolean isProfileRepeatMode() {
        return m_profileRepeatMode;
    }

    public static void setProfileRepeatMode(boolean b) {
        m_profileRepeatMode = b;
    }

    /**
     * chan must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static short getTraceVariableSettings(int chan) {
        return m_traceVariableFwId[chan];
    }

    public static int getTraceVariableBitNumber(int channel) {
        return m_bitNumber[channel];
    }

    /**
     * Leaves the channel's bit number unchanged.
     */
    public static void setTraceVariableSettings(short fwId, int chan) {
        m_traceVariableFwId[chan] = fwId;
    }

    public static void setTraceVariableSettings(short fwId, int chan, int bitNumber) {
        m_traceVariableFwId[chan] = fwId;
        m_bitNumber[chan] = bitNumber;
    }

    /**
     * The axis number is stored per channel and is saved with that channel's id and bit number.
     */
    public static void setTraceVarAxis(int chan, int axis) {
        m_axisNum[chan] = axis;
    }

    public static int getTraceVarAxis(int chan) {
        return m_axisNum[chan];
    }

    public static int getTraceTimeIndex() {
        return m_traceTimeIndex;
    }

    public static void setTraceTimeIndex(int index) {
        m_traceTimeIndex = index;
    }

    public static boolean isScopeAutoSetup() {
        return m_autoSetup;
    }

    public static void setScopeAutoSetup(boolean b) {
        m_autoSetup = b;
    }

    /**
     * This field is not part of the file layout, so its value lasts only for the running process.
     */
    public static boolean isScopeAutoTrigger() {
        return m_autoTrigger;
    }

    public static void setScopeAutoTrigger(boolean b) {
        m_autoTrigger = b;
    }

    public static boolean isScopeSingleTrace() {
        return m_singleTrace;
    }

    public static void setScopeSingleTrace(boolean b) {
        m_singleTrace = b;
    }

    public static boolean isProfileGenInUse() {
        return m_profileGenInUse;
    }

    public static void setProfileGenInUse(boolean b) {
        m_profileGenInUse = b;
    }

    /**
     * Becomes true only through setScopeSettingsSavedValuesUsed or by reading a file whose stored
     * flag is true.
     */
    public static boolean isScopeSettingsExist() {
        return m_scopeSettingsExist;
    }

    public static void setScopeSettingsSavedValuesUsed() {
        m_scopeSettingsExist = true;
    }

    /**
     * comboBox must be 0 to 2, matching the three entries written to .cfg files.
     */
    public static int getControlPanelStatusComboBox(int comboBox) {
        return m_controlPanelStatusBoxIndex[comboBox];
    }

    public static void setControlPanelStatusComboBox(int comboBox, int index) {
        m_controlPanelStatusBoxIndex[comboBox] = index;
    }

    /**
     * Allocates new arrays for trace ids, bit numbers and control-panel indexes, using the same
     * values as the static initializer.
     */
    private static void restoreDefaults() {

        m_triggerType = 10; // TRIG_NONE;
        m_triggerChannel = 0;
        m_triggerLevel = 0;
        m_triggerPosition = 0;
        m_fGenMode = 0;
        m_fGenAmplitude = 0;
        m_fGenConfig = 0x2001; // one-shot mode with trigger input disabled
        m_fGenFrequency = 0;
        m_functionIndex = 0;
        m_profileType = 0x0100;
        m_profileMode = 0;
        m_distancePosition = 0;
        m_profileRepeatMode = false;
        m_traceVariableFwId = new short[] { 0, 0, 0, 0, 0, 0 };
        m_bitNumber = new int[6];
        m_traceTimeIndex = 0;
        m_autoSetup = true;
        m_singleTrace = false;
        m_profileGenInUse = false;
        m_controlPanelStatusBoxIndex = new int[] { 1, 2, 3 };
    }
}
