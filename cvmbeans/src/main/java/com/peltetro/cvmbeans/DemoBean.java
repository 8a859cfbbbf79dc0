/*
 * Sets up an indexer bean for demonstration: the constructor passes the newer ID to the superclass
 * and presets the GUI's pins and trigger mode.
 */
package com.peltetro.cvmbeans;

/**
 *demonstration Indexer, that uses default digital gui
 *
 */
public class DemoBean extends IndexerBean {

    public static final short ID_VERSION_001=10;
    public static final short ID_VERSION_002=25;

    /**
     * create new indexer bean with default values
     */
    public DemoBean () {
        super(ID_VERSION_002);
        this.guiName = "Servotube DK02 Demo";
        gui.setStartPin (6);
        gui.setEdgeTriggered (true);
        gui.setActiveHigh (false);
        gui.setFirstBcdPin (8);
    }

    @Override
    public int getVersion () {
        return 0x133;
    }

    @Override
    public short[] getOldIDs () {
        // Reports ID_VERSION_001 as an earlier ID, while the constructor uses ID_VERSION_002.
        return new short[] { ID_VERSION_001 };
    }

    public boolean isDemo() {
        return true;
    }

}
