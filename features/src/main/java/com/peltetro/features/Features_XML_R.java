/*
 * Describes the feature set for hardware handled as an XML-R variant. The constructor sets
 * resolver-related flags and reruns the phase-mode, output and scope setup only for one hardware
 * type. buildHashMap adds the resolver-cycles parameter to the base parameter map and overrides
 * three defaults. setupFeedbackTypes selects resolver feedback with encoder as a secondary source,
 * plus digital halls.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

public class Features_XML_R extends Features_XML {

	public Features_XML_R (float fwVersion, short ampType, short hardwareType, int networkType){
		super(fwVersion, ampType, hardwareType,networkType);
		m_minimumFwVersion = 0.17f;// oldest FW we support.
		m_isNumberOfResolverCyclesCapable = true;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;// XML-R doesn't support low freq. analog.
		// These four setup calls run only when the hardware type is exactly 4120; for any other
		// value they are skipped here.
		if(m_hardwareType == 4120){
			setupSupportedPhaseModes();
			setupOutputData();		
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	protected void setupSupportedPhaseModes(){
		// Seven modes are listed, with 3 left out. They are copied in order into a new short array
		// of length 7, which replaces any earlier array.
		Vector<Short> phaseModes = new Vector<Short>();

		phaseModes.add((short) 0);
		phaseModes.add((short) 1);
		phaseModes.add((short) 2);
		phaseModes.add((short) 4);
		phaseModes.add((short) 5);
		phaseModes.add((short) 6);
		phaseModes.add((short) 7);

		m_supportedPhaseModes = new short[phaseModes.size()];

		for(int i = 0; i<phaseModes.size();i++){
			m_supportedPhaseModes[i]= phaseModes.get(i);
		}

	}
	
	@Override
	public void buildHashMap() {
		super.buildHashMap();
		// The flag is set again after the base build, so it is true once this method returns.
		m_isNumberOfResolverCyclesCapable = true;
		// Parameter 110 takes values from 1 to MAX_RESOLVER_CYCLES, defaults to 1 and has one
		// value per axis.
		addParamToMap(new HashMapKey((short) 110), new ParamShort((short) 110,
				(byte) 16,
				"Number Of Resolver Cycles Per Motor Rev",
				"Set Number Of Resolver Cycles Per Motor Rev", 
				"Get Number Of Resolver Cycles Per Motor Rev",
				"",
				"",
				(short)1, 
				MAX_RESOLVER_CYCLES,
				(short)1,
				m_axisCount), true, false, true);
		// These default overrides come after super.buildHashMap, so they apply on top of the base
		// map.
		changeParameterDefaultValue((short) 178,
						                     Short.toString((short) 6));
		changeParameterDefaultValue((short) 96, Short.toString((short) 5));
		changeParameterDefaultValue((short) 80, Short.toString((short) 0));
	}
	
	@Override
	public void setupFeedbackTypes()
	{
		setupEncoderSupportAsSecondary(true);
		setupResolverPlusFeedbacks();
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// Both fields point to the same array, so a change made through either one is seen through
		// both.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		// set velocity "used" indication
		m_velocitySupported |= 2;
	}

}
