/*
 * Swing oscilloscope window that drives the amplifier with a built-in function generator or a
 * trajectory profile, records up to six trace channels and plots the downloaded samples. Opening
 * it through show reads the operating mode and amplifier features. initScope then either adopts a
 * generator mode the amplifier is already in, or applies the auto-setup defaults or the saved
 * sticky settings. The Start or Record buttons send parameters and trace sub-commands, then start
 * a TraceDownloadThread, whose results reach plotData; traceDone then decides whether to re-arm
 * for repeat mode. State lives in fields shared by the Swing listeners, the inner
 * FunctionGenerator helper and a 500 ms status timer. m_inhibitGuiEvents and two combo-box init
 * flags keep programmatic changes from re-entering the listeners, and dispose saves settings,
 * stops activity, returns the amplifier to its earlier desired state and detaches the observers
 * that show attached.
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
import java.awt.event.ComponentEvent;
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

public class OScope extends Oscilloscope
{
  /**
   * True only while loadSettingsMenuItem_actionPerformed replays a settings file through
   * restoreStickySettings. forceAutoSetupMode then shows an invalid-file dialog instead of
   * switching to auto setup, and restoreStickySettings keeps restoring trace and trigger values
   * instead of returning early.
   */
  private boolean        restoreSettings;

  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem saveSettingsMenuItem = new JMenuItem();
  private JMenuItem loadSettingsMenuItem = new JMenuItem();

  /**
   * These panels are created in the constructor before jbInit runs, because jbInit adds them to
   * the tabbed panes and would otherwise add nulls.
   */
  OScopeProfileConfigPanel        profilePanel;
  OScopeTrajectoryLimitsPanel     trajectoryLimitsPanel;
  OScopeSettingsPanel             scopeSettingsPanel;

  JPanel                 graphPanel = new JPanel();
  public OscopeGainsPanel2   servoGainsPanel;
  public VLoopSettingsPanel   vLoopPanel;
  public PLoopSettingsPanel   pLoopPanel;

  Border                 border5;
  Border                 border1;
  TitledBorder           titledBorder1;

  Border                 border2;
  TitledBorder           titledBorder2;

  JButton                toDiskButton = new JButton();
  JLabel                 applyToLabel = new JLabel();
  JLabel                 functionLabel = new JLabel();
  JLabel                 amplitudeLabel = new JLabel();
  JLabel                 freqPeriodLabel = new JLabel();
  /**
   * Repopulated by changeApplyToItems from one of the apply-to text arrays below, so its item
   * count depends on the operating mode read in show.
   */
  JComboBox          applyToComboBox = new JComboBox<>();
  JComboBox          functionComboBox = new JComboBox<>(currentFunctionsText);
  JTextField             amplitudeTextField = new JTextField();
  JTextField             freqPeriodTextField = new JTextField();
  JButton                startFgenButton = new JButton();
  JButton                stopFgenButton = new JButton();

  /**
   * Apply-to choices offered per operating mode. The combo index equals m_fGenApplyTo except with
   * stepnetPosModeApplyToText, where index 1 means position, which is apply-to 2.
   */
  private static final String[] iModeApplyToText = { "Current" };
  private static final String[] vModeApplyToText = { "Current", "Velocity" };
  private static final String[] pModeApplyToText =
    { "Current", "Velocity", "Position" };
  private static final String[] stepnetPosModeApplyToText =
    { "Current", "Position" };
  /**
   * Row into m_defaultFgenModeArray, set by setOpModeIndex: 0 for current mode, 1 for velocity,
   * and a feature-supplied index for position or CAN modes.
   */
  private int               m_opModeIndex;

  private short             m_fGenPositionDesiredState;
  /**
   * Desired state written to the amplifier when the generator starts, indexed by m_fGenApplyTo.
   * Entries 4 and 14 match the current and velocity cases in initFgenOpMode, and the position
   * entry comes from the amplifier features.
   */
  private short[]           fGenDesiredState;
  
  /**
   * Combo positions equal the INDEX_* constants below, so the shorter lists simply drop the later
   * functions: velocity has no impulse, and position offers only sine and square.
   */
  public static final String[] currentFunctionsText =
  { "Sine Wave", "Square Wave", "Step Forward", "Step Fwd & Rev", "Impulse" };
  public static final String[] velocityFunctionsText =
  { "Sine Wave", "Square Wave", "Step Forward", "Step Fwd & Rev" };
  public static final String[] positionFunctionsText =
  { "Sine Wave", "Square Wave" };

  /**
   * Each of these is a combo index and also a column in the config arrays, the default frequency
   * table and the trace-time table. Tests such as ">= INDEX_STEP_FORWARD" or "> INDEX_SQUARE" rely
   * on the step and impulse functions having the highest values.
   */
  public static final short  INDEX_SINE                =   0;
  public static final short  INDEX_SQUARE              =   1;
  public static final short  INDEX_STEP_FORWARD        =   2;
  public static final short  INDEX_STEP_FORWARD_REVERSE=   3;
  public static final short  INDEX_IMPULSE             =   4;

  /**
   * Config words written to parameter 152 when the waveform is enabled. IMPULSE_CONFIG and
   * STEP_FORWARD_CONFIG hold the same value, so the rest of the class switches on m_functionIndex
   * rather than on the word.
   */
  public static final short  SINE_WAVE_CONFIG          = 0x0002;
  public static final short  SQUARE_WAVE_CONFIG        = 0x2001;
  public static final short  IMPULSE_CONFIG        = 0x1001;
  public static final short  STEP_FORWARD_CONFIG       = 0x1001;
  public static final short  STEP_FORWARD_REVERSE_CONFIG = 0x3001;

  /**
   * Built per amplifier in initializeAmplifierDependantVars, because its square-wave word comes
   * from the amplifier features. In the velocity and position arrays, the leading literal 2 equals
   * SINE_WAVE_CONFIG.
   */
  private short[]              currentFGenConfigArray;
  private short[]              velocityFGenConfigArray =
    { 2, SQUARE_WAVE_CONFIG, STEP_FORWARD_CONFIG, STEP_FORWARD_REVERSE_CONFIG };
  private short[]              positionFGenConfigArray =
    { 2, SQUARE_WAVE_CONFIG };

  /**
   * Points at one of the three arrays above, as chosen by changeFunctionItems for the current
   * apply-to. It is indexed by m_functionIndex, so it must be reassigned before any index taken
   * from a newly loaded function list is used.
   */
  private short[]              functionGeneratorConfigArray;

  /**
   * Duty cycle sent as parameter 155 for velocity and position generators; the current loop uses
   * the amplifier-specific m_currentLoopDutyCycle instead.
   */
  public static final short  DEFAULT_DUTY_CYCLE        = (short) 1000;

  private static final String FREQUENCY_UNITS_STRING   = "Hz";
  private static final String FREQUENCY_LABEL          = "Frequency:";
  private static final String PERIOD_UNITS_STRING      = "ms";
  private static final String PERIOD_LABEL             = "Period:";
  /**
   * Decimal string of the selected config word. It is kept even while parameter 152 is written as
   * "0" for step and impulse functions, so it can be sent again when the waveform is to run.
   */
  private String             m_fGenConfig;

  /**
   * Loop the generator drives: 0 current, 1 velocity, 2 position. It indexes fGenDesiredState, the
   * default tables and m_amplitudeUnitStrings, and on steppers it can differ from the apply-to
   * combo index.
   */
  private int               m_fGenApplyTo;
  private int               m_functionIndex;
  private FunctionGenerator  fGen = new FunctionGenerator();
  /**
   * True for sine and square, and in an amplifier-selected generator mode. False means a
   * single-shot function: it is enabled at trace delay and stopped by plotData once the trace is
   * drawn.
   */
  private boolean            m_continuousFGenMode;
  /**
   * Set by the Start button and cleared by stopFgenButton_actionPerformed, dispose or the status
   * timer. It gates restarts in isTraceRestartNeeded and the single-shot handling in plotData and
   * traceDelayDone.
   */
  private boolean            m_fGenRunning;
  private int               m_numAmplitudeDecPlaces;

  JLabel                 traceStatusLabel = new JLabel();

  /**
   * Both flags are copied from trace-status replies in updateLocalTrace.
   */
  private boolean            traceHasTriggered;
  private boolean            traceDataCollecting;
  /**
   * False means repeat mode, in which isTraceRestartNeeded may start a new trace as soon as one
   * finishes.
   */
  private boolean            m_singleTrace;
  /**
   * Raised while changeFunctionItems and changeApplyToItems refill the combos, so that the
   * listeners ignore the selection events fired by the refill.
   */
  private boolean            m_functionComboBoxInit;
  private boolean            m_applyToComboBoxInit;
  /**
   * When true, changing loop, function or motion tab reloads the defaults. Any accepted manual
   * edit of amplitude or frequency clears it through cancelAutoSetupMode.
   */
  private boolean            m_autoSetupMode;
  /**
   * Unit code sent with parameter 154, chosen per loop by setAmplitudeFormatAndUnits.
   */
  private short              m_amplitudeUnits;
  private String[]          m_amplitudeUnitStrings;

  JTabbedPane            setupTabbedPane = new JTabbedPane();
  GridBagLayout          gridBagLayout4 = new GridBagLayout();

  /**
   * Desired state to return to when the generator stops or the window closes, captured by
   * setOriginalDesiredState.
   */
  private short                m_originalDesiredState;

  JLabel                 amplitudeUnits = new JLabel();
  JLabel                 FreqPeriodUnits = new JLabel();
  JTabbedPane            motionTabbedPane = new JTabbedPane();
  JPanel                 fGenPanel = new JPanel();
  Border                 border3;
  TitledBorder           titledBorder3;
  Border                 border4;
  TitledBorder           titledBorder4;
  JButton                recordButton = new JButton();
  JButton                stopTraceButton = new JButton();
  JButton                clearButton = new JButton();

  /**
   * Read from the amplifier features in show. It gates the profile panel, the profile tab and the
   * abort-move command in stopFunctionGenerator.
   */
  private boolean      trajectoryCapable;
  private final String PROFILE_TAB_TITLE      = "Profile";
  private final String FGEN_TAB_TITLE         = "Function Generator";
  private final String GAINS_TAB_TITLE        = "Gains";
  private final String TRAJ_LIMITS_TAB_TITLE  = "Trajectory Limits";
  private final String DATA_TAB_TITLE         = "Measurement";
  private final String SETTINGS_TAB_TITLE     = "Settings";
  private final String PLOOP_TAB_TITLE        = "Position Params";
  private final String VLOOP_TAB_TITLE        = "Velocity Params";

  private GridBagLayout      gridBagLayout3 = new GridBagLayout();
  /**
   * True while the profile tab, rather than the generator tab, is the motion source. It is saved
   * to and restored from StickySettings.
   */
  private boolean            m_profileGenSelected;

  private GridBagLayout      gridBagLayout1 = new GridBagLayout();
  private GridBagLayout      gridBagLayout5 = new GridBagLayout();
  /**
   * Fires once, TRACE_DONE_TIMER_RATE ms after each traceDone call, so the restart decision runs
   * on the Swing event thread.
   */
  protected Timer        traceDoneTimer;
  protected static final int  TRACE_DONE_TIMER_RATE = 50; // msec

  /**
   * Default apply-to loop for each operating-mode row, indexed by m_opModeIndex in
   * setScopeDefaults.
   */
  public int[]              m_defaultFgenModeArray;
  public static final int    DEFAULT_FGEN_CONFIG      = 1;

  /**
   * Default generator frequency per [apply-to][function index]. updateFrequency takes these values
   * in amplifier form and converts them for display.
   */
  private short[][]            m_defaultFrequencyValues;
  /**
   * Fractions of the amplifier limit used for default amplitudes. For example, a value of 2.0 read
   * from parameter 34 times 0.1 gives "0.2" for a servo current loop.
   */
  public static final float  DEFAULT_SERVO_CURRENT_FGEN_PERCENT           = 0.1f;
  public static final float  DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT     = 0.1f;
  public static final int    DEFAULT_POSITION_AMPLITUDE                   = 1000;
  /**
   * Reused as the largest period, in ms, that freqPeriodTextField_valueChanged accepts for step
   * and impulse functions.
   */
  private static final short IMPULSE_FREQUENCY                            = 1000;

  private short[][]            m_defaultFgenTraceVariables;  //The 6 default channels for each
                                                            //respective Fgen opmode
  private short[]              m_defaultProfileTraceVariables;
  private static final short   DEFAULT_UNUSED_TRACE_VARIABLE              = 0;

  /**
   * Default trace-time index per [apply-to][function index]. restoreFgenScopeDefaults always reads
   * column 1, the square wave; functionValueChanged reads the selected function's column, so
   * velocity with step forward gives index 3.
   */
  private static final int[][]    DEFAULT_FGEN_TRACE_TIME_INDICES         =
  {
    { 0, 0, 0, 0, 0 },  //Current
    { 4, 4, 3, 3 },     //Velocity
    { 5, 5 }            //Position
  };

  /**
   * Profile-side defaults applied by restoreProfileDefaults and restoreProfileScopeDefaults.
   */
  public static final int    DEFAULT_PROFILE_TRACE_TIME_INDEX             = 5;

  public static final short  DEFAULT_TRIGGER_CHANNEL                      = 0;
  public static final short  DEFAULT_PROFILE_TRIGGER_TYPE                 = 8;
  public static final int    DEFAULT_PROFILE_TRIGGER_LEVEL    = 0x08000000;
  public static final int    DEFAULT_FGEN_TRIGGER_LEVEL       =  0;
  public static final int    DEFAULT_PROFILE_TYPE             = 0x0100;
  public static final int    DEFAULT_PROFILE_MODE             = 0;
  public static final boolean DEFAULT_PROFILE_REPEAT_MODE     = false;

  private JLabel             amplitudeOffsetLabel = new JLabel();
  private JLabel             amplitudeOffsetValue= new JLabel();
  private JLabel             AmplitudeOffsetUits = new JLabel();
  private GridBagLayout      gridBagLayout2 = new GridBagLayout();
  /**
   * Parameter 174 as read in show or updateCurrentOffset. Zero means this window computes the
   * offset from the amplitude, writes it while a stepper current-loop generator runs, and writes
   * zero again when it stops.
   */
  private double             m_savedCurrentLoopOffset;

  //Tab indices used with setupTabbedPane
  private final int           SETTINGS_TAB = 0;
  /**
   * These indices must match the order of the setupTabbedPane.add calls in jbInit;
   * updatePanelTimers uses the same numbering as literals.
   */
  private final int           GAINS_TAB = 1;
  private final int           TRAJ_TAB = 2;
  private final int           POSITION_TAB = 3;
  private final int           VELOCITY_TAB = 4;

  private int                m_activeTab; //variable to use when an event occurs
                                          //based only on a specific tab.
  public final int FGEN_TAB = 0;
  /**
   * Match the order in which jbInit adds fGenPanel and profilePanel; isFgenTabSelected and
   * isProfileTabSelected compare against the same values as literals 0 and 1.
   */
  public final int PROFILE_TAB = 1;

  /**
   * Constructor for OScope
   */
  public OScope()
  {
    screenName = "Oscilloscope";

    // The download thread made here lets stop and dispose run before any trace; startTrace
    // replaces it with a fresh thread for each trace.
    traceDownloadThread = new TraceDownloadThread(this, trace);
    trajectoryLimitsPanel = new OScopeTrajectoryLimitsPanel(this);
    profilePanel = new OScopeProfileConfigPanel(trajectoryLimitsPanel, this);
    servoGainsPanel = new OscopeGainsPanel2(this);
    vLoopPanel = new VLoopSettingsPanel(this);
    pLoopPanel = new PLoopSettingsPanel(this);
    scopeSettingsPanel = new OScopeSettingsPanel(this);

    try
    {
      // A failure while building the layout is only printed, so the window is still constructed,
      // perhaps without some components.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Timers are created but not started here. The status timer fires every 500 ms once started,
    // and traceDoneTimer is restarted as a one-shot by each traceDone call.
    m_paramMonitorTimer = new Timer(500, new AmpStatusTimerListener());
    traceDoneTimer = new Timer(TRACE_DONE_TIMER_RATE,
                                  new TraceDoneTimerListener());
  }

  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  protected void jbInit() throws Exception
  {
    // The base layout runs first; the code below places components such as plot2D, closeButton and
    // the status labels into this window's grid.
    super.jbInit();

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
    // The plot is redrawn whenever the graph panel is resized, so the trace scales with the
    // window.
    graphPanel.addComponentListener(new java.awt.event.ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        plot2D.refreshPlot();
      }
    });
    // Listeners registered below ignore events until this is cleared at the end of jbInit, so
    // setting up components does not trigger amplifier writes.
    m_inhibitGuiEvents = true;

    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border3,"Profile Type");
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder4 = new TitledBorder(border4,"Move");
    // Swing performs no action for the title-bar close, so leaving goes through code that calls
    // dispose and runs its cleanup.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Function Generator");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Settings");
    border5 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));
    this.getContentPane().setLayout(gridBagLayout3);
    // Starts disabled; stopTraceButton_actionPerformed or enableTraceControls(true) enables it
    // once a trace exists to save.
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
    stopFgenButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Order matters. stopFunctionGenerator restores the desired state first, and
        // stopFgenButton_actionPerformed runs last because it writes "0" to parameter 152 only
        // while m_fGenRunning is still true and then clears that flag.
        stopFunctionGenerator();
        stopTraceButton_actionPerformed();
        stopFgenButton_actionPerformed();
      }
    });

    toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));

    applyToComboBox.setMinimumSize(new Dimension(125, 21));
    applyToComboBox.setMaximumSize(new Dimension(125, 21));
    applyToComboBox.setPreferredSize(new Dimension(125, 21));
    applyToComboBox.setToolTipText("Indicates which loop the function generator is to be applied");
    applyToComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Ignores events from combo refills, from re-selecting the loop already in use, and from
        // programmatic changes made while GUI events are inhibited.
        if(m_applyToComboBoxInit)
          return;
        if(m_fGenApplyTo == applyToComboBox.getSelectedIndex())
          return;
        if(m_inhibitGuiEvents)
          return;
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
        // Skips refill events and unchanged selections. Unlike the apply-to listener, it does not
        // check m_inhibitGuiEvents, so programmatic setSelectedIndex calls with a new index still
        // run functionValueChanged.
        if(m_functionComboBoxInit)
          return;
        if(m_functionIndex == functionComboBox.getSelectedIndex())
          return;
        functionValueChanged();
      }
    });

    amplitudeTextField.setMaximumSize(new Dimension(75, 21));
    amplitudeTextField.setMinimumSize(new Dimension(75, 21));
    amplitudeTextField.setPreferredSize(new Dimension(75, 21));
    amplitudeTextField.setToolTipText("Amplitude of the function generator");
    amplitudeTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    amplitudeTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        // Leaving the field with the text unchanged does nothing. A rejected value pulls focus
        // back so the user must correct it, and an accepted value ends auto setup because the user
        // has customised the generator.
        if(amplitudeTextField.getText().compareTo(m_fGenAmplitude) == 0)
          return;
        if(amplitudeTextField_valueChanged() == false)
          amplitudeTextField.requestFocus();
        else
          cancelAutoSetupMode();
      }
    });
    amplitudeTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Pressing Enter with a valid amplitude moves focus on to the frequency field; an invalid
        // one keeps focus here.
        if(amplitudeTextField_valueChanged() == true)
        {
          freqPeriodTextField.requestFocus();
          cancelAutoSetupMode();
        }
        else
          amplitudeTextField.requestFocus();
      }
    });

    freqPeriodTextField.setMaximumSize(new Dimension(55, 21));
    freqPeriodTextField.setMinimumSize(new Dimension(55, 21));
    freqPeriodTextField.setPreferredSize(new Dimension(55, 21));
    freqPeriodTextField.setToolTipText("Frequency or period of the waveform");
    freqPeriodTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    freqPeriodTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        // There is no unchanged-text check here, so every focus loss reparses and revalidates the
        // frequency or period.
        if(m_inhibitGuiEvents)
          return;
        if(freqPeriodTextField_valueChanged() == false)
          freqPeriodTextField.requestFocus();
        else
          cancelAutoSetupMode();
      }
    });

    freqPeriodTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // An accepted frequency moves focus to Start, so Enter-Enter-Enter walks through
        // amplitude, frequency and start.
        if(freqPeriodTextField_valueChanged() == true)
        {
          startFgenButton.requestFocus();
          cancelAutoSetupMode();
        }
        else
          freqPeriodTextField.requestFocus();
      }
    });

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
    plot2D.setBackground(Oscilloscope.PLOT2D_BACKGROUND_COLOR);
    plot2D.getDataPanel().setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    plot2D.getDataPanel().setGridColor(Oscilloscope.GRID_COLOR);
    plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
    graphPanel.setBorder(BorderFactory.createEtchedBorder());
    graphPanel.setMinimumSize(new Dimension(620, 270));
    graphPanel.setPreferredSize(new Dimension(620, 270));
    graphPanel.setLayout(gridBagLayout5);
    setupTabbedPane.setMaximumSize(new Dimension(525, 200));
    setupTabbedPane.setMinimumSize(new Dimension(525, 200));
    setupTabbedPane.setPreferredSize(new Dimension(525, 200));
    motionTabbedPane.setMaximumSize(new Dimension(200, 215));
    motionTabbedPane.setMinimumSize(new Dimension(200, 215));
    motionTabbedPane.setPreferredSize(new Dimension(200, 215));
    amplitudeOffsetLabel.setText("Amplitude Offset:");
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
    graphPanel.add(traceStatusLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 0, 0));
    graphPanel.add(plot2D, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
    motionTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        motionTabbedPane_stateChanged(e);
      }
    });

    setupTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        settingsGainsTabbedPane_stateChanged();
      }
    });
    // The add order defines the tab indices SETTINGS_TAB through VELOCITY_TAB; Measurement is
    // index 5 and has no constant.
    setupTabbedPane.add(scopeSettingsPanel, SETTINGS_TAB_TITLE);
    setupTabbedPane.add(servoGainsPanel, GAINS_TAB_TITLE);
    setupTabbedPane.add(trajectoryLimitsPanel, TRAJ_LIMITS_TAB_TITLE);
    setupTabbedPane.add(pLoopPanel, PLOOP_TAB_TITLE);
    setupTabbedPane.add(vLoopPanel, VLOOP_TAB_TITLE);
    setupTabbedPane.add(scopeMeasurePanel, DATA_TAB_TITLE);

    motionTabbedPane.add(fGenPanel, FGEN_TAB_TITLE);
    motionTabbedPane.add(profilePanel, PROFILE_TAB_TITLE);
    fGenPanel.setMinimumSize(new Dimension(195, 155));
    fGenPanel.setPreferredSize(new Dimension(195, 155));
    fGenPanel.add(applyToLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 6, 0, 9), 0, 0));
    fGenPanel.add(applyToComboBox, new GridBagConstraints(1, 0, 5, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 0, 5), 0, 0));
    fGenPanel.add(functionComboBox, new GridBagConstraints(1, 1, 5, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 0, 0, 4), 1, 0));
    fGenPanel.add(functionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 6, 0, 8), 0, 0));
    fGenPanel.add(amplitudeTextField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    fGenPanel.add(amplitudeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
    fGenPanel.add(amplitudeUnits, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 4, 0, 10), 0, 0));
    fGenPanel.add(amplitudeOffsetLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 0), 0, 0));
    fGenPanel.add(stopFgenButton, new GridBagConstraints(3, 5, 3, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 3, 23), 0, 0));
    fGenPanel.add(startFgenButton, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 18, 3, 22), 0, 0));
    fGenPanel.add(freqPeriodTextField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), -10, 0));
    fGenPanel.add(freqPeriodLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 6, 0, 0), 0, 0));
    fGenPanel.add(FreqPeriodUnits, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 3, 0, 7), 0, 0));
    fGenPanel.add(amplitudeOffsetValue, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 11, 0));
    fGenPanel.add(AmplitudeOffsetUits, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    menuBar.add(fileMenu);
    this.setJMenuBar(menuBar);
    this.getContentPane().add(toDiskButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(4, 2, 4, 2), 0, 0));
    this.getContentPane().add(motionTabbedPane, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 4, 0, 1), 0, 0));
    this.getContentPane().add(setupTabbedPane, new GridBagConstraints(1, 1, 6, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 0, 4), 0, 0));
    // Only the graph panel has weight 1.0 on both axes, so it takes all extra space when the
    // window is resized.
    this.getContentPane().add(graphPanel, new GridBagConstraints(0, 0, 7, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 4, 0, 4), 27, 0));
    this.getContentPane().add(ampStatusLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 0), 0, 0));
    this.getContentPane().add(blankLabel, new GridBagConstraints(5, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 5), 0, 0));
    this.getContentPane().add(middleStatusBarLabel, new GridBagConstraints(3, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 0), 0, 0));
    this.getContentPane().add(closeButton, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 12, 4, 4), 4, 0));
    this.getContentPane().add(clearButton, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 10, 4, 0), 0, 0));
    this.getContentPane().add(stopTraceButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 10, 4, 0), 0, 0));
    this.getContentPane().add(recordButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 49, 4, 0), 0, 0));

    closeButton.setMnemonic('0');

    m_inhibitGuiEvents = false;
  }

  public void show()
  {
    // Setup runs only when the window goes from hidden to shown. Calling show on a visible window
    // just brings it forward, without adding the observers a second time.
    if(isVisible() != true)
    {
      m_previousYdata = null;
      restoreSettings = false;
      // Parameter 36 supplies the operating mode, which every mode test in this class reads.
      m_operatingMode = Short.parseShort(
              MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 36, (short) 0));
      trajectoryCapable = MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable();
      initializeAmplifierDependantVars();
      setAmplitudeOffsetComponentsVisible(false);
      m_motorType = MainApplication.progMgr.ampInUse.features.getMotorType();

      // The position encoder type stays 0 unless an active position encoder is selected, or the
      // motor is linear, in which case the fixed code 16 is used; toDiskButton_actionPerformed
      // writes this value to the trace file.
      m_posEncType = 0;
      if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
        m_posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoderType();
      else
        if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
          m_posEncType = 16;

      servoGainsPanel.setPositionGainsEnabled(true);
      servoGainsPanel.setVelocityGainsEnabled(true);
      // On stepper-enabled amplifiers, the existing offset in parameter 174 is cached so later
      // code can tell whether this window must compute and write one.
      if(stepperEnabledAmp)
        m_savedCurrentLoopOffset = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37));

      setOpModeIndex();
      enableTabs();
      // The comm timeout is raised to 5000 for the session and put back in dispose only when it
      // differed.
      m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
      if(m_oldTimeOut != 5000)
        MainApplication.progMgr.setCommTimeout(5000);
      // Captured before any generator start, so stopping or closing can return the amplifier to
      // the state it was in when the window opened.
      setOriginalDesiredState();
      // Each observer added here is removed in dispose; the visibility guard above keeps them from
      // being registered twice.
      plot2D.dataNotifier.addObserver(cursorDataObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      startMonitorTimer();

      m_traceInProgress = false;
      initScope();
      closeButton.requestFocus();
      // Records the setup tab shown at open, so updatePanelTimers starts only that panel's monitor
      // timer.
      m_activeTab = setupTabbedPane.getSelectedIndex();
      updatePanelTimers();
      
      addKeyListeners(getContentPane().getComponents());
      addKeyListeners(scopeSettingsPanel.getComponents());
      addKeyListeners(motionTabbedPane.getComponents());
      addKeyListeners(fGenPanel.getComponents());
      
      super.show();
    }
    else
      super.show();
  }

  /**
   * In this mode the profile panel is switched over and both generator buttons are disabled, so
   * the generator cannot be started or stopped.
   */
  public void setCvmMode(boolean b)
  {
    profilePanel.setCvmMode(b);
    startFgenButton.setEnabled(!b);
    stopFgenButton.setEnabled(!b);
  }
  
  
  private void initializeAmplifierDependantVars()
  {
    // Caches per-amplifier features; this runs on each show, before initScope reads these arrays.
    stepperCapableAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperCapable();
    stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
    m_defaultFgenModeArray = MainApplication.progMgr.ampInUse.features.getDefaultFgenModes();
    m_defaultFrequencyValues = MainApplication.progMgr.ampInUse.features.getFgenDefaultFrequencies();

     m_currentSquareWaveConfig = MainApplication.progMgr.ampInUse.features.getFgenCurrentSquareWaveConfig();
     m_currentLoopDutyCycle = MainApplication.progMgr.ampInUse.features.getFgenCurrentSquareWaveDuty();
     // Element order follows the INDEX_* constants; only the square-wave word and the current duty
     // cycle vary by amplifier.
     currentFGenConfigArray = new short[]
       { SINE_WAVE_CONFIG, m_currentSquareWaveConfig,
         STEP_FORWARD_CONFIG, STEP_FORWARD_REVERSE_CONFIG, IMPULSE_CONFIG };
            
    m_fGenPositionDesiredState = MainApplication.progMgr.ampInUse.features.getDesiredStatePositionFgen();
    fGenDesiredState = new short[]
      { 4, 14,
        m_fGenPositionDesiredState };

    m_defaultFgenTraceVariables = MainApplication.progMgr.ampInUse.features.getDefaultFgenTraceVariables();
    m_defaultProfileTraceVariables = MainApplication.progMgr.ampInUse.features.getDefaultProfileTraceVariables();
  }


  /**
   * Synchronized so that wait can be called. The monitor is released while waiting, letting
   * updateLocalTrace's notifyAll for sub-commands 8 and 9 wake this thread early.
   */
  protected synchronized void initScope()
  {
    super.initScope();

    m_inhibitGuiEvents = true;
    // One slot per hardware channel (six); updateTraceVariable fills each slot.
    traceVarArray = new TraceData.TraceVar[6];

    m_amplitudeUnitStrings = MainApplication.progMgr.ampInUse.features.getScopeUnitStrings();
    m_velocityUnits = Unit.getVelocityUnits();
    m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
    m_velocityUnitsString = Unit.getVelocityUnitsString();
    m_positionUnits = Unit.getPositionUnits(false);
    m_positionUnitsString = Unit.getPositionUnitsString(false);
    m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
    m_tracjectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();

    // Asks for the channel count and sample resolution. The replies arrive through
    // updateLocalTrace, where sub-command 8 sets m_fundamentalPeriod, which the sample-size math
    // depends on.
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15, (short) 0, "Get Channel Count"));
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 15, (short) 8, "Get Sample Resolution"));
    try
    {
      // Returns after a notifyAll or after one second, whichever comes first. An interrupt is
      // swallowed and setup carries on.
      wait(1000);  //Give the incoming command queue time to catch up
    }
    catch(InterruptedException e)
    {
      ;
    }

    // If the amplifier is already in a generator desired state, the window adopts it and hides the
    // motion tabs; otherwise it offers the apply-to choices and loads auto-setup defaults or the
    // saved settings.
    if(AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
      initFgenOpMode();
    else
    {
      motionTabbedPane.setVisible(true);
      changeApplyToItems();

      m_autoSetupMode = StickySettings.isScopeAutoSetup();
      scopeSettingsPanel.setAutoSetup(m_autoSetupMode);
      if(m_autoSetupMode)
        setScopeDefaults();
      else
        restoreStickySettings();
      setTraceStatus("Trace Status:  Ready");
    }
    vLoopPanel.enableAccDecGuiComponents();
    m_inhibitGuiEvents = false;
  }


  /**
   * Maps the running generator mode to a loop: 4 to current, 14 to velocity, 24 to position, and
   * any other value to current.
   */
  private void initFgenOpMode()
  {
    motionTabbedPane.setVisible(false);
    switch(m_operatingMode)
    {
      case 4:
        m_fGenApplyTo = 0;  //current loop
        break;
      case 14:
        m_fGenApplyTo = 1;  //velocity loop
        break;
      case 24:
        m_fGenApplyTo = 2;  //position loop
        break;
      default:
        m_fGenApplyTo = 0;
        break;
    }

    // Reads the config, amplitude and frequency the amplifier already holds instead of defaults,
    // so the window shows the generator that is running.
    m_fGenConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 152, (short) 0);
    m_fGenAmplitude = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 154, m_amplitudeUnits);
    m_fGenFrequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 153, (short) 7);
    if(trajectoryCapable)
      profilePanel.initPanel();

    restoreFgenScopeDefaults();
        // Treated as continuous, so plotData never stops this generator after a trace.
        m_continuousFGenMode = true;
  }

  private void setScopeDefaults()
  {
    // Selects the default loop for this operating mode. On stepper-enabled amplifiers, position
    // (2) is shown at combo index 1, because that list has no velocity entry.
    m_fGenApplyTo = m_defaultFgenModeArray[m_opModeIndex];
    if(stepperEnabledAmp)
    {
      if(m_fGenApplyTo == 2)
        applyToComboBox.setSelectedIndex(1); //The stepper combo box has no velocity
                      //entry, so position is at index 1.
      else
        applyToComboBox.setSelectedIndex(m_fGenApplyTo);
    }
    else
      applyToComboBox.setSelectedIndex(m_fGenApplyTo);

    // Profile defaults are loaded first. If the profile generator was selected, its trace setup is
    // applied, but the generator defaults below then reset the channels for the generator tab.
    if(trajectoryCapable)
    {
      restoreProfileDefaults();
      if(m_profileGenSelected)
        restoreProfileScopeDefaults();
    }

    motionTabbedPane.setSelectedIndex(0);

    restoreFgenDefaults();
    restoreFgenScopeDefaults();

    // After defaults, the generator tab runs in repeat mode and the profile tab in single-trace
    // mode.
    if(isFgenTabSelected())
      m_singleTrace = false;
    else
      m_singleTrace = true;

    scopeSettingsPanel.setSingleTrace(m_singleTrace);
  }


  /**
   * Loads the six default channels for the current loop from
   * m_defaultFgenTraceVariables[m_fGenApplyTo]. Logic variables keep the bit number saved in
   * StickySettings for that channel.
   */
  private void restoreFgenScopeDefaults()
  {
    short fwId;
    for(short i = 0; i < m_traceVariableList.length; i++)
    {
      fwId = m_defaultFgenTraceVariables[m_fGenApplyTo][i];
      m_traceVariableList[i] = getGuiTraceVariable(fwId);
      if(isLogicTraceVariable(fwId))
        setLogicTraceVariable(i, fwId, StickySettings.getTraceVariableBitNumber(i));
      else
        setTraceVariable(i, fwId);
    }
    clearRemainingChannels(6);
    // In position mode, parameter 23 is fetched in position units before the trace is set up.
    if(m_fGenApplyTo == 2)  //position mode
      getParamFromAmp((short) 23, m_positionUnits);

    getMaxSamples();

    // Column 1 is the square-wave column, the default function. Position, for example, gets index
    // 5.
    m_traceTimeIndex = DEFAULT_FGEN_TRACE_TIME_INDICES [m_fGenApplyTo][1];

    // Sets the trigger for the selected function, then builds the sample-rate list and sends the
    // trace time, which derives the sample size.
    fGen.setFGenAutoTrigger();
    setupSampleRateList();
    updateTraceTime();
  }


  /**
   * Same pattern as the generator defaults, but with one fixed channel list and trace-time index
   * for profiles. It forces single-trace mode and uses the profile panel's trigger setup.
   */
  private void restoreProfileScopeDefaults()
  {
    for(short i = 0; i < m_traceVariableList.length; i++)
    {
      short fwId = m_defaultProfileTraceVariables[i];
      m_traceVariableList[i] = getGuiTraceVariable(m_defaultProfileTraceVariables[i]);
      if(isLogicTraceVariable(fwId))
        setLogicTraceVariable(i, fwId, StickySettings.getTraceVariableBitNumber(i));
      else
        setTraceVariable(i, fwId);
    }
    clearRemainingChannels(6);
    getMaxSamples();
    m_traceTimeIndex = DEFAULT_PROFILE_TRACE_TIME_INDEX;

    profilePanel.setupAutoTrigger();

    m_singleTrace = true;
    scopeSettingsPanel.setSingleTrace(m_singleTrace);
    setupSampleRateList();
    updateTraceTime();
  }


  /**
   * Resets to a square wave. changeFunctionItems must come first because it picks
   * functionGeneratorConfigArray for the loop, and the config string is read from that array.
   */
  private void restoreFgenDefaults()
  {
    m_functionIndex = INDEX_SQUARE;
    changeFunctionItems();

    m_fGenConfig = Short.toString(functionGeneratorConfigArray[m_functionIndex]);

    functionComboBox.setSelectedIndex(m_functionIndex);
    setFunctionDependencies();
    // The default amplitude is computed from the amplifier limits, then units and decimals are
    // set, and the text is run through validation, which also updates the stepper offset.
    fGen.setDefaultAmplitude();
    setAmplitudeFormatAndUnits();
    amplitudeTextField_valueChanged();
    // Looks up the default frequency for [loop][square]. updateFrequency converts it for display
    // and revalidates it into m_fGenFrequency.
    fGen.updateFrequency(m_defaultFrequencyValues[m_fGenApplyTo][m_functionIndex]);
  }

  private void updateTraceTime()
  {
    // The settings panel shows the index, and traceTimeValueChanged sends the sample period and
    // recomputes the sample size.
    scopeSettingsPanel.setTraceTime(m_traceTimeIndex);
    traceTimeValueChanged(m_traceTimeIndex);
  }

  private void restoreProfileDefaults()
  {
    profilePanel.setProfileConfig(DEFAULT_PROFILE_MODE, DEFAULT_PROFILE_TYPE);
    profilePanel.setProfleDistPosition();
    profilePanel.setProfileRepeatMode(DEFAULT_PROFILE_REPEAT_MODE);
  }


  /**
   * Checks whether a saved loop can be offered. Stepper-enabled amplifiers accept only 0 and 2.
   * Others accept any index below the combo's item count, so with the two-item velocity list, mode
   * 2 is rejected.
   */
  private boolean isFgenModeValid(int mode)
  {
    if(stepperEnabledAmp)
    {
      if((mode != 2) &&
         (mode != 0))
        return false;
      else
        return true;
    }
    else
    {
      if(mode >= applyToComboBox.getItemCount())
        return false;
      else
        return true;
    }
  }

  /**
   * Replays StickySettings into the window. The generator loop and function come first because the
   * channel list and function items depend on them; then the trace variables, trace time,
   * single-trace flag, profile values and trigger follow in that order.
   */
  private void restoreStickySettings()
  {
    short traceVarId;
    int bitNumber;
    m_autoSetupMode = StickySettings.isScopeAutoSetup();
    scopeSettingsPanel.setAutoSetup(m_autoSetupMode);

    if(isProfileEnabled())
      m_profileGenSelected = StickySettings.isProfileGenInUse();
    else
      m_profileGenSelected = false;

    // With no saved settings, the flag is set to mark them used and auto-setup defaults are
    // applied instead.
    if(StickySettings.isScopeSettingsExist() == false)
    {
      StickySettings.setScopeSettingsSavedValuesUsed();
      setScopeDefaults();
      return;
    }

    boolean forceFgenDefaults = false;
    // A saved loop the amplifier cannot use forces defaults. A normal open stops here, while a
    // file load goes on to restore the remaining settings and skips only the generator part.
    if(isFgenModeValid(StickySettings.getFGenMode()) == false)
    {
      forceAutoSetupMode();  //( compatible set values don't exist, or they are from a file being restored).
      forceFgenDefaults = true;
      if(restoreSettings == false)
        return;//Only continue when restoring from a file
    }

    if(forceFgenDefaults == false)
      restoreFgenStickySettings();  //only restore opmode, frequency, amplitude, etc. which
                                    //needs to be done before the trace variables since
                                    //they change based on the fgen's Apply To.

    traceVarId = 0;
    // Each saved channel is checked against this amplifier. An unsupported variable or logic bit
    // becomes id 0, which leaves that channel inactive.
    for(short i = 0; i < m_traceVariableList.length; i++)
    {
      traceVarId = StickySettings.getTraceVariableSettings(i);
      if(isLogicTraceVariable(traceVarId))
      {
        bitNumber = StickySettings.getTraceVariableBitNumber(i);
        if(MainApplication.progMgr.ampInUse.features.isLogicTraceBitSupported(traceVarId, bitNumber) == false)
          traceVarId = 0; //can't have an invalid variable id for the amplifier.
        setLogicTraceVariable(i, traceVarId, StickySettings.getTraceVariableBitNumber(i));
      }
      else
      {
        if(MainApplication.progMgr.ampInUse.features.isTraceVariableSupported(traceVarId) == false)
          traceVarId = 0; //can't have an invalid variable id for the amplifier.
        setTraceVariable(i, traceVarId);
        // Only the non-logic branch sets the name here, because setLogicTraceVariable chooses the
        // bit-specific name itself.
        m_traceVariableList[i] = getGuiTraceVariable(traceVarId);
      }
    }

    clearRemainingChannels(6);
    getMaxSamples();

    // The saved trace-time index is applied after the channels, since getMaxSamples inside the
    // channel setup can change the allowed sample rates.
    m_traceTimeIndex = StickySettings.getTraceTimeIndex();
    setupSampleRateList();
    updateTraceTime();

    m_singleTrace = StickySettings.isScopeSingleTrace();
    scopeSettingsPanel.setSingleTrace(m_singleTrace);

    if(trajectoryCapable)
    {
      m_profileGenSelected = StickySettings.isProfileGenInUse();
      // Only enables the tab for the saved motion source; the selected tab is left unchanged.
      if(m_profileGenSelected && isProfileEnabled())
        motionTabbedPane.setEnabledAt(1, true);  //profileGen selected
      else
        motionTabbedPane.setEnabledAt(0, true);  //Fgen selected

      profilePanel.setProfileMode(StickySettings.getProfileMode());
      profilePanel.setProfileMoveType(StickySettings.getProfileType());
      profilePanel.setProfleDistPosition(StickySettings.getProfileDistancePosition());
      profilePanel.setProfileRepeatMode(StickySettings.isProfileRepeatMode());
    }
    // Trigger values are set locally one by one, then sent to the amplifier together.
    setTriggerChannel(StickySettings.getTriggerChannel());
    setTriggerLevel(MyDouble.toString(StickySettings.getTriggerLevel(), m_triggerLevelDecimalPlaces));
    setTriggerLevelUnits(StickySettings.getTriggerLevelUnits());
    setTriggerPosition(StickySettings.getTriggerPosition());
    setTriggerType(StickySettings.getTriggerType());

    sendTriggerSettings();
  }


  private void restoreFgenStickySettings()
  {
    m_fGenApplyTo = StickySettings.getFGenMode();

    // Maps the saved loop to the combo. On stepper-enabled amplifiers, position is combo index 1,
    // and the amplitude offset row is shown only for the current loop.
    if(stepperCapableAmp)
    {
      switch(m_fGenApplyTo)
      {
        case 0:  //current loop
          if(stepperEnabledAmp)
            setAmplitudeOffsetComponentsVisible(true);
          applyToComboBox.setSelectedIndex(m_fGenApplyTo);
          break;
        case 1:  //velocity loop
          applyToComboBox.setSelectedIndex(m_fGenApplyTo);
          break;
        case 2:  //position loop
          if(stepperEnabledAmp)
          {
            applyToComboBox.setSelectedIndex(1); //The stepper combo box has no velocity
                       //entry, so position is at index 1.
            setAmplitudeOffsetComponentsVisible(false);
          }
          else
            applyToComboBox.setSelectedIndex(m_fGenApplyTo);
          break;
        default:
          break;
      }
    }
    else
      applyToComboBox.setSelectedIndex(m_fGenApplyTo);

    // The function list for the loop is loaded before the saved function index is checked against
    // its length. For example, a saved impulse (4) with the two-entry position list falls back to
    // square.
    changeFunctionItems();

    m_functionIndex = StickySettings.getFGenConfig();
    if(m_functionIndex >= functionGeneratorConfigArray.length)
      m_functionIndex = INDEX_SQUARE;

    m_fGenConfig = Short.toString(functionGeneratorConfigArray[m_functionIndex]);

    // Step and impulse functions start with parameter 152 at "0"; traceDelayDone writes the config
    // word later.
    switch(m_functionIndex)
    {
      case INDEX_STEP_FORWARD:
      case INDEX_STEP_FORWARD_REVERSE:
      case INDEX_IMPULSE:
        sendParameter((short) 152, "0",
                      (short) 0);
        break;
      default:
        break;
    }

    functionComboBox.setSelectedIndex(m_functionIndex);
    setFunctionDependencies();
    setAmplitudeFormatAndUnits();
    // The saved amplitude is formatted to the loop's decimal places before validation, which may
    // clamp or reformat it.
    m_fGenAmplitude = MyDouble.toString(StickySettings.getFGenAmplitude(), m_numAmplitudeDecPlaces);
    amplitudeTextField.setText(m_fGenAmplitude);
    amplitudeTextField_valueChanged();
    short frequencyPeriod = StickySettings.getFGenFrequency();
    // The saved value is in amplifier form; updateFrequency converts it for display and
    // revalidates it.
    fGen.updateFrequency(frequencyPeriod);
  }

  private void forceAutoSetupMode()
  {
    // A file load keeps its own trace settings and only resets the generator after warning the
    // user. In other cases, auto setup is switched on and all defaults are applied.
    if(restoreSettings)
    {
      CmeMsgBox.displayInformationDialog(this, "Function Generator settings in the file are not valid for the\namplifier's configuration.  Defaults will be set.", "Invalid File Settings");
      restoreFgenDefaults();
      return;
    }
     m_autoSetupMode = true;
     scopeSettingsPanel.setAutoSetup(m_autoSetupMode);
     setAutoSetupMode(m_autoSetupMode);
     setScopeDefaults();
  }


// Overrides Oscilloscope.updateGUI
  public void updateGUI(short paramId, String newValue)
  {
    // Mirrors amplifier-side changes to parameters 153 and 154 into the cached strings and text
    // fields; other parameters are ignored.
    switch(paramId)
    {
      case 153:
        m_fGenFrequency = newValue;
        freqPeriodTextField.setText(newValue);
        break;
      case 154:
        m_fGenAmplitude = newValue;
        amplitudeTextField.setText(newValue);
        break;
      default:
        break;
    }
  }

  public void setSingleTraceMode(boolean b)
  {
    m_singleTrace = b;
    // Relative profiles follow the trace mode: repeat is on only in repeat-trace mode.
    if(profilePanel.isProfileRelative())  //Need to disable repeat mode with Relative profiles.
      profilePanel.setProfileRepeatMode(!m_singleTrace);
  }

  public void traceTimeValueChanged(int index)
  {
    m_traceTimeIndex = index;
    // The sample period for this index is sent as sub-command 4 before the sample size is
    // recomputed.
    m_samplePeriod = sampleRateValues[m_traceTimeIndex];
    sendCommand(
            AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 15,
            (short) 4,
            "Set Sample Period",
            m_samplePeriod));

    scopeSettingsPanel.setSampleRate(sampleRateStrings[m_traceTimeIndex]);

    // Samples = trace time / (fundamental period x sample period). For example, 0.5 s / (62.5e-6 s
    // x 2) gives 4000 samples.
    m_sampleSize = (int) (traceTimeValues[m_traceTimeIndex] / (m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));
    // Trigger position is applied again and the trigger delay re-sent after the sample size
    // changes.
    setTriggerPosition(m_triggerPosition);
    sendTriggerDelay();
  }


  /**
   * Clears the trace
   */
  private void clearTrace()
  {
    plot2D.clearAll();
    scopeMeasurePanel.clearData();
  }

  /**
   * Stops the download, ends any running profile move and re-enables the trace controls. Running
   * the generator is left unchanged.
   */
  void stopTraceButton_actionPerformed()
  {
    stopTrace();
    if(profilePanel.isProfileGenRunning())
      profilePanel.stopMove();
    enableTraceControls(true);

    toDiskButton.setEnabled(true);
  }


  public void stopTrace()
  {
    traceDownloadThread.stop();
    m_traceInProgress = false;
  }

  void toDiskButton_actionPerformed(ActionEvent e)
  {
    // Records whether the generator ran during the last trace; the value is written into the file
    // header.
    Boolean fGenUsed = new Boolean(m_fGenUsedInTrace);
    ScopeFile scopeFile = new ScopeFile();
    String text;

    // Nothing is saved until plotData has stored a trace.
    if(m_previousYdata == null)
    {
      CmeMsgBox.displayInformationDialog(this, "No trace data has been recorded to save.", "Save Trace File Error ");
      return;
    }

    if(scopeFile.openFile(this, (byte) 0, "Save Trace To File") == true)
    {
      // CSV and tab-separated copies are written next to the chosen file before the .sco file
      // itself.
      writeCsvFile(scopeFile.getFilePath());

      // The line order below is the .sco layout: channel count, header values, generator setup,
      // channel names and ids, trace time and trigger, then the samples. A reader must consume
      // lines in the same order.
      scopeFile.writeLine(Short.toString((short) 6)); //max number of channels
      scopeFile.writeLine(Short.toString(m_activeChannelCount));
      scopeFile.writeLine(Short.toString(m_maxSamples) );
      scopeFile.writeLine(MyDouble.toString(m_fundamentalPeriod, 20));
      scopeFile.writeLine(Short.toString(m_motorType));
      scopeFile.writeLine(Short.toString(m_posEncType));

      scopeFile.writeLine(fGenUsed.toString());
      scopeFile.writeLine((String) applyToComboBox.getSelectedItem());
      scopeFile.writeLine((String) functionComboBox.getSelectedItem());
      scopeFile.writeLine(amplitudeTextField.getText());

      //Write the micro character as a plain 'u'
      text = amplitudeUnits.getText();
      // A stepper unit label beginning with the Greek mu is written in ASCII as "uSteps".
      if(text.compareToIgnoreCase("\u03BCSteps") == 0)
        text = "uSteps";
      scopeFile.writeLine( text );

      scopeFile.writeLine(freqPeriodTextField.getText());
      scopeFile.writeLine(FreqPeriodUnits.getText());
      Boolean posUnits = new Boolean(stepperEnabledAmp);
      scopeFile.writeLine(posUnits.toString());
      
      // All six slots are written, including inactive channels, so the layout has a fixed length.
      for(int i = 0; i < 6; i++)
        scopeFile.writeLine(m_traceVariableList[i]);
      for(int i = 0; i < 6; i++)
        scopeFile.writeLine(Short.toString(m_traceVariableFwValues[i]));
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

  private void writeCsvFile(String scopeFileName)
  {
    String csvName;
    String tabName;
    // Both companion files reuse the name before ".sco", so "run1.sco" yields "run1.csv" and
    // "run1.txt".
    int fileExt = scopeFileName.indexOf(".sco");
    if(fileExt == -1)
      fileExt = scopeFileName.length() - 1;
    csvName = scopeFileName.substring(0,fileExt) + ".csv";
    tabName = scopeFileName.substring(0,fileExt) + ".txt";
    try
    {
      RandomAccessFile csvFile = new RandomAccessFile(csvName,"rw");
      // Truncating first keeps leftover bytes from a longer earlier file from trailing the new
      // data.
      csvFile.setLength(0);
      RandomAccessFile tabFile = new RandomAccessFile(tabName,"rw");
      tabFile.setLength(0);
      
      csvFile.writeBytes("Time");
      tabFile.writeBytes("Time");
      csvFile.writeBytes(",");
      tabFile.writeBytes("\t");
      
      // Column headers list only channels whose firmware id is nonzero; the data rows have one
      // column per stored channel row.
      for (int x = 0; x < m_traceVariableList.length; x++)
      {
        if ( m_traceVariableFwValues[x] != 0 )
        {
          csvFile.writeBytes(m_traceVariableList[x]);
          tabFile.writeBytes(m_traceVariableList[x]);
          csvFile.writeBytes(",");
          tabFile.writeBytes("\t");
        }
      }
      csvFile.writeBytes("\r\n");
      tabFile.writeBytes("\r\n");

      // Each row's time is i x fundamental period x sample period. For example, with 62.5e-6 s and
      // a sample period of 2, row 3 is 0.000375.
      for(int i = 0; i < m_previousYdata[0].length; i++)
      {
        csvFile.writeBytes(
                MyDouble.toString((i * (m_fundamentalPeriod * m_samplePeriod)), 6));
        tabFile.writeBytes(
                MyDouble.toString((i * (m_fundamentalPeriod * m_samplePeriod)), 6));
        csvFile.writeBytes(",");
        tabFile.writeBytes("\t");
        for (int x = 0; x < m_previousYdata.length; x++)
        {
          csvFile.writeBytes(MyDouble.toString(m_previousYdata[x][i], 6));
          csvFile.writeBytes(",");
          tabFile.writeBytes(MyDouble.toString(m_previousYdata[x][i], 6));
          tabFile.writeBytes("\t");
        }
        csvFile.writeBytes("\r\n");
        tabFile.writeBytes("\r\n");
      }
      csvFile.close();
      tabFile.close();
    }
    catch(IOException ioException)
    {
      CmeMsgBox.displayWarningDialog(this, "Error writing to csv file", "File error");
    }

  }


  private void setOpModeIndex()
  {
    // Defaults to row 0 when the mode matches none of the tests.
    m_opModeIndex = 0;
    if(AmplifierConstants.isDesiredStateCurrent(m_operatingMode) == true)
      m_opModeIndex = 0;
    else
      if(AmplifierConstants.isDesiredStateVelocity(m_operatingMode) == true)
        m_opModeIndex = 1;
      else
        if(AmplifierConstants.isDesiredStatePositionOrCAN(m_operatingMode) == true)
          m_opModeIndex = MainApplication.progMgr.ampInUse.features.getFgenOpmodePositionIndex();
  }


  public void setTraceVariable(short channel, short fwId) //called from load settings and fgen events
  {
    // The display name and firmware id are stored before updateTraceVariable sends the channel to
    // the amplifier and refreshes the sample setup.
    m_traceVariableList[channel] = getGuiTraceVariable(fwId);
    m_traceVariableFwValues[channel] = fwId;
    updateTraceVariable(channel, fwId);
  }


  public void setLogicTraceVariable(short channel, short fwId, int bitNumber) //called from load settings and load sticky settings
  {
    // On hardware type 256, digital-input names are looked up one position lower; for example, bit
    // 3 uses the name at index 2.
    int inputsBitNumber; //Digital input bit numbers are offset by one on
   //hardware type 256

    if(MainApplication.progMgr.ampInUse.getHardwareType() == 256)
      inputsBitNumber = bitNumber - 1;
    else
      inputsBitNumber = bitNumber;

    // Names for ids other than 34, 38 and 48 are left unchanged.
    switch(fwId)
    {
      case 34:  //digital outputs
        m_traceVariableList[channel] = AmplifierConstants.TRACE_VAR_STR_DIGITAL_OUTPUTS[bitNumber];
        break;
      case 38:  //event status
        m_traceVariableList[channel] = AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[bitNumber];
        break;
      case 48:  //digital inputs
        m_traceVariableList[channel] = AmplifierConstants.TRACE_VAR_STR_DIGITAL_INPUTS[inputsBitNumber];
        break;
    }

    m_traceVariableFwValues[channel] = fwId;
    logicTraceVarBitNumbers[channel] = bitNumber;
    updateTraceVariable(channel, fwId);
  }


  /**
   * Each call sends the channel to the amplifier, then recomputes active channels and blocks up to
   * one second in getMaxSamples. A loop over six channels can therefore take several seconds.
   */
  private void updateTraceVariable(short channel, short fwId)
  {
    sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(
      MainApplication.progMgr.ampInUse.getNodeId(), MainApplication.progMgr.ampInUse.getAxisNumber(), channel, fwId));
    m_traceVariableUnits[channel] = getTraceVariableUnits(fwId);
    traceVarArray[channel] = getPlot2dTraceData(fwId);
    scopeSettingsPanel.setTraceVarString(channel, m_traceVariableList[channel]);

    setActiveChannelCount();
    getMaxSamples();
    setupSampleRateList();
    updateTraceTime();
  }


  /**
   * Switching loops refreshes the offset visibility, the units and the function list. Auto setup
   * then reloads all defaults; otherwise the function is kept and only amplitude and frequency are
   * reset.
   */
  void applyToComboBox_actionPerformed()
  {
    if(m_inhibitGuiEvents)
      return;
    m_fGenApplyTo = applyToComboBox.getSelectedIndex();
    setAmplitudeOffsetComponentsVisible(false);
    switch(m_fGenApplyTo)
    {
      case 0:  //current loop
        if(stepperEnabledAmp)
          setAmplitudeOffsetComponentsVisible(true);
        break;
      case 1:
        // Stepper combo index 1 is converted to loop 2 (position), so every table lookup below
        // uses the position row.
        if(stepperEnabledAmp)
          m_fGenApplyTo = 2; //Index 1 is the position selection on steppers.
        break;

    }

    setAmplitudeFormatAndUnits();

    changeFunctionItems(); // must be done before the function defaults are restored

    if(m_autoSetupMode == true)
    {
      restoreFgenDefaults();
      restoreFgenScopeDefaults();
      setAutoRepeatTrace(true);
    }
    else
    {
      // Keep the function the same, however if out of range then default to square wave
      if(m_functionIndex >= functionComboBox.getItemCount())
        functionComboBox.setSelectedIndex(INDEX_SQUARE);
      else
        functionComboBox.setSelectedIndex(m_functionIndex);
      // Stepper-capable amplifiers reapply the function explicitly, so its config and dependencies
      // match the new loop even when the selected index did not change.
      if(stepperCapableAmp)
        functionValueChanged();
      fGen.setDefaultAmplitude();
      amplitudeTextField_valueChanged();
      fGen.updateFrequency(m_defaultFrequencyValues[m_fGenApplyTo][m_functionIndex]);
    }
    vLoopPanel.enableAccDecGuiComponents();
  }

  private void functionValueChanged()
  {
    // Reads the config word through the array for the current loop, so changeFunctionItems must
    // already have run for that loop.
    m_functionIndex = functionComboBox.getSelectedIndex();
    m_fGenConfig = Short.toString(functionGeneratorConfigArray[m_functionIndex]);

    setFunctionDependencies();
    fGen.updateFrequency(m_defaultFrequencyValues[m_fGenApplyTo][m_functionIndex]);
    if(m_functionIndex >= INDEX_STEP_FORWARD)
    {
      sendParameter((short) 152, "0",
                    (short) 0);  //Step and impulse functions require the
                    //fGen config to be disabled, but the fgenConfig value must
                    //still be set so it can be enabled once the function changes back
                    //to sine or square.
    }

    // In auto setup, the trace time follows the function's column, so a step uses a different
    // default window than a sine wave.
    if(m_autoSetupMode == true)
    {
        scopeSettingsPanel.setSingleTrace(m_singleTrace);
        m_traceTimeIndex = DEFAULT_FGEN_TRACE_TIME_INDICES[m_fGenApplyTo][m_functionIndex];
        updateTraceTime();
    }
  }


  private void setFunctionDependencies()
  {
    // Only sine and square run continuously. In auto setup, single-shot functions also switch the
    // scope to single-trace mode.
    m_continuousFGenMode = false;
    if(m_autoSetupMode == true)
      m_singleTrace = true;
    switch(m_functionIndex)
    {
      case INDEX_SINE:
      case INDEX_SQUARE:
        m_continuousFGenMode = true;
        enableFrequencyPeriodTextField(true);
        if(m_autoSetupMode == true)
          m_singleTrace = false;
        break;
      case INDEX_STEP_FORWARD:
        enableFrequencyPeriodTextField(true);
        break;
      case INDEX_STEP_FORWARD_REVERSE:
        enableFrequencyPeriodTextField(true);
        break;
      case INDEX_IMPULSE:
        enableFrequencyPeriodTextField(false);
        break;
      default:
        break;
    }
  }

  private void enableFrequencyPeriodTextField(boolean enabled)
  {
    // In an amplifier-selected generator mode, the frequency field keeps its current enabled
    // state.
    if(AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
      return;
    freqPeriodTextField.setEnabled(enabled);
  }


  private void sendFgenParamsToAmp()
  {
    // Sends amplitude (154), frequency (153) and duty (155). Only the current loop uses the
    // amplifier-specific duty.
    sendParameter((short) 154, m_fGenAmplitude,
                  m_amplitudeUnits);
    sendParameter((short) 153, m_fGenFrequency,
                  (short)7);
    if(m_fGenApplyTo == 0)
      sendParameter((short) 155, Short.toString(m_currentLoopDutyCycle),
                    (short) 0);
    else
      sendParameter((short) 155, Short.toString(DEFAULT_DUTY_CYCLE),
                    (short) 0);
  }

  /**
   * Validation runs in two stages: a loop-specific check that may rewrite or clamp the text, then
   * the amplifier's range check for parameter 154. GUI events are inhibited throughout, and the
   * flag is cleared on every return.
   */
  boolean amplitudeTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    switch(m_fGenApplyTo)
    {
      case 0:
        if(fGen.checkCurrentSignal() == false)
        {
          m_inhibitGuiEvents = false;
          return false;
        }
        break;
      case 1:
        if(fGen.checkVelocitySignal() == false)
        {
          m_inhibitGuiEvents = false;
          return false;
        }
        break;
      case 2:
        if(fGen.checkPositionSignal() == false)
        {
          m_inhibitGuiEvents = false;
          return false;
        }
        break;
    }

    if(MainApplication.progMgr.ampInUse.isValid((short) 154,
       amplitudeTextField.getText(), m_amplitudeUnits, true, true)== true)
    {
      m_fGenAmplitude = amplitudeTextField.getText();
      // With no saved offset, the displayed offset is computed by getOffsetCurrent from the
      // amplitude and 0.2; otherwise the amplifier's parameter 174 value is shown.
      if( m_savedCurrentLoopOffset == 0.0 )
        m_currentLoopOffset = getOffsetCurrent(MyDouble.parseDouble(m_fGenAmplitude), 0.2);
      else
        m_currentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);
      amplitudeOffsetValue.setText(m_currentLoopOffset);
      m_inhibitGuiEvents = false;
      return true;
    }
    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * Turns the typed value into the frequency the amplifier expects. Step and impulse entries are
   * periods in ms up to IMPULSE_FREQUENCY and are inverted; square entries are doubled except on a
   * stepper current loop; sine entries pass through.
   */
  boolean freqPeriodTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    String frequency = null;
    int freqPerValue;
    try
    {
      freqPerValue = Integer.parseInt(freqPeriodTextField.getText());
      frequency = Integer.toString(freqPerValue);
    }
    catch(java.lang.NumberFormatException e)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer Values Only",
                                      "Parameter Input Error");

      // On a parse failure, the previous value is put back, inverted for step and impulse
      // functions; for example, a stored "4" redisplays as 250.
      if(m_functionIndex > INDEX_SQUARE)
      {
        freqPerValue = fGen.invertFreqOrTime(Integer.parseInt(m_fGenFrequency));
        freqPeriodTextField.setText(Integer.toString(freqPerValue));
      }
      else
        freqPeriodTextField.setText(m_fGenFrequency);

      m_inhibitGuiEvents = false;
      return false;
    }

    if(m_functionIndex > INDEX_SQUARE)
    {
      // For example, 250 ms passes the limit and becomes frequency 4, while 1500 ms is refused and
      // the previous period is shown again.
      if(freqPerValue > IMPULSE_FREQUENCY)
      {
        CmeMsgBox.displayWarningDialog(this,
                                        "Parameter input exceeds maximum value",
                                        "Parameter Error");
        freqPerValue = fGen.invertFreqOrTime(Integer.parseInt(m_fGenFrequency));
        freqPeriodTextField.setText(Integer.toString(freqPerValue));
        m_inhibitGuiEvents = false;
        return false;
      }
      freqPerValue = fGen.invertFreqOrTime(freqPerValue);
      frequency = Integer.toString(freqPerValue);
    }
    else
      if(m_functionIndex == INDEX_SQUARE)
      {
        // For example, 50 Hz typed for a servo square wave is stored as 100; a stepper current
        // loop stores 50 unchanged.
        if( stepperEnabledAmp && (m_fGenApplyTo == 0) )
          frequency = Integer.toString(freqPerValue);
        else
          frequency = Integer.toString((short) (freqPerValue * 2));
      }

    // The amplifier's range check for parameter 153 decides acceptance; m_fGenFrequency changes
    // only when the value is accepted.
    if(MainApplication.progMgr.ampInUse.isValid((short) 153,
                                 frequency, (short) 7, false, true))
    {
      m_fGenFrequency = frequency;
      m_inhibitGuiEvents = false;
      return true;
    }
    m_inhibitGuiEvents = false;
    return false;
  }


  void recordButton_actionPerformed()
  {
    if(getActiveChannelCount() == 0)
    {
      CmeMsgBox.displayWarningDialog(this, "At least one channel needs to be active to start the trace.", "No Trace Variables Chosen");
      return;
    }

    enableTraceControls(false);
    // Only generator use at record time is kept, for the file header.
    m_fGenUsedInTrace = m_fGenRunning;
    startTrace();
  }


  protected void setTraceStatus(String status)
  {
    traceStatusLabel.setText(status);
  }


  /**
   * Copies the downloaded channels into the saved buffers used for file export and builds one plot
   * trace per active channel. Colours and logic offsets are taken from the hardware slot, while
   * the data arrays are packed in active order.
   */
  protected void plotData()
  {
    super.plotData();

    plot2D.clear();
    // Sized by active channel count and sample size, so toDiskButton_actionPerformed and
    // writeCsvFile see exactly what was plotted.
    m_previousYdata = new double[m_activeChannelCount][m_sampleSize];
    int size = m_yData[0].length;
    m_previousXdata = new double[size];
    m_xData = new double[size];

    // X values are sample times, for example i x 62.5e-6 s x 2 for a sample period of 2.
    for(int i = 0; i < size; i++)
      m_xData[i] = i * (m_fundamentalPeriod * m_samplePeriod);

    System.arraycopy(m_xData, 0, m_previousXdata, 0, m_xData.length);
    TraceData[] traceDataArray = new TraceData[m_activeChannelCount];

    int traceDataIndex = 0;
    for(int i = 0; i < 6; i++)
    {
      if(isChannelActive(i))
      {
        if(isLogicTraceVariable(m_traceVariableFwValues[i]))
        {
          convertLogicTraceData(traceDataIndex, logicTraceVarBitNumbers[i], m_traceVariableFwValues[i]);
          System.arraycopy(m_yData[traceDataIndex],0,m_previousYdata[traceDataIndex], 0,m_yData[traceDataIndex].length); 
          traceDataArray[traceDataIndex] =
          new TraceData(m_xData, m_yData[traceDataIndex], colorArray[i], traceVarArray[i], Plot2D.logicOffsetValues[i]);
        }
        else
        {
          System.arraycopy(m_yData[traceDataIndex], 0, m_previousYdata[traceDataIndex], 0, m_yData[traceDataIndex].length);
          traceDataArray[traceDataIndex] =
          new TraceData(m_xData, m_yData[traceDataIndex], colorArray[i], traceVarArray[i]);
        }
        traceDataIndex++;
      }
    }

    plot2D.add(traceDataArray);
    plot2D.setAutoScaleEnabled(scopeSettingsPanel.isAutoScaleEnabled());

    setTraceStatus("Trace Status:  Ready");
    // Single-shot generators are stopped once their trace is drawn, and the amplifier is returned
    // to the desired state saved at start.
    if(m_fGenRunning && !m_continuousFGenMode)
    {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_originalDesiredState);
      stopFgenButton_actionPerformed();
    }
   }

  private boolean isTraceRestartNeeded()
  {
    // Restarts apply in three cases: repeat mode with no motion source running; repeat mode with a
    // continuous generator; or a profile that okToRepeatProfile allows, which also starts the next
    // move.
    if(m_traceInProgress == false)  //Checking for more than 1 repeat trace where
                 //traceDone could get called multiple times on repeat traces.
      return false;
    if( (m_singleTrace == false ) &&
          (m_fGenRunning == false) &&
          !(profilePanel.isProfileGenRunning())
      )
      return true;
    else
      if( m_fGenRunning && m_continuousFGenMode && !m_singleTrace )
        return true;
      else
        if(profilePanel.okToRepeatProfile())
        {
          profilePanel.repeatMove();
          return true;
        }
    return false;
  }


  /**
   * Returns the first slot with a nonzero firmware id, or 0 if none is set, which also matches
   * slot 0.
   */
  public int getActiveChannel()
  {
    for(int i = 0; i < 6; i++)
      if(m_traceVariableFwValues[i] != 0)
        return i;
    return 0;
  }


  /**
   * Refuses to start when GUI events are inhibited, when no channel is active, or when the
   * amplifier reports a disable or fault.
   */
  void startFgenButton_actionPerformed(ActionEvent e)
  {
    if(m_inhibitGuiEvents)
      return;
    if(isMotionInhibited())
      return;

    setOriginalDesiredState();
    short workingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
    // If the amplifier is already in a generator state, it is taken out first (config 0, desired
    // state 0), so the new settings are applied from a stopped generator.
    if(AmplifierConstants.isDesiredStateFunctionGenerator(workingDesiredState))
    {
      sendParameter((short) 152, "0", (short) 0);
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    }

    enableFgenControls(false);
    enableTraceControls(false);
    m_fGenUsedInTrace = true;
    m_fGenRunning = true;

    // Servo gain controls for the driven loop are disabled while the generator runs;
    // stepper-enabled amplifiers skip this.
    if(!stepperEnabledAmp)
      servoGainsPanel.enableGainsForFgen(false, m_fGenApplyTo);

    // A stepper current-loop generator without a saved offset gets the computed offset written to
    // parameter 174, and its encoder-correction gains are disabled.
    if(stepperEnabledAmp && (m_fGenApplyTo == 0) && (m_savedCurrentLoopOffset == 0.0))
    {
      sendParameter((short) 174, m_currentLoopOffset, (short) 37);
      servoGainsPanel.setStepperEncoderCorrectionGainsEnabled(false);
    }
    else
      servoGainsPanel.setStepperEncoderCorrectionGainsEnabled(true);

    startFunctionGenerator();
    if(trajectoryCapable)
      motionTabbedPane.setEnabledAt(1, false);
  }


  /**
   * Parameters go first. A continuous waveform is enabled at once and tracing starts if idle. A
   * single-shot one restarts the trace, and traceDelayDone enables it.
   */
  private void startFunctionGenerator()
  {
    sendFgenParamsToAmp();
    if(m_continuousFGenMode)
    {
      sendParameter((short) 152, m_fGenConfig, (short) 0);
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(fGenDesiredState[m_fGenApplyTo]);
      if(!m_traceInProgress)
        startTrace();
    }
    else
    {
      //Single shot functions are started from traceDelayDone
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(fGenDesiredState[m_fGenApplyTo]);
      if(m_traceInProgress)
        stopTrace();
      startTrace();
    }
  }


  public void traceDone()
  {
    // Defers the restart decision by TRACE_DONE_TIMER_RATE ms to the Swing timer thread instead of
    // deciding on the caller's thread.
    traceDoneTimer.setRepeats(false);
    traceDoneTimer.start();
  }


  protected class TraceDoneTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      if(isTraceRestartNeeded())
        startTrace();
      else
      {
        // Trace controls stay disabled while a profile repeats, so settings cannot change between
        // moves.
        if(profilePanel.isProfileRepeatMode() == false)
          enableTraceControls(true);
        m_traceInProgress = false;
      }
    }
  }

  public void traceDelayDone()
  {
    // Called once the trace delay has passed. A single-shot waveform is enabled now so it falls
    // inside the capture; otherwise a pending profile move starts.
    if(m_fGenRunning && !m_continuousFGenMode)
    {
       sendParameter((short) 152,
                                    m_fGenConfig, (short) 0);
    }
    else
      if(profilePanel.isProfileStartPending())
        profilePanel.startMove();
  }


  /**
   * Copies a block into one channel and stops at m_sampleSize. For example, with 100 samples,
   * start index 95 and ten incoming values, only five are stored.
   */
  protected void appendSamples(double[] samples, short destStartIndex, short channel)
  {
    if(destStartIndex >= m_sampleSize)
      return;
    for(int i = 0; i < samples.length; i++)
    {
      m_yData[channel][destStartIndex] = samples[i];
      destStartIndex++;
      if(destStartIndex >= m_sampleSize)
        break;
    }
  }
 

  public void startTrace()
  {
    m_traceInProgress = true;
    // Buffers are reallocated for each trace at the current channel count and sample size.
    m_yData = new double[m_activeChannelCount][m_sampleSize];
    m_xData = new double[m_sampleSize];

    trace.setActiveChannelCount(m_activeChannelCount);
    sendCommand(AmplifierCmdUtils.buildSubCommand(
               MainApplication.progMgr.ampInUse.getNodeId(), ( byte )
               15, (short)
               2, "Start Trace"));
    // A new download thread is created for each trace, after sub-command 2 starts the trace on the
    // amplifier.
    traceDownloadThread = new TraceDownloadThread(this, trace);
    traceDownloadThread.start(m_sampleSize, m_traceVariableUnits, m_activeChannelCount);
  }


  /**
   * Stops the trace, the generator and any profile move, then re-enables both motion tabs, with
   * the profile tab only where profiles are allowed.
   */
  public void stopScopeActivity()
  {
    if(m_traceInProgress)
      stopTraceButton_actionPerformed();
    if(m_fGenRunning)
    {
      stopFunctionGenerator();
      stopFgenButton_actionPerformed();
    }
    if(profilePanel.isProfileGenRunning())
      profilePanel.stopMove();

    if(isProfileEnabled())
      motionTabbedPane.setEnabledAt(1, true);
    motionTabbedPane.setEnabledAt(0, true);
  }


  void stopFgenButton_actionPerformed()
  {
    // Step and impulse functions leave parameter 152 at "0" so the amplifier is not holding them
    // enabled after stop.
    if((m_fGenRunning == true) && (m_functionIndex >= INDEX_STEP_FORWARD))
    {
      sendParameter((short) 152, "0",
                    (short) 0);  //Disable the fGen config for step and impulse functions
    }

    m_fGenRunning = false;

    enableFgenControls(true);

    if(!stepperEnabledAmp)
      servoGainsPanel.enableGainsForFgen(true, m_fGenApplyTo);

    if(isProfileEnabled())
      motionTabbedPane.setEnabledAt(1, true);
  }


  /**
   * Does nothing in an amplifier-selected generator mode. The Stop button is not touched, and the
   * frequency field follows the other controls unless impulse is selected.
   */
  private void enableFgenControls(boolean b)
  {
    if(AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
      return;

    m_inhibitGuiEvents = true;
    startFgenButton.setEnabled(b);
    functionComboBox.setEnabled(b);
    applyToComboBox.setEnabled(b);
    amplitudeTextField.setEnabled(b);
    if(functionComboBox.getSelectedIndex() != INDEX_IMPULSE)
      enableFrequencyPeriodTextField(b);

    m_inhibitGuiEvents = false;
  }


  public void enableTraceControls(boolean b)
  {
    // Inhibit is cleared before the trigger and auto-setup controls are toggled, so any events
    // those raise are handled normally.
    m_inhibitGuiEvents = true;
    recordButton.setEnabled(b);
    for(int i = 0; i < 6; i++)
    {
      scopeSettingsPanel.enableTraceVar(i, b);
    }
    scopeSettingsPanel.enableTraceTime(b);
    toDiskButton.setEnabled(b);
    m_inhibitGuiEvents = false;
    scopeSettingsPanel.enableTriggerSettings(b);
    scopeSettingsPanel.enableAutoSetup(b);
 
  }


  private void saveSettings()
  {
    saveSettings(null);
  }


  /**
   * Copies the trigger, channel, trace-time and mode state into StickySettings and writes it to
   * the default setup file, or to the named file when given. Generator and profile values are
   * skipped in an amplifier-selected generator mode.
   */
  private void saveSettings(String fileName)
  {
    StickySettings.setTriggerType(m_triggerType);
    StickySettings.setTriggerChannel(m_triggerChannel);
    StickySettings.setTriggerLevel(MyDouble.parseDouble(m_triggerLevel));
    StickySettings.setTriggerLevelUnits(m_triggerLevelUnits);
    StickySettings.setTriggerPosition(m_triggerPosition);
    for(int i = 0; i < 6; i++)
      StickySettings.setTraceVariableSettings(m_traceVariableFwValues[i], i, logicTraceVarBitNumbers[i]);
    StickySettings.setTraceTimeIndex(m_traceTimeIndex);
    if(!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
    {
      StickySettings.setFGenMode(m_fGenApplyTo);
      StickySettings.setFGenAmplitude(MyDouble.parseDouble(m_fGenAmplitude));
      StickySettings.setFGenConfig(m_functionIndex);
      StickySettings.setFGenFrequency(Short.parseShort(m_fGenFrequency));
    }

    if(trajectoryCapable && !AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
    {
      StickySettings.setProfileType(profilePanel.getProfileMoveType());
      StickySettings.setProfileMode(profilePanel.getProfileMode());
      StickySettings.setProfileDistancePosition(profilePanel.getProfileDistPosition());
      StickySettings.setProfileRepeatMode(profilePanel.getProfileRepeatMode());
    }
    StickySettings.setScopeAutoSetup(m_autoSetupMode);
    StickySettings.setProfileGenInUse(m_profileGenSelected);
    StickySettings.setScopeSingleTrace(m_singleTrace);
    StickySettings.setScopeSettingsSavedValuesUsed();
    if(fileName == null)
      StickySettings.writeSetupToFile();
    else
      StickySettings.writeSetupToFile(fileName);
  }


  /**
   * Settings are saved before anything is stopped, so the sticky file reflects the session. Next
   * come stopping the trace and generator, restoring the comm timeout and desired state, removing
   * the observers and timers added in show, and hiding the panels.
   */
  public void dispose() {
      if(!stepperEnabledAmp) {
          servoGainsPanel.enableGainsForFgen(true, m_fGenApplyTo);
      }
      saveSettings();
      stopTraceButton_actionPerformed();
      if ((m_fGenRunning)
              && (!AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))) {
          stopFunctionGenerator();
          enableFgenControls(true);
      }
      m_fGenRunning = false;
      profilePanel.setVisible(false);
      if (m_oldTimeOut != 5000) {
          MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
      }
      restoreAmpSettings();
      traceDownloadThread.stop();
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
      
      removeKeyListeners(getContentPane().getComponents());
      removeKeyListeners(scopeSettingsPanel.getComponents());
      removeKeyListeners(motionTabbedPane.getComponents());
      removeKeyListeners(fGenPanel.getComponents());
      
      super.dispose();
  }

  
  /**
   * A comm error halts all scope activity and reports the cancellation in the trace status line.
   */
  protected void commErrorOccurred()
  {
    stopScopeActivity();
    setTraceStatus("Trace Status:  Trace Cancelled due to communications error");
  }

  protected void basicSetupChanged(short  changes)
  {
    // Closes the window when the amplifier's basic setup changes while it is visible.
    if(isVisible() != true)
      return;
    dispose();
  }

  public boolean isProfileTabSelected()
  {
    if(motionTabbedPane.getSelectedIndex() == 1)
      return true;
    return false;
  }

  public boolean isFgenTabSelected()
  {
    if(motionTabbedPane.getSelectedIndex() == 0)
      return true;
    return false;
  }

  private void changeApplyToItems()
  {
    m_applyToComboBoxInit = true;
    // Loads the apply-to list for the operating mode. Stepper-enabled position modes get the list
    // without velocity; a mode matching no test leaves the combo unchanged.
    if(AmplifierConstants.isDesiredStateCurrent(m_operatingMode) == true)
      GuiUtilities.setupComboBox(applyToComboBox, iModeApplyToText);
    else
      if(AmplifierConstants.isDesiredStateVelocity(m_operatingMode) == true)
        GuiUtilities.setupComboBox(applyToComboBox, vModeApplyToText);
      else
        if(AmplifierConstants.isDesiredStatePositionOrCAN(m_operatingMode) == true)
        {
          if(stepperEnabledAmp)
            GuiUtilities.setupComboBox(applyToComboBox, stepnetPosModeApplyToText);
          else
            GuiUtilities.setupComboBox(applyToComboBox, pModeApplyToText);
        }

    m_applyToComboBoxInit = false;
  }

  /**
   * Selects the config array and function list for the current loop; any other loop value falls
   * back to the current-loop set.
   */
  private void changeFunctionItems()
  {
    m_functionComboBoxInit = true;
    switch(m_fGenApplyTo)
    {
      case 0:  //current loop
        functionGeneratorConfigArray = currentFGenConfigArray;
        GuiUtilities.setupComboBox(functionComboBox, currentFunctionsText);
        break;
      case 1:  //velocity loop
        functionGeneratorConfigArray = velocityFGenConfigArray;
        GuiUtilities.setupComboBox(functionComboBox, velocityFunctionsText);
        break;
      case 2:  //position loop
        functionGeneratorConfigArray = positionFGenConfigArray;
        GuiUtilities.setupComboBox(functionComboBox, positionFunctionsText);
        break;
      default:
        functionGeneratorConfigArray = currentFGenConfigArray;
        GuiUtilities.setupComboBox(functionComboBox, currentFunctionsText);
        break;
    }
    m_functionComboBoxInit = false;
  }

  protected void updateLocalParameter(CommCommand cmd)
  {
    short paramId;

    paramId = cmd.getParameterId();
    switch(paramId)
    {
      case 23:  //actual position
        // A set command on parameter 23 zeroes the local copy, which is then reported in position
        // units.
        if(cmd.isSetCommand())  //A set command zeroes the position.
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 23, "0", m_positionUnits);
        break;
      default:
        break;
    }
  }

  /**
   * @param cmd - the completed command
   */
  protected synchronized void updateLocalTrace(CommCommand cmd)
  {
    switch(cmd.getSubCommand())
    {
      case 1:
        trace.setLocalTraceStatus(cmd);
        traceHasTriggered = trace.getLocalTriggerHasOccured();
        traceDataCollecting = trace.getLocalDataIsBeingCollected();
        break;
      case 6:
        m_availableSamples = trace.setLocalAvailableSamples(cmd);
        break;
      case 8:
        // The fundamental period arrives in nanoseconds; for example, 62500 becomes 6.25e-5 s.
        m_fundamentalPeriod = (trace.setLocalFundamentalPeriod(cmd)) * 1e-9; //x10^-9 for ns to sec
        notifyAll();
        break;
      case 256:
        trace.setLocalTraceVariable(m_traceVariableFwValues);
        break;
      case 9:
        m_maxSamples = trace.setLocalMaximumSamples(cmd);
        // The sample size is recomputed with the same formula as traceTimeValueChanged, once the
        // maximum-sample reply arrives.
        m_sampleSize = (int) (traceTimeValues[m_traceTimeIndex] / (m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));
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
      case 0:
        m_maxChannels = trace.setLocalMaxChannels(cmd);
        break;
      default:
        break;
    }
  }


  /**
   * Stateless helper for the generator settings; every method reads and writes OScope's fields and
   * components directly.
   */
  private class FunctionGenerator
  {
    /**
    * Inner-Class Function: setDefaultAmplitude.
    * To set the default value of the amplitude for different 
    * operation modes.
    */
  private void setDefaultAmplitude()
  {
    DecimalFormat df;

    // Default amplitude per loop. For current, the parameter 34 value is multiplied by 0.1 on
    // servos or 0.5 on steppers. For velocity, the parameter 58 value times 0.1 is used, so 1500
    // becomes "150.0". For position, a default distance for the motor type is used.
    switch(m_fGenApplyTo)
    {
      case 0:  //current loop
        double continuousCurrent = MyDouble
          .parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                       (short) 34, (short) 37));
        df = new DecimalFormat("####0.0#");
        m_fGenAmplitude = df.format(continuousCurrent * getDefaultCurrentRotaryFgenAmplitude());
        amplitudeTextField.setText(m_fGenAmplitude);

        // On steppers, the displayed offset is refreshed for the new amplitude by the same rule as
        // amplitudeTextField_valueChanged.
        if(stepperEnabledAmp == true)
        {
          if(m_savedCurrentLoopOffset == 0.0)
            m_currentLoopOffset = getOffsetCurrent(MyDouble.parseDouble(m_fGenAmplitude), 0.2);
          else
            m_currentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);
          amplitudeOffsetValue.setText(m_currentLoopOffset);
        }
        break;

      case 1:  //velocity loop
        float velocityLimit = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 58, m_velocityUnits));
        df = new DecimalFormat("#####0.0");
        m_fGenAmplitude = df.format(velocityLimit * DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT);
        amplitudeTextField.setText(m_fGenAmplitude);
        break;

      case 2:  //position loop
        if(MainApplication.progMgr.ampInUse.features.isMotorRotary())
          m_fGenAmplitude = Integer.toString(getDefaultRotaryDistance());
        else
          m_fGenAmplitude = Integer.toString(getDefaultLinearDistance());

        amplitudeTextField.setText(m_fGenAmplitude);
        break;
    }
    amplitudeUnits.setText(m_amplitudeUnitStrings[m_fGenApplyTo]);
  }

    /**
     * Inner-Class Function: updateFrequency.
     * This is used to update the function generator's frequency level.
     *
     * @param frequencyPeriod short - the frequency value to display.
     */
    public void updateFrequency(short frequencyPeriod)
    {
        // Converts the amplifier-form value for display, then runs it back through
        // freqPeriodTextField_valueChanged to store m_fGenFrequency. For example, a servo square
        // default of 100 shows 50 and is stored as 100 again; a step default of 4 shows 250 ms and
        // returns to 4.
        switch (m_functionIndex) {
            //FOR UNIVERSAL LABELING AND VALUE SETTING.
            case INDEX_SINE:
                FreqPeriodUnits.setText(FREQUENCY_UNITS_STRING);
                freqPeriodLabel.setText(FREQUENCY_LABEL);
                m_fGenFrequency = Integer.toString(frequencyPeriod);
                break;
            case INDEX_SQUARE:  //Square wave frequency is half of the sine wave frequency
                FreqPeriodUnits.setText(FREQUENCY_UNITS_STRING);
                freqPeriodLabel.setText(FREQUENCY_LABEL);
                if( stepperEnabledAmp && (m_fGenApplyTo == 0) )
                    m_fGenFrequency = Integer.toString(frequencyPeriod);
                else
                    m_fGenFrequency = Integer.toString(frequencyPeriod / 2);
                break;
            case INDEX_STEP_FORWARD:
            case INDEX_STEP_FORWARD_REVERSE:
                FreqPeriodUnits.setText(PERIOD_UNITS_STRING);
                freqPeriodLabel.setText(PERIOD_LABEL);
                m_fGenFrequency = Integer.toString(invertFreqOrTime(
                    frequencyPeriod));
                break;
            case INDEX_IMPULSE:
                FreqPeriodUnits.setText(PERIOD_UNITS_STRING);
                freqPeriodLabel.setText(PERIOD_LABEL);
                m_fGenFrequency = Integer.toString(invertFreqOrTime(frequencyPeriod));
                break;
            default:
                break;
        }
        freqPeriodTextField.setText(m_fGenFrequency);
        freqPeriodTextField_valueChanged();
    }


  /**
  * Inner-Class Function: invertFreqOrTime.
  * This is used to convert the frequency value to an exact
  * period time in ms or vice-versa.
  *
  * @param newValue. The frequency or the period time to be
  * converted to the equivalent value.
  *
  * @return int. The value of the converted frequency or the
  * period time.
  */
  private int invertFreqOrTime(int newValue)
  {
    // Converts Hz to ms or ms to Hz as round(1000 / value). Zero returns 0, and any result that
    // rounds to 0 returns 1; for example, 4 gives 250 and 3000 gives 1.
    float temp;
    int x;

    if(newValue == 0)
      return 0;

    temp = (1.0f / newValue) * 1000.0f;
    x = Math.round(temp);
    if(x == 0)
      return 1;
    return x;
  }

    /* Inner-Class Function: enableFGenControls.
     * This is used to either enable or disable the function generator
     * controls.
     *
     * @param enableControls boolean - the state of enable or disable set when the
     * function is called.
     */
    public void enableFGenControls(boolean enableControls) 
    {
        // Toggles the main generator controls, including Stop. The frequency field stays disabled
        // for impulse whatever the argument.
        functionComboBox.setEnabled(enableControls);
        amplitudeTextField.setEnabled(enableControls);
        startFgenButton.setEnabled(enableControls);
        stopFgenButton.setEnabled(enableControls);
        //disable frequency for Impulse regardless.
        if (functionComboBox.getSelectedIndex() == INDEX_IMPULSE) {
            enableFrequencyPeriodTextField(false);
        } else {
            enableFrequencyPeriodTextField(enableControls);
        }
    } //end enableFGenControls method

    public boolean checkPositionSignal()
    {
        // Rotary position amplitudes must parse as whole counts. Linear amplitudes may be decimal
        // and are reformatted to the millimetre decimal places.
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            try {
                Long.parseLong(amplitudeTextField.getText());
            } catch (NumberFormatException e) {
                CmeMsgBox.displayWarningDialog(OScope.this,
                        "Parameter Input Error Integer Values only",
                        "Parameter Error");
                amplitudeTextField.setText(m_fGenAmplitude);
                return false;
            }
        } else {
            double temp;
            try {
                temp = MyDouble.parseUserInputDouble(amplitudeTextField.getText());
            } catch (ParseException e) {
                CmeMsgBox.displayWarningDialog(OScope.this,
                        "Parameter Input Error",
                        "Parameter Error");
                amplitudeTextField.setText(m_fGenAmplitude);
                return false;
            }
            short decimalPlaces = Unit.decimalPlacesForMM;
            amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(decimalPlaces, temp));
        }
        return true;
    }

    public boolean checkCurrentSignal()
    {
        float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
        float peakCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));

        // A zero peak limit rejects any amplitude and shows the zero value instead.
        if (peakCurrLim == 0) {
            CmeMsgBox.displayWarningDialog(OScope.this, "Current Loop "
                    + MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText()
                    + " is set to Zero.", "Settings Error");
            m_fGenAmplitude = MyFloat.toString(peakCurrLim, m_numAmplitudeDecPlaces);
            amplitudeTextField.setText(m_fGenAmplitude);
            return false;
        }

        DecimalFormat df = new DecimalFormat("####0.0#");
        String currentPeakValue = df.format(peakCurrLim);
        String currentContValue = df.format(contCurrLim);

        float m_temp;
        try {
            m_temp = MyFloat.parseUserInputFloat(amplitudeTextField.getText());
        } catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error",
                    "Parameter Error");
            amplitudeTextField.setText(m_fGenAmplitude);
            return false;
        }

        //Verify the input falls within the max current range.
        if (m_temp > peakCurrLim) {
            // Values above the peak limit are clamped to it and accepted. For example, with peak 6
            // and continuous 2, typing 7 shows "6.0".
            amplitudeTextField.setText(currentPeakValue);
            CmeMsgBox.displayWarningDialog(OScope.this,
                    "Amplitude value exceeds the "
                    + MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText()
                    + "\n Setting to "
                    + MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText()
                    + ". " + currentPeakValue + " A",
                    "Settings Error");
            return true;
        }

        // Values above the continuous limit ask first; answering yes replaces the text with the
        // continuous value, for example "2.0". Declining keeps the typed text.
        if (m_temp > contCurrLim) {
            if (CmeMsgBox.displayQuestionDialog(OScope.this, "Amplitude value exceeds the "
                    + MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText()
                    + ".\nSet to "
                    + MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText()
                    + ". " + currentContValue
                    + " A ?", "Settings Error")) {
                amplitudeTextField.setText(currentContValue);
            }
        } else {
            amplitudeTextField.setText(df.format(m_temp));
        }
        return true;
    }

    public boolean checkVelocitySignal()
    {

        float peakVelLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, m_amplitudeUnits));
        DecimalFormat df = new DecimalFormat("#####0.0");
        String defaultVelocityValue = df.format(peakVelLim * DEFAULT_SERVO_VELOCITY_AMPLITUDE_PERCENT);

        if (peakVelLim == 0) {
            CmeMsgBox.displayWarningDialog(OScope.this,
                    "Velocity Loop Velocity Limit is Set To 0.",
                    "Settings Error");
            m_fGenAmplitude = MyFloat.toString(peakVelLim, m_numAmplitudeDecPlaces);
            amplitudeTextField.setText("0");
            return false;
        }
        float m_temp;

        // Unparsable input restores the previous amplitude but still returns true; the caller's
        // parameter 154 range check then tests the restored text.
        try {
            m_temp = MyFloat.parseUserInputFloat(
                    amplitudeTextField.getText());
        } catch (ParseException e) {
            amplitudeTextField.setText(m_fGenAmplitude);
            CmeMsgBox.displayWarningDialog(OScope.this, "Parameter Input Error",
                    "Parameter Error");
            return true;
        }

        //Verify the input falls within the velocity limit.
        if (m_temp > peakVelLim) {
            // Over the velocity limit, the amplitude is reset to the 10 percent default and the
            // user is told which value was used.
            setDefaultAmplitude();
            CmeMsgBox.displayWarningDialog(OScope.this,
                    "Amplitude Value Exceeds Velocity Limit. Setting to Default Value "
                    + defaultVelocityValue + " "
                    + amplitudeUnits.getText(),
                    "Settings Error");
            return true;
        }
        short decimalPlaces;
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            decimalPlaces = Unit.decimalPlacesForRpm;
        } else {
            decimalPlaces = Unit.decimalPlacesForMMperSec;
        }
        amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(decimalPlaces, m_temp));

        return true;
    }

    public void setFGenAutoTrigger()
    {
      // Uses trigger type 10 and level 0 for all functions. The trigger position is 0, except
      // impulse on amplifiers whose type is not 2, which use position 1.
      setTriggerType((short) 10);
      switch(functionComboBox.getSelectedIndex())
      {
        case INDEX_SINE:
        case INDEX_SQUARE:
          setTriggerPosition(0);
          break;
        case INDEX_STEP_FORWARD:
          setTriggerPosition(0);
          break;
        case INDEX_STEP_FORWARD_REVERSE:
          setTriggerPosition(0);
          break;
         case INDEX_IMPULSE:
          if( MainApplication.progMgr.ampInUse.features.
                                        getAmpType() == 2)
            setTriggerPosition(0);
          else
            setTriggerPosition(1);
          break;
      }
      setTriggerLevel("0");
      sendTriggerSettings();
    }
} //end FunctionGenerator inner class

    protected class AmpStatusTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            int faultLatch;
            int eventStatus;
            // Runs every 500 ms. It resets the title, then stops scope activity if the amplifier
            // reports desired state 0 while motion is running. States 4, 14, 24 and 34 are left
            // alone, and any other state clears the running flag.
            OScope.this.setTitle(OScope.this.getTitle());  //Refresh the title
            short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
            switch(desiredState)
            {
              case 0:
                if(m_fGenRunning || profilePanel.isProfileGenRunning())
                  stopScopeActivity();
                break;

              case 4:
              case 14:
              case 24:
              case 34:
                break;

              default:
                m_fGenRunning = false;
                break;
            }


          faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
               (short) 164, (short) 0));
          eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
               (short) 160, (short) 0));

          // Any latched fault or a set bit in the fault mask paints the status bar red, lists the
          // faults and stops motion. Warning-mask bits alone paint it yellow.
          if((faultLatch != 0) || ((eventStatus & 0x4044007f) != 0))
          {
            ampStatusLabel.setBackground(SystemColor.RED);
            ampStatusLabel.setForeground(SystemColor.WHITE);
            ampStatusLabel.setText(
              ErrorLogFrame.getFaults(eventStatus, faultLatch).toString());

            stopMotion();
          }
          else
          {
            if((eventStatus & 0x30780) != 0)
            {
              ampStatusLabel.setBackground(SystemColor.YELLOW);
              ampStatusLabel.setForeground(SystemColor.BLACK);
              ampStatusLabel.setText(
                ErrorLogFrame.getWarnings(eventStatus).toString());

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
     * Ends the generator or profile move without stopping the trace; the profile tab is re-enabled
     * where profiles are allowed.
     */
    private void stopMotion()
    {
      if(m_fGenRunning)
      {
        stopFunctionGenerator();
        stopFgenButton_actionPerformed();
      }
      if(profilePanel.isProfileGenRunning())
      {
        profilePanel.stopMove();
        if(isProfileEnabled())
          motionTabbedPane.setEnabledAt(1, true);
      }
    }


    protected void refreshScreen()
    {
      // The current session is saved to sticky settings first, so initScope can rebuild the window
      // from them.
      if(m_traceInProgress == true)
        stopTraceButton_actionPerformed();
      saveSettings(); //part of StickySettings
      initScope();
    }

  /**
   * Switching motion tabs selects the motion source. The generator tab keeps the current trace
   * mode, while the profile tab shows repeat off. In auto setup, the matching defaults are
   * reloaded as well.
   */
  private void motionTabbedPane_stateChanged(ChangeEvent e)
  {
    if(m_inhibitGuiEvents == true)
      return;

    m_inhibitGuiEvents = true;
    if(isFgenTabSelected() == true)
    {
      m_profileGenSelected = false;
      applyToComboBox.requestFocus();
      if(m_autoSetupMode)
      {
        restoreFgenDefaults();
        restoreFgenScopeDefaults();
      }
      trajectoryLimitsPanel.profileModeChanged(0);
      scopeSettingsPanel.setSingleTrace(m_singleTrace);
    }
    else
    {
      scopeSettingsPanel.setSingleTrace(false);
      m_profileGenSelected = true;
      if(m_autoSetupMode)
      {
        restoreProfileDefaults();
        restoreProfileScopeDefaults();
      }
      trajectoryLimitsPanel.profileModeChanged(profilePanel.getProfileMode());
    }
    vLoopPanel.enableAccDecGuiComponents();
    m_inhibitGuiEvents = false;
  }

    /**
     * Only the panel on the visible setup tab runs its monitor timer; the settings and measurement
     * tabs run none.
     */
    private void updatePanelTimers()
    {
        stopAllPanelTimers();
        switch (m_activeTab) {
            case 1:
                servoGainsPanel.startMonitorTimer();
                break;
            case 2:
                trajectoryLimitsPanel.startMonitorTimer();
                break;
            case 3:
                pLoopPanel.startTimers();
                break;
            case 4:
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
        if (m_inhibitGuiEvents == true) {
            return;
        }

        m_activeTab = setupTabbedPane.getSelectedIndex();
        updatePanelTimers();
        // Opening the Gains tab while the generator runs disables the driven loop's gains again,
        // matching what startFgenButton_actionPerformed did.
        if (m_activeTab == GAINS_TAB && m_fGenRunning && !stepperEnabledAmp) {
            servoGainsPanel.enableGainsForFgen(false, m_fGenApplyTo);
        }
    }

  /**
   * Asks for the maximum sample count and blocks up to one second. updateLocalTrace's reply sets
   * m_maxSamples and m_sampleSize, then wakes this wait.
   */
  private synchronized void getMaxSamples()
  {
    sendCommand(AmplifierCmdUtils.buildSubCommand(
                   MainApplication.progMgr.ampInUse.getNodeId(),
                   (byte) 15, (short)
                   9,
                   "Get Maximum Samples"));
    try
    {
      wait(1000);
    }
    catch(InterruptedException ie)
    {
      ;
    }
  }


    public void setAutoRepeatTrace(boolean mode)
    {
        // Repeat on means single-trace off; the field and the settings panel are kept in step.
        m_singleTrace = !mode;
        scopeSettingsPanel.setSingleTrace(!mode);
    }


    private void setAmplitudeFormatAndUnits()
    {
        // Units follow the loop: unit code 37 for current, the velocity units or the position
        // units. The decimal places and label text are set to match.
        switch (m_fGenApplyTo) { // Needs to be set before
            // changeFunctionItems
            case 0:  //current loop
                m_amplitudeUnits = 37;
                break;
            case 1:  //velocity loop
                m_amplitudeUnits = m_velocityUnits;
                break;
            case 2:  //position loop
                m_amplitudeUnits = m_positionUnits;
                break;
        }
        m_numAmplitudeDecPlaces = Unit.getDecimalPlacesForUnits(m_amplitudeUnits);
        amplitudeUnits.setText(m_amplitudeUnitStrings[m_fGenApplyTo]);
    }

    /**
     * Shows a warning and returns true when no channel is active, when event-status bit 0x800
     * reports a hardware disable, or when fault masks in the event status or fault latch are set.
     */
    public boolean isMotionInhibited()
    {
      if(getActiveChannelCount() == 0)
      {
        CmeMsgBox.displayWarningDialog(this, "At least one channel needs to be active to start the trace.", "No Trace Variables Chosen");
        return true;
      }

      String signalSource = null;
      if(isFgenTabSelected())
        signalSource = "Function Generator";
      else
        signalSource = "Profile Generator";

      int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
      if( (eventStatus & 0x800) != 0)  //amplifier disabled by hardware
      {
        CmeMsgBox.displayWarningDialog(this, "The amplifier is disabled by hardware. You need\nto enable the amplifier to start the " +
                                          signalSource + ".", "Amplifier Disabled");
        return true;
      }

      int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
      if((eventStatus & 0x4004007f) != 0 || (faultLatch & 0x3ff)!=0)
      {
        CmeMsgBox.displayWarningDialog(this, "There are one or more faults present in the Amplifier.\nYou need to remove the fault conditions to start the\n" +
                                      signalSource + ". Use the Error Log to view faults.", "Faults Present");
        return true;
      }

      return false; 
    }

    /**
     * Turning auto setup on stops a running generator outside generator modes and reloads defaults
     * for the selected motion tab. The trace mode is then set: repeat for the generator tab,
     * single for the profile tab.
     */
    public void setAutoSetupMode(boolean b)
    {
      m_autoSetupMode = b;
      if(m_autoSetupMode == true)  //Reset the default settings for the Fgen and scope
      {
        if((m_fGenRunning == true) && !(AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)))
        {
          stopFunctionGenerator();
          stopFgenButton_actionPerformed();
        }
        if(isFgenTabSelected())
        {
          if(!(AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)))
            restoreFgenDefaults();
          restoreFgenScopeDefaults();
        }
        else
        {
          restoreProfileDefaults();
          restoreProfileScopeDefaults();
        }
        if(isFgenTabSelected())
          m_singleTrace = false;
        else
          m_singleTrace = true;

        scopeSettingsPanel.setSingleTrace(m_singleTrace);
      }
    }

    private void stopFunctionGenerator()
    {
      // The offset in parameter 174 is cleared only when this window wrote it, that is when none
      // was saved.
      if(stepperEnabledAmp && (m_savedCurrentLoopOffset == 0.0) )
        sendParameter((short) 174, "0", (short) 37);

      // For position states 24 and 34, a trajectory-capable amplifier gets an abort-move
      // sub-command, then falls through with 4 and 14 to restore the saved desired state on this
      // axis.
      switch(MainApplication.progMgr.ampInUse.getWorkingDesiredState(ampAxisNumber))
      {
        case 24:
        case 34:
          if(trajectoryCapable)
            sendCommand(
                AmplifierCmdUtils.buildSubCommand(
                MainApplication.progMgr.ampInUse.getNodeId(),
                (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                (byte) 17,
                (short) 0,
                "Abort move"));
          //fall through
        case 4:
        case 14:
          MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_originalDesiredState, ampAxisNumber);
          break;
        default:
          break;
      }
    }

  private void enableTabs()
  {
    // Current mode disables trajectory, profile, position and velocity tabs. Velocity mode allows
    // the velocity tab on servos only. Position modes enable trajectory, profile and position,
    // with velocity again limited to servos.
    if(AmplifierConstants.isDesiredStateCurrent(m_operatingMode) == true)
    {
      setupTabbedPane.setEnabledAt(TRAJ_TAB, false);
      motionTabbedPane.setEnabledAt(PROFILE_TAB, false);
        setupTabbedPane.setEnabledAt(POSITION_TAB, false);
        setupTabbedPane.setEnabledAt(VELOCITY_TAB, false);
    }
    else
    {
      if(AmplifierConstants.isDesiredStateVelocity(m_operatingMode) == true)
      {
        setupTabbedPane.setEnabledAt(TRAJ_TAB, false);
        motionTabbedPane.setEnabledAt(PROFILE_TAB, false);
        setupTabbedPane.setEnabledAt(POSITION_TAB, false);
        setupTabbedPane.setEnabledAt(VELOCITY_TAB, !stepperEnabledAmp);
      }
      else
      {
        if(AmplifierConstants.isDesiredStatePositionOrCAN(m_operatingMode) == true)
        {
          setupTabbedPane.setEnabledAt(TRAJ_TAB, true);
          motionTabbedPane.setEnabledAt(PROFILE_TAB, true);
          setupTabbedPane.setEnabledAt(POSITION_TAB, true);
          setupTabbedPane.setEnabledAt(VELOCITY_TAB, !stepperEnabledAmp);
        }
      }
    }
    // Stepper-enabled amplifiers with an encoder selected always get the position tab, whatever
    // the mode.
    if(stepperEnabledAmp &&  MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())
      setupTabbedPane.setEnabledAt(POSITION_TAB, true);
  }


  public void cancelAutoSetupMode()
  {
    if(m_autoSetupMode)
    {
      m_autoSetupMode = false;
      scopeSettingsPanel.setAutoSetup(m_autoSetupMode);
    }
  }

  private boolean isProfileEnabled()
  {
   // Profiles are allowed only on trajectory-capable amplifiers whose operating mode is above 14.
   if(trajectoryCapable == true)
   {
     if((m_operatingMode > 14) )  //position loop only
      return true;
   }
   return false;
  }


  public int getTraceVariableLogicBitNumber(int channel)
  {
    return logicTraceVarBitNumbers[channel];
  }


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


  public int getFgenApplyTo()
  {
    return m_fGenApplyTo;
  }


  private void setOriginalDesiredState()
  {
      // If the amplifier sits in a generator state that the window did not open in, 0 is saved
      // instead, so stopping cannot return to a leftover generator.
      short workingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
      if(AmplifierConstants.isDesiredStateFunctionGenerator(workingDesiredState) &&
         !AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode))
        m_originalDesiredState = 0;
      else
        m_originalDesiredState = workingDesiredState;

  }

    private void restoreAmpSettings()
    {
        short workingDesireState;

        // Leaves amplifier-selected generator modes alone. Otherwise the saved desired state is
        // written back when the amplifier is in some other nonzero state.
        if (AmplifierConstants.isDesiredStateFunctionGenerator(m_operatingMode)) {
            return;
        }
        workingDesireState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        if (workingDesireState != 0 && workingDesireState != m_originalDesiredState) {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_originalDesiredState);
        }
    }

    private float getDefaultCurrentRotaryFgenAmplitude()
    {
      // Steppers default to half the limit, servos to DEFAULT_SERVO_CURRENT_FGEN_PERCENT.
      if(stepperEnabledAmp)
        return .5f;
      return DEFAULT_SERVO_CURRENT_FGEN_PERCENT;
    }


    private void setAmplitudeOffsetComponentsVisible(boolean b)
    {
      amplitudeOffsetLabel.setVisible(b);
      AmplitudeOffsetUits.setVisible(b);
      amplitudeOffsetValue.setVisible(b);
    }


    /**
     * Re-reads parameter 174 while the window is visible. A zero value makes the window compute an
     * offset from the amplitude and write it back; otherwise the amplifier's offset is shown.
     */
    public void updateCurrentOffset()
    {
      if(isVisible() != true)
        return;

      String newOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);
      m_savedCurrentLoopOffset = MyDouble.parseDouble(newOffset);
      if( m_savedCurrentLoopOffset == 0.0 )
      {
        m_currentLoopOffset = getOffsetCurrent(MyDouble.parseDouble(m_fGenAmplitude), 0.2);
        sendParameter((short) 174, m_currentLoopOffset, (short) 37);
      }
      else
        m_currentLoopOffset = newOffset;
      amplitudeOffsetValue.setText(m_currentLoopOffset);
    }

    
    public void enableAutoScaleLock(boolean enabled)
    {
      plot2D.setAutoScaleEnabled(enabled);
    }
    
    public void saveSettingsMenuItem_actionPerformed() 
    {
      ScopeSettingsFile f = new ScopeSettingsFile();
      // Writes the current settings to a user-chosen file through the same saveSettings path used
      // on close.
      if(f.openFile(this, (byte) 0, "Save Scope Settings To File"))
        saveSettings(f.getFilePath());
    } // end of saveSettingsMenuItem_actionPerformed

    public void loadSettingsMenuItem_actionPerformed() 
    {
      ScopeSettingsFile f = new ScopeSettingsFile();
      if(f.openFile(this, (byte) 1, "Load Scope Settings From File"))
      {
        // Loads the file into StickySettings and replays it with restoreSettings raised, so
        // invalid generator values warn and fall back without discarding the file's other
        // settings.
        StickySettings.readSetupFromFile(f.getFilePath());
        restoreSettings = true;
        restoreStickySettings();
        restoreSettings = false;
      }
    } // end of loadSettingsMenuItem_actionPerformed


} //end OScope class
