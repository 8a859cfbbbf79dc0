/*
 * Shows an amplifier's faults and warnings in a four-tab Swing window: active events, the logged
 * event history, per-error counts since the last clear, and CAN network status. The Active and CAN
 * tabs are redrawn by a Swing timer that reads locally cached parameter values and decodes their
 * bits through mask and text arrays paired by index. History and frequency come from error-log
 * subcommands queued with sendCommand; the replies come back through handleCommandComplete, which
 * stores them in errorLogCommand and formats them. show() registers the observers, sends the first
 * requests and starts the timer, and dispose() and commErrorOccurred() stop it.
 */
package com.peltetro.cmelite;

import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cme2.CopleyFileFilter;
import com.peltetro.cme2.ErrorLogCommand;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Relies on members of the base frame class: mainFrame, closeButton, sendCommand, sendList, the
 * key-listener helpers and the two observers.
 */
public class ErrorLogFrame extends CME2Frame
{
  JButton toDiskButton = new JButton();
  /**
   * Holds the decoded contents of the latest error-log replies; handleCommandComplete fills it and
   * displayHistory reads its event arrays.
   */
  private ErrorLogCommand errorLogCommand = new ErrorLogCommand();

  /**
   * These indexes must follow the order of the jTabbedPane.add calls in jbInit: Active, History,
   * Frequency, CAN Network.
   */
  private final int ACTIVE_TAB_INDEX    = 0;
  private final int HISTORY_TAB_INDEX   = 1;
  private final int FREQUENCY_TAB_INDEX = 2;
  private final int CAN_TAB_INDEX       = 3;

  private javax.swing.Timer      m_eventStatusTimer;
  /**
   * The javax.swing.Timer delay is in milliseconds, so the Active and CAN tabs are polled about
   * three times a second.
   */
  private static final int       EVENT_STATUS_TIMER_RATE = 300;

  /**
   * Reset to an empty string before each counts request and replaced by the rendered text when the
   * reply is shown.
   */
  private String m_frequencyText   = null;
  private StringBuffer m_eventStatusText = null;
  /**
   * Last event status and fault latch values drawn on the Active tab. Both start at 0, so a first
   * poll that reads zero for both leaves the text area as it was.
   */
  private int m_eventStatus;
  private int m_faultLatch;

  /**
   * Sent as N in the last-N-events request, so the History tab shows at most 50 log entries.
   */
  private final short MAX_COUNT = 50;

  /**
   *   Type 0 - Warning
   *        1 - Fault
   */

  public static final String FAULT_TEXT   = "Fault";
  /**
   * These labels fill the type column of every tab; Fault is followed by one more tab than Warning
   * so that the descriptions line up.
   */
  public static final String WARNING_TEXT = "Warning";

  private final String RESET_TEXT     = "Reset";
  private final String CLEAR_LOG_TEXT = "Clear";

  /**
   * Values stored in m_errorType to pick the label and the group for each logged error bit.
   */
  public static final short ERROR_TYPE_WARNING = 0;
  public static final short ERROR_TYPE_FAULT   = 1;

  /*==============================================================================
   *
   * Event Status Fault Masks (paired by index with faultTextArray)
   */

  public static final int[] eventStatusFaultMaskArray =
  { 0x1,
    0x2,
    0x10,
    0x4,
    0x8,
    0x20,
    0x40,
    0x40000 };

  /*==============================================================================
   *
   * Fault Latch Masks (paired by index with faultTextArray)
   */

  public static final int[] faultLatchMaskArray =
  { 0x0004,
    0x0008,
    0x0010,
    0x0020,
    0x0040,
    0x0080,
    0x0100,
    0x0200,
    0x0400 };       // Over Current

  /*==============================================================================
   *
   * Error Latching Masks and Text
   */

  public static final int OVER_CURRENT_INDEX = 8;

  /**
   * Paired by index with latchingFaultTextArray; getFaults tests the fault latch against these
   * after its main loop. For example, a latch value of 0x0001 adds the line "Data flash failed
   * CRC".
   */
  public static final int[] latchingFaultMaskArray =
  { 0x0001,         // Data Flash Failed CRC
    0x0002,         // A/D Offset Fatal Fault
    0x0400 };       // Over Current

  public static final String[] latchingFaultTextArray =
  { "Data flash failed CRC",
    "A/D offset Fatal Fault",
    "Amplifier Over Current"
  };

  /**
   * Tab-padded copies of the latching texts for the History tab, paired by index with
   * m_latchingFaultMasks in getHardwareErrorEvent.
   */
  private final String[] m_latchingFaultText =
  { "Data flash failed CRC\t",
    "A/D offset Fatal Fault\t",
    "Amplifier Over Current\t"
  };

  private final int[] m_latchingFaultMasks =
  { 0x0001,         // Data Flash Failed CRC
    0x0002,         // A/D Offset Fatal Fault
    0x0400 };       // Over Current

  /**
   * Entry i names the fault for eventStatusFaultMaskArray[i] and faultLatchMaskArray[i]. For
   * example, event status bit 0x10 is at index 2 and shows "Motor over temperature".
   */
  public static final String[] faultTextArray =
  { "Motor output short circuit",
    "Amplifier over temperature",
    "Motor over temperature",
    "Amplifier over voltage",
    "Amplifier under voltage",
    "Feedback error",
    "Motor phasing error",
    "Following error",
    "Amplifier Over Current" };

  /*==============================================================================
   *
   * Warning Masks and Text
   */

  public static final int[] WARNING_MASK_ARRAY=
  { 0x00000080,         // Amp Current Limited
    0x00000100,         // Amp Voltage Limited
    0x00000200,         // Positive Limit
    0x00000400,         // Negative Limit
    0x00010000,         // Positive Software Limit
    0x00020000,         // Negative Software Limit
    0x00080000,         // Following Warning
    0x02000000,         // Position Error outside Tracking window
    0x00800000,         // Velocity Limited
    0x01000000,         // Acceleration Limited
    0x10000000,         // Velocity Error outside Tracking Window
    0x20000000          // Motor Phase not Initialized
  };

  /**
   * Paired by index with WARNING_MASK_ARRAY; for example, status bit 0x00080000 is at index 6 and
   * shows "Following warning".
   */
  public static final String[] WARNING_TEXT_ARRAY=
    {
      "Amplifier current limited",
      "Amplifier voltage limited",
      "Positive limit switch entered",
      "Negative limit switch entered",
      "Positive software limit condition",       
      "Negative software limit condition",
      "Following warning",
      "Position error outside of tracking window",
      "Velocity limit reached",
      "Acceleration limit reached",
      "Velocity error outside of tracking window",
      "Motor phase not initialized",
    };

  /**
   * Entry i describes bit i of a logged error code and of the counts array; it is used together
   * with m_errorType[i] and m_errorLogMasks[i]. The trailing tabs pad shorter texts so the time or
   * count column lines up.
   */
  private final String[] m_errorText =
  { "Motor output short circuit",
    "Amplifier over temperature",
    "Amplifier over voltage\t",
    "Amplifier under voltage\t",
    "Motor over temperature\t",
    "Feedback error\t\t",
    "Motor phasing error\t",
    "Amplifier current limited\t",
    "Amplifier voltage limited\t",
    "Positive limit switch entered",
    "Negative limit switch entered",
    "Following error\t\t",
    "Encoder position wrapped",
    "Hardware Error\t\t",
    "Node Guard Error\t" };

  /**
   * Decides for each index whether the line is labelled Fault or Warning, and in the Frequency tab
   * which group it joins. Its length of 15 sets how many count bytes displayErrorFrequency reads.
   */
  private final short[] m_errorType =
  { ERROR_TYPE_FAULT,   // Motor Output Short Circuit
    ERROR_TYPE_FAULT,   // Amplifier Over Temperature
    ERROR_TYPE_FAULT,   // Amplifier Over Voltage
    ERROR_TYPE_FAULT,   // Amplifier Under Voltage
    ERROR_TYPE_FAULT,   // Over Temperature
    ERROR_TYPE_FAULT,   // Feedback
    ERROR_TYPE_FAULT,   // Motor Phasing
    ERROR_TYPE_WARNING, // Current Limited
    ERROR_TYPE_WARNING, // Voltage Limited
    ERROR_TYPE_WARNING, // Positive Limit Switch
    ERROR_TYPE_WARNING, // Negative Limit Switch
    ERROR_TYPE_FAULT,   // Following Error
    ERROR_TYPE_WARNING, // Encoder Position Wrapped
    ERROR_TYPE_FAULT,   // Hardware error
    ERROR_TYPE_WARNING };         // Node Guard Error

  /**
   * Mask i is 1 << i. For example, a logged code of 0x0802 sets indices 1 and 11 and produces two
   * lines: over temperature and following error.
   */
  private final int[] m_errorLogMasks =
                                  { 0x1,       // Motor Output Short Circuit
                                    0x2,          // Amplifier Over Temperature
                                    0x4,          // Amplifier Over Voltage
                                    0x8,          // Amplifier Under Voltage
                                    0x10,         // Over Temperature
                                    0x20,         // Feedback
                                    0x40,         // Motor Phasing
                                    0x80,         // Current Limited
                                    0x100,        // Voltage Limited
                                    0x200,        // Positive Limit Switch
                                    0x400,        // Negative Limit Switch
                                    0x800,        // Following Error
                                    0x1000,       // Encoder Position Wrapped
                                    0x2000,       // Hardware error
                                    0x4000 };       // Node Guard Error
                                    
  /**
   * Paired by index with m_CANerrorStrings. The 0x1f33 test in updateCanNetworkTab also accepts
   * bits 0x0001, 0x0002 and 0x0004-free values that no entry here matches. When only those bits
   * are set, the tab shows an empty text instead of "None".
   */
  private final int[] m_CANerrorMaskArray =
    {
                                                        0x0100,         // Can Bus Off
                                                        0x0010,         // Can Sync Error
                                                        0x0020,         // Can Guard Error
                                                        0x0200,         // Can Transmit Error Passive
                                                        0x0400,         // Can Receive Error Passive
                                                        0x0800,         // Can Transmit Warning
                                                        0x1000 };       // Can Receive Warning


  private final String[] m_CANerrorStrings =
    { "Bus Off",                  // Can Bus Off
      "Sync Error",               // Can Sync Error
      "Guard Error",              // Can Guard Error
      "Warning Limit Reached: Transmit Error Passive",         // Can Transmit Error Passive
      "Warning Limit Reached: Receive Error Passive",          // Can Receive Error Passive
      "Warning Limit Reached: Transmit Warning",         // Can Transmit Warning
      "Warning Limit Reached: Receive Warning"  // Can Receive Warning
    };

  JTabbedPane jTabbedPane = new JTabbedPane();
  JPanel activePanel    = new JPanel();
  JPanel historyPanel   = new JPanel();
  JTextArea historyTextArea = new JTextArea();
  /**
   * The scroll panes stay null until jbInit wraps the text areas, so layout code must run after
   * that point.
   */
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
  private int m_CANnetworkStatus;
  private StringBuffer m_canNetworkStatusText = null;

  public ErrorLogFrame(MainFrame mf)
  {
    super(mf);
    // If initialization throws, the stack trace is printed and the frame is still returned,
    // possibly only partly built.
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
   * Component initialization.
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();

    frequencyTextArea.setTabSize(4);
    historyTextArea.setTabSize(4);
    frequencyTextArea.setEditable(false);
    eventTextArea.setEditable(false);
    frequencyTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    // Whenever a read-only text area or scroll pane gains focus, focus moves on to the save
    // button. This keeps keyboard traversal off the display areas; the same listener is added to
    // each of them below.
    frequencyTextArea.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        toDiskButton.requestFocus();
      }
    });
    // The scroll panes are created only here, after their text areas have been configured.
    historyScrollPane = new JScrollPane(historyTextArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    frequencyScrollPane = new JScrollPane(frequencyTextArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    eventScrollPane     = new JScrollPane(eventTextArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    canScrollPane     = new JScrollPane(canNetworkTextArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Error Log");
    toDiskButton.setMaximumSize(new Dimension(32, 28));
    toDiskButton.setMinimumSize(new Dimension(32, 28));
    toDiskButton.setPreferredSize(new Dimension(32, 28));
    toDiskButton.setToolTipText("Saves the event log to a file on the PC.");
    toDiskButton.setIcon(mainFrame.LoadImage("todisk.gif"));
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
    // With this mnemonic, Alt+L triggers Clear Log; Refresh uses Alt+R below.
    clearButton.setMnemonic('L');
    clearButton.setText("Clear Log");
    clearButton.addActionListener(new java.awt.event.ActionListener()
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
    refreshButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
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
    // Selecting a tab sends a fresh request for that tab's data and turns the Clear and Refresh
    // buttons on or off.
    jTabbedPane.addChangeListener(new ChangeListener() {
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
    canNetworkTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    canNetworkTextArea.setEditable(false);
    // Row 0 holds the tab pane across four columns. Row 1 holds, from left to right, Save, Clear
    // Log, Refresh and Close.
    this.getContentPane().add(closeButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 83, 11, 12), 0, 0));
    this.getContentPane().add(jTabbedPane, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 1));
    this.getContentPane().add(toDiskButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 29, 11, 0), 0, 0));
    this.getContentPane().add(clearButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
    this.getContentPane().add(refreshButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 19, 11, 0), 0, 0));
    // The order of these add calls fixes the tab indexes named by the *_TAB_INDEX constants.
    jTabbedPane.add(activePanel, "Active");
    activePanel.add(activeTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
    activePanel.add(activeDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 93, 0, 227), 0, 0));
    activePanel.add(eventScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    jTabbedPane.add(historyPanel, "History");
    historyPanel.add(historyScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    historyPanel.add(historyTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
    historyPanel.add(historyDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 70, 0, 0), 0, 0));
    historyPanel.add(historyTimeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 120, 0, 0), 0, 0));
    jTabbedPane.add(frequencyPanel, "Frequency");
    frequencyPanel.add(freqTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 0), 0, 0));
    frequencyPanel.add(freqDescriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 93, 0, 0), 0, 0));
    frequencyPanel.add(frequencyScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 16, 10), 0, 0));
    frequencyPanel.add(freqCountLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 164, 0, 30), 0, 0));
    jTabbedPane.add(canNetworkPanel, "CAN Network");
    // The CAN tab uses absolute XY placement with fixed bounds rather than a grid bag.
    canNetworkPanel.add(canScrollPane, new com.borland.jbcl.layout.XYConstraints(12, 19, 403, 202));
  }

  /**
    * Show frame.
    */
   public void show()
   {
     // On an already visible frame, only the base show runs. This avoids adding listeners and
     // observers twice and starting a second timer.
     if (isVisible())
     {
       super.show();
       return;
     }

     addKeyListeners(getContentPane().getComponents());
     addKeyListeners(activePanel.getComponents());
     addKeyListeners(historyPanel.getComponents());
     addKeyListeners(frequencyPanel.getComponents());
     addKeyListeners(canNetworkPanel.getComponents());
     // From here on, communication errors reach commErrorOccurred and finished commands reach
     // handleCommandComplete; dispose removes both observers again.
     mainFrame.programMgr.commErrorNotifier().addObserver(commErrorObsrv);
     mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);


     m_frequencyText = new String();

     // Requests the counts since the last clear and then the last MAX_COUNT events. The replies
     // arrive later through handleCommandComplete.
     sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_TOTAL_SINCE_CLEAR, ErrorLogCommand.STR_GET_TOTAL_SINCE_CLEAR));
     sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_LAST_N_ERRORS, ErrorLogCommand.STR_GET_LAST_N_ERRORS, MAX_COUNT));

     // A new timer is created on each first show. Its ticks run on the Swing event thread, so the
     // listener can update components directly.
     m_eventStatusTimer  = new javax.swing.Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());
     m_eventStatusTimer.start();

     closeButton.requestFocus();

     // The CAN tab starts disabled; the timer enables it once the CAN status bits 0x03 report
     // something.
     jTabbedPane.setEnabledAt(CAN_TAB_INDEX, false);

     super.show();
   }

   /*
    * Dispose frame.
    */
   public void dispose()
   {
     // Undoes what show set up: stops polling, detaches both observers so no more callbacks reach
     // this frame, and removes the key listeners from the same component sets.
     m_eventStatusTimer.stop();
     mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
     mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
     removeKeyListeners(getContentPane().getComponents());
     removeKeyListeners(activePanel.getComponents());
     removeKeyListeners(historyPanel.getComponents());
     removeKeyListeners(frequencyPanel.getComponents());
     removeKeyListeners(canNetworkPanel.getComponents());
     super.dispose();
   }

  /**
   * Handle command complete event. This method is called when the command
   * complete event fires from the amplifier updater.  Call the base class
   * method to handle the events needed in the base.
   * Sub command 1 returns the error totals since the last clear,
   * sub command 4 returns the last N events from the log.
   *
   * @param cmd CommCommand that indicates which command was completed.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    // The base class handles its share of the completion first; this class then routes on the
    // subcommand number alone.
    super.handleCommandComplete(cmd);

    switch ( cmd.getSubCommand() )
    {                     
      case 1:
        // setLocalErrorsSinceClear stores the reply and returns one count byte per error index,
        // which is rendered at once.
        displayErrorFrequency(errorLogCommand.setLocalErrorsSinceClear(cmd));
      break;

      case 4:
        // The reply must be stored before displayHistory runs, because displayHistory reads the
        // event arrays back from errorLogCommand.
        errorLogCommand.setLocalLastNErrors(cmd);
        displayHistory();
      break;

      default:
      break;
    }
  }

  /*==============================================================================
   *
   * Display history
   *
   */

  private void displayHistory()
  {
    // The types, codes and times arrays are parallel, with entry i describing one log event; the
    // length of the types array drives the loop.
    byte[] errorTypes = errorLogCommand.getEventTypes();
    int[]  errorCodes = errorLogCommand.getEventCodes();
    int[]  errorTimes = errorLogCommand.getEventTimes();
    int errorCount = 0;

    String historyStrings = new String();

    if ( errorTypes.length > 0 )
    {
      // Type 0 is a reset, 1 an error bitmask, 2 a log clear and 3 a latching-fault bitmask. Other
      // types add no text but are still counted, so "None" appears only when the log returned no
      // entries at all. A type 1 entry whose code matches no mask also adds nothing.
      for ( int i = 0; i < errorTypes.length; i++ )
      {
        switch ( errorTypes[i] )
        {
          case 0:               // Reset
            historyStrings += RESET_TEXT
                               +
                               "\t\t"
                               +
                               "Amplifier Reset\t\t\t\t"
                               +
                               convertTime( errorTimes[i] )
                               +
                               "\r\n";

          break;
          case 1:               // Error
            historyStrings += getErrorEvent( errorCodes[i], errorTimes[i] );
          break;

          case 2:           // Clear
            historyStrings += CLEAR_LOG_TEXT
                               +
                               "\t\t"
                               +
                               "Error Log Cleared\t\t\t"
                               +
                               convertTime( errorTimes[i] )
                               +
                               "\r\n";
          break;

          case 3:      // Hardware Error
            historyStrings += getHardwareErrorEvent( errorCodes[i], errorTimes[i] );
          break;

          default:
          break;
        }

        errorCount++;
      }
    }

    // No historical events
    if ( errorCount == 0 )
    {
      historyStrings = "None";
    }

    historyTextArea.setText(historyStrings);
  }


  /**
   * Builds one line per set bit of a logged error code, in mask order, and gives every line the
   * same timestamp. For example, code 0x0081 yields a Fault line for motor output short circuit
   * followed by a Warning line for amplifier current limited. A code of 0 yields an empty string.
   */
  private String getErrorEvent( int event, int timeStamp )
  {
    String eventString = new String();

    for ( int i = 0; i < m_errorLogMasks.length; i++ )
    {
      if ( ( event & m_errorLogMasks[i] ) > 0 )
      {
        if ( m_errorType[i] == ERROR_TYPE_FAULT )
        {
          eventString +=          FAULT_TEXT
                                  +
                                  "\t\t"
                                  +
                                  m_errorText[i]
                                  +
                                  "\t"
                                  +
                                  "\t"
                                  +
                                  convertTime( timeStamp )
                                  +
                                  "\r\n";
        }
        else
        {
          eventString +=          WARNING_TEXT
                                  +
                                  "\t"
                                  +
                                  m_errorText[i]
                                  +
                                  "\t"
                                  +
                                  "\t"
                                  +
                                  convertTime( timeStamp )
                                  +
                                  "\r\n";
        }
      }
    }
    return eventString;
  }


  /**
   * Handles type 3 history entries. Only the three latching masks are checked, and each match is
   * always labelled Fault.
   */
  private String getHardwareErrorEvent( int event, int timeStamp )
  {
    String eventString = new String();

    for ( int i = 0; i < m_latchingFaultMasks.length; i++ )
    {
      if ( ( event & m_latchingFaultMasks[i] ) > 0 )
      {
        eventString += FAULT_TEXT
                        +
                        "\t\t"
                        +
                        m_latchingFaultText[i]
                        +
                        "\t"
                        +
                        "\t"
                        +
                        convertTime( timeStamp )
                        +
                        "\r\n";
      }
    }

    return eventString;
  }

  /*
   * Display the number of each error since the last clear, one count per
   * entry of m_errorType; faults are listed before warnings.
   */
  private void displayErrorFrequency( byte[] errorFrequencyArray )
  {
    // errorCount counts indexes with a nonzero count and decides between "None" and the listing.
    int errorCount   = 0;
    String prefix   = null;
    String faultStrings = new String();
    String warningStrings = new String();

    for ( int i = 0; i < m_errorType.length; i++ )
    {
      if ( errorFrequencyArray[i] != 0 )
      {
        // The count arrives as a signed byte, so masking with 0xff restores the range 0 to 255.
        // For example, a raw byte of -56 becomes 200.
        int     errs = (int) errorFrequencyArray[i] & 0x00ff; // Remove sign bit
        String str  = Integer.toString(errs);

        // Pads small counts on the left. 7 becomes four spaces plus "7", 42 becomes two spaces
        // plus "42", and 150 is left unchanged.
        if ( errs < 100)
        {
          str = "  " + str;
        }

        if ( errs < 10 )
        {
          str = "  " + str;
        }

        // Faults and warnings are gathered in separate strings and joined afterwards, so each
        // group keeps the index order of m_errorType.
        if ( m_errorType[i] == ERROR_TYPE_FAULT )
        {
          faultStrings += FAULT_TEXT
                          +
                          "\t\t"
                          +
                          m_errorText[i]
                          +
                          "\t"
                          +
                          "\t"
                          +
                          "\t"
                          +
                          str
                          +
                          "\r\n";
        }
        else
        {

          warningStrings += WARNING_TEXT
                            +
                            "\t"
                            +
                            m_errorText[i]
                            +
                            "\t"
                            +
                            "\t"
                            +
                            "\t"
                            +
                            str
                            +
                            "\r\n";
        }

        errorCount++;
      }
    }

    // No frequency errors
    if ( errorCount == 0 )
    {
      m_frequencyText = "None";
    }
    else
    {
      m_frequencyText = faultStrings + warningStrings;
    }

    frequencyTextArea.setText(m_frequencyText);
  }

  /**
   * Splits a seconds count into hours, minutes and seconds, each padded to at least two digits.
   * For example, 3725 gives 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
   */
  private String convertTime( int totalSeconds )
  {
    long hours;
    long minutes;
    long seconds;
    DecimalFormat dff = new DecimalFormat("00");
    hours = totalSeconds/3600;
    minutes = (totalSeconds % 3600) / 60;
    seconds = totalSeconds % 60;
    return dff.format(hours)+":"+dff.format(minutes)+":"+dff.format(seconds);
  }

  /**
   * Queues the clear request and then the same two reads as Refresh, so the History and Frequency
   * tabs are redrawn from the cleared log.
   */
  void clearButton_actionPerformed( ActionEvent e )
  {
    sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_CLEAR_LOG, ErrorLogCommand.STR_CLEAR_LOG));
    refreshButton_actionPerformed();
  }

  /**
   * Requests both the counts and the last MAX_COUNT events; the matching tabs are redrawn when the
   * replies come in.
   */
  void refreshButton_actionPerformed()
  {
    m_frequencyText = new String();

    sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_TOTAL_SINCE_CLEAR, ErrorLogCommand.STR_GET_TOTAL_SINCE_CLEAR));
    sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_LAST_N_ERRORS, ErrorLogCommand.STR_GET_LAST_N_ERRORS, MAX_COUNT));
  }

  /**
   * The file chooser opens in the "LogFiles" directory, resolved against the working directory,
   * and shows only .txt files.
   */
  void toDiskButton_actionPerformed(ActionEvent e)
  {
    JFileChooser fc = new JFileChooser("LogFiles");
    fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));

    String path = null;
    File f;
    // The dialog is shown again until the user cancels, picks a file that does not exist, or
    // agrees to replace an existing one.
    do
    {
      int returnVal = fc.showSaveDialog(this);
      if(returnVal != JFileChooser.APPROVE_OPTION)
        return;

      f = fc.getSelectedFile();
      path = f.getPath();
      String tempPath = path.toLowerCase();

      // ".txt" is added only when the lowercased path contains ".txt" nowhere. For example, "log"
      // becomes "log.txt", while "Run.TXT" and "a.txt.old" are kept as they are.
      if(tempPath.indexOf(".txt") == -1)
        path = path + ".txt";

      f = new File(path);
    }
    while (f.exists() && !CmeMsgBox.displayQuestionDialog(
                 "The file:  " + path + "\r\n" +
                 "already exists.\n\n" +
                 "Do you want to replace it?", "File Overwrite"));

    try
    {
      // Mode "rw" opens an existing file without truncating it, so setLength(0) is what stops old
      // trailing content from surviving a shorter log.
      RandomAccessFile logFile = new RandomAccessFile(path, "rw");
      logFile.setLength(0);

      String tempString;

      // Writes the Active, History and Frequency texts under headings, with tabs changed to single
      // spaces; CAN status is not saved. writeBytes keeps only the low byte of each character.
      logFile.writeBytes("Active Faults and Warnings:\r\n");
      tempString = eventTextArea.getText();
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
      // Any I/O failure is reported in a warning dialog instead of being thrown.
      CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
    }
  }

  /*****************************************************************************
   * EventStatusTimerListener timer action command. Update the displayed
   * EventStatus register contents.
   ****************************************************************************/
  private class EventStatusTimerListener implements ActionListener
  {

    /**
     * Runs on every timer tick. It refreshes the Active tab and then uses the low two bits of
     * cached parameter 0x0102 to decide whether the CAN tab is usable.
     */
    public void actionPerformed(ActionEvent evt)
    {
      updateActiveEventsTab();

      short CANstatus = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short)0x0102, (short)0x00)) ;
      
      // CAN tab is only available while the CAN status reports activity
      if ((CANstatus&0x03) != 0)
      {
           jTabbedPane.setEnabledAt(CAN_TAB_INDEX, true);
           updateCanNetworkTab();
      }
      else
      {
        jTabbedPane.setEnabledAt(CAN_TAB_INDEX, false);
        if (jTabbedPane.getSelectedIndex() == CAN_TAB_INDEX)
        {
          // A tab that has just been disabled is not left selected; selection falls back to
          // Active, which also fires jTabbedPane_stateChanged.
          jTabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
        }
      }

    }
  }

  /**
   * Rebuilds the CAN text on every tick while the tab is enabled, listing each matched condition
   * on its own line in mask order.
   */
  private void updateCanNetworkTab()
  {
    m_canNetworkStatusText = new StringBuffer();

    // Reads the same cached parameter the timer tested. The value is kept in a field but is used
    // only within this call.
    m_CANnetworkStatus = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short)0x0102, (short)0x00)) ;

    if ((m_CANnetworkStatus & 0x1f33) != 0)
    {
      for ( int i = 0; i < m_CANerrorMaskArray.length; i++ )
      {
        if ( ( m_CANnetworkStatus & m_CANerrorMaskArray[i] ) > 0 )
        {
          m_canNetworkStatusText.append(m_CANerrorStrings[i]);
          m_canNetworkStatusText.append("\r\n");
        }
      }

      canNetworkTextArea.setText(m_canNetworkStatusText.toString());
    }
    else
      canNetworkTextArea.setText("None");


  }

  /*****************************************************************************
   * Update event status and fault latch controls if they contain new data.
   ****************************************************************************/
  private void updateActiveEventsTab()
  {
    // The event status and the fault latch are read from locally cached values of parameters
    // 0x00A0 and 0x00A4, not fetched from the amplifier here.
    int eventCount  = 0;
    int eventStatus = Integer.parseInt(mainFrame.amplifierInUse.getParameterLocalValue((short)0x00A0, (short)0x00)) ;
    int faultLatch  = Integer.parseInt(mainFrame.amplifierInUse.getParameterLocalValue((short)0x00A4, (short)0x00)) ;

    // The text is redrawn only when either value has changed since the last tick, so unchanged
    // polls leave the text area and any selection in it untouched.
    if (eventStatus == m_eventStatus && faultLatch == m_faultLatch)
    {
      return;
    }

    m_eventStatus = eventStatus;
    m_faultLatch  = faultLatch;
    // getFaults and getWarnings read the fields just stored, so these assignments must come first.
    // The faults come before the warnings in the text.
    m_eventStatusText = getFaults();
    m_eventStatusText.append(getWarnings());

    if (m_eventStatusText.length() == 0)
    {
      eventTextArea.setText("None");
    }
    else
    {
      eventTextArea.setText(m_eventStatusText.toString());
    }
  }

  /**
   * Lists faults from both registers. In the first loop, index i is shown if either its status bit
   * or its latch bit is set, and it is listed once even when both are. For example, status 0x4 or
   * latch 0x0020 each give "Amplifier over voltage". The second loop adds the latching faults.
   */
  private StringBuffer getFaults()
  {
    StringBuffer faults = new StringBuffer();

    // The bound is the length of the status mask array, which has eight entries.
    for ( int i = 0; i < eventStatusFaultMaskArray.length; i++ )
    {
      if ( ( ( m_eventStatus & eventStatusFaultMaskArray[i] ) > 0 ) || ( (m_faultLatch & faultLatchMaskArray[i]) > 0) )
      {
        faults.append("Fault");
        faults.append("\t");
        faults.append(faultTextArray[i]);
        faults.append("\r\n");
      }
    }

    for ( int i = 0; i < latchingFaultMaskArray.length; i++ )
    {
      if ( ( ( m_faultLatch & latchingFaultMaskArray[i] ) > 0 ) )
      {
        faults.append("Fault");
        faults.append("\t");
        faults.append(latchingFaultTextArray[i]);
        faults.append("\r\n");
      }
    }

    return faults;
  }

  /**
   * Tests only the event status against each warning mask and adds one line per set bit, in array
   * order. The fault latch plays no part here.
   */
  private StringBuffer getWarnings()
  {
    StringBuffer warnings = new StringBuffer();


    for ( int i = 0; i < WARNING_MASK_ARRAY.length; i++ )
    {
      if ( ( m_eventStatus & WARNING_MASK_ARRAY[i] ) > 0 )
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
     * This also fires on programmatic selection changes, such as the timer moving off the CAN tab.
     */
    void jTabbedPane_stateChanged() {

      boolean historyFrequencyTabSelected = true;
      switch(jTabbedPane.getSelectedIndex())
      {
          // Opening History or Frequency requests fresh data for that tab only. Clear and Refresh
          // stay enabled only on these two tabs.
          case HISTORY_TAB_INDEX:

              historyFrequencyTabSelected = true;
              sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_LAST_N_ERRORS, ErrorLogCommand.STR_GET_LAST_N_ERRORS, MAX_COUNT));
              break;

          case CAN_TAB_INDEX:
          case ACTIVE_TAB_INDEX:

              historyFrequencyTabSelected = false;
              break;

          case FREQUENCY_TAB_INDEX:

              historyFrequencyTabSelected = true;
              sendCommand(AmplifierCmdUtils.buildSubCommand(mainFrame.amplifierInUse.getNodeId(), (byte) 18, ErrorLogCommand.SUBCMD_GET_TOTAL_SINCE_CLEAR, ErrorLogCommand.STR_GET_TOTAL_SINCE_CLEAR));
              break;

      }
      clearButton.setEnabled(historyFrequencyTabSelected);
      refreshButton.setEnabled(historyFrequencyTabSelected);

    }

  /**
   * The CME2 has communicated an error with the amplifier.  Stop the event
   * status updates and drop any commands waiting to be sent to the amp.
   */
  protected void commErrorOccurred()
  {
    // The null check covers a communication error that arrives before show has created the timer.
    // Clearing sendList drops commands that are still waiting to be sent.
    if(m_eventStatusTimer != null)
      m_eventStatusTimer.stop();

    sendList.clear();
  }
}
