/*
 * Non-GUI counterpart of the panel's command tracking for background work. It stamps commands with
 * ids from the shared UniqueID and keeps those ids in sendList, and its CommandCompleteObsrv
 * matches completions by id, dispatching to commandFailed or handleCommandComplete. start, stop,
 * run and both handlers are empty here and are meant to be overridden.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.util.Observable;
import java.util.Observer;

public class CME2Thread implements Runnable {

	// Used by subclasses to talk to the flash:
	protected SendCmdList sendList = new SendCmdList();
	protected UniqueID uniqueId; // used to uniquely identify a command
	protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

	public CME2Thread() {
		uniqueId = UniqueID.getReference();
	}

	public void start() {
	}

	public void stop() {
	}

	public void run() {

	}

	protected void commandFailed(CommCommand cmd) {
	}

	protected void handleCommandComplete(CommCommand cmd) {

	}

	/**
	 * Drops all pending ids, so replies arriving after a comm error are ignored.
	 */
	protected void commErrorOccurred() {
		sendList.clear();
	}

	protected void sendCommand(CommCommand cmd) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		cmd.setUniqueId(uid);
		MainApplication.progMgr.ampInUse.sendCommand(cmd);
	}

	protected void writeHostConfigWord(short id, short newValue, short paramId) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, id, newValue,
				paramId);
	}

	//**************************************************************************************
	// Observers
	//**************************************************************************************
	
	private class CommErrorObserver implements Observer {
		public void update(Observable ob, Object obj) {
			commErrorOccurred();
		}
	}

	/**
	 * Uses the same matching as the panel observer. A failure dialog still appears from this
	 * non-GUI class when the command marks its error as displayable.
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
