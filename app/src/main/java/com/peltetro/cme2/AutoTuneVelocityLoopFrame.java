/*
 * Automatically tunes a servo drive's velocity loop by running a chain of traced test moves and
 * adjusting the proportional gain until the measured bandwidth lands near a target. start() resets
 * the tuning state and begins an acceleration test. Each test arms a trace, starts the drive, and
 * reverses the move when traceDone() fires; traceDone() routes the captured data to an analysis
 * step chosen by m_traceMode. Each analysis step either sets new gains and starts another step, or
 * ends the run through done() or quitTestOnErorr(). The panel's m_state must stay 2 for the chain
 * to continue, and gains pass between the panel, local parameter copies and the amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import org.jdesktop.layout.GroupLayout;

/**
 * Runs the velocity-loop auto-tune as a state machine on top of the Oscilloscope trace machinery,
 * sharing its trace buffers (m_yData, m_fundamentalPeriod, channel arrays) with the superclass.
 */
public class AutoTuneVelocityLoopFrame extends Oscilloscope
{
	  /**
	   * Current command used for the acceleration test; intAccelSetup() sets it to 80% of
	   * parameter 34, or to all of it when that is below the feature default, and moveCurBack()
	   * negates it.
	   */
	  private int m_current_Amplitude = 0;
	  /**
	   * Mass estimate from the panel, computed once the first non-ringing step is analysed;
	   * getMaxBandWidthForMass() divides by it.
	   */
	  private double m_mass = 0;
	  /**
	   * Trace sample interval, filled by updateLocalTrace() from the amplifier's reply scaled by
	   * 1e-9; every analysis multiplies it by 10 to get the time between samples.
	   */
	  private double m_fundamentalPeriod = 0;
	  /**
	   * Units code passed when reading parameter 72 in getMaxBandWidthForMass(); start() switches
	   * it between 16 and 19 depending on whether the motor is rotary.
	   */
	  protected short m_torgueForceUnits = 16;
	  protected short m_inertiaUnits = 10;
	  /**
	   * Duty-cycle value written to parameter 155 before every step and return move.
	   */
	  private final String DUTY_CYCLE = "1000";
	  private final short TRIGGER_CHANNEL = 0;
	  private final String TRIG_LEVEL_SERVO = "0";
	  /**
	   * Negative trigger delay handed to the "Set Trigger Delay" subcommand in setUp3ChTrace().
	   */
	  private final short TRIGGER_DELAY = - 4;
	  private final short THREE_TRACE_CHANNEL_COUNT = 3;
	  private final short FIVE_TRACE_CHANNEL_COUNT = 5;
	  protected final short VELOCITY_TUNE_SAMPLE_PERIOD = 10;
	
	  private static final short TRACE_MODE_MEASURE_ACCEL = 0;
	  private static final short TRACE_MODE_MEASURE_CURRENT_OFFSET = 1;
	  private static final short TRACE_MODE_VEL_INIT = 2;
	  private static final short TRACE_MODE_VP_TUNNING = 3;
	  private static final short TRACE_MODE_TEST_VP_GAINS = 4;
	  private static final short TRACE_MODE_CHECK_LIMITING = 5;
	
	  /**
	   * Selects which analysis traceDone() runs; each init method sets it before starting the
	   * trace it belongs to.
	   */
	  private short m_traceMode = TRACE_MODE_MEASURE_ACCEL;
	  /**
	   * m_foundMaxGain/m_maxGain and m_foundMinGain/m_minGain bracket the search: a gain that rang
	   * or overshot the target becomes the upper bound, a gain that fell short becomes the lower
	   * bound.
	   */
	  private boolean m_foundMaxGain = false;
	  private boolean m_foundMinGain = false;
	  private short m_maxGain = 0;
	  private short m_minGain = 0;
	  /**
	   * Ratio of the last raise (new Vp / old Vp), or 0 after a cut; getEstimatedVPValue() uses it
	   * to damp further raises and to detect raises that bought no bandwidth.
	   */
	  private double m_lastDeltaGain = 0;
	  private double m_lastBW = 0;
	  private short m_lastGain = 0;
	  protected boolean m_traceRunning = false;
	  /**
	   * Vp string that checkIfVelPass() accepted; checkVPGains() falls back to it when the 1.2x
	   * test gain is still above it.
	   */
	  private String m_passedGain;
	  /**
	   * Bandwidth reported to the panel on finish, rounded to the nearest ten and capped at 150 in
	   * done().
	   */
	  private int m_passedBW;
	  /**
	   * Bandwidth the search aims for, reset from the panel slider in setVelTargetBw(); 70 is used
	   * until that first runs.
	   */
	  private int m_targetBW = 70;
	  private short m_currentGain = 0;
	  private String m_positionLoopPos = "0";
	  /**
	   * Set once any step rings, limits or overshoots, and cleared only by start() and done();
	   * while set, analyzeVelData() keeps the panel Vp instead of estimating a new one.
	   */
	  private boolean wasRinging = false;
	  /**
	   * Retry counter for the tuning loop: 0 during the initial steps, 1 when tuning begins, and
	   * after a ringing step; checkIfVelPass() gives up once it passes 6.
	   */
	  private short numberOfTries = 0;
	  /**
	   * Upper bandwidth limit used for the target and the search window; setVelTargetBw() clamps
	   * it to at most 100 after use.
	   */
	  private int m_maxBandWidth = 100;
	  private AutoTuneVelocityLoopPanel autoTuneVelocityLoopPanel = null;
	
	  /** Creates new form AutoTuneVelocityLoopFrame */
	  public AutoTuneVelocityLoopFrame(AutoTuneVelocityLoopPanel at)
	  {
	    // The panel must be stored before anything else runs, since every test step reads gains,
	    // velocity and m_state from it.
	    autoTuneVelocityLoopPanel = at;

	    initComponents();
	  }

	  /**
	   * Subscribes to communication errors, screen refreshes and command completion;
	   * removeObservers() in dispose() deletes the same three, so the two lists must be kept in
	   * step.
	   */
	  private void addObservers()
	  {
	    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
	    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
	    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
	  }

	  /**
	   * Entry point for a tuning run: subscribes, disables the amplifier, marks the run active
	   * with m_state 2 and clears all search state before the first trace; calling it again
	   * restarts from the acceleration test.
	   */
	  protected void start()
	  {
	    addObservers();
	    autoTuneVelocityLoopPanel.disableAmp();

	    // The units codes chosen here decide how parameter 72 is read later in
	    // getMaxBandWidthForMass().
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

	    // m_state 2 is the running state; every callback and setStatus() checks for it and stops
	    // quietly once the panel changes it.
	    autoTuneVelocityLoopPanel.m_state = 2;
	    numberOfTries = 0;
	    wasRinging = false;
	    m_lastDeltaGain = 0;
	    setStatus("");
	    m_traceMode = TRACE_MODE_MEASURE_ACCEL;
	    m_foundMaxGain = false;
	    m_foundMinGain = false;
	    m_lastGain = 0;
	    m_lastBW = 0;

	    // Kicks off the first trace; the rest of the run continues from traceDone() callbacks.
	    intAccelSetup();
	  }

	  /**
	   * Second phase, after the acceleration is known: loads filter defaults and starting gains,
	   * then runs the first velocity step in TRACE_MODE_VEL_INIT so checkVPInit() sees the result.
	   */
	  private void initSetup()
	  {
	    m_traceMode = TRACE_MODE_VEL_INIT;
	    setVelocityLoopDefaultStartGains();
	    setUp3ChTrace((short) 25, (short) 23, (short) 38, Unit.getVelocityUnits(), VELOCITY_TUNE_SAMPLE_PERIOD);
	    startVelocityStep();
	  }

	  /** Called when the trace delay has elapsed.
	   */
	  @Override
	  public synchronized void traceDelayDone()
	  {
	    // wait() releases this object's monitor while pausing 600 ms before the move is started;
	    // an interrupt just ends the pause early.
	    try
	    {
	      wait(600);
	    }
	    catch (InterruptedException ex)
	    {
	    }

	    // If the test was cancelled, stop the trace.
	    if (autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      stopTrace();
	      return;
	    }

	    // Switch the drive mode to start the move.
	    sendParameter((short) 152, "4097", (short) 0);
	  }

	  /** Called when a trace is done
	   *
	   */
	  @Override
	  public void traceDone()
	  {

	    // The trace is stopped before the cancel check so a cancelled run leaves no trace armed.
	    stopTrace();

	    // If the test was cancelled, stop the trace.
	    if (autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      return;
	    }

	    // TRACE_MODE_MEASURE_CURRENT_OFFSET has no case here, so a trace finishing in that mode
	    // does nothing further.
	    switch (m_traceMode)
	    {
	      case TRACE_MODE_MEASURE_ACCEL:
	        measureAccel();
	        break;

	      case TRACE_MODE_VEL_INIT:
	        checkVPInit();
	        break;

	      case TRACE_MODE_VP_TUNNING:
	        analyzeVelData();
	        break;

	      case TRACE_MODE_TEST_VP_GAINS:
	        checkVPGains();
	        break;

	      case TRACE_MODE_CHECK_LIMITING:
	        checkLimiting();
	        break;
	    }
	  }

	  /**
	   * Last phase: checks the 1.2x test gain set by initVPPassTest(). A ringing, limiting or
	   * overshooting result cuts the gain by 0.8 and repeats the step in the same mode; otherwise
	   * the run finishes through done().
	   */
	  private void checkVPGains()
	  {
	    moveBack();

	    double timeRise = -1;

	    AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

	    try
	    {
	      // The helper scans m_yData using the sample interval (fundamental period times 10) and
	      // returns the rise time, setting flags such as ringing and t45TimeRise as a side effect.
	      timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * 10, m_yData, (short) 1, 0);
	    }
	    catch (AutoTuneException ex)
	    {
	      quitTestOnErorr();
	      return;
	    }

	    double measuredBw;

	    // check for ringing
	    if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot)
	    { //ringing

	      lowerVelGains();
	      startVelocityStep();

	    } //exit

	    else
	    {
	      // If the accepted gain is lower than the panel's current Vp, the accepted value is shown
	      // again and reapplied, and the bandwidth measured during tuning is kept; otherwise the
	      // bandwidth of this test step becomes the reported one.
	      if (Short.parseShort(m_passedGain) < Short.parseShort(autoTuneVelocityLoopPanel.getVpVal()))
	      {
	        autoTuneVelocityLoopPanel.setVpLabelValue(m_passedGain);
	        changeVelGains(1);
	      }
	      else
	      {
	        // Bandwidth is the mean of two estimates, from the main rise time and from
	        // t45TimeRise, each passed through getBWFromTimeRise().
	        measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;
	        // Rounds to the nearest ten: 74.6 gives round(7.46) = 7, so 70; 75.0 gives round(7.5)
	        // = 8, so 80.
	        m_passedBW = (int) (10 * Math.round(measuredBw / 10)); //round
	      }

	      stopTrace();
	      done();
	    }
	  }

	  /**
	   * Adds a gains scalor when the gain is already small but bandwidth is high, so Vp keeps
	   * enough resolution to be tuned down further. Nothing changes when a scalor is already set.
	   */
	  private void checkAndChangeGainsScalorForLower(double measuredBw, short vp)
	  {

	    // Parameter 49 holds the gains scalor; this reads the local copy, which sendParam() keeps
	    // current.
	    short gainsScalor = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 49, (short) 0));


	    // A positive scalor means one is already in place, so no second one is stacked on top.
	    if (gainsScalor > 0)
	    {
	      return;
	    }

	    // See if we should add a gains scalor.
	    if (vp < 32 & measuredBw > 80)
	    {
	      // Example: Vp 20 with a measured bandwidth of 120 triggers the change, and Vp is
	      // rescaled from 20 to 20 * 2^8 = 5120.
	      raiseGainsAndAddScalor(gainsScalor);
	    }
	  }

	  /**
	   * Removes the gains scalor when the scaled Vp has grown large enough to stand without it;
	   * the size needed falls as the measured bandwidth falls.
	   */
	  private void checkAndChangeGainsScalorForRaise(double measuredBw, short vp)
	  {

	    short gainsScalor = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 49, (short) 0));



	    // See if we should take off the gains scalor
	    if (gainsScalor <= 0)
	    {
	      return;
	    }

	    // Threshold for removal: 8192 by default, 4096 under 50 Hz of bandwidth, 1024 under 10 Hz.
	    // For example, bandwidth 30 with Vp 5000 passes the 4096 check and the scalor is removed.
	    int compareToVpValue = 8 * 1024;

	    if (measuredBw < 50)
	    {
	      compareToVpValue = 4 * 1024;
	    }
	    if (measuredBw < 10)
	    {
	      compareToVpValue = 1024;
	    }
	    // Vp is scaled down by 2^scalor before the scalor is cleared, so the effective gain stays
	    // about the same.
	    if (vp >= compareToVpValue)
	    {
	      lowerGainsAndRemoveScalor(gainsScalor);
	    }
	  }

	  /**
	   * Writes a scalor of 8 and multiplies the current Vp by 2^8 so the loop gain stays about the
	   * same, e.g. Vp 20 becomes 5120.
	   */
	  private void raiseGainsAndAddScalor(short gainsScalor)
	  {

	    // sendParam() also updates the local copy, so the next read of parameter 49 in
	    // checkAndChangeGainsScalorForRaise() sees the new scalor.
	    this.sendParam((short) 49, String.valueOf(8), (short) 0);
	    String oldVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0);
	    short val = getScaledUpValue(oldVal, (short) 8);
	    autoTuneVelocityLoopPanel.setNewVpValue(val);
	  }

	  /**
	   * Reverse of raiseGainsAndAddScalor(): the new Vp is pushed to the panel first, then the
	   * scalor is cleared to 0.
	   */
	  private void lowerGainsAndRemoveScalor(short gainsScalor)
	  {
	    String oldVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0);
	    short val = getScaledDownValue(oldVal, gainsScalor);
	    autoTuneVelocityLoopPanel.setNewVpValue(val);
	    this.sendParam((short) 49, "0", (short) 0);
	  }

	  /**
	   * Divides a gain string by 2^gainsScalor and rounds, e.g. "5120" with scalor 8 gives 20; the
	   * string must parse as a short or a NumberFormatException is thrown.
	   */
	  private short getScaledDownValue(String gainVal, short gainsScalor)
	  {

	    double multiplier = Math.pow(2, gainsScalor);

	    short val = Short.parseShort(gainVal);

	    // Math.round on the double returns a long, which is narrowed to short.
	    val = (short) Math.round(val / multiplier);

	    return val;
	  }

	  /**
	   * Multiplies a gain string by 2^gainsScalor and rounds, e.g. "20" with scalor 8 gives 5120;
	   * the result is narrowed to short without clamping.
	   */
	  private short getScaledUpValue(String gainVal, short gainsScalor)
	  {
	    double multiplier = Math.pow(2, gainsScalor);

	    short val = Short.parseShort(gainVal);

	    val = (short) Math.round(val * multiplier);

	    return val;
	  }

	  /**
	   * Analyses the first velocity step. A ringing step cuts the gain and repeats this mode. A
	   * very slow step under 15 Hz, when nothing has rung yet, raises the gain and repeats.
	   * Otherwise it estimates the mass, picks a new Vp toward the target bandwidth and moves on
	   * to TRACE_MODE_VP_TUNNING.
	   */
	  private void checkVPInit()
	  {
	    // The reverse move starts before the data is analysed, so the axis returns while the
	    // analysis runs.
	    moveBack();

	    AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
	    double timeRise = -1;

	    try
	    {
	      timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * 10, m_yData, (short) 1, 0);
	    }
	    catch (AutoTuneException ex)
	    {
	      quitTestOnErorr();
	      return;
	    }

	    double measuredBw;
	    double ch;
	    boolean isRinging = false;

	    // If ringing, lower the gains.
	    if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot)
	    {
	      // When the step rang, the helper's plain timeRise replaces the returned value for the
	      // bandwidth estimate.
	      isRinging = true;
	      wasRinging = true;
	      setStatus("Ringing");
	      timeRise = autoTuneHelper.timeRise;
	    }

	    // Compute the bandwidth.
	    measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;

	    // Capping at 2000 keeps ch = 18 / measuredBw from getting tiny, so a single step never
	    // cuts the gain below 0.009x.
	    if (measuredBw > 2000)
	    {
	      measuredBw = 2000;
	    }

	    // Scale factor for the ringing case: 30 Hz gives 0.6, while 20 Hz gives 0.9, which is
	    // capped at 0.8 so a ringing gain is always cut by at least 20%.
	    ch = 18 / measuredBw;

	    if (ch > 0.8)
	    {
	      ch = 0.8;
	    }

	    // Kept so done() has a value if the next branch finishes the run.
	    m_passedBW = (int) (10 * Math.round(measuredBw / 10)); //round

	    short currentVp =
	            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));

	    // May add a gains scalor and rescale Vp, which is why parameter 39 is read again right
	    // after.
	    checkAndChangeGainsScalorForLower(measuredBw, currentVp);

	    // Reread because checkAndChangeGainsScalorForLower() may have written a rescaled Vp.
	    currentVp =
	            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));

	    // If the system is ringing, change the gains.
	    if (isRinging)
	    {
	      changeVelGains(ch);
	      m_foundMaxGain = true;
	      m_maxGain = currentVp;

	      // A zero Vp cannot be scaled toward the target, so the run ends with an error instead of
	      // looping.
	      if (currentVp == 0)
	      { // something went wrong
	        setStatus("Error");
	        quitTestOnErorr();
	      }
	      else
	      {
	        startVelocityStep();
	      }

	      return;
	    }
	    else
	    {
	      // Scale factor for the slow case, capped at 2: 6 Hz gives 3, reduced to 2, so the gain
	      // at most doubles per step.
	      ch = 18 / measuredBw;

	      if (ch > 2)
	      {
	        ch = 2;
	      }

	      // The scalor is only considered for removal below 100 Hz; parameter 39 is reread after
	      // it for the same reason as above.
	      if (measuredBw < 100)
	      {
	        checkAndChangeGainsScalorForRaise(measuredBw, currentVp);
	      }

	      currentVp =
	              Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));

	      // Slow-response loop: keeps raising the gain in this mode until the step reaches 15 Hz,
	      // unless some earlier step rang.
	      if (measuredBw < 15.0 && (!wasRinging))
	      {

	        changeVelGains(ch);
	        startVelocityStep();
	        return;
	      }
	    }

	    if (!isRinging)
	    {
	      // compute mass
	      m_mass = autoTuneVelocityLoopPanel.getEstimatedMass(getBWFromTimeRise(timeRise), currentVp);
	      autoTuneVelocityLoopPanel.setMassValue(m_mass);

	      // Make sure the max bandwith has not been changed by the user
	      setVelTargetBw();

	      // Change the gains.
	      short newVp = getEstimatedVPValue(measuredBw, currentVp);

	      // Equal gains mean the measured bandwidth already lies inside the target window, so the
	      // run finishes at once.
	      if (currentVp == newVp)
	      {
	        done();
	        return;
	      }

	      // Converts the new Vp into a rate for changeVelGains(), e.g. 300 / 200 = 1.5; the double
	      // keeps the fraction.
	      double raise = newVp;

	      raise = raise / currentVp;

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
	    }

	    // Starting at 1 enables the damping rules in getEstimatedVPValue() and counts toward the
	    // limit checked in checkIfVelPass().
	    numberOfTries = 1;
	    initVelocityAutoTune();
	    startVelocityStep();
	  }

	  /**
	   * Main tuning loop in TRACE_MODE_VP_TUNNING: measures bandwidth, moves to the limiting check
	   * on ringing, otherwise estimates a new Vp, sets Vi to half of it and lets checkIfVelPass()
	   * decide whether to retry or run the pass test.
	   */
	  private void analyzeVelData()
	  {
	    moveBack();

	    AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

	    double timeRise = -1;

	    try
	    {
	      timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * 10, m_yData, (short) 1, 0);
	    }
	    catch (AutoTuneException ex)
	    {
	      quitTestOnErorr();
	      return;
	    }

	    // No usable rise time was found, so quit the test.
	    if (timeRise == -1)
	    {
	      // -1 is the starting value, left unchanged when no rise time is found.
	      quitTestOnErorr();

	      return;
	    }

	    double measuredBw = getBWFromTimeRise(timeRise);

	    // Same two-estimate average as in the other analysis steps.
	    measuredBw = (measuredBw + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;

	    short vp =
	            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));
	    Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 40, (short) 0));

	    m_passedBW = (int) (10 * Math.round(measuredBw / 10)); //round

	    // Records the gain just tested; checkIfVelPass() compares the panel Vp against it to see
	    // whether the search has settled.
	    m_lastGain = vp;
	    // On ringing, the tested gain becomes the upper bound, the gain drops by 0.8 and the next
	    // step runs in TRACE_MODE_CHECK_LIMITING.
	    if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot)
	    {//ringing = very large vi and vp
	      wasRinging = true;
	      setStatus(" Velocity Ringing");
	      m_foundMaxGain = true;
	      m_maxGain = vp;

	      lowerVelGains();

	      initVelLimiting();
	      startVelocityStep();

	      return;
	    }

	    // After any ringing the panel Vp from lowerVelGains() is kept, so the estimate cannot push
	    // back toward a gain that rang.
	    if (!wasRinging)
	    {
	      // Only try to find a new vp if we were not ringing on the last trace.
	      vp = getEstimatedVPValue(measuredBw, vp);
	    }

	    setStatus("");
	    this.autoTuneVelocityLoopPanel.setVpLabelValue(String.valueOf(vp));
	    // Vi follows Vp at half its value using integer division, e.g. Vp 301 gives Vi 150.
	    this.autoTuneVelocityLoopPanel.setViLabelValue(String.valueOf(vp / 2));

	    checkIfVelPass();
	  }

	  /**
	   * Switches the next trace to checkLimiting(); the caller must start the step itself.
	   */
	  private void initVelLimiting()
	  {
	    m_traceMode = TRACE_MODE_CHECK_LIMITING;
	    setUp3ChTrace((short) 25, (short) 23, (short) 38, Unit.getVelocityUnits(), VELOCITY_TUNE_SAMPLE_PERIOD);
	  }

	  /**
	   * Decides whether tuning has settled: accepts the gain when it did not change or when
	   * retries run out, otherwise writes Vp and Vi to the amplifier and runs another step in the
	   * same mode.
	   */
	  private void checkIfVelPass()
	  {

	    // String comparison of the panel Vp with the gain just tested; equal means
	    // getEstimatedVPValue() kept the gain, so it is accepted.
	    if ((this.autoTuneVelocityLoopPanel.getVpVal().compareToIgnoreCase(String.valueOf(m_lastGain)) == 0))
	    {
	      //from laststep is same as the given one
	      m_passedGain = this.autoTuneVelocityLoopPanel.getVpVal();
	      initVPPassTest();
	      return;
	    }

	    // Ringing holds the counter at 1, so the retry limit only counts steps after the last
	    // ringing one.
	    if (wasRinging)
	    {
	      numberOfTries = 1;
	    }

	    // Counting from 1, six further retries bring the counter to 7, where the current panel
	    // gain is accepted as is.
	    if (numberOfTries > 6)
	    {//already done
	      m_passedGain = this.autoTuneVelocityLoopPanel.getVpVal();
	      initVPPassTest();
	      return;
	    }

	    //need try again
	    numberOfTries++;

	    // Quit if the test was cancelled
	    if (autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      return;
	    }

	    // Parameters 39 and 40 receive the panel's Vp and Vi, and the local copies are updated for
	    // later reads.
	    this.sendParam((short) 39, this.autoTuneVelocityLoopPanel.getVpVal(), (short) 0);
	    this.sendParam((short) 40, this.autoTuneVelocityLoopPanel.getViVal(), (short) 0);

	    startVelocityStep();
	  }

	  /**
	   * Raises the accepted gain by 20% as a margin test; checkVPGains() then checks that the
	   * higher gain still does not ring.
	   */
	  private void initVPPassTest()
	  {
	    changeVelGains(1.2);
	    m_traceMode = TRACE_MODE_TEST_VP_GAINS;
	    startVelocityStep();
	  }

	  /**
	   * Ends a run: caps the reported bandwidth at 150, reports "Done" to the panel and clears the
	   * retry state so a new start() begins fresh.
	   */
	  private void done()
	  {

	    stopTrace();

	    // Cap the reported bandwidth.
	    if (m_passedBW > 150)
	    {
	      m_passedBW = 150;
	    }

	    // The panel receives the final bandwidth; gains were already handed to it during tuning.
	    autoTuneVelocityLoopPanel.finishedTuning("Done", m_passedBW);

	    numberOfTries = 0;
	    wasRinging = false;
	  }

	  /**
	   * Switches the next trace to analyzeVelData(); the caller must start the step itself.
	   */
	  private void initVelocityAutoTune()
	  {
	    m_traceMode = TRACE_MODE_VP_TUNNING;
	    setUp3ChTrace((short) 25, (short) 23, (short) 38, Unit.getVelocityUnits(), VELOCITY_TUNE_SAMPLE_PERIOD);
	  }

	  /**
	   * Runs after ringing in the tuning loop: keeps cutting the gain, by 0.8 on ringing or by 0.9
	   * while bandwidth is more than 15 over target (for a target of 70, above 85), and finishes
	   * once neither holds.
	   */
	  private void checkLimiting()
	  {
	    moveBack();

	    double timeRise = -1;

	    AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();

	    try
	    {
	      timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * 10, m_yData, (short) 1, 0);
	    }
	    catch (AutoTuneException ex)
	    {
	      quitTestOnErorr();
	      return;
	    }

	    double measuredBw = (getBWFromTimeRise(timeRise) + getBWFromTimeRise(autoTuneHelper.t45TimeRise)) / 2;

	    // Round the bandwidth to the nearest ten.
	    m_passedBW = (int) (10 * Math.round(measuredBw / 10));

	    if (autoTuneHelper.isLimiting || autoTuneHelper.ringing || autoTuneHelper.overShoot)
	    { //ringing = very large vi and vp
	      lowerVelGains();
	      startVelocityStep();
	    }
	    else if (measuredBw > m_targetBW + 15)
	    {
	      // Bandwidth too far above the target, lower the gains.
	      changeVelGains(0.9);
	      startVelocityStep();
	    }
	    else
	    {
	      stopTrace();
	      done();
	    }
	  }

	  /** Starts a velocity step and the trace. */
	  protected void startVelocityStep()
	  {
	    // The step sequence: amplitude to 154, duty cycle to 155, sample period to 153, then 152
	    // set to "0" before the drive state changes; traceDelayDone() later sets 152 to "4097" to
	    // start the move.
	    int velocityAmplitude = this.autoTuneVelocityLoopPanel.getVel();

	    // The panel's velocity amplitude is sent positive here and negated in moveBack(), so each
	    // test leaves the axis near where it started.
	    this.sendParameter((short) 154, Integer.toString(velocityAmplitude), (short) 0);
	    this.sendParameter((short) 155, DUTY_CYCLE, (short) 0);
	    this.sendParameter((short) 153, Integer.toString(VELOCITY_TUNE_SAMPLE_PERIOD), (short) 0);

	    // The cancel check comes after the parameters are written, so a cancelled run still leaves
	    // these values in the amplifier but never starts the drive.
	    this.sendParameter((short) 152, "0", (short) 0);

	    // Check to see if the test has been cancelled
	    if (autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      return;
	    }


	    //start drive and notify at end.
	    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 14);

	    // Arms the trace; the Oscilloscope base calls traceDelayDone() and then traceDone(), which
	    // continue the chain.
	    startTrace();

	  }

	  /**
	   * Shared failure path: stops the trace, sets m_state to 5 so later callbacks stop, reports
	   * "Test Error" with bandwidth 0 and disables the amplifier.
	   */
	  private void quitTestOnErorr()
	  {
	    stopTrace();
	    m_traceRunning = false;
	    // Any value other than 2 makes traceDelayDone(), traceDone() and setStatus() return early.
	    autoTuneVelocityLoopPanel.m_state = 5;
	    autoTuneVelocityLoopPanel.finishedTuning("Test Error", 0);
	    autoTuneVelocityLoopPanel.disableAmp();
	  }

	  /**
	   * Cuts the panel Vp to 80% and marks the local parameter 39 value as the upper bound for
	   * later estimates.
	   */
	  private void lowerVelGains()
	  {

	    changeVelGains(0.8);
	    m_foundMaxGain = true;
	    m_maxGain =
	            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));
	  }

	  /**
	   * Scales the panel's current Vp by rate and hands the product to the panel as a double; the
	   * panel's Vp must parse as an int.
	   */
	  private void changeVelGains(double rate)
	  {
	    autoTuneVelocityLoopPanel.setNewVpValue(Integer.parseInt(autoTuneVelocityLoopPanel.getVpVal()) * rate);
	  }

	  /**
	   * Turns the slider value into the target bandwidth. When the limit is under 100 the slider
	   * is read as a percentage of the limit with 5% headroom; the result is then capped at the
	   * limit and floored at 10.
	   */
	  private void setVelTargetBw()
	  {

	    m_targetBW = autoTuneVelocityLoopPanel.getBandWidthSlider();

	    // Detect any changes to the user defined max bandwidth setting
	    if (m_maxBandWidth < 100)
	    {
	      // Example: slider 80 with limit 60 gives 80 / 100 * 60 = 48, then 48 * 0.95 = 45.6,
	      // rounded to 46.
	      double a = m_targetBW;

	      a = a / 100;

	      a = a * m_maxBandWidth;

	      m_targetBW = (int) Math.round(a * .95);
	    }

	    if (m_targetBW > m_maxBandWidth)
	    {
	      m_targetBW = m_maxBandWidth;
	    }

	    // Make sure the target bandwidth is >= 10 for safety
	    if (m_targetBW < 10)
	    {
	      m_targetBW = 10;
	    }

	    // Keep the value from getting too large, since we use it to find the real value back
	    if (m_maxBandWidth > 100)
	    {
	      // Limits above 100 are still used for this call's cap but are brought back to 100
	      // afterwards.
	      m_maxBandWidth = 100;
	    }
	  } //setVelTargetBw

	  /**
	   * Picks the next Vp from the measured bandwidth. Inside a window around the target, the
	   * current gain is kept. Otherwise Vp is scaled by target / measured and limited by the raise
	   * cap, the min/max bracket, bisection and the damping rules, and the bracket and last-step
	   * fields are updated on the way.
	   */
	  private short getEstimatedVPValue(double measuredBW, short currentVP)
	  {
	    final double MAX_INCREASE_RATE = 3;

	    short vp = 0;

	    // Half-width of the acceptance window: a tenth of the limit, at least 5. Limit 100 with
	    // target 70 gives a window of 60..80.
	    int window = m_maxBandWidth / 10;

	    if (window < 5)
	    {
	      window = 5;
	    }

	    // A low edge at or below 10 is replaced with 9, so targets near the 10 Hz floor still have
	    // a usable window.
	    int loWin = m_targetBW - window;

	    if (loWin <= 10)
	    {
	      loWin = 9;
	    }

	    int hiWin = m_targetBW + window;

	    // When target + window exceeds the limit, the high edge becomes limit + window, e.g. limit
	    // 50, target 46, window 5 gives 55 instead of 51.
	    if (hiWin > m_maxBandWidth)
	    {
	      hiWin = m_maxBandWidth + window;
	    }

	    if (loWin > 85)
	    {
	      loWin = 85;
	    }

	    // The measured value is rounded before the window test and before it is stored as
	    // m_lastBW.
	    measuredBW = Math.round(measuredBW);

	    // Keep the current gain if the measured bandwidth lies within the target window.
	    if (measuredBW >= loWin && measuredBW <= hiWin)
	    {
	      // we know it is within range
	      return currentVP;
	    }

	    // Proportional estimate: Vp 200 measured at 40 Hz with target 70 gives 200 * 70 / 40 =
	    // 350.
	    vp = (short) Math.min(currentVP * m_targetBW / measuredBW, 32767);


	    // Raises are capped at 3x per step: Vp 200 at 10 Hz would give 1400, so 600 is used.
	    if (vp > currentVP * MAX_INCREASE_RATE)
	    {
	      vp = (short) Math.min(currentVP * MAX_INCREASE_RATE, 32767);
	    }


	    if (vp > 32767)
	    {
	      vp = 32767;
	    }

	    // Estimates outside the known bracket are pulled back inside it, to 10% above the last low
	    // gain or 10% below the last high one.
	    if (m_foundMinGain && vp < m_minGain)
	    {
	      vp = (short) (m_minGain * 1.1);
	    }

	    if (m_foundMaxGain && vp > m_maxGain)
	    {
	      vp = (short) (m_maxGain * 0.9);
	    }

	    // The current gain becomes the new lower bound if the estimate goes up, or the upper bound
	    // if it goes down.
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

	    // Once both bounds are known and more than one retry has run, an estimate more than 10%
	    // away from the bracket midpoint is replaced with the midpoint, a bisection step.
	    if (m_foundMinGain && m_foundMaxGain && (numberOfTries > 1))
	    {
	      double tempVp = (m_maxGain + m_minGain) / 2;

	      if (vp > tempVp * 1.1)
	      {
	        vp = (short) Math.round(tempVp);
	      }

	      if (vp < tempVp * 0.9)
	      {
	        vp = (short) Math.round(tempVp);
	      }
	    }

	    // After a raise, the next raise is limited to 1.2x on the first try and 1.1x after that,
	    // so the gain approaches the target gradually.
	    if (numberOfTries > 0 && m_lastDeltaGain > 1)
	    {
	      if (numberOfTries == 1)
	      {
	        if (vp > currentVP * 1.2)
	        {
	          vp = (short) (currentVP * 1.2);
	        }
	      }
	      else
	      {
	        if (vp > currentVP * 1.1)
	        {
	          vp = (short) (currentVP * 1.1);
	        }
	      }
	    }

	    // If the last raise was over 9% but bandwidth grew by no more than about 2 Hz, the extra
	    // gain had no effect, so the previous gain is restored and becomes the upper bound.
	    if (numberOfTries > 0 && m_lastDeltaGain > 1.09 && measuredBW <= m_lastBW + 2.01)
	    {
	      m_foundMaxGain = true;
	      m_maxGain = m_lastGain;
	      vp = m_lastGain;
	    }

	    // Stores the raise ratio for the next call, e.g. 240 / 200 = 1.2; a cut or no change
	    // stores 0.
	    if (vp > currentVP)
	    {
	      m_lastDeltaGain = vp;
	      m_lastDeltaGain = m_lastDeltaGain / currentVP;
	    }
	    else
	    {
	      m_lastDeltaGain = 0;
	    }


	    // m_lastGain now holds the gain that was measured, not the new estimate.
	    m_lastBW = measuredBW;
	    m_lastGain = currentVP;

	    return vp;
	  }

	  /** Moves back at the same speed. */
	  protected synchronized void moveBack()
	  {
	    // Sends the negated step with the same sample period and duty cycle, starts it through 152
	    // = "4097" and waits 500 ms for the axis to return.
	    int velocityAmplitude = this.autoTuneVelocityLoopPanel.getVel();

	    this.sendParameter((short) 154, Integer.toString(velocityAmplitude * -1), (short) 0);
	    this.sendParameter((short) 153, Integer.toString(VELOCITY_TUNE_SAMPLE_PERIOD), (short) 0);
	    this.sendParameter((short) 155, DUTY_CYCLE, (short) 0);
	    this.sendParameter((short) 152, "4097", (short) 0);

	    //wait for it to move
	    try
	    {
	      // wait() releases the monitor during the pause; an interrupt just ends it early.
	      wait(500);
	    }
	    catch (InterruptedException ex)
	    {
	    }
	  }

	  /**
	   * Derives the bandwidth limit from the mass and motor data. The mass formula is applied only
	   * to non-rotary motors; both motor types are then scaled by 800000 / phaseCounts and divided
	   * by 120, with a floor of 10.
	   */
	  private int getMaxBandWidthForMass()
	  {

	    // compute maximum bandwidth and bandwidth
	    double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torgueForceUnits));

	    // Parameter 34 is read in units code 37 here, unlike the unit-0 reads elsewhere.
	    double contCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
	            (short) 34, (short) 37));
	    int phaseCounts = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();

	    if (!MainApplication.progMgr.ampInUse.features.isMotorRotary())
	    {
	      // Non-rotary limit: continuous current * phase counts * Kt / (mass * 3000), truncated to
	      // int.
	      m_maxBandWidth =
	              (int) (contCurrent * phaseCounts * Kt / (m_mass * 3000));
	    }

	    // Integer arithmetic throughout: 800000 / 4000 = 200, so a limit of 100 becomes 100 * 200
	    // / 120 = 166.
	    m_maxBandWidth = m_maxBandWidth * (800000 / phaseCounts);
	    m_maxBandWidth = m_maxBandWidth / 120;

	    if (m_maxBandWidth < 10)
	    {
	      m_maxBandWidth = 10;
	    }

	    return m_maxBandWidth;
	  }

	  /**
	   * Converts a rise time into a bandwidth as 2.5 / (2 * pi * t), rounded to one decimal and
	   * floored at 5. For example, t = 0.005 gives 79.58, rounded to 79.6, and t = 0.1 gives 3.98,
	   * which is raised to 5.
	   */
	  private double getBWFromTimeRise(double timeRise)
	  {
	    double measuredBw = 2.5 / (2.0 * Math.PI * timeRise);

	    measuredBw = Math.round(measuredBw * 10);

	    measuredBw = measuredBw / 10;

	    // The floor of 5 also keeps ratios such as 18 / measuredBw and target / measured finite
	    // when the rise time is long or -1.
	    if (measuredBw < 5)
	    {
	      measuredBw = 5;
	    }
	    return measuredBw;
	  }

	  /**
	   * Prepares the first velocity step: resets the output filter, checks the panel settings,
	   * computes starting gains from the panel and writes them to the amplifier.
	   */
	  private void setVelocityLoopDefaultStartGains()
	  {

	    // Must run before the gains are written so the first step runs with a known filter.
	    setVloopFilterDefaults();

	    autoTuneVelocityLoopPanel.checkVADSettingsOK(true);

	    //set initial gain estimates so even if current mass estimate is way off something reasonable will be used.
	    getVelocityLoopGains();
	    setNewVelGains();
	  }

	  private void setNewVelGains()
	  {
	    // A positive scalor is written before Vp and Vi, and a zero or negative one after them;
	    // keep this order when changing the sequence.
	    short vGainsScalor = this.autoTuneVelocityLoopPanel.getVelocityGainsScalor();

	    if (vGainsScalor > 0)
	    {
	      this.sendParam((short) 49, String.valueOf(vGainsScalor), (short) 0);
	    }

	    this.sendParam((short) 39, autoTuneVelocityLoopPanel.getVpVal(), (short) 0);
	    this.sendParam((short) 40, autoTuneVelocityLoopPanel.getViVal(), (short) 0);

	    if (vGainsScalor <= 0)
	    {
	      this.sendParam((short) 49, String.valueOf(vGainsScalor), (short) 0);
	    }
	  }

	  /**
	   * Status text is dropped once the run is no longer active, so a cancelled or failed run
	   * keeps the message shown last.
	   */
	  private void setStatus(String s)
	  {

	    if (this.autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      return;
	    }

	    this.autoTuneVelocityLoopPanel.setStatusText(s);
	  }

	  /**
	   * Puts the panel's computed Vp and Vi on its labels and seeds m_lastGain with that Vp.
	   */
	  private void getVelocityLoopGains()
	  {
	    short val = autoTuneVelocityLoopPanel.getCalculateVpValue();
	    m_lastGain = val;
	    autoTuneVelocityLoopPanel.setVpLabelValue(String.valueOf(val));

	    val = autoTuneVelocityLoopPanel.getCalculateViValue();
	    autoTuneVelocityLoopPanel.setViLabelValue(String.valueOf(val));
	  }

	  /**
	   * Resets parameter 95 to its default, then rewrites it with the local filter object after
	   * setting its cutoff to 400.
	   */
	  private void setVloopFilterDefaults()
	  {
	    // Get the loop filter params and set them to default
	    MainApplication.progMgr.ampInUse.setParameterToDefaultValue((short) 95);
	    // The local filter value is read after the reset so it starts from the defaults.
	    FilterWrapper m_vLoopOutputFilterWrapper =
	            MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short) 95);

	    // Only the cutoff frequency differs from the defaults.
	    m_vLoopOutputFilterWrapper.setCutoffFreq((short) 400);
	    sendParameter((short) 95, m_vLoopOutputFilterWrapper);
	  }

	  /**
	   * Configures a three-channel trace: queries channel count and resolution, assigns the three
	   * trace variables, clears the other channels, requests the maximum sample count, then sets
	   * the trigger, trigger delay and sample period.
	   */
	  private synchronized void setUp3ChTrace(short ch1, short ch2, short ch3, short units, short samplePeriod)
	  {
	    // Set first because trace.setActiveChannelCount() below reads it.
	    m_activeChannelCount = THREE_TRACE_CHANNEL_COUNT;
	    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
	            (short) 0, "Get Channel Count"));
	    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
	            (short) 8, "Get Sample Resolution"));

	    // Set up the channels, asynchronously fetch max samples.
	    m_maxChannels = 6;
	    // Unit codes per channel are rebuilt for six channels; the first two use the given units
	    // and the third uses 0.
	    m_traceVariableUnits = new short[m_maxChannels];

	    sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
	            MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 0, ch1));

	    m_traceVariableFwValues[0] = ch1;
	    m_traceVariableUnits[0] = units;

	    sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
	            MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 1, ch2));
	    m_traceVariableFwValues[1] = ch2;
	    m_traceVariableUnits[1] = units;

	    sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
	            MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 2, ch3));
	    m_traceVariableFwValues[2] = ch3;
	    m_traceVariableUnits[2] = 0;


	    //must execute the commands above before this call!
	    trace.setActiveChannelCount(m_activeChannelCount);
	    // Channels after the third are cleared so stale variables from an earlier trace are not
	    // captured.
	    this.clearRemainingChannels(THREE_TRACE_CHANNEL_COUNT);

	    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
	            (short) 9, "Get Maximum Samples"));
	    try
	    {
	      // Gives the asynchronous "Get Maximum Samples" reply time to reach updateLocalTrace()
	      // and set m_maxSamples before the trigger is configured.
	      wait(1000);
	    }
	    catch (InterruptedException ex)
	    {
	    }

	    // The trigger watches channel 0 at level "0" with the given units.
	    m_triggerLevel = TRIG_LEVEL_SERVO;
	    sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
	            TRIGGER_CHANNEL, (short) 10, false, m_triggerLevel,
	            units, MainApplication.progMgr.ampInUse.getAxisNumber()));

	    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
	            (short) 18, "Set Trigger Delay", TRIGGER_DELAY));
	    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
	            (short) 4, "Set Sample Period", samplePeriod));
	  }





	  /**
	   * Starts the acceleration test: a current step of m_current_Amplitude with sample period 100
	   * and the usual duty cycle; the drive goes to state 4 instead of the 14 used for velocity
	   * steps.
	   */
	  private void startMeasureAccel()
	  {

	    // The same parameter order as startVelocityStep(): amplitude, sample period, duty cycle,
	    // then 152 set to "0".
	    this.sendParameter((short) 154, Integer.toString(m_current_Amplitude), (short) 0);
	    this.sendParameter((short) 153, Integer.toString(100), (short) 0);
	    this.sendParameter((short) 155, DUTY_CYCLE, (short) 0);
	    this.sendParameter((short) 152, "0", (short) 0);

	    // Check to see if the test has been cancelled.
	    if (autoTuneVelocityLoopPanel.m_state != 2)
	    {
	      return;
	    }

	    // m_traceRunning is set here so dispose() stops this trace if the window closes early.
	    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 4);
	    m_traceRunning = true;
	    startTrace();
	  }

	  /** Sets up the acceleration measurement trace. */
	  private void intAccelSetup()
	  {
	    m_traceMode = TRACE_MODE_MEASURE_ACCEL;
	    // Parameter 34 is read as an integer here but as a double in measureAccel(); it must be a
	    // whole number for this parse.
	    int contCur = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
	            (short) 34, (short) 0));

	    m_current_Amplitude = contCur;
	    // Example: contCur 1000 gives 800; if 1000 is below the feature default auto-tune current,
	    // the full 1000 is used instead.
	    m_current_Amplitude = (int) ((double) m_current_Amplitude * 0.8);

	    if (contCur < MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent())
	    {
	      m_current_Amplitude = contCur;
	    }

	    // Traces variables 23, 14 and 38, unlike the 25, 23, 38 set used for velocity steps.
	    setUp3ChTrace((short) 23, (short) 14, (short) 38, Unit.getVelocityUnits(), VELOCITY_TUNE_SAMPLE_PERIOD);
	    this.startMeasureAccel();
	  }

	  /**
	   * Turns the acceleration trace into an acceleration estimate at continuous current, stores
	   * it on the panel and moves on to initSetup().
	   */
	  private void measureAccel()
	  {
	    // The current is reversed before the analysis so the axis heads back while the data is
	    // processed.
	    moveCurBack();

	    AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
	    double accel = 0;

	    try
	    {
	      // The helper reads acceleration from m_yData at the same sample interval used by the
	      // other analyses.
	      accel = autoTuneHelper.getAccel(m_fundamentalPeriod * 10, m_yData);
	    }
	    catch (AutoTuneException ex)
	    {
	      quitTestOnErorr();
	      return;
	    }

	    double contCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 0));

	    // Find the acceleration value.
	    if (accel == 0)
	    {
	      // A zero reading falls back to the value stored in parameter 54.
	      accel = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 54, (short) 0));
	    }
	    else
	    {
	      short offset = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 0));

	      // Scales the measured acceleration by current ratio after removing offset 174: current
	      // 1000, offset 0, amplitude 800 and accel 5000 give 1000 * 5000 / 800 = 6250.
	      accel = (contCurrent - offset) * accel / (m_current_Amplitude + offset);
	    }

	    autoTuneVelocityLoopPanel.setAccel(accel);
	    stopTrace();
	    // Panel settings are checked again after the new acceleration is set and before the
	    // velocity phase begins.
	    autoTuneVelocityLoopPanel.checkVADSettingsOK(false);
	    initSetup();
	  }

	  /** Moves back with the opposite current. */
	  private synchronized void moveCurBack()
	  {
	    // Negated current step followed by 152 = "4097", then a 300 ms pause for the move.
	    sendParameter((short) 154, Integer.toString(m_current_Amplitude * -1), (short) 0);
	    this.sendParameter((short) 152, "4097", (short) 0);

	    //wait for it to move
	    try
	    {
	      wait(300);
	    }
	    catch (InterruptedException ex)
	    {
	    }
	  }

	  /**
	   * Writes a parameter to the amplifier and also to the local parameter copy, so later
	   * getParameterLocalValue() reads in this class see the new value without a round trip.
	   */
	  private void sendParam(short paramId, String val, short units)
	  {
	    sendParameter(paramId, val, units);

	    MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val, units);
	  }

	  // Updates the local trace object.
	  @Override
	  protected void updateLocalTrace(CommCommand cmd)
	  {

	    // Handles trace replies by subcommand; codes without a case here are ignored.
	    switch (cmd.getSubCommand())
	    {
	      case 0:
	        m_maxChannels = trace.setLocalMaxChannels(cmd);
	        break;
	      case 1:
	        trace.setLocalTraceStatus(cmd);
	        break;
	      case 6:
	        m_availableSamples = trace.setLocalAvailableSamples(cmd);
	        break;
	      case 8:
	        // The fundamental period from the amplifier is scaled by 1e-9 and kept as a double for
	        // the rise-time analyses.
	        m_fundamentalPeriod = (double) trace.setLocalFundamentalPeriod(cmd) * 1e-9;
	        break;
	      case 9:
	        // Reply to "Get Maximum Samples", which setUp3ChTrace() waits for.
	        updateMaxSamples(cmd);
	        break;
	      default:
	        break;

	    }
	  }

	  private void updateMaxSamples(CommCommand cmd)
	  {
	    m_maxSamples = trace.setLocalMaximumSamples(cmd);
	  }


	  /**
	   * Stops a running trace before unsubscribing, so no trace is left active after the window
	   * goes.
	   */
	  @Override
	  public void dispose()
	  {

	    if (m_traceRunning)
	    { //make sure turn it down.
	      stopTrace();
	      m_traceRunning = false;
	    }

	    // Observers are removed before super.dispose() so no late notification reaches a disposed
	    // frame.
	    removeObservers();
	    removeKeyListeners(this.getContentPane().getComponents());
	    super.dispose();
	  }

	  /**
	   * Mirror of addObservers(); each observer added there is deleted here.
	   */
	  private void removeObservers()
	  {
	    MainApplication.progMgr.commErrorNotifier().deleteObserver(this.commErrorObsrv);
	    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(this.cmdCompleteObsrv);
	    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(this.refreshScreenObsrv);
	  }

	  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	  private void initComponents()
	  {

	    // EXIT_ON_CLOSE means closing this window directly ends the whole application; the layout
	    // is an empty 400 by 300 area.
	    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	    GroupLayout layout = new GroupLayout(getContentPane());
	    getContentPane().setLayout(layout);
	    layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 400, Short.MAX_VALUE)
	            );
	    layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 300, Short.MAX_VALUE)
	            );

	    pack();
	  }// </editor-fold>//GEN-END:initComponents
}
