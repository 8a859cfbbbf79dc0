/*
 * Adapts the shared motor/encoder dialog to linear motors. It relabels the torque and inertia
 * inputs as force and mass, and chooses which encoder panels and text fields are live from the
 * amplifier features in MainApplication.progMgr.ampInUse. The constructor runs jbInit once, and
 * show() runs each time the dialog opens. show() points the m_ field references
 * (m_resolutionTextField, m_interpolationCombo, position fields) at the widgets for the selected
 * encoder, and later code writes through those references. updateGUI moves parameter values, keyed
 * by numeric ID, into the widgets after the base class has handled them. The save/restore pair
 * keeps raw copies of the encoder parameters, and the check methods gate saving.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

public class MotorEncoderLinear extends MotorEncoderBase {	
	// English/Metric units labels for Inertia (mass)	
	protected final String[]	motorInertiaEnglishUnits = {"oz", "lb"};
	/**
	 * Each code sits at the same index as its label in motorInertiaEnglishUnits, so "oz" pairs
	 * with 15 and "lb" with 14; 15 is also the English mass default that updateGUI assigns for
	 * parameter 67.
	 */
	protected final short[]		motorInertiaEnglishUnitsValue = { 15, 14};	
	protected final String[]	motorInertiaMetricUnits = {    "kg"};
	/**
	 * The single metric label "kg" pairs with code 13, the same code updateGUI assigns as the
	 * metric mass default.
	 */
	protected final short[]		motorInertiaMetricUnitsValue = {     13};
	
	protected ButtonGroup unitConversionButtonGroup = new ButtonGroup();
	
	// saved conversion factors for comparison after changes
	protected double m_savedMicroMeters;
	protected double m_savedMilliMeters;
	
	/**Construct the frame*/
	public MotorEncoderLinear(Frame frame, String title, boolean modal) {
	    super(frame, title, modal);
	    // cmsData must exist before jbInit and show, because show fills seriesComboBox from its
	    // series list and setupMotorModel looks up series and model in it.
	    cmsData = new CMSdata();
	    try {
	      // Any exception from jbInit or pack is only printed below, so the constructor still
	      // returns a dialog that may be only partly built.
	      jbInit();
	      pack();
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	    }
	}
	
	/**Construct the frame*/
	  public MotorEncoderLinear() { this(null, "", false); }
	//************************************************************************************************
	  public void dispose() {
	    super.dispose();
	  }
	//************************************************************************************************
	  /**
	   * Component initialization for Jbuilder files.  This will get called from each child
	   * as a call to super.jbInit().
	   */
	//************************************************************************************************
	  protected void jbInit() throws Exception {
			
			// make this not look like the rotary motor dialog

			jPanel3.setVisible(true);
			jPanel1.setVisible(true);
			jPanel4.setVisible(true);
			ratingsPanel.setVisible(false);

			// The panel flags above are set before the parent initializes, and the label texts
			// below are set after it, so they replace whatever text the parent assigns.
			super.jbInit();

			// The window title depends only on whether position mode is enabled on the amplifier
			// in use.
			if ( MainApplication.progMgr.ampInUse.features.isPositionEnabled() ){
				screenName = "Motor/Feedback - Linear Motor";
			} else {
				screenName = "Motor - Linear Motor";
			}
			
			// force/mass labels for linear motors
			torqueForceConstantLabel.setText("Force Constant:");
			peakTorqueForceLabel.setText("Peak Force:");
			continuousTorqueForceLabel.setText("Continuous Force:");
			inertiaMassLabel.setText("Mass:");
			// Fills the unit combos from the current m_motorUnits; updateGUI refills them whenever
			// parameter 67 switches between Metric and English.
			setComboBoxItemsToMetricOrEnglishChoices();			
			
			rotaryAnalogEncoderPanel.setVisible(false);
			rotaryIncrementalEncoderPanel.setVisible(false);
			
			numLabel.setVisible(false);
			// The pole count input is hidden because linear motors describe poles by magnetic pole
			// length (parameter 100) instead.
			numPolesTextField.setVisible(false);			
	  }
	  //********************************************************************************************
	  public void show(){
			m_initScreen = true;

			hallShiftCountsPerRevLabel.setText("Resolution:");
			// Fills the "Resolution:" value from the amplifier's velocity resolution scaled by
			// ten.
			setHallShiftCounts();
			
			hallMagPoleLengthLabel.setVisible(true);		// turn on for linear motor screens
			hallMagPoleLengthValLabel.setVisible(true);		// turn on for linear motor screens
			hallMagPoleLengthUnitLabel.setVisible(true);	// linear magnetic pole length units label - ON
			hallShiftCountsUnitsLabel.setVisible(true);		// turn on for linear motor screens	
			
			// Brushless motors choose the manufacturer from the combo, whose fixed entries
			// setupMotorManufacturer builds; other motors type it into the text field.
			if ( MainApplication.progMgr.ampInUse.features.isBrushlessSelected() ){			
				manufacturerComboBox.setVisible(true);
				manufacturerTextField.setVisible(false);
			} else {
				manufacturerComboBox.setVisible(false);
				manufacturerTextField.setVisible(true);
				}
			
			//
			// Analog encoders, and Hall encoders of any hall type other than 2, use the analog fields
			//
			if ( AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder() ) 
				|| (    MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4  	
					&& MainApplication.progMgr.ampInUse.features.getHallType() != 2 ) ){
				// map the text fields to the ones used for this encoder type
				m_lineTextField			   = rotaryAnalogInputLinesTextField;
				// updateGUI case 99 and checkForValidData read m_resolutionTextField, and
				// setLinearInterpolatedCounts-related code uses the other m_ fields, so these
				// assignments decide which visible widgets those writes and checks reach.
				m_countsTextField		   = rotaryAnalogInputCountsTextField;
				m_interpolationCombo       = linearInterpolationComboBox;
				m_resolutionTextField 	   = linearAnalogFundResTextField;
			
				// With the analog mapping, pitch is typed into pitchTextField, so the pole pitch
				// label and the counts-per-pole controls are hidden.
				linearAnalogPitchLabel.setText("Fundamental Pitch:");
				linearAnalogPitchLabel.setDisplayedMnemonic('H');
				pitchTextField.setVisible(true);
				polePitchLabel.setVisible(false);
				countPerPoleTextField.setVisible(false);	// off for standard linear analog input screen
				setDefaultCountsButton.setVisible(false);	// and the set default counts button removed on this screen
			
				jLabel5.setVisible(true);
			
			} else {
				m_lineTextField			   = encoderLinesTextField;
				m_countsTextField		   = encoderCountsTextField;
				m_interpolationCombo       = interpolationComboBox;
				m_resolutionTextField      = encoderResTextField;
			
			}
						
			// Runs after the field mapping so its label texts and layout changes override the
			// analog encoder settings made above.
			if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled())
				setUpServoTube();
			
			// Add series to comboBox
			m_inhibitGuiEvents = true;
			// The flag is raised while the series list is loaded so the combo changes are not
			// treated as a user choice by code that checks m_inhibitGuiEvents.
			GuiUtilities.setupComboBox(seriesComboBox, cmsData.getSeriesList());
			m_inhibitGuiEvents = false;

			// Called after the mapping because setSecondaryGuiComponents may reassign
			// m_interpolationCombo and the position field references.
			setVisibleGUIcomponents();			// shows the primary and secondary encoder panels needed on this form
			// A virtual amplifier has no flash to read or write, so both flash buttons are
			// disabled; they are not re-enabled here when a real amplifier is used.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual() )	{
				toFlashButton.setEnabled(false); 	// no flash access without a connected amp
				fromFlashButton.setEnabled(false);
			}
			m_saveRestoreFlashDuration = 13;
												
			manufacturerComboBox.requestFocus();
			// The parent's show is called last so every visibility and field choice is in place
			// before the dialog appears.
			super.show();
	  }	//end of show()
	//************************************************************************************************
	  /**
	   * Modified behaviour of GUI for servoTube linear motors during initialization
	   */
	//********************************************************************************************
	protected void setUpServoTube(){
		// Replaces the editable pitch field with polePitchLabel, which updateGUI case 100 fills
		// with the magnetic pole length.
		linearAnalogPitchLabel.setText("Pole Pitch:");
		linearAnalogPitchLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
		pitchTextField.setVisible(false);
		polePitchLabel.setVisible(true);
	
		linearFundResLabel.setVisible(false);
		linearAnalogFundResTextField.setVisible(false);
		jLabel4.setVisible(false);
		lineraAnalogFunResUnitsLabel.setVisible(false);
		// The fundamental resolution row and interpolation combo are hidden; counts per pole are
		// entered directly instead.
		linearInterpolationComboBox.setVisible(false);								// turn this off

		linearInterpolationLabel.setText("counts/pole:");
		linearInterpolationLabel.setDisplayedMnemonic('C');
		// Retargets the interpolation label and its mnemonic to countPerPoleTextField so the 'C'
		// key focuses the counts-per-pole field.
		linearInterpolationLabel.setLabelFor(countPerPoleTextField);

		countPerPoleTextField.setVisible(true);
		setDefaultCountsButton.setVisible(true);
		jLabel5.setVisible(false);
		pitchUnitLabel.setText("mm");
		//
		// Rearrange the analog encoder panel layout
		//
		linearAnalogEncoderPanel.add(resolutionLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 0, 0), 0, 0));
		// Adding a component that is already in the panel moves it to the new GridBag cell. The
		// resulting grid has pitch on row 0, counts per pole with the default button on row 1, and
		// the resolution value with units on row 2.
		linearAnalogEncoderPanel.add(linearInterpolationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 0, 35), 0, 0));
		linearAnalogEncoderPanel.add(linearAnalogPitchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 6, 0), 0, 0));
		linearAnalogEncoderPanel.add(countPerPoleTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 40, 0, 0), -12, 0));
		linearAnalogEncoderPanel.add(setDefaultCountsButton, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 8, 0, 0), 0, 0));
		linearAnalogEncoderPanel.add(polePitchLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 40, 0, 0), -12, 0));
		linearAnalogEncoderPanel.add(pitchUnitLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 6, 95), 0, 0));
		linearAnalogEncoderPanel.add(resolutionUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 95), 0, 0));
		linearAnalogEncoderPanel.add(linearResolutionValueLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 40, 0, 0), -12, 0));
		
	}
	
	/**
	 * Shows exactly the motor encoder panel that fits the selected encoder code, then the position
	 * encoder panels when a position encoder is selected.
	 */
	protected void setVisibleGUIcomponents() {
		// Brush motors hide the magnetic pole length fields; case 1 below hides them for every
		// motor.
		boolean visible = true;
		if ( MainApplication.progMgr.ampInUse.features.isBrushSelected() ){
			visible = false;
			}

		// Every panel this method controls is hidden first, so the switch only needs to turn the
		// right one on.
		linearIncrementalEncoderPanel.setVisible(false);//set all panels visibility to false then set 
		linearAnalogEncoderPanel.setVisible(false);		//appropriate panel to true based upon user selection.
		positionRotaryIncrementalEncoderPanel.setVisible(false);     
		positionLinearIncrementalEncoderPanel.setVisible(false);
		hallShiftPanel.setVisible(false);
		ssiBitsLinearTextField.setVisible(false);
		ssiBitsLinLabel.setVisible(false);
		
		encoderEndatRotaryPanel.setVisible(false);
		magPolePairLabel.setVisible(visible);
		magPolePairTextField.setVisible(visible);
		magPolePairUnits.setVisible(visible);

		short encType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		// Only encoder code 7 shows the linear high-speed analog label; the rotary one is hidden
		// in both branches.
		if ( encType == 7 ){
			linearHsAnalogEncLabel.setVisible(true);
			rotaryHsAnalogEncLabel.setVisible(false);
		} else {
			linearHsAnalogEncLabel.setVisible(false);
			rotaryHsAnalogEncLabel.setVisible(false);
			}
		
		switch (encType){// select appropriate panel based on encoder selection
			case 1:
				magPolePairLabel.setVisible(false);
				magPolePairTextField.setVisible(false);
				magPolePairUnits.setVisible(false);
				break;
			case 2: 
			// Codes 2, 4 and 7 share the analog panel, matching the analog mapping that show()
			// makes for analog encoders.
			case 4:
			case 7: 
				linearIncrementalEncoderPanel.setVisible(false);
				linearAnalogEncoderPanel.setVisible(true);
				linearInterpolationComboBox.requestDefaultFocus();  //sets focus to this combo box
				break;
			case 6: 		
				linearAnalogEncoderPanel.setVisible(false);
				// Code 6 shows only the hall shift panel, and neither encoder panel is shown.
				hallShiftPanel.setVisible(true);
				break;
			case 12:
				linearIncrementalEncoderPanel.setVisible(true);
				// SSI bit fields appear only when the amplifier supports full SSI. They are
				// hidden at the start of this method.
				if ( MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported() ){
					ssiBitsLinearTextField.setVisible(true);
					ssiBitsLinLabel.setVisible(true);
					}
				break;
			default: 
				// Any code not listed, including 1, shows the incremental panel; case 1 breaks
				// early, so it shows no encoder panel.
				linearAnalogEncoderPanel.setVisible(false);
				linearIncrementalEncoderPanel.setVisible(true);
				break;
		} 
		
		//position encoder		
		if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected() ){
			// The position encoder panels are only considered after the motor encoder panel is
			// chosen, so a position panel can be shown alongside it.
			setSecondaryGuiComponents();
		}
	}	// end of setVisibleGUIcomponents()
	//********************************************************************************************
	protected void setSecondaryGuiComponents(){
		// Maps the m_position text field references and shows one panel per position encoder code
		// and type. Type 0 uses the rotary panels, and other types use the linear panels.
		switch(MainApplication.progMgr.ampInUse.features.getPositionEncoder() ){//select appropiate panel based on encoder selection
			case 1: 
				m_positionLineTextField			   = positionEncoderLinesTextField;
				m_positionCountsTextField          = positionEncoderCountsTextField;
				// A passive code 1 encoder only maps the resolution field and shows no panel.
				if( MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive()){
					m_positionResolutionTextField = positionEncoderResTextField;
				} else if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderType()  == 0 ){
					positionRotaryIncrementalEncoderPanel.setVisible(true);
					titledBorder12.setTitle("Position Encoder");
				} else {
					m_positionResolutionTextField 		= positionEncoderResTextField;
					positionLinearIncrementalEncoderPanel.setVisible(true);		
					titledBorder12.setTitle("Position Encoder");
				}
				break;
			case 2:
				if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 0){
					rotaryAnalogEncoderPanel.setVisible(true);
					// The rotary analog line and count fields double as the position fields here,
					// so the motor and position encoders share those widgets.
					m_positionLineTextField				= rotaryAnalogInputLinesTextField;  // same field on linear window
					m_positionCountsTextField			= rotaryAnalogInputCountsTextField;  // same field on linear window
					titledBorder10.setTitle("Position Encoder");
				} else {				
					linearAnalogEncoderPanel.setVisible(true);
					m_positionLineTextField 			= rotaryAnalogInputLinesTextField;  // same field on linear window
					m_positionResolutionTextField		= linearAnalogFundResTextField;  
					titledBorder11.setTitle("Position Encoder");
					pitchTextField.setVisible(true);
					polePitchLabel.setVisible(false);
					// Overrides the motor mapping from show(), so interpolation reads the linear
					// analog combo.
					m_interpolationCombo = linearInterpolationComboBox;
				}
				break;
			case 3:
				if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderType()  == 0){
					m_positionLineTextField			   = positionEncoderLinesTextField;
					m_positionCountsTextField          = positionEncoderCountsTextField;
					// A passive encoder leaves the switch without showing a panel or retitling the
					// border, but setRatioLabel below still runs.
					if( MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() ){
						break;
					}
					positionRotaryIncrementalEncoderPanel.setVisible(true);
				} else {
					m_positionResolutionTextField		= positionEncoderResTextField;  
					if( MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() ){
						break;
					}
					positionLinearIncrementalEncoderPanel.setVisible(true);	
				}
				titledBorder12.setTitle("Position Encoder");
				break;
			default:
				break;
		} 
		// Runs for every position encoder code, including the default and passive cases.
		setRatioLabel();
	}	// end of setSecondaryGuiComponents()
	//********************************************************************************************
	  protected void restoreAllParamsFromLocalCopy()	{
			// restore the encoder parameters before the units are reset
			short unit = 0;
			// Each saved value is written back in unit 0, the raw unit the save method read it in.
			short param = 98;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderCounts, unit );
			param = 99;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderResolution, unit );
			
			param = 100;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMagPolePairLength, unit );
			param = 97;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderScalingUnits, unit );
			// The hall shift value is restored only on amplifiers that support hall velocity
			// shift.
			if( MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable() ){
				param = 89;
				MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedHallShiftValue, unit );
			}

			// bring the unit conversion object in line with the restored data
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			super.restoreAllParamsFromLocalCopy();		// parent class does the rest
	  }	//end of restoreAllParamsFromLocalCopy()
	//************************************************************************************************
	//
	// overridden default event handlers should go here
	//
	//************************************************************************************************
	protected void inertiaMassUnitsComboBox_actionPerformed() {
		// The selected index picks a code from the metric or English value array, depending on
		// whether parameter 67 holds the metric string. The parameter is then reread in that code
		// and redisplayed, so the number on screen changes with the unit while the stored value
		// does not. The handlers for force constant, peak force, continuous force and back EMF
		// below follow the same steps.
		m_motorInertiaMassUnitString = (String)inertiaMassUnitsComboBox.getSelectedItem();
		// set the newly selected units
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if( units.compareTo( AmplifierConstants.MotorUnitsNumericalStrings[0] ) == 0 ){
			// The combo must have a selection; an index of -1 would fall outside the value array.
			m_motorInertiaMassUnits = massMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		} else {
			m_motorInertiaMassUnits = massEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		}
		// update GUI from default value
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 68, m_motorInertiaMassUnits);
		updateGUI((short) 68, newValue); 
	}
	//************************************************************************************************
	protected void torqueForceConstantUnitsComboBox_actionPerformed() {
		m_torqueForceConstUnitString = (String)torqueForceConstantUnitsComboBox.getSelectedItem();
		// set the newly selected units
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if( units.compareTo( AmplifierConstants.MotorUnitsNumericalStrings[0] ) == 0 ){
			m_torqueForceConstUnits = forceConstantMetricUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];
		} else {
			m_torqueForceConstUnits = forceConstantEnglishUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];
		}
		// update GUI from default value
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torqueForceConstUnits);
		updateGUI((short) 72, newValue);
	}
	//************************************************************************************************
	protected void peakTorqueForceUnitsComboBox_actionPerformed() {
		m_peakTorqueForceUnitString = (String)peakTorqueForceUnitsComboBox.getSelectedItem();
		// set the newly selected units
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if( units.compareTo( AmplifierConstants.MotorUnitsNumericalStrings[0] ) == 0 ){
			m_peakTorqueForceUnits = peakForceMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		} else {
			m_peakTorqueForceUnits = peakForceEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		}
		// update GUI from default value
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits);
		updateGUI((short) 75, newValue);
	}
	protected void continuousTorqueForceUnitsComboBox_actionPerformed() {
		m_continuousTorqueForceUnitString = (String)continuousTorqueForceUnitsComboBox.getSelectedItem();
		// set the newly selected units
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if( units.compareTo( AmplifierConstants.MotorUnitsNumericalStrings[0] ) == 0 ){
			m_continuousTorqueForceUnits = continuousForceMetricUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];
		} else {
			m_continuousTorqueForceUnits = continuousForceEnglishUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];
		}
		// update GUI from default value
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76, m_continuousTorqueForceUnits);
		updateGUI((short) 76, newValue);
	}
	protected void backEmfConstUnitsComboBox_actionPerformed() {
		m_backEmfConstUnitString = (String)backEmfConstUnitsComboBox.getSelectedItem();
		// set the newly selected units
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if( units.compareTo( AmplifierConstants.MotorUnitsNumericalStrings[0] ) == 0 ){
			m_backEmfConstUnits = linearMetricBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		} else {
			backEmfConstUnitsComboBox.getSelectedIndex();
			m_backEmfConstUnits = linearEnglishBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		}
		// update GUI from default value 
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 86, m_backEmfConstUnits);
		updateGUI((short) 86, newValue);
	}
	//************************************************************************************************
	/**
	 * Loads all parameters into GUI from amp's localValues
	 */
	//************************************************************************************************
	protected void updateGUIfromAllMotorEncoderParameters() {
		if ( MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() ){
			//update GUI
			short paramToUpdate = 97;
			// Parameter 97 goes first because updateGUI case 97 sets m_encoderResUnits and
			// m_magneticPoleLengthUnits, which the reads of 99 and 100 below depend on.
			String paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, (short) 0);
			updateGUI(paramToUpdate, paramNewValue);

			paramToUpdate = 99;
			paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, 
				m_encoderResUnits);	// encoder resolution
			updateGUI(paramToUpdate, paramNewValue);

			paramToUpdate = 98;
			paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, (short) 0);
			updateGUI(paramToUpdate, paramNewValue);

			paramToUpdate = 100;
			paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, 
				m_magneticPoleLengthUnits);	// magnetic pole length
			updateGUI(paramToUpdate, paramNewValue);
			// refresh the units, then show the pole length again in the new units
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			// The pole length is shown once before and once after SetNewUnits, so the second
			// display uses conversions that include the just-shown scaling units.
			paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, 
				m_magneticPoleLengthUnits);
			updateGUI(paramToUpdate, paramNewValue);
		}
		if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected() ){
			short paramToUpdate = 91; 
			short units = MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits(); 
			// The position value is read in the units the amplifier features report for the
			// position encoder, and updateGUI case 91 routes it to setUpSecondaryCounts.
			String paramNewValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramToUpdate, units);
			updateGUI(paramToUpdate, paramNewValue);
		} 

		// Parameters 77 and 85 are both read in unit code 34, the same code used for the velocity
		// limit in mm/s.
		updateGUI((short) 77, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, (short) 34));
		updateGUI((short) 85, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 85, (short) 34));

		super.updateGUIfromAllMotorEncoderParameters();
											
	}	// end of updateGUIfromAllMotorEncoderParameters()
	//************************************************************************************************
	//
	//	saveAllParamsToLocalValues
	//	must override this so that the baseclass may use them for cleanup
	//	
	//************************************************************************************************
	protected void saveAllParamsToLocalCopy(){
		// start with default units
		m_velocityLimitUnits 			= 34;
		m_trajectoryVelocityLimitUnits 	= 80;
		m_accelerationUnits    			= 62;
		m_TrajectoryAccelUnits			= 71;
		m_jerkUnits						= 73;
		// The unit codes are reset before the parent saves, so anything the parent reads from
		// these fields sees these codes.
		super.saveAllParamsToLocalCopy();
		// keep the parameters changed on screen or touched indirectly
		m_savedEncoderScalingUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0);
		// These raw copies use unit 0 so restoreAllParamsFromLocalCopy can write them back
		// unchanged.
		m_savedEncoderResolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, (short) 0);
		m_savedMagPolePairLength = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, (short) 0);
		// Velocity
		m_savedMillimetersPerSecond = Unit.getConversionFactor((short) 34);
		// Position	
		m_savedMicroMeters = Unit.getConversionFactor((short) 29);
		// The micrometer and millimeter factors are kept so changes in position conversion can be
		// detected after the encoder scaling units change.
		m_savedMilliMeters = Unit.getConversionFactor((short) 30);
		// Acceleration
		m_savedMillimetersPerSecPerSec =  Unit.getConversionFactor((short) 62);
		m_savedDecimalPlaces = Unit.decimalPlacesForMMperSec;
		m_savedEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
	}
	//********************************************************************************************
	protected void updateGUI(short parameterID, String paramValueString) {
		// The parent handles each parameter first; this switch only adds the linear-specific
		// widgets.
		super.updateGUI(parameterID, paramValueString);
		switch(parameterID) {
			case 67:
				// While loading from disk, the unit reset below is skipped so the units set by the
				// load are kept.
				if ( m_fromDiskInProgress ) return;
				// switching between English/Metric sets the units of all dependent data
				m_velocityLimitUnits = 34;
				m_trajectoryVelocityLimitUnits 	= 80;
				m_accelerationUnits = 62;
				m_TrajectoryAccelUnits = 71;
				// For example, the metric string sets back EMF 43, mass 13, force constant 19, and
				// peak and continuous force 25. English sets 44, 15, 21 and 27 instead.
				if (paramValueString.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0 ){ // Metric
					m_backEmfConstUnits = 43;
					m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
					m_motorInertiaMassUnits = 13;
					m_torqueForceConstUnits = 19;
					m_peakTorqueForceUnits = 25;
					m_continuousTorqueForceUnits = 25;
					// The radio button is only set when not already selected, so a matching
					// selection is left untouched.
					if( ! unitsMetricRadioButton.isSelected() ) unitsMetricRadioButton.setSelected(true);
				} else {	// English
					m_backEmfConstUnits = 44;
					m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
					m_motorInertiaMassUnits = 15;
					m_torqueForceConstUnits = 21;
					m_peakTorqueForceUnits = 27;
					m_continuousTorqueForceUnits = 27;
					if( ! unitsEnglishRadioButton.isSelected() ) unitsEnglishRadioButton.setSelected(true);
				}
				// Runs after the unit codes change so the combos list the choices that match the
				// new system.
				setComboBoxItemsToMetricOrEnglishChoices();
				break;
			case 86:
				if (backEmfConstTextField.getText().compareTo(paramValueString)!=0) {
					backEmfConstTextField.setText(paramValueString);
				}
				break; 
			case 91:
				setUpSecondaryCounts( paramValueString );
				break;
			case 97:
				// The value must parse as a short; both unit codes are derived from it before the
				// option button is chosen.
				m_encoderResUnits = Unit.getEncResUnits(Short.parseShort(paramValueString));
				m_magneticPoleLengthUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(paramValueString));
				// Values 0, 1 and 2 select the um, nm and mm buttons; any other value leaves the
				// selection as it was.
				switch(Short.parseShort(paramValueString)) {
					case 0:
						umOptionButton.setSelected(true);
						break;
					case 1: 
						nmOptionButton.setSelected(true);
						break;
					case 2: 
						mmOptionButton.setSelected(true);
						break;
				}  // end of CASE
				break;
			case 98:
				// Counts per pole feed the interpolated counts, so they are recomputed right after
				// the field changes.
				countPerPoleTextField.setText(paramValueString);
				setLinearInterpolatedCounts();
				break;
			case 99:
				// Nothing is rewritten when the text already matches, which also keeps the derived
				// pitch from being reformatted.
				if ( m_resolutionTextField.getText().compareTo(paramValueString ) != 0 ){
					m_resolutionTextField.setText(paramValueString );
					// pitch is four times the resolution
					double val = (MyDouble.parseDouble(paramValueString)* 4);
					// For example, a resolution of "0.5" gives a pitch of 2.0.
					pitchTextField.setText( MyDouble.toString((val), 2) );
				}
				break;
			case 100:
				if (magPolePairTextField.getText().compareTo(paramValueString) != 0) {
					magPolePairTextField.setText(paramValueString);
				}
				// When the setUpServoTube layout is active, the pole length is also the pole pitch
				// shown in polePitchLabel, and counts are recomputed from it.
				if ( MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() ){
					polePitchLabel.setText(paramValueString); // for servotube update
					setLinearInterpolatedCounts(); // for servotube update(most relative to counts per pole)
				}
				// If both conditions hold, the counts are recomputed twice from the same value.
				if ( AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder() ) ){
					// the counts depend on the pole length
					setLinearInterpolatedCounts();
				}
				 // The hall panel's pole length label is updated on every change, whatever the
				 // encoder.
				 hallMagPoleLengthValLabel.setText(paramValueString );
				break;
			default:
				break;
		}
	}	// end of updateGUI() method
	//********************************************************************************************
	protected void setUpSecondaryCounts( String paramValueString ){
		// passive position encoders are only updated for position encoder type 2
		if ( ( MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() )
			&& ( MainApplication.progMgr.ampInUse.features.getPositionEncoder() != 2 ) ) {
			// Passive position encoders return early unless the position encoder code is 2.
			return;
		}
		// Type 16 treats the value as a resolution and derives pitch as four times it. Other types
		// treat it as counts and derive lines as counts divided by four.
		if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderType()  == 16 ){
			if ( m_positionResolutionTextField.getText().compareTo(paramValueString) != 0 ){
				double val = MyDouble.parseDouble( paramValueString );
				m_positionResolutionTextField.setText(MyDouble.toString( val, 4) );	
				val = val * 4;
				if ( MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2 ) {
					// Only position encoder code 2 has the pitch field in its panel, so other
					// codes update only the resolution.
					pitchTextField.setText(MyDouble.toString( val , 3) );
				}	
			}
		} else {
			m_positionCountsTextField.setText(paramValueString);
			// Integer division truncates; for example, "4096" gives 1024 lines and "4098" also
			// gives 1024. A non-integer string throws NumberFormatException.
			int intLines  = Integer.parseInt( paramValueString ) / 4;
			m_positionLineTextField.setText( Integer.toString( intLines ) );
		}
	}
	//********************************************************************************************
	protected void setComboBoxItemsToMetricOrEnglishChoices(){ 
		// Set the label to correct Velocity Unit on velocity limit parameter
		velocityLimitUnits.setText("mm/s");	// linear velocity limit
		// Linear velocity labels are always mm/s, whichever unit system is chosen.
		brakeActivationVelocityUnitLabel.setText("mm/s");
				
		// The flag brackets the refill so code that checks m_inhibitGuiEvents does not treat the
		// new items as user selections.
		m_inhibitGuiEvents = true;
		
		// updateGUI case 67 assigns m_motorUnits from this same constant array before calling
		// here.
		if( m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0]){ // "0" is metric, "1" is english
			// Metric Choices for Torque/Force constants
			Utility.setupComboBox(backEmfConstUnitsComboBox, linearMetricBackEmfConstUnits);
			Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousForceMetricUnits);
			Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceMetricUnits);
			Utility.setupComboBox(torqueForceConstantUnitsComboBox, forceConstantMetricUnits);
			Utility.setupComboBox(inertiaMassUnitsComboBox,  massMetricUnits); 
		} else {
			// English Choices
			Utility.setupComboBox(backEmfConstUnitsComboBox, linearEnglishBackEmfConstUnits);
			Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousForceEnglishUnits);
			Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceEnglishUnits);
			Utility.setupComboBox(torqueForceConstantUnitsComboBox, forceConstantEnglishUnits);
			Utility.setupComboBox(inertiaMassUnitsComboBox,  massEnglishUnits); 
		}
		m_inhibitGuiEvents = false;
	}	///END OF METHOD setComboBoxItemsToMetricOrEnglishChoices
	//********************************************************************************************
	// special check for peak not less than continuous
	//********************************************************************************************
	protected boolean checkIfGoodInterdependantData() {
		// Both forces are read in unit 0, so they are compared in the same units whatever the
		// combos show.
		float contTorque = MyFloat.parseFloat(
			MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76, (short) 0));
		// Equal peak and continuous force passes; only a continuous force above the peak blocks
		// the save.
		float peakTorque = MyFloat.parseFloat(
			MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, (short) 0));
		// must be peak>=continuous
		if( contTorque > peakTorque ) {
			String title = "Parameter Input Error";
			String msg = "Peak Force must be greater than or equal to Continuous Force!";
			CmeMsgBox.displayWarningDialog(this, msg, title);
			abortSave = true;
			return(false);
		}
		
		// Encoders that are neither digital nor analog, and code 11, skip the velocity warning and
		// go straight to the parent checks.
		if (! MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() ) {
			return(super.checkIfGoodInterdependantData());
		}
		if ( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 11 ) {
			return(super.checkIfGoodInterdependantData());
		}

		// warn if the velocity limit exceeds what the encoder line frequency allows
		if ( MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 14
			&& MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 13 ) {
			// Codes 13 and 14 also skip the warning; they reach the parent check at the end.
			short encoderUnits = Short.parseShort(
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));
			// The scalor comes from the encoder scaling units in parameter 97 and is multiplied by
			// ten more when the units code is 1.
			double scalor = (Unit.getEncoderScalor(encoderUnits)) / 100.0;
			if ( encoderUnits == 1 ){
				scalor *= 10;
			}
			double resolution = MyDouble.parseDouble(
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, (short) 0)); 
			// maxFreq is four times the frequency named in the message: 20,000,000 against 5 MHz,
			// and 2,000,000 against 500 kHz for analog encoders.
			int maxFreq = 20000000;
			String lineFrequency = "5MHz.";
			if ( AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder() ) ){
				maxFreq = 2000000;
				lineFrequency = "500KHz.";
			}
			// maxFreq / 100 is integer division, giving 200000 or 20000. For example, a resolution
			// of 1.0 and a scalor of 0.001 give 200; rounding and dividing by ten leaves 20.0
			// mm/s, with one decimal place.
			double warningVelocity = resolution * scalor * (maxFreq / 100);
			warningVelocity = Math.round( warningVelocity );
			warningVelocity = warningVelocity / 10.0;
			double programedSpeed = MyDouble.parseDouble(
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, (short) 34)); 
			// The velocity limit is read in unit 34 (mm/s), the same unit the warning quotes.
			if (programedSpeed > warningVelocity) {
				String title = "Parameter Input Warning";
				String msg = "Maximum motor velocity may be limited  \n" +
					"to "  + warningVelocity + " mm/s due to a maximum \n" + 
					"encoder line frequency of " + lineFrequency +
					"\nAccept the values you've entered?";
				// Answering No aborts the save; Yes accepts the values and continues to the parent
				// checks.
				if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
					abortSave = true;
					return(false);
				}
			}	// end of if
			return(super.checkIfGoodInterdependantData());
		}

		return(super.checkIfGoodInterdependantData());
	}	//end of checkIfGoodInterdependantData()
	//********************************************************************************************
	protected short checkForValidData() {
        // Returns the ID of the first invalid parameter in a fixed order: peak, continuous, back
        // EMF, force constant, then velocity limit. Each value is checked in the unit code its
        // combo currently selects.
        if (!MainApplication.progMgr.ampInUse.isValid((short) 75, peakTorqueForceTextField.getText(), m_peakTorqueForceUnits)) {
			return(75);
		} else if (!MainApplication.progMgr.ampInUse.isValid((short) 76, contTorqueForceTextField.getText(), m_continuousTorqueForceUnits)) {
			return(76);
		} else if (!MainApplication.progMgr.ampInUse.isValid((short) 86, backEmfConstTextField.getText(), m_backEmfConstUnits)) {
			return(86);
		} else if (!MainApplication.progMgr.ampInUse.isValid((short) 72, torqueForceConstTextField.getText(), m_torqueForceConstUnits)) {
			return(72);
		} else if (MainApplication.progMgr.ampInUse.features.isVelocityEnabled()){ 
			if (!MainApplication.progMgr.ampInUse.isValid((short) 77, velocityLimitTextField.getText(), m_velocityLimitUnits)) {
				return(77);
			}
		}
		// Pole length and resolution are checked only for brushless motors with a motor encoder,
		// and resolution only for digital or analog types.
		if (MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() && 
			MainApplication.progMgr.ampInUse.features.isBrushlessSelected()) {		
			// Magnetic pole length
 			if (!MainApplication.progMgr.ampInUse.isValid((short) 100, magPolePairTextField.getText(), m_magneticPoleLengthUnits)) {
				return(100);
			}
			// Encoder resolution       
			if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() ) {
				if (!MainApplication.progMgr.ampInUse.isValid((short) 99, m_resolutionTextField.getText(), m_encoderResUnits)) {
					return(99);
				}
			}
		}
		// The parent result is returned only when every check here passes.
		return(super.checkForValidData());
	}	// end of checkForValidData()
	//********************************************************************************************
	protected void setupMotorModel(String completeModelNumber) {
		// Brush motors keep the parent behavior; only brushless motors use the catalog combos.
		if ( MainApplication.progMgr.ampInUse.features.isBrushSelected() ){
			super.setupMotorModel( completeModelNumber );
			return;
		}
		String mfg = (String) manufacturerComboBox.getSelectedItem();
		// Only the fixed manufacturer name listed in the combo uses the catalog lookup; other
		// names use the free text field.
		if ( mfg.compareTo("Copley Motion Systems") == 0 ){
			String series = cmsData.getSeries(completeModelNumber);
			// An empty series means the catalog has no entry for this model, so both combos reset
			// to their first item. The model handler is then called directly to apply that choice.
			if (series.length() != 0){
				seriesComboBox.setSelectedItem( series );
				String model = cmsData.getModel(completeModelNumber);
				modelComboBox.setSelectedItem( model );			
			} else {
				seriesComboBox.setSelectedIndex(0);
				modelComboBox.setSelectedIndex(0);
				modelComboBox_actionPerformed();
			}
		} else {
			// The text field is only rewritten when the model differs, ignoring case.
			if ( modelNumTextField.getText().compareToIgnoreCase( completeModelNumber) != 0 ){
				modelNumTextField.setText( completeModelNumber );
			}
		}
		// m_motorModel is stored in both catalog and free-text paths, and checkForCompatibleHalls
		// later reads the manufacturer set alongside it.
		m_motorModel = completeModelNumber;
	}
	//********************************************************************************************
	// overriden
	protected void setupMotorManufacturer(String manufacturer) {
		if ( MainApplication.progMgr.ampInUse.features.isBrushSelected() ){
			super.setupMotorManufacturer( manufacturer );
			return;
		}
		m_inhibitGuiEvents = true;
		// The combo always ends with two entries. The first is "none" when the catalog
		// manufacturer is given, or the given name otherwise, and the second is the catalog
		// manufacturer.
		manufacturerComboBox.removeAllItems();
		if (manufacturer.compareToIgnoreCase("Copley Motion Systems") == 0 ){
			manufacturerComboBox.addItem("none");
		} else {
			manufacturerComboBox.addItem(manufacturer);
			}
		manufacturerComboBox.addItem("Copley Motion Systems");
		// For a non-catalog name, the combo keeps the first item added as its selection, which is
		// the given manufacturer.
		m_inhibitGuiEvents = false;
		// Also sets what combo is visible
		if (manufacturer.compareToIgnoreCase("Copley Motion Systems") == 0){
			// Selecting the catalog entry is done after the flag is cleared, so the selection is
			// handled as a normal change.
			manufacturerComboBox.setSelectedItem("Copley Motion Systems");
			setCmsModelGuiComponentsVisible(true);
		} else {
			setCmsModelGuiComponentsVisible(false);
		}
		m_motorManufacturer = manufacturer;
	}
	//********************************************************************************************
	// overridden default event handlers should go here
	protected void okButton_actionPerformed() {
		// OK and Calculate stop before the parent runs when the hall check fails.
		if ( ! checkForCompatibleHalls() ){
			return;
		}
		super.okButton_actionPerformed();
	}
	//********************************************************************************************
	protected void calculateButton_actionPerformed(){
		if ( ! checkForCompatibleHalls() ){
			return;
		}
		super.calculateButton_actionPerformed();
	}

	private boolean checkForCompatibleHalls(){
		// Only catalog motors are checked; the complete model from parameter 66 is passed to
		// isMotorCompatible.
		if ( m_motorManufacturer.compareToIgnoreCase("Copley Motion Systems") == 0 ){
			String completeModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0);
			if ( !isMotorCompatible(completeModel ) ){
				return (false);	
			}
		}
		return (true);
	}

	protected void setHallShiftCounts(){
		double newCounts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution());

		// For example, a velocity resolution of "0.5" is shown as 5.0.
		hallShiftCountsValueLabel.setText(MyDouble.toString(newCounts * 10.0 , 2));
	}	// end of setHallShiftCounts()
	
} //END OF CLASS MotorEncoderLinear
