package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.Communications;
import com.peltetro.cme2.ConfigDataFile;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Unit;

import java.awt.Cursor;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * IO Module extends the Amplifier class.
 */
public class IoModule extends Amplifier
{
   private final IoModuleFile ioModuleFile = new IoModuleFile();

   /**
    * Default constructor.
    */
   public IoModule()
   {
   }

   /**
    * Constructor that takes a Communications instance and a CAN node id as arguments.
    *
    * @param comm  Communications instance.
    * @param canId CAN node id of the device.
    */
   public IoModule(Communications comm, int canId)
   {
      // m_state is 0 here, 2 once allParamsRead finishes, and 1 after disconnectAmp.
      m_state = 0; // connect device...
      m_commInstance = comm;
      m_canNodeId = canId;
      // Only this constructor pushes a node id into comm. The other one leaves comm with whatever
      // node id it already had.
      m_commInstance.setNodeId(m_canNodeId);
      m_treeName = m_commInstance.getDeviceName() + ": ";
      m_deviceTypeName = "IO module";
   }

   /**
    * Constructor that takes a Communications instance as argument.
    *
    * @param comm Communications instance.
    */
   public IoModule(Communications comm)
   {
      m_state = 0; // connect device...
      m_commInstance = comm;
      m_treeName = m_commInstance.getDeviceName() + ": ";
      m_deviceTypeName = "IO module";
   }

   public ConfigDataFile getAmplifierFile()
   {
      // Every call returns the same file instance, so save and restore on one module share it.
      return ioModuleFile;
   }

   protected void setCurrentRatings()
   {
      ; // IO module has no current
   }

   public void startHeartBeat()
   {
      ; // IO Module has no heartbeat
   }

   protected boolean okToRestoreFromFlash()
   {
      // An IO module always allows restore from flash.
      return true;
   }

   protected void activateAmplifier()
   {
      // Units are sized from the feature axis count before the updater starts and before any
      // parameter read is issued.
      Unit.initialize(features.getAxisCount());
      // start new ParamUpdater thread
      startNewParamUpdater();
      readAllParameters();
   }

   protected synchronized void allParamsRead()
   {
      progScreen.dispose(); // get rid of the "loading params" progress bar.
      m_state = 2;

      // special handling for firmware version
      Parameter param = getParamFromHashMap((short)16);
      // The firmware version must parse as a short, or parseShort throws NumberFormatException.
      setFirmwareVersion(Short.parseShort(param.getLocal((short)0, m_axisNumber)));

      // special handling for CAN network type
      if (features.isCanCapable())
      {
         final short fbusAddr = Short.parseShort(getParameterLocalValue((short)24, (short)0));
         // fbusAddr is widened to int with sign extension, so this test is true exactly when the
         // parsed short is negative (-32768 to -1). A value of -1 selects network type 1 and a
         // value of 5 selects type 0.
         if ((fbusAddr & 0x80000000) == 0x80000000)
            features.setNetworkType(1);
         else
            features.setNetworkType(0);
      }

      // send initial host config get command to update local array and cache the response shorts
      final long uid = uniqueId.getNext();
      // The uid is registered before the id 20 get is built, matching the order used for every
      // other command.
      sendList.add(uid);
      buildGetHostConfig(uid, (short)20);
      // wait for the host config reply to come back...or timeout!
      try
      {
         // wait releases this object's lock for up to 500 ms so the host config reply can be
         // handled. It returns early only if another thread notifies this object. An interrupt is
         // ignored, so the version check below runs either way, even if no reply came back within
         // the timeout.
         wait(500);
      }
      catch (InterruptedException exception)
      {
      }
      checkSwVersionCompatibility((short)20);

      try
      {
         MainApplication.progMgr.allParamsRead();
      }
      catch (Exception exception)
      {
      }
      refreshScreenNotifier.notifyObservers();
      MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      MainApplication.canIoScreen.startMonitor();
      MainApplication.canIoScreen.intCtrlAndCvmPanel();
      // This wakes one thread waiting on this module's monitor, after the screen and monitor are
      // set up.
      notify();
   }

   // called from programmer, devices are disconnected because
   // the comm port is closed.
   public void disconnectAmp()
   {
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      MainApplication.canIoScreen.stopMonitor();
      // The comm error observer is removed and the monitor stopped before the state changes to 1
      // and the updater is closed.
      m_state = 1;
      paramUpdater.close();
   }

   /**
    * buildIOGetFromFlashCommand builds a command that reads a banked IO parameter from flash.
    *
    * @param   uniqueId      unique id tied to the command message
    * @param   parameterId   parameter id
    * @param   units         measurement units
    * @param   ioBank        bank to read data from
    * @return  boolean, true if successful, false if unknown param
    */
   public boolean buildIOGetFromFlashCommand(long uniqueId, short parameterId, short units, short ioBank)
   {
      boolean rval = true;
      Parameter param = getParamFromHashMap(parameterId);
      if (param == null)
         rval = false;
      else
      {
         CommCommand cmd = new CommCommand();
         byte[] data = AmplifierCmdUtils.formatIoVarData(ioBank, (byte)16, parameterId);
         cmd.buildPacket((byte)m_canNodeId, (byte)12, data);
         cmd.setCommandName("Flash " + param.getGetString());
         cmd.setUniqueId(uniqueId);
         cmd.setParameterID(parameterId);
         cmd.setUnits(units);
         // The command is marked as not locally updatable, and the units are carried with it.
         cmd.setLocalUpdatable(false);
         m_commInstance.send(cmd);
      }
      return rval;
   }

   /**
    * Build an IO port get command.
    *
    * @param uniqueId Unique Id to be associated with the command.
    * @param ioBank   Bank number to use for the command.
    * @param paramId  Parameter identifier.
    * @param units    Measurement units for get.
    * @return boolean true if successful, false if unknown param
    */
   public boolean buildIoGetCommand(long uniqueId, short ioBank, short paramId, short units)
   {
      boolean retval = true;
      Parameter param = getParamFromHashMap(paramId);
      if (param == null)
         retval = false;
      else
      {
         CommCommand cmd = AmplifierCmdUtils.buildIoGetCmd(ioBank, m_canNodeId, param);
         cmd.setUniqueId(uniqueId);
         cmd.setUnits(units);
         m_commInstance.send(cmd);
      }
      return retval;
   }

   public String buildIoSetCmd(long uniqueId, short ioBank, short paramId,
                               String newValue, short units)
   {
      final Parameter param = getParamFromHashMap(paramId);
      // An unknown id returns null without sending anything.
      if (param == null)
         return null;
      final byte data[] = param.formatIoSetCmdData(ioBank, newValue, units);
      return buildIoSetCommand(uniqueId, param, data, units);
   }

   /**
    * Build a set or execute command.
    *
    * @param uniqueId      Unique Id to be associated with the command.
    * @param paramId       Id of parameter to set.
    * @param filterWrapper New filter value to set parameter to.
    * @param ioBank        Bank number to use for the command.
    * @return null if no error. Otherwise, returns an error message (in string form).
    */
   public String buildSetCommand(long uniqueId, short paramId,
         FilterWrapper filterWrapper, int ioBank)
   {
      // Determine whether given param id exists in local database
      Parameter param = getParamFromHashMap(paramId);
      // An unknown id returns null, the same value as a successful send.
      if (param == null)
      {
         // param not found
         return null;
      }

      // Get possibly new value
      byte data[] = param.formatSetCmdData(filterWrapper, ioBank);

      // data is null when formatSetCmdData rejects the value. In that case nothing is sent and the
      // parameter's last error is returned, prefixed with its name.
      if (data == null)
      {
         // new SET value format error condition (not found in local DB, string not correct for param, value out of range, ...)
         return param.getName() + ":\n" + param.getLastError();
      }
      else
      {
         // valid value, format and send the SET command
         CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
         cmd.setUniqueId(uniqueId);
         cmd.setUnits((short)0);
         m_commInstance.send(cmd);
         return null;
      }
   }

   private String buildIoSetCommand(long uniqueId, Parameter param, byte[] data, short units)
   {
      if (data == null)
         // new SET value format error condition (not found in local DB, string not correct for param, value out of range, ...)
         return param.getName() + ":\n" + param.getLastError();

      // valid value, format and send the SET command
      final CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
      cmd.setUniqueId(uniqueId);
      cmd.setUnits(units);
      m_commInstance.send(cmd);
      return null;
   }

   private static String buildIoSetCommand(Amplifier amp, long uniqueId, Parameter param, byte[] data, short units)
   {
      // return immediately if we are a virtual amplifier, the shared parameter database
      // has already been updated and, since there is no actual hardware to access, that
      // is all that is necessary.
      if (amp.isAmpVirtual())
         return null;

      if (data == null)
         // new SET value format error condition (not found in local DB, string not correct for param, value out of range, ...)
         return param.getName() + ":\n" + param.getLastError();

      // valid value, format and send the SET command
      final CommCommand cmd = AmplifierCmdUtils.buildSetCommand(amp.m_canNodeId, param, data);
      cmd.setUniqueId(uniqueId);
      cmd.setUnits(units);
      amp.m_commInstance.send(cmd);
      return null;
   }

   private static String buildIoSetCommand(Amplifier amp, Parameter param, byte[] data)
   {
      // This overload takes a fresh uid from the amplifier and uses units 0.
      return IoModule.buildIoSetCommand(amp, amp.uniqueId.getNext(), param, data, (short)0);
   }

   public String getParameterLocalValue(short parameterId, int ioBank, short units)
   {
      final Parameter param = getParamFromHashMap(parameterId);
      if (param == null)
         return null;
      return param.getLocal(ioBank, units);
   }

   /**
    * {@inheritDoc}
    */
   public FilterWrapper getFilterParamLocalValue(short paramNumber, int axisNumber)
   {
      FilterWrapper retval = null;
      Parameter param = getParamFromHashMap(paramNumber);
      if (param != null)
         retval = param.getLocalFilter(axisNumber);
      return retval;
   }

   public String setParameterLocalValue(short paramId, String newValue, int ioBank)
   {
      String rval;
      final Parameter param = getParamFromHashMap(paramId);
      // The return is null on success, "Null parameter" for an unknown id, or the setLocal error
      // prefixed with the parameter name.
      if (param == null)
         rval = "Null parameter";
      else
      {
         rval = param.setLocal(newValue, ioBank);
         if (rval != null)
         {
            rval = param.getName() + ":\n" + rval;
         }
      }
      return rval;
   }

   /////////////////////////////////////////////////////////////////////

   /**
    * Inform the observers that we're done writing to Flash.
    */
   public void saveToFlashDone()
   {
      // Get rid of the progress screen
      progScreen.dispose();  // get rid of the progress screen

      // Tell everyone else that we're done with the save
      saveToFlashDoneNotifier.notifyObservers();

      // Restore device attributes
      MainApplication.progMgr.setCommTimeout(m_oldTimeout);
      // Restart the device type specific "heartbeat"
      MainApplication.canIoScreen.startMonitor();
   }

   protected void handleCommandComplete(CommCommand cmd)
   {
      final short paramId = cmd.getParameterId();
      switch (paramId)
      {
         case 20: // host config state
            // Only get replies for id 20 refresh the host config array; set replies for id 20
            // leave it alone.
            if (!cmd.isSetCommand())
               updateHostConfigArray(cmd);
            break;

         default:
            break;
      }

      if (m_saveRestoreFlashInProgress)
      {
         m_saveRestoreFlashProgress++; // increment progress bar
         // The done message appears only once progress exceeds the duration, so with a duration of
         // 10 it shows on the 11th completed command.
         if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
         {
            // update the progress screen when we're done
            progScreen.setProgress(m_saveRestoreFlashProgress);
            progScreen.setMessage(m_saveRestoreFlashDoneMsg);
            m_saveRestoreFlashInProgress = false;
         }
      }
   }

   /**
    * Check if given parameter value is valid.
    *
    * @param paramId  Parameter id we're trying to validate data for.
    * @param strData  Parameter value we're trying to validate.
    * @param units    units of measure
    * @param isDouble true if the value is to be treated as a double
    * @param isLocal  true if the parameter is a local one
    * @return true if the parameter is valid or false if not.
    */
   public boolean isValid(final short paramId, final String strData,
                          final short units, final boolean isDouble,
                          final boolean isLocal)
   {
      final Parameter param = getParamFromHashMap(paramId);
      if (param == null && !isLocal)
      {
         CmeMsgBox.displayWarningDialog("Unknown parameter", "Error");
         return false;
      }
      if (param == null)
         return true;

      final String result = param.isValid(strData, units, isDouble);
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
         return false;
      }
      return true;
   }

   /**
    * Restore amplifier from disk.
    * Prompts user with dialog for name of file, and then reads data into program.
    *
    * @param amp Amplifier to restore.
    * @return  boolean  true:   user selected file
    *                   false:  user canceled prompt or the file is invalid
    */
   static public boolean restoreAmpFromDisk(final Amplifier amp)
   {
      final ConfigDataFile ampFile = amp.getAmplifierFile();
      if (!ampFile.openFile(MainApplication.mainFrame,
            (byte)1,
            "Restore " + amp.getDeviceTypeName() + " Data from Disk"))
         return false;
      amp.isCcdFile = false;

      final String errorMsg = ampFile.isValid();
      if (errorMsg != null)
      {
         CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
         ampFile.closeFile();
         return false;
      }

      // first update the cached host config shorts and then update the local host config array
      final String fileHostCfg = ampFile.getHostConfigArrayString(0);
      if (fileHostCfg != null)
         amp.localHostConfig[0].setHostConfigArrayShorts(amp.convertHostCfgString(fileHostCfg));

      // the host config command must be in the common send list
      // before the parameter commands are queued.

      // add this uid to sendList...don't send it until we know for sure it's in there
      long uid = amp.uniqueId.getNext();
      // The uid is added to sendList before the command is built and sent, which is the same order
      // used on every send path in this class.
      amp.sendList.add(uid);
      // twiddle the host config state bits to local and add to send list queue...
      amp.localHostConfig[0].setLocalValue((short)3, (short)2049);
      amp.buildSetHostConfig(uid, (short)0, amp.getHostConfigLocalValue((short)0), (short)20);

      // walk through the list of SET parameters and add them to the send list queue
      final Iterator it = ampFile.getParamList().iterator();
      while (it.hasNext())
      {
         final String paramInfo = (String)it.next();
         final int indx = paramInfo.indexOf(",");
         short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
         // Each restore line is "hexId,b?value": the id is hex before the comma, the bank is the
         // single hex character after it (0 to 15), and the value starts two characters later. For
         // example, "25,3,100" gives id 0x25 = 37, bank 3 and value "100".
         final int bankNum = Integer.parseInt(paramInfo.substring(indx + 1, indx + 2), 16);
         final String fileValue = paramInfo.substring(indx + 3);
         final HashMapKey key = new HashMapKey(paramId);
         if (amp.features.getHashMap().containsKey(key))
         {
            final Parameter param = (Parameter)amp.features.getHashMap().get(key);
            if (IoModuleConstants.isBankedIoParam(paramId))
            {
               setAmpValue(amp, param, fileValue, bankNum);
               // these banked parameters are also written to flash
               if (!amp.isAmpVirtual())
                  if ((paramId == 37) || (paramId == 32))
                     writeBankedParamToFlash(amp, param);
            }
            else
            {
               switch (paramId)
               {
                  // Ids 1 and 3 skip setAmpValue entirely, because continue goes to the next file
                  // line. Id 19 renames the amplifier and then still falls through to setAmpValue.
                  case 1:
                  case 3:
                     // not restored from file
                     continue;

                  case 19:
                     // Rename existing amplifier
                     MainApplication.progMgr.renameAmplifier(fileValue);
                     break;

                  default:
                     break;
               }
               setAmpValue(amp, param, fileValue);
            }
         }
      }
      return true;
   }

   public boolean restoreAmpFromDisk()
   {
      return restoreAmpFromDisk(this);
   }

   private static void setAmpValue(Amplifier amp, Parameter param, String fileValue, int bank)
   {
      final short paramId = param.getParameterID();
      String errorMsg = null;
      if (paramId == 75)
      {
         final FilterWrapper filterWrapper = amp.handleFloatingPtFilter(fileValue);
         // A virtual amplifier only updates the shared local value, and the return value of
         // setParameterLocalValue is ignored.
         if (amp.isAmpVirtual())
            amp.setParameterLocalValue(paramId, filterWrapper, bank);
         else
         {
            // On success the local value is stored from a second handleFloatingPtFilter parse of
            // fileValue, not from filterWrapper.
            errorMsg = IoModule.buildIoSetCommand(amp, param, param.formatSetCmdData(filterWrapper, bank));
            if (errorMsg == null)
               param.setLocal(amp.handleFloatingPtFilter(fileValue), bank);
         }
      }
      else
      {
         if (amp.isAmpVirtual())
            amp.setParameterLocalValue(paramId, fileValue, bank);
         else
         {
            errorMsg = IoModule.buildIoSetCommand(amp, param, param.formatIoSetCmdData((short)bank, fileValue, (short)0));
            if (errorMsg == null)
               param.setLocal(fileValue, bank);
         }
      }
      // errorMsg can be non-null only on a real device, because the virtual paths never assign it.
      // The recovery stores the default in this bank and then sends it, and the result of that
      // send is ignored.
      if (errorMsg != null)
      {
         Amplifier.displayBadFileParamMsg(fileValue, errorMsg);
         // Leaving the bad string in the local array is dangerous. For example,
         // if the user is saving to disk, the local array could be written to disk!
         // Well, to be safe, call setLocalValue with the default value (the parameters
         // default to 0).
         param.setDefaultValue(bank);
         if (paramId == 75)
         {
            final byte[] data = param.formatSetCmdData(param.getLocalFilter(bank), bank);
            IoModule.buildIoSetCommand(amp, param, data);
         }
         else
            amp.buildIoSetCmd(amp.uniqueId.getNext(), (short)bank, paramId, param.getDefaultValue((short)0), (short)0);
      }
   }

   private static void setAmpValue(Amplifier amp, Parameter param, String fileValue)
   {
      final short paramId = param.getParameterID();

      // This is the non-banked path, so it always uses index 0.
      if (amp.isAmpVirtual())
         amp.setParameterLocalValue(paramId, fileValue, (short)0);
      else
      {
         // A non-null result is the error text from buildSetCommand. Only then is the local value
         // replaced by the parameter default, which is then sent.
         String errorMsg = amp.buildSetCommand(amp.uniqueId.getNext(), paramId, fileValue, (short)0);
         if (errorMsg == null)
            // command built successfully, set local value too
            param.setLocal(fileValue, (short)0, 0);
         else
         {
            Amplifier.displayBadFileParamMsg(fileValue, errorMsg);

            // Leaving the bad string in the local array is dangerous. For example,
            // if the user is saving to disk, the local array could be written to disk!
            // Well, to be safe, call setLocalValue with the default value (the parameters
            // default to 0).
            param.setDefaultValue(0);
            amp.buildSetCommand(amp.uniqueId.getNext(), paramId, param.getDefaultValue((short)0), (short)0);
         }
      }
   }

   /**
    * Write the given parameter to flash.
    *
    * @param param Parameter instance.
    */
   public void writeParameterToFlash(Parameter param)
   {
      final short paramId = param.getParameterID();
      if (IoModuleConstants.isBankedIoParam(paramId))
         writeBankedParamToFlash(param);
      else
         writeNormalParamToFlash(paramId);
   }

   /**
    * Write one bank of a banked parameter to flash.
    *
    * @param paramId Id of the parameter to write.
    * @param bank    Bank number associated with the parameter.
    */
   public void writeBankedParameterToFlash(short paramId, short bank)
   {
      final long uid = uniqueId.getNext();
      sendList.add(uid);
      // A false return means the id is not in the parameter map. Its uid stays in sendList and a
      // warning is shown.
      if (!buildWriteBankedToFlashCommand(uid, paramId, bank))
         displayWriteToFlashError(paramId);
   }

   private boolean shouldSaveDioReadWriteToFlash(short bank)
   {
      // This reads the local value of id 32 for the given bank with units 0; a result of 1 enables
      // the save.
      final short mode = Short.parseShort(getParameterLocalValue((short)32, (int) bank, (short) 0));
      return mode == 1;
   }

   /**
    * Write the parameter items found in the list to flash.
    *
    * @param paramList LinkedList of parameters (HashMapKey instances).
    */
   public void writeParamsToFlash(LinkedList paramList)
   {
      Iterator it = paramList.iterator();
      while (it.hasNext())
      {
         HashMapKey key = (HashMapKey)it.next();
         // Keys missing from the feature map are skipped silently.
         if (features.getHashMap().containsKey(key))
         {
            Parameter param = (Parameter)features.getHashMap().get(key);
            writeParameterToFlash(param);
         }
      }
   }

   private static void displayWriteToFlashError(short paramId)
   {
      CmeMsgBox.displayWarningDialog(String.format("Unable to write parameter with id = %s to Flash.", paramId),
         "Parameter Error");
   }

   private void writeNormalParamToFlash(short paramId)
   {
      final long uid = uniqueId.getNext();
      sendList.add(uid);
      if (!buildWriteToFlashCommand(uid, paramId))
      {
         displayWriteToFlashError(paramId);
      }
   }

   /**
    * Write a banked parameter to flash.
    *
    * @param param Parameter instance.
    */
   private void writeBankedParamToFlash(Parameter param)
   {
      final short paramId = param.getParameterID();
      // The loop runs once per bank reported by getNumberOfBanks, from 0 upward.
      for (short bankNum = 0; bankNum < param.getNumberOfBanks(); bankNum++)
      {
         // Bank data for id 37 is saved only where id 32 holds 1 in the same bank; every other
         // banked id writes all of its banks.
         if (paramId != 37 || shouldSaveDioReadWriteToFlash(bankNum))
         {
            final long uid = uniqueId.getNext();
            sendList.add(uid);
            if (!buildWriteBankedToFlashCommand(uid, paramId, bankNum))
               displayWriteToFlashError(paramId);
         }
      }
   }

   // Static method used when restoring from a disk file.
   private static void writeBankedParamToFlash(Amplifier amp, Parameter param)
   {
      // This does the same packet build as the three-argument buildWriteBankedToFlashCommand, but
      // for every bank and on any Amplifier, without a map lookup.
      for (short bankNum = 0; bankNum < param.getNumberOfBanks(); bankNum++)
      {
         final long uid = amp.uniqueId.getNext();
         amp.sendList.add(uid);
         CommCommand cmd = new CommCommand();
         final short paramId = param.getParameterID();
         final byte[] data = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)0, paramId);
         cmd.buildPacket((byte)amp.m_canNodeId, (byte)14, data);
         cmd.setCommandName(param.getWriteString());
         cmd.setUniqueId(uid);
         cmd.setParameterID(paramId);
         amp.m_commInstance.send(cmd);
      }
   }

   /**
    * Copy the given parameter from flash.
    *
    * @param param Parameter instance.
    */
   protected void copyParamFromFlash(final Parameter param)
   {
      final short paramId = param.getParameterID();
      if (IoModuleConstants.isBankedIoParam(paramId))
         copyBankedParamFromFlash(paramId, param.getNumberOfBanks());
      else
         copyNormalParamFromFlash(paramId);
   }

   private static void displayCopyFromFlashError(short paramId)
   {
      CmeMsgBox.displayWarningDialog(String.format("Unable to restore parameter with id = %s from Flash.", paramId),
         "Parameter Error");
   }

   private void copyBankedParamFromFlash(short paramId, int bankCount)
   {
      // Each bank gets its own uid and command. A failure warns for that bank only, and the loop
      // continues.
      for (short i = 0; i < bankCount; i++)
      {
         final long uid = uniqueId.getNext();
         sendList.add(uid);
         if (!buildCopyBankedParamFromFlash(uid, paramId, i))
         {
            displayCopyFromFlashError(paramId);
         }
      }
   }

   private void copyNormalParamFromFlash(short paramId)
   {
      final long uid = uniqueId.getNext();
      sendList.add(uid);
      if (!buildCopyFromFlashCommand(uid, paramId))
      {
         displayCopyFromFlashError(paramId);
      }
   }

   /**
    * buildCopyBankedParamFromFlash builds a Copy Banked Parameter From Flash - CAN {@link CommCommand}
    *
    * @param   uniqueId      unique id tied to the command message
    * @param   parameterId   parameter id
    * @param   bankNum       bank to read data from
    * @return  boolean, true if successful, false if unknown param
    */
   private boolean buildCopyBankedParamFromFlash(long uniqueId, short parameterId, short bankNum)
   {
      boolean rval = true;
      Parameter param = getParamFromHashMap(parameterId);
      if (param == null)
         rval = false;
      else
      {
         CommCommand cmd = new CommCommand();
         byte[] data = AmplifierCmdUtils.formatIoVarData(
            bankNum,
            (byte)16,
            parameterId);
         cmd.buildPacket((byte)m_canNodeId, (byte)14, data);
         cmd.setCommandName(param.getReadString());
         cmd.setUniqueId(uniqueId);
         cmd.setParameterID(parameterId);
         m_commInstance.send(cmd);
      }
      return rval;
   }

   public boolean buildWriteBankedToFlashCommand(long uid, short paramId,
                                                 short bankNum, short sdata)
   {
      boolean rval = true;
      final Parameter param = getParamFromHashMap(paramId);
      if (param == null)
         rval = false;
      else
      {
         final CommCommand cmd = new CommCommand();
         // This overload differs from the three-argument one by the sdata word, the 16 in the
         // second byte and command 13 in place of 14.
         final byte[] data = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)16, paramId, sdata);
         cmd.buildPacket((byte)m_canNodeId, (byte)13,
            data);
         cmd.setCommandName(param.getWriteString());
         cmd.setUniqueId(uid);
         cmd.setParameterID(paramId);
         m_commInstance.send(cmd);
      }
      return rval;
   }

   private boolean buildWriteBankedToFlashCommand(long uid, short paramId,
                                                  short bankNum)
   {
      boolean rval = true;
      final Parameter param = getParamFromHashMap(paramId);
      if (param == null)
         rval = false;
      else
      {
         final CommCommand cmd = new CommCommand();
         final byte[] data = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)0, paramId);
         cmd.buildPacket((byte)m_canNodeId, (byte)14,
            data);
         cmd.setCommandName(param.getWriteString());
         cmd.setUniqueId(uid);
         cmd.setParameterID(paramId);
         m_commInstance.send(cmd);
      }
      return rval;
   }

   /**
    * Save the amplifier's local data to disk file.
    *
    * @param amp Amplifier to save.
    */
   static public void saveAmpToDisk(final Amplifier amp)
   {
      ConfigDataFile ampFile = amp.getAmplifierFile();
      // open a dialog box that will allow user to select file name
      if (ampFile.openFile(MainApplication.mainFrame,
                           (byte)0,
                           "Save IO Module Data to Disk"))
      {
         // begin with file version
         ampFile.writeLine(Short.toString((short)1));

         // save the host config default table host config state...all of it...no others
         ampFile.writeParameter((short)20, "Host Config State",
                                amp.localHostConfig[0].getHostConfigArrayString(),
                                0);

         // walk through the list of amp parameters that get saved to a CCX file
         // and save each to the disk file
         final LinkedList paramKeyList = amp.features.getToCCXKeyList();
         for (short i = 0; i < paramKeyList.size(); i++)
         {
            final HashMapKey key = (HashMapKey)paramKeyList.get(i);
            final Parameter param = (Parameter)amp.features.getHashMap().get(key);
            final short paramId = param.getParameterID();
            // Banked ids get one entry per bank, while other ids get a single entry read at index
            // 0.
            if (IoModuleConstants.isBankedIoParam(paramId))
            {
               // place an entry for each bank
               for (int bankNum = 0; bankNum < param.getNumberOfBanks(); bankNum++)
                  ampFile.writeParameter(bankNum, paramId, param.getName(), param.getLocal(bankNum, (short)0));
            }
            else
            {
               // 0 is an unknown parameter id
               if (paramId != 0)
                  ampFile.writeParameter(paramId, param.getName(), param.getLocal((short)0, 0));
            }
         }

         // close disk file
         ampFile.closeFile();
      }
   }

   public void saveAmpToDisk()
   {
      saveAmpToDisk(this);
   }

   /**
    * Issue a reset to the IO module and reconnect to it.
    */
   public void resetAmplifier()
   {
      // The heartbeat monitor is stopped before the reset so its polls do not go to the node while
      // it restarts.
      m_resetInProgress = true;
      // Stop get param monitor
      MainApplication.canIoScreen.stopMonitor();
      final CommCommand cmd = AmplifierCmdUtils.buildCommand((byte)m_canNodeId, (byte)16, "Reset Amplifier");
      m_commInstance.sendTxOnlyCmd(cmd);

      // wait so that no other commands to the CAN node are issued immediately following the reset
      try
      {
         // This pause keeps other commands from reaching the node right after the reset. The send
         // queue is flushed first and then the port, so that nothing queued before the reset goes
         // out afterwards.
         Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
      }
      m_commInstance.flushSendQueue();
      // get rid of everything that was sent prior to this statement...
      m_commInstance.flushPort();

      boolean success;
      if (isMultiDropNode())
         // This amplifier is on a CAN network, use the nodeId for connecting
         success = m_commInstance.connect(m_canNodeId);
      else
      {
         if (MainApplication.progMgr.isCommDeviceTypeCan())
         {
            short opmode = m_commInstance.connect(m_commInstance.getDeviceName(),
               m_commInstance.getNodeId(),
               m_commInstance.getAmplifierBaudRate());
            // Only an opmode of exactly 0x8000 counts as a failed connect.
            success = !(opmode == (short)0x8000);
         }
         else
            // Use the device name for connecting
            success = m_commInstance.connect();
      }

      // On failure the method returns before features are replaced, before readAllParameters runs
      // and before the monitor is restarted.
      if (!success)
      {
         // timeout connecting/reconnecting!!!!!
         handleConnectError();
         return;
      }
      m_commInstance.clearResetCondition(m_canNodeId);
      // features is replaced before readAllParameters so the reads use the feature set of the
      // reconnected node.
      features = MainApplication.progMgr.getNewFeatures(m_canNodeId);

      readAllParameters();

      // Restart IO Module "heartbeat" poll
      MainApplication.canIoScreen.startMonitor();
   }

}
