package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The log frequency axis of the Bode plot reaches past 100 kHz.
 */
public class Plot2DbodeTest {

    @Test
    public void frequencyAxisUpTo200kHzGetsItsTicks() {
        Plot2Dbode.AxisBode axis = new Plot2Dbode.AxisBode();
        axis.setRange(10, 200000);
        axis.getTickPos(500);
        assertEquals("200000", axis.decades[axis.decades.length - 1]);
    }
}
