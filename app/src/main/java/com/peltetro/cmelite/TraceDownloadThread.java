package com.peltetro.cmelite;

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
 * Watches a trace that the lite scope has started and uploads its samples: waits for the trigger
 * position delay, the trigger and the end of collection, then reads the samples and has the scope
 * plot them. Clearing traceDownloadThread cancels it; every wait loop checks it.
 */
public class TraceDownloadThread implements Runnable
{
   protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
   protected CommDataObserver commDataObsrv = new CommDataObserver();
   protected Thread traceDownloadThread;
   protected Oscilloscope scope;
   protected Trace trace;
   protected MainFrame mainFrame;
   /**
    * Unique ids of sent commands still awaiting a reply. Replies whose id is not listed are ignored.
    */
   protected LinkedList sendCmdList = new LinkedList();
   protected int m_maxSamples;
   protected short m_sampleCount;
   protected boolean m_triggered;
   protected boolean m_dataBeingCollected;
   protected boolean m_threadRunning;
   protected short[] m_traceVariableUnits;
   protected Timer m_timer;
   protected int m_sampleCountDelay;
   protected short m_availableSamples;
   protected short m_channelCount;
   protected UniqueID uniqueId;

   public TraceDownloadThread(Oscilloscope s, Trace t, MainFrame mf)
   {
      scope = s;
      trace = t;
      mainFrame = mf;
      m_triggered = false;
      m_dataBeingCollected = true;
      uniqueId = UniqueID.getReference();
      m_sampleCount = 0;
      m_threadRunning = false;
   }

   /**
    * Only the first call creates and starts the thread; later calls only update the channel count.
    */
   public boolean start(int maxSamples, short[] units, short chanCount)
   {
      m_channelCount = chanCount;
      if (traceDownloadThread == null)
      {
         traceDownloadThread = new Thread(this);
         mainFrame.programMgr.addReceiveDataObserver(commDataObsrv);
         mainFrame.programMgr.commErrorNotifier().addObserver(commErrorObsrv);
         // The trigger delay as a sample count, e.g. a delay of -200 with a period of 50 gives 4.
         m_sampleCountDelay = (int)Math.abs(scope.getTriggerDelay() / scope.getFundamentalPeriod());
         m_traceVariableUnits = units;
         m_maxSamples = maxSamples;
         m_sampleCount = 0;
         traceDownloadThread.start();
      }
      return true;
   }

   public void stop()
   {
      if (traceDownloadThread != null)
      {
         sendTraceCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(),
               (byte)15, Trace.SUBCMD_STOP_TRACE, Trace.STR_STOP_TRACE), false);
         traceDownloadThread = null;
         scope.setTraceStatus("Trace Status:  Trace Canceled - Ready To Start New Trace");
         mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      }
   }

   public void run()
   {
      Thread myThread = Thread.currentThread();
      m_threadRunning = true;

      scope.setTraceStatus("Trace Status:  Waiting for trigger position delay to expire");
      m_timer = new Timer(50, new TimerListener(Trace.SUBCMD_GET_AVAILABLE_SAMPLES, Trace.STR_GET_AVAILABLE_SAMPLES));
      m_timer.start();
      while (traceDownloadThread == myThread && m_availableSamples < m_sampleCountDelay)
         sleep(20);
      m_timer.stop();
      if (traceDownloadThread == myThread)
      {
         scope.traceDelayDone();

         m_timer = new Timer(250, new TimerListener(Trace.SUBCMD_GET_TRACE_STATUS, Trace.STR_GET_TRACE_STATUS));
         m_timer.start();
         scope.setTraceStatus("Trace Status:  Waiting for Trigger");
         while (traceDownloadThread == myThread && !m_triggered)
            sleep(100);
         if (traceDownloadThread == myThread)
            scope.setTraceStatus("Trace Status:  Amplifier is collecting trace data");
         while (traceDownloadThread == myThread && m_dataBeingCollected)
            sleep(100);
         m_timer.stop();
      }

      if (traceDownloadThread == myThread)
      {
         scope.setTraceStatus("Trace Status:  Reading trace data from amplifier");
         // Each reply asks for the next block until m_maxSamples is reached.
         sendGetSamplesCommand();
         while (traceDownloadThread == myThread && m_sampleCount < m_maxSamples)
            sleep(100);
      }
      mainFrame.programMgr.removeReceiveDataObserver(commDataObsrv);
      m_threadRunning = false;
      if (traceDownloadThread == myThread)
      {
         mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
         scope.plotData();
      }
   }

   private void sleep(long ms)
   {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {   }
   }

   protected void sendGetSamplesCommand()
   {
      sendTraceCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(),
            (byte)15, Trace.SUBCMD_GET_SAMPLES, Trace.STR_GET_SAMPLES, m_sampleCount, (short)m_maxSamples), true);
   }

   /**
    * The id is recorded before sending when the reply is wanted, so that it can be matched.
    */
   private void sendTraceCommand(CommCommand cmd, boolean replyWanted)
   {
      Long uid = new Long(uniqueId.getNext());
      if (replyWanted) synchronized (sendCmdList) { sendCmdList.add(uid); }
      cmd.setUniqueId(uid);
      cmd.setUnits((short)0);
      mainFrame.amplifierInUse.sendCommand(cmd);
   }

   public void updateLocal(CommCommand cmd)
   {
      // Replies that arrive after stop() or after the run has ended are ignored.
      if (traceDownloadThread == null || !m_threadRunning) return;

      switch (cmd.getSubCommand())
      {
         case Trace.SUBCMD_GET_TRACE_STATUS:
            trace.setLocalTraceStatus(cmd);
            m_triggered = trace.getLocalTriggerHasOccured();
            m_dataBeingCollected = trace.getLocalDataIsBeingCollected();
            break;

         case Trace.SUBCMD_GET_SAMPLES:
            handleGetSamplesResponse(cmd);
            break;

         case Trace.SUBCMD_GET_AVAILABLE_SAMPLES:
            m_availableSamples = trace.setLocalAvailableSamples(cmd);
            break;
      }
   }

   /**
    * Samples of the active channels come packed in channel order; the units are those of the real
    * channel, or 0 in the auto-tune modes.
    */
   private void handleGetSamplesResponse(CommCommand cmd)
   {
      short numSamplesReceived = trace.setLocalSamples(cmd, m_channelCount);
      short index = 0;
      for (int i = 0; i < Oscilloscope.MAX_GUI_CHANNELS; i++)
      {
         if (scope.m_traceVariableFwValues[i] != Oscilloscope.FW_ID_NONE)
         {
            short units = scope.isAutoTuneMode() ? (short)0 : m_traceVariableUnits[i];
            scope.appendSamples(trace.getLocalSamples(index, units), m_sampleCount, index);
            index++;
         }
      }
      m_sampleCount += numSamplesReceived;
      if (m_sampleCount < m_maxSamples) sendGetSamplesCommand();
   }

   class TimerListener implements ActionListener
   {
      private short subCommand;
      private String name;

      TimerListener(short subCmd, String cmdName)
      {
         subCommand = subCmd;
         name = cmdName;
      }

      public void actionPerformed(ActionEvent evt)
      {
         sendTraceCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(),
               (byte)15, subCommand, name), true);
      }
   }

   private class CommDataObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
         CommCommand cmd = (CommCommand)obj;
         synchronized (sendCmdList) { if (!sendCmdList.remove(new Long(cmd.getUniqueId()))) return; }

         // A failed get samples request is sent again from the same start index.
         if (!cmd.isCommandSuccess())
         {
            if (cmd.getSubCommand() == Trace.SUBCMD_GET_SAMPLES && m_sampleCount < m_maxSamples)
               sendGetSamplesCommand();
            return;
         }
         updateLocal(cmd);
      }
   }

   private class CommErrorObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
         // Stops the poll timer and forgets pending ids, so late replies are ignored.
         if (m_timer != null) m_timer.stop();
         synchronized (sendCmdList) { sendCmdList.clear(); }
      }
   }
}
