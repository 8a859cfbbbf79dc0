/*
 * Runs an oscilloscope dialog that records up to four amplifier trace variables and drives a
 * square-wave or impulse function generator on the axes ticked under Chan A and Chan B. On each
 * opening, show() records every axis's working desired state and sizes the per-axis arrays.
 * initScope() then queries the trace limits and applies either auto-setup defaults or the values
 * kept by StickySettings. The flags m_fGenRunning, m_continuousFGenMode and m_singleTrace decide
 * in plotData() whether a finished trace restarts, while m_inhibitGuiEvents keeps listeners quiet
 * while code changes controls. Queries wait up to one second on this object's monitor, which
 * updateLocalTrace() releases with notifyAll() when the matching reply arrives.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.Trace;
import com.peltetro.cme2.TraceData;
import com.peltetro.util.Utility;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.cme2.ScopeFile;
import com.peltetro.cme2.StickySettings;
import com.peltetro.cme2.TriggerSettings;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class OScope extends Oscilloscope {
    /**
     * Holds the most recent chooser dialog; showTraceVariableChooser replaces it with a new
     * instance on every channel button press.
     */
    TraceVariableChooser traceVariableChooser = null;
    private JLabel warningLEDLabel = new JLabel();
    private JLabel faultLEDLabel = new JLabel();
    JPanel graphPanel = new JPanel();
    /**
     * Number of amplifier axes, read in show() on each fresh opening. Every per-axis loop and the
     * sizes of m_originalDesiredState and fGenChanEnabled depend on it, so it stays zero until the
     * dialog is first shown.
     */
    private int axisCount;
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    JLabel tarceTimeLabel = new JLabel();
    JComboBox traceTimeComboBox = null;
    JButton triggerSetupButton = new JButton();
    JCheckBox singleTraceCheckBox = new JCheckBox();
    JButton toDiskButton = new JButton();
    JLabel applyToLabel = new JLabel();
    JLabel functionLabel = new JLabel();
    JLabel amplitudeLabel = new JLabel();
    JLabel freqPeriodLabel = new JLabel();
    /**
     * Items come from currentFunctionsText in array order, so combo index 0 and 1 must keep
     * matching INDEX_SQUARE, INDEX_IMPULSE and the entries of functionGeneratorConfigArray.
     */
    JComboBox functionComboBox = new JComboBox( currentFunctionsText );
    JTextField amplitudeTextField = new JTextField();
    JTextField freqPeriodTextField = new JTextField();
    JButton startFgenButton = new JButton();
    JButton stopFgenButton = new JButton();
    private Timer m_fGenDelayTimer;
   
    
    public static final int APPLY_TO_CURRENT = 0;
    
    /**
     * The position of each name is the function index kept in m_functionIndex and saved through
     * StickySettings, so reordering this array changes the meaning of saved settings.
     */
    public static final String[] currentFunctionsText =
    {
    	"Square Wave",
    	"Impulse"
    };
    
    public static final short INDEX_SQUARE = 0;
    public static final short INDEX_IMPULSE = 1;
    
    public static final short SINE_WAVE_CONFIG = 0x0002;
    public static final short SQUARE_WAVE_CONFIG = 0x0001;
    public static final short IMPULSE_CONFIG = 0x1001;
    public static final short STEP_FORWARD_CONFIG = 0x1001;
    /**
     * Indexed by m_functionIndex; the chosen entry becomes the decimal string m_fGenConfig, for
     * example SQUARE_WAVE_CONFIG gives "1" and IMPULSE_CONFIG 0x1001 gives "4097", which is the
     * text later written to parameter 152.
     */
    private short[] functionGeneratorConfigArray =
    {
        SQUARE_WAVE_CONFIG,
        IMPULSE_CONFIG
    };
    
    /**
     * Written as parameter 155 to every axis, enabled or not, each time restoreFgenDefaults runs.
     */
    public static final short DEFAULT_DUTY_CYCLE = 500;

    private static final String FREQUENCY_UNITS_STRING = "Hz";
    private static final String FREQUENCY_LABEL = "Frequency:";
    private static final String PERIOD_UNITS_STRING = "mS";
    private static final String PERIOD_LABEL = "Period:";
    private final long IMPULSE_SIGNAL_DELAY = 500;
   
    /**
     * Decimal text of the selected function's config word; refreshed whenever m_functionIndex
     * changes and sent as parameter 152 when the generator starts or is re-armed.
     */
    private String m_fGenConfig = null;
    /**
     * Either INDEX_SQUARE or INDEX_IMPULSE. The function combo listener compares the new selection
     * with it so that code which sets this field before calling setSelectedIndex does not trigger
     * functionValueChanged a second time.
     */
    private int m_functionIndex;
    private FunctionGenerator fGen = new FunctionGenerator();
    /**
     * True for the square wave and false for the impulse, as set by setFunctionDependencies. When
     * false, plotData stops the generator after a single trace and traceDelayDone is the place
     * that sends the config.
     */
    private boolean m_continuousFGenMode;
    /**
     * Set by startFgenButton_actionPerformed and cleared by stopFgenButton_actionPerformed or
     * dispose; changing it does not by itself send anything to the amplifier.
     */
    private boolean m_fGenRunning;
    /**
     * Decimal places used when amplitude values are turned back into text;
     * setAmplitudeFormatAndUnits fixes it at 0.
     */
    private int m_numAmplitudeDecPlaces;
    JLabel traceStatusLabel = new JLabel();
    /**
     * Both trace flags are refreshed from trace status replies in updateLocalTrace, case 1.
     */
    private boolean traceHasTriggered = false;
    private boolean traceDataCollecting = false;
    /**
     * Mirrors the Single Trace checkbox; when true, plotData does not start another trace after
     * plotting.
     */
    private boolean m_singleTrace;
    private boolean m_functionComboBoxInit = false;
	private boolean m_applyToComboBoxInit = false;
    private boolean m_autoSetupMode = false;
	private boolean m_autoTriggerMode = false;
	/**
	 * Units code passed along with parameter 154; setAmplitudeFormatAndUnits sets it to 84 before
	 * any amplitude is validated or restored.
	 */
	private short m_amplitudeUnits;
	private short m_defaultTriggerLevelUnits;
	JTabbedPane settingsGainsTabbedPane = new JTabbedPane();
	JPanel settingsPanel = new JPanel();
	JLabel sampleRateLabel = new JLabel();
	JLabel sampleRateValue = new JLabel();
	JLabel noGainsLabel = new JLabel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * Per-axis working desired state captured in show() before the generator changes anything;
	 * stopFunctionGenerator, plotData and restoreAmpSettings write these values back.
	 */
	private short[] m_originalDesiredState;
	JLabel amplitudeUnits = new JLabel();
	JLabel FreqPeriodUnits = new JLabel();
    JTabbedPane fGenTabbedPane = new JTabbedPane();
    JPanel fGenPanel = new JPanel();
    Border border3;
    TitledBorder titledBorder3;
    Border border4;
    TitledBorder titledBorder4;
    JButton recordButton = new JButton();
    JButton stopTraceButton = new JButton();
    JButton clearButton = new JButton();
    private final String FGEN_TAB_TITLE = "Function Generator";
    private final String GAINS_TAB_TITLE = "Gains";
    private final String SETTINGS_TAB_TITLE = "Settings";
    private int settingsTabIndex;
    private int gainsTabIndex;
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * Created in the constructor, started in show() and stopped in dispose(); its listener polls
     * amplifier status and drives the fault and warning LEDs.
     */
    protected Timer m_ampStatusTimer;
    /**
     * Delay for the Swing Timer in milliseconds, so status is polled twice a second.
     */
    protected final static int EVENTS_TIMER_RATE = 500;
    private JCheckBox autoSetupCheckBox = new JCheckBox();
    private JPanel ledPanel = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    public int[] m_defaultFgenModeArray = null;
    public final static int  DEFAULT_FGEN_CONFIG = 0;

    /**
     * Indexed by function index and passed to fGen.updateFrequency: 50 is shown as 50 Hz for the
     * square wave, while 25 is shown as a 20 mS period for the impulse, since 1000 / 25 = 40,
     * halved.
     */
    private short[] m_defaultFrequencyValues =
    {
    	50,
    	25
    };
    
    public final static  int DEFAULT_FGEN_AMPLITUDE = 20;

    private static final short DEFAULT_UNUSED_TRACE_VARIABLE = 0;
    	/**
    	 * Trace-time combo index chosen in auto setup, looked up by function index, so entries 0
    	 * and 1 serve the square wave and the impulse; both currently select index 0.
    	 */
    	private static final int[] DEFAULT_FGEN_TRACE_TIME_INDICES =
    {
		 DEFAULT_UNUSED_TRACE_VARIABLE,
		 DEFAULT_UNUSED_TRACE_VARIABLE,
		 DEFAULT_UNUSED_TRACE_VARIABLE,
		 DEFAULT_UNUSED_TRACE_VARIABLE,
		 0
    };
    public final static short DEFAULT_TRIGGER_CHANNEL = 0;
    public static short DEFAULT_FGEN_TRIGGER_TYPE = 10;
    public final static int DEFAULT_FGEN_TRIGGER_LEVEL = 0;
    private JLabel chan1TraceVarValue = new JLabel();
	private JLabel chan2TraceVarValue = new JLabel();
	private JLabel chan3TraceVarValue = new JLabel();
	private JLabel chan4TraceVarValue = new JLabel();
	/**
	 * Indexed by channel 0 to 3, letting updateTraceVariable set the name label for any channel;
	 * the order must follow chan1 to chan4.
	 */
	private JLabel[] traceVariableValueLabels =
	{
	    chan1TraceVarValue,
	    chan2TraceVarValue,
	    chan3TraceVarValue,
	    chan4TraceVarValue
	};
	private JButton chan1Button = new JButton();
	private JButton chan2Button = new JButton();
	private JButton chan3Button = new JButton();
	private JButton chan4Button = new JButton();
	private JCheckBox autoTriggerCheckBox = new JCheckBox();
	private GridBagLayout gridBagLayout6 = new GridBagLayout();
	private double m_savedCurrentLoopOffset;
	private boolean m_cvmVisible;
	JCheckBox chanACheckBox = new JCheckBox();
	JCheckBox chanBCheckBox = new JCheckBox();
	/**
	 * One flag per axis, filled from Chan A for axis 0 and Chan B for axis 1. It is allocated in
	 * show(), so code that reads it before the first show() would throw NullPointerException.
	 */
	private boolean[] fGenChanEnabled;
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Default Constructor
	 */
	public OScope( MainFrame mf )
	{
		super( mf );
		// Gives stopTrace() and dispose() a thread object to call stop() on before the first
		// startTrace(), which replaces it with a fresh one each time.
		traceDownloadThread = new TraceDownloadThread( this, trace, mainFrame );
		// The combo box has to exist before jbInit() sets its size, label and listener.
		traceTimeComboBox = new JComboBox( traceTimeStrings );

		try
		{
			// A failure in jbInit is only printed, and construction continues with a partly built
			// dialog.
			jbInit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		// The status timer is created here but not started; show() starts it and dispose() stops
		// it.
		m_ampStatusTimer = new Timer( EVENTS_TIMER_RATE, new AmpStatusTimerListener() );
	}
	
	/**
	 * jbInit() Contains the GUI initialization and window listeners
	 * @throws	Exception
	 */
	@ Override
    protected void jbInit() throws Exception
	{
		// Runs the base class setup before the components of this dialog are configured and laid
		// out.
		super.jbInit();
		this.setResizable( true );
		graphPanel.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			public void componentResized( ComponentEvent e )
			{
				// Repaint the 2D plot whenever the graph panel is resized.
				plot2D.repaint();
			}
		} );
		faultLEDLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		faultLEDLabel.setHorizontalTextPosition( SwingConstants.CENTER );
		faultLEDLabel.setVerticalAlignment( SwingConstants.TOP );
		faultLEDLabel.setMaximumSize( new Dimension( 34, 33 ) );
		faultLEDLabel.setMinimumSize( new Dimension( 34, 33 ) );
		faultLEDLabel.setOpaque( true );
		faultLEDLabel.setPreferredSize( new Dimension( 34, 33 ) );
		warningLEDLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		warningLEDLabel.setHorizontalTextPosition( SwingConstants.CENTER );
		warningLEDLabel.setVerticalAlignment( SwingConstants.TOP );
		warningLEDLabel.setMaximumSize( new Dimension( 34, 33 ) );
		warningLEDLabel.setMinimumSize( new Dimension( 34, 33 ) );
		warningLEDLabel.setOpaque( true );
		warningLEDLabel.setPreferredSize( new Dimension( 34, 33 ) );
		// Held true until the end of jbInit so that listeners which test m_inhibitGuiEvents ignore
		// events raised while controls are being configured.
		m_inhibitGuiEvents = true;
		border3 = BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) );
		border4 = BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) );
		titledBorder4 = new TitledBorder( border4, "Move" );
		this.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
		this.setTitle( "Oscilloscope" );
		border1 = BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) );
		titledBorder1 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) ), "Function Generator" );
		border2 = BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) );
		titledBorder2 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 ) ), "Settings" );
		getContentPane().setLayout( gridBagLayout3 );
		// Starts disabled; enableTraceControls and stopTraceButton_actionPerformed enable it once
		// a trace may have produced data to save.
		toDiskButton.setEnabled( false );
		toDiskButton.setMaximumSize( new Dimension( 32, 28 ) );
		toDiskButton.setMinimumSize( new Dimension( 32, 28 ) );
		toDiskButton.setPreferredSize( new Dimension( 32, 28 ) );
		toDiskButton.setToolTipText( "Saves the currently displayed graph and scope settings to a file." );
		toDiskButton.setMargin( new Insets( 0, 0, 0, 0 ) );
		toDiskButton.setMnemonic( '0' );
		toDiskButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				toDiskButton_actionPerformed();
			}
		} );
		applyToLabel.setDisplayedMnemonic( 'Y' );
		applyToLabel.setText( "Apply To:" );
		functionLabel.setDisplayedMnemonic( 'U' );
		functionLabel.setLabelFor( functionComboBox );
		functionLabel.setText( "Function:" );
		amplitudeLabel.setDisplayedMnemonic( 'D' );
		amplitudeLabel.setLabelFor( amplitudeTextField );
		amplitudeLabel.setText( "Amplitude:" );
		freqPeriodLabel.setDisplayedMnemonic( 'E' );
		freqPeriodLabel.setLabelFor( freqPeriodTextField );
		freqPeriodLabel.setText( "Frequency:" );
		startFgenButton.setToolTipText( "Starts the function generator" );
		startFgenButton.setMnemonic( 'S' );
		startFgenButton.setText( "Start" );
		startFgenButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				startFgenButton_actionPerformed();
			}
		} );
		stopFgenButton.setMaximumSize( new Dimension( 65, 27 ) );
		stopFgenButton.setMinimumSize( new Dimension( 65, 27 ) );
		stopFgenButton.setPreferredSize( new Dimension( 65, 27 ) );
		stopFgenButton.setToolTipText( "Stops the function generator" );
		stopFgenButton.setMnemonic( 'O' );
		stopFgenButton.setText( "Stop" );
		stopFgenButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Restores each axis's original desired state first, then ends the trace and
				// re-enables the trace controls, and only then clears m_fGenRunning and re-enables
				// the generator controls.
				stopFunctionGenerator();
				stopTraceButton_actionPerformed();
				stopFgenButton_actionPerformed();
			}
		} );
		toDiskButton.setIcon( mainFrame.LoadImage( "todisk.gif" ) );
		functionComboBox.setMaximumSize( new Dimension( 125, 21 ) );
		functionComboBox.setMinimumSize( new Dimension( 125, 21 ) );
		functionComboBox.setPreferredSize( new Dimension( 125, 21 ) );
		functionComboBox.setToolTipText( "The type of waveform the function generator is to output" );
		functionComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Returns when the selection already equals m_functionIndex. restoreFgenDefaults
				// and restoreStickySettings set m_functionIndex before calling setSelectedIndex,
				// so their programmatic selection does not rerun functionValueChanged.
				if ( m_functionComboBoxInit ) return;
				if ( m_functionIndex == functionComboBox.getSelectedIndex() ) return;
				functionValueChanged();
			}
		} );
		amplitudeTextField.setMaximumSize( new Dimension( 75, 21 ) );
		amplitudeTextField.setMinimumSize( new Dimension( 75, 21 ) );
		amplitudeTextField.setPreferredSize( new Dimension( 75, 21 ) );
		amplitudeTextField.setToolTipText( "Amplitude of the function generator" );
		amplitudeTextField.setHorizontalAlignment( SwingConstants.RIGHT );
		amplitudeTextField.addFocusListener( new java.awt.event.FocusAdapter()
		{
			public void focusLost( FocusEvent e )
			{
				// Skips while events are inhibited or when the text matches m_fGenAmplitude
				// exactly; because this is a plain string compare, "20.0" against "20" still
				// counts as a change. A rejected value pulls focus back so the user has to correct
				// it, and an accepted edit leaves auto setup mode.
				if ( m_inhibitGuiEvents || amplitudeTextField.getText().compareTo( m_fGenAmplitude ) == 0 ) return;
				if ( !amplitudeTextField_valueChanged() )
					amplitudeTextField.requestFocus();
				else
					cancelAutoSetupMode();
			}
		} );
		amplitudeTextField.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Enter validates the amplitude; on success focus moves on to the frequency field
				// and auto setup mode is cancelled.
				if ( amplitudeTextField_valueChanged() )
				{
					freqPeriodTextField.requestFocus();
					cancelAutoSetupMode();
				}
				else
				{
					amplitudeTextField.requestFocus();
				}
			}
		} );

		freqPeriodTextField.setMaximumSize( new Dimension( 55, 21 ) );
		freqPeriodTextField.setMinimumSize( new Dimension( 55, 21 ) );
		freqPeriodTextField.setPreferredSize( new Dimension( 55, 21 ) );
		freqPeriodTextField.setToolTipText( "Frequency or period of the waveform" );
		freqPeriodTextField.setHorizontalAlignment( SwingConstants.RIGHT );
		freqPeriodTextField.addFocusListener( new java.awt.event.FocusAdapter()
		{
			public void focusLost( FocusEvent e )
			{
				// Unlike the amplitude field, the text is not compared first, so every focus loss
				// outside inhibited periods validates the value and sends parameter 153 again.
				if ( m_inhibitGuiEvents ) return;
				if ( !freqPeriodTextField_valueChanged() )
					freqPeriodTextField.requestFocus();
				else
					cancelAutoSetupMode();
			}
		} );
		freqPeriodTextField.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// The flag wraps the check so that the focusLost handler above returns at once if
				// focus moves during validation, for instance to a warning dialog, rather than
				// validating a second time.
				m_inhibitGuiEvents = true;
				if ( freqPeriodTextField_valueChanged() )
				{
					startFgenButton.requestFocus();
					cancelAutoSetupMode();
				}
				else
				{
					freqPeriodTextField.requestFocus();
				}
				m_inhibitGuiEvents = false;
			}
		} );

		settingsPanel.setLayout( gridBagLayout6 );
		settingsPanel.setMaximumSize( new Dimension( 402, 150 ) );
		settingsPanel.setMinimumSize( new Dimension( 402, 150 ) );
		settingsPanel.setPreferredSize( new Dimension( 402, 150 ) );
		sampleRateLabel.setText( "Sample Rate:" );
		sampleRateValue.setMaximumSize( new Dimension( 50, 17 ) );
		sampleRateValue.setMinimumSize( new Dimension( 50, 17 ) );
		sampleRateValue.setPreferredSize( new Dimension( 50, 17 ) );
		// Placeholder text; traceTimeValueChanged replaces it with the entry of sampleRateStrings
		// for the selected trace time.
		sampleRateValue.setText( "250 mS" );
		tarceTimeLabel.setDisplayedMnemonic( 'M' );
		tarceTimeLabel.setLabelFor( traceTimeComboBox );
		tarceTimeLabel.setText( "Trace Time:" );
		traceTimeComboBox.setMaximumSize( new Dimension( 73, 21 ) );
		traceTimeComboBox.setMinimumSize( new Dimension( 73, 21 ) );
		traceTimeComboBox.setPreferredSize( new Dimension( 73, 21 ) );
		traceTimeComboBox.setToolTipText( "The total sample time that the waveforms are to be measured" );
		traceTimeComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// updateTraceTime sets m_traceTimeIndex before calling setSelectedIndex, so its
				// programmatic selection returns here without cancelling auto setup;
				// updateTraceTime then calls traceTimeValueChanged itself.
				if ( m_traceTimeIndex == traceTimeComboBox.getSelectedIndex() ) return;
				cancelAutoSetupMode();
				traceTimeValueChanged();
			}
		} );
		triggerSetupButton.setToolTipText( "Change the trigger settings" );
		triggerSetupButton.setMnemonic( 'G' );
		triggerSetupButton.setText( "Trigger Setup" );
		triggerSetupButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				triggerSetupButton_actionPerformed();
			}
		} );
		singleTraceCheckBox.setMaximumSize( new Dimension( 100, 21 ) );
		singleTraceCheckBox.setMinimumSize( new Dimension( 100, 21 ) );
		singleTraceCheckBox.setPreferredSize( new Dimension( 100, 21 ) );
		singleTraceCheckBox.setToolTipText( "When selected, trace data is only collected once" );
		singleTraceCheckBox.setText( "Single Trace" );
		singleTraceCheckBox.setMnemonic( 'L' );
		singleTraceCheckBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				singleTraceCheckBox_actionPerformed();
			}
		} );
		noGainsLabel.setText( "The function generator is not applied to any tuning loop." );
		amplitudeUnits.setHorizontalTextPosition( SwingConstants.LEFT );
		amplitudeUnits.setText( "mA" );
		FreqPeriodUnits.setText( "mS" );
		fGenPanel.setLayout( gridBagLayout2 );
		recordButton.setMinimumSize( new Dimension( 69, 27 ) );
		recordButton.setPreferredSize( new Dimension( 69, 27 ) );
		recordButton.setToolTipText( "Starts the trace" );
		recordButton.setMargin( new Insets( 2, 10, 2, 10 ) );
		recordButton.setMnemonic( 'R' );
		recordButton.setText( "Record" );
		recordButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				recordButton_actionPerformed();
			}
		} );
		stopTraceButton.setToolTipText( "Stops the trace" );
		stopTraceButton.setMargin( new Insets( 2, 10, 2, 10 ) );
		stopTraceButton.setMnemonic( 'C' );
		stopTraceButton.setText( "Stop Trace" );
		stopTraceButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				stopTraceButton_actionPerformed();
			}
		} );
		clearButton.setToolTipText( "Clears the graph" );
		clearButton.setMargin( new Insets( 2, 10, 2, 10 ) );
		clearButton.setMnemonic( 'A' );
		clearButton.setText( "Clear" );
		clearButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				clearTrace();
			}
		} );
		fGenPanel.setMinimumSize( new Dimension( 195, 175 ) );
		fGenPanel.setPreferredSize( new Dimension( 195, 175 ) );
		autoSetupCheckBox.setText( "Auto Setup" );
		autoSetupCheckBox.setMnemonic( 'P' );
		autoSetupCheckBox.setMaximumSize( new Dimension( 81, 21 ) );
		autoSetupCheckBox.setMinimumSize( new Dimension( 95, 21 ) );
		autoSetupCheckBox.setPreferredSize( new Dimension( 95, 21 ) );
		autoSetupCheckBox.setToolTipText( "Scope will setup defaults." );
		autoSetupCheckBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				autoSetupCheckBox_actionPerformed();
			}
		} );
		ledPanel.setMaximumSize( new Dimension( 35, 147 ) );
		ledPanel.setMinimumSize( new Dimension( 35, 147 ) );
		ledPanel.setPreferredSize( new Dimension( 35, 147 ) );
		ledPanel.setLayout( gridBagLayout1 );
		traceStatusLabel.setHorizontalAlignment( SwingConstants.CENTER );
		traceStatusLabel.setHorizontalTextPosition( SwingConstants.CENTER );
		traceStatusLabel.setOpaque( true );
		traceStatusLabel.setPreferredSize( new Dimension( 605, 15 ) );
		traceStatusLabel.setBackground( Color.white );
		traceStatusLabel.setForeground( Color.blue );
		traceStatusLabel.setMaximumSize( new Dimension( 32767, 32767 ) );
		traceStatusLabel.setMinimumSize( new Dimension( 605, 15 ) );
		plot2D.setPreferredSize( new Dimension( 567, 148 ) );
		plot2D.setBackground( new Color( 160, 164, 167 ) );
		plot2D.getDataPanel().setBackground( new Color( 46, 89, 121 ) );
		plot2D.getDataPanel().setGridColor( new Color( 38, 65, 90 ) );
		plot2D.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
		graphPanel.setBorder( BorderFactory.createEtchedBorder() );
		graphPanel.setMinimumSize( new Dimension( 590, 207 ) );
		graphPanel.setPreferredSize( new Dimension( 590, 207 ) );
		graphPanel.setLayout( gridBagLayout5 );
		chan1TraceVarValue.setBackground( new Color( 46, 89, 121 ) );
		chan1TraceVarValue.setForeground( Color.green );
		chan1TraceVarValue.setLocale( new java.util.Locale( "ja", "JP", "" ) );
		chan1TraceVarValue.setAlignmentX( ( float )0.5 );
		chan1TraceVarValue.setAlignmentY( ( float )0.5 );
		chan1TraceVarValue.setMaximumSize( new Dimension( 143, 18 ) );
		chan1TraceVarValue.setMinimumSize( new Dimension( 143, 18 ) );
		chan1TraceVarValue.setOpaque( true );
		chan1TraceVarValue.setPreferredSize( new Dimension( 143, 18 ) );
		chan1TraceVarValue.setHorizontalAlignment( SwingConstants.LEADING );
		chan1TraceVarValue.setHorizontalTextPosition( SwingConstants.TRAILING );
		chan1TraceVarValue.setText( "Commaned Current" );
		chan2TraceVarValue.setBackground( new Color( 46, 89, 121 ) );
		chan2TraceVarValue.setForeground( Color.white );
		chan2TraceVarValue.setMaximumSize( new Dimension( 143, 18 ) );
		chan2TraceVarValue.setMinimumSize( new Dimension( 143, 18 ) );
		chan2TraceVarValue.setOpaque( true );
		chan2TraceVarValue.setPreferredSize( new Dimension( 143, 18 ) );
		chan2TraceVarValue.setHorizontalAlignment( SwingConstants.LEADING );
		chan2TraceVarValue.setText( "Actual Current" );
		chan3TraceVarValue.setBackground( new Color( 46, 89, 121 ) );
		chan3TraceVarValue.setForeground( new Color( 255, 151, 255 ) );
		chan3TraceVarValue.setMaximumSize( new Dimension( 143, 18 ) );
		chan3TraceVarValue.setMinimumSize( new Dimension( 143, 18 ) );
		chan3TraceVarValue.setOpaque( true );
		chan3TraceVarValue.setPreferredSize( new Dimension( 143, 18 ) );
		chan3TraceVarValue.setText( "Bus Voltage" );
		chan4TraceVarValue.setBackground( new Color( 46, 89, 121 ) );
		chan4TraceVarValue.setForeground( Color.cyan );
		chan4TraceVarValue.setMaximumSize( new Dimension( 143, 18 ) );
		chan4TraceVarValue.setMinimumSize( new Dimension( 143, 18 ) );
		chan4TraceVarValue.setOpaque( true );
		chan4TraceVarValue.setPreferredSize( new Dimension( 143, 18 ) );
		chan1Button.setMaximumSize( new Dimension( 60, 24 ) );
		chan1Button.setMinimumSize( new Dimension( 60, 24 ) );
		chan1Button.setPreferredSize( new Dimension( 60, 24 ) );
		chan1Button.setMargin( new Insets( 2, 4, 2, 4 ) );
		chan1Button.setMnemonic( '1' );
		chan1Button.setText( "Chan 1" );
		chan1Button.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Channel numbers passed to the chooser are zero-based, so the Chan 1 button
				// passes 0 and Chan 4 passes 3.
				showTraceVariableChooser( ( short )0 );
			}
		} );
		chan1Button.setToolTipText( "Change the trace variable for channel 1" );
		chan2Button.setMaximumSize( new Dimension( 60, 24 ) );
		chan2Button.setMinimumSize( new Dimension( 60, 24 ) );
		chan2Button.setPreferredSize( new Dimension( 60, 24 ) );
		chan2Button.setMargin( new Insets( 2, 4, 2, 4 ) );
		chan2Button.setMnemonic( '2' );
		chan2Button.setText( "Chan 2" );
		chan2Button.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				showTraceVariableChooser( ( short )1 );
			}
		} );
		chan2Button.setToolTipText( "Change the trace variable for channel 2" );
		chan3Button.setMaximumSize( new Dimension( 60, 24 ) );
		chan3Button.setMinimumSize( new Dimension( 60, 24 ) );
		chan3Button.setPreferredSize( new Dimension( 60, 24 ) );
		chan3Button.setMargin( new Insets( 2, 4, 2, 4 ) );
		chan3Button.setMnemonic( '3' );
		chan3Button.setText( "Chan 3" );
		chan3Button.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				showTraceVariableChooser( ( short )2 );
			}
		} );
		chan3Button.setToolTipText( "Change the trace variable for channel 3" );
		chan4Button.setMaximumSize( new Dimension( 60, 24 ) );
		chan4Button.setMinimumSize( new Dimension( 60, 24 ) );
		chan4Button.setPreferredSize( new Dimension( 60, 24 ) );
		chan4Button.setMargin( new Insets( 2, 4, 2, 4 ) );
		chan4Button.setMnemonic( '4' );
		chan4Button.setText( "Chan 4" );
		chan4Button.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				showTraceVariableChooser( ( short )3 );
			}
		} );
		chan4Button.setToolTipText( "Change the trace variable for channel 4" );
		autoTriggerCheckBox.setMnemonic( 'I' );
		autoTriggerCheckBox.setText( "Auto Trigger" );
		autoTriggerCheckBox.setToolTipText( "Scope will setup trigger." );
		autoTriggerCheckBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				autoTriggerCheckBox_actionPerformed(e);
			}
		} );
		settingsGainsTabbedPane.setMaximumSize( new Dimension( 415, 178 ) );
		settingsGainsTabbedPane.setMinimumSize( new Dimension( 415, 198 ) );
		settingsGainsTabbedPane.setPreferredSize( new Dimension( 415, 198 ) );
		fGenTabbedPane.setMaximumSize( new Dimension( 200, 203 ) );
		chanACheckBox.setText("Chan A");
		chanACheckBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				chanACheckBox_actionPerformed();
			}
		} );
		
		chanBCheckBox.setText("Chan B");
		chanBCheckBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				chanBCheckBox_actionPerformed();
			}
		} );
		
		//**************************** contraints for each component

		ledPanel.add(
		    faultLEDLabel,
		    new GridBagConstraints(
		        0,
		        0,
		        1,
		        1,
		        0,
		        0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets( 37, 1, 0, 1 ),
		        0, 0 ) );
		ledPanel.add( warningLEDLabel,
		    new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
		        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 12, 1, 30, 1 ), 0, 0 ) );
		graphPanel.add( ledPanel, new GridBagConstraints( 0, 1, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 1, 1, 0 ), 0, 4 ) );
		graphPanel.add( traceStatusLabel, new GridBagConstraints( 0, 0, 2, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 1, 1, 0, 0 ), 0, 0 ) );
		graphPanel.add( plot2D, new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0
		    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 1, 0 ), 0, 0 ) );

		fGenTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				fGenProfileTabbedPane_stateChanged(e);
			}
		});

		settingsGainsTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				settingsGainsTabbedPane_stateChanged();
			}
		});

		// Content-pane grid: the graph panel fills row 0 across six columns, the
		// function-generator tabs sit in column 0 over rows 1 and 2, the settings tabs span
		// columns 1 to 5 of row 1, and row 2 holds the save, record, stop, clear and close
		// buttons.
		getContentPane().add( settingsGainsTabbedPane, new GridBagConstraints( 1, 1, 5, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 2, 0, 4 ), 0, 0 ) );
		settingsGainsTabbedPane.add( settingsPanel, "Settings" );
		settingsPanel.add( tarceTimeLabel, new GridBagConstraints( 2, 3, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 16 ), 0, 0 ) );
		settingsPanel.add( sampleRateLabel, new GridBagConstraints( 2, 4, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 10, 5, 6 ), 0, 0 ) );
		settingsPanel.add( singleTraceCheckBox, new GridBagConstraints( 2, 2, 3, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0 ), 0, 0 ) );
		getContentPane().add( graphPanel, new GridBagConstraints( 0, 0, 6, 1, 1.0, 1.0
		    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 4, 0, 4 ), 27, 0 ) );
		getContentPane().add( closeButton, new GridBagConstraints( 5, 2, 1, 1, 0.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 9, 22, 6, 4 ), 4, 0 ) );
		getContentPane().add( fGenTabbedPane, new GridBagConstraints( 0, 1, 1, 2, 0.0, 0.0
		    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 4, 6, 1 ), 0, 0 ) );
		fGenTabbedPane.add( fGenPanel, "Function Generator" );
		fGenPanel.add( functionComboBox, new GridBagConstraints( 1, 2, 5, 1, 1.0, 0.0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 8, 0, 0, 6 ), 1, 0 ) );
		fGenPanel.add( functionLabel, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 12, 6, 0, 11 ), 0, 0 ) );
		fGenPanel.add( amplitudeTextField, new GridBagConstraints( 1, 3, 3, 1, 1.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), -3, 0 ) );
		fGenPanel.add( amplitudeLabel
		    , new GridBagConstraints
		    (
		        0,
		        3,
		        1,
		        1,
		        0,
		        0,
		        GridBagConstraints.WEST,
		        GridBagConstraints.NONE,
		        new Insets( 14, 6, 0, 0 ),
		        0, 0
		    ) );
		fGenPanel.add( amplitudeUnits, new GridBagConstraints( 5, 3, 1, 1, 0.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 14, 0, 0, 17 ), 0, 0 ) );
		fGenPanel.add( stopFgenButton, new GridBagConstraints( 3, 6, 3, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 9, 0, 14, 23 ), -1, 0 ) );
		fGenPanel.add( startFgenButton, new GridBagConstraints( 0, 6, 2, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 18, 14, 15 ), 0, 0 ) );
		fGenPanel.add( freqPeriodTextField, new GridBagConstraints( 1, 5, 2, 1, 1.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 9, 0, 0, 0 ), -10, 0 ) );
		fGenPanel.add( freqPeriodLabel, new GridBagConstraints( 0, 5, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 13, 6, 0, 0 ), 0, 0 ) );
		fGenPanel.add( FreqPeriodUnits, new GridBagConstraints( 3, 5, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 13, 0, 0, 7 ), 0, 0 ) );
		fGenPanel.add( applyToLabel, new GridBagConstraints( 0, 0, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 9, 6, 0, 9 ), 0, 0 ) );
		fGenPanel.add( chanACheckBox, new GridBagConstraints( 0, 1, 2, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 16, 0, 13 ), 0, 0 ) );
		fGenPanel.add( chanBCheckBox, new GridBagConstraints( 2, 1, 4, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		
		getContentPane().add( recordButton, new GridBagConstraints( 2, 2, 1, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 9, 49, 6, 0 ), -1, 0 ) );
		getContentPane().add( stopTraceButton, new GridBagConstraints( 3, 2, 1, 1, 0, 0
			    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 9, 10, 6, 0 ), 0, 0 ) );
		getContentPane().add( clearButton, new GridBagConstraints( 4, 2, 1, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 9, 10, 6, 0 ), 0, 0 ) );
		getContentPane().add( toDiskButton, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
		    , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets( 9, 2, 6, 2 ), 0, 0 ) );
		settingsPanel.add( chan1Button, new GridBagConstraints( 0, 0, 1, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 16, 5, 0, 0 ), 0, 0 ) );
		settingsPanel.add( chan1TraceVarValue, new GridBagConstraints( 1, 0, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 18, 7, 1, 0 ), 0, 0 ) );
		settingsPanel.add( triggerSetupButton, new GridBagConstraints( 2, 0, 4, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 35, 0, 20 ), 0, 0 ) );
		settingsPanel.add( autoSetupCheckBox, new GridBagConstraints( 2, 1, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0 ), 0, 0 ) );
		settingsPanel.add( autoTriggerCheckBox, new GridBagConstraints( 3, 1, 3, 1, 0, 0
		    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 6 ), 0, 0 ) );
		settingsPanel.add( sampleRateValue, new GridBagConstraints( 4, 4, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 0, 5, 41 ), 0, 0 ) );
		settingsPanel.add( traceTimeComboBox, new GridBagConstraints( 2, 3, 3, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 40, 0, 0 ), 0, 0 ) );
		settingsPanel.add( chan2Button, new GridBagConstraints( 0, 1, 1, 1, 0, 0
		    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 9, 5, 0, 0 ), 0, 0 ) );
		settingsPanel.add( chan2TraceVarValue, new GridBagConstraints( 1, 1, 1, 1, 0, 0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 11, 7, 1, 0 ), 0, 0 ) );
		settingsPanel.add( chan3Button, new GridBagConstraints( 0, 2, 1, 1, 0, 0
			    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 5, 0, 0 ), 0, 0 ) );
		settingsPanel.add( chan3TraceVarValue, new GridBagConstraints( 1, 2, 1, 1, 0, 0
			    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 7, 1, 0 ), 0, 0 ) );
		settingsPanel.add( chan4TraceVarValue, new GridBagConstraints( 1, 3, 1, 2, 0, 0
			    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 7, 11, 0 ), 0, 0 ) );
		settingsPanel.add( chan4Button, new GridBagConstraints( 0, 3, 1, 2, 0, 0
			    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 5, 5, 0 ), 0, 0 ) );
		// The LED icons come from basicPane (index 2 for warning, 0 for fault) and start disabled;
		// AmpStatusTimerListener enables them when the matching status bits are set.
		warningLEDLabel.setIcon( basicPane.getIcon( 2 ) );
		warningLEDLabel.setEnabled( false );
		faultLEDLabel.setIcon( basicPane.getIcon( 0 ) );
		faultLEDLabel.setEnabled( false );

		// Ends the quiet period that began before the components were configured; listeners
		// respond normally from here on.
		m_inhibitGuiEvents = false;
	}

	/**
	 * show() Overrides Window's show method.
	 */
	@ Override
    public void show()
	{
		// When the dialog is already visible, only super.show() runs, so repeated calls do not
		// register observers again, restart the timer or reinitialize the scope.
		if ( isVisible() )
		{
			super.show();
			return;
		}

		// The axis count is read again on each opening, and the per-axis arrays are reallocated to
		// match it.
		axisCount = mainFrame.amplifierInUse.features.getAxisCount();
		m_originalDesiredState = new short[ axisCount ];
		fGenChanEnabled = new boolean[axisCount];
		// Chan B is hidden on a single-axis amplifier; its handler also returns early there, so
		// fGenChanEnabled[1] is never touched.
		chanBCheckBox.setVisible( axisCount > 1 );

		for ( int i = 0; i < axisCount; i++ )
		{
			// Snapshot of each axis's working desired state, taken before the generator can change
			// it, for later restoration.
			m_originalDesiredState[ i ] = mainFrame.amplifierInUse.getWorkingDesiredState( i );
		}
		
		gainsTabIndex = settingsGainsTabbedPane.indexOfTab( GAINS_TAB_TITLE );
		settingsTabIndex = settingsGainsTabbedPane.indexOfTab( SETTINGS_TAB_TITLE );

		// The previous comm timeout is kept in m_oldTimeOut and 5000 is forced while the scope is
		// open; dispose() restores the old value only when it differed.
		m_oldTimeOut = mainFrame.programMgr.getCommTimeout();
		if ( m_oldTimeOut != 5000 )
			mainFrame.programMgr.setCommTimeout( 5000 );

		// The three observers registered here are removed again in dispose(); adding one without
		// removing it there would leave this closed dialog receiving notifications.
		mainFrame.programMgr.commErrorNotifier().addObserver( commErrorObsrv );
		mainFrame.amplifierInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
		m_ampStatusTimer.start();
		m_traceInProgress = false;

		// Scope Initializations
		initScope();
		closeButton.requestFocus();
		// Key listeners are attached to the components of four containers; dispose() removes them
		// from the same four.
		addKeyListeners( getContentPane().getComponents() );
		addKeyListeners( settingsPanel.getComponents() );
		addKeyListeners( fGenTabbedPane.getComponents() );
		addKeyListeners( fGenPanel.getComponents() );
		super.show();
	}

	protected synchronized void initScope()
	{
		// Synchronized because the wait() below needs this object's monitor. Events stay inhibited
		// while the defaults or saved settings rewrite the controls.
		m_inhibitGuiEvents = true;
		// A fresh array for the four plotted channels; setTraceVariable fills each slot through
		// updateTraceVariable.
		traceVarArray = new TraceData.TraceVar[4];
/* GUI Setup */
		sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), ( byte )15, Trace.SUBCMD_GET_CHANNEL_COUNT, Trace.STR_GET_CHANNEL_COUNT ), ( short )0, ( short )0 );
		// Requests the fundamental period; updateLocalTrace case 8 stores it scaled by 1e-9 and
		// calls notifyAll, ending the wait below early.
		sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), ( byte )15, Trace.SUBCMD_GET_FUNDAMENTAL_PERIOD, Trace.STR_GET_FUNDAMENTAL_PERIOD ), ( short )8, ( short )0 );

		try
		{
			// wait releases the monitor so that the synchronized updateLocalTrace can run. It
			// returns on notifyAll or after 1000 ms, and interruptions are swallowed, so setup
			// continues with whatever m_fundamentalPeriod then holds.
			wait( 1000 );
		}
		catch ( InterruptedException e )
		{}

		// Auto setup applies defaults; otherwise the saved settings are restored, and
		// restoreStickySettings itself falls back to defaults when nothing has been saved yet.
		if ( m_autoSetupMode )
			setScopeDefaults();
		else
			restoreStickySettings();
			
		setTraceStatus( "Trace Status:  Ready" );
		m_inhibitGuiEvents = false;
	}

	
	/**
	 * Initializes the values in the Function Generator  Panel.
	 */
	private void initFgenOpMode()
	{
		// Reads the local copies of parameters 152, 154 (in m_amplitudeUnits) and 153 (units 7)
		// into the text-state fields without updating the combo box or text fields, then resets
		// the scope trace defaults and forces continuous mode.
		m_fGenConfig =
		    mainFrame.amplifierInUse.getParameterLocalValue( ( short )152, ( short )0 );
		m_fGenAmplitude = mainFrame.amplifierInUse.getParameterLocalValue( ( short )154, m_amplitudeUnits );
		m_fGenFrequency = mainFrame.amplifierInUse.getParameterLocalValue( ( short )153, ( short )7 );
		restoreFgenScopeDefaults();
		
		m_continuousFGenMode = true;
	}

	private void setScopeDefaults()
	{
		// The order matters: restoreFgenDefaults sets Chan A on and Chan B off, and
		// setFgenAutoTrigger inside restoreFgenScopeDefaults reads those fGenChanEnabled flags to
		// choose the trigger level.
		restoreFgenDefaults();
		restoreFgenScopeDefaults();
		m_singleTrace = false;
		singleTraceCheckBox.setSelected( m_singleTrace );
	}
	
	private void restoreFgenScopeDefaults()
	{
		short fwId;
		// Each setTraceVariable call goes through updateTraceVariable to getMaxSamples, which can
		// block for up to one second, so this loop alone may take about a second per channel.
		for ( short i = 0; i < m_traceVariableList.length; i++ )
		{

			fwId = Oscilloscope.defaultFgenTraceVariables[ i ];
			m_traceVariableList[ i ] = getGuiTraceVariable( fwId );
			setTraceVariable( i, fwId );
		}
		// Channels from 4 up to m_maxChannels - 1 are set to trace variable 0; if m_maxChannels is
		// 4 or less, the loop body does not run.
		for ( short i = 4; i < ( m_maxChannels ); i++ )
		{
			sendTraceCommand( AmplifierCmdUtils.buildSetTraceVarCmd( mainFrame.amplifierInUse.getNodeId(), 0, i, ( short )0 ), ( short )256, ( short )0 );
		}
		
		getMaxSamples();
		
		// The trace-time index is taken with INDEX_SQUARE whatever function is selected;
		// functionValueChanged looks it up by the current function instead.
		m_traceTimeIndex = DEFAULT_FGEN_TRACE_TIME_INDICES[INDEX_SQUARE];
		setFgenAutoTrigger();
		setupSampleRateList();
		updateTraceTime();
	}
	
	private void setFgenAutoTrigger()
	{
		// Turning on auto trigger here also ticks the checkbox, because setSelected does not fire
		// the checkbox's ActionListener.
		autoTriggerCheckBox.setSelected( true );
		m_autoTriggerMode = true;
	
		// Short-circuit evaluation reads fGenChanEnabled[1] only when axisCount > 1. The level is
		// "1" when only Chan B is enabled and "0" otherwise, with trigger type 10 in both cases.
		if ( !fGenChanEnabled[ 0 ] && axisCount > 1 && fGenChanEnabled[ 1 ] )
		{
			setTriggerLevel( "1" );
			setTriggerType( ( short )10 );
		}
		else
		{
			setTriggerLevel( "0" );
			setTriggerType( ( short )10 );
		}
		setTriggerPosition( 0 );
		// Sends the level, type and position set above to the amplifier in one step.
		sendTriggerSettings();
	}
	
	/**
	 * Sets the fGen settings back to the defaults.
	 */
	private void restoreFgenDefaults()
	{
		// DEFAULT_FGEN_CONFIG is 0, which selects the square wave and makes m_fGenConfig "1".
		m_functionIndex = DEFAULT_FGEN_CONFIG;
		m_fGenConfig = Short.toString( functionGeneratorConfigArray[ m_functionIndex ] );
		// The combo listener sees the index already equal to m_functionIndex and returns, so
		// setFunctionDependencies is called directly on the next line.
		functionComboBox.setSelectedIndex( m_functionIndex );
		setFunctionDependencies();
		
		for ( int i = 0; i < axisCount; i++ )
		{
			// The duty cycle is written to every axis, not only to the ones ticked under Chan A
			// and Chan B.
			sendParameter(
			    ( short )155,
			    Short.toString( DEFAULT_DUTY_CYCLE ),
			    ( short )0,
			    i );
		}

		// The amplitude is taken from parameter 2, units and decimal places are fixed, and the
		// result is then checked against the peak current limit and sent as parameter 154 for each
		// axis.
		fGen.setDefaultAmplitude();
		setAmplitudeFormatAndUnits();
		amplitudeTextField_valueChanged();

		// updateFrequency(50) shows "50" Hz and, through freqPeriodTextField_valueChanged, sends
		// parameter 153 to each axis.
		fGen.updateFrequency( m_defaultFrequencyValues[ m_functionIndex ] );

		// The handlers are called directly because setSelected does not fire ActionListeners.
		// Unticking Chan B zeroes parameter 152 on axis 1 when there are two axes.
		chanACheckBox.setSelected( true );
		chanACheckBox_actionPerformed();
		chanBCheckBox.setSelected( false );
		chanBCheckBox_actionPerformed();
		
	}
	
	private void updateTraceTime()
	{
		// Selecting the index does not run traceTimeValueChanged through the listener, because the
		// index already matches, so it is called here explicitly.
		traceTimeComboBox.setSelectedIndex( m_traceTimeIndex );
		traceTimeValueChanged();
	}
	
	private void restoreStickySettings()
	{
		// The auto-setup and auto-trigger flags are restored even when no other saved settings
		// exist.
		m_autoSetupMode = StickySettings.isScopeAutoSetup();
		autoSetupCheckBox.setSelected( m_autoSetupMode );
		
		m_autoTriggerMode = StickySettings.isScopeAutoTrigger();
		autoTriggerCheckBox.setSelected( m_autoTriggerMode );
		
		// On first use the saved values are marked as used and the defaults are applied instead.
		if ( !StickySettings.isScopeSettingsExist() )
		{
			StickySettings.setScopeSettingsSavedValuesUsed();
			setScopeDefaults();
			return;
		}

		short traceVarId = DEFAULT_UNUSED_TRACE_VARIABLE;
		for ( short i = 0; i < m_traceVariableList.length; i++ )
		{
			// A saved trace variable that the amplifier does not support is replaced by
			// DEFAULT_UNUSED_TRACE_VARIABLE, leaving that channel unused.
			traceVarId = StickySettings.getTraceVariableSettings( i );
			if ( !isTraceVariableSupported( traceVarId ) )
				traceVarId = DEFAULT_UNUSED_TRACE_VARIABLE;
                        
			m_traceVariableList[ i ] = getGuiTraceVariable( traceVarId );
			setTraceVariable( i, traceVarId );
		}
		for ( short i = 4; i < ( m_maxChannels ); i++ )
		{
			sendTraceCommand( AmplifierCmdUtils.buildSetTraceVarCmd( mainFrame.amplifierInUse.getNodeId(), 0, i, ( short )0 ), ( short )256, ( short )0 );
		}

		getMaxSamples();
		// The saved trace-time index is applied after getMaxSamples, so traceTimeValueChanged
		// computes the sample size with the current fundamental period.
		m_traceTimeIndex = StickySettings.getTraceTimeIndex();
		setupSampleRateList();
		updateTraceTime();

		m_singleTrace = StickySettings.isScopeSingleTrace();
		singleTraceCheckBox.setSelected( m_singleTrace );
		
		// An index at or past the end of functionGeneratorConfigArray falls back to the square
		// wave.
		m_functionIndex = StickySettings.getFGenConfig();
		if ( m_functionIndex >= functionGeneratorConfigArray.length )
			m_functionIndex = DEFAULT_FGEN_CONFIG;
		m_fGenConfig = Short.toString( functionGeneratorConfigArray[ m_functionIndex ] );
		
		// For the impulse, parameter 152 is written as "0" on every axis, as functionValueChanged
		// does; the impulse config is only sent later, by traceDelayDone or
		// FgenDelayTimerListener.
		if( m_functionIndex == INDEX_IMPULSE )
		{
			for ( int i = 0; i < axisCount; i++ )
			{
				sendParameter( 
					( short )152, 
					"0", 
					( short )0, i );
			}
		}
		
		functionComboBox.setSelectedIndex( m_functionIndex );
		setFunctionDependencies();
		
		setAmplitudeFormatAndUnits();
		// The saved amplitude is formatted with m_numAmplitudeDecPlaces, which was set to 0 by the
		// call just above, and is then validated and sent like a user entry.
		m_fGenAmplitude = MyDouble.toString(StickySettings.getFGenAmplitude(), m_numAmplitudeDecPlaces);
		amplitudeTextField.setText( m_fGenAmplitude );
		amplitudeTextField_valueChanged();
				
		// The saved frequency goes through updateFrequency, so for the impulse it is shown as half
		// its inverse, for example 25 is shown as a 20 mS period.
		short frequencyPeriod = StickySettings.getFGenFrequency();
		fGen.updateFrequency( frequencyPeriod );
		
		setTriggerChannel( StickySettings.getTriggerChannel());
		setTriggerLevel( MyDouble.toString(StickySettings.getTriggerLevel(), m_triggerLevelDecimalPlaces) );
		setTriggerLevelUnits( StickySettings.getTriggerLevelUnits() );
		setTriggerPosition( StickySettings.getTriggerPosition() );
		
		short triggerType = StickySettings.getTriggerType();
		switch ( triggerType )
		{
			case 10:
				setTriggerType( triggerType );
				break;
			default:
				setTriggerType( triggerType );
				break;
		}
		// The restored trigger values are pushed to the amplifier in one step.
		sendTriggerSettings();
	}

	/**
	 * forceAutoSetupMode() turns the auto setup mode on and sets the values
	 * to the defaults.
	 */
	private void forceAutoSetupMode()
	{
		// The checkbox handler applies the defaults, and setScopeDefaults then runs both default
		// routines again and also clears single trace mode.
		m_autoSetupMode = true;
		autoSetupCheckBox.setSelected( m_autoSetupMode );
		autoSetupCheckBox_actionPerformed();
		setScopeDefaults();
	}

	/**
	 * updateGUI() refreshes all the necessary text fields when the parameter
	 * has changed.
	 * @param	paramId, parameter id
	 * @param	newValue, parameter values
	 */
	public void updateGUI( short paramId, String newValue )
	{
		// Only parameters 154 and 153 are mirrored; the text is shown as received without
		// validation, and any other id is ignored.
		switch ( paramId )
		{

			case 154:
				m_fGenAmplitude = newValue;
				amplitudeTextField.setText( newValue );
				break;
			case 153:
				m_fGenFrequency = newValue;
				freqPeriodTextField.setText( newValue );
				break;

		}

	}


	/**
	 * triggerSetupButton_actionPerformed() opens the TriggerSettings Dialog
	 * centered on the scope.
	 */
	void triggerSetupButton_actionPerformed()
	{
		// A new trigger dialog is built on each press and centered over the scope window.
		triggerSettings = new TriggerSettings( this, "Trigger Settings", true );
		triggerSettings.pack();
		triggerSettings.setLocation( Utility.getCenterScreenLoc( this.getSize(), triggerSettings.getSize(),
		                                                         this.getLocation() ) );

    //Obtain input via calling show()
		triggerSettings.show();
	}

  /**
	 * singleTraceCheckBox_actionPerformed() Changes SingleTrace boolean value
	 * to be true or false depending singleTraceCheckBox selection.
	 */
	void singleTraceCheckBox_actionPerformed()
	{
		m_singleTrace = singleTraceCheckBox.isSelected();
	}

	/**
	 * traceTimeValueChanged() Applies the selected trace time: sends the
	 * sample period and updates the sample rate label and sample size.
	 */
	private void traceTimeValueChanged()
	{
		// The sample period comes from sampleRateValues at the same index. For example, a trace
		// time of 0.5 with a fundamental period of 0.0001 and a sample rate value of 10 gives
		// m_sampleSize = 0.5 / 0.001 = 500, with the cast truncating any fraction.
		m_traceTimeIndex = traceTimeComboBox.getSelectedIndex();
		m_samplePeriod = sampleRateValues[ m_traceTimeIndex ];
		sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), ( byte )15, Trace.SUBCMD_SET_SAMPLE_PERIOD, Trace.STR_SET_SAMPLE_PERIOD, m_samplePeriod ), ( short )4, ( short )0 );
		sampleRateValue.setText( sampleRateStrings[ m_traceTimeIndex ] );
		// If m_fundamentalPeriod is still 0, the division gives Infinity and the int cast yields
		// Integer.MAX_VALUE, so the period query must have been answered first.
		m_sampleSize = ( int )( traceTimeValues[ m_traceTimeIndex ] / ( m_fundamentalPeriod * sampleRateValues[ m_traceTimeIndex ] ) );
	}

	/**
	 * clearTrace() Clears the graph.
	 */
	void clearTrace()
	{
		plot2D.clear();
	}

	/**
	 * stopTraceButton_actionPerformed() Stops the collection of trace
	 * data.
	 */
	void stopTraceButton_actionPerformed()
	{
		// enableTraceControls enables the save button only in single trace mode, and the next line
		// then enables it anyway after a manual stop.
		stopTrace();
		enableTraceControls( true );
    toDiskButton.setEnabled( true );
	}

	public void stopTrace()
	{
		// The download thread is stopped before the flag is cleared; the trace buttons are left to
		// the caller.
		traceDownloadThread.stop();
		m_traceInProgress = false;
	}

	/**
	 * toDiskButton_actionPerformed() Writes the plotted graph and scope
	 * settings to a .sci file and the trace data to a csv file.
	 */
	void toDiskButton_actionPerformed()
	{
		// m_fGenUsedInTrace was set by recordButton_actionPerformed or
		// startFgenButton_actionPerformed, so it reflects the generator state when the trace
		// began.
		Boolean fGenUsed = new Boolean(m_fGenUsedInTrace);
		ScopeFile scopeFile = new ScopeFile();
		// Nothing is written unless the user confirms a file in the save dialog.
		if ( scopeFile.openFile( this, ( byte )'\0', "Save Trace To File" ) )
		{
			// The CSV file is written first, named after the chosen scope file path.
			writeCsvFile(scopeFile.getFilePath());
			// The order of these lines is the file layout, so whatever reads the file has to
			// consume the fields in exactly this sequence, ending with the Y data.
			scopeFile.writeLine( "CIE" );
			scopeFile.writeLine( Short.toString( ( short )1 ) );
			scopeFile.writeLine( Short.toString( m_activeChannelCount ) );
			scopeFile.writeLine( Short.toString( m_maxSamples ) );
			// The fundamental period is written with 20 decimal places so that very small periods
			// keep their precision.
			scopeFile.writeLine( MyDouble.toString( m_fundamentalPeriod, 20 ) );
			scopeFile.writeLine(fGenUsed.toString());
			scopeFile.writeLine((String)functionComboBox.getSelectedItem());
			scopeFile.writeLine(amplitudeTextField.getText());
			scopeFile.writeLine(amplitudeUnits.getText());
			scopeFile.writeLine(freqPeriodTextField.getText());
			scopeFile.writeLine(FreqPeriodUnits.getText());
			scopeFile.writeLine(chan1TraceVarValue.getText());
			scopeFile.writeLine(chan2TraceVarValue.getText());
			scopeFile.writeLine(chan3TraceVarValue.getText());
			scopeFile.writeLine(chan4TraceVarValue.getText());
			scopeFile.writeLine(Short.toString(m_traceVariableFwValues[0]));
			scopeFile.writeLine(Short.toString(m_traceVariableFwValues[1]));
			scopeFile.writeLine(Short.toString(m_traceVariableFwValues[2]));
			scopeFile.writeLine(Short.toString(m_traceVariableFwValues[3]));
			scopeFile.writeLine((String) traceTimeComboBox.getSelectedItem());
			scopeFile.writeLine(Short.toString(m_samplePeriod));
			scopeFile.writeLine(m_triggerTypeString);
			scopeFile.writeLine(m_triggerChannelString);
			scopeFile.writeLine(m_triggerLevel);
			scopeFile.writeLine(m_triggerLevelUnitsString);
			scopeFile.writeLine(m_triggerPositionString);
			// Writes the Y data of the last plotted trace, one row per active channel.
			scopeFile.writeYdata( m_previousYdata, getActiveChannelCount() );
			scopeFile.closeFile();
		}
	}
	
	private void writeCsvFile(String scopeFileName) 
	{
		// The name is cut at the first ".sci", so "out/run.sci" becomes "out/run.csv"; without
		// ".sci", everything but the last character is kept, so "data" becomes "dat.csv".
		int fileExt = scopeFileName.indexOf(".sci");
		if ( fileExt == -1 )
			fileExt = scopeFileName.length() - 1;
		String csvName = scopeFileName.substring( 0, fileExt ) + ".csv";
		try
		{
			RandomAccessFile csvFile = new RandomAccessFile( csvName, "rw" );
			// Opening with "rw" keeps the old contents, so the length is reset to zero to drop any
			// leftover bytes from an older, longer file.
			csvFile.setLength( 0 );
			// The row count comes from channel 0's data. Each row holds the sample time, i ×
			// fundamental period × sample period, followed by every channel's value with 6
			// decimals, each followed by a comma, and ends with CRLF.
			for ( int i = 0; i < m_previousYdata[ 0 ].length; i++ )
			{
				csvFile.writeBytes( 
					MyDouble.toString( i * ( m_fundamentalPeriod * m_samplePeriod ), 6 ) );
				csvFile.writeBytes( "," );
				for ( int x = 0; x < m_previousYdata.length; x++ )
				{
					csvFile.writeBytes( 
						MyDouble.toString( m_previousYdata[ x ][ i ], 6 ) );
					csvFile.writeBytes( "," );
				}
				csvFile.writeBytes( "\r\n" );
			}
			csvFile.close();
		}
		catch( IOException ioException )
		{
			// Any I/O failure while writing is reported in a warning dialog, and the save then
			// continues with the scope file.
			CmeMsgBox.displayWarningDialog( this, "Error writing to csv file", "File error" );
		}
	}
	
	
	/**
	 * setTraceVariable() Sets the trace variable for the given channel.
	 * @param	channel, trace channel
	 * @param	fwId, firmware id of the trace variable
	 */
	public void setTraceVariable( short channel, short fwId )
	{
		// The GUI name and firmware id are stored before updateTraceVariable, because it reads
		// m_traceVariableList to set the channel label.
		m_traceVariableList[ channel ] = getGuiTraceVariable( fwId );
		m_traceVariableFwValues[ channel ] = fwId;

		updateTraceVariable( channel, fwId );
	}

	private void updateTraceVariable( short channel, short fwId )
	{
		// After the new variable is sent, the units, plot data and label are updated, the active
		// count is recounted, and the maximum samples are queried again (blocking up to 1 s)
		// before the trace time is reapplied.
		sendTraceCommand( AmplifierCmdUtils.buildSetTraceVarCmd( mainFrame.amplifierInUse.getNodeId(), 0, channel, fwId ), ( short )256, ( short )0 );
		m_traceVariableUnits[ channel ] = getTraceVariableUnits( fwId );
		traceVarArray[ channel ] = getPlot2dTraceData( fwId );
		traceVariableValueLabels[ channel ].setText( m_traceVariableList[ channel ] );
		setActiveChannelCount();
		getMaxSamples();
		setupSampleRateList();
		updateTraceTime();
	}

	/**
	 * functionValueChanged() updates the dependencies for the function combo.
	 */
	private void functionValueChanged()
	{
		// The function's default frequency replaces whatever the user had entered, and through
		// updateFrequency it is sent as parameter 153.
		m_functionIndex = functionComboBox.getSelectedIndex();
		m_fGenConfig = Short.toString( functionGeneratorConfigArray[ m_functionIndex ] );
		setFunctionDependencies();
		fGen.updateFrequency( m_defaultFrequencyValues[ m_functionIndex ] );
		
		// Selecting the impulse writes "0" to parameter 152 on every axis, the same as
		// restoreStickySettings.
		if ( m_functionIndex == INDEX_IMPULSE )
		{
			for ( int i = 0; i < axisCount; i++ )
			{
				sendParameter( 
					( short )152, 
					"0", 
					( short )0, i );
			}
		}

		// In auto setup mode, the trace time follows the function through
		// DEFAULT_FGEN_TRACE_TIME_INDICES.
		if ( m_autoSetupMode )
		{
			m_traceTimeIndex = DEFAULT_FGEN_TRACE_TIME_INDICES[m_functionIndex];
			updateTraceTime();
		}
	}
	
	private void setFunctionDependencies()
	{
		// The square wave runs continuously and leaves Single Trace editable, clearing it in auto
		// setup. The impulse is one-shot, so Single Trace is forced on and locked;
		// fGenProfileTabbedPane_stateChanged can unlock it again.
		switch ( m_functionIndex )
		{
			case INDEX_SQUARE:
				m_continuousFGenMode = true;
				if ( m_autoSetupMode )
				{
					m_singleTrace = false;
					singleTraceCheckBox.setSelected( m_singleTrace );
				}
				singleTraceCheckBox.setEnabled( true );
				break;
			case INDEX_IMPULSE:
				m_continuousFGenMode = false;
				m_singleTrace = true;
				singleTraceCheckBox.setSelected( m_singleTrace );
				singleTraceCheckBox.setEnabled( false );
				break;
				
		}
	}
	
	private void enableFrequencyPeriodTextField( boolean enabled )
	{
		// When the operating mode is a function-generator desired state, the field keeps its
		// current enabled state.
		if ( AmplifierConstants.isDesiredStateFunctionGenerator( m_operatingMode ) )
			return;
		freqPeriodTextField.setEnabled( enabled );
	}
	
	boolean amplitudeTextField_valueChanged()
	{
		// The flag is held so that focus events raised by the warning dialogs in
		// checkCurrentSignal are ignored. checkCurrentSignal may also rewrite the field, clamping
		// or reformatting the value, before it is sent.
		m_inhibitGuiEvents = true;
		if ( !fGen.checkCurrentSignal() )
		{
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Parameter 154 is sent per axis with the field text, stopping at the first axis for which
		// handleTextFieldChange returns false. m_fGenAmplitude is updated after each success, so
		// later axes receive the accepted text as their previous value.
		for ( int i = 0; i < axisCount; i++ )
		{
			if ( !handleTextFieldChange(
				( short )154,
				amplitudeTextField.getText(),
				m_fGenAmplitude,
				m_amplitudeUnits,
				amplitudeTextField, i ) )
					break;
					
			m_fGenAmplitude = amplitudeTextField.getText();
			
		}

	    m_inhibitGuiEvents = false;
		// Returns true whenever checkCurrentSignal passed, whatever handleTextFieldChange
		// returned.
		return true;
	}

	boolean freqPeriodTextField_valueChanged()
	{
		String frequency=null;
		int freqPerValue;        
		try
		{
		    // Only whole numbers parse, so both "2.5" and an empty field go to the catch block.
		    freqPerValue = Integer.parseInt( freqPeriodTextField.getText() );
			frequency = Integer.toString( freqPerValue );
		}
		catch ( java.lang.NumberFormatException e )
		{
			CmeMsgBox.displayWarningDialog( this, "Integer Values Only", "Parameter Input Error" );
			// After a parse error in impulse mode, the shown period is rebuilt from the stored
			// frequency; a stored "25" gives 1000 / 25 = 40, halved to 20.
			if ( m_functionIndex == INDEX_IMPULSE )
				{
					freqPerValue = fGen.invertFreqOrTime( Integer.parseInt( m_fGenFrequency ) ) / 2;
					freqPeriodTextField.setText( Integer.toString(freqPerValue));
				}
			else
				{
					freqPeriodTextField.setText( m_fGenFrequency );
				}
			return false;
		}
		// In impulse mode the entered value is a period, capped at 1000, which is doubled and
		// inverted into a frequency: 20 gives 40, then 25, and 1000 gives 2000, then
		// Math.round(0.5) = 1.
		if ( m_functionIndex == INDEX_IMPULSE )
		{
			if ( freqPerValue > 1000 )
			{
				CmeMsgBox.displayWarningDialog( this, "Parameter input exceeds maximum value", "Parameter Error" );
				freqPerValue = fGen.invertFreqOrTime( Integer.parseInt( m_fGenFrequency ) ) / 2;
                freqPeriodTextField.setText( Integer.toString( freqPerValue ) );
                return false;
			}
            freqPerValue = fGen.invertFreqOrTime( freqPerValue * 2 );
            frequency = Integer.toString( freqPerValue );
		}
		else if ( m_functionIndex == INDEX_SQUARE )
		{
			// The short cast wraps values outside the short range, so 70000 is sent as 4464.
			frequency = Integer.toString((short) freqPerValue);
		}
		// Sends parameter 153 per axis, with the same early stop and previous-value handling as
		// the amplitude loop.
		for ( int i = 0; i < axisCount; i++ )
		{
			if ( !handleTextFieldChange(
				( short )153,
				frequency,
				m_fGenFrequency,
				( short )7,
				freqPeriodTextField, i ) )
					break;

			m_fGenFrequency = frequency;
		}
		// Returns true once parsing and range checks pass, regardless of what the per-axis sends
		// returned.
		return true;
	}
	
    /**
	 * recordButton_actionPerformed() invokes the startTrace function and toggles
	 * the trace buttons.
	 */
	void recordButton_actionPerformed()
	{
	    // The check runs before any control is disabled, so a refused start leaves the dialog
	    // unchanged.
	    if ( getActiveChannelCount() == 0 )
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"At least one channel needs to be active to start the trace.",
				"No Trace Variables Chosen"
			);
			return;
		}
	    enableTraceControls( false );
		// Records whether the generator is running now, which toDiskButton_actionPerformed later
		// writes into the save file.
		m_fGenUsedInTrace = m_fGenRunning;
	    startTrace();
	}

	/**
	 * setTraceStatus()  write a string of text to the trace status
	 * label.
	 * @param	status, what to display in the status label
	 */
	protected void setTraceStatus( String status )
	{
		traceStatusLabel.setText( status );
	}

	/**
	 * plotData() Plots the collected trace data and restarts the trace
	 * if needed.
	 */
	protected void plotData()
	{ 		
	    plot2D.clear();
		// X values are sample times: with a fundamental period of 0.0001 and a sample period of
		// 10, sample 5 lands at 5 × 0.001 = 0.005.
		int size = m_yData[ 0 ].length;
		m_xData = new double[size];
		for ( int i = 0; i < size; i++ )
		{
			m_xData[ i ] = i * ( m_fundamentalPeriod * m_samplePeriod );
		}
		// m_yData holds rows only for active channels, packed in channel order, so the array has
		// m_activeChannelCount entries.
		TraceData traceDataArray[] = new TraceData[ m_activeChannelCount ];
		int traceDataIndex = 0;
		for ( int i = 0; i < 4; i++ )
		{
			if ( isChannelActive( i ) )
			{
				// Color and trace variable follow the channel number i, while the Y row follows
				// the packed index; with channels 1 and 3 active, rows 0 and 1 are drawn with
				// colors 1 and 3.
				traceDataArray[ traceDataIndex ] = new TraceData(
								m_xData,
								m_yData[ traceDataIndex ],
								colorArray[ i ],
								traceVarArray[ i ] );
				traceDataIndex++;
			}
		}
		// Keeps this trace for saving, since startTrace allocates a new m_yData for the next run.
		m_previousYdata = m_yData;
		plot2D.add( traceDataArray );
		setTraceStatus( "Trace Status:  Ready" );
		// In impulse mode each trace ends the generator run: every axis gets its original desired
		// state back and m_fGenRunning is cleared before the restart check.
		if ( !m_continuousFGenMode )
		{
			for( int i = 0; i < axisCount; i++ )
			{
			    mainFrame.amplifierInUse.setWorkingDesiredState( m_originalDesiredState[ i ], i );
			}
			stopFgenButton_actionPerformed();
		}
		System.gc();
		// The check runs after the impulse branch above, so that branch's change to m_fGenRunning
		// affects whether another trace starts.
		if( isTraceRestartNeeded() )
		{
		    startTrace();
		}
		else	
		{
		    enableTraceControls( true );
		    m_traceInProgress = false;
		}
	}

	private boolean isTraceRestartNeeded()
	{
	    // A trace restarts when Single Trace is off and the generator is either stopped or running
	    // in continuous mode; a running impulse generator or Single Trace stops the loop.
	    if ( !m_singleTrace && !m_fGenRunning )
	    {
	        return true;
	    }
	    if ( m_fGenRunning && m_continuousFGenMode && !m_singleTrace )
	    {
	        return true;
	    }
	    return false;
	}
	
	public int getActiveChannel()
	{	  	
	    // Returns the first channel with a nonzero firmware id, and returns 0 both when channel 0
	    // is that channel and when no channel is active.
	    for ( int i = 0; i < 4; i++ )
	    {
	    	if ( m_traceVariableFwValues[ i ] != 0 )
	    		return i;
	    }
	    return 0;
	}

 	/**
	 * startFgenButton_actionPerformed() sets up and starts the function
	 * generator.
	 */
	void startFgenButton_actionPerformed()
	{
		// A start is ignored while events are inhibited, and isMotionInhibited shows its own
		// warning before refusing a start when there are no channels or a disable or fault
		// condition.
		if ( m_inhibitGuiEvents ) return;
		if ( isMotionInhibited() ) return;
		
		enableFgenControls( false );
		enableTraceControls( false );
		m_fGenUsedInTrace = true;
		
		m_fGenRunning = true;
		// The flag is set before any axis starts, and only axes ticked under Chan A or Chan B are
		// started.
		for ( int i = 0; i < axisCount; i++ )
		{
			if ( fGenChanEnabled[ i ] )
				startFunctionGenerator( i );
		}
		
		// If a trace is already running, it keeps going and will capture the generator output.
		if ( !m_traceInProgress )
			startTrace();
	}
	
	private void startFunctionGenerator( int axisNum )
	{
		// Only continuous mode writes the config here; the impulse config is sent later, by
		// traceDelayDone or FgenDelayTimerListener.
		if ( m_continuousFGenMode )
			sendParameter(
				( short )152,
				m_fGenConfig,
				( short )0, axisNum );
		// Every started axis gets working desired state 4; stopFunctionGenerator and
		// restoreAmpSettings put back the value saved in show().
		mainFrame.amplifierInUse.setWorkingDesiredState( ( short )4, axisNum );
	}

	/**
	 * Restarts the function generator after the initial trace delay
	 * time when stopped by an impulse signal.
	 */
	public void traceDelayDone()
	{
		// Re-sends the config only while the generator is running in impulse mode, and only to
		// enabled axes.
		for ( int i = 0; i < axisCount; i++ )
		{
			if ( m_fGenRunning && !m_continuousFGenMode && fGenChanEnabled[ i ] )
				sendParameter(
					( short )152,
					m_fGenConfig,
					( short )0, i );
		}

	}
	
	/**
	 * appendSamples() Appends available samples to Ydata from destStartIndex,
	 * up to the sample size.
	 * @param	samples, downloaded sample values
	 * @param	destStartIndex, first index to write in Ydata
	 * @param	channel, channel the samples belong to
	 */
	protected void appendSamples( double[] samples, short destStartIndex, short channel )
	{
	    // Writes into row channel of m_yData from destStartIndex, stopping at m_sampleSize: with a
	    // size of 500, a start of 480 and 50 samples, indices 480 to 499 are filled and the last
	    // 30 samples are dropped.
	    if ( destStartIndex >= m_sampleSize )
	        return;
	    for ( int i = 0; i < samples.length; i++ )
	    {
	        m_yData[channel][destStartIndex] = samples[ i ];
	        destStartIndex++;

	        if ( destStartIndex >= m_sampleSize )
	            break;
	    }
	}

	/**
	 * startTrace() Allocates the data buffers and starts the trace download.
	 */
	public void startTrace()
	{
	    // Buffers are sized from m_activeChannelCount and m_sampleSize at this moment, so the
	    // channel set and trace time must be final before a trace starts.
	    m_traceInProgress = true;
	    m_yData = new double[ m_activeChannelCount ][ m_sampleSize ];
	    m_xData = new double[ m_sampleSize ];
            
        trace.setActiveChannelCount( m_activeChannelCount );
	    // A new download thread is made for every trace and started before the start-trace command
	    // is sent on the next line.
	    traceDownloadThread = new TraceDownloadThread( this, trace, mainFrame );
	    traceDownloadThread.start( m_maxSamples, m_traceVariableUnits, m_activeChannelCount );
		sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), ( byte )15, Trace.SUBCMD_START_TRACE, Trace.STR_START_TRACE ), ( short )2, ( short )0 );
	}

	public void stopScopeActivity()
	{
		// Stops the trace first, then returns every axis to its original desired state and
		// re-enables the generator controls if the generator was running.
		if ( m_traceInProgress )
		{
			stopTraceButton_actionPerformed();
		}
		if ( m_fGenRunning )
		{
			stopFunctionGenerator();
			stopFgenButton_actionPerformed();
		}
	}
	
	/**
	 * stopFgenButton_actionPerformed() stops the function generation
	 * and toggles the function generator controls.
	 */
	void stopFgenButton_actionPerformed()
	{
		// Only clears the flag and re-enables the controls; callers restore the axes' desired
		// states through stopFunctionGenerator.
		m_fGenRunning = false;
		enableFgenControls( true );
	}

	/**
	 * enableFgenControls() toggles the function generator panel controls.
	 * @param	b, false = grayout, true = normal
	 */
	private void enableFgenControls( boolean b )
	{
		// The flag is held so that listeners ignore events caused by enabling or disabling these
		// controls.
		m_inhibitGuiEvents = true;
		startFgenButton.setEnabled( b );
		functionComboBox.setEnabled( b );
		chanACheckBox.setEnabled( b );
		chanBCheckBox.setEnabled( b );
		amplitudeTextField.setEnabled( b );
		// Goes through enableFrequencyPeriodTextField, which leaves the field alone in
		// function-generator operating modes.
		enableFrequencyPeriodTextField( b );
		m_inhibitGuiEvents = false;
	}

	/**
	 * enableTraceControls() toggles the trace panel controls.
	 * @param	b, false = grayout, true = normal
	 */
	public void enableTraceControls( boolean b )
	{
		m_inhibitGuiEvents = true;
		recordButton.setEnabled( b );
		chan1Button.setEnabled( b );
		chan2Button.setEnabled( b );
		chan3Button.setEnabled( b );
		chan4Button.setEnabled( b );
		traceTimeComboBox.setEnabled( b );
		// Saving is allowed only when controls are being enabled and Single Trace is ticked.
		if ( singleTraceCheckBox.isSelected() && b == true )
		{
			toDiskButton.setEnabled( true );
		}
		else
		{
			toDiskButton.setEnabled( false );
		}
		// The last three controls are toggled after the flag has been cleared.
		m_inhibitGuiEvents = false;
		triggerSetupButton.setEnabled( b );
		autoSetupCheckBox.setEnabled( b );
		autoTriggerCheckBox.setEnabled( b );
	}

	private void saveStickySettings()
	{
		// Trigger, channel, trace-time, generator and mode values are stored from their text or
		// field state; the frequency text must parse as a short or Short.parseShort throws.
		StickySettings.setTriggerType( m_triggerType );
		StickySettings.setTriggerChannel( m_triggerChannel );
		StickySettings.setTriggerLevel (MyDouble.parseDouble(m_triggerLevel) );
		StickySettings.setTriggerLevelUnits( m_triggerLevelUnits );
		StickySettings.setTriggerPosition( m_triggerPosition );
		
		for ( int i = 0; i < 4; i++ )
		{
			StickySettings.setTraceVariableSettings(m_traceVariableFwValues[ i ], i);
		}
		
		StickySettings.setTraceTimeIndex( m_traceTimeIndex );
		StickySettings.setFGenAmplitude( MyDouble.parseDouble( m_fGenAmplitude ) );
		StickySettings.setFGenConfig( m_functionIndex );
		StickySettings.setFGenFrequency( Short.parseShort( m_fGenFrequency ) );
		
		StickySettings.setScopeAutoSetup( m_autoSetupMode );
		StickySettings.setScopeAutoTrigger( m_autoTriggerMode );
		StickySettings.setScopeSingleTrace( m_singleTrace );
		StickySettings.setScopeSettingsSavedValuesUsed();
		// Everything set above is written to the settings file.
		StickySettings.writeSetupToFile();
	}
	
	/**
	 * dispose()  saves the scope settings, stops the trace and the function
	 * generator, restores the amplifier settings, unregisters observers and
	 * closes the scope.
	 */
	public void dispose()
	{
		// Settings are saved before anything is stopped, so the stored flags reflect the state the
		// user left.
		saveStickySettings();
		stopTraceButton_actionPerformed();
		// In a function-generator operating mode the generator is not stopped here, and
		// restoreAmpSettings also returns early in that mode.
		if ( m_fGenRunning && !AmplifierConstants.isDesiredStateFunctionGenerator( m_operatingMode ) )
		{
		    stopFunctionGenerator();
		    enableFgenControls( true );
		    m_fGenRunning = false;
		}
				
		if ( m_oldTimeOut != 5000 )
			mainFrame.programMgr.setCommTimeout( m_oldTimeOut );
		// Axes whose desired state is nonzero but changed are set back to the values recorded in
		// show().
		restoreAmpSettings();
		traceDownloadThread.stop();
		// Removes the observers that show() registered, then stops the status timer.
		mainFrame.programMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
		m_ampStatusTimer.stop();
		mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver( refreshScreenObsrv );
		plot2D.clear();
		removeKeyListeners( getContentPane().getComponents() );
		removeKeyListeners( settingsPanel.getComponents() );
		removeKeyListeners( fGenTabbedPane.getComponents() );
		removeKeyListeners( fGenPanel.getComponents() );
		super.dispose();
	}

	/**
	 * commErrorOccurred()  stops all scope activity after a communications
	 * error.
	 */
	protected void commErrorOccurred()
	{
		// After a comm error, any running trace and generator are stopped before the status text
		// reports the cancellation.
		stopScopeActivity();
		setTraceStatus( "Trace Status:  Trace Cancelled due to communications error" );
	}

	/**
	 * basicSetupChanged()  closes the scope if it is visible.
	 * @param	changes
	 */
	protected void basicSetupChanged( short changes )
	{
		// A hidden dialog is left alone; a visible one closes through dispose(), which saves
		// settings and restores the amplifier.
		if ( !this.isVisible() )
			return;
		dispose();
	}

    /**
	 * updateLocalTrace() Figures out which command we just got and processes
	 * it.
	 * @param	cmd, the received command.
	 */
	protected synchronized void updateLocalTrace( CommCommand cmd )
	{
	    // Synchronized so that the notifyAll calls below hold the monitor that initScope and
	    // getMaxSamples wait on.
	    switch ( cmd.getSubCommand() )
	    {
	        case 0 :

	            // Sub command 0 answers the channel-count query sent by initScope.
	            m_maxChannels = trace.setLocalMaxChannels( cmd );
	            break;
	        case 1:
 	            trace.setLocalTraceStatus( cmd );
        	    // The trigger and collection flags are refreshed together from the same status
        	    // reply.
        	    traceHasTriggered = trace.getLocalTriggerHasOccured();
        	    traceDataCollecting = trace.getLocalDataIsBeingCollected();
        	    break;
        	case 6:
        	    m_availableSamples = trace.setLocalAvailableSamples( cmd );
        	    break;
            case 8 :
                
                // The reply is scaled by 1e-9, so a reply of 100000 becomes 0.0001; notifyAll then
                // wakes initScope.
                m_fundamentalPeriod = trace.setLocalFundamentalPeriod( cmd ) * .000000001;
                notifyAll();
                
                break;
            case 9 :

                // Sub command 9 recomputes m_sampleSize with the current trace time and wakes
                // getMaxSamples.
                m_maxSamples = trace.setLocalMaximumSamples( cmd );
                m_sampleSize = ( int )( traceTimeValues[ m_traceTimeIndex ] / ( m_fundamentalPeriod * sampleRateValues[ m_traceTimeIndex ] ) );
                notifyAll();
                break;
            case 17 :

				trace.setLocalTrigger( cmd );
				// Keeps channel 0's trigger level and the trigger type from the trigger reply.
				m_triggerLevel = trace.getLocalTriggerLevel( ( short )0 );
				m_triggerType = trace.getLocalTriggerType();
				
				break;
				
            case 256 :

                // Pushes the current firmware ids into the local trace copy.
                trace.setLocalTraceVariable( m_traceVariableFwValues );
                break;

			case 19:

				// Stores the trigger delay reported by the amplifier.
				m_triggerDelay = trace.setLocalTriggerDelay( cmd );
				break;
       }
	}

	/**
	 * FunctionGenerator inner class.
	 * Does some of the computations for the Function generator mode.
	 */
	private class FunctionGenerator
	{
		/**
		 * Sets the amplitude to the default taken from the amplifier.
		 */
		private void setDefaultAmplitude()
		{
		    // Parameter 2 in units 84 sets the default amplitude; a value of 0 falls back to
		    // DEFAULT_FGEN_AMPLITUDE, which is 20.
		    double progCurrent = MyDouble.parseDouble(
		        mainFrame.amplifierInUse.getParameterLocalValue(
		            ( short )2,
		            ( short )84 ) );
	        if ( progCurrent == 0 )
	            progCurrent = DEFAULT_FGEN_AMPLITUDE;
	        // The "####0" pattern drops decimals with DecimalFormat's half-even rounding, so 2.5
	        // becomes "2" and 3.5 becomes "4".
	        DecimalFormat df = new DecimalFormat("####0");
	        m_fGenAmplitude = df.format(progCurrent);
	        amplitudeTextField.setText( m_fGenAmplitude );
		}

		/**
		 * Changes and displays the frequency and period values.
		 */
		public void updateFrequency( short frequencyPeriod )
		{
				// Square wave shows the value as a frequency in Hz; impulse shows half its inverse
				// as a period in mS.
				switch ( m_functionIndex )
				{
					case INDEX_SQUARE:
						FreqPeriodUnits.setText( FREQUENCY_UNITS_STRING );
						freqPeriodLabel.setText( FREQUENCY_LABEL );
						m_fGenFrequency = Integer.toString( frequencyPeriod );
						break;
					
					case INDEX_IMPULSE:
						FreqPeriodUnits.setText( PERIOD_UNITS_STRING );
						freqPeriodLabel.setText( PERIOD_LABEL );
						// Half the inverse: 25 gives 1000 / 25 = 40, halved to 20, which is shown.
						int period = this.invertFreqOrTime( frequencyPeriod );
						period = period / 2;
						m_fGenFrequency = Integer.toString( period );
						break;
				}
				freqPeriodTextField.setText( m_fGenFrequency );
				// Always validates and sends, so every caller also writes parameter 153 for each
				// axis.
				freqPeriodTextField_valueChanged();
		}
		
		/**
		 * flip the new frequency or time variable
		 *  
		 */
		private int invertFreqOrTime(int newValue )
		{
		    // Returns round(1000 / value), with 0 mapped to 0 and a rounded result of 0 raised to
		    // 1: 50 gives 20, 2000 gives round(0.5) = 1, and 3000 gives round(0.33) = 0, raised to
		    // 1.
		    if ( newValue == 0 )
	            return 0;
		    float temp = ( ( 1  / (float) newValue ) * 1000 );
		    
		    int x = Math.round(temp);
		    if ( x == 0 )
		        return 1;
		    
		    return x;
		}
		
		/**
		 * Checks the current signal to see if it is within the acceptable
		 * values.
		 */
		public boolean checkCurrentSignal()
		{

			// The limit is parameter 33 in units 84; a zero limit is reported, shown as the
			// amplitude, and the check fails.
			float peakCurrLim = MyFloat.parseFloat(
				mainFrame.amplifierInUse.getParameterLocalValue(
					( short )33,
					( short )84 ) );

			if ( peakCurrLim == 0 )
			{
				CmeMsgBox.displayWarningDialog(
					OScope.this,
					"Current Loop "+mainFrame.amplifierInUse.features.getPeakCurrentLabelText()+" is set to Zero.",
					"Settings Error" );
				m_fGenAmplitude = MyFloat.toString(peakCurrLim, m_numAmplitudeDecPlaces);
				amplitudeTextField.setText( m_fGenAmplitude );
				return false;
			}
	
	        DecimalFormat df = new DecimalFormat("####0");
			// The limit text has no decimals and is used if the entry has to be clamped.
			String currentPeakValue = df.format(peakCurrLim);
			float m_temp;
			try
			{
				// If the entry cannot be parsed, the last accepted amplitude is put back and the
				// check fails.
				m_temp = MyFloat.parseUserInputFloat( amplitudeTextField.getText() );
			}
			catch (ParseException e)
			{
				CmeMsgBox.displayWarningDialog( OScope.this, "Parameter Input Error", "Parameter Error" );
				amplitudeTextField.setText( m_fGenAmplitude );
				return false;	
			}
			// An entry above the limit is clamped to it: with a limit of 6 and an entry of 8, the
			// field shows "6" after a warning, and the check still passes.
			if ( m_temp > peakCurrLim )
			{
				amplitudeTextField.setText( currentPeakValue );
				CmeMsgBox.displayWarningDialog(
					OScope.this,
					"Amplitude value exceeds the "+mainFrame.amplifierInUse.features.getPeakCurrentLabelText()+"\n "
					+ "Setting to " + mainFrame.amplifierInUse.features.getPeakCurrentLabelText() + ". " + currentPeakValue + " A",
					"Settings Error" );
			}
			else
				amplitudeTextField.setText( df.format(m_temp) );
			return true;
		}
		
		public void setFGenTriggerLevel()
		{
			// The trigger level is 10% of the amplitude with no decimals, so "20" gives 2.0, shown
			// as "2", in amplitude units on DEFAULT_TRIGGER_CHANNEL.
			double triggerLevel = MyDouble.parseDouble(m_fGenAmplitude) * .1;
			DecimalFormat dff = new DecimalFormat( "##0" );
			
			m_triggerLevel = dff.format( triggerLevel );
			m_triggerLevelUnits = m_amplitudeUnits;
			setTriggerLevel( m_triggerLevel );
			setTriggerChannel( DEFAULT_TRIGGER_CHANNEL );
		}
		
	} 

		/**
		 * Checks the event and error status of the amplifier.
		 */
		protected class AmpStatusTimerListener implements ActionListener
		{
			public void actionPerformed( ActionEvent evt )
			{
				// Counts the axes whose working desired state is 0; when every axis is at 0 while
				// the generator runs, all scope activity stops.
				int numDisabledChannels = 0;
				for ( int i = 0; i < axisCount; i++ )
				{
					short desiredState = mainFrame.amplifierInUse.getWorkingDesiredState( i );
					if ( desiredState == 0 )
						numDisabledChannels++;
				}
				if ( m_fGenRunning && ( numDisabledChannels == axisCount ) )
					stopScopeActivity();
				
				// Parameters 164 and 160 are read on every tick; a value that is not a plain
				// integer makes Integer.parseInt throw.
				int faultLatch = Integer.parseInt(
					mainFrame.amplifierInUse.getParameterLocalValue(
						( short )164,
						( short )0 ) );
				int eventStatus = Integer.parseInt(
					mainFrame.amplifierInUse.getParameterLocalValue(
						( short )160,
						( short )0 ) );

				// The fault LED lights for any nonzero latch or any event bit in 0x4007f, and a
				// running generator is stopped at the same time.
				if ( faultLatch != 0 || ( eventStatus & 0x4007f ) != 0 )
				{
					faultLEDLabel.setEnabled( true );
					if ( m_fGenRunning )
					{
					    stopFunctionGenerator();
						stopFgenButton_actionPerformed();
					}
				}
				else
				{
				    faultLEDLabel.setEnabled( false );
				}

				// The warning LED follows the event bits in 0x30780 only and never stops the
				// generator.
				if ( ( eventStatus & 0x30780 ) != 0 )
				{
					warningLEDLabel.setEnabled( true );
				}
				else
				{
					warningLEDLabel.setEnabled( false );
				}

			}
		}

	/**
	 * refreshScreen()
	 */
	protected void refreshScreen()
	{
		// Stops the trace, saves the current settings, then reinitializes, so a refresh restores
		// exactly what was just saved unless auto setup applies defaults.
		if ( m_traceInProgress )
			stopTraceButton_actionPerformed();
		saveStickySettings();
		initScope();
	}
	
	/**
	 * Used to restart the function generator after the initial start signal
	 * activated a trace.
	 */
	class FgenDelayTimerListener implements ActionListener
	{
		public void actionPerformed( ActionEvent evt )
		{
			// Re-sends the current config to every enabled axis, whatever mode is set.
			for ( int i = 0; i < axisCount; i++ )
			{
				if ( fGenChanEnabled[ i ] )
					sendParameter(
						( short )152,
						m_fGenConfig,
						( short )0, i );
			}
		}
	}
	
	private void fGenProfileTabbedPane_stateChanged( ChangeEvent e) 
	{
		// Ignored while inhibited; otherwise the flag is held so that the default routines below
		// do not trigger other listeners.
		if( m_inhibitGuiEvents )
			return;
		m_inhibitGuiEvents = true;
		
		if ( autoSetupCheckBox.isSelected() )
		{
			restoreFgenDefaults();
			restoreFgenScopeDefaults();
		}
		else if( m_autoTriggerMode )
		{
			setFgenAutoTrigger();
		}
		// Whatever happened above, Single Trace is unlocked and set from m_singleTrace, even for
		// the impulse.
		singleTraceCheckBox.setEnabled( true );
		singleTraceCheckBox.setSelected( m_singleTrace );
		m_inhibitGuiEvents = false;
	}
	
	private void settingsGainsTabbedPane_stateChanged() 
	{
			if( m_inhibitGuiEvents )
			{
				return;
			}
	}

	/**
	 * Requests the maximum number of samples and waits for the reply.
	 */
	private synchronized void getMaxSamples()
	{
		// Synchronized because wait needs the monitor; updateLocalTrace case 9 calls notifyAll, so
		// this returns on that reply or after 1000 ms, and interruptions are swallowed.
		sendTraceCommand( AmplifierCmdUtils.buildSubCommand( mainFrame.amplifierInUse.getNodeId(), ( byte )15, Trace.SUBCMD_GET_MAXIMUM_SAMPLES, Trace.STR_GET_MAXIMUM_SAMPLES ), ( short )9, ( short )0 );
		try
		{
			wait( 1000 );
		}
		catch ( InterruptedException ie )
		{}
	}

	public void setAutoRepeatTrace( boolean mode )
	{
	    // Auto-repeat is the inverse of Single Trace; the checkbox is set without firing its
	    // listener.
	    m_singleTrace = !mode;
		singleTraceCheckBox.setSelected( !mode );
	}
	
	private void setAmplitudeFormatAndUnits()
	{
		// Fixes the units code and decimal places used by every amplitude validation and restore.
		m_amplitudeUnits = 84;
		m_numAmplitudeDecPlaces = 0;
	}

	public boolean isMotionInhibited()
	{
		// The same active-channel check as Record; a start is refused with a warning when no
		// channel has a trace variable.
		if ( getActiveChannelCount() == 0 )
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"At least one channel needs to be active to start the trace.",
				"No Trace Variables Chosen"
			);
			return true;
		}

		int eventStatus = Integer.parseInt(
			mainFrame.amplifierInUse.getParameterLocalValue( ( short )160, ( short )0 ) );
		// Event bit 0x800 blocks the start with its own message.
		if ( ( eventStatus & 0x800 ) != 0 )
		{

			CmeMsgBox.displayWarningDialog(
				this,
				"The amplifier is disabled by hardware. You need\n"
					+ "to enable the amplifier to start the Function Generator.",
				"Amplifier Disabled" );
			return true;
		}

		int faultLatch = Integer.parseInt( mainFrame.amplifierInUse.getParameterLocalValue(
			( short )164, ( short )0 ) );

		// Only the lowest ten latch bits (0x3ff) block a start here, while AmpStatusTimerListener
		// lights the fault LED for any nonzero latch.
		if ( ( ( eventStatus & 0x4007f ) != 0 )
		        || ( ( faultLatch & 0x3ff ) != 0 ) )
		{
			//There are Faults
			CmeMsgBox.displayWarningDialog(
				this,
				"There are one or more faults present in the Amplifier.\n"
					+ "You need to remove the fault conditions to start the\n"
					+ "Function Generator. Use the Error Log to view faults.",
				"Faults Present" );
			return true;
		}
		return false;
	}
	

	void autoSetupCheckBox_actionPerformed()
	{
		// Only turning auto setup on acts: the generator is stopped and the defaults are
		// reapplied, which also sets auto trigger on and Single Trace off; turning it off just
		// clears the flag.
		m_autoSetupMode = autoSetupCheckBox.isSelected();
		if ( m_autoSetupMode == true )
		{
			if ( m_fGenRunning && !AmplifierConstants.isDesiredStateFunctionGenerator( m_operatingMode ) )
			{
				stopFunctionGenerator();
				stopFgenButton_actionPerformed();
			}

			// In function-generator operating modes, the generator defaults are kept and only the
			// scope defaults are reset.
			if( !AmplifierConstants.isDesiredStateFunctionGenerator( m_operatingMode ) )
				restoreFgenDefaults();
			restoreFgenScopeDefaults();
			m_autoTriggerMode = true;
			autoTriggerCheckBox.setSelected( true );
			m_singleTrace = false;
			singleTraceCheckBox.setSelected( m_singleTrace );
		}

	}
	
	public boolean isScopeAutoTrigger()
	{
		return m_autoSetupMode;
	}

	private void stopFunctionGenerator()
	{
		// Restores every axis, not just the enabled ones; callers also call
		// stopFgenButton_actionPerformed to clear m_fGenRunning.
		for ( int i = 0; i < axisCount; i++ )
		{
			mainFrame.amplifierInUse.setWorkingDesiredState( m_originalDesiredState[ i ], i );
		}
	}

	public void cancelAutoSetupMode()
	{
		// Called after manual edits to amplitude, frequency or trace time; the checkbox is cleared
		// without firing its listener.
		if( m_autoSetupMode )
		{
			m_autoSetupMode = false;
			autoSetupCheckBox.setSelected( m_autoSetupMode );
		}
	}

	public void cancelAutoTriggerMode()
	{
		// Clears auto trigger mode and unticks its checkbox without firing the listener.
		if( m_autoTriggerMode )
		{
			m_autoTriggerMode = false;
			autoTriggerCheckBox.setSelected( m_autoTriggerMode );
		}
	}
	
	private boolean isChannelActive( int i )
	{
		// A channel counts as active when its firmware id is nonzero, the same test
		// getActiveChannel uses.
		if( m_traceVariableFwValues[ i ] != 0 )
			return true;
		return false;
	}
	
	private void showTraceVariableChooser( short channel )
	{
		// A new chooser is built for the given zero-based channel on every press and centered over
		// the scope window.
		traceVariableChooser = new TraceVariableChooser( this, "Trace Variables", true, mainFrame, channel );
		traceVariableChooser.pack();
		traceVariableChooser.setLocation( Utility.getCenterScreenLoc( this.getSize(), traceVariableChooser.getSize(),
	                                                          this.getLocation() ) );
	    //Obtain input via calling show()
		traceVariableChooser.show();		
	}

	
	private void autoTriggerCheckBox_actionPerformed(ActionEvent e) 
	{
		// Turning auto trigger on stops a running generator before the auto trigger settings are
		// applied; turning it off only clears the flag.
		m_autoTriggerMode = autoTriggerCheckBox.isSelected();
		if ( m_autoTriggerMode == true )
		{
			if( m_fGenRunning )
			{
				stopFunctionGenerator();
				stopFgenButton_actionPerformed();
			}
			setFgenAutoTrigger();
		}
  }
	
	
	public short getTraceVariableId( short channel )
	{
		return m_traceVariableFwValues[channel];
	}
	
	private void restoreAmpSettings()
	{
		// Nothing is restored in function-generator operating modes.
		if( AmplifierConstants.isDesiredStateFunctionGenerator( m_operatingMode ) )
			return;
		
		for( int i = 0; i < axisCount; i++ )
		{
			// Axes now at 0 are left alone; only axes with a nonzero state that differs from the
			// one recorded in show() are set back.
			short workingDesireState = mainFrame.amplifierInUse.getWorkingDesiredState( i );
			if (( workingDesireState != 0 ) && ( workingDesireState != m_originalDesiredState[ i ] ))
			{
				mainFrame.amplifierInUse.setWorkingDesiredState( m_originalDesiredState[ i ], i );
			}
		}
	}

	void chanACheckBox_actionPerformed() 
	{
		// Unticking Chan A writes "0" to parameter 152 on axis 0; in auto setup, the trigger is
		// then recomputed because the level depends on which channels are enabled.
		fGenChanEnabled[ 0 ] = chanACheckBox.isSelected();
		if( !fGenChanEnabled[ 0 ] )
			sendParameter(
				( short )152,
				"0",
				( short )0, 0 );
		
		if( autoSetupCheckBox.isSelected() )
		{
			setFgenAutoTrigger();
		}
	}
	
	void chanBCheckBox_actionPerformed() 
	{
		// Returns at once on single-axis amplifiers, so fGenChanEnabled[1] is only touched when it
		// exists.
		if ( axisCount < 2 ) return;
		fGenChanEnabled[ 1 ] = chanBCheckBox.isSelected();
		if( !fGenChanEnabled[ 1 ] )
			sendParameter(
				( short )152,
				"0",
				( short )0, 1 );
		
		if( autoSetupCheckBox.isSelected() )
		{
			setFgenAutoTrigger();
		}
	}
}
