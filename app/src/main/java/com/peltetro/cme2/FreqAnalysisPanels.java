package com.peltetro.cme2;

/**
 * Panel whose only member of its own is the empty, synchronized traceDone callback.
 */
public class FreqAnalysisPanels extends CME2Panel
{

	public synchronized void traceDone()
	{
		// Intentionally does nothing.
	}
	
}
