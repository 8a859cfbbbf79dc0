package com.peltetro.cvmbeans;

/**
 * CvmGui is the interface to be implemented by every CVMbean GUI.
 */
 
public interface CvmGui {
    
    /**
     * CvmBean casts its GUI component to this interface for every data and op-mode call.
     */
    public BeanParamData[] getParamData();
    public BeanParamData[] getOptionalData();
    public void updateGUI(BeanParamData data);
    public void setCVMOpMode(short opMode);

}
