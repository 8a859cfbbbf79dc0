package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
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

/**
 * This class contains the base class for the commissioning oscilloscope functionality.
 */
public abstract class Oscilloscope extends CME2Frame {
    protected TraceDownloadThread traceDownloadThread = null;
    protected Trace trace = new Trace();
	protected short m_motorType = 0;
	protected short m_posEncType = 0;
	protected short m_availableSamples;    // total number of allocated samples for trace
    protected short m_maxChannels;	// max number of channels supported by firmware
	protected short m_samplePeriod;        // number of ms's between samples in trace
    protected int m_sampleSize; // number of actual samples received from firmware download
	protected short m_maxSamples;		// maximum total number of samples possible from firmware
	protected double m_fundamentalPeriod;  // controller loop time
	protected String m_fGenAmplitude; //function generator current amplitude
	protected String m_currentLoopOffset; //function generator current offset
	protected short m_currentLoopDutyCycle =0;
	protected short m_currentSquareWaveConfig =0; //used with function generator
	protected short m_activeChannelCount;	// number of active channels for trace
	/**
	 * The per-channel arrays have six entries, matching MAX_GUI_CHANNELS, and are indexed by the
	 * CHANNEL constants.
	 */
	protected short[] m_traceVariableUnits = new short[6];  //List of units for each variable trace
	protected short[] m_traceVariableFwValues = new short[6]; //firmware command for trace variable
	protected String[] m_traceVariableList = new String[6]; //List of strings which represent actual parameters being traced (not in user units)
	protected int[] m_traceVarAxisNum = new int[6]; //Axis number for a particular trace variable
	protected String m_fGenFrequency;
	protected Double m_freqConvFactor;
	protected boolean m_fGenUsedInTrace;
	protected String m_triggerLevel;
	// velocity units taken from the unit settings when the oscilloscope is set up
	protected short m_velocityUnits = 0;
	protected String m_velocityUnitsString = null;
	// position units taken from the unit settings when the oscilloscope is set up
	protected short m_positionUnits = 0;
	protected String m_positionUnitsString = null;
	// trajectory velocity units taken from the unit settings when the oscilloscope is set up
	protected short m_trajectoryVelocityUnits = 0;
	protected String m_trajectoryVelocityUnitsString = null;
	// trajectory acceleration/deceleration units taken from the unit settings when the oscilloscope is set up
	protected short m_trajectoryAccelDecelUnits = 0;
	protected String m_tracjectoryAccelDecelUnitsString = null;
	protected short m_passiveTrajVelocityUnits = 0;
	protected double[][] m_yData;
	protected double[][] m_previousYdata;
	protected double[] m_xData;
	protected double[] m_previousXdata;
	/**
	 * 1e-9 turns nanoseconds into seconds.
	 */
	protected final double FUND_PERIOD_CONVERSION = .000000001; //value to convert fundamental period from nanoseconds to seconds
	protected final long TRACE_TIMEOUT = 20000;  // milliseconds to wait for a trace to complete
	protected final int CMD_RESP_TIMEOUT = 1000; //default timeout for servo/ move commands
	protected int m_oldTimeOut;
	public static final Color TRACE_BACKGROUND_COLOR = Color.white;
	public static final Color PLOT2D_BACKGROUND_COLOR = Color.white;
	public static final Color GRID_COLOR = new Color(212, 212, 189);

	/**
	 * There is one color per channel, in channel order, for the six channels in MAX_GUI_CHANNELS.
	 */
	public static final Color colorArray[] = {new Color(255, 30, 236),
		Color.BLUE,
		new Color(26, 130, 60),
		new Color(255, 71, 0),
		new Color(0, 105, 156),
		new Color(0, 0, 0) };  //Black

	protected static final short MAX_GUI_CHANNELS = 6; //maximum number of traces


	// plot
	protected Plot2D plot2D = new Plot2D();

	// different trace operation modes
	protected final byte MODE_NORMAL = 0;
	protected final byte MODE_AUTO_TUNE = 1;
	protected final byte MODE_CALC_BANDWIDTH = 2;
	protected final byte MODE_DISPLAY_BODE = 3;
	protected final byte MODE_CALC_MASS = 4;
	protected byte m_mode = MODE_NORMAL;

	protected boolean stepperCapableAmp;
	protected boolean stepperEnabledAmp;
	protected boolean traceDone;

	// trigger settings
	protected short m_triggerLevelUnits;
	protected int m_triggerLevelDecimalPlaces;
	protected int m_triggerPosition;
	protected short m_triggerDelay;
	protected short m_triggerChannel;
	protected short m_triggerType;
	protected String m_triggerTypeString;
	protected String m_triggerPositionString;
	protected String m_triggerChannelString;
	protected String m_triggerLevelUnitsString;

	// trigger types
	public static final short TRIGGER_NONE = 0x00;
	public static final short TRIGGER_ABOVE_LEVEL = 0x01;
	public static final short TRIGGER_BELOW_LEVEL = 0x02;
	public static final short TRIGGER_RISING_EDGE = 0x03;
	public static final short TRIGGER_FALLING_EDGE = 0x04;
	public static final short TRIGGER_FGEN = 0x05;
	public static final short TRIGGER_MOVE_START = 0x06;

	// channel identifiers
	public static final short CHANNEL1 = 0;
	public static final short CHANNEL2 = 1;
	public static final short CHANNEL3 = 2;
	public static final short CHANNEL4 = 3;
	public static final short CHANNEL5 = 4;
	public static final short CHANNEL6 = 5;


	protected TraceData.TraceVar[] traceVarArray = null;

	protected final int MAX_DISPLAYED_SAMLPE_COUNT = 1000;

	// flag to indicate if oscilloscope is currently tracing
	protected boolean m_traceInProgress;

	protected NumberFormat numberFormat = NumberFormat.getInstance();

	protected final double STEPPER_FGEN_CURRENT_OFFSET_PERCENTAGE = 0.20;
	protected final static float DEFAULT_STEPPER_FGEN_CURRENT_PERCENTAGE = 0.5f;

	protected int m_traceTimeIndex;
	/**
	 * traceTimeStrings and traceTimeValues are parallel arrays, with values in seconds.
	 * m_traceTimeIndex selects the same entry in both.
	 */
	public static String[] traceTimeStrings = {"25 ms", "50 ms", "125 ms", "250 ms", "500 ms", "1.25 s", "2.5 s", "5 s", "12.5 s", "25 s", "50 s"};
	protected double[] traceTimeValues = {.025, .05, .125, .25, .5, 1.25, 2.5, 5, 12.5, 25, 50};
	/**
	 * The sample rate arrays line up by index with traceTimeValues and are filled by
	 * setupSampleRateList.
	 */
	protected String[] sampleRateStrings = new String[traceTimeValues.length];
	protected short[] sampleRateValues = new short[traceTimeValues.length];
	protected short m_operatingMode;

	// Status bar devices
	protected JLabel ampStatusLabel = new JLabel();	// keep track of amplifier status
	protected JLabel middleStatusBarLabel = new JLabel();
	protected JLabel blankLabel = new JLabel();

	protected int[] logicTraceVarBitNumbers = new int[MAX_GUI_CHANNELS];   // holds the bit being used for each logic trace variable

	protected OScopeCursorPanel scopeMeasurePanel;

	protected GraphDataObsrv cursorDataObsrv = new GraphDataObsrv();

	protected void updateLocalTrace(CommCommand cmd) {
    }
	protected void updateLocalParameter(CommCommand cmd) {
    }
	protected void setTraceStatus(String status) {
    }
	public void traceDone(){
    }
    public int getActiveChannel(){
        return 0;
    }

	public void stopScopeActivity(){
    }

	public void traceDelayDone(){
    }

	/**
	 * Constructor.
	 */
	public Oscilloscope() {


		// Units are read before the cursor panel is created, so the panel starts with the unit
		// settings already in place.
		setupUnits();
		scopeMeasurePanel =  new OScopeCursorPanel(this);
	}

	/**
	 * Open window.
	 */
	public void show() {
		scopeMeasurePanel.clearData();
		// Units are refreshed before setupTraceVarData so trace variable data uses the unit
		// settings current at the time the window is opened.
		setupUnits();
		scopeMeasurePanel.setupTraceVarData();
		plot2D.clearAll();
		super.show();
	}

	/**
	 * Dispose window.
	 */
	public void dispose() {
		super.dispose();
	}

	/**
	 * This routine .. you should override.
	 */
	protected void plotData() {
		scopeMeasurePanel.enableShowCursors(true);
		scopeMeasurePanel.setupTraceVarData();
	}

	public double[][] getPrevYdata() {
		return m_previousYdata;
	}


	protected void setupUnits() {
		m_velocityUnits = Unit.getVelocityUnits();
		m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
		m_velocityUnitsString = Unit.getVelocityUnitsString();
		m_trajectoryVelocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
		m_positionUnits = Unit.getPositionUnits(false);
		m_positionUnitsString = Unit.getPositionUnitsString(false);
		m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
		m_tracjectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();
		m_passiveTrajVelocityUnits = Unit.getPassiveTrajVelUnits();
	}

	/**
	 * Stop trace.
	 */
	public void stopTrace() {
		//stop downloading the trace
		traceDownloadThread.stop();
		CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)15, (short)3, "Stop Trace");
		cmd.setUniqueId(uniqueId.getNext());
		cmd.setUnits((short)0);
		sendCommand(cmd);
	}

	/**
	 * Return fundamental period.
	 */
	protected double getFundamentalPeriod() {
		return m_fundamentalPeriod;
	}

	/**
	 * Return sample period.
	 */
	protected short getSamplePeriod() {
		return m_samplePeriod;
	}

	/**
	 * Return active channel count.
	 */
	protected short getActiveChannelCount() {
		return m_activeChannelCount;
	}

	/**
	 * True if auto tune mode is enabled.
	 */
	public boolean isAutoTuneMode() {
		// Every mode except normal counts as auto tune here, including bandwidth, Bode display and
		// mass calculation.
		if (m_mode == MODE_NORMAL) {
			return false;
		}
		return true;
	}

	/**
	 * True if trace is running (tracing).
	 */
	public boolean isTraceRunning() {
		return m_traceInProgress;
	}

	/**
	 * Add samples to the y data.
	 *
	 * @param samples holds the new samples.
	 * @param destStartIndex y array index where samples are to begin.
	 * @param channel channel the samples belong to.
	 */
	protected void appendSamples(double[] samples, short destStartIndex,
	short channel) {
		try {
			// Samples go into consecutive indexes starting at destStartIndex. The parameter is
			// only a local copy, so the caller's value is unchanged.
			for (int i = 0; i < samples.length; i++) {
				m_yData[channel][destStartIndex] = samples[i];
				destStartIndex++;
			}

		} catch (Exception ex) {
			return;
		}

	}

	/**
	 * Derived classes override this routine to start a trace.
	 */
	public void startTrace() {
		// m_activeChannelCount must already be set, for example by setActiveChannelCount, because
		// it sizes the data arrays and the download.
		m_traceInProgress = true;
		// New arrays are made on every start, so data from the last trace is never overwritten in
		// place.
		m_yData = new double[m_activeChannelCount][m_maxSamples];
		m_xData = new double[m_maxSamples];
		trace.setActiveChannelCount(m_activeChannelCount);
		//start downloading the trace
		traceDownloadThread = new TraceDownloadThread(this, trace);
		traceDownloadThread.start(m_maxSamples, m_traceVariableUnits, m_activeChannelCount);
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)15, (short)2, "Start Trace"));
	}

	/**
	 * Send trace command.
	 */
	protected void sendTraceCommand(CommCommand cmd, short subCommand, short units) {
		cmd.setUnits(units);
		sendCommand(cmd);
	}

	/**
	 * Find the active channel count.
	 */
	protected void setActiveChannelCount() {
		m_activeChannelCount = 0;
		// Channels need not be filled from the front. Firmware values {5, 0, 7, 0, 0, 0} give a
		// count of 2.
		for (int i = 0; i < MAX_GUI_CHANNELS; i++) {
			if (m_traceVariableFwValues[i] != 0) {
				m_activeChannelCount++;
			}
		}
	}

	/**
	 * Handle command complete.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		if (cmd.isTraceCommand()) {
			updateLocalTrace(cmd);
		} else if (!cmd.isTrajectoryCommand()) {
			updateLocalParameter(cmd);
		}
	}


	/**
	 * Return respective string for firmware value, "Disabled" as default/ fallback.
	 */
	public String getGuiTraceVariable(short firmwareID) {
		// Any id not listed is shown as "Disabled", the same as id 0.
		switch (firmwareID) {
			case 0:
				return "Disabled";
			case 3:
				return "Actual Current U";
			case 4:
				return "Actual Current V";
			case 5:
				return "Analog Command";
			case 6:
				return "Bus Voltage";
			case 7:
				return "Commanded Current";
			case 8:
				return "Limited Current";
			case 13:
				return "Actual Current D";
			case 14:
				return "Actual Current";
			case 19:
				return"Terminal Voltage Stepper Approx.(D)";
			case 20:
				return "Terminal Voltage Servo Approx. (Q)";
			case 23:
				return Trace.GUI_STR_ACTUAL_VELOCITY;
			case 24:
				return "Commanded Velocity";
			case 25:
				return "Limited Velocity";
			case 26:
				return "Velocity Error";
			case 28:
				return Trace.GUI_STR_ACTUAL_POSITION;
			case 29:
				return "Limited Position";
			case 30:
				return "Following Error";
			case 31:
				return "Actual Motor Position";
			case 36:
				return "Motor Phase Angle";
			case 37:
				return "Amplifier Temperature";
			case 40:
				return "Hall Sensor State";
			case 43:
				return "Actual Load Velocity";
			case 44:
				return "Profile Velocity";
			case 45:
				return "Profile Acceleration";
			case 46:
				return "Analog Sin Input";
			case 47:
				return "Analog Cos Input";
			case 49:
				return "Commanded Position";
			case 50:
				return "Unfiltered Motor Velocity";
			case 51:
				return"Passive Load Position";
			case 52:
				return "Gain Scheduling Key Parameter";
			case 53:
				return "Position Loop P Gain";
			case 54:
				return "Velocity Loop P Gain";
			case 55:
				return "Velocity Loop I Gain";
			case 56:
				return "I\u00B2T Amplifier Accumulator";
			case 57:
				return "I\u00B2T Motor Accumulator";
			case 59:
				return "Analog Encoder Index";
			case 60:
				return "Commanded U";
			case 61:
				return "Commanded V";
			case 62:
				return "Velocity Offset Ecat CSP Mode";
			case 63:
				return "Current Offset, Ecat CSP Mode";
			default:
				return "Disabled";
		}
	}

	/**
	 * Given a firmware ID for trace variable returns the units for that ID.
	 *
	 * @param firmwareID uniquely identifies trace variable to firmware
	 * @return short units for trace variable
	 */

	public short getTraceVariableUnits(short firmwareID) {
		// Ids not listed return 0. This table, getTraceVariableUnitsString, getGuiTraceVariable
		// and getPlot2dTraceData must be kept in step whenever an id is added.
		switch (firmwareID) {
			case 0:
			case 34:
			case 38:
			case 48:
			case 52:
			case 53:
			case 54:
			case 55:
			case 66: //Raw encoder inputs
				return 0;
			case 3:
			case 4:
			case 7:
			case 8:
			case 13:
			case 14:
			case 63: //commutation current offset, CSP mode
				return 37;
			case 5:
				return 69;
			case 6:
			case 19:
			case 20:
				return 5;
			case 23:
			case 24:
			case 25:
			case 26:
			case 50:
			case 62:
				return m_velocityUnits;
			case 28:
			case 29:
			case 30:
			case 31:
			case 49:
			case 51:
				return m_positionUnits;
			case 36:
				return 28;
			case 37:
				return 58;
			case 40:
				return 96;
			case 43:
				return m_passiveTrajVelocityUnits;
			case 44:
				return m_trajectoryVelocityUnits;
			case 45:
				return m_trajectoryAccelDecelUnits;
			case 46:
			case 47:
			case 59: // commutation encoder index value
				return 59;
			case 56:
			case 57:
				return 48;
			default:
				return 0;
		}

	}

/**
	 * Given a firmware ID for trace variable returns the units string for that ID.
	 *
	 * @param firmwareID uniquely identifies trace variable to firmware
	 * @return string representing units for trace variable, used for converting values to appropriate units in scopeMeasurementPanel
	 */
	public String getTraceVariableUnitsString(short firmwareID) {
		// Ids not listed return an empty string, as the unitless ids do.
		switch (firmwareID) {
			case 0:
			case 34:
			case 38:
			case 48:
			case 52:
			case 53:
			case 54:
			case 55:
			case 66: //Raw encoder inputs
				return "";
			case 3:
			case 4:
			case 7:
			case 8:
			case 13:
			case 14:
			case 63: //Commutation commanded offset in amps, CSP mode
				return "A";
			case 5:
			case 6:
			case 19:
			case 20:
				return "V";
			case 23:
			case 24:
			case 25:
			case 26:
			case 50:
			case 62://Commanded velocity offset, CSP mode
				return m_velocityUnitsString;
			case 28:
			case 29:
			case 30:
			case 31:
			case 49:
				return m_positionUnitsString;
			case 36:
				return "\u00B0";
			case 37:
				return "\u00B0C";
			case 43:
			case 44:
				return m_trajectoryVelocityUnitsString;
			case 45:
				return m_tracjectoryAccelDecelUnitsString;
			case 46:
			case 47:
			case 59: // commutation encoder index value
				return "mV";
			case 51:
				return "counts";
			case 56:
			case 57:
				return "%";
			default:
				return "";
		}
	}

	/**
	 * Returns a pre-made TraceVar Object with preset values for quick mapping
	 * @param firmwareId		ID used for identifying the parameter being traced.
	 * @return traceVarObj 
	 */
    public TraceData.TraceVar getPlot2dTraceData(short firmwareId){
		// An unknown id maps to a Disabled entry with id 0. The group depends on the rotary motor
		// type for velocities and acceleration, the position encoder type for ids 43 and 44, and
		// stepperEnabledAmp for positions. A new object is returned on every call.
		TraceData.TraceVar traceData;
		switch (firmwareId) {
			case 0:
				traceData = new TraceData.TraceVar(0, "Disabled", TraceData.unitless);
				break;
			case 3:
				traceData = new TraceData.TraceVar(3, "Actual Current U", TraceData.crntGroup );
				break;
			case 4:
				traceData = new TraceData.TraceVar(4, "Actual Current V", TraceData.crntGroup);
				break;
			case 5:
				traceData = new TraceData.TraceVar(5, "Analog Command", TraceData.hvGroup );
				break;
			case 6:
				traceData = new TraceData.TraceVar(6, "Bus Voltage", TraceData.hvGroup );
				break;
			case 7:
				traceData = new TraceData.TraceVar(7, "Commanded Current", TraceData.crntGroup );
				break;
			case 8:
				traceData = new TraceData.TraceVar(8, "Limited Current", TraceData.crntGroup ); 
				break;
			case 13:
				traceData = new TraceData.TraceVar(13, "Actual Current D", TraceData.crntGroup );
				break;
			case 14:
				traceData = new TraceData.TraceVar(14, "Actual Current", TraceData.crntGroup );
				break;
			case 19:
				traceData = new TraceData.TraceVar(19, "Terminal Voltage Stepper Approx.(D)",TraceData.hvGroup );
				break;
			case 20:
				traceData = new TraceData.TraceVar(20, "Terminal Voltage Servo Approx. (Q)",TraceData.hvGroup );
				break;
			case 23:
				if (Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(23, Trace.GUI_STR_ACTUAL_VELOCITY, TraceData.rotVelGroup);
				} else {
					traceData = new TraceData.TraceVar(23, Trace.GUI_STR_ACTUAL_VELOCITY, TraceData.linVelGroup);
				}
				break;
			case 24:
				if(Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(24, "Commanded Velocity", TraceData.rotVelGroup);
				} else {
					traceData = new TraceData.TraceVar(24, "Commanded Velocity", TraceData.linVelGroup);
				}
				break;
			case 25:
				if(Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(25,"Limited Velocity", TraceData.rotVelGroup);
				} else {
					traceData = new TraceData.TraceVar(25,"Limited Velocity", TraceData.linVelGroup);
				}
				break;
			case 26:

			if(Features.isMotorRotary(m_motorType)){
				traceData = new TraceData.TraceVar(26,"Velocity Error", TraceData.rotVelErrGroup);
			} else {
				traceData = new TraceData.TraceVar(26,"Velocity Error", TraceData.linVelErrGroup); 
			}
				break;	
			case 28:
				if(stepperEnabledAmp){ 
					traceData = new TraceData.TraceVar(28, Trace.GUI_STR_ACTUAL_POSITION, TraceData.stepperRotPosGroup);
				} else{
					traceData = new TraceData.TraceVar(28, Trace.GUI_STR_ACTUAL_POSITION, TraceData.rotPosGroup);
				}
				break;
			case 29:
				if(stepperEnabledAmp){
					traceData = new TraceData.TraceVar(29, "Limited Position", TraceData.stepperRotPosGroup);
				}else {
					traceData = new TraceData.TraceVar(29, "Limited Position", TraceData.rotPosGroup);
				}
				break;
			case 30:
				if(stepperEnabledAmp){
					traceData = new TraceData.TraceVar(30, "Position Loop Eror", TraceData.stepperPosErrGroup);
				}else{
					traceData = new TraceData.TraceVar(30, "Position Loop Eror", TraceData.posErrGroup);
				}
				break;
			case 31:
				if(stepperEnabledAmp){
					traceData = new TraceData.TraceVar(31, "Actual Motor Position", TraceData.stepperRotPosGroup);
				} else{
					traceData = new TraceData.TraceVar(31, "Actual Motor Position", TraceData.rotPosGroup);
				}
				break;
			case 36:
				traceData = new TraceData.TraceVar(36,"Motor Phase Angle", TraceData.angGroup);
				break;
			case 37:
				traceData = new TraceData.TraceVar(37, "Amplifier Temperature", TraceData.temperatureGroup);
				break;
			case 40:
				traceData = new TraceData.TraceVar(40, "Hall Sensor State", TraceData.hallsGroup);
				break;
			case 43:
				if(Features.isPosEncRotary(m_posEncType)){
					traceData = new TraceData.TraceVar(43,"Actual Load Velocity",TraceData.rotVelGroup); 
				}else{
					traceData = new TraceData.TraceVar(43,"Actual Load Velocity",TraceData.linVelGroup);
				}
				break;
			case 44:
				if(Features.isPosEncRotary(m_posEncType)){
					traceData = new TraceData.TraceVar(44,"Profile Velocity",TraceData.rotVelGroup); 
				} else{
					traceData = new TraceData.TraceVar(44,"Profile Velocity",TraceData.linVelGroup);
				}
				break;
			case 45:
				if(Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(45,"Profile Acceleration",TraceData.rotTrajAccelGroup); 
				} else{
					traceData = new TraceData.TraceVar(45,"Profile Acceleration",TraceData.linTrajAccelGroup);
				}
				break;
			case 46:
				traceData = new TraceData.TraceVar(46,"Analog Feedback Sine",TraceData.analogEncVoltage); 
				break;
			case 47:
				traceData = new TraceData.TraceVar(47,"Analog Feedback Cosine",TraceData.analogEncVoltage); 
				break;
			case 49:
				if(stepperEnabledAmp){
					traceData = new TraceData.TraceVar(49, "Commanded Position", TraceData.stepperRotPosGroup); 
				} else{
					traceData = new TraceData.TraceVar(49,"Commanded Position",TraceData.rotPosGroup);
				}
				break;
			case 50:
				if(Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(50,"Unfiltered Motor Velocity",TraceData.rotVelGroup); 
				} else{
					traceData = new TraceData.TraceVar(50,"Unfiltered Motor Velocity",TraceData.linVelGroup);
				}
				break;
			case 51:
				traceData = new TraceData.TraceVar(51,"Passive Load Position",TraceData.passiveEncGroup); 
				break;
			case 52:
				traceData = new TraceData.TraceVar(52,"Gain Scheduling Key Parameter",TraceData.gainsGroup);
				break;
			case 53:
				traceData = new TraceData.TraceVar(53,"Position Loop P Gain",TraceData.gainsGroup); 
				break;
			case 54:
				traceData = new TraceData.TraceVar(54,"Velocity Loop P Gain",TraceData.gainsGroup); 
				break;
			case 55:
				traceData = new TraceData.TraceVar(55,"Velocity Loop I Gain",TraceData.gainsGroup); 
				break;
			case 56:
				traceData = new TraceData.TraceVar(56,"I\u00B2T Amplifier Accumulator",TraceData.i2TGroup); 
				break;
			case 57:
				traceData = new TraceData.TraceVar(57,"I\u00B2T Motor Accumulator",TraceData.i2TGroup); 
				break;
			case 59: // commutation encoder index value
				traceData = new TraceData.TraceVar(59,"Analog Feedback Sine",TraceData.analogEncVoltage);
				break;
			case 60:
				traceData = new TraceData.TraceVar(60,"Commanded U",TraceData.cmdUVGroup); //uses same color scheme as V below
				break;
			case 61:
				traceData = new TraceData.TraceVar(61,"Commanded V",TraceData.cmdUVGroup); //uses same color scheme as U above
				break;
			case 62://Commanded velocity offset, CSP mode
				if(Features.isMotorRotary(m_motorType)){
					traceData = new TraceData.TraceVar(62,"Velocity Offset Ecat CSP Mode",TraceData.rotVelGroup);
				} else{
					traceData = new TraceData.TraceVar(62,"Velocity Offset Ecat CSP Mode",TraceData.linVelGroup);
				}
				break;
			case 63: //command commutation current offset, CSP Mode
				traceData = new TraceData.TraceVar(63,"Current Offset, Ecat CSP Mode",TraceData.crntGroup);
				break;
			case 38:
				traceData = new TraceData.TraceVar(38,"Event Status",TraceData.logicGroup);
				break;
			case 48:
				traceData = new TraceData.TraceVar(48,"Digital Inputs",TraceData.logicGroup);
				break;
			case 34:
				traceData = new TraceData.TraceVar(34,"Digital Outputs",TraceData.outputGroup);
				break;
			case 66: //Raw encoder inputs
				traceData = new TraceData.TraceVar(66,"Raw Encoder Inputs",TraceData.logicGroup);
				break;			
			default:
				traceData = new TraceData.TraceVar(0,"Disabled",TraceData.unitless);
				break;

		}
		return traceData;
    }


	/**
	 * Calculates the function generator current offset
	 * based on the amp-amplitude passed to it as the argument
	 */
	protected String getOffsetCurrent(final double amplitudeUserUnits, double offsetPercentage){
		// With an amplitude of 2.0 and the stepper percentage of 0.20, the offset is 0.4,
		// formatted to the current decimal places.
		double offset = amplitudeUserUnits * offsetPercentage;
		return Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, offset);
	}

	/**
	 * Convienience method to set trigger type.
	 */
	public void setTriggerType(short type) {
		m_triggerType = type;
		// The string is built from the current trigger level and the trigger channel's variable.
		// The level and channel should therefore be set before the type if the string is to
		// reflect them.
		m_triggerTypeString = TriggerSettings.getTriggerTypeString(type, m_triggerLevel, getTraceVariableId(m_triggerChannel));
	}

	/**
	 * Return trigger type.
	 */
	public short getTriggerType() {
		return m_triggerType;
	}

	/**
	 * Convienience method to set trigger level.
	 */
	public void setTriggerLevel(String level) {
		double d = MyDouble.parseDouble(level);
		if (d == Double.NaN) {
			d = 0;
		}
		m_triggerLevel = level;

	}

	/**
	 * Return trigger level.
	 */
	public String getTriggerLevel() {
		return m_triggerLevel;
	}

	/**
	 * Set trigger level units.
	 */
	public void setTriggerLevelUnits(short units) {
		m_triggerLevelUnits = units;
		// The stored units come from the argument, but the units string always comes from the
		// trigger channel's variable.
		m_triggerLevelUnitsString = getTraceVariableUnitsString(m_traceVariableFwValues[m_triggerChannel]);
	}

	/**
	 * Return trigger level units for a channel.
	 */
	public short getTriggerLevelUnits(int channel) {
		return getTraceVariableUnits(m_traceVariableFwValues[channel]);
	}

	/**
	 * Return trigger level units string for a channel.
	 */
	public String getTriggerLevelUnitsString(int channel) {
		return getTraceVariableUnitsString(m_traceVariableFwValues[channel]);
	}

	/**
	 * Convienience method to set trigger position.
	 */
	public void setTriggerPosition(int position) {
		// Positions above 2 fall back to 0, so positionStrings and the switch below only ever see
		// 0, 1 or 2. The delay is worked out from m_sampleSize as it stands at this call, so the
		// sample size has to be known before the position is set.
		if (position > 2) {
			position = 0;
		}
		m_triggerDelay = 0;
		m_triggerPosition = position;
		m_triggerPositionString = TriggerSettings.positionStrings[position];
		switch (m_triggerPosition) {
			// The delay is a negative count of samples, cast to short, which truncates toward
			// zero. With m_sampleSize = 1000, position 0 gives -100.
			case 0:
				m_triggerDelay = (short)(m_sampleSize * -.10);
				break;
			// With m_sampleSize = 1000: tempVar = -500, and -500 - (-50) = -450.
			case 1:
				double tempVar = (m_sampleSize / 2.0 ) * -1.0;
				m_triggerDelay = (short)(tempVar - tempVar * .10);
				break;
			// With m_sampleSize = 1000: tempVar2 = -1000, and -1000 - (-100) = -900.
			case 2:
				double tempVar2 = (m_sampleSize * -1.0);
				m_triggerDelay = (short)(tempVar2 - tempVar2 * .10);
				break;
			default:
				break;
		}

	}

	/**
	 * Return trigger delay.
	 */
	public double getTriggerDelay() {
		// Converts the stored sample-count delay into time by scaling it with the controller loop
		// period, in the same time unit as m_fundamentalPeriod.
		return m_triggerDelay * m_fundamentalPeriod;
	}

	/**
	 * Return trigger position.
	 */
	public int getTriggerPosition() {
		return m_triggerPosition;
	}

	/**
	 * Convienience method to set trigger channel.
	 */
	public void setTriggerChannel(short channel) {
		// Channel numbers of 6 or more fall back to the first channel.
		if (channel >= MAX_GUI_CHANNELS) {
			channel = CHANNEL1;
		}
		m_triggerChannel = channel;
		// For trigger types 8 to 10 the level has no units and no decimal places. For all other
		// types the units come from the variable traced on the chosen channel.
		switch (m_triggerType) {
			case 8:
			case 9:
			case 10:
				m_triggerLevelUnits = 0;
				m_triggerLevelDecimalPlaces = 0;
				m_triggerLevelUnitsString = "";
				break;
			default:
				m_triggerLevelUnits =
				getTraceVariableUnits(m_traceVariableFwValues[channel]);
				m_triggerLevelDecimalPlaces =
				Unit.getDecimalPlacesForUnits(m_triggerLevelUnits);
				m_triggerLevelUnitsString =
				getTraceVariableUnitsString(m_traceVariableFwValues[channel]);
		}

		m_triggerChannelString = TriggerSettings.applyTriggerStrings[channel];
	}

	/**
	 * Return trigger channel.
	 */
	public int getTriggerChannel() {
		return m_triggerChannel;
	}

	/**
	 * Send trigger settings to amplifier.
	 */
	public void sendTriggerSettings() {
		CommCommand cmd = AmplifierCmdUtils.buildSetTriggerCmd(
		MainApplication.progMgr.ampInUse.getNodeId(), m_triggerChannel,
		m_triggerType, false, m_triggerLevel, m_triggerLevelUnits,
		MainApplication.progMgr.ampInUse.getAxisNumber());

		String errMsg = cmd.getErrorMessage();
		// When the command cannot be built, nothing is sent to the amplifier, including the
		// trigger delay.
		if (errMsg != null) {
			CmeMsgBox.displayWarningDialog(
			"Invalid trigger settings, defaults will be used",
			"Oscilloscope Error");
			return;
		}

		sendCommand(cmd);
		// The delay is only sent after the trigger settings have been sent successfully.
		sendTriggerDelay();
	}

	/**
	 * Send trigger delay.
	 */
	protected void sendTriggerDelay() {
		CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)15,
		(short)18, "Set Trigger Delay",
		m_triggerDelay);

		String errMsg = cmd.getErrorMessage();
		if (errMsg != null) {
			CmeMsgBox.displayWarningDialog("Invalid trigger delay, default will be used", "Oscilloscope Error");
			return;
		}

		sendCommand(cmd);
	}

	/**
	 * Setup the sample rate list.
	 */
	protected void setupSampleRateList() {
		// Each trace length is divided by the time that m_maxSamples loop periods cover, then
		// rounded up, so the full trace fits in the sample buffer. With m_fundamentalPeriod =
		// 0.0001 and m_maxSamples = 500 that time is 0.05, so 5 s gives 100 and 0.025 s gives
		// ceil(0.5) = 1. The label then shows 100 * 0.0001 = 0.01, which is "10 ms".
		for (int i = 0; i < sampleRateValues.length; i++) {
			sampleRateValues[i] = (short)Math.ceil(traceTimeValues[i] /
			(m_fundamentalPeriod * m_maxSamples));
			// A period of at least one loop is enforced, so very short trace times still get a
			// usable rate.
			if (sampleRateValues[i] < 1) {
				sampleRateValues[i] = 1;
			}
			sampleRateStrings[i] = getSampleRateString(sampleRateValues[i] * m_fundamentalPeriod);
		}
	}

	/**
	 * Set up string for fundamental sample rate.
	 */
	protected String getSampleRateString(double sampleRate) {
		// The input is in seconds and is turned into milliseconds here. Rates under 1 ms are shown
		// in microseconds, so 0.0001 s becomes "100 μs". The "###" pattern drops all fraction
		// digits.
		sampleRate *= 1000;
		// This replaces the shared numberFormat field, so any later user of numberFormat gets this
		// integer-only pattern.
		numberFormat = new DecimalFormat("###");
		if (sampleRate < 1.0) {
			return numberFormat.format(sampleRate * 1000) + " \u03BCs";
		}
		return numberFormat.format(sampleRate) + " ms";
	}

	/**
	 * Gets the default rotary distance for the motor family of the amplifier in use.
	 *
	 * @return rotary distance in counts, 0 for other motor families
	 */
	public int getDefaultRotaryDistance() {
		int distance = 0;
		// Rotary distance depends on the motor family
		short motorFamily = MainApplication.progMgr.ampInUse.features.getMotorFamily();
		// parseInt throws NumberFormatException if the counts-per-rev text is not a whole number.
		int encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev());
		// Family 16 uses one full revolution, family 32 uses half of one, and family 48 divides by
		// a parameter value. With 4000 counts that is 4000, 2000, or 1000 for a parameter of 4.
		// Any other family gives 0.
		switch (motorFamily) {
			case 16:
				return encCounts;
			case 32:
				return encCounts/2;
			case 48:
				// A parameter value of 0 makes this throw ArithmeticException.
				return encCounts/Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69,(short)56));
		}
		return distance;
	}

	/**
	 * Gets the default linear distance from the phase counts of the amplifier in use.
	 *
	 * @return linear distance in counts
	 */
	public int getDefaultLinearDistance() {
		return Math.round(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts());

	}

	/**
	 * Sets the GUI actual position and velocity strings from the features of the amplifier in use.
	 */
	protected void initScope() {
		// With no amplifier in use, only the velocity name is reset. The position name keeps
		// whatever value the static field already had.
		if (MainApplication.progMgr.ampInUse == null) {
			Trace.GUI_STR_ACTUAL_VELOCITY = "Motor Velocity";
		} else {
			Trace.GUI_STR_ACTUAL_VELOCITY = MainApplication.progMgr.ampInUse.features.getMotorVelocityParamName();
			Trace.GUI_STR_ACTUAL_POSITION = MainApplication.progMgr.ampInUse.features.getMotorActualPositionName();
		}
	}

	/**
	 * Clear trace variables starting with the given channel.
	 *
	 */
	protected void clearRemainingChannels(int start){
		// m_maxChannels must not be more than six, the size of m_traceVariableFwValues. Each
		// cleared channel is also set to 0 on the amplifier, which makes it count as inactive
		// locally.
		for(int i=start; i<m_maxChannels; i++){
			sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
			MainApplication.progMgr.ampInUse.getAxisNumber(), (short)i, (short)0));

			if (i < m_traceVariableUnits.length) {
				m_traceVariableUnits[i] = 0;
			}

			m_traceVariableFwValues[i] = 0;
		}
	}


	/**
	 * Tells whether Channel number specified is active or not
	 *
	 * @param i channel number.
	 */
	public boolean isChannelActive(int i){
		if (m_traceVariableFwValues[i] != 0) {
			return true;
		} else{
			return false;
		}
	}

	/**
	 * Returns Motor Axis number of the trace variable column in question
	 *
	 * @param channel which is being looked up.
	 */
	public int getTraceVariableAxis(short channel) {
		return m_traceVarAxisNum[channel];
	}

	/**
	 * Returns Firmware ID of the trace variable column in question
	 *
	 * @param channel which is being looked up.
	 */
	public short getTraceVariableId(short channel) {
		return m_traceVariableFwValues[channel];
	}

	/**
	 * Returns string used to represent a parameter (not in user units) for trace var column in question
	 *
	 * @param channel which is being looked up.
	 */
	public String getTraceVariableString(short channel) {
		return m_traceVariableList[channel];
	}

	/**
	 * Return whether or not logic data will require conversion before display.
	 *
	 * @param traceVar which is being looked up.
	 */
	public boolean isLogicTraceVariable(short traceVar) {
		// These ids hold several logic lines in one value. convertLogicTraceData picks out one bit
		// before display.
		switch (traceVar) {
			case 48:
			case 38:
			case 34:
			case 66:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Method to convert Logic lines data to the value of a single bit.
	 *
	 * @param channel channel whose data is converted.
	 * @param bitNumber bit to extract.
	 * @param varId trace variable id.
	 */
	protected void convertLogicTraceData(int channel, int bitNumber, short varId) {
		int ioLinesValue = 0;
		// Every row has the same length because startTrace sizes them all with m_maxSamples, so
		// row 0 gives the sample count for any channel. If no channel is active there is no row 0
		// and this throws.
		for (int j = 0; j < m_yData[0].length; j++) {
			// The sample is truncated to int, and only the chosen bit is kept as 0 or 1. A value
			// of 10 (binary 1010) gives 1 for bit 1 and 0 for bit 2.
			ioLinesValue = (int)m_yData[channel][j];
			ioLinesValue = (int)((ioLinesValue >> bitNumber) & 0x1);
			m_yData[channel][j] = ioLinesValue;
		}
	}

	protected class GraphDataObsrv implements Observer{
		public void update(Observable ob, Object obj){
			// The argument is cast without a check. Notifying with any other object type throws
			// ClassCastException.
			handleGraphDataEvent((Plot2D.DataEvent)obj);
		}
	}

	/**
	 * Type 0 moves a cursor and type 1 asks for analysis. Both read the previous-data arrays, so
	 * those must be filled before the plot raises events. Other types are ignored.
	 */
	protected void handleGraphDataEvent(Plot2D.DataEvent evt){
		switch(evt.getType()){
			case 0:
				scopeMeasurePanel.setCursorData(evt.getCursorId(),evt.getIndex(),m_previousXdata[evt.getIndex()],m_previousYdata);
				break;
			case 1:
				scopeMeasurePanel.analyzeData(m_previousYdata);
				break;
			default:
				break;
		}
	}

}
