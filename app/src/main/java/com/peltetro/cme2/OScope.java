/*
 * Runs an oscilloscope window for one amplifier. The window records trace channels, drives the
 * amplifier's function generator (sine, square, step and impulse waveforms on the current,
 * velocity or position loop), and hosts the profile, gains and loop-setting panels. Opening the
 * window through show() reads the amplifier's operating mode and capabilities. initScope() then
 * either applies auto-setup defaults or restores the sticky settings, and dispose() saves those
 * settings and puts the amplifier's desired state and comm timeout back. Trace flow: startTrace
 * sends the start command and launches a download thread, plotData draws the result, and a
 * one-shot timer then decides whether to restart. Shared fields such as m_fGenApplyTo,
 * m_functionIndex, m_fGenConfig and m_inhibitGuiEvents tie the handlers together, so setter order
 * matters throughout.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Oscilloscope window with the graph display, the function generator and
 * profile controls, and the panels to adjust the scope settings.
 */
public class OScope extends Oscilloscope
{
    /**
     * True only while loadSettingsMenuItem_actionPerformed restores a user-chosen file. It changes
     * how invalid function generator settings are handled. When set, forceAutoSetupMode shows a
     * dialog and resets only the generator values, and restoreStickySettings goes on to load the
     * trace settings from the file. When clear, the whole scope falls back to auto-setup defaults
     * instead. show() clears it.
     */
    private boolean restoreSettings;

    //Menu Variables
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem saveSettingsMenuItem = new JMenuItem();
    private JMenuItem loadSettingsMenuItem = new JMenuItem();

    //panels
    OScopeProfileConfigPanel profilePanel;
    OScopeTrajectoryLimitsPanel trajectoryLimitsPanel;
    OscopeSettingsPanel2 scopeSettingsPanel;
    JPanel graphPanel = new JPanel();
    public OscopeGainsPanel2 servoGainsPanel;
    public VLoopSettingsPanel vLoopPanel;
    public PLoopSettingsPanel pLoopPanel;

    //Borders
    Border border5;
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;

    //Function generator variables
    JButton toDiskButton = new JButton();
    JLabel applyToLabel = new JLabel();
    JLabel functionLabel = new JLabel();
    JLabel amplitudeLabel = new JLabel();
    JLabel freqPeriodLabel = new JLabel();
    JComboBox applyToComboBox = new JComboBox();
    /**
     * Starts with the current-loop function names; changeFunctionItems refills it whenever the
     * apply-to loop changes. Its selected index is used directly as m_functionIndex and as an
     * index into functionGeneratorConfigArray, so item order in each name array must match the
     * order of the matching config array.
     */
    JComboBox functionComboBox = new JComboBox(currentFunctionsText);
    JTextField amplitudeTextField = new JTextField();
    JTextField freqPeriodTextField = new JTextField();
    JButton startFgenButton = new JButton();
    JButton stopFgenButton = new JButton();

    //Apply to string arrays
    public static final String[] iModeApplyToText =
        {"Current"};
    public static final String[] vModeApplyToText =
        {"Current", "Velocity",};
    public static final String[] pModeApplyToText =
        {"Current","Velocity", "Position",};
    public static final String[] stepnetPosModeApplyToText =
        {"Current","Position",};
    /**
     * Index into m_defaultFgenModeArray chosen by setOpModeIndex from the operating mode: 0 for
     * current, 1 for velocity, and an amplifier-supplied index for position modes.
     */
    private int m_opModeIndex;
    private short m_fGenPositionDesiredState;
    /**
     * Indexed by m_fGenApplyTo. It holds the working desired state written when the generator
     * starts. It is rebuilt on each show(): entries 0 and 1 are the fixed values 4 and 14, which
     * initFgenOpMode also maps back to apply-to 0 and 1, and entry 2 comes from the amplifier
     * features.
     */
    private short[] fGenDesiredState;

    //Function String arrays
    public static final String[] currentFunctionsText =
        {"Sine Wave", "Square Wave", "Step Forward", "Step Fwd & Rev", "Impulse"};

    public static final String[] velocityFunctionsText =
        {"Sine Wave", "Square Wave", "Step Forward", "Step Fwd & Rev"};

    public static final String[] positionFunctionsText =
        {"Sine Wave", "Square Wave"};

    //Function generator function types
    public static final short INDEX_SINE = 0;
    public static final short INDEX_SQUARE = 1;
    public static final short INDEX_STEP_FORWARD = 2;
    public static final short INDEX_STEP_FORWARD_REVERSE = 3;
    public static final short INDEX_IMPULSE = 4;

    //Function generator configurations
    public static final short SINE_WAVE_CONFIG = 0x2;
    public static final short SQUARE_WAVE_CONFIG = 0x2001;
    public static final short IMPULSE_CONFIG = 0x1001;
    public static final short STEP_FORWARD_CONFIG = 0x1001;
    public static final short STEP_FORWARD_REVERSE_CONFIG = 0x3001;

    /**
     * Current-loop config array, rebuilt in initializeAmplifierDependantVars because its
     * square-wave entry comes from the amplifier. The velocity and position arrays below are
     * fixed.
     */
    private short[] currentFGenConfigArray;

    //Configuration arrays
    private short[] velocityFGenConfigArray =
        {
        SINE_WAVE_CONFIG, SQUARE_WAVE_CONFIG,
        STEP_FORWARD_CONFIG, STEP_FORWARD_REVERSE_CONFIG,};

    private short[] positionFGenConfigArray =
        {
        SINE_WAVE_CONFIG, SQUARE_WAVE_CONFIG,};

    //Active Configuration array.  A pointer set to the
    //configuration array to be used.
    private short[] functionGeneratorConfigArray;

    //High resolution frequency bit mask
    public static final short HIGH_RES_FREQ_MASK = 0x100;
    /**
     * Duty cycle sent as parameter 155 for the velocity and position loops; the current loop
     * instead sends the amplifier-supplied m_currentLoopDutyCycle.
     */
    public static final short DEFAULT_DUTY_CYCLE = 1000;

    //Frequency/Period variables
    private static final String FREQUENCY_UNITS_STRING = "Hz";
    private static final String FREQUENCY_LABEL = "Frequency:";
    private static final String PERIOD_UNITS_STRING = "ms";
    private static final String PERIOD_LABEL = "Period:";

    /**
     * Config word for the selected function: taken from the config array, then the high-resolution
     * bit is toggled as frequencies are entered. In continuous mode it is sent as soon as the
     * generator starts; for step and impulse it is sent from traceDelayDone once the trace delay
     * ends.
     */
    private short m_fGenConfig;
    /**
     * Loop under test: 0 current, 1 velocity, 2 position. It indexes fGenDesiredState,
     * m_defaultFgenTraceVariables, m_defaultFrequencyValues, DEFAULT_FGEN_TRACE_TIME_INDICES and
     * m_amplitudeUnitStrings, so it must stay within 0..2. For stepper amps it can differ from the
     * combo box index.
     */
    private int m_fGenApplyTo;		/* Function Generator Loop */
    private int m_functionIndex;
    private FunctionGenerator fGen = new FunctionGenerator();
    /**
     * True for sine and square (set in setFunctionDependencies) and when the amplifier's own
     * operating mode runs the generator; false for step and impulse. It decides how
     * startFunctionGenerator starts, whether a trace restarts, and whether plotData stops the
     * generator after one capture.
     */
    private boolean m_continuousFGenMode;

    /**
     * Set by startFgenButton_actionPerformed. Cleared by stopFgenButton_actionPerformed, by
     * dispose, and by the status timer when the working desired state is not one of the generator
     * or motion states.
     */
    private boolean m_fGenRunning;
    private int m_numAmplitudeDecPlaces;

    //Trace state variables
    JLabel traceStatusLabel = new JLabel();
    private boolean traceHasTriggered;
    private boolean traceDataCollecting;
    /**
     * When false, and the generator is continuous or idle, a finished trace is restarted. Auto
     * setup makes it false on the generator tab and true on the profile tab.
     */
    private boolean m_singleTrace;
    /**
     * These two flags are raised while a combo box's items are replaced, so its action listener
     * ignores the selection events produced by the refill.
     */
    private boolean m_functionComboBoxInit;
    private boolean m_applyToComboBoxInit;
    /**
     * When true, changing the loop, the function or the motion tab rewrites the defaults: trace
     * variables, trace time, amplitude and frequency. Editing the amplitude or frequency by hand
     * clears it through cancelAutoSetupMode.
     */
    private boolean m_autoSetupMode;
    /**
     * Units code for the amplitude parameter 154, set by setAmplitudeFormatAndUnits: 37 for the
     * current loop, otherwise the velocity or position units. stopFunctionGenerator also uses it
     * when writing the amplitude back to zero.
     */
    private short m_amplitudeUnits;
    private String[] m_amplitudeUnitStrings;

    JTabbedPane setupTabbedPane = new JTabbedPane();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    /**
     * Working desired state captured before the generator starts, and written back when it stops
     * or the window closes. If the amplifier is found in a generator state that its operating mode
     * does not explain, 0 is stored instead.
     */
    private short m_originalDesiredState;
    JLabel amplitudeUnits = new JLabel();
    JLabel FreqPeriodUnits = new JLabel();
    JTabbedPane motionTabbedPane = new JTabbedPane();
    JPanel fGenPanel = new JPanel();
    Border border3;
    TitledBorder titledBorder3;
    Border border4;
    TitledBorder titledBorder4;
    JButton recordButton = new JButton();
    JButton stopTraceButton = new JButton();
    JButton clearButton = new JButton();
    /**
     * Read in show(). It gates the profile panel setup, the profile tab, sticky profile values and
     * the abort-move command in stopFunctionGenerator.
     */
    private boolean trajectoryCapable;
    private final String PROFILE_TAB_TITLE = "Profile";
    private final String FGEN_TAB_TITLE = "Function Generator";

    private final String GAINS_TAB_TITLE = "Gains";
    private final String TRAJ_LIMITS_TAB_TITLE = "Trajectory Limits";
    private final String DATA_TAB_TITLE = "Measurement";
    private final String SETTINGS_TAB_TITLE = "Settings";
    private final String PLOOP_TAB_TITLE = "Position Params";
    private final String VLOOP_TAB_TITLE = "Velocity Params";

    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * True while the profile tab is chosen; it is saved to sticky settings and read back on
     * restore.
     */
    private boolean m_profileGenSelected;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();


    // this timer fires once after a trace is done to decide
    // whether the trace is restarted.
    protected Timer traceDoneTimer;
    protected static final int TRACE_DONE_TIMER_RATE = 50; //msec

    /**
     * Indexed by m_opModeIndex; gives the default apply-to loop for the amplifier's operating
     * mode.
     */
    public int[] m_defaultFgenModeArray;
    public static final int DEFAULT_FGEN_CONFIG = 1;

    // FGen frequency defaults depend on the fgen loop and on the function index
    private short[][] m_defaultFrequencyValues;

    // FGen amplitude default values
    public static final float DEFAULT_SERVO_CURRENT_FGEN_PERCENT = 0.1F;
    public static final float DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT = 0.1F;
    public static final int DEFAULT_POSITION_AMPLITUDE = 1000;
    private static final short IMPULSE_FREQUENCY = 1000;

    //Profile Mode variables
    private short[][] m_defaultFgenTraceVariables;
    private short[] m_defaultProfileTraceVariables;
    private static final short DEFAULT_UNUSED_TRACE_VARIABLE = 0; // OFF

    // first dimension is FGen mode, second is function generator type
    private static final int[][] DEFAULT_FGEN_TRACE_TIME_INDICES =
        {
        {0, 0, 0, 0, 0}, // Current Mode
        {4, 4, 3, 3}, // Velocity Mode, sine, square, step, step&reverse
        {5, 5}, // Position Mode; sine, square
    };

    /**
     * Defaults used when auto setup selects the profile generator; the trace time index 5 is set
     * by restoreProfileScopeDefaults.
     */
    public static final int DEFAULT_PROFILE_TRACE_TIME_INDEX = 5;
    public static final short DEFAULT_TRIGGER_CHANNEL = 0;
    public static final short DEFAULT_PROFILE_TRIGGER_TYPE = 8;
    public static final int DEFAULT_PROFILE_TRIGGER_LEVEL = 134217728;
    public static final int DEFAULT_FGEN_TRIGGER_LEVEL = 0;
    public static final int DEFAULT_PROFILE_TYPE = 256;
    public static final int DEFAULT_PROFILE_MODE = 0;
    public static final boolean DEFAULT_PROFILE_REPEAT_MODE = false;

    /**
     * Offset row shown only for stepper amps with the current loop selected. The value is the
     * current-loop offset, computed from the amplitude or read from parameter 0xAE.
     */
    private JLabel amplitudeOffsetLabel = new JLabel();
    private JLabel amplitudeOffsetValue = new JLabel();
    private JLabel AmplitudeOffsetUits = new JLabel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Offset stored in the amplifier (parameter 0xAE, units 0x25). It is read in show() for
     * stepper amps and refreshed by updateCurrentOffset. Zero means none is saved: the offset is
     * then computed from the amplitude, written when the generator starts, and written back to 0
     * when it stops.
     */
    private double m_savedCurrentLoopOffset;

    /**
     * Tab positions; they must match the order tabs are added to setupTabbedPane in jbInit
     * (Settings, Gains, Trajectory Limits, Position, Velocity, Measurement). updatePanelTimers and
     * enableTabs rely on that order.
     */
    private final int SETTINGS_TAB = 0;
    private final int GAINS_TAB = 1;
    private final int TRAJ_TAB = 2;
    private final int POSITION_TAB = 3;
    private final int VELOCITY_TAB = 4;
    private int m_activeTab;

    // tab numbers
    public final int FGEN_TAB = 0;
    public final int PROFILE_TAB = 1;
    /**
     * Units code for the frequency parameter 153: 97 when the high-resolution bit is set,
     * otherwise 7. m_freqConvFactor is updated alongside it.
     */
    private short m_fGenUnits;


    /**
     * OScope constructor
     */
    public OScope()
    {
        // The panels are created before jbInit because jbInit adds them to the tab panes. The
        // trajectory limits panel comes first because the profile panel takes it as an argument.
        screenName = "Scope";
        traceDownloadThread = new TraceDownloadThread(this, trace);
        trajectoryLimitsPanel = new OScopeTrajectoryLimitsPanel(this);
        profilePanel = new OScopeProfileConfigPanel(trajectoryLimitsPanel,this);
        servoGainsPanel = new OscopeGainsPanel2(this);
        vLoopPanel = new VLoopSettingsPanel(this);
        pLoopPanel = new PLoopSettingsPanel(this);
        scopeSettingsPanel = new OscopeSettingsPanel2(this);
        try
        {
            // A failure here is only printed, so construction still finishes, possibly with a
            // partly built window.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The 500 ms status listener is installed here; show() calls startMonitorTimer, and
        // dispose() calls stopMonitorTimer.
        m_paramMonitorTimer = new Timer(500, new AmpStatusTimerListener());

        traceDoneTimer = new Timer(TRACE_DONE_TIMER_RATE, new TraceDoneTimerListener());
    }

    protected void jbInit() throws Exception
    {
        // Base setup runs first. plot2D, closeButton, ampStatusLabel and the other status labels
        // are laid out below but are not created in this class.
        super.jbInit();

        // menu specific initialization
        fileMenu.setText("File");
        fileMenu.setMnemonic('F');
        saveSettingsMenuItem.setText("Save Settings");
        saveSettingsMenuItem.setMnemonic('T');
        loadSettingsMenuItem.setText("Restore Settings");
        loadSettingsMenuItem.setMnemonic('R');
        fileMenu.add(saveSettingsMenuItem);
        fileMenu.add(loadSettingsMenuItem);

        this.setResizable(true);
        ampStatusLabel.setOpaque(true);
        // Redraws the plot whenever the graph area changes size, so the traces follow window
        // resizing.
        graphPanel.addComponentListener(new
            ComponentAdapter()
            {
                public void componentResized(ComponentEvent e)
                {
                    plot2D.refreshPlot();
                }
            });

        // prevent GUI updates when not yet initialized.
        m_inhibitGuiEvents = true;
        border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder3 = new TitledBorder(border3, "Profile Type");
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder4 = new TitledBorder(border4, "Move");
        // The title-bar close does not hide or dispose the window on its own. The cleanup in
        // dispose (saving settings, restoring the desired state and timeout) runs only when
        // dispose is called.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Function Generator");
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Settings");


        border5 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124));
        this.getContentPane().setLayout(gridBagLayout3);
        toDiskButton.setEnabled(false);
        toDiskButton.setMaximumSize(new Dimension(32, 28));
        toDiskButton.setMinimumSize(new Dimension(32, 28));
        toDiskButton.setPreferredSize(new Dimension(32, 28));
        toDiskButton.setToolTipText("Saves the currently displayed graph and scope settings to a file.");
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toDiskButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                toDiskButton_actionPerformed(e);
            }
        });
        applyToLabel.setDisplayedMnemonic('Y');
        applyToLabel.setLabelFor(applyToComboBox);
        applyToLabel.setText("Apply To:");
        functionLabel.setDisplayedMnemonic('U');
        functionLabel.setLabelFor(functionComboBox);
        functionLabel.setText("Function:");
        amplitudeLabel.setDisplayedMnemonic('D');
        amplitudeLabel.setLabelFor(amplitudeTextField);
        amplitudeLabel.setText("Amplitude:");
        freqPeriodLabel.setDisplayedMnemonic('E');
        freqPeriodLabel.setLabelFor(freqPeriodTextField);
        freqPeriodLabel.setText("Frequency:");
        startFgenButton.setToolTipText("Starts the function generator");
        startFgenButton.setMnemonic('S');
        startFgenButton.setText("Start");
        startFgenButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startFgenButton_actionPerformed(e);
            }
        });
        stopFgenButton.setToolTipText("Stops the function generator");
        stopFgenButton.setMnemonic('O');
        stopFgenButton.setText("Stop");
        // Order matters. stopFunctionGenerator writes the amplifier state back first (desired
        // state, zero amplitude, stepper offset). The trace is then stopped and its controls
        // re-enabled. Last, stopFgenButton_actionPerformed clears the config for single-shot
        // functions and drops m_fGenRunning.
        stopFgenButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stopFunctionGenerator();
                stopTraceButton_actionPerformed();
                stopFgenButton_actionPerformed();

            }
        });
        toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("filesaveSmall.png"));
        applyToComboBox.setMinimumSize(new Dimension(125, 21));
        applyToComboBox.setMaximumSize(new Dimension(125, 21));
        applyToComboBox.setPreferredSize(new Dimension(125, 21));
        applyToComboBox.setToolTipText("Indicates which loop the function generator is to be applied");
        applyToComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Three filters: the combo box is being refilled, the selection equals the current
                // loop, or GUI events are inhibited. Only a real user change reaches the handler.
                if (m_applyToComboBoxInit)
                {
                    return;
                }
                if (m_fGenApplyTo == applyToComboBox.getSelectedIndex())
                {
                    return;
                }
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                applyToComboBox_actionPerformed();
            }
        });
        functionComboBox.setMaximumSize(new Dimension(125, 21));
        functionComboBox.setMinimumSize(new Dimension(125, 21));
        functionComboBox.setPreferredSize(new Dimension(125, 21));
        functionComboBox.setToolTipText("The type of waveform the function generator is to output");
        functionComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Ignores refills and re-selection of the current function. It does not check
                // m_inhibitGuiEvents, so a programmatic setSelectedIndex to a different index also
                // runs functionValueChanged.
                if (m_functionComboBoxInit)
                {
                    return;
                }

                if (m_functionIndex == functionComboBox.getSelectedIndex())
                {
                    return;		// nothing to do
                }

                functionValueChanged();
            }
        });
        amplitudeTextField.setMaximumSize(new Dimension(75, 21));
        amplitudeTextField.setMinimumSize(new Dimension(75, 21));
        amplitudeTextField.setPreferredSize(new Dimension(75, 21));
        amplitudeTextField.setToolTipText("Amplitude of the function generator");
        amplitudeTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        amplitudeTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }

                // An exact string comparison with the last accepted amplitude, so "1.0" against
                // "1" still counts as a change and is revalidated.
                if (amplitudeTextField.getText().compareTo(m_fGenAmplitude) == 0)
                {
                    return;		// same value, nothing to do
                }

                // A rejected value pulls focus back so the user must correct it. An accepted one
                // turns auto setup off, since the amplitude is now user-chosen.
                if (!amplitudeTextField_valueChanged())
                {
                    amplitudeTextField.requestFocus();
                }
                else
                {
                    cancelAutoSetupMode();
                }
            }
        });
        amplitudeTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Enter validates without the same-value shortcut and, on success, moves on to the
                // frequency field.
                if (amplitudeTextField_valueChanged())
                {
                    freqPeriodTextField.requestFocus();
                    cancelAutoSetupMode();
                }
                else
                {
                    amplitudeTextField.requestFocus();
                }
            }
        });
        freqPeriodTextField.setMaximumSize(new Dimension(55, 21));
        freqPeriodTextField.setMinimumSize(new Dimension(55, 21));
        freqPeriodTextField.setPreferredSize(new Dimension(55, 21));
        freqPeriodTextField.setToolTipText("Frequency or period of the waveform");
        freqPeriodTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        freqPeriodTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                // For step and impulse functions m_fGenFrequency holds a frequency while the field
                // shows a period, so the texts usually differ and leaving the field revalidates
                // it.
                if (freqPeriodTextField.getText().compareTo(m_fGenFrequency) == 0)
                {
                    return;		// nothing to do
                }
                if (!freqPeriodTextField_valueChanged())
                {
                    freqPeriodTextField.requestFocus();
                }
                else
                {
                    cancelAutoSetupMode();
                }
            }
        });
        freqPeriodTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (freqPeriodTextField_valueChanged())
                {
                    startFgenButton.requestFocus();
                    cancelAutoSetupMode();
                }
                else
                {
                    freqPeriodTextField.requestFocus();
                }
            }
        });
        // Placeholder texts; setAmplitudeFormatAndUnits, updateFrequency and the offset code
        // replace them once an amplifier is loaded.
        amplitudeUnits.setHorizontalTextPosition(SwingConstants.LEFT);
        amplitudeUnits.setText("counts");
        FreqPeriodUnits.setText("ms");
        fGenPanel.setLayout(gridBagLayout2);
        recordButton.setToolTipText("Starts the trace");
        recordButton.setMargin(new Insets(2, 10, 2, 10));
        recordButton.setMnemonic('R');
        recordButton.setText("Record");
        recordButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                recordButton_actionPerformed();
            }
        });
        stopTraceButton.setToolTipText("Stops the trace");
        stopTraceButton.setMargin(new Insets(2, 10, 2, 10));
        stopTraceButton.setMnemonic('C');
        stopTraceButton.setText("Stop Trace");
        stopTraceButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stopTraceButton_actionPerformed();
            }
        });
        clearButton.setToolTipText("Clears the graph");
        clearButton.setMargin(new Insets(2, 10, 2, 10));
        clearButton.setMnemonic('A');
        clearButton.setText("Clear");
        clearButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearTrace();
            }
        });
        saveSettingsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveSettingsMenuItem_actionPerformed();
            }
        });
        loadSettingsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                loadSettingsMenuItem_actionPerformed();
            }
        });

        traceStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        traceStatusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        traceStatusLabel.setOpaque(true);
        traceStatusLabel.setPreferredSize(new Dimension(605, 15));
        traceStatusLabel.setBackground(Color.white);
        traceStatusLabel.setForeground(Color.blue);
        traceStatusLabel.setMaximumSize(new Dimension(32767, 32767));
        traceStatusLabel.setMinimumSize(new Dimension(605, 15));
        plot2D.setPreferredSize(new Dimension(600, 270));
        plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(GRID_COLOR);
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setMinimumSize(new Dimension(620, 270));
        graphPanel.setPreferredSize(new Dimension(620, 270));
        graphPanel.setLayout(gridBagLayout5);
        setupTabbedPane.setMaximumSize(new Dimension(525, 220));
        setupTabbedPane.setMinimumSize(new Dimension(525, 220));
        setupTabbedPane.setPreferredSize(new Dimension(525, 220));
        motionTabbedPane.setMaximumSize(new Dimension(200, 220));
        motionTabbedPane.setMinimumSize(new Dimension(200, 220));
        motionTabbedPane.setPreferredSize(new Dimension(200, 220));
        amplitudeOffsetLabel.setText("Amplitude Offset:");
        // Placeholder offset value and unit; amplitudeTextField_valueChanged and
        // updateCurrentOffset write the real offset.
        amplitudeOffsetValue.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeOffsetValue.setText("0.50");
        AmplitudeOffsetUits.setText("A");

        ampStatusLabel.setBorder(border5);
        ampStatusLabel.setText(" ");
        ampStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        blankLabel.setBorder(border5);
        blankLabel.setText(" ");
        middleStatusBarLabel.setBorder(border5);
        middleStatusBarLabel.setHorizontalAlignment(SwingConstants.CENTER);
        middleStatusBarLabel.setOpaque(true);
        middleStatusBarLabel.setText(" ");

        // The graph panel has the status text in row 0 and the plot in row 1. The plot has full
        // weights, so it takes the extra space when the window grows.
        graphPanel.add(traceStatusLabel, new GridBagConstraints(0, 0, 2, 1,
                                                                0.0, 0.0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(1, 1, 0, 0), 0, 0));
        graphPanel.add(plot2D, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 0, 1, 0),
                                                      0, 0));
        // Motion tab changes swap between generator and profile defaults; settings tab changes
        // restart the matching panel timers.
        motionTabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                motionTabbedPane_stateChanged(e);
            }
        });
        setupTabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                settingsGainsTabbedPane_stateChanged();
            }
        });
        // Add order fixes the tab indices used by SETTINGS_TAB..VELOCITY_TAB, FGEN_TAB and
        // PROFILE_TAB.
        setupTabbedPane.add(scopeSettingsPanel, SETTINGS_TAB_TITLE);
        setupTabbedPane.add(servoGainsPanel, GAINS_TAB_TITLE);
        setupTabbedPane.add(trajectoryLimitsPanel, TRAJ_LIMITS_TAB_TITLE);
        setupTabbedPane.add(pLoopPanel, PLOOP_TAB_TITLE);
        setupTabbedPane.add(vLoopPanel, VLOOP_TAB_TITLE);
        setupTabbedPane.add(scopeMeasurePanel, DATA_TAB_TITLE);
        motionTabbedPane.add(fGenPanel, FGEN_TAB_TITLE);
        motionTabbedPane.add(profilePanel, PROFILE_TAB_TITLE);
        fGenPanel.setMinimumSize(new Dimension(195, 165));
        fGenPanel.setPreferredSize(new Dimension(195, 165));
        // Generator panel grid: apply-to, function, amplitude, offset and frequency rows in 0..4,
        // with the Start and Stop buttons in row 5.
        fGenPanel.add(applyToLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                                                           0.0,
                                                           GridBagConstraints.
                                                           WEST,
                                                           GridBagConstraints.
                                                           NONE, new Insets(16,
                6, 0, 9), 0, 0));
        fGenPanel.add(applyToComboBox, new GridBagConstraints(1, 0, 5, 1, 1.0,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(16, 0, 0, 5), 0, 0));
        fGenPanel.add(functionComboBox, new GridBagConstraints(1, 1, 5, 1, 1.0,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(11, 0, 0, 4), 1, 0));
        fGenPanel.add(functionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(13, 6, 0, 8), 0, 0));
        fGenPanel.add(amplitudeTextField, new GridBagConstraints(1, 2, 3, 1,
            1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 0, 0, 0), 0, 0));
        fGenPanel.add(amplitudeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(12, 6, 0, 0), 0, 0));
        fGenPanel.add(amplitudeUnits, new GridBagConstraints(5, 2, 1, 1, 0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(12, 4, 0, 10), 0, 0));
        fGenPanel.add(amplitudeOffsetLabel, new GridBagConstraints(0, 3, 2, 1,
            0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(9, 6, 0, 0), 0, 0));
        fGenPanel.add(stopFgenButton, new GridBagConstraints(3, 5, 3, 1, 0.0,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(9, 0, 3, 23), 0, 0));
        fGenPanel.add(startFgenButton, new GridBagConstraints(0, 5, 2, 1, 0.0,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(9, 18, 3, 22), 0, 0));
        fGenPanel.add(freqPeriodTextField, new GridBagConstraints(1, 4, 2, 1,
            1.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(9, 0, 0, 0), -10, 0));
        fGenPanel.add(freqPeriodLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(11, 6, 0, 0), 0, 0));
        fGenPanel.add(FreqPeriodUnits, new GridBagConstraints(3, 4, 1, 1, 0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(11, 3, 0, 7), 0, 0));
        fGenPanel.add(amplitudeOffsetValue, new GridBagConstraints(2, 3, 2, 1,
            0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(9, 0, 0, 0), 11, 0));
        fGenPanel.add(AmplitudeOffsetUits, new GridBagConstraints(4, 3, 1, 1,
            0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(9, 0, 0, 0), 0, 0));

        menuBar.add(fileMenu);
        this.setJMenuBar(menuBar);
        // Content grid: the graph spans row 0 across seven columns with full weight, the tab panes
        // sit in row 1, trace buttons and close in row 2, and the three status labels in row 3.
        this.getContentPane().add(toDiskButton, new GridBagConstraints(1, 2, 1, 1,
            0.0,
            0.0
            , GridBagConstraints.SOUTH, GridBagConstraints.NONE,
            new Insets(4, 2, 4, 2), 0, 0));

        this.getContentPane().add(motionTabbedPane, new GridBagConstraints(0, 1, 1, 2,
            0.0,
            0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(6, 4, 0, 1),
            0,
            0));

        this.getContentPane().add(setupTabbedPane, new GridBagConstraints(1, 1, 6, 1,
            0.0,
            0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 4, 0, 4),
            0,
            0));

        this.getContentPane().add(graphPanel,
                                  new GridBagConstraints(0, 0, 7, 1,
            1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 4, 0, 4),
            27,
            0));

        this.getContentPane().add(ampStatusLabel, new GridBagConstraints(0, 3, 2, 1, 0.0
                                                                         , 0.0
                                                                         , GridBagConstraints.CENTER,
                                                                         GridBagConstraints.HORIZONTAL,
                                                                         new Insets(2, 5, 4, 0), 0, 0));
        this.getContentPane().add(blankLabel, new GridBagConstraints(5, 3, 2, 1, 0.0
                                                                     , 0.0
                                                                     ,
                                                                     GridBagConstraints.CENTER,
                                                                     GridBagConstraints.HORIZONTAL,
                                                                     new Insets(2, 5, 4, 5), 0, 0));
        this.getContentPane().add(middleStatusBarLabel, new GridBagConstraints(3, 3, 2, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(2, 5, 4, 0), 0, 0));

        this.getContentPane().add(closeButton, new GridBagConstraints(6, 2, 1, 1, 0.0
                                                                      , 0.0
                                                                      , GridBagConstraints.WEST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(4, 12, 4, 4), 4, 0));
        this.getContentPane().add(clearButton, new GridBagConstraints(5, 2, 1, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(4, 10, 4, 0), 0, 0));
        this.getContentPane().add(stopTraceButton, new GridBagConstraints(4, 2, 1, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(4, 10, 4, 0), 0, 0));
        this.getContentPane().add(recordButton, new GridBagConstraints(3, 2, 1, 1, 0.0
                                                                       , 0.0
                                                                       , GridBagConstraints.CENTER,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(4, 49, 4, 0), 0, 0));
        closeButton.setMnemonic('0');

        // Cleared last, so every event fired during construction was ignored.
        m_inhibitGuiEvents = false;
    }

    /**
     * override of Component.show.
     */
    public void show()
    {
        // if the window is already visible, we don't have
        // to do the show logic
        if (this.isVisible())
        {
            // Already visible: the window is shown again without redoing the setup below, which
            // would register observers twice and reinitialise the scope.
            super.show();
            return;
        }
        // Clearing the last plotted data makes the save button report that nothing has been
        // recorded until a new trace is plotted.
        m_previousYdata = null;
        restoreSettings = false;

        // Operating mode from the local value of parameter 36. It drives m_opModeIndex, the
        // apply-to list, tab enabling, and whether the amplifier itself runs the generator.
        m_operatingMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0x00));
        trajectoryCapable = MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable();
        initializeAmplifierDependantVars();
        setAmplitudeOffsetComponentsVisible(false);

        m_motorType = MainApplication.progMgr.ampInUse.features.getMotorType();
        // Position encoder type written to saved trace files: 0 unless a non-passive position
        // encoder is selected or the motor is linear.
        m_posEncType = 0;
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
        {
            m_posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear();
        }
        else if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            m_posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
        }
        // Both gain groups start enabled; starting the generator later disables the gains of the
        // loop under test on servo amps.
        servoGainsPanel.setPositionGainsEnabled(true);
        servoGainsPanel.setVelocityGainsEnabled(true);
        if (stepperEnabledAmp)
        {
            // Stepper amps keep a stored current-loop offset; zero here makes later code compute
            // the offset from the amplitude.
            m_savedCurrentLoopOffset = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xAE, (short) 0x25));
        }

        // Order matters. The amplifier variables above must be loaded and m_opModeIndex set before
        // initScope, because setScopeDefaults indexes m_defaultFgenModeArray and the default
        // tables with them.
        setOpModeIndex();
        enableTabs();
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        // While the window is open the comm timeout is 5000; the previous value is kept in
        // m_oldTimeOut and restored by dispose only when it differed.
        if (m_oldTimeOut != 5000)
        {
            MainApplication.progMgr.setCommTimeout(5000);
        }
        // Captures the desired state before anything here can change it, so dispose and
        // stopFunctionGenerator have a value to restore.
        setOriginalDesiredState();
        // Observers registered here are removed in dispose. The early return for an already
        // visible window keeps them from being added twice.
        plot2D.dataNotifier.addObserver(cursorDataObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.
            commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        startMonitorTimer();
        m_traceInProgress = false;
        initScope();
        closeButton.requestFocus();

        // Only the panel on the selected settings tab gets its monitor timer started.
        m_activeTab = setupTabbedPane.getSelectedIndex();
        updatePanelTimers();
        // Key listeners go onto four component groups; dispose removes them from the same four
        // groups.
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(scopeSettingsPanel.getComponents());
        addKeyListeners(motionTabbedPane.getComponents());
        addKeyListeners(fGenPanel.getComponents());

        super.show();
    }

    public void setCvmMode(boolean cvmMode)
    {
        // CVM mode is passed to the profile panel and disables both generator buttons while it is
        // on.
        profilePanel.setCvmMode(cvmMode);
        startFgenButton.setEnabled(!cvmMode);
        stopFgenButton.setEnabled(!cvmMode);
    }

    /**
     * copy the values of the amplifier dependant variables so
     * we can use them as if they were globals.
     */
    private void initializeAmplifierDependantVars()
    {
        // Stepper flags are reread on every show(). The offset display, the apply-to translation,
        // the duty cycle choice and the square-wave frequency doubling all branch on them.
        stepperCapableAmp = MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor();
        stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
        m_defaultFgenModeArray = MainApplication.progMgr.ampInUse.features.getDefaultFgenModes();
        m_defaultFrequencyValues = MainApplication.progMgr.ampInUse.features.getFgenDefaultFrequencies();
        m_currentSquareWaveConfig = MainApplication.progMgr.ampInUse.features.getFgenCurrentSquareWaveConfig();
        m_currentLoopDutyCycle = MainApplication.progMgr.ampInUse.features.getFgenCurrentSquareWaveDuty();

        // only update the copy of the config array that is used for
        // current FGen mode.  If we change this, then any changes
        // will apply to all amps, whereas the configuration
        // must be specific for the amplifier during the scope session.
        currentFGenConfigArray =
            new short[]
            {
            SINE_WAVE_CONFIG, m_currentSquareWaveConfig,
            STEP_FORWARD_CONFIG, STEP_FORWARD_REVERSE_CONFIG, IMPULSE_CONFIG};

        // The position entry comes from the amplifier features; the current and velocity entries
        // are fixed at 4 and 14.
        m_fGenPositionDesiredState = MainApplication.progMgr.ampInUse.features.getDesiredStatePositionFgen();
        fGenDesiredState =
            new short[]
            {
            (short) 4, (short) 14,
            m_fGenPositionDesiredState,
        };

        m_defaultFgenTraceVariables = MainApplication.progMgr.ampInUse.features.getDefaultFgenTraceVariables();
        m_defaultProfileTraceVariables = MainApplication.progMgr.ampInUse.features.getDefaultProfileTraceVariables();
    }

    /**
     * Initialize the scope variables and settings from the amplifier
     * in use.
     */
    protected synchronized void initScope()
    {
        // initScope is synchronized, and the wait below releases this object's monitor. That lets
        // the synchronized updateLocalTrace store replies and call notifyAll while this method is
        // waiting.
        super.initScope();
        // Raised for the whole setup, so combo box and tab changes made here do not run their
        // handlers; it is cleared at the end.
        m_inhibitGuiEvents = true;
        // One entry per trace channel (six), filled by updateTraceVariable as each channel is set.
        traceVarArray = new TraceData.TraceVar[6];
        m_amplitudeUnitStrings = MainApplication.progMgr.ampInUse.features.getScopeUnitStrings();
        m_velocityUnits = Unit.getVelocityUnits();
        m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
        m_velocityUnitsString = Unit.getVelocityUnitsString();
        m_positionUnits = Unit.getPositionUnits(false);
        m_positionUnitsString = Unit.getPositionUnitsString(false);
        m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
        m_tracjectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();
        m_passiveTrajVelocityUnits = Unit.getPassiveTrajVelUnits();

        // Both requests are answered through updateLocalTrace (subcommands 0 and 8). The sample
        // resolution reply sets m_fundamentalPeriod and calls notifyAll, which ends the wait below
        // early.
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 15,
            (short) 0, "Get Channel Count"));

        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 15,
            (short) 8, "Get Sample Resolution"));
        // Waits at most one second for those replies. An interruption is ignored and setup simply
        // continues.
        try
        {
            // wait for a bit for the system to initialize
            wait(1000);
        }
        catch (InterruptedException ex)
        {}

        // When the amplifier's operating mode is itself a generator mode, the scope only observes
        // it; otherwise the generator and profile controls are set up from defaults or sticky
        // settings.
        if (AmplifierConstants.isDesiredStateFunctionGenerator(this.
            m_operatingMode))
        {
            initFgenOpMode();
        }
        else
        {
            motionTabbedPane.setVisible(true);
            changeApplyToItems();
            // Auto setup comes from the sticky settings: when on, defaults are applied; when off,
            // the last saved settings are restored.
            m_autoSetupMode = StickySettings.isScopeAutoSetup();
            scopeSettingsPanel.setAutoSetup(m_autoSetupMode);

            if (m_autoSetupMode)
            {
                setScopeDefaults();
            }
            else
            {
                restoreStickySettings();
            }

            setTraceStatus("Trace Status:  Ready");
        }
        vLoopPanel.enableAccDecGuiComponents();
        m_inhibitGuiEvents = false;
    }

    /**
     * open the scope so that it is ready to capture data for
     * the function generator.
     */
    private void initFgenOpMode()
    {
        // the function generator is driven by the amplifier's own
        // operating mode, so the motion controls are hidden.
        motionTabbedPane.setVisible(false);

        // restore the correct Apply to
        switch (m_operatingMode)
        {
            // Maps the operating mode to the loop under test: 4 gives current, 14 velocity, 24
            // position; any other mode is treated as current.
            case 4:
                {
                m_fGenApplyTo = 0;
                break;
            }

            case 14:
                {
                m_fGenApplyTo = 1;
                break;
            }

            case 24:
                {
                m_fGenApplyTo = 2;
                break;
            }
            default:
                {
                m_fGenApplyTo = 0;
                break;
            }
        }

        // restore the correct Function and format items
        m_fGenConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x98,(short)0x00));
        // The config read from the amplifier decides the frequency units, and the amplitude and
        // frequency are read from the amplifier in matching units rather than from sticky
        // settings.
        m_fGenUnits = getFgenUnits(m_fGenConfig);
        m_fGenAmplitude = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 154, m_amplitudeUnits);
        m_fGenFrequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 153, m_fGenUnits);

        // prepare the profile
        if (trajectoryCapable)
        {
            profilePanel.initPanel();
        }
        // Trace variables and trace time come from the generator defaults. Continuous mode is set
        // so finished traces keep restarting while the amplifier runs the waveform.
        restoreFgenScopeDefaults();
        m_continuousFGenMode = true;
    }

    /**
     * set the scope to the default settings
     */
    private void setScopeDefaults()
    {
        // For example, a velocity operating mode gives m_opModeIndex 1, so the loop default is
        // m_defaultFgenModeArray[1].
        m_fGenApplyTo = m_defaultFgenModeArray[m_opModeIndex];

        // Stepper amps list Position as item 1. When called from initScope the selection does not
        // run the apply-to handler, because m_inhibitGuiEvents is set.
        if (stepperEnabledAmp && (m_fGenApplyTo == 2))
        {
            applyToComboBox.setSelectedIndex(1);
        }
        else
        {
            applyToComboBox.setSelectedIndex(m_fGenApplyTo);
        }

        if (trajectoryCapable)
        {
            // Profile defaults are prepared first; their trace settings apply only when the
            // profile generator was selected, after which the generator tab is selected and its
            // defaults applied on top.
            restoreProfileDefaults();

            if (m_profileGenSelected)
            {
                restoreProfileScopeDefaults();
            }
        }
        motionTabbedPane.setSelectedIndex(FGEN_TAB);
        restoreFgenDefaults();
        restoreFgenScopeDefaults();

        // Normally the generator tab has just been selected, giving repeating traces; the profile
        // tab gets single traces.
        if (isFgenTabSelected())
        {
            m_singleTrace = false;
        }
        else
        {
            m_singleTrace = true;
        }
        scopeSettingsPanel.setSingleTrace(m_singleTrace);
    }

    /**
     * only set the scope trace variables to the default function
     * generator trace variables.  This is called whenever the user switches
     * between open loop or closed loop.
     */
    private void restoreFgenScopeDefaults()
    {
        for (short i = 0; i < this.m_traceVariableList.length; i++)
        {
            // Each channel takes the default firmware id for the loop. Logic variables also take
            // the sticky bit number with axis 0; the others go through the plain setter.
            final short fwId = m_defaultFgenTraceVariables[m_fGenApplyTo][i];
            m_traceVariableList[i] = getGuiTraceVariable(fwId);
            if (isLogicTraceVariable(fwId))
            {
                setLogicTraceVariable(i, fwId, StickySettings.getTraceVariableBitNumber(i),0);
            }
            else
            {
                setTraceVariable(i, fwId);
            }
        }
        clearRemainingChannels(6);

        // set the default Y-axis format
        if (m_fGenApplyTo == 2)
        {
            // The position loop reads parameter 23 from the amplifier in position units before
            // tracing.
            getParamFromAmp((short) 23, m_positionUnits);
        }
        // Max samples must be known before the sample rate list is built. The trace time comes
        // from column 1, the square-wave entry, matching the square default chosen by
        // restoreFgenDefaults: 0 for current, 4 for velocity, 5 for position.
        getMaxSamples(); // must have the max samples before selecting the time
        m_traceTimeIndex = DEFAULT_FGEN_TRACE_TIME_INDICES[m_fGenApplyTo][1];
        // Trigger settings are sent before the sample list and trace time, so the trigger position
        // is re-sent for the new time by traceTimeValueChanged.
        fGen.setFGenAutoTrigger();
        setupSampleRateList();
        updateTraceTime();
    }

    /**
     * restore the position profile trace settings
     */
    private void restoreProfileScopeDefaults()
    {
        for (short i = 0; i < this.m_traceVariableList.length; i++)
        {
            final short fwId = m_defaultProfileTraceVariables[i];
            // Same pattern as the generator defaults, but with a single default list for every
            // loop.
            m_traceVariableList[i] = getGuiTraceVariable(m_defaultProfileTraceVariables[i]);
            if (isLogicTraceVariable(fwId))
            {
                setLogicTraceVariable(i, fwId, StickySettings.getTraceVariableBitNumber(i),0);
            }
            else
            {
                setTraceVariable(i, fwId);
            }
        }
        clearRemainingChannels(6);

        getMaxSamples();
        // Profile traces are single-shot, one move per trace, with the profile panel choosing the
        // trigger.
        m_traceTimeIndex = DEFAULT_PROFILE_TRACE_TIME_INDEX;
        profilePanel.setupAutoTrigger();
        m_singleTrace = true;
        scopeSettingsPanel.setSingleTrace(m_singleTrace);
        setupSampleRateList();
        updateTraceTime();
    }

    /**
     * Set the function generator type and some other dependencies
     * to its default state.
     */
    private void restoreFgenDefaults()
    {
        // Square wave is the default function. changeFunctionItems must run before the config
        // lookup because it selects functionGeneratorConfigArray for the current loop.
        m_functionIndex = 1;
        changeFunctionItems();
        m_fGenConfig = functionGeneratorConfigArray[m_functionIndex];
        functionComboBox.setSelectedIndex(m_functionIndex);
        setFunctionDependencies();
        // The amplitude default is validated straight away so the stepper offset is recomputed.
        // The frequency goes last because updateFrequency reads m_functionIndex to pick the label
        // and runs the field validation.
        fGen.setDefaultAmplitude();
        setAmplitudeFormatAndUnits();
        amplitudeTextField_valueChanged(); // to update the current offset
        fGen.updateFrequency(getDefaultFreq());
    }

    private short getDefaultFreq()
    {
        // Square-wave defaults are halved for display, and convertToFwFreq doubles them again when
        // sent. A table value of 100 shows as 50 Hz and reaches the amplifier as 100, except for
        // the stepper current loop, where 50 is sent.
        short freq = m_defaultFrequencyValues[m_fGenApplyTo][m_functionIndex];
        if (m_functionIndex == INDEX_SQUARE)
        {
            freq = (short) (freq / 2);
        }
        return freq;
    }

    private void updateTraceTime()
    {
        // The panel shows the new index, then traceTimeValueChanged sends the sample period and
        // recomputes the sample size.
        scopeSettingsPanel.setTraceTime(m_traceTimeIndex);
        traceTimeValueChanged(m_traceTimeIndex);
    }

    /**
     * reset the profile values to the default state
     */
    private void restoreProfileDefaults()
    {
        // Resets the profile to the default mode and type, the default distance, and no repeat.
        profilePanel.setProfileConfig(DEFAULT_PROFILE_MODE, DEFAULT_PROFILE_TYPE);
        profilePanel.setProfleDistPosition();
        profilePanel.setProfileRepeatMode(DEFAULT_PROFILE_REPEAT_MODE);
    }

    /**
     * this function returns true if the specified function generator mode
     * is valid for the amplifier.
     */
    private boolean isFgenModeValid(int mode)
    {
        // Stepper amps accept only loop 0 or 2, and 2 only when the apply-to list has a second
        // (Position) item. Other amps accept any loop that has a combo entry. For example, the
        // velocity-mode list has two items, so loop 2 is rejected.
        if (stepperEnabledAmp)
        {
            if ( (mode != 2) && (mode != 0))
            {
                return false;
            }
            if ((mode == 2) && (applyToComboBox.getItemCount() < 2))
            {
                return false;
            }
        }
        else if (mode >= applyToComboBox.getItemCount())
        {
            return false;
        }
        return true;
    }

    /**
     * restore the trace variables and fgen values that have been stored in
     * the most recent saved settings file.  If there has never been an
     * existing saved settings file or if the setting differ too much from
     * the amplifier settings such as invalid trace variables or non-existant
     * function generator modes, then defaults are set.
     */
    private void restoreStickySettings()
    {
        // Auto setup and the profile choice are read first. The profile choice counts only when
        // profiles are possible in this operating mode.
        m_autoSetupMode = StickySettings.isScopeAutoSetup();
        scopeSettingsPanel.setAutoSetup(m_autoSetupMode);

        if (isProfileEnabled())
        {
            m_profileGenSelected = StickySettings.isProfileGenInUse();
        }
        else
        {
            m_profileGenSelected = false;
        }
        // With no saved settings yet, defaults are applied, and the settings are marked as used so
        // later opens take the restore path.
        if (!StickySettings.isScopeSettingsExist())
        {
            StickySettings.setScopeSettingsSavedValuesUsed();
            setScopeDefaults();
            return;
        }

        // An invalid saved loop forces defaults. On normal opening the method stops there. When
        // loading a file, only the generator values are reset and the file's trace settings are
        // still applied below.
        boolean forceFgenDefaults = false;
        if (!isFgenModeValid(StickySettings.getFGenMode()))
        {
            forceAutoSetupMode();
            forceFgenDefaults = true;
            if (restoreSettings == false)
            {
                return;
            }
        }

        if (!forceFgenDefaults)
        {
            restoreFgenStickySettings();
        }

        short traceVarId = 0;
        // Each saved channel is checked against the amplifier. An unsupported id or logic bit
        // becomes 0, which turns that channel off, so a settings file from another amplifier
        // cannot select variables this one lacks.
        for (short i = 0; i < this.m_traceVariableList.length; i++)
        {
            traceVarId = StickySettings.getTraceVariableSettings(i);
            int axis = StickySettings.getTraceVarAxis(i);
            if (isLogicTraceVariable(traceVarId))
            {

                int bitNumber = StickySettings.getTraceVariableBitNumber(i);
                if (!MainApplication.progMgr.
                        ampInUse.features.isLogicTraceBitSupported(traceVarId,
                    bitNumber))
                {
                    traceVarId = 0; // do not set the settings file value
                }
                setLogicTraceVariable(i, traceVarId, StickySettings.
                                      getTraceVariableBitNumber(i), axis);
            }
            else
            {
                if (!MainApplication.progMgr.ampInUse.features.
                    isTraceVariableSupported(traceVarId))
                {
                    traceVarId = 0; // do not set the settings file value
                }
                setTraceVariable(i, traceVarId,axis);
                m_traceVariableList[i] = getGuiTraceVariable(traceVarId);
            }
        }
        clearRemainingChannels(6);

        // The trace time index is only meaningful once max samples has been fetched and the sample
        // rate list rebuilt for it.
        getMaxSamples();
        m_traceTimeIndex = StickySettings.getTraceTimeIndex();

        // this needs to be redone since the maximum samples value is
        // known and will produce a sample rate list, and the
        // sticky settings value needs to be displayed.
        setupSampleRateList();
        updateTraceTime();
        m_singleTrace = StickySettings.isScopeSingleTrace();
        scopeSettingsPanel.setSingleTrace(m_singleTrace);

        if (trajectoryCapable)
        {
            // The saved profile choice decides which motion tab is enabled; then the saved profile
            // mode, move type, distance and repeat flag are loaded into the panel.
            m_profileGenSelected = StickySettings.isProfileGenInUse();
            if (m_profileGenSelected && this.isProfileEnabled())
            {
                motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
            }
            else
            {
                motionTabbedPane.setEnabledAt(FGEN_TAB, true);
            }

            profilePanel.setProfileMode(StickySettings.getProfileMode());
            profilePanel.setProfileMoveType(StickySettings.getProfileType());
            profilePanel.setProfleDistPosition(StickySettings.getProfileDistancePosition());
            profilePanel.setProfileRepeatMode(StickySettings.isProfileRepeatMode());
        }

        // Trigger values are set locally one by one and sent to the amplifier in a single call at
        // the end.
        setTriggerChannel(StickySettings.getTriggerChannel());
        setTriggerLevel(MyDouble.toString(StickySettings.getTriggerLevel(), m_triggerLevelDecimalPlaces));
        setTriggerLevelUnits(StickySettings.getTriggerLevelUnits());
        setTriggerPosition(StickySettings.getTriggerPosition());
        setTriggerType(StickySettings.getTriggerType());
        sendTriggerSettings();
    }

    private short getFgenUnits(short config)
    {
        // For example, 0x2001 with the 0x100 bit added (0x2101) gives units 97, while 0x2001 alone
        // gives 7.
        if ((config & HIGH_RES_FREQ_MASK) == HIGH_RES_FREQ_MASK)
        {
            return (short) 97;
        }
        else
        {
            return (short) 7;
        }
    }

    /**
     * restore just the FGen settings from the stored values in
     * the file.
     */
    private void restoreFgenStickySettings()
    {
        // restore the operating mode
        m_fGenApplyTo = StickySettings.getFGenMode();

        // Maps the saved loop to a combo index. On stepper-capable amps, loop 2 is item 1 when
        // stepper mode is enabled, and the offset row is shown only for the stepper current loop.
        if (stepperCapableAmp)
        {
            switch (m_fGenApplyTo)
            {
                case 0:
                        {
                        if (stepperEnabledAmp)
                        {
                            setAmplitudeOffsetComponentsVisible(true);
                        }

                        applyToComboBox.setSelectedIndex(m_fGenApplyTo);
                        break;
                    }

                case 1:
                    {
                    applyToComboBox.setSelectedIndex(m_fGenApplyTo);
                    break;
                }

                case 2:
                    {
                    if (stepperEnabledAmp)
                    {
                        // stepper amps show Position as the second item
                        applyToComboBox.setSelectedIndex(1);
                        setAmplitudeOffsetComponentsVisible(false);
                    }
                    else
                    {
                        applyToComboBox.setSelectedIndex(m_fGenApplyTo);
                    }
                    break;
                }
            }
        }
        else
        {
            applyToComboBox.setSelectedIndex(m_fGenApplyTo);
        }
        changeFunctionItems();
        // The saved config is replaced by the config array entry for the saved function, so only
        // the function index really comes from the file. The index is clamped to square if out of
        // range.
        m_fGenConfig = (short) StickySettings.getFGenConfig();
        m_functionIndex = StickySettings.getFunctionIndex();

        // the function index cannot exceed the functionGeneratorConfig array
        // since the Config is set directly from the array.  the 'IF' check
        // guards against an edited settings file.
        if (m_functionIndex >= functionGeneratorConfigArray.length)
        {
            m_functionIndex = 1;
        }
        m_fGenConfig = functionGeneratorConfigArray[m_functionIndex];
        // The fixed config entries have the high-resolution bit clear, so units 7 apply unless the
        // amplifier-supplied current square config carries it.
        m_fGenUnits = getFgenUnits(m_fGenConfig);
        m_freqConvFactor = Unit.getConversionFactor(m_fGenUnits);

        // For step and impulse the config parameter is written as 0, as functionValueChanged does;
        // the real config is sent when the trace delay ends.
        switch (m_functionIndex)
        {
            case INDEX_STEP_FORWARD :
            case INDEX_STEP_FORWARD_REVERSE :
            case INDEX_IMPULSE :
            {

                // we have a move type instead of continuous function.
                sendParameter((short)0x98,"0",(short)0x00);
                break;
            }
        }
        functionComboBox.setSelectedIndex(m_functionIndex);
        setFunctionDependencies();
        // Units and decimal places must be set before the saved amplitude is formatted with
        // m_numAmplitudeDecPlaces.
        setAmplitudeFormatAndUnits();
        m_fGenAmplitude = MyDouble.toString(StickySettings.getFGenAmplitude(), m_numAmplitudeDecPlaces);
        amplitudeTextField.setText(m_fGenAmplitude);
        amplitudeTextField_valueChanged(); // to update the current offset
        // The saved frequency was rounded to a whole number by saveSettings, so 12.5 Hz comes back
        // as 13 Hz.
        fGen.updateFrequency(StickySettings.getFGenFrequency());
    }

    /**
     * sets the amplifier to use default settings, and inform
     * the user of their faulty ways.
     */
    private void forceAutoSetupMode()
    {
        // When loading a file: the user is told, only generator defaults are applied, and the auto
        // setup flag stays as it was. Otherwise auto setup is switched on and every default is
        // reapplied.
        if (restoreSettings)
        {
            CmeMsgBox.displayInformationDialog(this, "Function Generator settings in the file are not valid for the\n" + "amplifier's configuration.  Defaults will be set.", "Invalid File Settings");
            restoreFgenDefaults();
            return;
        }
        m_autoSetupMode = true;
        scopeSettingsPanel.setAutoSetup(m_autoSetupMode);
        this.setAutoSetupMode(m_autoSetupMode);
        setScopeDefaults();
    }

    /**
     * update the GUI with the given parameter and value
     * @param paramId the parameter id
     * @param newValue  the local/global value of the parameter
     */
    public void updateGUI(short paramId, String newValue)
    {
        // Mirrors amplifier updates of the frequency (153) and amplitude (154) into the stored
        // strings and fields; other parameters are ignored.
        switch (paramId)
        {
            case 153:
                {
                m_fGenFrequency = newValue;
                freqPeriodTextField.setText(newValue);
                break;
            }

            case 154:
                {
                m_fGenAmplitude = newValue;
                amplitudeTextField.setText(newValue);
                break;
            }
        }
    }

    /**
     * Set single trace mode
     */
    public void setSingleTraceMode(boolean singleTrace)
    {
        m_singleTrace = singleTrace;
        // For relative profiles, repeating moves follow continuous tracing: single trace turns
        // repeat off.
        if (profilePanel.isProfileRelative())
        {
            profilePanel.setProfileRepeatMode(!m_singleTrace);
        }
    }

    /**
     * Sampe Rate or Trace time change request
     * @param index
     */
    public void traceTimeValueChanged(int index)
    {
        // The sample count is the trace time divided by (fundamental period × sample period). For
        // example, 0.1 s at a fundamental period of 1e-4 s and a sample period of 2 gives 500
        // samples.
        m_traceTimeIndex = index;
        m_samplePeriod = sampleRateValues[m_traceTimeIndex];
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 15,
            (short) 4,
            "Set Sample Period",
            m_samplePeriod));
        scopeSettingsPanel.setSampleRate(sampleRateStrings[m_traceTimeIndex]);
        m_sampleSize = (int) (traceTimeValues[m_traceTimeIndex] /
                              (m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));

        // refresh the trigger position since the amount of time the trigger represents
        // will change.
        this.setTriggerPosition(m_triggerPosition);
        this.sendTriggerDelay();
    }

    /**
     * clears all traces and data on the screen
     */
    private void clearTrace()
    {
        // Clears the plot and the measurement panel; m_previousYdata is kept, so the last trace
        // can still be saved.
        plot2D.clearAll();
        scopeMeasurePanel.clearData();
    }

    /**
     * Stop trace button handler.
     */
    void stopTraceButton_actionPerformed()
    {
        // Stops the download, then any running profile move, then re-enables the trace controls
        // and the save button.
        stopTrace();
        if (profilePanel.isProfileGenRunning())
        {
            profilePanel.stopMove();
        }
        enableTraceControls(true);
        toDiskButton.setEnabled(true);
    }

    /**
     * stop the trace
     */
    public void stopTrace()
    {
        traceDownloadThread.stop();
        m_traceInProgress = false;
    }

    /**
     * handler for the save button
     */
    void toDiskButton_actionPerformed(ActionEvent e)
    {
        // Saving requires a plotted trace. The CSV and text copies are written next to the chosen
        // file, then the file gets header lines in a fixed order followed by the data; anything
        // reading these files depends on that order.
        Boolean fGenUsed = new Boolean(m_fGenUsedInTrace);
        ScopeFile scopeFile = new ScopeFile();
        if (m_previousYdata == null)
        {
            CmeMsgBox.displayInformationDialog(this, "No trace data has been recorded to save.", "Save Trace File Error ");
            return;
        }

        if (scopeFile.openFile(this, (byte) 0, "Save Trace To File"))
        {
            writeCsvFile(scopeFile.getFilePath());
            scopeFile.writeLine(Short.toString((short) 7));
            scopeFile.writeLine(Short.toString(m_activeChannelCount));
            scopeFile.writeLine(Short.toString(m_maxSamples));
            scopeFile.writeLine(MyDouble.toString(m_fundamentalPeriod, 20));
            scopeFile.writeLine(Short.toString(m_motorType));
            scopeFile.writeLine(Short.toString(m_posEncType));
            scopeFile.writeLine(fGenUsed.toString());
            scopeFile.writeLine((String) applyToComboBox.getSelectedItem());
            scopeFile.writeLine((String) functionComboBox.getSelectedItem());
            scopeFile.writeLine(amplitudeTextField.getText());
            String text = amplitudeUnits.getText();
            // The micro sign is replaced with a plain "u" in the unit written to the file.
            if (text.compareToIgnoreCase("\u03BCSteps") == 0)
            {
                text = "uSteps";
            }

            scopeFile.writeLine(text);
            scopeFile.writeLine(freqPeriodTextField.getText());
            scopeFile.writeLine(FreqPeriodUnits.getText());
            scopeFile.writeLine(Boolean.toString(stepperEnabledAmp));
            for (int i = 0; i < 6; i++)
            {
                scopeFile.writeLine(m_traceVariableList[i]);
            }
            for (int i = 0; i < 6; i++)
            {
                scopeFile.writeLine(Short.toString(m_traceVariableFwValues[i]));
            }

            // write out the axis count and the trace vars settings
            // if more than on axis.
            int axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();
            scopeFile.writeLine(Integer.toString(axisCount));
            if (axisCount > 1)
            {
                for (int i = 0; i < 6; i++)
                {
                    scopeFile.writeLine(Integer.toString(m_traceVarAxisNum[i]));
                }
            }
            scopeFile.writeLine(traceTimeStrings[m_traceTimeIndex]);
            scopeFile.writeLine(Short.toString(m_samplePeriod));
            scopeFile.writeLine(m_triggerTypeString);
            scopeFile.writeLine(m_triggerChannelString);
            scopeFile.writeLine(m_triggerLevel);
            scopeFile.writeLine(m_triggerLevelUnitsString);
            scopeFile.writeLine(m_triggerPositionString);
            scopeFile.writeYdata(m_previousYdata, getActiveChannelCount());
            scopeFile.closeFile();
        }
    }

    /**
    * Write the scope data out as a CSV formatted file.
    * @param scopeFileName name with path of the scope file
    */
   private void writeCsvFile( String scopeFileName )
   {
       // Both outputs share the chosen path with ".sco" swapped for ".csv" and ".txt".
       // setLength(0) is needed because RandomAccessFile in "rw" mode keeps any existing content.
       int fileExt = scopeFileName.indexOf (".sco");
       if (fileExt == -1)
           fileExt= scopeFileName.length () - 1;
       String csvName =
           scopeFileName.substring(0, fileExt) + ".csv";
       String tabName =
           scopeFileName.substring(0, fileExt) + ".txt";

       try
       {
           RandomAccessFile csvFile =
               new RandomAccessFile(csvName,"rw");
           csvFile.setLength(0);
           RandomAccessFile tabFile =
               new RandomAccessFile(tabName,"rw");
           tabFile.setLength(0);

           csvFile.writeBytes ("Time");
           tabFile.writeBytes ("Time");
           csvFile.writeBytes(",");
           tabFile.writeBytes("\t");
           // Header columns come only from channels with a nonzero firmware id. This matches the
           // rows of m_previousYdata, which hold only the active channels in channel order.
           for (int x = 0; x < m_traceVariableList.length; x++)
           {
               if (m_traceVariableFwValues[x] != 0)
               {
                   String str = m_traceVariableList [x];
                   csvFile.writeBytes (str);
                   tabFile.writeBytes (str);
                   csvFile.writeBytes (",");
                   tabFile.writeBytes ("\t");
               }
           }
           csvFile.writeBytes("\r\n");
           tabFile.writeBytes("\r\n");

           // write out the ydata
           for (int i = 0; i < m_previousYdata[0].length; i++)
           {
               // first write out the time values
               csvFile.writeBytes(
                   MyDouble.toString(i * (m_fundamentalPeriod * m_samplePeriod), 6));
               tabFile.writeBytes(
                   MyDouble.toString(i * (m_fundamentalPeriod * m_samplePeriod), 6));
               csvFile.writeBytes(",");
               tabFile.writeBytes("\t");
               for (int x = 0; x < m_previousYdata.length; x++)
               {
                   csvFile.writeBytes(MyDouble.toString(m_previousYdata[x][i], 6));
                   csvFile.writeBytes(",");
                   tabFile.writeBytes(MyDouble.toString(m_previousYdata[x][i], 6));
                   tabFile.writeBytes("\t");
               }
               csvFile.writeBytes ("\r\n");
               tabFile.writeBytes("\r\n");
           }
           csvFile.close();
           tabFile.close();
       }
       catch (IOException ioException)
       {
           // On a write error a warning is shown; the .sco file itself is still written afterwards
           // by the caller.
           CmeMsgBox.displayWarningDialog(this, "Error writing to csv file", "File error");
       }
   }

    /**
     * set the amplifier operating mode
     */
    private void setOpModeIndex()
    {
        // Defaults to 0 (current) for operating modes that match none of the three groups.
        m_opModeIndex = 0;

        // only operating modes that this profile generator
        // is capable of are: current, velocity, position.
        if (AmplifierConstants.isDesiredStateCurrent(m_operatingMode))
        {
            m_opModeIndex = 0;
        }
        else if (AmplifierConstants.isDesiredStateVelocity(m_operatingMode))
        {
            m_opModeIndex = 1;
        }
        else if (AmplifierConstants.isDesiredStatePositionOrCAN(
            m_operatingMode))
        {
            m_opModeIndex = MainApplication.progMgr.ampInUse.features.getFgenOpmodePositionIndex();
        }
    }

    public void setTraceVariable(short channel, short fwId)
    {
        // Records the display name and firmware id for the channel, then sends them to the
        // amplifier on the amplifier's current axis.
        m_traceVariableList[channel] = getGuiTraceVariable(fwId);
        m_traceVariableFwValues[channel] = fwId;
        updateTraceVariable(channel, fwId);
    }

    public void setTraceVariable(short channel, short fwId,int axis)
    {
        // Same as the overload above, but the axis is given and stored in m_traceVarAxisNum so it
        // is saved and reused.
        m_traceVariableList[channel] = getGuiTraceVariable(fwId);
        m_traceVariableFwValues[channel] = fwId;
        m_traceVarAxisNum[channel] =  axis;
        updateTraceVariable(channel, fwId,axis);
    }

    public void setLogicTraceVariable(short channel, short fwId, int bitNumber,int axis)
    {
        int inputsBitNumber;
        // On hardware type 256 the input name table is indexed one below the stored bit number;
        // every other table uses the bit number as given.
        if (MainApplication.progMgr.ampInUse.getHardwareType() == 256)
        {
            inputsBitNumber = bitNumber - 1;
        }
        else
        {
            inputsBitNumber = bitNumber;
        }

        // The display name comes from the name table for the firmware id. Only ids 38 and 66 also
        // store the axis here.
        switch (fwId)
        {
            case 34 :
            {
                m_traceVariableList[channel] =
                    AmplifierConstants.TRACE_VAR_STR_DIGITAL_OUTPUTS[bitNumber];
                break;
            }
            case 48 :
            {
                m_traceVariableList[channel] =
                    AmplifierConstants.TRACE_VAR_STR_DIGITAL_INPUTS[inputsBitNumber];
                break;
            }
            case 38 :
            {
                m_traceVariableList[channel] =
                    AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[bitNumber];
                m_traceVarAxisNum[channel] = axis;
                break;
            }
            case 66 :
            {
                m_traceVariableList[channel] =
                   AmplifierConstants.TRACE_VAR_STR_RAW_ENC[bitNumber];
                m_traceVarAxisNum[channel] = axis;
                break;
            }
        }
        m_traceVariableFwValues[channel] = fwId;

        // it would be nice to store the bitNumber in the m_traceVariableFwValues
        // however, that would make a lot of routines invalid that depend on
        // this array, so we keep track of the bit numbers in a separate array.
        logicTraceVarBitNumbers[channel] = bitNumber;
        // The bit number must be stored before updateTraceVariable, which may read the channel
        // state while rebuilding the plot data.
        updateTraceVariable(channel, fwId,axis);
    }

    private void updateTraceVariable(short channel, short fwId,int axis)
    {
        // Sends the channel assignment, then refreshes the units, plot descriptor, panel text and
        // active channel count. Because max samples is refetched (up to one second) on every call,
        // restoring six channels can wait up to six times.
        sendCommand(
            AmplifierCmdUtils.buildSetTraceVarCmd(
            MainApplication.progMgr.ampInUse.getNodeId(),
            axis,
            channel, fwId));
        m_traceVariableUnits[channel] = getTraceVariableUnits(fwId);
        traceVarArray[channel] = getPlot2dTraceData(fwId);
        scopeSettingsPanel.setTraceVarString(channel, fwId,
                                             m_traceVariableList[channel],axis);
        setActiveChannelCount();
        getMaxSamples(); // need to have the max samples known before displaying sample rates.
        setupSampleRateList();
        updateTraceTime();
    }

    private void updateTraceVariable(short channel, short fwId)
    {
        // Plain channels use the amplifier's current axis number.
        updateTraceVariable(channel, fwId,MainApplication.progMgr.ampInUse.getAxisNumber ());
    }

    /**
     * ApplyTo comboBox handler
     */
    void applyToComboBox_actionPerformed()
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // The offset row is hidden first, then shown again only for the stepper current loop. On
        // stepper amps, combo index 1 is the position loop.
        m_fGenApplyTo = applyToComboBox.getSelectedIndex();

        setAmplitudeOffsetComponentsVisible(false);
        switch (m_fGenApplyTo)
        {
            case 0:
                {
                if (stepperEnabledAmp)
                {
                    setAmplitudeOffsetComponentsVisible(true);
                }
                break;
            }
            case 1:
                {
                if (stepperEnabledAmp)
                {
                    // stepper amps show Position as the second item
                    m_fGenApplyTo = 2;
                }
                break;
            }
        }
        // Units, then the function list (which also selects the config array), must be set before
        // the amplitude and function defaults below are computed.
        setAmplitudeFormatAndUnits();
        changeFunctionItems();
        // Auto setup resets the function, amplitude, frequency, trace variables and trace time,
        // and turns on repeating traces.
        if (m_autoSetupMode)
        {
            restoreFgenDefaults();
            restoreFgenScopeDefaults();
            setAutoRepeatTrace(true);
        }
        else
        {
            // Keeps the chosen function when the new loop offers it; otherwise falls back to
            // square. For example, impulse (4) on the velocity loop becomes square.
            if (m_functionIndex >= functionComboBox.getItemCount())
            {
                functionComboBox.setSelectedIndex(INDEX_SQUARE);
            }
            else
            {
                functionComboBox.setSelectedIndex(m_functionIndex);
                m_fGenConfig = functionGeneratorConfigArray[m_functionIndex];
            }

            // On stepper-capable amps the function dependencies and default frequency are
            // refreshed through functionValueChanged.
            if (stepperCapableAmp)
            {
                functionValueChanged();
            }

            // need to set these manually since there is no event
            // handler enabled for function combo box
            fGen.setDefaultAmplitude();
            amplitudeTextField_valueChanged();
            fGen.updateFrequency(getDefaultFreq());
        }
        vLoopPanel.enableAccDecGuiComponents();
    }

    /**
    * Function comboBox Event handler
    */
    private void functionValueChanged()
    {
        // The config comes straight from the active config array, so the combo index must be
        // within that array; the same-index filter in the listener skips reselection.
        m_functionIndex = functionComboBox.getSelectedIndex();
        m_fGenConfig = functionGeneratorConfigArray[m_functionIndex];

        // any change has to be refelcted back into m_fGenFrequency
        setFunctionDependencies();

        // we do this here because in non-autosetup mode, the frequency
        // default isn't changing, so it is the correct default whether
        // due to auto-setup or not.
        fGen.updateFrequency(getDefaultFreq());
        // Step and impulse always use whole-number frequency units: the high-resolution bit is
        // dropped, and the config parameter is written as 0 until the trace delay ends.
        if (m_functionIndex >= INDEX_STEP_FORWARD)
        {
            m_fGenConfig &= ~(HIGH_RES_FREQ_MASK);
            m_fGenUnits = 7;
            sendParameter( (short) 0x98,"0",(short) 0x00);
        }
        // the amplitude doesn't have a default per function
        if (m_autoSetupMode)
        {
            scopeSettingsPanel.setSingleTrace(m_singleTrace);
            // In auto setup the trace time follows the function; for example, position square uses
            // [2][1] = 5.
            m_traceTimeIndex =
                DEFAULT_FGEN_TRACE_TIME_INDICES[m_fGenApplyTo][m_functionIndex];
            updateTraceTime();
        }
    }

    /**
    * Sets the Trace Control Variables based on the Function that is selected.
    */
    private void setFunctionDependencies()
    {
        // Continuous mode and, in auto setup, single trace are reset first and then overridden per
        // function: sine and square are continuous with repeating traces, step is single-shot, and
        // impulse also disables the frequency field.
        m_continuousFGenMode = false;
        if (m_autoSetupMode)
        {
            m_singleTrace = true;
        }
        switch (m_functionIndex)
        {
            // sine wave
            case INDEX_SINE :
            {
                m_continuousFGenMode = true;
                enableFrequencyPeriodTextField(true);
                if (m_autoSetupMode)
                {
                    m_singleTrace = false;
                }
                break;
            }
            // Square wave
            case INDEX_SQUARE :
            {
                m_continuousFGenMode = true;
                enableFrequencyPeriodTextField(true);
                if (m_autoSetupMode)
                {
                    m_singleTrace = false;
                }
                break;
            }
            // step forward or forward & reverse
            case INDEX_STEP_FORWARD :
            case INDEX_STEP_FORWARD_REVERSE :
            {
                enableFrequencyPeriodTextField(true);
                break;
            }
            case INDEX_IMPULSE :
            {
                enableFrequencyPeriodTextField(false);
                break;
            }
        }
    }

    private void enableFrequencyPeriodTextField(boolean enabled)
    {
        // When the amplifier's operating mode runs the generator, the field's enabled state is
        // left unchanged.
        if (AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
        {
            return;
        }
        freqPeriodTextField.setEnabled(enabled);
    }

    /**
     * send the fGen values to the amp
     */
    private void sendFgenParamsToAmp()
    {
        // Sends the amplitude, the converted frequency and the duty cycle; the config word is sent
        // separately when the waveform starts.
        sendParameter((short) 154, m_fGenAmplitude, m_amplitudeUnits);
        sendParameter((short) 153, convertToFwFreq(), m_fGenUnits);

        if (m_fGenApplyTo == 0)
        {
            sendParameter((short) 155,
                          Short.toString(m_currentLoopDutyCycle), (short) 0);
        }
        else
        {
            sendParameter((short) 155,
                          Short.toString(DEFAULT_DUTY_CYCLE), (short) 0);
        }
    }

    /**
     * frequency to send to the firmware; square waves are sent at
     * twice the displayed frequency, except for the stepper current loop.
     */
    private String convertToFwFreq()
    {
        // For example, a displayed square wave of 25.5 Hz is sent as "51.0"; sine, step and
        // impulse values and the stepper current loop pass through unchanged.
        double freq = Double.parseDouble(m_fGenFrequency);
        if ((m_functionIndex == INDEX_SQUARE) && !(stepperEnabledAmp && (m_fGenApplyTo == 0)))
        {
            freq *= 2;
        }
        return Double.toString(freq);
    }

    /**
     * amplitudeTextField
     */
    boolean amplitudeTextField_valueChanged()
    {
        // Event handling is suppressed while the check methods rewrite the field, and every return
        // path clears the flag again.
        m_inhibitGuiEvents = true;
        // The loop-specific check may round or clamp the text; the result is then range-checked as
        // parameter 154 in m_amplitudeUnits.
        switch (m_fGenApplyTo)
        {
            case 0:
                {
                if (!fGen.checkCurrentSignal())
                {
                    m_inhibitGuiEvents = false;
                    return false;
                }
                break;
            }
            case 1:
                {
                if (!fGen.checkVelocitySignal())
                {
                    m_inhibitGuiEvents = false;
                    return false;
                }
                break;
            }
            case 2:
                {
                if (!fGen.checkPositionSignal())
                {
                    m_inhibitGuiEvents = false;
                    return false;
                }
                break;
            }
        }
        if (MainApplication.progMgr.ampInUse.isValid((short)
            154, amplitudeTextField.getText(), m_amplitudeUnits,
            true, true))
        {
            m_fGenAmplitude = amplitudeTextField.getText();
            // With no saved offset, the offset is computed from the new amplitude with factor 0.2;
            // otherwise the amplifier's stored offset is shown.
            if (m_savedCurrentLoopOffset == 0)
            {
                m_currentLoopOffset = getOffsetCurrent( MyDouble.
                    parseDouble(m_fGenAmplitude), 0.2);
            }
            else
            {
                m_currentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xAE, (short) 0x25);
            }
            amplitudeOffsetValue.setText(m_currentLoopOffset);
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    /**
     * freqPeriodTextField changed.  make changes to the stored field and
     * the screen
     */
    boolean freqPeriodTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        double freqPerValue;
        try
        {
            // The field is parsed as a number; on a format error the last good value is put back.
            freqPerValue = Double.parseDouble(freqPeriodTextField.getText());
        }
        catch (NumberFormatException e)
        {
            // we have bad input from the user, so restore the last known good value.
            CmeMsgBox.displayWarningDialog(this, "Format Error", "Parameter Input Error");
            // For step and impulse the stored value is a frequency, so it is turned back into a
            // period: stored "10" Hz restores the field to "100" ms.
            if (m_functionIndex > INDEX_SQUARE)
            {
                int value = fGen.invertFreqOrTime(Integer.parseInt(m_fGenFrequency));
                freqPeriodTextField.setText(Integer.toString(value));
            }
            else
            {
                freqPeriodTextField.setText(m_fGenFrequency);
            }
            m_inhibitGuiEvents = false;
            return false;
        }
        // For step and impulse the field is a period in ms and is truncated to a whole number
        // before conversion.
        if (m_functionIndex > INDEX_SQUARE)
        {
            // the freqPerValue is actually a period value.
            if (!handlePeriodChange((int) freqPerValue))
            {
                m_inhibitGuiEvents = false;
                return false;
            }
        }
        else
        {
            // the freqPerValue is actually a frequency value.
            if (!handleFrequencyChange(freqPerValue))
            {
                m_inhibitGuiEvents = false;
                return false;
            }
        }
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * frequency changed
     */
    private boolean handleFrequencyChange(double freqPerValue)
    {
        double fract;
        String frequency = "";
        // The value is split into whole and fractional parts. For example, 12.5 Hz within range
        // uses units 97 with the high-resolution bit set, and 12.0 Hz uses units 7 with the bit
        // cleared.
        int whole = (int)freqPerValue;

        fract = freqPerValue-whole;

        if ((fract != 0) && (checkFreqRange(freqPerValue)))
        {
            m_fGenUnits = 97;
            m_fGenConfig |= HIGH_RES_FREQ_MASK;
            m_freqConvFactor = Unit.getConversionFactor((short) 97);
        }
        else
        {
            // Out-of-range or whole values drop their fraction: 12.7 Hz beyond the high-resolution
            // range becomes 12 Hz in units 7.
            freqPerValue -= fract;
            m_fGenUnits = 7;
            m_freqConvFactor = Unit.getConversionFactor((short) 7);
            m_fGenConfig &= ~(HIGH_RES_FREQ_MASK);
        }

        // square waves are sent to the firmware at twice the displayed
        // frequency, except for the stepper current loop
        if (m_functionIndex == INDEX_SQUARE)
        {
            if (stepperEnabledAmp && (m_fGenApplyTo == 0))
            {
                frequency = Double.toString(freqPerValue);
            }
            else
            {
                frequency = Double.toString(freqPerValue * 2);
            }
        }
        else
        {
            frequency = Double.toString(freqPerValue);
        }

        // If the frequency is valid, then store this frequency
        // as the m_fGenFrequency and show it in the text field.
        if (MainApplication.progMgr.ampInUse.isValid((short) 153, frequency, m_fGenUnits, true, true))
           {
               // Whole-number units show an integer; high-resolution units show the configured
               // number of decimals.
               m_fGenFrequency = Double.toString(freqPerValue);
               if (m_fGenUnits == 7)
                  freqPeriodTextField.setText(Integer.toString ((int)freqPerValue));
               else
               {
                  String value =
                      Utility.getDecimalPlaceFormatting (Unit.decimalPlacesForHiResFreq,
                                                         freqPerValue);
                  freqPeriodTextField.setText (value);
               }
           }
        else
           return false;

        return true;
    }


    /**
     * check the frequency range
     * @param freq - frequency value in Hz
     */
    private boolean checkFreqRange(double freq)
    {
        // The value is divided by the units-97 conversion factor and doubled for square waves (as
        // when sending), then compared with the maximum of parameter 153 in units 7. A false
        // result makes the caller drop the fraction.
        double conv = Unit.getConversionFactor ((short) 97);
        int max = Integer.parseInt(
                     MainApplication.progMgr.ampInUse.getParameterMaxValue
                      ((short) 153,
                       (short) 7));

        freq /= conv;
        if (m_functionIndex == INDEX_SQUARE)
        {
            if (!stepperEnabledAmp || m_fGenApplyTo != 0)
                freq *= 2;
        }

        if (freq > max)
            return false;
        else
            return true;
    }

    /**
     * period changed
     */
    private boolean handlePeriodChange(int freqPerValue)
    {
        String frequency;
        m_fGenUnits = 7;
        m_fGenConfig &= ~(HIGH_RES_FREQ_MASK);

        // Periods over 1000 ms are rejected and the field is reset to the period of the stored
        // frequency.
        if (freqPerValue > 1000)
        {
            CmeMsgBox.displayWarningDialog(this, "Value entered exceeds maximum value of 1000 for this Function Type", "Parameter Error");
            freqPerValue = fGen.invertFreqOrTime(Integer.parseInt(m_fGenFrequency));
            freqPeriodTextField.setText(Integer.toString(freqPerValue));
            return false;
        }
        else // good to test
        {
            // The period is stored as a frequency while the field keeps showing the period: 20 ms
            // becomes "50" Hz.
            frequency = Integer.toString(fGen.invertFreqOrTime(freqPerValue));
            if (MainApplication.progMgr.ampInUse.isValid((short)
                153, frequency, (short) 7, false, true))
            {

                // store the value as a frequency
                m_fGenFrequency = frequency;

                // show the entered value as the period value for user
                freqPeriodTextField.setText(Integer.toString(freqPerValue));
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    //--------------------------------------------------------------------------------
    //                       Trace Control Panel Source
    //--------------------------------------------------------------------------------
    /**
     * Start Trace button.
     */
    void recordButton_actionPerformed()
    {
        // A trace needs at least one active channel. Recording disables the trace controls, and
        // the plot records whether the generator was running.
        if (getActiveChannelCount() == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "At least one channel needs to be active to start the trace.", "No Trace Variables Chosen");
            return;
        }
        enableTraceControls(false);
        m_fGenUsedInTrace = m_fGenRunning;
        startTrace();
    }

    /**
     * set the trace status label text
     */
    protected void setTraceStatus(String status)
    {
        // Updates the status text shown above the plot.
        traceStatusLabel.setText(status);
    }

    /**
     * Plot the trace data on the screen
     */
    protected void plotData()
    {
        // Rebuilds the x axis and a saved copy of every active channel, then hands them to the
        // plot. The saved copies feed the save button and the CSV export.
        super.plotData();
        plot2D.clear();
        m_previousYdata = new double[m_activeChannelCount][m_sampleSize];
        int size = m_yData[0].length;
        m_previousXdata = new double[size];
        m_xData = new double[size];
        for (int i = 0; i < size; i++)
        {
            // The x value is the sample index × fundamental period × sample period, in seconds.
            m_xData[i] = i * (this.m_fundamentalPeriod * m_samplePeriod);
        }
        System.arraycopy(m_xData,0,m_previousXdata,0,m_xData.length);

        // build the trace data for each active channel
        TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
        int traceDataIndex = 0;
        // The data rows are compacted while colours and descriptors keep the channel number. If
        // channels 0 and 3 are active, rows 0 and 1 are drawn with the colours of channels 0 and
        // 3.
        for (int i = 0; i < 6; i++)
        {
            if (isChannelActive(i))
            {
                if (isLogicTraceVariable(m_traceVariableFwValues[i]))
                {
                    // Logic channels are converted to the selected bit's values before copying and
                    // get a per-channel vertical offset.
                    convertLogicTraceData(traceDataIndex,logicTraceVarBitNumbers[i], m_traceVariableFwValues[i]);
                    System.arraycopy(m_yData[traceDataIndex],0,m_previousYdata[traceDataIndex],0,m_yData[traceDataIndex].length);
                    traceDataArray[traceDataIndex] = new TraceData(m_xData,m_yData[traceDataIndex],colorArray[i],traceVarArray[i],Plot2D.logicOffsetValues[i]);
                }
                else
                {
                    System.arraycopy(m_yData[traceDataIndex],0,m_previousYdata[traceDataIndex],0,m_yData[traceDataIndex].length);
                    traceDataArray[traceDataIndex] = new TraceData(m_xData,m_yData[traceDataIndex],colorArray[i],traceVarArray[i]);
                }
                traceDataIndex++;
            }
        }
        plot2D.add(traceDataArray);

        plot2D.setAutoScaleEnabled(scopeSettingsPanel.isAutoScaleEnabled());
        setTraceStatus("Trace Status:  Ready");

        // Step and impulse run once per Start: after their trace is plotted, the desired state is
        // written back and the generator is marked stopped.
        if ( (m_fGenRunning == true) &&
            (m_continuousFGenMode == false))
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_originalDesiredState);
            stopFgenButton_actionPerformed();
        }
    }

    private boolean isTraceRestartNeeded()
    {
        // error cases
        if (!m_traceInProgress)
        {
            return false;
        }

        // normal case
        if ((!m_singleTrace) && (!m_fGenRunning) &&!profilePanel.isProfileGenRunning())
        {
            return true;
        }
        if ((m_fGenRunning == true) &&
            (m_continuousFGenMode == true) && !m_singleTrace)
        {
            return true;
        }

        // continuous profile repeat
        if (profilePanel.okToRepeatProfile())
        {
            profilePanel.repeatMove();
            return true;
        }
        return false;
    }

    public int getActiveChannel()
    {
        // Returns the first channel with a nonzero id. With no channel active it returns 0, the
        // same as when only channel 0 is active.
        for (int i = 0; i < 6; i++)
        {
            if(m_traceVariableFwValues[i]!=0)
                return i;
        }
        return 0;
    }

    /**
     * Start the function generator
     */
    void startFgenButton_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // isMotionInhibited shows its own warning (no channels, hardware disable or faults) before
        // refusing to start.
        if (isMotionInhibited())
            return;

        // If the amplifier is already in a generator state, the config is written as 0 and the
        // desired state as 0 before the new start.
        setOriginalDesiredState();
        short workingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        if (AmplifierConstants.isDesiredStateFunctionGenerator(workingDesiredState))
        {
            sendParameter((short)0x98,"0",(short) 0x00);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        }

        enableFgenControls(false);
        enableTraceControls(false);
        m_fGenUsedInTrace = true;
        m_fGenRunning = true;
        // On servo amps the gains of the loop under test are disabled while the generator runs.
        if (!stepperEnabledAmp)
        {
            servoGainsPanel.enableGainsForFgen(false, m_fGenApplyTo);
        }

        // set this as an offset different than the current loop
        // command value to handle the case where the current
        // loop itself is selected for fgen, but zero amplitude
        // is entered.
        if (stepperEnabledAmp && (m_fGenApplyTo == 0) && (m_savedCurrentLoopOffset == 0))
        {
            sendParameter((short) 0xAE, m_currentLoopOffset, (short)0x25);
            servoGainsPanel.setStepperEncoderCorrectionGainsEnabled(false);
        }
        else
        {
            servoGainsPanel.setStepperEncoderCorrectionGainsEnabled(true);
        }
        startFunctionGenerator();

        // The profile tab is disabled while the generator runs, and re-enabled by
        // stopFgenButton_actionPerformed or stopScopeActivity.
        if (trajectoryCapable)
        {
            motionTabbedPane.setEnabledAt(PROFILE_TAB, false);
        }
    }

    /**
     * start the function generator
     */
    private void startFunctionGenerator()
    {
        // Continuous waves start at once and join any trace already running. Step and impulse
        // restart the trace and leave the config write to traceDelayDone, so the move begins after
        // the trace has started.
        sendFgenParamsToAmp();
        if (m_continuousFGenMode)
        {
            sendParameter((short)0x98,Short.toString(m_fGenConfig),(short)0x00);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(fGenDesiredState[m_fGenApplyTo]);
            if (!m_traceInProgress)
            {
                startTrace();
            }
        }
        else
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(fGenDesiredState[m_fGenApplyTo]);
            if (this.m_traceInProgress)
            {
                stopTrace();
            }

            // start the trace first so the data is guaranteed to be captured
            startTrace();
        }
    }

    /**
     * Trace is finished.  The restart check is done on the
     * trace done timer.
     */
    public void traceDone()
    {
        // Runs the restart check once, 50 ms after the download thread reports completion.
        traceDoneTimer.setRepeats(false);
        traceDoneTimer.start();
    }

    /**
     * One-shot handler for traceDoneTimer: either starts the next trace or ends tracing.
     */
    protected class TraceDoneTimerListener implements ActionListener
    {
        /**
         * @see java.awt.event.ActionListener#actionPerformed
         */
        public void actionPerformed(ActionEvent evt)
        {
            if ( isTraceRestartNeeded())
            {
                startTrace();
            }
            else
            {
                // In profile repeat mode the trace controls stay disabled even when tracing ends
                // here.
                if (!profilePanel.isProfileRepeatMode())
                {
                    enableTraceControls(true);
                }
                m_traceInProgress = false;
            }
        }
      }

    /**
     * The trace delay is done; start a pending single shot function
     * or profile move.
     */
    public void traceDelayDone()
    {
        // A pending single-shot function is started by writing its config now; otherwise a pending
        // profile move is started.
        if (m_fGenRunning && (!m_continuousFGenMode))
        {
            sendParameter((short) 0x98, Short.toString(m_fGenConfig), (short) 0x00);
        }
        else if (profilePanel.isProfileStartPending())
        {
            profilePanel.startMove();
        }
    }

    /**
     * append the samples to the Y channels
     */
    protected void appendSamples(double[] samples, short destStartIndex, short channel)
    {
        // Writes as many samples as fit. For example, with 500 samples, start index 498 and 5
        // incoming samples, only indexes 498 and 499 are written.
        if (destStartIndex >= m_sampleSize)
        {
            return;
        }
        for (int i = 0; i < samples.length; i++)
        {
            m_yData[channel][destStartIndex] = samples[i];
            destStartIndex++;
            if (destStartIndex >= m_sampleSize)
            {
                break;
            }
        }
    }

    /**
     * start the scope trace
     */
    public void startTrace()
    {
        // The sample arrays are sized from the current channel count and sample size, so channels
        // and trace time must be set before starting. A new download thread is created for each
        // trace.
        m_traceInProgress = true;
        m_yData = new double[m_activeChannelCount][m_sampleSize];
        m_xData = new double[m_sampleSize];
        trace.setActiveChannelCount(m_activeChannelCount);
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15,
            (short) 2,
            "Start Trace"));
        traceDownloadThread = new TraceDownloadThread(this, trace);
        traceDownloadThread.start(m_sampleSize,m_traceVariableUnits,m_activeChannelCount);
    }

    /**
     * Stop any scope activitiy after a reset fault or an amplifier setup change has occured
     */
    public void stopScopeActivity()
    {
        // Stops the trace, the generator and any profile move, then re-enables the motion tabs
        // this operating mode allows.
        if (m_traceInProgress)
        {
            stopTraceButton_actionPerformed();
        }
        if (m_fGenRunning)
        {
            stopFunctionGenerator();
            stopFgenButton_actionPerformed();
        }
        if (profilePanel.isProfileGenRunning())
        {
            profilePanel.stopMove();
        }
        if (isProfileEnabled())
        {
            motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
        }
        motionTabbedPane.setEnabledAt(FGEN_TAB, true);
    }

    /**
     * Stop fGen button handler.
     */
    void stopFgenButton_actionPerformed()
    {
        // For step and impulse the config is written as 0 so the amplifier does not repeat the
        // move. The gains and profile tab are then given back.
        if (m_fGenRunning && (m_functionIndex >= INDEX_STEP_FORWARD))
        {
            sendParameter((short) 0x98, "0", (short) 0x00);
        }
        m_fGenRunning = false;
        enableFgenControls(true);
        if (!stepperEnabledAmp)
        {
            servoGainsPanel.enableGainsForFgen(true, m_fGenApplyTo);
        }
        if (isProfileEnabled())
        {
            motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
        }
    }

    /**
     * Enable GUI based on function generator state
     */
    private void enableFgenControls(boolean enabled)
    {
        // Does nothing when the amplifier's operating mode runs the generator. The Stop button is
        // not changed here, and the frequency field stays disabled for impulse.
        if (AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
        {
            return;
        }
        m_inhibitGuiEvents = true;
        startFgenButton.setEnabled(enabled);
        functionComboBox.setEnabled(enabled);
        applyToComboBox.setEnabled(enabled);
        amplitudeTextField.setEnabled(enabled);
        if (functionComboBox.getSelectedIndex() != INDEX_IMPULSE)
        {
            enableFrequencyPeriodTextField(enabled);
        }
        m_inhibitGuiEvents = false;
    }

    /**
    * Enable GUI based on trace state
    * @param enabled enable/disable the trace controls
    */
    public void enableTraceControls(boolean enabled)
    {
        // The inhibit flag covers the record button, trace variable, trace time and save button
        // changes; the trigger and auto setup controls are changed after it is cleared.
        m_inhibitGuiEvents = true;
        recordButton.setEnabled(enabled);
        for (int i = 0; i < 6; i++)
        {
            scopeSettingsPanel.enableTraceVar(i, enabled);
        }
        scopeSettingsPanel.enableTraceTime(enabled);
        toDiskButton.setEnabled(enabled);
        m_inhibitGuiEvents = false;
        scopeSettingsPanel.enableTriggerSettings(enabled);
        scopeSettingsPanel.enableAutoSetup(enabled);
    }

    private void saveSettings()
    {
        // A null name writes the default sticky settings file.
        saveSettings(null);
    }

    /**
     * Save the scope settings to a default or specified file.
     * @param fileName
     */
    private void saveSettings(String fileName)
    {

        // generic stuff here
        StickySettings.setTriggerType(m_triggerType);
        // Trigger, channel and trace time values are always saved.
        StickySettings.setTriggerChannel(m_triggerChannel);
        StickySettings.setTriggerLevel(MyDouble.parseDouble(m_triggerLevel));
        StickySettings.setTriggerLevelUnits(m_triggerLevelUnits);
        StickySettings.setTriggerPosition(m_triggerPosition);

        for (int i = 0; i < 6; i++)
        {
            StickySettings.setTraceVariableSettings(m_traceVariableFwValues[i], i, logicTraceVarBitNumbers[i]);
            StickySettings.setTraceVarAxis(i,m_traceVarAxisNum[i]);
        }
        StickySettings.setTraceTimeIndex(m_traceTimeIndex);

        // only save FGen settings if the OpMode is not FGen.
        if (!AmplifierConstants.isDesiredStateFunctionGenerator(
            m_operatingMode))
        {
            // Generator values are saved only when the scope controls the generator. The frequency
            // is rounded to a whole number (12.5 becomes 13), and for step and impulse it is the
            // frequency, not the displayed period.
            StickySettings.setFGenMode(m_fGenApplyTo);
            StickySettings.setFGenAmplitude(MyDouble.parseDouble(
                m_fGenAmplitude));
            StickySettings.setFGenConfig(m_fGenConfig);
            StickySettings.setFunctionIndex(m_functionIndex);
            StickySettings.setFGenFrequency((short) Math.round(Double.parseDouble(m_fGenFrequency)));
        }

        // Profile values are saved only for trajectory-capable amps outside generator operating
        // modes.
        if (trajectoryCapable && !AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
        {
            StickySettings.setProfileType(profilePanel.getProfileMoveType());
            StickySettings.setProfileMode(profilePanel.getProfileMode());
            StickySettings.setProfileDistancePosition(profilePanel.getProfileDistPosition());
            StickySettings.setProfileRepeatMode(profilePanel.getProfileRepeatMode());
        }

        StickySettings.setScopeAutoSetup(m_autoSetupMode);
        StickySettings.setProfileGenInUse(m_profileGenSelected);
        StickySettings.setScopeSingleTrace(m_singleTrace);
        StickySettings.setScopeSettingsSavedValuesUsed(); // mark sticky settings as used.
        // Marking the settings as used makes the next open restore them instead of applying
        // first-time defaults.
        if (fileName == null)
        {
            StickySettings.writeSetupToFile();
        }
        else
        {
            StickySettings.writeSetupToFile(fileName);
        }
    }

    /**
     * Close the scope window
     */
    public void dispose()
    {
        // Settings are saved first, while the fields still hold this session's state, before
        // traces and the generator are stopped.
        if (!stepperEnabledAmp)
        {
            servoGainsPanel.enableGainsForFgen(true, m_fGenApplyTo);
        }
        saveSettings();
        if (this.isTraceRunning())
        {
            this.stopTraceButton_actionPerformed();
        }
        // A generator started from here is stopped, which writes the desired state back and zeroes
        // the amplitude.
        if (m_fGenRunning && (!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)))
        {
            stopFunctionGenerator();
            this.enableFgenControls(true);
        }
        m_fGenRunning = false;
        profilePanel.setVisible(false);
        // The comm timeout is restored, then the desired state in case it was left changed.
        if (m_oldTimeOut != 5000)
        {
            MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        }
        restoreAmpSettings();

        // stop the data download thread if it is running.
        if (traceDownloadThread.isRunning())
        {
            // The download thread is stopped and the observers and timers are removed, so the
            // closed window receives no further updates.
            traceDownloadThread.stop();
        }
        plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        stopMonitorTimer();
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        plot2D.clear();
        stopAllPanelTimers();
        pLoopPanel.setVisible(false);
        vLoopPanel.setVisible(false);
        trajectoryLimitsPanel.setVisible(false);
        servoGainsPanel.setVisible(false);
        // Removes the key listeners from the same four component groups that show() added them to.
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(scopeSettingsPanel.getComponents());
        removeKeyListeners(motionTabbedPane.getComponents());
        removeKeyListeners(fGenPanel.getComponents());
        super.dispose();
    }

    /**
     * stop all scope activity after a communications error
     */
    protected void commErrorOccurred()
    {
        // Stops all scope activity and reports the cancellation in the status line.
        stopScopeActivity();
        setTraceStatus("Trace Status:  Trace Cancelled due to communications error");
    }

    /**
     * close the scope when the basic setup changes
     */
    protected void basicSetupChanged(short changes)
    {
        // Ignored when hidden; otherwise the window closes with the normal cleanup in dispose.
        if (!isVisible())
        {
            return;
        }
        dispose();
    }

    public boolean isProfileTabSelected()
    {
        return motionTabbedPane.getSelectedIndex() == PROFILE_TAB;
    }

    public boolean isFgenTabSelected()
    {
        return motionTabbedPane.getSelectedIndex() == FGEN_TAB;
    }

    /**
     * fill the apply to combo box with the loops available in the
     * amplifier operating mode.
     */
    private void changeApplyToItems()
    {
        // The list depends on the operating mode; stepper amps in position mode get the two-item
        // list. The init flag suppresses the listener during the refill.
        m_applyToComboBoxInit = true;
        if (AmplifierConstants.isDesiredStateVelocity(m_operatingMode))
        {
            GuiUtilities.setupComboBox(applyToComboBox, vModeApplyToText);
        }
        else if (AmplifierConstants.isDesiredStatePositionOrCAN(m_operatingMode))
        {
            if (stepperEnabledAmp)
            {
                GuiUtilities.setupComboBox(applyToComboBox, stepnetPosModeApplyToText);
            }
            else
            {
                GuiUtilities.setupComboBox(applyToComboBox, pModeApplyToText);
            }
        }
        else
        {
            GuiUtilities.setupComboBox(applyToComboBox, iModeApplyToText);
        }
        m_applyToComboBoxInit = false;
    }

    /**
     * fill the function combo box and select the configuration array
     * for the loop the function generator is applied to.
     */
    private void changeFunctionItems()
    {
        // Selects both the function names and the matching config array for the loop; unknown
        // loops fall back to the current loop's.
        m_functionComboBoxInit = true;
        switch (m_fGenApplyTo)
        {
            case 0:
                {
                functionGeneratorConfigArray = currentFGenConfigArray;
                GuiUtilities.setupComboBox(functionComboBox, currentFunctionsText);
                break;
            }
            case 1:
                {
                functionGeneratorConfigArray = velocityFGenConfigArray;
                GuiUtilities.setupComboBox(functionComboBox, velocityFunctionsText);
                break;
            }
            case 2:
                {
                functionGeneratorConfigArray = positionFGenConfigArray;
                GuiUtilities.setupComboBox(functionComboBox, positionFunctionsText);
                break;
            }
            default:
                {
                functionGeneratorConfigArray = currentFGenConfigArray;
                GuiUtilities.setupComboBox(functionComboBox, currentFunctionsText);
                break;
            }
        }
        m_functionComboBoxInit = false;
    }

    /**
     * update the local copy of a parameter after a command completes
     */
    protected void updateLocalParameter(CommCommand cmd)
    {
        // When a set of parameter 23 completes, its local copy is stored as "0" in position units.
        short paramId = cmd.getParameterId();
        switch (paramId)
        {
            case 23:
                {
                if (cmd.isSetCommand())
                {
                    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 23, "0", m_positionUnits);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * update the local trace values from a completed trace command
     */
    protected synchronized void updateLocalTrace(CommCommand cmd)
    {
        // Stores trace replies by subcommand. Subcommands 8 and 9 call notifyAll to end the waits
        // in initScope and getMaxSamples, which hold this object's monitor.
        switch (cmd.getSubCommand())
        {
            case 0:
                m_maxChannels = trace.setLocalMaxChannels(cmd);
                break;
            case 1:
                trace.setLocalTraceStatus(cmd);
                traceHasTriggered = trace.getLocalTriggerHasOccured();
                traceDataCollecting = trace.getLocalDataIsBeingCollected();
                break;
            case 6:
                m_availableSamples = trace.setLocalAvailableSamples(cmd);
                break;
            case 8:
                // the fundamental period is reported in nanoseconds
                m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1e-09;
                notifyAll();
                break;
            case 9:
                m_maxSamples = trace.setLocalMaximumSamples(cmd);
                // The sample size is recomputed here because it depends on the fundamental period
                // and the trace time; the formula matches traceTimeValueChanged.
                m_sampleSize = (int) (traceTimeValues[m_traceTimeIndex] /
                                      (m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));
                notifyAll();
                break;
            case 17:
                trace.setLocalTrigger(cmd);
                m_triggerLevel = trace.getLocalTriggerLevel((short) 0);
                m_triggerType = trace.getLocalTriggerType();
                break;
            case 19:
                m_triggerDelay = trace.setLocalTriggerDelay(cmd);
                break;
            case 256:
                trace.setLocalTraceVariable(m_traceVariableFwValues);
                break;
            default:
                break;
        }
    }

    /*-----------------------------------------------------------------------------------------
                                Functional classes
    ------------------------------------------------------------------------------------------*/

    /**
     * This inner class encapsulates the function generator functionality
     */
    private class FunctionGenerator
    {

        /**
         * Computes the default amplitude for the loop under test, puts it in the field and updates
         * the units label; it shares the outer window's fields.
         */
        private void setDefaultAmplitude()
        {
            switch (m_fGenApplyTo)
            {
                case 0 :
                {
                    double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

                    // For example, a continuous current of 2 A on a servo amp gives 0.2 A,
                    // formatted with the current decimal places.
                    m_fGenAmplitude = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, (continuousCurrent * getDefaultCurrentRotaryFgenAmplitude()));
                    amplitudeTextField.setText(m_fGenAmplitude);
                    if (stepperEnabledAmp)
                    {
                        if (m_savedCurrentLoopOffset == 0)
                        {
                            m_currentLoopOffset = getOffsetCurrent(
                                MyDouble.parseDouble(m_fGenAmplitude),
                                0.2);
                        }
                        else
                        {
                            m_currentLoopOffset =
                                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xAE, (short) 0x25);
                        }
                        amplitudeOffsetValue.setText(m_currentLoopOffset);
                    }

                    break;
                }
                case 1 :
                {
                    float velocityLimit =
                        MyFloat.parseFloat(
                            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 58,
                            m_velocityUnits));

                    // format the amplitude with 1 decimal place
                    DecimalFormat df = new DecimalFormat("#####0.0");

                    // For example, a velocity limit of 1500 gives "150.0".
                    m_fGenAmplitude = df.format(velocityLimit * DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT);
                    amplitudeTextField.setText(m_fGenAmplitude);
                    break;
                }
                case 2 :
                {
                    // Position amplitude is a whole-number distance, chosen by motor type.
                    if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
                    {
                        m_fGenAmplitude = Integer.toString(getDefaultRotaryDistance());
                    }
                    else
                    {
                        m_fGenAmplitude = Integer.toString(getDefaultLinearDistance());
                    }

                    amplitudeTextField.setText(m_fGenAmplitude);
                    break;
                }
            }
            amplitudeUnits.setText(m_amplitudeUnitStrings[m_fGenApplyTo]);
        }

        /**
         * set the frequency or period in the GUI and in the local variable
         * @param frequencyPeriod frequency to set if GUI is a frequency text field
         */
        public void updateFrequency(double frequencyPeriod)
        {
            // Sine and square take a frequency. For step and impulse a frequency is converted to a
            // period first. Example: step with 10 Hz puts "100" ms in the field, and the
            // validation below stores "10" as m_fGenFrequency.
            switch (m_functionIndex)
            {
                case INDEX_SINE:
                {
                    FreqPeriodUnits.setText(FREQUENCY_UNITS_STRING);
                    freqPeriodLabel.setText(FREQUENCY_LABEL);
                    m_fGenFrequency = Double.toString(frequencyPeriod);
                    break;
                }

                case INDEX_SQUARE:
                {
                    FreqPeriodUnits.setText(FREQUENCY_UNITS_STRING);
                    freqPeriodLabel.setText(FREQUENCY_LABEL);
                    m_fGenFrequency = Double.toString(frequencyPeriod);
                    break;
                }

                case INDEX_STEP_FORWARD:
                case INDEX_STEP_FORWARD_REVERSE:
                {
                    FreqPeriodUnits.setText(PERIOD_UNITS_STRING);
                    freqPeriodLabel.setText(PERIOD_LABEL);
                    m_fGenFrequency = Integer.toString(invertFreqOrTime((int) frequencyPeriod));
                    break;
                }

                case INDEX_IMPULSE:
                {
                    FreqPeriodUnits.setText(PERIOD_UNITS_STRING);
                    freqPeriodLabel.setText(PERIOD_LABEL);
                    m_fGenFrequency = Integer.toString(invertFreqOrTime((int) frequencyPeriod));
                }
            }
            // Running the field validation here also sets the frequency units and the
            // high-resolution bit for the new value.
            freqPeriodTextField.setText(m_fGenFrequency);
            freqPeriodTextField_valueChanged();
        }

        /**
         * This converts to or from a Frequency or period.
         */
        private int invertFreqOrTime(int newValue)
        {
            // Turns ms into Hz or Hz into ms. Zero stays 0. For example, 200 gives 5, and 3000
            // gives 0.33, which rounds to 0 and is raised to 1.
            if (newValue == 0) {
                return 0;
            }

            float temp = ((1 / ((float) newValue)) * 1000.0F);
            int x = Math.round(temp);
            if (x == 0) {
                return 1;
            } else {
                return x;
            }
        }

        /**
         * Enable the scope fgen controls based on the amplifier status.
         * @param enableControls - enable/disable controls
         */
        public void enableFGenControls(boolean enableControls)
        {
            // Impulse keeps the frequency field disabled whatever the requested state.
            functionComboBox.setEnabled(enableControls);
            amplitudeTextField.setEnabled(enableControls);
            startFgenButton.setEnabled(enableControls);
            stopFgenButton.setEnabled(enableControls);
            if (functionComboBox.getSelectedIndex() == INDEX_IMPULSE)
            {
                enableFrequencyPeriodTextField(false);
            }
            else
            {
                enableFrequencyPeriodTextField(enableControls);
            }
        }

        /**
         * this method checks the position amplitude entered by the user.
         * Rotary motors allow integer values only; linear values are
         * rounded to the decimal places for mm.
         */
        public boolean checkPositionSignal()
        {
            // Rotary amplitudes must be whole numbers. Linear values are reformatted to the
            // millimetre decimal places.
            if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
            {
                try
                {
                    Long.parseLong(amplitudeTextField.getText());
                }
                catch (NumberFormatException e)
                {
                    CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error Integer Values only", "Parameter Error");
                    amplitudeTextField.setText(m_fGenAmplitude);
                    return false;
                }
            }

            // linear motor type
            else
            {
                double temp;
                try
                {
                    temp = MyDouble.parseUserInputDouble(amplitudeTextField.getText());
                }
                catch (ParseException e)
                {
                    CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error", "Parameter Error");
                    amplitudeTextField.setText(m_fGenAmplitude);
                    return false;
                }
                short decimalPlaces  = Unit.decimalPlacesForMM;
                amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(decimalPlaces, temp));
            }
            return true;
        }

        /**
         * This method checks the current amplitude entered by the user
         * and rounds it to the current decimal places.  If a value
         * is entered that exceeds one of the limits, a warning dialog pops up informing
         * the user that we are changing the value.
         */
        public boolean checkCurrentSignal()
        {
            // Examples with continuous 2 A and peak 6 A: 7 becomes 6.00 with a warning; 3 asks
            // whether to use 2.00 and keeps 3 on "no"; 1.234 is rounded. Both clamping cases still
            // return true.
            float contCurrLim = MyFloat.parseFloat( MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
            float peakCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));
            // A zero peak limit rejects the input and writes the zero limit back as the amplitude.
            if (peakCurrLim == 0.0F)
                {
                    CmeMsgBox.displayWarningDialog(OScope.this,"Current Loop " +
                                                   MainApplication.progMgr.ampInUse.
                                                   features.
                                                   getPeakCurrentLabelText() +
                                                   " is set to Zero.",
                                                   "Settings Error");
                    m_fGenAmplitude = MyFloat.toString(peakCurrLim, m_numAmplitudeDecPlaces);
                    amplitudeTextField.setText(m_fGenAmplitude);
                    return false;
                }
            String currentPeakValue = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, peakCurrLim);
            String currentContValue = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, contCurrLim);
            float m_temp;
            try
            {
                m_temp = MyFloat.parseUserInputFloat(amplitudeTextField.getText());
            }
            catch (ParseException e)
            {
                CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error", "Parameter Error");
                amplitudeTextField.setText(m_fGenAmplitude);
                return false;
            }
            if (m_temp > peakCurrLim)	/* greater than Peak Current, Force Peak Current */
                {
                    amplitudeTextField.setText(currentPeakValue);
                    CmeMsgBox.displayWarningDialog(OScope.this,
                                                   "Amplitude value exceeds the " +
                        MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText() + "\n Setting to " +
                        MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText() +
                                                   ". " + currentPeakValue + " A", "Settings Error");
                    return true;
                }
            if (m_temp > contCurrLim)	/* greater than Continuous Current+ */
                {
                    if (CmeMsgBox.displayQuestionDialog(OScope.this,"Amplitude value exceeds the " +
                        MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText()  +
                        ".\nSet to " +
                        MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText() +
                        ". " + currentContValue + " A ?", "Settings Error"))
                    {
                        amplitudeTextField.setText(currentContValue);
                    }
                    return true;
                }
            amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, m_temp));
            return true;
        }

        /**
         * This method validates the velocity entered by the user and checks
         * to make sure its not over the Velocity limit, if it is, then a dialog pops up
         * and set the amplitude to 10% of the velocity limit.
         */
        public boolean checkVelocitySignal()
        {
            // A value over the velocity limit is replaced with the default of 10% of the limit: a
            // limit of 1000 gives 100.0.
            float peakVelLim =
                    MyFloat.parseFloat(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 58,
                        m_amplitudeUnits));
            DecimalFormat df = new DecimalFormat("#####0.0");
            String defaultVelocityValue =
                    df.format(peakVelLim * DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT);

            if (peakVelLim == 0.0F)
            {
                    CmeMsgBox.displayWarningDialog(OScope.this, "Velocity Loop Velocity Limit is Set To 0.", "Settings Error");
                    m_fGenAmplitude = MyFloat.
                        toString(peakVelLim, m_numAmplitudeDecPlaces);
                    amplitudeTextField.setText("0");
                    return false;
            }
            float m_temp;
            try
            {
                m_temp = MyFloat.parseUserInputFloat( amplitudeTextField.getText());
            }
            catch (ParseException e)
            {
                amplitudeTextField.setText(m_fGenAmplitude);
                CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error", "Parameter Error");
                return true;
            }
            if ( m_temp > peakVelLim)	/* Greater than Velocity Limit */
            {
                    setDefaultAmplitude();
                    CmeMsgBox.displayWarningDialog(OScope.this,
                        "Amplitude Value Exceeds Velocity Limit. Setting to Default Value " +
                        defaultVelocityValue + " " + amplitudeUnits.getText(), "Settings Error");
                    return true;
            }
            short decimalPlaces;
            // Accepted values are rounded to rpm decimals on rotary motors and mm/s decimals on
            // linear motors.
            if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
                decimalPlaces = Unit.decimalPlacesForRpm;
            else
                decimalPlaces = Unit.decimalPlacesForMMperSec;
            amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(decimalPlaces, m_temp));
            return true;
        }

        /**
         * When the fgen is selected to be run automatically, only some values are initialized.
         * The function generator initializes the trigger settings for the fgen since in most cases
         * that is always going to be the case.
         */
        public void setFGenAutoTrigger()
        {
            // The generator uses trigger type 10 and level 0 with position 0; only impulse on
            // non-807 hardware uses position 1.
            setTriggerType( (short) 10);
            switch (functionComboBox.getSelectedIndex())
            {
                case INDEX_SINE :
                    {
                        setTriggerPosition(0);
                        break;
                    }

                case INDEX_SQUARE :
                    {
                        setTriggerPosition(0);
                        break;
                    }
                case INDEX_STEP_FORWARD :
                    {
                        setTriggerPosition(0);
                        break;
                    }
                case INDEX_STEP_FORWARD_REVERSE :
                    {
                        setTriggerPosition(0);
                        break;
                    }
                case INDEX_IMPULSE :
                    if (AmplifierConstants.isAmpType807(MainApplication.progMgr.
                        ampInUse.getHardwareType()))
                        setTriggerPosition(0);
                    else
                        setTriggerPosition(1);
                    break;
            }
            setTriggerLevel("0");
            sendTriggerSettings();
        }
    }

    /**
     * Periodic status monitor task
     */
    protected class AmpStatusTimerListener implements ActionListener
    {

        /**
         * @see java.awt.event.ActionListener#actionPerformed
         */
        public void actionPerformed(ActionEvent evt)
        {

            // Runs every 500 ms and refreshes the title.
            setTitle(screenName);

            // Desired state 0 while the generator or a profile is running means the motion was
            // stopped elsewhere, so scope activity is stopped. States 4, 14, 24 and 34 leave
            // things as they are; any other state marks the generator stopped.
            short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
            switch( desiredState )
            {
                case 0:
                {
                    if (m_fGenRunning ||
                        profilePanel.isProfileGenRunning())
                    {
                        stopScopeActivity();
                    }
                    break;
                }

                case 4 :
                case 14 :
                case 24 :
                case 34 :
                    break;

                default:
                    m_fGenRunning = false;
            }

            // Faults come from parameter 164 and the event status from 160. A fault stops motion
            // and shows a red label; warning bits show yellow; otherwise the label is cleared.
            int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0x00));
            int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0x00));
            // faults latch & amp disable
            if ((faultLatch != 0) || ((eventStatus & 0x4044007F) != 0))
            {
                ampStatusLabel.setBackground(SystemColor.RED);
                ampStatusLabel.setForeground(SystemColor.WHITE);
                ampStatusLabel.setText(ErrorLogScreen.getFaults(eventStatus, faultLatch).
                               toString());

                // stop any running motion
                stopMotion();
            }
            else
            {
                if ((eventStatus & 0x30780) != 0)
                {
                    ampStatusLabel.setBackground(SystemColor.YELLOW);
                    ampStatusLabel.setForeground(SystemColor.BLACK);
                    ampStatusLabel.setText(ErrorLogScreen.getWarnings(
                        eventStatus).toString());
                }
                else
                {
                    ampStatusLabel.setText(" ");
                    ampStatusLabel.setBackground(SystemColor.control);
                }
            }
        }
    }

    /**
     * Stop any fgen or profile generator activity
     */
    public void stopMotion()
    {
        // stop the function generator if it is running
        if (m_fGenRunning)
        {
            // Stops the generator, restoring the amplifier first, then any profile move, and
            // re-enables the profile tab where allowed.
            stopFunctionGenerator();
            stopFgenButton_actionPerformed();
        }
        if (profilePanel.isProfileGenRunning())
        {
            profilePanel.stopMove();
            if (isProfileEnabled())
                motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
        }
    }

    /**
     * refresh the scope screen
     */
    protected void refreshScreen()
    {
        // Stops any trace, saves the current settings, then reinitialises; when auto setup is off,
        // initScope restores the values just saved.
        if (m_traceInProgress)
        {
            stopTraceButton_actionPerformed();
        }
        saveSettings();
        initScope();
    }

    private void motionTabbedPane_stateChanged(ChangeEvent e)
    {
        // In auto setup, switching tabs swaps between generator and profile defaults. The profile
        // tab always turns single trace off in the panel, and the trajectory panel is told the
        // profile mode (0 for the generator).
        if (m_inhibitGuiEvents)
        {
            return;
        }
        m_inhibitGuiEvents = true;
        if (isFgenTabSelected())
        {
            m_profileGenSelected = false;
            applyToComboBox.requestFocus();

            // set the trace variables to be function generator defaults.
            if (m_autoSetupMode)
            {
                restoreFgenDefaults();
                restoreFgenScopeDefaults();
            }
            trajectoryLimitsPanel.profileModeChanged(0);
            scopeSettingsPanel.setSingleTrace( m_singleTrace);
        }
        else
        {
            scopeSettingsPanel.setSingleTrace(false);
            m_profileGenSelected = true;

            // set the trace variables to be profile generator defaults.
            if (m_autoSetupMode)
            {
                restoreProfileDefaults();
                restoreProfileScopeDefaults();
            }
            trajectoryLimitsPanel.profileModeChanged(profilePanel.
                getProfileMode());
        }
        vLoopPanel.enableAccDecGuiComponents();
        m_inhibitGuiEvents = false;
    }

    private void updatePanelTimers()
    {
        // At most one panel timer runs, for the selected tab; the Settings and Measurement tabs
        // run none.
        stopAllPanelTimers();
        switch (m_activeTab)
        {
            case GAINS_TAB :
                servoGainsPanel.startMonitorTimer();
                break;
            case TRAJ_TAB :
                trajectoryLimitsPanel.startMonitorTimer();
                break;
            case POSITION_TAB :
                pLoopPanel.startTimers();
                break;
            case VELOCITY_TAB :
                vLoopPanel.startMonitorTimer();
                break;
        }
    }

    private void stopAllPanelTimers()
    {
        pLoopPanel.stopTimers();
        vLoopPanel.stopMonitorTimer();
        servoGainsPanel.stopMonitorTimer();
        trajectoryLimitsPanel.stopMonitorTimer();
    }

    private void settingsGainsTabbedPane_stateChanged()
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Opening the Gains tab while the generator runs disables the gains of the loop under test
        // again on servo amps.
        m_activeTab = setupTabbedPane.getSelectedIndex();
        updatePanelTimers();
        if ((m_activeTab == GAINS_TAB) && m_fGenRunning &&!stepperEnabledAmp)
        {
            servoGainsPanel.enableGainsForFgen(false, this.m_fGenApplyTo);
        }
    }


    // this method waits up to a second for the max samples reply.  It is
    // intended to be called at times when the max samples could change.
    private synchronized void getMaxSamples()
    {
        // Requests max samples and waits up to one second for the subcommand 9 reply, whose
        // notifyAll ends the wait. Without a reply the old m_maxSamples and m_sampleSize are kept.
        sendCommand(
            AmplifierCmdUtils.
            buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                            (byte) 15,
                            (short) 9,
                            "Get Maximum Samples"));
        try
        {
            wait(1000);
        }
        catch (InterruptedException ex)
        {}
    }

    /**
    * Sets the autoRepeat Flag and the Scope's single trace setting.
    * @param mode Indicates whether autoRepeat is to be off (false) or on (true)
    */
    public void setAutoRepeatTrace(boolean mode)
    {
        // Repeat on means single trace off, both locally and in the settings panel.
        m_singleTrace = !mode;
        scopeSettingsPanel.setSingleTrace( !mode);
    }

    /**
    * Set the units to be displayed for the amplitude value
    */
    private void setAmplitudeFormatAndUnits()
    {
        switch (m_fGenApplyTo)
        {
            case 0:
                {
                // The current loop uses units 37; the velocity and position loops use the user's
                // chosen units.
                m_amplitudeUnits = 37;
                break;
            }
            case 1:
                {
                m_amplitudeUnits = m_velocityUnits;
                break;
            }
            case 2:
                {
                m_amplitudeUnits = m_positionUnits;
                break;
            }
        }
        m_numAmplitudeDecPlaces =
            Unit.getDecimalPlacesForUnits(m_amplitudeUnits);
        amplitudeUnits.setText(m_amplitudeUnitStrings[m_fGenApplyTo]);
    }

    /**
    * Check the conditions for allowing a move command to be issued.
    * @return true if a move command should not be issued and false if the move may be issued
    */
    public boolean isMotionInhibited()
    {
        // The checks run in order: active channels, hardware disable bit, then fault bits. Each
        // shows its own warning naming the selected generator.
        String signalSource = null;

        // check to see that at least one trace variable is chosen
        if ( getActiveChannelCount() == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "At least one channel needs to be active to start the trace.", "No Trace Variables Chosen");
            return true;
        }
        if ( isFgenTabSelected())
            signalSource = "Function Generator";	// the currently selected tab
        else
            signalSource = "Profile Generator";

        // check for disabled and faults
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0x00));
        if ( (eventStatus & 0x800) != 0)
        {
            CmeMsgBox.displayWarningDialog(this, "The amplifier is disabled by hardware. You need\n" +	"to enable the amplifier to start the " +
                signalSource + ".",
                "Amplifier Disabled");
            return true;
        }
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0x00));
        if ( (eventStatus & 0x4004007F) != 0 ||
                (faultLatch & 0x5F3FF) != 0)
        {
            CmeMsgBox.displayWarningDialog(this, "There are one or more faults present in the Amplifier.\n" +	"You need to remove the fault conditions to start the\n" + signalSource + ". Use the Error Log to view faults.", "Faults Present");
            return true;
        }
        return false;
    }

    /**
     * Set the scope to auto-setup mode, restoring the default settings
     * for the selected motion tab.
     * @param autoSetup
     */
    public void setAutoSetupMode(boolean autoSetup)
    {
        // Turning auto setup on stops a generator started from here, then applies the defaults for
        // the selected motion tab. Amplitude and function are kept when the amplifier's operating
        // mode runs the generator. Turning it off changes nothing else.
        m_autoSetupMode = autoSetup;
        if (m_autoSetupMode)
        {
            if (m_fGenRunning &&(!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)))
            {
                stopFunctionGenerator();
                stopFgenButton_actionPerformed();
            }
            if (isFgenTabSelected())
            {
                if (!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
                {
                    restoreFgenDefaults();
                }
                restoreFgenScopeDefaults();
            }
            else
            {
                restoreProfileDefaults();
                restoreProfileScopeDefaults();
            }
            if (isFgenTabSelected())
            {
                m_singleTrace = false;
            }
            else
            {
                m_singleTrace = true;
            }
            scopeSettingsPanel.setSingleTrace( m_singleTrace);
        }
    }

    /**
     * stop the fgen and reset the amplitude value.
     */
    private void stopFunctionGenerator()
    {
        // Stepper amps without a saved offset get the offset written back to 0.
        if (stepperEnabledAmp)
        {
            if (m_savedCurrentLoopOffset == 0)
            {
                sendParameter((short) 0xAE, "0", (short) 0x25);
            }
        }
        // Desired states 24 and 34 first abort any trajectory on trajectory-capable amps, then
        // fall through to restore the original state like 4 and 14. Other states are left alone.
        switch (MainApplication.progMgr.ampInUse.getWorkingDesiredState(this.ampAxisNumber ))
        {
            // closed loop modes
            case 24 :
            case 34 :
                {
                if (trajectoryCapable)
                {
                    sendCommand(
                        AmplifierCmdUtils.buildSubCommand(
                        MainApplication.progMgr.ampInUse.getNodeId(),
                        AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()),
                        (byte) 17,
                        (short) 0,
                        "Abort move"));
                }
            }
            // fall through to restore the desired state
            case 4 :
            case 14 :
                {
                MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_originalDesiredState,this.ampAxisNumber);
                break;
            }
            default :
                break;
        }

        // set the amplitude back to zero
        sendParameter((short) 154, "0", m_amplitudeUnits);
        return;
    }

    /**
     * Enable the tabs that only apply to the amplifier operating mode.
     */
    private void enableTabs()
    {
        // Current mode disables the trajectory, profile, position and velocity tabs. Velocity mode
        // allows only the velocity tab, and not on stepper amps. Position modes allow all of them,
        // again without velocity on stepper amps. Stepper amps with a motor encoder always get the
        // position tab.
        if (AmplifierConstants.isDesiredStateCurrent(m_operatingMode))
        {
            setupTabbedPane.setEnabledAt(TRAJ_TAB, false);
            motionTabbedPane.setEnabledAt(PROFILE_TAB, false);
            setupTabbedPane.setEnabledAt(POSITION_TAB, false);
            setupTabbedPane.setEnabledAt(VELOCITY_TAB, false);
        }
        else if (AmplifierConstants.isDesiredStateVelocity(m_operatingMode))
        {
            setupTabbedPane.setEnabledAt(TRAJ_TAB, false);
            motionTabbedPane.setEnabledAt(PROFILE_TAB, false);
            setupTabbedPane.setEnabledAt(POSITION_TAB, false);
            setupTabbedPane.setEnabledAt(VELOCITY_TAB, !stepperEnabledAmp);
        }
        else if (AmplifierConstants.isDesiredStatePositionOrCAN(m_operatingMode))
        {
            setupTabbedPane.setEnabledAt(TRAJ_TAB, true);
            motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
            setupTabbedPane.setEnabledAt(POSITION_TAB, true);
            setupTabbedPane.setEnabledAt(VELOCITY_TAB, !stepperEnabledAmp);
        }
        if (stepperEnabledAmp && (MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()))
        {
            setupTabbedPane.setEnabledAt(POSITION_TAB, true);
        }
    }

    /**
     * If auto setup mode, set it to manual.  This is needed in the case
     * where a user manually changes an amplitude or frequency.
     */
    public void cancelAutoSetupMode()
    {
        // Called after manual amplitude or frequency edits, so later loop or function changes no
        // longer overwrite them.
        if (m_autoSetupMode)
        {
            m_autoSetupMode = false;
            scopeSettingsPanel.setAutoSetup(m_autoSetupMode);
        }
    }

    /**
     * return true if the amplifier supports profile generation.
     */
    private boolean isProfileEnabled()
    {
        // A numeric test on the operating mode: for example, 24 allows profiles and 14 does not.
        if (trajectoryCapable && (m_operatingMode > 14))
        {
            return true;
        }
        return false;
    }

    /**
     * get the bit number for a logic trace variable
     * @param channel - the channel to get the info for.
     */
    public int getTraceVariableLogicBitNumber(int channel)
    {
        return logicTraceVarBitNumbers[channel];
    }

    /**
     * @return - true if the function generator is running.
     */
    public boolean isFgenRunning()
    {
        return m_fGenRunning;
    }

    public boolean isScopeSingleTrace()
    {
        return m_singleTrace;
    }

    public boolean isScopeAutoSetup()
    {
        return m_autoSetupMode;
    }

    /**
     * return the value of what loop is being applied to for the function generator.
     */
    public int getFgenApplyTo()
    {
        return m_fGenApplyTo;
    }

    /**
     * save the desired state that we can restore later.
     */
    private void setOriginalDesiredState()
    {
        // A generator state that the operating mode does not explain is stored as 0, so it is not
        // restored when the scope stops.
        short workingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        if (AmplifierConstants.isDesiredStateFunctionGenerator(workingDesiredState) &&(!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)))
        {
            m_originalDesiredState = 0;
        }
        else
        {
            m_originalDesiredState = workingDesiredState;
        }
    }

    /**
     * restore the correct desired state if it was changed by us.
     */
    private void restoreAmpSettings()
    {
        // Nothing is restored when the amplifier's own operating mode runs the generator.
        // Otherwise the original state is written only if the working state is nonzero and
        // different.
        if (
            AmplifierConstants.isDesiredStateFunctionGenerator(
            m_operatingMode))
        {
            return;
        }
        short workingDesireState = MainApplication.progMgr.ampInUse.
            getWorkingDesiredState();
        if ((workingDesireState != 0) &&(workingDesireState != m_originalDesiredState))
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                m_originalDesiredState);
        }
    }


    /**
     * get the percentage of the continuous current rating to set the amplitude of
     * the current loop fgen parameter to default.
     */
    private float getDefaultCurrentRotaryFgenAmplitude()
    {
        // Stepper amps default to half the continuous current; servo amps default to 10%.
        if (stepperEnabledAmp)
        {
            return 0.5F;
        }
        else
        {
            return DEFAULT_SERVO_CURRENT_FGEN_PERCENT;
        }
    }

    /**
     * set the visibility of the components that are used exclusively for
     * the stepper fgen current mode.
     * @param visible
     */
    private void setAmplitudeOffsetComponentsVisible(boolean visible)
    {
        // The offset label, value and unit are shown or hidden together.
        amplitudeOffsetLabel.setVisible(visible);
        AmplitudeOffsetUits.setVisible(visible);
        amplitudeOffsetValue.setVisible(visible);
    }

    /**
     * update the current offset value.  This value is from an external
     * source, like the settings screen.
     */
    public void updateCurrentOffset()
    {
        // Ignored while the window is hidden. A zero stored offset is replaced by one computed
        // from the amplitude and written to the amplifier; a nonzero offset is shown as is.
        if (!isVisible())
        {
            return;
        }
        String newOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xAE, (short) 0x25);
        m_savedCurrentLoopOffset = MyDouble.parseDouble(newOffset);

        // with no saved offset, compute one from the amplitude and send it
        if (m_savedCurrentLoopOffset == 0)
        {
            m_currentLoopOffset = getOffsetCurrent( 
                MyDouble.parseDouble(m_fGenAmplitude),
                0.2);
            sendParameter((short) 0xAE, m_currentLoopOffset, (short) 0x25);
        }
        else
        {
            m_currentLoopOffset = newOffset;
        }
        amplitudeOffsetValue.setText(m_currentLoopOffset);
    }

    public void enableAutoScaleLock(boolean enabled)
    {
        // Passes the auto-scale setting straight to the plot.
        plot2D.setAutoScaleEnabled(enabled);
    }

    public void saveSettingsMenuItem_actionPerformed()
    {
        // Writes the current scope settings to a user-chosen file instead of the default sticky
        // file.
        ScopeSettingsFile f = new ScopeSettingsFile();
        if (f.openFile(this, (byte) 0, "Save Scope Settings To File"))
        {
            saveSettings(f.getFilePath());
        }
    }

    public void loadSettingsMenuItem_actionPerformed()
    {
        ScopeSettingsFile f = new ScopeSettingsFile();
        if (f.openFile(this, (byte) 1, "Load Scope Settings From File"))
        {
            // The file replaces the sticky settings in memory; restoreSettings is raised only
            // during the restore, so invalid generator values get the dialog-and-reset handling.
            StickySettings.readSetupFromFile(f.getFilePath());
            restoreSettings = true;
            restoreStickySettings();
            restoreSettings = false;
        }
    }
}
