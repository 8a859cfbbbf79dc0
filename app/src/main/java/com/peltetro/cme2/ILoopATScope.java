package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

//=============================================================================
public class ILoopATScope extends Oscilloscope {

	/**
	 * Filled in as a run ends and read through getAutoTuneResultsString and autoTunePassed.
	 */
	private String		 	m_autoTuneResults	= null;
	private boolean			m_autoTunePassed	= false;

	JPanel graphPanel = new JPanel();
	JPanel controlPanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel autoTuneLabel = new JLabel();
	JTextField autoTuneCurrentTextField = new JTextField();
	JLabel pGainLabel = new JLabel();
	JLabel iGainLabel = new JLabel();
	JLabel pGainValue = new JLabel();
	JLabel iGainValue = new JLabel();
	JButton startButton = new JButton();
	JButton stopButton = new JButton();
	JLabel statusLabel = new JLabel();
	JLabel statusTextLabel = new JLabel();

   protected double 			m_traceFrequency; 

   protected static final int  STATUS_TIMER_RATE = 250;

   protected final String	DUTY_CYCLE = "1000";
   protected final String	FGEN_CONFIG	= "8193";

// setting initial servo tuning frequency
// if you change this value, be sure to change getSamplePeriod()
// and autoTuneFrequency accordingly.
   protected final String	SERVO_TUNE_FREQUENCY	= "200";

   /**
    * Equals SERVO_TUNE_FREQUENCY / BODE_FREQUENCY_INCREMENT = 200 / 200 = 1, and getSamplePeriod
    * returns it.
    */
   protected final short	TUNE_SAMPLE_PERIOD = 1;

   protected final double	BODE_MAX_FREQUENCY = 5000.0;
// setting bode tuning frequency increment
// if you change this value, be sure to change SERVO_TUNE_FREQUENCY accordingly
// and TUNE_SAMPLE_PERIOD to the following:  SERVO_TUNE_FREQUENCY/BODE_FREQUENCY_INCREMENT
   protected final double	BODE_FREQUENCY_INCREMENT = 200.0;

   protected String			autoTuneFrequency;	//must equal SERVO_TUNE_FREQUENCY
   protected short			m_commandedCurrent;
   protected double			m_scale = .01;	// amps per unit of m_commandedCurrent
   protected short			m_testFunction;

   protected String 		strActualLoopType;
   protected String 		strCommandedLoopType;
   protected TraceData.TraceGroup m_traceGroup;

   protected String			m_savedCurrentLoopOffset = null;

   protected final String	BODE_FGEN_CONFIG = "2";

   protected final short	 TRIGGER_CHANNEL = 0;
   protected final String	TRIG_LEVEL_SERVO = "0";
   protected final short	TRIGGER_DELAY = 0;
   protected String			m_triggerLevel = null;

   protected AutoTuneThread autoTuneThread = null;
   protected BodeThread 	bodeThread = null;

   protected static final short	MAX_BODE_CHANNELS = 2;
   protected final short	DUAL_TRACE_CHANNEL_COUNT = 2;
   protected final short	SINGLE_TRACE_CHANNEL_COUNT = 1;
   protected short 			m_measuredChannel;

   protected boolean 		m_ampInError = false;

   protected boolean        m_userCanceled;
   protected boolean		m_running;

   protected double[]	m_bodeData = new double[0];
   protected boolean		m_done = false;

   protected short			parameterProportional;
   protected short			parameterIntegral;

   protected short			m_pGain, m_iGain;
   protected String			m_originalIntegralGain = null;
   protected String			m_originalProportionalGain = null;
   protected String			m_originalFgenFrequency, m_originalFgenAmplitude, m_originalFgenDuty,
			      	      	m_originalFgenConfig;
   protected String			m_originalPhaseMode;

   protected long			bandwidth = -1;
   protected ILoopTune		m_tuningLoop = null;

   protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();

   GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Raw current values are in 0.01 A units; multiply by this for amps, so 125 gives 1.25 A.
	 */
	protected final double AMP_CONVERSION_FACTOR = 0.01;
	protected final double AMPLITUDE_OFFSET_PERCENTAGE = 1.2; // 120%
	protected final double CONT_CURRENT_PERCENTAGE = 0.25;
	protected final double STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE = 0.36; // 36% of max allowable for stepper
	/**
	 * 0.1 A, which is 10 in raw units.
	 */
	protected final double MINIMUN_TUNE_CURRENT = 0.1;


 	private JLabel currentOffsetLabel = new JLabel();
 	private JLabel autoTuneCurrentUnitsLabel = new JLabel();
 	private JLabel currentOffsetUnitsLabel = new JLabel();
 	private JLabel currentOffsetValueLabel = new JLabel();
 	private XYLayout xYLayout1 = new XYLayout();

 //--------------------------------------------------------------------------
  public ILoopATScope() {
    traceDownloadThread = new TraceDownloadThread(this, trace);
    screenName = "Auto Tune";

  // set timer first then invoke initialization method
    m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //--------------------------------------------------------------------------
  protected void setTraceStatus(String status) {
	// do nothing - suppress passed in parameter
  }

   //--------------------------------------------------------------------------
   protected void jbInit() throws Exception {
    super.jbInit();

    screenName = "Auto Tune";
  	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    getContentPane().setLayout(gridBagLayout2);

    graphPanel.setBorder(BorderFactory.createEtchedBorder());
    graphPanel.setMinimumSize(new Dimension(580, 200));
    graphPanel.setPreferredSize(new Dimension(580, 200));
    graphPanel.setLayout(borderLayout1);
    controlPanel.setBorder(BorderFactory.createEtchedBorder());
    controlPanel.setMinimumSize(new Dimension(580, 94));
    controlPanel.setPreferredSize(new Dimension(580, 94));
    controlPanel.setLayout(xYLayout1);
    autoTuneLabel.setDisplayedMnemonic('A');
    autoTuneLabel.setLabelFor(autoTuneCurrentTextField);
    autoTuneLabel.setText("Auto Tune Current:");
    pGainLabel.setText("Cp:");
    iGainLabel.setText("Ci:");

    m_testFunction = 4;	//need before dialog is initialized
    parameterProportional = 0;
    parameterIntegral = 1;
    strActualLoopType = "Actual Current";
    strCommandedLoopType = "Commanded Current";
    m_traceGroup = TraceData.crntGroup;
    pGainValue.setBackground(SystemColor.info);
    pGainValue.setMinimumSize(new Dimension(40, 21));
    pGainValue.setOpaque(true);
    pGainValue.setPreferredSize(new Dimension(40, 21));
    pGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
    iGainValue.setBackground(SystemColor.info);
    iGainValue.setMinimumSize(new Dimension(40, 21));
    iGainValue.setOpaque(true);
    iGainValue.setPreferredSize(new Dimension(40, 21));
    iGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
    plot2D.setPreferredSize(new Dimension(550, 196));
    startButton.setMnemonic('S');
    startButton.setText("Start");
    startButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startButton_actionPerformed(e);
      }
    });
    stopButton.setMnemonic('T');
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopButton_actionPerformed();
      }
    });
    statusLabel.setText("Status:");
    statusTextLabel.setBackground(SystemColor.info);
    statusTextLabel.setMinimumSize(new Dimension(219, 18));
    statusTextLabel.setOpaque(true);
    statusTextLabel.setPreferredSize(new Dimension(219, 18));
    autoTuneCurrentTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Enter keeps focus in the field until the value is accepted.
        if (autoTuneTextField_valueChanged() == true)
          startButton.requestFocus();
        else
          autoTuneCurrentTextField.requestFocus();
      }
    });

    autoTuneCurrentTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          String cmdCurrentString = MyDouble.toString(m_commandedCurrent * AMP_CONVERSION_FACTOR,
                              					Unit.decimalPlacesForCurrent);
          // Validates only on a permanent focus loss, and only when the text differs from the
          // current value formatted the same way. Tabbing past an unchanged field sends nothing.
          if ( !m_inhibitGuiEvents &&
          !e.isTemporary() &&
          autoTuneCurrentTextField.getText().compareTo(cmdCurrentString) != 0 ) {
            if (autoTuneTextField_valueChanged() != true)
              autoTuneCurrentTextField.requestFocus();
          }
        }
      });
      autoTuneCurrentTextField.setMinimumSize(new Dimension(54, 21));
      autoTuneCurrentTextField.setPreferredSize(new Dimension(54, 21));

		currentOffsetLabel.setText("Current Offset:");
        autoTuneCurrentUnitsLabel.setText("A");
        currentOffsetUnitsLabel.setText("A");
        currentOffsetValueLabel.setMaximumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setMinimumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setPreferredSize(new Dimension(54, 17));
        currentOffsetValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);

      graphPanel.add(plot2D, BorderLayout.SOUTH);
      plot2D.setBackground(new Color(160, 164, 167));
      plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
      plot2D.getDataPanel().setGridColor(new Color(38, 65, 90));
      plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
      getContentPane().add(graphPanel,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
      getContentPane().add(controlPanel,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 5, 9, 5), 0, 0));
      controlPanel.add(closeButton, new XYConstraints(500, 52, -1, -1));
      controlPanel.add(startButton, new XYConstraints(302, 52, -1, -1));
      controlPanel.add(pGainLabel, new XYConstraints(32, 61, -1, -1));
      controlPanel.add(stopButton, new XYConstraints(385, 52, -1, -1));
      controlPanel.add(statusLabel, new XYConstraints(302, 18, -1, -1));
      controlPanel.add(statusTextLabel, new XYConstraints(348, 17, -1, -1));
      controlPanel.add(iGainValue, new XYConstraints(138, 59, -1, -1));
      controlPanel.add(currentOffsetLabel,       new XYConstraints(32, 35, -1, -1));
      controlPanel.add(currentOffsetUnitsLabel,       new XYConstraints(185, 35, -1, -1));
      controlPanel.add(currentOffsetValueLabel,      new XYConstraints(138, 35, 42, -1));
      controlPanel.add(autoTuneCurrentUnitsLabel,     new XYConstraints(185, 9, -1, -1));
      controlPanel.add(autoTuneCurrentTextField,     new XYConstraints(138, 7, 42, -1));
      controlPanel.add(iGainLabel, new XYConstraints(117, 61, -1, -1));
      controlPanel.add(autoTuneLabel, new XYConstraints(32, 9, -1, -1));
      controlPanel.add(pGainValue, new XYConstraints(59, 59, -1, -1));
      autoTuneCurrentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    }

  protected void addObservers() {
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
  }

  // The gains, offset, fgen settings and phase mode are captured before any of them changes, so
  // closeFrame and dispose can put them back.
  protected void saveValues() {
    m_originalIntegralGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterIntegral,
                                            (short) 0);
    m_originalProportionalGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterProportional,
                                            (short) 0);
    m_savedCurrentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174,
		(short) 37);
    m_originalFgenFrequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 153,
      (short) 7);
    m_originalFgenAmplitude = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 154,
                                                (short) 37);
    m_originalFgenConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 152,
                                                (short) 0);
    m_originalFgenDuty = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 155,
                                                (short) 0);
    m_originalPhaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178,
                                                    (short) 0);
  }

	//--------------------------------------------------------------------------
	public void show() {
    // A second show() on a visible screen only raises it. Observer registration, saving the
    // original values and starting auto tune happen once per opening.
    if (isVisible())	{  		// quick exit since instance already available
      super.show();
      return;
    }

    // register with program for obsrv's
    stepperCapableAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperCapable();
    stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
    addObservers();

    // Parameter 34 is parsed as a short in 0.01 A units, so the checks below reject 0 and anything
    // under 10 (0.1 A). parseShort throws on a non-integer string.
    short continuousCurrent = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 0));

		// set auto tune current to user safe default value.
		String contCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
		if (continuousCurrent == 0)
		{
			CmeMsgBox.displayWarningDialog(this,
				"The " + contCurrentName + " setting in the Current Loop screen" + "\n" +
				"is set to 0A. " + screenName + " can not be performed.",
					screenName );
          	// signal main frame's subscrOwner that we're leaving AutoTune mode
          	MainApplication.mainFrame.setAutoTuneMode(false);

          	// These early exits come before any value is sent to the amplifier, so skipping this
          	// class's dispose leaves nothing to restore.
          	removeObservers();
          	killThreads();
          	super.dispose();
			return;
		}

		// Dividing by 100 gives amps, so 8 becomes 0.08 A, which is under MINIMUN_TUNE_CURRENT.
		if ( (continuousCurrent / 100.0F) < MINIMUN_TUNE_CURRENT )
		{
			CmeMsgBox.displayWarningDialog(this,
				contCurrentName + " setting in the Current" + "\n"+
				"Loop screen is set below minimum of " + MINIMUN_TUNE_CURRENT + " A." + "\n" +
				screenName + " can not be performed.",
					screenName );

          	// signal main frame's subscrOwner that we're leaving AutoTune mode
          	MainApplication.mainFrame.setAutoTuneMode(false);

          	removeObservers();
          	killThreads();
          	super.dispose();
			return;
		}


		closeButton.requestFocus();

        currentOffsetLabel.setVisible(stepperEnabledAmp);
        currentOffsetValueLabel.setVisible(stepperEnabledAmp);
        currentOffsetUnitsLabel.setVisible(stepperEnabledAmp);

		if (stepperCapableAmp) {
			// Stepper-capable amps start at a quarter of the continuous current, truncated, so 350
			// gives 87 (0.87 A).
			m_commandedCurrent = (short)(continuousCurrent * CONT_CURRENT_PERCENTAGE);
		}
	    else {
		    // The default is in amps; m_commandedCurrent holds 0.01 A units.
		    m_commandedCurrent = (short)(MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent() / AMP_CONVERSION_FACTOR);
		}

    // store original values in case user exits without saving
    saveValues();

    // set phase mode to none on stepper capable amps
    if (stepperCapableAmp == true)  {
    	// Phase mode goes to 0 for the run on stepper-capable amps; dispose sends
    	// m_originalPhaseMode back.
    	sendParameter((short) 178,
               Short.toString((short) 0),
                    (short) 0);
    }

    // Must come before startAutoTune. It requests the sample resolution that becomes
    // m_traceFrequency, and it clamps m_commandedCurrent.
    initAutoTune();

    // disable start button until user presses stop or restart loop is disabled at 0
    startButton.setEnabled(false);
    startAutoTune();
    m_ampInError = false;

    // add keyboards shortcuts to help close the window
    addKeyListeners(getContentPane().getComponents());
    addKeyListeners(controlPanel.getComponents());

    super.show();
  }

	//--------------------------------------------------------------------------
	protected void handleOffsetCurrent() {
		// Stepper-enabled amps get an offset derived from the amplitude in amps; all others are
		// sent "0".
		if (stepperEnabledAmp) {m_currentLoopOffset = getOffsetCurrent((m_commandedCurrent * AMP_CONVERSION_FACTOR), AMPLITUDE_OFFSET_PERCENTAGE);} // offset is 120% of max amplitude
		else {
			m_currentLoopOffset = "0"; // there is no offset for non-stepper amps

			if (MyDouble.parseDouble(m_currentLoopOffset)  != 0) {
				int answer = CmeMsgBox.displayOkCancelDialog("Auto phasing can not be performed with a" + "\n" +
					"Current Offset value other than 0.  If you continue" + "\n" +
					"the Current Offset will temporarily be set to 0.",
					"Resetting Current Offset", JOptionPane.WARNING_MESSAGE);

				if (answer != JOptionPane.OK_OPTION)
				// signal that we're leaving AutoTune mode
				{
				   MainApplication.mainFrame.setAutoTuneMode(false);

				   killThreads();
				   super.dispose();
					return;
				}
			}
		}

		// Sent in unit 37 (amps). Its completion reaches updateIloopOffset, which ends the waits
		// in initAutoTune and closeFrame.
		sendParameter((short) 174, m_currentLoopOffset, (short) 37);

		if (stepperEnabledAmp) {currentOffsetValueLabel.setText(m_currentLoopOffset);}
	}

	//--------------------------------------------------------------------------
  protected synchronized void initAutoTune() {

  	m_activeChannelCount = 1;

    m_measuredChannel = 0;

	autoTuneFrequency = SERVO_TUNE_FREQUENCY;

  	// get channel count
   	sendCommand( AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					(byte) 15,
                  					(short) 0, "Get Channel Count"));

	// get oscilloscope sample resolution
    sendCommand(AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					(byte) 15,
                  					(short) 8, "Get Sample Resolution"));

	// fgen offset value = 120 percent of amplitude setting
    handleOffsetCurrent();
	// initAutoTune is synchronized, so wait() releases this object's monitor. updateIloopOffset
	// calls notifyAll when the parameter 174 write completes, which ends the wait early; otherwise
	// it times out after one second. The later wait after "Get Maximum Samples" ends the same way
	// through updateMaxSamples.
	try { wait(1000); } catch(InterruptedException e) {}

	// initialize trace array with 1 channel being I in actual feedback ip units
	m_traceVariableUnits = new short[m_maxChannels];
	sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					MainApplication.progMgr.ampInUse.getAxisNumber(),
                  					(short)0,
                  					(short) 14));
	// The local channel tables must match what was just sent: variable 14 in unit 37 on channel 0.
	m_traceVariableFwValues[0] = 14;
	m_traceVariableUnits[0] = 37;
	trace.setActiveChannelCount(m_activeChannelCount);
	clearRemainingChannels( SINGLE_TRACE_CHANNEL_COUNT);

	// needed for calculating fundamental period which is needed for correct autoTuneFrequency
 	sendCommand( AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					(byte) 15,
                  					(short) 9, "Get Maximum Samples"));
	// ensures correct fundamental period is determined
	try { wait(1000); } catch(InterruptedException e) {}
	setMaxSamples();

 	// Trigger level is midpoint between lowest level we to plot
 	if (stepperEnabledAmp)
		{
			double offset = MyDouble.parseDouble(m_currentLoopOffset);
			// Midpoint between the commanded amplitude in amps and the offset. For example, 1.00 A
			// with an offset of "1.2" gives (1.00 - 1.2) / 2 = -0.1.
			m_triggerLevel = Double.toString(((m_commandedCurrent * AMP_CONVERSION_FACTOR) - offset) / 2);
		}
	else {m_triggerLevel = TRIG_LEVEL_SERVO;}

    sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(
    								MainApplication.progMgr.ampInUse.getNodeId(),
                   					TRIGGER_CHANNEL,
                   					(short) 10,
                   					false,
				   					m_triggerLevel,
				   					(short) 37,
						           	MainApplication.progMgr.ampInUse.getAxisNumber()));

	// set delay to sample entire waveform
  	sendCommand( AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					(byte) 15,
                  					(short) 18,
                  					"Set Trigger Delay",
                  					TRIGGER_DELAY ));

  	// set sample period used for tuning
  	sendCommand( AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
                  					(byte) 15,
                  					(short) 4,
                  					"Set Sample Period",
                  					TUNE_SAMPLE_PERIOD ));

  	// command mode is always at default before starting test
  	MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);


    // if user value is greater that the continuous limit, set it equal to the continuous current limit
    short continuousCurrent = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 0));

    // Both values are in 0.01 A units. A user or default current above the continuous limit is
    // clamped to it, so 150 against a limit of 120 becomes 120 (1.20 A).
    if (m_commandedCurrent > continuousCurrent) {
      CmeMsgBox.displayWarningDialog(this,
      								 "The continuous current set in the Current Loop\n" +
      								 "screen is less than the minimum test current\n" +
      								 "of 0.5A.  The continuous current will be used, but\n" +
      								 "the " + screenName + " feature may not work properly",
						       		 screenName );

      m_commandedCurrent = continuousCurrent;
    }

    // Converts raw 0.01 A units to amps for display, so 125 shows as 1.25.
    double amplitude = m_commandedCurrent * AMP_CONVERSION_FACTOR;
   	autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
  } // initAutoTune()

	//--------------------------------------------------------------------------
	protected void startAutoTune() {

	// Mode 1 sends each finished trace through plotAutoTuneData to the tuning loop.
	m_mode = 1;

    // setup FunctionGenerator for correct tune mode (AUTOTUNE)
    sendParameter((short) 154,
                         Short.toString(m_commandedCurrent),
                         (short) 0);
    sendParameter((short) 155,
                         DUTY_CYCLE,
                         (short) 0);
    sendParameter((short) 152,
                         FGEN_CONFIG,
                         (short) 0);	//tune mode
    sendParameter((short) 153,
                         autoTuneFrequency,
                         (short) 7);

   	// m_fundamentalPeriod comes from the sample-resolution reply that initAutoTune requests, so
   	// initAutoTune must run first. A period of 1e-4 s gives 10000 Hz.
   	m_traceFrequency = (1.0 / (m_fundamentalPeriod * 1.0));

	autoTuneThread = new AutoTuneThread();

	// set additional PI gain to zero.  AutoTune increments to desired level.
    m_pGain = 0;
	m_iGain = 0;
	// Sent before the first trace starts, so the tuning loop's first trace runs with zero
	// additional gain.
	sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
	sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);

	// initialize the tuning loop with the fgen command settings
	m_tuningLoop = new ILoopTune(m_traceFrequency, Short.parseShort(autoTuneFrequency), m_commandedCurrent, (int)(MyDouble.parseDouble(m_currentLoopOffset) / AMP_CONVERSION_FACTOR));

	// should be set to run status
	statusTextLabel.setText("Auto Tune in progress.");

    m_userCanceled = false;
    m_autoTunePassed = false;

	// select the function to run
	MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_testFunction);

	// Order: the test function is selected first, then the plot is cleared and the thread started,
	// then the status timer runs, and finally setRunning(true) locks the current field.
	plot2D.clear();
	autoTuneThread.start();

	// enable update status monitor
	startMonitorTimer();

	setRunning(true);
	return;
  }	//startAutoTune

  //--------------------------------------------------------------------------
  public double[] autoTuneTraceDone(double[] traceData) {
	double[] retVal = null;

	try{
		if ( m_tuningLoop.Update(traceData) ) {
			// tuning finished, go on with measuring the bandwidth
			m_autoTunePassed = true;
			// stop() must come before traceDone(). Otherwise the woken run loop would send gains
			// and start one more tuning trace.
			autoTuneThread.stop();
			autoTuneThread.traceDone();

   			statusTextLabel.setText("Measuring Bandwidth");
			// m_mode selects what plotData does with the next trace: 1 feeds ILoopTune, 2 feeds
			// the bandwidth sweep.
			m_mode = 2;
			bodeThread = new BodeThread();
			bodeThread.start();
		}
		else {
			autoTuneThread.traceDone();}
	}
   	catch (AutoTuneException ae) {
	 	// On failure the threads stop first. The amplitude and mode then drop to zero before the
	 	// trace stops and the results dialog opens.
	 	killThreads();
	 	removeCurrentFromMotor();
	 	stopTrace();
	 	setRunning(false);
	 	m_autoTuneResults = "Unable to auto tune this motor:\n" + ae.Desc() + "\nUse the Oscilloscope to manually tune the current loop.";
		statusTextLabel.setText(ae.Desc());
		displayAutoTuneResults();
	}

	// Runs on both success and failure, so plotAutoTuneData still gets a waveform after an
	// AutoTuneException.
	retVal = m_tuningLoop.getWaveform();
	return retVal;
  }

  public void bodeTraceDone(double[] traceData) {
	  m_bodeData = traceData;
	  bodeThread.traceDone();
  }

  //--------------------------------------------------------------------------
  // called when the user modifies the auto tune current textfield
  private boolean autoTuneTextField_valueChanged() {

	// check to apply the user specified settings
	if (checkCurrentSignal() == false)
		return false;

	// Set while the field is rewritten and the offset resent, so focusLost does not validate the
	// same text again.
	m_inhibitGuiEvents = true;

    String newData = autoTuneCurrentTextField.getText();
    // The text is read after checkCurrentSignal, which may have replaced an over-limit value with
    // the limit; in that case the limit is what gets sent here.
    if (!sendParameter((short) 154, newData, (short) 37))
    {
				//restore the old value to the amplitude text field
        double amplitude = m_commandedCurrent * AMP_CONVERSION_FACTOR;
        autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
        // Drops the rejected command that sendParameter just queued.
        sendList.removeLast();
        return false;
   }

    // Converts amps text to raw 0.01 A units, so "1.25" becomes 125; the cast truncates. This is
    // reached only after the send succeeded, so a rejected value leaves m_commandedCurrent
    // unchanged.
    m_commandedCurrent = (short)(MyDouble.parseDouble(newData) * ( 1.0 / AMP_CONVERSION_FACTOR) );

    // The offset depends on the amplitude, so it is recomputed on every change for stepper-capable
    // amps.
    if (stepperCapableAmp)
		handleOffsetCurrent();

	m_inhibitGuiEvents = false;
    return true;
  }

	//--------------------------------------------------------------------------
	void startButton_actionPerformed(ActionEvent e) {

		if (checkForErrors()) return;

		// set up system and send all fgen parameters to module
		initAutoTune();

		   // disable start button until user presses stop or restart loop is disabled at 0
		startButton.setEnabled(false);

	  startAutoTune();
}

  //--------------------------------------------------------------------------
  void stopButton_actionPerformed() {
 		m_userCanceled = true;	//don't save any values or display output values.
    	startButton.setEnabled(true);

		killThreads();
		removeCurrentFromMotor();
		stopTrace();
		statusTextLabel.setText("Ready");
		setRunning(false);
	}

	//--------------------------------------------------------------------------
	private synchronized void closeFrame() {
		// Threads stop before current is removed, so neither can start another trace or resend
		// gains afterwards.
		killThreads();

		stopMonitorTimer();

		if (MainApplication.progMgr.isAmpActive()) {
			removeCurrentFromMotor();

			//we need to restore the parameters in device server and device
			if ( m_userCanceled || m_running ) {
				restoreOriginalValues();
			}
		}
		// The offset saved in show() is restored even when no amplifier is active.
		m_currentLoopOffset = m_savedCurrentLoopOffset;
    	sendParameter((short) 174, m_savedCurrentLoopOffset, (short) 37);

    	// Synchronized, so updateIloopOffset's notifyAll ends this wait once parameter 174
    	// completes, or it times out after one second.
    	try { wait(1000); } catch(InterruptedException ie) {}
 	} //End of Close Frame

  //--------------------------------------------------------------------------
  public void dispose() {

    // closeFrame runs before the observers are removed, so its parameter writes can still be
    // reported back through updateLocalParameter.
    closeFrame();

    // signal that we're leaving AutoTune mode
    MainApplication.mainFrame.setAutoTuneMode(false);

    removeObservers();
	setRunning(false);

	// restore all fgen settings to original values
	restoreFgenSettings();

	if (stepperCapableAmp) {
	   MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 178,
                                                     m_originalPhaseMode, (short) 0);
       sendParameter((short) 178,
                     m_originalPhaseMode, (short) 0);
	}

    removeKeyListeners(getContentPane().getComponents());
    removeKeyListeners(controlPanel.getComponents());
    super.dispose();
  }

  //--------------------------------------------------------------------------
  private void restoreFgenSettings() {

  	// Each fgen value goes to the local store and to the amplifier with the same unit it was read
  	// with.
  	MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 153,
                           m_originalFgenFrequency, (short) 7);
    sendParameter((short) 153,
                         m_originalFgenFrequency,
                         (short) 7);

 	MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 154,
                           m_originalFgenAmplitude, (short) 37);
    sendParameter((short) 154,
                         m_originalFgenAmplitude,
                         (short) 37);

   	MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 152,
                           m_originalFgenConfig, (short) 0);
    sendParameter((short) 152,
                         m_originalFgenConfig,
                         (short) 0);

   	MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 155,
                           m_originalFgenDuty, (short) 0);
    sendParameter((short) 155,
                         m_originalFgenDuty,
                         (short) 0);
  }	//restoreFgenSettings

  //--------------------------------------------------------------------------
  protected void killThreads() {
  	  if (autoTuneThread != null) autoTuneThread.stop();
      if (bodeThread != null) bodeThread.stop();
      if (traceDownloadThread != null) traceDownloadThread.stop();
  }

  //--------------------------------------------------------------------------
  // done notifying threads before setting running off
  protected void setRunning(boolean b) {
  	m_running = b;

	// disable editable fields while running
  	autoTuneCurrentTextField.setEnabled(!b);
  }

  //--------------------------------------------------------------------------
  private void removeCurrentFromMotor() {
	 // Amplitude goes to zero first, then desired state 0 ends the test function.
	 sendParameter((short) 154, "0", (short) 0);
	 MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
  }

  //--------------------------------------------------------------------------
  // Remove observers from model
  protected void removeObservers() {
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
 	MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
  }

  //--------------------------------------------------------------------------
  // CommandComplete observer notified via refresh thread
  protected void updateLocalTrace(CommCommand cmd) {

  	switch (cmd.getSubCommand()) {
		case 0:		// channel count
		  m_maxChannels = trace.setLocalMaxChannels(cmd);
		  break;

		case 1:		// trace status
		  trace.setLocalTraceStatus(cmd);
		  break;

		case 6:		// available samples
		  m_availableSamples = trace.setLocalAvailableSamples(cmd);
		  break;

		case 8:		// sample resolution
		  // Sample resolution arrives in nanoseconds, so 100000 ns becomes 1e-4 s.
		  m_fundamentalPeriod = ((double)trace.setLocalFundamentalPeriod(cmd) * 1E-9);
		  break;

		case 9:		// maximum samples
		  updateMaxSamples(cmd);
		  break;
	  }
  }

   // The amplifier's reply to Get Maximum Samples sets m_maxSamples; a subclass may set its own
   // sample count here once that reply has had its time.
   protected void setMaxSamples() {
   }

   //---------------------------------------------------------------------------
   private synchronized void updateMaxSamples(CommCommand cmd) {
  	m_maxSamples = trace.setLocalMaximumSamples(cmd);
	// Wakes any wait() on this screen, such as the ones in initAutoTune.
	notifyAll();
  }

  //--------------------------------------------------------------------------
  // CommandComplete observer called from parameter refresh thread
  protected void updateLocalParameter(CommCommand cmd) {
      short paramId = cmd.getParameterId();
      switch (paramId) {
          // The local store is set from m_pGain and m_iGain rather than from the reply, so it
          // matches what was last sent.
          case 0:		// proportional gain
              MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterProportional,
                                                        Short.toString(m_pGain),
                                                        (short) 0);
              break;

          case 1:		// integral gain
              MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterIntegral,
                                                        Short.toString(m_iGain),
                                                        (short) 0);
              break;

          case 174:		// current loop offset
          	  updateIloopOffset(cmd);
          	  break;

          case 154:		// fgen amplitude
          	  // Shows m_commandedCurrent in amps, so even the "0" written by
          	  // removeCurrentFromMotor leaves the test current displayed.
          	  autoTuneCurrentTextField.setText(MyDouble.toString(m_commandedCurrent * AMP_CONVERSION_FACTOR, Unit.decimalPlacesForCurrent));
              break;

          default:
          	  break;
      }
  }

	private synchronized void updateIloopOffset(CommCommand cmd) {
	 MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 174,
		m_currentLoopOffset, (short) 37);
	 notifyAll();
  }

  //--------------------------------------------------------------------------
  // Returns the measured bandwidth, -1 if it could not be measured
  public String getBandwidth() {
  	return Long.toString(bandwidth);
  }

  //--------------------------------------------------------------------------
  // Returns the pGain found from auto tuning
  public String getProportionalGain() {
  	return Short.toString(m_pGain);
  }

  //--------------------------------------------------------------------------
  public String getIntegralGain() {
  	return Short.toString(m_iGain);
  }

  //--------------------------------------------------------------------------
  // Returns pGain value set before auto tuning took place
  public String getProportionalGainOriginal() {
  	return m_originalProportionalGain;
  }

  //--------------------------------------------------------------------------
  public String getIntegralGainOriginal() {
  	return m_originalIntegralGain;
  }

  //--------------------------------------------------------------------------
  // Stores the pGain found from auto tuning to temporary memory on the device.
  // Do not write to flash.
  public void keepInRam() {

    sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
    sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);

    // Updating the originals means a later restoreOriginalValues keeps these gains.
    m_originalIntegralGain = Short.toString(m_iGain);
    m_originalProportionalGain = Short.toString(m_pGain);
  }

  //--------------------------------------------------------------------------
  // saves both gain terms to the current controller and then flashes it
  public void saveAutoTuneToFlash() {
    // write both integral and proportional gain terms to the flash
    sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
    sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);
    // Both gains are sent first, so the tuned values are the ones flashed.
    writeParamToFlash(parameterIntegral);
    writeParamToFlash(parameterProportional);
    m_originalIntegralGain = Short.toString(m_iGain);
    m_originalProportionalGain = Short.toString(m_pGain);
  }

  //--------------------------------------------------------------------------
  public void restoreOriginalValues() {
    // restore original proportional gain
    m_pGain = Short.parseShort(m_originalProportionalGain);
    pGainValue.setText(m_originalProportionalGain);
    sendParameter(parameterProportional, m_originalProportionalGain, (short) 0);

    // restore original integral gain
    m_iGain = Short.parseShort(m_originalIntegralGain);
    iGainValue.setText(m_originalIntegralGain);
    sendParameter(parameterIntegral, m_originalIntegralGain, (short) 0);
  }

  //--------------------------------------------------------------------------
  public void setTuneValues(String m_desiredProportionalGain, String m_desiredIntegralGain) {
    // set desired proportional gain
    m_pGain = Short.parseShort(m_desiredProportionalGain);
    pGainValue.setText(m_desiredProportionalGain);
    sendParameter(parameterProportional, m_desiredProportionalGain, (short) 0);

    // set desired integral gain
    m_iGain = Short.parseShort(m_desiredIntegralGain);
    iGainValue.setText(m_desiredIntegralGain);
    sendParameter(parameterIntegral, m_desiredIntegralGain, (short) 0);
  }

  //--------------------------------------------------------------------------
  protected void plotData() {
    plot2D.clear();

    switch (m_mode) {
      case 1:		// tuning
        plotAutoTuneData();
        break;

      case 2:		// bandwidth measurement
        plotBandwidthData();
        break;
    }
  }

  //--------------------------------------------------------------------------
  private void plotAutoTuneData() {

    // Only channel 0 (actual current) is used. The waveform returned by ILoopTune is plotted, not
    // the raw trace.
    double[] tuneData = autoTuneTraceDone(m_yData[m_measuredChannel]);

    // add nominal offset to tune data for plotting purposes
    double offsetValue = MyDouble.parseDouble(m_currentLoopOffset);
    int size = tuneData.length;
    m_xData = new double[size];
    for (int i = 0; i < size; ++i) {
        // Sample i is at i times the sample period in seconds.
        m_xData[i] = i * (m_fundamentalPeriod * 1.0);
        // Converts raw 0.01 A units to amps, so 250 becomes 2.5. The offset is added on
        // stepper-capable amps only.
        tuneData[i] *= AMP_CONVERSION_FACTOR;		//  1.0/100.0 = current in amps
        if ( stepperCapableAmp )
        	tuneData[i] += offsetValue;
    }

    TraceData.TraceVar v = null;
    v = new TraceData.TraceVar(14, strActualLoopType, m_traceGroup);
    TraceData traceData = new TraceData(m_xData, tuneData, colorArray[0], v );
    plot2D.add(traceData);
  }

  //--------------------------------------------------------------------------
  private void plotBandwidthData() {
    // describe size of traceData array
    int size = m_yData[0].length;

    // setup arrays for plotting xData and yData
    double[][] yData = new double[2][size];
    m_xData = new double[size];


    // create xData array for plot
    for (int i = 0; i < size; ++i)
        m_xData[i] = (i * (m_fundamentalPeriod * 1.0));

    // setup yData array for plotting
    for (short i = 0; i < m_activeChannelCount; ++i) {
	    // convert to device server command current units
        for (int j = 0; j < yData[i].length; ++j) {
            // Only active channels are converted; the rest stay zero.
            yData[i][j] = m_yData[i][j] * AMP_CONVERSION_FACTOR;
        }
    }

    // define the channels for plot to hook up to trace header
    TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
    TraceData.TraceVar[] v = new TraceData.TraceVar[m_activeChannelCount];
    v[0] = new TraceData.TraceVar(7, strCommandedLoopType, m_traceGroup);
    v[1] = new TraceData.TraceVar(14, strActualLoopType, m_traceGroup);

    // create samples from each port trace channel to plot
    for (int i = 0; i < m_activeChannelCount; ++i) {
        // Associate the yData array to the corresponding TraceData object.
        traceDataArray[i] = new TraceData(m_xData, yData[i], colorArray[i], v[i] );
    }

    // Wakes the bode thread with channel 1 (actual current) before the traces are added to the
    // plot.
    bodeTraceDone(m_yData[1]);
    plot2D.add(traceDataArray);
  }

  //--------------------------------------------------------------------------
  protected short getSamplePeriod() {
    return TUNE_SAMPLE_PERIOD;		//iterations
  }

  //--------------------------------------------------------------------------
  protected void commErrorOccurred() {
    stopForError();
  }

  //--------------------------------------------------------------------------
  protected class ReconnectObsrv implements Observer {
    public void update(Observable ob, Object obj) {
      // A reconnect closes the screen through dispose, which also restores the saved settings.
      dispose();
    }
  }

  //--------------------------------------------------------------------------
  protected class StatusTimerListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
		// Polled every STATUS_TIMER_RATE ms (250) while the monitor timer runs.
		checkForErrors();
    }
  }

  //--------------------------------------------------------------------------
  protected boolean checkForErrors() {

  	short			desiredState;
    int				eventStatus, faultLatch;
    String			message = null;

    desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

	eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
    faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

	// check for running but mode is set to none (stopped on internal error)
	if ( m_running && desiredState == 0 ) {
		stopMonitorTimer();
		stopButton_actionPerformed();
	}

	// set testOutputLabel to warning text error based upon amp status/event status
	if ( (eventStatus & 0x40070e7f) == 0 &&
	     (faultLatch & 0x3ff) == 0) {
		if ( m_ampInError ) statusTextLabel.setText("Ready");

		m_ampInError = false;
		if ( !m_running ) startButton.setEnabled(true);
		return false;
	}
 	m_ampInError = true;

    // Tested in this order, so when several bits are set the first match picks the message.
    if ( (eventStatus & 0x800) == 0x800 ) {
      statusTextLabel.setText("Amp Disabled by hardware");
		message = "The Amplifier is disabled by hardware. You need to\n" +
							"remove this condition in order to run " + screenName + ".";
	}
    else if ( (eventStatus & 0x200) == 0x200 ) {
      statusTextLabel.setText("Positive Limit Switch Active");
		message = "The positive limit switch is active.  You need to\n" +
							"remove this condition in order to run " + screenName + ".";
	}
    else if ( (eventStatus & 0x400) == 0x400 ) {
      statusTextLabel.setText("Negative Limit Switch Active");
		message = "The negative limit switch is active.  You need to\n" +
							"remove this condition in order to run " + screenName + ".";
	}
    else if ( (eventStatus & 0x40) == 0x40 ) {
      statusTextLabel.setText("Motor Phasing Error");
		message = "The amplifier has detected a Motor Phasing Error.\n" +
		  					  "Remove this condition by running Auto Phase.";
	}
    else {
      statusTextLabel.setText("Faults Present - view Error Log");
		message = "There are one or more faults present in the Amplifier.\n" +
							  "You need to remove the fault conditions in order to\n" +
							  "run " + screenName + ". Use the Error Log to view the faults.";
	}

	// The dialog appears only when a run is interrupted. When idle, the status text alone shows
	// the condition and Start stays disabled.
	if ( m_running ) {
		stopForError();
		CmeMsgBox.displayWarningDialog(this, message, screenName + " Error");
    }

   	startButton.setEnabled(false);
    return true;
  }

  //--------------------------------------------------------------------------
  protected void stopForError() {
    setRunning(false);
    killThreads();
    removeCurrentFromMotor();			//also resets module mode back to 0

    stopTrace();
    restoreOriginalValues();

  }

  //--------------------------------------------------------------------------
  // Controls the communications required to run the auto tune screen test.
  private class AutoTuneThread implements Runnable {
    private Thread autoTuneThread = null;
    private boolean m_threadRunning;

    //------------------------------------------------------------------------
    // initiaties the auto tune function
    public boolean start() {
      // A second start() on the same instance does nothing; startAutoTune creates a new instance
      // for every run.
      if (autoTuneThread == null) {
	    autoTuneThread = new Thread(this);
  	    autoTuneThread.start();
        m_threadRunning = true;
      }
      return true;
    }

    //------------------------------------------------------------------------
    // notify program if thread is running
    public boolean isRunning() {
      return m_threadRunning;
    }

    //------------------------------------------------------------------------
    // each time through "update" is called, adjust Kp up and down to optimize
    // and again until the optimum value is reached and at this point ask
    // tuningLoop to run another trace and calc the output waveform until error
    // is small enough
    public synchronized void run() {
      // setup loop to check for stop request
      Thread myThread = Thread.currentThread();
	  // The loop ends when stop() clears autoTuneThread. stop() does not notify, so a thread
	  // parked in the 20 s wait leaves only when traceDone wakes it or the timeout expires.
	  while (autoTuneThread == myThread) {

		// Each pass sends the gains ILoopTune currently proposes and starts a trace.
		// autoTuneTraceDone feeds that trace to ILoopTune.Update and then calls traceDone to wake
		// this loop for the next pass.
		m_pGain = m_tuningLoop.getKP();
		m_iGain = m_tuningLoop.getKI();

    	sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
		pGainValue.setText(Short.toString(m_pGain));
    	sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);
		iGainValue.setText(Short.toString(m_iGain));
        // Skips the trace if stop() ran while the gains were being sent.
        if (autoTuneThread != myThread) return;

   		startTrace();
        try { wait(20*1000); } catch(InterruptedException ie) {}
      }
      m_threadRunning = false;
    }

    //------------------------------------------------------------------------
    // stops the autotune function
    public void stop() {
      autoTuneThread = null;
    }

    public synchronized void traceDone() {
      notifyAll();
    }
  }	//AutoTuneThread

  //--------------------------------------------------------------------------
  protected class BodeThread implements Runnable {
    private Thread bodeThread = null;
    private double[] bode;
    private double[] frequency;
    private double[] cmd;
    private double[] actual;
    private boolean m_threadRunning;

    public BodeThread() {
      // Always collects the CMD and ACTUAL channels
      m_activeChannelCount = 2;
		// The amplitude is sent as the raw short with unit 0, while the text-field path sends amps
		// with unit 37.
		sendParameter((short) 154, Short.toString(m_commandedCurrent),
                    (short) 0);

      // round(BODE_MAX_FREQUENCY / BODE_FREQUENCY_INCREMENT) = round(5000 / 200) = 25 sweep
      // points.
      bode = new double[(int)Math.round(BODE_MAX_FREQUENCY / BODE_FREQUENCY_INCREMENT)];
      frequency = new double[bode.length];
    }

	//------------------------------------------------------------------------
    // initiaties the bode plot function
    public synchronized boolean start() {

      if (bodeThread == null) {
        // define the channels for plot to hook up to trace header
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
						MainApplication.progMgr.ampInUse.getNodeId(),
						MainApplication.progMgr.ampInUse.getAxisNumber(),
						(short)0,
						(short) 7));
		// Channel 0 traces the commanded current (7) and channel 1 the actual current (14), both
		// in unit 37. plotBandwidthData labels them in this order and passes channel 1 to the gain
		// measurement.
		m_traceVariableFwValues[0] = 7;
		m_traceVariableUnits[0] = 37;

        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
						MainApplication.progMgr.ampInUse.getNodeId(),
						MainApplication.progMgr.ampInUse.getAxisNumber(),
						(short)1,
						(short) 14));
		m_traceVariableFwValues[1] = 14;
		m_traceVariableUnits[1] = 37;

		trace.setActiveChannelCount(m_activeChannelCount);
		clearRemainingChannels( DUAL_TRACE_CHANNEL_COUNT);

		// needed for calculating firmware number of samples
	    sendCommand(AmplifierCmdUtils.buildSubCommand(
									MainApplication.progMgr.ampInUse.getNodeId(),
									(byte) 15,
									(short) 9,
									"Get Maximum Samples"));
		// ensures full count of samples can be determined
		try { wait(1000); } catch(InterruptedException e) {}
		setMaxSamples();

        // The one-second wait above is on this BodeThread object. updateMaxSamples notifies the
        // screen object instead, so only traceDone or stop can end that wait early.
        bodeThread = new Thread (this);
        bodeThread.start();
        m_threadRunning = true;
      }
      return true;
    }	//start

    //------------------------------------------------------------------------
    // notify program if thread is running
    public boolean isRunning() {
      return m_threadRunning;
    }

    //------------------------------------------------------------------------
    // this method asks for the dual trace from the module and then measures the
    // amplitude response gain to determine the approximate bandwidth point where
    // the gain is -3dB
    public synchronized void run() {
        // setup loop to check for stop request
        Thread myThread = Thread.currentThread();

        // looking for bandwidth which occurs near -3dB gain, so start at
        // a frequency that is low for the controller and sweep upwards

        sendParameter(
			(short) 152,
			BODE_FGEN_CONFIG,
			(short) 0);

        bandwidth = -1;
        setRunning(true);

        // With 25 points spaced 200 Hz apart, the sweep covers 100, 300, ... up to 4900 Hz.
        frequency[0] = 100.0;
        for (int i = 1; i < bode.length; ++i) {
          frequency[i] = frequency[i-1] + BODE_FREQUENCY_INCREMENT;  //increases frequency for next run
        }

        for (int i = 0; i < bode.length; ++i) {

          sendParameter(
			(short) 153,
			MyDouble.toString(frequency[i], 0),
			(short) 7);

          // Checked before and after each wait, so a stop() during the sweep returns without
          // sending more frequencies or computing gain from a trace that never came.
          if (bodeThread != myThread) return;
   		  startTrace();

   		  // woken up by traceDone() or stop()
		  try { wait(20*1000); } catch(InterruptedException ie) {}
          if (bodeThread != myThread) return;

          // gain in dB of the measured sine amplitude relative to the commanded current
          bode[i] = 20.0 * Math.log(DSP.getSineAmp(m_bodeData, frequency[i]/m_traceFrequency)/m_commandedCurrent)/Math.log(10);

          // The gain computed just above is 20 * log10(measured sine amplitude / commanded
          // current). Equal amplitudes give 0 dB and half the amplitude gives about -6 dB. A zero
          // amplitude gives -Infinity, which counts as below -3 dB. Two points in a row under -3
          // dB end the sweep, so it stops one point after the crossing.
          if (i > 0 && bode[i] < -3.0 && bode[i-1] < -3.0)      // break for lower bandwidth
          		break;
          // The comparisons are strict, so a previous point of exactly -3.0 dB matches neither
          // this test nor the break above.
          if (i > 0 && bode[i] < -3.0 && bode[i-1] > -3.0) {
              // formula for when the gain drops below 3db is:
              // bandwidth = currentFrequency - ( (frequencyIncrement * (gain + 3.0))
   			  //				  / (gain - prev gain) )
              double bw = (long)(frequency[i] - ((BODE_FREQUENCY_INCREMENT * (bode[i] + 3.0)) / (bode[i] - bode[i-1])));
              // Rounds to the nearest 100 Hz, so 1649 becomes 1600 and 1650 becomes 1700. A later
              // crossing in the same sweep overwrites an earlier one.
              bandwidth = 100L * Math.round(bw/100);
          }
        }	//for

        // Reached only when the sweep ends normally; a stop() returns earlier and skips this
        // cleanup and the results dialog.
        sendParameter((short) 154, "0", (short) 0);
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

    	// bandwidth stays -1 when no point crossed from above -3 dB to below it.
    	if (bandwidth == -1) {
    		m_autoTuneResults = "Error measuring bandwidth.";
			statusTextLabel.setText(m_autoTuneResults);
    	}
		else {
    		m_autoTuneResults = "Auto Tune complete.";
			statusTextLabel.setText(m_autoTuneResults);
		}
		m_running = false;
		displayAutoTuneResults();
    	setRunning(false);
        m_threadRunning = false;
	}	//run

    //------------------------------------------------------------------------
    // stops the bode plot function
   	public synchronized void stop() {
    	// wake up run() in case it is waiting for a trace
		notifyAll();
    	// stop() is synchronized, so it runs only while run() is parked in wait(); notifyAll wakes
    	// it and run() sees the cleared reference at its next check.
    	bodeThread = null;
    }

    public synchronized void traceDone() {
      notifyAll();
    }
  }	//class BodeThread

	//--------------------------------------------------------------------------
	// restart this auto tuning screen
  	protected void refreshScreen() {
		// Only reinitialises the settings; the run is not restarted.
		initAutoTune();
  	}

    //--------------------------------------------------------------------------
    // do not apply any settings if they violate the continuous current limit
    private boolean checkCurrentSignal() {

			double amplitude = m_commandedCurrent * AMP_CONVERSION_FACTOR;
			float m_temp;
			// The limit comes from parameter 34 in amps (unit 37). On stepper-capable amps only
			// 36% of it is allowed, so 5.0 A gives 1.8 A, which the "####0.0#" pattern shows as
			// "1.8".
			float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

			if (stepperCapableAmp)
			{
				contCurrLim = (float) (contCurrLim * STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE);
			}
			DecimalFormat df = new DecimalFormat("####0.0#");
			String currentContValue = df.format(contCurrLim);

  		    // check for valid value
			try
			{
				// Checks run in this order: unparsable, negative, below 0.1 A, above the limit.
				// The first three restore the previous amount and return false. The last replaces
				// the text with the limit and still returns true.
				m_temp = MyFloat.parseUserInputFloat(autoTuneCurrentTextField.getText());
			}
			catch(ParseException e)
			{
				CmeMsgBox.displayWarningDialog(this,
						 "Parameter Input Error",
						 "Parameter Error");
				autoTuneCurrentTextField.setText(MyDouble.toString(amplitude,
					Unit.decimalPlacesForCurrent));
				return false;
			}

			if (m_temp < 0.0)
			{
				CmeMsgBox.displayWarningDialog(this,
						"Test current must be a positive value.",
						"Parameter Error");
				autoTuneCurrentTextField.setText(MyDouble.toString(amplitude,
								Unit.decimalPlacesForCurrent));
				return false;
			}
      		// Values from 0.0 up to just under 0.1 fail here, since 0.0 passes the negative test.
      		if (m_temp < MINIMUN_TUNE_CURRENT)
			{
				CmeMsgBox.displayWarningDialog(this,
						"Test current is under minimum current Limit " + MINIMUN_TUNE_CURRENT + " A.\n",
						"Settings Error");
				autoTuneCurrentTextField.setText(MyDouble.toString(amplitude,
								Unit.decimalPlacesForCurrent));
				return false;
			}

			if (m_temp > contCurrLim)
			{
				String overCurrentMsg = "Test current exceeds Continuous Current Limit.\n" +
					"Setting to Continuous Current Limit. ";
				if (stepperCapableAmp)
				{
					overCurrentMsg = "Test current exceeds limit.\n" +
					 	" Valid range " + MINIMUN_TUNE_CURRENT + " A to " + currentContValue + " A.\n" +
						"Setting to Max Limit. ";
				}
				double amplitude2 = m_commandedCurrent * AMP_CONVERSION_FACTOR;
        	    String currentStringValue2 = MyDouble.toString(amplitude2, Unit.decimalPlacesForCurrent);

				CmeMsgBox.displayWarningDialog(this,
						overCurrentMsg + currentContValue + " A.",
						"Settings Error");
				autoTuneCurrentTextField.setText(currentContValue);
			}
	   return true;
  } //checkCurrentSignal


  public String getAutoTuneResultsString(){
	return m_autoTuneResults;
  }

  public boolean autoTunePassed() {
		return m_autoTunePassed;
  }

  protected void displayAutoTuneResults() {

    ILoopATResultsDialog resultsDialog = new ILoopATResultsDialog(this,
                        "Auto Tune Results", false);
    resultsDialog.pack();
    resultsDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                         resultsDialog.getSize(), this.getLocation()));
    resultsDialog.show();
    repaint();
 }	//displayAutoTuneResults

}	//class ILoopATScope
