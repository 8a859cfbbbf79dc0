/*
 * Plays a binary programming file into a PLD through the amplifier. start hooks the reply and
 * comm-error observers, shortens the comm timeout and launches a thread. download reads one opcode
 * byte at a time and turns each into a sub-command sent with opcode 23, and cleanUp restores the
 * timeout and observers. Each Cmd* method sends while holding this object's lock and waits up to 3
 * s, while handleCommandComplete stores the reply words in rxData and calls notify. For data-shift
 * records the reply is checked against the expected output under the current compare mask; a
 * mismatch, unknown opcode or read error aborts through an exception that run reports.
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
    * sdrMax is only the largest shift length seen and is printed in the completion debug message;
    * sdrSize is the length in bits used by every later mask and data record.
    */
   private int sdrMax = 0;
   private int sdrSize = 0;
   private byte[] tdoMask;
   private byte[] addrMask;
   private byte[] dataMask;
   private boolean debug = false;
   private boolean nocmd = false;
   
   RandomAccessFile file;
   
   private final int TIMEOUT = 3000;
   private short[] rxData;

   private Thread pldThread;
   private ProgressScreen progScreen;   //Display the progress of the download in here
   private int m_oldTimeout;
   
   public void start()
   {
      // Observers are attached before the thread starts; cleanUp detaches them.
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      //Need to set the comm timeout
      m_oldTimeout = MainApplication.progMgr.getCommTimeout();
      MainApplication.progMgr.setCommTimeout(TIMEOUT);
      
      if(pldThread == null)
      {
         pldThread = new Thread(this);
         pldThread.start();
      }
   }
   
   public void stop()
   {
      // download checks pldThread before each record, so clearing it ends the loop after the
      // current command finishes.
      pldThread = null;
   }
   
   private void cleanUp()
   {
      if(progScreen != null)
         progScreen.dispose();
      MainApplication.progMgr.setCommTimeout(m_oldTimeout);
      MainApplication.mainFrame.setProgDeviceDownloadMode(false);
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
		CmeMsgBox.displayWarningDialog(ex.getMessage(),"PLD File Read Error");
      }
      cleanUp();
   }
   
   public void download() throws Exception
   {
    	if (!openFile())
      {
         return;
      }
      
      // Progress is measured in file bytes, matching the file pointer later passed to setProgress.
      progScreen = new ProgressScreen("Download PLD Program",(int)file.length());
 		progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
 										progScreen.getSize(),
 										MainApplication.mainFrame.getLocation()));
      progScreen.setMessage("Programming PLD");
      progScreen.pack();
      progScreen.show();
      
      while(pldThread != null)
      {
         // readByte throws EOFException if the file ends before a completion record; run reports
         // it as a warning.
         byte cmd = file.readByte();
         progScreen.setProgress((int)file.getFilePointer());
         switch(cmd) {
         case 0:  //Complete
            Debug("Complete, Max SDR size: " + sdrMax);
            cleanUp();
            return;
         case 1:  //TDO Compare Mask
            // The mask is kept for the comparisons in later data records, so a mask record must
            // precede them.
            tdoMask = readBitArray(sdrSize);
            Debug("TDO compare mask");
            Debug(tdoMask);
            CmdMask(tdoMask);
            break;
         case 2:  //XSIR
         {
            // The bit count is one signed byte, followed by (bitCt + 7) / 8 data bytes.
            byte bitCt = file.readByte();
            Debug("XSIR, bitct: " + bitCt);
            byte data[] = readBitArray(bitCt);
            Debug(data);
            CmdInst(bitCt,data);
         } break;
         case 4:  //TCK Wait
         {
            int runTestTime = file.readInt();
            Debug("Test time: " + runTestTime);

            // The file value is divided by 1000 before sending, e.g. 2500000 becomes 2500; the
            // result must fit the 16-bit argument word, hence the 65535 limit.
            runTestTime /= 1000;
            if(runTestTime > 65535)
               throw(new Exception("Test delay too large (ms): " + runTestTime));
            CmdShort(0x01, runTestTime);
            break;
         }
         case 7:  //XRepeat
         {
            // Masking with 0xff reads the byte as 0 to 255 rather than as a negative value.
            int repeat = 0xff & file.readByte();
            Debug("Repeat: " + repeat);
            CmdShort(0x05, repeat);
            break;
         }
         case 8:  //SDR Size
            // Later mask and data records take their lengths from this value, so a size record
            // must come before them.
            sdrSize = file.readInt();
            Debug("SDR Size is: " + sdrSize);
            if(sdrSize > sdrMax) sdrMax = sdrSize;
            break;

         case 9: //SDRTDO
         {
            Debug("SDR TDO");
            //tdi - write
            byte[] tdiValue = readBitArray(sdrSize);
            //tdo
            byte[] tdoValue = readBitArray(sdrSize);
            Debug(tdiValue);
            Debug(tdoValue);

            // Only bits set in the mask are compared; e.g. with mask 0x0f, expected 0x3a and
            // actual 0x5a both reduce to 0x0a and pass.
            short[] ret = CmdData(sdrSize, tdiValue, tdoValue);
            byte[] resp = SplitResp(ret);
            Debug("Response");
            Debug(resp);
				Debug(tdoMask);
				int mask,expected,actual;
	         //compare the desired tdo with actual
            for(int i = 0; i < tdoValue.length; i++) {
					mask = 0xff & tdoMask[i];
					expected = tdoValue[i] & mask;
					actual = resp[i] & mask;
	               if(expected != actual)
                  throw(new Exception("PLD response compare failure"));
            }

            break;
         }
         case 18:  //Set state
         {
            byte state = file.readByte();
            CmdShort(0x00, state);
            break;
         }
         default:
            throw(new Exception("Unknown CPLD file command code: " + cmd));
         }
      }
   }

   //-----------------------------------------------------
   byte[] readBitArray(int bitCt) throws IOException
   {
      // Bits are rounded up to whole bytes, e.g. 12 bits read 2 bytes; readFully throws
      // EOFException if fewer remain.
      byte[] data = new byte[(bitCt + 7) / 8];
      file.readFully(data);
		return(data);
   }
   
   //---------------------------------------------------------------
   public static void main(String[] args) throws Exception 
   {
      // Only checks for an argument; nothing is run from here.
      if(args.length < 1)
      {
         System.out.println("Please specify the file name");
      }
   }
   
   //---------------------------------------------------------------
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
			System.out.print(bfmt.format(0xff&v[i]) + " ");
		System.out.println();
	}
   
   void Debug(short[] v)
	{
		if(!debug)
      	return;
		System.out.print("  ");
		for(int i = 0; i < v.length; i++)
		{
		}
	}

   //---------------------------------------------------------------
   private synchronized short[] CmdShort(int cmd, int data) throws Exception
   {
   	// rxData is not cleared here, so after a timeout the returned array is whatever the previous
   	// reply left; download ignores this return value.
   	sendCommand(buildPldCommand(new short[]{(short)cmd,(short)data}));
   	try
   	{
   		wait(TIMEOUT);  //wait for response
   	}
   	catch(Exception e){}
   	return(rxData);
   }
   //---------------------------------------------------------------
   private synchronized short[] CmdInst(int bitCt, byte[] data) throws Exception
   {
      // One word per 16 bits, rounded up; e.g. 10 bits need 1 word, giving a 3-word sub-command of
      // code, bit count and data.
      int wordCt = (bitCt + 15) / 16;
      short[] c = new short[wordCt + 2];
      c[0] = 0x02; //XSIR
      c[1] = (short)bitCt;
      PackBytes(data, c, 2);
   	sendCommand(buildPldCommand(c));
      try
   	{
   		wait(TIMEOUT);  //wait for response
   	}
   	catch(Exception e){}
   	return(rxData);
   }
   
   //---------------------------------------------------------------
   private synchronized short[] CmdMask(byte[] mask) throws Exception
   {
      // The mask is packed two bytes per word after a single code word, with no bit count.
      int wordCt = (mask.length + 1) / 2;
      short[] c = new short[wordCt + 1];
      c[0] = 0x04; //ST_TDOMASK
      PackBytes(mask, c, 1);
   	sendCommand(buildPldCommand(c));
      try
   	{
   		wait(TIMEOUT);  //wait for response
   	}
   	catch(Exception e){}
   	return(rxData);
   }

   //--------------------------------------------------------------
   private synchronized short[] CmdData(int bitCt, byte[] tdi, byte[] tdo) throws Exception
   {
      // The layout is code, bit count, input words from index 2, then expected words right after
      // them; e.g. 20 bits give wordCt 2 and a 6-word array.
      int wordCt = (bitCt + 15) / 16;
      short[] c = new short[2 * wordCt + 2];
      c[0] = 0x03; //SDRTDO
      c[1] = (short)bitCt;
      PackBytes(tdi, c, 2);
      PackBytes(tdo, c, 2 + wordCt);
      // Clearing rxData first lets a missing reply be told apart from an earlier one.
      rxData = null;
   	sendCommand(buildPldCommand(c));
      try
   	{
   		wait(TIMEOUT);  //wait for response
   	}
   	catch(Exception e){}
      if(rxData == null)
         throw(new Exception("No response from amp to SDR command"));
   	return(rxData);
   }
   
   //-------------------------------------------------------------
   void PackBytes(byte[] bytes, short[] shorts, int off)
   {
      // Packing is right-aligned, so the last byte becomes the low byte of the last word. With
      // {A,B,C} the first word is A and the second is (B<<8)|C; with {A,B,C,D} the loop overwrites
      // the first word with (A<<8)|B. bytes[0] alone survives only for odd lengths, and an empty
      // array throws.
      shorts[off] = (short)(0xff & bytes[0]);
      for(int i = bytes.length - 1; i > 0; i -= 2)
         shorts[off + i/2] = (short)((0xff & bytes[i]) | (bytes[i-1] << 8));
   }
   //-------------------------------------------------------------
   byte[] SplitResp(short[] resp) throws Exception
   {
      // The reply must hold exactly one word per 16 shifted bits so it can be unpacked as the
      // inverse of PackBytes.
      if(resp.length != (sdrSize + 15)/16)
         throw(new Exception("Bad response length from amp, sdrSize: " + sdrSize + " resp: " + resp.length));
      byte[] data = new byte[(sdrSize + 7)/8];
      // Bytes are filled from the end, low byte then high. E.g. 20 bits give 2 words and 3 bytes:
      // data[2] and data[1] come from the second word, and data[0] from the low byte of the first.
      for(int i = resp.length - 1, j = data.length - 1; i >= 0; i--) {
         data[j--] = (byte)(0xff & resp[i]);
         if(j >= 0) data[j--] = (byte)(resp[i] >>> 8);
      }
      return(data);
   }
   
   //---------------------------------------------------------------
   private CommCommand buildPldCommand(short[] data)
   {
   	CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)0,(byte)23,AmplifierCmdUtils.formatSubCmd(data));

		return(cmd);
   }
   
   //---------------------------------------------------------------
   protected synchronized void handleCommandComplete(CommCommand cmd)
   {
   	// Runs under the same lock as the Cmd* methods, so notify wakes the one waiting for this
   	// reply.
   	rxData = Utility.getShorts(cmd.getRawRxData());
      notify();  //Now the command is finished, notify other parties that
   				   //are waiting
   }
   
   public boolean openFile()
   {
      JFileChooser fc = new JFileChooser(MainApplication.PldPath);
      
      fc.setFileFilter(new CopleyFileFilter("xsvf", "PLD Files (*.xsvf)"));
      fc.setDialogTitle("PLD Files");
      fc.setAcceptAllFileFilterUsed(false);
           
		boolean done = false;
      // Every branch returns or sets done, so the dialog is shown once; a dialog result other than
      // approve or cancel ends with false.
      while (!done)
      {
         int userChoice = fc.showOpenDialog(MainApplication.mainFrame);

         switch (userChoice)
         {
            case JFileChooser.APPROVE_OPTION:
               File f = fc.getSelectedFile();
               String path = f.getPath();
               String temp_path = path.toLowerCase();
               
               // The extension is appended only when ".xsvf" appears nowhere in the lowercased
               // path, so a name ending in upper case ".XSVF" is kept as is.
               if(temp_path.indexOf(".xsvf") == -1)
                  path += ".xsvf";
                  
               f = new File(path);
               if (f.exists())
               {
                  try
                  {
                     // Opened read-only; the handle is kept in file for download.
                     file = new RandomAccessFile(path, "r");
                  	return(true);
                  }
                  catch (IOException e)
                  {
                     CmeMsgBox.displayWarningDialog(e.getMessage(),"File Error");
                     return(false);
                  }
               }
               else
               {
                  CmeMsgBox.displayWarningDialog("The File: " + path + "\r\nCould Not Be Found","File Error");
                  return(false);
               }
	            
            case JFileChooser.CANCEL_OPTION:
               return(false);
         }
         done = true;
      }
	return(false);
   }  
}
