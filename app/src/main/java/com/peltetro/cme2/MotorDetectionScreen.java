/*
 * Lets the user edit two amplifier parameters next to a wiring diagram: a brake hold time in ms
 * (ids 347/36) and a motor check current in A (ids 413/37). show() fills both fields from
 * ampInUse.getParameterLocalValue. Edits are written through the parent motor screen's
 * setParamOrDisplayErrorMsg when the user presses Enter, moves focus away or presses Set Defaults.
 * Each id pair must stay identical across show, the handlers and setDefaults, or a field would
 * display one parameter and write another.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class MotorDetectionScreen extends CME2Dialog {
	
	/**
	 * The parent screen also serves as the dialog's owner, and every parameter write goes through
	 * it.
	 */
	MotorEncoderBase mtrScreen;
	
	public MotorDetectionScreen(MotorEncoderBase motorScreen, boolean modal) {
		// The title is left empty here and is set to the screen name in initComponents.
		super(motorScreen, "", modal);		
		
		screenName = "Motor Wiring Detection";
		mtrScreen = motorScreen;
		
		// Components are created here, so diagramLabel is null until this call. That is why the
		// icon is set afterwards.
		initComponents();
		 
		diagramLabel.setIcon(MainApplication.mainFrame.LoadImage("MtrWireCheck.jpg"));
	}
	
	public void show(){
		// The fields are refreshed on every show, so changes made while the dialog was closed are
		// displayed.
		updateGUI((short)347,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)347,(short)36));
		updateGUI((short)413,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)413,(short)37));
		super.show();
	}//show
	
	protected void updateGUI(short comm, String value){
		// Any comm value other than 347 or 413 is ignored. The text is only replaced when it
		// differs from the current value.
		switch(comm){
		case 347:
			if(delayTextField.getText().compareTo(value) != 0)
				delayTextField.setText(value);
			break;
		case 413:
			if(currentTextField.getText().compareTo(value) != 0)
				currentTextField.setText(value);
			break;
		}//switch
	}//updateGUI
	
	/**
	 * Each field is set to "0" before its write, because the write takes its value from the field.
	 * The results of both writes are not checked.
	 */
	private void setDefaults(){
		delayTextField.setText("0");
		mtrScreen.setParamOrDisplayErrorMsg((short)347,(short)36,delayTextField,true);
		currentTextField.setText("0");
		mtrScreen.setParamOrDisplayErrorMsg((short)413,(short)37,currentTextField,true);
	}//setDefaults
	
	private void initComponents() {                           
        delayLabel = new JLabel();
        delayTextField = new JTextField();
        delayUnitsLabel = new JLabel();
        currentLabel = new JLabel();
        currentTextField = new JTextField();
        currentUnitsLabel = new JLabel();
        closeButton = new JButton();
        diagramLabel = new JLabel();
        defaultsButton = new JButton();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Motor Wiring Detection");

        delayLabel.setText("Brake Hold Time On Enable:");

        delayTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        delayTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delayTextFieldActionPerformed(evt);
            }
        });
        // Leaving a field commits it, even when the user never presses Enter.
        delayTextField.addFocusListener(new FocusAdapter(){
        	public void focusLost(FocusEvent evt) {
        		delayTextFieldFocusLost(evt);
	            }});
        
        delayUnitsLabel.setText("ms");

        currentLabel.setText("Motor Check Current:");

        currentTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        currentTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currentTextFieldActionPerformed(evt);
            }
        });
        currentTextField.addFocusListener(new FocusAdapter(){
        	public void focusLost(FocusEvent evt) {
        		currentTextFieldFocusLost(evt);
	            }});

        currentUnitsLabel.setText("A");

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        defaultsButton.setText("Set Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        // Horizontally, the diagram spans the full width (327 preferred). Below it, labels, fields
        // and units form three columns, and the defaults and close buttons are split by a
        // stretchable gap. Vertically, the diagram (181 preferred) sits above the two parameter
        // rows and the button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(defaultsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 157, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(delayLabel)
                    .addComponent(currentLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(delayTextField)
                    .addComponent(currentTextField, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(delayUnitsLabel)
                    .addComponent(currentUnitsLabel))
                .addContainerGap(103, Short.MAX_VALUE))
            .addComponent(diagramLabel, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(diagramLabel, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayLabel)
                    .addComponent(delayTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(delayUnitsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(currentLabel)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(currentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(currentUnitsLabel)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(defaultsButton))
                .addContainerGap())
        );

        pack();
    }                        

    private void delayTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                               
    	// Enter moves focus to the next control only after a successful write: delay, then
    	// current, then Close.
    	if(mtrScreen.setParamOrDisplayErrorMsg((short)347,(short)36,delayTextField, true))
    		this.currentTextField.requestFocus();
    }                                              

    private void currentTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                 
    	if(mtrScreen.setParamOrDisplayErrorMsg((short)413,(short)37,currentTextField, true))
    		this.closeButton.requestFocus();
    }

    private void currentTextFieldFocusLost(FocusEvent evt) {
    	// The field text is compared as a string against the amplifier's local value. For example,
    	// "1.0" against "1" counts as a change and triggers a write.
    	String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)413, (short)37);
    	if (currentTextField.getText().compareTo(presentValue) == 0) 
    		return;
    	// A temporary focus loss, such as switching to another window, does not write.
    	if (evt.isTemporary()) return;
    	// If the write fails, focus returns to the field so the value must be corrected or
    	// accepted before moving on.
    	if (!(mtrScreen.setParamOrDisplayErrorMsg((short)413,(short)37,currentTextField, true)))
    		currentTextField.requestFocus();
    }
    
    private void delayTextFieldFocusLost(FocusEvent evt) {
    	// Mirrors the current-field handler for the delay parameter (ids 347/36).
    	String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)347, (short)36);
    	if (delayTextField.getText().compareTo(presentValue) == 0) 
    		return;
    	if (evt.isTemporary()) return;
    	if (!(mtrScreen.setParamOrDisplayErrorMsg((short)347,(short)36,delayTextField, true)))
    		delayTextField.requestFocus();    	
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {    	
        // Only the dialog is closed. Values already written stay set.
        this.dispose();
    }
    
    private void defaultsButtonActionPerformed(ActionEvent evt) {    	
        this.setDefaults();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel currentLabel;
    private javax.swing.JTextField currentTextField;
    private javax.swing.JLabel currentUnitsLabel;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JLabel delayLabel;
    private javax.swing.JTextField delayTextField;
    private javax.swing.JLabel delayUnitsLabel;
    private javax.swing.JLabel diagramLabel;
    // End of variables declaration                   

}
