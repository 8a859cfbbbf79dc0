/*
 * Sets up the feature set for another ARM-based amplifier variant, with a firmware floor of 2.11,
 * reference and analog encoder scaling, ten input ids, two output ids, encoder debounce and line
 * ids, three more phase modes, and input and output trace labels. After all fields are set, output
 * data is rebuilt for hardware type 8384 only.
 */
package com.peltetro.features;

public class Features_ARM_ACM extends Features_ARMprocessor
{
	public Features_ARM_ACM( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType);
		
		m_newFeaturesVersion = 2.11f;
	    m_minimumFwVersion = 2.11f; 
		
		m_ampRequiresRefScale = true;
		m_ampRequiresAnaEncScale = true;

	
		// Input Mapping
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209 };
		// output mapping
		m_outputParamIds = new short[] { 112,  113 };
		
		// The debounce ids pair by index with the line ids below, 246 with 126 and 247 with 127;
		// 126 and 127 are also the seventh and eighth input ids.
		m_positionEncoderInputDebounceIdArray = new short[] { 246, 247 }; 
		m_positionEncoderInputLineIdArray = new short[] { 126, 127 }; 

		m_minimumDesiredState = 3;
		
		// add phase modes 0x2, 0x4 and 0x8 to the supported set
		m_phaseModesSupported |= 0xe;
		
		m_digitalInputsTraceVariableStrings = new String[]{ "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", 
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10"}; 
		// The ten bits line up by index with the ten input labels above, so Input 1 maps to bit 0.
		m_digitalInputsTraceVariableBits = new short[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }; 
		
		m_digitalOutputsTraceVariableStrings = new String[]{ "Output 1", "Output 2" } ;
		m_digitalOutputsTraceVariableBits = new short[]{ 0, 1 };
		// output data is rebuilt only for this exact hardware type
		if ( m_hardwareType == 8384 )
		{
			setupOutputData();
		}
	} 
	
	@Override
	protected final void setupOutputData() 
	{
		super.setupOutputData(); 
	}
}
