/*
 * Runs one wizard step that initializes motor phasing on the amplifier in use and reports the
 * outcome in a status area. Pressing Initialize Phase writes parameters, sets the working desired
 * state to 1, starts a one-shot 10 s phasing timer and moves the step to INITIAL_PHASING. From
 * then on a 300 ms status timer reads parameters 160 and 164 into m_eventStatus and m_faultLatch.
 * Each tick checks for blocking faults and advances m_state, and checkPhasing decides the result
 * either on a later tick or when the phasing timer expires. setVisible(true) must run before any
 * test, because it builds both timers and registers the notifier observers that setVisible(false)
 * removes again.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class  AutoPhaseWakeNWigglePanel
   extends AutoPhasePanels
{

   /**
    * Next and Finish share one grid cell, and setVisible shows only one of them, depending on the
    * position-encoder feature check.
    */
   private JButton backButton = new JButton();
   private JButton finishButton = new JButton();
   private JButton nextButton = new JButton();
   private JButton cancelButton = new JButton();
   private JTextArea statusTextArea = new JTextArea();
   private JTextArea instructionsTextArea = new JTextArea();
   private JLabel jLabel1 = new JLabel();
   private JButton phaseInitButton = new JButton();

   AutoPhaseDialog autoPhaseDialog = null;

   /**
    * Period in milliseconds of the repeating status timer created in setVisible(true).
    */
   private final static int STATUS_TIMER_RATE = 300;
   private Timer m_motorPhasingTimer;
   /**
    * Period in milliseconds of the phasing timer; setVisible(true) makes it fire only once, so
    * after 10 s it forces checkPhasing even if the status ticks have not finished the test.
    */
   private final static int PHASING_TIMER_RATE = 10000;

   /**
    * Raw values from parameters 160 and 164, refreshed on every status tick and tested bit by bit
    * in the tick handler and in checkPhasing.
    */
   private int m_eventStatus;
   private int m_faultLatch;

   /**
    * Step state: READY after showing, F12 or Back; INITIAL_PHASING after Initialize; CONFIGURING
    * on the next tick; TEST_DONE when phasing is decided; MOTION_PREVENTED while faults block
    * motion outside quick auto-setup mode.
    */
   private byte m_state;
   private final static byte READY = 0;
   private final static byte PHASE_INIT_ERROR = 1;
   private final static byte INITIAL_PHASING = 2;
   private final static byte FINAL_MOVE = 3;
   private final static byte CONFIGURING = 4;
   private final static byte TEST_DONE = 5;
   private final static byte MOTION_PREVENTED = 6;

   private GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**Construct the panel*/
   public AutoPhaseWakeNWigglePanel()
   {
   }

   /**Construct the panel*/
   public AutoPhaseWakeNWigglePanel(AutoPhaseDialog ap)
   {
      // Only this constructor builds the components; the no-argument one leaves the panel empty
      // and autoPhaseDialog null.
      autoPhaseDialog = ap;

      try
      {
         // Any exception from building the layout is printed and swallowed, so the panel may be
         // only partly built.
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**Component initialization*/
   void jbInit() throws Exception
   {

      statusTextArea.setFocusable(false);
      instructionsTextArea.setFocusable(false);
      statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      cancelButton.addActionListener(new ActionListener()
                                     {
         public void actionPerformed(ActionEvent e)
         {
            cancelButton_actionPerformed(e);
         }
      });
      cancelButton.setText("Cancel");
      finishButton.addActionListener(new ActionListener()
                                     {
         public void actionPerformed(ActionEvent e)
         {
            finishButton_actionPerformed();
         }
      });
      finishButton.setText("Finish");
      finishButton.setMnemonic('F');
      nextButton.addActionListener(new ActionListener()
                                   {
         public void actionPerformed(ActionEvent e)
         {
            nextButton_actionPerformed();
         }
      });
      nextButton.setText("Next >");
      nextButton.setMnemonic('N');
      backButton.addActionListener(new ActionListener()
                                   {
         public void actionPerformed(ActionEvent e)
         {
            backButton_actionPerformed();
         }
      });
      backButton.setText("< Back");
      backButton.setMnemonic('B');
      this.setLayout(gridBagLayout1);
      statusTextArea.setBackground(SystemColor.WHITE);
      statusTextArea.setMaximumSize(new Dimension(231, 58));
      statusTextArea.setMinimumSize(new Dimension(231, 58));
      statusTextArea.setPreferredSize(new Dimension(231, 58));
      statusTextArea.setEditable(false);
      // Swallows Ctrl+V key presses on the read-only status area; the instructions area below gets
      // the same listener.
      statusTextArea.addKeyListener(new KeyAdapter()
                                    {
         @Override
       public void keyPressed(KeyEvent e)
         {
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
               e.consume();
            }
         }
      });
      instructionsTextArea.setBackground(SystemColor.control);
      instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      instructionsTextArea.setMaximumSize(new Dimension(404, 34));
      instructionsTextArea.setMinimumSize(new Dimension(404, 34));
      instructionsTextArea.setPreferredSize(new Dimension(404, 34));
      instructionsTextArea.setEditable(false);
      instructionsTextArea.setText(
         "The amplifier  will perform phase intialization. Make sure the\nmotor is free to move.  Press Initialize Phase when ready.");
      instructionsTextArea.addKeyListener(new KeyAdapter()
                                          {
         @Override
       public void keyPressed(KeyEvent e)
         {
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
               e.consume();
            }
         }
      });
      jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
      jLabel1.setText("Motor Phase Initialize");
      phaseInitButton.setMnemonic('I');
      phaseInitButton.setText("Initialize Phase");
      phaseInitButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            phaseInitButton_actionPerformed();
         }
      });
      this.setMaximumSize(new Dimension(375, 252));
      this.add(jLabel1,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 15, 0, 0), 0, 0));
      this.add(instructionsTextArea,
               new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 20, 0, 21), -70, -1));
      this.add(cancelButton,
               new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 5, 17, 21), 0, 0));
      this.add(finishButton,
               new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 62, 17, 50), 0, 0));
      // Sits in the same cell and with the same insets as finishButton on purpose, since only one
      // of the two is ever visible.
      this.add(nextButton,
               new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 62, 17, 50), 0, 0));
      this.add(backButton,
               new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 20, 17, 0), 0, 0));
      this.add(statusTextArea,
               new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 20, 0, 21), 103, -17));
      this.add(phaseInitButton,
               new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 38, 0, 22), 0, 0));

   }

   /**
    * Fires once, PHASING_TIMER_RATE ms after Initialize, unless a status tick or F12 stops it
    * first.
    */
   private class  MotorPhasingTimerListener
      implements ActionListener
   {
      @Override
    public void actionPerformed(ActionEvent evt)
      {
         checkPhasing();
      }
   }
   /**
    * Decides the test result from the last values read. For example, m_faultLatch = 0x100 shows
    * "Fault" and re-enables Initialize without changing m_state. If the 0x20000000 event bit is
    * still set, phasing failed. Otherwise phasing passed and either Next or Finish is enabled.
    */
   private void checkPhasing()
   {
      // 0x100 and 0x40 are outside the masks the status tick tests, so only this check reports
      // them.
      if ( ( (m_faultLatch & 0x100) == 0x100)
          || ( (m_eventStatus & 0x40) == 0x40))
      {
         phaseInitButton.setEnabled(true);
         statusTextArea.setText(" Fault");

      }
      else if ( (m_eventStatus & 0x20000000) ==
               0x20000000)
      {
         stopTest("Test Complete\nUnable to Initialized Phase", false);
         m_state = TEST_DONE;
         phaseInitButton.setEnabled(true);
      }
      else
      {
         // The desired state is reset to 0 through stopTest on both the pass and the fail paths.
         m_state = TEST_DONE;
         stopTest(
            "Test Complete\nPhasing has been Initialized", true);

         phaseInitButton.setEnabled(true);
         // Uses the same feature check as setVisible, so the button enabled here is the one that
         // is visible.
         if (MainApplication.progMgr.ampInUse.features.
             isPositionEncoderSelectedAndNotPassive())
         {
            nextButton.setEnabled(true);
            nextButton.requestFocus();
         }
         else
         {
            finishButton.setEnabled(true);
            finishButton.requestFocus();
         }
      }

   }
   /**
    * Showing builds fresh timers, picks Next or Finish, registers the observers and starts
    * monitoring. Hiding undoes the registration and stops both timers.
    */
   public void setVisible(boolean visible)
   {
      if (visible)
      {
         m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,
                                         new StatusTimerListener());
         m_motorPhasingTimer = new Timer(PHASING_TIMER_RATE,
             new MotorPhasingTimerListener());
         // Without this the phasing timer would call checkPhasing every 10 s.
         m_motorPhasingTimer.setRepeats(false);
         if (MainApplication.progMgr.ampInUse.features.
             isPositionEncoderSelectedAndNotPassive())
         {
            finishButton.setVisible(false);
            nextButton.setVisible(true);
            // The forward button stays disabled until checkPhasing reports a pass.
            nextButton.setEnabled(false);
         }
         else
         {
            nextButton.setVisible(false);
            finishButton.setVisible(true);
            finishButton.setEnabled(false);
         }

         statusTextArea.setText("");
         phaseInitButton.setEnabled(true);
         MainApplication.progMgr.commErrorNotifier().addObserver(
            commErrorObsrv);
         MainApplication.progMgr.ampInUse.paramUpdater.
            commandCompleteNotifier.addObserver(cmdCompleteObsrv);
         startMonitorTimer();
         m_state = READY;
       // Key listeners are attached to each child component so that keyPressed, including F12,
       // sees keys typed anywhere in the panel.
       addKeyListeners(this.getComponents());
      }
      else
      {
         MainApplication.progMgr.commErrorNotifier().deleteObserver(
            commErrorObsrv);
         stopMonitorTimer();
         // A null check, because this branch can run before the panel was ever shown and the timer
         // built.
         if (m_motorPhasingTimer != null)
         {
            m_motorPhasingTimer.stop();
         }
         MainApplication.progMgr.ampInUse.paramUpdater.
            commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    removeKeyListeners(this.getComponents());
      }
      // Focus is requested only after the superclass call, once the panel is actually showing.
      super.setVisible(visible);
      if (visible)
      {
         phaseInitButton.requestFocus();
      }
   }

  /**
   * Runs every STATUS_TIMER_RATE ms while monitoring is on. A non-numeric parameter value makes
   * Integer.parseInt throw NumberFormatException, which ends that tick early.
   */
  private class  StatusTimerListener
    implements ActionListener
  {
     @Override
   public void actionPerformed(ActionEvent evt)
    {
       m_eventStatus = Integer.parseInt(MainApplication.progMgr.
                                         ampInUse.getParameterLocalValue(
          (short) 160, (short) 0));

       m_faultLatch = Integer.parseInt(MainApplication.progMgr.
                                         ampInUse.getParameterLocalValue(
          (short) 164, (short) 0));

       // Any set bit under either mask blocks the test. For example, an event status of 0x800
       // gives the hardware message, 0x400 gives the limit-switch message, and 0x1 gives the
       // generic fault message.
       if ( (m_eventStatus & 0x40070e3f) != 0 ||
           (m_faultLatch & 0x5f2ff) != 0)
       {
          phaseInitButton.setEnabled(false);
          if ( (m_eventStatus & 0x800) ==
              0x800)
          {
             // stopTest, which resets the desired state, runs only when entering MOTION_PREVENTED;
             // later ticks in that state only refresh the text.
             if (m_state != MOTION_PREVENTED)
             {
                stopTest("Not Ready\nAmp disabled by hardware.",
                         false);
             }
             else
             {
                statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
             }
          }
          else if ( (m_eventStatus & 0x600) !=
                   0)
          {
             if (m_state != MOTION_PREVENTED)
             {
                stopTest("Not Ready\nLimit switch is active.",
                         false);
             }
             else
             {
                statusTextArea.setText("Not Ready\nLimit switch is active.");
             }

          }
          else
          {
             if (m_state != MOTION_PREVENTED)
             {
                stopTest("One or more faults present.\nView error log for details", false);
             }
             else
             {
                statusTextArea.setText("One or more faults present.\nView error log for details.");
             }

          }

             // In quick auto-setup mode a fault ends the test for good; otherwise the step waits
             // in MOTION_PREVENTED and the branch below restores READY once the bits clear.
             if (autoPhaseDialog.quickAutoSetupMode)
             {
                m_state = TEST_DONE;
             }
             else
             {
                m_state = MOTION_PREVENTED;
             }
       }
       else if (m_state == MOTION_PREVENTED)
       {
          m_state = READY;
          phaseInitButton.setEnabled(true);
          statusTextArea.setText("");
       }

       // Checked before the INITIAL_PHASING move below, so at least two ticks pass after
       // Initialize before a completed phasing is seen, and the phasing timer is stopped so that
       // checkPhasing runs only once.
       if (m_state == CONFIGURING &&  (m_eventStatus & 0x20000000) !=
            0x20000000)
       {
          m_motorPhasingTimer.stop();
          checkPhasing();
       }

       if (m_state == INITIAL_PHASING)
       {
          m_state = CONFIGURING;
       }

    }
  }

   /**
    * Synchronized because this.wait needs the panel's monitor; without it wait would throw
    * IllegalMonitorStateException, which the catch would swallow, and there would be no pause.
    */
   protected synchronized void phaseInitButton_actionPerformed()
   {
      statusTextArea.setText("");
      // Writes 256, which is the 0x100 bit that checkPhasing tests in m_faultLatch.
      sendParameter((short) 164, Integer.toString(256), (short) 0);
      finishButton.setEnabled(false);
      nextButton.setEnabled(false);
      phaseInitButton.setEnabled(false);
      statusTextArea.setText("Attempting Phase Intialization");
      sendParameter((short) 2, "0", (short) 0);
      // The desired state stays at 1 until stopTest sets it back to 0.
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
      sendParameter((short) 178, Integer.toString(5), (short) 0);
      // Monitoring pauses for up to 500 ms while the parameter writes take effect. The wait runs
      // on the calling thread, and an interrupt only ends it early.
      stopMonitorTimer();
      try
      {
         this.wait(500);
      }
      catch (Exception e)
      {
      }
      startMonitorTimer();
      // Arms the 10 s deadline; if the status ticks have not decided the result by then,
      // checkPhasing runs from the timer.
      m_motorPhasingTimer.start();
      m_state = INITIAL_PHASING;
   }

   /**
    * Disables motion by setting the desired state to 0 and shows statusMsg.
    */
   protected void stopTest(String statusMsg,
                           boolean pass)
   {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
      statusTextArea.setText(statusMsg);
   }

   /**
    * Stops the step through stopForWindowClosing, then asks the dialog for the previous step and
    * resets m_state to READY.
    */
   void backButton_actionPerformed()
   {
      stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
      autoPhaseDialog.setPreviousStep();
      m_state = READY;
   }

   private void stopTimers()
   {
      m_motorPhasingTimer.stop();
      stopMonitorTimer();
   }

   /**
    * Finish, Next and Cancel all call stopForWindowClosing first, then hand control to the dialog,
    * then hide this panel.
    */
   void finishButton_actionPerformed()
   {
      stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
      autoPhaseDialog.finishedPhasing();
      setVisible(false);
   }

   void nextButton_actionPerformed()
   {
      stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
      autoPhaseDialog.setNextStep();
      setVisible(false);
   }

   //Cancel and close
   void cancelButton_actionPerformed(ActionEvent e)
   {
      // Cancel also disposes of the whole dialog after hiding the panel.
      stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
      autoPhaseDialog.userCancel();
      setVisible(false);
      autoPhaseDialog.dispose();
   }

   /**
    * F12 turns the amplifier off through stopTest, stops the phasing timer and makes the step
    * ready for another attempt; every key is then passed on to the superclass.
    */
   @Override
public void keyPressed(KeyEvent e)
   {
      if (e.getKeyCode() == KeyEvent.VK_F12)
      {
         stopTest("Amplifier disabled  by software", false);
         m_state = READY;
         m_motorPhasingTimer.stop();
         phaseInitButton.setEnabled(true);
      }
      super.keyPressed(e);
   }

    /**
     * After a communication error both timers stop and queued parameter writes in sendList are
     * dropped, so no test result is decided afterwards.
     */
    @Override
protected void commErrorOccurred()
    {
    stopMonitorTimer();
    if (m_motorPhasingTimer != null)
       {
       m_motorPhasingTimer.stop();
       }
    sendList.clear();
    }


}
