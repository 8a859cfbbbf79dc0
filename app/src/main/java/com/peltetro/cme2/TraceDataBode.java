/*
 * Wraps one trace for the Bode plot: x and y arrays, a colour and a y-axis group. Every trace
 * shares the static frequencyGroup as its x axis. Groups are static TraceGroupBode instances, one
 * per quantity, and TraceVar ties an id and a name to one of them. Unlike TraceData, it has no
 * logic-offset handling.
 */
package com.peltetro.cme2;

import java.awt.Color;

public class TraceDataBode extends Plot2Dbode.DataBode {

    // OEM
    public static TraceGroupBode magnitudeGroup = new TraceGroupBode("Magnitude (dB)");
    /**
     * These instances are separate from the TraceData groups with the same labels, so state set on
     * an axis here is not shared with the time-domain plot.
     */
    public static TraceGroupBode phaseShiftGroup = new TraceGroupBode("Phase Shift (deg)");
    public static TraceGroupBode frequencyGroup = new TraceGroupBode("Frequency (Hz)");
    public static TraceGroupBode timeGroup = new TraceGroupBode("Time (seconds)");
    public static TraceGroupBode crntGroup = new TraceGroupBode("Current (A)");
    public static TraceGroupBode crntLEDGroup = new TraceGroupBode("Current (mA)");
    public static TraceGroupBode mvGroup = new TraceGroupBode("Voltage (mV)");
    public static TraceGroupBode hvGroup = new TraceGroupBode("Voltage (V)");
    public static TraceGroupBode actualVoltage = new TraceGroupBode("Actual Voltage (V)");
    public static TraceGroupBode rotVelGroup = new TraceGroupBode("Velocity (rpm)");
    public static TraceGroupBode linVelGroup = new TraceGroupBode("Velocity (mm/s)");
    public static TraceGroupBode rotVelErrGroup = new TraceGroupBode("Velocity Error (rpm)");
    public static TraceGroupBode linVelErrGroup = new TraceGroupBode("Velocity Error (mm/s)");
    public static TraceGroupBode rotPosGroup = new TraceGroupBode("Position (counts)");
    public static TraceGroupBode linPosGroup = new TraceGroupBode("Position (mm)");
    public static TraceGroupBode passiveEncGroup = new TraceGroupBode("Passive Enc Position (counts)");
    public static TraceGroupBode posErrGroup = new TraceGroupBode("Following Error (counts)");
    public static TraceGroupBode unitless = new TraceGroupBode(null);
    public static TraceGroupBode rotTrajAccelGroup = new TraceGroupBode("Acceleration (rps\u00B2)");
    public static TraceGroupBode linTrajAccelGroup = new TraceGroupBode("Acceleration (mm/s\u00B2)");

    //STP
    public static TraceGroupBode stepperRotPosGroup = new TraceGroupBode("Position (\u03BCsteps)");
    public static TraceGroupBode stepperPosErrGroup = new TraceGroupBode("Position Error (\u03BCsteps)");

    private Color clr;
    private TraceVar v;
    private TraceGroupBode group;

    /**
     * Leaves v null, so getTraceVar returns null for traces built this way.
     */
    public TraceDataBode(double[] x, double y[], Color clr, TraceGroupBode group) {
        super(x, y);
        this.clr = clr;
        this.group = group;
    }

    /**
     * v must be non-null, since its group is read straight away.
     */
    public TraceDataBode(double[] x, double y[], Color clr, TraceVar v) {
        super(x, y);
        this.clr = clr;
        this.v = v;
        this.group = v.group;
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

    public Plot2Dbode.AxisBode getXAxis() {
        // Every trace returns the same frequencyGroup, so all traces share one x axis.
        return frequencyGroup;
    }

    public Plot2Dbode.AxisBode getYAxis() {
        // Returns the group passed to the constructor, or the TraceVar's group.
        return group;
    }

    public TraceVar getTraceVar() {
        return v;
    }

    public static class TraceGroupBode extends Plot2Dbode.AxisBode {

        String label;

        public TraceGroupBode() {
            // Only the no-argument constructor sets mult to 1.0; the labelled constructor assigns
            // just the label.
            this.mult = 1.0;
        }

        public TraceGroupBode(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class TraceVar {

        int id;
        String name;
        TraceGroupBode group;

        /**
         * A nested type separate from TraceData.TraceVar. The two are not interchangeable because
         * they hold different group types.
         */
        public TraceVar(int id, String name, TraceGroupBode group) {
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
