/*
 * Reuses the inherited auto-tune scope screen to measure current-loop bandwidth rather than tune
 * gains. initAutoTune must run first: it restores the original gains, queries and configures the
 * scope, pauses, sets the trigger and writes drive parameters. It then limits the commanded
 * current to the continuous current. startAutoTune applies the test function, starts the monitor
 * timer and launches a BodeThread. displayAutoTuneResults then reports the bandwidth value it
 * finds.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

public class ILoopBWScope
    extends ILoopATScope
{
  public ILoopBWScope()
  {
    super();
    screenName = "Bandwidth Measurement";
  }

  /**
   * Initialize the screen to ready all graphics.
   * @throws Exception
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();
    autoTuneLabel.setText("Bandwidth Current:");
  }

  /**
   * Display this screen.
   */
  public void show()
  {
    super.show();
  }

  /**
   * Set up the registers that need to change for the scope to take a
   * measurement.  Initialize the graphics relating to the measurement.
   */
  protected synchronized void initAutoTune()
  {
    // Both gains come from the original strings; Short.parseShort throws if either is not a valid
    // short.
    m_pGain = Short.parseShort(m_originalProportionalGain);
    pGainValue.setText(m_originalProportionalGain);
    m_iGain = Short.parseShort(m_originalIntegralGain);
    iGainValue.setText(m_originalIntegralGain);
    m_activeChannelCount = 2;
    m_measuredChannel = 0;
    autoTuneFrequency = "200";
    sendCommand(AmplifierCmdUtils.
                buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 15,
                                (short) 0,
                                "Get Channel Count"));
    sendCommand(AmplifierCmdUtils.
                buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 15,
                                (short) 8,
                                "Get Sample Resolution"));
    handleOffsetCurrent();
    try
    {
      // The method is synchronized, so wait is allowed here; it gives up the lock for up to one
      // second, and an interrupt just ends the pause early.
      wait(1000);
    }
    catch (InterruptedException pE)
    {
    }
    m_traceVariableUnits = new short[this.m_maxChannels];
    if (stepperEnabledAmp)
    {
      double offset = MyDouble.parseDouble(m_currentLoopOffset);
      // The commanded current is held in 0.01 units, as the display at the end shows; e.g. 200
      // with offset "0.4" gives (2.0 − 0.4) / 2 = 0.8.
      m_triggerLevel = Double.toString((.01 * m_commandedCurrent - offset) / 2.0);
    }
    else
    {
      m_triggerLevel = "0";
    }
    sendCommand(AmplifierCmdUtils.
                buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                   (short)0,
                                   (short) 10, false,
                                   m_triggerLevel,
                                   (short) 37,
                                   MainApplication.progMgr.ampInUse.
                                   getAxisNumber()));
    sendCommand(AmplifierCmdUtils.
                buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 15,
                                (short) 18,
                                "Set Trigger Delay", (short) 0));
    sendCommand(AmplifierCmdUtils.
                buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 15,
                                (short) 4,
                                "Set Sample Period", (short) 1));
    // Desired state 0 is applied before the parameter writes; startAutoTune later switches it to
    // m_testFunction.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

    sendParameter((short) 153, "0", (short) 0x07);
    sendParameter((short) 154, "0", (short) 0x25);
    sendParameter((short) 155, "1000", (short) 0x00);
    sendParameter((short) 152, "0", (short) 0x00);

    short continuousCurrent =
        Short.parseShort(MainApplication.progMgr.ampInUse.
        getParameterLocalValue((short) 34, (short) 0));
    // A commanded current above parameter 34 is replaced by it after the warning, e.g. 300 becomes
    // 250 and the field shows 2.5 at the configured decimal places.
    if (m_commandedCurrent > continuousCurrent)
    {
      CmeMsgBox.displayWarningDialog(this,
          "The continuous current set in the Current Loop\n" +
          "screen is less than the minimum auto tune current\n" +
          "of 0.5A.  The continuous current will be used, but\n" +
          "the auto tune feature may not work properly",
          "Auto Tune Current");
      m_commandedCurrent = continuousCurrent;
    }
    autoTuneCurrentTextField.
        setText(MyDouble.toString(m_commandedCurrent * .01,
                                  Unit.decimalPlacesForCurrent));
  }

  /**
   * Write the registers to the drive that start the scope to take a
   * measurement.
   */
  protected void startAutoTune()
  {
    m_mode = 2;
    // Multiplying by 1.0 keeps the division floating-point even for an integer period; a period of
    // 0.0005 gives 2000.
    m_traceFrequency = 1.0 / (m_fundamentalPeriod * 1.0);
    plot2D.clear();
    MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_testFunction);
    startMonitorTimer();
    setRunning(true);
    statusTextLabel.setText("Measuring Bandwidth");
    m_mode = 2;
    bodeThread = new BodeThread();
    bodeThread.start();
  }

  /**
   * Display the results of the measurement.
   */
  protected void displayAutoTuneResults()
  {
    statusTextLabel.setText("Bandwidth measurement complete.");
    String bw = "Bandwidth = " + Long.toString(bandwidth);
    // A bandwidth of −1 is reported as below 100 instead of as a number.
    if (bandwidth == -1)
    {
      bw = "Bandwidth less than 100";
    }
    CmeMsgBox.displayInformationDialog(this, bw + "Hz.",
                                       "Measurement Result");
    // The monitor timer stops only after the dialog call returns.
    stopMonitorTimer();
  }
}
