/*
 * Sets up the feature flags and input-pin name tables for a TP2 amplifier on top of Features_TE2,
 * and builds the list of position loop input choices. The four-argument constructor runs the
 * parent constructor first and then overwrites its flags and tables. The per-hardware setup calls
 * run only when the hardware type is 4352. The input list depends on state set elsewhere: stepper
 * mode, network type, camming support and slave availability.
 */
package com.peltetro.features;

import java.util.ArrayList;

/**
 * Features specific to an TP2 Amplifier.
 */
public class Features_TP2 extends Features_TE2 {

    /**
     * Construct a default Features_TP2 object.
     */
    public Features_TP2() {
        // Only the parent defaults apply here; none of the TP2 overrides below are set by this
        // constructor.
        super();
    }

    /**
     * Construct a Features_TP2 object.
     *
     * @param fwVersion    Firmware version.
     * @param ampType      Amplifier type.
     * @param hardwareType Hardware type.
     * @param networkType  Network type.
     */
    public Features_TP2(final float fwVersion, final short ampType, final short hardwareType, final int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

        // These assignments run after super(), so they replace whatever values the parent
        // constructor set.
        m_minimumFwVersion = 1.76F;
        m_CanCapable = true;
        m_CANidInputPinMappingAvailable = true;
        canBusCfgCapable = true;
        m_multiDropCapable = true;
        m_canSwitchAvailable = true;
        m_outputSync0 = false;
        m_ecatFwDwnldCapable = false;
        m_ethercatCapable = false;

        // Same sixteen names as the available list, with "None" in front, giving 17 entries.
        inputMappingComboBoxStrings = new String[]{
                "None",
                "IN1",
                "IN2",
                "IN3",
                "IN4",
                "IN5",
                "IN6",
                "IN7",
                "IN8",
                "IN9",
                "IN10",
                "IN11",
                "IN12",
                "IN13",
                "IN14",
                "IN15",
                "IN16",
        };

        availableInputMappingStrings = new String[]{
                "IN1",
                "IN2",
                "IN3",
                "IN4",
                "IN5",
                "IN6",
                "IN7",
                "IN8",
                "IN9",
                "IN10",
                "IN11",
                "IN12",
                "IN13",
                "IN14",
                "IN15",
                "IN16",
        };

        // The same sixteen names in reverse order, IN16 first.
        standardInputMappingStrings = new String[]{
                "IN16",
                "IN15",
                "IN14",
                "IN13",
                "IN12",
                "IN11",
                "IN10",
                "IN9",
                "IN8",
                "IN7",
                "IN6",
                "IN5",
                "IN4",
                "IN3",
                "IN2",
                "IN1"
        };

        // For any other hardware type, the phase, output and scope data stay as the parent left
        // them.
        if (m_hardwareType == 4352) {
            this.setupSupportedPhaseModes();
            this.setupOutputData();
            this.setupScopeData();
            this.setupScopeCategories();
        }
    }

    /**
     * Returns the GUI position loop input strings.
     *
     * @return The position loop input strings
     */
    @Override
    public String[] getGuiPositionLoopInputs() {
        // The order of the adds is the order shown in the GUI. For example, servo mode with
        // network type 0 and no camming or slave gives Analog Command, Digital Input, CAN,
        // Function Generator, Software Programmed.
        ArrayList<String> v = new ArrayList<String>();

        if (!m_stepperMode) {
            // Analog is only valid in servo mode
            v.add("Analog Command");
        }
        v.add("Digital Input");
        if (m_networkType == 0) {
            v.add("CAN");
        }
        v.add("Function Generator");
        v.add("Software Programmed");
        if (this.isAmpCammingCapable()) {
            v.add("Camming");
        }
        if (m_slaveDesiredStateAvailable) {
            v.add("Slave");
        }
        return v.toArray(new String[]{});
    }
}
