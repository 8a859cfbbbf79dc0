package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;

public class AutoTuneCurrentLoopFrame extends Oscilloscope {
	// constructor
	public AutoTuneCurrentLoopFrame(AutoTuneCurrentLoopPanel at) {
		autoTuneCurrentLoopPanel = at;
		initComponents();
	}

	// ------------------------
	// Attributes are declared here
	// ------------------------

	// Firmware fundamentalPeriod Value
	private double m_fundamentalPeriod = 0;

	// Fixed Values
	private final String DUTY_CYCLE = "1000";
	private final short TRIGGER_CHANNEL = 0;
	private final String TRIG_LEVEL_SERVO = "0";
	private final short TRIGGER_DELAY = -4;
	private final short DUAL_TRACE_CHANNEL_COUNT = 2;
	private final short CURRENT_LOOP_SAMPLE_PERIOD = 1;
	// gain stuff
	private boolean m_foundMaxGain = false;
	private boolean m_foundMinGain = false;
	private short m_maxGain = 0;
	private short m_minGain = 0;
	
	//bandwidth value
	private double m_lastBW = 0;
	
	private short m_lastGain = 0;
	
	// trace running
	protected boolean m_traceRunning = false;

	private short m_currentGain = 0;
	private short numberOfTries = 0;
	private short m_bandwidthMin = 750;
	private short m_bandwidthMax = 1350;
	private short m_bandwidthTarget = 1050;
	private static short TARGET_BANDWIDTH_WINDOW = 100;
	
	// amplitude of stepping current
	private int m_current_Amplitude = 0;
	private AutoTuneCurrentLoopPanel autoTuneCurrentLoopPanel  = null;
	
	// end of declarations

	
	private void addObservers()
	{
		// add observers
		MainApplication.progMgr.commErrorNotifier().addObserver(
				commErrorObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable()
				.addObserver(refreshScreenObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);


	}

	// *****************************************************************
	// *****                         START CLICKED
	// *****************************************************************
	// when start clicked initialize all the variables
	protected void start() {
		// add all observers first thing
		addObservers();
		autoTuneCurrentLoopPanel.disableAmp();
		autoTuneCurrentLoopPanel.m_state = 1;
		
		// Resets the try count and gain bounds so a new run does not reuse the last run's
		// brackets.
		numberOfTries = 0;

		m_foundMaxGain = false;
		m_foundMinGain = false;
		m_lastGain = 0;
		m_lastBW = 0;
		
		m_bandwidthMin = 750;
		m_bandwidthMax = 1350;
		m_bandwidthTarget = 1050;
		TARGET_BANDWIDTH_WINDOW = 100;

		// initlize the trace
		intCurrentSetup();

		
	}

	private void intCurrentSetup() {

		// initlize amplitude of currents
		// The default is in amps; the amplitude is in 0.01 A units.
		m_current_Amplitude = (int) Math.round(MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent() * 100);
		// The step direction follows the panel's offset sign. moveCurBack sends the opposite sign.
		if(!autoTuneCurrentLoopPanel.getIsOffsetPositive())
			m_current_Amplitude *= -1;
		
		// set target BW based on motor inductance;
		setTargetBW();

		// build and send subcommands to setup trace
		setUp2ChTrace((short) 8, (short) 14, (short) 37,
				CURRENT_LOOP_SAMPLE_PERIOD);
		// set the default gains
		if (autoTuneCurrentLoopPanel.getCpVal().compareToIgnoreCase("0") == 0) {
			autoTuneCurrentLoopPanel.setDefaultCurrentGains();
		}
		// start the first tune
		startCurrentAutoTune();
	}

	private void setTargetBW(){
		double inductance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 74, (short) 46));
		double busVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 30, (short) 5));
		
		// Target bandwidth is 350 / (|amplitude| * inductance / 100 / bus voltage), then cut to
		// 80%. For example, amplitude 200, inductance 50 and bus 100 give 350 / 1 = 350, then 280
		// Hz.
		double bw = Math.abs(m_current_Amplitude) * inductance / 100;
		bw = bw/busVoltage;
		bw = 350/bw;
		
		// adjust the target bandwidth lower
		bw *= .80;
		int b = (int) Math.round(bw);
		// The bandwidth range is lowered only when the estimate is under 1350. From 280 this gives
		// max 280 and min round(280 / 2.7) = 104. Otherwise the range stays 750..1350.
		if(b < m_bandwidthMax){
			m_bandwidthMax = (short)b;
			b = (int)Math.round(m_bandwidthMax/2.7);
			m_bandwidthMin = (short)b;
		}

		// The target sits 70% of the way up the range, so 104 + 0.7 * 176 = 227. With the default
		// range it is 1170, replacing the 1050 set in start().
		double val = (.7)*(m_bandwidthMax - m_bandwidthMin);
		val += m_bandwidthMin;
		m_bandwidthTarget = (short)Math.round( val);
	}
	
	private void startCurrentAutoTune() {

		sendParameter((short) 154, Integer.toString(m_current_Amplitude),
				(short) 0);
		sendParameter((short) 153, Integer
				.toString(100), (short) 0);
		sendParameter((short) 155, DUTY_CYCLE,
				(short) 0);
		// Sending 0 here leaves the pulse idle. traceDelayDone sends 4097 to fire it once the
		// trace is armed.
		sendParameter((short) 152, "0", (short) 0);
		
		// start the trace
		if(autoTuneCurrentLoopPanel.m_state != 1)
			return;
		
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 4);
		m_traceRunning = true;
		startTrace();
	}

	@Override
	public synchronized void traceDelayDone() {
		// Waits 600 ms before pulsing. wait() releases this monitor during the pause.
		try {
			wait(600);
		} catch (InterruptedException e) {
		}

		// test if it is ok to continue
		if(autoTuneCurrentLoopPanel.m_state != 1) 
		{
			stopTrace();
			return;
		}
		// start the pulse
		sendParameter((short) 152, "4097", (short) 0);
	}
	
	@Override
	public void traceDone() {
		// The trace is stopped before the state check, so a cancelled run still ends its trace.
		stopTrace();
		// test if a stop hasn't happened
		if(autoTuneCurrentLoopPanel.m_state != 1) 
		{
			return;
		}
		m_traceRunning = false;
		analyzeCurData();
	}

	private void analyzeCurData() {

		// Steps the current back by the negated amplitude and waits 300 ms before the trace data
		// is analyzed.
		moveCurBack();
		// data is loaded and trace stopped, process the trace
		AutoTuneTraceHelper autoTuneHelper = new AutoTuneTraceHelper();
		double timeRise = -1;
		try {
			// The sample time in seconds is the fundamental period from the subcommand 8 reply
			// times the sample period of 1.
			timeRise = autoTuneHelper.VLoopStepDataTune(m_fundamentalPeriod * (double)CURRENT_LOOP_SAMPLE_PERIOD, m_yData, (short) 0, m_current_Amplitude);
		} catch (AutoTuneException e) {
			quitTestOnErorr();
			return;
		}

		// fire finished
		if (timeRise == -1) {
			quitTestOnErorr();
			return;
		}

		
		// put the value in the gain
		short cp = Short
		.parseShort(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 0, (short) 0));
		
		m_lastGain = cp;
		m_currentGain = cp;
		// Limiting, ringing or overshoot marks this gain as the upper bound and retries at 90% of
		// it. This path does not increment numberOfTries.
		if (autoTuneHelper.isLimiting || autoTuneHelper.ringing
				|| autoTuneHelper.overShoot) {
			setStatus("Current Overshoot");
			timeRise = autoTuneHelper.timeRise;
			m_foundMaxGain = true;
			m_maxGain = cp;
			//drop the gain down
			autoTuneCurrentLoopPanel.setNewCpValue(cp * .9);
			// do another tune
			startCurrentAutoTune();
			return;
		}
		setStatus("");
		
		double measuredBw = getBWFromTimeRise(timeRise);
		// average the gain growth rate
		measuredBw = ((9 * measuredBw) + (getBWFromTimeRise(autoTuneHelper.t45TimeRise)))/10;
	
		// round the BW off to the second place
		int roundedBW = (int) (100L * Math
								.round(measuredBw / 100d));
		// no lower than 100
		if (roundedBW < 100) {
			roundedBW = 100;
		}
		m_lastBW = roundedBW;

		// test if Bandwidth is too low
		if (roundedBW < m_bandwidthTarget * .87) {
			// raise the gains
			raiseCurrentGains(m_bandwidthTarget / measuredBw);
		} else {
			// test if B/W is too high
			if (roundedBW > m_bandwidthTarget * 1.13) {
				// lower the gains
				lowerCurrentGains(m_bandwidthTarget / measuredBw);

			} else {
				// keep the gain at the same value
				m_currentGain = cp;
				autoTuneCurrentLoopPanel.setNewCpValue(cp);
			}
		}


		checkIfCurrentPass();
	}

	private double getBWFromTimeRise(double timeRise){
		// Bandwidth is 2.5 / (2π * rise time), kept to one decimal. A rise time of 0.0004 s gives
		// about 994.7 Hz.
		double measuredBw =  (2.5/(2*Math.PI*timeRise));
		measuredBw = Math.round(measuredBw*10);
		measuredBw = measuredBw/10;
		//this should not happen BW below 5 Hz.
		if(measuredBw < 5)
		{
			measuredBw = 5;
		}
		return measuredBw;
	}
	
	// raise the current gains
	private void raiseCurrentGains(double raise) {

		int cpvalue =autoTuneCurrentLoopPanel
				.getCalculateCpValue();
		raise = raise * m_lastGain;
		// increase the gain only if the user has changed the gain since last try
		if (numberOfTries == 0 && cpvalue < raise && cpvalue > m_lastGain)
			raise = cpvalue;

		// check if both are true
		if (m_foundMinGain && m_foundMaxGain && numberOfTries > 1) {
			// if last gain is less than min pick max+min /2
			short g = m_minGain;
			if (m_lastGain > m_minGain)
				g = m_lastGain;
			// Once both bounds are known, this bisects between the max and the larger of the min
			// and the last gain. Short operands divide as integers, so 301 and 400 give 350.
			raise = (m_maxGain + g) / 2;
			// pick the min last gain and new gain as the next low value and
			// pick the median as the next gain value
		} else {
			// test for a step down if ringing
			if (m_foundMaxGain && raise > m_maxGain) {
				raise = (m_lastGain + m_maxGain) / 2;
			}
		}
		// Because bandwidth was too low, the gain just traced becomes the new lower bound.
		m_foundMinGain = true;
		m_minGain = m_lastGain;

		// Clamps the gain to the short range, since m_currentGain is stored as a short.
		if (raise > 32767) {
			raise = 32767;

		}
		//if its not the first time round the gain will need to be updated
		if(numberOfTries != 0)
		{
			raise = round(raise);
		}

		autoTuneCurrentLoopPanel.setNewCpValue(raise);
		m_currentGain = (short) (int) Math.round(raise);
	}

	// Lower The current Gains
	private void lowerCurrentGains(double lower) {

		int cpvalue =autoTuneCurrentLoopPanel
			.getCalculateCpValue();
		lower = lower * (double) m_lastGain;
		// increase the gain only if the user has changed the gain since last
		// try
		if (numberOfTries == 0 && cpvalue < lower && cpvalue > m_lastGain)
			lower = (double) cpvalue;

		// last time was ringing or overshoot
		m_foundMaxGain = true;
		// save the max gain
		short g = m_maxGain;
		if (m_maxGain > 0 && m_lastGain < m_maxGain) {
			g = m_lastGain;
		}
			
		// Because bandwidth was too high, the gain just traced becomes the new upper bound.
		m_maxGain = m_lastGain;

		// if we found a min and a max gain and...
		if (m_foundMinGain && m_foundMaxGain && numberOfTries > 1) {
			// then pick a gain value in the middle of them
			lower = (m_maxGain + m_minGain) / 2;
		} else if (m_foundMinGain && lower < m_minGain) {
			lower = (lower + m_minGain) / 2.0;
		}

		// check if the gain needs to be adjusted based on the amp
		if(numberOfTries != 0)
		{
			lower = round(lower);
		}

		autoTuneCurrentLoopPanel.setNewCpValue(lower);

		// save the new gain
		m_currentGain = (short) (int) Math.round(lower);
	}

	/**
	 * Rounds down to a step of 1, 10, 25, 100 or 1000 depending on size. For example, 1234 gives
	 * 1200, 260 gives 250 and 99.6 gives 99.
	 */
	private int round(double gainValue) {

		// round down to a step that grows with the size of the gain
		int mod = 1;
		if (gainValue > 100) {
			mod = 10;
		}

		if (gainValue > 250) {
			mod = 25;
		}
		if (gainValue > 1000) {
			mod = 100;
		}
		if (gainValue > 10000) {
			mod = 1000;
		}

		double newVal = gainValue % mod;
		return (int) Math.round(gainValue - newVal);

	}

	private void checkIfCurrentPass() {

		// check if we need to stop
		if(autoTuneCurrentLoopPanel.m_state != 1)
			return;

		// check for a gain above 20,000 with no bandwidth gained
		if (m_currentGain > 20000 && m_lastBW < 101) {
			//cant set a high enough value to be stable
			quitTestOnErorr();
			return;
		} 

		// check if the gain is no longer changing
		if (m_currentGain == m_lastGain) {
			int bw = (int)Math.round(m_lastBW);
			if(bw > 2000)
				bw = 2000;
			// fire finished
			autoTuneCurrentLoopPanel.finishedTuning("Done", bw);
			numberOfTries = 0;
			stopTrace();
			m_traceRunning = false;
			return;
		}

		// stop after too many tries if all else fails
		if (numberOfTries > 8) {
			// finish
			autoTuneCurrentLoopPanel.finishedTuning("Done",(int) Math.round(m_lastBW));

			return;
		}

		// update number of tries
		numberOfTries += 1;
		// start trace again
		startCurrentAutoTune();
	}
	
	private void setStatus(String s){
		// test if it is ok to continue
		if(autoTuneCurrentLoopPanel.m_state != 1)
			return;
		
		autoTuneCurrentLoopPanel.setStatusText(s);
	}
	
	private void quitTestOnErorr(){
		stopTrace();
		m_traceRunning = false;
		// State 4 stops the other callbacks, reports 0 bandwidth and disables the amplifier.
		autoTuneCurrentLoopPanel.m_state = 4;
		// fire finished
		autoTuneCurrentLoopPanel.finishedTuning( "Test Error", 0);
		autoTuneCurrentLoopPanel.disableAmp();
	}
	
	private synchronized void moveCurBack(){
		// move the current back the way we came;
		sendParameter((short) 154, Integer
				.toString(m_current_Amplitude *-1), (short) 0);
		sendParameter((short) 153, Integer
				.toString(100), (short) 0);
		sendParameter((short) 155, DUTY_CYCLE,
				(short) 0);
		// start the current step
		sendParameter((short) 152, "4097", (short) 0);
		//wait until current order is final
		try {
			wait(300);
		} catch (InterruptedException e) {
		}
	}
	// ********************************************************
	// ************** Setup Trace start of signal**************
	// ********************************************************
	/**
	 * sets up the dual channel trace at the selected data rate for a single
	 * trace with 2 channels
	 * 
	 * @param ch1
	 *            Trace Value
	 * @param ch2
	 *            Trace Value
	 * @param units
	 *            Trace Value
	 * @param samplePeriod
	 *            sample Period value for trace
	 */
	protected synchronized void setUp2ChTrace(short ch1, short ch2, short units,
			short samplePeriod) {

		m_activeChannelCount = DUAL_TRACE_CHANNEL_COUNT;

		// get the channel count
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 0,
				"Get Channel Count"));
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 8,
				"Get Sample Resolution"));

		// The channel count is set to 6 before the channel-count reply arrives. Both channels
		// share the same units.
		m_maxChannels = 6;
		m_traceVariableUnits = new short[m_maxChannels];

		// send trace details
		sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
				MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 0, ch1));
		// save values incase notes are made
		m_traceVariableFwValues[0] = ch1;
		m_traceVariableUnits[0] = units;

		sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
				MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 1, ch2));
		m_traceVariableFwValues[1] = ch2;
		m_traceVariableUnits[1] = units;

		// set active oscope channels
		trace.setActiveChannelCount(m_activeChannelCount);
		clearRemainingChannels(DUAL_TRACE_CHANNEL_COUNT);

		// get max Samples
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 9,
				"Get Maximum Samples"));

		// sleep for 1 second to give delay for updating max samples
		try {
			// Gives the max-samples reply time to arrive through updateLocalTrace. The method is
			// synchronized so that wait() holds this monitor.
			wait(1000);
		} catch (InterruptedException e) {
		}

		// send trigger details
		m_triggerLevel = TRIG_LEVEL_SERVO;
		sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
				TRIGGER_CHANNEL, (short) 10, false, TRIG_LEVEL_SERVO,
				units, MainApplication.progMgr.ampInUse.getAxisNumber()));

		// send trigger delay
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 18,
				"Set Trigger Delay", TRIGGER_DELAY));

		// send sample period
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 4,
				"Set Sample Period", samplePeriod));
	}

	// override update local trace data for tuning
	@Override
	protected void updateLocalTrace(CommCommand cmd) {
		int subCommand = cmd.getSubCommand();
		switch (subCommand) {

		case 0:
			// channel count
			m_maxChannels = trace
					.setLocalMaxChannels(cmd);
			break;

		case 1:
			// stop the trace in the fw
			trace.setLocalTraceStatus(cmd);
			break;

		case 6:
			// available samples
			m_availableSamples = trace
					.setLocalAvailableSamples(cmd);


			break;

		case 8:
			// get fundemental period
			m_fundamentalPeriod = (trace
					.setLocalFundamentalPeriod(cmd)) * .000000001; //convert from nanoseconds to seconds.
			break;
		case 9:
			// max samples
			updateMaxSamples(cmd);
			break;
		}

	}

	private void updateMaxSamples(CommCommand cmd) {
		m_maxSamples = trace
				.setLocalMaximumSamples(cmd);
	}


	@Override
	public void dispose()
	{
		// The trace is stopped only if one is running. The observers added in start() are removed
		// here.
		if(m_traceRunning)
		{
			stopTrace();
			m_traceRunning = false;
		}
		removeObservers();
		//Remove the key listeners from the dialog
	    removeKeyListeners(getContentPane().getComponents());
	    super.dispose();
	}

	private void removeObservers() {
		
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(
				cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

		
	}

	private void initComponents() {
		// Closing the window calls dispose(), which stops the trace and removes the observers.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 300, Short.MAX_VALUE));
		pack();
	}

}
