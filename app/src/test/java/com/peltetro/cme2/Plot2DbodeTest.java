/*
 * Checks two pieces of the Bode plot: the decade labels a log frequency axis builds for a range
 * ending at 200 kHz, and how a plot line is clipped to a rectangle.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

/**
 * The log frequency axis of the Bode plot reaches past 100 kHz.
 */
public class Plot2DbodeTest {

    @Test
    public void frequencyAxisUpTo200kHzGetsItsTicks() {
        Plot2Dbode.AxisBode axis = new Plot2Dbode.AxisBode();
        axis.setRange(10, 200000);
        // getTickPos fills decades, so it must run before the last label is read.
        axis.getTickPos(500);
        assertEquals("200000", axis.decades[axis.decades.length - 1]);
    }

    @Test
    public void verticalLineLeavingTheBottomIsClippedAtTheBottom() {
        myLineBode line = new myLineBode(new Point2D.Double(5, 5), new Point2D.Double(5, 15));
        // The rectangle spans y 0 to 10, so the line from y 5 to y 15 leaves it at y 10, the
        // bottom edge where y grows downward.
        line.clip(new Rectangle2D.Double(0, 0, 10, 10));
        assertEquals("line (5.0,5.0) to (5.0,10.0)", line.toString());
    }
}
