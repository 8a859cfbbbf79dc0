/*
 * A wizard step where the user chooses the motor feedback type, and on some amplifiers
 * differential or single-ended wiring, servo mode and feedback correction. Every value is read
 * from and written back to the shared BasicSetupWizard. Each time the panel is shown, initGui
 * rebuilds the encoder list and control states from the wizard. Changing the combo box runs
 * handleMotorEncChange, which stores the new encoder type and a fresh set of option bits. The two
 * check boxes update the wizard and then refresh each other. The m_inhibitGuiEvents flag stops the
 * combo handler from running while the panel fills the list itself.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class BasicSetupStepFeedbk extends CME2Panel{

	/**
	 * Shared wizard state that this step reads on show and writes on every user change; the
	 * settings summary panel reads the same object.
	 */
	BasicSetupWizard basicSetup;
	
    private ButtonGroup buttonGroup1;
    private JCheckBox encCorrectionCheckBox;
    private JCheckBox servoModeCheckBox;
    private JLabel jLabel1;
    private JLabel motorEncLabel;
    private JComboBox motorEncComboBox;
    private JRadioButton differentialRadioButton;
    private JRadioButton singleEndedRadioButton;
	
	
	//Constructor
	public BasicSetupStepFeedbk(BasicSetupWizard bs) {
		// initComponents runs once here, so the widgets exist before any setVisible(true) call
		// fills them.
		super();
		basicSetup = bs;
		initComponents();
	}
	//------------------------------------------------------------
	//OVERRIDDEN function:  Initializes the GUI when shown.
    public void setVisible(boolean val){
    	// Showing the panel rebuilds the GUI from the wizard every time, so changes made in other
    	// wizard steps are picked up; key listeners are added on show and removed on hide.
    	if(val){
    		initGui();
    		setPreferredSize(new Dimension(480,299));
    		addKeyListeners(getComponents());
    	}
    	else{
    		removeKeyListeners(getComponents());
    	}
    	// The superclass call comes last so the contents are refreshed before the panel becomes
    	// visible.
    	super.setVisible(val);
    }
    //######################################################################
    //Populates the motor encoder combo box.  Type must exist in the type 
    //list for the selected motor type.
    //######################################################################
	private void initMotorEncoderComboBox(){
		// Starts from the amplifier's standard list and narrows it step by step; each
		// removeItemFromList result is reassigned, so later filters see earlier removals.
		String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

		//SSI - hide if not capable of full SSI on the motor encoder
		if(isEncoderAvailable(encTypes, (short) 12) && 
				basicSetup.getMotorEncoder() != 12 && 
				! MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
			encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
		
		//Yaskawa I and Panasonic Mina-A - hide
		if(isEncoderAvailable(encTypes, (short) 9))
			encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
		
		// Each removal is guarded by isEncoderAvailable, so the named entry is removed only when
		// the string for that type code is in the list.
		if(isEncoderAvailable(encTypes, (short) 8))
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
		
		//Remove the following encoder types if linear motor.
		if(basicSetup.isMotorLinear()){
			// For linear motors, this block strips every listed rotary-only or vendor-specific
			// entry.
			encTypes = basicSetup.removeItemFromList(encTypes, "EnDat");
			encTypes = basicSetup.removeItemFromList(encTypes, "Hiperface");
			encTypes = basicSetup.removeItemFromList(encTypes, "Absolute A");
			encTypes = basicSetup.removeItemFromList(encTypes, "HD Absolute S");
			encTypes = basicSetup.removeItemFromList(encTypes, "Tamagawa Abs. A");
			encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Abs. A Format");
			encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Inc. A Format");
			encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Absolute A");
			encTypes = basicSetup.removeItemFromList(encTypes, "Gurley VA Analog Custom");
			encTypes = basicSetup.removeItemFromList(encTypes, "Kawasaki");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Kawasaki");
			encTypes = basicSetup.removeItemFromList(encTypes, "Sankyo");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Sankyo");
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
		}
		// These two analog entries are always removed, whatever the motor or amplifier.
		encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
		encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
		
    	// Filling and selecting can fire the combo box's ActionEvent; initGui sets
    	// m_inhibitGuiEvents beforehand so motorEncComboBoxActionPerformed returns at once.
    	Utility.setupComboBox(motorEncComboBox, encTypes );
    	
		//Set the default value here.
		if(AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())){
			// M-series amplifiers use the three-argument string lookup. The selection is made by
			// display string; if that string was filtered out, a non-editable JComboBox keeps its
			// current selection.
			motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions(), true));
		}
		else
			motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
	}

	
	//---------------------------------------------------
	//Returns true if the encoder type is in the list.
	//---------------------------------------------------
	private boolean isEncoderAvailable(String[] encOptions, short encType){
		//Encoder type 6 is looked up as type 1
		if(encType == 6)
			encType = 1;
			
		// The code becomes a display string using the wizard's current motor encoder options, so
		// the same type can match different entries depending on those options.
		String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions() );
		
		// The match ignores case; an empty list returns false.
		for(int i = 0; i < encOptions.length; i++){
			if(encOptions[i].compareToIgnoreCase(type) == 0)
				return true;
		}
		return false;
	}
	
	private void initGui(){
		// Held true while the list and radio buttons are repopulated, so the programmatic
		// selection is not treated as a user change.
		m_inhibitGuiEvents = true;
		
		initMotorEncoderComboBox();
		// On STX hardware the differential and single-ended radio buttons are shown; on other
		// hardware they are hidden, but their state is still set.
		if(AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType()))
			initSTX(true);
		else
			initSTX(false);

		// Cleared before the check-box refreshes. setSelected on a check box does not fire an
		// ActionEvent, so those refreshes do not re-enter the handlers.
		m_inhibitGuiEvents = false;
		
		updateServoModeGui();
		updateEncCorrectionGui();
	}

	/**
	 * The bit with value 2 in motorEncoderOptions selects the wiring: clear means differential,
	 * set means single ended; for example options 5 gives differential and options 6 gives single
	 * ended.
	 */
	private void initSTX(boolean isXTS){
		differentialRadioButton.setVisible(isXTS);
		singleEndedRadioButton.setVisible(isXTS);
		// The radio buttons are enabled only when the motor encoder code is 0; for any other type
		// they stay visible but disabled.
		enableSingleDiffOption();
		boolean isDiff = (basicSetup.motorEncoderOptions & 2)  == 0;
		differentialRadioButton.setSelected(isDiff);
		singleEndedRadioButton.setSelected(!isDiff);
	}
	
	private void enableSingleDiffOption(){
		boolean ena = false;;
		if(basicSetup.getMotorEncoder() == 0)
			ena = true;
		differentialRadioButton.setEnabled(ena);
		singleEndedRadioButton.setEnabled(ena);
	}
	
	private void updateServoModeGui(){
		// Both the enabled state and the check mark come from the wizard, not from the previous
		// check-box state.
		servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
		servoModeCheckBox.setSelected(basicSetup.isServoMode() );
    }
	
	private void updateEncCorrectionGui(){
		encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
		// Correction is shown checked only when it is set and servo mode is off, so the two boxes
		// never both appear checked.
		encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && ! basicSetup.isServoMode());
    }
	
	/**
	 * Used for encoder code 14; the options word comes entirely from the selected display string.
	 */
	private void setMtrEncoderOptions(String encString){
		int options = AmplifierConstants.getNikonAsubType(encString);
		basicSetup.setMotorEncoderOptions(options);

	}
	
	private void handleMotorEncChange(){
		// Taken before setMotorEncoder so it describes the old selection, for comparison with the
		// new one below.
		String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
		short encType = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem());
		String encString = (String) motorEncComboBox.getSelectedItem();
		basicSetup.setMotorEncoder(encType);
		//if None motor encoder selected use Encoder Correction instead of Servo mode.
		if(basicSetup.isMotorEncoderNone()){
			basicSetup.setEncoderCorrection(false);
			basicSetup.setServoMode(false);
		}
		else{
			//Reapply the current servo mode setting.
			basicSetup.setServoMode(basicSetup.isServoMode());
		}
		//Encoder Selection is not changing - we have nothing to set. Ex: CUI one variant of Aabs only. SSI one variant only.
		if(encString.compareTo(previousStringType) == 0){	
		}
		else{
			//We need to choose the options to ensure that when the user makes a change and returns again to the same previous option, it comes back as originally seen.
			//Example: Display SSI. Change to Nikon Aabs.  Change back to SSI.
			int options = 0;
			
			// Runs only when the display string changed. Options are rebuilt from defaults rather
			// than edited, so going from one entry to another and back gives the same options each
			// time.
			switch(encType){
				// Example: with both capabilities present, options = 1 | 4 = 5; with only the
				// index-error capability, options = 4.
				case 0:
					//Quadrature
					//Check for whether Encoder Loss Detection is selected or not.
					if(MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
						options = 1;	
					if(MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
						options |= 4;
					basicSetup.setMotorEncoderOptions(options);
					break;
				// Same scheme as case 0, but driven by the secondary-encoder capability checks.
				case 3:
					//Secondary Quadrature
					//Check for whether Encoder Loss Detection is supported and selected or not.
					if(MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable())
						options = 1;
					if(MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable())
						options |= 4;
					basicSetup.setMotorEncoderOptions(options);
					break;
				// The "Secondary EnDat" entry gets 131072 (0x20000); any other EnDat entry gets 0.
				case 11:
					//EnDat
					//Check if secondary EnDat(Option E)
					if(encString.compareToIgnoreCase("Secondary EnDat") == 0) 
						options = 131072;	       	   		
					basicSetup.setMotorEncoderOptions(options);
					break;
				// 0x20000 is always set; the secondary entry also sets 268435456, giving
				// 0x10020000.
				case 13:
					//BiSS
					//Check if secondary BiSS(Option E)
					if(encString.compareToIgnoreCase("Secondary BiSS") == 0)
						options = 268435456;
					options |= 0x20000;
					basicSetup.setMotorEncoderOptions(options);
					break;
				case 14:
					setMtrEncoderOptions(encString);
					break;
				default:
					// Any other type gets options 0, which clears every earlier bit, including the
					// single-ended bit.
					basicSetup.setMotorEncoderOptions(options);  //No options handling
					break;
			}
		}
		// The check boxes and radio-button enablement depend on the new encoder type, so they are
		// refreshed after every change, even when the options were left as they were.
		updateServoModeGui();
		updateEncCorrectionGui();
    	enableSingleDiffOption();
	}

    /*************************************************************************************************
     * ###########################
     * Button and GUI event handlers
     * ###########################
     *************************************************************************************************/
	/*******************************************************/
	//This function handles the encoder type combo box.
	/*******************************************************/
	private void motorEncComboBoxActionPerformed(ActionEvent evt) {                                                 
    	// Skips changes made while initGui is filling the list.
    	if(m_inhibitGuiEvents)
    		return;
    	handleMotorEncChange();
	}  
	/*******************************************************/
	private void encCorrectionCheckBoxActionPerformed(ActionEvent evt) {                           
		// Any click on correction forces servo mode off, then redraws the servo box to match.
		basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
		basicSetup.setServoMode(false);
		updateServoModeGui();
	} 
	/*******************************************************/
	private void servoModeCheckBoxActionPerformed(ActionEvent evt) {                           
			// After servo mode changes, the correction box is redrawn; while servo mode is on it
			// shows unchecked.
			basicSetup.setServoMode(servoModeCheckBox.isSelected() );
			updateEncCorrectionGui();
	} 

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox<>();
        encCorrectionCheckBox = new JCheckBox();
        servoModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        differentialRadioButton = new JRadioButton();
        singleEndedRadioButton = new JRadioButton();

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        // Every combo action, user-made or programmatic, goes through
        // motorEncComboBoxActionPerformed and its inhibit check.
        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        encCorrectionCheckBox.setMnemonic('t');
        encCorrectionCheckBox.setText("Enable Feedback Correction");
        encCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        encCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encCorrectionCheckBoxActionPerformed(evt);
            }
        });

        servoModeCheckBox.setMnemonic('r');
        servoModeCheckBox.setText("Run in Servo Mode");
        servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        servoModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        servoModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Feedback Options");

        // Both radio buttons share buttonGroup1, so selecting one deselects the other.
        buttonGroup1.add(differentialRadioButton);
        differentialRadioButton.setMnemonic('d');
        differentialRadioButton.setText("Differential");
        differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        differentialRadioButton.setMargin(new Insets(0, 0, 0, 0));
        differentialRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                differentialRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(singleEndedRadioButton);
        singleEndedRadioButton.setMnemonic('s');
        singleEndedRadioButton.setText("Single Ended");
        singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
        singleEndedRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleEndedRadioButtonActionPerformed(evt);
            }
        });

        // The combo box is kept at a fixed width of 165; a trailing gap of at least 149 takes up
        // the extra horizontal space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(encCorrectionCheckBox)
                    .add(servoModeCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(motorEncLabel)
                            .add(differentialRadioButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(singleEndedRadioButton)
                            .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(149, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(33, 33, 33)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(differentialRadioButton)
                    .add(singleEndedRadioButton))
                .add(19, 19, 19)
                .add(servoModeCheckBox)
                .add(23, 23, 23)
                .add(encCorrectionCheckBox)
                .addContainerGap(86, Short.MAX_VALUE))
        );
    }//</editor-fold>//GEN-END:initComponents

    private void singleEndedRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_singleEndedRadioButtonActionPerformed
		// Sets only the value-2 bit directly on the wizard field and keeps the others, so options
		// 5 becomes 7.
		basicSetup.motorEncoderOptions |= 2;
    }//GEN-LAST:event_singleEndedRadioButtonActionPerformed

    private void differentialRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_differentialRadioButtonActionPerformed
		// Clears only the value-2 bit, so options 7 becomes 5.
		basicSetup.motorEncoderOptions &= ~2;
    }//GEN-LAST:event_differentialRadioButtonActionPerformed

}
