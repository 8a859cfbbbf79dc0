/*
 * Builds and drives a tabbed Swing window that shows an amplifier's active faults and warnings,
 * its stored error-log history, per-error counts, network status and encoder status. A one-second
 * Swing timer, started in show and stopped in dispose or on a communication error, polls cached
 * parameter values for the Active and Network tabs and sends encoder requests. Replies come back
 * through handleCommandComplete, which routes them by encoder flag, parameter id or opcode into
 * the history, frequency or encoder state before the tables are rebuilt. Bit masks paired index by
 * index with text arrays turn each raw status word into table rows, and the Active, History and
 * Frequency tables can be saved to a text file.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Error log window; it is its own timer listener, so actionPerformed runs the periodic poll, while
 * the buttons and tab changes use separate listeners set up in initComponents.
 */
@SuppressWarnings("serial")
public class ErrorLogScreen extends CME2Frame implements ActionListener {
	/**
	 * One of the NetworkStatus constants, read in initNetwork; it selects the masks and texts in
	 * setNetworkData and the "all clear" text in updateNetworkStatus.
	 */
	private int networkType;
	/**
	 * Bit masks for the current network type, paired index by index with networkStrings; they stay
	 * unset when the type is neither CAN, DeviceNet nor MACRO.
	 */
	private int[] networkMaskArray;
	/**
	 * Row texts for the network table, one per entry in networkMaskArray.
	 */
	private String[] networkStrings;
	/**
	 * Bits of the network status that count as problems: if none of these are set the table shows
	 * a single status line instead of per-bit rows.
	 */
	private int validNetworkStatusBits;
	/**
	 * Axis number used in the encoder status reads; refreshed by setAxis on show and on axis
	 * change.
	 */
	private int m_axisNumber;
	
	/**
	 * Header text, preferred width and cell alignment for one table column, consumed by
	 * setupTable.
	 */
	private static class ColumnInfo {
		public String name;
		public int width;
		/**
		 * LEFT is the default, so setupTable only installs a custom renderer for columns given
		 * another alignment.
		 */
		public int alignment = JLabel.LEFT;
		
		ColumnInfo(String name, int width) {
			this.name = name;
			this.width = width;
		}
		/**
		 * Used for columns that need a non-default alignment, such as the right-aligned Count
		 * column.
		 */
		ColumnInfo(String name, int width, int alignment) {
			this(name,width);
			this.alignment = alignment;	
		}
	}
		
	/**
	 * Holds the parsed replies of the error-log commands; displayHistory and displayErrorFrequency
	 * read from it after handleCommandComplete stores a reply.
	 */
	private ErrorLogCommand errorLogCommand = new ErrorLogCommand();

	/**
	 * These indexes must match the order of the addTab calls in initComponents: Active, History,
	 * Frequency, Network Status, Encoder Status.
	 */
	private final int ACTIVE_TAB_INDEX = 0;
	private final int HISTORY_TAB_INDEX = 1;
	private final int FREQUENCY_TAB_INDEX = 2;
	private final int NETWORK_TAB_INDEX = 3;
	private final int ENCODER_TAB_INDEX = 4;
		
	/**
	 * Period of the poll timer in milliseconds; updateEncoderStatus also uses it as the longest
	 * time to wait for encoder status replies.
	 */
	private static final int STATUS_TIMER_RATE = 1000; // read status 1 second
	
	/**
	 * Event status word (parameter 160), refreshed on every timer tick by updateActiveEventsTab
	 * and matched against the fault and warning masks.
	 */
	private int m_eventStatus;
	/**
	 * Fault latch word (parameter 164), refreshed with m_eventStatus; bit 0x80 also stops the
	 * timer's encoder polling.
	 */
	private int m_faultLatch;
	
	/**
	 * Raw encoder status words from parameters 302 and 303, stored by handleEncoderStatus; zero
	 * means nothing to list.
	 */
	private int m_mtrEncStatus;
	private int m_posEncStatus;
	/**
	 * Encoder type and options from the amplifier's features; they choose the EncoderStatus
	 * variant and the mask and text tables in getEncStatusText.
	 */
	private short m_mtrEncType;
	private int m_mtrEncOptions;
	private short m_posEncType;
	private int m_posEncOptions;
	/**
	 * Set once a status read has been sent, so updateEncoderStatus asks only once per
	 * initEncoderTab or Refresh instead of on every redraw.
	 */
	private boolean mtrEncStatusRead;
	private boolean posEncStatusRead;
	/**
	 * Whether the encoder type and options report fault status; the Encoder tab is enabled when
	 * either is true.
	 */
	private boolean mtrEncStatusSupported;
	private boolean posEncStatusSupported;
	/**
	 * False until the first timer tick after show has created the EncoderStatus objects and asked
	 * for their supported alarms and warnings; dispose clears it again.
	 */
	private boolean encoderStatusInitialized;
	private EncoderStatus motorEncoderStatus;
	private EncoderStatus positionEncoderStatus;
	
	/**
	 * Number of entries requested by the "last N errors" command.
	 */
	private final short MAX_COUNT = 50;

	public static final String FAULT_TEXT          = "Fault";
	public static final String LATCHED_FAULT_TEXT  = "Latched Fault";
	/**
	 * The trailing spaces are part of the text, so Warning rows line up in saved text output.
	 */
	public static final String WARNING_TEXT        = "Warning      ";
	public static final String ENCODER_WARNING_TEXT= "Encoder Warning";
	public static final String ENCODER_FAULT_TEXT  = "Encoder Fault";
	public static final String ENCODER_ALARM_TEXT   = "Encoder Alarm";
	/**
	 * Prepended to the encoder row types to tell the motor encoder from the position encoder, e.g.
	 * "Motor Encoder Fault".
	 */
	public static final String MOTOR_PREFIX = "Motor ";
	public static final String POS_PREFIX   = "Position ";

	/**
	 * Type-column texts for the reset and log-cleared history entries.
	 */
	private final String RESET_TEXT = "Reset";
	private final String CLEAR_LOG_TEXT = "Clear";

	// Error log types
	public static final short ERROR_TYPE_WARNING = 0x00;
	/**
	 * Values stored in m_errorLogTypes; getErrorEvent and displayErrorFrequency compare against
	 * these to split faults from warnings.
	 */
	public static final short ERROR_TYPE_FAULT   = 0x01;

	/* Bits in the Event Status parameter that indicate a fault condition,
	 * sharing the index of faultTextArray
	 */
	private static final int eventStatusFaultMaskArray[] = {
		1, 2, 16, 4, 8, 32, 64, 262144, 1073741824};
	
	private static final String AMP_RESET_STR = "Amplifier Reset";
	private static final String CLR_LOG_STR   = "Error Log Cleared";
	// corresponds to fault bits from Fault Latch parameter
	private static final String[] m_latchingFaultText = {"Data flash failed CRC", 
			"A/D offset Fault", "Short Circuit        ", "Amp Over Temperature ",
			"Motor Over Temp      ", "Over Voltage         ", "Under Voltage        ",
			"Feedback Error       ", "Motor Phasing Error  ", "Following Error      ",  
			"Over Current", "FPGA Fault", "Command Input Fault",
			"Co-processor Fault", "Safety Circuit Fault",  "Motor Current Control", 
			"Motor Wiring Disconnected", "",
			"STO Active Fault","Velocity Exceeds Motor Max"};


	/**
	 * Fault latch bit for each m_latchingFaultText entry at the same index; e.g. a latch word of
	 * 0x84 (132) sets masks 4 and 128 and yields "Short Circuit" and "Feedback Error".
	 */
	private static final int[] m_latchingFaultMasks = {1, 2, 4, 8, 
		16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768,65536,0,
		262144,  524288};
	
	/* Fault descriptions for the Event Status fault bits; faultTextArray[i]
	 * describes the bit eventStatusFaultMaskArray[i]
	 */
	private static final String[] faultTextArray = new String[] { 
		"Short Circuit",
		"Amp Over Temperature", 
		"Motor Over Temp",
		"Over Voltage",
		"Under Voltage",
		"Feedback Error",
		"Motor Phasing Error",
		"Following Error",
		"Command Input Fault",
		"Over Current" };
	
	/* Masks used to check for warnings in the Event Status parameter, each of the
	 * bits indicates a Warning is taking place
	 */
	private static final int[] WARNING_MASK_ARRAY = {
		128,
		256,
		512,
		1024,
		65536,
		131072,
		524288,
		33554432,	
	
		8388608,
		16777216,
		268435456,
		536870912
	};

	/**
	 * Texts for WARNING_MASK_ARRAY, paired by index: event status bit 128 gives "Current Limited",
	 * 536870912 gives "Phase not Initialized".
	 */
	private static final String[] WARNING_TEXT_ARRAY = {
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
	
	/* Error log entries shown in the History and Frequency tabs.
	 * m_errorLogTypes - marks each entry as 0-warning | 1-Fault
	 * m_errorLogMasks - bit mask of each entry
	 * ERROR_LOG_STRINGS - description of each entry
	 */
	private static final String[] ERROR_LOG_STRINGS = {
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
	
	/**
	 * One type per ERROR_LOG_STRINGS entry; e.g. index 7 ("Current Limited") is 0, a warning, and
	 * index 11 ("Following Error") is 1, a fault.
	 */
	private static final short[] m_errorLogTypes = {1,1,1, 1, 1, 1, 1,
		0, 0, 0, 0, 1, 0, 1, 0, 1};
	
	/**
	 * Error-event code bit for each ERROR_LOG_STRINGS entry, bit i for index i; the frequency
	 * reply is read with the same indexes.
	 */
	private static final int[] m_errorLogMasks = {
		1,
		2,
		4,
		8,
		16,
		32,
		64, 
		128,
		256,
		512,
		1024,
		2048,
		4096,
		8192,
		16384,
		32768
	};

	
	//------------------------------------------------------
	// Active Tab
	//------------------------------------------------------
	private int networkStatus;
	/**
	 * Column layout of the Active table; it must have at least as many entries as the table model
	 * has columns.
	 */
	private static final ColumnInfo activeColumnInfo[] = {
			new ColumnInfo("Type",50),
			new ColumnInfo("Descripton" ,350)
	};

	//------------------------------------------------------
	// History Tab
	//------------------------------------------------------
	private byte[] m_errorTypes;
	/**
	 * Parallel arrays copied from errorLogCommand by displayHistory, one element per log entry;
	 * isDuplicateLogEntry compares neighbouring elements.
	 */
	private int[] m_errorCodes;
	private int[] m_errorTimes;	
	private int[] m_axisNumbers;
	private static final int HISTORY_TAB_COLUMN_COUNT_MULTI_AXIS = 4;
	private static final int HISTORY_TAB_COLUMN_COUNT_SINGLE_AXIS = 3;
	private static final int AXIS_COLUMN_IDX = 2;
	/**
	 * Four entries so the Axis column is also configured; initHistoryTab later hides it for
	 * single-axis amplifiers.
	 */
	private static final ColumnInfo historyColumnInfo[] = {
			new ColumnInfo("Type",50),
			new ColumnInfo("Descripton",200),
			new ColumnInfo("Axis", 50),
			new ColumnInfo("Time (HH:MM:SS)",100)
	};
	/**
	 * Holds the Axis column while it is removed from the view, so initHistoryTab can put it back
	 * when a multi-axis amplifier is shown.
	 */
	private TableColumn historyTableAxisColumn = null;

	//------------------------------------------------------
	// Frequency Tab
	//------------------------------------------------------
	private static final ColumnInfo frequencyColumnInfo[] = {
			new ColumnInfo("Type",50),
			new ColumnInfo("Descripton" ,300),
			new ColumnInfo("Count", 50, JLabel.RIGHT)
	};

	//------------------------------------------------------
	// Network Tab
	//------------------------------------------------------
	private static final ColumnInfo networkColumnInfo[] = {
		new ColumnInfo("Descripton" ,400)
	};

	//------------------------------------------------------
	// Encoder Tab
	//------------------------------------------------------
	private static final ColumnInfo encoderColumnInfo[] = {
			new ColumnInfo("Type",50),
			new ColumnInfo("Descripton" ,350)
	};


	
	/**
	 * Builds the window but does not start the timer; show starts it, so nothing is polled before
	 * the window opens.
	 */
	public ErrorLogScreen() {
		super();
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, (ActionListener)this);
		screenName = "Error Log";
		try {
			// A failure in the base set-up is only printed, and construction carries on.
			super.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		initComponents();
		// Must follow initComponents, which creates the tables and scroll panes being configured
		// here.
		ErrorLogScreen.setupTable(activeScrollPane,activeTable,activeColumnInfo);
		ErrorLogScreen.setupTable(historyScrollPane,historyTable,historyColumnInfo);
		ErrorLogScreen.setupTable(frequencyScrollPane,frequencyTable,frequencyColumnInfo);
		ErrorLogScreen.setupTable(networkScrollPane,networkTable,networkColumnInfo);
		ErrorLogScreen.setupTable(encoderScrollPane, encoderTable, encoderColumnInfo);
	}
	
	/**
	 * Configures the table passed in using the configuration data in the columnInfo
	 * array. assumes there is a column for each instance of the columnInfo array
	 */
	private static void setupTable(JScrollPane scrollPane, JTable table, ColumnInfo[] columnInfo) {
		// The loop is bounded by the model's column count, so columnInfo needs at least that many
		// entries or the lookup throws ArrayIndexOutOfBoundsException.
		int i;
		// White viewport background so the empty space below the last row matches the rows.
		scrollPane.getViewport().setBackground(new Color(255,255,255));
		TableColumnModel tModel = table.getColumnModel();
		for(i=0;i<tModel.getColumnCount();i++) {
			tModel.getColumn(i).setPreferredWidth(columnInfo[i].width);
			tModel.getColumn(i).setWidth(columnInfo[i].width);
			tModel.getColumn(i).setHeaderValue(columnInfo[i].name);
			// Only non-default alignments get their own renderer; the rest keep the table's
			// default renderer.
			if (columnInfo[i].alignment != JLabel.LEFT) {
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(columnInfo[i].alignment);
				tModel.getColumn(i).setCellRenderer(renderer);
			}

		}
	}
	
	/**
	 * return true if Axis Fault Latch indicates a feedback error has occurred
	 * @return true if feedback error bit is set, false otherwise
	 */
	private boolean feedbackErrorDetected() {
		// 0x80 is the "Feedback Error" entry of m_latchingFaultMasks, index 7.
		return  ((m_faultLatch & 0x00000080) == 0x00000080);
	}
	
	/**
	 * Runs on each timer tick: refreshes the Active and Network tabs from cached parameter values,
	 * then handles the encoder tab. The first tick with the tab enabled only creates the
	 * EncoderStatus objects and asks for their supported lists. Later ticks send active-alarm and
	 * active-warning requests and redraw, but only while the Encoder tab is selected.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
	
		// reads status from drive and displays information
		updateActiveEventsTab();
		updateNetworkTab();
		
		// Checking before any encoder command is sent means no encoder requests go out while the
		// feedback-error latch bit is set or the tab is disabled.
		if (!tabbedPane.isEnabledAt(ENCODER_TAB_INDEX) || feedbackErrorDetected()) {
			// encoder status is not read if the tab is disabled or invalid if feedback error is detected
			return;
		}
		
		if (!encoderStatusInitialized) {
			// create the status objects and get the supported alarms and warnings
			motorEncoderStatus = EncoderStatus.makeInstance(m_mtrEncType, true);
			if (motorEncoderStatus != null) {
				sendCommand(motorEncoderStatus.buildGetSupportedAlarmsCommand());
				sendCommand(motorEncoderStatus.buildGetSupportedWarningsCommand());
			}
			positionEncoderStatus = EncoderStatus.makeInstance(m_posEncType, false);
			if (positionEncoderStatus != null) {
				sendCommand(positionEncoderStatus.buildGetSupportedAlarmsCommand());
				sendCommand(positionEncoderStatus.buildGetSupportedWarningsCommand());
			}
			// Set even when both objects are null, so creation is tried once per show.
			encoderStatusInitialized = true;
		} else if (tabbedPane.getSelectedIndex() == ENCODER_TAB_INDEX) {
			// active alarms and warnings only need to be refreshed if in the Encoder tab
			// get the active alarms and warnings
			sendEncoderCommand(true, true);
			// Order of requests: motor alarms, motor warnings, position alarms, position warnings;
			// the replies are taken up by handleEncoderReadCommand.
			sendEncoderCommand(true, false);
			sendEncoderCommand(false, true);
			sendEncoderCommand(false, false);
			updateEncoderStatus();
		}
	}
	
	/**
	 * Sends one active alarm or warning request for the chosen encoder, doing nothing when that
	 * encoder has no EncoderStatus object or the builder returns no command.
	 */
	private void sendEncoderCommand(boolean motor, boolean alarm) {
		EncoderStatus encStatus = motor ? motorEncoderStatus : positionEncoderStatus;
		if (encStatus == null) {
			return;
		}
		CommCommand cmd = alarm ? encStatus.buildGetActiveAlarmsCommand() :
			encStatus.buildGetActiveWarningsCommand();
		if (cmd != null) {
			sendCommand(cmd);
		}
	}
	
	/*
	 * Adds motor/position encoder alarms and warnings to the encoder table
	 * when the Encoder tab is selected. Alarms are added first, followed by warnings.
	 */
	private void addEncoderAlarmsAndWarnings(boolean motor) {
		// Rows are appended to the model as it stands, so updateEncoderStatus must clear it and
		// add the status-word rows first.
		EncoderStatus encStatus = motor ? motorEncoderStatus : positionEncoderStatus;
		if (encStatus == null) {
			return;
		}
		String prefix = motor ? ErrorLogScreen.MOTOR_PREFIX : ErrorLogScreen.POS_PREFIX;
		List<String[]> status = new ArrayList<String[]>();
		encStatus.getActiveAlarms().forEach(a ->
			status.add(new String[] {prefix + ErrorLogScreen.ENCODER_ALARM_TEXT,a}));
		encStatus.getActiveWarnings().forEach(w ->
			status.add(new String[] {prefix + ErrorLogScreen.ENCODER_WARNING_TEXT,w}));
		// Rows are added only while the Encoder tab is selected, even though the lists were built
		// regardless.
		if (!status.isEmpty() && tabbedPane.getSelectedIndex() == ENCODER_TAB_INDEX) {
			DefaultTableModel tModel = (DefaultTableModel)encoderTable.getModel();
			status.forEach(s -> tModel.addRow(s));
		}
	}
	

	/**
	 * First opening of the window: resolves the axis, registers the three observers before any
	 * request is sent so every reply reaches the handlers, sets up the History, Network and
	 * Encoder tabs, asks for log totals and last entries, and starts the timer. If the window is
	 * already visible it is only brought forward, so observers and listeners are not added twice.
	 */
	@Override
	public void show() {
		if (isVisible()) {
			super.show();
			return;
		}
		
		// find which axis to display if multi-axis
		setAxis();
		
		// Resets the Network tab title each time the window opens.
		tabbedPane.setTitleAt(NETWORK_TAB_INDEX, "Network Status"); // set the correct title
				
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(activePanel.getComponents());
		addKeyListeners(historyPanel.getComponents());
		addKeyListeners(frequencyPanel.getComponents());
		addKeyListeners(networkPanel.getComponents());
		
		// These registrations are undone one for one in dispose.
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);;
		
		initHistoryTab();
		initNetwork();
		initEncoderTab();
		
		// Both replies are drawn in handleCommandComplete, so the History and Frequency tables
		// fill in once the replies arrive.
		sendGetTotalSinceClear();
		sendGetLastNerrors();
		
		startMonitorTimer();
		
		// Selecting the Active tab last leaves the window on the tab that the timer keeps up to
		// date.
		closeButton.requestFocus();
		tabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
	
		super.show();
	}

	/*
	 * Add/remove the axis column in the history table based on the type of
	 * amplifier
	 */

	private void initHistoryTab() {

		// Works on the view's column model only, so the model keeps its four columns and rows
		// always carry an axis value. Single-axis: four visible columns makes it remove index 2
		// and keep it. Multi-axis: three visible columns and a kept column makes it append the
		// column at index 3 and move it back to index 2.
		TableColumnModel tModel = historyTable.getColumnModel();
		int columnCount = tModel.getColumnCount();

		if (MainApplication.progMgr.ampInUse.isMultiAxisAmp()) {
			if ((columnCount == ErrorLogScreen.HISTORY_TAB_COLUMN_COUNT_SINGLE_AXIS)
					&& (historyTableAxisColumn != null)) {
				tModel.addColumn(historyTableAxisColumn);
				tModel.moveColumn(
						ErrorLogScreen.HISTORY_TAB_COLUMN_COUNT_SINGLE_AXIS,
						ErrorLogScreen.AXIS_COLUMN_IDX);
			}
		} else if (columnCount == ErrorLogScreen.HISTORY_TAB_COLUMN_COUNT_MULTI_AXIS) {
			// remove the axis column
			historyTableAxisColumn = tModel
					.getColumn(ErrorLogScreen.AXIS_COLUMN_IDX);
			tModel.removeColumn(historyTableAxisColumn);
		}
	}
	
	/*
	 * Initialize the feedback status 
	 */
	
	private void initEncoderTab() {
		// Resets the cached encoder status and read flags so updateEncoderStatus sends fresh
		// reads, then reloads encoder type and options from the amplifier in use.
		mtrEncStatusRead = false;
		posEncStatusRead = false;
		m_mtrEncStatus = 0;
		m_posEncStatus = 0;

		m_mtrEncType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		m_mtrEncOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
		m_posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
		m_posEncOptions = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();
		mtrEncStatusSupported = AmplifierConstants.isEncoderFaultStatusSupported(m_mtrEncType,
				m_mtrEncOptions);
		posEncStatusSupported = AmplifierConstants.isEncoderFaultStatusSupported(m_posEncType,
				m_posEncOptions);
		boolean enabled = mtrEncStatusSupported || posEncStatusSupported;
		
		// If the Encoder tab is showing it is redrawn, or the view falls back to the Active tab
		// when the tab has just been disabled.
		tabbedPane.setEnabledAt(ENCODER_TAB_INDEX,enabled);
		if (tabbedPane.getSelectedIndex()==ENCODER_TAB_INDEX) {
			if (enabled) {
				updateEncoderStatus();
			} else {
				tabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
			}
		}

	}

	/*
	 * Enable/disable the network tab depending on whether the amplifier is network capable
	 */
	
	private void initNetwork() {
		// Disables the Network tab for amplifiers without network support; otherwise detects the
		// network type, loads its masks and draws the tab.
		boolean enabled = MainApplication.progMgr.ampInUse.features.isNetworkCapable();
		tabbedPane.setEnabledAt(NETWORK_TAB_INDEX,enabled);
	
		if (!enabled) {
			return;
		}
		
		networkType = NetworkStatus.getNetworkType();
		setNetworkData();
		updateNetworkTab();
	}
	
	/**
	 * Mirrors show: stops the timer, drops the encoder objects and clears the initialized flag so
	 * the next show rebuilds them, then removes the observers and key listeners. Closing the
	 * window also reaches this method, through DISPOSE_ON_CLOSE.
	 */
	@Override
	public void dispose() {
		stopMonitorTimer();
		motorEncoderStatus = null;
		positionEncoderStatus = null;
		encoderStatusInitialized = false;
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);;
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(activePanel.getComponents());
		removeKeyListeners(historyPanel.getComponents());
		removeKeyListeners(frequencyPanel.getComponents());
		removeKeyListeners(networkPanel.getComponents());
		super.dispose();
	}
	
	/**
	 * Only the title and encoder tab are reloaded for the new axis; the history is not
	 * re-requested here.
	 */
	@Override
	public void axisNumberChanged() {
		if (isVisible()) {
			setAxis();
			initEncoderTab();
		}
	}
 
	/**
	 * Multi-axis amplifiers get "Active " followed by the axis text as the first tab title; others
	 * get "Active".
	 */
	private void setAxis() {
		// set m_axisNumber and prepare title with axis text
		m_axisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
		tabbedPane.setTitleAt(ACTIVE_TAB_INDEX, 
		   MainApplication.progMgr.ampInUse.isMultiAxisAmp() ? String.format("Active %s", 
				   MainApplication.progMgr.ampInUse.getMultiAxisString()) : "Active");
	}
	
	/**
	 * Encoder command failures go to the EncoderStatus object chosen by bit 0 of the sub command
	 * (1 for position, 0 for motor); all others go to the base class.
	 */
	@Override
	protected void commandFailed(CommCommand cmd) {
		if (cmd.isEncoderCommand()) {
			short subCmd = cmd.getSubCommand();
			// bit 0 of the sub command selects the position encoder
			if ((subCmd & 1) == 1) {
				positionEncoderStatus.commandFailed(cmd);
			} else {
				motorEncoderStatus.commandFailed(cmd);
			}
		} else {
			super.commandFailed(cmd);
		}

	}
	
	/**
	 * Dispatches each completed command in this order: encoder commands, then parameter 302 or 303
	 * status reads, then opcode 18 error-log replies, and any other reply updates the GUI from the
	 * amplifier's local value. Error-log sub command 1 fills the Frequency tab and 4 fills the
	 * History tab; other sub commands, such as the clear request (3), have no display step.
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd) {	
		if (cmd.isEncoderCommand()) {
			handleEncoderReadCommand(cmd);
			return;
		}
		short id = cmd.getParameterId();
		if (id == 302 || id == 303) {
			handleEncoderStatus(cmd);
			return;
		}
		// opcode 18 is the error log command
		if (cmd.getOpcode()!=18) {
			updateGUI(id, MainApplication.progMgr.ampInUse.getParameterLocalValue(id, cmd.getUnits()));
		}
		else {
			// received response from error log command
			switch(cmd.getSubCommand()) {
			case 1: // totals since last clear
				displayErrorFrequency(errorLogCommand.setLocalErrorsSinceClear(cmd));
				break;
			case 4: // last N errors
				errorLogCommand.setLocalLastNErrors(cmd);
				displayHistory();
				break;
			}
		}
	}
	
	/**
	 * Handles the alarm/warning reading commands. Saves state and notifies waiting thread
	 * but does not update GUI - that is handled on the timer.
    */
	private synchronized void handleEncoderReadCommand(CommCommand cmd) {
		// Only updates the EncoderStatus object; the table is redrawn by the next timer tick or
		// updateEncoderStatus call.
		short subCmd = cmd.getSubCommand();
		// bit 0 of the sub command selects the position encoder
		if ((subCmd & 1) == 1) {
			positionEncoderStatus.handleCommandComplete(cmd);
		} else {
			motorEncoderStatus.handleCommandComplete(cmd);
		}
		// notify possible wait at updateEncoderStatus()
		notify();
	}
	
	
	/*
	 * handle performed command if it's 302 or 303,
	 * save status for GUI update.
	 */
	private synchronized void handleEncoderStatus(CommCommand cmd) {
		// The raw reply bytes are packed into one int by Utility.bytesToInt; parameter 302 is
		// stored as the motor status and any other id, in practice 303, as the position status.
		short id = cmd.getParameterId();
		int data = Utility.bytesToInt(cmd.getRawRxData());
		if (id==302) {
			m_mtrEncStatus = data;
		} else {
			m_posEncStatus = data;
		}
		// notify possible wait at updateEncoderStatus()
		notify();
	}
	
	
	/**
	 * Rebuilds the History table from the latest "last N errors" reply. Entry type 0 gives a reset
	 * row, 1 one row per set error-event bit, 2 a log-cleared row and 3 one row per latched fault
	 * bit; other types give no row. An empty result leaves a single "None" row.
	 */
	private void displayHistory() {
		List<String[]> data = new ArrayList<String[]>();
		
		m_errorTypes = errorLogCommand.getEventTypes();
		m_errorCodes = errorLogCommand.getEventCodes();
		m_errorTimes = errorLogCommand.getEventTimes();
		m_axisNumbers = errorLogCommand.getAxisNumbers();

		for (int i=0;i<m_errorTypes.length;i++) {
			switch (m_errorTypes[i]) {
			case 0: // amplifier reset
				data.add(new String[] {RESET_TEXT, AMP_RESET_STR, "", convertTime(m_errorTimes[i])});
				break;
			case 1: // error event
				getErrorEvent(i).forEach(r -> data.add(r));
				break;
			case 2: // log cleared
				data.add(new String[] {CLEAR_LOG_TEXT, CLR_LOG_STR, "", convertTime(m_errorTimes[i])});
				break;
			case 3: // fault latch
				getLatchedFaults(m_errorCodes[i],
						m_errorTimes[i], 
						MainApplication.progMgr.ampInUse.isMultiAxisAmp() ? 
								CopleyTreeNode.axisNames[m_axisNumbers[i]] : "").forEach(r -> data.add(r));
				break;
			default:
			}
		}
		DefaultTableModel tModel = (DefaultTableModel) historyTable.getModel();
		tModel.setRowCount(0);
		if (data.size() > 0) {
			data.forEach(r -> tModel.addRow(r));
		} else {
			tModel.addRow(new Object[] {"None","",""});
		}
	}

	/**
	 * Returns true if the previous log entry is a latched fault with the same time
	 * that already lists this error, so the information would be redundant
	 */
	private boolean isDuplicateLogEntry(int indx, String ampErrorText) {
		// check if first in list
		if (indx == 0) {
			// Example: entry 4 is type 3 with latch code 512 ("Following Error") at time 120, and
			// entry 5 is type 1 with the Following Error bit at time 120; the texts match after
			// trim, so the type-1 fault row is skipped.
			return false;
		}
		boolean result = false;
		// check if errorTimes match and the previous entry was latched and the current one is an error
		if (m_errorTimes[indx - 1] == m_errorTimes[indx] && 
			m_errorTypes[indx - 1] == 3 &&
			m_errorTypes[indx] == 1) {
			List<String> latchedFaults = getLatchedFaultList(m_errorCodes[indx-1]);
			// AmpError matches list item, so this is a duplicate - skip
			if (latchedFaults.stream().anyMatch(fault -> ampErrorText.trim()
					.equalsIgnoreCase(fault.trim()))) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns the latched fault texts for each set bit of the code, in m_latchingFaultMasks order.
	 */
	private List<String> getLatchedFaultList(int latchedCode) {
		List<String> faults = new ArrayList<>();
		for (int i=0;i<m_latchingFaultMasks.length;i++) {
			if ((latchedCode & m_latchingFaultMasks[i]) > 0) {
				faults.add(m_latchingFaultText[i]);
			}
		}
		return faults;
	}
	
	
	/**
	 * This looks at the error log values and maps them over to the faults list
	 * @param indx is the index of the error log
	 * @return list of strings - type, description, axis, time
	 */
	private List<String[]> getErrorEvent(int indx) {
		// Example: code 2176 sets masks 128 and 2048, giving a Warning row "Current Limited" and,
		// unless isDuplicateLogEntry finds it in the previous latched entry, a Fault row
		// "Following Error"; both share the entry's axis and time.
		List<String[]> result = new ArrayList<String[]>();

		for (int i=0;i<m_errorLogMasks.length;i++) {
			if ((m_errorCodes[indx] & m_errorLogMasks[i]) > 0) {
				boolean addFault = m_errorLogTypes[i] == ERROR_TYPE_FAULT && !isDuplicateLogEntry(indx, ERROR_LOG_STRINGS[i]);
				// Warnings are never checked for duplicates; only fault rows are compared against
				// the preceding latched entry.
				boolean addWarning = m_errorLogTypes[i] == ERROR_TYPE_WARNING;
				if (addFault || addWarning) {
					result.add(new String[]{addFault ? FAULT_TEXT : WARNING_TEXT, ERROR_LOG_STRINGS[i], 
						MainApplication.progMgr.ampInUse.isMultiAxisAmp() ? 
								CopleyTreeNode.axisNames[m_axisNumbers[indx]] : "", convertTime(m_errorTimes[indx])});
				}
			}
		}
		return result;
	}
	
	/**
	 * Makes one "Latched Fault" row per set bit of the latch word, all with the same axis text and
	 * time.
	 */
	private List<String[]> getLatchedFaults(int event, int timeStamp, String axisString) {
		List<String[]> result = new ArrayList<String[]>();
		
		for (int i=0;i<m_latchingFaultMasks.length;i++) {
			if ((event & m_latchingFaultMasks[i]) > 0) {
				result.add(new String[] {LATCHED_FAULT_TEXT, m_latchingFaultText[i], axisString, 
						convertTime(timeStamp)});
			}
		}
		return result;
	}

	/**
	 * Reads one count byte per error-log entry, so the array must hold at least 16 bytes. Zero
	 * counts are left out, fault rows come before warning rows, and a table left empty gets a
	 * "None" row.
	 */
	private void displayErrorFrequency(byte[] errorFrequencyArray) {
		List<String[]> faults = new ArrayList<String[]>();
		List<String[]> warnings = new ArrayList<String[]>();
		
		String count;
		for (int i=0;i<m_errorLogTypes.length;i++) {
			if (errorFrequencyArray[i]==0) {
				continue;
			}
			// count needs to be reported as unsigned
			count   = Integer.toString(errorFrequencyArray[i] & 0xFF);
			if (m_errorLogTypes[i]==ERROR_TYPE_FAULT) {
				faults.add(new String[]{FAULT_TEXT,ERROR_LOG_STRINGS[i],count});
			}
			else {
				warnings.add(new String[]{WARNING_TEXT,ERROR_LOG_STRINGS[i],count});
			}
		}
		DefaultTableModel tModel = (DefaultTableModel) frequencyTable.getModel();
		tModel.setRowCount(0);
		faults.forEach(r -> tModel.addRow(r));
		warnings.forEach(r -> tModel.addRow(r));
		if (tModel.getRowCount() == 0) {
			tModel.addRow(new Object[]{"None","",""});
		}
	}

	/**
	 * Splits a seconds count into HH:MM:SS. E.g. 5400 gives hours 1,
	 * 30 minutes and 0 seconds: "01:30:00". Hours are not wrapped, so 360000 seconds
	 * prints "100:00:00".
	 */
	private String convertTime (int totalSeconds) {
		// The "00" pattern pads to at least two digits; e.g. 3725 seconds gives 1 hour, 2 minutes,
		// 5 seconds, "01:02:05".
		DecimalFormat dff = new DecimalFormat("00");
		int hours = (int) (totalSeconds / 3600);
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		return (dff.format(hours) + ":" + dff.format(minutes) + ":" + dff.format(seconds));
	}
	
	
	/**
	 * A detected type of NETWORK_NONE disables the tab and leaves it if selected, so
	 * updateNetworkStatus only ever runs after setNetworkData has chosen masks for a known type.
	 */
	private void updateNetworkTab() {
		if (!MainApplication.progMgr.ampInUse.features.isNetworkCapable()) {
			return;
		}
		if (networkType == NetworkStatus.NETWORK_NONE) {
			tabbedPane.setEnabledAt(NETWORK_TAB_INDEX,false);
			if (tabbedPane.getSelectedIndex()==NETWORK_TAB_INDEX) {
				tabbedPane.setSelectedIndex(ACTIVE_TAB_INDEX);
			}
		} else {
			tabbedPane.setEnabledAt(NETWORK_TAB_INDEX,true);
			updateNetworkStatus();
		}
	}
	
	/**
	 * CAN and DeviceNet share the CAN masks and valid-bit set 0x1f30; MACRO uses its own masks
	 * with 0xf. NETWORK_NONE changes nothing here.
	 */
	private void setNetworkData() {
		switch(networkType)
		{
			case NetworkStatus.NETWORK_DEVICENET:
			case NetworkStatus.NETWORK_CAN:
				networkMaskArray = AmplifierConstants.m_CANerrorMaskArray;
				networkStrings   = AmplifierConstants.m_CANerrorStrings;
				validNetworkStatusBits = 0x1f30;
				break;
			case NetworkStatus.NETWORK_MACRO:
				networkMaskArray = AmplifierConstants.macroErrorMasks;
				networkStrings   = AmplifierConstants.macroErrorStirngs;
				validNetworkStatusBits = 0xf;
				break;
			default:
		}
	}
	
	/**
	 * Reads the network status parameter on every tick. With no valid bit set, CAN shows "OK",
	 * MACRO shows "Network Not Detected" and DeviceNet falls to the default and shows an empty
	 * line; otherwise one row is listed per set mask.
	 */
	private void updateNetworkStatus() {			
		networkStatus = NetworkStatus.getNetworkStatus();
		DefaultTableModel tModel = (DefaultTableModel) networkTable.getModel();
		tModel.setRowCount(0);
		if ((networkStatus & validNetworkStatusBits) == 0) {
			String description = "";
			switch(networkType)
			{
				case NetworkStatus.NETWORK_CAN:
					description = "OK";
					break;
				case NetworkStatus.NETWORK_MACRO:
					description = "Network Not Detected";
					break;
				default:
			}
			tModel.addRow(new Object[] {description});
		} else {
			List<String[]> data = new ArrayList<String[]>();
			for (int i=0;i<networkMaskArray.length;i++) {
				if ((networkStatus & networkMaskArray[i]) > 0) {
					data.add(new String[] { networkStrings[i]});
				}
			}
			data.forEach(r -> tModel.addRow(r));
		}		
	}
		
	private void updateActiveEventsTab() {
		// get the parameter from the Amplifier
		m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 160, (short) 0));// Status Parameter
		// Both values come from the amplifier's locally cached parameters; Integer.parseInt throws
		// NumberFormatException if a cached value is not a decimal integer.
		m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 164,(short) 0));// Fault Latch Parameter

		// Latched and active faults are listed first, then warnings; an empty table gets a single
		// "None" row.
		DefaultTableModel tModel = (DefaultTableModel) activeTable.getModel();
		tModel.setRowCount(0);	
		getFaults().forEach(r -> tModel.addRow(r));
		getWarnings().forEach(r -> tModel.addRow(r));
		if (tModel.getRowCount() == 0) {
			tModel.addRow(new Object[]{"None",""});
		}

	}

	/**
	 * Lists latched faults first, then event status faults whose trimmed text has not been listed
	 * yet. Example: latch word 4 and event status 1 both mean "Short Circuit", which yields one
	 * "Latched Fault" row and no plain "Fault" row.
	 */
	private List<String[]> getFaults() {
		Set<String> addedFaults = new HashSet<String>();
		List<String[]> faults = new ArrayList<String[]>();
		
		for (int i=0;i<m_latchingFaultMasks.length;i++) {
			if ((m_faultLatch & m_latchingFaultMasks[i])>0) {
				faults.add(new String[]{LATCHED_FAULT_TEXT, m_latchingFaultText[i]});
				addedFaults.add(m_latchingFaultText[i].trim());
			}
		}
		for (int i=0;i<eventStatusFaultMaskArray.length;i++) {
			String fault = faultTextArray[i].trim();
			if (((m_eventStatus & eventStatusFaultMaskArray[i]) > 0) &&
			    (!addedFaults.contains(fault))) {
				faults.add(new String[]{FAULT_TEXT, fault});
				addedFaults.add(fault);
			}
		}
		return faults;
	}
	
	/**
	 * Redraws the Encoder table only when that tab is selected. Status reads for parameters 302
	 * and 303 are sent once per initEncoderTab or Refresh, then the method waits up to
	 * STATUS_TIMER_RATE ms; wait releases the lock so the synchronized handlers can store the
	 * reply and notify. Later calls reuse the cached status words.
	 */
	private synchronized void updateEncoderStatus() {
		if (tabbedPane.getSelectedIndex() != ENCODER_TAB_INDEX) {
			return;
		}
		boolean statusRequested=false;
		if (!mtrEncStatusRead && mtrEncStatusSupported) {
			sendGetEncStatus((short) 302,"Get motor encoder status");
			mtrEncStatusRead = true;
			statusRequested=true;
		}
		
		if (!posEncStatusRead && posEncStatusSupported) {
			sendGetEncStatus((short) 303,"Get position encoder status");
			posEncStatusRead = true;
			statusRequested=true;
		}
		
		if (statusRequested) {
			try {
				// Returns on notify or after the timeout; an interrupt only ends the wait early,
				// and drawing goes on with whatever status is cached.
				wait(STATUS_TIMER_RATE);
			} catch (InterruptedException e) 
			{
			}
		
		}
		DefaultTableModel tModel = (DefaultTableModel) encoderTable.getModel();
		tModel.setRowCount(0);
		
		// Status-word rows are added before the EncoderStatus alarm and warning rows, which are
		// appended after them.
		if (m_mtrEncStatus != 0) {
			getEncStatusText(true).forEach(r -> tModel.addRow(r));
		}
		if (m_posEncStatus != 0) {
			getEncStatusText(false).forEach(r -> tModel.addRow(r));
		}
		this.addEncoderAlarmsAndWarnings(true);
		this.addEncoderAlarmsAndWarnings(false);
		if (tModel.getRowCount() == 0) {
			tModel.addRow(new String[]{"None",""});
		}
		if (!mtrEncStatusSupported && !posEncStatusSupported) {
			encoderStatusReadingPanel.setVisible(false);
		} else {
			encoderStatusReadingPanel.setVisible(true);
			if (mtrEncStatusSupported) {
				motorReadingLabel.setVisible(true);
				motorReadingValue.setVisible(true);
				// Shows the raw word in hex, e.g. a status of 300 appears as "0x12c".
				motorReadingValue.setText(String.format("0x%s", Integer.toHexString(m_mtrEncStatus)));
			} else {
				motorReadingLabel.setVisible(false);
				motorReadingValue.setVisible(false);
			}
			
			if (posEncStatusSupported) {
				positionReadingLabel.setVisible(true);
				positionReadingValue.setVisible(true);
				positionReadingValue.setText(String.format("0x%s", Integer.toHexString(m_posEncStatus)));
			} else {
				positionReadingLabel.setVisible(false);
				positionReadingValue.setVisible(false);
			}
		}
		// notify the waiting thread the status has been updated
		notify();
	}
	
	/**
	 * Builds a parameter read (opcode 12) addressed to the current node and axis; setting the
	 * parameter id lets handleCommandComplete send the reply to handleEncoderStatus.
	 */
	private void sendGetEncStatus(short paramId, String cmdName) {
		int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
		CommCommand cmd = new CommCommand();
		byte[] data = AmplifierCmdUtils.formatVarData((byte)0, paramId, m_axisNumber);
		// opcode 12 reads the parameter
		cmd.buildPacket((byte)nodeId, (byte)12, data);
		cmd.setParameterID(paramId);
		cmd.setCommandName(cmdName);
		sendCommand(cmd);
		
	}
		
	/**
	 * Expands the motor or position status word into rows using the fault and warning mask tables
	 * for that encoder's type and options, fault rows first.
	 */
	private List<String[]> getEncStatusText(boolean motor) {
		short encType = motor ? m_mtrEncType : m_posEncType;
		int encOptions = motor ? m_mtrEncOptions : m_posEncOptions;
		String[] encFaultStrings = AmplifierConstants.getEncoderFaultsStrings(encType, encOptions);
		int[] encFaultMasks = AmplifierConstants.getEncoderFaultsMasks(encType, encOptions);
		String[] encWarnStrings = AmplifierConstants.getEncoderWarningStrings(encType, encOptions);
		int[] encWarnMasks = AmplifierConstants.getEncoderWarningMasks(encType, encOptions);
		
		String prefix = motor ? MOTOR_PREFIX : POS_PREFIX;
		int status = motor ? m_mtrEncStatus : m_posEncStatus;
		
		List<String[]> encStatus = new ArrayList<String[]>();
		
		for (int i=0;i<encFaultMasks.length;i++) {
			if ((status & encFaultMasks[i]) > 0) {
				encStatus.add(new String[] {prefix + ENCODER_FAULT_TEXT, encFaultStrings[i]});
			}
		}
		for (int i=0;i<encWarnMasks.length;i++) {
			if ((status & encWarnMasks[i]) > 0) {
				encStatus.add(new String[] {prefix + ENCODER_WARNING_TEXT, encWarnStrings[i]});
			}
		}
		return encStatus;
	}
	
	/**
	 * Gets faults from latest eventStatus and faultLatch status. Returns the string
	 */
	public static String getFaults(int evtStatus, int faultLatch) {
		// Returns a one-line summary of only the highest-priority fault, or an empty string.
		// Encoder errors come first when either encoder reports fault status: latch bit 0x80 gives
		// "Latched Fault:  Encoder Error", otherwise event bit 0x20 gives "Encoder Error". Then
		// the first set latched bit, then the first set event status fault.
		StringBuffer faults = new StringBuffer();
		
		// check for feedback errors - latched and non-latched
		short mtrEncType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		int mtrEncOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
		short posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
		int posEncOptions = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();
		
		if (AmplifierConstants.isEncoderFaultStatusSupported(mtrEncType, mtrEncOptions) ||
			AmplifierConstants.isEncoderFaultStatusSupported(posEncType, posEncOptions)) {
			if ((faultLatch & 0x80) > 0) {
				faults.append(LATCHED_FAULT_TEXT).append(":  ").append("Encoder Error");
			} else if ((evtStatus & 0x20) > 0) {
				faults.append("Encoder Error");
			}
			if (faults.length() > 0) {
				return faults.toString();
			}
		}
		// Without encoder fault status, latch bit 0x80 reaches this loop and is reported as
		// "Latched Fault:  Feedback Error".
		for (int i=0;i<m_latchingFaultMasks.length;i++) {
			if ((faultLatch & m_latchingFaultMasks[i])>0) {
				faults.append(LATCHED_FAULT_TEXT).append(":  ").append(m_latchingFaultText[i]);
				return faults.toString();
			}
		}
		for (int i=0;i<eventStatusFaultMaskArray.length;i++) {
			if ((evtStatus & eventStatusFaultMaskArray[i]) > 0) {
				faults.append(FAULT_TEXT).append(":  ").append(faultTextArray[i]);
				break;
			}
		}
		return faults.toString();
	}

	/**
	 * Makes one Warning row per set WARNING_MASK_ARRAY bit of the cached event status, in array
	 * order.
	 */
	private List<String[]> getWarnings() {
		List<String[]> warnings = new ArrayList<String[]>();

		for (int i=0;i<WARNING_MASK_ARRAY.length;i++) {
			if ((m_eventStatus & WARNING_MASK_ARRAY[i])>0) {
				warnings.add(new String[]{WARNING_TEXT, WARNING_TEXT_ARRAY[i]});
			}
		}
		return warnings;
	}
	
	/**
	 * Gets the warnings for the latest eventStatus and returns the warnings in a string
	 */
	public static String getWarnings(int evtStatus) {
		// Unlike the instance method, stops at the first set warning bit, so only one warning is
		// ever returned; e.g. status 384 (bits 128 and 256) gives only "Current Limited".
		StringBuffer warnings = new StringBuffer();
		
		for (int i=0;i<WARNING_MASK_ARRAY.length;i++) {
			if ((evtStatus & WARNING_MASK_ARRAY[i])>0) {
				warnings.append(WARNING_TEXT).append(":  ").append(WARNING_TEXT_ARRAY[i]);
				break;
			}
		}
		return warnings.toString();
	}
	
	/**
	 * Each tab change sets the buttons and, for History and Frequency, sends a fresh log request
	 * whose reply redraws that table. Clear is enabled only on History and Frequency; Refresh on
	 * History, Frequency and Encoder.
	 */
	private void handleTabbedPaneStateChanged() {
		boolean clearButtonEnabled=true;
		boolean refreshButtonEnabled=true;
		
		switch (tabbedPane.getSelectedIndex()) {
		case ACTIVE_TAB_INDEX:
		case NETWORK_TAB_INDEX:
			clearButtonEnabled = false;
			// "Refresh" is not used on the Active and Network tabs
			refreshButtonEnabled = false;
			break;
		case HISTORY_TAB_INDEX:
			sendGetLastNerrors();
			break;
		case FREQUENCY_TAB_INDEX:
			sendGetTotalSinceClear();
			break;
		case ENCODER_TAB_INDEX:
			updateEncoderStatus();
			clearButtonEnabled = false;
			break;
		default:
		}
		
		clearButton.setEnabled(clearButtonEnabled);
		refreshButton.setEnabled(refreshButtonEnabled);
		
		
	}
	/*
	 * stop the timer as soon as we detect a comm error.
	 */
	protected void commErrorOccurred() {
		// Clearing the pending send list keeps queued requests from going out after the
		// communication error.
		stopMonitorTimer();
		sendList.clear();
	}
	
	/*
	 * Restart the timer when the screen is refreshed.
	 */
	protected void refreshScreen() {	
		// get the networkType and associated masks again.
		initNetwork();
		// Network type can change between refreshes, so it is detected again before polling
		// resumes.
		startMonitorTimer();
	}
	
	public String getTitle() {
		return screenName;
	}
	
	/**
	 * Reads network type and status from the amplifier in use; all members are static, so they
	 * take no state from the screen.
	 */
	static class NetworkStatus {
		public static final int NETWORK_NONE = -1;
		public static final int NETWORK_CAN  =  0;
		public static final int NETWORK_DEVICENET=1;
		public static final int NETWORK_MACRO=2;
		
		/**
		 * CAN takes precedence when it is enabled, then a DeviceNet feature value of 1, then MACRO
		 * capability; otherwise NETWORK_NONE.
		 */
		public static int getNetworkType () {
			if (isCanEnabled()) {
				return NETWORK_CAN;
			} else if (MainApplication.progMgr.ampInUse.features.getNetworkType()==1) { // DeviceNet
				return  NETWORK_DEVICENET;
			} else if (MainApplication.progMgr.ampInUse.features.isAmpMacroCapable()) {
				return NETWORK_MACRO;
			}
			return NETWORK_NONE;
		}
		
		/**
		 * CAN counts as enabled only when the amplifier is CAN capable and either of the two low
		 * bits (mask 3) of the network status is set.
		 */
		public static boolean isCanEnabled() {
			if(!MainApplication.progMgr.ampInUse.features.isCanCapable()){
				return false;
			}
			short CANstatus = getNetworkStatus();
			if(( CANstatus & 3)!=0){
				return true;
			}
			return false;
		}
		/**
		 * Parses the cached value of parameter 258 as a short; a value outside the short range or
		 * a non-numeric one throws NumberFormatException.
		 */
		public static short getNetworkStatus() {
			return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 258, (short) 0));
			
		}
	}


	/**
	 * Sends the error-log clear request (sub command 3), then the same requests as Refresh, so the
	 * new totals and history are asked for after the clear.
	 */
	@SuppressWarnings("unchecked")
	private void handleClearButton() {
		// clear the error log on the amplifier (error log sub command 3), then refresh
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 18, 
				(short) 3, "Clear log"));
		handleRefreshButton();
	}
	
	/**
	 * Resetting the read flags makes updateEncoderStatus send fresh 302/303 reads, but only if the
	 * Encoder tab is selected.
	 */
	@SuppressWarnings("unchecked")
	private void handleRefreshButton() {
		sendGetTotalSinceClear();
		sendGetLastNerrors();
		// clear and send the commands to get encoder status for encoder tab
		mtrEncStatusRead = false; posEncStatusRead = false; 
		updateEncoderStatus();
	}
	
	/**
	 * Repeats the save dialog until the user cancels, picks a new name, or agrees to replace an
	 * existing file; e.g. "errors" becomes "errors.txt" while "errors.TXT" is kept. Only the
	 * Active, History and Frequency tables are written.
	 */
	private void handleToDiskButton() {
		JFileChooser fc = new JFileChooser(MainApplication.LogPath);
		fc.setFileFilter(new CopleyFileFilter("txt","Text Files (*.txt)"));
		
		String path = null;
		File f;
		do {
		int returnVal = fc.showSaveDialog(this);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}
		f = fc.getSelectedFile();
		
		path = f.getPath();			
		if(!path.toLowerCase().endsWith(".txt")) {
			path +=".txt";
		}
		
		//check to see if the file already exists and confirm to overwrite
		f = new File(path);
		} while (f.exists() && (!CmeMsgBox.displayQuestionDialog("The file:  "+path +"\r\nalready exists.\n\nDo you want to replace it?","File Overwrite")));

		try {
			// "rw" mode does not truncate an existing file, hence the setLength(0) that follows.
			RandomAccessFile logFile = new RandomAccessFile(path, "rw");
			logFile.setLength(0); // clear the file if it already exists
			// writeBytes writes only the low byte of each character.
			logFile.writeBytes("Active Faults and Warnings:\r\n");
			logFile.writeBytes(getTableText(activeTable));
			logFile.writeBytes("\r\n\r\nFault/Warning History:\r\n");
			logFile.writeBytes(getTableText(historyTable));
			logFile.writeBytes("\r\n\r\nFault/Warning Frequency:\r\n");
			logFile.writeBytes(getTableText(frequencyTable));
			logFile.close();
		} catch (IOException ioException) {
			CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
		}
		
		
	}
	
	/**
	 * Walks model columns, so columns hidden from the view, like the History Axis column, are
	 * still written; each cell is followed by a space and each row by CRLF.
	 */
	private static String getTableText(JTable table) {
		DefaultTableModel tModel = (DefaultTableModel) table.getModel();
		int numColumns = tModel.getColumnCount();
		String result = "";
		for (int r=0;r<table.getRowCount();r++) {
			for (int c=0;c<numColumns;c++) {
				result += tModel.getValueAt(r, c) + " ";
			}
			result += "\r\n";
			
		}
		return result;
	}
		
	/**
	 * The reply arrives as sub command 4 in handleCommandComplete and is shown by displayHistory.
	 */
	private void sendGetLastNerrors() {
		// error log sub command 4: get last N errors
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 18,
				(short) 4,
				"Get N last errors",
				new Short(MAX_COUNT)));
	}
	

	/**
	 * The reply arrives as sub command 1 in handleCommandComplete and is shown by
	 * displayErrorFrequency.
	 */
	@SuppressWarnings("unchecked")
	private void sendGetTotalSinceClear() {
		// error log sub command 1: get totals since last clear
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
			(byte) 18,
			(short) 1,
			"Get get total errors since last clear"));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated layout code: the five tabs are added below in the order the tab index
		// constants expect, and each table is disabled with non-editable cells so it is display
		// only.
		tabbedPane = new javax.swing.JTabbedPane();
		activePanel = new javax.swing.JPanel();
		activeScrollPane = new javax.swing.JScrollPane();
		activeTable = new javax.swing.JTable();
		historyPanel = new javax.swing.JPanel();
		historyScrollPane = new javax.swing.JScrollPane();
		historyTable = new javax.swing.JTable();
		frequencyPanel = new javax.swing.JPanel();
		frequencyScrollPane = new javax.swing.JScrollPane();
		frequencyTable = new javax.swing.JTable();
		networkPanel = new javax.swing.JPanel();
		networkScrollPane = new javax.swing.JScrollPane();
		networkTable = new javax.swing.JTable();
		encoderPanel = new javax.swing.JPanel();
		encoderScrollPane = new javax.swing.JScrollPane();
		encoderTable = new javax.swing.JTable();
		encoderStatusReadingPanel = new javax.swing.JPanel();
		motorReadingLabel = new javax.swing.JLabel();
		motorReadingValue = new javax.swing.JLabel();
		positionReadingLabel = new javax.swing.JLabel();
		positionReadingValue = new javax.swing.JLabel();
		Close = new javax.swing.JButton();
		toDiskButton = new javax.swing.JButton();
		clearButton = new javax.swing.JButton();
		refreshButton = new javax.swing.JButton();

		// DISPOSE_ON_CLOSE routes the window close button through the overridden dispose, giving
		// the same cleanup as the Close button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Every selection change runs handleTabbedPaneStateChanged, which may send log requests.
		tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				ErrorLogScreen.this.tabbedPaneStateChanged(evt);
			}
		});

		activeTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {
								
			},
			new String [] {
				"Type", "Description"
			}
				) {
					boolean[] canEdit = new boolean [] {
						false, false
					};

					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return canEdit [columnIndex];
					}
				});
				activeTable.setEnabled(false);
				activeTable.setShowHorizontalLines(false);
				activeTable.setShowVerticalLines(false);
				activeTable.getTableHeader().setReorderingAllowed(false);
				activeScrollPane.setViewportView(activeTable);

				javax.swing.GroupLayout activePanelLayout = new javax.swing.GroupLayout(activePanel);
				activePanel.setLayout(activePanelLayout);
				activePanelLayout.setHorizontalGroup(
						activePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(activePanelLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(activeScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
								.addContainerGap())
						);
				activePanelLayout.setVerticalGroup(
						activePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, activePanelLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(activeScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
								.addContainerGap())
						);

				tabbedPane.addTab("Active", activePanel);

				historyTable.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] {

				},
				new String [] {
						"Type", "Description", "Axis", "Time (HH:MM:SS)"
				}
						) {
							// Column classes and editability are indexed by column number and must
							// keep the same length as the header array.
							Class[] types = new Class [] {
									java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class
							};
							boolean[] canEdit = new boolean [] {
									false, false, false, false
							};

							public Class getColumnClass(int columnIndex) {
								return types [columnIndex];
							}

							public boolean isCellEditable(int rowIndex, int columnIndex) {
								return canEdit [columnIndex];
							}
						});
						historyTable.setEnabled(false);
						historyTable.setShowHorizontalLines(false);
						historyTable.setShowVerticalLines(false);
						historyTable.getTableHeader().setReorderingAllowed(false);
						historyScrollPane.setViewportView(historyTable);

						javax.swing.GroupLayout historyPanelLayout = new javax.swing.GroupLayout(historyPanel);
						historyPanel.setLayout(historyPanelLayout);
						historyPanelLayout.setHorizontalGroup(
								historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, historyPanelLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(historyScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
										.addContainerGap())
								);
						historyPanelLayout.setVerticalGroup(
								historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, historyPanelLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(historyScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
										.addContainerGap())
								);

						tabbedPane.addTab("History", historyPanel);

						frequencyTable.setModel(new javax.swing.table.DefaultTableModel(
								new Object[][] {


						},
						new String [] {
								"Type", "Description", "Count"
						}
								) {
									boolean[] canEdit = new boolean [] {
											false, false, false
									};

									public boolean isCellEditable(int rowIndex, int columnIndex) {
										return canEdit [columnIndex];
									}
								});
								frequencyTable.setEnabled(false);
								frequencyTable.setShowHorizontalLines(false);
								frequencyTable.setShowVerticalLines(false);
								frequencyTable.getTableHeader().setReorderingAllowed(false);
								frequencyScrollPane.setViewportView(frequencyTable);

								javax.swing.GroupLayout frequencyPanelLayout = new javax.swing.GroupLayout(frequencyPanel);
								frequencyPanel.setLayout(frequencyPanelLayout);
								frequencyPanelLayout.setHorizontalGroup(
										frequencyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, frequencyPanelLayout.createSequentialGroup()
												.addContainerGap()
												.addComponent(frequencyScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
												.addContainerGap())
										);
								frequencyPanelLayout.setVerticalGroup(
										frequencyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, frequencyPanelLayout.createSequentialGroup()
												.addContainerGap()
												.addComponent(frequencyScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
												.addContainerGap())
										);

								tabbedPane.addTab("Frequency", frequencyPanel);

								networkTable.setModel(new javax.swing.table.DefaultTableModel(
										new Object[][] {


								},
								new String [] {
										"Description"
								}
										) {
											boolean[] canEdit = new boolean [] {
													false
											};

											public boolean isCellEditable(int rowIndex, int columnIndex) {
												return canEdit [columnIndex];
											}
										});
										networkTable.setEnabled(false);
										networkTable.setShowHorizontalLines(false);
										networkTable.setShowVerticalLines(false);
										networkTable.getTableHeader().setReorderingAllowed(false);
										networkScrollPane.setViewportView(networkTable);

										javax.swing.GroupLayout networkPanelLayout = new javax.swing.GroupLayout(networkPanel);
										networkPanel.setLayout(networkPanelLayout);
										networkPanelLayout.setHorizontalGroup(
												networkPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, networkPanelLayout.createSequentialGroup()
														.addContainerGap()
														.addComponent(networkScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
														.addContainerGap())
												);
										networkPanelLayout.setVerticalGroup(
												networkPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, networkPanelLayout.createSequentialGroup()
														.addContainerGap()
														.addComponent(networkScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
														.addContainerGap())
												);

										tabbedPane.addTab("Network Status", networkPanel);

										encoderTable.setModel(new javax.swing.table.DefaultTableModel(
												new Object[][] {


										},
										new String [] {
												"Type", "Description"
										}
												) {
													boolean[] canEdit = new boolean [] {
															false, false
													};

													public boolean isCellEditable(int rowIndex, int columnIndex) {
														return canEdit [columnIndex];
													}
												});
												encoderTable.setEnabled(false);
												encoderTable.setShowHorizontalLines(false);
												encoderTable.setShowVerticalLines(false);
												encoderTable.getTableHeader().setReorderingAllowed(false);
												encoderScrollPane.setViewportView(encoderTable);

												encoderStatusReadingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Encoder Status Reading"));

												// The labels name parameters 0x12E and 0x12F, which
												// are 302 and 303, the ids read by sendGetEncStatus.
												motorReadingLabel.setText("Motor Encoder (0x12E):");

												motorReadingValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
												motorReadingValue.setText("0x0");

												positionReadingLabel.setText("Position Encoder (0x12F):");

												positionReadingValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
												positionReadingValue.setText("0x0");

												javax.swing.GroupLayout encoderStatusReadingPanelLayout = new javax.swing.GroupLayout(encoderStatusReadingPanel);
												encoderStatusReadingPanel.setLayout(encoderStatusReadingPanelLayout);
												encoderStatusReadingPanelLayout.setHorizontalGroup(
														encoderStatusReadingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(encoderStatusReadingPanelLayout.createSequentialGroup()
																.addContainerGap()
																.addComponent(motorReadingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(motorReadingValue, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(positionReadingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18, 18)
																.addComponent(positionReadingValue, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addContainerGap())
														);
												encoderStatusReadingPanelLayout.setVerticalGroup(
														encoderStatusReadingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(encoderStatusReadingPanelLayout.createSequentialGroup()
																.addGap(8, 8, 8)
																.addGroup(encoderStatusReadingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(motorReadingLabel)
																		.addComponent(motorReadingValue)
																		.addComponent(positionReadingLabel)
																		.addComponent(positionReadingValue)))
														);

												javax.swing.GroupLayout encoderPanelLayout = new javax.swing.GroupLayout(encoderPanel);
												encoderPanel.setLayout(encoderPanelLayout);
												encoderPanelLayout.setHorizontalGroup(
														encoderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(encoderPanelLayout.createSequentialGroup()
																.addContainerGap()
																.addGroup(encoderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(encoderScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
																		.addComponent(encoderStatusReadingPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																.addContainerGap())
														);
												encoderPanelLayout.setVerticalGroup(
														encoderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(encoderPanelLayout.createSequentialGroup()
																.addContainerGap()
																.addComponent(encoderScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(encoderStatusReadingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
														);

												tabbedPane.addTab("Encoder Status", encoderPanel);

												Close.setText("Close");
												Close.addActionListener(new java.awt.event.ActionListener() {
													public void actionPerformed(java.awt.event.ActionEvent evt) {
														CloseActionPerformed(evt);
													}
												});

												toDiskButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png"))); // NOI18N
												toDiskButton.setToolTipText("Saves the error log to disk");
												toDiskButton.addActionListener(new java.awt.event.ActionListener() {
													public void actionPerformed(java.awt.event.ActionEvent evt) {
														toDiskButtonActionPerformed(evt);
													}
												});

												clearButton.setText("Clear Log");
												clearButton.addActionListener(new java.awt.event.ActionListener() {
													public void actionPerformed(java.awt.event.ActionEvent evt) {
														clearButtonActionPerformed(evt);
													}
												});

												refreshButton.setText("Refresh");
												refreshButton.addActionListener(new java.awt.event.ActionListener() {
													public void actionPerformed(java.awt.event.ActionEvent evt) {
														refreshButtonActionPerformed(evt);
													}
												});

												javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
												getContentPane().setLayout(layout);
												layout.setHorizontalGroup(
														layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(layout.createSequentialGroup()
																.addContainerGap()
																.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(tabbedPane)
																		.addGroup(layout.createSequentialGroup()
																				.addComponent(toDiskButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
																				.addGap(76, 76, 76)
																				.addComponent(clearButton)
																				.addGap(18, 18, 18)
																				.addComponent(refreshButton)
																				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(Close)))
																.addContainerGap())
														);
												layout.setVerticalGroup(
														layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 431, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18, 18)
																.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																				.addComponent(Close)
																				.addComponent(clearButton)
																				.addComponent(refreshButton))
																		.addComponent(toDiskButton))
																.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														);

												tabbedPane.getAccessibleContext().setAccessibleName("");
												tabbedPane.getAccessibleContext().setAccessibleDescription("");

												pack();
	}// </editor-fold>//GEN-END:initComponents

	private void toDiskButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toDiskButtonActionPerformed
		handleToDiskButton();
	}//GEN-LAST:event_toDiskButtonActionPerformed

	private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
		handleClearButton();
	}//GEN-LAST:event_clearButtonActionPerformed

	private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
		handleRefreshButton();
	}//GEN-LAST:event_refreshButtonActionPerformed

	private void CloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseActionPerformed
		dispose();
	}//GEN-LAST:event_CloseActionPerformed

	private void tabbedPaneStateChanged(
			javax.swing.event.ChangeEvent evt) {// GEN-FIRST:event_tabbedPaneStateChanged
		handleTabbedPaneStateChanged();
	}// GEN-LAST:event_tabbedPaneStateChanged

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		/*
		 * Set the Nimbus look and feel
		 */
		// <editor-fold defaultstate="collapsed" desc=" Look and feel setting
		// code (optional) ">
		try {
			// Uses the Nimbus look and feel when installed; any failure is logged and the default
			// look and feel stays.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(ErrorLogScreen.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(ErrorLogScreen.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(ErrorLogScreen.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(ErrorLogScreen.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		}
		// </editor-fold>

		/*
		 * Create and display the form
		 */
		java.awt.EventQueue.invokeLater(new Runnable() {
			// Creates and shows the window on the event dispatch thread, as Swing requires.
			public void run() {
				new ErrorLogScreen().setVisible(true);
			}
		});
	}

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton Close;
	private javax.swing.JPanel activePanel;
	private javax.swing.JScrollPane activeScrollPane;
	private javax.swing.JTable activeTable;
	private javax.swing.JButton clearButton;
	private javax.swing.JPanel encoderPanel;
	private javax.swing.JScrollPane encoderScrollPane;
	private javax.swing.JPanel encoderStatusReadingPanel;
	private javax.swing.JTable encoderTable;
	private javax.swing.JPanel frequencyPanel;
	private javax.swing.JScrollPane frequencyScrollPane;
	private javax.swing.JTable frequencyTable;
	private javax.swing.JPanel historyPanel;
	private javax.swing.JScrollPane historyScrollPane;
	private javax.swing.JTable historyTable;
	private javax.swing.JLabel motorReadingLabel;
	private javax.swing.JLabel motorReadingValue;
	private javax.swing.JPanel networkPanel;
	private javax.swing.JScrollPane networkScrollPane;
	private javax.swing.JTable networkTable;
	private javax.swing.JLabel positionReadingLabel;
	private javax.swing.JLabel positionReadingValue;
	private javax.swing.JButton refreshButton;
	private javax.swing.JTabbedPane tabbedPane;
	private javax.swing.JButton toDiskButton;
	// End of variables declaration//GEN-END:variables
}
