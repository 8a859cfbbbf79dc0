/*
 * Sets the capabilities for a model that runs over a MACRO network rather than CAN, derived from
 * the XenusPlus features. It sets firmware-gated flags, fixes the FPGA family and the default
 * desired state, and runs the setup steps only for hardware type 4112. It also narrows the
 * position loop input list and rebuilds the set of allowed desired states. That set depends on
 * camming support and on whether m_ampRefScale is nonzero.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_XML  extends Features_XenusPlus{

    public Features_XML(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        if (fwVersion >= 1.70f)
            m_analogVelOutCapable = true;
        if(fwVersion >= 0.24f)
            m_macroSynchCapable = true;
        // Firmware 0.11 or later turns on both servo tube and smart encoder support together;
        // smart encoder does not depend on a separate hardware-based threshold here.
        if(fwVersion >= 0.11f) {
            m_ampServoTubeCapable = true;
            m_smartEncoderCapable = true;
        }
        m_minimumFwVersion = 0.01f;
        m_fpgaFamily = 4;
        m_macroCapable = true;

        m_CanCapable = false;
        m_CANidInputPinMappingAvailable = false;
        canBusCfgCapable = false;

        // The value 1 is also in the list that setValidDesiredStates always builds.
        m_defaultDesiredState = 1;

        m_multiDropCapable = false;
        m_multiDropDevnetCapable = false;

        if (m_fwVersion >= 1.3f)
            m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 59, 19, 20};

        if (m_fwVersion >= 1.3f) {
            m_voltageTraceVariableStrings =  new String[]{"Analog Command",
                    "Bus Voltage",
                    "Analog Sin Input",
                    "Analog Cos Input",
                    "Analog Encoder Index",
                    "Terminal Voltage Stepper Approx.(D)",
                    "Terminal Voltage Servo Approx. (Q)"};
        }
        // Both the trace variable arrays above are set before this step, under the same firmware
        // test.
        if(m_hardwareType == 4112)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }


    /**
     * Unlike the parent model, there is no CoE entry and no camming entry, whatever the capability
     * flags say.
     */
    @Override
    public String[] getGuiPositionLoopInputs()
    {
        Vector<String> temp =  new Vector<String>();
        temp.add("Analog Command");
        temp.add("Digital Input");
        temp.add("Function Generator");
        temp.add("Software Programmed");


        return temp.toArray(new String[]{});
    }
    /**
     * Builds the array in insertion order, not sorted: twelve fixed states, then 25 when camming
     * is enabled, then 22, 2 and 12 when m_ampRefScale is nonzero. With both true the result has
     * 16 entries ending 42, 25, 22, 2, 12. With neither true it has 12 entries.
     */
    @Override
    public void setValidDesiredStates(){
        Vector<Short> tempArray = new Vector<Short>();
        tempArray.add((short) 0);
        tempArray.add((short) 1);
        tempArray.add((short) 3);
        tempArray.add((short) 4);
        tempArray.add((short) 5);
        tempArray.add((short) 11);
        tempArray.add((short) 13);
        tempArray.add((short) 14);
        tempArray.add((short) 21);
        tempArray.add((short) 23);
        tempArray.add((short) 24);
        tempArray.add((short) 42);
        if (m_cammingCapable)
            tempArray.add((short) 25);
        if (m_ampRefScale != 0) {
            tempArray.add((short) 22);
            tempArray.add((short) 2);
            tempArray.add((short) 12);
        }

        // The array is sized after all conditional adds, so its length always matches the list.
        m_validDesiredStates = new short[tempArray.size()];
        for (int i = 0; i < tempArray.size(); i++)
            m_validDesiredStates[i] = tempArray.get(i).shortValue();
    }

}
