/*
 * Follows one amplifier trace on a background thread and pulls its samples into the oscilloscope.
 * start() registers observers for received data and comm errors, turns the trigger delay into a
 * sample count, and launches run(). run() waits through four phases in turn: the trigger-position
 * delay, the trigger, the end of data collection, and the upload. Each phase polls flags that are
 * set by replies. Swing timers send trace requests, and each request's unique ID goes into
 * sendCmdList; CommDataObserver acts only on replies whose ID it finds there and dispatches them
 * by sub-command through updateLocal. stop() clears traceDownloadThread, which each wait loop
 * compares with its own thread so it can quit early.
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

/**
*  The TraceDownloadThread class is used to watch the progress of a trace and
*  upload the resulting data when appropriate.
*
*  Steps involved:
*
*      1.  Setup (done in the constructor)
*      2.  Configure and start a trace (not done here)
*      3.  Start the Download Thread by calling the start() method.
*      4.  Wait for pre-trigger samples to be collected.
*      5.  Wait for trigger to occur.
*      6.  Wait for the amplifier to finish collecting trace data.
*      7.  Upload data from trace. 
*/
 public class TraceDownloadThread implements Runnable
{
   /**
    * On a comm error it stops the current timer and forgets all pending request IDs.
    */
   protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
   /**
    * Handle of the running worker, set to null by stop(); run() and its wait loops compare it with
    * their own thread to detect cancellation.
    */
   protected Thread traceDownloadThread;
   protected Oscilloscope scope;
   protected Trace trace;
   /**
    * Unique IDs of sent requests that have not been answered yet, guarded by synchronizing on the
    * list itself.
    */
   protected LinkedList sendCmdList = new LinkedList();
   protected LinkedList recvCmdList = new LinkedList();
   protected final long WAIT_TIMEOUT = 3000L;
   protected int m_maxSamples;
   /**
    * Number of samples uploaded so far, and also the start index sent with the next Get Samples
    * request.
    */
   protected short m_sampleCount;
   protected boolean m_triggered;
   protected boolean m_dataBeingCollected;
   protected boolean m_threadRunning;
   protected short[] m_traceVariableUnits;
   protected Timer m_timer;
   protected double m_timeout;
   protected int m_samplePeriod;
   /**
    * Number of samples the amplifier must report as available before the trigger-position delay
    * counts as over.
    */
   protected int m_sampleCountDelay;
   /**
    * Set from replies to Get Available Samples (sub-command 6).
    */
   protected short m_availableSamples;
   protected short m_channelCount;
   protected UniqueID uniqueId;
   protected CommDataObserver commDataObsrv = new CommDataObserver();

   public TraceDownloadThread(Oscilloscope s, Trace t)
   {
      scope = s;
      trace = t;
      m_triggered = false;
      // Starts as true so the collection phase cannot pass until a status reply reports that
      // collection has ended.
      m_dataBeingCollected = true;
      uniqueId = UniqueID.getReference();
      m_sampleCount = 0;
      m_threadRunning = false;
   }

   /**
    * Only the first call creates and starts the worker; a later call while the handle is set only
    * updates the channel count, and every call returns true.
    */
   public boolean start(int maxSamples, short[] units, short chanCount)
   {
      m_channelCount = chanCount;

      if (traceDownloadThread == null)
      {
         traceDownloadThread = new Thread(this);
         MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
         MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
         // The trigger delay is divided by the fundamental period, and abs with truncation gives
         // whole samples, e.g. 250 / 100 = 2.5 gives 2, and -250 also gives 2.
         double triggerDelay = scope.getTriggerDelay();
         triggerDelay /= scope.getFundamentalPeriod();
         m_sampleCountDelay = (int)Math.abs(triggerDelay);
         m_traceVariableUnits = units;
         m_maxSamples = maxSamples;
         m_sampleCount = 0;
         traceDownloadThread.start();
      }
      return true;
   }

   /**
    * Sends the stop command and clears the handle so that run() exits at its next check; run()
    * removes the data observer itself when it exits.
    */
   public void stop()
   {
      if (traceDownloadThread != null)
      {
         stopTrace();
         traceDownloadThread = null;
         scope.setTraceStatus("Trace Status:  Trace Canceled - Ready To Start New Trace");
         MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      }
   }

   /**
    * The ID is not added to sendCmdList, so CommDataObserver ignores the reply to this command.
    */
   private void stopTrace()
   {
      // Trace command (15), sub-command 3: stop trace
      CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          (byte)15, 
                                                          (short)3, 
                                                          "Stop Trace");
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
      // Kept so that each check can tell whether this thread is still the current worker after
      // stop() or a restart.
      Thread myThread = Thread.currentThread();

      m_samplePeriod = scope.getSamplePeriod();

      // m_timeout = samplePeriod * fundamentalPeriod + 2000, e.g. 10 * 100 + 2000 = 3000.
      m_timeout = (double)m_samplePeriod;
      m_timeout *= scope.getFundamentalPeriod();
      m_timeout += 2000;

      m_threadRunning = true;
      
      // Each phase returns when its condition is met or the handle changes; after each phase a
      // changed handle ends run() early and removes the data observer.
      waitForTriggerDelayPeriod(myThread);
      if (traceDownloadThread != myThread)
      {
         m_threadRunning = false;
         MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
         return;
      }

      waitForTrigger(myThread);
      if (traceDownloadThread != myThread)
      {
         m_threadRunning = false;
         MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
         return;
      }

      waitForAmpDoneCollectingData(myThread);
      if (traceDownloadThread != myThread)
      {
         m_threadRunning = false;
         MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
         return;
      }

      // Both observers are removed before plotting; data is plotted only if the trace was not
      // cancelled, but traceDone is always called.
      waitForTraceUpload(myThread);
      MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      if (traceDownloadThread == myThread) scope.plotData();
      m_threadRunning = false;
      scope.traceDone();
   }

   protected void waitForTriggerDelayPeriod(Thread myThread)
   {
      scope.setTraceStatus("Trace Status:  Waiting for trigger position delay to expire");
      // The timer asks for the available sample count every 50 ms on the Swing event thread, while
      // this loop checks the reply value every 20 ms.
      m_timer = new Timer(50, new TriggerPositionDelayTimer());
      m_timer.start();

      while (traceDownloadThread == myThread && m_availableSamples < m_sampleCountDelay)
      {
         try {
            Thread.sleep(20);
         } catch (InterruptedException e) {   }
      }
      m_timer.stop();
      // traceDelayDone is skipped if the trace was cancelled during the delay.
      if (traceDownloadThread == myThread) scope.traceDelayDone();
   }

   protected void waitForTrigger(Thread myThread)
   {
      // Trace status is requested every 250 ms; the replies set m_triggered through updateLocal.
      m_timer = new Timer(250, new ScopeStatusTimer());
      m_timer.start();

      scope.setTraceStatus("Trace Status:  Waiting for Trigger");
      while (traceDownloadThread == myThread && !m_triggered)
      {
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {   }
      }
      m_timer.stop();
   }

   protected void waitForAmpDoneCollectingData(Thread myThread)
   {
      m_timer = new Timer(250, new ScopeStatusTimer());
      m_timer.start();

      scope.setTraceStatus("Trace Status:  Amplifier is collecting trace data");
      // m_dataBeingCollected is cleared by a status reply once the amplifier reports that
      // collection is over.
      while (traceDownloadThread == myThread && m_dataBeingCollected)
      {
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {   }
      }
      m_timer.stop();
   }

   protected void waitForTraceUpload(Thread myThread)
   {
      scope.setTraceStatus("Trace Status:  Reading trace data from amplifier");
      // The upload is driven by replies: each Get Samples reply asks for the next block until
      // m_sampleCount reaches m_maxSamples, and this loop only waits.
      sendGetSamplesCommand();
      while (traceDownloadThread == myThread && m_sampleCount < m_maxSamples)
      {
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {   }
      }
   }

   protected void sendGetSamplesCommand()
   {
      Long uid = new Long(uniqueId.getNext());
      // The ID is recorded before the command is sent, so a fast reply still finds its ID in the
      // list.
      synchronized (sendCmdList) { sendCmdList.add(uid); }
      // Trace command (15), sub-command 7: get samples
      CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          (byte)15, 
                                                          (short)7, 
                                                          "Get Samples",
                                                          m_sampleCount,
                                                          (short)m_maxSamples);
      cmd.setUniqueId(uid);
      MainApplication.progMgr.ampInUse.sendCommand(cmd);
   }

   private void sendGetTraceStatusCommand()
   {
      Long uid = new Long(uniqueId.getNext());
      synchronized (sendCmdList) { sendCmdList.add(uid); }
      // Trace command (15), sub-command 1: get trace status
      CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          (byte)15, 
                                                          (short)1, 
                                                          "Get Trace Status");
      
      cmd.setUniqueId(uid);
      MainApplication.progMgr.ampInUse.sendCommand(cmd);
   }

   private class CommDataObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
          //ignore the observable, nothing to be done with it
         CommCommand cmd = (CommCommand)obj;

         // Returns without locking when no request is pending.
         if( sendCmdList.isEmpty() ) return;

         long uid =  cmd.getUniqueId();
         boolean cmdFound = false;
         synchronized (sendCmdList)
         {
         // Removes the entry matching this reply's ID; replies to other commands, and replies
         // whose IDs were cleared after a comm error, leave cmdFound false and are ignored.
         for (int i = 0; i < sendCmdList.size(); i ++)
         {
            if ((((Long)sendCmdList.get(i)).longValue()) == uid)
            {
               sendCmdList.remove(i);
               cmdFound = true;
            }
         }
         }
         if (!cmdFound) return;

         // Only a failed Get Samples is resent, and only while samples remain; failed status or
         // available-sample replies are dropped, and the timer's next tick asks again.
         if (!cmd.isCommandSuccess())
         {
           // Retry a failed get samples request while samples remain
           if(( cmd.getSubCommand() == 7 ) &&
              ( m_sampleCount < m_maxSamples))
           {
              sendGetSamplesCommand();
           }
           return;
         }

         updateLocal(cmd);
      }
   }

   public void updateLocal(CommCommand cmd)
   {
      // Replies that arrive after stop() are ignored.
      if (traceDownloadThread == null) return;

      switch (cmd.getSubCommand())
      {
         case 1: // get trace status
            {
               // Status is applied only while run() is active.
               if (isRunning())
               {
                  trace.setLocalTraceStatus(cmd);
                  m_triggered = trace.getLocalTriggerHasOccured();
                  m_dataBeingCollected = trace.getLocalDataIsBeingCollected();
               }
            }
            break;

         case 7: // get samples
            handleGetSamplesResponse(cmd);
            break;

         case 6: // get available samples
            m_availableSamples = trace.setLocalAvailableSamples(cmd);
            break;
      }
   }

   private void handleGetSamplesResponse(CommCommand cmd)
   {
      if (!isRunning()) return;

      // Parses the reply for the given channel count and returns how many samples to add to
      // m_sampleCount.
      short numSamplesReceived = trace.setLocalSamples(cmd, m_channelCount);
      short index = 0;
      // The six scope channels are scanned, and index counts only the active ones. With channels 0
      // and 3 active, channel 0 uses data index 0 and channel 3 uses index 1, with units from
      // m_traceVariableUnits[3].
      for (int i = 0; i < 6; i++)
      {
         if (scope.isChannelActive(i))
         {
            if (scope.isAutoTuneMode())
               scope.appendSamples(trace.getLocalSamples(index, (short)0), m_sampleCount, index);
            else
               scope.appendSamples(trace.getLocalSamples(index, m_traceVariableUnits[i]), m_sampleCount, index);
            index++;
         }
      }

      // With m_maxSamples 1000 and replies of 250, requests start at 0, 250, 500 and 750; after
      // the fourth reply the count is 1000 and no more requests are sent.
      m_sampleCount += numSamplesReceived;
      if (m_sampleCount < m_maxSamples) sendGetSamplesCommand();
   }

   /**
    * Sends Get Available Samples on each tick while the trigger-position delay runs.
    */
   class TriggerPositionDelayTimer implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         Long uid = new Long(uniqueId.getNext());
         synchronized (sendCmdList) { sendCmdList.add(uid); }
         // Trace command (15), sub-command 6: get available samples
         CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                             (byte)15, 
                                                             (short)6, 
                                                             "Get Available Samples");
         cmd.setUniqueId(uid);
         MainApplication.progMgr.ampInUse.sendCommand(cmd);
      }
   }

   /**
    * Sends Get Trace Status on each tick while waiting for the trigger and for collection to end.
    */
   class ScopeStatusTimer implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         sendGetTraceStatusCommand();
      }
   }

   private class CommErrorObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
         if (m_timer != null) m_timer.stop();
         // After the list is cleared, replies to earlier requests are ignored, and the stopped
         // timer sends no new requests.
         synchronized (sendCmdList) { sendCmdList.clear(); }
      }
   }
}
