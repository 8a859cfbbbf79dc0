/*
 * Narrows the Xenus feature set to a resolver-feedback model: one motor encoder type, no halls, no
 * analog encoder, and its own phase-mode and fault masks. The constructor replaces many values the
 * Xenus constructor set, then reapplies setFwVersionFeatures. buildHashMap adds resolver
 * parameters and changes some defaults. This setFwVersionFeatures does not call super, so the
 * Xenus version rules are not applied. The Xenus constructor's call also dispatches here, so the
 * method runs twice; it only sets fields, so repeating it gives the same result.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesXenusResolver extends FeaturesXenus 
{

	public FeaturesXenusResolver(float fwVersion, short ampType, short hardwareType)
	{
		super( fwVersion, ampType, hardwareType);

		// no additional io for encoders
		m_inputParamIds = new short[]{120, 121, 122,
			123, 124, 125, 126, 127,
			208, 209,
			210, 211};
		// no additional io for encoders
		m_outputParamIds = new short[]{112, 113, 114, 115};

		m_secondaryEncoderRequireIOLines = false;

		m_analogEncoderSupported = false;

		// Plain assignment, unlike the Xenus OR, so the phase-mode bits set there are dropped.
		m_phaseModesSupported = 40;

		m_supportedHallTypeStrings = new String[]{"None"};

		m_ampServoTubeCapable = false;

		m_hallsSupported = 0;  // resolver amplifer does not support hall sensors

		m_standardMotorEncodersSupported = new short[]{5};
		m_standardGuiMotorEncoderStrings = new String[]{"Resolver"};

		m_guiPositionEncoderStrings = new String[]{"None", "Secondary Incremental"};
		// Pairs by index with the labels: "None" is code 0 and "Secondary Incremental" is code 3.
		m_positionEncodersSupported = new short[]{0,
			3};

		m_guiPositionEncoderStrings = new String[]{"None", "Secondary Incremental"};

		m_motorPositionParmaId = 50;

		m_encoderOutputCapable = true;
		m_ampEncoderPhaseModeCapable = true;

		// no hall sensor and max position error
		m_supportedFaults = 1788;

		setFwVersionFeatures();    
	}

	public void buildHashMap()
	{
		super.buildHashMap();

		// The capability flag is set here, not in setFwVersionFeatures, so it only becomes true
		// once the map is built.
		if ((m_fwVersion >= 4.48f))
		{
			m_isNumberOfResolverCyclesCapable = true;

	 		  addParamToMap( new HashMapKey( (short) 110 ),
	 		          new ParamShort((short) 110, (byte)0x10, "Number Of Resolver Cycles Per Motor Rev", 
	 						"Set Number Of Resolver Cycles Per Motor Rev", "Get Number Of Resolver Cycles Per Motor Rev",
	 		          "", "", (short) 1, (short) 8, (short) 1), true, false, true);
			
		}
		
	 		  addParamToMap( new HashMapKey( (short) 180 ),
	 		          new ParamShort((short) 180, (byte)0x00, "Resolver Phase Angle", 
	 						"Set Resolver Phase Angle", "Get Resolver Phase Angle",
	 		          "", "", (short) -180, (short) 180, (short) 0), false, false, false);

	 		  // These default changes run after the base map and the additions above are in place.
	 		  changeParameterDefaultValue((short) 178, Short.toString((short) 6));
	 	
	 		  changeParameterDefaultValue((short) 96, Short.toString((short) 5));

	 		  changeParameterDefaultValue((short) 80, Short.toString((short) 0) );
	}

	protected void setFwVersionFeatures()
	{
		if ((m_fwVersion >= 4.14f))
		{
			m_asciiCapable = true;
		}

		if ((m_fwVersion >= 4.0f))
		{
			m_cvmEnabled = true;

			m_guiPositionLoopInputStrings = new String[]{"Analog Command", "Digital Input", "CAN", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiVelLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiCurrLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
		}

		if ((m_fwVersion >= 3.36f))
		{
			m_currentSlopeCapable = true;
		}

		if ((m_fwVersion >= 4.31f))
		{
			m_multiDropCapable = true;
		}

	}
}
