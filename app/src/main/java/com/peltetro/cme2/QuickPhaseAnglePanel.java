/*
 * Runs the quick phase-angle test step and shows its progress on a two-needle gauge, with labels
 * for the offset and the angle. The constructor builds the form first and the gauge second.
 * start() resets the run's saved angles and writes the starting parameters. It then sets m_state
 * to 2 and starts a 4000 ms move timer alongside a 125 ms monitor timer, whose listeners carry the
 * test on. Status text in this class goes through setStatusTextArea, which notifies code 1;
 * stopTest also writes 0 to parameter 177 and adds code 5.
 */
package com.peltetro.cme2;

import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

public class QuickPhaseAnglePanel extends AutoPhaseAnalogHallPanel{

    /** Creates new form QuickPhaseAnglePanel */
    public QuickPhaseAnglePanel() {
        this.autoPhaseDialog = new AutoPhaseDialog();
        initComponents();
        // Must follow initComponents, because initGauge adds the gauge to jPanel1, which is null
        // until initComponents creates it.
        initGauge();
    }

	public void stop() {
		sendParameter((short) 177, "0", (short) 0);
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		setStatusTextArea("Test stopped.\n");	
	}
	
	/**
	 * Called when step is loaded.
	 * The panel will set up EDS parameters needed for test and start it.
	 */
	public void start() {
		super.start();
        m_microstepCurrent = testCurrent;
        m_incrementRate = "0";
        
		/*
		 * Setup timers.
		 */
		m_paramMonitorTimer = new Timer(125, new StatusTimerListener());
		// New timers are created on every start. The move timer is started only at the end, once
		// m_state and the saved angles are reset.
		m_motorMoveTimer = new Timer(4000, new MotorMoveTimerListener());
		startMonitorTimer();
		
		/*
         * Enable amp and jog to get motor to zero feedback angle phasing.
         */
        setStatusTextArea("\nTesting Phase Angle\n");

        sendParameter((short) 177, m_incrementRate, (short) 0);
        // The offset is reset to "0" and shown before it is written to parameter 79. For a
        // variable-reluctance motor the label reads -45 (0 - 45 = -45, which is not below -180).
        m_hallOffset = "0";
        hallOffsetValueUpdate();
        sendParameter((short) 79, m_hallOffset, (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42);
        sendParameter((short) 2, m_microstepCurrent, (short) 37);

         // Reads the local value the amp object holds for parameter 176 with second argument 28.
         // It must be an integer string for the parseInt two lines down, or NumberFormatException
         // is thrown.
         m_motorPhaseAngle = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 176, (short) 28);

        setPhaseAngle("0");
        m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
        // Clearing the saved hall angles and the inversion flag keeps values from a previous run
        // out of this one.
        m_nextHallAngleToMoveTo = null;
        m_savedHallAngleAt90degMotor = null;
        m_savedHallAngleAtNeg90degMotor = null;
        m_savedHallAngleAt0degMotor = null;
		m_invertedHalls = false;
        // m_state is set before the move timer starts, so the first tick, 4000 ms later, sees
        // state 2.
        m_state = 2;
        m_motorMoveTimer.start();

	}
			
	/**
	 * Initialize gauge.
	 */
	private void initGauge(){
        // The gauge's existing first needle is restyled as the pointer, and the red triangle
        // needle created below is added beside it, matching the title's red and black legend.
        needle = phaseHallStateGauge.getNeedles().elementAt(0);
        needle.setLength(.7);

		redNeedle = new JCNeedle(Color.red, 10.0, phaseHallStateGauge,
	            JCNeedle.InteractionType.NONE, true, .75, JCNeedleStyle.TRIANGLE, 0.0);
	    redNeedle.setVisible(true);
		phaseHallStateGauge.addNeedle(redNeedle, 0);
	    needle.setNeedleStyle(JCNeedleStyle.POINTER);
	    needle.setNeedleWidth(8.0);
        phaseHallStateGauge.setPreferredSize(new Dimension(200, 150));
		phaseHallStateGauge.setNeedleStyle(4);
        // With automatic tick generation off, the increment of 60 and the stop value of 360 set
        // the tick positions explicitly.
        phaseHallStateGauge.setAutoTickGeneration(false);
        phaseHallStateGauge.setCenterRadius(.03);
        phaseHallStateGauge.setDrawTickMarks(false);
        phaseHallStateGauge.setNeedleWidth(10.0);
        phaseHallStateGauge.setScaleMax(359.9);
        phaseHallStateGauge.setTickIncrement(60.0);
        phaseHallStateGauge.setTickStopValue(360.0);
        phaseHallStateGauge.setTickLabelExtent(.8);
        phaseHallStateGauge.setTickWidth(.01);
        phaseHallStateGauge.setTickStyle(5);
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER. Weights of 1.0 give
        // the cell all extra space, while the NONE fill keeps the gauge at its preferred 200 x 150
        // size.
        jPanel1.add(phaseHallStateGauge, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	}
	
    /**
     * Update appropriate GUI.
     * @param param
     * @param value
     */
    protected void updateGUI(short param, String value){
    	switch(param){
    	// Only parameter 180 updates a label here; every parameter, including 180, still goes on
    	// to the base handler.
    	case 180:
    		angleValueLabel.setText(value);
    		break;
    	}
    	super.updateGUI(param, value);
    }

    /**
	 * Update hall offset display based on interpretation of measured offset.
	 */
	protected void hallOffsetValueUpdate(){

		// Motors that are not variable-reluctance show the offset text unchanged, without parsing
		// it.
		if(!MainApplication.progMgr.ampInUse.features.isVariableReluctanceMotor()){
			offsetValueLabel.setText(m_hallOffset);
			return;
		}

		int val = Integer.parseInt(m_hallOffset);
		val -= 45; //Remove known offset caused by microstepping by half.
		// Example: an offset of -300 becomes -345, then 15. Results of -180 or more after the 45
		// shift are shown unchanged.
		if(val < -180){
			val += 360;
		}
		offsetValueLabel.setText(Integer.toString(val));
	}

    public void setStatusTextArea(String text){
        // status is assigned before the notify so that observers reading it see the new text; the
        // text is then appended to the area.
        status = text;
		phasingStepChangeNotifier.notifyObservers(new Integer(1));
        statusTextArea.append(text);
    }

	protected void testFail(){
		// The base failure handling runs first, then this class writes 0 to parameter 177 and
		// posts the message.
		super.testFail();
		stopTest("Test Fail\n");

	}
	
	/**
	 * Clean up from finishing test.
	 */
	protected void stopTest(String statusMsg){
		
		sendParameter((short) 177, "0", (short) 0);
		setStatusTextArea(statusMsg);
		// Observers get code 1 from setStatusTextArea and then code 5, in that order.
		phasingStepChangeNotifier.notifyObservers(new Integer(5));
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents() {
        gaugeTitleLabel = new JLabel();
        jPanel1 = new JPanel();
        offsetLabel = new JLabel();
        angleLabel = new JLabel();
        angleValueLabel = new JLabel();
        offsetValueLabel = new JLabel();

        gaugeTitleLabel.setText("Feedback angle in red, motor phase angle in black");

        jPanel1.setLayout(new GridBagLayout());

        offsetLabel.setText("Feedabck Offset:");

        angleLabel.setText("Feedback Phase Angle:");

        angleValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        angleValueLabel.setText(" ");

        offsetValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        offsetValueLabel.setText(" ");
        offsetValueLabel.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(gaugeTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(angleLabel)
                    .addComponent(offsetLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(angleValueLabel, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                    .addComponent(offsetValueLabel, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The offset and angle rows start 40 px below the title, beside the gauge panel, which is
        // fixed at 175 px tall.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(gaugeTitleLabel)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(offsetLabel)
                            .addComponent(offsetValueLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(angleLabel)
                            .addComponent(angleValueLabel)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    //GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel angleLabel;
    private JLabel angleValueLabel;
    private JLabel gaugeTitleLabel;
    private JPanel jPanel1;
    private JLabel offsetLabel;
    private JLabel offsetValueLabel;
    // End of variables declaration//GEN-END:variables
    
}
