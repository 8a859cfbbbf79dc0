/*
 * Writes the amplifier's settings as a text file of MACRO commands. Each line has the form
 * MS<node>,i<n> = <value> ;<name> and ends in CR LF. saveMacroFile sets the node address and then
 * writes, in this order: plain parameters from the feature key list, parameter 133, the string
 * parameters, the filter parameters, the output parameters and the host config array. String,
 * filter, output and host config data go through a three-step buffer sequence on i1018: $0002 with
 * the first four bytes, $0003 for each further four bytes, and $0004 carrying the parameter id and
 * memory bank. A write failure shows a warning, truncates and closes the file, and sets
 * errorFound.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JFrame;

/**
 *Handles writing parameters to  macro file.
 */
public class MacroFile extends ConfigDataFile {

    /**
     * Reset at the start of each save and set by any failed write.
     */
    private boolean errorFound;
    /**
     * Node number text placed after MS on every line; saveMacroFile sets it.
     */
    private String nodeAddress;
    /**
     * Written as byte buffers in the flash bank. Each id here is also in the isValidParamId list,
     * so none of them is written a second time as a plain value.
     */
    private short[] stringParams = {
        146,
        65,
        66
    };
    /**
     * Raw list of Short ids written as filter buffers in the RAM bank. It always holds 95 and 107,
     * and holds the rest only when the amplifier supports that feature. isValidParamId excludes
     * every id this list can hold.
     */
    private ArrayList filterParams = new ArrayList();
    /**
     * Bank flags OR'd into the parameter id by writeBuffer: RAM adds 0 and flash adds 0x1000,
     * which stays clear of ids below 4096.
     */
    private final int ramBank = (0 << 12);
    private final int flashBank = (1 << 12);

    /**
     * Reads the features of the amplifier in use, so one must be selected before construction, and
     * the filter list reflects that amplifier only.
     */
    public MacroFile() {
        filterParams.add(Short.valueOf((short) 95));
        filterParams.add(Short.valueOf((short) 107));
        if (MainApplication.progMgr.ampInUse.features.isAnalogInputFilterSupported()) {
            filterParams.add(Short.valueOf((short) 301));
        }
        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable()) {
            filterParams.add(Short.valueOf((short) 336));
            filterParams.add(Short.valueOf((short) 337));
            filterParams.add(Short.valueOf((short) 338));
            filterParams.add(Short.valueOf((short) 339));
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpInputShapingSupported()) {
            filterParams.add(Short.valueOf((short) 388));
        }
    }

    /**
     * Sets the .pmc extension, its file filter and the amplifier data folder, then passes the
     * dialog and file handling to ConfigDataFile.
     */
    public boolean openFile(JFrame frame, byte direction, String title) {
        this.fileExtension = ".pmc";
        this.fileFilter = new CopleyFileFilter("pmc", "Amplifier Files (*.pmc)");
        this.folderPath = MainApplication.AmpDataPath;
        return super.openFile(frame, direction, title);
    }

    /**
     * Save all user parameters in a MACRO file.
     */
    public void saveMacroFile(String addr) {

        nodeAddress = addr;
        errorFound = false;
        Parameter param = null;
        // The feature key list decides which plain parameters are considered and in what order;
        // keys without a stored Parameter are skipped.
        LinkedList paramKeyList = MainApplication.progMgr.ampInUse.features.getToCCXKeyList();

        HashMapKey key = null;
        for (short i = 0; i < paramKeyList.size(); i++) {
            // Stops before the next parameter once a write has failed, because handleError has
            // already closed the file.
            if (errorFound){
                return;
            }
            key = (HashMapKey) paramKeyList.get(i);
            param = (Parameter) MainApplication.progMgr.ampInUse.features.paramHashMap.get(key);
            if (param != null) {
                short id = param.getParameterID();
                // Filters out ids that the dedicated writers below handle, along with any others
                // in the exclusion list.
                if (isValidParamId(id)) {
                    writeParameter(param);
                }
            }
        }
        writePwmPeriod();
        writeStringParameters();
        writeFilterParameters();
        writeOutputParameters();
        writeHostConfig();
    }

    /**
     * Save the PWM Period parameter in a MACRO file.
     */
    private void writePwmPeriod() {
        // Parameter 133 is written as a plain value after the key-list loop.
        Parameter param = (Parameter) MainApplication.progMgr.ampInUse.features.paramHashMap.get(new HashMapKey((short) 133));
        writeParameter(param);
    }

    /**
     * Save Host Config Array in a MACRO file.
     */
    private void writeHostConfig() {
        byte[] data = MainApplication.progMgr.ampInUse.getHostConfigArray();
        // Each buffer is written as init, append and commit, in that order; here the commit names
        // parameter 149 in the flash bank.
        clearAndInitBuffer(data, "Host Config Array");
        appendBuffer(data, "Host Config Array");
        writeBuffer((short) 149, flashBank, "Host Config Array");
    }

    /**
     * Save all of the String parameters in a MACRO file.
     */
    private void writeStringParameters() {
        for (short i = 0; i < stringParams.length; i++) {
            Parameter param = (Parameter) MainApplication.progMgr.ampInUse.features.paramHashMap.get(new HashMapKey(stringParams[i]));
            // String.getBytes converts the value using the platform default charset.
            byte[] data = param.getLocal((short) 0, 0).getBytes();
            clearAndInitBuffer(data, param.getName());
            appendBuffer(data, param.getName());
            writeBuffer(param.getParameterID(), flashBank, param.getName());
        }
    }

    /**
     * Save the Filter parameters  in  MACRO file.
     */
    private void writeFilterParameters() {
        for (short i = 0; i < filterParams.size(); i++) {
            short paramId = ((Short) filterParams.get(i)).shortValue();
            Parameter param = (Parameter) MainApplication.progMgr.ampInUse.features.paramHashMap.get(new HashMapKey(paramId));
            // The filter is taken for the amplifier's current axis.
            FilterWrapper filter = param.getLocalFilter(MainApplication.progMgr.ampInUse.getAxisNumber());
            byte[] data = filter.getFilterArrayData();
            clearAndInitBuffer(data, param.getName());
            appendBuffer(data, param.getName());
            writeBuffer(param.getParameterID(), ramBank, param.getName());
        }
    }

    /**
     * Save the Output parameters  in a MACRO file.
     */
    private void writeOutputParameters() {
        short[] outputParams = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
        for (short i = 0; i < outputParams.length; i++) {
            Parameter param = (Parameter) MainApplication.progMgr.ampInUse.features.paramHashMap.get(new HashMapKey(outputParams[i]));
            OutputPin output = param.getLocal();
            // Utility.getBytes turns the output pin data into bytes, which then go to the RAM bank
            // like the filters.
            byte[] data = Utility.getBytes(output.getData());
            clearAndInitBuffer(data, param.getName());
            appendBuffer(data, param.getName());
            writeBuffer(param.getParameterID(), ramBank, param.getName());
        }
    }

    /**
     * Clear the echo obj buffer and start it with the first 4 bytes
     * of the data.
     */
    private void clearAndInitBuffer(byte[] data, String name) {
        // Starts a new buffer with code $0002. The hex value comes from the first four bytes or
        // fewer, packed by getData, so even a 2-byte array yields one line.
        try {
            dataFile.writeBytes("MS" + nodeAddress + ",i1018 = $0002");
            dataFile.writeBytes(Utility.getIntegerHexString(getData(data, 0)));
            dataFile.writeBytes(" ;" + name + "\r\n");
        }
        catch (Exception e) {
            handleError(1018);
            errorFound = true;
        }
    }

    /**
     * Append the rest of the data to the echo obj buffer.
     */
    private void appendBuffer(byte[] data, String name) {
        // An array of four bytes or fewer fits entirely in the init line. Otherwise one $0003 line
        // follows for each further group of four: a 10-byte array gives lines for bytes 4 to 7 and
        // 8 to 9, and getData pads the last group with zero bytes.
        if (data.length <= 4) {
            return;
        }
        try {
            for (int i = 4; i < data.length; i += 4) {
                dataFile.writeBytes("MS" + nodeAddress + ",i1018 = $0003");
                dataFile.writeBytes(Utility.getIntegerHexString(getData(data, i)));
                dataFile.writeBytes(" ;" + name + "\r\n");
            }
        }
        catch (Exception e) {
            handleError(1018);
            errorFound = true;
        }
    }

    /** Write the command to save the contents of the Echo object buffer
     */
    private void writeBuffer(short paramId, int bank, String name) {
        try {
            dataFile.writeBytes("MS" + nodeAddress + ",i1018 = $0004");
            // The parameter id and bank fill the upper 16 bits and the lower 16 are zero. For
            // parameter 146 in flash, 146 | 0x1000 is 0x1092, giving 0x10920000.
            int id = paramId | bank;
            id = (id << 16) & ~0xffff;
            dataFile.writeBytes(Utility.getIntegerHexString(id));
            dataFile.writeBytes(" ;" + name + "\r\n");
        }
        catch (Exception e) {
            handleError(paramId);
            errorFound = true;
        }
    }

    private int getData(byte[] buf, int index) {

        // Copies at most four bytes starting at index into a zeroed 4-byte array, so a short tail
        // is padded with zeros before Utility.bytesToInt packs it.
        int count = getCount(buf.length, index);
        byte[] data = new byte[4];
        System.arraycopy(buf, index, data, 0, count);

        return Utility.bytesToInt(data);
    }

    /**
     * Number of bytes (at most 4) left in the buffer from the index on.
     */
    private int getCount(int bufSize, int index) {
        // For a 10-byte buffer, index 8 gives 2 because 12 >= 10, while index 4 gives 4. An empty
        // buffer at index 0 gives 0, so getData packs four zero bytes.
        int count = 4;
        if ((index + count) >= bufSize) {
            count = bufSize - index;
        }
        return count;
    }

    /**
     * Parameters that are not written as plain values in the MACRO file.
     */
    private boolean isValidParamId(short id) {
        // Listed ids are skipped by the main loop of saveMacroFile. Some of them are written
        // elsewhere in this class: 146, 65 and 66 as strings, the filter ids as filters and 149 as
        // the host config array.
        switch (id) {
            case 65:
            case 66:
            case 67:
            case 87:
            case 95:
            case 107:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 128:
            case 130:
            case 131:
            case 132:
            case 135:
            case 136:
            case 137:
            case 138:
            case 142:
            case 146:
            case 149:
            case 173:
            case 179:
            case 193:
            case 232:
            case 233:
            case 234:
            case 236:
            case 259:
            case 269:
            case 270:
            case 282:
            case 301:
            case 336:
            case 337:
            case 338:
            case 339:
            case 388:
                return false;
            default:
                return true;
        }
    }

    public boolean writeParameter(Parameter param) {
        String value;

        try {
            // A null value writes nothing and returns false. Otherwise the method returns true
            // even when the write failed, so a failure shows only in errorFound.
            value = param.getLocal((short) 0, 0);
            if (value == null) {
                return false;
            }

            dataFile.writeBytes("MS" + nodeAddress + ",i");
            // The MACRO variable number is the parameter id plus 1024; for id 100 at node 3 the
            // line starts MS3,i1124 = .
            dataFile.writeBytes(Integer.toString(param.getParameterID() + 0x0400));
            dataFile.writeBytes(" = ");
            dataFile.writeBytes(value);
            dataFile.writeBytes(" ;" + param.getName());
            dataFile.writeBytes("\r\n");
        }
        catch (Exception e) {
            handleError(param.getParameterID());
            errorFound = true;
        }
        return true;
    }

    /**
     * Warns the user, then truncates the file to zero length and closes it; any exception during
     * these steps is ignored.
     */
    private void handleError(int id) {
        try {
            CmeMsgBox.displayWarningDialog("The file could not be saved", "Error Saving As MACRO");
            dataFile.setLength(0);
            dataFile.close();
        }
        catch (Exception e) {
        }
    }

}
