/*
 * Runs an automatic current-loop tuning session in an oscilloscope window. It drives the function
 * generator at a test current, traces the measured current again and again, and lets an ILoopTune
 * object choose proportional and integral gains from each trace. Once ILoopTune.Update accepts a
 * trace, m_mode changes from 1 to 2, and a BodeThread sweeps the generator frequency and turns
 * each traced amplitude into decibels to estimate bandwidth. AutoTuneThread and BodeThread each
 * block in wait until autoTuneTraceDone or bodeTraceDone wakes them, so only one trace is
 * outstanding at a time. Settings saved in show are written back by closeFrame and dispose.
 * checkForErrors, driven by a timer, stops the run when masked status or fault bits appear.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Subclass of Oscilloscope that reuses the inherited trace pipeline, plot2D, m_yData and
 * sendParameter with fixed tuning settings.
 */
public class ILoopATScope extends Oscilloscope
{

    /**
     * Message for the results dialog, set on tuning failure and at the end of the bandwidth sweep;
     * it stays null until then.
     */
    private String m_autoTuneResults = null;
    /**
     * Set true once ILoopTune accepts a trace and never reset in this class, so it stays true for
     * the rest of the window's life.
     */
    private boolean m_autoTunePassed = false;
    JPanel graphPanel = new JPanel();
    JPanel controlPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel autoTuneLabel = new JLabel();
    JTextField autoTuneCurrentTextField = new JTextField();
    JLabel pGainLabel = new JLabel();
    JLabel iGainLabel = new JLabel();
    JLabel pGainValue = new JLabel();
    JLabel iGainValue = new JLabel();
    JButton startButton = new JButton();
    JButton stopButton = new JButton();
    JLabel statusLabel = new JLabel();
    JLabel statusTextLabel = new JLabel();

    /**
     * Trace sample rate in hertz, the reciprocal of the sample interval; recomputed in
     * startAutoTune and used to normalise Bode frequencies.
     */
    protected double m_traceFrequency;

    /**
     * Period of the status timer that calls checkForErrors, giving four polls a second.
     */
    protected static final int STATUS_TIMER_RATE = 250; //in ms

    /**
     * Trace length for tuning; setMaxSamples lowers it to 500 only in mode 2 on an amplifier
     * reporting type 803.
     */
    protected final int AUTO_TUNE_MAX_SAMPLES = 1000;
    protected final String DUTY_CYCLE = "1000";
    protected final String FGEN_CONFIG = "8193";
    /**
     * Generator frequency for tuning. It is parsed with Short.parseShort when ILoopTune is built,
     * so it must stay a whole number.
     */
    protected final String SERVO_TUNE_FREQUENCY = "200";
    /**
     * Multiplier on the fundamental period for both the plot time axis and m_traceFrequency; with
     * 1, samples are one fundamental period apart.
     */
    protected final short TUNE_SAMPLE_PERIOD = 1;    
    /**
     * Sweep limit and step: 5000/200 gives 25 Bode points, centred at 100, 300, ... 4900 Hz.
     */
    protected final double BODE_MAX_FREQUENCY = 5000.0;
    protected final double BODE_FREQUENCY_INCREMENT = 200.0;
    protected String autoTuneFrequency;
    protected double m_commandedCurrent;
    protected short m_testFunction;
    protected String strActualLoopType;
    protected String strCommandedLoopType;    
    protected TraceData.TraceGroup m_traceGroup;    
    /**
     * Parameter 174 as read in saveValues; closeFrame writes it back whatever the session outcome.
     */
    protected String m_savedCurrentLoopOffset = null;

    protected final String BODE_FGEN_CONFIG = "2";    
    protected final short TRIGGER_CHANNEL = 0;
    protected final String TRIG_LEVEL_SERVO = "0";
    protected final short TRIGGER_DELAY = 0;
    /**
     * Trigger level string chosen in initAutoTune: TRIG_LEVEL_SERVO for amps that are not
     * stepper-enabled, otherwise half of the commanded current minus the offset.
     */
    protected String m_triggerLevel = null;    


    protected AutoTuneThread autoTuneThread = null;
    protected BodeThread bodeThread = null;

    protected static final short MAX_BODE_CHANNELS = 2;
    protected final short DUAL_TRACE_CHANNEL_COUNT = 2;
    protected final short SINGLE_TRACE_CHANNEL_COUNT = 1;
    /**
     * Index into m_yData read by plotAutoTuneData; initAutoTune sets it to 0, the only channel
     * traced while tuning.
     */
    protected short m_measuredChannel ;
    /**
     * Latched by checkForErrors when masked bits appear, so the status text goes back to Ready
     * only on the first clean poll after an error.
     */
    protected boolean m_ampInError = false;

    /**
     * m_userCanceled is set by the Stop button and m_running by setRunning; closeFrame restores
     * the saved gains when either is true.
     */
    protected boolean m_userCanceled;
    protected boolean m_running;

    /**
     * Latest channel-1 trace handed over by bodeTraceDone. It starts empty and BodeThread reads it
     * each time it wakes.
     */
    protected double[] m_bodeData = new double[0];
    protected boolean m_done = false;
    /**
     * Parameter ids for the two gains, set to 0 and 1 in jbInit; cases 0 and 1 in
     * updateLocalParameter depend on these same values.
     */
    protected short parameterProportional;
    protected short parameterIntegral;
    /**
     * Gains most recently sent; updateLocalParameter copies these fields, not the reply contents,
     * into the local cache.
     */
    protected short m_pGain;
    protected short m_iGain;

    /**
     * Gain strings read in saveValues and written back by restoreOriginalValues. keepInRam and
     * saveAutoTuneToFlash overwrite them with the tuned gains, so a later restore keeps those.
     */
    protected String m_originalIntegralGain = null;
    protected String m_originalProportionalGain = null;

    /**
     * Generator and phase-mode settings captured before the session; restoreFgenSettings and
     * dispose write them back, both locally and to the amplifier.
     */
    protected String m_originalFgenFrequency;
    protected String m_originalFgenAmplitude;
    protected String m_originalFgenDuty;
    protected String m_originalFgenConfig;
    protected String m_originalPhaseMode;   
    
    /**
     * Measured bandwidth in hertz, rounded to 100, or -1 while no -3 dB crossing has been found.
     */
    protected long bandwidth = -1;

    /**
     * Tuning algorithm for the current run. Each startAutoTune builds a new one, and BodeThread
     * reads its final gains.
     */
    protected ILoopTune m_tuningLoop = null;
    protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();


    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Conversion between raw trace counts and displayed current: dividing a current by it gives
     * counts, e.g. 1.0 with a factor of 0.01 gives 100. The constructor replaces the initial .01.
     */
    protected double m_scale = .01;
    /**
     * AMPLITUDE_OFFSET_PERCENTAGE goes to getOffsetCurrent. CONT_CURRENT_PERCENTAGE sets the
     * default stepper test current (4.0 continuous gives 1.0).
     * STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE caps user input on stepper-capable amps (4.0 gives
     * 1.44).
     */
    protected final double AMPLITUDE_OFFSET_PERCENTAGE = 1.20;
    protected final double CONT_CURRENT_PERCENTAGE = .25;
    protected final double STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE = .36;

    /**
     * Lowest accepted test current; show refuses to start below it and checkCurrentSignal rejects
     * input below it.
     */
    protected final double MINIMUN_TUNE_CURRENT = 0.1;

    
    private JLabel currentOffsetLabel = new JLabel();
    private JLabel autoTuneCurrentUnitsLabel = new JLabel();
    private JLabel currentOffsetUnitsLabel = new JLabel();
    private JLabel currentOffsetValueLabel = new JLabel();
    private XYLayout xYLayout1 = new XYLayout();

    public ILoopATScope()
    {
        super();
        // The download thread is bound to this window and its trace; killThreads stops it together
        // with the tuning threads.
        traceDownloadThread = new TraceDownloadThread(this,trace);
        screenName = "Auto Tune";
        // This timer does nothing but call checkForErrors; startMonitorTimer and stopMonitorTimer
        // control it.
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        // Scale factor for unit code 37, the unit used for every current parameter and trace
        // channel on this screen.
        m_scale = Unit.getConversionFactor((short)37);

        // Layout failures are printed and swallowed, leaving the window constructed but possibly
        // incomplete.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }    
    
    /**
     * Trace status text from the base class is discarded; this screen reports progress only
     * through statusTextLabel.
     */
    protected void setTraceStatus(String status) {
        // nothing 
    }

    /**
     * Builds the layout: the plot in a grid-bag cell that takes up resizing, above a fixed-size
     * control panel placed with absolute XY positions. It also fixes the loop-specific parameter
     * ids, trace labels and test function.
     */
    protected void jbInit() throws Exception
    {
        super.jbInit();
        screenName = "Auto Tune";
        // The window-manager close is ignored, so settings are restored only when dispose runs.
        this.setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
        this.getContentPane().setLayout(gridBagLayout2);
        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setMinimumSize(new Dimension(580,200));
        graphPanel.setPreferredSize(new Dimension(580,200));
        graphPanel.setLayout(borderLayout1);
        controlPanel.setBorder(BorderFactory.createEtchedBorder());
        controlPanel.setMinimumSize(new Dimension(580,94));
        controlPanel.setPreferredSize(new Dimension(580,94));
        controlPanel.setLayout(xYLayout1);
        autoTuneLabel.setDisplayedMnemonic('A');
        autoTuneLabel.setLabelFor(autoTuneCurrentTextField);
        autoTuneLabel.setText("Auto Tune Current:");
        pGainLabel.setText("Cp:");
        iGainLabel.setText("Ci:");     

        // m_testFunction becomes the working desired state in startAutoTune; the other values fix
        // which gain parameters, trace labels and trace group this screen uses.
        m_testFunction = (short)4;
        parameterProportional = (short)0;
        parameterIntegral = (short)1;
        strActualLoopType = "Actual Current";
        strCommandedLoopType = "Commanded Current";
        m_traceGroup = TraceData.crntGroup;
        pGainValue.setBackground(Color.lightGray);
        pGainValue.setMinimumSize(new Dimension(40, 21));
        pGainValue.setOpaque(true);
        pGainValue.setPreferredSize(new Dimension(40, 21));
        pGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
        iGainValue.setBackground(Color.lightGray);
        iGainValue.setMinimumSize(new Dimension(40, 21));
        iGainValue.setOpaque(true);
        iGainValue.setPreferredSize(new Dimension(40, 21));
        iGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
        plot2D.setPreferredSize(new Dimension(500, 196));
        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    startButton_actionPerformed(e);
                }
            });
        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    stopButton_actionPerformed();
                }
            });
        statusLabel.setText("Status:");
        statusTextLabel.setBackground(SystemColor.white);
        statusTextLabel.setMinimumSize(new Dimension(219, 18));
        statusTextLabel.setOpaque(true);
        statusTextLabel.setPreferredSize(new Dimension(219, 18));
        // Pressing Enter in the current field applies the value. Focus moves to Start on success
        // and stays in the field when validation or sending fails.
        autoTuneCurrentTextField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    if (autoTuneTextField_valueChanged())
                    {
                        startButton.requestFocus();
                    } 
                    else
                    {
                        autoTuneCurrentTextField.requestFocus();
                    }
                }    
            });
        // Leaving the field applies the value only when its text differs from the formatted
        // commanded current and the focus loss is not temporary. m_inhibitGuiEvents, held while
        // autoTuneTextField_valueChanged works, blocks a second apply.
        autoTuneCurrentTextField.addFocusListener(new FocusAdapter() 
            {
                public void focusLost(FocusEvent e) 
                {
                    String cmdCurrentString = MyDouble.toString(m_commandedCurrent, Unit.decimalPlacesForCurrent);                    
                    if(!m_inhibitGuiEvents && !e.isTemporary() &&
                       (autoTuneCurrentTextField.getText().compareTo(cmdCurrentString) != 0))
                    {
                        if (!autoTuneTextField_valueChanged())
                        {
                            autoTuneCurrentTextField.requestFocus();
                        }
                    }
                }    
            });
        autoTuneCurrentTextField.setMinimumSize(new Dimension(54, 21));
        autoTuneCurrentTextField.setPreferredSize(new Dimension(54, 21));
        currentOffsetLabel.setText("Current Offset:");
        autoTuneCurrentUnitsLabel.setText("A");
        currentOffsetUnitsLabel.setText("A");
        currentOffsetValueLabel.setMaximumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setMinimumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setPreferredSize(new Dimension(54, 17));
        currentOffsetValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        graphPanel.add(plot2D, BorderLayout.SOUTH);
        plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(GRID_COLOR);

        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Weights of 1.0 with BOTH fill give all extra space to the plot panel, while the control
        // panel keeps its preferred size.
        getContentPane().add(graphPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        getContentPane().add(controlPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 5, 9, 5), 0, 0));
        controlPanel.add(closeButton, new XYConstraints(500, 52, -1, -1));
        controlPanel.add(startButton, new XYConstraints(302, 52, -1, -1));
        controlPanel.add(pGainLabel, new XYConstraints(32, 61, -1, -1));
        controlPanel.add(stopButton, new XYConstraints(385, 52, -1, -1));
        controlPanel.add(statusLabel, new XYConstraints(302, 18, -1, -1));
        controlPanel.add(statusTextLabel, new XYConstraints(348, 17, -1, -1));
        controlPanel.add(iGainValue, new XYConstraints(138, 59, -1, -1));
        controlPanel.add(currentOffsetLabel, new XYConstraints(32, 35, -1, -1));
        controlPanel.add(currentOffsetUnitsLabel, new XYConstraints(185, 35, -1, -1));
        controlPanel.add(currentOffsetValueLabel, new XYConstraints(138, 35, 42, -1));
        controlPanel.add(autoTuneCurrentUnitsLabel, new XYConstraints(185, 9, -1, -1));
        controlPanel.add(autoTuneCurrentTextField, new XYConstraints(138, 7, 42, -1));
        controlPanel.add(iGainLabel, new XYConstraints(117, 61, -1, -1));
        controlPanel.add(autoTuneLabel, new XYConstraints(32, 9, -1, -1));
        controlPanel.add(pGainValue, new XYConstraints(59, 59, -1, -1));
        autoTuneCurrentTextField.setHorizontalAlignment(SwingConstants.RIGHT);

    }
    
    /**
     * Registers the four observers that removeObservers later deletes; show calls this once per
     * opening.
     */
    protected void addObservers() 
    {
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    }
    
    /**
     * Snapshots the cached gains, parameter 174, and the generator and phase settings. show calls
     * it before writing any of them, and every restore path relies on that order.
     */
    protected void saveValues() 
    {
        m_originalIntegralGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterIntegral,(short)0);
        m_originalProportionalGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterProportional,(short)0);        
        m_savedCurrentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)174, (short)37);
        m_originalFgenFrequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)153,(short)7);
        m_originalFgenAmplitude = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)154,(short)37);
        m_originalFgenConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)152,(short)0);
        m_originalFgenDuty = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)155,(short)0);
        m_originalPhaseMode =  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)178, (short)0);
    }

    /**
     * Sets up a session only when the window is not yet visible; a repeat call just forwards to
     * the base show. On opening it rejects a continuous-current value of zero or one below
     * MINIMUN_TUNE_CURRENT, then picks the test current, saves settings and starts tuning at once,
     * leaving Start disabled.
     */
    public void show() 
    {
        if(isVisible()) {
            super.show();
            return;            
        }

        // Both stepper flags are read once per opening and steer current selection, offset
        // handling and limits for the rest of the session.
        stepperCapableAmp = MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor();
        stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
        addObservers();                     

        double continuousCurrent;
        // Parameter 34 in unit 37 is the value the warnings call the continuous current.
        continuousCurrent =
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                (short) 34, (short) 37));            
        String contCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

        // Zero gets its own message. Each rejection clears auto-tune mode, stops threads and calls
        // the base dispose directly, skipping this class's dispose and its restore steps.
        if(continuousCurrent == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "The " + contCurrentName + " setting in the Current Loop screen\n"
                                           + "is set to 0A. " + screenName + " can not be performed."
                                           , screenName);

            MainApplication.mainFrame.setAutoTuneMode(false);
            killThreads();
            super.dispose();
            return;
        }
        else if(((float)continuousCurrent) < MINIMUN_TUNE_CURRENT)
        {
            // The comparison is done in float, so 0.0999 is rejected while 0.1 passes, because
            // (float)0.1 is slightly above the double 0.1.
            CmeMsgBox.displayWarningDialog(this, contCurrentName + " setting in the Current\n"
                                           +"Loop screen is set below minimum of " + MINIMUN_TUNE_CURRENT + " A.\n"
                                           + screenName + " can not be performed.", screenName);

            MainApplication.mainFrame.setAutoTuneMode(false);
            killThreads();
            super.dispose();
            return;
        }

        closeButton.requestFocus();

        // The offset row is visible only on stepper-enabled amps, the same condition under which
        // handleOffsetCurrent computes an offset instead of "0".
        currentOffsetLabel.setVisible(stepperEnabledAmp);
        currentOffsetValueLabel.setVisible(stepperEnabledAmp);
        currentOffsetUnitsLabel.setVisible(stepperEnabledAmp);

        if (stepperCapableAmp == true)
        {
            // Stepper-capable amps test at a quarter of the continuous current, e.g. 4.0 gives
            // 1.0; other amps use the feature table's default.
            m_commandedCurrent = continuousCurrent*CONT_CURRENT_PERCENTAGE;
        }
        else
        {
            m_commandedCurrent = MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent();
        }
        // Saving comes after the test current is chosen but before parameter 178 and the tuning
        // parameters are written, so the originals are captured unchanged.
        saveValues();

        if (stepperCapableAmp == true)
        {
            // Parameter 178 is set to 6 on stepper-capable amps for the session; dispose writes
            // back m_originalPhaseMode.
            sendParameter((short) 178, Short.toString((short) 6), (short) 0);
        }

        initAutoTune();
        startButton.setEnabled(false);
        // Tuning starts as soon as the window opens. Start is enabled again only by Stop or by a
        // clean checkForErrors poll while no run is active.
        startAutoTune();

        m_ampInError = false;

        // Key listeners go onto both component lists here and are removed from the same two lists
        // in dispose.
        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(controlPanel.getComponents());
        super.show();
    }

    /**
     * Chooses the offset: on stepper-enabled amps, getOffsetCurrent of the test current with
     * AMPLITUDE_OFFSET_PERCENTAGE; otherwise "0". The value is then written as parameter 174 and
     * shown in the offset row.
     */
    protected void handleOffsetCurrent() 
    {
        if (stepperEnabledAmp == true)
        {
            m_currentLoopOffset = getOffsetCurrent(m_commandedCurrent, AMPLITUDE_OFFSET_PERCENTAGE);
        }
        else
        {
            m_currentLoopOffset = "0";
            if( MyDouble.parseDouble(m_currentLoopOffset) != 0.0 )
            {
                int answer = CmeMsgBox.displayOkCancelDialog( "Auto phasing can not be performed with a\n"
                                                             +"Current Offset value other than 0.  If you continue\n"
                                                             +"the Current Offset will temporarily be set to 0.", "Resetting Current Offset", 2 );
                if (answer != 0)
                {
                    MainApplication.mainFrame.setAutoTuneMode(false);
                    killThreads();
                    super.dispose();
                    return;
                }
            }
        }

        // Sent on every path that does not return early; the reply goes through updateIloopOffset,
        // whose notifyAll can end initAutoTune's first wait.
        sendParameter((short) 174, m_currentLoopOffset, (short) 37);
        
        if (stepperEnabledAmp == true)
        {
            currentOffsetValueLabel.setText(m_currentLoopOffset);
        }
    }
    
    /**
     * Sets up single-channel tracing: it queries channel count and sample resolution, writes the
     * offset, puts trace variable 14 on channel 0, sets trigger, delay and sample period, clears
     * the drive state and caps the test current. Because it is synchronized on this window, its
     * waits can end early when updateIloopOffset calls notifyAll.
     */
    protected synchronized void initAutoTune() 
    {
        m_activeChannelCount = 1;
        m_measuredChannel = 0;
        autoTuneFrequency = SERVO_TUNE_FREQUENCY;
        // Replies to subcommands 0 and 8 reach updateLocalTrace and set m_maxChannels and
        // m_fundamentalPeriod, which size m_traceVariableUnits below and set the rate in
        // startAutoTune.
        sendCommand(AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), (byte)15, (short)0, "Get Channel Count"));
        sendCommand(AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), (byte)15, (short)8, "Get Sample Resolution"));
        handleOffsetCurrent();

        // Each wait gives queued commands up to one second; it ends early on a notifyAll on this
        // window, and interruptions are ignored.
        try {
            wait(1000);
        } catch( InterruptedException ie ) { /* ignore */ }
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
                                                          MainApplication.progMgr.ampInUse.getNodeId(), 
                                                          MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                          (short)0,
                                                          (short)14));

        try {
            wait(1000);
        } catch( InterruptedException ie ) { /*  ignore */  }

        // Local records of the channel-0 variable and unit mirror the command just sent; the units
        // array is replaced with a fresh one of m_maxChannels entries.
        m_traceVariableFwValues[0] = 14;
        m_traceVariableUnits = new short [m_maxChannels];
        m_traceVariableUnits[0] = 37;

        trace.setActiveChannelCount(m_activeChannelCount);
        // Channels from index 1 onward are cleared, so tuning traces only channel 0.
        clearRemainingChannels(1);
        setMaxSamples();

        // Stepper-enabled amps trigger halfway up the swing above the offset, e.g. commanded 2.0
        // with offset 0.4 gives 0.8.
        if (stepperEnabledAmp == true)
        {
            double offset = MyDouble.parseDouble(m_currentLoopOffset);
            m_triggerLevel = Double.toString((m_commandedCurrent - offset)/2.0);
        }
        else
        {
            m_triggerLevel = TRIG_LEVEL_SERVO; 
        }
        sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(), 
                                                         (short)0, 
                                                         (short)10, 
                                                         false, 
                                                         m_triggerLevel, 
                                                         (short)37,
                                                         MainApplication.progMgr.ampInUse.getAxisNumber()));

        sendCommand(AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), (byte)15
                                                       ,(short)18
                                                       ,"Set Trigger Delay",(short)0));


        // The sample period sent here is the same TUNE_SAMPLE_PERIOD that getSamplePeriod returns
        // and both plot methods use for their time axes.
        sendCommand(AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), (byte)15,
                                                       (short)4,
                                                       "Set Sample Period",
                                                       (short)TUNE_SAMPLE_PERIOD));

        // The working desired state is reset to 0 here; startAutoTune later sets it to
        // m_testFunction.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short)0 );
        double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34, (short)37));
        
        // Caps the test current at the continuous current; e.g. a default of 2.0 against a value
        // of 1.5 becomes 1.5 after a warning.
        if(m_commandedCurrent > continuousCurrent)
        {
            CmeMsgBox.displayWarningDialog(this, "The continuous current set in the Current Loop\n" +
                                           "screen is less than the minimum test current\n" +
                                           "of " + m_commandedCurrent + "A  The continuous current will be used, but\n" +
                                           "the " + screenName + " feature may not work properly",screenName);
            m_commandedCurrent = continuousCurrent;
        }

        autoTuneCurrentTextField.setText(
            MyDouble.toString(m_commandedCurrent, Unit.decimalPlacesForCurrent));
    }

    /**
     * Reads m_mode as it stands: BodeThread.start calls this after mode 2 is set, while
     * initAutoTune calls it before startAutoTune sets mode 1.
     */
    protected void setMaxSamples() 
    {        
        if (m_mode == (short)2 && MainApplication.progMgr.ampInUse.isAmpType803())
        {
            m_maxSamples = 500;
        }
        else
        {
            m_maxSamples = AUTO_TUNE_MAX_SAMPLES;        
        }
    }
    
    /**
     * Writes the generator amplitude, duty, config and frequency, zeroes both gains, and builds a
     * fresh ILoopTune. It then sets the drive state and starts the tuning thread and the monitor
     * timer.
     */
    protected void startAutoTune() 
    {
        m_mode = (short)1;
        sendParameter((short)154,
                                         MyDouble.toString(m_commandedCurrent,Unit.decimalPlacesForCurrent),
                                         (short)37);
        sendParameter((short)155,DUTY_CYCLE,(short)0);
        sendParameter((short)152,FGEN_CONFIG,(short)0);
        sendParameter((short)153,autoTuneFrequency,(short)7);
        // Sample rate from the fundamental period in seconds: a period of 0.0001 with
        // TUNE_SAMPLE_PERIOD 1 gives 10000 Hz.
        m_traceFrequency = 1.0/(m_fundamentalPeriod*(double)TUNE_SAMPLE_PERIOD);
        // The thread object is created here but started only after ILoopTune exists, because run
        // calls m_tuningLoop.getKP straight away.
        autoTuneThread = new AutoTuneThread();
        m_pGain = (short)0;
        m_iGain = (short)0;
        sendParameter(parameterProportional,Short.toString(m_pGain),(short)0);
        sendParameter(parameterIntegral,Short.toString(m_iGain),(short)0); 
        // Currents are passed as counts: 1.0 with a scale of 0.01 gives 100, and the int cast
        // drops any fraction.
        m_tuningLoop = new ILoopTune(m_traceFrequency, Short.parseShort(autoTuneFrequency), 
                                     (int)(m_commandedCurrent/m_scale), 
                                     (int)(MyDouble.parseDouble(m_currentLoopOffset)/m_scale));
        statusTextLabel.setText("Auto Tune in progress.");
        m_userCanceled = false;
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_testFunction);
        plot2D.clear();
        
        autoTuneThread.start();
        startMonitorTimer();
        setRunning(true);
    }
    
    /**
     * Feeds one tuning trace to ILoopTune. On success it stops and wakes the tuning thread and
     * starts the Bode sweep in mode 2; otherwise it wakes the thread to send the new gains and
     * trace again. An AutoTuneException ends the session with current removed and shows the
     * results dialog.
     */
    public double[] autoTuneTraceDone(double[] traceData) 
    {
        double[] retVal = null;
        try {
            if(m_tuningLoop.Update(traceData)) {
                m_autoTunePassed = true;
                
                // stop must come before traceDone, so the woken thread sees its cleared handle and
                // leaves the loop instead of tracing again.
                autoTuneThread.stop();
                autoTuneThread.traceDone();
                statusTextLabel.setText("Measuring Bandwidth");
                m_mode = (short)2;
                bodeThread = new BodeThread();
                bodeThread.start(); 
            }
            else
            {
                autoTuneThread.traceDone();
            }
        } catch(AutoTuneException ae) 
        {
            killThreads();
            removeCurrentFromMotor();
            stopTrace();
            setRunning(false);
            m_autoTuneResults = "Unable to auto tune this motor:\n" + ae.Desc()
                + "\nUse the Oscilloscope to manually tune the current loop.";
            statusTextLabel.setText(ae.Desc());
            displayAutoTuneResults();
        }
        // Reached on both the success and the AutoTuneException paths, so plotAutoTuneData gets
        // ILoopTune's waveform either way.
        retVal = m_tuningLoop.getWaveform();
        return retVal;
    }
    
    /**
     * Hands the unscaled actual-current trace to BodeThread and wakes it; the array reference is
     * stored, not copied.
     */
    public void bodeTraceDone(double[] traceData) 
    {
        m_bodeData = traceData;
        bodeThread.traceDone();
    }
    
    /**
     * Validates the field and only then reads its text, so a value clamped by checkCurrentSignal
     * is what gets sent, e.g. 2.0 against a limit of 1.44 sends 1.44. A rejected send puts the
     * previous current back in the field.
     */
    private boolean autoTuneTextField_valueChanged() 
    {
        if (!checkCurrentSignal())
        {
            return false;
        }
        m_inhibitGuiEvents = true;
        String newData = autoTuneCurrentTextField.getText();
        if(!sendParameter((short)154,newData,(short)37)) 
        {
            autoTuneCurrentTextField.setText(
                MyDouble.toString(m_commandedCurrent, Unit.decimalPlacesForCurrent));
            // Drops the last entry of sendList, which this code treats as the command from the
            // rejected send.
            sendList.removeLast();
            return false;
        }       
        m_commandedCurrent = MyDouble.parseDouble(newData);

        // On stepper-capable amps the offset is recomputed from the new test current and sent
        // again.
        if (stepperCapableAmp == true)
        {
            handleOffsetCurrent();
        }
        m_inhibitGuiEvents = false;
        return true;
    }
    
    /**
     * Start does nothing while checkForErrors reports masked bits; otherwise it repeats the full
     * setup through initAutoTune before tuning.
     */
    protected void startButton_actionPerformed(ActionEvent e) 
    {
        if(checkForErrors()) {
            return;
        }
        initAutoTune();
        startButton.setEnabled(false);
        startAutoTune();
    }
    
    /**
     * Stops the run but keeps the window open: threads stopped, amplitude zeroed, drive state
     * cleared, trace stopped. Gains are not restored here; closeFrame does that later because
     * m_userCanceled is now true.
     */
    protected void stopButton_actionPerformed() 
    {
        m_userCanceled = true;
        startButton.setEnabled(true);
        killThreads();
        removeCurrentFromMotor();
        stopTrace();
        statusTextLabel.setText("Ready");
        setRunning(false);
    }

    /**
     * Stops the threads and timer. With an active amplifier it removes current and, if the run was
     * canceled or is still running, restores the original gains. Parameter 174 is then written
     * back in every case, followed by a wait of up to a second that updateIloopOffset can end
     * early.
     */
    private synchronized void closeFrame()
    {
        
        killThreads();
        stopMonitorTimer();

        if (MainApplication.progMgr.isAmpActive()) 
        {
            removeCurrentFromMotor();

            if(m_userCanceled || m_running)
            {
                restoreOriginalValues();
            }
        }
        // m_currentLoopOffset is set first because updateIloopOffset caches that field, so the
        // cache gets the restored value.
        m_currentLoopOffset = m_savedCurrentLoopOffset;
        sendParameter((short) 174, m_savedCurrentLoopOffset, (short) 37);
        try {
            wait(1000);
        } catch( InterruptedException ie ) { /*  ignore */  }
    }

    /**
     * Teardown order: closeFrame, leave auto-tune mode, detach observers, restore the generator
     * settings, then the phase mode on stepper-capable amps, and finally remove key listeners and
     * close the base window.
     */
    public void dispose() 
    {
        closeFrame();
        MainApplication.mainFrame.setAutoTuneMode(false);
        removeObservers();
        setRunning(false);

        restoreFgenSettings();

        if (stepperCapableAmp == true)
        {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 178, m_originalPhaseMode, (short)0);
            sendParameter((short) 178, m_originalPhaseMode, (short)0);
        }

        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(controlPanel.getComponents());
        super.dispose();
    }    

    /**
     * Each saved generator value is stored in the local cache and also sent to the amplifier.
     */
    private void restoreFgenSettings() 
    {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)153,m_originalFgenFrequency,(short)7);
        sendParameter((short)153,m_originalFgenFrequency,(short)7);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)154,m_originalFgenAmplitude,(short)37);
        sendParameter((short)154,m_originalFgenAmplitude,(short)37);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)152,m_originalFgenConfig,(short)0);
        sendParameter((short)152,m_originalFgenConfig,(short)0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)155,m_originalFgenDuty,(short)0);
        sendParameter((short)155,m_originalFgenDuty,(short)0);
    }
    
    /**
     * The null checks let this run before either tuning thread exists, as on show's rejection
     * paths.
     */
    protected void killThreads() 
    {
        if(autoTuneThread != null) {
            autoTuneThread.stop();
        }
        if(bodeThread != null) {
            bodeThread.stop();
        }
        if(traceDownloadThread != null)
        {
            traceDownloadThread.stop();
        }
    }
    
    /**
     * The test-current field can be edited only while no run is active.
     */
    protected void setRunning(boolean b) 
    {
        m_running = b;
        autoTuneCurrentTextField.setEnabled(!b);
    }
    
    /**
     * Zeroes parameter 154, the amplitude that startAutoTune and BodeThread set, and clears the
     * working desired state.
     */
    private void removeCurrentFromMotor() 
    {
        sendParameter((short)154,"0",(short)0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short)0 );
    }
    
    protected void removeObservers() 
    {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);        
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);        
    }

    /**
     * Copies trace subcommand replies into local state and ignores other subcommands. Case 8
     * converts nanoseconds to seconds, e.g. 100000 becomes 0.0001.
     */
    protected void updateLocalTrace(CommCommand cmd) 
    {
        switch(cmd.getSubCommand()) {
            case 0:
                m_maxChannels = trace.setLocalMaxChannels(cmd);
                break;
            case 1:
                trace.setLocalTraceStatus(cmd);
                break;
            case 6:
                m_availableSamples = trace.setLocalAvailableSamples(cmd);
                break;
            case 8:
                m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd)*1e-9;
                break;
        }
        return;
    }
    
    /**
     * Refreshes local state on parameter replies using this class's fields rather than values from
     * cmd: the gains from m_pGain and m_iGain, the field from m_commandedCurrent, and the offset
     * through updateIloopOffset.
     */
    protected void updateLocalParameter(CommCommand cmd) 
    {
        short paramId = cmd.getParameterId();
        switch(paramId) 
        {
            case 0:
                MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterProportional,
                                                                        Short.toString(m_pGain),(short)0);
                break;
            case 1:
                MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterIntegral,
                                                                        Short.toString(m_iGain),(short)0);
                break;
            case 154:
                autoTuneCurrentTextField.setText(MyDouble.toString(
                                                     m_commandedCurrent,Unit.decimalPlacesForCurrent));
                break;
            case 174:
                updateIloopOffset(cmd);
                break;
        }    
    }

    /**
     * Synchronized because notifyAll needs this window's monitor; it wakes initAutoTune or
     * closeFrame, which wait on that same monitor.
     */
    private synchronized void updateIloopOffset(CommCommand cmd) 
    {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 174,
                                                                m_currentLoopOffset, 
                                                                (short) 37);
        notifyAll();        
    }
    
    /**
     * Returns "-1" until a sweep finds a -3 dB crossing.
     */
    public String getBandwidth() 
    {
        return Long.toString(bandwidth);
    }

    public String getProportionalGain() 
    {
        return Short.toString(m_pGain);
    }

    public String getIntegralGain() 
    {
        return Short.toString(m_iGain);
    }

    public String getProportionalGainOriginal() 
    {
        return m_originalProportionalGain;
    }

    public String getIntegralGainOriginal() 
    {
        return m_originalIntegralGain;
    }

    /**
     * Sends the tuned gains again and makes them the originals, so the restore in closeFrame keeps
     * them instead of reverting.
     */
    public void keepInRam() 
    {
        sendParameter(parameterProportional,Short.toString(m_pGain),(short)0);
        sendParameter(parameterIntegral,Short.toString(m_iGain),(short)0);
        m_originalIntegralGain = Short.toString(m_iGain);
        m_originalProportionalGain = Short.toString(m_pGain);
    }
    
    /**
     * Same as keepInRam, plus writing both gains to flash.
     */
    public void saveAutoTuneToFlash() {
        sendParameter(parameterProportional,Short.toString(m_pGain),(short)0);
        sendParameter(parameterIntegral,Short.toString(m_iGain),(short)0);
        writeParamToFlash(parameterIntegral);
        writeParamToFlash(parameterProportional);
        m_originalIntegralGain =  Short.toString(m_iGain);
        m_originalProportionalGain = Short.toString(m_pGain);
    }
    
    /**
     * Each saved string is parsed before it is sent; a null or non-numeric value makes
     * Short.parseShort throw NumberFormatException before that gain is sent.
     */
    public void restoreOriginalValues() {
        m_pGain = Short.parseShort(m_originalProportionalGain);
        pGainValue.setText(m_originalProportionalGain);
        sendParameter(parameterProportional,m_originalProportionalGain,(short)0);
        m_iGain = Short.parseShort(m_originalIntegralGain);
        iGainValue.setText(m_originalIntegralGain);
        sendParameter(parameterIntegral,m_originalIntegralGain,(short)0);
    }
    
    /**
     * Applies caller-supplied gains the same way: field, label, then amplifier, for each gain.
     * Each string must parse as a short.
     */
    public void setTuneValues(String m_desiredProportionalGain, String m_desiredIntegralGain) {
        m_pGain = Short.parseShort(m_desiredProportionalGain);
        pGainValue.setText(m_desiredProportionalGain);
        sendParameter(parameterProportional,m_desiredProportionalGain,(short)0);
        m_iGain = Short.parseShort(m_desiredIntegralGain);
        iGainValue.setText(m_desiredIntegralGain);
        sendParameter(parameterIntegral,m_desiredIntegralGain,(short)0);        
    }
    
    /**
     * Clears the plot and routes the new trace by m_mode: 1 to tuning, 2 to the sweep; any other
     * mode leaves the plot empty.
     */
    protected void plotData() 
    {
        plot2D.clear();
        switch(m_mode) {
            case 1:
                plotAutoTuneData();
                break;
            case 2:
                plotBandwidthData();
                break;
        }
    }

    /**
     * Passes the raw measured channel to autoTuneTraceDone, then draws the returned waveform
     * converted to current, adding the offset on stepper-capable amps.
     */
    private void plotAutoTuneData()    
    {        
        double[] tuneData = 
            autoTuneTraceDone(
                              m_yData[m_measuredChannel]);
        double offsetValue = MyDouble.parseDouble(m_currentLoopOffset);
        int size = tuneData.length;
        m_xData = new double[size];
        for(int i = 0; i < size; i++) {
            // Time axis in seconds: with a 0.0001 s period, sample 10 sits at 0.001.
            m_xData[i] = (double) i * (m_fundamentalPeriod*(double)TUNE_SAMPLE_PERIOD);
            // The returned array is scaled in place, e.g. 150 counts times 0.01 gives 1.5.
            tuneData[i] = tuneData[i] * m_scale;
            if (stepperCapableAmp == true)
            {
                tuneData[i] += offsetValue;
            }
        }        
        TraceData.TraceVar v = null;
        v = new TraceData.TraceVar(14, strActualLoopType, m_traceGroup);
        TraceData traceData = new TraceData(m_xData, tuneData, colorArray[0], v);
        plot2D.add(traceData);
    }

    /**
     * Draws the commanded and actual channels scaled to current, then passes channel 1 unscaled to
     * bodeTraceDone, because BodeThread compares raw amplitudes with the test current in counts.
     */
    private void plotBandwidthData() 
    {      
        int size = m_yData[0].length;
        double[][] yData = new double[DUAL_TRACE_CHANNEL_COUNT][size];
        m_xData = new double[size];
        for(int i = 0; i < size; i++) {
            m_xData[i] = (double) i * (m_fundamentalPeriod*(double)TUNE_SAMPLE_PERIOD);
        }
        // Only m_activeChannelCount rows are filled; the BodeThread constructor sets it to 2
        // before any sweep traces arrive.
        for(short i = 0; i < m_activeChannelCount; i++) {
            for(int j = 0; j < yData[i].length; j++) {
                // apply the scale factor for the unit conversion
                yData[i][j] = m_yData[i][j] * m_scale;
            }
        }
        TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
        TraceData.TraceVar[] v = new TraceData.TraceVar[m_activeChannelCount];
        // Channel 0 carries variable 7 and channel 1 carries variable 14, matching the
        // trace-variable commands in BodeThread.start.
        v[0] = new TraceData.TraceVar(7, strCommandedLoopType, m_traceGroup);
        v[1] = new TraceData.TraceVar(14, strActualLoopType, m_traceGroup);
        for(int i = 0; i < m_activeChannelCount; i++) {
            traceDataArray[i] = new TraceData(m_xData, yData[i], colorArray[i], v[i]);
        }
        bodeTraceDone(
                      m_yData[1]);
        plot2D.add(traceDataArray);
    }
    
    /**
     * Reports the fixed TUNE_SAMPLE_PERIOD that initAutoTune sends to the amplifier.
     */
    protected short getSamplePeriod() 
    {
        return TUNE_SAMPLE_PERIOD;
    }
    
    /**
     * A communication error takes the same path as an amplifier error: stop, remove current and
     * restore the gains.
     */
    protected void commErrorOccurred() 
    {
        stopForError();
    }

    /**
     * A reconnect closes the whole window through dispose, which restores the saved settings.
     */
    protected class ReconnectObsrv implements Observer 
    {
        public void update(Observable ob, Object obj) {
            dispose(); // this will discard the window
        }
    }
    
    protected class StatusTimerListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent evt) 
        {
            checkForErrors();
        }
    }
    
    /**
     * Called by the status timer and by Start. It returns false when no masked bit is set,
     * enabling Start if no run is active. Otherwise it picks one message by bit priority, stops an
     * active run with a warning, disables Start and returns true.
     */
    protected boolean checkForErrors() 
    {
        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160,(short)0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164,(short)0));

        // A run whose working desired state reads 0 is ended as if Stop were pressed, after the
        // timer is halted.
        if(m_running && desiredState == (short)0) 
        {
            stopMonitorTimer();
            stopButton_actionPerformed();
        }

        // Both masks must be clear to pass; e.g. an event status of 0x800 falls inside the first
        // mask and leads to the hardware-disable message.
        if((eventStatus & 0x40070e7f) == 0 && (faultLatch & 0x5f3ff) == 0 ) {
            //if m_ampInError is on and no errors are present
            //then reset the status to Ready
            if(m_ampInError) {
                statusTextLabel.setText("Ready");
            }
            m_ampInError = false;
            if(!m_running) {
                startButton.setEnabled(true);
            }
            return false;
        }
        m_ampInError = true;
        String message = null;
        // The checks run in this order, so when several bits are set the first match decides the
        // message; any other masked bit gets the generic fault text.
        if((eventStatus & 0x800) == 0x800) 
        {
            statusTextLabel.setText("Amp Disabled by hardware");
            message = "The Amplifier is disabled by hardware. You need to\nremove this condition in order to run "
                + screenName + ".";
        } 
        else if((eventStatus & 0x200) == 0x200) 
        {
            statusTextLabel.setText("Positive Limit Switch Active");
            message = "The positive limit switch is active.  You need to\nremove this condition in order to run "
                + screenName + ".";
        } 
        else if((eventStatus & 0x400) == 0x400) 
        {
            statusTextLabel.setText("Negative Limit Switch Active");
            message = "The negative limit switch is active.  You need to\nremove this condition in order to run "
                + screenName + ".";
        } 
        else if ((eventStatus & 0x40) == 0x40)
        {
            statusTextLabel.setText("Motor Phasing Error");
            message = "The amplifier has detected a Motor Phasing Error.\nRemove this condition by running Auto Phase.";
        } 
        else 
        {
            statusTextLabel.setText("Faults Present - view Error Log");
            message = "There are one or more faults present in the Amplifier.\nYou need to remove the fault conditions in order to\nrun "+screenName+". Use the Error Log to view the faults.";
        }
        // The dialog appears only during a run; when no run is active only the status text
        // changes.
        if (m_running) 
        {
            stopForError();
            CmeMsgBox.displayWarningDialog(this,message,screenName + " Error");
        }
        startButton.setEnabled(false);
        return true;
    }
    
    /**
     * Unlike Stop, this restores the saved gains at once; m_running is cleared first.
     */
    protected void stopForError() 
    {
        setRunning(false);
        killThreads();
        removeCurrentFromMotor();
        stopTrace();
        restoreOriginalValues();
    }
    
    /**
     * Each pass sends ILoopTune's current gains, starts a trace, and waits on this object for up
     * to 20 seconds for traceDone. The loop ends once stop clears the handle, which is checked at
     * the top of each pass and again before each trace.
     */
    private class AutoTuneThread implements Runnable 
    {
        private Thread autoTuneThread = null;
        private boolean m_threadRunning;

        /**
         * Starts at most one thread per instance; a repeat call does nothing but still returns
         * true.
         */
        public boolean start() 
        {
            if(autoTuneThread == null) 
            {
                autoTuneThread = new Thread(this);
                autoTuneThread.start();
                m_threadRunning = true;
            }
            return true;
        }

        public boolean isRunning() 
        {
            return m_threadRunning;
        }

        /**
         * run holds this object's monitor except inside wait, so the synchronized traceDone blocks
         * until run is waiting, and a notify sent between startTrace and wait is not lost.
         */
        public synchronized void run() 
        {
            Thread myThread = Thread.currentThread();

            while(autoTuneThread == myThread) 
            {

                // The short casts keep only the low bits of out-of-range values instead of
                // clamping them.
                m_pGain = (short)m_tuningLoop.getKP(); 
                m_iGain = (short)m_tuningLoop.getKI();
                sendParameter(parameterProportional,Short.toString(m_pGain),(short)0);
                pGainValue.setText(Short.toString(m_pGain));
                sendParameter(parameterIntegral,Short.toString(m_iGain),(short)0);
                iGainValue.setText(Short.toString(m_iGain));

                if(autoTuneThread != myThread) 
                {
                    return;
                } 

		startTrace();   

                try {
                    // A timeout or interruption starts the next pass with whatever gains ILoopTune
                    // then reports.
                    wait(20000); // wait maximum of 20 seconds for a response.
                } catch( InterruptedException ie ) { /*  ignore */  }
            }
            m_threadRunning = false;
        }

        /**
         * Only clears the handle; a run blocked in wait exits after the next notify or its
         * 20-second timeout.
         */
        public void stop() 
        {
            autoTuneThread = null;
        }

        public synchronized void traceDone() 
        {
            notifyAll();
        }
    }


    /**
     * Steps the generator frequency across 25 points, traces commanded and actual current at each,
     * converts the actual amplitude to dB against the test current, and finds the -3 dB crossing
     * by linear interpolation.
     */
    protected class BodeThread implements Runnable 
    {
        private Thread bodeThread = null;
        private double[] bode;
        private double[] frequency;
        private double[] cmd;
        private double[] actual;

        private boolean m_threadRunning;

        /**
         * The constructor already switches to two channels and sends the test amplitude again
         * before start sets up the trace variables.
         */
        public BodeThread() 
        {
            m_activeChannelCount = 2;
            sendParameter((short)154, MyDouble.toString(m_commandedCurrent, Unit.decimalPlacesForCurrent),(short)37);
            // round(5000/200) gives 25 points.
            bode = new double[(int)Math.round(BODE_MAX_FREQUENCY/BODE_FREQUENCY_INCREMENT)];
            frequency = new double[bode.length];
        }

        /**
         * Puts variable 7 on channel 0 and variable 14 on channel 1, both in unit 37, then starts
         * the thread once; setMaxSamples sees mode 2 here.
         */
        public synchronized boolean start() 
        {
            if(bodeThread == null) 
            {
                sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(), 
                                                                  MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                                  (short)0, 
                                                                  (short)7));

                m_traceVariableFwValues[0] = 7; // Commanded current = foreground parameter number
                m_traceVariableUnits[0] = (short)37;

                sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
                                                                  MainApplication.progMgr.ampInUse.getNodeId(), 
                                                                  MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                                  (short)1, 
                                                                  (short)14));

                m_traceVariableFwValues[1] = 14; // Actual current = foreground parameter number
                m_traceVariableUnits[1] = (short)37;
                
                trace.setActiveChannelCount(m_activeChannelCount);
                clearRemainingChannels(2);
                setMaxSamples();
                bodeThread = new Thread(this);
                bodeThread.start();
                m_threadRunning = true;
            }
            return true;
        }


        public boolean isRunning() 
        {
            return m_threadRunning;
        }

        public synchronized void run() 
        {
            Thread myThread = Thread.currentThread();
            if(m_tuningLoop != null) 
            {
                // The sweep runs with the tuned gains cut to 60 percent, e.g. KP 55 gives 33 after
                // truncation; the screen keeps these gains after a normal finish.
                m_pGain = (short)(m_tuningLoop.getKP()*.6f);
                m_iGain = (short)(m_tuningLoop.getKI()*.6f);
                sendParameter(parameterProportional,Short.toString(m_pGain),(short)0);
                pGainValue.setText(Short.toString(m_pGain));
                sendParameter(parameterIntegral,Short.toString(m_iGain),(short)0);
                iGainValue.setText(Short.toString(m_iGain));
            }

            // The generator config changes to BODE_FGEN_CONFIG for the sweep; restoreFgenSettings
            // puts the saved config back.
            sendParameter((short)152,BODE_FGEN_CONFIG,(short)0);
            bandwidth = -1;
            setRunning(true);

            // Bin centres: 100, 300, ... up to 4900 Hz.
            frequency[0] = BODE_FREQUENCY_INCREMENT/2.0;
            for(int i = 1; i < bode.length; i++) {
                frequency[i] = frequency[i-1] + BODE_FREQUENCY_INCREMENT;
            }
            for(int i = 0; i < bode.length; i++) {
                
                // The frequency is sent with no decimals; the handle is checked before each trace,
                // so a stop between points ends the sweep.
                sendParameter((short)153, MyDouble.toString(frequency[i],0),(short)7);                                    
                if(bodeThread != myThread) {
                    return;
                } 

		startTrace();   


                try {
                    wait(20000); // wait maximum of 20 seconds for a response.
                } catch( InterruptedException ie ) { /*  ignore */  }
                if(bodeThread != myThread) 
                {
                    return;
                }

                // Gain in dB: 20 log10 of the measured amplitude in counts over the test current
                // in counts, with the frequency passed as a fraction of the sample rate. Equal
                // amplitudes give 0 dB; half gives about -6 dB.
                bode[i] = 20.0*Math.log(DSP.getSineAmp(m_bodeData, frequency[i]/m_traceFrequency)/(m_commandedCurrent/m_scale))/Math.log(10.0);
                // Two points in a row below -3 dB end the sweep; a first drop below -3 dB
                // interpolates the crossing and the loop goes on.
                if(i > 0 && bode[i] < -3.0 && bode[i-1] < -3.0) 
                {
                    break;
                }
                else if( i > 0 && bode[i] < -3.0 && bode[i-1] > -3.0) 
                {
                    // Example: -2 dB at 1300 Hz then -5 dB at 1500 Hz gives 1500 - 200*(-2)/(-3) =
                    // 1366.67, cut to 1366 and rounded to 1400.
                    double bw = (long)(frequency[i] - BODE_FREQUENCY_INCREMENT*(bode[i] + 3.0)/(bode[i] - bode[i-1]));
                    // round to nearest 100 Hz
                    bandwidth = 100L * Math.round(bw/100.0);
                }
            }
            // After the loop the amplitude and drive state are cleared; if no crossing fell in
            // range, bandwidth stays -1 and the error text is shown.
            sendParameter((short)154, "0",(short)0);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short)0 );
            if(bandwidth == -1) 
            {
                m_autoTuneResults = "Error measuring bandwidth.";
                statusTextLabel.setText(m_autoTuneResults);
            }
            else 
            {
                m_autoTuneResults = "Auto Tune complete.";
                statusTextLabel.setText(m_autoTuneResults);
            }
            // m_running is cleared before the results dialog, so closing the window afterwards
            // skips restoreOriginalValues and keeps the 60 percent gains.
            m_running = false;
            displayAutoTuneResults();
            setRunning(false);
            m_threadRunning = false;
        }

        /**
         * Being synchronized, this waits until run is inside wait or finished; run then wakes only
         * after the handle is cleared, sees it null and returns.
         */
        public synchronized void stop() 
        {
            notifyAll();
            bodeThread = null;
        }

        public synchronized void traceDone() 
        {
            notifyAll();
        }
    }   
    

    /**
     * A refresh only repeats the trace and offset setup; it neither restarts tuning nor touches
     * the running threads.
     */
    protected void refreshScreen() 
    {
        initAutoTune();
    }

    /**
     * Rejects unparsable, negative and below-minimum input and puts the field back to
     * m_commandedCurrent. Values above the limit are accepted, but the field is overwritten with
     * the limit: the continuous current, or 36 percent of it on stepper-capable amps.
     */
    private boolean checkCurrentSignal()
    {
        double amplitude = m_commandedCurrent;
        float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,
                                                                                                       (short) 37));
        
        if (stepperCapableAmp == true)
        {
            contCurrLim = (float)(contCurrLim * STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE);
        }

        // The limit is formatted with the current's decimal places and used both in the message
        // and as the clamped field text.
        String currentContValue = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, contCurrLim);
        float m_temp;     
        try
        {
            m_temp = MyFloat.parseUserInputFloat(autoTuneCurrentTextField.getText());
        }
        catch(ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this,"Parameter Input Error","Parameter Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;            
        }

        if(m_temp < 0)
        {
            CmeMsgBox.displayWarningDialog(this,"Test current must be a positive value.","Parameter Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;
        }
        if(m_temp < MINIMUN_TUNE_CURRENT)
        {
            CmeMsgBox.displayWarningDialog(this,"Test current is under minimum current Limit " + MINIMUN_TUNE_CURRENT + " A.\n","Settings Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;
        }
        if(m_temp > contCurrLim)
        {
            String overCurrentMsg = "Test current exceeds Continuous Current Limit.\n" +
                "Setting to Continuous Current Limit. " ;

            if (stepperCapableAmp == true)
            {
                overCurrentMsg = "Test current exceeds limit.\n" +
                    " Valid range " + MINIMUN_TUNE_CURRENT + " A to " + currentContValue + " A.\n" +
                "Setting to Max Limit. " ;
            }
            MyDouble.toString(m_commandedCurrent,Unit.decimalPlacesForCurrent);
            CmeMsgBox.displayWarningDialog(this,overCurrentMsg + currentContValue + " A.","Settings Error");
            autoTuneCurrentTextField.setText(currentContValue);
        }
            
        return true;
    }

    public String getAutoTuneResultsString() 
    {
        return m_autoTuneResults;
    }    
    public boolean autoTunePassed() 
    {
        return m_autoTunePassed;
    }
    
    /**
     * Builds a results dialog centred on this window's position; it opens on tuning failure and at
     * the end of every sweep.
     */
    protected void displayAutoTuneResults() 
    {
        ILoopATResultsScreen resultsDialog = new ILoopATResultsScreen(this, false);
        resultsDialog.pack();
        resultsDialog.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                             resultsDialog.getSize(),
                                                             getLocation()));
        resultsDialog.setVisible(true);
        repaint();
    }
}
