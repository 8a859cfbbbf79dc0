/*
 * Abstract base that narrows the inherited input setup to two digital inputs, each with a debounce
 * parameter id, a trace label and a trace bit, and reports two analog inputs.
 */
package com.peltetro.features;

public abstract class Features_MiniDonut extends Features_IES
{
    public Features_MiniDonut(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        m_inputParamIds = new short[]{120, 121};
        m_debounceParamIds = new short[]{240, 241};

        m_digitalInputsTraceVariableStrings = new String[]
        {
        	"Input 1",
        	"Input 2"  	        	
        };
        m_digitalInputsTraceVariableBits = new short[]{0,1};
    }
    
    @Override
	public int getNumberOfAnalogInputs()
	{
		return 2;
	}
}
