/*
 * Loads and saves the lock state: a locked flag, a lock level, a password and, for the custom
 * level, arrays of control states keyed by screen ID. The constructor reads the file from the
 * settings path. A missing, empty, unreadable, newer-revision or CRC-failing file leaves the
 * object unlocked. lock and unLock rewrite the whole file in the revision 2 layout. Password bytes
 * are XORed with a one-byte mask when written and again when read. Readers and writers share one
 * RandomAccessFile, and each step depends on where the previous step left the file pointer.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Vector;

/*
 * This class encapsulates the lockout file that CME uses to keep track of
 * the lockout password and other data related to the lockout state.
 * <p/>
 * The lockout files exists in rev 1 and rev 2 formats. The revision level
 * of the file is stored as a 4 byte int in the first 4 bytes of the file.
 */

public class CMELockFile {

   /**
    * Resolved against MainApplication.AppSettingsPath for reading, writing and deleting.
    */
   private String fileName = "LockOut.cfg";
   /**
    * The revision writeFile always stores; readFile ignores files with a higher revision.
    */
   private final int CURRENT_FILE_REV = 2;
   /**
    * Applied to every password byte. XOR undoes itself, so the same operation masks on write and
    * unmasks on read.
    */
   private final byte XOR_MASK = 0xc;
   /**
    * Reopened by readFile and by writeFile; the helpers use whichever stream is current.
    */
   private RandomAccessFile lockFile;
   public static final int LEVEL_FULL = 1;
   public static final int LEVEL_CUSTOM = 2;

   private boolean locked;
   private int lockLevel;
   private String password = "";
   private boolean fileExists;
   /**
    * Screen ID key to control-state array, filled from rev 2 custom records. keyList gives the
    * order in which records are written back.
    */
   private HashMap hashMap = new HashMap();
   private Vector keyList = new Vector();


   /**
    * CTOR
    */
   public CMELockFile() {

      readFile();
   }


   /**
    * Read the lockout status file and get the password.
    */
   public void readFile() {

      // Only these two are reset, so when a read fails, the password, level and custom data keep
      // their earlier values.
      locked = false;
      fileExists = false;

      try {
         // Opened in "r" mode: a missing file throws an IOException, which is caught below and
         // leaves the state unlocked.
         lockFile = new RandomAccessFile(MainApplication.AppSettingsPath + fileName, "r");

         if (isFileEmpty()) { return; } // file is created but empty

         // get the revision level and read the file accordingly

         int rev = getFileRev();

         if (rev > CURRENT_FILE_REV) { return; } // this rev can't read the newer file

         // A revision of 0, which is what getFileRev returns on error, matches no case, so nothing
         // more is read.
         switch (rev) {
         case 1:
            readRev1File();
            break;
         case 2:
            readRev2File();
            break;
         }
      } catch (IOException e) {

         // if the file can't be found the locked status stays false
      }
   }

   /**
    * Checks to see if this is an empty file.
    *
    * @return true if empty
    */
   private boolean isFileEmpty() {
      try {
         // Zero length means no record, and the file is closed here because readFile returns right
         // away.
         if (lockFile.length() == 0) {
            locked = false; // no password record so it can't be locked
            lockFile.close();
            return true;
         } else {
            return false;
         }
      } catch (IOException ex) {
         // A read error counts as empty, which also ends readFile.
         return true;
      }
   }


   /**
    * Get the revision of the lockFile.
    *
    * @return revision of the file.
    */
   private int getFileRev() {
      try {
         lockFile.seek(0);
         // readInt takes four big-endian bytes from offset 0.
         return lockFile.readInt();
      } catch (IOException ex) {
         return 0;
      }
   }


   /**
    * Sets the lock level for the CME-2
    * Valid values are LEVEL_FULL and LEVEL_CUSTOM.
    *
    * @param level level of lock security.
    */
   public void setLockLevel(final int level) {
      // Not checked against LEVEL_FULL or LEVEL_CUSTOM; the value is stored by the next writeFile.
      this.lockLevel = level;
   }

   public int getLockLevel() {
      return lockLevel;
   }

   public boolean isLocked() {
      return locked;
   }

   /** Whether a lock file was found by the last read. */
   public boolean isFileExists() {
      return fileExists;
   }

   /** Removes the lock file, which leaves the CME unlocked and without a password. */
   public void deleteFile() {
      locked = false;
      password = "";
      new File(MainApplication.AppSettingsPath + fileName).delete();
   }


   public void setLocked(boolean value) {
      locked = value;
   }

   /**
    * Check if any custom menu/feature data is present in the hashmap.
    *
    * @return true is present, false otherwise.
    */
   public boolean isCustomDataFound() {

      // True when at least one screen entry was loaded by readCustomLockData.
      if (hashMap.size() == 0) {

         return false;
      }

      return true;
   }

   /**
    * Read the rev 1 file.
    * This file does NOT contain a CRC or any level data.
    * Everything after the locked flag is the masked password; there is no
    * password length. The lock level is ALWAYS the FULL level.
    */
   private void readRev1File() {

      try {
         lockFile.seek(0);
         lockFile.readInt(); // skip revision
         // Rev 1 layout: a 4-byte revision, a 1-byte locked flag, then masked password bytes up to
         // the end of the file.
         locked = lockFile.readBoolean();
         lockLevel = LEVEL_FULL;
         int index = 0;

         // read the rest of the file as it is all password data
         byte[] bytes = new byte[(int) (lockFile.length() - lockFile.getFilePointer())];

         for (long i = lockFile.getFilePointer(); i < lockFile.length(); i++) {
            bytes[index] = (byte) (((byte) (lockFile.readByte() ^ XOR_MASK)) & 0xff);
            index++;
         }

         // assign the password to a string for easier matching
         password = new String(bytes);
         if (password == null) locked = false;

         // Set only after the whole file has been read without error.
         fileExists = true;
         lockFile.close();
      } catch (IOException e) {
         locked = false;
      }
   }

   /**
    * Read the rev 2 file.
    * This file contains a CRC and several other data elements.
    */
   private void readRev2File() {

      try {
         // get the file CRC

         lockFile.seek(0);
         lockFile.readInt(); // skip revision
         // Rev 2 layout: revision int, CRC int, level int, locked boolean, password length int,
         // masked password, then screen records at custom level. The CRC covers every byte after
         // the CRC slot.
         int crc = lockFile.readInt();
         long fileDataStart = lockFile.getFilePointer();

         // On a CRC mismatch the state stays unlocked and fileExists stays false.
         if (!checkCrc(crc)) {
            locked = false;
            return;
         }

         // the CRC was good so read the data from the file

         lockFile.seek(fileDataStart);
         // checkCrc read through to the end of the file, which is why the pointer was sent back to
         // fileDataStart before these reads.
         lockLevel = lockFile.readInt();
         locked = lockFile.readBoolean();

         // Leaves the pointer just past the password, where the custom records begin.
         readPassword();

         // Custom records are read only at LEVEL_CUSTOM; at the full level any bytes after the
         // password are not parsed.
         if (lockLevel == LEVEL_CUSTOM) {

            readCustomLockData();
         }

         fileExists = true;
         lockFile.close();
      } catch (IOException e) {
         locked = false;
      }
   }


   private boolean readPassword() {

      try {

         // read the password length and get the password
         int pswdLen = lockFile.readInt();

         // The length counts bytes as written by writePassword, not characters.
         byte[] bytes = new byte[pswdLen];

         for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (((byte) (lockFile.readByte() ^ XOR_MASK)) & 0xff);
         }

         // assign the password to a string for easier matching

         password = new String(bytes);

         if (password == null) {
            locked = false;
            return false;
         }

         return true;
      } catch (IOException ex) {
         return false;
      }
   }


   /**
    * Calculate the CRC of the remaining file data and compare it to the stored one.
    *
    * @param fileCRC CRC stored in the file.
    *
    * @return true if the CRCs match.
    */
   private boolean checkCrc(final int fileCRC) {

      try {
         // The data is read as 16-bit shorts, so an odd byte count leaves the last byte out. For
         // example, 11 bytes after the CRC give 5 shorts covering 10 bytes.
         long size = (lockFile.length() - lockFile.getFilePointer()) / 2;
         short[] fileData = new short[(int) size];

         // read all the bytes from the file

         for (int i = 0; i < size; i++) {
            fileData[i] = lockFile.readShort();
         }

         // generate a CRC for the data read
         int calcCrc = Utility.CRC32(fileData);

         // and compare it to the one stored in the file
         if (fileCRC == calcCrc) {
            return true;
         } else {
            return false;
         }
      } catch (IOException ex) {
         return false;
      }

   }

   /**
    * calcCRC- run a CRC check on the file.
    *
    * @param filePointer offset of the stored CRC value.
    *
    * @return the calculated CRC.
    */
   private int calcCRC(final long filePointer) {

      int crc = 0;

      try {
         // filePointer marks the CRC slot; skipping the slot makes this CRC cover the same bytes
         // that checkCrc covers on read.
         lockFile.seek(filePointer); // go to the stored CRC value
         lockFile.readInt(); // skip the stored CRC value
         long size = (lockFile.length() - lockFile.getFilePointer()) / 2;
         short[] fileData = new short[(int) size];

         // read all the bytes from the file

         for (int i = 0; i < size; i++) {
            fileData[i] = lockFile.readShort();
         }

         crc = Utility.CRC32(fileData);
         return crc;
      } catch (IOException ex) {
         // Returns 0 when reading fails.
         return crc; // 0
      }
   }

   /**
    * Unlock the CME. This sets the lock flag to false and modifies the file.
    *
    * @return true if the unlock operation was successful else false.
    */
   /**
    * @return the control states kept for the screen, or null when none are kept.
    */
   public boolean[] getScreenData(short screenId) {
      // Returns the stored array itself, so a caller's edits change what writeCustomData later
      // writes.
      HashMapKey key = new HashMapKey(screenId);
      if (hashMap.containsKey(key))
         return (boolean[]) hashMap.get(key);
      else
         return null;
   }

   /**
    * Keeps the password and level and rewrites the file with the locked flag cleared.
    */
   public boolean unLock() {

      locked = false;
      return writeFile();
   }


   /**
    * Lock the CME and set the new password.
    *
    * @param newPswd new password.
    *
    * @return true if the file was written.
    */
   public boolean lock(String newPswd) {

      // The lock level is not changed here; setLockLevel must be called first for the new level to
      // be written.
      password = newPswd;
      locked = true; // the CME is now locked
      return writeFile();
   }


   /**
    * Does the supplied password match the one in the lock file.
    *
    * @param pw password to check.
    *
    * @return true if the passwords match, ignoring case.
    */
   public boolean isMatchingPassword(final String pw) {

      // Case is ignored, so "Abc" matches "aBC"; a null pw makes compareToIgnoreCase throw
      // NullPointerException.
      if (password.compareToIgnoreCase(pw) == 0) {
         return true;
      }

      return false;
   }


   /**
    * Writes current data values to the lock file.
    *
    * @return success status.
    */
   private boolean writeFile() {

      try {
         // "rw" mode creates the file when it does not exist.
         lockFile = new RandomAccessFile(MainApplication.AppSettingsPath + fileName, "rw");

         // write the current file revision to the file

         lockFile.setLength(0);

         // The length was cut to 0 just before, so a shorter record leaves no trailing bytes from
         // an earlier, longer file.
         lockFile.writeInt(CURRENT_FILE_REV);

         long crcFp = lockFile.getFilePointer();

         // The CRC can only be computed once all later data is written, so a zero holds the slot
         // until then.
         lockFile.writeInt(0); // reserve a spot for CRC

         // write the lock level and locked state

         lockFile.writeInt(lockLevel);
         lockFile.writeBoolean(locked);

         // write the password to the file

         if (!writePassword(password)) return false;

         // write the custom data

         if (!writeCustomData()) return false;

         // generate the CRC for the data following the CRC slot and write it to the file

         int crc = calcCRC(crcFp);

         // Returns to the slot and overwrites the zero placeholder with the real CRC.
         lockFile.seek(crcFp);
         lockFile.writeInt(crc);
         lockFile.close();
         return true;
      } catch (IOException e) {
         return false;
      }
   }


   private boolean writePassword(final String password) {

      try {
         // getBytes uses the default charset, so the stored length is a byte count; a non-ASCII
         // character may take more than one byte.
         byte[] pwArray = password.getBytes();

         // write the password length to the file

         lockFile.writeInt(pwArray.length);

         // mask the password and write it to the file

         for (int i = 0; i < pwArray.length; i++) {
            // Masks the byte copy in place; the password String is unchanged.
            pwArray[i] = (byte) ((((byte) pwArray[i] ^ XOR_MASK)) & 0xff);
         }

         lockFile.write(pwArray);
         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   private boolean writeCustomData() {

      try {
         // write the custom data

         for (int i = 0; i < keyList.size(); i++) {

            // Records are written in keyList order, and a key with no map entry is skipped. Each
            // record is an int key, an int count and one byte per boolean.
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

   private void readCustomLockData() {

      try {

         keyList.clear();
         hashMap.clear();
         long end = lockFile.length();
         long lastFilePointer = 0;

         // Reads records until the end of the file. A cut-off record throws EOFException, which is
         // caught and keeps the records read before it. Its key is already in keyList, but
         // writeCustomData skips keys that have no map entry.
         while (lockFile.getFilePointer() < lockFile.length()) {

            // The key is stored as an int and narrowed to short here; 70000, for example, becomes
            // 4464.
            HashMapKey key = new HashMapKey((short) lockFile.readInt());
            keyList.add(key);
            int count = lockFile.readInt();
            boolean[] guiStates = new boolean[count];
            for (int i = 0; i < count; i++) {
               guiStates[i] = lockFile.readBoolean();
            }

            hashMap.put(key, guiStates);

            lastFilePointer = lockFile.getFilePointer();
         }
      } catch (IOException ex) {

         // if it's an IOException, nothing to do

         return;
      }
   }
}
