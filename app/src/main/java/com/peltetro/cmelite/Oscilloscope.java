/*
 * Base class for an amplifier oscilloscope window. It holds the trace and trigger configuration,
 * maps firmware trace-variable ids to display strings, units and plot descriptors, and sends trace
 * and trigger commands through sendCommand. startTrace sizes the Y and X buffers from
 * m_activeChannelCount and m_maxSamples, starts a TraceDownloadThread and then sends the start
 * subcommand; appendSamples copies sample blocks into those buffers. The trigger setters share
 * m_triggerChannel and m_traceVariableFwValues, because the type text and the level units are
 * derived from the trigger channel's variable. handleCommandComplete routes completed commands to
 * empty hooks such as updateLocalTrace and updateLocalParameter, which subclasses override.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cme2.Plot2D;
import com.peltetro.cme2.TraceData;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import com.peltetro.util.MyDouble;
import com.peltetro.cmebase.Trace;
import com.peltetro.cme2.TriggerSettings;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class Oscilloscope extends CME2Frame

{
    protected TriggerSettings triggerSettings = null;

    public static final short FW_ID_NONE = 0;

    public static final short FW_ID_BUS_VOLTAGE = 6;

    public static final short FW_ID_COMMANDED_CURRENT_CHA = 7;

    /**
     * Channel B ids are the channel A id plus 0x100, so 7 becomes 0x107 (263) and 14 becomes 0x10E
     * (270).
     */
    public static final short FW_ID_COMMANDED_CURRENT_CHB = 0x100 + FW_ID_COMMANDED_CURRENT_CHA;

    public static final short FW_ID_ACTUAL_CURRENT_Q_CHA = 14;

    public static final short FW_ID_ACTUAL_CURRENT_Q_CHB = 0x100 + FW_ID_ACTUAL_CURRENT_Q_CHA;

    public static final String GUI_STR_NONE = " Disabled";

    public static final String GUI_STR_ACTUAL_CURRENT_Q_CHA = " I Out Ch A";

    public static final String GUI_STR_ACTUAL_CURRENT_Q_CHB = " I Out Ch B";

    public static final String GUI_STR_COMMANDED_CURRENT_CHA = " I Command Ch A";

    public static final String GUI_STR_COMMANDED_CURRENT_CHB = " I Command Ch B";

    public static final String GUI_STR_BUS_VOLTAGE = " Bus voltage";

    /**
     * Default variable for each of the four GUI channels: commanded and actual current on channel
     * A, with the last two channels disabled.
     */
    public static final short[] defaultFgenTraceVariables = { FW_ID_COMMANDED_CURRENT_CHA,
            FW_ID_ACTUAL_CURRENT_Q_CHA, FW_ID_NONE, FW_ID_NONE
        };

    public static final String[] currentTraceVariableStrings = { GUI_STR_COMMANDED_CURRENT_CHA, // values for list parameters should be in alphabetical order
            GUI_STR_COMMANDED_CURRENT_CHB, GUI_STR_ACTUAL_CURRENT_Q_CHA, GUI_STR_ACTUAL_CURRENT_Q_CHB };

    /**
     * Parallel to currentTraceVariableStrings: the id at index i belongs to the string at index i.
     */
    public static final short[] currentTraceVariableIds = { FW_ID_COMMANDED_CURRENT_CHA,
            FW_ID_COMMANDED_CURRENT_CHB, FW_ID_ACTUAL_CURRENT_Q_CHA, FW_ID_ACTUAL_CURRENT_Q_CHB };

    public static final String[] voltageTraceVariableStrings = { GUI_STR_BUS_VOLTAGE };  

    public static final short[] voltageTraceVariableIds = { FW_ID_BUS_VOLTAGE };

    /**
     * Indexed by position in traceVariableCategories; entry 0 ("Disabled") is null, so loops over
     * it must start at 1, as isTraceVariableSupported does.
     */
    public static final String[][] traceVariableStrings = { null, currentTraceVariableStrings,
            voltageTraceVariableStrings };

    public static final short[][] traceVariableIds = { null, currentTraceVariableIds,
            voltageTraceVariableIds };

    public static final String[] traceVariableCategories = { "Disabled", "Current", "Voltage"
    };

    
    protected TraceDownloadThread traceDownloadThread = null;   // used to read the trace

    protected Trace trace = new Trace();

    // trace controls

    protected boolean m_positionUnitsStepper = false;

    protected short m_availableSamples;
    protected short m_maxChannels;

    protected short m_samplePeriod; //  in fundamental periods
    protected int m_sampleSize;
    protected short m_maxSamples;

    protected double m_fundamentalPeriod;

    protected String m_fGenAmplitude;

    protected String m_currentLoopOffset;

    protected short m_currentLoopDutyCycle = 0;

    protected short m_currentSquareWaveConfig = 0;

    protected short m_activeChannelCount;

    /**
     * Units id for each GUI channel, passed to TraceDownloadThread.start.
     */
    protected short[] m_traceVariableUnits = new short[] { 0, 0, 0, 0 };

    
    /**
     * Firmware variable id for each GUI channel; FW_ID_NONE (0) marks a disabled channel and is
     * not counted by setActiveChannelCount.
     */
    protected short[] m_traceVariableFwValues = new short[]{ 0, 0, 0, 0 };
    
    protected String[] m_traceVariableList = new String[]{ null, null, null, null };

    protected String m_fGenFrequency = null;

    protected boolean m_fGenUsedInTrace;

    protected String m_triggerLevel;

    // the Y Data for each channel
    protected double[][] m_yData;
    protected double[][] m_previousYdata;
    
    /**
     * Allocated with m_maxSamples entries in startTrace.
     */
    protected double[] m_xData;

    // constants
    protected final double FUND_PERIOD_CONVERSION = .000000001;

    protected final long TRACE_TIMEOUT = 20000; // 20 second

    protected final int CMD_RESP_TIMEOUT = 1000; // 1 second

    protected int m_oldTimeOut;

    // plot
    protected final Color TRACE_BACKGROUND_COLOR = new Color( 0x2E, 0x59, 0x79);

    /**
     * One plot color for each GUI channel, four entries to match MAX_GUI_CHANNELS.
     */
    protected final Color[] colorArray = { Color.green, Color.white,
            new Color( 0xff, 0x97, 0xff),
            Color.cyan
        };

    protected static final short MAX_GUI_CHANNELS = 4; // the number of traces variables supported

    protected Plot2D plot2D = new Plot2D();

    protected final byte MODE_NORMAL = 0;

    protected final byte MODE_AUTO_TUNE = 1;

    protected final byte MODE_CALC_BANDWIDTH = 2;

    protected final byte MODE_DISPLAY_BODE = 3;

    protected final byte MODE_CALC_MASS = 4;

    /**
     * Any value other than MODE_NORMAL makes isAutoTuneMode return true.
     */
    protected byte m_mode = MODE_NORMAL;

    protected boolean stepperCapableAmp = false;

    protected boolean stepperEnabledAmp = false;

    protected short m_triggerLevelUnits;

    protected int m_triggerLevelDecimalPlaces;

    protected int m_triggerPosition; //  the current trigger position dialog selection

    protected short m_triggerDelay;

    protected short m_triggerChannel; //   0 based, must be less than 4 
    
    

    protected short m_triggerType;

    protected String m_triggerTypeString;

    protected String m_triggerPositionString;

    protected String m_triggerChannelString;

    protected String m_triggerLevelUnitsString;

    //  trigger types
    public static final short TRIGGER_NONE = 0; // starts trace without trigger
    public static final short TRIGGER_ABOVE_LEVEL = 1; // starts above +threshold
    public static final short TRIGGER_BELOW_LEVEL = 2; // starts below -threshold
    public static final short TRIGGER_RISING_EDGE = 3; // starts when edge above threshold
    public static final short TRIGGER_FALLING_EDGE = 4; // starts when edge below threshold
    public static final short TRIGGER_FGEN = 5; // starts on Fgen zero crossing
    public static final short TRIGGER_MOVE_START = 6; //starts when host initiates move

    public static final short CHANNEL1 = 0;
    public static final short CHANNEL2 = 1;
    public static final short CHANNEL3 = 2;
    public static final short CHANNEL4 = 3;

    protected TraceData.TraceVar[] traceVarArray = null;

    protected final int MAX_DISPLAYED_SAMLPE_COUNT = 1000;

    protected boolean m_traceInProgress;

    // numeric formating
    protected NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * Fraction of the amplitude used as the offset by getOffsetCurrent, for example 20% of 1000
     * gives 200.
     */
    protected final double STEPPER_FGEN_CURRENT_OFFSET_PERCENTAGE = .20d;

    protected static final float DEFAULT_STEPPER_FGEN_CURRENT_PERCENTAGE = .50f;

    protected int m_traceTimeIndex;

    // Trace period ranges in seconds
    protected String[] traceTimeStrings = { "25 mS", "50 mS", "125 mS", "250 mS", 
        "500 mS", "1.25 S", "2.5 S", "5 S", "12.5 S", 
        "25 S", "50 S" };

    /**
     * Total trace durations in seconds, parallel to traceTimeStrings; setupSampleRateList turns
     * each one into a sample period.
     */
    protected double[] traceTimeValues = { .025d, .05d, .125d, .25d, .5d, 1.25d, 2.5d, 5d, 12.5d, 25d, 50d };

    /**
     * Filled by setupSampleRateList, with one entry for each entry in traceTimeValues.
     */
    protected String[] sampleRateStrings = new String[ traceTimeValues.length ];

    protected short[] sampleRateValues = new short[ traceTimeValues.length ];

    protected short m_operatingMode;

    public Oscilloscope( MainFrame mf)

    {
        super( mf);
    }

    public void show()
    {
        super.show();
    }

    /**
     * Empty hook; a subclass overrides it to apply a completed trace command.
     */
    protected void updateLocalTrace( CommCommand cmd)
    {
    }

    /**
     * Empty hook; a subclass overrides it to apply a completed non-trace, non-trajectory command.
     */
    protected void updateLocalParameter( CommCommand cmd)
    {
    }

    protected void setTraceStatus( String status)
    {
    }

    protected void plotData()
    {
    }

    /**
     * Returns channel 0 unless a subclass overrides it.
     */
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
     * Returns true for every mode other than MODE_NORMAL, so bandwidth, Bode and mass modes also
     * count, not only auto-tune.
     */
    public boolean isAutoTuneMode()
    {
        if ( m_mode == MODE_NORMAL)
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
     * Copies samples into row channel of m_yData, starting at destStartIndex. startTrace must have
     * allocated m_yData, channel must be below m_activeChannelCount, and destStartIndex +
     * samples.length must not exceed m_maxSamples, or an ArrayIndexOutOfBoundsException is thrown.
     * The index is a parameter copy, so the caller's value is not advanced.
     */
    protected void appendSamples( double[] samples, short destStartIndex, short channel)
    {
        for ( int i = 0; i < samples.length; i++)
        {
            m_yData[ channel][ destStartIndex] = samples[ i];
            destStartIndex++;
        }
    }

    /**
     * Buffers are reallocated on every start, which discards earlier data. Their row count comes
     * from m_activeChannelCount, so setActiveChannelCount must run first. The download thread is
     * created and started before the amplifier is told to start tracing.
     */
    public void startTrace()
    {
        m_traceInProgress = true;
        
        m_yData = new double[ m_activeChannelCount][ m_maxSamples];
        m_xData = new double[ m_maxSamples];

        trace.setActiveChannelCount( m_activeChannelCount);
        traceDownloadThread = new TraceDownloadThread( this, trace, mainFrame);
        traceDownloadThread.start( m_maxSamples, m_traceVariableUnits, m_activeChannelCount);
        
        // Sends the start-trace subcommand to the node of the amplifier in use, with units 0.
        sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), (byte) 15, Trace.SUBCMD_START_TRACE, Trace.STR_START_TRACE), (short) 2, (short) 0);

    }

    protected void sendTraceCommand( CommCommand cmd, short subCommand, short units)

    {
        // Units are set on the command before it is handed to sendCommand.
        cmd.setUnits(units);
        sendCommand( cmd);
    }

    /**
     * Counts the GUI channels whose firmware id is not FW_ID_NONE; for example, the defaults {7,
     * 14, 0, 0} give 2.
     */
    protected void setActiveChannelCount()
    {
        m_activeChannelCount = 0;
        for ( int i = 0; i < MAX_GUI_CHANNELS; i++)
        {
            if ( m_traceVariableFwValues[ i] != FW_ID_NONE)
            {
                m_activeChannelCount++;
            }
        }
    }


    
    /**
     * Trace commands go to updateLocalTrace, trajectory commands are ignored, and every other
     * command goes to updateLocalParameter.
     */
    protected void handleCommandComplete( CommCommand cmd)
    {
        if ( cmd.isTraceCommand())
        {
            updateLocalTrace( cmd);
        }
        else if ( !cmd.isTrajectoryCommand())
        {
            updateLocalParameter( cmd);
        }
    }

 

    //--------------------------------------------------------------------------
    /*
     * Convert firmware remote Id to GUI string
     */
    public String getGuiTraceVariable( short firmwareID)

    {
        String retVal = null;
        // Unknown ids fall to the default and give GUI_STR_NONE, the same as FW_ID_NONE.
        switch ( firmwareID)
        {
        case FW_ID_ACTUAL_CURRENT_Q_CHA:
            retVal = GUI_STR_ACTUAL_CURRENT_Q_CHA;    
            break;
        case FW_ID_ACTUAL_CURRENT_Q_CHB:
            retVal = GUI_STR_ACTUAL_CURRENT_Q_CHB;
            break;    
        case FW_ID_BUS_VOLTAGE:
            retVal = GUI_STR_BUS_VOLTAGE;
            break;    
        case FW_ID_COMMANDED_CURRENT_CHA:
            retVal = GUI_STR_COMMANDED_CURRENT_CHA;
            break;  
        case FW_ID_COMMANDED_CURRENT_CHB:
            retVal = GUI_STR_COMMANDED_CURRENT_CHB;
            break;  
        case FW_ID_NONE:
            retVal = GUI_STR_NONE;
            break;
        default:
            retVal = GUI_STR_NONE;
            break;
        } 
        return retVal;
    }
    
    /**
     * Units id for a firmware trace variable.
     * @param firmwareID
     * @return
     */
    
    public short getTraceVariableUnits( short firmwareID)
    {
        short retVal;
        // All four current variables map to units id 84 (marked mA), bus voltage maps to 5 (marked
        // V), and anything else maps to 0.
        switch ( firmwareID)
        {
        case FW_ID_ACTUAL_CURRENT_Q_CHA:
            retVal = 84; // mA
            break;
        case FW_ID_ACTUAL_CURRENT_Q_CHB:
            retVal = 84;
            break;    
        case FW_ID_COMMANDED_CURRENT_CHA:
            retVal = 84;
            break;   
        case FW_ID_COMMANDED_CURRENT_CHB:
            retVal = 84;   
            break;     
        case FW_ID_BUS_VOLTAGE:
            retVal = 5; // V
            break;    
        case FW_ID_NONE:
            retVal = 0;
            break;  
        default:
            retVal = 0;
            break;
        } 
        return retVal;
    }
    
    /**
     * Decimal places for a units id: 84 gives 0 (for example 350 mA), 5 gives 2 (for example 48.00
     * V), and any other id gives 0.
     */
    public int getTraceVariableDecimalPlaces( short units)
    {
        int retVal;
        switch ( units)
        {
        case 84: // mA
            retVal = 0;
            break; 
        case 5: // V
            retVal = 2;
            break; 
        default:
            retVal = 0;
            break;
        }
        return retVal;
    }
    
    
    /**
     * Same mapping as getTraceVariableUnits, but returned as text; unknown ids give an empty
     * string.
     */
    public String getTraceVariableUnitsString( short firmwareID)
    {
        String retVal;
        switch ( firmwareID)
        {
        case FW_ID_ACTUAL_CURRENT_Q_CHA:
            retVal = "mA";
            break;   
        case FW_ID_ACTUAL_CURRENT_Q_CHB:
            retVal = "mA";
            break;  
        case FW_ID_COMMANDED_CURRENT_CHA:
            retVal = "mA";
            break;    
        case FW_ID_COMMANDED_CURRENT_CHB:
            retVal = "mA";
            break;    
        case FW_ID_BUS_VOLTAGE:
            retVal = "V";
            break;   
        case FW_ID_NONE:
            retVal = "";
            break;
        default:
            retVal = "";
            break;
        }
        return retVal;
    }
    
    /**
     * Builds a new TraceVar on each call. Current variables use crntLEDGroup, bus voltage uses
     * hvGroup, and unknown ids become a unitless FW_ID_NONE entry.
     */
    public TraceData.TraceVar getPlot2dTraceData( short firmwareId)
    {
        TraceData.TraceVar traceData;
        switch ( firmwareId )
        {
       
        case FW_ID_ACTUAL_CURRENT_Q_CHA:
            traceData = new TraceData.TraceVar( FW_ID_ACTUAL_CURRENT_Q_CHA, GUI_STR_ACTUAL_CURRENT_Q_CHA,
                    TraceData.crntLEDGroup);
            break;
        case FW_ID_ACTUAL_CURRENT_Q_CHB:
            traceData = new TraceData.TraceVar( FW_ID_ACTUAL_CURRENT_Q_CHB, GUI_STR_ACTUAL_CURRENT_Q_CHB,
                    TraceData.crntLEDGroup);
            break;    
        case FW_ID_COMMANDED_CURRENT_CHB:
            traceData = new TraceData.TraceVar( FW_ID_COMMANDED_CURRENT_CHB, GUI_STR_COMMANDED_CURRENT_CHB, 
                    TraceData.crntLEDGroup);
            break;
        case FW_ID_COMMANDED_CURRENT_CHA:
            traceData = new TraceData.TraceVar( FW_ID_COMMANDED_CURRENT_CHA, GUI_STR_COMMANDED_CURRENT_CHA, 
                    TraceData.crntLEDGroup);
            break;
        case FW_ID_BUS_VOLTAGE:
            traceData = new TraceData.TraceVar( FW_ID_BUS_VOLTAGE, GUI_STR_BUS_VOLTAGE,
                    TraceData.hvGroup); 
            break;
        case FW_ID_NONE:
            traceData = new TraceData.TraceVar( FW_ID_NONE, GUI_STR_NONE, TraceData.unitless);
            break;
        default:
            traceData = new TraceData.TraceVar( FW_ID_NONE, GUI_STR_NONE, TraceData.unitless);
        }
        return traceData;
    }
    
    
    protected String getOffsetCurrent( double amplitudeUserUnits, double offsetPercentage) 
    {
        
        // For example, amplitude 1000 with 0.20 gives 200, which is then formatted to
        // Unit.decimalPlacesForCurrent places.
        double offset = amplitudeUserUnits * offsetPercentage;
        
        return Utility.getDecimalPlaceFormatting( Unit.decimalPlacesForCurrent, offset);
    }
    
    

    /**
     * The description of types 5 and 6 depends on the trigger channel's trace variable, so the
     * channel should be set before the type.
     */
    public void setTriggerType( short type)
    {
        m_triggerType = type;
        // The text depends on the current m_triggerLevel and on the variable of the trigger
        // channel, so both should be set before this call.
        m_triggerTypeString = TriggerSettings.getTriggerTypeString( type, m_triggerLevel, m_traceVariableFwValues[ m_triggerChannel]);
    }

    public short getTriggerType()
    {
        return m_triggerType;
    }

    public void setTriggerLevel( String level)
    {
        double d = MyDouble.parseDouble( level);

        if ( d == Double.NaN) // check against bad string
            d = 0;

        // Only the text is stored; it is later passed unchanged to buildSetTriggerCmd.
        m_triggerLevel = level;
    }

    public String getTriggerLevel()
    {
        return m_triggerLevel;
    }

    public void setTriggerLevelUnits( short units)
    {
        m_triggerLevelUnits = units;

        // The stored units come from the argument, but the units text comes from the trigger
        // channel's variable.
        m_triggerLevelUnitsString = getTraceVariableUnitsString( m_traceVariableFwValues[ m_triggerChannel]);
    }

    public short getTriggerLevelUnits( int channel)
    {
        // Looks up the units of the given channel's variable rather than the stored
        // m_triggerLevelUnits.
        return getTraceVariableUnits( m_traceVariableFwValues[ channel]);
    }

    public String getTriggerLevelUnitsString( int channel)
    {
        return getTraceVariableUnitsString( m_traceVariableFwValues[ channel]);
    }

   
    public void setTriggerPosition( int position)
    {        
        // Positions above 2 fall back to 0, so that positionStrings is indexed within range.
        if ( position >2) position = 0;
        m_triggerDelay = 0;
        m_triggerPosition  = position;
        m_triggerPositionString = TriggerSettings.positionStrings[ position];
                        
        // delay in samples, negative so that data before the trigger is kept
        double tempVar;
        
        // Delay in samples. With m_sampleSize 1000: position 0 gives -100; position 1 gives -500 -
        // (-50) = -450; position 2 gives -1000 - (-100) = -900.
        switch (m_triggerPosition)
        {
           case 0 :
               m_triggerDelay =  (short)(m_sampleSize * -0.1);
               break;
           case 1 :
             tempVar = (m_sampleSize / 2.0) * -1.00;
             tempVar = tempVar - (tempVar*0.1);
             
             m_triggerDelay = (short) tempVar;
             break;
           case 2 :
             tempVar = m_sampleSize * -1.00;
             tempVar = (tempVar - (tempVar*0.1));
             
             m_triggerDelay = (short) tempVar;
             break;
         default :
             break;
        }              
               
    }

    public double getTriggerDelay()
    {
        // Converts the sample delay to time; for example, -100 samples with a 0.0001 period gives
        // -0.01.
        return (double) m_triggerDelay * m_fundamentalPeriod;
    }

    public int getTriggerPosition()
    {
        return m_triggerPosition;
    }

    public void setTriggerChannel( short channel)
    {
        // Channel indices of 4 or more fall back to the first channel (index 0).
        if ( channel >= MAX_GUI_CHANNELS) channel = CHANNEL1;
        
        m_triggerChannel = channel;
        
        // Reads m_triggerType as it is now, so the units shown reflect the type set before this
        // call. Type 10 clears the units and decimals; any other type takes them from the
        // channel's variable.
        switch ( m_triggerType)
        {
        case 10 :
            m_triggerLevelUnits = 0;
            m_triggerLevelDecimalPlaces = 0;
            m_triggerLevelUnitsString = "";
            break;
        default:
            // update the string representations of the level prevision and units 
            m_triggerLevelUnits = getTraceVariableUnits( m_traceVariableFwValues[ channel]);
            m_triggerLevelDecimalPlaces = getTraceVariableDecimalPlaces( m_triggerLevelUnits);
            m_triggerLevelUnitsString = getTraceVariableUnitsString( m_traceVariableFwValues[ channel]);
            break;
        }  
        
        // Uses the channel index after the fallback above, so applyTriggerStrings is read within
        // its four channels.
        m_triggerChannelString = TriggerSettings.applyTriggerStrings[ channel];
 
    }

    public int getTriggerChannel()
    {
        return m_triggerChannel;
    }

    
    /*
     * Sends the trigger settings and the trigger delay
     */
    public void sendTriggerSettings()
    {
        CommCommand cmd  = AmplifierCmdUtils.buildSetTriggerCmd ( mainFrame.amplifierInUse.getNodeId(), m_triggerChannel, m_triggerType, false, m_triggerLevel, m_triggerLevelUnits);
        String errMsg = cmd.getErrorMessage();
        if ( errMsg != null)
        {
            CmeMsgBox.displayWarningDialog( 
                    "Invalid trigger settings, defaults will be used",
                    "Oscilloscope Error");
            return;
        }
        sendTraceCommand( cmd, (short) 16, (short) 0);
        
        cmd  = AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), (byte) 15, Trace.SUBCMD_SET_TRIGGER_DELAY, Trace.STR_SET_TRIGGER_DELAY, m_triggerDelay);
        errMsg = cmd.getErrorMessage();
        if ( errMsg != null)
        {
            CmeMsgBox.displayWarningDialog( 
                    "Invalid trigger delay, default will be used",
                    "Oscilloscope Error");
            return;
        }
        sendTraceCommand( cmd, (short) 18, (short) 0);

     }

    /**
     * For each trace duration, the sample period in fundamental periods is ceil(duration /
     * (m_fundamentalPeriod * m_maxSamples)), with a minimum of 1. With period 0.0001 and 500
     * samples, 0.125 s gives ceil(2.5) = 3, shown as 300 μS, and 0.025 s gives ceil(0.5) = 1.
     * m_fundamentalPeriod and m_maxSamples must be set before this runs.
     */
    protected void setupSampleRateList()
    {
        for ( int i = 0; i  < sampleRateValues.length; i++)
        {
            sampleRateValues[i] = (short) Math.ceil( traceTimeValues[i]/( m_fundamentalPeriod * m_maxSamples));
            if ( sampleRateValues[i] < 1) sampleRateValues[i] = 1;
            sampleRateStrings[i] = getSampleRateString( sampleRateValues[i] * m_fundamentalPeriod);
        }
    }

    protected String getSampleRateString( double sampleRate)
    {
        // The input is in seconds. Results under 1 mS are shown in microseconds, otherwise in
        // milliseconds, with no decimals because of the "###" pattern; for example, 0.0003 gives
        // "300 μS" and 0.002 gives "2 mS".
        sampleRate =  sampleRate  * 1000d; //  S to mS
        String samplePeriodStr;
        numberFormat = new DecimalFormat( "###");
        if ( sampleRate < 1.0 )
        {
            samplePeriodStr = numberFormat.format( sampleRate * 1000);   // convert mS to microsec
            samplePeriodStr = samplePeriodStr + " " + String.valueOf ( '\u03BC') +  "S";
        }
        else
        {
            samplePeriodStr = numberFormat.format( sampleRate);
            samplePeriodStr = samplePeriodStr + " mS";
        }
        return samplePeriodStr;

    }
   
    public  boolean isTraceVariableSupported( short fwId)
    {
        // Starts at 1 to skip the null Disabled category; for example, id 6 returns true and id 0
        // returns false.
        for ( int i = 1; i < traceVariableIds.length; i++)
        {
            for ( int x = 0; x < traceVariableIds[i].length; x++)
            {
                if ( traceVariableIds[i][x] == fwId)
                    return true;
            }
        }
        return false;
    }    
    

    
   
}
