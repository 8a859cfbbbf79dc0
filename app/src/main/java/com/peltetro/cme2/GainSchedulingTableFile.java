package com.peltetro.cme2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

/**
 *
 * This class holds information for a Gain Scheduling Data Text File on disk
 * This class is used to save and load Gain Scheduling Data Text files
 * to and from disk
 *
 */
public class GainSchedulingTableFile extends ConfigDataFile {

    private Vector fileData;        // holds the file data
    private Vector firmwareData;  // holds the firmware data

    // Define the indexes for file and firmware data
    public static final int FILE_INDEX = 0;      // file data
    public static final int FW_INDEX = 1;        // firmware data
    /**
     * The first line must be this prefix followed only by the version number. Save writes version
     * 4, and checkFileRev accepts 1 to 4.
     */
    public static final String FILE_REV_PREFIX = "CopleyGainScheduling V";
    private boolean isCopleyFile = false; //Indicates whether the file is a Copley file containing a valid Copley Gain Schedule table
    /**
     * Zero-based index of the line being parsed. It is 2 when the first table row is read, so
     * parse errors report that index.
     */
    private int lineNum = 0; //line number that is incremented with every line that is parsed

    DataOutputStream fout; // output stream
    BufferedReader fin; // input stream

    @Override
    public boolean openFile(JFrame frame, byte fileType, String caption) {
        // Sets the .ccg extension, the filter and the gain tables folder on the inherited fields
        // before delegating to ConfigDataFile.openFile.
        super.fileExtension = ".ccg"; // Copley Gain Scheduling Table
        super.fileFilter = new CopleyFileFilter("ccg", "Gain Scheduling Table Files (*.ccg)");
        super.folderPath = MainApplication.GainsTablesPath; // default path to Tables directory
        return super.openFile(frame, fileType, caption);
    }


    /**
     * Load gain scheduling table file data
     *
     * @return GainSchedulingTableData object containing data from file
     * @throws Exception if there was an error loading file or if file format problems
     */
    public GainSchedulingTableData Load() throws Exception {
        // The reader is kept in a field and only close() closes it. Load leaves it open, also when
        // it throws.
        fin = new BufferedReader(new FileReader(dataFile.getFD()));

        // Check for proper CCG file by checking first line in file
        // A file can have the gain file extension without being a valid gain file
        String line;
        // An empty file gives null here, and checkFileRev rejects that as corrupt.
        line = fin.readLine(); // First line has the file revision header
        checkFileRev(line);

        // Get configuration for gain columns
        lineNum++;
        line = fin.readLine();
        // The second line must be a bare decimal integer with no surrounding spaces, since
        // Integer.parseInt does not trim.
        int config = getConfig(line);

        // keep track of how many gain values there are
        lineNum++;
        short numberOfGains = 0;

        // Bits 16 to 22 of config each enable one gain column, so numberOfGains is 0 to 7.
        // Example: 0x30000 sets PP and VP, giving rows of a key plus 2 gains.
        boolean usePP = ( (config & 0x10000) == 0x10000);
        if (usePP)
            numberOfGains++;
        boolean useVP = ( (config & 0x20000) == 0x20000);
        if (useVP)
            numberOfGains++;
        boolean useVI = ( (config & 0x40000) == 0x40000);
        if (useVI)
            numberOfGains++;
        boolean useCurOff = ( (config & 0x80000) == 0x80000);
        if (useCurOff)
            numberOfGains++;
        // These compatibility checks throw before any table row is read, so no partial table is
        // returned.
        if (useCurOff && !MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingRev2())
        {
            throw new IOException("The file Configuration options are not compatible with this Amplifier.");
        }
        boolean usePi = ( (config & 0x100000) == 0x100000);
        if (usePi)
            numberOfGains++;
        boolean usePd = ( (config & 0x200000) == 0x200000);
        if (usePd)
            numberOfGains++;
        if ((usePi || usePd) &&
             !(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPidCapable()))
            throw new IOException("The file Configuration options are not compatible with this Amplifier.");
        boolean usePhaseADv = ( (config & 0x400000) == 0x400000);
        if (usePhaseADv)
            numberOfGains++;
        if (usePhaseADv &&
             !(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPhaseAdvCapable()))
            throw new IOException("The file Configuration options are not compatible with this Amplifier.");

        // make a new GainsTableData object to fill out and return
        GainSchedulingTableData tableData = new GainSchedulingTableData();

        // save configuration data to the gains file data object
        tableData.setConfig(config);

        //***** Dynamically build the regular expression for parsing gain/param values based on config
        // Each value is one or more digits or negative signs
        // Values are separated by a space, dot, comma or colon, optionally surrounded by spaces
        String valueString = "([\\d-]+)";
        // At least one separator character is required between values. "100,5" and "100 : 5" both
        // split, but "1005" is one value.
        String separator = "\\s*[\\s\\.,:]\\s*"; // any combination of 0 or more spaces, or maybe a dot, colon, or comma
        String regex = "^" + valueString; // start with the key parameter column

        // Now add each successive gain value after the key parameter
        for (int i = 0; i < numberOfGains; i++) {
            regex = regex + separator + valueString;
        }
        // Anchoring makes a row with too many or too few columns fail the match. Example: with 2
        // gains the pattern needs exactly 3 values.
        regex = regex + "$";
        Pattern pattern = Pattern.compile(regex);

        // Now read rest of lines in file
        Matcher matcher;
        Vector data = new Vector(0); // Vector of table rows
        while ((line = fin.readLine()) != null) {
            // A blank line anywhere, including one at the end, trims to "" and fails the match.
            matcher = pattern.matcher(line.trim()); // use matcher on a trimmed line (get rid of spaces if line ends with them)
            if (!matcher.matches()) {
                throw new IOException("Failed to parse line: " + lineNum + ".");
            }

            // With no gain bits set, no case matches. Rows are read but not stored, so the table
            // comes back empty.
            switch (numberOfGains) {
            case 1:
                // Group 1 is the key parameter and groups 2 onward are the gains in bit order. A
                // value such as "1-2", or one beyond the int range, matches the pattern but makes
                // Integer.parseInt throw NumberFormatException rather than IOException.
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2))));
                break;

            case 2:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3))));
                break;

            case 3:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3)),
                                             Integer.parseInt(matcher.group(4))));
                break;

            case 4:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3)),
                                             Integer.parseInt(matcher.group(4)),
                                             Integer.parseInt(matcher.group(5))));
                break;

            case 5:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3)),
                                             Integer.parseInt(matcher.group(4)),
                                             Integer.parseInt(matcher.group(5)),
                                             Integer.parseInt(matcher.group(6))));
                break;

            case 6:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3)),
                                             Integer.parseInt(matcher.group(4)),
                                             Integer.parseInt(matcher.group(5)),
                                             Integer.parseInt(matcher.group(6)),
                                             Integer.parseInt(matcher.group(7))));
                break;

            case 7:
                data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
                                             Integer.parseInt(matcher.group(2)),
                                             Integer.parseInt(matcher.group(3)),
                                             Integer.parseInt(matcher.group(4)),
                                             Integer.parseInt(matcher.group(5)),
                                             Integer.parseInt(matcher.group(6)),
                                             Integer.parseInt(matcher.group(7)),
                                             Integer.parseInt(matcher.group(8))));
                break;
            }
            lineNum++;
            fin.mark(40);
        }

        // set the vector of gain data into the gains file data object
        tableData.setData(data);

        // return the gain file data object
        return tableData;
    }

    /**
     * A missing second line or a non-numeric one is reported as a corrupt file.
     */
    private int getConfig(String line) throws IOException{
        if (line == null)
            throw new IOException ("This file is corrupt");
        else {
            try {
                return (Integer.parseInt(line));
            }
            catch (NumberFormatException ex) {
                // File is not a gain schedule file or is corrupt
                throw new IOException ("This file is corrupt");
            }

        }
    }

    /**
     * Check and set the file revision if it is a valid Copley Gains Scheduling file.
     * NOTE: This should be done at the beginning of the file
     * @param line from the file
     * @throws IOException if this file revision is NOT supported in this software version
     */
    private void checkFileRev(String line) throws IOException{
         if (line == null || !line.startsWith(FILE_REV_PREFIX) )
           throw new IOException ("This file is corrupt");
         else {
             try {
                 // The number is read after the first 'V', which is the last character of the
                 // prefix. Trailing text or spaces after the number make the file corrupt.
                 m_fileVersion =  Short.parseShort(line.substring(line.indexOf('V')+1));
             } catch (NumberFormatException nfe) {
                 throw new IOException ("This file is corrupt");
             }
             // Versions below 1 are rejected as incompatible, and versions above 4 as needing
             // newer software.
             if (m_fileVersion < 1)
                 throw new IOException (FILE_NOT_COMPATIBLE_MSG);
             if (m_fileVersion > 4)
                 throw new IOException (FILE_NEEDS_NEW_SOFTWARE_MSG);
         }
     }

    /**
     * Save gain scheduling table file data
     *
     * @param configStr is integer of configuration element ORing of bit fields table to include in file
     *               If bit field is set, then corresponding column of data is in this gains table
     * @param vectorData Vector of GainSchedulingTableData.row objects of data
     * @throws IOException If there was a error saving the data into a file
     */
    public void Save(String configStr, Vector vectorData) throws IOException {
        // Kept in a field so close() can release it, since Save does not close the stream. The
        // header always carries version 4, the highest checkFileRev accepts.
        fout = new DataOutputStream(new FileOutputStream(dataFile.getFD()));

        // Store the current Copley Gain Scheduling version header
        fout.writeBytes(FILE_REV_PREFIX + Short.toString((short) 4));
        fout.writeBytes("\r\n"); // end with CR LF

        // configStr is written as given and only then parsed. A non-numeric string throws
        // NumberFormatException after both header lines are already written.
        fout.writeBytes(configStr);
        fout.writeBytes("\r\n"); // end with CR LF

        // Same bit layout as Load. Columns are written in this order so Load reads them back in
        // the same positions.
        boolean usePP = ( (Integer.parseInt(configStr) & 0x10000) == 0x10000);
        boolean useVP = ( (Integer.parseInt(configStr) & 0x20000) == 0x20000);
        boolean useVI = ( (Integer.parseInt(configStr) & 0x40000) == 0x40000);
        boolean useCurOff = ( (Integer.parseInt(configStr) & 0x80000) == 0x80000);
        boolean usePI = ( (Integer.parseInt(configStr) & 0x100000) == 0x100000);
        boolean usePD = ( (Integer.parseInt(configStr) & 0x200000) == 0x200000);
        boolean usePhaseAdv =  ( (Integer.parseInt(configStr) & 0x400000) == 0x400000);

        // Step through each element in vector
        for(int i=0; i < vectorData.size(); i++) {
            // Every element must be a GainSchedulingTableData.row, or the cast throws
            // ClassCastException.
            GainSchedulingTableData.row row = (GainSchedulingTableData.row)vectorData.get(i);
            fout.writeBytes(Integer.toString(row.getKeyParam()));
            // The key is always followed by a space. With no gains set the line ends in a space,
            // which Load removes by trimming before matching.
            fout.writeBytes(" ");
            if (usePP) {
                fout.writeBytes(Integer.toString(row.getPp()));
                // A space is written only when a later column follows, so lines carry no trailing
                // separator.
                if (useVP || useVI || useCurOff || usePI || usePD || usePhaseAdv) { // if there are more gains put in space for next gain value
                    fout.writeBytes(" ");
                }
            }
            if (useVP) {
                fout.writeBytes(Integer.toString(row.getVp()));
                if (useVI || useCurOff || usePI || usePD || usePhaseAdv) { // if there are more gains put in space for next gain value
                    fout.writeBytes(" ");
                }
            }
            if (useVI) {
                fout.writeBytes(Integer.toString(row.getVi()));
                if (useCurOff || usePI || usePD || usePhaseAdv) { // if there are more gains put in space for next gain value
                    fout.writeBytes(" ");
                }
            }
            if (useCurOff) {
                fout.writeBytes(Integer.toString(row.getCurOff()));
                if (usePI || usePD || usePhaseAdv) { // if there are more gains put in space for next gain value
                    fout.writeBytes(" ");
                }
            }
            if(usePI){
                fout.writeBytes(Integer.toString(row.getPi()));
                if(usePD || usePhaseAdv){
                    fout.writeBytes(" ");
                }
            }
            if(usePD){
                fout.writeBytes(Integer.toString(row.getPd()));
                if(usePhaseAdv){
                    fout.writeBytes(" ");
                }
            }
            if(usePhaseAdv){
                fout.writeBytes(Integer.toString(row.getPhaseAdv()));
            }
            fout.writeBytes("\r\n"); // end with CR LF
        }
    }

    /**
     * Close the gains table file
     */
    public void close() {
        // Either stream may be null if only one of Load or Save ran. Errors are printed, not
        // rethrown.
        try {
            if (fout != null)
                fout.close();
            if (fin != null)
                fin.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

    }

}
