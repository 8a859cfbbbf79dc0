package com.peltetro.canio;

import com.peltetro.cme2.ConfigDataFile;
import com.peltetro.cme2.FeaturesFactory;
import com.peltetro.cme2.HostConfigCommand;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cme2.VirtualAmplifier;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Unit;

/**
 * A class for creating and working with a virtual IO Modules.
 */
public class VirtualIoModule extends VirtualAmplifier {

    // Class private and protected data

    /**
     * The file object for the '.cci' data file.
     */
    private final IoModuleFile ioModuleFile = new IoModuleFile();

    /*
     * *************************** PUBLIC METHODS ****************************
     */
    /**
     * Return the IOModuleFile.
     * @return the IO module file object
     */
    @Override
    public ConfigDataFile getAmplifierFile() {
        return ioModuleFile;
    }

    /**
     * Create a new VirtualIoModule by reading in the appropriate file.
     * @return false if the hardware type in the file is not a number
     */
    public boolean openNewVirtualAmp() {
        try {
            // The hardware type must be read first because the features, and their parameter
            // table, are chosen from it. The table is built before parameter 3 is written.
            String hwType = virtualAmpFile.readIoModuleHardwareType();
            m_hardwareType = Short.parseShort(hwType);
            features = FeaturesFactory.getFeaturesReference(
                    VIRTUAL_AMP_MAX_FW_REV,
                    m_hardwareType, 0);

            features.buildHashMap();
            // 3: hardware type parameter
            setAmpValue((short) 3, hwType, 0);
        } catch (NumberFormatException e) {
            // A non-numeric hardware type returns false before the module file is read and before
            // virtual mode is entered.
            return false;
        }
        virtualAmpFile.readVirtualIoModuleFile();

        // A virtual IO module holds exactly one host config command.
        localHostConfig = new HostConfigCommand[1];
        localHostConfig[0] = new HostConfigCommand();

        // Only non-banked parameters with a value are applied here, all to bank 0. Parameter 20
        // goes into the host config instead of the parameter table.
        virtualAmpFile.ioModuleParamMap.forEach((paramId, value) -> {
            if (value != null && !IoModuleConstants.isBankedIoParam(paramId)) {
                // 20: host command status / configuration parameter
                if (paramId.shortValue() == 20) {
                    localHostConfig[0].setHostConfigArrayShorts(convertHostCfgString(value));
                } else {
                    setAmpValue(paramId, value, 0);
                }
            }

        });
        m_virtualAmpType = 0;
        // Operating mode 2, as a live IO module reports at connect, marks it as an IO module.
        ampOperatingMode = 2;
        // Virtual mode is entered only after every value has been loaded.
        MainApplication.progMgr.setVirtualAmpMode();
        return true;
    }

    /**
     * @param parameterId address
     * @param ioBank io bank
     * @param units units of the returned value
     * @return the string value of parameter from shadow RAM for the
     * parameter address passed in.
     */
    @Override
    public String getParameterLocalValue(short parameterId, int ioBank, short units) {
        Parameter param = getParamFromHashMap(parameterId);
        // Ids that are not in the parameter table give null.
        return (param == null) ? null : param.getLocal(ioBank, units);
    }

    @Override
    public String setParameterLocalValue(short paramId, String newValue, int ioBank) {

        // Ids that are not in the table are ignored, and every setter returns null.
        Parameter param = getParamFromHashMap(paramId);

        if (param != null) {
            param.setLocal(newValue, ioBank);
        }

        return null;
    }

    @Override
    public String setParameterLocalValue(short paramId, String newValue, int ioBank,
            short units) {
        Parameter param = getParamFromHashMap(paramId);

        if (param != null) {
            param.setLocal(units, newValue, ioBank);
        }

        return null;
    }

    /**
     * Sets the filter value of a parameter in the given IO bank.
     *
     * @param paramId parameter address
     * @param filterWrapper the filter value
     * @param ioBank current ioBank in use
     * @return always null
     */
    @Override
    public String setParameterLocalValue(short paramId, FilterWrapper filterWrapper,
            int ioBank) {

        Parameter param = getParamFromHashMap(paramId);

        if (param != null) {
            param.setLocal(filterWrapper, ioBank);
        }
        return null;
    }

    @Override
    public void activateAmplifier() {
        super.activateAmplifier();
        // Units are initialized after base activation, using the axis count from the features.
        Unit.initialize(features.getAxisCount());

    }

    @Override
    public void saveAmpToDisk() {
        IoModule.saveAmpToDisk(this);
    }

    @Override
    public boolean restoreAmpFromDisk() {
        return IoModule.restoreAmpFromDisk(this);
    }

}
