/*
 * A dialog step panel that runs motor phase initialization on the amplifier in use and watches the
 * drive until the attempt ends. The dialog constructor creates two Swing timers and builds the
 * layout. Showing the panel starts a 300 ms status poll, and Initialize Phase writes parameters,
 * sets the desired state to 1 and starts a one-shot 10 s phasing timer. Each poll tick reads
 * parameters 160 and 164 and moves m_state along; either the poll or the phasing timer then calls
 * checkPhasing, which reports the result and enables Next or Finish. Back, Next, Finish and Cancel
 * each write desired state 0 before leaving.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class AutoPhaseWakeNWigglePanel extends AutoPhasePanels {
    private JButton backButton = new JButton();
    private JButton finishButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton cancelButton = new JButton();
    private JTextArea statusTextArea = new JTextArea();
    private JTextArea instructionsTextArea = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JButton phaseInitButton = new JButton();

    // The parent
    AutoPhaseDialog autoPhaseDialog = null;


    //-----------------------------------------------------------------
    // Status timer object
    //-----------------------------------------------------------------
    private final static int STATUS_TIMER_RATE = 300;   // 300 msec rate
    /**
     * Each tick runs on the Swing event thread and is the only place that refreshes m_eventStatus
     * and m_faultLatch. It moves m_state from INITIAL_PHASING to CONFIGURING, then to the phasing
     * check, and in and out of MOTION_PREVENTED.
     */
    private class StatusTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Read event status
            m_eventStatus =
                    Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
            // Read fault latch
            m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164,
                    (short) 0));
            // Make sure event status shows no faults or amp enable
            if ((m_eventStatus & 0x70E3F) != 0 || (m_faultLatch & 0x02FF) != 0) {
                // Any event bit in 0x70E3F or latch bit in 0x02FF blocks phasing. Stopping the
                // pending phasing timer keeps checkPhasing from later reporting a result for a run
                // that was cut short. For example, event status 0x800 passes the mask test and
                // then picks the hardware-disabled message.
                phaseInitButton.setEnabled(false);
                m_motorPhasingTimer.stop();
                // Check for amplifier disabled by hardware
                if ((m_eventStatus & 0x800) == 0x800) {
                    // stopTest runs only on the tick that enters MOTION_PREVENTED, so desired
                    // state 0 is written once; later ticks in that state only refresh the text.
                    // 0x600 covers the two bits 0x400 and 0x200, and either one picks the
                    // limit-switch message.
                    if (m_state != MOTION_PREVENTED) stopTest("Not Ready\nAmp disabled by hardware.", false);
                    else statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
                } else if ((m_eventStatus & 0x600) != 0) {
                    if (m_state != MOTION_PREVENTED) stopTest("Not Ready\nLimit switch is active.", false);
                    else statusTextArea.setText("Not Ready\nLimit switch is active.");
                } else {
                    if (m_state != MOTION_PREVENTED) stopTest("One or more faults present.\nView error log for details", false);
                    else
                        statusTextArea.setText("One or more faults present.\nView error log for details.");
                }
                // This overwrites any state, CONFIGURING included, so the phasing-finished test
                // below is skipped for as long as a fault persists.
                m_state = MOTION_PREVENTED;
            } else if (m_state == MOTION_PREVENTED) {
                // Faults cleared, ready again
                m_state = READY;
                // The panel leaves MOTION_PREVENTED only on a tick where both masked values read
                // zero. It goes back to READY, not to the state it was in before the fault.
                phaseInitButton.setEnabled(true);
                statusTextArea.setText("");
            }
            // Phasing finished?
            if (m_state == CONFIGURING && (m_eventStatus & 0x20000000) != 0x20000000) {
                // In CONFIGURING, a clear 0x20000000 bit is taken to mean phasing has ended. The
                // one-shot timer is stopped first so that checkPhasing does not run a second time
                // when it fires.
                m_motorPhasingTimer.stop();
                checkPhasing();
            }
            // The promotion comes after the test above. So the first tick after Initialize Phase
            // never reads the phasing bit, and the earliest check is about 600 ms after the timer
            // restarts.
            if (m_state == INITIAL_PHASING) {
                m_state = CONFIGURING;
            }
        }
    }

    //-----------------------------------------------------------------
    // Motor phasing timer object
    //-----------------------------------------------------------------
    private class MotorPhasingTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            checkPhasing();
        }
    }

    /**
     * Upper bound in ms (10 s) on a phasing attempt. If the poll has not seen the end by then,
     * checkPhasing judges the last values the poll cached.
     */
    private final static int PHASING_TIMER_RATE = 10000;
    private Timer m_motorPhasingTimer;
    /**
     * These hold the raw values from the latest poll tick, and checkPhasing tests bits in both.
     */
    private int m_eventStatus;
    private int m_faultLatch;

    /**
     * m_state is set by the poll, by the button handlers and by F12, always to one of the byte
     * constants below.
     */
    private byte m_state;

    // Possible states
    private final static byte READY = 0;
    private final static byte PHASE_INIT_ERROR = 1;
    private final static byte INITIAL_PHASING = 2;
    private final static byte FINAL_MOVE = 3;
    private final static byte CONFIGURING = 4;
    private final static byte TEST_DONE = 5;
    /**
     * Only the status poll sets or clears this state.
     */
    private final static byte MOTION_PREVENTED = 6;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Creates the timers only; the subclass builds its own components and dialog.
     */
    public AutoPhaseWakeNWigglePanel() {
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        m_motorPhasingTimer = new Timer(PHASING_TIMER_RATE, new MotorPhasingTimerListener());
        m_motorPhasingTimer.setRepeats(false);
    }

    /**
     * The dialog reference is used by Back, Next, Finish and Cancel to change step or close.
     */
    public AutoPhaseWakeNWigglePanel(AutoPhaseDialog ap) {
        autoPhaseDialog = ap;

        // Status timer
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());

        //Motor phasing timer
        m_motorPhasingTimer = new Timer(PHASING_TIMER_RATE, new MotorPhasingTimerListener());
        m_motorPhasingTimer.setRepeats(false); // only fire time once

        try {
            jbInit();
        } catch (Exception e) {
            // A failure in jbInit is only printed, so the panel may stay partly built.
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception{
        // Neither text area can take focus or be edited. The key listeners below also drop Ctrl+V.
        statusTextArea.setFocusable(false);
        instructionsTextArea.setFocusable(false);
        statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        cancelButton.setText("Cancel");
        finishButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                finishButton_actionPerformed();
            }
        });
        finishButton.setText("Finish");
        finishButton.setMnemonic('F');
        nextButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                nextButton_actionPerformed();
            }
        });
        nextButton.setText("Next >");
        nextButton.setMnemonic('N');
        backButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                backButton_actionPerformed();
            }
        });
        backButton.setText("< Back");
        backButton.setMnemonic('B');
        this.setLayout(gridBagLayout1);
        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setMaximumSize(new Dimension(231, 58));
        statusTextArea.setMinimumSize(new Dimension(231, 58));
        statusTextArea.setPreferredSize(new Dimension(231, 58));
        statusTextArea.setEditable(false);
        statusTextArea.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
                    e.consume(); // suppress paste from CTRL-V
                }
            }
        });
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        instructionsTextArea.setMaximumSize(new Dimension(404, 34));
        instructionsTextArea.setMinimumSize(new Dimension(404, 34));
        instructionsTextArea.setPreferredSize(new Dimension(404, 34));
        instructionsTextArea.setEditable(false);
        instructionsTextArea.setText("The amplifier  will perform phase intialization. Make sure the\n" +
                "motor is free to move.  Press Initialize Phase when ready.");
        instructionsTextArea.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
                    e.consume(); // suppress paste from CTRL-V
                }
            }
        });
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Motor Phase Initialize");
        phaseInitButton.setMnemonic('I');
        phaseInitButton.setText("Initialize Phase");
        phaseInitButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                phaseInitButton_actionPerformed();
            }
        });
        this.setMaximumSize(new Dimension(375, 252));
        // Grid rows: 0 title, 1 instructions, 2 Initialize Phase, 3 status, 4 Back, Next or
        // Finish, and Cancel.
        this.add(jLabel1,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(7, 15, 0, 0), 0, 0));
        this.add(instructionsTextArea,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(11, 20, 0, 21), -70, -1));
        this.add(cancelButton,
                new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(22, 5, 17, 21), 0, 0));
        // Finish and Next share cell (1,4) with the same insets. setVisible shows only one of
        // them, so they never overlap on screen.
        this.add(finishButton,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(23, 62, 17, 50), 0, 0));
        this.add(nextButton,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(23, 62, 17, 50), 0, 0));
        this.add(backButton,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(23, 20, 17, 0), 0, 0));
        this.add(statusTextArea,
                new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(21, 20, 0, 21), 103, -17));
        this.add(phaseInitButton,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(23, 38, 0, 22), 0, 0));
    }

    //-------------------------------------------------------------------------
    private void checkPhasing() {
        // Fault is either latch bit 0x100 (256, the value Initialize Phase writes to parameter 164
        // beforehand) or event bit 0x40. This branch only shows text and leaves m_state unchanged.
        if ((m_faultLatch & 0x100) == 0x100
                || (m_eventStatus & 0x40) == 0x40) {
            phaseInitButton.setEnabled(true);
            statusTextArea.setText(" Fault");
        } else // Check for success
        {
            // The bit is still set here when the 10 s timer expires before the drive clears it, so
            // the run is reported as not initialized.
            if ((m_eventStatus & 0x20000000) == 0x20000000) {
                m_state = TEST_DONE;
                stopTest("Test Complete\nUnable to Initialized Phase", false);
                phaseInitButton.setEnabled(true);
            } else {
                m_state = TEST_DONE;
                stopTest("Test Complete\nPhasing has been Initialized", true);
                phaseInitButton.setEnabled(true);
                // The same feature test as in setVisible, so the button enabled here is always the
                // one being shown.
                if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
                    nextButton.setEnabled(true);
                    nextButton.requestFocus();
                } else {
                    finishButton.setEnabled(true);
                    finishButton.requestFocus();
                }
            }
        }
    }

    //-------------------------------------------------------------------------
    @Override
    public void setVisible(boolean visible) {
        // On show, the matching Next or Finish button starts disabled and is enabled only by a
        // successful checkPhasing. Observers and the poll are set up before super.setVisible, and
        // the focus request comes after it because a hidden component cannot take focus. On hide,
        // the same registrations are undone.
        if (visible) {
            //If we have Position and/or Velocity selected and are not passive,
            //then we will add next button prompt for adjusting servo parameters
            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
                finishButton.setVisible(false);
                nextButton.setVisible(true);
                nextButton.setEnabled(false);
            } else {
                nextButton.setVisible(false);
                finishButton.setVisible(true);
                finishButton.setEnabled(false);
            }
            statusTextArea.setText("");
            phaseInitButton.setEnabled(true);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            startMonitorTimer();    // Start amplifier monitoring
            m_state = READY;    // Reset amp state
            addKeyListeners(getComponents()); // Grab key combos
        } else {
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            removeKeyListeners(getComponents()); // Forefeit key combos
        }
        super.setVisible(visible);
        if (visible) phaseInitButton.requestFocus();
    }

    //---------------------------------------------------------
    // Initialize the motor phases
    //---------------------------------------------------------
    protected synchronized void phaseInitButton_actionPerformed() {
        statusTextArea.setText("");
        // Clear any previous phasing error for local drive
        sendParameter((short) 164, Integer.toString(256), (short) 0);
        // Disabling all three buttons stops a second start or an early Next or Finish while the
        // run is pending.
        finishButton.setEnabled(false);
        nextButton.setEnabled(false);
        phaseInitButton.setEnabled(false);
        statusTextArea.setText("Attempting Phase Intialization");
        // The writes go out in this order: parameter 2, desired state 1, then parameter 178 set to
        // 5.
        sendParameter((short) 2, "0", (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
        sendParameter((short) 178, Integer.toString(5), (short) 0); //wake and wiggle
        // The poll is paused during the 500 ms wait so that no tick reads status halfway through
        // the start sequence. The wait blocks the calling thread, and any exception from it is
        // ignored.
        stopMonitorTimer();
        try {
            wait(500);
        } catch (Exception ee) {
        }
        startMonitorTimer();
        // The 10 s limit starts only after the poll restarts. The state change below makes the
        // next tick promote it to CONFIGURING.
        m_motorPhasingTimer.start();
        // Next state is initial phasing
        m_state = INITIAL_PHASING;
    }

    //-------------------------------------------------------------------------
    // pass is true only when the phasing has been initialized.
    protected void stopTest(String statusMsg, boolean pass) {
        // Disable amp again
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        // Success, failure, faults and F12 all go through here, so each run ends with desired
        // state 0.
        statusTextArea.setText(statusMsg);
    }

    //-------------------------------------------------------------------------
    void backButton_actionPerformed() {
        // Disable amp
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        // Both timers are stopped before the step changes, so no late tick or checkPhasing touches
        // this panel after it is left.
        stopTimers();
        // Tell the dialog to display the previous step panel
        autoPhaseDialog.setPreviousStep();
        m_state = READY;
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    public void stopTimers() {
        m_motorPhasingTimer.stop();
        stopMonitorTimer();
    }

    //-------------------------------------------------------------------------
    void finishButton_actionPerformed() {
        // Finish is enabled only after a successful checkPhasing, which runs either from the
        // one-shot timer after it fired or after the poll stopped it, so only the monitor needs
        // stopping. setVisible(false) then removes the observers and key listeners.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopMonitorTimer();
        autoPhaseDialog.finishedPhasing();
        this.setVisible(false);
    }

    //--------------------------------------------------------------------------
//--------------------------------------------------------------------------
    void nextButton_actionPerformed() {
        // Disable amp
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopMonitorTimer();
        // The dialog moves on before this panel hides. Hiding removes the observers and key
        // listeners and stops the poll again.
        autoPhaseDialog.setNextStep();
        this.setVisible(false);
    }

    //-------------------------------------------------------------------------
    void cancelButton_actionPerformed(ActionEvent e) {
        // Disable amp
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        // Order here: disable the amp, stop both timers, tell the dialog, hide (which removes
        // observers), then dispose the dialog.
        stopTimers();
        autoPhaseDialog.userCancel();
        this.setVisible(false);
        autoPhaseDialog.dispose();
    }

    //-------------------------------------------------------------------------
    public void keyPressed(KeyEvent e) {
        //------------------------------------------------------------
        // Abort the test. Disable the amp. No shift.
        //------------------------------------------------------------
        if (e.getKeyCode() == KeyEvent.VK_F12) {
            // F12 writes desired state 0, resets to READY and stops the phasing timer, so no
            // result is reported for the aborted run. If faults remain, the next poll tick moves
            // the state back to MOTION_PREVENTED.
            stopTest("Amplifier disabled  by software", false);
            m_state = READY;
            m_motorPhasingTimer.stop();
            phaseInitButton.setEnabled(true);
        }
        // All other keys, and F12 too, go on to the base class handler.
        super.keyPressed(e);
    }

    //-----------------------------------------------------------------------------
    // A communications error has occured
    //-----------------------------------------------------------------------------
    @Override
    protected void commErrorOccurred() {
        // Both timers stop and queued sends are dropped. Nothing restarts the poll until the panel
        // is shown again.
        stopMonitorTimer();
        if (m_motorPhasingTimer != null) m_motorPhasingTimer.stop();
        sendList.clear();
    }
}
