package com.peltetro.cme2;

import com.peltetro.canio.IoModule;
import com.peltetro.canio.VirtualIoModule;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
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
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * Owns the device tree, the communications objects and the amplifier in use (ampInUse/commInUse).
 * Selection changes made from code are wrapped in inhibitSelectionEvents(true/false), so the tree
 * does not re-enter the selection handlers.
 */
public class ProgramManager
{
	/**
	 * Equals the OR of the CRITICAL_FAULT_TO_STRING keys: 0x2000 | 0x800 | 0x2 | 0x1 = 0x2803.
	 * Keep the two in step when a fault bit is added.
	 */
	private static final int CRITICAL_FAULT_LATCH_MASK = 0x2803;
	/**
	 * Each key is a single latch bit. Map.of gives no iteration order, so when several bits are
	 * set, which message is chosen for an axis is not fixed.
	 */
	private static final Map<Integer, String> CRITICAL_FAULT_TO_STRING = Map.of(
			1, "Data flash failed CRC",
			2, "A/D offset Fault",
			0x800, "FPGA Fault",
			0x2000, "Co-processor Fault");
			
	private int previousTreeRow;
	private CopleyNeighborhood copleyTreeModel;
	private JTree m_tree;
	private ArrayList m_commConfigData = new ArrayList();
	/**
	 * Highest node address scanned for serial multi-drop amps. The optional third field of a
	 * serial config line replaces it, and it is not reset when the file is read again.
	 */
	private short maxMultiDropScanNode = 16;
	
	private String m_networkDeviceName;
	private String m_broadCastAddr;
	private String m_subnetMask;
	private String m_canBitRate;
	private ArrayList m_commDeviceNames = new ArrayList();
	private ArrayList m_commDeviceBaudRates = new ArrayList(); // for serial
	private ArrayList m_canNodeIds = new ArrayList();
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
	private CloseAmpObsrv closeAmpObsrv = new CloseAmpObsrv();	// implements Observer
	public Amplifier ampInUse;
	public Communications commInUse;
	/**
	 * Values 1, 2 and 3 pick the open method in virtualAmpSelectedHandler; 0 ends that handler and
	 * returns to the root.
	 */
	private short m_virtualAmpCreateMethod;
	private VirtualAmplifier m_virtualAmplifier;
	private boolean m_downloadMode;
	
	// 0 = serial, 1 = CAN, 2 = EtherCAT, 3 = UDP
	private int m_commDeviceType = 0;

	String s = Utility.getInsets(GuiUtilities.getGridInsets(1));

	public ProgramManager()
	{
		copleyTreeModel = new CopleyNeighborhood();
		m_tree = new JTree(copleyTreeModel.getTreeModel());
		m_tree.setLargeModel( true );
		m_tree.setShowsRootHandles( true ); 
		m_virtualAmplifier = new VirtualAmplifier();
	}
	
	public JTree getTree()
	{
		return m_tree;
	}

	/**
	 * This method initializes the communications and the amplifier tree.
	 */
	public void initializeComm()
	{
		// The tree is disabled and its events inhibited while devices are opened, so a click or
		// selection callback cannot start a connection part way through.
		m_tree.setEnabled(false);
		copleyTreeModel.inhibitSelectionEvents(true);
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.enableCommConfigMenuItem(false); else MainApplication.mainFrame.enableCommWizardMenuItem(false);
		(MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(new Cursor(Cursor.WAIT_CURSOR));

		initializeTree();
		
		// A lone amplifier has already been selected and connected by initializeTree; only a
		// multi-device tree falls back to the root.
		if (!isSolitaryAmp())
		{
			previousTreeRow = 0;
			selectRootNode();
		}
		
		copleyTreeModel.inhibitSelectionEvents(false);
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.enableCommConfigMenuItem(true); else MainApplication.mainFrame.enableCommWizardMenuItem(true);
		(MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * This method initializes the tree.
	 */
	private void initializeTree()
	{
		// A missing or empty comm.cwf opens the wizard instead of building a tree.
		readCommConfigData(true);
		if (m_commConfigData.isEmpty())
		{
			runCommWizard();
			return;
		}

		ArrayList v = createCommInstances();
		copleyTreeModel.initialize(v);
		refreshTreeGui(false);
				
		m_tree.setEnabled(true);
		if (isSolitaryAmp()) 
		{
			selectSolitaryAmp();
		}
	}
	
	private void selectSolitaryAmp()
	{
		// Assumes exactly one entry, as checked by isSolitaryAmp. Its comm object becomes the one
		// in use, so later commands reach this amplifier.
		ampInUse = (Amplifier)copleyTreeModel.getAmplifierList().get(0);
		commInUse = ampInUse.m_commInstance;
		commInUse.setAmpOperatingMode(ampInUse.getAmpOperatingMode());
		commInUse.setSerialNumber(ampInUse.getSerialNumber());
		
		// The single amplifier sits at tree row 2; for a multiaxis amp its first axis is one row below.
		int row = 2;
		if (ampInUse.isMultiAxisAmp())
			++row;
		m_tree.setSelectionRow(row);
		copleyTreeModel.treeNodeSelected(row);
		axisSelectedHandler(copleyTreeModel.getNodeType());
		
		if (ampInUse != null)
		{
			setupAxis(ampInUse.features.getAxisCount());
		}
	}

	/**
	 * @param count
	 */
	private void setupAxis(int count)
	{
		// A count of 0 clears the axis selector. Only a non-zero count asks ampInUse for its axis,
		// so ampInUse may be null when 0 is passed.
		if (MainApplication.mainFrame == null) return;
		MainApplication.mainFrame.treePanel.setAxisCount(count);
		if (count != 0)
		{
			MainApplication.mainFrame.treePanel.setActiveAxis(ampInUse.getAxisNumber());
		}
	}

	/**
	 * This method gets the data from the tree and refreshes it in the GUI.
	 */
	private void refreshTreeGui(boolean selectNode)
	{
		copleyTreeModel.updateGui(m_tree);
		// The selection is read again after updateGui, since rebuilding the nodes can move the
		// selected row.
		int row = m_tree.getRowForPath(m_tree.getSelectionPath());
		if (selectNode)
		{
			m_tree.setSelectionRow(row);
			copleyTreeModel.treeNodeSelected(row);
		}
	}

	/**
	 * This method updates the name of the current tree node.
	 */
	public void updateTreeName()
	{
		copleyTreeModel.getCurrentNode().updateName();
		MainApplication.mainFrame.repaint();
	}

	/**
	 * This method renames the amplifier in use and updates the tree.
	 */
	public void renameAmplifier(String name)
	{
		ampInUse.setName(name);
		updateTreeName();
	}

	/**
	 * This method is called to determine if only a single amplifier is on the
	 * tree.
	 * 
	 * @return boolean - true if amplifier is the only one on the tree.
	 */
	private boolean isSolitaryAmp()
	{
		// True for one device on CAN or EtherCAT, or for one serial/UDP device that is not a
		// multi-drop master; a master keeps the root selected.
		if (copleyTreeModel.getAmpCount() == 1)
		{
			if (isCommDeviceTypeNetwork())
			{
				return (true);
			}

			if (ampInUse != null && ampInUse.isMaster() == false)
			{
				return (true);
			}
		}
		return (false);
	}

	/**
	 * This method is called when the user clicks on the wizard toolbar button.
	 * It starts up the communication wizard.
	 * 
	 * @return boolean true if devices were configured and the tree was rebuilt.
	 */
	public boolean runCommWizard()
	{
		// Only an active connection needs the save prompt; otherwise the wizard opens at once.
		if (isAmpActive())
		{
			int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.mainFrame,
					"Starting the Communications Wizard will result in closing the\nconnections to all of your amplifiers.\n\nDo you want to save your data before starting the wizard?"
					, "Run Communications Wizard");
			// 0 = yes (save, then continue), 2 = cancel (abort with false), any other answer = no
			// (continue without saving).
			switch (userResponse)
			{
				case 0: // yes
				{
					SaveDataDialog saveData =
						new SaveDataDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame), "Save Data", true);
					saveData.pack();
					saveData.setLocation(Utility.getCenterScreenLoc((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getSize(), saveData.getSize(), (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getLocation()));
					saveData.show();
					break;
				}
				case 2: // cancel
				{
					return (false);
				}
				default:
				{
					break;
				}
			}

			if (isAmpActive())
			{
				if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.closeAmplifier(); else MainApplication.mainFrame.closeAmplifier();
				if (MainApplication.mainFrame != null) MainApplication.mainFrame.closeCommLog();
				// if IO make sure all IO windows are closed
				if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
				{
					MainApplication.mainFrame.closeAllChildWindows();
				}
			}
		}

        // isAmpActive reports false while this flag is set, so it is cleared before the tree is
        // rebuilt.
        if (ampInUse != null)
        {
	        ampInUse.setUnsupportedFirmwareMode(false);
        }

        // All ports are closed before the wizard runs, as its prompt warns, and the file it writes
        // is then read again.
        closeAllCommDevices();
        displayCommWizard();
        readCommConfigData(true);
		
		// With nothing configured, the tree falls back to the virtual amplifier only and the call
		// reports false.
		if (m_commConfigData.isEmpty())
		{
			setupVirtualOnlyTree();
			return (false);
		}

		copleyTreeModel.inhibitSelectionEvents(true);
		ArrayList v = createCommInstances();
		m_tree.setEnabled(true);
		copleyTreeModel.initialize(v);
		refreshTreeGui(false);
		if (isSolitaryAmp())
		{
			selectSolitaryAmp();
		}
		else
		{
			selectRootNode();
		}
		copleyTreeModel.inhibitSelectionEvents(false);
		
		return (true);
	}

	/**
	 * Re-enables selection events in every case, including the initializeComm path that inhibited
	 * them before the wizard ran.
	 */
	private void setupVirtualOnlyTree()
	{
		copleyTreeModel.setVirtualOnly();
		selectRootNode(m_tree);
		copleyTreeModel.updateGui(m_tree);
		m_tree.setEnabled(true);
		copleyTreeModel.inhibitSelectionEvents(false);
	}

	public void setCommDeviceNames(ArrayList names)
	{
		m_commDeviceNames = names;
	}

	public void setCanNodeIds(ArrayList nodeIds)
	{
		m_canNodeIds = nodeIds;
	}

	public void setCanOpModes(ArrayList opModes)
	{
		m_canOpModes = opModes;
	}

	/**
	 * This method returns an ArrayList of the names of all the devices on the
	 * tree which will be amplifiers or IO modules.
	 * 
	 * @return ArrayList - the device names.
	 */
	public ArrayList getCommDeviceNames()
	{
		// Returns the live list. readCommConfigData replaces it with a new list on every read, so
		// a held reference goes stale.
		return (m_commDeviceNames);
	}

	/**
	 * This method reads the communications configuration information from the
	 * configuration file.
	 * 
	 * @return ArrayList - the data read from the configuration file.
	 */
	public ArrayList readCommConfigData(boolean showUnavailMsg)
	{
		// Both lists are replaced, not cleared, so callers still holding the old ones keep the
		// previous contents.
		m_commConfigData = new ArrayList();
		m_commDeviceNames = new ArrayList();
		
		try
		{
			RandomAccessFile commFile =
				new RandomAccessFile(MainApplication.AppSettingsPath + "comm.cwf", "r");
			// The first line selects the link. A "CAN", "ECAT" or "UDP" prefix hands the rest of
			// the file to the matching reader, which closes it. Any other first line is already a
			// serial entry.
			String line = commFile.readLine();
			if (line != null && line.startsWith("CAN"))
			{
				m_commDeviceType = 1;
				return (getCanConfigFileData(commFile, showUnavailMsg));
			}
			else if (line != null && line.startsWith("ECAT"))
			{
				m_commDeviceType = 2;
				return (getEcatConfigFileData(commFile, line.substring(line.indexOf(',') + 1)));
			}
			else if (line != null && line.startsWith("UDP"))
			{
				m_commDeviceType = 3; 
				return (getUdpConfigFileData(commFile));
			}
			m_commDeviceType = 0;
			m_commDeviceBaudRates = new ArrayList();
			// An empty file means serial with no devices; the empty list makes callers run the
			// wizard.
			if (line == null || line.length() == 0)
			{
				commFile.close();
				return (m_commConfigData);
			}
			
			new DirectSerial();
			// direct communications
			do
			{
				// Serial line format is device,baud[,maxScanNode]. Fewer than two fields throw
				// ArrayIndexOutOfBoundsException, and a non-numeric third field throws
				// NumberFormatException; neither is caught here.
				String[] lineSegs = line.split(",");
				String deviceName = lineSegs[0];
				String baudRate = lineSegs[1];
				
				// The lists are filled together, so index i in m_commDeviceNames and
				// m_commDeviceBaudRates refers to the same line.
				m_commConfigData.add(line);
				m_commDeviceNames.add(deviceName);
				m_commDeviceBaudRates.add(baudRate);
				
				if (lineSegs.length > 2)
				{
					maxMultiDropScanNode = Short.parseShort(lineSegs[2]);
				}
				
				line = commFile.readLine();
			}
			while (line != null);
			commFile.close();
		}
		catch (IOException ie)
		{
			// A missing file returns the empty list. Other IOExceptions return whatever lines were
			// read before the failure.
			if (ie instanceof FileNotFoundException)
			{
				return (m_commConfigData);
			}
		}
		return (m_commConfigData);
	}

	/**
	 * @param commFile
	 * @return commData
	 */
	private ArrayList getUdpConfigFileData(RandomAccessFile commFile)
	{
		// The UDP body holds adapter name, broadcast address and subnet mask on the next three
		// lines. m_canBitRate is set to "0" so later Integer.parseInt calls on it do not fail for
		// non-CAN links.
		m_commConfigData = new ArrayList();
		m_canBitRate = "0";
		try
		{
			m_networkDeviceName = commFile.readLine();
			m_broadCastAddr = commFile.readLine();
			m_subnetMask = commFile.readLine();
			
			commFile.close();
			// Only the name is checked; a missing address or mask line is stored as null.
			if (m_networkDeviceName == null || m_networkDeviceName.length() == 0)
			{
				return (m_commConfigData);
			}
			// The comm object becomes commInUse before any amplifier exists; createUdpInstance
			// opens it.
			commInUse = new UdpCommunications();
			
			m_commConfigData.add(m_networkDeviceName);
			m_commConfigData.add(m_broadCastAddr);
			m_commConfigData.add(m_subnetMask);
			
		}
		catch (IOException ie)
		{
			if (ie instanceof FileNotFoundException)
			{
				return (m_commConfigData);
			}
		}
		return (m_commConfigData);
	}

	/**
	 * @param commFile
	 * @return ArrayList - the comm data
	 */
	private ArrayList getEcatConfigFileData(RandomAccessFile commFile, String adapterName)
	{
		// The adapter name follows "ECAT," on the first line. m_canBitRate becomes "0" because
		// createNetworkInstances parses it for every network type.
		m_commConfigData = new ArrayList();
		m_canBitRate = "0";
		try
		{
			m_networkDeviceName = adapterName;
			commFile.close();
			if (m_networkDeviceName == null || m_networkDeviceName.length() == 0)
			{
				return (m_commConfigData);
			}
			commInUse = new EcatCommunications();
			m_commConfigData.add(m_networkDeviceName);
		}
		catch (IOException ie)
		{
			if (ie instanceof FileNotFoundException)
			{
				return (m_commConfigData);
			}
		}
		return (m_commConfigData);
	}

	/**
	 * @param commFile
	 * @param showUnavailMsg 
	 * @return ArrayList - the comm data
	 */
	private ArrayList getCanConfigFileData(RandomAccessFile commFile, boolean showUnavailMsg)
	{
		// The CAN body is one line of at least three comma-separated fields, split by
		// parseCanDeviceName.
		m_commConfigData = new ArrayList();
		try
		{
			String line = commFile.readLine();
			commFile.close();
			if (line == null || line.length() == 0)
			{
				return (m_commConfigData);
			}
			parseCanDeviceName(line);
			if (m_networkDeviceName == null)
			{
				return (m_commConfigData);
			}
			commInUse = new CanCommunications();

			m_commConfigData.add(line);
		}
		catch (IOException ie)
		{
			if (ie instanceof FileNotFoundException)
			{
				return (m_commConfigData);
			}
		}
		return (m_commConfigData);
	}

	private void displayCommWizard()
	{
		if (MainApplication.mainFrame == null) { com.peltetro.cmelite.MainApplication.mainFrame.setScreenVisible(com.peltetro.cmelite.MainApplication.mainFrame.commConfigScreen); return; }
		CommunicationsWizard commWizard = new CommunicationsWizard(MainApplication.mainFrame, "Communications Wizard", true);
		commWizard.pack();
		commWizard.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), commWizard.getSize(), MainApplication.mainFrame.getLocation()));
		// The wizard starts on the link type last read from comm.cwf.
		commWizard.setDeviceType(m_commDeviceType);
		commWizard.show();
	}

	/**
	 * This method creates the amplifier instances for the configured
	 * communications device type (CAN, EtherCAT, UDP or serial).
	 */
	private ArrayList createCommInstances()
	{
		// Each network branch reuses the comm object created while the file was read. Only serial
		// creates its own comm objects, one per device.
		if (isCommDeviceTypeCan())
		{
			String msg = "No devices were found using:  "+m_networkDeviceName
				+" at "+CanAddressConfiguration.convertCanBitRateValueToString(Integer.parseInt(m_canBitRate)) +
				"\n\nVerify that the devices are connected to the CAN network,"+
				"\npowered up, and set to a valid CAN node id.";
			return (createNetworkInstances("CAN", msg));
		}
		else if (isCommDeviceTypeEcat())
		{
			String msg = "No devices were found on the EtherCAT network"+
                "\n\nVerify that the devices are properly connected to the network"+
				"\nand powered up.";
			return (createNetworkInstances("ECAT", msg));
		}
		else if (isCommDeviceTypeUDP())
		{
				String msg = "No devices were found on the network"+
                "\n\nVerify that the devices are properly connected to the network"+
				"\nand powered up.";
				return (createUdpInstance("UDP", msg));
		}
		else
		{
			return (createSerialInstances());
		}
	}

	/**
	 * This method parses the CAN network device name and bit rate from a line
	 * of the comm.cwf file.
	 * 
	 * @param s
	 *            String - the configuration line.
	 */
	private void parseCanDeviceName(String s)
	{
		// Needs at least three comma-separated fields. The first two are joined without a
		// separator, so "a,b,500" gives name "ab" and bit rate "500". Fewer fields throw
		// ArrayIndexOutOfBoundsException, which the caller's IOException handler does not catch.
		String[] lineSegs = s.split(",");
		m_networkDeviceName = lineSegs[0] + lineSegs[1];
		m_canBitRate = lineSegs[2];
	}

	/**
	 * This method scans for drives on the CAN or EtherCAT network.
	 */
	public void scanNetwork(int bitRate, String netName)	// fills m_commDeviceNames, m_canNodeIds, m_canOpModes
	{
		// The three lists are parallel: entry k of each describes the same node.
		m_commDeviceNames.clear();
		m_canNodeIds.clear();
		m_canOpModes.clear();
		// EtherCAT nodes are stored with negative ids (address 3 becomes -3).
		// createNetworkInstances passes these to setNodeName instead of setNodeId.
		int nodeIdMult = 1;
		if (m_commDeviceType == 2)	//if EtherCAT
		{
			nodeIdMult = -1;
			// On EtherCAT an open failure only warns; the scan below still runs.
			if (!commInUse.open(m_networkDeviceName))
			{
				CmeMsgBox.displayWarningDialog("Communication failed using the network adapter.\n\n\nMake " +
													"sure the EtherCAT amplifier is properly conencted to the network adapter."
						, "Communication Failure");
			}
		}
		else		//if CAN
		{
		commInUse.open(m_networkDeviceName, 1, bitRate);
		}
		int[] scan = commInUse.scanNetwork();
		// Index 0 is never a node. Only status 0 (normal) and 2 (IO module) are kept, and that
		// value becomes the amplifier's operating mode. Names take the form netName + address,
		// e.g. "CAN5".
		for(short i = 1; i < scan.length; i++)
		{ 
			switch(scan[i])
			{
				case 0:
				case 2:
					m_commDeviceNames.add(netName +i);
					m_canNodeIds.add(new Integer(i*nodeIdMult));
					m_canOpModes.add(scan[i]);
					break;
				default:
					break;
			}
		}

	}
	
	private ArrayList createUdpInstance(String name, String msg)
	{
		// The three config entries are adapter, broadcast address and subnet mask; the third must
		// parse as a short.
		commInUse.open((String)m_commConfigData.get(0), (String)m_commConfigData.get(1),Short.parseShort((String)m_commConfigData.get(2)));
		int[] nodes = commInUse.scanNetwork();
		ArrayList v = new ArrayList();
		// First check if any amplifiers were found while scanning the network
		if (nodes.length == 0)
		{
				// An empty scan clears the tree and closes the link, so the caller gets an empty
				// list.
				CmeMsgBox.displayWarningDialog(MainApplication.mainFrame,msg,
												"No Devices Found");
				copleyTreeModel.removeAllNodes();
				copleyTreeModel.updateGui(m_tree);
				commInUse.close();
				return v;
		}
		// register observer on communications class
		commInUse.closeAmpNotifier().addObserver(closeAmpObsrv);
		for (int i = 0; i < nodes.length; i++)
		{
			// All found nodes share commInUse. connect retargets it to each node before that
			// node's initialization reads.
			commInUse.connect(nodes[i]);
			Amplifier amp = new Amplifier(commInUse);
			commInUse.clearResetCondition(0);
			// force operating mode to be normal
			amp.setAmpOperatingMode((short) 0);
			// The operating mode is set just before this call because initLocalParams inside it
			// picks parameter ids from the mode.
			if (startAmplifierInitialization(amp))
			{
				v.add(amp);
			}
		}
		// Message processing starts only after every node has been initialised.
		commInUse.start();
		return v;
	}
	
	
	/**
	 * Creates the network instances of the amplifiers.
	 * @param name
	 * @param msg
	 * @return ArrayList - the list of amplifiers.
	 */
	private ArrayList createNetworkInstances(String name, String msg)
	{
		ArrayList v = new ArrayList(); 
		// For EtherCAT m_canBitRate is "0", and the EtherCAT branch of scanNetwork does not use
		// bitRate.
		scanNetwork(Integer.parseInt(m_canBitRate), name);
		// First check if any amplifiers were found while scanning the network
		if (m_canNodeIds.isEmpty())
		{
				CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, msg, "No Devices Found");
				copleyTreeModel.removeAllNodes();
				copleyTreeModel.updateGui(m_tree);
				commInUse.close();
				return v;
		}

		// register observer on communications class
		commInUse.closeAmpNotifier().addObserver(closeAmpObsrv);
		for (int i = 0; i < m_canNodeIds.size(); i++)
		{
			int id = ((Integer) m_canNodeIds.get(i)).intValue();
			// Type 1 (CAN) addresses the node by id; EtherCAT addresses it by its negative id as a
			// name.
			if (m_commDeviceType == 1)
			{
				commInUse.setNodeId(id);
			}			
			else
			{
				commInUse.setNodeName(id);
			}

			// The list is untyped and holds Integer, hence the unboxing cast before narrowing to
			// short.
			short opMode = (short)((int)m_canOpModes.get(i));
			
			Amplifier o;
			switch (opMode)
			{
			case 2:
				o = new IoModule(commInUse, id);
				break;
			case 0:
			default:
				o = new Amplifier(commInUse, id);
				break;
			}
			
			// Set before initialization because initLocalParams derives the parameter ids from the
			// operating mode.
			o.setAmpOperatingMode(opMode);
			
			// Nodes that fail initialization are left out of the returned list but keep their
			// entry in m_canNodeIds.
			if (startAmplifierInitialization(o))
			{
				v.add(o);
			}
		}
		commInUse.start();	// starts processing messages
		return v;
	}
	
	/**
	 * Creates the amplifier instances for the configured serial devices.
	 * @return ArrayList - the list of amplifiers.
	 */
	private ArrayList createSerialInstances()
	{
		// Each serial line gets its own DirectSerial, so amplifiers on different ports never share
		// a link.
		ArrayList list = new ArrayList();
		for (int i = 0; i < m_commDeviceNames.size(); i++)
		{
			String deviceName = (String)m_commDeviceNames.get(i);
			// Index i matches because readCommConfigData fills the names and baud rates together.
			int deviceBaudRate =
				Integer.parseInt((String)m_commDeviceBaudRates.get(i));
								
			DirectSerial comm = new DirectSerial();
			comm.open(deviceName);
			comm.storeUserBaudRate(deviceBaudRate);
			// register observer on communications class
			comm.closeAmpNotifier().addObserver(closeAmpObsrv);						
			// Placeholder kept for ports with no reply, in boot mode or in an unknown mode. Normal
			// mode and IO module replace it.
			Amplifier o = new Amplifier(comm);
			comm.start();

			// -32768 (Short.MIN_VALUE) means no reply, 0 normal, 1 boot mode, 2 IO module.
			short opMode = comm.getOpMode();
			comm.setAmpOperatingMode(opMode);
			switch (opMode)
			{
				case -32768:	// no communication
					CmeMsgBox.displayWarningDialog("Could not connect to the amplifier on: " + comm.getDeviceName()+ "\n\n"+
					"Please check your connections and verify that the amplifier "
							+ "\nis powered on.\n\n", "Communications Error");

					comm.connectFailed();
					break;
				case 0:	// normal
					o = new Amplifier(comm);
					comm.clearResetCondition(0);
					break;
				case 1:	// boot mode
					CmeMsgBox.displayWarningDialog("The amplifier on: " + comm.getDeviceName() +
						" is in boot mode.\n"+
						"This indicates that the program memory is corrupt."+
						"\n\nTo download new firmware select the amplifier in the tree.","Amplifier In Boot Mode");
					selectRootNode(m_tree);
					m_tree.requestFocus();							
					break;
				case 2:	// IO module
					o = new IoModule(comm);
					break;
				default:
					break;
			}
			// Ports with no reply or in boot mode are still listed, uninitialised, so a boot-mode
			// amp can be picked in the tree for a firmware download. Every other mode must pass
			// initialization to be listed.
			if (opMode != -32768 
					&& opMode != 1 )
				{
				o.setAmpOperatingMode(opMode);				
				if (startAmplifierInitialization(o))
				{
					list.add(o);
				}
			}
			else
			{
				list.add(o);
			}
		}
		return (list);
	}


	/**
	 * This method starts the amplifier initialisation procedure. This occurs
	 * when an amplifier object is created either for serial or CAN networks. It
	 * is called when communications with the drive are first established and at
	 * other times when communications are re-established. Communications will
	 * be used to do a firmware/hardware version check to see if the software
	 * supports the amplifier hardware.
	 * 
	 * @return boolean indicating if the amplifier was initialized.
	 * @param amp
	 *            Amplifier - the amplifier to be intialized.
	 */
	private boolean startAmplifierInitialization(Amplifier amp)
	{
		// creates the local parameters for hwType, node id, and serial number
		initLocalParams(amp);

		// ampInUse points at this amplifier from here on, even when initialization fails and false
		// is returned. initLocalParams must run first because every read below uses its parameter
		// ids.
		ampInUse = amp;
		if (!initAmpSettings(amp, amp.m_commInstance))
		{
			return (false);
		}

		// Get the serial number of this amplifier
		int sn = amp.m_commInstance.sendGetIntCmd(
				AmplifierCmdUtils.buildGetCommand(amp.getNodeId(), serialNumParam, 0));
		// Stored on both the amplifier and its comm object. On a shared network link, the comm
		// value is that of the last node initialised.
		amp.setSerialNumber(sn);
		amp.m_commInstance.setSerialNumber(sn);

		//The multidrop stuff is not applicable to UDP, so
		//filter it out
		if (!isCommDeviceTypeNetwork() && !isCommDeviceTypeUDP()) {
			// CAN and EtherCAT are excluded as well, so only serial links scan for multi-drop
			// nodes.
			queryAmpForMultiDrop(amp);
		}
		if (isCommDeviceTypeUDP()) {
			ampInUse.copyParamToFlash((short) 287);
		}
		return (true);
	}
	
	/**
	 * This method checks for a non-clearing critical faults.
	 */
	private boolean checkForCriticalFaults(int nodeId, Communications comm, short hwType) {
		// There is one latch register per axis; the count comes from the hardware type already
		// read in initAmpSettings.
		final int numAxis = AmplifierConstants.getAxisCountFromHWtype(hwType);
		final Parameter paramFaultLatch = new ParamInteger(
				(short) 164,(byte) 0,
				"Latching Fault Status Register","Set Latching Fault Status Register",
				"Get Latching Fault Status Register","Copy Latching Fault Status Register to Flash",
				"Copy Latching Fault Status Register from Flash",
				Integer.MIN_VALUE,Integer.MAX_VALUE,0,numAxis);
		String fault = null;
		for (int i = 0; i < numAxis; ++i) {
			// A one-element array is used because the lambda cannot assign a local. The null test
			// keeps the first matching message, and the return only ends that callback.
			final String[] faultStr = {null};
			int faultLatch = comm.sendGetIntCmd(
					AmplifierCmdUtils.buildGetCommand(nodeId, paramFaultLatch, i));
			if ((faultLatch & CRITICAL_FAULT_LATCH_MASK) != 0) {
				CRITICAL_FAULT_TO_STRING.forEach((k, v) -> {
					if ((faultLatch & k) == k && faultStr[0] == null) {
						faultStr[0] = v;
						return;
					}
				});
			}
			// A later axis overwrites an earlier one, so only the last faulted axis is named.
			if (faultStr[0] != null) {
				fault = faultStr[0];
			}
		}
		if (fault != null) {
			CmeMsgBox.displayWarningDialog(String.format("\"%s\" was determined.\n" +
					"Can't connect to drive.\nPlease contact factory.", fault),
					"Critical Latched Fault");
			// A refusal here stops initAmpSettings before the amp name or features are read.
			return false;
		}
		return true;
	}

	/**
	 * This method initializes any data read from the amplifier. If the
	 * initialization fails for a given amplifier an error message is displayed
	 * to the user.
	 * @return boolean - success or failure result of the operation.
	 */
	private boolean initAmpSettings(Amplifier amp, Communications comm)
	{
		int nodeId = amp.getNodeId();
		String deviceName = comm.getDeviceName();
		// The version is read first. A raw Short.MIN_VALUE (no reply) and a raw 0 both convert to
		// 0 and abort.
		short fwVer =
			comm.sendGetShortCmd(
				AmplifierCmdUtils.buildGetCommand(nodeId, fwVerParam, 0));

		float firmwareRev = convertRawFirmwareRev(fwVer);
		if (firmwareRev == 0)
		{
			CmeMsgBox.displayWarningDialog("Could not read the firmware version from the device on" + deviceName + "\n", "Error");
			return (false);
		}
			
		short hardwareType =
				comm.sendGetShortCmd(
						AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));

		// Short.MIN_VALUE marks a failed read.
		if (hardwareType == Short.MIN_VALUE)
		{
			CmeMsgBox.displayWarningDialog("Could not read the hardware type from the device on" + deviceName + "\n", "Error");
			return (false);
		}
		// Multi-drop nodes have no port of their own, so the messages below name them by node id.
		if (amp.isMultiDropNode())
		{
			deviceName = "Node "+Integer.toString(nodeId);
		}
		// Unknown hardware is refused before the fault check, whose axis count depends on the
		// hardware type.
		if (!AmplifierConstants.isHwTypeSupported(hardwareType))
		{
			CmeMsgBox.displayWarningDialog("A new hardware type (0x" + Integer.toHexString(hardwareType)
					+ ") was read from the amplifier on: " + deviceName
					+ "\nDownload the latest version of "+s+" to connect to this amplifier.",
				"New Hardware Detected");
			return (false);
		}
		
		if (!checkForCriticalFaults(nodeId, comm, hardwareType)) {
			return false;
		}
		
		String ampName =
			comm.sendGetStringCmd(
				AmplifierCmdUtils.buildGetCommand(nodeId, ampNameParam, 0));
		// A failed string read gives null; "unnamed" ensures initSettings always receives a name.
		if (ampName == null)
		{
			ampName = "unnamed";
		}

		int networkType = 0;
		// Only CAN/DeviceNet-capable hardware is asked for its status; all others stay at
		// networkType 0.
		if (AmplifierConstants.isAmpCanDnetCapable(hardwareType))
		{
			short canStatus =
				comm.sendGetShortCmd(
					AmplifierCmdUtils.buildGetCommand(nodeId, canStatusParam, 0));
			// canStatus is sign-extended to int, so the test is true exactly when bit 15 of the
			// short is set. For example, (short)0x8001 becomes 0xffff8001, and 0xffff8001 &
			// 0xffff8000 == 0xffff8000, so networkType is 1.
			if ((canStatus & 0xffff8000) == 0xffff8000)
			{
				networkType = 1;
			}
			else
			{
				networkType = 0;
			}
		}
		Features features = FeaturesFactory.getFeaturesReference(firmwareRev, hardwareType, networkType);
		amp.initSettings(features, hardwareType, ampName);
		return (true);
	}

	/**
	 * This method queries the selected amplifier to see if it has multi-drop
	 * amplifiers connected.
	 * @param masterAmp the amplifier connected to the computer's port.
	 */
	private void queryAmpForMultiDrop(Amplifier masterAmp)
	{
		// IDC capability takes priority over every other kind of multi-drop.
		if (masterAmp.features.isAmpIdcCapable())
		{
			handleIDC(masterAmp);
			return;
		}

		// Node 0 addresses the directly connected amplifier. Its configured node id decides below
		// whether it may act as a multi-drop master.
		int nodeId =
			masterAmp.m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(0, nodeIdParam, 0));

		// networkType 1 comes from the status bit test in initAmpSettings.
		if (masterAmp.features.getNetworkType() == 1)
		{
			queryDevnetMultiDrop(masterAmp, nodeId);
			return;
		}
		
		// skip everything if node IDs not supported
		if (!masterAmp.features.isAmpMultiDropCapable())
		{
			// Child nodes left from an earlier scan are removed when the amp can no longer be a
			// master.
			if (masterAmp.isMultiDropNode())
			{
				clearMultiDrop(masterAmp);
			}
			return;
		}
		
		// skip nodes if not default
		if (nodeId != 0)
		{
			if (masterAmp.isMultiDropNode())
			{
				clearMultiDrop(masterAmp);
			}
			return;
		}
		
		// The old list is cleared before scanning so that a rescan does not duplicate nodes.
		clearMultiDrop(masterAmp);
		long startTime = System.currentTimeMillis();
		MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);

		// Scans addresses 1 to maxMultiDropScanNode inclusive; that is 16 unless the serial config
		// sets a third field.
		for (int i =1; i<= (maxMultiDropScanNode) ;i++ )
		{
			short opMode =
				masterAmp.m_commInstance.sendGetShortCmd(
					AmplifierCmdUtils.buildCommand(i, (byte) 7, "Get Operating Mode"));

			// Only nodes answering with opmode 0 (normal) are added. Short.MIN_VALUE (no reply)
			// and other modes are skipped.
			if (opMode == 0)
			{
				Amplifier amp = new Amplifier(i);
				amp.setMultiDropNode(true);
				if(initAmpSettings(amp, masterAmp.m_commInstance))
				{
					if (amp.isMultiAxisAmp())
					{
						// A multi-axis amp occupies one address per axis, so the following
						// addresses are skipped. A 2-axis amp at address 3 moves i to 4, and the
						// loop continues at 5. The serial number below is then read at the
						// advanced address.
						i = i + (amp.features.getAxisCount() -1) ;
					}
					
					// Get the serial number of this amplifier
					amp.setSerialNumber(
							masterAmp.m_commInstance.sendGetIntCmd(
								AmplifierCmdUtils.buildGetCommand(i, serialNumParam, 0)));
							
					masterAmp.addMultiDropNode(amp);
				}
			}
		}
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
		DebugUtilities.printDebugMessage(
			String.format("Node %s. Time to scan %s muli-drop Nodes = %s milliseconds.",
			masterAmp.getNodeId(), maxMultiDropScanNode,
			System.currentTimeMillis()-startTime));
	}
	
	// Scans the IDC nodes and adds each node found to the master amplifier
	private void handleIDC(Amplifier masterAmp)
	{
		// IDC nodes are not scanned over UDP.
		if(isCommDeviceTypeUDP()) {
			return;
		}
		MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
		boolean done = false;
		// Ids are probed upward from 1, with no upper limit, until a node does not answer in
		// normal mode (opmode 0).
		int id = 1;						
		while(!done)
		{
			short opMode =
				masterAmp.m_commInstance.sendGetShortCmd(
					AmplifierCmdUtils.buildCommand(id, (byte) 7, "Get Operating Mode"));
			if (opMode == 0)
			{
				Amplifier amp = new Amplifier(id);
				amp.setMultiDropNode(true);
				// A node that answers but fails initialization is skipped without ending the scan.
				if(!initAmpSettings(amp, masterAmp.m_commInstance))
				{
					++id;
					continue;
				}

				// Get the serial number of this amplifier
				amp.setSerialNumber(
						masterAmp.m_commInstance.sendGetIntCmd(
							AmplifierCmdUtils.buildGetCommand(id, serialNumParam, 0)));
				
				amp.setIdcNode(true);
				masterAmp.addMultiDropNode(amp);
				// The master becomes an IDC master only once at least one node has been added.
				masterAmp.setIdcMaster(true);
				++id;
			}
			else
			{
				done = true;
			}
		}														
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
	}

	//multiDrop for DeviceNet
	private void queryDevnetMultiDrop(Amplifier masterAmp, int nodeId)
	{
		// A capable master on a non-UDP link scans DeviceNet addresses 1 to 64, skipping its own
		// node id.
		if(masterAmp.features.isAmpDevnetMultiDropCapable() && !isCommDeviceTypeUDP())
		{
			MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
			for (int i = 1; i <= 64; i++)
			{
				if (i == nodeId)
				{
					continue;
				}
				short opMode = masterAmp.m_commInstance.sendGetShortCmd(
					AmplifierCmdUtils.buildCommand(i, (byte) 7, "Get Operating Mode"));
				if (opMode == 0)
				{
					Amplifier amp = new Amplifier(i);
					amp.setMultiDropNode(true);
					if(initAmpSettings(amp, masterAmp.m_commInstance))
					{
						amp.setSerialNumber(
							masterAmp.m_commInstance.sendGetIntCmd(
								AmplifierCmdUtils.buildGetCommand(i, serialNumParam, 0)));
						masterAmp.addMultiDropNode(amp);
					}
				}
			}
			
			MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
		}
		else
		{
			if(masterAmp.isMultiDropNode())
			{
				clearMultiDrop(masterAmp);
			}
		}
	}

	/**
	 *  This method is used to clear the multi-drop list for a master amplifier
	 *  and to remove all node objects from the tree
	 *  @param a Amplifier - master amplifier to clear
	 */
	private void clearMultiDrop(Amplifier a)
	{
		a.clearMultiDropList();
		copleyTreeModel.removeAllChildren();
		// refreshTreeGui(true) selects the current row again after the children are removed.
		refreshTreeGui(true);
	}

    /**
     * This routine is used to select the top node on the amplifier tree.
     */
    public void selectRootNode(JTree t)
    {
        // Clears ampInUse and records the root row as the previous row, so the next amplifier
        // selection counts as a change. Firmware recovery is offered again.
        if (MainApplication.mainFrame != null) MainApplication.mainFrame.enableCaptureMenu(true);
        setupAxis(0);
        m_tree.setSelectionRow(0); // select the root node
        ampInUse = null;
		previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
    }
	/**
	 * Verifies the checksums of the bundled image files and exits if any
	 * of them was altered.
	 */
	public static void repaint()
	{
		try
		{
			// Each image is read as big-endian 16-bit words, and the CRC of those words is
			// compared with a fixed value. Any mismatch or exception ends the program through
			// ge(). An odd trailing byte is not read: a 1001-byte file gives 500 words.
			RandomAccessFile dataFile = new RandomAccessFile("helpAbout.png", "r");
			long size = dataFile.length()/2;
			short[] fileCode = new short[(int)size];
			for ( long i = 0;i < size;i++)
			{
				fileCode[(int)i] = dataFile.readShort();
			}
			int c = Utility.CRC32(fileCode);
			if (c != -395821472)
			{
				ge();
			}
			dataFile.close();
			dataFile = new RandomAccessFile("Splash.png", "r");
			size = dataFile.length()/2;
			fileCode = new short[(int)size];
			for (long i = 0;i < size;i++)
			{
				fileCode[(int)i] = dataFile.readShort();
			}
			c = Utility.CRC32(fileCode);
			if (c != -964435511)
			{
				ge();
			}
			dataFile = new RandomAccessFile("stdicon.png", "r");
			size = dataFile.length()/2;
			fileCode = new short[(int)size];
			for (long i = 0;i < size;i++)
			{
				fileCode[(int)i] = dataFile.readShort();
			}
			c = Utility.CRC32(fileCode);
			if (c != 779103811)
			{
				ge();
			}
		}
		catch(Exception ie)
		{
			ge();
		}
	}
	
	private static void ge()
	{
		// Shows a generic message, then exits the JVM with status -1; it never returns.
		CmeMsgBox.displayInformationDialog("General program error","Error");
		System.exit(-1);
	}
	/**
	 * This routine is used to select the top node on the amplifier tree.
	 */
	public void selectRootNode()
	{
		selectRootNode(m_tree);
	}

	/**
	 * Returns a boolean value (true or false) if the root node is currently selected in the tree.
	 * @return boolean <code>true</code> if the root node is selected, otherwise <code>false</code>
	 */
	public boolean isRootNodeSelected() {
		int row = copleyTreeModel.getSelectedRow(m_tree);
		// Row 0 is the root node.
		if(row == 0) {
			return true;
		}
		return false;
	}

	/**
	 * This routine is used to select the previously selected node.
	 */
	public void selectPreviousNode()
	{
		m_tree.setSelectionRow(previousTreeRow);
	}

	/**
	 * This method is used to handle the tree node selected event.
	 * @param e The tree selection event.
	 * @return boolean - <code>true</code> if the selection was handled, <code>false</code> otherwise.
	 */
	public boolean treeNodeSelected(TreeSelectionEvent e)
	{
		// Selection changes made from code run with events inhibited and are ignored here.
		if (copleyTreeModel.isEventsDisabled())
		{
			return (false);
		}
		int nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);
		// -1 means no node was resolved from the event.
		if (nodeType == -1)
		{
			return (false);
		}

		if(!checkForLockedVirtual(nodeType))
		{
			return (false);
		}

		// Selecting the row already in use again does nothing.
		if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree))
		{
			return (false);
		}

		handleNodeSelected(nodeType);
		
		return true;
	}

	/**
	 * This method is used to handle a mouse click event.
	 * @param e The mouse event.
	 * @return boolean - <code>true</code> if the click was on a valid node, <code>false</code> otherwise.
	 */
	public boolean treeNodeSelected(MouseEvent e)
	{
		if (copleyTreeModel.isEventsDisabled())
		{
			return (false);
		}
		int nodeType = copleyTreeModel.treeNodeSelected(e, m_tree);
		if (nodeType == -1)
		{
			return (false);
		}
		
		if(!checkForLockedVirtual(nodeType))
		{
			return (false);
		}
		
		// A click on the current row is accepted but not acted on, except on the virtual node
		// (type 1), where it opens the chooser again.
		if (previousTreeRow == copleyTreeModel.getCurrentRow(m_tree)
				&& nodeType != 1)
		{
			return (true);
		}

		handleNodeSelected(nodeType);
		return true;
	}

	/**
	 * This method is used to determine if an amplifier click is invalid due to the
	 * virtual amplifier being locked.
	 * @return boolean - <code>true</code> if the click is valid, otherwise <code>false</code>
	 */
	private boolean checkForLockedVirtual(int nodeType)
	{
		// Node type 1 is the virtual amplifier.
		if((nodeType == 1) && MainApplication.mainFrame.cmeLock.isLocked())
		{
			CmeMsgBox.displayInformationDialog("Virtual amplifier is not available when "+s+" is locked.",
					"Virtual Amplifier");
			return false;
		}
		return true;
	}

/**
	 * This method is used to determine if a right mouse click event is valid (occurred while a node is selected).
	 * @param e The mouse event.
	 * @return boolean - <code>true</code> if this call was a valid context menu request, otherwise <code>false</code>
	 */
	public boolean isTreeRightClickValid(MouseEvent e)
	{
		int newRow = m_tree.getRowForLocation(e.getX(),e.getY());
		// Valid only on the row already in use, and never on the root (row 0).
		if(newRow !=0 && previousTreeRow == newRow)
		{
			return true;
		}
		return false;
	}
	/**
	 * This method is used to handle the amplifier selection events on the amplifier tree.
	 * @param nodeType The tree nodeType.
	 */
	private void handleNodeSelected(int nodeType)
	{
		// Firmware recovery is only offered from the root node.
		if (MainApplication.mainFrame != null) MainApplication.mainFrame.enableCaptureMenu(nodeType == 0);
		// For node types 0 and 1 and another axis of the same amplifier, events are re-enabled
		// below. For the others they stay inhibited after a successful connect and are released
		// by allParamsRead, connectFailed or the refused-change path of axisSelectedHandler.
		copleyTreeModel.inhibitSelectionEvents(true);
		// isAmpActive does not report an amp in unsupported-firmware mode, so such an amp is
		// closed here before any new selection.
		if ( ( ampInUse != null ) && ( ampInUse.features != null) && (ampInUse.features.isUnsupportedFirmware()))
		{
			MainApplication.mainFrame.closeAmplifier();
		}

		switch (nodeType)
		{
			case 0 :	// root
				// setupAxis(0) runs only when the root was accepted; a cancelled save prompt keeps
				// the axis selector.
				if (rootSelectedHandler())
				{
					setupAxis(0);
				}
				copleyTreeModel.inhibitSelectionEvents(false);
				break;
			case 1 :	// virtual
				virtualAmpSelectedHandler();
				copleyTreeModel.inhibitSelectionEvents(false);
				break;
			case 4 :	// axis of a multiaxis amplifier
				// Another axis of the amplifier in use only changes the axis number.
				if (copleyTreeModel.getCurrentNode().isNodeSibling(copleyTreeModel.getNodeAt(previousTreeRow)))
				{
					ampInUse.setAxisNumber(copleyTreeModel.getAxisNumber());
					setupAxis(ampInUse.features.getAxisCount());
					previousTreeRow = copleyTreeModel.getSelectedRow(m_tree);
					MainApplication.mainFrame.axisNumberChanged();
					copleyTreeModel.inhibitSelectionEvents(false);
					return;
				}
				// falls through
			case 2 :
			case 3 :
			case 5 :	// IO module
				MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				axisSelectedHandler(nodeType);
				MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
		}
	}
	/**
	 * This method handles the tree's TreeWillExpand event.
	 * @param e TreeExpansionEvent - the tree expansion event.
	 */
	public void treeWillExpand(TreeExpansionEvent e)
	{
		if (copleyTreeModel.isEventsDisabled())
		{
			return;
		}

		// With CAN or EtherCAT and nothing configured, there is nothing to open.
		if (isCommDeviceTypeNetwork())
		{
			if (m_commConfigData == null || m_commConfigData.isEmpty())
			{
				return;
			}
		}

		MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		copleyTreeModel.inhibitSelectionEvents(true);
		int row = m_tree.getRowForPath(e.getPath());

		// Are we expanding the root node?
		if (row == 0)
		{
			MainApplication.mainFrame.setCommLogMenuEnabled(true);
			// Root node is being expanded so go through the device list and open them
			initializeTree();
		}
		else
		{
			// Must be expanding an amplifier
			handleAmpNodeExpand(row);
		}		
		copleyTreeModel.inhibitSelectionEvents(false);
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * This method handles the amplifier node's TreeWillExpand event.
	 * @param row int - the node row being expanded.
	 */
	private void handleAmpNodeExpand(int row)
	{
		// previousTreeRow 0 means nothing is connected yet, so the expanded amplifier is selected
		// and connected before its children are shown.
		if (previousTreeRow == 0)
		{
			copleyTreeModel.treeNodeSelected(row);
			m_tree.setSelectionRow(row);
			axisSelectedHandler(copleyTreeModel.getNodeType());
			MainApplication.mainFrame.addTask(0);
		} else
		{
			refreshSingleNode(ampInUse, row);
		}
	}

	/**
	 * This method is called to close all amplifier communication objects.
	 */
	public void closeAllCommDevices()
	{
		ArrayList list = copleyTreeModel.getAmplifierList();
		for (int i = 0; i < list.size(); i++)
		{
			Amplifier a = (Amplifier)list.get(i);
			// Multi-drop nodes use their master's link, so only masters close one; stop comes
			// before close.
			if (a == null || a.isMultiDropNode())
			{
				continue;
			}
			if (a.m_commInstance != null)
			{
				a.m_commInstance.stop();
				a.m_commInstance.close();
				// All observers are removed, including the closeAmpObsrv registered when the link
				// was created.
				a.m_commInstance.closeAmpNotifier.deleteObservers();
			}
		}
	}
	 
	/**
	 * This method is used to prevent events on the amplifier tree when values are
     * being set from the tree or the multi-drop list is being updated.
	 * @param b boolean - <code>true</code> to disable the tree selection events, <code>false</code> enable
	 */
	public void inhibitTreeEvents(boolean b)
	{
		copleyTreeModel.inhibitSelectionEvents(b);
	}
	
	/**
	 * This method is used to expand a single master/slave axis node
	 */
	public void refreshSingleNode(Amplifier amp)
	{
		refreshSingleNode(amp, copleyTreeModel.getSelectedRow(m_tree));
	}
	
	/**
	 * This method is used to expand a single master/slave axis node
	 */
	public void refreshSingleNode(Amplifier amp, int row)
	{
		MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
		// The parameter updater is paused while the multi-drop list is cleared and rescanned, and
		// resumed afterwards.
		amp.setParamUpdaterEnabled(false);
		amp.clearMultiDropList();
		queryAmpForMultiDrop(amp);
		copleyTreeModel.updateMultiDropAmp(amp, row);
		copleyTreeModel.updateGui(m_tree);
		amp.setParamUpdaterEnabled(true);
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
	}
	
	/**
	 * This method handles the tree's TreeWillCollapse event.
	 * @param e TreeExpansionEvent - the tree expansion event.
	 */
	public boolean treeWillCollapse(TreeExpansionEvent e)
	{
		if (copleyTreeModel.isEventsDisabled())
		{
			return (true);
		}
		int row = m_tree.getRowForPath(e.getPath());
		CopleyTreeNode n = copleyTreeModel.getNodeAt(row);
		int nodeType = n.getNodeType();
		
		copleyTreeModel.inhibitSelectionEvents(true);
		
		// Collapsing a row other than the one in use first switches to it. A cancelled save prompt
		// vetoes the collapse by returning false.
		if (previousTreeRow != row)
		{
			if (!changeAmplifier(nodeType))
			{
				copleyTreeModel.inhibitSelectionEvents(false);
				return(false);	
			}
			m_tree.setSelectionRow(row);
			handleNodeSelected(copleyTreeModel.treeNodeSelected(row));
		}
		
		// Collapsing the root (type 0) closes every link and the comm log.
		if (nodeType == 0)
		{
			// make sure log is closed and connections have been closed
			closeAllCommDevices();
			Unit.setAxisNumber(0);
			MainApplication.mainFrame.setCommLogMenuEnabled(false);
			if (MainApplication.mainFrame.commLogScreen.isVisible())
			{
				MainApplication.mainFrame.commLogScreen.dispose();
			}
		}

		copleyTreeModel.inhibitSelectionEvents(false);
		return (true);
	}

	/**
	 * This method collapses the amplifier tree.
	 */
	public void collapseTree()
	{
		copleyTreeModel.inhibitSelectionEvents(true);
		// Row 0 is the root, so this collapses the whole tree. treeWillCollapse skips its handling
		// because events are inhibited.
		m_tree.collapseRow(0);
		copleyTreeModel.inhibitSelectionEvents(false);
	}
	
	/**
	 * This method sets a new timeout for the communications module.
	 */
	public void setCommTimeout(int timeout)
	{
		// Without a comm object (virtual amp or none), the timeout is not set; the getter then
		// reports 0.
		if (commInUse == null)
		{
			return;
		}
		commInUse.setTimeout(timeout);
	}
	
	/**
	 * This method returns the current communications module timeout.
	 */
	public int getCommTimeout()
	{
		if (commInUse == null)
		{
			return (0);
		}
		return (commInUse.getTimeout());
	}
	
	/**
	 * This method returns the node type of the currently selected node.
	 */
	public int getNodeType()
	{
		return(copleyTreeModel.getNodeType());
	}
	/**
	 * This method adds an observer for receive data from the amplifier comm queue handler.
	 * @param o
	 */
	public void addReceiveDataObserver(Observer o)
	{
		if (commInUse == null)
		{
			return;
		}
		commInUse.recvDataNotifier().addObserver(o);
	}

	/**
	 * This method removes an observer for receive data from the amplifier comm queue handler.
	 * @param o
	 */
	public void removeReceiveDataObserver(Observer o)
	{
		if (commInUse == null)
		{
			return;
		}
		commInUse.recvDataNotifier().deleteObserver(o);
	}

	/**
	 * This method removes the comm log from being notified.
	 */
	public void removeCommLogObservers()
	{
		ArrayList list = copleyTreeModel.getAmplifierList();
		for (int i = 0; i < list.size(); i++)
		{
			Amplifier a = (Amplifier)list.get(i);
			// Multi-drop nodes share their master's comm object, so only masters are registered or
			// unregistered, once per link.
			if (a.isMultiDropNode()){
				continue;
			}
			MainApplication.mainFrame.commLogScreen.removeCommObservers(
				((Amplifier)list.get(i)).m_commInstance);
		}
	}
	
	/**
	 * This method adds the comm log as a notification observer of all communications instances.
	 */
	public void addCommLogObservers()
	{
		ArrayList list = copleyTreeModel.getAmplifierList();
		for (int i = 0; i < list.size(); i++)
		{
			Amplifier a = (Amplifier)list.get(i);
			if (a.isMultiDropNode()){
				continue;
			}
			MainApplication.mainFrame.commLogScreen.addCommObservers(
				((Amplifier)list.get(i)).m_commInstance);
		}
	}
	
	/**
	 * This routine is used when the user selects virtual amp on the tree.
	 */
	private void virtualAmpSelectedHandler()
	{
		// A cancelled save prompt keeps the current amplifier.
		if(isAmpActive()&& !changeAmplifier(1))
		{
			return;
		}

		VirtualAmpChooserDialog virtualChooser = new VirtualAmpChooserDialog(MainApplication.mainFrame, "Open Virtual Amplifier", true);
		boolean done = false;
		boolean ioModule = false;
		while (!done)
		{
			// get type of amplifier, verify it is supported, and open the virtual amp
			m_virtualAmpCreateMethod = 0;
			virtualChooser.pack();
			virtualChooser.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
				virtualChooser.getSize(), MainApplication.mainFrame.getLocation()));
			virtualChooser.setVisible(true);

			if (m_virtualAmpCreateMethod == 0)
			{
				selectRootNode();
				return;
			}

			// A fresh VirtualAmplifier is made for each attempt, so a failed open leaves no state
			// behind.
			m_virtualAmplifier = new VirtualAmplifier();
			Unit.setAxisNumber(0);
			switch (m_virtualAmpCreateMethod)
			{
				case 1:
					if (m_virtualAmplifier.openNewVirtualAmp())
					{
						done = true;
					}
					else
					{
						// A file that turns out to hold an IO module is reopened as a
						// VirtualIoModule with the same file. Only this path sets ioModule.
						if(m_virtualAmplifier.switchToIoModule)
						{
							VirtualAmpFile virtualFile = m_virtualAmplifier.getVirtualFile();
							m_virtualAmplifier = new VirtualIoModule();
							m_virtualAmplifier.setVirtualFile(virtualFile);
							done = m_virtualAmplifier.openNewVirtualAmp();
							ioModule = done;
						}
					}
					break;
				case 2:
					if (m_virtualAmplifier.openCcxFile())
					{
						done = true;
					}
					break;
				// Case 3 falls into the empty default, which has no further effect.
				case 3:
					if (m_virtualAmplifier.openDriveConfig())
					{
						done = true;
					}
				default:
			}
		}

		previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
		// A virtual amp has no link, so commInUse is cleared. The methods that guard on commInUse
		// == null then do nothing.
		commInUse = null;
		ampInUse.activateAmplifier();
		if (ioModule)
		{
			MainApplication.mainFrame.makeIoModuleAvailableForUse();
		}
		else
		{
			setupAxis(ampInUse.features.getAxisCount());
			MainApplication.mainFrame.virtualAmpSeletced();
		}
	}

	/**
	 * This method is called to set up the virtual amplifier for use in the amp in use variable.
	 */
	public void setVirtualAmpMode()
	{
		// Only a connected real amplifier is closed; an active virtual one is replaced directly.
		if (isAmpActive() && ampInUse.isAmpVirtual() == false)
		{
			MainApplication.mainFrame.closeAmplifier();
		}
		
		ampInUse = m_virtualAmplifier;
	}
	
	/**
	 * This method sets the virtual amplifier create method.
	 */
	public void setVirtualAmpMethod(short method)
	{
		m_virtualAmpCreateMethod = method;
	}

	/**
	 * This method gets the virtual amplifier create method.
	 */
	public short getVirtualAmpMethod()
	{
		return (m_virtualAmpCreateMethod);
	}
	
	/**
	 * This routine is called to handle situations where the user selects the root node
	 * of the amplifier tree.
	 */
	private boolean rootSelectedHandler()
	{
		// The root is refused only when an active amp's save prompt is cancelled.
		if(isAmpActive()&&!changeAmplifier(0))
		{
			return false;
		}
		if(isIoModule())
		{
			MainApplication.mainFrame.closeAllChildWindows();
		}
		previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
		ampInUse = null;
		return true;
	}

	/**
	 * This routine is used to query the amplifier to determine its features.
	 * This is done after selection of a new amplifier.
	 * @return Features - the features of the newly selected amplifier.
	 */
	public Features getNewFeatures(int nodeId)
	{
		// Virtual amps take the stored hardware type, network type 0 and Float.MAX_VALUE as
		// firmware revision. Real amps are queried through commInUse.
		short hardwareType =
			ampInUse.isAmpVirtual() ? ampInUse.getHardwareType() : 
				commInUse.sendGetShortCmd(
							  AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));

		int networkType = ampInUse.isAmpVirtual() ? 0 : getNetworkType(commInUse, hardwareType, nodeId);
		float firmwareRev = ampInUse.isAmpVirtual() ? Float.MAX_VALUE :
												convertRawFirmwareRev(getRawFirmwareVersion(nodeId));
												
		Features features = FeaturesFactory.getFeaturesReference(firmwareRev, hardwareType, networkType);
		features.buildHashMap();
		return features;
	}
	
	private int getNetworkType(Communications comm, short hwType, int nodeId)
	{
		int networkType = 0;
		if (AmplifierConstants.isAmpCanDnetCapable(hwType))
		{
			short canStatus =
					comm.sendGetShortCmd(
						AmplifierCmdUtils.buildGetCommand(nodeId, canStatusParam, 0));

			// This is the same sign-bit test as in initAmpSettings: true exactly when bit 15 of
			// canStatus is set.
			if ((canStatus & 0xffff8000) == 0xffff8000)
			{
				networkType = 1;
			}
			else
			{
				networkType = 0;
			}
		}
		
		return networkType;
	}
	
	/**
	 *  This method is used to convert the firmware revision read from the amplifier.
	 *  @return float - the converted firmeware revision
	 *  @param rawFirmwareVersion short - the firmware data read from the amplifier. 
	 */
	private float convertRawFirmwareRev(short rawFirmwareVersion)
	{
		// Short.MIN_VALUE is the failed-read value and becomes 0, which callers treat as failure.
		if (rawFirmwareVersion == Short.MIN_VALUE)
    	{
    		return (0);
    	}

    	// The high byte is the major version and the low byte / 100 the minor: 0x0312 gives 3 +
    	// 18/100 = 3.18.
    	float firmwareRev = ((rawFirmwareVersion >> 8) + (float)(rawFirmwareVersion % 256) / 100);
		// fix floating point precision value
		firmwareRev = (float)Math.round(firmwareRev * 100); 
    	return (firmwareRev/100);
	}
	
	private short getRawFirmwareVersion(int nodeId)
	{
		return commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, fwVerParam, 0));
	}
	
	/**
	 * This routine is used to determine if the current communications module is associated
	 * with an IO module.
	 * @return boolean - <code>true</code> if the amplifier is an IO module
	 */
	public boolean isIoModule()
	{
		// Operating mode 2 is an IO module.
		if (ampInUse != null && ampInUse.getAmpOperatingMode() == 2)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * This routine is used to determine if the amplifier being passed is an IO module.
	 * @param amp
	 * @return boolean - <code>true</code> if the amplifier is an IO module
	 */
	public boolean isIoModule(Amplifier amp)
	{
		if (amp != null && amp.getAmpOperatingMode() == 2)
		{
			return true;
		}
		return false;
	}
		
	/**
	 * This routine is used to handle situations where the user selects a new
	 * amplifier on the amplifier tree.
	 */
	public synchronized void axisSelectedHandler(int nodeType)
	{
		// A refused change (cancelled save prompt) selects the previous row in the model again and
		// releases the event inhibit.
		if(!changeAmplifier(nodeType))
		{
			copleyTreeModel.treeNodeSelected(previousTreeRow); // select previous selected tree row
			copleyTreeModel.inhibitSelectionEvents(false);
			return;
		}
		
		ampInUse = copleyTreeModel.getSelectedAmplifier();
		CopleyTreeNode n = copleyTreeModel.getCurrentNode();
		// Multi-drop nodes borrow the parent's link and retarget it to their node id and serial
		// number before any command is sent.
		if (ampInUse.isMultiDropNode())
		{
			commInUse = (copleyTreeModel.getParentAmp()).m_commInstance;
			ampInUse.setCommInstance(commInUse);
			ampInUse.getNodeId();
			commInUse.setNodeId(ampInUse.getNodeId());
			commInUse.setSerialNumber(ampInUse.getSerialNumber());
		}
		else
		{
			commInUse = ampInUse.m_commInstance;
		}
		// Short.MIN_VALUE remains only on the UDP path, where connect returns a boolean and no
		// opmode is read.
		short opmode = -32768;
		if (isCommUDP())
		{
			// UDP nodes are addressed by serial number.
			if(!commInUse.connect(ampInUse.getSerialNumber()))
			{
				connectFailed();
				return;
			}
		}
		else if (isCommDeviceTypeNetwork())
		{
			commInUse.setNodeId(ampInUse.getNodeId());
			// On CAN/EtherCAT an IO module gets a one-second pause before connect. The method is
			// synchronized because wait needs the monitor; without it, wait throws
			// IllegalMonitorStateException, the empty catch swallows it, and the pause is lost.
			if (isIoModule())
			{
				try
				{
					wait(1000);
				} 
				catch (Exception e) 
				{
				}
			}
			opmode = commInUse.connect(m_networkDeviceName, ampInUse.getNodeId(), Integer.parseInt(m_canBitRate));
			// -32768 (Short.MIN_VALUE) means the connect got no reply.
			if (opmode == -32768)
			{
				connectFailed();
				return;
			}
			else
			{
				ampInUse.setAmpOperatingMode(opmode);
			}
		}
		else {
			if(!commInUse.connect())
			{
				connectFailed();
				return;
			}
			
			opmode = getOpmodeFromAmp();
			// Serial links accept only normal operating modes. Boot mode and no reply go to
			// connectFailed, which offers a firmware download for boot mode.
			if (!AmplifierConstants.isNormalOpMode(opmode))
			{
				connectFailed();
				return;
			}
			else
			{
				ampInUse.setAmpOperatingMode(opmode);
			}
		}
		commInUse.setAmpOperatingMode(opmode);
		
		// Parameter ids depend on the operating mode just read, so they are rebuilt before any
		// initialization read.
		initLocalParams(ampInUse);
		int row =
			m_tree.getRowForPath(m_tree.getSelectionPath());

		// Stays inhibited on success; allParamsRead re-enables the events.
		copleyTreeModel.inhibitSelectionEvents(true);

		// Multi-drop nodes are initialised in place. A direct amplifier is replaced in the list by
		// a new object of the class its mode requires.
		if(ampInUse.isMultiDropNode())
		{
			if(!initSelectedAmp(n))
			{
				selectPreviousNode();
				return;
			}
		}
		else if(!updateAmpInTree())
		{									
			connectFailed();
			selectPreviousNode();
			return;
		}

		// select the proper axis in the tree
		if (n.getNodeType() == 4)
		{
			ampInUse.setAxisNumber(n.getAxisNumber());
		}
		setupAxis(ampInUse.features.getAxisCount());
	
		copleyTreeModel.treeNodeSelected(row);
		m_tree.setSelectionRow(row);
			
		// In case it was updated in one of the functions called above
		ampInUse.setAmpOperatingMode(opmode);
		
		// Recorded only after a successful connect, so on failure the previous row still names the
		// old amp.
		previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
		ampInUse.activateAmplifier();
	}
	
	public Amplifier getParentAmp()
	{
		if(ampInUse.isMultiDropNode())
		  return copleyTreeModel.getParentAmp();
		return null;
	}
	
	private boolean isCommUDP()
	{
		return m_commDeviceType == 3;
	}
	
	private short getOpmodeFromAmp()
	{
		// Node 0 addresses the amplifier on the direct link.
		return commInUse.sendGetShortCmd(
					AmplifierCmdUtils.buildCommand(0, (byte) 7, "Get Operating Mode"));
	}
	
	private boolean initSelectedAmp(CopleyTreeNode n)
	{
		// settings are only initialized on the first connection to the node,
		// otherwise only the features are refreshed
		if (ampInUse.getAmpState() != 2)
		{
			// State 2 is the active state that isAmpActive checks.
			if (!startAmplifierInitialization(ampInUse))
			{
				connectFailed();
				copleyTreeModel.inhibitSelectionEvents(false);
				return (false);
			}
		}
		else
		{
			ampInUse.setFeatures(
				getNewFeatures(ampInUse.getNodeId()));
		}
		return true;
	}

	private boolean updateAmpInTree()
		{
			ArrayList list = copleyTreeModel.getAmplifierList();
			// ampInUse must be in the list; otherwise the index is -1 and list.set below throws.
			int index = getIndexToAmp(list, ampInUse);
			copleyTreeModel.getSelectedRow(m_tree);
			
			// create a new amp of the correct type for the operating mode
			short opmode = commInUse.getOpMode();
			Amplifier o;
			switch (opmode)
			{
				case 2:
					// Network links pass the node id to an IO module; serial and UDP ones use the
					// single-argument constructor.
					if(isCommDeviceTypeNetwork())
					{
						o = new IoModule(commInUse, commInUse.getNodeId());
					}
					else
					{
					o = new IoModule(commInUse);
					}
					break;
				case 0:
				default:
				{
					// Network amplifiers carry the node id; serial and UDP ones do not.
					if(isCommDeviceTypeNetwork())
					{
						o = new Amplifier(commInUse, commInUse.getNodeId()); 
					}
					else
					{
						o = new Amplifier(commInUse);
					}
				}
			}
			o.setAmpOperatingMode(opmode);

			if(!startAmplifierInitialization(o))
			{
				return false;
			}
			// replace the amp in the amplifier list
			if (!o.isMultiDropNode())
			{
				list.set(index, o);
			}

			// The tree is rebuilt from the list so the node shows the new object.
			copleyTreeModel.initialize(list);
			refreshTreeGui(true);
			return true;
		}


	private int getIndexToAmp(ArrayList v, Amplifier amp)
	{
		for (int i = 0; i < v.size(); i++)
		{
			Amplifier a = (Amplifier)v.get(i);
			// Matches by case-insensitive full tree name and node id; returns -1 when absent.
			if(a.getFullTreeName().compareToIgnoreCase(amp.getFullTreeName()) != 0)
			{
				continue;
			}
			if (a.getNodeId() == amp.getNodeId())
			{
				return i;
			}
		}
		return -1;
	}
	public synchronized boolean checkCaptureBootResult(String name)
		{
			// The name must match a comm device's name, ignoring case. Otherwise commInUse becomes
			// null and the next call throws.
			commInUse = getCommInstance(name);
			try
				{
				// synchronized so that wait(500) holds the monitor; the half-second pause precedes
				// the boot-mode connect.
				wait(500);
				} 
				catch (Exception e) {}
			commInUse.bootModeConnect();
			
			short opMode =
				commInUse.sendGetShortCmd(
					AmplifierCmdUtils.buildCommand(0, (byte) 7, "Get Operating Mode"));

			// Only an amp that now reports boot mode (1) is selected in the tree. Events are
			// inhibited so the selection does not run the connect handlers.
			if (opMode == 1)
			{
				int row = copleyTreeModel.getRow(commInUse);
				copleyTreeModel.inhibitSelectionEvents(true);
				m_tree.setSelectionRow(row);
				copleyTreeModel.treeNodeSelected(row);
				copleyTreeModel.inhibitSelectionEvents(false);
				// the recovery download runs on this amplifier, its hardware type read as in boot mode
				ampInUse = copleyTreeModel.getSelectedAmplifier();
				hwTypeParamId = 0xad;
				readHardwareType();
				return true;
			}
			else return false;
		}
	/**
	 * This method handles the communications failure during a connect.
	 */
	private void connectFailed()
	{
		// Callers reach here with selection events inhibited; they are released before any dialog
		// is shown.
		copleyTreeModel.inhibitSelectionEvents(false);
		
		if (isCommDeviceTypeNetwork())
		{
			CmeMsgBox.displayWarningDialog(
				"Could not communicate with the amplifier on: "
					+ commInUse.getDeviceName()
					+ "\n\nCheck all connections, network settings, and verify that the amplifier "
					+ "\nis powered on.\n",
				"Communications Error");
				selectRootNode(m_tree);
		}
		else
		{
			serialAmpConnectFailed();
		}
	}
	
	/**
	 * This method is called after a failed connection to a serial based 
	 * amplifier. The current operating mode is read and, if the amplifier
	 * does not respond or is in boot mode, the user is informed.
	 */
	private void serialAmpConnectFailed()
	{
		// The mode is read again from the node in use to tell no reply apart from boot mode.
		short opMode =		// check if the amp is in boot mode
		commInUse.sendGetShortCmd(
				AmplifierCmdUtils.buildCommand(ampInUse.getNodeId(), (byte) 7, "Get Operating Mode"));
		commInUse.setAmpOperatingMode(opMode);
		String device = commInUse.getDeviceName();
		if (ampInUse.isMultiDropNode())
		{
			// Multi-drop nodes are named by node id since they have no port of their own.
			device = "CAN Node " + ampInUse.getNodeId();
		}
		
		if (opMode == -32768 )
		{
			// didn't get any data from the amp
			CmeMsgBox.displayWarningDialog("Could not communicate with the amplifier on: "
					+ device + "\n\n"
					+ "Please check your connections and verify that the amplifier "
					+ "\nis powered on.\n", "Communications Error");
			selectRootNode(m_tree); 
			return;
		}

		// If the amp is in boot mode, ask to perform a firmware download.
		if (opMode == 1)
		{
			// displayYesNoDialog returns 0 for yes.
			if (CmeMsgBox.displayYesNoDialog("The amplifier on: " 
				+ commInUse.getDeviceName()
				+ " is in boot mode.\n\n"
				+ "Do you want to load new firmware into the amplifier?",
				"Amplifier In Boot Mode", JOptionPane.WARNING_MESSAGE)
				== JOptionPane.YES_OPTION)
			{
				// Boot mode skips initLocalParams, so the hardware-type id is forced to the one
				// setParamIds uses for normal mode (0xad) before readHardwareType rebuilds the
				// parameter.
				hwTypeParamId = 0xad;
				readHardwareType();
				MainApplication.mainFrame.downloadFirmware(true);
			}
			else
			{
				selectRootNode(m_tree);
				return;
			}
		}
	}

	/**
	 * This routine is used to read the amplifier hardware type so the correct features can be obtained.
	 * It is used before a firmware download when the amplifier is in boot mode.
	 */
	public void readHardwareType()
	{
		initHwTypeParam();
		// Node 0 is the directly connected amplifier.
		short hardwareType =
			commInUse.sendGetShortCmd(
				AmplifierCmdUtils.buildGetCommand(0, hwTypeParam, 0));
		ampInUse.setHardwareType(hardwareType);
	}
	
	/**
	 * This externally callable routine allows the program to change to another amplifier.
	 * @param newNodeType The tree node type to be selected.
	 * @return boolean - <code>true</code> if okay to change amplifier, otherwise <code>false</code>
	 */
	public boolean changeAmplifier(int newNodeType)
	{
		// With no active amp there is nothing to save or close.
		if (!isAmpActive())
		{
			return true;
		}
		
		// IDC masters and nodes are closed without a save prompt.
		if(ampInUse.isIdcMaster() || ampInUse.isIdcNode())
		{
			MainApplication.mainFrame.closeAllChildWindows();
			MainApplication.mainFrame.closeAmplifier();
			return true;
		}
		
		boolean isIoModule = AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType());
		// A virtual IO module whose screen is hidden switches without a prompt and without being
		// closed.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual() && isIoModule && !MainApplication.canIoScreen.isVisible())
		{
			return true;
		}

		String msg = null;
		String title = null;
		// The node type picks the prompt: 0 root, 1 virtual, 2 amplifier, 3 IO module. Other types
		// pass a null message and title.
		switch(newNodeType)
		{
			case 0:
				if(isIoModule)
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
			default:
		}
		int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.mainFrame, msg, title);
				
		// 0 = yes (save, then continue), 2 = cancel (restore the previous row and refuse), any
		// other answer continues without saving.
		switch (userResponse)
		{
			case 0: // yes
			{
				SaveDataDialog saveData = new SaveDataDialog(MainApplication.mainFrame, "Save Data", true);
				saveData.pack();
				saveData.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
					saveData.getSize(), MainApplication.mainFrame.getLocation()));
				saveData.show();
				break;
			}
			case 2: // cancel
			{
				m_tree.setSelectionRow(previousTreeRow); // select previous selected tree row
				return (false);
			}
			
			default:
				break;
		}
		MainApplication.mainFrame.closeAllChildWindows();
		// The desired-state check runs before closeAmplifier because it reads values from
		// ampInUse; IO modules skip it.
		if(!isIoModule())
		{
			checkForDisabledAmp();
		}
		MainApplication.mainFrame.closeAmplifier();
		return true;
	}
	
	/**
	 * This method prompts the user with a dialog asking if they want to
	 * software enable in case any of the amp's axes are disabled.
	 */
	public synchronized void checkForDisabledAmp()
	{
		if ((ampInUse == null) || ampInUse.isAmpVirtual())
		{
			return;
		}

		for (int i = 0; i < ampInUse.features.getAxisCount(); i++)
		{
			// For each axis, the local value of parameter 36 is compared with the working desired
			// state. The first axis that differs triggers one prompt, and then the loop stops.
			short flashDesiredState =
				Short.parseShort(ampInUse.getParameterLocalValue((short) 36, (short) 0, i));
			short ramDesiredState = ampInUse.getWorkingDesiredState(i);
			if (flashDesiredState != ramDesiredState)
			{
				String msg = null;
				String title = null;
				if (AmplifierConstants.isDesiredStateCAN(flashDesiredState) && !AmplifierConstants.isAmpEthercat(ampInUse.getHardwareType()))
				{
					msg = "Do you want to put the amplifier under CAN control?";
					title = "";
				}
				else
				{
					msg = "Do you want to software enable the amplifier?";
					title = "";
				}

				if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
				{
					ampInUse.enableAllAxis();
					// synchronized because wait(500) needs the monitor; the enable gets half a
					// second before changeAmplifier goes on to close the amp.
					try
					{
						wait( 500 );
					}
					catch (InterruptedException ie)
					{
					}
				}
				break;
			}
		}
	}

	/**
	 * This method sets the cursor to the specified type.
	 * @param cursor
	 */
	public void setCursor(Cursor cursor)
	{
		(MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(cursor);
	}

	/**
	 * Stops the currently running CVM prog.
	 */
	public boolean stopCvmProgram()
	{
		// This local shadows the field s.
		String s = Utility.getInsets(GuiUtilities.getGridInsets(9));
		// OK returns 0; only then is the CVM stop subcommand sent.
		if (CmeMsgBox.displayOkCancelDialog("The currently running "+s+" "+GuiUtilities.PROGRAM_TITLE+" will be\n"
				+ "stopped while this operation is performed.\n\n", "Stopping CVM Program", JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION)
		{
			ampInUse.sendCommand(
					AmplifierCmdUtils.buildSubCommand(
						ampInUse.getNodeId(),
						(byte) 20,
						(short) 10, CvmCommand.subCmdStrings[10]));
		}
		else
		{
			return (false);
		}

		return (true);
	}

	/**
	 * This method prompts the user with a dialog asking if they want to
	 * software disable in case any axes are enabled.
	 * @return boolean - <code>true</code> on OK, otherwise <code>false</code>
	 */
	private boolean softwareDisableAllAxis(String specificMsg, boolean alternateMsg)
	{
		boolean enabled = false;
		// check if any axis enabled
		for (int i = 0; i < ampInUse.features.getAxisCount(); i++)
		{
			// Any non-zero desired state counts as enabled; 0 is disabled.
			if( ampInUse.getWorkingDesiredState(i) != 0)
			{
				enabled = true;
			}
		}
		if (enabled)
		{
			String message = "The amplifier will be disabled by software while\n"
				+ specificMsg
				+ ".\n\nRe-enable in the Control Panel when finished.";

			if (CmeMsgBox.displayOkCancelDialog(MainApplication.mainFrame.getWindowInFocus(), message,
				"Software Disabling Amplifier", JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION)
			{
				return false;
			}
			else
			{
				// disable all axis
				for (int i = 0; i < ampInUse.features.getAxisCount(); i++)
				{
					ampInUse.setWorkingDesiredState((short) 0,i);
				}
			}
		}
		else if (alternateMsg)
		{
			// The flash notice appears only when nothing had to be disabled.
			CmeMsgBox.displayInformationDialog(MainApplication.mainFrame.getWindowInFocus(),
				"Changes will be saved to Amplifier Flash.", "Saving to Amplifier Flash");
		}
		return true;
	}

	/**
	 * This method prompts the user with a dialog asking if they want to
	 * software disable in case the amplifier is enabled.
	 * @return boolean - <code>true</code> on OK, otherwise <code>false</code>
	 */
	public boolean softwareDisableAmplifier(String specificMsg, boolean alternateMsg, boolean allAxis)
	{
		// Virtual amps have nothing to disable.
		if (ampInUse.isAmpVirtual())
			return(true);
		
		// Multi-axis amps check every axis only when allAxis is set; otherwise only the default
		// axis is checked.
		if (allAxis && ampInUse.features.getAxisCount() > 1)
		{
			return(softwareDisableAllAxis(specificMsg, alternateMsg));
		}
		
		if(ampInUse.getWorkingDesiredState() != 0)
		{
			String message = "The amplifier will be disabled by software while\n"
				+ specificMsg
				+ ".\n\nRe-enable in the Control Panel when finished.";

			if (CmeMsgBox.displayOkCancelDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()),message,
					"Software Disabling Amplifier", JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION)
			{
				return false;
			}
			else
			{
				ampInUse.setWorkingDesiredState((short) 0);
			}
		}
		else if (alternateMsg)
		{
			CmeMsgBox.displayInformationDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()),
					"Changes will be saved to Amplifier Flash.", "Saving to Amplifier Flash");
		}
		return true;
	}

	/**
	 * This method is used to allow access to the MainFrame to allow it
	 * to handle IO Module startup after all parameters have been read.
	 */
	private void allIoModuleParamsRead()
	{
		previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
		copleyTreeModel.inhibitSelectionEvents(false);
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.makeAmpAvailableForUse(); else MainApplication.mainFrame.makeAmpAvailableForUse();
	}

	/**
	 * This method is called when all parameters are read and running.
	 */
	public void allParamsRead()
	{
		// Both paths release the tree events that axisSelectedHandler left inhibited and record
		// the connected row.
		if (isIoModule())
		{
			allIoModuleParamsRead();
		}
		else
		{
			previousTreeRow = copleyTreeModel.getCurrentRow(m_tree);
			copleyTreeModel.inhibitSelectionEvents(false);
			if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.makeAmpAvailableForUse(); else MainApplication.mainFrame.makeAmpAvailableForUse();
		}
	}
	
	/**
	 * This method stops all communications with the amplifier.
	 */
	public void disconnectAmplifier()
	{
		if (ampInUse == null)
		{
			return;
		}
		// Virtual amps have no link to drop.
		if (!ampInUse.isAmpVirtual())
		{
			ampInUse.disconnectAmp();
		}
		if (commInUse != null)
		{
			commInUse.flushSendQueue();

			// CAN and EtherCAT share one link among all nodes, so only serial and UDP links are
			// disconnected. The queue is flushed in every case.
			if (!isCommDeviceTypeNetwork())
			{
				commInUse.disconnect();
			}
		}
	}
	
	/**
	 * This method is called to determine if the current amplifier is active and connected.
	 * @return boolean - <code>true</code> if the amplifier is active and connected, otherwise <code>false</code>
	 */
    public boolean isAmpActive()
	{
		if (ampInUse != null)
        {
            // State 2 is the connected state; an amp in unsupported-firmware mode is never active.
            if ((ampInUse.getAmpState() == 2) && 
				(ampInUse.isUnsupportedFirmwareMode() == false))
            {
                return(true);
            }
        }
        return(false);
	}

	public void resetAmplifier()
	{
        // The scope, frequency threads, heartbeat and queued commands are all stopped before the
        // reset command is sent.
        if (MainApplication.mainFrame == null && com.peltetro.cmelite.MainApplication.mainFrame.isTraceRunning())
            com.peltetro.cmelite.MainApplication.mainFrame.oscopeFrame.stopScopeActivity();
        if(MainApplication.mainFrame != null && MainApplication.mainFrame.isTraceRunning())
            MainApplication.mainFrame.oscopeScreen.stopScopeActivity();
        if (MainApplication.mainFrame != null) MainApplication.mainFrame.freqScreen.stopThreads(); 
        stopHeartBeat();
        flushCommQueue();
        
        if (ampInUse != null)
        {
			ampInUse.resetAmplifier();
        }
	}

	/**
	 * This method trys to reconnect to an amplifier after a connection was broken.
	 *
	 */
	public boolean connectToAmp()
	{
		if (commInUse != null)
		{
			return(commInUse.connect());
		}
		return(false);
	}
	
	/**
	 * This method sets the pc baud rate.
	 */
	public void setPCBaudRate(int baudRate)
	{
		if (commInUse != null)
		{
			commInUse.setPCBaudRate(baudRate);
		}
	}
	
	/**
	 * This method stores the amplifier baud rate.
	 */
	public void setUserBaudRate(int baudRate)
	{
		// There is no null guard here: commInUse must be set.
		commInUse.setAmplifierBaudRate(baudRate);
	}
	
	/**
	 * This method returns the current amplifier communications baud rate.
	 *
	 * @return int userBaudRate
	 */
	public int getUserBaudRate()
	{
		if (commInUse != null)
		{
			return(commInUse.getUserBaudRate());
		}
		return(0);
	}

	/**
	 *  This method tells the communications class it should change all of
	 *  the amplifiers being used to new operating modes.
	 */
	public void changeOperatingModes()
	{
		// Node 0 is the directly connected amplifier.
		changeOperatingModes(0);
	}
	
    /**
     *  This method tells the communications class it should change all of
     *  the amplifiers being used to new operating modes.
     */
    public void changeOperatingModes(int nodeId)
    {
		if (commInUse != null)
		{
			commInUse.changeOperatingModes(nodeId);
		}
    }

    public void stopHeartBeat()
    {
        if (ampInUse != null)
        {
			ampInUse.stopHeartBeat();
        }
    }
	
	public void setDownloadMode(boolean b)
	{
		m_downloadMode = b;
	}
	
	public boolean isDownloadFirmwareInProgress()
	{
		return(m_downloadMode);
	}
	
	public void commErrorDetected()
	{
		// Settings are written before anything else.
		StickySettings.writeSetupToFile();
		
		// A comm error during a download goes to the download handler and ends download mode;
		// otherwise only the heartbeat stops.
		if (m_downloadMode)
		{
			if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.downloadCommError(); else MainApplication.mainFrame.downloadCommError();
			m_downloadMode = false;
		}
		else if (ampInUse != null)
		{
			ampInUse.stopHeartBeat();
		}
		
		// notifyObservers() calls notifyObservers(null), which the override routes through
		// setChanged, so observers are always told.
		commErrorNotifier.notifyObservers();
	}
	
	public void reconnectSuccessful()
	{       
		// Pending commands from before the break are dropped before observers are told.
		commInUse.flushSendQueue();
		reconnectNotifier.notifyObservers();
        
        copleyTreeModel.inhibitSelectionEvents(true);

		CopleyTreeNode n = copleyTreeModel.getCurrentNode();
		// Only an active amp that turns out to be a different device causes a full rebuild.
		// Otherwise the same amp is initialised again and its parameters are read again.
		if  ((ampInUse.getAmpState() == 2) &&
			(!isSameAmplifier()))
            {
            // a different amplifier is connected now, so reinitialize the tree
			disconnectAmplifier();
			Unit.setAxisNumber(0);
			reInitTree();
        }
        else 
		{
			if (initSelectedAmp(n))
			{
				ampInUse.readAllParameters();
			}
		}
		setupAxis(ampInUse.features.getAxisCount());
	}
    
	/**
	 * This method is called when the amplifier was changed during a reconnect.
	 */
	public void reInitTree()
	{
		MainApplication.mainFrame.setEmptyPanel();

		// The row is looked up while commInUse is still part of the tree, before everything is
		// closed and rebuilt.
		int row = copleyTreeModel.getRow( commInUse );
		MainApplication.mainFrame.closeAmplifier();
		closeAllCommDevices();
		readCommConfigData(true);

		copleyTreeModel.inhibitSelectionEvents(true);
		ArrayList v = createCommInstances();
		copleyTreeModel.initialize(v);
		refreshTreeGui(false);
		m_tree.setEnabled(true);
		if (isSolitaryAmp())
		{
			selectSolitaryAmp();
		}
		else
		{
			// When not solitary, the earlier row is selected again and ampInUse, as left by
			// createCommInstances, is activated.
			m_tree.setSelectionRow( row );
			ampInUse.activateAmplifier();
		}
		copleyTreeModel.inhibitSelectionEvents(false);

	}

	/**
	 * This method determines if the amp that was selected is the same one after a reconnect.
	 * @return boolean - <code>true</code> if it is the same amp
	 */
	private boolean isSameAmplifier()
	{
		short prevOpmode = ampInUse.getAmpOperatingMode();
		int nodeId = ampInUse.getNodeId();
		int prevSerialNumber = ampInUse.getSerialNumber();
		short prevHwType = ampInUse.getHardwareType();
		
		// A changed operating mode marks a different device without any further reads.
		short newOpmode = commInUse.getOpMode();
		// check if operating mode changed
		if (newOpmode != prevOpmode)
		{
			return(false);
		}

		short newHwType = commInUse.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(nodeId, hwTypeParam, 0));
		int newSn = commInUse.sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, serialNumParam, 0));
		
		// a failed read is treated as the same amplifier
		if (newSn == Integer.MIN_VALUE)
		{
			return(true);
		}
		
		if (newHwType == Short.MIN_VALUE)
		{
			return(true);
		}
		
		// check if hardware type and serial number are unchanged
		if (prevHwType == newHwType && prevSerialNumber == newSn)
			{
			return(true);
		}

		return (false);
	}

	/**
	 * This method flushes the communications queue.
	 */
	public void flushCommQueue()
	{
		if (commInUse == null)
		{
			return;
		}
		commInUse.flushSendQueue();
	}

	protected class ReconnectNotifier extends java.util.Observable
	{
		/**
		 * This method is used to notify the observer that something changed.
		 */
		@Override
		public void notifyObservers(Object o)
		{
			// Observable notifies only after setChanged, so each call marks the state as changed
			// first.
			setChanged();
			super.notifyObservers(o);
		}		
	}

	public Observable reconnectNotifier()
	{
		return(reconnectNotifier);
	}

	protected class CommErrorNotifier extends java.util.Observable
	{
		/**
		 * This method is used to notify the observer that something changed.
		 */
		@Override
		public void notifyObservers(Object o)
		{
			setChanged();
			super.notifyObservers(o);
		}	
		
	}
	
	public Observable commErrorNotifier()
	{
		return(commErrorNotifier);
	}
	
		/**
     * This method returns the currently selected amplifier.
     * @return Amplifier - the amplifier being used
     */
	public Amplifier getAmpInUse()
	{
    	return(ampInUse);
	}
	
	/** 
	 * This method sets parameter ids according to the opmode. 
	 * Other operating modes leave the ids unchanged.
	 * @param opmode the current operating mode.
	 */ 	
	private void setParamIds(short opmode)
	{
		// Other opmodes, such as boot mode 1, keep the ids from the previous call.
		switch(opmode)
		{
			case 2:	// IO module
				hwTypeParamId = 3;
				nodeIdParamId = 23;
				serialNumParamId = 0;
				ampNameParamId = 19;
				canStatusParamId = 24;
				fwVerParamId = 16;
			break;
			case 0:	// normal
				hwTypeParamId = 0xad;
				nodeIdParamId = 0xc0;
				serialNumParamId = 0x81;
				ampNameParamId = 0x92;
				canStatusParamId = 0x102;
				fwVerParamId = 0x94;
			break;
			default:
			break;
		}
	}

	/**
	 * This method sets up local Parameter's depending on the operating mode.
	 * @param amp - the current amplifier.
	 */
	private void initLocalParams(Amplifier amp)
	{
		// Every local parameter is rebuilt with the ids for the amp's operating mode, so reads
		// after a mode change use matching ids.
		setParamIds(amp.getAmpOperatingMode());
		initHwTypeParam();
		nodeIdParam = new ParamShort(nodeIdParamId, (byte) 0, "Node ID" , "", "Get Node ID", "" ,"", (short)0,(short)32767,(short)0,1);
		ampNameParam = new ParamString(ampNameParamId, (byte) 16, "Amp Name" , "", "Get Amp Name" , "", "" , 40, 1);
		// Uses the fixed id 36 in both modes.
		desiredStateParam = new ParamShort((short) 36, (byte) 16, "Desired State" , "", "Get Desired State" , "", "" , (short)0,(short)(0x7fff),(short)0,1);
		serialNumParam = new ParamInteger(serialNumParamId, (byte) 16,
										"Serial Number" , "" ,"Get Serial Number", "", "" , 0, Integer.MAX_VALUE, 0 ,1);
		canStatusParam = new ParamShort(canStatusParamId, (byte) 0, "Network status" , "",
				"Get Network status", "" , "Copy Network status from flash" , (short)(-32768),(short)(32767),(short)0,1);
		fwVerParam = new ParamShort(fwVerParamId, (byte) 0, "Firmware Version" , "",
				"Get Firmware Version", "" , "" , (short)0,(short)32767,(short)0, 1);
	}
	
	/**
	 * Creates the parameter used for reading the hardware type.
	 */
	private void initHwTypeParam()
	{
		hwTypeParam = new ParamShort(hwTypeParamId, (byte) 16, "Hardware Type" , "", "Get Hardware Type", "" ,"", (short)0,(short)32767,(short)0,1);
	}
	
	/**
	 * This method is used to send a command to the current amplifier.
	 * @param cmd The command to be send to the amplifier.
	 */
	public void sendAmplifierCommand(CommCommand cmd)
	{
		if (commInUse == null)
		{
			return;
		}
		commInUse.send(cmd);
	}

	/**
	 * Returns a boolean value indicating if the communications device type is a CAN network.
	 * @return <code>boolean</code>
	 */
	public boolean isCommDeviceTypeCan()
	{
		return (m_commDeviceType == 1);
	}

	/**
	 * Returns a boolean value indicating if the communications device type is EtherCAT.
	 * @return <code>boolean</code>
	 */
	public boolean isCommDeviceTypeEcat()
	{
		return (m_commDeviceType == 2);
	}

	/**
	 * Returns a boolean value indicating if the communications device type is UDP.
	 */
	public boolean isCommDeviceTypeUDP()
	{
		return (m_commDeviceType == 3);
	}

	/**
	 * Returns a boolean value indicating if the communications device type is CAN or EtherCAT.
	 */
	public boolean isCommDeviceTypeNetwork()
	{
		if (m_commDeviceType == 1 || m_commDeviceType == 2)
		{
			return (true);
		}
		return (false);
	}

	/**
	 * Returns a boolean value indicating which method of firmware download to use
	 * based on the communications device type.
	 * @return true if the download uses the DLL
	 */
	public boolean fwDownloadUsesDLL()
	{
		// CAN uses the DLL only for non-plus amplifiers; EtherCAT always does.
		if(isCommDeviceTypeCan() && !ampInUse.isAmpTypePlus())
			return true;
		if(isCommDeviceTypeEcat())
			return true;
		return false;
	}

	/**
	 *  This method returns the comm instance that is currently in use.
	 *  @return Communications
	 */
	public Communications getCommInstance()
	{
		return(commInUse);
	}
	
	public Communications getCommInstance(String portName)
	{
		// Matches on device name, ignoring case; null entries are skipped, and null is returned
		// when nothing matches.
		ArrayList list = copleyTreeModel.getCommList();
		for (int i = 0; i < list.size(); i++)
		{
			Communications c = (Communications)list.get(i);
			if(c == null)
			{
				continue;
			}
			String name = c.getDeviceName();
			if (name.compareToIgnoreCase(portName) == 0)
			{
				return(c);
			}
		}
		return (null);
	}
	
    /**
     * Returns false when the current communications run at 9600 baud.
     */
    public boolean isScreenUpdaterAvailable()
	{
		// No link counts as available; only a user baud rate of exactly 9600 disables it.
		if (commInUse == null)
		{
			return(true);
		}
		int result = commInUse.getUserBaudRate();
		if	(result == 9600)
		{
			return(false);
		}
        return(true);
    }


    /**
     *  Checks whether the amplifier in use is valid for the 11 series motor
     *  and warns about the bus voltage limit.
     */  
    public boolean isValidAmpFor11Series()
    {
        // AC-powered amps are refused with a message and false.
        if (ampInUse.features.isAmpAcPowered())
        {
            displayAcMsg();

            return(false);
        }

        short busVoltage = Short.parseShort( ampInUse.getParameterLocalValue((short) 137, (short) 5) );

        // Virtual amps always get the warning; real amps only when the bus voltage value is above
        // 75.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() || busVoltage > 75)
        {
			CmeMsgBox.displayWarningDialog("The selected motor has a bus limit of 75 Vdc. A power supply with a maximum output of\n75 Vdc should be used, otherwise serious damage to the motor will occur."
			,"Bus Voltage Warning");
        }
        return(true);
    }
    
    public void displayAcMsg()
    {
        CmeMsgBox.displayWarningDialog("The 120/240 VAC for this amplifier exceeds the 75 Vdc bus limit for the selected motor.\nSerious damage to the motor will occur if used with this amplifier."
            ,"Incorrect Amplifier/Motor Combination");
    }

	/**
	 * @return <code>true</code> if the proper device drivers have been installed, otherwise <code>false</code>
	 */
	public boolean isDriverInstalled()
	{
		// Two fixed Windows system folders are checked; the warning shows only when neither holds
		// wpcap.dll.
		File f = new File("c:\\WINNT\\system32\\wpcap.dll");
		if (f.exists())
		{
			return(true);
		}

		f = new File("c:\\Windows\\System32\\wpcap.dll");
		if (f.exists())
		{
			return(true);
		}
		
		CmeMsgBox.displayWarningDialog("The required WinPcap drivers needed for EtherCAT communications are not installed.",
			"Drivers Not Found");
		return(false);
	}

    public boolean isUdpEnabled()
	{
		return true;
	}
    
	public String getNetworkDeviceName()
	{
		return(m_networkDeviceName);
	}


	/**
	 * Registered on each link's closeAmpNotifier. It closes the amp and returns to the root with
	 * events inhibited, so the selection handlers and their save prompt do not run.
	 */
	private class CloseAmpObsrv implements Observer
	{
		@Override
		public void update(Observable ob, Object obj)
		{
			// The lite window registers its own observer on the same notifier.
			if (MainApplication.mainFrame != null) MainApplication.mainFrame.closeAmpForCommError();
			copleyTreeModel.inhibitSelectionEvents(true);
			selectRootNode();
			copleyTreeModel.inhibitSelectionEvents(false);
		}
	}
}
