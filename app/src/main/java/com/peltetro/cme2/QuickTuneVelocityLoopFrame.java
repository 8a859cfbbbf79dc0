/*
 * Automatically tunes the velocity loop of the amplifier in use and shows the traced step
 * responses in an oscilloscope frame. A run can begin with phase initialization, polled by a Swing
 * timer. It then applies an open-loop current step to measure acceleration and derive inertia or
 * mass, and then commands repeated closed-loop velocity steps, adjusting Vp and Vi from the
 * bandwidth estimated from rise time. Each finished trace reaches traceDone, which picks the next
 * step from m_traceMode, while m_state lets stop, failure or faults halt any pending step.
 * Observers receive integer codes through stepChangeNotifier: 0 when done, 3 for a new status
 * string, 5 on failure.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;

/**
 * Reuses the oscilloscope superclass for command sending, trace start and stop, the trace buffers
 * m_yData and m_xData, and the plot; start must run before any trace callback arrives.
 */
public class QuickTuneVelocityLoopFrame extends Oscilloscope
{

    /**
     * Counts phase-initialization checks that still find the init bit set; checkPhaseInitStatus
     * forces it to 5 to end the retries at once.
     */
    private short numOfPhaseIntTries = 0;
    private boolean VADSettingsOK = true;
    /**
     * Public so the owner can observe it; codes sent are 0 (finished), 3 (status text changed) and
     * 5 (test failed).
     */
    public StepChangeNotifier stepChangeNotifier = new StepChangeNotifier();
    private String m_VpGain;
    private String m_ViGain;
    private String status;
    /**
     * Step velocity written to parameter 154 by startVelocityStep, and negated by moveBack;
     * checkVADSettingsOK recomputes it from encoder data.
     */
    protected int m_velocityAmplitude = 200000;
    protected boolean m_accelHasBeenFound;
    protected double m_accel;
    /**
     * Poll period in milliseconds for the event status and fault latch checks.
     */
    protected static final int STATUS_TIMER_RATE = 125;
    protected boolean m_massHasBeenFound;
    protected double m_systemMass;
    /**
     * Guarded by most methods that move the motor: they send motion only while it equals
     * STATE_INITIAL_MOVE, so setting STATE_STOP_TEST stops any callback still pending.
     */
    protected byte m_state;
    protected static final byte STATE_READY = 0;
    protected static final byte STATE_MOTION_ERROR = 1;
    protected static final byte INITIAL_PHASING = 2;
    protected static final byte CHECKING_PHASE_INIT = 3;
    protected static final byte STATE_INITIAL_MOVE = 4;
    protected static final byte STATE_TEST_DONE = 5;
    protected static final byte STATE_MOTION_PREVENTED = 6;
    protected static final byte STATE_STOP_TEST = 7;
    private String vadErrorText = "The Auto Tune velocity and\naccel requirements exceed the\nvelocity loop limit settings.";
    private double m_current_Amplitude;
    /**
     * Unit codes picked by initUnits from the motor type: 16 and 10 for rotary, 19 and 13 for
     * linear.
     */
    protected short m_torgueForceUnits = 16;
    protected short m_inertiaUnits = 10;
    private final String DUTY_CYCLE = "1000";
    private final short TRIGGER_CHANNEL = 0;
    private final short TRIGGER_DELAY = -4;
    protected final short ACCEL_SAMPLE_PERIOD = 1;
    /**
     * Multiplier on the fundamental trace period; the open-loop step uses 1 or 5, and measureAccel
     * later sets it from a 0.2725 s trace window, clamped to 1..40.
     */
    protected short m_samplePeriod = 1;
    private static final short TRACE_MODE_MEASURE_ACCEL = 0;
    private static final short TRACE_MODE_VEL_INIT = 2;
    private static final short TRACE_MODE_VP_TUNNING = 3;
    private static final short TRACE_MODE_TEST_VP_GAINS = 4;
    private static final short TRACE_MODE_CHECK_LIMITING = 5;
    /**
     * Chooses which analysis traceDone runs when the current trace ends.
     */
    private short m_traceMode = 0;
    /**
     * The four fields below bracket Vp between a gain known to be too low and one known to be too
     * high; getEstimatedVPValue keeps its estimates inside that bracket.
     */
    private boolean m_foundMaxGain;
    private boolean m_foundMinGain;
    private short m_maxGain;
    private short m_minGain;
    /**
     * Ratio of the last Vp raise (new over old), or 0 when the last estimate did not raise Vp.
     */
    private double m_lastDeltaGain;
    private double m_lastBW;
    private short m_lastGain;
    protected boolean m_traceRunning;
    /**
     * Vp accepted as tuned before the 20 percent margin test; checkVPGains returns to it if that
     * test passes.
     */
    private String m_passedGain;
    /**
     * Reported bandwidth in Hz, rounded to the nearest 10, e.g. 74.6 becomes 70; done caps it at
     * 150.
     */
    private int m_passedBW;
    private int m_targetBW = 70;
    /**
     * Stays true once any trace showed ringing, overshoot or limiting, which changes how later
     * gains are chosen.
     */
    private boolean wasRinging;
    private short numberOfTries;
    private int m_maxBandWidth = 100;
    private int m_attempsToLowerVPGains;
    /**
     * Counts bandwidth readings at the 5 Hz floor of getBWFromTimeRise; more than six ends
     * checkVPInit with a failure.
     */
    private int m_numberOfTimesBWisZero;
    /**
     * Lets measureAccel retry the open-loop step once when no acceleration was measured.
     */
    private int m_numberOfTimeAccelIsZero;
    /**
     * Holds the parameters that dispose restores through restoreTemporaryParams.
     */
    private QuickTuneSavedValues savedValues;
    /**
     * Source of the calculated Vp, Vi, Vi scale and gains scalor used for starting gains and Vi
     * derivation.
     */
    private CalculateValues calculatedValues;

    public QuickTuneVelocityLoopFrame(QuickTuneSavedValues s,
            CalculateValues c)
    {
        savedValues = s;
        calculatedValues = c;
        // Created here but not running until start calls startMonitorTimer; its listener drives
        // fault detection and phase initialization.
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,
                new StatusTimerListener());
        initPlot();
    }

    private void initPlot()
    {
        plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(GRID_COLOR);
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    /*
     ** Run the active routine
     */
    protected void start()
    {
        // Registers the inherited command-complete observer so amplifier replies reach
        // handleCommandComplete; dispose removes it again.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
                .addObserver(cmdCompleteObsrv);
        // m_current_Amplitude is still 0.0 on this first call, because intAccelSetup sets it later
        // in this sequence.
        disableAmp();
        initUnits();
        // Sets m_state to STATE_INITIAL_MOVE so the motion guards in later steps let commands
        // through.
        initData();
        // Blocks until the fundamental period reply arrives, so every later time axis and rise
        // time uses a known period.
        initTrace();
        startMonitorTimer();
        // Trace channels are configured before either phase initialization or the current step
        // begins.
        intAccelSetup();
        checkAlgorithmicPhase();
    }

    /*
     ** Start phase initialization if the algorithmic phase mode is selected,
     ** otherwise go straight to the acceleration measurement.
     */
    private void checkAlgorithmicPhase()
    {
        // Phase mode 5 is the only value that goes through phase initialization here; any other
        // value goes straight to the acceleration step.
        int phaseMode = Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 178,
                        (short) 0));
        if (phaseMode != 5)
        {
            startMeasureAccel();
            return;
        }
        setStatus("Attempting Phase Intialization\n");
        sendParameter((short) 2, "0", (short) 0);
        // The desired state depends on whether the stepper feature is enabled.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            MainApplication.progMgr.ampInUse
                    .setWorkingDesiredState((short) 31);
        else
            MainApplication.progMgr.ampInUse
                    .setWorkingDesiredState((short) 1);
        sendParameter((short) 178,
                Integer.toString(5), (short) 0);
        numOfPhaseIntTries = 0;
        // The monitor timer picks up INITIAL_PHASING in checkPhaseInitStatus, which waits and then
        // checks whether initialization finished.
        m_state = INITIAL_PHASING;
    }


    public void setTraceData(short m, double f)
    {
        m_maxSamples = m;
        m_fundamentalPeriod = f;
    }

    /**
     * Synchronized because it waits on this object's monitor.
     */
    private synchronized void initTrace()
    {
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 0,
                "Get Channel Count"));
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15,
                (short) 8,
                "Get Sample Resolution"));
        try
        {
            // Waits with no timeout until updateFundPeriod calls notifyAll after the
            // sample-resolution reply; an exception here is ignored and setup goes on.
            wait();
        } catch (Exception e)
        {
        }
    }

    private void initUnits()
    {
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            m_torgueForceUnits = 16;
            m_inertiaUnits = 10;
        }
        else
        {
            m_torgueForceUnits = 19;
            m_inertiaUnits = 13;
        }
    }

    /**
     * Resets the search state for a fresh run; it must run before any trace starts because
     * traceDone ignores traces unless m_state is STATE_INITIAL_MOVE.
     */
    private void initData()
    {
        m_state = STATE_INITIAL_MOVE;
        numberOfTries = 0;
        m_traceMode = TRACE_MODE_MEASURE_ACCEL;
        m_foundMaxGain = false;
        m_foundMinGain = false;
        m_lastGain = 0;
        m_lastBW = 0;
        m_attempsToLowerVPGains = 0;
        m_numberOfTimesBWisZero = 0;
        m_numberOfTimeAccelIsZero = 0;
        m_massHasBeenFound = false;
        m_systemMass = 0;
        wasRinging = false;
    }

    public Plot2D getPlotPanel()
    {
        return plot2D;
    }

    /**
     * Moves from the open-loop measurement to closed-loop tuning: resets filter parameter 95,
     * installs starting gains and traces limited and actual velocity.
     */
    private void initSetup()
    {
        m_traceMode = TRACE_MODE_VEL_INIT;
        MainApplication.progMgr.ampInUse
                .setParameterToDefaultValue((short) 95);
        FilterWrapper fw = MainApplication.progMgr.ampInUse
                .getFilterParamLocalValue((short) 95);
        // The filter is reset to its default before the class type is set, so the value sent
        // carries no earlier settings.
        fw.setIntClassType(0x2000);
        sendParameter((short) 95, fw);
        setVelocityLoopDefaultStartGains();
        setUp3ChTrace((short) 25, (short) 23,
                (short) 38, Unit.getVelocityUnits(),
                m_samplePeriod);
        startVelocityStep();
    }

    /*
     ** Called after the trace delay; triggers the step move
     */
    public synchronized void traceDelayDone()
    {
        try
        {
            wait(600);
        } catch (InterruptedException ex)
        {
        }
        // A stop or failure during the wait cancels the step and stops the trace instead.
        if (m_state != STATE_INITIAL_MOVE)
        {
            stopTrace();
            return;
        }
        // Uses the same value moveBack and moveCurBack send to parameter 152 to launch their
        // return moves.
        sendParameter((short) 152,
                "4097",
                (short) 0);
    }

    /*
     ** Called when trace is finished
     */
    public void traceDone()
    {
        stopTrace();
        // Traces that end after a stop or failure are discarded without analysis.
        if (m_state != STATE_INITIAL_MOVE)
            return;
        switch (m_traceMode)
        {
        case TRACE_MODE_MEASURE_ACCEL:
            // Clears the floor-bandwidth counter so checkVPInit starts counting from zero after
            // the open-loop step.
            m_numberOfTimesBWisZero = 0;
            measureAccel();
            break;
        case TRACE_MODE_VEL_INIT:
            checkVPInit();
            break;
        case TRACE_MODE_VP_TUNNING:
            analyzeVelData();
            break;
        case TRACE_MODE_TEST_VP_GAINS:
            // Each failed margin test lowers Vp by 20 percent and retraces; the sixth finished
            // trace in this mode fails the run.
            m_attempsToLowerVPGains++;
            if (m_attempsToLowerVPGains >= 6)
            {
                testFailed("Velocity Loop Tune Failed: Error Lowering Vp\n");
                break;
            }
            checkVPGains();
            break;
        case TRACE_MODE_CHECK_LIMITING:
            checkLimiting();
            break;
        default:
            break;
        }
    }

    /**
     * Margin test: Vp was raised 20 percent above the passed gain, and a clean response here
     * confirms the passed gain. With passed Vp 1000 the test runs at 1200; if clean, Vp goes back
     * to 1000 and the run finishes.
     */
    private void checkVPGains()
    {
        moveBack();
        setStatus("Measuring Velocity Loop Gains\n");
        double timeRise = -1;
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        try
        {
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod
                    * m_samplePeriod, m_yData, (short) 1, 0);
        } catch (AutoTuneException ex)
        {
            testFailed("Velocity Loop Tune Failed:  Error measuring Bandwidth\n");
            return;
        }
        if (!autoTuneHelper.isLimiting && !autoTuneHelper.ringing
                && !autoTuneHelper.overShoot)
        {
            // Compares as numbers; the passed gain is normally the lower one, so the tuned gain is
            // the passed gain, not the raised test gain.
            if (Short.parseShort(m_passedGain) < Short.parseShort(m_VpGain))
            {
                m_VpGain = m_passedGain;
                // A rate of 1.0 resends m_VpGain and a Vi derived from it without changing Vp.
                changeVelGains(1.0);
            }
            else
            {
                // The bandwidth is only remeasured when the test gain itself is kept; otherwise
                // m_passedBW still holds the value measured at the passed gain.
                double measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;
                m_passedBW = (int) (10 * Math.round(measuredBw / 10));
            }
            stopTrace();
            done();
            return;
        }
        // The response still rang, overshot or limited, so Vp drops 20 percent from the test gain
        // (1200 to 960 to 768...) and the test repeats.
        lowerVelGains();
        startVelocityStep();
    }

    /**
     * Adds gain scaling when Vp is very small yet bandwidth is already high, so later proportional
     * changes keep their resolution.
     */
    private void checkAndChangeGainsScalorForLower(double measuredBw, short Vp)
    {
        short gainsScalor = Short
                .parseShort(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 49, (short) 0));
        // Scaling is added only when parameter 49 is zero or negative; a positive scalor means it
        // is already on.
        if (gainsScalor > 0)
            return;
        // Both sides are evaluated with the non-short-circuit & operator; e.g. Vp 20 at 95 Hz
        // qualifies, Vp 40 does not.
        if ((Vp < 0x20) & (measuredBw > 80))
        {
            raiseGainsAndAddScalor(gainsScalor);
        }
    }

    /**
     * Removes gain scaling when scaled Vp grows past a limit that falls with bandwidth: 0x2000 at
     * 50 Hz and above, 0x1000 under 50 Hz, 0x0400 under 10 Hz. With scalor 8 at 30 Hz, Vp 4096
     * becomes 16 and the scalor is cleared.
     */
    private void checkAndChangeGainsScalorForRaise(double measuredBw, short Vp)
    {
        short gainsScalor = Short
                .parseShort(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 49, (short) 0));
        if (gainsScalor <= 0)
            return;
        int compareToVpValue = 0x2000;
        if (measuredBw < 50)
            compareToVpValue = 0x1000;
        if (measuredBw < 10)
            compareToVpValue = 0x0400;
        if (Vp >= compareToVpValue)
        {
            lowerGainsAndRemoveScalor(gainsScalor);
        }
    }

    private void raiseGainsAndAddScalor(short gainsScalor)
    {
        // The scalor is sent before Vp is rescaled, so the amplifier sees the new scale with the
        // new Vp.
        sendParameter((short) 49, String.valueOf(8),
                (short) 0);
        // Reads Vp from the local parameter copy, so it relies on that copy matching the last Vp
        // sent.
        String oldVal = MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 39,
                        (short) 0);
        short val = getScaledUpValue(oldVal, (short) 8);
        setNewVpValue(val);
    }

    /**
     * Common path for writing Vp and Vi. It rounds Vp, caps it at 32767, and derives Vi as Vp
     * divided by the Vi scale, rounded; with Vp 1000 and a scale of 20, Vi is 50.
     */
    protected void setNewVpValue(double value)
    {
        // Skipped after a stop or failure, so no gains are written once the run has ended.
        if (m_state != STATE_INITIAL_MOVE)
            return;
        value = Math.round(value);
        if (value > 32767)
            value = 32767;
        m_VpGain = String.valueOf((int) value);
        value /= calculatedValues.getViScale();
        value = Math.round(value);
        m_ViGain = String.valueOf((int) value);
        sendParameter((short) 39, m_VpGain, (short) 0);
        sendParameter((short) 40, m_ViGain, (short) 0);
    }

    protected void lowerGainsAndRemoveScalor(short gainsScalor)
    {
        String oldVal = MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 39,
                        (short) 0);
        // Vp is sent descaled before the scalor is cleared.
        short val = getScaledDownValue(oldVal, gainsScalor);
        setNewVpValue(val);
        sendParameter((short) 49, "0", (short) 0);
    }

    private short getScaledDownValue(String gainVal, short gainsScalor)
    {
        // The scalor's sign is dropped, so a negative value divides by the same power of two as a
        // positive one.
        gainsScalor = (short) Math.abs(gainsScalor);
        double multiplier = Math.pow(2, gainsScalor);
        short val = Short.parseShort(gainVal);
        // Rounds to the nearest count; e.g. 4096 with scalor 8 becomes 16, and 100 with scalor 8
        // becomes 0.
        val = (short) (Math.round(val / multiplier));
        return val;
    }

    /**
     * Multiplies by 2 to the power of gainsScalor. raiseGainsAndAddScalor calls this with the
     * scalor of 8 that it sends, so Vp 20 gives 5120.
     */
    private short getScaledUpValue(String gainVal, short gainsScalor)
    {
        double multiplier = Math.pow(2, gainsScalor);
        short val = Short.parseShort(gainVal);
        // The product is cast to short; its only caller passes Vp below 0x20 and scalor 8, so the
        // result is at most 7936.
        val = (short) (Math.round(val * multiplier));
        return val;
    }

    /**
     * First closed-loop analysis, run at the starting gains: it moves Vp quickly toward a usable
     * range, records bracket bounds and then hands over to fine tuning.
     */
    private void checkVPInit()
    {
        moveBack();
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        double timeRise = -1;
        try
        {
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod
                    * m_samplePeriod, m_yData, (short) 1, 0);
        } catch (AutoTuneException ex)
        {
            testFailed("Velocity Loop Tune Failed: Error Measuring Bandwidth\n");
            return;
        }
        boolean isRinging = false;
        if (autoTuneHelper.isLimiting || autoTuneHelper.ringing
                || autoTuneHelper.overShoot)
        {
            // Any of the three flags counts as ringing, and the helper's plain rise time is used
            // instead of the step-tune result.
            isRinging = true;
            wasRinging = true;
            timeRise = autoTuneHelper.timeRise;
        }
        // Bandwidth is the mean of two rise-time estimates; a result of exactly 5 means both were
        // at the floor of getBWFromTimeRise.
        double measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;
        if (measuredBw == 5)
        {
            m_numberOfTimesBWisZero++;
        }
        if (measuredBw > 2000)
            measuredBw = 2000;
        // Gain ratio for a ringing response, capped at 0.8: 45 Hz gives 0.4, while 10 Hz would
        // give 1.8 and is cut to 0.8, so ringing always lowers Vp.
        double ch = 18.0 / measuredBw;
        if (ch > .8)
            ch = .8;
        m_passedBW = (int) (10 * Math.round(measuredBw / 10));
        short currentVp = Short.parseShort(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 39,
                        (short) 0));
        // May change Vp and the scalor, so Vp is read again afterwards.
        checkAndChangeGainsScalorForLower(measuredBw, currentVp);
        currentVp = Short
                .parseShort(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 39, (short) 0));
        if (isRinging != false)
        {
            changeVelGains(ch);
            m_foundMaxGain = true;
            // The bracket's upper bound is the Vp that rang, read before this reduction took
            // effect.
            m_maxGain = currentVp;
            if (currentVp == 0 || m_numberOfTimesBWisZero > 6)
            {
                testFailed("Velocity Loop Tune Failed: Bandwidth Limit Error\n");
                return;
            }
            startVelocityStep();
            return;
        }
        else if (currentVp == 32767 && m_numberOfTimesBWisZero > 6)
        {
            testFailed("Velocity Loop Tune Failed: Gain Limit Error\n");
            return;
        }
        // Raise ratio capped at 2.2: 10 Hz gives 1.8, and 5 Hz gives 3.6, cut to 2.2.
        ch = 18.0 / measuredBw;
        if (ch > 2.2)
            ch = 2.2;
        if (measuredBw < 100.0)
            checkAndChangeGainsScalorForRaise(measuredBw, currentVp);
        currentVp = Short
                .parseShort(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 39, (short) 0));
        // A very slow response with no ringing seen yet just raises Vp and stays in this mode
        // instead of estimating.
        if (measuredBw < 15 && !wasRinging)
        {
            changeVelGains(ch);
            startVelocityStep();
            return;
        }
        // The target must be set before estimating, because the acceptance window is built around
        // it.
        setVelTargetBw();
        short newVp = getEstimatedVPValue(measuredBw, currentVp);
        // An unchanged estimate means the bandwidth already sits in the window, so the run
        // finishes at these gains.
        if (currentVp == newVp)
        {
            done();
            return;
        }
        // The estimate is applied as a ratio through changeVelGains so Vi follows Vp; e.g. 500 to
        // 700 gives a rate of 1.4.
        double raise = newVp;
        raise /= currentVp;
        changeVelGains(raise);
        if (newVp > currentVp)
        {
            m_foundMinGain = true;
            m_minGain = currentVp;
        }
        if (currentVp > newVp)
        {
            m_foundMaxGain = true;
            m_maxGain = currentVp;
        }
        // Starts the fine-tuning try counter used by checkIfVelPass and the step limits of
        // getEstimatedVPValue.
        numberOfTries = 1;
        initVelocityAutoTune();
        startVelocityStep();
    }

    /*
     ** Analyze data after first velocity step
     */
    private void analyzeVelData()
    {
        moveBack();
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        double timeRise = -1;
        try
        {
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod
                    * m_samplePeriod, m_yData, (short) 1, 0);
        } catch (AutoTuneException ex)
        {
            testFailed("Velocity Loop Tune Failed: Error Velocity data\n");

            return;
        }
        // A rise time of -1 from the helper is treated as a bandwidth-limited response.
        if (timeRise == -1)
        {
            testFailed("Velocity Loop Tune Failed: Bandwidth limited\n");
            return;
        }
        double measuredBw = getBWFromTimeRise(timeRise);
        measuredBw = (measuredBw + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;
        short vp = Short.parseShort(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 39,
                        (short) 0));
        Short.parseShort(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 40,
                        (short) 0));
        m_passedBW = (int) (10 * Math.round(measuredBw / 10));
        // Recorded before estimating, so checkIfVelPass can tell whether the estimate changed Vp.
        m_lastGain = vp;
        if (autoTuneHelper.isLimiting || autoTuneHelper.ringing
                || autoTuneHelper.overShoot)
        {
            wasRinging = true;
            m_foundMaxGain = true;
            m_maxGain = vp;
            lowerVelGains();
            // After ringing, the run switches to checkLimiting, which only lowers gains until the
            // response is clean and not far above target.
            initVelLimiting();
            startVelocityStep();
            return;
        }
        else
        {
            // Once ringing has been seen, Vp is kept as is, so it equals m_lastGain and
            // checkIfVelPass accepts it at once.
            if (!wasRinging)
                vp = getEstimatedVPValue(measuredBw, vp);
            m_VpGain = String.valueOf(vp);
            changeVelGains(1.0);
            checkIfVelPass();
            return;
        }

    }

    private void initVelLimiting()
    {
        m_traceMode = TRACE_MODE_CHECK_LIMITING;
        setUp3ChTrace((short) 25, (short) 23,
                (short) 38, Unit.getVelocityUnits(),
                m_samplePeriod);
    }

    /**
     * Accepts Vp when the latest estimate left it unchanged, or after the try limit; otherwise it
     * sends the new gains and traces again.
     */
    private void checkIfVelPass()
    {
        if (m_VpGain.compareToIgnoreCase(String.valueOf(m_lastGain)) == 0)
        {
            m_passedGain = m_VpGain;
            initVPPassTest();
            return;
        }
        // After ringing the counter restarts at 1, so the try limit below does not end the run in
        // that case.
        if (wasRinging)
            numberOfTries = 1;
        // Starting from 1, the counter allows six retraces; the seventh call accepts whatever Vp
        // it has.
        if (numberOfTries > 6)
        {
            m_passedGain = m_VpGain;
            initVPPassTest();
            return;
        }
        numberOfTries++;
        if (m_state != STATE_INITIAL_MOVE)
            return;
        sendParameter((short) 39, m_VpGain, (short) 0);
        sendParameter((short) 40, m_ViGain, (short) 0);
        startVelocityStep();
    }

    private void initVPPassTest()
    {
        // Raises Vp 20 percent above the accepted gain to check for margin; checkVPGains judges
        // the result.
        changeVelGains(1.2);
        m_traceMode = TRACE_MODE_TEST_VP_GAINS;
        m_attempsToLowerVPGains = 0;
        startVelocityStep();
    }

    /**
     * Used at start, stop and failure so the amplifier is left in the same desired state each time
     * a run starts or ends.
     */
    private void disableAmp()
    {
        sendParameter((short) 177, "0", (short) 0);
        sendParameter((short) 2, MyDouble.toString(
                m_current_Amplitude, Unit.decimalPlacesForCurrent),
                (short) 37);
        MainApplication.progMgr.ampInUse
                .setWorkingDesiredState((short) 42);
    }

    /*
     ** Stop the test
     */
    public void stop()
    {
        // The state is set first so any callback still pending sees the stop and sends no more
        // motion.
        m_state = STATE_STOP_TEST;
        disableAmp();
        setStatus("Test Stopped\n");
        dispose();
    }

    /**
     * Ends a run with a message: it sets the state, disables the amplifier and restores saved
     * parameters before observers are told.
     */
    private void testFailed(String msg)
    {
        m_state = STATE_STOP_TEST;
        disableAmp();
        dispose();
        // The message is posted (code 3) before failure (code 5), so observers can read it with
        // getStatus when they handle the failure.
        setStatus(msg);
        stepChangeNotifier.notifyObservers(new Integer(5));
    }

    private void done()
    {
        stopTrace();
        // Caps only the reported bandwidth; the gains already sent stay unchanged.
        if (m_passedBW > 150)
            m_passedBW = 150;
        // Two separate status updates, each notifying observers; getStatus keeps only the latest,
        // so observers must read it on each notification.
        setStatus("Gains: Vp = " + m_VpGain + " Vi = " + m_ViGain + "\n");
        setStatus("Bandwidth = " + m_passedBW + " Hz\n");
        stepChangeNotifier.notifyObservers(new Integer(0));
        dispose();
    }



    /*
     ** Restore parameters changed and remove listeners
     */
    public void dispose()
    {
        // m_traceRunning is set in startMeasureAccel, so an open trace is stopped before
        // parameters are restored.
        if (m_traceRunning)
        {
            stopTrace();
            m_traceRunning = false;
        }
        stopMonitorTimer();
        savedValues.restoreTemporaryParams();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
                .deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(getContentPane().getComponents());
    }

    private void initVelocityAutoTune()
    {
        m_traceMode = TRACE_MODE_VP_TUNNING;
        setUp3ChTrace((short) 25, (short) 23,
                (short) 38, Unit.getVelocityUnits(),
                m_samplePeriod);
    }

    /*
     ** Check to see if closed loop bandwidth is greater than target
     */
    private void checkLimiting()
    {
        moveBack();
        double timeRise = -1;
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        try
        {
            timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod
                    * m_samplePeriod, m_yData, (short) 1, 0);
        } catch (AutoTuneException ex)
        {
            testFailed("Velocity Loop Tune Faied: Bandwidth Limiting\n");
            return;
        }
        double measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;
        m_passedBW = (int) (10 * Math.round(measuredBw / 10));
        if (!autoTuneHelper.isLimiting && !autoTuneHelper.ringing
                && !autoTuneHelper.overShoot)
        {
            if (measuredBw > m_targetBW + 15)
            {
                changeVelGains(.9);
                startVelocityStep();
                return;
            }
            stopTrace();
            done();
            return;
        }
        lowerVelGains();
        startVelocityStep();
    }

    /*
     ** Start a step and launch trace accordingly
     */
    protected void startVelocityStep()
    {
        int velocityAmplitude = m_velocityAmplitude;
        sendParameter((short) 154,
                Integer.toString(velocityAmplitude), (short) 0);
        sendParameter((short) 155, DUTY_CYCLE,
                (short) 0);
        sendParameter((short) 153,
                Integer.toString(10), (short) 0);
        // Step parameters are sent before the state check, so they are written even when the run
        // has ended; the motion itself is not.
        sendParameter((short) 152, "0", (short) 0);
        if (m_state != STATE_INITIAL_MOVE)
            return;
        // The closed-loop desired state is set only after the step parameters are in place.
        MainApplication.progMgr.ampInUse
                .setWorkingDesiredState((short) 14);
        setStatus("Testing closed loop step response\n");
        startTrace();
    }

    /**
     * Lowers Vp by 20 percent and records the lowered Vp, read back from the local copy, as the
     * bracket's upper bound; e.g. 1000 gives 800.
     */
    private void lowerVelGains()
    {
        changeVelGains(0.8);
        m_foundMaxGain = true;
        m_maxGain = Short
                .parseShort(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                                (short) 39, (short) 0));
    }

    /**
     * Scales the last Vp string sent; through setNewVpValue, Vi is derived again and nothing is
     * sent once the run has ended.
     */
    private void changeVelGains(double rate)
    {
        setNewVpValue(Integer.parseInt(m_VpGain) * rate);
    }

    /**
     * The target starts at 70 Hz and is lowered in proportion when the bandwidth limit is below
     * 100: a limit of 80 gives 70 x 0.8 x 0.95 = 53.2, rounded to 53. It is then clamped to
     * 10..limit, and the limit itself is capped at 100.
     */
    private void setVelTargetBw()
    {
        m_targetBW = 70;
        if (m_maxBandWidth < 100)
        {
            double a = m_targetBW;
            a /= 100;
            a *= m_maxBandWidth;
            m_targetBW = (int) Math.round(a * .95);
        }
        if (m_targetBW > m_maxBandWidth)
            m_targetBW = m_maxBandWidth;
        if (m_targetBW < 10)
            m_targetBW = 10;
        if (m_maxBandWidth > 100)
            m_maxBandWidth = 100;
    }

    /**
     * Returns the next Vp. Inside a window of target plus or minus max(limit/10, 5) Hz it keeps
     * Vp; outside it scales Vp by target/measured and then applies the bracket, bisection and step
     * limits below. With limit 100 and target 70 the window is 60..80 Hz.
     */
    private short getEstimatedVPValue(double measuredBW, short currentVP)
    {
        short vp = 0;
        int window = m_maxBandWidth / 10;
        if (window < 5)
            window = 5;
        int loWin = m_targetBW - window;
        // A low edge of 10 or below becomes 9, so readings of 9 Hz and above are not treated as
        // too slow by this edge.
        if (loWin <= 10)
            loWin = 9;
        int hiWin = m_targetBW + window;
        // When the high edge passes the limit it is moved to limit plus window, widening the band
        // above the limit instead of narrowing it.
        if (hiWin > m_maxBandWidth)
            hiWin = m_maxBandWidth + window;
        if (loWin > 85)
            loWin = 85;
        measuredBW = Math.round(measuredBW);
        if (measuredBW < loWin || measuredBW > hiWin)
        {
        	// Proportional estimate, since bandwidth grows roughly with Vp: Vp 500 at 35 Hz with
        	// target 70 gives 1000.
        	double number = (currentVP * m_targetBW / measuredBW);
        	if (number > 32767 )
        		vp = (short) 32767;
        	else
        		vp = (short) ((currentVP * m_targetBW / measuredBW));
            // One estimate may at most triple Vp.
            if (vp > currentVP * 3)
                vp = (short) (currentVP * 3);
            if (vp > 32767)
                vp = 32767;
            // A gain already known to be too low or too high is not repeated: the estimate is
            // pushed 10 percent inside the bound.
            if (m_foundMinGain && vp < m_minGain)
                vp = (short) (m_minGain * 1.1);
            if (m_foundMaxGain && vp > m_maxGain)
                vp = (short) (m_maxGain * 0.9);
            if (currentVP < vp)
            {
                m_foundMinGain = true;
                m_minGain = currentVP;
            }
            if (currentVP > vp)
            {
                m_foundMaxGain = true;
                m_maxGain = currentVP;
            }
            if (m_foundMinGain && m_foundMaxGain && numberOfTries > 1)
            {
                // Bisection once both bounds are known after the first try; the sum is halved with
                // integer division, so 1001 and 800 give 900. An estimate more than 10 percent
                // away from that midpoint is replaced by it.
                double tempVp = (m_maxGain + m_minGain) / 2;
                if (vp > tempVp * 1.1)
                    vp = (short) Math.round(tempVp);
                if (vp < tempVp * 0.9)
                    vp = (short) Math.round(tempVp);
            }
            // After a raise, the next raise is limited to 20 percent on the first try and 10
            // percent after that.
            if (numberOfTries > 0 && m_lastDeltaGain > 1)
            {
                if (numberOfTries == 1)
                {
                    if (vp > currentVP * 1.2)
                        vp = (short) (currentVP * 1.2);
                }
                else
                {
                    if (vp > currentVP * 1.1)
                        vp = (short) (currentVP * 1.1);
                }
            }
            // If the last raise was over 9 percent and bandwidth rose by 2.01 Hz or less, more
            // gain is not helping, so the previous gain becomes the upper bound and is returned.
            if (numberOfTries > 0 && m_lastDeltaGain > 1.09)
            {
                if (measuredBW <= m_lastBW + 2.01)
                {
                    m_foundMaxGain = true;
                    m_maxGain = m_lastGain;
                    vp = m_lastGain;
                }
            }
            // Only raises record a ratio; a lower or equal estimate resets it to 0 so the step
            // limits above apply only after raises.
            if (vp > currentVP)
            {
                m_lastDeltaGain = vp;
                m_lastDeltaGain /= currentVP;
            }
            else
                m_lastDeltaGain = 0;
            m_lastBW = measuredBW;
            m_lastGain = currentVP;
        }
        else
            vp = currentVP;
        return vp;
    }

    /*
     ** Move back to the starting point.
     */
    synchronized protected void moveBack()
    {
        int velocityAmplitude = m_velocityAmplitude;
        sendParameter((short) 154,
                Integer.toString(velocityAmplitude * -1), (short) 0);
        sendParameter((short) 153,
                Integer.toString(10), (short) 0);
        sendParameter((short) 155, DUTY_CYCLE,
                (short) 0);
        sendParameter((short) 152, "4097", (short) 0);
        try
        {
            // Waits 500 ms on this monitor so the return move finishes before the next command; a
            // notifyAll on this object can end the wait early.
            wait(500);
        } catch (InterruptedException e)
        {
        }
    }

    /**
     * Runs on the Swing timer every 125 ms and reads the local copies of the event status and
     * fault latch.
     */
    private class StatusTimerListener implements ActionListener
    {

        public void actionPerformed(ActionEvent evt)
        {
            int eventStatus = Integer
                    .parseInt(MainApplication.progMgr.ampInUse
                            .getParameterLocalValue((short) 160, (short) 0));
            // Phase initialization is checked before the fault check on each tick.
            checkPhaseInitStatus(eventStatus);

            int faultLatch = Integer
                    .parseInt(MainApplication.progMgr.ampInUse
                            .getParameterLocalValue((short) 164, (short) 0));
            // The masks pick the status and latch bits that end the run; the code reports bit
            // 0x0800 as a hardware disable and bits 0x0600 as a limit switch.
            if ((eventStatus & 0x40070e3f) != 0 || (faultLatch & 0x5f3ff) != 0)
            {
                if ((eventStatus & 0x0800) == 0x0800)
                    testFailed("Amp disabled by hardware\n");
                else if ((eventStatus & 0x0600) != 0)
                    testFailed("Limit switch is active\n");
                else
                    testFailed("One or more faults present.\n"
                            + "View error log for details\n");
                // Overrides the STATE_STOP_TEST set by testFailed, so a later tick with no fault
                // bits can return the state to STATE_READY.
                m_state = STATE_MOTION_PREVENTED;
            }
            else if (m_state == STATE_MOTION_PREVENTED
                    || m_state == STATE_READY)
            {
                m_state = STATE_READY;
                if (!VADSettingsOK)
                    testFailed(vadErrorText);
            }
        }
    }

    /**
     * Drives phase initialization in two stages: from INITIAL_PHASING it waits 3.5 s and moves to
     * CHECKING_PHASE_INIT, and the next tick checks the result.
     */
    synchronized private void checkPhaseInitStatus(int evtStatus)
    {
        if (m_state == CHECKING_PHASE_INIT)
        {
            // With bit 0x20000000 clear the run continues to the acceleration step; with it set
            // the check is retried, so up to five retries run before a sixth check fails.
            if ((evtStatus & 0x20000000) != 0x20000000) //check if Initialization is complete
            {
                setStatus(" Phase Initialized\n");
                m_state = STATE_INITIAL_MOVE;
                startMeasureAccel();
            }
            else
            {
                // Bit 0x40 forces the count past the limit so the same tick ends phase
                // initialization.
                if ((evtStatus & 0x40) == 0x40)
                {
                    numOfPhaseIntTries = 5;
                }
                if (numOfPhaseIntTries > 4)
                {
                    // This failure disposes and sends code 5 directly, without going through
                    // testFailed.
                    setStatus(" Phase Initialized failed;\n");
                    dispose();
                    stepChangeNotifier.notifyObservers(new Integer(5));
                }
                else
                {
                    numOfPhaseIntTries++;
                    m_state = INITIAL_PHASING;
                }
            }
        }
        else if (m_state == INITIAL_PHASING)
        {
            // The timer is stopped during the 3.5 s wait, and the wait holds the timer's thread,
            // which for a Swing timer is the event thread.
            stopMonitorTimer();
            try
            {
                wait(3500);
            } catch (InterruptedException ex)
            {
            }
            m_state = CHECKING_PHASE_INIT;
            startMonitorTimer();
        }
    }

    /**
     * Rise-time to bandwidth: 2.5 / (2 pi t). A 5 ms rise gives about 79.6 Hz; zero or negative
     * rise times become 0. The result is rounded to 0.1 Hz and floored at 5 Hz, so 5 also marks an
     * unusable reading.
     */
    private double getBWFromTimeRise(double timeRise)
    {
        double measuredBw = 2.5 / (2 * Math.PI * timeRise);
        if (timeRise <= 0)
            measuredBw = 0;
        measuredBw = Math.round(measuredBw * 10);
        measuredBw /= 10;
        if (measuredBw < 5)
            measuredBw = 5;
        return measuredBw;
    }

    /*
     ** Sets Vp and Vi based on calculation of system
     */
    private void setVelocityLoopDefaultStartGains()
    {
        if (!checkVADSettingsOK(true))
        {
            testFailed("\n" + vadErrorText);
            return;
        }
        getVelocityLoopGains();
        setNewVelGains();
    }

    /**
     * Both variants set m_velocityAmplitude even when they return false, and only write parameters
     * 54 and 55 when setValue is true.
     */
    protected boolean checkVADSettingsOK(boolean setValue)
    {
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
            return checkVADSettingsOKRotary(setValue);
        else
            return checkVADSettingsOKLinear(setValue);
    }

    /*
     ** Check Velocity and Acceleration default values to make sure they are
     ** not greater than the values in velocity limit
     */

    protected boolean checkVADSettingsOKLinear(boolean setValue)
    {
        double encoderRes = MyDouble
                .parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion
                        .getVelocityResolution());
        short unit = Short.parseShort(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 97, (short) 0));
        double invUnits = MainApplication.progMgr.ampInUse.amplifierUnitConversion
                .getScalor(unit);
        encoderRes *= invUnits;
        encoderRes /= 100.0;
        double velocity = (10 * 1000.0) / encoderRes;
        velocity *= 10;
        velocity *= 10;
        m_velocityAmplitude = (int) velocity;
        int maxVel = Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 58, (short) 0));
        if (m_velocityAmplitude > maxVel)
            return false;
        // Acceleration is 2.5 percent of the velocity; it fails only when it is above both
        // parameter 54 and the measured m_accel.
        int intAccel = (int) (velocity * .025);
        String accel = String.valueOf((int) (velocity * .025));
        int maxAccel = Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 54, (short) 0));
        if (intAccel > maxAccel)
            if (intAccel > m_accel)
            {
                return false;
            }
        if (setValue)
        {
            sendParameter((short) 54, accel, (short) 0);
            sendParameter((short) 55, accel, (short) 0);
        }
        return true;
    }

    /*
     ** Check Velocity and Acceleration default values to make sure they are
     ** not greater than the values in velocity limit
     */

    protected boolean checkVADSettingsOKRotary(boolean setValue)
    {
        double encoderCounts = MyDouble
                .parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion
                        .getVelocityCountsPerRev());
        double velocity = encoderCounts * 100;
        velocity /= 60;
        velocity *= 10;
        m_velocityAmplitude = (int) velocity;
        int maxVel = Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 58, (short) 0));
        if (m_velocityAmplitude > maxVel)
            return false;
        int intAccel = (int) (velocity * .025);
        String accel = String.valueOf((int) (velocity * .025));
        int maxAccel = Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 54, (short) 0));
        if (intAccel > maxAccel)
            if (intAccel > m_accel)
            {
                return false;
            }
        // When the computed acceleration exceeds the measured one, the step amplitude is
        // quartered; with a measured 1000 against 1666, the amplitude 66666 becomes 16666.
        if (intAccel > m_accel)
        {
            double tempVel = m_accel * .025;
            if (tempVel < m_velocityAmplitude)
                m_velocityAmplitude /= 4;
        }
        if (setValue)
        {
            sendParameter((short) 54, accel, (short) 0);
            sendParameter((short) 55, accel, (short) 0);
        }
        return true;
    }

    /*
     ** Set default velocity Gains
     */
    private void setNewVelGains()
    {
        short vGainsScalor = calculatedValues.getVelocityGainsScalor();
        sendParameter((short) 49, String.valueOf(vGainsScalor),
                (short) 0);
        sendParameter((short) 39, m_VpGain, (short) 0);
        sendParameter((short) 40, m_ViGain, (short) 0);
    }

    private void getVelocityLoopGains()
    {
        short val = getCalculateVpValue();
        // Seeds m_lastGain with the starting Vp for the later change checks.
        m_lastGain = val;
        m_VpGain = String.valueOf(val);
        val = getCalculateViValue();
        m_ViGain = String.valueOf(val);
    }

    protected short getCalculateVpValue()
    {
        short val = Short.parseShort(calculatedValues.getVp());
        val = newScaledVal(val);
        return val;
    }

    /**
     * Divides Vp by a load-based factor that is always 1 or more, with a floor of 10. For rotary,
     * scale = 0.5 + Js squared / 2500, inverted below 1: Js 50 gives 1.5, Js 0 gives 2. For
     * linear, scale = mass / 2, inverted below 1: mass 1 gives 2.
     */
    private short newScaledVal(short val)
    {
        double scale = 1.0;
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            Double Js = Double.valueOf(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                            (short) 68, (short) 9));
            scale = .5 + ((Js * (1.0 / 5.0)) * (Js / 500.0));
            if (scale < 1)
                scale = 1 / scale;
        }
        else
        {
            Double mass = Double.valueOf(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 68,
                                            (short) 13));
            scale = mass / 2.0;
            if (scale < 1)
                scale = 1 / scale;
        }
        // A zero mass gives an infinite scale, a quotient of 0, and then the floor of 10.
        short temp = (short) (val / scale);
        if (temp < 10)
            temp = 10;
        return temp;
    }

    /**
     * Scales Vi by the same ratio applied to Vp: calculated Vp 1000 and Vi 50 with scaled Vp 500
     * give Vi 25.
     */
    protected short getCalculateViValue()
    {
        short iVal = Short
                .parseShort(calculatedValues.getVi());
        short calVp = Short.parseShort(calculatedValues.getVp());
        short scaledVp = getCalculateVpValue();
        double dval = scaledVp;
        dval /= calVp;
        dval *= iVal;
        return (short) Math.round(dval);
    }

    /**
     * Assigns three trace variables, sets the sample count, the trigger on channel 0 at level 0,
     * the trigger delay and the sample period; the third channel is traced with unit 0.
     */
    private synchronized void setUp3ChTrace(
            short ch1,
            short ch2,
            short ch3,
            short units,
            short samplePeriod)
    {
        m_activeChannelCount = 3;
        m_traceVariableUnits = new short[m_maxChannels];
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
                MainApplication.progMgr.ampInUse.getNodeId(),
                MainApplication.progMgr.ampInUse.getAxisNumber(),
                (short) 0,
                ch1));
        m_traceVariableFwValues[0] = ch1;
        m_traceVariableUnits[0] = units;
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
                MainApplication.progMgr.ampInUse.getNodeId(),
                MainApplication.progMgr.ampInUse.getAxisNumber(),
                (short) 1,
                ch2));
        m_traceVariableFwValues[1] = ch2;
        m_traceVariableUnits[1] = units;
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
                MainApplication.progMgr.ampInUse.getNodeId(),
                MainApplication.progMgr.ampInUse.getAxisNumber(),
                (short) 2,
                ch3));
        m_traceVariableFwValues[2] = ch3;
        m_traceVariableUnits[2] = 0;
        trace.setActiveChannelCount(m_activeChannelCount);
        clearRemainingChannels(m_activeChannelCount);
        // Default sample count, used unless the maximum-samples reply changes it.
        m_maxSamples = 700;
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 9,
                "Get Maximum Samples"));
        try
        {
            // The maximum-samples reply does not call notifyAll, so this is in effect a fixed 1 s
            // pause for the reply before the trigger is set.
            wait(1000);
        } catch (InterruptedException e)
        {
        }
        m_triggerLevel = "0";
        sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (short) 0,
                (short) 10,
                false,
                m_triggerLevel,
                units,
                MainApplication.progMgr.ampInUse.getAxisNumber()));
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 18,
                "Set Trigger Delay",
                TRIGGER_DELAY));
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 4,
                "Set Sample Period", samplePeriod));
    }

    private void initAccelPeriod()
    {
        short rate = ACCEL_SAMPLE_PERIOD;
        // The open-loop step samples five times slower on amplifiers matching this type check.
        if (MainApplication.progMgr.ampInUse.isAmpType803())
            rate = 5;
        m_samplePeriod = rate;
    }

    /**
     * Open-loop current step used to measure acceleration; it is sent in current units and uses
     * its own on-time value of 67 where the velocity step uses 10.
     */
    private void startMeasureAccel()
    {
        initAccelPeriod();
        sendParameter((short) 154, MyDouble.toString(
                m_current_Amplitude, Unit.decimalPlacesForCurrent), (short) 37);
        int val = 67;
        sendParameter((short) 153, Integer.toString(val),
                (short) 0);
        sendParameter((short) 155, DUTY_CYCLE,
                (short) 0);
        sendParameter((short) 152, "0", (short) 0);
        // After a stop or failure the parameters are still written, but the motor is not enabled
        // and no trace starts.
        if (m_state != STATE_INITIAL_MOVE)
            return;
        MainApplication.progMgr.ampInUse
                .setWorkingDesiredState((short) 4);
        m_traceRunning = true;
        // The status line is skipped on the single retry.
        if (m_numberOfTimeAccelIsZero == 0)
            setStatus("Testing open loop step response\n");
        startTrace();
    }

    /*
     ** Setup for acceleration measurement
     */
    private void intAccelSetup()
    {
        m_traceMode = TRACE_MODE_MEASURE_ACCEL;
        double contCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 34,
                        (short) 37));
        m_current_Amplitude = contCur;
        m_current_Amplitude *= .8;
        if (contCur < MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent())
            m_current_Amplitude = contCur;
        initAccelPeriod();
        setUp3ChTrace((short) 23, (short) 14,
                (short) 38, Unit.getVelocityUnits(),
                m_samplePeriod);
        if (m_numberOfTimeAccelIsZero == 0)
            setStatus("Setting up open loop test\n");
    }

    /*
     ** Plot the first two trace channels.
     */
    protected void plotData()
    {
        plot2D.clear();
        int size = m_yData[0].length;
        if (size == 0)
        {
            return;
        }
        m_xData = new double[size];
        for (int i = 0; i < size; i++)
        {
            // Time per sample is fundamental period x sample period.
            m_xData[i] = i * (m_fundamentalPeriod * m_samplePeriod);
        }
        TraceData[] traceDataArray = new TraceData[2];
        TraceData.TraceVar[] v = new TraceData.TraceVar[2];
        TraceData.TraceGroup tdg = TraceData.rotVelGroup;
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
            tdg = TraceData.linVelGroup;
        if (m_traceMode == TRACE_MODE_MEASURE_ACCEL)
        {
            v[0] = new TraceData.TraceVar(23,
                    "Actual Velocity", tdg);
            v[1] = new TraceData.TraceVar(14,
                    "Actual Current",
                    TraceData.crntGroup);
        }
        else
        {
            v[0] = new TraceData.TraceVar(25,
                    "Limited Velocity", tdg);
            v[1] = new TraceData.TraceVar(23,
                    "Actual Velocity", tdg);
        }
        for (int i = 0; i < 2; i++)
        {
            traceDataArray[i] = new TraceData(m_xData, m_yData[i],
                    colorArray[i], v[i]);
        }
        plot2D.add(traceDataArray);
    }

    /**
     * Analyzes the open-loop trace: it derives inertia or mass, sets the closed-loop sample period
     * and an acceleration for the limit checks, then starts closed-loop tuning.
     */
    private void measureAccel()
    {
        moveCurBack();
        AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
        double accel = 0;
        try
        {
            accel = autoTuneHelper.getAccel(m_fundamentalPeriod * m_samplePeriod, m_yData);
        } catch (AutoTuneException ex)
        {
            testFailed("Velocity Loop Tune Failed: Acceleration failed\n");
            return;
        }
        // A zero or negative reading on the first attempt repeats the step once; on the second
        // attempt the run goes on.
        if ((accel <= 0) & (m_numberOfTimeAccelIsZero == 0))
        {
            // Retry once if no acceleration was measured
            m_numberOfTimeAccelIsZero++;
            startMeasureAccel();
            return;
        }

        if (accel > 0)
            setInertiaOrMassValue(accel, m_current_Amplitude);

        // Spreads the trace over about 0.2725 s: a 100 microsecond period with 700 samples gives
        // 3.89, rounded to 4.
        m_samplePeriod = (short) Math.round(0.27250 / (m_fundamentalPeriod * m_maxSamples));
        if (m_samplePeriod < 1)
            m_samplePeriod = 1;
        if (m_samplePeriod > 40)
            m_samplePeriod = 40;
        double contCurrent = MyDouble
                .parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 34, (short) 37));
        // With no reading, the acceleration already in parameter 54 is used.
        if (accel == 0)
            accel = Integer.parseInt(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 54, (short) 0));
        else
        {
            double offset = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                            (short) 174, (short) 37));
            // Scales the measurement from the test current to continuous current with the offset
            // from parameter 174: 1000 at 4 A with continuous 5 A and zero offset gives 1250.
            accel = accel * (contCurrent - offset) / (m_current_Amplitude + offset);
        }
        setAccel(accel);
        stopTrace();
        // Only checks the limits here; parameters 54 and 55 are written later from
        // setVelocityLoopDefaultStartGains.
        if ((!checkVADSettingsOK(false)))
        {
            testFailed("\n" + vadErrorText);
            return;
        }
        initSetup();
    }

    protected boolean getHasAccelBeenFound()
    {
        return m_accelHasBeenFound;
    }

    protected void setAccelHasBeenFound(boolean isFound)
    {
        m_accelHasBeenFound = isFound;
    }

    protected double getAccelValue()
    {
        return m_accel;
    }

    /**
     * m_accel is read by both limit checks, so it must be set before they run.
     */
    protected void setAccelValue(double accel)
    {
        m_accel = accel;
    }

    protected boolean getHasMassBeenFound()
    {
        return m_massHasBeenFound;
    }

    protected void setMassHasBeenFound(boolean isFound)
    {
        m_massHasBeenFound = isFound;
    }

    protected double getMassValue()
    {
        return m_systemMass;
    }

    protected void setMassValue(double mass)
    {
        m_systemMass = mass;
    }

    /*
     ** Calculates the load inertia (rotary) or mass (linear) from the measured
     ** acceleration and the current used to create it
     ** (Inertia = Kt * I * 60 / (2 * pi * A)).
     */
    protected void setInertiaOrMassValue(double accel, double current)
    {
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            double dvdt = accel / 60.0;
            // A local unit code 17 is used here, not the field of the same name.
            short m_torgueForceUnits = 17;
            double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 72,
                            m_torgueForceUnits));
            double inertia = current * Kt / (dvdt * 2.0 * Math.PI);
            sendParameter((short) 68, Double.toString(inertia),
                    (short) 11);
            MainApplication.progMgr.ampInUse
                    .setParameterLocalValue((short) 68, Double
                            .toString(inertia), (short) 11);
            calculatedValues.calculateVelocityGains();
            setMassValue(inertia);
            setMassHasBeenFound(true);
        }
        else
        {
            short m_torgueForceUnits = 19;
            double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 72,
                            m_torgueForceUnits));
            double Force = Kt * current;
            double encoderRes = MyDouble
                    .parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion
                            .getVelocityResolution());
            short unit = Short.parseShort(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 97, (short) 0));
            double invUnits = MainApplication.progMgr.ampInUse.amplifierUnitConversion
                    .getScalor(unit);
            encoderRes *= invUnits;
            // The encoder resolution is converted with the unit scalor from parameter 97 and
            // multiplied by 10 before dividing the measured acceleration by it.
            encoderRes *= 10;
            double accelInMeters = accel / encoderRes;
            double mass = Force / accelInMeters;
            sendParameter((short) 68, Double.toString(mass),
                    (short) 13);
            MainApplication.progMgr.ampInUse
                    .setParameterLocalValue((short) 68, Double
                            .toString(mass), (short) 13);
            calculatedValues.calculateVelocityGains();
            setMassValue(mass);
            setMassHasBeenFound(true);
        }
    }

    protected void setAccel(double accel)
    {
        setAccelValue(accel);
        setAccelHasBeenFound(true);
    }

    /**
     * Returns the motor after the open-loop step with a current step of the opposite sign, waiting
     * 300 ms on this monitor.
     */
    synchronized private void moveCurBack()
    {
        sendParameter((short) 154, MyDouble.toString(
                m_current_Amplitude * -1, Unit.decimalPlacesForCurrent), (short) 37);
        sendParameter((short) 152, "4097", (short) 0);
        try
        {
            wait(300);
        } catch (InterruptedException ex)
        {
        }
    }

    /*
     ** Handle local updates, send to trace if it is for trace, otherwise,
     ** send it to local parameters.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if (cmd.isTraceCommand())
            updateLocalTrace(cmd);
        else if (!cmd.isTrajectoryCommand())
            updateLocalParameter(cmd); // not local trajectory command
    }

    /**
     * update the local trace class with information sent from amplifier
     * @param cmd dat_cmd_trace command info
     */
    protected void updateLocalTrace(CommCommand cmd)
    {
        switch (cmd.getSubCommand())
        {
        case 0:
            m_maxChannels = trace.setLocalMaxChannels(cmd);
            break;
        case 6:
            m_availableSamples = trace.setLocalAvailableSamples(cmd);
            break;
        case 8: //returns fundamental period in ns
            updateFundPeriod(cmd);
            break;
        case 1:
            trace.setLocalTraceStatus(cmd);
            break;
        case 9:
            m_maxSamples = trace.setLocalMaximumSamples(cmd);
            // A maximum above 1000 samples falls back to 700.
            if (m_maxSamples > 1000)
                m_maxSamples = 700;
            break;
        default:
        }
    }

    /**
     * Converts nanoseconds to seconds; notifyAll wakes every wait on this monitor, both initTrace
     * and any timed wait in progress.
     */
    synchronized private void updateFundPeriod(CommCommand cmd)
    {
        m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1e-9;
        notifyAll();
    }

    public Observable stepChangeObservable()
    {
        return stepChangeNotifier;
    }

    /**
     * Observable delivers only after setChanged, so each notification here marks the change first.
     */
    public class StepChangeNotifier extends Observable
    {

        public void notifyObservers(Object e)
        {
            setChanged();
            super.notifyObservers(e);
        }
    }

    /**
     * Keeps only the latest message; observers receive code 3 and read it back through getStatus.
     */
    private void setStatus(String s)
    {
        status = s;
        stepChangeNotifier.notifyObservers(new Integer(3));
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Sets an empty content pane with a preferred size of 400 by 300; closing the frame exits the
     * application.
     */
    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );
        pack();
    }

}
