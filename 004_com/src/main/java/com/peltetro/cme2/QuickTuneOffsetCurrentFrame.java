/*
 * Measures the amplifier's current-loop offset current and then checks that the motor stayed put
 * while that offset was applied. A 125 ms Swing timer drives a small state machine. Each tick
 * checks the event and fault words, advances the state, and requests a fresh read of parameter 12.
 * The next tick's commands are held back until that read completes in handleCommandComplete.
 * start() may first run algorithmic phase initialization; startMeasure() then averages 20 current
 * samples, writes the result to parameter 174, and averages 20 position samples. Results reach
 * observers of stepChangeNotifier as Integer codes: 4 for new status text, 0 for success, 5 for
 * failure.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class QuickTuneOffsetCurrentFrame extends CME2Frame {

	/**
	 * Counts failed phase-initialization checks; once it passes 4, the next failed check ends the
	 * step.
	 */
	private short numOfPhaseIntTries=0;
	public StepChangeNotifier stepChangeNotifier = new StepChangeNotifier();
	/**
	 * Averaged currents below this are written as zero, and the position check is skipped for
	 * them. initData can lower it to 5% of continuous current, never below 0.01.
	 */
	private double curOffMin=0.1;
		private String status;
	private double m_moveSpeed = 0;
	private short m_positionParamId;
	/**
	 * Running count and unrounded sum of current samples; m_avgCurrent is recomputed from them on
	 * each sample, so rounding never accumulates.
	 */
	private int m_numberOfCurrentSamples = 0;
	private double m_valueOfCurrentSamples = 0;
	private double m_avgCurrent = 0; 
	private int m_numberOfPosSamples = 0;
	private double m_valueOfPosSamples = 0;
	private double m_avgPos = 0;
	/**
	 * Reference position for the movement check, taken when the offset is written and again after
	 * the first position sample.
	 */
	private int m_startPositionValue = 0;
	/**
	 * Gains read in initData before startMeasure overwrites them; dispose writes them back through
	 * setGainValues(false).
	 */
	private String m_savedVp;
	private String m_savedVi;
	private String m_savedGainsScale;

	/**
	 * Only the timer listener and checkStatus act on this value. Setting STATE_FAULT stops any
	 * further sampling.
	 */
	protected byte m_state;
	protected static final byte STATE_READY = 0,
								INITIAL_PHASING = 1,
								CHECKING_PHASE_INIT = 2,
								STATE_MEASURING = 3,
								STATE_VALIDATE = 4,
								STATE_FAULT = 5;
	protected static final int STATUS_TIMER_RATE = 125;

	private JLabel actCurLabel;
	private JLabel curOffsetLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JPanel jPanel1;

	public QuickTuneOffsetCurrentFrame() {
		// The listener's work is gated by okToSendTimerCmd, so only one read of parameter 12 is
		// outstanding at a time.
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,
				new StatusTimerListener());
		initComponents();
	}

	public JPanel getPanel() {
		return jPanel1;
	}

	/**
	 * The observer is attached before any command is sent so that completed reads reopen the timer
	 * gate. initData must run before the timer starts, because it resets the sample accumulators
	 * and saves the gains.
	 */
	protected void start() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);

		initData();
	
		m_state = STATE_READY;
		startMonitorTimer();
		checkAlgorithmicPhase();		    	
	}

	private void checkAlgorithmicPhase() {
		final int phSelectParamID = 0x00b2;
 		// Phase initialization is attempted only when parameter 0xb2 reads 5; any other mode goes
 		// straight to measuring.
 		int phaseMode = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)phSelectParamID, (short) 0));
		if (phaseMode == 5) {
			setStatus("Attempting Phase Intialization\n");
			// Sends parameter 2 as 0, selects desired state 31 for stepper-enabled amps and 1
			// otherwise, and rewrites the phase mode. INITIAL_PHASING then makes the next tick
			// start the 3.5 s wait.
			sendParameter((short) 2, "0", (short)0);
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
				MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 31);
			}
			else {
				MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
			}
			sendParameter((short)phSelectParamID, Integer.toString(5), (short)0);
			 numOfPhaseIntTries=0;
	    	 m_state=INITIAL_PHASING;
			 return;
		}
		startMeasure(); 
	}
	
	private void setCurrent() {
		// Uses the locally cached value of parameter 12, refreshed by the read that each gated
		// tick requests.
		double actCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12,(short) 37));
		if(m_numberOfCurrentSamples < 20) {
			m_numberOfCurrentSamples++;
			m_valueOfCurrentSamples += actCur;
			m_avgCurrent = m_valueOfCurrentSamples / m_numberOfCurrentSamples;
			// Rounds the average to two decimals; for example, a sum of 2.345 over 20 samples
			// gives 0.11725, which becomes 0.12.
			m_avgCurrent = Math.round(m_avgCurrent * 100);
			m_avgCurrent /= 100;
		}

		// Fires once: checkAndSetOffsetCurrent switches to STATE_VALIDATE, so this method is not
		// called again.
		if (m_numberOfCurrentSamples == 20)
			checkAndSetOffsetCurrent();

		actCur = Math.round(actCur * 10);
		actCur/=10;
		actCurLabel.setText(String.valueOf(actCur));
  }

	private void initData() {

		double contCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,(short) 37));
		// Worked example: a continuous current of 1.5 A gives 0.075, which replaces the 0.1
		// default. A continuous current of 0.1 A gives 0.005, which is raised to the 0.01 floor.
		contCurrent = contCurrent * .05;
// 5% of continuous current used in testing.
		if (contCurrent < curOffMin){
			 curOffMin = contCurrent;
			 if(curOffMin < 0.01){	
					 curOffMin = 0.01;
				} 
		 	}

	
		m_positionParamId = MainApplication.progMgr.ampInUse.features
				.getMotorPositionParamId();

		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		m_numberOfCurrentSamples = 0;
		m_valueOfCurrentSamples = 0;
		m_avgCurrent = 0;
		m_numberOfPosSamples = 0;
		m_valueOfPosSamples = 0;
		m_avgPos = 0;
		numOfPhaseIntTries=0;
		m_savedVp = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 39,(short)0 );
		m_savedVi = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 40,(short)0 );
		m_savedGainsScale = MainApplication.progMgr.ampInUse
				.getParameterLocalValue(
						(short) 49,(short)0 );
		// Shows the offset currently stored in the amplifier until a new one is measured.
		curOffsetLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)174,(short)37));
	}

	public void stop() {
		// The fault state is set first so that no later tick treats the run as still measuring.
		m_state = STATE_FAULT;
		setStatus("Operation canceled\n");
		dispose();
	}

	public void dispose() {
		// Runs on cancel and at the end of measurement, validation or phase initialization. It
		// writes 0xb1 as 0, sets desired state 42, restores the saved gains and stops the timer.
		sendParameter((short) 0xb1, "0", (short)0 );
		MainApplication.progMgr.ampInUse
				.setWorkingDesiredState((short) 42);
		setGainValues(false);
		stopMonitorTimer();
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.deleteObserver(cmdCompleteObsrv);
	}

	private class StatusTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Fault checks and phase-state handling run on every tick, even while a read is still
			// pending.
			checkStatus();
			if (okToSendTimerCmd == false)
				return;
			okToSendTimerCmd = false;
			if (m_state == STATE_MEASURING) {
				setCurrent();
			}
			if (m_state == STATE_VALIDATE) {
				// Requests a fresh position for a later tick; checkValid reads whatever value is
				// cached now.
				getParamFromAmp(m_positionParamId, (short) 3);
				checkValid();
			}
			getParamFromAmp((short) 12, (short) 37);
		}
	}

	private void checkValid() {
		double actPos = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
				.getParameterLocalValue(m_positionParamId, (short) 3));

		// On the second call the reference is re-taken from the cached position, so the movement
		// check compares against a position seen after sampling began.
		if (m_numberOfPosSamples == 1) {
			m_startPositionValue = Integer
					.valueOf(MainApplication.progMgr.ampInUse
							.getParameterLocalValue(m_positionParamId,
									(short) 3));
		}
		if (m_numberOfPosSamples < 20) {
			m_numberOfPosSamples++;
			m_valueOfPosSamples += actPos;
			m_avgPos = m_valueOfPosSamples / m_numberOfPosSamples;

		}

		if (m_numberOfPosSamples == 20)
			checkValidPosCounts();
	}

	/**
	 * The allowed movement is a quarter revolution for rotary motors; for example, 4000 counts per
	 * rev allows 1000.
	 */
	private void checkValidPosCounts() {

		double counts = Integer.valueOf(
				MainApplication.progMgr.ampInUse.amplifierUnitConversion
						.getMotorCountsPerRev()).intValue();
		// counts per rev
		counts = counts / 4.0;		// a quarter of a revolution

		// Linear motors use a quarter of the magnetic pole length in encoder counts. The pole
		// length (parameter 100) is rounded, then divided by the resolution (parameter 99). For
		// example, 32 divided by 0.001 gives 32000 counts, so 8000 are allowed.
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
			int motorOptions = 0;
			if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()) {
        		motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 298, (short)0));
			}
        		short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
        			((short) 97, (short)0));
        		String resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 99, Unit.getEncResUnits(unit));
        		
        		if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
        			motorOptions) == true){
        			// For analog encoders the resolution is divided by 2 raised to parameter 103;
        			// for example, 0.02 with 4 gives 0.00125.
        			double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.
        				getParameterLocalValue((short) 103, (short)0));
        			interpolatedResolution = Double.parseDouble(resolution)/Math.pow(2,interpolatedResolution);
        			resolution = Double.toString(interpolatedResolution);
        		}
			short m_magneticPoleLengthUnits = Unit.getEncResUnits(unit);
		double m_magneticPoleLength = (int) Math
				.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse
						.getParameterLocalValue(
								(short) 100,
								m_magneticPoleLengthUnits)));
			m_magneticPoleLength /=Double.parseDouble(resolution);
			counts = (int)Math.round(m_magneticPoleLength);
			counts = counts/4.0;
		}
		double deltaPos = Math.abs(m_startPositionValue - m_avgPos);
		boolean hasErr = false;
		// Movement counts as a fault only when a non-zero offset was applied; sub-threshold
		// averages were already zeroed, so the check is skipped for them.
		if ((Math.abs(m_avgCurrent) >= curOffMin)) {
			if (deltaPos > counts) {
				hasErr = true;
			}
		}
		if (hasErr) {
			m_state = STATE_FAULT;
			setStatus("Offset current has fault\n");
			// dispose runs before notifying, so gains are restored and the timer is stopped before
			// observers react to code 5 or 0.
			dispose();
			stepChangeNotifier.notifyObservers(new Integer(5));
		} else {
			dispose();
			setStatus("Current offset valid;\n");
			stepChangeNotifier.notifyObservers(new Integer(0));
		}
	}

	private void setStatus(String s) {
		status = s;
		// Code 4 tells observers to fetch the new text through getStatus.
		stepChangeNotifier.notifyObservers(new Integer(4));
	}

	public String getStatus() {
		return status;
	}

	protected void handleCommandComplete(CommCommand cmd) {
		if (cmd.isVariableCommand() == false)
			return;
		short paramId = cmd.getParameterId();

		// Only completed reads of parameter 12 reopen the gate; set commands and reads of other
		// parameters leave it closed.
		if (cmd.isSetCommand() == false) {
			switch (paramId) {
			case (12):
				okToSendTimerCmd = true;
				break;

			}
		}
	}

	/**
	 * Synchronized because wait() below needs this object's monitor.
	 */
	private synchronized void checkStatus() {
		int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 160, (short) 0));
		int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 164, (short) 0));

		// Any masked bit in the event status or fault latch stops the test. The hardware-disable
		// bit 0x800 is reported first, then the limit bits 0x600, then a general fault message.
		if (((eventStatus & 0x40070e3f) == 0)
				&& ((faultLatch & 0x5f2ff) == 0)) {
			// do nothing.
		} else {
			if ((eventStatus & 0x800) == 0x800) {
				stopTest("Test Stopped, Amp disabled by hardware.\n");
			} else if ((eventStatus & 0x600) != 0) {
				stopTest("Test Stopped, Limit switch is active.\n");
			} else {
				stopTest("Test Stopped,One or more faults present.\nView error log for details\n");
			}
		}
				// algorithmic phase initialization

		if (m_state == CHECKING_PHASE_INIT) {
			// Bit 0x20000000 set means phasing succeeded and measuring begins. Otherwise, bit 0x40
			// forces an immediate failure, or the step waits and retries. With the counter
			// starting at 0, the sixth failed check ends the step.
			if ((eventStatus & 0x20000000) != 0x20000000) {
				if((eventStatus & 0x40) == 0x40) {
					numOfPhaseIntTries=5;
				}
				if(numOfPhaseIntTries>4){
					setStatus(" Phase Initialized failed;\n" );
					dispose();
					stepChangeNotifier.notifyObservers(new Integer(5));
				}
				else {
				   numOfPhaseIntTries++;	
				   m_state=INITIAL_PHASING;
			}
			
			} else {
				setStatus(" Phase Initialized\n" );
				startMeasure();				
			}
		} else if (m_state == INITIAL_PHASING) {
			// The timer is stopped so that no ticks queue during the 3.5 s wait, which blocks the
			// thread that fires the timer.
			stopMonitorTimer();
			try {
				wait(3500); // wait before checking the phase initialization result
			} catch (InterruptedException e){
			}   

			m_state = CHECKING_PHASE_INIT;
			startMonitorTimer();
		}
	}

	private void stopTest(String statusMsg) {
		setStatus(statusMsg);
		stepChangeNotifier.notifyObservers(new Integer(5));
	}
	
	/**
	 * With isNew true, it writes test gains: parameter 49 as 0, 39 as 0 and 40 as 100. It then
	 * waits for the number of milliseconds held in parameter 34 bank 0 and writes 40 as 10. With
	 * isNew false, it writes back the three saved strings. The saved scale must parse as a short.
	 */
	private synchronized void setGainValues( boolean isNew) {

		String vP = m_savedVp;
		String vI = m_savedVi;
		short vGainsScalor = Short.parseShort(m_savedGainsScale);

		if (isNew == true) {
			vP = "0";
			vI = "100";
			vGainsScalor = (short)0;
		}

		sendParameter(
				(short) 49, String.valueOf(vGainsScalor), (short)0);
		sendParameter((short) 39, vP, (short)0);
		sendParameter((short) 40, vI, (short)0);


     if (isNew == true) {
			    // wait before writing VI a second time
			int time = Integer.parseInt(MainApplication.progMgr.ampInUse
					.getParameterLocalValue(
							(short) 34,
							(short) 0));
			try {
				wait(time);
			} catch (InterruptedException e){
			}   
  		sendParameter((short) 40, "10", (short)0);
     }
	}

	private synchronized void startMeasure() {
		setGainValues(true);
		// Parameter 0x2f is written as 0 and desired state 11 is selected before the 2.5 s
		// settling wait.
		sendParameter((short)0x002f, "0",(short)0);

		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 11);

		try {
			wait(2500); // settle before sampling
		} catch (InterruptedException e){
		}   
		m_numberOfCurrentSamples = 0;
		m_valueOfCurrentSamples = 0;
		m_avgCurrent = 0;
		m_numberOfPosSamples = 0;
		m_valueOfPosSamples = 0;
		m_avgPos = 0;
		okToSendTimerCmd = true;
		setStatus("Measuring Offset current\n");
		// The state is set last so that no tick samples current before the accumulators are reset
		// and the gate is reopened.
		m_state = STATE_MEASURING;
	}

	private void checkAndSetOffsetCurrent() {
		// For example, an average of 0.04 with a threshold of 0.05 is written as 0.
		if (Math.abs(m_avgCurrent) < curOffMin)
			m_avgCurrent = 0;

		double contCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 34, (short) 37));
		// A signed comparison: only a positive average at or above the continuous current aborts.
		if (m_avgCurrent >= contCur) {
			m_state = STATE_FAULT;
			setStatus("Error:Offset current greater than \nContinuous Current\n");
			dispose();
			stepChangeNotifier.notifyObservers(new Integer(5));
			return;
		}
		

		setStatus("Setting offset current = " + String.valueOf(m_avgCurrent)
				+ "Amps.\n");
		curOffsetLabel.setText(String.valueOf(m_avgCurrent));	
		// Writes the offset in bank 37, the same bank the display and continuous current use.
		sendParameter((short) 174,
				String.valueOf(m_avgCurrent), (short) 37);
		// The reference position is taken from the cache at the moment the offset is written,
		// before validation sampling begins.
		m_startPositionValue = Integer
				.valueOf(MainApplication.progMgr.ampInUse
						.getParameterLocalValue(m_positionParamId, (short) 3));

		m_state = STATE_VALIDATE;

	}

	public Observable stepChangeObservable() {
		return (Observable) stepChangeNotifier;
	}

	/**
	 * Observable only notifies after setChanged. Calling it on every notification delivers each
	 * code, including a repeat of the same value.
	 */
	public class StepChangeNotifier extends Observable {
		public void notifyObservers(Object e) {
			setChanged();
			super.notifyObservers(e);
		}
	}

	/**
	 * Builds the labels inside jPanel1 and places jPanel1 in the frame's content pane. getPanel
	 * returns the same panel to callers.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel3 = new JLabel();
		jLabel1 = new JLabel();
		actCurLabel = new JLabel();
		jLabel5 = new JLabel();
		jLabel2 = new JLabel();
		curOffsetLabel = new JLabel();
		jLabel6 = new JLabel();

		jLabel3.setFont(new Font("Dialog", 1, 16));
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

		GroupLayout jPanel1Layout =
			new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel1Layout.createSequentialGroup()
						.add(79, 79, 79)
						.add(jLabel3))
					.add(jPanel1Layout.createSequentialGroup()
						.add(66, 66, 66)
						.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
							.add(jPanel1Layout.createSequentialGroup()
								.add(jLabel2)
								.add(19, 19, 19)
								.add(curOffsetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jLabel6))
							.add(jPanel1Layout.createSequentialGroup()
								.add(48, 48, 48)
								.add(jLabel1)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(actCurLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jLabel5)))))
				.addContainerGap(102, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.add(jLabel3)
				.add(20, 20, 20)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel1)
					.add(actCurLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel5))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel2)
					.add(curOffsetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel6))
				.addContainerGap(14, Short.MAX_VALUE))
		);

		GroupLayout layout =
			new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(20, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}

}
