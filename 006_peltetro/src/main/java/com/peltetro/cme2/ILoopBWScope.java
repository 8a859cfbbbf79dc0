/*
 * Reuses the auto-tune scope of its parent to measure current-loop bandwidth instead of tuning
 * gains. initAutoTune restores the original gains, queries the scope setup, sets trigger, delay
 * and sample period, and caps the test current. startAutoTune then computes the trace frequency,
 * starts the monitor timer and runs a Bode thread in mode 2. displayAutoTuneResults reports the
 * measured bandwidth and stops the monitor timer.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

/**
 * <p>The digital loop bandwidth identification tool.</p>
 *
 *
 */
public class ILoopBWScope extends ILoopATScope {

  public ILoopBWScope() {
    super();
    screenName = "Bandwidth Measurement";
  }

  protected void jbInit() throws Exception {
    super.jbInit();
    autoTuneLabel.setText("Bandwidth Current:");
  }

  /* show the dialog */
  public void show() {
    super.show();

  }

  /* Initialize and gather what data from the user what is needed for this task */
  protected synchronized void initAutoTune() {

    //Start from the original gain values.
    m_pGain = Short.parseShort(m_originalProportionalGain);
    pGainValue.setText(m_originalProportionalGain);

    m_iGain = Short.parseShort(m_originalIntegralGain);
    iGainValue.setText(m_originalIntegralGain);

    m_activeChannelCount = 2;
    m_measuredChannel = 0;

    autoTuneFrequency = "200";

    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0xf,
                                                  (short) 0, "Get Channel Count"));

    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0xf,
                                                  (short) 8, "Get Sample Resolution"));

    // wait(1000) releases this object's monitor for up to one second, so replies to the queries
    // above can be handled before the trigger is set; an interrupt is ignored.
    handleOffsetCurrent();
    try {
      wait(1000);
    }
    catch (InterruptedException ex) {
    }

    m_traceVariableUnits = new short[m_maxChannels];
    if (stepperEnabledAmp) {
      // For stepper-enabled amps the trigger sits halfway between the offset and the scaled
      // command, e.g. command 2, scale 1, offset 0.4 gives (2 - 0.4) / 2 = 0.8.
      double offset = MyDouble.parseDouble(m_currentLoopOffset);
      m_triggerLevel = Double.toString( (m_commandedCurrent * m_scale - offset) / 2);

    }
    else {
      m_triggerLevel = "0";
    }
    sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(), (short) 0,
                                                     (short) 10, false, m_triggerLevel,
                                                     (short) 37,
                                                     MainApplication.progMgr.ampInUse.getAxisNumber())
        );
    //set's the trigger delay to 0 always
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0xf,
                                                  (short) 0x12,
                                                  "Set Trigger Delay", (short) 0));
    //set's the sample period to 1 always
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0xf,
                                                  (short) 4, "Set Sample Period",
                                                  (short) 1));
    // Desired state 0 is sent before the loop parameters are written; startAutoTune later switches
    // it to the test function.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    sendParameter((short) 153, "0",
                  (short) 7);
    sendParameter((short) 154,
                  "0",
                  (short) 37);
    sendParameter((short) 155, "1000",
                  (short) 0);

    sendParameter((short) 152, "0",
                  (short) 0);

    double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.
        ampInUse.
        getParameterLocalValue( (short) 0x0022, (short) 0x25));
    // Whenever the commanded current exceeds the continuous current, the user is warned and the
    // continuous value is used instead, e.g. 1.0 commanded with 0.8 continuous gives 0.8.
    if (m_commandedCurrent > (continuousCurrent)) {
      CmeMsgBox.displayWarningDialog(this,
                                     "The continuous current set in the Current Loop\nscreen is less than the minimum auto tune current\nof 0.5A.  The continuous current will be used, but\nthe auto tune feature may not work properly",
                                     "Auto Tune Current");
      m_commandedCurrent = continuousCurrent;
    }

    autoTuneCurrentTextField.setText(MyDouble.toString(m_commandedCurrent,
        Unit.decimalPlacesForCurrent));
  }

  /* Start the auto-tune routine, display to the user what is going on */
  protected void startAutoTune() {
    m_mode = 2;

    // The 1.0 factor makes the division floating point, so a period of 4 yields 0.25 rather than
    // 0.
    m_traceFrequency = (1 / (m_fundamentalPeriod * 1.0));
    plot2D.clear();
    MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_testFunction);

    startMonitorTimer();
    setRunning(true);
    statusTextLabel.setText("Measuring Bandwidth");

    m_mode = 2;
    bodeThread = new ILoopATScope.BodeThread();
    bodeThread.start();

  }

  protected void displayAutoTuneResults() {
    statusTextLabel.setText("Bandwidth measurement complete.");
    String bw = "Bandwidth = " + Long.toString(bandwidth);
    // A bandwidth of -1 is shown as below 100, so either message ends as "...Hz.", e.g. 350 gives
    // "Bandwidth = 350Hz.".
    if (bandwidth==-1) {
      bw = "Bandwidth less than 100";
    }
    CmeMsgBox.displayInformationDialog(this, bw + "Hz.",
                                         "Measurement Result");
    stopMonitorTimer();


  }
}
