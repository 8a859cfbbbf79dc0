package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

/**
 *  This is the thread that runs when phase counts is selected.
 */
public class PhaseCountsThread implements Runnable
{
	// Observer for communication errors.
	private CommErrorObserver commErrorObsrv = new CommErrorObserver();

	// Used to indicate that the phase counts was successful.
	private boolean m_phaseCountsFinishedOk = false;

	// Used to hold the phase counts per rev results.
	private String m_countsPerRevResults = null;

	// Timer that periodically reads the position and phase angle.
	private Timer m_stepTimer;

	// Timer timeout interval.
	private int TIMEOUT = 300;

	// Saves the Actual Position
	private String m_actualPosition = null;

	// The time between calls to update the amount traveled by motor.
	private int m_motorMoveTimerRate = 0;

	// Temp index used to know what command to call update on
	private short m_positionParamId;

	// Stores the phase angle.
	private double m_phaseAngle = 0;

	// The thread to be started.
	protected Thread phaseCountsThread = null;

	// Stores the cmds that was sent.
	private LinkedList sendCmdList = new LinkedList();

	// Handle to the unique id
	private UniqueID uniqueId = UniqueID.getReference();
	
	private AutoPhasePhaseCountPanel autoPhasePhaseCountPanel = null;

	// The handle to the mainframe
	private MainFrame  mainFrame = null;

	// Observer for receiving data.
	protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();

	/**
	 *@param  ap	Handle to the phase count panel of the auto phasing program.
	 */
	public PhaseCountsThread(AutoPhasePhaseCountPanel ap)
	{
		autoPhasePhaseCountPanel = ap;
	}


	/**
	 *  Starts up the thread and observers
	 *
	 *@return    true
	 */
	public synchronized boolean start()
	{
		// Only the first call creates the thread, registers the observers and builds the step
		// timer. Later calls change nothing until stop clears the thread.
		if (phaseCountsThread == null)
		{
			phaseCountsThread = new Thread(this);
			phaseCountsThread.start();
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			MainApplication.progMgr.addReceiveDataObserver(rxDataObsrv);
			m_stepTimer = new Timer(TIMEOUT, new StepTimeoutListener());
		}
		return true;
	}


	/**
	 *  Stops the thread and deletes the observers
	 */
	public synchronized void stop()
	{
		if (m_stepTimer != null) m_stepTimer.stop();
		
		m_phaseCountsFinishedOk = false;
		
		// Wakes run from whichever wait it is in. With phaseCountsThread cleared, the myThread
		// checks in run then return early.
		notifyAll();
		phaseCountsThread = null;
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
	}


    /***************************  Monitor Methods ***************************************/
    public synchronized void run()
    {
		String m_incrementRate;
		String m_microstepCurrent = null;
		Thread myThread = Thread.currentThread();

		autoPhasePhaseCountPanel.setStatusTextArea("Configuring initial settings");

		m_incrementRate = autoPhasePhaseCountPanel.getIncrementRate();
		m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();

		// Need to go find out where phase angle is at.
		m_phaseAngle = (int)autoPhasePhaseCountPanel.getPhaseAngle();

		// set the command VL = 0
		setParamValue((short)177, "0", (short)0);
		
		// set the command CL = programmed current
		m_microstepCurrent = autoPhasePhaseCountPanel.getProgrammedCurrent();
		setParamValue((short)2, m_microstepCurrent, (short)37);
		
		// Set desired state to microstepping.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);

		// decrease phase angle as long as not 0
		String stringPhaseAngle = MyDouble.toString(m_phaseAngle, 0);
		setParamValue((short)176, stringPhaseAngle, (short)0);

		// This lowers the angle by one 30-degree step, e.g. 45 to 15, before it is forced to 0
		// below.
		decreasePhaseAngle();

		// set phase angle = 0
		setParamValue((short)176, "0", (short)0);

		// run holds this object's monitor, so each wait releases it and lets stop get in and call
		// notifyAll.
		try {wait(3000);} catch (InterruptedException ie) {}
		// set actual position = 0
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),  m_positionParamId, "0", (short)3);
		

		try {wait(500);} catch (InterruptedException ie) {}
		
		// Stops here if stop was called during the waits, before the user is asked to watch the
		// motor.
		if (phaseCountsThread != myThread) return;

		giveMotionMessage();
		
		autoPhasePhaseCountPanel.setStatusTextArea("MicroStepping");

		// Change value to minus to move in the opposite direction.
		m_incrementRate = MyDouble.toString(MyDouble.parseDouble(m_incrementRate) * -1, 0);


		// set command VL = VL(step)
		setParamValue((short)177, m_incrementRate, (short)0);

		double m_numPoles = 1;
		if ((MainApplication.progMgr.ampInUse.features.isBrushlessSelected() || MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper())&&
																 MainApplication.progMgr.ampInUse.features.isMotorRotary()) // Brushless Rotary
		{
			// The value read here is replaced by the panel's move-cycle count, which sets how many
			// 360-degree cycles to wait for.
			m_numPoles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)56));

			// Added to handle multiple rotations.
			{
				double temp = Double.parseDouble(autoPhasePhaseCountPanel.getMoveCycles());
				m_numPoles = temp;
			}
		}
		else if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) // Linear version
		{
			// On a linear motor with the distance box ticked, only half a cycle is waited for.
			if (autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) m_numPoles /= 2;
		}

	    // While the motor moves, the timer asks for the position every TIMEOUT ms, so
	    // m_actualPosition keeps updating.
	    m_stepTimer.start();
		try
		{
			double time = MyDouble.parseDouble(m_incrementRate);
			// Example: 2 cycles at a rate of -100 gives 720 / 100 = 7.2 s, then 7200 ms, plus 100
			// ms unless the motor family is 32. A rate of 0 makes the time infinite, which the int
			// cast turns into Integer.MAX_VALUE.
			time = (m_numPoles * 360.0 ) / Math.abs(time);
			time *= 1000; // go from seconds to milliseconds.
			if (MainApplication.progMgr.ampInUse.features.getMotorFamily() != 32) 
				time += 100;
			wait((int)time);

		}
		catch (InterruptedException ie) {}
		m_stepTimer.stop();

		// reset increment rate to 0
		setParamValue((short)177, "0", (short)0);

		if (phaseCountsThread != myThread) return;
		// Phase angle set at 0 or 180 for linear motor.
		String phaseAngle = "0";
		// The angle ends at 180 instead of 0 when a linear motor moved only half a cycle.
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear() && autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) phaseAngle = "180";
		setParamValue((short)176, phaseAngle, (short)0);
		
		// read actual position
	    m_stepTimer.start();
		try {wait(2000);} catch (InterruptedException ie) {}
		m_stepTimer.stop();
		
		if (phaseCountsThread != myThread) return;

		autoPhasePhaseCountPanel.setStatusTextArea("Checking counts" + m_actualPosition);
		try {wait(2000);} catch (InterruptedException ie) {}

		if (phaseCountsThread != myThread) return;

		checkPhaseCounts();

		// Observers are removed here on a normal finish; stop removes them on an abort.
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
	}
				

	/**
	 * Tells the user how far the motor should move.
	 */
	private void giveMotionMessage()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			handleLinearMessage();
			return;
		}
		CmeMsgBox.displayInformationDialog(autoPhasePhaseCountPanel.autoPhaseDialog, "Observe motor motion and verify that it\nmoves " + autoPhasePhaseCountPanel.numberOfRevs() + " turn(s) before any gearing.", "Phase Counts");
	}


	private void handleLinearMessage()
	{
		short	ecoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		double length = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, Unit.getMagneticPoleInvUnits(ecoderUnits)));
		if (autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) length /= 2;
		CmeMsgBox.displayInformationDialog(autoPhasePhaseCountPanel.autoPhaseDialog, "Observe motor motion and verify\nthat it moves " + MyDouble.toString(length, 5) + " mm.", "Phase Counts");
	}


	/**
	 * Compares the counted results to what should be
	 */
	private void checkPhaseCounts()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			handleLinearVersion();
		}
		else
		{
			int countsPerRev = 0;
			countsPerRev = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,(short)0));
			int motorOptions = 0;
			if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
				motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));
	
			if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorOptions))
			{
				int newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103,(short)0));
				// Analog encoders scale the counts by 2 to the power of parameter 103. Example:
				// 1000 with a value of 4 gives 16000.
				countsPerRev = (int) (Math.pow(2.0, newCounts) * countsPerRev);
			}
	
			if (CmeMsgBox.displayQuestionDialog(autoPhasePhaseCountPanel.autoPhaseDialog, "Did motor move " + autoPhasePhaseCountPanel.numberOfRevs() + " turn(s)?", "Phase Counts"))
			{
				double dtemp = MyDouble.parseDouble(autoPhasePhaseCountPanel.numberOfRevs());
				// The bounds are exclusive, within 2 percent. Example: 16000 counts per turn over
				// 1 turn accepts values strictly between 15680 and 16320.
				if (Math.abs(MyDouble.parseDouble(m_actualPosition)) < (countsPerRev * 1.02 * dtemp) &&
					Math.abs(MyDouble.parseDouble(m_actualPosition)) > (countsPerRev * .98 * dtemp))
				{
					m_phaseCountsFinishedOk = true;
					m_countsPerRevResults = Integer.toString(countsPerRev);
					autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
				}
				else
				{
					m_phaseCountsFinishedOk = false;
					double temp = MyDouble.parseDouble(m_actualPosition);
					// Rounds to the nearest 100. Example: 15437 becomes 154.37, then 154, then
					// 15400, reported without its sign.
					temp = temp / 100;
					temp = Math.round(temp);
					temp *= 100;
					m_countsPerRevResults = MyDouble.toString(Math.abs(temp),0);
					autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
				}
			}
			else
			{
				m_phaseCountsFinishedOk = false;
				autoPhasePhaseCountPanel.setResultPoleCounts();
			}
		}
	}
	

	/**
	 * Checks to see if the motor moved the required amount of electrical cycles.
	 */
	private void handleLinearVersion()
	{
		short	ecoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));

		double encRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, 
		                                             Unit.getEncResUnits(ecoderUnits)));
		double numCounts = encRes;
		
		
		// If interpolated encoder type then need to divide by 2^Lxxx used
		
		int motorOptions = 0;
		if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
			motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));
		
		if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorOptions))
		{
			double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103,(short)0));

			numCounts /= Math.pow(2.0, interpolatedResolution);
		}

		// Get encoder units.
		short	ecoderUnits2 = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits2);

		// Get the magnetic pole length.
			double poleLength = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, 
										m_magneticPoleLengthUnits)));

		// Calculate the phase counts.
		numCounts = (int)poleLength / numCounts;

		if (autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) numCounts /= 2;

		// Check to see if amount moved is within 2%.
		if (Math.abs(MyDouble.parseDouble(m_actualPosition)) < (numCounts * 1.02) && 
			Math.abs(MyDouble.parseDouble(m_actualPosition)) > (numCounts * .98))
		{
			// Create the message to be displayed.
			double length = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100,
				Unit.getMagneticPoleInvUnits(ecoderUnits2)));
			
			if (autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) length /= 2;
			
			if (CmeMsgBox.displayQuestionDialog(autoPhasePhaseCountPanel.autoPhaseDialog, "Did motor move " + MyDouble.toString(length, 5) + " mm?", "Phase Counts"))
			{
				m_phaseCountsFinishedOk = true;
				// Uses the raw encRes with no interpolation divisor. Example: pole length 60 and
				// encRes 5 give 600 / 5 = 120.
				m_countsPerRevResults = Long.toString(Math.round((poleLength*10)/encRes));
				autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
			}
			else
			{
				m_phaseCountsFinishedOk = false;

				// Set the results of the phase counts.
				// Round value to the nearest 100.
				double temp = MyDouble.parseDouble(m_actualPosition);
				temp = temp / 100;
				temp = Math.round(temp);
				temp *= 100;
				// Unlike the rotary case, the rounded value keeps its sign here.
				m_countsPerRevResults = MyDouble.toString(temp,0);

				autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
			}
		}
		else
		{
			m_phaseCountsFinishedOk = false;
			// Round value to the nearest 100.
			double temp = MyDouble.parseDouble(m_actualPosition);
			temp = temp / 100;
			temp = Math.round(temp);
			temp *= 100;
			m_countsPerRevResults = MyDouble.toString(temp,0);
			autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
		}
	}


	/**
	 *  Decreases the phase angle by 30 degrees, but not below 0.
	 */
	private void decreasePhaseAngle()
	{
		// Sends nothing when the angle is already 0 or below. A single call never goes below 0: 20
		// becomes 0.
		if (m_phaseAngle > 0)
		{
			m_phaseAngle = m_phaseAngle - 30;
			if (m_phaseAngle < 0) m_phaseAngle = 0;
			String stringPhaseAngle = MyDouble.toString(m_phaseAngle, 0);
			setParamValue((short)176, stringPhaseAngle, (short)0);
			// Called from run, so this wait also releases the monitor for stop.
			try {wait(500);} catch (InterruptedException ie) {}
		}
	}


	/**
	 *  Reads the position and phase angle each time the timer fires.
	 */
	private class StepTimeoutListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Lets the panel cancel the run from the timer's event thread.
			if (autoPhasePhaseCountPanel.m_tryToStopThread)
			{
				stop();
				return;
			}
				
			// Get the unique id
			Long uid = new Long(uniqueId.getNext());
			// Only the position read is recorded. The phase angle read below is not, so
			// ReceiveDataObsrv ignores its reply.
			sendCmdList.add(uid);
	
			// Build the get commands.
			MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short)3);
			MainApplication.progMgr.ampInUse.buildGetCommand(uniqueId.getNext(), (short)176, (short)0); // phase angle
		}
	}


	/**
	 *  This method will control the setting of parameter values
	 */
	private void setParamValue(short paramId, String newValue, short units)
	{
		// Get the unique id
		Long uid = new Long(uniqueId.getNext());
		// Recording the id lets ReceiveDataObsrv pick out the reply to this command among all
		// received data.
		sendCmdList.add(uid);

		MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), paramId, newValue, units);
	}

	/*****************************  OBSERVERS  **************************************/

	/**
	 *  Allows observing of commands that have been executed
	 */
	protected class ReceiveDataObsrv implements Observer
	{
		public void update(Observable ob, Object obj)
		{
			CommCommand notifyCmd = (CommCommand)obj;

			// Replies to commands not sent from this class, and late replies after a comm error,
			// are ignored.
			if (sendCmdList.isEmpty()) return;

			// Get the id of the command and find its match.
			long uid = notifyCmd.getUniqueId();
			boolean cmdFound = false;
			for (int i = 0; i < sendCmdList.size(); i++)
			{
				if ((((Long)sendCmdList.get(i)).longValue() == uid) )
				{
					sendCmdList.remove(i);
					cmdFound = true;
				}
			}
			
			if (cmdFound == false) return;

			// If the command was not successful then display error
			if (!notifyCmd.isCommandSuccess())
			{
				if (notifyCmd.isErrorDisplayableMsg())
				{
					// Display the error message
					CmeMsgBox.displayWarningDialog(autoPhasePhaseCountPanel.autoPhaseDialog, notifyCmd.getErrorMessage(), "Amplifier Command Error");
				}
			}
			else
			{
				// update the local parameter in our copy
				updateLocal(notifyCmd);
			}
		}
	}

	private void updateLocal(CommCommand cmd)
	{
		switch (cmd.getParameterId())
		{
			// Falls through, so a reply for parameter 23 or parameter 50 updates m_actualPosition.
			case 23:
				//  Position command
			case 50:
				//  Actual Position
				m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
				break;

			case 176:
				//  Phase Angle
				m_phaseAngle = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
				break;

		}
	}

	/**
	 *   Listens for communication errors.
	 *   This will then stop the step timer and clear the sent command list.
	 */
	private class CommErrorObserver implements Observer
	{
		public void update(Observable ob, Object obj)
		{
			if (m_stepTimer != null) m_stepTimer.stop();
			// Pending ids are dropped, so any replies that arrive after the error are ignored.
			sendCmdList.clear();
		}
	}
}
