/*
 * Picks and builds the Features object that matches an amplifier's firmware type, firmware
 * revision, hardware type, last requested state and network type. getFeaturesReference first
 * copies its arguments into static fields. It then returns FeaturesUnsupportedFirmware when the
 * revision is below the minimum for the firmware type. Otherwise it dispatches on the hardware
 * type to one private helper. The helpers take no parameters and read only those static fields, so
 * they depend on values stored by the latest getFeaturesReference call. Several helpers choose a
 * stepper variant when the desired state is stepper mode, or split a shared case by exact hardware
 * value.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.features.Features3Axis;
import com.peltetro.features.Features800_1514;
import com.peltetro.features.Features800_1610;
import com.peltetro.features.Features800_1624;
import com.peltetro.features.FeaturesACJ_Resolver;
import com.peltetro.features.FeaturesACJ_stepper;
import com.peltetro.features.FeaturesACK_stepper;
import com.peltetro.features.FeaturesACM_stepper;
import com.peltetro.features.FeaturesACP_analog;
import com.peltetro.features.FeaturesACP_analogStepper;
import com.peltetro.features.FeaturesACP_isolated;
import com.peltetro.features.FeaturesACP_isolatedStepper;
import com.peltetro.features.FeaturesACP_original;
import com.peltetro.features.FeaturesACP_originalStepper;
import com.peltetro.features.FeaturesADP;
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
import com.peltetro.util.AmplifierConstants;

/**
 * This class determines which Features class it should return. The decision is made based on amplifier
 * hardware and firmware type as well as the communication protocol.
 */
public class FeaturesFactory
{
    // Disable default constructor.
    private FeaturesFactory()
    {

    }

    /**
     * Firmware revision from the latest getFeaturesReference call; it is compared with float
     * floors such as 2.46F and passed to every Features constructor the helpers create.
     */
    private static float m_revision;
    /**
     * Firmware type from the latest call; the helpers only forward it to the Features constructors
     * and never branch on it.
     */
    private static short m_ampType;
    /**
     * Hardware type from the latest call; besides being forwarded, helpers compare it with exact
     * values (530, 912, 528, 529) to split hardware types that share a case in the dispatch
     * switch.
     */
    private static short m_hwType;
    /**
     * Last requested amplifier state; it is read only through
     * AmplifierConstants.isDesiredStateStepperMode to choose stepper variants, and it is never
     * passed to a constructor.
     */
    private static short m_desiredState;
    /**
     * Network type from the latest call, forwarded unchanged to each Features constructor.
     */
    private static int m_networkType;
    
    /**
     * Return one of hardware-dependent Features objects. Feature object would contain hardware-specific
     * information like methods listed in some of the Features classes
     * @param revision Revision of amplifier firmware.
     * @param ampType Amplifier firmware type.
     * @param hwType Amplifier hardware type. 
     * @param desiredState Last user set amplifier state.
     * @param networkType Type of communication network.
     * @return Features object.
     */
    public static Features getFeaturesReference(float revision, 
                                                short ampType,
                                                short hwType,
                                                short desiredState,
                                                int networkType)
    {
        // Store amplifier firmware and hardware revisions.
        m_revision = revision;
        // All fields must be stored before the hardware switch runs, because every helper reads
        // these fields instead of taking arguments; skipping one would make a helper use a value
        // left from an earlier call.
        m_ampType = ampType;
        m_hwType = hwType;
        m_desiredState = desiredState;
        m_networkType = networkType;
        
        // First we should check if this firmware is supported and if not just return unsupported firmware.
        switch (ampType)
        {
            // Firmware types 0 and 1 share the 2.46 floor: revision 2.45 yields the unsupported
            // object, while 2.46 passes because the test is strictly less-than.
            case 0:
                if (revision < 2.46F)
                    return new FeaturesUnsupportedFirmware();
                break;

            case 1:
                if (revision < 2.46F)
                    return new FeaturesUnsupportedFirmware();
                break;

            // Firmware type 2 must pass two checks in turn, a hardware-specific CAN minimum (only
            // when the communication device is CAN) and then the general 3.32 floor, so the
            // stricter of the two decides.
            case 2:
                // check if we are connected via CAN
                if (MainApplication.progMgr.isCommDeviceTypeCan())
                {
                    // CAN communication needs a minimum firmware version for this hardware type.
                    if (revision < AmplifierConstants.getMinCanCommFwVer(hwType))
                    {
                        // Returning here skips the hardware switch entirely, so featuresInstance
                        // keeps whatever an earlier call stored.
                        return new FeaturesUnsupportedFirmware();                       
                    }
                }
                    
                // This floor applies whatever the communication device; for example, a CAN minimum
                // of 3.0 would still let a revision of 3.10 fail here.
                if (revision < 3.32F)
                    return new FeaturesUnsupportedFirmware();
                break;

            case 3:
                // Firmware type 3 rejects only revisions below 0.01, such as 0.0; the 1.0 used in
                // main passes.
                if (revision < 0.01F)
                    return new FeaturesUnsupportedFirmware();
                break;

            // Any other firmware type skips the revision checks and goes straight to hardware
            // selection.
            default:
                break;
        }

        // Now we can decide which Features object should be created based on amplifier hardware type.
        switch (hwType)
        {
            // Hardware types 0, 1 and 2 all map to the Accelus features with no further branching.
            case 0:
            case 1:
            case 2:
                featuresInstance = getAccelusReference();
                break;

            // Hardware type 256 maps directly to the Junus features.
            case 256:
                featuresInstance = getJunusReference();
                break;

            case 512:
                // Hardware type 512 gets either the module features or the module-stepper
                // features, depending on the desired state.
                featuresInstance = getAccelenetModuleReference();
                break;

            // Hardware types 513, 517 and 519 take the same Xenus path, with a stepper variant
            // chosen by desired state.
            case 513:
            case 517:
            case 519:
                featuresInstance = getXenusReference();
                break;

            // Hardware types 514 and 515 share one helper, which switches only on stepper mode.
            case 514:
            case 515:
                featuresInstance = getOriginal_ACP_Reference();
                break;

            // Hardware types 516 and 518 always produce the same resolver features.
            case 516:
            case 518:
                featuresInstance = getXenusResolverReference();
                break;

            // Within this group the helper treats 530 specially, so 520 and 524 can still differ
            // from 530.
            case 520:
            case 524:
            case 530:
                featuresInstance = getAccelenetMicroModuleReference();
                break;

            // The helper tests stepper mode before hardware type, so 528 or 529 in stepper mode
            // gets the stepper features rather than the SinCos or resolver ones.
            case 521:
            case 528:
            case 529:
                featuresInstance = get_ACJ_Reference();
                break;

            // Hardware types 522 and 523 choose between analog and analog-stepper features.
            case 522:
            case 523:
                featuresInstance = get_ACP_Reference();
                break;

            // Hardware type 526 chooses between the differential features and their stepper
            // variant.
            case 526:
                featuresInstance = getXenus_Differential_Reference();
                break;

            // Hardware type 527 chooses between the isolated features and their stepper variant.
            case 527:
                featuresInstance = get_ACP_Isolated_Reference();
                break;

            // Hardware type 531 maps to a single Features class with no stepper variant.
            case 531:
                featuresInstance = get800_1624Reference();
                break;

            // Hardware types 576 and 579 map to one class and 577 and 578 to another, with no
            // dependence on desired state.
            case 576:
            case 579:
                featuresInstance = getStepnetModuleReference();
                break;

            case 577:
            case 578:
                featuresInstance = getStepnetPanelReference();
                break;

            // Hardware type 768 (the 0x300 used by main) has its own revision floor inside the
            // helper, on top of the firmware-type check above.
            case 768:
                featuresInstance = get800_1514Reference();
                break;

            case 784:
                featuresInstance = getXenusMicroPanelReference();
                break;

            // Hardware type 800 uses a resolver class that is separate from the one for 516 and
            // 518.
            case 800:
                featuresInstance = getResolver2Reference();
                break;

            // Hardware types 816 and 817 map to two different classes, one type each.
            case 816:
                featuresInstance = get_XTL_Reference();
                break;

            case 817:
                featuresInstance = getXTL_UVPWM_Reference();
                break;

            case 832:
                featuresInstance = getXsjResolverInstance();
                break;

            // Hardware types 848 and 849 share one class; the helper does not look at which of the
            // two it was.
            case 848:
            case 849:
                featuresInstance = getSTX_Reference();
                break;

            // Hardware types 896 and 897 both map to FeaturesAEP.
            case 896:
            case 897:
                featuresInstance = getEthercatReference();
                break;

            // Both hardware types enter one helper, which sends 912 to FeaturesAMP and 913 to
            // FeaturesAMP_1.
            case 912:
            case 913:
                featuresInstance = getMacroDriveReference();
                break;

            // Hardware types 928, 945 and 960 each map to a single class.
            case 928:
                featuresInstance = get_ADP_Reference();
                break;

            case 945:
                featuresInstance = get3Axis_Reference();
                break;

            case 960:
                featuresInstance = getTolomaticReference();
                break;

            // Hardware type 1024 maps to the CAN I/O features.
            case 1024:
                featuresInstance = getIoModuleReference();
                break;
                
            // An unlisted hwType gets an unsupported-firmware object, so nothing from an earlier
            // call is returned.
            default:
                // Replacing featuresInstance here means an unknown hardware type never returns the
                // object built by an earlier call.
                featuresInstance = new FeaturesUnsupportedFirmware();
                break;
        }
        
        // featuresInstance is a static field declared after this method, which Java allows; it
        // holds the last object built by the hardware switch.
        return featuresInstance;
    }

    /** Last created Features object. */
    private static Features featuresInstance = null;

    /**
     * Instantiate new internal representation of a class that would keep an 
     * information about Accelus hardware-specific methods and features.
     * @return Instance of Features class or child.
     */

    private static Features getAccelusReference()
    {
        // Like every helper, this passes revision, firmware type, hardware type and network type
        // to the constructor; the desired state is only used to choose the class.
        return new FeaturesAccelus(m_revision,
                                   m_ampType,
                                   m_hwType,
                                   m_networkType);
    }

    private static Features get800_1624Reference()
    {
        return new Features800_1624(m_revision,
                                    m_ampType,
                                    m_hwType,
                                    m_networkType);
    }

    /**
     * Reached only for hardware type 512.
     */
    private static Features getAccelenetModuleReference()
    {
        // if hardware is in stepper mode, select stepper Features
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            // Stepper mode is decided entirely by AmplifierConstants from the stored desired
            // state.
            return new FeaturesACM_stepper(m_revision,
                                           m_ampType,
                                           m_hwType,
                                           m_networkType);
        }
        else
        {
            return new FeaturesAccelnetModule(m_revision,
                                              m_ampType,
                                              m_hwType,
                                              m_networkType);
        }
    }
    
    
    /**
     * The 530 test comes before the stepper test, so 530 always gets Features800_1610 whatever the
     * desired state; only 520 and 524 can get the stepper variant.
     */
    private static Features getAccelenetMicroModuleReference()
    {
        // if board type is 530, select Features 800-1610.
        if (m_hwType == 530)
        {
            return new Features800_1610(m_revision,
                                        m_ampType,
                                        m_hwType,
                                        m_networkType);
        }
        // if hardware is in stepper mode, select stepper Features
        else if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesACK_stepper(m_revision,
                                           m_ampType,
                                           m_hwType,
                                           m_networkType);
        }
        else
        {
            // Reached by 520 or 524 when not in stepper mode.
            return new FeaturesAccelnetMicroModule(m_revision,
                                                   m_ampType,
                                                   m_hwType,
                                                   m_networkType);
        }        
        
        

    }

    /**
     * Reached only for hardware type 800.
     */
    private static Features getResolver2Reference()
    {
        return new FeaturesXenusResolver8367(m_revision,
                                             m_ampType,
                                             m_hwType,
                                             m_networkType);
    }

    /**
     * Reached for hardware types 516 and 518, with no stepper alternative.
     */
    private static Features getXenusResolverReference()
    {
        return new FeaturesXenusResolver(m_revision,
                                         m_ampType,
                                         m_hwType,
                                         m_networkType);
    }

    /**
     * Serves 513, 517 and 519 alike; the hardware type is not tested here.
     */
    private static Features getXenusReference()
    {
        // if hardware is in stepper mode, select stepper Features
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesXenusStepper(m_revision,
                                            m_ampType,
                                            m_hwType,
                                            m_networkType);
        }
        else
        {
            return new FeaturesXenus(m_revision,
                                     m_ampType,
                                     m_hwType,
                                     m_networkType);
        }
    }
    
    /**
     * Reached only for hardware type 784.
     */
    private static Features getXenusMicroPanelReference()
    {
        return new FeaturesXenusMicroPanel(m_revision,
                                           m_ampType,
                                           m_hwType,
                                           m_networkType);
    }    

    /**
     * Reached only for hardware type 832.
     */
    private static Features getXsjResolverInstance()
    {
        return new FeaturesXSJ_R(m_revision,
                                 m_ampType,
                                 m_hwType,
                                 m_networkType);
    }

    /**
     * Reached for hardware types 896 and 897.
     */
    private static Features getEthercatReference()
    {
        return new FeaturesAEP(m_revision,
                               m_ampType,
                               m_hwType,
                               m_networkType);
    }

    private static Features getMacroDriveReference()
    {
        // Only 912 and 913 route here, so the else branch is in effect the 913 case.
        if (m_hwType == 912)
        {
            return new FeaturesAMP(m_revision,
                                   m_ampType,
                                   m_hwType,
                                   m_networkType);            
        }
        else
        {
            return new FeaturesAMP_1(m_revision,
                                     m_ampType,
                                     m_hwType,
                                     m_networkType);
        }
    }

    /**
     * Reached only for hardware type 817.
     */
    private static Features getXTL_UVPWM_Reference()
    {
        return new FeaturesXTL_UVpwm(m_revision,
                                     m_ampType,
                                     m_hwType,
                                     m_networkType);
    }
    
    /**
     * Instantiate a Features class for Xenus Differential
     * @return Instance of Features class or child.
     */
    private static Features getXenus_Differential_Reference()
    {
        // if hardware is in stepper mode, select stepper Features
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            // Reached for hardware type 526 when the desired state is stepper mode.
            return new FeaturesXenus_differentialStepper(m_revision,
                                                         m_ampType,
                                                         m_hwType,
                                                         m_networkType);
        }
        else
        {
            return new FeaturesXenus_differential(m_revision,
                                                  m_ampType,
                                                  m_hwType,
                                                  m_networkType);
        }
        
    }

    /**
     * Reached only for hardware type 945.
     */
    private static Features get3Axis_Reference()
    {
        return new Features3Axis(m_revision,
                                 m_ampType,
                                 m_hwType,
                                 m_networkType);
    }

    /**
     * Reached for hardware types 848 and 849.
     */
    private static Features getSTX_Reference()
    {
        return new FeaturesSTX(m_revision,
                               m_ampType,
                               m_hwType,
                               m_networkType);
    }

    /**
     * Reached for 576 and 579 regardless of desired state.
     */
    private static Features getStepnetModuleReference()
    {
        return new FeaturesStepnetModule(m_revision,
                                         m_ampType,
                                         m_hwType,
                                         m_networkType);
    }

    /**
     * Reached for 577 and 578 regardless of desired state.
     */
    private static Features getStepnetPanelReference()
    {
        return new FeaturesStepnetPanel(m_revision, m_ampType, m_hwType,
                m_networkType);
    }

    // ACP Module and Panel are similar
    private static Features getOriginal_ACP_Reference()
    {
        // Serves 514 and 515 alike; only the desired state picks between the stepper and
        // non-stepper classes.
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesACP_originalStepper(m_revision,
                                                   m_ampType,
                                                   m_hwType,
                                                   m_networkType);
        }
        else
        {
            return new FeaturesACP_original(m_revision,
                                            m_ampType,
                                            m_hwType,
                                            m_networkType);
        }
    }

    /**
     * Reached only for hardware type 928.
     */
    private static Features get_ADP_Reference()
    {
        return new FeaturesADP(m_revision,
                               m_ampType,
                               m_hwType,
                               m_networkType);
    }
    
    /**
     * Serves 522 and 523 alike; only the desired state picks the class.
     */
    private static Features get_ACP_Reference()
    {
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesACP_analogStepper(m_revision,
                                                 m_ampType,
                                                 m_hwType,
                                                 m_networkType);
        }
        else
        {
            return new FeaturesACP_analog(m_revision,
                                          m_ampType,
                                          m_hwType,
                                          m_networkType);
        }
    }

    /**
     * Instantiate a Features class for the family of ACP Isolated products.
     * @return Instance of Features class or child.
     */
    private static Features get_ACP_Isolated_Reference()
    {
        // Reached only for hardware type 527; the desired state picks the stepper or non-stepper
        // class.
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesACP_isolatedStepper(m_revision,
                                                   m_ampType,
                                                   m_hwType,
                                                   m_networkType);
        }
        else
        {
            return new FeaturesACP_isolated(m_revision,
                                            m_ampType,
                                            m_hwType,
                                            m_networkType);
        }
    }

    /**
     * Reached only for hardware type 816.
     */
    private static Features get_XTL_Reference()
    {
        return new FeaturesXTL(m_revision,
                               m_ampType,
                               m_hwType,
                               m_networkType);
    }

    private static Features get_ACJ_Reference()
    {
        // The stepper test comes first, so any of 521, 528 or 529 in stepper mode returns
        // FeaturesACJ_stepper.
        if (AmplifierConstants.isDesiredStateStepperMode(m_desiredState))
        {
            return new FeaturesACJ_stepper(m_revision,
                                           m_ampType,
                                           m_hwType,
                                           m_networkType);
        }
        else if (m_hwType == 529)
        {
            // Reached by 529 when not in stepper mode.
            return new FeaturesACJ_Resolver(m_revision,
                                            m_ampType,
                                            m_hwType,
                                            m_networkType);
        }
        // if board type is AcjSinCos, select FeaturesAcjSinCos.
        else if (m_hwType == 528)
        {
            return new FeaturesAcjSinCos(m_revision,
                                         m_ampType,
                                         m_hwType,
                                         m_networkType);
        }
        else
        {
            // Of the hardware types routed here, only 521 reaches this branch, and only when not
            // in stepper mode.
            return new FeaturesAccelnetMicroPanel(m_revision,
                                                  m_ampType,
                                                  m_hwType,
                                                  m_networkType);
        }
    }
    
    /**
     * Reached only for hardware type 256.
     */
    private static Features getJunusReference()
    {
        return new FeaturesJunus(m_revision,
                                 m_ampType,
                                 m_hwType,
                                 m_networkType);
    }
    
    private static Features get800_1514Reference()
    {
        // This floor matters most for firmware types outside 0 to 3, which skip the first switch;
        // for example, firmware type 5 with revision 0.0 is rejected here, while types 0 and 1
        // were already held to 2.46.
        if (m_revision < 0.01f)
        {
            return new FeaturesUnsupportedFirmware();
        }
        else
        {
            return new Features800_1514(m_revision,
                                        m_ampType,
                                        m_hwType,
                                        m_networkType);
        }
    }
    
    /**
     * Reached only for hardware type 1024.
     */
    private static Features getIoModuleReference()
    {
        return new FeaturesCanIO(m_revision,
                                 m_ampType,
                                 m_hwType,
                                 m_networkType);
    }

    
    /**
     * Reached only for hardware type 960.
     */
    private static Features getTolomaticReference()
    {
        return new FeaturesTolomatic(m_revision,
                                     m_ampType,
                                     m_hwType,
                                     m_networkType);
    }
    
    
    
    /**
     * method for unit testing only: gets a Features object and calls its buildHashMap method.
     */
    public static void main(String args[])
    {
        // With firmware type 3 and revision 1.0, the 0.01 floor passes, and the CAN check is not
        // reached because it belongs only to type 2. Hardware type 0x300 (768) then leads to
        // get800_1514Reference, which returns Features800_1514 because 1.0 is not below 0.01.
        Features m_fr = getFeaturesReference((float) 1.0, 
                                             (short) 3, 
                                             (short) 0x300, 
                                             (short) 0,
                                             0);
        // The returned object is used directly; none of the paths above returns null.
        m_fr.buildHashMap();
    }
    
    
}
