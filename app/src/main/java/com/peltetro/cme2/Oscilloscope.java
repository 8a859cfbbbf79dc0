/*
 * Base window logic for an amplifier oscilloscope. It keeps the per-channel trace variable IDs,
 * trigger settings and sample buffers, turns firmware trace variable IDs into display names, unit
 * codes, unit strings and plot groups, and sends trace and trigger commands to the amplifier in
 * use through sendCommand. A trace runs as setActiveChannelCount, then startTrace, which allocates
 * m_yData and m_xData and starts a TraceDownloadThread before sending the start command; stopTrace
 * halts that thread and then sends the stop command. Trigger state is set through setTriggerType,
 * setTriggerChannel, setTriggerLevel and setTriggerPosition, whose derived strings and units read
 * each other's fields, and sendTriggerSettings sends the trigger followed by its delay. Completed
 * commands arrive in handleCommandComplete and go to hook methods that are empty here, while
 * Plot2D data events reach the cursor panel through GraphDataObsrv, which reads the previous-trace
 * arrays.
 */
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
 * Abstract, so only a subclass can be shown. All trace, trigger and unit state lives in the
 * protected fields below and is shared between those subclasses and the methods here.
 */
public abstract class Oscilloscope extends CME2Frame {

    /**
     * Stays null until startTrace creates it, and stopTrace calls stop on it directly, so
     * stopTrace must not run before the first startTrace.
     */
    protected TraceDownloadThread traceDownloadThread = null;
    /**
     * Handed to each new TraceDownloadThread, and told the active channel count by startTrace just
     * before that thread starts.
     */
    protected Trace trace = new Trace();

    protected short m_motorType = 0;
    protected short m_posEncType = 0;

    /**
     * Filled outside this class; m_maxChannels bounds clearRemainingChannels and may be larger
     * than MAX_GUI_CHANNELS.
     */
    protected short m_availableSamples;
    protected short m_maxChannels;

    protected short m_samplePeriod;
    /**
     * Trace length in samples that setTriggerPosition scales to get m_triggerDelay, so it must be
     * set before the trigger position is chosen.
     */
    protected int m_sampleSize;

    /**
     * Sizes every row of m_yData and m_xData in startTrace and divides the trace time in
     * setupSampleRateList.
     */
    protected short m_maxSamples;

    protected double m_fundamentalPeriod;   // base sampling period in seconds
    protected String m_fGenAmplitude;
    protected String m_currentLoopOffset;
    protected short m_currentLoopDutyCycle = 0;
    protected short m_currentSquareWaveConfig = 0;

    /**
     * Recomputed only by setActiveChannelCount, and used by startTrace as the number of rows in
     * m_yData.
     */
    protected short m_activeChannelCount;       // number of channels with an enabled trace variable

    /**
     * These four arrays are parallel and indexed by GUI channel 0 to 5; in m_traceVariableFwValues
     * a value of 0 marks a disabled channel.
     */
    protected short[] m_traceVariableUnits = new short[MAX_GUI_CHANNELS];
    protected short[] m_traceVariableFwValues = new short[MAX_GUI_CHANNELS];
    protected String[] m_traceVariableList = new String[MAX_GUI_CHANNELS];
    protected int[] m_traceVarAxisNum = new int[MAX_GUI_CHANNELS];


    protected String m_fGenFrequency;      // function generator
    protected Double m_freqConvFactor;     // frequency conversion factor
    protected boolean m_fGenUsedInTrace;   // true if function generator is used as a trace variable

    protected String m_triggerLevel;             // String format for the trigger level, in the user units

    /**
     * Unit codes and strings copied from Unit by setupUnits; the motion-related cases of
     * getTraceVariableUnits and getTraceVariableUnitsString return these fields, so they show
     * whatever Unit held at the last setupUnits call.
     */
    protected short m_velocityUnits = 0;
    protected String m_velocityUnitsString = null;
    protected short m_positionUnits = 0;
    protected String m_positionUnitsString = null;
    protected short m_trajectoryVelocityUnits = 0;
    protected String m_trajectoryVelocityUnitsString = null;
    protected short m_trajectoryAccelDecelUnits = 0;
    protected String m_tracjectoryAccelDecelUnitsString = null;
    protected short m_passiveTrajVelocityUnits = 0;

    /**
     * The first index counts only active channels in GUI order, not the GUI channel number, so
     * with channels 1 and 3 active, GUI channel 3 is row 1.
     */
    protected double m_yData[][];         // y data points values for each active channel in user units
    /**
     * Read by the cursor handlers in handleGraphDataEvent instead of the arrays being filled by
     * the current trace; they are not assigned in this class.
     */
    protected double m_previousYdata[][];

    protected double[] m_xData;           // X data is common for all variables, it is the elapsed sampling time since trace's start;
    protected double[] m_previousXdata;

    protected final double FUND_PERIOD_CONVERSION = 1e-9;

    protected final long TRACE_TIMEOUT = 20000;

    protected final int CMD_RESP_TIMEOUT = 1000;
    protected int m_oldTimeOut;


    public static final Color TRACE_BACKGROUND_COLOR = Color.white;
    public static final Color PLOT2D_BACKGROUND_COLOR = Color.white;
    public static final Color GRID_COLOR = new Color(212, 212, 189);
    /**
     * Six entries, the same number as MAX_GUI_CHANNELS.
     */
    public static final Color[] colorArray = {new Color(0xff1eec), Color.blue, new Color(0x1a823c), new Color(0xff4700), new Color(0x00699c), Color.black};

    /**
     * Sizes every per-channel array, and setTriggerChannel replaces any channel at or above it
     * with 0.
     */
    protected static final short MAX_GUI_CHANNELS = 6;
    protected Plot2D plot2D = new Plot2D();

    // Scope operating modes
    protected final byte MODE_NORMAL = 0;
    protected final byte MODE_AUTO_TUNE = 1;
    protected final byte MODE_CALC_BANDWIDTH = 2;
    protected final byte MODE_DISPLAY_BODE = 3;
    protected final byte MODE_CALC_MASS = 4;
    /**
     * isAutoTuneMode treats every value other than MODE_NORMAL as true, including
     * MODE_DISPLAY_BODE and MODE_CALC_MASS.
     */
    protected byte m_mode = MODE_NORMAL;

    protected boolean stepperCapableAmp;
    protected boolean stepperEnabledAmp;
    protected boolean traceDone;
    protected short m_triggerLevelUnits;
    protected int m_triggerLevelDecimalPlaces;
    protected int m_triggerPosition;  // values 0, 1, 2
    protected short m_triggerDelay;
    protected short m_triggerChannel; // values 0 (Channel1) to 5 (Channel6)
    protected short m_triggerType;    // values as in TriggerSettings.java
    protected String m_triggerTypeString;
    protected String m_triggerPositionString;
    protected String m_triggerChannelString;
    protected String m_triggerLevelUnitsString;

    /**
     * setTriggerChannel also treats trigger types 8, 9 and 10 specially, which none of these
     * constants cover.
     */
    public static final short TRIGGER_NONE = 0, TRIGGER_ABOVE_LEVEL = 1, TRIGGER_BELOW_LEVEL = 2,
            TRIGGER_RISING_EDGE = 3, TRIGGER_FALLING_EDGE = 4, TRIGGER_FGEN = 5, TRIGGER_MOVE_START = 6;
    public static final short CHANNEL1 = 0, CHANNEL2 = 1, CHANNEL3 = 2, CHANNEL4 = 3, CHANNEL5 = 4, CHANNEL6 = 5;

    protected TraceData.TraceVar[] traceVarArray = null;
    protected final int MAX_DISPLAYED_SAMLPE_COUNT = 1000;
    protected boolean m_traceInProgress;
    /**
     * getSampleRateString replaces this with a fresh "###" DecimalFormat on every call.
     */
    protected NumberFormat numberFormat = NumberFormat.getInstance();

    protected final double STEPPER_FGEN_CURRENT_OFFSET_PERCENTAGE = 0.2;
    protected static final float DEFAULT_STEPPER_FGEN_CURRENT_PERCENTAGE = 0.5f;

    protected int m_traceTimeIndex;


    /**
     * Labels for traceTimeValues, entry for entry; both arrays hold eleven trace lengths.
     */
    public static String[] traceTimeStrings = {
        "25 ms", "50 ms", "125 ms", "250 ms", "500 ms", "1.25 s", "2.5 s", "5 s", "12.5 s", "25 s", "50 s"
    };
    /**
     * Trace lengths in seconds; setupSampleRateList derives one sample divisor per entry.
     */
    protected double[] traceTimeValues = {
        25e-3, 50e-3, 125e-3, 250e-3, 500e-3, 1.25, 2.5, 5.0, 12.5, 25.0, 50.0
    };
    /**
     * Both arrays are filled by setupSampleRateList and share the length of traceTimeValues.
     */
    protected String[] sampleRateStrings = new String[traceTimeValues.length];
    protected short[] sampleRateValues = new short[traceTimeValues.length];
    protected short m_operatingMode;

    protected JLabel ampStatusLabel = new JLabel();
    protected JLabel middleStatusBarLabel = new JLabel();
    protected JLabel blankLabel = new JLabel();
    protected int logicTraceVarBitNumbers[] = new int[MAX_GUI_CHANNELS];

    protected OScopeCursorPanel scopeMeasurePanel;
    /**
     * Observer that turns each Plot2D data event into a handleGraphDataEvent call.
     */
    protected GraphDataObsrv cursorDataObsrv = new GraphDataObsrv();

    /**
     * Empty here; handleCommandComplete calls it for every completed trace command.
     */
    protected void updateLocalTrace(CommCommand command) {}

    /**
     * Empty here; handleCommandComplete calls it for completed commands that are neither trace nor
     * trajectory commands.
     */
    protected void updateLocalParameter(CommCommand command) {}

    protected void setTraceStatus(String aStatus) {}

    public void traceDone() {}

    /**
     * Always 0 in this class.
     */
    public int getActiveChannel() {
        return 0;
    }

    public void stopScopeActivity() {}

    public void traceDelayDone() {}

    /**
     * Units are read before the cursor panel is built, and the panel receives this frame as its
     * owner.
     */
    public Oscilloscope() {
        super();
        setupUnits();
        scopeMeasurePanel = new OScopeCursorPanel(this);

    }

    /**
     * Each time the window is shown, cursor data is cleared, units are re-read from Unit, the
     * panel rebuilds its trace variable data with those units, and the plot is emptied before the
     * frame appears.
     */
    @Override
    public void show() {
        scopeMeasurePanel.clearData();
        setupUnits();
        scopeMeasurePanel.setupTraceVarData();
        plot2D.clearAll();
        super.show();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Called once a trace is done, the comment below says; it turns on the cursor checkboxes and
     * refreshes the panel's variable data.
     */
    protected void plotData() {
        this.scopeMeasurePanel.enableShowCursors(true); // enable these checkboxes after a trace is done
        scopeMeasurePanel.setupTraceVarData();
    }

    public double[][] getPrevYdata() {
        return m_previousYdata;
    }

    /**
     * getTraceVariableUnits and getTraceVariableUnitsString read these fields, so this must run
     * again whenever the user units change; position units are requested with false in both calls.
     */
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
     * Stops local downloading first, then sends subcommand 3 of command group 15 to the amplifier
     * in use. Unlike startTrace it also sets a unique ID and units 0 on the command. It does not
     * clear m_traceInProgress.
     */
    public void stopTrace() {

        traceDownloadThread.stop();

        // MainApplication.progMgr.ampInUse must be non-null here, since its node ID is read
        // without a check.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15, (short) 3, "Stop Trace");
        cmd.setUniqueId(uniqueId.getNext());
        cmd.setUnits((short) 0);
        sendCommand(cmd);
    }

    protected double getFundamentalPeriod() {
        return m_fundamentalPeriod;
    }

    protected short getSamplePeriod() {
        return m_samplePeriod;
    }

    protected short getActiveChannelCount() {
        return m_activeChannelCount;
    }

    /**
     * Returns true for every mode except MODE_NORMAL.
     */
    public boolean isAutoTuneMode() {
        if (m_mode == MODE_NORMAL) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isTraceRunning() {
        return m_traceInProgress;
    }

    /**
     * Copies samples into row channel of m_yData starting at destStartIndex. For example, three
     * samples with destStartIndex 10 land at indexes 10, 11 and 12. channel is a row index among
     * active channels. Any exception, such as an index past m_maxSamples or a null m_yData, ends
     * the copy silently, and the samples already written stay in place.
     */
    protected void appendSamples(double[] samples, short destStartIndex, short channel) {

        try {
            for (int i = 0; i < samples.length; i++) {
                m_yData[channel][destStartIndex] = samples[i];
                destStartIndex++;
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Needs m_activeChannelCount, set by setActiveChannelCount, and m_maxSamples to be current,
     * because it allocates the buffers from them. New buffers are allocated before the download
     * thread starts, and that thread is running before the amplifier receives the start command.
     */
    public void startTrace() {

        m_traceInProgress = true;
        // One row per active channel rather than per GUI slot, so a disabled channel gets no row.
        m_yData = new double[m_activeChannelCount][m_maxSamples];
        m_xData = new double[m_maxSamples];
        trace.setActiveChannelCount(m_activeChannelCount);

        traceDownloadThread = new TraceDownloadThread(this, trace);
        traceDownloadThread.start(m_maxSamples, m_traceVariableUnits, m_activeChannelCount);

        // Subcommand 2 of group 15; unlike stopTrace, no unique ID or units are set before
        // sending.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15, (short) 2, "Start Trace"));
    }

    /**
     * Applies the units to the command, then sends it.
     */
    protected void sendTraceCommand(CommCommand cmd, short subCommand, short units) {

        cmd.setUnits(units);
        sendCommand(cmd);
    }

    /**
     * Counts the channels whose firmware ID is nonzero; for example, IDs {23, 0, 28, 0, 0, 0} give
     * 2.
     */
    protected void setActiveChannelCount() {

        m_activeChannelCount = 0;
        for (int i = 0; i < MAX_GUI_CHANNELS; i++) {
            if (m_traceVariableFwValues[i] != 0) {
                m_activeChannelCount++;
            }
        }
    }

    /**
     * Trace commands go to updateLocalTrace, trajectory commands are dropped, and every other
     * completed command goes to updateLocalParameter.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd) {

        if (cmd.isTraceCommand()) {
            updateLocalTrace(cmd);
        } else {
            if (!cmd.isTrajectoryCommand()) {
                updateLocalParameter(cmd);
            }
        }
    }

    /**
     * Maps a firmware trace variable ID to its display label; unlisted IDs, including the logic
     * IDs 34, 38, 48 and 66 that getPlot2dTraceData names, return "Disabled". IDs 13, 23 and 28
     * return the static Trace strings, which initScope may overwrite.
     */
    public String getGuiTraceVariable(short firmwareID) {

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
                return Trace.GUI_STR_ACTUAL_CURRENT_D;
            case 14:
                return "Actual Current";
            case 15:
                return "Current Error D";
            case 16:
                return "Current Error Q";
            case 19:
                return "Terminal Voltage Stepper Approx.(D)";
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
                return "Passive Load Position";
            case 52:
                return "Gain Scheduling Key Parameter";
            case 53:
                return "Position Loop P Gain";
            case 54:
                return "Velocity Loop P Gain";
            case 55:
                return "Velocity Loop I Gain";
            case 56:
                return "I\u00b2T Amplifier Accumulator";
            case 57:
                return ("I\u00b2T Motor Accumulator");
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
            case 73:
                return "Velocity Loop Output Current";
            default:
                return "Disabled";
        }

    }

    /**
     * Returns the Unit code used to scale a trace variable: fixed codes for electrical, angle,
     * temperature and analog variables, the codes cached by setupUnits for motion variables, and 0
     * for unitless and unlisted IDs.
     */
    public short getTraceVariableUnits(short firmwareID) {

        switch (firmwareID) {
            case 0:
                return 0;
            case 3:
                return 37;
            case 4:
                return 37;
            case 5:
                return 69;
            case 6:
                return 5;
            case 7:
                return 37;
            case 8:
                return 37;
            case 13:
                return 37;
            case 14:
                return 37;
            case 15:
                return 37;
            case 16:
                return 37;
            case 19:
                return 5;
            case 20:
                return 5;
            case 23:
                return m_velocityUnits;
            case 24:
                return m_velocityUnits;
            case 25:
                return m_velocityUnits;
            case 26:
                return m_velocityUnits;
            case 28:
                return m_positionUnits;
            case 29:
                return m_positionUnits;
            case 30:
                return m_positionUnits;
            case 31:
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
                return 59;
            case 47:
                return 59;
            case 59:
                return 59;
            case 49:
                return m_positionUnits;
            case 50:
                return m_velocityUnits;
            case 51:
                return m_positionUnits;
            case 52:
                return 0;
            case 53:
                return 0;
            case 54:
                return 0;
            case 55:
                return 0;
            case 56:
                return 48;
            case 57:
                return 48;
            case 60:
                return 0;
            case 61:
                return 0;
            case 62:
                return m_velocityUnits;
            case 63:
                return 37;
            case 73:
                return 37;
            default:
                return 0;
        }
    }

    /**
     * Returns the unit label that goes with a trace variable: fixed strings for electrical and
     * analog variables, and the strings cached by setupUnits for motion variables. IDs without a
     * case, such as 40, fall to the default and get an empty string.
     */
    public String getTraceVariableUnitsString(short firmwareID) {

        switch (firmwareID) {
            case 0:
                return "";
            case 3:
                return "A";
            case 4:
                return "A";
            case 5:
                return "V";
            case 6:
                return "V";
            case 7:
                return "A";
            case 8:
                return "A";
            case 13:
                return "A";
            case 14:
                return "A";
            case 15:
                return "A";
            case 16:
                return "A";
            case 19:
                return "V";
            case 20:
                return "V";
            case 23:
                return m_velocityUnitsString;
            case 24:
                return this.m_velocityUnitsString;
            case 25:
                return m_velocityUnitsString;
            case 26:
                return m_velocityUnitsString;
            case 28:
                return m_positionUnitsString;
            case 29:
                return m_positionUnitsString;
            case 30:
                return m_positionUnitsString;
            case 31:
                return m_positionUnitsString;
            case 36:
                return "\u00b0";
            case 37:
                return "\u00b0C";
            case 43:
                return m_trajectoryVelocityUnitsString;
            case 44:
                return m_trajectoryVelocityUnitsString;
            case 45:
                return m_tracjectoryAccelDecelUnitsString;
            case 46:
                return "mV";
            case 47:
                return "mV";
            case 49:
                return m_positionUnitsString;
            case 50:
                return m_velocityUnitsString;
            case 51:
                return "counts";
            case 52:
                return "";
            case 53:
                return "";
            case 54:
                return "";
            case 55:
                return "";
            case 56:
                return "%";
            case 57:
                return "%";
            case 59:
                return "mV";
            case 60:
                return "";
            case 61:
                return "";
            case 62:
                return m_velocityUnitsString;
            case 63:
                return "A";
            case 73:
                return "A";
            default:
                return "";
        }
    }

    /**
     * Decides whether load-side velocity should be shown in rotary units. With no amplifier it
     * answers true, and with no position encoder or a passive one it follows m_motorType.
     * Otherwise it tests settings bits; for example, 0x3000 has bits 12 and 13 set and gives
     * false, while 0x0010 has bit 12 clear and bit 4 set and also gives false.
     */
    private boolean isPositionEncoderRotary() {
        Amplifier amp = MainApplication.progMgr.ampInUse;
        if (amp == null) {
            return true;
        }

        short enc = amp.features.getPositionEncoder();
        if (enc == 0 || amp.features.isPositionEncoderPassive()) {
            return Features.isMotorRotary(m_motorType);
        }

        // With bit 12 set, bit 13 selects linear; otherwise bit 4 does
        enc = amp.features.getPositionEncoderAndSettings();
        if ((enc & 0x1000) == 0x1000) {
            return ((enc & 0x2000) == 0);
        }

        return ((enc & 0x0010) == 0);
    }

    /*
     Returns the Plot2D parameters (id, name and unit group) for a given trace variable.
     */
    public TraceData.TraceVar getPlot2dTraceData(short firmwareId) {

        // Each call builds a new TraceVar, and any unlisted ID yields ID 0 "Disabled". The unit
        // group depends on m_motorType, stepperEnabledAmp or isPositionEncoderRotary, so those
        // must be current before calling.
        TraceData.TraceVar traceData;

        switch (firmwareId) {

            case 0:
                traceData = new TraceData.TraceVar(0, "Disabled", TraceData.unitless);
                break;

            case 3:
                traceData = new TraceData.TraceVar(3, "Actual Current U", TraceData.crntGroup);
                break;

            case 4:
                traceData = new TraceData.TraceVar(4, "Actual Current V", TraceData.crntGroup);
                break;

            case 5:
                traceData = new TraceData.TraceVar(5, "Analog Command", TraceData.hvGroup);
                break;

            case 6:
                traceData = new TraceData.TraceVar(6, "Bus Voltage", TraceData.hvGroup);
                break;

            case 7:
                traceData = new TraceData.TraceVar(7, "Commanded Current", TraceData.crntGroup);
                break;

            case 8:
                traceData = new TraceData.TraceVar(8, "Limited Current", TraceData.crntGroup);
                break;


            case 13:
                traceData = new TraceData.TraceVar(13, Trace.GUI_STR_ACTUAL_CURRENT_D, TraceData.crntGroup);
                break;

            case 14:
                traceData = new TraceData.TraceVar(14, "Actual Current", TraceData.crntGroup);
                break;


            case 15:
                traceData = new TraceData.TraceVar(15, "Current Error D", TraceData.crntGroup);
                break;

            case 16:
                traceData = new TraceData.TraceVar(16, "Current Error Q", TraceData.crntGroup);
                break;


            case 19:
                traceData = new TraceData.TraceVar(19, "Terminal Voltage Stepper Approx.(D)", TraceData.hvGroup);
                break;
            case 20:
                traceData = new TraceData.TraceVar(20, "Terminal Voltage Servo Approx. (Q)", TraceData.hvGroup);
                break;


            // Velocity groups switch between rotary and linear on m_motorType alone.
            case 23:
                traceData = new TraceData.TraceVar(23, Trace.GUI_STR_ACTUAL_VELOCITY, Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 24:
                traceData = new TraceData.TraceVar(24, "Commanded Velocity", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 25:
                traceData = new TraceData.TraceVar(25, "Limited Velocity", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 26:
                traceData = new TraceData.TraceVar(26, "Velocity Error", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelErrGroup : TraceData.linVelErrGroup);
                break;

            // Position groups switch on stepperEnabledAmp rather than on motor type.
            case 28:
                traceData = new TraceData.TraceVar(28, Trace.GUI_STR_ACTUAL_POSITION, stepperEnabledAmp ?
                        TraceData.stepperRotPosGroup : TraceData.rotPosGroup);
                break;

            case 29:
                traceData = new TraceData.TraceVar(29, "Limited Position", stepperEnabledAmp ?
                        TraceData.stepperRotPosGroup : TraceData.rotPosGroup);
                break;

            case 30:
                traceData = new TraceData.TraceVar(30, "Position Loop Eror", stepperEnabledAmp ?
                        TraceData.stepperPosErrGroup : TraceData.posErrGroup);
                break;

            case 31:
                traceData = new TraceData.TraceVar(31, "Actual Motor Position", stepperEnabledAmp ?
                        TraceData.stepperRotPosGroup : TraceData.rotPosGroup);
                break;

            case 49:
                traceData = new TraceData.TraceVar(49, "Commanded Position", stepperEnabledAmp ?
                        TraceData.stepperRotPosGroup : TraceData.rotPosGroup);
                break;

            case 51:
                traceData = new TraceData.TraceVar(51, "Passive Load Position", TraceData.passiveEncGroup);
                break;

            case 50:
                traceData = new TraceData.TraceVar(50, "Unfiltered Motor Velocity", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 36:
                traceData = new TraceData.TraceVar(36, "Motor Phase Angle", TraceData.angGroup);
                break;

            case 37:
                traceData = new TraceData.TraceVar(37, "Amplifier Temperature", TraceData.temperatureGroup);
                break;

            case 40:
                traceData = new TraceData.TraceVar(40, "Hall Sensor State", TraceData.hallsGroup);
                break;

            // Load-side velocities use the position encoder's geometry instead of the motor's, via
            // isPositionEncoderRotary.
            case 43:
                traceData = new TraceData.TraceVar(43, "Actual Load Velocity", isPositionEncoderRotary() ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 44:
                traceData = new TraceData.TraceVar(44, "Profile Velocity", isPositionEncoderRotary() ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 45:
                traceData = new TraceData.TraceVar(45, "Profile Acceleration", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotTrajAccelGroup : TraceData.linTrajAccelGroup);
                break;

            case 46:
                traceData = new TraceData.TraceVar(46, "Analog Feedback Sine", TraceData.analogEncVoltage);
                break;

            case 47:
                traceData = new TraceData.TraceVar(47, "Analog Feedback Cosine", TraceData.analogEncVoltage);
                break;

            case 52:
                traceData = new TraceData.TraceVar(52, "Gain Scheduling Key Parameter", TraceData.gainsGroup);
                break;

            case 53:
                traceData = new TraceData.TraceVar(53, "Position Loop P Gain", TraceData.gainsGroup);
                break;

            case 54:
                traceData = new TraceData.TraceVar(54, "Velocity Loop P Gain", TraceData.gainsGroup);
                break;

            case 55:
                traceData = new TraceData.TraceVar(55, "Velocity Loop I Gain", TraceData.gainsGroup);
                break;

            case 56:
                traceData = new TraceData.TraceVar(56, "I\u00b2T Amplifier Accumulator", TraceData.i2TGroup);
                break;

            case 57:
                traceData = new TraceData.TraceVar(57, "I\u00b2T Motor Accumulator", TraceData.i2TGroup);
                break;

            case 59:
                traceData = new TraceData.TraceVar(59, "Analog Encoder Index", TraceData.analogEncVoltage);
                break;

            case 60:
                traceData = new TraceData.TraceVar(60, "Commanded U", TraceData.cmdUVGroup);
                break;

            case 61:
                traceData = new TraceData.TraceVar(61, "Commanded V", TraceData.cmdUVGroup);
                break;

            case 62:
                traceData = new TraceData.TraceVar(62, "Velocity Offset Ecat CSP Mode", Features.isMotorRotary(m_motorType) ?
                        TraceData.rotVelGroup : TraceData.linVelGroup);
                break;

            case 63:
                traceData = new TraceData.TraceVar(63, "Current Offset, Ecat CSP Mode", TraceData.crntGroup);
                break;

            // These four IDs are the ones isLogicTraceVariable accepts; they get output or logic
            // groups instead of a measured unit group.
            case 34:
                traceData = new TraceData.TraceVar(34, "Digital Outputs", TraceData.outputGroup);
                break;

            case 48:
                traceData = new TraceData.TraceVar(48, "Digital Inputs", TraceData.logicGroup);
                break;

            case 38:
                traceData = new TraceData.TraceVar(38, "Event Status", TraceData.logicGroup);
                break;

            case 66:
                traceData = new TraceData.TraceVar(66, "Raw Encoder Inputs", TraceData.logicGroup);
                break;

            case 73:
                traceData = new TraceData.TraceVar(73, "Velocity Loop Output Current", TraceData.crntGroup);
                break;

            default:
                traceData = new TraceData.TraceVar(0, "Disabled", TraceData.unitless);
                break;
        }

        return traceData;
    }

    /**
     * Scales the amplitude by the percentage and formats it with the current's decimal places; for
     * example, 2.0 with 0.2 gives 0.4 before formatting.
     */
    protected String getOffsetCurrent(double amplitudeUserUnits, double offsetPercentage) {
        double offset = amplitudeUserUnits * offsetPercentage;

        return Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, offset);
    }

    /**
     * The type string is built from the current m_triggerLevel and the trigger channel's variable
     * ID, so the level and channel should be set before the type for the string to match.
     */
    public void setTriggerType(short type) {
        m_triggerType = type;
        m_triggerTypeString = TriggerSettings.getTriggerTypeString(type, m_triggerLevel, getTraceVariableId(m_triggerChannel));
    }

    public short getTriggerType() {
        return m_triggerType;
    }

    /**
     * Stores the level text exactly as passed; the parsed value goes unused. sendTriggerSettings
     * hands the text to the command builder and checks that builder's error message.
     */
    public void setTriggerLevel(String level) {
        double d;
        d = MyDouble.parseDouble(level);
        if (d == Double.NaN) {
            d = 0;
        }
        m_triggerLevel = level;
    }

    public String getTriggerLevel() {
        return m_triggerLevel;
    }

    /**
     * The units string comes from the trigger channel's variable rather than from the units
     * argument, so m_triggerChannel must already be set.
     */
    public void setTriggerLevelUnits(short units) {
        m_triggerLevelUnits = units;
        m_triggerLevelUnitsString = getTraceVariableUnitsString(m_traceVariableFwValues[m_triggerChannel]);
    }

    /**
     * channel indexes the GUI channel arrays directly and must be 0 to 5.
     */
    public short getTriggerLevelUnits(int channel) {
        return getTraceVariableUnits(m_traceVariableFwValues[channel]);
    }

    public String getTriggerLevelUnitsString(int channel) {
        return getTraceVariableUnitsString(m_traceVariableFwValues[channel]);
    }

    /**
     * Values above 2 fall back to 0. The delay is a negative sample count that grows with the
     * position. With m_sampleSize 1000, position 0 gives -100, position 1 gives -500 + 50 = -450,
     * and position 2 gives -1000 + 100 = -900. Results below Short.MIN_VALUE are clamped, so 40000
     * samples at position 2 gives -32768 rather than -36000.
     */
    public void setTriggerPosition(int position) {
        if (position > 2) {
            position = 0;
        }

        // Cleared first so that a position outside the switch cases leaves a delay of zero.
        m_triggerDelay = 0;
        m_triggerPosition = position;
        m_triggerPositionString = TriggerSettings.positionStrings[position];
        switch (m_triggerPosition) {
            case 0:
                m_triggerDelay = (short) Math.max(Short.MIN_VALUE, m_sampleSize * -0.1);
                break;
            case 1:
                double tempVar = ((m_sampleSize / 2.0) * -1.0);
                m_triggerDelay = (short) Math.max(Short.MIN_VALUE, tempVar - (tempVar * 0.1));
                break;
            case 2:
                tempVar = m_sampleSize * -1.0;
                m_triggerDelay = (short) Math.max(Short.MIN_VALUE, tempVar - (tempVar * 0.1));
                break;
            default:
                break;
        }
    }

    /**
     * Converts the delay from sample counts to seconds; for example, -450 samples with a 0.0001 s
     * period gives -0.045 s.
     */
    public double getTriggerDelay() {
        return (m_triggerDelay * m_fundamentalPeriod);
    }

    public int getTriggerPosition() {
        return m_triggerPosition;
    }

    /**
     * Channels at or above MAX_GUI_CHANNELS become 0. For trigger types 8 to 10 the level is
     * unitless with no decimals; otherwise units, decimal places and label follow the channel's
     * variable. Because this reads m_triggerType, the type should be set before the channel.
     */
    public void setTriggerChannel(short channel) {
        if (channel >= MAX_GUI_CHANNELS) {
            channel = 0;
        }

        m_triggerChannel = channel;
        switch (m_triggerType) {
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

    public int getTriggerChannel() {
        return m_triggerChannel;
    }

    /**
     * When the builder reports an error, a warning is shown and nothing is sent, not even the
     * delay. On success the trigger command goes out first and the delay from setTriggerPosition
     * follows it.
     */
    public void sendTriggerSettings() {
        CommCommand cmd = AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                m_triggerChannel, m_triggerType, false, m_triggerLevel, m_triggerLevelUnits,
                MainApplication.progMgr.ampInUse.getAxisNumber());

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null) {
            CmeMsgBox.displayWarningDialog("Invalid trigger settings, defaults will be used", "Oscilloscope Error");
            return;
        }
        sendCommand(cmd);

        sendTriggerDelay();
    }

    /**
     * Sends m_triggerDelay, in sample counts, as subcommand 18 of group 15; a builder error shows
     * a warning and skips the send.
     */
    protected void sendTriggerDelay() {
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 18, "Set Trigger Delay", m_triggerDelay);

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null) {
            CmeMsgBox.displayWarningDialog("Invalid trigger delay, default will be used", "Oscilloscope Error");
            return;
        }
        sendCommand(cmd);
    }

    /**
     * Each trace time gets the smallest whole divisor of the fundamental period that fits it into
     * m_maxSamples, with a minimum of 1. With a period of 0.0001 s and 1000 samples, 25 ms gives
     * ceil(0.25) = 1 and 1.25 s gives ceil(12.5) = 13. m_fundamentalPeriod and m_maxSamples must
     * be set first.
     */
    protected void setupSampleRateList() {
        for (int i = 0; i < sampleRateValues.length; i++) {
            sampleRateValues[i] = (short) (Math.ceil((traceTimeValues[i] / (m_fundamentalPeriod * m_maxSamples))));
            if (sampleRateValues[i] < 1) {
                sampleRateValues[i] = 1;
            }

            sampleRateStrings[i] = getSampleRateString(sampleRateValues[i] * m_fundamentalPeriod);
        }
    }

    /**
     * Takes seconds and shows milliseconds, or microseconds below 1 ms, rounded to a whole number.
     * For example, 0.0001 s gives "100 μs" and 0.0013 s gives "1 ms".
     */
    protected String getSampleRateString(double sampleRate) {
        sampleRate = (sampleRate * 1000);
        numberFormat = new DecimalFormat("###");
        if (sampleRate < 1) {
            return (numberFormat.format(sampleRate * 1000)) + " \u03bcs";
        } else {
            return (numberFormat.format(sampleRate)) + " ms";
        }
    }

    /**
     * Families 16, 32 and 48 give the full counts per revolution, half of it, or the counts
     * divided by the local value of parameter (69, 56); any other family gives 0. For example,
     * 4000 counts with family 32 gives 2000. A non-integer string throws NumberFormatException,
     * and a parameter value of 0 throws ArithmeticException.
     */
    public int getDefaultRotaryDistance() {
        int distance = 0;
        short motorFamily = MainApplication.progMgr.ampInUse.features.getMotorFamily();
        int encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev());

        switch (motorFamily) {
            case 16:
                distance = encCounts;
                break;
            case 32:
                distance = encCounts / 2;
                break;
            case 48:
                distance = encCounts / Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69,
                        (short) 56));
                break;
        }

        return distance;
    }

    /**
     * Rounds the phase counts to the nearest int; for example, 1023.5 becomes 1024.
     */
    public int getDefaultLinearDistance() {
        return Math.round(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts());
    }

    /**
     * Updates static Trace labels shared by every user of Trace. With no amplifier only the
     * velocity label changes, and the position label keeps its previous value.
     */
    protected void initScope() {

        if (MainApplication.progMgr.ampInUse == null) {
            // no amplifier connected
            Trace.GUI_STR_ACTUAL_VELOCITY = "Motor Velocity";
        } else {
            Trace.GUI_STR_ACTUAL_VELOCITY = MainApplication.progMgr.ampInUse.features.getMotorVelocityParamName();
            Trace.GUI_STR_ACTUAL_POSITION = MainApplication.progMgr.ampInUse.features.getMotorActualPositionName();
        }
    }

    /**
     * Disables firmware channels from start up to m_maxChannels. The length checks let
     * m_maxChannels exceed the six GUI slots, so channels past them are cleared on the amplifier
     * only. m_activeChannelCount is not updated; setActiveChannelCount must run again afterwards.
     */
    protected void clearRemainingChannels(int start) {

        for (int i = start; i < m_maxChannels; i++) {
            sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                    MainApplication.progMgr.ampInUse.getAxisNumber(), (short) (i), (short) 0));
            if (i < m_traceVariableUnits.length) {
                m_traceVariableUnits[i] = 0;
            }
            if (i < m_traceVariableFwValues.length) {
                m_traceVariableFwValues[i] = 0;
            }
        }
    }

    /**
     * A channel counts as active when its firmware ID is nonzero.
     */
    public boolean isChannelActive(int i) {
        if (m_traceVariableFwValues[i] != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getTraceVariableAxis(short channel) {
        return m_traceVarAxisNum[channel];
    }

    public short getTraceVariableId(short channel) {
        return m_traceVariableFwValues[channel];
    }

    public String getTraceVariableString(short channel) {
        return m_traceVariableList[channel];
    }


    /**
     * These four IDs match the ones getPlot2dTraceData puts in the output and logic groups.
     */
    public boolean isLogicTraceVariable(short traceVar) {
        switch (traceVar) {
            case 34:
            case 38:
            case 48:
            case 66: {
                return true;
            }
        }

        return false;

    }

    /**
     * Overwrites each sample of row channel, in place, with one bit of its integer value. For
     * example, 13 (binary 1101) with bitNumber 2 becomes (13 >> 2) & 1 = 1, and with bitNumber 1
     * it becomes 0. The loop length comes from row 0, which is safe because startTrace gives every
     * row m_maxSamples entries.
     */
    protected void convertLogicTraceData(int channel, int bitNumber, short varId) {
        int ioLinesValue = 0;
        for (int i = 0; i < m_yData[0].length; i++) {
            ioLinesValue = (int) m_yData[channel][i];
            ioLinesValue = (ioLinesValue >> bitNumber) & 0x01;
            m_yData[channel][i] = ioLinesValue;
        }
    }


    /**
     * update casts the argument to Plot2D.DataEvent, so any other object type passed in throws
     * ClassCastException.
     */
    protected class GraphDataObsrv implements Observer {

        @Override
        public void update(Observable ob, Object obj) {
            handleGraphDataEvent((Plot2D.DataEvent) obj);
        }
    }

    /**
     * Type 0 passes the cursor ID, index, X value at that index and all Y rows to the cursor
     * panel, and type 1 asks the panel to analyze the Y rows; other types are ignored. Both cases
     * read the previous-trace arrays, which must be non-null with the index in range.
     */
    protected void handleGraphDataEvent(Plot2D.DataEvent evt) {
        switch (evt.getType()) {
            case 0:
                scopeMeasurePanel.setCursorData(evt.getCursorId(), evt.getIndex(), m_previousXdata[evt.getIndex()], m_previousYdata); // for recording data in cursor charts
                break;
            case 1:
                scopeMeasurePanel.analyzeData(m_previousYdata);
                break;
            default:
                break;
        }
    }
}
