/*
 * Runs an automatic position-loop gain tune as a chain of oscilloscope captures. start() picks the
 * first phase whose data the panel lacks: acceleration from a current step, then mass from a
 * velocity step, then position tuning. Each setup method sets m_traceMode, configures a
 * three-channel trace and arms it. traceDelayDone launches the stimulus, and traceDone sends the
 * finished capture to that phase's analysis, which starts the next trace or ends the tune. The
 * gain fields, numberOfTries and the sign-flipping m_positionLoopPos carry the search between
 * traces. Nothing proceeds unless the panel's m_state is 2; errors set it to 5 and disable the
 * amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import org.jdesktop.layout.GroupLayout;

public class AutoTunePositionLoopFrame extends Oscilloscope {
    /* Init Velocity test Values */
    private int m_current_Amplitude = 0;
    /* Init Position Loop Values */
    private short DEFAULT_START_POSITION_LOOP_GAIN = 1000;
    /**
     * Unit codes used when reading parameter 76. start() sets 16/10 for a rotary motor and 19/13
     * otherwise, so these initial values match the rotary case.
     */
    protected short m_torgueForceUnits = 16;
    protected short m_inertiaUnits = 10;
    private boolean m_foundMaxGain = false;
    private boolean m_foundMinGain = false;
    /**
     * A non-zero m_maxGain tells getPpRaise that an upper bound exists, so it halves the gap
     * instead of adding 1000. checkPpRing overwrites it with the final stepped-back gain.
     */
    private short m_maxGain = 0;
    private short m_minGain = 0;
    private double m_lastDeltaGain = 0;
    private double m_lastBW = 0;
    /**
     * Gain in force before the latest trace. getPpRaise and getPpLower halve its difference from
     * m_currentGain to size the next step.
     */
    private short m_lastGain = 0;
    protected boolean m_traceRunning = false;
    private String m_passedGain;
    private String m_passedBW;
    private int m_targetBW = 50;
    /**
     * Re-read from local parameter 48 after every position trace, so each analysis works on the
     * gain value last written through the panel.
     */
    private short m_currentGain = 0;
    /**
     * Step target in counts, held as a decimal string. checkTrajVADSettingsOK sets it,
     * startPositionPpStep sends it as parameter 202, and the analyses parse it. changeTargetPos
     * negates it after every position trace.
     */
    private String m_positionLoopPos = "0";
    private boolean wasRinging = false;
    /**
     * Count of position steps retried in the current search phase. Zero marks the first try, which
     * getPpLower and getPpRaise treat differently. It is reset whenever a phase starts or ends.
     */
    private short numberOfTries = 0;
    private final String DUTY_CYCLE = "1000";
    /* Trace Constants */
    private final short TRIGGER_CHANNEL = 0;
    private final String TRIG_LEVEL_SERVO = "0";
    private final short TRIGGER_DELAY = -4;
    private final short THREE_TRACE_CHANNEL_COUNT = 3;
    protected final short VELOCITY_TUNE_SAMPLE_PERIOD = 10;
    /**
     * Sample period for position traces. start() resets it to 10, and calculatePeriod recomputes
     * it when the maximum-samples reply arrives.
     */
    protected short m_posSamplePeriod = VELOCITY_TUNE_SAMPLE_PERIOD;
    /**
     * Time to reach speed for the position step. checkTrajVADSettingsOK writes it and
     * calculatePeriod reads it; the 0.02 s default applies only until the first trajectory check.
     */
    private double m_timeToAccel = 0.02;
    // TRACE MODES
    private static final short TRACE_MODE_MEASURE_ACCEL = 0;
    private static final short TRACE_MODE_FIND_MASS = 1;
    private static final short TRACE_MODE_POS_INIT = 2;
    private static final short TRACE_MODE_POS_FIND_MAX_GAIN = 3;
    private static final short TRACE_MODE_POS_CHECK_POS_RING = 4;

    /* Class variables */
    private short m_traceMode = TRACE_MODE_POS_INIT;
    private AutoTunePositionLoopPanel autoTunePositionLoopPanel = null;

    /**
     * The panel holds the tuning state (m_state, measured accel and mass, slider values) and
     * receives every result. It must not be null, because nearly every method dereferences it.
     */
    public AutoTunePositionLoopFrame(AutoTunePositionLoopPanel at) {
        autoTunePositionLoopPanel = at;
        initComponents();
    }

    /**
     * Registers the same three observers that removeObservers later deletes; dispose performs that
     * removal.
     */
    private void addObservers() {
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    }

    /**
     * Resets units and search state and marks the panel as running with state 2. It then enters
     * the earliest phase whose result is missing: accel if none is found yet, otherwise mass,
     * otherwise position tuning directly.
     */
    protected void start() {
        addObservers();
        // The drive is disabled before any parameter changes. Each step method later requests its
        // own desired state.
        autoTunePositionLoopPanel.disableAmp();
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            m_torgueForceUnits = 16;
            m_inertiaUnits = 10;
        }
        else {
            m_torgueForceUnits = 19;
            m_inertiaUnits = 13;
        }
        // State 2 is the value every callback checks before touching the amplifier. Any other
        // value stops the chain at the next check.
        autoTunePositionLoopPanel.m_state = 2;
        numberOfTries = 0;
        setStatus("");
        m_foundMaxGain = false;
        m_foundMinGain = false;
        m_lastGain = 0;
        m_lastBW = 0;
        m_posSamplePeriod = VELOCITY_TUNE_SAMPLE_PERIOD;
        if (autoTunePositionLoopPanel.getHasAccelBeenFound()) {
            if (autoTunePositionLoopPanel.getHasMassBeenFound()) {
                initPositionSetup();
            }
            else {
                measureMassSetup();
            }
        }
        else {
            initAccelSetup();
        }
    }

    /**
     * Pauses 600 ms, then launches the stimulus for the armed trace. wait releases this object's
     * monitor during the pause, so other synchronized methods can run, and a notify on this object
     * ends the pause early.
     */
    @Override
    public synchronized void traceDelayDone() {
        try {
            wait(600L);
        }
        catch (InterruptedException e) {
        }
        // The tune may have been stopped during the pause, so the trace is stopped instead of
        // moving the motor.
        if (autoTunePositionLoopPanel.m_state != 2) {
            stopTrace();
            return;
        }
        if (m_traceMode == TRACE_MODE_FIND_MASS || m_traceMode == TRACE_MODE_MEASURE_ACCEL) {
            // accel and mass tests step through a motor mode parameter, the position tests start a move
            sendParameter((short) 152, "4097", (short) 0);
        }
        else {
            // Position phases launch the move with sub command 17, argument 1. startPositionPpStep
            // sends the same command with argument 0 before arming each trace.
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                          (byte) 17, (short) 1,
                                                          "Start move"));
        }
    }

    /*
       This functions is a kind of a "loop" controler - when the oscilloscope is done - a macro state
       machine is sent here by trace mode .Depending on current config will set data accordingly
       and start the trace again.
     */
    @Override
    public void traceDone() {
        // The trace is stopped before the state check, so a cancelled tune also leaves the
        // oscilloscope stopped.
        stopTrace();

        if (autoTunePositionLoopPanel.m_state != 2) {
            return;
        }
        // Each handler either starts another trace or ends the tune through done or
        // quitTestOnErorr, so the tuning chain advances only through this switch.
        switch (m_traceMode) {
        case TRACE_MODE_MEASURE_ACCEL:
            measureAccel();
            break;
        case TRACE_MODE_FIND_MASS:
            measureMass();
            break;
        case TRACE_MODE_POS_INIT:
            findPpMinGain();
            break;
        case TRACE_MODE_POS_FIND_MAX_GAIN:
            findPpMaxGain();
            break;
        case TRACE_MODE_POS_CHECK_POS_RING:
            checkPpRing();
            break;
        default:
            break;
        }
    }

    /* *****************************************************
     * measureMass()
     * 1) Evaluate the velocity step trace
     * 2) Estimate the mass from the rise time, or stop on error
     * *****************************************************
     */
    private void measureMass() {
        // The reverse velocity step is sent, including its 500 ms pause, before the captured data
        // is analysed.
        moveVelBack();

        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        double timeRise = 0;

        try {
            // Time per sample is the fundamental period times 10, matching
            // VELOCITY_TUNE_SAMPLE_PERIOD used when measureMassSetup configured this trace.
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * 10.0, m_yData, (short) 1, 0);
        }
        catch (AutoTuneException ex) {
            quitTestOnErorr();
            return;
        }
        // A limited, ringing or overshooting response gives no usable rise time. The tune ends
        // with state 5 and asks for velocity-loop tuning. The status is written first because
        // setStatus ignores calls once the state is no longer 2.
        if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot) {
            stopTrace();
            m_traceRunning = false;
            setStatus("Tune velocity loop");
            autoTunePositionLoopPanel.m_state = 5;
            autoTunePositionLoopPanel.finishedTunning("Test Error");
            autoTunePositionLoopPanel.disableAmp();
            return;
        }
        // The current Vp comes from local parameter 39. The panel combines it with the bandwidth
        // derived from the rise time to estimate mass.
        short currentVp = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39,
                (short) 0));
        double mass = autoTunePositionLoopPanel.getEstimatedMass(getBWFromTimeRise(timeRise), currentVp);

        autoTunePositionLoopPanel.setMassValue(mass);
        initPositionSetup();
    }

    /**
     * Converts a rise time in seconds to bandwidth as 2.5/(2πt), rounded to one decimal and
     * floored at 5. Example: t = 0.01 gives 39.788…, ×10 rounds to 398, result 39.8. Example: t =
     * 0.1 gives 3.98, which is raised to 5.
     */
    private double getBWFromTimeRise(double timeRise) {
        double measuredBw = 0;

        measuredBw = 2.5 / (2 * Math.PI * timeRise);
        measuredBw = Math.round(measuredBw * 10);
        measuredBw = measuredBw / 10;
        if (measuredBw < 5) {
            measuredBw = 5;
        }
        return measuredBw;
    }

    /**
     * Sends a reverse velocity step by negating the panel amplitude, re-sends sample period and
     * duty cycle, writes 4097 to parameter 152, then pauses 500 ms.
     */
    protected synchronized void moveVelBack() {
        int velocityAmplitude = autoTunePositionLoopPanel.getVel();

        sendParameter((short) 154, Integer.toString(velocityAmplitude * -1), (short) 0);
        sendParameter((short) 153, Integer.toString(VELOCITY_TUNE_SAMPLE_PERIOD), (short) 0);
        sendParameter((short) 155, DUTY_CYCLE, (short) 0);
        sendParameter((short) 152, "4097", (short) 0);
        try {
            wait(500L);
        }
        catch (InterruptedException e) {
        }
    }

    /**
     * Starts position tuning. It restores velocity limits, resets the search to a Kp of 1000 with
     * Vff and Aff at zero, and computes trajectory settings. It then sets up a trace on channels
     * 29, 28 and 38 and sends the first step.
     */
    private void initPositionSetup() {
        autoTunePositionLoopPanel.restoreVelocityLoopLimits();
        m_minGain = 0;
        m_maxGain = 0;
        m_currentGain = DEFAULT_START_POSITION_LOOP_GAIN;
        m_lastGain = DEFAULT_START_POSITION_LOOP_GAIN;
        numberOfTries = 0;
        // This must come before setUp3ChTrace. It sets m_positionLoopPos and m_timeToAccel, and
        // calculatePeriod reads the latter when the maximum-samples reply arrives during the setup
        // wait.
        autoTunePositionLoopPanel.trajVADSettingsOK(checkTrajVADSettingsOK(true));
        autoTunePositionLoopPanel.setNewPpValue(DEFAULT_START_POSITION_LOOP_GAIN);
        autoTunePositionLoopPanel.setVffValue((short) 0);
        autoTunePositionLoopPanel.setAffValue((short) 0);
        m_traceMode = TRACE_MODE_POS_INIT;
        setUp3ChTrace((short) 29, (short) 28,
                      (short) 38, (short) 0, m_posSamplePeriod);
        // Replaces the servo trigger that setUp3ChTrace set with a trigger on channel 0, argument
        // 8 and this level.
        m_triggerLevel = "134217728";
        sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                                         (short) 0, (short) 8, false,
                                                         m_triggerLevel, (short) 0,
                                                         MainApplication.progMgr.ampInUse.getAxisNumber()));

        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 15, (short) 18,
                                                      "Set Trigger Delay", TRIGGER_DELAY));
        // The sample period is sent again because setUp3ChTrace sent the value it was passed
        // before its wait. A maximum-samples reply during that wait can change m_posSamplePeriod
        // through calculatePeriod.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 15, (short) 4,
                                                      "Set Sample Period", m_posSamplePeriod));
        startPositionPpStep();
    }

    /* *****************************************************
     * measureMassSetup()
     * 1) Setup Triples trace
     * 2) Start Velocity loop
     * *****************************************************
     */
    private void measureMassSetup() {
        autoTunePositionLoopPanel.checkVADSettingsOK(true);
        // The first two channels use velocity units. Period 10 matches the ×10 time base
        // measureMass assumes.
        setUp3ChTrace((short) 25, (short) 23,
                      (short) 38, Unit.getVelocityUnits(),
                      VELOCITY_TUNE_SAMPLE_PERIOD);
        m_traceMode = TRACE_MODE_FIND_MASS;
        startVelocityStep();
    }

    /* *****************************************************
     * startVelocityStep()
     * 1) Send step move
     * 2) Start Trace
     * *****************************************************
     */
    protected void startVelocityStep() {
        // Writes the forward step to parameters 154, 155 and 153, with 0 in parameter 152.
        // traceDelayDone later writes 4097 to parameter 152 after the trace is armed.
        int velocityAmplitude = autoTunePositionLoopPanel.getVel();

        sendParameter((short) 154, Integer.toString(velocityAmplitude), (short) 0);
        sendParameter((short) 155, DUTY_CYCLE, (short) 0);
        sendParameter((short) 153, Integer.toString(VELOCITY_TUNE_SAMPLE_PERIOD), (short) 0);
        sendParameter((short) 152, "0", (short) 0);
        // The parameters are written even when the tune has stopped. Only the desired state and
        // the trace start are skipped.
        if (autoTunePositionLoopPanel.m_state != 2) {
            return;
        }
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 14);
        startTrace();
    }

    /* *****************************************************
     * startPositionPpStep
     * 1) Send Step command
     * 2) Trace
     * *****************************************************
     */
    protected void startPositionPpStep() {
        // Each position step requests desired state 21, aborts any move, writes 256 to parameter
        // 200 and the current target to parameter 202, then arms the trace. traceDelayDone sends
        // the start-move command afterwards.
        if (autoTunePositionLoopPanel.m_state != 2) {
            return;
        }
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 21);
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                      (byte) 17, (short) 0,
                                                      "Abort move"));
        sendParameter((short) 200, "256", (short) 0);
        sendParameter((short) 202, m_positionLoopPos, (short) 0);
        startTrace();
    }

    /**
     * Status text is shown only while the tune is running, so later messages after an error or
     * stop are dropped.
     */
    private void setStatus(String s) {
        if (autoTunePositionLoopPanel.m_state != 2) {
            return;
        }
        autoTunePositionLoopPanel.setStatusText(s);
    }

    // find the first min gain
    private void findPpMinGain() {
        double overshoot = 0.0;
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

        try {
            // The target is parsed before changeTargetPos flips it, so the analysis sees the sign
            // of the step that was just traced.
            overshoot = autoTuneHelper.PLoopStepData(m_yData, Integer.valueOf(m_positionLoopPos));
        }
        catch (AutoTuneException ex) {
            quitTestOnErorr();
            return;
        }
        // Negating the target makes the next step return over the same distance, for example 1000
        // then -1000.
        changeTargetPos();
        m_lastGain = m_currentGain;
        // m_lastGain keeps the previous Kp for the halving steps, and the current Kp is re-read
        // from local parameter 48.
        m_currentGain = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 48,
                (short) 0));
        short newPpValue = m_currentGain;

        // raise the gain on little overshoot, lower it when the overshoot is too large
        if (overshoot < 1) {
            newPpValue = getPpRaise(overshoot);
        }
        // A positive overshoot makes getPpLower's result replace any raise. getPpLower returns the
        // current gain unchanged unless the overshoot exceeds 5% of the target.
        if (overshoot > 0) {
            newPpValue = getPpLower(overshoot);
        }
        autoTunePositionLoopPanel.setNewPpValue(newPpValue);
        // The search continues while the proposed gain differs from the current one. An unchanged
        // gain becomes m_minGain, and the max-gain search begins with fresh feedforward values.
        if (m_currentGain != newPpValue) {
            numberOfTries++;
            startPositionPpStep();
        }
        else {
            m_minGain = m_currentGain;
            stopTrace();
            m_foundMaxGain = false;
            m_maxGain = 0;
            numberOfTries = 0;
            initFindPpMaxGain();
        }
    }

    /* ***************************************************
     * initFindPpMaxGain() - init Setup to Find the Max Gain
     * Set:
     * 1) Vff                      (from the bandwidth slider)
     * 2) Aff                      (a quarter of Vff)
     * 3) Start the position step
     * ****************************************************
     */
    private void initFindPpMaxGain() {
        // Feedforward comes from the slider as (0.7·s + 30)% of 16384. Example: s = 50 gives 65%,
        // 10649.6, Vff 10650. Aff is a quarter of the unrounded value, 2662.4, giving 2662. An
        // S-curve move fixes Vff at 16384 and Aff at 4096.
        m_traceMode = TRACE_MODE_POS_FIND_MAX_GAIN;
        double val = autoTunePositionLoopPanel.getBandwidthSliderVal();
        val *= 0.7;
        val += 30;
        val = ( val / 100.0) * (1 << 14);
        if ( autoTunePositionLoopPanel.isMoveTypeScurve() ) {
            val = 1 << 14 ;
        }
        short sVal = (short) (int) Math.round(val);
        // sendParam also updates the local copy, so later local reads of parameters 51 and 52
        // return the values just sent.
        sendParam((short) 51, String.valueOf(sVal), (short) 0);
        autoTunePositionLoopPanel.setVffValue(sVal);

        val /= 4;
        sVal = (short) (int) Math.round(val);
        sendParam((short) 52, String.valueOf(sVal), (short) 0);
        autoTunePositionLoopPanel.setAffValue(sVal);
        startPositionPpStep();
    }

    private void findPpMaxGain() {
        double timeRise = 0;
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

        try {
            // Time per sample is the fundamental period times m_posSamplePeriod, the period this
            // position trace was captured with; the current target is passed with it.
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * m_posSamplePeriod, m_yData, (short) 2,
                    Integer.valueOf(m_positionLoopPos));
        }
        catch (AutoTuneException ex) {
            quitTestOnErorr();
            return;
        }
        changeTargetPos();
        m_lastGain = m_currentGain;
        m_currentGain = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 48,
                (short) 0));
        short newPpValue = m_currentGain;
        // A limit or ring ends the climb. Because newPpValue equals m_currentGain afterwards, the
        // comparison at the end moves on to the ring check.
        if (autoTuneHelper.isLimiting || autoTuneHelper.ringing) {
            m_currentGain = (short) Math.round(m_currentGain - 1000); // The ring or limit found was one step higher
            if (m_currentGain < 1000) { // Cannot let current KP drop below 1000
                m_currentGain = 1000;
            }
            // Found the gain we need
            m_foundMaxGain = true;
            newPpValue = m_currentGain;
        }
        // The 63% rise time gives bandwidth as 1/(2πt), which is stored in m_lastBW.
        timeRise = autoTuneHelper.t63TimeRise;
        double bw = 1 / (2 * Math.PI * timeRise);

        m_lastBW = bw;
        // Without a limit or ring, Kp climbs by 1000 per trace until it reaches the cap. Example:
        // a min gain of 3000 caps the search near 5000, so from 4000 the proposed 5000 ends the
        // climb and m_maxGain becomes 5000.
        if (!m_foundMaxGain) {
            newPpValue = (short) (m_currentGain + 1000);
            // upper bound for the search is the min gain divided by 0.6
            int maxCalGain = (int) (m_minGain * 1.6666666666666665);
            if (maxCalGain > Short.MAX_VALUE) {
                maxCalGain = Short.MAX_VALUE;
            }
            if (newPpValue >= maxCalGain) {
                m_foundMaxGain = true;
                m_currentGain = newPpValue;
                m_maxGain = m_currentGain;
            }
        }
        autoTunePositionLoopPanel.setNewPpValue(newPpValue);
        // Equal values mean the climb has stopped, so the ring check runs at this gain.
        if (m_currentGain != newPpValue) {
            numberOfTries++;
            startPositionPpStep();
        }
        else {
            numberOfTries = 0;
            initCheckPosRinging();
        }
    }

    /*
     * initCheckPosRinging() - init setup to check for ringing
     */
    private void initCheckPosRinging() {
        // The ring check reuses the same position step at the gain the max search settled on.
        m_traceMode = TRACE_MODE_POS_CHECK_POS_RING;
        startPositionPpStep();
    }

    /*
     *   Step the Kp gain back by 1000 while the response limits, rings or overshoots,
     *  then use 80% of the resulting gain, but not less than the found min gain.
     */
    private void checkPpRing() {
        double timeRise = 0;
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

        try {
            // This uses the same time base, channel argument and target handling as findPpMaxGain.
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * m_posSamplePeriod, m_yData, (short) 2,
                    Integer.valueOf(m_positionLoopPos));
        }
        catch (AutoTuneException ex) {
            quitTestOnErorr();
            return;
        }
        changeTargetPos();
        m_lastGain = m_currentGain;
        m_currentGain = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 48,
                (short) 0));
        short newPpValue = m_currentGain;
        if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot) {
            newPpValue = (short) Math.round(m_currentGain - 1000); // Step back one KP gain
            if (newPpValue < 1000) { // Cannot let current KP drop below 1000
                newPpValue = 1000;
            }
            m_currentGain = newPpValue;
            autoTunePositionLoopPanel.setNewPpValue(newPpValue);
            // Another trace runs only while the stepped-back gain is still above 1000. At the
            // floor it falls through, and 1000 is accepted as the max gain.
            if (m_currentGain > 1000) {
                startPositionPpStep();
                return;
            }
        }

        // Example: a max of 5000 with a min of 3000 gives 0.8·5000 = 4000, which is kept. A max of
        // 3000 with a min of 3500 lowers the min to 3000; 0.8·3000 = 2400 is then raised back to
        // 3000.
        m_maxGain = m_currentGain; // found Max Gain

        if (m_maxGain < m_minGain) { // set min gain to max gain
            m_minGain = m_maxGain;
        }
        double val = m_maxGain * .80;

        m_currentGain = (short) (int) Math.round(val);
        if (m_currentGain < m_minGain) { // Pp Gain should not drop below found Min Gain
            m_currentGain = m_minGain;
        }
        newPpValue = m_currentGain;
        autoTunePositionLoopPanel.setNewPpValue(newPpValue);
        done();
    }

    /**
     * Ends a successful tune. The panel's m_state is left unchanged, and the observers remain
     * registered until dispose.
     */
    private void done() {
        stopTrace();
        autoTunePositionLoopPanel.finishedTunning("Done");
        numberOfTries = 0;
        wasRinging = false;
    }

    /**
     * Lowers Kp only when overshoot exceeds 5% of the target size; with a target of ±1000 that
     * means more than 50. On the first try the gain is halved, 4000 to 2000. Later tries step down
     * by half the last change: current 3000 and last 2000 give 2500. Either way the gain that
     * overshot is recorded as m_maxGain.
     */
    private short getPpLower(double overshoot) {
        short newPpValue = m_currentGain;

        if (overshoot > Math.abs(Integer.valueOf(m_positionLoopPos).intValue() * .05)) {
            if (numberOfTries > 0) {
                int delta = Math.abs((m_currentGain - m_lastGain) / 2);

                newPpValue = (short) (m_currentGain - delta);
                m_maxGain = m_currentGain;
            }
            else { // first time
                newPpValue = (short) (m_currentGain / 2); // m_current gain is the last gain
                m_maxGain = m_currentGain;
            }
        }
        return newPpValue;
    }

    /**
     * Raises Kp by half the last change, or by a flat 1000 on the first try or while no max gain
     * is known. Example: current 3000 and last 2000 give 3500, or 4000 in the flat case. The gain
     * that under-reached is recorded as m_minGain.
     */
    private short getPpRaise(double undershoot) {
        int delta = Math.abs((m_currentGain - m_lastGain) / 2);
        short newPpValue = (short) (m_currentGain + delta);

        if ((numberOfTries == 0) || (m_maxGain == 0)) {
            newPpValue = (short) (m_currentGain + 1000); // Looking for min gain so we just use Kp + 1000
        }
        m_minGain = m_currentGain;
        return newPpValue;
    }

    /**
     * Throws NumberFormatException if the stored target is not a plain integer string.
     */
    private void changeTargetPos() {
        m_positionLoopPos = String.valueOf(Integer.parseInt(m_positionLoopPos) * -1);
    }

    /* Setup 3 CH Trace and init trace vars */
    private synchronized void setUp3ChTrace(short ch1, short ch2, short ch3, short units,
                                            short samplePeriod) {
        m_activeChannelCount = THREE_TRACE_CHANNEL_COUNT;
        sendCommand( AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 15, (short) 0,
                                                      "Get Channel Count"));
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 15, (short) 8,
                                                      "Get Sample Resolution"));
        // The units array is sized to six entries here, independent of any channel-count reply.
        m_maxChannels = 6;
        m_traceVariableUnits = new short[m_maxChannels];
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                          (short) 0, ch1));
        m_traceVariableFwValues[0] = ch1;
        m_traceVariableUnits[0] = units;
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                          (short) 1, ch2));
        m_traceVariableFwValues[1] = ch2;
        m_traceVariableUnits[1] = units;
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                                          MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                          (short) 2, ch3));
        m_traceVariableFwValues[2] = ch3;
        m_traceVariableUnits[2] = 0;
        trace.setActiveChannelCount(m_activeChannelCount);

        clearRemainingChannels(THREE_TRACE_CHANNEL_COUNT);

        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 15, (short) 9,
                                                      "Get Maximum Samples"));
        try {
            // wait releases this object's monitor, so reply handling that synchronizes on this
            // frame is not blocked during the pause.
            wait(1000L);
        }
        catch (InterruptedException e) {
        }
        m_triggerLevel = TRIG_LEVEL_SERVO;
        sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                TRIGGER_CHANNEL,
                (short) 10, false,
                m_triggerLevel,
                units,
                MainApplication.progMgr.ampInUse.getAxisNumber()));

        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15,
                (short) 18, "Set Trigger Delay", TRIGGER_DELAY));
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15,
                (short) 4, "Set Sample Period", samplePeriod));

    }

    /* Choose the position sample period so the accel time fills 15% of the trace */
    protected void calculatePeriod() {
        double traceTimePerSamplePeriod = m_fundamentalPeriod * m_maxSamples;

        traceTimePerSamplePeriod = m_timeToAccel / ( 0.15 *  traceTimePerSamplePeriod );

        m_posSamplePeriod = (short) (int) Math.round(traceTimePerSamplePeriod);
    }

    /**
     * Writes the value to the amplifier and also to the local parameter cache, so later
     * getParameterLocalValue reads return it without a round trip.
     */
    private void sendParam(short paramId, String val, short units) {
        sendParameter(paramId, val, units);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val, units);
    }

    /**
     * updateLocalTrace() - Updates the local trace variables based on command
     *
     */
    @Override
    protected void updateLocalTrace(CommCommand cmd) {
        switch (cmd.getSubCommand()) {
        case 1:
            trace.setLocalTraceStatus(cmd);
            break;
        case 0:
            m_maxChannels = trace.setLocalMaxChannels(cmd);
            break;
        case 9:
            updateMaxSamples(cmd);

            break;
        case 6:
            m_availableSamples = trace.setLocalAvailableSamples(cmd);

            break;
        case 8:
            m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1e-9;
            break;
        default:
            break;
        }

    }

    /**
     * Position limits set, preset values for vel, acc, dec based on position,
     * loop & divides Acc in half for Acc& dec value
     */
    protected boolean checkTrajVADSettingsOK(boolean setValue) {
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            return checkTrajVADSettingsOKRotary(setValue);
        }
        else {
            return checkTrajVADSettingsOKLinear(setValue);
        }
    }

    /**
     * Linear - Position limits set, preset values for vel, acc, dec based on position, loop & divides Acc in half for
     * Acc& dec value
     */
    protected boolean checkTrajVADSettingsOKLinear(boolean sendParam) {
        // Check to make sure that the accel value to not exceed the document motor accel value

        double f = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76,
                m_torgueForceUnits));
        double m = autoTunePositionLoopPanel.getMassValue();

        // Acceleration is f/(2m), capped at the panel's measured accel divided by 2000. Example: f
        // = 10 and m = 0.5 give 10; a measured 40000 gives a cap of 20, so 10 is used.
        m *= 2;
        double accel = f / m;

        double measuredAccel = autoTunePositionLoopPanel.getAccelValue();

        measuredAccel = measuredAccel / (double) 2000;
        if (accel > measuredAccel) {
            accel = measuredAccel;
        }

        double mass = (measuredAccel / 1000.0) / f;
        double distance = 1000;

        // This first target is immediately replaced by the count equivalent of 5 position units.
        // Example: a scaled resolution of 0.5 gives 5/0.0005 = 10000 counts.
        m_positionLoopPos = String.valueOf(Math.round(distance));
        // Convert pos units to MMs.
        double encoderRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.
                                                 getVelocityResolution());
        short unit = Short.parseShort( MainApplication.progMgr.ampInUse.
                                             getParameterLocalValue((short) 97,
                (short) 0));
        double invUnits = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getScalor(unit);

        encoderRes = ((invUnits * encoderRes) / 100.0);
        distance = 5.0 / ((encoderRes / 1000.0));
        m_positionLoopPos = String.valueOf(Math.round(distance));

        encoderRes = ( distance * encoderRes) / 1000000.0;

        // d1 trajectory start to end
        distance = 2 * encoderRes;
        // Time to reach speed is sqrt(2d/accel), with d being the converted target distance.
        // Velocity is accel · time · 1000.
        double time = distance / accel;

        time = Math.sqrt(time);
        m_timeToAccel = time;
        int vel = (int) Math.round(accel * time * 1000);

        int maxVel = (int) Math.round(MyDouble.parseDouble(MainApplication.
                                                           progMgr.ampInUse.getParameterLocalValue((short) 58,
                Unit.
                getVelocityUnits())));

        // The linear check fails outright at either limit, with no clamping.
        if (maxVel < vel) {
            return false;
        }
        accel = accel * 1000;
        int maxAccel = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 54, Unit.getAccelDecelUnits())));

        if (maxAccel < accel) {
            return false;
        }
        // initPositionSetup passes true, so the computed trajectory is written both to the
        // amplifier and to the local cache.
        if ( sendParam ) {
            sendParam((short) 203, String.valueOf(vel), Unit.getTrajectoryVelocityUnits());
            sendParam((short) 204, String.valueOf(Math.round(accel)),
                      Unit.getTrajectoryAccelDecelUnits());
            sendParam((short) 205, String.valueOf(Math.round(accel)),
                      Unit.getTrajectoryAccelDecelUnits());
        }
        return true;
    }

    /**
     * Rotary - Position limits set, preset values for vel, acc, dec based on position, loop & divides Acc in half for
     * Acc& dec value
     */
    protected boolean checkTrajVADSettingsOKRotary(boolean sendParam) {
        // Check to make sure that the accel value to not exceed the document motor accel value

        double f = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76,
                m_torgueForceUnits));
        double m = autoTunePositionLoopPanel.getMassValue();

        m *= 2;
        double accel = f / m;

        double measuredAccel = autoTunePositionLoopPanel.getAccelValue();

        measuredAccel = measuredAccel / 2000.0;
        if (accel > measuredAccel) {
            accel = measuredAccel;
        }
        double mass = (measuredAccel / 1000.0) / f;
        // The rotary target is fixed at 500 counts. The time uses the halved measured accel times
        // counts per revolution, not the capped f/(2m) value.
        double distance = 500;

        m_positionLoopPos = String.valueOf(Math.round(distance));
        double encoderCounts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.
                                                 getVelocityCountsPerRev());

        // d1 trajectory start to end
        distance = 2 * distance;
        double time = distance / (measuredAccel * encoderCounts);

        time = Math.sqrt(time);
        m_timeToAccel = time;
        int vel = (int) Math.round(accel * time * 1000);

        int maxVel = (int) Math.round(MyDouble.parseDouble(MainApplication.
                                                           progMgr.ampInUse.getParameterLocalValue((short) 203,
                Unit.
                getTrajectoryVelocityUnits())));

        // The limits are the current trajectory values in parameters 203 and 205. A smaller
        // non-zero limit clamps the value, and a zero limit makes the check fail.
        if (maxVel < vel) {
            if ( maxVel == 0 ) {
                return false;
            } else {
                vel = maxVel;
            }
           
        }
        accel = accel * 1000;
        int maxAccel = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 205, Unit.getTrajectoryAccelDecelUnits())));
        if (maxAccel < accel) {
            if ( maxAccel == 0 ) {
                return false;
            } 
            accel = maxAccel;
        }
        if ( sendParam ) {
            sendParam((short) 203, String.valueOf(vel), Unit.getTrajectoryVelocityUnits());
            sendParam((short) 204, String.valueOf(Math.round(accel)),
                      Unit.getTrajectoryAccelDecelUnits());
            sendParam((short) 205, String.valueOf(Math.round(accel)),
                      Unit.getTrajectoryAccelDecelUnits());
        }
        return true;
    }

    /* ************************************************************
     * startMeasureAccel()
     * 1) Send the current step settings
     * 2) Start Trace
     * *************************************************************
     */
    private void startMeasureAccel() {

        // Writes the current step with amplitude m_current_Amplitude, period 100 and the shared
        // duty cycle. Setting m_traceRunning makes dispose stop this trace.
        sendParameter((short) 154, Integer.toString(m_current_Amplitude), (short) 0);
        sendParameter((short) 153, Integer.toString(100), (short) 0);
        sendParameter((short) 155, DUTY_CYCLE, (short) 0);

        sendParameter((short) 152, "0", (short) 0);

        if (autoTunePositionLoopPanel.m_state != 2) {
            return;
        }
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 4);
        m_traceRunning = true;
        startTrace();
    }

    /* *****************************************************
     * initAccelSetup()
     * 1) Setup 3 channel trace
     * 2) Start Current loop
     * *****************************************************
     */
    private void initAccelSetup() {
        m_traceMode = TRACE_MODE_MEASURE_ACCEL;
        int contCur = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,
                                                   (short) 0));

        m_current_Amplitude = contCur; // Set start value 80% of continuous current
        // When continuous current is below the feature default, the full continuous current is
        // used instead. Example: 2000 with a default of 1000 gives 1600; 500 with a default of
        // 1000 gives 500.
        m_current_Amplitude = (int) (m_current_Amplitude * 0.8);
        if (contCur < MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent()) {
            m_current_Amplitude = contCur;
        }
        // Sample period 10 matches the ×10 time base measureAccel passes to getAccel.
        setUp3ChTrace((short) 23, (short) 14,
                      (short) 38, Unit.getVelocityUnits(),
                      VELOCITY_TUNE_SAMPLE_PERIOD);
        startMeasureAccel();
    }

    /* **************************************************
     * measureAccel()
     * 1) Find the accel from the trace
     * 2) Scale it to the continuous current
     * 3) Continue with the mass measurement
     * **************************************************
     */
    private void measureAccel() {

        moveCurBack();
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        double accel = 0;
        try {
            accel = autoTuneHelper.getAccel(m_fundamentalPeriod * 10.0, m_yData);
        }
        catch (AutoTuneException ex) {
            quitTestOnErorr();
            return;
        }
        double contCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 34,
                (short) 0));
        // A zero result falls back to local parameter 54. Otherwise it scales linearly to
        // continuous current: 50000 measured at 1600 with a continuous current of 2000 gives
        // 62500.
        if (accel == 0) {
            accel = (Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 54,
                    (short) 0)));
        }
        else {
            accel = (contCurrent * accel) / m_current_Amplitude;
        }
        autoTunePositionLoopPanel.setAccel(accel);
        stopTrace();
        // The mass phase starts immediately, reusing the trace setup path with its own channels.
        measureMassSetup();
    }


    /**
     * Sends the negated current amplitude and writes 4097 to parameter 152, then pauses 300 ms
     * before the acceleration analysis runs.
     */
    private synchronized void moveCurBack() {
        sendParameter((short) 154, Integer.toString(m_current_Amplitude * -1), (short) 0);
        sendParameter((short) 152, "4097", (short) 0);
        try {
            wait(300L);
        }
        catch (InterruptedException e) {
        }
    }

    private void updateMaxSamples(CommCommand cmd) {
        m_maxSamples = trace.setLocalMaximumSamples(cmd);
        calculatePeriod();
    }

    /**
     * Sets state 5 before reporting, so setStatus and every later state check stop the chain. The
     * drive is then disabled.
     */
    private void quitTestOnErorr() {
        stopTrace();
        m_traceRunning = false;
        autoTunePositionLoopPanel.m_state = 5;
        autoTunePositionLoopPanel.finishedTunning("Test Error");
        autoTunePositionLoopPanel.disableAmp();
    }

    /**
     * Stops a running trace, detaches observers and key listeners, then disposes the frame.
     */
    @Override
    public void dispose() {
        if (m_traceRunning) {
            stopTrace();
            m_traceRunning = false;
        }
        removeObservers();
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    private void removeObservers() {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    }

    private void initComponents() {
        // EXIT_ON_CLOSE makes closing this window end the whole application, not only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        GroupLayout layout = new GroupLayout(getContentPane());

        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.
                                                             LEADING).add(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(0, 300, Short.
                                                                                    MAX_VALUE));
        pack();
    }

}
