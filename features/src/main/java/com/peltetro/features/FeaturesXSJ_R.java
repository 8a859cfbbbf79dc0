/*
 * Configures an amplifier variant by overwriting its capability flags, hall and encoder lists and
 * voltage trace lists after the FeaturesXenusMicroPanel constructor has run. Output and scope
 * setup come last and run only for hardware type 832, so they follow every field assignment above.
 * buildHashMap adds parameter 110 and replaces three defaults. setupFeedbackTypes is left empty so
 * the encoder lists set in the constructor are kept.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

public class FeaturesXSJ_R extends FeaturesXenusMicroPanel 
{
	public FeaturesXSJ_R( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super( fwVersion, ampType, hardwareType, networkType );
		
		m_minimumFwVersion = 1.07f;
		
		m_isNumberOfResolverCyclesCapable = true;
		
		m_ampRequiresAnaEncScale = false;
		
		m_phaseModesSupported = 40;
		m_rotaryHallTypeStrings = new String[] { "None" };
		// Both hall fields refer to one array object, so changing an element through either field
		// changes both.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0 };
		
		m_ampServoTubeCapable = false;
		m_hallsSupported = 0;
		
		// This amp does not have Primary Incremental encoder hardware connected to them.
		m_standardMotorEncodersSupported = new short[] { 5, 3 };
		m_standardGuiMotorEncoderStrings = new String [] { "Resolver", "Secondary Incremental" };
			
		m_guiPositionEncoderStrings = new String[] { "None", "Secondary Incremental", "Resolver" };
		// Ids pair with m_guiPositionEncoderStrings by index: 0 is None, 3 is Secondary
		// Incremental and 5 is Resolver.
		m_positionEncodersSupported = new short[] { 0,
													3, 
													5 };

		m_newFeaturesVersion = 1.07f;
		
		m_voltageTraceVariableStrings = new String[] {
		        "Analog Command",
		        "Bus Voltage",
		        "Analog Sin Input",
		        "Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)"
		};
		
		// These ids line up with the six strings above by index; for example, id 46 is Analog Sin
		// Input and id 20 is the Q terminal voltage.
		m_voltageTraceVariableIds = new short[] {
		        5,
		        6,
		        46,
		        47,
				19,
				20
		};
				
		if( m_hardwareType == 832)
		{
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public void setupFeedbackTypes( ) 
	{
		// Overridden so the firmware's list of feedback types is not read;
		// the lists set in the constructor are used instead.
	}
	
	@Override
	public void buildHashMap( )
	{
		// The base map is built first, then parameter 110 is added and the three defaults below
		// are changed on top of it.
		super.buildHashMap();
		
		addParamToMap(	new HashMapKey((short)110),
						new ParamShort( (short)110, (byte)16, "Number Of Resolver Cycles Per Motor Rev",
							"Set Number Of Resolver Cycles Per Motor Rev",
							"Get Number Of Resolver Cycles Per Motor Rev",
							"",
							"",
							(short)1, MAX_RESOLVER_CYCLES, (short)1, m_axisCount ),
						true, false, true );

		// Short.toString gives the strings "6", "5" and "0", so each default is passed as text.
		changeParameterDefaultValue( (short)178, Short.toString((short)6) );
		changeParameterDefaultValue( (short)96, Short.toString((short)5) );
		changeParameterDefaultValue( (short)80, Short.toString((short)0) );
	}
}
