package com.peltetro.util;

/**
 * Firmware version thresholds per amplifier type, encoder fault and warning lookup tables,
 * and related helper checks.
 */
public class AmplifierConstants
{

	/**
	 * Returns the minimum firmware version for gain scheduling.
	 * <p>
	 * Gain scheduling was added in firmware versions 1.09, 0.0, and 1.35 for 8367, ARM, and Plus type amplifiers respectively,
	 * so this method will return the appropriate firmware version given a particular amplifier hardware type.
	 *
	 * @param	hwType		the hardware type of the specific amplifier
	 * @return the minimum firmware version for gain scheduling.
	 */
	public static float getMinFwForGainSched(short hwType)
	{
		// Float.MAX_VALUE is the "not supported" result. No real firmware version is greater than
		// or equal to it, so a minimum-version check fails for every version. Each branch below
		// overwrites this start value.
		float minVersion = Float.MAX_VALUE;
		
		// The branches are tested in order, and the first matching amp-type test decides the
		// result. If a hwType satisfied more than one test, reordering these branches would change
		// its minimum.
		if (isAmpType807(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpType8367(hwType))
		{
			// The cast gives the float nearest to 1.09, not exactly 1.09. A version compared
			// against it should also be a float, because a double 1.09 is a slightly different
			// value.
			minVersion = (float)1.09;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0.0;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.35;
		}
		else // Unknown/invalid hardware type
		{
			minVersion = Float.MAX_VALUE; // So that results will omit invalid amps
		}
		
		return minVersion;
	}

	/**
	 * Returns true if the specified ampType expects 32 bit addressing or false if it expects 16 bit addressing.
	 *
	 * @param ampType the type of amplifier in question
	 * @return true if the specified ampType expects 32 bit addressing or false if it expects 16 bit addressing.
	 */
	public static boolean is32BitAddressing(short ampType)
	{
		// The default label shares the false group, so any hardware type not listed here,
		// including an unknown one, is treated as 16 bit addressing.
		switch (ampType)
		{
		default:
		case 0x0807:
		case 0x0820:
		case 0x0821:
		case 0x0801:
		   return false;
		case 0x0003:
		case 0x0010:
		case 0x0011:
		case 0x0020:
		case 0x0023:
			return true;
		}
	}

	/**
	 * Returns the minimum firmware version for the motor encoder count divide.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for the motor encoder count divide.
	 */
	public static float getMinVersionForEncCountDivide(short hwType)
	{
		// Only Plus types get a finite minimum, so every other type keeps Float.MAX_VALUE.
		float minVersion = Float.MAX_VALUE;
		
		// 807 not supported
		// 8367 not supported
		// ARM not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.56;
		}
		
		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for Drive Config V2.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for Drive Config V2.
	 */
	public static float getMinVersionForDriveCfgV2(short hwType)
	{
		// Only Plus and ARM types get a finite minimum. All other types keep Float.MAX_VALUE.
		float minVersion = Float.MAX_VALUE;
		
		// 807 not supported
		// 8367 not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)2.38;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)1.08;
		}
		
		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for the trajectory update capability.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for the trajectory update capability.
	 */
	public static float getMinFwForTrajectoryUpdateInput(short hwType)
	{
		float minVersion = Float.MAX_VALUE;
		
		if (isAmpType807(hwType))
		{
			minVersion = Float.MAX_VALUE; // So that results will omit invalid amps
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)1.74;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = (float)0.22;
		}
		else // Unrecognized amp type
		{
			minVersion = Float.MAX_VALUE; // So that results will omit invalid amps
		}
		
		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for the extended jerk value.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for the extended jerk value.
	 */
	public static float getMinFwVerForExtendedJerkVal(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		// 8367 not supported
		// ARM not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.53;
		}

		return minVersion;
	}

	
	/**
	 * Returns the minimum firmware version for the hwOptions memory available.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for the hwOptions memory available.
	 */
	public static float getMinFwVerForhwOptions(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		// 8367 not supported
		// ARM not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)2.0;
		}

		return minVersion;
	}

	/**
	 * Returns whether a change of the motor options requires a change of the host config.
	 *
	 * @param motorEncType the motor encoder type
	 * @return true if a change of the motor options requires a change of the host config.
	 */
	public static boolean motorOptionsChangeRequiresHostConfigChange(short motorEncType)
	{
		// Type 5 is matched directly. All other types are decided only by
		// isMotorEncoderSmartSerial.
		if (motorEncType == 5)
		{
			return true;
		}
		else if (isMotorEncoderSmartSerial(motorEncType))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns whether motor encoder options are used for encoder configuration.
	 *
	 * @param motorEncType the motor encoder type
	 * @return true if motor encoder options are used for encoder configuration, false otherwise.
	 */
	public static boolean encoderRequiresMotorOptionsForConfig(short motorEncType)
	{
		// Encoder types 5 and 10 are not in this list, although getEncoderOptionsMask gives them
		// the full mask. Every type listed here also has its own case in getEncoderOptionsMask, so
		// a type added here needs a case there too.
		switch (motorEncType)
		{
		case 0:
		case 3:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns the mask of encoder options for the given motor encoder type.
	 *
	 * @param motorEncType the motor encoder type
	 * @return the mask of encoder options with the available bits depending on the motor encoder type.
	 */
	public static int getEncoderOptionsMask(short motorEncType)
	{
		switch (motorEncType)
		{
		// Unknown encoder types share the 5 and 10 result. 0x7FFFFFFF sets bits 0 to 30 and leaves
		// the int sign bit clear.
		default:
		case 5:
		case 10:
			return 0x7FFFFFFF;
		case 0:
		case 3:
			return 0x00000007;
		case 11:
			return 0x01031F1F;
		case 12:
			return 0x07FFFF3F;
		case 13:
			return 0x7FF39F3F;
		case 14:
			return 0x6F00003F;
		case 15:
			return 0x7FFFFFFF;
		case 17:
			return 0x00000307;
		case 18:
			return 0x10000000;
		case 19:
			return 0x0000071f;
		case 20:
			return 0x30001F3F;
		case 21:
			return 0x0000001f;
		case 22:
			return 0x00000003;
		case 23:
			return 0x00000003;
        }
	}

	/**
	 * Returns whether the motor encoder type uses the resolver phase angle.
	 *
	 * @param motorEncType the motor encoder type
	 * @return true if motor resolver phase angle, false otherwise.
	 */
	public static boolean getResolverPhaseAngle(short motorEncType)
	{
		switch (motorEncType) {
	        case 5:
	        case 10:
	        case 11:
	        case 12:
	        case 13:
	        case 14:
	        case 15:
	        case 17:
	        case 18:
	        case 19:
	        case 20:
	        case 22:
	        case 23:
	           return true;
	        // The default label shares the false group, so unknown encoder types never report a
	        // resolver phase angle.
	        default:
		case 0:
		case 3:
		case 21:
			return false;
        }
	}	

	/**
	 * Returns the minimum firmware version for the ability for the user to set the "Position Output Selectable" flag.
	 * 
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for the ability for the user to set the "Position Output Selectable" flag.
	 */
	public static float getPositionOutputSelectable(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType))
		{
			minVersion = (float)5.15;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)0.56;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = (float)0;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for supporting "On Disable Disable With AC Power Removed" feature.
	 * 
	 * @param hwType the hardware type of the amplifier in question.
	 * @return minimum firmware version for supporting "On Disable Disable With AC Power Removed" feature.
	 */
	public static float getMinFwForDisableWithAcRemoved(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType)) // 807 not supported
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)1.41;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType)) // plus not supported
		{
			minVersion = Float.MAX_VALUE;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for resolver with Halls option.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for resolver with Halls option.
	 */
	public static float getMinFwVerForResolverWithHalls(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)1.04;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for supporting the gray option encoding for SSI type encoders.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for supporting the gray option encoding for SSI type encoders.
	 */
	public static float getMinFwVerForSSIGrayOption(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpType8367(hwType) &&
				( hwType == (short)0x0381 ||
				  hwType == (short)0x0391 ||
				  hwType == (short)0x0392 ))
		{
			// Only these three 8367 hardware types reach 2.09. Any other 8367 type falls through
			// to the ARM and Plus tests and, if neither matches, ends at Float.MAX_VALUE.
			minVersion = (float)2.09;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = (float)0.34;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for controller loop config.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for controller loop config.
	 */
	public static float getMinFwVerForCtrlLoopCfg(short hwType)
	{
		// Only Plus and ARM types get a finite minimum. All other types keep Float.MAX_VALUE.
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		// 8367 not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)0.37;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)1.07;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for PID based gain scheduling.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for PID based gain scheduling.
	 */
	public static float getMinFwVerForGainSchedPidCapable(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		// 8367 not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.74;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)1.53;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for PhaseAdv based gain scheduling.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for PhaseAdv based gain scheduling.
	 */
	public static float getMinFwVerForGainSchedPhaseAdvCapable(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		// 8367 not supported
		if (isAmpTypePlus(hwType))
		{
			// Versions are compared as float numbers, not as text. Here 2.8 is greater than 2.38
			// and 2.79, and less than 2.81.
			minVersion = (float)2.8;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)1.53;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version capable of returning encoder status.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version capable on returning encoder status.
	 */
	public static float getMinFwVerForEncoderStatus(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType))
		{
			minVersion = Float.MAX_VALUE;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)1.5;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType))
		{
			// For Plus amps the minimum depends on the exact hwType. A Plus type missing from that
			// table gets Float.MAX_VALUE, so it never reports encoder status.
			minVersion = (float)getPlusEncStatusMinVersion(hwType);
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for handling Plus amps that return encoder status.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for handling Plus amps that return encoder status.
	 */
	public static float getPlusEncStatusMinVersion(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// Each hardware type carries its own minimum, and the values do not rise with the hwType
		// code. For example, 0x10b8 needs 1.5 while the higher code 0x10c0 needs only 1.47. A new
		// Plus model must be added as its own case, or it falls to the default.
		switch (hwType)
		{
		case (short)0x1000:
		case (short)0x1001:
		case (short)0x1008:
		case (short)0x1009:
		case (short)0x1010:
		case (short)0x1018:
		case (short)0x1020:
		case (short)0x1028:
			minVersion = (float)0.02;
			break;
		case (short)0x1030:
		case (short)0x1031:
		case (short)0x1040:
		case (short)0x1050:
		case (short)0x1060:
			minVersion = (float)0.25;
			break;
		case (short)0x1070:
			minVersion = (float)1.15;
			break;
		case (short)0x1080:
			minVersion = (float)1.37;
			break;
		case (short)0x1090:
		case (short)0x10a0:
			minVersion = (float)1.38;
			break;
		case (short)0x10b0:
			minVersion = (float)1.45;
			break;
		case (short)0x10b8:
			minVersion = (float)1.5;
			break;
		case (short)0x10b9:
			 minVersion = (float) 1.53;
			 break;
		case (short)0x10ba:
			minVersion = (float) 1.69;
			break;
		case (short)0x10c0:
			minVersion = (float)1.47;
			break;
		case (short)0x10c8:
			minVersion = (float)1.8;
			break;
		case (short)0x10d0:
			minVersion = (float)1.55;
			break;
		case (short)0x10d8:
			minVersion = (float)1.56;
			break;
		case (short)0x10e0:
			minVersion = (float)1.65;
			break;
		case (short)0x10e8:
			minVersion = (float)1.69;
			break;
		case (short)0x10f0:
			minVersion = (float)1.65;
			break;
		case (short)0x1100:
			minVersion = (float)1.76;
			break;
		case (short)0x1110:
			minVersion = (float)1.67;
			break;
		case (short)0x1118:
			minVersion = (float)1.71;
			break;
		case (short)0x1120:
		case (short)0x1128:
		case (short)0x1130:
			minVersion = (float)2.01;
			break;
		case (short)0x1170:
			minVersion = (float)2.15;
			break;
		case (short)0x1180:
			minVersion = (float)2.63;
			break;
		case (short)0x11a0:
			 minVersion = (float) 2.47;
			 break;
		case (short)0x11b0:
			minVersion = (float)2.55;
			break;
		case (short)0x11b8:
			minVersion = (float)2.78;
			break;
		case (short)0x11b9:
			minVersion = (float)2.82;
			break;
		case (short)0x11c0:
			minVersion = (float)2.55;
			break;
		case (short)0x11c8:
			minVersion = (float)3.11;
			break;
		case (short)0x11d0:
			minVersion = (float)2.78;
			break;
		case (short)0x11e0:
			minVersion = (float)2.78;
			break;
		case (short)0x1220:
			minVersion = (float)1.78;
			break;
		case (short)0x1230:
			minVersion = (float)1.81;
			break;
		case (short)0x1240:
		case (short)0x1248:
			 minVersion = (float)2.99;
			 break;
		case (short)0x1250:
		case (short)0x1258:
			 minVersion = (float)2.89;
			 break;
		case (short)0x1260:
			minVersion = (float)0.01;
			break;
		case (short)0x1270:
			minVersion = (float)4.03;
			break;
		default:	// Unknown
			minVersion = Float.MAX_VALUE; // Ensures no access
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for new load encoder type identifiers.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for new load encoder type identifiers.
	 */
	public static float getMinFwVerForNewLoadEncoderTypeEncoding(short hwType)
	{
		// This method has no 807 branch, so an 807 type reaches the final else only if none of the
		// three tests below match it.
		float minVersion = Float.MAX_VALUE;

		// 807 not supported
		if (isAmpType8367(hwType))
		{
			minVersion = (float)2.09;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else if (isAmpTypePlus(hwType))
		{
			// For Plus amps the minimum is looked up per hardware type, not as one value for the
			// whole family.
			minVersion = getPlusGurleyVACustomMinVersion(hwType);
		}
		else // unsupported
		{
			minVersion = Float.MAX_VALUE;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for the ability for the user to
	 * filter battery error to warning for type 14 encoders.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for the ability for the user to
	 * filter battery error to warning for type 14 encoders.
	 */
	public static float getMinFwVerForType14EncoderBatteryErrToWarn(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// The listed hardware types get 3.38 from their hwType value alone, with no amp-type test.
		// Every other type gets 1.26 only if it is a Plus type, and otherwise keeps
		// Float.MAX_VALUE.
		switch(hwType)
		{
		case (short)0x0380:
		case (short)0x0381:
		case (short)0x0390:
		case (short)0x0391:
		case (short)0x0392:
			minVersion = (float)3.38;
			break;
		default:
			if( isAmpTypePlus( hwType ) )
				minVersion = (float) 1.26;
		}

		return minVersion;
	}
	
	/**
	 * Returns the minimum firmware version for pwm and digital input capability.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for the ability for the user to set pwm and digital input capability.
	 */
	public static float getMinFwVerForPwmDigitalInputCapable(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		// The Plus test comes first here, whereas most methods test 807 first. This method has no
		// 807 branch, so 807 types reach the final else.
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.54;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)2.05;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for capturing encoder displacement during CVM command execution.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for handling encoder capture during CVM command execution.
	 */
	public static float getMinFwForEncBurst(short hwType)
	{
		// Only Plus types get a finite minimum here.
		float minVersion = Float.MAX_VALUE;

		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)2.0;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for Clear Fault And Latch Input.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version allowing the ability to clear faults and latch interlock by the digital input.
	 */
	public static float getMinFwForClrFltAndLatchInput(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.22;
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for the CVM command.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for the CVM command.
	 */
	public static float getMinFwVerForCvm(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpType807(hwType))
		{
			minVersion = (float)4.00;
		}
		else if (isAmpType8367(hwType))
		{
			minVersion = (float)0.00;
		}
		else if (isAmpTypeARM(hwType))
		{
			minVersion = (float)0.31;
		}
		else if (isAmpTypePlus(hwType))
		{
			minVersion = (float)0.00;
		}
		else // unknown
		{
			minVersion = Float.MAX_VALUE; // so results will omit invalid amps
		}

		return minVersion;
	}

	/**
	 * Returns the minimum firmware version for the SLI address.
	 *
	 * @param hwType the hardware type of the amplifier in question.
	 * @return the minimum firmware version for the SLI address.
	 */
	public static float getMinFwVerForSLIAddress(short hwType)
	{
		float minVersion = Float.MAX_VALUE;

		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.01;
		}

		return minVersion;
	}
	
	/**
	 * Each String array pairs with the int array of the same prefix, matched by index: entry i
	 * names the status bit in mask entry i. Both arrays must have the same length and the same
	 * order.
	 */
	public static final String[] MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"CPU alarm error",
			"Reserved alarm bitmapped error",
			"Data alarm error",
			"Thermal alarm error",
			"Thermal warning",
			"Multirevolution alarm error",
			"Absolute position lost warning",
			"Batter disconnect error",
			"Incorrect data type error",
			"Encoder not responding to reads error",
			"Encoder CRC data error"
		};

	/**
	 * Each mask is a single bit. This combined table holds the fault bits and the warning bits
	 * together. The two split tables below each take a subset of these bits, and together they add
	 * up to the 11 entries here.
	 */
	public static final int MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000040,
			0x0000080,
			0x0002000,
			0x0004000,
			0x0008000
		};

	/**
	 * The fault subset: the combined table without the 0x10 and 0x40 bits, which are listed as
	 * warnings below.
	 */
	public static final String[] MITSUBISHI_HG_ENCODER_FAULT_STRINGS = {
			"CPU alarm error",
			"Reserved alarm bitmapped error",
			"Data alarm error",
			"Thermal alarm error",
			"Multirevolution alarm error",
			"Batter disconnect error",
			"Incorrect data type error",
			"Encoder not responding to reads error",
			"Encoder CRC data error"
		};

	public static final int MITSUBISHI_HG_ENCODER_FAULT_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000020,
			0x0000080,
			0x0002000,
			0x0004000,
			0x0008000
		};

	/**
	 * The warning subset: bits 0x10 and 0x40. These, together with the nine fault bits, make up
	 * the eleven bits of the combined table.
	 */
	public static final String MITSUBISHI_HG_ENCODER_WARNING_STRINGS[] = {
		"Thermal alarm warning",
		"Absolute position lost warning"
		};

	public static final int MITSUBISHI_HG_ENCODER_WARNING_MASKS[] = {
		0x0000010,
		0x0000040
		};

	public static final String[] YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Battery error",
			"Encoder error",
			"Battery warning",
			"Absolute error",
			"Over speed error",
			"Over heat error",
			"CRC error",
			"Encoder not responding error"
		};

	/**
	 * The masks skip from 0x20 to 0x100, so bits 0x40 and 0x80 have no name in this table.
	 */
	public static final int YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000100,
			0x0000200
		};

	public static final String[] YASKAWA_SIGMA_ENCODER_FAULT_STRINGS = {
			"Battery error",
			"Encoder error",
			"Absolute error",
			"Over speed error",
			"Over heat error",
			"CRC error",
			"Encoder not responding error"
		};

	/**
	 * The fault subset: the combined table without bit 0x04, which is the only warning.
	 */
	public static final int[] YASKAWA_SIGMA_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000100,
			0x0000200
		};

	public static final String[] YASKAWA_SIGMA_ENCODER_WARNING_STRINGS = {
			"Battery warning"
		};

	public static final int[] YASKAWA_SIGMA_ENCODER_WARNING_MASKS = {
			0x00000004
		};

	public static final String[] KAWASAKI_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Busy Error",
			"ABSALM Error",
			"INPALM Error",
			"CRC Error"
		};

	public static final int[] KAWASAKI_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000100
		};

	public static final String[] KAWASAKI_ENCODER_FAULT_STRINGS = {
			"Busy Error",
			"ABSALM Error",
			"INPALM Error",
			"CRC Error"
		};

	public static final int[] KAWASAKI_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000100
		};

	/**
	 * The warning tables are empty arrays, not null. A loop over them reports no warnings, and the
	 * fault tables repeat the combined tables entry for entry.
	 */
	public static final String KAWASAKI_ENCODER_WARNING_STRINGS[] = {
		};

	public static final int KAWASAKI_ENCODER_WARNING_MASKS[] = {
		};

	public static final String[] SANKYO_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Encoder Not Responding Error",
			"Returned Bit Set Error",
			"Incorrect Format Error",
			"MR Sensor Amplitude Error",
			"Multirotation Data Error",
			"Battery Error",
			"Reserved Bit Error",
			"MR Sensor Error",
			"Over Speed Error",
			"Temperature Error",
			"Reserved Bit1 Error"
		};

	/**
	 * Bits 0x08 to 0x80 are skipped. Every entry is a fault, because the warning tables are empty.
	 */
	public static final int[] SANKYO_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000100,
			0x0000200,
			0x0000400,
			0x0000800,
			0x0001000,
			0x0002000,
			0x0004000,
			0x0008000
		};

	public static final String[] SANKYO_ENCODER_FAULT_STRINGS = {
			"Encoder Not Responding Error",
			"Returned Bit Set Error",
			"Incorrect Format Error",
			"MR Sensor Amplitude Error",
			"Multirotation Data Error",
			"Battery Error",
			"Reserved Bit Error",
			"MR Sensor Error",
			"Over Speed Error",
			"Temperature Error",
			"Reserved Bit1 Error"
		};

	public static final int[] SANKYO_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000100,
			0x0000200,
			0x0000400,
			0x0000800,
			0x0001000,
			0x0002000,
			0x0004000,
			0x0008000
		};

	public static final String SANKYO_ENCODER_WARNING_STRINGS[] = {
		};

	public static final int SANKYO_ENCODER_WARNING_MASKS[] = {
		};

	/**
	 * In this family every entry is classed as a fault, even "Stream Warning Bit Active", because
	 * the warning tables below are empty.
	 */
	public static final String[] BISS_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"CRC Error",
			"Transmit Error",
			"Stream Error Bit Active",
			"Stream Warning Bit Active",
			"Transmission delay too long"
		};

	public static final int BISS_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010
		};

	public static final String[] BISS_ENCODER_FAULT_STRINGS = {
			"CRC Error",
			"Transmit Error",
			"Stream Error Bit Active",
			"Stream Warning Bit Active",
			"Transmission delay too long"
		};

	public static final int BISS_ENCODER_FAULT_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010
		};

	public static final String BISS_ENCODER_WARNING_STRINGS[] = {
		};

	public static final int BISS_ENCODER_WARNING_MASKS[] = {
		};

	/**
	 * As with BiSS and Kawasaki, the fault tables here equal the combined ones and the warning
	 * tables are empty.
	 */
	public static final String[] ENDAT_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"CRC Error",
			"Failed to detect encoder",
			"Stream Error Bit Active",
			"Failed request for position"
		};

	public static final int ENDAT_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008
		};

	public static final String ENDAT_ENCODER_FAULT_STRINGS[] = {
			"CRC Error",
			"Failed to detect encoder",
			"Stream Error Bit Active",
			"Failed request for position"
	};

	public static final int ENDAT_ENCODER_FAULT_MASKS[] = {
		0x0000001,
		0x0000002,
		0x0000004,
		0x0000008
		};

	public static final String ENDAT_ENCODER_WARNING_STRINGS[] = {
		};

	public static final int ENDAT_ENCODER_WARNING_MASKS[] = {
		};

	public static final String[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Counter overflow",
			"Multi-turn error",
			"Battery error",
			"Battery warning",
			"Error bit 0",
			"Error bit 1",
			"Comm error 0",
			"Comm error 1",
			"CRC error"
		};

	/**
	 * This table has twelve bits, and bit 0x10 is skipped. The warning subset is 0x08, 0x80 and
	 * 0x200, and the rest are classed as faults.
	 */
	public static final int[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000020,
			0x0000040,
			0x0000080,
			0x0000100,
			0x0000200,
			0x0000400,
			0x0000800,
			0x0008000
		};

	public static final String[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Multi-turn error",
			"Battery error",
			"Error bit 0",
			"Comm error 0",
			"Comm error 1",
			"CRC error"
		};

	public static final int[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000020,
			0x0000040,
			0x0000100,
			0x0000800,
			0x0008000
		};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS[] = {
			"Counter overflow",
			"Battery warning",
			"Error bit 1"
		};

	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS[] = {
			0x0000008,
			0x0000080,
			0x0000200
		};

	public static final String[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Battery warning",
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error"
		};

	/**
	 * Bit 0x04 is skipped. Only bit 0x01 is a warning, and it appears first here but is absent
	 * from the fault masks.
	 */
	public static final int[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000040,
			0x0000080,
			0x0000100,
			0x0000200,
			0x0008000
		};

	public static final String[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS = {
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error"
		};

	public static final int[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS = {
			0x0000002,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000040,
			0x0000080,
			0x0000100,
			0x0000200,
			0x0008000
		};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS[] = {
			"Battery warning"
		};

	public static final int NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS[] = {
			0x0000001
		};

	public static final String[] HDSYS_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received"
		};

	/**
	 * Six consecutive low bits from 0x01 to 0x20, all classed as faults, because the warning
	 * tables are empty.
	 */
	public static final int[] HDSYS_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010,
			0x0000020
		};

	public static final String[] HDSYS_ENCODER_FAULT_STRINGS = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received"
	};

	public static final int[] HDSYS_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010,
			0x0000020
		};

	public static final String HDSYS_ENCODER_WARNING_STRINGS[] = {
		};

	public static final int HDSYS_ENCODER_WARNING_MASKS[] = {
		};

	public static final String[] GURLEY_VA_ENCODER_FAULT_AND_WARNING_STRINGS = {
			"Amplitude range error",
			"Power error",
			"Moving too fast during init",
			"Missing trigger signal",
			"Virtual absolute signal",
			"Invalid absolute data",
			"Not finished initialization"
		};

	/**
	 * Bits 0x01 to 0x04 are faults and bits 0x08 to 0x40 are warnings. The warning bits are the
	 * same ones that GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE combines.
	 */
	public static final int[] GURLEY_VA_ENCODER_FAULT_AND_WARNING_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004,
			0x0000008,
			0x0000010,
			0x0000020,
			0x0000040
		};

	public static final String[] GURLEY_VA_ENCODER_FAULT_STRINGS = {
			"Amplitude range error",
			"Power error",
			"Moving too fast during init"
		};

	public static final int[] GURLEY_VA_ENCODER_FAULT_MASKS = {
			0x0000001,
			0x0000002,
			0x0000004
		};

	public static final String GURLEY_VA_ENCODER_WARNING_STRINGS[] = {
		"Missing trigger signal",
		"Virtual absolute signal",
		"Invalid absolute data",
		"Not finished initialization"
	};

	public static final int GURLEY_VA_ENCODER_WARNING_MASKS[] = {
		0x0000008,
		0x0000010,
		0x0000020,
		0x0000040
	};
	
	/**
	 * 0x78 is the OR of the four Gurley warning masks: 0x08 | 0x10 | 0x20 | 0x40 = 0x78. If
	 * GURLEY_VA_ENCODER_WARNING_MASKS changes, this value must change with it.
	 */
	public static final int GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE = 0x78;
}
