package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Moves a drive configuration between a DriveConfigFile and the amplifier on a worker thread,
 * using command 0x21 with numbered subcommands. start prepares the link (5 s timeout, heartbeat
 * and CVM stopped, memory-management flag set) and launches run. run saves to disk when direction
 * is 0 and restores otherwise, and cleanup undoes those settings at the end of both paths. Each
 * request is sent and then waited on through the object's monitor; the reply callbacks set data,
 * done or cmdResult and then notify to wake the sender. A save collects subcommand 4 replies until
 * an empty one arrives; a restore streams the file with subcommand 3, opened by 2 and closed by 6.
 */
public class DynamicFileThread extends CME2Thread implements Runnable
{
   protected Thread	driveConfigThread;
   protected Timer	m_timer;
   protected int	oldTimeout;
   protected short  direction;
   private DriveConfigFile cfgFile;
   private byte[] fileData;
   /**
    * Chunk size in bytes, read from local parameter 145 of the amplifier when start is called.
    */
   protected short   maxData;

   /**
    * Reply payloads collected during a save; they are written to the file in arrival order only
    * after the whole read succeeds.
    */
   private final ArrayList<byte[]> driveData = new ArrayList<>();
   private boolean   done;
   /**
    * Last error code from a failed command; 0 means no error, and 34 marks a file that the
    * amplifier rejects during a restore.
    */
   private byte      cmdResult;
   private ProgressScreen progScreen;

   public DynamicFileThread()
   {
      super();
   }

   public void start(DriveConfigFile file, short direction)
   {
      cfgFile = file;
      this.direction = direction;

      maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)145, (short)0));

      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

	   oldTimeout = MainApplication.progMgr.getCommTimeout();
	   // The previous timeout is kept so that cleanup can put it back.
	   MainApplication.progMgr.setCommTimeout(5000);
      MainApplication.progMgr.ampInUse.stopHeartBeat();
	   MainApplication.progMgr.ampInUse.stopCVM();
	   MainApplication.mainFrame.setMemoryMgtInProgress(true);

      // A second start while the thread reference is still set does not launch another thread.
      if (driveConfigThread == null)
      {
         driveConfigThread = new Thread(this);
         driveConfigThread.start();
      }
   }

   @Override
   public synchronized void stop()
   {
      driveConfigThread = null;
   }

   @Override
   public synchronized void run()
   {
      if (direction == 0)
         toDiskAction();
      else
         fromDiskAction();
   }

   // Restores the drive configuration from the file to the drive
   public void fromDiskAction()
   {
      fileData = cfgFile.read();

      if (fileData == null)
      {
         stop();
         cleanup();
         return;
      }

      progScreen = new ProgressScreen("Drive Configuration", fileData.length/100);

      boolean	retry;

      do
      {
         retry = false;

         displayProgScreen("Restoring Drive Configuration to Flash...");

         // Subcommand 2 opens the transfer; a retry after a failed write sends it again and
         // rewrites the whole file from the start.
         send((short)2);

         if (!writeData())
         {
		      retry = handleWriteError();
            if (!retry)
            {
               cleanup();
               return;
            }
         }

      } while (retry);

      send((short)6);

      progScreen.setMessage("Resetting Drive...");

      // After error 34 the drive data is saved to flash instead of resetting the amplifier, and
      // the user is then warned that the operation was cancelled.
      if (cmdResult == 34)
         MainApplication.progMgr.ampInUse.saveAmpDataToFlash();
      else
         MainApplication.progMgr.resetAmplifier();

	  progScreen.dispose();

      cleanup();

      if (cmdResult == 34)
      {
         CmeMsgBox.displayWarningDialog(String.format("File %s \n" +
               "is incompatible with the amplifier. Operation is cancelled.\n" +
               "Error: \"%s\".", cfgFile.m_filePath, "Firmware reported: " + Communications.errorCodeText[34]),
               "Drive Config Error");
      }
   }

   /**
    * Sends the file in chunks of maxData bytes, each preceded by a 2-byte length. The final chunk
    * takes what remains.
    */
   protected boolean writeData()
   {
      int   progress = 0;

      int   len = maxData;

      byte[]   rawData = new byte[len + 2];

      done = false;
      int   srcPos = 0;
      while (!done)
      {
         // The last chunk is whatever remains: with maxData 100, a 250-byte file is sent as 100,
         // 100 and 50 bytes, and an empty file is sent as one frame of length 0.
         if ((srcPos + len) >= fileData.length)
         {
            len = fileData.length - srcPos;

            rawData = new byte[len + 2];

            done = true;
         }
         try
         {
            System.arraycopy(fileData, srcPos, rawData, 2, len);
         }
         catch (Exception ex)
         {
            DebugUtilities.printDebugMessage("Unbelievable! arrayCopy() has failed. Will not restore drive from ccd.");
            return false;
         }

         progScreen.setProgress(progress);

         // rawData is reused for full chunks; sendWrite rewrites its two length bytes each time.
         sendWrite(rawData, (short)len);

         if (cmdResult == 34)
         {
            // Subcommand 5 is sent and true is returned, so the caller goes on to close the
            // transfer and report the incompatibility instead of retrying.
            send((short)5);

            return true;
         }
         else if (cmdResult != (byte)0)
         {
            // cmdResult is cleared so that a retry starts with no stored error.
            cmdResult = 0;
            return false;
         }

         srcPos += len;
         progress++;
      }

      return true;
   }

   // Sets location and displays the progress screen
   protected void displayProgScreen(String msg)
   {
	   progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
		   progScreen.getSize(), MainApplication.mainFrame.getLocation()));
	   progScreen.setMessage(msg);
	   progScreen.pack();
	   progScreen.setVisible(true);
   }

   private void cleanup()
   {
      MainApplication.progMgr.setCommTimeout(oldTimeout);
      MainApplication.progMgr.ampInUse.startHeartBeat();
      MainApplication.mainFrame.setMemoryMgtInProgress(false);

	   cfgFile.closeFile();
   }

   // Saves the drive configuration from the drive to the file
   public void toDiskAction()
   {
      done = false;
      cmdResult = (byte)0;

      // Clears data from any earlier save so that a reused instance writes only this read.
      driveData.clear();

      progScreen = new ProgressScreen("Drive Configuration");

      if (readDriveData())
         writeToFile();

      progScreen.dispose();

      cleanup();
   }

   private boolean readDriveData()
   {
      boolean  retry;
      do
      {
         retry = false;

         displayProgScreen("Saving Drive Configuration to file...");

         // sendStartRead does not wait; the subcommand 4 requests that follow fetch the data.
         sendStartRead();

         do
         {
            send((short)4);

            // On an error the partial file and collected data are discarded and the break ends the
            // read. Subcommand 6 still closes the transfer, and a yes answer repeats everything
            // from the start request.
            if (cmdResult != (byte)0)
            {
               cmdResult = 0;
               retry = handleReadError();
               if (!retry)
                  return false;
               break;
            }
         } while (!done);

         send((short)6);

      } while (retry);

      return true;
   }

   private boolean handleReadError()
   {
      progScreen.dispose();

      cfgFile.clearFile();
      driveData.clear();

      return CmeMsgBox.displayYesNoDialog("There was a communications error while saving the Drive Configuration.\n\n"
            + "Do you want to retry?\n", "Drive Config Error", JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
   }

   private boolean handleWriteError()
   {
      progScreen.dispose();

      // Error 34 returns true without asking the user.
      if (cmdResult == 34)
         return true;

      return CmeMsgBox.displayYesNoDialog("There was a communications error while restoring the Drive Configuration.\n\n"
            + "Do you want to retry?\n", "Drive Config Error", JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
   }

   private synchronized void send(short subCmd)
   {
      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)0x21, subCmd, CommCommand.DynamicFileSubCmds[subCmd]));

      try
      {
         // Returns when a reply notifies or after 5 s; a missing reply leaves cmdResult as it was.
         wait(5000);
      }
      catch (InterruptedException ex)
      {
      }
   }

   // Assigns a unique Id to the command and sends it directly
   @Override
   protected void sendCommand(CommCommand cmd)
   {
      // Each command's uid is added to sendList before the command is sent.
      long uid = uniqueId.getNext();
      sendList.add(uid);
      cmd.setUniqueId(uid);
      MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
   }

   /**
    * The first two bytes carry the length big-endian; 200 becomes 0x00, 0xC8. Error 0x32 is
    * retried up to 20 times with a 500 ms pause. Any other error, or 0x32 on the last try, is left
    * in cmdResult for the caller.
    */
   private synchronized void sendWrite(byte[] data, short length)
   {
      data[0] = (byte)(length >>> 8);
      data[1] = (byte)length;

      int   retries = 0;
      while (retries < 20)
      {
         sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)0x21, (short)3, CommCommand.DynamicFileSubCmds[3], data));

         try
         {
            wait(5000);
         }
         catch (InterruptedException ex)
         {
         }

         if (cmdResult == 0x32)
         {
            ++retries;
            if (retries < 20)
               cmdResult = 0;

            try
            {
               // wait releases the monitor during the pause, so the callbacks can still run.
               wait(500);
            }
            catch (Exception ex)
            {
            }
         }
         else if (cmdResult != 0)
         {
            break;
         }
         else
            break;
      }
   }

   private void sendStartRead()
   {
      short subCmd = 1;

      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)0x21, subCmd, CommCommand.DynamicFileSubCmds[subCmd], "driveconfig".getBytes()));
   }

   // Called following successful reception
   // of a reply for sent command.

   @Override
   protected synchronized void handleCommandComplete(CommCommand cmd)
   {
      byte[] msg;

      switch (cmd.getSubCommand())
      {
         case 4:
            // An empty payload marks the end of the read; any other payload is one chunk of
            // configuration data.
            if (cmd.getRawRxData().length == 0)
               done = true;
            else
               driveData.add(cmd.getRawRxData());
            break;

         case 5:
            msg = cmd.getRawRxData();
            // Bytes are swapped in pairs before printing, so "eHll" prints as "Hell".
            for (int i = 0; i < msg.length; i += 2)
            {
               byte temp = msg[i];
               msg[i] = msg[i + 1];
               msg[i + 1] = temp;
            }

            DebugUtilities.printDebugMessage(new String(msg));
            break;
      }

      notify();
   }

   // called when a command fails
   @Override
   protected synchronized void commandFailed(CommCommand cmd)
   {
      cmdResult = cmd.getErrorCode();
      notify();

      // 0x32 skips the resynch because sendWrite retries that error itself.
      if (cmdResult != 0x32)
         MainApplication.progMgr.commInUse.resynchAmp();
   }

   private void writeToFile()
   {
      byte[] rawData;

      for (int x = 0; x < driveData.size(); x++)
      {
         rawData = driveData.get(x);

         cfgFile.write(rawData);
      }
   }

   @Override
   protected void handleCommandFailed(CommCommand cmd)
   {
      // Override default behavior as this is very normal.
      if (direction == 1 && cmd.getErrorCode() == 34)
      {
         DebugUtilities.printDebugMessage(cmd.getErrorMessage());
         cmdResult = 34;
         done = true;
      }
      else
         super.handleCommandFailed(cmd);
   }
}
