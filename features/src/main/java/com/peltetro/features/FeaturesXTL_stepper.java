package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to Store and retrieve Amp Feature information.
 * Feature flags diversify the GUI for the given feature.
 */
public class FeaturesXTL_stepper extends Features8367 {

    /**
     * Constructor used internally from known firmware.
     *
     * @param fwVersion    The firmware version.
     * @param ampType      The amplifier type.
     * @param hardwareType The hardware type.
     * @param networkType  The network type.
     */
    public FeaturesXTL_stepper(final float fwVersion, final short ampType, final short hardwareType, int networkType) {
        // The parent constructor runs first; every field assigned below replaces whatever default
        // it left.
        super(fwVersion, ampType, hardwareType, networkType);

        // minimum firmware for XTL stepper amplifier is 1.08
        m_minimumFwVersion = 1.08f;

        m_ACpowered = true;
        m_PrimaryAndAnalogEncoderOnSamePins = true;
        m_3PhaseStepperCapable = true;
        
        // Update the motor families for XTL stepper
        m_motorFamiliesSupported = 4;

        m_stepperDetentCapable = true;
        m_regenCapable = true;
      
        m_motorTempIOPullUpNeeded = true;
        
        m_defaultOutput_2 = 0;
        m_defaultOutput_4 = 1073742080;
        
        // Set auto tune motor current for stepper
        m_defaultAutoTuneCurrent = 1.0;
        
        // Differential inputs need pull-ups
        diffInputRequiresPullUp = true;
      
        // Twelve input parameter ids. This matches the twelve IN1 to IN12 names in the mapping
        // lists below.
        m_inputParamIds = new short[]{
                120,
                121,
                122,
                123,
                124,
                125,
                126,
                127,
                208,
                209,
                210,
                211
        };

        // Four output parameter ids. This matches the four output trace names further down.
        m_outputParamIds = new short[]{
                112,
                113,
                114,
                115
        };
        
        // These are paired by position with the debounce ids below: line 209 uses 249, 208 uses
        // 248, 127 uses 247 and 126 uses 246. Reorder both arrays together or the pairs break.
        m_diffPwmDirectionInputPinNumber = new short[]{
                209,
                208,
                127,
                126
        };
        m_diffPwmDebounceParamId = new short[]{
                249,
                248,
                247,
                246
        };
        
        // This keeps the same pairing as the differential arrays, limited to the first two lines:
        // 209 with 249 and 208 with 248.
        m_pwmDiffSingleDirectionInputPinNumber = new short[] {209,
                208};
        m_pwmDiffSingleDebounceParamId = new short[] {249,
                248};
        
        // Index 0 is "None", so combo index n selects INn. The list below drops "None", so its
        // indices are one lower for the same name.
        inputMappingComboBoxStrings = new String[] {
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
        	"IN12"
        };
        
        availableInputMappingStrings = new String[] {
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
        	"IN12"
        };
        
        // Same names as the available list, in reverse order with IN12 first.
        standardInputMappingStrings = new String[] {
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
        
        // Debounce ids are paired by position with the line ids below: 246 with 126 and 247 with
        // 127. These are the same pairs the differential PWM arrays use.
        m_positionEncoderInputDebounceIdArray = new short[] {246,
                247};
        m_positionEncoderInputLineIdArray = new short[] {126,
                127};
        
        // IO Pull Up (XTL) 0000 1111
        DEFAULT_IO_PULLUP_VALUE = 0xF;
        
        m_digitalOutputsTraceVariableStrings = new String[]{
                "Output 1", "Output 2", "Output 3", "Output 4"
        };
        
        // Each entry is the bit index for the output trace name at the same position, so "Output
        // 3" reads bit 2.
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3};


        // If firmware supports disable On AC Line removed, flag capable
        if(m_fwVersion >= AmplifierConstants.getMinFwForDisableWithAcRemoved(m_hardwareType)) {
            m_disableWithAcRemovedCapable = true;
        }

        // Set the available feedback options for motor feedbacks for stepper devices
        setupFeedbackTypes();

        // Output, scope and save/restore setup runs only for this hardware type. It comes last so
        // it sees every field assigned above.
        if (m_hardwareType == 0x330) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
            setParametersToSaveRestoreLocalValues();
        }
    }


    /**
     * Override the Motor feedbacks allowed here for stepper devices
     */
    @Override
    public final void setupFeedbackTypes() {
        // set the standard gui strings and firmware values for choosing feedback source
        m_standardMotorEncodersSupported = new short[]{1,
                0,
                3};
        // These are paired by position with the firmware values above: "None" is 1, "Primary
        // Incremental" is 0 and "Secondary Incremental" is 3. The values are not ascending, so
        // look up by index, not by value.
        m_standardGuiMotorEncoderStrings = new String[]{
                "None",
                "Primary Incremental",
                "Secondary Incremental"
        };
    }
    
    @Override
    public String[] getGuiPositionLoopInputs() {
    	// The list is built fresh on each call, so the result follows the current network type and
    	// firmware version.
    	List<String> pLoopInputs = new ArrayList<String>();
    	
    	pLoopInputs.add("Digital Input");
		// CAN is listed only for network type 0, which shifts the later entries. For example,
		// "Function Generator" is index 2 with CAN and index 1 without it.
		if (m_networkType == 0) {
			pLoopInputs.add("CAN");
		}
		pLoopInputs.add("Function Generator");
		pLoopInputs.add("Software Programmed");

		// Camming, when the firmware allows it, is always the last entry.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
			pLoopInputs.add("Camming");
		
		return pLoopInputs.toArray(new String[0]);
    }
    
    @Override
    public void setValidDesiredStates() {
    	// Eight states by default; camming firmware adds state 35 below.
    	m_validDesiredStates = new short[]{0,
				1,
				4,
				31,
				33,
				34,
				40, 
				42 
				};
    	if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
    		m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates,
    				new short[] {35});
    	}
    }
    
    
    /**
     * Method set values for specific stepper mode.
     */
    @Override
    protected void setStepperMode() {
    	// The parent runs first, so the pole conversion set here replaces any value it chose.
    	super.setStepperMode();
    	
        if(isMotorRotary()) {
            // Pole conversion for rotary motors
        	m_stepperPoleConversion = 60;
            
        } else {
            // Pole conversion for linear motors
        	m_stepperPoleConversion = 6;
        }
    }

    //*******************************************************************
    //                  Hashmap methods
    //*******************************************************************

    /**
     * Build the hashmap of parameters.
     */
    @Override
    public void buildHashMap() {
        // The parent's parameters go in first, and the two below are added on top.
        super.buildHashMap();

        // Accepts the full signed 16-bit range, with a default of 0 and one value per axis.
        addParamToMap(new HashMapKey((short) 238),
                new ParamShort(
                        /* parameter id */(short) 238,
                        /* read */ (byte) 0,
                        /* label */ "Stepnet Configuration ",
                        /* tooltip Set */ "Set Stepnet Configuration",
                        /* tooltip Get */ "Get Stepnet Configuration",
                        /* tooltip Burn */ "Copy Stepnet Configuration",
                        /* tooltip Restore */ "Copy Stepnet Configuration",
                        /* min */(short) -32768,
                        /* max */(short) 32767,
                        /* deflt */ (short) 0,
                        /* numAxes */ m_axisCount), false, true, true);

        // Limited to 0 through 10923, with a default of 0 and one value per axis.
        addParamToMap(new HashMapKey((short) 237),
                new ParamShort(
                        /* parameter id */(short) 237,
                        /* read */ (byte) 0,
                        /* label */ "Hold to Voltage Time",
                        /* tooltip Set */ "Set Hold to Voltage Time",
                        /* tooltip Get */ "Get Hold to Voltage Time",
                        /* tooltip Burn */ "Copy Hold to Voltage Time to Falsh",
                        /* tooltip Restore */ "Copy Hold to Voltage Time from Flash",
                        /* min */(short) 0,
                        /* max */(short) 10923,
                        /* deflt */ (short) 0,
                        /* numAxes */ m_axisCount), false, true, true);

    }
}
