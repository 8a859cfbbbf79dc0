/*
 * Stand-in for the outside type com.klg.jclass.swing.gauge.JCNeedleStyle, part of a gauge
 * component library that no registry serves. Written from the project's callers only (they use
 * POINTER and TRIANGLE); it is not the library's code.
 */
package com.klg.jclass.swing.gauge;

/**
 * The shape a needle is drawn in.
 */
public enum JCNeedleStyle {
    /** A thin shaft from the centre with an arrow head at the tip, as wide as the needle. */
    POINTER,
    /** A filled wedge, as wide as the needle at the centre, narrowing to the tip. */
    TRIANGLE
}
