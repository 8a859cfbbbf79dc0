/*
 * Runs one feedback step of the basic setup wizard: the user picks the motor feedback and load
 * feedback encoders and their options, and every choice is written into the shared
 * BasicSetupWizard. Each time the panel is shown, the controls are rebuilt from the amplifier's
 * feature set and the wizard's current values. While the code itself changes a combo selection, it
 * raises m_inhibitGuiEvents so the combo listeners ignore that event. A user change to either
 * encoder is first checked for conflicts. It then sets the encoder type and option bits and
 * re-derives the servo mode, feedback correction and passive mode state, which depend on each
 * other.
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
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupStepFeedbk2 extends CME2Panel {
	/**
	 * Wizard that owns every feedback setting this panel reads and writes; also used as the parent
	 * of the warning and confirmation dialogs.
	 */
	BasicSetupWizard basicSetup;
	/**
	 * Never placed in the layout. Selecting it is the only way to leave every visible button in
	 * buttonGroup2 unselected, since a ButtonGroup keeps one selection.
	 */
	JRadioButton fakeRadioButton = new JRadioButton();


	/**
	 * Only builds and wires the controls; they are filled with values later, by initGui, when
	 * setVisible(true) is called.
	 */
	public BasicSetupStepFeedbk2(BasicSetupWizard bs) {
		super();
		basicSetup = bs;
		initComponents();
	}


	/**
	 * The check box is enabled only when a load encoder is set and the amplifier supports passive
	 * load feedback. Its checked state always mirrors the wizard's passive mode, even when
	 * disabled.
	 */
	private void initPassiveGui() {
		boolean passiveEnabled =  (AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc())) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
		passiveModeCheckBox.setEnabled(passiveEnabled);
		passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
	}


	/**
	 * Initializes the GUI and adds the keyListeners for enter key processing
	 * when this panel is displayed, and removes the keyListeners when
	 * this panel is hidden.
	 */
	@Override
	public void setVisible(boolean isVisible) {
		// The controls are rebuilt on every show, before super.setVisible, so settings changed in
		// other wizard steps appear when the panel is displayed.
		if (isVisible) {
			initGui();
			setPreferredSize(new Dimension(480, 299));
			addKeyListeners(getComponents());
		}
		else {
			removeKeyListeners(getComponents());
		}
	    super.setVisible(isVisible);
	}


	/**
	 * Fills the load list from the amplifier's secondary encoder types and selects the label for
	 * the wizard's load encoder and options. setSelectedItem fires the combo's action listener, so
	 * every caller raises m_inhibitGuiEvents around this call to keep handlePosEncChange from
	 * running.
	 */
	private void initLoadEncoderComboBox() {
		String[] encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
		Utility.setupComboBox(posEncComboBox, encTypes);
		posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
	}

	/**
	 * Builds the motor feedback list in stages: the amplifier's standard types, minus entries the
	 * amplifier or motor cannot use, minus two analog labels. The current motor encoder is then
	 * selected by its label.
	 */
	private void initMotorEncoderComboBox() {
		//Get the list of available encoder types
		String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
		if (isEncoderAvailable( encTypes, (short) 12)) {
			 //SSI is not displayed as a option unless it is already selected or the amp fully supports SSI
			if (basicSetup.getMotorEncoder() != 12 && MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported() == false) {
				encTypes = basicSetup.removeItemFromList(encTypes, "SSI");
			}
		}
		
		// Removal happens only when the list contains the label AmplifierConstants gives to type
		// 9; the entry is then removed by its fixed text. Type 8 below works the same way.
		if (isEncoderAvailable(encTypes, (short) 9)) {		
			encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");
		}
		
		if (isEncoderAvailable(encTypes, (short) 8)) {			
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");
		}
		// If motor is a linear motor - remove components not supporting linear motors!
		if (basicSetup.isMotorLinear()) {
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
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
			encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
		}
		// These two labels are removed on every call, for any amplifier and motor.
		encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");
		encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
		
		Utility.setupComboBox(motorEncComboBox, encTypes);
		motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
	}
	
	/**
	 * Turns the type number into its display label and matches it case-insensitively against the
	 * list. Returns false for an empty list. The label is built with the current motor encoder
	 * options, not with options for encType.
	 */
	private boolean isEncoderAvailable(String[] encOptions, short encType) {
		if (encType == 6)
			encType = 1;  //Type 6 is listed under the name of type 1
		String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions());
		int i = 0;
		for (i=0;i<encOptions.length;i++) {
			if (encOptions[i].compareToIgnoreCase(type) == 0)
				return(true);
		}
		return(false);
	}

	/**
	 * Keeps m_inhibitGuiEvents raised while combos and buttons are loaded, and lowers it before
	 * updateLoadEncoderList, which raises it again itself. The final two updates pass false, so
	 * they only mirror the wizard's servo and correction state and force no change.
	 */
	private void initGui() { 
		m_inhibitGuiEvents = true;

		//Initialize Motor Feedback combo box
		initMotorEncoderComboBox();
		if (AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType() )) {
			initSTX(true);
		}
		else {
			initSTX(false);
		}

		// The hidden button must be in the group before enablePosEncTypeGui can select it to clear
		// Rotary and Linear.
		buttonGroup2.add(fakeRadioButton);
		
		//Initialize Position Feedback options
		boolean enabled = false;
		// Only amplifiers that can run a stepper with dual feedback get live load controls; on any
		// other amplifier every load control is disabled below.
		if (MainApplication.progMgr.ampInUse.features.getIsStepperDualFeedbackCapable()) {
			enabled = true;
			initLoadEncoderComboBox();
			enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()));
			initPassiveGui();
		}
		posEncLabel.setEnabled(enabled);
		posEncComboBox.setEnabled(enabled);
		posEncTypeLabel.setEnabled(enabled);
		posEncRotaryRadioButton.setEnabled(enabled);
		posEncLinearRadioButton.setEnabled(enabled);
		// The AND keeps the enabled state initPassiveGui chose when the load controls are live,
		// and forces the box off otherwise.
		passiveModeCheckBox.setEnabled(enabled && passiveModeCheckBox.isEnabled());

		m_inhibitGuiEvents = false;

		updateLoadEncoderList();
		updateServoModeGui(false);
		updateEncCorrectionGui(false);
	}


	/**
	 * The input-type buttons are shown only for the hardware isAmpSTX matches. Differential is
	 * chosen when bit 1 of the motor options is clear; for example, options 6 has that bit set, so
	 * Single Ended is selected.
	 */
	private void initSTX(boolean isXTS) {
		differentialRadioButton.setVisible(isXTS);
		singleEndedRadioButton.setVisible(isXTS);
		enableSingleDiffOption();
		boolean isDiff = (basicSetup.motorEncoderOptions & 2) == 0;
		differentialRadioButton.setSelected(isDiff);
		singleEndedRadioButton.setSelected(!isDiff);
	}



	/**
	 * The input-type choice can be changed only while the motor encoder type is 0; for any other
	 * type, both buttons stay disabled but remain visible.
	 */
	private void enableSingleDiffOption() {
		boolean ena = false;
		if (basicSetup.getMotorEncoder() == 0)
			ena = true;
		differentialRadioButton.setEnabled(ena);
		singleEndedRadioButton.setEnabled(ena);
	}


	/**
	 * withUpdate is true only for user actions. Either way, the check box ends up mirroring
	 * whatever the wizard holds after setServoMode.
	 */
	private void updateServoModeGui(boolean withUpdate) {
		servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
		//Force servo mode when there is only a load feedback
		if (withUpdate) { //May be called before the user updates the GUI (e.g. initGui)
			if (basicSetup.isMotorEncoderNone() && basicSetup.getLoadEnc() != 0) {
				servoModeCheckBox.setSelected(true);
				basicSetup.setServoMode(true);
			}
		}
		servoModeCheckBox.setSelected(basicSetup.isServoMode());
	}
	
	
	/**
	 * Must run before the servo and correction updates in handleMotorEncChange, because motor type
	 * 1 clears the load encoder here, and the servo rules depend on it.
	 */
	private void updateLoadEncoderList() {
		if (basicSetup.getMotorEncoder() == 1) {			
			//This motor feedback type allows no load feedback
			basicSetup.setPositionEnc((short)0);
			basicSetup.setLoadEncoderOptions(0);
			
			servoModeCheckBox.setSelected(false);
			basicSetup.setServoMode(false);
			
			String[] encTypes = {"None"};
			// Rebuilding the list and setting its selection fire the action listener. The flag
			// stops that event from running handlePosEncChange on a list the user did not touch.
			m_inhibitGuiEvents = true;
			Utility.setupComboBox(posEncComboBox, encTypes);
			posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
			m_inhibitGuiEvents = false;
		}
		else {
			m_inhibitGuiEvents = true;
			initLoadEncoderComboBox();
			m_inhibitGuiEvents = false;
		}
	}


	/**
	 * The enabled state always follows the wizard. On a user update where correction is not
	 * allowed, the wizard value is cleared. Otherwise, the box shows checked only when correction
	 * is set and servo mode is off; the wizard value is left as is.
	 */
	private void updateEncCorrectionGui(boolean withUpdate) {
		encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
		
		if (withUpdate && !encCorrectionCheckBox.isEnabled() ) {
			encCorrectionCheckBox.setSelected(false);
			basicSetup.setEncoderCorrection(false);
		}
		else
			encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
	}
	
	
	/**
	 * Replaces all motor encoder option bits with the subtype that AmplifierConstants derives from
	 * the label.
	 */
	private void setMtrEncoderOptions(String encString) {
		int options = AmplifierConstants.getNikonAsubType(encString);
		basicSetup.setMotorEncoderOptions(options);
	}
	

	/**
	 * Converts the selected label to a type, stores it, and resets the option bits only when the
	 * label differs from the one for the old type and options. Reselecting the same label keeps
	 * the existing options. previousStringType is read before setMotorEncoder so it reflects the
	 * old encoder.
	 */
	private void handleMotorEncChange() {
		String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
		short encType = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
		String encString = (String)motorEncComboBox.getSelectedItem();
		//Need to update the encoderType and encoderSubType correctly
		basicSetup.setMotorEncoder(encType);
		
		if (basicSetup.isMotorEncoderNone())
			basicSetup.setServoMode(false);
		else
			basicSetup.setServoMode(basicSetup.isServoMode());

		// With neither a motor nor a load encoder there is nothing to correct, so correction is
		// cleared.
		if (basicSetup.isMotorEncoderNone() && basicSetup.getLoadEnc() == 0)
			basicSetup.setEncoderCorrection(false);
		
		if (encString.compareTo(previousStringType) != 0) {
			int options = 0;
			// Types 0 and 3 take capability bits: 1 if encoder loss detection is supported, OR 4
			// if index errors can be ignored. For example, both supported gives 5, and only the
			// second gives 4.
			switch (encType) {
				case 0:
				case 3:
					//Set the options the amp supports
					if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
						options = 1;
					if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
						options  |= 4;
					basicSetup.setMotorEncoderOptions(options);
					break;
					
				// Type 11 gets 131072 only for the "Secondary EnDat" label; any other label of
				// this type gets 0.
				case 11:
					if (encString.compareToIgnoreCase ("Secondary EnDat") == 0) 
						options = 131072;
					basicSetup.setMotorEncoderOptions(options);
					break;
					
				// Type 13 always gets 0x20000. "Secondary BiSS" also sets bit 28, giving
				// 0x10020000.
				case 13:
					if (encString.compareToIgnoreCase ("Secondary BiSS") == 0) 
						options = (1 << 28);
					options |= 0x20000;
					basicSetup.setMotorEncoderOptions(options);
					break;

				case 14:
					setMtrEncoderOptions(encString);					
					break;
					
				default:
					basicSetup.setMotorEncoderOptions(options);
			}
		}
		// Order matters: the load list may clear the load encoder, then servo mode may be forced
		// from that result, then correction follows servo mode, and last the input-type buttons
		// follow the new type.
		updateLoadEncoderList();
		updateServoModeGui(true); //May unset servo mode if nec 
		updateEncCorrectionGui(true); //Will disable if servo mode
		enableSingleDiffOption();
	}
	
	
	private void displayDuplicateEncMsg(String msg) {
		CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
	}
	
	
	/**
	 * Reads the two combo boxes, not the wizard, so it can vet a new selection before the wizard
	 * is updated. Returns false at once when the wizard has no load feedback capability or the
	 * load label converts to type 0. Each rejection shows a warning and returns true, and the
	 * caller restores its combo.
	 */
	protected boolean isDuplicateEncoderChoice() {
		if (!(basicSetup.posEncCapable))
			return(false);
		String posEnc = "None";
		if (basicSetup.isPosEncEnabled()) {
			posEnc = (String)posEncComboBox.getSelectedItem();
		}
		if (AmplifierConstants.convertPosEncString(posEnc) == 0)
			return(false);
			
		String mtrEnc = (String)motorEncComboBox.getSelectedItem();
		String msg = "You are not allowed to select the same feedback inputs\n" +
			          "for both the Motor and Load Feedback";
		// Three rules are tried in order: the same label in both boxes (case-insensitive); motor
		// type 15, 14, 11 or 12 with any load type other than 0 or 3; and smart-serial types in
		// both boxes.
		if (posEnc.compareToIgnoreCase(mtrEnc) == 0) {
			displayDuplicateEncMsg(msg);
			return(true);
		}
		else if ((AmplifierConstants.convertMotorEncString(mtrEnc) == 15 || 
			     AmplifierConstants.convertMotorEncString(mtrEnc) == 14 ||
			     AmplifierConstants.convertMotorEncString(mtrEnc) == 11 ||
				 AmplifierConstants.convertMotorEncString(mtrEnc) == 12 ) &&
			     ((AmplifierConstants.convertPosEncString(posEnc) != 0) &&
				 AmplifierConstants.convertPosEncString(posEnc) != 3)){		
			msg = "You are not allowed to select " + posEnc + " Load Feedback\n" +
	          		   "with " + mtrEnc + " Motor Feedback.";
			CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
			return(true);
		}
		else if (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc)) &&
				AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc))){		
			msg = "You are not allowed to select " + posEnc + " Load Feedback\n" +
	          		   "with an " + mtrEnc + " Motor Feedback.";
			CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
	
			return(true);
		}
		else return(false);
	}
	
	/**
	 * A rejected choice puts the load combo back on the wizard's current load encoder, with the
	 * flag raised so the restore does not re-enter this method. Otherwise the options are reset
	 * only when the label changed, and then the type is stored.
	 */
	private void handlePosEncChange() {
		if (this.isDuplicateEncoderChoice()) {
			m_inhibitGuiEvents = true;
			posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
			m_inhibitGuiEvents = false;
			return;
		}
		String encString = (String)posEncComboBox.getSelectedItem();
		short enc = AmplifierConstants.convertPosEncString(encString);
		basicSetup.getPositionEncRotaryLinear();
		String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());
		
		if (encString.compareTo(previousStringType) != 0) {
			int options = 0;
		    switch (enc) {
		        // Types 1 and 3 take the same capability bits as the motor case: 1 and/or 4.
		        case 1:
		        case 3:
					//Set the options the amp supports
					if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
						options = 1;
					if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
						options  |= 4;
					basicSetup.setLoadEncoderOptions(options);
		        	break;

		        case 11:
					if (encString.compareToIgnoreCase ("Secondary EnDat") == 0) 
						options = 131072;
					basicSetup.setLoadEncoderOptions(options);
					break;
					
				case 13:
					if (encString.compareToIgnoreCase ("Secondary BiSS") == 0) 
						options = (1 << 28);
					options |= 0x20000;
					basicSetup.setLoadEncoderOptions(options);
					break;
					
				case 14:
					options = AmplifierConstants.getNikonAsubType(encString);
					basicSetup.setLoadEncoderOptions(options);
					break;					
					
				// Type 15 gets option 1 only for the "HD Incremental E" label, and 0 for any
				// other.
				case 15:
					options = 0;
					if (encString.compareToIgnoreCase ("HD Incremental E") == 0)
						options = 1;
					basicSetup.setLoadEncoderOptions(options);
					break;
				default:
					basicSetup.setLoadEncoderOptions(options);
		    }
		}
		// The type is stored after the options, and the Rotary/Linear buttons are refreshed from
		// the new type.
		basicSetup.setPositionEnc(enc);
		enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
		
		basicSetup.checkPwmInputCFGConflict();
		// Any load encoder forces servo mode on and correction off. With no load encoder and no
		// motor encoder, both are cleared. Otherwise the current servo mode is written back.
		if (basicSetup.getLoadEnc() != 0) {
			basicSetup.setEncoderCorrection(false);
			basicSetup.setServoMode(true);
		}
		else if (basicSetup.isMotorEncoderNone()) {
			basicSetup.setEncoderCorrection(false);
			basicSetup.setServoMode(false);
		}
		else
			basicSetup.setServoMode(basicSetup.isServoMode());

		// Called after the new load encoder is stored, so passive mode is judged against it and
		// cleared when it no longer applies.
		passiveModeCheckBox.setEnabled(isPassiveGUIEnabled()); //Will disable passive mode if not supported.
		
		updateServoModeGui(true); //May unset servo mode if nec
		updateEncCorrectionGui(true); //Will disable if servo mode

		//Restore the saved load encoder options if the saved encoder type is selected again
		short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
		short savedPosEnc = (short)(basicSetup.savedLoadEncAndSettings & mask );
		
		String savedMotorEncoderStringType = AmplifierConstants.getEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions);
		if (encString.compareTo(savedMotorEncoderStringType) == 0)
			basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
	}
	
	
	/**
	 * When enabled, Linear is selected only if every bit of the amplifier's rotary/linear mask is
	 * set in the stored load settings; any missing bit selects Rotary. When disabled, the hidden
	 * button is selected so neither visible choice appears set.
	 */
	private void enablePosEncTypeGui (boolean enabled) {
		posEncTypeLabel.setEnabled(enabled);
		posEncRotaryRadioButton.setEnabled(enabled);
		posEncLinearRadioButton.setEnabled(enabled);
		
		if (enabled) {
			short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();

			if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask)
				posEncLinearRadioButton.setSelected(true);
			else
				posEncRotaryRadioButton.setSelected(true);
		}
		else
			fakeRadioButton.setSelected(true);
	}
	
	
	/**
	 * Has a side effect: when passive mode is not allowed, it also unchecks the box and clears
	 * passive mode in the wizard. It returns whether the box may be enabled.
	 */
	private boolean isPassiveGUIEnabled() {
		boolean passiveEnabled =  (AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc())) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
		//If disabling, reset it
		if (!passiveEnabled) {
			passiveEnabled = false;
			passiveModeCheckBox.setSelected(false);
			basicSetup.setPassiveMode(false);
		}
		return passiveEnabled;
	}
	
	
	/**
	 * Creates the controls, groups Differential/Single Ended in buttonGroup1 and Rotary/Linear in
	 * buttonGroup2, wires each control's action listener to its handler, and lays out the panel as
	 * a single column.
	 */
	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		buttonGroup2 = new ButtonGroup();
		motorEncLabel = new JLabel();
		motorEncComboBox = new JComboBox();
		encCorrectionCheckBox = new JCheckBox();
		servoModeCheckBox = new JCheckBox();
		jLabel1 = new JLabel();
		differentialRadioButton = new JRadioButton();
		singleEndedRadioButton = new JRadioButton();
		posEncLabel = new JLabel();
		posEncComboBox = new JComboBox();
		posEncTypeLabel = new JLabel();
		posEncRotaryRadioButton = new JRadioButton();
		posEncLinearRadioButton = new JRadioButton();
		passiveModeCheckBox = new JCheckBox();
		motorEncLabel.setDisplayedMnemonic('m');
		motorEncLabel.setLabelFor(motorEncComboBox);
		motorEncLabel.setText("Motor Feedback:");
		// Fires for user picks and for programmatic selection changes alike; the handler tells
		// them apart by m_inhibitGuiEvents.
		motorEncComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				motorEncComboBoxActionPerformed(evt);
			} });
		encCorrectionCheckBox.setMnemonic('t');
		encCorrectionCheckBox.setText("Enable Feedback Correction");
		encCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		encCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		encCorrectionCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				encCorrectionCheckBoxActionPerformed(evt);
			} });
		servoModeCheckBox.setMnemonic('r');
		servoModeCheckBox.setText("Run in Servo Mode");
		servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		servoModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
		servoModeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				servoModeCheckBoxActionPerformed(evt);
			} });
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel1.setText("Feedback Options");
		buttonGroup1.add(differentialRadioButton);
		differentialRadioButton.setMnemonic('d');
		differentialRadioButton.setText("Differential");
		differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		differentialRadioButton.setMargin(new Insets(0, 0, 0, 0));
		differentialRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				differentialRadioButtonActionPerformed(evt);
			} });
		buttonGroup1.add(singleEndedRadioButton);
		singleEndedRadioButton.setMnemonic('s');
		singleEndedRadioButton.setText("Single Ended");
		singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
		singleEndedRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				singleEndedRadioButtonActionPerformed(evt);
			} });
		posEncLabel.setDisplayedMnemonic('p');
		posEncLabel.setText("Load Feedback:");
		posEncComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				posEncComboBoxActionPerformed(evt);
			} });
		posEncTypeLabel.setText("Load Feedback Type:");
		buttonGroup2.add(posEncRotaryRadioButton);
		posEncRotaryRadioButton.setMnemonic('r');
		posEncRotaryRadioButton.setText("Rotary");
		posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		posEncRotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
		posEncRotaryRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				posEncRotaryRadioButtonActionPerformed(evt);
			} });
		buttonGroup2.add(posEncLinearRadioButton);
		posEncLinearRadioButton.setMnemonic('l');
		posEncLinearRadioButton.setText("Linear");
		posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		posEncLinearRadioButton.setMargin(new Insets(0, 0, 0, 0));
		posEncLinearRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				posEncLinearRadioButtonActionPerformed(evt);
			} });
		passiveModeCheckBox.setMnemonic('s');
		passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
		passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		passiveModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
		passiveModeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				passiveModeCheckBoxActionPerformed(evt);
			} });
		// The two feedback rows sit in a non-resizable trailing group, so the load combo stretches
		// to the motor combo's fixed width of 165.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(jLabel1)
							.add(posEncTypeLabel)
							.add(layout.createSequentialGroup()
									.add(posEncRotaryRadioButton)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(posEncLinearRadioButton))
							.add(encCorrectionCheckBox)
							.add(servoModeCheckBox)
							.add(layout.createSequentialGroup()
									.add(differentialRadioButton)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(singleEndedRadioButton))
									.add(passiveModeCheckBox)
									.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
											.add(GroupLayout.LEADING, layout.createSequentialGroup()
													.add(posEncLabel)
													.addPreferredGap(LayoutStyle.UNRELATED)
													.add(posEncComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
													.add(GroupLayout.LEADING, layout.createSequentialGroup()
															.add(motorEncLabel)
															.addPreferredGap(LayoutStyle.RELATED)
															.add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))))
															.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Vertical order: heading, motor row, load row, load type label and buttons, passive box,
		// input-type buttons, servo box, correction box, with fixed gaps of 5, 19, 23 and 21.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(jLabel1)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
							.add(motorEncLabel)
							.add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(layout.createParallelGroup(GroupLayout.BASELINE)
									.add(posEncLabel)
									.add(posEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.UNRELATED)
									.add(posEncTypeLabel)
									.add(5, 5, 5)
									.add(layout.createParallelGroup(GroupLayout.BASELINE)
											.add(posEncRotaryRadioButton)
											.add(posEncLinearRadioButton))
											.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.add(passiveModeCheckBox)
											.addPreferredGap(LayoutStyle.UNRELATED)
											.add(layout.createParallelGroup(GroupLayout.BASELINE)
													.add(differentialRadioButton)
													.add(singleEndedRadioButton))
													.add(19, 19, 19)
													.add(servoModeCheckBox)
													.add(23, 23, 23)
													.add(encCorrectionCheckBox)
													.add(21, 21, 21))
		);
	}


	
	private void singleEndedRadioButtonActionPerformed(ActionEvent evt) {
		//Bit 1 of the motor encoder options selects single ended input
		basicSetup.motorEncoderOptions = (basicSetup.motorEncoderOptions | 2);
	}
	
	/**
	 * Clears only bit 1 and keeps the other option bits; for example, 7 becomes 5.
	 */
	private void differentialRadioButtonActionPerformed(ActionEvent evt) {
		basicSetup.motorEncoderOptions = (basicSetup.motorEncoderOptions & (~2));
	}
	

	/**
	 * Skips events raised by the code itself. When the new pick conflicts with the load feedback,
	 * the combo is put back on the wizard's encoder, using the same 6-to-1 label mapping as
	 * isEncoderAvailable so the label can be found.
	 */
	private void motorEncComboBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents)
			return;
		if (this.isDuplicateEncoderChoice()) {
			m_inhibitGuiEvents = true;
			short mEnc = basicSetup.getMotorEncoder();
			if (mEnc == 6)
				mEnc = 1;
			motorEncComboBox.setSelectedItem(AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
			m_inhibitGuiEvents = false;
			return;
		}
		handleMotorEncChange();
	}
	
	
	/**
	 * Changing correction always clears servo mode first. updateServoModeGui may then turn servo
	 * mode back on, when only a load encoder is present.
	 */
	private void encCorrectionCheckBoxActionPerformed(ActionEvent evt) {
		basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
		basicSetup.setServoMode(false);
		updateServoModeGui(true);
	}


	/**
	 * Passes true so that, when correction is no longer allowed, it is also cleared in the wizard.
	 */
	private void servoModeCheckBoxActionPerformed(ActionEvent evt) {
		basicSetup.setServoMode(servoModeCheckBox.isSelected());
		updateEncCorrectionGui(true); //Will disable if servo mode
	}
	
	
	/**
	 * Unlike the motor handler, the conflict check happens inside handlePosEncChange.
	 */
	private void posEncComboBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents)
			return;
		handlePosEncChange();
	}
	
	
	/**
	 * Writes 0 as the rotary/linear setting; Linear below writes the amplifier's full mask,
	 * matching the test in enablePosEncTypeGui.
	 */
	private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt) {
		basicSetup.setPositionEncRotaryLinear((short) 0);
	}
	
	
	private void posEncLinearRadioButtonActionPerformed(ActionEvent evt) {
		short mask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
		basicSetup.setPositionEncRotaryLinear(mask);
	}


	/**
	 * Checking the box asks for confirmation first. Answering no unchecks it and returns with the
	 * wizard unchanged. Unchecking skips the dialog. Afterwards, correction is cleared when there
	 * is no motor encoder and correction is not allowed, and its enabled state is refreshed.
	 */
	private void passiveModeCheckBoxActionPerformed(ActionEvent evt) {
		if (passiveModeCheckBox.isSelected()) {
			int response  = CmeMsgBox.displayYesNoDialog(basicSetup, "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n" +
			"The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n" +
			"Do you want to continue?",
			"Passive Load Feedback", JOptionPane.NO_OPTION);
			if (response == JOptionPane.NO_OPTION) {
				passiveModeCheckBox.setSelected(false);
				return;
			}
		}
		basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());

		if (basicSetup.isMotorEncoderNone()  && !basicSetup.isEncoderCorrectionEnabled()) {
			encCorrectionCheckBox.setSelected(false);
			basicSetup.setEncoderCorrection(false);
		}
		encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
	}
	

	// Variables declaration - do not modify
	private ButtonGroup buttonGroup1;
	/**
	 * Holds Rotary and Linear, plus fakeRadioButton once initGui has run.
	 */
	private ButtonGroup buttonGroup2;
	private JCheckBox encCorrectionCheckBox;
	/**
	 * Its listener runs motor feedback handling only while m_inhibitGuiEvents is false.
	 */
	private JComboBox motorEncComboBox;
	private JLabel motorEncLabel;
	/**
	 * Also disabled by initGui on amplifiers without dual feedback support; otherwise listed by
	 * initLoadEncoderComboBox or reduced to "None" by updateLoadEncoderList.
	 */
	private JComboBox posEncComboBox;
	private JLabel posEncLabel;
	private JRadioButton posEncLinearRadioButton;
	private JRadioButton posEncRotaryRadioButton;
	private JLabel posEncTypeLabel;
	private JCheckBox servoModeCheckBox;
	/**
	 * Shown only for the hardware isAmpSTX matches; enabled only while the motor encoder type is
	 * 0.
	 */
	private JRadioButton differentialRadioButton;
	private JRadioButton singleEndedRadioButton;
	private JLabel jLabel1;
	private JCheckBox passiveModeCheckBox;
	// End of variables declaration

}
