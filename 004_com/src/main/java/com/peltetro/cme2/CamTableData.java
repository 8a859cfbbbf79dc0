/*
 * Stores one cam table as two parallel vectors of master/slave rows: user data with absolute
 * positions and firmware data with per-row increments, plus a block count derived from the
 * firmware row count. validateTableData is the main entry point: it turns absolute master and
 * slave lists into both vectors, checking every increment, and returns a new instance.
 * setFirmwareData goes the other way, rebuilding absolute rows from a flat increment array by
 * running sums. The static convertData helpers flatten rows into alternating master/slave arrays
 * and back for either direction.
 */
package com.peltetro.cme2;

import java.util.Vector;

/**
 * This class is used for storage of cam table data.
 *
 */
public class CamTableData {

	/**
	 * Holds raw data from cam file.
	 * A vector of row objects each of which has a master and a slave.
	 * user data does not use deltas, contains actual values read or to write to a file.
	 */
	private Vector userData = new Vector(0);

	/**
	 * Holds the firmware data. Not raw data from the cam table file.
	 * Format is the same, just that deltas are used instead of absolute values.
	 */
	private Vector firmwareData = new Vector(0);

	/**
	 * Block count for upload storage in firmware.
	 */
	private int blockCount;

	public static final int MAX_TABLES = 10;

	public CamTableData(){
	}

	public CamTableData(Vector user, Vector fw){
		userData = user;
		firmwareData = fw;
		setBlockCount();
	}

	/**
	 * Clears this object of data that has been loaded.
	 */
	public void clearData() {
		userData = new Vector(0);
		firmwareData = new Vector(0);
		blockCount = 0;
	}

	private void setBlockCount(){
		// Recomputed whenever firmwareData is replaced through the constructor or setFirmwareData,
		// so the count follows the firmware row count.
		blockCount = CvmDirectory.getBlockCount(firmwareData.size());
	}

	/**
	 * Rebuilds absolute rows by running sums over the increments, e.g. increments [5,2, 3,-1] give
	 * rows (5,2) and (8,1).
	 */
	private void generateFileData(short[] rawFwData) {
        int[] rawFileData = new int[rawFwData.length];

        int master = 0;
        int slave = 0;
        // Reads the array two entries at a time as master and slave, so the length is expected to
        // be even.
        for (int i = 0; i < rawFwData.length; i+=2) {
            master += rawFwData[i];
            slave += rawFwData[i+1];
            rawFileData[i] = master;
            rawFileData[i+1] = slave;
        }
        userData = convertDataInt(rawFileData);
    }

	/**
	 * Gets the raw user data.
	 * @return Raw data.
	 */
	public Vector getUserData(){
		return userData;
	}

	public void setUserData(Vector v){
		userData = v;
	}

	public Vector getFirmwareData(){
		return firmwareData;
	}

	/**
	 * The order matters: generateFileData and setBlockCount both depend on the new firmware data
	 * replacing the old.
	 */
	public void setFirmwareData(short[] rawData){
		firmwareData = convertData(rawData);
		generateFileData(rawData);
		setBlockCount();
	}

	/**
	 * Flattens a vector of rows into an array of alternating master and slave values.
	 * @param v Table data.
	 * @return Raw data.
	 */
	public static short[] convertData(Vector v){
		// Each row takes two slots, so a vector of three rows gives a six-element array, masters
		// at even indexes and slaves at odd ones.
		short[] data = new short[v.size()*2];
		int indx = 0;

		for (int i=0;i<v.size();i++){
			row r = (row)v.get(i);
			data[indx] = (short)r.getMaster();
			data[indx+1] = (short)r.getSlave();
			indx +=2;
		}
		return data;
	}

	public static Vector convertData(short[] data){
		Vector v = new Vector(0);

		for(int i=0;i<data.length;i+=2){
			v.add(new row(data[i], data[i+1]));
		}
		return v;
	}

	public static Vector convertDataInt(int[] data){
		Vector v = new Vector(0);

		for(int i=0;i<data.length;i+=2){
			v.add(new row(data[i], data[i+1]));
		}
		return v;
	}

	/**
	 * Parses a numerical value from name.
	 * @param name
	 * @return Numerical parsed from name or -1.
	 */
	public static int parseCamName(String name){
		try{
			// Skips the first three characters and parses the rest, so "CAM7" gives 7; only a
			// non-numeric tail is turned into -1.
			int n = Integer.parseInt(name.substring(3));
			return n;
		}catch(NumberFormatException ex){
			return -1;
		}
	}

	/**
	 * Row type shared by both vectors; master and slave hold absolute values in user data and
	 * increments in firmware data.
	 */
	static class row{
		public int master;
		public int slave;

		public row(int m, int s){
			master = m;
			slave = s;
		}
		public int getMaster(){
			return master;
		}
		public int getSlave(){
			return slave;
		}
	}

	/**
	 * Validates this object's user data by checking for correct format and boundaries.
	 * @throws Exception - Messages are specific to the error.  All messages contained in Exception
	 * are listed, with line number prepended to them.
	 */
	public void validateData() throws Exception{
		// Autoboxes the values into Integer because validateTableData casts each element to
		// Integer.
		Vector m = new Vector(0);
		Vector s = new Vector(0);

		for (int i=0;i<userData.size();i++){
			m.add(((row)userData.get(i)).getMaster());
			s.add(((row)userData.get(i)).getSlave());
		}

		CamTableData d = CamTableData.validateTableData(m, s);

		// Both vectors are replaced only if validation did not throw; on failure this object keeps
		// its previous data.
		userData = d.getUserData();
		firmwareData = d.getFirmwareData();
	}

	/**
	 * Used when parsing cam table data.  Validates data and maintains both the
	 * raw user data and the firmware delta data
	 * @param master	holds raw master values.
	 * @param slave	holds raw slave values.
	 * @return CamTableData object populated with data passed in master and slave vectors.
	 * @throws Exception	detailing what went wrong with the tablefile or values entered.
	 */
	public static CamTableData validateTableData(Vector master,Vector slave) throws Exception{
		int prevMaster = 0;
		int prevSlave= 0;
		int mst = 0;
		int slv = 0;
		int masterInc = 0;
		int slaveInc = 0;
		int errorCount=0;
		int lineNum;
		StringBuffer errorText = new StringBuffer();
		Vector fw = new Vector(0);
		Vector user = new Vector(0);

		// Each row's increment is taken from the previous row, starting from 0; masters 0,100,250
		// give increments 0,100,150, and slaves 10,-5 give 10,-15.
		for(lineNum=0;lineNum<master.size();lineNum++ )
		{
			mst = ((Integer)master.get(lineNum)).intValue();
			slv = ((Integer)slave.get(lineNum)).intValue();
			// A zero master after the first row whose previous master was also zero is reported on
			// its own, in addition to any increment error.
			if(mst == 0 && prevMaster == 0 && lineNum > 0)
			{
				errorText.append("Error at line "+lineNum+": consecutive values of zero for master not allowed.\n");
				errorCount++;
			}
			masterInc = mst-prevMaster;
			slaveInc = slv-prevSlave;

			prevMaster = mst;
			prevSlave = slv;

			//test for errors.
			String msg;
			// test master first line allow 0
			if(lineNum == 0){
				msg = CamTableData.isValidZeroMasterIncr(masterInc);
				if(msg.length() > 0){
					errorText.append("Error at line " + lineNum + ": "+msg);
					errorCount++;
				}
			} else {
				msg = CamTableData.isValidMasterIncr(masterInc);
				if(msg.length() > 0){
					errorText.append("Error at line " + lineNum + ": "+msg);
					errorCount++;
				}
			}
			//test slave
			msg = CamTableData.isValidSlaveIncr(slaveInc);
			if(msg.length() > 0){
				errorText.append("Error at line " + lineNum + ": "+msg);
				errorCount++;
			}

			// Reaching five errors throws at once with the messages collected so far, so a very
			// bad file is not scanned to the end.
			if(errorCount >= 5){
				errorText.append("Stopped processing file after "+errorCount+" errors");
				throw new Exception(errorText.toString());
			}

			user.add(new row(mst, slv));
			// The short casts keep the values, since master increments passed the below-16384
			// check and slave increments the short-range check.
			fw.add(new row((short)masterInc,(short)slaveInc));
		}

		if(errorCount > 0){
			throw new Exception(errorText.toString());
		} else {
			return new CamTableData(user, fw);
		}
	}

	public static String isValidZeroMasterIncr(int incr){
		if(incr < 0){
			return "master values must be increasing\n";
		} else if(incr >= 16384) {
			return "master increment too large\n";
		} else {
			return "";
		}
	}

	public static String isValidMasterIncr(int incr){
		if(incr <= 0){
			return "master values must be increasing\n";
		} else if(incr >= 16384) {
			return "master increment too large\n";
		} else {
			return "";
		}
	}

	public static String isValidSlaveIncr(int incr){
		// The slave increment may be negative but must fit in a signed 16-bit value, -32768 to
		// 32767, so the firmware row can hold it.
		if(incr < (int)Short.MIN_VALUE || incr > (int)Short.MAX_VALUE){
			return "slave increment too large\n";
		} else {
			return "";//good.
		}
	}
}
