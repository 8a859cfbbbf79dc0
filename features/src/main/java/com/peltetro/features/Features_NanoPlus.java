/*
 * Abstract base whose constructor runs the four setup steps again, in order. Each override is
 * final and only calls the superclass version. As a result, subclasses cannot replace these steps,
 * and the constructor always runs the inherited implementations.
 */
package com.peltetro.features;

abstract public class Features_NanoPlus extends Features_NanoTechFPGA
{
    public Features_NanoPlus(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        setupSupportedPhaseModes();
        setupOutputData();
        setupScopeData();
        setupScopeCategories();
    }
    
    @Override
    protected final void setupSupportedPhaseModes()
    {    	
    	super.setupSupportedPhaseModes();
    }

	@Override
	protected final void setupOutputData()
	{
		super.setupOutputData();
	}

	@Override
	protected final void setupScopeData()
	{
		super.setupScopeData();
	}

	@Override
	protected final void setupScopeCategories()
	{
		super.setupScopeCategories();
    }
}
