/*
 * Runs the brush-motor wiring step in quick setup mode, reusing the base class test and reporting
 * progress only through phasingStepChangeNotifier. start writes 256 to parameter 164, sets m_state
 * to 2, notifies code 1 and then starts the test through the base start-button handler. stop, a
 * successful stopTest and finishTest each stop the timers, set m_state to 5 and call
 * disableAndRestore. Each sends the status notice (code 1); successful stopTest then adds code 5
 * and finishTest adds code 0. A failed stopTest is left to the base class.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * This panel controls quick setup stepping for brush motors.
 */
public class QuickPhaseBrushMotorWiring extends AutoPhaseBrushMotorWiring{

    public QuickPhaseBrushMotorWiring() {
		this.autoPhaseDialog = new AutoPhaseDialog();
        // The dialog is flagged for quick setup and a fixed encoder before the form is built.
        this.autoPhaseDialog.setCantManuallyMoveEncoder(true);
		this.autoPhaseDialog.setQuickSetupMode(true);
        initComponents();
		
    }

	public void start(){
		sendParameter((short) 164, Integer.toString(256), (short) 0);
		m_state = 2;
		// status is set directly and code 1 is sent, the same pair that setStatusTextArea would
		// produce.
		status = "\nStarting Motor Wiring Test\n";
		phasingStepChangeNotifier.notifyObservers(new Integer(1));
		// m_state is already 2 when the base start-button handler begins the test.
		startButton_actionPerformed();
	}

	public void stop(){
		stopTimers();
		disableAndRestore();
		setStatusTextArea("Stop Test.\n");
		// Unlike the other stop paths, m_state becomes 5 only after the restore and the status
		// notice.
		m_state = 5;

	}

	
	/**
	 * Clean up from finishing test.
	 */
	protected void stopTest(String statusMsg, boolean success){
		// Failures go entirely to the base stopTest; only success is handled here.
		if(!success) {
			super.stopTest(statusMsg, success);
			return;
		}
		stopTimers();
		m_state = 5;
		disableAndRestore();
		setStatusTextArea(statusMsg);
		// After the code 1 from setStatusTextArea, code 5 tells observers the step ended, rather
		// than the code 0 that finishTest sends.
		phasingStepChangeNotifier.notifyObservers(new Integer(5));
	}

	/**
	 * Everything passed, and go on to next step.
	 */
	protected void finishTest(){
		stopTimers();
		m_state = 5;
		disableAndRestore();
		setStatusTextArea("Test Complete\n" + "Motor wiring has been configured");
		phasingStepChangeNotifier.notifyObservers(new Integer(0));

	}

    /**
     * Overrides the base version to notify code 1 without appending the text anywhere.
     */
    public void setStatusTextArea(String text){
        status = text;
		phasingStepChangeNotifier.notifyObservers(new Integer(1));

    }

	protected void handlePositionCmdReceived(CommCommand cmd){
		// The value returned by setParameterLocalValue for the received command is kept and shown
		// as the position.
		m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
		actualPositionValue.setText(m_actualPosition);
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new JPanel();
        actualPositionLabel = new JLabel();
        actualPositionValue = new JLabel();
        actualPositionUnits = new JLabel();

        jPanel1.setMinimumSize(new Dimension(278, 240));
        jPanel1.setLayout(new GridBagLayout());

        actualPositionLabel.setText("Actual Motor Position:");

        actualPositionValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Design-time placeholder, shown until the first position command replaces it.
        actualPositionValue.setText("123456789");

        actualPositionUnits.setText("counts");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(actualPositionLabel)
                        .addGap(18, 18, 18)
                        .addComponent(actualPositionValue, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(actualPositionUnits)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(actualPositionLabel)
                    .addComponent(actualPositionValue)
                    .addComponent(actualPositionUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    //GEN-END:initComponents

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel actualPositionLabel;
    private JLabel actualPositionUnits;
    private JLabel actualPositionValue;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
    
}
