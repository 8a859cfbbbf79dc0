/*
 * Runs a dialog that configures how a drive is addressed on its network. The dialog chooses
 * between hardware switches and a programmed alias for the device ID, and, on capable firmware,
 * sets EtherCAT or Ethernet mode, UDP, DHCP and a four-part IP address. show() reads capability
 * flags and the options word (parameter 289) from the amplifier's local values, sets the widgets,
 * and starts a 200 ms timer that polls the switch parameter 257, whose replies come back through
 * updateGUI. Edits are checked when a field loses focus or Enter is pressed, and only accepted
 * values are kept in networkAlias and partValues. saveChanges turns the flags into a new options
 * word and writes it with the alias and IP address; Save & Reset waits until every write has
 * completed or failed, then resets the amplifier and closes. m_inhibitGuiEvents blocks the widget
 * handlers while the code itself is changing widgets.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EcatConfigScreen 
		extends NetworkConfigScreen 
		implements ActionListener {

	/**
	 * Bit in the parameter 289 options word; when set, the device ID comes from the programmed
	 * alias in parameter 193 instead of the switches.
	 */
	private static final int USE_NETWORK_ALIAS_MASK = 0x0008;
	/**
	 * Options bit with two meanings: on a drive that can do both EtherCAT and Ethernet it selects
	 * Ethernet mode, on any other drive it selects UDP.
	 */
	protected static final int USE_ETHERNET_UDP_MASK = 0x0200;
	/**
	 * Options bit that makes the drive ask a DHCP server for its IP address.
	 */
	private static final int REQUEST_IP_ADDRESS_FROM_DHCP = 0x0001;
	/**
	 * Indexes into ipAddrParts and partValues, one for each octet of the address, in display order
	 * from left to right.
	 */
	private static final int IP_ADDRESS_PART1 = 0;
	private static final int IP_ADDRESS_PART2 = 1;
	private static final int IP_ADDRESS_PART3 = 2;
	private static final int IP_ADDRESS_PART4 = 3;

	/**
	 * Amplifier read at each show(); dispose() sets it back to null.
	 */
	private Amplifier ampInUse;
	/**
	 * True only when the drive can do both EtherCAT and Ethernet; only then are the network-type
	 * radio buttons shown and read.
	 */
	private boolean pcfDrive;
	private boolean ethercatCapable;
	private boolean ethernetCapable;
	private boolean udpCapable;
	/**
	 * On a single-network drive this is fixed by capability in show(); on a dual drive
	 * handleNetworkChange overwrites it from the EtherCAT radio button.
	 */
	private boolean ethercatSelected;
	/**
	 * UDP choice used by single-network drives; saveChanges turns it into the shared options bit.
	 */
	private boolean useUdp;
	private boolean ipAddressAvailable;
	/**
	 * Becomes true once the octet fields hold values read from the drive with DHCP off; until then
	 * setIpAddressPanel keeps requesting the address.
	 */
	private boolean ipIddressInitialized;
	private boolean requestIpAddressFromDHCP;
	/**
	 * Whether the drive has address switches; when false, the switches choice is disabled and the
	 * alias bit is forced on.
	 */
	private boolean canUseSwitches = false;
	/**
	 * Parameter 289 as read when the dialog opened; saveChanges starts from it, so any bit other
	 * than the three masks is written back unchanged.
	 */
	private short initialNetworkOptionsValue = 0;
	private boolean isAmpDualNetworkSwitch;
	/**
	 * Last switch reading from parameter 257; it is shown as the resulting ID while switches are
	 * selected.
	 */
	private short switchState = 0;
	/**
	 * Last accepted alias value; it is zeroed when switches are in use, and saveChanges writes it
	 * to parameter 193 only in alias mode.
	 */
	private short networkAlias = 0;
	/**
	 * Set only when the window is closed from its frame, so that focus-lost validation does not
	 * show warnings or pull focus back while the dialog is going away.
	 */
	private boolean discardChanges = false;
	/**
	 * Ids of parameters written by Save & Reset that have not yet completed or failed; the
	 * amplifier is reset only when this list becomes empty.
	 */
	private final List<Short> paramsToSave = new ArrayList<>();
	/**
	 * The four octet text fields, built in the constructor after initComponents has created them.
	 */
	private final JTextField[] ipAddrParts;
	/**
	 * Last accepted value of each octet (0 to 255); a field's text is compared with this to find
	 * out whether the user changed it.
	 */
	private final int[] partValues;

	
	/** Creates new form EcatConfigScreen */
	public EcatConfigScreen(Frame parent, boolean modal) {
		super(parent, modal);
		// The timer calls actionPerformed on this dialog every 200 ms; it does not start until
		// show() calls startMonitorTimer.
		m_paramMonitorTimer = new Timer(200, this);
		initComponents();
		// This must run after initComponents, because the text fields are still null before it.
		ipAddrParts = new JTextField[] {ipAddrTextField1, ipAddrTextField2, ipAddrTextField3, ipAddrTextField4};
		partValues = new int[] {0, 0, 0, 0};
	}
	

	@Override
	public void show() {

		// The same dialog may be shown more than once, so state left from the last session is
		// reset here.
		discardChanges = false;
		ipIddressInitialized = false;
		ampInUse = MainApplication.progMgr.ampInUse;
		// IP settings are offered only for a real amplifier that has parameter 287, which
		// updateGUI treats as the IP address.
		ipAddressAvailable = !ampInUse.virtualAmp && ampInUse.features.isParameterAvailable((short) 287);
		ethercatCapable = ampInUse.features.isAmpEtherCatCapable();
		ethernetCapable = ampInUse.features.isAmpEthernetCapable();
		udpCapable = ampInUse.features.isAmpUDPCapable();
		isAmpDualNetworkSwitch = ampInUse.features.isAmpDualNetworkSwitch();

		// A drive with both networks gets a combined title, and its mode is later taken from the
		// radio buttons.
		if (ethercatCapable && ethernetCapable) {
			screenName = "EtherCAT/Ethernet Settings";
			pcfDrive = true;
			// A virtual amplifier has no stored mode to read, so the dialog opens in EtherCAT
			// mode.
			if (ampInUse.isAmpVirtual()) {
				ethercatSelected = true;  // for virtual amp start with EtherCAT selection
			}
		} else if (ethercatCapable) {
			// Drive is capable of EtherCAT only
			screenName = "EtherCAT Settings";
			ethercatSelected = true;  // for the sake of initializing values
		} else if (ethernetCapable) {
			// Drive is capable of Ethernet network only
			screenName = "Ethernet Settings";
			ethercatSelected = false; // for the sake of initializing values
		} else {
			// With neither capability, screenName keeps whatever value it already had, so getTitle
			// may return an old title or null.
			DebugUtilities.printDebugMessage("Neither etherCAT nor ethernet capable. Double check!");
		}

		// Allows the first timer tick to send a poll; after that each reply to parameter 257
		// allows the next one.
		okToSendTimerCmd = true;
		startMonitorTimer();
		addKeyListeners(getContentPane().getComponents());
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		setLocation(Utility.getCenterScreenLoc(
				MainApplication.mainFrame.getSize(), getPreferredSize(), MainApplication.mainFrame.getLocation()));
		// Handlers return early while this flag is set; it is cleared again just before
		// updateNetworkAlias, which would do nothing while the flag is on.
		m_inhibitGuiEvents = true;
		canUseSwitches = ampInUse.features.isCanSwitchAvailable();
		// The options word must parse as a short; text that is not a number throws
		// NumberFormatException and stops show().
		initialNetworkOptionsValue = Short.parseShort(ampInUse.getParameterLocalValue((short) 289, (short)0));
		// For example, an options value of 0x0209 has the alias bit (0x0008) set, as well as the
		// UDP/Ethernet and DHCP bits.
		boolean useAlias = (initialNetworkOptionsValue & USE_NETWORK_ALIAS_MASK) == USE_NETWORK_ALIAS_MASK;
		DebugUtilities.printDebugMessage( 
				useAlias && ethernetCapable && !pcfDrive, 
				"==WARNING!== Ethernet drive cannot use Network alias."); 
	
		// If drive can use network switches, show the switch value elements
		if (canUseSwitches) {
			// The S2 reading is only meaningful for a drive with dual network switches.
			s2Label.setVisible(isAmpDualNetworkSwitch);
			s2ValueLabel.setVisible(isAmpDualNetworkSwitch);
		} else {
			DebugUtilities.printDebugMessage(
					!useAlias,
					"==WARNING!== Network alias should be available when drive cannot use network switches.");
			useSwitchesRadioButton.setEnabled(false);
			// A drive without switches must use the alias, so the bit is written to the drive, and
			// to flash, as soon as the dialog opens, not when Save is pressed. For example, 0x0200
			// becomes 0x0208 and is sent as "520".
			if (!useAlias) {
				String networkConfig = Short.toString((short) (initialNetworkOptionsValue | USE_NETWORK_ALIAS_MASK));
				saveNetworkConfiguration(networkConfig);
				useAlias = true;
			}
		}
		switchValuesPanel.setVisible(canUseSwitches);
		// Parameter 193 holds the stored alias; if it is not numeric the parse throws.
		networkAlias = Short.parseShort(ampInUse.getParameterLocalValue((short) 193, (short) 0));
		
		if (useAlias) {
			useNetworkAliasRadioButton.setSelected(true);
		} else {
			useSwitchesRadioButton.setSelected(true);
			// In switch mode the alias is treated as zero, so switching to the programmed value
			// starts from 0 and a save writes 0.
			networkAlias = 0;
		}
		
		// A virtual amplifier cannot be reset, so the Save & Reset path and its notice are hidden.
		if (ampInUse.virtualAmp) {
			saveResetButton.setVisible(false);
			resetMsgLabel.setVisible(false);
		}
		initAdvancedSettings();
		
		// In Ethernet mode only switch addressing is allowed, so the alias choice is disabled.
		if (!ethercatSelected)
		{
			DebugUtilities.printDebugMessage(!canUseSwitches, 
					"==WARNING!== Should be able to use switches with Ethernet.");
			useSwitchesRadioButton.setSelected(true);
			useNetworkAliasRadioButton.setEnabled(false);
		}

		// Re-packs the dialog because earlier steps changed which panels and widgets are visible.
		pack();
		m_inhibitGuiEvents = false;
		// Fills the alias field and the resulting ID to match the chosen addressing mode.
		updateNetworkAlias();
		super.show();
	}


	//--------------------------------------------------
	private void initAdvancedSettings() {
		// Without an IP parameter none of the advanced settings apply, so the whole panel is
		// hidden and the mode flags set in show() stay as they are.
		if (!ipAddressAvailable) {
			advancedSettingPanel.setVisible(false);
			return;
		}
		// The advanced panel is also hidden when the firmware version is below 4.78.
		if (ampInUse.features.getFwVersion() < 4.78f) {
			advancedSettingPanel.setVisible(false);
			return;
		}
		ethercatRadioButton.setVisible(pcfDrive);
		ethernetRadioButton.setVisible(pcfDrive);
		// The UDP box appears only on a single-network drive that supports UDP; dual drives use
		// the radio buttons instead.
		udpCheckBox.setVisible(!pcfDrive && udpCapable);
		// One bit read two ways: for a dual drive it means Ethernet mode, otherwise it means UDP.
		boolean ethernetOrUDP = (initialNetworkOptionsValue & USE_ETHERNET_UDP_MASK) == USE_ETHERNET_UDP_MASK;
		if (pcfDrive) {
			if (ethernetOrUDP) {
				ethernetRadioButton.setSelected(true);
			} else {
				ethercatRadioButton.setSelected(true);
			}
		} else {
			// An EtherCAT-only drive uses UDP only if the bit is set and UDP is supported. An
			// Ethernet-only drive takes UDP from its capability alone and leaves the box disabled.
			if (ethercatSelected) {
				useUdp = ethernetOrUDP && udpCapable;
				udpCheckBox.setEnabled(udpCapable);
			} else {
				useUdp = udpCapable;
				udpCheckBox.setEnabled(false);
			}
		}
		requestIpAddressFromDHCP = (initialNetworkOptionsValue & REQUEST_IP_ADDRESS_FROM_DHCP) == REQUEST_IP_ADDRESS_FROM_DHCP;
		requestIpAddrFromDhcpCheckBox.setVisible(ethernetCapable);
		// Brings the DHCP box, UDP box, IP fields and alias choice into line with the mode, and
		// may request the current IP address.
		handleNetworkChange();
	}

	
	//--------------------------------------------------
	private void setIpAddressPanel() {
		boolean ipEnabled;
		// On a dual drive the IP address can be typed only when DHCP is off, whatever the mode.
		if (pcfDrive){
			ipEnabled = !requestIpAddressFromDHCP;
		} else {
			// An EtherCAT-only drive needs a fixed IP only in UDP mode; an Ethernet-only drive
			// needs one unless DHCP is on.
			ipEnabled = ethercatSelected ? useUdp : !requestIpAddressFromDHCP;
		}
		for (int i = 0; i < ipAddrParts.length; i++) {
			ipAddrParts[i].setEnabled(ipEnabled);
		}
		// Until an address has been loaded, each call asks SetIpAddressDialog to fetch it from the
		// drive.
		if (!ipIddressInitialized) {
			SetIpAddressDialog.getIpAddress(this);
		}
	}
	

	@Override
	protected void commandFailed(CommCommand cmd) {
		// When a command on parameter 287 fails, the fields are refilled from the amplifier's
		// local value instead of the base-class failure handling.
		if (cmd.getParameterId() == 287) {
			// reload ip address from the local array
			updateIpAddress(Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 287, (short) 0)));
		} else {
			super.commandFailed(cmd);
		}
		// A failed set command also counts as finished for Save & Reset, so a failed write still
		// leads to the reset and close once the list is empty.
		resetAfterSavingParametersComplete(cmd);
	}
	
	
	//--------------------------------------------------
	private void updateIpAddress(int ipAddr) {

		// Splits the packed address into four octets, which are stored and shown in the same
		// order.
		int[] parts = SetIpAddressDialog.ipAddressToParts(ipAddr);
		for (int i = 0; i < 4; i++) {
			partValues[i] = parts[i];
			ipAddrParts[i].setText(Integer.toString(partValues[i]));
		}
		// While DHCP is on, the address is not marked as loaded, because the server may change it;
		// the timer also keeps re-reading it in that mode.
		if (!requestIpAddressFromDHCP) {
			ipIddressInitialized = true;
		}
	}
	
	
	@Override
	public void dispose() {
		// Removes the three observers that show() registered, so a closed dialog no longer gets
		// amplifier events.
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		// ampInUse is null if show() never ran or an earlier dispose already cleared it.
		if (ampInUse != null) {
			ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}
		removeKeyListeners(getContentPane().getComponents());
		// Stops polling so that no more parameter 257 reads are sent for a closed dialog.
		stopMonitorTimer();
		ampInUse = null;
		if (MainApplication.progMgr.ampInUse == null) {
			DebugUtilities.printDebugMessage("O-ops! ampInUse == null");
		}
		super.dispose();
	}
	
	
	@Override
	public String getTitle() {
		// Returns the name chosen in show(); it is null before the first show().
		return screenName;
	}
	
	
	//-------------------------------------------------------------
	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		// Checks for Save & Reset completion before the base class handles the result.
		resetAfterSavingParametersComplete(cmd);
		super.handleCommandComplete(cmd);
	}
	
	
	//-------------------------------------------------------------
	private void resetAfterSavingParametersComplete(CommCommand cmd) {
		// Only set commands count; the periodic reads (get commands) that complete in between are
		// ignored.
		if (!paramsToSave.isEmpty() && cmd.isSetCommand()) {
			short paramId = cmd.getParameterId();
			if (paramsToSave.contains(paramId)) {
				// Short.valueOf is needed so remove(Object) runs; remove with a plain short would
				// widen to remove(int index).
				paramsToSave.remove(Short.valueOf(paramId));
				// When the last pending write has finished: stop polling, drop queued commands,
				// reset the amplifier and close. For example, {193, 289, 287} empties after its
				// third completion, in any order.
				if (paramsToSave.isEmpty()) {
					stopMonitorTimer();
					sendList.clear();
					MainApplication.progMgr.resetAmplifier();
					dispose();
				}
			}
		}
	}
	
	
	@Override
	protected void commErrorOccurred() {
		// After a communication error, polling stops and queued commands are dropped;
		// refreshScreen starts polling again.
		stopMonitorTimer();
		sendList.clear();
	}
	
	
	@Override
	protected void refreshScreen() {
		// Restarts the poll that commErrorOccurred may have stopped.
		startMonitorTimer();
		super.refreshScreen();
	}
	
	
	//-------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent evt) {

		// Only one switch read is in flight at a time; ticks that arrive before the reply are
		// skipped.
		if (!okToSendTimerCmd) {
			return;
		}
		
		okToSendTimerCmd = false;
		// With DHCP on, the address can change at any time, so it is re-read on each poll.
		if (requestIpAddressFromDHCP) {
			SetIpAddressDialog.getIpAddress(this);
		}
		
		// Reads the switch parameter; the reply arrives in updateGUI and allows the next tick to
		// poll.
		getParamFromAmp((short) 257, (short)0);
	}
	
	
	//-------------------------------------------------------------
	@Override
	protected void updateGUI(short paramId, String value) {
		short switchValue;
		switch (paramId) {
		case 257:		
			switchValue = Short.parseShort(value);
			// Logs only when the reading changes, so the 200 ms poll does not flood the debug
			// output.
			if (switchValue != switchState) {
				switchState = switchValue;
				DebugUtilities.printDebugMessage(
						String.format("Switches: 0x%s", Integer.toHexString(switchState)));
			}
			// A dual-switch drive splits the reading into two values through getSwitch1Value and
			// getSwitch2Value.
			if (isAmpDualNetworkSwitch) {
				s1ValueLabel.setText(getSwitch1Value(switchState));
				s2ValueLabel.setText(getSwitch2Value(switchState));
			} else {
				// A single switch is shown in upper-case hex; for example, a reading of 10 shows
				// as "A".
				s1ValueLabel.setText(Integer.toHexString(switchState).toUpperCase());				
			}
			// The resulting ID follows the switches only while switch addressing is selected; in
			// alias mode it shows the alias instead.
			if (useSwitchesRadioButton.isSelected()) {
				resultingAddrValue.setText(Short.toString(switchState));
			}
			// Allows the next timer tick to poll again.
			okToSendTimerCmd = true;
			break;
		case 287:
			DebugUtilities.printDebugMessage("==== Updating IP Address...");
			// The IP reply is a packed integer; parsing fails on text that is not an int.
			updateIpAddress(Integer.parseInt(value));
			break;
		default:
			break;
		}
	}
	
	
	//-------------------------------------------------------------
	private void updateNetworkAlias() {
		// Does nothing while the code is itself changing widgets, including during show() before
		// the flag is cleared.
		if (m_inhibitGuiEvents) {
			return;
		}
		// Sets the guard itself so that handlers fired while the fields are being rewritten return
		// early.
		m_inhibitGuiEvents = true;
		if (useNetworkAliasRadioButton.isSelected()) {
			networkAliasTextField.setEnabled(true);
			networkAliasTextField.setText(Short.toString(networkAlias));
			resultingAddrValue.setText(Short.toString(networkAlias));
		} else {
			networkAliasTextField.setEnabled(false);
			// In switch mode the alias field is cleared and disabled, and the resulting ID shows
			// the current switch reading.
			networkAliasTextField.setText("");
			resultingAddrValue.setText(Short.toString(switchState));
		}
		m_inhibitGuiEvents = false;
		
	}
	
	
	//------------------------------------------------------------
	private boolean handleNetworkAliasChanged() {
		String fieldText = networkAliasTextField.getText();
		// Treats the input as accepted without checking it while widgets are being changed by
		// code, while closing, in switch mode, or when the text equals the stored alias.
		if (m_inhibitGuiEvents || discardChanges || useSwitchesRadioButton.isSelected() ||
				fieldText.equals(Short.toString(networkAlias))) {
			return true;
		}
		boolean result = false;
		short value = 0;
		// The upper limit is the maximum value the amplifier reports for parameter 193; the lower
		// limit is 0.
		short maxValue = Short.parseShort(ampInUse.getParameterMaxValue((short) 193, (short)0));

		try {
			// Text that is not a number, or is outside the short range, throws; result then stays
			// false and the input is rejected.
			value = Short.parseShort(fieldText);
			result = (value >= 0) && (value <= maxValue);
		} catch (NumberFormatException e) {}
		
		// For example, with a maximum of 255, "12" is accepted and shown as the resulting ID,
		// while "300" or "abc" brings up the warning and the old value comes back.
		if (result) {
			networkAlias = value;
			resultingAddrValue.setText(Short.toString(networkAlias));
			
		} else {
			// The guard stays on while the modal warning is shown and the text restored, because
			// the focus moves caused by the warning would run this check again.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					String.format("Should be integer value in range 0...%s", maxValue), "Parameter Error");
			networkAliasTextField.setText(Short.toString(networkAlias));
			m_inhibitGuiEvents = false;
		}
		return result;
	}
	
	
	//-------------------------------------------------------------
	private boolean handleIpAddressPartChange(int part) {
		// The stored value is compared as text, so "010" counts as a change and is parsed to 10.
		String currentValue = Integer.toString(partValues[part]);
		String userValue = ipAddrParts[part].getText();
		
		if (m_inhibitGuiEvents || userValue.equals(currentValue)) {
			return true;
		}
		
		m_inhibitGuiEvents = true;
		boolean result = false;
		int newValue = 0;
		try {
			newValue = Integer.parseInt(userValue);
			// Each octet must be between 0 and 255; for example, "256" and "-1" are both rejected.
			result = (newValue >= 0) && (newValue <= 255);
		} catch (NumberFormatException e) {}
		
		if (result) {
			partValues[part] = newValue;
		} else {
			// The old text is put back before the warning so the field never shows a rejected
			// value.
			ipAddrParts[part].setText(currentValue);
			CmeMsgBox.displayWarningDialog("Integer value in the range [0...255] only", "Invalid Data");
		}
		m_inhibitGuiEvents = false;
		return result;
	}
	
	
	//-------------------------------------------------------------
	private void saveChanges() {
		short canNodeIdConfig;
		// Starts from the options word read at open, so bits outside the three masks keep their
		// original values.
		short networkConfig = initialNetworkOptionsValue;
		
		// For example, a dual drive in Ethernet mode with DHCP and switch addressing turns 0x0008
		// into 0x0201, which is sent as "513".
		if (useUdp || (pcfDrive && !ethercatSelected)) {
			networkConfig |= USE_ETHERNET_UDP_MASK;
		} else {
			networkConfig &= ~USE_ETHERNET_UDP_MASK;  
		}
		if (requestIpAddressFromDHCP) {
			networkConfig |= REQUEST_IP_ADDRESS_FROM_DHCP;
		} else  {
			networkConfig &= ~REQUEST_IP_ADDRESS_FROM_DHCP;
		}
		// In alias mode the alias is written to parameter 193; in switch mode 0 is written there.
		if (useNetworkAliasRadioButton.isSelected()) {
			networkConfig |= USE_NETWORK_ALIAS_MASK;
			canNodeIdConfig = networkAlias;
		} else {
			networkConfig &= ~USE_NETWORK_ALIAS_MASK;
			canNodeIdConfig = 0;
		}
		
		String value = Short.toString(canNodeIdConfig);
		// The local copy is updated before the send, so later local reads see the new value even
		// before the drive acknowledges it.
		ampInUse.setParameterLocalValue((short) 193, value, (short)0);
		sendParameter((short) 193, value, (short)0);
		writeParamToFlash((short) 193);

		// The options word is saved after the alias, using the same three steps: local copy, send,
		// write to flash.
		saveNetworkConfiguration(Short.toString(networkConfig));

		// The IP address is saved only when the drive has the IP parameter; SetIpAddressDialog
		// receives the accepted octets.
		if (ipAddressAvailable) {
			SetIpAddressDialog.saveIpAddress(this, partValues);
		}
		// Refreshes the main frame title from parameter 146.
		if (pcfDrive) {
			// Title in Amplifier Status line might have changed
			MainApplication.mainFrame.setTitleBarText(ampInUse.getParameterLocalValue((short) 146, (short) 0));
		}
	}
	
	
	//--------------------------------------------------
	private void saveNetworkConfiguration(String config) {
		// Updates the local copy, sends the value to the drive, and then asks for it to be written
		// to flash.
		ampInUse.setParameterLocalValue((short) 289, config, (short)0);
		sendParameter((short) 289, config, (short)0);
		writeParamToFlash((short) 289);
	}
	
	
	//--------------------------------------------------
	private void handleNetworkTypeButtonEvent() {
		// Focus events fire even when nothing changed, so the call is ignored when the radio
		// button already matches ethercatSelected.
		if (m_inhibitGuiEvents || (ethercatSelected == ethercatRadioButton.isSelected())) {
			return;
		}
		handleNetworkChange();
	}
	
	
	//--------------------------------------------------
	private void handleNetworkChange() {
		if (pcfDrive ) {

			// Only a dual drive takes its mode from the radio button; single-network drives keep
			// the mode set in show().
			ethercatSelected = ethercatRadioButton.isSelected();
		}
		// DHCP is offered only outside EtherCAT mode, and turning EtherCAT on also turns DHCP off.
		requestIpAddrFromDhcpCheckBox.setEnabled(!ethercatSelected);
		if (ethercatSelected) {
			requestIpAddressFromDHCP = false;
		}
		requestIpAddrFromDhcpCheckBox.setSelected(requestIpAddressFromDHCP);
		// On single-network drives the UDP box is set to match useUdp, since it cannot be read
		// from a radio button.
		if (!pcfDrive) {
			udpCheckBox.setSelected(useUdp);
		}
		setIpAddressPanel();
		// Alias addressing is allowed only in EtherCAT mode; Ethernet mode forces switch
		// addressing.
		useNetworkAliasRadioButton.setEnabled(ethercatSelected);
		if (!ethercatSelected) {
			useSwitchesRadioButton.setSelected(true);
		}
		// Brings the alias field and the resulting ID up to date after the addressing mode may
		// have changed.
		updateNetworkAlias();
	}
	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
      networkTypeButtonGroup = new ButtonGroup();
      networkAliasButtonGroup = new ButtonGroup();
      useSwitchesRadioButton = new JRadioButton();
      useNetworkAliasRadioButton = new JRadioButton();
      switchValuesPanel = new JPanel();
      s1Label = new JLabel();
      s1ValueLabel = new JLabel();
      s2ValueLabel = new JLabel();
      s2Label = new JLabel();
      networkAliasLabel = new JLabel();
      networkAliasTextField = new JTextField();
      resultingAddrLabel = new JLabel();
      resultingAddrValue = new JLabel();
      advancedSettingPanel = new JPanel();
      ethercatRadioButton = new JRadioButton();
      ethernetRadioButton = new JRadioButton();
      udpCheckBox = new JCheckBox();
      requestIpAddrFromDhcpCheckBox = new JCheckBox();
      ipAddressPanel = new JPanel();
      ipAddrTextField1 = new JTextField();
      ipAddrTextField2 = new JTextField();
      ipAddrTextField3 = new JTextField();
      ipAddrTextField4 = new JTextField();
      dot1 = new JLabel();
      dot2 = new JLabel();
      dot3 = new JLabel();
      resetMsgLabel = new JLabel();
      saveResetButton = new JButton();
      saveCloseButton = new JButton();
      cancelButton = new JButton();

      // Closing from the frame still runs formWindowClosing first, which marks changes as
      // discarded before dispose.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent evt) {
            formWindowClosing(evt);
         }
      });

      // Switch and alias addressing share one button group, so at most one of them is selected.
      networkAliasButtonGroup.add(useSwitchesRadioButton);
      useSwitchesRadioButton.setText("Use Switches");
      // Gaining focus also refreshes the alias widgets, the same as clicking the button.
      useSwitchesRadioButton.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            useSwitchesRadioButtonFocusGained(evt);
         }
      });
      useSwitchesRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            useSwitchesRadioButtonActionPerformed(evt);
         }
      });

      networkAliasButtonGroup.add(useNetworkAliasRadioButton);
      useNetworkAliasRadioButton.setText("Use Programmed Value");
      useNetworkAliasRadioButton.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            useNetworkAliasRadioButtonFocusGained(evt);
         }
      });
      useNetworkAliasRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            useNetworkAliasRadioButtonActionPerformed(evt);
         }
      });

      switchValuesPanel.setBorder(BorderFactory.createTitledBorder("Switch Values"));
      s1Label.setText("S1:");
      s1Label.setFocusable(false);
      // The value labels are opaque so that their gray background shows; they display "0" until
      // the first switch reading arrives.
      s1ValueLabel.setBackground(Color.lightGray);
      s1ValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      s1ValueLabel.setText("0");
      s1ValueLabel.setOpaque(true);
      s2ValueLabel.setBackground(Color.lightGray);
      s2ValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      s2ValueLabel.setText("0");
      s2ValueLabel.setOpaque(true);
      s2Label.setText("S2:");
      s2Label.setFocusable(false);

      GroupLayout switchValuesPanelLayout = new GroupLayout(switchValuesPanel);
      switchValuesPanel.setLayout(switchValuesPanelLayout);
      switchValuesPanelLayout.setHorizontalGroup(
         switchValuesPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(switchValuesPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(switchValuesPanelLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(s2Label)
                  .add(s1Label))
               .add(46, 46, 46)
               .add(switchValuesPanelLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(s1ValueLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                  .add(s2ValueLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
               .addContainerGap(20, Short.MAX_VALUE))
      );
      switchValuesPanelLayout.setVerticalGroup(
         switchValuesPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(switchValuesPanelLayout.createSequentialGroup()
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .add(switchValuesPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(s1Label)
                  .add(s1ValueLabel))
               .addPreferredGap(LayoutStyle.RELATED)
               .add(switchValuesPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(s2Label)
                  .add(s2ValueLabel))
               .add(5, 5, 5))
      );

      networkAliasLabel.setLabelFor(networkAliasTextField);
      networkAliasLabel.setText("Programmed Value:");
      networkAliasLabel.setFocusable(false);
      networkAliasTextField.setHorizontalAlignment(SwingConstants.RIGHT);
      // Both losing focus and pressing Enter run the alias check; only losing focus pulls focus
      // back when the input is rejected.
      networkAliasTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            networkAliasTextFieldFocusLost(evt);
         }
      });
      networkAliasTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            networkAliasTextFieldActionPerformed(evt);
         }
      });

      resultingAddrLabel.setText("Resulting Device ID:");
      resultingAddrValue.setBackground(Color.lightGray);
      resultingAddrValue.setHorizontalAlignment(SwingConstants.TRAILING);
      // The resulting ID shows "1" only until show() fills it from the alias or the switches.
      resultingAddrValue.setText("1");
      resultingAddrValue.setOpaque(true);
      advancedSettingPanel.setBorder(BorderFactory.createTitledBorder("Advanced Settings"));
      // The minimum size keeps the advanced panel from collapsing when its contents are hidden.
      advancedSettingPanel.setMinimumSize(new Dimension(281, 187));
      // EtherCAT and Ethernet share a button group, so at most one network type is selected.
      networkTypeButtonGroup.add(ethercatRadioButton);
      ethercatRadioButton.setText("EtherCAT");
      ethercatRadioButton.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            ethercatRadioButtonFocusGained(evt);
         }
      });
      ethercatRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ethercatRadioButtonActionPerformed(evt);
         }
      });

      networkTypeButtonGroup.add(ethernetRadioButton);
      ethernetRadioButton.setText("Ethernet");
      ethernetRadioButton.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            ethernetRadioButtonFocusGained(evt);
         }
      });
      ethernetRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ethernetRadioButtonActionPerformed(evt);
         }
      });

      udpCheckBox.setText("UDP");
      udpCheckBox.setToolTipText("Use UDP command mode rather than EtherCAT operation");
      udpCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            udpCheckBoxActionPerformed(evt);
         }
      });

      requestIpAddrFromDhcpCheckBox.setText("Request IP Address from DHCP server");
      requestIpAddrFromDhcpCheckBox.setToolTipText("Drive will request IP Address from DHCP server on the network");
      requestIpAddrFromDhcpCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            requestIpAddrFromDhcpCheckBoxActionPerformed(evt);
         }
      });

      ipAddressPanel.setBorder(BorderFactory.createTitledBorder("IP Address"));
      ipAddrTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
      // The octet fields start at "0" until updateIpAddress fills them from the drive.
      ipAddrTextField1.setText("0");
      // Each octet field has a focus-lost and an Enter handler, both routed to
      // handleIpAddressPartChange with that field's index.
      ipAddrTextField1.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            ipAddrTextField1FocusLost(evt);
         }
      });
      ipAddrTextField1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ipAddrTextField1ActionPerformed(evt);
         }
      });

      ipAddrTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
      ipAddrTextField2.setText("0");
      ipAddrTextField2.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            ipAddrTextField2FocusLost(evt);
         }
      });
      ipAddrTextField2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ipAddrTextField2ActionPerformed(evt);
         }
      });

      ipAddrTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
      ipAddrTextField3.setText("0");
      ipAddrTextField3.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            ipAddrTextField3FocusLost(evt);
         }
      });
      ipAddrTextField3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ipAddrTextField3ActionPerformed(evt);
         }
      });

      ipAddrTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
      ipAddrTextField4.setText("0");
      ipAddrTextField4.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            ipAddrTextField4FocusLost(evt);
         }
      });
      ipAddrTextField4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ipAddrTextField4ActionPerformed(evt);
         }
      });

      // The dots between the octets are labels only; they never take focus or input.
      dot1.setFont(new Font("Tahoma", Font.BOLD, 12));
      dot1.setText(".");
      dot2.setFont(new Font("Tahoma", Font.BOLD, 12));
      dot2.setText(".");
      dot3.setFont(new Font("Tahoma", Font.BOLD, 12));
      dot3.setText(".");

      GroupLayout ipAddressPanelLayout = new GroupLayout(ipAddressPanel);
      ipAddressPanel.setLayout(ipAddressPanelLayout);
      ipAddressPanelLayout.setHorizontalGroup(
         ipAddressPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(ipAddressPanelLayout.createSequentialGroup()
               .add(21, 21, 21)
               .add(ipAddrTextField1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(dot1)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(ipAddrTextField2, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(dot2)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(ipAddrTextField3, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(dot3)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(ipAddrTextField4, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
               .addContainerGap(28, Short.MAX_VALUE))
      );
      ipAddressPanelLayout.setVerticalGroup(
         ipAddressPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(ipAddressPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(ipAddressPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(ipAddrTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(ipAddrTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(ipAddrTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(ipAddrTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(dot1)
                  .add(dot2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                  .add(dot3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      GroupLayout advancedSettingPanelLayout = new GroupLayout(advancedSettingPanel);
      advancedSettingPanel.setLayout(advancedSettingPanelLayout);
      advancedSettingPanelLayout.setHorizontalGroup(
         advancedSettingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advancedSettingPanelLayout.createSequentialGroup()
               .add(39, 39, 39)
               .add(ethercatRadioButton)
               .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .add(ethernetRadioButton)
               .add(36, 36, 36))
            .add(GroupLayout.TRAILING, advancedSettingPanelLayout.createSequentialGroup()
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .add(ipAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
            .add(advancedSettingPanelLayout.createSequentialGroup()
               .add(22, 22, 22)
               .add(advancedSettingPanelLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(udpCheckBox)
                  .add(requestIpAddrFromDhcpCheckBox))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      advancedSettingPanelLayout.setVerticalGroup(
         advancedSettingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advancedSettingPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(advancedSettingPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(ethercatRadioButton)
                  .add(ethernetRadioButton))
               .add(7, 7, 7)
               .add(udpCheckBox)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(requestIpAddrFromDhcpCheckBox)
               .addPreferredGap(LayoutStyle.RELATED, 4, Short.MAX_VALUE)
               .add(ipAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
      );

      resetMsgLabel.setBackground(Color.white);
      resetMsgLabel.setText("Must reset drive for the changes to take effect.");
      resetMsgLabel.setOpaque(true);
      saveResetButton.setText("Save & Reset");
      saveResetButton.setToolTipText("Save settings to amplifier flash, reset the amplifier and close the screen.");
      // Save & Reset starts the tracked save, which closes the dialog only after every write has
      // completed.
      saveResetButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            saveResetButtonActionPerformed(evt);
         }
      });

      saveCloseButton.setText("Save & Close");
      saveCloseButton.setToolTipText("Save changes and close.");
      saveCloseButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            saveCloseButtonActionPerformed(evt);
         }
      });

      cancelButton.setText("Cancel");
      cancelButton.setToolTipText("Exit w/o saving");
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      });

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
               .addContainerGap()
               .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup()
                     .add(saveResetButton)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(saveCloseButton)
                     .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(cancelButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                  .add(layout.createSequentialGroup()
                     .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                           .add(8, 8, 8)
                           .add(layout.createParallelGroup(GroupLayout.LEADING)
                              .add(networkAliasLabel)
                              .add(resultingAddrLabel))
                           .add(23, 23, 23)
                           .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                              .add(resultingAddrValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .add(networkAliasTextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)))
                        .add(resetMsgLabel)
                        .add(advancedSettingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(useSwitchesRadioButton)
                        .add(useNetworkAliasRadioButton)
                        .add(switchValuesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .add(0, 0, Short.MAX_VALUE)))
               .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
               .addContainerGap()
               .add(useSwitchesRadioButton)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(useNetworkAliasRadioButton)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(switchValuesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(8, 8, 8)
               .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(networkAliasLabel)
                  .add(networkAliasTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.RELATED)
               .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(resultingAddrValue)
                  .add(resultingAddrLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
               .add(18, 18, 18)
               .add(advancedSettingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(resetMsgLabel)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(saveCloseButton)
                  .add(cancelButton)
                  .add(saveResetButton))
               .add(19, 19, 19))
      );
      pack();
   }//GEN-END:initComponents

	private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		// Marks the changes as discarded before dispose, so focus-lost handlers that run during
		// teardown skip validation.
		discardChanges = true;
		dispose();
	}//GEN-LAST:event_formWindowClosing

	private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Closes without saving; fields that have been edited but not yet saved are not written.
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void networkAliasTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_networkAliasTextFieldActionPerformed
		// Enter moves focus on only when the input was accepted, so a rejected value keeps the
		// cursor in the field.
		if (handleNetworkAliasChanged()) {
			networkAliasTextField.transferFocus();
		}
	}//GEN-LAST:event_networkAliasTextFieldActionPerformed

	private void networkAliasTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_networkAliasTextFieldFocusLost
		// A rejected value takes focus back, so the user cannot leave the field until the value is
		// valid.
		if (!handleNetworkAliasChanged()) {
			networkAliasTextField.requestFocus();
		} else {
			networkAliasTextField.transferFocus();
		}
	}//GEN-LAST:event_networkAliasTextFieldFocusLost

	private void saveCloseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveCloseButtonActionPerformed
		// Ignored while the code is changing widgets, so a click during setup cannot save
		// half-updated state.
		if (m_inhibitGuiEvents) {
			return;
		}
		// The writes are sent and the dialog closes right away, without waiting for the drive to
		// acknowledge them.
		saveChanges();
		dispose();
	}//GEN-LAST:event_saveCloseButtonActionPerformed

	private void useSwitchesRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useSwitchesRadioButtonActionPerformed
		updateNetworkAlias();
	}//GEN-LAST:event_useSwitchesRadioButtonActionPerformed

	private void useNetworkAliasRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useNetworkAliasRadioButtonActionPerformed
		updateNetworkAlias();
	}//GEN-LAST:event_useNetworkAliasRadioButtonActionPerformed

	private void saveResetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveResetButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The ids are added before saveChanges sends anything, so each completion finds its id
		// already in the list; holding the lock keeps the adding and the sending together.
		synchronized (paramsToSave) {
			paramsToSave.add(Short.valueOf((short) 193));
			paramsToSave.add(Short.valueOf((short) 289));
			// The IP parameter is tracked only when it is actually written, otherwise the list
			// would never empty.
			if (ipAddressAvailable) {
				paramsToSave.add(Short.valueOf((short) 287));
			}
			saveChanges();
		}
		// The dialog stays disabled until the completion handler resets the amplifier and disposes
		// it.
		setEnabled(false);
	}//GEN-LAST:event_saveResetButtonActionPerformed

	private void useSwitchesRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_useSwitchesRadioButtonFocusGained
		updateNetworkAlias();
	}//GEN-LAST:event_useSwitchesRadioButtonFocusGained

	private void useNetworkAliasRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_useNetworkAliasRadioButtonFocusGained
		updateNetworkAlias();
	}//GEN-LAST:event_useNetworkAliasRadioButtonFocusGained

	private void ipAddrTextField1FocusLost(FocusEvent evt) {//GEN-FIRST:event_ipAddrTextField1FocusLost
		// Skips validation while the window is closing, so the closing is not interrupted.
		if (discardChanges) {
			return;
		}
		// A rejected octet takes focus back.
		if (!handleIpAddressPartChange(IP_ADDRESS_PART1)) {
			ipAddrTextField1.requestFocus();
		}
	}//GEN-LAST:event_ipAddrTextField1FocusLost

	private void ipAddrTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ipAddrTextField1ActionPerformed
		// Enter moves to the next component only when the octet was accepted.
		if (handleIpAddressPartChange(IP_ADDRESS_PART1)) {
			ipAddrTextField1.transferFocus();
		}
	}//GEN-LAST:event_ipAddrTextField1ActionPerformed

	private void ipAddrTextField2FocusLost(FocusEvent evt) {//GEN-FIRST:event_ipAddrTextField2FocusLost
		// Skips validation while the window is closing.
		if (discardChanges) {
			return;
		}
		// A rejected second octet keeps the focus.
		if (!handleIpAddressPartChange(IP_ADDRESS_PART2)) {
			ipAddrTextField2.requestFocus();
		}
	}//GEN-LAST:event_ipAddrTextField2FocusLost

	private void ipAddrTextField2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ipAddrTextField2ActionPerformed
		// Enter moves focus on only when the second octet is valid.
		if (handleIpAddressPartChange(IP_ADDRESS_PART2)) {
			ipAddrTextField2.transferFocus();
		}
	}//GEN-LAST:event_ipAddrTextField2ActionPerformed

	private void ipAddrTextField3FocusLost(FocusEvent evt) {//GEN-FIRST:event_ipAddrTextField3FocusLost
		// Skips validation while the window is closing.
		if (discardChanges) {
			return;
		}
		// A rejected third octet keeps the focus.
		if (!handleIpAddressPartChange(IP_ADDRESS_PART3)) {
			ipAddrTextField3.requestFocus();
		}
	}//GEN-LAST:event_ipAddrTextField3FocusLost

	private void ipAddrTextField3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ipAddrTextField3ActionPerformed
		// Enter moves focus on only when the third octet is valid.
		if (handleIpAddressPartChange(IP_ADDRESS_PART3)) {
			ipAddrTextField3.transferFocus();
		}

	}//GEN-LAST:event_ipAddrTextField3ActionPerformed

	private void ipAddrTextField4FocusLost(FocusEvent evt) {//GEN-FIRST:event_ipAddrTextField4FocusLost
		// Skips validation while the window is closing.
		if (discardChanges) {
			return;
		}
		// A rejected fourth octet keeps the focus.
		if (!handleIpAddressPartChange(IP_ADDRESS_PART4)) {
			ipAddrTextField4.requestFocus();
		}
	}//GEN-LAST:event_ipAddrTextField4FocusLost

	private void ipAddrTextField4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ipAddrTextField4ActionPerformed
		// Enter moves focus on only when the fourth octet is valid.
		if (handleIpAddressPartChange(IP_ADDRESS_PART4)) {
			ipAddrTextField4.transferFocus();
		}
	}//GEN-LAST:event_ipAddrTextField4ActionPerformed

	private void udpCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_udpCheckBoxActionPerformed
		// Turning UDP on or off changes whether an EtherCAT-only drive needs a fixed IP, so the
		// panel's enabled state is recomputed.
		useUdp = udpCheckBox.isSelected();
		setIpAddressPanel();
	}//GEN-LAST:event_udpCheckBoxActionPerformed

	private void ethercatRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ethercatRadioButtonActionPerformed
		// Clicks and focus changes on both network-type buttons go through the same handler, which
		// ignores them when the mode has not changed.
		handleNetworkTypeButtonEvent();
	}//GEN-LAST:event_ethercatRadioButtonActionPerformed

	private void ethercatRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_ethercatRadioButtonFocusGained
		handleNetworkTypeButtonEvent();
	}//GEN-LAST:event_ethercatRadioButtonFocusGained

	private void ethernetRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ethernetRadioButtonActionPerformed
		handleNetworkTypeButtonEvent();
	}//GEN-LAST:event_ethernetRadioButtonActionPerformed

	private void ethernetRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_ethernetRadioButtonFocusGained
		handleNetworkTypeButtonEvent();
	}//GEN-LAST:event_ethernetRadioButtonFocusGained

	private void requestIpAddrFromDhcpCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_requestIpAddrFromDhcpCheckBoxActionPerformed
		// DHCP decides whether the IP fields can be edited, and while it is on the timer keeps
		// re-reading the address.
		requestIpAddressFromDHCP = requestIpAddrFromDhcpCheckBox.isSelected();
		setIpAddressPanel();
	}//GEN-LAST:event_requestIpAddrFromDhcpCheckBoxActionPerformed


   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JPanel advancedSettingPanel;
   private JButton cancelButton;
   private JLabel dot1;
   private JLabel dot2;
   private JLabel dot3;
   private JRadioButton ethercatRadioButton;
   private JRadioButton ethernetRadioButton;
   private JTextField ipAddrTextField1;
   private JTextField ipAddrTextField2;
   private JTextField ipAddrTextField3;
   private JTextField ipAddrTextField4;
   private JPanel ipAddressPanel;
   /**
    * Group holding the switch and alias addressing choices.
    */
   private ButtonGroup networkAliasButtonGroup;
   private JLabel networkAliasLabel;
   private JTextField networkAliasTextField;
   /**
    * Group holding the EtherCAT and Ethernet choices, used only on dual drives.
    */
   private ButtonGroup networkTypeButtonGroup;
   private JCheckBox requestIpAddrFromDhcpCheckBox;
   private JLabel resetMsgLabel;
   private JLabel resultingAddrLabel;
   private JLabel resultingAddrValue;
   private JLabel s1Label;
   private JLabel s1ValueLabel;
   private JLabel s2Label;
   private JLabel s2ValueLabel;
   private JButton saveCloseButton;
   private JButton saveResetButton;
   private JPanel switchValuesPanel;
   private JCheckBox udpCheckBox;
   private JRadioButton useNetworkAliasRadioButton;
   private JRadioButton useSwitchesRadioButton;
   // End of variables declaration//GEN-END:variables

}
