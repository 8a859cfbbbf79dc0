/*
 * Edits a stepper motor's data for the amplifier in use: amplifier parameters are shown in Swing
 * fields, and user edits are checked and written back through ampInUse. Each time the panel is
 * shown or the axis changes, init decides rotary versus linear and two-phase versus three-phase,
 * picks the pole conversion factor, relabels the fields and loads the parameters through
 * updateGUI. The step field is never a parameter itself. A rotary step angle is the factor divided
 * by the motor poles parameter, and a linear full step is the magnet pole pair length divided by
 * the factor, so edits are converted back before they are written. The m_inhibitGuiEvents flag is
 * raised while code fills fields so listeners skip those changes, and every edit handler here
 * lowers it again on each of its exit paths.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import javax.swing.JOptionPane;

/**
 * Relies on state inherited from MotorStandardDataPanel, such as ampInUse, rotary, poles,
 * magPolePairLen, the units fields and the undo list. It overrides the base hooks so that the pole
 * count and pole pair length are edited as a step angle or full-step length.
 */
public class MotorStepperDataPanel extends MotorStandardDataPanel
{
	/**
	 * Rotary factors equal 360 / (2 * phases). A two-phase stepper gives 360 / 4 = 90 and a
	 * three-phase motor gives 360 / 6 = 60, so a poles value of 50 on a two-phase motor shows 90 /
	 * 50 = 1.8 degrees per step.
	 */
	private final static double POLE_CONVERSION_FACTOR_TRUE_STEPPER_ROTARY = 90.0;
	/**
	 * Linear factors equal 2 * phases. The full step is the pole pair length divided by this, so a
	 * pole pair length of 2.0 on a two-phase linear motor shows a 0.5 full step.
	 */
	private final static double POLE_CONVERSION_FACTOR_TRUE_STEPPER_LINEAR = 4.0;
	private final static double POLE_CONVERSION_FACTOR_3PHASE_STEPPER_ROTARY = 60.0;
	private final static double POLE_CONVERSION_FACTOR_3PHASE_STEPPER_LINEAR = 6.0;
	/**
	 * Prepended to both whole-number failure messages in handleStepChange, so they share one
	 * heading ahead of the specific reason.
	 */
	private final static String INVALID_STEP_ANGLE_PREFIX = "Not a valid step angle value.\n\n";
	
	/**
	 * Set by initPoleConversionFactor to one of the four constants above, so it is never zero when
	 * the step conversions divide by it.
	 */
	private double stepperPoleConvFactor;	// true stepper = 90.0 / 4.0, 3 phase = 60.0 / 6.0 (rotary / linear)
	/**
	 * Value behind basicStepFullStepTextField. For rotary motors it is degrees per full step; for
	 * linear motors it is a full-step length in the pole pair units. setFullSteps divides 360 by
	 * it.
	 */
	private double stepAngle;
	/**
	 * Cached derived value: peak torque/force divided by the torque/force constant. It keeps its
	 * last value when the constant is zero, and it is the text restored after a rejected edit.
	 */
	private double ratedCurrent;
	/**
	 * Text last put in the microstep field. For linear motors this is parameter 87 divided by 4.
	 * The focus-lost handler compares the field against it to tell whether the user changed
	 * anything.
	 */
	private String stepsPerRev;
	/**
	 * Rotary bounds for the step angle, set only in initRotary from the poles parameter's range.
	 * Linear edits never read them.
	 */
	private double minStepAngle;
	private double maxStepAngle;
	/**
	 * Two for a true stepper and three otherwise. Only the pole pair error message in
	 * handleStepChange reads it.
	 */
	private short numPhases;
	
	/** Creates new form MotorStepperDataPanel */
	public MotorStepperDataPanel()
	{
		// Builds the components only; no parameter values are loaded until init runs when the
		// panel is shown.
		initComponents();
	}
	
	@Override
	public void setVisible(boolean isVisible)
	{
		// Showing the panel re-reads the amplifier from the program manager and reloads every
		// field, so the panel reflects whichever amplifier is in use at that moment; hiding it
		// skips the reload.
		if (isVisible)
		{
			this.ampInUse = MainApplication.progMgr.ampInUse;
			init();
		}
		super.setVisible(isVisible);
	}
		
	/**
	 * A different axis can carry a different motor type and parameter set, so the full init runs
	 * again instead of a partial refresh.
	 */
	@Override
	protected void axisNumberChanged()
	{
		init();
	}
	
	/**
	 * The steps run in a required order. rotary is set first because initPoleConversionFactor
	 * reads it. The factor is set before initRotary because the step limits divide by it. The
	 * units are set before the values are loaded because the reads use those unit fields.
	 */
	private void init()
	{
		// Setting field text below can fire the focus and action listeners; with the flag raised
		// those handlers return at once instead of treating loaded values as user edits.
		m_inhibitGuiEvents = true;
		
		this.rotary = (ampInUse.features.getMotorType() == 0);	// 0 = rotary motor
		// Must run after rotary is known and before initRotary, which divides by
		// stepperPoleConvFactor.
		initPoleConversionFactor();
		if (this.rotary)
			initRotary();
		else
			initLinear();	
		initUnits();
		// initUnitsGui resets inertiaMassUnits and peakTorqueForceUnits, which
		// updateGuiFromAllParams then passes when reading parameters 68 and 75.
		initUnitsGui();
		initSavedParameters();
		updateGuiFromAllParams();
		toFlashButton.setVisible(!ampInUse.isAmpVirtual());		// hidden for virtual amp
		
		// Lowered only after every field has been filled, so no listener sees a half-loaded panel.
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Sets the phase count and, together with rotary, one of the four factors. M-series hardware
	 * asks the motor configuration, stepper hardware counts as a true stepper, and any other
	 * hardware is treated as three-phase. For example, three-phase linear gives 6.0 and
	 * true-stepper rotary gives 90.0.
	 */
	private void initPoleConversionFactor()
	{
		// The starting value is overwritten by every branch below.
		boolean trueStepper = true;
		short hwType = ampInUse.getHardwareType();
		
		if (AmplifierConstants.isAmpMseries(hwType))
		{
			// Check actual motor configuration
			trueStepper = ampInUse.features.isMotorFamilyStepper();
		}
		else if (AmplifierConstants.isAmpStepper(hwType))
		{
			trueStepper = true;
		}
		else
			trueStepper = false;
		
		// The branch chooses both the phase count and the factor, so numPhases and
		// stepperPoleConvFactor always match each other.
		if (trueStepper)
		{
			this.numPhases = 2;
			stepperPoleConvFactor = rotary ? POLE_CONVERSION_FACTOR_TRUE_STEPPER_ROTARY : POLE_CONVERSION_FACTOR_TRUE_STEPPER_LINEAR;
		}
		else
		{
			this.numPhases = 3;
			stepperPoleConvFactor = rotary ? POLE_CONVERSION_FACTOR_3PHASE_STEPPER_ROTARY : POLE_CONVERSION_FACTOR_3PHASE_STEPPER_LINEAR;
		}
	}
	
	@Override
	protected void initRotary()
	{
		super.initRotary();
		
		// Rotary wording: the microstep field means per revolution and the step field is an angle
		// in degrees.
		inertiaMassLabel.setText("Motor Inertia:");
		stepPerRevFullStepLabel.setText("uSteps/Rev:");
		stepLabel.setText("Basic Step Angle:");
		ratedTorqueForceLabel.setText("Rated Torque:");
		
		// The full steps per revolution readout applies only to rotary motors; initLinear hides
		// it.
		fullStepValueLabel.setVisible(true);
		fullStepUnitsLabel.setVisible(true);

		// Calculate min and max step angles from min/max poles parameters
		minStepAngle = stepperPoleConvFactor / Short.parseShort(ampInUse.getParameterMaxValue((short)69, (short)56));
		// A larger pole count gives a smaller angle, so minStepAngle, just above, comes from the
		// maximum poles value and maxStepAngle from the minimum. With factor 90 and a poles range
		// of 10 to 100, accepted angles run from 0.9 to 9.0. Short.parseShort throws
		// NumberFormatException if a limit text is not a short integer.
		maxStepAngle = stepperPoleConvFactor / Short.parseShort(ampInUse.getParameterMinValue((short)69, (short)56));
	}
	
	@Override
	protected void initLinear()
	{
		super.initLinear();
		
		// Linear wording. No step limits are computed here; linear full-step edits are bounded
		// only by the amplifier's own check on parameter 100 in handleLinearFullStepsChange.
		inertiaMassLabel.setText("Motor Mass:");
		basicStepFullStepUnitsLabel.setText("mm");
		stepPerRevFullStepLabel.setText("uSteps/Full Step:");
		stepLabel.setText("Full Step:");
		ratedTorqueForceLabel.setText("Rated Force:");
		
		// Hidden because 360 divided by a length has no meaning for a linear motor.
		fullStepValueLabel.setVisible(false);
		fullStepUnitsLabel.setVisible(false);
	}
	
	@Override
	protected void initUnitsGui()
	{
		super.initUnitsGui();
		// Both unit combo boxes go back to their first entry on every init, so a unit picked
		// earlier does not survive the panel being shown again.
		Utility.setupComboBox(ratedTorqueForceComboBox, torqueForceUnitsStr);
		peakTorqueForceUnits = torqueForceUnitsList[0];
		Utility.setupComboBox(inertiaMassComboBox, inertiaMassUnitsStr);
		inertiaMassUnits = inertiaMassUnitsList[0];
	}
	
	@Override
	protected void updateGuiFromAllParams()
	{
		// Loaded first so that stepsPerRev is set before any microstep edit can be compared
		// against it.
		updateGUI((short)87, ampInUse.getParameterLocalValue((short)87, (short)0));			// uSteps per rev
		
		// Only one of the two step sources is loaded, so stepAngle always reflects the active
		// motor type: poles for rotary, pole pair length for linear.
		if (rotary)
			updateGUI((short)69, ampInUse.getParameterLocalValue((short)69, (short)56));	// motor poles
		else
		{
			updateGUI((short)97, ampInUse.getParameterLocalValue((short)97, (short)0));
			// Read in magPolePairUnits, the same units that the linear save paths use when sending
			// parameter 100.
			updateGUI((short)100, ampInUse.getParameterLocalValue((short)100, magPolePairUnits));	// magnet pole pair length
		}	
		updateGUI((short)68, ampInUse.getParameterLocalValue((short)68, inertiaMassUnits));
		updateGUI((short)75, ampInUse.getParameterLocalValue((short)75, peakTorqueForceUnits));
		// Must come after parameter 75, because updateRatedCurrent divides the peakTorqueForce
		// stored by case 75. For example, 2.0 / 0.5 shows 4.0 A.
		updateGUI((short)72, ampInUse.getParameterLocalValue((short)72, torqueForceConstUnits));
		updateGUI((short)73, ampInUse.getParameterLocalValue((short)73, (short)45));
		updateGUI((short)74, ampInUse.getParameterLocalValue((short)74, (short)46));
		updateGUI((short)67, ampInUse.getParameterLocalValue((short)67, (short)0));
		updateGUI((short)65, ampInUse.getParameterLocalValue((short)65, (short)0));
		updateGUI((short)66, ampInUse.getParameterLocalValue((short)66, (short)0));
	}

	/**
	 * Maps a parameter id to its cached string and field. Any id not listed falls to default and
	 * is ignored. The microstep edit handler also calls this after a write to redisplay the value.
	 */
	@Override
	public void updateGUI(short parameterId, String parameterValue)
	{
		switch (parameterId)
		{
			case 65:
				this.manufacturer = parameterValue;
				manufacturerTextField.setText(parameterValue);
				break;
			case 66:
				this.model = parameterValue;
				modelTextField.setText(parameterValue);
				break;
			case 67:
				this.motorUnits = parameterValue;
				break;
			case 68:
				this.inertiaMass = parameterValue;
				inertiaMassTextField.setText(parameterValue);
				break;
			case 69:		// motor poles
				// Recomputes only when the poles text differs from the cached text; poles is null
				// on the first load, which forces the calculation.
				if (poles == null || !parameterValue.equals(poles))
				{
					poles = parameterValue;
					stepAngle = MathUtilities.parseDouble(parameterValue);
					// Turns the poles count into an angle: 90 / 50 = 1.8, shown to two decimals.
					stepAngle = stepperPoleConvFactor / stepAngle;
					basicStepFullStepTextField.setText(MyDouble.toString(stepAngle, 2));
					// Keeps the readout in step with the angle, for example 1.8 gives 360 / 1.8 =
					// 200 full steps per revolution.
					setFullSteps();
				}
				break;
			case 72:
				// Rated current is not read as a parameter; it is derived from this constant and
				// the cached peak torque/force.
				updateRatedCurrent(parameterValue);
				break;				
			case 73:
				this.resistance = parameterValue;
				resistanceTextField.setText(parameterValue);
				break;
			case 74:
				this.inductance = parameterValue;
				inductanceTextField.setText(parameterValue);
				break;
			case 75:
				this.peakTorqueForce = parameterValue;
				ratedTorqueForceTextField.setText(parameterValue);
				break;
			case 87:		// uSteps per (1/4 for linear) rev
				// The raw value is stored first and then, for linear motors only, replaced by the
				// scaled display text.
				this.stepsPerRev = parameterValue;	
				if (!rotary)	// linear
				{
					// Integer.parseInt throws on non-integer text. Integer division drops the
					// remainder, so 802 shows as 200; handleUstepPerFullStepChange multiplies by 4
					// again, so entering 200 writes 800.
					int temp = Integer.parseInt(stepsPerRev);
					temp = temp / 4;
					stepsPerRev = Integer.toString(temp);						
				}
				stepPerRevFullStepTextField.setText(stepsPerRev);
				break;
			case 97:
				// The base panel handles parameter 97.
				super.updateGUI(parameterId, parameterValue);
				break;
			case 100:
				// As in case 69, the step is recomputed only when the text changes. The linear
				// full step is length / factor, shown to six decimals, for example 2.0 / 4.0 =
				// 0.5.
				if (magPolePairLen == null || !parameterValue.equals(magPolePairLen))
				{
					magPolePairLen = parameterValue;
					stepAngle = MyDouble.parseDouble(parameterValue);
					stepAngle = stepAngle / stepperPoleConvFactor;
					basicStepFullStepTextField.setText(MyDouble.toString(stepAngle, 6));
				}
			default:
				break;
		}
	}
	
	/**
	 * Recomputes ratedCurrent from the new constant and the cached peakTorqueForce, then shows it
	 * with the current decimal places.
	 */
	private void updateRatedCurrent(String torqueConstValue)
	{
		double torqueConst = MyDouble.parseDouble(torqueConstValue);
		// A zero constant would divide by zero, so the previous ratedCurrent is shown again
		// instead.
		if (torqueConst != 0.0)
			this.ratedCurrent = MyDouble.parseDouble(peakTorqueForce) / torqueConst;
		ratedCurrentTextField.setText(MyDouble.toString(ratedCurrent, Unit.decimalPlacesForCurrent));		
	}

	@Override
	protected void updateLocalVelocity()
	{
		// Intentionally empty.
	}
	
	/**
	 * Reads the microstep field and, for linear motors, scales it to per-revolution counts. It
	 * rejects non-integers and values below 1, then writes parameter 87 locally and records an
	 * undo entry. It returns true only if the amplifier accepted the value. Every rejection puts
	 * stepsPerRev back in the field.
	 */
	private boolean handleUstepPerFullStepChange()
	{
		m_inhibitGuiEvents = true;
		int newVal = 0;
		// A multiplier of 1 for rotary and 4 for linear, the inverse of the division in updateGUI
		// case 87.
		short mul = 1;
		
		if (!rotary)
			mul = 4;
		
		try
		{
			// Empty text, decimal text and values out of int range all throw here and are handled
			// by the catch.
			newVal = Integer.parseInt(stepPerRevFullStepTextField.getText()) * mul;
		}
		catch(Exception e)
		{
			CmeMsgBox.displayWarningDialog("Integer Values Only", "Parameter Error");
			stepPerRevFullStepTextField.setText(stepsPerRev);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Catches zero and negative entries, which parse without error.
		if (newVal < 1)
		{
			CmeMsgBox.displayWarningDialog("Positive Values Only", "Parameter Error");
			stepPerRevFullStepTextField.setText(stepsPerRev);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Read before the write so the undo entry can restore the value the amplifier held.
		String prevValue = ampInUse.getParameterLocalValue((short)87, (short)0);
		String value = Integer.toString(newVal);
		// A null result means accepted; any other result is the message to show. Every handler
		// here follows the same convention.
		String errorMsg = ampInUse.setParameterLocalValue((short)87, value, (short)0);

		if (errorMsg == null)
		{
			// The undo entry carries parameter 87, its previous raw value and unit 0, so undoing
			// restores the unscaled count.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short)87, prevValue, (short)0));
			// Passing the raw value lets updateGUI scale it again for display. For linear motors,
			// entering 200 writes 800 and shows 200, and stepsPerRev becomes 200.
			updateGUI((short)87, value);
			dataChanged = true;
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			stepPerRevFullStepTextField.setText(stepsPerRev);
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * The linear counterpart of handleStepChange. The entered full step is multiplied by the
	 * factor to get the pole pair length, which the amplifier then checks as parameter 100. On
	 * failure, stepAngle's previous value is restored as text.
	 */
	private boolean handleLinearFullStepsChange()
	{
		m_inhibitGuiEvents = true;
		// Captured before parsing so that every failure path can restore the same text.
		String prevValue = Double.toString(stepAngle);
		double userValue = 0.0;
		
		try
		{
			// Any exception from parsing the user text is caught below and treated as not a
			// number.
			userValue = MyDouble.parseUserInputDouble(basicStepFullStepTextField.getText());
		}
		catch(Exception e)
		{
			CmeMsgBox.displayWarningDialog("Not a valid number.", "Parameter Error");
			basicStepFullStepTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// See if user input passes min/max check
		userValue = userValue * stepperPoleConvFactor;
		
		// For example, 0.5 with factor 4 writes a pole pair length of 2.0, checked against
		// parameter 100's own limits.
		String errorMsg = ampInUse.setParameterLocalValue((short)100, MyDouble.toString(userValue, 6), magPolePairUnits);
		if (errorMsg == null)
		{
			// Send it
			sendParameter((short)100, MyDouble.toString(userValue, 6), magPolePairUnits);
			// stepAngle changes only after the value has been accepted and sent, so a rejected
			// entry leaves the cached step untouched.
			stepAngle =userValue / stepperPoleConvFactor;
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			basicStepFullStepTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
	}
	
	@Override
	protected void saveMagneticPolePairLength()
	{
		// The linear counterpart of saveMotorPoles. The field text is converted back into a pole
		// pair length before sending, for example 0.5 * 4 = 2.0.
		double value = MyDouble.parseDouble(basicStepFullStepTextField.getText()) * stepperPoleConvFactor;
		sendParameter((short)100, MyDouble.toString(value, 6), magPolePairUnits);
	}
	
	/**
	 * For rotary motors, an angle is accepted only if it is within [minStepAngle, maxStepAngle],
	 * 360 / angle is whole, and factor / angle is whole. It then writes and sends the resulting
	 * poles value. Linear motors go to handleLinearFullStepsChange instead.
	 */
	private boolean handleStepChange()
	{
		if (!rotary)
			return handleLinearFullStepsChange();
		
		m_inhibitGuiEvents = true;
		
		// The unformatted stepAngle text is what the field shows again after any rejection.
		String prevValue = Double.toString(stepAngle);
		double userValue = 0.0;
		boolean result;
		String message = "";
		double polePairs = 0.0;
		
		try
		{
			userValue = MyDouble.parseUserInputDouble(basicStepFullStepTextField.getText());
			// See if user input passes min/max check
			result = ((userValue >= minStepAngle) && (userValue <= maxStepAngle));
			// The range check runs first; the whole-number checks apply only inside the range.
			if (result)
			{	
				// Check that full steps per rev is a whole number
				double fullSteps = 360.0 / userValue;
				// A 1.8 degree step gives 360 / 1.8 = 200, which passes; 1.7 gives about 211.76,
				// which fails.
				if (!MyDouble.isWholeNumber(fullSteps, 1))
				{
					result = false;
					message = String.format("%sFull Steps/rev calculated as\n360 / Step Angle\nshould be a whole numbers.", INVALID_STEP_ANGLE_PREFIX);
				}
				
				// Check that poles is a whole number
				polePairs = stepperPoleConvFactor / userValue;
				// Checked only if the full-steps test passed, so the message reports the first
				// failure. With factor 90, 1.8 gives 50 and passes; with factor 60, 1.8 gives
				// 33.33 and fails.
				if (result && !MyDouble.isWholeNumber(polePairs, 1))
				{
					result = false;
					// The formula in the text matches the factor: 360 / (2 * 2 * a) = 90 / a and
					// 360 / (2 * 3 * a) = 60 / a.
					message = String.format("%sPole Pairs calculated as\n360 / (2 * %s * Step Angle)\nshould be a whole numbers.", INVALID_STEP_ANGLE_PREFIX, numPhases);
				}
			}
			else
				message = String.format("Value out of range:\nMin=%s, Max=%s", minStepAngle, maxStepAngle);
		}
		catch(Exception e)
		{
			// Parsing failures end up here; the range and whole-number checks never ran.
			result = false;
			message ="Not a valid number.";
		}
		
		if (result)
		{
			// Caches the angle as entered, not one recomputed from the rounded poles value.
			stepAngle = userValue;
			// Save to amp		
			String value = Short.toString((short)Math.round(polePairs));
			// Math.round turns the checked ratio into integer text such as 50 before it is written
			// as parameter 69 with unit 56.
			ampInUse.setParameterLocalValue((short)69, value, (short)56);
			sendParameter((short)69, value, (short)56);
			// Refreshes the full-steps readout from the new angle.
			setFullSteps();
		}
		else
		{
			CmeMsgBox.displayWarningDialog(message, "Parameter Error");
			// Restores the previous angle in the unrounded Double.toString form.
			basicStepFullStepTextField.setText(prevValue);
		}
		
		m_inhibitGuiEvents = false;
		return result;
	}

	@Override
	protected void saveMotorPoles()
	{
		// Re-reads the field rather than trusting the cached angle, then derives and sends poles
		// the same way handleStepChange does, but without the range or whole-number checks.
		stepAngle = MyDouble.parseDouble(basicStepFullStepTextField.getText());
		double polePairs = stepperPoleConvFactor / stepAngle;
		sendParameter((short)69, Short.toString((short)Math.round(polePairs)), (short)56);
		setFullSteps();
	}
	
	private void setFullSteps()
	{
		// The angle becomes the rounded count of full steps per revolution, for example 0.9 gives
		// 400.
		fullStepValueLabel.setText(Integer.toString((int)Math.round(360.0/stepAngle)));
	}
	
	/**
	 * Rated current is stored indirectly as the torque/force constant, peak / current. With a peak
	 * of 2.0, entering 4.0 writes 0.5 to parameter 72 with five decimals. On rejection the cached
	 * ratedCurrent is shown again.
	 */
	private boolean handleRatedCurrentChange()
	{
		m_inhibitGuiEvents  = true;
		double newValue = 0.0;
		
		try
		{
			newValue = MyDouble.parseUserInputDouble(ratedCurrentTextField.getText());
		}
		catch(Exception e)
		{
			CmeMsgBox.displayWarningDialog("Not a valid number", "Parameter Error");
			ratedCurrentTextField.setText(MyDouble.toString(ratedCurrent, Unit.decimalPlacesForCurrent));
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Zero is rejected before the division below can use it.
		if (newValue == 0.0)
		{
			CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
			ratedCurrentTextField.setText(MyDouble.toString(ratedCurrent, Unit.decimalPlacesForCurrent));
			m_inhibitGuiEvents = false;
			return false;			
		}
			
		// Parses the cached peak value, so the result uses the latest rated torque/force that was
		// stored.
		double pkTorque = MyDouble.parseDouble(peakTorqueForce);
		double torqueConst = pkTorque / newValue;
		
		String errorMsg = ampInUse.setParameterLocalValue((short)72, MyDouble.toString(torqueConst, 5), torqueForceConstUnits);
		// Current and constant are inverse, so a constant over its limit means the entered current
		// is too small. That is why an error text containing "over" is shown as under range, and
		// the reverse.
		if (errorMsg == null)
		{
			m_inhibitGuiEvents = false;
			// Updated only on success; the field keeps the text the user typed.
			ratedCurrent = newValue;
			return true;
		}
		else if (errorMsg.contains("over"))
			CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
		else
			CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
		// Reached only on rejection; the field goes back to the cached current.
		ratedCurrentTextField.setText(MyDouble.toString(ratedCurrent, Unit.decimalPlacesForCurrent));
		m_inhibitGuiEvents = false;
		return false;		
	}
	
	/**
	 * Scales encoder counts by 2 to the power of the analog shift, for example a shift of 3 and
	 * 1000 counts gives 8 * 1000 = 8000. Integer.parseInt throws if either text is not an integer.
	 */
	private String doInterpolationCounts(String analogShift, String counts)
	{
		long newCounts = (long)(Math.pow(2, Integer.parseInt(analogShift)) * Integer.parseInt(counts));
		return Long.toString(newCounts);
	}

	
	/**
	 * Runs before a save. For rotary motors with a digital or analog encoder, it checks that
	 * microsteps per revolution equal encoder counts per revolution and asks the user when they
	 * differ. Only a No answer sets abortSave and returns false.
	 */
	@Override
	public boolean checkInterdependentData()
	{
		// Linear motors skip the check entirely.
		if (this.ampInUse.features.getMotorType() == 1)	// 1 = linear motor
			return true;
		
		if (this.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			// Get counts per rev
			String rotaryCounts = this.ampInUse.getParameterLocalValue((short)98, (short)0);
			// The analog shift is read for both encoder kinds but applied only to analog encoders.
			String analogShift = this.ampInUse.getParameterLocalValue((short)103, (short)0);
			// Check if interpolation applies, and adjust resolution if so
			if (ampInUse.features.isMotorEncoderAnalog())
				rotaryCounts = doInterpolationCounts(analogShift, rotaryCounts);

			// The two values are compared as text, not as numbers.
			if (stepsPerRev.compareTo(rotaryCounts) != 0)
			{
				String msg = "Number of Micro Steps per Rev " + 
					stepsPerRev + "\nshould be set equal to Encoder Counts per rev " + 
					
					rotaryCounts + ".\n\nAccept the values you've entered?";
				// Yes, or closing the dialog, lets the save continue with the differing values.
				if (CmeMsgBox.displayYesNoDialog(msg, "Counts Warning", JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION)
				{
					this.abortSave = true;
					return false;
				}
			}
		}
		
		return true;
	}

	@Override
	protected void handleFeedbackChange()
	{
		// Intentionally empty.
	}


	/**
	 * Builds the components, gives each editable field a focus-lost handler and an Enter handler,
	 * and lays everything out with GroupLayout. The label texts and readout values set here are
	 * replaced by init for the motor type in use.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		buttonGroup1 = new javax.swing.ButtonGroup();
		manufacturerLabel = new javax.swing.JLabel();
		manufacturerTextField = new javax.swing.JTextField();
		modelLabel = new javax.swing.JLabel();
		modelTextField = new javax.swing.JTextField();
		unitsPanel = new javax.swing.JPanel();
		metricRadioButton = new javax.swing.JRadioButton();
		englishRadioButton = new javax.swing.JRadioButton();
		inertiaMassLabel = new javax.swing.JLabel();
		inertiaMassTextField = new javax.swing.JTextField();
		inertiaMassComboBox = new javax.swing.JComboBox();
		resistanceLabel = new javax.swing.JLabel();
		resistanceTextField = new javax.swing.JTextField();
		resistanceUnitsLabel = new javax.swing.JLabel();
		inductanceLabel = new javax.swing.JLabel();
		inductanceTextField = new javax.swing.JTextField();
		inductanceUnitsLabel = new javax.swing.JLabel();
		ratedTorqueForceLabel = new javax.swing.JLabel();
		ratedTorqueForceTextField = new javax.swing.JTextField();
		ratedTorqueForceComboBox = new javax.swing.JComboBox();
		jToolBar1 = new javax.swing.JToolBar();
		fromDiskButton = new javax.swing.JButton();
		toDiskButton = new javax.swing.JButton();
		toFlashButton = new javax.swing.JButton();
		jToolBar2 = new javax.swing.JToolBar();
		calculateButton = new javax.swing.JButton();
		ratedCurrentLabel = new javax.swing.JLabel();
		ratedCurrentTextField = new javax.swing.JTextField();
		stepLabel = new javax.swing.JLabel();
		basicStepFullStepTextField = new javax.swing.JTextField();
		stepPerRevFullStepLabel = new javax.swing.JLabel();
		stepPerRevFullStepTextField = new javax.swing.JTextField();
		basicStepFullStepUnitsLabel = new javax.swing.JLabel();
		fullStepValueLabel = new javax.swing.JLabel();
		fullStepUnitsLabel = new javax.swing.JLabel();
		ratedCurrentUnitsLabel = new javax.swing.JLabel();

		manufacturerLabel.setDisplayedMnemonic('m');
		manufacturerLabel.setText("Manufacturer:");

		// Every text field gets the same pair of listeners: leaving the field and pressing Enter
		// both lead to the same validation helper.
		manufacturerTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				manufacturerTextFieldFocusLost(evt);
			}
		});
		manufacturerTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				manufacturerTextFieldActionPerformed(evt);
			}
		});

		modelLabel.setDisplayedMnemonic('d');
		modelLabel.setText("Model:");

		modelTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				modelTextFieldFocusLost(evt);
			}
		});
		modelTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				modelTextFieldActionPerformed(evt);
			}
		});

		unitsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Units"));
		// Both radio buttons share buttonGroup1, so choosing one clears the other.
		buttonGroup1.add(metricRadioButton);
		metricRadioButton.setMnemonic('t');
		metricRadioButton.setText("Metric");
		metricRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				metricRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(englishRadioButton);
		englishRadioButton.setMnemonic('g');
		englishRadioButton.setText("English");
		englishRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				englishRadioButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout unitsPanelLayout = new javax.swing.GroupLayout(unitsPanel);
		unitsPanel.setLayout(unitsPanelLayout);
		unitsPanelLayout.setHorizontalGroup(
			unitsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(unitsPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(metricRadioButton)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(englishRadioButton)
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		unitsPanelLayout.setVerticalGroup(
			unitsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(unitsPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(unitsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(metricRadioButton)
			.addComponent(englishRadioButton))
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		inertiaMassLabel.setDisplayedMnemonic('n');
		inertiaMassLabel.setText("Motor Inertia:");

		inertiaMassTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		inertiaMassTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				inertiaMassTextFieldFocusLost(evt);
			}
		});
		inertiaMassTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				inertiaMassTextFieldActionPerformed(evt);
			}
		});

		inertiaMassComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				inertiaMassComboBoxActionPerformed(evt);
			}
		});

		resistanceLabel.setDisplayedMnemonic('r');
		resistanceLabel.setText("Resistance:");

		resistanceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		resistanceTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				resistanceTextFieldFocusLost(evt);
			}
		});
		resistanceTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				resistanceTextFieldActionPerformed(evt);
			}
		});

		resistanceUnitsLabel.setText("ohms");

		inductanceLabel.setDisplayedMnemonic('i');
		inductanceLabel.setText("Inductance:");

		inductanceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		inductanceTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				inductanceTextFieldFocusLost(evt);
			}
		});
		inductanceTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				inductanceTextFieldActionPerformed(evt);
			}
		});

		inductanceUnitsLabel.setText("mH");

		ratedTorqueForceLabel.setDisplayedMnemonic('k');
		ratedTorqueForceLabel.setText("Rated Torque:");

		ratedTorqueForceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		ratedTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				ratedTorqueForceTextFieldFocusLost(evt);
			}
		});
		ratedTorqueForceTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ratedTorqueForceTextFieldActionPerformed(evt);
			}
		});

		ratedTorqueForceComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ratedTorqueForceComboBoxActionPerformed(evt);
			}
		});

		// Fixed toolbars holding the disk load, disk save and flash save buttons; the flash button
		// is hidden for virtual amplifiers in init.
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		fromDiskButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/OpenSmall.png")));
		fromDiskButton.setToolTipText("Restore motor data from disk");
		fromDiskButton.setPreferredSize(new java.awt.Dimension(32, 32));
		fromDiskButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				fromDiskButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(fromDiskButton);

		toDiskButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png")));
		toDiskButton.setToolTipText("Save motor data to disk");
		toDiskButton.setBorderPainted(false);
		toDiskButton.setMaximumSize(new java.awt.Dimension(32, 32));
		toDiskButton.setPreferredSize(new java.awt.Dimension(32, 32));
		toDiskButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				toDiskButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(toDiskButton);

		toFlashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash.jpg")));
		toFlashButton.setToolTipText("Save motor data to amplifier flash");
		toFlashButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		toFlashButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		toFlashButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				toFlashButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(toFlashButton);

		jToolBar2.setFloatable(false);
		jToolBar2.setRollover(true);
		calculateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/calculatorSmall.png")));
		calculateButton.setToolTipText("Calculate initial tuning values from motor data.");
		calculateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		calculateButton.setPreferredSize(new java.awt.Dimension(32, 32));
		calculateButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		calculateButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				calculateButtonActionPerformed(evt);
			}
		});

		jToolBar2.add(calculateButton);

		ratedCurrentLabel.setText("Rated Current:");

		ratedCurrentTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		ratedCurrentTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				ratedCurrentTextFieldFocusLost(evt);
			}
		});
		ratedCurrentTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ratedCurrentTextFieldActionPerformed(evt);
			}
		});

		stepLabel.setText("Basic Step Angle:");

		basicStepFullStepTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		basicStepFullStepTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				basicStepFullStepTextFieldFocusLost(evt);
			}
		});
		basicStepFullStepTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				basicStepFullStepTextFieldActionPerformed(evt);
			}
		});

		stepPerRevFullStepLabel.setText("uSteps/Rev:");

		stepPerRevFullStepTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		stepPerRevFullStepTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				stepPerRevFullStepTextFieldFocusLost(evt);
			}
		});
		stepPerRevFullStepTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				stepPerRevFullStepTextFieldActionPerformed(evt);
			}
		});

		basicStepFullStepUnitsLabel.setText("deg/step = ");

		fullStepValueLabel.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// A placeholder until setFullSteps writes the real count.
		fullStepValueLabel.setText("200");

		fullStepUnitsLabel.setText("Full steps/rev");

		ratedCurrentUnitsLabel.setText("A");

		// Main layout: a header row with manufacturer, model and units; then one row per motor
		// value; then the two toolbars.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGap(12, 12, 12)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(manufacturerLabel)
			.addComponent(modelLabel))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(modelTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(manufacturerTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGap(18, 18, 18)
			.addComponent(unitsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createSequentialGroup()
			.addGap(12, 12, 12)
			.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGap(22, 22, 22)
			.addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createSequentialGroup()
			.addGap(124, 124, 124)
			.addComponent(stepPerRevFullStepTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGap(12, 12, 12)
			.addComponent(inductanceLabel))
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(stepLabel)
			.addComponent(inertiaMassLabel)
			.addComponent(resistanceLabel)
			.addComponent(ratedTorqueForceLabel)
			.addComponent(ratedCurrentLabel)
			.addComponent(stepPerRevFullStepLabel))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(inertiaMassTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(inertiaMassComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(inductanceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(ratedTorqueForceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(ratedCurrentTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(basicStepFullStepTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(resistanceTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(resistanceUnitsLabel)
			.addComponent(inductanceUnitsLabel)
			.addComponent(ratedTorqueForceComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(ratedCurrentUnitsLabel)
			.addGroup(layout.createSequentialGroup()
			.addComponent(basicStepFullStepUnitsLabel)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(fullStepValueLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)))))))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(fullStepUnitsLabel)))
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Gives the listed text fields one shared width so their columns line up.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {basicStepFullStepTextField, inductanceTextField, ratedCurrentTextField, ratedTorqueForceTextField, resistanceTextField, stepPerRevFullStepTextField});

		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(unitsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(manufacturerLabel)
			.addComponent(manufacturerTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(modelLabel)
			.addComponent(modelTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(inertiaMassComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(inertiaMassLabel)
			.addComponent(inertiaMassTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(resistanceLabel)
			.addComponent(resistanceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(resistanceUnitsLabel))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(inductanceLabel)
			.addComponent(inductanceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(inductanceUnitsLabel))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(ratedTorqueForceLabel)
			.addComponent(ratedTorqueForceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(ratedTorqueForceComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(ratedCurrentLabel)
			.addComponent(ratedCurrentTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(ratedCurrentUnitsLabel))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(stepLabel)
			.addComponent(basicStepFullStepTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(fullStepValueLabel)
			.addComponent(fullStepUnitsLabel)
			.addComponent(basicStepFullStepUnitsLabel))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(stepPerRevFullStepLabel)
			.addComponent(stepPerRevFullStepTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}//GEN-END:initComponents

	/**
	 * On a failed change, focus returns to the field so the user stays there until the entry is
	 * fixed.
	 */
	private void manufacturerTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_manufacturerTextFieldFocusLost
	{//GEN-HEADEREND:event_manufacturerTextFieldFocusLost
		if (!handleManufacturerOrModelChange(manufacturerTextField, true))
			manufacturerTextField.requestFocus();
	}//GEN-LAST:event_manufacturerTextFieldFocusLost

	private void manufacturerTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_manufacturerTextFieldActionPerformed
	{//GEN-HEADEREND:event_manufacturerTextFieldActionPerformed
		if (handleManufacturerOrModelChange(manufacturerTextField, true))
			manufacturerTextField.transferFocus();
	}//GEN-LAST:event_manufacturerTextFieldActionPerformed

	private void modelTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_modelTextFieldFocusLost
	{//GEN-HEADEREND:event_modelTextFieldFocusLost
		if (handleManufacturerOrModelChange(modelTextField, false))
			modelTextField.transferFocus();
	}//GEN-LAST:event_modelTextFieldFocusLost

	private void modelTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_modelTextFieldActionPerformed
	{//GEN-HEADEREND:event_modelTextFieldActionPerformed
		if (!handleManufacturerOrModelChange(modelTextField, false))
			modelTextField.requestFocus();
	}//GEN-LAST:event_modelTextFieldActionPerformed

	private void metricRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_metricRadioButtonActionPerformed
	{//GEN-HEADEREND:event_metricRadioButtonActionPerformed
		// The units change is marked as unsaved data whether or not any value was converted.
		handleMotorUnitsChange(true);
		dataChanged = true;
	}//GEN-LAST:event_metricRadioButtonActionPerformed

	private void englishRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_englishRadioButtonActionPerformed
	{//GEN-HEADEREND:event_englishRadioButtonActionPerformed
		handleMotorUnitsChange(false);
		dataChanged = true;
	}//GEN-LAST:event_englishRadioButtonActionPerformed

	private void inertiaMassTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_inertiaMassTextFieldFocusLost
	{//GEN-HEADEREND:event_inertiaMassTextFieldFocusLost
		// Ignores the focus loss caused by code filling the field during init or after a handler.
		if (m_inhibitGuiEvents)
			return;
		
		// Only text that differs from the cached value is written, so tabbing through an unchanged
		// field sends nothing.
		if (inertiaMassTextField.getText().compareTo(inertiaMass) != 0)
		{
			if (!setParameter((short)68, inertiaMassUnits, inertiaMassTextField))
				inertiaMassTextField.requestFocus();
		}
	}//GEN-LAST:event_inertiaMassTextFieldFocusLost

	private void inertiaMassTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_inertiaMassTextFieldActionPerformed
	{//GEN-HEADEREND:event_inertiaMassTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		if (setParameter((short)68, inertiaMassUnits, inertiaMassTextField))
			inertiaMassTextField.transferFocus();
	}//GEN-LAST:event_inertiaMassTextFieldActionPerformed

	private void inertiaMassComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_inertiaMassComboBoxActionPerformed
	{//GEN-HEADEREND:event_inertiaMassComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;	
		
		// The combo box index selects the matching entry of inertiaMassUnitsList;
		// handleParamUnitsChange then works with parameter 68 in the new units.
		inertiaMassUnits = inertiaMassUnitsList[inertiaMassComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)68, inertiaMassUnits);
	}//GEN-LAST:event_inertiaMassComboBoxActionPerformed

	private void resistanceTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_resistanceTextFieldFocusLost
	{//GEN-HEADEREND:event_resistanceTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		
		if (resistanceTextField.getText().compareTo(resistance) != 0)
		{
			if (!setParameter((short)73, (short)45, resistanceTextField))
				resistanceTextField.requestFocus();
		}
	}//GEN-LAST:event_resistanceTextFieldFocusLost

	private void resistanceTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_resistanceTextFieldActionPerformed
	{//GEN-HEADEREND:event_resistanceTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		if (setParameter((short)73, (short)45, resistanceTextField))
			resistanceTextField.transferFocus();
	}//GEN-LAST:event_resistanceTextFieldActionPerformed

	private void inductanceTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_inductanceTextFieldFocusLost
	{//GEN-HEADEREND:event_inductanceTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		
		if (inductanceTextField.getText().compareTo(inductance) != 0)
		{
			if (!setParameter((short)74, (short)46, inductanceTextField))
				inductanceTextField.requestFocus();
		}
	}//GEN-LAST:event_inductanceTextFieldFocusLost

	private void inductanceTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_inductanceTextFieldActionPerformed
	{//GEN-HEADEREND:event_inductanceTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		if (setParameter((short)74, (short)46, inductanceTextField))
			inductanceTextField.transferFocus();
	}//GEN-LAST:event_inductanceTextFieldActionPerformed

	private void ratedTorqueForceTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_ratedTorqueForceTextFieldFocusLost
	{//GEN-HEADEREND:event_ratedTorqueForceTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		
		if (ratedTorqueForceTextField.getText().compareTo(peakTorqueForce) != 0)
		{
			if (!setParameter((short)75, peakTorqueForceUnits, ratedTorqueForceTextField))
				ratedTorqueForceTextField.requestFocus();
		}
	}//GEN-LAST:event_ratedTorqueForceTextFieldFocusLost

	private void ratedTorqueForceTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ratedTorqueForceTextFieldActionPerformed
	{//GEN-HEADEREND:event_ratedTorqueForceTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		// On Enter, focus moves on after each accepted write.
		if (setParameter((short)75, peakTorqueForceUnits, ratedTorqueForceTextField))
			ratedTorqueForceTextField.transferFocus();
		// Parameter 76 is set from the same field
		if (setParameter((short)76, peakTorqueForceUnits, ratedTorqueForceTextField))
			ratedTorqueForceTextField.transferFocus();
	}//GEN-LAST:event_ratedTorqueForceTextFieldActionPerformed

	private void ratedTorqueForceComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ratedTorqueForceComboBoxActionPerformed
	{//GEN-HEADEREND:event_ratedTorqueForceComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		// Same index mapping as for inertia, here for parameter 75.
		peakTorqueForceUnits = torqueForceUnitsList[ratedTorqueForceComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)75, peakTorqueForceUnits);
	}//GEN-LAST:event_ratedTorqueForceComboBoxActionPerformed

	private void fromDiskButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_fromDiskButtonActionPerformed
	{//GEN-HEADEREND:event_fromDiskButtonActionPerformed
		// Loading from disk counts as a change because the loaded values differ from what was last
		// flashed.
		handleFromDiskAction();
		dataChanged = true;
	}//GEN-LAST:event_fromDiskButtonActionPerformed

	private void toDiskButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_toDiskButtonActionPerformed
	{//GEN-HEADEREND:event_toDiskButtonActionPerformed
		handleToDiskAction();
	}//GEN-LAST:event_toDiskButtonActionPerformed

	private void toFlashButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_toFlashButtonActionPerformed
	{//GEN-HEADEREND:event_toFlashButtonActionPerformed
		handleToFlashAction();
		// Writing to flash clears the unsaved flag.
		dataChanged = false;
	}//GEN-LAST:event_toFlashButtonActionPerformed

	private void calculateButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_calculateButtonActionPerformed
	{//GEN-HEADEREND:event_calculateButtonActionPerformed
		handleCalculateAction();
	}//GEN-LAST:event_calculateButtonActionPerformed

	private void stepPerRevFullStepTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_stepPerRevFullStepTextFieldActionPerformed
	{//GEN-HEADEREND:event_stepPerRevFullStepTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		// Moves focus on only after an accepted write; a rejected entry keeps focus in the field.
		if (handleUstepPerFullStepChange())
			stepPerRevFullStepTextField.transferFocus();
	}//GEN-LAST:event_stepPerRevFullStepTextFieldActionPerformed

	private void stepPerRevFullStepTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_stepPerRevFullStepTextFieldFocusLost
	{//GEN-HEADEREND:event_stepPerRevFullStepTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		
		// Compared against stepsPerRev, the scaled display text, so an unchanged linear value is
		// not written again.
		if (stepPerRevFullStepTextField.getText().compareTo(stepsPerRev) != 0)
		{
			if (!handleUstepPerFullStepChange())
				stepPerRevFullStepTextField.requestFocus();
		}
	}//GEN-LAST:event_stepPerRevFullStepTextFieldFocusLost

	private void basicStepFullStepTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_basicStepFullStepTextFieldActionPerformed
	{//GEN-HEADEREND:event_basicStepFullStepTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;

		if (handleStepChange())
			basicStepFullStepTextField.transferFocus();
	}//GEN-LAST:event_basicStepFullStepTextFieldActionPerformed

	private void basicStepFullStepTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_basicStepFullStepTextFieldFocusLost
	{//GEN-HEADEREND:event_basicStepFullStepTextFieldFocusLost
		// Formatted before the guard and compared at two decimals, matching the text that case 69
		// writes for a rotary angle.
		String prevValue = MyDouble.toString(stepAngle, 2);
		if (m_inhibitGuiEvents)
			return;
		
		if (basicStepFullStepTextField.getText().compareTo(prevValue) != 0)
		{
			if (!handleStepChange())
				basicStepFullStepTextField.requestFocus();
		}
	}//GEN-LAST:event_basicStepFullStepTextFieldFocusLost

	private void ratedCurrentTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ratedCurrentTextFieldActionPerformed
	{//GEN-HEADEREND:event_ratedCurrentTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		
		// Focus moves on only when the new constant was accepted.
		if (handleRatedCurrentChange())
			ratedCurrentTextField.transferFocus();
	}//GEN-LAST:event_ratedCurrentTextFieldActionPerformed

	private void ratedCurrentTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_ratedCurrentTextFieldFocusLost
	{//GEN-HEADEREND:event_ratedCurrentTextFieldFocusLost
		// The cached current is compared at two decimals; any other text triggers
		// handleRatedCurrentChange.
		String prevValue = MyDouble.toString(ratedCurrent, 2);
		if (m_inhibitGuiEvents)
			return;
		
		if (ratedCurrentTextField.getText().compareTo(prevValue) != 0)
		{
			if (!handleRatedCurrentChange())
				ratedCurrentTextField.requestFocus();
		}
	}//GEN-LAST:event_ratedCurrentTextFieldFocusLost


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField basicStepFullStepTextField;
    private javax.swing.JLabel basicStepFullStepUnitsLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton calculateButton;
    private javax.swing.JRadioButton englishRadioButton;
    private javax.swing.JButton fromDiskButton;
    private javax.swing.JLabel fullStepUnitsLabel;
    /**
     * Shows 360 / stepAngle, rounded, through setFullSteps; it is hidden for linear motors.
     */
    private javax.swing.JLabel fullStepValueLabel;
    private javax.swing.JLabel inductanceLabel;
    private javax.swing.JTextField inductanceTextField;
    private javax.swing.JLabel inductanceUnitsLabel;
    private javax.swing.JComboBox inertiaMassComboBox;
    private javax.swing.JLabel inertiaMassLabel;
    private javax.swing.JTextField inertiaMassTextField;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel manufacturerLabel;
    private javax.swing.JTextField manufacturerTextField;
    private javax.swing.JRadioButton metricRadioButton;
    private javax.swing.JLabel modelLabel;
    private javax.swing.JTextField modelTextField;
    private javax.swing.JLabel ratedCurrentLabel;
    /**
     * Shows ratedCurrent, which is derived and not stored as its own parameter.
     */
    private javax.swing.JTextField ratedCurrentTextField;
    private javax.swing.JLabel ratedCurrentUnitsLabel;
    private javax.swing.JComboBox ratedTorqueForceComboBox;
    private javax.swing.JLabel ratedTorqueForceLabel;
    private javax.swing.JTextField ratedTorqueForceTextField;
    private javax.swing.JLabel resistanceLabel;
    private javax.swing.JTextField resistanceTextField;
    private javax.swing.JLabel resistanceUnitsLabel;
    private javax.swing.JLabel stepLabel;
    private javax.swing.JLabel stepPerRevFullStepLabel;
    /**
     * Shows stepsPerRev, that is, microsteps per revolution for rotary motors and per full step,
     * parameter 87 / 4, for linear motors.
     */
    private javax.swing.JTextField stepPerRevFullStepTextField;
    private javax.swing.JButton toDiskButton;
    private javax.swing.JButton toFlashButton;
    private javax.swing.JPanel unitsPanel;
    // End of variables declaration//GEN-END:variables

	
}
