/*
 * Runs an automatic motor-wiring test on a background thread. It microsteps the amplifier at a
 * chosen current and increment rate, watches for motion by polling encoder position or hall state,
 * and flips the wiring parameter (78) when the direction is wrong. run drives up to four tries:
 * each raises the current through retrySettings and then calls startMotion, which settles the
 * motor, starts stepping and polls on a Swing timer. Replies come back through ReceiveDataObsrv,
 * which handles only ids recorded in sendCmdList and passes successful ones to updateLocal to
 * refresh position, hall state and m_motorMoved. The waits inside the thread rely on the monitor
 * of this object, which run holds.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

public class MotorWiringThread implements Runnable
{
	//Member Variables...
	private boolean m_killThread = false;
	/**
	 * Set only when the encoder check sees a negative move and flips the wiring; run then repeats
	 * the motion to confirm the new direction, and startMotion clears it.
	 */
	private boolean m_changedMotorDirection = false;
	/**
	 * Set true by each startMotion; updateLocal clears it when a polled reading shows no change,
	 * and stop() clears it too. Once cleared it stays false for the rest of that run, so a single
	 * idle poll marks the try as not moved.
	 */
	private boolean m_motorMoved = true;
	private boolean m_encoderInUse = false;
 	private String m_microstepCurrent = null;
 	private String m_actualPosition = null;
 	private String m_incrementRate = null;
 	private CommErrorObserver commErrorObsrv = new CommErrorObserver();
 	/**
 	 * Every position get or set in this class uses this id with unit code 3.
 	 */
 	private short m_positionParamId;
 	// encoder counts per electrical cycle, taken from the amplifier's phase counts
 	private double m_countsPerElecCyc = 0;
 	/**
 	 * Taken right after settleMotorUsingEncoder has set m_actualPosition to "0", so it is the
 	 * baseline for run's distance test.
 	 */
 	private double m_firstPositon = 0;
	private final String DEFAULT_INCREMENT_RATE = "90";
	private final String SECOND_TRY_INCREMENT_RATE = "45";
	private final double CURRENT_PERCENTAGE_DEFAULT = 0.1;
	private final double CURRENT_PERCENTAGE_SECOND_TRY = 0.35;
	private final double CURRENT_PERCENTAGE_THIRD_TRY = 0.7;
	
	private boolean m_timerExpired;
	private boolean m_wiringPassed = false;
	private static final byte FIRST_TRY = 1;
	private static final byte SECOND_TRY = 2;
	private static final byte THIRD_TRY = 3;
	private static final byte FOURTH_TRY = 4;
    /**
     * Local copy of parameter 78, toggled between 0 and 1; updateLocal writes it back as the local
     * value once the amplifier acknowledges the set.
     */
    private short m_motorWiring;
    private javax.swing.Timer m_settleTimer;
    private int m_microStepRunTimeout;
    private double m_prevPosition;
    private short m_prevHallState;
    private short m_actualHallState;
	private static final int TIMEOUT = 20000;
	private short m_encoderDirection;
	/**
	 * Repeating poll timer that asks for position or hall state four times per run; every
	 * setUpTimers call builds a new one.
	 */
	private Timer m_motorMovementTimer;
	/**
	 * Poll period in ms; isPrevAboutEqualActual uses it to size its no-motion window.
	 */
	private int m_motorMoveTimerRate = 0;
	
	/**
	 * run compares this with its own thread and returns early once stop() has cleared it.
	 */
	protected Thread motorWiringThread = null;
	/**
	 * Ids of commands sent and still awaited. The worker thread, the Swing timers and the observer
	 * callbacks all use it, so each access locks the list itself.
	 */
	private LinkedList sendCmdList = new LinkedList();
	private UniqueID uniqueId = UniqueID.getReference();
	private AutoPhaseMotorWiringPanel autoPhaseMotorWiring = null;
	protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();

//******************************************************************************
    public MotorWiringThread (AutoPhaseMotorWiringPanel panel)
    {
    	autoPhaseMotorWiring = panel;
		// One-shot 20 s timer that bounds how long either settle loop may run.
		m_settleTimer = new javax.swing.Timer (TIMEOUT, new SettleTimeoutListener());
		m_settleTimer.setRepeats(false);
	}

    //creates a MotorWiringThread if one hasn't been created and starts a thread
    public synchronized boolean start()
    {
    	// A call made while a thread exists does nothing and still returns true.
    	if(motorWiringThread == null)
    	{
    		motorWiringThread = new Thread(this);
    		motorWiringThread.start();
    		MainApplication.progMgr.addReceiveDataObserver(rxDataObsrv );
    		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    	}
    	return true;
    }
    
    //destroy MotorWiringThread object
    public synchronized void stop()
    {
		// stop() is synchronized like run, so it can enter only while run sits inside a wait().
		// notifyAll then wakes that wait early, and clearing motorWiringThread makes run's loops
		// return at their next check.
		m_killThread = true;
		if (m_motorMovementTimer != null )
			m_motorMovementTimer.stop();
		m_motorMoved = false;
		notifyAll();
    	motorWiringThread = null;
    	MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);		
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv );
    }
    
    @Override
	public synchronized void run()
    {
		Thread myThread = Thread.currentThread();
 		m_killThread = false;

		m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
   		m_incrementRate = autoPhaseMotorWiring.getIncrementRate();

   		m_microstepCurrent = autoPhaseMotorWiring.getProgrammedCurrent();

		m_encoderInUse = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();
		// A local value that is not a number throws NumberFormatException here and ends the
		// thread.
		m_encoderDirection = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0));
	 	m_motorWiring = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
 		autoPhaseMotorWiring.setStatusTextArea("Configuring initial settings", false);

 	    int retry = 0;
		// The loop stops at the first try that shows movement, leaving retry at that try's number.
		for (int i = FIRST_TRY; i <= FOURTH_TRY ; i++)
		{
			if(motorWiringThread != myThread)
				return;
			retrySettings(i);
			retry = i;	
			startMotion();
			if (m_encoderInUse)
			{
				m_actualPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue( m_positionParamId, (short) 3);
				// Absolute values let a move in either direction count, since direction is judged
				// afterwards. Example: at 4000 counts per cycle the threshold is 800, so a reading
				// of -900 from a baseline of 0 ends the loop. m_countsPerElecCyc is filled only by
				// isPrevAboutEqualActual, so until the first position reply the threshold is 0.
				if ((Math.abs(m_firstPositon) + Math.abs(MyDouble.parseDouble(m_actualPosition))) > ((m_countsPerElecCyc/5) )&& m_motorMoved )
					break;
			}
			else if (m_motorMoved)		
				break;
		}
		
		if (m_encoderInUse)
			checkMotorWiringEncoderEnabled();
		else
			checkMotorWiringNoEncoder();

		// After a flip the motor runs again and must now read a positive position, with the
		// current raised on each retry up to the fourth try.
		if(m_changedMotorDirection)
       	{
			startMotion();
			// Starts at the try that first moved, so retrySettings repeats that try's settings
			// once before moving on.
			for (int i = retry; i <= FOURTH_TRY; i++)
			{
				retry = i;
				if(motorWiringThread != myThread)
					return;	

				testCompleteEncoderEnabled();
	       		
				if (m_wiringPassed == true)
		    		break;
		   		retrySettings( i );
	       		startMotion();
			}
			// Reached only when every try failed, because a pass breaks out early.
			if((m_wiringPassed == false) && (retry == FOURTH_TRY ))
	    		stopTest("Test canceled\nUnable to configure motor wiring", false);
       	}
		
		if(m_wiringPassed == true)
		{
   			// When the encoder can't be turned by hand, the direction is checked by eye: the
   			// position is zeroed, the motor runs once more, and the user confirms.
   			if (autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder == true)
   			{
   				showWatchMove(); //tell them to observe the motor moving in their positive direction
   				//set feedback to 0
   				MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, "0", (short) 3);
   		  		startMotion();	
   		   		// A stop() during that motion fails the test instead of asking the user.
   		   		if (m_killThread == false)
   		   			testMotorWithCantMoveEncoder(); //Now test to see if this is actually positive according to user...
   		   		else
   		   			m_wiringPassed = false;
   			}
		}//end if passed test
		
   		// Observers are removed here as well, because a thread that finishes on its own does not
   		// pass through stop().
   		autoPhaseMotorWiring.setResult(m_wiringPassed);
    	MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
	}


//******************************************************************************
    private synchronized void startMotion()
	{	
    	//always setup timers before moving the motor
    	setUpTimers();
		// Settling runs with the increment rate at 0; the real rate is written afterwards, and
		// that starts the stepping.
		setupMicrostepAndSettle();
		try
		{
			// wait() releases this object's monitor, held from run, so stop() can get in and wake
			// it.
			wait(250);
		}
		catch (InterruptedException ie){};
		
		if (m_killThread == false)
		{	
			// Reset after settling because the settle loops' own replies pass through updateLocal
			// and can clear m_motorMoved before any motion starts.
			m_motorMoved = true;
			m_motorMoved = true;
			m_changedMotorDirection = false;
	    	
			//kill old timer
			if (m_motorMovementTimer != null)
				m_motorMovementTimer.stop();
	    	//start to look at motion
			if (m_killThread == false)
				m_motorMovementTimer.start(); 
			
			try
			{
				// The run lasts m_microStepRunTimeout ms while the timer polls four times.
				wait(m_microStepRunTimeout);
			}
			catch (InterruptedException ie){};
		} //end if m_killThread
		else
		{
			if (m_motorMovementTimer != null )
				m_motorMovementTimer.stop();
		}
	}
	
//******************************************************************************	
	private void setupMicrostepAndSettle()
	{
		// Current (parameter 2) and rate (177) are zeroed before state 42 is requested. The
		// current is then reapplied while the rate is still 0, and the settle loop watches for the
		// motor to stop.
		setParamValue((short) 2, "0", (short) 37);
		setParamValue((short) 177, "0", (short) 0);
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42); // Microstep State
		setParamValue((short) 164, Integer.toString(256), (short) 0); 
		setParamValue((short) 176, "0", (short) 0);
		setParamValue((short) 2, m_microstepCurrent, (short) 37);
		if(m_encoderInUse)
		{
			settleMotorUsingEncoder();
			// Both references start from the zero that the settle step just set, unless a reply
			// arrives in between.
			m_prevPosition = MyDouble.parseDouble(m_actualPosition);
			m_firstPositon = m_prevPosition;
		}
		else
		{
			settleMotorUsingHalls();
	   		m_prevHallState = 0;   		
		}
		// After a stop() the desired state returns to 0 instead of starting the move.
		if(m_killThread == false)
			setParamValue((short) 177, m_incrementRate, (short) 0);
		else
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		if(m_killThread == false)
			autoPhaseMotorWiring.setStatusTextArea("Microstepping", false);	
	} //end setupMicrostepAndSettle
	
//******************************************************************************
	private void setParamValue(short paramId, String newValue, short units) 
	{
		// The id is recorded before sending because the reply may reach the observer on another
		// thread straight away.
		Long uid = new Long(uniqueId.getNext());
		synchronized(sendCmdList) { sendCmdList.add(uid); }
		MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), paramId, newValue, units);
	} 	
	
//******************************************************************************
  private void settleMotorUsingHalls()
{
	m_timerExpired = false;
	m_settleTimer.start();
	// Seeded with a value that no reading should match, so the loop needs two equal readings 2 s
	// apart before it ends.
	int tempHallState = 8;//bc this is an impossible hall state
	Long uid = new Long(uniqueId.getNext());
	synchronized(sendCmdList) { sendCmdList.add(uid); }
	MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short) 162, (short) 0);
			
	// The flag is read only after each 2 s wait, so the loop can run up to about 2 s past the 20 s
	// timer.
	while(!m_timerExpired)
	{
		try
		{
			// This method isn't synchronized; the wait works because startMotion already holds
			// this object's monitor.
			wait(2000);
		}
		catch (InterruptedException ie){};

		if(tempHallState == m_actualHallState || m_killThread)
		{
			// Halls are settled - exit
			System.out.println("tempHallState" + tempHallState + "m_actualHallState"+m_actualHallState);
			break;
		}
		else
		{
			System.out.println("tempHallState" + tempHallState + "m_actualHallState"+m_actualHallState);
			tempHallState = m_actualHallState;
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList) { sendCmdList.add(uid); }
			MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short) 162, (short) 0);
		}
	}
	m_settleTimer.stop();

} // end of settleMotor

//******************************************************************************
  private synchronized void settleMotorUsingEncoder()
{
	m_timerExpired = false;

	// Parameter 98 is divided by 4, and the settle threshold is 1% of the result, but at least 1.
	// Example: 8000 gives 2000 lines and a threshold of 20; 200 gives 50 lines and a threshold of
	// 1.
	int lines = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0));

	lines = lines / 4; // 4 quadrature counts per encoder line
	int minimumMovement;
	if(lines < 100)
		minimumMovement = 1;
	else
		minimumMovement = lines / 100; 
	m_actualPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue( m_positionParamId, (short) 3);
	
	//want to get position now because can't tell motor hasn't moved is same pos. like it was because at moment of settle sent to amp
	//could be differnt position
	Long uid = new Long(uniqueId.getNext());
	synchronized(sendCmdList) { sendCmdList.add(uid); }
	MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short) 3);

	m_settleTimer.start();
	// Starting at 0 means a position already within the threshold of 0 counts as settled at the
	// first check.
	double tempPos = 0;
	// Ends once two readings 2 s apart differ by less than minimumMovement, when the one-shot
	// 20 s settle timer fires, or when the test is stopped.
	while(!m_timerExpired && !m_killThread)
	{
		try
		{
			wait(2000);
		}
		catch (InterruptedException ie){};

		double actualPosition = MyDouble.parseDouble(m_actualPosition);
		if (Math.abs(tempPos - actualPosition) < minimumMovement)
		{
			// Position is settled - exit
			break;
		}
		else
		{
			tempPos = actualPosition;
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList) { sendCmdList.add(uid); }
			MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short) 3);

		}
	}

	m_settleTimer.stop();
	// Zeroing makes the coming move's reading equal its displacement. This set isn't tracked, so
	// its reply is dropped.
	m_actualPosition = "0";
	MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, m_actualPosition, (short) 3);
} // end of settleMotor

//******************************************************************************	
	private class MotorMovementTimerListener implements ActionListener
	{
		@Override
		public void actionPerformed (ActionEvent evt) 
		{     
	    	// Get active position
			Long uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList) { sendCmdList.add(uid); }
			
			if (m_encoderInUse)
				MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), m_positionParamId, (short) 3);
			else
				MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short) 162, (short) 0);
		} //end ActionPerformed

	} //end private class

//******************************************************************************
private void checkMotorWiringNoEncoder()
	{
		m_motorMovementTimer.stop();
		// The motor leaves state 42 before the dialog opens.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        if(m_motorMoved == false)
        {
        	stopTest("Test canceled\nUnable to configure motor wiring", false);
        	m_wiringPassed = false;
        	return;
        }
        
    	int userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseMotorWiring.autoPhaseDialog, "Did the motor move in the direction\nyou consider positive?", "Motor Wiring");
    	
    	// 0, 1 and 2 are taken as yes, no and cancel; any other value changes nothing.
    	switch(userResponse)
    	{
    		case 0:
				testCompleteNoEncoder();
				break;
    		case 1:
    			// Any value other than 1 becomes 1.
    			if(m_motorWiring == 1)
    	        	m_motorWiring = 0;
    	        else	
    	        	m_motorWiring = 1;
    			Long uid = new Long(uniqueId.getNext());
    			synchronized(sendCmdList) { sendCmdList.add(uid); }
	   			// Tracked so that, on success, updateLocal stores m_motorWiring as parameter 78's
	   			// local value.
	   			MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short) 78, Short.toString(m_motorWiring), (short) 0);	
    			testCompleteNoEncoder();
    			break;
    		case 2:
		    	stopTest("Test canceled\nUnable to configure motor wiring", false);
		    	m_wiringPassed = false;
		    	break;
    	}
	} //end checkMotorwiring No Encoder
   
//******************************************************************************
	private void checkMotorWiringEncoderEnabled()
	{
        m_motorMovementTimer.stop();
        if(m_motorMoved == false)
        {
        	stopTest("Test canceled\nUnable to configure motor wiring", false);
        	m_wiringPassed = false;
        	return;
        }

		double actualPosition = MyDouble.parseDouble(m_actualPosition);
        
	    // Because settling zeroed the position, a negative reading means the motor turned the
	    // negative way.
	    if(actualPosition < 0)
	    {
	        if(m_motorWiring == 1)
	        	m_motorWiring = 0;
	        else	
	        	m_motorWiring = 1;
	        
	        Long uid = new Long(uniqueId.getNext());
    		synchronized(sendCmdList) { sendCmdList.add(uid); }
	        MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short) 78, Short.toString(m_motorWiring), (short) 0);
	        m_actualPosition = "0";
            MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, m_actualPosition, (short) 3);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42);
            // The desired state stays at 42 here, since no stopTest is called on this path.
            m_changedMotorDirection = true;

        } //end if position < 0 
       else
        {
	        // Both branches pass; the message asks for confirmation only when the encoder can't be
	        // turned by hand.
	        if(autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder == true)
	        {
	        	stopTest("Confirm positive direction.", autoPhaseMotorWiring.getEncoderStautsWarnings());
	        	m_wiringPassed = true;
	        }
	        else
	        {
	        	stopTest("Test Complete\n" + "Motor wiring has been configured", autoPhaseMotorWiring.getEncoderStautsWarnings());
	        	m_wiringPassed = true;
	        }
        }
	} //end checkMotorwiring Encoder Enabled
	//******************************************************************************
		private void showWatchMove()
		{
			
			CmeMsgBox.displayInformationDialog(autoPhaseMotorWiring.autoPhaseDialog, "Observe motor motion to verify positive direction.","Positive Reference");
			
		}
	//******************************************************************************
private void testMotorWithCantMoveEncoder()
{
	stopTest("", false);
	if (m_motorMovementTimer != null )
		m_motorMovementTimer.stop();
	
	int userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseMotorWiring.autoPhaseDialog, "Did the motor move in the direction\nyou consider positive?", "Motor Wiring");
	
	switch(userResponse)
	{
		case 0:
			testCompleteNoEncoder();
			break;
		case 1:
			if(m_motorWiring == 1)
	        	m_motorWiring = 0;
	        else	
	        	m_motorWiring = 1;
			Long uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList) { sendCmdList.add(uid); }
   			MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short) 78, Short.toString(m_motorWiring), (short) 0);
   			
   			// Wiring and encoder direction are flipped together, so the encoder sign, which the
   			// earlier check matched to the motor, still matches after the motor's positive
   			// direction is reversed.
   			if(m_encoderDirection == 0)
				m_encoderDirection = 1;
			else
				m_encoderDirection = 0;
			uid = new Long(uniqueId.getNext());
			synchronized(sendCmdList) { sendCmdList.add(uid); }
	   		MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), (short) 101, Short.toString(m_encoderDirection), (short) 0);	
   			testCompleteNoEncoder();
			break;
		case 2:
	    	stopTest("Test canceled\nUnable to configure motor wiring", false);
	    	m_wiringPassed = false;
	    	break;
	}
}

//******************************************************************************
	private void retrySettings(int retry)
	{
 		// Parameter 34 is the base for the percentage steps. The floor below keeps each result at
 		// least m_microstepCurrent, which is overwritten at the end, so the current never falls
 		// between tries. Example: with parameter 34 at 10 and a programmed 1.0, the tries give
 		// 1.0, 3.5, 3.5 (rate 90 becomes 45) and 7.0.
 		double currentSetting = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37) );

 		switch(retry)
    	{
    		case FIRST_TRY:
         		currentSetting  = MyDouble.parseDouble( m_microstepCurrent );
         		// compareTo matches exact text, so only the string "45" is put back to "90".
         		if(m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE)== 0)
            		m_incrementRate = DEFAULT_INCREMENT_RATE;
        		break;

    		case SECOND_TRY:
    			double currentPercentageSecondTry = CURRENT_PERCENTAGE_SECOND_TRY;
    			//check whether the microstep current is already set lower
         		if(MyDouble.parseDouble(m_microstepCurrent ) < (currentSetting * CURRENT_PERCENTAGE_DEFAULT) - 0.005)
         			//if so then dont resett to min...
           			currentPercentageSecondTry = CURRENT_PERCENTAGE_DEFAULT;
         		
         		
         		currentSetting  *= currentPercentageSecondTry;
        		break;
    		case THIRD_TRY:
         		currentSetting  *= CURRENT_PERCENTAGE_SECOND_TRY;
         		if(m_incrementRate.compareTo(DEFAULT_INCREMENT_RATE) == 0)
        			m_incrementRate = SECOND_TRY_INCREMENT_RATE;
        		break;
    		case FOURTH_TRY:
         		currentSetting  *= CURRENT_PERCENTAGE_THIRD_TRY;
        		break;
    		default:
         		currentSetting  *= CURRENT_PERCENTAGE_DEFAULT;
         		if(m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE) == 0)
            		m_incrementRate = DEFAULT_INCREMENT_RATE;
        		break;
    	} //end switch
    	
    	//never go below the programmed microstep current
		if(currentSetting < MyDouble.parseDouble(m_microstepCurrent))
     		currentSetting = MyDouble.parseDouble(m_microstepCurrent);
		

		if (m_motorMovementTimer != null)
			m_motorMovementTimer.stop();
		
		autoPhaseMotorWiring.setIncrementRate(m_incrementRate);
		// Rate and current are sent untracked, so their replies are ignored; only the panel and
		// these strings carry the new values.
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), (short) 177, m_incrementRate, (short) 0);	
    	
    	//now reset the current
 		m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, currentSetting);
 		autoPhaseMotorWiring.setProgrammedCurrent(m_microstepCurrent);
   		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), (short) 2, m_microstepCurrent, (short) 37);	
    
	} //end retry settings

//******************************************************************************
private void setUpTimers()
{
	//setup microstep run timer
	short incrementRate = Short.parseShort(m_incrementRate);
	
	// Milliseconds for 360 degrees at the increment rate. Example: 90 gives 4000 ms and a 1000 ms
	// poll; 45 gives 8000 and 2000; 5 gives 72000, which the clip cuts to 36000. A rate of 0 gives
	// infinity, which Math.round turns into Integer.MAX_VALUE, and the clip again brings it to
	// 36000.
	m_microStepRunTimeout = (Math.round((360.0f / (float)incrementRate )*1000));
	//limit the run time to between 1 and 36 seconds
	if (m_microStepRunTimeout > 36000 )
		m_microStepRunTimeout = 36000;
	if(m_microStepRunTimeout < 1000 )
		m_microStepRunTimeout = 1000;
	
	//steppers use a fixed run time
	if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		m_microStepRunTimeout = 5000;
	
	//check the motor's motion four times per run
	int time = (m_microStepRunTimeout/4);
	
	//setup motor moved timer
	if (m_motorMovementTimer != null)
		m_motorMovementTimer.stop();
	// Created but not started; startMotion starts it. A Swing Timer repeats by default, so it
	// keeps polling until stopped.
	m_motorMovementTimer = new Timer(time, new MotorMovementTimerListener());
	m_motorMoveTimerRate = time;
	
} //end setUpTimers
//******************************************************************************
private void testCompleteEncoderEnabled() 
{

	// Fails without calling stopTest, which leaves run free to retry.
	m_motorMovementTimer.stop();
    if(m_motorMoved == false)
    {
    	m_wiringPassed = false;
    	return;
    }
    
	double actualPosition = MyDouble.parseDouble(m_actualPosition);
    
    if(actualPosition > 0)
    {
    	stopTest("Test Complete\n" + "Motor wiring has been configured", false);
    	m_wiringPassed = true;
    }
    else
    {
    	m_wiringPassed = false;
    }
}


//******************************************************************************
private void testCompleteNoEncoder() 
{
	stopTest("Test Complete\n" + "Motor wiring has been configured", false);
	m_wiringPassed = true;
}


//******************************************************************************
private void stopTest(String statusMsg, boolean hasEncStatusErr)
{
	// The rate set is tracked, but updateLocal has no case for parameter 177, so its reply changes
	// nothing.
	MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
	setParamValue((short) 177, "0", (short) 0);	
	autoPhaseMotorWiring.setStatusTextArea(statusMsg, hasEncStatusErr);
}
//******************************************************************************
	protected class ReceiveDataObsrv implements Observer 
	{
		@Override
		public void update(Observable observable, Object arg) 
		{
			// Notifications for every command arrive here; only ids this object recorded go
			// further.
			CommCommand notifyCmd = (CommCommand)arg;

			// check for this dialogs data/commands only
			if(sendCmdList.isEmpty() == true)
				return;

			long uid = notifyCmd.getUniqueId();
			boolean cmdFound = false;
			synchronized(sendCmdList)
			{
				for(int i = 0; i < sendCmdList.size(); i++)
				{
					if(((Long)sendCmdList.get(i)).longValue()== uid)
					{
						sendCmdList.remove(i);
						cmdFound = true;
					}
				}
			}
			if(cmdFound == false)
				return;

			if(notifyCmd.isCommandSuccess() == false)
			{
				// Failed commands never reach updateLocal, so position and motion state keep their
				// last values.
				if(notifyCmd.isErrorDisplayableMsg() == true)
					CmeMsgBox.displayWarningDialog(autoPhaseMotorWiring.autoPhaseDialog, notifyCmd.getErrorMessage(),
							"Amplifier Command Error");
				return;
			}
			else
			{
				updateLocal(notifyCmd);
			}

		}
	}

	//******************************************************************************
  	private class SettleTimeoutListener implements ActionListener
  	{
  		@Override
		public void actionPerformed (ActionEvent evt) 
  		{
  			// Only sets the flag; the settle loops notice it at their next 2 s wake-up.
  			m_timerExpired = true;
  		}  //end actionPerformed
  	} //end SettleTimeoutListener

 private void updateLocal(CommCommand cmd)
    {
    	// updateLocal isn't synchronized, so these fields can change while the worker thread
    	// waits.
    	switch(cmd.getParameterId())
    	{
    		case 78:
    			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 78, Short.toString(m_motorWiring), (short) 0); //set motor wiring local value
    			break;
    		case 23:
    		// Ids 23 and 50 are both handled as position replies.
    		case 50:
    			m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
    			double actualPosition = MyDouble.parseDouble(m_actualPosition);
    			// A reading inside the window of the last one clears m_motorMoved; otherwise it
    			// becomes the new reference, so motion is judged from one poll to the next.
    			if (isPrevAboutEqualActual(actualPosition))
    				m_motorMoved = false;
    			else
    				m_prevPosition = actualPosition;
    			break;
    		case 162:	
    			m_actualHallState = Short.parseShort(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
    			// Two equal hall states in a row count as no motion.
    			if (m_prevHallState == m_actualHallState)
    				m_motorMoved = false;
    			else
    				m_prevHallState = m_actualHallState;
        		break;
    	}		
    } //end updateLocal
    
 //******************************************************************************
 	private boolean isPrevAboutEqualActual(double actualPosition)
 	{   
  		// Without an encoder type, every reading counts as unchanged.
  		if(!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
  			return true;
 		
 		double countsPerElecCyc = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
 		// Stored for run's distance test, which has no other source for it.
 		m_countsPerElecCyc = countsPerElecCyc;
 		double countsPerDeg = countsPerElecCyc/360.0;
 		// The window is 1/8 of the expected motion in one poll period. Example: rate 90 and a 1000
 		// ms period give 90 degrees; at 4000 counts per cycle that is 1000 counts and a window of
 		// 125, so the reading must change by more than 125 to count as moved.
 		long degSMoved = Math.round(((double)Long.parseLong(m_incrementRate) * m_motorMoveTimerRate)/1000.0);
 		double countsMoved = degSMoved * countsPerDeg;
 		double window = (countsMoved/8.0);
 		if(	actualPosition > m_prevPosition + window	||
 			actualPosition < m_prevPosition - window	)
 			return false;
 		else
 			return true;
 	} // end isPrevAboutEqualActual
 	
 //******************************************************************************
	private class CommErrorObserver implements Observer
	{
		@Override
		public void update(Observable ob, Object obj) 
		{
			// Pending ids are cleared so late replies are ignored; the worker's waits still end by
			// their own timeouts.
			if(m_settleTimer != null)
				m_settleTimer.stop();
			if(m_motorMovementTimer != null)
				m_motorMovementTimer.stop();
			synchronized(sendCmdList) { sendCmdList.clear(); }
		}
	} //end private class

}
