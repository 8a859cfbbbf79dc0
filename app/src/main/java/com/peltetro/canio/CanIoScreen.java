/*
 * Shows and polls an IO module's digital IO, analog inputs, PWM or analog outputs and network
 * status in a tabbed frame. show() reads the program manager's current amplifier, lays out the
 * bank panels, builds the hardware-specific tabs and registers for comm-error and command-complete
 * notifications. For a real module a Swing timer calls actionPerformed every 400 ms, which
 * requests only the parameters shown on the selected tab; each reply comes back through
 * handleCommandComplete and is routed by parameter id to the matching panel in updateGUI. For a
 * virtual module there is no timer: paramList lists the parameters to read, and updateVirtualAmp
 * pushes their locally stored values through the same updateGUI methods. Firmware download, flash
 * save and restore, and comm errors stop polling, and dispose stops it and unregisters both
 * observers.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Frame;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.ConfigPanel;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cme2.RenameAmplifierDialog;
import com.peltetro.cme2.SaveDataDialog;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;

public class CanIoScreen extends CME2Frame implements ActionListener
{
	/**
	 * Delay in milliseconds between timer ticks, so the selected tab's parameters are requested
	 * about two and a half times a second.
	 */
	private static final int MONITOR_TIMER_RATE = 400;
	/**
	 * Digital banks 0 to 4 go on the first digital tab; banks from 5 up go on the second, both
	 * when laying out and when polling.
	 */
	private static final short DIO_TAB1_END_INDEX = 5;
	/**
	 * Analog banks 0 to 5 fill column 0 of the analog tab; later banks go into column 1, starting
	 * again at row 0.
	 */
	private static final short ANALOG_MID_POINT_INDEX = 6;
	
    
	/** Creates new form CanIoScreen */
    public CanIoScreen()
    {
    	// The bank panels are built before initComponents and before show, so initIoPanels only
    	// has to place them; each panel is given its bank index.
    	for(short i = 0; i < dioBankArray.length; i++)
    	{
    		dioBankArray[i] = new DIOBank(this, i);
    	}
    	for(short i = 0; i < analogArray.length; i++)
    	{
    		analogArray[i] = new AnalogPanel(this, i);
    	}
    	pwmBankPanel = new PWMBankPanel(this);
    	analogOutPanel = new AnalogOutPanel();
    	renameAmpScreen = new RenameAmplifierDialog(this, "Rename IO Module", true);
    	
    	initComponents();
    	
    }

    /**
     * A second call while the window is already visible only hands off to the base show; all the
     * setup below runs only when the window is hidden, and it reads the amplifier that is current
     * at that moment.
     */
    public void show()
    {
    	if(isVisible() == true)
    	{
    		super.show();
    		return;
    	}
    	setIconImage(CompanyInfo.getStdIconImage());
		ampInUse = MainApplication.progMgr.ampInUse;
		// newDesign is true for EtherCAT modules and decides in updateGUI how a digital IO mode
		// value is read.
		newDesign = IoModuleConstants.isEtherCatModule(ampInUse.getHardwareType());
		final boolean isVirtual = ampInUse.isAmpVirtual();
    	screenName = AmplifierConstants.getAmpHardwareName(ampInUse.getHardwareType());
    	// Flash transfer and firmware download need a live module, so they are disabled for a
    	// virtual one.
    	toFlashButton.setEnabled(!isVirtual);
    	fromFlashButton.setEnabled(!isVirtual);
    	dwnldFwMenuItem.setEnabled(!isVirtual);
    	networkCfgMenuItem.setText(
    			IoModuleConstants.isCanModule(ampInUse.getHardwareType()) ? CAN_CONFIG_NAME : ECAT_CONFIG_NAME);
       	
    	// Panels must be placed and tabs rebuilt before the timer starts, since the first tick
    	// polls whichever tab is selected.
    	initIoPanels();
    	
    	setConfigureFitersAvailability(); //Set the configure Analog Input filters menu item.
		
    	initTabs();
    	
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		// Only a real module gets a timer; for a virtual one m_monitorTimer stays null, which
		// makes startMonitor and stopMonitor do nothing.
		if(!isVirtual)
		{
			m_monitorTimer = new Timer(MONITOR_TIMER_RATE, this);
			startMonitor();
		}
		else
		{
			// The map is reused across shows and cleared, so parameters added for one hardware
			// type do not linger after switching to another.
			if(paramList == null)
	    	{
		    	paramList = new HashMap<Short, Short>();
	    	}
	    	else
	    	{
	    		paramList.clear();
	    	}
			// Each entry maps a parameter id to the units code passed to getParameterLocalValue;
			// the common entries are followed by CAN-only and EtherCAT-only extras.
			paramList.put((short)24, (short)0);
			paramList.put((short)37, (short)0);
			paramList.put((short)32, (short)0);
			paramList.put((short)81, (short)93);
			if(IoModuleConstants.isCanModule(ampInUse.getHardwareType()))
			{
				paramList.put((short)23, (short)0);
				paramList.put((short)25, (short)0);
				paramList.put((short)65, (short)93);
				paramList.put((short)80, (short)94);
			}
			if(IoModuleConstants.isEtherCatModule(ampInUse.getHardwareType()))
			{
				paramList.put((short)88, (short)100);
			}

			// Fills every panel from the stored values once, since no polling will ever update
			// them.
			updateVirtualAmp();
		}
		MainApplication.mainFrame.addOpenWindow(this);
		super.show();
    }

    /**
     * Reads each parameter in paramList from the amplifier's local store and passes it to
     * updateGUI; banked parameters are read once per bank, with the bank count taken from
     * getParamBankCount. It returns at once for a real module, so the disk-restore handlers can
     * call it on any module.
     */
    private void updateVirtualAmp()
    {
    	if(!ampInUse.isAmpVirtual())
    	{
    		return;
    	}
    	// paramList is null if show has never taken the virtual branch; for a virtual module show
    	// always fills it first.
    	paramList.forEach((paramId, unit) ->
		{
	    	if(IoModuleConstants.isBankedIoParam(paramId))
	    	{
				for(short bankNum = 0; bankNum < getParamBankCount(paramId); bankNum++)
				{
					updateGUI(bankNum, paramId,
							ampInUse.getParameterLocalValue(paramId, (int) bankNum, unit));
				}
	    	}
	    	else
	    	{
				updateGUI(paramId,
						ampInUse.getParameterLocalValue(paramId, unit));
	    	}
		});
    }
    
    /**
     * Returns how many banks updateVirtualAmp must read for a parameter; any id not listed counts
     * as one bank. For example id 32 reads digitalIoBankCount banks while id 24 reads one.
     */
    private static int getParamBankCount(short paramId)
    {
    	int numBanks = 1;
    	switch(paramId)
    	{
    	case 32:
    	case 37:
    		numBanks = IoModuleConstants.digitalIoBankCount;
    		break;
    	case 65:
    	case 80:
    	case 81:
    		numBanks = IoModuleConstants.analogIoBankCount;
    		break;
    	case 88:
    		numBanks = IoModuleConstants.dacIoBankCount;
    		break;
    	}
    	return numBanks;
    }

	/**
	 * initComponents creates five tabs, with placeholder output tabs at indices 3 and 4. On the
	 * first show the count is 5, so index 4 and then index 3 are removed, leaving the three input
	 * tabs. Index 4 is removed first because removing 3 first would shift it down. On a later show
	 * with four tabs only index 3 is removed.
	 */
	private void initTabs()
	{
		int tabIndex;
		int tabCount = tabbedPane.getTabCount();
		if(tabCount == 5)
		{
			tabbedPane.remove(4);
		}
		tabbedPane.remove(3);
		
		// At most one output tab goes at index 3: PWM takes priority if the hardware has both.
		tabIndex = PWM_ANALOG_OUTPUT_TAB_INDEX;
		if(IoModuleConstants.isPwmOutputAvailable(ampInUse.getHardwareType()))
		{
			tabbedPane.add(pwmOutPanel, tabIndex);
			tabbedPane.setTitleAt(tabIndex, PWM_OUTPUTS_TAB_NAME);
		}
		else if(IoModuleConstants.isAnalogOutputAvailable(ampInUse.getHardwareType()))
		{
			tabbedPane.add(analogOutPanel, tabIndex);
			tabbedPane.setTitleAt(tabIndex, ANALOG_OUTPUTS_TAB_NAME);
			analogOutPanel.init();
		}
		// Control & Status is appended after whatever tabs now exist, so it lands at index 4 with
		// an output tab and at index 3 without one; actionPerformed relies on this.
		tabIndex = tabbedPane.getTabCount();
		// A virtual module gets no Control & Status tab, since its network status cannot be read.
		if(!ampInUse.isAmpVirtual())
		{		
			ctrlAndStatusPanel.updateNetwork();
			tabbedPane.add(ctrlAndStatusPanel, tabIndex);
			tabbedPane.setTitleAt(tabIndex, CONTROL_AND_STATUS_TAB_NAME);
            ctrlAndStatusPanel.initCvmPanel();
		}
	}

	/**
	 * Places the prebuilt bank panels into the grid panels that initComponents created; it must
	 * run after initComponents because those panels are null until then.
	 */
	private void initIoPanels()
	{
		//Add 5 DIO banks to panel 1.
    	for(int i = 0; i < DIO_TAB1_END_INDEX; i++)
    	{
    		DIOPanel1.add(dioBankArray[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
    				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    	}

    	
    	//Add the rest of the DIO banks to panel 2.
    	for(int i = DIO_TAB1_END_INDEX; i < dioBankArray.length; i++)
    	{
    		// Rows are counted from i - 4, so bank 5 takes row 1 of the second panel.
    		DIOPanel2.add(dioBankArray[i], new GridBagConstraints(0, i - 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
    				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    	}
    	
    	
    	//Add 6 Analog banks in one column.
    	for(int i = 0; i < ANALOG_MID_POINT_INDEX; i++)
    	{
    		analogPanel.add(analogArray[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
    				GridBagConstraints.NONE, new Insets(0, 0, -2, 0), 0, 0));
    	}
    	
    	
    	//Add the remaining Analog banks in the same panel but in a new column.
    	for(int i = ANALOG_MID_POINT_INDEX; i < analogArray.length; i++)
    	{
    		// Starting again at row 0 in column 1 puts bank 6 beside bank 0; the 3-pixel left
    		// inset separates the two columns.
    		analogPanel.add(analogArray[i], new GridBagConstraints(1, i - 6, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
    				GridBagConstraints.NONE, new Insets(0, 3, -2, 0), 0, 0));
    	}
    	
    	
    	//If module has PWM's add them to the screen.
    	if(IoModuleConstants.isPwmOutputAvailable(ampInUse.getHardwareType()))
    	{
    		pwmOutPanel.add(pwmBankPanel);
    	}
	}

	//Let each analog panel set the availability of its configure filters menu item.
	private void setConfigureFitersAvailability()
	{
    	for(AnalogPanel aPanel : analogArray)
    	{
    		aPanel.setConifigureFiltersAvailability();
    	}
	}
	
	/**
	 * Receives each finished command. CVM replies carry a status in their raw receive data and go
	 * to the Control & Status panel; other non-variable commands are ignored. Variable replies are
	 * read back from the amplifier's local store using the command's parameter id, units and, for
	 * banked parameters, its bank, so the displayed text goes through the same formatting as the
	 * virtual path.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{    
		if(cmd.isCvmCommand())
		{
			// The leading bytes of the reply are packed into a short by Utility.bytesToShort and
			// passed on as the CVM status.
			final short status = Utility.bytesToShort(cmd.getRawRxData());
			ctrlAndStatusPanel.handleCvmCmdComplete(status);
			return;
		}
		
		if(cmd.isVariableCommand() == false)
		{
			return;
		}
		
		final short paramId = cmd.getParameterId();
		
		if(IoModuleConstants.isBankedIoParam(paramId))
		{
			updateGUI(cmd.getIOBank(), paramId, ampInUse.getParameterLocalValue(paramId, (int) cmd.getIOBank(), cmd.getUnits()));
		}
		else
		{
			updateGUI(paramId, ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
		}
	}

	//Update non-banked IO parameters.
	protected void updateGUI(short paramId, String newValue)
	{
		// Ids not listed here are ignored, so non-banked parameters outside the network status set
		// never change the screen.
		switch(paramId)
		{
		case 23:
			ctrlAndStatusPanel.updateNodeId(newValue);
			break;
		case 24:
			ctrlAndStatusPanel.updateCanStatus(newValue);
			break;
		case 25:
			ctrlAndStatusPanel.updateBitRate(newValue);
		}
	}
	
	//Update banked IO parameters.
	protected void updateGUI(short ioBank, short paramId, String newValue)
	{
		// ioBank indexes the panel arrays directly, so it must be smaller than the array size for
		// that parameter or an ArrayIndexOutOfBoundsException is thrown. Integer.parseInt and
		// Short.parseShort throw NumberFormatException if the value text is not a plain integer.
		switch(paramId)
		{
		case 32:
			// EtherCAT modules report a mode number that the bank interprets; older modules only
			// report direction, with 0 meaning input and any other value output.
			if(newDesign)
			{
				dioBankArray[ioBank].setDioMode(Short.parseShort(newValue));
			}
			else
			{
				dioBankArray[ioBank].setIsInput(Integer.parseInt(newValue) == 0);
			}
			break;
		case 37:
			int value = Integer.parseInt(newValue);
			dioBankArray[ioBank].updateStatus(value);
			// The same status value is also passed to the EtherCAT configuration screen, whether
			// or not that screen is shown.
			ecatCfgScreen.updateNetworkAlias(ioBank, value);
			break;
		case 65:
			analogArray[ioBank].setAnalogScaledValue(newValue);
			break;
		case 80:
			pwmBankPanel.setPWMRawoutputValue(ioBank, newValue);
			break;
		case 81:
			pwmBankPanel.setPWMOutputValue(ioBank, newValue);
			break;
		case 88:
			analogOutPanel.setOutputVoltage(ioBank, newValue);
			break;
		}
	}
	
	public void intCtrlAndCvmPanel()
	{
		ctrlAndStatusPanel.initCvmPanel();
	}

	/**
	 * Does nothing when there is no timer, which is the case for virtual modules and before the
	 * first show, or when it is already running, so callers can call it freely after a stop.
	 */
	public void startMonitor()
	{
		if(m_monitorTimer == null || m_monitorTimer.isRunning() == true)
		{
			return;
		}
		m_monitorTimer.start();
	}
	
	public void stopMonitor()
	{
		if(m_monitorTimer != null)
		{
			m_monitorTimer.stop();
		}
	}
	
	/**
	 * Undoes what show set up: stops polling, removes both observers and drops this window from
	 * the main frame's open-window list before the base dispose.
	 */
	public void dispose()
	{
		stopMonitor();
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.mainFrame.removeOpenWindow(this);
		super.dispose();
	}
	
	/**
	 * Closing is handled here because the default close operation does nothing. If changing the
	 * amplifier fails the window stays as it is, and the root node is selected only after a
	 * successful change.
	 */
	private void handleWindowClosing()
	{
	  	//Select the root node only if changing the amplifier succeeded.
		if(MainApplication.progMgr.changeAmplifier(0) != true)
        {
        	return;
        }
		MainApplication.progMgr.selectRootNode();
	}

	/**
	 * Puts back what a firmware download interrupts: enables the menu item again, adds both
	 * observers, restarts polling and refreshes the filter-menu availability, which may depend on
	 * the new firmware.
	 */
	public void firmwareDownloadDone()
	{
		dwnldFwMenuItem.setEnabled(true);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		startMonitor();
		setConfigureFitersAvailability();
	}
	
	/**
	 * Polling stops first so the timer stops issuing requests while the base class handles the
	 * error.
	 */
	public void commErrorOccurred()
	{
		stopMonitor();
		super.commErrorOccurred();
	}
	
	/**
	 * In unsupported-firmware mode the save prompt is skipped and the download starts at once. Yes
	 * opens the save dialog and then falls through to No's break, so the download still goes
	 * ahead; Cancel enables the menu item again and returns. Any other response matches no case
	 * and also continues to the download.
	 */
	private void downloadFirmware()
	{
		if(!MainApplication.progMgr.ampInUse.isUnsupportedFirmwareMode())
		{ //Going down the "happy path".
	      	int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,
	      			"Do you want to save your data before\n" +
	      	"downloading new firmware?", "Download Firmware");
		
	      	switch(userResponse)
	      	{
	      		case JOptionPane.YES_OPTION:		
	      			SaveDataDialog saveData = new SaveDataDialog(this, "Save Data", true);
	      			saveData.pack();
	      			saveData.setLocation(
	      					Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));
	      			saveData.show();
	      			
	      		case JOptionPane.NO_OPTION:
	      			break;
		      		
	      		case JOptionPane.CANCEL_OPTION:
		      		dwnldFwMenuItem.setEnabled(true);
		      		return;
	      	}
		}
		//The monitor is stopped while firmware is downloaded.
		dwnldFwMenuItem.setEnabled(false);
		// Polling is paused so its requests do not compete with the download.
		stopMonitor();
		
		//If download firmware was successful close the amplifier.
		if(MainApplication.mainFrame.downloadFirmware(false))
		{
			// After a successful download the amplifier is closed; polling is not restarted here.
			MainApplication.mainFrame.closeAmplifier();
		}
		//Download firmware failed if control gets here.
		else
		{
			// On failure the screen returns to normal monitoring with the menu item enabled again.
			dwnldFwMenuItem.setEnabled(true);
			startMonitor();
		}
	}
	
	/**
	 * Each timer tick requests only the parameters on the selected tab, so the other tabs show
	 * their last values until selected. Nothing is sent when no tab index matches a case.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		switch(tabbedPane.getSelectedIndex())
		{
		case DIGITAL_IO_TAB1_INDEX:
			getDioTab1Params();
			break;
		case DIGITAL_IO_TAB2_INDEX:
			getDioTab2Params();
			break;
		case ANALOG_INPUT_TAB_INDEX:
			getAnalogInParams();
			break;
		case PWM_ANALOG_OUTPUT_TAB_INDEX:
			// Index 3 holds PWM, analog output or Control & Status depending on the hardware, so
			// the same tests initTabs used pick what to poll.
			if(IoModuleConstants.isPwmOutputAvailable(ampInUse.getHardwareType()))
			{
				getPwmOutParams();
			}
			else if(IoModuleConstants.isAnalogOutputAvailable(ampInUse.getHardwareType()))
			{
				getAnalogOutputParameters();
			}
			else
			{
				// Without an output tab, Control & Status sits at index 3.
				getStatusParams();
			}
			break;
		case ANALOG_CONTROL_STATUS_TAB_INDEX:
			getStatusParams();
			break;
		}
	}
	
	private void getStatusParams()
	{
		getParamFromAmp((short) 24, (short) 0);//CAN Status
		getParamFromAmp((short) 23, (short) 0);//CAN Node Id
		getParamFromAmp((short) 25, (short) 0);//CAN Bit Rate
		// The CVM status is requested only for amplifiers whose features report CVM capability.
		if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() == true)
		{
			getCvmStatus();
		}
	}

	private void getCvmStatus()
	{
		// Sends a CVM sub-command built from the module's node id and the matching entry of
		// CvmCommand.subCmdStrings; the reply comes back as a CVM command and goes to
		// handleCvmCmdComplete.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 20, (short) 17,
				CvmCommand.subCmdStrings[17]));
	}

	private void getDioTab1Params()
	{
		// For each bank both status and mode are requested; replies arrive later through
		// handleCommandComplete, not as return values.
		for(short i = 0; i < DIO_TAB1_END_INDEX; i++)
		{
			getParamFromAmp(i, (short) 37, (short) 0);//DigIO Status
			getParamFromAmp(i, (short) 32, (short) 0);//Dig IO Mode
		}
	}
	
	private void getDioTab2Params()
	{
		for(short i = DIO_TAB1_END_INDEX; i < dioBankArray.length; i++)
		{
			getParamFromAmp(i, (short) 37, (short) 0);//DigIO Status
			getParamFromAmp(i, (short) 32, (short) 0);//Dig IO Mode
		}
	}
	
	private void getAnalogInParams()
	{
		for(short i = 0; i < IoModuleConstants.analogIoBankCount; i++)
		{
			getParamFromAmp(i, (short) 65, (short) 93);//Analog Input
		}
	}
	
	private void getPwmOutParams()
	{
		// PWM channels share the analog bank count, matching the count getParamBankCount uses for
		// these two ids.
		for(short i = 0; i < IoModuleConstants.analogIoBankCount; i++)
		{
			getParamFromAmp(i, (short) 80, (short) 94);//PWM Raw Output
			getParamFromAmp(i, (short) 81, (short) 93);//PWM Output
		}
	}
	
	private void getAnalogOutputParameters()
	{
		// Analog outputs use the DAC bank count, with the units code that show also stores for
		// this id.
		for(short i = 0; i < IoModuleConstants.dacIoBankCount; i++)
		{
			getParamFromAmp(i, (short) 88, (short) 100);
		}
	}
	
	/**
	 * Opens a child window: a minimized window is just restored where it was, otherwise it is
	 * packed and centred over this frame before being shown.
	 */
	private void setScreenVisible(Window w)
	{
		if(ConfigPanel.isWindowMinimized(w))
		{
			ConfigPanel.restoreWindow(w);
		}
		else
		{
			w.pack();
			w.setLocation(Utility.getCenterScreenLoc(getSize(), w.getSize(), getLocation()));
		}
		w.show();
	}
	
	/**
	 * Builds the frame's widgets, toolbar and menus. The five tabs are added in a fixed order that
	 * initTabs later trims, so the tab index constants only hold after initTabs has run.
	 */
	private void initComponents()
  {
	    tabbedPane = new JTabbedPane();
	    DIOPanel1 = new JPanel();
	    DIOPanel2 = new JPanel();
	    analogPanel = new JPanel();
	    pwmOutPanel = new JPanel();
	    analogOutputPanel = new JPanel();
	    jToolBar1 = new JToolBar();
	    propertiesButton = new JButton();
	    jSeparator2 = new JSeparator();
	    fromDiskButton = new JButton();
	    toDiskButton = new JButton();
	    toFlashButton = new JButton();
	    fromFlashButton = new JButton();
	    menuBar = new JMenuBar();
	    fileMenu = new JMenu();
	    saveDataMenuItem = new JMenuItem();
	    restoreDataMenuItem = new JMenuItem();
	    jSeparator1 = new JSeparator();
	    exitMenuItem = new JMenuItem();
	    ioModuleMenu = new JMenu();
	    propertiesMenuItem = new JMenuItem();
	    networkCfgMenuItem = new JMenuItem();
	    renameMenuItem = new JMenuItem();
	    toolsMenu = new JMenu();
	    dwnldFwMenuItem = new JMenuItem();
	    jSeparator3 = new JPopupMenu.Separator();
	    cvmMenuItem = new JMenuItem();

	    // Stops the window closing itself so handleWindowClosing can decide, through the amplifier
	    // change, what happens.
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    setResizable(false);
	    addWindowListener(new WindowAdapter()
	    {
	      @Override
	      public void windowClosing(WindowEvent evt)
	      {
	        formWindowClosing(evt);
	      }
	    });

	    DIOPanel1.setLayout(new GridBagLayout());
	    tabbedPane.addTab("Digital IO A-E", DIOPanel1);

	    DIOPanel2.setLayout(new GridBagLayout());
	    tabbedPane.addTab("Digital IO F-J", DIOPanel2);

	    analogPanel.setLayout(new GridBagLayout());
	    tabbedPane.addTab("Analog Inputs", analogPanel);

	    pwmOutPanel.setLayout(new GridBagLayout());
	    tabbedPane.addTab("PWM Outputs", pwmOutPanel);

	    GroupLayout analogOutputPanelLayout = new GroupLayout(analogOutputPanel);
	    analogOutputPanel.setLayout(analogOutputPanelLayout);
	    analogOutputPanelLayout.setHorizontalGroup(
	      analogOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
	        .add(0, 457, Short.MAX_VALUE)
	    );
	    analogOutputPanelLayout.setVerticalGroup(
	      analogOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
	        .add(0, 502, Short.MAX_VALUE)
	    );

	    tabbedPane.addTab("Analog Outputs", analogOutputPanel);

	    jToolBar1.setFloatable(false);
	    propertiesButton.setIcon(new ImageIcon(
	      getClass().getResource("/com/peltetro/canio/Images/properties.png")));
	    propertiesButton.setToolTipText("Properties");
	    propertiesButton.setMaximumSize(new Dimension(32, 28));
	    propertiesButton.setMinimumSize(new Dimension(32, 28));
	    propertiesButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        propertiesButtonActionPerformed(evt);
	      }
	    });
	    jToolBar1.add(propertiesButton);

	    jSeparator2.setOrientation(SwingConstants.VERTICAL);
	    jSeparator2.setMaximumSize(new Dimension(5, 25));
	    jSeparator2.setPreferredSize(new Dimension(5, 25));
	    jToolBar1.add(jSeparator2);

	    fromDiskButton.setIcon(new ImageIcon(
	      getClass().getResource("/com/peltetro/canio/Images/OpenSmall.png")));
	    fromDiskButton.setToolTipText("Restore IO module data from disk.");
	    fromDiskButton.setMaximumSize(new Dimension(32, 28));
	    fromDiskButton.setMinimumSize(new Dimension(32, 28));
	    fromDiskButton.setPreferredSize(new Dimension(32, 28));
	    fromDiskButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        fromDiskButtonActionPerformed(evt);
	      }
	    });
	    jToolBar1.add(fromDiskButton);

	    toDiskButton.setIcon(new ImageIcon(
	      getClass().getResource("/com/peltetro/canio/Images/filesaveSmall.png")));
	    toDiskButton.setToolTipText("Save IO module data to disk.");
	    toDiskButton.setMaximumSize(new Dimension(32, 28));
	    toDiskButton.setMinimumSize(new Dimension(32, 28));
	    toDiskButton.setPreferredSize(new Dimension(32, 28));
	    toDiskButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        toDiskButtonActionPerformed(evt);
	      }
	    });
	    jToolBar1.add(toDiskButton);

	    toFlashButton.setIcon(new ImageIcon(
	      getClass().getResource("/com/peltetro/canio/Images/toflash.jpg")));
	    toFlashButton.setToolTipText("Save working IO module memory to flash.");
	    toFlashButton.setMaximumSize(new Dimension(32, 28));
	    toFlashButton.setMinimumSize(new Dimension(32, 28));
	    toFlashButton.setPreferredSize(new Dimension(32, 28));
	    toFlashButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        toFlashButtonActionPerformed(evt);
	      }
	    });
	    jToolBar1.add(toFlashButton);

	    fromFlashButton.setIcon(new ImageIcon(
	      getClass().getResource("/com/peltetro/canio/Images/fromflash.jpg")));
	    fromFlashButton.setToolTipText("Restore working IO module memory from flash.");
	    fromFlashButton.setMaximumSize(new Dimension(32, 28));
	    fromFlashButton.setMinimumSize(new Dimension(32, 28));
	    fromFlashButton.setPreferredSize(new Dimension(32, 28));
	    fromFlashButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        fromFlashButtonActionPerformed(evt);
	      }
	    });
	    jToolBar1.add(fromFlashButton);

	    fileMenu.setMnemonic('f');
	    fileMenu.setText("File");
	    saveDataMenuItem.setMnemonic('s');
	    saveDataMenuItem.setText("Save IO Module Data");
	    saveDataMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        saveDataMenuItemActionPerformed(evt);
	      }
	    });
	    fileMenu.add(saveDataMenuItem);

	    restoreDataMenuItem.setMnemonic('r');
	    restoreDataMenuItem.setText("Restore IO Module Data");
	    restoreDataMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        restoreDataMenuItemActionPerformed(evt);
	      }
	    });
	    fileMenu.add(restoreDataMenuItem);
	    fileMenu.add(jSeparator1);

	    exitMenuItem.setMnemonic('x');
	    exitMenuItem.setText("Exit");
	    exitMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        exitMenuItemActionPerformed(evt);
	      }
	    });
	    fileMenu.add(exitMenuItem);
	    menuBar.add(fileMenu);
	    ioModuleMenu.setMnemonic('m');
	    ioModuleMenu.setText("IO Module");
	    propertiesMenuItem.setMnemonic('p');
	    propertiesMenuItem.setText("Properties");
	    propertiesMenuItem.setToolTipText("IO Module Properties");
	    propertiesMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        propertiesMenuItemActionPerformed(evt);
	      }
	    });
	    ioModuleMenu.add(propertiesMenuItem);

	    networkCfgMenuItem.setMnemonic('c');
	    // Placeholder text; show replaces it with the CAN or EtherCAT name for the current
	    // hardware.
	    networkCfgMenuItem.setText("CAN Configuration");
	    networkCfgMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        networkCfgMenuItemActionPerformed(evt);
	      }
	    });
	    ioModuleMenu.add(networkCfgMenuItem);

	    renameMenuItem.setText("Rename");
	    renameMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        renameMenuItemActionPerformed(evt);
	      }
	    });
	    ioModuleMenu.add(renameMenuItem);
	    menuBar.add(ioModuleMenu);

	    toolsMenu.setMnemonic('t');
	    toolsMenu.setText("Tools");
	    dwnldFwMenuItem.setMnemonic('f');
	    dwnldFwMenuItem.setText("Download Firmware");
	    dwnldFwMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        dwnldFwMenuItemActionPerformed(evt);
	      }
	    });
	    toolsMenu.add(dwnldFwMenuItem);
	    toolsMenu.add(jSeparator3);

	    cvmMenuItem.setText("CVM Control Program");
	    cvmMenuItem.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        cvmMenuItemActionPerformed(evt);
	      }
	    });
	    toolsMenu.add(cvmMenuItem);
	    menuBar.add(toolsMenu);
	    setJMenuBar(menuBar);

	    GroupLayout layout = new GroupLayout(getContentPane());
	    getContentPane().setLayout(layout);
	    layout.setHorizontalGroup(
	      layout.createParallelGroup(GroupLayout.LEADING)
	        .add(layout.createSequentialGroup()
	          .add(layout.createParallelGroup(GroupLayout.LEADING)
	            .add(jToolBar1, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
	            .add(layout.createSequentialGroup()
	              .add(12, 12, 12)
	              .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 462, GroupLayout.PREFERRED_SIZE)))
	          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	      )
	    );
	    layout.setVerticalGroup(
	      layout.createParallelGroup(GroupLayout.LEADING)
	        .add(layout.createSequentialGroup()
	          .add(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	          .add(1, 1, 1)
	          .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 530, GroupLayout.PREFERRED_SIZE)
	          .addContainerGap()
	      )
	    );

	    pack();
	  }

	  //GEN-FIRST:event_renameMenuItemActionPerformed
	  private void renameMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_renameMenuItemActionPerformed
	  {
	    setScreenVisible(renameAmpScreen);
	  }

	//GEN-FIRST:event_networkCfgMenuItemActionPerformed
	  private void networkCfgMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_networkCfgMenuItemActionPerformed
	  {
	    // The hardware type picks which prebuilt configuration screen opens; both are created up
	    // front whether used or not.
	    setScreenVisible(IoModuleConstants.isCanModule(ampInUse.getHardwareType())
	    		? canCfgScreen : ecatCfgScreen);
	  }

	  //GEN-FIRST:event_propertiesMenuItemActionPerformed
	  private void propertiesMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_propertiesMenuItemActionPerformed
	  {
	    setScreenVisible(propertiesScreen);
	  }

	  //GEN-FIRST:event_propertiesButtonActionPerformed
	  private void propertiesButtonActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_propertiesButtonActionPerformed
	  {
	    setScreenVisible(propertiesScreen);
	  }

	//GEN-FIRST:event_restoreDataMenuItemActionPerformed
	  private void restoreDataMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_restoreDataMenuItemActionPerformed
	  {
	    MainApplication.progMgr.ampInUse.restoreAmpFromDisk();
	    // For a virtual module this reloads every panel from the restored values; for a real one
	    // it returns at once and the panels refresh on the next polls.
	    updateVirtualAmp();
	  }

	  //GEN-FIRST:event_saveDataMenuItemActionPerformed
	  private void saveDataMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_saveDataMenuItemActionPerformed
	  {
	    MainApplication.progMgr.ampInUse.saveAmpToDisk();
	  }

	  //GEN-FIRST:event_fromFlashButtonActionPerformed
	  private void fromFlashButtonActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_fromFlashButtonActionPerformed
	  {
	    // Polling is paused during the flash restore and restarted here only when the restore does
	    // not return true; after a successful restore it stays stopped.
	    stopMonitor();
	    if(MainApplication.progMgr.ampInUse.restoreAmpDataFromFlash() != true)
	    {
	      startMonitor();
	    }
	  }

	  //GEN-FIRST:event_toFlashButtonActionPerformed
	  private void toFlashButtonActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_toFlashButtonActionPerformed
	  {
	    // Polling stops before the flash save, and nothing in this handler starts it again.
	    stopMonitor();
	    MainApplication.progMgr.ampInUse.saveAmpDataToFlash();
	  }

	  //GEN-FIRST:event_fromDiskButtonActionPerformed
	  private void fromDiskButtonActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_fromDiskButtonActionPerformed
	  {
	    MainApplication.progMgr.ampInUse.restoreAmpFromDisk();
	    updateVirtualAmp();
	  }

	  //GEN-FIRST:event_toDiskButtonActionPerformed
	  private void toDiskButtonActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_toDiskButtonActionPerformed
	  {
	    MainApplication.progMgr.ampInUse.saveAmpToDisk();
	  }

	  //GEN-FIRST:event_exitMenuItemActionPerformed
	  private void exitMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_exitMenuItemActionPerformed
	  {
	    handleWindowClosing();
	  }

	  //GEN-FIRST:event_dwnldFwMenuItemActionPerformed
	  private void dwnldFwMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_dwnldFwMenuItemActionPerformed
	  {
	    downloadFirmware();
	  }

	  //GEN-FIRST:event_formWindowClosing
	  private void formWindowClosing(WindowEvent evt)
	  //GEN-HEADEREND:event_formWindowClosing
	  {
	    handleWindowClosing();
	  }

	  //GEN-FIRST:event_cvmMenuItemActionPerformed
	  private void cvmMenuItemActionPerformed(ActionEvent evt)
	  //GEN-HEADEREND:event_cvmMenuItemActionPerformed
	  {
	    // The wait cursor is shown while the CVM screen is packed, centred and shown, and put back
	    // after show returns.
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    ctrlAndStatusPanel.cvmConfigScreen.pack();
	    ctrlAndStatusPanel.cvmConfigScreen.setLocation(
	        Utility.getCenterScreenLoc(getSize(), ctrlAndStatusPanel.cvmConfigScreen.getSize(), getLocation()));
	    ctrlAndStatusPanel.cvmConfigScreen.show();
	    setCursor(Cursor.getDefaultCursor());
	  }

	  // Variables declaration - do not modify//GEN-BEGIN:variables
	  private Map<Short, Short> paramList;
	  /**
	   * Null until show runs for a real module; every use checks for null.
	   */
	  private Timer m_monitorTimer;
	  private final PropertiesScreen propertiesScreen = new PropertiesScreen();
	  private final RenameAmplifierDialog renameAmpScreen;
	  private final CtrlAndStatusPanel ctrlAndStatusPanel = new CtrlAndStatusPanel();
	  /**
	   * Both network configuration screens are built when the frame is built, with this frame as
	   * owner.
	   */
	  private final IoCanCfgScreen canCfgScreen = new IoCanCfgScreen(this, CAN_CONFIG_NAME);
	  private final IoEcatCfgScreen ecatCfgScreen = new IoEcatCfgScreen(this, ECAT_CONFIG_NAME);
	  
	  //Data Section.
	  protected final DIOBank[] dioBankArray = new DIOBank[IoModuleConstants.digitalIoBankCount];
	  private final AnalogPanel[] analogArray = new AnalogPanel[IoModuleConstants.analogIoBankCount];
	  private final PWMBankPanel pwmBankPanel;
	  private final AnalogOutPanel analogOutPanel;
	  
	  //Amp section.
	  protected Amplifier ampInUse;
	  /**
	   * Set in each show from the hardware type; updateGUI reads it to choose how parameter 32 is
	   * parsed.
	   */
	  protected boolean newDesign;
	  
	  //Declare Constants.
	  private static final int DIGITAL_IO_TAB1_INDEX = 0;
	  private static final int DIGITAL_IO_TAB2_INDEX = 1;
	  private static final int ANALOG_INPUT_TAB_INDEX = 2;
	  /**
	   * Holds the PWM or analog output tab when the hardware has one, otherwise Control & Status.
	   */
	  private static final int PWM_ANALOG_OUTPUT_TAB_INDEX = 3;
	  /**
	   * Control & Status sits here only when an output tab occupies index 3.
	   */
	  private static final int ANALOG_CONTROL_STATUS_TAB_INDEX = 4;
	  
	  private static final String CONTROL_AND_STATUS_TAB_NAME = "Control & Status";
	  private static final String PWM_OUTPUTS_TAB_NAME = "PWM Outputs";
	  private static final String ANALOG_OUTPUTS_TAB_NAME = "Analog Outputs";
	  private static final String CAN_CONFIG_NAME = "CAN Configuration";
	  private static final String ECAT_CONFIG_NAME = "EtherCAT Configuration";
	  
	  private JPanel DIOPanel1;
	  private JPanel DIOPanel2;
	  private JPanel analogOutputPanel;
	  private JPanel analogPanel;
	  private JMenuItem cvmMenuItem;
	  private JMenuItem dwnldFwMenuItem;
	  private JMenuItem exitMenuItem;
	  private JMenu fileMenu;
	  private JButton fromDiskButton;
	  private JButton fromFlashButton;
	  private JMenu ioModuleMenu;
	  private JSeparator jSeparator1;
	  private JSeparator jSeparator2;
	  private JPopupMenu.Separator jSeparator3;
	  private JToolBar jToolBar1;
	  private JMenuBar menuBar;
	  private JMenuItem networkCfgMenuItem;
	  private JButton propertiesButton;
	  private JMenuItem propertiesMenuItem;
	  private JPanel pwmOutPanel;
	  private JMenuItem renameMenuItem;
	  private JMenuItem restoreDataMenuItem;
	  private JMenuItem saveDataMenuItem;
	  private JTabbedPane tabbedPane;
	  private JButton toDiskButton;
	  private JButton toFlashButton;
	  private JMenu toolsMenu;
	  // End of variables declaration//GEN-END:variables
}
