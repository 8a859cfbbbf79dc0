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
 * <p>CamTableFile is an extension of the ConfigDataFile class that
 * adds the Load and Save functions.</p>
 */
public class CamTableFile extends ConfigDataFile
{
    private Vector fileData;
    private Vector firmwareData;
    public final static int FILE_INDEX = 0;
    public final static int FW_INDEX = 1;
    public static final String FILE_REV_PREFIX = "CopleyCamTable V";

    private boolean isCopleyFile;
    /**
     * Counts lines consumed across LoadCopleyFile and LoadUserFile. It is used only in error
     * messages.
     */
    private int lineNum;

    DataOutputStream fout;

    BufferedReader fin;

    public CamTableFile()
    {
        isCopleyFile = false;
        lineNum = 0;
    }

    /**
     * The user invokes this function to pop up a file selection
     * dialog that points to the cam tables folder.
     * @param Parent is the parent frame of the dialog
     * @param direction is direction flag, "0" selects cam table (.cct) files
     * @param title contains the desired title for the dialog window.
     */
    @Override
    public boolean openFile( JFrame Parent, byte direction, String title )
    {
        // Only 0 installs the .cct filter. Other values clear the extension and leave fileFilter
        // as it was.
        if ( direction == 0 )
        {
            fileExtension = ".cct";
            fileFilter = new CopleyFileFilter( "cct", "Cam Table Files (*.cct)" );
        }
        else
        {
            fileExtension = "";
        }
        folderPath = MainApplication.CamTablesPath;
        return super.openFile( Parent, direction, title );
    }

    /**
     * Loads a Copley formatted file.
     * @return The cam table data read from file
     * @throws Exception the file cannot be read or parsed
     */
    public CamTableData[] LoadCopleyFile() throws Exception
    {
        String line;

        // Expected layout: a "CopleyCamTable V1" line, then for each table a line starting with
        // "CAM" followed by its data rows.
        fin = new BufferedReader( new FileReader( dataFile.getFD() ) );
        line = fin.readLine();
        checkFileRev( line );
        lineNum++;
        // Every slot starts as an empty table, so tables absent from the file come back empty, not
        // null.
        CamTableData[] camTableData = new CamTableData[CamTableData.MAX_TABLES];
        for ( int i = 0; i < camTableData.length; i++ )
            camTableData[i] = new CamTableData();
        int tableNum;
        while ( ( line = fin.readLine() ) != null )
        {
            line.trim();
            if ( line.startsWith( "CAM" ) )
            {
            	String s1 = line;
                // The table number is the single character at index 4. For example, "CAM 3" gives
                // 3, which covers indexes 0..9 of MAX_TABLES. A line shorter than five characters
                // throws.
                String index = String.valueOf( line.charAt( 4 ) );
                try
                {

                    tableNum = Integer.parseInt( index );
                }
                catch ( NumberFormatException ex )
                {
                    throw new IOException( "Failed to parse line " + lineNum + "." );
                }
                lineNum++;
                // Shares fin with this method and continues after the CAM line that LoadUserFile
                // stopped in front of.
                camTableData[tableNum] = LoadUserFile( lineNum );
            }
            else
                throw new Exception( "Failed to parse line " + lineNum + "." );

        }
        return camTableData;
    }

    /**
     * The function is used to create CAM table object with user's data and
     * firmware tables
     *
     * @param startLineNumber Number of line in the file where the table data starts
     * @return Cam table data object with both firmware and user files
     *
     * @throws Exception
     */
    public CamTableData LoadUserFile( int startLineNumber ) throws Exception
    {
        Matcher matcher;
        String line;
        // Digits and minus signs. Text like "1-2" matches the pattern, but parseInt then throws
        // NumberFormatException.
        String valueString = "([\\d-]+)";

        if ( fin == null )
            fin = new BufferedReader( new FileReader( dataFile.getFD() ) );

        // Two integers split by whitespace, '.', ',' or ':' with optional spaces. For example,
        // "100, -25", "100:50" and "100.50" each give two values.
        Pattern pattern = Pattern.compile( "^" + valueString + "\\s*[\\s\\.,:]\\s*" + valueString + "$" ); // line pattern
        Vector mst = new Vector( 0 );
        Vector slv = new Vector( 0 );

        // read user data file and fill user's array list with it
        // The mark lets reset push back a CAM header that follows at once (a table with no rows).
        fin.mark( 40 );
        while ( ( line = fin.readLine() ) != null )
        {
            matcher = pattern.matcher( line.trim() );

            if ( matcher.matches() )
            {
                mst.add( Integer.valueOf( Integer.parseInt( matcher.group( 1 ) ) ) );
                slv.add( Integer.valueOf( Integer.parseInt( matcher.group( 2 ) ) ) );
                lineNum++;
                // Marks the start of the next line so reset can push a following CAM header back
                // for the caller. A header longer than 40 characters can make reset throw.
                fin.mark( 40 );
            } // end if
            else if ( line.startsWith( "CAM" ) )
            { // then its another cam table, and we're done reading data
                fin.reset();
                break;
            } // end else if
            else
            { // not proper matching data
                // Blank lines and any other text inside a table are rejected.
                throw new IOException( "Failed to parse line: " + lineNum + "." );
            } // end else
        } // end while

        // Line numbers in validation errors count from the table's first data row, not from the
        // file start.
        return CamTableData.validateTableData( mst, slv );

    }

    private void checkFileRev( String line ) throws IOException
    {
		// Version is the text after the first 'V'; for example, "CopleyCamTable V1" gives 1. Only
		// version 1 loads. Lower is incompatible, higher needs newer software, and a missing
		// header counts as corrupt.
		if ( line != null && line.startsWith( FILE_REV_PREFIX ) )
		{
			try
			{
				m_fileVersion =
	            		Short.parseShort(line.substring( line.indexOf( 'V' ) + 1 ) );
			}
			catch ( NumberFormatException nfe )
			{
				throw new IOException( "This file is corrupt" );
			}
			if ( m_fileVersion < 1 )
				throw new IOException( FILE_NOT_COMPATIBLE_MSG );
		    if ( m_fileVersion > 1)
		        throw new IOException(FILE_NEEDS_NEW_SOFTWARE_MSG);
		}
		else
			throw new IOException( "This file is corrupt" );
    }

    /**
     * Save a Copley generated cam table format file.
     */
    public void Save( Vector vectorData, String camTableName ) throws IOException
    {
        // The first call writes version 1 so checkFileRev accepts it; later calls add their table
        // after it. The name line must start with "CAM" and hold the table digit at index 4 for
        // LoadCopleyFile to read it back. writeBytes keeps only the low byte of each character.
        // The stream stays open until close().
        if ( fout == null )
        {
            fout = new DataOutputStream( new FileOutputStream( dataFile.getFD() ) );
            fout.writeBytes( FILE_REV_PREFIX + Short.toString( (short) 1 ) );
            fout.writeBytes( "\r\n" );
        }
        fout.writeBytes( camTableName );
        fout.writeBytes( "\r\n" );

        for ( int i = 0; i < vectorData.size(); i++ )
        {
            CamTableData.row r = ( CamTableData.row )vectorData.get( i );
            fout.writeBytes( Integer.toString( r.master ) );
            fout.writeBytes( " " );
            fout.writeBytes( Integer.toString( r.slave ) );
            fout.writeBytes( "\r\n" );
        }
    }

    public void close()
    {
        // fout closes first; an IOException there skips closing fin.
        try
        {
            if ( fout != null )
                fout.close();

            if ( fin != null )
                fin.close();
        }
        catch ( IOException ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Determines whether the file is a Copley cam table file.
     * @return true if the file path ends with ".cct" in any case; false otherwise
     */
    public boolean isCopleyFile() throws IOException
    {
        // Decided by the path extension only; the file contents are not examined.
        if ( m_filePath.toLowerCase().endsWith( ".cct" ) )
            return true;
        else
        {
        	dataFile.toString();
        }
        return false;
    }
}
