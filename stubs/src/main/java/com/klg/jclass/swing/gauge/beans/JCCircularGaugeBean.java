/*
 * Stand-in for the outside class com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean, part of a
 * gauge component library that no registry serves. Written from the project's callers only (the
 * setters they call on the phase angle gauges, getNeedles, addNeedle, addLabel, setNeedleValue,
 * getNeedleValue, setHeader and redraw); it is not the library's code.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.RadialConstraint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JComponent;

/**
 * A round dial with a scale, tick marks, tick labels and needles, an optional header component
 * above it and label components placed on it by RadialConstraint.
 *
 * Angles are in degrees, 0 at three o'clock, counter-clockwise. A scale value v points at
 * startAngle + (v - scaleMin) / (scaleMax - scaleMin) * (stopAngle - startAngle); by default the
 * scale runs 0 to 100 over the whole circle. Ticks run from the tick start value to the tick stop
 * value in steps of the tick increment, skipping values off the scale; with auto tick generation
 * (the default) they run over the whole scale in ten steps.
 *
 * The gauge has one needle of its own, needle 0 of getNeedles(), which setNeedleValue moves.
 * It and any needle without a style or width of its own take the gauge's needle style and width.
 */
public class JCCircularGaugeBean extends JComponent {
    private static final long serialVersionUID = 1L;

    /** The needle style code that draws a triangle; any other code draws a pointer. */
    private static final int NEEDLE_STYLE_TRIANGLE = 4;
    /** The tick style code that draws dots; any other code draws lines. */
    private static final int TICK_STYLE_DOT = 5;
    private static final int DEFAULT_DIAL_SIZE = 150;
    private static final int MIN_DIAL_SIZE = 40;
    private static final int MARGIN = 4;

    private final Vector<JCNeedle> needles = new Vector<JCNeedle>();
    private final List<JCNeedle> paintOrder = new ArrayList<JCNeedle>();
    private final Map<Component, RadialConstraint> labels = new HashMap<Component, RadialConstraint>();
    private JComponent header;

    private double scaleMin = 0.0;
    private double scaleMax = 100.0;
    private double startAngle = 0.0;
    private double stopAngle = 360.0;
    private boolean autoTickGeneration = true;
    private double tickIncrement = 10.0;
    private double tickStartValue = 0.0;
    private double tickStopValue = 100.0;
    private boolean drawTickMarks = true;
    private double tickWidth = 0.01;
    private int tickStyle = 1;
    private double tickLabelExtent = 0.75;
    private Font tickFont = new Font("Dialog", Font.PLAIN, 10);
    private double centerRadius = 0.05;
    private JCNeedleStyle needleStyle = JCNeedleStyle.POINTER;
    private double needleWidth = 6.0;

    public JCCircularGaugeBean() {
        setLayout(new GaugeLayout());
        JCNeedle needle = new JCNeedle(Color.black, Double.NaN, this, JCNeedle.InteractionType.NONE, true, 0.8, null, 0.0);
        needles.add(needle);
        paintOrder.add(needle);
    }

    /** The needles, the gauge's own first, then those added with addNeedle. */
    public Vector<JCNeedle> getNeedles() {
        return needles;
    }

    /**
     * Adds a needle after the others in getNeedles(). position is its place in the painting
     * order: 0 paints it first, beneath the needles already there.
     */
    public void addNeedle(JCNeedle needle, int position) {
        if (!needles.contains(needle)) {
            needles.add(needle);
        }
        paintOrder.remove(needle);
        paintOrder.add(Math.max(0, Math.min(position, paintOrder.size())), needle);
        repaint();
    }

    /**
     * Shows label on the dial where constraint says. Adding a label again moves it.
     */
    public void addLabel(JComponent label, RadialConstraint constraint) {
        labels.put(label, constraint);
        if (label.getParent() != this) {
            add(label);
        }
        redraw();
    }

    /** Shows header centred above the dial, in place of any earlier header. */
    public void setHeader(JComponent header) {
        if (this.header != null && this.header != header && this.header.getParent() == this) {
            remove(this.header);
        }
        this.header = header;
        if (header != null && header.getParent() != this) {
            add(header);
        }
        redraw();
    }

    public void setNeedleValue(double value) {
        needles.get(0).setValue(value);
    }

    public double getNeedleValue() {
        return needles.get(0).getValue();
    }

    public void redraw() {
        revalidate();
        repaint();
    }

    public void setNeedleStyle(int style) {
        needleStyle = style == NEEDLE_STYLE_TRIANGLE ? JCNeedleStyle.TRIANGLE : JCNeedleStyle.POINTER;
        repaint();
    }

    /** Needle width in pixels. */
    public void setNeedleWidth(double width) {
        needleWidth = width;
        repaint();
    }

    public void setScaleMin(double value) {
        scaleMin = value;
        repaint();
    }

    public void setScaleMax(double value) {
        scaleMax = value;
        repaint();
    }

    public void setStartAngle(double angle) {
        startAngle = angle;
        repaint();
    }

    public void setStopAngle(double angle) {
        stopAngle = angle;
        repaint();
    }

    public void setAutoTickGeneration(boolean auto) {
        autoTickGeneration = auto;
        repaint();
    }

    public void setTickIncrement(double increment) {
        tickIncrement = increment;
        repaint();
    }

    public void setTickStartValue(double value) {
        tickStartValue = value;
        repaint();
    }

    public void setTickStopValue(double value) {
        tickStopValue = value;
        repaint();
    }

    public void setDrawTickMarks(boolean draw) {
        drawTickMarks = draw;
        repaint();
    }

    /** Width of a tick mark as a fraction of the dial's radius, at least one pixel. */
    public void setTickWidth(double width) {
        tickWidth = width;
        repaint();
    }

    public void setTickStyle(int style) {
        tickStyle = style;
        repaint();
    }

    /** Distance of the tick labels' centres from the dial's centre, as a fraction of its radius. */
    public void setTickLabelExtent(double extent) {
        tickLabelExtent = extent;
        repaint();
    }

    public void setTickFont(Font font) {
        tickFont = font;
        repaint();
    }

    /** Radius of the hub over the needles' pivot, as a fraction of the dial's radius. */
    public void setCenterRadius(double radius) {
        centerRadius = radius;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (isOpaque()) {
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            Rectangle dial = dialArea();
            double r = radius(dial);
            if (r <= 0) {
                return;
            }
            double cx = dial.x + dial.width / 2.0;
            double cy = dial.y + dial.height / 2.0;

            Ellipse2D face = new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r);
            g2.setColor(Color.white);
            g2.fill(face);
            g2.setColor(Color.darkGray);
            g2.setStroke(new BasicStroke(2f));
            g2.draw(face);

            paintTicks(g2, cx, cy, r);

            for (JCNeedle needle : new ArrayList<JCNeedle>(paintOrder)) {
                needle.paint(g2, cx, cy, r, angleOf(needle.getValue()), needleStyle, needleWidth);
            }

            double hub = centerRadius * r;
            if (hub > 0) {
                g2.setColor(Color.darkGray);
                g2.fill(new Ellipse2D.Double(cx - hub, cy - hub, 2 * hub, 2 * hub));
            }
        }
        finally {
            g2.dispose();
        }
    }

    private void paintTicks(Graphics2D g2, double cx, double cy, double r) {
        double start = autoTickGeneration ? scaleMin : tickStartValue;
        double stop = autoTickGeneration ? scaleMax : tickStopValue;
        double step = autoTickGeneration ? (scaleMax - scaleMin) / 10.0 : tickIncrement;
        if (!(step > 0)) {
            return;
        }
        double low = Math.min(scaleMin, scaleMax);
        double high = Math.max(scaleMin, scaleMax);
        double slack = step * 1e-6;
        boolean fullCircle = Math.abs(stopAngle - startAngle) >= 360.0;

        g2.setColor(Color.black);
        g2.setFont(tickFont != null ? tickFont : new Font("Dialog", Font.PLAIN, 10));
        FontMetrics fm = g2.getFontMetrics();
        float markWidth = (float) Math.max(1.0, tickWidth * r);
        g2.setStroke(new BasicStroke(markWidth));

        Double firstAngle = null;
        for (int i = 0; i <= 1000; i++) {
            double value = start + i * step;
            if (value > stop + slack) {
                break;
            }
            if (value < low - slack || value > high + slack) {
                continue;
            }
            double angle = angleOf(value);
            if (firstAngle == null) {
                firstAngle = angle;
            }
            else if (fullCircle && sameDirection(angle, firstAngle)) {
                continue;
            }
            double a = Math.toRadians(angle);
            double dx = Math.cos(a);
            double dy = -Math.sin(a);

            if (drawTickMarks) {
                if (tickStyle == TICK_STYLE_DOT) {
                    double d = Math.max(1.5, markWidth);
                    g2.fill(new Ellipse2D.Double(cx + dx * 0.93 * r - d, cy + dy * 0.93 * r - d, 2 * d, 2 * d));
                }
                else {
                    g2.draw(new Line2D.Double(cx + dx * 0.86 * r, cy + dy * 0.86 * r, cx + dx * 0.98 * r, cy + dy * 0.98 * r));
                }
            }
            if (tickLabelExtent > 0) {
                String text = tickLabel(value);
                double x = cx + dx * tickLabelExtent * r - fm.stringWidth(text) / 2.0;
                double y = cy + dy * tickLabelExtent * r + (fm.getAscent() - fm.getDescent()) / 2.0;
                g2.drawString(text, (float) x, (float) y);
            }
        }
    }

    private static boolean sameDirection(double a, double b) {
        double d = Math.abs(a - b) % 360.0;
        return d < 1e-6 || d > 360.0 - 1e-6;
    }

    private static String tickLabel(double value) {
        if (value == Math.rint(value)) {
            return Long.toString((long) value);
        }
        return Double.toString(Math.round(value * 100.0) / 100.0);
    }

    private double angleOf(double value) {
        if (scaleMax == scaleMin) {
            return startAngle;
        }
        return startAngle + (value - scaleMin) / (scaleMax - scaleMin) * (stopAngle - startAngle);
    }

    /** The part of the gauge below the header, in which the dial is centred. */
    private Rectangle dialArea() {
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        if (header != null && header.isVisible()) {
            int headerHeight = Math.min(Math.max(h, 0), header.getPreferredSize().height);
            y += headerHeight;
            h -= headerHeight;
        }
        return new Rectangle(x, y, Math.max(w, 0), Math.max(h, 0));
    }

    private static double radius(Rectangle dial) {
        return Math.min(dial.width, dial.height) / 2.0 - MARGIN;
    }

    /** Puts the header above the dial and each label where its RadialConstraint says. */
    private class GaugeLayout implements LayoutManager {
        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return size(DEFAULT_DIAL_SIZE);
        }

        public Dimension minimumLayoutSize(Container parent) {
            return size(MIN_DIAL_SIZE);
        }

        private Dimension size(int dialSize) {
            Insets insets = getInsets();
            int w = dialSize;
            int h = dialSize;
            if (header != null && header.isVisible()) {
                Dimension d = header.getPreferredSize();
                w = Math.max(w, d.width);
                h += d.height;
            }
            return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
        }

        public void layoutContainer(Container parent) {
            Insets insets = getInsets();
            if (header != null && header.isVisible()) {
                int available = Math.max(getWidth() - insets.left - insets.right, 0);
                Dimension d = header.getPreferredSize();
                int w = Math.min(d.width, available);
                header.setBounds(insets.left + (available - w) / 2, insets.top, w, d.height);
            }
            Rectangle dial = dialArea();
            double r = Math.max(radius(dial), 0);
            double cx = dial.x + dial.width / 2.0;
            double cy = dial.y + dial.height / 2.0;
            for (Component comp : getComponents()) {
                RadialConstraint c = labels.get(comp);
                if (comp == header || c == null) {
                    continue;
                }
                Dimension d = comp.getPreferredSize();
                double a = Math.toRadians(c.getAngle());
                double x = cx + Math.cos(a) * c.getRadius() * r;
                double y = cy - Math.sin(a) * c.getRadius() * r;
                comp.setBounds((int) Math.round(x - d.width / 2.0), (int) Math.round(y - d.height / 2.0), d.width, d.height);
            }
        }
    }
}
