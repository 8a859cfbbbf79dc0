/*
 * Drives one trace capture from an amplifier on a background thread, in four stages in order: wait
 * until enough samples exist to cover the trigger delay, wait for the trigger, wait until the
 * amplifier stops collecting, then read the samples and plot them. Swing timers poll the amplifier
 * with subcommands whose unique IDs are queued in sendCmdList. CommDataObserver matches each reply
 * to a queued ID and hands it to updateLocal, which sets the flags and counters that the stage
 * loops poll. stop() clears traceDownloadThread, and each loop and stage compares that field with
 * its own thread to abandon the run.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.Trace;
import com.peltetro.cmebase.UniqueID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

public class TraceDownloadThread implements Runnable 
{
    private CommErrorObserver commErrorObsrv = new CommErrorObserver();
    protected Thread traceDownloadThread;
    private Oscilloscope scope;
    private Trace trace;
    /**
     * IDs of requests that have been sent but not yet answered; replies whose ID is not in this
     * list are ignored.
     */
    private LinkedList sendCmdList = new LinkedList();
    private LinkedList recvCmdList = new LinkedList();
    private final long WAIT_TIMEOUT = 3000;
    private int m_maxSamples;
    private short m_sampleCount;
    private boolean m_triggered;
    private boolean m_dataBeingCollected;
    private boolean m_threadRunning;
    private short[] m_traceVariableUnits;
    private Timer m_timer;
    private double m_timeout;
    private int m_samplePeriod;
    /**
     * Number of samples the amplifier must report as available before the trigger wait begins.
     */
    private int m_sampleCountDelay;
    private short m_availableSamples;
    private short m_channelCount;
    private UniqueID uniqueId;
    private CommDataObserver commDataObsrv = new CommDataObserver();
    
    public TraceDownloadThread(Oscilloscope s,Trace t)
    {
        super();
        scope = s;
        trace = t;
        m_triggered = false;
        // Starts true, so the collecting stage waits until a status reply reports that collection
        // has ended.
        m_dataBeingCollected = true;
        uniqueId = UniqueID.getReference();
        m_sampleCount = 0;
        m_threadRunning = false;
    }

    /**
     * Creates and starts a thread only when none exists. Later calls still overwrite the channel
     * count but otherwise do nothing, and the result is always true. The sample delay is the
     * magnitude of trigger delay over fundamental period, truncated: a delay of -0.0105 with a
     * period of 0.001 gives 10 samples.
     */
    public boolean start(int maxSamples,short[] units,short chanCount)
    {
        m_channelCount = chanCount;
        
        if(traceDownloadThread == null)
        {
            traceDownloadThread = new Thread(this);
            
            MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            
            double d = scope.getTriggerDelay()/scope.getFundamentalPeriod();
            m_sampleCountDelay = (int)java.lang.Math.abs(d);
            m_traceVariableUnits = units;
            m_maxSamples = maxSamples;
            m_sampleCount = 0;
            traceDownloadThread.start();
        }
        return true;
    }
    
    /**
     * Sends Stop Trace and nulls the thread reference, which makes the running thread leave its
     * current loop and return at its next check. That thread removes the data observer itself; the
     * error observer is removed here.
     */
    public void stop()
    {
        if(traceDownloadThread != null)
        {
            stopTrace();
            traceDownloadThread = null;
            scope.setTraceStatus("Trace Status:  Trace Canceled - Ready To Start New Trace");
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        }
    }
    
    private void stopTrace()
    {
        // The Stop Trace ID is not queued in sendCmdList, so CommDataObserver drops its reply.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)15,(short)3,"Stop Trace");
        cmd.setUniqueId(uniqueId.getNext());
        cmd.setUnits((short)0);
        MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }
    
    public boolean isRunning()
    {
        return m_threadRunning;
    }
    
    public void run()
    {
        // Kept so each stage can tell whether stop() or a later start() has replaced this thread.
        Thread myThread = Thread.currentThread();
        m_samplePeriod = scope.getSamplePeriod();
        m_timeout = (m_samplePeriod * scope.getFundamentalPeriod()) + 2000.0f;
        
        m_threadRunning = true;
        
        waitForTriggerDelayPeriod(myThread);
        
        // The run was cancelled during a stage, so drop the data observer and return without
        // plotting or calling traceDone.
        if(traceDownloadThread != myThread)
        {
            m_threadRunning = false;
            MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
            return;
        }
        
        waitForTrigger(myThread);
        
        if(traceDownloadThread != myThread)
        {
            m_threadRunning = false;
            MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
            return;
        }
            
        waitForAmpDoneCollectingData(myThread);            
                    
        if(traceDownloadThread != myThread)
        {
            m_threadRunning = false;
            MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
            return;
        }
        
        waitForTraceUpload(myThread);
        
        MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        // traceDone runs even if the upload was cancelled, but the data is plotted only while this
        // thread is still current.
        if(traceDownloadThread == myThread)
            scope.plotData();

        scope.traceDone();
    }
    
    private void waitForTriggerDelayPeriod(Thread myThread)
    {
        scope.setTraceStatus("Trace Status:  Waiting for trigger position delay to expire");
        // Every 50 ms the timer requests the available sample count, and each reply sets
        // m_availableSamples. With a delay of 0 the loop condition is false at once.
        m_timer = new Timer(50,new TriggerPositionDelayTimer());
        m_timer.start();
                
        while( (traceDownloadThread == myThread) && 
                (m_availableSamples < m_sampleCountDelay) )
        {
            try{Thread.sleep(20);} catch(InterruptedException ex) {}
        }
        
        m_timer.stop();
        
        scope.traceDelayDone();
    }
    
    private void waitForTrigger(Thread myThread)
    {
        // Every 250 ms a trace status request is sent, and replies set m_triggered through
        // updateLocal.
        m_timer = new Timer(250,new ScopeStatusTimer());
        m_timer.start();
        scope.setTraceStatus("Trace Status:  Waiting for Trigger");

        while( (traceDownloadThread == myThread) && (!m_triggered) )
        {
            try{Thread.sleep(100);} catch(InterruptedException ex) {}
        }
        
        m_timer.stop();
    }
    
    private void waitForAmpDoneCollectingData(Thread myThread)
    {
        // Same status polling; the loop ends once a reply clears m_dataBeingCollected.
        m_timer = new Timer(250,new ScopeStatusTimer());
        m_timer.start();
        scope.setTraceStatus("Trace Status:  Amplifier is collecting trace data");

        while( (traceDownloadThread == myThread) && (m_dataBeingCollected) )
        {
            try{Thread.sleep(100);} catch(InterruptedException ex) {}
        }
        m_timer.stop();
    }
    
    private void waitForTraceUpload(Thread myThread)
    {
        scope.setTraceStatus("Trace Status:  Reading trace data from amplifier");
        // Only the first request is sent here. handleGetSamplesResponse requests each following
        // chunk after a successful reply, and CommDataObserver resends after a failed one, so this
        // loop just waits for the count to reach the maximum. No timer runs in this stage.
        sendGetSamplesCommand();

        while( (traceDownloadThread == myThread) && (m_sampleCount < m_maxSamples) )
        {
            try{Thread.sleep(100);} catch(InterruptedException ex) {}
        }
    }
    
    private void sendGetSamplesCommand()
    { 
        Long uid = new Long(uniqueId.getNext());
        sendCmdList.add(uid);
        // Asks for samples starting at the count already received, up to m_maxSamples; both values
        // are cast to short.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)15,(short)7,"Get Samples",(short)m_sampleCount,(short)m_maxSamples);
        cmd.setUniqueId(uid);
        MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }
    
    private void sendGetTraceStatusCommand()
    { 
        Long uid = new Long(uniqueId.getNext());
        sendCmdList.add(uid);
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)15,(short)1,"Get Trace Status");
        cmd.setUniqueId(uid);
        MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }
    
    /**
     * Runs on the Swing event thread during the trigger delay stage; replies to subcommand 6
     * update m_availableSamples.
     */
    class TriggerPositionDelayTimer implements ActionListener 
    {
        public void actionPerformed(ActionEvent evt)
        {
            Long uid = new Long(uniqueId.getNext());
            sendCmdList.add(uid);
            CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)15,(short)6,"Get Available Samples");
            cmd.setUniqueId(uid);
            MainApplication.progMgr.ampInUse.sendCommand(cmd);
        }
    }
    
    class ScopeStatusTimer implements ActionListener 
    {
        public void actionPerformed(ActionEvent evt)
        {
            sendGetTraceStatusCommand();
        }
    }
    
    private class CommErrorObserver implements Observer
    {
        /**
         * Stops the current polling timer and forgets every outstanding ID, so late replies to
         * those requests are ignored. The stage loops keep waiting until stop() is called or their
         * condition changes.
         */
        public void update(Observable ob,Object obj)
        {
            if(m_timer != null)
                m_timer.stop();
            sendCmdList.clear();
        }
    }
    
    private class CommDataObserver implements Observer
    {
        public void update(Observable ob,Object obj)
        {
            boolean cmdFound = false;
            
            CommCommand cmd = (CommCommand)obj;

            // Nothing is outstanding, so this reply cannot answer one of these requests.
            if(sendCmdList.isEmpty())
                return;
            
            long uid = cmd.getUniqueId();
            
            for(int i = 0; i < sendCmdList.size(); i++)
            {
                Long l = (Long)sendCmdList.get(i);
                if( l.longValue() == uid)
                {
                    sendCmdList.remove(i);
                    cmdFound = true;
                }
            }
            if(cmdFound == false)
                return;
            
            // A failed Get Samples is retried from the same count while samples are still missing.
            // Other failed replies are dropped, and the timer's next poll takes their place.
            if(cmd.isCommandSuccess() == false)
            {
                if( (cmd.getSubCommand() == 7) && (m_sampleCount < m_maxSamples))
                {
                    sendGetSamplesCommand();
                }
                return;
            }
                
            updateLocal(cmd);
        }
    }

    /**
     * Ignores replies once stop() has cleared the thread. Status replies count only while run() is
     * active, whereas available-sample replies are taken regardless.
     */
    public void updateLocal(CommCommand cmd)
    {
        if(traceDownloadThread == null)
            return;
        
        switch(cmd.getSubCommand())
        {
            case 1: //Get trace status
                if(isRunning())
                {
                    trace.setLocalTraceStatus(cmd);
                    m_triggered = trace.getLocalTriggerHasOccured();
                    m_dataBeingCollected = trace.getLocalDataIsBeingCollected();
                }
                break;
            case 6: //Get available samples
                m_availableSamples = trace.setLocalAvailableSamples(cmd);
                break;
            case 7: //Get Trace Samples
                handleGetSamplesResponse(cmd);
                break;
            default:
                break;
        }
    }
    
    /**
     * Parses the reply for m_channelCount channels and gets back how many samples it held. It then
     * copies each active channel's data to the scope at offset m_sampleCount.
     */
    private void handleGetSamplesResponse(CommCommand cmd)
    {
        if(isRunning())
        {
            int i;
            short tempSamples;
            short traceIndex = 0;

            tempSamples = trace.setLocalSamples(cmd,m_channelCount);

            // six trace channels; only the active ones are present in the sample data
            for(i = 0; i < 6; i++)
            {
                // traceIndex counts only active channels, while units are looked up by slot i.
                // With slots 0 and 3 active, data column 0 uses slot 0's units, column 1 uses slot
                // 3's units, and appendSamples receives the column index. Auto-tune mode passes
                // units 0 instead.
                if(scope.isChannelActive(i))
                {
                    if(scope.isAutoTuneMode())
                        scope.appendSamples(trace.getLocalSamples(traceIndex,(short)0),m_sampleCount,traceIndex);
                    else
                        scope.appendSamples(trace.getLocalSamples(traceIndex,m_traceVariableUnits[i]),m_sampleCount,traceIndex);
                    traceIndex++;
                }
            }
            
            // For example, with a maximum of 512, a reply of 100 samples moves the count from 0 to
            // 100 and requests the next chunk starting at 100. No further request is sent once the
            // count reaches 512.
            m_sampleCount += tempSamples;
            if(m_sampleCount < m_maxSamples)
                sendGetSamplesCommand();
        }
    }
}
