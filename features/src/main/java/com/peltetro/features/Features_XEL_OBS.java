/*
 * Sets FPGA family 3 over the XEL defaults and runs the setup steps for hardware type 4096.
 */
package com.peltetro.features;

public class Features_XEL_OBS extends Features_XEL {

    public Features_XEL_OBS(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        m_fpgaFamily = 3;

        if( m_hardwareType == 4096)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

}
