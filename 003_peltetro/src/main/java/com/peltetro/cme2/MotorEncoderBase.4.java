/*
 * Base for a motor and encoder settings dialog that copies amplifier parameters into Swing
 * widgets. show() attaches observers, fills the interpolation and hall-shift combo boxes from the
 * amplifier's feature lists, and snapshots the current parameter values with
 * saveAllParamsToLocalCopy. Only then does it push each relevant parameter into the widgets
 * through updateGUIfromAllMotorEncoderParameters. Each push goes through updateGUI, which switches
 * on the parameter id and either updates one widget or hands the value to an encoder-specific
 * panel. The snapshot must come first because updateGUI's handling of id 298 reads the saved motor
 * encoder code.
 */
package com.peltetro.cme2;
import com.peltetro.features.Features;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public abstract class MotorEncoderBase extends CME2Dialog {
	/**
	 * Raw text of parameter 88 as last passed to updateGUI, kept before convertGearingText formats
	 * it for display.
	 */
	private String m_gearRatio;
	/**
	 * Last value of parameter 110 given to updateGUI, stored unchanged and shown in
	 * resolverCyclesTextField.
	 */
	private String m_resolverCycles;
	/**
	 * Low five bits of parameter 298 as a decimal string; this is the value both SSI bit fields
	 * show.
	 */
	private String m_encoderOptions;
	/**
	 * Each encoder panel is built with this dialog as its argument when the dialog is constructed.
	 * updateGUI hands a panel the raw parameter 298 text only when the saved motor encoder code
	 * matches that panel and the motor is rotary.
	 */
	protected EncoderEndatRotaryPanel encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this);
	protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this);
	protected EncoderBissRotaryPanel encoderBissRotaryPanel = new EncoderBissRotaryPanel(this);
	/**
	 * Unit selectors passed as the second argument of getParameterLocalValue in
	 * saveAllParamsToLocalCopy. Velocity-loop and tracking-window reads use m_velocityLimitUnits,
	 * trajectory and homing velocities use m_trajectoryVelocityLimitUnits, and the accelerations
	 * use the two acceleration fields.
	 */
	protected short m_velocityLimitUnits;
	protected short m_trajectoryVelocityLimitUnits;
	protected short m_accelerationUnits;
	protected short m_TrajectoryAccelUnits;
	protected short m_jerkUnits;
	/**
	 * Snapshot fields filled by saveAllParamsToLocalCopy when the dialog is shown. The
	 * feature-gated ones keep their previous value, null until first assigned, when the amplifier
	 * lacks the matching capability.
	 */
	protected String m_savedVelLoopVel;
	protected String m_savedVelLoopAccel;
	protected String m_savedVelLoopDecel;
	protected String m_savedVelLoopStop;
	protected String m_savedTrajectoryVel;
	protected String m_savedTrajectoryAccel;
	protected String m_savedTrajectoryDecel;
	protected String m_savedTrajectoryAbortDecel;
	protected String m_savedJerk;
	protected String m_savedVelocityTrackingWindow;
	protected String m_savedHomeVelocityFast;
	protected String m_savedHomeVelocitySlow;
	protected String m_savedHomeAccelDecel;
	protected String m_savedGearRatio;
	protected String m_savedResolverCycles;
	protected String m_savedEncoderOptions;
	protected String m_savedHomeOffset;
	protected String m_savedStepperEncCorrectionVel;
	protected String m_savedMotorWiring;
	protected String m_savedHallWiring;
	protected String m_savedHallOffset;
	protected String m_savedMotorEncoderDirection;
	protected String m_savedPositionEncoderDirection;
	protected String m_savedInterpolationValue;
	protected String m_savedHallShiftValue;
	protected JComboBox m_interpolationCombo = null;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JLabel modelNumLabel = new JLabel();
	JPanel jPanel3 = new JPanel();
	JTextField inertiaMassTextField = new JTextField();
	JTextField brakeRespTimeTextField = new JTextField();
	JPanel jPanel1 = new JPanel();
	JTextField torqueForceConstTextField = new JTextField();
	JTextField backEmfConstTextField = new JTextField();
	JTextField resistanceTextField = new JTextField();
	JTextField inductanceTextField = new JTextField();
	JPanel jPanel4 = new JPanel();
	JTextField peakTorqueForceTextField = new JTextField();
	JTextField contTorqueForceTextField = new JTextField();
	JTextField velocityLimitTextField = new JTextField();
	JPanel unitsPanel = new JPanel();
	JButton fromFlashButton = new JButton();
	JButton toFlashButton = new JButton();
	JPanel rotaryIncrementalEncoderPanel = new JPanel();
	JPanel linearIncrementalEncoderPanel = new JPanel();
	JTextField resolverCyclesTextField = new JTextField();
	JTextField ssiBitsTextField = new JTextField();
	JTextField ssiBitsLinearTextField = new JTextField();
	JPanel brakePanel1 = new JPanel();
	JTextField brakeActivationVelocityTextField = new JTextField();
	JTextField PWMDelayTextField = new JTextField();
	protected JLabel modelLabel = new JLabel();
	protected JLabel seriesLabel = new JLabel();
	protected JComboBox seriesComboBox = new JComboBox();
	protected JComboBox modelComboBox = new JComboBox();
	protected JTextField modelNumTextField = new JTextField();

	/**
	 * Passes parameter 67, which saveAllParamsToLocalCopy stores as m_savedMotorUnits, to
	 * updateGUI. It then re-runs the five unit combo handlers so that the unit-dependent fields
	 * are refreshed.
	 */
	protected void updateUnitDependentData() {
		updateGUI((short) 67, MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 67, (short) 0));
		// Raised for the whole run of handler calls and lowered only after the last one, so the
		// handlers all see the flag set.
		m_inhibitGuiEvents = true;
		peakTorqueForceUnitsComboBox_actionPerformed();
		torqueForceConstantUnitsComboBox_actionPerformed();
		backEmfConstUnitsComboBox_actionPerformed();
		continuousTorqueForceUnitsComboBox_actionPerformed();
		inertiaMassUnitsComboBox_actionPerformed();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Refreshes the widgets from the amplifier's local parameter copy. Unit-dependent fields are
	 * handled first by updateUnitDependentData, then the remaining parameters are pushed one by
	 * one through updateGUI.
	 */
	protected void updateGUIfromAllMotorEncoderParameters() {
		updateUnitDependentData();
		updateGUI((short) 65,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 65, (short) 0));
		updateGUI((short) 66,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0));
		updateGUI((short) 70,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 70, (short) 0));
		// Ids 83 and 84 are read here with a second argument of 36, and 73 and 74 with 45 and 46,
		// while saveAllParamsToLocalCopy reads the same ids with 0.
		updateGUI((short) 83, MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 83, (short) 36));
		updateGUI((short) 84, MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 84, (short) 36));
		updateGUI((short) 96,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 96, (short) 0));
		updateGUI((short) 73, MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 73, (short) 45));
		updateGUI((short) 74, MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 74, (short) 46));
		updateGUI((short) 80,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 80, (short) 0));

		// Ids 88, 89, 110 and 298 are pushed under the same feature conditions that
		// saveAllParamsToLocalCopy uses for them. Id 103 is saved unconditionally there but pushed
		// here only for an analog-type encoder, where updateGUI parses it into the interpolation
		// combo.
		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()) {
			updateGUI((short) 88,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 88, (short) 0));
		}
		if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected()) {
			updateGUI((short) 103,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
			updateGUI((short) 89,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 89, (short) 0));
		}

		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) {
			updateGUI((short) 110,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0));
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()) {
			updateGUI((short) 298,
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
		}
		// Scrolls the model number field back to its first character, so a long value set during
		// the refresh shows its start.
		modelNumTextField.setCaretPosition(0);
	}

	/**
	 * Routes one parameter value to its widget by id. For plain text fields the text is replaced
	 * only when it differs, so an unchanged value fires no document events and leaves the caret
	 * where it is; a null valueString would throw from compareTo. Ids without a case here, such as
	 * 67, 70, 80 and 96, reach the default branch and change nothing in this class.
	 */
	@Override
	protected void updateGUI(short id, String valueString) {
		int val;

		// show correct data in GUI
		switch (id) {
		
		case 65:
			setupMotorManufacturer(valueString);
			break;
		
		case 66:
			setupMotorModel(valueString);
			break;
		
		case 68:
			if (inertiaMassTextField.getText().compareTo(valueString) != 0) {
				inertiaMassTextField.setText(valueString);
			}
			break;

		case 72:
			if (torqueForceConstTextField.getText().compareTo(valueString) != 0) {
				torqueForceConstTextField.setText(valueString);
			}
			break;

		case 73:
			if (resistanceTextField.getText().compareTo(valueString) != 0) {
				resistanceTextField.setText(valueString);
			}
			break;

		case 74:
			if (inductanceTextField.getText().compareTo(valueString) != 0) {
				inductanceTextField.setText(valueString);
			}
			break;

		case 75:
			if (peakTorqueForceTextField.getText().compareTo(valueString) != 0) {
				peakTorqueForceTextField.setText(valueString);
			}
			break;

		case 76:
			if (contTorqueForceTextField.getText().compareTo(valueString) != 0) {
				contTorqueForceTextField.setText(valueString);
			}
			break;

		case 77:
			if (velocityLimitTextField.getText().compareTo(valueString) != 0) {
				velocityLimitTextField.setText(valueString);
			}
			break;

		case 83:
			if (brakeRespTimeTextField.getText().compareTo(valueString) != 0) {
				brakeRespTimeTextField.setText(valueString);
			}
			break;

		case 84:
			if (PWMDelayTextField.getText().compareTo(valueString) != 0) {
				PWMDelayTextField.setText(valueString);
			}
			break;

		case 85:
			if (brakeActivationVelocityTextField.getText().compareTo(valueString) != 0) {
				brakeActivationVelocityTextField.setText(valueString);
			}
			break;

		case 86:
			if (backEmfConstTextField.getText().compareTo(valueString) != 0) {
				backEmfConstTextField.setText(valueString);
			}
			break;
			
		case 88:
			// Keep the raw gearing text
			m_gearRatio = valueString;
			convertGearingText(m_gearRatio);
			break;

		case 103:
			// Parsed as an index into the interpolation combo. A non-numeric string throws
			// NumberFormatException, and an index below -1 or at least the item count makes
			// setSelectedIndex throw IllegalArgumentException.
			val = Integer.parseInt(valueString);
			if (m_interpolationCombo.getSelectedIndex() != val) {
				m_inhibitGuiEvents = true;
				m_interpolationCombo.setSelectedIndex(val);
				m_inhibitGuiEvents = false;
			}
			// Both count displays are recomputed even when the selection was already correct, so
			// the rotary and linear counts always follow the latest value.
			setInterpolatedCounts();
			setLinearInterpolatedCounts();
			break;

		case 89:
			// Same pattern as id 103: select the hall-shift entry only when it differs, with GUI
			// events inhibited, then recompute the shift counts in every case.
			val = Integer.parseInt(valueString);
			if (hallShiftComboBox.getSelectedIndex() != val) {
				m_inhibitGuiEvents = true;
				hallShiftComboBox.setSelectedIndex(val);
				m_inhibitGuiEvents = false;
			}
			setHallShiftCounts();
			break;

		case 110:
			// Unlike the plain text fields above, this field is overwritten without comparing
			// first.
			m_resolverCycles = valueString;
			resolverCyclesTextField.setText(valueString);
			break;

		case 298:
			// Only bits 0 to 4 are kept, so the shown SSI bit count ranges from 0 to 31. For
			// example, a raw value of 37 becomes 37 & 31 = 5, and both SSI fields show 5.
			m_encoderOptions = String.valueOf(Integer.parseInt(valueString) & 0x001f);
			ssiBitsTextField.setText(m_encoderOptions);
			ssiBitsLinearTextField.setText(m_encoderOptions);

			// Endat data updates
			if ((m_shortSavedMotorEncoder == 11)
					&& (MainApplication.progMgr.ampInUse.features.isMotorRotary())) {
				encoderEndatRotaryPanel.updateEndateEncoderOptions(valueString);
			}
			// Nikon data updates
			if ((m_shortSavedMotorEncoder == 14)
					&& (MainApplication.progMgr.ampInUse.features.isMotorRotary())) {
				encoderNikonAFormatRotaryPanel.updateNikonAFormatEncoderOptions(valueString);
			}
			// Biss data updates
			if (m_shortSavedMotorEncoder == 13 && MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
				encoderBissRotaryPanel.updateBissEncoderOptions(valueString);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Switches between the series/model combo pair and the free-text model number. True shows the
	 * combos and their labels and hides the text field and its label; false does the reverse, so
	 * only one way of entering the model is visible.
	 */
	protected void setCmsModelGuiComponentsVisible(boolean vis) {
		modelLabel.setVisible(vis);
		modelComboBox.setVisible(vis);
		seriesLabel.setVisible(vis);
		seriesComboBox.setVisible(vis);
		modelNumTextField.setVisible(!vis);
		modelNumLabel.setVisible(!vis);
	}

	/**
	 * Prepares and displays the dialog. Observers are attached first, so command completion and
	 * communication errors are reported while the refresh runs. The feature lists fill the combo
	 * boxes before any value is selected in them, because updateGUI selects entries by index.
	 */
	@Override
	public void show() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		m_analogEncoderInterpolationValueArray = MainApplication.progMgr.ampInUse.features
				.getAnalogEncoderInterpolationValues();
		m_hallShiftValueArray = MainApplication.progMgr.ampInUse.features
				.getHallShiftValues();

		// Screen state comes from the lock for this screen id and falls back to the defaults when
		// none is stored; enableGuiComponents then applies it.
		guiCtrlStates = MainApplication.mainFrame.cmeLock
				.getScreenData(screenId);
		if (guiCtrlStates == null) {
			guiCtrlStates = defaultGuiCtrlStates;
		}
		enableGuiComponents();

		// Filling a combo box changes its selection, so events are inhibited while all three are
		// populated.
		m_inhibitGuiEvents = true;
		Utility.setupComboBox(linearInterpolationComboBox,
				m_analogEncoderInterpolationValueArray);
		Utility.setupComboBox(interpolationComboBox,
				m_analogEncoderInterpolationValueArray);
		Utility.setupComboBox(hallShiftComboBox, m_hallShiftValueArray);
		m_inhibitGuiEvents = false;

		// The snapshot is taken before the widgets are refreshed. It therefore records the values
		// present when the dialog opened, and the refresh of id 298 can read the saved motor
		// encoder code.
		dataChanged(false);
		setGearRatioPanelVis();
		saveAllParamsToLocalCopy();
		updateGUIfromAllMotorEncoderParameters(); // Sets all GUI stuff based
													// upon it

		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			toFlashButton.setEnabled(false);
			fromFlashButton.setEnabled(false);
		}

		showTabs();
		// indexOfTab returns -1 when no tab is titled Motor, and setSelectedIndex(-1) then clears
		// the selection instead of throwing.
		jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Motor"));
		m_initScreen = false;

		// add Key Listeners to all components with KeyListener Interface
		addKeyListeners(this.getContentPane().getComponents());
		// getComponents returns only direct children, so each nested panel's components are
		// collected with a call of their own.
		addKeyListeners(jPanel3.getComponents());
		addKeyListeners(jPanel1.getComponents());
		addKeyListeners(jPanel4.getComponents());
		addKeyListeners(unitsPanel.getComponents());
		addKeyListeners(rotaryIncrementalEncoderPanel.getComponents());
		addKeyListeners(linearIncrementalEncoderPanel.getComponents());
		addKeyListeners(brakePanel1.getComponents());
		addKeyListeners(motorMfgModelPanel.getComponents());
		addKeyListeners(rotaryAnalogEncoderPanel.getComponents());
		addKeyListeners(linearAnalogEncoderPanel.getComponents());
		addKeyListeners(positionRotaryIncrementalEncoderPanel.getComponents());
		addKeyListeners(positionLinearIncrementalEncoderPanel.getComponents());
		// The superclass show runs last, after every widget holds its refreshed value and
		// listeners.
		super.show();
	}

	/**
	 * Shows the ratio panel when gear ratio is enabled, except for a linear motor with a linear
	 * position encoder. With gear ratio enabled, a linear motor and a rotary encoder give visible,
	 * while a linear motor and a linear encoder give hidden; with gear ratio disabled the panel is
	 * always hidden.
	 */
	protected void setGearRatioPanelVis() {
		boolean vis = MainApplication.progMgr.ampInUse.features
				.isGearRatioEnabled();
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear()
				&& isLinearEncoder()) {
			vis = false;
		}
		ratioPanel.setVisible(vis);
	}

	/**
	 * Treats any position encoder type that Features.isPosEncRotary rejects as linear.
	 */
	protected boolean isLinearEncoder() {
		Features features = MainApplication.progMgr.ampInUse.features;
		return !Features.isPosEncRotary(MainApplication.progMgr.ampInUse.features
				.getPositionEncoderType());
	}

	/**
	 * Second group of snapshot fields, package-private and filled by saveAllParamsToLocalCopy.
	 */
	String m_savedMotorContinuousTorque = null;
	String m_savedMotorPeakTorque = null;
	String m_savedMotorTorqueConst = null;
	String m_savedMotorInertia = null;
	String m_savedMotorRotaryBackEmfConst = null;
	String m_savedMotorVelocityLimit = null;
	String m_savedMotorUnits = null;

	String m_savedMotorBrake = null;
	short m_shortsavedMotorBrake;
	String m_savedMotorManufacturer = null;
	String m_savedMotorModelNumber = null;
	String m_savedMotorResistance = null;
	String m_savedMotorInductance = null;
	/**
	 * Motor encoder code taken from the features object at snapshot time. updateGUI uses it to
	 * pick which encoder panel receives parameter 298.
	 */
	short m_shortSavedMotorEncoder;

	/**
	 * Copies the amplifier's current local parameter values into the saved fields, giving a record
	 * of the state when the dialog opened. String fields come from getParameterLocalValue by id;
	 * the short fields for brake, motor encoder, hall type and position encoder come from the
	 * features object instead. Motion values use the unit selector fields as the second argument,
	 * so they are captured in whatever units those fields hold at call time.
	 */
	protected void saveAllParamsToLocalCopy() {
		m_savedMotorBrakeActivationTime = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 83,
						(short) 0);

		m_savedMotorBrakePWMDelayTime = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 84,
						(short) 0);

		m_savedMotorBrakeActivationVelocity = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 85,
						(short) 0);
		m_savedMotorContinuousTorque = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 76,
						(short) 0);

		m_savedMotorPeakTorque = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 75, (short) 0);
		m_savedMotorTorqueConst = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 72, (short) 0);
		m_savedMotorInertia = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 68, (short) 0);
		m_savedMotorRotaryBackEmfConst = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 86, (short) 0);
		m_savedMotorUnits = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 67, (short) 0);

		m_savedMotorBrake = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 70, (short) 0);

		m_shortsavedMotorBrake = MainApplication.progMgr.ampInUse.features
				.getBrake();

		m_savedMotorManufacturer = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 65, (short) 0);
		m_savedMotorModelNumber = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 66, (short) 0);
		m_savedMotorResistance = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 73, (short) 0);
		m_savedMotorInductance = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 74, (short) 0);
		m_savedMotorVelocityLimit = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 77, (short) 0);

		m_savedVelLoopVel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 58, m_velocityLimitUnits);
		m_savedVelLoopAccel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 54,
						m_accelerationUnits);
		m_savedVelLoopDecel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 55,
						m_accelerationUnits);
		m_savedVelLoopStop = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 57, m_accelerationUnits);

		m_savedMotorEncoder = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 96, (short) 0); // Which
																// encoder
		m_shortSavedMotorEncoder = MainApplication.progMgr.ampInUse.features
				.getMotorEncoder();

		m_savedHallType = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 80, (short) 0);
		m_shortSavedHallType = MainApplication.progMgr.ampInUse.features
				.getHallType();

		m_savedVelocityTrackingWindow = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 62,
						m_velocityLimitUnits);
		m_savedTrajectoryVel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 203,
						m_trajectoryVelocityLimitUnits);
		m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 204,
						m_TrajectoryAccelUnits);
		m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 205,
						m_TrajectoryAccelUnits);
		m_savedTrajectoryAbortDecel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 207,
						m_TrajectoryAccelUnits);
		m_savedJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 206, m_jerkUnits);

		// Feature-gated read: when the capability is absent the field is not touched and keeps any
		// earlier value.
		if (MainApplication.progMgr.ampInUse.features
				.isAmpStepnetEncoderOutterLoopCapable()) {
			m_savedStepperEncCorrectionVel = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 230,
							m_trajectoryVelocityLimitUnits);
		}

		m_savedHomeVelocityFast = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 195,
						m_trajectoryVelocityLimitUnits);
		m_savedHomeVelocitySlow = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 196,
						m_trajectoryVelocityLimitUnits);
		m_savedHomeAccelDecel = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 197,
						m_TrajectoryAccelUnits);
		// The home offset uses Unit.getPositionUnits(true) rather than one of this class's unit
		// fields.
		m_savedHomeOffset = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 198,
						Unit.getPositionUnits(true));

		m_savedMotorWiring = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 78, (short) 0);
		m_savedHallWiring = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 82, (short) 0);

		m_savedHallOffset = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 79, (short) 0);

		m_savedMotorEncoderDirection = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 101, (short) 0);
		m_savedPhaseMode = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 178, (short) 0);
		m_savedInterpolationValue = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 103, (short) 0);

		// Position encoder counts, type, code and direction are saved only for amplifiers that
		// report a position encoder.
		if (MainApplication.progMgr.ampInUse.features
				.isAmpPositionEncoderCapable()) {
			m_savedPositionEncoderCounts = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 91, (short) 0);

			m_savedPositionEncoder = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 93, (short) 0);
			m_shortSavedPositionEncoder = MainApplication.progMgr.ampInUse.features
					.getPositionEncoder();
			m_savedPositionEncoderDirection = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 92, (short) 0);
		}

		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()) {
			m_savedGearRatio = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 88, (short) 0);
		}
		if (MainApplication.progMgr.ampInUse.features
				.isFirmwareNumberOfResolverCyclesCapable()) {
			m_savedResolverCycles = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 110, (short) 0);
		}

		if (MainApplication.progMgr.ampInUse.features
				.isAmpMotorEncoderOptionsCapable()) {
			m_savedEncoderOptions = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 298, (short) 0);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {

			m_savedHallShiftValue = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 89, (short) 0);
		}
	}

	/**
	 * Set to false at the end of show.
	 */
	protected boolean m_initScreen = false;

	protected JPanel motorMfgModelPanel = new JPanel();
	protected JPanel rotaryAnalogEncoderPanel = new JPanel();
	protected JPanel linearAnalogEncoderPanel = new JPanel();
	/**
	 * Option lists taken from the amplifier's features in show and used to fill the combo boxes;
	 * null until show runs.
	 */
	protected String[] m_analogEncoderInterpolationValueArray = null;
	protected String[] m_hallShiftValueArray = null;
	protected JComboBox linearInterpolationComboBox = new JComboBox();
	protected JComboBox interpolationComboBox = new JComboBox();
	protected JComboBox hallShiftComboBox = new JComboBox();
	protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
	/**
	 * Visibility is set by setGearRatioPanelVis.
	 */
	JPanel ratioPanel = new JPanel();
}
