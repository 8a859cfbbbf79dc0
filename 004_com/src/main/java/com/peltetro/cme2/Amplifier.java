package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import javax.swing.Timer;

/** The Amplifier class holds all the CME state information for a single Amplifier object.
*/
public class Amplifier {
    
    /** default node. set to this when initializing objects that use NodeIds. */
    public static final int DEFAULT_NODE_ID = 0;
    /** Prefix for multidropped nodes added to the tree */
    public static final String MULTIDROP_NODE_PREFIX = "Node";
    /** The CAN Node Id for this amplifier. */
    protected int m_canNodeId;
    /** true if this amplifier is a multidrop node */
    protected boolean multiDropAmp;
    /** true if this amplifier is in idc mode */
    protected boolean idcNode;
    /** true if this amplifier is the master in idc mode */
    protected boolean idcMaster;
    /** List of nodes that are multidropped if this is the master */
    protected ArrayList multiDropList = new ArrayList();
    /** designates what axis of the amp this object represents, if it is a multi-axis amp */
    protected int m_axisNumber;
    /** The commands and parameters to send to the Amplifier */
    protected SendCmdList sendList = new SendCmdList();
    /** insets string built from the grid insets */
    String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
    /** device type name */
    protected String m_deviceTypeName = "amplifier";
    /** The hardware type of this amplifier */ 
    protected short m_hardwareType;
    /** The AmpType of this amplifier, derived from the hardware type. */
    protected short m_ampType;
    /** amp serial number */
    protected int m_serialNumber;
    /** users name for this amplifier or axis */
    protected String m_name;
    /** set to true when a resetAmplifier command is in progress */
    protected boolean m_resetInProgress;
    /** The task used for reading all parameters on the amplifier */
    protected ReadAllParamsTask m_readAllParamsTask;    
    /** Progress bar that displays during save to flash operation */
    protected ProgressScreen progScreen;
    /** the progress of the current save operation */
    protected int m_saveRestoreFlashProgress;
    /** set to true while the save operation is in progress */
    protected boolean m_saveRestoreFlashInProgress;
    /** Set to true to display save/restore duration. */
    protected boolean m_saveRestoreDisplayTimeEnabled = true;
    /** The time it takes to save parameters in flash factor of 100 */
    protected int m_saveRestoreFlashDuration;
    /** message displayed when save to flash is complete */
    protected String m_saveRestoreFlashDoneMsg;
    /** Saved comm timeout - before resetting it after a long timeout */
    protected int m_oldTimeout;
    /** This is the comm timeout when save to flash completes */
    protected static final int SAVE_TO_FLASH_COMM_TIMEOUT = 500;
    /** timer used for timeouts and save to flash checking */
    protected Timer m_timer;
    /** The current state of the amplifier.  One of STATE_UNINIT, STATE_INIT, STATE_ACTIVE. */
    protected int m_state;
    
    /** Amplifier has not been contacted and queried for its parameters. */
    public static final int STATE_UNINIT = 0x00;
    /** Amplifier has been contacted, and all parameter values have been retrieved. */
    public static final int STATE_INIT = 0x01;
    /** Amplifier is initialized and is actively being used to display data and all GUI elements are active. */
    public static final int STATE_ACTIVE = 0x02;

    /** Constant indicating a 3 second wait (used for a timeout). */
    protected static final int WAIT_TIMEOUT = 3000;
    /** Shared communication instance */
    protected Communications m_commInstance;
    /** source of unique ids for the commands sent to the amplifier */
    protected UniqueID uniqueId;
    /** This progress bar is displayed during save to/restore from flash operations */
    protected Timer m_progressDisplayTimer;
    /** How often the progress bar is updated (in milliseconds) */
    protected static final int PROGRESS_BAR_UPDATE_RATE = 100;
    /** The firmware version of the active amplifier, ex. "01-03". */
    protected String m_firmwareVersionString;
    /** the full name of this amp tree node */
    protected String m_treeName;
    /** object contains the firmware features capable for the amplifier of this hardware type/firmware version */
    public Features features;
    /** used to read and write parameters to the amplifier */
    public ParameterUpdater paramUpdater;
    /** transparent host config settings */
    protected HostConfigCommand[] localHostConfig;
    /** Set to true if a command to write the host config data to the amp is pending.  */
    protected boolean hostCfgWritePending;
    /** parameter id used to tag the desired state commands sent to the amp */
    static public final short LocalParamDesiredState = 0x1000; 
    /** set to an initial empty value here. the multiaxis string is set on Init */
    protected String multiAxisName = "";
    /** true if this amplifier has more than one axis */
    protected boolean multiAxisAmp;
    
    /** operating mode of this amp object. uninitialized=0x8000 */
    protected short ampOperatingMode = (short) 0x8000;
    /** User is changing a setting that requires the amp parameters to be reloaded */
    protected boolean m_abortOnBasicSetUpChange;
    /** The EncSettings.AmpEncoder string value present in the amp */
    protected String m_ampEncType;
    /** The EncSettings.AmpEncoder string present in the current file in, or read into, the PC */
    protected String m_fileEncType;
    /** The PositionEncoder string value present in the amp */
    protected String m_ampPositionEncoder;
    /** The PositionEncoder string present in the current file in, or read into, the PC */
    protected String m_filePositionEncoder;
    /** The PositionEncoderType string value present in the amp */
    protected String m_ampPositionEncoderType;
    /** The PositionEncoderType string present in the current file in, or read into, the PC */
    protected String m_filePositionEncoderType;
    /** hall type present in the amp */
    protected String m_ampHallType;
    /** hall type present in the file */
    protected String m_fileHallType;
    /** amp position encoder passive mode */
    protected String m_ampPositionEncoderPassive = Boolean.toString(false);
    /** position encoder passive string in the file */
    protected String m_filePositionEncoderPassive = Boolean.toString(false);
    /** a new virtual amplifier object is being created */
    public static final short NEW_VIRTUAL_AMP = 0;
    /** a existing amplifier is being converted to a virtual amplifier */
    public static final short EXISTING_VIRTUAL_AMP = 1;
    /** a drive configuration file has been loaded to a virtual amplifier */
    public static final short DRV_CFG_VIRTUAL_AMP = 2;
    /** is the amp being created for a new, empty, or drive config file load? */
    protected short m_virtualAmpType;
    /** true if the amp is virtual */
    protected boolean virtualAmp;
    /** observer for command complete notification from the ParameterUpdater instance */
    protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
    /** notifies observers when a save to flash completes */
    protected SaveToFlashNotifier saveToFlashDoneNotifier = new SaveToFlashNotifier();
    /** notifies observers when the screen should be refreshed */
    protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();
    /** notified in event of communication failure */
    protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
    /** motor parameter file */
    protected MotorFile motorFile = new MotorFile();
    /** amplifier parameter file */
    protected AmplifierFile amplifierFile = new AmplifierFile();
    /** unit conversion for this amplifier. created in initSettings */
    public AmplifierUnitConversion amplifierUnitConversion;
    /** Every time that the heartBeat timer expires we send cmds to the Amp */
    protected Timer m_heartBeat;
    /** true when the heartbeat may send its next batch of commands */
    protected boolean okToSendTimerCmd;
    /** how often to send the heartbeat cmds (in milliseconds) */
    protected static final int HEART_BEAT_RATE = 300;
    /** local copy of the amplifier desired state in RAM */
    protected ParamShort localParamAmpStateDesired;    
    /** true when a serious ratings mismatch between the file and amplifier has been detected */
    boolean m_ratingsMismatch;
    /** true means the firmware version of the amp is not compatible with this PC */
    protected boolean unsupportedFirmwareMode;
    
    public short getVirtualAmpType() {
        return -1; 
    }
    
     /**
      * Returns false here, so no IO command is built by this class.
      */
     public boolean buildIoGetCommand(long uniqueId, short ioBank, short parameterId, short units)
     {
         return false;
     }
     
    public String buildIoSetCmd(long uniqueId, short ioBank, short parameterId, String newValue, short units)
    {
        return null;
    }
    
    public String getParameterLocalValue(short parameterId, int ioBank, short units)
    {
        return null;
    }
    
    public String setParameterLocalValue(short paramId, String newValue, int ioBank)
    {
        return null;
    }
    
    /** not supported for amplifiers without io. pass to derived classes with io capabilities.
     * @param uniqueId unique id used to map the cmd sent to the amp with a particalur object
     * @param parameterId parameter id of the parameter to get from flash
     * @param units the units of the converion factor, if conversion will be applied
     * @param ioBank the io bank
     * @return true if the cmd was successfully created and sent, else false
     */
    public boolean buildIOGetFromFlashCommand(long uniqueId, short parameterId, short units, short ioBank)
    {
        return false;
    }
    
    
    public boolean buildWriteBankedToFlashCommand(long uid, short paramId, short ioBank, short data)
    {
        return false;
    }
    
    public void setAmpAndHwtypeInHashMap()
    {
        
    }
    
    protected boolean abortOnFeaturesMismatch(boolean isAmpFile, short fileVersion, int axNum)
    {
        // This class always aborts on a features mismatch.
        return true;
    }    
    
    protected boolean abortOnRatingsMismatch()
    {
        // This class never reports a ratings mismatch.
        return false;
    }
    
    protected String convertShortAmpValue(short value, short paramId, short units)
    {
        return null;
    }
    
   
    public boolean openDriveConfig()
    {
        return false;
    }
    
    
    
    public void saveRestoreDriveConfig()
    {
    }
    
    
    
 /**
  * Swing Timer calls this listener on the event dispatch thread.
  */
 protected class HeartBeatTimerListener implements ActionListener {
     /** called every time the heartbeat timer fires. sends the status query commands to the amp
      * while it is active.
      */
     public void actionPerformed(ActionEvent evt) {
         // The flag is cleared before the batch is sent, so later ticks send nothing until
         // something sets it true again. startHeartBeat sets it true only when the timer is not
         // already running.
         if (m_state==STATE_ACTIVE && okToSendTimerCmd) {
             okToSendTimerCmd=false;
             sendGetRamDesiredState();   
             
             // Sent only when CAN mode is enabled or the amp is macro capable.
             if (isCANmodeEnabled() || features.isAmpMacroCapable())
                 send((short)0x0102);
             
             if (features.isFirmwareHomingCapable())
                 send((short)0x00C9);
             if (features.isAmpCammingCapable())
                 send((short)0x0105);
             
             // These queries are sent on every tick while the amp is active, whatever its
             // features.
             send((short)0x00A1);
             
             send((short)0x00A0);
             send((short)0x00AC);
             send((short)0x00A4);
         }
     }
 }
 
 /** use this class to notify observers RefreshScreen event has fired */
 protected class RefreshScreenNotifier extends Observable
 {
          /* Notifies Observers that RefreshScreen */
         public void notifyObservers(Object obj)
         {
             // Notify the observers of a change in state value
             setChanged();
             // Observable.notifyObservers does nothing unless setChanged was called first, and it
             // clears the flag afterwards, so every call here reaches the observers.
             super.notifyObservers(obj);
         }
 }
 
 /** use this class to notify observers save to flash process completes */
 protected class SaveToFlashNotifier extends Observable
 {
         /** marks this notifier changed and notifies its observers */
         public void notifyObservers(Object obj)
         {
             // Notify the observers of a change in state value
             setChanged();
             // Observable.notifyObservers does nothing unless setChanged was called first, and it
             // clears the flag afterwards, so every call here reaches the observers.
             super.notifyObservers(obj);
         }
 }
 
 /** use this class to notify observers the communications with an amp has ceased */
 protected class CommErrorObserver implements Observer {
     
     /** called when a communcations error occurs with this amplifier
      * @param observable, currently not used
      * @param obj not used
      */
     public void update(Observable observable, Object obj) {
         
         // Every activity tied to the lost connection is stopped, so no timer or task keeps
         // sending to the amp.
         if (m_timer!=null) {
             m_timer.stop();
         }
         stopHeartBeat();
         
         if (progScreen!=null)
         {
             progScreen.dispose();
         }
         
         // Tree events are re-enabled only when a read task exists, because only that task
         // inhibits them here.
         if (m_readAllParamsTask!=null)
         {
             m_readAllParamsTask.stop();
             MainApplication.progMgr.inhibitTreeEvents(false);
         }
         
         // The cursor is reset on every comm error, even when nothing above was running.
         MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
     }
 }
 
 public Amplifier()
 {
 }
 
 /**
  * Stub Constructor
  * @param canId node id param
  */
 public Amplifier(int canId)
 {
     // This constructor sets no Communications instance. setNodeId and setName on a non-multidrop,
     // non-virtual amp need one.
     this.m_state = STATE_UNINIT;
     m_canNodeId = canId;
 }
 
 /**
  * Amplifier Constructor stores reference to the Communications class.
  * Creates the Amplifier object for a single axis environment, which sets the canId address to zero.
  * @param comm a reference to the Communications class
  */
 public Amplifier(Communications comm)
 {
     // set the state to not intialized yet
     this.m_state = STATE_UNINIT;
     m_commInstance = comm;
     // set the default amp axis address. For single axis amplifiers this is 0.
     m_canNodeId = DEFAULT_NODE_ID;
     // The comm instance's node id is kept equal to m_canNodeId.
     m_commInstance.setNodeId(m_canNodeId);
     // The tree name holds only the device prefix until setName appends m_name.
     m_treeName = m_commInstance.getDeviceName() + ": ";
 }
 
 /**
  * Amplifier Constructor stores reference to the Communications class.
  * Creates the Amplifier object with the specified node id.
  *
  * @param comm a reference to the Communications class
  * @param canId the assigned axis address
  */
 public Amplifier(Communications comm, int canId)
 {
     // set the state to not intialized yet
     this.m_state = STATE_UNINIT;
     m_commInstance = comm;
     m_canNodeId = canId;
     m_commInstance.setNodeId(canId);
     // The tree name holds only the device prefix until setName appends m_name.
     m_treeName = m_commInstance.getDeviceName() + ": ";
 }
 
 
 /** initialize the class values unique to this amplifier.
  * @param f Features instance already initialized with default feature capabilites
  * @param hwType 16 bit hardware type id
  * @param name the user's name for this amplifier
  * */
 public void initSettings(Features f, short hwType, String name)
 {
     uniqueId = UniqueID.getReference();
     
     // set all of the default attributes
     m_name = name;
     // features must be assigned before setName and createDesiredStateInstance run, because both
     // read it.
     this.m_hardwareType = hwType;
     m_ampType = AmplifierConstants.getAmpTypeFromHwType(hwType);
     features = f;
     this.m_state = STATE_INIT;
      
     features.buildHashMap();
     
     amplifierUnitConversion = new AmplifierUnitConversion();
     int axisCount = features.getAxisCount();
     // Unit is initialized statically for this axis count, so the last amplifier initialized sets
     // it for all.
     Unit.initialize(axisCount);
     multiAxisAmp = (axisCount > 1);
     if (multiAxisAmp) {
         // m_axisNumber must be a valid index into CopleyTreeNode.axisNames, or this throws
         // ArrayIndexOutOfBoundsException.
         multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
     }
     
     // set the correct name into the axis node
     setName();
     
     createDesiredStateInstance();
     
     // track comm failures
     MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
     // host config information - transparent settings 
     localHostConfig = new HostConfigCommand[axisCount];
     
     // One host config entry per axis. An axis count of 0 leaves the array empty.
     for (int i = 0; i < axisCount; i++)
         localHostConfig[i] = new HostConfigCommand();
     
     // set the default value of Desired State to the Default Desired State for this amp type
     changeParameterDefaultValue((short)0x0024, Short.toString(features.getDefaultDesiredState()));
 }
 
 /** method creates the local instance of the RAM desired state parameter.
  */
 protected void createDesiredStateInstance()
 {
     // Without features the instance covers a single axis.
     short axisCount = 1;
     if (features != null)
         axisCount = features.getAxisCount();
     
     localParamAmpStateDesired = new ParamShort((short)0x0024, (byte)0, 
                               "Amp Desired State", "Set Amp Desired State in RAM",
                               "Get Amp Desired State in RAM", "", "",
                               (short)0, (short)0x7FFF, (short)0, axisCount);
 }
 
 /** sets the mode bits specific to this amp object.
  * @param mode the mode in which to set
  */
 public void setAmpOperatingMode(short mode)
 {
     ampOperatingMode = mode;
 }
 
 /** returns the mode bits specific to this amp object.
  * @return mode bits as mentioned above.
  */
 public short getAmpOperatingMode()
 {
     return ampOperatingMode;
 }
 
 /** sets the Communications instance of this object to the parameter passed
  * @param c the commInstance of this amp
  */
 public void setCommInstance(Communications c)
 {
     m_commInstance = c;
 }
 
 /** @param mode true if the amplifier firmware is not supported by this PC and should NOT be used
  */
 public void setUnsupportedFirmwareMode(boolean mode)
 {
     unsupportedFirmwareMode = mode;
 }
 
 /** @return true if the amplifier firmware is not supported by this PC and should NOT be used
  */
 public boolean isUnsupportedFirmwareMode()
 {
     return unsupportedFirmwareMode;
 }
 
 /** set the STATE of the amp object.
  * @param state one of the defined constants
  */
 public void setAmpState(int state) {
     this.m_state = state;
 }
 
 /** get the STATE of the amp object.
  * @return state one of the defined constants
  */
 public int getAmpState() {
     return this.m_state;
 }
    
 /**
  * method is called to get the complete tree name.
  *
  * @return String value of the tree name.
  */
 public String toString()
 {
     return m_treeName;
 }    
 
 /** sets the node id of this amp and its Communications instance
  * @param id node id parameter.
  */
 public void setNodeId(int id)
 {
     this.m_canNodeId = id;
     // m_commInstance must be set, or this throws NullPointerException.
     this.m_commInstance.setNodeId(id); 
 }
 
 /** gets the actual address that the amp is communicating to
  * @return the CAN Id
  */
 public int getNodeId()
 {
     return this.m_canNodeId;
 }
 
 /** sets this node as a multidrop node.
  * @param b true if this node is in a multidrop network
  */
 public void setMultiDropNode(boolean b)
 {
     multiDropAmp = b;
 }
 
 /** @return true if this node is in a multidrop network
  */
 public boolean isMultiDropNode()
 {
     return multiDropAmp;
 }
 
 public void setIdcNode(boolean b)
 {
     idcNode = b;
 }
 
 public boolean isIdcNode()
 {
     return idcNode;
 }
 
 /** method sets this node as the master in idc commutation mode.
  * @param b true means this node is the master, false means it is not
  */
 public void setIdcMaster(boolean b)
 {
     idcMaster = b;
 }
 
 /**  returns true if this is the MASTER in idc mode.
  * @return true if this node has been designated the MASTER Node, false otherwise
  */
 public boolean isIdcMaster()
 {
     return idcMaster;
 }
 
 public boolean isMultiAxisAmp() {
     return multiAxisAmp;
 }
 
 /** @return true if this is the MASTER in idc mode or if this node is the master of the CAN Multidrop Network
  */
 public boolean isMaster()
 {
     // The idc master role takes precedence. Otherwise only node 0 with at least one multidropped
     // node counts as master.
     if (idcMaster) {
         return true; 
     }
     else if (m_canNodeId==0 && multiDropList.size()>0) {
         // only set this node as master if it is the base node and it has other nodes in its multidroplist
         return true;
     }
     return false;
 }
 
 /**
  * Assigns a feature reference to this Amplifier object.
  *
  * @param f a Features instance reference
  */
  public void setFeatures(Features f)
 {
      features = f;
 }
 
 /**
  * Returns the full name of this Amplifier object as represented in the tree.
  *
  * @return String full name of the tree node.
  */
 public String getFullTreeName()
 {
     return m_treeName;
 }
 
 /**
  * @param name the axis name held by the axis object
  */
 public void setName(String name) {
     m_name = name;
     setName();
 }
 
 
 /** get name of this amplifier or axis
  * @return the axis name held by the axis object
  */
 public String getName()  {
     return m_name;
 }
 
 /**
  * Sets the amplifier's name in the tree.
  */
 public void setName()
 {
     // multidrop nodes show the node number in the node name.
     if (isMultiDropNode()) {
         // Only the low 6 bits are shown. For example, node id 0x45 (69) is shown as "Node 5:
         // name".
         if(features.getNetworkType()==1) // RS232 network: only the low 6 bits are the node number
             m_treeName = MULTIDROP_NODE_PREFIX + " " + (this.m_canNodeId & 0x3F) + ": "+ m_name;
         else // CAN
            m_treeName = MULTIDROP_NODE_PREFIX + " " + this.m_canNodeId + ": "+ m_name;
         // Multidrop names never use the device name. A virtual amp that is not multidrop keeps
         // its previous tree name.
         return;
     }
     else if (!virtualAmp){
         // This needs m_commInstance, which the Amplifier(int) and no-argument constructors leave
         // null. Calling it on such an object throws NullPointerException.
         m_treeName = m_commInstance.getDeviceName() +": "+m_name;
     }
 }
 
 /** instantiate a new ParameterUpdater instance to communicate with this amplifier.
  */
 protected void startNewParamUpdater()
 {
     // The previous updater is closed before being replaced, so only one is open per amplifier.
     if (paramUpdater!=null)
         paramUpdater.close();
     paramUpdater = new ParameterUpdater(this);
     paramUpdater.open(m_commInstance);
     // Each new updater needs its own observer registration to report completed commands.
     paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);  
     
 }
 
 /** activate this amplifier for use with the current user interface.
  * Creates a new instance of ParameterUpdater, reads the desired state and all parameters.
  */
 protected void activateAmplifier() {
     
     // reset it here and set it to true elsewhere
     m_ratingsMismatch = false;
     
     // Unit keeps its axis selection in static state shared by every amplifier, so it is set to
     // this axis before the updater starts and the reads below run.
     Unit.setAxisNumber(m_axisNumber);
     startNewParamUpdater();
     
     // Observable.addObserver ignores an observer that is already registered, so this and the same
     // call in initSettings leave one registration. disconnectAmp removes it again.
     MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
     
     // The desired-state instance must exist before the get command below is built from it.
     if (localParamAmpStateDesired == null) {
         // init before using it below
         createDesiredStateInstance();
     }
     
     // read the desired state from RAM
     short ramDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, m_axisNumber));
     // set the read from comm value in the local param instance
     localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short)0, m_axisNumber);
     
     // Stepper and velocity setup runs before readAllParameters, so the read uses the renamed
     // parameters and new velocity units.
     if(AmplifierConstants.isAmpStepper(m_hardwareType)) {
         // set up current loop names
         setupStepnetCurrentLoopNames();
     }
     
     if (AmplifierConstants.isAmpAccelus(m_hardwareType) && features.isNewVelocityUnitsCapable()) {
         // switch to the new velocity units
         setNewVelocityCapable();
     }
     
     // Reset conditions are cleared on every axis of this node, not only on m_axisNumber.
     for (int i=0; i<features.getAxisCount(); i++)
         m_commInstance.clearResetCondition(m_canNodeId, i);
     
     // Reading all parameters comes last because it depends on the updater, the desired state and
     // the settings above.
     readAllParameters();
 }
 
 /**
  * Sets the stepper mode from the desired state in flash and renames the current loop parameters.
  */
 protected void setupStepnetCurrentLoopNames()
 {
     // Same parameter id as the RAM instance in createDesiredStateInstance, built with a different
     // second argument and a new object for each call.
     ParamShort flashAmpStateDesired = new ParamShort((short)0x0024, (byte)0x10,
                 "Amp Desired State", "Set Amp Desired State in Flash",
                 "Get Amp Desired State in Flash", "", "",
                 (short)0, (short)0x7FFF, (short)0,features.getAxisCount());
     short flashDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, flashAmpStateDesired, m_axisNumber));
     // The stepper mode must be set before the label texts below are read.
     features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(flashDesiredState));
     setParameterName((short)0x0021, features.getPeakCurrentLabelText());
     setParameterName((short)0x0022, features.getContinuousCurrentLabelText());
     setParameterName((short)0x0023, features.getPeakCurrentTimeLabelText());
 }
 
 protected void setCurrentRatings()
 {
     // These limits copy local values of other parameters, so those values must already be loaded,
     // for example by readAllParameters.
     setParamMaxValue((short)0x0022, getParameterLocalValue((short)0x0083, (short)0));
     setParamMaxValue((short)0x0002, getParameterLocalValue((short)0x0082, (short)0));
     // The minimum mirrors the maximum. For example, "12.5" gives "-12.5". Double.parseDouble
     // throws if the value is null or not numeric.
     setParamMinValue((short)0x0002, Double.toString(-1 * Double.parseDouble(getParameterLocalValue((short)0x0082, (short)0))));
     setParamMaxValue((short)0x21, getParameterLocalValue((short)0x0082, (short)0));
     
     setParamMaxValue((short)0x00e8, getParameterLocalValue((short)0x0083, (short)0));
     if (features.isFirmwareHomingCapable())
         setParamMaxValue((short)0xc7, getParameterLocalValue((short)0x0082, (short)0));
     if (features.isFirmwareAdvancedPhaseInitCapable())
         setParamMaxValue((short)0x00e4, getParameterLocalValue((short)0x0082, (short)0));
     
     if (features.isAmpScalingConfigCapable()) {
         // Integer.parseInt throws NumberFormatException unless the local value is a decimal
         // integer. A value of -1 selects the default scales.
         int scalingConfig = Integer.parseInt(getParameterLocalValue((short)0x011A, (short)0));
         if (scalingConfig == -1) {
             setDefaultCurrents();
         } else {
             // bits 0-1 select the current scale, bits 8-9 the voltage scale
             int iScale = scalingConfig & 0x3;
             // Both indexes are always 0 to 3. For example, 0x0102 gives iScale 2 and vScale 1.
             int vScale = (scalingConfig & 0x0300) >> 8;
             // Decimal places are set only for this axis, while the conversion factors below are
             // set for every axis.
             Unit.setDecimalPlacesForCurrent(AmplifierConstants.decimalPlacesForCurrent[iScale],m_axisNumber);
             for (int x=0; x<features.getAxisCount(); x++) {
                 Unit.setConversionFactor((short)0x0025, AmplifierConstants.currentScalingUnits[iScale], x);
                 Unit.setConversionFactor((short)0x0005, AmplifierConstants.voltageScalingUnits[vScale], x);
                 Unit.setConversionFactor((short)0x0053, AmplifierConstants.currentScalingUnits[iScale]*100, x);
             }
         }
     } else {
         setDefaultCurrents();
     }
 }
 
 
 protected void setDefaultCurrents()
 {
     // These calls pass no axis, unlike the scaled path above.
     Unit.setConversionFactor((short)0x0025, AmplifierConstants.DEFAULT_CURRENT_SCALE);
     Unit.setConversionFactor((short)0x0005, AmplifierConstants.DEFAULT_VOLTAGE_SCALE);
     Unit.setConversionFactor((short)0x0053, 1.0);
 }
 
 protected void setNewVelocityCapable() {
     // The local value is updated before the set command is built, so both hold 2.
     setParameterLocalValue((short)0x00AF, Short.toString((short)2), (short)0);
     // uniqueId is assigned in initSettings, so calling this earlier throws NullPointerException.
     buildSetCommand(uniqueId.getNext(), (short)0x00AF, Short.toString((short)2), (short)0);
     features.setOptionsNewVelocityUnits();
 }
 
 /**
  * Change motor type (update name, min, and max values for the parameters that
  * change when the motor type changes).  */
 public void changeMotorType() {
     // Names, minimums, maximums and defaults differ between rotary and linear motors. The units
     // argument is never read by updateMotorParamSettings.
     if (features.isMotorRotary()) {
         updateMotorParamSettings(((short)0x0044), "Motor Inertia", "10", "1000000000", "10", (short)9);
         updateMotorParamSettings(((short)0x0048), "Motor Torque Constant", "100", "100000000", "100", (short)16);
         // peak continuous
         updateMotorParamSettings(((short)0x004b), "Motor Peak Torque", "10", "200000000", "10", (short)22);
         updateMotorParamSettings(((short)0x004c), "Motor Continuous Torque", "10", "100000000", "10", (short)22);
         // max values are set to the velocity upper limit 
         updateMotorParamSettings(((short)0x004d), "Motor Velocity Limit", "1", Integer.toString(features.getVelocityUpperLimit()), "1000", Unit.getVelocityUnits());
         updateMotorParamSettings(((short)0x0055), "Brake/Stop Activation Velocity", "0", Integer.toString(features.getVelocityUpperLimit()), "0", Unit.getVelocityUnits());                  
     }
     else {
         // default setup for a linear motor.
         updateMotorParamSettings(((short)0x0044), "Motor Mass", "1", "1000000000", "1", (short)13);
         updateMotorParamSettings(((short)0x0048), "Motor Force Constant", "1", "100000000", "100", (short)19);
         // peak continuous
         updateMotorParamSettings(((short)0x004b), "Motor Peak Force", "1", "400000000", "10", (short)25);
         updateMotorParamSettings(((short)0x004c), "Motor Continuous Force", "1", "100000000", "10", (short)25);
         updateMotorParamSettings(((short)0x004d), "Motor Velocity Limit", "1", Integer.toString(features.getVelocityUpperLimit()), "1000", Unit.getVelocityUnits());
         updateMotorParamSettings(((short)0x0055), "Brake/Stop Activation Velocity", "0", Integer.toString(features.getVelocityUpperLimit()), "0", Unit.getVelocityUnits());
     }
     
     // Current limits are recomputed after the motor settings change, and the screens are rebuilt
     // only after that.
     setCurrentRatings();
     
     MainApplication.mainFrame.initDataDependentScreens();
     MainApplication.mainFrame.setUpUnits();
 }
 
 /**
  * @param paramId the unique DeviceNet parameter id
  * @param newName the new Name of for the parameter id
  * @param min the lower bound for this parameter
  * @param max the upper bound for this parameter
  * @param newDefault the new default parameter value
  * @param newUnits the units of the parameter, not used
  */
 protected void updateMotorParamSettings(short paramId, String newName, String min, String max,
                                         String newDefault, short newUnits) {
     setParameterName(paramId, newName);
     setParamMinValue(paramId, min);
     setParamMaxValue(paramId, max);    
     changeParameterDefaultValue(paramId, newDefault);
 }    
 
 /** disconnects communcations. also removes the
  * commerror and cmdcomplete observers
  */
 public void disconnectAmp() {
     m_ratingsMismatch = false;
     MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
     stopHeartBeat();
     sendList.clear();
     // The state returns to STATE_INIT, not STATE_UNINIT, so the parameter values stay marked as
     // retrieved.
     m_state = STATE_INIT;
     // paramUpdater is created only by startNewParamUpdater, so disconnecting an amp that was
     // never activated throws NullPointerException.
     paramUpdater.close();
     paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
 }
 
 /** starts the heartbeat timer unless the firmware is unsupported */
 public void startHeartBeat() {
     // Unsupported firmware never gets a heartbeat.
     if (features.isUnsupportedFirmware())
         return;
     
     // The timer is created once and reused across start and stop cycles.
     if (m_heartBeat==null)
         m_heartBeat = new Timer(HEART_BEAT_RATE, new HeartBeatTimerListener());
     
     // Starting a timer that is already running leaves the send flag unchanged.
     if (!m_heartBeat.isRunning())
     {
         okToSendTimerCmd=true;
         m_heartBeat.start();
     }
 }
 
 /** stops the heartbeat timer
  */
 public void stopHeartBeat() {
     if (m_heartBeat != null)
         m_heartBeat.stop();
 }    
 
 /** @return the local desired state value of the current axis
  */
 public short getWorkingDesiredState() {
     return getWorkingDesiredState(m_axisNumber);
 }
 
 /** @return local value of the desiredstate property. This is retrieved in activate amp.
  * @param axisNum the axisNumber of the multiaxisamp who desired state is returned.
  */
 public short getWorkingDesiredState(int axisNum) {
     // Short.parseShort throws if the local value is not a valid short.
     return Short.parseShort(localParamAmpStateDesired.getLocal((short)0, axisNum));
 }    
 
 /** enable all axes */
 public void enableAllAxis()
 {
     // set each axis to its flash desired state
     for (int i=0; i<localParamAmpStateDesired.getNumberOfAxes(); i++) {
         // Index 0x0024 holds each axis's desired state value, read from the local parameter
         // store.
         short flashDesiredState = Short.parseShort(getParameterLocalValue((short)0x0024, (short)0, i));
         setWorkingDesiredState(flashDesiredState, i);
     }
 }
 
 /** disable all amplifiers */
 public void disableAllAmps() {
     // loop thru all axes and disable each of them
     for (int i=0; i<localParamAmpStateDesired.getNumberOfAxes(); i++) {
         // A desired state of 0 disables the axis.
         setWorkingDesiredState((short)0, i);
     }
 }
 
 /** sets the desired state of the current axis.
  * @param desiredState the desired state to set
  */
 public void setWorkingDesiredState(short desiredState)
 {
     setWorkingDesiredState(desiredState, m_axisNumber);
 }
 
 /** sets the local desired state and sends it to the amplifier.
  * @param desiredState the desired state to set
  * @param axisNum the axisnumber of the amp to set
  */
 public void setWorkingDesiredState(short desiredState, int axisNum) {
     
     // The local copy changes before the packet is built, so it keeps the new value even when
     // packet building reports an error below and nothing is sent.
     localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short)0, axisNum);
     // send the cmd directly via the comm instance
     CommCommand cmd = new CommCommand();
     // The node id is cast to a byte, so ids above 127 keep their low 8 bits. For example, 200
     // becomes -56.
     cmd.buildPacket((byte)m_canNodeId,(byte)0x0D,
     (localParamAmpStateDesired.formatSetCmdData(Short.toString(desiredState), (short)0, axisNum)));
     cmd.setCommandName(localParamAmpStateDesired.getSetString());
     
     if (cmd.getErrorMessage() != null) {
         return;
     }    
     
     // using the parameter id as a way to identify what commands were sent to the amp
     cmd.setParameterID((short)0x1000);
     
     // A desired state of 0 goes through sendSetCommand, and every other state goes through send.
     if (desiredState == 0) {
         m_commInstance.sendSetCommand(cmd);
     } else
         m_commInstance.send(cmd);
     
     
     // when disabling a cvm capable amp also abort any running cvm command
     if ((desiredState == 0) && (features.isAmpCvmCapable())) {
         Short.parseShort(getParameterLocalValue((short)0x0091, (short)0));
         
         CommCommand cmdCVM =  AmplifierCmdUtils.buildSubCommand(getNodeId(), (byte)0x14, (short)0x0A, CvmCommand.subCmdStrings[10]);
         m_commInstance.send(cmdCVM);//StopCVM            
     }    
 }
}
