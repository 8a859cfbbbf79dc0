package com.peltetro.cme2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Loads virtual amps from files
 */
public class VirtualAmpFile extends ConfigDataFile {
    /**
     * Null until `readVirtualIoModuleFile` runs; afterwards it holds the value of each hex
     * parameter id found.
     */
    public Map<Short, String> ioModuleParamMap = null;

    @Override
    public boolean openFile(JFrame frame, byte direction, String title) {
        fileExtension = ".ccv";
        fileFilter = new CopleyFileFilter("ccv", "Virtual Amplifier Files (*.ccv)");
        folderPath = MainApplication.VirtualPath;
        return super.openFile(frame, direction, title);
    }


    public void openFile(String path) {
        String line;
        String[] s1;
        short id;
        try {
            dataFile = new RandomAccessFile(path, "r");
            line = dataFile.readLine();
            line = dataFile.readLine();
            m_axisCount = Short.parseShort(line);
            line = dataFile.readLine();
            while (line != null) {
                s1 = line.split(",");
                // Ids are parsed as hex, so a record starting "80" gives 128, the model, and "129"
                // gives 297, the hardware options.
                id = Short.parseShort(s1[0], 16);
                switch (id) {
                    case 128:
                        m_ampModel = s1[3];
                        break;
                    case 130:
                        m_Ipeak = Short.parseShort(s1[3]);
                        break;
                    case 131:
                        m_Icont = Short.parseShort(s1[3]);
                        break;
                    case 142:
                        m_ampRefScale = s1[3];
                        break;
                    case 179:
                        m_analogEncScale = s1[3];
                        break;
                    case 297:
                        m_hwOptions = s1[3];
                        break;
                    default:
                        break;
                }
                line = dataFile.readLine();
            }
        } catch (IOException | NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
        }
    }

    public String readIoModuleHardwareType() {
        String line = "";
        String msg = "";

        try {
            line = dataFile.readLine();
            // This id is parsed as decimal, unlike the hex ids elsewhere; only id 3 returns a
            // value, and any other id shows a warning with an empty message and returns null.
            short paramId = Short.parseShort(getParamId(line));
            if (paramId == 3)
                return getParamValue(line);
        } catch (IOException | NumberFormatException e) {
            msg = e.getMessage();
        }
        CmeMsgBox.displayWarningDialog(msg, "File Error");
        return null;
    }

    /**
     * Reads the virtual amp file into a map of paramId, paramValue pairs.
     */
    public void readVirtualIoModuleFile() {
        String line;
        short id;
        String value;

        try {
            ioModuleParamMap = new HashMap<>();
            line = dataFile.readLine();
            while (line != null) {
                // A later record with the same id replaces the earlier value in the map.
                id = Short.parseShort(getParamId(line), 16);
                value = getParamValue(line);
                ioModuleParamMap.put(id, value);
                line = dataFile.readLine();
            }
        } catch (IOException | NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
        }
    }
}
