/*
 * Configures the capability flags, I/O parameter ids, encoder choices and GUI option lists for one
 * single-axis EtherCAT drive model, on top of Features_ARMprocessor. The constructor overrides
 * inherited defaults and then, only for hardware type 8272, runs the output, scope and category
 * setup. The encoder and control-panel methods build label and id lists side by side, so position
 * i of one belongs to entry i of the other, and then turn them into arrays. buildHashMap extends
 * the inherited parameter map with an Output 2 entry tied to the PWM brake output and two motor
 * over-temperature parameters.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Features_IES.
 */
public class Features_IES extends Features_ARMprocessor {
    /**
     * Minimum bootloader version returned by getBootLoaderForFoE. As a float it holds the nearest
     * float to 1.52, not 1.52 exactly.
     */
    private static final float MIN_BOOTLOADER_FOR_FOE = (float)1.52;

    /**
     * Instantiates a new features_IES.
     *
     * @param fwVersion      the fw version
     * @param motorSizeType  the motor size type
     * @param hardwareType   the hardware type
     * @param gotNetworkType the NetworkType
     */
    public Features_IES(float fwVersion, short motorSizeType, short hardwareType, int gotNetworkType) {
        // The superclass constructor runs first, so each assignment below wins over whatever value
        // it gave the same field.
        super(fwVersion, motorSizeType, hardwareType, gotNetworkType);

        m_CanCapable = false; // This really means CANOpen.
        m_ethercatCapable = true;
        m_ecatFwDwnldCapable = m_fwVersion >= (float)1.22;
        
        m_floatingPtFilterCapable = true; 
        m_devicenetSelectable = false;
        m_isFullSSIEncoderSupported = true;
        m_multiModePortCapable = false;
        diffInputCapable = false;
        m_ecatFwDwnldCapable = true;
        m_encoderOutputCapable = false;
                
        // getDefaultPWMBrakeOutputPin on this object supplies the default for the Output 2 Config
        // entry in buildHashMap, and buildHashMap skips that entry while this field is null.
        pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_2, new short[] { 1 },60.0f);
                
        m_newFeaturesVersion = (float) 0.27;
        m_minimumFwVersion = (float) 0.27;
        m_isBissCEncoderSupported = true;
        m_ctrlLoopCfgCapable = true;
        m_encoderErrorFilterAvailable = true;
        m_useBrakeForFaultsAvailable = true;
        m_solenoidParamsAvailable = true;
        
        m_defaultOutput_1 = 0x00000044007F0000L;
        
        // One input id and two output ids. 0x71 is 113, the key that buildHashMap replaces as
        // Output 2 Config.
        m_inputParamIds = new short[] { 0x78 };
        m_debounceParamIds = new short[] { 0xf0 };
        m_outputParamIds = new short[] { 0x70, 0x71 };

        // Trace labels and bits are paired by index, so "Output 2" reads bit 1.
        m_digitalInputsTraceVariableStrings = new String[] { "Input 1" };
        m_digitalInputsTraceVariableBits = new short[] { 0 };

        m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2" };
        m_digitalOutputsTraceVariableBits = new short[] { 0, 1 };

        // These setup calls run only for hardware type 8272 and only after every flag above is
        // assigned, so anything they read from these fields sees this model's values.
        if (m_hardwareType == 8272) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    @Override
    public void setupFeedbackTypes() {

		// Codes and labels are added in step, so index i pairs code i with label i. Each list has
		// its own codes: "None" is 1 here but 0 in the position list.
		List<Short> stdMtrEncTypes = new ArrayList<Short>();
		List<String> stdMtrEncStrings = new ArrayList<String>();

		stdMtrEncTypes.add((short)1);
		stdMtrEncStrings.add("None");
		stdMtrEncTypes.add((short)0);
		stdMtrEncStrings.add("Primary Incremental");
		stdMtrEncTypes.add((short)3);
		stdMtrEncStrings.add("Secondary Incremental");
		stdMtrEncTypes.add((short)13);
		stdMtrEncStrings.add("BiSS");
		stdMtrEncTypes.add((short)12);
		stdMtrEncStrings.add("SSI");
		
		
		List<Short> posMtrEncTypes = new ArrayList<Short>();
		List<String> posMtrEncStrings = new ArrayList<String>();

		posMtrEncTypes.add((short)0);
		posMtrEncStrings.add("None");
		posMtrEncTypes.add((short)1);
		posMtrEncStrings.add("Primary Incremental");
		posMtrEncTypes.add((short)3);
		posMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short)13);
		posMtrEncStrings.add("BiSS");
		posMtrEncTypes.add((short)12);
		posMtrEncStrings.add("SSI");
		
		// toArray keeps list order, which keeps the label and code arrays aligned.
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[]{});
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[]{});
		m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
		m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);
		// Only codes 1 and 3 count as load encoders on the secondary input.
		m_loadEncodersSupportedOnSecondaryInput = new short[] { (short) 1,(short) 3 };       
    }
    
    @Override
    public String[] getGuiCurrLoopInputs() {
        return new String[] {
                "Analog Command",
                "Function Generator",
                "Software Programmed",
        };
    }
    
	@Override
	public String[] getGuiVelLoopInputs() {
		return new String[] { "Analog Command",
														"Function Generator",
														"Software Programmed", 	
		};
	}
    
    @Override
    public String[] getGuiPositionLoopInputs() {
        // Labels are added in display order. Example: with m_analogPosVelCapable false,
        // m_networkType 0 and m_ethercatCapable true, the result is Analog Command, CANopen over
        // EtherCAT (CoE), Function Generator, Software Programmed. Any other network type drops
        // the second entry.
        List<String> pLoopInputs = new ArrayList<String>();
        if (m_analogPosVelCapable) {
            // The list is still empty, so inserting at index 0 is the same as appending.
            pLoopInputs.add(0, "Analog Command, Position");
            pLoopInputs.add("Analog Command, Profile Velocity");
        } else {
            pLoopInputs.add("Analog Command");
        }

        if (this.m_networkType == 0) {
            pLoopInputs.add(m_ethercatCapable ? "CANopen over EtherCAT (CoE)" : "CAN");
        }

        pLoopInputs.add("Function Generator");
        pLoopInputs.add("Software Programmed");
        return pLoopInputs.toArray(new String[] {});
    }
    
    @Override
	protected void setupCtrlPanelData() {
		// Label i names parameter id i, and -1 is paired with "Disabled". The conditional blocks
		// shift every later index, so both lists must always be added to together.
		List<String> ctrlPanelStrings = new ArrayList<String>();
		List<Short> ctrlPanelParams = new ArrayList<Short>();

		ctrlPanelStrings.add("Disabled");
		ctrlPanelParams.add((short) -1);

		ctrlPanelStrings.add("Actual Current");
		ctrlPanelParams.add((short) 12);

		ctrlPanelStrings.add(m_motorVelocityParamName);
		ctrlPanelParams.add((short) 24);

		ctrlPanelStrings.add("Actual Motor Position");
		ctrlPanelParams.add((short) 50);

		// Load position and load velocity are listed only when the amplifier reports position
		// encoder capability.
		if (isAmpPositionEncoderCapable()){
			ctrlPanelStrings.add(m_loadActualPositionName);
			ctrlPanelParams.add((short) 23);

			ctrlPanelStrings.add("Actual Load Velocity");
			ctrlPanelParams.add((short) 94);
		}
		
		ctrlPanelStrings.add("Commanded Current");
		ctrlPanelParams.add((short) 21);

		ctrlPanelStrings.add("Commanded Velocity");
		ctrlPanelParams.add((short) 44);

		ctrlPanelStrings.add("Commanded Position");
		ctrlPanelParams.add((short) 61);

		ctrlPanelStrings.add("Limited Position");
		ctrlPanelParams.add((short) 45);

		if (isAmpPassivePosEncCapable()) {
			ctrlPanelStrings.add("Passive Load Position");
			ctrlPanelParams.add((short) 274);
		}

		ctrlPanelStrings.add("Velocity Error");
		ctrlPanelParams.add((short) 42);

		ctrlPanelStrings.add("Following Error");
		ctrlPanelParams.add((short) 53);

		ctrlPanelStrings.add("Profile Velocity");
		ctrlPanelParams.add((short) 59);

		ctrlPanelStrings.add("Profile Acceleration");
		ctrlPanelParams.add((short) 60);

		// Analog Command is offered only when m_ampRefScale is nonzero.
		if (m_ampRefScale != 0) {
			ctrlPanelStrings.add("Analog Command");
			ctrlPanelParams.add((short) 29);
		}

		ctrlPanelStrings.add("Bus Voltage");
		ctrlPanelParams.add((short) 30);

		ctrlPanelStrings.add("Amplifier Temperature");
		ctrlPanelParams.add((short) 32);

		ctrlPanelStrings.add("Motor Phase Angle");
		ctrlPanelParams.add((short) 176);
		
		ctrlPanelStrings.add("Commanded U");
		ctrlPanelParams.add((short) 385);

		ctrlPanelStrings.add("Commanded V");
		ctrlPanelParams.add((short) 386);

		ctrlPanelStrings.add("Actual Current U");
		ctrlPanelParams.add((short) 3);

		ctrlPanelStrings.add("Actual Current V");
		ctrlPanelParams.add((short) 4);

		ctrlPanelStrings.add("Motor Temperature");
		ctrlPanelParams.add((short) 27);

		// Both lists go to the inherited helper before conversion, so anything it adds is included
		// in the arrays.
		addRMSCurrentToControlPanedData(ctrlPanelStrings, ctrlPanelParams);

		m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[] {});
		m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(ctrlPanelParams);
	}

    @Override
    protected final void setupOutputData() {
        // The superclass runs first; only the custom brake output arrays are then replaced.
        super.setupOutputData();
        // The four arrays are indexed together. Entry 0 ("Not Configured") has active signal 0 and
        // inverted signal 1 << 8 = 256. Entry 1 swaps those two values. Both masks are 0.
        m_guiCustomBrakeOutputStrings = new String[] { "Not Configured", "Custom Brake Output" };
        m_customBrakeOutputMasks = new int[] { 0, 0 };
        m_customBrakeOutputActiveSignals = new short[] { 0, (short) (1 << 8) };
        m_customBrakeOutputInvertedActiveSignals = new short[] { (short) (1 << 8), 0 };
    }

    @Override
    public int getNumberOfAnalogInputs() {
        return 1;
    }

    @Override
    public void buildHashMap() {
        // The inherited map is built first so the entries below can replace or extend it.
        super.buildHashMap();

        if (pwmBrakeOutput != null) {
            // The existing key-113 entry is removed before the new one is added, so Output 2
            // Config takes its default pin from pwmBrakeOutput.
            removeParamFromMap(new HashMapKey((short) 113));
            addParamToMap(new HashMapKey((short) 113), new ParamOutputPin((short) 113, (byte) 0, "Output 2 Config",
                    "Set Output 2 Config", "Get Output 2 Config", "Copy Output 2 Config to Flash",
                    "Copy Output 2 Config from flash", pwmBrakeOutput.getDefaultPWMBrakeOutputPin()), false, true, true);
        }

        // Motor Over Temp Voltage accepts the full short range, with default 0.
        addParamToMap(new HashMapKey((short) 314),
                new ParamShort((short) 314, (byte) 0,
                        "Motor Over Temp Voltage", "Set Motor Over Temp Voltage", "Get Motor Over Temp Voltage", "Copy Motor Over Temp Voltage",
                        "Copy Motor Over Temp Voltage", Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, 1), false, false, false);

        // Motor Over Temp Limit is bounded to -5000..5000, with default 0.
        addParamToMap(new HashMapKey((short) 315),
                new ParamShort((short) 315, (byte) 0, "Motor Over Temp Limit",
                        "Set Motor Over Temp Limit", "Get Motor Over Temp Limit", "Copy Motor Over Temp Limit",
                        "Copy Motor Over Temp Limit", (short) -5000, (short) 5000, (short) 0, 1), false, true, true);

    }
    
    @Override
    protected float getBootLoaderForFoE() {
        return MIN_BOOTLOADER_FOR_FOE;
    }
}
