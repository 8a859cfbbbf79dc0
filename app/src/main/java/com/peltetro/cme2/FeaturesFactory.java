/*
 * Chooses the Features object for a connected amplifier from its firmware revision, hardware type,
 * desired state and network type. The public entry point copies its arguments into static fields,
 * then tests the hardware type against AmplifierConstants family predicates in a fixed order and
 * hands off to one create method per family. Each create method first rejects firmware below that
 * family's minimum revision by returning a FeaturesUnsupportedFirmware that carries the minimum,
 * then switches on the hardware type. Several 807 types go through small helpers that pick a
 * stepper or non-stepper variant from the desired state. Because the create and helper methods
 * read the static fields rather than parameters, the fields must be set before any of them runs,
 * and every call shares and overwrites that state.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.features.Features3Axis;
import com.peltetro.features.Features800_1514;
import com.peltetro.features.Features800_1610;
import com.peltetro.features.Features800_1624;
import com.peltetro.features.Features800_1770;
import com.peltetro.features.Features800_1782;
import com.peltetro.features.Features801_1827;
import com.peltetro.features.FeaturesACJ_IntuitiveSpecial;
import com.peltetro.features.FeaturesACJ_R;
import com.peltetro.features.FeaturesACJ_stepper;
import com.peltetro.features.FeaturesACK_R;
import com.peltetro.features.FeaturesACK_stepper;
import com.peltetro.features.FeaturesACM_R;
import com.peltetro.features.FeaturesACM_stepper;
import com.peltetro.features.FeaturesACP_analog;
import com.peltetro.features.FeaturesACP_analogStepper;
import com.peltetro.features.FeaturesACP_isolated;
import com.peltetro.features.FeaturesACP_isolatedStepper;
import com.peltetro.features.FeaturesACP_original;
import com.peltetro.features.FeaturesACP_originalStepper;
import com.peltetro.features.FeaturesADP;
import com.peltetro.features.FeaturesADP_800_1663;
import com.peltetro.features.FeaturesADP_R;
import com.peltetro.features.FeaturesAEP;
import com.peltetro.features.FeaturesAMP;
import com.peltetro.features.FeaturesAMP_1;
import com.peltetro.features.FeaturesAccelnetMicroModule;
import com.peltetro.features.FeaturesAccelnetMicroPanel;
import com.peltetro.features.FeaturesAccelnetModule;
import com.peltetro.features.FeaturesAccelus;
import com.peltetro.features.FeaturesAcjSinCos;
import com.peltetro.features.FeaturesCanIO;
import com.peltetro.features.FeaturesJunus;
import com.peltetro.features.FeaturesSTX;
import com.peltetro.features.FeaturesStepnetModule;
import com.peltetro.features.FeaturesStepnetPanel;
import com.peltetro.features.FeaturesTolomatic;
import com.peltetro.features.FeaturesUnsupportedFirmware;
import com.peltetro.features.FeaturesXSJ_R;
import com.peltetro.features.FeaturesXTL;
import com.peltetro.features.FeaturesXTL_UVpwm;
import com.peltetro.features.FeaturesXenus;
import com.peltetro.features.FeaturesXenusMicroPanel;
import com.peltetro.features.FeaturesXenusResolver;
import com.peltetro.features.FeaturesXenusResolver8367;
import com.peltetro.features.FeaturesXenusStepper;
import com.peltetro.features.FeaturesXenus_differential;
import com.peltetro.features.FeaturesXenus_differentialStepper;
import com.peltetro.features.Features_800_1946;
import com.peltetro.features.Features_801_1895;
import com.peltetro.features.Features_801_1896;
import com.peltetro.features.Features_801_1903;
import com.peltetro.features.Features_801_1904;
import com.peltetro.features.Features_AE2;
import com.peltetro.features.Features_AEM;
import com.peltetro.features.Features_AEM_OBS;
import com.peltetro.features.Features_AEV;
import com.peltetro.features.Features_AP2;
import com.peltetro.features.Features_APM;
import com.peltetro.features.Features_APV;
import com.peltetro.features.Features_ARM_ACK;
import com.peltetro.features.Features_ARM_ADP;
import com.peltetro.features.Features_ARM_ADP_DualAnalog;
import com.peltetro.features.Features_ARM_IO;
import com.peltetro.features.Features_ARM_XSJ;
import com.peltetro.features.Features_ARM_XTL;
import com.peltetro.features.Features_ARM_XTL_LC;
import com.peltetro.features.Features_BE2;
import com.peltetro.features.Features_BE2_R;
import com.peltetro.features.Features_BEL;
import com.peltetro.features.Features_BEL_R;
import com.peltetro.features.Features_BML;
import com.peltetro.features.Features_BP2;
import com.peltetro.features.Features_BP2_R;
import com.peltetro.features.Features_BPL;
import com.peltetro.features.Features_BPL_R;
import com.peltetro.features.Features_GEM;
import com.peltetro.features.Features_GEM_R;
import com.peltetro.features.Features_GPM;
import com.peltetro.features.Features_GPM_R;
import com.peltetro.features.Features_IES;
import com.peltetro.features.Features_ME3;
import com.peltetro.features.Features_ME4;
import com.peltetro.features.Features_MP3;
import com.peltetro.features.Features_MP4;
import com.peltetro.features.Features_SE2;
import com.peltetro.features.Features_SE4;
import com.peltetro.features.Features_SEM;
import com.peltetro.features.Features_SP2;
import com.peltetro.features.Features_SP4;
import com.peltetro.features.Features_SPM;
import com.peltetro.features.Features_TE2;
import com.peltetro.features.Features_TEL;
import com.peltetro.features.Features_TP2;
import com.peltetro.features.Features_XE2;
import com.peltetro.features.Features_XE2_R;
import com.peltetro.features.Features_XEC;
import com.peltetro.features.Features_XEC_NSK;
import com.peltetro.features.Features_XEC_R;
import com.peltetro.features.Features_XEL;
import com.peltetro.features.Features_XEL_OBS;
import com.peltetro.features.Features_XEL_R;
import com.peltetro.features.Features_XEL_R_OBS;
import com.peltetro.features.Features_XM2;
import com.peltetro.features.Features_XM2_R;
import com.peltetro.features.Features_XML;
import com.peltetro.features.Features_XML_R;
import com.peltetro.features.Features_XP2;
import com.peltetro.features.Features_XP2_R;
import com.peltetro.features.Features_XPC;
import com.peltetro.features.Features_XPC_R;
import com.peltetro.features.Features_XPL;
import com.peltetro.features.Features_XPL_R;
import com.peltetro.util.AmplifierConstants;

/**
 * Static factory which gives the best set of features available for the
 * hardware and firmware passed in
 */
public class FeaturesFactory {
	/**
	 * These hold the last values passed to getFeaturesReference. Every create and helper method
	 * reads these fields instead of taking parameters, and each new call overwrites them.
	 */
	private static float m_revision;
	private static short m_hwType;
	private static short m_desiredState;
	private static int m_networkType;
	/**
	 * This field is never reassigned in this class, so every feature constructor called here
	 * receives 0 as its amp type.
	 */
	private static short m_ampType = 0;

	/**
	 * Private constructor; the class is only used through its static methods
	 */
	private FeaturesFactory() {}

	/**
	 * This is the only public method in the class and it ultimately is what can be used
	 * to return a valid reference to an object which has access to all the features
	 * supported by the current amplifier.
	 *
	 * @param	revision	The Firmware revision of the current amplifier
	 * @param	hwType	The hardware type of the current amplifier
	 * @param	desiredState	The desired state of the current amplifier
	 * @param	networkType	The network type of the current amplifier
	 *
	 * @return	The reference to the feature object which contains the features
	 * supported by the calling amplifier, or null for an unknown hardware type
	 */
	public static Features getFeaturesReference(float revision, short hwType, int networkType) {
		// Forwards a desired state of 0, so whether the stepper variants are chosen depends on
		// what AmplifierConstants.isDesiredStateStepperMode makes of 0.
		return getFeaturesReference(revision, hwType, (short) 0, networkType);
	}

	/**
	 * Does the work for both overloads. It returns the result of the first family whose predicate
	 * accepts hwType, or null when none does.
	 */
	public static Features getFeaturesReference(
		float revision,
		short hwType,
		short desiredState,
		int networkType) {
		// Stored before any dispatch because the create and helper methods below take no arguments
		// and read only these fields.
		m_revision = revision;
		m_hwType = hwType;
		m_desiredState = desiredState;
		m_networkType = networkType;

		// Order matters when a hardware type satisfies more than one predicate, because the
		// earlier family wins. For example, type 526 appears in both the 807 and 8367 switches,
		// and the 807 test runs first.
		if (AmplifierConstants.isAmpType803(hwType)) {
			return create803Features();
		}
		if (AmplifierConstants.isAmpType807(hwType)) {
			return create807Features();
		}
		if (AmplifierConstants.isAmpType8367(hwType)) {
			return create8367Features();
		}
		if (AmplifierConstants.isAmpTypeARM(hwType)) {
			return createArmFeatures();
		}
		if (AmplifierConstants.isAmpTypePlus(hwType)) {
			return createPlusFeatures();
		}
		// Null reaches the caller, who must handle an unrecognised hardware type.
		return null;
	}

	/**
	 * @return Features for 803 based amplifiers
	 */
	private static Features create803Features() {
		// Type 256 gets Junus features and any other 803 type gets Accelus. Both branches share
		// the 2.46 minimum, so revision 2.45 yields FeaturesUnsupportedFirmware(2.46F), while
		// exactly 2.46 passes because the test is strict less-than.
		if (m_hwType == 256) {
			if (m_revision < 2.46F) {
				return new FeaturesUnsupportedFirmware(2.46F);
			}
			else {
				return new FeaturesJunus(m_revision, m_ampType, m_hwType, m_networkType);
			}
		}
		else {
			if (m_revision < 2.46F) {
				return new FeaturesUnsupportedFirmware(2.46F);
			}
			else {
				return new FeaturesAccelus(m_revision, m_ampType, m_hwType, m_networkType);
			}
		}
	}

	/**
	 * @return Features for 807 based amplifiers
	 */
	private static Features create807Features() {
		// The CAN minimum comes from AmplifierConstants per hardware type and is checked before
		// the general 3.32 minimum, so over CAN the reported requirement is the CAN one. Suppose
		// it were 4.00: revision 3.50 over CAN returns FeaturesUnsupportedFirmware(4.00F), while
		// the same revision on another comm device passes both checks.
		float minCanCommVer = AmplifierConstants.getMinFwForCanComm(m_hwType);
		// Requires MainApplication.progMgr to be set up. The comm device type decides whether the
		// CAN minimum applies at all.
		if (MainApplication.progMgr.isCommDeviceTypeCan() && m_revision < minCanCommVer) {
			return new FeaturesUnsupportedFirmware(minCanCommVer);
		}
		if (m_revision < 3.32F) {
			return new FeaturesUnsupportedFirmware(3.32F);
		}
		// Grouped cases share a feature set or a helper. Helpers such as getXenusReference further
		// split on the desired state, and types 520, 524 and 530 go through a helper that singles
		// out 530.
		switch (m_hwType) {
			case 512:
				return getAccelenetModuleReference();
			case 513:
			case 517:
			case 519:
				return getXenusReference();
			case 514:
			case 515:
				return getOriginal_ACP_Reference();
			case 516:
			case 518:
				// Types 516 and 518 are built directly, so the desired state does not affect them.
				return new FeaturesXenusResolver(m_revision, m_ampType, m_hwType, m_networkType);
			case 520:
			case 524:
			case 530:
				return getAccelenetMicroModuleReference();
			case 521:
			case 528:
			case 529:
				return get_ACJ_Reference();
			case 522:
			case 523:
				return get_ACP_Reference();
			case 526:
				return getXenus_Differential_Reference();
			case 527:
				return get_ACP_Isolated_Reference();
			case 531:
				return new Features800_1624(m_revision, m_ampType, m_hwType, m_networkType);
			case 576:
			case 579:
				return new FeaturesStepnetModule(m_revision, m_ampType, m_hwType, m_networkType);
			case 577:
			case 578:
				return new FeaturesStepnetPanel(m_revision, m_ampType, m_hwType, m_networkType);
		}
		//Should not get here!
		return null;
	}

	/**
	 * @return Features for 8367 based amplifiers
	 */
	private static Features create8367Features() {
		// The 0.01 minimum rejects only revisions under 0.01, such as 0.0.
		if (m_revision < 0.01F) {
			return new FeaturesUnsupportedFirmware(0.01F);
		}
		// Unlike the other switches, this one has a default that returns null. The statement after
		// the switch is therefore reached only through the break for 913 and 914.
		switch (m_hwType) {
			// Type 526 is also listed in create807Features. It lands here only when isAmpType807
			// rejects 526 and isAmpType8367 accepts it, and both paths use the same desired-state
			// helper.
			case 526:
				return getXenus_Differential_Reference();
			case 768:
				// Routed through a helper that applies the 0.01 revision minimum again before
				// building Features800_1514.
				return get800_1514Reference();
			case 784:
				return new FeaturesXenusMicroPanel(m_revision, m_ampType, m_hwType, m_networkType);
			case 800:
				return new FeaturesXenusResolver8367(m_revision, m_ampType, m_hwType, m_networkType);
			case 816:
				return new FeaturesXTL(m_revision, m_ampType, m_hwType, m_networkType);
			case 817:
				return new FeaturesXTL_UVpwm(m_revision, m_ampType, m_hwType, m_networkType);
			case 832:
				return new FeaturesXSJ_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 848:
			case 849:
				return new FeaturesSTX(m_revision, m_ampType, m_hwType, m_networkType);
			case 864:
				return new FeaturesACJ_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 880:
				return new FeaturesACK_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 896:
			case 897:
				return new FeaturesAEP(m_revision, m_ampType, m_hwType, m_networkType);
			case 912:
				return new FeaturesAMP(m_revision, m_ampType, m_hwType, m_networkType);
			// These cases break rather than return, so control leaves the switch and reaches the
			// FeaturesAMP_1 return below.
			case 913:
			case 914:
				break;
			case 928:
				return new FeaturesADP(m_revision, m_ampType, m_hwType, m_networkType);
			case 929:
				return new FeaturesADP_800_1663(m_revision, m_ampType, m_hwType, m_networkType);
			case 945:
				return new Features3Axis(m_revision, m_ampType, m_hwType, m_networkType);
			case 960:
				return new FeaturesTolomatic(m_revision, m_ampType, m_hwType, m_networkType);
			case 976:
				return new FeaturesADP_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 992:
				return new FeaturesACM_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 1024:
				return new FeaturesCanIO(m_revision, m_ampType, m_hwType, m_networkType);
			default:
				//Should not get here!
				return null;
		}
		// Hardware types 913 and 914 share this feature set
		return new FeaturesAMP_1(m_revision, m_ampType, m_hwType, m_networkType);
	}

	/**
	 * @return Features for ARM based amplifiers
	 */
	private static Features createArmFeatures() {
		// ARM amplifiers need revision 0.08 or later, so revision 0.07 gives
		// FeaturesUnsupportedFirmware(0.08F).
		if (m_revision < 0.08F) {
			return new FeaturesUnsupportedFirmware(0.08F);
		}
		// Types not listed fall out of the switch to the null return. Types 820 and 9008 share
		// Features_ARM_XTL.
		switch (m_hwType) {
			case 788:
				return new Features_ARM_XSJ(m_revision, m_ampType, m_hwType, m_networkType);
			case 820:
			case 9008:
				return new Features_ARM_XTL(m_revision, m_ampType, m_hwType, m_networkType);
			case 932:
				return new Features_ARM_ADP(m_revision, m_ampType, m_hwType, m_networkType);
			case 933:
				return new Features_ARM_ADP_DualAnalog(m_revision, m_ampType, m_hwType, m_networkType);
			case 1008:
				return new Features_ARM_ACK(m_revision, m_ampType, m_hwType, m_networkType);
			case 1028:
				return new Features_ARM_IO(m_revision, m_ampType, m_hwType, m_networkType);
			case 8192:
				return new Features_801_1895(m_revision, m_ampType, m_hwType, m_networkType);
			case 8208:
				return new Features_801_1896(m_revision, m_ampType, m_hwType, m_networkType);
			case 8224:
				return new Features_801_1903(m_revision, m_ampType, m_hwType, m_networkType);
			case 8240:
				return new Features_801_1904(m_revision, m_ampType, m_hwType, m_networkType);
			case 8256:
				return new Features_800_1946(m_revision, m_ampType, m_hwType, m_networkType);
			case 8272:
				return new Features_IES(m_revision, m_ampType, m_hwType, m_networkType);
			case 8288:
				return new Features_ARM_XTL_LC(m_revision, m_ampType, m_hwType, m_networkType);
		}
		//Should not get here!
		return null;
	}

	/**
	 * @return Features for Plus amplifiers
	 */
	private static Features createPlusFeatures() {
		// Plus amplifiers use the same 0.01 minimum as the 8367 family.
		if (m_revision < 0.01F) {
			return new FeaturesUnsupportedFirmware(0.01F);
		}
		// Most entries map one type to one class, but 4160 and 4656 share Features_APM, and 4224
		// and 4640 share Features_SPM. Unlisted types fall through to the null return, and the
		// desired state plays no part for this family.
		switch (m_hwType) {
			case 4096:
				return new Features_XEL_OBS(m_revision, m_ampType, m_hwType, m_networkType);
			case 4097:
				return new Features_XEL(m_revision, m_ampType, m_hwType, m_networkType);
			case 4104:
				return new Features_XEL_R_OBS(m_revision, m_ampType, m_hwType, m_networkType);
			case 4105:
				return new Features_XEL_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4112:
				return new Features_XML(m_revision, m_ampType, m_hwType, m_networkType);
			case 4120:
				return new Features_XML_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4128:
				return new Features_XPL(m_revision, m_ampType, m_hwType, m_networkType);
			case 4136:
				return new Features_XPL_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4144:
				return new Features_AEM_OBS(m_revision, m_ampType, m_hwType, m_networkType);
			case 4145:
				return new Features_AEM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4160:
			case 4656:
				return new Features_APM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4176:
				return new Features_AE2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4192:
				return new Features_AP2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4208:
				return new Features_SEM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4224:
			case 4640:
				return new Features_SPM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4240:
				return new Features_SE2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4256:
				return new Features_SP2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4272:
				return new Features_XE2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4280:
				return new Features_XE2_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4281:
				return new Features800_1770(m_revision, m_ampType, m_hwType, m_networkType);
			case 4282:
				return new Features800_1782(m_revision, m_ampType, m_hwType, m_networkType);
			case 4288:
				return new Features_BE2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4296:
				return new Features_BE2_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4304:
				return new Features_XP2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4312:
				return new Features_XP2_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4320:
				return new Features_BP2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4328:
				return new Features_BP2_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4336:
				return new Features_TE2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4352:
				return new Features_TP2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4368:
				return new Features_BEL(m_revision, m_ampType, m_hwType, m_networkType);
			case 4376:
				return new Features_BEL_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4384:
				return new Features_BPL(m_revision, m_ampType, m_hwType, m_networkType);
			case 4392:
				return new Features_BPL_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4400:
				return new Features_TEL(m_revision, m_ampType, m_hwType, m_networkType);
			case 4432:
				return new Features_SP4(m_revision, m_ampType, m_hwType, m_networkType);
			case 4464:
				return new Features_XM2(m_revision, m_ampType, m_hwType, m_networkType);
			case 4472:
				return new Features_XM2_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4480:
				return new Features_BML(m_revision, m_ampType, m_hwType, m_networkType);
			case 4496:
				return new Features_SE4(m_revision, m_ampType, m_hwType, m_networkType);
			case 4512:
				return new Features801_1827(m_revision, m_ampType, m_hwType, m_networkType);
			case 4528:
				return new Features_XEC(m_revision, m_ampType, m_hwType, m_networkType);
			case 4536:
				return new Features_XEC_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4537:
				return new Features_XEC_NSK(m_revision, m_ampType, m_hwType, m_networkType);
			case 4544:
				return new Features_XPC(m_revision, m_ampType, m_hwType, m_networkType);
			case 4552:
				return new Features_XPC_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4560:
				return new Features_ME3(m_revision, m_ampType, m_hwType, m_networkType);
			case 4576:
				return new Features_MP3(m_revision, m_ampType, m_hwType, m_networkType);
			case 4592:
				return new Features_ME4(m_revision, m_ampType, m_hwType, m_networkType);
			case 4608:
				return new Features_MP4(m_revision, m_ampType, m_hwType, m_networkType);
			case 4672:
				return new Features_GEM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4680:
				return new Features_GEM_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4688:
				return new Features_GPM(m_revision, m_ampType, m_hwType, m_networkType);
			case 4696:
				return new Features_GPM_R(m_revision, m_ampType, m_hwType, m_networkType);
			case 4704:
				return new Features_AEV(m_revision, m_ampType, m_hwType, m_networkType);
			case 4720:
				return new Features_APV(m_revision, m_ampType, m_hwType, m_networkType);
		}
		//Should not get here!
		return null;
	}

	/**
	 * Used for type 512. A stepper desired state gives FeaturesACM_stepper, and anything else
	 * gives FeaturesAccelnetModule.
	 */
	private static Features getAccelenetModuleReference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACM_stepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesAccelnetModule(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	private static Features getAccelenetMicroModuleReference() {
		// The 530 check comes before the desired-state test, so type 530 always gets
		// Features800_1610 whatever its desired state. Types 520 and 524 split on stepper mode.
		if (m_hwType == 530) {
			return new Features800_1610(m_revision, m_ampType, m_hwType, m_networkType);
		}
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACK_stepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesAccelnetMicroModule(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	/**
	 * Shared by types 513, 517 and 519. The desired state alone picks the stepper or standard
	 * Xenus set.
	 */
	private static Features getXenusReference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesXenusStepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesXenus(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	/**
	 * Called from both the 807 and 8367 dispatchers for type 526, so either path yields the same
	 * pair of choices.
	 */
	private static Features getXenus_Differential_Reference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesXenus_differentialStepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesXenus_differential(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	/**
	 * Types 514 and 515 split on stepper mode between the original ACP stepper and non-stepper
	 * sets.
	 */
	private static Features getOriginal_ACP_Reference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACP_originalStepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesACP_original(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	/**
	 * Types 522 and 523 split on stepper mode between the analog ACP sets.
	 */
	private static Features get_ACP_Reference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACP_analogStepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesACP_analog(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	/**
	 * Only type 527 arrives here, and it splits on stepper mode between the isolated ACP sets.
	 */
	private static Features get_ACP_Isolated_Reference() {
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACP_isolatedStepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			return new FeaturesACP_isolated(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}

	private static Features get_ACJ_Reference() {
		// Stepper mode is tested before the hardware type, so 528 and 529 in stepper mode get
		// FeaturesACJ_stepper rather than their own sets. Only outside stepper mode does 529 get
		// FeaturesACJ_IntuitiveSpecial, 528 get FeaturesAcjSinCos and 521 get
		// FeaturesAccelnetMicroPanel.
		if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState)) {
			return new FeaturesACJ_stepper(m_revision, m_ampType, m_hwType, m_networkType);
		}
		else {
			if (m_hwType == 529) {
				return new FeaturesACJ_IntuitiveSpecial(m_revision, m_ampType, m_hwType, m_networkType);
			}
			else if (m_hwType == 528) {
				return new FeaturesAcjSinCos(m_revision, m_ampType, m_hwType, m_networkType);
			}
			else {
				return new FeaturesAccelnetMicroPanel(m_revision, m_ampType, m_hwType, m_networkType);
			}
		}
	}

	/**
	 * Checks the firmware revision before handing out the 800_1514 feature set.
	 *
	 * @return	800_1514 features, or unsupported firmware features if the revision is too old
	 */
	private static Features get800_1514Reference() {
		// Uses the same strict less-than test as the other minimums, so revision 0.01 itself is
		// accepted.
		if (m_revision < 0.01F) {
			return new FeaturesUnsupportedFirmware(0.01F);
		}
		else {
			return new Features800_1514(m_revision, m_ampType, m_hwType, m_networkType);
		}
	}
}
