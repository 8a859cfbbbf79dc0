/*
 * Describes a resolver feedback variant of the single-axis XEL features. The constructor lowers
 * the minimum firmware to 0.17, enables resolver cycle support and turns off analog encoder and
 * servo tube support. It runs the setup steps only for hardware type 4105. The overrides limit
 * phase modes to seven values, register the resolver cycles parameter, change three parameter
 * defaults, and set up resolver feedback with only none or digital halls.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

public class Features_XEL_R extends Features_XEL {

    public Features_XEL_R(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        m_minimumFwVersion = 0.17f;
        m_isNumberOfResolverCyclesCapable = true;
        m_analogEncoderSupported = false;
        // These override flags the XEL constructor may have set from firmware version 0.11 or
        // later.
        m_ampServoTubeCapable = false;

        if( m_hardwareType == 4105)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    /**
     * Mode 3 is omitted. Because this is an override, it also applies when the XEL constructor's
     * own 4097 test passes.
     */
    @Override
    protected void setupSupportedPhaseModes() {
        Vector<Short> phaseModes = new Vector<Short>();
        phaseModes.add((short) 0);
        phaseModes.add((short) 1);
        phaseModes.add((short) 2);
        phaseModes.add((short) 4);
        phaseModes.add((short) 5);
        phaseModes.add((short) 6);
        phaseModes.add((short) 7);
        m_supportedPhaseModes = new short[phaseModes.size()];
        for (int i = 0; i < phaseModes.size(); i++)
            m_supportedPhaseModes[i] = phaseModes.get(i).shortValue();
    }

    /**
     * Parameter 110 accepts 1 to MAX_RESOLVER_CYCLES with default 1. Its axis count comes from
     * m_axisCount, which this class does not change.
     */
    @Override
    public void buildHashMap()
    {
        super.buildHashMap();
        m_isNumberOfResolverCyclesCapable = true;
        addParamToMap(new HashMapKey((short)110),
                new ParamShort((short)110, (byte)0x10, "Number Of Resolver Cycles Per Motor Rev", "Set Number Of Resolver Cycles Per Motor Rev", "Get Number Of Resolver Cycles Per Motor Rev", "", "", (short) 1, MAX_RESOLVER_CYCLES, (short) 1,m_axisCount), true, false, true);

        // Each new default is given as a decimal string, such as "5" for parameter 96.
        changeParameterDefaultValue((short) 178, Short.toString((short) 6));
        changeParameterDefaultValue((short) 96, Short.toString((short) 5));
        changeParameterDefaultValue((short) 80, Short.toString((short) 0));
    }

    @Override
    public void setupFeedbackTypes() {
        setupEncoderSupportAsSecondary(true);
        setupResolverPlusFeedbacks();

        String none = "None";
        String digital = "Digital";

        // Rotary and linear hall names share one array, and supported types 0 and 1 line up with
        // the two names.
        m_rotaryHallTypeStrings = new String []{none,digital};
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0, 1};
        m_hallsSupported = 1;
        // The OR adds bit 1 without clearing bits set by the feedback setup calls above.
        m_velocitySupported |= 2;
    }
}
