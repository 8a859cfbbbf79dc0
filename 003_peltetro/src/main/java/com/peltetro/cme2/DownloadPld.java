/*
 * Runs a user-chosen .xsvf file through the amplifier on a worker thread: each opcode byte read
 * from the file becomes a PLD subcommand packet, and progress follows the file position. start
 * registers observers for command completion and comm errors, lengthens the comm timeout and
 * launches the thread. run calls download, shows any exception as a warning, then cleanUp restores
 * the timeout and removes the observers. Each synchronized Cmd method sends a packet and waits up
 * to TIMEOUT for handleCommandComplete to store the reply in rxData and notify. stop clears
 * pldThread so the loop ends before the next opcode.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Format;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;

public class DownloadPld extends CME2Thread
{
   /**
    * sdrSize is the bit length that later mask and data opcodes use, set by opcode 8; sdrMax keeps
    * the largest seen and is only printed in debug output.
    */
   private int sdrMax = 0, sdrSize = 0;
   /**
    * Set by opcode 1 and used by opcode 9 to choose which response bits are compared.
    */
   private byte[] tdoMask;
   private byte[] addrMask;
   private byte[] dataMask;
   private boolean debug = false, nocmd = false;

   RandomAccessFile file;
   /**
    * Milliseconds; used both as the comm timeout during the download and as the wait for each
    * reply.
    */
   private final int TIMEOUT = 3000;
   /**
    * Reply words of the last completed command, written by handleCommandComplete while it holds
    * this object's lock.
    */
   private short[] rxData;
   private Thread pldThread;
   private ProgressScreen progScreen;
   private int m_oldTimeout;

   public
   void start()
   {
      // Observers are registered before the thread starts so no reply is missed, and the old
      // timeout is saved for cleanUp to restore.
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      m_oldTimeout = MainApplication.progMgr.getCommTimeout();
      MainApplication.progMgr.setCommTimeout(TIMEOUT);

      if(pldThread == null)
      {
         pldThread = new Thread(this);
         pldThread.start();
      }
   }
   public
   void stop()
   {
      // download tests pldThread once per opcode, so clearing it ends the run after the current
      // command rather than during its wait.
      pldThread = null;
   }

   private void cleanUp()
   {
      if(progScreen != null)
         progScreen.dispose();
      MainApplication.progMgr.setCommTimeout(m_oldTimeout);
      MainApplication.mainFrame.programmableDeviceDone();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
   }

   public void run()
   {
      try
      {
         download();
      }
      catch(Exception ex)
      {
         CmeMsgBox.displayWarningDialog(ex.getMessage(), "PLD File Read Error");
      }
      // Reached on both normal and exceptional paths, so the timeout and observers are always
      // restored.
      cleanUp();
   }
   public void download() throws Exception
   {
      if(!openFile())
         return;
      progScreen = new ProgressScreen("Download PLD Program", (int)file.length());
      progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                             progScreen.getSize(), MainApplication.mainFrame.getLocation()));
      progScreen.setMessage("Programming PLD");
      progScreen.pack();
      progScreen.show();
      // Each pass reads one opcode byte and then its operands; readByte throws at end of file, and
      // run reports that as a warning.
      while(pldThread != null)
      {
         byte cmd = file.readByte();
         progScreen.setProgress((int)file.getFilePointer());
         switch (cmd)
         {
         case 0:
            Debug("Complete, Max SDR size: " + sdrMax);
            cleanUp();
            return;// done, update


         // Mask length comes from the current sdrSize, so opcode 8 must come before this.
         case 1:// tdo mask
            tdoMask = readBitArray(sdrSize);
            Debug("TDO compare mask");
            Debug(tdoMask);
            CmdMask(tdoMask);// send to drive
            continue;

         case 2:// xsirtdi
            byte bitCt = file.readByte();
            Debug("XSIR, bitct: " + bitCt);
            byte[] data = readBitArray(bitCt);
            Debug(data);
            CmdInst(bitCt, data); // send instruction
            continue;

         case 4: // test time
            int runTestTime = file.readInt();
            Debug("Test time: " + runTestTime);
            // Integer division truncates: 2500000 becomes 2500 ms, 999 becomes 0. The limit keeps
            // the value within one 16-bit word, so at most 65535.
            runTestTime = runTestTime / 1000; // to milliseconds
            if(runTestTime > 0xffff)
               throw new Exception("Test delay too large (ms): " +
                                   runTestTime);
            CmdShort(1, runTestTime);
            continue;

         case 7:
            // Masked with 0xff so the count is 0 to 255, not a negative byte.
            int repeat = 0xff & file.readByte();
            Debug("Repeat: " + repeat);
            CmdShort(5, repeat);
            continue;

         case 8:
            sdrSize = file.readInt();
            Debug("SDR Size is: " + sdrSize);
            if(sdrSize > sdrMax)
               sdrMax = sdrSize;
            continue;

         case 9:
            Debug("SDR TDO");
            byte[] tdiValue = readBitArray(sdrSize);
            byte[] tdoValue = readBitArray(sdrSize);
            Debug(tdiValue);
            Debug(tdoValue);
            short[] ret = CmdData(sdrSize, tdiValue, tdoValue);
            byte[] resp = SplitResp(ret);
            Debug("Response");
            Debug(resp);
            Debug(tdoMask);
            // Only masked bits are compared: with mask 0x0F, expected 0x35 and reply 0xA5 both
            // give 0x05 and pass. tdoMask and resp are indexed by tdoValue's length, so all three
            // must hold (sdrSize+7)/8 bytes.
            for(int i = 0; i < tdoValue.length; i++)
            {
               int mask = tdoMask[i] & 0xff;
               int expected = tdoValue[i] & mask;
               int actual = resp[i] & mask;
               if(expected != actual)
                  throw new Exception("PLD response compare failure");
            }
            continue;

         case 18:
            byte state = file.readByte();
            CmdShort(0, state);
            continue;

         default:
            throw new Exception("Unknown CPLD file command code: " + cmd);
         }
      }
   }
   /**
    * Rounds bits up to whole bytes, so 13 bits read 2 bytes; readFully throws if the file ends
    * first.
    */
   byte[] readBitArray(int bitCt) throws IOException
   {
      byte[] data = new byte[(bitCt + 7) / 8];
      file.readFully(data);
      return data;
   }
   public static void main(String[] args) throws Exception
   {
      if(args.length < 1)
         System.out.println("Please specify the file name");
      return;
   }
   void Debug(String s)
   {
      if(debug)
         System.out.println(s);
   }
   static Format bfmt = new Format("0x%02x");
   void Debug(byte[] v)
   {
      if(!debug)
         return;
      System.out.print("  ");
      for(int i = 0; i < v.length; i++)
         System.out.print(bfmt.format(0xff & v[i]) + " ");
      System.out.println();
   }
   void Debug(short[] v)
   {
      if(!debug)
         return;
      System.out.print("  ");
      for(int i = 0; i < v.length; i++)
      {}
   }
   /**
    * Sends the words [cmd, data]. rxData is cleared first so a stale reply cannot pass the null
    * check; wait releases the lock so handleCommandComplete can store the reply, and a timeout
    * leaves rxData null.
    */
   private synchronized short[] CmdShort(int cmd, int data) throws Exception
   {
      rxData = null;
      sendCommand(buildPldCommand(new short[]
                                  {(short)cmd, (short)data}
      ));
      try
      {
         wait(TIMEOUT);
      }
      catch(Exception e)
      {
         throw new Exception("PLD command interrupted");
      }
      if(rxData == null)
         throw new Exception("No response from amplifier to PLD command");
      return rxData;
   }
   private synchronized short[] CmdInst(int bitCt, byte[] data) throws Exception
   {
      // Words are [2, bitCt, data words]; 10 bits need 1 data word, so 3 words in all.
      int wordCt = (bitCt + 15) / 16;
      short[] c = new short[wordCt + 2];
      c[0] = 2;
      c[1] = (short)bitCt;
      PackBytes(data, c, 2);
      sendCommand(buildPldCommand(c));
      try
      {
         wait(TIMEOUT);
      }
      catch(Exception e)
      {}
      return rxData;
   }
   private synchronized short[] CmdMask(byte[] mask) throws Exception
   {
      // Words are [4, mask words]; a 3-byte mask packs into 2 words.
      int wordCt = (mask.length + 1) / 2;
      short[] c = new short[wordCt + 1];
      c[0] = 4;
      PackBytes(mask, c, 1);
      sendCommand(buildPldCommand(c));
      try
      {
         wait(TIMEOUT);
      }
      catch(Exception e)
      {}
      return rxData;
   }
   private synchronized short[] CmdData(int bitCt, byte[] tdi, byte[] tdo) throws Exception
   {
      // Words are [3, bitCt, tdi words, tdo words]; with sdrSize 20, wordCt is 2, the array has 6
      // words and tdo starts at index 4.
      int wordCt = (bitCt + 15) / 16;
      short[] c = new short[2 * wordCt + 2];
      c[0] = 3;
      c[1] = (short)bitCt;
      PackBytes(tdi, c, 2);
      PackBytes(tdo, c, 2 + wordCt);
      rxData = null;
      sendCommand(buildPldCommand(c));
      try
      {
         wait(TIMEOUT);
      }
      catch(Exception e)
      {}
      if(rxData == null)
         throw new Exception("No response from amplifier to PLD command");
      return rxData;
   }
   /**
    * Packs byte pairs high-then-low from the end, so the last byte is always the low byte of the
    * last word. For bytes b0 b1 b2, s[off]=b0 and s[off+1]=b1<<8|b2. With an even count the first
    * write is overwritten by b0<<8|b1.
    */
   void PackBytes(byte[] b, short[] s, int off)
   {
      s[off] = (short) (0xff & b[0]);
      for(int i = b.length - 1; i > 0; i -= 2)
         s[off + i / 2] = (short) ( (0xff & b[i]) | (b[i - 1] << 8));
   }
   /**
    * Reverses PackBytes for a reply of (sdrSize+15)/16 words, filling bytes from the end, low byte
    * then high. With sdrSize 20, 2 words give 3 bytes: word 1 fills data[2] and data[1], word 0
    * fills only data[0].
    */
   byte[] SplitResp(short[] resp) throws Exception
   {
      if(resp.length != ((sdrSize + 15) / 16))
         throw new Exception("Bad response length from amp, sdrSize: " + sdrSize + " resp: " + resp.length);
      byte[] data = new byte[ (sdrSize + 7) / 8];
      int j = data.length - 1;
      for(int i = resp.length - 1; i >= 0; i--)
      {
         data[j--] = (byte) (0xff & resp[i]);
         if(j >= 0)
            data[j--] = (byte) (resp[i] >>> 8);
      }
      return data;
   }
   private CommCommand buildPldCommand(short[] data)
   {
      // Every PLD subcommand goes in the same packet header; only the word array changes.
      CommCommand cmd = new CommCommand();
      cmd.buildPacket((byte) 0,
                      (byte) 23,
                      AmplifierCmdUtils.formatSubCmd(data));
      return cmd;
   }
   protected synchronized void handleCommandComplete(CommCommand cmd)
   {
      // Runs only while the waiting thread is inside wait, because both methods hold the same
      // lock.
      rxData = Utility.getShorts(cmd.getRawRxData());
      notify();
   }
   public boolean openFile()
   {
      JFileChooser fc = new JFileChooser(MainApplication.PldPath);
      fc.setFileFilter(new CopleyFileFilter("xsvf",
                                            "PLD Files (*.xsvf)"));
      fc.setDialogTitle("PLD Files");
      fc.setAcceptAllFileFilterUsed(false);
      boolean done = false;
      // Every handled result returns, and any other result shows the dialog again.
      while(!done)
      {
         int result = fc.showOpenDialog(MainApplication.mainFrame);
         switch (result)
         {
         case JFileChooser.APPROVE_OPTION:
            File f = fc.getSelectedFile();
            String path = f.getPath();
            String tempPath = path.toLowerCase();
            // The test matches ".xsvf" anywhere in the path, so "a.xsvf.bak" gets no extension
            // added.
            if(tempPath.indexOf(".xsvf") == -1)
               path += ".xsvf";
            f = new File(path);
            if(!f.exists())
            {
               // A missing file ends the selection with false instead of reopening the dialog.
               CmeMsgBox.displayWarningDialog(
                  "The File: " + path + "\r\n" +
                  "Could Not Be Found", "File Error");
               return false;
            }
            else
            {
               try
               {
                  file = new RandomAccessFile(path, "r");
                  done = true;
                  return true;
               }
               catch(IOException ioException)
               {
                  CmeMsgBox.displayWarningDialog(ioException.getMessage(),
                                                 "File Error");
                  done = true;
                  return false;
               }
            }
         case JFileChooser.CANCEL_OPTION:
         case JFileChooser.ERROR_OPTION:
            done = true;
            return false;
         }
      }
      return false;
   }
}
