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
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/////////////////////////////////////////////////////////////////
//
//  ProgramManager handles the interface between the tree and the
//  rest of the application.
//
//
public class ProgramManager
{
    private int previousTreeRow;
    private CopleyNeighborhood copleyTreeModel;
    private JTree m_tree;
    private Vector m_commConfigData; // comm config information
    private String m_canDeviceName; // specific CAN network device
    private String m_canBitRate;
    private Vector m_commDeviceNames; // com port name for multidrop network
    private Vector m_commDeviceBaudRates;
    private Vector m_canNodeIds; // CAN node IDs for multidrop network
    private Vector m_canOpModes;  // CAN opmodes for multidrop network
    private ParamShort hwTypeParam, nodeIdParam, desiredStateParam, canStatusParam, fwVerParam;
    private short hwTypeParamId, nodeIdParamId, canStatusParamId, fwVerParamId;
    private ParamInteger serialNumParam;
    private short serialNumParamId;
    private ParamString ampNameParam;
    private short ampNameParamId;
    private ReconnectNotifier reconnectNotifier;
    private CommErrorNotifier commErrorNotifier;
    private CloseAmpObsrv closeAmpObsrv;
    public Amplifier ampInUse;
    public Communications commInUse;
    private short m_virtualAmpCreateMethod;
    private VirtualAmplifier m_virtualAmplifier;
    private boolean m_downloadMode;
    private int m_commDeviceType = 0; // initialize to serial type
    private CanScanMessage canScanScreen;

    public ProgramManager()
    {
        m_commConfigData = new Vector();
        reconnectNotifier = new ReconnectNotifier();
        commErrorNotifier = new CommErrorNotifier();
        closeAmpObsrv = new CloseAmpObsrv();
        m_commDeviceNames = new Vector();
        m_commDeviceBaudRates = new Vector();
        m_canNodeIds = new Vector();
        m_canOpModes = new Vector();
        copleyTreeModel = new CopleyNeighborhood();
        // The tree displays the model owned by CopleyNeighborhood, so changes to the model appear
        // only after updateGui.
        m_tree = new JTree(copleyTreeModel.getTreeModel());
        m_tree.setShowsRootHandles(true);
        m_virtualAmplifier = new VirtualAmplifier();
    }

    public JTree getTree()
    {
        return m_tree;
    }

    public void initializeComm()
    {
        // lock the tree to prevent user input while initializing
        m_tree.setEnabled(false);

        // inhibit tree events so that we can install the new comm
        // strings (this prevents multiple expand events)
        copleyTreeModel.inhibitSelectionEvents(true);
        MainApplication.mainFrame.enableCommWizardMenuItem(false);

        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        initializeTree();
        // With several amps nothing is connected yet, so previousTreeRow is reset to the root and
        // the root is selected.
        if (!isSolitaryAmp() )
        {
            previousTreeRow = 0;
            selectRootNode();
        }
        copleyTreeModel.inhibitSelectionEvents(false);
        MainApplication.mainFrame.enableCommWizardMenuItem(true);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // Reads the communiations config file (.cwf) and creates
    // a communications instance for each device. The tree is
    // then updated with all comm parts of the tree installed.
    //
    private void initializeTree()
    {
        Vector amps;
        
        readCommConfigData(true);
        // With no configured device the wizard runs instead. The tree stays disabled unless the
        // wizard path enables it.
        if (m_commConfigData.size() == 0) // no devices configured
        {
            runCommWizard();
            return;
        }

        // initialize all communications instances
        amps = createCommInstances();

        // install new communications objects
        copleyTreeModel.initialize(amps);

        // update the GUI with comm objects
        refreshTreeGui(false);
        m_tree.setEnabled(true);
        
        if (isSolitaryAmp())
            selectSolitaryAmp();
    }

    // To simplify the user experience, the lone amplifier gets selected
    // automatically by simulating a GUI click.
    //
    private void selectSolitaryAmp()
    {
        // Exactly one amp is in the list here. For a multiaxis amp the first axis sits one row
        // below the amp node, hence the extra row.
        ampInUse = (Amplifier) copleyTreeModel.getAmplifierList().get(0);
        commInUse = ampInUse.m_commInstance;
        commInUse.setAmpOperatingMode(ampInUse.getAmpOperatingMode());
        commInUse.setSerialNumber(ampInUse.getSerialNumber());

        // the node to select is two branches in.
        // If a multiaxis amp, need to increase by one
        int row = 2;
        if (ampInUse.isMultiAxisAmp())
            ++row;

        // Call the GUI handler to open the comm
        m_tree.setSelectionRow(row);
        // The selection and the model are set by hand with events inhibited, so the handler is
        // called directly instead of through a tree event.
        copleyTreeModel.treeNodeSelected(row);
        axisSelectedHandler(copleyTreeModel.getNodeType());
    }

    // boolean parameter indicates if currently selected tree node
    // to be selected after updating
    //
    private void refreshTreeGui(boolean selectNode)
    {
        int row;
        
        // update the tree GUI to reflect the changes in the data model
        copleyTreeModel.updateGui(m_tree);

        // Get the current row selected. If selection event not fired after
        // the update, tree will not repaint itself properly and will draw the
        // tree from the first node.
        row = m_tree.getRowForPath( m_tree.getSelectionPath() );

        if (selectNode)
        {
            m_tree.setSelectionRow( row );
            copleyTreeModel.treeNodeSelected( row );
        }
    }

    public void updateTreeName()
    {
        copleyTreeModel.getCurrentNode().updateName();
        MainApplication.mainFrame.repaint();
    }

    // Set the name and update the tree
    // 
    public void renameAmplifier(String name)
    {
        ampInUse.setName(name);
        updateTreeName();
    }

    /**
     * On CAN a single node always counts as solitary. On serial it counts only when ampInUse, the
     * amp initialized last, exists and is not a master of multidrop nodes.
     */
    private boolean isSolitaryAmp()
    {
        if ( copleyTreeModel.getAmpCount() == 1)
        {
            if (isCommDeviceTypeCan())
                return true;
            else if (ampInUse != null)
            {
                if (!ampInUse.isMaster())
                    return true;
            }
        }
        return false;
    }
    
    // Run the wizard again and rebuild the tree
    // with the new configuration data.
    // returns false if unable to set up a device
    //
    public boolean runCommWizard()
    {
        int result;
        Vector amps;
        
        if (isAmpActive())
        {
            result = CmeMsgBox.displayYesNoCancelDialog(MainApplication.mainFrame,
                "Starting the Communications Wizard will result in closing the\n" +
                "connections to all of your amplifiers.\n" +
                "\n" +
                "Do you want to save your data before starting the wizard?", "Run Communications Wizard");

            // The dialog returns 0 for yes and 2 for cancel. Any other value closes without
            // saving.
            switch (result)
            {
                case 0: // yes: save data then close amp (default)
                    SaveDataDialog saveData = new SaveDataDialog(MainApplication.mainFrame, "Save Data", true);
                    saveData.pack();
                    saveData.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), 
                                                       saveData.getSize(), MainApplication.mainFrame.getLocation()));
                    saveData.show();
                    break;
                case 2: // cancel: return to previous state
                    return false;
                default: // close amp without saving data
                    break;
            }

            // if still in active state, close communication
            if (isAmpActive())
            {
                MainApplication.mainFrame.closeAmplifier();
                MainApplication.mainFrame.closeCommLog();

                if ( ampInUse.getAmpType() == 4) // close all windows for IO modules
                    MainApplication.mainFrame.closeAllChildWindows();
            }
        }

        if (ampInUse != null)
        {
            // this causes all firmware updating to enabled. It is used
            // when updating firmware for new/unsupported hardware.
            ampInUse.setUnsupportedFirmwareMode(false);
        }

        // All ports are closed before the wizard runs, so none is still held open by this program
        // while it is active.
        closeAllCommDevices();

        // display the wizard
        displayCommWizard();

        // Read back the updated data (even though the wizard itself read it,
        // the wizard might not have been used, so re-read just in case).
        readCommConfigData(true);

        // An empty configuration leaves a virtual-only tree, and false reports that no device was
        // set up.
        if (m_commConfigData.size() == 0) // no devices configured
        {
            setupVirtualOnlyTree();
            return false;
        }

        // init tree and open all the communications devices
        copleyTreeModel.inhibitSelectionEvents(true);
        amps = createCommInstances();
        m_tree.setEnabled(true);
        copleyTreeModel.initialize(amps);

        refreshTreeGui(false);
        if (isSolitaryAmp())
            selectSolitaryAmp();
        else
            selectRootNode();
        copleyTreeModel.inhibitSelectionEvents(false);
        return true;
    }

    // if no amps were found or no comms wizard data, set up the tree
    // for Virtual Amp work only. Call this method after a failed call
    // to open a device.
    //
    private void setupVirtualOnlyTree()
    {
        // Used after a failed device setup. It also ends the event inhibit that the caller
        // started.
        copleyTreeModel.setVirtualOnly();
        selectRootNode(m_tree);
        copleyTreeModel.updateGui(m_tree);
        m_tree.setEnabled(true);
        copleyTreeModel.inhibitSelectionEvents(false);
    }

    public Vector getCommDeviceNames()
    {
        return m_commDeviceNames;
    }

    // Reads the data from the file and stores the com port devices that
    // can be opened in the m_commDeviceNames list.
    // Before calling this method, the communications wizard should have
    // been called to set up the data.
    //
    // Returns strings containing all the information in the comm config
    // file (one string per line). Non-openable devices will not be returned.
    //
    public Vector readCommConfigData(boolean showUnavailMsg)
    {
        RandomAccessFile commFile;
        String line;
        
        // Each call replaces the lists with new Vectors. References handed out earlier by
        // getCommDeviceNames or getCommConfigData keep their old contents.
        m_commConfigData = new Vector();
        m_commDeviceNames = new Vector();
        try
        {
            commFile = new RandomAccessFile(MainApplication.AppSettingsPath + "comm.cwf", "r");
            // Read the data to determine the type (CAN or serial).
            line = commFile.readLine();
            // The first line decides the device type. A CAN file keeps its settings on the second
            // line. In a serial file the first line is already the first device line, which is why
            // the loop below starts with it.
            if (line != null && line.startsWith("CAN"))
            {
                m_commDeviceType = 1; // CAN
                return getCanConfigFileData(commFile, showUnavailMsg);
            }
            else
                m_commDeviceType = 0; // serial

            m_commDeviceBaudRates = new Vector();
            if ((line == null) || (line.length() == 0)) // no data
            {
                commFile.close();
                return m_commConfigData;
            }
            DirectSerial comm = new DirectSerial();

            // Each serial line is "comName,baudRate,...". A port is kept only if it can be opened
            // now. It is closed again at once, so the names, baud rates and config lines stay
            // index-aligned.
            do
            {
                Iterator tokens;
                String deviceName;
                String baudRate;

                tokens = Utility.DelimitedStringParser.parse(line, ",");
                if (!tokens.hasNext())
                    break;
                // each line begins with:  comName + "," + baudRate
                deviceName = (String) tokens.next();
                baudRate = (String) tokens.next();

                // Try opening the device to verify that it is available
                if (comm.open(deviceName))
                {
                    m_commConfigData.add(line);
                    m_commDeviceNames.add(deviceName);
                    m_commDeviceBaudRates.add(baudRate);
                    comm.close();
                }
                else if (showUnavailMsg)
                {
                    CmeMsgBox.displayWarningDialog("The serial port: " + deviceName + " is now unavailable.\n\n"
                        + "Close any programs that may be using the device and use the\n"
                        + "Communications Wizard to verify settings.", "Error Opening Serial Port");
                }
            } while ((line = commFile.readLine()) != null);

            commFile.close();
        } catch (IOException e)
        {
            // A missing file means no devices and yields an empty list. Any other IOException also
            // returns whatever was gathered before the failure.
            if (e instanceof FileNotFoundException)
            {
                return m_commConfigData;
            }
        }

        return m_commConfigData;
    }

    // CAN configurations only use one line of the config file.
    // This function ensures the device can be opened before
    // adding it to the list.
    //
    private Vector getCanConfigFileData(RandomAccessFile commFile, boolean showUnavailMsg)
    {
        String line;
        m_commConfigData = new Vector();
        try
        {
            // Only the second line is read, and the file is closed straight away. The remaining
            // lines are not used for CAN.
            line = commFile.readLine();
            commFile.close();
            if ((line == null) || (line.length() == 0)) // no data
                return m_commConfigData;

            // Parse Comm Info
            parseCanDeviceName(line);

            if (m_canDeviceName == null)
                return m_commConfigData;

            // This instance stays in commInUse. createCanInstances scans with it and shares it
            // between every node object.
            commInUse = new CanCommunications();
           
            // Try opening the device to verify that it is available
            if (commInUse.open(m_canDeviceName, 1, Integer.parseInt(m_canBitRate)))
            {
                m_commConfigData.add(line);
                commInUse.close();
            }
            else if (showUnavailMsg)
            {
                CmeMsgBox.displayWarningDialog("The CAN Network device: " + m_canDeviceName + " could not be opened.\n\n"
                        + "Make sure the CAN card and drivers are installed, close any programs\n"
                        + "that may be using it, and use the Communications Wizard to verify\n"
                        + "the CAN Network settings.", "Error opening CAN Network Device");
            }      
        } 
        catch (IOException e)
        {
            if (e instanceof FileNotFoundException)
            {
                return m_commConfigData;
            }
        }
        return m_commConfigData;
    }
    
    // Display the message screen showing scanning progress
    //
    private void displayScanScreen(Communications c)
    {
        canScanScreen = new CanScanMessage(MainApplication.mainFrame, "Scan Progress", true);
        canScanScreen.pack();
        canScanScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), 
                                         canScanScreen.getSize(), MainApplication.mainFrame.getLocation()));
        canScanScreen.start(c, Integer.parseInt(m_canBitRate), m_canDeviceName);
        canScanScreen.show();
    }

    public void setCommDeviceNames(Vector names)
    {
        m_commDeviceNames = names;
    }
    
    public void setCanNodeIds(Vector nodeIds)
    {
        m_canNodeIds = nodeIds;
    }

    public void setCanOpModes(Vector opModes)
    {
        m_canOpModes = opModes;
    }

    // Show the comm wizard dialog for user editing
    private void displayCommWizard()
    {
        CommunicationsWizard commWizard = new CommunicationsWizard(MainApplication.mainFrame,
                "Communications Wizard", true);
        commWizard.pack();
        commWizard.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                commWizard.getSize(), MainApplication.mainFrame.getLocation()));
        commWizard.setDeviceType(m_commDeviceType);
        commWizard.show();
    }

    public Vector getCommConfigData()
    {
        return m_commConfigData;
    }

    // create the communications and amplifier instances
    // for the devices stored in the data from the comm config file.
    private Vector createCommInstances()
    {
        if (isCommDeviceTypeCan())
            return createCanInstances();
        else
            return createSerialInstances();
    }

    // The first two comma separated fields form the CAN device name,
    // the third field is the bit rate.
    //
    private void parseCanDeviceName(String line)
    {
        Iterator tokens;

        tokens = Utility.DelimitedStringParser.parse(line, ",");
        if (tokens.hasNext())
        {
            // The first two fields are joined with no separator to form the device name, and the
            // third field is the bit rate. Example: fields a, b, c give name "ab" and bit rate
            // "c".
            m_canDeviceName = (String) tokens.next() + (String) tokens.next();
            m_canBitRate = (String) tokens.next();
        }

    }

    
    // Scan the CAN network and create an amplifier or IO module
    // object for each node found, using the shared CAN
    // communications instance.
    //
    private Vector createCanInstances()
    {
        Vector amps;
        Object ampObj = null;
        short opMode;
        int id;
        
        amps = new Vector(0);

        // Scan the network for devices
        displayScanScreen(commInUse);


        // m_canNodeIds and m_canOpModes are parallel lists set through setCanNodeIds and
        // setCanOpModes. They must be the same length and index-aligned.
        if (m_canNodeIds.size() == 0) // no devices found on the network!
        {
            CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, 
                    "No devices were found using:  " +
                    m_canDeviceName + " at " +
                        CanAddressConfiguration.convertCanBitRateValueToString(Integer.parseInt(m_canBitRate)) +
                        "\n\nVerify that the devices are connected to the CAN network,\n" +
                        "powered up, and set to a valid CAN node id.",
                    "No Amplifiers Found");

            // Clear the tree GUI (there might be open communications from a previous
            // search). Close the open device.
            copleyTreeModel.removeAllNodes();
            copleyTreeModel.updateGui(m_tree);
            commInUse.close();
            return amps;
        }
        
        // listen for the CloseAmpNotifier object
        commInUse.closeAmpNotifier().addObserver(closeAmpObsrv);

        for (int i = 0; i < m_canNodeIds.size(); ++i)
        {
            id = ((Integer) m_canNodeIds.get(i)).intValue();
            
            // Re-use the open Communications instance for all
            // the amplifier instances
            commInUse.setNodeId(id);
            opMode = ((Short) m_canOpModes.get(i)).shortValue();

            switch (opMode)
            {
                case 0: // amplifier
                    ampObj = new Amplifier(commInUse, id);
                    break;
                case 2: // IO module
                    ampObj = new IoModule(commInUse, id);
                    break;
                // Op modes other than 2 build an Amplifier, so unknown modes still get a tree
                // entry.
                default: // create an amplifier object here
                    ampObj = new Amplifier(commInUse, id);
                    break;
            }

            // IO modules are not sent the reset-clear command.
            if (opMode != 2)
                commInUse.clearResetCondition(0);
            
            ((Amplifier) ampObj).setAmpOperatingMode(opMode);
            if (!startAmplifierInitialization( (Amplifier) ampObj))
            {
                CmeMsgBox.displayWarningDialog("Could not connect to the amplifier on: " 
                                                     + commInUse.getDeviceName() +
                        "\n\nPlease check your connections and verify that the amplifier \n" +
                        "is powered on.\n\n", "Communications Error");
            }

            // A node whose initialization failed is still added, so it stays visible in the tree
            // and can be selected again.
            amps.add(ampObj);
        }

        // The shared instance is started only once, after every node has been set up.
        commInUse.start();
        return amps;
    }

    // create a set of amplifiers and communications for the amplifiers
    // that are connected to directly to PC and not on a CAN Network
    //
    private Vector createSerialInstances()
    {
        Vector amps;
        Communications comm;
        Object ampObj;
        String deviceName;
        int deviceBaudRate;
        short opMode;

        amps = new Vector(0);
        // Names and baud rates are parallel lists from readCommConfigData, matched by index. Each
        // port gets its own DirectSerial instance.
        for (int i = 0; i < m_commDeviceNames.size(); ++i)
        {
            deviceName = (String)m_commDeviceNames.get(i);
            deviceBaudRate = Integer.parseInt( (String)m_commDeviceBaudRates.get(i) );
            comm = new DirectSerial();
            comm.open(deviceName);
            comm.storeUserBaudRate(deviceBaudRate); // set up the user baud rate

            // listen for the CloseAmpNotifier object
            comm.closeAmpNotifier().addObserver(closeAmpObsrv);
            
            ampObj = new Amplifier(comm);
            comm.start();

            // Find out immediately prior to sending any data
            // what type of device is on this COM port
            opMode = comm.getOpMode();
            comm.setAmpOperatingMode(opMode);

            switch (opMode)
            {
                case -32768: // error
                    CmeMsgBox.displayWarningDialog("Could not connect to the amplifier on: " + comm.getDeviceName() +
                        "\n\nPlease check your connections and verify that the amplifier \n" +
                        "is powered on.\n\n", "Communications Error");
                    comm.connectFailed();
                    break;
                case 1: // boot mode
                    CmeMsgBox.displayWarningDialog("The amplifier on: " + comm.getDeviceName() + " is in boot mode.\n" +
                        "This indicates that the program memory is corrupt.\n\n" +
                        "To download new firmware select the amplifier in the tree.",
                        "Amplifier In Boot Mode");
                    break;
                case 0: // amplifier
                    comm.clearResetCondition(0);
                    break;
                case 2: // IO module
                    // The Amplifier created above is replaced, so IO modules get the IoModule
                    // type.
                    ampObj = new IoModule(comm);
                    break;
            }

            // Error (-32768) and boot mode (1) devices are added to the list but not initialized.
            // A boot-mode entry can still be selected to download firmware.
            if (opMode != -32768 && opMode != 1)
            {
                ( (Amplifier) ampObj).setAmpOperatingMode(opMode);
                startAmplifierInitialization( (Amplifier) ampObj);
            }
            amps.add(ampObj);
        }

        return amps;
    }

    // Begin the initialization process for the amplifier
    // Returns false if the amplifier failed to communicate
    //
    private boolean startAmplifierInitialization(Amplifier amp)
    {
        int serialNum;
        
        // initLocalParams must come first because the param IDs depend on the op mode. ampInUse is
        // set here as a side effect. initAmpSettings relies on it through isIoModule(), and
        // isSolitaryAmp later reads it.
        initLocalParams(amp);
        ampInUse = amp;
        if (!initAmpSettings(amp, amp.m_commInstance))
            return false;

        // The serial number is read only after settings succeed, with the node ID of this amp.
        // This matters for multidrop nodes that share the master's comm instance.
        serialNum = amp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(amp.getNodeId(), serialNumParam, 0));
        amp.setSerialNumber(serialNum);
        amp.m_commInstance.setSerialNumber(serialNum);

        // query for multidrop
        if (!amp.isMultiAxisAmp() && !isCommDeviceTypeCan())
            queryAmpForMultiDrop(amp);

        return true;
    }

    // Initialize the amplifier settings using the given comm instance.
    //
    // return false if the amp seems to be unavailable (failed to read back key data)
    //
    private boolean initAmpSettings(Amplifier amp, Communications comm)
    {
        float firmwareRev;
        short hardwareType, fwVer, ampType;
        short desiredState, canStatus;
        String ampName;
        int networkType, nodeId;
        String deviceName;

        // The amp can be a multiDropNode, so we need to get the correct nodeId
        // and send on the correct comm instance.
        nodeId = amp.getNodeId();

        // Get the firmware version
        fwVer = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, fwVerParam, 0));
        firmwareRev = convertRawFirmwareRev(fwVer);

        // it's possible the connection could take place but no data
        // can be read back. And since firmware would never be zero...
        if (firmwareRev == 0)
            return false;

        // Get the hardware type
        hardwareType = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));
        if (hardwareType == -32768) // could not be read
            return false;

        deviceName = comm.getDeviceName();
        if (amp.isMultiDropNode())
            deviceName = "Node " + Integer.toString(nodeId);

        if (!checkForCompatibility(hardwareType, deviceName))
        {
            comm.connectFailed();
            return false;
        }

        // Determine the ampType
        ampType = (short) ( (hardwareType & 0xFF00) >> 8);

        ampName = comm.sendGetStringCmd(AmplifierCmdUtils.buildGetCommand(nodeId, ampNameParam, 0));
        if (ampName == null)
            return false;

        desiredState = 0;
        // isIoModule() checks ampInUse, not amp. During the multidrop scan ampInUse is still the
        // master amplifier, so desired state is always read for nodes found there.
        if (!isIoModule())
            desiredState = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, desiredStateParam, 0));

        // Determine if this is a CAN or non CAN device
        networkType = 0;

        if (AmplifierConstants.isAmpNetworkCapable(ampType))
        {
            canStatus = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, canStatusParam, 0));

            // If this is a CAN amplifier
            if ( (canStatus & 0xFFFF8000) == -32768)
                networkType = 1;
            else
                networkType = 0;
        }

        Features features = FeaturesFactory.getFeaturesReference( firmwareRev, ampType,
            hardwareType, desiredState, networkType);

        amp.initSettings(features, ampType, hardwareType, ampName);

        return true;
    }

    // Ask the amplifier for the node number for a CAN network
    // If no CAN network, query all nodes.
    // If problems recognized, they will be dealth with
    // in a runtime command
    private void queryAmpForMultiDrop(Amplifier masterAmp)
    {
        // pass in broadcast id for serial networks
        int nodeId = masterAmp.m_commInstance.sendGetShortCmd( AmplifierCmdUtils.buildGetCommand(0, nodeIdParam, 0));

        if (masterAmp.features.getNetworkType() == 1) // CAN network
            queryDevnetMultiDrop(masterAmp, nodeId);
        else if (!masterAmp.features.isAmpMultiDropCapable())
        {
            if (masterAmp.isMultiDropNode())
                clearMultiDrop(masterAmp);
        }
        else if (nodeId != 0)
        {
            if (masterAmp.isMultiDropNode())
                clearMultiDrop(masterAmp);
        }
        else // query for multidrop if nodeId = 0
        {
            // The list is cleared before scanning so nodes found on a previous query are not added
            // twice.
            clearMultiDrop(masterAmp); // in case we query as we are returning to the master!

            for (int i = 1; i <= 127; ++i)
            {
                // get the mode to determine if it exists (don't use
                // comm.nodeExists to limit traffic
                short opMode = masterAmp.m_commInstance.sendGetShortCmd( AmplifierCmdUtils.buildCommand(i, (byte) 7, "Get Operating Mode" ));
                
                // only nodes running in normal amplifier mode are added
                if (opMode == 0)
                {
                    Amplifier amp = new Amplifier(i);
                    amp.setMultiDropNode(true);
                    if (initAmpSettings(amp, masterAmp.m_commInstance))
                    {
                        amp.setSerialNumber( masterAmp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(i, serialNumParam, 0)) );
                        masterAmp.addMultiDropNode(amp);
                    }
                }
            }
        }
    }

    private void queryDevnetMultiDrop(Amplifier masterAmp, int nodeId)
    {
        if (!masterAmp.features.isAmpDevnetMultiDropCapable())
        {
            if (masterAmp.isMultiDropNode())
                clearMultiDrop(masterAmp);
            return;
        }

        // scan addresses 1 to 64
        for (int i = 1; i <= 64; ++i)
        {
            if (i != nodeId) // looking for slaves
            {
                short opMode = masterAmp.m_commInstance.sendGetShortCmd( AmplifierCmdUtils.buildCommand(i, (byte) 7, "Get Operating Mode" ));

                // only nodes running in normal amplifier mode are added
                if (opMode == 0)
                {
                    Amplifier amp = new Amplifier(i);
                    amp.setMultiDropNode(true);
                    if (initAmpSettings(amp, masterAmp.m_commInstance))
                    {
                        amp.setSerialNumber( masterAmp.m_commInstance.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(i, serialNumParam, 0)) );
                        masterAmp.addMultiDropNode(amp);
                    }
                }
            }
        }
    }

    // Clear the multiDrop devices from the list and update the tree
    //
    private void clearMultiDrop(Amplifier amp)
    {
        amp.clearMultiDropList();
        copleyTreeModel.removeAllChildren();
        refreshTreeGui(true);
    }

    private boolean checkForCompatibility(short hwType, String deviceName)
    {
        if (!AmplifierConstants.isHwTypeSupported(hwType))
        {
            CmeMsgBox.displayWarningDialog("A new hardware type (0x" + Integer.toHexString(hwType) + ") was read from the amplifier on: " +
                deviceName + "\n" + "Download the latest version of " + CompanyInfo.getApplicationName() + " to connect to this amplifier.",
                "New Hardware Detected");
            return false;
        }

        return true;
    }

    // Set the root node selected
    // Can be used to ensure the program is in a known state.
    //
    public void selectRootNode(JTree tree)
    {
        // Selecting the root disconnects logically: ampInUse is cleared and the capture menu is
        // enabled again.
        MainApplication.mainFrame.enableCaptureMenu(true);
        m_tree.setSelectionRow(0);
        ampInUse = null;
        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    }

    public void selectRootNode()
    {
        selectRootNode(m_tree);
    }

    public boolean isRootNodeSelected()
    {
        int row = copleyTreeModel.getSelectedRow(m_tree);
        if (row == 0)
            return true;
        else
            return false;
    }
    
    // Reselect the previous node visited.
    //
    public void selectPreviousNode()
    {
        m_tree.setSelectionRow(previousTreeRow);
    }

    public boolean treeNodeSelected(TreeSelectionEvent e)
    {
        int nodeType;

        if (copleyTreeModel.isEventsDisabled())
            return false;

        nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);

        // -1 means the node was not found or the tree is still expanding.
        if (nodeType == -1) // node not found or in-process of expanding
            return false;
            
        if (!checkForLockedVirtual(nodeType))
            return false;

        if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree))
        return false;

        handleNodeSelected(nodeType);
        return true;
    }

    public boolean treeNodeSelected(MouseEvent e)
     {
         int nodeType;

         if (copleyTreeModel.isEventsDisabled())
             return false;

         nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);

         if (nodeType == -1) // node not found or in-process of expanding
             return false;
             
         if (!checkForLockedVirtual(nodeType))
             return false;
         
         // allow re-select for virtual amp node (type 1)
         if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree) 
             && nodeType != 1)
            return true; // the event was handled, but no action is needed
         
         handleNodeSelected(nodeType);
         return true;
     }
    
    // Virtual amplifier is not available while the program is locked
    //
    private boolean checkForLockedVirtual(int nodeType)
    {
        if (nodeType == 1) // virtual amp node
        {
            if (MainApplication.mainFrame.cmeLock.isLocked())
            {
                CmeMsgBox.displayInformationDialog("Virtual amplifier is not available when " +
                        CompanyInfo.getApplicationName() + " is locked.", "Virtual Amplifier");
                return false;
            }
        }

        return true;
    }
     
    /**
     * Only the connected row accepts a right click, and never the root. A click outside any row
     * gives -1 from getRowForLocation.
     */
    public boolean isTreeRightClickValid(MouseEvent e)
    {
        int newRow = m_tree.getRowForLocation(e.getX(), e.getY());
        if (newRow != 0 && previousTreeRow == newRow) // row 0 is the root
            return true;
        return false;
    }

    // Disable the capture amp menu item.
    // No need to capture if there is an active comm.
    //
    private void handleNodeSelected(int nodeType)
    {
        MainApplication.mainFrame.enableCaptureMenu(false);
        // Every branch below must end the inhibit. Root and virtual do it at once. The connect
        // branches leave it to allParamsRead or to the failure handlers.
        copleyTreeModel.inhibitSelectionEvents(true);
            
        // An amp running unsupported firmware is closed before switching. This affects only the
        // selected amp, not the parent multiaxis amp.
        if (ampInUse != null)
            if (ampInUse.features != null)
                if (ampInUse.features.isUnsupportedFirmware())
                    MainApplication.mainFrame.closeAmplifier(); // current selected amp, not parent multiamp!
        
        switch (nodeType)
        {
            case 0: // Comm Devices (root) node
                rootSelectedHandler();
                copleyTreeModel.inhibitSelectionEvents(false);
                break;
            case 1: // Virtual AMP node
                virtualAmpSelectedHandler();
                copleyTreeModel.inhibitSelectionEvents(false);
                break;
            // Selecting another axis of the same amp only changes the axis number, with no
            // reconnect. Otherwise the case falls through and connects like an amplifier.
            case 4: // An individual axis amplifier
                // different axis of same amp selected
                if (isPrevNodeSibling())
                {
                    ampInUse.setAxisNumber( copleyTreeModel.getAxisNumber() );
                    previousTreeRow = copleyTreeModel.getSelectedRow(m_tree);
                    MainApplication.mainFrame.axisNumberChanged();
                    copleyTreeModel.inhibitSelectionEvents(false);
                    return;
                }
                // falls through
            case 2: // amplifier
            case 5: // IO module
                MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                axisSelectedHandler(nodeType);
                MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case 3: // multiaxis parent
                multiAxisParentSelected();
                break;
        }
    }

    // When a multiaxis parent is selected, open up
    // the first axis.
    //
    private void multiAxisParentSelected()
    {
        int row = copleyTreeModel.getSelectedRow(m_tree);
        CopleyTreeNode currentNode = copleyTreeModel.getNodeAt(row);
        CopleyTreeNode prevNode = copleyTreeModel.getNodeAt(previousTreeRow);
        
        // The parent node is never a resting place. Coming from one of its own axes, the selection
        // bounces back to that axis. Otherwise it moves one row down to the first axis and
        // connects there.
        if ( !prevNode.isRoot() && 
                   currentNode.isNodeChild(prevNode))
        {
            // already in multiaxis branch
            m_tree.setSelectionRow(previousTreeRow);
            copleyTreeModel.inhibitSelectionEvents(false);
        }
        else
        {
            ++row; // advance to first axis
            m_tree.setSelectionRow(row);
            copleyTreeModel.treeNodeSelected(row);
            MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            axisSelectedHandler(3);
            MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    // returns TRUE if the new node is a new axis to
    // a current amplifier.
    // 
    public boolean isPrevNodeSibling()
    {
        int row = copleyTreeModel.getSelectedRow(m_tree);
        CopleyTreeNode currentNode = copleyTreeModel.getNodeAt(row);
        CopleyTreeNode prevNode = copleyTreeModel.getNodeAt(previousTreeRow);
        
        if (currentNode.isNodeSibling(prevNode))
            return true;
        else
            return false;
    }
    
    // triggered by the tree's will-expand listener.
    //
    public void treeWillExpand(TreeExpansionEvent e)
    {
        // handle Comm node and all Amplifier nodes selection
        // (event not fired for tree root)
        if (copleyTreeModel.isEventsDisabled() )
            return;

        // A CAN setup with no usable configuration has nothing to expand into.
        if (isCommDeviceTypeCan() && 
                ((m_commConfigData == null) || (m_commConfigData.size() == 0)) )
            return;

        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        copleyTreeModel.inhibitSelectionEvents(true);

        int row = m_tree.getRowForPath(e.getPath());
        // Expanding the root re-reads the config and reopens every device through initializeTree.
        if (row == 0)
        {
            MainApplication.mainFrame.setCommLogMenuEnabled(true);
            initializeTree();
        }
        else
            handleAmpNodeExpand(row);
        
        copleyTreeModel.inhibitSelectionEvents(false);
        
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // If this is the first amp selected, that node needs to be
    // selected before the initialization process runs so that
    // multidrop amps can be initialized.
    //
    private void handleAmpNodeExpand(int row)
    {
        // previousTreeRow 0 means no amp has been connected yet. The node is selected first so its
        // multidrop nodes are initialized with it. Later expansions only re-query multidrop nodes.
        if (previousTreeRow == 0)
        {
            copleyTreeModel.treeNodeSelected(row);
            m_tree.setSelectionRow(row);
            axisSelectedHandler(copleyTreeModel.getNodeType());

            // add the first task
            MainApplication.mainFrame.addTask(0);
        }
        else
            refreshSingleNode(ampInUse, row);
    }
    
     // close all the communications instances
     public void closeAllCommDevices()
    {
        Vector amps = copleyTreeModel.getAmplifierList();
        Amplifier amp;
        
        for (int i = 0; i < amps.size(); i ++)
        {
            amp = (Amplifier) amps.get(i);
            if (amp != null)
            {
                // Multidrop nodes share their master's comm instance, so only the owning amp
                // closes it. Removing observers stops further close notifications from a closed
                // port.
                if (!amp.isMultiDropNode())
                {
                    if (amp.m_commInstance != null)
                    {
                        amp.m_commInstance.close();
                        amp.m_commInstance.closeAmpNotifier.deleteObservers();
                    }
                }
            }
        }
    }

    public void inhibitTreeEvents(boolean inhibit)
    {
        copleyTreeModel.inhibitSelectionEvents(inhibit);
    }

    public void refreshSingleNode(Amplifier amp)
    {
        refreshSingleNode(amp, copleyTreeModel.getSelectedRow(m_tree));
    }
    
    public void refreshSingleNode(Amplifier amp, int row)
    {
        MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
            
        // ensure parameter updater is no longer running
        amp.setParamUpdaterEnabled(false);
        amp.clearMultiDropList();
        
        queryAmpForMultiDrop(amp);
        copleyTreeModel.updateMultiDropAmp(amp, row);
        copleyTreeModel.updateGui(m_tree);
        amp.setParamUpdaterEnabled(true);
        MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
    }
    
    // Handle the collapse of the root node to disconnect amps.
    // A change in selection causes a collapse
    //
    public boolean treeWillCollapse(TreeExpansionEvent e)
    {
        int row, nodeType;
        CopleyTreeNode n;

        if (copleyTreeModel.isEventsDisabled())
            return true;

        // Need to change the selection first, unless it was amp
        // that was collapsed (which won't fire a tree event)
        row = m_tree.getRowForPath(e.getPath());
        n = copleyTreeModel.getNodeAt( row );
        nodeType = n.getNodeType();

        // Cannot collapse a multiaxis parent node
        if (nodeType == 3)
            return false;

        // disable tree events here because changeAmplifier may pop up a Dialog and user might
        // click second time on the tree
        copleyTreeModel.inhibitSelectionEvents(true);

        if (previousTreeRow != row)
        {
            // user must be able to cancel out of closing current amplifier
            if (!changeAmplifier(nodeType))
            {
                copleyTreeModel.inhibitSelectionEvents(false);
                return false;
            }

            //
            // IMPORTANT: Setting the selectionrow under some conditions will NOT fire the event,
            // even if the row selected will cause the tree to collapse.
            // For this reason, the selection is handled directly here.
            //
            m_tree.setSelectionRow(row);
            handleNodeSelected(copleyTreeModel.treeNodeSelected(row));
        }

        // Collapsing the root closes every device and disposes of the comm log, which then has
        // nothing to show.
        if (nodeType == 0) // root node
        {
            closeAllCommDevices();
            MainApplication.mainFrame.setCommLogMenuEnabled(false);
            if (MainApplication.mainFrame.commLogScreen.isVisible()) // dispose of comm log
                MainApplication.mainFrame.commLogScreen.dispose();
        }

        copleyTreeModel.inhibitSelectionEvents(false);
        return true;
    }
        
    public void collapseTree()
    {
        // Collapse is done with events inhibited, so treeWillCollapse returns at once and neither
        // prompts nor closes devices.
        copleyTreeModel.inhibitSelectionEvents(true);
        m_tree.collapseRow(0);
        copleyTreeModel.inhibitSelectionEvents(false);
    }
    
    // Set the communications timeout period for the
    // user. To be used by the communications dialog.
    //
    public void setCommTimeout(int timeout)
    {
        // Without a comm instance, as for virtual amps, the timeout is neither set nor read. The
        // getter returns 0.
        if (commInUse == null)
            return;
        
        commInUse.setTimeout(timeout);
    }

    // Obtain the current communications timeout period.
    // To be used by the communications dialog.
    public int getCommTimeout()
    {
        if (commInUse == null)
            return 0;
        
        return commInUse.getTimeout();
    }

    // Get the type of node selected
    public int getNodeType()
    {
        return copleyTreeModel.getNodeType();
    }

    // Add an observer to receive comm data from Communications.java.
    // Used to update the Comm log.
    public void addReceiveDataObserver(Observer o)
    {
        if (commInUse == null)
            return;

        commInUse.recvDataNotifier().addObserver(o);
    }

    // Remove an observer from Communications.java
    // Used to stop updating the comm log and potential slow down of
    // communications.
    public void removeReceiveDataObserver(Observer o)
    {
        if (commInUse == null)
            return;
        
        commInUse.recvDataNotifier().deleteObserver(o);
    }
    
    public void removeCommLogObservers()
    {
        Vector amps = copleyTreeModel.getAmplifierList();
        for (int i = 0; i < amps.size(); ++i)
            if (!((Amplifier)amps.get(i)).isMultiDropNode())
                MainApplication.mainFrame.commLogScreen.removeCommObservers(((Amplifier) amps.get(i)).m_commInstance);
    }
    
    public void addCommLogObservers()
    {
        Vector amps = copleyTreeModel.getAmplifierList();
        for (int i = 0; i < amps.size(); ++i)
            if (!((Amplifier)amps.get(i)).isMultiDropNode())
                MainApplication.mainFrame.commLogScreen.addCommObservers(((Amplifier) amps.get(i)).m_commInstance);
    }

    private void virtualAmpSelectedHandler()
    {
        boolean done = false;
        VirtualAmpChooserDialog virtualChooser;

        // if an amp is connected, check for change
        if (isAmpActive())
        {
            if (!changeAmplifier(1))
                return;
        }

        virtualChooser = new VirtualAmpChooserDialog(MainApplication.mainFrame, "", true);

        // The chooser repeats until a virtual amp opens or the user cancels.
        // m_virtualAmpCreateMethod is read after the modal dialog closes, and 0 means cancel.
        while (!done)
        {
            virtualChooser.pack();
            virtualChooser.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                    virtualChooser.getSize(), MainApplication.mainFrame.getLocation()));
            virtualChooser.show();

            if (m_virtualAmpCreateMethod == 0) // cancelled
            {
                selectRootNode();
                return;
            }

            // A new VirtualAmplifier is made for every attempt, so a failed open leaves no partial
            // state behind.
            m_virtualAmplifier = new VirtualAmplifier();

            switch (m_virtualAmpCreateMethod)
            {
                case 1: // create new virtual amp
                    if (m_virtualAmplifier.openNewVirtualAmp())
                        done = true;
                    break;
                case 2: // open existing VA file
                    if (m_virtualAmplifier.openExistingAmpFile())
                        done = true;
            }
        }

        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
        commInUse = null;
        // ampInUse must be non-null here, as set by setVirtualAmpMode.
        ampInUse.activateAmplifier();
        MainApplication.mainFrame.virtualAmpSeletced();
    }

    // if method successful, there will be an amp to connect to
    public void setVirtualAmpMode()
    {
        // A real amp is closed before the virtual one takes over ampInUse. An active virtual amp
        // is simply replaced.
        if (isAmpActive() && !ampInUse.isAmpVirtual())
            MainApplication.mainFrame.closeAmplifier();

        ampInUse = m_virtualAmplifier;
    }

    public void setVirtualAmpMethod(short method)
    {
        m_virtualAmpCreateMethod = method;
    }

    public short getVirtualAmpMethod()
    {
        return m_virtualAmpCreateMethod;
    }

    
    // Handle the selection of the root node.
    // Inform user connections will be closed.
    // Closing the Amplifier closes all windows.
    //
    private void rootSelectedHandler()
    {
        MainApplication.mainFrame.enableCaptureMenu(true);

        // user must be given the choice here to cancel
        if (isAmpActive())
        {
            if (!changeAmplifier(0))
                return;
        }

        // IO modules need all their child windows closed when returning to the root.
        if (isIoModule()) // close all windows for IO modules
        {
            MainApplication.mainFrame.closeAllChildWindows();
        }

        // ampInUse is cleared only after the user agreed to close, so a cancel keeps the amp
        // connected.
        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
        ampInUse = null;
    }

    // Use the existing communications instance to
    // obtain the amplifier data and create a set of
    // features unique to the amplifier being selected.
    //
    // NOTE WELL: nodeId and desiredState MUST be valid for the type of
    //            communications you are using!  Use commInUse.getNodeId().
    //
    public Features getNewFeatures(int nodeId)
    {
        short desiredState = commInUse.sendGetShortCmd( AmplifierCmdUtils.buildGetCommand(nodeId, desiredStateParam, 0));
        return getNewFeatures(nodeId, desiredState);
    }

    public Features getNewFeatures(int nodeId, short desiredState)
    {
        short hardwareType = 0;

        // Virtual amps are never queried. The hardware type comes from the object, the network
        // type stays 0, and the firmware revision is Float.MAX_VALUE instead of a read value.
        if (ampInUse.isAmpVirtual())
            hardwareType = ampInUse.getHardwareType();
        else
            hardwareType = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));
        // The amp type is the high byte of the hardware type. Example: 0x0412 gives 4.
        short ampType = (short)((hardwareType & 0xFF00) >> 8);

        int networkType = 0;
        if (!ampInUse.isAmpVirtual())
            networkType = getNetworkType(commInUse, ampType, nodeId);

        float firmwareRev = Float.MAX_VALUE;
        if (!ampInUse.isAmpVirtual())
            firmwareRev = convertRawFirmwareRev(getRawFirmwareVersion(nodeId));

        Features features = FeaturesFactory.getFeaturesReference(firmwareRev, ampType,
            hardwareType, desiredState, networkType);
        features.buildHashMap();

        return features;
    }

    // returns the network type to be used by FeaturesFactory
    private int getNetworkType(Communications comm, short ampType, int nodeId)
    {
        short canStatus;
        int networkType = 0;

        if (AmplifierConstants.isAmpNetworkCapable(ampType))
        {
            canStatus = comm.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, canStatusParam, 0));
            
            // If this is a CAN amplifier
            if ((canStatus & 0xFFFF8000) == -32768)
                networkType = 1;
            else
                networkType = 0;
        }
        
        return networkType;
    }

    // convert the firmware revision number to a 2 digit floating point number
    //
    private float convertRawFirmwareRev(short rawFirmwareVersion)
    {
        // the version could not be read back
        if (rawFirmwareVersion == -32768)
            return 0f;

        // Convert to a two digit floating point decimal
        float firmwareRev = (rawFirmwareVersion >> 8) + 
            (float) (rawFirmwareVersion % 256) / (float) 100;

        firmwareRev = Math.round(firmwareRev * 100);
        return firmwareRev / 100;
    }

    private short getRawFirmwareVersion(int nodeId)
    {
        return commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, fwVerParam, 0));
    }

    public boolean isIoModule()
    {
        if (ampInUse != null)
        {
            if (ampInUse.getAmpOperatingMode() == 2) // IO module
                return true;
        }
        return false;
    }

    public boolean isIoModule(Amplifier amp)
    {
        if (amp != null)
        {
            if (amp.getAmpOperatingMode() == 2) // IO module
                return true;
        }
        return false;
    }

    // Connects to the amplifier of the selected node.
    // Synchronized to prevent menu bar activation while connecting.
    public synchronized void axisSelectedHandler(int nodeType)
    {
        short opmode;
        CopleyTreeNode n;
        boolean originalMultiAxis, newMultiAxis;

        // inform user connections will be closed
        if (!changeAmplifier(nodeType))
        {
            copleyTreeModel.treeNodeSelected(previousTreeRow);
            copleyTreeModel.inhibitSelectionEvents(false);
            return;
        }

        ampInUse = copleyTreeModel.getSelectedAmplifier();
        n = copleyTreeModel.getCurrentNode();

        // A multidrop node has no port of its own. It borrows the parent amp's comm instance,
        // which is retargeted to this node's ID and serial number before any traffic.
        if (ampInUse.isMultiDropNode())
        {
            commInUse = copleyTreeModel.getParentAmp().m_commInstance;
            ampInUse.setCommInstance(commInUse);
            commInUse.setNodeId(ampInUse.getNodeId());
            commInUse.setSerialNumber(ampInUse.getSerialNumber());
        }
        else
            commInUse = ampInUse.m_commInstance;

        //////////////////////////////////
        //   Try to connect to the amp  //  
        //////////////////////////////////
        opmode = -32768;

        // CAN connect returns the op mode directly, with -32768 meaning failure. On serial links
        // connect only reports success, so the mode is read separately and must be a normal op
        // mode.
        if (isCommDeviceTypeCan())
        {
            commInUse.setNodeId(ampInUse.getNodeId() );
            
            if (isIoModule())
            {
                // Sleep for arbitrary time before connecting to an IO module
                // (doesn't always work without it)
                try {wait(1000);} 
                catch (Exception ex){}
            }

            opmode = commInUse.connect(m_canDeviceName, ampInUse.getNodeId(), Integer.parseInt(m_canBitRate));
            if (opmode == -32768)
            {
                connectFailed();
                return;
            }
            ampInUse.setAmpOperatingMode(opmode);
        }
        else
        {
            if (!commInUse.connect())
            {
                connectFailed();
                return;
            }

            // Find out baseline information
            opmode = getOpmodeFromAmp();
            if (!AmplifierConstants.isNormalOpMode(opmode))
            {
                connectFailed();
                return;
            }
        }
        
        commInUse.setAmpOperatingMode(opmode);
        initLocalParams(ampInUse);

        // The row is captured before the tree is rebuilt. If the amp switches between single and
        // multiaxis, an axis child row appears or disappears and the selection is shifted by one.
        // Example: amp at row 3 becoming multiaxis moves the selection to row 4, its first axis.
        int row = m_tree.getRowForPath(m_tree.getSelectionPath());
        originalMultiAxis = ampInUse.isMultiAxisAmp();
        // Events stay inhibited after this method returns. They are re-enabled by allParamsRead,
        // or on the failure paths through connectFailed and initSelectedAmp.
        copleyTreeModel.inhibitSelectionEvents(true);
        
        ////////////////////////////////////////////////////
        //   Initialize the connection to the specific    //
        //   amplifier                                    //
        ////////////////////////////////////////////////////

        if (ampInUse.isMultiDropNode())
        {
            // ampInUse is the amp selected; n is the node
            // selected in the tree.
            if (!initSelectedAmp(n))
            {
                selectPreviousNode();
                return;
            }
        }
        else
        {
            // Update the tree for master amp node or axis parent node.
            // If the amplifier is not responding, return now.
            if (!updateAmpInTree())
            {
                connectFailed(); // display dialog and amp remains in selected state.
                selectPreviousNode();
                return;
            }
        }

        newMultiAxis = ampInUse.isMultiAxisAmp();

        // select the proper axis in the tree
        if (n.getNodeType() == 4) // axis node
            ampInUse.setAxisNumber(n.getAxisNumber());

        // Need to move down an extra row if amp is multiaxis
        // (versus selection that ran updateAmpInTree)
        if (originalMultiAxis != newMultiAxis)
        {
            if (originalMultiAxis) // now not multi
                --row;
            else // now is multi
                ++row;
        }

        copleyTreeModel.treeNodeSelected(row);
        m_tree.setSelectionRow(row);
        ampInUse.setAmpOperatingMode(opmode);
        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
        ampInUse.activateAmplifier();
    }

    private short getOpmodeFromAmp()
    {
        return commInUse.sendGetShortCmd(AmplifierCmdUtils.buildCommand(0, (byte) 7, "Get Operating Mode" ));
    }

    // With a list of amplifsers now available, this method configures
    // the Amplifier object parameters and performs the multiaxis
    // settings based on the node type selected by the user.
    //
    // n is the node selected in the tree.
    // Returns true if connection successful, false if failed to communicate.
    //
    // If the amplifier is already in active mode (has been initialized before),
    // then new Features are obtained for it.
    //
    private boolean initSelectedAmp(CopleyTreeNode n)
    {
        // State 2 means active. An amp not yet active is fully initialized. An active one only has
        // its Features rebuilt from fresh reads.
        if (ampInUse.getAmpState() != 2) // not active
        {
            if (!startAmplifierInitialization(ampInUse))
            {
                // display dialog and amp remains in selected state.
                connectFailed();
                // On failure the event inhibit from handleNodeSelected is ended here, since
                // allParamsRead will not run.
                copleyTreeModel.inhibitSelectionEvents(false);
                return false;
            }
            
            // update the axis nodes of a multiaxis amp in the tree
            if (ampInUse.isMultiAxisAmp())
            {
                copleyTreeModel.updateMultiAxisNode( n, copleyTreeModel.getSelectedRow(m_tree));
                copleyTreeModel.updateGui(m_tree);
                multiAxisParentSelected();
            }
        }
        else
            ampInUse.setFeatures( getNewFeatures( ampInUse.getNodeId()) );
            
        return true;
    }
    
    // Sets the Amplifier object back to normal state.
    // Returns false if re-initialization failed.
    //
    private boolean updateAmpInTree()
    {
        Amplifier ampObj;
        int index, currentRow;
        Vector amps = copleyTreeModel.getAmplifierList();

        // The replacement object goes into the list slot found by case-insensitive full tree name.
        // ampInUse must already be in the list, because setElementAt rejects index -1.
        index = getIndexToAmp(amps, ampInUse); // get the amp being configured
        currentRow = copleyTreeModel.getSelectedRow(m_tree);
        boolean prevNodeMultiAxis = ampInUse.isMultiAxisAmp();
        short opmode = commInUse.getOpMode();
        
        // create a new amplifier object; for CAN amps, the node ID
        // will be set.
        switch (opmode)
        {
            case 2: // IO module
                if (isCommDeviceTypeCan())
                    ampObj = new IoModule(commInUse, commInUse.getNodeId());
                else
                    ampObj = new IoModule(commInUse);
                break;
            default:
                if (isCommDeviceTypeCan())
                    ampObj = new Amplifier(commInUse, commInUse.getNodeId());
                else
                    ampObj = new Amplifier(commInUse);
        }

        ampObj.setAmpOperatingMode(opmode);
        if (!startAmplifierInitialization(ampObj))
            return false;

        if (!ampObj.isMultiDropNode())
            amps.setElementAt(ampObj, index);
        
        copleyTreeModel.initialize(amps);
        
        // When multiaxis turns off, the selected axis row disappears. The selection moves up one
        // row before repainting so it lands on the amp itself.
        if (prevNodeMultiAxis && !ampObj.isMultiAxisAmp())
        {
            // we had a multiaxis currently selected but multiaxis is
            // being disabled, so closing branch; re-select previous node before repainting
            --currentRow;
            m_tree.setSelectionRow( currentRow );
            refreshTreeGui(false);
            copleyTreeModel.treeNodeSelected( currentRow );
        }
        else
            refreshTreeGui(true);
        
        return true;
    }

    // Compares the full tree names to find the amplifier's index in the list
    //
    private int getIndexToAmp(Vector amps, Amplifier amp)
    {
        Amplifier a;
        
        for (int i = 0; i < amps.size(); ++i)
        {
            a = (Amplifier)amps.get(i);
            if (a.getFullTreeName().compareToIgnoreCase(amp.getFullTreeName())==0)
                return i;
        }
        return -1;
    }

    // called after amplifier capture
    //
    public synchronized boolean checkCaptureBootResult(String name)
    {
        int row;
        short opMode;
        
        // Retrieves the communications instance that was used to
        // capture the amplifier in boot mode
        commInUse = getCommInstance(name);
      
        // wait 500ms
        try 
        {
            // Same pattern as in axisSelectedHandler. The method is synchronized so wait(500) is
            // legal, and any exception only shortens the pause.
            wait(500);
        }
        catch (Exception ex)
        {
        }

        commInUse.bootModeConnect();
        opMode = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildCommand(0, (byte) 7, "Get Operating Mode" ));

        // Temporarily select the node here.
        if (opMode == 1) // boot mode
        {
            // A boot-mode device is selected with events inhibited so no connect attempt runs. Any
            // other op mode returns false and leaves the selection unchanged.
            row = copleyTreeModel.getRow(commInUse);
            copleyTreeModel.inhibitSelectionEvents(true);
            m_tree.setSelectionRow(row);
            copleyTreeModel.treeNodeSelected(row);
            copleyTreeModel.inhibitSelectionEvents(false);
            return true;
        }

        return false;
    }

    private void connectFailed()
    {
        // Events are re-enabled before any dialog so the tree responds again after the failure.
        copleyTreeModel.inhibitSelectionEvents(false);
        if (isCommDeviceTypeCan())
        {
            CmeMsgBox.displayWarningDialog("Could not communicate with the amplifier on: " +
                        commInUse.getDeviceName() + "\n\n" +
                        "Please check the bit rate and connections, and verify that the amplifier \n" +
                        "is powered on.\n" , 
                        "Communications Error");
            selectRootNode(m_tree);
        }
        else
            serialAmpConnectFailed();
    }

    // Reads the operating mode to tell the user why the connection failed.
    // No default selection of an amplifier will take place if
    // the user had a chance to select another node
    // 
    private void serialAmpConnectFailed()
    {
        // The op mode is read to explain the failure. For modes other than -32768 and 1 no dialog
        // appears and the selection stays where it is.
        short opMode = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildCommand(ampInUse.getNodeId(), (byte) 7, "Get Operating Mode" ));
        commInUse.setAmpOperatingMode(opMode);
        String device = commInUse.getDeviceName();
        
        // Multidrop nodes are named by node ID, since the device name belongs to the master's
        // port.
        if (ampInUse.isMultiDropNode())
            device = "CAN Node " + ampInUse.getNodeId();
        
        if (opMode == -32768) // no response
        {
            CmeMsgBox.displayWarningDialog("Could not communicate with the amplifier on: " +
                        device + "\n\n" +
                        "Please check your connections and verify that the amplifier \n" +
                        "is powered on.\n", "Communications Error");
            selectRootNode(m_tree);
        }
        else if (opMode == 1) // boot mode
        {
            if (CmeMsgBox.displayYesNoDialog("The amplifier on: " + commInUse.getDeviceName() +
                    " is in boot mode.\n" +
                    "This indicates that the program memory is corrupt.\n\n" +
                    "Do you want to load new firmware into the amplifier?",
                    "Amplifier In Boot Mode", 2) == 0)
            {
                MainApplication.mainFrame.downloadFirmware(true);
            }
            else
                selectRootNode(m_tree);
        }
    }

    // When switching nodes in the tree, user should be informed that
    // connections will be closed
    // User is given a chance to cancel action.
    // Returns false to indicate action should be cancelled, i.e return to previous state
    //
    public boolean changeAmplifier(int newNodeType)
    {
        // if not connected and not erro, just return
        if (!isAmpActive())
            return true;
        
        String msg = null;
        String title = null;

        switch (newNodeType)
        {
            case 0: // root
                // Amp type 4 marks an IO module, as in runCommWizard.
                if (ampInUse.getAmpType() == 4)
                {
                    msg = "Do you want to save your data before closing your IO module?";
                    title = "Close IO Module";
                }
                else
                {
                    msg = "Do you want to save your data before closing your amplifier?";
                    title = "Close Amplifier";
                }
                break;
            case 1: // virtual amp
                msg = "Do you want to save your data before starting a Virtual Amplifier?";
                title = "Start Virtual Amplifier";
                break;
            case 2: // amplifier
            case 4: // axis
            case 3: // multiaxis parent
                msg = "Do you want to save your data before connecting to this amplifier?";
                title = "Connect to Amplifier";
                break;
            case 5: // IO module
                msg = "Do you want to save your data before connecting to this IO module?";
                title = "Connect to IO Module";
                break;
        }

        int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.mainFrame, msg, title);
        switch (userResponse)
        {
            case 0: // yes: save data
                SaveDataDialog saveData = new SaveDataDialog(MainApplication.mainFrame, "Save Data", true);
                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                                   saveData.getSize(), MainApplication.mainFrame.getLocation()));
                saveData.show();
                break;
            // On cancel the tree goes back to the previous node and false tells the caller to
            // abort the switch.
            case 2: // cancel
                selectPreviousNode();
                return false;
            default: // close amp without saving
                break;
        }

        // close all windows except navigation pane before managing closing of comms, in order to prevent
        // updating parameters from closing amplifier
        MainApplication.mainFrame.closeAllChildWindows();

        if (!isIoModule())
            checkForDisabledAmp();

        MainApplication.mainFrame.closeAmplifier();
        
        return true;
    }

    // if the Flash and RAM desired states are different
    // (user disabled by software) ask if they want to
    // save and re-enable amplifier before quitting.
    public synchronized void checkForDisabledAmp()
    {
    String msg, title;
    short flashDesiredState;
    short ramDesiredState;

        if (ampInUse == null)
            return;

        if (!ampInUse.isAmpVirtual())
        {
            // The flash copy of desired state, parameter 36 as used by desiredStateParam, is
            // compared with the working RAM value. A difference means the amp was disabled by
            // software during the session.
            flashDesiredState = Short.parseShort( ampInUse.getParameterLocalValue((short) 36, (short) 0));
            ramDesiredState = ampInUse.getWorkingDesiredState();

            msg = null;
            title = null;

            if (flashDesiredState != ramDesiredState)
            {
                if (AmplifierConstants.isDesiredStateCAN(flashDesiredState))
                {
                    msg = "Do you want to put the amplifier under CAN control\n" +
                          "before exiting program?";
                    title = "Amplifier Is Not Under CAN Control";
                }
                else
                {
                    msg = "Do you want to software enable the\n" +
                          "amplifier before exiting program?" ;
                    title = "Amplifier is not software enabled";
                }

                // Dialog result 0 means yes, which restores the flash desired state on every axis.
                if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == 0)
                {
                    ampInUse.enableAllAxis(flashDesiredState);
                    
                    // Wait 500 msec to prevent a freeze when closing the program immediately
                    // in the case when the amp was disabled by software and user switches
                    // amplifiers again.
                    try {wait(500);}
                        catch (InterruptedException ie)
                        {
                        }
                }
            }
        }
    }

    public void setCursor(Cursor cursor)
    {
        MainApplication.mainFrame.setCursor(cursor);
    }
    
    // Stops the running user program
    public boolean stopCvmProgram()
    {
        // Returns true only when the user confirms with OK (result 0) and the stop command has
        // been sent.
        if (CmeMsgBox.displayOkCancelDialog(
            "The currently running " + GuiUtilities.CVM_ACRONYM + " " + GuiUtilities.PROGRAM_TITLE +
            " will be\n" + "stopped while this operation is performed.\n\n",
            "Stopping CVM Program", 1) == 0)
        {
            ampInUse.sendCommand(AmplifierCmdUtils.
                                                   buildSubCommand(ampInUse.getNodeId(),
                                                                   (byte) 20,
                                                                   (short) 10,
                                                                   CvmCommand.subCmdStrings[10]));
            return true;
        }
        return false;
    }

    private boolean softwareDisableAllAxis(String specificMsg, boolean alternateMsg)
    {
        String message = null;
        boolean enabled = false;

        // The amp counts as enabled if any axis has a working desired state other than 0. In that
        // case every axis is set to 0 only after the user confirms.
        for (int i = 0; i < ampInUse.features.getAxisCount(); ++i)
            if (ampInUse.getWorkingDesiredState(i) != 0)
                enabled = true;

        if (enabled)
        {
            message  = "The amplifier will be disabled by software while\n" +
                       specificMsg + ".\n\n" +
                       "Re-enable in the Control Panel when finished.";

            if (CmeMsgBox.displayOkCancelDialog(
                MainApplication.mainFrame.getWindowInFocus(),
                message, "Software Disabling Amplifier", 1)
                != 0)
            {
                return false;
            }
            
            for (int i = 0; i < ampInUse.features.getAxisCount(); ++i)
                ampInUse.setWorkingDesiredState((short) 0, i);
        }
        else // already disabled!
        {
            if (alternateMsg)
                CmeMsgBox.displayInformationDialog(
                MainApplication.mainFrame.getWindowInFocus(),
                "Changes will be saved to Amplifier Flash.", "Saving to Amplifier Flash");
        }

        return true;
    }
    
    // If amplifier is in the enabled state (Desired State not 0), 
    // inform the user that it will be disabled before running a download
    // or taking a capture.
    //
    // Only affects the current axis unless allAxis is set.
    //
    public boolean softwareDisableAmplifier( String specificMsg, 
                                             boolean alternateMsg,
                                             boolean allAxis)
    {
        String message = null;
        
        // Virtual amps have no drive state to disable, so the operation always proceeds.
        if (ampInUse.isAmpVirtual())
            return true;

        // The all-axis path is used only when requested and the amp has more than one axis.
        // Otherwise only the current axis is checked.
        if (allAxis && (ampInUse.features.getAxisCount() > 1))
            return softwareDisableAllAxis(specificMsg, alternateMsg);

        if (ampInUse.getWorkingDesiredState() != 0)
        {
            message  = "The amplifier will be disabled by software while\n" +
                specificMsg + ".\n\n" +
                "Re-enable in the Control Panel when finished.";

            if (CmeMsgBox.displayOkCancelDialog(
                MainApplication.mainFrame.getWindowInFocus(),
                message, "Software Disabling Amplifier", 1)
                != 0)
            {
                return false;
            }
            
            ampInUse.setWorkingDesiredState((short) 0);
        }
        else
        {
            if (alternateMsg)
                CmeMsgBox.displayInformationDialog(
                MainApplication.mainFrame.getWindowInFocus(),
                "Changes will be saved to Amplifier Flash.", "Saving to Amplifier Flash");
        }
        
        return true;
    }
    
    private void allIoModuleParamsRead()
    {
        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
        // reset the state of the events
        copleyTreeModel.inhibitSelectionEvents(false);
        MainApplication.mainFrame.makeAmpAvailableForUse();
    }
    
    // called after all local parameters have been read for the selected amplifier
    //
    public void allParamsRead()
    {
        // check for amp to be IO Module
        if (isIoModule())
        {
            allIoModuleParamsRead();
            return;
        }

        previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);

        // reset the state of the events
        copleyTreeModel.inhibitSelectionEvents(false);

        MainApplication.mainFrame.makeAmpAvailableForUse();
    }

    public void disconnectAmplifier()
    {
        if (ampInUse == null)
            return;

        if (!ampInUse.isAmpVirtual())
            ampInUse.disconnectAmp();

        if (commInUse != null)
        {
            commInUse.flushSendQueue();
            // On CAN the device is shared by every node, so only the send queue is flushed and the
            // bus stays connected.
            if(!isCommDeviceTypeCan())
            	commInUse.disconnect();
        }
    }

    public boolean isAmpActive()
    {
        // for firmware updating, don't pop up a question dialog
        if (ampInUse != null)
        {
            // State 2 is active. In unsupported-firmware mode the amp is reported inactive so
            // firmware updating shows no save prompt.
            if ((ampInUse.getAmpState() == 2) && (!ampInUse.isUnsupportedFirmwareMode())) // active
                return true;
        }

        return false;
    }

    public void resetAmplifier()
    {
        if (MainApplication.mainFrame.isTraceRunning())
            MainApplication.mainFrame.oscopeScreen.stopScopeActivity();

        // Scope activity, the heartbeat and queued commands are stopped before the reset so
        // nothing is sent to the resetting amp.
        stopHeartBeat();
        flushCommQueue();

        if (ampInUse != null)
            ampInUse.resetAmplifier();
    }

    // Connect to the amplifier with the current comm instance
    // 
    public boolean connectToAmp()
    {
        if (commInUse != null)
        {
        if (commInUse.connect()) {
            return true;}
        }

        return false;
    }

     public void setPCBaudRate(int baudRate)
     {
         if (commInUse != null)
             commInUse.setPCBaudRate(baudRate);
     }

    public void setUserBaudRate(int baudRate)
    {
        // Requires commInUse to be non-null.
        commInUse.setAmplifierBaudRate(baudRate);
    }

    public int getUserBaudRate()
    {
        if (commInUse != null)
            return commInUse.getUserBaudRate();
        else
            return 0;
    }

    // set the pc and amp baud rates where these may be different
    //
    public void changeOperatingModes()
    {
        if (commInUse != null)
            commInUse.changeOperatingModes();
    }
    
    public void stopHeartBeat()
    {
        if (ampInUse != null)
            ampInUse.stopHeartBeat();
    }

    public void setDownloadMode(boolean downloading)
    {
        m_downloadMode = downloading;
    }

    public boolean isDownloadFirmwareInProgress()
    {
        return m_downloadMode;
    }

    // write last operational defaults to disk for recovery
    public void commErrorDetected()
    {
        // Settings are written to disk first, so they survive even if handling the error fails.
        StickySettings.writeSetupToFile();

        // A download in progress gets its own error handling and the flag is cleared. Otherwise
        // only the heartbeat stops.
        if (m_downloadMode)
        {
            MainApplication.mainFrame.downloadCommError();
            m_downloadMode = false;
        }
        else if (ampInUse != null)
            ampInUse.stopHeartBeat();

        commErrorNotifier.notifyObservers();
    }

    // notifies child windows of the reconnect
    public void reconnectSuccessful()
    {
        // Commands queued before the link dropped are discarded before observers react to the
        // reconnect.
        commInUse.flushSendQueue();
    
        // Set up the observer to update the child windows
        reconnectNotifier.notifyObservers();
        copleyTreeModel.inhibitSelectionEvents(true);
        CopleyTreeNode n = copleyTreeModel.getCurrentNode();

        // a different amplifier is connected: rebuild the tree
        if (ampInUse.getAmpState() == 2 && !isSameAmplifier())
            reInitTree();
        else if (initSelectedAmp(n)) // this creates new Features data if needed
            ampInUse.readAllParameters(); // takes care of setting the parameters in the amp for user
    }

    // Rebuild the tree after reconnecting.
    //
    public void reInitTree()
    {
         // clear the panel since there may be no amps after re-init
         MainApplication.mainFrame.setEmptyPanel();

        // A multidrop node's master may have changed, so the whole tree is rebuilt from the config
        // file. A directly attached amp only has its own entry rebuilt.
        if (ampInUse.isMultiDropNode())
        {
            MainApplication.mainFrame.closeAmplifier();
            closeAllCommDevices();
            readCommConfigData(true);
            copleyTreeModel.inhibitSelectionEvents(true);
            Vector amps = createCommInstances();
            m_tree.setEnabled(true);
            copleyTreeModel.initialize(amps);
    
            refreshTreeGui(false);
            if (isSolitaryAmp())
                selectSolitaryAmp();
            else
                selectRootNode();
            copleyTreeModel.inhibitSelectionEvents(false);
        }
        else
        {
            int row = copleyTreeModel.getRow(commInUse);
            if (!updateAmpInTree())
            {
                selectRootNode();
                copleyTreeModel.inhibitSelectionEvents(false);
                return;
            }
    
            // For a multiaxis amp the selection moves one row down to the first axis, below the
            // parent.
            if (ampInUse.isMultiAxisAmp())
            {
                ++row;
                copleyTreeModel.treeNodeSelected(row);
            }
    
            m_tree.setSelectionRow(row);
            ampInUse.activateAmplifier();
        }
    }

    // returns false if types or hw don't match
    //
    private boolean isSameAmplifier()
    {
        short prevOpmode, newOpmode;
        short prevHwType, newHwType;
        int newSn, prevSerialNumber;

        prevOpmode = ampInUse.getAmpOperatingMode();
        int nodeId = ampInUse.getNodeId();

        prevSerialNumber = ampInUse.getSerialNumber();
        prevHwType = ampInUse.getHardwareType();

        newOpmode = commInUse.getOpMode();

        // A change of operating mode, such as amplifier to IO module or to boot mode, counts as a
        // different device without any further reads.
        if (newOpmode != prevOpmode)
            return false;
        
        newHwType = commInUse.sendGetShortCmd( AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));

        // If the serial number could not be read back, assume to be same
        newSn = commInUse.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, serialNumParam, 0));
        // The serial number is read before the hardware type is checked. An unreadable serial
        // number (0x80000000, Integer.MIN_VALUE) or an unreadable hardware type (-32768) is
        // treated as the same amplifier, so a failed read never forces a tree rebuild. Only a
        // readable mismatch does.
        if (newSn == (int)0x80000000) // can't read it back
            return true;

        if (newHwType == -32768) // can't read it back
            return true;
        
        if ( (prevHwType == newHwType) && (prevSerialNumber == newSn))
            return true;

        return false;
    }

    public void flushCommQueue()
    {
        if (commInUse == null)
            return;
        
        commInUse.flushSendQueue();
    }

    // This notifier is used by child windows to detect when an amplifier that
    // has been selected in the Navigation Pane tree re-connects to the PC.
    //
    public Observable reconnectNotifier()
    {
        return reconnectNotifier;
    }
    
    protected class ReconnectNotifier
        extends Observable
    {
        /**
         * Observable.notifyObservers does nothing unless setChanged is called first. The
         * no-argument notifyObservers() also reaches this override, with a null argument.
         */
        public void notifyObservers(Object o)
        {
           setChanged();
           super.notifyObservers(o);
        }
    }

    public Observable commErrorNotifier()
    {
        return commErrorNotifier;
    }

    protected class CommErrorNotifier
        extends Observable
    {
        /**
         * setChanged is required for every notification. Without it, commErrorDetected would reach
         * no observer.
         */
        public void notifyObservers(Object o)
        {
            setChanged();
            super.notifyObservers(o);
        }
    }
    
    private class CloseAmpObsrv
        implements Observer
    {
        /**
         * Events are inhibited while the root is selected so the forced selection does not run
         * handleNodeSelected and prompt the user about an amp that is already closed.
         */
        public void update(Observable observable, Object arg)
        {
            MainApplication.mainFrame.closeAmpForCommError();
            MainApplication.progMgr.inhibitTreeEvents(true);
            selectRootNode();
            MainApplication.progMgr.inhibitTreeEvents(false);
        }
    }

    
    public Amplifier getAmpInUse()
    {
        return ampInUse;
    }

    /**
     * Parameter IDs differ between amplifiers (mode 0) and IO modules (mode 2). Any other
     * operating mode, such as boot mode 1, leaves the IDs from the previous call in place.
     */
    private void setParamIds(short opmode)
    {
        switch (opmode)
        {
            case 0: // amplifier
                hwTypeParamId = 173;
                nodeIdParamId = 192;
                serialNumParamId = 129;
                ampNameParamId = 146;
                canStatusParamId = 258;
                fwVerParamId = 148;
                break;
            case 2: // IO module
                hwTypeParamId = 3;
                nodeIdParamId = 23;
                serialNumParamId = 0;
                ampNameParamId = 19;
                canStatusParamId = 24;
                fwVerParamId = 16;
                break;
        }
    }
    
    // these are the parameters that the program manager uses locally for
    // all amplifiers
    private void initLocalParams(Amplifier amp)
    {
        // ensure parameter Ids are right for device
        setParamIds( amp.getAmpOperatingMode() );

        nodeIdParam = new ParamShort(nodeIdParamId, (byte) 0, "Node ID",
                "", "Get Node ID", "", "", (short)0, Short.MAX_VALUE, (short)0, 1);

        ampNameParam = new ParamString(ampNameParamId, (byte) 16, "Amp Name",
                "", "Get Amp Name", "", "", 40, 1);

        hwTypeParam = new ParamShort(hwTypeParamId, (byte) 16, "Hardware Type",
            "", "Get Hardware Type", "", "", (short) 0, Short.MAX_VALUE, (short) 0, 1);

        desiredStateParam = new ParamShort((short) 36, (byte) 16,
            "Desired State", "", "Get Desired State", "", "", (short) 0, Short.MAX_VALUE, (short) 0, 1);

        serialNumParam = new ParamInteger(serialNumParamId, (byte) 16, "Serial Number",
                "", "Get Serial Number", "", "", 0, Integer.MAX_VALUE, 0, 1);

        canStatusParam = new ParamShort(canStatusParamId, (byte) 0, "Network status",
                                             "", "Get Network status", "", "Copy Network status from flash", Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, 1);

        fwVerParam = new ParamShort(fwVerParamId, (byte) 0, "Firmware Version",
                "", "Get Firmware Version", "", "", (short) 0, Short.MAX_VALUE, (short) 0, 1);
    }

    public void sendAmplifierCommand(CommCommand cmd)
    {
        if (commInUse != null)
            commInUse.send(cmd);
    }

    // the device type is set when the comm config data is read
    public boolean isCommDeviceTypeCan()
    {
        return m_commDeviceType == 1;
    }

    public Communications getCommInstance()
    {
        return commInUse;
    }
    
    // The 'portName' parameter will be the single
    // CAN network device name.
    //
    public Communications getCommInstance(String portName)
    {
        Communications comm;
        Vector comms = copleyTreeModel.getCommList();
        
        for (int i = 0; i < comms.size(); i ++)
        {
            // The name comparison ignores case. Returns null when no instance matches.
            comm = (Communications) comms.get(i);
            if (comm != null)
            {
                String name = comm.getDeviceName();
                if (name.compareToIgnoreCase(portName) == 0)
                    return comm;
            }
        }

        return null;
    }

    /**
     * Requires a non-null ampInUse, and for real amps a non-null commInUse. At 9600 baud screen
     * updating is not offered.
     */
    public boolean isScreenUpdaterAvailable()
    {
        // no screen updating for virtual amplifiers
	if (ampInUse.isAmpVirtual())
            return false;

        // no screen updating if working a capture at 9600
        if (commInUse.getUserBaudRate() == 9600)
            return false;

        return true;
    }
}
