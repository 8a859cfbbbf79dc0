/*
 * Maps a firmware revision, amplifier type, hardware type, desired state and network type to a
 * Features object, or to null when the hardware type has no case. getFeaturesReference first
 * copies its arguments into static fields. It then rejects firmware below a minimum set per
 * amplifier type by returning a FeaturesUnsupportedFirmware that carries that minimum. Otherwise
 * it dispatches on the hardware type to a private helper. Each helper builds its object from the
 * static fields, and several choose between two classes from the desired state or the exact
 * hardware code, so the helpers give the right result only within a call that has just set those
 * fields.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.features.Features3Axis;
import com.peltetro.features.Features800_1514;
import com.peltetro.features.Features800_1610;
import com.peltetro.features.Features800_1624;
import com.peltetro.features.Features800_1770;
import com.peltetro.features.Features800_1782;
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
import com.peltetro.features.Features_AE2;
import com.peltetro.features.Features_AEM;
import com.peltetro.features.Features_AEM_OBS;
import com.peltetro.features.Features_AP2;
import com.peltetro.features.Features_APM;
import com.peltetro.features.Features_BE2;
import com.peltetro.features.Features_BE2_R;
import com.peltetro.features.Features_BEL;
import com.peltetro.features.Features_BEL_R;
import com.peltetro.features.Features_BP2;
import com.peltetro.features.Features_BP2_R;
import com.peltetro.features.Features_BPL;
import com.peltetro.features.Features_BPL_R;
import com.peltetro.features.Features_SE2;
import com.peltetro.features.Features_SEM;
import com.peltetro.features.Features_SP2;
import com.peltetro.features.Features_SP4;
import com.peltetro.features.Features_SPM;
import com.peltetro.features.Features_TE2;
import com.peltetro.features.Features_TEL;
import com.peltetro.features.Features_TP2;
import com.peltetro.features.Features_XE2;
import com.peltetro.features.Features_XE2_R;
import com.peltetro.features.Features_XEL;
import com.peltetro.features.Features_XEL_OBS;
import com.peltetro.features.Features_XEL_R;
import com.peltetro.features.Features_XEL_R_OBS;
import com.peltetro.features.Features_XML;
import com.peltetro.features.Features_XML_R;
import com.peltetro.features.Features_XP2;
import com.peltetro.features.Features_XP2_R;
import com.peltetro.features.Features_XPL;
import com.peltetro.features.Features_XPL_R;
import com.peltetro.util.AmplifierConstants;

/**
 * Has no instances; all state is static and each call to getFeaturesReference overwrites it, so
 * the values the helpers read belong to the most recent call.
 */
public class FeaturesFactory {

	/**
	 * Revision of the latest call; passed to every feature constructor, and get800_1514Reference
	 * compares it with 0.01 again.
	 */
	private static float m_revision;
	/**
	 * Amplifier type of the latest call, passed through to constructors; only getFeaturesReference
	 * checks the revision against it, the helpers do not.
	 */
	private static short m_ampType;
	/**
	 * Hardware type of the latest call; besides going to constructors, several helpers compare it
	 * with exact codes to pick between classes that share one switch branch.
	 */
	private static short m_hwType;
	/**
	 * Desired state of the latest call; never passed to a constructor, only tested through
	 * AmplifierConstants.isDesiredStateStepperMode to pick a stepper or non-stepper class.
	 */
	private static short m_desiredState;
    /**
     * Network type of the latest call, passed unchanged as the fourth constructor argument.
     */
    private static int m_networkType;
	
	/**
	 * Holds the result of the most recent hardware-type match, and is set to null when the
	 * hardware switch takes its default branch.
	 */
	private static Features featuresInstance = null;
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private FeaturesFactory(){};
	
	/**
	 * Returns a Features for the given values, a FeaturesUnsupportedFirmware when the revision is
	 * below the minimum for ampType, or null when hwType matches no case; callers must handle all
	 * three. Example: revision 1.0, ampType 3 and hwType 768 pass the 0.01 check and yield a
	 * Features800_1514, which main relies on.
	 */
	public static Features getFeaturesReference(float revision, short ampType, short hwType, short desiredState, int networkType) {
		
		// These assignments must come before both switches, because every helper reads the fields
		// instead of taking arguments.
		m_revision = revision;
		m_ampType = ampType;
		m_hwType = hwType;
		m_desiredState = desiredState;
        m_networkType = networkType;

		// Check if the firmware revision meets the minimum for the amplifier type
        switch(ampType) {
        // Types 0 and 1 share the 2.46 minimum; revision 2.45, for example, returns an unsupported
        // result carrying 2.46 before any hardware lookup.
        case 0:
            {
                // An early return here leaves featuresInstance untouched, so it still holds the
                // result of an earlier call.
                if (revision < 2.46f)
                    return new FeaturesUnsupportedFirmware(2.46f);
                break;
            }
        case 1:
            {
                if (revision < 2.46f)
                    return new FeaturesUnsupportedFirmware(2.46f);
                break;
            }
        case 2:
            {
                // The CAN minimum depends on the hardware type, so it is looked up before the
                // revision is compared.
                float minCanCommVer = AmplifierConstants.getMinFwForCanComm(hwType);
                // When the link is CAN and the revision is below the CAN minimum, that minimum is
                // reported. Otherwise the fixed 3.32 floor still applies, so a CAN device that
                // clears its CAN minimum is still rejected with 3.32 if its revision is lower. A
                // non-CAN device at revision 3.0 gets an unsupported result carrying 3.32.
                if (MainApplication.progMgr.isCommDeviceTypeCan() && revision < minCanCommVer) {
                    return new FeaturesUnsupportedFirmware(minCanCommVer);
                }
                else if (revision < 3.32f) {
                    return new FeaturesUnsupportedFirmware(3.32f);
                }
                break;
            }    
        // Types 3, 16 and 17 need only revision 0.01, which rejects a revision of 0 or any
        // negative value.
        case 3:
            {
                if (revision < 0.01f)
                    return new FeaturesUnsupportedFirmware(0.01f);
                break;
            }
        case 16:
        case 17:
            {
                if (revision < 0.01f)
                    return new FeaturesUnsupportedFirmware(0.01f);
                break;
            }
        // Any other amplifier type skips the revision check and goes straight to the hardware
        // lookup.
        default:
            break;
        }


		// Pick the feature set for the hardware type
		switch(hwType)
		{
			// Several hardware codes share one helper; where they need different classes, the
			// helper tells them apart by m_hwType or by the desired state.
			case 0:
			case 1:
			case 2:
				featuresInstance = getAccelusReference();
				break;
			case 256:
				featuresInstance = getJunusReference();
				break;
			case 512:
				featuresInstance = getAccelenetModuleReference();
				break;
			case 513:
			case 517:
			case 519:
				featuresInstance = getXenusReference();
				break;
			case 514:
			case 515:
				featuresInstance = getOriginal_ACP_Reference();
				break;
			case 516:
			case 518:
				featuresInstance = getXenusResolverReference();
				break;
			case 520:
			case 524:
			case 530:
				featuresInstance = getAccelenetMicroModuleReference();
				break;
			case 521:
			case 528:
			case 529:
				featuresInstance = get_ACJ_Reference();
				break;
			case 522:
			case 523:
				featuresInstance = get_ACP_Reference();
				break;
			case 526:
				featuresInstance = getXenus_Differential_Reference();
				break;
			case 527:
				featuresInstance = get_ACP_Isolated_Reference();
				break;
			case 531:
				featuresInstance = get800_1624Reference();
				break;
			case 576:
			case 579:
				featuresInstance = getStepnetModuleReference();
				break;
			case 577:
			case 578:
				featuresInstance = getStepnetPanelReference();
				break;
			case 768:
				featuresInstance = get800_1514Reference();
				break;
			case 784:
				featuresInstance = getXenusMicroPanelReference();
				break;
			case 800:
				featuresInstance = getResolver2Reference();
				break;
			case 816: 
				featuresInstance = get_XTL_Reference();
				break;
			case 817:
				featuresInstance = getXTL_UVPWM_Reference();
				break;
			case 832:
				featuresInstance = getXsjResolverInstance();
				break;
			case 848:
			case 849:
				featuresInstance = getSTX_Reference();
				break;
			case 864:
				featuresInstance = getACJ_R_Reference();
				break;	
			case 880:
				featuresInstance = getACKResolverReference();
				break;
			case 896:
			case 897:
				featuresInstance = getEthercatReference();
				break;
			case 912:
			case 913:
			case 914:
				featuresInstance = getMacroDriveReference();
				break;
			case 928:
			case 976:
				// Only this branch passes hwType as an argument; it equals m_hwType, which was set
				// above.
				featuresInstance = get_ADP_Reference(hwType);
				break;
			case 929:
				featuresInstance = get_800_1663_Reference();
				break;	
			case 945:
				featuresInstance = get3Axis_Reference();
				break;
			case 960:
				featuresInstance = getTolomaticReference();
				break;		
			case 992:
				featuresInstance = getACMResolverReference();
				break;
			case 1024:
				featuresInstance = getIoModuleReference();
				break;	
			// 4096 and 4097 both reach getXELreference, which picks a separate class for 4096
			// alone; the 4104/4105 and 4144/4145 pairs below are split the same way.
			case 4096:
			case 4097:
				featuresInstance = getXELreference();
				break;	
			case 4104:
			case 4105:
				featuresInstance = getXEL_R_reference();
				break;
			case 4112:
				featuresInstance = getXMLreference();
				break;	
			case 4120:
				featuresInstance = getXML_R_reference();
				break;	
			case 4128:
				featuresInstance = getXPLreference();
				break;	
			case 4136:
				featuresInstance = getXPL_R_reference();
				break;		
			case 4144:
			case 4145:
				featuresInstance = getAEM_reference();
				break;		
			case 4160:
				featuresInstance = getAPM_reference();
				break;	
			case 4176:
				featuresInstance = getAE2_reference();
				break;	
			case 4192:
				featuresInstance = getAP2_reference();
				break;	
			case 4208:
				featuresInstance = getSEM_reference();
				break;
			case 4224:
				featuresInstance = getSPM_reference();
				break;
			case 4240:
				featuresInstance = getSE2_reference();
				break;
			case 4256:
				featuresInstance = getSP2_reference();
				break;
			case 4272:
				featuresInstance = getXE2_reference();
				break;
			case 4280:
				featuresInstance = getXE2R_reference();
				break;
			case 4281:
				featuresInstance = get800_1770_reference();
				break;
			case 4282:
				featuresInstance = get800_1782_reference();
				break;
			case 4288:
				featuresInstance = getBE2_reference();
				break;
			case 4296:
				featuresInstance = getBE2_R_reference();
				break;
			case 4304:
				featuresInstance = getXP2_reference();
				break;
			case 4312:
				featuresInstance = getXP2R_reference();
				break;
			case 4320:
				featuresInstance = getBP2_reference();
				break;
			case 4328:
				featuresInstance = getBP2_R_reference();
				break;
			case 4336:
				featuresInstance = getTE2_reference();	
				break;
			case 4352:
				featuresInstance = getTP2_reference();
				break;
			case 4368:	
				featuresInstance = getBEL_reference();
				break;
			case 4376:	
				featuresInstance = getBEL_R_reference();
				break;
			case 4384:	
				featuresInstance = getBPL_reference();
				break;
			case 4392:	
				featuresInstance = getBPL_R_reference();
				break;
			case 4400:	
				featuresInstance = getTEL_reference();
				break;
			case 4432:	
				featuresInstance = getSP4_Reference();
				break;
			// An unlisted hardware code gives null and raises no exception, so the null is all the
			// caller sees.
			default:
				featuresInstance = null;
				break;
		}
		
		// Returns the field, so the value stays stored until a later call that reaches the
		// hardware switch replaces it.
		return featuresInstance;
	}
	/**
	 * Each helper that only calls a constructor passes the same four fields in this order:
	 * revision, amplifier type, hardware type, network type.
	 */
	private static Features getSP4_Reference() {
		return new Features_SP4(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getTEL_reference() {
		return new Features_TEL(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getBPL_R_reference() {
		return new Features_BPL_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBPL_reference() {
		return new Features_BPL(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBEL_R_reference() {
		return new Features_BEL_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBEL_reference() {
		return new Features_BEL(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXP2_reference() {
		return new Features_XP2(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getXP2R_reference() {
		return new Features_XP2_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	
	private static Features getBE2_R_reference() {
		return new Features_BE2_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBP2_R_reference() {
		return new Features_BP2_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBE2_reference() {
		return new Features_BE2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getBP2_reference() {
		return new Features_BP2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXE2_reference() {
		return new Features_XE2(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getXE2R_reference() {
		return new Features_XE2_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features get800_1770_reference() {
		return new Features800_1770(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features get800_1782_reference() {
		return new Features800_1782(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getSE2_reference() {
		return new Features_SE2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getTE2_reference() {
		return new Features_TE2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getTP2_reference() {
		return new Features_TP2(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getSP2_reference() {
		return new Features_SP2(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getSPM_reference() {
		return new Features_SPM(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getSEM_reference() {
		return new Features_SEM(m_revision,m_ampType,m_hwType,m_networkType);

	}
	private static Features getAP2_reference() {
		return new Features_AP2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getAE2_reference() {
		return new Features_AE2(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getAPM_reference() {
		return new Features_APM(m_revision,m_ampType,m_hwType,m_networkType);
		}
	/**
	 * 4144 gets Features_AEM_OBS; 4145, the only other code routed here, gets Features_AEM.
	 */
	private static Features getAEM_reference() {
		if(m_hwType == 4144)
			return new Features_AEM_OBS(m_revision,m_ampType,m_hwType,m_networkType);
		else
		return new Features_AEM(m_revision,m_ampType,m_hwType,m_networkType);
		}
	private static Features getXPL_R_reference() {
		return new Features_XPL_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXPLreference() {
		return new Features_XPL(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXML_R_reference() {
		return new Features_XML_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * 4104 gets Features_XEL_R_OBS; 4105 falls through to Features_XEL_R.
	 */
	private static Features getXEL_R_reference() {
		if(m_hwType == 4104) {
			return new Features_XEL_R_OBS(m_revision,m_ampType,m_hwType,m_networkType);
		}
		return new Features_XEL_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * 4096 gets Features_XEL_OBS; 4097 falls through to Features_XEL.
	 */
	private static Features getXELreference() {
		if(m_hwType == 4096) {
			return new Features_XEL_OBS(m_revision,m_ampType,m_hwType,m_networkType);
		}
		return new Features_XEL(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXMLreference() {
		return new Features_XML(m_revision,m_ampType,m_hwType,m_networkType);
	}

	/**
	 * Codes 0, 1 and 2 all get FeaturesAccelus with no further test.
	 */
	private static Features getAccelusReference()
	{
		return new FeaturesAccelus(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features get800_1624Reference()
	{
		return new Features800_1624(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * Only the desired state decides here, since 512 is the sole hardware code routed to this
	 * helper.
	 */
	private static Features getAccelenetModuleReference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACM_stepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesAccelnetModule(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	/**
	 * The 530 test comes first, so code 530 always gets Features800_1610 whatever the desired
	 * state; 520 and 524 then split on stepper mode.
	 */
	private static Features getAccelenetMicroModuleReference()
	{
		if(m_hwType == 530)
		{
			return new Features800_1610(m_revision,m_ampType,m_hwType,m_networkType);
		}
		
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACK_stepper(m_revision, m_ampType, m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesAccelnetMicroModule(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	private static Features getResolver2Reference()
	{
		return new FeaturesXenusResolver8367(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getACMResolverReference()
	{
		return new FeaturesACM_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getACKResolverReference()
	{
		return new FeaturesACK_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getACJ_R_Reference()
	{
		return new FeaturesACJ_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXenusResolverReference()
	{
		return new FeaturesXenusResolver(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * Codes 513, 517 and 519 share this pair of classes; the desired state alone picks between
	 * them.
	 */
	private static Features getXenusReference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{	
			return new FeaturesXenusStepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesXenus(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	private static Features getXenusMicroPanelReference()
	{
		return new FeaturesXenusMicroPanel(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getXsjResolverInstance()
	{
		return new FeaturesXSJ_R(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * Codes 896 and 897 get the same class, which still receives the exact code through m_hwType.
	 */
	private static Features getEthercatReference()
	{
		return new FeaturesAEP(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * 912 gets FeaturesAMP; 913 and 914 both get FeaturesAMP_1.
	 */
	private static Features getMacroDriveReference()
	{
		if(m_hwType==912)
		{
			return new FeaturesAMP(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesAMP_1(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	private static Features getXTL_UVPWM_Reference()
	{
		return new FeaturesXTL_UVpwm(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * Only code 526 reaches this helper, and stepper mode picks the class.
	 */
	private static Features getXenus_Differential_Reference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesXenus_differentialStepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesXenus_differential(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	private static Features get3Axis_Reference()
	{
		return new Features3Axis(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getSTX_Reference()
	{
		return new FeaturesSTX(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getStepnetModuleReference()
	{
		return new FeaturesStepnetModule(m_revision,m_ampType,m_hwType,m_networkType);
	}
	private static Features getStepnetPanelReference()
	{
		return new FeaturesStepnetPanel(m_revision,m_ampType,m_hwType,m_networkType);
	}	
	/**
	 * Codes 514 and 515 share this stepper-or-not choice.
	 */
	private static Features getOriginal_ACP_Reference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACP_originalStepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesACP_original(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	/**
	 * 976 gets FeaturesADP_R; 928, the other code sent here, falls to the default and gets
	 * FeaturesADP.
	 */
	private static Features get_ADP_Reference(short hwType)
	{
		switch(hwType)
		{
			case 976:
				return new FeaturesADP_R(m_revision,m_ampType,m_hwType,m_networkType);
			default:
				return new FeaturesADP(m_revision,m_ampType,m_hwType,m_networkType);
		}
		
	}
	/**
	 * Codes 522 and 523 share this stepper-or-not choice.
	 */
	private static Features get_ACP_Reference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACP_analogStepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesACP_analog(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	/**
	 * Only code 527 reaches this helper, and stepper mode picks the class.
	 */
	private static Features get_ACP_Isolated_Reference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACP_isolatedStepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesACP_isolated(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}	
    
	private static Features get_XTL_Reference()
	{
		return new FeaturesXTL(m_revision,m_ampType,m_hwType,m_networkType);
	}
	
	/**
	 * Order matters: stepper mode is checked before the hardware code, so codes 528 and 529 in
	 * stepper mode get FeaturesACJ_stepper. Otherwise 529 gets FeaturesACJ_IntuitiveSpecial, 528
	 * gets FeaturesAcjSinCos, and 521 falls to FeaturesAccelnetMicroPanel.
	 */
	private static Features get_ACJ_Reference()
	{
		if(AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
		{
			return new FeaturesACJ_stepper(m_revision,m_ampType,m_hwType,m_networkType);
		}
		if(m_hwType == 529)
		{
			return new FeaturesACJ_IntuitiveSpecial(m_revision,m_ampType,m_hwType,m_networkType);
		}
		if(m_hwType == 528)
		{
			return new FeaturesAcjSinCos(m_revision,m_ampType,m_hwType,m_networkType);
		}
		else
		{
			return new FeaturesAccelnetMicroPanel(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	
	private static Features getJunusReference()
	{
		return new FeaturesJunus(m_revision,m_ampType,m_hwType,m_networkType);
	}
	
	/**
	 * The first switch checks nothing for amplifier types outside 0 to 3, 16 and 17, so for those
	 * this is the test that rejects a revision below 0.01. For the checked types the earlier
	 * minimum is already at least 0.01, so this branch never returns unsupported for them.
	 */
	private static Features get800_1514Reference()
	{
		if(m_revision < 0.01f)
		{
			return new FeaturesUnsupportedFirmware(0.01f);
		}
		else
		{
			return new Features800_1514(m_revision,m_ampType,m_hwType,m_networkType);
		}
	}
	
	private static Features getIoModuleReference()
	{
		return new FeaturesCanIO(m_revision,m_ampType,m_hwType,m_networkType);
	}

	private static Features getTolomaticReference()
	{
		return new FeaturesTolomatic(m_revision,m_ampType,m_hwType,m_networkType);
	}
	
	/**
	 * Only code 929 reaches this helper.
	 */
	private static Features get_800_1663_Reference()
	{
		return new FeaturesADP_800_1663(m_revision,m_ampType,m_hwType,m_networkType);
	}
	/**
	 * Runs one lookup with revision 1.0, amplifier type 3 and hardware code 768, which yields a
	 * Features800_1514, then builds its map. A hardware code with no case would return null and
	 * make the second call throw a NullPointerException.
	 */
	public static void main (String args[])
	{
		Features f = FeaturesFactory.getFeaturesReference(1.0f, (short)3, (short)768, (short)0,0);
		f.buildHashMap();
	}
}
