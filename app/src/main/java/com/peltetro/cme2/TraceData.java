/*
 * Wraps one plotted trace for Plot2D: x and y sample arrays, a colour, and the axis group the
 * trace is scaled against. Every trace shares the static timeGroup as its x axis. The y axis is
 * either a group passed in directly or the group of a TraceVar. The logic-offset constructor
 * recognises the two logic labels, marks the shared group as logic data and shifts every y sample
 * by the offset, so digital traces can be stacked.
 */
package com.peltetro.cme2;

import java.awt.Color;

public class TraceData extends Plot2D.Data {

    public static final String LOGIC_LABEL = "Logic  (Hi \u2015)  (Lo ---)";
    public static final String OUTPUT_LABEL = "Outputs  (Active \u2015)  (Not Active ---)";

    // OEM
    public static TraceGroup timeGroup = new TraceGroup("Time (seconds)");
    /**
     * Each group is one static instance shared by every trace that uses it, so state set on it,
     * such as logicData, applies to all of those traces.
     */
    public static TraceGroup crntGroup = new TraceGroup("Current (A)");
    public static TraceGroup crntLEDGroup = new TraceGroup("Current (mA)");
    public static TraceGroup mvGroup = new TraceGroup("Voltage (mV)");
    public static TraceGroup hvGroup = new TraceGroup("Voltage (V)");
    public static TraceGroup actualVoltage = new TraceGroup("Actual Voltage (V)");
    public static TraceGroup rotVelGroup = new TraceGroup("Velocity (rpm)");
    public static TraceGroup linVelGroup = new TraceGroup("Velocity (mm/s)");
    public static TraceGroup rotVelErrGroup = new TraceGroup("Velocity Error (rpm)");
    public static TraceGroup linVelErrGroup = new TraceGroup("Velocity Error (mm/s)");
    public static TraceGroup rotPosGroup = new TraceGroup("Position (counts)");
    public static TraceGroup linPosGroup = new TraceGroup("Position (mm)");
    public static TraceGroup passiveEncGroup = new TraceGroup("Passive Enc Position (counts)");
    public static TraceGroup posErrGroup = new TraceGroup("Following Error (counts)");
    public static TraceGroup angGroup = new TraceGroup("Angle (deg)");
    /**
     * Null label. Passing a TraceVar with this group to the logic-offset constructor treats it
     * as non-logic data.
     */
    public static TraceGroup unitless = new TraceGroup(null);
    public static TraceGroup rotTrajAccelGroup = new TraceGroup("Acceleration (rps\u00B2)");
    public static TraceGroup linTrajAccelGroup = new TraceGroup("Acceleration (mm/s\u00B2)");
    public static TraceGroup analogEncVoltage = new TraceGroup("Analog Feedback Voltage (mV)");

    //STP
    public static TraceGroup stepperRotPosGroup = new TraceGroup("Position (\u03BCsteps)");
    public static TraceGroup stepperPosErrGroup = new TraceGroup("Position Error (\u03BCsteps)");

    // OEM
    public static TraceGroup logicGroup = new TraceGroup(LOGIC_LABEL);
    public static TraceGroup outputGroup = new TraceGroup(OUTPUT_LABEL);
    // AML
    public static TraceGroup temperatureGroup = new TraceGroup("Temperature " + (char) 0xB0 + "C");

    // HAT
    public static TraceGroup hallsGroup = new TraceGroup("Hall State");

    // INT
    public static TraceGroup i2TGroup = new TraceGroup("I\u00B2T Accumulator (%)");
    public static TraceGroup gainsGroup = new TraceGroup("Gains");
    public static TraceGroup cmdUVGroup = new TraceGroup("Commanded UV");

    private Color clr;
    private TraceVar v;
    private TraceGroup group;

    /**
     * Leaves v null, so getTraceVar returns null for traces built this way.
     */
    public TraceData(double[] x, double y[], Color clr, TraceGroup group) {
        super(x, y);
        this.clr = clr;
        this.group = group;
    }

    /**
     * v must be non-null, since its group is read straight away.
     */
    public TraceData(double[] x, double y[], Color clr, TraceVar v) {
        super(x, y);
        this.clr = clr;
        this.v = v;
        this.group = v.group;
    }

    public TraceData(double[] x, double y[], Color clr, TraceVar v, double logicOffset) {
        super(x, y);
        this.clr = clr;
        this.v = v;
        this.group = v.group;
        
        // Only groups labelled LOGIC_LABEL or OUTPUT_LABEL are shifted. Any other label, or a null
        // one, leaves y untouched.
        if (isLogicData(v.group.getLabel())) {
            // Sets the flag on the shared static group, not only on this trace.
            v.group.logicData = true;
            convertLogicTraceData(logicOffset);
        }
    }

    private boolean isLogicData(String label) {
        // Case-insensitive match against the two fixed labels; a null label is not logic data.
        if (label == null) {
            return false;
        } else if (label.compareToIgnoreCase(LOGIC_LABEL) == 0) {
            return true;
        } else if (label.compareToIgnoreCase(OUTPUT_LABEL) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the offset in place to every y sample. With an offset of 2.0, samples {0, 1, 0} become
     * {2, 3, 2}.
     */
    private void convertLogicTraceData(double offset) {
        for (int i = 0; i < y.length; i++) {
            y[i] += offset;
        }
    }

    public double[] xData() {
        return x;
    }

    public double[] yData() {
        return y;
    }

    public Color getColor() {
        return clr;
    }

    public Plot2D.Axis getXAxis() {
        // Returns the same static timeGroup for every trace, so all traces share one x axis.
        return timeGroup;
    }

    public Plot2D.Axis getYAxis() {
        // Returns the group passed to the constructor, or the TraceVar's group.
        return group;
    }

    public TraceVar getTraceVar() {
        return v;
    }

    public static class TraceGroup extends Plot2D.Axis {

        String label;

        /**
         * Only the no-argument constructor sets mult to 1.0; the labelled constructor assigns just
         * the label.
         */
        public TraceGroup() {
            this.mult = 1.0;
        }

        public TraceGroup(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class TraceVar {

        int id;
        String name;
        TraceGroup group;

        /**
         * Pairs a numeric id and a display name with the group its samples are plotted against.
         */
        public TraceVar(int id, String name, TraceGroup group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }

        public String getName() {
            return name;
        }

        public int getID() {
            return id;
        }
    }
}
