/*
 * Turns the velocity-loop auto-tune scope into a bandwidth measurement. initAutoTune restores the
 * original gains and queries the scope setup. It waits for the replies, then sets the trigger,
 * sample period and parameters 152 to 155 with the desired state forced to 0. startAutoTune
 * switches the desired state to m_testFunction and starts a 250 ms status timer and a BodeThread.
 * displayAutoTuneResults reports the result and stops the timer.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.Timer;

public class VLoopBWScope extends VLoopATScope {

	public VLoopBWScope() {
		super();
		screenName = "Bandwidth Measurement";
	}
		
	 protected void jbInit() throws Exception {
		super.jbInit();
		autoTuneLabel.setText("Bandwidth Velocity:");
	 }
	 
	 public void show() {
		 super.show();
	 }

	/**
	 * Synchronized because wait(1000) must hold this object's monitor; without it wait throws
	 * IllegalMonitorStateException.
	 */
	protected synchronized void initAutoTune() {
		m_pGain = Short.parseShort(m_originalProportionalGain);
		pGainValue.setText(m_originalProportionalGain);
		m_iGain = Short.parseShort(m_originalIntegralGain);
		iGainValue.setText(m_originalIntegralGain);
		m_activeChannelCount		= 2;
		m_measuredChannel			= 0;
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0x0F, (short) 0,"Get Channel Count"));
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 0x0F, (short) 8,"Get Sample Resolution"));
		handleOffsetCurrent();
		// give the amplifier time to answer the scope queries
		try {
			wait(1000);
		} catch(InterruptedException iex) {}
		m_traceVariableUnits	= new short[m_maxChannels];
		m_triggerLevel			="0";
		sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(), (short) 0,(short) 10,false,m_triggerLevel,(short) 3,MainApplication.progMgr.ampInUse.getAxisNumber())
		);
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte) 0x0F,(short) 18,"Set Trigger Delay",(short) 0));
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte) 0x0F,(short) 4,"Set Sample Period",(short) 5 ));
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		sendParameter((short) 153,"0",(short)7);
		sendParameter((short) 154,"0",(short)0);
		sendParameter((short) 155,"1000",(short)0);
		sendParameter((short) 152,"0",(short)0);
		short continuousCurrent	= Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,(short) 0) );
		if (m_commandedCurrent > continuousCurrent) { 
		}
		// Shows the commanded current scaled by AMP_CONVERSION_FACTOR, rounded to the current
		// unit's decimal places.
		autoTuneCurrentTextField.setText(MyDouble.toString(m_commandedCurrent*AMP_CONVERSION_FACTOR,Unit.decimalPlacesForCurrent));
	}

	protected void startAutoTune() {
		m_mode 			= 2;
		// One trace covers five fundamental periods, e.g. a period of 0.002 gives 1/(0.002*5.0) =
		// 100.
		m_traceFrequency	= 1.0/(m_fundamentalPeriod*5.0);
		// Any timer from an earlier run is stopped first so two listeners never poll at once.
		if (m_statusTimer != null) {
			m_statusTimer.stop();
			m_statusTimer = null;
		}
		m_statusTimer = new Timer(250,new StatusTimerListener());
		plot2D.clear();
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_testFunction);
		m_statusTimer.start();
		setRunning(true);
		statusTextLabel.setText("Measuring Bandwidth");
		m_mode = 2;
		bodeThread = new BodeThread();
		bodeThread.start();
	}

	protected void displayAutoTuneResults() {
		statusTextLabel.setText("Bandwidth measurement complete.");
		String bw = "Bandwidth = "+Long.toString(bandwidth);
		// A value of -1 marks a result below 10 Hz; otherwise the text reads, e.g., Bandwidth =
		// 250Hz.
		if (bandwidth == -1) bw = "Bandwidth less than 10";
		CmeMsgBox.displayInformationDialog(this,bw+"Hz.","Measurement Result");
		if (m_statusTimer != null) {
			m_statusTimer.stop();
		}
	}

}
