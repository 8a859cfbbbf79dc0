/*
 * Loads and saves the GUI lock settings kept in LockOut.cfg under MainApplication.AppSettingsPath:
 * the lock flag, the lock level, a password stored XORed with XOR_MASK, and, for LEVEL_CUSTOM, a
 * boolean control-state array per screen id. The constructor reads the file once. A missing,
 * empty, unreadable, newer-revision or CRC-mismatched file leaves the lock off. lock and unLock
 * rewrite the whole file in the revision 2 layout, so setLockLevel and setScreenData must be
 * called before them for their values to be saved.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Vector;

public class CMELockFile {
	// private Fields
	private String fileName = "LockOut.cfg";
	/**
	 * Highest layout that readFile accepts and the only one writeFile produces; a revision 1 file
	 * is saved back as revision 2.
	 */
	private final int CURRENT_FILE_REV = 2;
	/**
	 * Applied to each password byte on both write and read; XORing twice gives back the original
	 * byte.
	 */
	private final byte XOR_MASK = 0x0C; // mask to encrypt password.

	private RandomAccessFile lockFile;

	// Public Fields
	// Define parameters to control how much of the GUI is "LOCKED"
	public static final int LEVEL_FULL = 1; // Lock Down Full GUI
	public static final int LEVEL_CUSTOM = 2; // Lock per-screen GUI states.

	private boolean locked;
	private int lockLevel; // LEVEL_FULL or LEVEL_CUSTOM
	private String password = "";
	// private Fields
	private boolean fileExists;

	// Per-screen GUI states for custom lock level.
	private HashMap hashMap = new HashMap();
	/**
	 * Sets the order in which writeCustomData writes the hashMap entries; keys not found in the
	 * map are skipped.
	 */
	private Vector keyList = new Vector();

	public CMELockFile() {
		// Read the File here and hold it for reference
		readFile();
	}

	/**
	 * Read "LockOut.cfg" and set the Lock status.
	 */
	public void readFile() {
		// Reset first, so any early return or exception below leaves the lock off.
		locked = false;
		fileExists = false;
		// ** Make sure the file is NOT empty.
		try {
			lockFile = new RandomAccessFile(
					MainApplication.AppSettingsPath + fileName, "r");
			if (isFileEmpty())
				return;
			// getFileRev returns 0 on a read error. That matches neither branch, so the lock stays
			// off.
			int rev = getFileRev();
			if (rev > CURRENT_FILE_REV) {
				// Current software is out of date, can't be used in this
				// version.
				return;
			}
			else if (rev == 1) {
				readRev1File();
			} else if (rev == 2) {
				readRev2File();
			}
		} catch (IOException e) {
			// No File to Read/ No Lock
			return;
		}

	}

	/**
	 * Checks to see if the file is populated with data.
	 * 
	 * @return
	 */
	private boolean isFileEmpty() {
		try {
			if (lockFile.length() != 0) {
				// File is good and can be used.
				return false;
			}
			// Data Length is 0. Can't be used.
			locked = false;
			lockFile.close();
			return true;
		} catch (IOException e) {
			// Treat as an empty file.
			return true;
		}
	}

	/**
	 * Seeks to BOF and returns the 4 byte INT file revision number, 0 error
	 * 
	 * @return
	 */
	private int getFileRev() {
		try {
			lockFile.seek(0);
			return lockFile.readInt();
		} catch (IOException ex) {
			return 0;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// public Methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	public void setLockLevel(int level) {
		lockLevel = level;
	}

	public int getLockLevel() {
		return lockLevel;
	}

	/**
	 * Checks the boolean lock that is read in from the OPEN File.
	 * 
	 * @return
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * Sets the lock flag.
	 * 
	 * @param l
	 */
	public void setLocked(boolean l) {
		locked = l;
	}

	/**
	 * Check if Custom Data Is Populated.
	 * @return
	 */
	public boolean isCustomDataFound(){
		if (hashMap.size() == 0) 
			return false;
		else
			return true;
	}
	
	
	/**
	 * Read in a Revision 1 file and update classes accoringly.
	 */
	private void readRev1File() {
		// Revision 1 layout is a 4-byte revision, a boolean lock flag, then every remaining byte
		// as the masked password, with no length prefix. For example, a 12-byte file yields a
		// 7-byte password. The level is forced to LEVEL_FULL because this layout has no level
		// field.
		try {
			lockFile.seek(0);
			lockFile.readInt();
			locked = lockFile.readBoolean();
			lockLevel = CMELockFile.LEVEL_FULL;
			// ** Rev 1 password is not Null Terminated.
			byte[] arry = new byte[(int) (lockFile.length() - lockFile
					.getFilePointer())];
			int y = 0;
			for (long i = lockFile.getFilePointer(); i < lockFile.length(); i++) {
				arry[y] = (byte) (((lockFile.readByte() ^ XOR_MASK) & (0xFF)));
				y++;
			}
			password = new String(arry);
			if (password == null) {
				locked = false;
			}
			fileExists = true;
			lockFile.close();
		} catch (IOException e) {
			locked = false;
			return;
		}
	}

	/**
	 * Revision 2 layout is: int revision, int CRC, int lock level, boolean lock flag, int password
	 * length followed by the masked bytes, and for LEVEL_CUSTOM the per-screen records up to end
	 * of file. The CRC is checked over everything after the CRC word before any field is used.
	 */
	private void readRev2File() {
		try {
			lockFile.seek(0);
			lockFile.readInt(); //rev level
			int crc = lockFile.readInt();
			long fp = lockFile.getFilePointer();
			if (!checkCrc(crc)) {
				// Revert to original, unprotected file.
				locked = false;
				return;
			}
			// checkCrc left the pointer at the end of the file, so it must return to the byte just
			// after the CRC word.
			lockFile.seek(fp);
			lockLevel = lockFile.readInt();
			locked = lockFile.readBoolean();
			readPassword();
			if (lockLevel == CMELockFile.LEVEL_CUSTOM) {
				readCustomLockData();
			}
			fileExists = true;
			lockFile.close();
		} catch (IOException e) {
			locked = false;
			return;
		}
	}

	/**
	 * The password is length-prefixed: pswdLen comes first, then that many masked bytes.
	 */
	private boolean readPassword() {
		try {
			int pswdLen = lockFile.readInt();
			byte[] arry = new byte[pswdLen];
			for (int i = 0; i < arry.length; i++) {
				arry[i] = (byte) (((lockFile.readByte() ^ XOR_MASK) & (0xFF)));
			}
			password = new String(arry);
			if (password != null)
				return true;
			locked = false;
			return false;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Reads from the current pointer to the end as big-endian shorts and compares their
	 * Utility.CRC32 with the stored value. An odd trailing byte falls out of the count; for
	 * example, 23 remaining bytes give 11 shorts.
	 */
	private boolean checkCrc(int fileCRC) {
		try {
			// * Create the Data Array to CRC.
			long size = ((lockFile.length() - lockFile.getFilePointer()) / 2);
			short[] fileData = new short[(int) size];
			for (int i = 0; i < size; i++) {
				fileData[i] = (short) lockFile.readShort();
			}
			int calcCrc = com.peltetro.util.Utility.CRC32(fileData);
			if (fileCRC == calcCrc)
				return true;
			else
				return false;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Must cover the same bytes that checkCrc reads. It seeks to the CRC word, skips it and takes
	 * the CRC of the rest, so the value written matches what readRev2File recomputes. Returns 0 if
	 * reading fails.
	 */
	private int calcCRC(long filePointer) {
		int crc = 0x0;
		try {
			lockFile.seek(filePointer);
			lockFile.readInt(); // skip CRC word.
			// * Create the Data Array to CRC.
			long size = ((lockFile.length() - lockFile.getFilePointer()) / 2);
			short[] fileData = new short[(int) size];
			for (int i = 0; i < size; i++) {
				fileData[i] = (short) lockFile.readShort();
			}
			crc = com.peltetro.util.Utility.CRC32(fileData);
			return crc;
		} catch (IOException ex) {
			return crc;
		}
	}

	/**
	 * Clears the lock and writes the file.
	 */
	public boolean unLock() { // Session Wide Unlock. Does not set password to
								// Empty.
		locked = false;
		// Only the flag changes; the password and lock level are written back unchanged.
		return writeFile();
	}

	/**
	 * Locks with the specified password and writes the file.
	 */
	public boolean lock(String newPswd) { // Lock the Amp.
		password = newPswd;
		locked = true;
		return writeFile();
	}

	/**
	 * Tests an input string against the stored string and returns yes or no if
	 * they are the same.
	 * 
	 * @param pw
	 * @return
	 */
	public boolean isMatchingPassword(String pw) {
		// Case is ignored, so "ABC" matches "abc". A null argument makes compareToIgnoreCase
		// throw.
		if (password.compareToIgnoreCase(pw) == 0)
			return true;
		else
			return false;
	}

	/**
	 * Writes the revision 2 layout in one pass with a zero placeholder for the CRC, then computes
	 * the CRC over the finished bytes after it and patches it in, because the CRC depends on data
	 * written later. setLength(0) first discards any older, longer content. If the password or
	 * custom data fails to write, false is returned before the CRC is written.
	 */
	private boolean writeFile() {
		try {
			lockFile = new RandomAccessFile(MainApplication.AppSettingsPath
					+ fileName, "rw");
			lockFile.setLength(0); // Empty the file, the read functions take
									// care of empty/corrupt files
			lockFile.writeInt(CURRENT_FILE_REV);
			long crcFp = lockFile.getFilePointer();
			lockFile.writeInt(0x00); // place holder for CRC file Write later on
			lockFile.writeInt(lockLevel);
			lockFile.writeBoolean(locked);
			if (!writePassword(password))
				return false;
			if (!writeCustomData())
				return false;

			// ************** Write CRC *************************************
			int crc = calcCRC(crcFp);
			lockFile.seek(crcFp);
			lockFile.writeInt(crc);
			// ***************************************************************
			lockFile.close();
			return true;
		} catch (IOException e) {
			return false;
		}

	}

	/**
	 * Writes the Password to the file and Returns TRUE.
	 * 
	 * @param password
	 * @return
	 */
	private boolean writePassword(String password) {
		try {
			// Encoded here and decoded in readPassword with the platform default charset, so the
			// length written is the encoded byte count, not the character count.
			byte[] pwArray = password.getBytes();
			lockFile.writeInt(pwArray.length);
			for (int i = 0; i < pwArray.length; i++) {
				pwArray[i] = (byte) (((pwArray[i] ^ XOR_MASK) & (0xFF)));
			}
			lockFile.write(pwArray);
			return true;
		} catch (IOException ex) {
			return false;
		}

	}

	/**
	 * Writes the Custom lock data to the file and returns TRUE. For each
	 * screen key, the GUI control states are written.
	 */
	private boolean writeCustomData() {
		// Each record is an int screen id, an int count, then count booleans of one byte each; a
		// 12-state screen takes 4+4+12=20 bytes. Records are written whatever the lockLevel, but
		// readRev2File reads them back only for LEVEL_CUSTOM.
		try {
			for (int i = 0; i < keyList.size(); i++) {
				HashMapKey key = (HashMapKey) keyList.get(i);
				if (hashMap.containsKey(key)) {

					boolean[] guiStates = (boolean[]) hashMap.get(key);
					lockFile.writeInt(key.getKeyValue());
					lockFile.writeInt(guiStates.length);
					for (int k = 0; k < guiStates.length; k++) {
						lockFile.writeBoolean(guiStates[k]);
					}
				}
			}
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/*
	 * 
	 * In Rev 2: 
	 * Procedure for reading custom lock data: 
	 * 1) Read a 4bytes for Value (key). 
	 * 2) Read 4 bytes for how many GUI states we have.
	 * 3) Read the GUI states.
	 * 
	 * Keep repeating until End Of File.
	 */
	private void readCustomLockData() {
		try {
			long x = 0;
			keyList.clear();
			hashMap.clear();
			long fileLength = lockFile.length();
			// Reads records until the pointer reaches the end of the file. A truncated last record
			// raises IOException, which stops reading and keeps the complete records already put
			// in the map.
			while (lockFile.getFilePointer() < lockFile.length()) {
				// The screen id is stored as an int but narrowed to short, matching the short id
				// that setScreenData takes.
				HashMapKey key = new HashMapKey((short) lockFile.readInt());
				keyList.add(key);
				int count = lockFile.readInt();
				boolean[] guiStates = new boolean[count];

				for (int i = 0; i < count; i++) {
					guiStates[i] = lockFile.readBoolean();
				}
				hashMap.put(key, guiStates);
				x = lockFile.getFilePointer();
			}

		} catch (IOException ex) {
			return;
		}
	}

	/**
	 * The array is stored as given, so later changes the caller makes to it show up in what
	 * writeFile saves.
	 */
	public void setScreenData(short screenId, boolean[] guiData) {
		HashMapKey key = new HashMapKey(screenId);
		keyList.add(key);
		hashMap.put(key, guiData);
	}

	/**
	 * Returns null when no states were set or read for screenId; a found array is the stored
	 * instance itself.
	 */
	public boolean[] getScreenData(short screenId) {
		HashMapKey key = new HashMapKey(screenId);
		if (hashMap.containsKey(key))
			return (boolean[]) hashMap.get(key);
		else
			return null;
	}

	// Test Code
	public static void main(String[] args) {
		// Test driver that builds custom-level data for screens 1 to 3 and then locks, which
		// writes LockOut.cfg under the settings path.
		EventQueue.invokeLater(new Runnable() {
			public void run() {

				CMELockFile lf = new CMELockFile();
				lf.setLockLevel(CMELockFile.LEVEL_CUSTOM);
				boolean[] iloop = { false, false, false, false, false, false,
						false, false, false, false, true, true };
				lf.setScreenData((short) 1, iloop);

				boolean[] motor = { false, false, false, false, false, false,
						false, false, false, false, false, false, false, false,
						false, false, false, false, false };
				lf.setScreenData((short) 2, motor);
			
				boolean[] scopeGains = { true, true, true, true, true, true, false, false, true  };
				lf.setScreenData((short) 3, scopeGains);

				if(!lf.lock("testlock"))
					return;
				
			}
		});

	}

}
