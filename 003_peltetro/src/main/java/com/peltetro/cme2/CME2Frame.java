package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public abstract class CME2Frame extends JFrame implements KeyListener {
	// used to organize the commands to the amp so they can be cancelled if
	// necessary
	protected SendCmdList sendList = new SendCmdList();
	protected LinkedList undoCmdList = new LinkedList();

	// used to get the commands a unique id
	protected UniqueID uniqueId;

	protected boolean m_inhibitGuiEvents;
	protected BasicOptionPane basicPane = new BasicOptionPane();

	// stuff for the monitor timer
	protected Timer m_paramMonitorTimer;
	static protected final int PARAM_MONITOR_RATE = 500;
	protected boolean okToSendTimerCmd;
	protected String screenName = "";
	protected short screenId;
	protected boolean[] guiCtrlStates; // used to disable/enable user input
	protected boolean[] defaultGuiCtrlStates;

	protected int ampAxisNumber;

	protected boolean m_isFocusBackwards;

	protected JButton closeButton = new JButton();

	// overridden by the derived class
	protected void updateGUI(short paramId, String newValue) {
	} // updates what is displayed to the user

	// function to read all parameters
	protected void readAllParameters() {
	}

	protected void basicSetupChanged(short changes) {
	} // chk if the screen

	// needs to be updated
	// due to basic
	// setup changes

	protected void startMonitorTimer() {
		// If the screen updater is unavailable, okToSendTimerCmd is left as it was and the timer
		// is not started. The timer may still be null if the subclass never created it.
		if (MainApplication.progMgr.isScreenUpdaterAvailable()) {
			okToSendTimerCmd = true;
			if (m_paramMonitorTimer != null)
				m_paramMonitorTimer.start();
		}
	}

	protected void stopMonitorTimer() {
		if (m_paramMonitorTimer != null)
			m_paramMonitorTimer.stop();
	}

	protected void commErrorOccurred() {
		if (m_paramMonitorTimer != null && m_paramMonitorTimer.isRunning())
			stopMonitorTimer();

		// After a comm error, outstanding uids are dropped so any replies still on the way are
		// ignored. Pending undo entries are kept.
		sendList.clear();

	}

	// the observer that gets called when a command completes
	protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
	protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
	protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

	public CME2Frame() {
		uniqueId = UniqueID.getReference();
	}

	// jbInit()
	// --------------------------------------------------------------------------------------------------------
	protected void jbInit() throws Exception {
		this.setResizable(false);
		setIconImage(CompanyInfo.getStdIconImage());

		closeButton.setMnemonic('C');
		closeButton.setText("Close");

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// cause an update of all parameters from the screen
				if (closeButton != null)
					closeButton.requestFocusInWindow();
				this_windowClosing(e);
			}

			@Override
			public void windowActivated(WindowEvent e) {
				this_windowActivated(e);
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeButton_actionPerformed();
			}
		});
	}

	// since the underlying nature of the underlying parameter can change we
	// need to add a key listener to every component on the screen
	protected void addKeyListeners(Component[] components) {
		// Nulls and JLabels are skipped. removeKeyListeners skips the same ones, so pass it the
		// same array.
		for (int i = 0; i < components.length; i++)
			if (components[i] != null
					&& !(components[i] instanceof JLabel))
				components[i].addKeyListener(this);
	}

	// removes the key listener from every component on the screen
	protected void removeKeyListeners(Component[] components) {
		for (int i = 0; i < components.length; i++)
			if (components[i] != null
					&& !(components[i] instanceof JLabel))
				components[i].removeKeyListener(this);
	}

	public void keyPressed(KeyEvent e) {
		// Every non-label component gets this listener, so F12 sets the working desired state to 0
		// from any focused control on the screen.
		if (MainApplication.progMgr.ampInUse != null
				&& e.getKeyCode() == KeyEvent.VK_F12)
			MainApplication.progMgr.ampInUse
					.setWorkingDesiredState((short) 0);

		// Ctrl+Z arrives as the control character 0x1A in getKeyChar. Undo is honoured only when a
		// text field has focus.
		if ((e.getSource() instanceof JTextField)
				&& (e.getKeyChar() == '\u001a')) {
			// Undo last command (Ctrl+Z)
			undoCommand();
		}
		// Tracks whether Shift is held so subclasses can tell a backward focus move from a forward
		// one. It is cleared on release.
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			m_isFocusBackwards = true;
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			m_isFocusBackwards = false;
	}

	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void show() {
		// Resets the title so it picks up the current amp's multi-axis suffix from getTitle.
		setTitle(getTitle()); // updates
		// window title
		// with
		// current axis
		// number
		if (!isVisible())
			MainApplication.mainFrame.addOpenWindow(this);

		if (MainApplication.progMgr.ampInUse != null)
			ampAxisNumber = MainApplication.progMgr.ampInUse
					.getAxisNumber();

		super.show();
	}

	@Override
	public String getTitle() {
		// Single-axis amps, or no amp in use, give just screenName.
		if (MainApplication.progMgr.ampInUse != null
				&& MainApplication.progMgr.ampInUse.isMultiAxisAmp())
			return screenName + " "
					+ MainApplication.progMgr.ampInUse.getMultiAxisString();
		return screenName;
	}

	@Override
	public void dispose() {
		// Emptying sendList makes replies that arrive after closing get ignored by
		// CommandCompleteObsrv.
		sendList.clear();
		undoCmdList.clear();
		MainApplication.mainFrame.removeOpenWindow(this);
		super.dispose();
	}

	// used for writing to the first (and typically only) host con word on the
	// amp
	protected void writeHostConfigWord() {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildSetHostConfig(uid);
	}

	// used for writing to the host con words on the amp
	protected void writeHostConfigWord(short id, short newValue, short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, id,
				newValue, paramId);
	}

	// used to read the value of a host con word
	protected void readHostConfigWord(short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildGetHostConfig(uid, paramId);
	}

	protected boolean sendParameter(short paramId, String newValue, short units) {
		// A virtual amp is only updated locally and sends no reply, so no uid is put on sendList.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			return sendVirtualParameter(paramId, newValue, units);

		long uid = uniqueId.getNext();
		sendList.add(uid);

		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, newValue, units);
		if (result != null) {
			handleParamError(result);
			return false;
		}

		return true;
	}

	protected boolean sendParameter(short paramId, String newValue, short units,
			short ioBank) {
		long uid = uniqueId.getNext();
		sendList.add(uid);

		String result = MainApplication.progMgr.ampInUse.buildIoSetCmd(uid,
				ioBank, paramId, newValue, units);
		if (result != null) {
			handleParamError(result);
			return false;
		}

		return true;
	}

	protected boolean sendParameter(short paramId, String newValue, short units,
			boolean localUpdatable) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			return sendVirtualParameter(paramId, newValue, units);

		long uid = uniqueId.getNext();
		sendList.add(uid);

		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, newValue, units, localUpdatable);
		if (result != null) {
			handleParamError(result);
			return false;
		}

		return true;
	}

	protected boolean sendParameter(short paramId, OutputPin newValue) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			return sendVirtualParameter(paramId, newValue);

		long uid = uniqueId.getNext();
		sendList.add(uid);

		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}

		return true;
	}

	protected boolean sendParameter(short paramId, FilterWrapper newValue) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			return sendVirtualParameter(paramId, newValue);

		long uid = uniqueId.getNext();
		sendList.add(uid);

		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}

		return true;
	}

	// used to request a parameter value from the amp
	protected boolean getParamFromAmp(short paramId, short units,
			short paramDataType, Object source) {
		long uid = uniqueId.getNext();
		sendList.add(uid);

		if (!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId,
				units, paramDataType, source)) {
			// Here the uid is removed by value, not with removeLast, so it stays correct even if
			// another id was added later.
			sendList.remove(uid);
			return false;
		}

		return true;
	}

	protected boolean getParamFromAmp(short paramId, short units) {
		long uid = uniqueId.getNext();
		sendList.add(uid);

		if (!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId,
				units)) {
			sendList.remove(uid);
			return false;
		}

		return true;
	}

	protected boolean getParamFromAmp(short ioBank, short paramId, short units) {
		long uid = uniqueId.getNext();
		sendList.add(uid);

		if (!MainApplication.progMgr.ampInUse.buildIoGetCommand(uid, ioBank,
				paramId, units)) {
			sendList.remove(uid);
			return false;
		}

		return true;
	}

	// a function that handles setting parameter errors
	private void handleParamError(String error) {
		CmeMsgBox.displayWarningDialog(this, error, "Parameter Error");
		// This relies on the failing command's uid being the last one added. Each caller adds the
		// uid and builds the command with no other add in between.
		sendList.removeLast();
	}

	private boolean sendVirtualParameter(short paramId, FilterWrapper newValue) {
		String result = MainApplication.progMgr.ampInUse
				.setParameterLocalValue(paramId, newValue);
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
			return false;
		}

		return true;
	}

	private boolean sendVirtualParameter(short paramId, String newValue,
			short units) {
		String result = MainApplication.progMgr.ampInUse
				.setParameterLocalValue(paramId, newValue, units);
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
			return false;
		}

		return true;
	}

	private boolean sendVirtualParameter(short paramId, OutputPin newValue) {
		String result = MainApplication.progMgr.ampInUse
				.setParameterLocalValue(paramId, newValue);
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
			return false;
		}

		return true;
	}

	// ---------------------------------------------------------------------------------------------
	// sendCommand(CommCmd cmd)
	// --------------------------------------------------------------------------
	// used to send a pre built command Note: sets a unique id on the command
	protected void sendCommand(CommCommand cmd) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		// The caller's command is given the uid here, so any id already set on it is replaced.
		cmd.setUniqueId(uid);
		MainApplication.progMgr.ampInUse.sendCommand(cmd);
	}

	protected boolean writeParamToFlash(short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		if (!MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid,
				paramId)) {
			CmeMsgBox.displayWarningDialog("Unable to write parameter"
					+ " with id = " + paramId + "to Flash.", "Parameter Error");
			return false;
		}
		return true;
	}

	// used to copy a ram location value over to corespoding flash addr
	protected boolean copyParamRamToFlash(short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		if (!MainApplication.progMgr.ampInUse.buildCopyFromFlashCommand(uid,
				paramId)) {
			CmeMsgBox.displayWarningDialog("Unable to write parameter"
					+ " with id = " + paramId + "to Flash.", "Parameter Error");
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------------
	// undoCommand()
	// --------------------------------------------------------------------------------------
	// takes the last tracked change off the undo list, restores its original
	// value on the screen and sends the original value back to the amp
	protected void undoCommand() {
		if (undoCmdList.size() == 0)
			return;

		UndoCommand undoCmd = null;
		undoCmd = (UndoCommand) undoCmdList.removeLast();

		// Blocks the screen's change handlers while updateGUI writes the old value, so restoring
		// it does not send a second set command.
		m_inhibitGuiEvents = true;
		short paramId = undoCmd.getParamId();
		updateGUI(paramId, undoCmd.getOriginalValue()); // will take care of
		// updating any
		// combobox sting
		// values as well

		long uid = uniqueId.getNext();
		// The restoring command is not put on undoCmdList, so an undo cannot itself be undone.
		sendList.add(uid);
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, undoCmd.getOriginalValue(), undoCmd.getUnits());
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
			sendList.removeLast();
		}

		m_inhibitGuiEvents = false;
	}

	protected void commandFailed(CommCommand cmd) {
		UndoCommand undoCmd = null;
		for (int i = 0; i < undoCmdList.size(); i++) {
			undoCmd = (UndoCommand) undoCmdList.get(i);
			// Uids come from uniqueId, so at most one undo entry matches a failed command. Its
			// original value is put back on screen and the entry is dropped.
			if (undoCmd.getUniqueId() == cmd.getUniqueId()) {
				updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
				undoCmdList.remove(i);
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// handleTextFieldChange(short paramId, String newData, String oldData,
	// short units,
	// JTextField textField)
	// ------------------------------------------------------------------------------
	// should only be called if the original character is a legal char for the
	// new data units
	// if the new data is valid this function tracks a unique id for that
	// command along
	// with the original data
	// sends the new data to the corresponding parameter in the amp
	// on return if the parameter was not successfully set it undoes its value on
	// the screen
	// and remove the command from the send list
	protected boolean handleTextFieldChange(short paramId, String newData,
			String oldData, short units, JTextField textField) {

		long uid = uniqueId.getNext();
		sendList.add(uid);
		// The undo entry is recorded before the set is built, keyed by the same uid, so a later
		// failed reply can find it. oldData must not be null, or the String copy throws.
		undoCmdList.add(new UndoCommand(uid, paramId,
				new String(oldData), units));

		String result = MainApplication.progMgr.ampInUse.buildSetCommand(
				uid, paramId, newData, units);
		// When building fails, the field reverts at once and nothing is sent.
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
			textField.setText(oldData);
			sendList.removeLast();
			return false;
		}

		// a virtual amp sends no reply, so show the local value directly
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			updateGUI(paramId, MainApplication.progMgr.ampInUse
					.getParameterLocalValue(paramId, units));

		return true;
	}

	protected void buildGetFromFlashCommand(short paramId, short units,
			short paramDataType, Object source, short desiredState) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid,
				paramId, units, paramDataType, source, desiredState);
	}

	// ------------------------------------------------------------------------------------------------------
	// handleTextFieldChange(short paramId, String oldData, short units,
	// JTextField textField)
	// -----------------------------------------------------------------------------------------
	// checks for validity of the new data then sends it to
	// handleTextFieldChange(short paramId, String newData, String oldData)
	protected boolean handleTextFieldChange(short paramId, String oldData,
			short units, JTextField textField, boolean isDouble) {
		// given the units and the top bottom of the text box the following
		// function checks if the new data is valid
		if (!MainApplication.progMgr.ampInUse.isValid(paramId,
				textField.getText(), units, true, true)) {
			// set back the text
			textField.setText(oldData);
			return false; // the new data isn't valid
		}

		return handleTextFieldChange(paramId, textField.getText(), oldData,
				units, textField);
	}

	// ------------------------------------------------------------------------------------------------------
	// handleCommmandComplete(CommCommand cmd)
	// ----------------------------------------------------------------------------------------
	// works for both a parameter exchange or get parameter
	// base class should take care of updating the local values with the new
	// value
	// this function calls updateGUI to update the screens GUI if it has changed
	protected void handleCommandComplete(CommCommand cmd) {
		// Only variable commands carry a parameter id and units that can be read back from the
		// amp's local values.
		if (!cmd.isVariableCommand())
			return;

		updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse
				.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
	}

	// ----------------------------------------------------------------------------------------------------
	// refreshScreen()
	// --------------------------------------------------------------------------------------------------

	protected void refreshScreen() {
		readAllParameters();
	}

	////////////////////////////////////////////////////////////////////
	// getBasicSetupObsrv()
	// ------------------------------------------------------------
	// simple accessor fn for basic setup change observer
	////////////////////////////////////////////////////////////////////
	public BasicSetupChangeObsrv getBasicSetupObsrv() {
		return basicSetupChangeObsrv;
	}

	protected void this_windowActivated(WindowEvent e) {
		MainApplication.mainFrame.setWindowInFocus(this);
	}

	protected void this_windowClosing(WindowEvent e) {
		this.dispose();
	}

	protected void closeButton_actionPerformed() {
		this.dispose();
	}

	// the observer that gets called when a command completes
	protected class CommandCompleteObsrv implements Observer {
		// -------------------------------------------------------------------------------------------
		// update(Observable ob, Object obj)
		// ------------------------------------------------------------------------------
		// called when a sent command completes
		// handleCommandComplete is called if the command completed successfully,
		// otherwise commandFailed(CommCommand cmd) is called
		public void update(Observable ob, Object obj) {
			// Completions for every screen reach this observer, so an empty send list means
			// nothing here is awaited.
			if (sendList.isEmpty() == true)
				return;

			CommCommand cmd = (CommCommand) obj;
			// A false return means this uid was never sent from this screen, or was dropped by
			// clear() in dispose or commErrorOccurred. Such late replies must not touch the GUI.
			if (!sendList.remove(cmd.getUniqueId()))
				return;

			// A failure restores the screen through the undo list rather than reading the local
			// value. Only errors flagged as displayable raise a dialog.
			if (!cmd.isCommandSuccess()) {
				if (cmd.isErrorDisplayableMsg())
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
							"Amplifier Command Error");
				commandFailed(cmd);
				return;
			}

			handleCommandComplete(cmd);
		}
	}

	protected class RefreshScreenObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			refreshScreen();
		}
	}

	protected class BasicSetupChangeObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			// The notification argument must be a Short. A null would throw when unboxed.
			basicSetupChanged((Short) obj);
		}
	}

	private class CommErrorObserver implements Observer {
		public void update(Observable ob, Object obj) {
			commErrorOccurred();
		}
	}

	// this class overrides the BasicOptionPaneUI to get the icon
	// associated with the various types of option pane dialogs.
	// This class
	// lets you get each type of icon.
	protected class BasicOptionPane extends BasicOptionPaneUI {
		public Icon getIcon(int type) {
			// A fresh JOptionPane is installed on each call so the icon defaults are loaded before
			// getIconForType, which is protected and is the reason for this subclass.
			installUI(new JOptionPane());
			return getIconForType(type);
		}
	}
}
