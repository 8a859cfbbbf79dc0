/*
 * Runs a phase-count test on its own thread. It writes setup values through the amplifier, steps
 * the commanded phase angle at a negative rate for as long as one turn should take, and compares
 * the polled position with the expected counts per revolution or per pole length. Writes go
 * through setParamValue, which records each command id in sendCmdList, and ReceiveDataObsrv
 * accepts only replies whose id is recorded, storing position and angle through updateLocal. A
 * Swing timer polls the position during motion. run() and stop() share this object's monitor, so
 * stop() wakes the timed waits and clears the thread handle, which run() checks between steps.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

/**
 * Title: PhaseCountsThread
 * Description: writes appropriate parameter values to the drive to retrieve the phase counts value
 */

public class PhaseCountsThread implements Runnable {

    // observer for a command failure
    protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
    /**
     * Set true only when the position lies in the accepted window and the user confirms; stop()
     * and every rejection path reset it to false.
     */
    protected boolean m_phaseCountsFinishedOk = false;
    /**
     * On success holds the computed count; on a window miss holds the measured position rounded to
     * the nearest hundred.
     */
    protected String m_countsPerRevResults = null;
    private Timer m_stepTimer;// polls the motor position while it moves
    /**
     * Period in milliseconds of the position-polling timer built in start().
     */
    private int TIMEOUT = 300; // number of milliseconds
    /**
     * Latest position string from a matched reply; read when the counts are checked.
     */
    private String m_actualPosition = null;
    private int m_motorMoveTimerRate = 0;
    protected short m_positionParamId;
    private double m_phaseAngle = 0.0;

    /**
     * run() returns at its checkpoints once this no longer equals its own thread.
     */
    protected Thread phaseCountsThread = null;

    /**
     * Ids of sent commands still awaiting replies; the timer, the worker and the reply observer
     * all use it, so access is under its own lock.
     */
    private LinkedList sendCmdList = new LinkedList();
    protected UniqueID uniqueId = UniqueID.getReference();
    protected AutoPhasePhaseCountPanel autoPhasePhaseCountPanel = null;
    private MainFrame mainFrame = null;

    protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();

    public PhaseCountsThread(AutoPhasePhaseCountPanel ap) {
        autoPhasePhaseCountPanel = ap;

    }

    /**
     * Synchronized like run(), so the new thread cannot enter run() until this returns, by which
     * time the observers and the timer exist. A second call while the handle is set does nothing.
     */
    public synchronized boolean start() {
        if (phaseCountsThread == null) {
            phaseCountsThread = new Thread(this);
            phaseCountsThread.start();
            MainApplication.progMgr.commErrorNotifier().addObserver(
                    commErrorObsrv);
            MainApplication.progMgr.addReceiveDataObserver(
                    rxDataObsrv);
            m_stepTimer = new Timer(TIMEOUT, new StepTimeoutListener());

        }
        return true;
    }

    /**
     * notifyAll() cuts short whichever wait() run() is in, and clearing the handle makes its next
     * checkpoint return. The timer listener calls this when the panel's stop flag is set.
     */
    public synchronized void stop() {
        if (m_stepTimer != null)
            m_stepTimer.stop();
        m_phaseCountsFinishedOk = false;
        notifyAll();
        phaseCountsThread = null;
        MainApplication.progMgr.commErrorNotifier().deleteObserver(
                commErrorObsrv);
        MainApplication.progMgr.removeReceiveDataObserver(
                rxDataObsrv);

    }

    public synchronized void run() {

        // Stays 1 unless the motor is a rotary brushless or stepper, where the pole value read
        // below scales the time for one turn.
        int m_numPoles = 1;

        String m_microstepCurrent = null;
        Thread myThread = Thread.currentThread();

        autoPhasePhaseCountPanel
                .setStatusTextArea("Configuring initial settings");
        String m_incrementRate = autoPhasePhaseCountPanel.getIncrementRate();

        m_positionParamId = MainApplication.progMgr.ampInUse.features
                .getMotorPositionParamId();

        // find phase angle
        m_phaseAngle = (int) autoPhasePhaseCountPanel.getPhaseAngle();
        // Writes 0 to the stepping-rate parameter so nothing steps while the current and working
        // state are set up.
        setParamValue((short) 177,"0", (short) 0);
        m_microstepCurrent = autoPhasePhaseCountPanel.getProgrammedCurrent();
        setParamValue((short) 2,m_microstepCurrent, (short) 37);
        MainApplication.progMgr.ampInUse
                .setWorkingDesiredState((short) 42);

        // write the current phase angle
        String stringPhaseAngle = MyDouble.toString(m_phaseAngle,0);
        // The angle was cut to a whole number when read from the panel, e.g. 47.8 becomes 47, and
        // is written with no decimals.
        setParamValue((short) 176,stringPhaseAngle, (short) 0);

        // Lowers the angle by 30 once before it is zeroed; see decreasePhaseAngle.
        decreasePhaseAngle();

        setParamValue((short) 176,"0", (short) 0);

        try {
            // wait() releases the monitor, so stop() can end this settling pause early.
            wait(3000);
        } catch (InterruptedException ie) {
        }

        //set the position to zero
        MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
                m_positionParamId, "0", (short) 3);

        // allow count to build up before requesting
        try {
            wait(500);
        } catch (InterruptedException ie) {
        }

        // First checkpoint: returns if stop() ran during the waits, before the user is asked to
        // watch the motor.
        if (phaseCountsThread != myThread)
            return;

        giveMotionMessage();

        autoPhasePhaseCountPanel.setStatusTextArea("MicroStepping");
        // decrease the phase angle slowly
        m_incrementRate = MyDouble.toString(MyDouble
                .parseDouble(m_incrementRate)
                * -1.0,0);// *-1 to go negative
        // The rate was negated and rounded to a whole number, e.g. "90" becomes "-90", so the
        // angle winds downward; writing it starts the stepping.
        setParamValue((short) 177,m_incrementRate, (short) 0);

        if ((MainApplication.progMgr.ampInUse.features.isBrushlessSelected() || MainApplication.progMgr.ampInUse.features
                .isMotorFamilyStepper())
                && MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            // the number of poles scales the commanded angle per
            // revolution, so use it to offset the cpr calculation
            m_numPoles = Integer
                    .parseInt(MainApplication.progMgr.ampInUse
                            .getParameterLocalValue((short) 69,(short) 56));
        }

        // Polls the position every 300 ms during the turn so m_actualPosition follows the motion.
        m_stepTimer.start();
        try {

            // time in milliseconds to step through a full turn
            double time = MyDouble.parseDouble(m_incrementRate);
            // Poles × 360 over the rate's magnitude, times 1000: 4 poles at -90 gives 1440 / 90 =
            // 16, so 16000 ms, or 16100 ms with the settling margin.
            time = m_numPoles * 360 / Math.abs(time);
            time = time * 1000;

            // add an additional 100 ms for settling time
            if (MainApplication.progMgr.ampInUse.features.getMotorFamily() != 32)
                time += 100;
            // The cast drops any fraction of a millisecond; an early stop() wakes this wait.
            wait((int) time);
        } catch (InterruptedException ie) {
        }
        m_stepTimer.stop();

        // stop stepping
        setParamValue((short) 177,"0", (short) 0);

        // Second checkpoint: abandons the test before the angle reset if stopped during the turn.
        if (phaseCountsThread != myThread)
            return;

        // reset phase angle to zero
        setParamValue((short) 176,"0", (short) 0);
        // Keeps polling for 2 s after the angle returns to zero, so the stored position is where
        // the motor came to rest.
        m_stepTimer.start();
        try {
            wait(2000);
        } catch (InterruptedException ie) {
        }
        m_stepTimer.stop();

        if (phaseCountsThread != myThread)
            return;

        // Concatenation prints the last polled position, or "null" if no position reply has
        // arrived yet.
        autoPhasePhaseCountPanel.setStatusTextArea("Checking counts"
                + m_actualPosition);
        try {
            wait(2000);
        } catch (InterruptedException ie) {
        }
        if (phaseCountsThread != myThread)
            return;
        checkPhaseCounts();

        // Detaches the observers on normal completion; stop() does the same on an early exit.
        MainApplication.progMgr
                .commErrorNotifier().deleteObserver(commErrorObsrv);

        MainApplication.progMgr.removeReceiveDataObserver(
                rxDataObsrv);

    }
    /**
     * Linear motors get a distance read from the drive's values; all others are told to watch for
     * one full turn.
     */
    private void giveMotionMessage(){
      if(MainApplication.progMgr.ampInUse.features.isMotorLinear()){
        handleLinearMessage();
      }else{
        CmeMsgBox.displayInformationDialog(
          this.autoPhasePhaseCountPanel.autoPhaseDialog,
          "Observe motor motion and verify that it\n" +
          "moves 1 full turn before any gearing.","Phase Counts");
      }
    }

    private void handleLinearMessage() {

      // This unit code selects the unit in which the pole value is fetched below.
      short ecoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97,(short) 0));

      short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits);

      double poleLength  = (int)Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, m_magneticPoleLengthUnits)));

      int Resolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99 , (short) 0));

      double numCounts;
      // The dialog shows this value with five decimals.
      numCounts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, Unit.getMagneticPoleInvUnits(ecoderUnits)));

      CmeMsgBox.displayInformationDialog(
          this.autoPhasePhaseCountPanel.autoPhaseDialog,
          "Observe motor motion and verify\n" +
          "that it moves " + MyDouble.toString(numCounts,5) +
          " mm.","Phase Counts");
    }

    /**
     * Rotary check: scales the expected counts per revolution, asks the user whether one turn
     * happened, then tests the polled position against a ±2% window.
     */
    private void checkPhaseCounts() {
      if(MainApplication.progMgr.ampInUse.features.isMotorLinear()){
        handleLinearVersion();
        return;
      }
        int countsPerRev = 0;

        countsPerRev = Integer
                .parseInt(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 98,
                                (short) 0));
        int motorOptions = 0;
        if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()){
          motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298,(short) 0));
        }

        if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
                                                  motorOptions)){
          int newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse
                            .getParameterLocalValue((short) 103, (short) 0));
          // Analog encoders multiply by 2 to the interpolation value: 1000 counts with a value of
          // 3 gives 8000.
          countsPerRev = (int)(Math.pow(2,newCounts)*countsPerRev);
        }
        if (CmeMsgBox.displayQuestionDialog(this.autoPhasePhaseCountPanel.autoPhaseDialog,
                "Did motor move 1 full turn?", "Phase Counts")) {
            // Bounds are exclusive and use the absolute position, so a negative run also passes:
            // for 8000 the position must lie strictly between 7840 and 8160.
            if (Math.abs(MyDouble.parseDouble(m_actualPosition)) < (countsPerRev * 1.02)
                    && Math
                            .abs(MyDouble.parseDouble(m_actualPosition)) > (countsPerRev * .98)) {
                m_phaseCountsFinishedOk = true;
                m_countsPerRevResults = Integer.toString(countsPerRev);
                autoPhasePhaseCountPanel.setResultPhaseCounts(
                        m_phaseCountsFinishedOk, m_countsPerRevResults);
            } else {
                // round commanded units to the nearest hundred
                m_phaseCountsFinishedOk = false;
                // Math.round gives the nearest hundred: 7723 gives 77.23, then 77, then 7700;
                // -7750 gives -77.5, then -77, and the absolute value 7700 is reported.
                double temp = MyDouble.parseDouble(m_actualPosition);
                temp = temp / 100;
                temp = Math.round(temp);
                temp = temp * 100;
                m_countsPerRevResults = MyDouble.toString(Math.abs(temp),0);
                autoPhasePhaseCountPanel.setResultPhaseCounts(
                        m_phaseCountsFinishedOk, m_countsPerRevResults);
            }
        } else {
            m_phaseCountsFinishedOk = false;
            // A "no" answer leaves m_countsPerRevResults unchanged and reports the pole-count
            // result instead.
            autoPhasePhaseCountPanel.setResultPoleCounts();
        }
    }
    /**
     * Linear check: the position window is tested first, and the user is asked only when the
     * position falls inside it.
     */
    private void handleLinearVersion() {

      short unit = Short.parseShort(
              MainApplication.progMgr.ampInUse.getParameterLocalValue(
                      (short) 97, (short) 0));

      double encRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 99, Unit
                      .getEncResUnits(unit)));

      double numCounts = encRes;
      int motorOptions = 0;
      if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()){
        motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298,(short) 0));
      }

      if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
               motorOptions)){
        double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                         (short) 103,
                         (short) 0));
        // Analog encoders divide the resolution by 2 to the interpolation value, e.g. 5 with a
        // value of 2 gives 1.25.
        numCounts = numCounts/ (Math.pow(2.0,interpolatedResolution));
      }

      short ecoderUnits = Short.parseShort(
              MainApplication.progMgr.ampInUse.getParameterLocalValue(
                      (short) 97, (short) 0));

      short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits);

      double poleLength  = (int)Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 100, m_magneticPoleLengthUnits)));
      // Expected counts over one pole length: a rounded length of 32 over 1.25 gives 25.6, so the
      // window below runs from 25.088 to 26.112.
      numCounts = ((int)poleLength)/numCounts;

      if (Math.abs(MyDouble.parseDouble(m_actualPosition)) < (numCounts * 1.02)
              && Math.abs(MyDouble.parseDouble(m_actualPosition)) > (numCounts * .98)) {

        double Resolution = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                  (short) 100, Unit
                  .getMagneticPoleInvUnits(ecoderUnits)));

        if (CmeMsgBox.displayQuestionDialog(this.autoPhasePhaseCountPanel.autoPhaseDialog,
                "Did motor move "+MyDouble.toString(Resolution,5)+" mm?", "Phase Counts")) {


          m_phaseCountsFinishedOk = true;

          // Uses the unadjusted resolution and a factor of 10: length 32 and resolution 5 give
          // round(320 / 5) = 64.
          m_countsPerRevResults = Long.toString(Math.round(poleLength*10/encRes));
          autoPhasePhaseCountPanel.setResultPhaseCounts(
                  m_phaseCountsFinishedOk, m_countsPerRevResults);

        } else {
          // round commanded units to the nearest hundred
          m_phaseCountsFinishedOk = false;
          double temp = MyDouble.parseDouble(m_actualPosition);
          temp = temp / 100;
          temp = Math.round(temp);
          temp = temp * 100;
          // Unlike the rotary path, no absolute value is taken, so a negative position yields a
          // negative result such as -7700.
          m_countsPerRevResults = MyDouble.toString(temp,0);
          autoPhasePhaseCountPanel.setResultPhaseCounts(
                  m_phaseCountsFinishedOk, m_countsPerRevResults);
        }
      } else {
        // round commanded units to the nearest hundred
        m_phaseCountsFinishedOk = false;
        double temp = MyDouble.parseDouble(m_actualPosition);
        temp = temp / 100;
        temp = Math.round(temp);
        temp = temp * 100;
        // Same rounding when the position misses the window; here the user is not asked at all.
        m_countsPerRevResults = MyDouble.toString(temp,0);
        autoPhasePhaseCountPanel.setResultPhaseCounts(
                m_phaseCountsFinishedOk, m_countsPerRevResults);
      }
    }

    /**
     * decreases the phase angle 30 and writes to the drive
     */
    private void decreasePhaseAngle() {

        // Only positive angles are stepped: 45 becomes 15 and 20 clamps to 0; zero or negative
        // angles are left alone and nothing is written. wait() needs the monitor, which run()
        // holds when it calls this.
        if (m_phaseAngle > 0) {
            m_phaseAngle = m_phaseAngle - 30;
            if (m_phaseAngle < 0)
                m_phaseAngle = 0;
            // convert it to a string without decimal places
            String stringPhaseAngle = MyDouble.toString(m_phaseAngle,0);
            setParamValue((short) 176,stringPhaseAngle, (short) 0);
            try {
                wait(500);
            } catch (InterruptedException ie) {
            }
        }
    }

    // timer that periodically requests the motor position
    private class StepTimeoutListener implements ActionListener {
        /**
         * Runs on the Swing event thread every 300 ms and checks the panel's stop flag first, so
         * stopping the test also ends the polling.
         */
        public void actionPerformed(ActionEvent evt) {

            if (autoPhasePhaseCountPanel.m_tryToStopThread) {
                stop();
                return;
            }

            Long uid = new Long(uniqueId.getNext());
            synchronized (sendCmdList) {
                // Only the position request's id is recorded; the phase-angle request below uses a
                // fresh id that ReceiveDataObsrv will not match.
                sendCmdList.add(uid); // save this uid
            }

            // request motor position
            MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(),
                    m_positionParamId, (short) 3);

            // request the phase angle
            MainApplication.progMgr.ampInUse.buildGetCommand(uniqueId.getNext(),
                    (short) 176, (short) 0);
        }
    }

    /**
     * builds the command string for a set command
     * @param paramId
     *            short
     * @param newValue
     *            String
     * @param units
     *            short
     */
    protected void setParamValue(short paramId, String newValue, short units) {
        // The id is recorded before the command is built, so it is already listed when the reply
        // comes back.
        Long uid = new Long(uniqueId.getNext());
        synchronized (sendCmdList) {
            sendCmdList.add(uid); // save this uid
        }
        MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(),
                paramId, newValue, units);
    }

    protected class ReceiveDataObsrv implements Observer {
        /**
         * Narrows every received reply to those this test sent, removing each matched id so its
         * reply is handled once.
         */
        public void update(Observable observable, Object arg) {
            // get the CommCommand from the monitored object above (e.g. Communications)
            CommCommand notifyCmd = (CommCommand) arg;

            // check the command queue to see if we have a command that
            // we are waiting for
            if (sendCmdList.isEmpty()) {
                // Fast exit without the lock when nothing is pending.
                return;
            }

            // check to see if this var cmd (uid) is in the queue
            long uid = notifyCmd.getUniqueId();

            boolean cmdFound = false;
            synchronized (sendCmdList) {
                for (int i = 0; i < sendCmdList.size(); i++) {
                    if (((Long) sendCmdList.get(i)).longValue() == uid) {
                        sendCmdList.remove(i);
                        cmdFound = true;
                    }
                }
            }

            // Replies to commands from other parts of the program end here.
            if (!cmdFound) {
                return;
            }

            // if the command failed then display the error
            if (!notifyCmd.isCommandSuccess()) {
                // A failed reply shows a warning only if it carries a displayable message; in both
                // cases no local value is updated.
                if (notifyCmd.isErrorDisplayableMsg()) {
                    CmeMsgBox
                            .displayWarningDialog(
                                    autoPhasePhaseCountPanel.autoPhaseDialog,
                                    notifyCmd.getErrorMessage(),
                                    "Amplifier Command Error");
                }
                return;
            }
            updateLocal(notifyCmd);
        }
    }

    /**
     *  updates the local values for the drive for parameters sent to the
     * drive
     * @param cmd
     *            CommCommand
     */
    private void updateLocal(CommCommand cmd) {
        // the command was successful,

        switch (cmd.getParameterId()) {
        // get the motor position
        case 23:
        // Either position id stores the string returned by setParameterLocalValue as the polled
        // position.
        case 50:
            m_actualPosition = MainApplication.progMgr.ampInUse
                    .setParameterLocalValue(cmd);
            break;

        // get the phase angle
        case 176:
            // Reached for replies to phase-angle writes made through setParamValue, since only
            // those ids are recorded.
            m_phaseAngle = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                    .setParameterLocalValue(cmd));
            break;

        default:
            break;
        }
    }

    /**
     * observer for a command failure
     */
    private class CommErrorObserver implements Observer {
        /**
         * A communication error stops polling and forgets pending ids, so later replies are
         * ignored; the worker thread still runs through its remaining waits.
         */
        public void update(Observable observable, Object e) {
            if (m_stepTimer != null) {
                m_stepTimer.stop();
            }
            synchronized (sendCmdList) {
                sendCmdList.clear();
            }
        }

    }

}
