/*
 * Quick-setup panel that tells the user to connect the load and, when Next is pressed, passes
 * control to the next phasing step. The constructor builds its own AutoPhaseDialog in quick-setup
 * mode with manual encoder movement disabled, then lays out a title, an instruction area and the
 * Next button. start zeroes parameter 177 and sets working desired state 0. Next stops the panel's
 * processing and then notifies phasingStepChangeNotifier observers with 0.
 */
package com.peltetro.cme2;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class QuickConnectLoadPanel extends AutoPhaseConnectLoadPanel{

    /**
     * The constructor places this text in instructionsTextArea.
     */
    protected String loadMsg = "If load is not connected, hardware disable\n" +
    							"drive, disconnect Motor Power and connect load.\n" +
    							"Reconnect Motor Power and hardware enable drive.\n" +
    							"Press Next when ready.";
    
    public QuickConnectLoadPanel(){
    		autoPhaseDialog = new AutoPhaseDialog();
    		autoPhaseDialog.setCantManuallyMoveEncoder(true);
    		autoPhaseDialog.setQuickSetupMode(true);
    		initComponents();
    		instructionsTextArea.setText(loadMsg);
    }
    
    /**
     * Empty override, so calls to setVisible leave the panel's visibility unchanged.
     */
    @Override
    public void setVisible(boolean visible){
    	
    }
    
    @Override
	public void start(){
    	setStatusTextArea("\nConnect Load Message\n");
    	// Set parameter 177 to 0 - should already be zero but just in case
		sendParameter((short)177,"0",(short)0);  
		// Change the working desired state
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);	
    }

    @Override
    void nextButton_actionPerformed(){
    	// The panel's processing is stopped before observers are notified with 0.
    	stopForWindowClosing();
    	phasingStepChangeNotifier.notifyObservers(new Integer(0));
    }
    
    @Override
    public void stop(){
    	// Only reports the cancel; no parameter is written.
    	setStatusTextArea("Operation canceled by user.\n");
    }

	private JButton nextButton;
	private JTextArea instructionsTextArea;
	private JScrollPane jScrollPane2;
	private JLabel jLabel1;

	/**
	 * Builds a GroupLayout that stacks the title, a 281-pixel-wide instruction scroll pane and the
	 * Next button, each with a fixed left gap.
	 */
	private void initComponents() {

		nextButton = new JButton();

		jScrollPane2 = new JScrollPane();
		instructionsTextArea = new JTextArea();

		jLabel1 = new JLabel();

		nextButton.setText("Next>");
		nextButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Delegates to the overridden nextButton_actionPerformed.
				nextButtonActionPerformed(evt);
			}
		});

		instructionsTextArea.setColumns(20);
		instructionsTextArea.setRows(5);
		jScrollPane2.setViewportView(instructionsTextArea);

		jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		jLabel1.setText("Connect Load");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGroup(
						layout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(
										layout.createSequentialGroup()
												.addGap(158, 158, 158)
												.addComponent(nextButton))
								.addGroup(
										layout.createSequentialGroup()
												.addGap(137, 137, 137)
												.addComponent(jLabel1))
								.addGroup(
										layout
												.createSequentialGroup()
												.addGap(60, 60, 60)
												.addComponent(
														jScrollPane2,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														281,
														javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(
						59, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGap(12, 12, 12).addComponent(
						jLabel1).addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane2,
								javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE).addGap(
								34, 34, 34).addComponent(nextButton)
						.addContainerGap(21, Short.MAX_VALUE)));
	}

	private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
		nextButton_actionPerformed();
	}
}
