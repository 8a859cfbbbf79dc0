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

public class MotorWiringThread implements Runnable {
		
	private short m_gearRatio = 1;		//Scaling factor applied to the microstepper increment rate 
	protected boolean m_killThread = false;	//True when stop() was called to end the running test
	protected boolean m_changedMotorDirection = false; 
		  //True when the drive initiated a change in direction to achieve a positive direction, 
		  //otherwise false
	protected volatile boolean m_motorMoved = true; //True when the motor moved during the current microstep move, 
		  //otherwise false
	protected boolean m_encoderInUse = false; //True when the user selected an analog or digital encoder
	protected String m_microstepCurrent = null; //Value written to the microstepping current parameter and output as microstepping current to motor 
	protected volatile String m_actualPosition = null; //Driver's actual position
	protected String m_incrementRate = null;  //Value written to the microstepper increment rate (deg/sec) and ultimately causes motor rotation 
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
	protected short m_positionParamId; //ID of position parameter selected by user
	protected double m_countsPerElecCyc = 0; //Cycle length if using an encoder, else zero
	protected double m_firstPositon = 0;	//Position when microstepping movement first takes place 
	protected final String DEFAULT_INCREMENT_RATE  = "90" ;   //Rate set prior to first microstep move
	protected final String SECOND_TRY_INCREMENT_RATE = "45"; //Slower rate used for the later microstep moves
	protected final double CURRENT_PERCENTAGE_DEFAULT = 0.10;    //default multiplier that gets programmed current
	protected final double CURRENT_PERCENTAGE_SECOND_TRY = 0.35; //second try (second microstep move) multiplier for 
																  //programmed current
	protected final double CURRENT_PERCENTAGE_THIRD_TRY = 0.70; //third try (third microstep move) multiplier for 
	  															//programmed current
	protected boolean m_timerExpired; //True if settleTimer expired indicating move timeout
	protected boolean m_wiringPassed = false; //True if the motor wiring test passed
	protected static final byte FIRST_TRY = 1; //start first try of microstepping test
	protected static final byte SECOND_TRY = 2; //start second try of microstepping test
	protected static final byte THIRD_TRY = 3; //start third try of microstepping test
	protected static final byte FOURTH_TRY = 4; //start fourth try of microstepping test
	protected short m_motorWiring;  //Value of driver's motorWiring parameter
	protected Timer m_settleTimer; //Limits the time spent waiting for the motor to settle.
								// Expires after 20 seconds,  at that time, m_timerExpired is true.
	protected int m_microStepRunTimeout; //Time to complete a revolution based on the increment rate 
	protected double m_prevPosition; //Actual position value saved after each get of Actual position
	protected short m_prevHallState; //State of hall inputs saved after each get of hall state
	protected volatile short m_actualHallState; //Actual hall state
	protected static final int TIMEOUT = 20000; //settle timeout for comm settle
	protected short m_encoderDirection; //Value of driver's motorEncoderDirection parameter
	protected Timer m_motorMovementTimer; //Timer used to send periodic get motor position or get hall states
	protected int m_motorMoveTimerRate = 0; //Period (ms) at which gets are sent while wiring or phasing
	/**
	 * Thread used for running the motor wiring algorithm.
	 */
	protected Thread motorWiringThread = null;
  
	/**
	 * Stores the commands sent to the drive for update in the local data storage.
	 */
	protected LinkedList sendCmdList = new LinkedList();

	/**
	 * Command ID generator reference.
	 */
	protected UniqueID uniqueId = UniqueID.getReference();

	private AutoPhaseMotorWiringPanel autoPhaseMotorWiring = null;

	/**
	 * Observer for the communication commands received from the drive.
	 */
	protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();
	
	// ======================== Constructor =========================
 	
	/**
	 * Create a reference to the auto phase motor wiring panel and create a timer to settle motor
	 * @param ap the auto phase motor wiring panel
	 */
	public MotorWiringThread(AutoPhaseMotorWiringPanel ap) {
		autoPhaseMotorWiring = ap;
		// The timer is one-shot, so each start() gives a single 20 s expiry that sets
		// m_timerExpired.
		m_settleTimer = new Timer(TIMEOUT, new SettleTimeoutListener());
		m_settleTimer.setRepeats(false);
  	}
	
	// ========================= Public Methods ========================
	
	/**
	 * Start the motor wiring thread and adds observers for receiving data
	 * and communication errors.
	 * 
	 * @return boolean
	 */
	public synchronized boolean start() {
		// The thread and observers are created only when no test thread exists, and the method
		// always returns true.
		if ( motorWiringThread == null ) {
		  motorWiringThread = new Thread(this);
		  motorWiringThread.start();
		  MainApplication.progMgr.addReceiveDataObserver(rxDataObsrv);
		  MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		  
		}
		return true;
  	}
	
	/**
	 * Stop the motor wiring threading and deletes observers for receiving data
	 * and communication errors.
	 */
	public synchronized void stop() {
		// The flag stops the current try at its next check, and notifyAll ends any wait in
		// startMotion or a settle loop early.
		m_killThread = true; // The current try should stop
		if (m_motorMovementTimer != null) {
			m_motorMovementTimer.stop();
		}
		m_motorMoved = false; 
		notifyAll(); //Wake wait
	   	motorWiringThread = null;
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv); 
    	MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
  	}
	
	// ======================= Runnable Implementation ===================
	
	/**
	 * There are four tries to perform the motor wiring operation.  If one fails, the next one is 
	 * initiated until all four are completed.
	 */
	public synchronized void run() {
		Thread myThread = Thread.currentThread();
		// This clears a kill flag left from an earlier stop().
		m_killThread = false;
		int retry = 0; //Try index
		m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
		m_incrementRate = autoPhaseMotorWiring.getIncrementRate(); 
		m_microstepCurrent = autoPhaseMotorWiring.getProgrammedCurrent(); 
		m_encoderInUse = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();
		// Both local values must be integer text, or parseShort throws before any motion starts.
		m_encoderDirection = Short.parseShort
			(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0)); //motor encoder direction
		m_motorWiring = Short.parseShort
			(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0)); //motor wiring
		autoPhaseMotorWiring.setStatusTextArea("Configuring initial settings\n");
  	  
		for (int i = FIRST_TRY; i <= FOURTH_TRY; i++) {	//Try 4 times to complete motor wiring test
			// stop() nulls motorWiringThread, so a thread that has been stopped or replaced
			// returns at the next check.
			if (motorWiringThread != myThread) {
				return;
			}
			retrySettings(i);  
			retry = i;
			
			startMotion();
			if (m_encoderInUse) {
				m_actualPosition = 
					MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId, (short) 3); 
				// The motor passes this try when it moved and the sum of the absolute start and
				// current positions exceeds one fifth of an electrical cycle. For example, 2000
				// counts per cycle needs more than 400 counts.
				if (Math.abs(m_firstPositon) + Math.abs(MyDouble.parseDouble(m_actualPosition))  >  (m_countsPerElecCyc / 5)  &&
					m_motorMoved) {
				//Check if the motor moved 1/5 cycle...If not, loop for try 2
					break; 
				}
			}
			else if (m_motorMoved) {
			//Check if the motor moved for the case of no encoder being used,
			// If moved, then ask user if moves in positive direction, else loop for try 2
				break;
			}		
		}
			
		// This runs even when all four tries failed. A false m_motorMoved then cancels the test.
		if (m_encoderInUse) {
			checkMotorWiringEncoderEnabled();
		}
		else {
			checkMotorWiringNoEncoder();
		}
		// The wiring was toggled because the position went negative. The test runs again with the
		// remaining tries, starting again at the current try index.
		if( m_changedMotorDirection ) {
			startMotion();
			for (int i = retry; i <= FOURTH_TRY; i++) { //Use the remaining tries
				retry = i;
				if (motorWiringThread != myThread) {
					return;
				}
				// This only passes on a positive position, and on failure microstepping is not
				// stopped before the next retrySettings.
				testCompleteEncoderEnabled(); //A change of direction may have taken place so perform more testing
				  		
				if (m_wiringPassed) {
					break;
				}
				retrySettings(i);
				startMotion();		
			}
			if (m_wiringPassed == false) {
				if (motorWiringThread != myThread) {
					return;
				}
				testCompleteEncoderEnabled(); //Check the motion started with the last settings
			}
			if( m_wiringPassed == false && retry == FOURTH_TRY ) {
				//Tried all tries, but still not successful
				stopTest("Test canceled\nUnable to configure motor wiring");
			}   
		}
		// When the encoder can't be moved by hand, the user also watches a move from a zeroed
		// position and confirms its direction.
		if (m_wiringPassed && autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder && m_encoderInUse ) {
			showWatchMove();
			MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, "0", (short) 3 );
			startMotion();
			if (! m_killThread) {
				testMotorWithCantMoveEncoder();
			} 
			else {
					m_wiringPassed = false;
			}
		}

		autoPhaseMotorWiring.setResult(m_wiringPassed);
		// The observers are removed on a normal finish as well as in stop().
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv); 
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
		
	}
	
	
	
	// ======================== Protected Methods =========================
		
	/* ---------------------------------------------------------------------------
	 * Method:			startMotion
	 * Description:		starts microstepping and sets up a timer to sequence Actual position/hall state gets
	 * 					Stays in wait state until timer expires
	 * Parameters:		None
	 * Returns:			None
	 */
	protected synchronized void startMotion() {
		
		setUpTimers();
		setupMicrostepAndSettle();
		try { 
			// wait() releases this object's monitor, so stop() can take it and notifyAll to cut
			// both waits short.
			wait(250);
		} catch (InterruptedException e) {}	
		if (!m_killThread) {
			// This is reset to true before polling starts. Each position or hall reply that shows
			// no change sets it false, so one stalled sample marks the whole move as not moved.
			m_motorMoved = true;
			m_motorMoved = true;
			m_changedMotorDirection = false;
			if (m_motorMovementTimer != null){ 
				m_motorMovementTimer.stop();
			}
			if (!m_killThread) {
				m_motorMovementTimer.start();
			}
			try { 
				// The movement timer fires every quarter of this timeout, so about four samples
				// are taken during the wait.
				wait(m_microStepRunTimeout);   
			} catch (InterruptedException e) {}	
		} else {
			if (m_motorMovementTimer != null)  {
				m_motorMovementTimer.stop();
			}
		}   
	}
/* ---------------------------------------------------------------------------
 * Method:			setupMicrostepAndSettle
 * Description:		Sets current, modes and starts motion, then waits for motor to be settled.
 * Parameters:		None
 * Returns:			None
 */
	protected void setupMicrostepAndSettle() 
	{
		//microstepping current
		setParamValue((short) 2, m_microstepCurrent, (short) 37);
		//increment rate 0 until the motor has settled
		setParamValue((short) 177, "0", (short) 0);  
		//Set working state to microstepping 
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(
			(short) 42);
		setParamValue((short) 164, 
			Integer.toString(
				256),
				(short) 0);
		
		if (m_encoderInUse) {
			settleMotorUsingEncoder();
			// settleMotorUsingEncoder ends by setting m_actualPosition to "0" and writing 0 to the
			// drive, so the start position is that zero unless a reply has changed it since.
			m_prevPosition = MyDouble.parseDouble(m_actualPosition);
			m_firstPositon = m_prevPosition;
		}
		else {
			
			settleMotorUsingHalls();
			// The first hall reply then counts as movement unless the hall state reads 0.
			m_prevHallState = 0; 
			
		}
	
		// Only this written rate is scaled by m_gearRatio. The timeouts and the movement window
		// use the unscaled m_incrementRate. For example, "90" with ratio 1 is sent as "90.0".
		if(!m_killThread) {
			setParamValue((short) 177,
				Double.toString(Integer.parseInt(m_incrementRate) *  m_gearRatio), //Microstepper increment rate (degrees/sec)
				(short) 0);
			autoPhaseMotorWiring.setStatusTextArea("Microstepping\n");
		}
	}
	
	/* ---------------------------------------------------------------------------
	 * Method:			setParamValue
	 * Description:		Stores outgoing command in the send command list and sends 
	 * 					command out to drive.
	 * Parameters:		short paramId, String newValue, short units
	 * Returns:			None
	 */

	protected void setParamValue(short paramId, String newValue, short units)
	{
		// The ID is recorded so that ReceiveDataObsrv accepts the reply. Replies to IDs not in
		// sendCmdList are dropped.
		Long uid = new Long(uniqueId.getNext());
		synchronized (sendCmdList) { sendCmdList.add(uid); }
		MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), 
			paramId, newValue, units);
	}

	/* ---------------------------------------------------------------------------
	 * Method:			settleMotorUsingHalls
	 * Description:		start timer, issues get for hall state, until resulting state of halls 
	 * 					are not rotating or timeout occurs.
	 * Parameters:		None
	 * Returns:			None
	 */
	
	protected void settleMotorUsingHalls() {
		m_timerExpired = false;
		m_settleTimer.start();	//Sets m_timerExpired after timeout
		int tempHallState = 8; //Set different from 0 so first comparison won't fail
		Long uid = new Long(uniqueId.getNext());
		synchronized (sendCmdList) { sendCmdList.add(uid); }
		MainApplication.progMgr.ampInUse.buildGetCommand
			(uid.longValue(), (short) 162, (short) 0); //hall state
		// The settle ends when two hall readings taken 2 s apart match, when the 20 s settle
		// timer expires, or when the test is stopped. The flags are checked only after each wait,
		// so the settle can run to about 22 s.
		while (m_timerExpired == false && !m_killThread) {
			try { 
				wait(2000); //Check the hall state every 2 seconds
			} catch (InterruptedException e) {}	
			if (tempHallState == m_actualHallState) {
				System.out.println("tempHallState" + tempHallState + "m_actualHallState" + m_actualHallState);
				break;
			} else {
				System.out.println("tempHallState" + tempHallState + "m_actualHallState" + m_actualHallState);
				tempHallState = m_actualHallState;
				uid = new Long(uniqueId.getNext());
				synchronized (sendCmdList) { sendCmdList.add(uid); }
				MainApplication.progMgr.ampInUse.buildGetCommand
					(uid.longValue(), (short) 162, (short) 0);
			}
		}
		m_settleTimer.stop();
	}
	/* ---------------------------------------------------------------------------
	* Method:			settleMotorUsingEncoder
	* Description:		starts a settle timer, issue get for position, waits until position is not changing
	* 					or timeout occurs.
	* Parameters:		None
	* Returns:			None
	*/
	protected synchronized void settleMotorUsingEncoder() {
		m_timerExpired = false;
		int lines = Integer.parseInt
				(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0));
			//Edges has four times number of lines
			lines /= 4;
			//Minimum movement is 100th of a rev, but at least one
			int minimumMovement;
		// Parameter 98 is divided by 4 and then by 100, with a floor of 1. For example, 8000 gives
		// 2000, so the minimum movement is 20 counts.
		if (lines < 100 ) {
			minimumMovement = 1;
		} else {
			minimumMovement  = lines / 100;
		}
		m_actualPosition = 
			MainApplication.progMgr.ampInUse.getParameterLocalValue(m_positionParamId, (short) 3); 
		Long uid = new Long(uniqueId.getNext());
		synchronized (sendCmdList) { sendCmdList.add(uid); }
		MainApplication.progMgr.ampInUse.buildGetCommand
		(uid.longValue(), m_positionParamId, (short) 3);
		m_settleTimer.start(); //Timer sets m_timerExpired after timeout
		// tempPos starts at 0, so a position already within minimumMovement of 0 after the first
		// wait ends the settle at once.
		double tempPos = 0;
		while (m_timerExpired == false && !m_killThread) {
			try { 
				wait(2000);
			} catch (InterruptedException e) {}
			double actualPosition = MyDouble.parseDouble(m_actualPosition);
			if (Math.abs(tempPos - actualPosition)  <  minimumMovement) break;
			tempPos = actualPosition;
			uid = new Long(uniqueId.getNext());
			synchronized (sendCmdList) { sendCmdList.add(uid); }
			MainApplication.progMgr.ampInUse.buildGetCommand
			(uid.longValue(), m_positionParamId, (short) 3);
		}
		m_settleTimer.stop();
		// Zeroing the local value and the drive position makes later movement measured from the
		// settled point.
		m_actualPosition = "0";
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), 
					m_positionParamId, m_actualPosition, (short) 3);
	}



	/**
	 * Each tick sends one get with a recorded ID. Its reply reaches updateLocal, which may clear
	 * m_motorMoved.
	 */
	protected class MotorMovementTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			Long uid = new Long(uniqueId.getNext());
			synchronized (sendCmdList) { sendCmdList.add(uid); }
			if (m_encoderInUse) {
				MainApplication.progMgr.ampInUse.buildGetCommand
				(uid.longValue(), m_positionParamId, (short) 3);
			} else {
				MainApplication.progMgr.ampInUse.buildGetCommand
				(uid.longValue(), (short) 162, (short) 0);
			}
		}
	} 

	/**
	 * Stops microstepping and asks the user whether the motor moved in the positive
	 * direction, toggling the motor wiring if it did not.
	 */
	protected void checkMotorWiringNoEncoder() {
		m_motorMovementTimer.stop();
		if (! autoPhaseMotorWiring.autoPhaseDialog.quickAutoSetupMode) {
			//Don't change mode if quick auto setup is taking place
			MainApplication.progMgr.ampInUse.setWorkingDesiredState( 
				(short) 0);
		} else {
			setParamValue((short) 177,
				Integer.toString(0), //Microstepper increment rate (degrees/sec)
				(short) 0);
		}
		if( m_motorMoved == false ) {
			//The motor did not move
			stopTest("Test canceled\nUnable to configure motor wiring");
			m_wiringPassed = false;
			return;
		}
		int userResponse = CmeMsgBox.displayYesNoCancelDialog(
			autoPhaseMotorWiring.autoPhaseDialog,
				"Did the motor move in the direction\nyou consider positive?",
				"Motor Wiring");
		// 0 means yes, 1 means no and 2 means cancel. Any other response leaves m_wiringPassed as
		// it was.
		switch (userResponse){   
			case 0: // User says wiring passed
			testCompleteNoEncoder();
			break;
    		case 1: // User says wiring failed
			// Parameter 78 toggles between 0 and 1, and any value other than 1 becomes 1.
			if (m_motorWiring == 1) {
				m_motorWiring = 0; // toggle motor wiring
			} else { 
				m_motorWiring = 1;
			}
			Long uid = new Long(uniqueId.getNext());
			synchronized (sendCmdList) { sendCmdList.add(uid); }
			MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(),
				(short) 78, Short.toString(m_motorWiring), (short) 0);
			testCompleteNoEncoder();
			break;
			case 2: // cancel
			stopTest("Test canceled\nUnable to configure motor wiring");
			m_wiringPassed = false;
			break;  
		} 		
	}

	protected void checkMotorWiringEncoderEnabled() {
		m_motorMovementTimer.stop();
		if( m_motorMoved == false) {
			//The motor did not move
			stopTest("Test canceled\nUnable to configure motor wiring");
			m_wiringPassed = false;
			return;
		}
		double actualPosition = MyDouble.parseDouble(m_actualPosition);
		// A negative position means the motor ran backwards. The wiring is toggled, the position
		// zeroed and microstepping state 42 restored, and run is flagged to retest.
		if (actualPosition < 0) {
			if( m_motorWiring == 1 ) {
				m_motorWiring = 0;
			} 
			else {
				m_motorWiring = 1;
			}
			Long uid = new Long(uniqueId.getNext());
			synchronized (sendCmdList) { sendCmdList.add(uid); }
			MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), 
				(short) 78, Short.toString(m_motorWiring), (short) 0);
    		m_actualPosition = "0";
		    MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), 
				m_positionParamId, m_actualPosition, (short) 3);
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42);
			m_changedMotorDirection = true;
		} else {
			// Zero or positive movement is accepted. When the encoder can't be moved by hand, run
			// later asks the user to confirm the direction.
			if (autoPhaseMotorWiring.autoPhaseDialog.cantManuallyMoveEncoder) {
				stopTest("Confirm positive direction\n");
				m_wiringPassed = true;
			} else {
				stopTest("Test Complete\nMotor wiring has been configured\n");
				m_wiringPassed = true;
			}
		}
	}
	
	protected void showWatchMove() {
		CmeMsgBox.displayInformationDialog(autoPhaseMotorWiring.autoPhaseDialog,
				"Observe motor motion to verify positive direction.",
				"Positive Reference");
	}
		
protected void testMotorWithCantMoveEncoder() { 
			stopTest("");
			if (m_motorMovementTimer != null) {
				m_motorMovementTimer.stop();
			}
			int userResponse = CmeMsgBox.displayYesNoCancelDialog(
				autoPhaseMotorWiring.autoPhaseDialog,
					"Did the motor move in the direction\nyou consider positive?",
					"Motor Wiring");
			switch (userResponse){   
				case 0: // try passed  
				testCompleteNoEncoder();
				break;
	    		case 1: // try failed
				if (m_motorWiring == 1) {
					m_motorWiring = 0; // toggle motor wiring
				} else { 
					m_motorWiring = 1;
				}
				Long uid = new Long(uniqueId.getNext());
				synchronized (sendCmdList) { sendCmdList.add(uid); }
				MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(),
					(short) 78, Short.toString(m_motorWiring), (short) 0);
				// The encoder direction is flipped together with the wiring, because the encoder
				// check already found the motion positive with the current pairing.
				if (m_encoderDirection ==  0) {
					m_encoderDirection = 1; 
				} else { 
					m_encoderDirection = 0;
				}
				uid = new Long(uniqueId.getNext());
				synchronized (sendCmdList) { sendCmdList.add(uid); }
				MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(),
					(short) 101,
					Short.toString(m_encoderDirection), (short) 0);
				testCompleteNoEncoder();
				break;
				case 2:
				stopTest("Test canceled\nUnable to configure motor wiring");
				m_wiringPassed = false;
				break;
			}
		}

	/**
	 * Sets the microstepping current and increment rate used for the given try
	 * and sends them to the drive.
	 * 
	 * @param retry
	 *            Number of the current microstepping try
	 */
	protected void retrySettings(int retry) 
	{
		// Tries 2 to 4 scale the drive's parameter 34 value, while try 1 keeps the current as
		// entered. For example, parameter 34 = 5.0 with 0.5 entered gives 0.5, then 1.75 (35%),
		// then 1.75, then 3.5 (70%). Try 2 drops to 10% only when the entered current is below 10%
		// of parameter 34 minus 0.005.
		double currentSetting = MyDouble.parseDouble
				(MainApplication.progMgr.ampInUse.getParameterLocalValue(
						(short) 34,
						(short) 37));
		switch (retry) {
			case FIRST_TRY:
				currentSetting = MyDouble.parseDouble(m_microstepCurrent);
				if ( (m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE)  == 0) ) {
					// Try 1 restores the default rate if an earlier run left it at the slower
					// rate.
					m_incrementRate = DEFAULT_INCREMENT_RATE;
				}
				break;		
			case SECOND_TRY:
				double currentPercentageSecondTry = CURRENT_PERCENTAGE_SECOND_TRY;	
				if (MyDouble.parseDouble(m_microstepCurrent) < currentSetting * (CURRENT_PERCENTAGE_DEFAULT) - 0.005) {
					currentPercentageSecondTry = CURRENT_PERCENTAGE_DEFAULT;
				}
				currentSetting *= currentPercentageSecondTry;	
				break;
			case THIRD_TRY:
				currentSetting *= CURRENT_PERCENTAGE_SECOND_TRY;
				// From try 3 the default rate of 90 is halved to 45.
				if ( (m_incrementRate.compareTo(DEFAULT_INCREMENT_RATE)  == 0) ) {
					m_incrementRate = SECOND_TRY_INCREMENT_RATE;
				} 
				break;
			case FOURTH_TRY:
				currentSetting *= CURRENT_PERCENTAGE_THIRD_TRY;
				break;
			default:
				currentSetting *= CURRENT_PERCENTAGE_DEFAULT;
				if ( (m_incrementRate.compareTo(SECOND_TRY_INCREMENT_RATE)  == 0) ) {
					m_incrementRate = DEFAULT_INCREMENT_RATE;
				}
			break;
		}
		
		// The current is never lowered from the previous try, because the last written value is
		// the floor.
		if (currentSetting < MyDouble.parseDouble(m_microstepCurrent) ) {
			currentSetting = MyDouble.parseDouble(m_microstepCurrent);
		}
		if (m_motorMovementTimer != null) {
			m_motorMovementTimer.stop();
		}
		autoPhaseMotorWiring.setIncrementRate(m_incrementRate);
		// These two sets use IDs that are not put in sendCmdList, so ReceiveDataObsrv ignores
		// their replies.
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), 
				(short) 177, m_incrementRate,
				(short) 0);
		m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, currentSetting); 
		autoPhaseMotorWiring.setProgrammedCurrent(m_microstepCurrent);
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), (short) 2,
				m_microstepCurrent, (short) 37);
  }

	/* ---------------------------------------------------------------------------
	 * Method:			setUpTimers
	 * Description:		Sets up timer for timing microsteper timeout and a timer to
	 * 					start a comm get.
	 * Parameters:		None
	 * Returns:			None
	 */
	protected void setUpTimers() {
		short incrementRate = Short.parseShort(m_incrementRate);
		// The timeout is the time for one revolution at the increment rate in deg/sec, clamped to
		// 1000..36000 ms. At 90 it is 4000 ms with a poll every 1000 ms, and at 45 it is 8000 ms
		// with a poll every 2000 ms. A rate of 0 gives an infinite float, which rounds to
		// Integer.MAX_VALUE and is clamped to 36000. m_incrementRate must be integer text within
		// short range, or parseShort throws.
		m_microStepRunTimeout = Math.round(360.0F / incrementRate * 1000.0F); //Microsteper timeout based on the increment rate   
		if( m_microStepRunTimeout > 36000 ) {
			m_microStepRunTimeout = 36000; 
		}
		if( m_microStepRunTimeout < 1000 ) {
			m_microStepRunTimeout = 1000; 
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			m_microStepRunTimeout = 5000;	//Fixed timeout for stepper drives
		}
		// The poll period is a quarter of the move timeout. The old timer is stopped before it is
		// replaced so that it no longer sends gets.
		int time = m_microStepRunTimeout / 4;  //Timer to start a motor position get or hall state get
		if (m_motorMovementTimer != null) {
			m_motorMovementTimer.stop();
		}
		m_motorMovementTimer = new Timer(time, new MotorMovementTimerListener()); 
		m_motorMoveTimerRate = time;
	}

	protected void testCompleteEncoderEnabled() {
		m_motorMovementTimer.stop();
		if( m_motorMoved == false) {
	//The motor did not move
			m_wiringPassed = false;
			return;
		}
		double actualPosition = MyDouble.parseDouble(m_actualPosition);
		if (actualPosition > 0) {
			stopTest("Test Complete\nMotor wiring has been configured\n");
			m_wiringPassed = true;
		} else {
			m_wiringPassed = false;
		}
	}

	protected void testCompleteNoEncoder() {
		stopTest("Test Complete\nMotor wiring has been configured\n");
		m_wiringPassed = true;
	}

	protected void stopTest(String statusMsg) { //Stop microstepping and show user fail/pass
		// In quick auto setup the working state is left alone. Writing a zero rate stops the
		// motion in both modes.
		if (! autoPhaseMotorWiring.autoPhaseDialog.quickAutoSetupMode) {
				MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		}
		setParamValue((short) 177, "0", (short) 0); //Stop microstepping
		autoPhaseMotorWiring.setStatusTextArea(statusMsg);

	}
	
	protected class ReceiveDataObsrv implements Observer {

		/**
	 	* ReceiveDataObsrv Method  Parameters:  The observable update object.  The
	 	* object to be observed.  Returns:  None.  Description:  This method will listen for 
		*  update calls, then it will check to see if a uniqueID has been set and should be
		*  checked.
		*/
		@Override
		public void update(Observable ob, Object obj) {
			CommCommand notifyCmd = (CommCommand)obj;
			// Only replies to commands recorded in sendCmdList are handled, and each match is
			// removed.
			if(sendCmdList.isEmpty()) {
				return; //We don't need to check the comm command
			}
			boolean cmdFound = false; 
			long uid = notifyCmd.getUniqueId();
			synchronized (sendCmdList) {
			for(int i = 0; i < sendCmdList.size(); i ++){
				if( ((Long)sendCmdList.get(i)).longValue() == uid ) {
					sendCmdList.remove(i);
					cmdFound = true;
		//Break here isn't needed since uid is only supposed to be in the list once.
				}
			}
			}
			if( !cmdFound ) {
				return;
			}
			// A failed command may show a warning, but it never updates local values.
			if(!notifyCmd.isCommandSuccess()) {
				if(notifyCmd.isErrorDisplayableMsg() ) {
					CmeMsgBox.displayWarningDialog(
							autoPhaseMotorWiring.autoPhaseDialog,
							notifyCmd.getErrorMessage(),
							"Amplifier Command Error");
				}
				return;
			}
			updateLocal(notifyCmd);
		}
	} 
	

  /**
   * This Class listens for its unique timer alarm, then sets the
   * settle timeout flag true.
   * 
   */
	protected class SettleTimeoutListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent evt) {
			// This runs on the Swing event thread, and the settle loops read the flag after each
			// wait.
			m_timerExpired = true;
		}
	}

	protected void updateLocal(CommCommand cmd) {
		switch (cmd.getParameterId()) {
			case 23:
			case 50:
				m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
				double actualPosition = MyDouble.parseDouble(m_actualPosition);
				if (isPrevAboutEqualActual(actualPosition)) {
					m_motorMoved = false; //Motor didn't move
				} else {
					m_prevPosition = actualPosition;						
	    		}
			break;
			// The local copy of parameter 78 is set to the value this class chose rather than the
			// value from the reply.
			case 78:
				MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 78, 
				Short.toString(m_motorWiring), (short) 0);
			break;
			case 162: 
				m_actualHallState = Short.parseShort
					(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
				if (m_prevHallState == m_actualHallState) {
					m_motorMoved = false; //Motor didn't move
				} else {
					m_prevHallState = m_actualHallState;						
	    		}
			break;
			default:
		}
	}

	protected boolean isPrevAboutEqualActual(double actualPosition) {
		// Without an encoder every position reply counts as no movement.
		if (! MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() ) { 
			return true;
		}
		double countsPerElecCyc = 
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
		// This cache is the only place m_countsPerElecCyc is set, so the one-fifth-cycle check in
		// run uses the value from the latest position reply.
		m_countsPerElecCyc = countsPerElecCyc;
		// The window is one eighth of the counts expected between two polls. For example, 2000
		// phase counts gives 5.56 counts/deg. At rate 90 with a 1000 ms poll that is 90 deg, or
		// 500 counts, so the window is 62.5 counts either side of m_prevPosition.
		double countsPerDeg = countsPerElecCyc / 360;
		long degSMoved = 
			Math.round(Long.parseLong(m_incrementRate) * (double)m_motorMoveTimerRate / 1000);
		double countsMoved = degSMoved * countsPerDeg;
		double window = countsMoved / 8.0;
		if (actualPosition > m_prevPosition + window ||
				actualPosition < m_prevPosition - window ) {
			return false;
		} 
		return true;
	}

	protected class CommErrorObserver implements Observer {
		/**
		 * This Method is called when an observed object communication error occurs and stops the timers.
		 */
		@Override
		public void update(Observable ob, Object obj) {
			if (m_settleTimer != null) {
				 m_settleTimer.stop();
			}
			if (m_motorMovementTimer != null) {
				m_motorMovementTimer.stop();
			}
			// Clearing the list makes every reply still in flight be ignored.
			synchronized (sendCmdList) { sendCmdList.clear(); }
		}
	}

	/**
	 * The ratio multiplies only the increment rate written when motion starts.
	 */
	protected void setGearRatio(short ratio) {
		m_gearRatio = ratio;
	} 
}
