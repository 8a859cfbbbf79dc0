/*
 * Describes the capabilities of a resolver-equipped FeaturesADP variant. The constructor narrows
 * the inherited flags: no analog encoder, no servo tube, and phase-mode bit 0x10 cleared. It also
 * fixes the hall input pins and the voltage-trace table, and only hardware type 976 rebuilds the
 * output and scope data. buildHashMap adds a resolver-cycles parameter on top of the base map and
 * then overrides three defaults. setupFeedbackTypes puts Resolver into both encoder lists and
 * enables digital halls.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

public class FeaturesADP_R extends FeaturesADP
{
    public FeaturesADP_R(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        m_minimumFwVersion = 1.73f;

        m_isNumberOfResolverCyclesCapable = true;

        m_analogEncoderSupported = false;

        m_ampServoTubeCapable = false;

        // Clears only the 0x10 bit and keeps every other phase mode that the base class enabled.
        m_phaseModesSupported &= ~0x10;
        
        m_hallsOnDigitalInputPinNumbers = new short[]{0x7D, 0x7E, 0x7F};
        m_hallsDebounceInputPinNumbers = new short[]{0xF5, 0xF6, 0xF7};
        m_supportedFaults = 5884;

        // set up voltage trace variable
        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input",
                "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        // Index-aligned with the six labels above: "Analog Sin Input" maps to 46 and "Analog Cos
        // Input" maps to 47.
        m_voltageTraceVariableIds = new short[]
            {
                5,
                6,
                46,
                47,
                19,
                20,
            };
        if(m_hardwareType == 976)
        {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    @Override
    public void buildHashMap()
    {
        // The base parameters are registered first; this override only adds to and adjusts that
        // map.
        super.buildHashMap();
        
        m_isNumberOfResolverCyclesCapable = true;

        // number of resolver cycles
        addParamToMap(new HashMapKey((short)110),
                new ParamShort((short)110,
                (byte)16, "Number Of Resolver Cycles Per Motor Rev",
                "Set Number Of Resolver Cycles Per Motor Rev",
                "Get Number Of Resolver Cycles Per Motor Rev", "", "", (short)1,
                MAX_RESOLVER_CYCLES, (short)1, m_axisCount), true, false, true);

        // Defaults are passed as strings, so parameter 178 gets "6" and parameter 80 gets "0".
        changeParameterDefaultValue((short)178, Short.toString((short)6));
        changeParameterDefaultValue((short)96, Short.toString((short)5));
        changeParameterDefaultValue((short)80, Short.toString((short)0));
    }

    @Override
    public void setupFeedbackTypes()
    {
        Vector stdMtrEncTypes = new Vector();
        Vector stdMtrEncStrings = new Vector();
        Vector posMtrEncTypes = new Vector();
        Vector posMtrEncStrings = new Vector();

        stdMtrEncTypes.add(Short.valueOf((short)1));
        stdMtrEncStrings.add("None");
        posMtrEncTypes.add(Short.valueOf((short)0));
        posMtrEncStrings.add("None");

        // Resolver uses code 5 in both lists, whereas None is 1 in the standard list and 0 in the
        // position list.
        stdMtrEncTypes.add(Short.valueOf((short)5));
        stdMtrEncStrings.add("Resolver");
        posMtrEncTypes.add(Short.valueOf((short)5));
        posMtrEncStrings.add("Resolver");
        stdMtrEncTypes.add(Short.valueOf((short)3));
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add(Short.valueOf((short)3));
        posMtrEncStrings.add("Secondary Incremental");

        // The final lists are standard codes {1, 5, 3} and position codes {0, 5, 3}, each labelled
        // None, Resolver, Secondary Incremental in that order.
        m_standardGuiMotorEncoderStrings = (String[])stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = (String[])posMtrEncStrings.toArray(new String[0]);
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];
        for(int i = 0; i < stdMtrEncTypes.size(); i++)
            m_standardMotorEncodersSupported[i] = ((Short)stdMtrEncTypes.get(i)).shortValue();
        for(int i = 0; i < posMtrEncTypes.size(); i++)
            m_positionEncodersSupported[i] = ((Short)posMtrEncTypes.get(i)).shortValue();

        m_areHallsOnDigitalInputLines = true;

        m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
        // Both fields now refer to the same array object, so changing an element through one also
        // changes it for the other.
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0, 1};
        
        m_hallsSupported = 1;
        // Adds the 0x2 bit without clearing any velocity modes that are already set.
        m_velocitySupported |= 2;
        setupScopeCategories();
    }
}
