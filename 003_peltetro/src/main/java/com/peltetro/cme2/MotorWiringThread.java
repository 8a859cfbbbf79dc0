package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.MyDouble;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Runs the motor wiring auto-phase test on its own thread. Each command sent to the amplifier gets
 * a unique id in sendCmdList, and replies arrive on ReceiveDataObsrv, which ignores any id not in
 * the list.
 */
public class MotorWiringThread implements Runnable
{
	/**
	 * m_motorMoved is reset to true before each run, and updateLocal clears it whenever a position
	 * or hall reading shows no change from the previous one.
	 */
	private boolean m_killThread=false, m_changedMotorDirection=false, m_motorMoved=true;
	private boolean m_encoderInUse=false;
	private String m_microstepCurrent = null;
	private String m_actualPosition = null;
	private String m_incrementRate = null;
	private CommErrorObserver commErrorObsrv = new CommErrorObserver();
	private short m_positionParamId;
	/*distance (in encoder counts) the motor should move in one electrical cycle*/
	private double m_countsPerElecCyc = 0, m_firstPositon =0;
	/*default microstep increment rate*/
	private final String DEFAULT_INCREMENT_RATE = "90";
	/*The last increment speed that will be attempted to be set*/
	private final String SECOND_TRY_INCREMENT_RATE = "45";
	/*first try is using the microstep amps; a percentage of buck current which is that
	 * default returned by 'Actual Current', is used to compute microstep amps; next
	 * 1st try percentage is used when no 'Buck Current' then computed microstep amps will
	 * equal buck current */
	private final double CURRENT_PERCENTAGE_DEFAULT=.10; //fallback percentage of buck current as microstep amps
	private final double CURRENT_PERCENTAGE_SECOND_TRY=.35; //2nd and 3rd try, .35 percentage of buck current as microstep amps
	private final double CURRENT_PERCENTAGE_THIRD_TRY=.70; //4th  try, .70 percentage of buck current as microstep amps
	/*begin test test after allotting this time for motor to settle*/
	private boolean m_timerExpired, m_wiringPassed = false;

	private final static byte FIRST_TRY = 1;
	private final static byte SECOND_TRY = 2;
	private final static byte THIRD_TRY = 3;
	private final static byte FOURTH_TRY = 4;

	private short m_motorWiring;

	private Timer m_settleTimer;
	private int m_microStepRunTimeout;
	private double m_prevPosition;
	private short m_prevHallState;
	private short m_actualHallState;
	private final static int TIMEOUT=20000;
	private short m_encoderDirection;
	/*watches for motor mismatch; used to detect motor movement*/
	private Timer m_motorMovementTimer;
	private int m_motorMoveTimerRate = 0;

	protected Thread motorWiringThread = null;

	private LinkedList sendCmdList = new LinkedList();
	private UniqueID uniqueId = UniqueID.getReference();
	/* AUTO PHASE MOTOR WIRING Dialog parent. */
	private AutoPhaseMotorWiringPanel autoPhaseMotorWiring = null;
	protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();

	//-----------------Constructor -----------------------------------------------
	public MotorWiringThread(AutoPhaseMotorWiringPanel ap)
	{
		autoPhaseMotorWiring = ap;
		// One-shot limit of TIMEOUT (20 s) on the settle loops. It sets m_timerExpired so a motor
		// that never settles cannot hold the thread forever.
		m_settleTimer = new Timer(TIMEOUT, new SettleTimeoutListener());
		m_settleTimer.setRepeats(false);
	}//end constructor

	//------------------MotorMovementTimerListener------------------------------------
	private class MotorMovementTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			Long uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList){sendCmdList.add(uid);}
			if(m_encoderInUse)
				MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short)3);
			else //hall commands
				MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short)162, (short)0);
		}
	}//MotorMovementTimerListener

	//------------------------------------------------------------------------------
	public synchronized boolean start()
	{
		// A second start while a thread exists does nothing. It still returns true.
		if (motorWiringThread == null) //only_one instance
		{
			motorWiringThread = new Thread(this);
			motorWiringThread.start();
			MainApplication.progMgr.
				addReceiveDataObserver(rxDataObsrv);
			MainApplication.progMgr.commErrorNotifier().
				addObserver(commErrorObsrv);
		}
		return true;
	}

	//------------------------------------------------------------------------------
	public synchronized void stop()
	{
		// run() and the loops it calls hold this monitor except while inside wait(), so stop()
		// gets in only then. notifyAll cuts the wait short, and clearing motorWiringThread makes
		// run return at its next owner check.
		m_killThread = true;
		if(m_motorMovementTimer!=null)
			m_motorMovementTimer.stop();

		m_motorMoved=false;
    	notifyAll();
		motorWiringThread = null;
		MainApplication.progMgr.commErrorNotifier().
			deleteObserver(commErrorObsrv);
		MainApplication.progMgr.
			removeReceiveDataObserver(rxDataObsrv);
	}

	//------------------------------------------------------------------------------
	public synchronized void run()
	{
    	Thread myThread = Thread.currentThread();
		int retry=0;
		m_killThread = false;

		m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();

		m_incrementRate = autoPhaseMotorWiring.getIncrementRate();
		m_microstepCurrent = autoPhaseMotorWiring.getProgrammedCurrent();
		m_encoderInUse = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();
		m_encoderDirection = Short.parseShort(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)101, (short)0));
		m_motorWiring = Short.parseShort(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)78, (short)0));

		//set text area
		autoPhaseMotorWiring.setStatusTextArea("Configuring initial settings");

		// Up to four current and rate settings are tried. With an encoder, the loop exits once the
		// travel exceeds a fifth of an electrical cycle, e.g. 2000 phase counts needs more than
		// 400 counts. m_firstPositon is 0 after settling.
		for (int i=FIRST_TRY; i<=FOURTH_TRY; i++)
		{
			if(motorWiringThread!=myThread)
				return;
			//configure settings will program microstep amps and current
			retrySettings(i);
			// Remembered so the retest after a direction change continues from this try instead of
			// restarting at the first.
			retry = i;
			startMotion();
			//if encoder in use continue setting parameters
    		//if movements > 1/5 of an electrical cycles exit loop to test passed
			if(m_encoderInUse)
			{
				m_actualPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId,
								(short)3);
	    		if( (Math.abs(m_firstPositon)+Math.abs(MyDouble.parseDouble(m_actualPosition)))>(m_countsPerElecCyc/5)
	    			&& m_motorMoved)
					break;
			}
			else if(m_motorMoved)//exit loop to test passed
				break;
		}
		//if encoder in use continue setting parameters
		if(m_encoderInUse)
			checkMotorWiringEncoderEnabled();
		else
			checkMotorWiringNoEncoder();
		//motor direction was reversed, test again
		if(m_changedMotorDirection)
		{
			//restart microstepping
			startMotion();
			// Checks the result before raising the current again, so a pass on the restarted
			// motion ends the retest without another setting.
			for (int i=retry; i<=FOURTH_TRY; i++)
			{
				retry=i;
				if(motorWiringThread!=myThread)
					return;
				//check if test passed
				testCompleteEncoderEnabled();
				if(m_wiringPassed)
					break;
				//configure settings will program microstep amps and current
				retrySettings(i);
				startMotion();
			}
			if(!m_wiringPassed)
			{
				if(motorWiringThread!=myThread)
					return;
				//check if test passed with the last settings
				testCompleteEncoderEnabled();
			}
			if(!m_wiringPassed)
			{
				if(retry==FOURTH_TRY)
				{
					//stop current test
					stopTest("Test canceled\nUnable to configure motor wiring");
				}
			}
		}
		/*if result was positive and phasing via 'Encoders not in use method' send final message*/
		if(m_wiringPassed && autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder)
		{
			showWatchMove();//display/send message watch direction of motor to verify
			//set position to zero
			MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, "0", (short)3);
			startMotion(); //start movement
			if(!m_killThread) //let the operator decide; stop if test canceled
				testMotorWithCantMoveEncoder();
			else
				m_wiringPassed=false;
		}
		// Observers are removed here as well as in stop(), because run() can finish without stop()
		// being called.
		autoPhaseMotorWiring.setResult(m_wiringPassed);
		MainApplication.progMgr.commErrorNotifier().
			deleteObserver(commErrorObsrv);
		MainApplication.progMgr.
			removeReceiveDataObserver(rxDataObsrv);
	}

	//------------------startMotion---------------------------------------------------
	private synchronized void startMotion()
	{
		setUpTimers();
		setupMicrostepAndSettle();

		// wait() releases the monitor, so stop() can run during this pause.
		try{wait(250);}catch(InterruptedException ie){}
		//check if killed
		if(!m_killThread)
		{
			// Cleared again before each run, so a no-move result from a previous run does not
			// carry over.
			m_motorMoved=true;
			m_motorMoved=true;
			m_changedMotorDirection=false;
			if(m_motorMovementTimer!=null)
				m_motorMovementTimer.stop();
			//start timer to check for motor motion
			if(!m_killThread)
				m_motorMovementTimer.start();
			// During this wait, replies to the movement timer's requests update m_actualPosition
			// and m_motorMoved on the notifying thread.
			try{wait(m_microStepRunTimeout);}catch(InterruptedException ie){}
		}
		else
		{
			if(m_motorMovementTimer!=null)
				m_motorMovementTimer.stop();
		}
	}

	//------------------setupMicrostepAndSettle-----------------------------------------
	private void setupMicrostepAndSettle()
	{
		//stop microstep
		setParamValue((short)2, "0", (short)37);
		//set microstep rate = 0
		setParamValue((short)177, "0", (short)0);
		//set microstepping desired state
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);
		//set microstep count
		setParamValue((short)164, Integer.toString(256), (short)0);
		//set microstep direction = 0
		setParamValue((short)176, "0", (short)0);
		// restore amps
		setParamValue((short)2, m_microstepCurrent, (short)37);
		if(m_encoderInUse)
		{
			settleMotorUsingEncoder();
			// Both end up 0, because settleMotorUsingEncoder zeroes the position before it
			// returns.
			m_prevPosition = MyDouble.parseDouble(m_actualPosition);
			m_firstPositon = m_prevPosition;
		}
		else
		{
			settleMotorUsingHalls();
			// A first hall reading of 0 therefore counts as no movement.
			m_prevHallState=0;
		}
		//set motor increment rate
		setParamValue((short)177, m_incrementRate, (short)0);
		if(!m_killThread)
		{
			autoPhaseMotorWiring.setStatusTextArea("Microstepping");
		}

	}

	//-----------------setParamValue--------------------------------------------------
	private void setParamValue(short paramId, String newValue, short units)
	{
		Long uid;
		uid = new Long(uniqueId.getNext());
		synchronized(sendCmdList){sendCmdList.add(uid);}
		MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), paramId, newValue, units);
	}

	//-----------------settleMotorUsingHalls-----------------------------------------------
	private void settleMotorUsingHalls()
	{
		m_timerExpired = false;
		m_settleTimer.start();
		// The code treats 8 as an impossible hall state, so the first pass never counts as
		// settled.
		int tempHallState = 8; //use imposible state to sart
		Long uid = new Long(uniqueId.getNext());
		synchronized(sendCmdList){sendCmdList.add(uid);}
		MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short)162, (short)0);
		// Polls every 2 s and stops when two readings in a row are equal, or when the settle timer
		// fires. wait() needs the monitor, which startMotion holds.
		while(!m_timerExpired)
		{
			try
			{
				wait(2000);
			}//try
			catch(InterruptedException ie) {}
			if(tempHallState==m_actualHallState)
			{
System.out.println("tempHallState"+tempHallState+"m_actualHallState"+m_actualHallState);
				break;
			}
System.out.println("tempHallState"+tempHallState+"m_actualHallState"+m_actualHallState);
			tempHallState = m_actualHallState;
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList){sendCmdList.add(uid);}
			MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short)162, (short)0);
		}//while
		m_settleTimer.stop();
	}

	//-----------------settleMotorUsingEncoder-----------------------------------------------
	private synchronized void settleMotorUsingEncoder()
	{
		// Example: a value of 65536 for 98 gives 16384 counts per cycle, and 16384/100 = 163
		// counts as the settle threshold. Below 100 the threshold is 1, because a threshold of 0
		// could never be met.
		int lines, minimumMovement;
		m_timerExpired = false;

		//divide encoder lines by 4
		lines =  Integer.parseInt(
			MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,
			(short)0))/4;

		/*settle when encoder movement < about 1% of an electrical cycle; 
		e.g. 65536(16bit) lines/4*(its quad counts) will movement equale
		16384 counts in a cycle,use 164 counts for minimu steady state*/
		if(lines<100)
			minimumMovement = 1;
		else
			minimumMovement = lines/100;
		//get actual position 
		m_actualPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId,
			(short)3);
		Long uid = new Long(uniqueId.getNext());
		synchronized(sendCmdList){sendCmdList.add(uid);}
		MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short)3);
		m_settleTimer.start();

		// Starts at 0, so a motor already within the threshold of position 0 settles on the first
		// pass.
		double tempPos = 0;
		while(!m_timerExpired)
		{
			try
			{
				wait(2000);
			}//try
			catch(InterruptedException ie) {}
		

			double actualPosition = MyDouble.parseDouble(m_actualPosition);
			if(Math.abs(tempPos-actualPosition)<minimumMovement)
				break;
			tempPos = actualPosition;
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList){sendCmdList.add(uid);}
			MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short)3);
		}
		m_settleTimer.stop();

		// Zeroed so later readings measure movement from the settled point. The local copy changes
		// at once, without waiting for the reply.
		m_actualPosition = "0";
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, m_actualPosition,
			(short)3);
	}

	//------------------checkMotorWiringNoEncoder-------------------------------------
	private void checkMotorWiringNoEncoder()
	{
		int userResponse;
		Long uid;

		m_motorMovementTimer.stop();
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
		//check if motor moved
		if(!m_motorMoved)
		{
			//Stop test because motor wiring can not be establised
			stopTest("Test canceled\nUnable to configure motor wiring");
			m_wiringPassed=false;
			return;
		}
		userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseMotorWiring.autoPhaseDialog,
			 "Did the motor move in the direction\nyou consider positive?", "Motor Wiring");

		// Yes passes. No toggles wiring 78 (anything other than 1 becomes 1) and passes. Cancel
		// fails. Closing the dialog leaves m_wiringPassed as it was.
		switch( userResponse)
		{
			case JOptionPane.YES_OPTION:
				testCompleteNoEncoder();
				break;
			case JOptionPane.NO_OPTION:
				//change motor wiring
				if(m_motorWiring==1)
					m_motorWiring=0;
				else
					m_motorWiring=1;
				//set uniqueID
				uid = new Long(uniqueId.getNext());
				synchronized(sendCmdList){sendCmdList.add(uid);}
				MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short)78,
										Short.toString(m_motorWiring), (short)0);

				testCompleteNoEncoder();
				break;
			case JOptionPane.CANCEL_OPTION:
				//Stop test because motor wiring can not be establised
				stopTest("Test canceled\nUnable to configure motor wiring");
				m_wiringPassed=false;
				break;
			case JOptionPane.CLOSED_OPTION:		
			default:
				break;
		}
	}

	//-----------------checkMotorWiringEncoderEnabled---------------------------------------------
	private void checkMotorWiringEncoderEnabled()
	{
		Long uid;

		m_motorMovementTimer.stop();
		//check if actually moved
		if(!m_motorMoved)
		{
			//Stop test because motor wiring can not be establised
			stopTest("Test canceled\nUnable to configure motor wiring");
			m_wiringPassed=false;
			return;
		}
		//get actual position
		double actualPosition = MyDouble.parseDouble(m_actualPosition);
		//is position change <0 or encoder wiring reversed
		if(actualPosition<0 )
		{
			//Reverse commutation wiring
			if(m_motorWiring==1)
				m_motorWiring=0;
			else
				m_motorWiring=1;
			//send commands to setup for next screen
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList){sendCmdList.add(uid);}
			MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(),(short)78,
									Short.toString(m_motorWiring), (short)0);
			//set position to zero
			m_actualPosition = "0";
			MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, m_actualPosition,
				(short)3);
			//set microstepping desired state
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);
			//set  indicator that motor direction changed
			m_changedMotorDirection = true;
		}
		//test passed
		else
		{
			/*if encoders cant be manually moved, set autoPhase test should test direction with direction*/
			if(autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder)
			{
				// Passes only provisionally here. run() then asks the operator to confirm the
				// direction by watching the motor.
				stopTest("Confirm positive direction.");
				m_wiringPassed=true;
				
			}
			else
			{
				stopTest("Test Complete\nMotor wiring has been configured");
				m_wiringPassed=true;
			}
		}
	}

	//------------------showWatchMove()-----------------------------------------------
	private void showWatchMove()
	{
		CmeMsgBox.displayInformationDialog(autoPhaseMotorWiring.autoPhaseDialog, 
						"Observe motor motion to verify positive direction.",
						 "Positive Reference");
	}

	//------------------testMotorWithCantMoveEncoder()-----------------------------------------------
	private void testMotorWithCantMoveEncoder()
	{
		int userResponse;
		Long uid;

		// Stops motion and blanks the status before the dialog.
		stopTest("");
		if(m_motorMovementTimer!=null)
			m_motorMovementTimer.stop();
		userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseMotorWiring.autoPhaseDialog,
			 "Did the motor move in the direction\nyou consider positive?", "Motor Wiring");

		switch( userResponse)
		{
			case JOptionPane.YES_OPTION:
				testCompleteNoEncoder();
				break;
			case JOptionPane.NO_OPTION:
				//change motor wiring
				if(m_motorWiring==1)
					m_motorWiring=0;
				else
					m_motorWiring=1;
				//set and send motor wiring
				uid = new Long(uniqueId.getNext());
				synchronized(sendCmdList){sendCmdList.add(uid);}
				MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short)78,
										Short.toString(m_motorWiring), (short)0);
				//change encoder direction
				if(m_encoderDirection==0)
					m_encoderDirection = 1;
				else
					m_encoderDirection = 0;
				//set and send encoder direction
				uid = new Long(uniqueId.getNext());
				synchronized(sendCmdList){sendCmdList.add(uid);}
				MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short)101,
										Short.toString(m_encoderDirection), (short)0);
				//test complete
				testCompleteNoEncoder();
				break;
			case JOptionPane.CANCEL_OPTION:
				//Stop test because motor wiring can not be establised
				stopTest("Test canceled\nUnable to configure motor wiring");
				m_wiringPassed=false;
				break;
			case JOptionPane.CLOSED_OPTION:		
			default:
				break;			
		}
	}

	//------------------retrySettings-----------------------------------------------
	private void retrySettings(int retry)
	{
		// Starts from parameter 34. Example with 34 = 10.0 and a programmed current of 1.0: try 2
		// gives 3.5, try 3 gives 3.5 and halves the rate to 45, try 4 gives 7.0.
		double
		currentSetting = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)34, (short)37));
		DecimalFormat dff;

		switch(retry)
		{
			case FIRST_TRY:
				currentSetting = MyDouble.parseDouble(m_microstepCurrent); //return programmed output current
				if(!(m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE)==0))
					break;
				//set back to default
				m_incrementRate = DEFAULT_INCREMENT_RATE;
				break;
			case SECOND_TRY:
				double currentPercentageSecondTry = CURRENT_PERCENTAGE_SECOND_TRY;
				//if current setiing of presently used amp < than programmed amp use default percentage
				if(MyDouble.parseDouble(m_microstepCurrent)<(currentSetting*CURRENT_PERCENTAGE_DEFAULT-.005))
					currentPercentageSecondTry = CURRENT_PERCENTAGE_DEFAULT;

				currentSetting = currentSetting*currentPercentageSecondTry;
				break;
			case THIRD_TRY:
				currentSetting = currentSetting*CURRENT_PERCENTAGE_SECOND_TRY;
				if(!(m_incrementRate.compareTo(DEFAULT_INCREMENT_RATE)==0))
					break;
				//half default micro change rate
				m_incrementRate = SECOND_TRY_INCREMENT_RATE;
				break;
			case FOURTH_TRY:
				currentSetting = currentSetting*CURRENT_PERCENTAGE_THIRD_TRY;
				break;
			default:
				currentSetting = currentSetting*CURRENT_PERCENTAGE_DEFAULT;
				if(!(m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE)==0))
					break;
				//set back to default
				m_incrementRate = DEFAULT_INCREMENT_RATE;
				break;
		}
		//test to make sure did not go less than microstep default current
		if(currentSetting<MyDouble.parseDouble(m_microstepCurrent))
			currentSetting = MyDouble.parseDouble(m_microstepCurrent);
		//stop move
		if(m_motorMovementTimer!=null)
			m_motorMovementTimer.stop();
		//set new rate
		autoPhaseMotorWiring.setIncrementRate(m_incrementRate);
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
			(short)177, m_incrementRate, (short)0);
		//truncate to 2 decimal places
		dff = new DecimalFormat("##0.0#");
		m_microstepCurrent = dff.format(currentSetting);
		autoPhaseMotorWiring.setProgrammedCurrent(m_microstepCurrent);//microstep current % used
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
			(short)2, m_microstepCurrent, (short)37);
	}	

	//-----------------setUpTimers()---------------------------------------------------
	private void setUpTimers()
	{
		//microStep timer
		short incrementRate = Short.parseShort(m_incrementRate);
		//time in milliseconds to move 360 degrees at the increment rate
		m_microStepRunTimeout = Math.round(((float)360/incrementRate)*1000);
		//maximum time out is 36 seconds
		if(m_microStepRunTimeout>36000)
			m_microStepRunTimeout = 36000;
		//minimum time out is 1 second
		if(m_microStepRunTimeout<1000)
			m_microStepRunTimeout = 1000;
		//if stepper with no encoder, module takes time to get motor actual value
		if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			m_microStepRunTimeout = 5000;
		//setup timer to fire four times during the run time out
		int time = m_microStepRunTimeout/4;
		// The old timer is stopped before it is replaced, or it would keep firing requests.
		if(m_motorMovementTimer!=null)
			m_motorMovementTimer.stop();
		m_motorMovementTimer = new Timer(time, new MotorMovementTimerListener());
		m_motorMoveTimerRate = time;
	}
	
	//------------------testCompleteEncoderEnabled-----------------------------------------------
	private void testCompleteEncoderEnabled()
	{
		m_motorMovementTimer.stop();
		//check if actually moved
		if(!m_motorMoved)
		{
			//motor did not move
			m_wiringPassed=false;
			return;
		}
		double actualPosition = MyDouble.parseDouble(m_actualPosition);
		// Only a positive count passes. Zero or negative fails.
		if(actualPosition>0)
		{
			stopTest("Test Complete\nMotor wiring has been configured");
			m_wiringPassed=true;
		}
		else
			m_wiringPassed=false;
	}

	//------------------testCompleteNoEncoder-----------------------------------------------
	private void testCompleteNoEncoder()
	{
		stopTest("Test Complete\nMotor wiring has been configured");
		m_wiringPassed = true;
	}

	//-----------------stopTest--------------------------------------------------------
	private void stopTest(String statusMsg)
	{
		//stop test
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);

		autoPhaseMotorWiring.setStatusTextArea(statusMsg);
	}

	//------------------ReceiveDataObsrv----------------------------------------------
	protected class ReceiveDataObsrv implements Observer
	{
		public void update(Observable ob, Object obj)
		{
			boolean cmdFound = false;
			CommCommand notifyCmd = (CommCommand)obj;
			if(sendCmdList.isEmpty())
				return;
			//check if is our command
			long uid = notifyCmd.getUniqueId();
			// Any matching id is dropped from the list, so a repeated reply is ignored.
			synchronized(sendCmdList)
			{
			for(int i =0; i< sendCmdList.size(); ++i)
			{
				if(((Long)sendCmdList.get(i)).longValue()==uid)
				{
					sendCmdList.remove(i);
					cmdFound=true;
				}
			}
			}
			if(!cmdFound)
				return;
			// On a failed command, nothing local is updated and m_motorMoved keeps its value.
			if(!notifyCmd.isCommandSuccess())
			{
				if(notifyCmd.isErrorDisplayableMsg())
					CmeMsgBox.displayWarningDialog(autoPhaseMotorWiring.autoPhaseDialog, 
						notifyCmd.getErrorMessage(), "Amplifier Command Error");
				return;
			}
			updateLocal(notifyCmd);
		}
	}

	//------------------SettleTimeoutListener----------------------------------------------
	private class SettleTimeoutListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			m_timerExpired = true;
		}//action
	}

	//----------------- updateLocal-------------------------------------------------
	private void updateLocal(CommCommand cmd)
	{
		switch(cmd.getParameterId())
		{
			case 23:
			case 50:
				//set local value andupdate gui; 
				m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
				double actualPosition = MyDouble.parseDouble(m_actualPosition);
				if(isPrevAboutEqualActual(actualPosition))
					m_motorMoved=false;
				else
					m_prevPosition = actualPosition;
				break;
			// Stores the wiring value this thread last sent.
			case 78:
				MainApplication.progMgr.ampInUse.setParameterLocalValue(
					(short)78, Short.toString(m_motorWiring), (short)0);
				break;
			case 162:
				m_actualHallState = Short.parseShort(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
				if(m_prevHallState==m_actualHallState)
					m_motorMoved=false;
				else
					m_prevHallState=m_actualHallState;
				break;
		}		
	}

	//----------------isPrevAboutEqualActual-------------------------------------------------
	private boolean isPrevAboutEqualActual(double actualPosition)
	{
		/*with out encoder, test does not involve next time count*/
		if(!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
			return true;
		/*actual outside plus or minus an eighth of the expected move is considered movement*/
		double countsPerElecCyc = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
		m_countsPerElecCyc = countsPerElecCyc;
		double countsPerDeg = countsPerElecCyc/360;
		long degSMoved = Math.round(((double)Long.parseLong(m_incrementRate)*m_motorMoveTimerRate)/1000);
		double countsMoved = degSMoved*countsPerDeg;
		// Example: 4000 phase counts, rate 90 and a 1000 ms timer give 90 degrees, 1000 counts and
		// a window of 125. A reading within 125 counts of the previous one is no movement.
		double window = countsMoved/8;//1/8 of expected move
		if(actualPosition>m_prevPosition+window || actualPosition<m_prevPosition-window)
			return false;
		return true;		
	}	

	//-----------------CommErrorObserver--------------------------------------
	private class CommErrorObserver implements Observer
	{
		/**
		 * Stops both timers and forgets pending ids, so replies arriving after a comm error are
		 * ignored.
		 */
		public void update(Observable ob, Object obj)
		{
			if(m_settleTimer!=null)
				m_settleTimer.stop();
			if(m_motorMovementTimer!=null)
				m_motorMovementTimer.stop();
			synchronized(sendCmdList){sendCmdList.clear();}
		}
	}//CommErrorObserver

}//MotorWiringThread
