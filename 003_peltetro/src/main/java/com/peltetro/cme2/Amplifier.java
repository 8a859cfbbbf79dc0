package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Represents the amplifier object
 *
 */
public class Amplifier
{
  /** Amplifier that handles multiple axes */
  protected boolean multiAxisAmp;
  /** Axis identifier for a multi-axis amplifier */
  protected int axisNumber;
  /** Determines the amplifier capabilities */
  public Features features;
  /** Unique ids of the commands whose responses are still pending */
  protected SendCmdList sendList = new SendCmdList();
  protected String m_deviceTypeName = "amplifier";
  /** The amplifier type */
  protected short m_ampType;
  /** The hardware type  */
  protected short m_hardwareType;
  /** The serial number */
  protected int m_serialNumber;
  /** The amplifier's name */
  protected String m_name;

  /** Parameter id used for desired state commands sent by this software */
  public static final short LocalParamDesiredState = 0x1000;

  public short getVirtualAmpType() { return -1; }
  public boolean buildIoGetCommand(long uniqueId, short ioBank, short parameterId, short units) { return false; }
  public String buildIoSetCmd(long uniqueId, short ioBank, short parameterId, String newValue, short units) { return null; }
  public String getParameterLocalValue(short parameterId, int ioBank, short units) { return null; }
  public String setParameterLocalValue(short paramId, String newValue, int ioBank) { return null; }
  public boolean buildIOGetFromFlashCommand(long uniqueId, short parameterId, short units, short ioBank) { return false; }
  public boolean buildWriteBankedToFlashCommand(long uid, short paramId, short ioBank, short data) { return false; }

  public void setAmpAndHwtypeInHashMap()
  {
  }

  /** This is the object used for communications with the amplifier */
  protected Communications m_commInstance;
  /** Generator of unique command ids */
  protected UniqueID uniqueId;
  /** ID number of the amp under CAN control */
  protected int m_canNodeId;
  /** Default multidrop node id */
  public static final int DEFAULT_NODE_ID = 0;
  /** Prefix of the tree name of a multi-drop node */
  public static final String MULTIDROP_NODE_PREFIX = "Node";

  //Tree methods and data
  /** String used to create name shown on tree */
  protected String m_treeName;

  public void setMultiDropNode(boolean b) { m_multiDropAmp = b; }
  public boolean isMultiDropNode() { return m_multiDropAmp; }
  public boolean isMultiAxisAmp() { return multiAxisAmp; }
  public boolean isMaster()
  {
    // Master means node DEFAULT_NODE_ID with at least one multi-drop node listed.
    if (m_canNodeId == DEFAULT_NODE_ID && multiDropList.size() > 0)
    return true;
  else
    return false;
  }

  /** Store all multi-drop nodes for this tree */
  protected Vector multiDropList = new Vector();

  /** This amplifier is a multi-drop node */
  protected boolean m_multiDropAmp;

  public void addMultiDropNode(Amplifier amp)
  {
    multiDropList.add(amp);
  }

  public void clearMultiDropList()
  {
    multiDropList.clear();
  }

  public Vector getAmpInstanceList()
  {
    return multiDropList;
  }

  public void setFeatures(Features f)
  {
    features = f;
  }


  /** Return what will be shown on the tree */
  public String getFullTreeName() { return m_treeName; }


  /** Set the amplifier name */
  public void setName(String name)
  {
    m_name = name;
    setName();
  }

  /** Get the amplifier name */
  public String getName()
  {
    return m_name;
  }

  /**
   * Generate the tree display name based on the type and nodeID
   */
  public void setName()
  {
    // Multi-drop nodes show their node id, multi-axis CAN amplifiers their hardware name, and all
    // others the device name.
    if (isMultiDropNode())
    {
      // Network type 1 is DeviceNet, as in getNetworkName. Node 71 (0x47) shows as "Node 7: name".
      if (features.getNetworkType() == 1)
      {
        //Only the lower 6 bits of the node id on DeviceNet
        m_treeName = MULTIDROP_NODE_PREFIX + " " + (m_canNodeId & 0x03F) + ": " + m_name;
      }
      else
      {
        m_treeName = MULTIDROP_NODE_PREFIX + " " + m_canNodeId + ": " + m_name;
      }
    }
    else if (isAmpMultiAxisCan())
    {
      m_treeName = AmplifierConstants.getAmpHardwareName(m_hardwareType) + ": " + m_name;
    }
    else
    {
      // A virtual amplifier keeps its tree name.
      if (virtualAmp == false)
        m_treeName = m_commInstance.getDeviceName() + ": " + m_name;
    }
  }

  public void setAmpOperatingMode(short mode) {
    ampOperatingMode = mode;
  }
  public short getAmpOperatingMode() { return ampOperatingMode; }
  /**
   * The cast keeps the low 16 bits, so the mode starts at -32768, the same value connectToAmp
   * treats as a failed connect.
   */
  protected short ampOperatingMode = (short) 0xFFFF8000;

  /** State of the amplifier */
  protected int m_state;

  public Amplifier()
  {
    m_state = STATE_UNINIT;
  }

  public Amplifier(int canId)
  {
    m_state = STATE_UNINIT;
    m_canNodeId = canId;
  }


  /**
   * This constructor is for an amplifier at the default node ID.
   * @param comm
   */
  public Amplifier(Communications comm)
  {
    m_state = STATE_UNINIT;
    m_commInstance = comm;
    m_canNodeId = DEFAULT_NODE_ID; // First node address
    // The comm object is pointed at node DEFAULT_NODE_ID at once. The tree name holds only the
    // device name prefix until setName runs.
    m_commInstance.setNodeId(m_canNodeId);

    m_treeName = m_commInstance.getDeviceName()+ ": ";
  }

  public Amplifier(Communications comm, int canId)
  {
    m_state = STATE_UNINIT;
    m_commInstance = comm;
    m_canNodeId = canId;
    m_commInstance.setNodeId(canId);

    m_treeName = m_commInstance.getDeviceName()+ ": ";
  }


  /**
   * Sets up the amplifier type, name and features.
   * @param f The features instance object
   * @param ampType
   * @param hwType
   * @param name
   */
  public void initSettings(Features f, short ampType, short hwType, String name)
  {
    uniqueId = UniqueID.getReference();
    m_ampType = ampType;
    m_name = name;
    m_hardwareType = hwType;
    // Features must be set before setName and createDesiredStateInstance, which both use them.
    features = f;

    m_state = STATE_INIT;

    /* Build the search structure for the parameters */
    features.buildHashMap();

    /* Create an instance for determining units of all amplifier parameters */
    amplifierUnitConversion = new AmplifierUnitConversion();

    // axisNumber must already be a valid index into CopleyTreeNode.axisNames.
    multiAxisAmp = features.getAxisCount() > 1;
    if (multiAxisAmp == true)
      multiAxisName = CopleyTreeNode.axisNames[axisNumber];
    setName();

    createDesiredStateInstance();

    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

    // One host config copy per axis, indexed by axis number.
    localHostConfig = new HostConfigCommand[features.getAxisCount()];
    for (int i = 0; i < features.getAxisCount(); i++)
      localHostConfig[i] = new HostConfigCommand();

    // The default of 36 comes from the features and is set after the hash map is built.
    changeParameterDefaultValue((short)36,Short.toString(features.getDefaultDesiredState()));
  }

  /** Local copy of the desired state in RAM */
  protected ParamShort localParamAmpStateDesired;

  protected void createDesiredStateInstance()
  {
    short axisCount = 1;
    if (features != null)
      axisCount = features.getAxisCount();

    //The local value always reflects the RAM setting
    localParamAmpStateDesired = new ParamShort((short)36,(byte)0,"Amp Desired State",
        "Set Amp Desired State in RAM","Get Amp Desired State in RAM","","",(short)0,(short)0x7FFF,(short)0,
        features.getAxisCount());
  }

  public void setCommInstance(Communications c)
{
    m_commInstance = c;
  }

  protected boolean unsupportedFirmwareMode;
  public void setUnsupportedFirmwareMode(boolean mode) {
    unsupportedFirmwareMode = mode;
  }
  public boolean isUnsupportedFirmwareMode() { return unsupportedFirmwareMode; }

  public void setAmpState(int state) {
    m_state = state;
  }
  public int getAmpState() { return m_state; }

  //////////////////////////////////////////////////
  /// TREE FUNCTIONS
  //////////////////////////////////////////////////

  public String toString() {
    return m_treeName;
  }

  //////////////////////////////////////////////////
  /// All functions having to do with Can
  //////////////////////////////////////////////////

  /** All future communications to the amplifier will be using this ID */
  public void setNodeId(int id) {
    m_canNodeId = id;
    // Later commands from the comm object also go to this id.
    m_commInstance.setNodeId(id);
  }
  public int getNodeId() { return m_canNodeId; }

  //////////////////////////////////////////////////
  ///// Load and Initialization Section
  //////////////////////////////////////////////////

  protected void startNewParamUpdater()
  {
    if (paramUpdater != null)
        paramUpdater.close();

    //Run a parameter updater
    paramUpdater = new ParameterUpdater(this);
    paramUpdater.open(m_commInstance);
    paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
  }

  /** Put the amplifier into monitoring mode */
  protected void activateAmplifier()
  {
    m_ratingsMismatch = false;

    // Any previous updater is closed first, so only one updater reports completions.
    startNewParamUpdater();
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

    if (localParamAmpStateDesired == null) {
      createDesiredStateInstance();
    }

    //Read the desired state in RAM
    short ramDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, axisNumber));
    // The RAM desired state is read synchronously and stored before the stepnet and read-all
    // steps.
    localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState),(short)0, axisNumber);

    // Stepnet labels depend on the flash desired state, which setupStepnetCurrentLoopNames reads.
    if (AmplifierConstants.isAmpStepnet(m_hardwareType) == true)
      setupStepnetCurrentLoopNames();

    // Type 0 amplifiers that can use the new velocity units are switched to them before the read.
    if ((m_ampType == 0) && (features.isNewVelocityUnitsCapable() == true))
      setNewVelocityCapable();

    readAllParameters();
  }

  //Query flash and get StepperMode
  protected void setupStepnetCurrentLoopNames()
  {
    //Read the desired state in flash
    ParamShort flashAmpStateDesired = new ParamShort((short)36,(byte)16,"Amp Desired State",
        "Set Amp Desired State in Flash","Get Amp Desired State in Flash","","",(short)0,(short)0x7FFF,(short)0,
        features.getAxisCount());
    // The flash copy decides stepper mode, which must be set before the labels below are fetched.
    short flashDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, flashAmpStateDesired, axisNumber));
    features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(flashDesiredState));
    //Now that we know the stepper mode we can set the current loop parameters to the right names
    setParameterName((short)33,features.getPeakCurrentLabelText());
    setParameterName((short)34,features.getContinuousCurrentLabelText());
    setParameterName((short)35,features.getPeakCurrentTimeLabelText());
  }

  /** The ratings read from a file differ from the amplifier's ratings */
  boolean m_ratingsMismatch;

  protected void setCurrentRatings()
  {
    //Limit the current settings to the amplifier ratings
    setParamMaxValue((short)34,getParameterLocalValue((short)131, (short)0));

    // Limits of 34 and 232 follow 131, while 2, 33, 199 and 228 follow 130. Parameter 2 also gets
    // the mirrored minimum, so 130 = 1500 gives it the range -1500.0 to 1500.
    setParamMaxValue((short)2,getParameterLocalValue((short)130, (short)0));

    setParamMinValue((short)2,
        Double.toString(Double.parseDouble(getParameterLocalValue((short)130, (short)0))*-1));

    setParamMaxValue((short)33,getParameterLocalValue((short)130, (short)0));
    setParamMaxValue((short)232,getParameterLocalValue((short)131, (short)0));

    if (features.isFirmwareHomingCapable())
      setParamMaxValue((short)199,getParameterLocalValue((short)130, (short)0));

    if (features.isFirmwareAdvancedPhaseInitCapable())
      setParamMaxValue((short)228,getParameterLocalValue((short)130, (short)0));

    if (features.isAmpScalingConfigCapable())
    {
      int scalingConfig = Integer.parseInt(getParameterLocalValue((short)282,(short)0));
      // A value of -1 means no scaling is set, so the default factors are used.
      if (scalingConfig == -1)
        setDefaultCurrents();
      else {
        // Current scale sits in bits 0-1 and voltage scale in bits 8-9, so 0x0102 gives iScale 2
        // and vScale 1. Each index is 0 to 3, so both tables need four entries.
        int iScale = scalingConfig & 0x3;
        int vScale = (scalingConfig & 0x0300) >> 8;
        Unit.setConversionFactor((short)37, AmplifierConstants.currentScalingUnits[iScale]);
        Unit.setConversionFactor((short)5, AmplifierConstants.voltageScalingUnits[vScale]);
      }
    }
    else
      setDefaultCurrents();
  }


  /* Set all to defaults when values are unusable */
  protected void setDefaultCurrents()
  {
    Unit.setConversionFactor((short)37, AmplifierConstants.DEFAULT_CURRENT_SCALE);
    Unit.setConversionFactor((short)5, AmplifierConstants.DEFAULT_VOLTAGE_SCALE);
  }


  /**
   * Set the data and write to amplifier
   */
  protected void setNewVelocityCapable()
  {
    // Set locally and sent as value 2.
    setParameterLocalValue((short)175,Short.toString((short)2),(short)0);
    buildSetCommand(uniqueId.getNext(),(short)175,Short.toString((short)2),(short)0);

    features.setOptionsNewVelocityUnits();
  }

  /**
   * Change the motor parameter names and ranges for a rotary or linear motor.
   */
   public void changeMotorType()
   {
     if (features.isMotorRotary() == true)
     {
       //Set properties for rotary motor
       updateMotorParamSettings((short)68,"Motor Inertia","10","1000000000","10"
           ,(short)9);
       updateMotorParamSettings((short)72,"Motor Torque Constant","100"
           ,"100000000","100",(short)16);
       updateMotorParamSettings((short)75,"Motor Peak Torque","10","200000000","10"
           ,(short)22);
       updateMotorParamSettings((short)76,"Motor Continuous Torque","10","100000000","10"
           ,(short)22);
       updateMotorParamSettings((short)77,"Motor Velocity Limit","1"
           ,Integer.toString(features.getVelocityUpperLimit()),"1000", Unit.getVelocityUnits());
       updateMotorParamSettings((short)85,"Motor Brake Activation Velocity","0"
           ,Integer.toString(features.getVelocityUpperLimit()),"0", Unit.getVelocityUnits());
     }
     else //Linear motor
     {
       updateMotorParamSettings((short)68,"Motor Mass","1","1000000000","1"
               ,(short)13);
       updateMotorParamSettings((short)72,"Motor Force Constant","1"
           ,"100000000","100",(short)19);
       updateMotorParamSettings((short)75,"Motor Peak Force","1","200000000","10"
           ,(short)25);
       updateMotorParamSettings((short)76,"Motor Continuous Force","1","100000000","10"
           ,(short)25);
       updateMotorParamSettings((short)77,"Motor Velocity Limit","1"
           ,Integer.toString(features.getVelocityUpperLimit()),"1000",Unit.getVelocityUnits());
        //Brake activation velocity
       updateMotorParamSettings((short)85,"Motor Brake Activation Velocity","0"
           ,Integer.toString(features.getVelocityUpperLimit()),"0",Unit.getVelocityUnits());
     }
     // Ratings are applied again after the ranges change, then screens and units are rebuilt.
     setCurrentRatings();
     MainApplication.mainFrame.initDataDependentScreens();
     MainApplication.mainFrame.setUpUnits();
   }

   protected void updateMotorParamSettings(short paramId, String newName, String min, String max, String newDefault, short newUnits)
   {
     setParameterName(paramId,newName);
     setParamMinValue(paramId, min);
     setParamMaxValue(paramId, max);
     changeParameterDefaultValue(paramId, newDefault);
   }

  public void disconnectAmp()
  {
    m_ratingsMismatch = false;
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    stopHeartBeat();
    sendList.clear();
    m_state = STATE_INIT;
    // paramUpdater is closed without a null check, so activateAmplifier must have run first.
    paramUpdater.close();
  }

  //////////////////////////////////////////////////
  //// COMMUNICATION FUNCTIONS
  //////////////////////////////////////////////////

  /** Timer that periodically requests the amplifier status */
  protected Timer m_heartBeat;
  /** Heart beat commands can currently be sent */
  protected boolean okToSendTimerCmd;
  /** Rate to request the amplifier status */
  protected static final int HEART_BEAT_RATE = 300;

  /** Start the periodic status requests */
  public void startHeartBeat()
  {
    // Unsupported firmware gets no heartbeat at all. The timer is created once and reused by later
    // starts.
    if (features.isUnsupportedFirmware())
      return;
    if (m_heartBeat == null)
      m_heartBeat = new javax.swing.Timer(HEART_BEAT_RATE, new HeartBeatTimerListener());

    if (m_heartBeat.isRunning() == false)
    {
      // Reopens the send gate on every start. A batch whose 161 reply never came therefore cannot
      // keep the heartbeat silent after a stop and restart.
      okToSendTimerCmd = true;
      m_heartBeat.start();
    }
  }

  /** Stop the heart beat */
  public void stopHeartBeat()
  {
    if (m_heartBeat != null)
      m_heartBeat.stop();
  }

  /**
   * Get the RAM desired state of this amplifier
   */
  public short getWorkingDesiredState()
  {
    return getWorkingDesiredState(axisNumber);
  }
  public short getWorkingDesiredState(int axisNum)
  {
    // Parses the local RAM copy; nothing is read from the amplifier.
    return Short.parseShort(localParamAmpStateDesired.getLocal((short)0,axisNum));
  }

  public void enableAllAxis(short desiredState)
  {
    // One set command per axis of the desired state parameter.
    for (int i = 0; i < localParamAmpStateDesired.getNumberOfAxes(); ++i)
      setWorkingDesiredState(desiredState, i);
  }
  /** Allows setting the state in RAM for a single axis */
  public void setWorkingDesiredState(short desiredState)
  {
    setWorkingDesiredState(desiredState, axisNumber);
  }

  /** Allows setting the state in RAM for a single axis */
  public void setWorkingDesiredState(short desiredState, int axisNum)
  {
    // The local value is set before the packet is built. It stays even when the build fails and
    // nothing is sent.
    localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short)0, axisNum);
    CommCommand cmd = new CommCommand();
    cmd.buildPacket((byte)m_canNodeId,(byte)13,localParamAmpStateDesired.formatSetCmdData(Short.toString(desiredState), (short)0, axisNum));
    cmd.setCommandName(localParamAmpStateDesired.getSetString());
    if (cmd.getErrorMessage() != null)
      return;
    // Replies carry LocalParamDesiredState, which handleCommandComplete treats like 36. A disable
    // (0) goes through sendSetCommand; other states go through send.
    cmd.setParameterID(LocalParamDesiredState);

    //Disabling the amplifier uses the set command path
    if (desiredState == 0)
      m_commInstance.sendSetCommand(cmd);
    else
      m_commInstance.send(cmd);

    //Send a single CVM update when the amplifier is disabled
    if ((desiredState == 0) && (features.isAmpCvmCapable() == true))
    {
      // Disabling a CVM-capable amplifier sends one subcommand 10. Parameter 145 must hold a
      // number.
      short maxData = Short.parseShort(getParameterLocalValue((short)145 ,(short)0));
      new CvmCommand(maxData);
      cmd = AmplifierCmdUtils.buildSubCommand(getNodeId(),
              (byte)20, (short)10, CvmCommand.subCmdStrings[10]);
      m_commInstance.send(cmd);
    }
  }

  /** Local copies of the host configuration array, one per axis */
  protected HostConfigCommand[] localHostConfig;
  /** The host configuration has to be written to the amplifier */
  protected boolean hostCfgWritePending;

  /**
   * Sends the whole host configuration array.
   * @return an error message
   */
  public String buildSetHostConfig(long uniqueId)
  {
    return buildSetHostConfig(uniqueId, axisNumber);
  }

  public String buildSetHostConfig(long uniqueId, int axisNum)
  {
    // Virtual amplifiers send nothing here. The single-value version below still updates their
    // local copy.
    if (isAmpVirtual() == true) {
      return null;
    }

    byte[] data = localHostConfig[axisNumber].formatSetCmdData(axisNum);
    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);
    String errMsg = cmd.getErrorMessage();
    if (errMsg != null)
      return "Host config data array: " + errMsg;
    cmd.setParameterID((short)149);
    cmd.setCommandName("Set Host Cfg Array");
    cmd.setUniqueId(uniqueId);
    m_commInstance.send(cmd);
    return null;
  }

  public String buildSetHostConfig(long uniqueId, short hostCfgId, short newValue,short paramId)
  {
    return buildSetHostConfig(uniqueId, hostCfgId, newValue, axisNumber, paramId);
  }


  /**
   * Build a set host command with one variable in it
   */
  protected String buildSetHostConfig(long uniqueId, short id, short newValue, int axisNum, short paramId)
  {
    if (isAmpVirtual() == true)
    {
      setHostConfigLocalValue(id, newValue, axisNum);
      return null;
    }

    byte[] data = localHostConfig[axisNum].formatSetCmdData(id, newValue, axisNum, paramId);
    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);
    String errMsg = cmd.getErrorMessage();
    if (errMsg != null)
      return "Host config data array: " + errMsg;
    cmd.setParameterID(paramId);
    cmd.setCommandName("Set Host Cfg Array");
    cmd.setUniqueId(uniqueId);
    m_commInstance.send(cmd);

    // The local copy changes only after the command was built and sent.
    setHostConfigLocalValue(id, newValue, axisNum);
    return null;
  }

  public void buildGetHostConfig(long uniqueId, short paramId)
  {
    buildGetHostConfig(uniqueId, paramId, axisNumber);
  }
  public void buildGetHostConfig(long uniqueId, short paramId, int axisNum) {
    if (isAmpVirtual() == true)
      return;
    //build the command to send
    CommCommand cmd = new CommCommand();
    cmd.buildPacket((byte)m_canNodeId,(byte)12, AmplifierCmdUtils.
            formatVarData((byte)16, paramId, axisNum));
    cmd.setCommandName("Get Host Config Array");
    cmd.setParameterID(paramId);
    cmd.setUniqueId(uniqueId);
    m_commInstance.send(cmd);
  }

  public short getHostConfigLocalValue(short id) {
    return  localHostConfig[axisNumber].getLocalValue(id);
  }
  protected short getHostConfigLocalValue(short id, int axNum) {
    return  localHostConfig[axNum].getLocalValue(id);
  }
  protected void setHostConfigLocalValue(short id, short newValue, int axNum) {
    localHostConfig[axNum].setLocalValue(id, newValue);
  }
  public void setHostConfigLocalValue(short id, short newValue) {
    localHostConfig[axisNumber].setLocalValue(id, newValue);
  }
  public short setHostConfigLocalValue(short id, CommCommand cmd)
  {
    return localHostConfig[axisNumber].setLocalValue(id, cmd);
  }



  public void sendCommand(CommCommand cmd)
  {
    m_commInstance.send(cmd);
  }
  public Communications getCommReference()
  {
    return m_commInstance;
  }


  /**
   * Get the hashMap for this amplifier type
   */
  public HashMap getParameterHashMap()
  {
    return features.getHashMap();
  }

  /**
   * Build a get command for the parameter given the unique id and parameterId.
   */
  public boolean buildGetCommand(long uniqueId, short parameterId, short units)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      return false;

    CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNumber);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    m_commInstance.send(cmd);

    return true;
  }

  /**
   * Get command that does not update the local value.  Unknown parameters are built from the data type.
   */
  public boolean buildGetCommand(long uniqueId, short parameterId, short units, short dataType, Object source)
  {
    Parameter param = getParamFromHashMap(parameterId);

    // Ids unknown to the features are built from dataType; see getParamInstFromDataType.
    if (param == null)
      param = getParamInstFromDataType(dataType,parameterId);

    CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNumber);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    // The reply is not written to the local value, because setParameterLocalValue(CommCommand)
    // returns early for it. The source travels with the command.
    cmd.setLocalUpdatable(false);
    cmd.setDataType(dataType);
    cmd.setSource(source);
    m_commInstance.send(cmd);

    return true;
  }

  /**
   * Get command from flash that does not update the local value.  Unknown parameters are built from the data type.
   */
  public boolean buildGetFromFlashCommand(long uniqueId, short parameterId, short units, short dataType, Object source, short desiredState)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      param = getParamInstFromDataType(dataType,parameterId);

    //build the command to send
    CommCommand cmd = new CommCommand();
    // Builds the packet directly. The reply is not stored locally, and desiredState travels with
    // the command.
    byte[] data = AmplifierCmdUtils.formatVarData((byte)16, parameterId, axisNumber);
    cmd.buildPacket((byte)m_canNodeId,(byte)12, data);
    cmd.setCommandName(param.getGetString());
    cmd.setUniqueId(uniqueId);
    cmd.setParameterID(parameterId);
    cmd.setUnits(units);
    cmd.setLocalUpdatable(false);
    cmd.setDataType(dataType);
    cmd.setSource(source);
    cmd.setDesiredState(desiredState);

    m_commInstance.send(cmd);

    return true;
  }

  /** Creates a parameter instance of the given data type */
  protected Parameter getParamInstFromDataType(short dataType, short id)
  {
    // Types 0 to 4 give short, integer, string, output pin and filter. The numeric types get the
    // full range of their Java type, and any other type gives null.
    switch (dataType)
    {
      case 0:
        ParamShort paramShort = new ParamShort(id, (byte) 16);
        paramShort.setMaxValue(Short.toString(Short.MAX_VALUE));
        paramShort.setMinValue(Short.toString(Short.MIN_VALUE));
        return paramShort;
      case 1:
        ParamInteger paramInt = new ParamInteger(id, (byte) 16);
        paramInt.setMaxValue(Integer.toString(Integer.MAX_VALUE));
        paramInt.setMinValue(Integer.toString(Integer.MIN_VALUE));
        return paramInt;
      case 2:
        ParamString paramString = new ParamString(id, (byte) 16);
        return paramString;
      case 3:
        ParamOutputPin paramOut = new ParamOutputPin(id, (byte) 16);
        return paramOut;
      case 4:
        ParamFilter paramFilter = new ParamFilter(id, (byte) 16);
        return paramFilter;
    }
    return null;
  }

  /**
   * Set the local value for the given parameter to the new value.
   */
  public String setParameterLocalValue(short paramId, String newValue, short units)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return "Null parameter";
    String rval = param.setLocal(newValue, units, axisNumber);
    if (rval != null)
    {//Add appropriate name to error
      rval = param.getName() + ":\n" + rval;
    }
    return rval;
  }

  public String setParameterLocalValue(short paramId, FilterWrapper filterWrapper)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return "Null parameter";
    String rval = param.setLocal(filterWrapper, axisNumber);
    if (rval != null)
    {//Add appropriate name to error
      rval = param.getName() + ":\n" + rval;
    }
    return rval;
  }

  public String getParameterLocalValue(short parameterId, short units)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getLocal(units, axisNumber);
  }

  public FilterWrapper getParameterLocalValue(short parameterId, short filterId, short units)
  {
    return getParameterLocalValue(parameterId, filterId, units, axisNumber);
  }

  public String getParameterLocalValue(short parameterId, short units, int axisNum)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getLocal(units, axisNum);
  }

  public FilterWrapper getParameterLocalValue(short parameterId, short filterId, short units,int axis)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getLocal(filterId,units, axis);
  }

  public boolean isExistingParameter(short id)
  {
    Parameter param = getParamFromHashMap(id);
    if (param == null)
      return false;
    return true;
  }

  public boolean isValid(short paramId, String strData, short units)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return false;
    return param.isValid(strData,units);
  }

  public String convertValidData(short dataType, short paramId, String strData, short units)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      param = getParamInstFromDataType(dataType,paramId);

    return param.convertValidData(strData,units);
  }

  public String convertValidDataIntoAmpUnits(short dataType, short paramId, String strData, short fromUnits)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      param = getParamInstFromDataType(dataType,paramId);

    return param.convertValidDataIntoAmpUnits(strData,fromUnits);
  }

  public String getParameterDefaultValue(short parameterId, short unit)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getDefaultValue(unit);
  }

  public String getParameterMaxValue(short parameterId, short unit)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getMaxValue(unit);
  }

  public String getParameterMinValue(short parameterId, short unit)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return param.getMinValue(unit);
  }

  /** Set the parameter name */
  public void setParameterName(short paramId, String newName)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return;
    param.setName(newName);
  }

  /**
   * Set the local value of the parameter in the hash map that matches the data in the
   * received command
   */
  public String setParameterLocalValue(CommCommand cmd)
  {
    Parameter param = getParamFromHashMap(cmd.getParameterId());
    if (param == null)
      return null;
    // Replies marked not local-updatable are dropped here. On type 4, banked IO parameters take
    // the whole command, and all other parameters use its units and axis.
    if (cmd.isLocalUpdatable() == false)
      return null;

    //Banked parameters of an IO module
    if ((m_ampType == 4) && (IoModuleConstants.isBankedIoParam(param.getParameterID()) == true))
      return param.setLocal(cmd);

    return param.setLocal(cmd, cmd.getUnits(), cmd.getAxisNumber());
  }

  /**
   * Change the default value of a parameter
   */
  public void changeParameterDefaultValue(short paramId, String newDefault)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return;
    param.changeDefaultValue(newDefault);
  }

  /**
   * Change the data in the parameter to the default value
   */
  public void setParameterToDefaultValue(short paramId, int axis)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return;
    param.setDefaultValue(axis);
  }
  public void setParameterToDefaultValue(short paramId)
  {
    setParameterToDefaultValue(paramId, axisNumber);
  }


  public void setParamMaxValue(short paramId, String max)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return;

    param.setMaxValue(max);
  }
  public void setParamMinValue(short paramId, String min)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return;

    param.setMinValue(min);
  }

  /**
   * Copies the flash value of the parameter to the working memory
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return True if we were able to build the command, false otherwise
   */
  public boolean buildCopyFromFlashCommand(long uniqueId, short parameterId)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      return false;

    //build the command to send
    CommCommand cmd = new CommCommand();
    byte[] data = AmplifierCmdUtils.formatVarData((byte)16, parameterId, axisNumber);
    cmd.buildPacket((byte)m_canNodeId,(byte)14, data);
    cmd.setCommandName(param.getReadString());
    cmd.setUniqueId(uniqueId);
    cmd.setParameterID(parameterId);
    m_commInstance.send(cmd);

    return true;
  }

  /**
   * Build a set command for the parameter given the uniqueId and parameterId and newValue.
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return A string represenation of the error if we were unable to build
   * the SetCmd - else return null
   */
  public String buildSetCommand(long uniqueId, short parameterId, String newValue,
                                       short units, int axisNum)
  {
    Parameter param = getParamFromHashMap(parameterId);

    // An unknown id sends nothing and still returns null, the same as success.
    if (param == null)
      return null;

    //The motor family and motor type are saved together in the amplifier.
    if (parameterId == 64)
      newValue = handleLegacyMotorFamilyCmd(newValue);

    // A null data array means conversion or range checking failed, and the message names the
    // parameter.
    byte[] data = param.formatSetCmdData(newValue, units, axisNum);
    if (data == null)
      return param.getName() + ":\n" + param.getLastError();

    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    m_commInstance.send(cmd);
    return null;
  }

  /**
   * Build a set command for the parameter given the uniqueId and parameterId and newValue.
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return A string represenation of the error if we were unable to build
   * the SetCmd - else return null
   */
  public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units)
  {
    return buildSetCommand(uniqueId, parameterId, newValue, units, axisNumber);
  }

  /**
   * Build a set command for the parameter given the uniqueId and parameterId and FilterWrapper
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return A string representation of the error if we were unable to build
   * the SetCmd - else return null
   */
  public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNum)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      return null;

    byte[] data = param.formatSetCmdData(filterWrapper, axisNum);
    if (data == null)
      return param.getName() + ":\n" + param.getLastError();

    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits((short) 0);
    m_commInstance.send(cmd);
    return null;
  }

  /**
   * Build a set command for the parameter given the uniqueId and parameterId and newValue.
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return A string represenation of the error if we were unable to build
   * the SetCmd - else return null
   */
  public String buildSetCommand(long uniqueId, short parameterId, String newValue,
                                       short units, boolean localUpdatable)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      return null;

    //The motor family and motor type are saved together in the amplifier.
    if (parameterId == 64)
      newValue = handleLegacyMotorFamilyCmd(newValue);

    byte[] data = param.formatSetCmdData(newValue, units, axisNumber);
    if (data == null)
      return param.getName() + ":\n" + param.getLastError();

    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits(units);
    cmd.setLocalUpdatable(localUpdatable);
    m_commInstance.send(cmd);
    return null;
  }

  /**
   * Build a set command for the parameter given the uniqueId and parameterId and FilterWrapper
   * @param uniqueId A unique identifier that should be incremented after every set command
   * @param parameterId The parameter id of the command to build
   * @return A string representation of the error if we were unable to build
   * the SetCmd - else return null
   */
  public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper)
  {
    return buildSetCommand(uniqueId, parameterId, filterWrapper, axisNumber);
  }

  /**
   * The motor family bits are cleared from the motor type when the firmware does not
   * support the combined family and type.
   * @param paramValue
   * @return
   */
  protected String handleLegacyMotorFamilyCmd(String paramValue)
  {
    // Bits 4-5 are cleared when combined family and type are not supported, so 49 (0x31) becomes
    // 1. A non-numeric value throws NumberFormatException.
    int val = Short.parseShort(paramValue);
    if (features.isCombinedFamilyTypeSupported() == false)
      val &= ~0x30;
    return Integer.toString(val);
  }

  public String getParameterName(short paramId)
  {
    Parameter param = getParamFromHashMap(paramId);

    if (param == null)
      return "Null parameter";
    return param.getName();
  }

  /**
   * Sends a get command and tracks its unique ID
   */
  protected void send(short paramId)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    buildGetCommand(uid,paramId, (short)0);
  }

  protected String getFilterString(short[] filterData)
  {
    // Example: {1, 2, 3} gives "1:2:3", the format handleFilterData reads back.
    StringBuffer buffer = new StringBuffer("");
    for (int i = 0; i < filterData.length; i++)
    {
      buffer.append(filterData[i]);
      if (i < filterData.length - 1)
        buffer.append(":");
    }
    return buffer.toString();
  }

  /**
  * Sends a get command in the given units and tracks its unique ID
  */
  protected void sendGetCommand(short paramId, short units)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    buildGetCommand(uid,paramId, units);
  }

  /**
   * Given a filter command check if we have a valid parameter.  If so, then
   * adjust the local value and system value to the new value
   * @param paramId
   * @param filterWrapper
   * @param aNum
   */
  protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int aNum)
  {
    String errorMsg = null;
    Parameter param = null;
    HashMapKey key = new HashMapKey(paramId);
    if (features.paramHashMap.containsKey(key))
    {
      param = (Parameter)features.paramHashMap.get(key);
      errorMsg = buildSetCommand(uniqueId.getNext(), paramId, filterWrapper, aNum);
      if (errorMsg == null)
        param.setLocal(filterWrapper, aNum);
      else
      {
        // On error only the local value goes back to default; nothing is resent.
        CmeMsgBox.displayWarningDialog(errorMsg+"\nThe default value will be used.","Parameter Error");
        param.setDefaultValue(aNum);
      }
    }
  }

  /**
   * Given a command check if we have a valid parameter.  If so, then
   * adjust the local value and system value to the new value
   * @param paramId
   * @param fileValue
   * @param axisNum
   */
  protected void setAmpValue(short paramId, String fileValue, int axisNum)
  {
    String errorMsg = null;
    Parameter param = null;

    HashMapKey key = new HashMapKey(paramId);

    // Ids unknown to the features are skipped without a message.
    if (features.paramHashMap.containsKey(key))
    {
      param = (Parameter)features.paramHashMap.get(key);
      errorMsg = buildSetCommand(uniqueId.getNext(), paramId, fileValue, (short)0, axisNum);
      if (errorMsg == null)
        param.setLocal(fileValue,(short)0, axisNum);
      else
      {
        // On error the default is set locally and also sent, so the amplifier and the local copy
        // agree.
        displayBadFileParamMsg(fileValue, errorMsg);
        param.setDefaultValue(axisNum);
        buildSetCommand(uniqueId.getNext(), paramId, param.getDefaultValue((short) 0), (short) 0, axisNum);
      }
    }
  }

  protected void displayBadFileParamMsg(String fileValue, String errorMsg)
  {
    CmeMsgBox.displayWarningDialog("The value: " + fileValue + " read from the file\n" +
            "is invalid for " + errorMsg + ".\n" + "\nThe default value will be used.",
            "Parameter Error");
  }


  /**
   * Converts the colon separated filter data read from a file
   * @param fileFilterData
   * @return
   */
  protected FilterWrapper handleFilterData(String fileFilterData)
  {
    // Up to nine colon-separated shorts. Example: "1:2:3" fills the first three and leaves the
    // rest 0. A tenth field throws ArrayIndexOutOfBoundsException, and a non-number throws
    // NumberFormatException.
    short[] data = new short[9];
    Iterator e = Utility.DelimitedStringParser.parse(fileFilterData, ":");
    int i = 0;
    while (e.hasNext()) {
      data[i] = Short.parseShort((String) e.next());
      i++;
    }
    return new FilterWrapper(data);
  }

  /** This amplifier has no connection */
  protected boolean virtualAmp;

  /** Firmware version string */
  protected String m_firmwareVersionString;


  /**
   * Used internally to change parameter limits.
   */
  public String setParameterRange(short paramId, double min, double max)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return null;

    param.setRange(min,max);

    return null;
  }

  public String getFirmwareVersionString() { return m_firmwareVersionString; }

  ////////////  Internal Functions //////////////////////////////////////////////////

  protected Parameter getParamFromHashMap(short parameterId)
  {
    HashMapKey key = new HashMapKey(parameterId);
    if (features.paramHashMap.containsKey(key))
    {
      return (Parameter)features.paramHashMap.get(key);
    }
    return null;
  }

  /**
   *
   * @param uid A unique identifier that should be incremented after every set command
   * @param paramId The parameter id of the command to build
   * @return True if we were able to build the command, false otherwise
   */
  public boolean buildWriteToFlashCommand(long uid, short paramId)
  {
    return buildWriteToFlashCommand(uid, paramId, axisNumber);
  }
  public boolean buildWriteToFlashCommand(long uid, short paramId, int axisNum)
  {
    Parameter param = getParamFromHashMap(paramId);

    if (param == null)
      return false;

    //build the command to send
    CommCommand cmd = new CommCommand();
    byte[] data = AmplifierCmdUtils.formatVarData( (byte) 0, paramId, axisNum);

    cmd.buildPacket(
        (byte) m_canNodeId, (byte) 14, data);
    cmd.setCommandName(param.getWriteString());
    cmd.setUniqueId(uid);
    cmd.setParameterID(paramId);
    m_commInstance.send(cmd);

    return true;

  }

  /** Reads all parameters from the amplifier while showing a progress screen */
  protected void readAllParameters()
  {
    m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
    m_timer = new javax.swing.Timer(100, new ReadAllParamsTimerListener());
    m_saveRestoreFlashDoneMsg = "All parameters have been read from the " + m_deviceTypeName;
    progScreen = new ProgressScreen("Connecting to " + m_deviceTypeName, m_readAllParamsTask.getTaskDuration());
    progScreen.pack();
    //Center the progress screen on the window in focus
    Object window = MainApplication.mainFrame.getWindowInFocus();
    // A focused window that is neither null nor a JFrame is cast to JDialog.
    if (window == null)
      progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
          progScreen.getSize(),MainApplication.mainFrame.getLocation()));
    else if (window instanceof JFrame)
      progScreen.setLocation(Utility.getCenterScreenLoc(((JFrame)window).getSize(),
          progScreen.getSize(),((JFrame)window).getLocation()));
    else
      progScreen.setLocation(Utility.getCenterScreenLoc(((JDialog)window).getSize(),
          progScreen.getSize(),((JDialog)window).getLocation()));
    progScreen.setMessage("Reading data from " + m_deviceTypeName);
    progScreen.show();
    m_timer.start();
    // The timer starts before the task, and ReadAllParamsTimerListener stops both.
    m_readAllParamsTask.start(this);
  }

  public void writeParamsToFlash(LinkedList paramList)
  {
    HashMapKey key = null;
    Iterator it = paramList.iterator();
    while (it.hasNext())
    {
      key = (HashMapKey) it.next();
      if (features.paramHashMap.containsKey(key) == true)
      {
        short paramId = key.getKeyValue();
        Parameter param = (Parameter)features.paramHashMap.get(key);
        for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++)
        {
          // One write per axis, each tracked in sendList. An offset 174 in stepper mode with a
          // nonzero value is counted but not written, so the progress total still adds up.
          long uid = uniqueId.getNext();
          sendList.add(uid);
          //The offset is not saved in stepper mode, only counted
          if ((paramId == 174) && dontSaveOffset())
            m_saveRestoreFlashProgress++;
          else if (buildWriteToFlashCommand(uid, paramId, axisNum) == false)
            CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId + "to Flash.","Parameter Error");
        }
      }
    }
  }

  protected boolean dontSaveOffset()
  {
    // Parameter 174 must hold a number.
    if (features.isAmpStepperEnabled() && (Integer.parseInt(getParameterLocalValue((short)174, (short)0)) != 0))
      return true;
    return false;
  }

  public void saveAmpDataToFlash()
  {
    m_oldTimeout = MainApplication.progMgr.getCommTimeout();
    // The longer timeout covers flash writes, and saveToFlashDone restores m_oldTimeout.
    MainApplication.progMgr.setCommTimeout(SAVE_TO_FLASH_COMM_TIMEOUT);
    LinkedList paramList = features.getFlashKeyList();
    // One write per axis of each known parameter, as in writeParamsToFlash.
    m_saveRestoreFlashDuration = 0;
    Iterator keyIt = paramList.iterator();
    while (keyIt.hasNext())
    {
      Parameter p = (Parameter)features.paramHashMap.get(keyIt.next());
      if (p != null)
        m_saveRestoreFlashDuration += p.getNumberOfAxes();
    }
    m_timer = new javax.swing.Timer(100, new SaveToFlashTimerListener());
    // Progress starts at 1, so it passes the duration on the last completion.
    m_saveRestoreFlashProgress = 1;
    m_saveRestoreFlashInProgress = true;
    m_saveRestoreFlashDoneMsg = "Save to flash complete";
    progScreen = new ProgressScreen("Save data to flash", m_saveRestoreFlashDuration);
    progScreen.pack();
    progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
        progScreen.getSize(),MainApplication.mainFrame.getLocation()));
    progScreen.setMessage("Writing " + m_deviceTypeName + " working memory to flash");
    progScreen.show();
    m_timer.start();
    writeParamsToFlash(paramList);
  }

  public void updateProgessFrame(int progress)
  {
    // The read task's progress is offset by the save/restore count, as in
    // ReadAllParamsTimerListener.
    progScreen.setProgress(progress + m_saveRestoreFlashProgress);
    progScreen.setMessage(m_saveRestoreFlashDoneMsg);
  }

  protected void setFirmwareVersion(short rawFirmwareVersion)
  {
    m_firmwareVersionString = getFwStrFromRawValue(rawFirmwareVersion);
  }

  /** Major version in the upper byte, minor version in the lower byte */
  public String getFwStrFromRawValue(int rawVersion)
  {
    // The minor byte is read as hundredths. Example: raw 0x0203 (515) gives 515 >> 8 = 2 plus 3 /
    // 100.0, formatted "2.03". Raw 0x020A (522) gives "2.10".
    double firmwareRev = (rawVersion >> 8) + rawVersion % 256 / 100.0;
    DecimalFormat df = new DecimalFormat("#0.00");
    return df.format(firmwareRev);
  }

  //////////////////////////////////////////////////////////////
  //// PARAMETER RELATED COMMANDS
  //////////////////////////////////////////////////////////////

  /** Virtual amplifier types */
  public static final short NEW_VIRTUAL_AMP = 0;
  public static final short EXISTING_VIRTUAL_AMP = 1;
  protected short m_virtualAmpType;

  /** Task allocated to read amp data */
  protected ReadAllParamsTask m_readAllParamsTask;
  /** The progress frame used for reading amp data and saving to flash memory. */
  protected ProgressScreen progScreen;

  /** Used by a timer to update the progress dialog */
  protected Timer m_timer;

  /** Progress of a given task. */
  protected int m_saveRestoreFlashProgress;
  /** If a save or restore of parameters is in progress */
  protected boolean m_saveRestoreFlashInProgress;

  protected boolean m_saveRestoreDisplayTimeEnabled = true;
  /** Duration of the save or restore */
  protected int m_saveRestoreFlashDuration;
  /** Progress message for a given task.*/
  protected String m_saveRestoreFlashDoneMsg;

  /** The original command time out */
  protected int m_oldTimeout;

  /** Comm time out during save to flash */
  protected static final int SAVE_TO_FLASH_COMM_TIMEOUT = 500;

  /** Update rate of the progress bar */
  protected static final int PROGRESS_BAR_UPDATE_RATE = 100;


  /////////////////////////////////
  /// STATE CONSTANTS
  ////////////////////////////////

  /** The instance does not have a communications object or platform defined yet. */
  public static final int STATE_UNINIT = 0;
  /** The amplifier is initialized but not active */
  public static final int STATE_INIT = 1;

  public static final int STATE_ACTIVE = 2;

  protected static final int WAIT_TIMEOUT = 3000;

  /** Handles the completion of the commands sent by this amplifier */
  protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();

  /** Notifies observers when a save to flash is done */
  protected SaveToFlashNotifier saveToFlashDoneNotifier = new SaveToFlashNotifier();

  /** Notifies observers when the screens have to be refreshed */
  protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();

  /** Handles a broken connection to the amplifier */
  protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

  protected MotorFile motorFile = new MotorFile();

  protected AmplifierFile amplifierFile = new AmplifierFile();

  /** Converts internal units to user units */
  public AmplifierUnitConversion amplifierUnitConversion;

  ///////////////// Observers ///////////////////////////////////////////////////////////

  /**
   * Handles the completion of commands whose unique ids are in the send list.
   */
  protected class CommandCompleteObsrv implements Observer
  {
    public void update(Observable ob, Object obj)
    {
      // With no tracked ids pending there is nothing to match against.
      if (sendList.isEmpty()) return;
      CommCommand cmd = (CommCommand)obj;

      // If the unique ID did not correspond to anything
      if (sendList.remove(cmd.getUniqueId()) == false)
        return;

      if (cmd.isCommandSuccess() == false)
      {
        if (cmd.isErrorDisplayableMsg())
          CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),"Command Error");

        // Failed commands still advance the progress count, so a save or restore finishes even
        // when some parameters fail.
        if (m_saveRestoreFlashInProgress || m_readAllParamsTask.isFinished()== false)
        {
          ++m_saveRestoreFlashProgress;
          if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
          {
            progScreen.setProgress(m_saveRestoreFlashProgress);
            progScreen.setMessage(m_saveRestoreFlashDoneMsg);
            m_saveRestoreFlashInProgress = false;
          }
        }

        // The 161 reply re-arms the heartbeat on failure too. Without this, one failed status
        // request would stop every later heartbeat.
        if (cmd.getParameterId() == 161)
          okToSendTimerCmd = true;
        // A failed reply to 132 still releases swap3PhaseMode.
        if (cmd.getParameterId() == 132)
          continue3phaseStepperSetup();
        // A failed host config get for the last axis still releases readHostCfgFromAmp.
        if ((cmd.getParameterId() == 149) && (cmd.isSetCommand() == false)
            && (cmd.getAxisNumber() == features.getAxisCount() - 1))
          releaseHostCfgWait();
        return;
      }
      handleCommandComplete(cmd);
    }
  }


/**
 * Handles a successfully completed command
 *  @param cmd
 */
  protected void handleCommandComplete(CommCommand cmd)
  {
    short paramId = cmd.getParameterId();
    switch (paramId)
    {
      // Both the real id and LocalParamDesiredState land here, so replies to
      // setWorkingDesiredState also update the RAM copy.
      case 36:
      case LocalParamDesiredState:
        //Track the RAM desired state
        localParamAmpStateDesired.setLocal(cmd, (short) 0, axisNumber);
        break;
      // Falls through so that 161 both re-arms the heartbeat and stores its value.
      case 161:
        okToSendTimerCmd = true;
        //fall through
      case 64:
      case 160:
      case 164:
      case 172:
      case 201:
      case 258:
        setParameterLocalValue(cmd);
        break;
      //These parameters are copied to flash after they are set
      case 83:
      case 84:
      case 85:
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
        if (cmd.isSetCommand())
          buildWriteToFlashCommand(uniqueId.getNext(), paramId);
        //fall through
      default:
        //Update the progress screen during a save or restore of flash
        if (m_saveRestoreFlashInProgress == true)
        {
          ++m_saveRestoreFlashProgress;
          if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
          {
            progScreen.setProgress(m_saveRestoreFlashProgress);
            progScreen.setMessage(m_saveRestoreFlashDoneMsg);
            m_saveRestoreFlashInProgress = false;
          }
        }
        break;
      // The reply to 132 is the last get sent by swap3PhaseMode, and it wakes that method's wait.
      case 132:
        continue3phaseStepperSetup();
        break;
      case 149:
        // Only a get reply refreshes the local array; a set reply leaves it as it is.
        if (cmd.isSetCommand() == false) updateHostConfigArray(cmd);
        break;
    }
  }

  /**
   * Wakes up the thread waiting in swap3PhaseMode
   */
  protected synchronized void continue3phaseStepperSetup()
  {
    // Must hold the monitor, so it is synchronized like the waiting methods. Only a tracked reply
    // to 132 reaches here.
    notify();
  }

  /** Wakes up the thread waiting in readHostCfgFromAmp */
  private synchronized void releaseHostCfgWait()
  {
    notifyAll();
  }

  /**
   * Updates the host config array after a get command is successful
   * @param cmd
   */
  protected synchronized void updateHostConfigArray(CommCommand cmd)
  {
    short[] data = Utility.getShorts(cmd.getRawRxData());
    localHostConfig[cmd.getAxisNumber()].setHostConfigArrayShorts(data);
    // Only the reply for the last axis wakes readHostCfgFromAmp; earlier axes just store their
    // data.
    if (cmd.getAxisNumber() == features.getAxisCount() - 1)
      notifyAll();
  }


  /**
   * Saves the amplifier data in the older single axis file format
   */
  public void saveAsV41Format() {

    if (amplifierFile.openFile(MainApplication.mainFrame, (byte)0, "Save Amplifier Data to Disk") == false) {
      return;
    }

    Parameter param = null;
    LinkedList paramKeyList = features.getToCCXKeyList();
    HashMapKey key = null;
    String name = null;
    String value = null;

    //Write the data
    amplifierFile.writeLine("11"); //File version

    // Version 11 layout: version line, host config word 2, type lines, ratings, word 0 as 147,
    // then parameters for axis 0 only.
    short tempVal = localHostConfig[0].getLocalValue((short)2);
    amplifierFile.writeLine(Short.toString(tempVal));

    writeAmpAndMtrType(false);

    writeAmplifierCharacteristics(false);

    //Host configuration word
    tempVal = localHostConfig[0].getLocalValue((short)0);
    amplifierFile.writeParameter((short)147,"Host Config State",Short.toString(tempVal),false);

    // Handle all other parameters
    for (short i = 0; i < paramKeyList.size(); i++)
    {
      key = (HashMapKey)paramKeyList.get(i);
      param = (Parameter)features.paramHashMap.get(key);
      short id = param.getParameterID();
      name = param.getName();
      //Overwrite certain values before they get written to disk
      switch (id)
      {
      case 3:
      case 4:
      case 29:
      case 64:
      case 129:
      case 135:
      case 236:
        // These ids never appear in the parameter list; 64 and 135 are written separately by
        // writeAmpAndMtrType.
        break;
      case 67:
        value = param.getLocal((short)0, 0);
        value =  AmplifierConstants.convertNumericUnitsToText(Short.parseShort(value));
        amplifierFile.writeParameter(id, name, value,false);
        break;
      case 70:
        value = param.getLocal((short)0, 0);
        value =  AmplifierConstants.convertNumericBrakeToText(Short.parseShort(value));
        amplifierFile.writeParameter(id, name, value,false);
        break;
      case 80:
        value = param.getLocal((short)0, 0);
        value =  AmplifierConstants.getHallTypeString(Short.parseShort(value));
        amplifierFile.writeParameter(id, name, value,false);
        break;
      case 95:
      case 107:
        FilterWrapper filterWrapper = param.getLocal((short)0, (short)0, 0);
        amplifierFile.writeParameter(id, name, getFilterString(filterWrapper.getFilterArrayData()),false);
        break;
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
        //if the parameter is supported
        if (features.paramHashMap.containsKey(key) == true)
        {
          OutputPin outputPin = param.getLocal();
          //Build the config word
          String outputPinString = Integer.toHexString(outputPin.getConfigWord());
          // Keeps the low four hex digits, so "ffff8001" becomes "8001".
          if (outputPinString.length() > 4)
            outputPinString = outputPinString.substring(outputPinString.length() - 4);
          outputPinString = outputPinString + ":";
          //Now build the mask
          outputPinString = outputPinString + Integer.toHexString(outputPin.getMask());
          amplifierFile.writeParameter(id, name, outputPinString,false);
        }
        break;
        case 175:
          value = param.getLocal((short)0, 0);
          // Bit 1 is always set in the file, so 0 is written as 2 and 5 as 7.
          value =  String.valueOf(Integer.parseInt(value) | 2); //Set bit 1
          amplifierFile.writeParameter(id, name, value,false);
          break;
      default:
        value = param.getLocal((short)0, 0);
        amplifierFile.writeParameter(id, name, value,false);
        break;
      }
    }
    amplifierFile.closeFile();
  }

  /**
   * Saves the working memory of the amplifier
   * to the amplifier file on disk
   */
  public void saveAmpToDisk() {

    if (amplifierFile.openFile(MainApplication.mainFrame, (byte)0,
            "Save Amplifier Data to Disk") == false)
      return;

    Parameter param = null;
    LinkedList paramKeyList = features.getToCCXKeyList();
    HashMapKey key = null;
    String name = null;
    String value = null;

    //Write the data
    amplifierFile.writeLine(Short.toString((short)14));

    // Version 14 layout: version, axis count, one host config array per axis, type lines, ratings,
    // then every parameter for each of its axes.
    amplifierFile.writeLine(Short.toString(features.getAxisCount()));

    for (int i = 0; i < features.getAxisCount(); i++)
    {
      //Host configuration array
      amplifierFile.writeParameter((short)149,"Host Config State",localHostConfig[i].getHostConfigArrayString(),i);
    }

    writeAmpAndMtrType(true);

    writeAmplifierCharacteristics(true);

    for (short i = 0; i < paramKeyList.size(); i++)
    {
      key = (HashMapKey)paramKeyList.get(i);
      param = (Parameter)features.paramHashMap.get(key);
      short id = param.getParameterID();
      name = param.getName();
      for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++)
      {
      //Overwrite certain values before they get written to disk
      switch (id)
      {
      case 3:
      case 4:
      case 29:
      case 64:
      case 129:
      case 135:
      case 236:
      break;
      case 95:
      case 107:
        FilterWrapper filterWrapper = param.getLocal((short) 0, (short)0, axisNum);
        amplifierFile.writeParameter(id, name, getFilterString(filterWrapper.getFilterArrayData()),axisNum);
        break;
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
        //if the parameter is supported
        if (features.paramHashMap.containsKey(key) == true)
        {
          OutputPin outputPin = param.getLocal();
          //Build the config word
          String outputPinString = Integer.toHexString(outputPin.getConfigWord());
          if (outputPinString.length() > 4)
            outputPinString = outputPinString.substring(outputPinString.length() - 4);
          outputPinString = outputPinString + ":";
          //Now build the mask
          outputPinString = outputPinString + Integer.toHexString(outputPin.getMask());
          outputPinString = outputPinString + ":";
          //Now build the high position
          outputPinString = outputPinString + Integer.toHexString(outputPin.getHighPosition());
          // Pin lines carry the high position as a third field, e.g. "8001:ff:1000".
          amplifierFile.writeParameter(id, name, outputPinString);
        }
        break;
      case 175:
        //Set bit 1
        value = param.getLocal((short)0, axisNum);
        value = String.valueOf(Integer.parseInt(value) | 0x000002);
        amplifierFile.writeParameter(id, name, value,axisNum);
       break;
      default:
        value = param.getLocal((short)0, axisNum);
        amplifierFile.writeParameter(id, name, value,axisNum);
        break;
      }
      }
    }
    amplifierFile.closeFile();
  }

  protected void writeAmpAndMtrType(boolean writeAxis)
  {
    Parameter param = null;

    param = (Parameter)getParamFromHashMap((short)135);
    amplifierFile.writeParameter(param.getParameterID(), param.getName(), param.getLocal((short) 0, axisNumber),writeAxis);

    param = (Parameter) getParamFromHashMap((short)64);
    if (writeAxis == false) //Older file format
    {
      amplifierFile.writeParameter((short)64, param.getName(), param.getLocal((short)0,axisNumber),false);
    }
    else
    {
      for (int i = 0; i < features.getAxisCount(); i++) {
        //Combine the motor family of the host config with the motor type of each axis
        short motorType = Short.parseShort(param.getLocal((short) 0, i));
        // For each axis, the legacy family from host config word 2 is converted and ORed with that
        // axis's motor type. Family 48 with type 1 is written as 49.
        short motorFamily = localHostConfig[i].getLocalValue((short) 2);
        motorFamily = AmplifierConstants.convertLegacyFamilyToCombined(motorFamily);
        String combined = Short.toString((short) (motorFamily | motorType));
        amplifierFile.writeParameter((short)64, param.getName(), combined, i);
      }
    }
  }

  protected void writeAmplifierCharacteristics(boolean writeAxis)
  {
    amplifierFile.writeParameter((short)137,getParameterName((short)137),
        getParameterLocalValue((short)137,(short)0),writeAxis);
    amplifierFile.writeParameter((short)132,getParameterName((short)132),
        getParameterLocalValue((short)132,(short)0),writeAxis);
    amplifierFile.writeParameter((short)131,getParameterName((short)131),
        getParameterLocalValue((short)131,(short)0),writeAxis);
    amplifierFile.writeParameter((short)130,getParameterName((short)130),
        getParameterLocalValue((short)130,(short)0),writeAxis);
    amplifierFile.writeParameter((short)136,getParameterName((short)136),
        getParameterLocalValue((short)136,(short)0),writeAxis);
  }

  /**
   * A pseudo desired state is set when element 5 of the host config array is neither -1 nor 0.
   * @param tempHostConfig
   * @return
   */
  protected boolean isPseudoDesiredStateSet(short[] tempHostConfig)
  {
   // Both -1 and 0 mean no pseudo state; any other value in element 5 is one.
   if ( (tempHostConfig[5] != -1) && (tempHostConfig[5] != 0))
     return true;
    return false;
  }

  /** Use motor encoder or position encoder */
  protected boolean isAnaEncoderInUse(String mtrEnc, String posEnc)
  {
    // A null string counts as no encoder, and either encoder being analog is enough.
    if (mtrEnc != null)
    {
      if (AmplifierConstants.isEncoderAnalogType(Short.parseShort(mtrEnc)))
        return true;
    }
    if (posEnc != null)
    {
      if (AmplifierConstants.isPositionEncoderAnalogType(Short.parseShort(posEnc)))
        return true;
    }
    return false;
  }

  /**
   * Reads amp specific data from an AmpFile and sends commands to the amplifier as to
   * bring the amplifier in line with the requested data
   */
  public boolean restoreAmpFromDisk() {

    // One id is shared by all host config writes below, and it is not added to sendList.
    long uid = uniqueId.getNext();

    LinkedList paramList = null;
    short fileVersion = 0;

    if (amplifierFile.openFile(MainApplication.mainFrame, (byte)1,
            "Restore " + m_deviceTypeName +" Data from Disk") == false) {
      return false;
    }

    //Check the validity right away
    String errorMsg = amplifierFile.isValid();
    if (errorMsg != null)
    {
      CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
      amplifierFile.closeFile();
      return false;
    }

    //The amplifier type has to match the amplifier type loaded
    short fileAmpType = amplifierFile.getAmpType();
    short fileHwType = amplifierFile.getHardwareType();
    String fileAmpModel = amplifierFile.getAmpModel();
    String m_model = getParameterLocalValue((short)128, (short)0);

    boolean isAnaEnc = isAnaEncoderInUse(amplifierFile.getEncoderType(0),amplifierFile.getPosEncoderType(0));

    short[] desiredState = new short[features.getAxisCount()];

    // A direct replacement passes even when the amplifier types differ; see
    // abortOnAmpTypeMismatch.
    if (abortOnAmpTypeMismatch(fileAmpType,fileHwType, isAnaEnc) == true)
    {
        CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for " + fileAmpModel +
                        "\namplifiers and copy it to " + m_model +" amplifiers.","Amplifier Model Mismatch");
        amplifierFile.closeFile();
        return false;
    }

    //Abort if the scaling of the file differs from the amplifier
    String msg = abortOnAmpScalingMismatch(amplifierFile.getAmpScalingConfig());
    if (msg != null)
    {
      CmeMsgBox.displayWarningDialog(msg, "Amp Scaling Mismatch");
      amplifierFile.closeFile();
      return false;
    }


    int networkType = features.getNetworkType();
    for (int j = 0; j < features.getAxisCount(); j++)
    {
      desiredState[j] = amplifierFile.getDesiredState(j);

      //Reset the features if we need to change a stepperFeature
      if (features.isAmp3PhaseStepperCapable())
      {
        if (AmplifierConstants.isDesiredStateStepperMode(desiredState[j]) == true)
        {//The file is stepper mode and amp is not
          // Switching between stepper and closed loop replaces the features object and its
          // parameter map. swap3PhaseMode then rereads the ratings and blocks until the reply to
          // 132 arrives.
          if (features.isAmpStepperEnabled() == false)
          {
            features = FeaturesFactory.getFeaturesReference(Float.parseFloat(m_firmwareVersionString),
                    m_ampType,
                    m_hardwareType,
                    desiredState[j],
                    networkType);
            features.buildHashMap();
            features.paramHashMap = features.getHashMap();

            swap3PhaseMode();
          }
        }
        else
        { //The file is closed loop mode and amp is stepper mode
          if (features.isAmpStepperEnabled() == true)
          {
            features = FeaturesFactory.getFeaturesReference(Float.parseFloat(m_firmwareVersionString),
                    m_ampType,
                    m_hardwareType,
                    desiredState[j],
                    networkType);
            features.buildHashMap();
            features.paramHashMap = features.getHashMap();

            swap3PhaseMode();
          }

        }
      }
      features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState[j]));
      //Handle pseudoDesiredState
      String hstCnfAry = amplifierFile.getHostConfigArrayString(j);
      if (hstCnfAry != null)
      {
        short[] tempHostConfig = convertHostCfgString(hstCnfAry);
        // A pseudo desired state in host config element 5 overrides the file's desired state for
        // this axis.
        if (isPseudoDesiredStateSet(tempHostConfig) == true)
          desiredState[j] = tempHostConfig[5];
      }

      // The valid set depends on the stepper mode just set, so it is rebuilt before the check.
      features.setValidDesiredStates();
      if (features.isDesiredStateAvailable(desiredState[j]) == false)
      {
        CmeMsgBox.displayWarningDialog("The operating mode read from the file is not\nsupported.  The file will not be opened.",
              "Invalid Operating Mode");
        amplifierFile.closeFile();
        return false;
      }
    }

    for (int j = 0; j < features.getAxisCount(); j++)
    {
      short fileMotorFamily = amplifierFile.getMotorFamily(j);
      amplifierFile.getMotorType(j);

      //Read in the parameters from the file
      fileVersion = amplifierFile.getFileVersion();
      paramList = amplifierFile.getParamList();

      // Stops at the first axis that does not fit. paramList is the same for every axis; only the
      // axis number passed differs.
      if (abortOnFeaturesMismatch(paramList, fileMotorFamily, true, fileVersion, j) == true)
      {
        amplifierFile.closeFile();
        return false;
      }
    }

    // Virtual amplifiers have no ratings of their own to compare.
    if ((virtualAmp == false) && (abortOnRatingsMismatch(paramList)==true))
    {
      amplifierFile.closeFile();
      return false;
    }

    // Update Host Config, keeping the local CVM flash status
    short localCvmFlashStatus = (short)-1;
    for (int j = 0; j < features.getAxisCount(); j++)
    {
      // Word 4 is kept from the amplifier, while the file's array replaces the rest for this axis.
      localCvmFlashStatus = localHostConfig[j].getLocalValue((short)4);
      //Update the local values in the array
      setHostConfigLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(amplifierFile.getMotorFamily(j)),j);

      String hostCfgString = amplifierFile.getHostConfigArrayString(j);
      if (hostCfgString != null)
      {
        localHostConfig[j].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
        if (localHostConfig[j].isPseudoDesiredStateSet() ==true)
        {
          desiredState[j] = (short) localHostConfig[j].getLocalValue((short) 5);
        }
      }
      else
        localHostConfig[j].setLocalValue((short) 5, (short) -1); //Reset the pseudo desired state
      // 1282 is the same value checkSwVersionCompatibility expects in word 3.
      localHostConfig[j].setLocalValue((short) 3, (short)1282);
      localHostConfig[j].setLocalValue((short) 4, localCvmFlashStatus);
      buildSetHostConfig(uid, (short) 0, getHostConfigLocalValue((short) 0, j), j,
              (short)149);
    }

    features.setMotorFamily(amplifierFile.getMotorFamily(axisNumber));
    features.setMotorType(amplifierFile.getMotorType(axisNumber));

    // The amplifier is disabled in software before the parameters are written. A refusal ends the
    // restore here.
    if (MainApplication.progMgr.softwareDisableAmplifier("restoring file from disk",false, true) == false)
    {
      MainApplication.mainFrame.setMemoryMgtInProgress(false);
      amplifierFile.closeFile();
      return false;
    }

    if ( (features.isAmpMotorEncoderCapable() == true) && (m_fileEncType == null) )
      m_fileEncType = "None";
    if (( features.isAmpPositionEncoderCapable() == true) && (m_filePositionEncoder == null) )
      m_filePositionEncoder = "None";

    if (isAmpVirtual() == false)
      MainApplication.mainFrame.restorAmpFromDiskChange();

    // Files of version 13 and later load the host config arrays a second time, after the screens
    // were updated.
    if (amplifierFile.getFileVersion() > 12)
    {
      localCvmFlashStatus = -1;
      for (int j = 0; j < features.getAxisCount(); j++)
      {
        localCvmFlashStatus = localHostConfig[j].getLocalValue((short)4);
        String hostCfgString = amplifierFile.getHostConfigArrayString(j);
        localHostConfig[j].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
        localHostConfig[j].setLocalValue((short) 3, (short)1282);
        localHostConfig[j].setLocalValue((short) 4, localCvmFlashStatus);
        buildSetHostConfig(uid, (short) 0, getHostConfigLocalValue((short) 0, j), j,
                (short)149);
      }
    }

    //Update all the values in the feature set from the file
    UpdateFileValues updateFileValues = new UpdateFileValues();
    updateFileValues.readInAmpFile(paramList, fileVersion,false);

    //Set up the encoders from the file
    if (features.isAmpMotorEncoderCapable() == true)
    {
      for (int j=0; j< features.getAxisCount(); j++)
      {
        String fVal = amplifierFile.getEncoderType(j);
        // Files before version 10 store encoder names, which are converted to numbers here.
        if (fileVersion < 10)
        {
          fVal = AmplifierConstants.convertMotorEncoderStringsFromFile(fVal);
        }

        //Replace an unsupported encoder with the default setting.
        if (features.isMotorEncoderSupported(fVal) == false)
          fVal = getParameterDefaultValue((short)96,(short)0);
        setAmpValue((short)96, fVal, j);
      }
    }

    // Entries are applied in file order. Ids with special handling are listed in
    // readParamListFromFile.
    readParamListFromFile(paramList);

    amplifierFile.closeFile();

    //Older files have no commutation mode
    for (int j=0; j< features.getAxisCount(); j++)
    {
      // Files before version 6 have no commutation mode. Family 16 gets 4 and every other family
      // gets 0.
      if (fileVersion < 6)
      {
        short phaseMode = (short) 0;
        phaseMode = 0;
        if (amplifierFile.getMotorFamily(j) == 16)
          phaseMode = 4;
        setAmpValue((short)178, Short.toString(phaseMode),j);
      }
    }

    if (features.isAmpPositionEncoderCapable() == true)
    {
        // Files before version 10 have no position encoder, so an encoder set in the low four bits
        // is cleared.
        short positionEncoder = Short.parseShort(getParameterLocalValue((short)93, (short) 0));
        //Older files have no position encoder
        if ((fileVersion < 10) && ((positionEncoder & 0x000F) != 0))
          setAmpValue((short)93, Short.toString((short) 0),axisNumber);
    }

    updateFeatureParameters();

    if (m_ampType == 0)
    {
      // Files before version 7 hold only one set of limits, and setTrajectoryLimitValues derives
      // the second set.
      if ((fileVersion < 7) && (features.isAmpTrajectoryCapable() == true))
        setTrajectoryLimitValues();
    }

    //Resend the motor encoder setting
    if ((features.isAmpMotorEncoderCapable() == true))
    {
      // The motor encoder is sent again after all other parameters.
      String encType = getParameterLocalValue((short)96,(short)0);
      buildSetCommand(uniqueId.getNext(),(short)96,encType,(short)0);
    }

    for (int j=0; j< features.getAxisCount(); j++) {
      // Only desired states 25 and 23 are checked.
      if ((desiredState[j] == (short) 25) || (desiredState[j] == (short)23))
      {//Digital input control through the multi-mode port needs a capable amplifier
          int controlType = Integer.parseInt(getParameterLocalValue((short)168, (short) 0, j));
          // Bits 14 and 15 equal to 01 (0x4000) select the multi-mode port. Without support both
          // bits are cleared, e.g. 0x4003 becomes 0x0003.
          if (((controlType & 0xC000) == 0x4000) && (features.isMultiModePortCapable() == false))
          {
            CmeMsgBox.displayWarningDialog("This amplifier is not capable of digital input control through the Multi-mode Port." +
                   "\nSingle ended input control will be used.","Digital Control Input Conflict");
            controlType = controlType & (~0xC000);
            setAmpValue((short)168, Integer.toString(controlType), j);
          }
        }
    }

    refreshScreenNotifier.notifyObservers();

    return true;
  }

  /**
   * Sets the values of the parameter list read from the file as the local,
   * working values of the amplifier
   * @param paramList
   */
  protected void readParamListFromFile(LinkedList paramList)
  {
    String paramInfo = null;
    Parameter param = null;

    Iterator it = paramList.iterator();
    HashMapKey key = null;
    short paramId;
    while (it.hasNext())
    {
      paramInfo = (String) it.next();
      // Each entry is "<hex id>,<axis digit>,<value>". Example: "24,1,1500" gives id 0x24 = 36,
      // axis 1 and value "1500". The axis is one character, so only axes 0 to 9 fit.
      int indx = paramInfo.indexOf(",");
      paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
      int axisNum = Integer.parseInt(paramInfo.substring(indx+1, indx+2));
      String fileValue = paramInfo.substring(indx+3);

      key = new HashMapKey(paramId);

      try
      {
        switch (paramId)
        {
        // The file value is ignored. The combined family and type already set from the file header
        // are sent instead.
        case 64:
          //The motor family and type are already set up from the file
          setAmpValue(paramId, Short.toString(features.getCombinedMotorFamilyType()), axisNum);
          break;
        case 81:
          // Entries with id 81 are stored under id 86.
          paramId = 86;
          setAmpValue(paramId, fileValue, axisNum);
          break;
        case 95:
        case 107:
          param = (Parameter)features.paramHashMap.get(key);
          try
          {
            // handleFilterData throws on too many fields or a non-number. The catch reports it and
            // resends the current local filter.
            setAmpValue(paramId, handleFilterData(fileValue), axisNum);
          }
          catch (Exception ex)
          {
            displayBadFileParamMsg(fileValue, param.getName());
            FilterWrapper filterWrapper = getParameterLocalValue(paramId, (short)0, (short)0);
            setAmpValue(paramId, filterWrapper, axisNum);
          }
          break;
        case 112:
        case 113:
        case 114:
        case 115:
        case 116:
        case 117:
          if (features.paramHashMap.containsKey(key) == true)
          {
            param = (Parameter)features.paramHashMap.get(key);
            // The literal text "null" in the file leaves the pin at its default.
            if (fileValue.compareTo("null") == 0)
            {
              displayBadFileParamMsg(fileValue, param.getName());
              param.setDefaultValue(axisNum);
              break;
            }
            int index = fileValue.indexOf(":");
            String configWordString = fileValue.substring(0, index);
            try
            {
              Short.parseShort(configWordString, 16);
            }
            catch (NumberFormatException ex)
            {
              displayBadFileParamMsg(fileValue, param.getName());
              param.setDefaultValue(axisNum);
              break;
            }
            //Advanced output modes need a capable amplifier
            if (((Short.parseShort(configWordString, 16) & 7) >= 4) && (features.isAmpAdvancedOutputCapable() == false))
            {
              displayBadFileParamMsg(fileValue, param.getName());
              param.setDefaultValue(axisNum);
              break;
            }
            if (((Short.parseShort(configWordString, 16) & 0x4000) == 0x4000) && (features.isPosTrigOutputSelectable() == false))
            {
              displayBadFileParamMsg(fileValue, param.getName());
              param.setDefaultValue(axisNum);
              break;
            }
            //The config word is followed by the mask and an optional high position
            int nextIndex = fileValue.indexOf(":", index + 1);
            String hiPos = "0";
            String maskString;
            if ((nextIndex != index) && (nextIndex != -1))
            {
              maskString = fileValue.substring(index + 1, nextIndex);
              hiPos = fileValue.substring(nextIndex + 1);
            }
            else
              maskString = fileValue.substring(index + 1);
            OutputPin outputPin = new OutputPin((int)Long.parseLong(maskString, 16),
                (short)Integer.parseInt(configWordString, 16), (int)Long.parseLong(hiPos, 16));
            String errorMsg = buildSetCommand(uniqueId.getNext(), paramId, outputPin);
            if (errorMsg == null)
              param.setLocal(outputPin);
            else
            {
              displayBadFileParamMsg(fileValue, errorMsg);
              param.setDefaultValue(axisNum);
            }
          }
          break;
        case 128:
          // Only virtual amplifiers take 128, 130, 131, 135, 142, 173 and 179 from the file. A
          // connected amplifier keeps its own values.
          if (isAmpVirtual() == true)
            setAmpValue(paramId, fileValue, axisNumber);
          break;
        case 130:
          if (isAmpVirtual() == true)
          {
            setAmpValue(paramId, fileValue, axisNumber);
            // The ratings of a virtual amplifier just changed, so the limits derived from them are
            // recomputed.
            setCurrentRatings();
          }
          break;
        case 131:
        case 135:
        case 173:
          if (isAmpVirtual() == true)
            setAmpValue(paramId, fileValue, axisNum);
          break;
        case 132:
        case 136:
        case 137:
        case 138:
        // These ids are never taken from a file.
        case 236: //do nothing
          break;
        case 142:
          if (isAmpVirtual() == true)
          {
            features.setAmpRefScale(Short.parseShort(fileValue));
            setAmpValue(paramId, fileValue, axisNum);
          }
          break;
        case 146:
          // The name is kept locally as well as sent.
          m_name = fileValue;
          setAmpValue(paramId, fileValue, axisNum);
          break;
        case 165:
          // Hardware types 0 and 1 skip 165.
          if (m_hardwareType != 0 && m_hardwareType != 1)
            setAmpValue(paramId, fileValue, axisNum);
          break;
        case 178:
          setAmpValue(paramId, fileValue, axisNum);
          // On a connected amplifier the value is sent and then copied to flash at once.
          if (virtualAmp == false)
          {
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildWriteToFlashCommand(uid, paramId, axisNum);
          }
          break;
        case 179:
          if (isAmpVirtual() == true)
          {
            features.setAnalogEncScale(Short.parseShort(fileValue));
            setAmpValue(paramId, fileValue, axisNumber);
          }
          break;
        case 217:
        case 218:
        case 219:
        case 225:
          //Not set from a file with different ratings
          if (m_ratingsMismatch == false)
            setAmpValue(paramId,fileValue, axisNum);
          break;
        default:
          setAmpValue(paramId, fileValue, axisNum);
          break;
        }
      }
      catch (NumberFormatException e)
      {
        // A value that does not parse falls back to the parameter's default, both locally and in
        // the amplifier.
        param = getParamFromHashMap(paramId);
        if (param != null)
        {
          displayBadFileParamMsg(fileValue, param.getName());
          param.setDefaultValue(axisNum);
          buildSetCommand(uniqueId.getNext(), paramId, param.getDefaultValue((short)0), (short)0, axisNum);
        }
      }
    }
  }

  /**
   * Called when swapping between stepper and non-stepper files
   */
  protected synchronized void swap3PhaseMode()
  {
    features.setOptionsNewVelocityUnits();

    setParameterLocalValue((short)135,Short.toString(m_ampType),(short)0);
    setParameterLocalValue((short)173,Short.toString(m_hardwareType),(short)0);

    sendGetCommand((short)128,(short)0);
    sendGetCommand((short)129,(short)0);
    sendGetCommand((short)141,(short)0);
    sendGetCommand((short)138,(short)0);
    sendGetCommand((short)137,(short)0);
    sendGetCommand((short)131,(short)0);
    sendGetCommand((short)130,(short)0);
    sendGetCommand((short)136,(short)0);
    sendGetCommand((short)133,(short)0);
    sendGetCommand((short)179,(short)0);
    sendGetCommand((short)145,(short)0);
    // The version id (267 or 148) is chosen from the features of the amplifier in use, not of this
    // instance.
    if (MainApplication.progMgr.ampInUse.features.isAmpExtendedFwVersionCapable() == true)
      sendGetCommand((short)267,(short)0);
    else
      sendGetCommand((short)148,(short)0);
    // 132 goes last because its reply wakes the wait below through continue3phaseStepperSetup. The
    // caller blocks until then, so replies must arrive on another thread or this never returns.
    sendGetCommand((short)132,(short)0);
    //Wait until the last response arrives
    try { wait(); }
    catch (InterruptedException ex) {}
  }

  /**
   *
   * @return an error message
   */
  protected String abortOnAmpScalingMismatch(int fileAmpScaling)
  {
    // A missing 282, or -1 on either side, counts as 0. Current scaling is bits 0-1 and voltage
    // scaling bits 8-9, so 0x0101 and 0x0001 agree on current but differ on voltage.
    String paramVal = getParameterLocalValue((short)282, (short)0);
    int amplifierScaling = 0;
    if (paramVal != null)
    {
      amplifierScaling = Integer.parseInt(paramVal);
      if (amplifierScaling == -1)
        amplifierScaling = 0;
    }
    if (fileAmpScaling == -1)
      fileAmpScaling = 0;

    int currentScaling = amplifierScaling & 0x03;
    int fileCurrentScaling = fileAmpScaling & 0x03;

    if (currentScaling != fileCurrentScaling)
      return "This file uses a different current scaling than what this\namplifier is manufactured for.";

    int voltScaling = amplifierScaling & 0x300;
    int fileVoltScaling = fileAmpScaling & 0x300;
    if (voltScaling != fileVoltScaling)
      return "This file uses a different voltage scaling than what this\namplifier is manufactured for.";

    return null;
  }

  /** Converts a hall type string of an older file into its numeric value */
  protected String convertMotorHallStringsFromFile(String fileValue)
  {
    String[] legacyHallStrings = AmplifierConstants.MotorHallTypeStrings;
    // The i-th name maps to i, names are compared ignoring case, and unknown names give "0".
    // MotorHallTypeStrings must not hold more than three entries.
    short[] numericHallTypes = {0, 1, 2};
    for (int i=0; i<legacyHallStrings.length; i++)
    {
      if (legacyHallStrings[i].compareToIgnoreCase(fileValue) == 0)
        return Short.toString(numericHallTypes[i]);
    }
    return Short.toString((short)0);
  }

  protected String convertDigitalInputStringsFromFile(String fileValue)
  {
    String[] stringInputs = amplifierFile.getDigitalInputFileStrings();
    short[] numericInputs = amplifierFile.getDigitalInputFWvalues();
    // Parallel arrays: the name at i maps to the value at i, and unknown names give "0".
    for (int i=0; i<stringInputs.length; i++)
    {
      if (stringInputs[i].compareToIgnoreCase(fileValue) == 0)
        return Short.toString(numericInputs[i]);
    }
    return Short.toString((short)0);
  }

  /**
   * A second set of limit values gets sent to the amplifier
   * when reading older file versions
   */
  protected void setTrajectoryLimitValues()
  {
    String velocity = getParameterLocalValue((short)58, (short)0);
    double acceleration = MyDouble.parseDouble(getParameterLocalValue((short)54, (short)0));
      // The second set uses 100 times the first, clamped to int range: 30000000 × 100 = 3.0e9
      // becomes 2147483647. 203 copies the velocity, and 205 and 207 both get the deceleration.
      acceleration = acceleration * 100;
    if (acceleration > Integer.MAX_VALUE)
      acceleration = Integer.MAX_VALUE;
    double deceleration = MyDouble.parseDouble(getParameterLocalValue((short)55, (short)0));
    deceleration = deceleration * 100;
    if (deceleration > Integer.MAX_VALUE)
      deceleration = Integer.MAX_VALUE;
    setAmpValue((short)203, velocity,axisNumber);
    setAmpValue((short)204, Double.toString(acceleration),axisNumber);
    setAmpValue((short)205, Double.toString(deceleration),axisNumber);
    setAmpValue((short)207, Double.toString(deceleration),axisNumber);
  }

  protected boolean isMotorFamilyCompatable(short fileMotorFamily, boolean isAmpFile)
  {
    // For amp files, type 1 requires family 16, stepper-capable amplifiers require 32, and all
    // others reject 32. Motor files must match the current family, and stepper-capable amplifiers
    // still require 32.
    if (isAmpFile == true)
    {
      if (m_ampType == 1)
      {
        if (fileMotorFamily != 16)
          return false;
      }

      if (features.isAmpStepperCapable() == true)
      {//Don't allow from stepper to non-stepper
        if (fileMotorFamily != 32)
          return false;
      }
      else //This is not a stepper
      {
        if (fileMotorFamily == 32)
          return false;
      }
    }
    else //Is motor File
    {
      if (features.getMotorFamily() != fileMotorFamily)
        return false;

      if (features.isAmpStepperCapable() == true)
      {//Don't allow from stepper to non-stepper
        if (fileMotorFamily != 32)
          return false;
      }
    }
    return true;
  }

  protected boolean fileAmpIsDirectReplacemnt(short fileHwType, boolean fileRequiresAnaogEnc)
  {
    // Only the listed hardware pairs count. A file that needs an analog encoder also needs
    // AnalogEncoderScale() > 0.
    switch(fileHwType)
    {
      case 513:
      case 519:
      case 526:
        if (m_hardwareType == 816)
        {
          if (fileRequiresAnaogEnc == true)
          {
            if (features.AnalogEncoderScale() > 0) //Analog encoder will work with user setup
              return true;
            return false;
          }
          return true;
        }
        return false;
      case 515:
      case 523:
        if (m_hardwareType == 928)
        {
          if (fileRequiresAnaogEnc == true)
          {
            if (features.AnalogEncoderScale() > 0) //Analog encoder will work with user setup
              return true;
            return false;
          }
          return true;
        }
        return false;
      case 518:
        if (m_hardwareType == 800)
          return true;
        return false;
      case 848:
        if (m_hardwareType == 849)
          return true;
        return false;
      case 849:
        if (m_hardwareType == 848)
          return true;
        return false;
      case 896:
        if (m_hardwareType == 897)
          return true;
        return false;
      case 897:
        if (m_hardwareType == 896)
          return true;
        return false;
      default:
        return false;
    }
  }
  /**
   * This method checks the amplifier type.
   * When not equal then they can match with exceptions
   * @param fileAmpType
   * @param fileHwType
   * @return
   */
  protected boolean abortOnAmpTypeMismatch(short fileAmpType, short fileHwType, boolean fileRequiresAnaogEnc)
  {
    // The direct replacement check comes first and overrides a type mismatch. After that the types
    // must match. Type 2 also needs both hardware ids in the same family, type 3 needs the same
    // hardware id, and other types pass.
    if (fileAmpIsDirectReplacemnt(fileHwType, fileRequiresAnaogEnc) == true)
      return false;
    if (m_ampType != fileAmpType)
      return true;
    //Families differ in hardware identifiers
    if (m_ampType == 2)
    {
      if (AmplifierConstants.isAmpAccelnet(m_hardwareType) && AmplifierConstants.isAmpAccelnet(fileHwType))
        return false;
      if (AmplifierConstants.isAmpAccelnetMicroModule(m_hardwareType) && AmplifierConstants.isAmpAccelnetMicroModule(fileHwType))
        return false;
      if (AmplifierConstants.isAmpStepnet(m_hardwareType) && AmplifierConstants.isAmpStepnet(fileHwType))
        return false;
      if (AmplifierConstants.isAmpXenus(m_hardwareType) && AmplifierConstants.isAmpXenus(fileHwType))
        return false;
      if (AmplifierConstants.isAmpXenusResolver(m_hardwareType) && AmplifierConstants.isAmpXenusResolver(fileHwType))
        return false;
      if (AmplifierConstants.isAmpAccelnetMicroPanel(m_hardwareType) && AmplifierConstants.isAmpAccelnetMicroPanel(fileHwType))
        return false;
      if (AmplifierConstants.isAmpAcjSinCos(m_hardwareType) && AmplifierConstants.isAmpAcjSinCos(fileHwType))
        return false;
      if (AmplifierConstants.isAmp800_1610(m_hardwareType) && AmplifierConstants.isAmp800_1610(fileHwType))
        return false;
      return true;
    }
    else if (m_ampType == 3)
    {//Hardware types must match
      if (m_hardwareType != fileHwType)
        return true;
    }
    else
       return false;

    return false;
  }

  /**
   * Checks the file parameters of the given axis against the amplifier features.
   * @param fileMotorFamily
   * @param isAmpFile
   * @return
   */
  protected boolean abortOnFeaturesMismatch(LinkedList fileParamList, short fileMotorFamily, boolean isAmpFile, short fileVersion, int axNum)
  {
    // Returns true to abort. Besides showing dialogs, it fills the m_file* and m_amp* strings and
    // sets m_abortOnBasicSetUpChange, which restoreMotorFromDisk checks afterwards.
    if (isMotorFamilyCompatable(fileMotorFamily, isAmpFile) == false)
    {
      CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for a\n" +
              AmplifierConstants.getMotorFamilyString(fileMotorFamily) +  " and copy it to a " +
              AmplifierConstants.getMotorFamilyString(features.getMotorFamily()) + " amplifier.",
              "Motor Family Mismatch");
      return true;
    }

    String paramInfo = null;
    short paramId;
    short minimumVersion;
    // Amp files before version 10 and motor files before version 6 have no position encoder. An
    // encoder set in the amplifier then counts as a basic setup change.
    if (isAmpFile == true)
      minimumVersion = 10;
    else
      minimumVersion = 6;

    //Older files have no position encoder
    if (features.isAmpPositionEncoderCapable() == true)
    {
        short positionEncoder = Short.parseShort(getParameterLocalValue((short)93, (short) 0));
        positionEncoder = (short) (positionEncoder & 0x000F);
        if (features.isAmpPositionEncoderCapable() == true)
          if ((fileVersion < minimumVersion) && (positionEncoder != 0))
          {
            m_filePositionEncoder = "None";
            m_ampPositionEncoder = AmplifierConstants.PositionEncoderStrings[positionEncoder];
            m_abortOnBasicSetUpChange = true;
          }
    }

    short offset = 1;
    if (isAmpFile == true)
      offset = 3;
    for (int i = 0; i < fileParamList.size(); i++)
    {
      paramInfo = (String) fileParamList.get(i);
      int indx = paramInfo.indexOf(",");
      paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
      String fileValue = paramInfo.substring(indx+offset);
      int aNum;
      if (isAmpFile == true)
       aNum = Integer.parseInt(paramInfo.substring(indx+1, indx+2));
      else
       aNum = axNum;

      // Motor file entries always apply to the requested axis; amp file entries only when their
      // digit matches it.
      if (aNum == axNum)
      {
        switch (paramId)
        {
          case 96:
            if (features.isAmpMotorEncoderCapable() == true)
              if (checkMotorEncoderMismatch(fileValue, isAmpFile) == true)
                return true;
            break;
          case 93:
            if (features.isAmpStepperCapable() == false)
            {
              if (checkPositionEncoderMismatch(fileValue, isAmpFile) == true)
                return true;
            }
            break;
          case 80:
            if (fileMotorFamily == 48)
            {
              if (isAmpFile == true)
              {
                int x = amplifierFile.getFileVersion();
                // Amp files before version 13 and motor files before version 8 store hall types as
                // names.
                if (x < 13)
                  fileValue = convertMotorHallStringsFromFile(fileValue);
              }
              else
              {
                int x = motorFile.getFileVersion();
                if (x < 8)
                  fileValue = convertMotorHallStringsFromFile(fileValue);
              }
              if (Short.parseShort(fileValue) == 0)
              {
                if (features.isHallTypeSupported(Short.toString((short)0)) == false)
                {
                  CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the hall\n" +
                      "type read from the file: No Halls.\n" +
                      "\nThe file will not be opened.", "Hall Type Mismatch");
                  return true;
                }
              }
              checkHallMismatch(fileValue, isAmpFile);
            }
            break;
          case 178:
            if (features.isPhaseModeSupported(Short.parseShort(fileValue)) == false)
            {
              // An amplifier with stepper enabled ignores an unsupported commutation mode instead
              // of aborting.
              if (features.isAmpStepperEnabled() == true)
                break;
              else
              {
                CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the\n" +
                    "commutation mode read from the file: " + features.getPhaseModeString(Short.parseShort(fileValue)) + "\n" +
                    "\nThe file will not be opened.", "Commutation Type Mismatch");
                return true;
              }
            }
            break;
          case 135:
            if (Short.parseShort(fileValue) != m_ampType)
            {
              int answer = CmeMsgBox.displayYesNoDialog("The amplifier type read from the file ("+AmplifierConstants.getAmpTypeName(Short.parseShort(fileValue))+")\n"+
                  "is different than the " + AmplifierConstants.getAmpTypeName(m_ampType) + " currently connected.\n\n" +
                  "All of the settings in the file may not be available\n" +
                  "for the current amp type.  Setup should be checked. \n\n" +
                  "Would you like to continue ?", "Amplifier Type Mismatch",2);
              // An answer of 1 aborts; any other answer continues.
              if (answer == 1)
                return true;
            }
            break;
        }
      }
    }

    //A file without a motor encoder for an amplifier using a different encoder
    if (m_fileEncType == null && features.isAmpMotorEncoderCapable())
    {
      // With no encoder taken from the file, any motor encoder other than 1 in the amplifier
      // counts as a basic setup change.
      short mtrEnc = features.getMotorEncoder();
      if (mtrEnc != 1)
      {
        m_ampEncType = AmplifierConstants.getMotorEncoderTypeString(mtrEnc);
        m_fileEncType = "None";
        m_abortOnBasicSetUpChange = true;
      }
    }

    return false;
  }

  /** Motor encoder type read from the file */
  protected String m_fileEncType;
  /** Motor encoder type of the amplifier */
  protected String m_ampEncType;

  protected boolean checkMotorEncoderMismatch(String fileValue, boolean isAmpFile)
  {
    short index = Short.parseShort(fileValue);
    // An out-of-range index passes without setting m_fileEncType.
    if (index >= AmplifierConstants.MotorEncoderStrings.length)//check invalid range
      return false;
    else if (index < 0)
      return false;

    m_fileEncType = AmplifierConstants.MotorEncoderStrings[index];

    if (index == 6)
      m_fileEncType = "None Hall Velocity";

    if (features.isMotorEncoderSupported(fileValue) == false)
    {
      // With motor encoder 5, an unsupported file encoder only produces a warning.
      if (features.getMotorEncoder() == 5)
      {
        CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the feedback\n" +
            "type read from the file: " + m_fileEncType + "\n" +
            "\nFeedback type will be ignored. Check your settings.", "Feedback Type Mismatch");
        return false;
      }
      CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the feedback\n" +
          "type read from the file: " + m_fileEncType + "\n" +
          "\nThe file will not be opened.", "Feedback Type Mismatch");
      return true;
    }

    // Amp files stop here; motor files are also compared with the current encoder.
    if (isAmpFile)
      return false;

    m_ampEncType = AmplifierConstants.getMotorEncoderTypeString(features.getMotorEncoder(),features.getMotorEncoderOptions());

    if (Short.parseShort(fileValue) != features.getMotorEncoder())
    {
      // Encoders 6 and 1 count as the same, in either direction.
      if ((Short.parseShort(fileValue) == 6) && (features.getMotorEncoder() == 1))
        return false;
      if ((Short.parseShort(fileValue) == 1) && (features.getMotorEncoder() == 6))
        return false;
      m_abortOnBasicSetUpChange = true;
    }

    return false;
  }

  /** Position encoder read from the file */
  protected String m_filePositionEncoder;
  /** Position encoder of the amplifier */
  protected String m_ampPositionEncoder;

  /** Position encoder type read from the file */
  protected String m_filePositionEncoderType;
  /** Position encoder type of the amplifier */
  protected String m_ampPositionEncoderType;

  /** Passive position encoder setting read from the file */
  protected String m_filePositionEncoderPassive = Boolean.toString(false);
  /** Passive position encoder setting of the amplifier */
  protected String m_ampPositionEncoderPassive = Boolean.toString(false);

  protected boolean checkPositionEncoderMismatch(String fileValue, boolean isAmpFile)
  {
    // Bits 0 to 3 select the encoder, bit 4 the type and bit 5 passive. Example: 0x23 gives
    // encoder 3, type 0 and passive true. The index 0 to 15 must lie within
    // PositionEncoderStrings.
    short filePosEncoder = (short) (Short.parseShort(fileValue) & 0x0F);
    short filePosEncoderType = (short) (Short.parseShort(fileValue) & 0x10);
    boolean filePsEncPassive = (Short.parseShort(fileValue) & 0x20) == 0x20;
    m_filePositionEncoder = AmplifierConstants.PositionEncoderStrings[filePosEncoder];
    m_filePositionEncoderType = AmplifierConstants.getPositionEncRotaryLinearString(filePosEncoderType);
    m_filePositionEncoderPassive = Boolean.toString(filePsEncPassive);

    //Check to see if the amplifier is capable of handling the file setup
    if (features.isAmpPositionEncoderCapable() == false)
    {
      if (m_filePositionEncoder.compareToIgnoreCase("None") != 0)
      {
        CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling\n" +
            "a dual feedback setup.\n" +
            "\nThe file will not be opened.", "Dual Feedback Not Supported");
        return true;
      }
    }

    if (filePsEncPassive)
    {
      if (!features.isPassivePositionEncCapable())
      {
        CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling\n" +
            "a passive feedback setup.\n" +
            "\nThe file will not be opened.", "Passive Feedback Not Supported");
        return true;
      }
    }
    // Amp files only check capability; motor files are also compared with the amplifier.
    if (isAmpFile) return false;

    m_ampPositionEncoder = features.getPositionEncoderString();
    m_ampPositionEncoderType = AmplifierConstants.getPositionEncRotaryLinearString(features.getPositionEncoderType());
    m_ampPositionEncoderPassive = Boolean.toString(features.isPositionEncoderPassive());

    //Neither uses a position encoder
    if ((m_filePositionEncoder.compareToIgnoreCase("None") == 0) &&
        (m_ampPositionEncoder.compareToIgnoreCase("None") == 0))
        return false;

    // The whole value is compared, so any difference in encoder, type or passive bit is a setup
    // change.
    if (Short.parseShort(fileValue) != features.getPositionEncoderAndSettings())
    {
      m_abortOnBasicSetUpChange = true;
    }

    return false;
  }

  /** The basic setup of the file differs from the amplifier */
  protected boolean m_abortOnBasicSetUpChange;
  /** Hall type of the amplifier */
  protected String m_ampHallType;
  /** Hall type read from the file */
  protected String m_fileHallType;

  protected void checkHallMismatch(String fileValue, boolean isAmpFile)
  {
    // Only motor files compare halls. Motor encoder 5 and hardware 817 skip the comparison.
    if (isAmpFile == true) return;
    if (features.getMotorEncoder() == 5) return;
    if (m_hardwareType == 817) return;
    short index = Short.parseShort(fileValue);
    // An index past the table is shown as index 0.
    if (index >= AmplifierConstants.MotorHallTypeStrings.length) //check invalid range
      index = 0;
    m_fileHallType = AmplifierConstants.MotorHallTypeStrings[index];
    m_ampHallType = AmplifierConstants.MotorHallTypeStrings[features.getHallType()];
    if (m_fileHallType.compareToIgnoreCase(m_ampHallType) != 0)
      m_abortOnBasicSetUpChange = true;
  }

  protected void showBasicSetupChanges()
  {
    LinkedList fileList = new LinkedList();
    LinkedList ampList = new LinkedList();

    // Both lists follow the same order: encoder, halls, position encoder, its type, passive.
    ampList.add(m_ampEncType);
    ampList.add(m_ampHallType);
    ampList.add(m_ampPositionEncoder);
    ampList.add(m_ampPositionEncoderType);
    ampList.add(m_ampPositionEncoderPassive);

    String mString = m_fileEncType;
    // Except on type 1, "None Hall Velocity" from the file is shown as "None".
    if ((m_ampType != 1) && (mString != null) && m_fileEncType.compareToIgnoreCase("None Hall Velocity") == 0)
      mString = "None";

    fileList.add(mString);
    fileList.add(m_fileHallType);
    fileList.add(m_filePositionEncoder);
    fileList.add(m_filePositionEncoderType);
    fileList.add(m_filePositionEncoderPassive);

    MotorBasicSetupMismatchDialog mismatchDialog = new MotorBasicSetupMismatchDialog(
        MainApplication.mainFrame, "Basic Setup Mismatch", true, fileList, ampList);
    mismatchDialog.pack();
    mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
        mismatchDialog.getSize(),MainApplication.mainFrame.getLocation()));
    mismatchDialog.show();
  }

  /**
   * Converts an amplifier value read from a file into the given units.
   * @param value
   * @param paramId
   * @param units
   * @return
   */
  protected String convertShortAmpValue(String value, short paramId, short units)
  {
    // The raw short times the factor of the target units, e.g. 1500 × 0.01 = 15.0. The result is
    // then formatted as data of parameter 137 in those units.
    double conversionFactor =  Unit.getConversionFactor(units);
        conversionFactor = Short.parseShort(value) * conversionFactor;
    return convertValidData((short)0, (short)137, Double.toString(conversionFactor), units);
  }

  /** Compares the ratings of the file with the amplifier and asks the user how to continue */
  protected boolean abortOnRatingsMismatch(LinkedList fileParamList)
  {
    String paramInfo = null;
    short paramId;

    m_ratingsMismatch = false;

    String FileMaxVoltage = "0";
    String maxVoltage = "0";
    String iPeak = "0";
    String iCont = "0";
    String iPeakTime = "0";
    String FileiPeakTime = "0";

    for (int i = 0; i < fileParamList.size(); i++)
    {
      paramInfo = (String) fileParamList.get(i);
      int indx = paramInfo.indexOf(",");
      paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
      String fileValue = paramInfo.substring(indx+3);
      switch (paramId)
      {
        case 130:
          {
            iPeak = convertShortAmpValue(fileValue, (short)130, (short)37);
            // Raw amplifier units are compared; the converted strings are only for display.
            if (Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)130,(short)0)))
              m_ratingsMismatch = true;
          }
          break;
        case 137:
          {
            FileMaxVoltage = fileValue;
            maxVoltage = convertShortAmpValue(fileValue, (short)137, (short)5);
            if (Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)137,(short)0)))
              m_ratingsMismatch = true;
          }
          break;
        case 131:
          {
            iCont = convertShortAmpValue(fileValue, (short)131, (short)37);
            if (Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)131,(short)0)))
              m_ratingsMismatch = true;
          }
          break;
        case 136:
          {
            FileiPeakTime = fileValue;
            iPeakTime = convertShortAmpValue(fileValue, (short)136, (short)36);
            if (Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)136,(short)0)))
              m_ratingsMismatch = true;
          }
          break;
        default:
          break;
      }
    }
    // Files that hold neither 137 nor 136 keep "0" and skip the prompt. m_ratingsMismatch can
    // still be true then, and it holds back 217 to 225 in readParamListFromFile.
    if ((Short.parseShort(FileMaxVoltage) == 0) && (Short.parseShort(FileiPeakTime) == 0))
      return false;

    if (m_ratingsMismatch == true)
    {
      LinkedList fileList = new LinkedList();
      LinkedList ampList = new LinkedList();

      fileList.add(maxVoltage);
      fileList.add(iPeak);
      fileList.add(iPeakTime);
      fileList.add(iCont);

      ampList.add(getParameterLocalValue((short)137,(short)5));
      ampList.add(getParameterLocalValue((short)130,(short)37));
      ampList.add(getParameterLocalValue((short)136,(short)36));
      ampList.add(getParameterLocalValue((short)131,(short)37));

      AmpRatingsMismatchDialog mismatchDialog = new AmpRatingsMismatchDialog(
          MainApplication.mainFrame, "Amplifier Ratings Mismatch", true, fileList, ampList);
      mismatchDialog.pack();
      mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
          mismatchDialog.getSize(),MainApplication.mainFrame.getLocation()));
      mismatchDialog.show();
      // Response 1 aborts the restore.
      if (mismatchDialog.getUserResponse() == 1)
          return true;
    }
    return false;
  }

  protected short[] convertHostCfgString(String fileData)
  {
    // Fields beyond CONFIG_ARRAY_LENGTH throw, and missing fields stay 0.
    short[] data = new short[HostConfigCommand.CONFIG_ARRAY_LENGTH];
    Iterator e = Utility.DelimitedStringParser.parse(fileData, ":");
    int i = 0;
    while (e.hasNext()) {
      data[i] = Short.parseShort((String) e.next());
      i++;
    }
    return data;
  }


  //////////////////////////////////////////////////////////////////
  //// MOTOR FILE
  //////////////////////////////////////////////////////////////////

  /**
   * Saves the motor data of the working memory
   * to the motor file on disk
   */
  public void saveMotorToDisk()
  {
    if (motorFile.openFile(MainApplication.mainFrame, (byte)0,
            "Save Motor Data to Disk") == false)
      return;

    Parameter param = null;
    LinkedList motorKeyList = features.getMotorKeyList();
    HashMapKey key = null;
    String value = null;
    String name = null;

    motorFile.writeLine(Short.toString((short)9));

    param = (Parameter)getParamFromHashMap((short)64);
    for (int i = 0; i < features.getAxisCount(); i++)
    {
      //The motor type is written with the motor family
      String combined = Short.toString(features.getCombinedMotorFamilyType());
      motorFile.writeParameter((short)64, param.getName(), combined);
    }

    // Handle all other parameters
    for (short i = 0; i < motorKeyList.size(); i++)
    {
      key = (HashMapKey)motorKeyList.get(i);
      if (features.paramHashMap.containsKey(key) == true)
      {
        param = (Parameter)features.paramHashMap.get(key);
        short id = param.getParameterID();
        name = param.getName();
        value = param.getLocal((short)0, axisNumber);
        switch (id)
        {
        case 175:
          //Set bit 1
          value =  String.valueOf(Integer.parseInt(value) | 0x000002);
          motorFile.writeParameter(id, name, value);
          break;
        case 64:
          break;

        default:
          motorFile.writeParameter(id, name, value);
          break;
        }
      }
    }
    motorFile.closeFile();
  }


  /**
   * Reads the motor data from a motor file into the working memory.
   * @return true if the file was read
   */
  public boolean restoreMotorFromDisk()
  {
    LinkedList paramList = null;
    short fileVersion = 0;

    if (motorFile.openFile(MainApplication.mainFrame, (byte)1,
            "Restore Motor Data from Disk") == true)
    {

      //Check the validity right away
      String errorMsg = motorFile.isValid();
      if (errorMsg != null)
      {
        CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
        motorFile.closeFile();
        return false;
      }

      fileVersion = motorFile.getFileVersion();

      //Read in the parameters from the file
      paramList = motorFile.getParamList();

      // Cleared so results of an earlier amp or motor file do not carry over.
      m_fileEncType = null;

      m_abortOnBasicSetUpChange = false;
      short fileMotorFamily = motorFile.getMotorFamily(0);
      if (abortOnFeaturesMismatch(paramList, fileMotorFamily, false, fileVersion, axisNumber) == true)
      {
        motorFile.closeFile();
        return false;
      }

      short fileMotorType = motorFile.getMotorType(0);
       // The motor type must already match; the file does not change it.
       if (fileMotorType != features.getMotorType())
       {
         CmeMsgBox.displayWarningDialog("The Motor Type read from the file does not match the motor type\n" +
             "that your amplifier is configured for.  Use the Basic Setup Screen\n" +
             "to change the motor type before attempting to read this file." , "Motor Type Mismatch");
         motorFile.closeFile();
         return false;
       }

      // Differences recorded by the checks are shown, and the file is not applied.
      if (m_abortOnBasicSetUpChange == true)
      {
        showBasicSetupChanges();
        motorFile.closeFile();
        return false;
      }

      //Store the motor family in the host config array
      setHostConfigLocalValue((short)2,AmplifierConstants.convertCombinedToLegacyFamily(fileMotorFamily));

      //Update all the values in the feature set from the file
      UpdateFileValues updateFileValues = new UpdateFileValues();
      updateFileValues.readInMotorFile(paramList, fileVersion);

      String paramValue = null;
      String paramInfo = null;
      short paramId;
      LinkedList motorKeyList = features.getMotorKeyList();
      HashMapKey key = null;

      Iterator it = paramList.iterator();
      while (it.hasNext())
      {
        paramInfo = (String) it.next();
        int indx = paramInfo.indexOf(",");
        paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
        // Motor file entries have no axis field, so "4d,1000" gives id 0x4D = 77 and value "1000".
        paramValue = paramInfo.substring(indx + 1);
        switch (paramId)
        {
          case 64:
            short mtrType = Short.parseShort(paramValue);
            if (fileVersion < 9)
              mtrType = (short)(mtrType | fileMotorFamily);
            break;
          case 77:
            // The ranges of 77 and 85 are widened first so the file value passes validation.
            setParameterRange((short)77,1,500000000);
            setParameterRange((short)85, 0, 500000000);
              setMotorLocalValue(paramId, paramValue);
            break;
          case 79:
            boolean m_ignoreHallSettings  = false;
            // 79 is taken from the file only with motor encoder 5.
            if (features.getMotorEncoder() != 5)
              m_ignoreHallSettings  = true;
            if (m_ignoreHallSettings  == false)
            {
              key = new HashMapKey(paramId);
              if (features.paramHashMap.containsKey(key) == true)
              {
                setMotorLocalValue(paramId, paramValue);
              }
            }
            break;
          case 80:
            if(features.isAmpHallsCapable())
            {
              if (features.isHallTypeSupported(paramValue) == false)
                paramValue = getParameterDefaultValue((short)80,(short)0);
              setMotorLocalValue(paramId, paramValue);
            }
            break;
          case 81:
            paramId = 86;
            // In 3-phase stepper mode, 81 and 86 are ignored.
            if (is3PhaseStepperMode() != true)
              setMotorLocalValue(paramId, paramValue);
            break;
          case 86:
            if (is3PhaseStepperMode() != true)
              setMotorLocalValue(paramId, paramValue);
            break;
          case 96:
            if (m_ampType == 1)
              break;
            short index = Short.parseShort(paramValue);
            // An out-of-range encoder stops the read. Entries earlier in the list are already set
            // locally.
            if (index >= AmplifierConstants.MotorEncoderStrings.length)//check invalid range
            {
              motorFile.closeFile();
              return false;
            }
            break;
          case 175:
            break;
          default:
            key = new HashMapKey(paramId);
            if (motorKeyList.contains(key) == true)
            {
              // Only ids in the motor key list are taken. Values are set locally and not sent
              // here.
              setMotorLocalValue(paramId, paramValue);
            }
            break;
        }
      }


      String hallType = getParameterLocalValue((short)80,(short) 0);
      //Catch the case where the drive does not support halls
      if (hallType == null)
        hallType = "None";

      motorFile.closeFile();

      // The features are brought in line with the new local values.
      updateFeatureParameters();

      //Check motor units due to the new velocity features
      if (features.isMotorRotary() == true)
        amplifierUnitConversion.checkForNewVelocity();

      return true;
    }
    return false;
  }

  protected boolean is3PhaseStepperMode()
  {
    // Reads the amplifier in use through progMgr, not this instance.
    if (MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable() == false)
      return false; //can't be a stepper

    short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));

    if (AmplifierConstants.isDesiredStateStepperMode(desiredState) == true)
      return true;
    else
      return false;
  }


  /**
   * Given a feature command check if we have a valid parameter.  If so, then
   * adjust the local value to the new value
   */
  public void setMotorLocalValue(short paramId, String paramValue)
  {
    Parameter param = null;

    HashMapKey key = new HashMapKey(paramId);

    if (features.paramHashMap.containsKey(key) == true)
    {
      param = (Parameter)features.paramHashMap.get(key);
      // An invalid value shows a message and falls back to the default; nothing is sent.
      if (param.isValid(paramValue,(short)0))
      {
        param.setLocal(paramValue,(short)0, axisNumber);
      }
      else
      {
        displayBadFileParamMsg(paramValue, param.getName());
        param.setDefaultValue(axisNumber);
      }
    }
  }
  /**
   * Given a feature command check if we have a valid parameter.  If so, then
   * adjust the local value to the new value
   */
  protected void setMotorLocalValue(short paramId, FilterWrapper filterWrapper)
  {
    Parameter param = null;
    HashMapKey key = new HashMapKey(paramId);
    if (features.paramHashMap.containsKey(key) == true)
    {
      param = (Parameter)features.paramHashMap.get(key);
      param.setLocal(filterWrapper,axisNumber);
    }
  }

  public LinkedList getMotorKeyList()
  {
     return features.getMotorKeyList();
  }

  /**
   * Notifies its observers on every notifyObservers call.
   */
  protected class RefreshScreenNotifier extends Observable
  {
    public void notifyObservers(Object e)
    {
      // Observable notifies only after setChanged. The no-argument notifyObservers calls this
      // override with null, so both forms reach the observers.
      setChanged();
      super.notifyObservers(e);
    }
  }

  /**
   * Observable notified when the screens have to be refreshed.
   */
  public Observable refreshScreenObservable()
  {
    return refreshScreenNotifier;
  }

  /**
   * Notifies its observers on every notifyObservers call.
   */
  protected class SaveToFlashNotifier extends Observable
  {
    public void notifyObservers(Object e)
    {
      setChanged();
      super.notifyObservers(e);
    }
  }
  /**
   * Observable notified when a save to flash is done.
   */
  public Observable saveToFlashDoneObservable()
  {
    return saveToFlashDoneNotifier;
  }

  /** Ends the reset and restarts the heart beat */
  public void resetComplete()
  {
    m_resetInProgress = false;
    startHeartBeat();
  }

  public boolean isResetInProgress()
  {
    return m_resetInProgress;
  }

  public void refreshScreens()
  {
    refreshScreenNotifier.notifyObservers();
  }

  protected boolean okToRestoreFromFlash()
  {
    return MainApplication.progMgr.softwareDisableAmplifier("restoring " + m_deviceTypeName + " data from flash", false, true);
  }

  /**
   * Copies the flash data to the working memory
   * and reads all parameters again.
   */
  public boolean restoreAmpDataFromFlash()
  {
    if (okToRestoreFromFlash() == false)
    {
      MainApplication.mainFrame.setMemoryMgtInProgress(false);
      return false;
    }
    stopHeartBeat();
    HashMapKey key = null;

    //Send a copy from flash command for all parameters
    LinkedList paramList = features.getFlashKeyList();
    m_saveRestoreFlashDuration = paramList.size();
    m_timer = new javax.swing.Timer(100, new RestoreFromFlashTimerListener());
    m_saveRestoreFlashProgress = 1;
    m_saveRestoreFlashInProgress = true;
    m_saveRestoreFlashDoneMsg = "Refreshing software data";

    m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
    //Pops up a progress frame on the application frame.
    progScreen = new ProgressScreen("Restore data from flash", m_saveRestoreFlashDuration + m_readAllParamsTask.
                              getTaskDuration());
    progScreen.pack();
    progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
        progScreen.getSize(),MainApplication.mainFrame.getLocation()));
    progScreen.setMessage("Restoring " + m_deviceTypeName + " working memory from flash");
    progScreen.show();
    m_timer.start();

    Iterator it = paramList.iterator();
    while (it.hasNext())
    {
      key = (HashMapKey) it.next();
      if (features.paramHashMap.containsKey(key) == true)
      {
        key.getKeyValue();
        Parameter param = (Parameter)features.paramHashMap.get(key);
        // Each copy is tracked in sendList, so its completion advances the progress.
        copyParamToFlash(param);
      }
    }

    return true;
  }

  protected class RestoreFromFlashTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      progScreen.setProgress(m_saveRestoreFlashProgress);
      // Once all copies are counted, the timer switches to a read of all parameters on the same
      // progress screen.
      if (m_saveRestoreFlashInProgress == false)
      {
        //Stop the current timer and start a new get parameter timer
        m_timer.stop();
        m_timer = new javax.swing.Timer(100, new ReadAllParamsTimerListener());

        //Starts task on timer to read the parameters from the amplifier
        m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
        m_readAllParamsTask.start(Amplifier.this);

        m_saveRestoreFlashDoneMsg = "Restore from flash complete";

        m_timer.start();
      }
    }
  }

  protected static class AmplifierException extends Exception
  {
    public static final int ERR_UNKNOWN_AMP_TYPE = 0;
    public static final int ERR_UNKNOWN_MOTOR_TYPE = 1;
    int type;

    public AmplifierException(int type)
    {
      this.type = type;
    }

    public String Desc()
    {
      switch (type)
      {
        case ERR_UNKNOWN_AMP_TYPE:
          return "Unknown amplifier type read from file";
        case ERR_UNKNOWN_MOTOR_TYPE:
          return "Unknown motor type read from file";
        default:
          return "Unknown error";
      }
    }
  }

  protected void copyParamToFlash(Parameter param){
    short paramId = param.getParameterID();
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (buildCopyFromFlashCommand(uid,paramId) == false)
    {
      CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = " + paramId + "from Flash.","Parameter Error");
    }
  }

  public String isValid(short paramId, String strData, short units, boolean isDouble)
  {
    Parameter param = getParamFromHashMap(paramId);
    return param.isValid(strData, units, isDouble);
  }

  public boolean isValid(short paramId,String strData, short units, boolean isDouble, boolean isLocal)
   {
     Parameter param = getParamFromHashMap(paramId);
     if (param == null)
     {
       // An unknown id is accepted after a warning when isLocal is true.
       if (isLocal == true)
       {
         CmeMsgBox.displayWarningDialog("Parameter with Id " + paramId + " can not be validated with\n" +
           "this version of " + CompanyInfo.getApplicationName() + ".\n\n" +
           "Make sure the parameter's value is correct\n" +
           "before continuing.","Unknown Parameter");
         return true;
       }
       return false;
     }

     String result = param.isValid(strData, units, isDouble);
     if (result != null)
     {
       CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
       return false;
     }

     if (isLocal == false)
       return true;

     // Limit checks apply only when isLocal is true.
     result = LimitChecking.checkLimit( paramId, strData, units);
     if (result != null)
     {
       CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
       return false;
     }
     return true;
   }

  /**
   * Updates the progress screen while all parameters are read.
   */
  protected class ReadAllParamsTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      progScreen.setProgress(m_readAllParamsTask.getProgress() + m_saveRestoreFlashProgress);

      if (m_readAllParamsTask.isFinished() == true)
      {
        //Stop the task and show the progress screen a bit longer
        m_readAllParamsTask.stop();
        m_timer.stop();
        // Keeps the progress screen 1.5 s longer and fires once.
        m_progressDisplayTimer = new javax.swing.Timer(1500,
          new ReadAllParamsDoneTimerListener());
        m_progressDisplayTimer.setRepeats(false);
        m_progressDisplayTimer.start();
      }
    }
  }

  protected class ReadAllParamsDoneTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      allParamsRead();
    }
  }

  /**
   * Called once all parameters are read from the amplifier.
   */
  protected void allParamsRead()
  {
    progScreen.dispose();

    // Limits and scaling come first, from the ratings just read.
    setCurrentRatings();

    Parameter param = getParamFromHashMap((short)148);

    //Set the firmware version string.
    setFirmwareVersion(Short.parseShort(param.getLocal((short) 0, axisNumber)));

    if (features.isCanCapable() == true)
    {
      //Bit 15 of the CAN configuration selects DeviceNet
      short canStatus = Short.parseShort(getParameterLocalValue((short)258,(short)0));
      // (short)0x8000 is -32768, so the test is true exactly when bit 15 is set.
      if ((canStatus & (short)0x8000) == (short)0x8000)
        features.setNetworkType(1);
      else
        features.setNetworkType(0);
    }

    // Must come before startHeartBeat, because the heartbeat sends nothing until STATE_ACTIVE.
    m_state = STATE_ACTIVE;
    startHeartBeat();
    // Blocks until the host config of every axis is back, which updateFeatureParameters below
    // reads.
    readHostCfgFromAmp();

    setScaleParams();

    // False means the user chose to disconnect.
    if (checkForInvalidParamValue() == false)
    {
      MainApplication.progMgr.selectRootNode();
      MainApplication.mainFrame.closeAmplifier();
      return;
    }

    if (features.isUnsupportedFirmware() == false)
      updateFeatureParameters();

    if (isResetInProgress() == true)
    {
      resetComplete();
    }

    MainApplication.progMgr.allParamsRead();
    refreshScreenNotifier.notifyObservers();
    MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Updates the progress screen while the parameters are saved to flash.
   */
  protected class SaveToFlashTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      progScreen.setProgress(m_saveRestoreFlashProgress);
      if (m_saveRestoreFlashInProgress == false)
      {
        m_timer.stop();
        m_progressDisplayTimer = new javax.swing.Timer(1500,
                new SaveToFlashDoneTimerListener());
        m_progressDisplayTimer.setRepeats(false);
        m_progressDisplayTimer.start();
      }
    }
  }

  /**
   * Ends the save to flash after the progress display time.
   */
  protected class SaveToFlashDoneTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      saveToFlashDone();
    }
  }
  /**
   * Called when the save to flash task ends.
   */
  public void saveToFlashDone()
  {
    progScreen.dispose();
    saveToFlashDoneNotifier.notifyObservers();
    //Set the comm timeout back to the original setting.
    MainApplication.progMgr.setCommTimeout(m_oldTimeout);
    MainApplication.mainFrame.setMemoryMgtInProgress(false);
  }

  /** Reads the host config array of all axes and waits for the last response */
  public synchronized void readHostCfgFromAmp()
  {
    for (int i = 0; i < features.getAxisCount(); i++)
    {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      buildGetHostConfig(uid, (short)149, i);
    }
    // Blocks until the reply for the last axis arrives, successful or not, and notifyAll is called.
    // allParamsRead calls this from a Swing timer, so the UI thread waits here and the replies
    // have to arrive on another thread.
    try { wait(); }
    catch (InterruptedException ie) {}
  }

  protected void setEncoders()
  {
    if (features.isAmpMotorEncoderCapable())
      features.setMotorEncoder(Short.parseShort(getParameterLocalValue((short)96,(short)0)));
    if (features.isAmpMotorEncoderOptionsCapable())
      features.setMotorEncoderOptions(Integer.parseInt(getParameterLocalValue((short)298,(short)0)));
    if (features.isAmpStepperCapable())
      checkForInvalidStepnetValues();
    if (features.isAmpPositionEncoderCapable())
    {
      features.setPositionEncoderAndType(getParameterLocalValue((short)93,(short)0));
      int encoderResolution = Integer.parseInt(getParameterLocalValue((short)91,(short)0));
      // Counts of -1 or 0 are replaced by the default counts for the position encoder.
      if ((encoderResolution == -1) || (encoderResolution == 0))
      {
        encoderResolution = features.getDefaultPositionEncoderCounts();
        setParameterLocalValue((short)91, Integer.toString(encoderResolution), (short)0);
        buildSetCommand(uniqueId.getNext(), (short)91, Integer.toString(encoderResolution), (short)0);
      }
    }
  }

  /** Brings the features in line with the parameter values */
  public void updateFeatureParameters()
  {
    // The steps below set this flag, and one host config write at the end covers all of them.
    hostCfgWritePending = false;
    short desiredState = Short.parseShort(getParameterLocalValue((short)36,(short)0));
    setEncoders();
    setupMotorFamily(desiredState);

    // A -1 in word 0 means never set, so it becomes 0.
    if (localHostConfig[axisNumber].getLocalValue((short)0) == -1)
    {
      localHostConfig[axisNumber].setLocalValue((short)0, (short)0);
      hostCfgWritePending = true;
    }
    checkSwVersionCompatibility((short)149);
    checkInputConfigCompatability();

    if (features.isAmpStepperCapable())
    {
      boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);
      changeParameterDefaultValue((short)96, Short.toString((short)1));
      features.setStepperMode(stepperMode);
    }

    //Replace an unavailable desired state with the default
    if (features.isDesiredStateAvailable(desiredState) == false)
    {
      // An unavailable desired state is replaced by the default, both locally and in the
      // amplifier, and host config word 0 is reset.
      desiredState = features.getDefaultDesiredState();
      setParameterLocalValue((short)36, Short.toString(desiredState), (short)0);
      buildSetCommand(uniqueId.getNext(), (short)36, Short.toString(desiredState), (short)0);
      localHostConfig[axisNumber].setLocalValue((short)0, (short)0);
      hostCfgWritePending = true;
    }

    if (features.isAmpUVPWMCapable()
        && (isValid((short)182, getParameterLocalValue((short)182,(short)8), (short)8) == false))
    {
      String defaultFreq = getParameterDefaultValue((short)182, (short)0);
      setParameterLocalValue((short)182, defaultFreq, (short)0);
      buildSetCommand(uniqueId.getNext(), (short)182, defaultFreq, (short)0);
    }

    if (features.isFirmwareGearRationCapable()
        && (isValid((short)88, getParameterLocalValue((short)88,(short)0), (short)0) == false))
    {
      String defaultRatio = getParameterDefaultValue((short)88, (short)0);
      setParameterLocalValue((short)88, defaultRatio, (short)0);
      buildSetCommand(uniqueId.getNext(), (short)88, defaultRatio, (short)0);
    }

    if (features.isFirmwareNumberOfResolverCyclesCapable()
        && (isValid((short)110, getParameterLocalValue((short)110,(short)0), (short)0) == false))
    {
      String defaultVal = getParameterDefaultValue((short)110, (short)0);
      setParameterLocalValue((short)110, defaultVal, (short)0);
      buildSetCommand(uniqueId.getNext(), (short)110, defaultVal, (short)0);
    }

    features.setBrake(Short.parseShort(getParameterLocalValue((short)70,(short)0)));
    setupMotorFamily(desiredState);

    if (features.isAmpEncoderOutputCapable() && (m_hardwareType != 513))
      features.setEncoderOutputConfig(Short.parseShort(getParameterLocalValue((short)90,(short)0)));

    if (features.isAmpHallsCapable())
    {
      getParameterLocalValue((short)80,(short)0);
      features.setHallType(Short.parseShort(getParameterLocalValue((short)80,(short)0)));
    }

    String newVelocityUnitsString = getParameterLocalValue((short)175,(short)0);
    if (newVelocityUnitsString != null)
      features.setOptionsNewVelocityUnits();

    String commutationString = getParameterLocalValue((short)178,(short)0);
    if (commutationString != null)
      features.setPhaseMode(Short.parseShort(commutationString));

    features.setDesiredStateForVloopAccDec(Short.parseShort(getParameterLocalValue((short)36,(short)0)));

    if (features.isAnalogEncoderSupported())
    {
      short encoderShift = Short.parseShort(getParameterLocalValue((short)103,(short)0));
      // Negative shifts are written back as 0.
      if (encoderShift < 0)
      {
        setParameterLocalValue((short)103, "0", (short)0);
        buildSetCommand(uniqueId.getNext(), (short)103, "0", (short)0);
      }
      if (features.isAnalogEncoderExtendedRangeSupported())
        setParameterRange((short)103, 0.0, 10.0);
    }

    checkCammingParams();
    checkForUninitializedFilters();

    if (features.isCanCapable())
      checkCanParams();

    // Tracked in sendList so its completion goes through CommandCompleteObsrv.
    if (hostCfgWritePending)
    {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      buildSetHostConfig(uid, axisNumber);
    }
  }

  /** Combines the motor family and motor type and keeps the host config in line */
  protected void setupMotorFamily(short desiredState)
  {
    int paramValue = Integer.parseInt(getParameterLocalValue((short)64,(short)0));
    // Family is in bits 4-5 and type in bit 0, so 49 (0x31) gives family 48 and type 1.
    int mtrFamily = paramValue & 0x30;
    int mtrType = paramValue & 1;
    // Family 0 means the amplifier keeps the family in host config word 2 in legacy form. A -1
    // there means it was never set, so a default is chosen by hardware and written back.
    if (mtrFamily == 0)
    {
      //The family is kept in the host config array
      mtrFamily = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)2);
      if (mtrFamily == -1)
      {
        if (AmplifierConstants.isAmpStepnet(m_hardwareType))
          mtrFamily = 32;
        else if (MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable() == false)
          mtrFamily = 16;
        else
          mtrFamily = 48;
        localHostConfig[axisNumber].setLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily));
        hostCfgWritePending = true;
      }
      else
        mtrFamily = AmplifierConstants.convertLegacyFamilyToCombined(mtrFamily);
      // The combined value is sent before the stepper override below, so the amplifier gets family
      // | type as found.
      String newValue = Integer.toString(mtrFamily | mtrType);
      long uid = uniqueId.getNext();
      sendList.add(uid);
      buildSetCommand(uid, (short)64, newValue, (short)0);
    }
    else
    {
      short legacyFamily = AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily);
      localHostConfig[axisNumber].setLocalValue((short)2, legacyFamily);
      hostCfgWritePending = true;
    }

    if (features.isAmp3PhaseStepperCapable())
    {
      boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);
      // In stepper mode the family is forced to 32, and outside it a family of 32 becomes 48. Only
      // the features copy gets this override.
      if (stepperMode && (mtrFamily != 32))
        mtrFamily = 32;
      if (!stepperMode && (mtrFamily == 32))
        mtrFamily = 48;
    }
    features.setCombinedMotorFamilyType((short)(mtrFamily | mtrType));
  }

  /** Offers to overwrite unsupported values with the defaults.  False to disconnect. */
  public boolean checkForInvalidParamValue()
  {
    if (features.isAmpMotorEncoderCapable())
    {
      String paramValue = getParameterLocalValue((short)96,(short)0);
      if ((paramValue != null) && (features.isMotorEncoderSupported(paramValue) == false))
      {
        // A cancel on motor or position encoder returns false so the caller disconnects. For halls
        // and phase mode a cancel keeps the value and continues.
        if (isOkToOverwrite("Motor Encoder = " + paramValue) == false)
          return false;
        setDefaultValue((short)96);
      }
    }

    if (features.isAmpPositionEncoderCapable())
    {
      String paramValue = getParameterLocalValue((short)93,(short)0);
      if ((paramValue != null) && (features.isPositionEncoderFromParameterSupported(paramValue) == false))
      {
        if (isOkToOverwrite("Position Encoder = " + paramValue) == false)
          return false;
        setDefaultValue((short)93);
      }
    }

    if (features.isAmpHallsCapable())
    {
      String paramValue = getParameterLocalValue((short)80,(short)0);
      if ((features.isHallTypeSupported(paramValue) == false) && isOkToOverwrite("Hall Type = "
          + AmplifierConstants.getHallTypeString(Short.parseShort(paramValue))))
        setDefaultValue((short)80);
    }

    String paramValue = getParameterLocalValue((short)178,(short)0);
    if (features.isAmpPhaseModeCapable() && (paramValue != null)
        && (features.isPhaseModeSupported(Short.parseShort(paramValue)) == false)
        && isOkToOverwrite("Phase Mode = " + paramValue))
      setDefaultValue((short)178);

    return true;
  }

  protected void setDefaultValue(short paramId)
  {
    String paramValue = getParameterDefaultValue(paramId, (short)0);
    setParameterLocalValue(paramId, paramValue, (short)0);
    buildSetCommand(uniqueId.getNext(), paramId, paramValue, (short)0);
  }

  public void setScaleParams()
  {
    String s = getParameterLocalValue((short)179,(short)0);
    if (s != null)
      features.setAnalogEncScale(Short.parseShort(s));
    s = getParameterLocalValue((short)142,(short)0);
    if (s != null)
      features.setAmpRefScale(Short.parseShort(s));
  }

  protected void checkCanParams()
  {
    short canCfg = Short.parseShort(getParameterLocalValue((short)193,(short)0));
    int networkType = MainApplication.progMgr.ampInUse.features.getNetworkType();
    // A value of -1 means never set, so the default is written and copied to flash.
    if (canCfg == -1)
    {
      canCfg = Short.parseShort(getParameterDefaultValue((short)193,(short)0));
      sendCanCfgValue(canCfg);
      return;
    }
    //Replace an invalid bit rate with the default
    if (CanAddressConfiguration.isBitRateValid(canCfg, networkType) == false)
    {
      short newBitRate = CanAddressConfiguration.getDefaultBitRate(networkType);
      // Clears bits 12 to 14 and puts the default bit rate there. The & and << operators bind
      // tighter than |. Example: canCfg 0x1005 with newBitRate 3 gives 0x0005 | 0x3000 = 0x3005. A
      // bit rate above 7 would spill into bit 15.
      canCfg = (short)(canCfg & ~0x7000 | newBitRate << 12);
      sendCanCfgValue(canCfg);
    }
  }

  protected void sendCanCfgValue(short canCfg)
  {
    setParameterLocalValue((short)193, Short.toString(canCfg), (short)0);
    buildSetCommand(uniqueId.getNext(), (short)193, Short.toString(canCfg), (short)0);
    buildWriteToFlashCommand(uniqueId.getNext(), (short)193);
  }

  protected void checkCammingParams()
  {
    if (features.isAmpCammingCapable() == false)
      return;
    int x = Integer.parseInt(getParameterLocalValue((short)261,(short)0));
    // A -1 in each of 261 to 263 gets the default, which is copied to flash.
    if (x == -1)
    {
      setDefaultValue((short)261, (short)0);
      buildWriteToFlashCommand(uniqueId.getNext(), (short)261);
    }
    x = Integer.parseInt(getParameterLocalValue((short)262,(short)0));
    if (x == -1)
    {
      setDefaultValue((short)262, (short)0);
      buildWriteToFlashCommand(uniqueId.getNext(), (short)262);
    }
    x = Integer.parseInt(getParameterLocalValue((short)263,(short)0));
    if (x == -1)
    {
      setDefaultValue((short)263, (short)0);
      buildWriteToFlashCommand(uniqueId.getNext(), (short)263);
    }
  }

  protected void writeHostConfigWord(short id, short newValue)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    buildSetHostConfig(uid, id, newValue, (short)149);
  }

  protected void checkForInvalidStepnetValues()
  {
    int encType = Integer.parseInt(getParameterLocalValue((short)93,(short)0));
    // A value of -1 means unset. Microsteps below 1 also get the default.
    if (encType == -1)
      setDefaultValue((short)93, (short)0);
    int encDir = Integer.parseInt(getParameterLocalValue((short)92,(short)0));
    if (encDir == -1)
      setDefaultValue((short)92, (short)0);
    int encCounts = Integer.parseInt(getParameterLocalValue((short)91,(short)0));
    if (encCounts == -1)
      setDefaultValue((short)91, (short)0);
    int uSteps = Integer.parseInt(getParameterLocalValue((short)87,(short)0));
    if (uSteps < 1)
      setDefaultValue((short)87, (short)0);
  }

  protected void setDefaultValue(short paramId, short units)
  {
    String defaultValue = getParameterDefaultValue(paramId, units);
    setParameterLocalValue(paramId, defaultValue, units);
    buildSetCommand(uniqueId.getNext(), paramId, defaultValue, units);
  }

  protected boolean isOkToOverwrite(String paramInfo)
  {
    int answer = CmeMsgBox.displayOkCancelDialog("This version of " + CompanyInfo.getApplicationName() +
        " is not capable of handling the\n" +
        "the value of the parameter: " + paramInfo + ".\n\n" +
        "Choosing OK will overwrite this parameter with the default\n" +
        "value.  If you do not want this value overwritten choose\n" +
        "Cancel to disconnect from the amplifier.", "Unrecognized Parameter Value.", 2);
    // An answer of 0 allows the overwrite.
    if (answer == 0)
      return true;
    return false;
  }

  protected void checkForUninitializedFilters()
  {
    short[] paramIds = features.getSupportedFilterParamIds();
    for (int i = 0; i < paramIds.length; i++)
    {
      for (int axisNum = 0; axisNum < features.getAxisCount(); axisNum++)
      {
        FilterWrapper filterWrapper = getParameterLocalValue(paramIds[i], (short)0, (short)0, axisNum);
        // Uninitialized filters of any axis are set to default, both locally and in the amplifier.
        if (filterWrapper.isFilterDataInitialized() == false)
        {
          setParameterToDefaultValue(paramIds[i], axisNum);
          filterWrapper = getParameterLocalValue(paramIds[i], (short)0, (short)0, axisNum);
          buildSetCommand(uniqueId.getNext(), paramIds[i], filterWrapper, axisNum);
        }
      }
    }
  }

  protected void checkSwVersionCompatibility(short paramId)
  {
    short lastVersion = getHostConfigLocalValue((short)3);
    // Word 3 always ends up 1282, and a change is flushed by the pending host config write.
    if (lastVersion != 1282)
    {
      localHostConfig[axisNumber].setLocalValue((short)3, (short)1282);
      hostCfgWritePending = true;
    }
  }

  protected void checkInputConfigCompatability()
  {
    boolean needWarn = false;
    // Only for hardware 526: 126 and 127 are forced to 0, and bits 2 and 3 of 165 are made equal.
    if (m_hardwareType == 526)
    {
      if (Short.parseShort(getParameterLocalValue((short)126,(short)0)) != 0)
      {
        needWarn = true;
        long uid = uniqueId.getNext();
        sendList.add(uid);
        buildSetCommand(uid, (short)126, "0", (short)0, axisNumber);
        setParameterLocalValue((short)126, "0", (short)0);
      }
      if (Short.parseShort(getParameterLocalValue((short)127,(short)0)) != 0)
      {
        needWarn = true;
        long uid = uniqueId.getNext();
        sendList.add(uid);
        buildSetCommand(uid, (short)127, "0", (short)0, axisNumber);
        setParameterLocalValue((short)127, "0", (short)0);
      }
      int temp = Short.parseShort(getParameterLocalValue((short)165,(short)0));
      // True when bits 2 and 3 differ, because bit 2 doubled lines up with bit 3. Example: temp 4
      // gives 8 != 0, so both bits are set and the value becomes 12. Temp 0 or 12 passes
      // unchanged.
      if (2 * (temp & 4) != (temp & 8))
      {
        needWarn = true;
        long uid = uniqueId.getNext();
        sendList.add(uid);
        temp |= 4;
        temp |= 8;
        buildSetCommand(uid, (short)165, Integer.toString(temp), (short)0, axisNumber);
        setParameterLocalValue((short)165, Integer.toString(temp), (short)0);
      }
      if (needWarn)
        CmeMsgBox.displayWarningDialog("Verify digital input configuration.\n File should be saved again.",
            "Digital Input Conflict");
    }
  }

  public String isInWarningWindow(short paramId, String strData, short units)
  {
    Parameter param = getParamFromHashMap(paramId);
    // Unknown ids have no warning window.
    if (param == null)
      return null;
    return LimitChecking.checkWindow( paramId, strData, units);
  }

  public OutputPin getParameterLocalValue(short parameterId)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return (OutputPin)param.getLocal();
  }

  public OutputPin getParameterDefaultValue(short parameterId)
  {
    Parameter param = getParamFromHashMap(parameterId);
    if (param == null)
      return null;
    return (OutputPin)param.getDefaultValue();
  }

  public String setParameterLocalValue(short paramId, OutputPin outputPin)
  {
    Parameter param = getParamFromHashMap(paramId);
    if (param == null)
      return "Null parameter";
    return param.setLocal(outputPin);
  }

  public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin)
  {
    Parameter param = getParamFromHashMap(parameterId);

    if (param == null)
      return null;

    byte[] data = param.formatSetCmdData(outputPin);
    if (data == null)
    {
      return param.getName() + ":\n" + param.getLastError();
    }
    CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
    cmd.setUniqueId(uniqueId);
    cmd.setUnits((short)0);
    m_commInstance.send(cmd);
    return null;
  }

  /** Receives the commands sent to the amplifier */
  public ParameterUpdater paramUpdater;
  protected Timer m_progressDisplayTimer;

  public void setParamUpdaterEnabled(boolean e)
  {
    // There is no updater before activateAmplifier runs.
    if (paramUpdater == null)
      return;
    paramUpdater.setEnabled(e);
  }


  //////////////////////////////////////////////////////////////////////////////////
  ////// MENU FUNCTIONS
  //////////////////////////////////////////////////////////////////////////////////
  /** Stops the heart beat, or reconnects and restarts it */
  public void suspendCommForPwrCycle(boolean suspend)
  {
    if (suspend)
      stopHeartBeat();
    else
    {
      // Reconnects and clears the reset condition for this node before the heartbeat restarts.
      m_commInstance.connect();
      m_commInstance.clearResetCondition(m_canNodeId);
      startHeartBeat();
    }
  }

  /**
   * Change the node ID of the Amplifier.
   */
  public void canAddressReset(int newNodeId)
  {
    m_resetInProgress = true;
    stopHeartBeat();
    // Queued commands are dropped before the reset. The new id is set after the reset, so the
    // reread below goes to the new node.
    MainApplication.progMgr.flushCommQueue();
    sendResetCmd();
    setNodeId(newNodeId);
    setName();
    MainApplication.progMgr.updateTreeName();

    reInitAfterReset();
  }

  /** Reads the amplifier data again after a reset */
  protected void reInitAfterReset()
  {
    //Read the desired state in RAM
    short ramDesiredState = m_commInstance.sendGetShortCmd(
            AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, axisNumber));
    localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short)0, axisNumber);

    //Reset the features after the reset
    features = MainApplication.progMgr.getNewFeatures(m_canNodeId);
    readAllParameters();
  }

  /** A reset of the amplifier is in progress */
  protected boolean m_resetInProgress;

  /** Resets the amplifier and reloads its data */
  public void resetAmplifier()
  {
    m_resetInProgress = true;
    sendResetCmd();
    if (reconnectAfterReset() == false)
      return;

    reInitAfterReset();
  }

  /** Handle reset command */
  public void sendResetCmd()
  {
    // Sent without waiting for a reply, so success is never reported.
    CommCommand cmd = AmplifierCmdUtils.buildCommand((byte) m_canNodeId,
            (byte) 16, "Reset Amplifier");
    //Provide no notification of success
    m_commInstance.sendTxOnlyCmd(cmd);

  }

  /**
   * Try seven times to connect, pausing for 1 second
   * before each try.
   * @return
   */
  protected boolean reconnectAfterReset()
  {
    int retryCount;
    // Seven attempts, retryCount 1 through 7, each after a one second sleep. retryCount reaches 8
    // only when the loop runs out without a break, which the check after the loop relies on.
    for (retryCount = 1; retryCount < 8; retryCount++)
    {
      try { Thread.sleep(1000); }
      catch (InterruptedException ie) {}

      // The send queue and the port are flushed before every attempt, so nothing stale from the
      // reset goes out.
      m_commInstance.flushSendQueue();
      m_commInstance.flushPort();

      if (connectToAmp() == true)
        break;
    }
    if (retryCount == 8)
    {
      handleResetError();
      return false;
    }
    else
      m_commInstance.clearResetCondition(m_canNodeId);
    return true;
  }

  /*
   * Handle reset error if we just can't get back in touch
   */
  protected void handleResetError()
  {
    // A multi-drop node rebuilds the tree before the connect error closes the amplifier.
    if (isMultiDropNode() == true)
    {
      MainApplication.progMgr.reInitTree();
    }

    handleConnectError();
  }

  /** Try to connect to the amplifier */
  protected boolean connectToAmp()
  {
    // Multi-drop nodes connect by node id, CAN devices by name, node id and baud rate, and all
    // others by the plain connect.
    if (isMultiDropNode())
    {
      if (m_commInstance.connect(m_canNodeId) ==  false)
        return false;
    }
    else //direct connect or the selected node
    {
      if (MainApplication.progMgr.isCommDeviceTypeCan())
      {
        String devName = m_commInstance.getDeviceName();
        short opmode = m_commInstance.connect(devName, m_commInstance.getNodeId(), m_commInstance.getAmplifierBaudRate());
        // This code treats -32768 from a CAN connect as a failed connect.
        if (opmode == -32768)
          return false;
      }
      else
      {
        if (m_commInstance.connect() ==  false)
          return false;
      }
    }
    return true;
  }

  protected void handleConnectError()
  {
    String devName;
    if (isMultiDropNode())
      devName = "CAN Node " + m_canNodeId;
    else
      devName = m_commInstance.getDeviceName();

    CmeMsgBox.displayWarningDialog("Could not connect to: "+ devName + "\n\n" +
    "Please check your connections and verify that the amplifier \n" +
    "is powered on.\n\n","Communications Error");
    m_commInstance.connectFailed();
    MainApplication.progMgr.selectRootNode();
    MainApplication.mainFrame.closeAmplifier();
    m_resetInProgress = false;
  }

  /**
   * Sets only the local copy of the RAM desired state
   */
  public void setLocalWorkingDesiredState(short desiredState)
  {
    localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short)0, axisNumber);
  }

  public short getAmpType() { return m_ampType; }

  public short getHardwareType() { return m_hardwareType; }

  public int getSerialNumber() { return m_serialNumber; }

  public void setSerialNumber(int serialNumber)
  {
    m_serialNumber = serialNumber;
  }

  public String getNetworkName()
  {
    if (features.getNetworkType() == 1)
      return "DeviceNet";
    return "CAN";
  }

  /**
   * Periodically requests the amplifier status while the previous requests are answered
   */
  protected class HeartBeatTimerListener implements ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
      // Nothing is sent until allParamsRead has set STATE_ACTIVE, even when the timer is already
      // running.
      if (m_state != STATE_ACTIVE)
        return;
      // Gate that keeps only one batch of status requests in flight. It is cleared here and set
      // again only when the reply to 161 completes. 161 is sent in every batch, and its reply
      // reopens the gate whether it succeeded (handleCommandComplete) or failed
      // (CommandCompleteObsrv). With 300 ms ticks, a slow reply just skips ticks.
      if (okToSendTimerCmd == true)
      {
        okToSendTimerCmd = false;
        sendGetRamDesiredState();
        if (isCANmodeEnabled() == true)
          send((short)258);

        if (features.isFirmwareHomingCapable())
          send((short)201);
        send((short)161);
        send((short)160);
        send((short)172);
        send((short)164);
      }
    }
  }

   protected void sendGetRamDesiredState()
   {
     long uid = uniqueId.getNext();
     sendList.add(uid);
     CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, axisNumber);
     cmd.setUniqueId(uid);
     cmd.setUnits((short)0);
     cmd.setLocalUpdatable(false);
     m_commInstance.send(cmd);
   }

  /**
   * Stops all timers and tasks when communication with the amplifier is broken.
   */
  protected class CommErrorObserver implements Observer 
  { 
    public void update(Observable o, Object obj)
    {
      // Stops the progress timer and the heartbeat and closes the progress screen. Tree events are
      // re-enabled only if a read task exists.
      if (m_timer != null)
        m_timer.stop();

      stopHeartBeat();

      if (progScreen != null)
        progScreen.dispose();
      
      if (m_readAllParamsTask != null)
      {
        m_readAllParamsTask.stop();
        MainApplication.progMgr.inhibitTreeEvents(false);
      }

      MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
  }

  /** Is the amplifier in a CAN desired state */
  public boolean isCANmodeEnabled()
  {
    if (features.isCanCapable())
    {
       short opMode = Short.parseShort(getParameterLocalValue((short)36,(short)0));
      if (AmplifierConstants.isDesiredStateCAN(opMode))
        return true;
    }
    return false;
  }

  public boolean isAmpVirtual()
  {
    return virtualAmp;
  }
  
  protected String multiAxisName = "";
  /**
   * Sets the axis number and the axis name shown on the tree.
   * @param n
   */
  public void setAxisNumber(int n)
  {
    axisNumber = n;
    // n must be a valid index into CopleyTreeNode.axisNames.
    multiAxisName = CopleyTreeNode.axisNames[axisNumber];
  }
    
  public String getMultiAxisString()
  {
    return multiAxisName;
  }
    
  public int getAxisNumber() { return axisNumber; }
  
  public String getDeviceTypeName() { return m_deviceTypeName; }
  
  public boolean isAmpMultiAxisCan() 
  {
    // Requires multi-axis, comm device type 1 and a node id above 0.
    if (isMultiAxisAmp() && (m_commInstance.getCommDeviceType() == 1) && (m_canNodeId > 0))
      return true;
    return false;
  }
 
}
