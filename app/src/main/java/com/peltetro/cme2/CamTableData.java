/*
 * Keeps one cam table in two forms: user rows holding absolute master and slave positions, and
 * firmware rows holding each row's increment from the previous row. validateTableData builds both
 * forms from user columns and checks the increment ranges. setFirmwareData goes the other way,
 * summing increments back into positions. The constructor and setFirmwareData recompute blockCount
 * from the firmware row count, and the convertData overloads turn rows into interleaved master,
 * slave pairs and back.
 */
package com.peltetro.cme2;

import java.util.Vector;

/**
 * <p>CamTableData holds cam table data of both formats: user row format and
 * firmware increment format.</p>
 */
public class CamTableData
{
    /**
     * Absolute positions per row, the form the user sees and saves; firmwareData holds the per-row
     * increments.
     */
    private Vector userData = new Vector(0);
    private Vector firmwareData = new Vector(0);
    private int blockCount;

    /**
     * Tables per cam file; CamTableFile sizes its load array with it.
     */
    public static final int MAX_TABLES = 10;

    public CamTableData()
    {
    }

    public CamTableData( Vector user, Vector fw )
    {
        userData = user;
        firmwareData = fw;
        setBlockCount();
    }

    public void clearData()
    {
        userData = new Vector( 0 );
        firmwareData = new Vector( 0 );
        blockCount = 0;
    }

    private void setBlockCount()
    {
        // Derived from the firmware row count, so firmwareData must be set before this runs.
        blockCount = CvmDirectory.getBlockCount( firmwareData.size() );
    }

    private void generateFileData( short[] rawFwData )
    {
        int[] rawFileData = new int[rawFwData.length];
        int master = 0, slave = 0;
        // Running sums turn increments back into positions: raw {0,0, 100,5, 100,-3} gives rows
        // (0,0), (100,5), (200,2). Sums are kept in int, and an odd-length array makes rawFwData[i
        // + 1] throw.
        for ( int i = 0; i < rawFwData.length; i += 2 )
        {
            master += rawFwData[i];
            slave += rawFwData[i + 1];
            rawFileData[i] = master;
            rawFileData[i + 1] = slave;
        }
        userData = CamTableData.convertData( rawFileData );
    }

    public Vector getUserData()
    {
        return userData;
    }

    public void setUserData( Vector v )
    {
        userData = v;
    }

    public Vector getFirmwareData()
    {
        return firmwareData;
    }

    public void setFirmwareData( short[] rawData )
    {
        // User rows are rebuilt from running sums of the same raw pairs, and the block count
        // follows the new firmwareData.
        firmwareData = CamTableData.convertData( rawData );
        generateFileData( rawData );
        setBlockCount();
    }

    /**
     * Convert data with 2 value for each row (master / slave)
     * @param rows Vector - table data
     * @return short[] - firmware data (like upload format)
     */
    public static short[] convertData( Vector rows )
    {
        // Two shorts per row, master then slave; the (short) cast keeps the low 16 bits, so 40000
        // becomes -25536.
        short[] data = new short[rows.size() * 2];
        int indx = 0;

        for ( int i = 0; i < rows.size(); i++ )
        {
            row r = ( row ) rows.get( i );
            data[indx] = (short)r.getMaster();
            data[indx + 1] = (short)r.getSlave();
            indx += 2;
        }
        return data;
    }

    public static Vector convertData( short[] data )
    {
        Vector rows = new Vector( 0 );

        // Values are read in pairs; an odd-length array throws on data[i + 1].
        for ( int i = 0; i < data.length; i += 2 )
        {
            rows.add( new row( data[i], data[i + 1] ) );
        }

        return rows;
    }

    public static Vector convertData( int[] data )
    {
        Vector rows = new Vector( 0 );

        for ( int i = 0; i < data.length; i += 2 )
        {
            rows.add( new row( data[i], data[i + 1] ) );
        }

        return rows;
    }

    public static int parseCamName( String name )
    {
        int n = -1;
        try
        {
            // Reads the text after the first three characters, so "CAM7" gives 7 and non-numeric
            // text gives -1. A name shorter than three characters throws
            // StringIndexOutOfBoundsException, which this catch does not handle.
            n = Integer.parseInt( name.substring( 3 ) );
        }
        catch ( NumberFormatException ex )
        {
            return -1;
        }
        return n;
    }

    /** Class holds data row in format same as is imposed on user */
    static class row
    {
        public int master;
        public int slave;

        public row( int m, int s )
        {
            master = m;
            slave = s;
        }

        public int getMaster()
        {
            return master;
        }

        public int getSlave()
        {
            return slave;
        }
    }

    //replace user and firmware data with the validated tables
    public void validateData() throws Exception
    {
        Vector master = new Vector( 0 );
        Vector slave = new Vector( 0 );

        for ( int i = 0; i < userData.size(); i++ )
        {
            master.add( Integer.valueOf( ( (row)userData.get( i ) ).getMaster() ) );
            slave.add( Integer.valueOf( ( (row)userData.get( i ) ).getSlave() ) );
        }
        CamTableData validated = validateTableData( master, slave );
        // Both fields change only after validation returns; if it throws, the current data stays.
        userData = validated.getUserData();
        firmwareData = validated.getFirmwareData();

    }

    /**
     * The function takes user's table, performs validation and create firmware
     * table. The first master increment must be 0..16383, every later master
     * increment must be 1..16383, slave increment must be -32768..32767 and
     * consecutive zero master values are not allowed. Exception is thrown if
     * any error occurred.
     *
     * @param master holds master column
     * @param slave holds slave column
     * @return CamTableData object with both data formats (user and firmware)
     *
     * @throws Exception
     */

    public static CamTableData validateTableData( Vector master, Vector slave ) throws Exception
    {
        // Starting from 0 makes the first row's increments equal its absolute values. The first
        // master must therefore be 0..16383, and the first slave must fit a short.
        int prevMaster = 0;
        int prevSlave = 0;
        int mst = 0;
        int slv = 0;
        int masterInc = 0;
        int slaveInc = 0;
        int errorCount = 0;

        StringBuffer errorText = new StringBuffer();
        Vector fw = new Vector( 0 );
        Vector user = new Vector( 0 );

        for ( int lineNum = 0; lineNum < master.size(); lineNum++ )
        {
            mst = ( (Integer)master.get( lineNum ) ).intValue();
            slv = ( (Integer)slave.get( lineNum ) ).intValue();

            // Masters 0, 0 trip this check at row 1 and also fail the increasing check, since the
            // increment is 0, so one row adds two errors.
            if ( ( mst == 0 ) && ( prevMaster == 0 ) && ( lineNum > 0 ) )
            {
                errorText.append( "Error at line " + lineNum + ": consecutive values of zero for master not allowed.\n" );
                errorCount++;
            }

            // Increments are computed in int, so slave 30000 followed by -30000 gives -60000,
            // which isValidSlaveIncr rejects instead of letting it wrap.
            masterInc = mst - prevMaster;
            slaveInc = slv - prevSlave;
            prevMaster = mst;
            prevSlave = slv;

            if ( lineNum == 0 )
            {
                String msg1 = isValidZeroMasterIncr( masterInc );
                if ( msg1.length() > 0 )
                {
                    errorText.append( "Error at line " + lineNum + ": " + msg1 );
                    errorCount++;
                }
            }
            else
            {
                String msg = isValidMasterIncr( masterInc );
                if ( msg.length() > 0 )
                {
                    errorText.append( "Error at line " + lineNum + ": " + msg );
                    errorCount++;
                }
            }
            String msg = isValidSlaveIncr( slaveInc );

            if ( msg.length() > 0 )
            {
                errorText.append( "Error at line " + lineNum + ": " + msg );
                errorCount++;
            }

            // Stops once five errors accumulate. Messages give 0-based row indexes, and rows
            // already added are discarded along with the exception.
            if ( errorCount >= 5 )
            {
                errorText.append( "Stopped processing file after " + errorCount + " errors" );
                throw new Exception( errorText.toString() );
            }

            //add data to user's format object
            user.add( new row( mst, slv ) );
            //add data to firmware format object
            fw.add( new row( (short)masterInc, (short)slaveInc ) );
        }

        if ( errorCount > 0 )
        {
            throw new Exception( errorText.toString() );
        }

        return new CamTableData( user, fw );
    }

    /**
     * Returns an empty string when valid, otherwise a newline-ended message. Unlike
     * isValidMasterIncr it accepts 0, as only row 0 is checked with it.
     */
    public static String isValidZeroMasterIncr( int incr )
    {
        if ( incr < 0 )
            return "master values must be increasing\n";
        else if ( incr >= 16384 )
            return "master increment too large\n";
        return "";
    }

    public static String isValidMasterIncr( int incr )
    {
        if ( incr <= 0 )
            return "master values must be increasing\n";
        else if ( incr >= 16384 )
            return "master increment too large\n";

        return "";
    }

    public static String isValidSlaveIncr( int incr )
    {
        if ( ( incr < -32768 ) || ( incr > 32767 ) )
        {
            return "slave increment too large\n";
        }

        return "";
    }
}
