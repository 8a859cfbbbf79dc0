/*
 * Sets FPGA family 3 on the resolver XEL features and runs the setup steps again for hardware type
 * 4104.
 */
package com.peltetro.features;

public class Features_XEL_R_OBS extends Features_XEL_R {

    public Features_XEL_R_OBS(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        m_fpgaFamily = 3;
        if( m_hardwareType == 4104)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }
}
