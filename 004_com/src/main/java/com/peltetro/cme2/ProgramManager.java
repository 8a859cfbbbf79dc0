package com.peltetro.cme2;

import com.peltetro.canio.IoModule;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.prefs.Preferences;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * Owns the device tree, the active amplifier and its link. Most tree changes run with selection
 * events inhibited so that programmatic selections do not re-enter the handlers.
 */
public class ProgramManager {

  /** Keeps track of the tree row of the previous node */
  private int previousTreeRow;
  /** Organizes all of the program seamlessly between the amps in the background */
  private CopleyNeighborhood copleyTreeModel;
  /** The tree holding the nodes */
  private JTree m_tree;
  /** Holds the communications data as read from the configuration file */
  private ArrayList m_commConfigData = new ArrayList();
  /** The net adapter device name used in can/ethercat configuration */
  private String m_networkDeviceName;
  /** The udp broadcast address */
  private String m_broadCastAddr;
  /** The udp subnet mask address */
  private String m_subnetMask;
  /** The bit rate for a CAN network */
  private String m_canBitRate;
  /** Holds all of the known comm device names */
  private ArrayList m_commDeviceNames = new ArrayList();
  /** Holds all of the known comm device baud rates */
  private ArrayList m_commDeviceBaudRates = new ArrayList();
  /** Holds the node ids found by the last network scan */
  private ArrayList m_canNodeIds = new ArrayList();
  /**
   * Parallel to m_canNodeIds: entry i holds the operating mode (0 or 2) of the node at
   * m_canNodeIds[i].
   */
  private ArrayList m_canOpModes = new ArrayList();
  private ParamShort hwTypeParam;
  private short hwTypeParamId;
  private ParamShort nodeIdParam;
  private short nodeIdParamId;
  private ParamInteger serialNumParam;
  private short serialNumParamId;
  private ParamString ampNameParam;
  private short ampNameParamId;
  private ParamShort canStatusParam;
  private short canStatusParamId;
  private ParamShort fwVerParam;
  private short fwVerParamId;
  private ParamShort desiredStateParam;

  private ReconnectNotifier reconnectNotifier = new ReconnectNotifier();
  private CommErrorNotifier commErrorNotifier = new CommErrorNotifier();
  private CloseAmpObsrv closeAmpObsrv = new CloseAmpObsrv();
  /** The amplifier that is currently connected */
  public Amplifier ampInUse;
  /** The comm device in use. Null if an amplifier is not active */
  public Communications commInUse;
  /** Stores the method used to create the virtual amplifier */
  private short m_virtualAmpCreateMethod;
  /** The virtual amplifier object that is in use */
  private VirtualAmplifier m_virtualAmplifier;
  /** Set when the amplifier is downloading firmware */
  private boolean m_downloadMode;
  /** 0 for serial, 1 for can, 2 for EtherCAT, 3 for UDP */
  private int m_commDeviceType = 0;

  String productName = Utility
      .getInsets(GuiUtilities.getGridInsets(1));

  /**
   * Constructor
   * 
   * Creates the amp tree
   */
  public ProgramManager() {  

    // Try to initialize the amplifier tree
    copleyTreeModel = new CopleyNeighborhood();
    // Setup the tree's model
    m_tree = new JTree(copleyTreeModel.getTreeModel());
    m_tree.setLargeModel(true);
    m_tree.setShowsRootHandles(true);
    
    m_virtualAmplifier = new VirtualAmplifier();
   }

  /**
   * Returns the tree used by the amp nodes
   * 
   * @return The ampTree reference
   */
  public JTree getTree() {
    return m_tree;
  }

  /**
   * Initializes all communications with the amps
   */
  public void initializeComm() {
    // Lock out the tree until the initialization is complete
    m_tree.setEnabled(false);
    // Events are inhibited so the programmatic selections made during initialisation do not run
    // the selection handlers.
    copleyTreeModel.inhibitSelectionEvents(true);
    MainApplication.mainFrame.enableCommWizardMenuItem(false);
    
    MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    initializeTree();

    // Unless a single amp was selected, fall back to the root node
    if (!isSolitaryAmp()) {
      previousTreeRow = 0;
      selectRootNode();
    }

    // Let other processes have their way
    copleyTreeModel.inhibitSelectionEvents(false);
    MainApplication.mainFrame.enableCommWizardMenuItem(true);
    MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Initializes the amp tree. The read of the initial params is put off until a node is
   * selected
   */
  private void initializeTree() {
    // First check if there is comm config at the app level
    readCommConfigData(true);

    // If there is no saved comm config then run it
    if (m_commConfigData.isEmpty()) {
      runCommWizard();
      return;
    }

    // Create the communications objects and store them in the Amplifier object and
    // then put them in the tree
    ArrayList ampList = createCommInstances();

    copleyTreeModel.initialize(ampList);

    refreshTreeGui(false);

    // Turn back on the tree to enable selecting of amps
    m_tree.setEnabled(true);

    // If only one amp is present then immediately select it
    if (isSolitaryAmp()) {
      selectSolitaryAmp();
    }
  }

  /**
   * Requires exactly one amp in the list. Its link is given the amp's opmode and serial number
   * before the node is selected.
   */
  private void selectSolitaryAmp() {
    ampInUse = (Amplifier) copleyTreeModel.getAmplifierList().get(0);
    commInUse = ampInUse.m_commInstance;
    commInUse.setAmpOperatingMode(ampInUse.getAmpOperatingMode());
    commInUse.setSerialNumber(ampInUse.getSerialNumber());

    // Fixed row 2 assumes the tree layout places the lone amp there.
    int row = 2;
    m_tree.setSelectionRow(row);
    copleyTreeModel.treeNodeSelected(row);
    axisSelectedHandler(copleyTreeModel.getNodeType());
    setupAxis(ampInUse.features.getAxisCount());
  }
  
  
  /**
   * A count of 0 means no axis selector is shown, so no axis is activated.
   */
  private void setupAxis(int count) {
    MainApplication.mainFrame.treePanel.setAxisCount(count);
    if (count != 0)
      MainApplication.mainFrame.treePanel.setActiveAxis(ampInUse.getAxisNumber());
  }

  /**
   * Updates the tree gui and optionally reselects the current row
   * 
   * @param selectNode
   */
  private void refreshTreeGui(boolean selectNode) {
    copleyTreeModel.updateGui(m_tree);
    // If nothing is selected, getRowForPath returns -1.
    int row = m_tree.getRowForPath(m_tree.getSelectionPath());
    
    if (selectNode) {
      m_tree.setSelectionRow(row);
      copleyTreeModel.treeNodeSelected(row);
    }
  }
  
  /**
   * Update the tree amp name
   */
  public void updateTreeName() {
    copleyTreeModel.getCurrentNode().updateName();      
   MainApplication.mainFrame.repaint();
  } 
  
  public void renameAmplifier(String name) {
    ampInUse.setName(name);
    updateTreeName();
  }
  
  /**
   * Used to see if only one amplifier is available
   * 
   * @return true if a single amp can be selected directly
   */
  private boolean isSolitaryAmp() {
    // On CAN or EtherCAT one device always qualifies. On other links the single entry qualifies
    // only if it was initialised and is not a multidrop master, since a master has child nodes to
    // choose from.
    if (copleyTreeModel.getAmpCount() == 1) {
      if (isCommDeviceTypeNetwork()) {
        return true;
      } else if (ampInUse != null && !ampInUse.isMaster()) {
        return true;
       }
    }   
    return false;
  }

  /**
   * Run the communications wizard
   * 
   * @return false if cancelled or no configuration was saved, true if the configuration
   *         loaded
   */
  public boolean runCommWizard() {
    // If an amplifier is active then stop all of the threads, reset it,
    // kill the window, and remove it from the tree
    if (isAmpActive()) {
      // 0 opens the save dialog, 2 cancels the wizard, and any other answer continues without
      // saving.
      int userResponse = CmeMsgBox
          .displayYesNoCancelDialog(
              MainApplication.mainFrame,
              "Starting the Communications Wizard will result in closing the\n"
                  + "connections to all of your amplifiers.\n\n"
                  + "Do you want to save your data before starting the wizard?",
              "Run Communications Wizard");

      switch (userResponse) {
        case 0:
          SaveDataDialog saveData = new SaveDataDialog(
              MainApplication.mainFrame, "Save Data", true);
          saveData.pack();
          saveData.setLocation(Utility.getCenterScreenLoc(
              MainApplication.mainFrame.getSize(), saveData.getSize(),
              MainApplication.mainFrame.getLocation()));
          saveData.show();
          break;
        case 2:
          return false;
      }

      // Shutdown the active amplifier by closing all of the thread connections
      // and closing the amplifier in use
      if (isAmpActive()) {
        MainApplication.mainFrame.closeAmplifier();
        MainApplication.mainFrame.closeCommLog();

        if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse
            .getHardwareType())) {
          MainApplication.mainFrame.closeAllChildWindows();
        }
      }
    }
    if (ampInUse != null)
      ampInUse.setUnsupportedFirmwareMode(false);

    closeAllCommDevices();
    
    // Display the comm wizard and determine which type of devices were setup
    displayCommWizard();
    
    readCommConfigData(true);
    // With no saved configuration, only the virtual amp branch is offered.
    if (m_commConfigData.isEmpty()) {
      setupVirtualOnlyTree();
      return false;
    }

    copleyTreeModel.inhibitSelectionEvents(true);
    ArrayList ampList = createCommInstances();

    // Turn back on the tree
    m_tree.setEnabled(true);

    copleyTreeModel.initialize(ampList);

    refreshTreeGui(false);

    // If only one amp is present then immediately select it
    if (isSolitaryAmp()) {
      selectSolitaryAmp();
    } else {
      selectRootNode();
    }

    copleyTreeModel.inhibitSelectionEvents(false);
    return true;
  }

  private void setupVirtualOnlyTree() {
    copleyTreeModel.setVirtualOnly();
    selectRootNode(m_tree);
    copleyTreeModel.updateGui(m_tree);
    m_tree.setEnabled(true);
    copleyTreeModel.inhibitSelectionEvents(false);
  }
  /**
   * Returns all of the devices
   * 
   * @return
   */
  public ArrayList getCommDeviceNames() {
    return m_commDeviceNames;
  }

  /**
   * Returns an empty list if no config file was found at the app level Returns the
   * arraylist if a config file was found at the app level
   * 
   * @param showUnavailMsg
   * @return
   */
  public ArrayList readCommConfigData(boolean showUnavailMsg) {
    // Both lists are replaced on every call so entries from an earlier configuration never carry
    // over.
    m_commConfigData = new ArrayList();
    m_commDeviceNames = new ArrayList();
    
    try {
      RandomAccessFile commFile = new RandomAccessFile(
          MainApplication.AppSettingsPath + "comm.cwf", "r");
      // The first line is a header for CAN, ECAT and UDP. Otherwise the file is a serial list
      // whose first line is already a device entry.
      String line = commFile.readLine();
      // An empty file gives a null first line. Replacing it with "" lets the startsWith tests and
      // the length check below run without a null test.
      if (line == null)
        line = "";
      if (line.startsWith("CAN")) {
        m_commDeviceType = 1;
        return getCanConfigFileData(commFile, showUnavailMsg);
      } else if (line.startsWith("ECAT")) {
        m_commDeviceType = 2;
        return getEcatConfigFileData(commFile);
      } else if (line.startsWith("UDP")) {
        m_commDeviceType = 3;
        return getUdpConfigFileData(commFile);
      } else {
        m_commDeviceType = 0;
        // Baud rates are reset only for serial files, because the network branches never use them.
        m_commDeviceBaudRates = new ArrayList();
      }
      
      // If the file is empty then skip the data capture
      if (line == null || line.length() == 0) {
        commFile.close();
        return m_commConfigData;
      }

      // Each line holds a serial device name and its baud rate
      new DirectSerial();
      while (line != null) {
        String[] lineSegs = line.split(",");
        String deviceName = lineSegs[0];
        // Each serial line must hold at least "device,baud". A line without a comma throws
        // ArrayIndexOutOfBoundsException, which is not an IOException and so is not caught here.
        String baudRate = lineSegs[1];

        // Store all of the values to be used later
        m_commConfigData.add(line);
        m_commDeviceNames.add(deviceName);
        m_commDeviceBaudRates.add(baudRate);

        line = commFile.readLine();
      }
      // Close the file
      commFile.close();
    }
    catch (IOException e) {
      // A missing file yields an empty list, which makes initializeTree run the wizard. Other read
      // errors return whatever was read before the failure.
      if (e instanceof FileNotFoundException) {
        return m_commConfigData;
      }
    }
    return m_commConfigData;

  }

  private ArrayList getUdpConfigFileData(RandomAccessFile commFile) {
    m_commConfigData = new ArrayList();
    m_canBitRate = "0";
    try {
      m_networkDeviceName = commFile.readLine();
      m_broadCastAddr = commFile.readLine();
      m_subnetMask = commFile.readLine();

      // Close the file
      commFile.close();
      // Make sure that the name is not corrupt
      if (m_networkDeviceName == null || m_networkDeviceName.length() == 0)
        return m_commConfigData;

      // The comm object is created as a side effect of reading the config. createCommInstances and
      // scanNetwork use it.
      commInUse = new UdpCommunications();
      // Store all of the values to be used later
      m_commConfigData.add(m_networkDeviceName);
      m_commConfigData.add(m_broadCastAddr);
      // createUdpInstance parses this third entry with Short.parseShort, so it must hold a
      // short-sized number.
      m_commConfigData.add(m_subnetMask);
    } 
    catch (IOException e) {
      if (e instanceof FileNotFoundException) {
        return m_commConfigData;
      }
    }
    return m_commConfigData;
  }

  private ArrayList getEcatConfigFileData(RandomAccessFile commFile) {
    m_commConfigData = new ArrayList();
    m_canBitRate = "0";
    try {
      m_networkDeviceName = commFile.readLine();

      // Close the file
      commFile.close();
      // Make sure that the name is not corrupt
      if (m_networkDeviceName == null || m_networkDeviceName.length() == 0)
        return m_commConfigData;

      // As with UDP, reading the config creates the link object that later scanning uses.
      commInUse = new EcatCommunications();
      // Store all of the values to be used later
      m_commConfigData.add(m_networkDeviceName);
    } 
    catch (IOException e) {
      if (e instanceof FileNotFoundException) {
        return m_commConfigData;
      }
    }
    return m_commConfigData;
  }

  private ArrayList getCanConfigFileData(RandomAccessFile commFile, boolean showUnavailMsg) {
    m_commConfigData = new ArrayList();
    try {
      String line = commFile.readLine();
      // Close the file
      commFile.close();
      // Make sure that the name is not corrupt
      if (line == null || line.length() == 0)
        return m_commConfigData;

      parseCanDeviceName(line);
      if (m_networkDeviceName == null)
        return m_commConfigData;
      commInUse = new CanCommunications();
      // Store all of the values to be used later
      m_commConfigData.add(line);
    } 
    catch (IOException e) {
      if (e instanceof FileNotFoundException) {
        return m_commConfigData;
      }
    }
    return m_commConfigData;
  }
  
  /**
   * Display the comm devices in the comm wizard
   */
  private void displayCommWizard() {
    CommunicationsWizard commWizard = new CommunicationsWizard(
        MainApplication.mainFrame, "Communications Wizard", true);
    commWizard.pack();
    commWizard.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
        commWizard.getSize(), MainApplication.mainFrame.getLocation()));
    commWizard.setDeviceType(m_commDeviceType);
    commWizard.show();
  }

  private ArrayList createCommInstances() {
    if (isCommDeviceTypeCan()) {
      String msg = "No devices were found using:  " + m_networkDeviceName + " at "
          + CanAddressConfiguration.convertCanBitRateValueToString(Integer.parseInt(m_canBitRate))
          + "\n\n"
          + "Verify that the devices are connected to the CAN network,\n"
          + "powered up, and set to a valid CAN node id.";
      return createNetworkInstances("CAN", msg);
    } else if (isCommDeviceTypeEcat()) {
      String msg = "No devices were found on the EtherCAT network\n\n"
        + "Verify that the devices are properly connected to the network\n"
        + "and powered up.";
      return createNetworkInstances("ECAT", msg);
    } else if (isCommDeviceTypeUDP()) {
      String msg = "No devices were found on the network\n\n"
        + "Verify that the devices are properly connected to the network\n"
        + "and powered up.";
      return createUdpInstance("UDP", msg);
    } else {
      return createSerialInstances();
    }
  }

  private void parseCanDeviceName(String configLine) {
    String[] lineSegs = configLine.split(","); 
    // For a line "A,B,R", the device name becomes "AB" and R is kept as the bit-rate string. Later
    // code parses R with Integer.parseInt. A line with fewer than three fields throws
    // ArrayIndexOutOfBoundsException.
    m_networkDeviceName = lineSegs[0] + lineSegs[1];
    m_canBitRate = lineSegs[2];  
  }

  /**
   * Scans the network and stores the name, node id and operating mode of every
   * amplifier (0) or IO module (2) found. EtherCAT node ids are stored negated.
   * @param bitRate
   * @param netName
   */
  public void scanNetwork(int bitRate, String netName) {
    m_commDeviceNames.clear();
    m_canNodeIds.clear();
    m_canOpModes.clear();

    int nodeIdMult = 1;
    if (m_commDeviceType == 2) {
      nodeIdMult = -1;
      // An EtherCAT open failure only warns. The scan below still runs on the link that did not
      // open.
      if (!commInUse.open(m_networkDeviceName))
        CmeMsgBox.displayWarningDialog(
          "Communication failed using the network adapter.\n\n\n" +
          "Make sure the EtherCAT amplifier is properly conencted to the network adapter.", 
          "Communication Failure");
    } else {
      commInUse.open(m_networkDeviceName, 1, bitRate);
    }
    
    int[] scan = commInUse.scanNetwork();
    // The scan array is indexed by node id, and index 0 is never used. Only entries of 0
    // (amplifier) and 2 (IO module) are kept; every other value is dropped.
    for (short i = 1; i < scan.length; i++) {
      switch(scan[i]) {
        case 0:
        case 2:
          // Names, node ids and op modes are appended together, so the same index refers to the
          // same node in all three lists. For EtherCAT, slot 3 is stored as id -3 because
          // nodeIdMult is -1.
          m_commDeviceNames.add(netName + i);
          m_canNodeIds.add(new Integer(i * nodeIdMult));
          m_canOpModes.add(scan[i]);
          break;
      }
    }
  }

  private ArrayList createUdpInstance(String name, String msg) {
    commInUse.open((String) m_commConfigData.get(0), (String) m_commConfigData.get(1),
        Short.parseShort((String) m_commConfigData.get(2)));
    int[] nodes = commInUse.scanNetwork();
    ArrayList ampList = new ArrayList();
    // An empty scan clears the tree and closes the link, and the empty list that is returned
    // leaves the tree without amplifiers.
    if (nodes.length == 0) {
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, msg, "No Devices Found");
      copleyTreeModel.removeAllNodes();
      copleyTreeModel.updateGui(m_tree);
      commInUse.close();
      return ampList;
    }

    commInUse.closeAmpNotifier().addObserver(closeAmpObsrv);

    Amplifier amp;
    for (int i = 0; i < nodes.length; i++) {
      commInUse.connect(nodes[i]);
      amp = new Amplifier(commInUse);
      commInUse.clearResetCondition(0);
      // Every UDP node is treated as an amplifier (opmode 0), and no IO module check is made.
      amp.setAmpOperatingMode((short) 0);
      if (startAmplifierInitialization(amp))
        ampList.add(amp);
    }

    // Start the reading threads
    commInUse.start();

    return ampList;
  }

  /**
   * Used to locate all CAN/ECAT nodes on the network and create an instance of an amplifier
   * for each one
   * 
   * @param name
   * @param msg
   * 
   * @return The created amplifier objects
   */
  private ArrayList createNetworkInstances(String name, String msg) {
    // Create a list to be added to the tree later
    ArrayList ampList = new ArrayList();

    scanNetwork(Integer.parseInt(m_canBitRate), name);
    // If no nodes were located show an error dialog
    if (m_canNodeIds.isEmpty()) {
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, msg, "No Devices Found");
      copleyTreeModel.removeAllNodes();
      copleyTreeModel.updateGui(m_tree);
      commInUse.close();
      return ampList;
    }

    // The observer is attached once, to the single shared link, and not per node.
    commInUse.closeAmpNotifier().addObserver(closeAmpObsrv);
    // Loop through to find and create all of the possible nodes on this bus
    for (int i = 0; i < m_canNodeIds.size(); i++) {
      int id = ((Integer) m_canNodeIds.get(i)).intValue();
      // CAN addresses nodes by id. EtherCAT uses setNodeName with the negated id stored by
      // scanNetwork.
      if (m_commDeviceType == 1)
        commInUse.setNodeId(id);
      else
        commInUse.setNodeName(id);
        
      Object node;
      short opMode = (short) ((Integer) m_canOpModes.get(i)).intValue();
      switch (opMode) {
        case 0:
          node = new Amplifier(commInUse, id);
          break;
        case 2:
          node = new IoModule(commInUse, id); 
          break;
        default:
          node = new Amplifier(commInUse, id);
          break;
      }
      ((Amplifier) node).setAmpOperatingMode(opMode);
      if (startAmplifierInitialization((Amplifier) node))
        ampList.add(node);
    }

    // Start the reading threads
    commInUse.start();

    return ampList;
  }

  /**
   * Used to locate serial and ethernet amplfiers and create communication objects
   * @return The created amplifier objects
   */
  private ArrayList createSerialInstances() {
    ArrayList list = new ArrayList();

    for (int i = 0; i < m_commDeviceNames.size(); i++) {
      String deviceName = (String) m_commDeviceNames.get(i);
      // Names and baud rates come from the same config line, so index i matches in both lists.
      int deviceBaudRate = Integer.parseInt((String) m_commDeviceBaudRates.get(i));

      // Create a new serial port object
      DirectSerial comm = new DirectSerial();
      comm.open(deviceName);
      comm.storeUserBaudRate(deviceBaudRate);
      comm.closeAmpNotifier().addObserver(closeAmpObsrv);
      // Default node, replaced below once the operating mode is known
      Object node = new Amplifier(comm);

      // Start the reader
      comm.start();

      // See if the device is an Amplfier or IO Module
      short opMode = comm.getOpMode();
      comm.setAmpOperatingMode(opMode);

      switch (opMode) {
        // -32768 means no device answered on this port.
        case -32768:
          CmeMsgBox.displayWarningDialog("Could not connect to the amplifier on: "
              + comm.getDeviceName() + "\n\n"
              + "Please check your connections and verify that the amplifier \n"
              + "is powered on.\n\n", "Communications Error");
          comm.connectFailed();
          break;
        case 2:
          node = new IoModule(comm);
          break;
        case 0:
          node = new Amplifier(comm);
          comm.clearResetCondition(0);
          break;
        case 1:
          CmeMsgBox.displayWarningDialog("The amplifier on: " + comm.getDeviceName()
              + " is in boot mode.\n"
              + "This indicates that the program memory is corrupt.\n\n"
              + "To download new firmware select the amplifier in the tree.",
              "Amplifier In Boot Mode");
          selectRootNode(m_tree);
          m_tree.requestFocus();
          break;
      }
      
      // Boot-mode and unreachable devices are still added to the tree, uninitialised, so they can
      // be selected later, for example to download firmware.
      if (opMode != -32768 && opMode != 1) {
        ((Amplifier) node).setAmpOperatingMode(opMode);
        if (startAmplifierInitialization((Amplifier) node))
          list.add(node);
      } else {
        list.add(node);        
      }
    }
    return list;
  }

  /**
   * Initializes the amplifier, returning true if success
   * 
   * @param amp
   * @return
   */
  private boolean startAmplifierInitialization(Amplifier amp) {
    // initLocalParams must run before initAmpSettings, because the parameter objects it builds are
    // the ones that method sends. Setting ampInUse here is a side effect that later code, such as
    // isSolitaryAmp and the UDP flash copy, relies on.
    initLocalParams(amp);
    this.ampInUse = amp;

    if (!initAmpSettings(amp, amp.m_commInstance))
      return false;

    // Don't read the entire list of parameters here. It is done
    // on demand by the amplifiers parameter list

    // Store the serial number in the amp and its comm instance
    int sn = amp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(
        amp.getNodeId(), serialNumParam, 0));

    amp.setSerialNumber(sn);
    amp.m_commInstance.setSerialNumber(sn);

    // Non-network devices may be multidrop masters
    if (!isCommDeviceTypeNetwork()) {
      queryAmpForMultiDrop(amp);
    }
    
    if (isCommDeviceTypeUDP())
      ampInUse.copyParamToFlash((short) 287);

    return true;

   }

  /**
   * Here are all of the steps to identify an amplifier from a comm device. If any step
   * fails then the method returns false.
   * 
   * @param amp
   * @param comm
   * @return
   */
  private boolean initAmpSettings(Amplifier amp, Communications comm) {
    int nodeId = amp.getNodeId();
    String deviceName = comm.getDeviceName();

    // Get the firmware version
    short fwVer = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(
        nodeId, fwVerParam, 0));
    float firmwareRev = convertRawFirmwareRev(fwVer);
    if (firmwareRev == 0) {
      CmeMsgBox.displayWarningDialog(
          "Could not read the firmware version from the device on" + deviceName
          + "\n", "Error");
      return false;
    } 

    // Get the hardware type
    short hardwareType = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
        hwTypeParam, 0));
    
    if (hardwareType == -32768) {
      CmeMsgBox.displayWarningDialog(
          "Could not read the hardware type from the device on" + deviceName
          + "\n", "Error");
      return false;
    }

    if (amp.isMultiDropNode())
      deviceName = "Node " + Integer.toString(nodeId);
    if (!AmplifierConstants.isHwTypeSupported(hardwareType)) {
      CmeMsgBox.displayWarningDialog("A new hardware type" + " (0x" +
          Integer.toHexString(hardwareType) 
          + ") was read from the amplifier on: " + deviceName
          + "\nDownload the latest version of " + productName 
          + " to connect to this amplifier.", "New Hardware Detected");
      return false;
    }

    String ampName;
    short desiredState;
    int networkType;

    // Get the nodeName and desired state
    ampName = comm.sendGetStringCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
        ampNameParam, 0));
    if (ampName == null)
      ampName = "unnamed";
    
    desiredState = 0;
    if (!isIoModule())
      desiredState = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(
          nodeId, desiredStateParam, 0));
    networkType = 0;

    // Set the network type
    if (AmplifierConstants.isAmpCanDnetCapable(hardwareType)) {
      short canStatus = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(
          nodeId, canStatusParam, 0));

      // Is the amp is devnet indicated by Bit 15 in CAN_STATUS
      if ((canStatus & ~0x7fff) == -32768)
        networkType = 1;
      else
        networkType = 0;
    }

    Features features = FeaturesFactory.getFeaturesReference(firmwareRev,
        hardwareType, desiredState, networkType);
    amp.initSettings(features, hardwareType, ampName);
    return true;
  }
  
  /**
   * Traverse all possible address and create the node objects. DeviceNet devices
   * are handled separately.
   * 
   * @param masterAmp
   */
  private void queryAmpForMultiDrop(Amplifier masterAmp) {
    if (masterAmp.features.isAmpIdcCapable()) {
      handleIDC(masterAmp);
      return;
    }

    // The node id is read through address 0. Only an amp reporting node id 0 is scanned as a
    // multidrop master.
    int nodeId = masterAmp.m_commInstance.sendGetShortCmd(AmplifierCmdUtils
        .buildGetCommand(0, nodeIdParam, 0));

    // If DeviceNet then traverse the devices
    if (masterAmp.features.getNetworkType() == 1) {
      queryDevnetMultiDrop(masterAmp, nodeId);
      return;
    } else if (!masterAmp.features.isAmpMultiDropCapable()) {
      // An amp that is not a master must not keep children from an earlier scan, so any stale
      // multidrop list is cleared.
      if (masterAmp.isMultiDropNode()) {
        clearMultiDrop(masterAmp);
      }
      return;
    } else if (nodeId != 0) {
      if (masterAmp.isMultiDropNode()) 
        clearMultiDrop(masterAmp);
      return;
    } else {    
      clearMultiDrop(masterAmp);
    }

    // Node ids 1 to 127 are probed with the "Get Operating Mode" command, and only nodes reporting
    // opmode 0 are added. A node whose settings cannot be read is skipped.
    for (int i = 1; i <= 127; i++) {
      short opMode = masterAmp.m_commInstance.sendGetShortCmd(AmplifierCmdUtils
          .buildCommand(i, (byte) 7, "Get Operating Mode"));
      if (opMode == 0) {
        Amplifier amp = new Amplifier(i);
        amp.setMultiDropNode(true);
        if (!initAmpSettings(amp, masterAmp.m_commInstance))
          continue;
      
        // Skip the remaining axes of a multiaxis amp
        if (amp.isMultiAxisAmp())
          i = i + amp.features.getAxisCount() - 1;
  
        // Get the serial number from the amp
        amp.setSerialNumber(masterAmp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(i,
            serialNumParam, 0)));
        
        // Initialize the parameters for the newly found node
        masterAmp.addMultiDropNode(amp);
      }
    }
    return;
  }  
  
  private void handleIDC(Amplifier amp) {
    boolean done = false;
    int id = 1;
    // Ids are probed upward from 1 until the first one that does not report opmode 0. The IDC
    // nodes must therefore be contiguous, and the loop has no fixed upper limit.
    while (!done) {
      short opMode = amp.m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildCommand(
          id, (byte) 7, "Get Operating Mode"));
      if (opMode == 0) {
        Amplifier nodeAmp = new Amplifier(id);
        nodeAmp.setMultiDropNode(true);
        // A node whose settings fail still advances the id, so the scan continues past it.
        if (!initAmpSettings(nodeAmp, amp.m_commInstance)) {
          id++;
          continue;
        }

        // Get the serial number from the amp
        nodeAmp.setSerialNumber(amp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(id,
            serialNumParam, 0)));
        nodeAmp.setIdcNode(true);
        amp.addMultiDropNode(nodeAmp);
        amp.setIdcMaster(true);
        id++;
      } else {
        done = true;
      }
    }
  }

  private void queryDevnetMultiDrop(Amplifier masterAmp, int nodeId) {
    // If not a DeviceNet Master then return
    if (!masterAmp.features.isAmpDevnetMultiDropCapable()) {
      if (masterAmp.isMultiDropNode()) 
        clearMultiDrop(masterAmp);
      return;
    }

     // DeviceNet addresses 1 to 64 are probed, excluding the master's own node id.
     for (int i = 1; i <= 64; i++) {
       // Exclude devnet master
       if (i != nodeId) {
         short opMode = masterAmp.m_commInstance.sendGetShortCmd(AmplifierCmdUtils
            .buildCommand(i, (byte) 7, "Get Operating Mode"));
         if (opMode == 0) {
          Amplifier amp = new Amplifier(i);
          amp.setMultiDropNode(true);
          if (!initAmpSettings(amp, masterAmp.m_commInstance)) continue;
          
          // Get the serial number from the amp
          amp.setSerialNumber(masterAmp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(i,
              serialNumParam, 0)));
          
          // Initialize the parameters for the newly found node
          masterAmp.addMultiDropNode(amp);
         }
       }
     }
  }

  private void clearMultiDrop(Amplifier a) {
    a.clearMultiDropList();
    copleyTreeModel.removeAllChildren();

    // This call will update the gui with the current non multi drop nodes
    this.refreshTreeGui(true);
  }

  /**
   * Select the root node
   * 
   * @param tree
   */
  public void selectRootNode(JTree tree) {
    setupAxis(0);
    m_tree.setSelectionRow(0);
    ampInUse = null;
    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
   }

  /**
   * Each file is read as 16-bit big-endian words, so a trailing odd byte is not covered by the
   * checksum. A mismatch, a missing file or any exception shows a message and ends the process.
   */
  public static void repaint() {
    try {
      RandomAccessFile dataFile = new RandomAccessFile("helpAbout.png", "r");
      long size = dataFile.length() / 2;

      short[] fileCode = new short[(int) size];
      for (long i = 0; i < size; i++)
        fileCode[(int) i] = dataFile.readShort();

      int crc = Utility.CRC32(fileCode);
      if (crc != -395821472)
        generalProgramError();

      dataFile.close();

      dataFile = new RandomAccessFile("Splash.png", "r");
      size = dataFile.length() / 2;

      fileCode = new short[(int) size];
      for (long i = 0; i < size; i++)
        fileCode[(int) i] = dataFile.readShort();

      crc = Utility.CRC32(fileCode);
      if (crc != -964435511)
        generalProgramError();

      dataFile = new RandomAccessFile("stdicon.png", "r");
      size = dataFile.length() / 2;

      fileCode = new short[(int) size];
      for (long i = 0; i < size; i++)
        fileCode[(int) i] = dataFile.readShort();

      crc = Utility.CRC32(fileCode);
      if (crc != 779103811)
        generalProgramError();
    } catch (Exception e) {
      generalProgramError();
    }
  }

  private static void generalProgramError() {
    CmeMsgBox.displayInformationDialog("General program error", "Error");
    // Ends the JVM with status -1.
    System.exit(-1);
  }

  /**
   * Select the root node
   */
  public void selectRootNode() {
    selectRootNode(m_tree);
  }

  /**
   * Is the root node selected
   * 
   * @return
   */
  public boolean isRootNodeSelected() {
    int row = copleyTreeModel.getSelectedRow(m_tree);
    if (row == 0)
      return true;
    else
      return false;
  }

  /**
   * Select the previous node that was selected
   */
  public void selectPreviousNode() {
    m_tree.setSelectionRow(previousTreeRow);
  }

  /**
   * Handle when a tree node is selected
   * 
   * @param e
   * @return
   */
  public boolean treeNodeSelected(TreeSelectionEvent e) {
    if (copleyTreeModel.isEventsDisabled())
      return false;
    
    int nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);
    // -1 means the event did not resolve to a usable tree node.
    if (nodeType == -1) {
      return false;
    }

    if (!checkForLockedVirtual(nodeType))
      return false;

    // A selection event for the row already active does nothing.
    if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree))
      return false;

    handleNodeSelected(nodeType);

    return true;
  }

  /**
   * Handle when a tree node is selected
   * @param e
   * @return
   */
  public boolean treeNodeSelected(MouseEvent e) {
    if (copleyTreeModel.isEventsDisabled())
      return false;

    int nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);

    if (nodeType == -1) 
      return false;   

    if (!checkForLockedVirtual(nodeType))
      return false;

    // Clicking the already-selected row is ignored, except for the virtual amp (type 1), which
    // always re-runs its handler so the chooser opens again.
    if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree) && nodeType != 1)
      return true;

    handleNodeSelected(nodeType);

    return true;
    
   }

  private boolean checkForLockedVirtual(int nodeType) {
    if (nodeType == 1
        && MainApplication.mainFrame.cmeLock.isLocked()) {
      CmeMsgBox.displayInformationDialog("Virtual amplifier is not available when "
          + productName + " is locked.",
          "Virtual Amplifier");
      
      return false;
    }
    return true;
  }

  /**
   * Verify that the tree node right-clicked is on the node that is currently selected.
   * Return true if the right-click was performed on the selected node
   * 
   * @param e
   * @return
   */
  public boolean isTreeRightClickValid(MouseEvent e) {
    int newRow = m_tree.getRowForLocation(e.getX(), e.getY());
    // If the root is right-clicked ignore this
    if (newRow != 0) {
      // If the selected row and rightclicked rows are the same then show the
      // popup
      if (previousTreeRow == newRow)
        return true;
    }
    return false;
  }

  /**
   * Tree node has been selected
   * 
   * @param nodeType
   */
  private void handleNodeSelected(int nodeType) {
    copleyTreeModel.inhibitSelectionEvents(true);
    
    if (ampInUse != null 
        && ampInUse.features != null 
        && ampInUse.features.isUnsupportedFirmware()) {
      MainApplication.mainFrame.closeAmplifier();
    }

    switch (nodeType) {
      case 0:
        rootSelectedHandler();
        copleyTreeModel.inhibitSelectionEvents(false);
        setupAxis(0);
        break;
      case 1:
        // Show the event manager and initialize it with the virtual amp type
        virtualAmpSelectedHandler();
        copleyTreeModel.inhibitSelectionEvents(false);
        break;
      // Types 2 and 3 leave selection events inhibited. axisSelectedHandler releases them on
      // failure, and allParamsRead releases them once loading is complete.
      case 2:
      case 3:
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        axisSelectedHandler(nodeType);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
       break;
     default:
     }
  }

  /**
   * Handles tree expansion events
   * 
   * @param e
   */
  public void treeWillExpand(TreeExpansionEvent e) {
    if (copleyTreeModel.isEventsDisabled())
      return;
   
    // Expanding on CAN or EtherCAT with no loaded configuration does nothing.
    if (isCommDeviceTypeNetwork()
        && (m_commConfigData == null || m_commConfigData.isEmpty()))
      return;
   
    MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    copleyTreeModel.inhibitSelectionEvents(true);
    
    
    int row = m_tree.getRowForPath(e.getPath());

    // Expanding the root rebuilds the whole tree from the config file.
    if (row == 0) {
      // Expanding the root reinitializes the tree
      MainApplication.mainFrame.setCommLogMenuEnabled(true);
      initializeTree();
    } else {
      handleAmpNodeExpand(row);
    }

    copleyTreeModel.inhibitSelectionEvents(false);
    MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

  private void handleAmpNodeExpand(int row) {
    // When the root was selected, expanding a node connects to it. Otherwise the active amp's
    // multidrop children are rescanned for that row.
    if (previousTreeRow == 0) {
      copleyTreeModel.treeNodeSelected(row);
      m_tree.setSelectionRow(row);
      axisSelectedHandler(copleyTreeModel.getNodeType());
      MainApplication.mainFrame.addTask(0);
    } else {
      refreshSingleNode(ampInUse, row);
    }
  }

  /**
   * Close all communication devices
   */
  public void closeAllCommDevices() {
    ArrayList list = copleyTreeModel.getAmplifierList();
    for (int i = 0; i < list.size(); i++) {
      Amplifier a = (Amplifier) list.get(i);
      // This could be a virtual amplifier
      if (a != null && !a.isMultiDropNode() && a.m_commInstance != null) {
        a.m_commInstance.close();
        a.m_commInstance.closeAmpNotifier.deleteObservers();
      }
    }
  }

  public void inhibitTreeEvents(boolean b) {
    copleyTreeModel.inhibitSelectionEvents(b);
  }
  
  /**
   * Reloads all of the childen amps
   */
  public void refreshSingleNode(Amplifier amp) {
    refreshSingleNode(amp, copleyTreeModel.getSelectedRow(m_tree));
   }

  /**
   * Reloads all of the childen amps
   */
  public void refreshSingleNode(Amplifier amp, int row) {
    MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
    // The parameter updater is paused while the multidrop scan runs commands over the link.
    amp.setParamUpdaterEnabled(false);
    
    // Remove all of the previous children
    amp.clearMultiDropList();

    // This call will update the gui with the current list of devices msg
    queryAmpForMultiDrop(amp);

    // Update the tree data for the specified Amplifier
    copleyTreeModel.updateMultiDropAmp(amp, row);
    copleyTreeModel.updateGui(m_tree);
    amp.setParamUpdaterEnabled(true);

    MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
  }

  /**
   * Handles tree collapse events
   * 
   * @param e
   * @return
   */
  public boolean treeWillCollapse(TreeExpansionEvent e) {
    if (copleyTreeModel.isEventsDisabled())
      return true;

    // Get the row for the last tree node in this path and the node type
    int row = m_tree.getRowForPath(e.getPath());
    CopleyTreeNode n = (CopleyTreeNode) copleyTreeModel
        .getNodeAt(row);
    int nodeType = n.getNodeType();

    copleyTreeModel.inhibitSelectionEvents(true);

    // Collapsing a node other than the current one first switches to it. A user cancel returns
    // false, which vetoes the collapse.
    if (previousTreeRow != row) {
      if (!changeAmplifier(nodeType)) {
        copleyTreeModel.inhibitSelectionEvents(false);
        return false;
      }

      // Select the row with the expanded tree
      m_tree.setSelectionRow(row);

      // Perform all of the functions selected by selecting the new node
      handleNodeSelected(copleyTreeModel.treeNodeSelected(row));
    }

    // Collapsing the root closes every link and the comm log.
    if (nodeType == 0) {
      closeAllCommDevices();
      Unit.setAxisNumber(0);
      MainApplication.mainFrame.setCommLogMenuEnabled(false);
      if (MainApplication.mainFrame.commLogScreen.isVisible())
        MainApplication.mainFrame.commLogScreen.dispose();
    }
    copleyTreeModel.inhibitSelectionEvents(false);
    return true;
  }

  /**
   * Set the row expansion state back to just the root
   */
  public void collapseTree() {
    copleyTreeModel.inhibitSelectionEvents(true);
    m_tree.collapseRow(0);
    copleyTreeModel.inhibitSelectionEvents(false);
  }

  public void setCommTimeout(int timeout) {
    if (commInUse == null)
      return;
    commInUse.setTimeout(timeout);
  }

  public int getCommTimeout() {
    if (commInUse == null)
      return 0;
    return commInUse.getTimeout();
  }
  
  public int getNodeType() {
    return copleyTreeModel.getNodeType();
  }

  public void addReceiveDataObserver(Observer o) {
    if (commInUse == null)
      return;
    commInUse.recvDataNotifier().addObserver(o);
  }

  public void removeReceiveDataObserver(Observer o) {
    if (commInUse == null)
      return;
    commInUse.recvDataNotifier().deleteObserver(o);
  }

  public void removeCommLogObservers() {
    ArrayList list = copleyTreeModel.getAmplifierList();
    for (int i = 0; i < list.size(); i++) {
      Amplifier a = (Amplifier) list.get(i);
      if (!a.isMultiDropNode()) {
        MainApplication.mainFrame.commLogScreen
          .removeCommObservers(((Amplifier)list.get(i)).m_commInstance);
      }
    }
  }

  public void addCommLogObservers() {
    ArrayList list = copleyTreeModel.getAmplifierList();
    for (int i = 0; i < list.size(); i++) {
      Amplifier a = (Amplifier) list.get(i);
      if (!a.isMultiDropNode()) {
        MainApplication.mainFrame.commLogScreen
          .addCommObservers(((Amplifier)list.get(i)).m_commInstance);
      }
    }
  }

  /**
   * Message from the tree that a virtual amplifier was selected
   */
  private void virtualAmpSelectedHandler() {

    // Disconnect from the amplifier
    if (isAmpActive())
      if (!changeAmplifier(1))
        return;

    // Bring up the file build options screen
    VirtualAmpChooser virtualChooser = new VirtualAmpChooser(MainApplication.mainFrame,
        "Open Virtual Amplifier", true);
    boolean done = false;
    while (!done) {
      // Reset before each showing, so closing the chooser without picking a method counts as a
      // cancel. The loop repeats until the chosen method opens a virtual amp.
      m_virtualAmpCreateMethod = 0;
      virtualChooser.pack();
      virtualChooser.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame
          .getSize(), virtualChooser.getSize(), MainApplication.mainFrame.getLocation()));
      virtualChooser.setVisible(true);

      // If they choose cancel then reset
      if (m_virtualAmpCreateMethod == 0) {
        selectRootNode();
        return;
      }

      // Create a new virtual amp object for the method
      m_virtualAmplifier = new VirtualAmplifier();
      Unit.setAxisNumber(0);

      switch (m_virtualAmpCreateMethod) {
        case 1:
          if(m_virtualAmplifier.openNewVirtualAmp())
            done = true;
          break;
        case 2:
          if (m_virtualAmplifier.openCcxFile())
            done = true;
          break;
        case 3:
          if (m_virtualAmplifier.openDriveConfig())
            done = true;
          break;
      }
    }

    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    commInUse = null;

    // Activate the virtual amplifier
    ampInUse.activateAmplifier();

    setupAxis(ampInUse.features.getAxisCount());

    MainApplication.mainFrame.virtualAmpSeletced();
  }

  public void setVirtualAmpMode() {
    if (isAmpActive() && !ampInUse.isAmpVirtual())
      MainApplication.mainFrame.closeAmplifier();
    ampInUse = m_virtualAmplifier;
  }

  /**
   * Set the method used to setup the virtual amp
   * 
   * @param method
   */
  public void setVirtualAmpMethod(short method) {
    m_virtualAmpCreateMethod = method;
  }

  /**
   * Get the method used to setup the virtual amp
   * 
   * @return
   */
  public short getVirtualAmpMethod() {
    return m_virtualAmpCreateMethod;
  }

  /**
   * Handle when the root is selected
   */
  private void rootSelectedHandler() {
    // Close the active amplifier unless the user cancels
    if (isAmpActive() && !changeAmplifier(0))
      return;

    if (isIoModule())
      MainApplication.mainFrame.closeAllChildWindows();

    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    ampInUse = null;
   }

  /**
   * Get all of the features of an amplifier and initialize the features object
   * 
   * @param nodeId
   * @return
   */
  public Features getNewFeatures(int nodeId) {
    short desiredState = commInUse.sendGetShortCmd(AmplifierCmdUtils
        .buildGetCommand(nodeId, desiredStateParam, 0));
    return getNewFeatures(nodeId, desiredState);
  }

  /**
   * Get all of the features of an amplifier and initialize the features object
   * 
   * @param nodeId
   * @param desiredState
   * @return
   */
  public Features getNewFeatures(int nodeId, short desiredState) {
    // First find the hardware type and set the features for the Amplifier
    short hardwareType = 0;

    // Since the hardware, firmware type of a virtual amp is user selected then this can not
    // be read
    if (ampInUse.isAmpVirtual())
      hardwareType = ampInUse.getHardwareType();
    else
      hardwareType = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
          hwTypeParam, 0));

    int networkType = 0;
    if (!ampInUse.isAmpVirtual())
      networkType = getNetworkType(commInUse, hardwareType, nodeId);

    // A virtual amp has no revision to read, so the largest float is passed instead.
    float firmwareRev = Float.MAX_VALUE;
    if (!ampInUse.isAmpVirtual())
      // Get the firmware version
      firmwareRev = convertRawFirmwareRev(getRawFirmwareVersion(nodeId));

    Features features = FeaturesFactory.getFeaturesReference(firmwareRev, hardwareType,
        desiredState, networkType);
    features.buildHashMap();

    return features;
  }

  private int getNetworkType(Communications comm, short hwType, int nodeId) {
    int networkType = 0;
    if (AmplifierConstants.isAmpCanDnetCapable(hwType)) {
      short canStatus = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(
          nodeId, canStatusParam, 0));
      // Is the amp is devnet indicated by Bit 15 in CAN_STATUS
      if ((canStatus & ~0x7fff) == -32768)
        networkType = 1;
      else
        networkType = 0;
    }
    return networkType;
  }

  private float convertRawFirmwareRev(short rawFirmwareVersion) {
    // -32768 is the failed-read value from sendGetShortCmd. Mapping it to 0 lets initAmpSettings
    // treat a revision of 0 as "could not read".
    if (rawFirmwareVersion == -32768)
      return 0f;

    // The high byte is the major revision and the low byte gives hundredths. For example, raw 1042
    // (0x0412) becomes 4 + 18/100 = 4.18. The rounding step removes float noise so the value
    // compares cleanly at two decimals.
    float firmwareRev = (rawFirmwareVersion >> 8) + rawFirmwareVersion % 256 / 100f;
    firmwareRev = Math.round(firmwareRev * 100f);
    return firmwareRev / 100f;
 }

  private short getRawFirmwareVersion(int nodeId) {
    return commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
        fwVerParam, 0));
  }

  /**
   * Returns true if the active amp is an IO module
   * 
   * @return
   */
  public boolean isIoModule() {
    if (ampInUse != null && ampInUse.getAmpOperatingMode() == 2)
      return true;
    return false;
  }

  /**
   * Returns true if the supplied amp is an IO module
   * 
   * @return
   */
  public boolean isIoModule(Amplifier amp) {
    if (amp != null && amp.getAmpOperatingMode() == 2)
      return true;
    return false;
  }


  /**
   * Handle when an axis is selected
   */
  public synchronized void axisSelectedHandler(int nodeType) {

    // Shutdown the previous amplifier by closing all of the thread connections
    // and closing the amplifier in use
    if (!changeAmplifier(nodeType)) {
      // Select the previous row in the tree and don't allow further selections
      copleyTreeModel.treeNodeSelected(previousTreeRow);
      copleyTreeModel.inhibitSelectionEvents(false);
      return;
    }

    // Get the new Amplifier reference
    ampInUse = copleyTreeModel.getSelectedAmplifier();
    CopleyTreeNode n = (CopleyTreeNode) copleyTreeModel.getCurrentNode();

    // Create a hardware interface for a multidrop node
    if (ampInUse.isMultiDropNode()) {
      // Multidrop nodes have no link of their own. They borrow the parent's comm instance,
      // retargeted to this node's id and serial number.
      commInUse = copleyTreeModel.getParentAmp().m_commInstance;
      ampInUse.setCommInstance(commInUse);
      ampInUse.getNodeId();
      
      commInUse.setNodeId(ampInUse.getNodeId());
      commInUse.setSerialNumber(ampInUse.getSerialNumber());
    }
    else
      commInUse = ampInUse.m_commInstance;

    // Try to connect to the amplifier
    short opmode = -32768;
    if (isCommUDP()) {
      // UDP nodes are addressed by serial number rather than node id.
      if (!commInUse.connect(ampInUse.getSerialNumber())) {
        connectFailed();
        return;
      }
    } else if (isCommDeviceTypeNetwork()) { 
      commInUse.setNodeId(ampInUse.getNodeId());
      
      if (isIoModule()) {
        try {
          // wait() needs this object's monitor, which the synchronized method provides. It is used
          // only as a one-second pause before connecting an IO module over the network. A notify
          // on this object would end the pause early.
          wait(1000);
        } catch(Exception e) {
        }
      }
      
      // Network connect returns the node's opmode, and -32768 means no answer.
      opmode = commInUse.connect(m_networkDeviceName, 
          ampInUse.getNodeId(), 
          Integer.parseInt(m_canBitRate));
      if (opmode == -32768) {
        connectFailed();
        return;
      } else {
        ampInUse.setAmpOperatingMode(opmode);
      }
    } else if (!commInUse.connect()) {
      connectFailed();
      return;
    } else {
      // Serial links read the opmode from address 0 after connecting. Any mode that is not a
      // normal operating mode goes to the failure path, which handles boot mode.
      opmode = getOpmodeFromAmp();
      if (!AmplifierConstants.isNormalOpMode(opmode)) {
        connectFailed();
        return;
      }
      
      ampInUse.setAmpOperatingMode(opmode);
    }

    // Store the opmode in the communication instance
    commInUse.setAmpOperatingMode(opmode);
    
    initLocalParams(ampInUse);

    // Store the row in case a cancellation takes place and so that further interaction
    // can be handled and see if a change to the amplifier tree should occur
    int row = m_tree.getRowForPath(m_tree.getSelectionPath());
    // Events stay inhibited past the end of this method, until allParamsRead or a failure path
    // releases them.
    copleyTreeModel.inhibitSelectionEvents(true);

    // Deal with a new node
    if (ampInUse.isMultiDropNode()) {
      if (!initSelectedAmp(n)) {
        selectPreviousNode();
        return;
      }
    } else if (!updateAmpInTree()) {
      connectFailed();
      selectPreviousNode();
      return;
    }

    setupAxis(ampInUse.features.getAxisCount());
    
    // Select the row and node
    copleyTreeModel.treeNodeSelected(row);
    m_tree.setSelectionRow(row);

    // Let the reading threads know they can start updating
    ampInUse.setAmpOperatingMode(opmode);
    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    ampInUse.activateAmplifier();
   }

  private boolean isCommUDP() {
    return m_commDeviceType == 3;
  }

  /**
   * Reads the operating mode directly from the amplifier
   * @return
   */
  private short getOpmodeFromAmp() {
    return commInUse.sendGetShortCmd(AmplifierCmdUtils.buildCommand(0,
        (byte) 7, "Get Operating Mode"));
  }
  
  /**
   * Amps that are not yet running (state 2) are fully initialised. Running amps only get their
   * features re-read.
   */
  private boolean initSelectedAmp(CopleyTreeNode n) {    
    if (ampInUse.getAmpState() != 2) {
      // If this fails then bail
      if (!startAmplifierInitialization(ampInUse)) {
        connectFailed();
        // Let other processes have their way
        copleyTreeModel.inhibitSelectionEvents(false);
        // Selection events are released here because the caller leaves them inhibited.
        return false;
      }
    } else {
      // Update the amplifier's features
      ampInUse.setFeatures(getNewFeatures(ampInUse.getNodeId()));
    }
    return true;    
  }
  
  /**
   * Rebuilds the selected device from the opmode the link now reports and replaces it at the list
   * position where both tree name and node id match.
   */
  private boolean updateAmpInTree() {
    ArrayList list = copleyTreeModel.getAmplifierList();

    int index = getIndexToAmp(list, ampInUse);
    copleyTreeModel.getSelectedRow(m_tree);
    
    short opmode = commInUse.getOpMode();
    Object node;
    switch(opmode) {
      case 2:
        if (isCommDeviceTypeNetwork()) {
          node = new IoModule(commInUse, commInUse.getNodeId());
        } else {
          node = new IoModule(commInUse);
        }
        break;
      default:
        if (isCommDeviceTypeNetwork()) {
          node = new Amplifier(commInUse, commInUse.getNodeId());
        } else {
          node = new Amplifier(commInUse);
        }
        break;
    }

    ((Amplifier) node).setAmpOperatingMode(opmode);
    
    if (!startAmplifierInitialization((Amplifier) node))
      return false;
      
    if (!((Amplifier)node).isMultiDropNode())
      list.set(index, node);
    
    copleyTreeModel.initialize(list);

    refreshTreeGui(true);
    return true;
  }

  /**
   * The match needs the same tree name (case-insensitive) and the same node id. -1 means no entry
   * matched.
   */
  private int getIndexToAmp(ArrayList list, Amplifier amp) {
    for (int i = 0; i < list.size(); i++) {
      Amplifier a = (Amplifier) list.get(i);
      if (a.getFullTreeName().compareToIgnoreCase(amp.getFullTreeName()) == 0 
          && a.getNodeId() == amp.getNodeId())
        return i;
    }
    return -1; 
  }
      
  public synchronized boolean checkCaptureBootResult(String name) {
    commInUse = getCommInstance(name);

    try {
      // Used as a 500 ms pause. wait() is legal here only because the method is synchronized.
      wait(500);
    } catch (Exception e) {
    }
    
    // Put the port in boot mode so that it will pass the right opmode to which ever thread
    commInUse.bootModeConnect();
      
    // Verify the port is scanning in boot mode
    short opMode = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildCommand(0,
        (byte) 7, "Get Operating Mode"));
      
    if (opMode == 1) {
      int row = copleyTreeModel.getRow(commInUse);
      
      copleyTreeModel.inhibitSelectionEvents(true);
      m_tree.setSelectionRow(row);
      copleyTreeModel.treeNodeSelected(row);
      copleyTreeModel.inhibitSelectionEvents(false);     
      return true;
    }
    return false;
  }

  /**
   * Called when the communications fail during a change in the selected amp
   */
  private void connectFailed() {

    // Show an error dialog to the user and return to the root of the tree
    copleyTreeModel.inhibitSelectionEvents(false);
    if (isCommDeviceTypeNetwork()) {
      CmeMsgBox.displayWarningDialog(
          "Could not communicate with the amplifier on: " + commInUse.getDeviceName()
          + "\n\n" + "Check all connections, network settings, and verify that the amplifier \n"
          + "is powered on.\n", "Communications Error");
      selectRootNode(m_tree);
    } else {
      serialAmpConnectFailed();
    }    
  }

  private void serialAmpConnectFailed() {
    // Re-reads the opmode to tell a silent device (-32768) from one in boot mode (1). Any other
    // opmode shows no message.
    short opMode = commInUse.sendGetShortCmd(
        AmplifierCmdUtils.buildCommand(ampInUse.getNodeId(),
                                       (byte) 7, 
                                       "Get Operating Mode"));
    commInUse.setAmpOperatingMode(opMode);
    String device = commInUse.getDeviceName();
    if (ampInUse.isMultiDropNode())
      device = "CAN Node " + ampInUse.getNodeId();
    if (opMode == -32768) {
      CmeMsgBox.displayWarningDialog(
        "Could not communicate with the amplifier on: " + device
          + "\n\n" + "Please check your connections and verify that the amplifier \n"
          + "is powered on.\n", "Communications Error");
      selectRootNode(m_tree);
    } else if (opMode == 1) {
      if (CmeMsgBox.displayYesNoDialog("The amplifier on: "
        + commInUse.getDeviceName() + " is in boot mode.\n\n"
        + "Do you want to load new firmware into the amplifier?",
        "Amplifier In Boot Mode", 2) == 0) {
        // In boot mode setParamIds would not assign an id, so the amplifier hardware-type id is
        // forced here before readHardwareType builds the parameter.
        hwTypeParamId = 173;
        readHardwareType();
        MainApplication.mainFrame.downloadFirmware(true);
      } else {
        selectRootNode(m_tree);
      }
      return;
    }
  }
  

  public void readHardwareType() {
    initHwTypeParam();
    short hardwareType = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(0,
        hwTypeParam, 0));
    ampInUse.setHardwareType(hardwareType);
  }

  /**
   * This method returns true if it is ok to proceed, false if not
   * 
   * @param newNodeType
   * @return
   */
  public boolean changeAmplifier(int newNodeType) {
    // If an amplifier is not active then nothing needs to be done
    if (!isAmpActive())
      return true;

    // IDC masters and nodes are closed without offering to save.
    if (ampInUse.isIdcMaster() || ampInUse.isIdcNode()) {
      MainApplication.mainFrame.closeAllChildWindows();
      MainApplication.mainFrame.closeAmplifier();
      return true;
    }
    
    // If an amplifier is active then stop all of the threads, reset it,
    // kill the window, and remove it from the tree   

    String msg = null;
    String title = null;
    // For a node type other than 0 to 3, msg and title stay null.
    switch (newNodeType) {
      case 0:
        if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse
            .getHardwareType())) {
          msg = "Do you want to save your data before closing your IO module?";
          title = "Close IO Module";
        } else {
          msg = "Do you want to save your data before closing your amplifier?";
          title = "Close Amplifier";
        }
        break;
      case 1:
        msg = "Do you want to save your data before starting a Virtual Amplifier?";
        title = "Start Virtual Amplifier";
        break;
      case 2:
        msg = "Do you want to save your data before connecting to this amplifier?";
        title = "Connect to Amplifier";
       break;
      case 3:
        msg = "Do you want to save your data before connecting to this IO module?";
        title = "Connect to IO Module";
        break;
    }

    int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.mainFrame, msg,
        title);
    // Dialog result 0 opens the save dialog, 2 cancels and restores the previous row, and any
    // other result continues without saving.
    switch (userResponse) {
      case 0:
        SaveDataDialog saveData = new SaveDataDialog(MainApplication.mainFrame,
            "Save Data", true);
        saveData.pack();
        saveData.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
            saveData.getSize(), MainApplication.mainFrame.getLocation()));
        saveData.show();
        break;
      case 2:
        m_tree.setSelectionRow(previousTreeRow);
        return false;
    }

    MainApplication.mainFrame.closeAllChildWindows();

    if (!isIoModule())
      checkForDisabledAmp();

    // Shutdown the active amplifier by closing all of the thread connections
    // and closing the amplifier in use      
    MainApplication.mainFrame.closeAmplifier();
    return true;
  }

  /**
   * Checks if the amp params that have been changed in flash are the same in RAM. The only one
   * that matters is the desired state.
   */
  public synchronized void checkForDisabledAmp() {
    // Nothing to check for
    if (ampInUse == null || ampInUse.isAmpVirtual())
      return;

    // The flash value of desired state is compared with the working value for each axis. The user
    // is asked at most once, at the first mismatch.
    for (int i = 0; i < ampInUse.features.getAxisCount(); i++) {
      
      // This is using local flash value
      short flashDesiredState = 
        Short.parseShort(ampInUse.getParameterLocalValue(
            (short) 36, (short) 0, i));
      short ramDesiredState = ampInUse.getWorkingDesiredState(i);
  
      if (flashDesiredState != ramDesiredState) {
        String msg = null;
        String title = null;
        // The CAN-control prompt is not offered for EtherCAT hardware, even when the flash state
        // is a CAN state.
        if (AmplifierConstants.isDesiredStateCAN(flashDesiredState)
            && !AmplifierConstants.isAmpEthercat(ampInUse.getHardwareType())) {
          // Ask if they want to put it into CAN mode
          title = "";
          msg = "Do you want to put the amplifier under CAN control?";
        } else {
          title = "";
          msg = "Do you want to software enable the amplifier?";
        }
  
        if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == 0) {
          ampInUse.enableAllAxis();
          try {
            // The pause after enabling runs under the synchronized method's monitor, as wait()
            // requires.
            wait(500);
          } catch (InterruptedException e) {
          }
        }
        return;
      }
    }
  }
  
  public void setCursor(Cursor cursor) {
    MainApplication.mainFrame.setCursor(cursor);
  }
  
  /**
   * Asks the user before stopping the running CVM program
   * 
   * @return false if the user cancelled
   */
  public boolean stopCvmProgram() {    
    String productName = Utility
        .getInsets(GuiUtilities.getGridInsets(9));
    // Any result other than 0 counts as a cancel, and no command is sent to the amp.
    if (CmeMsgBox.displayOkCancelDialog("The currently running " + productName + " "
        + GuiUtilities.PROGRAM_TITLE + " will be\n"
        + "stopped while this operation is performed.\n\n", "Stopping CVM Program",
        1) != 0) {
      return false;
    }

    ampInUse.sendCommand(AmplifierCmdUtils.buildSubCommand(ampInUse.getNodeId(), 
        (byte) 20, 
        (short) 10,
        CvmCommand.subCmdStrings[10]));
    
    return true;
  }

  /**
   * Softare disable all axis of amplifier if necessary
   * 
   * @return
   */
  private boolean softwareDisableAllAxis(String specificMsg, boolean alternateMsg) {
    boolean enabled = false;
    for (int i = 0; i < ampInUse.features.getAxisCount(); i++) {
      // Any axis with a non-zero working desired state counts as enabled. Disabling then sets
      // every axis to 0.
      if (ampInUse.getWorkingDesiredState(i) != 0) {
        enabled = true;
      }
    }
    
    if (enabled) {
      String message = "The amplifier will be disabled by software while\n"
        + specificMsg + ".\n\n"
        + "Re-enable in the Control Panel when finished.";
      if (CmeMsgBox.displayOkCancelDialog(
          MainApplication.mainFrame.getWindowInFocus(),
          message, "Software Disabling Amplifier", 1) != 0) {
        return false;
      } else {
          // Send the message to disable the amplifier
          for (int i = 0; i < ampInUse.features.getAxisCount(); i++)
            ampInUse.setWorkingDesiredState((short)0, i);
      }
    } else if (alternateMsg) {
      CmeMsgBox.displayInformationDialog(
          MainApplication.mainFrame.getWindowInFocus(),
          "Changes will be saved to Amplifier Flash.",
          "Saving to Amplifier Flash");
    }
    // Return true if nothing was attempted or something worked
    return true;    
  }

  /**
   * Sotware disables the amplifier if necessary
   * 
   * @param specificMsg A description of what is being done while disabled
   * @return
   */
  public boolean softwareDisableAmplifier(String specificMsg, boolean alternateMsg, boolean allAxis) {
    
    // Not needed if this is a virtual amp
    if (ampInUse.isAmpVirtual())
      return true;

    // The all-axis path is used only when the amp has more than one axis.
    if (allAxis && ampInUse.features.getAxisCount() > 1)
      return softwareDisableAllAxis(specificMsg, alternateMsg);

    // Returns false only when the user cancels. An already-disabled amp just gets the optional
    // flash notice.
    if (ampInUse.getWorkingDesiredState() != 0) {
      String message = "The amplifier will be disabled by software while\n"
        + specificMsg + ".\n\n"
        + "Re-enable in the Control Panel when finished.";
      if (CmeMsgBox.displayOkCancelDialog(
          MainApplication.mainFrame.getWindowInFocus(),
          message, "Software Disabling Amplifier", 1) != 0) {
        return false;
      } else {
        // Send the message to disable the amplifier
          ampInUse.setWorkingDesiredState((short)0);
        }
    } else if (alternateMsg) {
      CmeMsgBox.displayInformationDialog(
          MainApplication.mainFrame.getWindowInFocus(),
          "Changes will be saved to Amplifier Flash.",
          "Saving to Amplifier Flash");
    }
    // Return true if nothing was attempted or something worked
    return true;
  }

  /**
   * Called after all of the parameters have been put into memory
   */
  private void allIoModuleParamsRead() {
    // Set the previous row for comparison on the next selection
    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    // Let other processes have their way
    copleyTreeModel.inhibitSelectionEvents(false);
    // Make the menu item changes needed for virtual and real amplifiers
    MainApplication.mainFrame.makeAmpAvailableForUse();
  }
    
  /**
   * Called after all of the parameters have been put into memory
   */
  public void allParamsRead() {
    // IO modules take the same steps through their own method; both release selection events held
    // since connection.
    if (isIoModule()) {
      allIoModuleParamsRead();
      return;
    }
    
    // Set the previous row for comparison on the next selection
    previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    
    // Let other processes have their way
    copleyTreeModel.inhibitSelectionEvents(false);
   
    // Make the menu item changes needed for virtual and real amplifiers
    MainApplication.mainFrame.makeAmpAvailableForUse();
   }

  /**
   * Disconnect the active amplifier and its comm device
   */
  public void disconnectAmplifier() {
    if (ampInUse == null)
      return;

    if (!ampInUse.isAmpVirtual())
      ampInUse.disconnectAmp();

    // Close the hardware connection if it is open
    if (commInUse != null) {
      commInUse.flushSendQueue();
      
      // For CAN and EtherCAT only the send queue is flushed; the link stays open. Other device
      // types are disconnected.
      if (!isCommDeviceTypeNetwork())
        commInUse.disconnect();
    }
  }

  /**
   * Returns true if the selected amp is online and running
   * 
   * @return
   */
  public boolean isAmpActive() {
    // Active means an amp object in state 2 that is not in unsupported-firmware mode.
    if (ampInUse != null 
        && ampInUse.getAmpState() == 2
        && !ampInUse.isUnsupportedFirmwareMode())
      return true;

    return false;
  }
  
  /**
   * Reset the amplifier
   */
  public void resetAmplifier() {
    // Stop any running traces
    if (MainApplication.mainFrame.isTraceRunning())
      MainApplication.mainFrame.oscopeScreen.stopScopeActivity();
    
    MainApplication.mainFrame.freqScreen.stopThreads();

    // Make sure that the heartbeat is off so the reset pulse isn't mixed in with it
    // and does not overwrite the reset response
    stopHeartBeat();
    
    flushCommQueue();
    
    if (ampInUse != null)
      ampInUse.resetAmplifier();
  }

  /**
   * Attempt to connect to the amp
   * @return
   */  
  public boolean connectToAmp() {
    if (commInUse != null) 
      return commInUse.connect();     
    return false;
  }
  
  /**
   * Set the baud rate in the communications object
   * 
   * @param baudRate
   */
  public void setPCBaudRate(int baudRate) {
    if (commInUse != null) 
      commInUse.setPCBaudRate(baudRate);        
  }

  /**
   * Tell the amplifier to change baud rates
   * @param baudRate
   */
  public void setUserBaudRate(int baudRate) {
    commInUse.setAmplifierBaudRate(baudRate);
  }

  /**
   * Retrieve the user selected baud rate
   * @return
   */
  public int getUserBaudRate() {
    if (commInUse != null) 
      return commInUse.getUserBaudRate();
    return 0;
  }

  /**
   * Send the message to change operating modes from boot to operating mode
   */
  public void changeOperatingModes() {
    if (commInUse != null) 
      commInUse.changeOperatingModes();
  }
  
  /**
   * Stop the heart beat thread for the amplifier
   */
  public void stopHeartBeat() {
    if (ampInUse != null) 
      ampInUse.stopHeartBeat();
  }

  /**
   * Sets the download flag in the program
   * @param b
   */
  public void setDownloadMode(boolean b) {
    m_downloadMode = b;
  }
  
  /**
   * Returns true if the amplifier is downloading firmware
   * @return
   */
  public boolean isDownloadFirmwareInProgress() {
    return m_downloadMode;
  }
  
  /**
   * The communications with the hardware failed when writing
   * a message. This most likely could happen if the hardware
   * was disconnected from the pc
   */
  public void commErrorDetected() {
    StickySettings.writeSetupToFile();

    // In download mode the error is routed to the download path, and the flag is cleared so later
    // responses are not handed to the download thread.
    if (m_downloadMode) {
      MainApplication.mainFrame.downloadCommError();
      // Set the download mode to off so that the response will
      // not be automatically returned to the download manager thread
      m_downloadMode = false;
    } else if (ampInUse != null) {
      ampInUse.stopHeartBeat();
    }
    // Notify observers that lost connection to amp
    commErrorNotifier.notifyObservers();    
 }
  
  /**
   * Selection events stay inhibited after this method returns. Either reInitTree or the reload
   * started by readAllParameters is left to release them.
   */
  public void reconnectSuccessful() {
    commInUse.flushSendQueue();
    reconnectNotifier.notifyObservers();
    copleyTreeModel.inhibitSelectionEvents(true);
    
    // Takes care of when returning back to the root after only a read failure
    CopleyTreeNode n = (CopleyTreeNode) copleyTreeModel.getCurrentNode();
    // If the active amp now answers as a different device, the whole tree is rebuilt. Otherwise
    // the same node is re-initialised and its parameters are reloaded.
    if (ampInUse.getAmpState() == 2 
        && !isSameAmplifier()) {
      disconnectAmplifier();
      Unit.setAxisNumber(0);
      reInitTree();
    } else if (initSelectedAmp(n))
        ampInUse.readAllParameters();
    
    setupAxis(ampInUse.features.getAxisCount());
  }

  /**
   * Reinitialize the tree
   */
  public void reInitTree() {
    // Close an active screens
    MainApplication.mainFrame.setEmptyPanel();

    // The row is looked up before closeAmplifier and closeAllCommDevices run, while commInUse
    // still refers to the old link.
    int row = copleyTreeModel.getRow(commInUse);

    MainApplication.mainFrame.closeAmplifier();
   
    // Remove all of the hardware communication instances
    closeAllCommDevices();

    // Get the config data
    readCommConfigData(true);

    copleyTreeModel.inhibitSelectionEvents(true);
    
    ArrayList ampList = createCommInstances();

    copleyTreeModel.initialize(ampList);

    refreshTreeGui(false);
            
    // Turn back on the tree
    m_tree.setEnabled(true);
      
    // If only one amp is present then immediately select it
    if (isSolitaryAmp()) {
      selectSolitaryAmp();
    } else {
      // Restore the previously selected row
      m_tree.setSelectionRow(row);
      ampInUse.activateAmplifier();
    }
          
    // Release the tree so that it can react to events again
    copleyTreeModel.inhibitSelectionEvents(false);
  }
  
  private boolean isSameAmplifier() {
    short prevOpmode = ampInUse.getAmpOperatingMode();
    int nodeId = ampInUse.getNodeId();
    int prevSerialNumber = ampInUse.getSerialNumber();
    short prevHwType = ampInUse.getHardwareType();
    
    short newOpmode = commInUse.getOpMode();
    // A changed opmode always means a different device. A failed serial-number or hardware-type
    // read is treated as the same device, because the change cannot be told.
    if (newOpmode != prevOpmode)
      return false;
    
    short newHwType = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
        hwTypeParam, 0));
    int newSn = commInUse.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId,
        serialNumParam, 0));
    if (newSn == Integer.MIN_VALUE)
      return true;
    
    if (newHwType == -32768)
      return true;
    
    if (prevHwType == newHwType && prevSerialNumber == newSn)
      return true;
    
    return false;
  }
  
  /**
   * Flush the send queue of the active comm device
   */
  public void flushCommQueue() {
    if (commInUse == null)
      return;
   commInUse.flushSendQueue();
  }

  
  public Observable reconnectNotifier() {
    return reconnectNotifier;
  }
  
  /**
   * Observable only calls observers after setChanged(). This override marks the change on every
   * notify so callers need not do it.
   */
  protected class ReconnectNotifier extends Observable {
    public void notifyObservers(Object o) {
      setChanged();
      super.notifyObservers(o);
    }
  }
  
  public Observable commErrorNotifier() {
    return commErrorNotifier;
  }
  
  /**
   * Same setChanged-before-notify rule as ReconnectNotifier.
   */
  protected class CommErrorNotifier extends Observable {
    public void notifyObservers(Object o) {
      setChanged();
      super.notifyObservers(o);
    }
  }
  
  /**
   * Returns the active amplifier, if any
   * @return
   */
  public Amplifier getAmpInUse() {
    return ampInUse;
  }
  
  /**
   * Opmode 2 selects the IO module parameter ids and opmode 0 the amplifier ids. Any other opmode,
   * boot mode included, leaves the previous ids in place.
   */
  private void setParamIds(short opmode) {
    switch (opmode) {
      case 2:
        hwTypeParamId = 3;
        nodeIdParamId = 23;
        serialNumParamId = 0;
        ampNameParamId = 19;
        canStatusParamId = 24;
        fwVerParamId = 16;
        break;

      case 0:
        hwTypeParamId = 173;
        nodeIdParamId = 192;
        serialNumParamId = 129;
        ampNameParamId = 146;
        canStatusParamId = 258;
        fwVerParamId = 148;
        break;

      default:
        break;
    }
  }

  private void initLocalParams(Amplifier amp) {
    setParamIds(amp.getAmpOperatingMode());
    initHwTypeParam();
    nodeIdParam =
        new ParamShort(nodeIdParamId, (byte) 0, "Node ID", "",
            "Get Node ID", "", "", (short) 0,
            (short) 0x7FFF, (short) 0, 1);
    ampNameParam =
        new ParamString(ampNameParamId, (byte) 16, "Amp Name",
            "", "Get Amp Name", "", "", 40, 1);
    // The desired-state id is fixed at 36 for every opmode, unlike the ids set by setParamIds.
    desiredStateParam = 
        new ParamShort((short) 36, (byte) 16, "Desired State", "", "Get Desired State", "", "", (short)0, (short)0x7FFF, (short)0, 1); 
    serialNumParam =
        new ParamInteger(serialNumParamId, (byte) 16, "Serial Number", "",
            "Get Serial Number", "", "", (int) 0, Integer.MAX_VALUE, (int) 0, 1);
    canStatusParam =
        new ParamShort(canStatusParamId, (byte) 0, "Network status", "",
            "Get Network status", "", "Copy Network status from flash",
            (short) -32768, (short) 0x7FFF, (short) 0,
            1);
    fwVerParam =
        new ParamShort(fwVerParamId, (byte) 0, "Firmware Version", "",
            "Get Firmware Version", "", "", (short) 0, (short) 0x7FFF, (short) 0, 1);
  }
  
  private void initHwTypeParam() {
    hwTypeParam =
      new ParamShort(hwTypeParamId, (byte) 16,
          "Hardware Type", "", "Get Hardware Type", "", "", (short) 0,
          (short) 0x7FFF, (short) 0, 1);
  }
  
  /**
   * Send a command directly to the amplifier. 
   * Used for binary commands
   * @param cmd
   */
  public void sendAmplifierCommand(CommCommand cmd) {
    if (commInUse != null)
      commInUse.send(cmd);
  }

  public boolean isCommDeviceTypeCan() {
    return m_commDeviceType == 1;
  }

  public boolean isCommDeviceTypeEcat() {
    return m_commDeviceType == 2;
  }

  public boolean isCommDeviceTypeUDP() {
    return m_commDeviceType == 3;
  }

  /**
   * Only CAN (1) and EtherCAT (2) count as network here. UDP (3) therefore follows the non-network
   * paths: multidrop querying, serial-style solitary-amp rules and disconnect on close.
   */
  public boolean isCommDeviceTypeNetwork() {
    if (m_commDeviceType != 1
        && m_commDeviceType != 2
        )
      return false;
    return true;
  }

  public boolean fwDownloadUsesDLL() {
    if (isCommDeviceTypeCan() && !ampInUse.isAmpTypePlus()) 
      return true;
    
    if (isCommDeviceTypeEcat()) 
      return true;
    return false;
  }

  /**
   * Return the active comminstace
   * @return
   */
  public Communications getCommInstance() {
    return commInUse;
  }

  /**
   * Device names are compared case-insensitively, null entries are skipped, and null is returned
   * when nothing matches.
   */
  public Communications getCommInstance(String portName) {
    ArrayList list = copleyTreeModel.getCommList();

    for (int i = 0; i < list.size(); i++) {
      Communications c = (Communications) list.get(i);
      if (c != null) {
        String name = c.getDeviceName();
        if (name.compareToIgnoreCase(portName) == 0)
          return c;
      }
    }
   
    return null;
  }

  public boolean isScreenUpdaterAvailable() {
    // At 9600 baud the screen updater is turned off.
    if (commInUse != null &&
        commInUse.getUserBaudRate() == 9600)
      return false;

    return true;
  }

  public boolean isValidAmpFor11Series() {

    if (ampInUse.features.isAmpAcPowered()) {
      displayAcMsg();
      return false;
    }

    short busVoltage = 
      Short.parseShort(ampInUse.getParameterLocalValue((short) 137, (short) 5));
    // The bus voltage is a local parameter value and must parse as a short. The warning is always
    // shown for a virtual amp.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual() || busVoltage > 75) {
      CmeMsgBox
          .displayWarningDialog(
              "The selected motor has a bus limit of 75 Vdc. A power supply with a maximum output of\n"
              + "75 Vdc should be used, otherwise serious damage to the motor will occur.",
              "Bus Voltage Warning");
    }
    return true;
  }

  /**
   * Display a msg box notifying the user of a 120/240 AC amp being selected
   */
  public void displayAcMsg() {
    CmeMsgBox
        .displayWarningDialog(
            "The 120/240 VAC for this amplifier exceeds the 75 Vdc bus limit for the selected motor.\n"
            + "Serious damage to the motor will occur if used with this amplifier.",
            "Incorrect Amplifier/Motor Combination");
  }

  /**
   * Checks for the WinPcap driver needed for EtherCAT
   */
  public boolean isDriverInstalled() {
      // Only these two fixed system paths are checked.
      File f = new File("c:\\WINNT\\system32\\wpcap.dll");
      if (f.exists())
        return true;

      f = new File("c:\\Windows\\System32\\wpcap.dll");
      if (f.exists())
        return true;
      
      CmeMsgBox.displayWarningDialog("The required WinPcap drivers needed for EtherCAT communications are not installed.", "Drivers Not Found");
    return false;
  }

  /**
   * Returns whether UDP is enabled in the feature preferences
   * @return
   */
  public boolean isUdpEnabled() {
    // The flag is stored under the Features package's user preference node with key "udp", and it
    // is false when unset.
    Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
    return featurePrefs.getBoolean("udp", false);
  }

  public String getNetworkDeviceName() {
    return m_networkDeviceName;
  }

  private class CloseAmpObsrv implements Observer {
    /**
     * Fired by a link's close-amp notifier. The return to the root runs with events inhibited so
     * no selection handler runs.
     */
    public void  update(Observable ob, Object obj) {
      MainApplication.mainFrame.closeAmpForCommError();
      copleyTreeModel.inhibitSelectionEvents(true);
      selectRootNode();
      copleyTreeModel.inhibitSelectionEvents(false);
    }
  }
}
