/*
 * Shows an amplifier's faults and warnings in four tabs: events that are active now, the logged
 * event history, per-type event counts, and network status. When the frame opens, show() registers
 * observers, sends two error-log requests and starts a 300 ms timer. handleCommandComplete routes
 * each reply by sub-command to displayErrorFrequency or displayHistory. Each timer tick redraws
 * the Active and Network tabs from locally held parameter values. All decoding walks parallel
 * arrays, pairing a bit mask with a text at the same index, so those arrays must stay aligned
 * entry by entry. dispose() reverses everything show() registered.
 */
package com.peltetro.cme2;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;

/**
 * Relies on members it inherits and uses without declaring them: m_paramMonitorTimer, screenName,
 * closeButton, sendCommand, sendList, the start/stop timer helpers, the key-listener helpers and
 * the three observer objects.
 */
public class ErrorLogFrame extends CME2Frame {
  JButton       toDiskButton      = new JButton();

  /**
   * Holds the parsed error-log replies: handleCommandComplete stores each reply into it, and
   * displayHistory reads the stored records back through its getters.
   */
  private ErrorLogCommand errorLogCommand = new ErrorLogCommand();

  /**
   * These indices must match the order in which jbInit adds the panels: Active, History,
   * Frequency, then Network.
   */
  private final int ACTIVE_TAB_INDEX    = 0;
  private final int HISTORY_TAB_INDEX   = 1;
  private final int FREQUENCY_TAB_INDEX = 2;
  private final int CAN_TAB_INDEX       = 3;

  //Timer's rate is in milliseconds(300 milliseconds)
  private static final int EVENT_STATUS_TIMER_RATE = 300;

  /**
   * Reset to an empty string before each count request and replaced in displayErrorFrequency once
   * the reply arrives.
   */
  private String         m_frequencyText    = null;
  private StringBuffer   m_eventStatusText  = null;

  /**
   * Last event-status value seen by updateActiveEventsTab; together with m_faultLatch it lets a
   * tick skip redrawing when neither value has changed. Both start at 0, so the Active text is
   * first written only when either polled value differs from 0.
   */
  private int            m_eventStatus;
  private int            m_faultLatch;


  /**
   * Passed as the count argument of every "Get N last errors" request.
   */
  private final short    MAX_COUNT         = 50;             //Max of 50 events

  public static final String FAULT_TEXT          = "Fault";
  public static final String LATCHED_FAULT_TEXT  = "Latched Fault";
  public static final String WARNING_TEXT        = "Warning";
  private final String RESET_TEXT       = "Reset";
  private final String CLEAR_LOG_TEXT   = "Clear";
  /**
   * Compared against entries of m_errorLogTypes to choose between a Fault line and a Warning line.
   */
  public  static final short ERROR_TYPE_WARNING  = 0;
  public  static final short ERROR_TYPE_FAULT    = 1;

  //Array of masks we use to test if the corresponding status bit is set in the
  //Status of Event Signals Word.  If it's set we'll consider it a Fault.
  private static final int eventStatusFaultMaskArray[] = { 0x00000001,
                                                           0x00000002,
                                                           0x00000010,
                                                           0x00000004,
                                                           0x00000008,
                                                           0x00000020,
                                                           0x00000040,
                                                           0x00040000,
                                                           0x40000000
                                                        };

  /**
   * Text for reset and log-cleared history rows; DEFAULT_AXIS_STR is seven spaces that stand in
   * for an axis name in those rows and in single-axis rows.
   */
  private final String AMP_RESET_STR    = "Amplifier Reset";
  private final String CLR_LOG_STR      = "Error Log Cleared";
  private final String DEFAULT_AXIS_STR = "       ";

  //Fault strings for the latched fault bits in m_latchingFaultMasks.  The
  //string will be displayed if the corresponding bit is set.
  private static final String[] m_latchingFaultText = new String[]
      {
      "Data flash failed CRC",
      "A/D offset Fatal Fault",
      "Short Circuit",
      "Amp Over Temperature",
      "Motor Over Temp",
      "Over Voltage",
      "Under Voltage",
      "Feedback Error",
      "Motor Phasing Error",
      "Following Error",
      "Over Current",
      "FPGA Fault",
      "Command Input Fault"
  };


  //Extra tabs used to align the time column after each description.
  private final String[] latchedFaultTabs =
  {
  "\t",//Data flash failed CRC
  "\t",//A/D offset Fatal Fault
  "",                       //Short Circuit
  "",                       //Amp Over Temperature
  "",                       //Motor Over Temp
  "",                       //Over Voltage
  "\t",                     //Under Voltage
  "\t",                    //Feedback Error
  "",                      //Motor Phasing Error
  "",                      //Following Error
  "",                      //Over Current
  "\t\t",                  //FPGA Fault
  ""                       //Command Input Fault

  };
  /**
   * Bit i of a latched-fault value selects m_latchingFaultText[i] and latchedFaultTabs[i], so all
   * three arrays hold 13 entries in the same order. For example, a latch value of 0x0005 selects
   * entries 0 and 2.
   */
  private static final int m_latchingFaultMasks[] = new int[]
      {
      0x00000001,
      0x00000002,
      0x00000004,
      0x00000008,
      0x00000010,
      0x00000020,
      0x00000040,
      0x00000080,
      0x00000100,
      0x00000200,
      0x00000400,
      0x00000800,
      0x00001000
  };

  /**
   * Read at the same index as the matching bit in eventStatusFaultMaskArray. Because the loops
   * that use it are bounded by that mask array, the two arrays must stay in step.
   */
  private static final String[] faultTextArray = new String[]
      {
      "Short Circuit",
      "Amp Over Temperature",
      "Motor Over Temp",
      "Over Voltage",
      "Under Voltage",
      "Feedback Error",
      "Motor Phasing Error",
      "Following Error",
      "Command Input Fault",
      "Over Current"};

  /**
   * Paired by index with WARNING_TEXT_ARRAY, 12 entries each. A status value of 0x00000180 sets
   * the first two masks and gives "Current Limited" and then "Voltage Limited".
   */
  private static final int WARNING_MASK_ARRAY[] =
  { 0x00000080,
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
    0x20000000};

  //The second array shows the warning string that is associated with the
  //corresponding mask in the above array.  This string will be displayed if
  //the bit is set.
  private static final String[] WARNING_TEXT_ARRAY = new String[]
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
      "Phase not Initialized",
      };

  /**
   * Four parallel 16-entry tables: m_errorLogStrings, m_errorLogTabs, m_errorLogTypes and
   * m_errorLogMasks. Index i describes bit i of an error-log code, and the same index i also picks
   * the count in the frequency reply. For example, code 0x0081 sets indices 0 and 7, which gives a
   * Short Circuit fault and a Current Limited warning.
   */
  private final String[] m_errorLogStrings = new String[]
      {
      "Short Circuit",
      "Amp Over Temperature",
      "Over Voltage",
      "Under Voltage",
      "Motor Over Temp",
      "Feedback Error",
      "Motor Phasing Error",
      "Current Limited",
      "Voltage Limited",
      "Positive Limit Switch",
      "Negative Limit Switch",
      "Following Error",
      "Position has Wrapped",
      "Hardware Error",
      "Node Guard Error",
      "Command Input Fault"};


  //Extra tabs used to align the following column after each description.
  private final String[] m_errorLogTabs =
  {
  "\t",                     //Short Circuit
  "",                       //Amp Over Temperature
  "\t",                     //Over Voltage
  "\t",                     //Under Voltage
  "",                       //Motor Over Temp
  "\t",                    //Feedback Error
  "",                      //Motor Phasing Error
  "\t",                     //Current Limited
  "\t",                     //Voltage Limited
  "",                       //Positive Limit Switch
  "",                       //Negative Limit Switch
  "\t",                     //Following Error
  "",                       //Position has Wrapped
  "\t",                     //Hardware Error
  "",                       //Node Guard Error
  ""                        //Command Input Fault

  };

  /**
   * 0x0001 equals ERROR_TYPE_FAULT and 0x0000 equals ERROR_TYPE_WARNING. The type decides the line
   * label, whether the duplicate check in getErrorEvent applies, and which group a count is listed
   * under in the Frequency tab.
   */
  private final short[] m_errorLogTypes =
  {
  0x0001,                 //Short Circuit
  0x0001,                 //Amp Over Temperature
  0x0001,                 //Over Voltage
  0x0001,                 //Under Voltage
  0x0001,                 //Motor Over Temp
  0x0001,                 //Feedback Error
  0x0001,                 //Motor Phasing Error
  0x0000,                 //Current Limited
  0x0000,                 //Voltage Limited
  0x0000,                 //Positive Limit Switch
  0x0000,                 //Negative Limit Switch
  0x0001,                 //Following Error
  0x0000,                 //Position has Wrapped
  0x0001,                 //Hardware Error
  0x0000,                 //Node Guard Error
  0x0001                  //Command Input Fault
  };


  /**
   * Entry i equals 1 << i, so each mask tests exactly bit i of the 16-bit code.
   */
  private final int[] m_errorLogMasks =
  {
  0x0001,                 //Short Circuit
  0x0002,                 //Amp Over Temperature
  0x0004,                 //Over Voltage
  0x0008,                 //Under Voltage
  0x0010,                 //Motor Over Temp
  0x0020,                 //Feedback Error
  0x0040,                 //Motor Phasing Error
  0x0080,                 //Current Limited
  0x0100,                 //Voltage Limited
  0x0200,                 //Positive Limit Switch
  0x0400,                 //Negative Limit Switch
  0x0800,                 //Following Error
  0x1000,                 //Position has Wrapped
  0x2000,                 //Hardware Error
  0x4000,                 //Node Guard Error
  0x8000                  //Command Input Fault
  };

  // last error log read, used by displayHistory() and its helpers
  byte[] m_errorTypes;
  /**
   * Parallel to m_errorTypes, one entry per log record: the record's code bits, its time in
   * seconds (formatted by convertTime) and its axis index. isDuplicateLogEntry compares each
   * record with the record before it.
   */
  int[]  m_errorCodes;
  int[]  m_errorTimes;
  int[]  m_axisNumbers;

  JTabbedPane   jTabbedPane       = new JTabbedPane();
  JPanel        activePanel       = new JPanel();
  JPanel        historyPanel      = new JPanel();
  JTextArea     historyTextArea   = new JTextArea();
  /**
   * The scroll panes stay null until jbInit wraps each text area in one.
   */
  JScrollPane   historyScrollPane = null;
  JButton       clearButton       = new JButton();
  JPanel        frequencyPanel    = new JPanel();
  JTextArea     frequencyTextArea = new JTextArea();
  JScrollPane   frequencyScrollPane = null;
  JLabel        freqTypeLabel     = new JLabel();
  JLabel        freqDescriptionLabel = new JLabel();
  JLabel        freqCountLabel    = new JLabel();
  JLabel        historyTypeLabel  = new JLabel();
  JLabel        historyDescriptionLabel = new JLabel();
  JLabel        historyTimeLabel  = new JLabel();
  JButton       refreshButton     = new JButton();
  JLabel        activeTypeLabel   = new JLabel();
  JLabel        activeDescriptionLabel = new JLabel();
  JTextArea     eventTextArea          = new JTextArea();
  JScrollPane   eventScrollPane        = null;
  GridBagLayout gridBagLayout1     = new GridBagLayout();
  GridBagLayout gridBagLayout2     = new GridBagLayout();
  GridBagLayout gridBagLayout3     = new GridBagLayout();
  GridBagLayout gridBagLayout4     = new GridBagLayout();
  private JPanel canNetworkPanel       = new JPanel();
  private XYLayout xYLayout1           = new XYLayout();
  private JTextArea canNetworkTextArea = new JTextArea();
  private JScrollPane canScrollPane    = null;
  /**
   * Rebuilt on every timer tick from parameter 0x0102 by updateNetworkStatus.
   */
  private int  m_CANnetworkStatus;
  private StringBuffer m_canNetworkStatusText = null;


  //Construct the frame

  public ErrorLogFrame() {
    // The timer is only created here; show() starts it and dispose() or a communication error
    // stops it. Each tick runs EventStatusTimerListener.
    m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE,
                                    new EventStatusTimerListener());
    screenName = "Error Log";
    try {
      // An exception thrown during layout is only printed, so the frame is still constructed even
      // if its layout was left incomplete.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization

  protected void jbInit() throws Exception
  {
    // The base frame's initialisation runs first; this method then adds this frame's tabs and
    // buttons to the content pane.
    super.jbInit();
    frequencyTextArea.setTabSize(4);
    historyTextArea.setTabSize(4);
    frequencyTextArea.setEditable(false);
    eventTextArea.setEditable(false);
    frequencyTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    // Focus that reaches any of these read-only text areas or their scroll panes is passed
    // straight on to toDiskButton, so keyboard focus does not stay on them.
    frequencyTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }
    });

    // The same Ctrl+V filter is attached to all four text areas; consuming the key press stops the
    // paste shortcut from acting.
    frequencyTextArea.addKeyListener(new KeyAdapter()
    {
       @Override
      public void keyPressed(KeyEvent e){

           //Disable text area paste command
           if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
             e.consume();
           }
      }
    });
    historyTextArea.addKeyListener(new KeyAdapter()
    {
       @Override
      public void keyPressed(KeyEvent e){

           //Disable text area paste command
           if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
             e.consume();
           }
      }
    });
    eventTextArea.addKeyListener(new KeyAdapter()
    {
       @Override
      public void keyPressed(KeyEvent e){

           //Disable text area paste command
           if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
             e.consume();
           }
      }
    });
    canNetworkTextArea.addKeyListener(new KeyAdapter()
    {
       @Override
      public void keyPressed(KeyEvent e){

           //Disable text area paste command
           if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
             e.consume();
           }
      }
    });

    // The scroll panes are built here instead of at field declaration; the sizes, focus listeners
    // and layout calls below need them to exist.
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


    // With DISPOSE_ON_CLOSE, closing the window runs dispose(), which stops the timer and
    // unregisters the observers.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    toDiskButton.setMaximumSize(new Dimension(32, 28));
    toDiskButton.setMinimumSize(new Dimension(32, 28));
    toDiskButton.setPreferredSize(new Dimension(32, 28));
    toDiskButton.setToolTipText("Saves the event log to a file on the PC.");
    // Loads the icon through MainApplication.mainFrame, so that frame must already exist when this
    // one is constructed.
    toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
    toDiskButton.setMargin(new Insets(0, 0, 0, 0));
    toDiskButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        toDiskButton_actionPerformed(e);
      }
    });
    // Content pane grid: row 0 holds the tabbed pane across four columns, and row 1 holds the
    // save, clear, refresh and close buttons in columns 0 to 3.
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
    historyTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    historyTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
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
    eventTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    eventTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }
    });
    activePanel.setMaximumSize(new Dimension(410, 224));
    eventScrollPane.setMaximumSize(new Dimension(399, 199));
    eventScrollPane.setMinimumSize(new Dimension(399, 199));
    eventScrollPane.setPreferredSize(new Dimension(399, 199));
    eventScrollPane.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }
    });
    frequencyScrollPane.setMaximumSize(new Dimension(399, 199));
    frequencyScrollPane.setMinimumSize(new Dimension(399, 199));
    frequencyScrollPane.setPreferredSize(new Dimension(399, 199));
    frequencyScrollPane.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }
    });
    historyScrollPane.setMaximumSize(new Dimension(399, 199));
    historyScrollPane.setMinimumSize(new Dimension(399, 199));
    historyScrollPane.setPreferredSize(new Dimension(399, 199));
    historyScrollPane.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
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
    canScrollPane.setMaximumSize(new Dimension(399, 199));
    canScrollPane.setMinimumSize(new Dimension(399, 199));
    canScrollPane.setPreferredSize(new Dimension(399, 199));
    canScrollPane.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.requestFocus();
      }
    });
    canNetworkPanel.setLayout(xYLayout1);
    canNetworkTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    canNetworkTextArea.setEditable(false);
    this.getContentPane().add(closeButton,
                          new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 83, 11, 12), 0,
                                                 0));
    this.getContentPane().add(jTabbedPane,
                          new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(1, 2, 0, 2), 0,
                                                 1));
    this.getContentPane().add(toDiskButton,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 29, 11, 0), 0,
                                                 0));
    this.getContentPane().add(clearButton,
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 19, 11, 0), 0,
                                                 0));
    this.getContentPane().add(refreshButton,
                          new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 19, 11, 0), 0,
                                                 0));
    // Adding tabs in this order produces the indices 0 to 3 that the *_TAB_INDEX constants rely
    // on.
    jTabbedPane.add(activePanel, "Active");
    activePanel.add(activeTypeLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(7, 11, 0, 0), 0,
                                                 0));
    activePanel.add(activeDescriptionLabel,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(7, 93, 0, 227), 0,
                                                 0));
    activePanel.add(eventScrollPane,
                          new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 11, 16, 10), 0,
                                                 0));
    jTabbedPane.add(historyPanel, "History");
    historyPanel.add(historyScrollPane,
                          new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 11, 16, 10), 0,
                                                 0));
    historyPanel.add(historyTypeLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(7, 11, 0, 0), 0, 0));
    historyPanel.add(historyDescriptionLabel,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(7, 70, 0, 0), 0, 0));
    historyPanel.add(historyTimeLabel,
                          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(7, 120, 0, 0), 0,
                                                 0));
    jTabbedPane.add(frequencyPanel, "Frequency");
    frequencyPanel.add(freqTypeLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(6, 11, 0, 0), 0, 0));
    frequencyPanel.add(freqDescriptionLabel,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(6, 93, 0, 0), 0, 0));
    frequencyPanel.add(frequencyScrollPane,
                          new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 11, 16, 10), 0,
                                                 0));
    frequencyPanel.add(freqCountLabel,
                          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(6, 164, 0, 30), 0,
                                                 0));
    jTabbedPane.add(canNetworkPanel, "Network");
    // The Network tab uses absolute XYLayout placement instead of a grid bag.
    canNetworkPanel.add(canScrollPane, new com.borland.jbcl.layout.XYConstraints(12, 19, 403, 202));
  }

  @Override
  public void show()
  {
    // If the frame is already visible it is simply shown again. Skipping the rest avoids
    // registering the observers and key listeners a second time and re-sending the log requests.
    if (this.isVisible()) {
      super.show();
      return;
    }
    // Titles are reset on every open. The Network tab's title takes the network name of the
    // amplifier currently in use, and the Active title may later gain an axis suffix from
    // setEventTabTitle.
    jTabbedPane.setTitleAt(ACTIVE_TAB_INDEX, "Active");
    jTabbedPane.setTitleAt(CAN_TAB_INDEX, MainApplication.progMgr.ampInUse.getNetworkName() + " Status");
    // Key listeners go onto the direct children of the content pane and of each tab panel.
    // dispose() removes them from the same five component sets.
    addKeyListeners(getContentPane().getComponents());
    addKeyListeners(activePanel.getComponents());
    addKeyListeners(historyPanel.getComponents());
    addKeyListeners(frequencyPanel.getComponents());
    addKeyListeners(canNetworkPanel.getComponents());
    // All three observers registered here are removed again in dispose(), so a frame that is
    // closed and reopened is not notified twice.
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    // Sets the Network tab's enabled state before the frame appears, rather than waiting for the
    // first timer tick.
    updateNetworkTab();
    m_frequencyText = new String();
    // The reply to sub-command 1 reaches displayErrorFrequency and the reply to sub-command 4
    // reaches displayHistory, both through handleCommandComplete. These views fill in only when
    // the replies arrive, not during show().
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte) 18,
                           (short) 1,
                           "Get get total errors since last clear"));
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte) 18,
                           (short) 4,
                           "Get N last errors", MAX_COUNT));
    // Starts the 300 ms polling that keeps the Active and Network tabs current.
    startMonitorTimer();

    closeButton.requestFocus();
    super.show();
  }

  @Override
  public void dispose()
  {
    // The timer is stopped first, so no tick reads the amplifier or updates widgets while the
    // frame is being torn down.
    stopMonitorTimer();
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    removeKeyListeners(getContentPane().getComponents());
    removeKeyListeners(activePanel.getComponents());
    removeKeyListeners(historyPanel.getComponents());
    removeKeyListeners(frequencyPanel.getComponents());
    removeKeyListeners(canNetworkPanel.getComponents());
    super.dispose();
  }

  @Override
protected void handleCommandComplete(CommCommand cmd)
  {
    // The base class handles the completion first; this frame then acts only on sub-commands 1 and
    // 4. Any other sub-command, such as the clear request, falls to default and redraws nothing,
    // so a clear is followed by fresh read requests.
    super.handleCommandComplete(cmd);
    switch(cmd.getSubCommand()) {
    case 1:
      // setLocalErrorsSinceClear both stores the reply and returns the per-type count bytes that
      // displayErrorFrequency formats.
      displayErrorFrequency(errorLogCommand.setLocalErrorsSinceClear(cmd));
      break;
    case 4:
      // The reply must be stored before displayHistory runs, because displayHistory reads the
      // records back from errorLogCommand.
      errorLogCommand.setLocalLastNErrors(cmd);
      displayHistory();
      break;
    default:
      break;
    };
  }

  /**
   * Rebuilds the whole History text from the latest log, one record at a time in the order given.
   * Reset and log-cleared records add one line each. Amplifier-error and latched-fault records add
   * one line for each bit set in their code. The four record arrays are kept in fields so the
   * helper methods can look at neighbouring records.
   */
  private void displayHistory()
  {
    m_errorTypes            = errorLogCommand.getEventTypes();
    m_errorCodes            = errorLogCommand.getEventCodes();
    m_errorTimes            = errorLogCommand.getEventTimes();
    m_axisNumbers           = errorLogCommand.getAxisNumbers();
    int    errorCount       = 0;
    // Stays as blank padding on single-axis amplifiers; on multi-axis amplifiers it is replaced
    // for each record. Reset and cleared rows always use DEFAULT_AXIS_STR.
    String axisName         = DEFAULT_AXIS_STR;
    String       historyStrings    = new String();
    if (m_errorTypes.length > 0) {
      for(int i = 0; i < m_errorTypes.length; i++) {
        if(MainApplication.progMgr.ampInUse.isMultiAxisAmp()){
          // m_axisNumbers[i] is used directly as an index into the shared axis-name table, so it
          // must fall within that table.
          axisName = " " + CopleyTreeNode.axisNames[m_axisNumbers[i]];
        }
        switch(m_errorTypes[i])
        {
          case 0: // reset
            historyStrings = historyStrings + RESET_TEXT     + "\t\t" + AMP_RESET_STR +
                                                DEFAULT_AXIS_STR + "\t\t\t" +
                                                convertTime(m_errorTimes[i]) + "\r\n";
            break;

          case 1: // amplifier error
            historyStrings = historyStrings + getErrorEvent(i,axisName);
            break;

          case 2: // log cleared
            historyStrings = historyStrings + CLEAR_LOG_TEXT + "\t\t" + CLR_LOG_STR +
                                                DEFAULT_AXIS_STR + "\t\t\t" +
                                                convertTime(m_errorTimes[i]) +"\r\n";
            break;

          case 3: // latched fault
            historyStrings = historyStrings + getLatchedFaults(m_errorCodes[i],m_errorTimes[i],axisName);
            break;
          default:
            break;
        }
        // Counts every record, including one of an unknown type that adds no text, so "None"
        // appears only when the log returns no records at all.
        errorCount++;
      }
    }
    if (errorCount == 0){
      historyStrings = "None";
    }
    historyTextArea.setText(historyStrings);
  }
  /**
   * Returns true when an amplifier-error fault line only repeats a latched fault already shown.
   * That requires the previous record to be a latched fault (type 3), this record to be an
   * amplifier error (type 1), both to share a timestamp, and the latched record to contain the
   * same text. Example: record 4 is latched with code 0x0004 ("Short Circuit") at 120 s, and
   * record 5 is an amplifier error with code 0x0001 ("Short Circuit") at 120 s, so record 5's
   * Short Circuit line is dropped. Record 0 has no predecessor and is never treated as a
   * duplicate.
   */
  private boolean isDuplicateLogEntry(int indx , String ampErrorText)
  {
    if((indx -1) < 0){
      return false;
    }
    // an amplifier error logged at the same time as a preceding latched fault
    if((m_errorTimes[indx - 1] == m_errorTimes[indx]) &&
       ((m_errorTypes[indx - 1] == 3) &&
        (m_errorTypes[indx]     == 1))){
      return isMatchingText(indx,ampErrorText);
    }
    return false;
  }
  /**
   * Needs indx of at least 1, which isDuplicateLogEntry guarantees before calling it. The texts
   * are compared ignoring case against every latched fault decoded from the previous record.
   */
  private boolean isMatchingText(int indx,String ampErrorText)
  {
    Vector  latchedFaults = getLatchedFaultList(m_errorCodes[indx - 1]);
    String  latchedString = null;
    for (int y = 0; y < latchedFaults.size(); y++)
    {
      latchedString = (String)latchedFaults.get(y);
      if (ampErrorText.compareToIgnoreCase(latchedString) == 0){
        return true;
      }
    }
    return false;
  }
  /**
   * Decodes latched-fault bits into their texts in mask order. A code with none of the 13 bits set
   * gives an empty Vector.
   */
  private Vector getLatchedFaultList(int latchedCodes)
  {
    Vector v = new Vector();
    for (int i = 0; i < m_latchingFaultMasks.length; i++){
      if ((latchedCodes & m_latchingFaultMasks[i]) > 0) {
        v.add(m_latchingFaultText[i]);
      }
    }
    return v;
  }
  /**
   * Decodes a 16-bit amplifier error code into m_errorLogStrings entries in bit order. For
   * example, 0x0300 gives "Voltage Limited" and "Positive Limit Switch".
   */
  private Vector getAmpErrorList(int errorCodes)
  {
    Vector v = new Vector();
    for(int i = 0; i < m_errorLogMasks.length; i++){
      if((errorCodes & m_errorLogMasks[i])>0) {
        v.add(m_errorLogStrings[i]);
      }
    }
    return v;
  }

  /**
   * Produces one history line for each set bit of record indx's code, all sharing the record's
   * time and axis. Faults are labelled "Fault" followed by two tabs and are skipped when they
   * repeat the preceding latched fault. Warnings are labelled "Warning" followed by one tab and
   * are never skipped.
   */
  private String getErrorEvent(int indx,String axisString)
  {
    String  eventString = new String();
    for(int i = 0; i < m_errorLogMasks.length; i++) {
      if((m_errorCodes[indx] & m_errorLogMasks[i])>0){
        if(m_errorLogTypes[i] == ERROR_TYPE_FAULT) {
          if(!isDuplicateLogEntry(indx,m_errorLogStrings[i])) {
            eventString += FAULT_TEXT + "\t\t" + m_errorLogStrings[i] + axisString + m_errorLogTabs[i]+ "\t" + "\t" +
                              convertTime(m_errorTimes[indx]) + "\r\n";
          }
        }else{
          eventString += WARNING_TEXT + "\t"   + m_errorLogStrings[i] + axisString + m_errorLogTabs[i]+ "\t" + "\t" +
                            convertTime(m_errorTimes[indx]) + "\r\n";
        }
      }
    }
    return eventString;
  }
  /**
   * Produces one "Latched Fault" line for each set latch bit. All lines from one record share its
   * timestamp and axis string, and latchedFaultTabs[i] pads each description before the time
   * column.
   */
  private String getLatchedFaults(int event,int timeStamp,String axisString)
  {
    String  eventString = new String();
    for(int i = 0; i < m_latchingFaultMasks.length; i++) {
      if((event & m_latchingFaultMasks[i])>0){
        eventString += "Latched Fault" + "\t" + m_latchingFaultText[i] + axisString + latchedFaultTabs[i] + "\t" + "\t" +
                          convertTime(timeStamp) + "\r\n";
      }
    }
    return eventString;
  }

  /**
   * errorFrequencyArray[i] holds the count for error type i, so the array needs at least as many
   * entries as m_errorLogTypes (16). Counts are read as unsigned: a byte of 0xC8 shows as 200,
   * while 7 shows as "  7" because counts under 100 get two leading spaces. All fault lines are
   * listed before all warning lines, whatever their index order.
   */
  private void displayErrorFrequency(byte[] errorFrequencyArray)
  {
    int errorCount            = 0;
    String prefix             = null;
    String faultStrings       = new String();
    String warningStrings     = new String();
    for(int i = 0; i<m_errorLogTypes.length; i++) {
      if(errorFrequencyArray[i] != 0) {
        int errs = errorFrequencyArray[i] & 0xFF;
        String str = Integer.toString(errs);
        if(errs < 100) {
          str = "  " + str;
        }
        if(m_errorLogTypes[i] == ERROR_TYPE_FAULT) {
          faultStrings += FAULT_TEXT + "\t\t" + m_errorLogStrings[i] + m_errorLogTabs[i] + "\t" + "\t" + "\t" + str +"\r\n";
        }else{
          warningStrings += WARNING_TEXT + "\t" + m_errorLogStrings[i] + m_errorLogTabs[i] + "\t" + "\t" + "\t" + str +"\r\n";
        }
        errorCount++;
      }
    }
    if(errorCount == 0) {
      // "None" is shown only when every one of the 16 counts is zero.
      m_frequencyText = new String("None");
    }else{
      m_frequencyText = faultStrings + warningStrings;
    }
    frequencyTextArea.setText(m_frequencyText);
  }
  /**
   * Splits a count of seconds into HH:MM:SS using integer division. For example, 5400 gives 1
   * hour, 30 minutes and 0 seconds, so "01:30:00". The "00" pattern
   * pads to two digits but does not cap them, so 360000 seconds shows as "100:00:00".
   */
  private String convertTime(int totalSeconds)
  {
    DecimalFormat dff = new DecimalFormat("00");
    int hours = (int) totalSeconds / 3600;
    long minutes = (totalSeconds % 3600) / 60;
    long seconds = totalSeconds % 60;
    String time = dff.format(hours) + ":" + dff.format(minutes) + ":" + dff.format(seconds);
    return(time);
  }
  /**
   * The clear request is sent before the two read requests that refreshButton_actionPerformed
   * sends. Both tabs are redrawn only when those read replies complete.
   */
  void clearButton_actionPerformed(ActionEvent e)
  {
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte) 18,
                           (short) 3, "Clear log"));
    refreshButton_actionPerformed();
  }

  /**
   * Only sends the requests. The Frequency and History text areas change later, when
   * handleCommandComplete receives the replies.
   */
  void refreshButton_actionPerformed()
  {
    m_frequencyText = new String();
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte) 18,
                           (short) 1,
                           "Get get total errors since last clear"));
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte) 18,
                           (short) 4,
                           "Get N last errors", MAX_COUNT));
  }
  /**
   * Writes the Active, History and Frequency texts to a user-chosen text file, with tabs turned
   * into spaces.
   */
  void toDiskButton_actionPerformed(ActionEvent e) {
    //Start in the log path.
    JFileChooser fc = new JFileChooser(MainApplication.LogPath);

    //Set names of filter and extension types allowed. Filter is "txt"
    fc.setFileFilter(new CopleyFileFilter("txt","Text Files (*.txt)"));
    String path = null;
    File f;
    // The dialog repeats until the chosen file does not exist yet or the user agrees to replace
    // it. Cancelling the dialog returns without writing anything.
    do{
      int returnVal = fc.showSaveDialog(this);
      if (returnVal != JFileChooser.APPROVE_OPTION)
      {
        return;
      }
      f = fc.getSelectedFile();
      path = f.getPath();
      //add a ".txt" extension if user omits one
      String tempPath = path.toLowerCase();
      // The check looks for ".txt" anywhere in the lower-cased path, so "log" becomes "log.txt"
      // but "log.txt.bak" is left unchanged.
      if (tempPath.indexOf(".txt") == -1)
        path += ".txt";
      // The File is rebuilt from the possibly extended path, so the exists() check tests the file
      // that will actually be written.
      f = new File(path);
    }while(f.exists() && !CmeMsgBox.displayQuestionDialog(
                             "The file:  " + path + "\r\n" +
                             "already exists.\n\n" +
                             "Do you want to replace it?",
                             "File Overwrite"));


    try
    {
      // Opening in "rw" mode and then truncating to length 0 replaces any old content. writeBytes
      // writes only the low byte of each character.
      RandomAccessFile logFile = new RandomAccessFile(path, "rw");
      logFile.setLength(0);
      logFile.writeBytes("Active Faults and Warnings:\r\n");

      String tempString = eventTextArea.getText();
      tempString = tempString.replace('\t', ' ');
      logFile.writeBytes(tempString);

      logFile.writeBytes("\r\n\r\nFault/Warning History:\r\n");
      tempString = historyTextArea.getText();
      tempString = tempString.replace('\t', ' ');
      logFile.writeBytes(tempString);

      logFile.writeBytes("\r\n\r\nFault/Warning Frequency:\r\n");
      tempString = frequencyTextArea.getText();
      tempString = tempString.replace('\t', ' ');
      logFile.writeBytes(tempString);

      logFile.close();
    }
    catch (IOException ioException)
    {
      CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
    }
  }

  /**
   * javax.swing.Timer delivers these ticks on the Swing event thread, so the widget updates below
   * happen on that thread every 300 ms.
   */
  private class EventStatusTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      updateActiveEventsTab();
      updateNetworkTab();
    }
  }

  /**
   * When the tab is unavailable it is disabled, and if it was the selected tab the selection moves
   * to the Active tab, so a disabled tab is never left showing.
   */
  private void updateNetworkTab()
  {
    if (isNetworkTabEnabled()){
      jTabbedPane.setEnabledAt(CAN_TAB_INDEX, true);
      updateNetworkStatus();
    }else{
      jTabbedPane.setEnabledAt(CAN_TAB_INDEX, false);
      if(jTabbedPane.getSelectedIndex() == CAN_TAB_INDEX) {
        //set tab selection to active tab.
        jTabbedPane.setSelectedIndex(0);
      }
    }
  }


  /**
   * An amplifier without CAN capability never gets the tab. Otherwise the tab is enabled when CAN
   * mode is on and either of the two low bits of parameter 0x102 is set, or whenever the network
   * type reported by the features equals 1.
   */
  private boolean isNetworkTabEnabled()
  {

    if(!MainApplication.progMgr.ampInUse.features.isCanCapable()){
      return false;
    }
    short   CANstatus=Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x102,(short)0));
    if(MainApplication.progMgr.ampInUse.isCANmodeEnabled() && (CANstatus & 0x0003)!=0){
      return true;
    }
    if(MainApplication.progMgr.ampInUse.features.getNetworkType()==1){
      //this network type always has the network tab enabled
      return true;
    }
    return false;
  }


  /**
   * Shows "OK" when none of the bits in 0x1F30 are set. Otherwise it lists one line for each mask
   * in AmplifierConstants.m_CANerrorMaskArray that matches, using the text at the same index in
   * m_CANerrorStrings. The text buffer is rebuilt from scratch on every call.
   */
  private void updateNetworkStatus()
  {
    m_canNetworkStatusText = new StringBuffer();
    m_CANnetworkStatus =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0102,(short)0));
    if((m_CANnetworkStatus&0x1F30)==0){
      canNetworkTextArea.setText("OK");
    }else{
      for(int i=0; i<AmplifierConstants.m_CANerrorMaskArray.length;i++){
        if((m_CANnetworkStatus&AmplifierConstants.m_CANerrorMaskArray[i])>0){
          m_canNetworkStatusText.append(AmplifierConstants.m_CANerrorStrings[i]);
          m_canNetworkStatusText.append("\r\n");
        }
      }
      canNetworkTextArea.setText(m_canNetworkStatusText.toString());
    }
  }

  /**
   * Single-axis amplifiers keep the plain "Active" title that show() sets.
   */
  private void setEventTabTitle()
  {
    if(MainApplication.progMgr.ampInUse.isMultiAxisAmp()){
      jTabbedPane.setTitleAt(ACTIVE_TAB_INDEX,
                             "Active " +
                             MainApplication.progMgr.ampInUse.getMultiAxisString());
    }
  }



  /**
   * Reads the locally held values of parameters 160 and 164 on each tick and redraws only when
   * either value has changed. This keeps the text area, and any scroll position in it, from being
   * reset every 300 ms. Faults are listed before warnings.
   */
  private void updateActiveEventsTab()
  {
     setEventTabTitle();
    int         eventCount           = 0;
    int         eventStatus           =
       Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 160, (short) 0));

    int         faultLatch           =
       Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 164, (short) 0));

    if (eventStatus == m_eventStatus && faultLatch == m_faultLatch)//Unchanged
    return;

    //update our copies of status and latch
    m_eventStatus = eventStatus;
    m_faultLatch = faultLatch;

    m_eventStatusText = getFaults();
    m_eventStatusText.append(getWarnings());

    if (m_eventStatusText.length() == 0)
      eventTextArea.setText("None");
    else
      eventTextArea.setText(m_eventStatusText.toString());
  }




  /**
   * Lists latched faults first, then status faults whose text is not already in the buffer, one
   * per line. The check searches the whole buffer as a substring. For example, latch bit 0x0004
   * adds a latched "Short Circuit", so status bit 0x00000001, which maps to "Short Circuit" as
   * well, is not listed a second time.
   */
  private StringBuffer getFaults()
  {
    StringBuffer faults = new StringBuffer();

    for (int i = 0; i < m_latchingFaultMasks.length; i++)
    {
     if ( (m_faultLatch & m_latchingFaultMasks[i]) > 0)
       {
         faults.append(LATCHED_FAULT_TEXT);
         faults.append("\t");
       faults.append(m_latchingFaultText[i]);
       faults.append("\r\n");
      }
    }

    for (int i = 0; i < eventStatusFaultMaskArray.length; i++)
    {
      if ( (m_eventStatus & eventStatusFaultMaskArray[i]) > 0 &&
         faults.indexOf(faultTextArray[i]) == -1)
      {// Found a fault and it's not already there
        faults.append(FAULT_TEXT);
        faults.append("\t");
       faults.append(faultTextArray[i]);
       faults.append("\r\n");
      }
    }

   return faults;
  }

  /**
   * Returns a one-line summary with ":  " as the separator rather than a tab. The first set latch
   * bit wins and returns at once; only when no latch bit is set is the first set status fault bit
   * used. If nothing is set it returns an empty string. Example: a latch value of 0x0006 gives
   * "Latched Fault:  A/D offset Fatal Fault".
   */
  public static String getFaults(int evtStatus, int faultLatch) {
    StringBuffer faults = new StringBuffer();

    for (int i = 0; i < m_latchingFaultMasks.length; i++) {
      if ( (faultLatch & m_latchingFaultMasks[i]) > 0) {
        faults.append(LATCHED_FAULT_TEXT);
        faults.append(":  ");
        faults.append(m_latchingFaultText[i]);
        return faults.toString();
      }
    }

    for (int i = 0; i < eventStatusFaultMaskArray.length; i++) {
      if ( (evtStatus & eventStatusFaultMaskArray[i]) > 0) {
        faults.append(FAULT_TEXT);
        faults.append(":  ");
        faults.append(faultTextArray[i]);
        break;
      }
    }

    return faults.toString();
  }

  /**
   * Lists one line for each warning bit set in the cached m_eventStatus, in mask order.
   */
  private StringBuffer getWarnings()
  {
    StringBuffer warnings = new StringBuffer();

    for (int i = 0; i < WARNING_MASK_ARRAY.length; i++)
    {
      if ( (m_eventStatus & WARNING_MASK_ARRAY[i]) > 0)
      {
        warnings.append(WARNING_TEXT);
        warnings.append("\t");
        warnings.append(WARNING_TEXT_ARRAY[i]);
        warnings.append("\r\n");
      }
    }
    return warnings;
  }
  /**
   * Like getFaults(int, int), it reports only the first warning bit that is set, or an empty
   * string if none is.
   */
  public static String getWarnings(int evtStatus) {
    StringBuffer warnings = new StringBuffer();

    for (int i = 0; i < WARNING_MASK_ARRAY.length; i++) {
      if ( (evtStatus & WARNING_MASK_ARRAY[i]) > 0) {
        warnings.append(WARNING_TEXT);
        warnings.append(":  ");
        warnings.append(WARNING_TEXT_ARRAY[i]);
        break;
      }
    }

    return warnings.toString();
  }


  /**
   * Selecting History or Frequency requests fresh data for that tab, and the Clear and Refresh
   * buttons are enabled only on those two tabs. An index that matches no case, such as -1, leaves
   * both buttons enabled.
   */
  void jTabbedPane_stateChanged()
  {
    boolean historyFrequencyTabSelected = true;

    switch(jTabbedPane.getSelectedIndex())
    {
      case HISTORY_TAB_INDEX:
        sendCommand( AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 18,
            (short) 4,
            "Get N last errors", MAX_COUNT));
      break;

      case FREQUENCY_TAB_INDEX:
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 18,
            (short) 1,
            "Get get total errors since last clear"));
      break;

      case CAN_TAB_INDEX:
      case ACTIVE_TAB_INDEX: historyFrequencyTabSelected = false;
      break;

      default:
      break;
    }

    clearButton.setEnabled(historyFrequencyTabSelected);
    refreshButton.setEnabled(historyFrequencyTabSelected);
  }
  /**
   * Stops polling and drops every queued command after a communication error. refreshScreen()
   * restarts the timer, but the dropped requests are not sent again.
   */
  protected void commErrorOccurred()
  {
    stopMonitorTimer();
    sendList.clear();
  }

 /**
  * Restarts the polling stopped by commErrorOccurred or dispose.
  */
 protected void refreshScreen()
 {
   startMonitorTimer();
 }
 /**
  * Returns the screen name set in the constructor, "Error Log".
  */
 public String getTitle(){
    return screenName;
 }
}
