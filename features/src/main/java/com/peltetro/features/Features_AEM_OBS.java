/*
 * Covers the second AEM hardware type: the inherited AEM constructor runs first and handles
 * hardware type 0x1031, then this constructor runs the same four Orca setup routines when the
 * hardware type is 0x1030.
 */
package com.peltetro.features;

/**********************************************************************
 * Orca Family - AEM
 **********************************************************************/
public class Features_AEM_OBS extends Features_AEM
{
	/**********************************************************************
	 * Constructor
	 * 
	 **********************************************************************/
	public Features_AEM_OBS(float fwVersion, short ampType, short hardwareType,
			int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		if(m_hardwareType==0x1030) //AEM //Orca AEM Axis B
		{
			//Orca functions
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}	
	

}
