/*
 * Shows an amplifier's faults and warnings in a five-tab window: active events, logged history,
 * per-event counts, network status and encoder status. On show the screen registers observers,
 * reads the network and encoder setup, sends two error-log requests and starts a Swing timer.
 * Replies come back through handleCommandComplete, which turns the reply arrays into tab-separated
 * text, while each timer tick rebuilds the Active and Network tabs from locally held parameter
 * values. Most decoding walks a bit-mask array in step with a text array and writes one line for
 * each set bit. The Encoder tab asks for status only when it is selected, waiting briefly until
 * handleEncoderStatus stores the reply; dispose undoes what show registered, and two static
 * helpers give one-line summaries without needing a screen instance.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame holding the decoded tab text and the raw reply arrays between calls. Its text areas are
 * read-only and are filled only by the methods below, from replies, timer ticks, tab changes and
 * the buttons.
 */
@SuppressWarnings("serial")
public class ErrorLogScreen extends CME2Frame {

    /**
     * Axis used when requesting encoder status. Only setEventTabTitle sets it, and only on a
     * multi-axis amplifier; otherwise it stays 0.
     */
    private int m_axisNumber;
    /**
     * Parses error-log replies: it keeps the last-N event arrays that displayHistory reads back,
     * and returns the per-event count array for the since-clear reply.
     */
    private ErrorLogCommand errorLogCommand = new ErrorLogCommand();
    /**
     * Tab indices, which must match the order of the addTab calls in initComponents: Active is
     * added first and Encoder Status last.
     */
    private final int ACTIVE_TAB_INDEX = 0;
    private final int HISTORY_TAB_INDEX = 1;
    private final int FREQUENCY_TAB_INDEX = 2;
    private final int NETWORK_TAB_INDEX = 3;
    private final int ENCODER_TAB_INDEX = 4;
    /**
     * Delay in milliseconds between ticks of the javax.swing.Timer that redraws the Active and
     * Network tabs.
     */
    private static final int EVENT_STATUS_TIMER_RATE = 300;
    /**
     * Text last shown on the Frequency tab. show and handleRefreshButton reset it, and
     * displayErrorFrequency replaces it on each since-clear reply.
     */
    private String m_frequencyText;
    private StringBuffer m_eventStatusText;
    /**
     * Event status and latched-fault words parsed from parameters 160 and 164 on the last timer
     * tick; getFaults and getWarnings decode them.
     */
    private int m_eventStatus;
    private int m_faultLatch;
    
    /**
     * Encoder status words from the replies for parameters 302 and 303. Zero means nothing to
     * report, and it is also the value left by initEncoderTab.
     */
    private int m_mtrEncStatus, m_posEncStatus;
    private short m_mtrEncType, m_posEncType;
    private int m_mtrEncOptions, m_posEncOptions;
    /**
     * Set once a status request has been sent for that encoder, even when no reply arrived within
     * the wait. Later visits to the tab reuse the stored word until handleRefreshButton or show
     * clears the flags.
     */
    private boolean mtrEncStatusRead, posEncStatusRead;

    private final short MAX_COUNT = 50;    // set maximum number of errors to get
    /**
     * Row prefixes. WARNING_TEXT has trailing spaces and is followed by one tab where FAULT_TEXT
     * gets two, so the description columns start at similar positions.
     */
    public static final String FAULT_TEXT                = "Fault";
    public static final String LATCHED_FAULT_TEXT        = "Latched Fault";
    public static final String WARNING_TEXT              = "Warning      ";
    public static final String ENCODER_WARNING_TEXT      = "Encoder Warning";
    public static final String ENCODER_FAULT_TEXT        = "Encoder Fault";
    public static final String MOTOR_PREFIX              = "Motor ";
    public static final String POS_PREFIX                = "Position ";
    private final String RESET_TEXT               = "Reset";
    private final String CLEAR_LOG_TEXT           = "Clear";
    
    /**
     * Network type from NetworkStatus, plus the mask and text arrays that setNetworkData picks for
     * it. validNetworkStatusBits decides whether any status bit counts as set at all.
     */
    private int networkType;
    private int networkMaskArray[];
    private String networkStrings[];
    private int validNetworkStatusBits;
    
    /**
     * Values stored in m_errorLogTypes that sort each error-log bit into the fault list or the
     * warning list.
     */
    public static final short ERROR_TYPE_WARNING  = 0;    // error type
    public static final short ERROR_TYPE_FAULT    = 1;
    
    // error code masks for active faults
    private static final int[]  eventStatusFaultMaskArray = {1, 2, 16, 4, 8, 32, 64, 262144, 1073741824};

    /**
     * Padded labels and the axis placeholder. DEFAULT_AXIS_STR is the axis text on every history
     * row of a single-axis amplifier.
     */
    private final String AMP_RESET_STR = "Amplifier Reset      ";
    private final String CLR_LOG_STR = "Error Log Cleared    ";
    private final String DEFAULT_AXIS_STR = "       ";      
    /**
     * Latched-fault names, indexed in step with m_latchingFaultMasks. Several names have trailing
     * spaces, and that padding matters to isMatchingText, which compares whole strings. The empty
     * entry sits under a zero mask, so it is never selected.
     */
    private final static String[] m_latchingFaultText = { "Data flash failed CRC",
                                                          "A/D offset Fault",
                                                          "Short Circuit        ",
                                                          "Amp Over Temperature ",
                                                          "Motor Over Temp      ",
                                                          "Over Voltage         ",
                                                          "Under Voltage        ",
                                                          "Feedback Error       ",        
                                                          "Motor Phasing Error  ",
                                                          "Following Error      ",
                                                          "Over Current",
                                                          "FPGA Fault",
                                                          "Command Input Fault",
                                                          "Co-processor Fault",
                                                          "Safety Circuit Fault",
                                                          "Motor Current Control",
                                                          "Motor Wiring Disconnected",
                                                          "",
                                                          "STO Active Fault"};

    /**
     * Tab padding with one entry per m_latchingFaultText entry (nineteen each), kept in the same
     * order.
     */
    private final String[] m_latchedFaultTabs = {"\t",
                                                 "\t",
                                                 "",
                                                 "",
                                                 "\t",
                                                 "",
                                                 "\t",
                                                 "\t",
                                                 "",
                                                 "",
                                                 "",
                                                 "\t\t",
                                                 "",
                                                 "\t",
                                                 "\t",
                                                 "",
                                                 "",
                                                 "",
                                                 "\t"
                                                 };
    
    // latched fault masks, one per entry of m_latchingFaultText (0 marks an unused entry)
    private final static int[]  m_latchingFaultMasks = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512,
                                                         1024, 2048, 4096, 8192, 16384, 32768, 65536,
                                                         0,
                                                         262144
                                                        };

    /**
     * Names for unlatched faults, where entry i belongs to eventStatusFaultMaskArray[i] and the
     * loops run over the mask array's length. These names have no padding, which lets getFaults
     * find them as substrings of the padded latched names.
     */
    private static final String[] faultTextArray = {"Short Circuit",
                                                    "Amp Over Temperature",
                                                    "Motor Over Temp",
                                                    "Over Voltage",
                                                    "Under Voltage",
                                                    "Feedback Error",
                                                    "Motor Phasing Error",
                                                    "Following Error",
                                                    "Command Input Fault",
                                                    "Over Current"};
        
    // event status warning masks, one per entry of WARNING_TEXT_ARRAY
    private static final int[] WARNING_MASK_ARRAY =
                                                   {128, 256, 512, 1024, 65536, 131072, 524288,
                                                    33554432, 8388608, 16777216, 268435456, 536870912};
                                                             
    /**
     * Warning names, where entry i is decoded by WARNING_MASK_ARRAY[i]. Both arrays hold twelve
     * entries and must stay the same length.
     */
    private static final String[] WARNING_TEXT_ARRAY =
                                                   {"Current Limited",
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
                                                    "Phase not Initialized"};

    /**
     * Names for the sixteen error-log bits, in the same order as m_errorLogMasks, m_errorLogTypes,
     * m_errorLogTabs and m_freqWarnTabs. The same index also finds an event's count in the
     * since-clear reply.
     */
    private final String[] m_errorLogStrings =  {"Short Circuit        ",
                                                 "Amp Over Temperature ",
                                                 "Over Voltage         ",
                                                 "Under Voltage        ",
                                                 "Motor Over Temp      ",
                                                 "Feedback Error       ",        
                                                 "Motor Phasing Error  ",
                                                 "Current Limited      ",
                                                 "Voltage Limited      ",
                                                 "Positive Limit Switch",
                                                 "Negative Limit Switch",
                                                 "Following Error      ",
                                                 "Position has Wrapped ",
                                                 "Hardware Error       ",
                                                 "Node Guard Error     ",
                                                 "Command Input Fault  "};
        
        /**
         * Tab padding, one entry per m_errorLogStrings entry, sixteen in all.
         */
        private final String[] m_errorLogTabs = {"\t",
                                                 "",
                                                 "\t",
                                                 "\t",
                                                 "\t",
                                                 "\t",
                                                 "",
                                                 "\t",
                                                 "\t",
                                                 "\t",
                                                 "\t",
                                                 "\t",
                                                 "",
                                                 "\t",
                                                 "",
                                                 ""};
        
        /**
         * Padding parallel to m_errorLogStrings, also sixteen entries, one per error-log bit.
         */
        private final String[] m_freqWarnTabs = {"","","","","","","",
                                                 "\t\t\t\t",
                                                 "\t\t\t\t",
                                                 "\t\t\t",
                                                 "\t\t\t",
                                                 "",
                                                 "\t\t\t",
                                                 "",
                                                 "\t\t\t",
                                                 ""};
        
        /**
         * Fault or warning class of each error-log bit. getErrorEvent and displayErrorFrequency
         * choose the row prefix from it, and only history fault rows go through duplicate
         * suppression. Its length also limits how many count bytes displayErrorFrequency reads.
         */
        private final short[] m_errorLogTypes = {ERROR_TYPE_FAULT,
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
                                                 ERROR_TYPE_WARNING,
                                                 ERROR_TYPE_FAULT};
        
        // error log masks, one per entry of m_errorLogStrings
        private final int[] m_errorLogMasks = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512,
                                               1024, 2048, 4096, 8192, 16384, 32768};

    /**
     * Last network status word and the text built from it on each timer tick.
     */
    private int networkStatus;    
    private StringBuffer networkStatusText;
    /**
     * Event arrays copied from errorLogCommand by displayHistory. Index i in each array describes
     * the same logged event, and isDuplicateLogEntry compares entry i with entry i-1.
     */
    private byte[] m_errorTypes;
    private int[] m_errorCodes;
    private int[] m_errorTimes;
    private int[] m_axisNumbers;
                                                     
    /** Creates new form ErrorLogScreen */
    public ErrorLogScreen() {
        // The timer is created here but not started. show starts it through startMonitorTimer
        // after the first requests are sent, and dispose and commErrorOccurred stop it.
        m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE, new ErrorLogScreen.EventStatusTimerListener());
        screenName = "Error Log";
        try {
            // jbInit runs before initComponents. If it fails, the error is only printed and
            // construction goes on to build the form.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        initComponents();
    }
        
    @Override
    public void show() {

        // A second show while the screen is visible skips all setup, so observers and key
        // listeners are not added twice and no extra requests go out.
        if (isVisible()) {
            super.show();
            return;
        }

        // Restores the default titles, because setEventTabTitle rewrites the Active title on each
        // tick for a multi-axis amplifier.
        tabbedPane.setTitleAt(ACTIVE_TAB_INDEX, "Active");
        tabbedPane.setTitleAt(NETWORK_TAB_INDEX, "Network Status");
        
        //Setup Key Listening
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(activePanel.getComponents());
        addKeyListeners(historyPanel.getComponents());
        addKeyListeners(frequencyPanel.getComponents());
        addKeyListeners(networkPanel.getComponents());
        
        // Each observer added here is removed again in dispose; the two lists must stay paired, or
        // a closed screen keeps its registration.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // Network type and encoder types are read before the timer starts, because each tick's
        // updateNetworkTab uses networkType and the Encoder tab uses the stored encoder types.
        initNetwork();
        initEncoderTab();

        //Get Updated Real-Time Parameters and setup timer.
        m_frequencyText = new String();
        // Both log requests go out on open, so History and Frequency are filled before the user
        // selects them. The replies arrive later through handleCommandComplete.
        sendGetTotalSinceClear();
        sendGetLastNerrors();
        startMonitorTimer();

        closeButton.requestFocus();
        tabbedPane.setSelectedIndex(0);
        super.show();
    }


    private void initEncoderTab() {
        // Clearing the flags and status words makes the first visit to the Encoder tab request
        // fresh status instead of showing values from an earlier opening.
        mtrEncStatusRead = posEncStatusRead = false;
        m_mtrEncStatus = m_posEncStatus = 0;
        m_mtrEncType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        m_mtrEncOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
        m_posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
        m_posEncOptions = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();
        // The tab stays usable when either encoder reports fault status. updateEncoderStatus then
        // queries only the encoder whose type and options support it.
        if (!AmplifierConstants.isEncoderFaultStatusSupported(m_mtrEncType, m_mtrEncOptions) &&
            !AmplifierConstants.isEncoderFaultStatusSupported(m_posEncType, m_posEncOptions)) {
            tabbedPane.setEnabledAt(ENCODER_TAB_INDEX, false);
        }
        else {
            tabbedPane.setEnabledAt(ENCODER_TAB_INDEX, true);
        }
    }
    
    private void initNetwork() {
        // enable network tab and update data if network (CAN or Mac) 
        // block is operational
        boolean enabled = MainApplication.progMgr.ampInUse.features.isNetworkCapable();
        tabbedPane.setEnabledAt(NETWORK_TAB_INDEX, enabled);
        // When the amplifier is not network capable, networkType keeps its earlier value. This
        // does not matter, because updateNetworkTab returns at the same capability check.
        if (!enabled) {
            return;
        }
        // determine type of network
        // (CAN, DeviceNet, or Macro)
        this.networkType = NetworkStatus.getNetworkType();
        // set data that is specific to CAN, DeviceNet
        // or Macro type that was just detected
        setNetworkData();
        // update network status display
        updateNetworkTab();
    }

    @Override
    public void dispose() {
        // The timer is stopped first, so it fires no further ticks for a disposed screen.
        stopMonitorTimer();
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

                        //Remove Key Listening
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(activePanel.getComponents());
        removeKeyListeners(historyPanel.getComponents());
        removeKeyListeners(frequencyPanel.getComponents());
        removeKeyListeners(networkPanel.getComponents());
        super.dispose();
    }

    /**
     * Routing order matters. Encoder status replies are caught by parameter id before the opcode
     * test; otherwise their opcode would send them to updateGUI like any other parameter read.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        short id = cmd.getParameterId();
        // 302 = motor encoder status, 303 = position encoder status
        if (id == 302 ||
            id == 303) {
            handleEncoderStatus(cmd);
            return;
        }
        // Replies with an opcode other than 18 are plain parameter reads. They go to updateGUI
        // with the locally held value for their id and units.
        if (cmd.getOpcode() != 18) {
            updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
            return;
        }
        // Opcode 18 is the error-log command built by the send helpers below. Subcommand 1
        // (sendGetTotalSinceClear) returns the count array and subcommand 4 (sendGetLastNerrors)
        // the event list. The clear reply (subcommand 3) has nothing to display and falls to
        // default.
        switch (cmd.getSubCommand()) {
            case 1:
                displayErrorFrequency(errorLogCommand.setLocalErrorsSinceClear(cmd));
                break;
            case 4:
                errorLogCommand.setLocalLastNErrors(cmd);
                displayHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the raw reply as an int and wakes the wait in updateEncoderStatus. Both methods lock
     * this screen, and wait releases that lock, so this method can run while the request is
     * pending. Any id other than 302 is taken as the position encoder, which holds because
     * handleCommandComplete only sends 302 and 303 here.
     */
    private synchronized void handleEncoderStatus(CommCommand cmd) {
        short id = cmd.getParameterId();
        int data = Utility.bytesToInt(cmd.getRawRxData());
        if (id == 302) {
            m_mtrEncStatus = data;
        } else {
            m_posEncStatus = data;
        }
        notify();
    }

    private void displayHistory() {
        // The four arrays are read together with the same index i, so they must have equal
        // lengths. On a multi-axis amplifier, m_axisNumbers[i] also indexes
        // CopleyTreeNode.axisNames.
        m_errorTypes = errorLogCommand.getEventTypes();
        m_errorCodes = errorLogCommand.getEventCodes();
        m_errorTimes = errorLogCommand.getEventTimes();
        m_axisNumbers = errorLogCommand.getAxisNumbers();
        int errorCount = 0;
        String axisName = DEFAULT_AXIS_STR;
        String historyStrings = new String();
        if (m_errorTypes.length > 0) {
            for (int i = 0; i < m_errorTypes.length; i++) {
                // axisName is replaced only on multi-axis amplifiers; otherwise every row uses
                // DEFAULT_AXIS_STR.
                if (MainApplication.progMgr.ampInUse.isMultiAxisAmp()) {
                    axisName = " " + CopleyTreeNode.axisNames[m_axisNumbers[i]];
                }
                // event types: 0 = reset, 1 = error, 2 = log cleared, 3 = latched fault
                switch (m_errorTypes[i]) {
                case 0:
                    historyStrings += RESET_TEXT + "\t\tAmplifier Reset             \t" +
                                      convertTime(m_errorTimes[i]) + "\r\n";
                    break;
                case 1:
                    historyStrings += getErrorEvent(i, axisName);
                    break;
                case 2:
                    historyStrings += CLEAR_LOG_TEXT + "\t\tError Log Cleared           \t" +
                                      convertTime(m_errorTimes[i]) + "\r\n";
                    break;
                case 3:
                    historyStrings += getLatchedFaults(m_errorCodes[i], m_errorTimes[i], axisName);
                    break;
                default:
                    break;
                }
                // errorCount counts entries, not lines, so "None" appears only when the reply held
                // no entries. An entry whose lines are all suppressed still counts, and it adds no
                // text.
                errorCount++;
            }
        }

        if (errorCount == 0) {
            historyStrings = "None";
        }

        historyTextArea.setText(historyStrings);
    }

    /**
     * Suppresses a fault row only when the previous entry is a latched-fault event (type 3) with
     * the same time stamp and this entry is an error event (type 1). Example: entry 0 is type 3
     * with code 4 at time 100, which lists "Short Circuit" from m_latchingFaultText index 2. Entry
     * 1 is type 1 with code 1 at time 100, which gives m_errorLogStrings[0] with the same padded
     * text, so that row is dropped.
     */
    private boolean isDuplicateLogEntry(int indx, String ampErrorText) {
        if ((indx - 1) < 0) {
            return(false);
        }
        // Each entry is compared only with its immediate predecessor, so a latched event and its
        // repeat must be adjacent in the reply. The first entry has no predecessor and is never a
        // duplicate.
        if (m_errorTimes[(indx - 1)] != m_errorTimes[indx]) {
            return(false);
        }
        // pattern of latched fault being logged is to have a latched event followed by
        // another event with same time stamp.  The problem is that both events are
        // the same latched fault, so both events are logged.  This logic finds the
        // duplicate and eliminates it.
        if ((m_errorTypes[(indx - 1)] == 3) &&
            (m_errorTypes[indx] == 1)) {
            return(isMatchingText((indx - 1), ampErrorText));
        }
        return(false);
    }

    /**
     * The comparison ignores case but is otherwise whole-string. Trailing padding must agree
     * between m_errorLogStrings and m_latchingFaultText for a match.
     */
    private boolean isMatchingText(int indx, String ampErrorText) {
        ArrayList latchedFaults = getLatchedFaultList(m_errorCodes[indx]);
        for (int y = 0; y < latchedFaults.size(); y++) {
            String latchedString = (String)latchedFaults.get(y);
            if (ampErrorText.compareToIgnoreCase(latchedString) == 0) {
                return(true);
            }
        }
        return(false);
    }

    /**
     * Returns names in mask order. A code with no known bits gives an empty list, and the
     * zero-mask entry is never added, because any value & 0 is 0.
     */
    private ArrayList getLatchedFaultList(int latchedCodes) {
        // for latched fault code, fill an arraylist with the text corresponding to each fault
        ArrayList v = new ArrayList();
        for (int i = 0; i < m_latchingFaultMasks.length; i++) {
            if ((latchedCodes & m_latchingFaultMasks[i]) > 0) {
                v.add(m_latchingFaultText[i]);
            }
        }
        return(v);
    }

    /**
     * Writes one line for each set bit of the event's code. Example: code 129 has bits 1 and 128,
     * which give a Fault line for "Short Circuit" and a Warning line for "Current Limited", both
     * with the same time. Only fault lines are checked against the preceding latched event.
     */
    private String getErrorEvent(int indx, String axisString) {
        String eventString = new String();
        for(int i = 0; i < m_errorLogMasks.length; i++) {
            if((m_errorCodes[indx] & m_errorLogMasks[i]) > 0) {
                if(m_errorLogTypes[i] == ERROR_TYPE_FAULT) {
                    if (!isDuplicateLogEntry(indx, m_errorLogStrings[i])) {
                        eventString +=  FAULT_TEXT + "\t\t" +m_errorLogStrings[i] + axisString + "\t" +
                                        convertTime(m_errorTimes[indx]) + "\r\n";
                    }
                } else {
                    eventString += WARNING_TEXT + "\t" + m_errorLogStrings[i] + axisString + "\t" +
                                   convertTime(m_errorTimes[indx]) + "\r\n";
                }
            }
        }
        
        return(eventString);
    }
    
    /**
     * Writes one line for each set latched bit, all with the same time stamp; a code of 0 gives
     * empty text.
     */
    private String getLatchedFaults(int event, int timeStamp, String axisString) {
        
        String eventString = new String();
        for(int i = 0; i < m_latchingFaultMasks.length; i++) {
            if((event & m_latchingFaultMasks[i]) > 0) {
                eventString +=  LATCHED_FAULT_TEXT +
                                "\t" +
                                m_latchingFaultText[i] +
                                axisString +
                                "\t" +
                                convertTime(timeStamp) + "\r\n";
            }
        }
        
        return(eventString);
    }
    
    private void displayErrorFrequency(byte[] errorFrequencyArray)    {
        
        int errorCount = 0;
        String faultStrings = new String();
        String warningStrings = new String();
        // The count array is indexed by error-log bit position and read up to
        // m_errorLogTypes.length, so it must hold at least sixteen bytes.
        for(int i = 0; i < m_errorLogTypes.length; i++)    {    
            if (errorFrequencyArray[i] != 0)    {
                // Counts are unsigned bytes: & 0xff turns a stored -56 into 200, so a listed count
                // ranges from 1 to 255.
                int errs = errorFrequencyArray[i] & 0xff;
                String count = Integer.toString(errs);
                // Left-pads each count to three characters so the counts line up: 7 becomes "  7",
                // 42 becomes " 42" and 150 stays "150".
                if (errs < 10) {
                    count = "  " + count;
                }
                else if (errs < 100) {
                    count = " " + count;
                }
                // Faults and warnings are built separately, so every fault line comes before every
                // warning line whatever their bit order.
                if(m_errorLogTypes[i] == ERROR_TYPE_FAULT) {
                    faultStrings += FAULT_TEXT + "\t\t" + m_errorLogStrings[i] + "\t" + count + "\r\n";
                } else {
                    warningStrings += WARNING_TEXT + "\t" + m_errorLogStrings[i] + "\t" + count + "\r\n";
                }
                errorCount++;
            }
        }
        
        if(errorCount == 0) {
            m_frequencyText = "None";
        } else {
            m_frequencyText = faultStrings + warningStrings;
        }
        
        frequencyTextArea.setText(m_frequencyText);        
    }
    
    /**
     * Formats a count of seconds as HH:MM:SS. For example, 5400 s gives hours 1,
     * minutes 30 and seconds 0, so "01:30:00". The "00" pattern pads to two digits but never cuts
     * digits, so 360000 s prints "100:00:00".
     */
    private String convertTime(int totalSeconds) {
        long    minutes   = 0;
        long    seconds   = 0;
        DecimalFormat   dff = new DecimalFormat("00");
        
        // Integer division and remainder keep the sign of the input, so -61 s gives minutes -1 and
        // seconds -1, which format as "-01".
        int hours = totalSeconds/3600;
        
        minutes = (totalSeconds % 3600) / 60;
        
        seconds = totalSeconds % 60;
        
        return dff.format(hours) + ":" + dff.format(minutes) + ":" + dff.format(seconds);
    }

    /**
     * Runs on each 300 ms tick and redraws only the Active and Network tabs. History, Frequency
     * and Encoder text change only on replies, tab changes or Refresh.
     */
    private class EventStatusTimerListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent evt) {
            updateActiveEventsTab();
            updateNetworkTab();
        }
    }

    /**
     * Called from initNetwork and on every tick. For NETWORK_NONE it disables the tab and moves
     * the selection back to Active, so the user is not left on a disabled tab.
     */
    private void updateNetworkTab() {
        if (!MainApplication.progMgr.ampInUse.features.isNetworkCapable()) {
            return;
        }
        if (this.networkType == NetworkStatus.NETWORK_NONE) {
            tabbedPane.setEnabledAt(NETWORK_TAB_INDEX, false);
            if (tabbedPane.getSelectedIndex() == NETWORK_TAB_INDEX) {
                tabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
            }
        } else {
            tabbedPane.setEnabledAt(NETWORK_TAB_INDEX, true);
            updateNetworkStatus();
        }
    }

    /**
     * CAN and DeviceNet share one table. For NETWORK_NONE the arrays keep their previous values,
     * and updateNetworkTab never reads them for that type.
     */
    private void setNetworkData() {
        switch(this.networkType) {
            case NetworkStatus.NETWORK_CAN:
            case NetworkStatus.NETWORK_DEVICENET:
                this.networkMaskArray = AmplifierConstants.m_CANerrorMaskArray;
                this.networkStrings = AmplifierConstants.m_CANerrorStrings;
                this.validNetworkStatusBits = 7984;
                break;
            case NetworkStatus.NETWORK_MACRO:
               this.networkMaskArray = AmplifierConstants.macroErrorMasks;
               this.networkStrings = AmplifierConstants.macroErrorStirngs;
               this.validNetworkStatusBits = 15;
               break;
            default:
                break;
        }
    }
    
    /**
     * The status word always comes from NetworkStatus.getNetworkStatus, whichever type was
     * detected. If no bit of validNetworkStatusBits is set, handleNoBitsSet decides the text;
     * otherwise each set mask in networkMaskArray adds its name on its own line.
     */
    private void updateNetworkStatus() {
        networkStatusText = new StringBuffer();
        this.networkStatus = NetworkStatus.getNetworkStatus();
        // Example: the CAN mask 7984 shares no bit with a status of 3, so the tab shows "OK" even
        // though isCanEnabled counts that status as enabled.
        if ((this.networkStatus & this.validNetworkStatusBits) == 0) {
            handleNoBitsSet();
        }
        else {
            for (int i = 0; i < this.networkMaskArray.length; i++) {
                if ((this.networkStatus & networkMaskArray[i]) > 0) {
                    networkStatusText.append(this.networkStrings[i]);
                    networkStatusText.append("\r\n");
                }
            }
            networkTextArea.setText(networkStatusText.toString());
        }
    }
    
    /**
     * For CAN the text is "OK" and for Macro it is "Network Not Detected". For DeviceNet the area
     * keeps whatever it showed before.
     */
    private void handleNoBitsSet() {
        switch(this.networkType)    {
        case NetworkStatus.NETWORK_CAN:
            networkTextArea.setText("OK");
            break;
        case NetworkStatus.NETWORK_MACRO:
            networkTextArea.setText("Network Not Detected");
            break;
        default:
            break;
        }
    }
 


    /**
     * Also refreshes m_axisNumber on each tick from the amplifier in use, so encoder status
     * requests carry that axis on a multi-axis amplifier.
     */
    private void setEventTabTitle() {
        if (MainApplication.progMgr.ampInUse.isMultiAxisAmp()) {
            m_axisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
            tabbedPane.setTitleAt(ACTIVE_TAB_INDEX, "Active " + MainApplication.progMgr.ampInUse.getMultiAxisString());
        }
    }

    private void updateActiveEventsTab() {

        setEventTabTitle();
        // 160 = event status, 164 = latched faults
        m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
        // initialize string buffer with faults
        m_eventStatusText = getFaults();
        // any warnings found, append them to the string buffer
        m_eventStatusText.append(getWarnings());

        if (m_eventStatusText.length() == 0) {
            eventTextArea.setText("None");
        } else {
            eventTextArea.setText(m_eventStatusText.toString());
        }
    }

    /**
     * Lists latched faults first, then each unlatched fault whose name is not already in the
     * buffer. Example: latch word 4 lists "Short Circuit"; if event status also has bit 1,
     * faultTextArray[0] "Short Circuit" is found by indexOf in that line and is not repeated. The
     * check is a substring search over all text written so far.
     */
    private StringBuffer getFaults() {
        String pad = "\t\t";
        StringBuffer faults = new StringBuffer();
        // look for any latched faults
        for (int i = 0; i < m_latchingFaultMasks.length; i++) {
            if ((m_faultLatch & m_latchingFaultMasks[i]) > 0) {
                faults.append(LATCHED_FAULT_TEXT);
                faults.append(pad);
                faults.append(m_latchingFaultText[i]);
                faults.append("\r\n");
            }
        }
        // look for any "unlatched" faults 
        // (i.e. faults that clear) but only if they
        // were not already found in a latched fault
        for (int i = 0; i < eventStatusFaultMaskArray.length; i++) {
            if (((m_eventStatus & eventStatusFaultMaskArray[i]) > 0) && (faults.indexOf(faultTextArray[i]) == -1)) {
                faults.append(FAULT_TEXT + "\t\t\t");
                faults.append(faultTextArray[i]);
                faults.append("\r\n");
            }
        }
        return(faults);
    }

    /**
     * Does nothing unless the Encoder tab is selected. For each supported encoder not yet read, it
     * sends a request and waits up to 1000 ms on this screen's monitor for handleEncoderStatus to
     * call notify; the wait releases the lock so the reply can be stored. Any exception from wait
     * is ignored, and the flag is set either way.
     */
    private synchronized void updateEncoderStatus() {
        if (tabbedPane.getSelectedIndex() != ENCODER_TAB_INDEX) {
            return;
        }
        if (!mtrEncStatusRead && AmplifierConstants.isEncoderFaultStatusSupported(m_mtrEncType, m_mtrEncOptions)) {
            sendGetEncStatus((short) 302,  "Get motor encoder status");
            try {
                wait(1000);
            } catch (Exception exc) {
            }
            mtrEncStatusRead = true;
        }
        if (!posEncStatusRead && AmplifierConstants.isEncoderFaultStatusSupported(m_posEncType, m_posEncOptions)) {
            sendGetEncStatus((short) 303,  "Get position encoder status");
            try {
                wait(1000);
            } catch (Exception exc) {
            }
            posEncStatusRead = true;
        }
        

        // Two zero words show "None". This includes the case where a request got no reply, since
        // the word then keeps its earlier value.
        if (m_mtrEncStatus == 0 && m_posEncStatus == 0) {
            encoderTextArea.setText("None");
            return;
        }
        
        StringBuffer sb = new StringBuffer();
        // Motor lines are written before position lines, each starting with MOTOR_PREFIX or
        // POS_PREFIX.
        if (m_mtrEncStatus != 0) {
            sb.append(getEncStatusText(m_mtrEncType, m_mtrEncOptions, MOTOR_PREFIX, m_mtrEncStatus));
        }
        if (m_posEncStatus != 0) {
            sb.append(getEncStatusText(m_posEncType, m_posEncOptions, POS_PREFIX, m_posEncStatus));
        }
        
        encoderTextArea.setText(sb.toString());
    }
        
    /**
     * The parameter id is stored on the command so handleCommandComplete can route the reply to
     * handleEncoderStatus. The request carries m_axisNumber, which is 0 unless setEventTabTitle
     * has set it.
     */
    private void sendGetEncStatus(short paramId, String cmdName) {
        int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData((byte)0, paramId, m_axisNumber);
        cmd.buildPacket((byte)nodeId, (byte)12, data);
        cmd.setParameterID(paramId);
        cmd.setCommandName(cmdName);
        sendCommand(cmd);
    }

    /**
     * Masks and names come from AmplifierConstants for the given encoder type and options and are
     * used as parallel arrays, with faults listed before warnings. These lines end with \n, while
     * other text on this screen uses \r\n.
     */
    private StringBuffer getEncStatusText(short encType, int encOptions, String prefix, int status) {
        
        String[] encFaultStrings = AmplifierConstants.getEncoderFaultsStrings(encType, encOptions);
        int[] encFaultMasks = AmplifierConstants.getEncoderFaultsMasks(encType, encOptions);
        String[] encWarnStrings = AmplifierConstants.getEncoderWarningStrings(encType, encOptions);
        int[] encWarnMasks = AmplifierConstants.getEncoderWarningMasks(encType, encOptions);
        StringBuffer encfaultsBuf = new StringBuffer();
        for (int i=0; i<encFaultMasks.length; i++) {
            if ((status & encFaultMasks[i]) > 0) {
                encfaultsBuf.append(prefix+"Encoder Fault:\t"+encFaultStrings[i]+"\n");
            }
        }
        for (int i=0; i<encWarnMasks.length; i++) {
            if ((status & encWarnMasks[i]) > 0) {
                encfaultsBuf.append(prefix+"Encoder Warning:\t"+encWarnStrings[i]+"\n");
            }
        }
        return(encfaultsBuf);
    }
  
    /**
     * Returns one summary line, with ":  " after the label, chosen by priority. First comes an
     * encoder error when either encoder supports fault status, checking the latched 0x80 bit
     * before the event 0x20 bit. Then comes the first latched fault in mask order, then the first
     * unlatched fault. Example: faultLatch 0 and evtStatus 2 give "Fault:  Amp Over Temperature".
     * An empty string means no listed bit is set.
     */
    public static String getFaults(int evtStatus, int faultLatch) {
        String pad = ":  ";
        StringBuffer faults = new StringBuffer();
        short mtrEncType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        int mtrEncOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
        short posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
        int posEncOptions = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();
        if (AmplifierConstants.isEncoderFaultStatusSupported(mtrEncType, mtrEncOptions) ||
            AmplifierConstants.isEncoderFaultStatusSupported(posEncType, posEncOptions)) {
            if ((faultLatch & 0x80) > 0) {
                faults.append(LATCHED_FAULT_TEXT+pad+"Encoder Error");
            } else if ((evtStatus & 0x20) > 0) {
                faults.append("Encoder Error");
            }
            // The encoder checks are skipped when neither encoder supports fault status, so those
            // bits then go only through the ordinary tables below.
            if (faults.length()>0)
                return(faults.toString());
        }
        // Returns at the first latched match, so lower mask bits win: a latch of 6 gives only "A/D
        // offset Fault".
        for(int i = 0; i < m_latchingFaultMasks.length; i++) {
            if((faultLatch & m_latchingFaultMasks[i]) > 0) {
                faults.append(LATCHED_FAULT_TEXT + pad + m_latchingFaultText[i]);
                return(faults.toString());
            }
        }
        // The loop uses break instead of return and reaches the same final return; a status with
        // no listed fault bit leaves the buffer empty.
        for(int i = 0; i < eventStatusFaultMaskArray.length; i++) {
            if((evtStatus & eventStatusFaultMaskArray[i]) > 0) {
                faults.append(FAULT_TEXT + pad + faultTextArray[i]);
                break;
            }
        }
        return(faults.toString());  
    }

    
    /**
     * Lists every set warning bit, one per line, in WARNING_MASK_ARRAY order.
     */
    private StringBuffer getWarnings() {
        String pad = "\t\t";
        StringBuffer warnings = new StringBuffer();
        for(int i = 0; i < WARNING_MASK_ARRAY.length; i++) {
            if((m_eventStatus & WARNING_MASK_ARRAY[i]) > 0) {
                warnings.append(WARNING_TEXT + pad + WARNING_TEXT_ARRAY[i]);
                warnings.append("\r\n");
            }
        }        
        return(warnings);
    }
    
  
    /**
     * Unlike the instance version, this stops at the first set bit and returns a single line.
     * Example: evtStatus 640 (128 + 512) gives only "Current Limited", after WARNING_TEXT with its
     * trailing spaces and ":  ".
     */
    public static String getWarnings(int evtStatus) {
        String pad = ":  ";
        StringBuffer warnings = new StringBuffer();
        for(int i = 0; i < WARNING_MASK_ARRAY.length; i++) {
            if((evtStatus & WARNING_MASK_ARRAY[i]) > 0) {
                warnings.append(WARNING_TEXT + pad + WARNING_TEXT_ARRAY[i]);
                break;
            }
        }        
        return(warnings.toString());
    }


    /**
     * Selecting History or Frequency requests that log again, so the reply updates the text, and
     * both buttons stay enabled. Active and Network disable both buttons. Encoder reads status,
     * which can block up to a second per encoder, and disables only Clear, leaving Refresh to
     * query the encoders again.
     */
    void handleTabbedPaneStateChanged() {
        boolean clearButtonEnabled = true;
        boolean refreshButtonEnabled = true;
        switch (tabbedPane.getSelectedIndex()) {
        case HISTORY_TAB_INDEX:
            sendGetLastNerrors();
            break;
        case FREQUENCY_TAB_INDEX:
            sendGetTotalSinceClear();
            break;
        case ACTIVE_TAB_INDEX:    
        case NETWORK_TAB_INDEX:
            clearButtonEnabled = false;
            refreshButtonEnabled = false;
            break;
        case ENCODER_TAB_INDEX:
            updateEncoderStatus();
            clearButtonEnabled = false;
        default:   
            break;
        }
        clearButton.setEnabled(clearButtonEnabled);
        refreshButton.setEnabled(refreshButtonEnabled);
    }

    /**
     * Stops polling and drops queued commands; refreshScreen restarts the timer once communication
     * returns.
     */
    @Override
    protected void commErrorOccurred() {
        stopMonitorTimer();
        sendList.clear();   // clear pending transactions
    }

    /**
     * Called once communication has recovered after an error; refresh screen
     */
    @Override
    protected void refreshScreen() {
        // Network type is detected again before polling resumes. The log tabs are not requested
        // again here.
        initNetwork();
        startMonitorTimer();
    }

    /**
     * Returns the fixed screen name set in the constructor.
     */
    @Override
    public String getTitle() {
        return(screenName);
    }

    /**
     * Static helpers that classify the network from amplifier features and the CAN state register.
     * They read the amplifier in use on each call and hold no state.
     */
    static class NetworkStatus {
        public static final int NETWORK_NONE     = -1;
        public static final int NETWORK_CAN      = 0;
        public static final int NETWORK_DEVICENET   = 1;
        public static final int NETWORK_MACRO    = 2;

        /**
         * Checks in this order: enabled CAN, then feature network type 1 as DeviceNet, then Macro
         * capability. An amplifier that matches none of these is NETWORK_NONE.
         */
        public static int getNetworkType(){
            if (isCanEnabled()) {
                return(NETWORK_CAN);
            }
            if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 1) {
                return(NETWORK_DEVICENET);
            }
            else if (MainApplication.progMgr.ampInUse.features.isAmpMacroCapable()){
                return (NETWORK_MACRO);
            }

            return NETWORK_NONE;
        }

        /**
         * Example: a state of 2 has a low bit set and counts as enabled, while a state of 4 does
         * not.
         */
        public static boolean isCanEnabled() {
            if (!MainApplication.progMgr.ampInUse.features.isCanCapable()) {
                return false;
            }
            short CANstatus = getNetworkStatus();
            // the low two bits of the CAN state are zero when CAN is not enabled
            if ((CANstatus & 3) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Short.parseShort throws NumberFormatException for text that is not a decimal within the
         * short range.
         */
        public static short getNetworkStatus() {
            // 258 = CAN state register
            return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 258, (short) 0));
        }
    }

    /**
     * The clear command goes out before the reads that handleRefreshButton sends, so the logs are
     * read again after the clear request.
     */
    private void handleClearButton(){
    // clear amplifier error log
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)18, (short)3, "Clear log"));
        handleRefreshButton();
    }

    private void handleRefreshButton() {
        // refresh error log(s) when cmd is selected or when Refresh button is pressed
        m_frequencyText = new String();
        sendGetTotalSinceClear();
        sendGetLastNerrors();
        // Clearing the flags lets updateEncoderStatus query again, but it does so only when the
        // Encoder tab is selected.
        mtrEncStatusRead = posEncStatusRead = false;
        updateEncoderStatus();
    }

    private void handleToDiskButton() {
        // export current error log info to a text file
        JFileChooser fc = new JFileChooser(MainApplication.LogPath);
        fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));

        String path = null;
        File f;
        // Repeats until the user cancels, picks a name that does not exist, or agrees to
        // overwrite. Cancel returns without writing anything.
        do {
            int returnVal = fc.showSaveDialog(ErrorLogScreen.this);
            if (returnVal != JFileChooser.APPROVE_OPTION) return;
            
            f = fc.getSelectedFile();
            path = f.getPath();
            String tempPath = path.toLowerCase();
            // The test is a case-insensitive substring search, so "log.TXT" and "a.txt.bak" keep
            // their names while "log" becomes "log.txt".
            if(tempPath.indexOf(".txt") == -1) {
                path = path + ".txt";
            }

            f = new File(path);
        } while (f.exists() && //See if the file already exists
                !CmeMsgBox.displayQuestionDialog("The file:  " + path + "\r\n" + "already exists.\n\nDo you want to replace it?","File Overwrite"));
        
        try {
            RandomAccessFile logFile = new RandomAccessFile(path,"rw");
            // RandomAccessFile in "rw" mode does not truncate, so setLength(0) removes any old
            // content longer than the new text.
            logFile.setLength(0);
            // writeBytes keeps only the low byte of each character. Only the Active, History and
            // Frequency text is written, with each tab turned into a single space.
            logFile.writeBytes("Active Faults and Warnings:\r\n");
            String tempString = eventTextArea.getText();
            tempString = tempString.replace('\t',' ');
            logFile.writeBytes(tempString);
            logFile.writeBytes("\r\n\r\nFault/Warning History:\r\n");           
            tempString = historyTextArea.getText();
            tempString = tempString.replace('\t',' ');
            logFile.writeBytes(tempString);
            logFile.writeBytes("\r\n\r\nFault/Warning Frequency:\r\n");    
            tempString = frequencyTextArea.getText();
            tempString = tempString.replace('\t', ' ');
            logFile.writeBytes(tempString);
            logFile.close();
        } catch (IOException ioException) {
            CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
        }    
    }
    
        // send command to get last  N errors
    private void sendGetLastNerrors() {
        // MAX_COUNT asks for up to 50 entries; handleCommandComplete routes the reply by
        // subcommand 4 to displayHistory.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)18, (short)4, "Get N last errors", MAX_COUNT));
    }
    
        // send command to get total errors since last clear
    private void sendGetTotalSinceClear() {
        // handleCommandComplete routes the reply by subcommand 1 to displayErrorFrequency.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)18,  (short)1, "Get get total errors since last clear"));
    }   

    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        tabbedPane = new JTabbedPane();
        activePanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        eventTextArea = new JTextArea();
        jPanel9 = new JPanel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        historyPanel = new JPanel();
        jPanel7 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jScrollPane3 = new JScrollPane();
        historyTextArea = new JTextArea();
        frequencyPanel = new JPanel();
        jScrollPane4 = new JScrollPane();
        frequencyTextArea = new JTextArea();
        jPanel11 = new JPanel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel22 = new JLabel();
        networkPanel = new JPanel();
        jScrollPane5 = new JScrollPane();
        networkTextArea = new JTextArea();
        jPanel13 = new JPanel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        encoderPanel = new JPanel();
        jScrollPane6 = new JScrollPane();
        encoderTextArea = new JTextArea();
        Close = new JButton();
        toDiskButton = new JButton();
        clearButton = new JButton();
        refreshButton = new JButton();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // The change listener is added before any tab exists, so it also sees selection changes
        // made in code by show and updateNetworkTab.
        tabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                tabbedPaneStateChanged(evt);
            }
        });
        
        eventTextArea.setEditable(false);
        eventTextArea.setColumns(20);
        eventTextArea.setRows(5);
        jScrollPane2.setViewportView(eventTextArea);
        
        jLabel10.setText("Type");
        
        jLabel11.setText("Description");
        
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 182, Short.MAX_VALUE)
                .addComponent(jLabel11)
                .addGap(305, 305, 305))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(jLabel11))
        );
        
        GroupLayout activePanelLayout = new GroupLayout(activePanel);
        activePanel.setLayout(activePanelLayout);
        activePanelLayout.setHorizontalGroup(
            activePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(activePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        activePanelLayout.setVerticalGroup(
            activePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, activePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        // Tabs are added in the order of the *_TAB_INDEX constants: Active 0, History 1, Frequency
        // 2, Network Status 3, Encoder Status 4.
        tabbedPane.addTab("Active", activePanel);
        
        jLabel4.setText("Type");
        
        jLabel5.setText("Description");
        
        jLabel6.setText("Time (HH:MM:SS)");
        
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 182, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addGap(174, 174, 174)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(jLabel5)
                .addComponent(jLabel6))
        );
        
        historyTextArea.setEditable(false);
        historyTextArea.setColumns(20);
        historyTextArea.setRows(5);
        jScrollPane3.setViewportView(historyTextArea);

        GroupLayout historyPanelLayout = new GroupLayout(historyPanel);
        historyPanel.setLayout(historyPanelLayout);
        historyPanelLayout.setHorizontalGroup(
            historyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, historyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(historyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3)
                    .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        historyPanelLayout.setVerticalGroup(
            historyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(historyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        tabbedPane.addTab("History", historyPanel);
        
        frequencyTextArea.setEditable(false);
        frequencyTextArea.setColumns(20);
        frequencyTextArea.setRows(5);
        jScrollPane4.setViewportView(frequencyTextArea);
        
        jLabel16.setText("Type");
        
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jLabel16)
                .addContainerGap(550, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel16)
        );
        
        jLabel17.setText("Description");
        
        jLabel22.setText("Count");
        
        GroupLayout frequencyPanelLayout = new GroupLayout(frequencyPanel);
        frequencyPanel.setLayout(frequencyPanelLayout);
        frequencyPanelLayout.setHorizontalGroup(
            frequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, frequencyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(frequencyPanelLayout.createSequentialGroup()
                .addGap(191, 191, 191)
                .addComponent(jLabel17)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(118, 118, 118))
            .addGroup(frequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frequencyPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        frequencyPanelLayout.setVerticalGroup(
            frequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(frequencyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(frequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(jLabel22))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(frequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frequencyPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(372, Short.MAX_VALUE)))
        );
        
        tabbedPane.addTab("Frequency", frequencyPanel);

        networkTextArea.setEditable(false);
        networkTextArea.setColumns(20);
        networkTextArea.setRows(5);
        jScrollPane5.setViewportView(networkTextArea);

        jLabel19.setText("Type");

        jLabel20.setText("Description");

        jLabel21.setText("Count");

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                .addComponent(jLabel19)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 182, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addGap(200, 200, 200)
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel19)
                .addComponent(jLabel20)
                .addComponent(jLabel21))
        );

        GroupLayout networkPanelLayout = new GroupLayout(networkPanel);
        networkPanel.setLayout(networkPanelLayout);
        networkPanelLayout.setHorizontalGroup(
                networkPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, networkPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(networkPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(networkPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                )
        );
        networkPanelLayout.setVerticalGroup(
                networkPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(networkPanelLayout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                        .addContainerGap())
                .addGroup(networkPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(networkPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(372, Short.MAX_VALUE)))
        );

        tabbedPane.addTab("Network Status", networkPanel);

        encoderTextArea.setEditable(false);
        encoderTextArea.setColumns(20);
        encoderTextArea.setRows(5);
        jScrollPane6.setViewportView(encoderTextArea);

        GroupLayout encoderPanelLayout = new GroupLayout(encoderPanel);
        encoderPanel.setLayout(encoderPanelLayout);
        encoderPanelLayout.setHorizontalGroup(
            encoderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, encoderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
        );
        encoderPanelLayout.setVerticalGroup(
            encoderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(encoderPanelLayout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        tabbedPane.addTab("Encoder Status", encoderPanel);

        Close.setText("Close");
        // Close calls the overridden dispose, which stops the timer and removes the observers
        // before the frame goes away.
        Close.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CloseActionPerformed(evt);
            }
        });
       
        toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png")));
        toDiskButton.setToolTipText("Saves the error log to disk");
        toDiskButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                toDiskButtonActionPerformed(evt);
            }
            
        });
        
        clearButton.setText("Clear Log");
        clearButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                clearButtonActionPerformed(evt);
            }
            
        });
        
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                refreshButtonActionPerformed(evt);
            }
            
        });

        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabbedPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(toDiskButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addGap(76, 76, 76)
                        .addComponent(clearButton)
                        .addGap(18, 18, 18)
                        .addComponent(refreshButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(Close)))
                .addContainerGap())
        );
        
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 431, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(Close)
                        .addComponent(clearButton)
                        .addComponent(refreshButton))
                    .addComponent(toDiskButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
       
        tabbedPane.getAccessibleContext().setAccessibleName("");
        tabbedPane.getAccessibleContext().setAccessibleDescription("");
        // pack sizes the window from the preferred sizes set in the layouts above.
        pack();
    }//GEN-END:initComponents

    private void toDiskButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_toDiskButtonActionPerformed
    {//GEN-HEADEREND:event_toDiskButtonActionPerformed
        handleToDiskButton();
    }//GEN-LAST:event_toDiskButtonActionPerformed

    private void clearButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_clearButtonActionPerformed
    {//GEN-HEADEREND:event_clearButtonActionPerformed
        handleClearButton();
    }//GEN-LAST:event_clearButtonActionPerformed

    private void refreshButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_refreshButtonActionPerformed
    {//GEN-HEADEREND:event_refreshButtonActionPerformed
        handleRefreshButton();
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void CloseActionPerformed(ActionEvent evt)//GEN-FIRST:event_CloseActionPerformed
    {//GEN-HEADEREND:event_CloseActionPerformed
       this.dispose();                                // close error log screen
    }//GEN-LAST:event_CloseActionPerformed

    private void tabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
        handleTabbedPaneStateChanged();
    }//GEN-LAST:event_tabbedPaneStateChanged

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Nimbus is used if it is installed. Any failure to set it is logged, and the default look
        // and feel stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ErrorLogScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ErrorLogScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ErrorLogScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ErrorLogScreen.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The screen is built on the event thread. setVisible(true) reaches the overridden
                // show through AWT's Component.show chain, so the full setup runs.
                new ErrorLogScreen().setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton Close;
    private javax.swing.JPanel activePanel;
    private javax.swing.JButton clearButton;
    private javax.swing.JPanel encoderPanel;
    private javax.swing.JTextArea encoderTextArea;
    private javax.swing.JTextArea eventTextArea;
    private javax.swing.JPanel frequencyPanel;
    private javax.swing.JTextArea frequencyTextArea;
    private javax.swing.JPanel historyPanel;
    private javax.swing.JTextArea historyTextArea;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;    
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JPanel networkPanel;
    private javax.swing.JTextArea networkTextArea;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JButton toDiskButton;
    // End of variables declaration//GEN-END:variables

}
