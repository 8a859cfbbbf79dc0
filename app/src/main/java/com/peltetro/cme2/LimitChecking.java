/*
 * Checks a value entered for an amplifier parameter against related values already held in the
 * amplifier's local parameters, returning a message string or null when the value passes.
 * checkLimit rejects values past a hard limit. checkWindow gives warnings for values that lie just
 * under a limit. Both choose a private checker by parameter ID, and the velocity, accel and decel
 * checkers share getGearRatio and isMixedTypeEncoders. Currents are read with unit code 37, and
 * limits are either converted into the user's display units or, when the encoders are of mixed
 * type, compared as raw values with unit code 0.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

public class LimitChecking
{

	// The below function checks to see if parameters exceed those of motor or
	// amplifier
	// - a different function checks to see if the
	// data falls in a range just below the specified limit (this other function
	// is 'checkWindow')

	public static String checkLimit(short paramID, String data, short units)
	{
		String retVal = null;

		// Parameter IDs with no case return null, meaning no limit applies to them.
		switch (paramID)
		{

			case 203:
				retVal = checkTrajVelLimit(data, units);
				break;

			case 204:
				retVal = checkTrajAccel(data, units);
				break;

			case 205:
				retVal = checkTrajDecel(data, units);
				break;

			case 58:
				retVal = checkVloopVel(data, units);
				break;

			case 47:
				retVal = checkCmdVel(data, units);
				break;

			case 174:
				// For a stepper amplifier a negative value is rejected at once; a value of 0 or
				// more goes on to the peak current check below.
				if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && MyDouble.parseDouble(data) < 0.0)
				{
					return "Must be greater than or equal to 0.";
				}
				// falls through to the peak current check
			case 2:
			case 34:
			case 199:
			case 228:
				retVal = checkAgainstPeakCurrent(data);
				break;

			case 33:
				retVal = checkPeakAgainstContinuous(data);
				break;

			case 232:
				retVal = checkUstepHoldCur(data);
				break;
			default:
				retVal = null;
				break;

		}
		return retVal;
	}

	/**
	 * Returns a warning when the value lies inside the band just under a limit. Values above the
	 * limit fall outside the band and are left to checkLimit.
	 */
	public static String checkWindow(short paramID, String data, short units)
	{
		String retVal = null;
		switch (paramID)
		{

			case 203:
				retVal = checkTrajVelWindow(data, units);
				break;

			case 174:
				if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && MyDouble.parseDouble(data) < 0.0)
				{
					return "Must be greater than or equal to 0.";
				}
				// falls through to the current window check
			case 2:
			case 199:
				retVal = checkCurrentWindow(data);
			default:
				break;
		}
		return retVal;

	}

	/**
	 * The hold current must lie in [0, continuous current]. The negative check returns a full
	 * sentence, while the upper bound gives a message that starts with a space.
	 */
	private static String checkUstepHoldCur(String data)
	{
		String retVal = null;
		double iCont = MyDouble.parseDouble(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 34
				, (short) 37));

		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

		if (MyDouble.parseDouble(data) < 0)
		{
			return "Must be greater than or equal to 0.";
		}
		if (MyDouble.parseDouble(data) > iCont)
		{
			retVal = " must be less than or equal to " + m_continuousCurrentName;
		}
		return retVal;


	}

	/**
	 * Rejects a value below the continuous current.
	 */
	private static String checkPeakAgainstContinuous(String data)
	{
		String retVal = null;
		double iCont = MyDouble.parseDouble(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 34
				, (short) 37));

		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

		if (MyDouble.parseDouble(data) < iCont)
		{
			retVal = " must be greater than or equal to " + m_continuousCurrentName;
		}
		return retVal;
	}

	/**
	 * Compares against the peak current. On a stepper amplifier, a value below the hold current
	 * replaces any peak message, so only the last failing check is reported.
	 */
	private static String checkAgainstPeakCurrent(String data)
	{
		String retVal = null;
		String peakText = MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 33, (short) 37);
		double iPeak = MyDouble.parseDouble(peakText);


		String m_peakCurrentName = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText();

		if (MyDouble.parseDouble(data) > iPeak)
		{
			retVal = " exceeds " + m_peakCurrentName + ": " + peakText + " " + "A";
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			double holdCurrent = MyDouble.parseDouble(
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 232
					, (short) 37));
			String m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();

			MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
			if (MyDouble.parseDouble(data) < holdCurrent)
			{
				retVal = " is less than " + m_offsetHoldCurrentName + ".";
			}
		}

		return retVal;

	}

	/**
	 * Warns when |value| lies above the continuous current and at or below the peak current, for
	 * example between 5 A and 10 A.
	 */
	private static String checkCurrentWindow(String data)
	{
		String retVal = null;
		double iCont = MyDouble.parseDouble(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 34
				, (short) 37));

		double iPeak = MyDouble.parseDouble(
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 33
				, (short) 37));

		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

		if (isInWindow(data, iCont, iPeak))
		{
			retVal = " Value exceeds " + m_continuousCurrentName + " "
				+ iCont + " " + "A";
		}

		return retVal;
	}

	/**
	 * Compares against the motor's rated velocity, parameter 77, read in the caller's units.
	 */
	private static String checkVloopVel(String data, short units)
	{
		String retVal = null;
		if (MyDouble.parseDouble(data) > getMotorMaxVel(units))
		{
			retVal = "Velocity Limit entered exceeds the rated\n"
				+ " Velocity Limit for this motor";
		}
		return retVal;
	}

	/**
	 * Parameter 88 packs motor turns in the low 16 bits and position turns in the upper bits. For
	 * example, 0x00030006 gives 6 / 3 = 2.0. A zero position count gives 1.0.
	 */
	private static double getGearRatio()
	{
		double retVal = 1.0D;
		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
		{
			int gearRatio = Integer.parseInt(
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 88, (short) 0));

			int motorTurns = gearRatio & (0xFFFF);
			int positionTurns = Math.abs(gearRatio >> 16);
			if (positionTurns == 0)
			{
				retVal = 1.0D;
			}
			else
			{
				retVal = (double) motorTurns / (double) positionTurns;
			}
		}
		// A zero motor count would make the ratio 0, and the callers divide by the ratio, so it is
		// reset to 1.0.
		if (retVal == 0)
		{
			retVal = 1.0D;
		}
		return retVal;
	}

	/**
	 * Whether an active position encoder is of a different type
	 * (linear or rotary) than the motor.
	 */
	private static boolean isMixedTypeEncoders()
	{
		if (!MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse())
		{
			return false;
		}

		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
		{
			return false;
		}

		short posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoderType();

		// A clear 0x10 bit paired with a linear motor, or a set bit paired with a rotary motor,
		// counts as mixed. A passive or unused position encoder never does.
		if ((posEncType & 0x10) == 0)
		{
			if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
			{
				return true;
			}
		}
		else if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
		{
			return true;
		}

		return false;
	}

	/**
	 * Stepper amplifiers skip this check. The message always quotes the velocity-loop limit in
	 * display units, even when the comparison itself used raw values.
	 */
	private static String checkTrajVelLimit(String newValue, short units)
	{
		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return retVal;
		}

		String unitsStr = " " + Unit.getVelocityUnitsString();

		double max = getVLoopMaxVel();
		double maxString = max;
		double value = MyDouble.parseDouble(newValue);

		// With mixed encoders, both sides are compared as raw values: the input is converted with
		// Unit.toInt and the limit is read with unit code 0. If the conversion fails, the
		// display-unit value is kept.
		if (isMixedTypeEncoders())
		{
			try
			{
				int val = Unit.toInt(newValue, units);
				value = val;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			max = Integer.parseInt(
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 58, (short) 0));
		}

		// For example, a limit of 1000 and a gear ratio of 2.0 reject anything above 500.
		if (value > max * 1.0 / getGearRatio())
		{
			if (getGearRatio() != 1.0)
			{
				retVal = "The value entered, considering gear\n"
					+ "ratio exceeds the velocity limit\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
			else
			{
				retVal = "The value entered exceeds the velocity limit\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
		}
		return retVal;
	}

	private static String checkTrajVelWindow(String data, short units)
	{
		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return retVal;
		}

		String unitsStr = " " + Unit.getVelocityUnitsString();

		double max = getVLoopMaxVel();
		double maxString = max;
		double value = MyDouble.parseDouble(data);

		if (isMixedTypeEncoders())
		{
			try
			{
				int val = Unit.toInt(data, units);
				value = val;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			max = Integer.parseInt(
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 58, (short) 0));
		}

		double gearedMax = max * 1.0 / getGearRatio();
		// For example, gearedMax 500 gives min 400, so a |value| in (400, 500] raises the warning.
		double min = 0.8 * gearedMax;
		// The possibly converted value is turned back into a string because isInWindow parses its
		// input.
		data = String.valueOf(value);
		if (isInWindow(data, min, gearedMax))
		{
			if (getGearRatio() != 1.0)
			{
				retVal = "Trajectory Max Velocity entered,\n"
					+ "considering gear ratio should be less than\n"
					+ "80% of Velocity Loop Velocity Limit (" + maxString
					+ unitsStr + ").\n\n"
					+ "UNCONTROLLED MOTION MAY RESULT.";
			}
			else
			{
				retVal = "Trajectory Max Velocity entered should be less than\n"
					+ "80% of Velocity Loop Velocity Limit (" + maxString
					+ unitsStr + ").\n\n"
					+ "UNCONTROLLED MOTION MAY RESULT.";
			}
		}

		return retVal;
	}

	private static String checkTrajAccel(String data, short units)
	{
		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return retVal;
		}

		String unitsStr = " " + Unit.getAccelDecelUnitsString();
		double max = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 54, Unit.getAccelDecelUnits()));
		double maxString = max;
		double val = MyDouble.parseDouble(data);
		if (isMixedTypeEncoders())
		{
			try
			{
				int value = Unit.toInt(data, units);
				val = value;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 54, (short) 0));
		}
		// The limit is scaled by 100 before the comparison, while the message shows the unscaled
		// maxString. For example, 50 with a ratio of 1.0 rejects values above 5000.
		max *= 100.0;

		if (val > max * 1.0 / getGearRatio())
		{
			if (getGearRatio() != 1.0)
			{
				retVal = "The value entered, considering gear\n"
					+ "ratio exceeds the Max Accel\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
			else
			{
				retVal = "The value entered exceeds the Max Accel.\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
		}
		return retVal;
	}

	private static String checkTrajDecel(String data, short units)
	{
		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return retVal;
		}

		String unitsStr = " " + Unit.getAccelDecelUnitsString();
		double max = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 55, Unit.getAccelDecelUnits()));
		double maxString = max;
		double val = MyDouble.parseDouble(data);
		if (isMixedTypeEncoders())
		{
			try
			{
				int value = Unit.toInt(data, units);
				val = value;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 55, (short) 0));
		}
		// This uses the same scaling by 100 as checkTrajAccel, here applied to parameter 55.
		max *= 100.0;

		if (val > max * 1.0 / getGearRatio())
		{
			if (getGearRatio() != 1.0)
			{
				retVal = "The value entered, considering gear\n"
					+ "ratio exceeds the Max Decel\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
			else
			{
				retVal = "The value entered exceeds the Max Decel.\n("
					+ maxString + " " + unitsStr + ") set in the Velocity Loop.";
			}
		}
		return retVal;
	}

	/**
	 * Reads the velocity-loop limit, parameter 58, in the user's current velocity units.
	 */
	private static double getVLoopMaxVel()
	{
		return MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 58, Unit.getVelocityUnits()));
	}

	/**
	 * Has no gear-ratio or mixed-encoder handling: the value is compared directly with the
	 * velocity-loop limit.
	 */
	private static String checkCmdVel(String data, short units)
	{
		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return null;
		}
		if (MyDouble.parseDouble(data) > getVLoopMaxVel())
		{
			retVal = "value entered exceeds the velocity limit\n" + getVLoopMaxVel()
				+ " " + Unit.getVelocityUnitsString()
				+ " set in the Velocity Loop.";
		}
		return retVal;
	}

	private static double getMotorMaxVel(short units)
	{
		return MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 77, units));
	}

	/**
	 * The sign is dropped, and the band is open at min and closed at max. For example, -450 with
	 * (400, 500] counts as inside the window.
	 */
	private static boolean isInWindow(String value, double min, double max)
	{
		double val = MyDouble.parseDouble(value);
		val = Math.abs(val);
		if (val > min && val <= max)
		{
			return true;
		}
		return false;
	}
}
