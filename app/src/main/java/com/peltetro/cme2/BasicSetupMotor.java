/*
 * Presents a wizard page for choosing motor family (brushless, brush, voice coil, stepper,
 * three-phase stepper), motor type (rotary or linear) and the vertical and brake options, and
 * writes each choice straight to the owning BasicSetupWizard. Each time the page is shown, initGui
 * reads the amplifier's hardware type and feature flags to decide which buttons appear, then
 * restores the selections from the wizard's current values. Click and focus handlers lead into
 * motorFamilyChanged, setMotorType or setLinearMotorType. handleMotorFamilySelection runs after
 * every family change to keep the motor type compatible, forcing rotary for brush and linear for
 * voice coil. Certain encoder settings are reset only on a switch from rotary to linear.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class BasicSetupMotor extends CME2Panel {
	/**
	 * Wizard that owns the motor settings; every read in initGui and every write from a handler
	 * goes through it.
	 */
	private final BasicSetupWizard basicSetup;
	/**
	 * Cached from the amplifier features in initGui; handleMotorFamilySelection reads it to
	 * re-enable the linear button, so initGui must set it before calling that method.
	 */
	private boolean linearAvailable;

	/**
	 * Tells motorFamilyChanged which family button was pressed so it can map it to a family code;
	 * the voice coil button reports as BUTTON_BRUSH because it shares the brush code.
	 */
	private enum MotorFamilyButton  {
		BUTTON_BRUSHLESS,
		BUTTON_BRUSH,
		BUTTON_STEPPER,
		BUTTON_3_PHASE_STEPPER
	};

	/** Creates new form BasicSetupMotor */
	public BasicSetupMotor(final BasicSetupWizard bs) {
		basicSetup = bs;
		// Builds and wires all widgets once; their visibility and selections are filled in later
		// by initGui on each show.
		initComponents();
	}
	/* (non-Javadoc)
	 * @see java.awt.Component#setVisible(boolean)
	 */
	@Override
	public void setVisible(final boolean visible) {
		// Rebuilding from the wizard on every show picks up changes made on other pages, such as a
		// different amplifier or motor type; key listeners are attached to the direct child
		// components only while the page is visible.
		if (visible) {
			initGui();
			addKeyListeners(getComponents());
		} else {
			removeKeyListeners(getComponents());
		}
		super.setVisible(visible);
	}
	private void initGui() {
		// The family choice is hidden for stepper and Junus amplifiers and for amplifiers that
		// cannot drive brush motors, unless the wizard is already in three-phase stepper mode;
		// M-series amplifiers override all of this and also show the plain stepper button.
		boolean familyGroupVisible = true;
		final short hwType = basicSetup.getHardwareType();
		if (AmplifierConstants.isAmpStepper(hwType) ||
				AmplifierConstants.isAmpJunus(hwType) ||
				(!MainApplication.progMgr.ampInUse.features.isAmpBrushCapable() && !basicSetup.isThreePhaseStepperMode())) {
			familyGroupVisible = false;
		}
		if (AmplifierConstants.isAmpMseries(hwType)) {
			familyGroupVisible = true;
			// The stepper button depends only on the M-series test, so on every other amplifier it
			// stays hidden whatever the other flags say.
			stepperRadioButton.setVisible(true);
		} else {
			stepperRadioButton.setVisible(false);
		}
		linearAvailable = MainApplication.progMgr.ampInUse.features.isLinearEnabled();
		final boolean linearMotor = basicSetup.isMotorLinear();
		DebugUtilities.printDebugMessage(!linearAvailable && linearMotor, "==== Linear motor is selected when not available. ====");

		mtrFamilyLabel.setVisible(familyGroupVisible);
		brushRadioButton.setVisible(familyGroupVisible);
		// Voice coil also needs linear support, and three-phase stepper needs its own amplifier
		// capability on top of the family group being shown.
		voiceCoilRadioButton.setVisible(familyGroupVisible && linearAvailable);
		brushlessRadioButton.setVisible(familyGroupVisible);
		threePhaseStepperRadioButton.setVisible(familyGroupVisible && MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable());
		linearRadioButton.setEnabled(linearAvailable);
		// Let's get the motor family setting that has been selected.
		if (familyGroupVisible) {
			// Three-phase stepper mode is checked before the stored family because it shares code
			// 48 with brushless, and only the mode flag tells the two apart.
			if (basicSetup.isThreePhaseStepperMode()) {
				DebugUtilities.printDebugMessage(!threePhaseStepperRadioButton.isVisible(),
						"==== 3-phase stepper is selected when not available. ====");
				threePhaseStepperRadioButton.setSelected(true);
			} else {
				final short family = basicSetup.getMotorFamily();
				switch (family) {
					// Brush code 16 is shown as Voice Coil when the motor is linear, since that
					// pairing is how a voice coil is stored in the wizard.
					case 16: // brush
						if (linearMotor) {
							voiceCoilRadioButton.setSelected(true);
						} else {
							brushRadioButton.setSelected(true);
						}
						break;
					case 48: // brushless
						brushlessRadioButton.setSelected(true);
						break;
					case 32: // stepper
						if (MainApplication.isDebug && !AmplifierConstants.isAmpMseries(hwType)) {
							System.out.println("Unexpected motor family (Stepper)");
						}
						stepperRadioButton.setSelected(true);
						break;
					// An unrecognised family code leaves whichever family button was selected
					// before untouched.
					default:
						break;
				}
			}
		}
		// These setSelected calls fire no ActionEvent, so restoring the saved state does not by
		// itself write anything back to the wizard.
		if (!linearMotor) {
			rotaryRadioButton.setSelected(true);
		} else {
			linearRadioButton.setSelected(true);
		}
		verticalCheckBox.setSelected(basicSetup.isVertical());
		brakeCheckBox.setSelected(basicSetup.isBrakePresent());
		// Applied last so the rotary/linear constraints of the restored family also hold on
		// screen; for example, a restored Voice Coil with a linear motor leaves Rotary disabled.
		handleMotorFamilySelection();
	}

	/**
	 * Called from both click and focus handlers, so keyboard focus on the selected button also
	 * reports its family to the wizard. Family codes: Brush and Voice Coil send 16, Stepper sends
	 * 32, and Brushless and 3-phase stepper send 48, with the flag set only for 3-phase stepper.
	 */
	private void motorFamilyChanged(final MotorFamilyButton button) {
		// Brushless code 48 is the starting value and is kept for BUTTON_BRUSHLESS and any button
		// not listed in the switch.
		short family = 48;
		boolean threePhaseStepper = false;
		// Call handleMotorFamilySelection() to configure the GUI (e.g. disable
		// incompatible options).
		handleMotorFamilySelection();
		// The motor type fix-up runs before the family is reported, so the wizard already holds
		// the adjusted type, and any encoder reset, when it receives the new family.
		switch (button) {
			case BUTTON_BRUSH:
				family = 16;
				break;
			case BUTTON_STEPPER:
				family = 32;
				break;
			case BUTTON_3_PHASE_STEPPER:
				// Only logs when the hardware type is neither Plus nor ARM; the three-phase
				// selection is still reported.
				DebugUtilities.printDebugMessage(!AmplifierConstants.isAmpTypePlus(basicSetup.getHardwareType()) &&
						!AmplifierConstants.isAmpTypeARM(basicSetup.getHardwareType()),
						"3 Phase Stepper is not available for DSP drives.");
				family = 48;
				threePhaseStepper = true;
				break;
			case BUTTON_BRUSHLESS:
			default:
				break;
		}
		// Pass the motor family selection to the main wizard.
		basicSetup.motorFamilyChanged(family, threePhaseStepper);
	}

	/**
	 * Keeps the motor type consistent with the family using button state alone: brush allows only
	 * rotary, voice coil only linear, and the other families allow rotary, plus linear if the
	 * amplifier supports it. Example: clicking Brush while Linear is selected selects Rotary, sets
	 * motor type 0 and disables Linear.
	 */
	private void handleMotorFamilySelection() {
		if (brushRadioButton.isSelected()) {
			if (linearRadioButton.isSelected()) {
				rotaryRadioButton.setEnabled(true);
				rotaryRadioButton.setSelected(true);
				basicSetup.setMotorType((short) 0);
			}
			linearRadioButton.setEnabled(false);
		} else if (voiceCoilRadioButton.isSelected()) {
			// Switching to linear goes through setLinearMotorType so that a rotary-only encoder is
			// reset, just as when the user picks Linear directly.
			if (rotaryRadioButton.isSelected()) {
				linearRadioButton.setEnabled(true);
				linearRadioButton.setSelected(true);
				setLinearMotorType();
			}
			rotaryRadioButton.setEnabled(false);
		} else {
			rotaryRadioButton.setEnabled(true);
			linearRadioButton.setEnabled(linearAvailable);
		}
	}

	//
	// This function sets the motor type to linear and, when switching from a
	// rotary motor, resets encoders that are not usable with linear motors.
	//
	private void setLinearMotorType() {
		// The old type must be read before it is overwritten, because the encoder reset applies
		// only on a change from type 0; calling this again when already linear leaves the encoder
		// alone.
		final short oldType = basicSetup.getMotorType();
		basicSetup.setMotorType((short) 1);
		if (oldType == 0) {
			// Only the listed encoder codes are reset to 0; any other encoder value is kept
			// unchanged.
			switch (basicSetup.getMotorEncoder()) {
				case 8:
				case 14:
				case 17:
				case 18:
				case 19:
				case 22:
				case 23:
				case 26:
					basicSetup.setMotorEncoder((short) 0);
					break;
			}
		}
	}
	/**
	 * Creates the widgets, puts the family and type buttons in separate groups so each group holds
	 * one selection, routes every click and focus event to the handlers below, and lays them out;
	 * after this only visibility, enabled state and selection change.
	 */
	private void initComponents() {

		motorFamilyButtonGroup = new ButtonGroup();
		motorTypeButtonGroup = new ButtonGroup();
		mtrFamilyLabel = new JLabel();
		brushlessRadioButton = new JRadioButton();
		brushRadioButton = new JRadioButton();
		voiceCoilRadioButton = new JRadioButton();
		threePhaseStepperRadioButton = new JRadioButton();
		stepperRadioButton = new JRadioButton();
		motorTypeLabel = new JLabel();
		rotaryRadioButton = new JRadioButton();
		linearRadioButton = new JRadioButton();
		titleLabel = new JLabel();
		verticalCheckBox = new JCheckBox();
		brakeCheckBox = new JCheckBox();

		mtrFamilyLabel.setText("Motor Family:");

		motorFamilyButtonGroup.add(brushlessRadioButton);
		brushlessRadioButton.setMnemonic('s');
		brushlessRadioButton.setText("Brushless");
		brushlessRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		brushlessRadioButton.setMargin(new Insets(0, 0, 0, 0));
		brushlessRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				brushlessRadioButtonFocusGained(evt);
			}
		});
		brushlessRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				brushlessRadioButtonActionPerformed(evt);
			}
		});

		motorFamilyButtonGroup.add(brushRadioButton);
		brushRadioButton.setMnemonic('h');
		brushRadioButton.setText("Brush");
		brushRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		brushRadioButton.setMargin(new Insets(0, 0, 0, 0));
		brushRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				brushRadioButtonFocusGained(evt);
			}
		});
		brushRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				brushRadioButtonActionPerformed(evt);
			}
		});

		motorFamilyButtonGroup.add(voiceCoilRadioButton);
		voiceCoilRadioButton.setText("Voice Coil");
		voiceCoilRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				voiceCoilRadioButtonFocusGained(evt);
			}
		});
		voiceCoilRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				voiceCoilRadioButtonActionPerformed(evt);
			}
		});

		motorFamilyButtonGroup.add(threePhaseStepperRadioButton);
		threePhaseStepperRadioButton.setMnemonic('t');
		threePhaseStepperRadioButton.setText("Three Phase Stepper");
		threePhaseStepperRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		threePhaseStepperRadioButton.setMargin(new Insets(0, 0, 0, 0));
		threePhaseStepperRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				threePhaseRadioButtonFocusGained(evt);
			}
		});
		threePhaseStepperRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				threePhaseStepperRadioButtonActionPerformed(evt);
			}
		});

		motorFamilyButtonGroup.add(stepperRadioButton);
		stepperRadioButton.setMnemonic('p');
		stepperRadioButton.setText("Stepper");
		stepperRadioButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		stepperRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				stepperRadioButtonFocusGained(evt);
			}
		});
		stepperRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				stepperRadioButtonActionPerformed(evt);
			}
		});

		motorTypeLabel.setText("Motor Type:");

		motorTypeButtonGroup.add(rotaryRadioButton);
		rotaryRadioButton.setMnemonic('r');
		rotaryRadioButton.setText("Rotary");
		rotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
		rotaryRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				rotaryRadioButtonFocusGained(evt);
			}
		});
		rotaryRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				rotaryRadioButtonActionPerformed(evt);
			}
		});

		motorTypeButtonGroup.add(linearRadioButton);
		linearRadioButton.setMnemonic('l');
		linearRadioButton.setText("Linear");
		linearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		linearRadioButton.setMargin(new Insets(0, 0, 0, 0));
		linearRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent evt) {
				linearRadioButtonFocusGained(evt);
			}
		});
		linearRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				linearRadioButtonActionPerformed(evt);
			}
		});

		titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		titleLabel.setText("Motor Options");

		verticalCheckBox.setMnemonic('v');
		verticalCheckBox.setText("Vertical");
		verticalCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				verticalCheckBoxActionPerformed(evt);
			}
		});

		brakeCheckBox.setMnemonic('b');
		brakeCheckBox.setText("Brake");
		brakeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				brakeCheckBoxActionPerformed(evt);
			}
		});

		// Horizontally, the rotary/linear row and the brushless/brush row share one column
		// indented 10 pixels, with voice coil, three-phase stepper and stepper following on the
		// same line; labels and check boxes align at the left edge.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(10, 10, 10)
										.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
												.add(GroupLayout.LEADING, layout.createSequentialGroup()
														.add(rotaryRadioButton)
														.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.add(linearRadioButton))
														.add(GroupLayout.LEADING, layout.createSequentialGroup()
																.add(brushlessRadioButton)
																.addPreferredGap(LayoutStyle.RELATED)
																.add(brushRadioButton)))
																.addPreferredGap(LayoutStyle.UNRELATED)
																.add(voiceCoilRadioButton)
																.addPreferredGap(LayoutStyle.RELATED)
																.add(threePhaseStepperRadioButton)
																.addPreferredGap(LayoutStyle.RELATED)
																.add(stepperRadioButton))
																.add(titleLabel)
																.add(mtrFamilyLabel)
																.add(motorTypeLabel)
																.add(verticalCheckBox)
																.add(brakeCheckBox))
																.addContainerGap(49, Short.MAX_VALUE))
				);
		// Vertically, all five family buttons share one baseline row and both type buttons
		// another, stacked below the title, family label and type label, with the check boxes at
		// the bottom.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(titleLabel)
						.add(25, 25, 25)
						.add(mtrFamilyLabel)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(brushlessRadioButton)
								.add(brushRadioButton)
								.add(threePhaseStepperRadioButton)
								.add(stepperRadioButton)
								.add(voiceCoilRadioButton))
								.add(16, 16, 16)
								.add(motorTypeLabel)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(rotaryRadioButton)
										.add(linearRadioButton))
										.add(34, 34, 34)
										.add(verticalCheckBox)
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(brakeCheckBox)
										.addContainerGap(45, Short.MAX_VALUE))
										);
	}

	private void threePhaseStepperRadioButtonActionPerformed(final ActionEvent evt) {
		motorFamilyChanged(MotorFamilyButton.BUTTON_3_PHASE_STEPPER);
	}
	private void linearRadioButtonActionPerformed(final ActionEvent evt) {
		// Picking Linear directly may also reset the encoder, through the same method the voice
		// coil fix-up uses.
		setLinearMotorType();
	}
	private void rotaryRadioButtonActionPerformed(final ActionEvent evt) {
		// Rotary writes motor type 0 and leaves the encoder setting unchanged.
		basicSetup.setMotorType((short) 0);
	}
	private void brushRadioButtonActionPerformed(final ActionEvent evt) {
		motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSH);
	}
	private void brushlessRadioButtonActionPerformed(final ActionEvent evt) {
		motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSHLESS);
	}
	private void stepperRadioButtonActionPerformed(final ActionEvent evt) {
		motorFamilyChanged(MotorFamilyButton.BUTTON_STEPPER);
	}
	private void verticalCheckBoxActionPerformed(final ActionEvent evt) {
		// The check boxes write their state straight to the wizard and affect no other control.
		basicSetup.setVertical(verticalCheckBox.isSelected());
	}
	private void brakeCheckBoxActionPerformed(final ActionEvent evt) {
		basicSetup.setBrake(brakeCheckBox.isSelected());
	}
	/**
	 * Focus handlers repeat the click handlers for the selected button only, so tabbing onto the
	 * selected button updates the wizard just as clicking it does.
	 */
	private void brushlessRadioButtonFocusGained(final FocusEvent evt) {
		if (brushlessRadioButton.isSelected()) {
			motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSHLESS);
		}
	}
	private void brushRadioButtonFocusGained(final FocusEvent evt) {
		if (brushRadioButton.isSelected()) {
			motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSH);
		}
	}
	private void stepperRadioButtonFocusGained(final FocusEvent evt) {
		if (stepperRadioButton.isSelected()) {
			motorFamilyChanged(MotorFamilyButton.BUTTON_STEPPER);
		}
	}
	private void threePhaseRadioButtonFocusGained(final FocusEvent evt) {
		if (threePhaseStepperRadioButton.isSelected()) {
			motorFamilyChanged(MotorFamilyButton.BUTTON_3_PHASE_STEPPER);
		}
	}
	private void rotaryRadioButtonFocusGained(final FocusEvent evt) {
		if (rotaryRadioButton.isSelected()) {
			// The type focus handlers mirror the type click handlers, in the same way the family
			// focus handlers mirror the family click handlers.
			basicSetup.setMotorType((short) 0);
		}
	}
	private void linearRadioButtonFocusGained(final FocusEvent evt) {
		if (linearRadioButton.isSelected()) {
			setLinearMotorType();
		}
	}
	private void voiceCoilRadioButtonActionPerformed(final ActionEvent evt) {
		// Voice coil reports the brush family; the linear motor type forced by
		// handleMotorFamilySelection is what marks it as voice coil in the wizard.
		motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSH);
	}
	private void voiceCoilRadioButtonFocusGained(final FocusEvent evt) {
		if (voiceCoilRadioButton.isSelected()) {
			motorFamilyChanged(MotorFamilyButton.BUTTON_BRUSH);
		}
	}
	// Variables declaration - do not modify
	private ButtonGroup motorFamilyButtonGroup;
	/**
	 * Created once in initComponents and reused on every show of the page.
	 */
	private ButtonGroup motorTypeButtonGroup;
	private JRadioButton brushlessRadioButton;
	private JRadioButton brushRadioButton;
	private JRadioButton stepperRadioButton;
	private JRadioButton threePhaseStepperRadioButton;
	private JRadioButton voiceCoilRadioButton;
	private JRadioButton rotaryRadioButton;
	private JRadioButton linearRadioButton;
	private JLabel motorTypeLabel;
	private JLabel mtrFamilyLabel;
	private JLabel titleLabel;
	private JCheckBox verticalCheckBox;
	private JCheckBox brakeCheckBox;
	// End of variables declaration
}
