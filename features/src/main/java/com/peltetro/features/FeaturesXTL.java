/*
 * Extends Features8367 for an AC-powered amplifier; the constructor replaces inherited defaults
 * with this amplifier's encoder, I/O mapping, pull-up and trace settings. Whether the
 * disable-with-AC-removed flag is set depends on the firmware version and hardware type, and
 * output and scope setup run only for hardware type 816. setupFeedbackTypes builds the motor and
 * position encoder lists at run time from the firmware version and m_analogEncScale. It collects
 * ids and names in vectors and then copies them into parallel arrays.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesXTL extends Features8367 
{
	public FeaturesXTL( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super( fwVersion, ampType, hardwareType, networkType );
		
		/**************************************************************************
	     *************************************************************************
	     * The first section contains the "override" default values that
	     * need to be changed from the default defined in the Features constructor.
	     *************************************************************************
	     **************************************************************************/

		m_minimumFwVersion = 1.08f;

		m_ACpowered = true;

		m_PrimaryAndAnalogEncoderOnSamePins = true;
		// Ids pair with m_guiServoTubeEncoderStings by index: 0 Primary Incremental, 3 Secondary
		// Incremental, 2 Analog and 4 Low Frequency Analog.
		m_servoTubeEncodersSupported = new short[] { 0,
												   3,
												   2,
												   4 };
        m_guiServoTubeEncoderStings =  new String[] { "Primary Incremental",
		               							"Secondary Incremental",
		               							"Analog",
		               							"Low Frequency Analog"};
		
		m_regenCapable = true;
		m_motorTempIOPullUpNeeded = true;
		m_defaultOutput_2 = 0x00000000;
		m_defaultOutput_4 = 0x40000100;
		m_ampRequiresAnaEncScale = true;
		m_analogEncoderScaleFactor = 6667;
		m_defaultAutoTuneCurrent = 1.0;
		diffInputRequiresPullUp = true;
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211 }; //!< F/W parameters for input signal mapping
		m_outputParamIds = new short[] { 112, 113, 114, 115 }; //!< F/W parameters for output signal mapping	
		// Each direction pin pairs by index with the debounce id at the same position in
		// m_diffPwmDebounceParamId, for example 209 with 249 and 126 with 246; the
		// single-direction arrays keep only the first two pairs.
		m_diffPwmDirectionInputPinNumber = new short[] { 
			209, 
			208,
			127,
			126
		};
		m_diffPwmDebounceParamId = new short[] { 249, 248, 247, 246 };
		m_pwmDiffSingleDirectionInputPinNumber = new short[] { 
			209, 
			208
		};
		m_pwmDiffSingleDebounceParamId = new short[] { 249, 248 };
		inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2","IN3", "IN4", "IN5", 
				"IN6", "IN7", "IN8", "IN9", "IN10","IN11", "IN12" };
		availableInputMappingStrings = new String[]{"IN1", "IN2","IN3", "IN4", "IN5", "IN6", 
				"IN7", "IN8", "IN9", "IN10","IN11", "IN12" };
		// Holds the same twelve inputs as the available list, in reverse order; the combo list is
		// the available list with None in front.
		standardInputMappingStrings = new String[]{"IN12", "IN11", "IN10", "IN9", "IN8", "IN7", 
				"IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };
		m_positionEncoderInputDebounceIdArray = new short[] { 246, 247 };
		m_positionEncoderInputLineIdArray = new short[] { 126, 127 };
        DEFAULT_IO_PULLUP_VALUE = 0x0f;
        
        // Set up digital outputs group box
        m_digitalOutputsTraceVariableStrings = new String[] {
        		"Output 1",
        		"Output 2",
        		"Output 3",
        		"Output 4"
        };
		
		m_digitalOutputsTraceVariableBits = new short[] {
		        0,
		        1,
		        2,
		        3
		};

        // When the firmware is older than the minimum for this hardware type, the flag keeps the
        // value set by the superclass.
        if(m_fwVersion >= AmplifierConstants.getMinFwForDisableWithAcRemoved(m_hardwareType))
        {
        	m_disableWithAcRemovedCapable = true;
        }


		if( m_hardwareType == 816 )
		{
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	@Override
	public void setupFeedbackTypes()
	{
		// The superclass runs first, and the four encoder arrays it may have set are then
		// overwritten at the end of this method.
		super.setupFeedbackTypes();
		
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();
		Vector<Short> posMtrEncTypes = new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();
		
		// The two lists give different ids to the same names: None is 1 in the motor list and 0 in
		// the position list, and Primary Incremental is 0 and 1, so ids must not be copied from
		// one list to the other.
		stdMtrEncTypes.add( (short)1 );
		stdMtrEncStrings.add( "None" );

		posMtrEncTypes.add( (short)0 );
		posMtrEncStrings.add( "None" );
		
		stdMtrEncTypes.add( (short)0 );
		stdMtrEncStrings.add( "Primary Incremental" );

		posMtrEncTypes.add( (short)1 );
		posMtrEncStrings.add( "Primary Incremental" );
		
		stdMtrEncTypes.add( (short)3 );
		stdMtrEncStrings.add( "Secondary Incremental" );

		posMtrEncTypes.add( (short)3 );
		posMtrEncStrings.add( "Secondary Incremental" );

		if( m_fwVersion >= 1.05f )
		{
			stdMtrEncTypes.add( (short)12 );
			stdMtrEncStrings.add( "SSI" );
		}
		
		// Analog entries need a nonzero m_analogEncScale, and the position list gets only Analog.
		// With firmware 1.08 and a nonzero scale, the motor list has 7 entries and the position
		// list has 4.
		if( m_analogEncScale != 0)
		{
			stdMtrEncTypes.add( (short)2 );
			stdMtrEncStrings.add( "Analog" );

			posMtrEncTypes.add( (short)2 );
			posMtrEncStrings.add( "Analog" );

			stdMtrEncTypes.add( (short)4 );
			stdMtrEncStrings.add( "Low Frequency Analog" );
			
			stdMtrEncTypes.add( (short)7 );
			stdMtrEncStrings.add( "Analog High Speed" );
		}
	
		// The arrays are rebuilt from the vectors, so index i in each id array matches index i in
		// its string array.
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String[0] );
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray( new String[0] );

		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		
		// Unboxes each Short into the short array at the same index.
		for( int i=0; i<stdMtrEncTypes.size(); i++ )
		{
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}
		for( int i=0; i<posMtrEncTypes.size(); i++ )
		{
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}
	}
}
