package com.peltetro.features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the feature set of FPGA-based amplifiers. The capability flags default to true except the
 * stepper and CAN switch flags. m_supportedPhaseModes has no default and must be assigned before
 * any phase-mode query.
 */
public class Features_FPGA extends Features {

    protected boolean m_hallsCapable = true;
    protected boolean m_estimatedVelocityCapable = true;
    protected boolean m_brushCapable = true;
    protected boolean m_brushlessCapable = true;
    protected boolean m_stepperCapable;
    protected short[] m_supportedPhaseModes;
    protected boolean m_canSwitchAvailable;

    String s = Utility.getInsets(GuiUtilities.getGridInsets(6));

    public void setCurrentTraceVars() {
        // The ID and name lists are parallel: entry i of traceVarStr labels entry i of
        // traceVarIds. IDs and names are added in separate batches, so each batch of names must
        // keep the same count and order as its batch of IDs. Here the counts are 4+4, then 2, then
        // 1 optional.
        List<Short> traceVarIds = new ArrayList();
        List<String> traceVarStr = new ArrayList();

        traceVarIds.add((short) 7);
        traceVarIds.add((short) 14);
        traceVarIds.add((short) 13);
        traceVarIds.add((short) 8);

        traceVarIds.add((short) 3);
        traceVarIds.add((short) 4);
        traceVarIds.add((short) 60);
        traceVarIds.add((short) 61);

        traceVarStr.add("Commanded Current");
        traceVarStr.add("Actual Current");
        traceVarStr.add("Actual Current D");
        traceVarStr.add("Limited Current");

        traceVarStr.add("Actual Current U");
        traceVarStr.add("Actual Current V");
        traceVarStr.add("Commanded U");
        traceVarStr.add("Commanded V");

        traceVarIds.add((short) 56);
        traceVarIds.add((short) 57);
        traceVarStr.add("I\u00b2T Amplifier Accumulator");
        traceVarStr.add("I\u00b2T Motor Accumulator");

        // The EtherCAT entry is appended last and only when capable, so it sits at index 10 or is
        // absent. Nothing else may be inserted after it without keeping the two lists in step.
        if (m_ethercatCapable) {
            traceVarIds.add((short) 63);
            traceVarStr.add("Current Offset, Ecat CSP Mode");
        }

        m_currentTraceVariableStrings = traceVarStr.toArray(new String[0]);
        m_currentTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);
    }

    public void setVelocityTraceVars() {
        // Same parallel-list rule as the current trace. Of the seven names, the fourth is
        // m_motorVelocityParamName and pairs with ID 23.
        List<Short> traceVarIds = new ArrayList();
        List<String> traceVarStr = new ArrayList();

        traceVarIds.add((short) 44);
        traceVarIds.add((short) 24);
        traceVarIds.add((short) 25);
        traceVarIds.add((short) 23);
        traceVarIds.add((short) 26);
        traceVarIds.add((short) 43);
        traceVarIds.add((short) 50);

        traceVarStr.add("Profile Velocity");
        traceVarStr.add("Commanded Velocity");
        traceVarStr.add("Limited Velocity");
        traceVarStr.add(m_motorVelocityParamName);

        traceVarStr.add("Velocity Error");
        traceVarStr.add("Actual Load Velocity");
        traceVarStr.add("Unfiltered Motor Velocity");

        // Optional entries go after the seven fixed ones, so the fixed indices stay stable. With
        // both options enabled the list has 10 entries: 7 fixed, 2 gain, 1 EtherCAT.
        if (m_isAmpGainsSchedulingCapable) {
            traceVarIds.add((short) 54);
            traceVarIds.add((short) 55);
            traceVarStr.add("Velocity Loop P Gain");
            traceVarStr.add("Velocity Loop I Gain");
        }

        if (m_ethercatCapable) {
            traceVarIds.add((short) 62);
            traceVarStr.add("Velocity Offset Ecat CSP Mode");
        }

        m_velocityTraceVariableStrings = traceVarStr.toArray(new String[0]);
        m_velocityTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);
    }

    @Override
    public short getMaxHallVelocityShift() {
        return 10;
    }

    /** Returns true if the amp is capable of being commutated with Hall effect sensors. */
    @Override
    public boolean isAmpHallsCapable() {
        return m_hallsCapable;
    }

    @Override
    public boolean isEstimatedVelocityCapable() {
        return m_estimatedVelocityCapable;
    }

    @Override
    public boolean isAmpUsingEstimatedVelocity() {
        // Both conditions must hold. A capable amplifier is only using estimated velocity when
        // m_motorEncoder is 1.
        return isEstimatedVelocityCapable() && m_motorEncoder == 1;
    }

    @Override
    public boolean isAmpStepperCapable() {
        return m_stepperCapable;
    }

    /** Returns true if the current motor is operating as a stepper motor */
    @Override
    public boolean isAmpDrivingStepperMotor() {
        // When three-phase stepper mode is supported, the m_stepperMode flag alone decides.
        // Otherwise the base class decides.
        return isThreePhaseStepperModeSupported() ? m_stepperMode
                : super.isAmpDrivingStepperMotor();
    }

    @Override
    public boolean isAmpBrushlessCapable() {
        return m_brushlessCapable;
    }

    @Override
    public boolean isAmpBrushCapable() {
        return m_brushCapable;
    }

    /** Returns true if the amp is capable of trapezoidal commutation. */
    @Override
    public boolean isAmpTrapCapable() {
        return isPhaseModeSupported((short) 1);
    }

    /** Returns true if the amp is capable of sinusoidal commutation. */
    @Override
    public boolean isAmpSinusoidalCapable() {
        return isPhaseModeSupported((short) 0);
    }

    /**
     * Returns true if the amp is capable of using halls for interpolated commutation with
     * non-sinusoidal encoders.
     */
    @Override
    public boolean isAmpInterpolatedHallsCapable() {
        return isPhaseModeSupported((short) 7);
    }

    /**
     * Returns true if the amp is capable of using halls to determine the position of the motor for
     * sinusoidal commutation without making corrections to maintain maximum torque per amp.
     */
    @Override
    public boolean isAmpSinNoCorrectCapable() {
        return isPhaseModeSupported((short) 2);
    }

    @Override
    public boolean isAmpWakeNWiggleCapable() {
        return isPhaseModeSupported((short) 5);
    }

    @Override
    public boolean isPhaseModeSupported(short phaseMode) {
        // Linear scan. An empty array yields false for every mode, so all the phase-mode
        // capability queries above report false.
        for (int i = 0; i < m_supportedPhaseModes.length; i++) {
            if (m_supportedPhaseModes[i] == phaseMode) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isCanSwitchAvailable() {
        return m_canSwitchAvailable;
    }

    /**
     * The same two lists feed both the secondary and the primary input arrays below, so primary
     * and secondary inputs always offer identical motor and load encoder sets.
     */
    protected void setupEncoderSupportAsSecondary(boolean capableOfSmartOnSecondary) {
        List<Short> mtrEncTypes = new ArrayList();
        List<Short> posEncTypes = new ArrayList();

        boolean motorEncSSI = false;
        boolean posEncSSI = false;

        // The motor and load lists start differently: motor starts with codes 0 and 3, load with 1
        // and 3. Without smart-encoder capability, only these two codes are offered on each list.
        mtrEncTypes.add((short) 0);
        mtrEncTypes.add((short) 3);

        if (capableOfSmartOnSecondary) {
            mtrEncTypes.add((short) 11);
            if (m_fwVersion >= 1.99f) {
                mtrEncTypes.add((short) 12);
                // The SSI flag is raised only together with code 12, so at firmware below 1.99 no
                // resolver can be offered later.
                motorEncSSI = true;
            }
            mtrEncTypes.add((short) 13);
            if (m_fwVersion >= 1.99f) {
                mtrEncTypes.add((short) 14);
            }
            mtrEncTypes.add((short) 18);
            mtrEncTypes.add((short) 19);

            if (m_fwVersion >= 2.07f) {
                // Code 21 is added only to the motor list and never to the load list.
                mtrEncTypes.add((short) 21);
            }
            if (m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
                mtrEncTypes.add((short) 23);
            }
            if (m_fwVersion >= 4.27f) {
                mtrEncTypes.add((short) 26);
            }
        }

        posEncTypes.add((short) 1);
        posEncTypes.add((short) 3);

        if (capableOfSmartOnSecondary) {
            posEncTypes.add((short) 11);
            if (m_fwVersion >= 1.99f) {
                posEncTypes.add((short) 12);
                posEncSSI = true;
            }
            posEncTypes.add((short) 13);
            if (m_fwVersion >= 1.99f) {
                posEncTypes.add((short) 14);
            }
            posEncTypes.add((short) 18);
            posEncTypes.add((short) 19);

            if (m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
                posEncTypes.add((short) 23);
            }

            if (m_fwVersion >= 4.27f) {
                posEncTypes.add((short) 26);
            }
        }

        // This check must stay after the SSI blocks above, because it reads the flags they set. If
        // capableOfSmartOnSecondary is false, neither flag is set and code 5 is never offered.
        if (m_fwVersion >= 4.49f) {
            // Copley Serial Resolver is offered only where SSI is offered
            if (motorEncSSI) {
                mtrEncTypes.add((short) 5);
            }
            if (posEncSSI) {
                posEncTypes.add((short) 5);
            }
        }
        if (m_fwVersion >= 4.52f) {
        }

        m_motorEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList(mtrEncTypes);
        m_loadEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList(posEncTypes);
        m_motorEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(mtrEncTypes);
        m_loadEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(posEncTypes);
    }

    protected void setUpPlusFeedbacks() {
        // Each type list is parallel to its string list, and the GUI order is the insertion order.
        // A code is not unique: 14, 15 and 19 appear several times with different labels, so
        // entries are identified by index, not by code.
        ArrayList<Short> stdMtrEncTypes = new ArrayList();
        ArrayList<String> stdMtrEncStrings = new ArrayList();
        ArrayList<Short> posMtrEncTypes = new ArrayList();
        ArrayList<String> posMtrEncStrings = new ArrayList();

        // select encoders appropriate to FW version
        boolean motorEncSSI = false; // indicates whether motor SSI encoders are supported
        boolean posEncSSI = false; // indicates whether position SSI encoders are supported
        // The two lists use different codes for the same labels. "None" is 1 in the standard list
        // but 0 in the position list, and "Primary Incremental" is 0 and 1 respectively.
        if (m_fwVersion >= 0.34f) {
            stdMtrEncTypes.add((short) 1);
            stdMtrEncStrings.add("None");
        }
        posMtrEncTypes.add((short) 0);
        posMtrEncStrings.add("None");

        stdMtrEncTypes.add((short) 0);
        stdMtrEncStrings.add("Primary Incremental");
        posMtrEncTypes.add((short) 1);
        posMtrEncStrings.add("Primary Incremental");

        stdMtrEncTypes.add((short) 3);
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add((short) 3);
        posMtrEncStrings.add("Secondary Incremental");

        if (m_fwVersion >= 0.11f) {
            // This flag is read by the resolver block near the end of the method, so it must be
            // set before that block runs.
            motorEncSSI = true;
            stdMtrEncTypes.add((short) 12);
            stdMtrEncStrings.add("SSI");

            stdMtrEncTypes.add((short) 11);
            stdMtrEncStrings.add("EnDat");
        }
        if (m_fwVersion >= 1.50f) {
            // can be set as position encoder in FW v1.50 and above
            posMtrEncTypes.add((short) 11);
            posMtrEncStrings.add("EnDat");
        }
        // Nikon absolute has different name for HD
        if (s.compareToIgnoreCase("Harmonic Drive LLC") == 0) {
            // The label passed to setNikonAString matches the label added below in the same
            // branch, so the two stay consistent.
            AmplifierConstants.setNikonAString("HD Absolute A");
            // for HD first add Nikon A type (Absolute or Incremental)
            if (m_fwVersion >= 0.04f) {
                stdMtrEncTypes.add((short) 14);
                stdMtrEncStrings.add("HD Absolute A"); // encoder type code for Absolute A
            }
            if (m_fwVersion >= 1.52f) {
                posMtrEncTypes.add((short) 14);
                posMtrEncStrings.add("HD Absolute A"); // for type Absolute A
            }

            if (m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("HD Absolute S");
            }


            // In this branch code 15 is added twice at firmware 0.11 and above, once as "HD
            // Absolute S" and once as "Incremental E".
            if (m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("Incremental E");
            }
        }
        else {
            AmplifierConstants.setNikonAString("Absolute A");
            // for non-HD first add Nikon A type (Absolute or Incremental)
            if (m_fwVersion >= 0.04f) {
                stdMtrEncTypes.add((short) 14);
                stdMtrEncStrings.add("Absolute A"); // encoder type code for Absolute A
            }
            if (m_fwVersion >= 1.52f) {
                posMtrEncTypes.add((short) 14);
                posMtrEncStrings.add("Absolute A"); // for type Absolute A
            }
            // for non-HD Nikon S type is not offered

            if (getProtectedFeatureEncoderTypeSupported(15)
                    && m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("Incremental E");
            }
        } // end of else

        // Tamagawa absolute
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Tamagawa Abs. A");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Panasonic Abs. A Format");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Panasonic Inc. A Format");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Sanyo Denki Absolute A");
        }

        // Analog Sin/Cos
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 2);
            stdMtrEncStrings.add("Analog Sin/Cos");
        }

        if (m_fwVersion >= 0.29f) {
            posEncSSI = true;
            posMtrEncTypes.add((short) 12);
            posMtrEncStrings.add("SSI");

            posMtrEncTypes.add((short) 13);
            posMtrEncStrings.add("BiSS");
        }

        // Position use of these code-14 formats starts at firmware 1.52, later than the standard
        // list's 0.11.
        if (m_fwVersion >= 1.52f) {
            // can be set as position encoder in FW v1.52 and above
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Tamagawa Abs. A");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Panasonic Abs. A Format");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Panasonic Inc. A Format");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Sanyo Denki Absolute A");
        }

        if (m_fwVersion >= 0.34f) {
            posMtrEncTypes.add((short) 2);
            posMtrEncStrings.add("Analog Sin/Cos");
        }
        
        // Analog Potentiometer encoder if fw supports it and not iM or SP
        if (!AmplifierConstants.isAmpStepperPlusModule(m_hardwareType) &&
            !AmplifierConstants.isAmpStepperPlusPanel(m_hardwareType)) {
            if (m_fwVersion >= 2.62f) {
                stdMtrEncTypes.add((short) 16);
                stdMtrEncStrings.add("Analog Potentiometer");

                posMtrEncTypes.add((short) 16);
                posMtrEncStrings.add("Analog Potentiometer");
            }
        }

        // Gurley VA Analog
        if (getProtectedFeatureEncoderTypeSupported(17) && m_fwVersion >= AmplifierConstants.getMinFwForGurleyVACustomEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 17);
            stdMtrEncStrings.add("Gurley VA Analog Custom");
        }

        // Panasonic Minas-A
        if (getProtectedFeatureEncoderTypeSupported(9) && m_fwVersion >= 2.08f) {
            // In this class isFourWireEncoderCapable always returns true, so this check excludes
            // nothing unless the method is overridden.
            if (!isFourWireEncoderCapable()) {
                // cannot select if capable only of 2-wire or Copley-only encoders
            }
            else {
                // available only as std encoder
                stdMtrEncTypes.add((short) 9);
                stdMtrEncStrings.add("Panasonic Minas-A");
            }
        }

        if (m_fwVersion >= 0.09f) {
            // Low Frequency Analog
            stdMtrEncTypes.add((short) 4);    // 4
            stdMtrEncStrings.add("Low Frequency Analog");

            // BiSS
            stdMtrEncTypes.add((short) 13);
            stdMtrEncStrings.add("BiSS");
        }
        if (m_fwVersion >= 0.34f) {
            // Analog High Speed
            stdMtrEncTypes.add((short) 7); // 7
            stdMtrEncStrings.add("Analog High Speed");
        }

        // Sankyo
        if (getProtectedFeatureEncoderTypeSupported(22) &&
                m_fwVersion >= 2.06f) {
            stdMtrEncTypes.add((short) 22); // code 22
            stdMtrEncStrings.add("Sankyo");
        }

        // Kawasaki Custom Encoder
        if (getProtectedFeatureEncoderTypeSupported(18)) {
            // The Kawasaki gate has separate firmware thresholds for the standard list and the
            // position list, and either one can pass without the other.
            if (m_fwVersion >= AmplifierConstants.getMinFwForKawasakiCustomEncoder(m_hardwareType)) {
                stdMtrEncTypes.add((short) 18);
                stdMtrEncStrings.add("Kawasaki");
            }
            if (m_fwVersion >= 1.52f) {
                // can be set as position encoder in FW v1.52 and above
                posMtrEncTypes.add((short) 18);
                posMtrEncStrings.add("Kawasaki");
            }
        }

        // Yaskawa Sigma Serial
        if (getProtectedFeatureEncoderTypeSupported(8) &&
                m_fwVersion >= AmplifierConstants.getMinFwForYaskawaSigma2CustomEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 8);
            stdMtrEncStrings.add("Yaskawa Sigma I");
        }
        // Yaskawa Sigma II
        if (getProtectedFeatureEncoderTypeSupported(19)) {
            if (m_fwVersion >= AmplifierConstants.getMinFwForYaskawaSigma2CustomEncoder(m_hardwareType)) {
                if (!isFourWireEncoderCapable()) {
                    // can't use if no 4-wire
                } else {
                    // Two labels share code 19 and are told apart by their index.
                    stdMtrEncTypes.add((short) 19);
                    stdMtrEncStrings.add("Yaskawa Sigma II, V, 7 Abs.");
                    stdMtrEncTypes.add((short) 19);
                    stdMtrEncStrings.add("Yaskawa Sigma II Inc.");
                }
            }
            if (m_fwVersion >= 1.52f) {
                // can be set as position encoder in FW v1.52 and above
                if (!isFourWireEncoderCapable()) {
                    // can't use if no 4-wire
                } else {
                    posMtrEncTypes.add((short) 19);
                    posMtrEncStrings.add("Yaskawa Sigma II, V, 7 Abs.");
                    posMtrEncTypes.add((short) 19);
                    posMtrEncStrings.add("Yaskawa Sigma II Inc.");
                }
            }
        }
        if (m_fwVersion >= 1.73f) {
            stdMtrEncTypes.add((short) 20);
            stdMtrEncStrings.add("Hiperface");

            posMtrEncTypes.add((short) 20);
            posMtrEncStrings.add("Hiperface");
        }
        if (m_fwVersion >= 4.52f) {
            stdMtrEncTypes.add((short) 27);
            stdMtrEncStrings.add("Hiperface DSL Adapter");
        }
        if (m_fwVersion >= 2.07f) {
            stdMtrEncTypes.add((short) 21);
            stdMtrEncStrings.add("Sanyo Denki Wire Saving Incr.");
        }
        // Mitsubishi HG Encoder
        if (getProtectedFeatureEncoderTypeSupported(23)
                && m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 23);
            stdMtrEncStrings.add("Mitsubishi HG");

            posMtrEncTypes.add((short) 23);
            posMtrEncStrings.add("Mitsubishi HG");
        }

        addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings);
        addTamagavaTS5643EncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings, true);
        addTamagavaTS5643EncoderIfAvailable(posMtrEncTypes, posMtrEncStrings, false);

        // At firmware 4.49 or above, both SSI thresholds (0.11 and 0.29) are already met, so here
        // both flags are always true and the resolver goes into both lists. This block must stay
        // after the SSI blocks that set the flags.
        if (m_fwVersion >= 4.49f) {
            // Copley Serial Resolver is offered only where SSI is offered
            if (motorEncSSI) {
                stdMtrEncTypes.add((short) 5);
                stdMtrEncStrings.add("Copley Serial Resolver");
            }
            if (posEncSSI) {
                posMtrEncTypes.add((short) 5);
                posMtrEncStrings.add("Copley Serial Resolver");
            }
        }

        // Strings and types are converted from the same lists built above, so each resulting
        // string array and type array have matching lengths and order.
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
        m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
        m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

    }

    /**
     * Protected hook for the four-wire checks in setUpPlusFeedbacks. This class always answers
     * true.
     */
    protected boolean isFourWireEncoderCapable() {
        return true;
    }

    /**
     * Raw lists: the caller must pass a Short list and a String list that are kept parallel. The
     * entry is added only for brush-capable amplifiers at firmware 4.19 or above, and it adds one
     * item to each list so they stay aligned.
     */
    protected void addMotorTachometerEncoderIfAvailable(ArrayList encTypes, ArrayList encStrings) {
        if (m_brushCapable) {
            if (m_fwVersion >= 4.19f) {
                encTypes.add((short) 25);
                encStrings.add("Analog Tachometer");
            }
        }
    }

}
