/*
 * Builds the rotary-motor version of the motor and feedback dialog: it relabels the shared base
 * form for torque and inertia, and shows only the feedback panels that match the amplifier's motor
 * and position encoder type codes. When the dialog opens, show() reads the encoder option
 * parameters and calls setVisibleGUIcomponents, which hides every feedback panel and then shows
 * the ones for the current codes. That call also points the shared m_countsTextField and
 * m_lineTextField at the chosen panel's fields, and updateGUI later writes parameter values into
 * them. The unit combo handlers and updateGUI case 67 share the m_*Units fields, which hold the
 * unit code used to read and check each parameter. Before a save, checkForValidData and
 * checkIfGoodInterdependantData run their checks in a fixed order and stop at the first one that
 * fails.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.JOptionPane;

/**
 * Specialises MotorEncoderBase by overriding its setup, refresh, save/restore and validation
 * hooks, and calls the base version of most of them.
 */
public class MotorEncoderRotary extends MotorEncoderBase {

	/**
	 * Unit names shown in the inertia combo when English units are active; entry i pairs with
	 * motorInertiaEnglishUnitsValue[i], so both arrays must keep the same order and length.
	 */
	protected final String motorInertiaEnglishUnits[] = {"oz·in·sec²", "lb·in·sec²" };
	/**
	 * Unit codes for the English inertia names, by index; for example index 0 ("oz·in·sec²") maps
	 * to 12, which is also the default updateGUI sets for English units.
	 */
	protected final short[] motorInertiaEnglishUnitsValue = { 12, 11 };
	/**
	 * Unit names shown in the inertia combo when metric units are active, index-aligned with
	 * motorInertiaMetricUnitsValue.
	 */
	protected final String motorInertiaMetricUnits[] = {"kg·cm²", "kg·m²"};
	/**
	 * Unit codes for the metric inertia names; index 0 ("kg·cm²") maps to 9, the metric default
	 * set in updateGUI case 67.
	 */
	protected final short[] motorInertiaMetricUnitsValue = { 9, 10 };
	

	/**
	 * Any exception from jbInit or pack is only printed, so the dialog object is still returned
	 * even if its layout was not finished.
	 */
	public MotorEncoderRotary(java.awt.Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit(); // Must be called before the pack method
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds a dialog with no owner frame, an empty title and no modality.
	 */
	public MotorEncoderRotary() {
		this(null, "", false);
	}

	/**
	 * Runs the base layout first, then adjusts it for rotary motors: the ratings panel is hidden,
	 * and the title text depends on whether the amplifier has position features enabled.
	 */
	protected void jbInit() throws Exception {
		super.jbInit();
		
		jPanel3.setVisible(true);
		jPanel1.setVisible(true);
		jPanel4.setVisible(true);
		ratingsPanel.setVisible(false);
		if(MainApplication.progMgr.ampInUse.features.isPositionEnabled()){
			screenName = "Motor/Feedback - Rotary Motor";
		}
		else{
			screenName = "Motor - Rotary Motor";
		}
		torqueForceConstantLabel.setText("Torque Constant:");
		peakTorqueForceLabel.setText("Peak Torque:");
		continuousTorqueForceLabel.setText("Continuous Torque:");
		
		inertiaMassLabel.setText("Motor Inertia:");
		// Fills the unit combos from m_motorUnits right away so they are not empty before the
		// first parameter refresh.
		setComboBoxItemsToMetricOrEnglishChoices();

		// Hides the linear and absolute-encoder panels at build time; setVisibleGUIcomponents
		// later shows the one that matches the encoder type.
		linearIncrementalEncoderPanel.setVisible(false);
		linearAnalogEncoderPanel.setVisible(false);
		encoderEndatRotaryPanel.setVisible(false);
		encoderEndatLoadRotaryPanel.setVisible(false);
		encoderHiperfaceRotaryPanel.setVisible(false);
		encoderNikonAFormatRotaryPanel.setVisible(false);
		encoderBissRotaryPanel.setVisible(false);
		encoderBissLoadRotaryPanel.setVisible(false);
		encoderSSIRotaryPanel.setVisible(false);
		encoderPanasonicIncRotaryPanel.setVisible(false);
		encoderHdAbsS.setVisible(false);
		encoderYaskawaSigma2RotaryPanel.setVisible(false);
		encoderKawasakiRotaryPanel.setVisible(false);
	}

	/**
	 * Prepares the dialog each time it is opened; all panel and field setup happens before
	 * super.show(), so the window first appears with the right panels.
	 */
	public void show() {
		m_initScreen = true;
		hallShiftCountsPerRevLabel.setText("Counts per Rev.:");
		setHallShiftCounts();
		hallMagPoleLengthLabel.setVisible(false);
		hallMagPoleLengthValLabel.setVisible(false);
		hallMagPoleLengthUnitLabel.setVisible(false);
		hallShiftCountsUnitsLabel.setVisible(false);
		super.manufacturerComboBox.setVisible(false);
		super.manufacturerTextField.setVisible(true);
		
		// The base class reads interpolation through m_interpolationCombo, so it is pointed at
		// this form's rotary combo.
		m_interpolationCombo = interpolationComboBox;
		
		// Parameters 298 and 299 are read as unit 0 strings before setVisibleGUIcomponents runs,
		// because case 14 there parses m_encoderOptions to choose its panel.
		m_encoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)298, (short)0);
		m_posEncoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)299, (short)0);
		
		setVisibleGUIcomponents();

		// A virtual amplifier has no flash to read or write, so both flash buttons are disabled.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual() == true) {
			toFlashButton.setEnabled(false);
			fromFlashButton.setEnabled(false);
		}
		m_saveRestoreFlashDuration = 13;
		manufacturerTextField.requestFocus();
		super.show();
	}
	/**
	 * Hides every feedback panel, loss checkbox and resolver-cycles control, then shows the ones
	 * for the motor encoder type code; because it starts by hiding everything, calling it again
	 * after the type changes does not leave old panels visible.
	 */
	protected void setVisibleGUIcomponents() {
		hallShiftPanel.setVisible(false);
		positionRotaryIncrementalEncoderPanel.setVisible(false);
		positionLinearIncrementalEncoderPanel.setVisible(false);
		rotaryIncrementalEncoderPanel.setVisible(false);
		rotaryAnalogEncoderPanel.setVisible(false);
		
		magPolePairLabel.setVisible(false);
		magPolePairTextField.setVisible(false);
		magPolePairUnits.setVisible(false);

		encoderEndatRotaryPanel.setVisible(false);
		encoderEndatLoadRotaryPanel.setVisible(false);
		encoderHiperfaceRotaryPanel.setVisible(false);
		encoderEndatLinearPanel.setVisible(false);
		encoderEndatLoadLinearPanel.setVisible(false);
		encoderNikonAFormatRotaryPanel.setVisible(false);
		encoderBissRotaryPanel.setVisible(false);
		encoderBissLoadRotaryPanel.setVisible(false);
		encoderBissLinearPanel.setVisible(false);
		encoderBissLoadLinearPanel.setVisible(false);
		encoderSSIRotaryPanel.setVisible(false);
		encoderSSILinearPanel.setVisible(false);
		encoderPanasonicIncRotaryPanel.setVisible(false);
		encoderHdAbsS.setVisible(false);
		encoderLossCheckBox.setVisible(false);
		positionEncoderLossCheckBox.setVisible(false);
		indexLossCheckBox.setVisible(false);
		positionIndexLossCheckBox.setVisible(false);
		encoderGurleyRotaryPanel.setVisible(false);
		encoderYaskawaSigma2RotaryPanel.setVisible(false);
		encoderKawasakiRotaryPanel.setVisible(false);

		
		resolverCyclesTextField.setVisible(false);
		resolverCyclesLabel.setVisible(false);

		// The encoder type code drives both the high-speed analog label and the switch below,
		// which also decides which text fields m_countsTextField and m_lineTextField refer to.
		short encType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();

		// Only type 7 shows the rotary high-speed analog label; the linear label is always hidden
		// on this rotary form.
		if(encType == 7){
			rotaryHsAnalogEncLabel.setVisible(true);
			linearHsAnalogEncLabel.setVisible(false);
		}
		else{
			rotaryHsAnalogEncLabel.setVisible(false);
			linearHsAnalogEncLabel.setVisible(false);
			
		}
		
		switch(encType) {
		case 1:
			// no panel visible
			break;
		case 2:
		case 7:
			rotaryAnalogEncoderPanel.setVisible(true);
			m_lineTextField = rotaryAnalogInputLinesTextField;
			m_countsTextField = rotaryAnalogInputCountsTextField;
			titledBorder10.setTitle("Motor Feedback");
			break;
		// Case 5 has no break: it sets the "Resolver" title and then runs the case 10 setup, so
		// both types share the editable counts field with the lines field hidden.
		case 5:
			titledBorder9.setTitle("Resolver");
		case 10:
			rotaryIncrementalEncoderPanel.setVisible(true);
			m_lineTextField = encoderLinesTextField;
			m_countsTextField =	encoderCountsTextField;
			encoderCountsTextField.setEditable(true);
			encoderCountsTextField.setFocusable(true);
			encoderCountsTextField.setBackground(Color.white);
			countsLabel.setText("counts per rev");
			m_lineTextField.setVisible(false);
			encoderLinesLabel.setVisible(false);
			boolean hasEncOutDiv = false;
			// When the amplifier can divide its encoder output and the type is 10, the divide
			// combo and label are placed in row 1, columns 3 and 2, and the panel grows to
			// 260x100.
			if (MainApplication.progMgr.ampInUse.features.isEncOutDivideCapable()) 
			{
				if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 10) 
				{
					rotaryIncrementalEncoderPanel.add(outputCountDivideCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 6, 11, 0), 0, 0));
					rotaryIncrementalEncoderPanel.add(outputCountDivideLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(-5, 5, 4, 0), 0, 0));
					outputCountDivideLabel.setVisible(true);
					outputCountDivideCombo.setVisible(true);
					rotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(260, 100));
					rotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(260, 100));
					rotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(260, 100));

					hasEncOutDiv = true;

				}
			}
			
			// The resolver-cycles row goes in row 1, or in row 2 when the divide row already uses
			// row 1, and the panel height grows by 40 to fit it; for example, with both rows
			// present y is 2 and the panel is 260x140.
			if(MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable())
			{
				int size = 100;
				int y = 1;
				
				// place the resolver cycles row below the output divide row when present
				if (hasEncOutDiv)
				{
					y++;
					size = size + 40;
				}

				
				rotaryIncrementalEncoderPanel.add(resolverCyclesLabel, new GridBagConstraints(2, y, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 6, 11, 0), 0, 0));
				rotaryIncrementalEncoderPanel.add(resolverCyclesTextField, new GridBagConstraints(3, y, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(-5, 5, 4, 0), 0, 0));

				resolverCyclesTextField.setVisible(true);
				resolverCyclesLabel.setVisible(true);

				rotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(260, size));
				rotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(260, size));
				rotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(260, size));
			}

			else if (!hasEncOutDiv)	{
				rotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(180, 60));
				rotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(180, 60));
				rotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(180, 60));
			}
			
			break;
		case 6:
			hallShiftPanel.setVisible(true);
			break;
		case 11:
			encoderEndatRotaryPanel.setVisible(true);
			// For this type the counts field comes from the panel's own
			// getIncrementalCountsTextField instead of the shared encoderCountsTextField, so
			// updateGUI case 98 writes into the panel's field.
			m_countsTextField = encoderEndatRotaryPanel	.getIncrementalCountsTextField();
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;
		case 12:
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			encoderSSIRotaryPanel.setVisible(true);
			break;

		case 13:
			encoderBissRotaryPanel.setVisible(true);
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			encoderBissRotaryPanel.setBorder(titledBorder9);
			titledBorder9.setTitle("Motor Feedback");
			break;
			
		// A null options string counts as 0, so the sub-type is 0 and the Nikon A-format panel is
		// shown. For example, options "50331648" (0x03000000) give (0x03000000 & 0x0F000000) /
		// 2^24 = 3, which selects the Panasonic incremental panel instead.
		case 14:
			int opt = 0;
			if(m_encoderOptions != null){
				opt = Integer.parseInt(m_encoderOptions);
			}
			// encoder sub-type is held in bits 24..27 of the options
			opt = (opt & 0x0F000000) / (1 << 24);
			if(opt == 3){
				encoderPanasonicIncRotaryPanel.setVisible(true);
			}
			else{
				encoderNikonAFormatRotaryPanel.setVisible(true);
			}
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;

		case 15:
			encoderHdAbsS.setVisible(true);
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;
		// Same layout as case 10 with no resolver or divide rows: the counts field stays editable,
		// the lines field is hidden, the panel is fixed at 180x60, and only the border title
		// differs.
		case 16:
			titledBorder9.setTitle("Analog Potentiometer");
			rotaryIncrementalEncoderPanel.setVisible(true);
			m_lineTextField = encoderLinesTextField;
			m_countsTextField = encoderCountsTextField;
			encoderCountsTextField.setEditable(true);
			encoderCountsTextField.setFocusable(true);
			encoderCountsTextField.setBackground(Color.white);
			countsLabel.setText("counts per rev");

			m_lineTextField.setVisible(false);
			encoderLinesLabel.setVisible(false);
			rotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(180, 60));
			rotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(180, 60));
			rotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(180, 60));
			break;
		// Uses the analog panel together with the Gurley panel; the lines field is disabled so
		// only counts can be entered.
		case 17:
			encoderGurleyRotaryPanel.setVisible(true);
			rotaryAnalogEncoderPanel.setVisible(true);
			m_lineTextField = rotaryAnalogInputLinesTextField;
			m_countsTextField = rotaryAnalogInputCountsTextField;
			titledBorder10.setTitle("Motor Feedback");
			m_lineTextField.setEnabled(false);
			break;
		case 18:
			encoderKawasakiRotaryPanel.setVisible(true);
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;
		case 19:
			encoderYaskawaSigma2RotaryPanel.setVisible(true);
			m_countsTextField = encoderCountsTextField;
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;

		case 20:
			encoderHiperfaceRotaryPanel.setVisible(true);
			m_countsTextField = encoderHiperfaceRotaryPanel.getIncrementalCountsTextField();
			m_lineTextField = encoderLinesTextField;
			titledBorder9.setTitle("Motor Feedback");
			break;

		// Any code not listed above, such as 0 or 3, falls back to the incremental panel, and the
		// primary loss checkboxes are added when the amplifier supports them.
		default:
			// default to incremental
			rotaryIncrementalEncoderPanel.setVisible(true);
			titledBorder9.setTitle("Motor Feedback");
			m_lineTextField = encoderLinesTextField;
			m_countsTextField =	encoderCountsTextField;
			checkSetEncoderLoss(false, false);	
			break;
		}
		// Secondary setup runs after the primary switch because position case 5 relies on
		// m_countsTextField having been set, and only fills it in when it is still null.
		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
			setSecondaryGuiComponents();
		}

		// Motor family 16 hides the pole count field; every other family shows it.
		if (MainApplication.progMgr.ampInUse.features.getMotorFamily() == 16){
			numPolesTextField.setVisible(false);
			numLabel.setVisible(false);
		}
		else{
			numPolesTextField.setVisible(true);
			numLabel.setVisible(true);
		}
	}

	/**
	 * Shows the position (load) encoder panels for the position encoder type code and points
	 * m_positionCountsTextField and m_positionLineTextField at that panel's fields; setRatioLabel
	 * runs after the switch for every code, including those with no panel.
	 */
	protected void setSecondaryGuiComponents() {
		switch (MainApplication.progMgr.ampInUse.features.getPositionEncoder()) {
		// Type 1 is set up as a position encoder using the primary loss capabilities, while type 3
		// uses the secondary capabilities.
		case 1:
			setPositionEncoderIncremental();
			checkSetEncoderLoss(true, false);
			break;
		case 2:
		case 4:
		case 7:
			linearIncrementalEncoderPanel.setVisible(false);
			linearAnalogEncoderPanel.setVisible(false);
			linearInterpolationComboBox.requestDefaultFocus();
			setLoadEncoderAnalog();
			break;
		case 3:
			setPositionEncoderSecondaryIncremental();
			checkSetEncoderLoss(true, true);
			break;
		// The resolver layout shown here mirrors motor case 5: counts editable, lines hidden,
		// panel 180x60, or 260x100 when the resolver-cycles row is added.
		case 5:
			positionRotaryIncrementalEncoderPanel.setVisible(true);
			m_positionCountsTextField = positionEncoderCountsTextField;
			titledBorder12.setTitle("Resolver");
			m_positionLineTextField = positionEncoderLinesTextField;
			if (m_countsTextField == null) {
				m_countsTextField = encoderCountsTextField;
			}
			m_positionCountsTextField.setEditable(true);
			m_positionCountsTextField.setFocusable(true);
			m_positionCountsTextField.setBackground(Color.white);
			positionCountsLabel.setText("counts per rev");

			m_positionLineTextField.setVisible(false);
			positionEncoderLinesLabel.setVisible(false);
			positionRotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(180, 60));
			positionRotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(180, 60));
			positionRotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(180, 60));

			// AWT removes a component from its old parent when it is added to another, so this
			// moves the shared resolver-cycles label and field into the position panel; if the
			// motor panel had them too, they no longer appear there.
			if(MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable())
			{
				positionRotaryIncrementalEncoderPanel.add(resolverCyclesLabel, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 6, 11, 0), 0, 0));
				positionRotaryIncrementalEncoderPanel.add(resolverCyclesTextField, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(-5, -25, 4, 20), 0, 0));

				resolverCyclesTextField.setVisible(true);
				resolverCyclesLabel.setVisible(true);

				positionRotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(260, 100));
				positionRotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(260, 100));
				positionRotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(260, 100));
			}
			
			break;
		case 11:
			setPositionEncoderEndat();
			break;
		case 12:
			setPositionEncoderSSi();
			break;

		case 13:
			setPositionEncoderBiss();
			break;
		case 14:
			setPositionEncoderType14();
			break;
			
		case 16:
			m_positionLineTextField = positionEncoderLinesTextField;
			m_positionCountsTextField = positionEncoderCountsTextField;

			m_positionLineTextField.setVisible(false);
			positionEncoderLinesLabel.setVisible(false);

			// A rotary-or-linear flag of 0 shows the rotary panel; any other value shows the
			// linear panel and also points m_positionResolutionTextField at the linear resolution
			// field.
			if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == 0)
			{
				positionRotaryIncrementalEncoderPanel.setVisible(true);
			}
			else{
				m_positionResolutionTextField = positionEncoderResTextField;
				positionLinearIncrementalEncoderPanel.setVisible(true);
			}
			
			positionRotaryIncrementalEncoderPanel.setMaximumSize(new java.awt.Dimension(160, 80));
			positionRotaryIncrementalEncoderPanel.setPreferredSize(new java.awt.Dimension(160, 80));
			positionRotaryIncrementalEncoderPanel.setMinimumSize(new java.awt.Dimension(160, 80));
			
			positionEncoderCountsTextField.setEditable(true);
			positionEncoderCountsTextField.setFocusable(true);
			positionEncoderCountsTextField.setBackground(Color.white);
			positionCountsLabel.setText("counts per rev");
			
			titledBorder12.setTitle("Analog Potentiometer");
			break;
		// Same as cases 2, 4 and 7, but the position lines field is then disabled;
		// m_positionLineTextField must already be set by setLoadEncoderAnalog at this point, or
		// this line throws.
		case 17:
			linearIncrementalEncoderPanel.setVisible(false);
			linearAnalogEncoderPanel.setVisible(false);
			linearInterpolationComboBox.requestDefaultFocus();
			setLoadEncoderAnalog();
			m_positionLineTextField.setEnabled(false);
			break;
		case 18:
			setPositionEncoderKawasaki();
			break;
		case 19:
			setPositionEncoderYaskawaSigma2();
			break;
		case 20:
			setPositionEncoderHiperface();
			break;
		default:
			break;

		}
		setRatioLabel();
	}

	/**
	 * When isSecondary is true, both capability checks use the secondary-encoder versions. When
	 * isPositionEncoder is true, the existing position checkboxes are made visible; otherwise the
	 * primary checkboxes are added to rotaryIncrementalEncoderPanel in rows 1 and 2, spanning
	 * three columns.
	 */
	protected void checkSetEncoderLoss(boolean isPositionEncoder, boolean isSecondary)
	{
		// set up loss checkboxes
		boolean lossCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable();
		if (isSecondary)
		{
			lossCapable = MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable();
		}

		if (lossCapable)
		{
			if(isPositionEncoder)
			{
				positionEncoderLossCheckBox.setVisible(true);
			}
			else
			{
				rotaryIncrementalEncoderPanel.add(encoderLossCheckBox, new GridBagConstraints(0, 1,
						3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new java.awt.Insets(-5, 11, 4, 0), 0, 0));
				encoderLossCheckBox.setVisible(true);
			}
		}
		// The same capability variable is reused for the index-error check, so the encoder-loss
		// result above has no effect on this second block.
		lossCapable = MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable();
		if (isSecondary)
		{
			lossCapable = MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable();
		}

		if (lossCapable)
		{
			if(isPositionEncoder)
			{
				positionIndexLossCheckBox.setVisible(true);
			}
			else
			{
				rotaryIncrementalEncoderPanel.add(indexLossCheckBox, new GridBagConstraints(0, 2,
						3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new java.awt.Insets(-5, 11, 4, 0), 0, 0));
				indexLossCheckBox.setVisible(true);
			}
		}
	}

	/**
	 * Writes the values saved by saveAllParamsToLocalCopy back as unit 0 strings; the unit
	 * conversions and local velocity are refreshed only after the pole and count values are back
	 * in place, and the base restore runs last.
	 */
	protected void restoreAllParamsFromLocalCopy() {
		int unit = 0;
		int param = 69;
		MainApplication.progMgr.ampInUse
				.setParameterLocalValue((short)param, m_savedMotorPoles, (short)unit);
		
		param = 98;
		MainApplication.progMgr.ampInUse
				.setParameterLocalValue((short)param, m_savedMotorEncoderCounts, (short)unit);
		
		param = 91;
		MainApplication.progMgr.ampInUse
				.setParameterLocalValue((short)param, m_savedPositionEncoderCounts, (short)unit);

		// Hall shift is written back only on amplifiers that report hall velocity shift
		// capability.
		if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()){
			param = 89;
			MainApplication.progMgr.ampInUse
					.setParameterLocalValue((short)param, m_savedHallShiftValue, (short)unit);
		}
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		
		super.restoreAllParamsFromLocalCopy();
	}
	
    /**
     * Parameter 67 decides whether the metric or English code array is used, and the selected
     * combo index picks the code; for example, metric with "kg·m²" (index 1) gives 10. The inertia
     * value is then read again in that unit and shown.
     */
    protected void inertiaMassUnitsComboBox_actionPerformed()
    {
		m_motorInertiaMassUnitString = (String) inertiaMassUnitsComboBox
				.getSelectedItem();
		
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)67,(short)0);
		if(units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_motorInertiaMassUnits = motorInertiaMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		}
		else {
			m_motorInertiaMassUnits = motorInertiaEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)68, m_motorInertiaMassUnits);
		updateGUI((short)68, newValue);
    }

    
    /**
     * Same pattern as the inertia handler: parameter 67 chooses the metric or English code table,
     * the combo index picks the code, and parameter 72 is read again and shown in that unit.
     */
    protected void torqueForceConstantUnitsComboBox_actionPerformed()
	{
		m_torqueForceConstUnitString = (String) torqueForceConstantUnitsComboBox
				.getSelectedItem();
		
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)67,(short)0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_torqueForceConstUnits = torqueConstantMetricUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];
		}
		else {
			m_torqueForceConstUnits = torqueConstantEnglishUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)72, m_torqueForceConstUnits);
		updateGUI((short)72, newValue);
	}
    
    /**
     * Stores the chosen peak torque unit code from the metric or English table, then reloads
     * parameter 75 in that unit.
     */
    protected void peakTorqueForceUnitsComboBox_actionPerformed()
	{
		m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox
				.getSelectedItem();
		
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)67,(short)0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_peakTorqueForceUnits = peakTorqueMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		}
		else {
			m_peakTorqueForceUnits = peakTorqueEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)75, m_peakTorqueForceUnits);
		updateGUI((short)75, newValue);
	}

    /**
     * Stores the chosen continuous torque unit code, then reloads parameter 76 in that unit so the
     * field matches the new selection.
     */
    protected void continuousTorqueForceUnitsComboBox_actionPerformed()
	{
		m_continuousTorqueForceUnitString = (String) continuousTorqueForceUnitsComboBox
				.getSelectedItem();
		
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)67,(short)0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_continuousTorqueForceUnits = continuousTorqueMetricUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];
		}
		else {
			m_continuousTorqueForceUnits = continuousTorqueEnglishUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)76, m_continuousTorqueForceUnits);
		updateGUI((short)76, newValue);
	}
	
    /**
     * Stores the back EMF unit code by combo index, then reloads parameter 86 in that unit.
     */
    protected void backEmfConstUnitsComboBox_actionPerformed()
    {
		m_backEmfConstUnitString = (String) backEmfConstUnitsComboBox
				.getSelectedItem();
		
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)67,(short)0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_backEmfConstUnits = rotaryBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		}
		else {
			m_backEmfConstUnits = rotaryBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)86, m_backEmfConstUnits);
		updateGUI((short)86, newValue);
    }	
    
	/**
	 * Refreshes every motor and encoder field from the amplifier's local copy and then runs the
	 * base refresh; each updateGUI call below passes through this class's updateGUI switch.
	 */
	protected void updateGUIfromAllMotorEncoderParameters() {
		if (MainApplication.progMgr.ampInUse.features.isEncOutDivideCapable())
		{
			// The output divide value (parameter 90) is loaded only when the amplifier can divide
			// its encoder output, because otherwise its combo is never added to the panel.
			updateGUI((short)90,
					MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short)90,(short)0));
		}
		
		if (MainApplication.progMgr.ampInUse.features
				.isMotorEncoderDigitalOrAnlogTypeSelected()) {
			updateGUI((short)98,
					MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short)98,(short)0));
			// set up local copy of units if they changed
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		}

		// Position counts are read in the unit the position encoder features report, not unit 0.
		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
			updateGUI((short)91,
					MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short)91,
					MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits()));
		}
		
		updateGUI((short)77,
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)77,(short)32));
		
		updateGUI((short)85,
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)85,(short)32));
	
		// Pole count is loaded only for brushless motors, which matches the pole check in
		// checkForValidData.
		if (MainApplication.progMgr.ampInUse.features.isBrushlessSelected())
		{
			updateGUI((short)69,
					MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short)69,(short)57));
		}
		super.updateGUIfromAllMotorEncoderParameters();
	}	

	/**
	 * Sets the unit code fields before calling the base save, so the base save sees these codes,
	 * and then saves the poles, counts, conversion factors, velocity limit and decimal places that
	 * restoreAllParamsFromLocalCopy and related code use.
	 */
	protected void saveAllParamsToLocalCopy() {
		m_velocityLimitUnits = 32;
		m_trajectoryVelocityLimitUnits = 79;
		m_accelerationUnits = 60;
		m_TrajectoryAccelUnits = 70;
		m_jerkUnits = 70;
		super.saveAllParamsToLocalCopy();
		m_savedMotorPoles = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short)69, (short)0);
		m_savedMotorEncoderCounts = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short)98, (short)0);
		
		m_savedRPM = Unit.getConversionFactor((short)32);
		m_savedRevPerSecPerSec = Unit.getConversionFactor((short)60);
		m_savedMaxVelocity = MainApplication.progMgr.ampInUse.features.getVelocityUpperLimit();
		m_savedDecimalPlaces = Unit.decimalPlacesForRpm;
		m_savedPositionEncoderCounts = MainApplication.progMgr.ampInUse
		.getParameterLocalValue((short)91, (short)0);
	}

	/**
	 * The base class handles the parameter first; this override then updates the rotary-only
	 * fields. Parameter IDs not listed here are left to the base class.
	 */
	protected void updateGUI(short paramId, String newValue) {
		int intLines;
		super.updateGUI(paramId, newValue);
		switch (paramId)
		{
		// The unit-system change is ignored while a load from disk is in progress, so the unit
		// codes being loaded are not reset to defaults. Otherwise a value that matches the first
		// numeric string (ignoring case) selects metric defaults, for example inertia code 9
		// ("kg·cm²"), and any other value selects English defaults, for example 12 ("oz·in·sec²").
		case 67:
			if (m_fromDiskInProgress) {
				break;
			}
			m_backEmfConstUnits = 39;
			m_velocityLimitUnits = 32;
			m_trajectoryVelocityLimitUnits = 79;
			m_accelerationUnits = 60;
			m_TrajectoryAccelUnits = 70;
			if(newValue.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
				m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
				m_motorInertiaMassUnits = 9;
				m_torqueForceConstUnits = 16;
				m_peakTorqueForceUnits = 22;
				m_continuousTorqueForceUnits = 22;
				unitsMetricRadioButton.setSelected(true);
			}
			else {
				m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
				m_motorInertiaMassUnits = 12;
				m_torqueForceConstUnits = 18;
				m_peakTorqueForceUnits = 24;
				m_continuousTorqueForceUnits = 24;
				unitsEnglishRadioButton.setSelected(true);
			}
			setComboBoxItemsToMetricOrEnglishChoices();

			break;
			
		// The high byte (value >> 8) picks the divide combo index, with 0 and 1 both mapping to
		// index 0. The low two bits enable the combo only when they equal 2. For example, 770
		// (0x0302) gives 3, so index 2 is selected, and 770 & 3 = 2, so the combo is enabled.
		case 90:
			m_encOutCfg = newValue;
			int temp = Integer.parseInt(newValue) >> 8;
			if (temp > 0) {
				temp--;
			}
			m_outputCountDivide = newValue;
			outputCountDivideCombo.setSelectedIndex(temp);
			
			temp = Integer.parseInt(m_encOutCfg) &3;
			boolean enabled = temp==2;
			outputCountDivideLabel.setEnabled(enabled);
			outputCountDivideCombo.setEnabled(enabled);
			break;

		// Lines are counts divided by 4 using integer division, so 4000 counts show 1000 lines and
		// 4002 also show 1000; the text must parse as an int or parseInt throws.
		case 98:
			m_countsTextField.setText(newValue);
			intLines = Integer.parseInt(newValue)/4;
			m_lineTextField.setText(Integer.toString(intLines));
			break;
			
		case 91:	
			setUpSecondaryCounts(newValue);
			break;
			
		case 69:
			numPolesTextField.setText(newValue);
			break;
		}
	}
	
	/**
	 * Fills the primary counts and lines fields using the same counts/4 rule as updateGUI case 98.
	 */
	private void setUpPrimaryCounts(String newValue){
		m_countsTextField.setText(newValue);
		int intLines = Integer.parseInt(newValue)/4;
		m_lineTextField.setText(Integer.toString(intLines));
	}
	
	/**
	 * Rebuilds the four torque and inertia unit combos for the active unit system and labels the
	 * velocity units as rpm. m_inhibitGuiEvents is true while the lists are rebuilt and false
	 * afterwards. The back EMF combo uses the same list for either system.
	 */
	protected void setComboBoxItemsToMetricOrEnglishChoices() {
		velocityLimitUnits.setText("rpm");
		brakeActivationVelocityUnitLabel.setText("rpm");
		m_inhibitGuiEvents = true;

        Utility.setupComboBox(backEmfConstUnitsComboBox, rotaryBackEmfConstUnits);
		// This is a reference comparison; it matches because updateGUI case 67 assigns the
		// constant array element itself to m_motorUnits.
		if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0])
		{
	        Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousTorqueMetricUnits);
	        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueMetricUnits);
	        Utility.setupComboBox(torqueForceConstantUnitsComboBox, torqueConstantMetricUnits);
	        Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaMetricUnits);
		}
		else
		{
	        Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousTorqueEnglishUnits);
	        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueEnglishUnits);
	        Utility.setupComboBox(torqueForceConstantUnitsComboBox, torqueConstantEnglishUnits);
	        Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaEnglishUnits );
		}
		
		m_inhibitGuiEvents = false;

	}	

	/**
	 * Runs cross-field checks in a fixed order and stops at the first failure: it sets abortSave
	 * and returns false. If all checks pass, the base class runs its own checks.
	 */
	protected boolean checkIfGoodInterdependantData() {
		// Continuous Torque must <= Peak Torque
		float contTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short)76,(short)0));
		float peakTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short)75,(short)0));

		String title = "Parameter Input Error";

		String msg = "Peak Torque must be greater than or equal to Continuous Torque!";

		// An error with no override option: continuous torque greater than peak torque always
		// blocks the save.
		if (contTorque > peakTorque) {
			CmeMsgBox.displayWarningDialog(this, msg, title);
			abortSave = true;
			return false;
		}
		
	    boolean validData = true;
	    // Ke is the back EMF value (parameter 86, unit 39) scaled by 0.00955, and Kt (parameter
	    // 72, unit 16) must stay within 15% of it. For example, back EMF 100 gives Ke 0.955 and an
	    // allowed range of about 0.812 to 1.098, so Kt 1.2 triggers the "too high" prompt.
	    // Answering No aborts the save.
	    double Ke = 0.00955 * MyDouble.parseDouble(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short)86,(short)39));
	    double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
			.getParameterLocalValue((short)72,(short)16));
    	if(Kt > (1.15 * Ke)){
	    	title = "Parameter Input Warning";
    		msg = "Torque Constant may be too high or Back EMF may be too low.\n\n" +
    		"Accept the values you've entered?";
    		
			if(CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION){
	    		abortSave = true;
	    		return false;
	    	}
	    }
    	else if(Kt < (0.85 * Ke)){
	    	title = "Parameter Input Warning";
    		msg = "Torque Constant may be too low or Back EMF may be too high.\n\n" +
    		"Accept the values you've entered?";
    		
			if(CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION){
	    		abortSave = true;
	    		return false;
	    	}
	    }
	    
		// The line frequency check applies only to encoder type codes 0 and 3, and zero counts are
		// treated as 1 to avoid dividing by zero.
		if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 0 ||
				MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 3){
	    	int counts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)98, (short)0));

			if(counts == 0){
				counts = 1;
			}
			int maxFreq = 20000000;
			String lineFrequency = "5MHz.";
			
			if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
			{
				maxFreq = 2000000;
				lineFrequency = "500KHz.";
			}
			
			// Maximum speed is maxFreq * 60 / counts. For example, 4000 counts give 20,000,000 *
			// 60 / 4000 = 300,000 for a digital encoder, or 30,000 when the type is analog and
			// maxFreq is 2,000,000. The velocity limit (parameter 77) is compared against the
			// unrounded value.
			double maxAllowableSpeed = (double)maxFreq * 60.0 / (double)counts;
			long AllowableSpeed = Math.round(maxAllowableSpeed);
			double programedSpeed = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short)77,(short)32));
			
			if(programedSpeed > maxAllowableSpeed){
				double speed = AllowableSpeed;
				// If the maximum is below 0.5, rounding gives 0, so the message shows the
				// unrounded value instead.
				if(AllowableSpeed == 0){
					speed = maxAllowableSpeed;
				}
				
				title = "Parameter Input Warning";
				msg = "Maximum motor velocity may be limited  \n"
						+ "to " + speed + " RPM due to a maximum \n"
						+ "encoder line frequency of " + lineFrequency + "\n"
						+ "Accept the values you've entered?";

				if (CmeMsgBox.displayYesNoDialog(msg, title,
						JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
					abortSave = true;
					return false;
				}
			}
	    }
		
		return super.checkIfGoodInterdependantData();
	}
	
	/**
	 * Checks each field's text against its parameter in the unit currently selected and returns
	 * the ID of the first invalid parameter. The order is peak, continuous, back EMF, torque
	 * constant, poles, counts and velocity limit, and the base checks run only if all of these
	 * pass.
	 */
	protected short checkForValidData() {
		// check all text boxes for valid data
		
		// peak Torque Force
		if(!MainApplication.progMgr.ampInUse.isValid((short)75, 
				peakTorqueForceTextField.getText(), m_peakTorqueForceUnits)){
			return 75;
		}
				
		// continuous Torque Force
		if(!MainApplication.progMgr.ampInUse.isValid((short)76, 
				contTorqueForceTextField.getText(), m_continuousTorqueForceUnits)){
			return 76;
		}

		// back emf constant
		if(!MainApplication.progMgr.ampInUse.isValid((short)86, 
				backEmfConstTextField.getText(), m_backEmfConstUnits)){
			return 86;
		}
		
		// torque constant
		if(!MainApplication.progMgr.ampInUse.isValid((short)72, 
				torqueForceConstTextField.getText(), m_torqueForceConstUnits)){
			return 72;
		}
		
		if (MainApplication.progMgr.ampInUse.features.isBrushlessSelected())
		{
			// motor poles
			if(!MainApplication.progMgr.ampInUse.isValid((short)69, 
					numPolesTextField.getText(), (short)57)){
				return  69;
			}
		}
		
		// Counts are checked in unit 0 using whichever counts field setVisibleGUIcomponents chose
		// for the current encoder type.
		if(MainApplication.progMgr.ampInUse.features
				.isMotorEncoderDigitalOrAnlogTypeSelected()){
			// counts/rev
			if(!MainApplication.progMgr.ampInUse.isValid((short)98, 
					m_countsTextField.getText(), (short)0)){
				return  98;
			}
		}

		if(MainApplication.progMgr.ampInUse.features.isVelocityEnabled()){
			// velocity limit
			if(!MainApplication.progMgr.ampInUse.isValid((short)77, 
					velocityLimitTextField.getText(), m_velocityLimitUnits)){
				return  77;
			}
		}
		
		return super.checkForValidData();
	}

	/**
	 * Shows the unit conversion's velocity counts per revolution in the hall shift panel; show()
	 * calls this before displaying the dialog.
	 */
	protected void setHallShiftCounts() {
		hallShiftCountsValueLabel.setText(MainApplication.progMgr.ampInUse.amplifierUnitConversion
				.getVelocityCountsPerRev());
	}

}
