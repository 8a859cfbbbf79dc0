/*
 * Base Swing panel that screens extend to read and set amplifier parameters through
 * MainApplication.progMgr.ampInUse. Every outgoing request takes a fresh id from the shared
 * UniqueID and records it in sendList before the build call. CommandCompleteObsrv later removes
 * that id and routes the reply to handleCommandComplete or commandFailed, so replies carrying ids
 * this panel never sent are ignored. Text field edits also push an UndoCommand holding the old
 * value, which CONTROL-Z and commandFailed use to restore the control. Subclasses override
 * updateGUI, readAllParameters and basicSetupChanged, and the observer fields only act once they
 * are added to an Observable.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

public class CME2Panel extends JPanel implements KeyListener {

	// Used by subclasses to talk to the flash:
	protected SendCmdList sendList = new SendCmdList();
	/**
	 * Holds UndoCommand entries with the newest last. undoCommand pops from the end, and
	 * commandFailed removes the entry whose id matches a failed reply.
	 */
	protected LinkedList undoCmdList = new LinkedList();
	/**
	 * Obtained through getReference in the constructor; its getNext supplies the ids that tie each
	 * sent command to its reply in sendList.
	 */
	protected UniqueID uniqueId; // used to uniquely identify a command
									// transaction with the flash.

	// This flag is used to inhibit GUI action listeners triggered from
	// within this class.
	protected boolean m_inhibitGuiEvents;

	/**
	 * Only subclasses create this timer, so the start and stop helpers below do nothing while it
	 * is null.
	 */
	protected Timer m_paramMonitorTimer;
	protected static final int PARAM_MONITOR_RATE = 500; // 500ms (0.5s) timer wait.

	/**
	 * Set true by startMonitorTimer when the screen updater is available; nothing in this class
	 * clears it.
	 */
	protected boolean okToSendTimerCmd;
	protected short screenId;

	// These booleans represent the enabled states of the GUI. This is used to
	// implement GUI locking.
	protected boolean[] guiCtrlStates;
	protected boolean[] defaultGuiCtrlStates;
	
	/**
	 * True between a SHIFT press and its release on any component passed to addKeyListeners.
	 */
	protected boolean m_isFocusBackwards; // user holding down the SHIFT key to go backwards.

	/**
	 * Called on undo, on failure rollback, after virtual-amp writes and on completed variable
	 * commands. undoCommand sets m_inhibitGuiEvents around its call so that listeners fired by the
	 * update can tell it is not a user edit.
	 */
	protected void updateGUI(short paramId, String newValue) {
		// This method is implemented in the screen instances if needed.
		// Drop through override will do nothing.
	}

	protected void readAllParameters() {
		// Can be implemented by the subclass panels.
	}

	// This can be implemented by subclasses for panel specific needs.
	protected void basicSetupChanged(short setupId) {

	}

	/**
	 * Neither the flag nor the timer changes unless the program manager reports that the screen
	 * updater is available.
	 */
	protected void startMonitorTimer() {
		if (MainApplication.progMgr.isScreenUpdaterAvailable()) {
			okToSendTimerCmd = true;
			if (m_paramMonitorTimer != null) {
				m_paramMonitorTimer.start();
			}
		}
	}

	protected void stopMonitorTimer() {
		if (m_paramMonitorTimer != null) {
			m_paramMonitorTimer.stop();
		}
	}

	/**
	 * Stops monitoring and forgets every pending id. A reply that arrives after a comm error is
	 * then dropped by CommandCompleteObsrv, because its id is no longer in sendList.
	 */
	protected void commErrorOccurred() {
		if (m_paramMonitorTimer != null) {
			if (m_paramMonitorTimer.isRunning()) {
				stopMonitorTimer();
			}
		}
		sendList.clear();
	}

	protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
	protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
	protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

	public CME2Panel() {
		uniqueId = UniqueID.getReference();
	}

	/**
	 * Null entries and labels are skipped, since labels take no keyboard input. Pass the same
	 * array to removeKeyListeners to detach.
	 */
	protected void addKeyListeners(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] != null && !(components[i] instanceof JLabel)) {
				components[i].addKeyListener(this);
			}
		}
	}

	protected void removeKeyListeners(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] != null  && !(components[i] instanceof JLabel)) {
				components[i].removeKeyListener(this);
			}
		}
	}

	public void keyPressed(KeyEvent e) {
		// AmpStop from F12 Key.
		if (MainApplication.progMgr.ampInUse != null) {
			// F12 on any listened component sets the amplifier's working desired state to 0, which
			// disables it. Nothing happens when no amplifier is in use.
			if (e.getKeyCode() == KeyEvent.VK_F12) {
				MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0); // disable amplifier
			}
		}
		// JTextField undo from CONTROL-Z Key
		if ((e.getSource() instanceof JTextField)) {
			// 26 is the character that CONTROL-Z yields in a key event, so undo runs only for that
			// combination inside a text field.
			if (e.getKeyChar() == 26) {
				undoCommand();
			}
		}
		if (e.getKeyCode() == KeyEvent.VK_SHIFT) 
			m_isFocusBackwards = true;
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SHIFT) 
			m_isFocusBackwards = false;

	}

	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * Pops the newest entry, restores the control, then sends the original value back to the
	 * amplifier under a new id. If buildSetCommand returns an error text, the warning is shown and
	 * that id is dropped again. The popped entry is not put back, so each repeated CONTROL-Z walks
	 * further back; an empty list does nothing.
	 */
	protected void undoCommand() {
		if (undoCmdList.size() == 0) {
			return;
		}
		UndoCommand undoCmd = null;
		undoCmd = (UndoCommand) undoCmdList.removeLast();
		// Set before updateGUI so that listeners fired by restoring the value don't queue a new
		// change; it is cleared at the end.
		m_inhibitGuiEvents = true;
		// First, put the control back to its original state.
		short paramId = undoCmd.getParamId();
		updateGUI(paramId, undoCmd.getOriginalValue());

		// Send out set command.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
				paramId, undoCmd.getOriginalValue(), undoCmd.getUnits());
		if (result != null) {
			CmeMsgBox.displayWarningDialog(result, "Parameter Error");
			sendList.removeLast();
		}
		m_inhibitGuiEvents = false;
	}

	/**
	 * Each host config read or write registers its id before building, so the completion observer
	 * recognises the reply.
	 */
	protected void writeHostConfigWord() {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildSetHostConfig(uid);
	}

	protected void writeHostConfigWord(short id, short newValue, short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, id, newValue,
				paramId);
	}

	protected void readHostConfigWord(short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildGetHostConfig(uid, paramId);
	}

	/**
	 * For every undo entry whose id matches the failed command, the control is restored from the
	 * stored original value and the entry is dropped. A rejected edit therefore reverts on screen
	 * and cannot be undone a second time.
	 */
	protected void commandFailed(CommCommand cmd) {
		UndoCommand undoCmd = null;
		for (int i = 0; i < undoCmdList.size(); i++) {
			undoCmd = (UndoCommand) undoCmdList.get(i);
			if (undoCmd.getUniqueId() == cmd.getUniqueId()) {
				updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
				undoCmdList.remove(i);
			}
		}
	}

	/**
	 * The undo entry is recorded before building, so a later failure reply can find it by id. A
	 * non-null result from buildSetCommand is an error text: the field resets to oldData, the
	 * warning shows, the id is removed and false is returned. For a virtual amp no reply comes
	 * back, so the GUI refreshes at once from the locally stored value.
	 */
	protected boolean handleTextFieldChange(short paramId, String newData,
			String oldData, short units, JTextField textField) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		undoCmdList.add(new UndoCommand(uid, paramId, new String(oldData),
				units));
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
				paramId, newData, units);
		if (result != null) {
			CmeMsgBox.displayWarningDialog(result, "Parameter Error");
			textField.setText(oldData);
			sendList.removeLast();
			return false;
		}

		// If amp is virtual, update the GUI here from the locally stored value.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, units));
		}
		return true;
	}

	protected void buildGetFromFlashCommand(short paramId, short units,
			short paramDataType, Object source, short desiredState) {
		// Send out buildGet command.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid,
				paramId, units, paramDataType, source, desiredState);
	}

	/**
	 * Validates the field's current text with isValid before anything is queued. On rejection the
	 * field reverts to oldData and false is returned. isDouble is not read.
	 */
	protected boolean handleTextFieldChange(short paramId, String oldData,
			short units, JTextField textField, boolean isDouble) {
		if (MainApplication.progMgr.ampInUse.isValid(paramId,
				textField.getText(), units, true, true) == false) {
			textField.setText(oldData);
			return false;
		}
		return handleTextFieldChange(paramId, textField.getText(), oldData,
				units, textField);
	}

	/**
	 * For a virtual amp the value is stored locally, with no id and no reply. Otherwise it is
	 * built as a set command, and an error string goes to handleParamError, which shows it and
	 * drops the id just added.
	 */
	protected boolean sendParameter(short paramId, String newValue, short units) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			return sendVirtualParameter(paramId, newValue, units);
		}
		long uid = uniqueId.getNext();
		sendList.add(uid);
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
				paramId, newValue, units);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}

	/**
	 * Unlike the other overloads this one has no virtual-amp branch; it always builds an IO set
	 * command for the given bank.
	 */
	protected boolean sendParameter(short paramId, String newValue,
			short units, short ioBank) {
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

	protected boolean sendParameter(short paramId, OutputPin newValue) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			return sendVirtualParameter(paramId, newValue);
		}
		long uid = uniqueId.getNext();
		sendList.add(uid);
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
				paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}

	/**
	 * buildGetCommand reports failure as false rather than as an error text. The id is then
	 * removed by value and no dialog is shown.
	 */
	protected boolean getParamFromAmp(short paramId, short units) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		if (MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId,
				units) == false) {
			sendList.remove(uid);
			return false;
		}
		return true;
	}

	protected boolean sendParameter(short paramId, FilterWrapper newValue) {
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			return sendVirtualParameter(paramId, newValue);
		}
		long uid = uniqueId.getNext();
		sendList.add(uid);
		String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
				paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}

	private boolean sendVirtualParameter(short paramId, String newValue,
			short units) {
		String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(
				paramId, newValue, units);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}

	private boolean sendVirtualParameter(short paramId, OutputPin newValue) {
		String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(
				paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}

	private boolean sendVirtualParameter(short paramId, FilterWrapper newValue) {
		String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(
				paramId, newValue);
		if (result != null) {
			handleParamError(result);
			return false;
		}
		return true;
	}


	/**
	 * Stamps an already built command with a fresh id, registered first, so its completion is
	 * matched like any other.
	 */
	protected void sendCommand(CommCommand cmd) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		cmd.setUniqueId(uid);
		MainApplication.progMgr.ampInUse.sendCommand(cmd);
	}

	/**
	 * Returns false, with a warning naming paramId, when buildWriteToFlashCommand refuses the
	 * request.
	 */
	protected boolean writeParamToFlash(short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		if (MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid,
				paramId) == false) {
			CmeMsgBox.displayWarningDialog(
					"Unable to write parameter with id = " + paramId
							+ "to Flash.", "Parameter Error");
			return false;
		}
		return true;
	}

	/**
	 * removeLast relies on the caller's id being the last one in sendList. It must therefore run
	 * right after that caller's add and build.
	 */
	private void handleParamError(String error) {
		CmeMsgBox.displayWarningDialog(error, "Parameter Error");
		sendList.removeLast();
	}

	/**
	 * Only variable commands carry a parameter value. For those, the GUI shows the amplifier
	 * object's locally stored value in the command's units.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		if (cmd.isVariableCommand() == false) {
			return;
		}
		updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse
				.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
	}

	protected void refreshScreen() {
		readAllParameters();
	}

	public BasicSetupChangeObsrv getBasicSetupObsrv() {
		return basicSetupChangeObsrv;
	}

	// **************************************************************************************
	// Observers
	// **************************************************************************************
	protected class RefreshScreenObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			refreshScreen();
		}
	}

	protected class BasicSetupChangeObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			// The notification argument must be a Short setup id. Any other type throws
			// ClassCastException, and null throws NullPointerException.
			basicSetupChanged(((Short) obj).shortValue());
		}
	}

	private class CommErrorObserver implements Observer {
		public void update(Observable ob, Object obj) {
			commErrorOccurred();
		}
	}

	/**
	 * Each panel's observer sees every completion. The early returns skip a reply when nothing is
	 * pending or when its id is not one this panel sent; remove also clears the id when it is. A
	 * failed command shows the amplifier's message only if that message is marked displayable,
	 * then rolls back through commandFailed.
	 */
	protected class CommandCompleteObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			if (sendList.isEmpty() == true) {
				return;
			}
			CommCommand cmd = (CommCommand) obj;
			if (sendList.remove(((CommCommand) obj).getUniqueId()) == false) {
				return;
			}
			if (cmd.isCommandSuccess() == false) {
				if (cmd.isErrorDisplayableMsg()) {
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
							"Amplifier Command Error");
				}
				commandFailed(cmd);
				return;
			}
			handleCommandComplete(cmd);
		}
	}

}
