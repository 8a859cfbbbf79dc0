/*
 * Restores an oscilloscope trace saved to a file and shows it in a resizable window: a plot on
 * top, with tabs below for the function generator, channel and trigger settings and the inherited
 * measurement panel. Pressing Open File runs openFile, which reads the file's text lines in a
 * fixed order into fields of this class and its Oscilloscope superclass, skipping or adding lines
 * by file version, and then reads the sample block. plotData turns those fields into an x axis,
 * one TraceData per active channel handed to plot2D, and label text; displayTriggerSettings then
 * picks one of three trigger layouts. show registers a cursor observer on the plot's notifier and
 * dispose removes it, so the two calls must stay paired.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import javax.swing.SwingConstants;

/**
 * Relies on Oscilloscope for plot2D, the trace and settings fields, the colour table and jbInit;
 * this class adds file loading and a read-only settings display on top of them.
 */
public class OScopeFileViewer extends Oscilloscope {

	/**
	 * Function generator text copied from the file and shown unchanged when the file says the
	 * generator took part in the trace.
	 */
	private String	   m_fGenApplyTo;
	private String	   m_fGenExcitation;
	private String	   m_fGenAmplitudeUnits;
	private String	   m_fGenFrequencyUnits;
	/**
	 * Holds either "N/A" or a value and its unit separated by one space; plotData splits it at the
	 * first space.
	 */
	private String	   m_traceTime;
	private String	   m_triggerType;
	/**
	 * For I/O trigger types this must read "Channel N" with N from 1 to 6, since displayIOTrigger
	 * strips the prefix and parses N.
	 */
	private String	   m_triggerChannel;
	private String	   m_triggerLevelUnits;
	private String	   m_triggerPosition;
	/**
	 * Number of per-channel name lines and id lines stored in the file: 2 for version 2, 4 for
	 * versions 3 and 4, 6 for versions 5 and 6.
	 */
	private int			m_maxFileChannels;
	
	/** Creates new form OScopeFileViewer */
	public OScopeFileViewer() {

		// The Swing widgets must exist before the lines below touch them, so the generated layout
		// is built first.
		initComponents();
		
		screenName = "Trace Viewer";
		
	    // An exception from the superclass init is only printed; construction goes on so the tab
	    // and graph setup below still run.
	    try
	    {
	  		super.jbInit();
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    // Adds the superclass's measurement panel as a second tab next to the generated Settings
	    // tab.
	    viewerTabbedPane.add("Measurement", scopeMeasurePanel);
				
		// Both helpers run after initComponents and jbInit, because they use widgets from the
		// first and plot2D and the colour table from the second.
		setupColors();
		setupGraphPanel();
	}
	
    /**
     * Gives each channel name label the trace background and the same colour its curve is drawn
     * in, so a label can be matched to its trace by colour.
     */
    private void setupColors()
    {
    	// The channel labels were made opaque in initComponents; without that, these backgrounds
    	// would not be painted.
    	chan1Value.setBackground(TRACE_BACKGROUND_COLOR);
    	chan2Value.setBackground(TRACE_BACKGROUND_COLOR);
    	chan3Value.setBackground(TRACE_BACKGROUND_COLOR);
    	chan4Value.setBackground(TRACE_BACKGROUND_COLOR);
    	chan5Value.setBackground(TRACE_BACKGROUND_COLOR);
    	chan6Value.setBackground(TRACE_BACKGROUND_COLOR);
    	
		// Slot k of colorArray matches channel k+1, the same index plotData uses when it colours
		// each trace.
		chan1Value.setForeground(colorArray[0]);
		chan2Value.setForeground(colorArray[1]);
		chan3Value.setForeground(colorArray[2]);
		chan4Value.setForeground(colorArray[3]);
		chan5Value.setForeground(colorArray[4]);
		chan6Value.setForeground(colorArray[5]);
    }

    /**
     * Sizes and styles the inherited plot2D and places it in the centre of graphPanel, whose
     * BorderLayout lets it grow with the window.
     */
    private void setupGraphPanel()
    {
    	plot2D.setPreferredSize(new Dimension(680, 290));
    	plot2D.setMinimumSize(new Dimension(680, 290));
    	// A very large maximum lets the plot stretch when the window is resized, which show
    	// enables.
    	plot2D.setMaximumSize(new Dimension(32767, 32767));
    	plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
    	
    	// The data area inside the plot gets the trace background and grid colour separately from
    	// the plot's outer background.
    	plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
    	plot2D.getDataPanel().setGridColor(GRID_COLOR);
    	plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
    	
    	graphPanel.add(plot2D, BorderLayout.CENTER);
    }
    
	/**
	 * Runs on each display of the window; the main method's setVisible(true) reaches this override
	 * through AWT's show chain.
	 */
	public void show()
	{
		// Scope state is initialised before the observer is attached, so the observer is not
		// notified while that setup runs.
		initScope();
		setResizable(true);
		// Attaches the inherited cursor observer so cursor data from the plot reaches this window;
		// dispose removes it again.
		plot2D.dataNotifier.addObserver(cursorDataObsrv);
		super.show();
	}

	/**
	 * Also reached from the window's close box, because initComponents sets DISPOSE_ON_CLOSE, so
	 * the observer is removed however the window closes.
	 */
	public void dispose()
	{
		// Detaches before disposing so the plot's notifier no longer holds this window's observer
		// after it closes.
		plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
		super.dispose();
	}

	/**
	 * Reads a whole trace file and, when every read succeeds, plots it; on a failed open nothing
	 * changes, and on a bad file a warning is shown and the file is closed. Lines are read
	 * strictly in file order, so the sequence of readLine calls below is the file format and must
	 * not be reordered.
	 */
	private void openFile()
	{
		ScopeFile	scopeFile = new ScopeFile();
		String errorMsg = null;
		String file = "Restore Trace From File";
		
		// The byte argument and the dialog title are passed straight to ScopeFile; a false result,
		// such as a cancelled dialog, leaves the viewer as it was.
		if (scopeFile.openFile(this, (byte) 1, file))
		{
			try
			{
				// A non-null result is the error text to show; null means the file may be read.
				errorMsg = scopeFile.isValid();
				if (errorMsg != null)
				{
					CmeMsgBox.displayWarningDialog(this,
						errorMsg,
						"File Read Error");
		    		
					scopeFile.closeFile();
					return;
				}
				
	    		// The version decides how many channel lines follow and whether the version-only
	    		// lines further down are present.
	    		short fileVersion = scopeFile.getFileVersion();

	    		// The title takes the file name before any data is read, so it changes even when a
	    		// later read fails.
	    		screenName = "Trace Viewer  (" + scopeFile.getFileName() + ")";
	    		setTitle(getTitle());
	    		
	    		// Version 1 is refused outright; versions 2 to 6 fix how many channel lines to
	    		// read.
	    		switch(fileVersion)
	    		{
	    			case 1:
			    		CmeMsgBox.displayWarningDialog(this,
							"This file version is not compatible\n" +
							"with this version of " + CompanyInfo.getApplicationName(), 
							"Unsupported File Version");
			    		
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
	    			case 6:
	    				m_maxFileChannels = 6;
	    				break;
	    				
	    			// Other version numbers leave m_maxFileChannels at whatever value it held
	    			// before this call.
	    			default:
	    				break;
	    		}

				// All per-channel arrays are sized for six slots whatever the file version, since
				// plotData and the labels always walk six slots.
				m_traceVariableList		= new String[6];
				m_traceVariableFwValues = new short[6];
				traceVarArray			= new TraceData.TraceVar[6];
	    		
	    		// Any unparsable number here or below throws NumberFormatException, which the
	    		// catch below turns into the corrupt-data warning.
	    		m_activeChannelCount 	= Short.parseShort(scopeFile.readLine()); 
	    		m_maxSamples			= Short.parseShort(scopeFile.readLine());
	    		// The period text may use a different decimal separator from this machine;
	    		// getFundamentalPeriod converts it first.
	    		m_fundamentalPeriod		= getFundamentalPeriod(scopeFile.readLine());		
				m_motorType				= Short.parseShort(scopeFile.readLine());
				// Files older than version 6 have no encoder line, so the encoder type is reset to
				// 0 before the optional read below.
				m_posEncType			= 0;
				
				// Only version 6 files carry the encoder type line.
				if (fileVersion >= 6)
					m_posEncType = Short.parseShort(scopeFile.readLine());
				
				// Unit strings depend on the motor and encoder types just read, so this must
				// follow those reads.
				setupUnits();

				// Only the exact text "true" enables the generator fields; "True" or any other
				// text counts as false.
				if (scopeFile.readLine().compareTo("true") == 0)
		    		m_fGenUsedInTrace = true;
		    	else
		    		m_fGenUsedInTrace = false;  	

				// These six generator lines are present in every supported version, even when the
				// generator was not used.
				m_fGenApplyTo			= scopeFile.readLine();
				m_fGenExcitation		= scopeFile.readLine();
				m_fGenAmplitude			= scopeFile.readLine();
				m_fGenAmplitudeUnits	= scopeFile.readLine();
				m_fGenFrequency			= scopeFile.readLine();
				m_fGenFrequencyUnits	= scopeFile.readLine();
				
				// Versions 4 and up carry a stepper flag line; older files leave stepperEnabledAmp
				// as it was.
				if (fileVersion >= 4)
				{
					if (scopeFile.readLine().compareTo("true") == 0)
						stepperEnabledAmp = true;
					else
						stepperEnabledAmp = false;
				}
				
				// First the channel name lines, one per file channel, then below the same number
				// of id lines.
				for(int i = 0; i < m_maxFileChannels; i++)
					m_traceVariableList[i] = scopeFile.readLine();

				// Slots the file has no lines for are labelled "Disabled"; for example a version 2
				// file fills slots 2 to 5 with it.
				if (m_maxFileChannels < 6)
				{
					for(int i = m_maxFileChannels; i < 6; i++)
						m_traceVariableList[i] = "Disabled";
				}
        		
        		// Id slots beyond the file's channel count keep 0 in m_traceVariableFwValues and
        		// null in traceVarArray.
        		for(int i = 0; i < m_maxFileChannels; i++)
        		{
            		m_traceVariableFwValues[i] = Short.parseShort(scopeFile.readLine()); 
            		// Each stored id is turned into the plot's trace variable descriptor for that
            		// slot.
            		traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[i]);
        		}
				
				// Trace time, sample period and the five trigger lines follow the channel block in
				// this order.
				m_traceTime						= scopeFile.readLine();
				m_samplePeriod					= Short.parseShort(scopeFile.readLine());
				m_triggerType					= scopeFile.readLine();
				m_triggerChannel      			= scopeFile.readLine();
				m_triggerLevel					= scopeFile.readLine();		
				m_triggerLevelUnits				= scopeFile.readLine();
				m_triggerPosition				= scopeFile.readLine();
				// plotData rebuilds this array from the length of the data rows actually read, so
				// this allocation is replaced there.
				m_xData							= new double[m_maxSamples];
				// The sample block is read last, using the sample count from the file header.
				m_yData							= scopeFile.readYdata(m_maxSamples);
				
				// An empty result means no sample rows were read; plotting is skipped because
				// plotData indexes m_yData[0].
				if(m_yData.length == 0)
				{
					CmeMsgBox.displayWarningDialog(this, " No data, or currupt data. ", "File Read Error");
					scopeFile.closeFile();
					return;
				}	
				
				// Sine and Square excitations are labelled as a frequency; any other excitation,
				// including text not named here, is labelled as a period.
				if ((m_fGenExcitation.compareTo("Sine") == 0) ||
					(m_fGenExcitation.compareTo("Square") == 0))
				{
			    	frequencyLabel.setText("Frequency:");
				}
				else
				{
					frequencyLabel.setText("Period:");
				}
				
			}
			catch (Exception ex)
			{
				// Any exception during the reads lands here, so fields already assigned keep their
				// new values but nothing is plotted.
				CmeMsgBox.displayWarningDialog(this, "Corrupt data in file.", "Error opening file");
				scopeFile.closeFile();
				return;
			}
			// Reached only when every read above succeeded.
			plotData();
		}
		else
			return;
		// The file stays open during plotting and is closed only afterwards on this path.
		scopeFile.closeFile();
	}
	
	/**
	 * Parses the fundamental period from file text written with either '.' or ',' as the decimal
	 * mark, converting it to this machine's separator first. If a '.' appears after the first
	 * character the file separator is '.', otherwise ','. For example with a system separator of
	 * ',', "0.5" becomes "0,5"; with a system separator of '.', "1,25" becomes "1.25". A
	 * ParseException yields 0.0.
	 */
	private double getFundamentalPeriod(String fp)
	{
		DecimalFormat df  = new DecimalFormat();
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		char systemSeparator = dfs.getDecimalSeparator();
		char fileSeparator;

		// A '.' at index 0 is not counted, so ".5" is treated as using ',' and left unchanged on a
		// ',' system.
		if (fp.indexOf('.') > 0)
			fileSeparator = '.';
		else
			fileSeparator = ',';
		
		// Only the first matching separator kind is replaced; text already using the system mark
		// passes through as is.
		if (fileSeparator != systemSeparator)
			fp = fp.replace(fileSeparator, systemSeparator);
				
		try
		{
			// A zero result from the catch below makes every x value in plotData zero.
			return MyDouble.parseUserInputDouble(fp);
		} 
		catch (ParseException ex)
		{
			return 0.0;
		}
	}
	
	/**
	 * Rebuilds the plot and every settings label from the fields openFile filled in, so it must
	 * run only after a successful read. The number of active slots among the six must equal
	 * m_activeChannelCount, because the trace array is sized by it and filled once per active
	 * slot.
	 */
	protected void plotData()
	{
		// The superclass step runs first, then clear drops any traces from a file shown earlier.
		super.plotData();
		plot2D.clear();
		
		// The length of the first data row, not m_maxSamples, sets the number of points;
		// openFile's empty check ensures that row exists.
		int size = m_yData[0].length;
		m_xData = new double[size];
		
		// Point i sits at i times (fundamental period times sample period); for example a period
		// of 0.0001 and a sample period of 2 put point 3 at 0.0006.
		for (int i = 0; i < size; i++)
			m_xData[i] = (double)i * (m_fundamentalPeriod * m_samplePeriod);   
		
		
		//Make copies of y and x-data
		m_previousYdata = new double[m_activeChannelCount][m_maxSamples];
		// Copies of the x axis and every active row are kept in the inherited previous-data
		// fields.
		m_previousXdata = new double[size];
			
		
		
		System.arraycopy(m_xData, 0, m_previousXdata, 0, m_xData.length);
		// One slot per active channel; inactive channels get no TraceData.
		TraceData traceData[] = new TraceData[m_activeChannelCount];
		
		// Rows of m_yData hold only active channels, packed in order, so a separate counter walks
		// them while i walks the six slots.
		int traceDataIndex = 0;
				
		// For example with only slots 0 and 2 active, rows 0 and 1 are drawn in colorArray[0] and
		// colorArray[2] with traceVarArray[0] and [2].
		for(int i = 0; i < 6; i++)
		{
			if (isChannelActive(i))
			{
				// Logic variables also get a per-slot vertical offset from
				// Plot2D.logicOffsetValues, indexed by slot, not by row.
				if(isLogicTraceVariable(m_traceVariableFwValues[i]))
				{
					traceData[traceDataIndex] = new TraceData(m_xData, m_yData[traceDataIndex], colorArray[i], traceVarArray[i], 
							Plot2D.logicOffsetValues[i]);
				}
				else
					traceData[traceDataIndex] = new TraceData(m_xData, m_yData[traceDataIndex], colorArray[i], traceVarArray[i]);
				// The copy covers the row's own length into a row of m_maxSamples entries.
				System.arraycopy(m_yData[traceDataIndex], 0, m_previousYdata[traceDataIndex], 0, m_yData[traceDataIndex].length);
				traceDataIndex++;
			}
		}
		
		
		// All traces are added in one call after the array is fully built.
		plot2D.add(traceData);
    	
		// Alignment is set in both branches because the same labels are reused when another file
		// is opened: numbers align right, "N/A" aligns left.
		if (m_fGenUsedInTrace)
		{
			applyToValue.setText(m_fGenApplyTo);
			excitationValue.setText(m_fGenExcitation);
			amplitudeValue.setText(m_fGenAmplitude); 
			amplitudeValue.setHorizontalAlignment(SwingConstants.TRAILING);

			amplitudeUnits.setText(m_fGenAmplitudeUnits);
			freqValue.setText(m_fGenFrequency); 
			freqValue.setHorizontalAlignment(SwingConstants.TRAILING);
			
			freqUnits.setText(m_fGenFrequencyUnits);
		}
		else
		{
			// When the generator was not part of the trace, file values are ignored and
			// placeholders are shown, with units blanked to a space.
			applyToValue.setText("None");
			excitationValue.setText("N/A");
			amplitudeValue.setHorizontalAlignment(SwingConstants.LEADING);
			amplitudeValue.setText("N/A"); 
			amplitudeUnits.setText(" ");
			freqValue.setText("N/A"); 
			freqValue.setHorizontalAlignment(SwingConstants.LEADING);
			freqUnits.setText(" ");
		}
		
		// Slots beyond the file's channel count show "Disabled" as set by openFile.
		chan1Value.setText(m_traceVariableList[0]);	
		chan2Value.setText(m_traceVariableList[1]);	
		chan3Value.setText(m_traceVariableList[2]);	
		chan4Value.setText(m_traceVariableList[3]);	
		chan5Value.setText(m_traceVariableList[4]);	
		chan6Value.setText(m_traceVariableList[5]);	
		
		// The split point is searched before the "N/A" test; for "12.5 ms" it is 4, giving value
		// "12.5" and units "ms".
		int spaceIndex = m_traceTime.indexOf(" ");
		
		// Any text other than "N/A" must contain a space, since its two parts are taken on either
		// side of the first space.
		if (m_traceTime.compareTo("N/A") == 0)
		{
			traceTimeValue.setText(m_traceTime);
			traceTimeValue.setHorizontalAlignment(SwingConstants.LEADING);
			traceTimeUnits.setText(" ");
		}
		else
		{
			traceTimeValue.setText(m_traceTime.substring(0, spaceIndex));
			traceTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
			traceTimeUnits.setText(m_traceTime.substring(spaceIndex + 1));
		}

		// Trigger labels are filled last, after the channel names they may reuse.
		displayTriggerSettings();
	}
	
	/**
	 * Fills the trigger group with one of three layouts chosen by trigger type: event-status types
	 * first, then I/O types, then the level layout for all remaining types.
	 */
	private void displayTriggerSettings()
	{
	    trigTypeValue.setText(m_triggerType);
	    
	    // The units label and left alignment are reset here because an earlier file may have left
	    // them visible and right-aligned; only the level branch below turns them back on.
	    trigLevelUnits.setVisible(false);
	    trigLevelValue.setHorizontalAlignment(SwingConstants.LEADING);
	    
	    // The event-status test is case-insensitive, so it wins over the I/O test for any type
	    // matching both.
	    if (isEventStatusTrigger()) 
	    {
	    	displayEvtStatusTrigger();
	    } 
	    else if (isIOTrigger())
	    {
	    	displayIOTrigger();	
	    } 
	    else 
	    {
    		// The level branch relabels the row "Level:" because the other two branches set it to
    		// "Condition:".
    		trigLevelLabel.setText("Level:");
	    	// Immediate and function generator triggers use no level, so every field but the type
	    	// shows "N/A".
	    	if (!isLevelUsed()) 
	    	{
	    		trigApplyToValue.setText("N/A");
	    		trigLevelValue.setText("N/A");
	    		trigLevelUnits.setText(" ");
	    		trigPositionValue.setText("N/A");
	    	}
	    	else 
	    	{
	    		trigApplyToValue.setText(m_triggerChannel);
	    		trigLevelValue.setText(m_triggerLevel);
	    		trigLevelValue.setHorizontalAlignment(SwingConstants.TRAILING);
	    		trigLevelUnits.setText(m_triggerLevelUnits);
	    		trigPositionValue.setText(m_triggerPosition);
	    		trigLevelUnits.setVisible(true);
	    	}
	    }
	}

    /**
     * Shows an event-status trigger as a condition name: the stored level text is parsed as an
     * integer mask, turned into a bit index by TriggerSettings, and used to pick a string from
     * SCOPE_EVENT_STATUS_STRINGS.
     */
    private void displayEvtStatusTrigger() 
    {
    	trigLevelLabel.setText("Condition:");

    	// m_triggerLevel must be an integer string here; other text makes parseInt throw a
    	// NumberFormatException.
    	int mask = Integer.parseInt(m_triggerLevel);
    	int bit = TriggerSettings.convertEventLevelToBit(mask);
    	
    	// The index from the conversion must lie within SCOPE_EVENT_STATUS_STRINGS.
    	trigLevelValue.setText(AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[bit]);
    	trigApplyToValue.setText("N/A");
    	trigPositionValue.setText(m_triggerPosition);
    }
    

    /**
     * Shows an I/O trigger as the variable name of the channel it watches, taken from the channel
     * list read from the file.
     */
    private void displayIOTrigger() 
    {
    	trigLevelLabel.setText("Condition:");

    	// For example "Channel 3" becomes "3" and then slot 2 of the name list.
    	String s = m_triggerChannel.replaceAll("Channel ", "");
    	int chan = Integer.parseInt(s) - 1;
    	
    	// A channel slot the file had no line for shows "Disabled" here.
    	trigLevelValue.setText(m_traceVariableList[chan]);

    	// The fixed 200-pixel width gives the longer variable name room in the condition field.
    	trigLevelValue.setPreferredSize(new Dimension(200, 17));
    	trigLevelValue.setMinimumSize(new Dimension(200, 17));
    	trigLevelValue.setMaximumSize(new Dimension(200, 17));
    	
    	trigApplyToValue.setText(m_triggerChannel);
    	trigPositionValue.setText(m_triggerPosition);
    }

    /**
     * Matches the two event-status trigger names, ignoring case.
     */
    private boolean isEventStatusTrigger() 
    {
        if ((m_triggerType.compareToIgnoreCase("Event Status Rising Edge") == 0) || 
                (m_triggerType.compareToIgnoreCase("Event Status Falling Edge") == 0)) 
        {
            return true;
        } 
        else 
        {
        	return false;
        }
    }

    /**
     * Matches the four input and output trigger names, ignoring case.
     */
    private boolean isIOTrigger() 
    {
        if ((m_triggerType.compareToIgnoreCase("Input Level Hi") == 0) || 
            (m_triggerType.compareToIgnoreCase("Input Level Lo") == 0) || 
            (m_triggerType.compareToIgnoreCase("Output Active") == 0) ||
            (m_triggerType.compareToIgnoreCase("Output Inactive") == 0))
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
    
    /**
     * True for every type except the two exact, case-sensitive names that carry no level.
     */
    private boolean isLevelUsed() 
    {
       // Unlike the two tests above, this comparison is case-sensitive, so "immediate trigger"
       // would count as using a level.
       if ((m_triggerType.compareTo("Immediate Trigger") != 0) && (m_triggerType.compareTo("Function Generator") != 0))
       {
            return true;
       } 
       else 
       {
            return false;
       }
    }

	/**
	 * Chooses velocity units from the motor type, then the trajectory and position units; openFile
	 * calls it after the motor and encoder type lines are read.
	 */
	protected void setupUnits()
    {    	
    	// Rotary motors get "rpm", all others "mm/s", each paired with its numeric unit code.
    	if (Features.isMotorRotary(m_motorType))
    	{
    		m_velocityUnits = 32;
    		m_velocityUnitsString = "rpm"; 
    	}
    	else
    	{
    		m_velocityUnits = 34;
    		m_velocityUnitsString = "mm/s"; 
    	}
    	setupTrajectoryUnits();
    }
    
    /**
     * Sets trajectory acceleration, trajectory velocity and position units from the encoder type,
     * then lets the stepper flag override the position units.
     */
    private void setupTrajectoryUnits()
    {
    	// Encoder type 0 takes the rotary strings; any other value takes the linear ones.
    	if (m_posEncType == 0)
    	{
    		m_trajectoryAccelDecelUnits = 70;
    		m_tracjectoryAccelDecelUnitsString = "rps\u00B2"; 
    		
    		m_trajectoryVelocityUnits = 79;
    		m_trajectoryVelocityUnitsString = "rpm";
    		
    		m_positionUnits = 3;
    		m_positionUnitsString = "counts";
    	}
    	else
    	{
    		m_trajectoryAccelDecelUnits = 71;
    		m_tracjectoryAccelDecelUnitsString = "mm/s\u00B2";
    		
    		m_trajectoryVelocityUnits = 80;
    		m_trajectoryVelocityUnitsString = "mm/s";
    		
    		// Both encoder branches use "counts" for position; only the stepper check below
    		// changes it.
    		m_positionUnits = 3;
    		m_positionUnitsString = "counts";
    	}
    	
    	// Runs after both branches so a stepper setting replaces whichever position units they
    	// chose.
    	if (stepperEnabledAmp)
    	{
    		m_positionUnits = 77;
			m_positionUnitsString = "\u03BCSteps";
    	}
    }
	
	
	
	
				//Auto-Generated Code 
	
	
	
	
    private void initComponents() {
        graphPanel = new javax.swing.JPanel();
        viewerTabbedPane = new javax.swing.JTabbedPane();
        settingsPanel = new javax.swing.JPanel();
        fgenPanel = new javax.swing.JPanel();
        applyToLabel = new javax.swing.JLabel();
        excitationLabel = new javax.swing.JLabel();
        amplitudeLabel = new javax.swing.JLabel();
        frequencyLabel = new javax.swing.JLabel();
        excitationValue = new javax.swing.JLabel();
        applyToValue = new javax.swing.JLabel();
        amplitudeValue = new javax.swing.JLabel();
        freqValue = new javax.swing.JLabel();
        amplitudeUnits = new javax.swing.JLabel();
        freqUnits = new javax.swing.JLabel();
        scopePanel = new javax.swing.JPanel();
        chan1Label = new javax.swing.JLabel();
        chan2Label = new javax.swing.JLabel();
        chan3Label = new javax.swing.JLabel();
        chan4Label = new javax.swing.JLabel();
        chan5Label = new javax.swing.JLabel();
        chan6Label = new javax.swing.JLabel();
        traceTimeLabel = new javax.swing.JLabel();
        chan1Value = new javax.swing.JLabel();
        chan2Value = new javax.swing.JLabel();
        chan3Value = new javax.swing.JLabel();
        chan4Value = new javax.swing.JLabel();
        chan5Value = new javax.swing.JLabel();
        chan6Value = new javax.swing.JLabel();
        traceTimeValue = new javax.swing.JLabel();
        traceTimeUnits = new javax.swing.JLabel();
        triggerPanel = new javax.swing.JPanel();
        trigTypeLabel = new javax.swing.JLabel();
        trigChanLabel = new javax.swing.JLabel();
        trigPositionLabel = new javax.swing.JLabel();
        trigPositionValue = new javax.swing.JLabel();
        trigApplyToValue = new javax.swing.JLabel();
        trigTypeValue = new javax.swing.JLabel();
        trigLevelLabel = new javax.swing.JLabel();
        trigLevelValue = new javax.swing.JLabel();
        trigLevelUnits = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        openFileButton = new javax.swing.JButton();

        // Closing the window disposes it, which runs the dispose override and removes the cursor
        // observer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The graph panel uses BorderLayout so setupGraphPanel can place plot2D in its centre.
        graphPanel.setLayout(new java.awt.BorderLayout());

        graphPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        graphPanel.setMinimumSize(new java.awt.Dimension(708, 300));
        graphPanel.setPreferredSize(new java.awt.Dimension(708, 300));
        fgenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Function Generator"));
        applyToLabel.setText("Apply To:");

        excitationLabel.setText("Excitation:");

        amplitudeLabel.setText("Amplitude:");

        // Starts as "Period:"; openFile switches it to "Frequency:" for sine and square
        // excitation.
        frequencyLabel.setText("Period:");

        // Value labels get the info background and are made opaque so that colour is painted,
        // setting them apart from the captions.
        excitationValue.setBackground(java.awt.SystemColor.info);
        excitationValue.setText(" ");
        excitationValue.setMaximumSize(new java.awt.Dimension(97, 14));
        excitationValue.setMinimumSize(new java.awt.Dimension(97, 14));
        excitationValue.setOpaque(true);
        excitationValue.setPreferredSize(new java.awt.Dimension(97, 14));
        applyToValue.setBackground(java.awt.SystemColor.info);
        applyToValue.setText(" ");
        applyToValue.setMaximumSize(new java.awt.Dimension(52, 14));
        applyToValue.setMinimumSize(new java.awt.Dimension(52, 14));
        applyToValue.setOpaque(true);
        applyToValue.setPreferredSize(new java.awt.Dimension(52, 14));
        amplitudeValue.setBackground(java.awt.SystemColor.info);
        amplitudeValue.setText(" ");
        amplitudeValue.setMinimumSize(new java.awt.Dimension(44, 14));
        amplitudeValue.setOpaque(true);
        amplitudeValue.setPreferredSize(new java.awt.Dimension(44, 14));
        freqValue.setBackground(java.awt.SystemColor.info);
        freqValue.setText(" ");
        freqValue.setOpaque(true);
        // "counts" and "Hz" are only initial texts; plotData overwrites both units labels for
        // every plotted file.
        amplitudeUnits.setText("counts");

        freqUnits.setText("Hz");

        // The function generator panel lays out caption, value and units in rows, with the
        // amplitude and frequency values sharing one column.
        org.jdesktop.layout.GroupLayout fgenPanelLayout = new org.jdesktop.layout.GroupLayout(fgenPanel);
        fgenPanel.setLayout(fgenPanelLayout);
        fgenPanelLayout.setHorizontalGroup(
            fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fgenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(fgenPanelLayout.createSequentialGroup()
                        .add(applyToLabel)
                        .add(11, 11, 11)
                        .add(applyToValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 49, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(fgenPanelLayout.createSequentialGroup()
                        .add(excitationLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(excitationValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(fgenPanelLayout.createSequentialGroup()
                        .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(amplitudeLabel)
                            .add(frequencyLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, freqValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, amplitudeValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(freqUnits)
                            .add(amplitudeUnits)))))
        );
        fgenPanelLayout.setVerticalGroup(
            fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fgenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(applyToLabel)
                    .add(applyToValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(excitationLabel)
                    .add(excitationValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(amplitudeLabel)
                    .add(amplitudeUnits)
                    .add(amplitudeValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(fgenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(frequencyLabel)
                    .add(freqValue)
                    .add(freqUnits))
                .addContainerGap(41, Short.MAX_VALUE))
        );
        scopePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Scope"));
        chan1Label.setText("Ch 1:");

        chan2Label.setText("Ch 2:");

        chan3Label.setText("Ch 3:");

        chan4Label.setText("Ch 4:");

        chan5Label.setText("Ch 5:");

        chan6Label.setText("Ch 6:");

        traceTimeLabel.setText("Trace Time:");

        // The channel value labels are opaque so the trace background from setupColors shows
        // behind the coloured names.
        chan1Value.setText(" ");
        chan1Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan1Value.setOpaque(true);
        chan1Value.setPreferredSize(new java.awt.Dimension(200, 14));
        chan2Value.setText(" ");
        chan2Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan2Value.setOpaque(true);
        chan2Value.setPreferredSize(new java.awt.Dimension(200, 14));
        chan3Value.setText(" ");
        chan3Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan3Value.setOpaque(true);
        chan3Value.setPreferredSize(new java.awt.Dimension(200, 14));
        chan4Value.setText(" ");
        chan4Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan4Value.setOpaque(true);
        chan4Value.setPreferredSize(new java.awt.Dimension(200, 14));
        chan5Value.setText(" ");
        chan5Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan5Value.setOpaque(true);
        chan5Value.setPreferredSize(new java.awt.Dimension(200, 14));
        chan6Value.setText(" ");
        chan6Value.setMinimumSize(new java.awt.Dimension(200, 14));
        chan6Value.setOpaque(true);
        chan6Value.setPreferredSize(new java.awt.Dimension(200, 14));
        traceTimeValue.setBackground(java.awt.SystemColor.info);
        traceTimeValue.setText(" ");
        traceTimeValue.setMinimumSize(new java.awt.Dimension(33, 14));
        traceTimeValue.setOpaque(true);
        traceTimeValue.setPreferredSize(new java.awt.Dimension(33, 14));
        traceTimeUnits.setText(" ");
        traceTimeUnits.setMaximumSize(new java.awt.Dimension(21, 14));
        traceTimeUnits.setMinimumSize(new java.awt.Dimension(21, 14));
        traceTimeUnits.setPreferredSize(new java.awt.Dimension(21, 14));
        // The channel rows are listed in reverse in the horizontal group; order there does not
        // change placement, while the vertical group below stacks channels 1 to 6 then trace time.
        org.jdesktop.layout.GroupLayout scopePanelLayout = new org.jdesktop.layout.GroupLayout(scopePanel);
        scopePanel.setLayout(scopePanelLayout);
        scopePanelLayout.setHorizontalGroup(
            scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scopePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan6Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan6Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(traceTimeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(traceTimeValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(traceTimeUnits, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan5Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan5Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan4Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan4Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan3Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan3Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan2Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan2Value, 0, 0, Short.MAX_VALUE))
                    .add(scopePanelLayout.createSequentialGroup()
                        .add(chan1Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chan1Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 182, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        scopePanelLayout.setVerticalGroup(
            scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scopePanelLayout.createSequentialGroup()
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan1Label)
                    .add(chan1Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan2Label)
                    .add(chan2Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan3Label)
                    .add(chan3Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan4Label)
                    .add(chan4Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan5Label)
                    .add(chan5Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chan6Label)
                    .add(chan6Value, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scopePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(traceTimeLabel)
                    .add(traceTimeValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(traceTimeUnits, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
        triggerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Trigger"));
        trigTypeLabel.setText("Type:");

        trigChanLabel.setText("Apply To:");

        trigPositionLabel.setText("Position:");

        trigPositionValue.setBackground(java.awt.SystemColor.info);
        trigPositionValue.setText(" ");
        trigPositionValue.setOpaque(true);
        trigApplyToValue.setBackground(java.awt.SystemColor.info);
        trigApplyToValue.setText(" ");
        trigApplyToValue.setOpaque(true);
        trigTypeValue.setBackground(java.awt.SystemColor.info);
        trigTypeValue.setText(" ");
        trigTypeValue.setOpaque(true);
        trigLevelLabel.setText("Level:");

        trigLevelValue.setBackground(java.awt.SystemColor.info);
        trigLevelValue.setText(" ");
        trigLevelValue.setOpaque(true);
        trigLevelUnits.setText(" ");
        // Captions sit in one column and values in a second, with the level units to the right of
        // the level and position values.
        org.jdesktop.layout.GroupLayout triggerPanelLayout = new org.jdesktop.layout.GroupLayout(triggerPanel);
        triggerPanel.setLayout(triggerPanelLayout);
        triggerPanelLayout.setHorizontalGroup(
            triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(trigChanLabel)
                    .add(trigTypeLabel)
                    .add(trigPositionLabel)
                    .add(trigLevelLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, trigTypeValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, trigApplyToValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, trigLevelValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, trigPositionValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(trigLevelUnits, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(19, 19, 19))
        );
        triggerPanelLayout.setVerticalGroup(
            triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(trigTypeValue)
                    .add(trigTypeLabel))
                .add(22, 22, 22)
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(trigChanLabel)
                    .add(trigApplyToValue))
                .add(23, 23, 23)
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(trigPositionLabel)
                    .add(trigPositionValue))
                .add(16, 16, 16)
                .add(triggerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(trigLevelLabel)
                    .add(trigLevelValue)
                    .add(trigLevelUnits))
                .addContainerGap(41, Short.MAX_VALUE))
        );
        // Places the generator, scope and trigger panels side by side in the Settings tab.
        org.jdesktop.layout.GroupLayout settingsPanelLayout = new org.jdesktop.layout.GroupLayout(settingsPanel);
        settingsPanel.setLayout(settingsPanelLayout);
        settingsPanelLayout.setHorizontalGroup(
            settingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(settingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fgenPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(scopePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22)
                .add(triggerPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22))
        );
        settingsPanelLayout.setVerticalGroup(
            settingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(settingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(settingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scopePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .add(triggerPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(fgenPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Settings is the first tab; the constructor adds Measurement after it once jbInit has
        // run.
        viewerTabbedPane.addTab("Settings", settingsPanel);

        closeButton.setText("Close");
        // Close runs dispose, the same path as the window's close box.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        openFileButton.setText("Open File");
        // Open File is the only path in this class into openFile and, through it, plotData.
        openFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFileButtonActionPerformed(evt);
            }
        });

        // The content pane stacks the graph panel, the tabbed pane and a row with both buttons;
        // only the graph panel takes extra height.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(graphPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(300, Short.MAX_VALUE)
                .add(openFileButton)
                .add(263, 263, 263)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(viewerTabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(graphPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(viewerTabbedPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(openFileButton))
                .addContainerGap())
        );
        // Sizes the window to its preferred layout before the constructor's later steps add the
        // plot and the measurement tab.
        pack();
    }

    /**
     * Closes the viewer through the overridden dispose.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
    }

    /**
     * Loads and shows a trace file chosen by the user.
     */
    private void openFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	openFile();
    }

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the viewer on the Swing event thread, as Swing requires for creating
		// components.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new OScopeFileViewer().setVisible(true);
			}
		});
	}
	
	
	
	    
    
    
        /**
         * Widgets created in initComponents; the value labels among them are refilled by plotData
         * and displayTriggerSettings for each file opened.
         */
        private javax.swing.JLabel amplitudeLabel;
    private javax.swing.JLabel amplitudeUnits;
    private javax.swing.JLabel amplitudeValue;
    private javax.swing.JLabel applyToLabel;
    private javax.swing.JLabel applyToValue;
    private javax.swing.JLabel chan1Label;
    private javax.swing.JLabel chan1Value;
    private javax.swing.JLabel chan2Label;
    private javax.swing.JLabel chan2Value;
    private javax.swing.JLabel chan3Label;
    private javax.swing.JLabel chan3Value;
    private javax.swing.JLabel chan4Label;
    private javax.swing.JLabel chan4Value;
    private javax.swing.JLabel chan5Label;
    private javax.swing.JLabel chan5Value;
    private javax.swing.JLabel chan6Label;
    private javax.swing.JLabel chan6Value;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel excitationLabel;
    private javax.swing.JLabel excitationValue;
    private javax.swing.JPanel fgenPanel;
    private javax.swing.JLabel freqUnits;
    private javax.swing.JLabel freqValue;
    private javax.swing.JLabel frequencyLabel;
    private javax.swing.JPanel graphPanel;
    private javax.swing.JButton openFileButton;
    private javax.swing.JPanel scopePanel;
    private javax.swing.JPanel settingsPanel;
    private javax.swing.JLabel traceTimeLabel;
    private javax.swing.JLabel traceTimeUnits;
    private javax.swing.JLabel traceTimeValue;
    private javax.swing.JLabel trigApplyToValue;
    private javax.swing.JLabel trigChanLabel;
    private javax.swing.JLabel trigLevelLabel;
    private javax.swing.JLabel trigLevelUnits;
    private javax.swing.JLabel trigLevelValue;
    private javax.swing.JLabel trigPositionLabel;
    private javax.swing.JLabel trigPositionValue;
    private javax.swing.JLabel trigTypeLabel;
    private javax.swing.JLabel trigTypeValue;
    private javax.swing.JPanel triggerPanel;
    private javax.swing.JTabbedPane viewerTabbedPane;
        
}
