/*
 * Drives a modal or modeless dialog for entering linear-motor and encoder settings, built on
 * MotorEncoderBase and fed from MainApplication.progMgr.ampInUse, whose feature flags decide which
 * panels and labels are shown. show picks one set of resolution, counts and interpolation fields
 * (digital, analog, servo tube or EnDat), and setVisibleGUIcomponents then shows the panels for
 * the motor encoder type and, if selected, the position encoder. Parameter values move between the
 * amplifier's local copy and the widgets through updateGUI, and each units combo re-reads its
 * parameter in the newly chosen unit code. saveAllParamsToLocalCopy and
 * restoreAllParamsFromLocalCopy snapshot and roll back raw parameter strings and conversion
 * factors. Before the base save runs, checkForValidData and checkIfGoodInterdependantData reject
 * bad values, and the OK and calculate actions add hall-compatibility gates.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

public class MotorEncoderLinear extends MotorEncoderBase {
	/**
	 * Labels and unit codes are paired by index, so the label at index i belongs to the code at
	 * index i of the matching Value array.
	 */
	protected final String[] motorInertiaEnglishUnits = { "oz", "lb" };
	protected final short[] motorInertiaEnglishUnitsValue = { 15, 14 };
	protected final String[] motorInertiaMetricUnits = { "kg" };
	protected final short[] motorInertiaMetricUnitsValue = { 13 };

	protected ButtonGroup unitConversionButtonGroup = new ButtonGroup();
	/**
	 * Conversion factors captured by saveAllParamsToLocalCopy from Unit.getConversionFactor codes
	 * 29 and 30.
	 */
	protected double m_savedMicroMeters;
	protected double m_savedMilliMeters;

	/**
	 * Creates a new linear motor/encoder dialog
	 */
	public MotorEncoderLinear(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// cmsData must exist before show, because show fills the series combo from it and
		// setupMotorModel looks up series and models in it.
		cmsData = new CMSdata();

		// A failure in jbInit or pack is only printed, so the dialog can still be shown with a
		// partly built layout.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a new linear motor/encoder dialog
	 */
	public MotorEncoderLinear() {
		// No owner frame, an empty title and a modeless dialog.
		this(null, "", false);
	}

	/**
	 * Dispose of the Motor/Encoder dialog.
	 */
	public void dispose() {
		super.dispose();
	}

	/**
	 * Initializes the GUI components for a linear motor.
	 * 
	 * @exception Exception
	 *                if the initialization fails
	 */
	protected void jbInit() throws Exception {
		// These three panels are shown and the ratings panel hidden before the base builds its
		// components.
		jPanel3.setVisible(true);
		jPanel1.setVisible(true);
		jPanel4.setVisible(true);
		ratingsPanel.setVisible(false);

		// The base builds the shared components; everything after this only changes them for the
		// linear case.
		super.jbInit();

		// set screen name according to position capability
		if (MainApplication.progMgr.ampInUse.features.isPositionEnabled()) {
			screenName = "Motor/Feedback - Linear Motor";
		} else {
			screenName = "Motor - Linear Motor";
		}

		// Change GUI labels
		torqueForceConstantLabel.setText("Force Constant:");
		peakTorqueForceLabel.setText("Peak Force:");
		continuousTorqueForceLabel.setText("Continuous Force:");
		inertiaMassLabel.setText("Mass:");

		// Fills the unit combos for whichever system m_motorUnits currently names.
		setComboBoxItemsToMetricOrEnglishChoices();

		// turn off stuff not needed here
		rotaryAnalogEncoderPanel.setVisible(false); // rotary Encoders
		// panel
		rotaryIncrementalEncoderPanel.setVisible(false);
		encoderBissLinearPanel.setVisible(false);
		encoderBissLoadLinearPanel.setVisible(false);
		encoderSSILinearPanel.setVisible(false);
		encoderEndatLinearPanel.setVisible(false);
		numLabel.setVisible(false);
		numPolesTextField.setVisible(false);

	}

	/**
	 * Sets up the encoder components for the selected amplifier and shows
	 * this dialog.
	 */

	public void show() {
		// Marks the screen as being initialized while the widgets are set up below.
		m_initScreen = true;

		// Re-captions the hall-shift counts for linear use and refreshes its value from the
		// current velocity resolution.
		hallShiftCountsPerRevLabel.setText("Resolution:");
		setHallShiftCounts();
		hallMagPoleLengthLabel.setVisible(true);
		hallMagPoleLengthValLabel.setVisible(true);
		hallMagPoleLengthUnitLabel.setVisible(true);
		hallShiftCountsUnitsLabel.setVisible(true);

		// Brushless motors pick the manufacturer from a combo; brush motors type it into a text
		// field.
		if (MainApplication.progMgr.ampInUse.features.isBrushlessSelected()) {
			manufacturerComboBox.setVisible(true);
			manufacturerTextField.setVisible(false);
		} else {
			// brush motor
			manufacturerComboBox.setVisible(false);
			manufacturerTextField.setVisible(true);
		}

		// set pointers to the right components to save typing
		// we have two different guis; one for analog and one for digital
		if (!AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder())
				&& !(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4 && MainApplication.progMgr.ampInUse.features
						.getHallType() != 2)
				&& MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 11) {
			// digital type
			m_lineTextField = encoderLinesTextField;
			// The digital set is used only when the motor encoder is not an analog type, not type
			// 4 with a hall type other than 2, and not type 11. Later code reads and writes
			// through these m_ references, so it never has to check which set is active.
			m_countsTextField = encoderCountsTextField;
			m_interpolationCombo = interpolationComboBox;
			m_resolutionTextField = encoderResTextField;
		} else {
			// analog type
			m_lineTextField = rotaryAnalogInputLinesTextField;
			// Analog set: type 11, and type 4 with a hall type other than 2, always land here, as
			// do encoders that AmplifierConstants.isEncoderAnalogType reports as analog.
			m_countsTextField = rotaryAnalogInputCountsTextField;
			m_interpolationCombo = linearInterpolationComboBox;
			m_resolutionTextField = linearAnalogFundResTextField;
			// In this set the pitch row holds an editable fundamental pitch field, not the
			// servo-tube pole-pitch label and counts-per-pole field.
			linearAnalogPitchLabel.setText("Fundamental Pitch:");
			linearAnalogPitchLabel.setDisplayedMnemonic('H');

			pitchTextField.setVisible(true);
			polePitchLabel.setVisible(false);
			countPerPoleTextField.setVisible(false);
			setDefaultCountsButton.setVisible(false);
			jLabel5.setVisible(true);
		}

		// Runs after the branch above so its "Pole Pitch:" caption and hidden fields override
		// those the analog branch just set.
		if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()) {
			setUpServoTube();
		}

		// Guards the series combo reload so handlers that check m_inhibitGuiEvents ignore the
		// selection changes it causes.
		m_inhibitGuiEvents = true;
		Utility.setupComboBox(seriesComboBox, cmsData.getSeriesList());
		m_inhibitGuiEvents = false;

		// Must follow the field selection above, because case 11 in it re-points those same
		// references to the EnDat panel.
		setVisibleGUIcomponents();

		// A virtual amplifier has no flash, so both flash transfer buttons are disabled.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			toFlashButton.setEnabled(false);
			fromFlashButton.setEnabled(false);
		}
		m_saveRestoreFlashDuration = 13;
		manufacturerComboBox.requestFocus();
		// The base show displays the dialog only after every panel, label and reference above is
		// set.
		super.show();
	}

	/**
	 * Rearranges linearAnalogEncoderPanel for a servo tube: the pitch row shows a read-only pole
	 * pitch in mm, the interpolation row becomes a counts-per-pole text field with a default
	 * button, and the fundamental resolution row is hidden.
	 */
	protected void setUpServoTube() {
		linearAnalogPitchLabel.setText("Pole Pitch:");
		linearAnalogPitchLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);

		pitchTextField.setVisible(false);
		polePitchLabel.setVisible(true);
		linearFundResLabel.setVisible(false);
		linearAnalogFundResTextField.setVisible(false);
		jLabel4.setVisible(false);
		lineraAnalogFunResUnitsLabel.setVisible(false); // Linear Resolution
														// (units)
		linearInterpolationComboBox.setVisible(false);
		linearInterpolationLabel.setText("counts/pole:");
		linearInterpolationLabel.setDisplayedMnemonic('C');
		linearInterpolationLabel.setLabelFor(countPerPoleTextField);
		countPerPoleTextField.setVisible(true);
		setDefaultCountsButton.setVisible(true);
		jLabel5.setVisible(false);
		pitchUnitLabel.setText("mm"); // Pole Pitch (units)

		// Re-adding components with new GridBag constraints moves them into a three-row grid: row
		// 0 holds pitch label, value and unit, row 1 counts/pole label, field and button, row 2
		// resolution label, value and units.
		linearAnalogEncoderPanel.add(resolutionLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 0, 0), 0, 0));
		linearAnalogEncoderPanel.add(linearInterpolationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 0, 35), 0, 0));
		linearAnalogEncoderPanel.add(linearAnalogPitchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 95, 6, 0), 0, 0));
		linearAnalogEncoderPanel.add(countPerPoleTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 40, 0, 0), -12, 0));
		linearAnalogEncoderPanel.add(setDefaultCountsButton, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 8, 0, 0), 0, 0));
		linearAnalogEncoderPanel.add(polePitchLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 40, 0, 0), -12, 0));
		linearAnalogEncoderPanel.add(pitchUnitLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 6, 95), 0, 0));
		linearAnalogEncoderPanel.add(resolutionUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 95), 0, 0));
		linearAnalogEncoderPanel.add(linearResolutionValueLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 40, 0, 0), -12, 0));
	}

	/**
	 * Places the mm, um and nm option buttons in columns 0 to 2 of row 0 of
	 * linearAnalogEncoderPanel; the negative insets pull them closer together.
	 */
	private void addUnitOptionButtons() {
		linearAnalogEncoderPanel.add(mmOptionButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 15, -3, 0), 0, 0));
		linearAnalogEncoderPanel.add(umOptionButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, -30, -3, 0), 4, 0));
		linearAnalogEncoderPanel.add(nmOptionButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 0, -3, 15), 0, 0));
	}

	/**
	 * Hides every encoder panel and loss check box first, then shows only what the current motor
	 * encoder type needs, so switching types never leaves stale panels visible.
	 */
	protected void setVisibleGUIcomponents() {
		// Brush motors hide the magnetic pole-pair row; case 1 below hides it for any motor.
		boolean visible = true;
		if (MainApplication.progMgr.ampInUse.features.isBrushSelected()) {
			visible = false;
		}

		// turn off all Encoder features and turn on what we need
		linearIncrementalEncoderPanel.setVisible(false);
		linearAnalogEncoderPanel.setVisible(false);
		positionRotaryIncrementalEncoderPanel.setVisible(false);
		positionLinearIncrementalEncoderPanel.setVisible(false);
		hallShiftPanel.setVisible(false);
		encoderEndatRotaryPanel.setVisible(false);
		encoderEndatLoadRotaryPanel.setVisible(false);
		encoderHiperfaceRotaryPanel.setVisible(false);
		encoderLossCheckBox.setVisible(false);
		positionEncoderLossCheckBox.setVisible(false);
		indexLossCheckBox.setVisible(false);
		positionIndexLossCheckBox.setVisible(false);

		encoderBissLinearPanel.setVisible(false);
		encoderBissLoadLinearPanel.setVisible(false);
		encoderBissRotaryPanel.setVisible(false);
		encoderBissLoadRotaryPanel.setVisible(false);
		encoderSSILinearPanel.setVisible(false);
		encoderSSIRotaryPanel.setVisible(false);
		encoderGurleyRotaryPanel.setVisible(false);
		encoderEndatLinearPanel.setVisible(false);
		encoderEndatLoadLinearPanel.setVisible(false);

		magPolePairLabel.setVisible(visible);
		magPolePairTextField.setVisible(visible);
		magPolePairUnits.setVisible(visible);

		// The high-speed analog label appears only for encoder type 7; the rotary one is always
		// hidden on this linear screen.
		short encType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		if (encType == 7) {
			linearHsAnalogEncLabel.setVisible(true);
			rotaryHsAnalogEncLabel.setVisible(false);
		} else {
			linearHsAnalogEncLabel.setVisible(false);
			rotaryHsAnalogEncLabel.setVisible(false);
		}

		// show the panels for the currently set encoder
		switch (encType) {
		// Type 1 needs no pole-pair row but keeps all encoder panels hidden.
		case 1:
			magPolePairLabel.setVisible(false);
			magPolePairTextField.setVisible(false);
			magPolePairUnits.setVisible(false);
			break;
		// Type 17 adds the Gurley panel to row 5 of the analog panel, then falls through to also
		// get the unit buttons and the analog panel.
		case 17:
			encoderGurleyRotaryPanel.setVisible(true);
			linearAnalogEncoderPanel.add(encoderGurleyRotaryPanel, new GridBagConstraints(0, 5, 8, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			// fall through and add the units
		case 2:
		case 7:
			// Types 2, 7 and 17 show the analog panel with the mm/um/nm choice.
			addUnitOptionButtons();
			linearIncrementalEncoderPanel.setVisible(false);
			linearAnalogEncoderPanel.setVisible(true);
			linearInterpolationComboBox.requestDefaultFocus();
			break;
		// Type 4 shows the analog panel but offers unit buttons only when the hall type is not 2.
		case 4:
			if (MainApplication.progMgr.ampInUse.features.getHallType() != 2) {
				addUnitOptionButtons();
			}
			linearIncrementalEncoderPanel.setVisible(false);
			linearAnalogEncoderPanel.setVisible(true);
			linearInterpolationComboBox.requestDefaultFocus();
			break;
		// Type 6 shows only the hall-shift panel.
		case 6:
			linearAnalogEncoderPanel.setVisible(false);
			hallShiftPanel.setVisible(true);
			break;
		case 11:
			// Type 11 permanently re-points the resolution, pitch, fundamental-resolution,
			// interpolation and resolution-value references to the EnDat panel's own widgets, so
			// updateGUI case 99 and setLinearInterpolatedCounts then write into that panel.
			m_resolutionTextField = encoderEndatLinearPanel.getEncoderResTextField();
			pitchTextField = encoderEndatLinearPanel.getEncoderPitchTextField();
			linearAnalogFundResTextField = encoderEndatLinearPanel.getEncoderFundResTextField();
			m_interpolationCombo = encoderEndatLinearPanel.getEncoderInterBox();
			linearResolutionValueLabel = encoderEndatLinearPanel.getInterValueLabel();

			encoderEndatLinearPanel.setVisible(true);
			break;

		case 12:
			// Types 12 and 13 fix the incremental panel at 450 by 90 pixels and place the SSI or
			// BiSS sub-panel in its row 1.
			linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setVisible(true);
			linearIncrementalEncoderPanel.add(encoderSSILinearPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 11, 0), 0, 0));
			encoderSSILinearPanel.setVisible(true);
			break;

		case 13:
			linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 90));
			linearIncrementalEncoderPanel.setVisible(true);
			linearIncrementalEncoderPanel.add(encoderBissLinearPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 11, 0), 0, 0));
			encoderBissLinearPanel.setVisible(true);
			break;

		// Any other type is treated as incremental, and the loss check boxes are offered based on
		// the primary encoder's capabilities.
		default:
			linearAnalogEncoderPanel.setVisible(false);
			linearIncrementalEncoderPanel.setVisible(true);
			checkSetEncoderLoss(false, false);
			break;
		}

		// The position encoder's panels are set up after the motor encoder's, so a shared panel
		// ends up configured for the secondary device.
		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
			setSecondaryGuiComponents();
		}
	}

	/**
	 * Shows the encoder-loss and index-loss check boxes where the amplifier supports them.
	 * isSecondary switches both capability checks to the secondary-encoder flags, and
	 * isPositionEncoder chooses the position check boxes instead of those in
	 * linearIncrementalEncoderPanel. For example, (true, true) tests the secondary capabilities
	 * and shows only the position check boxes.
	 */
	protected void checkSetEncoderLoss(boolean isPositionEncoder, boolean isSecondary) {
		boolean lossCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable();
		// The secondary flag replaces the primary capability rather than combining with it.
		if (isSecondary) {
			lossCapable = MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable();
		}
		if (lossCapable) {
			// For the motor encoder the check box is added to row 1 of the incremental panel,
			// below the encoder fields.
			if (isPositionEncoder) {
				positionEncoderLossCheckBox.setVisible(true);
			} else {
				// incremental or secondary type
				linearIncrementalEncoderPanel.add(encoderLossCheckBox, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 4, 4, 0), 0, 0));
				encoderLossCheckBox.setVisible(true);
			}
		}

		// lossCapable is reused for the index-error capability, independent of the loss result
		// above.
		lossCapable = MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable();
		if (isSecondary) {
			lossCapable = MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable();
		}

		if (lossCapable) {
			if (isPositionEncoder) {
				positionIndexLossCheckBox.setVisible(true);
			} else {
				// add the check box to the next row down
				linearIncrementalEncoderPanel.add(indexLossCheckBox, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 4, 4, 0), 0, 0));
				// Index loss goes in row 2, one row below the encoder-loss check box, so both can
				// show at once.
				indexLossCheckBox.setVisible(true);
			}
		}
	}

	/**
	 * Lays out the panel for the position encoder type; only types 1 and 3 get loss check boxes,
	 * type 1 using primary capabilities and type 3 secondary ones.
	 */
	protected void setSecondaryGuiComponents() {
		// first we set encoder component positions
		switch (MainApplication.progMgr.ampInUse.features.getPositionEncoder()) {
		case 1:
			setPositionEncoderIncremental();
			checkSetEncoderLoss(true, false);
			break;

		case 2:
		case 17:
			setLoadEncoderAnalog();
			break;

		case 3:
			setPositionEncoderSecondaryIncremental();
			checkSetEncoderLoss(true, true);
			break;

		case 12: // Generic SSI
			setPositionEncoderSSi();
			break;

		case 13:
			setPositionEncoderBiss();
			break;

		case 11: // EnDat
			setPositionEncoderEndat();
			break;

		default:
			break;
		}

		// Runs for every type, including those with no panel, so the ratio label always reflects
		// the current encoders.
		setRatioLabel(); // update the encoder ratio label
	}

	/**
	 * Writes back the raw strings captured by saveAllParamsToLocalCopy, which rolls back edits
	 * made in this dialog.
	 */
	protected void restoreAllParamsFromLocalCopy() {
		// Unit 0 matches the unit the values were read with when they were saved.
		short unit = 0;
		short param = 98;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderCounts, unit);

		param = 99;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderResolution, unit);
		param = 100;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMagPolePairLength, unit);
		param = 97;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderScalingUnits, unit);
		// The hall shift value is restored only when the amplifier has hall velocity shift
		// capability.
		if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
			param = 89;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedHallShiftValue, unit);
		}

		// apply the restored units
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		// Runs after SetNewUnits, which recomputes conversions from the restored values before the
		// base restores its own parameters.
		super.restoreAllParamsFromLocalCopy();
	}

	/**
	 * When the user selects a new units value for the mass, this method shows
	 * the value in the selected units.
	 */
	protected void inertiaMassUnitsComboBox_actionPerformed() {
		// Re-reads parameter 68 in the chosen unit and shows it. Parameter 67 read as a raw string
		// picks the metric or English code table; the combo's selected index must lie within that
		// table's bounds. For example, index 1 in English mode passes massEnglishUnitsValue[1] to
		// getParameterLocalValue.
		m_motorInertiaMassUnitString = (String) inertiaMassUnitsComboBox.getSelectedItem();

		// check if its metric or english
		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		// Metric when parameter 67 equals the first MotorUnitsNumericalStrings entry; any other
		// value is treated as English.
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_motorInertiaMassUnits = massMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		} else {
			m_motorInertiaMassUnits = massEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
		}

		// The stored value is unchanged; only the unit it is displayed in changes.
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 68,
				m_motorInertiaMassUnits);
		updateGUI((short) 68, newValue);

	}

	/***************************************************************************
	 * When the user selects a new units value for Force Constant this method
	 * shows the value in the selected units.
	 */
	protected void torqueForceConstantUnitsComboBox_actionPerformed() {
		// Same pattern for parameter 72 and the force-constant code tables.
		m_torqueForceConstUnitString = (String) torqueForceConstantUnitsComboBox.getSelectedItem();

		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_torqueForceConstUnits = forceConstantMetricUnitsValue[torqueForceConstantUnitsComboBox
					.getSelectedIndex()];
		} else {
			m_torqueForceConstUnits = forceConstantEnglishUnitsValue[torqueForceConstantUnitsComboBox
					.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72,
				m_torqueForceConstUnits);
		updateGUI((short) 72, newValue);

	}

	/***************************************************************************
	 * When the user selects a new units value for Peak Force this method
	 * shows the value in the selected units.
	 */

	protected void peakTorqueForceUnitsComboBox_actionPerformed() {

		// Same pattern for parameter 75 and the peak-force code tables.
		m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox.getSelectedItem();

		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_peakTorqueForceUnits = peakForceMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		} else {
			m_peakTorqueForceUnits = peakForceEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75,
				m_peakTorqueForceUnits);
		updateGUI((short) 75, newValue);
	}

	/***************************************************************************
	 * When the user selects a new units value for Continuous Force this method
	 * shows the value in the selected units.
	 */
	protected void continuousTorqueForceUnitsComboBox_actionPerformed() {

		// Same pattern for parameter 76 and the continuous-force code tables.
		m_continuousTorqueForceUnitString = (String) continuousTorqueForceUnitsComboBox.getSelectedItem();

		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_continuousTorqueForceUnits = continuousForceMetricUnitsValue[continuousTorqueForceUnitsComboBox
					.getSelectedIndex()];
		} else {
			m_continuousTorqueForceUnits = continuousForceEnglishUnitsValue[continuousTorqueForceUnitsComboBox
					.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76,
				m_continuousTorqueForceUnits);

		updateGUI((short) 76, newValue);
	}

	/***************************************************************************
	 * When the user selects a new units value for Back EMF Constant this
	 * method shows the value in the selected units.
	 */
	protected void backEmfConstUnitsComboBox_actionPerformed() {
		// Same pattern for parameter 86, using the linear back-EMF code tables.
		m_backEmfConstUnitString = (String) backEmfConstUnitsComboBox.getSelectedItem();

		String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 67, (short) 0);
		if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
			m_backEmfConstUnits = linearMetricBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		} else {
			backEmfConstUnitsComboBox.getSelectedIndex();
			m_backEmfConstUnits = linearEnglishBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
		}

		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 86, m_backEmfConstUnits);

		updateGUI((short) 86, newValue);

	}

	/**
	 * Initializes the GUI components from the motor and encoder parameters.
	 */
	protected void updateGUIfromAllMotorEncoderParameters() {
		// Encoder parameters are refreshed only when a motor encoder is selected.
		if (MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()) {
			// Parameter 97 goes first: updateGUI case 97 sets m_encoderResUnits and
			// m_magneticPoleLengthUnits, which the next reads depend on.
			updateGUI((short) 97, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));

			updateGUI((short) 99,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits));

			updateGUI((short) 98, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0));

			// Parameter 100 is shown once in the units just set, then again after SetNewUnits so
			// the display matches the recomputed conversions.
			updateGUI((short) 100, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100,
					m_magneticPoleLengthUnits));

			// recalculate the units from the encoder settings above
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			updateGUI((short) 100, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100,
					m_magneticPoleLengthUnits));
		}

		// The position encoder's parameter is read in the units reported by the amplifier's
		// features.
		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
			updateGUI((short) 91, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91,
					MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits()));
		}

		// Parameters 77 and 85 are read in unit code 34, the same code this class assigns to
		// m_velocityLimitUnits.
		updateGUI((short) 77, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, (short) 34));

		updateGUI((short) 85, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 85, (short) 34));

		super.updateGUIfromAllMotorEncoderParameters();
	}

	protected void saveAllParamsToLocalCopy() {
		// These unit codes are set before the base call, so the base save runs with them in place.
		m_velocityLimitUnits = 34;
		m_trajectoryVelocityLimitUnits = 80;
		m_accelerationUnits = 62;
		m_TrajectoryAccelUnits = 71;
		m_jerkUnits = 73;
		super.saveAllParamsToLocalCopy();

		// Raw strings (unit 0) are kept so restoreAllParamsFromLocalCopy can write them back
		// unchanged.
		m_savedEncoderScalingUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0);
		m_savedEncoderResolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, (short) 0);
		m_savedMagPolePairLength = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, (short) 0);
		// Conversion factors and the mm/s decimal count are also captured, since SetNewUnits can
		// change them while the dialog is open.
		m_savedMillimetersPerSecond = Unit.getConversionFactor((short) 34);

		m_savedMicroMeters = Unit.getConversionFactor((short) 29);

		m_savedMilliMeters = Unit.getConversionFactor((short) 30);

		m_savedMillimetersPerSecPerSec = Unit.getConversionFactor((short) 62);
		m_savedDecimalPlaces = Unit.decimalPlacesForMMperSec;
		m_savedEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
	}

	protected void updateGUI(short paramId, String newValue) {
		// The base handles its own parameters first; the switch only adds linear-specific display
		// changes.
		super.updateGUI(paramId, newValue);
		switch (paramId) {
		default:
			break;
		case 67:
			// While loading from disk, parameter 67 changes leave the unit codes and combos alone.
			if (m_fromDiskInProgress)
				break;

			// Velocity and acceleration unit codes are the same for both systems.
			m_velocityLimitUnits = 34;
			m_trajectoryVelocityLimitUnits = 80;
			m_accelerationUnits = 62;
			m_TrajectoryAccelUnits = 71;

			// The case-insensitive match on the first MotorUnitsNumericalStrings entry selects
			// metric defaults; anything else selects English. Each branch also sets the matching
			// radio button if it is not already selected.
			if ((newValue.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0])) == 0) {
				m_backEmfConstUnits = 43;
				m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
				m_motorInertiaMassUnits = 13;
				m_torqueForceConstUnits = 19;
				m_peakTorqueForceUnits = 25;
				m_continuousTorqueForceUnits = 25;
				if (unitsMetricRadioButton.isSelected() == false) {
					unitsMetricRadioButton.setSelected(true);

				}
			} else {
				m_backEmfConstUnits = 44;
				m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
				m_motorInertiaMassUnits = 15;
				m_torqueForceConstUnits = 21;
				m_peakTorqueForceUnits = 27;
				m_continuousTorqueForceUnits = 27;
				if (unitsEnglishRadioButton.isSelected() == false) {
					unitsEnglishRadioButton.setSelected(true);
				}
			}
			// The combo lists are rebuilt after m_motorUnits changes so they offer the new
			// system's units.
			setComboBoxItemsToMetricOrEnglishChoices();
			break;
		case 86:
			// Text is replaced only when it differs, which avoids needless edits to the field.
			if (!(backEmfConstTextField.getText().compareTo(newValue) == 0)) {
				backEmfConstTextField.setText(newValue);
			}

			break;

		// Position encoder counts are handled by setUpSecondaryCounts.
		case 91:
			setUpSecondaryCounts(newValue);
			break;

		case 97:
			// Short.parseShort throws NumberFormatException if the value is not an integer string.
			m_encoderResUnits = Unit.getEncResUnits(Short.parseShort(newValue));
			m_magneticPoleLengthUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(newValue));

			// default
			String units = "um";

			// 0 selects um, 1 nm and 2 mm; any other value keeps the um labels without changing
			// the buttons.
			switch (Short.parseShort(newValue)) {
			case 0:
				umOptionButton.setSelected(true);
				break;
			case 1:
				nmOptionButton.setSelected(true);
				units = "nm";
				break;
			case 2:
				mmOptionButton.setSelected(true);
				units = "mm";
				break;
			default:
				break;
			}

			// The pitch, resolution and fundamental-resolution unit labels always show the same
			// unit.
			pitchUnitLabel.setText(units); // Fundamental pitch units
			resolutionUnitsLabel.setText(units);
			lineraAnalogFunResUnitsLabel.setText(units); // Linear Resolution
															// (units)
			break;

		case 100:
			// Shown in the pole-pair field and the hall-shift label in every case.
			if (!(magPolePairTextField.getText().compareTo(newValue) == 0)) {
				magPolePairTextField.setText(newValue);
			}

			// Servo tube, analog encoders and type 11 recompute interpolated counts, because the
			// counts depend on this length; more than one condition can be true, so the
			// recomputation can run more than once.
			if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()) {
				polePitchLabel.setText(newValue);
				setLinearInterpolatedCounts();
			}

			if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
				setLinearInterpolatedCounts();
			}

			if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 11) {

				setLinearInterpolatedCounts();
			}

			hallMagPoleLengthValLabel.setText(newValue);
			break;

		case 99:
			// With the analog set both writes reach the same field; otherwise the digital and
			// analog fields both get the value.
			m_resolutionTextField.setText(newValue);
			linearAnalogFundResTextField.setText(newValue);

			// The pitch is the resolution multiplied by 4 and shown with two decimals; for
			// example, "0.25" gives 1.0, shown as 1.00.
			double val = MyDouble.parseDouble(newValue) * (4);

			pitchTextField.setText(MyDouble.toString(val, 2));

			break;

		case 98:
			// Counts per pole feed the interpolated counts, so they are recomputed at once.
			countPerPoleTextField.setText(newValue);
			setLinearInterpolatedCounts();
			break;

		}

	}

	/**
	 * Sets the strings in the combo boxes to metric or english based upon the
	 * current value of m_motorUnits.
	 */
	protected void setComboBoxItemsToMetricOrEnglishChoices() {
		// Velocity labels are always mm/s on the linear screen, whatever the unit system.
		velocityLimitUnits.setText("mm/s");

		brakeActivationVelocityUnitLabel.setText("mm/s");
		// Combo refills run with events inhibited so the unit handlers above don't fire during
		// setup.
		m_inhibitGuiEvents = true;
		// Metric lists are used when m_motorUnits is the first MotorUnitsNumericalStrings entry,
		// as updateGUI case 67 assigns it; otherwise the English lists are used.
		if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0]) {
			Utility.setupComboBox(backEmfConstUnitsComboBox, linearMetricBackEmfConstUnits);
			Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousForceMetricUnits);
			Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceMetricUnits);
			Utility.setupComboBox(torqueForceConstantUnitsComboBox, forceConstantMetricUnits);
			Utility.setupComboBox(inertiaMassUnitsComboBox, massMetricUnits);

		} else {
			Utility.setupComboBox(backEmfConstUnitsComboBox, linearEnglishBackEmfConstUnits);
			Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousForceEnglishUnits);
			Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceEnglishUnits);
			Utility.setupComboBox(torqueForceConstantUnitsComboBox, forceConstantEnglishUnits);
			Utility.setupComboBox(inertiaMassUnitsComboBox, massEnglishUnits);

		}
		m_inhibitGuiEvents = false;
	}

	protected boolean checkIfGoodInterdependantData() {
		String title, msg;
		float contTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76,
				(short) 0));
		float peakTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75,
				(short) 0));

		// Equal continuous and peak force are allowed; a higher continuous force aborts the save
		// with a warning.
		if (contTorque > peakTorque) {
			title = "Parameter Input Error";
			msg = "Peak Force must be greater than or equal to Continuous Force!";
			CmeMsgBox.displayWarningDialog(this, msg, title);
			abortSave = true;
			return false;
		}
		// The encoder line-frequency speed check applies only to motor encoder types 0 and 3.
		if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 0 || MainApplication.progMgr.ampInUse.features
				.getMotorEncoder() == 3)) {

			short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97,
					(short) 0));
			// The scalor is the Unit encoder scalor divided by 100.
			double scalor = ((Unit.getEncoderScalor(encoderUnits)) / 100.0);
			// nanometer units need an extra factor of 10
			if (encoderUnits == 1) {
				// Unit code 1 (nm, as in updateGUI case 97) multiplies the scalor by 10.
				scalor *= 10;
			}

			double resolution = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 99, (short) 0));
			// compute the maximum allowed speed
			int maxFreq = 20000000;
			// The limit is 20,000,000 for digital encoders and 2,000,000 for analog ones; the
			// message text names the frequency for each.
			String lineFrequency = "5MHz.";
			if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
				maxFreq = 2000000;
				lineFrequency = "500KHz.";
			}

			// the resulting speed is in units of mm/s
			double maxAllowableSpeed = (resolution) * scalor * (maxFreq / 100);
			// Speed = resolution x scalor x (maxFreq / 100), rounded, then divided by 10 to keep
			// one decimal. For example, resolution 1.0, scalor 0.5 and a digital encoder give 1.0
			// x 0.5 x 200000 = 100000, rounded to 100000, then 10000.0 mm/s. maxFreq / 100 is
			// integer division but exact for both limits.
			maxAllowableSpeed = Math.round(maxAllowableSpeed);
			maxAllowableSpeed = maxAllowableSpeed / 10;
			double programedSpeed = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 77, (short) 34));
			// The velocity limit (parameter 77 in mm/s) is compared with the computed ceiling.
			if (programedSpeed > maxAllowableSpeed) {
				title = "Parameter Input Warning";
				msg = "Maximum motor velocity may be limited  \nto " + maxAllowableSpeed
						+ " mm/s due to a maximum \nencoder line frequency of " + lineFrequency
						+ "\nAccept the values you've entered?";

				// Only an explicit No aborts; Yes or any other result lets the save go on.
				if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {

					abortSave = true;
					return (false);
				}

			}
		}
		// The base checks run only after the linear checks pass.
		return super.checkIfGoodInterdependantData();
	}

	protected short checkForValidData() {
		// Returns the ID of the first parameter whose field text fails validation in its current
		// display unit, checked in order 75, 76, 86, 72, then 77, 100 and 99 when they apply;
		// otherwise the base result is returned.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 75, peakTorqueForceTextField.getText(),
				m_peakTorqueForceUnits)) {
			return 75;
		}
		if (!MainApplication.progMgr.ampInUse.isValid((short) 76, contTorqueForceTextField.getText(),
				m_continuousTorqueForceUnits)) {
			return 76;
		}
		if (!MainApplication.progMgr.ampInUse.isValid((short) 86, backEmfConstTextField.getText(),
				m_backEmfConstUnits)) {
			return 86;
		}
		if (!MainApplication.progMgr.ampInUse.isValid((short) 72, torqueForceConstTextField.getText(),
				m_torqueForceConstUnits)) {
			return 72;
		}

		// The velocity limit is checked only when velocity mode is enabled.
		if (MainApplication.progMgr.ampInUse.features.isVelocityEnabled()) {
			if (!MainApplication.progMgr.ampInUse.isValid((short) 77, velocityLimitTextField.getText(),
					m_velocityLimitUnits)) {
				return 77;
			}

		}
		// Pole length and resolution are checked only for brushless motors with a motor encoder,
		// and resolution only for digital or analog encoder types.
		if (MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()
				&& MainApplication.progMgr.ampInUse.features.isBrushlessSelected()) {
			if (!MainApplication.progMgr.ampInUse.isValid((short) 100, magPolePairTextField.getText(),
					m_magneticPoleLengthUnits)) {
				return 100;
			}
			if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()
					&& !MainApplication.progMgr.ampInUse.isValid((short) 99, m_resolutionTextField.getText(),
							m_encoderResUnits)) {
				return 99;
			}
		}
		return super.checkForValidData();
	}

	protected void setupMotorModel(String completeModelNumber) {
		// Brush motors use the base handling.
		if (MainApplication.progMgr.ampInUse.features.isBrushSelected()) {
			super.setupMotorModel(completeModelNumber);
			return;
		}

		// The manufacturer combo must have a selection here.
		String mfg = (String) manufacturerComboBox.getSelectedItem();

		// Built-in catalogue motors are matched through cmsData; any other manufacturer just shows
		// the model number text.
		if (mfg.compareTo("Copley Motion Systems") == 0) {
			String series = cmsData.getSeries(completeModelNumber);

			// An empty series means the model is not in the catalogue.
			if (series.length() != 0) {

				seriesComboBox.setSelectedItem(series);

				String model = cmsData.getModel(completeModelNumber);
				modelComboBox.setSelectedItem(model);

			} else {
				// not a CMS motor
				seriesComboBox.setSelectedIndex(0);
				// Both combos reset to their first entry, and the model handler is called directly
				// to apply that choice.
				modelComboBox.setSelectedIndex(0);
				modelComboBox_actionPerformed();

			}
		} else if (!(modelNumTextField.getText().compareToIgnoreCase(completeModelNumber) == 0)) {
			// The text is replaced only when it differs, ignoring case.
			modelNumTextField.setText(completeModelNumber);
		}
		// Recorded for every non-brush path, including unmatched catalogue models.
		m_motorModel = completeModelNumber;
	}

	protected void setupMotorManufacturer(String manufacturer) {
		// brush motors are handled by the base class
		if (MainApplication.progMgr.ampInUse.features.isBrushSelected()) {
			// Brush motors use the base handling.
			super.setupMotorManufacturer(manufacturer);
			return;
		}

		// The combo is rebuilt with events inhibited so removing and adding items does not run its
		// handler.
		m_inhibitGuiEvents = true;
		manufacturerComboBox.removeAllItems();
		// The first entry is "none" when the catalogue manufacturer is passed in, otherwise the
		// given name; the catalogue name is always the second entry.
		if (manufacturer.compareToIgnoreCase("Copley Motion Systems") == 0) {
			manufacturerComboBox.addItem("none");
		} else {
			manufacturerComboBox.addItem(manufacturer);
		}
		manufacturerComboBox.addItem("Copley Motion Systems");

		m_inhibitGuiEvents = false;

		// The catalogue name is selected after events are re-enabled, so handlers that check
		// m_inhibitGuiEvents run for it and the catalogue model widgets are shown.
		if (manufacturer.compareToIgnoreCase("Copley Motion Systems") == 0) {
			manufacturerComboBox.setSelectedItem("Copley Motion Systems");
			setCmsModelGuiComponentsVisible(true);
		} else {
			setCmsModelGuiComponentsVisible(false);
		}
		// checkForCompatibleHalls reads this field later.
		m_motorManufacturer = manufacturer;
	}

	protected void okButton_actionPerformed() {
		/*
		 * BEFORE PERFORMING OK, DO THE FOLLOWING CHECKS 1. make sure a 11
		 * series motor is only applied to a 11 series amp
		 */
		if (is11SeriesMotor()) {
			// A motor that is11SeriesMotor reports as 11-series stops the OK action unless progMgr
			// accepts the amplifier for it.
			if (!MainApplication.progMgr.isValidAmpFor11Series()) {
				return;
			}
		}

		// 2. make sure the halls are compatible with the connected motor
		if (!checkForCompatibleHalls()) {
			// The OK action also stops if the halls don't match; the base OK runs only after both
			// gates pass.
			return;
		}

		super.okButton_actionPerformed();
	}

	protected void calculateButton_actionPerformed() {
		// make sure the halls are compatible with the connected motor
		if (!checkForCompatibleHalls()) {
			// The calculation is skipped when the halls don't match.
			return;
		}

		super.calculateButton_actionPerformed();
	}

	/**
	 * Only catalogue motors are checked, by passing the raw model string in parameter 66 to
	 * isMotorCompatible; other manufacturers always pass.
	 */
	private boolean checkForCompatibleHalls() {
		// for a CMS motor, check its model against the current settings
		String completeModel;
		if (m_motorManufacturer.compareToIgnoreCase("Copley Motion Systems") == 0) {
			completeModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0);

			if (isMotorCompatible(completeModel) == false) {
				return false;
			}
		}
		return true;
	}

	protected void setHallShiftCounts() {
		double newCounts;
		// The velocity resolution string is multiplied by 10 and shown with two decimals; for
		// example, "0.5" is shown as 5.0 with two decimals.
		newCounts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution());
		hallShiftCountsValueLabel.setText(MyDouble.toString(newCounts * 10, 2));

	}

}// class MotorEncoderLinear
