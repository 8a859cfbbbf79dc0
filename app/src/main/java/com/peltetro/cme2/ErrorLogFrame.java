package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;

public class ErrorLogFrame extends CME2Frame
{
  private int networkType;
  private int[] networkMaskArray;
  private String[] networkStrings;
  private int validNetworkStatusBits;

  JButton toDiskButton = new JButton();

  private ErrorLogCommand errorLogCommand = new ErrorLogCommand();

  //Constants indicating the location of each tab.
  private final int ACTIVE_TAB_INDEX = 0;
  /**
   * These indices must match the order in which jbInit adds the tabs: Active, History, Frequency,
   * Network.
   */
  private final int HISTORY_TAB_INDEX = 1;
  private final int FREQUENCY_TAB_INDEX = 2;
  private final int NETWORK_TAB_INDEX = 3;

  /** The rate at which the timer refires to update the fault status display */
  private static final int EVENT_STATUS_TIMER_RATE = 300;

  /** The entire contents of the fault/error frequency text area.  This is stored
   * so that it's only updated when the contents changes. */
  private String m_frequencyText;

  /**
   * StringBuffer to hold the text of the active faults and warnings.
   */
  private StringBuffer m_eventStatusText;

  /** the cached contents of the amp's event status register */
  private int m_eventStatus;
  /** the cached contents of the amp's latched faults */
  private int m_faultLatch;
  /** the cached contents of the amp's motor encoder faults parameter */
  private int m_motorEncoderFaults;
  /** the cached contents of the amp's position encoder faults parameter */
  private int m_posEncoderFaults;

  /** Number of error log entries requested from the amp */
  private final short MAX_COUNT = 50;
  /** The string displayed for an amplifier fault */
  public static final String FAULT_TEXT = "Fault";
  /** The string  displayed for a latched amplifier fault */
  public static final String LATCHED_FAULT_TEXT = "Latched Fault";
  /** The string displayed for an amplifier warning */
  public static final String WARNING_TEXT = "Warning";
  /** The string displayed for an encoder warning */
  public static final String ENCODER_WARNING_TEXT = "Encoder Warning";
  /** The string displayed for an encoder fault */
  public static final String ENCODER_FAULT_TEXT = "Encoder Fault";

  private final String RESET_TEXT = "Reset";
  private final String CLEAR_LOG_TEXT = "Clear";

  /** The int indicating a warning error code in the amplifier's error log. */
  public static final short ERROR_TYPE_WARNING = 0x00;
  /** The int indicating a fault error code in the amplifier's error log. */
  public static final short ERROR_TYPE_FAULT = 0x01;

  /**
   * Used to filter out faults which shouldn't be displayed.
   * All other faults must have a corresponding entry in the error log,
   * so are filtered out.
   */
  private static final int[] eventStatusFaultMaskArray =
  {
    0x00000001 ,
    0x00000002 ,
    0x00000010 ,
    0x00000004 ,
    0x00000008 ,
    0x00000020 ,
    0x00000040 ,
    0x00040000 ,
    0x40000000
  };


  private final String AMP_RESET_STR = "Amplifier Reset";
  private final String CLR_LOG_STR = "Error Log Cleared";
  private final String DEFAULT_AXIS_STR = "       ";


  /*
   * Fault list for the Active tab.
   * This is a fault list, specific to the active tab.  The fault list shown
   * in the history tab is a compressed list displaying which faults are latched.
   */

  /**
   * The faults which are latched to to save off the bits indicating which faults
   * are latched into the amp's latch parameter.
   */
  private static final String[] m_latchingFaultText =
  {
    "Data flash failed CRC" , "A/D offset Fatal Fault" , "Short Circuit" ,
    "Amp Over Temperature" , "Motor Over Temp" , "Over Voltage" ,
    "Under Voltage" , "Feedback Error" , "Motor Phasing Error" ,
    "Following Error" , "Over Current" , "FPGA Fault" ,
    "Command Input Fault", "Co-processor Fault", "Safety Circuit Fault",
    "Motor Current Control","Motor Wiring Disconnected"
  };

  /**
   * Add tabs to the latched fault text so that I can use it for formatting
   * within the table.
   */
  private final String[] m_latchedFaultTabs =
  {
    "\t" , "\t" , "" ,
    "" , "" , "" ,
    "\t" , "\t" , "" ,
    "" , "" , "\t\t" ,
    "" , "\t" , "\t" ,
    "" ,""
  };

  /**
   * Masks to read the latching of the above faults
   */
  private static final int[] m_latchingFaultMasks =
  {
    0x0001 , 0x0002 , 0x0004 , //these bits are the faults that ordinarily latch
    0x0008 , 0x0010 , 0x0020 ,
    0x0040 , 0x0080 , 0x0100 ,
    0x0200 , 0x0400 , 0x0800 ,
    0x1000 , 0x2000 , 0x4000 ,
    0x8000 , 0x10000
  };

  /******************************
   * Fault/warning text arrays for the event status register (Active tab only).
   * these are more detailed descriptions and should take precedence over
   * any less detailed messages from the amp error log
   ***********************************************************************************************/

  /**
   * The fault strings which displayed by looking at bit masks within the amps
   * event status parameter.
   */
  private static final String[] faultTextArray =
  {
    "Short Circuit" , "Amp Over Temperature" , "Motor Over Temp" ,
    "Over Voltage" , "Under Voltage" , "Feedback Error" ,
    "Motor Phasing Error" , "Following Error" , "Command Input Fault" ,
    "Over Current"
  };

  /**
   * The warnings which are displayed by looking at bit masks within the amp's
   * event status parameter.
   */
   private static final int[] WARNING_MASK_ARRAY =
   {
     0x00000080, 0x00000100, 0x00000200, 0x00000400, 0x00010000, 0x00020000,
     0x00080000, 0x02000000, 0x00800000, 0x01000000, 0x10000000,
     0x20000000
   };

   /**
    * Paired by index with WARNING_MASK_ARRAY, whose masks are not in bit order: 0x02000000 is "Pos
    * Outside of Tracking Window" and 0x00800000 is "Velocity Limited". Both arrays hold 12 entries
    * and must stay the same length.
    */
   private static final String[] WARNING_TEXT_ARRAY =
   {
     "Current Limited", "Voltage Limited", "Positive Limit Switch",
     "Negative Limit Switch", "Positive Software Limit",
     "Negative Software Limit", "Following Warning",
     "Pos Outside of Tracking Window", "Velocity Limited", "Acceleration Limited",
     "Vel Outside of Tracking Window", "Phase not Initialized"
   };

 /******************************
  * Fault/warning text arrays for the amplifier error log.
  * Faults will be only be displayed from the error log if there is
  * no latched fault with the same text and time stamp.
  ****************************************************************************/
  /**
   * Warning/error text displayed by reading the amps error log
   */
  private final String[] m_errorLogStrings =
  {
    "Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage",
    "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Current Limited",
    "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Following Error",
    "Position has Wrapped", "Hardware Error", "Node Guard Error", "Command Input Fault"
  };
  /**
   * Tabs (whitespace) used to align the above.
   */
  private final String[] m_errorLogTabs =
  {
    "\t", "", "\t", "\t", "", "\t", "", "\t", "\t", "", "", "\t", "",
    "\t", "", ""
  };
  /**
   * Whether the string is a warning or a fault.
   */
  private final short[] m_errorLogTypes =
  {
    ERROR_TYPE_FAULT, ERROR_TYPE_FAULT, ERROR_TYPE_FAULT, ERROR_TYPE_FAULT,
    ERROR_TYPE_FAULT, ERROR_TYPE_FAULT, ERROR_TYPE_FAULT, ERROR_TYPE_WARNING,
    ERROR_TYPE_WARNING, ERROR_TYPE_WARNING, ERROR_TYPE_WARNING, ERROR_TYPE_FAULT,
    ERROR_TYPE_WARNING, ERROR_TYPE_FAULT, ERROR_TYPE_WARNING, ERROR_TYPE_FAULT
  };


  /**
   * The masks for determining from the log which strings should be displayed.
   */
  private final int[] m_errorLogMasks =
  {
    0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080,
    0x0100, 0x0200, 0x0400, 0x0800, 0x1000, 0x2000, 0x4000, 0x8000
  };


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
  private JTextArea networkTextArea = new JTextArea();
  private JScrollPane networkScrollPane;
  private int networkStatus;
  private StringBuffer networkStatusText;

  /** create the Error Frame */
  public ErrorLogFrame()
  {
    // The timer is created here but only started in show(). Each tick refreshes the Active and
    // Network tabs.
    m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

    //Name of this screen, also returned as its title.
    screenName =   "Error Log";
    try  {
      // Layout failures are only printed, so the frame is still constructed.
      jbInit();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }
  /** initialize the Error Frame */
  protected void jbInit() throws Exception
  {
    super.jbInit();
    // Tab stops of 4 for history and frequency and 10 for active are what the tab padding in the
    // row strings is laid out for.
    frequencyTextArea.setTabSize(4);
    historyTextArea.setTabSize(4);
    eventTextArea.setTabSize(10);

    frequencyTextArea.setEditable(false);
    eventTextArea.setEditable(false);
    frequencyTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    // Focus that lands in a read-only text area is passed on to the save button.
    frequencyTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }});
    frequencyTextArea.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_V) &&
          (e.isControlDown() ))
        {
          e.consume();
        }
      }
    });
    historyTextArea.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown() ))
        {
          e.consume();
        }
      }
    });
    eventTextArea.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown() ))
        {
          e.consume();
        }
      }
    });
    networkTextArea.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown() ))
        {
          e.consume();
        }
      }
    });
    historyScrollPane = new JScrollPane(historyTextArea,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    frequencyScrollPane = new JScrollPane(frequencyTextArea,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    eventScrollPane = new JScrollPane(eventTextArea,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    networkScrollPane = new JScrollPane(networkTextArea,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    toDiskButton.setMaximumSize(new Dimension(32, 28));
    toDiskButton.setMinimumSize(new Dimension(32, 28));
    toDiskButton.setPreferredSize(new Dimension(32, 28));
    toDiskButton.setToolTipText("Saves the event log to a file on the PC.");
    toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
    toDiskButton.setMargin(new Insets(0, 0, 0, 0));
    toDiskButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        toDiskButton_actionPerformed(e);
      }
    });
    this.getContentPane().setLayout(gridBagLayout4);
    activePanel.setLayout(gridBagLayout3);
    historyPanel.setLayout(gridBagLayout2);
    clearButton.setMnemonic('L');
    clearButton.setText("Clear Log");
    clearButton.setToolTipText("Clears the amplifier's error log.");
    clearButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearButton_actionPerformed(e);
      }
    });
    frequencyPanel.setLayout(gridBagLayout1);
    freqTypeLabel.setText("Type");
    freqDescriptionLabel.setText("Description");
    freqCountLabel.setText("Count");
    historyTextArea.setEditable(false);
    historyTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    historyTextArea.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        toDiskButton.requestFocus();
      }
    });
    historyTypeLabel.setText("Type");
    historyDescriptionLabel.setText("Description");
    historyTimeLabel.setToolTipText("Most recent event is at the top of the list.");
    historyTimeLabel.setText("Time (HH:MM:SS)");
    refreshButton.setMnemonic('R');
    refreshButton.setText("Refresh");
    refreshButton.setToolTipText("Reads the amplifier's error log.");
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        refreshButton_actionPerformed();
      }
    });
    activeTypeLabel.setText("Type");
    activeDescriptionLabel.setText("Description");
    eventTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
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
    jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane_stateChanged();
      }
    });
    networkScrollPane.setMaximumSize(new Dimension(399, 199));
    networkScrollPane.setMinimumSize(new Dimension(399, 199));
    networkScrollPane.setPreferredSize(new Dimension(399, 199));
    networkScrollPane.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        toDiskButton.requestFocus();
      }
    });
    canNetworkPanel.setLayout(xYLayout1);
    networkTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    networkTextArea.setEditable(false);
    this.getContentPane().add(closeButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 83, 11, 12), 0, 0));
    this.getContentPane().add(jTabbedPane, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 1));
    this.getContentPane().add(toDiskButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 29, 11, 0), 0, 0));
    this.getContentPane().add(clearButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
    this.getContentPane().add(refreshButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
    jTabbedPane.add(activePanel, "Active");
    activePanel.add(activeTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
    activePanel.add(activeDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 93, 0, 227), 0, 0));
    activePanel.add(eventScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    jTabbedPane.add(historyPanel,  "History");
    historyPanel.add(historyScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    historyPanel.add(historyTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
    historyPanel.add(historyDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 70, 0, 0), 0, 0));
    historyPanel.add(historyTimeLabel,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 120, 0, 0), 0, 0));
    jTabbedPane.add(frequencyPanel,  "Frequency");
    frequencyPanel.add(freqTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 0), 0, 0));
    frequencyPanel.add(freqDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 93, 0, 0), 0, 0));
    frequencyPanel.add(frequencyScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    frequencyPanel.add(freqCountLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 164, 0, 30), 0, 0));
    jTabbedPane.add(canNetworkPanel, "Network");
    canNetworkPanel.add(networkScrollPane, new XYConstraints(12, 19, 403, 202));
  }
  /** Set up the screen to receive data */
  public void show()
  {
    // A second show() on a visible frame only brings it forward. Running the setup below again
    // would register the observers and key listeners twice.
    if (this.isVisible()) {
      super.show();
      return;
    }
    jTabbedPane.setTitleAt(ACTIVE_TAB_INDEX, "Active");
    jTabbedPane.setTitleAt(NETWORK_TAB_INDEX, "Network Status");

    addKeyListeners(this.getContentPane().getComponents());
    addKeyListeners(activePanel.getComponents());
    addKeyListeners(historyPanel.getComponents());
    addKeyListeners(frequencyPanel.getComponents());
    addKeyListeners(canNetworkPanel.getComponents());

    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv); //connect to the amp in use
    // initNetwork must run before startMonitorTimer. The timer's updateNetworkTab uses networkType
    // and the mask tables set here, and networkType's default of 0 equals NETWORK_CAN.
    initNetwork();
    
    m_frequencyText = new String();
    // Sub-command 1 returns the per-entry counts for Frequency, and sub-command 4 returns the last
    // MAX_COUNT entries for History. handleCommandComplete routes each reply by its sub-command.
    sendCommand(AmplifierCmdUtils.
                buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 18, (short) 1,
                                "Get get total errors since last clear"));
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 18, (short) 4,
                                "Get N last errors", MAX_COUNT));
    startMonitorTimer();
    closeButton.requestFocus();
    super.show();
  }

  private void initNetwork()
  {
    networkType = NetworkStatus.getNetworkType();
    setNetworkData();
    updateNetworkTab();
  }
  /**
   * Called by CopleyFrame when dispose() is called.  Prepare the Frame to shutdown.
   */
  public void dispose()
  {
    // Teardown mirrors show(): the timer is stopped first, then the same observers and key
    // listeners are removed.
    stopMonitorTimer(); //cancel timer
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

    removeKeyListeners(this.getContentPane().getComponents());
    removeKeyListeners(activePanel.getComponents());
    removeKeyListeners(historyPanel.getComponents());
    removeKeyListeners(frequencyPanel.getComponents());
    removeKeyListeners(canNetworkPanel.getComponents());

    super.dispose();
  }

  /**
   * Only sub-commands 1 and 4 carry data for this screen. Replies to others, such as the clear
   * (3), are ignored here.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    super.handleCommandComplete(cmd);
    switch (cmd.getSubCommand())
    {
      case 0x01:
        displayErrorFrequency(errorLogCommand.setLocalErrorsSinceClear(cmd));
        break;
      case 0x04:
        errorLogCommand.setLocalLastNErrors(cmd);
        displayHistory();
        break;
      default:
        break;
    }
  }

  /**
   * Code to read the amp error logs.
   */
  byte[] m_errorTypes;
  int[] m_errorCodes;
  int[] m_errorTimes;
  int[] m_axisNumbers;
  /**
   * Builds the History tab from the last log read. The four arrays from errorLogCommand are
   * indexed together and must be at least as long as m_errorTypes. Entry types are 0 reset, 1
   * fault or warning bits, 2 log cleared, and 3 latched-fault bits.
   */
  private void displayHistory()
  {
    m_errorTypes = errorLogCommand.getEventTypes();
    m_errorCodes = errorLogCommand.getEventCodes();
    m_errorTimes = errorLogCommand.getEventTimes();
    m_axisNumbers = errorLogCommand.getAxisNumbers();
    int errorCount = 0, i;
    String axisName = DEFAULT_AXIS_STR;
    String historyStrings = new String();
    if (m_errorTypes.length > 0)
    {
       for (i = 0; i < m_errorTypes.length; i++)
       {
         // On a multi-axis amp the axis number indexes CopleyTreeNode.axisNames; otherwise the
         // blank DEFAULT_AXIS_STR is used. Reset and clear rows always use the blank padding.
         if(MainApplication.progMgr.ampInUse.isMultiAxisAmp())
           axisName = " " + CopleyTreeNode.axisNames[m_axisNumbers[i]];

        switch(m_errorTypes[i]) {
          case 0x00: //reset
            historyStrings = historyStrings + RESET_TEXT + "\t\t" + AMP_RESET_STR + DEFAULT_AXIS_STR +
            							  "\t\t\t" + convertTime(m_errorTimes[i]) + "\r\n";
           break;
          case 0x01: //fault or warning
            historyStrings = historyStrings + getErrorEvent(i, axisName);
            break;
          case 0x02:  //log cleared
            historyStrings = historyStrings + CLEAR_LOG_TEXT + "\t\t" + CLR_LOG_STR + DEFAULT_AXIS_STR +
                      "\t\t\t" + convertTime(m_errorTimes[i]) + "\r\n";
            break;
          case 0x03: //latched faults
            historyStrings = historyStrings + getLatchedFaults(m_errorCodes[i], m_errorTimes[i], axisName);
            break;
          default:
            break;
        }
        // Every entry is counted, even one of an unknown type that adds no row. "None" therefore
        // appears only when the log returned no entries.
        ++errorCount;
       }
    }
    if (errorCount == 0) historyStrings = "None"; //no faults yet
    historyTextArea.setText(historyStrings);
  }

  /**
   * Check to see if a fault bit is stored in the log and has a latch bit.
   * If it does, then don't display it as a bit in the log.
   * If it doesn't, display the bit in the log.
   */
  private boolean isDuplicateLogEntry(int indx, String ampErrorText)
  {
    // Only the entry directly before is checked. A fault from a type-1 entry is hidden when that
    // entry follows a type-3 entry with the same time stamp whose latched texts include the same
    // text, ignoring case. Entry 0 has no predecessor and is always shown.
    if (indx - 1  < 0)
    {
      return false;
    }
    if (m_errorTimes[indx - 1] == m_errorTimes[indx] &&
        m_errorTypes[indx - 1] == 3 && m_errorTypes[indx] == 1)
    {
      return isMatchingText(indx, ampErrorText);
    }
    return false;
  }

  /** Check latched faults to see if they match amp error log data */
  private boolean isMatchingText(int indx, String ampErrorText)
  {
    // Relies on indx >= 1, which isDuplicateLogEntry checks before calling.
    String latchedString;
    Vector latchedFaults = getLatchedFaultList(m_errorCodes[indx - 1]);

    for (int y = 0; y < latchedFaults.size(); y++)
    {
      latchedString = (String)latchedFaults.get(y);
      if (ampErrorText.compareToIgnoreCase(latchedString) == 0) //did find a match
      {
        return true;
      }
    }
    return false;
  }

  /*
   * Get the latched fault array, based on the input arg.
   */
  private Vector getLatchedFaultList(int latchedCodes)
  {
    Vector v = new Vector();
    // A code yields its texts in mask order. For example, 0x0084 gives "Short Circuit", then
    // "Feedback Error".
    for (int i = 0; i < m_latchingFaultMasks.length; i++)
    {
      if ((latchedCodes & m_latchingFaultMasks[i]) > 0)
      {
        v.add(m_latchingFaultText[i]);
      }
    }
    return v;
  }

  /** Get the fault strings in the error log based on the input arguments. */
  private Vector getAmpErrorList(int errorCodes)
  {
    Vector v = new Vector();
    // The same rule applies to the 16 parallel error-log arrays. For example, bit 0x0800 gives
    // "Following Error".
    for (int i = 0; i < m_errorLogMasks.length; i++)
    {
      if ((errorCodes & m_errorLogMasks[i]) > 0)
      {
        v.add(m_errorLogStrings[i]);
      }
    }
    return v;
  }


  /*
   * Gets warnings or faults from the fault array input, provided that the fault
   * isn't already shown as a latched fault with the same time stamp.
   */
  private String getErrorEvent(int indx, String axisString)
  {
    String eventString = new String();
    // Produces one row per set bit, all with this entry's time stamp. Only faults go through the
    // duplicate check; warnings are always listed. Fault rows take two tabs after the type label
    // and warning rows one, and m_errorLogTabs pads short names, so the columns line up at the
    // history tab size of 4.
    for (int i = 0; i < m_errorLogMasks.length; i++)
    {
      if ((m_errorCodes[indx] & m_errorLogMasks[i]) > 0)
      {
        if (m_errorLogTypes[i] == ERROR_TYPE_FAULT)  //is a fault
        {
          if (!isDuplicateLogEntry(indx, m_errorLogStrings[i]))
          {
            eventString = eventString + FAULT_TEXT + "\t\t" + m_errorLogStrings[i] + axisString + m_errorLogTabs[i] +
                                        "\t" + "\t" + convertTime(m_errorTimes[indx]) + "\r\n";
          }
        }
        else
        {
          eventString = eventString + WARNING_TEXT + "\t" + m_errorLogStrings[i] + axisString + m_errorLogTabs[i] +
                                         "\t" + "\t" +convertTime(m_errorTimes[indx]) + "\r\n";
        }
      }
    }
    return eventString;
  }

  /*
   * Gets the latched faults as opposed to the error log which has multiple
   * faults listed as a single latching fault.
   */
  private String getLatchedFaults(int event, int timeStamp, String axisString)
  {
    String eventString = new String();
    // Expands one latched-fault code into one row per set bit, all sharing the same time stamp.
    for (int i = 0; i < m_latchingFaultMasks.length; i++)
    {
      if ((event & m_latchingFaultMasks[i]) > 0)
      {
        eventString = eventString + LATCHED_FAULT_TEXT + "\t" + m_latchingFaultText[i] + axisString + m_latchedFaultTabs[i] +
                                     "\t" + "\t" + convertTime(timeStamp) + "\r\n";
      }
    }
    return eventString;
  }

  /*
   * Update the frequency table.
   */
  private void displayErrorFrequency(byte[] errorFrequencyArray)
  {
    String str, faultStrings, warningStrings,  prefix;
    int errs, errorCount = 0; //int used to test if any faults were found

    prefix = null;
    faultStrings = new String();
    warningStrings = new String();
    // errorFrequencyArray is read by index over the 16 error-log entries, so it must hold at least
    // 16 bytes. Counts are unsigned bytes, 0 to 255, and zero counts are skipped. Faults are
    // listed before warnings regardless of index.
    for (int i = 0; i < m_errorLogTypes.length; i++)
    {
      if (errorFrequencyArray[i] != 0x00)
      {
        errs = errorFrequencyArray[i] & 0xFF;
        str = Integer.toString(errs);
        // Counts below 100 get two leading spaces so they line up with three-digit counts. For
        // example, 7 becomes "  7" and 120 stays "120".
        if (errs < 100)
          prefix = "  ";
        else
          prefix = "";
        if (m_errorLogTypes[i] == ERROR_TYPE_FAULT) //is a fault
        {
          faultStrings = faultStrings + FAULT_TEXT + "\t\t" + m_errorLogStrings[i] + m_errorLogTabs[i] +
                          "\t" + "\t"  + "\t" + prefix +  str + "\r\n";
        }
        else
        {
          warningStrings = warningStrings + WARNING_TEXT + "\t" + m_errorLogStrings[i] + m_errorLogTabs[i] +
                           "\t" + "\t" + "\t" + prefix + str + "\r\n";
        }
        ++errorCount;
      }
    }
    // "None" is shown only when every count is zero.
    if (errorCount == 0) m_frequencyText = "None"; //no faults yet
    else m_frequencyText = faultStrings + warningStrings;
    frequencyTextArea.setText(m_frequencyText);
  }

  /** Convert time stamp from the amp error logs. */
  private String convertTime(int totalSeconds)
  {
    // Splits a seconds count into HH:MM:SS, with no wrap at 24 hours. The "00" pattern sets a
    // minimum of two digits, so 5400 gives "01:30:00" and 360000 gives "100:00:00".
    DecimalFormat dff = new DecimalFormat("00");

    int hours = (totalSeconds / 3600);
    int minutes = totalSeconds % 3600 / 60;
    int seconds = totalSeconds % 60;

    return dff.format(hours) + ":" + dff.format(minutes) + ":" + dff.format(seconds);
  }

  /**
   * Both reads follow the clear immediately, so the tabs show the log as it is after clearing.
   */
  void clearButton_actionPerformed(ActionEvent e)
  {
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 18, (short) 3, "Clear log"));
    refreshButton_actionPerformed(); //re-read the log
  }

  void refreshButton_actionPerformed()
  {
    m_frequencyText = new String();
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 18, (short) 1,
                                "Get get total errors since last clear"));
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                (byte) 18, (short) 4,
                                "Get N last errors", MAX_COUNT));
  }

  void toDiskButton_actionPerformed(ActionEvent e)
  {
    int returnVal;
    JFileChooser fc = new JFileChooser(MainApplication.LogPath);
    String tempString, tempPath, path = null;

    fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));
    // Loops until the user cancels, picks a name that does not exist, or agrees to overwrite.
    // Declining the overwrite reopens the dialog.
    while(true)
    {
      returnVal = fc.showSaveDialog(this);
      if(returnVal != JFileChooser.APPROVE_OPTION)
      {
        return; //user canceled
      }
      File f = fc.getSelectedFile();

      path = f.getPath();
      tempPath = path.toLowerCase();  //make sure filename ends in .txt
      // Any name that already contains ".txt" anywhere, in any case, is kept as it is, e.g.
      // "a.txt.bak". Otherwise ".txt" is appended before the exists check.
      if (tempPath.indexOf(".txt") == -1) path += ".txt";
      f = new File(path);
      if (f.exists() == false) break;   //if file doesn't exist
      if (CmeMsgBox.displayQuestionDialog("The file:  " + path +"\r\n" +
                                "already exists.\n\n" + "Do you want to replace it?", "File Overwrite")) break;
      else continue;  //show the file dialog again if don't want to replace file
    }

    try
    {
      // Opening in "rw" mode does not shorten an existing file, so setLength(0) is needed to drop
      // old contents. writeBytes keeps only the low byte of each character. Tabs become single
      // spaces, so on-screen alignment is not kept in the file.
      RandomAccessFile logFile = new RandomAccessFile(path, "rw");
      logFile.setLength(0); //clear the old contents
      logFile.writeBytes("Active Faults and Warnings:\r\n");
      tempString = eventTextArea.getText();
      tempString = tempString.replace('\t', ' '); //replace tabs with spaces
      logFile.writeBytes(tempString);

      logFile.writeBytes("\r\n\r\nFault/Warning History:\r\n");
      tempString = historyTextArea.getText();
      tempString = tempString.replace('\t', ' '); //replace tabs with spaces
      logFile.writeBytes(tempString);

      logFile.writeBytes("\r\n\r\nFault/Warning Frequency:\r\n");
      tempString = frequencyTextArea.getText();
      tempString = tempString.replace('\t', ' '); //replace tabs with spaces
      logFile.writeBytes(tempString);
      logFile.close();
    }
    catch(IOException ioException) {
      CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
    }
  }
  /**
   * An internal class which is triggered by the Timer object to indicate that the
   * timer has expired.
   */
  private class EventStatusTimerListener
  implements ActionListener
  {
    /**
     * Refresh the active events and network status tabs.
     */
    public void actionPerformed(ActionEvent evt)
    {
      // Runs on the Swing event thread every EVENT_STATUS_TIMER_RATE ms. Both updates read values
      // through getParameterLocalValue rather than sending commands.
      updateActiveEventsTab();
      updateNetworkTab();
    }
  }

  private void updateNetworkTab()
  {
    // A disabled tab can still be the selected one, so the selection is moved back to Active.
    if (networkType == NetworkStatus.NETWORK_NONE)
    {
      jTabbedPane.setEnabledAt(NETWORK_TAB_INDEX, false);
      if (jTabbedPane.getSelectedIndex() == NETWORK_TAB_INDEX)
      {
        jTabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
      }
    }
    else
    {
      jTabbedPane.setEnabledAt(NETWORK_TAB_INDEX, true);
      updateNetworkStatus();
    }
  }

  private void setNetworkData()
  {
    switch (networkType)
    {
      case NetworkStatus.NETWORK_CAN:
      case NetworkStatus.NETWORK_DEVICENET:
        networkMaskArray = AmplifierConstants.m_CANerrorMaskArray;
        networkStrings = AmplifierConstants.m_CANerrorStrings;
        // These are the status bits that count as network events: 7984 is 0x1F30 and 15 is 0x000F.
        // With none of them set, handleNoBitsSet writes the idle text instead of a bit list.
        // NETWORK_NONE leaves the tables as they were, and updateNetworkTab never calls
        // updateNetworkStatus for it.
        validNetworkStatusBits = 7984;
        break;
      case NetworkStatus.NETWORK_MACRO:
        networkMaskArray = AmplifierConstants.macroErrorMasks;
        networkStrings = AmplifierConstants.macroErrorStirngs;
        validNetworkStatusBits = 15;
        break;
    }
  }

  private void updateNetworkStatus()
  {
    networkStatusText = new StringBuffer();
    networkStatus = NetworkStatus.getNetworkStatus();
    if ((networkStatus & validNetworkStatusBits) == 0)
    {
      handleNoBitsSet();
    }
    else
    {
      // Once any valid bit is set, every mask in the table is tested, including masks outside the
      // valid set.
      for (int i = 0; i < networkMaskArray.length; i++)
      {
        if ((networkStatus & networkMaskArray[i]) > 0)
        {
           networkStatusText.append(networkStrings[i]);
           networkStatusText.append("\r\n");
        }
      }
      networkTextArea.setText(networkStatusText.toString());
    }
  }

  private void handleNoBitsSet()
  {
    // DeviceNet has no case here, so with no valid bit set the text area keeps what it showed
    // before.
    switch (networkType)
    {
      case NetworkStatus.NETWORK_CAN:
        networkTextArea.setText("OK");
        break;
      case NetworkStatus.NETWORK_MACRO:
        networkTextArea.setText("Network Not Detected");
        break;
    }
  }


  /**
   * Called on every tick. Only multi-axis amps get the axis suffix; other amps keep the title set
   * in show().
   */
  private void setEventTabTitle()
  {
    if (MainApplication.progMgr.ampInUse.isMultiAxisAmp())
      jTabbedPane.setTitleAt(ACTIVE_TAB_INDEX, "Active " + MainApplication.progMgr.ampInUse.getMultiAxisString());
  }

  /**
   * Method to update the text area containing the active events.
   * The amp's event status, fault latch and encoder fault parameters are read
   * from their local copies, and the text area is only set when one of them
   * has changed, since jtextarea.setText() is slow.
   */
  private void updateActiveEventsTab()
  {
    setEventTabTitle();
    int eventCount = 0; //if no faults, indicate nofaults in text
    // The local parameter values are parsed as decimal integers. A non-numeric value throws
    // NumberFormatException out of the timer callback.
    int eventStatus = Integer.parseInt
      (MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160,(short) 0));
    int faultLatch = Integer.parseInt
      (MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164,(short) 0));
    // The encoder words stay 0 when that encoder reports no fault status, so an unsupported
    // encoder never causes a redraw.
    int motorEncoderFaults = 0;
    int posEncoderFaults = 0;

    if (AmplifierConstants.isEncoderFaultStatusSupported(
      MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
      MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions()))
    {
        motorEncoderFaults = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 302,(short) 0));
    }
    if (AmplifierConstants.isEncoderFaultStatusSupported(
      MainApplication.progMgr.ampInUse.features.getPositionEncoder(),
      MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions()))
    {
      posEncoderFaults = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 303,(short) 0));
    }
    /*
     * There is no point in updating the TextArea if the event status and fault
     * latch data are the same as they were the last time the text area was updated.
     */
    if (eventStatus == m_eventStatus && faultLatch == m_faultLatch &&
        m_motorEncoderFaults == motorEncoderFaults &&
        m_posEncoderFaults == posEncoderFaults)
    {
      // The cached fields start at zero. If every value reads zero on the first tick, the area is
      // not written and keeps its initial empty text instead of "None".
      return;
    }
    //They're different, so now cache the data.
    m_posEncoderFaults = posEncoderFaults;
    m_motorEncoderFaults = motorEncoderFaults;
    m_eventStatus = eventStatus;
    m_faultLatch = faultLatch;
    // Faults come first, then warnings. An empty combined buffer shows "None".
    m_eventStatusText = getFaults(); //update faults/warnings
    m_eventStatusText.append(getWarnings()); //add warnings if there are any
    if(m_eventStatusText.length() == 0) eventTextArea.setText("None"); //no faults yet
    else eventTextArea.setText(m_eventStatusText.toString()); //faults and warnings
  }

   /**
    * Add the latched faults and faults to a buffer.
    * This function doesn't check to make sure that the mask return positive in either
    * the event status or latched faults parameters yet, so it can still return an
    * empty string.
    */
   private StringBuffer getFaults()
   {
     StringBuffer faults = new StringBuffer();

     // The latching text, tab and mask arrays are parallel, so latch bit n selects entry n. Bit
     // 0x80 is entry 7, "Feedback Error", which is why 0x80 is tested below.
     for(int i=0; i< m_latchingFaultMasks.length; i++)
     {
       if((m_faultLatch & m_latchingFaultMasks[i]) > 0)
       {
         faults.append(LATCHED_FAULT_TEXT);
         faults.append("\t");
         faults.append(m_latchingFaultText[i]);
         faults.append("\r\n");
         // Encoder fault detail follows a latched line only while 0x80, the latched "Feedback
         // Error" bit, is set and the encoder reports fault status.
         if((m_faultLatch & 0x80) == 0x80 &&
          AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
            MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions()))
         {
           faults.append(getEncoderFaults());
         }
         if((m_faultLatch & 0x80) == 0x80 &&
          AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getPositionEncoder(),
            MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions()))
         {
           faults.append(getEncoderFaults());
         }
       }
     }
     // Index i of this mask array selects faultTextArray[i], so the two pair by position, not by
     // bit order: mask 0x10 is "Motor Over Temp" and mask 0x04 is "Over Voltage". The loop is
     // bounded by the mask array. A text already somewhere in the buffer, for instance from a
     // latched fault, is not listed again; the test is a substring search over the whole buffer.
     for(int i=0; i< eventStatusFaultMaskArray.length; i++)
     {
       if(((m_eventStatus & eventStatusFaultMaskArray[i]) > 0) &&
           faults.indexOf(faultTextArray[i]) == -1)
       {
         faults.append(FAULT_TEXT);
         faults.append("\t");
         faults.append(faultTextArray[i]);
         faults.append("\r\n");
         /* The history and frequency tabs only use the information from
          * the amp error log.
          */
         if (faultTextArray[i].compareToIgnoreCase("Feedback Error") == 0 &&
          AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
            MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions()))
         {
           faults.append(getEncoderFaults());
         }
         if (faultTextArray[i].compareToIgnoreCase("Feedback Error") == 0 &&
          AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getPositionEncoder(),
            MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions()))
         {
           faults.append(getEncoderFaults());
         }
       }
     }
     return faults;
   }

   private StringBuffer getEncoderFaults()
   {
     // Always reads parameter 302 and the motor encoder's mask and string tables, whichever
     // encoder check led here. The two tables from AmplifierConstants are indexed together, so the
     // string table must be at least as long as the mask table.
     int encoderFaults = Integer.parseInt(
      MainApplication.progMgr.ampInUse.getParameterLocalValue(
      (short) 302,(short) 0));
     short motorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
     int motorOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
     String[] motorEncoderErrorStrings = AmplifierConstants.getEncoderFaultsStrings(
          motorEncoder, motorOptions);
     int[] motorEncoderErrorMask = AmplifierConstants.getEncoderFaultsMasks(
          motorEncoder, motorOptions);
     StringBuffer encfaultsBuf = new StringBuffer();
     for (int i=0;i<motorEncoderErrorMask.length;++i)
     {
       if ((encoderFaults & motorEncoderErrorMask[i]) > 0)
       {
         encfaultsBuf.append(ENCODER_FAULT_TEXT);
         encfaultsBuf.append("\t");
         encfaultsBuf.append(motorEncoderErrorStrings[i]);
         encfaultsBuf.append("\r\n");
       }
     }
     return encfaultsBuf;
   }

   /**
    * One-line summary of the most important event. Priority: "Encoder Error" when either encoder
    * reports fault status and the feedback bit is latched (0x80) or active (0x20); otherwise the
    * first latched fault in mask order; otherwise the first active fault. Returns an empty string
    * when none of these bits is set. Although static, it reads the features of the amp in use.
    * Example: faultLatch 0x0006 with evtStatus lacking 0x20 gives "Latched Fault:  A/D offset
    * Fatal Fault", because 0x02 is tested before 0x04.
    */
   public static String getFaults(int evtStatus, int faultLatch)
   {
     StringBuffer faults = new StringBuffer();
     /* If encoder fault status is supported and a feedback error is latched
      * or active, an encoder error is reported instead of the first fault.
      */
     if (AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
            MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions()) ||
          AmplifierConstants.isEncoderFaultStatusSupported(
            MainApplication.progMgr.ampInUse.features.getPositionEncoder(),
            MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions()))
     {
       // 0x80 is the latched "Feedback Error" bit and 0x20 the active one in
       // eventStatusFaultMaskArray. The "Latched Fault" prefix is added only when the latch bit is
       // set.
       if ((faultLatch & 0x80) > 0 ||
           (evtStatus & 0x20) > 0)
       {
         if ((faultLatch & 0x80) > 0)
         {
           faults.append(LATCHED_FAULT_TEXT);
           faults.append(":  ");
         }
         faults.append("Encoder Error");
         return faults.toString();
       }
     }
     for(int i=0; i< m_latchingFaultMasks.length; i++)
     {
       if((faultLatch & m_latchingFaultMasks[i]) > 0)
       {
         faults.append(LATCHED_FAULT_TEXT);
         faults.append(":  ");
         faults.append(m_latchingFaultText[i]);
         return faults.toString();
       }
     }
     for(int i=0; i< eventStatusFaultMaskArray.length; i++)
     {
       if(((evtStatus & eventStatusFaultMaskArray[i]) > 0))
       {
         faults.append(FAULT_TEXT);
         faults.append(":  ");
         faults.append(faultTextArray[i]);
         break;
       }
     }
     return faults.toString();
   }



    /**
     * Encoder warnings are added only when the motor encoder reports fault status; the position
     * encoder is not checked here.
     */
    private StringBuffer getWarnings()
    {
      StringBuffer warnings = new StringBuffer();

      for(int i=0; i< WARNING_MASK_ARRAY.length; i++)
      {
        if((m_eventStatus & WARNING_MASK_ARRAY[i]) > 0)
        {
          warnings.append(WARNING_TEXT);
          warnings.append("\t");
          warnings.append(WARNING_TEXT_ARRAY[i]);
          warnings.append("\r\n");
        }
      }
      if (AmplifierConstants.isEncoderFaultStatusSupported(
        MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
        MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions()))
      {
        warnings.append(getEncoderWarnings());
      }
      return warnings;
    }

    private StringBuffer getEncoderWarnings()
    {
      // Encoder warnings come from the same parameter 302 as encoder faults; only the mask set
      // returned for the encoder type and options differs.
      int encoderWarnings = Integer.parseInt(
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 302,(short)0));
      short motorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
      int motorOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
      String[] motorEncoderWarningStrings = AmplifierConstants.getEncoderWarningStrings
      (motorEncoder, motorOptions);
      int[] motorEncoderWarningMask = AmplifierConstants.getEncoderWarningMasks(
          motorEncoder, motorOptions);
      StringBuffer encfaultsBuf = new StringBuffer();
      for (int i=0;i<motorEncoderWarningMask.length;++i)
      {
        if ((encoderWarnings & motorEncoderWarningMask[i]) > 0)
        {
          encfaultsBuf.append(ENCODER_WARNING_TEXT);
          encfaultsBuf.append("\t");
          encfaultsBuf.append(motorEncoderWarningStrings[i]);
          encfaultsBuf.append("\r\n");
        }
      }
      return encfaultsBuf;
    }

     /**
     * Returns the first warning set in the event status, or an empty string.
     */
    public static String getWarnings(int evtStatus)
    {
      // Returns only the first match in WARNING_MASK_ARRAY order, so 0x00000180 gives "Warning:
      // Current Limited".
      StringBuffer warnings = new StringBuffer();
      for(int i=0; i< WARNING_MASK_ARRAY.length; i++)
      {
      	if((evtStatus & WARNING_MASK_ARRAY[i]) > 0){
      		warnings.append(WARNING_TEXT);
      		warnings.append(":  ");
          warnings.append(WARNING_TEXT_ARRAY[i]);
          return warnings.toString();
        }
      }

      return warnings.toString();
    }

  /**
   * Selecting History or Frequency re-reads that tab's data. Clear and Refresh are enabled only on
   * those two tabs. Adding the first tab in jbInit selects it and fires this listener, so both
   * buttons start disabled.
   */
  void jTabbedPane_stateChanged()
  {
    boolean historyFrequencyTabSelected = true;
    switch(jTabbedPane.getSelectedIndex())
    {
      case ACTIVE_TAB_INDEX:
      case NETWORK_TAB_INDEX:
        historyFrequencyTabSelected = false;
        break; 
      case HISTORY_TAB_INDEX:
          sendCommand(AmplifierCmdUtils.
                      buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                      (byte) 18, (short) 4,
                                      "Get N last errors", MAX_COUNT));
          break;
        case FREQUENCY_TAB_INDEX:
          sendCommand(AmplifierCmdUtils.
                      buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                      (byte) 18, (short) 1,
                                      "Get get total errors since last clear"));
          break;
    }
    clearButton.setEnabled(historyFrequencyTabSelected);
    refreshButton.setEnabled(historyFrequencyTabSelected);
  }


  //When a communication error occurs, need to stop the timer.
  protected void commErrorOccurred()
  {
    // Queued commands are dropped along with the timer. refreshScreen restarts the timer but does
    // not resend them.
    stopMonitorTimer();
    sendList.clear();  //don't send any more data
  }


  protected void refreshScreen()
  {
    // The network type is re-evaluated before the timer resumes, as in show().
    initNetwork();
    startMonitorTimer();
  }

  /**
   * Method for CopleyFrame which returns the text string as it should
   * be displayed on this screen.
   */
  public String getTitle()
  {
    return screenName;
  }

  static class NetworkStatus
  {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_CAN = 0;
    public static final int NETWORK_DEVICENET = 1;
    public static final int NETWORK_MACRO = 2;

    public static int getNetworkType()
    {
      // CAN is checked first, so an amp with either low CAN status bit set reports CAN even when
      // its feature network type is 1. The type is only re-evaluated in show() and
      // refreshScreen().
      if (isCanEnabled()) return NETWORK_CAN;
      if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 1)
        return NETWORK_DEVICENET;
      if (MainApplication.progMgr.ampInUse.features.
          isAmpMacroCapable()) return NETWORK_MACRO;
      return NETWORK_NONE;
    }

    public static boolean isCanEnabled()
    {
      if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
        return false;

      short CANstatus = getNetworkStatus();
      // Either of the two low bits of parameter 258 marks CAN as enabled.
      if ((CANstatus & 0x0003) != 0) return true;

      return false;
    }

    public static short getNetworkStatus()
    {
       // Short.parseShort throws NumberFormatException for text outside -32768..32767. The short
       // is sign-extended when stored in the int networkStatus.
       return Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                  (short) 258, (short)0));
    }
  }
}
