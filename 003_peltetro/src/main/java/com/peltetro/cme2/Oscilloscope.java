/*
 * Abstract base for a scope window, which keeps the trace setup: per-channel firmware variable
 * ids, their units, the trigger settings and the sample timing. It maps firmware trace variable
 * ids to display names, unit codes, unit strings and plot groups, and sends start, stop, trigger
 * and trigger-delay commands to the amplifier in use. startTrace allocates m_yData and m_xData
 * from m_activeChannelCount and m_maxSamples, starts a TraceDownloadThread, then sends the start
 * command. Completed commands are routed to the updateLocalTrace and updateLocalParameter hooks,
 * which are empty here for subclasses to fill. The trigger setters read each other's state, so
 * their call order matters. Graph cursor and statistics events arrive through GraphDataObsrv and
 * read m_previousXdata and m_previousYdata.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Trace;
import com.peltetro.features.Features;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

///////////////////////////////////////////////////////////////////////////////////
///  \file Oscilloscope.java
///  \brief Scope class
///
///////////////////////////////////////////////////////////////////////////////////
public abstract class Oscilloscope extends CME2Frame
{
	/**
	 * Created fresh by every startTrace; stopTrace calls stop on whichever instance is current.
	 */
	protected TraceDownloadThread traceDownloadThread = null;
    /**
     * Shared with each TraceDownloadThread, which startTrace builds around it after setting its
     * active channel count.
     */
    protected Trace trace = new Trace();  
	
	/**
	 * Passed to Features.isMotorRotary in getPlot2dTraceData to choose rotary or linear velocity
	 * and acceleration groups; it stays 0 unless a subclass sets it.
	 */
	protected short m_motorType = 0;
	/**
	 * Passed to Features.isPosEncRotary to choose the velocity group for load and profile
	 * velocity.
	 */
	protected short m_posEncType = 0;

	protected short m_availableSamples; ///<number of samples returned per channel
	protected short m_maxChannels; ///<maximum number of channels the amp supports
																	///only valid after the amp responds with the sample specification
	protected short m_samplePeriod; ///<number of fundamental periods that make up a single sample
	protected int m_sampleSize; ///<the total number of fundamental periods comprising a sample run
	/**
	 * Row length of m_yData and m_xData, and the divisor in setupSampleRateList.
	 */
	protected short m_maxSamples;
	///<the fundamental period in seconds
	protected double m_fundamentalPeriod;
	///<? reported with trigger settings from the amp
	protected String m_fGenAmplitude;
	///<? reported with trigger settings from the amp, assumed to be in amps
	protected String m_currentLoopOffset;

	/**
	 * Not read in this class.
	 */
	protected short m_currentLoopDutyCycle = 0;
	///<? reported with trigger settings from the amp, used for stepper motor trigger calculations
	protected short m_currentSquareWaveConfig = 0;
	///<? reported with trigger settings
	protected short m_activeChannelCount;

	///<the units of each channel in the scope
	///each index is associated with a specific channel
	protected short[] m_traceVariableUnits = new short[6];
	
	///<the firmware variable values for each channel in the scope 
	///each index is associated with a specific channel value
	///retrieved from the main parameter section
	protected short[] m_traceVariableFwValues = new short[6];

	///<the firmware trace variable strings for each channel in the scope 
	///each index is associated with a specific channel value
	///retrieved from the main parameter section
	protected String[] m_traceVariableList = new String[6];
	
	///<the frequency of the function generator
	protected String m_fGenFrequency = null;
	///<? indicates if the function generator is in use during the scope trace
	protected boolean m_fGenUsedInTrace;
	///<the trigger level as a string, units are predetermined
	protected String m_triggerLevel;
	///<the amplifiers velocity units
	protected short m_velocityUnits = 0;
	///<the amplifiers velocity units in string form
	protected String m_velocityUnitsString = null;
	///<the amplifiers position units
	protected short m_positionUnits = 0;
	///<the amplifiers position units in string form
	protected String m_positionUnitsString = null;
	///<the amplifiers trajectory velocity units
	protected short m_trajectoryVelocityUnits = 0;
	///<the amplifiers trajectory velocity units
	protected String m_trajectoryVelocityUnitsString = null;
	///<the amplifiers trajectory acceleration units
	protected short m_trajectoryAccelDecelUnits = 0;
	///<the amplifiers trajectory accel and decel units
	protected String m_tracjectoryAccelDecelUnitsString = null;

	/**
	 * Indexed as [channel][sample] with one row per active channel, not per GUI slot; startTrace
	 * replaces it on every start, so data from the previous run is not kept here.
	 */
	protected double[][] m_yData;
	/**
	 * Read by getPrevYdata and by the cursor and statistics handlers in handleGraphDataEvent.
	 */
	protected double[][] m_previousYdata;
	/**
	 * Allocated with m_maxSamples entries by startTrace.
	 */
	protected double[] m_xData;
	/**
	 * Indexed by the cursor sample index in handleGraphDataEvent, so it must cover every index the
	 * plot can report.
	 */
	protected double[] m_previousXdata;
		
	///<firmware fundamental period is in nanoseconds, multiply by this constant
	///to convert to seconds
	protected final double FUND_PERIOD_CONVERSION = 1e-09;
	
	///<time in milliseconds to wait for trace begin before
	///displaying a communication failure error
	protected final long TRACE_TIMEOUT = 20000;
	
	protected final int CMD_RESP_TIMEOUT = 1000;
	
	protected int m_oldTimeOut;
	
	
	//Scope colors
	public static final Color TRACE_BACKGROUND_COLOR = new Color(46,89,121);
	public static final Color PLOT2D_BACKGROUND_COLOR = new Color(160,164,167);
	public static final Color GRID_COLOR = new Color(38,65,90);
	
	/**
	 * One color per GUI channel, so it has MAX_GUI_CHANNELS entries.
	 */
	public static final Color colorArray[] ={Color.green, Color.white, new Color(255,151,255) ,Color.cyan,Color.yellow, new Color(255,143,100)};
	
	/**
	 * Size of every per-channel array in this class and the limit setTriggerChannel enforces.
	 */
	protected static final short MAX_GUI_CHANNELS = 6;
	
	protected Plot2D plot2D= new Plot2D();	 //class that handles the graphing of the data
	
	protected final byte MODE_NORMAL = 0;
	protected final byte MODE_AUTO_TUNE = 1;
	protected final byte MODE_CALC_BANDWIDTH = 2;	
	protected final byte MODE_DISPLAY_BODE = 3;
	protected final byte MODE_CALC_MASS = 4;
	/**
	 * Any value other than MODE_NORMAL makes isAutoTuneMode return true.
	 */
	protected byte m_mode = MODE_NORMAL;

	protected boolean stepperCapableAmp;
	/**
	 * Selects the stepper position and position-error plot groups in getPlot2dTraceData.
	 */
	protected boolean stepperEnabledAmp;
	
	protected boolean traceDone;

	protected short 	m_triggerLevelUnits;
	protected int	  	m_triggerLevelDecimalPlaces;
	/**
	 * Only 0, 1 or 2 are stored, because setTriggerPosition maps larger values to 0.
	 */
	protected int	  	m_triggerPosition;
	/**
	 * Offset in fundamental periods, set by setTriggerPosition and sent by sendTriggerDelay; it is
	 * zero or negative, and getTriggerDelay converts it to seconds.
	 */
	protected short 	m_triggerDelay;
	/**
	 * Index into the per-channel arrays; setTriggerChannel maps values of 6 and above to 0.
	 */
	protected short  	m_triggerChannel;
	protected short  	m_triggerType;
	protected String  	m_triggerTypeString;
	protected String  	m_triggerPositionString;
	protected String  	m_triggerChannelString;
	protected String  	m_triggerLevelUnitsString;
	
	
	public static final short TRIGGER_NONE = 0;
	public static final short TRIGGER_ABOVE_LEVEL = 1;
	public static final short TRIGGER_BELOW_LEVEL = 2;
	public static final short TRIGGER_RISING_EDGE = 3;
	public static final short TRIGGER_FALLING_EDGE = 4;
	public static final short TRIGGER_FGEN = 5;
	public static final short TRIGGER_MOVE_START = 6;
 	
	public static final short CHANNEL1 = 0;
	public static final short CHANNEL2 = 1;
	public static final short CHANNEL3 = 2;
	public static final short CHANNEL4 = 3;
	public static final short CHANNEL5 = 4;
	public static final short CHANNEL6 = 5;
	
	
	/**
	 * Not filled in this class.
	 */
	protected TraceData.TraceVar[] traceVarArray = null;
	protected final int MAX_DISPLAYED_SAMLPE_COUNT = 1000;

	protected boolean m_traceInProgress;
	protected NumberFormat numberFormat = NumberFormat.getInstance();
	
	/**
	 * Fraction used with getOffsetCurrent; an amplitude of 2.0 gives an offset of 0.4.
	 */
	protected final double STEPPER_FGEN_CURRENT_OFFSET_PERCENTAGE = .2;
	protected final static float DEFAULT_STEPPER_FGEN_CURRENT_PERCENTAGE = .5F; 
	
	protected int m_traceTimeIndex;
	/**
	 * Parallel to traceTimeValues; both have 11 entries, and m_traceTimeIndex selects one pair.
	 */
	public static String[] traceTimeStrings = {"25 ms","50 ms","125 ms","250 ms","500 ms","1.25 s","2.5 s", "5 s", "12.5 s","25 s","50 s"};
	/**
	 * Trace lengths in seconds, used by setupSampleRateList to derive sampleRateValues.
	 */
	protected double[] traceTimeValues =      {.025,.05,   .125,      .250,     .500,    1.250,    2.500,      5,     12.500, 25,    50};
	
	/**
	 * Filled by setupSampleRateList at the same index as traceTimeValues.
	 */
	protected String[] sampleRateStrings = new String[traceTimeValues.length];
	/**
	 * Number of fundamental periods per sample for each trace time, always at least 1 once
	 * setupSampleRateList has run.
	 */
	protected short[] sampleRateValues = new short[traceTimeValues.length];
	
	protected short m_operatingMode; //scope, auto tune, mass ident etc

	protected JLabel ampStatusLabel = new JLabel();

	protected JLabel middleStatusBarLabel = new JLabel();	
	protected JLabel blankLabel = new JLabel();
	
	/**
	 * Six entries, one per GUI channel.
	 */
	protected int logicTraceVarBitNumbers[] = new int[6];
	
	/**
	 * setupUnits runs before the cursor panel is created, so the unit fields are already filled
	 * when that panel is built.
	 */
	public Oscilloscope()
	{
		super();
		setupUnits();
		scopeMeasurePanel = new OScopeCursorPanel(this);
	
	}

	/**
	 * The cursor panel and the plot are cleared before the frame is shown, so a reopened window
	 * starts empty.
	 */
	public void show()
	{
		scopeMeasurePanel.clearData();
		plot2D.clearAll();
		super.show();
	}
	
	public void dispose()
	{
		super.dispose();
	}
	
	/**
	 * Hook for trace command responses, called by handleCommandComplete; it does nothing here.
	 */
	protected void updateLocalTrace(CommCommand cmd) {}
	
	/**
	 * Hook for non-trace, non-trajectory command responses; it does nothing here.
	 */
	protected void updateLocalParameter(CommCommand cmd) {}
	
	protected void setTraceStatus(String traceStatus) {}
	
	public void traceDone(){}
	
	public int getActiveChannel()
	{
		return 0;
	}
	
	public void stopScopeActivity()
	{
		
	}
	
	public void traceDelayDone()
	{
		
	}

	/**
	 * Turns on the cursors and has the panel set up its trace variable data; subclasses that draw
	 * the data extend this.
	 */
	protected void plotData()
	{
		scopeMeasurePanel.enableShowCursors(true);
		scopeMeasurePanel.setupTraceVarData();
	}
	
	/** 
	 * Get the previously acquired information from the scope
	 * @return The old data
	 */
	public  double[][] getPrevYdata()
	{
		return m_previousYdata;
	}
	
	/**
	 * Copies the amplifier's velocity, position, trajectory velocity and acceleration unit codes
	 * and strings into fields. The unit lookup methods below read these fields, so their answers
	 * reflect the moment this last ran. Position units are requested with false, which gives motor
	 * rather than trajectory position units.
	 */
	protected void setupUnits()
	{
		//initialize the units to position, velocity, etc units from the params section of the amplifier
		m_velocityUnits = Unit.getVelocityUnits();
		m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
		
		m_velocityUnitsString = Unit.getVelocityUnitsString();
		m_trajectoryVelocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
		
		m_positionUnits = Unit.getPositionUnits(false); //false to show units for position, true to show for trajectory position
		m_positionUnitsString = Unit.getPositionUnitsString(false);
		
		m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
		m_tracjectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();
	}
	
	/**
	 * The download thread is stopped before the stop command goes out. The command gets a new
	 * unique id and units 0.
	 */
	public void stopTrace()
	{
		
		traceDownloadThread.stop();
				
		CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)15,(short)3, "Stop Trace");
		
		cmd.setUniqueId(uniqueId.getNext());
		cmd.setUnits((short)0);
	
		sendCommand(cmd);
	}
	
	protected double getFundamentalPeriod()
	{
		return m_fundamentalPeriod;
	}
	
	protected short getSamplePeriod()
	{
		return m_samplePeriod;
	}
	
	protected short getActiveChannelCount()
	{
		return m_activeChannelCount;
	}

	/**
	 * True for every mode other than MODE_NORMAL, including bandwidth, Bode and mass modes, not
	 * only auto tune.
	 */
	public boolean isAutoTuneMode()
	{
		if(m_mode == MODE_NORMAL)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public boolean isTraceRunning()
	{
		return m_traceInProgress;
	}
	
	/**
	 * Copies samples into one row of m_yData starting at destStartIndex. Once an index runs past
	 * the row, the exception ends the loop, so the samples already written stay and the rest of
	 * this call is lost. If m_yData has not been allocated, nothing is written. The index is a
	 * short, so rows longer than Short.MAX_VALUE cannot be reached.
	 */
	protected void appendSamples(double[] samples, short destStartIndex, short channel)
	{
		try
		{
			for(int i = 0; i < samples.length; i++)
			{
				m_yData[channel][destStartIndex] = samples[i];
				destStartIndex++;
			}
		}
		catch(Exception ex)
		{
			//samples that don't fit are dropped
		}
	}

	
	/**
	 * Start the scope, allocate the data arrays and instantiate download thread
	 */
	public void startTrace()
	{
		
		m_traceInProgress = true;
		m_yData = new double[m_activeChannelCount][m_maxSamples];
		m_xData = new double[m_maxSamples];
	
		//need to get the active channel count in here
		trace.setActiveChannelCount(m_activeChannelCount);
		
		//create the thread that will manage the scope trace 
		traceDownloadThread = new TraceDownloadThread(this, trace);		
		// The thread receives the channel units array itself, so later changes to
		// m_traceVariableUnits are visible through it.
		traceDownloadThread.start(m_maxSamples, m_traceVariableUnits, m_activeChannelCount);
				
		//send the command to the amp to start the trace
		sendCommand(AmplifierCmdUtils.buildSubCommand(
				MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)15,(short)2, "Start Trace"));		
	}
	
	/**
	 * Sets the units on cmd and sends it; the subCommand argument is not read.
	 */
	protected void sendTraceCommand(CommCommand cmd, short subCommand, short units)	
	{
		cmd.setUnits(units);
		sendCommand(cmd);	
	}
	
	/**
	 * Counts channels whose firmware id is nonzero, not the highest used slot. For example, ids
	 * {23, 0, 28, 0, 0, 0} give a count of 2.
	 */
	protected void setActiveChannelCount()
	{
		m_activeChannelCount = 0;
		for(int i = 0; i < MAX_GUI_CHANNELS; i++)
		{
			if(m_traceVariableFwValues[i] != 0)
			{
				m_activeChannelCount++;
			}
		}
	}

	
	
	/**
	 * Trace commands go to updateLocalTrace and other non-trajectory commands to
	 * updateLocalParameter. Trajectory commands are ignored.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		if (cmd.isTraceCommand()) //deal with traces seperately
		{
			updateLocalTrace(cmd);
		}
		else if(!cmd.isTrajectoryCommand())
		{
			this.updateLocalParameter(cmd);
		}
	}
	
	/**
	 * Maps a firmware trace variable id to its display name, and unknown ids map to "Disabled".
	 * The logic ids 34, 38 and 48 are not listed here, so they also show as "Disabled", though
	 * getPlot2dTraceData names them. The velocity and position names come from the static Trace
	 * strings that initScope sets.
	 */
	public String getGuiTraceVariable(short firmwareID)
	{
		String retVal = null;
		
		switch(firmwareID)
		{
		
			case 0:
			
				retVal = "Disabled";
				break;			
	
				
			//volts		
			case 6:
				
				retVal = "Bus voltage";
				break;
				
				
 			case 20:
				
				retVal = "Terminal Voltage Servo";
				break;
				
								
			case 19:	
					
				retVal = "Terminal Voltage Stepper";
				break;
				
			case 5:
				
				retVal = "Analog command";
				break;
				
			case 46:
				
				retVal = "Analog sin input";
				break;	
				
				
			case 47:
				
				retVal = "Analog cos input";
				break;	
				
				
			//current	
			case 7:
				
				retVal = "Commanded current";
				break;	
				
			case 8:
				
				retVal = "Limited current";
				break;	
				
				
			case 14:
				
				retVal = "Actual current";
				break;	
				
			//velocity
			case 23:
				
				retVal = Trace.GUI_STR_ACTUAL_VELOCITY;
				break;
				
			case 24:
					
				retVal = "Commanded velocity";
				break;
				
			case 25:
				
				retVal = "Limited velocity";
				break;	
				
			case 26:
				
				retVal = "Velocity error";
				break;		
				
			case 50:
				
				retVal = "Unfiltered motor velocity";
				break;		
				
			//position	
			case 49:
				
				retVal = "Commanded position";				
				break;
				
			case 28:
				
				retVal = Trace.GUI_STR_ACTUAL_POSITION;				
					break;
					
			case 29:
				
				retVal = "Limited position";				
					break;	
				
			case 30:
				
				retVal = "Following error";
				break;
				
			//temp	
			case 37:
					
				retVal = "Amplifier Temperature";
				break;
				
			//external position
			case 43:
					
				retVal = "Actual load velocity";
				break;
				
			case 44:
				
				retVal = "Profile velocity";
				break;
				
			case 31:
					
				retVal = "Actual motor position";			
				break;
				
			case 51:
				
				retVal = "Passive Load Position";
				break;	
			
			//misc
			case 36:
					
				retVal = "Motor phase angle";
				break;
				
		
				
			case 40:
				
				retVal = "Hall Sensor State";
				break;
				
								
			case 45:		
				
				retVal = "Profile acceleration";
				break;
			
				
			default:
				
				retVal = "Disabled";
				break;
		
		}
		
		return retVal;
	}
	
	/**
	 * Returns a unit code for a firmware id, parallel to getTraceVariableUnitsString. Fixed codes
	 * are returned for voltage, current, temperature, angle and Hall ids. Velocity, position,
	 * trajectory velocity and acceleration ids return the codes that setupUnits captured. Logic
	 * ids and unknown ids return 0.
	 */
	public short getTraceVariableUnits(short firmwareID)
	{
		short retVal;
		
		switch(firmwareID)
		{
		
			case 0:
			
				retVal = 0;
				break;	
				
			case 34:	
			case 38:	
			case 48:
					
				retVal = 0;
				break;
				
	
				
			//volts		
			case 6:
			case 20:
			case 19:
				
				retVal = 5;
				break;	
				
			case 5:
				
				retVal = 69;
				break;	
				
			case 46:
			case 47:
				
				retVal = 59;
				break;	
				
				
			//current	
			case 7:
			case 8:
			case 14:
				
				retVal = 37;
				break;	
				
			//velocity
			case 23:
			case 24:
			case 25:
			case 26:
			
				retVal = this.m_velocityUnits;				
				break;
			
				
		
			case 50:				
				
				retVal = this.m_velocityUnits;				
				break;
					
					
			//position	
			case 49:
			case 28:
			case 31:
				
				retVal = this.m_positionUnits;	
				break;
					
			case 29:
			
				retVal = this.m_positionUnits;
				break;
					
			case 51:
				
				retVal = this.m_positionUnits;	
				break;			
			
				
	
			case 30:					
								
				retVal = this.m_positionUnits;
				break;
		
				
			//temp	
			case 37:
					
				retVal = 58;
				break;
				
				
			//misc
			case 36:					
					
				retVal = 28;
				break;
					
			case 40:			
				
				retVal = 96;
				break;	
				
			case 45:			
				
				retVal = this.m_trajectoryAccelDecelUnits;
				break;	
				
				
				
			case 43:
			case 44:		
				
				retVal = this.m_trajectoryVelocityUnits;
				break;
			
				
			default:
				
				retVal = 0;
				break;
		} 	
		
		return retVal;
	}
	
	/**
	 * Parallel to getTraceVariableUnits, but it does not always match it. Id 5 gives "V" while its
	 * numeric code differs from the other voltage ids, and id 51 gives "counts" even though its
	 * numeric code is the position unit. Logic and unknown ids give an empty string.
	 */
	public String getTraceVariableUnitsString(short firmwareID)
	{
		String retVal;
		
		switch(firmwareID)
		{
		
			case 0:
			
				retVal ="";
				break;	
				
			case 34:
			case 38:
			case 48:		
					
				retVal = "";
				break;
				
	
				
			//volts		
			case 6:
			case 20:
			case 5:
			case 19:
				
				retVal = "V";
				break;	
				
				
			case 46:
			case 47:
				
				retVal = "mV";
				break;	
				
				
			//current	
			case 7:
			case 8:
			case 14:
				
				retVal = "A";
				break;	
				
			//velocity
			case 23:
			case 24:
			case 25:
			case 26:
				
				retVal = m_velocityUnitsString;				
				break;
						
				
		
			case 50:				
				
				retVal = m_velocityUnitsString;				
				break;
					
					
			//position	
			case 49:
			case 28:
			case 31:
				
				retVal = m_positionUnitsString;	
				break;
					
			case 29:
			
				retVal = m_positionUnitsString;
				break;
					
			case 51:
				
				retVal = "counts";
				break;			
			
				
	
			case 30:					
								
				retVal = m_positionUnitsString;
				break;
		
				
			//temp	
			case 37:
					
				// The degree sign followed by C.
				retVal = "\u00B0" + "C";
				break;
				
				
			//misc
			case 36:					
					
				retVal = "\u00B0"; 
				break;
					
			case 45:			
				
				retVal = this.m_tracjectoryAccelDecelUnitsString;
				break;	
				
				
						
			case 43:
			case 44:		
				
				retVal = this.m_trajectoryVelocityUnitsString;
				break;
			
				
			default:
				
				retVal = "";
				break;
		} 	
		
		return retVal;
	}
	
	/**
	 * Builds the plot descriptor for a firmware id: the id, a label and a TraceData group, which
	 * sets how the plot groups and scales the channel. Motor velocity and acceleration groups
	 * follow the motor type, load and profile velocity follow the position encoder type, and
	 * position groups depend only on stepperEnabledAmp. Unknown ids give a disabled, unitless
	 * descriptor.
	 */
	public TraceData.TraceVar getPlot2dTraceData(short firmwareId)
	{
		TraceData.TraceVar traceData;
		
		switch(firmwareId)
		{
			case 0:
				traceData = new TraceData.TraceVar(0, "Disabled", TraceData.unitless);
				break;	
				
			case 5:
				traceData = new TraceData.TraceVar(5,"Analog Command", TraceData.hvGroup); 
				break;
			
				
			case 6:
				traceData = new TraceData.TraceVar(6,"Bus Voltage", TraceData.hvGroup); 
				break;
				
			case 7:
				traceData = new TraceData.TraceVar(7,"Commanded Current", TraceData.crntGroup); 
				break;
				
			case 8:
				traceData = new TraceData.TraceVar(8,"Limited Current", TraceData.crntGroup); 
				break;
							
			case 14:
				traceData = new TraceData.TraceVar(14,"Actual Current", TraceData.crntGroup); 
				break;
				
			case 34:
				traceData = new TraceData.TraceVar(34,"Digital Outputs", TraceData.logicGroup); 
				break;
				
			case 38:
				traceData = new TraceData.TraceVar(38,"Event Status", TraceData.logicGroup); 
				break;
				
			case 23:
				if(Features.isMotorRotary(m_motorType))
					traceData = new TraceData.TraceVar(23,Trace.GUI_STR_ACTUAL_VELOCITY, TraceData.rotVelGroup); 
				else
					traceData = new TraceData.TraceVar(23,Trace.GUI_STR_ACTUAL_VELOCITY, TraceData.linVelGroup); 
				break;
				
				case 24:
				if(Features.isMotorRotary(m_motorType))
					traceData = new TraceData.TraceVar(24,"Commanded Velocity", TraceData.rotVelGroup); 
				else
					traceData = new TraceData.TraceVar(24,"Commanded Velocity", TraceData.linVelGroup); 
				break;
				
				case 25:
				if(Features.isMotorRotary(m_motorType))
					traceData = new TraceData.TraceVar(25,"Limited Velocity", TraceData.rotVelGroup); 
				else
					traceData = new TraceData.TraceVar(25,"Limited Velocity", TraceData.linVelGroup); 
				break;			
				
				case 26:	
				if(Features.isMotorRotary(m_motorType))
					traceData = new TraceData.TraceVar(25,"Velocity Error", TraceData.rotVelErrGroup); 
				else
					traceData = new TraceData.TraceVar(25,"Velocity Error", TraceData.linVelErrGroup); 
				break;
				
				case 28:
					if(stepperEnabledAmp)
					{
						traceData = new TraceData.TraceVar(28, Trace.GUI_STR_ACTUAL_POSITION, TraceData.stepperRotPosGroup);
					}
					else
					{
						traceData = new TraceData.TraceVar(28,Trace.GUI_STR_ACTUAL_POSITION, TraceData.rotPosGroup); 
					}
					break;
					
					case 29:
					if(stepperEnabledAmp)
					{
						traceData = new TraceData.TraceVar(29,"Limited Position", TraceData.stepperRotPosGroup); 						
					}
					else
					{
						traceData = new TraceData.TraceVar(29,"Limited Position", TraceData.rotPosGroup); 
					}
					break;	
					
					case 30:	
						if(stepperEnabledAmp)
						{
							traceData = new TraceData.TraceVar(30,"Position Loop Eror", TraceData.stepperPosErrGroup); 
						}
						else
						{
							traceData = new TraceData.TraceVar(30,"Position Loop Eror", TraceData.posErrGroup); 
						}
						break;			
					
				case 31:
					if(stepperEnabledAmp)
					{
						traceData = new TraceData.TraceVar(31,"Actual motor position", TraceData.stepperRotPosGroup); 
					}
					else
					{
						traceData = new TraceData.TraceVar(31,"Actual motor position", TraceData.rotPosGroup); 
					}
						break;
					
				case 36:	
					
					traceData = new TraceData.TraceVar(36,"Motor phase angle", TraceData.angGroup); 
					break;
				
				case 37:
					
					traceData = new TraceData.TraceVar(37,"Amplifier Temperature", TraceData.temperatureGroup); 
					break;
					
				case 20:
					
					traceData = new TraceData.TraceVar(20,"Terminal Voltage Servo", TraceData.hvGroup); 
					break;
					
								
				case 19:	
						
					traceData = new TraceData.TraceVar(19,"Terminal Voltage Stepper", TraceData.hvGroup); 
					break;
				
				case 40:
					
					traceData = new TraceData.TraceVar(40,"Hall Sensor State", TraceData.hallsGroup); 
					break;
					
				case 43:
					if(Features.isPosEncRotary(m_posEncType))
						traceData = new TraceData.TraceVar(43,"Actual load velocity", TraceData.rotVelGroup); 
					else
						traceData = new TraceData.TraceVar(43,"Actual load velocity", TraceData.linVelGroup); 
					break;	
					
				case 44:
					if(Features.isPosEncRotary(m_posEncType))
						traceData = new TraceData.TraceVar(44,"Profile Velocity", TraceData.rotVelGroup); 
					else
						traceData = new TraceData.TraceVar(44,"Profile Velocity", TraceData.linVelGroup); 
					break;
				
				case 45:	
					
					if(Features.isMotorRotary(m_motorType))
						traceData = new TraceData.TraceVar(45,"Profile Acceleration", TraceData.rotTrajAccelGroup); 
					else	
						traceData = new TraceData.TraceVar(45,"Profile Acceleration", TraceData.linTrajAccelGroup);
					
					break;
					
				case 46:	
											
					traceData = new TraceData.TraceVar(46,"Analog Feedback Sine", TraceData.analogEncVoltage);						
					break;
					
				case 47:	
					
					traceData = new TraceData.TraceVar(47,"Analog Feedback Cosine", TraceData.analogEncVoltage);
					break;
					
				case 48:	
					
					traceData = new TraceData.TraceVar(48,"Digital Inputs", TraceData.logicGroup);
					break;
					
				case 49:	
					if(stepperEnabledAmp)
					{
						traceData = new TraceData.TraceVar(29,"Limited Position", TraceData.stepperRotPosGroup);						
					}
					else
					{
						traceData = new TraceData.TraceVar(49,"Commanded Position", TraceData.rotPosGroup);
					}
					break;
					
				case 50:	
					
					if(Features.isMotorRotary(m_motorType))
						traceData = new TraceData.TraceVar(50,"Unfiltered motor velocity", TraceData.rotVelGroup);
					else
						traceData = new TraceData.TraceVar(50,"Unfiltered motor velocity", TraceData.linVelGroup);
					break;
				
				case 51:	
					
					traceData = new TraceData.TraceVar(51,"Passive Load Position", TraceData.passiveEncGroup);
					break;
				
				default:
					traceData = new TraceData.TraceVar(0, "Disabled", TraceData.unitless); 
					break;
			}
		return traceData;
	}
	
	
	/**
	 * Multiplies the amplitude by the fraction and formats it with the current decimal places. For
	 * example, 3.0 and 0.2 give 0.6 in that format.
	 */
	protected String getOffsetCurrent(double amplitudeUserUnits, double offsetPercentage )
	{		
		double offset = amplitudeUserUnits * offsetPercentage;
		
		return Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, offset);
	}
	
	/**
	 * The type string is built from the current trigger level and the trigger channel's firmware
	 * id, so it reflects those only if they were set before this call.
	 */
	public void setTriggerType(short type)
	{		
		m_triggerType = type;
		m_triggerTypeString  = TriggerSettings.getTriggerTypeString(type, m_triggerLevel, getTraceVariableId(m_triggerChannel));
	}
	
	public short getTriggerType()
	{
		return m_triggerType;
	}
	
	/**
	 * Only the raw string is stored; the parsed value is not kept, and nothing is checked before
	 * sending.
	 */
	public void setTriggerLevel(String level)
	{
		double d = MyDouble.parseDouble(level);
		if(d == Double.NaN)
		{
			d = 0.0;
		}
		
		m_triggerLevel = level;		
	}
	
	public String getTriggerLevel()
	{
		return m_triggerLevel;
	}
	
	/**
	 * The units code is stored as given, but the units string comes from the trigger channel's
	 * variable, so the two can disagree.
	 */
	public void setTriggerLevelUnits(short units)
	{
		m_triggerLevelUnits = units;
		m_triggerLevelUnitsString = getTraceVariableUnitsString(m_traceVariableFwValues[m_triggerChannel]);	
	}
	
	/**
	 * Despite the name, this looks up the units of the given channel's variable and ignores
	 * m_triggerLevelUnits.
	 */
	public short getTriggerLevelUnits(int channel)
	{
		return this.getTraceVariableUnits(m_traceVariableFwValues[channel]);
	}

	public String getTriggerLevelUnitsString(int channel)
	{
		return getTraceVariableUnitsString(m_traceVariableFwValues[channel]);
	}
	
	/**
	 * Positions above 2 become 0. The delay is a negative number of fundamental periods that sets
	 * how much of the run falls before the trigger, and it is clamped at Short.MIN_VALUE. With
	 * m_sampleSize 1000: position 0 gives -100, position 1 gives -500 + 50 = -450, and position 2
	 * gives -1000 + 100 = -900.
	 */
	public void setTriggerPosition(int position)
	{
		if(position > 2)
			position = 0;
			
		m_triggerDelay = 0;
		m_triggerPosition = position;		
		m_triggerPositionString = TriggerSettings.positionStrings[position];
		double tempVar;
		switch(m_triggerPosition)
		{
			case 1:
				tempVar = (m_sampleSize / 2.0 * -1.0);
				m_triggerDelay = (short)Math.max(Short.MIN_VALUE, tempVar - (tempVar * .1));							
				break;
				
			case 2:
				tempVar = (m_sampleSize * -1.0);
				m_triggerDelay = (short)Math.max(Short.MIN_VALUE, (tempVar - (tempVar * .1)));					
				break;
				
			case 0:
				m_triggerDelay = (short)Math.max(Short.MIN_VALUE, (m_sampleSize * -.10) );					
				break;
		}
		
		
		
	}
	
	/**
	 * Converts the stored delay from fundamental periods to seconds. For example, -450 with a
	 * 50e-6 s period gives -0.0225 s.
	 */
	public double getTriggerDelay()
	{
		return m_triggerDelay * m_fundamentalPeriod;
	}

	public int getTriggerPosition()
	{
		return m_triggerPosition;		
	}
	
	/**
	 * m_triggerType must already be set, because trigger types 8, 9 and 10 make the level unitless
	 * with zero decimal places. For any other type, the units and decimal places come from the
	 * variable on the chosen channel.
	 */
	public void setTriggerChannel(short channel)
	{
		//check for max channel
		if(channel >= MAX_GUI_CHANNELS)
		{
			channel = 0;
		}
		m_triggerChannel = channel;
		
		//also set up the units for the trigger level
		switch(m_triggerType)
		{
			case 8:
			case 9:
			case 10:
			
				m_triggerLevelUnits = 0;
				m_triggerLevelDecimalPlaces = 0;
				m_triggerLevelUnitsString = ""; 

				break;
			
			default:	
				m_triggerLevelUnits = getTraceVariableUnits(m_traceVariableFwValues[channel]);
				m_triggerLevelDecimalPlaces = Unit.getDecimalPlacesForUnits(m_triggerLevelUnits);
				m_triggerLevelUnitsString = getTraceVariableUnitsString(m_traceVariableFwValues[channel]);	
				break;			
		}
		
		m_triggerChannelString = TriggerSettings.applyTriggerStrings[channel];
	}
	
	public int getTriggerChannel()
	{
		return m_triggerChannel;
	}
	
	/**
	 * The trigger command is built from the stored channel, type, level and level units for the
	 * amplifier's node and axis. If building reports an error message, a warning is shown and
	 * neither the trigger nor the delay is sent. Otherwise the trigger command goes first, then
	 * the delay.
	 */
	public void sendTriggerSettings()
	{
		CommCommand cmd = AmplifierCmdUtils.buildSetTriggerCmd(
			MainApplication.progMgr.ampInUse.getNodeId(), m_triggerChannel,
			m_triggerType, false, m_triggerLevel, m_triggerLevelUnits,
			MainApplication.progMgr.ampInUse.getAxisNumber());		
		
		String errMsg = cmd.getErrorMessage();
		if(errMsg != null) //if something is wrong with the trigger command dont send
		{
			CmeMsgBox.displayWarningDialog("Invalid trigger settings, defaults will be used",
				"Oscilloscope Error");
			return;
		}
			
		//This will send a single byte that specifies
		//the event type that will initiate the trace data collection.
		sendCommand(cmd);
		
		sendTriggerDelay();
		
	}
	
	/**
	 * Sends m_triggerDelay as computed by the last setTriggerPosition. A build error shows a
	 * warning and sends nothing.
	 */
	protected void sendTriggerDelay()
	{
		CommCommand cmd = AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(), (byte)15,
			(short)18, "Set Trigger Delay", m_triggerDelay);	
		String errMsg = cmd.getErrorMessage();
		if(errMsg != null) //if something is wrong with the trigger command dont send
		{
			CmeMsgBox.displayWarningDialog("Invalid trigger delay, default will be used",
				"Oscilloscope Error");
			return;
		}
		sendCommand(cmd);
	}

	/**
	 * For each trace time, divides it by the length of one full sample run (fundamental period
	 * times m_maxSamples) and rounds up, giving the periods per sample. For example, with a
	 * 62.5e-6 s period and 1000 samples, a run is 0.0625 s: 1.25 s gives 20, and 0.025 s gives
	 * 0.4, which becomes 1. m_fundamentalPeriod and m_maxSamples must be set before this runs.
	 */
	protected void setupSampleRateList()
	{
		//find the sample rates that can actually be used
		for(int i = 0; i < sampleRateValues.length; i++)
		{
			//determine sample rate, amount of fundamental periods to skip
			//for proper graph resolution based on a constant number of total points
			sampleRateValues[i] = (short) (Math.ceil(traceTimeValues[i] / (m_fundamentalPeriod * m_maxSamples)));
			
			if(sampleRateValues[i]  < 1)//sample rate must be at least 1, cant skip periods
			{
				sampleRateValues[i] = 1;				
			}
			sampleRateStrings[i] = getSampleRateString(sampleRateValues[i] * m_fundamentalPeriod);
		}
	}
	
	/**
	 * Each call replaces the shared numberFormat field with a whole-number DecimalFormat. Values
	 * under 1 ms are shown in microseconds. For example, 62.5e-6 s becomes 0.0625 ms, then 62.5,
	 * and is shown as "62 μs" under the format's half-even rounding.
	 */
	protected String getSampleRateString(double sampleRate)
	{
		//sampleRate is in seconds, convert to milliseconds
		sampleRate = sampleRate * 1000.0;
		numberFormat = new DecimalFormat("###");
		
		if(sampleRate < 1)
		{
			sampleRate = sampleRate * 1000; //look in microseconds
			return numberFormat.format(sampleRate) + " \u03BCs";
		}
		else
		{
			return numberFormat.format(sampleRate) + " " + "ms";
		}
		
		
	}
	
	/**
	 * Starts from the trajectory counts per revolution: family 16 returns them all, 32 returns
	 * half, and 48 divides them by the value of local parameter (69, 56). For example, 4000 counts
	 * give 2000 for family 32. Other families return 0, and a count string that is not an integer
	 * throws NumberFormatException.
	 */
	public int getDefaultRotaryDistance()
	{
		int distance = 0;
		
		short motorFamily = MainApplication.progMgr.ampInUse.features.getMotorFamily();
		int encCounts;
		
		encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev());
		switch(motorFamily)
		{
			case 16:
				distance = encCounts;	//one rotation
				break;
				
			case 32:
				distance = encCounts / 2;
				break;
		
			case 48:
				distance = encCounts / Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)56));
				break;
		}
		
		return distance;
	}
	
	public int getDefaultLinearDistance()
	{
		// Rounds the amplifier's phase counts to the nearest integer.
		return Math.round(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts());
	}
	
	/**
	 * Sets the static Trace label strings that getGuiTraceVariable and getPlot2dTraceData read, so
	 * it should run before those lookups. With no amplifier in use, only the velocity label is
	 * reset and the position label keeps its earlier value.
	 */
	protected void initScope()
	{
		if(MainApplication.progMgr.ampInUse == null)
		{
			Trace.GUI_STR_ACTUAL_VELOCITY = "Motor Velocity";
		}
		else
		{ 
			Trace.GUI_STR_ACTUAL_VELOCITY = MainApplication.progMgr.ampInUse.features.getMotorVelocityParamName(); 
			Trace.GUI_STR_ACTUAL_POSITION = MainApplication.progMgr.ampInUse.features.getMotorActualPositionName();
		}
	}
	
	
	
	/**
	 * Sends a zero trace variable for every amplifier channel from start up to m_maxChannels. The
	 * local arrays are cleared only for indexes inside their six entries, because the amplifier
	 * may report more channels than the GUI holds. For example, start 2 and m_maxChannels 8 send
	 * commands for channels 2 to 7 and clear local entries 2 to 5.
	 */
	protected void clearRemainingChannels(int start)
	{
		//send commands to clear out any traces that aren't used
		//Start basically is the number of active traces
		for(int i = start; i < m_maxChannels; i++)
		{
			
			sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
					MainApplication.progMgr.ampInUse.getNodeId(),
					MainApplication.progMgr.ampInUse.getAxisNumber(), (short)(i), 
					(short)0));	
			
			if(i < m_traceVariableUnits.length)
			{
				m_traceVariableUnits[i] = 0;
			}
			if(i < m_traceVariableFwValues.length)
			{
				m_traceVariableFwValues[i] = 0;
			}
		}
	}
	
	/**
	 * Active means the channel's firmware id is nonzero; i must be below MAX_GUI_CHANNELS.
	 */
	public boolean isChannelActive(int i)
	{
		if(m_traceVariableFwValues[i] != 0)
		{
			return true; 
		}
		
		return false; 
	}
	
	public short getTraceVariableId(short channel)
	{
		return m_traceVariableFwValues[channel];
	}
	
	public String getTraceVariableString(short channel)
	{
		return m_traceVariableList[channel];
	}
	
	/**
	 * Ids 34, 38 and 48 are the logic variables, which convertLogicTraceData reduces to single
	 * bits.
	 */
	public boolean isLogicTraceVariable(short traceVar)
	{
		switch(traceVar)
		{
			case 34:
			case 38:			
			case 48:
				return true; 
			default:
				return false; 			
		}
	}
	
	
	/**
	 * Replaces every sample of a channel with one bit of its integer value. For example, 10 with
	 * bitNumber 1 gives (10 >> 1) & 1 = 1. For id 34 with an active-low output, the bit is
	 * inverted, so 1 becomes 0. The loop length comes from row 0, which is valid because every row
	 * has m_maxSamples entries.
	 */
	protected void convertLogicTraceData(int channel, int bitNumber, short varId)
	{
		int ioLinesValue = 0;
		
		//convert the data for the logic lines
		for(int i = 0; i < m_yData[0].length; i++)
		{
			ioLinesValue = (int)m_yData[channel][i];
			ioLinesValue = (ioLinesValue >> bitNumber) & 0x01;
			
			//if it is an output, we need to invert it if the line is active lo
			if(varId == 34)
			{
				if(isOutputActiveLo(bitNumber))
				{
						ioLinesValue = (~ioLinesValue) &0x0000001;
				}
			}
						
			m_yData[channel][i] = ioLinesValue;
		}
	}
	

	/**
	 * Looks up the output parameter id for this bit and reads its OutputPin. An active value of 0
	 * counts as active low.
	 */
	public boolean isOutputActiveLo(int bitNumber)
	{
		short paramIds[] = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
		OutputPin output = (OutputPin) (MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[bitNumber]));
		if(output.getActive() == 0)
		{
			return true;
		}
		
		return false;
	}
	
	protected OScopeCursorPanel scopeMeasurePanel;
	protected GraphDataObsrv cursorDataObsrv = new GraphDataObsrv();

	/**
	 * Passes each notification to handleGraphDataEvent. The argument is cast to Plot2D.DataEvent,
	 * so any other object throws ClassCastException.
	 */
	protected class GraphDataObsrv implements Observer
	   {
	      public void update(Observable ob, Object obj)
	      {
	            handleGraphDataEvent((Plot2D.DataEvent)obj);
	      }
	   }
	   
	/**
	 * Type 0 sends the cursor id, its sample index, the x value at that index and all previous y
	 * data to the cursor panel. Type 1 asks the panel to analyze the previous y data. Other types
	 * are ignored. Both cases read the previous arrays, not the live m_yData.
	 */
	protected void handleGraphDataEvent(Plot2D.DataEvent evt)
	{
           switch(evt.getType())
           {
              case 0: //cursor data updated
              scopeMeasurePanel.setCursorData(evt.getCursorId(), evt.getIndex(), m_previousXdata[evt.getIndex()],m_previousYdata); 
               break;
                 
           case 1: //statistics data updated
              scopeMeasurePanel.analyzeData(m_previousYdata);
               break;
             
              default:
           }
	}

}
