/*
 * Adapts the basic setup dialog to stepper amplifiers. It lays out a stepper options panel, and on
 * show() it loads the amplifier's saved motor family, desired state (parameter 36), stepper mode
 * and encoder-correction status (parameter 238), each into a saved copy and a working copy. The
 * servo-mode and encoder-correction check boxes update the working copies and the amplifier's
 * feature object, not the saved values. isBasicSetupChanged() and the OK handler compare working
 * and saved copies, and OK writes parameter 238 and resets unit-dependent values only when they
 * differ, before handing off to the base dialog. m_inhibitGuiEvents is raised while the code
 * itself changes selections.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * 
 * Where the stepper Setup filtering is. This class is
 * responsible to handle stepper specific event
 */
public class BasicSetupStepper extends BasicSetup
{
	/**
	 * Constructs a BasicSetupStepper dialog
	 * 
	 */
	public BasicSetupStepper(Frame parent, String title, boolean modal)
	{
		// The base constructor runs first. An exception from layout is printed and swallowed, so
		// the dialog can exist with only part of its components placed.
		super(parent, title, modal);
		try
		{
			jbInit();
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public BasicSetupStepper()
	{
		// Null owner, empty title and not modal.
		this(null, "", false);
	}

	protected void jbInit() throws Exception
	{
		// The base layout runs first and these additions go on top. Panel rows are: 0 motor type
		// label; 1 rotary (column 0) and linear (column 1); 2 encoder label and combo; 3 servo
		// check box and 4 encoder correction, each spanning two columns; 5 brake.
		super.jbInit();
		stepperMotorOptionsPanel.add(motorTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 16), 0, 0));
		stepperMotorOptionsPanel.add(linearRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		stepperMotorOptionsPanel.add(rotaryRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
		stepperMotorOptionsPanel.add(servoModeCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 3, 0, 0), 0, 0));
		stepperMotorOptionsPanel.add(brakeCheckBox, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 4, 0), 0, 0));
		stepperMotorOptionsPanel.add(motorEncoderComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 4), 0, 0));
		stepperMotorOptionsPanel.add(motorEncoderLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 3, 0, 0), 0, 0));
		stepperMotorOptionsPanel.add(encoderCorrectionCheckBox, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		getContentPane().add(systemPanel, new GridBagConstraints(2, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 7), 0, 0));
		getContentPane().add(stepperMotorOptionsPanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		// OK and Cancel share cell (3,0), which also lies inside the system panel's two-column
		// span. The SOUTH and SOUTHEAST anchors with their insets set where each sits at the
		// bottom of that cell.
		getContentPane().add(okButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 40, 10, 0), 0, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 10, 7), 0, 0));
	}

	public void show()
	{
		// this keeps the gui from updating itself (for different situations
		// (amps) where events may be triggered and the gui needs to display
		// different information based on the amp in use
		m_inhibitGuiEvents = true;
		// Stepper specific value
		motorEncoderLabel.setText("Encoder:");

		// Legacy family 2 is forced when host-config value 2 is unset (-1) or the family differs.
		// For example, a combined family that converts to legacy 1 becomes 2 in both host config
		// and features, while m_savedMotorFamily keeps the value read before forcing.
		m_savedMotorFamily = AmplifierConstants.convertCombinedToLegacyFamily(MainApplication.progMgr.ampInUse.features.getMotorFamily());
		m_motorFamily = m_savedMotorFamily;
		if (MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 2) == -1
				|| m_motorFamily != 2)
		{
			m_motorFamily = 2;
			MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 2, m_motorFamily);
			MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
		}
		// The local value of parameter 36 is parsed as a short, so a non-numeric string throws
		// NumberFormatException out of show(). Stepper mode is pushed to features before the
		// option lists below are fetched.
		m_savedDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 36, (short) 0));
		// Servo mode check box is the inverse of the saved stepper mode
		servoModeCheckBox.setSelected(!AmplifierConstants.isDesiredStateStepperMode(m_savedDesiredState));
		MainApplication.progMgr.ampInUse.features.setStepperMode(AmplifierConstants
				.isDesiredStateStepperMode(m_savedDesiredState));

		// fill combo boxes with possible options
		velCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
		currCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
		posCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();

		// The command combo gets the input list of the loop the saved state selects: position/CAN
		// is tested first, then current, and velocity is the fallback.
		if (AmplifierConstants.isDesiredStatePositionOrCAN(m_savedDesiredState))
		{
			Utility.setupComboBox(commandComboBox, posCommandOptions);
		} else if (AmplifierConstants.isDesiredStateCurrent(m_savedDesiredState))
		{
			Utility.setupComboBox(commandComboBox, currCommandOptions);
		} else
		{
			Utility.setupComboBox(commandComboBox, velCommandOptions);
		}
		// Check what is saved on the stepnet for correction enabled
		m_savedStepperMode = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
		m_stepperMode = m_savedStepperMode;
		// Parameter 238 is read only on capable amplifiers; otherwise both status fields keep
		// whatever they already held. The enabling test below uses a different feature query from
		// this capability test.
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable())
		{
			m_savedStepnetConfigStatus = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 238, (short) 0));
			m_stepnetConfigStatus = m_savedStepnetConfigStatus;
		}
		encoderCorrectionCheckBox.setEnabled(MainApplication.progMgr.ampInUse.features
				.isAmpStepnetEncoderCorrectionEnabled());
		if (encoderCorrectionCheckBox.isEnabled())
		{
			// Either bit selects the box, which matches the two values the check-box handler
			// writes (0x01, 0x02); status 3 also selects it. Status 0 does not clear an existing
			// selection here.
			if (((m_stepnetConfigStatus & 0x01) == 0x01) || ((m_stepnetConfigStatus & 0x02) == 0x02))
			{
				encoderCorrectionCheckBox.setSelected(true);
			}
		}
		// end stepper
		addKeyListeners(stepperMotorOptionsPanel.getComponents());
		super.show();
	}

	public void dispose()
	{
		removeKeyListeners(stepperMotorOptionsPanel.getComponents());
		super.dispose();
	}

	/**
	 * Selected maps to 0x02 on amplifiers capable of the outer loop, else 0x01; cleared maps to 0.
	 * Only the working status changes; nothing reaches parameter 238 until OK.
	 */
	protected void encoderCorrectionCheckBox_actionPerformed()
	{
		if (encoderCorrectionCheckBox.isSelected())
		{
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
			{
				m_stepnetConfigStatus = 0x02;
			} else
			{
				m_stepnetConfigStatus = 0x01;
			}
		} else
		{
			m_stepnetConfigStatus = 0;
		}
	}

	/**
	 * Features get stepper mode and phase mode (5 in servo mode, 0 otherwise) first, because
	 * updateGuiFromFeatures and resetDesiredStateForStepnet read their lists and flags from
	 * features. m_stepperMode is read last so it reflects both changes.
	 */
	protected void servoModeCheckBox_actionPerformed()
	{
		// Check if needs to make the combo box of operating mode and input
		// visible...if we are not in servo mode.
		MainApplication.progMgr.ampInUse.features.setStepperMode(!servoModeCheckBox.isSelected());
		// Completely disable the stepper feedback if not in stepperMode
		if (servoModeCheckBox.isSelected())
		{
			m_phaseMode = 5;
		} else
		{
			m_phaseMode = 0;
		}
		MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
		updateGuiFromFeatures();
		resetDesiredStateForStepnet();
		m_stepperMode = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
	}

	/**
	 * Refreshes all option arrays from features, then applies default desired state 23 in servo
	 * mode or 33 in stepper mode.
	 */
	protected void resetDesiredStateForStepnet()
	{
		operatingModeText = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();
		velCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiVelLoopInputs();
		currCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiCurrLoopInputs();
		posCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
		if (servoModeCheckBox.isSelected())
		{
			// Default servo mode desired state
			m_desiredState = 23;
		} else
		{
			// We are haveing default stepper mode.
			m_desiredState = 33;
		}
		updateDesiredState(m_desiredState);
	}

	/**
	 * State 0 falls back to defaults (Position, CAN, 40); any other state yields mode and command
	 * source from AmplifierConstants. The brake is enabled except in current modes. Combo
	 * selection runs with inhibit raised, and the flag ends false even if a caller had set it
	 * true.
	 */
	protected void updateDesiredState(short state)
	{
		m_desiredState = state;
		if (m_desiredState == 0)
		{
			setupDefaultDesiredState();
		} else
		{
			m_operatingMode = AmplifierConstants.getOpModeFromDesiredState(m_desiredState);
			m_commandType = AmplifierConstants.getCmdSourceFromDesiredState(m_desiredState);
		}
		brakeCheckBox.setEnabled(!AmplifierConstants.isDesiredStateCurrent(m_desiredState));
		setupCommandControls();

		m_inhibitGuiEvents = true;
		operatingModeComboBox.setSelectedItem(m_operatingMode);
		commandComboBox.setSelectedItem(m_commandType);
		m_inhibitGuiEvents = false;
	}

	/**
	 * m_desiredState becomes 40, so the caller's brake rule is evaluated against 40, not 0.
	 */
	private void setupDefaultDesiredState()
	{
		m_operatingMode = "Position";
		m_commandType = "CAN";
		m_desiredState = 40;
		m_inhibitGuiEvents = true;
		commandComboBox.setSelectedItem(m_commandType);
		operatingModeComboBox.setSelectedItem(m_operatingMode);
		m_inhibitGuiEvents = false;
	}

	/**
	 * Order: parameter names, unit reset only when stepper mode changed, motor family (possibly
	 * forced to 2 in show), fault-latch default to parameter 167 on every OK, and then parameter
	 * 238 only when capable and changed. The base OK runs last. Example: saved status 0x01 with
	 * the box cleared gives 0, so "0" is written to 238.
	 */
	protected void okButton_actionPerformed()
	{
		updateCurrentLoopNames();

		if (m_savedStepperMode != m_stepperMode)
		{
			// changing to/from servo units with or w/o stepper instruments
			resetUnitDependentParams();
		}

		// do any stepnet specific amplifier feature changes, (full scale)
		MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
		// Determine default fault mask/apply to this new motor (clear latched)
		handleValueChange((short) 167, Integer
				.toString(MainApplication.progMgr.ampInUse.features.getFaultLatchDefault()));
		// Stepnet encoder correction
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable())
		{
			if (m_savedStepnetConfigStatus != m_stepnetConfigStatus)
			{
				handleValueChange((short) 238, Short.toString(m_stepnetConfigStatus));
			}
		}
		super.okButton_actionPerformed();
	}

	private void updateCurrentLoopNames()
	{
		// Renames parameters 33, 34, 35 and 174 using label text taken from features.
		MainApplication.progMgr.ampInUse.setParameterName((short) 33, MainApplication.progMgr.ampInUse.features
				.getPeakCurrentLabelText());
		MainApplication.progMgr.ampInUse.setParameterName((short) 34,
				MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText());
		MainApplication.progMgr.ampInUse.setParameterName((short) 35, MainApplication.progMgr.ampInUse.features
				.getPeakCurrentTimeLabelText());
		MainApplication.progMgr.ampInUse.setParameterName((short) 174, MainApplication.progMgr.ampInUse.features
				.getCurrentOffsetHoldLabelText());
	}

	protected void updateGuiFromFeatures()
	{
		// location independent
		// this keeps the gui from updating itself (for different situations
		// (amps) where events may be triggered and the gui needs to display
		// different information based on the amp in use
		m_inhibitGuiEvents = true;
		// Encoder, family, brake and encoder selection are copied from features with inhibit
		// raised.
		motorEncoderComboBox.setEnabled(MainApplication.progMgr.ampInUse.features.isMotorEncoderComboBoxEnabled());
		m_motorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		m_motorFamily = AmplifierConstants.convertCombinedToLegacyFamily(MainApplication.progMgr.ampInUse.features.getMotorFamily());
		brakeCheckBox.setSelected(MainApplication.progMgr.ampInUse.features.isBrakeSelected());
		motorEncoderComboBox.setSelectedItem(MainApplication.progMgr.ampInUse.features.getMotorEncoderString());
		// End location independent
		operatingModeText = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();
		// Only a change in item count rebuilds the combos. The command combo is then reset to
		// position inputs and operatingModesChanged() is notified; a same-length list is not
		// reloaded.
		if (operatingModeText.length != operatingModeComboBox.getItemCount())
		{
			// the operating mode list no longer matches the combo box
			posCommandOptions = MainApplication.progMgr.ampInUse.features.getGuiPositionLoopInputs();
			Utility.setupComboBox(operatingModeComboBox, operatingModeText);
			Utility.setupComboBox(commandComboBox, posCommandOptions);
			operatingModesChanged();
		}
		// Servo mode is offered only when the amplifier is servo-capable and a digital or analog
		// encoder is selected.
		if (MainApplication.progMgr.ampInUse.features.isAmpServoModeCapable()
				&& MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			servoModeCheckBox.setEnabled(true);
		} else
		{
			servoModeCheckBox.setEnabled(false);
		}
		encoderCorrectionCheckBox.setEnabled(MainApplication.progMgr.ampInUse.features
				.isAmpStepnetEncoderCorrectionEnabled());
		// Disabling correction forces status 0, so a nonzero saved status becomes a pending change
		// seen by isBasicSetupChanged and OK.
		if (!encoderCorrectionCheckBox.isEnabled())
		{
			encoderCorrectionCheckBox.setSelected(false);
			m_stepnetConfigStatus = 0;
		}
		m_inhibitGuiEvents = false;
	}

	protected boolean isBasicSetupChanged()
	{
		// The mask is cleared on each call so earlier bits don't carry over. Bit 0x200 marks a
		// stepper-mode change and 0x1000 an encoder-correction change; both together give 0x1200
		// before the base check runs.
		m_basicSetupChanges = 0;

		if (m_savedStepperMode != m_stepperMode)
		{
			m_basicSetupChanges |= 0x200;
		}
		if (m_savedStepnetConfigStatus != m_stepnetConfigStatus)
		{
			m_basicSetupChanges |= 0x1000;
		}
		return (super.isBasicSetupChanged());
	}

	protected void setupServoMotorPanel()
	{
		// Re-adds the motor type label and both radio buttons with the same constraints jbInit
		// uses.
		stepperMotorOptionsPanel.add(motorTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 16), 0, 0));
		stepperMotorOptionsPanel.add(linearRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		stepperMotorOptionsPanel.add(rotaryRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
	}
}
