/*
 * Stand-in for the outside class com.klg.jclass.swing.gauge.RadialConstraint, part of a gauge
 * component library that no registry serves. Written from the project's callers only (they build
 * it with a gauge, a radius and an angle and pass it to JCCircularGaugeBean.addLabel); it is not
 * the library's code.
 */
package com.klg.jclass.swing.gauge;

import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

/**
 * Where a label sits on a circular gauge: its centre lies at radius (a fraction of the dial's
 * radius, 1.0 being the rim) and angle (degrees, 0 at three o'clock, counter-clockwise, as the
 * gauge's start and stop angles).
 */
public class RadialConstraint {
    private final JCCircularGaugeBean gauge;
    private final double radius;
    private final double angle;

    public RadialConstraint(JCCircularGaugeBean gauge, double radius, double angle) {
        this.gauge = gauge;
        this.radius = radius;
        this.angle = angle;
    }

    /** Read by the gauge when it places the label. */
    public double getRadius() {
        return radius;
    }

    /** Read by the gauge when it places the label. */
    public double getAngle() {
        return angle;
    }
}
