package com.peltetro.features;

import java.util.ArrayList;

/**
 * This class defines the features of the XE2-R motor amplifier.
 */
public class Features_XE2_R extends Features_XE2 {

    /**
     * Constructor, sets the XE2-R capability objects.
     *
     * @param fwVersion Version number of the Firmware to use when determining
     * the amplifier's features.
     * @param ampType Amplifier type being represented.
     * @param hardwareType Hardware revision type applicable to this amplifier.
     * @param networkType Type of comm network connection.
     */
	public Features_XE2_R(float fwVersion, short ampType, short hardwareType, int networkType){

		// The parent constructor runs first, so each assignment below overrides what it set.
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = (float)0.17;

        //R version does not support analog encoder feedback type
        m_analogEncoderSupported = false;

        //R version does not support Servo Tuning
        m_ampServoTubeCapable = false;

        /**
         * Setup phase modes
         */
        if(m_hardwareType == 4280) {
            // This block runs only for hardware type 4280, after the flags above are set, so setup
            // reads them. XM2-R passes 4472, so this block is skipped there and its own block runs
            // instead.
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }

    }

    /**
     * Set up the supported phase modes.
     */
    @Override
	protected void setupSupportedPhaseModes(){

        // Mode 3 is never added. The array keeps insertion order: 0, 1, 2, 4, 5, 6, 7.
        ArrayList<Short> phaseModes = new ArrayList<Short>();
        //no halls or encoders
        phaseModes.add((short) 0);
        phaseModes.add((short) 1);
        phaseModes.add((short) 2);
        //halls
        phaseModes.add((short) 4);
        phaseModes.add((short) 5);
        //digital encoder
        phaseModes.add((short) 6);
        phaseModes.add((short) 7);

        m_supportedPhaseModes = new short[phaseModes.size()];
        for(int i = 0;i < phaseModes.size();i++){
            m_supportedPhaseModes[i] = phaseModes.get(i);
        }

    }

    /**
     * Set up the secondary feedback types supported by the amplifier.
     */
    @Override
	public void setupFeedbackTypes(){

        setupEncoderSupportAsSecondary(true);
        setupResolverPlusFeedbacks(false);

        //--------------------- SECONDARY HALL SUPPORT ------------------------//
        m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
        // Both fields point to the same array, so a change to one shows in the other.
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        // Index-aligned with the strings: type 0 is "None" and type 1 is "Digital".
        m_supportedHallTypes = new short[] { 0, 1 };
        m_hallsSupported = 1;

        // Sets bit 1 and keeps any bits already set.
        m_velocitySupported |= 2;
    }
}
