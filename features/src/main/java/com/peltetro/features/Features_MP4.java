/*
 * Configures MP4 amplifier features on top of Features_SP4. The four-argument constructor turns on
 * dual feedback, passive position encoding and the velocity flags, and fills per-axis parameter id
 * tables for axes A to D. It reruns the phase mode, output and scope setup only when
 * m_hardwareType is 4608. setStepperMode rebuilds the encoder lists through setupFeedbackTypes,
 * which publishes index-aligned type-code and label arrays.
 */
package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;

/*
 * MP4
 */
public class Features_MP4 extends Features_SP4
{
    public Features_MP4()
    {
    }
    
    public Features_MP4(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_isAmpStepperDualFeedbackCapable = true;
        passivePositionEncCapable = true;
        
        m_areHallsOnDigitalInputLines = true;
        // The unsuffixed arrays belong to axis A; each axis has three ids here and three in its
        // debounce array below.
        m_hallsOnDigitalInputPinNumbers = new short[]{121, 122, 123};
        m_hallsOnDigitalInputPinNumbersAxisB = new short[]{127, 208, 209};
        m_hallsOnDigitalInputPinNumbersAxisC = new short[]{213, 214, 215};
        m_hallsOnDigitalInputPinNumbersAxisD = new short[]{355, 356, 357};
        m_hallsDebounceInputPinNumbers = new short[]{241, 242, 243};
        m_hallsDebounceInputPinNumbersAxisB = new short[]{247, 248, 249};
        m_hallsDebounceInputPinNumbersAxisC = new short[]{253, 254, 255};
        m_hallsDebounceInputPinNumbersAxisD = new short[]{371, 372, 373};
        
        // Two line ids and two debounce ids per axis, in the same A to D order.
        m_positionEncoderInputLineIdArray = new short[]{124, 125};
        m_positionEncoderInputLineIdArrayAxisB = new short[]{210, 211};
        m_positionEncoderInputLineIdArrayAxisC = new short[]{352, 353};
        m_positionEncoderInputLineIdArrayAxisD = new short[]{358, 359};     
        m_positionEncoderInputDebounceIdArray = new short[]{244, 245};
        m_positionEncoderInputDebounceIdArrayAxisB = new short[]{250, 251};
        m_positionEncoderInputDebounceIdArrayAxisC = new short[]{368, 369};
        m_positionEncoderInputDebounceIdArrayAxisD = new short[]{374, 375};
        m_estimatedVelocityCapable = true;
        m_ampHallVelocityCapable = true;
        
        m_isAmpDualSmartEncoderCapable = false;
         
        // Other hardware types skip these calls and keep the tables the superclass constructor
        // produced.
        if (m_hardwareType == 4608)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
           
    }
    
    @Override
    protected void setupSupportedPhaseModes()
    {
        m_supportedPhaseModes = new short[]{0, 1, 2, 4, 5, 6, 7};
    }
    
    @Override
    public void setStepperMode(boolean stepperMode)
    {
    	// The base class applies the mode first, then the encoder lists are rebuilt, and current
    	// loop filters are disabled exactly while stepper mode is on.
    	super.setStepperMode(stepperMode);
    	setupFeedbackTypes();
    	m_currentLoopFiltersDisabled = stepperMode;
    }
    
    /**
     * Test for Amp driving a Stepper Motor
     * 
     * @return True if Amp drives a Stepper Motor either because Amp is
     * configured for Stepper mode, or because Amp has a Stepper motor
     * connected as its "Motor"
     */
    @Override
    public boolean isAmpDrivingStepperMotor()
    {
		// Example: stepper mode off with motor family 32 still returns true.
		return m_stepperMode || getMotorFamily() == 32;
    }
    
    @Override
    public void setupFeedbackTypes()
    {
    	setupEncoderSupportAsSecondary(false);
    	
        // Type and label lists are filled in pairs, so index i of one names index i of the other.
        // The codes differ between lists: the standard list maps None to 1 and Primary Incremental
        // to 0, while the position list maps None to 0 and Primary Incremental to 1. Both use 3
        // for Secondary Incremental.
        ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
        ArrayList<String> stdMtrEncStrings = new ArrayList<String>();
        
        ArrayList<Short> posMtrEncTypes = new ArrayList<Short>();
        ArrayList<String> posMtrEncStrings = new ArrayList<String>();
        
        stdMtrEncTypes.add((short) 1);
        stdMtrEncStrings.add("None");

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
       
        // Only the standard pair is passed, so any tachometer entry lands among motor encoder
        // choices and not in the position encoder lists.
        addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings); 
        
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
        m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
        m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);
        m_linearHallTypeStrings = new String[]{"None", "Digital"};
        m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
    
        // Codes 0 and 1 match the None and Digital labels above.
        m_supportedHallTypes = new short[]{0,1};
    }
}
