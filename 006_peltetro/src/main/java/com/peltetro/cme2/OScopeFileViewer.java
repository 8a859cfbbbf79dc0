/*
 * Shows oscilloscope traces, either loaded from a saved trace file or read from a connected
 * amplifier, in a window with a plot, a Measurement tab and a Settings tab that lists
 * function-generator, channel, time-base and trigger settings. The Open File button sets fileMode
 * and runs openFile, which reads a line-by-line trace file whose optional fields depend on its
 * version number and then hands off to plotData. When an amplifier was in use at show() time,
 * Ctrl+Shift+Alt+T runs readAmpSettings instead. That method queues queries and waits on this
 * object's monitor until updateLocalTrace, fed by handleCommandComplete, calls notifyAll or one
 * second passes; it then starts a download thread. plotData builds the time axis and one TraceData
 * per active channel, then the display methods fill the labels from the shared fields, and the
 * observers added in show() are removed again in dispose().
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends Oscilloscope, whose inherited fields (plot2D, trace, m_yData, m_traceVariableFwValues,
 * the sample and unit fields) hold the data this viewer reads, plots and displays; this class adds
 * the file parsing, the hardware read and the read-only settings panels.
 */
public class OScopeFileViewer extends Oscilloscope {

	
	/**
	 * Function-generator texts copied verbatim from a trace file and shown unchanged in the
	 * Function Generator panel; they are only set by openFile.
	 */
	private String m_fGenApplyTo;
	private String m_fGenExcitation;
	private String m_fGenAmplitudeUnits;
	private String m_fGenFrequencyUnits;
	/**
	 * Trace time as stored in the file: a number and its units separated by the first space, or
	 * the literal N/A; displayTimeSettings splits it.
	 */
	private String m_traceTime;
	/**
	 * Trigger description texts from the file; the type text selects which layout
	 * displayTriggerSettings uses, and for input or output triggers the channel text has the form
	 * Channel n.
	 */
	private String m_triggerTypeStr;
	private String m_triggerChannelStr;
	private String m_triggerLevelUnitsStr;
	private String m_triggerPositionStr;
	
	/**
	 * True when an amplifier was in use at show() time; it decides whether the hidden read key may
	 * query hardware and whether dispose has observers to remove.
	 */
	private boolean connected;
	private Amplifier observedAmp; // the amplifier show() added the observers to
	
	
	/**
	 * Axis labels in channel order, index 0 for Ch 1 up to 5 for Ch 6; the array is built after
	 * initComponents so it holds the real label objects.
	 */
	private JLabel[] m_axisLabels;
	
	/**
	 * Indexed by a channel's axis number from m_traceVarAxisNum, so valid axis numbers are 0 to 3;
	 * for example axis number 2 shows Axis C.
	 */
	private String[] axisStrings = new String[] { "Axis A","Axis B","Axis C","Axis D"};
	/**
	 * Counts trace-variable replies during a hardware read; it is reset to 0 before the requests
	 * go out and compared with m_maxChannels to wake the waiting reader.
	 */
	private int traceVarCount;
	/**
	 * Number of channel names and firmware values stored in the open file: 2 for version 2, 4 for
	 * versions 3 and 4, otherwise 6.
	 */
	private int m_maxFileChannels;
	/**
	 * Version read from the file header; later versions add optional lines, so each conditional
	 * read in openFile and the axis display test it.
	 */
	private short m_fileVersion;

	/**
	 * True after Open File, false after a hardware read. The function-generator and trigger panels
	 * are filled only when true, the time row shows trace time instead of sample rate, and logic
	 * traces keep their colour only when true.
	 */
	private boolean fileMode;
	/**
	 * Trace status from the amplifier's status reply; a hardware read is refused unless the trace
	 * has triggered and is no longer collecting.
	 */
	private boolean m_traceHasTriggered;
	private boolean m_traceDataCollecting;
	/**
	 * Axis count from version 7 and later files; per-channel axis labels appear only when it is
	 * above 1. Older files leave the previous value in place, which the version test in
	 * displayTraceVarAxis then ignores.
	 */
	private int m_axisCount;
	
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
    private JLabel freqUnits;
    private JLabel freqValue;
    private JLabel frequencyLabel;
    private JPanel graphPanel;
    private JMenuBar jMenuBar2;
    private JButton openFileButton;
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
	 * initComponents must run first: setupGraphPanel adds plot2D into graphPanel, which
	 * initComponents creates, and the axis-label array would otherwise hold nulls. An exception
	 * from the base jbInit is only printed, so the window is still built, and scopeMeasurePanel
	 * becomes the Measurement tab after that call.
	 */
	public OScopeFileViewer() {
	
		super();
		initComponents();
		
		// Base title; openFile appends the chosen file name in parentheses.
		screenName = "Trace Viewer";
		
		try {
			super.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		viewerTabbedPane.add("Measurement",scopeMeasurePanel);

		setupGraphPanel();
		m_axisLabels = new JLabel[] {ch1AxisLabel,ch2AxisLabel,ch3AxisLabel,ch4AxisLabel,ch5AxisLabel,ch6AxisLabel};
	}
	
	/**
	 * Returns the current screenName, so the window title follows whatever openFile last stored
	 * there.
	 */
	public String getTitle() {
		return screenName;
	}

	
	/**
	 * Gives plot2D a 680 by 290 minimum and preferred size with no practical maximum, applies the
	 * shared background, grid and font settings, and puts it in the centre of graphPanel's
	 * BorderLayout so it grows with the window.
	 */
	private void setupGraphPanel() {
		plot2D.setPreferredSize(new Dimension(680,290));
		plot2D.setMinimumSize(new Dimension(680,290));
		plot2D.setMaximumSize(new Dimension(32767, 32767));

		plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
		plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
		plot2D.getDataPanel().setGridColor(GRID_COLOR);
		plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
			
		graphPanel.add(plot2D,BorderLayout.CENTER);
	}
	
	
    /**
     * Prepares the base scope, then registers observers before the window becomes visible.
     * Amplifier observers are added only when an amplifier is in use, and the same four component
     * arrays that get key listeners here lose them again in dispose.
     */
    public void show() {
    	
    	initScope();
    	this.setResizable(true);
    	//register for cursor data notification
    	plot2D.dataNotifier.addObserver(cursorDataObsrv);
    	
    	// connected is fixed here, and dispose relies on it to remove exactly the observers added
    	// below, from the amplifier kept in observedAmp.
    	if(MainApplication.progMgr.ampInUse == null)
    		connected = false;
    	else
    		connected = true;
    	
    	if(connected) {
    		observedAmp = MainApplication.progMgr.ampInUse;
    		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    	}

		addKeyListeners(this.getContentPane().getComponents());
		addKeyListeners(this.getComponents());
		addKeyListeners(viewerTabbedPane.getComponents());
		addKeyListeners(scopeMeasurePanel.getComponents());
	
		// The window is shown last, after all observers and listeners are in place.
		super.show();
	}
    
    /**
     * Mirrors show(): the amplifier observers are removed from observedAmp, not from the current
     * ampInUse, so they come off the same amplifier they were added to even if another amplifier
     * has been selected since.
     */
    public void dispose() {
    	
    	if(connected) {
    		// The communication error notifier belongs to the program manager, not to the
    		// amplifier, so it is reached through progMgr.
    		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    		observedAmp.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    		observedAmp.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    	}

		removeKeyListeners(this.getContentPane().getComponents());
		removeKeyListeners(this.getComponents());
		removeKeyListeners(viewerTabbedPane.getComponents());
		removeKeyListeners(scopeMeasurePanel.getComponents());
    	//unregister for cursor data notifications
    	plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
    	
    	super.dispose();
    	
    }

    
	/**
	 * Routes each completed amplifier command into updateLocalTrace, which stores the reply and
	 * wakes readAmpSettings when a batch is complete.
	 */
	protected void handleCommandComplete(CommCommand cmd) {	
		updateLocalTrace(cmd);
	}
	
    /**
     * The base class handles the key first; Ctrl+Shift+Alt+T together then starts a hardware trace
     * read.
     */
    public void keyPressed(KeyEvent e) {

   		super.keyPressed(e);
   		
   		int keyCode = e.getKeyCode();
    	
    	if(keyCode == KeyEvent.VK_T && e.isShiftDown() && e.isControlDown() && e.isAltDown()) 
    		handleReadAmpDataEvent();	
    }
    

	/**
	 * Without an amplifier a warning is shown and nothing changes. Otherwise fileMode is cleared
	 * before reading, so the display methods show sample rate and leave the file-only panels
	 * untouched; any non-null message from readAmpSettings is shown as a warning.
	 */
	private void handleReadAmpDataEvent() {
		
		if(connected == false) {
			CmeMsgBox.displayWarningDialog(this,"Select an amplifier in the tree to read the trace.", 
					"Trace Read Error");
			return;
		}
		
		fileMode = false;
		
		String response = readAmpSettings();
		
		if(response != null) 
			CmeMsgBox.displayWarningDialog(this,response,"Trace Read Error");
	}
    
	
	/**
	 * Stores one amplifier reply into the local trace model and the matching field. It shares the
	 * monitor with readAmpSettings, whose wait releases the lock so these replies can be stored;
	 * notifyAll runs when the fundamental-period reply arrives and when the last expected trace
	 * variable has been counted, ending the matching wait early.
	 */
	protected synchronized void updateLocalTrace(CommCommand cmd) {

		int subCmd = cmd.getSubCommand();
		
		// all trace variable sub commands share the 0x200 base
		if((subCmd & 0xfff0) == 0x200)
			subCmd = 0x200;
		
		// For example 0x203 & 0xfff0 is 0x200, so the reply for channel index 3 lands in the
		// trace-variable case; other sub-commands pass through unchanged and unknown ones fall to
		// default and are ignored.
		switch (subCmd){
			case 0: // channel count
				m_maxChannels = trace.setLocalMaxChannels(cmd);
				break;

			case 1: // trace status
				trace.setLocalTraceStatus(cmd);

				m_traceHasTriggered = trace.getLocalTriggerHasOccured();
				m_traceDataCollecting = trace.getLocalDataIsBeingCollected();
				break;
				
			case 6: // available samples
				m_availableSamples = trace.setLocalAvailableSamples(cmd);
				break;
				
			case 9: // maximum samples
				m_maxSamples = trace.setLocalMaximumSamples(cmd);
				break;
				
			case 5: // sample period
				m_samplePeriod = trace.setLocalSamplePeriod(cmd);
				break;
				
			case 8: // fundamental period
				// The reply is in nanoseconds and is kept in seconds, so 100 becomes 1.0e-7. This
				// is the last query in the first batch of readAmpSettings, and its notifyAll
				// releases the first wait.
				m_fundamentalPeriod = 1.0e-9 * (double)trace.setLocalFundamentalPeriod(cmd);
				notifyAll();
				break;

			case 0x200: // trace variable
				trace.setLocalTraceVariable(cmd);
				// Every reply adds one, duplicates included, and notifyAll fires only when the
				// count equals m_maxChannels exactly.
				++traceVarCount;
				if(traceVarCount == m_maxChannels)
					notifyAll();
				break;
				
			default:
				break;
				
		}//end switch
	}
	
	
	
	/**
	 * Lets the user choose a file, validates it, then reads fields in a fixed order that must
	 * match the file line for line. A missing line or unparsable number lands in the catch, which
	 * reports corrupt data and closes the file; each early return closes the file, and the normal
	 * path closes it after plotData.
	 */
	private void openFile() {
		
		ScopeFile scopeFile = new ScopeFile();
		
		// The byte 1 argument and dialog title are passed through to ScopeFile; a false return
		// leaves the viewer unchanged.
		if (scopeFile.openFile(this, (byte) 1, "Restore Trace From File")) {
			
			try {
				
				// A non-null message means the file failed ScopeFile's own checks; it is shown as
				// is and reading stops.
				String errorMsg = scopeFile.isValid();
 
				if(errorMsg != null) {
					CmeMsgBox.displayWarningDialog(this,errorMsg,"File Read Error");
					scopeFile.closeFile();
					return;
				}
				
				
			m_fileVersion = scopeFile.getFileVersion();
			
			// The title changes before the version check, so it names the chosen file even when
			// that version is rejected below.
			screenName = "Trace Viewer  (" + scopeFile.getFileName() + ")";
			setTitle(getTitle());
			
			// Version 1 is rejected; 2 stores two channels, 3 and 4 store four, and 5 or any other
			// number, including ones above 5, is read as six.
			switch(m_fileVersion) {
			
				case 1:
					CmeMsgBox.displayWarningDialog(this,"This file version is not compatible\nwith this version of "  + CompanyInfo.getApplicationName(),
							"Unsupported File Version" );
					scopeFile.closeFile();
					return;
					
				case 2:
					m_maxFileChannels = 2;
					break;
					
				case 3:
				case 4:
					m_maxFileChannels = 4;
					break;
					
				case 5:
				default:
					m_maxFileChannels = 6;
					break;
			}
			
		
			
			// Always six slots whatever the file version; slots beyond m_maxFileChannels are
			// filled below.
			m_traceVariableList = new String[6];
			m_traceVariableFwValues = new short[6];
			traceVarArray = new TraceData.TraceVar[6];

			// Header lines in file order: active channel count, maximum samples, fundamental
			// period, motor type, then the encoder type only from version 6 on.
			m_activeChannelCount = Short.parseShort(scopeFile.readLine());
			
			m_maxSamples = Short.parseShort(scopeFile.readLine());
			
			// Parsed with a separator fix-up so a file written under another locale still reads.
			m_fundamentalPeriod = getFundamentalPeriod(scopeFile.readLine());
			
			m_motorType = Short.parseShort(scopeFile.readLine());
			
			// Reset to 0 for older files, so they get the rpm-based trajectory units instead of
			// keeping a previous file's encoder type.
			m_posEncType = 0;
			if(m_fileVersion >= 6)  { 
				m_posEncType = Short.parseShort(scopeFile.readLine());
			}

			// Only the exact text true enables the function-generator display; any other text,
			// True included, counts as false.
			if(scopeFile.readLine().compareTo("true") == 0)
				m_fGenUsedInTrace = true;
			else
				m_fGenUsedInTrace = false;
		
			m_fGenApplyTo = scopeFile.readLine();
			
			m_fGenExcitation = scopeFile.readLine();
				
			m_fGenAmplitude = scopeFile.readLine();

			m_fGenAmplitudeUnits = scopeFile.readLine();
			
			m_fGenFrequency = scopeFile.readLine();
			
			m_fGenFrequencyUnits = scopeFile.readLine();
				
			// The stepper line exists only from version 4; older files leave stepperEnabledAmp at
			// whatever it held before.
			if(m_fileVersion >= 4) {
				if(scopeFile.readLine().compareTo("true") == 0)
					stepperEnabledAmp = true;
				else
					stepperEnabledAmp = false;
			}
			
			// Runs after the stepper line is read, so setupTrajectoryUnits sees this file's
			// stepperEnabledAmp value.
			setupUnits();
			
			// Channel names come first, one per stored channel, followed by the same number of
			// firmware values.
			for(int i = 0; i < m_maxFileChannels; i++) {
				m_traceVariableList[i] = scopeFile.readLine();
			}
			
			// Slots the file version cannot hold are labelled Disabled; their firmware values stay
			// 0 from the fresh array, so setAxisStr blanks their axis labels.
			if(m_maxFileChannels < 6) {
				
				for(int i = m_maxFileChannels; i < 6; i++) {
					m_traceVariableList[i] = "Disabled";
				}
			}
			
			for(int i = 0; i < m_maxFileChannels; i++) {		

				m_traceVariableFwValues[i] = Short.parseShort(scopeFile.readLine());
				// Each firmware value also selects the plot's trace descriptor for that slot.
				traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[i]);
			}
			
			// Axis layout lines exist only from version 7. The six axis numbers follow only when
			// more than one axis is used, so a count of 1 is followed directly by the trace time.
			if(m_fileVersion >= 7) {
				
				m_axisCount = Integer.parseInt(scopeFile.readLine());
				
				if(m_axisCount > 1) {
					for(int i = 0; i < 6; i++) {
						m_traceVarAxisNum[i] = Integer.parseInt(scopeFile.readLine());
					}
				}
			}
			
			// Time and trigger lines: trace time text, sample period as a short, then trigger
			// type, channel, level, level units and position as text.
			m_traceTime = scopeFile.readLine();
			
			m_samplePeriod = Short.parseShort(scopeFile.readLine());
			
			m_triggerTypeStr = scopeFile.readLine();
		
			m_triggerChannelStr = scopeFile.readLine();
			
			m_triggerLevel = scopeFile.readLine();
			
			m_triggerLevelUnitsStr = scopeFile.readLine();
			
			m_triggerPositionStr = scopeFile.readLine();
			
			// Only allocated here; plotData rebuilds m_xData from the length of the first
			// channel's samples.
			m_xData = new double[m_maxSamples];

				
			// The sample block is read last, with m_maxSamples passed as the sample count; an
			// empty result is reported as missing or corrupt data.
			m_yData = scopeFile.readYdata(m_maxSamples);

			if(m_yData.length == 0) {
				CmeMsgBox.displayWarningDialog(this," No data, or currupt data. ","File Read Error");
				scopeFile.closeFile();
				return;
			}
			
			// Sine and Square are described by a frequency and other excitations by a period, so
			// only the label changes; the stored value text is shown unchanged.
			if(m_fGenExcitation.compareTo("Sine") == 0 || m_fGenExcitation.compareTo("Square") == 0) {
				frequencyLabel.setText("Frequency:");
			}
			else {
				frequencyLabel.setText("Period:");
			}
								
			}
			catch(Exception ex) {
				CmeMsgBox.displayWarningDialog(this,"Corrupt data in file.", "Error opening file");
				scopeFile.closeFile();
				return;
			}
				
			// Plotting happens only after every field has been read, outside the try.
			plotData();
			scopeFile.closeFile();
		}
	}
	
	/**
	 * Parses the stored fundamental period whatever decimal separator the file used. A dot after
	 * the first character marks the text as dot-separated; otherwise a comma is assumed, and when
	 * that differs from the locale's separator every occurrence is swapped. For example 1.0E-7 on
	 * a comma locale becomes 1,0E-7 before parsing, while text with neither separator is left
	 * unchanged. An unparsable value yields 0.0.
	 */
	private double getFundamentalPeriod(String fp) {
		
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		char systemSeparator = dfs.getDecimalSeparator();
		char fileSeparator;
	
		if(fp.indexOf('.') > 0)
			fileSeparator = '.';
		else
			fileSeparator = ',';
			
		if(fileSeparator != systemSeparator) {
			 fp = fp.replace(fileSeparator,systemSeparator);
		}
		
		try {
			return MyDouble.parseUserInputDouble(fp);
			
		} catch(ParseException ex) {
			// unparsable value falls back to 0
		}
		
		return 0.0;
	}
	
	
	/**
	 * Rebuilds the plot from m_yData, whose rows hold only the active channels, in channel order.
	 * The time axis is the sample index times the sample spacing in seconds: with a fundamental
	 * period of 1.0e-7 and a sample period of 50 each step is 5.0e-6, so sample 3 sits at 1.5e-5.
	 * The axes are copied into the previous-data arrays before the settings panels are refreshed.
	 */
	protected void plotData() {

		super.plotData();

		plot2D.clear();

		// The first row sets the sample count for every channel, so at least one active row is
		// required.
		int size = m_yData[0].length;

		m_xData = new double[size];
		
		for (int i = 0; i < size; i++) {
			m_xData[i] = ((double) i) * (m_fundamentalPeriod * (double) m_samplePeriod);
		}

		m_previousYdata = new double[m_activeChannelCount][m_maxSamples];
		m_previousXdata = new double[size];
		System.arraycopy(m_xData, 0, m_previousXdata, 0, m_xData.length);

		TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
		int traceDataIndex = 0;
		
		// traceDataIndex advances only on active slots, mapping slots onto packed rows: with Ch 1
		// and Ch 3 active, slot 0 uses row 0 and slot 2 uses row 1, while the colour and
		// descriptor still come from the slot.
		for (int i = 0; i < 6; i++) {

			if(isChannelActive(i)) {
				
				// Logic traces use the TraceData form that also takes the slot's entry from
				// Plot2D.logicOffsetValues; other traces get only the colour and descriptor.
				if(isLogicTraceVariable(m_traceVariableFwValues[i])) {
			
					Color c = colorArray[i];
					//logic traces are drawn transparent when not in file mode
					if(!fileMode) 
						c = new Color(255,151,255,0);
					
					traceDataArray[traceDataIndex] = new TraceData(m_xData,m_yData[traceDataIndex],c,
							traceVarArray[i], Plot2D.logicOffsetValues[i]);
				} 
				else {
				
					traceDataArray[traceDataIndex] = new TraceData(m_xData,m_yData[traceDataIndex],
							colorArray[i],traceVarArray[i]);
				}
				
				
				System.arraycopy(m_yData[traceDataIndex], 0, m_previousYdata[traceDataIndex], 0,m_yData[traceDataIndex].length);
			    traceDataIndex++;
			}
		}
	
		plot2D.add(traceDataArray);
		
		// The labels are refreshed after the plot; outside file mode the fgen and trigger displays
		// return at once and the time row switches to sample rate.
		displayTraceVarAxis();
		displayTraceVarSettings();
		displayFgenSettings();
		displayTimeSettings();
		displayTriggerSettings();
	}
	
	
	/**
	 * Axis labels appear only for a version 7 or later file with more than one axis; in every
	 * other case all six are blanked.
	 */
	private void displayTraceVarAxis() {
		
		for(int i = 0; i < 6; i++ ) {
			
			if(m_axisCount > 1 && m_fileVersion >= 7)
				setAxisStr(i);
			else
				clearAxisStr(i);
		}
	}
	
	
	/**
	 * An unused channel, with firmware value 0, is blanked; otherwise its axis number picks the
	 * text, so that number must be 0 to 3.
	 */
	private void setAxisStr(int chan) {
		

		if(m_traceVariableFwValues[chan] == 0) {
			clearAxisStr(chan);
			return;
		} 
		
		m_axisLabels[chan].setText(axisStrings[m_traceVarAxisNum[chan]]);
	}
	
	private void clearAxisStr(int chan) {
		
		m_axisLabels[chan].setText("");
	}
	

	
	/**
	 * Writes list slots 0 to 5 into the Ch 1 to Ch 6 labels; the list needs at least six entries,
	 * which both openFile and setupTraceVarUnits allocate.
	 */
	private void displayTraceVarSettings() {	

		chan1Value.setText(m_traceVariableList[0]);
		chan2Value.setText(m_traceVariableList[1]);
		chan3Value.setText(m_traceVariableList[2]);
		chan4Value.setText(m_traceVariableList[3]);
		chan5Value.setText(m_traceVariableList[4]);
		chan6Value.setText(m_traceVariableList[5]);		
	}
	
	
	/**
	 * In file mode the stored trace time is split at its first space: 250 ms shows 250,
	 * right-aligned, with ms as the units. N/A is shown left-aligned with blank units; any other
	 * value is expected to contain a space.
	 */
	private void displayTimeSettings() {

		if(!fileMode) {
			displaySampleRate();
			return;
		}
		
		traceTimeLabel.setText("Trace Time:");
		int spaceIndex = m_traceTime.indexOf(" ");
		
		if(m_traceTime.compareTo("N/A") == 0) {
			traceTimeValue.setText(m_traceTime);
			traceTimeValue.setHorizontalAlignment(SwingConstants.LEADING);
			traceTimeUnits.setText(" ");
		} 
		else {
			traceTimeValue.setText(m_traceTime.substring(0,spaceIndex));
			traceTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
			traceTimeUnits.setText(m_traceTime.substring(spaceIndex+1));
		}	
	}
	
	/**
	 * Multiplies the sample period count by the fundamental period in seconds, then by 1000 for
	 * milliseconds, rounded to a whole number by the ### pattern. Below 1 ms it is scaled to
	 * microseconds: 50 times 1.0e-7 s is 0.005 ms, shown as 5 μs, while 20000 times 1.0e-7 s is 2
	 * ms, shown as 2 ms.
	 */
	private void displaySampleRate() {
	
		traceTimeLabel.setText("Sample Rate:");

		double sampleRate = m_samplePeriod * m_fundamentalPeriod;
		
		sampleRate *= 1000;//milliseconds
		numberFormat = new DecimalFormat("###");
		
		if( sampleRate < 1.0) {
			
			traceTimeValue.setText(numberFormat.format(sampleRate*1000));
			traceTimeUnits.setText(" \u03BCs");
			
		} else {

			traceTimeValue.setText(numberFormat.format(sampleRate));
			traceTimeUnits.setText("ms");
		} 

	}
	
	/**
	 * File mode only; a hardware read leaves the panel as it was. When the file says the generator
	 * was off, every value reads None or N/A with blank units and left alignment, so earlier
	 * right-aligned values do not remain.
	 */
	private void displayFgenSettings() {
	
		if(!fileMode) return;
	
		if(m_fGenUsedInTrace) {
		
			applyToValue.setText(m_fGenApplyTo);
			excitationValue.setText(m_fGenExcitation);
			
			amplitudeValue.setText(m_fGenAmplitude);
			amplitudeValue.setHorizontalAlignment(SwingConstants.TRAILING);
			amplitudeUnits.setText(m_fGenAmplitudeUnits);
		
			freqValue.setText(m_fGenFrequency);
			freqValue.setHorizontalAlignment(SwingConstants.TRAILING);
			freqUnits.setText(m_fGenFrequencyUnits);
		}
		else {
			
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
	 * File mode only. Units are hidden and the level left-aligned first, so each branch starts
	 * from the same state; event-status types are tested before input and output types, and only
	 * the remaining level-based types show units.
	 */
	private void displayTriggerSettings() {
		
		if(!fileMode) return;

		trigTypeValue.setText(m_triggerTypeStr);
		trigLevelUnits.setVisible(false);
		trigLevelValue.setHorizontalAlignment(SwingConstants.LEADING);
		
		if(isEventStatusTrigger()){
			displayEvtStatusTrigger();
			return;
		}
			
		if(isIOTrigger()){
			displayIOTrigger();
			return;
		}
				
		trigLevelLabel.setText("Level:");
		
		// Immediate and function-generator triggers have no channel, level or position, so all
		// three read N/A.
		if(!isLevelUsed()) {
			trigApplyToValue.setText("N/A");
			trigLevelValue.setText("N/A");
			trigLevelUnits.setText(" ");
			trigPositionValue.setText("N/A");
		} else {
			trigApplyToValue.setText(m_triggerChannelStr);
			trigLevelValue.setText(m_triggerLevel);
			trigLevelValue.setHorizontalAlignment(SwingConstants.TRAILING);
			trigLevelUnits.setText(m_triggerLevelUnitsStr);
			trigPositionValue.setText(m_triggerPositionStr);
			trigLevelUnits.setVisible(true);
		}
		
	}
	
	/**
	 * The stored level text is parsed as an integer mask, and TriggerSettings turns it into an
	 * index into the event status text table. These triggers have no channel, so Apply To shows
	 * N/A.
	 */
	private void displayEvtStatusTrigger() {


		trigLevelLabel.setText("Condition:");
		int mask = Integer.parseInt(m_triggerLevel);
		int bit = TriggerSettings.convertEventLevelToBit(mask);
		trigLevelValue.setText(AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[bit]);
		trigApplyToValue.setText("N/A");
		trigPositionValue.setText(m_triggerPositionStr);			
	 }
	
	/**
	 * The condition shown is the name of the channel the trigger watches: Channel 3 strips to 3,
	 * index 2, so the Ch 3 name fills the level field, which is set to a fixed 200 by 17 size.
	 */
	private void displayIOTrigger() {
		
		trigLevelLabel.setText("Condition:");
		
		String s = m_triggerChannelStr.replaceAll("Channel ", "");
		int chan = Integer.parseInt(s) - 1;
		trigLevelValue.setText(m_traceVariableList[chan]);
		trigLevelValue.setPreferredSize(new Dimension(200,17));
		trigLevelValue.setMinimumSize(new Dimension(200,17));
		trigLevelValue.setMaximumSize(new Dimension(200,17));
		trigApplyToValue.setText(m_triggerChannelStr);
		trigPositionValue.setText(m_triggerPositionStr);			
	 }
		
	
	/**
	 * Case-insensitive match against the two event-status type names.
	 */
	private boolean isEventStatusTrigger() {
		

		if(m_triggerTypeStr.compareToIgnoreCase("Event Status Rising Edge") == 0 || 
				m_triggerTypeStr.compareToIgnoreCase("Event Status Falling Edge") == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Case-insensitive match against the four input and output type names; these types show a
	 * channel's name in place of a level.
	 */
	private boolean isIOTrigger() {
		

		if(m_triggerTypeStr.compareToIgnoreCase("Input Level Hi") == 0 ||
				m_triggerTypeStr.compareToIgnoreCase("Input Level Lo") == 0 ||
				m_triggerTypeStr.compareToIgnoreCase("Output Active") == 0 ||
				m_triggerTypeStr.compareToIgnoreCase("Output Inactive") == 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Case-sensitive match: only the exact texts Immediate Trigger and Function Generator mean no
	 * level, and every other type, differently cased ones included, counts as using one.
	 */
	private boolean isLevelUsed(){
		
		if(m_triggerTypeStr.compareTo("Immediate Trigger") == 0 || 
				m_triggerTypeStr.compareTo("Function Generator") == 0)
			return false;
		else
			return true;		
	}
	
	
	/**
	 * Chooses velocity units from the motor type, rotary or not, as a numeric code with its
	 * display text, then derives the trajectory and position units. It must run after m_motorType,
	 * m_posEncType and stepperEnabledAmp are set, which openFile ensures.
	 */
	protected void setupUnits() {

		if (Features.isMotorRotary(m_motorType)) {
			m_velocityUnits = 32;
			m_velocityUnitsString = "rpm";
		}
		else {
			m_velocityUnits = 34;
			m_velocityUnitsString = "mm/s";
		}
		setupTrajectoryUnits();
	}

	
	/**
	 * Encoder type 0 selects the rpm-based trajectory units and any other value the mm-based ones.
	 * Position is counts either way unless stepperEnabledAmp is set, which overrides it with
	 * microsteps as the last step.
	 */
	private void setupTrajectoryUnits() {

		if (m_posEncType == 0) {
			m_trajectoryAccelDecelUnits = 70;
			m_tracjectoryAccelDecelUnitsString = "rps\u00B2";
			m_trajectoryVelocityUnits = 79;
			m_trajectoryVelocityUnitsString = "rpm";

			m_positionUnits = 3;
			m_positionUnitsString = "counts";
		} else {
			m_trajectoryAccelDecelUnits = 71;
			m_tracjectoryAccelDecelUnitsString = "mm/s\u00B2";
			m_trajectoryVelocityUnits = 80;
			m_trajectoryVelocityUnitsString = "mm/s";

			m_positionUnits = 3;
			m_positionUnitsString = "counts";
		}

		if (stepperEnabledAmp) {
			m_positionUnits = 77;
			m_positionUnitsString = "\u03bcSteps";
		}
	}

	
	/**
	 * Queries the amplifier in two batches, each followed by a wait of up to one second on this
	 * object's monitor; wait releases the lock so updateLocalTrace can store the replies. A
	 * timeout is not an error: the checks then use whatever values were stored. Returns a message
	 * for the caller to show, or null after the download has been started.
	 */
	private synchronized String readAmpSettings() {
	
		// Six queries on command 15: sub-commands 0 channel count, 9 maximum samples, 5 sample
		// period, 6 available samples, 1 trace status and 8 sample resolution, whose reply calls
		// notifyAll.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 0, "Get Channel Count"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 9, "Get Maximum Samples"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 5, "Get Sample Period"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 6, "Get Available Samples"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 1, "Get Trace Status"));

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 15, (short) 8, "Get Sample Resolution"));

		try {
			// An interrupt ends the wait just as a timeout does, and the interrupt is swallowed.
			wait(1000);
		} catch (InterruptedException e) {
		}

		// No samples, a trace still collecting, or a trace that has not triggered each stop the
		// read before any trace variables are requested.
		if (m_availableSamples == 0)
			return "No data available";

		if (m_traceDataCollecting || !m_traceHasTriggered)
			return "Trace is currently running";

		// Reset before the requests, so the count in updateLocalTrace reaches m_maxChannels only
		// from this batch's replies.
		traceVarCount = 0;

		// One request per channel: sub-command 0x200 ORed with the channel index, so the third
		// channel is asked with 0x202.
		for (int i = 0; i < m_maxChannels; i++) {

			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					(byte) 15, (short) (0x200 | i), "Get Trace Variable"));
		}

		try {
			wait(1000);
		} catch (InterruptedException e) {
		}

		// Takes the firmware values gathered from the trace-variable replies, then derives units,
		// names and the active count from them before the download starts.
		m_traceVariableFwValues = trace.getTraceVariableList();

		setupTraceVarUnits();

		readTraceData();
		
		return null;
	}
	
	
	/**
	 * Allocates buffers sized from the active channel count and maximum samples, then hands the
	 * sizes and per-channel units to a new TraceDownloadThread through its start method.
	 */
	private void readTraceData()
	{
		m_yData = new double[m_activeChannelCount][m_maxSamples];
		m_xData = new double[m_maxSamples];
		
		traceDownloadThread = new TraceDownloadThread(this,trace);
		traceDownloadThread.start(m_maxSamples,m_traceVariableUnits,m_activeChannelCount);
	}
	
	/**
	 * Builds per-slot units, names and plot descriptors from the firmware values, padding to at
	 * least six slots for the six channel labels. The active count is the number of non-zero
	 * values: {5, 0, 12, 0} pads to six entries and gives 2.
	 */
	private void setupTraceVarUnits() {
		 
		 // Slots past the amplifier's channel count stay 0, which marks them inactive.
		 short[] fwValues = new short[Math.max(6, m_traceVariableFwValues.length)];
		 System.arraycopy(m_traceVariableFwValues, 0, fwValues, 0, m_traceVariableFwValues.length);
		 m_traceVariableFwValues = fwValues;
		 
		 // These three arrays are sized from m_maxChannels, while the loop below runs over the
		 // firmware list's length, so that length must not exceed theirs.
		 m_traceVariableUnits = new short[Math.max(6, m_maxChannels)];
		 m_traceVariableList = new String[Math.max(6, m_maxChannels)];
		 traceVarArray = new TraceData.TraceVar[Math.max(6, m_maxChannels)];
		 
		 m_activeChannelCount = 0;
		 
		 for(int i = 0; i < m_traceVariableFwValues.length; i++) {

			if(m_traceVariableFwValues[i] != 0)
				 m_activeChannelCount++;
				
			 m_traceVariableUnits[i] = getTraceVariableUnits(m_traceVariableFwValues[i]);
			 m_traceVariableList[i] = getGuiTraceVariable(m_traceVariableFwValues[i]);
			 traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[i]);
		 }
	 }
	
	
	private void saveData() {
		
	}
	
    /**
     * Builds the window: the graph panel on top, a tab pane whose Settings tab holds the
     * function-generator, scope and trigger panels side by side, and the Open File and Close
     * buttons below. Value labels start as a single space and are filled later by the display
     * methods.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        jMenuBar2 = new JMenuBar();

        // Closing the window disposes it, which runs the overridden dispose and its observer
        // removal.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setMinimumSize(new Dimension(708, 300));
        graphPanel.setPreferredSize(new Dimension(708, 300));
        // BorderLayout here lets setupGraphPanel place plot2D in the centre.
        graphPanel.setLayout(new BorderLayout());

        fgenPanel.setBorder(BorderFactory.createTitledBorder("Function Generator"));
        applyToLabel.setText("Apply To:");

        excitationLabel.setText("Excitation:");

        amplitudeLabel.setText("Amplitude:");

        // Initial text only; openFile switches it between Frequency and Period by excitation.
        frequencyLabel.setText("Period:");

        excitationValue.setBackground(SystemColor.info);
        excitationValue.setText(" ");
        excitationValue.setMaximumSize(new Dimension(97, 14));
        excitationValue.setMinimumSize(new Dimension(97, 14));
        excitationValue.setOpaque(true);
        excitationValue.setPreferredSize(new Dimension(97, 14));

        applyToValue.setBackground(SystemColor.info);
        applyToValue.setText(" ");
        applyToValue.setMaximumSize(new Dimension(52, 14));
        applyToValue.setMinimumSize(new Dimension(52, 14));
        applyToValue.setOpaque(true);
        applyToValue.setPreferredSize(new Dimension(52, 14));

        amplitudeValue.setBackground(SystemColor.info);
        amplitudeValue.setText(" ");
        amplitudeValue.setMinimumSize(new Dimension(44, 14));
        amplitudeValue.setOpaque(true);
        amplitudeValue.setPreferredSize(new Dimension(44, 14));

        freqValue.setBackground(SystemColor.info);
        freqValue.setText(" ");
        freqValue.setOpaque(true);

        // Placeholder units, replaced from the file when the generator was used and blanked when
        // it was not.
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
                            .add(2, freqValue, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                            .add(2, amplitudeValue, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE))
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

        // Each channel row has its own text colour on a shared dark background; the axis label of
        // the same channel uses the same colour.
        chan1Value.setBackground(new Color(46, 89, 121));
        chan1Value.setForeground(Color.green);
        chan1Value.setText(" ");
        chan1Value.setMinimumSize(new Dimension(200, 14));
        chan1Value.setOpaque(true);
        chan1Value.setPreferredSize(new Dimension(200, 18));

        chan2Value.setBackground(new Color(46, 89, 121));
        chan2Value.setForeground(Color.white);
        chan2Value.setText(" ");
        chan2Value.setMinimumSize(new Dimension(200, 14));
        chan2Value.setOpaque(true);
        chan2Value.setPreferredSize(new Dimension(200, 18));

        chan3Value.setBackground(new Color(46, 89, 121));
        chan3Value.setForeground(new Color(255, 151, 255));
        chan3Value.setText(" ");
        chan3Value.setMinimumSize(new Dimension(200, 14));
        chan3Value.setOpaque(true);
        chan3Value.setPreferredSize(new Dimension(200, 18));

        chan4Value.setBackground(new Color(46, 89, 121));
        chan4Value.setForeground(Color.cyan);
        chan4Value.setText(" ");
        chan4Value.setMinimumSize(new Dimension(200, 14));
        chan4Value.setOpaque(true);
        chan4Value.setPreferredSize(new Dimension(200, 18));

        chan5Value.setBackground(new Color(46, 89, 121));
        chan5Value.setForeground(Color.yellow);
        chan5Value.setText(" ");
        chan5Value.setMinimumSize(new Dimension(200, 14));
        chan5Value.setOpaque(true);
        chan5Value.setPreferredSize(new Dimension(200, 18));

        chan6Value.setBackground(new Color(46, 89, 121));
        chan6Value.setForeground(new Color(255, 143, 100));
        chan6Value.setText(" ");
        chan6Value.setMinimumSize(new Dimension(200, 14));
        chan6Value.setOpaque(true);
        chan6Value.setPreferredSize(new Dimension(200, 18));

        traceTimeValue.setBackground(SystemColor.info);
        traceTimeValue.setText(" ");
        traceTimeValue.setMinimumSize(new Dimension(33, 14));
        traceTimeValue.setOpaque(true);
        traceTimeValue.setPreferredSize(new Dimension(33, 14));

        traceTimeUnits.setText(" ");
        traceTimeUnits.setMaximumSize(new Dimension(21, 14));
        traceTimeUnits.setMinimumSize(new Dimension(21, 14));
        traceTimeUnits.setPreferredSize(new Dimension(21, 14));

        // Axis labels are right-aligned in a 34-pixel column beside the channel names and stay
        // blank until displayTraceVarAxis sets them.
        ch1AxisLabel.setBackground(new Color(46, 89, 121));
        ch1AxisLabel.setForeground(Color.green);
        ch1AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch1AxisLabel.setOpaque(true);
        ch1AxisLabel.setPreferredSize(new Dimension(34, 18));

        ch6AxisLabel.setBackground(new Color(46, 89, 121));
        ch6AxisLabel.setForeground(new Color(255, 143, 100));
        ch6AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch6AxisLabel.setOpaque(true);
        ch6AxisLabel.setPreferredSize(new Dimension(34, 18));

        ch5AxisLabel.setBackground(new Color(46, 89, 121));
        ch5AxisLabel.setForeground(Color.yellow);
        ch5AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch5AxisLabel.setOpaque(true);
        ch5AxisLabel.setPreferredSize(new Dimension(34, 18));

        ch4AxisLabel.setBackground(new Color(46, 89, 121));
        ch4AxisLabel.setForeground(Color.cyan);
        ch4AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch4AxisLabel.setOpaque(true);
        ch4AxisLabel.setPreferredSize(new Dimension(34, 18));

        ch3AxisLabel.setBackground(new Color(46, 89, 121));
        ch3AxisLabel.setForeground(new Color(255, 151, 255));
        ch3AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch3AxisLabel.setOpaque(true);
        ch3AxisLabel.setPreferredSize(new Dimension(34, 18));

        ch2AxisLabel.setBackground(new Color(46, 89, 121));
        ch2AxisLabel.setForeground(Color.white);
        ch2AxisLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        ch2AxisLabel.setOpaque(true);
        ch2AxisLabel.setPreferredSize(new Dimension(34, 18));

        // Channel name rows stretch with the panel except Ch 1, which is fixed at 182 pixels; the
        // axis column follows with no gap.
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
                        .add(chan6Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(traceTimeLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(traceTimeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(traceTimeUnits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan5Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chan5Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan4Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chan4Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan3Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chan3Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan2Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chan2Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan1Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chan1Value, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)))
                .add(0, 0, 0)
                .add(scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(ch2AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .add(ch3AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .add(ch4AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .add(ch5AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .add(ch6AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .add(ch1AxisLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                .addContainerGap())
        );
        scopePanelLayout.setVerticalGroup(
            scopePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scopePanelLayout.createSequentialGroup()
                .add(scopePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(chan1Label)
                    .add(chan1Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ch1AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                    .add(traceTimeUnits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        triggerPanel.setBorder(BorderFactory.createTitledBorder("Trigger"));
        trigTypeLabel.setText("Type:");

        trigChanLabel.setText("Apply To:");

        trigPositionLabel.setText("Position:");

        trigPositionValue.setBackground(SystemColor.info);
        trigPositionValue.setText(" ");
        trigPositionValue.setOpaque(true);

        trigApplyToValue.setBackground(SystemColor.info);
        trigApplyToValue.setText(" ");
        trigApplyToValue.setOpaque(true);

        trigTypeValue.setBackground(SystemColor.info);
        trigTypeValue.setText(" ");
        trigTypeValue.setOpaque(true);

        trigLevelLabel.setText("Level:");

        trigLevelValue.setBackground(SystemColor.info);
        trigLevelValue.setText(" ");
        trigLevelValue.setOpaque(true);

        trigLevelUnits.setText(" ");

        // Labels form one column and values another; the level and position values share a column,
        // with the level units beside them.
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
                        .add(1, trigTypeValue, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                        .add(1, trigApplyToValue, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(triggerPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(1, trigLevelValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(1, trigPositionValue, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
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

        // The three settings panels sit in a row at their preferred widths, with 18-pixel gaps
        // between them.
        GroupLayout settingsPanelLayout = new GroupLayout(settingsPanel);
        settingsPanel.setLayout(settingsPanelLayout);
        settingsPanelLayout.setHorizontalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(settingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fgenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(scopePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(triggerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        settingsPanelLayout.setVerticalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, settingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(settingsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(triggerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(1, scopePanel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .add(1, fgenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Settings is the first tab; the constructor adds Measurement after jbInit.
        viewerTabbedPane.addTab("Settings", settingsPanel);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        openFileButton.setText("Open File");
        openFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFileButtonActionPerformed(evt);
            }
        });

        setJMenuBar(jMenuBar2);

        
        // The graph panel takes the extra width and height, the tab pane keeps its preferred
        // height, and the two buttons sit in a row at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(graphPanel, GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
            .add(2, layout.createSequentialGroup()
                .addContainerGap(304, Short.MAX_VALUE)
                .add(openFileButton)
                .add(263, 263, 263)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(viewerTabbedPane, GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(graphPanel, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(viewerTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(openFileButton))
                .addContainerGap())
        );
        // Sizes the window from the preferred sizes above; setupGraphPanel adds the plot
        // afterwards.
        pack();
    }//GEN-END:initComponents

    /**
     * Disposes directly, going through the same observer cleanup as closing the window.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * fileMode is set before opening so the display methods fill the file-only panels; it stays
     * true even when the file is rejected.
     */
    private void openFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openFileButtonActionPerformed
    	
    	fileMode = true;
    	openFile();
    	
    }//GEN-LAST:event_openFileButtonActionPerformed

}
