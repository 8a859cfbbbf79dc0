/*
 * Narrows the parent feature set to a resolver variant. The constructor raises the minimum
 * firmware, sets the phase-mode value and replaces the motor encoder list with four types that
 * include Resolver. buildHashMap first builds the parent's map, then adds resolver and damping
 * parameters and last changes three parameter defaults.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

public class FeaturesACJ_IntuitiveSpecial extends FeaturesAccelnetMicroPanel {

	/**
	 * Only calls the parent's no-argument constructor, so none of the settings in the other
	 * constructor are applied.
	 */
	public FeaturesACJ_IntuitiveSpecial() {
		super();
	}
	
	public FeaturesACJ_IntuitiveSpecial(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
	    
	    m_minimumFwVersion = (float) 5.25;   // Earliest supported FW.
        
	    m_phaseModesSupported = 40;


	    // Motor Encoder Types
	    m_standardMotorEncodersSupported = new short[] { 
	    		1,
	            5,
	            0,
	            3};

	    // Labels pair by index with the codes just assigned: 1 None, 5 Resolver, 0 Primary
	    // Incremental, 3 Secondary Incremental.
	    m_standardGuiMotorEncoderStrings = new String[] { "None",
	            "Resolver", "Primary Incremental", "Secondary Incremental" };
	    
	    m_ampEncoderPhaseModeCapable = true;
	}
	
	
    @Override
    public void buildHashMap() {
        super.buildHashMap();
        
        // The resolver-cycles flag is set here during map building, not in the constructor.
        m_isNumberOfResolverCyclesCapable = true;
		// Resolver cycles are bounded from 1 to MAX_RESOLVER_CYCLES with a default of 1.
		addParamToMap(new HashMapKey((short) 110),
	            new ParamShort((short) 110,
	                    (byte) 16,
	                    "Number Of Resolver Cycles Per Motor Rev",  //Text label of parameter in GUI
	                    "Set Number Of Resolver Cycles Per Motor Rev", //Set string
	                    "Get Number Of Resolver Cycles Per Motor Rev", //Get string
	                    "", "", (short) 1,
	                    MAX_RESOLVER_CYCLES, (short) 1, m_axisCount), true, false, true);
		
		// The phase angle is limited to -180 through 180 with a default of 0.
		addParamToMap(new HashMapKey((short) 180),
	            new ParamShort((short) 180,
	                    (byte) 0,
	                    "Resolver Phase Angle",  //Text label of parameter in GUI
	                    "Set Resolver Phase Angle", //Set string
	                    "Get Resolver Phase Angle", //Get string
	                    "", "", (short) -180, (short) 180,
	                    (short) 0, m_axisCount), false, false, false);
		
		addParamToMap(new HashMapKey((short) 235),
	            new ParamShort((short) 235,
	                    (byte) 0,
	                    "Damping Correction Gain Factor",  //Text label of parameter in GUI
	                    "Set Damping Correction Gain Factor", //Set string
	                    "Get Damping Correction Gain Factor", //Get string
	                    "Copy Damping Correction Gain Factor to Flash",
	                    "Copy Damping Correction Gain Factor from Flash", Short.MIN_VALUE,
	                    Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

        // These default changes come after super.buildHashMap and the additions above, and they
        // target ids that this method does not add.
        changeParameterDefaultValue((short) 178,String.valueOf((short)6));
        changeParameterDefaultValue((short) 96,String.valueOf((short)5));
        changeParameterDefaultValue((short) 80,String.valueOf((short)0));
	}
}
