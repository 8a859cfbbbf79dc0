/*
 * Sets up the feature set for one ARM-based amplifier variant. The parent constructor runs first,
 * and then this constructor overrides inherited fields: the firmware version floor of 2.09, the
 * shared encoder pins, the IO pull-up default, and nine input and four output parameter ids with
 * their labels and trace bits. Output data is rebuilt for hardware type 8368, and save/restore
 * values are prepared last.
 */
package com.peltetro.features;

public class Features_ARM_ACJ extends Features_ARMprocessor
{
	public Features_ARM_ACJ( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType);
		
		m_newFeaturesVersion = 2.09f; 
	    m_minimumFwVersion = 2.09f; 
	    
	    m_PrimaryAndAnalogEncoderOnSamePins = true;
		DEFAULT_IO_PULLUP_VALUE = (short) 0x0003;
		m_ampRequiresAnaEncScale = true;

		// Input Mapping
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208 };
		m_outputParamIds = new short[] { 112,  113, 114, 115 };

		// This list has ten entries against nine input ids: None comes first, then IN1 to IN9, the
		// same as availableInputMappingStrings shifted by one.
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9" };
		availableInputMappingStrings  = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9" };
	    standardInputMappingStrings  = new String[] { "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" }; 
		
	    m_digitalOutputsTraceVariableStrings = new String[]{ "Output 1", "Output 2", "Output 3", "Output 4" } ;
		m_digitalOutputsTraceVariableBits = new short[]{ 0, 1, 2, 3 };
		CAN_NODE_ID_CONFIG = (short) 0x0400;

		// output data is rebuilt only for this exact hardware type
		if ( m_hardwareType == 8368 )
		{
			setupOutputData();
		}
		
		setParametersToSaveRestoreLocalValues();
	} 

	@Override
	protected final void setupOutputData() 
	{
		// Marked final because the constructor calls it, so a subclass cannot replace the rebuild;
		// it only delegates to the parent.
		super.setupOutputData(); 
	}
	
	@Override
	public boolean isCanSwitchAvailable() { return false; }
}
