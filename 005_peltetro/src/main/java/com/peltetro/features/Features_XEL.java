/*
 * Sets the capability flags and trace tables for one amplifier model from its firmware version and
 * hardware type, on top of what the XenusPlus parent constructor sets. Firmware version tests
 * switch features on, and CAN and multi-drop support are forced off after the parent has run. The
 * four setup steps run only for hardware type 4097. getGuiPositionLoopInputs lists the position
 * loop sources for this model.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class Features_XEL extends Features_XenusPlus {

    public Features_XEL(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        if (fwVersion >= 1.70f)
            m_analogVelOutCapable = true;
        if(fwVersion >= 0.11f)
            m_ampServoTubeCapable = true;
        m_minimumFwVersion = 0.01f;
        if (fwVersion >= AmplifierConstants.getMinFwForSmartEncCmds(hardwareType))
            m_smartEncoderCapable = true;
        if(fwVersion>= 0.97f)
            m_ecatFwDwnldCapable = true;

        m_ethercatCapable = true;

        // These run after super(), so they override any CAN or multi-drop setting the parent
        // constructor made.
        m_CanCapable = false;
        m_CANidInputPinMappingAvailable = false;
        canBusCfgCapable = false;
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

        // Subclasses repeat these four steps under their own hardware type codes, and the codes
        // differ. So at most one test in a constructor chain passes, and it runs once that class
        // has set its fields.
        if( m_hardwareType == 4097)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    @Override
    public String[] getGuiPositionLoopInputs()
    {
        Vector<String> temp =  new Vector<String>();
        temp.add("Analog Command");
        temp.add("Digital Input");
        temp.add("CANopen over EtherCAT (CoE)");
        temp.add("Function Generator");
        temp.add("Software Programmed");
        // Camming is added last, after the five fixed entries, and only when the amplifier reports
        // camming support.
        if(isAmpCammingCapable())
            temp.add("Camming");

        return temp.toArray(new String[]{});
    }

}
