package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Offset-current tuning driven by a status timer and a state byte: READY, optionally
 * INITIAL_PHASING and CHECKING_PHASE_INIT, then MEASURING, VALIDATE, or FAULT. Observers of
 * stepChangeNotifier get code 4 when the status text changes, 5 on failure and 0 on success.
 */
public class QuickTuneOffsetCurrentFrame extends CME2Frame {

    /**
     * Phase-init retry count. checkStatus fails once this exceeds 4, so phasing is re-entered at
     * most five times. Event bit 0x40 forces it to 5, which fails at once.
     */
    private short numOfPhaseIntTries = 0;
    public StepChangeNotifier stepChangeNotifier = new StepChangeNotifier();
    // Minimum size of up to 0.1A for a valid offset current.
    private double curOffMin = 0.1;
    private String status;
    private double m_moveSpeed = 0.000;
    private short m_positionParamId;
    private int m_numberOfCurrentSamples = 0;
    private double m_valueOfCurrentSamples = 0.000;
    private double m_avgCurrent = 0.000;
    private int m_numberOfPosSamples = 0;
    private double m_valueOfPosSamples = 0.000;
    private double m_avgPos = 0.000;
    private int m_startPositionValue = 0;
    private String m_savedVp;
    private String m_savedVi;
    private String m_savedGainsScale;
    protected byte m_state;
    protected static final byte STATE_READY = (byte) 0;
    protected static final byte INITIAL_PHASING = (byte) 1;
    protected static final byte CHECKING_PHASE_INIT = (byte) 2;
    protected static final byte STATE_MEASURING = (byte) 3;
    protected static final byte STATE_VALIDATE = (byte) 4;
    protected static final byte STATE_FAULT = (byte) 5;
    /**
     * Timer period in milliseconds, so a 20-sample run takes at least 20 × 125 ms = 2.5 s.
     */
    protected static final int STATUS_TIMER_RATE = 125;

    /** Creates new form QuickTuneOffesetCurrentFrame */
    public QuickTuneOffsetCurrentFrame () {
        super(); // This just creates the instance of the frame
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        initComponents();
    }

    public JPanel getPanel () {
        return jPanel1;
    }

    /*
     *  This method starts the auto configuration and calculation of the
     *  offset current on the current loop.  It attches the commad complete
     *  observer and the Ok to send timer.
     *  Next, the sample count members are all set to zero and the
     *  gain values are saved.
     */
    protected void start () {

        // handleCommandComplete reopens okToSendTimerCmd only through this observer, so without it
        // the timer takes no samples. dispose removes it.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

        // Initialize the variables specifically used in this dialog
        initData();

        m_state = STATE_READY;
        startMonitorTimer();

        checkAlgorithmicPhase();
    }

    /*
     * Checks phase. If needed will change outputAlignement to 5 (Initialize)
     * Sets m_state to Initial Phasing
     */
    private void checkAlgorithmicPhase () {
        int phaseMode = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0));
        // Is Outputalignment  = 5 (initialize)

        if ( phaseMode != 5 ) {
            startMeasure();
            return;
        }

        setStatus("Attempting Phase Intialization\n");
        // All of these writes are issued before the state moves to INITIAL_PHASING. The next timer
        // tick then starts the phasing pause in checkStatus.
        sendParameter((short) 2, "0", (short) 0);
        if( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() ) {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 31);
        }
        else {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
        }
        sendParameter((short) 178, Integer.toString(5), (short) 0);
        numOfPhaseIntTries = 0;
        m_state = INITIAL_PHASING;
    }


    /*
     *  This method will take the unfiltered value of feedback currment each time the
     *  timer fires.  There will be 20 samples taken.  The values are
     *  added together and then divided by the number of samples.  The result is
     *  displayed in a label for the user to see the actual current.  Checkandsetoffsetcurrent
     *  is called upon completion of the samples.
     */
    private void setCurrent () {
        // This is the cached local value of the param 12 read requested on an earlier tick, not a
        // fresh read.
        double actCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12, (short) 37));

        // Only the first 20 samples are summed. The average is recomputed from the unrounded sum
        // each time, so rounding never compounds. For example, 0.1234 becomes 12.34, rounds to 12,
        // and ends as 0.12.
        if ( m_numberOfCurrentSamples < 20 ) {
            m_numberOfCurrentSamples++;
            m_valueOfCurrentSamples += actCur;
            m_avgCurrent = m_valueOfCurrentSamples / m_numberOfCurrentSamples;

            // Round off to 2 decimal places so we can tell when it is zero

            m_avgCurrent = m_avgCurrent * 100;
            m_avgCurrent = Math.round(m_avgCurrent);
            m_avgCurrent = m_avgCurrent / 100;

        }
        // checkAndSetOffsetCurrent moves the state to VALIDATE or FAULT. The timer then stops
        // calling this method, so it runs once per measurement.
        if ( m_numberOfCurrentSamples == 20 ) {
            checkAndSetOffsetCurrent();
        }

        // Set Actual current label

        // We want to round the value to the nearest tenth so the user does not get graphic equalizer
        actCur = actCur * 10;
        // This rounds to tenths for display only. For example, 1.26 becomes 12.6, rounds to 13,
        // and shows as 1.3.
        actCur = Math.round(actCur);
        actCur = actCur / 10;

        actCurLabel.setText(String.valueOf(actCur));
    }

    /*
     *  This method intializes all of the data members that are used to hold values
     *  which change during the measuring of the offset current of the current loop.
     *  It also uses 5% of the continuous current to determine the minimum offset current.
     */
    private void initData () {
        double contCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

        // The minimum offset is 5% of continuous current, kept only when it is under 0.1 A and
        // never below 0.01 A. For 1.5 A this gives 0.075. For 0.1 A it gives 0.005, clamped to
        // 0.01. For 4 A it gives 0.2, so the minimum stays 0.1.
        contCurrent = contCurrent * .05;
        if ( contCurrent < curOffMin ) {
            curOffMin = contCurrent;
            if ( curOffMin < .01 ) {
                curOffMin = .01;
            }
        }

        m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();

        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        m_numberOfCurrentSamples = 0;
        m_valueOfCurrentSamples = 0.000;
        m_avgCurrent = 0.00;

        m_numberOfPosSamples = 0;
        m_valueOfPosSamples = 0.000;
        m_avgPos = 0.00;

        numOfPhaseIntTries = 0;

        // These saved gains are what dispose writes back. They must be read before any
        // setGainValues call, because that call parses m_savedGainsScale as a short.
        m_savedVp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0);
        m_savedVi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 40, (short) 0);
        m_savedGainsScale = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 49, (short) 0);

        curOffsetLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37));
    }

    /************* Cancels the operation
     */
    public void stop () {
        m_state = STATE_FAULT;
        setStatus("Operation canceled\n");
        dispose();
    }

    @Override
    public void dispose () {
        // This returns the amplifier to its prior settings: 0 to param 177, desired state 42, and
        // the saved gains. Only then are the timer and observer detached.
        sendParameter((short) 177, "0", (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42);
        setGainValues(false);
        stopMonitorTimer();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    }

    /**
     * Every tick runs checkStatus, even while a read is pending, so faults and phasing are still
     * watched. The sampling steps run only after the previous param 12 read has completed.
     */
    private class StatusTimerListener implements ActionListener {

        public void actionPerformed (ActionEvent evt) {

            checkStatus();

            if ( !okToSendTimerCmd ) {
                return;
            }
            okToSendTimerCmd = false;

            if( m_state == STATE_MEASURING ) {
                setCurrent();
            }

            if ( m_state == STATE_VALIDATE ) {
                // This requests a new position read. checkValid, however, works from the cached
                // value of an earlier read.
                getParamFromAmp(m_positionParamId, (short) 3);
                checkValid();
            }

            // Param 12 is requested on every tick, even in VALIDATE. Its completion is the only
            // thing that reopens okToSendTimerCmd.
            getParamFromAmp((short) 12, (short) 37);
        }
    }

    /*
     *  This method assumes that the offset current as determined is valid.  It measures
     *  the actual position of the motor shaft by collecting 20 samples of position and
     *  uses the average.  The position moved will be divided by four .  If this count is
     *  greater than the position moved then the result is a valid offset current.  It
     *  the value is determined to be valid, then the amplifier is dispose.
     */
    private void checkValid () {

        double actPos = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId, (short) 3));
        // Once one sample has been taken, the start position is re-read. This replaces the value
        // captured when the offset was written.
        if ( m_numberOfPosSamples == 1 ) {
            m_startPositionValue = new Integer(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId, (short) 3));
        }

        if ( m_numberOfPosSamples < 20 ) {
            m_numberOfPosSamples++;
            m_valueOfPosSamples += actPos;
            m_avgPos = m_valueOfPosSamples / m_numberOfPosSamples;
        }
        // After 20 samples the average position is judged. Later ticks return here with the count
        // still at 20 and take no more samples.
        if ( m_numberOfPosSamples == 20 ) {
            checkValidPosCounts();
        }
    }

    private void checkValidPosCounts () {

        // A rotary motor may move a quarter revolution. For example, 4000 counts/rev gives a limit
        // of 1000 counts.
        double counts = new Integer(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getMotorCountsPerRev()).intValue();
        counts = counts / 4;

        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() ) {
            int motorOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() ) {
                motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
            }

            // Ok get the motor encoder resolution
            short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));
            String resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, Unit.getEncResUnits(unit));
            // Analog encoder interpolation factor
            if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),motorOptions)) {
                // The analog interpolation divides the resolution by 2^n. For example, with n = 8
                // a resolution of 20 becomes 20 / 256 = 0.078125.
                double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
                interpolatedResolution = MathUtilities.parseDouble(resolution) / Math.pow(2, interpolatedResolution);
                resolution = Double.toString(interpolatedResolution);
            }

            // Now get the Motor magnetic pole length
            short m_magneticPoleLengthUnits = Unit.getEncResUnits(unit);
            // The pole length is rounded to a whole number before it is divided by the resolution.
            // For example, 60 / 1.0 gives 60 counts, and a quarter of that is 15.
            double poleLength = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, m_magneticPoleLengthUnits)));
            poleLength = poleLength / MathUtilities.parseDouble(resolution);
            counts = (int) Math.round(poleLength);
            counts = counts / 4;    // divide by 4, poles and phases!
        }

        // The movement is measured between the start position and the average of the 20 position
        // samples.
        double deltaPos = Math.abs(m_startPositionValue - m_avgPos);
        boolean hasErr = false;
// report error if current is at least the min current and position difference is greater than expected
        if ( Math.abs(m_avgCurrent) >= curOffMin && deltaPos > counts ) {
            hasErr = true;
        }

        // Status code 4 is sent before dispose, and the final code 5 or 0 after it. Observers
        // therefore see the end result only after the settings have been restored.
        if ( hasErr ) {
            m_state = STATE_FAULT;
            setStatus("Offset current has fault\n");
            dispose();
            stepChangeNotifier.notifyObservers(new Integer(5));
        } else {
            dispose();
            setStatus("Current offset valid;\n");
            stepChangeNotifier.notifyObservers(new Integer(0));
        }
    }

    private void setStatus (String s) {
        status = s;
        // Every status change is broadcast with code 4. Observers read the text through getStatus.
        stepChangeNotifier.notifyObservers(new Integer(4));
    }

    public String getStatus () {
        return status;
    }

    /*
     * Allows the next timer request once the actual current has been read.
     */
    @Override
    protected void handleCommandComplete (CommCommand cmd) {
        if ( !cmd.isVariableCommand() ) {
            return;
        }
        short paramId = cmd.getParameterId();
        // Set commands, such as those from sendParameter, and reads of other parameters leave the
        // gate closed.
        if ( !cmd.isSetCommand() && paramId == 12 ) {
            okToSendTimerCmd = true;
        }
    }

    /*
     * Checks the event status and the fault latch and stops the test on faults.
     * While phasing, waits for the phase initialization and starts the
     * measurement once the drive is no longer disabled.
     */
    private synchronized void checkStatus () {
        // Both the event status and the fault latch are cached local values in bank 0.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

        // stopTest leaves m_state as it is. While any masked bit stays set, code 5 is sent again
        // on every tick.
        if ((( eventStatus & 0x40070e3f) != 0 ) || (( faultLatch & 0x5f2ff) != 0 )) {
            if (( eventStatus & 0x800) == 0x800 ) {
                stopTest("Test Stopped, Amp disabled by hardware.\n");
            } else if (( eventStatus & 0x600) != 0 ) {
                stopTest("Test Stopped, Limit switch is active.\n");
            } else {
                stopTest("Test Stopped,One or more faults present.\nView error log for details\n");
            }
        }

        if ( m_state == CHECKING_PHASE_INIT ) {
            // While bit 0x20000000 is set, phasing counts as still in progress.
            if (( eventStatus & 0x20000000) != 0x20000000 ) {
                setStatus( " Phase Initialized\n");
                startMeasure();
            } else {
                if (( eventStatus & 0x40) == 0x40 ) {
                    numOfPhaseIntTries = 5;
                }
                if ( numOfPhaseIntTries > 4 ) {
                    setStatus(" Phase Initialized failed;\n");
                    dispose();
                    stepChangeNotifier.notifyObservers(new Integer(5));
                } else {
                    numOfPhaseIntTries++;
                    m_state = INITIAL_PHASING;
                }
            }
        }  else if ( m_state == INITIAL_PHASING ) {
            // The timer is stopped so no tick overlaps the 3.5 s pause. wait needs the monitor
            // held by this synchronized method, and an interrupt only shortens the pause.
            stopMonitorTimer();
            try {
                wait(3500);
            } catch( InterruptedException e ) {
            }
            m_state = CHECKING_PHASE_INIT;
            startMonitorTimer();
        }
    }

    /*
     *  This method will notify the observers and send in a status of
     *  5 or STATE_FAULT
     */
    private void stopTest (String statusMsg) {
        setStatus(statusMsg);
        stepChangeNotifier.notifyObservers(new Integer(5));
    }

    /*
     * This method is used in two different ways.  If it is boolean new parameter
     * is true then it sets the gain parmeters for the measure state of the process.
     * It sets the proportional gain to 0, sets the Proportional
     * Gain Scailing to 0.  It sets the integral gain to 100.
     * After waiting a little, the value of integral gain is set to 10.
     *
     * If it is set to false then the gain parameters saved are returned to the amplifer.
     */
    private synchronized void setGainValues (boolean isNew) {

        // The restore path parses the saved scale, so initData must have run first.
        String vP = m_savedVp;
        String vI = m_savedVi;
        short vGainsScalor = Short.parseShort(m_savedGainsScale);

        if ( isNew ) {
            vP = "0";
            vI = "100";
            vGainsScalor = 0;
        }

        // The gains scale is written first, then the proportional gain, then the integral gain.
        sendParameter((short) 49, String.valueOf(vGainsScalor), (short) 0);
        sendParameter((short) 39, vP, (short) 0);
        sendParameter((short) 40, vI, (short) 0);

        if ( isNew ) {
            // The bank 0 value of param 34 is used as a pause in milliseconds before the integral
            // gain drops to 10. Object.wait(0) has no timeout and returns only when notified.
            int time = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 0));
            try {
                wait(time);
            } catch( InterruptedException e ) {
            }
            sendParameter((short) 40, "10", (short) 0);
        }
    }

    /* This method sets the gain parameters and then the working state.
     * Next, state is set to measure, and the variables which are used to sample the
     * Actual current and positoin are set to 0
     * The result from the sampling will be used to calcuate the
     * current offset.  Position is sampled after to determine the amount of
     * movement.
     */
    private synchronized void startMeasure () {
        setGainValues(true);

        // The amplifier gets 2.5 s to settle in state 11 before the counters are cleared. Samples
        // therefore start after that settling time.
        sendParameter((short) 47, "0", (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 11);
        try {
            wait(2500);
        } catch( InterruptedException e ) {
        }

        m_numberOfCurrentSamples = 0;
        m_valueOfCurrentSamples = 0.000;
        m_avgCurrent = 0.000;

        m_numberOfPosSamples = 0;
        m_valueOfPosSamples = 0.000;
        m_avgPos = 0.000;

        // This lets the first tick sample without waiting for a read that was never requested.
        okToSendTimerCmd = true;

        setStatus("Measuring Offset current\n");
        // The state is set last, so sampling starts only after the counters are cleared.
        m_state = STATE_MEASURING;
    }

    /*
     * This method is used to determine the offset current to set.
     * If the average actual current is found to be less than the
     * minimum offset current then the offset current is set to zero.
     * The average current is then tested against the continuous current
     * limits.  If it is less than continuous current, then the algorithm
     * continues, otherwise an error is reported.
     * If of course, the current is less than the continous current, the
     * offset current parameter is set to the value of the average current.
     * The next state for the algorithm is to verify the value set.
     */
    private void checkAndSetOffsetCurrent () {

        // An average below the minimum is treated as no offset, so 0 is written to param 174.
        if ( Math.abs(m_avgCurrent) < curOffMin ) {
            m_avgCurrent = 0.000;
        }

        double contCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

        if ( Math.abs(m_avgCurrent) >= contCur ) {
            m_state = STATE_FAULT;
            setStatus("Error:Offset current greater than \nContinuous Current\n");
            dispose();
            stepChangeNotifier.notifyObservers(new Integer(5));
            return;
        }


        setStatus("Setting offset current = " + String.valueOf(m_avgCurrent) + "Amps.\n");
        curOffsetLabel.setText(String.valueOf(m_avgCurrent));
        sendParameter((short) 174, String.valueOf(m_avgCurrent), (short) 37);

        // The position just before validation comes from the cached local value.
        m_startPositionValue = new Integer(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId, (short) 3));

        m_state = STATE_VALIDATE;
    }

    /*
     * This method returns the observable for the auto configuration.  When
     * its notify method is called it sets changed first.
     */
    public Observable stepChangeObservable () {
        return stepChangeNotifier;
    }

    public class StepChangeNotifier extends Observable {

        /**
         * Observable delivers only when its changed flag is set. Setting it here makes every call
         * reach the observers.
         */
        public void notifyObservers (Object e) {
            setChanged();
            super.notifyObservers(e);
        }
    }


    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents () {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        actCurLabel = new JLabel();
        jLabel5 = new JLabel();
        jLabel2 = new JLabel();
        curOffsetLabel = new JLabel();
        jLabel6 = new JLabel();

        jLabel3.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel3.setText("Measure Current Loop Ofset Current");
        jLabel1.setText("Actual Current");
        actCurLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        actCurLabel.setText("00.00");
        actCurLabel.setFocusable(false);
        actCurLabel.setMaximumSize(new Dimension(40, 16));
        actCurLabel.setMinimumSize(new Dimension(40, 16));
        actCurLabel.setOpaque(true);
        actCurLabel.setPreferredSize(new Dimension(40, 16));
        jLabel5.setText("A");
        jLabel2.setText("Current Loop Offset Current");
        curOffsetLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        curOffsetLabel.setText("00.00");
        curOffsetLabel.setMaximumSize(new Dimension(40, 16));
        curOffsetLabel.setMinimumSize(new Dimension(40, 16));
        curOffsetLabel.setPreferredSize(new Dimension(40, 16));
        jLabel6.setText("A");
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(79, 79, 79)
                .add(jLabel3))
                .add(jPanel1Layout.createSequentialGroup()
                .add(66, 66, 66)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel2)
                .add(19, 19, 19)
                .add(curOffsetLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel6))
                .add(jPanel1Layout.createSequentialGroup()
                .add(48, 48, 48)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(actCurLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)))))
                .addContainerGap(102, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel3)
                .add(20, 20, 20)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel1)
                .add(actCurLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel2)
                .add(curOffsetLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel6))
                .addContainerGap(14, Short.MAX_VALUE))
                );
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel actCurLabel;
    private JLabel curOffsetLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

}
