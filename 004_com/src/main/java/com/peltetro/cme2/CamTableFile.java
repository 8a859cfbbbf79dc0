/*
 * Reads and writes cam table text files through dialogs, keeping one open stream that later calls
 * use. openFile must come first: it sets file and opens fout with the version header for saving,
 * or fin for reading. Saving then calls Save once per table, writing a name line and "master
 * slave" lines, and ends with close. Loading calls LoadCopleyFile, which checks the header and
 * then hands each section starting with "CAM" to LoadUserFile, which reads value pairs until the
 * next section and validates them. lineNum is shared by both loaders to number lines in error
 * messages.
 */
package com.peltetro.cme2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class CamTableFile extends ConfigDataFile{

	private Vector fileData;
	private Vector firmwareData;
	public static final int FILE_INDEX = 0;
	public static final int FW_INDEX = 1;

	public static final String FILE_REV_PREFIX = "CopleyCamTable V";

	//Redundant, but just in case
	private boolean isCopleyFile = false;

	private int lineNum = 0;

	DataOutputStream fout;
	BufferedReader fin;

	File file;

	/**
	 * Shows user a JFileChooser for saving (cct only) or restoring a cam table file.
	 *
	 * @return boolean Indicates success of user selecting a file.
	 */
	@Override
	public boolean openFile(JFrame frame, byte direction, String title)
	{
		JFileChooser fc = new JFileChooser("CamTables");
		fc.setDialogTitle(title);

		// A direction of 0 means save; any other value opens the restore dialog.
		if (direction == 0)
			return openSaveDataDialog(fc, frame);
		return openRestoreDataDialog(fc, frame);
	}

	private boolean openSaveDataDialog(JFileChooser fc, JFrame frame){
		int result;
		boolean done;

		done = false;
		// Loops so that refusing to overwrite an existing file shows the dialog again; only cancel
		// leaves without a file.
		while (done == false)
		{
			fc.setFileFilter(new CopleyFileFilter("cct", "Cam Table Files (*.cct)"));
			fc.setAcceptAllFileFilterUsed(false);

			result = fc.showSaveDialog(frame);
			if (result == JFileChooser.APPROVE_OPTION)
			{
				String path = fc.getSelectedFile().getPath();
				// Appends the extension only when the path holds no ".cct" anywhere, so "table"
				// becomes "table.cct".
				if(path.toLowerCase().indexOf(".cct") == -1)
				{
					path += ".cct";
				}
				file = new File(path);
				if (file.exists() && !(CmeMsgBox.displayQuestionDialog("The file:  " + path + "\r\n" +
						"already exists.\n\n" +
						"Do you want to replace it?", "File Overwrite")))
				{}//do nothing
				else
					done = true;
			}
			else
			{
				return false;//User pressed cancel
			}
		}


		try{
			fout = new DataOutputStream(new FileOutputStream(file));
			// Writes the header line that checkFileRev expects, with version 1 after the prefix.
			fout.writeBytes(FILE_REV_PREFIX + Short.toString((short) 1));
			fout.writeBytes("\r\n");
		}catch(IOException ioException){
			CmeMsgBox.displayWarningDialog(ioException.getMessage(),"File Error");
			return false;
		}
		return true;
	}

	private boolean openRestoreDataDialog(JFileChooser fc, JFrame frame){

		boolean done;
		done = false;
		// Keeps asking until an existing file is chosen, warning about each missing one.
		while (done == false)
		{
			int result = fc.showOpenDialog(frame);
			if (result == JFileChooser.APPROVE_OPTION)
			{
				String path = fc.getSelectedFile().getPath();
				file = new File(path);
				if (!file.exists())
				{
					CmeMsgBox.displayWarningDialog("The File: " + path + "\r\n" +
							"Could Not Be Found", "File Error");
				}
				else{
					done = true;
				}
			}
			else
			{
				return false;//User pressed cancel
			}
		}

		try{
			fin = new BufferedReader(new FileReader(file));

		}catch(IOException ioException){
			CmeMsgBox.displayWarningDialog(ioException.getMessage(),"File Error");
			return false;
		}
		return true;
	}

	public CamTableData[] LoadCopleyFile() throws Exception {
		String l = fin.readLine();

		checkFileRev(l);
		lineNum++;

		// Starts all ten slots with empty tables, so tables that the file doesn't list stay empty
		// rather than null.
		CamTableData[] camTableData = new CamTableData[CamTableData.MAX_TABLES];
		for(int i=0;i<camTableData.length;i++){
			camTableData[i] = new CamTableData();
		}

		while((l = fin.readLine()) != null){

			l = l.trim();
			if(!(l.startsWith("CAM"))){
				throw new Exception("Failed to parse line " + lineNum + ".");
			}

			// The character after the "CAM" prefix and separator is the table index
			String s1 = l;
			// The index is the single character at position 4, after "CAM" and one separator, so
			// only 0 to 9 are possible and always fit in the array.
			String index = String.valueOf(l.charAt(4));
            try {
                Integer.parseInt(index);
            } catch (NumberFormatException ex) {
                throw new IOException("Failed to parse line " + lineNum + ".");
            }
			lineNum++;
			// LoadUserFile reads the rows up to the next "CAM" line and rewinds to it, so this
			// loop next reads that header.
			camTableData[Integer.parseInt(index)] = LoadUserFile(lineNum);
		}

		return camTableData;
	}

	public CamTableData LoadUserFile(int startLineNumber) throws Exception{
		String valueString = "([\\d-]+)";
		// Matches two integer tokens split by whitespace, '.', ',' or ':' with optional spaces, so
		// "100, -20" gives master 100 and slave -20.
		Pattern p = Pattern.compile("^"+valueString+"\\s*[\\s\\.,:]\\s*"+valueString +"$"); // \\s*[\\s\\.,:]\\s*"value" must have space | . | , | :

		Vector mst = new Vector(0);
		Vector slv = new Vector(0);

		String l = null;

		// Marks before each read so a following header can be pushed back; reset works only while
		// no more than 40 characters have been read since the mark.
		fin.mark(40);
		while( (l = fin.readLine()) != null){

			Matcher m = p.matcher(l.trim());
			if(m.matches()){
				mst.add(Integer.parseInt(m.group(1)));
				slv.add(Integer.parseInt(m.group(2)));
				lineNum++;
				fin.mark(40);
			}
			else
			{
                // Any non-matching line not starting with "CAM" fails the load; a blank line ends
                // the file only when readLine returns null.
                if (!l.startsWith("CAM"))
                    throw new IOException("Failed to parse line: "+lineNum+".");

				fin.reset();

				break;//No longer reading this cam,assume previous line was last line.
			}
		}
		// Validation turns the absolute values into a table with firmware increments, or throws
		// with per-line messages.
		return CamTableData.validateTableData(mst, slv);
	}

    private void checkFileRev(String line) throws IOException {
        if (line != null && line.startsWith(FILE_REV_PREFIX)) {
			try {
            // Parses everything after the first 'V' as a short into the inherited m_fileVersion;
            // only version 1 is accepted.
            m_fileVersion = Short.parseShort(line.substring(line.indexOf('V') + 1));
            } catch (NumberFormatException nfe) {
                throw new IOException("This file is corrupt");
            }
            if (m_fileVersion < 1) {
                throw new IOException("This file is not compatible with the current version of CME 2");
            } else if (m_fileVersion > 1) {
                throw new IOException("This file requires new a newer version of CME 2 to be read.");
            }
        } else {
            throw new IOException("This file is corrupt");
        }
    }

	/**
	 * Writes the section layout the loader reads back: the table name line, then one "master
	 * slave" line per row, each ending in CRLF.
	 */
	public void Save(Vector vectorData,String camTableName) throws IOException{

		fout.writeBytes(camTableName);
		fout.writeBytes("\r\n");

		CamTableData.row r;
		for(int i=0; i<vectorData.size();i++){

			r = (CamTableData.row)vectorData.get(i);
			fout.writeBytes(Integer.toString(r.master));
			fout.writeBytes(" ");
			fout.writeBytes(Integer.toString(r.slave));
			fout.writeBytes("\r\n");
		}
	}//END Save method

	public void close(){
		try{
			// Closes whichever stream openFile created; the other stays null.
			if(fout != null) fout.close();
			if(fin != null) fin.close();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Used for file type tracking.
	 * @return true if .cct file type.
	 * @throws IOException
	 */
	public boolean isCopleyFile() throws IOException{

		// Decided by the ".cct" extension alone, ignoring case.
		if(file.getPath().toLowerCase().endsWith(".cct"))
			return true;
		else
			return false;
	}
}
