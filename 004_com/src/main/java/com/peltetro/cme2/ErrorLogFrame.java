/*
 * Shows an amplifier's faults and warnings in four tabs and can save three of them to a text file.
 * The Active tab is rebuilt by a Swing timer every 300 ms from locally held parameters 160 and
 * 164, decoded through parallel mask and text tables. History and Frequency are filled from
 * error-log subcommands of command 18, whose replies come back through handleCommandComplete. The
 * CAN Network tab is enabled only while parameter 258 reports the network up. show registers
 * observers, key listeners and the timer on first display, and dispose removes them; the static
 * getFaults and getWarnings give one-line summaries.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;

// handles faults and warnings
public class ErrorLogFrame extends CME2Frame
{
	/**
	 * Every text area and scroll pane hands focus to this button as soon as it gains focus,
	 * through the focus listeners set up in jbInit.
	 */
	JButton toDiskButton = new JButton();
	/**
	 * Decodes the replies to subcommands 1 and 4; after setLocalLastNErrors it holds the type,
	 * code and time arrays that displayHistory reads back.
	 */
	private ErrorLogCommand errorLogCommand = new ErrorLogCommand();

	/**
	 * These indices match the order in which jbInit adds the panels (Active, History, Frequency,
	 * CAN Network); jTabbedPane_stateChanged and the timer listener select and enable tabs by
	 * these numbers, so reordering the tabs means changing them too.
	 */
	private final int ACTIVE_TAB_INDEX = 0;
	private final int HISTORY_TAB_INDEX = 1;
	private final int FREQUENCY_TAB_INDEX = 2;
	private final int CAN_TAB_INDEX = 3;
	
	// this timer queries the AMP_EventStatus parameter every 300msec
	private javax.swing.Timer m_eventStatusTimer;
	private static final int EVENT_STATUS_TIMER_RATE = 300;

	// this buffer holds frequency text
	private String m_frequencyText = null;
	
	// this buffer holds the 'active tab text
	private StringBuffer m_eventStatusText = null;
	/**
	 * Last readings of parameters 160 and 164 that the Active tab was built from;
	 * updateActiveEventsTab rebuilds only when a new reading differs, and the instance getFaults
	 * and getWarnings decode these fields rather than fresh readings.
	 */
	private int m_eventStatus, m_faultLatch;
	
	// maximum number of errors in the last N error buffer read
	private final short MAX_COUNT = (short) 50;

	/**
	 * Line prefixes used in every tab, in the saved file and in the static one-line summaries.
	 */
	public final static String FAULT_TEXT = "Fault";
	public final static String WARNING_TEXT = "Warning";
	
	private final String RESET_TEXT = "Reset";
	private final String CLEAR_LOG_TEXT = "Clear";

	/**
	 * Values held in m_errorType; getErrorEvent and displayErrorFrequency choose the Fault or
	 * Warning prefix by them.
	 */
	public final static short ERROR_TYPE_WARNING = 0;
	public final static short ERROR_TYPE_FAULT = 1;
	
	// fault mask array for event status register
	private final static int [] eventStatusFaultMaskArray = new int [] 
	{
		0x00000001,
		0x00000002,
		0x00000010,
		0x00000004,
		0x00000008,
		0x00000020,
		0x00000040,
		0x00040000
	};
	
	// fault mask array for fault latch register
	private final static int [] faultLatchMaskArray = new int [] 
	{
		0x00000004,
		0x00000008,
		0x00000010,
		0x00000020,
		0x00000040,
		0x00000080,
		0x00000100,
		0x00000200,
		0x00000400
	};
	
	// index of "over current" fault latch mask
	public static final int OVER_CURRENT_INDEX = 8;
	
	// masks for latching fault bits in FaultLatch parameter
	private final static int [] latchingFaultMaskArray = new int [] 
	{ 
		0x00000001, 	// data flash failed CRC
		0x00000002, 	// A/D offset fatal fault
		0x00000400 	// amplifier over current
	};

	// strings for latching fault bits in FaultLatch parameter
	private final static String [] latchingFaultTextArray = new String [] 
	{ 
		"Data flash failed CRC", 
		"A/D offset Fatal Fault",
		"Amplifier Over Current"
	};

	/**
	 * Parallel to latchingFaultMaskArray, each entry ending in a tab; getHardwareErrorEvent uses
	 * these for history entries of type 3.
	 */
	private final String [] m_latchingFaultText =
	{
		latchingFaultTextArray[0] + "\t",
		latchingFaultTextArray[1] + "\t",
		latchingFaultTextArray[2] + "\t",
	};
	
	private final int [] m_latchingFaultMasks = 
	{
			latchingFaultMaskArray [0], 
			latchingFaultMaskArray [1],
			latchingFaultMaskArray [2]
	};
	
	// strings for faults
	private final static String [] faultTextArray = 
	{
		"Short Circuit",
		"Amp Over Temperature",
		"Motor Over Temperature",
		"Over Voltage",
		"Under Voltage",
		"Feedback Error",
		"Motor Phasing Error",
		"Following Error",
		"Over Current"
	};

	// warning mask array for event status register
	private final static int [] WARNING_MASK_ARRAY = new int []
	{
		0x00000080,
		0x00000100,
		0x00000200,
		0x00000400,
		0x00010000,
		0x00020000,
		0x00080000,
		0x02000000,
		0x00800000,
		0x01000000,
		0x10000000,
		0x20000000
	};
	
	// warning array text
	private final static String [] WARNING_TEXT_ARRAY = new String []
	{
			"Current Limited",
			"Voltage Limited",
			"Positive Limit Switch",
			"Negative Limit Switch",
			"Positive Software Limit",
			"Negative Software Limit",
			"Following Warning",
			"Pos Outside of Tracking Window",
			"Velocity Limited",
			"Acceleration Limited",
			"Vel Outside of Tracking Window",
			"Phase not Initialized"
	};
	
	/* strings for history & frequency error messages */
	private final String [] m_errorText =
	{ 	
		"Short Circuit" + "\t\t",
		"Amp Over Temperature",  
		"Over Voltage" + "\t\t",
		"Under Voltage" + "\t\t",
		"Motor Over Temperature",
		"Feedback Error" + "\t\t",
		"Motor Phasing Error" + "\t",
		"Current Limited" + "\t\t",
		"Voltage Limited" + "\t\t",
		"Positive Limit Switch"  + "\t",	
		"Negative Limit Switch"  + "\t",
		"Following Error" + "\t\t",	
		"Position has Wrapped",
		"Hardware Error" + "\t\t",
		"Node Guard Error" + "\t"
	};
	
	/**
	 * m_errorText, m_errorType and m_errorLogMasks are parallel 15-entry tables: index i names one
	 * bit of a history event code and also the i-th count byte of the frequency reply.
	 */
	private final short [] m_errorType =
	{
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_WARNING,
		ERROR_TYPE_WARNING,
		ERROR_TYPE_WARNING,
		ERROR_TYPE_WARNING,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_WARNING,
		ERROR_TYPE_FAULT,
		ERROR_TYPE_WARNING
	};

	/**
	 * One bit per table index; for example, an event code of 0x0801 produces a Short Circuit line
	 * and a Following Error line, both with the same time stamp.
	 */
	private final int [] m_errorLogMasks = 
	{	
		0x0001, 		// short circuit
		0x0002, 		// amp over temp
		0x0004, 		// over voltage
		0x0008, 		// under voltage
		0x0010, 		// motor over temp
		0x0020, 		// feedback error		
		0x0040, 		// motor phasing error
		0x0080, 		// currentLimit
		0x0100, 		// voltage Limit
		0x0200, 		// posLimitSwitch
		0x0400, 		// negLimitSwitch
		0x0800, 		// following error
		0x1000, 		// position has wrapped
		0x2000, 		// hardware error
		0x4000 		// node guard error	
	};
	
	/**
	 * Parallel to m_CANerrorStrings; lines in the CAN tab follow this array's order, not bit
	 * order, so with 0x0110 set, Bus Off (0x0100) is listed before Sync Error (0x0010).
	 */
	private final int [] m_CANerrorMaskArray =
	{
		0x0100,
		0x0010,
		0x0020,
		0x0200,
		0x0400,
		0x0800,
		0x1000
	};
	
	private final String [] m_CANerrorStrings =
	{
		"Bus Off",
		"Sync Error",
		"Guard Error",
		"Warning Limit Reached: Transmit Error Passive",
		"Warning Limit Reached: Receive Error Passive",
		"Warning Limit Reached: Transmit Warning",
		"Warning Limit Reached: Receive Warning"
	};

	/**
	 * Tab order here is set by the add calls in jbInit and must match the *_TAB_INDEX constants.
	 */
	JTabbedPane jTabbedPane = new JTabbedPane();
	JPanel activePanel = new JPanel();
	JPanel historyPanel = new JPanel();
	JTextArea historyTextArea = new JTextArea();
	JScrollPane historyScrollPane = null;
	JButton clearButton = new JButton();
	JPanel frequencyPanel = new JPanel();
	JTextArea frequencyTextArea = new JTextArea();
	JScrollPane frequencyScrollPane = null;
	JLabel freqTypeLabel = new JLabel();
	JLabel freqDescriptionLabel = new JLabel();
	JLabel freqCountLabel = new JLabel();
	JLabel historyTypeLabel = new JLabel();
	JLabel historyDescriptionLabel = new JLabel();
	JLabel historyTimeLabel = new JLabel();
	JButton refreshButton = new JButton();
	JLabel activeTypeLabel = new JLabel();
	JLabel activeDescriptionLabel = new JLabel();
	JTextArea eventTextArea = new JTextArea();
	JScrollPane eventScrollPane = null;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	private JPanel canNetworkPanel = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JTextArea canNetworkTextArea = new JTextArea();
	private JScrollPane canScrollPane = null;
	/**
	 * Parameter 258 as read by the latest updateCanNetworkTab call; the text buffer below is
	 * rebuilt from it on each call.
	 */
	private int m_CANnetworkStatus;
	private StringBuffer m_canNetworkStatusText = null;

	/** Constructor */
	public ErrorLogFrame(MainFrame mf)
	{
		super(mf);
		try
		{
			// An exception from jbInit is only printed, so the frame is still constructed even if
			// layout stopped partway.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Called from constructor */
	protected void jbInit() throws Exception
	{
		super.jbInit();
		frequencyTextArea.setTabSize(4);
		historyTextArea.setTabSize(4);
		frequencyTextArea.setEditable(false);
		eventTextArea.setEditable(false);
		frequencyTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		
		// Clicking into the frequency area moves focus straight to the save button, so the area
		// never keeps focus; the other areas and scroll panes get the same listener further down.
		frequencyTextArea.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		
		// consume ctrl-v
		frequencyTextArea.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			// Ctrl+V key presses are consumed here; the same listener is added to the history,
			// active and CAN areas below.
			public void keyPressed(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) 
				{
				    e.consume();
				}
			}
		    }
		);
		
		// consume ctrl-v
		historyTextArea.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) 
				{
				    e.consume();
				}
			}
		    }
		);
		
		// consume ctrl-v
		eventTextArea.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) 
				{
				    e.consume();
				}
			}
		    }
		);
		
		// consume ctrl-v
		canNetworkTextArea.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) 
				{
				    e.consume();
				}
			}
		    }
		);
		
		// The scroll-pane fields start as null and are created here, before the size and focus
		// settings below dereference them.
		historyScrollPane = new JScrollPane(historyTextArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		frequencyScrollPane = new JScrollPane(frequencyTextArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		eventScrollPane = new JScrollPane(eventTextArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		canScrollPane = new JScrollPane(canNetworkTextArea, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// With DISPOSE_ON_CLOSE, closing the window runs the overridden dispose, which stops the
		// timer and removes the observers.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Error Log");
		toDiskButton.setMaximumSize(new Dimension(32, 28));
		toDiskButton.setMinimumSize(new Dimension(32, 28));
		toDiskButton.setPreferredSize(new Dimension(32, 28));
		toDiskButton
				.setToolTipText("Saves the event log to a file on the PC.");
		// The icon is loaded by a relative file name, so it is looked up against the process's
		// working directory.
		toDiskButton.setIcon(new ImageIcon("todisk.gif"));
		toDiskButton.setMargin(new Insets(0, 0, 0, 0));
		toDiskButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				toDiskButton_actionPerformed(e);
			}
		});
		this.getContentPane().setLayout(gridBagLayout4);
		activePanel.setLayout(gridBagLayout3);
		historyPanel.setLayout(gridBagLayout2);
		clearButton.setMnemonic('L');
		clearButton.setText(CLEAR_LOG_TEXT + " Log");
		clearButton
				.setToolTipText("Clears the amplifier's error log.");
		clearButton
				.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						clearButton_actionPerformed(e);
					}
				});
		frequencyPanel.setLayout(gridBagLayout1);
		freqTypeLabel.setText("Type");
		freqDescriptionLabel.setText("Description");
		freqCountLabel.setText("Count");
		historyTextArea.setEditable(false);
		historyTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		historyTextArea.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		historyTypeLabel.setText("Type");
		historyDescriptionLabel.setText("Description");
		historyTimeLabel
				.setToolTipText("Most recent event is at the top of the list.");
		historyTimeLabel.setText("Time (HH:MM:SS)");
		refreshButton.setMnemonic('R');
		refreshButton.setText("Refresh");
		refreshButton
				.setToolTipText("Reads the amplifier's error log.");
		refreshButton
				.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						refreshButton_actionPerformed();
					}
				});
		activeTypeLabel.setText("Type");
		activeDescriptionLabel.setText("Description");
		eventTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		eventTextArea.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		activePanel.setMaximumSize(new Dimension(410, 224));
		eventScrollPane.setMaximumSize(new Dimension(399, 199));
		eventScrollPane.setMinimumSize(new Dimension(399, 199));
		eventScrollPane.setPreferredSize(new Dimension(399, 199));
		eventScrollPane.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		frequencyScrollPane.setMaximumSize(new Dimension(399, 199));
		frequencyScrollPane.setMinimumSize(new Dimension(399, 199));
		frequencyScrollPane.setPreferredSize(new Dimension(399, 199));
		frequencyScrollPane.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		historyScrollPane.setMaximumSize(new Dimension(399, 199));
		historyScrollPane.setMinimumSize(new Dimension(399, 199));
		historyScrollPane.setPreferredSize(new Dimension(399, 199));
		historyScrollPane.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		frequencyPanel.setMaximumSize(new Dimension(410, 224));
		historyPanel.setMaximumSize(new Dimension(410, 224));
		jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() 
		{
			public void stateChanged(ChangeEvent e) 
			{
				jTabbedPane_stateChanged();
			}
		});
		canScrollPane.setMaximumSize(new Dimension(399, 199));
		canScrollPane.setMinimumSize(new Dimension(399, 199));
		canScrollPane.setPreferredSize(new Dimension(399, 199));
		canScrollPane.addFocusListener(new java.awt.event.FocusAdapter() 
		{
		    public void focusGained(FocusEvent e) 
		    {
				toDiskButton.requestFocus();
		    }
		});
		canNetworkPanel.setLayout(xYLayout1);
		canNetworkTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		canNetworkTextArea.setEditable(false);
		// Bottom row of the content pane: save button in column 0, Clear in 1, Refresh in 2 and
		// Close in 3, with the tabbed pane spanning all four columns on row 0.
		this.getContentPane().add(closeButton,         //add the Close button
		    new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 83, 11, 12), 0, 0));             		
		this.getContentPane().add(jTabbedPane,       
		    new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 1));
		this.getContentPane().add(toDiskButton,       
		    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 29, 11, 0), 0, 0));
		this.getContentPane().add(clearButton,       
		    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
		this.getContentPane().add(refreshButton,       
		    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
		// The add order of the four panels fixes tab indices 0 to 3 used by the index constants.
		jTabbedPane.add(activePanel, "Active");
		activePanel.add(activeTypeLabel,       
		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
		activePanel.add(activeDescriptionLabel,       
		    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 93, 0, 227), 0, 0));
		activePanel.add(eventScrollPane,     
		    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
		jTabbedPane.add(historyPanel, "History");
		historyPanel.add(historyScrollPane,      
		    new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
		historyPanel.add(historyTypeLabel,       
		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
		historyPanel.add(historyDescriptionLabel, 
		    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 70, 0, 0), 0, 0));
		historyPanel.add(historyTimeLabel,     
		    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 120, 0, 0), 0, 0));
		jTabbedPane.add(frequencyPanel, "Frequency");
		frequencyPanel.add(freqTypeLabel,     
		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 0), 0, 0));
		frequencyPanel.add(freqDescriptionLabel,  
		    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 93, 0, 0), 0, 0));
		frequencyPanel.add(frequencyScrollPane,     
		    new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
		frequencyPanel.add(freqCountLabel,      
		    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 164, 0, 30), 0, 0));
		jTabbedPane.add(canNetworkPanel, "CAN Network"); 
		// The CAN panel uses absolute XY placement instead of a grid bag.
		canNetworkPanel.add(canScrollPane, new XYConstraints(12,19,403,202));
	}

	// handles all programming for errorLog frame
	public void show()
	{
		// Setup runs only when the frame is not yet visible, so a repeated show call does not
		// register observers, key listeners or a second timer again.
		if (this.isVisible() == false)
		{
			// add generic component keylisteners
			addKeyListeners(getContentPane().getComponents());
			// add unique component keylisteners
			addKeyListeners(activePanel.getComponents());
			addKeyListeners(historyPanel.getComponents());
			addKeyListeners(frequencyPanel.getComponents());
			addKeyListeners(canNetworkPanel.getComponents());
			
			// The communication-error, command-complete and refresh observers registered here are
			// removed again in dispose.
			mainFrame.programMgr.commErrorNotifier().addObserver(commErrorObsrv);
			mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			
			// add observer for refresh screen
			mainFrame.amplifierInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			
			// clear frequency buffer and update frequency tab
			m_frequencyText = new String();
			// The frequency request (subcommand 1) goes first and the history request (subcommand
			// 4, N = 50) second; both replies arrive in handleCommandComplete.
			sendCommand (AmplifierCmdUtils.buildSubCommand
					(
							mainFrame.amplifierInUse.getNodeId(), 
							(byte) 18, 
							(short) 1,
							"Get get total errors since last clear"
					)
			);

			// get last 50 errors
			sendCommand (AmplifierCmdUtils.buildSubCommand
			(
					mainFrame.amplifierInUse.getNodeId(), 
					(byte) 18, 
					(short) 4,
					"Get N last errors",
					MAX_COUNT
			)
			);
			
			// set 300ms timer to query AMP_EventStatus in active tab
			m_eventStatusTimer = new javax.swing.Timer (EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());
			// The timer fires on the Swing event thread, so its listener can update components
			// directly.
			m_eventStatusTimer.start();
			
			// add focus to close button
			closeButton.requestFocus();
			
			// disable canBus tab
			jTabbedPane.setEnabledAt(CAN_TAB_INDEX, false);
		}

		// Always delegates, whether or not the first-display setup ran.
		super.show();		
	}

	// disable all event handling and timers
	public void dispose()
	{
		// The timer is stopped before the observers are removed, so no further ticks read
		// amplifier parameters once the frame is going away.
		m_eventStatusTimer.stop();
		mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(activePanel.getComponents());
		removeKeyListeners(historyPanel.getComponents());
		removeKeyListeners(frequencyPanel.getComponents());
		removeKeyListeners(canNetworkPanel.getComponents());
		super.dispose();
	}
		
	// Listen to 'sent command' updates and display information
	protected void  handleCommandComplete(CommCommand cmd)
	{
		// The superclass handling runs first; this method then adds the display updates.
		super.handleCommandComplete(cmd);
				
		// confirm command/subcommand combo sent
		switch (cmd.getSubCommand())
		{
			// Only the subcommand number is checked: 1 carries per-error counts for the Frequency
			// tab, 4 carries the last N events for the History tab, and anything else, such as the
			// clear reply, is ignored here.
			case 1:
				displayErrorFrequency (errorLogCommand.setLocalErrorsSinceClear(cmd));
				break;
	
			case 4:
				// The reply must be stored before displayHistory runs, because displayHistory
				// reads the arrays back through errorLogCommand's getters.
				errorLogCommand.setLocalLastNErrors(cmd);
				displayHistory();
				break;
		
			default:
				break;
		}
	}
	
	/**
	 * Builds one text line per history entry (or several for a multi-bit error code) from three
	 * parallel arrays, indexed together by i.
	 */
	private void displayHistory()
	{
		//get the three arrays that contain the data
		byte [] errorTypes = errorLogCommand.getEventTypes();
		int [] errorCodes = errorLogCommand.getEventCodes();
		int [] errorTimes = errorLogCommand.getEventTimes();
		
		// initialize for the actual number of events here
		int errorCount = 0;
		String historyStrings = new String();
		
		if (errorTypes.length > 0)
		{
			for (int i = 0; i < errorTypes.length; i++)
			{
				// Entry types: 1 is an error event decoded bit by bit, 0 an amplifier reset, 2 a
				// log clear, 3 a hardware error decoded with the latching masks; any other type
				// adds no text.
				switch(errorTypes[i])
				{
					case 1:
						historyStrings = historyStrings + getErrorEvent (errorCodes[i], errorTimes[i]);
						break;
					
					case 0:
						historyStrings = historyStrings
						+ RESET_TEXT + "\t\t" 
						+ "Amplifier Reset"	+ "\t\t\t\t"
						+ convertTime (errorTimes[i]) + "\r\n";			
						break;
					
					case 2:
						historyStrings = historyStrings
						+ CLEAR_LOG_TEXT + "\t\t" 
						+ "Error Log Cleared" + "\t\t\t"
						+ convertTime (errorTimes[i]) + "\r\n";
						break;
					
					case 3:
						historyStrings = historyStrings + getHardwareErrorEvent (errorCodes[i], errorTimes[i]);
						break;
						
					default:
						break;
				}
			
				// Every entry is counted, including unknown types and error codes with no matching
				// bits, so "None" appears only when the reply holds no entries at all.
				errorCount++;
			}
		}
		
		if (errorCount == 0)
			historyStrings = "None";
		
		historyTextArea.setText (historyStrings);
	} // end of displayHistory()

	/**
	 * Walks all 15 masks and emits one line per set bit, all carrying the same converted time
	 * stamp; a code with no known bit gives an empty string.
	 */
	private String getErrorEvent (int event, int timeStamp)
	{
		String eventString = new String();
		
		for (int i = 0; i < m_errorLogMasks.length; i++)
		{
			// The masks use only the low 15 bits, so a positive AND result means the bit is set.
			if ((event & m_errorLogMasks[i]) > 0)
			{
				if (m_errorType[i] == ERROR_TYPE_FAULT)
				{
					eventString = eventString + FAULT_TEXT + "\t\t" + m_errorText[i] + "\t" + "\t"
					+ convertTime (timeStamp) + "\r\n";
				}
				else
				{
					eventString = eventString + WARNING_TEXT + "\t" + m_errorText[i] + "\t" + "\t"
					+ convertTime (timeStamp) + "\r\n";
				}
			}				
		}
		return eventString; 
	}
	
	/**
	 * Works like getErrorEvent but tests only the three latching-fault masks; for example, 0x0401
	 * yields a Data flash failed CRC line and an Amplifier Over Current line.
	 */
	private String getHardwareErrorEvent (int event, int timeStamp)
	{
		String eventString = new String();
		
		for (int i = 0; i < m_latchingFaultMasks.length; i++)
		{
			if ((event & m_latchingFaultMasks[i]) > 0)
			{
				eventString = eventString + FAULT_TEXT + "\t\t" + m_latchingFaultText[i] + "\t" + "\t"
				+ convertTime (timeStamp) + "\r\n";
			}
		}
		return eventString;
	}

	// formats and displays frequency of errors for the amp
	private void displayErrorFrequency (byte [] errorFrequencyArray)
	{
		//initialize these here
		int errorCount = 0;
		String prefix = null;
		String faultStrings = new String();
		String warningStrings = new String();

		// The loop bound is the 15-entry m_errorType table, so the reply array must hold at least
		// 15 bytes, byte i being the count for error i.
		for (int i = 0; i < m_errorType.length; i++)
		{
			if (errorFrequencyArray[i] != 0)
			{
				// treat the count byte as unsigned
				int errs = (int) (errorFrequencyArray[i] & 0x00FF);
				String str = Integer.toString(errs);

	    		// Pads the count to a similar width: 5 becomes four spaces then "5", 42 becomes
	    		// two spaces then "42", and 200 stays "200".
	    		if (errs < 100)
    				str = "  " + str;
	    		if (errs < 10)
	    			str = "  " + str;
	    		
				if (m_errorType[i] == ERROR_TYPE_FAULT)
				{
					faultStrings = faultStrings + FAULT_TEXT + "\t\t" + m_errorText[i] + "\t" + "\t" + "\t" + str + "\r\n";
				}
				else
				{
					warningStrings = warningStrings + WARNING_TEXT + "\t" + m_errorText[i] + "\t" + "\t" + "\t" + str + "\r\n";
				}
				
				errorCount++;
			}
		}

		// Fault lines are placed before warning lines, each group in table order.
		if (errorCount == 0)
			m_frequencyText = "None";
		else
			m_frequencyText = faultStrings + warningStrings;
		
		frequencyTextArea.setText(m_frequencyText);
	}
	
	// convert from 'Ampified raw time value' (whole seconds) to a time in hh:mm:ss format
	private String convertTime (int totalSeconds)
	{		
		// Example: 3725 seconds gives hours 1, minutes 2, seconds 5, formatted as "01:02:05";
		// hours of 100 or more keep all their digits, so 360000 gives "100:00:00".
		DecimalFormat dff = new DecimalFormat("00");
		int hours = (int) (totalSeconds / 3600);
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		
		String time = dff.format(hours) + ":"
			+ dff.format(minutes) + ":"
			+ dff.format(seconds);

		return time;
	}
	

	void clearButton_actionPerformed(ActionEvent e)
	{
		// The clear request (subcommand 3) is issued before the two read requests from
		// refreshButton_actionPerformed.
		sendCommand (AmplifierCmdUtils.buildSubCommand
				(
						mainFrame.amplifierInUse.getNodeId(), 
						(byte) 18, 
						(short) 3,
						"Clear log"
				)
		);
		refreshButton_actionPerformed();
	}
	
	/**
	 * Sends the same two requests as show: counts since the last clear, then the last 50 events.
	 */
	void refreshButton_actionPerformed() 
	{
		// clear frequency buffer and update frequency tab
		m_frequencyText = new String();
		sendCommand (AmplifierCmdUtils.buildSubCommand
				(
						mainFrame.amplifierInUse.getNodeId(), 
						(byte) 18, 
						(short) 1,
						"Get get total errors since last clear"
				)
		);

		// get last 50 errors and update history tab
		sendCommand (AmplifierCmdUtils.buildSubCommand
				(
						mainFrame.amplifierInUse.getNodeId(), 
						(byte) 18, 
						(short) 4,
						"Get N last errors",
						MAX_COUNT
				)
		);
	}
	
	void toDiskButton_actionPerformed(ActionEvent e)
	{
		RandomAccessFile logFile;
		JFileChooser fc = new JFileChooser ("LogFiles");
		File f;
		String path;
		String tempPath;
		int returnVal;

		// create  a new file filter of type ".txt"
		fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));
		
		// Repeats the save dialog until the user cancels, picks a new file or agrees to overwrite
		// an existing one.
		do
		{
			path = null;
			
			// return if cancel or error in file chooser
			returnVal = fc.showSaveDialog(this);
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			
			f = fc.getSelectedFile();
			
			// need to add ".txt" to path to make sure it saves w/ this extension...
			path = f.getPath();
			tempPath = path.toLowerCase();
			
			// The test looks for ".txt" anywhere in the lower-cased path, so "Log.TXT" and
			// "log.txt.bak" are kept as typed, while "log" becomes "log.txt".
			if (tempPath.indexOf(".txt") == -1)
			{
				path = path + ".txt";
			}
			f = new File(path);
		}
		// if file already exists, ask to replace and return if user decides not to overwrite
		while (f.exists() && (mainFrame.programMgr.displayQuestionDialog("The file: " + " " + path + "\r\n" + 
				"already exists.\n\n" +	"Do you want to replace it?", "File Overwrite") != true)
				);
			
		// create/overwrite the new path
		try
		{
			// Opening in "rw" mode keeps an existing file's bytes, so setLength(0) truncates it
			// before writing.
			logFile = new RandomAccessFile(path, "rw");
			logFile.setLength(0);
			// active tab
			logFile.writeBytes ("Active Faults and Warnings:\r\n");
			// strip out all tabs and write string to file
			String tempString = eventTextArea.getText();
			// Tabs become single spaces in the file; each section is the current text of its area,
			// including "None".
			tempString = tempString.replace('\t', ' ');
			// writeBytes writes only the low eight bits of each character.
			logFile.writeBytes (tempString);
			// event history tab
			logFile.writeBytes ("\r\n\r\n" + "Fault/Warning History:" + "\r\n");
			tempString = historyTextArea.getText();
			tempString = tempString.replace('\t', ' ');
			logFile.writeBytes (tempString);
			// frequency tab
			logFile.writeBytes ("\r\n\r\n" + "Fault/Warning Frequency:" + "\r\n");
			tempString = frequencyTextArea.getText();
			tempString = tempString.replace('\t', ' ');
			logFile.writeBytes (tempString);
			logFile.close();
		}
		catch (IOException ioException)
		{
			mainFrame.programMgr.displayWarningDialog(ioException.getMessage(), "File Error");
		}
	}
	
	/*
	 * Timer event for checking 'AMP_EventStatus' parameter every 300msec
	 */
	private class EventStatusTimerListener  implements  ActionListener 
	{
		/**
		 * Each tick rebuilds the Active tab first; the CAN tab is handled only while CAN mode is
		 * enabled.
		 */
		public void actionPerformed (ActionEvent evt) 
		{
			updateActiveEventsTab();
			
			if (mainFrame.amplifierInUse.isCANmodeEnabled())
			{
				// The cached value of parameter 258 is parsed as a short; its low two bits show
				// whether the network is up.
				short CANstatus = Short.parseShort((mainFrame.amplifierInUse.getParameterLocalValue
						((short) 258, (short) 0)));
				
				// enable CAN Network tab if network is up
				if ((CANstatus & 0x0003) != 0)
				{
					// The CAN tab is enabled and refreshed only while bit 0 or bit 1 is set.
					jTabbedPane.setEnabledAt(CAN_TAB_INDEX, true);
					// update can network tab
					updateCanNetworkTab();
				}
				else
				{
					jTabbedPane.setEnabledAt(CAN_TAB_INDEX, false);
					
					// If the CAN tab is showing when it becomes disabled, selection moves to the
					// Active tab.
					if (jTabbedPane.getSelectedIndex() == CAN_TAB_INDEX)
					{
						jTabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
					}
				}
			}
		}	
	}
	
	/**
	 * Re-reads parameter 258 and lists one line per set error bit in m_CANerrorMaskArray order, or
	 * "None" when no bit of 0x1F33 is set.
	 */
	private void updateCanNetworkTab()
	{
		// clear buffer
		m_canNetworkStatusText = new StringBuffer();
		
		// get CAN status
		m_CANnetworkStatus = Short.parseShort((mainFrame.amplifierInUse.getParameterLocalValue
				((short) 258, (short) 0)));
		
		// look for any error bits
		if ((m_CANnetworkStatus & 0x1F33) != 0)
		{
			for (int i = 0; i <  m_CANerrorMaskArray.length; i++)
			{
				if ((m_CANnetworkStatus & m_CANerrorMaskArray [i]) > 0)
				{
					m_canNetworkStatusText.append(m_CANerrorStrings [i]);
					m_canNetworkStatusText.append("\r\n");
				}
			}
			canNetworkTextArea.setText(m_canNetworkStatusText.toString());
		}
		else
			canNetworkTextArea.setText( "None");
	}
	
	private void updateActiveEventsTab ()
	{
		int eventCount = 0;
		// get latest eventStatus and faultLatch values
		int eventStatus = Integer.parseInt((mainFrame.amplifierInUse.getParameterLocalValue
				((short) 160, (short) 0)));
		// Both values come from the amplifier's local parameter store and are parsed as decimal
		// integers.
		int faultLatch = Integer.parseInt((mainFrame.amplifierInUse.getParameterLocalValue
				((short) 164, (short) 0)));

		// update screen if value changed
		if (eventStatus != m_eventStatus || faultLatch != m_faultLatch)
		{
			// The stored values are updated before getFaults and getWarnings run, because both
			// decode these fields.
			m_eventStatus = eventStatus;
			m_faultLatch = faultLatch;
			
			m_eventStatusText = getFaults();
			m_eventStatusText.append(getWarnings());
			
			// With no fault or warning bit set the area shows "None".
			if (m_eventStatusText.length() == 0)
			{
				eventTextArea.setText("None");
			}
			else
			{
				eventTextArea.setText(m_eventStatusText.toString());
			}
		}				
	}
	
	/**
	 * Builds one tab-separated line per active fault: first the standard faults, then the latching
	 * ones.
	 */
	private StringBuffer getFaults ()
	{
		StringBuffer faults = new StringBuffer(); 
		
		// look for standard fault bits
		for (int i = 0; i < eventStatusFaultMaskArray.length; i++)
		{
			// Index i pairs event-status mask i with fault-latch mask i and faultTextArray[i];
			// either bit reports the fault once, so eventStatus 0x10 with faultLatch 0 gives a
			// single "Motor Over Temperature" line.
			if ((m_eventStatus & eventStatusFaultMaskArray [i]) > 0
			|| (m_faultLatch & faultLatchMaskArray [i]) > 0)
			{
					faults.append(FAULT_TEXT);
					faults.append("\t");
					faults.append(faultTextArray[i]);
					faults.append("\r\n");
			}			
		}
		
		// look for latching fault bits
		for (int i = 0; i < latchingFaultMaskArray.length; i++)
		{
			// The latching bits are reported separately, after the standard faults.
			if ((m_faultLatch & latchingFaultMaskArray [i]) > 0)
			{
					faults.append(FAULT_TEXT);
					faults.append("\t");
					faults.append(latchingFaultTextArray[i]);
					faults.append("\r\n");
			}			
		}
		
		return faults;
	}
	
	// display 1st latching fault or 1st regular fault bit that is set
	public static String getFaults (final int evtStatus, final int faultLatch)
	{
		// Unlike the instance method, latching faults are checked first and only one fault is
		// reported; for example, faultLatch 0x0401 gives "Fault:  Data flash failed CRC".
		StringBuffer faults = new StringBuffer(); 
		
		// look for latching fault bits
		for (int i = 0; i < latchingFaultMaskArray.length; i++)
		{
			if ((faultLatch & latchingFaultMaskArray [i]) > 0)
			{
					faults.append(FAULT_TEXT);
					faults.append(":  ");
					faults.append(latchingFaultTextArray[i]);
					// The first latching bit found ends the search, so standard faults are not
					// examined.
					return faults.toString();
			}			
		}
		
		// look for standard fault bits
		for (int i = 0; i < eventStatusFaultMaskArray.length; i++)
		{
			if ((evtStatus & eventStatusFaultMaskArray [i]) > 0
			|| (faultLatch & faultLatchMaskArray [i]) > 0)
			{
					faults.append(FAULT_TEXT);
					faults.append(":  ");
					faults.append(faultTextArray[i]);
					// Stops at the first matching index, in table order.
					break;
			}			
		}
		
		// Returns an empty string when no fault bit is set.
		return faults.toString();
	}
	
	/**
	 * Returns one tab-separated line per set warning bit, in WARNING_MASK_ARRAY order, or an empty
	 * buffer.
	 */
	private StringBuffer getWarnings ()
	{
		StringBuffer warnings = new StringBuffer();
		
		for (int i = 0; i < WARNING_MASK_ARRAY.length; i++)
		{
			if ((m_eventStatus & WARNING_MASK_ARRAY [i]) > 0)
			{
					warnings.append(WARNING_TEXT);
					warnings.append("\t");
					warnings.append(WARNING_TEXT_ARRAY[i]);
					warnings.append("\r\n");
			}			
		}
		
		return warnings;
	}
	
	// display 1st 'warning' bit that is set
	public static String getWarnings (final int evtStatus)
	{
		// Reports only the first set warning: evtStatus 0x00000300 matches 0x100 before 0x200 and
		// gives "Warning:  Voltage Limited".
		StringBuffer warnings = new StringBuffer();
		
		for (int i = 0; i < WARNING_MASK_ARRAY.length; i++)
		{
			if ((evtStatus & WARNING_MASK_ARRAY [i]) > 0)
			{
					warnings.append(WARNING_TEXT);
					warnings.append(":  ");
					warnings.append(WARNING_TEXT_ARRAY[i]);
					break;
			}			
		}
		
		return warnings.toString();
	}

	/**
	 * Switching to History or Frequency re-reads that tab's data from the amplifier, and Clear and
	 * Refresh are enabled only on those two tabs.
	 */
	void jTabbedPane_stateChanged()
	{
		boolean historyFrequencyTabSelected = true;
		
		switch (jTabbedPane.getSelectedIndex())
		{
			case HISTORY_TAB_INDEX:
				// get last 50 errors from amplifier
				sendCommand (AmplifierCmdUtils.buildSubCommand
						(
								mainFrame.amplifierInUse.getNodeId(), 
								(byte) 18, 
								(short) 4,
								"Get N last errors",
								MAX_COUNT
						)
				);
				break;
			
			case FREQUENCY_TAB_INDEX:
				// get total errors since last clear
				sendCommand (AmplifierCmdUtils.buildSubCommand
						(
								mainFrame.amplifierInUse.getNodeId(), 
								(byte) 18, 
								(short) 1,
								"Get get total errors since last clear"
						)
				);
				break;
				
			case ACTIVE_TAB_INDEX:
			case CAN_TAB_INDEX:
				// disable Clear and Refresh buttons on these 2 tabs
				historyFrequencyTabSelected = false;
				break;

			// Any other index, such as -1 when nothing is selected, leaves both buttons enabled.
			default:
				break;
		}
		
		clearButton.setEnabled(historyFrequencyTabSelected);
		refreshButton.setEnabled(historyFrequencyTabSelected);
	}
	
	/**
	 * On a communication error the timer stops polling and pending outgoing commands in sendList
	 * are discarded.
	 */
	protected void commErrorOccurred() 
	{
		   if (m_eventStatusTimer != null)
		   {
			   m_eventStatusTimer.stop();
		   }
	   
		   sendList.clear();
	}
	
	/**
	 * restart the event status timer
	 */
	protected void refreshScreen()
	{
		// Restarts polling that commErrorOccurred stopped; the null check covers calls before show
		// has created the timer.
		if (m_eventStatusTimer != null)
		{
			m_eventStatusTimer.start();
		}
	}	
}
