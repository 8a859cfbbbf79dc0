/*
 * Maps a short hardware-type code to the lowest firmware version, as a float, at which a feature
 * applies. Two methods instead map an encoder-type code to a yes/no answer. Most feature getters
 * run family checks in a fixed order (isAmpType807, isAmpType8367, isAmpTypeARM, isAmpTypePlus)
 * and return a constant for the first family that matches. Several getters then defer to a
 * per-model switch table for Plus codes. The class holds no state, so every method is static and
 * can be called in any order, and a threshold of 0f is met by any non-negative version.
 */
package com.peltetro.util;

// Minimum-firmware-version lookups for amplifier hardware types and encoder types.
// A result of Float.MAX_VALUE means the feature is not supported on that hardware type.
public class AmplifierConstants {

	/**
	 * Per-model table with no family pre-check, so any code not listed gets Float.MAX_VALUE.
	 * Stacked cases with no return between them share the next return: all 21 codes from 4096
	 * through 4656 in the first group yield 0.17f, while 4704 needs only 0.01f.
	 */
	public static float getPlusPwmDeadBandMinVersion(short hwType) {
		switch(hwType) {
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4112:
		case 4120:
		case 4128:
		case 4136:
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
		case 4208:
		case 4224:
		case 4240:
		case 4256:
		case 4336:
		case 4352:
		case 4640:
		case 4656:
			return 0.17f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4282:
			return 1.69f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4400:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Plus is tested before ARM, so a code accepted by both checks would get 2.24f rather than
	 * 1.53f. Codes passing neither check get Float.MAX_VALUE.
	 */
	public static float getMinFwForEncoderCorrectionTable(short hwType) {
		if (isAmpTypePlus(hwType))
			return 2.24f;
		if (isAmpTypeARM(hwType))
			return 1.53f;
		return Float.MAX_VALUE;
	}

	/**
	 * The ARM check comes first here, the reverse of the encoder-correction order, so a code
	 * accepted by both checks would get 0f.
	 */
	public static float getMinFwForAnalogPosVelCmd(short hwType) {
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 2.39f;
		return Float.MAX_VALUE;
	}

	/**
	 * The four-step chain recurs in many getters below: 807, then 8367, ARM and Plus, each
	 * returning on its first match. Because 807 is tested first and returns Float.MAX_VALUE, that
	 * family reads as unsupported whatever the later checks would say.
	 */
	public static float getMinFwForStepperAnalogCmd(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 3.47f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	/**
	 * Same chain as the stepper analog command, with only the 8367 threshold differing. An 8367
	 * drive reporting 1.56 would fall below 1.57f, while one reporting 1.57 reaches it.
	 */
	public static float getMinFwForI2TtraceVar(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 1.57f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForAnalogInputFilter(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 1.34f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	/**
	 * Unlike its neighbours, Plus drives need a nonzero version here, 0.16f, while ARM drives pass
	 * at 0f.
	 */
	public static float getMinFwForMacroEncCapture(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 0.58f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0.16f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForSSIencoder(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 1.05f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForEndatEnc(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 1.03f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	/**
	 * Every family in the chain has a finite threshold here, so only codes that fail all four
	 * checks read as unsupported.
	 */
	public static float getMinFwForVelIntegralDrain(short hwType) {
		if (isAmpType807(hwType))
			return 5.18f;
		if (isAmpType8367(hwType))
			return 0.57f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	/**
	 * Only the 807 check yields a finite version, 5.34f; every later branch returns the same
	 * Float.MAX_VALUE as the fall-through.
	 */
	public static float getMinFwForStepnetHomeHardstop(short hwType) {
		if (isAmpType807(hwType))
			return 5.34f;
		if (isAmpType8367(hwType))
			return Float.MAX_VALUE;
		if (isAmpTypeARM(hwType))
			return Float.MAX_VALUE;
		if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE;
		return Float.MAX_VALUE;
	}

	/**
	 * 807 and 8367 need distinct versions, 5.37f and 1.74f, while ARM and Plus pass at 0f.
	 */
	public static float getMinFwForOffsetPhaseInit(short hwType) {
		if (isAmpType807(hwType))
			return 5.37f;
		if (isAmpType8367(hwType))
			return 1.74f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForAmpScaling(short hwType) {
		if (isAmpType807(hwType))
			return 5.47f;
		if (isAmpType8367(hwType))
			return 1.41f;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}

	/**
	 * There is no 807 step, so an 807 code gets whatever the 8367, ARM or Plus tests decide, or
	 * Float.MAX_VALUE. For Plus codes the threshold comes from the per-model table rather than a
	 * constant.
	 */
	public static float getMinFwForSmartEncCmds(short hwType) {
		if (isAmpType8367(hwType))
			return 1.39f;
		if (isAmpTypeARM(hwType))
			return 0f;

		if (isAmpTypePlus(hwType))
			return getPlusBSmartEncCmdMinVersion(hwType);
		return Float.MAX_VALUE;
	}

	/**
	 * The family check is not repeated here, so any listed code gets its table value whoever
	 * calls. For example, 4224 returns 1.37f, 4640 returns 1.78f, and an unlisted code such as
	 * 4500 returns Float.MAX_VALUE.
	 */
	public static float getPlusBSmartEncCmdMinVersion(short hwType) {
		switch(hwType) {
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4128:
		case 4136:
			return 0.04f;
		case 4112:
		case 4120:
			return 0.11f;
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
			return 0.25f;
		case 4208:
			return 1.15f;
		case 4224:
			return 1.37f;
		case 4240:
		case 4256:
			return 1.38f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4282:
			return 1.69f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4336:
			return 1.65f;
		case 4352:
			return 1.76f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4400:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4640:
			return 1.78f;
		case 4656:
			return 1.81f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Follows the four-step chain, but a Plus code is resolved through getPlusBissCMinVersion, so
	 * two Plus codes can differ: 4096 needs 0.09f while 4720 needs 4.03f.
	 */
	public static float getMinFwForBiSS_C_ENCODER(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 1.89f;
		if (isAmpTypeARM(hwType))
			return 0f;

		if (isAmpTypePlus(hwType)) {
			return getPlusBissCMinVersion(hwType);
		}

		return Float.MAX_VALUE;
	}

	/**
	 * Only codes passing the Plus check get a threshold; every other code returns Float.MAX_VALUE.
	 */
	public static float getMinFwForEncoderDownShift(short hwType) {
		if (isAmpTypePlus(hwType))
			return 2.43f;
		return Float.MAX_VALUE;
	}

	/**
	 * The ARM branch returns the int literal 0, which the float return type widens to 0f.
	 */
	public static float getMinFwVerForEndatZeroCapable(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 3.24f;
		if (isAmpTypeARM(hwType))
			return 0;
		if (isAmpTypePlus(hwType))
			return 1.44f;
		return Float.MAX_VALUE;
	}

	/**
	 * Same chain and return types as the EnDat zero getter, with 3.42f for 8367 and 2.17f for
	 * Plus.
	 */
	public static float getMinFwVerForPhaseInitIgnoreLimitSwitch(short hwType) {
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		if (isAmpType8367(hwType))
			return 3.42f;
		if (isAmpTypeARM(hwType))
			return 0;
		if (isAmpTypePlus(hwType))
			return 2.17f;
		return Float.MAX_VALUE;
	}

	/**
	 * Per-model table used by getMinFwForBiSS_C_ENCODER. The first six codes, 4096 to 4136, need
	 * 0.09f here, unlike the 0.04f the smart-encoder table gives the same codes.
	 */
	public static float getPlusBissCMinVersion(short hwType) {
		switch (hwType) {
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4128:
		case 4136:
			return 0.09f;
		case 4112:
		case 4120:
			return 0.11f;
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
			return 0.25f;
		case 4208:
			return 1.15f;
		case 4224:
			return 1.37f;
		case 4240:
		case 4256:
			return 1.38f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4336:
			return 1.65f;
		case 4352:
			return 1.76f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4400:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4640:
			return 1.78f;
		case 4656:
			return 1.81f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * The only table that also lists codes below 4096: 897, 913 and 914 share 2.11f. It runs with
	 * no family check, so the switch alone decides. For example, 4656 falls in the 0.25f group
	 * here, though the smart-encoder table gives it 1.81f.
	 */
	public static float getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(short hwType) {
		switch (hwType) {
		case 897:
		case 913:
		case 914:
			return 2.11f;
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4128:
		case 4136:
			return 0.15f;
		case 4112:
		case 4120:
			return 0.17f;
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
		case 4656:
			return 0.25f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4282:
			return 1.69f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Takes an encoder-type code, not a hardware type. The accepted set is 11 through 23 except
	 * 16; 16, 10, 24 and any negative code return false.
	 */
	public static boolean isLoadEncoderSmartSerial(short encType) {
		switch (encType) {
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
	 * Accepts exactly the same codes as isLoadEncoderSmartSerial, as a separate entry point for
	 * motor-encoder codes.
	 */
	public static boolean isMotorEncoderSmartSerial(short motorEncType) {
		switch (motorEncType) {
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
	 * Like the other single-branch getters that follow, only codes passing the Plus check get a
	 * finite version, with no per-model variation.
	 */
	public static float getMinFwForBrakeEnableDelayTime(short hwType) {
		if (isAmpTypePlus(hwType))
			return 1.01f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForMitsubishiHGEncoder(short hwType) {
		if (isAmpTypePlus(hwType))
			return 2.37f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForKawasakiCustomEncoder(short hwType) {
		if (isAmpTypePlus(hwType))
			return 1.28f;
		return Float.MAX_VALUE;
	}

	public static float getMinFwForYaskawaSigma2CustomEncoder(short hwType) {
		if (isAmpTypePlus(hwType))
			return 1.28f;

		return Float.MAX_VALUE;
	}

	/**
	 * Two-level lookup: the Plus check gates entry, then getPlusGurleyVACustomMinVersion picks a
	 * per-model version.
	 */
	public static float getMinFwForGurleyVACustomEncoder(short hwType) {
		if (isAmpTypePlus(hwType))
			return getPlusGurleyVACustomMinVersion(hwType);
		return Float.MAX_VALUE;
	}

	/**
	 * The first two groups both return 0.41f, so together they cover nine codes. 4104, 4105, 4120
	 * and 4136 have no case here and fall to Float.MAX_VALUE.
	 */
	public static float getPlusGurleyVACustomMinVersion(short hwType) {
		switch (hwType)  {
		case 4096:
		case 4097:
		case 4112:
		case 4128:
			return 0.41f;
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
			return 0.41f;
		case 4208:
			return 1.15f;
		case 4224:
			return 1.37f;
		case 4240:
		case 4256:
			return 1.38f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4336:
			return 1.65f;
		case 4352:
			return 1.76f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4400:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4640:
			return 1.78f;
		case 4656:
			return 1.81f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Load-encoder counterpart of the Gurley motor-encoder getter, reading a separate table whose
	 * thresholds start at 1.24f.
	 */
	public static float getMinFwForGurleyVACustomLoadEncoder(short hwType) {
		if (isAmpTypePlus(hwType))
			return getLoadPlusGurleyVACustomMinVersion(hwType);
		return Float.MAX_VALUE;
	}

	/**
	 * Fourteen codes share 1.24f. For example, 4096 needs 0.41f in the motor-encoder table but
	 * 1.24f here.
	 */
	public static float getLoadPlusGurleyVACustomMinVersion(short hwType) {
		switch(hwType) {
		case 4096:
		case 4097:
		case 4112:
		case 4128:
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
		case 4208:
		case 4240:
		case 4256:
		case 4336:
		case 4352:
			return 1.24f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4400:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * A single constant, 0.37f, for every code passing the Plus check; no per-model table is
	 * consulted.
	 */
	public static float getMinFwForAdvancedFilters(short hwType) {
		if (isAmpTypePlus(hwType))
			return 0.37f;
		return Float.MAX_VALUE;

	}

	/**
	 * Gated by the Plus check, then resolved per model by getPlusSafetyCircuitMinVersion.
	 */
	public static float getMinFwForSafetyCircuit(short hwType) {
		if (isAmpTypePlus(hwType))
			return getPlusSafetyCircuitMinVersion(hwType);
		return Float.MAX_VALUE;
	}

	/**
	 * Thirteen codes share 0.2f; codes with no case, such as 4144, fall to Float.MAX_VALUE.
	 */
	public static float getPlusSafetyCircuitMinVersion(short hwType) {
		switch (hwType)  {
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4112:
		case 4120:
		case 4128:
		case 4136:
		case 4272:
		case 4280:
		case 4281:
		case 4304:
		case 4312:
			return 0.2f;
		case 4282:
			return 1.69f;
		case 4464:
			return 2.15f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Membership test on seven hardware codes; every other value, including 0 and negatives,
	 * returns false. Five of the seven are in the 0.2f group of getPlusSafetyCircuitMinVersion,
	 * while 4282 and 4464 have thresholds of 1.69f and 2.15f there.
	 */
	public static boolean isXenusDualSafety(short hwType) {
		switch (hwType)  {
		case 4272:
		case 4280:
		case 4281:
		case 4282:
		case 4304:
		case 4312:
		case 4464:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Only the eight codes from 4096 to 4136 get a version, 0.1f, with no family check beforehand.
	 */
	public static float getPlusAnalogOutMinVersion(short hwType) {
		switch(hwType) {
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4112:
		case 4120:
		case 4128:
		case 4136:
			return 0.1f;
		default:
			return Float.MAX_VALUE;
		}
	}

	/**
	 * Matches the hardstop getter for 807 at 5.34f, but here ARM and Plus pass at 0f and only 8367
	 * reads as unsupported.
	 */
	public static float getMinFwForAdvCanParams(short hwType) {
		if (isAmpType807(hwType))
			return 5.34f;
		if (isAmpType8367(hwType))
			return Float.MAX_VALUE;
		if (isAmpTypeARM(hwType))
			return 0f;
		if (isAmpTypePlus(hwType))
			return 0f;
		return Float.MAX_VALUE;
	}



}
