package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.IoModuleConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
   "Downloads" all the parameters by "getting" them from amplifier and
    storing the values locally.    <br><br>
    You need to instantiate one of these tasks and start it.  The
    <code>amplifier</code> field is not set by the constructor.  It is valid
    only when call to <code>start</code> method is made.

    Both regular get commands and banked IO commands are sent.
 */
public class ReadAllParamsTask implements Runnable {

    /** The parameter parser's thread. */
    protected Thread readAllParamsThread;

    private String m_message = null;
    private int m_progress;
    private final int m_taskDuration;
    private final Communications m_commInstance;
    private Amplifier amplifier;
    private final SendCmdList sendList = new SendCmdList();
    private final UniqueID uniqueId;
    private final CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
    private final Features features;

    /**
     * Initializes the values needed to fire off the task and notify the wait
     * dialog of the progress.
     * @param comm the communications thread to be used
     * @param f the CME <b>features</b> instance (usually <code>getFeatures()</code> of some Amplifier instance).
     */

    public ReadAllParamsTask( Communications comm, Features f ) {
        this.features = f;
        uniqueId = UniqueID.getReference();
        m_progress = 0;
        m_message = "Reading in all parameters from amplifier";
        // Progress advances once per sent command and once per matched reply. That is two steps
        // for each command.
        m_taskDuration = features.getParamCount() * 2;
        m_commInstance = comm;
    }

    /**
     * Starts the task by making a new thread and adding self to list of observers.
     * @param amp The Amplifier to start reading from.
     * @return always true
     */
    public boolean start( Amplifier amp ) {
        amplifier = amp;
        // The thread is created and the observer added only on the first start. Later calls just
        // replace the amplifier reference.
        if ( readAllParamsThread == null ) {
            readAllParamsThread = new Thread( this );
            readAllParamsThread.start();
        amplifier.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        }
        return true;
    }

    public void stop() {
        amplifier.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
        // Clearing the reference lets a later start create a new thread. It does not interrupt a
        // loop that is still running.
        readAllParamsThread = null;
    }

    @Override
    public void run() {
        try {

            HashMap hashMap = amplifier.getParameterHashMap();

            LinkedList keyList = features.getFullKeyList();

            for ( int i = 0; i < keyList.size(); i++ ) {

                HashMapKey key = (HashMapKey) keyList.get( i );
                // A key with no entry in the map yields null. The resulting exception ends the
                // whole read through the catch below.
                Parameter param = (Parameter) hashMap.get( key );

                // The banked path applies only to IO-module hardware and to parameters listed as
                // banked IO.
                if (AmplifierConstants.isAmpTypeIOModule(amplifier.getHardwareType()) &&
						IoModuleConstants.isBankedIoParam(param.getParameterID())) {
                    sendBankedIoCmd( param );
                } else {
                    sendNormalCommand( param );
                }
            }
        } catch ( Exception e ) {
            // Any error ends the reading quietly
        }
    }

    /**
     * Sends IO command
     * @param param parameter (from param hash map) to send command.
     */
    private void sendBankedIoCmd( Parameter param ) {
        int bankCount = 1;
        switch (param.getIoParamterType()) {
            case 0:
                bankCount = IoModuleConstants.digitalIoBankCount;
                break;
            case 1:
                bankCount = IoModuleConstants.analogIoBankCount;
                break;
            case 2:
                bankCount = IoModuleConstants.dacIoBankCount;
                break;
            case 3:
                bankCount = IoModuleConstants.digitalIoSMOBankCount;
                break;
            // An unknown IO type is logged and read as a single bank.
            default:
                System.out.println(String.format("Wrong value of IoType %s for parameter 0x%s",
                        param.getIoParamterType(), Integer.toHexString((param.getParameterID()))));
                break;
        }
        for (short i = 0; i < bankCount; i++) {
            CommCommand cmd = AmplifierCmdUtils.buildIoGetCmd(i, amplifier.getNodeId(), param);
            long uid = uniqueId.getNext();
            // The id is recorded before sending, so a fast reply can still be matched in the
            // observer.
            sendList.add( uid );
            cmd.setUniqueId( uid );
            cmd.setParameterID( param.getParameterID() );
            m_commInstance.send( cmd );
            // count the progress for the sent command
            handleCommandComplete();
        }
    }

    /**
     * Sends normal command
     * @param param parameter (from param hash map) to send command.
     */
    private void sendNormalCommand(Parameter param) {
        // One get command is sent per axis of the parameter.
        for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++) {
            CommCommand cmd = AmplifierCmdUtils.buildGetCommand(amplifier.getNodeId(), param, axisNum);
            long uid = uniqueId.getNext();
            sendList.add( uid );
            cmd.setUniqueId( uid );
            cmd.setParameterID( param.getParameterID() );
            m_commInstance.send( cmd );
                // count the progress for the sent command
                handleCommandComplete();
            }
    }

    public String getMessage() {
        return m_message;
    }

    public int getProgress() {
        return m_progress;
    }

    public boolean isFinished() {
        return ( m_progress == m_taskDuration );
    }

    public int getTaskDuration() {
        return m_taskDuration;
    }

    private class CommandCompleteObsrv implements Observer {

        @Override
        public void update( Observable ob, Object obj ) {
            // Replies that arrive when no command is outstanding are ignored.
            if ( sendList.isEmpty() ) {
                return;
            }

            CommCommand cmd = (CommCommand) obj;

            // remove succeeds only for ids this task sent. A repeated or unrelated reply therefore
            // never adds progress.
            boolean success = sendList.remove( cmd.getUniqueId() );

            if ( !success ) {
                return;
            }

            // A failed reply may show a warning and still counts toward progress.
            if ( !cmd.isCommandSuccess() && cmd.isErrorDisplayableMsg() ) {
                CmeMsgBox.displayWarningDialog( cmd.getErrorMessage(), "Amplifier Command Error" );
            }

            handleCommandComplete();
        }
    }

    /**
     * This is called from the task thread and from the reply notifier. notify wakes one thread
     * waiting on this task's monitor.
     */
    private synchronized void handleCommandComplete() {
        m_progress++;
        this.notify();
    }

}
