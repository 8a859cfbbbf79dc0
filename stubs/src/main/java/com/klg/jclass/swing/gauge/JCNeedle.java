/*
 * Stand-in for the outside class com.klg.jclass.swing.gauge.JCNeedle, part of a gauge component
 * library that no registry serves. Written from the project's callers only (the constructor,
 * InteractionType.NONE, setValue, setVisible, setLength, setNeedleStyle and setNeedleWidth); it
 * is not the library's code.
 */
package com.klg.jclass.swing.gauge;

import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * One needle of a circular gauge. It points from the dial's centre at its value on the gauge's
 * scale, reaching length times the dial's radius. A null style or a width that is not a number
 * follows the gauge's needle style and width. Every change repaints the gauge.
 */
public class JCNeedle {
    /** How the user may move the needle with the mouse. NONE: not at all. */
    public enum InteractionType {
        NONE
    }

    private final Color color;
    private final JCCircularGaugeBean gauge;
    private final InteractionType interaction;
    private double width;
    private boolean visible;
    private double length;
    private JCNeedleStyle style;
    private double value;

    public JCNeedle(Color color, double width, JCCircularGaugeBean gauge, InteractionType interaction,
                    boolean visible, double length, JCNeedleStyle style, double value) {
        this.color = color;
        this.width = width;
        this.gauge = gauge;
        this.interaction = interaction;
        this.visible = visible;
        this.length = length;
        this.style = style;
        this.value = value;
    }

    public void setValue(double value) {
        this.value = value;
        changed();
    }

    /** Read by the gauge to point the needle and to answer getNeedleValue. */
    public double getValue() {
        return value;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setLength(double length) {
        this.length = length;
        changed();
    }

    public void setNeedleStyle(JCNeedleStyle style) {
        this.style = style;
        changed();
    }

    public void setNeedleWidth(double width) {
        this.width = width;
        changed();
    }

    /**
     * Draws the needle, if visible, from (cx, cy) at angle degrees (0 at three o'clock,
     * counter-clockwise). Called by the gauge, which passes its own needle style and width for a
     * needle that has none.
     */
    public void paint(Graphics2D g, double cx, double cy, double radius, double angle,
                      JCNeedleStyle gaugeStyle, double gaugeWidth) {
        if (!visible || length <= 0 || radius <= 0) {
            return;
        }
        JCNeedleStyle shape = style != null ? style : gaugeStyle;
        double w = Double.isNaN(width) ? gaugeWidth : width;
        double half = Math.max(w, 1.0) / 2.0;
        double a = Math.toRadians(angle);
        double dx = Math.cos(a);
        double dy = -Math.sin(a);
        double len = length * radius;
        double tipX = cx + dx * len;
        double tipY = cy + dy * len;

        g.setColor(color != null ? color : Color.black);
        if (shape == JCNeedleStyle.TRIANGLE) {
            g.fill(wedge(cx, cy, tipX, tipY, dx, dy, half));
        }
        else {
            double head = Math.min(len, half * 3.0);
            double baseX = cx + dx * (len - head);
            double baseY = cy + dy * (len - head);
            g.setStroke(new BasicStroke((float) Math.max(1.0, half / 2.0), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(new Line2D.Double(cx, cy, baseX, baseY));
            g.fill(wedge(baseX, baseY, tipX, tipY, dx, dy, half));
        }
    }

    /** A triangle with its base centred on (bx, by), across the direction (dx, dy). */
    private static Path2D wedge(double bx, double by, double tipX, double tipY, double dx, double dy, double half) {
        Path2D.Double p = new Path2D.Double();
        p.moveTo(bx - dy * half, by + dx * half);
        p.lineTo(tipX, tipY);
        p.lineTo(bx + dy * half, by - dx * half);
        p.closePath();
        return p;
    }

    private void changed() {
        if (gauge != null) {
            gauge.repaint();
        }
    }
}
