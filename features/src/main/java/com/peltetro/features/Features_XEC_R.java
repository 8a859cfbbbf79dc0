package com.peltetro.features;

import java.util.ArrayList;

/**
 * This class defines the features of the XEC-R motor amplifier.
 */
public class Features_XEC_R extends Features_XEC{
	
    /**
     * Constructor, sets the XEC-R capability objects.
     *
     * @param fwVersion Version number of the Firmware to use when determining
     * the amplifier's features.
     * @param ampType Amplifier type being represented.
     * @param hardwareType Hardware revision type applicable to this amplifier.
     * @param networkType Type of comm network connection.
     */
	public Features_XEC_R(float fwVersion, short ampType, short hardwareType, int networkType){
		
		// XEC's constructor runs first. The lines below raise the minimum firmware and clear two
		// capabilities it may have set.
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = (float)2.78;
		
        //R version does not support analog encoder feedback type
        m_analogEncoderSupported = false;
        
        //R version does not support Servo Tuning
        m_ampServoTubeCapable = false;
		
        /**
         * Setup phase modes
         */
        if(m_hardwareType == 4536) {
            // This block runs only for 4536. NSK passes 4537, so there it is skipped and NSK's own
            // block runs after its flags are set.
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

        //--------------- All XEC-R will support an aux secondary encoder ------------//
        setupEncoderSupportAsSecondary(true);
        setupResolverPlusFeedbacks(false);
        
        //--------------------- SECONDARY HALL SUPPORT ------------------------//
        m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
        // Both fields point to the same array, so a change to one shows in the other.
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        // Index-aligned with the strings: 0 is "None" and 1 is "Digital".
        m_supportedHallTypes = new short[] { 0, 1 };
        m_hallsSupported = 1;

        // Sets bit 1 and keeps any bits already set.
        m_velocitySupported |= 2;
    }
       
}
