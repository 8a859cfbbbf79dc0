package com.peltetro.cme2;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * The {@code AmplifierFile} class extends the {@code ConfigDataFile} class.
 * It is used to support the creation and manipulation of CCX files.
 */
public class AmplifierFile extends ConfigDataFile {

    private short fileChecksum;
    /**
     * Applies the CCX extension, filter and AmpData directory id, then uses the shared open logic.
     */
    private final static short checksumPresent = 0x0096;
    
    /* (non-Javadoc)
     * @see com.peltetro.cme2.ConfigDataFile#openFile(javax.swing.JFrame, byte, java.lang.String)
     */
    @Override
    public boolean openFile(JFrame frame, byte openType, String curInitDirectory) {
        fileExtension = ".ccx";
        fileFilter = new CopleyFileFilter("ccx", "Amplifier Files (*.ccx)");
        directoryId = AppSettings.AMPLIFIER_DATA;
    	
        return super.openFile(frame, openType, curInitDirectory);
    }

    /* (non-Javadoc)
     * @see com.peltetro.cme2.ConfigDataFile#writeHostCfg(com.peltetro.cme2.HostConfigCommand, int)
     */
    @Override
    public void writeHostCfg(HostConfigCommand hostCfg, int currentAxis) {
        try{
            // mark the host config as set while it is written, then clear the mark
            hostCfg.setLocalValue((short)6,(short)150);
            
            // The line reads "95,<axis in hex>,Host Config State,<array>", because 149 written in
            // hex is "95".
            dataFile.writeBytes(Integer.toHexString(149)+",");
            dataFile.writeBytes(Integer.toHexString(currentAxis)+",");
            dataFile.writeBytes("Host Config State,");
            dataFile.writeBytes(hostCfg.getHostConfigArrayString()+ "\r\n");
            hostCfg.setLocalValue((short)6,(short)-1);
        }
        catch (IOException e){}
    }
    
    /*
     * (non-Javadoc)
     * @see com.peltetro.cme2.ConfigDataFile#verifyChecksum()
     */
    @Override
	public boolean verifyChecksum() {
		try {
			checksumFound = false;
			long fp = dataFile.getFilePointer();
			// Returns the offset where the checksum line starts, or 0 when there is none. A result
			// of 0 is accepted as a file without a checksum.
			int len = findChecksum();
			if (len == 0) {
				dataFile.seek(fp);
				return true;
			}
			byte[] buff = new byte[len];
			dataFile.seek(0);
			dataFile.readFully(buff, 0, len);
			dataFile.seek(fp);
			byte chkSum = 0;
			for (int i = 0; i < len; i++){ // process all bytes in the buffer
				chkSum ^= buff[i];         // and accumulate XOR
			}
			// Only the bytes before the checksum line are XORed, then the stored value. A match
			// leaves the seed 0x5A. For example, bytes XOR to 0x33, the stored value is 0x33 ^
			// 0x5A = 0x69, and 0x33 ^ 0x69 = 0x5A.
			chkSum ^= fileChecksum; // removing fileChecksum from checksum
			if (chkSum == 0x005A)		
				return true;
			else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
    
    /* Finds the checksum in the configuration file and records it in the "fileChecksum" field
     * and returns the number of bytes after which the checksum was found, or 0 if it was not found.
     * fp is modified during this and is not reset.  It should be reset from the calling routine.
     */    
    private int findChecksum() {
        try {
            dataFile.seek(0);
            long fp = 0;
            
            String lineRead="";
            while (lineRead != null) {
                
                lineRead = dataFile.readLine(); //read a line
                if (lineRead.startsWith("94c,0,basic host cfg,")) {
                    //get the checkSum
                    String[] lineSegs = lineRead.split(",");
                    // The value is written as a signed decimal byte. Only its low 8 bits count
                    // once XORed into the byte sum.
                    fileChecksum = Short.parseShort(lineSegs[3]);
                    checksumFound = true;
                    return (int)fp;
                } else {
                    fp = dataFile.getFilePointer();
                }
            }
            return 0;
            
        } catch (Exception e) {
            return 0;
        }
    }
    
    /* Writes the checksum line at the current file position.
     */
    public  void writeChecksum() {
        try {
            long fp = dataFile .getFilePointer();
            // getChecksum covers the whole file and moves the file pointer, so the position is
            // restored before writing. This line must be written after all other content, because
            // verification only covers bytes before it.
            byte chkSum = getChecksum(); 
            dataFile .seek(fp);
            writeLine("94c,0,basic host cfg,"+chkSum);
        }
        catch (Exception e) {};
    }
    
    /* Returns the amplifier file checksum.
     */
    public byte getChecksum() {
        byte chkSum = 0;
        try {
            dataFile.getFD().sync(); //make sure any buffered data is written
            long fileLen = dataFile.length();
            byte[] buff = new byte[(int)fileLen];
            dataFile.seek(0);
            dataFile.readFully(buff);
            for (int i = 0; i < buff.length; i++)  // process all bytes in the buffer
                chkSum ^= buff[i];                 // and accumulate XOR
            // XOR with 0x5A is what verifyChecksum expects to get back.
            chkSum ^= 0x5a;                        // and include the fixed seed
        }
        catch (Exception e) {};
        return chkSum;
    }

	@Override
	protected void readSerialNumber() throws IOException {
		// Files of version 15 or later carry a serial-number line, which is read and discarded to
		// keep the reader aligned.
		if (m_fileVersion >= 15){
            dataFile.readLine();
        }
	}
	
}
