/*
 * Two checks on the plotting code. The first turns cursors on while a plot has no size, then lays
 * it out and paints it into an image, and passes if nothing throws. The second clips a vertical
 * line at the top edge of a rectangle.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Cursors switched on before the plot has been laid out are drawn once it has a size.
 */
public class Plot2DTest {

    @Test
    public void cursorsShownBeforeLayoutArePaintedLater() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the plot needs the display
        // Everything runs in one blocking event-thread task, so building, laying out and painting
        // happen in order on the Swing thread.
        SwingUtilities.invokeAndWait(() -> {
            Plot2D plot = new Plot2D();
            plot.add(new Plot2D.Data(new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 3}));
            plot.showCursors(true); // the data panel has no width yet
            JFrame frame = new JFrame();
            frame.add(plot);
            frame.setSize(400, 300);
            // addNotify makes the frame displayable without showing it, so validate can lay out
            // the plot at 400 by 300.
            frame.addNotify();
            frame.validate();
            BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            plot.paint(image.getGraphics()); // lays out the data panel
            plot.getDataPanel().paint(image.getGraphics()); // paints the trace and the cursors
            // The frame is disposed inside the same task, and an exception in any step above fails
            // the test.
            frame.dispose();
        });
    }

    @Test
    public void verticalLineLeavingTheTopIsClippedAtTheTop() {
        // The line runs from y = -5 to y = 5 at x = 5. Against the 10 by 10 rectangle from the
        // origin, only the part from y = 0 to y = 5 lies inside, so the start point moves to (5,
        // 0).
        myLine line = new myLine(new Point2D.Double(5, -5), new Point2D.Double(5, 5));
        line.clip(new Rectangle2D.Double(0, 0, 10, 10));
        assertEquals("line (5.0,0.0) to (5.0,5.0)", line.toString());
    }
}
