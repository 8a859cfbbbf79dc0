/*
 * Validates a value typed for an amplifier parameter against limits held in other parameters of
 * the amplifier in use. It returns null when the value passes and a message text when it does not.
 * checkLimit and checkWindow switch on the parameter ID and hand the text to a private checker:
 * checkLimit reports hard limit breaches, while checkWindow flags values that are allowed but fall
 * in a warning band. Each checker reads its limits fresh through MainApplication.progMgr.ampInUse,
 * so results follow the values and feature flags set at call time. Velocity and acceleration
 * limits are divided by the gear ratio, and with mixed-type encoders the input goes through
 * Unit.toInt and is compared against the raw limit instead.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

public class LimitChecking {

	/**
	 * Returns the message for the first limit breach found for paramID, or null when the value
	 * passes or paramID has no limit check.
	 */
	public static String checkLimit(short paramID, String data, short units) {

		String retVal = null;
		switch (paramID) {

		// This case has no break: with the stepper feature on, a negative value is rejected at
		// once, and otherwise execution falls through to the peak-current check shared by IDs 2,
		// 34, 199 and 228.
		case 174:
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && (MyDouble.parseDouble(data) < 0))
				return "Must be greater than or equal to 0.";

		case 2:
		case 34:
		case 199:
		case 228:

			retVal = checkAgainstPeakCurrent(data);
			break;

		case 33:
			retVal = checkPeakAgainstContinuous(data);
			break;

		case 47:
			retVal = checkCmdVel(data, units);
			break;
		case 58:
			retVal = checkVloopVel(data, units);
			break;

		case 203:
			retVal = checkTrajVelLimit(data, units);
			break;
		case 204:
			retVal = checkTrajAccel(data, units);
			break;
		case 205:
			retVal = checkTrajDecel(data, units);
			break;
		case 232:
			retVal = checkUstepHoldCur(data);
			break;
		default:
			retVal = null;
		}

		return retVal;
	}

	/**
	 * Returns a warning for values that pass checkLimit but lie in a caution band, or null. Only
	 * IDs 174, 2, 199 and 203 are checked, and any other ID yields null. As in checkLimit, 174
	 * rejects negatives when the stepper feature is on and otherwise falls through to the current
	 * window.
	 */
	public static String checkWindow(short paramID, String data, short units) {

		String retVal = null;
		switch (paramID) {
		case 174:
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && (MyDouble.parseDouble(data) < 0))
				return "Must be greater than or equal to 0.";

		case 2:
		case 199:
			retVal = checkCurrentWindow(data);
			break;
		case 203:
			retVal = checkTrajVelWindow(data, units);
			break;
		}

		return retVal;
	}

	/**
	 * Rejects negatives first, then values above parameter 34, which is reported under the
	 * continuous-current label; e.g. with parameter 34 at 2.0, input 2.5 fails and 2.0 passes.
	 */
	private static String checkUstepHoldCur(String data) {

		String retVal = null;

		double iCont = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,
						(short) 37));

		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
		if (MyDouble.parseDouble(data) < 0)
			return "Must be greater than or equal to 0.";

		if (MyDouble.parseDouble(data) > iCont)
			retVal = " must be less than or equal to " + m_continuousCurrentName;

		return retVal;
	}

	/**
	 * Requires the peak value to be at least parameter 34; equality passes, so a peak of 3.0 with
	 * a continuous value of 3.0 returns null.
	 */
	private static String checkPeakAgainstContinuous(String data) {

		String retVal = null;

		double iCont = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,
						(short) 37));

		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

		if (MyDouble.parseDouble(data) < iCont)
			retVal = " must be greater than or equal to " + m_continuousCurrentName;

		return retVal;

	}

	/**
	 * Checks a current against parameter 33, reported under the peak-current label, and, with the
	 * stepper feature on, also against parameter 232, reported under the hold-current label.
	 */
	private static String checkAgainstPeakCurrent(String data) {

		String retVal = null;

		String peakText = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33,
						(short) 37);
		double iPeak = MyDouble.parseDouble(peakText);
		String m_peakCurrentName = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText();

		if (MyDouble.parseDouble(data) > iPeak)
			retVal = " exceeds " + m_peakCurrentName + ": " + peakText + " A";
		
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			double holdCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
					getParameterLocalValue((short) 232, (short) 37));
			String m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();
			String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
			
			// Runs after the peak check and overwrites its message, so when both checks fail only
			// the hold-current message is returned.
			if (MyDouble.parseDouble(data) < holdCurrent)
				retVal = " is less than " + m_offsetHoldCurrentName + ".";
		}		

		return retVal;
	}

	/**
	 * Flags a current whose magnitude is above parameter 34 but not above parameter 33; e.g. with
	 * 34 at 2 and 33 at 6, input 4 or -4 warns, while 1 and 7 return null here.
	 */
	private static String checkCurrentWindow(String data) {

		String retVal = null;

		double iCont = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,
						(short) 37));
		double iPeak = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33,
						(short) 37));
		String m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

		if (isInWindow(data, iCont, iPeak))
			retVal = " Value exceeds " + m_continuousCurrentName + " " + iCont
					+ "37";

		return retVal;
	}

	/**
	 * Compares against parameter 77 read in the caller's units, so the data and the limit share
	 * one unit.
	 */
	private static String checkVloopVel(String data, short units) {

		String retVal = null;

		if (MyDouble.parseDouble(data) > getMotorMaxVel(units))
			retVal = "Velocity Limit entered exceeds the rated\n Velocity Limit for this motor";

		return retVal;
	}

	/**
	 * Returns 1.0 unless the gear ratio feature is on, and then derives the ratio from the text of
	 * parameter 88 read with unit code 0. Callers divide limits by it, so a ratio of 2 halves the
	 * limit.
	 */
	private static double getGearRatio() {

		double retVal = 1.0;

		if (MainApplication.progMgr.ampInUse.features
				.isGearRatioEnabled()) {

			retVal = AmplifierConstants
					.getMotorTurnsOverPositionTurnsGearRatio(MainApplication.progMgr.ampInUse.getParameterLocalValue(
							(short) 88,
							(short) 0));
		}

		return retVal;
	}

	/**
	 * Returns null in stepper mode; otherwise rejects a velocity above the Velocity Loop limit
	 * divided by the gear ratio.
	 */
	private static String checkTrajVelLimit(String newValue, short units) {

		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return retVal;

		String unitsStr = " " + Unit.getVelocityUnitsString();
		double max = getVLoopMaxVel();
		// Keeps the limit in display units for the message, because max may be replaced by the raw
		// value below.
		double maxString = max;
		double value = MyDouble.parseDouble(newValue);

		// Both input and limit become integers here. If Unit.toInt throws, the stack trace is
		// printed and the parsed double is kept; Integer.parseInt throws if parameter 58 is not an
		// integer string.
		if (MainApplication.progMgr.ampInUse.features.isMixedTypeEncoders()) {

			try {
				int val = Unit.toInt(newValue, units);
				value = val;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 58, (short) 0));
		}

		// Example: a limit of 3000 with gear ratio 2 rejects any value above 1500, yet the message
		// shows 3000, the ungeared limit.
		if (value > (max * 1.0 / getGearRatio())) {

			if (getGearRatio() != 1) {

				retVal = "The value entered, considering gear\nratio exceeds the velocity limit\n"
						+ "(" + maxString + " " + unitsStr + ") set in the Velocity Loop.";
			} else {

				retVal = "The value entered exceeds the velocity limit\n" + "(" + maxString + " "
						+ unitsStr + ") set in the Velocity Loop.";
			}
		}

		return retVal;
	}

	/**
	 * Warns when a trajectory velocity lies within the top 20% of the geared Velocity Loop limit;
	 * returns null in stepper mode.
	 */
	private static String checkTrajVelWindow(String data, short units) {

		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return retVal;

		String unitsStr = " " + Unit.getVelocityUnitsString();
		double max = getVLoopMaxVel();
		double maxString = max;
		double value = MyDouble.parseDouble(data);

		if (MainApplication.progMgr.ampInUse.features.isMixedTypeEncoders()) {

			try {
				int val = Unit.toInt(data, units);
				value = val;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 58, (short) 0));
		}

		double gearedMax = (max * 1.0 / getGearRatio());
		// The window is (0.8 × gearedMax, gearedMax]: with limit 1000 and ratio 1, 850 warns, 800
		// does not, and 1100 falls outside the window and is left to checkTrajVelLimit.
		double min = 0.8 * gearedMax;
		// isInWindow takes text, so the possibly converted value is turned back into a string
		// before the test.
		data = "" + value;

		if (isInWindow(data, min, gearedMax)) {

			if (getGearRatio() != 1) {

				retVal = "Trajectory Max Velocity entered,\nconsidering gear ratio should be less than\n"
						+ "80% of Velocity Loop Velocity Limit ("
						+ maxString
						+ unitsStr
						+ ").\n\nUNCONTROLLED MOTION MAY RESULT.";
			} else {

				retVal = "Trajectory Max Velocity entered should be less than\n"
						+ "80% of Velocity Loop Velocity Limit ("
						+ maxString
						+ unitsStr
						+ ").\n\nUNCONTROLLED MOTION MAY RESULT.";
			}
		}

		return retVal;
	}

	/**
	 * Rejects an acceleration above the parameter 54 limit after scaling and gearing; returns null
	 * in stepper mode.
	 */
	private static String checkTrajAccel(String data, short units) {

		String retVal = null;
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return retVal;

		String unitsStr = " " + Unit.getAccelDecelUnitsString();

		double max = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 54, Unit.getAccelDecelUnits()));

		double maxString = max;
		double val = MyDouble.parseDouble(data);

		if (MainApplication.progMgr.ampInUse.features.isMixedTypeEncoders()) {

			try {
				int value = Unit.toInt(data, units);
				val = value;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 54, (short) 0));
		}

		// Example: parameter 54 at 50 becomes 5000, and with gear ratio 2 the threshold is 2500,
		// while the message still shows 50.
		max = max * 100;

		if (val > (max / getGearRatio())) {

			if (getGearRatio() != 1) {

				retVal = "The value entered, considering gear\nratio exceeds the Max Accel\n"
						+ "(" + maxString + " " + unitsStr + ") set in the Velocity Loop.";
			} else {

				retVal = "The value entered exceeds the Max Accel.\n" + "(" + maxString + " "
						+ unitsStr + ") set in the Velocity Loop.";
			}
		}
		return retVal;
	}

	/**
	 * Follows the same steps as checkTrajAccel, with parameter 55 as the limit.
	 */
	private static String checkTrajDecel(String data, short units) {

		String retVal = null;
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return retVal;

		String unitsStr = " " + Unit.getAccelDecelUnitsString();
		double max = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 55, Unit.getAccelDecelUnits()));

		double maxString = max;
		double val = MyDouble.parseDouble(data);

		if (MainApplication.progMgr.ampInUse.features.isMixedTypeEncoders()) {

			try {
				int value = Unit.toInt(data, units);
				val = value;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			max = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 55, (short) 0));
		}
		max *= 100;
		if (val > (max / getGearRatio())) {

			if (getGearRatio() != 1) {

				retVal = "The value entered, considering gear\nratio exceeds the Max Decel\n"
						+ "(" + maxString + " " + unitsStr + ") set in the Velocity Loop.";
			} else {

				retVal = "The value entered exceeds the Max Decel.\n" + "(" + maxString + " "
						+ unitsStr + ") set in the Velocity Loop.";
			}
		}
		return retVal;
	}

	/**
	 * Reads parameter 58 in the current velocity display units, matching the text from
	 * Unit.getVelocityUnitsString.
	 */
	private static double getVLoopMaxVel() {

		double retVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 58, Unit.getVelocityUnits()));

		return retVal;
	}

	/**
	 * Returns null in stepper mode; otherwise compares the parsed value directly with the Velocity
	 * Loop limit, with no gear ratio applied.
	 */
	private static String checkCmdVel(String data, short units) {

		String retVal = null;

		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return null;

		if (MyDouble.parseDouble(data) > getVLoopMaxVel()) {

			retVal = "value entered exceeds the velocity limit\n" + getVLoopMaxVel() + " "
					+ Unit.getVelocityUnitsString() + " set in the Velocity Loop.";
		}
		return retVal;
	}

	private static double getMotorMaxVel(short units) {

		double retVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 77, units));

		return retVal;
	}

	/**
	 * Tests the absolute value against the half-open range (min, max]: a value equal to min is
	 * outside, and one equal to max is inside.
	 */
	private static boolean isInWindow(String value, double min, double max) {
		boolean retVal = false;
		double val = MyDouble.parseDouble(value);
		// we're testing ABS of value, so min and max must be positive
		val = Math.abs(val);

		if ((val > min) && (val <= max))
			retVal = true;

		return retVal;
	}
}
