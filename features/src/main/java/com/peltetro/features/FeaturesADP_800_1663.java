/*
 * Describes one amplifier variant's capabilities on top of FeaturesADP. The constructor raises the
 * minimum firmware to 1.57, and for hardware type 929 only it rebuilds the output and scope data.
 * setupFeedbackTypes replaces the encoder, hall and voltage-trace tables with this variant's own.
 * Each table is a pair of index-aligned arrays, so entry i of the label array always names entry i
 * of the code array.
 */
package com.peltetro.features;

import java.util.Vector;

public class FeaturesADP_800_1663 extends FeaturesADP
{
    public FeaturesADP_800_1663(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        m_minimumFwVersion = 1.57f;

        if(m_hardwareType == 929)
        {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    @Override
    public void setupFeedbackTypes()
    {
        Vector stdMtrEncTypes = new Vector();
        Vector stdMtrEncStrings = new Vector();
        Vector posMtrEncTypes = new Vector();
        Vector posMtrEncStrings = new Vector();

        // The two lists use different codes for the same label: "None" is 1 in the standard list
        // but 0 in the position list.
        stdMtrEncTypes.add(Short.valueOf((short)1));
        stdMtrEncStrings.add("None");
        posMtrEncTypes.add(Short.valueOf((short)0));
        posMtrEncStrings.add("None");

        stdMtrEncTypes.add(Short.valueOf((short)3));
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add(Short.valueOf((short)3));
        posMtrEncStrings.add("Secondary Incremental");
        stdMtrEncTypes.add(Short.valueOf((short)10));
        stdMtrEncStrings.add("SPi Command");
        stdMtrEncTypes.add(Short.valueOf((short)12));
        stdMtrEncStrings.add("SSI");

        m_standardGuiMotorEncoderStrings = (String[])stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = (String[])posMtrEncStrings.toArray(new String[0]);
        // The standard list ends up as codes {1, 3, 10, 12}, labelled None, Secondary Incremental,
        // SPi Command and SSI. The position list holds only {0, 3}.
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];
        for(int i = 0; i < stdMtrEncTypes.size(); i++)
            m_standardMotorEncodersSupported[i] = ((Short)stdMtrEncTypes.get(i)).shortValue();
        for(int i = 0; i < posMtrEncTypes.size(); i++)
            m_positionEncodersSupported[i] = ((Short)posMtrEncTypes.get(i)).shortValue();

        changeParameterDefaultValue((short)96, String.valueOf(4));
        m_hallsSupported = 1;
        m_linearHallTypeStrings = new String[]{"None", "Digital"};
        m_supportedHallTypes = new short[]{0, 1};
        
        // set up voltage trace variable
        m_voltageTraceVariableStrings = new String[]{"Bus Voltage",
                "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)",
        };
        // Index-aligned with the labels above; for example, "Bus Voltage" pairs with id 6 and the
        // servo approximation with id 20.
        m_voltageTraceVariableIds = new short[]
        {
            6,
            19,
            20,
        };
        // Runs whatever the hardware type is, unlike the constructor's call, which is limited to
        // type 929.
        setupScopeCategories();
    }
}
