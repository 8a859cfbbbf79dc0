/*
 * Builds an AE2 amplifier over a serial link twice, each time with a different supported-networks
 * word, and checks the Ethernet and UDP feature flags derived from it.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.NumberFormat;

import org.junit.Test;

/**
 * The supported-networks word (parameter 331) that a connect reads tells the features whether the
 * amplifier offers Ethernet and UDP, which the EtherCAT Settings screen shows.
 */
public class SupportedNetworksTest {

    /**
     * Makes the amplifier the one in use before initSettings and gives it features for 5.22 and
     * hardware type 4176. It stores the word as a decimal string for axis 0, then has
     * updateFeatureParameters derive the flags from it.
     */
    private static Amplifier connected(int supportedNetworks) {
        Amplifier amp = new Amplifier(new DirectSerial());
        MainApplication.progMgr.ampInUse = amp;
        amp.initSettings(FeaturesFactory.getFeaturesReference(5.22f, (short) 4176, 0), (short) 4176, "AE2");
        amp.setParameterLocalValue((short) 331, Integer.toString(supportedNetworks), (short) 0);
        amp.updateFeatureParameters();
        return amp;
    }

    @Test
    public void supportedNetworksWordGivesEthernetAndUdp() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(2); // AE2, two axes
        MainApplication.DebugPath = "target/"; // the link's activity log
        // progMgr must exist before connected runs, because connected writes its ampInUse.
        MainApplication.progMgr = new ProgramManager();
        Amplifier amp = connected(AmplifierConstants.NETWORK_ETHERCAT_SUPPORTED
                | AmplifierConstants.NETWORK_ETHERNET_SUPPORTED | AmplifierConstants.NETWORK_UDP_SUPPORTED);
        assertTrue(amp.features.isAmpEthernetCapable());
        assertTrue(amp.features.isAmpUDPCapable());

        // With only the EtherCAT bit set, both flags must turn off, so the flags follow the word
        // and not the hardware type alone.
        amp = connected(AmplifierConstants.NETWORK_ETHERCAT_SUPPORTED);
        assertFalse(amp.features.isAmpEthernetCapable());
        assertFalse(amp.features.isAmpUDPCapable());
    }
}
