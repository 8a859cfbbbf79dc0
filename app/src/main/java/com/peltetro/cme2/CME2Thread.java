package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.util.Observable;
import java.util.Observer;

/**
 * Base class for all CME2Threads.  Provides global functionality.
 */
public class CME2Thread implements Runnable {
    protected        SendCmdList           sendList = new SendCmdList();
    protected        UniqueID                    uniqueId;

    public void start () {
    }

    public void stop () {
    }

    public void run () {
    }

    // All derived classes should override this method...
    protected void commandFailed ( CommCommand cmd ) {
    }

    // All derived classes should override this method...
    protected void handleCommandComplete ( CommCommand cmd ) {
    }

    // shows the error of a failed command, then lets the thread handle the failure
    protected void handleCommandFailed ( CommCommand cmd ) {
        if ( cmd.isErrorDisplayableMsg() == true )
            CmeMsgBox.displayWarningDialog ( cmd.getErrorMessage(), "Amplifier Command Error" );
        commandFailed ( cmd );
    }

    protected void commErrorOccurred () {
        // Forgets every outstanding uid, so completions arriving after a communication error are
        // ignored.
        sendList.clear ();
    }

    // can be overriden if it's necessary.
    protected void sendCommand ( CommCommand cmd ) {
        // The uid is stamped on the command and added to sendList before sending, so its
        // completion can be matched back to this thread.
        long uid = uniqueId.getNext ();
        sendList.add ( uid );
        cmd.setUniqueId ( uid );
        MainApplication.progMgr.ampInUse.sendCommand ( cmd );
    }

    // sends the opcode with the data words, high byte first, to the given node
    protected void sendCommand ( byte opcode, short[] data, int nodeId ) {
        CommCommand cmd = new CommCommand ();
        cmd.buildPacket ( (byte) nodeId, opcode, AmplifierCmdUtils.formatSubCmd ( data ) );
        sendCommand ( cmd );
    }

    // Sends a parameter value to the amplifier; its completion is matched back through sendList.
    protected void sendParameter ( short paramId, String newValue, short units ) {
        long uid = uniqueId.getNext ();
        sendList.add ( uid );
        MainApplication.progMgr.ampInUse.buildSetCommand ( uid, paramId, newValue, units );
    }

    protected CommandCompleteObsrv      cmdCompleteObsrv = new CommandCompleteObsrv ();
    protected CommErrorObserver         commErrorObsrv = new CommErrorObserver ();

    public CME2Thread () {
        uniqueId = UniqueID.getReference ();
    }

    // writes the host config word
    protected void writeHostConfigWord( short id, short newValue, short paramId) {
        long uid = uniqueId.getNext ();
        sendList.add ( uid );
        MainApplication.progMgr.ampInUse.buildSetHostConfig(uid,id,newValue,paramId);
    }

    protected class CommandCompleteObsrv implements Observer {
        public void update ( Observable ob, Object obj ) {
            // As in CME2Panel, completions whose uid this thread did not add are ignored. Each
            // accepted uid is removed, so it is handled once.
            if ( sendList.isEmpty() )
                return;                                     // we've got nothing to do..
            CommCommand cmd = (CommCommand)obj;
            if ( sendList.remove ( cmd.getUniqueId() ) == false )
                return;                                     // we didn't send this command...

            if ( cmd.isCommandSuccess() == false ) {
                handleCommandFailed ( cmd );
                }
            else {
                handleCommandComplete ( cmd );
                }
            }
    }

    private class CommErrorObserver implements Observer {
        public void update ( Observable ob, Object obj ) {
            commErrorOccurred ();
            }
    }
}
