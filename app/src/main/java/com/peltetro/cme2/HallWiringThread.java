package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Thread that controls Hall wiring activity
 * 
 */
public class HallWiringThread extends CME2Thread {

	protected Thread hallWiringThread;
	private final short SAMPLE_START_INDEX = 0;

	/* Reference to actual class */
	private AutoPhaseHallWiring autoPhaseHallWiring;
	private short m_sampleCount;
	// Timer used for the settle timeout
	private Timer m_settleTimer;
	/**
	 * Settle limit in milliseconds: 20 s for each settleMotor call.
	 */
	private static final int TIMEOUT = 10000 * 2;
	// true if timer timesout
	private boolean m_timerExpired;

	// How many electrical run cycles
	private final int ELECTRICAL_CYCLE_RUN_COUNT = 2;

	// State changes for the electrical run cycles
	private final short HALL_STATE_COUNT = 6;

	// Hall states used to detect that the motor has settled
	private short m_prevHallState;
	private short m_actualHallState;

	/**
	 * Constructor
	 * 
	 * @param ap
	 *            AutoPhaseHallWiring object
	 */
	public HallWiringThread(AutoPhaseHallWiring ap) {
		autoPhaseHallWiring = ap;
		
	    // Setup a timer used to limit the time spent settling the motor
	    m_settleTimer = new Timer(TIMEOUT, new SettleTimeoutListener());
	    m_settleTimer.setRepeats(false); // only want to timeout once per start
	}

	/**
	 * Start the activity
	 */
	@Override
	public void start() {
		// A second start while a thread exists does nothing. stop clears the field, so a later
		// start creates a new thread.
		if (hallWiringThread == null) {
			hallWiringThread = new Thread(this);
			hallWiringThread.start();
		}
	}

	/**
	 * Halts the thread activity
	 */
	@Override
	public synchronized void stop() {
		// Wakes any wait in the synchronized helpers so the current wait ends early. run only
		// checks the cleared field after the move, so the steps before that still execute.
		notifyAll();
		hallWiringThread = null;
	}

	/**
	 * This method is invoked when a thread that runs this activity is started.
	 */
	@Override
	public void run() {
		short numPoles;
		// A linear motor is counted as one pole.
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
			numPoles = 1;
		} else {
			// Specify the number of poles for this motor
			numPoles = Short.parseShort(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 69,
							(short) 0));
		}

		// Number of samples to request: poles times 6 Hall states times 2 cycles. Example: 4 poles
		// gives 48, and a linear motor gives 12.
		m_sampleCount = (short) (numPoles * HALL_STATE_COUNT * ELECTRICAL_CYCLE_RUN_COUNT);

		sendParameter((short) 177, "0", (short) 0);
		MainApplication.progMgr.ampInUse
				.setWorkingDesiredState((short) 42);
		sendParameter((short) 164, Integer
				.toString(256), (short) 0);

		// Step the phase angle down to zero
		checkPhaseAngle();

		// The stepping loop ends one step of 10 past zero, so zero is sent explicitly here.
		sendParameter((short) 176, "0", (short) 0);

		/* Set the amplifier current */
		sendParameter((short) 2, autoPhaseHallWiring
				.getProgrammedCurrent(), (short) 37);

		// Wait for mechanical amounts of motor motion to stop
		/*
		 * First confirm then there is no motion by monitoring the Hall states
		 * until all are the same
		 */
		settleMotor();

		// Quickly check it again to make sure it stays steady
		settleMotor();

		// Send command to AutoPhaseHallWiring dialog box to process
		autoPhaseHallWiring.sendCommand( AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
						                                                   (byte) 15, (short) 2,
						                                                  "Start Trace"));

		// Move the motor
		sendParameter((short) 177,
				autoPhaseHallWiring.getIncrementRate(), (short) 0);
		waitForDelay();
		sendParameter((short) 177, "0",(short) 0);

		// Send command to AutoPhaseHallWiring dialog box to process
		autoPhaseHallWiring.sendCommand( AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 3,
               "Stop Trace"));

		// If the hall wiring thread is stopped by the operator
		// Then we want to get out, so do not update the motor and Encoders with
		// new settings
		if (hallWiringThread == null) {
			// Returning here skips microstepStopUpdate and the sample request. The trace has
			// already been stopped.
			return;
		}

		autoPhaseHallWiring.microstepStopUpdate();

		/* These sample values will be read asynchronously */
		/* Send subcommand to App to get its sample */
		CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
		                                     (short) 7,  "Get Samples", SAMPLE_START_INDEX, m_sampleCount);
		autoPhaseHallWiring.sendCommand(cmd);	

	}

	/**
	 * Wait for delay
	 */
	private synchronized void waitForDelay() {

		// Move time is two traversals of 360 at the increment rate, in ms. Example: rate 90 gives
		// 360/90*2*1000 = 8000 ms, waited as 800 ms then 7200 ms.
		short incrementRate = Short.parseShort(autoPhaseHallWiring
				.getIncrementRate());
		float temp = (float) (360.0 / incrementRate);

		// Time one traverses halls two times.
		temp = 2 * temp;

		// Convert to milliseconds
		temp = 1000 * temp;

		// round to the nearest millisecond
		int testTime = Math.round(temp);

		long newTemp;
		try {
			newTemp = testTime / 10;

			// Wait a tenth of the time
			wait(newTemp);
		} catch (InterruptedException iex) {
			// Finished waiting
		}
		// m_state changes after the first tenth of the move time.
		autoPhaseHallWiring.m_state = 2;

		// Wait the rest of the time
		try {
			newTemp = testTime * 9L / 10L;

			wait(newTemp);
		} catch (InterruptedException iex) {
			// Finished waiting

		}
	}

	/**
	 * Check the phase angle before proceeding with Autophase
	 */
	private synchronized void checkPhaseAngle() {

		// Angles above 180 are shifted by -360 and stepped up toward zero; others are stepped
		// down. Each step is 10, sent every 50 ms. Example: 270 becomes -90 and sends -80 through
		// 10.
		int phaseAngle = Integer.parseInt(autoPhaseHallWiring.m_motorPhaseAngle);

		if (phaseAngle > 180) {
			phaseAngle -= 360;
			for (int i = phaseAngle; i <= 0;) {
				i += 10;
				sendParameter((short) 176, Integer.toString(i),(short) 0);
				try {
					wait(50);
				} catch (InterruptedException e) {
					// Finished waiting
				}
			}
		} else {
			for (int i = phaseAngle; i >= 0;) {
				i -= 10;
				sendParameter((short) 176, Integer.toString(i),(short) 0);
				try {
					wait(50);
				} catch (InterruptedException e) {
					// Finished waiting
				}
			}
		}

	}

	/**
	 * Wait for mechanical amounts of motor motion to stop.
	 * 
	 * First confirm then there is no motion by monitoring the Hall states until
	 * all are the same
	 */
	private synchronized void settleMotor() {

		// True if period expires without the hall state becoming steady
		m_timerExpired = false;

		// Polls every 500 ms until two readings in a row match or the timer expires.
		// m_prevHallState is kept between calls, so the second call can end after a single poll.
		m_settleTimer.start();
		while (!m_timerExpired) {

			// sleep to not busy wait
			try {
				wait(500);
			} catch (InterruptedException iex) {
			}

			m_actualHallState = autoPhaseHallWiring.getActualHallState();

			// Stop once the hall state is unchanged since the last check
			if (m_prevHallState == m_actualHallState) {
				break;
			}
			m_prevHallState = m_actualHallState;

		}

		m_settleTimer.stop();
	}

	private class SettleTimeoutListener implements ActionListener {
		/**
		 * Marks the settle period as expired.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {

			// Runs on the Swing event thread. settleMotor sees the flag at its next poll.
			m_timerExpired = true;
		}
	}

}
