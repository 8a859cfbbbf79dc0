/*
 * Shows oscilloscope traces in a resizable dialog, either loaded from a line-based scope file or
 * read from the amplifier in use. Opening a file reads a fixed sequence of lines, where some lines
 * are present only in certain file versions, and fills the inherited trace fields. It then calls
 * plotData, which builds the time axis, hands TraceData objects to plot2D and refreshes the
 * settings labels. Reading from the amplifier sends scope subcommands and waits on this object's
 * monitor while updateLocalTrace stores each completed reply and calls notifyAll, then starts a
 * TraceDownloadThread. The fileMode flag, set before either path, decides which settings panels
 * are filled, and saving writes the fields back as a version 7 scope file plus .csv and .txt
 * copies.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This class displays scope traces read from an amplifier  or loaded from a
 * scope file.
 */
public class OScopeFileViewer
    extends Oscilloscope {

	/**
	 * Function generator text read verbatim from a scope file by openFile, shown by
	 * displayFgenSettings and written back unchanged by saveToDisk.
	 */
	private String m_fGenApplyTo;
	private String m_fGenExcitation;
	private String m_fGenAmplitudeUnits;
	private String m_fGenFrequencyUnits;
	/**
	 * Trace time and trigger text, also copied line for line from the file and written back in the
	 * same order by saveToDisk.
	 */
	private String m_traceTime;
	private String m_triggerTypeStr;
	private String m_triggerChannelStr;
	private String m_triggerLevelUnitsStr;
	private String m_triggerPositionStr;
	/**
	 * Built in the constructor from ch1AxisLabel to ch6AxisLabel, so index i is channel slot i.
	 */
	private JLabel[] m_axisLabels;

	/**
	 * Indexed by m_traceVarAxisNum in setAxisStr, so a stored axis number must be 0 to 3.
	 */
	private String[] axisStrings = {"Axis A", "Axis B", "Axis C", "Axis D"};
	/**
	 * Counts trace variable replies since readAmpSettings reset it; updateLocalTrace calls
	 * notifyAll when it reaches m_maxChannels.
	 */
	private int traceVarCount;
	/**
	 * Number of channel name and value lines in the open file: 2 for version 2, 4 for versions 3
	 * and 4, and 6 for later versions.
	 */
	private int m_maxFileChannels;
	private short m_fileVersion;
	/**
	 * True after Open File and false after an amplifier read; when false, the function generator
	 * and trigger panels are left alone and the sample rate replaces the trace time.
	 */
	private boolean fileMode;
	/**
	 * Copied from the trace status reply; readAmpSettings reads data only when the trace has
	 * triggered and is no longer collecting.
	 */
	private boolean m_traceHasTriggered;
	private boolean m_traceDataCollecting;
	/**
	 * Axis count read from files of version 7 and later; axis labels are shown only when it is
	 * above 1.
	 */
	private int m_axisCount;
	/**
	 * Set in show() from whether an amplifier is in use; dispose() removes the amplifier observers
	 * only when it is set.
	 */
	private boolean connected;
	/**
	 * Kept so dispose() detaches from the same amplifier even if ampInUse has changed since
	 * show().
	 */
	private Amplifier observedAmp; // the amplifier show() added the observers to

	private JLabel amplitudeLabel;
	private JLabel amplitudeUnits;
	private JLabel amplitudeValue;
	private JLabel applyToLabel;
	private JLabel applyToValue;
	private JLabel ch1AxisLabel;
	private JLabel ch2AxisLabel;
	private JLabel ch3AxisLabel;
	private JLabel ch4AxisLabel;
	private JLabel ch5AxisLabel;
	private JLabel ch6AxisLabel;
	private JLabel chan1Label;
	private JLabel chan1Value;
	private JLabel chan2Label;
	private JLabel chan2Value;
	private JLabel chan3Label;
	private JLabel chan3Value;
	private JLabel chan4Label;
	private JLabel chan4Value;
	private JLabel chan5Label;
	private JLabel chan5Value;
	private JLabel chan6Label;
	private JLabel chan6Value;
	private JButton closeButton;
	private JLabel excitationLabel;
	private JLabel excitationValue;
	private JPanel fgenPanel;
	private JMenu fileMenu;
	private JLabel freqUnits;
	private JLabel freqValue;
	private JLabel frequencyLabel;
	private JPanel graphPanel;
	private JMenuBar jMenuBar1;
	private JButton openFileButton;
	private JMenuItem saveMenuItem;
	private JPanel scopePanel;
	private JPanel settingsPanel;
	private JLabel traceTimeLabel;
	private JLabel traceTimeUnits;
	private JLabel traceTimeValue;
	private JLabel trigApplyToValue;
	private JLabel trigChanLabel;
	private JLabel trigLevelLabel;
	private JLabel trigLevelUnits;
	private JLabel trigLevelValue;
	private JLabel trigPositionLabel;
	private JLabel trigPositionValue;
	private JLabel trigTypeLabel;
	private JLabel trigTypeValue;
	private JPanel triggerPanel;
	private JTabbedPane viewerTabbedPane;

	/**
	 * Constructor for OScopeFileViewer.
	 */
	public OScopeFileViewer() {
		// initComponents must run first, because initColors, setupGraphPanel and the label array
		// below use the components it creates.
		initComponents();
		initColors();
		screenName = "Trace Viewer";
		try {
			// A failure in the base class setup is only printed, so construction carries on to the
			// steps that use scopeMeasurePanel and plot2D.
			super.jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// Added after the Settings tab that initComponents created, so Measurement is the second
		// tab.
		viewerTabbedPane.add("Measurement", scopeMeasurePanel);

		setupGraphPanel();

		// Ordered so that index i matches channel slot i, colorArray[i] and m_traceVarAxisNum[i].
		m_axisLabels = new JLabel[] {
			ch1AxisLabel, ch2AxisLabel, ch3AxisLabel,
			ch4AxisLabel, ch5AxisLabel, ch6AxisLabel};
	}

	/**
	 * Returns the screen name used as the dialog title.
	 * @return String
	 */
	@Override
	public String getTitle() {
		// openFile puts the file name into screenName and then calls setTitle(getTitle()) to
		// refresh the dialog title.
		return screenName;
	}

	/**
	 * Method initColors.
	 */
	private void initColors() {
		// Each channel's value and axis labels get the same colour that plotData uses for that
		// channel's trace.
		chan1Value.setForeground(colorArray[0]);
		chan2Value.setForeground(colorArray[1]);
		chan3Value.setForeground(colorArray[2]);
		chan4Value.setForeground(colorArray[3]);
		chan5Value.setForeground(colorArray[4]);
		chan6Value.setForeground(colorArray[5]);

		ch1AxisLabel.setForeground(colorArray[0]);
		ch2AxisLabel.setForeground(colorArray[1]);
		ch3AxisLabel.setForeground(colorArray[2]);
		ch4AxisLabel.setForeground(colorArray[3]);
		ch5AxisLabel.setForeground(colorArray[4]);
		ch6AxisLabel.setForeground(colorArray[5]);
	}

	/**
	 * Method setupGraphPanel.
	 */
	private void setupGraphPanel() {
		// Minimum and preferred sizes are fixed, and the near-unbounded maximum lets the plot grow
		// when the dialog is resized.
		plot2D.setPreferredSize(new Dimension(680, 290));
		plot2D.setMinimumSize(new Dimension(680, 290));
		plot2D.setMaximumSize(new Dimension(32767, 32767));
		plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
		plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
		plot2D.getDataPanel().setGridColor(GRID_COLOR);
		plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));

		// graphPanel uses BorderLayout, so CENTER lets plot2D fill the whole panel.
		graphPanel.add(plot2D, BorderLayout.CENTER);
	}

	/**
	 * Method show.
	 */
	@Override
	public void show() {
		// Observers and key listeners are added here and removed in dispose(), so each show is
		// meant to be paired with a dispose.
		initScope();
		setResizable(true);
		plot2D.dataNotifier.addObserver(cursorDataObsrv);

		// The connection state is taken once, when the dialog is shown; changes to ampInUse later
		// do not update it.
		if (MainApplication.progMgr.ampInUse == null) {
			connected = false;
		}
		else {
			connected = true;
		}

		if (connected) { // connected to amplifier, add observers.
			// Completed commands reach handleCommandComplete through cmdCompleteObsrv, which is
			// how the replies from readAmpSettings get stored.
			observedAmp = MainApplication.progMgr.ampInUse;
			MainApplication.progMgr.commErrorNotifier().addObserver(
				commErrorObsrv);

			MainApplication.progMgr.ampInUse.refreshScreenObservable().
				addObserver(refreshScreenObsrv);

			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
				addObserver(cmdCompleteObsrv);

		}

		// Key listeners are registered on each of these component lists, and dispose() removes
		// them from the same lists.
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(this.getComponents());
		addKeyListeners(viewerTabbedPane.getComponents());
		addKeyListeners(scopeMeasurePanel.getComponents());

		// The base show() runs last, after the scope, observers and listeners are in place.
		super.show();
	}

	/**
	 * Method dispose.
	 */
	@Override
	public void dispose() {
		// Uses observedAmp rather than ampInUse so the observers come off the amplifier they were
		// added to.
		if (connected) {
			MainApplication.progMgr.commErrorNotifier().deleteObserver(
				commErrorObsrv);
			observedAmp.refreshScreenObservable().
				deleteObserver(refreshScreenObsrv);
			observedAmp.paramUpdater.
				commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}

		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(this.getComponents());
		removeKeyListeners(viewerTabbedPane.getComponents());
		removeKeyListeners(scopeMeasurePanel.getComponents());

		// The plot observer is removed in every case, to match its unconditional add in show().
		plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
		super.dispose();
	}

	/**
	 * Method handleCommandComplete.
	 * @param cmd
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		// Every completed command is passed on, and updateLocalTrace ignores subcommands that no
		// case handles.
		updateLocalTrace(cmd);
	}

	/**
	 * Method keyPressed.
	 * @param e
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		super.keyPressed(e); // call first for base class.

		int keyCode = e.getKeyCode();

		// Ctrl+Shift+Alt+T is the only shown way to start an amplifier read; no button or menu
		// item calls handleReadAmpDataEvent.
		if (keyCode == KeyEvent.VK_T && e.isShiftDown() &&
		    e.isControlDown() && e.isAltDown()) {
			handleReadAmpDataEvent();
		}
	}

	/**
	 * Method handleReadAmpDataEvent.
	 */
	private void handleReadAmpDataEvent() {
		// Nothing can be queried without an amplifier, which is known from the state recorded in
		// show().
		if (!connected) {
			CmeMsgBox.displayWarningDialog(this,
			    "Select an amplifier in the tree to read the trace.",
			    "Trace Read Error");
			return;
		}

		// Cleared before reading so that plotData and the display methods treat the data as
		// amplifier data.
		fileMode = false;
		// readAmpSettings returns null on success or an error text, which is shown as a warning.
		String response = readAmpSettings();
		if (response != null) { // an error message was returned.
			CmeMsgBox.displayWarningDialog(this, response, "Trace Read Error");
			return;
		}
	}

	/**
	 * Method updateLocalTrace.
	 * @param cmd
	 */
	@Override
	protected synchronized void updateLocalTrace(CommCommand cmd) {
		// Synchronized on the same monitor that readAmpSettings waits on; wait releases it, so
		// replies can be stored while that method is blocked.
		int subCmd = cmd.getSubCommand();

		// For example, subcommand 0x203 masks to 0x200, which is 512, so every trace variable
		// reply from 0x200 to 0x20F goes to the same case.
		if ( (subCmd & 0xfff0) == 512) { // trace variable subcommands carry the channel in the low bits
			subCmd = 512;
		}

		// Each case stores the reply in trace and copies the decoded value into an inherited
		// field; the cases match the subcommands that readAmpSettings sends.
		switch (subCmd) {
			case 0: {
				// m_maxChannels later decides how many trace variable requests are sent and when
				// traceVarCount wakes the waiting reader.
				m_maxChannels = trace.setLocalMaxChannels(cmd);
				break;
			}

			case 6: {
				m_availableSamples = trace.setLocalAvailableSamples(cmd);
				break;
			}

			case 5: {
				m_samplePeriod = trace.setLocalSamplePeriod(cmd);
				break;
			}

			case 9: {
				m_maxSamples = trace.setLocalMaximumSamples(cmd);
				break;
			}

			case 512: {
				trace.setLocalTraceVariable(cmd);
				// When a reply has arrived for every channel, notifyAll wakes readAmpSettings
				// before its one-second timeout.
				traceVarCount++;
				if (traceVarCount == m_maxChannels) { // all vars b read.
					notifyAll();
				}
				break;
			}

			case 8: {
				// Scaled by 1e-9; for example, a reply of 50000 becomes 5.0e-5, the value the time
				// axis and sample rate use.
				m_fundamentalPeriod =
				    trace.setLocalFundamentalPeriod(cmd) * 1e-9;
				// This reply answers the last request in the first batch, so its notifyAll ends
				// the first wait in readAmpSettings.
				notifyAll();
				break;
			}

			case 1: {
				trace.setLocalTraceStatus(cmd);
				// These flags are what readAmpSettings checks to refuse a trace that is still
				// running.
				m_traceHasTriggered = trace.getLocalTriggerHasOccured();
				m_traceDataCollecting = trace.getLocalDataIsBeingCollected();
				break;
			}
		}

	}

	/**
	 * Method openFile.
	 */
	private void openFile() {

		// Nothing happens unless ScopeFile.openFile returns true, meaning a file was chosen and
		// opened with the restore title.
		ScopeFile scopeFile = new ScopeFile();
		if (scopeFile.openFile(this, (byte) 1,
		    "Restore Trace From File")) {
			try {

				// isValid returns an error text or null; on an error the file is closed and
				// nothing already on screen changes.
				String errorMsg = scopeFile.isValid();
				if (errorMsg != null) {
					CmeMsgBox.displayWarningDialog(this, errorMsg,
					    "File Read Error");
					scopeFile.closeFile();
					return;
				}

				// The version decides below how many channel lines follow and which optional lines
				// exist.
				m_fileVersion = scopeFile.getFileVersion();

				screenName = "Trace Viewer  (" + scopeFile.getFileName() + ")";
				setTitle(getTitle());

				// Version 1 is refused. For example, version 5 falls to the default case and reads
				// six channel lines, while version 3 reads four.
				switch (m_fileVersion) {
					case 1:
						CmeMsgBox.displayWarningDialog(this,
						    "This file version is not compatible\nwith this version of " +
						Utility.getInsets(GuiUtilities.getGridInsets(1)),
						    "Unsupported File Version");
						scopeFile.closeFile();
						return;

					case 2: // two channel traces
						m_maxFileChannels = 2;
						break;

					case 3:
					case 4:
						m_maxFileChannels = 4;
						break;

					default:
						m_maxFileChannels = 6;
						break;
				}

				// Always six slots, whatever the file version, because the display and plot code
				// index slots 0 to 5.
				m_traceVariableList = new String[6];
				m_traceVariableFwValues = new short[6];
				traceVarArray = new TraceData.TraceVar[6];

				// The lines must be read in exactly the order saveToDisk writes them; each
				// readLine takes the next line, so a missing read would shift every later field.
				m_activeChannelCount = Short.parseShort(scopeFile.readLine());
				m_maxSamples = Short.parseShort(scopeFile.readLine());

				// The period is stored as decimal text, and getFundamentalPeriod adjusts its
				// separator to the system locale before parsing.
				m_fundamentalPeriod = getFundamentalPeriod(scopeFile.
				    readLine());
				m_motorType = Short.parseShort(scopeFile.readLine());

				m_posEncType = 0; // assume rotary motor and fb.

				if (m_fileVersion >= 6) { // v6 added selectable pos enc.
					m_posEncType = Short.parseShort(scopeFile.readLine());
				}

				// setupUnits uses m_motorType and m_posEncType just read, together with the
				// stepperEnabledAmp value held at this point.
				setupUnits();

				// Any text other than exactly "true" counts as false, which matches the Boolean
				// text that saveToDisk writes.
				if ( (scopeFile.readLine()).compareTo("true") == 0) {
					m_fGenUsedInTrace = true;
				}
				else {
					m_fGenUsedInTrace = false;
				}

				m_fGenApplyTo = scopeFile.readLine();
				m_fGenExcitation = scopeFile.readLine();
				m_fGenAmplitude = scopeFile.readLine();
				m_fGenAmplitudeUnits = scopeFile.readLine();
				m_fGenFrequency = scopeFile.readLine();
				m_fGenFrequencyUnits = scopeFile.readLine();

				if (m_fileVersion >= 4) { // the stepper enable was added in V4
					if ( (scopeFile.readLine()).compareTo("true") == 0) {
						stepperEnabledAmp = true;
					}
					else {
						stepperEnabledAmp = false;
					}
				}

				// read the channel strings.
				for (int i = 0; i < m_maxFileChannels; i++) {
					m_traceVariableList[i] = scopeFile.readLine();
				}

				// For two- or four-channel files the rest of the slots read "Disabled", and their
				// firmware values stay 0 from the new array.
				if (m_maxFileChannels < 6) {
					for (int i = m_maxFileChannels; i < 6; i++) {
						m_traceVariableList[i] = "Disabled";
					}
				}

				// The same channel count applies to the firmware values; getPlot2dTraceData maps
				// each value to the plot's trace variable.
				for (int i = 0; i < m_maxFileChannels; i++) {
					m_traceVariableFwValues[i] = Short.parseShort(scopeFile.
					    readLine());
					traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[i]);
				}

				if (m_fileVersion >= 7) { // old version didn't save axis data.
					m_axisCount = Integer.parseInt(scopeFile.readLine());
					// Axis numbers follow only when there is more than one axis, which is the same
					// rule saveToDisk uses when writing.
					if (m_axisCount > 1) {
						for (int i = 0; i < 6; i++) {
							m_traceVarAxisNum[i] = Integer.parseInt(scopeFile.
							    readLine());
						}
					}
				}

				// Expected as a number, a space and units, or as "N/A"; displayTimeSettings splits
				// it at the first space.
				m_traceTime = scopeFile.readLine();

				// Sample period as a whole number, multiplied by the fundamental period to give
				// the spacing between samples.
				m_samplePeriod = Short.parseShort(scopeFile.readLine());

				m_triggerTypeStr = scopeFile.readLine();
				m_triggerChannelStr = scopeFile.readLine();
				m_triggerLevel = scopeFile.readLine();
				m_triggerLevelUnitsStr = scopeFile.readLine();
				m_triggerPositionStr = scopeFile.readLine();

				// Only a placeholder; plotData rebuilds the x data from the length of the first y
				// row.
				m_xData = new double[m_maxSamples];
				// Returns one row per stored channel, and an empty outer array is taken as missing
				// or corrupt data.
				m_yData = scopeFile.readYdata(m_maxSamples);

				if (m_yData.length == 0) { // directly from readYData method
					CmeMsgBox.displayWarningDialog(this, " No data, or currupt data. ",
					    "File Read Error");
					scopeFile.closeFile();
					return;
				}

				// Sine and Square excitations are labelled Frequency, and any other excitation is
				// labelled Period.
				if (m_fGenExcitation.compareTo("Sine") == 0 ||
						m_fGenExcitation.compareTo("Square") == 0) {
					frequencyLabel.setText("Frequency:");
				}
				else {
					frequencyLabel.setText("Period:");
				}

			}
			catch (Exception ex) { // for any error during reading operation.
				// Any parse failure, such as non-numeric text reaching Short.parseShort, ends the
				// load with a generic warning, and the plot is left unchanged.
				CmeMsgBox.displayWarningDialog(this, // display it
				    "Corrupt data in file.",
				    "Error opening file");
				scopeFile.closeFile();
				return;
			}

			// got the data now, display it.
			plotData();

			scopeFile.closeFile();

		} // end if openFile
	}

	/**
	 * Method getFundamentalPeriod takes into account that the system's
	 * decimal separator might not be the same as the one used in the file.
	 * @param fp
	 * @return double
	 */
	private double getFundamentalPeriod(String fp) {

		// For example, on a system whose separator is a comma, "0.0000625" becomes "0,0000625"
		// before parsing.
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		char systemSeparator = dfs.getDecimalSeparator();
		char fileSeparator;

		// A '.' after the first character marks the file as using '.', otherwise ','; text with
		// neither separator is unchanged because replace finds nothing.
		if (fp.indexOf('.') > 0) {
			fileSeparator = '.';
		}
		else {
			fileSeparator = ',';
		}

		if (fileSeparator != systemSeparator) {
			fp = fp.replace(fileSeparator, systemSeparator);
		}

		try {
			return MyDouble.parseUserInputDouble(fp);
		}
		catch (ParseException ex) {
			// Unparsable text gives 0.0, which puts every x value in plotData at 0.
			return 0.0;
		}
	}

	/**
	 * Method plotData.
	 */
	@Override
	protected void plotData() {
		// The base class runs first, and then the plot is cleared so that repeated loads do not
		// stack traces.
		super.plotData();

		plot2D.clear();

		// The sample count comes from the first channel row, so m_yData must hold at least one
		// row.
		int size = m_yData[0].length;
		m_xData = new double[size];

		for (int i = 0; i < size; i++) {
			// Sample i lies at i times both periods; for example, with 5.0e-5 and 4, sample 10 is
			// at 0.002.
			m_xData[i] = i * (m_fundamentalPeriod * m_samplePeriod);
		}

		// Copies kept for writeCsvFile; each row is sized by m_maxSamples and filled up to the
		// length of its data row.
		m_previousYdata = new double[m_activeChannelCount][m_maxSamples];
		m_previousXdata = new double[size];
		System.arraycopy(m_xData, 0, m_previousXdata, 0, m_xData.length);

		// Data rows are packed: traceDataIndex counts only active slots. For example, with slots 0
		// and 2 active, slot 2 uses m_yData[1] but keeps colorArray[2].
		TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
		int traceDataIndex = 0;

		for (int i = 0; i < 6; i++) {

			if (isChannelActive(i)) {
				// Logic traces also get a vertical offset from Plot2D.logicOffsetValues for their
				// slot, so each one keeps its own band.
				if (isLogicTraceVariable(m_traceVariableFwValues[i])) {
					Color c = colorArray[i];
					if (!fileMode) { // fully transparent when read from the amplifier
						c = new Color(255, 151, 255, 0);
					}

					traceDataArray[traceDataIndex] = new TraceData(m_xData,
					    m_yData[traceDataIndex],
					    c, traceVarArray[i],
					    Plot2D.logicOffsetValues[i]);
				}
				else {
					traceDataArray[traceDataIndex] = new TraceData(m_xData,
					    m_yData[traceDataIndex],
					    colorArray[i], traceVarArray[i]);
				}

				System.arraycopy(m_yData[traceDataIndex], 0,
				                      m_previousYdata[traceDataIndex], 0,
				                      m_yData[traceDataIndex].length);

				traceDataIndex++;
			}
		}

		// All traces are handed over in one call, after which the settings panels are refreshed
		// from the same fields.
		plot2D.add(traceDataArray);

		displayTraceVarAxis();
		displayTraceVarSettings();
		displayFgenSettings();
		displayTimeSettings();
		displayTriggerSettings();
	}

	/**
	 * Method displayTraceVarAxis.
	 */
	private void displayTraceVarAxis() {

		for (int i = 0; i < 6; i++) { //set the text to the trace-var axis color.
			// Axis labels appear only for version 7 or later files with more than one axis;
			// otherwise every label is cleared.
			if (m_axisCount > 1 && m_fileVersion >= 7) {
				setAxisStr(i);
			}
			else {
				clearAxisStr(i);
			}
		}
	}

	/**
	 * Method setAxisStr.
	 * @param chan
	 */
	private void setAxisStr(int chan) {
		if (m_traceVariableFwValues[chan] == 0) { // field not used
			clearAxisStr(chan);
		}
		else {
			// Shows "Axis A" to "Axis D" for stored axis numbers 0 to 3.
			m_axisLabels[chan].setText(axisStrings[m_traceVarAxisNum[
			    chan]]);
		}
	}

	/**
	 * Method clearAxisStr.
	 * @param chan
	 */
	private void clearAxisStr(int chan) {
		m_axisLabels[chan].setText("");
	}

	/**
	 * Method displayTraceVarSettings.
	 */
	private void displayTraceVarSettings() {
		// Slots without a trace variable show whatever text the list holds, such as "Disabled" for
		// short files.
		chan1Value.setText(m_traceVariableList[0]);
		chan2Value.setText(m_traceVariableList[1]);
		chan3Value.setText(m_traceVariableList[2]);
		chan4Value.setText(m_traceVariableList[3]);
		chan5Value.setText(m_traceVariableList[4]);
		chan6Value.setText(m_traceVariableList[5]);
	}

	/**
	 * Method displayTimeSettings.
	 */
	private void displayTimeSettings() {
		// Amplifier reads never set m_traceTime, so the sample rate is shown in its place.
		if (!fileMode) {
			displaySampleRate();
			return;
		}

		traceTimeLabel.setText("Trace Time:");
		int spaceIndex = m_traceTime.indexOf(" ");

		// Besides "N/A", the text must contain a space, because both substrings depend on
		// spaceIndex.
		if (m_traceTime.compareTo("N/A") == 0) { // this field was added later
			traceTimeValue.setText(m_traceTime); // so m_traceTime might equal "N/A".
			traceTimeValue.setHorizontalAlignment(SwingConstants.LEADING);
			traceTimeUnits.setText(" ");
		}
		else {
			// For example, "500 ms" shows "500" right-aligned, with "ms" as the units.
			traceTimeValue.setText(m_traceTime.substring(0, spaceIndex));
			traceTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
			traceTimeUnits.setText(m_traceTime.substring(spaceIndex + 1));
		}
	}

	/**
	 * Method displaySampleRate.
	 */
	private void displaySampleRate() {
		traceTimeLabel.setText("Sample Rate:");
		// Seconds per sample scaled to milliseconds; for example, 4 × 5.0e-5 = 2.0e-4 s becomes
		// 0.2 ms, which is under 1, so 200 μs is shown.
		double sampleRate = m_samplePeriod * m_fundamentalPeriod;
		sampleRate = sampleRate * 1000; // milliseconds
		// The "###" pattern shows whole numbers only, so any fraction is rounded away.
		numberFormat = new DecimalFormat("###");

		if (sampleRate < 1) { // less than 1ms use microseconds
			traceTimeValue.setText(numberFormat.format(sampleRate * 1000));
			traceTimeUnits.setText(" \u03bcs");
		}
		else {
			traceTimeValue.setText(numberFormat.format(sampleRate));
			traceTimeUnits.setText("ms");
		}
	}

	/**
	 * Method displayFgenSettings.
	 */
	private void displayFgenSettings() {
		// Function generator details come only from files; after an amplifier read the panel keeps
		// its previous text.
		if (!fileMode) {
			return;
		}

		// m_fGenUsedInTrace is set from the file's "true" or "false" line by openFile.
		if (m_fGenUsedInTrace) {
			applyToValue.setText(m_fGenApplyTo);
			excitationValue.setText(m_fGenExcitation);
			amplitudeValue.setText(m_fGenAmplitude);
			amplitudeValue.setHorizontalAlignment(SwingConstants.TRAILING);
			amplitudeUnits.setText(m_fGenAmplitudeUnits);
			freqValue.setText(m_fGenFrequency);
			freqValue.setHorizontalAlignment(SwingConstants.TRAILING);
			freqUnits.setText(m_fGenFrequencyUnits);
		}
		else { // display "N/A"
			applyToValue.setText("None");
			excitationValue.setText("N/A");
			amplitudeValue.setHorizontalAlignment(SwingConstants.LEADING);
			amplitudeValue.setText("N/A");
			amplitudeUnits.setText(" ");
			freqValue.setText("N/A");
			freqValue.setHorizontalAlignment(SwingConstants.LEADING);
			freqUnits.setText(" ");
		}
	}

	/**
	 * Method displayTriggerSettings.
	 */
	private void displayTriggerSettings() {
		if (!fileMode) {
			return;
		}

		// Units are hidden and the level is left-aligned by default; only the plain level branch
		// shows units again and right-aligns.
		trigTypeValue.setText(m_triggerTypeStr);
		trigLevelUnits.setVisible(false);
		trigLevelValue.setHorizontalAlignment(SwingConstants.LEADING);

		// Event status and input/output triggers relabel the row as Condition and return before
		// the level logic.
		if (isEventStatusTrigger()) {
			displayEvtStatusTrigger();
			return;
		}

		if (isIOTrigger()) {
			displayIOTrigger();
			return;
		}

		trigLevelLabel.setText("Level:");
		// Immediate and Function Generator triggers have no channel, level or position, so those
		// fields show "N/A".
		if (!isLevelUsed()) {
			trigApplyToValue.setText("N/A");
			trigLevelValue.setText("N/A");
			trigLevelUnits.setText(" ");
			trigPositionValue.setText("N/A");
		}
		else {
			trigApplyToValue.setText(m_triggerChannelStr);
			trigLevelValue.setText(m_triggerLevel);
			trigLevelValue.setHorizontalAlignment(SwingConstants.TRAILING);
			trigLevelUnits.setText(m_triggerLevelUnitsStr);
			trigPositionValue.setText(m_triggerPositionStr);
			trigLevelUnits.setVisible(true);
		}
	}

	/**
	 * Method displayEvtStatusTrigger.
	 */
	private void displayEvtStatusTrigger() {
		trigLevelLabel.setText("Condition:");

		// The level text holds an integer mask; convertEventLevelToBit turns it into an index into
		// SCOPE_EVENT_STATUS_STRINGS.
		int mask = Integer.parseInt(m_triggerLevel);
		int bit = TriggerSettings.convertEventLevelToBit(mask);

		// Display the event levels from the file
		trigLevelValue.setText(AmplifierConstants.
		    SCOPE_EVENT_STATUS_STRINGS[bit]);
		trigApplyToValue.setText("N/A");
		trigPositionValue.setText(m_triggerPositionStr);
	}

	/**
	 * Method displayIOTrigger.
	 */
	private void displayIOTrigger() {
		trigLevelLabel.setText("Condition:");

		String s = m_triggerChannelStr.replaceAll("Channel ", "");
		// For example, "Channel 3" becomes "3" and then slot 2, and that slot's trace variable
		// name is shown as the condition.
		int chan = Integer.parseInt(s) - 1;

		// Display the input/output directions  from the file
		trigLevelValue.setText(m_traceVariableList[chan]);
		// A fixed 200-pixel width gives the trace variable name room in a field sized for short
		// level values.
		trigLevelValue.setPreferredSize(new Dimension(200, 17));
		trigLevelValue.setMinimumSize(new Dimension(200, 17));
		trigLevelValue.setMaximumSize(new Dimension(200, 17));

		trigApplyToValue.setText(m_triggerChannelStr);
		trigPositionValue.setText(m_triggerPositionStr);
	}

	/**
	 * Method isEventStatusTrigger.
	 * @return boolean
	 */
	private boolean isEventStatusTrigger() {

		// A case-insensitive match against either of the two event status edge types.
		if ( (m_triggerTypeStr.compareToIgnoreCase("Event Status Rising Edge")
		        != 0) &&
		    (m_triggerTypeStr.compareToIgnoreCase("Event Status Falling Edge")
		     != 0)) {

			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Method isIOTrigger.
	 * @return boolean
	 */
	private boolean isIOTrigger() {
		// A case-insensitive match against any of the four input or output trigger types.
		if ( (m_triggerTypeStr.compareToIgnoreCase("Input Level Hi") != 0) &&
		    (m_triggerTypeStr.compareToIgnoreCase("Input Level Lo") != 0) &&
		    (m_triggerTypeStr.compareToIgnoreCase("Output Active") != 0) &&
		    (m_triggerTypeStr.compareToIgnoreCase("Output Inactive") != 0)) {

			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Method isLevelUsed returns false for the two triggers that have nothing
	 * to do with "level".  On False the level setting is set to "N/A"
	 * @return boolean
	 */
	private boolean isLevelUsed() {
		// Unlike the two checks above, this comparison is case-sensitive.
		if (m_triggerTypeStr.compareTo("Immediate Trigger") != 0 &&
		    m_triggerTypeStr.compareTo("Function Generator") != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Method setupUnits.
	 */
	@Override
	protected void setupUnits() {
		// The velocity unit code and its label follow the motor type: rotary motors get rpm and
		// others get mm/s.
		if (Features.isMotorRotary(m_motorType)) {
			m_velocityUnits = 32;
			m_velocityUnitsString = "rpm";
		}
		else {
			m_velocityUnits = 34;
			m_velocityUnitsString = "mm/s";
		}
		// Trajectory units depend on m_posEncType and stepperEnabledAmp, which must be set before
		// setupUnits is called.
		setupTrajectoryUnits();
	}

	/**
	 * Method setupTrajectoryUnits. Selects rotary or linear trajectory units
	 * from the position encoder type.
	 */
	private void setupTrajectoryUnits() {
		if (m_posEncType == 0) { // rotary motor and fb.
			// Unit codes are paired with their display labels; position stays in counts in both
			// branches.
			m_trajectoryAccelDecelUnits = 70;
			m_tracjectoryAccelDecelUnitsString = "rps\u00b2";
			m_trajectoryVelocityUnits = 79;
			m_trajectoryVelocityUnitsString = "rpm";
			m_positionUnits = 3;
			m_positionUnitsString = "counts";
			m_passiveTrajVelocityUnits = 98;
		}
		else {
			m_trajectoryAccelDecelUnits = 71;
			m_tracjectoryAccelDecelUnitsString = "mm/s\u00b2";
			m_trajectoryVelocityUnits = 80;
			m_trajectoryVelocityUnitsString = "mm/s";
			m_positionUnits = 3;
			m_positionUnitsString = "counts";
			m_passiveTrajVelocityUnits = 99;
		}

		if (stepperEnabledAmp) { // allows uSteps to be displayed in trajectory.
			// This overrides the position units from whichever branch ran above.
			m_positionUnits = 77;
			m_positionUnitsString = "\u03bcSteps";
		}
	}

	/**
	 * Method readAmpSettings returns a String variable containing the error
	 * message if there was an error otherwise returns null.
	 * @return String
	 */
	private synchronized String readAmpSettings() {

		// Six requests go out first, and their replies are stored by updateLocalTrace while this
		// thread waits below.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 0, "Get Channel Count"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 9, "Get Maximum Samples"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 5, "Get Sample Period"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 6, "Get Available Samples"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 1, "Get Trace Status"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
		    ampInUse.getNodeId(), (byte) 15,
		    (short) 8,
		    "Get Sample Resolution"));

		try {
			// wait releases this monitor and returns on notifyAll from the resolution reply or
			// after one second; an interrupt is ignored and the checks run on whatever has
			// arrived.
			wait(1000);
		}
		catch (InterruptedException ex) {
			;
		}

		// These checks read fields that updateLocalTrace filled from the replies to the first
		// batch.
		if (m_availableSamples == 0) {
			return "No data available";
		}

		// Data is read only from a trace that has triggered and finished collecting.
		if (m_traceDataCollecting || !m_traceHasTriggered) {
			return "Trace is currently running";
		}

		// Reset before the requests so that the count reaches m_maxChannels only from this batch.
		traceVarCount = 0;

		for (int i = 0; i < m_maxChannels; i++) {
			// Each request puts the channel index in the low bits; for example, channel 3 sends
			// 0x203, which updateLocalTrace masks back to 512.
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.
			    progMgr.ampInUse.getNodeId(),
			    (byte) 15,
			    (short) (0x200 | i),
			    "Get Trace Variable"));
		}

		try {
			// The second wait ends when replies have arrived for all m_maxChannels channels, or
			// after one second.
			wait(1000);
		}
		catch (InterruptedException ex) {
			;
		}

		// The firmware values are collected in trace by setLocalTraceVariable as each reply
		// arrives.
		m_traceVariableFwValues = trace.getTraceVariableList();

		// Must run before readTraceData, which sizes its buffers from m_activeChannelCount and
		// passes the m_traceVariableUnits set here.
		setupTraceVarUnits();

		readTraceData();

		// A null return tells handleReadAmpDataEvent that no warning is needed.
		return (null);
	}

	/**
	 * Method readTraceData.
	 */
	private void readTraceData() {

		// Buffers are sized as active channels by maximum samples, the same counts given to the
		// download thread.
		m_yData = new double[m_activeChannelCount][m_maxSamples];
		m_xData = new double[m_maxSamples];

		traceDownloadThread = new TraceDownloadThread(this, trace);
		traceDownloadThread.start(m_maxSamples, m_traceVariableUnits,
		                          m_activeChannelCount);
	}

	/**
	 * Method setupTraceVarUnits.
	 */
	private void setupTraceVarUnits() {

		// The display and plot code index six slots, so an amplifier with fewer channels gets
		// its list padded with 0 (off) up to six.
		short[] fwValues = new short[Math.max(6, m_traceVariableFwValues.length)];
		System.arraycopy(m_traceVariableFwValues, 0, fwValues, 0, m_traceVariableFwValues.length);
		m_traceVariableFwValues = fwValues;

		// These arrays are sized by m_maxChannels (at least six), but the loop runs over
		// m_traceVariableFwValues, so that list must not be longer than m_maxChannels.
		m_traceVariableUnits = new short[Math.max(6, m_maxChannels)];
		m_traceVariableList = new String[Math.max(6, m_maxChannels)];
		traceVarArray = new TraceData.TraceVar[Math.max(6, m_maxChannels)];
		// Recounted from the values, with each nonzero entry counted as one active channel.
		m_activeChannelCount = 0;

		for (int i = 0; i < m_traceVariableFwValues.length; i++) {

			if (m_traceVariableFwValues[i] != 0) { // trace variable 0 means off.
				m_activeChannelCount++;
			}

			// Every slot, including those that are off, gets units, a display name and plot data
			// from the same firmware value.
			m_traceVariableUnits[i] = getTraceVariableUnits(
			    (m_traceVariableFwValues[i]));

			m_traceVariableList[i] = getGuiTraceVariable(
			    (m_traceVariableFwValues[i]));

			traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[
			    i]);
		}
	}

	/**
	 * Method saveToDisk.
	 */
	void saveToDisk() {
		Boolean fGenUsed = new Boolean(m_fGenUsedInTrace);

		ScopeFile scopeFile = new ScopeFile();

		// A null m_yData means no trace is held yet, so there is nothing to save.
		if (m_yData == null) {
			CmeMsgBox.displayInformationDialog(this,
			    "No trace data has been recorded to save.",
			    "Save Trace File Error ");
			return;
		}

		if (scopeFile.openFile(this, (byte) 0,
		    "Save Trace To File")) {

			// The .csv and .txt copies are written first, from the path the user chose for the
			// scope file.
			writeCsvFile(scopeFile.getFilePath());

			// Always version 7, so every line that openFile reads for versions 4, 6 and 7 must
			// follow in the same order.
			scopeFile.writeLine(Short.toString((short) 7)); // file version

			scopeFile.writeLine(Short.toString(m_activeChannelCount));
			scopeFile.writeLine(Short.toString(m_maxSamples));
			// Written as decimal text, which getFundamentalPeriod reads back on either separator.
			scopeFile.writeLine(MyDouble.toString(m_fundamentalPeriod, 20));
			scopeFile.writeLine(Short.toString(m_motorType));
			// new for file version 6 and above
			scopeFile.writeLine(Short.toString(m_posEncType));

			// Boolean text "true" or "false", matching the exact "true" comparison in openFile.
			scopeFile.writeLine(fGenUsed.toString());

			scopeFile.writeLine(m_fGenApplyTo);
			scopeFile.writeLine(m_fGenExcitation);
			scopeFile.writeLine(m_fGenAmplitude);
			String text = m_fGenAmplitudeUnits;
			scopeFile.writeLine(text);
			scopeFile.writeLine(m_fGenFrequency);
			scopeFile.writeLine(m_fGenFrequencyUnits);
			scopeFile.writeLine(Boolean.toString(stepperEnabledAmp)); // v4

			// Always six channel names and six values, as openFile expects for files of version 5
			// and later.
			for (int i = 0; i < 6; i++) {
				scopeFile.writeLine(m_traceVariableList[i]);
			}

			for (int i = 0; i < 6; i++) {
				scopeFile.writeLine(Short.toString(m_traceVariableFwValues[
				    i]));
			}

			// all vers 7 and up.
			int axisCount = (MainApplication.progMgr.ampInUse == null) ? m_axisCount :
			    MainApplication.progMgr.ampInUse.features.getAxisCount();
			scopeFile.writeLine(Integer.toString(axisCount));

			// Axis numbers are written only for more than one axis, which is the rule openFile
			// uses when reading them back.
			if (axisCount > 1) { // single axis do not write axis numbers.

				for (int i = 0; i < 6; i++) {
					scopeFile.writeLine(Integer.toString(m_traceVarAxisNum[i]));
				}
			}

			scopeFile.writeLine(m_traceTime);
			scopeFile.writeLine(Short.toString(m_samplePeriod));
			scopeFile.writeLine(m_triggerTypeStr);
			scopeFile.writeLine(m_triggerChannelStr);
			scopeFile.writeLine(m_triggerLevel);
			scopeFile.writeLine(m_triggerLevelUnitsStr);
			scopeFile.writeLine(m_triggerPositionStr);
			// Only the active channels' rows are written, which matches the channel count written
			// near the top.
			scopeFile.writeYdata(m_yData, getActiveChannelCount());

			scopeFile.closeFile();
		}
	}

	/**
	 * Writes the trace data to a csv (comma separated value) file and to a
	 * tab separated .txt file.
	 * @param scopeFileName
	 */
	private void writeCsvFile(String scopeFileName) {
		// Output names come from the scope path; for example, "trace.sco" gives "trace.csv" and
		// "trace.txt".
		int fileExt = scopeFileName.indexOf(".sco");

		if (fileExt == -1) { //file extension not equal to the .sco extention
			// Without ".sco", all but the last character is kept; for example, "trace" gives
			// "trac.csv".
			fileExt = scopeFileName.length() - 1;
		}

		String csvName = scopeFileName.substring(0, fileExt) + ".csv";
		String tabName = scopeFileName.substring(0, fileExt) + ".txt";

		RandomAccessFile csvFile = null;
		RandomAccessFile tabFile = null;
		try {
			csvFile = new RandomAccessFile(csvName, "rw");
			csvFile.setLength(0); // make sure the file is clean.

			tabFile = new RandomAccessFile(tabName, "rw");
			tabFile.setLength(0); // make sure the file is clean.


			// The header is Time followed by one column per active channel, each followed by its
			// separator.
			csvFile.writeBytes("Time");  // Put header line in first
			tabFile.writeBytes("Time");  // Put header line in first

			csvFile.writeBytes(",");
			tabFile.writeBytes("\t");

			// Only slots with a nonzero firmware value get a header, in slot order, matching the
			// packed rows of m_previousYdata.
			for (int x = 0; x < m_traceVariableList.length; x++) {

				if (m_traceVariableFwValues[x] != 0) {
					csvFile.writeBytes(m_traceVariableList[x]);  // Put header line in first
					tabFile.writeBytes(m_traceVariableList[x]);  // Put header line in first

					csvFile.writeBytes(",");
					tabFile.writeBytes("\t");
				}
			}

			// CRLF ends each line in both files.
			csvFile.writeBytes("\r\n"); // terminate the header line for csv.
			tabFile.writeBytes("\r\n"); // terminate the header line for tab.

			// One line per sample from the copies that plotData made, with time computed as in
			// plotData's x values.
			for (int i = 0; i < m_previousYdata[0].length; i++) {
				csvFile.writeBytes(MyDouble.toString((i * (m_fundamentalPeriod * m_samplePeriod)),
				                                     6));

				tabFile.writeBytes(MyDouble.toString((i * (m_fundamentalPeriod * m_samplePeriod)),
				                                     6));

				csvFile.writeBytes(",");
				tabFile.writeBytes("\t");

				// Every value, the last included, is followed by a separator, so each line ends
				// with a trailing comma or tab.
				for (int x = 0; x < m_previousYdata.length; x++) {

					csvFile.writeBytes(MyDouble.toString(
					    m_previousYdata[x][i], 6));
					csvFile.writeBytes(",");

					tabFile.writeBytes(MyDouble.toString(
					    m_previousYdata[x][i], 6));
					tabFile.writeBytes("\t");
				}
				csvFile.writeBytes("\r\n"); // terminate the data line for csv.
				tabFile.writeBytes("\r\n"); // terminate the data line for tab.
			}

			csvFile.close();
			tabFile.close();
		}
		catch (IOException ioException) {
			// One warning covers any write failure, and saveToDisk still goes on to write the
			// scope file afterwards.
			CmeMsgBox.displayWarningDialog(this, "Error writing to csv file",
			    "File error");
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	* WARNING: Do NOT modify this code. The content of this method is always
	* regenerated by the Form Editor.
	*/
	private void initComponents()//GEN-BEGIN:initComponents
	{
		// Creates every panel, label, button and menu that the rest of the class reads, so it must
		// run before any other setup.
		graphPanel = new JPanel();
		viewerTabbedPane = new JTabbedPane();
		settingsPanel = new JPanel();
		fgenPanel = new JPanel();
		applyToLabel = new JLabel();
		excitationLabel = new JLabel();
		amplitudeLabel = new JLabel();
		frequencyLabel = new JLabel();
		excitationValue = new JLabel();
		applyToValue = new JLabel();
		amplitudeValue = new JLabel();
		freqValue = new JLabel();
		amplitudeUnits = new JLabel();
		freqUnits = new JLabel();
		scopePanel = new JPanel();
		chan1Label = new JLabel();
		chan2Label = new JLabel();
		chan3Label = new JLabel();
		chan4Label = new JLabel();
		chan5Label = new JLabel();
		chan6Label = new JLabel();
		traceTimeLabel = new JLabel();
		chan1Value = new JLabel();
		chan2Value = new JLabel();
		chan3Value = new JLabel();
		chan4Value = new JLabel();
		chan5Value = new JLabel();
		chan6Value = new JLabel();
		traceTimeValue = new JLabel();
		traceTimeUnits = new JLabel();
		ch1AxisLabel = new JLabel();
		ch6AxisLabel = new JLabel();
		ch5AxisLabel = new JLabel();
		ch4AxisLabel = new JLabel();
		ch3AxisLabel = new JLabel();
		ch2AxisLabel = new JLabel();
		triggerPanel = new JPanel();
		trigTypeLabel = new JLabel();
		trigChanLabel = new JLabel();
		trigPositionLabel = new JLabel();
		trigPositionValue = new JLabel();
		trigApplyToValue = new JLabel();
		trigTypeValue = new JLabel();
		trigLevelLabel = new JLabel();
		trigLevelValue = new JLabel();
		trigLevelUnits = new JLabel();
		closeButton = new JButton();
		openFileButton = new JButton();
		jMenuBar1 = new JMenuBar();
		fileMenu = new JMenu();
		saveMenuItem = new JMenuItem();

		// Closing the window disposes it, which runs the observer and listener cleanup in
		// dispose().
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		graphPanel.setBorder(BorderFactory.createEtchedBorder());
		graphPanel.setMinimumSize(new Dimension(708, 300));
		graphPanel.setPreferredSize(new Dimension(708, 300));
		graphPanel.setLayout(new BorderLayout());

		fgenPanel.setBorder(BorderFactory.createTitledBorder("Function Generator"));
		applyToLabel.setText("Apply To:");
		excitationLabel.setText("Excitation:");
		amplitudeLabel.setText("Amplitude:");
		// Default label; openFile switches it to Frequency for Sine and Square excitations.
		frequencyLabel.setText("Period:");
		excitationValue.setBackground(Color.lightGray);
		excitationValue.setText(" ");
		excitationValue.setMaximumSize(new Dimension(97, 14));
		excitationValue.setMinimumSize(new Dimension(97, 14));
		excitationValue.setOpaque(true);
		excitationValue.setPreferredSize(new Dimension(97, 14));
		applyToValue.setBackground(Color.lightGray);
		applyToValue.setText(" ");
		applyToValue.setMaximumSize(new Dimension(52, 14));
		applyToValue.setMinimumSize(new Dimension(52, 14));
		applyToValue.setOpaque(true);
		applyToValue.setPreferredSize(new Dimension(52, 14));
		amplitudeValue.setBackground(Color.lightGray);
		amplitudeValue.setText(" ");
		amplitudeValue.setMinimumSize(new Dimension(44, 14));
		amplitudeValue.setOpaque(true);
		amplitudeValue.setPreferredSize(new Dimension(44, 14));
		freqValue.setBackground(Color.lightGray);
		freqValue.setText(" ");
		freqValue.setOpaque(true);
		// Placeholder units, replaced by the file's units or blanked by displayFgenSettings.
		amplitudeUnits.setText("counts");
		freqUnits.setText("Hz");
		GroupLayout fgenPanelLayout = new GroupLayout(fgenPanel);
		fgenPanel.setLayout(fgenPanelLayout);
		fgenPanelLayout.setHorizontalGroup(
		fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(fgenPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(fgenPanelLayout.createSequentialGroup()
		.add(applyToLabel)
		.add(11, 11, 11)
		.add(applyToValue, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))
		.add(fgenPanelLayout.createSequentialGroup()
		.add(excitationLabel)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(excitationValue, GroupLayout.PREFERRED_SIZE, 82, Short.MAX_VALUE)
		.addContainerGap())
		.add(fgenPanelLayout.createSequentialGroup()
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(amplitudeLabel)
		.add(frequencyLabel))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(GroupLayout.TRAILING, freqValue, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
		.add(GroupLayout.TRAILING, amplitudeValue, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(freqUnits)
		.add(amplitudeUnits)))))
		);
		fgenPanelLayout.setVerticalGroup(
		fgenPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(fgenPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(applyToLabel)
		.add(applyToValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.add(15, 15, 15)
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(excitationLabel)
		.add(excitationValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.add(15, 15, 15)
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(amplitudeLabel)
		.add(amplitudeUnits)
		.add(amplitudeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.add(18, 18, 18)
		.add(fgenPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(frequencyLabel)
		.add(freqValue)
		.add(freqUnits))
		.addContainerGap(41, Short.MAX_VALUE))
		);

		scopePanel.setBorder(BorderFactory.createTitledBorder("Scope"));
		chan1Label.setText("Ch 1:");
		chan2Label.setText("Ch 2:");
		chan3Label.setText("Ch 3:");
		chan4Label.setText("Ch 4:");
		chan5Label.setText("Ch 5:");
		chan6Label.setText("Ch 6:");
		traceTimeLabel.setText("Trace Time:");
		chan1Value.setBackground(Color.white);
		chan1Value.setText(" ");
		chan1Value.setMinimumSize(new Dimension(200, 14));
		chan1Value.setOpaque(true);
		chan1Value.setPreferredSize(new Dimension(200, 18));
		chan2Value.setBackground(Color.white);
		chan2Value.setText(" ");
		chan2Value.setMinimumSize(new Dimension(200, 14));
		chan2Value.setOpaque(true);
		chan2Value.setPreferredSize(new Dimension(200, 18));
		chan3Value.setBackground(Color.white);
		chan3Value.setText(" ");
		chan3Value.setMinimumSize(new Dimension(200, 14));
		chan3Value.setOpaque(true);
		chan3Value.setPreferredSize(new Dimension(200, 18));
		chan4Value.setBackground(Color.white);
		chan4Value.setText(" ");
		chan4Value.setMinimumSize(new Dimension(200, 14));
		chan4Value.setOpaque(true);
		chan4Value.setPreferredSize(new Dimension(200, 18));
		chan5Value.setBackground(Color.white);
		chan5Value.setText(" ");
		chan5Value.setMinimumSize(new Dimension(200, 14));
		chan5Value.setOpaque(true);
		chan5Value.setPreferredSize(new Dimension(200, 18));
		chan6Value.setBackground(Color.white);
		chan6Value.setText(" ");
		chan6Value.setMinimumSize(new Dimension(200, 14));
		chan6Value.setOpaque(true);
		chan6Value.setPreferredSize(new Dimension(200, 18));
		traceTimeValue.setBackground(Color.lightGray);
		traceTimeValue.setText(" ");
		traceTimeValue.setMinimumSize(new Dimension(33, 14));
		traceTimeValue.setOpaque(true);
		traceTimeValue.setPreferredSize(new Dimension(33, 14));
		traceTimeUnits.setText(" ");
		traceTimeUnits.setMaximumSize(new Dimension(21, 14));
		traceTimeUnits.setMinimumSize(new Dimension(21, 14));
		traceTimeUnits.setPreferredSize(new Dimension(21, 14));
		// Axis labels are right-aligned in their own column beside the channel values.
		ch1AxisLabel.setBackground(Color.white);
		ch1AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch1AxisLabel.setOpaque(true);
		ch1AxisLabel.setPreferredSize(new Dimension(34, 18));
		ch6AxisLabel.setBackground(Color.white);
		ch6AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch6AxisLabel.setOpaque(true);
		ch6AxisLabel.setPreferredSize(new Dimension(34, 18));
		ch5AxisLabel.setBackground(Color.white);
		ch5AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch5AxisLabel.setOpaque(true);
		ch5AxisLabel.setPreferredSize(new Dimension(34, 18));
		ch4AxisLabel.setBackground(Color.white);
		ch4AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch4AxisLabel.setOpaque(true);
		ch4AxisLabel.setPreferredSize(new Dimension(34, 18));
		ch3AxisLabel.setBackground(Color.white);
		ch3AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch3AxisLabel.setOpaque(true);
		ch3AxisLabel.setPreferredSize(new Dimension(34, 18));
		ch2AxisLabel.setBackground(Color.white);
		ch2AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ch2AxisLabel.setOpaque(true);
		ch2AxisLabel.setPreferredSize(new Dimension(34, 18));
		// Channel rows and the trace time row share a leading column, with the axis label column
		// to the right.
		GroupLayout scopePanelLayout = new GroupLayout(scopePanel);
		scopePanel.setLayout(scopePanelLayout);
		scopePanelLayout.setHorizontalGroup(
		scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(scopePanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan6Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan6Value, 0, 1, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan5Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan5Value, 0, 1, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan4Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan4Value, 0, 1, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan3Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan3Value, 0, 1, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan2Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan2Value, 0, 1, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(traceTimeLabel)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(traceTimeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(traceTimeUnits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(0, 104, Short.MAX_VALUE))
		.add(scopePanelLayout.createSequentialGroup()
		.add(chan1Label)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(chan1Value, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
		.add(0, 0, 0)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(ch2AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(ch3AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(ch4AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(ch5AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(ch6AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(ch1AxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		.addContainerGap())
		);
		scopePanelLayout.setVerticalGroup(
		scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(scopePanelLayout.createSequentialGroup()
		.add(scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(ch1AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan1Label)
		.add(chan1Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan2Label)
		.add(chan2Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(ch2AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan3Label)
		.add(chan3Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(ch3AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan4Label)
		.add(chan4Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(ch4AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan5Label)
		.add(chan5Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(ch5AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(chan6Label)
		.add(chan6Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(ch6AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(traceTimeLabel)
		.add(traceTimeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(traceTimeUnits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);

		triggerPanel.setBorder(BorderFactory.createTitledBorder("Trigger"));
		trigTypeLabel.setText("Type:");
		trigChanLabel.setText("Apply To:");
		trigPositionLabel.setText("Position:");
		trigPositionValue.setBackground(Color.lightGray);
		trigPositionValue.setText(" ");
		trigPositionValue.setOpaque(true);
		trigApplyToValue.setBackground(Color.lightGray);
		trigApplyToValue.setText(" ");
		trigApplyToValue.setOpaque(true);
		trigTypeValue.setBackground(Color.lightGray);
		trigTypeValue.setText(" ");
		trigTypeValue.setOpaque(true);
		trigLevelLabel.setText("Level:");
		trigLevelValue.setBackground(Color.lightGray);
		trigLevelValue.setText(" ");
		trigLevelValue.setOpaque(true);
		trigLevelUnits.setText(" ");
		// Type, channel, position and level rows, with level units in a narrow column after the
		// value.
		GroupLayout triggerPanelLayout = new GroupLayout(triggerPanel);
		triggerPanel.setLayout(triggerPanelLayout);
		triggerPanelLayout.setHorizontalGroup(
		triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(triggerPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(trigChanLabel)
		.add(trigTypeLabel)
		.add(trigPositionLabel)
		.add(trigLevelLabel))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.TRAILING)
		.add(GroupLayout.LEADING, trigTypeValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(GroupLayout.LEADING, trigApplyToValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		.add(triggerPanelLayout.createSequentialGroup()
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
		.add(GroupLayout.LEADING, trigLevelValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(GroupLayout.LEADING, trigPositionValue, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(trigLevelUnits, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
		.add(19, 19, 19))
		);
		triggerPanelLayout.setVerticalGroup(
		triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(triggerPanelLayout.createSequentialGroup()
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(trigTypeValue)
		.add(trigTypeLabel))
		.add(22, 22, 22)
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(trigChanLabel)
		.add(trigApplyToValue))
		.add(23, 23, 23)
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(trigPositionLabel)
		.add(trigPositionValue))
		.add(16, 16, 16)
		.add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
		.add(trigLevelLabel)
		.add(trigLevelValue)
		.add(trigLevelUnits))
		.addContainerGap(44, Short.MAX_VALUE))
		);

		// The function generator, scope and trigger panels sit side by side, and only the trigger
		// panel stretches.
		GroupLayout settingsPanelLayout = new GroupLayout(settingsPanel);
		settingsPanel.setLayout(settingsPanelLayout);
		settingsPanelLayout.setHorizontalGroup(
		settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(settingsPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(fgenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(scopePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(triggerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		settingsPanelLayout.setVerticalGroup(
		settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
		.add(GroupLayout.TRAILING, settingsPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(settingsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
		.add(triggerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(GroupLayout.LEADING, scopePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(GroupLayout.LEADING, fgenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addContainerGap())
		);

		// Settings is the first tab; the constructor adds Measurement after it.
		viewerTabbedPane.addTab("Settings", settingsPanel);

		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		openFileButton.setText("Open File");
		openFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				openFileButtonActionPerformed(evt);
			}
		});

		fileMenu.setText("File");
		saveMenuItem.setText("Save");
		saveMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveMenuItem);

		jMenuBar1.add(fileMenu);

		setJMenuBar(jMenuBar1);

		// The plot is at the top, the tabs are below it, and the Open File and Close buttons share
		// a baseline row.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.LEADING)
		.add(graphPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(layout.createSequentialGroup()
		.addContainerGap(314, Short.MAX_VALUE)
		.add(openFileButton)
		.add(263, 263, 263)
		.add(closeButton)
		.addContainerGap())
		.add(viewerTabbedPane)
		);
		layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.LEADING)
		.add(layout.createSequentialGroup()
		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.add(graphPanel, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(viewerTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(layout.createParallelGroup(GroupLayout.BASELINE)
		.add(closeButton)
		.add(openFileButton))
		.addContainerGap())
		);
		// pack sizes the dialog to the preferred sizes set above.
		pack();
	}//GEN-END:initComponents

	private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		// Goes through dispose(), so observers and key listeners are removed just as when the
		// window is closed.
		dispose();
	}//GEN-LAST:event_closeButtonActionPerformed

	private void openFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openFileButtonActionPerformed
		// Set before openFile so that plotData fills the file-only panels.
		fileMode = true;
		openFile();
	}//GEN-LAST:event_openFileButtonActionPerformed

	private void saveMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
		// Saves whatever trace is held, whether it was loaded from a file or read from the
		// amplifier.
		saveToDisk();
	}//GEN-LAST:event_saveMenuItemActionPerformed

}
