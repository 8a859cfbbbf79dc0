package com.peltetro.cme2;

import javax.swing.JFrame;

/**
 * CME virtual amplifier file.  
 * Virtual amp files will contain default data values for each amplifier type.
 */
public class VirtualAmpFile extends ConfigDataFile {
    /**
     * Sets the .ccv extension, filter and virtual folder before the base class opens the file.
     */
    public boolean openFile(JFrame frame, byte direction, String title)
    {
        fileExtension = ".ccv";
        fileFilter = new CopleyFileFilter("ccv", "Virtual Amplifier Files (*.ccv)");
        folderPath = MainApplication.VirtualPath;
        return super.openFile(frame, direction, title);
    }
}
