/*
 * Represents an IO-module device on one CAN node. It keeps that node's parameter table and turns
 * parameter reads, writes, flash copies and disk save/restore into CommCommand packets, which it
 * sends through a shared Communications instance. The constructors fix the node and device type 4.
 * initSettings loads the feature set and parameter hash map, and activateAmplifier starts the
 * updater and reads every parameter. allParamsRead then sets state 2 and starts the IO screen
 * monitor. Banked parameters are sent one bank at a time, other parameters go through the
 * inherited single-value builders, and disk files go through the IoModuleFile held here.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.AmplifierCmdUtils;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.CommCommand;
import com.peltetro.cme2.Communications;
import com.peltetro.cme2.Features;
import com.peltetro.cme2.HashMapKey;
import com.peltetro.cme2.HostConfigCommand;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cme2.Parameter;
import com.peltetro.cme2.ProgramManager;
import com.peltetro.cme2.UniqueID;
import com.peltetro.util.IoModuleConstants;

import java.awt.Cursor;
import java.util.Iterator;
import java.util.LinkedList;

public class IoModule extends Amplifier 
{
  /**
   * A single instance serves both saveAmpToDisk and restoreAmpFromDisk, and it carries the open
   * file and the list parsed by isValid from one call to the next.
   */
  private IoModuleFile ioModuleFile = new IoModuleFile();

  public IoModule()
  {
  }

  /**
   * Binds this object to a given CAN node: the id is stored and also pushed into the
   * Communications object. State starts at 0 until initSettings sets it to 1.
   */
  public IoModule(Communications comm, int canId)
  {
    m_state = 0;
    m_commInstance = comm;
    m_canNodeId = canId;
    m_commInstance.setNodeId(canId);
    m_treeName = m_commInstance.getDeviceName() + ": ";
    m_ampType = 4;
    m_deviceTypeName = "IO module";
  }

  /**
   * Same as the node-id constructor, but it leaves m_canNodeId and the communication node id
   * untouched.
   */
  public IoModule(Communications comm)
  {
    m_ampType = 4;
    m_state = 0;
    m_commInstance = comm;
    m_treeName = m_commInstance.getDeviceName() + ": ";
    m_deviceTypeName = "IO module";
  }

  /**
   * Overridden with nothing, so no ratings are set for this device type.
   */
  protected void setCurrentRatings()
  {
  }

  /**
   * No heartbeat is started for this device type.
   */
  public void startHeartBeat()
  {
  }

  /**
   * Restoring from flash is allowed without any check.
   */
  protected boolean okToRestoreFromFlash()
  {
    return true;
  }

  /**
   * Has to run before any lookup here: it builds the feature set's hash map that
   * getParamFromHashMap reads, sets state 1 and creates the single host-config slot, index 0, used
   * by save, restore and updateHostConfigArray.
   */
  public void initSettings(Features featureSet, short ampType, short hardwareType, String name, int networkType)
  {
    uniqueId = UniqueID.getReference();
    m_ampType = ampType;
    m_name = name;
    m_hardwareType = hardwareType;
    features = featureSet;
    m_state = 1;
    setName();
    features.buildHashMap();
    m_parameterHashMap = features.getHashMap();
    localHostConfig = new HostConfigCommand[1];
    localHostConfig[0] = new HostConfigCommand();
  }

  /**
   * Starts the parameter updater, then reloads the hash map from features before asking the device
   * for every parameter value.
   */
  protected void activateAmplifier()
  {
    startNewParamUpdater();
    m_parameterHashMap = features.getHashMap();
    readAllParameters();
  }

  /**
   * Synchronized because it waits on this object's monitor. After closing the progress screen and
   * setting state 2, it sends a get of parameter 20 and allows up to 500 ms, or until notified,
   * before checkSwVersionCompatibility runs.
   */
  protected synchronized void allParamsRead()
  {
    progScreen.dispose();
    m_state = 2;
    // Parameter 16's local value is parsed as the firmware version, so it has to be a short number
    // string.
    Parameter param = getParamFromHashMap((short)16);
    setFirmwareVersion(Short.parseShort(param.getLocal((short)0, axisNumber)));
    if(features.isCanCapable())
    {
      // Parameter 24 at index 0 is parsed as a signed short and sign-extended by the mask; for
      // example -32763 & 0xFFFF8000 gives -32768, so network type 1, while 5 gives 0, so network
      // type 0.
      short canStatus = Short.parseShort(getParameterLocalValue((short)24, (short)0));

      // top bit of the CAN status selects the network type
      if((canStatus & 0xFFFF8000) == -32768)
        features.setNetworkType(1);
      else
        features.setNetworkType(0);
    }
    long uid = uniqueId.getNext();
    sendList.add(uid);
    buildGetHostConfig(uid, (short)20);
    try
    {
      wait(500L);
    }
    catch(InterruptedException ie) { }
    checkSwVersionCompatibility((short)20);
    // Any exception from the program manager is swallowed so that the screen refresh, cursor reset
    // and monitor start below still run.
    try {
      MainApplication.progMgr.allParamsRead();
    }
    catch(Exception ex) { 
    }
    refreshScreenNotifier.notifyObservers();
    // Cursor type 0 is the default pointer.
    MainApplication.progMgr.setCursor(new Cursor(0));
    MainApplication.canIoScreen.startMonitor();
  }

  /**
   * Undoes activation: it stops watching comm errors and the IO screen monitor, drops the state
   * back to 1 (the value initSettings sets) and closes the parameter updater.
   */
  public void disconnectAmp()
  {
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.canIoScreen.stopMonitor();
    m_state = 1;
    paramUpdater.close();
  }

  /**
   * Asks for one bank's value as stored in flash, using command byte 12 with selector byte 16. The
   * reply is marked not to update the local copy. Returns false only for an unknown id.
   */
  @Override
  public boolean buildIOGetFromFlashCommand(long uniqueId, short parameterId, short units, short ioBank)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if(param == null)
      return false;
    CommCommand cmd = new CommCommand();
    byte[] data = AmplifierCmdUtils.formatIoVarData(ioBank, (byte)16, parameterId);
    cmd.buildPacket((byte)m_canNodeId, (byte)12, data);
    cmd.setCommandName("Falsh " + param.getGetString());
    cmd.setUniqueId(uniqueId);
    cmd.setParameterID(parameterId);
    cmd.setUnits(units);
    cmd.setLocalUpdatable(false);
    m_commInstance.send(cmd);
    return true;
  }

  /**
   * Reads one bank of a parameter; the packet layout comes from AmplifierCmdUtils.buildIoGetCmd,
   * and only the uid and units are set here.
   */
  public boolean buildIoGetCommand(long uniqueId, short ioBank, short parameterId, short units)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if(param == null)
      return false;
    CommCommand cmd = AmplifierCmdUtils.buildIoGetCmd(ioBank, m_canNodeId, param);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    m_commInstance.send(cmd);
    return true;
  }

  /**
   * Returns null both on success and for an unknown id. A non-null result is the parameter name
   * plus its formatting error, and in that case nothing is sent. setAmpValue treats null as
   * success.
   */
  public String buildIoSetCmd(long uniqueId, short ioBank, short parameterId, String newValue, short units)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if(param == null)
      return null;
    byte data[] = param.formatIoSetCmdData(ioBank, newValue, units);
    if(data == null)
      return param.getName() + ":\n" + param.getLastError();
    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    m_commInstance.send(cmd);
    return null;
  }

  /**
   * Reads the cached local value, not the device, and returns null for an unknown id.
   */
  @Override
  public String getParameterLocalValue(short parameterId, int ioBank, short units)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if(param == null)
      return null;
    else
      return param.getLocal(ioBank, units);
  }

  /**
   * Updates only the cached value. Returns null on success, "Null parameter" for an unknown id, or
   * the parameter's error prefixed by its name.
   */
  public String setParameterLocalValue(short paramId, String newValue, int ioBank)
  {
    Parameter param = getParamFromHashMap(paramId);
    if(param == null)
      return "Null parameter";
    String rval = param.setLocal(newValue, ioBank);
    if(rval != null)
      rval = param.getName() + ":\n" + rval;
    return rval;
  }

  /**
   * Ends a save to flash: it closes the progress screen, notifies observers, puts back the comm
   * timeout held in m_oldTimeout and restarts the IO monitor.
   */
  public void saveToFlashDone()
  {
    progScreen.dispose();
    saveToFlashDoneNotifier.notifyObservers();
    MainApplication.progMgr.setCommTimeout(m_oldTimeout);
    MainApplication.canIoScreen.startMonitor();
  }

  /**
   * Runs for each finished command. A get of parameter 20 copies the host config into the local
   * array, and sets are ignored. During a flash save or restore it counts completions, and once
   * the count passes m_saveRestoreFlashDuration it shows the done message and clears the flag;
   * with a duration of 10, the eleventh completion ends it.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    short paramId = cmd.getParameterId();
    switch(paramId)
    {
      case 20:
        if(!cmd.isSetCommand())
          updateHostConfigArray(cmd);
        break;

      default:
        break;
    }
    if(m_saveRestoreFlashInProgress)
    {
      m_saveRestoreFlashProgress++;
      if(m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
      {
        progScreen.setProgress(m_saveRestoreFlashProgress);
        progScreen.setMessage(m_saveRestoreFlashDoneMsg);
        m_saveRestoreFlashInProgress = false;
      }
    }
  }

  /**
   * Unknown ids are accepted, with a warning for a non-local check and silently for a local one.
   * Known ids fail, with a dialog, only when the parameter's own check returns a message.
   */
  @Override
  public boolean isValid(short paramId, String strData, short units, boolean isDouble, boolean isLocal)
  {
    Parameter param = getParamFromHashMap(paramId);
    if(param == null && !isLocal)
    {
      CmeMsgBox.displayWarningDialog("Parameter with Id " + paramId + " can not be validated with\n" + "this version of CME 2.\n\n" + "Make sure the parameter's value is correct\n" + "before continuing.", "Unknown Parameter");
      return true;
    }
    if(param == null)
      return true;
    String result = param.isValid(strData, units, isDouble);
    if(result != null)
    {
      CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
      return false;
    } else
    {
      return true;
    }
  }

  /**
   * Restore order: open the file and validate it (isValid fills the parameter list), load the
   * file's host config into slot 0, set its value 3 to 1280 and send it, then push each listed
   * parameter this module knows.
   */
  @Override
  public boolean restoreAmpFromDisk()
  {
    String errorMsg = null;
    LinkedList paramList = null;
    short fileVersion = 0;
    if(!ioModuleFile.openFile(MainApplication.mainFrame, (byte)1, "Restore " + m_deviceTypeName + " Data from Disk"))
      return false;
    errorMsg = ioModuleFile.isValid(axisNumber);
    if(errorMsg != null)
    {
      CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
      ioModuleFile.closeFile();
      return false;
    }
    ioModuleFile.getHardwareType();
    paramList = ioModuleFile.getParamList();
    String fileHostCfg = ioModuleFile.getHostConfigArrayString(0);
    // Without a host config string in the file, the current slot 0 contents are sent apart from
    // value 3.
    if(fileHostCfg != null)
      localHostConfig[0].setHostConfigArrayShorts(convertHostCfgString(fileHostCfg));
    long uid = uniqueId.getNext();
    sendList.add(uid);
    localHostConfig[0].setLocalValue((short)3, (short)1280);
    HostConfigCommand hostConfigCmd = localHostConfig[0];
    buildSetHostConfig(uid, (short)0, getHostConfigLocalValue((short)0), (short)20);
    String paramInfo = null;
    Parameter param = null;
    Iterator it = paramList.iterator();
    HashMapKey key = null;
    // Each entry is "id,bank,value" with id and bank in hex; the bank is the single character
    // after the first comma and the value starts two characters later. For example, "25,3,100"
    // gives id 0x25 = 37, bank 3 and value "100".
    while(it.hasNext()) 
    {
      paramInfo = (String)it.next();
      int indx = paramInfo.indexOf(",");
      short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
      int bankNum = Integer.parseInt(paramInfo.substring(indx + 1, indx + 2), 16);
      String fileValue = paramInfo.substring(indx + 3);
      key = new HashMapKey(paramId);
      // Ids missing from this module's feature set are skipped silently.
      if(!m_parameterHashMap.containsKey(key))
        continue;
      param = (Parameter)m_parameterHashMap.get(key);
      // Banked ids go to the addressed bank, and id 37 is also written to flash for every bank
      // right after each set.
      if(IoModuleConstants.isBankedIoParam(paramId))
      {
        setAmpValue(param, fileValue, bankNum);
        if(paramId == 37)
          writeBankedParamToFlash(param);
      } else
      {
        readNormalParam(param, fileValue);
      }
    }
    return true;
  }

  /**
   * Ids 1 and 3 from the file are never sent. Id 19 also renames the amplifier in the program
   * manager before its value is set like any other.
   */
  private void readNormalParam(Parameter param, String fileValue)
  {
    short paramId = param.getParameterID();
    switch(paramId)
    {
      case 1:
      case 3:
        break;

      case 19:
        MainApplication.progMgr.renameAmplifier(fileValue);
        // fall through

      default:
        setAmpValue(param, fileValue);
        break;
    }
  }

  /**
   * Sends the file value to one bank. If it is rejected, the user sees the error,
   * setDefaultValue(0) is called and getDefaultValue(0) is sent to that bank instead, so the local
   * copy changes only on success.
   */
  protected void setAmpValue(Parameter param, String fileValue, int bank)
  {
    String errorMsg = null;
    short paramId = param.getParameterID();
    errorMsg = buildIoSetCmd(uniqueId.getNext(), (short)bank, paramId, fileValue, (short)0);
    if(errorMsg == null)
    {
      param.setLocal(fileValue, bank);
    } else
    {
      displayBadFileParamMsg(fileValue, errorMsg);
      param.setDefaultValue(0);
      buildIoSetCmd(uniqueId.getNext(), (short)bank, paramId, param.getDefaultValue((short)0), (short)0);
    }
  }

  /**
   * Unbanked form of the same fallback: it uses the inherited buildSetCommand and writes the local
   * value at index 0.
   */
  protected void setAmpValue(Parameter param, String fileValue)
  {
    String errorMsg = null;
    short paramId = param.getParameterID();
    errorMsg = buildSetCommand(uniqueId.getNext(), paramId, fileValue, (short)0);
    if(errorMsg == null)
    {
      param.setLocal(fileValue, (short)0, 0);
    } else
    {
      displayBadFileParamMsg(fileValue, errorMsg);
      param.setDefaultValue(0);
      buildSetCommand(uniqueId.getNext(), paramId, param.getDefaultValue((short)0), (short)0);
    }
  }

  /**
   * Entries are HashMapKey objects. Unknown keys and id 37 are skipped, banked ids are written
   * bank by bank, and the rest take one command each.
   */
  public void writeParamsToFlash(LinkedList paramList)
  {
    Iterator it = null;
    HashMapKey key = null;
    Parameter param = null;
    short paramId = 0;
    it = paramList.iterator();
    while(it.hasNext()) 
    {
      key = (HashMapKey)it.next();
      if(!m_parameterHashMap.containsKey(key))
        continue;
      paramId = key.getKeyValue();
      param = (Parameter)m_parameterHashMap.get(key);
      if(paramId == 37)
        continue;
      if(IoModuleConstants.isBankedIoParam(paramId))
        writeBankedParamToFlash(param);
      else
        writeNormalParamToFlash(paramId);
    }
  }

  /**
   * A false result from the builder only raises a warning, and nothing is retried.
   */
  private void writeNormalParamToFlash(short paramId)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if(!buildWriteToFlashCommand(uid, paramId))
      CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId + "to Flash.", "Parameter Error");
  }

  /**
   * Sends one write-to-flash command per bank, from 0 to getNumberOfBanks()-1, each with its own
   * uid in sendList.
   */
  private void writeBankedParamToFlash(Parameter param)
  {
    for(short bankNum = 0; bankNum < param.getNumberOfBanks(); bankNum++)
    {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      if(!buildWriteBankedToFlashCommand(uid, param.getParameterID(), bankNum))
        CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + param.getParameterID() + "to Flash.", "Parameter Error");
    }

  }

  /**
   * Copies flash back into the parameter: for device type 4 a banked id is copied bank by bank,
   * and otherwise one command covers it.
   */
  protected void copyParamToFlash(Parameter param)
  {
    short paramId = param.getParameterID();
    if(m_ampType == 4 && IoModuleConstants.isBankedIoParam(paramId))
      copyBankedParamFromFlash(paramId, param.getNumberOfBanks());
    else
      copyNormalParamFromFlash(paramId);
  }

  private void copyBankedParamFromFlash(short paramId, int bankCount)
  {
    for(short i = 0; i < bankCount; i++)
    {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      if(!buildCopyBankedParamFromFlash(uid, paramId, i))
        CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = " + paramId + "from Flash.", "Parameter Error");
    }

  }

  private void copyNormalParamFromFlash(short paramId)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if(!buildCopyFromFlashCommand(uid, paramId))
      CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = " + paramId + "from Flash.", "Parameter Error");
  }

  /**
   * Command byte 14 with selector 16 copies the bank from flash; the three-argument
   * buildWriteBankedToFlashCommand sends byte 14 with selector 0 instead.
   */
  public boolean buildCopyBankedParamFromFlash(long uniqueId, short parameterId, short bankNum)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if(param == null)
      return false;
    CommCommand cmd = new CommCommand();
    byte[] data = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)16, parameterId);
    cmd.buildPacket((byte)m_canNodeId, (byte)14, data);
    cmd.setCommandName(param.getReadString());
    cmd.setUniqueId(uniqueId);
    cmd.setParameterID(parameterId);
    m_commInstance.send(cmd);
    return true;
  }

  public boolean buildWriteBankedToFlashCommand(long uid, short paramId, short bankNum)
  {
    Parameter param = getParamFromHashMap(paramId);
    if(param == null)
      return false;
    CommCommand cmd = new CommCommand();
    byte data[] = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)0, paramId);
    cmd.buildPacket((byte)m_canNodeId, (byte)14, data);
    cmd.setCommandName(param.getWriteString());
    cmd.setUniqueId(uid);
    cmd.setParameterID(paramId);
    m_commInstance.send(cmd);
    return true;
  }

  /**
   * This variant carries a data value and uses command byte 13 with selector 16, unlike the 14 and
   * 0 of the three-argument form.
   */
  @Override
  public boolean buildWriteBankedToFlashCommand(long uid, short paramId, short bankNum, short sdata)
  {
    Parameter param = getParamFromHashMap(paramId);
    if(param == null)
      return false;
    CommCommand cmd = new CommCommand();
    byte data[] = AmplifierCmdUtils.formatIoVarData(bankNum, (byte)16, paramId, sdata);
    cmd.buildPacket((byte)m_canNodeId, (byte)13, data);
    cmd.setCommandName(param.getWriteString());
    cmd.setUniqueId(uid);
    cmd.setParameterID(paramId);
    m_commInstance.send(cmd);
    return true;
  }

  /**
   * Written layout: a version line, the host config line as parameter 20, then every key from
   * features.getToCCXKeyList, with banked parameters once per bank. Each listed key is expected to
   * be in m_parameterHashMap.
   */
  @Override
  public void saveAmpToDisk()
  {
    if(!ioModuleFile.openFile(MainApplication.mainFrame, (byte)0, "Save IO Module Data to Disk"))
      return;
    Parameter param = null;
    LinkedList paramKeyList = features.getToCCXKeyList();
    HashMapKey key = null;
    // The version line has to be 1 because IoModuleFile.isValid accepts no other version.
    ioModuleFile.writeLine(Short.toString((short)1));
    ioModuleFile.writeParameter((short)20, "Host Config State", localHostConfig[0].getHostConfigArrayString(), 0);
    for(short i = 0; i < paramKeyList.size(); i++)
    {
      key = (HashMapKey)paramKeyList.get(i);
      param = (Parameter)m_parameterHashMap.get(key);
      if(IoModuleConstants.isBankedIoParam(param.getParameterID()))
        writeBankedParamToFile(param);
      else
        writeNormalParamToFile(param);
    }

    ioModuleFile.closeFile();
  }

  private void writeBankedParamToFile(Parameter param)
  {
    String value = null;
    int bankNum = 0;
    for(bankNum = 0; bankNum < param.getNumberOfBanks(); bankNum++)
    {
      value = param.getLocal(bankNum, (short)0);
      ioModuleFile.writeParameter(bankNum, param.getParameterID(), param.getName(), value);
    }

  }

  /**
   * Id 0 is never written; other ids write their local value at bank 0, units 0.
   */
  private void writeNormalParamToFile(Parameter param)
  {
    String value = null;
    short id = param.getParameterID();
    switch(id)
    {
    case 0:
      break;

    default:
      value = param.getLocal((short)0, 0);
      ioModuleFile.writeParameter(id, param.getName(), value);
      break;
    }
  }

  /**
   * Reset sequence: stop the monitor, send the reset with no reply expected, wait 1 s, flush
   * queued sends and the port, then reconnect by the route matching the link. After that it clears
   * the reset condition, takes a fresh feature set and re-reads every parameter. A failed
   * reconnect goes to handleConnectError and leaves the monitor stopped.
   */
  public void resetAmplifier()
  {
    m_resetInProgress = true;
    MainApplication.canIoScreen.stopMonitor();
    CommCommand cmd = AmplifierCmdUtils.buildCommand((byte)m_canNodeId, (byte)16, "Reset Amplifier");
    m_commInstance.sendTxOnlyCmd(cmd);
    try
    {
      Thread.sleep(1000L);
    }
    catch(InterruptedException ie) { }
    m_commInstance.flushSendQueue();
    m_commInstance.flushPort();
    String devName = null;
    if(isMultiDropNode())
    {
      devName = "CAN Node " + m_canNodeId;
      if(!m_commInstance.connect(m_canNodeId))
      {
        handleConnectError();
        return;
      }
    } else
    {
      if(ProgramManager.isCommDeviceTypeCan())
      {
        devName = m_commInstance.getDeviceName();
        short opmode = m_commInstance.connect(devName, m_commInstance.getNodeId(), m_commInstance.getAmplifierBaudRate());
        // 0x8000 (-32768 as a short) is treated as a failed connect on the CAN route.
        if(opmode == (short)0x8000)
        {
          handleConnectError();
          return;
        }
      } else
      {
        devName = m_commInstance.getDeviceName();
        if(!m_commInstance.connect())
        {
          handleConnectError();
          return;
        }
      }
    }
    m_commInstance.clearResetCondition(m_canNodeId);
    features = MainApplication.progMgr.getNewFeatures(m_canNodeId);
    readAllParameters();
    MainApplication.canIoScreen.startMonitor();
  }
}
