/*
 * Runs a phase-count test on the amplifier in use. A worker thread configures parameters, waits
 * for the motor to settle, then writes an increment rate and starts two Swing timers. The
 * repeating step timer polls the position parameter and parameter 176 every TIMEOUT ms. The
 * one-shot test timer fires after the computed move time and calls checkResults, which reads back
 * the final position and compares it with the expected counts. Each request made through
 * setParamValue or getParamValue records its unique id in sendCmdList, and ReceiveDataObsrv
 * accepts only replies with a listed id, storing them through updateLocal. start registers both
 * observers; stop and a completed checkResults remove them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.util.Observable;
import java.util.Observer;

public class PhaseCountsThread implements Runnable {
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
	/**
	 * Set true only when a check accepts the measured counts; stop resets it to false.
	 */
	protected boolean m_phaseCountsFinishedOk = false;
	/**
	 * Text handed to the panel: the accepted counts on success, otherwise the measured position
	 * rounded to the nearest hundred.
	 */
	protected String m_countsPerRevResults = null;
	protected javax.swing.Timer m_stepTimer;
	/**
	 * Period in ms of m_stepTimer's polling.
	 */
	protected int TIMEOUT = 300;
	/**
	 * Latest position string stored by updateLocal from a reply. It stays null until the first
	 * position reply arrives, and both check methods parse it.
	 */
	private String m_actualPosition = null;
	protected short m_positionParamId;
	protected double m_phaseAngle = 0;
	protected Thread phaseCountsThread = null;
	/**
	 * Ids of requests still waiting for a reply. setParamValue and getParamValue fill it,
	 * ReceiveDataObsrv drains it, and CommErrorObserver clears it.
	 */
	protected java.util.LinkedList sendCmdList = new java.util.LinkedList();
	protected UniqueID uniqueId = UniqueID.getReference();
	protected AutoPhasePhaseCountPanel autoPhasePhaseCountPanel = null;
	protected ReceiveDataObsrv rxDataObsrv = new ReceiveDataObsrv();
	
	
	public PhaseCountsThread(AutoPhasePhaseCountPanel ap){
		autoPhasePhaseCountPanel = ap;
		
	}
	
	/**
	 * Creates a thread only when none is running, and always returns true. run is synchronized on
	 * this object, so it cannot begin until this method returns with m_stepTimer assigned.
	 */
	public synchronized boolean start() {
		cancelled = false;
		if (phaseCountsThread == null) {
			phaseCountsThread = new Thread(this);
			phaseCountsThread.start();
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			MainApplication.progMgr.addReceiveDataObserver(rxDataObsrv);
			m_stepTimer = new javax.swing.Timer(TIMEOUT,new StepTimeoutListener());
		}
		return true;
	}
	
	/**
	 * Clearing phaseCountsThread makes run return at its thread check. notifyAll cuts short any
	 * wait in run or checkResults.
	 */
	public synchronized void stop() {
		cancelled = true;
		if(m_stepTimer != null)
			m_stepTimer.stop();
		m_phaseCountsFinishedOk =false;
		notifyAll();
		phaseCountsThread = null;
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
	}
	
	javax.swing.Timer testTimer;
	/**
	 * Set by stop and cleared by start. checkResults tests it before and after its wait, so a
	 * cancel ends the check without showing a result.
	 */
	boolean cancelled;
	/**
	 * Holds the monitor throughout. Each wait releases it, so stop can run and wake the thread
	 * early.
	 */
	public synchronized void run() {
		double time;
		double m_numPoles;
		String m_microstepCurrent = null;
		
		Thread myThread = Thread.currentThread();
		autoPhasePhaseCountPanel.setStatusTextArea("Configuring initial settings");
		String m_incrementRate = autoPhasePhaseCountPanel.getIncrementRate();
		m_positionParamId =  MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
		// Truncated to whole degrees before it is written out and stepped down.
		m_phaseAngle = (int) autoPhasePhaseCountPanel.getPhaseAngle();
		
		// Set the increment rate to 0
		setParamValue((short)177,"0",(short)0);
		// using programmed current set the phase current
		m_microstepCurrent = autoPhasePhaseCountPanel.getProgrammedCurrent();
		setParamValue((short)2,m_microstepCurrent,(short)37);
		
		// Change the working desired state
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);	
		
		String stringPhaseAngle = MyDouble.toString(m_phaseAngle,0);
		setParamValue((short)176,stringPhaseAngle,(short)0);
		
		// Steps the angle down at most once by 30 before the next line forces it to 0.
		decreasePhaseAngle();
		setParamValue((short)176,"0",(short)0);
		
		// We wait 3 seconds for motor to move to phase angle
		try{ wait(3000); }catch(InterruptedException ee){} 
		// Zeroes the position parameter. Its id is not added to sendCmdList, so ReceiveDataObsrv
		// ignores the reply.
		MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),m_positionParamId,"0",(short)3);
		// Wait 1/2 second
		try{ wait(500); }catch(InterruptedException e){}
		
		// If stop ran during a wait, phaseCountsThread no longer matches, and the run ends before
		// any dialog or motion.
		if (phaseCountsThread != myThread) return;
		// Auto and Manual - Motor should move motion message
		giveMotionMessage();
		
		// Auto and Manual - MicroStepping
		autoPhasePhaseCountPanel.setStatusTextArea("MicroStepping\n");
		
		// Reverse the increment rate
		m_incrementRate = MyDouble.toString(MyDouble.parseDouble(m_incrementRate) * -1, 0);
		m_numPoles = 1;

        if( (MainApplication.progMgr.ampInUse.features.isBrushlessSelected() ||
             MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper()) &&
            MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            m_numPoles = Integer.parseInt(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69,(short)56));

            double temp1 = Double.parseDouble(autoPhasePhaseCountPanel.getMoveCycles());
                   
            m_numPoles = temp1;
        } else if(MainApplication.progMgr.ampInUse.features.isMotorLinear() && autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected()) {
            m_numPoles = m_numPoles/2;
        }
    
		// Polling starts before the rate is written, so position replies arrive during the whole
		// move.
		m_stepTimer.start();
		
		time = MyDouble.parseDouble(m_incrementRate);
		// Move time in seconds is cycles × 360 / |rate|. For example, 2 cycles at rate -10 gives
		// 72 s, which becomes 72000 ms and then 72100 ms when the motor family is not 32.
		time = m_numPoles * 360.0/Math.abs(time);
		time *= 1000;
		
		if (MainApplication.progMgr.ampInUse.features.getMotorFamily() != 32)
			time += 100;
		
		// Swing timers fire on the event dispatch thread, so checkResults runs there, not on the
		// worker thread.
		testTimer = new javax.swing.Timer((int) time,new TestTimerListener());
		
		testTimer.setRepeats(false);
		setParamValue((short)177,m_incrementRate,(short)0);
			
		testTimer.start();
	}

	/**
	 * Stops polling and zeroes the rate first, so the motor halts even on a cancel. It then
	 * requests the final position and parameter 176 before evaluating them.
	 */
	protected synchronized void checkResults() {
		String phaseAngle;
	
		m_stepTimer.stop();
		setParamValue((short)177,"0",(short)0);
				
		// ******************* Check the results ***************************
		if (cancelled) return;
		phaseAngle = "0";
		if(MainApplication.progMgr.ampInUse.features.isMotorLinear() && autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected())
			phaseAngle = "180";
		// A linear motor with linearDistanceCheckBox checked gets 180; every other case gets 0.
		setParamValue((short)176,phaseAngle,(short)0);
		getParamValue(m_positionParamId,(short)3);
		getParamValue((short)176,(short)0);
		// We wait for results come back
		try{ wait(2000); }catch(InterruptedException e){}
		if (cancelled) return;
		autoPhasePhaseCountPanel.setStatusTextArea("Checking counts"+ m_actualPosition);
		checkPhaseCounts();
		// A cancelled check returns earlier and leaves unregistering to stop, which is the only
		// place that sets cancelled.
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
	}
	
	/**
	 * Linear motors are shown a distance in mm; all others are shown the panel's turn count.
	 */
	protected void giveMotionMessage(){ 
		if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
			handleLinearMessage();
		else
			CmeMsgBox.displayInformationDialog(autoPhasePhaseCountPanel.autoPhaseDialog,
					"Observe motor motion and verify that it\nmoves "+autoPhasePhaseCountPanel.numberOfRevs()+
					" turn(s) before any gearing." ,"Phase Counts");
	}
	
	protected void handleLinearMessage(){
		
		// The pole length is read in the units Unit.getMagneticPoleInvUnits gives for the encoder
		// units in parameter 97.
		short ecoderUnits =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		double length =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100,
											 Unit.getMagneticPoleInvUnits(ecoderUnits)));
		
		if(autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected())
			length /=2;
		CmeMsgBox.displayInformationDialog(autoPhasePhaseCountPanel.autoPhaseDialog,
				"Observe motor motion and verify\nthat it moves "+ MyDouble.toString(length, 5)+" mm."
				,"Phase Counts");
	}
	
	/**
	 * The rotary path asks the user first and checks the tolerance only on a yes.
	 * handleLinearVersion does these in the opposite order.
	 */
	protected void checkPhaseCounts(){
		if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
			handleLinearVersion();
		else {
			int countsPerRev = 0;
			countsPerRev = Integer.parseInt(
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
			
			int motorOptions =0;
			if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
				motorOptions = Integer.parseInt(
						MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0) );
			
			// Interpolated encoders scale the count by 2^parameter 103. For example, 1000 counts
			// with a value of 4 gives 16000.
			if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorOptions)){
				int newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
						(short)103, (short)0));
				countsPerRev = (int) (Math.pow(2,newCounts)*countsPerRev);
			}
				
				if(CmeMsgBox.displayQuestionDialog(autoPhasePhaseCountPanel.autoPhaseDialog, 
						"Did motor move "+autoPhasePhaseCountPanel.numberOfRevs()+ " turn(s)?", "Phase Counts"   )){
					
					// The expected total is countsPerRev times the panel's turn count.
					double dtemp = MyDouble.parseDouble(autoPhasePhaseCountPanel.numberOfRevs());
				
					// Open ±2% window. For example, 4000 counts and 1 turn accepts 3920 <
					// |position| < 4080.
					if((Math.abs(MyDouble.parseDouble(m_actualPosition)) < ((countsPerRev*1.02)*dtemp)) && 		
							(Math.abs(MyDouble.parseDouble(m_actualPosition)) > ((countsPerRev*0.98))*dtemp)){ 
						m_phaseCountsFinishedOk = true;
						m_countsPerRevResults = Integer.toString(countsPerRev);
						autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk,m_countsPerRevResults);
					} 
					else{
						m_phaseCountsFinishedOk = false;
						double temp = MyDouble.parseDouble(m_actualPosition);
						// Rounds to the nearest hundred: 3987 → 39.87 → 40 → 4000. The absolute
						// value is reported.
						temp = temp/100.;
						temp= Math.round(temp);
						temp = temp*100.;
						m_countsPerRevResults = MyDouble.toString(Math.abs(temp),0);
						autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk,m_countsPerRevResults);
					} // end else 
				} // end of if statement
				else {
					// On a "no" answer, the counts result is skipped and setResultPoleCounts is
					// called instead.
					m_phaseCountsFinishedOk = false;
					autoPhasePhaseCountPanel.setResultPoleCounts();
				} // end of inner if statement
		}
	} // end check phase counts 
	

	/**
	 * Checks the ±2% window before asking the user, and reports failure without a prompt when the
	 * position is outside it.
	 */
	protected void handleLinearVersion(){
		short unit =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		double encRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, Unit.getEncResUnits(unit)));

		double numCounts = encRes;
		
		int motorOptions =0;
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
			motorOptions = Integer.parseInt(
						MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0) );
			
		if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorOptions)){
			double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short)103, (short)0));
			// Divides the resolution by 2^parameter 103. For example, a value of 4 divides it by
			// 16.
			numCounts = numCounts/ Math.pow(2,interpolatedResolution);
		} // end interpolation check

		short ecoderUnits =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits);
		
		double poleLength = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100,
				m_magneticPoleLengthUnits))); 

		// Expected counts over one pole length. For example, pole length 32 with numCounts 0.5
		// gives 64, which is halved to 32 when linearDistanceCheckBox is checked.
		numCounts = ((int) poleLength)/numCounts;
		
		if(autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected())
			numCounts /= 2;
		
		double temp;
		
		// For example, 64 expected counts accepts 62.72 < |position| < 65.28.
		if ((Math.abs(MyDouble.parseDouble(m_actualPosition)) < (numCounts*1.02)) && 		
				(Math.abs(MyDouble.parseDouble(m_actualPosition)) > (numCounts*0.98))){ 
			
			double length =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100,
				Unit.getMagneticPoleInvUnits(ecoderUnits)));
			
			if(autoPhasePhaseCountPanel.linearDistanceCheckBox.isSelected())
				length /= 2.;
					
			if(CmeMsgBox.displayQuestionDialog(autoPhasePhaseCountPanel.autoPhaseDialog,"Did motor move "+MyDouble.toString(length, 5)+" mm?",  "Phase Counts")){
				m_phaseCountsFinishedOk = true;
				// Uses the unreduced encRes scaled by 10. For example, pole length 32 with encRes
				// 0.5 gives 640.
				m_countsPerRevResults = Long.toString(Math.round(poleLength*10/encRes));
				autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk,m_countsPerRevResults);
			}
			else{
				m_phaseCountsFinishedOk = false;
				temp = MyDouble.parseDouble(m_actualPosition);
				temp = temp/100.;
				temp= Math.round(temp);
				temp = temp*100.;
				// Unlike the rotary path, the sign of the measured position is kept here.
				m_countsPerRevResults = MyDouble.toString(temp,0);
				autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk,m_countsPerRevResults);
			}

		}
		else{
			m_phaseCountsFinishedOk = false;
			temp = MyDouble.parseDouble(m_actualPosition);
			temp = temp/100.;
			temp= Math.round(temp);
			temp = temp*100.;
			m_countsPerRevResults = MyDouble.toString(temp,0);
			autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk,m_countsPerRevResults);
		}
	}

	/**
	 * Lowers the angle once by 30 and clamps it at 0. For example, 45 becomes 15, 20 becomes 0,
	 * and 0 is left unchanged with nothing sent.
	 */
	protected void decreasePhaseAngle(){
		if (m_phaseAngle > 0) {
			m_phaseAngle -= 30;
			if (m_phaseAngle < 0)
				m_phaseAngle = 0;
				
			String stringPhaseAngle = MyDouble.toString(m_phaseAngle,0);
			setParamValue((short)176,stringPhaseAngle,(short)0);
			//Sleep 500
			try{ wait(500); }catch(InterruptedException e){}
		} // if ends
	}
	
	protected class TestTimerListener implements java.awt.event.ActionListener {
	  	public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
	  		checkResults();
		 }
	}
	
   // Polls position and phase angle; stops if the user asked to terminate phase counts.
	protected class StepTimeoutListener implements java.awt.event.ActionListener {
		/**
		 * The panel's m_tryToStopThread flag is read on each tick; once it is set, stop ends
		 * polling and unregisters the observers.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			if(autoPhasePhaseCountPanel.m_tryToStopThread){		
				stop();
			}	
			else{
			getParamValue(m_positionParamId,(short)3);
			getParamValue((short)176,(short)0);
			}
		}
	}
	
    protected void setParamValue(short paramId, String newValue, short units){
		// The id is listed before the command is built, so ReceiveDataObsrv can match the reply.
		Long uid = new Long(uniqueId.getNext());
    	sendCmdList.add(uid);
    	MainApplication.progMgr.ampInUse.buildSetCommand(uid.longValue(), paramId, newValue, units);
   }
    
    protected void getParamValue(short paramId, short units){
    	Long uid = new Long(uniqueId.getNext());
    	sendCmdList.add(uid);
    	MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(),paramId,units);
    }
	
    protected class ReceiveDataObsrv implements Observer{
        public void update(Observable ob, Object obj){
            CommCommand notifyCmd =(CommCommand)obj; //The updated CommCommand arrives with notifyByCommChannel
                                                //and is in the process of having its fields examined 
                                                //in this code.
            if(sendCmdList.isEmpty()){
                return;//Possibly previous command processed: timeout or cancel motor motion
            }
            //Attempt to find sent command in sendCmdList.
            long uid = notifyCmd.getUniqueId();
            boolean cmdFound = false;
            for(int i=0; i<sendCmdList.size();i++){
                if(((Long)sendCmdList.get(i)).longValue()== uid){
                   sendCmdList.remove(i);
                   cmdFound = true;
                } 
            } 
            if(!cmdFound) {
                return;//Command not found in this list for this class.
            }
            // Failed commands never reach updateLocal, so m_actualPosition and m_phaseAngle keep
            // their previous values. A warning is shown only when the error is marked displayable.
            if(!notifyCmd.isCommandSuccess()){
                if(notifyCmd.isErrorDisplayableMsg()){
                	CmeMsgBox.displayWarningDialog(autoPhasePhaseCountPanel.autoPhaseDialog,notifyCmd.getErrorMessage(), "Amplifier Command Error");
                }
                return;
            }
            //Command successful
            updateLocal(notifyCmd);
        }
    } 

    /**
     * Replies for parameter 23 or 50 become m_actualPosition, and replies for 176 become
     * m_phaseAngle. Other ids are ignored.
     */
    protected void updateLocal(CommCommand cmd){
    	switch(cmd.getParameterId()){
    	case 23:
    	case 50:{
    		m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);		
    		break;
    	}
    	
    	case 176:{
    		m_phaseAngle = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
    	}
    	default:
    		break;
    	}
    }
    
    protected class CommErrorObserver implements Observer {
        public void update(Observable ob, Object obj) {
           // Fatal comm errors that would affect the property list of values.
           // Forces this processing to stop.
           if(m_stepTimer != null) m_stepTimer.stop();
           sendCmdList.clear();
        }
     }
}
