package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFloatingPtFilter;
import com.peltetro.cmebase.ParamInputShapingFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

/**
 * Parameter set for this amplifier family, layered on the Features base map. Feature flags such as
 * m_stepperCapable, the limits m_analogEncShift, m_jerkVal and m_maxDebounceValue, m_axisCount and
 * m_fwVersion must all be set before buildHashMap runs, because they pick which entries exist and
 * what their ranges are.
 */
public class Features_FPGA extends Features
{


	/**
	 * The default Velocity Loop Output Filter 2 values.
	 */
	protected int[] defaultVLoopOutFilter2 = { -536805176, 65793, 0, 0, 0, 0, 0 };
	/**
	 * The default Velocity Loop Output Filter 3 values.
	 */
	protected int[] defaultVLoopOutFilter3 = { -536805176, 65793, 0, 0, 0, 0, 0 };
	/**
	 * The default current loop filter 1 values.
	 */
	protected int[] defaultILoopCmdFilter1 = { -536805176, 65793, 0, 0, 0, 0, 0 };
	/**
	 * The default current loop filter 2 values.
	 */
	protected int[] defaultILoopCmdFilter2 = { -536805176, 65793, 0, 0, 0, 0, 0 };
	/**
	 * Boolean indicating if the amplifier is stepper capable. Assume this to be false
	 * unless found otherwise.
	 */
	protected boolean m_stepperCapable;

	/**
	 * Adds the three phase stepper parameters that are not yet in the map, if the amplifier is three phase stepper capable.
	 */
	@Override
	public void addParametersForThreePhaseStepper()
	{
		// Without the three phase stepper flag nothing is added here, even when m_stepperCapable
		// is set. buildHashMap registers the stepper entries for that case.
		if(!m_3PhaseStepperCapable)
			return;
		// The entry is only added when isParameterAvailable reports the key absent. This lets the
		// call follow buildHashMap, which already registers 0xEE and 0xED when m_stepperCapable or
		// m_3PhaseStepperCapable is set.
		if(!isParameterAvailable((short) 0x00EE))
		{
		// The range runs from (short)0x8000 = -32768 to 0x7FFF = 32767, the full signed 16-bit
		// span. Keep it matching the 0xEE entry in buildHashMap so the object built depends only
		// on which path added it, not on its range.
		addParamToMap(new HashMapKey((short) 0xEE),
				new ParamShort((short) 0xEE, (byte) 0, "Stepnet Configuration ", "Set Stepnet Configuration", "Get Stepnet Configuration", "Copy Stepnet Configuration",
						"Copy Stepnet Configuration", (short) 0x8000, (short) 0x7fFF, (short) 0, m_axisCount), false, true, true);
		}
		
		// Same guard as above, so an 0xED entry already present is left as it is.
		if(!isParameterAvailable((short) 0x00ED))
		{
		// The range is 0 to 10923 with default 0, the same as the 0xED entry built for steppers in
		// buildHashMap. Both places must change together.
		addParamToMap(new HashMapKey((short) 0xED), new ParamShort((short) 0xED, (byte) 0, "Hold to Voltage Time", "Set Hold to Voltage Time", "Get Hold to Voltage Time",
				"Copy Hold to Voltage Time to Falsh", "Copy Hold to Voltage Time from Flash", (short) 0, (short) 10923, (short) 0, m_axisCount), false, true, true);
		}

	}

	/**
	 * Builds the hash map.
	 * 
	 */
	@Override
	public void buildHashMap()
	{
		// The base map is built first. Everything below, and the default overrides at the end,
		// adds to or edits the map that super produces.
		super.buildHashMap();

		// The RMS current parameters go in right after the base entries, before this class's own
		// list.
		addRMSCurrentParameters();


		// Actual Current V
		addParamToMap(new HashMapKey((short) 0x0004),
				new ParamShort((short) 0x0004, (byte) 0, "Actual Current V", "", "Get Actual Current V", "", "Copy Actual Current V from flash", (short) 0,
						(short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Active Load Position
		addParamToMap(new HashMapKey((short) 0x0017), new ParamInteger((short) 0x0017, (byte) 0, "Active Load Position", "Set Active Load Position",
				"Get Active Load Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// Sine Input Voltage
		addParamToMap(new HashMapKey((short) 0x001b), new ParamShort((short) 0x001b, (byte) 0, "Sine Input Voltage", "", "Get Sine Input Voltage", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Cosine Input Voltage
		addParamToMap(new HashMapKey((short) 0x001c), new ParamShort((short) 0x001c, (byte) 0, "Cosine Input Voltage", "", "Get Cosine Input Voltage", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// 0x80000000 is Integer.MIN_VALUE (-2147483648) and 0x7fffffff is Integer.MAX_VALUE, so
		// this entry accepts any int.
		addParamToMap(new HashMapKey((short) 0x002d), new ParamInteger((short) 0x002d, (byte) 0, "Limited Position", "Set Limited Position",
				"Get Limited Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// The gain bounds are 0 to 32767, so negative gains are out of range. The same holds for
		// Vff and Aff below.
		addParamToMap(new HashMapKey((short) 0x0030), new ParamShort((short) 0x0030, (byte) 0, "Position Pp", "Set Position Pp", "Get Position Pp",
				"Copy Position Pp to Flash", "Copy Position Pp from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0032), new ParamInteger((short) 0x0032, (byte) 0, "Actual Motor Position", "Set Actual Motor Position",
				"Get Actual Motor Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0033), new ParamShort((short) 0x0033, (byte) 0, "Position Vff", "Set Position Vff", "Get Position Vff",
				"Copy Position Vff to Flash", "Copy Position Vff from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0034), new ParamShort((short) 0x0034, (byte) 0, "Position Aff", "Set Position Aff", "Get Position Aff",
				"Copy Position Aff to Flash", "Copy Position Aff from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		// The lower bound is 0, so only non-negative following error values fit.
		addParamToMap(new HashMapKey((short) 0x0035), new ParamInteger((short) 0x0035, (byte) 0, "Following Error", "Set Following Error",
				"Get Following Error", "Copy Following Error to Flash", "Copy Following Error from Flash", 0x0, 0x7fffffff, 0, m_axisCount), false, false,
				false);

		// 0x3b9aca00 is 1,000,000,000, the upper bound for this entry and for Trajectory Profile
		// Acceleration below.
		addParamToMap(new HashMapKey((short) 0x003B), new ParamInteger((short) 0x003B, (byte) 0, "Trajectory Profile Velocity", "",
				"Get Trajectory Profile Velocity", "", "", 0x00, 0x3b9aca00, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x003C), new ParamInteger((short) 0x003C, (byte) 0, "Trajectory Profile Acceleration", "",
				"Get Trajectory Profile Acceleration", "", "", 0x00, 0x3b9aca00, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x003D), new ParamInteger((short) 0x003D, (byte) 0, "Commanded Position", "", "Get Commanded Position", "", "", 0x0,
				0x7fffffff, 0, m_axisCount), false, false, false);

		// The minimum is 1, so zero pole pairs is out of range. The default is 2.
		addParamToMap(new HashMapKey((short) 0x0045), new ParamShort((short) 0x0045, (byte) 16, "Motor Pole Pairs", "Set Motor Pole Pairs", "Get Motor Pole Pairs",
				"", "", (short) 0x1, (short) 0x7fff, (short) 2, m_axisCount), true, false, true);

		// The bounds are in the same units as the value, -360 to 360, with default 0.
		addParamToMap(new HashMapKey((short) 0x004f), new ParamShort((short) 0x004f, (byte) 16, "Motor Hall Offset", "Set Motor Hall Offset", "Get Motor Hall Offset",
				"", "", (short) -360, (short) 360, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0050), new ParamShort((short) 0x0050, (byte) 16, "Motor Hall Type", "Set Motor Hall Type", "Get Motor Hall Type", "",
				"", (short) 0x0, (short) 0x7fff, (short) 1, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0052), new ParamShort((short) 0x0052, (byte) 16, "Motor Hall Wiring", "Set Motor Hall Wiring", "Get Motor Hall Wiring",
				"", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		// The default is 200 and the lower bound is 0.
		addParamToMap(new HashMapKey((short) 0x0057), new ParamInteger((short) 0x0057, (byte) 16, "Micro Steps Per Rev.", "Set Micro Steps Per Rev.",
				"Get Micro Steps Per Rev.", "", "", 0, 0x7fffffff, 200, m_axisCount), true, false, true);

		// 0x10001 is 65537, with both 16-bit halves equal to 1. The minimum equals the default, so
		// any value below 65537 is out of range.
		addParamToMap(new HashMapKey((short) 0x0058), new ParamInteger((short) 0x0058, (byte) 16, "Gear Ratio", "Set Gear Ratio", "Get Gear Ratio", "", "",
				0x10001, 0x7fffffff, 0x10001, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005A), new ParamShort((short) 0x005A, (byte) 0, "Multi Mode Port Configuration", "Set Multi Mode Port Configuration",
				"Get Multi Mode Port Configuration", "Copy Multi Mode Port Configuration to flash", "Copy Multi Mode Port Configuration from flash", (short) 0x8000,
				(short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		// The default resolution is 4000, within 0 to Integer.MAX_VALUE.
		addParamToMap(new HashMapKey((short) 0x005B), new ParamInteger((short) 0x005B, (byte) 16, "Position Encoder Resolution",
				"Set Position Encoder Resolution", "Get Position Encoder Resolution", "Copy Position Encoder Resolution to Flash",
				"Copy Position Encoder Resolution from Flash", 0, 0x7fffffff, 4000, m_axisCount), true, false, true);

		// Direction accepts only 0 or 1. Motor Encoder Direction at 0x65 does the same.
		addParamToMap(new HashMapKey((short) 0x005C), new ParamShort((short) 0x005C, (byte) 16, "Position Encoder Direction", "Set Position Encoder Direction",
				"Get Position Encoder Direction", "", "", (short) 0, (short) 0x1, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005D), new ParamShort((short) 0x005D, (byte) 16, "Position Encoder Type", "Set Position Encoder Type",
				"Get Position Encoder Type", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005E), new ParamInteger((short) 0x005E, (byte) 0, "Position Encoder Velocity", "",
				"Get Position Encoder Velocity", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// Velocity loop output filter.
		addParamToMap(new HashMapKey((short) 0x005F), new ParamFloatingPtFilter((short) 0x5F, (byte) 0, "Velocity Loop Output Filter", "Set Velocity Loop Output Filter",
			"Get Velocity Loop Output Filter", "Copy Velocity Loop Output Filter",
				"Copy Velocity Loop Output Filter", velOutFloatFilterDefaults, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0060), new ParamShort((short) 0x0060, (byte) 16, "Motor Encoder Type", "Set Motor Encoder Type",
				"Get Motor Encoder Type", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0061), new ParamShort((short) 0x0061, (byte) 16, "Motor Encoder Units", "Set Motor Encoder Units",
				"Get Motor Encoder Units", "", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		// The minimum is 4 and the default 4000. This entry is the one changeParameterNames
		// renames for encoder type 25.
		addParamToMap(new HashMapKey((short) 0x0062), new ParamInteger((short) 0x0062, (byte) 16, "Motor Encoder Counts", "Set Motor Encoder Counts",
				"Get Motor Encoder Counts", "Copy Motor Encoder Counts to Flash", "Copy Motor Encoder Counts from Flash", 4, 0x7fffffff, 4000, m_axisCount), true, false, true);

		// 0x7530 is 30000, so the resolution runs 1 to 30000 with default 1000.
		addParamToMap(new HashMapKey((short) 0x0063), new ParamShort((short) 0x0063, (byte) 16, "Motor Encoder Resolution", "Set Motor Encoder Resolution",
				"Get Motor Encoder Resolution", "", "", (short) 0x1, (short) 0x7530, (short) 1000, m_axisCount), true, false, true);

		// The minimum is 1, so a zero cycle length is out of range. The default is 100000.
		addParamToMap(new HashMapKey((short) 0x0064), new ParamInteger((short) 0x0064, (byte) 16, "Electrical Cycle Length", "Set Electrical Cycle Length",
				"Get Electrical Cycle Length", "", "", 1, 0x7fffffff, 100000, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0065), new ParamShort((short) 0x0065, (byte) 16, "Motor Encoder Direction", "Set Motor Encoder Direction",
				"Get Motor Encoder Direction", "", "", (short) 0, (short) 0x1, (short) 0, m_axisCount), true, false, true);

		// The upper bound comes from m_analogEncShift at build time, so later changes to that
		// field do not reach this entry.
		addParamToMap(new HashMapKey((short) 0x0067), new ParamShort((short) 0x0067, (byte) 16, "Analog Encoder Shift", "Set Analog Encoder Shift",
				"Get Analog Encoder Shift", "", "", (short) 0, m_analogEncShift, (short) 0, m_axisCount), true, false, true);

		// Velocity command filter.
		addParamToMap(new HashMapKey((short) 0x006B), new ParamFloatingPtFilter((short) 0x6B, (byte) 0, "Velocity Loop Command Filter",
			"Set Velocity Loop Command Filter", "Get Velocity Loop Command Filter", "Copy Velocity Loop Command Filter to flash",
				"Copy Velocity Loop Command Filter from flash", velCmdFloatFilterDefaults, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x006C), new ParamShort((short) 0x006C, (byte) 0, "Position Capture Control Register",
				"Set Position Capture Control Register", "Get Position Capture Control Register", "Copy Position Capture Control Register to Flash",
				"Copy Position Capture Control Register from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x006F), new ParamShort((short) 0x006F, (byte) 0, "PWM Mode", "Set PWM Mode", "Get PWM Mode", "Copy PWM Mode to Flash",
				"Copy PMW Mode from flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		// Output pin entries take their default from the m_defaultOutput_n fields and have no
		// range arguments.
		addParamToMap(new HashMapKey((short) 0x0071), new ParamOutputPin((short) 0x71, (byte) 0, "Output 2 Config", "Set Output 2 Config",
				"Get Output 2 Config", "Copy Output 2 Config to Flash", "Copy Output 2 Config from flash", m_defaultOutput_2), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0072), new ParamOutputPin((short) 0x72, (byte) 0, "Output 3 Config", "Set Output 3 Config",
				"Get Output 3 Config", "Copy Output 3 Config to Flash", "Copy Output 3 Config from flash", m_defaultOutput_3), false, true, true);
		addParamToMap(new HashMapKey((short) 0x0073), new ParamOutputPin((short) 0x73, (byte) 0, "Output 4 Config", "Set Output 4 Config",
				"Get Output 4 Config", "Copy Output 4 Config to Flash", "Copy Output 4 Config from flash", m_defaultOutput_4), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0074), new ParamOutputPin((short) 0x74, (byte) 0, "Output 5 Config", "Set Output 5 Config",
				"Get Output 5 Config", "Copy Output 5 Config to Flash", "Copy Output 5 Config from flash", m_defaultOutput_5), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0075), new ParamOutputPin((short) 0x75, (byte) 0, "Output 6 Config", "Set Output 6 Config",
				"Get Output 6 Config", "Copy Output 6 Config to Flash", "Copy Output 6 Config from flash", m_defaultOutput_6), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0076), new ParamOutputPin((short) 0x76, (byte) 0, "Output 7 Config", "Set Output 7 Config",
				"Get Output 7 Config", "Copy Output 7 Config to Flash", "Copy Output 7 Config from flash", m_defaultOutput_7), false, true, true);

		// Output 8 exists only on S-channel output capable amplifiers.
		if(isSChannelOutputCapable() ) {
			addParamToMap(new HashMapKey((short) 0x0077), new ParamOutputPin((short) 0x77, (byte) 0, "Output 8 Config", "Set Output 8 Config",
					"Get Output 8 Config", "Copy Output 8 Config to Flash", "Copy Output 8 Config from flash", m_defaultOutput_8), false, true, true);
			// Output 9 uses key 0x01A0, not the next key after 0x77. It exists only when
			// m_axisCount is exactly 2, and only on S-channel capable amplifiers.
			if (m_axisCount == 2) {
					addParamToMap(new HashMapKey((short) 0x01A0), new ParamOutputPin((short) 0x01A0, (byte) 0, "Output 9 Config", "Set Output 9 Config",
							"Get Output 9 Config", "Copy Output 9 Config to Flash", "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true);
			}
		}

		// Programmable input configs are built with a count of (byte)1 rather than m_axisCount,
		// and default to the DEFAULT_PROGRAMMABLE_IN_n constants.
		addParamToMap(new HashMapKey((short) 0x7e), new ParamShort((short) 0x7e, (byte) 0, "Input 7 Config", "Set Input 7 Config", "Get Input 7 Config",
				"Copy Input 7 Config to Flash", "Copy Input 7 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_7, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x7f), new ParamShort((short) 0x7f, (byte) 0, "Input 8 Config", "Set Input 8 Config", "Get Input 8 Config",
				"Copy Input 8 Config to Flash", "Copy Input 8 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_8, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x008e), new ParamShort((short) 0x8e, (byte) 16, "Amp Ref Scale", "", "Get Amp Ref Scale", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, true);

		addParamToMap(new HashMapKey((short) 0x00A2), new ParamShort((short) 0x00A2, (byte) 0, "Hall Input State", "", "Get Hall Input State", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Amplifier Option parameter
		addParamToMap(new HashMapKey((short) 0x00AF), new ParamInteger((short) 0x00AF, (byte) 0, "Amp Options Register", "Set Amp Options Register",
				"Get Amp Options Register", "Copy Amp Options Register to Flash", "Copy Amp Options Register from Flash", 0x0, 0x7fffffff,
				2, m_axisCount), true, true, true);

		// -0xB4 to 0xB4 is -180 to 180. Resolver Phase Angle at 0xB4 uses the same bounds.
		addParamToMap(new HashMapKey((short) 0x00B0), new ParamShort((short) 0x00B0, (byte) 0, "Motor Phase Angle", "Set Motor Phase Angle",
				"Get Motor Phase Angle", "", "", (short) -0xB4, (short) 0xB4, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B1), new ParamShort((short) 0x00B1, (byte) 0, "Increment Rate", "Set Increment Rate",
			"Get Increment Rate", "Copy Increment Rate to Flash", "Copy Increment Rate from Flash", (short) 0x8000, (short) 0x7fff,
				(short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00B2), new ParamShort((short) 0xB2, (byte) 0, "Commutation Mode", "Set Commutation Mode", "Get Commutation Mode",
				"Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);




		// Key 0xBE is registered only when m_softLimitDecelRateCapable is set. Its range is 0 to
		// Integer.MAX_VALUE.
		if(m_softLimitDecelRateCapable)
			addParamToMap(new HashMapKey((short) 0xBE), new ParamInteger((short) 0xBE, (byte) 0, "Software Limit Deceleration", "Set Software Limit Deceleration",
					"Get Software Limit Deceleration ", "Copy Software Limit Deceleration to Flash", "Copy Software Limit Deceleration from Flash", (int) 0x0,
					(int) 0x7fffffff, (int) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xB3), new ParamShort((short) 0xB3, (byte) 16, "Analog Encoder Scale", "", "Get Analog Encoder Scale", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, true);

		addParamToMap(new HashMapKey((short) 0x00B4), new ParamShort((short) 0xB4, (byte) 0, "Resolver Phase Angle", "Set Resolver Phase Angle",
				"Get Resolver Phase Angle", "", "", (short) -0xB4, (short) 0xB4, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B5), new ParamInteger((short) 0xB5, (byte) 0, "Homing Adjustment", "", "Get Homing Adjustment", "", "", 0x0,
				0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B6), new ParamShort((short) 0xB6, (byte) 0, "PWM Deadband", "Set PWM Deadband", "Get PWM Deadband", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);


		// The positive and negative software limits both accept any int. Nothing here orders one
		// against the other.
		addParamToMap(new HashMapKey((short) 0x00B8), new ParamInteger((short) 0xB8, (byte) 0, "Positive Software Limit", "Set Positive Software Limit",
				"Get Positive Software Limit", "Copy Positive Software Limit to Flash", "Copy Positive Software Limit from Flash", (int) 0x80000000,
				(int) 0x7fffffff, (int) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00B9), new ParamInteger((short) 0xB9, (byte) 0, "Negative Software Limit", "Set Negative Software Limit",
				"Get Negative Software Limit", "Copy Negative Software Limit to Flash", "Copy Negative Software Limit from Flash", (int) 0x80000000,
				(int) 0x7fffffff, (int) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BA), new ParamInteger((short) 0xBA, (byte) 0, "Position Following Error Limit",
				"Set Position Following Error Limit", "Get Position Following Error Limit", "Copy Position Following Error Limit",
				"Copy Position Following Error Limit", (int) 0x0, (int) 0x7fffffff, (int) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BB), new ParamInteger((short) 0xBB, (byte) 0, "Position Following Warning Limit",
				"Set Position Following Warning Limit", "Get Position Following Warning Limit", "Copy Position Following Warning Limit",
				"Copy Position Following Warning Limit", (int) 0x0, (int) 0x7fffffff, (int) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BC), new ParamInteger((short) 0xBC, (byte) 0, "Position Tracking Window", "Set Position Tracking Window",
				"Get Position Tracking Window", "Copy Position Tracking Window", "Copy Position Tracking Window", (int) 0x0, (int) 0x7fffffff, (int) 0, m_axisCount),
				false, true, true);

		// The time bounds are 0 to 10000. Home Current Delay Time uses the same bounds.
		addParamToMap(new HashMapKey((short) 0x00BD), new ParamShort((short) 0xBD, (byte) 0, "Position Tracking Window Time", "Set Position Tracking Window Time",
				"Get Position Tracking Window Time", "Copy Position Tracking Window Time to Flash", "Copy Position Tracking Window Time from flash", (short) 0x0,
				(short) 10000, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BF), new ParamShort((short) 0xBF, (byte) 0, "Home Current Delay Time", "Set Home Current Delay Time",
				"Get Home Current Delay Time", "Copy Home Current Delay Time to flash", "Copy Home Current Delay Time from Flash", (short) 0x0, (short) 10000,
				(short) 0x00, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C0), new ParamShort((short) 0xC0, (byte) 0, "Node ID", "", "Get Node ID", "", "Copy Node ID from Flash", (short) 0x0,
				(short) 0x7fff, (short) 0x00, m_axisCount), false, false, false);

		// The default comes from CAN_NODE_ID_CONFIG, and the count is 1 rather than m_axisCount.
		addParamToMap(new HashMapKey((short) 0x00C1), new ParamShort((short) 0xC1, (byte) 0, "Node ID configuration", "Set Node ID configuration",
				"Get Node ID configuration", "Copy Node ID configuration to Flash", "Copy Node ID configuration from Flash", (short) 0x8000, (short) 0x7fff,
				CAN_NODE_ID_CONFIG, (byte) 0x1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C2), new ParamShort((short) 0xC2, (byte) 0, "Home Configuration", "Set Home Configuration",
				"Get Home Configuration", "Copy Home Configuration to Flash", "Copy Home Configuration from Flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				m_axisCount), false, true, true);

		// Home Velocity Fast and Slow are capped at 1,000,000,000. Home Accel/Decel below is
		// capped ten times lower, at 100,000,000.
		addParamToMap(new HashMapKey((short) 0x00C3), new ParamInteger((short) 0xC3, (byte) 0, "Home Velocity Fast", "Set Home Velocity Fast",
				"Get Home Velocity Fast", "Copy Home Velocity Fast to Flash", "Copy Home Velocity Fast from Flash", (int) 0x0, 1000000000, (int) 0x0,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C4), new ParamInteger((short) 0xC4, (byte) 0, "Home Velocity Slow", "Set Home Velocity Slow",
				"Get Home Velocity Slow", "Copy Home Velocity Slow to Flash", "Copy Home Velocity Slow from Flash", (int) 0x0, 1000000000, (int) 0x0, m_axisCount),
				false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C5), new ParamInteger((short) 0xC5, (byte) 0, "Home Accel/Decel", "Set Home Accel/Decel",
				"Get Home Accel/Decel", "Copy Home Accel/Decel to Flash", "Copy Home Accel/Decel Flash", (int) 0x0, 100000000, (int) 0x0, m_axisCount), false,
				true, true);

		addParamToMap(new HashMapKey((short) 0x00C6), new ParamInteger((short) 0xC6, (byte) 0, "Home Offset", "Set Home Offset", "Get Home Offset",
				"Copy Home Offset to Flash", "Copy Home Offset from flash", (int) 0x80000000, (int) 0x7fffffff, (int) 0x00, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C7), new ParamShort((short) 0xC7, (byte) 0, "Home Current", "Set Home Current", "Get Home Current",
				"Copy Home Current to Flash", "Copy Home Current from flash", (short) 0x0, (short) 0x7fff, (short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C8), new ParamShort((short) 0xC8, (byte) 0, "Trajectory Profile Mode", "Set Trajectory Profile Mode",
				"Get Trajectory Profile Mode", "Copy Trajectory Profile Mode to Flash", "Copy Trajectory Profile Mode from Flash", (short) 0x8000, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C9), new ParamShort((short) 0xC9, (byte) 0, "Trajectory Status Register", "Set Trajectory Status Register",
				"Get Trajectory Status Register", "Copy Trajectory Status Register to Flash", "Copy Trajectory Status Register from Flash", (short) 0x8000,
				(short) 0x7fff, (short) 0x0, m_axisCount), false, false, false);

		// 0x80000001 is -2147483647, one above Integer.MIN_VALUE, so the bounds are symmetric
		// about zero.
		addParamToMap(new HashMapKey((short) 0x00CA), new ParamInteger((short) 0xCA, (byte) 0, "Trajectory Position Command", "Set Trajectory Position Command",
				"Get Trajectory Position Command", "Copy Trajectory Position Command to Flash", "Copy Trajectory Position Command from Flash", (int) 0x80000001,
				(int) 0x7fffffff, (int) 0x0, m_axisCount), false, true, true);

		// The velocity cap is 1,000,000,000. Max Accel, Max Decel and Abort Decel are capped at
		// 200,000,000.
		addParamToMap(new HashMapKey((short) 0x00CB), new ParamInteger((short) 0xCB, (byte) 0, "Trajectory Max Velocity", "Set Trajectory Max Velocity",
				"Get Trajectory Max Velocity", "Copy Trajectory Max Velocity to flash", "Copy Trajectory Max Velocity to flash", (int) 0x0, 1000000000,
				(int) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CC), new ParamInteger((short) 0xCC, (byte) 0, "Trajectory Max Accel", "Set Trajectory Max Accel",
				"Get Trajectory Max Accel", "Copy Trajectory Max Accel to flash", "Copy Trajectory Max Accel to flash", (int) 0x0, 200000000, (int) 0x0,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CD), new ParamInteger((short) 0xCD, (byte) 0, "Trajectory Max Decel", "Set Trajectory Max Decel",
				"Get Trajectory Max Decel", "Copy Trajectory Max Decel to flash", "Copy Trajectory Max Decel to flash", (int) 0x0, 200000000, (int) 0x0,
				m_axisCount), false, true, true);

		// The jerk upper bound comes from m_jerkVal. Trajectory Abort Jerk at 0x0195 shares it.
		addParamToMap(new HashMapKey((short) 0x00CE), new ParamInteger((short) 0xCE, (byte) 0, "Trajectory Max Jerk", "Set Trajectory Max Jerk",
				"Get Trajectory Max Jerk", "Copy Trajectory Max Jerk to flash", "Copy Trajectory Max Jerk from flash", (int) 0x0, m_jerkVal,   (int) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CF), new ParamInteger((short) 0xCF, (byte) 0, "Trajectory Abort Decel", "Set Trajectory Abort Decel",
				"Get Trajectory Abort Decel", "Copy Trajectory Abort Decel to Flash", "Copy Trajectory Abort Decel from Flash", (int) 0x0, 200000000, (int) 0x0,
				m_axisCount), false, true, true);

		// Programmable inputs 9 to 16
		addParamToMap(new HashMapKey((short) 0xD0), new ParamShort((short) 0xD0, (byte) 0, "Input 9 Config", "Set Input 9 Config", "Get Input 9 Config",
				"Copy Input 9 Config to Flash", "Copy Input 9 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_9, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD1), new ParamShort((short) 0xD1, (byte) 0, "Input 10 Config", "Set Input 10 Config", "Get Input 10 Config",
				"Copy Input 10 Config to Flash", "Copy Input 10 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_10, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD2), new ParamShort((short) 0xD2, (byte) 0, "Input 11 Config", "Set Input 11 Config", "Get Input 11 Config",
				"Copy Input 11 Config to Flash", "Copy Input 11 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_11, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD3), new ParamShort((short) 0xD3, (byte) 0, "Input 12 Config", "Set Input 12 Config", "Get Input 12 Config",
				"Copy Input 12 Config to Flash", "Copy Input 12 Config from flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_12, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD4), new ParamShort((short) 0xD4, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config",
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_13, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD5), new ParamShort((short) 0xD5, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config",
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_14, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD6), new ParamShort((short) 0xD6, (byte) 0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config",
				"Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_15, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD7), new ParamShort((short) 0xD7, (byte) 0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config",
				"Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_16, (byte) 1), false, true, true);

		// The regen entries 0xD8 to 0xDD use a count of 1 regardless of m_axisCount.
		addParamToMap(new HashMapKey((short) 0xD8), new ParamShort((short) 0xD8, (byte) 0, "Regen Resistance", "Set Regen Resistance",
				"Get Regen Resistance", "Copy Regen Resistance to Flash", "Copy Regen Resistance from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xD9), new ParamShort((short) 0xD9, (byte) 0, "Regen Continuous Power", "Set Regen Continuous Power",
				"Get Regen Continuous Power", "Copy Regen Continuous Power to Flash", "Copy Regen Continuous Power from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xDA), new ParamShort((short) 0xDA, (byte) 0, "Regen Peak Power", "Set Regen Peak Power",
				"Get Regen Peak Power", "Copy Regen Peak Power to Flash", "Copy Regen Peak Power from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xDB), new ParamShort((short) 0xDB, (byte) 0, "Regen Peak Power Time", "Set Regen Peak Power Time",
				"Get Regen Peak Power Time", "Copy Regen Peak Power Time to Flash", "Copy Regen Peak Power Time from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		// The last two flags are !m_ACpowered, so for AC-powered amplifiers both are false on 0xDC
		// and 0xDD. The other regen entries pass true.
		addParamToMap(new HashMapKey((short) 0xDC), new ParamShort((short) 0xDC, (byte) 0, "Regen Turn On Voltage", "Set Turn On Voltage",
				"Get Turn On Voltage", "Copy Turn On Voltage to Flash", "Copy Turn On Voltage from flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				1), false, !m_ACpowered, !m_ACpowered);

		addParamToMap(new HashMapKey((short) 0xDD), new ParamShort((short) 0xDD, (byte) 0, "Regen Turn Off Voltage", "Set Turn Off Voltage",
				"Get Turn Off Voltage", "Copy Turn Off Voltage to Flash", "Copy Turn Off Voltage from flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				1), false, !m_ACpowered, !m_ACpowered);

		addParamToMap(new HashMapKey((short) 0xE1), new ParamString((short) 0xE1, (byte) 16, "Regen Resistor Model Number",
				"Set Regen Resistor Model Number", "Get Regen Resistor Model Number", "Copy Regen Resistor Model Number to Flash",
				"Copy Regen Resistor Model Number from flash", 40, (byte) 1), false, false, true);

		// The multiplier runs 1 to 25000 with default 100, so zero is out of range.
		addParamToMap(new HashMapKey((short) 0xE3), new ParamShort((short) 0xE3, (byte) 0, "Position Loop Gains Multiplier",
				"Set Position Loop Gains Multiplier", "Get Position Loop Gains Multiplier", "Copy Position Loop Gains Multiplier to Flash",
				"Copy Position Loop Gains Multiplier from Flash", (short) 1, (short) 25000, (short) 100, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xE4), new ParamShort((short) 0xE4, (byte) 0, "Phase Init Current", "Set Phase Init Current",
				"Get Phase Init Current", "Copy Phase Init Current to Flash", "Copy Phase Init Current from Flash", (short) 0, (short) 0x7fff, (short) 0,
				m_axisCount), false, true, true);

		// The init time runs 0 to 10000 with default 400.
		addParamToMap(new HashMapKey((short) 0xE5), new ParamShort((short) 0xE5, (byte) 0, "Phase Init Time", "Set Phase Init Time",
				"Get Phase Init Time", "Copy Phase Init Time to Flash", "Copy Phase Init Time from Flash", (short) 0x0, (short) 10000, (short) 400,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xEA), new ParamShort((short) 0xEA, (byte) 0, "Detent Correction Gain",
				"Set Detent Correction Gain", "Get Detent Correction Gain", "Copy Detent Correction Gain to Flash",
				"Copy Detent Correction Gain from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		// Debounce times for inputs 1 to 16 sit at 0xF0 to 0xFF, and inputs 17 to 26 at 0x0170 to
		// 0x0179. All share the upper bound m_maxDebounceValue, read once at build time.
		addParamToMap(new HashMapKey((short) 0xF0), new ParamShort((short) 0xF0, (byte) 0, "Input 1 Debounce Time", "Set Input 1 Debounce Time",
				"Get Input 1 Debounce Time", "Copy Input 1 Debounce Time to Flash", "Copy Input 1 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF1), new ParamShort((short) 0xF1, (byte) 0, "Input 2 Debounce Time", "Set Input 2 Debounce Time",
				"Get Input 2 Debounce Time", "Copy Input 2 Debounce Time to Flash", "Copy Input 2 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF2), new ParamShort((short) 0xF2, (byte) 0, "Input 3 Debounce Time", "Set Input 3 Debounce Time",
				"Get Input 3 Debounce Time", "Copy Input 3 Debounce Time to Flash", "Copy Input 3 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF3), new ParamShort((short) 0xF3, (byte) 0, "Input 4 Debounce Time", "Set Input 4 Debounce Time",
				"Get Input 4 Debounce Time", "Copy Input 4 Debounce Time to Flash", "Copy Input 4 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF4), new ParamShort((short) 0xF4, (byte) 0, "Input 5 Debounce Time", "Set Input 5 Debounce Time",
				"Get Input 5 Debounce Time", "Copy Input 5 Debounce Time to Flash", "Copy Input 5 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF5), new ParamShort((short) 0xF5, (byte) 0, "Input 6 Debounce Time", "Set Input 6 Debounce Time",
				"Get Input 6 Debounce Time", "Copy Input 6 Debounce Time to Flash", "Copy Input 6 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF6), new ParamShort((short) 0xF6, (byte) 0, "Input 7 Debounce Time", "Set Input 7 Debounce Time",
				"Get Input 7 Debounce Time", "Copy Input 7 Debounce Time to Flash", "Copy Input 7 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF7), new ParamShort((short) 0xF7, (byte) 0, "Input 8 Debounce Time", "Set Input 8 Debounce Time",
				"Get Input 8 Debounce Time", "Copy Input 8 Debounce Time to Flash", "Copy Input 8 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF8), new ParamShort((short) 0xF8, (byte) 0, "Input 9 Debounce Time", "Set Input 9 Debounce Time",
				"Get Input 9 Debounce Time", "Copy Input 9 Debounce Time to Flash", "Copy Input 9 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF9), new ParamShort((short) 0xF9, (byte) 0, "Input 10 Debounce Time", "Set Input 10 Debounce Time",
				"Get Input 10 Debounce Time", "Copy Input 10 Debounce Time to Flash", "Copy Input 10 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFA), new ParamShort((short) 0xFA, (byte) 0, "Input 11 Debounce Time", "Set Input 11 Debounce Time",
				"Get Input 11 Debounce Time", "Copy Input 11 Debounce Time to Flash", "Copy Input 11 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFB), new ParamShort((short) 0xFB, (byte) 0, "Input 12 Debounce Time", "Set Input 12 Debounce Time",
				"Get Input 12 Debounce Time", "Copy Input 12 Debounce Time to Flash", "Copy Input 12 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFC), new ParamShort((short) 0xFC, (byte) 0, "Input 13 Debounce Time", "Set Input 13 Debounce Time",
				"Get Input 13 Debounce Time", "Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);


		addParamToMap(new HashMapKey((short) 0xFD), new ParamShort((short) 0xFD, (byte) 0, "Input 14 Debounce Time", "Set Input 14 Debounce Time",
				"Get Input 14 Debounce Time", "Copy Input 14 Debounce Time to Flash", "Copy Input 14 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);


		addParamToMap(new HashMapKey((short) 0xFE), new ParamShort((short) 0xFE, (byte) 0, "Input 15 Debounce Time", "Set Input 15 Debounce Time",
				"Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);
		
		addParamToMap(new HashMapKey((short) 0xFF), new ParamShort((short) 0xFF, (byte) 0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time",
				"Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash", "Copy Input 16 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0101), new ParamShort((short) 0x0101, (byte) 0, "Network Address Switch Value", "",
			"Get Network Address Switch Value", "", "Copy Network Address Switch Value from Flash",
			(short)0x0, (short)0x7fff, (short)0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0102), new ParamShort((short) 0x0102, (byte) 0, "CAN Network Status", "", "Get CAN Network Status", 
				"", "Copy CAN Network Status from Flash",(short)0x8000, (short)0x7fff, (short)0, m_axisCount), false, false, false);

		// This entry uses a count of 1 rather than m_axisCount.
		addParamToMap(new HashMapKey((short) 0x0103), new ParamInteger((short) 0x0103, (byte) 16, "Network address Input Map", "Set Network Address Input Map", 
				"Get Network Address Input Map", "", "",(int)0x80000000, (int)0x7fffffff, (int)0, 1), false, false, true);

		addParamToMap(new HashMapKey((short) 0x0104), new ParamShort((short) 0x0104, (byte) 0, "Phase Init Config", "Set Phase Init Config",
				"Get Phase Init Config", "Copy Phase Init Config to Flash", "Copy Phase Init Config from Flash", (short) 0x0, (short) 0x7fff, (short) 0,
				m_axisCount), false, true, true);		

		// The default 0x1100 lies inside the 0 to 0x7fff range.
		addParamToMap(new HashMapKey((short) 0x0105), new ParamShort((short) 0x0105, (byte) 0, "Camming Configuration", "Set Camming Configuration",
				"Get Camming Configuration", "Copy Camming Configuration to Flash", "Copy Camming Configuration from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x1100, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0106), new ParamShort((short) 0x0106, (byte) 0, "Camming Forward Delay", "Set Camming Forward Delay",
				"Get Camming Forward Delay", "Copy Camming Forward Delay to Flash", "Copy Camming Forward Delay from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0107), new ParamShort((short) 0x0107, (byte) 0, "Camming Reverse Delay", "Set Camming Reverse Delay",
				"Get Camming Reverse Delay", "Copy Camming Reverse Delay to Flash", "Copy Camming Reverse Delay from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		// The master velocity allows both signs, -1,000,000,000 to 1,000,000,000.
		addParamToMap(new HashMapKey((short) 0x0109), new ParamInteger((short) 0x0109, (byte) 0, "Camming Master Velocity", "Set Camming Master Velocity",
				"Get Camming Master Velocity", "Copy Camming Master Velocity to Flash", "Copy Camming Master Velocity from Flash", -1000000000,
				1000000000, (int) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010B), new ParamInteger((short) 0x010B, (byte) 0, "Extended Firmware Version", "",
				"Get Extended Firmware Version", "", "", (int) 0x80000000, (int) 0x7fffffff, (int) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x010C), new ParamShort((short) 0x010C, (byte) 0, "Network Heart Beat Time",
				"Set Network Heart Beat Time", "Get Network Heart Beat Time", "Copy Network Heart Beat Time to Flash", 
						"Copy Network Heart Beat Time from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010D), new ParamShort((short) 0x010D, (byte) 0, "CANopen Node Guarding Time",
				"Set CANopen Node Guarding Time", "Get CANopen Node Guarding Time", "Copy CANopen Node Guarding Time to Flash",
				"Copy CANopen Node Guarding Time from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010E), new ParamShort((short) 0x010E, (byte) 0, "CANopen Node Guarding Life Time Factor",
				"Set CANopen Node Guarding Life Time Factor", "Get CANopen Node Guarding Life Time Factor", "Copy CANopen Node Guarding Life Time Factor to Flash",
				"Copy CANopen Node Guarding Life Time Factor from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		// The registration offset and the PWM pulse width limits need firmware at or above the
		// per-hardware minimum from AmplifierConstants. The pulse width defaults, 1000 and 2000,
		// keep the minimum below the maximum.
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x010F), new ParamInteger((short) 0x10F, (byte) 0, "Registration Offset For Pulse and Direction",
					"Set Registration Offset For Pulse and Direction", "Get Registration Offset For Pulse and Direction", "Copy  Registration Offset For Pulse and Direction to Flash",
					"Copy  Registration Offset For Pulse and Direction from Flash", (int)0x80000000, (int)0x7fffffff, (int)0x0, m_axisCount), false, false, false);
			addParamToMap(new HashMapKey((short) 0x013c), new ParamShort((short) 0x013c, (byte) 0, "Minimum PWM Pulse Width PWM Position Mode",
					"Set Minimum PWM Pulse Width PWM Position Mode", "Get Minimum PWM Pulse Width PWM Position Mode", "Copy Minimum PWM Pulse Width PWM Position Mode to Flash",
					"Copy Minimum PWM Pulse Width PWM Position Mode from Flash", (short)0x0, (short)0x7fff, (short)1000, m_axisCount), false, true, true);
			addParamToMap(new HashMapKey((short) 0x013d), new ParamShort((short) 0x013d, (byte) 0, "Maximum PWM Pulse Width PWM Position Mode",
					"Set Maximum PWM Pulse Width PWM Position Mode", "Get Maximum PWM Pulse Width PWM Position Mode", "Copy Maximum PWM Pulse Width PWM Position Mode to Flash",
					"Copy Maximum PWM Pulse Width PWM Position Mode from Flash", (short)0x0, (short)0x7fff, (short)2000, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0112), new ParamInteger((short) 0x0112, (byte) 0, "Position Encoder Position",
				"Set Position Encoder Position", "Get Position Encoder Position", "", "",
				(int) 0x80000000, (int) 0x7fffffff, (int) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0114),
				new ParamShort((short) 0x0114, (byte) 0, "Velocity Vi Drain", "Set Velocity Vi Drain",
						"Get Velocity Vi Drain", "Copy Velocity Vi Drain to Flash", "Copy Velocity Vi Drain from Flash",
						(short)0x0 , (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x011a), new ParamInteger((short) 0x011a, (byte) 16, "Amp Scaling Config",
						"", "Get Amp Scaling Config", "", "", (int) 0x80000000, (int) 0x7fffffff, (int) 0, m_axisCount), false, false, true);

		// The IP Address entry needs firmware 2.6 or later. Its last flag is false, unlike most
		// settable entries.
		if(m_fwVersion >= 2.6f)
		{
			addParamToMap(new HashMapKey((short) 0x011F), new ParamShort((short) 0x011F, (byte) 0, "IP Address",
					"Set IP Addres", "Get IP Addres", "Copy IP Addres to Flash", "Copy IP Addres from Flash",
					(short)0x8000 , (short)0x7fff, (short)0, (byte)1), false, true, false);
		}



		addParamToMap(new HashMapKey((short) 0x0121), new ParamShort((short) 0x0121, (byte) 0, "Network Options",
				"Set Network Options", "Get Network Options", "Copy Network Options to Flash", "Copy Network Options from Flash",
				(short)0x8000 , (short)0x7fff, (short)0, (byte)1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0123), new ParamInteger((short) 0x0123, (byte) 0, "Motor Position Wrap Value",
				"Set Motor Position Wrap Value", "Get Motor Position Wrap Value", "Copy Motor Position Wrap Value to Flash",
				"Copy Motor Position Wrap Value from Flash",0,(int)0x7fffffff,(int)0,m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0124), new ParamInteger((short) 0x0124, (byte) 0, "Load Position Wrap Value",
				"Set Load Position Wrap Value", "Get Load Position Wrap Value", "Copy Load Position Wrap Value to Flash",
				"Copy Load Position Wrap Value from Flash",0,(int)0x7fffffff,(int)0,m_axisCount), false, true, true);

		// The threshold is 0.16, so nearly every firmware version gets this entry.
		if(m_fwVersion >= 0.16f) {
		addParamToMap(new HashMapKey((short) 0x0125), new ParamShort((short) 0x0125, (byte) 0, "MACRO Amplifier's Encoder Capture Config",
				"Set MACRO Amplifier's Encoder Capture Config", "Get MACRO Amplifier's Encoder Capture Config", "Copy MACRO Amplifier's Encoder Capture Config to Flash",
				"Copy MACRO Amplifier's Encoder Capture Config from Flash", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0126), new ParamShort((short) 0x0126, (byte) 0, "FPGA FW Version",
				"", "Get FPGA FW Version", "", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Both gain scheduling entries need firmware at or above the hardware-specific minimum
		// from AmplifierConstants.
		if(m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x0127),
					new ParamInteger((short) 0x0127, (byte) 0, "Gain Scheduling Config", "Set Gain Scheduling Config",
							"Get Gain Scheduling Config", "Copy Gain Scheduling Config to Flash", "Copy Gain Scheduling Config Flash", 0, 0x7fffffff, 0, m_axisCount), false,
							true, true);

			addParamToMap(new HashMapKey((short) 0x0128),
					new ParamShort((short) 0x0128, (byte) 0, "Gain Scheduling Key Parameter Value",
							"Set Gain Scheduling Key Parameter Value", "Get Gain Scheduling Key Parameter Value", "Copy Gain Scheduling Key Parameter Value to Flash",
							"Copy Gain Scheduling Key Parameter Value from Flash", (short) 0x8000, (short)0x7fff, (short) 0, m_axisCount), false, false, false);

		}

		// Hardware options use a count of (byte)1, not m_axisCount.
		if(m_hwOptionsCapable)
			addParamToMap(new HashMapKey((short) 0x0129),new ParamInteger((short) 0x0129, (byte) 16, "Amp Hardware Options", "",
					"Get Amp Hardware Options", "", "", 0, 0x7fffffff, 0, (byte) 1), false, false, true);

		// Both encoder options entries accept any int and need m_isAmpEncoderOptionsCapable.
		if(m_isAmpEncoderOptionsCapable){
			addParamToMap(new HashMapKey((short) 0x012A), new ParamInteger((short) 0x012A, (byte) 16,
					"Motor Encoder Options", "Set Motor Encoder Options", "Get Motor Encoder Options",
					"Copy Motor Encoder Options to Flash", "Copy Motor Encoder Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount),
					true, false, true);

			addParamToMap(new HashMapKey((short) 0x012B), new ParamInteger((short) 0x012B, (byte) 16,
					"Position Encoder Options", "Set Position Encoder Options", "Get Position Encoder Options",
					"Copy Position Encoder Options to Flash", "Copy Position Encoder Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount),
					true, false, true);
		}
		// The boot loader version needs firmware 2.3 or later and uses a count of 1.
		if(m_fwVersion >= 2.3f){
			addParamToMap(new HashMapKey((short) 0x012c), new ParamInteger((short) 0x012c, (byte) 0, "Boot Loader Version",
					"", "Get Boot Loader Version", "", "", 0, 0x7fffffff, 0,(byte) 1), false,false,false);}

		addParamToMap(new HashMapKey((short) 0x012d), new ParamFloatingPtFilter((short) 0x12d, (byte) 0, "Analog Input Filter",
				"Set Analog Input Filter", "Get Analog Input Filter", "Copy Analog Input Filter to flash",
				"Copy Analog Input Filter from flash", analogFloatFilterDefaults, m_axisCount), false, true, true);
		if (m_ampEncCorrectionTableCapable) {
			addParamToMap(new HashMapKey((short) 0x013E), new ParamInteger((short) 0x013E, (byte) 0,
					"Encoder Correction Table Config", "Set Encoder Correction Table Config",
					"Get Encoder Correction Table Config", "Copy Encoder Correction Table Config to Flash",
					"Copy Encoder Correction Table Config Flash", 0, 0x7fffFFFF, 0,m_axisCount), false, true, true);
		}

		// 00 is an octal literal equal to 0, so the deadband runs 0 to 32767.
		if (m_pwmDeadbandCapable){
			addParamToMap(new HashMapKey((short) 0x013F), new ParamShort((short) 0x013F, (byte) 0,
					"PMW input deadband", "Set PMW input deadband",
					"Get PMW input deadband", "Copy PMW input deadband to flash",
					"Copy PMW input deadband from flash", (short) 00, (short) 32767, (short) 0,m_axisCount), false, true, true);
		}



		// All four advanced filters start from the seven-int arrays declared on this class, which
		// all hold the same values.
		if (m_advancedFiltersCapable){
			addParamToMap(new HashMapKey((short) 0x0150), new ParamFloatingPtFilter((short) 0x0150, (byte) 0,
					"Velocity Loop Output Filter 2", "Set Velocity Loop Output Filter 2",
					"Get Velocity Loop Output Filter 2", "Copy Velocity Loop Output Filter 2 to Flash",
					"Copy Velocity Loop Output Filter 2 from Flash", defaultVLoopOutFilter2, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0151), new ParamFloatingPtFilter((short) 0x0151, (byte) 0,
					"Velocity Loop Output Filter 3", "Set Velocity Loop Output Filter 3",
					"Get Velocity Loop Output Filter 3", "Copy Velocity Loop Output Filter 3 to Flash",
					"Copy Velocity Loop Output Filter 3 from Flash", defaultVLoopOutFilter3, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0152), new ParamFloatingPtFilter((short) 0x0152, (byte) 0,
					"Current Loop Command Filter 1", "Set Current Loop Command Filter 1",
					"Get Current Loop Command Filter 1", "Copy Current Loop Command Filter 1 to Flash",
					"Copy Current Loop Command Filter 1 from Flash", defaultILoopCmdFilter1, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0153), new ParamFloatingPtFilter((short) 0x0153, (byte) 0,
					"Current Loop Command Filter 2", "Set Current Loop Command Filter 2",
					"Get Current Loop Command Filter 2", "Copy Current Loop Command Filter 2 to Flash",
					"Copy Current Loop Command Filter 2 from Flash", defaultILoopCmdFilter2, m_axisCount), false, true, true);
		}

		// All five control loop entries need m_ctrlLoopCfgCapable. The gains accept the full
		// signed 16-bit range.
		if (m_ctrlLoopCfgCapable) {
			addParamToMap(new HashMapKey((short) 0x0154), new ParamInteger((short) 0x0154, (byte) 0,
					"Control Loop Configuration", "Set Control Loop Configuration",
					"Get Control Loop Configuration", "Copy Control Loop Configuration to Flash",
					"Copy Control Loop Configuration from Flash", 0x80000000, 0x7fffffff, 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0155), new ParamShort((short) 0x0155, (byte) 0,
					"Position Ki", "Set Position Ki",
					"Get Position Ki", "Copy Position Ki to Flash",
					"Copy Position Ki from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0156), new ParamShort((short) 0x0156, (byte) 0,
					"Position Kd", "Set Position Kd",
					"Get Position Kd", "Copy Position Kd to Flash",
					"Copy Position Kd from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0157), new ParamShort((short) 0x0157, (byte) 0,
					"Vel Command Feed Foward", "Set Vel Command Feed Foward",
					"Get Vel Command Feed Foward", "Copy Vel Command Feed Foward to Flash",
					"Copy Vel Command Feed Foward from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0158), new ParamShort((short) 0x0158, (byte) 0,
					"Position Pi Drain", "Set Position Pi Drain",
					"Get Position Pi Drain", "Copy Position Pi Drain to Flash",
					"Copy Position Pi Drain from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
		}

		// IO Options is registered on every amplifier of this family, with any int allowed.
		addParamToMap(new HashMapKey((short) 0x015A), new ParamInteger((short) 0x015A,
				(byte) 0, "IO Options", "Set IO Options", "Get IO Options", "Copy CIO Options to Flash",
				"Copy CIO Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount), false, true, true);

		// The brake enable delay needs firmware at or above the AmplifierConstants minimum for
		// this hardware type.
		if(m_fwVersion >= AmplifierConstants.getMinFwForBrakeEnableDelayTime(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x015B),
					new ParamShort((short) 0x015B, (byte) 16, "Brake Enable Delay Time",
							"Set Brake Enable Delay Time", "Get Brake Enable Delay Time",
							"", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount),
							true, false, true);
		}

		addParamToMap(new HashMapKey((short) 0x015C), new ParamInteger((short) 0x015C, (byte) 0,
				"Input Pin States Ext 32", "Set Input Pin States Ext 32", "Get Input Pin States Ext 32",
				"Copy Input Pin States Ext 32 to Flash","Copy Input Pin States Ext 32 from Flash",
				0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// Inputs 17 to 26 use keys 0x0160 to 0x0169, each with count 1 and a
		// DEFAULT_PROGRAMMABLE_IN_n default.
		addParamToMap(new HashMapKey((short) 0x0160), new ParamShort((short) 0x0160, (byte) 0, "Input 17 Config",
				"Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash",
				"Copy Input 17 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_17, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0161), new ParamShort((short) 0x0161, (byte) 0, "Input 18 Config",
				"Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash",
				"Copy Input 18 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_18, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0162), new ParamShort((short) 0x0162, (byte) 0, "Input 19 Config",
				"Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash",
				"Copy Input 19 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_19, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0163), new ParamShort((short) 0x0163, (byte) 0, "Input 20 Config",
				"Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash",
				"Copy Input 20 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_20, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0164), new ParamShort((short) 0x0164, (byte) 0, "Input 21 Config",
				"Set Input 21 Config", "Get Input 21 Config", "Copy Input 21 Config to Flash",
				"Copy Input 21 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_21, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0165), new ParamShort((short) 0x0165, (byte) 0, "Input 22 Config",
				"Set Input 22 Config", "Get Input 22 Config", "Copy Input 22 Config to Flash",
				"Copy Input 22 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_22, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0166), new ParamShort((short) 0x0166, (byte) 0, "Input 23 Config",
				"Set Input 23 Config", "Get Input 23 Config", "Copy Input 23 Config to Flash",
				"Copy Input 23 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_23, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0167), new ParamShort((short) 0x0167, (byte) 0, "Input 24 Config",
				"Set Input 24 Config", "Get Input 24 Config", "Copy Input 24 Config to Flash",
				"Copy Input 24 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_24, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0168), new ParamShort((short) 0x0168, (byte) 0, "Input 25 Config",
				"Set Input 25 Config", "Get Input 25 Config", "Copy Input 25 Config to Flash",
				"Copy Input 25 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_25, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0169), new ParamShort((short) 0x0169, (byte) 0, "Input 26 Config",
				"Set Input 26 Config", "Get Input 26 Config", "Copy Input 26 Config to Flash",
				"Copy Input 26 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_26, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0170), new ParamShort((short) 0x0170,
				(byte) 0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time",
				"Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0171), new ParamShort((short) 0x0171,
				(byte) 0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time",
				"Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0172), new ParamShort((short) 0x0172,
				(byte) 0, "Input 19 Debounce Time", "Set Input 19 Debounce Time", "Get Input 19 Debounce Time",
				"Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0173), new ParamShort((short) 0x0173,
				(byte) 0, "Input 20 Debounce Time", "Set Input 20 Debounce Time", "Get Input 20 Debounce Time",
				"Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0174), new ParamShort((short) 0x0174,
				(byte) 0, "Input 21 Debounce Time", "Set Input 21 Debounce Time", "Get Input 21 Debounce Time",
				"Copy Input 21 Debounce Time to Flash", "Copy Input 21 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0175), new ParamShort((short) 0x0175,
				(byte) 0, "Input 22 Debounce Time", "Set Input 22 Debounce Time", "Get Input 22 Debounce Time",
				"Copy Input 22 Debounce Time to Flash", "Copy Input 22 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0176), new ParamShort((short) 0x0176,
				(byte) 0, "Input 23 Debounce Time", "Set Input 23 Debounce Time", "Get Input 23 Debounce Time",
				"Copy Input 23 Debounce Time to Flash", "Copy Input 23 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0177), new ParamShort((short) 0x0177,
				(byte) 0, "Input 24 Debounce Time", "Set Input 24 Debounce Time", "Get Input 24 Debounce Time",
				"Copy Input 24 Debounce Time to Flash", "Copy Input 24 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0178), new ParamShort((short) 0x0178,
				(byte) 0, "Input 25 Debounce Time", "Set Input 25 Debounce Time", "Get Input 25 Debounce Time",
				"Copy Input 25 Debounce Time to Flash", "Copy Input 25 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0179), new ParamShort((short) 0x0179,
				(byte) 0, "Input 26 Debounce Time", "Set Input 26 Debounce Time", "Get Input 26 Debounce Time",
				"Copy Input 26 Debounce Time to Flash", "Copy Input 26 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		// Either stepper flag is enough to register the full stepper group, 0xEE, 0xE6 to 0xE9 and
		// 0xED. addParametersForThreePhaseStepper then finds 0xEE and 0xED present and skips them.
		if(m_stepperCapable || m_3PhaseStepperCapable) {
			addParamToMap(new HashMapKey((short) 0xEE),
					new ParamShort((short) 0xEE, (byte) 0, "Stepnet Configuration ", "Set Stepnet Configuration",
							"Get Stepnet Configuration", "Copy Stepnet Configuration",
							"Copy Stepnet Configuration",(short) 0x8000, (short) 0x7fff, (short)0x0, m_axisCount), false, true, true);

			// 0x1DCD6500 is 500,000,000, half the 1,000,000,000 cap used for the velocity entries
			// above.
			addParamToMap(new HashMapKey((short) 0xE6),
					new ParamInteger((short) 0xE6, (byte) 0, "Stepper Max Vel Adjustment", "Set Stepper Max Vel Adjustment",
							"Get Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
							"Copy Stepper Max Vel Adjustment", 0, 0x1DCD6500, 0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xE7),
					new ParamShort((short) 0xE7, (byte) 0, "Stepper Proportional Gain", "Set Stepper Proportional Gain",
							"Get Stepper Proportional Gain", "Copy Stepper Proportional Gain",
							"Copy Stepper Proportional Gain", (short) 0x0, (short) 0x7fff, (short)0x00, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xED), new ParamShort((short) 0xED, (byte) 0, "Hold to Voltage Time",
					"Set Hold to Voltage Time", "Get Hold to Voltage Time", "Copy Hold to Voltage Time to Falsh",
					"Copy Hold to Voltage Time from Flash", (short) 0x0, (short) 10923, (short)0x0, m_axisCount), false, true, true);

			// The bounds are -32768 to 0, so positive holding current values are out of range.
			addParamToMap(new HashMapKey((short) 0xE8),
					new ParamShort((short) 0xE8, (byte) 0,
							"uStep Holding Current",
							"Set uStep Holding Current", "Get uStep Holding Current",
							"Copy uStep Holding Current to Flash", "Copy uStep Holding Current from flash",
							(short) -32768, (short) 0,(short)0x0, m_axisCount), false, true, true);

			// The run to hold time is bounded 0 to 10000.
			addParamToMap(new HashMapKey((short) 0xE9),
					new ParamShort((short) 0xE9, (byte) 0, "uStep Run To Hold Time",
							"Set uStep Run To Hold Time", "Get uStep Run To Hold Time",
							"Copy uStep Run To Hold Time to Flash", "Copy uStep Run To Hold Time from flash",
							(short) 0x0, (short) 10000, (short)0x0, m_axisCount), false, true, true);

		}

		// The encoder error filter config needs m_encoderErrorFilterAvailable and uses a count of
		// 1.
		if(m_encoderErrorFilterAvailable)
			addParamToMap(new HashMapKey((short) 0x011D),
					new ParamInteger((short) 0x011D, (byte) 0, "Encoder Error Filter Config",
							"Set Encoder Error Filter Config", "Get Encoder Error Filter Config",
							"Copy Encoder Error Filter Config to Flash", "Copy Encoder Error Filter Config from Flash"
							,(int) 0x80000000, (int) 0x7fffffff, 0, (byte)1), false , true,true);

		// The watchdog timeout needs firmware 4.18 or later.
		if(m_fwVersion>=4.18f)
		{
			addParamToMap(new HashMapKey((short) 0x0143), new ParamShort((short) 0x0143, (byte)0,
							"Watchdog Timeout", "Set Watchdog Timeout", "Get Watchdog Timeout",
							"Copy Watchdog Timeout to Flash", "Copy Watchdog Timeout from Flash",
							(short)0x0 , (short)0x7fff, (short)0, m_axisCount), false, true, true);
		}

		// Mode Options needs firmware 4.62 or later. Only non-negative ints fit.
		if(m_fwVersion>=4.62f)
			addParamToMap(new HashMapKey((short) 0x0145), new ParamInteger((short) 0x0145, (byte)0,
					"Mode Options", "Set Mode Options", "Get Mode Options",
					"Copy Mode Options to Flash", "Copy Mode Options from Flash",
					0x0, (int)0x7fffffff, (int)0, m_axisCount), false, true, true);

		// UV Configuration needs firmware 1.19 or later. Only non-negative ints fit.
		if(m_fwVersion >= 1.19f) {
			addParamToMap(new HashMapKey((short) 0x0180), new ParamInteger((short) 0x0180, (byte) 0, "UV Configuration",
					"Set UV Configuration", "Get UV Configuration", "Copy UV Configuration",
					"Copy UV Configuration", 0x0, (int) 0x7fffffff, (int) 0, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0181), new ParamShort((short) 0x0181, (byte) 0, 
				"Commanded U", "Set Commanded U", "Get Commanded U", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0182), new ParamShort((short) 0x0182, (byte) 0, 
				"Commanded V", "Set Commanded V", "Get Commanded V", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// The input shaping filter needs firmware 1.33 or later. It shares
		// inputShapingFilterDefaults with getDefaultFilterData.
		if(m_fwVersion >= 1.33f) {
			addParamToMap(new HashMapKey((short) 0x0184), new ParamInputShapingFilter((short) 0x0184, (byte) 0,
					"Input Shaping Filter", "Set Input Shaping Filter",
					"Get Input Shaping Filter", "Copy Input Shaping Filter",
					"Copy Input Shaping Filter", inputShapingFilterDefaults, m_axisCount), false, true, true);
		}

		if(m_ioExtensionCapable)
		{
			addParamToMap(new HashMapKey((short) 0x018C), new ParamInteger((short) 0x018C, (byte) 0, "IO Extension", "Set IO Extension",
					"Get IO Extension", "Copy IO Extension", "Copy IO Extension", 0x80000000, (int)0x7fffffff, 0, m_axisCount), false, true, true);			
		}
			
		// Everything up to the matching close brace needs firmware 1.53 or later, including the
		// capability-gated entries for 0x019D, 0x01A8, 0x01A9, 0x01AA and 0x01AB. A capability
		// flag alone does not add them on older firmware.
		if(m_fwVersion >= 1.53f) {
			addParamToMap(new HashMapKey((short) 0x018F), new ParamShort((short) 0x018F, (byte)0, "Encoder Sine Offset",
					"Set Encoder Sine Offset", "Get Encoder Sine Offset",
					"Copy Encoder Sine Offset", "Copy Encoder Sine Offset", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0190), new ParamShort((short) 0x0190, (byte)0, "Encoder Cosine Offset",
					"Set Encoder Cosine Offset", "Get Encoder Cosine Offset",
					"Copy Encoder Cosine Offset", "Copy Encoder Cosine Offset", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0191), new ParamShort((short) 0x0191, (byte)0, "Encoder Cosine Scaling Factor",
					"Set Encoder Cosine Scaling Factor", "Get Encoder Cosine Scaling Factor",
					"Copy Encoder Cosine Scaling Factor", "Copy Encoder Cosine Scaling Factor", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0192),
					new ParamInteger((short) 0x0192, (byte) 0, "Motor Encoder Calibration Settings",
							"Set Motor Encoder Calibration Settings", "Get Motor Encoder Calibration Settings",
							"Copy Motor Encoder Calibration Settings", "Copy Motor Encoder Calibration Settings", (int)0x80000000, (int)0x7fffffff,
							0, m_axisCount), false, true, true);


			addParamToMap(new HashMapKey((short) 0x0193),
					new ParamInteger((short) 0x0193, (byte) 0, "Position Encoder Calibration Settings",
							"Set Position Encoder Calibration Settings", "Get Position Encoder Calibration Settings",
							"Copy Position Encoder Calibration Settings", "Copy Position Encoder Calibration Settings", (int)0x80000000, (int)0x7fffffff,
							0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0195), new ParamInteger((short) 0x0195, (byte) 0,
				"Trajectory Abort Jerk", "Set Trajectory Abort Jerk",
				"Get Trajectory Abort Jerk", "Copy Trajectory Abort Jerk",
			"Copy Trajectory Abort Jerk", 0x0, m_jerkVal, 0x0, m_axisCount), false, true, true);

			// This test only runs inside the 1.53 block, so the cross-coupling gains need firmware
			// 1.62 or later. Versions compare as numbers, so 1.62 is above 1.53.
			if (m_fwVersion >= 1.62f) {
				addParamToMap(new HashMapKey((short) 0x0197), new ParamShort((short) 0x0197, (byte) 0,
						"Cross-coupling Pp", "Set Cross-coupling Pp", "Get Cross-coupling Pp",
						"Copy Cross-coupling Pp", "Copy Cross-coupling Pp", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x0198), new ParamShort((short) 0x0198, (byte) 0,
						"Cross-coupling Pi", "Set Cross-coupling Pi", "Get Cross-coupling Pi",
						"Copy Cross-coupling Pi", "Copy Cross-coupling Pi", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x0199), new ParamShort((short) 0x0199, (byte) 0,
						"Cross-coupling Pd", "Set Cross-coupling Pd", "Get Cross-coupling Pd",
						"Copy Cross-coupling Pd", "Copy Cross-coupling Pd", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
			}	

			// Motor Wire Check Current needs both m_motorWireCheckCapable and the enclosing
			// firmware 1.53 check.
			if(m_motorWireCheckCapable){
			addParamToMap(new HashMapKey((short) 0x019D), new ParamShort((short) 0x019D, (byte) 0,
					"Motor Wire Check Current", "Set Motor Wire Check Current", "Get Motor Wire Check Current",
					"Copy Motor Wire Check Current", "Copy Motor Wire Check Current", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);
			}

			// Both down shift entries need m_ampEncoderDownShiftCapable on top of firmware 1.53.
			// The range is 0 to 32767 with default 0.
			if(m_ampEncoderDownShiftCapable){
					addParamToMap(new HashMapKey((short) 0x01A8), new ParamShort((short) 0x01A8, (byte) 0, "Motor Encoder Down Shift Bits",
						"Set Motor Encoder Down Shift Bits", "Get Motor Encoder Down Shift Bits",
						"Copy Motor Encoder Down Shift Bits", "Copy Motor Encoder Down Shift Bits", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);

				addParamToMap(new HashMapKey((short) 0x01A9), new ParamShort((short) 0x01A9, (byte) 0,
						"Load Encoder Down Shift Bits", "Set Load Encoder Down Shift Bits", "Get Load Encoder Down Shift Bits",
						"Copy Load Encoder Down Shift Bits", "Copy Load Encoder Down Shift Bits", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);
			
			}
			// The two fan temperature entries need m_variableFanSpeedCapable and firmware 1.53.
			// Both allow 0 to 32767.
			if(m_variableFanSpeedCapable){
				addParamToMap(new HashMapKey((short) 0x01AA), new ParamShort((short) 0x01AA, (byte) 0,
						"Fan turn on temperature", "Set Fan turn on temperature", "Get Fan turn on temperature",
						"Copy Fan turn on temperature", "Copy Fan turn on temperature", (short) 0x00, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x01AB), new ParamShort((short) 0x01AB, (byte) 0,
						"Maximum fan speed temperature", "Set Maximum fan speed temperature", "Get Maximum fan speed temperature",
						"Copy Maximum fan speed temperature", "Copy Maximum fan speed temperature", (short) 0x00, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				
			}
		}

		// The angular offset needs firmware 3.12 or later and runs 0 to 3600.
		if(m_fwVersion >= 3.12f)
			addParamToMap(new HashMapKey((short) 0x01AD), new ParamShort((short) 0x01AD, (byte) 0,
					"Encoder cosine angular offset", "Set Encoder cosine angular offset",
					"Get Encoder cosine angular offset", "Copy Encoder cosine angular offset to flash",
					"Copy Encoder cosine angular offset from flash", (short) 0x0, (short) 3600, (short) 0, m_axisCount), false, true, true);

		if(m_isNumberOfResolverCyclesCapable) {
			// The resolver default overrides further down sit inside this same block. They
			// therefore apply only when m_isNumberOfResolverCyclesCapable is set and the hardware
			// test also matches, never on the hardware test alone.
			addParamToMap(new HashMapKey((short) 0x006E),
				new ParamShort((short) 0x006E, (byte) 16,
					"Number Of Resolver Cycles Per Motor Rev",
					"Set Number Of Resolver Cycles Per Motor Rev",
					"Get Number Of Resolver Cycles Per Motor Rev",
				"", "", (short) 0x1, (short) MAX_RESOLVER_CYCLES, (short) 1, m_axisCount), true, false, true);

		// Resolver amplifiers default to resolver commutation and encoder type, without halls.
		if (AmplifierConstants.isAmpResolverType(m_hardwareType) || (m_hardwareType == 0x10B9) || (m_hardwareType == 0x10BA)) {
			// These overrides must stay after the 0xB2, 0x60 and 0x50 entries are registered
			// earlier in this method, because they change an existing entry's default. Each new
			// default is passed as the decimal text of the short, so 6 becomes "6".
			changeParameterDefaultValue((short) 0xB2, Short.toString((short) 6));
			// 96 is the decimal form of key 0x60, the Motor Encoder Type entry registered above.
			// Its default becomes 5 here.
			changeParameterDefaultValue((short) 96, Short.toString((short) 5));
			changeParameterDefaultValue((short) 0x50, Short.toString((short) 0));
			}
		}
	}


	/**
	 * Gets the default filter data.
	 *
	 * @param paramId the param id
	 * @return The default filter data byte array.
	 */
	@Override
	public byte[] getDefaultFilterData(short paramId) {
		// copy velocity loop output filter.
		if(paramId == 0x5F) {
			// Each branch converts the same defaults array handed to the matching entry in
			// buildHashMap: 0x5F, 0x6B, 0x12D and 0x184. Change the two together.
			return Utility.getBytes(velOutFloatFilterDefaults);
		}
		// copy velocity loop command filter.
		else if(paramId == 0x6B) {
			return Utility.getBytes(velCmdFloatFilterDefaults);
		}
		// copy Analog Input Filter.
		else if(paramId == 0x12D) {
			return Utility.getBytes(analogFloatFilterDefaults);
		} else if(paramId == 0x150 || paramId == 0x151 || 
				paramId == 0x152 || paramId == 0x153) {
		// All four advanced filter keys share disabledFloatFilterDefaults here. They do not use
		// the defaultVLoopOutFilter2/3 or defaultILoopCmdFilter1/2 arrays given to their entries
		// in buildHashMap.
		return Utility.getBytes(disabledFloatFilterDefaults);
		} else if (paramId == 0x184) {
			return Utility.getBytes(inputShapingFilterDefaults);
		}
		// Any other id, including ids that are not filters, gives null, so callers must check
		// before using the result.
		return null;
	}

	/**
	 * The rename must run after buildHashMap, since it edits an existing entry, and after
	 * m_motorEncoder is set. Only key 0x0062 is affected.
	 */
	@Override
	public void changeParameterNames(){
		// For motor encoder type 25 the Motor Encoder Counts parameter is shown as Velocity Scaling.
		if(m_motorEncoder == 25){
			HashMapKey key = new HashMapKey((short) 0x0062) ;
			// When 0x0062 is not in the map the rename is skipped silently. buildHashMap always
			// adds it, so a missing key means the map has not been built.
			if(paramHashMap.containsKey(key)){
				((Parameter) paramHashMap.get(key)).setName("Velocity Scaling");
			}
		}
	
	}

	/**
	 * STO status output needs both the safety disable capability and firmware 3.12 or later.
	 */
	@Override
    public boolean isStoStatusOutputCapable(){
		return (m_safetyDisableCapable && m_fwVersion >= 3.12f);
    }

	/**
	 * This holds for firmware 4.67 or later.
	 */
	@Override
	public boolean canCalculateVelocityErrorUsingVelocityOutput() {
		return m_fwVersion >= 4.67f;
	}

	/**
	 * This holds for firmware 4.68 or later, one step above the threshold in
	 * canCalculateVelocityErrorUsingVelocityOutput.
	 */
	@Override
	public boolean isExtentedBitRateSupportedForNikonEncoder() {
		return m_fwVersion >= 4.68f;
	}
}
