/*
 * Wraps one plotted trace: an x/y sample pair handed to the Plot2D data base class, plus a colour
 * and a y axis. The y axes are shared TraceGroup objects created once as static fields. Every
 * trace built with the same group, or whose TraceVar names that group, plots against the same axis
 * instance, and every trace returns the single timeGroup as its x axis. Traces in the logic group
 * have their y values shifted by a caller-supplied offset when they are constructed.
 */
package com.peltetro.cme2;

import java.awt.Color;

public class TraceData extends Plot2D.Data
{
	/**
	 * Describes one traceable variable by id and name, and ties it to the shared group that
	 * becomes its y axis.
	 */
	public static class TraceVar 
	{ int id; String name; TraceGroup group; 
		public TraceVar(int id,String name,TraceGroup group) 
		{ this.id = id; this.name = name; this.group = group; }
		public String getName() {return name;}
		public int getID() {return id;}
	}
	public static final String LOGIC_LABEL = "Logic  (Hi \u2015)  (Lo ---)";
	public static class TraceGroup extends Plot2D.Axis
	{
		String label;
		/**
		 * Of the two constructors, only this one sets mult to 1.0; the labelled constructor leaves
		 * it as Plot2D.Axis initialises it.
		 */
		public TraceGroup() { mult = 1.0; }
		public TraceGroup(String label) { this.label = label; }
		public String getLabel() {return label;}
	}
	public static TraceGroup timeGroup = new TraceGroup("Time (seconds)");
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
	public static TraceGroup tempGroup = new TraceGroup("Temperature (deg C)");
	public static TraceGroup crntIsum = new TraceGroup("Current integral sum");
	public static TraceGroup unitless = new TraceGroup(null);
	public static TraceGroup rotTrajAccelGroup = new TraceGroup("Acceleration (rps\u00b2)");
	public static TraceGroup linTrajAccelGroup = new TraceGroup("Acceleration (mm/s\u00b2)");
	public static TraceGroup analogEncVoltage = new TraceGroup("Analog Feedback Voltage (mV)");
	public static TraceGroup stepperRotPosGroup = new TraceGroup("Position (\u03bcsteps)");
	public static TraceGroup stepperPosErrGroup = new TraceGroup("Position Error (\u03bcsteps)");
	
	public static TraceGroup logicGroup = new TraceGroup(LOGIC_LABEL);
	public static TraceGroup temperatureGroup = new TraceGroup("Temperature \u00b0C");
	public static TraceGroup hallsGroup = new TraceGroup("Hall State");
	
	private Color clr;
	private TraceVar v;
	private TraceGroup group;
	/**
	 * No TraceVar is given here, so getTraceVar returns null for traces built this way.
	 */
	public TraceData(double xArg[],double yArg[],Color clr,TraceGroup group)
	{
		super(xArg,yArg);
		this.clr = clr;
		this.group = group;
	}	
	public TraceData(double[] xArg,double[] yArg,Color clr,TraceVar v)
	{
		super(xArg,yArg);
		this.clr = clr;
		this.v = v;
		this.group = v.group;
	}	
	/**
	 * Same as the TraceVar constructor, but if the variable's group label equals LOGIC_LABEL
	 * (ignoring case), it marks that shared group as logic data and offsets the samples. The mark
	 * then holds for every trace that uses the group.
	 */
	public TraceData(double[] xArg,double[] yArg,Color clr,TraceVar v,double logicOffset)
	{
		super(xArg,yArg);
		this.clr = clr;
		this.v = v;
		this.group = v.group;

		if (v.group.getLabel().compareToIgnoreCase(LOGIC_LABEL) == 0)	
		{
			v.group.logicData = true;
			convertLogicTraceData(logicOffset);
		}
	}
	/**
	 * Adds the offset to each y sample in place; for example, samples 0 and 1 with an offset of
	 * 2.5 become 2.5 and 3.5.
	 */
	private void convertLogicTraceData(double logicOffset)
	{
		for(int i = 0; i < y.length; i++)	
			y[i] += logicOffset;
	}
	public double[] xData() {return super.x;}
	public double[] yData() {return super.y;}
	public Color getColor() {return clr;}
	public Plot2D.Axis getXAxis() {return timeGroup;}
	public Plot2D.Axis getYAxis() {return group;}
	public TraceVar getTraceVar() {return v;}
}
