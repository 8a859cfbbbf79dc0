/*
 * Runs a frequency-response test (a sine sweep) on the amplifier in use and shows each finished
 * sweep as a closeable Bode plot tab with a magnitude trace and a phase trace. Starting a sweep
 * reads the panel settings, picks trace variables and one sample period per frequency, and starts
 * a SineSweepThread. That thread steps through the frequencies, starting a FreqRespTraceThread for
 * each one and waiting until the response handler stores that point's magnitude and phase and
 * wakes it. Amplifier parameters the sweep overrides are saved first and written back by the
 * checkRestore methods when the sweep ends, is stopped, or the window is disposed, while a 250 ms
 * timer polls fault and stop bits and stops a running sweep. Plots can be saved to a CSV data file
 * plus a companion config file and restored from them; plotList, plotInfoList and the plot tabs
 * are kept as parallel lists indexed by tab position.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.Trace;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.FileUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultCaret;

/**
 * Extends Oscilloscope and reuses its trace fields and helpers (trace, traceDownloadThread,
 * m_samplePeriod, m_triggerDelay, sendCommand, sendParameter and others), adding sweep control,
 * Bode plotting and plot file storage on top.
 */
public class FreqAnalysisScreen extends Oscilloscope
{
    //_____Enums_____
    private static enum ScreenId {
        SCREEN_ID_CUR,
        SCREEN_ID_VEL,
        SCREEN_ID_POS,
        SCREEN_ID_FILT,
        SCREEN_ID_CTRL,
        SCREEN_ID_POS_LIMITS
    }

    /**
     * Built once when the class is loaded, so every mainFrame screen listed here must already
     * exist by then: Map.of throws NullPointerException for a null value. openScreen looks windows
     * up here by id.
     */
    private static final Map<ScreenId, Window> screenMap = Map.of(
        ScreenId.SCREEN_ID_CUR, MainApplication.mainFrame.iLoopScreen,
        ScreenId.SCREEN_ID_VEL, MainApplication.mainFrame.vLoopScreen,
        ScreenId.SCREEN_ID_POS, MainApplication.mainFrame.pLoopScreen,
        ScreenId.SCREEN_ID_FILT, MainApplication.mainFrame.filterConfigScreen,
        ScreenId.SCREEN_ID_CTRL, MainApplication.mainFrame.controlPanelScreen,
        ScreenId.SCREEN_ID_POS_LIMITS, MainApplication.mainFrame.stepperPositionScreen);

    // config file data
    private static final String CONFIG_FILE_HEADER = "Axis,Mode,Amplitude,Start Frequency,End Frequency,Number of Samples";
    /**
     * replaceFileExtension swaps the data file's extension for this one to name the companion
     * config file, whose second line must equal CONFIG_FILE_HEADER exactly and whose third line
     * holds the same six comma-separated columns.
     */
    private static final String CONFIG_FILE_EXTENSION = "cfg";
    /**
     * Indexed by the amplifier's axis number, so axis 0 gives "A"; on a multi-axis amplifier plot
     * number 3 taken on axis 1 gets the tab title "Plot 3B".
     */
    public static final String[] axisLabels = {"A", "B", "C", "D"};

    /**
     * Set by the constructors and never changed; when true, every branch that talks to the
     * amplifier (threads, restores, observers, status polling) is skipped.
     */
    protected final boolean viewerOnly;
    /**
     * Read from parameters 152 and 153 when the screen is shown and written back to them in
     * dispose.
     */
    private String savedFgenCfg; // saved fgen configuration
    private String savedFgenFreq; // saved fgen frequency
    /**
     * Prefixed to each response line in the log: checkStatus sets it to "*" while a warning is
     * active, and runSineSweep clears it before each frequency, so a starred line marks a point
     * that was measured while a warning was seen.
     */
    private String warningDelimiter = "";
    /**
     * Names the newest plot right after a plot is created, and the selected tab's plot after
     * handlePlotTabSelected; initPlot replaces it with a fresh object for every new plot.
     */
    public Plot2Dbode plot2D = new Plot2Dbode();
    private SineSweepPanel sineSweepPanel;

    // Thread Classes
    private SineSweepThread sineSweepThread = new SineSweepThread();
    protected FreqAnalysisCursors cursorPanel; // Cursor GUI
    protected TabCloseObserver tabCloseObserver = new TabCloseObserver();
    /**
     * Milliseconds between checkStatus polls driven by m_paramMonitorTimer.
     */
    private static final int STATUS_TIMER_RATE = 250;
    private int nodeId;
    /**
     * These flags record which amplifier settings the current sweep overrode. Each checkRestore
     * method writes the saved value back only while its flag is set and then clears it, so calling
     * the restores again from stopThreads, stopSineSweep or dispose sends nothing twice.
     */
    private boolean m_followingErrorChanged = false;
    private boolean m_filterChanged = false;
    private boolean m_gainsMultChanged = false;
    private boolean m_loopConfigChanged = false;
    private boolean m_faultMaskChanged = false;

    // Sine Sweep
    private double[] m_sineSweepFrequencies;
    /**
     * One trace sample period per sweep frequency, counted in fundamental periods, built by
     * buildTracePeriodList and sent before each point's trace.
     */
    private short[] m_sineSweepTracePeriods;
    /**
     * Per-frequency injection amplitude capped by GetAmplitudeList; m_amplitude and m_frequency
     * hold the entry for the point now being measured.
     */
    private double[] m_sineSweepAmplitudes;
    private double m_amplitude;
    private double m_frequency;
    /**
     * Unit code of the panel amplitude, sent with parameter 154 and used to scale the amplitude in
     * handleFreqResp.
     */
    private short m_fGenAmplitudeUnits;
    /**
     * Working desired state that setMode picks for the selected mode and run applies before
     * sweeping.
     */
    private short m_desiredState;

    //data storage
    private double[] m_magnitudes;
    /**
     * m_magnitudes and m_phaseShifts are filled slot by slot as responses arrive, parallel to
     * m_sineSweepFrequencies; slots whose response never arrives stay 0.0. After a tab switch all
     * three point at that tab's PlotInfo arrays.
     */
    private double[] m_phaseShifts;
    /**
     * Set by TabCloseObserver so that the next handlePlotTabSelected removes the selected tab
     * before it shows one.
     */
    private boolean tabClosePending;
    protected DefaultCaret caret;
    /**
     * ORed into the fgen config value (parameter 152) together with 2; chosen per mode in setMode.
     */
    private short m_fgenInjectionLoopMask;

    /**
     * plotCount is both the number of open plot tabs and the index the next tab gets, so it drops
     * when tabs close; plotTitleNumber only grows, so a closed plot's number is not reused.
     */
    private int plotCount;
    private int plotTitleNumber;
    /**
     * plotList, plotInfoList and the plot tabs stay parallel: index i in each belongs to tab i,
     * and every add or remove touches all three at the same index.
     */
    private ArrayList plotList = new ArrayList(); // plotList stores the plot list
    private ArrayList plotInfoList = new ArrayList(); // plot info list
    /**
     * Values read just before the sweep overrides them; the checkRestore methods send these back.
     */
    private FilterWrapper m_savedFilterWrapper;
    private int m_savedFollowingError = 0;
    private int m_savedPosGainsMult = 0;
    private int m_savedServoLoopConfig = 0;
    private int m_savedFaultConfig = 0;
    /**
     * Starts at -1 so the first updateIfDesiredStateChanged call updates the buttons unless the
     * amplifier itself reports -1.
     */
    private short currentFlashDesiredState = -1;
    /**
     * Screen the P button and menu item open; switched to the stepper position-limits screen when
     * the desired state is a stepper position mode.
     */
    private ScreenId pLoopScreenId = ScreenId.SCREEN_ID_POS;
    /**
     * Holds the background thread started by drawCursors until it has shown the cursors.
     */
    private Thread waitDrawCursorsThread = null;

    // Stop Flags
    private static final int[] STOPS_MASKS = {
        0x20000000,
        0x800,
        0x200,
        0x400,
        0x10000,
        0x20000
    };

    /**
     * Parallel to STOPS_MASKS: entry i describes mask i, and checkStatus shows the first set
     * condition in this order, so a phase-not-initialized stop wins over an active limit switch.
     */
    private static final String[] STOPS_TEXT = {
        "Phase not Initialized",
        "Amp Disabled by Hardware",
        "Positive Limit Switch Active",
        "Negative Limit Switch Active",
        "Positive Software Limit Active",
        "Negative Software Limit Active"
    };
    //_____Swing Components____

    private JPanel SineSweepTab;
    private JTabbedPane controlTabbedPane;
    private JMenuItem ctrlMenuItem;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JButton filterCfgButton;
    private JMenuItem filterMenuItem;
    private JButton iLoopButton;
    private JButton iLoopButton1;
    private JMenuItem iLoopMenuItem;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JToolBar jToolBar1;
    private JScrollPane logScrollPaneTab;
    private JTextArea logTextArea;
    private JPanel measurePanelTab;
    private JMenuBar menuBar;
    private JLabel miscStatusLabel;
    private JButton pLoopButton;
    private JMenuItem pLoopMenuItem;
    private JPanel plotSettingsPanel;
    private JScrollPane plotSettingsScrollPane;
    private JTextArea plotSettingsTextArea;
    private JTabbedPane plotTabbedPane;
    private JMenuItem restoreMenuItem;
    private JMenuItem saveMenuItem;
    private JPopupMenu.Separator separator;
    private JLabel statusLabel;
    private JTabbedPane statusTabbedPane;
    private JButton vLoopButton;
    private JMenuItem vLoopMenuItem;
    private JMenu viewMenu;
    //________

    public FreqAnalysisScreen()
    {
        // The sweep panel and cursor panel are created after initComponents has built the tabs
        // they are placed in; the status timer is built here but only started in setVisible.
        screenName = "Frequency Analysis";
        viewerOnly = false;
        setIcon();
        initComponents();
        sineSweepPanel = new SineSweepPanel(this);
        cursorPanel = new FreqAnalysisCursors(this);
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
    }

    /**
     * Viewer constructor: builds no components, sweep panel, cursor panel or status timer; the
     * component getters are protected and can be overridden by a subclass.
     */
    protected FreqAnalysisScreen(boolean viewerOnly)
    {
        DebugUtilities.printDebugMessage(!viewerOnly, "Only true is supposed to be passed to FreqAnalysisScreen ctor.");
        this.viewerOnly = viewerOnly;
        setIcon();
    }

    /**
     * Final because both constructors call it, which keeps those calls from reaching a subclass
     * override before the subclass is initialized.
     */
    protected final void setIcon()
    {
        setIconImage(CompanyInfo.getStdIconImage());
    }

    /**
     * The rest of the class reaches the log, status pane, plot pane, settings text, measurement
     * panel and save item only through these protected getters.
     */
    protected JTextArea getLogTextArea()
    {
        return logTextArea;
    }

    protected JTabbedPane getStatusPane()
    {
        return statusTabbedPane;
    }

    protected JTabbedPane getPlotPane()
    {
        return plotTabbedPane;
    }

    protected JTextArea getPlotSettingsTextArea()
    {
        return plotSettingsTextArea;
    }

    protected JPanel getMeasurementPanel()
    {
        return measurePanelTab;
    }

    protected JMenuItem getSavePlotMenuItem()
    {
        return saveMenuItem;
    }

    @Override
    public void dispose()
    {
        // Plot state is cleared for both viewer and live screens; only a live screen stops its
        // threads, restores amplifier settings, detaches observers and resets the function
        // generator.
        clearTrace();
        plotList.clear();
        plotInfoList.clear();
        getPlotPane().removeAll();

        if (!viewerOnly)
        {
            // Both threads are stopped and nulled before any settings are restored, so no sweep
            // step runs after the restores.
            if (traceDownloadThread != null)
            {
                traceDownloadThread.stop();
                traceDownloadThread = null;
            }

            if (sineSweepThread != null)
            {
                sineSweepThread.stop();
                sineSweepThread = null;
            }

            stopMonitorTimer();

            if (sineSweepPanel != null)
            {
                // Reset Sine Sweep Start button
                sineSweepPanel.sineSweepDone();
            }

            // Restores run before the fgen parameters get their saved values back and parameter
            // 154 is set to 0, the same write that ends a finished sweep.
            checkRestoreFollowingError();
            checkRestoreFilter();
            checkRestorePositionGainsMultiplier();
            checkRestoreServoLoopConfig();
            checkRestoreFaultMask();

            // Detaches the cursor observer from whichever plot is current.
            plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
            sendParameter((short)152, savedFgenCfg, (short)0);
            sendParameter((short)153, savedFgenFreq, (short)0);
            sendParameter((short)154, "0", (short)0);
            // Each removal here matches an addObserver made in setVisible.
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

            // Drops the data arrays, so a later Save finds no data.
            clearData();
        }

        // Calls the parent dispose last, after this screen's own cleanup.
        super.dispose();
    }

    /**
     * Clear all local data arrays.
     */
    private void clearData()
    {
        m_sineSweepFrequencies = null;
        m_sineSweepTracePeriods = null;
        m_magnitudes = null;
        m_phaseShifts = null;
    }

    /**
     * Returns the string delimiter used for the warning log.
     * Since the delimiter is used for thread related events,
     * the methods that set and get the delimiter are synchronized.
     */
    private synchronized String getWarningDelimiter()
    {
        return warningDelimiter;
    }

    /**
     * Sets the string delimiter used for the warning log.
     * Since the delimiter is used for thread related events,
     * the methods that set and get the delimiter are synchronized.
     */
    private synchronized void setWarningDelimiter(String newSymbol)
    {
        warningDelimiter = newSymbol;
    }

    @Override
    public void setVisible(boolean b)
    {
        // When the screen is already visible, the call only brings it up again through
        // super.show(), whatever b is; a hidden screen is initialized only when b is true, and
        // setVisible(false) on a hidden screen does nothing.
        if (isVisible())
        {
            super.show();
        }
        else if (b)
        {
            if (!viewerOnly)
            {
                // Create new thread
                sineSweepThread = new SineSweepThread();
                // Runs one status poll at once, before the timer is started at the end of this
                // method, so the labels and start button match the amplifier when the screen first
                // appears.
                checkStatus();
            }

            // Every showing starts with no plots and title numbering back at 1.
            plotCount = 0;
            plotTitleNumber = 1;
            plotList.clear();
            plotInfoList.clear();
            getPlotPane().removeAll();
            getLogTextArea().setText("");
            getPlotSettingsTextArea().setText("");
            // ALWAYS_UPDATE moves the caret on every document change, even one made off the event
            // thread, so the log keeps scrolling to the newest line appended by the sweep threads.
            caret = (DefaultCaret)getLogTextArea().getCaret();
            caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
            // Replaces the placeholder GroupLayout from initComponents with a BorderLayout so the
            // cursor panel can sit at the west edge.
            getMeasurementPanel().setLayout(new BorderLayout());
            getMeasurementPanel().add(cursorPanel, BorderLayout.WEST);
            cursorPanel.enableShowCursors(false);

            if (!viewerOnly)
            {
                // nodeId is captured once here and used by every trace command this screen builds.
                Amplifier ampInUse = MainApplication.progMgr.ampInUse;
                nodeId = ampInUse.getNodeId();
                SineSweepTab.setLayout(new BorderLayout());
                SineSweepTab.add(sineSweepPanel, BorderLayout.NORTH);
                sineSweepPanel.setVisible(true);
                MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
                ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
                ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
                
                // initTrace blocks for up to one second waiting for the maximum-samples reply,
                // before the working desired state is cleared and the fgen values are saved.
                initTrace();
                ampInUse.setWorkingDesiredState((short)0);

                // Saved from the local cache so dispose can put the function generator back as it
                // was.
                savedFgenCfg = ampInUse.getParameterLocalValue((short)152, (short)0);
                savedFgenFreq = ampInUse.getParameterLocalValue((short)153, (short)0);
                
                // From here on checkStatus runs every STATUS_TIMER_RATE milliseconds.
                startMonitorTimer();
            }

            // Save stays disabled until the first plot is added.
            getSavePlotMenuItem().setEnabled(false);
            super.setVisible(b);
        }
    }

    private void updateIfDesiredStateChanged()
    {
        // Reads parameter 36 from the local cache on every status tick, but updates the buttons
        // only when it differs from the last value seen. P is enabled only for the "Position"
        // operation mode and V for any non-stepper mode other than "Current"; a stepper position
        // state enables P (opening the limits screen) and disables V. Short.parseShort throws
        // NumberFormatException if the cached text is not a number.
        short desiredState = Short.parseShort(
            MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        if (desiredState != currentFlashDesiredState)
        {
            currentFlashDesiredState = desiredState;
            String opMode = AmplifierConstants.getOpModeFromDesiredState(desiredState);
            boolean isStepper = AmplifierConstants.isDesiredStateStepperMode(desiredState);
            boolean pLoopEnabled = opMode.equals("Position");
            boolean vLoopEnabled = !isStepper && !opMode.equals("Current");
            pLoopButton.setEnabled(pLoopEnabled);
            pLoopMenuItem.setEnabled(pLoopEnabled);
            vLoopButton.setEnabled(vLoopEnabled);
            vLoopMenuItem.setEnabled(vLoopEnabled);
            if (pLoopEnabled)
            {
                pLoopScreenId = isStepper ? ScreenId.SCREEN_ID_POS_LIMITS : ScreenId.SCREEN_ID_POS;
            }

            // The sweep panel rebuilds its mode choices for the new desired state.
            sineSweepPanel.setupModes();
        }
    }

    @Override
    public void axisNumberChanged()
    {
        // Acts only while visible: disables all amplifiers, stops a running sweep with its
        // restores, resets the title and start button, then re-checks the desired state for the
        // new axis.
        if (isVisible())
        {
            getLogTextArea().append("Axis number changed\n\n");
            MainApplication.progMgr.ampInUse.disableAllAmps();
            stopThreads();
            setTitle(screenName);
            sineSweepPanel.setVisible(true);
            sineSweepPanel.sineSweepDone();
            updateIfDesiredStateChanged();
        }
    }

    /**
     * Creates a new plot.
     */
    private void initPlot()
    {
        // Callers add the new plot to a tab and to plotList right after this, so plot2D names the
        // newest plot until another tab is selected.
        plot2D = new Plot2Dbode();
        plot2D.setPreferredSize(new Dimension(831, 320));
        plot2D.setBackground(PLOT2D_BACKGROUND_COLOR);
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(GRID_COLOR);
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    /**
     * Requests the sample resolution, max samples and channel count.
     */
    private synchronized void initTrace()
    {
        // Sends the three trace queries, then waits on this screen's monitor. updateMaxSamples
        // calls notifyAll when the sub-command 9 reply arrives; otherwise the wait ends after 1000
        // ms. The method must be synchronized to call wait, and wait releases the monitor so the
        // reply handler can enter. Interrupts are ignored.
        m_activeChannelCount = 2; // always 2
        m_traceVariableUnits = new short[m_activeChannelCount];
        m_triggerLevel = "0";
        sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
            (short)8, "Get Sample Resolution"));
        sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
            (short)9, "Get Maximum Samples"));
        sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
            (short)0, "Get Channel Count"));
        try {
            wait(1000);
        } catch (InterruptedException ex) {
        }
    }

    public void setTraceVariable(short channel, short fwId, short units)
    {
        // Sends the channel's firmware variable id and records id and units locally. initTrace
        // sizes m_traceVariableUnits to two entries, so it must run first and channel must be 0 or
        // 1.
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(nodeId,
            MainApplication.progMgr.ampInUse.getAxisNumber(), channel, fwId));
        m_traceVariableFwValues[channel] = fwId;
        m_traceVariableUnits[channel] = units;
        trace.setActiveChannelCount(m_activeChannelCount);
    }

    /**
     * Updates local trace-specific data using data from inCmd.
     */
    @Override
    protected void updateLocalTrace(CommCommand inCmd)
    {
        // Only the trace sub-commands listed here update local state; replies with other
        // sub-commands are ignored.
        switch (inCmd.getSubCommand())
        {
            case 0:
                m_maxChannels = trace.setLocalMaxChannels(inCmd);
                break;
            case 1:
                trace.setLocalTraceStatus(inCmd);
                break;
            case 6:
                m_availableSamples = trace.setLocalAvailableSamples(inCmd);
                break;
            case 8:
                // Scaled by 1E-9 so the period arithmetic can work in seconds against frequencies
                // in Hz; a reported 50000 becomes 5E-5.
                m_fundamentalPeriod = trace.setLocalFundamentalPeriod(inCmd) * 1E-9;
                break;
            case 9:
                // The maximum-samples reply also releases a thread waiting in initTrace or
                // setMode.
                updateMaxSamples(inCmd);
                break;
        }
    }

    private synchronized void updateMaxSamples(CommCommand inCmd)
    {
        // Synchronized on the screen, which notifyAll requires; this is the same monitor initTrace
        // and setMode wait on.
        m_maxSamples = trace.setLocalMaximumSamples(inCmd);
        notifyAll();
    }

    @Override
    protected synchronized void plotData()
    {
        // Order matters: savePlotInfo appends the PlotInfo before the plot joins plotList and its
        // tab is created, so all three lists gain the new entry at index plotCount. run calls this
        // on the sweep thread when a sweep completes.
        savePlotInfo();
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        initPlot();
        p.add(plot2D, BorderLayout.NORTH);
        getPlotPane().add(p);
        // Title number plus the axis letter on multi-axis amplifiers, so the third plot on axis 1
        // is labelled "3B".
        String plotLabel = Integer.toString(plotTitleNumber);
        if (MainApplication.progMgr.ampInUse.isMultiAxisAmp())
        {
            plotLabel += axisLabels[MainApplication.progMgr.ampInUse.getAxisNumber()];
        }

        TabPanel tabPanel = new TabPanel("Plot " + plotLabel, plotCount);
        // The tab's close control reports its index to tabCloseObserver, which starts the close
        // sequence.
        tabPanel.closeTabNotifier().addObserver(tabCloseObserver);
        getPlotPane().setTabComponentAt(plotCount, tabPanel);
        plotList.add(plot2D);
        // Copies the new data into m_previousYdata, the arrays the cursor panel reads.
        setPrevData();

        // The magnitude trace uses colorArray[1] and the magnitude group, the phase trace
        // colorArray[0] and the phase group, all sharing the sweep frequencies as x values.
        TraceDataBode magData = new TraceDataBode(m_sineSweepFrequencies, m_magnitudes, colorArray[1],
            TraceDataBode.magnitudeGroup);
        TraceDataBode phaseData = new TraceDataBode(m_sineSweepFrequencies, m_phaseShifts, colorArray[0],
            TraceDataBode.phaseShiftGroup);
        TraceDataBode[] traceDataArray = {magData, phaseData};
        plot2D.add(traceDataArray);
        cursorPanel.enableShowCursors(true);
        // Selecting the new tab fires the pane's change listener, which calls
        // handlePlotTabSelected for it once plotList and plotInfoList hold the entry.
        getPlotPane().setSelectedIndex(plotCount);

        // The first tab is selected automatically when it is added, while plotList is still empty,
        // so that change event returns early and setSelectedIndex(0) then fires nothing; this call
        // does the selection work instead.
        if (plotCount == 0)
        {
            handlePlotTabSelected(0);
        }

        // plotCount becomes the next tab index, and the title number moves on.
        plotCount++;
        plotTitleNumber++;
        getSavePlotMenuItem().setEnabled(true);

        // Ensure component is visible
        if (cursorPanel.isShowCursorsSelected())
        {
            try {
            // Waits 50 ms on the screen's monitor so the new plot has time to be laid out before
            // showCursors; plotData(PlotInfo) uses drawCursors for the same purpose.
            wait(50);
            } catch (InterruptedException ex) {
            }
            plot2D.showCursors(true);
        }
    }

    private void savePlotInfo()
    {
        // The PlotInfo setters copy the arrays, so the saved plot is unaffected when later code
        // changes the screen's arrays. At least one frequency is needed, since the first and last
        // entries are read. The amplitude stored is the panel value, not the per-frequency limited
        // list.
        PlotInfo pInfo = new PlotInfo();
        pInfo.setFrequencies(m_sineSweepFrequencies);
        pInfo.setMagnitudes(m_magnitudes);
        pInfo.setPhaseShifts(m_phaseShifts);
        pInfo.setAxis();
        pInfo.setMode(sineSweepPanel.getModeStr());
        pInfo.setAmplitude(m_fGenAmplitude);
        pInfo.setUnits(Unit.getUnitsString(m_fGenAmplitudeUnits));
        pInfo.setStartFreq(Double.toString(m_sineSweepFrequencies[0]));
        pInfo.setEndFreq(Double.toString(m_sineSweepFrequencies[m_sineSweepFrequencies.length-1]));
        pInfo.setSampleCount(Integer.toString(m_sineSweepFrequencies.length));
        plotInfoList.add(pInfo);
    }

    /**
     * Initialize previous plot data array.
     */
    private void setPrevData()
    {
        // Row 0 holds magnitudes and row 1 phases, both copied so the cursor panel's data is
        // separate from m_magnitudes; the phase array must not be longer than the magnitude array.
        m_previousYdata = new double[2][m_magnitudes.length];
        System.arraycopy(m_magnitudes, 0, m_previousYdata[0], 0, m_magnitudes.length);
        System.arraycopy(m_phaseShifts, 0, m_previousYdata[1], 0, m_phaseShifts.length);
    }

    @Override
    public void startTrace()
    {
        // runSineSweep calls this once per frequency. The download thread is created and started
        // before the Start Trace sub-command is sent, so it is already listening when the
        // amplifier begins, and traceDownloadThread is replaced each time.
        m_traceInProgress = true;
        trace.setActiveChannelCount(m_activeChannelCount);
        traceDownloadThread = new FreqRespTraceThread(this, trace);
        traceDownloadThread.start(m_maxSamples, m_traceVariableUnits, m_activeChannelCount);
        sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
            (short)2, "Start Trace"));
    }

    public void startSineSweep()
    {
        // initSineSweep can block for up to a second in setMode. The tabs are locked before the
        // thread starts, so no tab can be switched while the arrays are being filled.
        initSineSweep();
        enableTabs(false);
        sineSweepThread.start();
    }

    public void stopSineSweep()
    {
        // Clears the working desired state and writes 0 to parameter 154 before stopping the
        // thread, then restores the overridden settings; stop itself also clears the desired state
        // and logs the cancel.
        enableTabs(true);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        sendParameter((short)154, "0", (short)0);
        sineSweepThread.stop();

        checkRestoreFollowingError();
        checkRestoreFilter();
        checkRestorePositionGainsMultiplier();
        checkRestoreServoLoopConfig();
        checkRestoreFaultMask();
    }

    /**
     * Receives the index of the tab whose close control was used, and ignores it while a sweep
     * runs. Closing always goes through selection: if that tab is not selected, selecting it fires
     * the pane's change listener, which reaches handlePlotTabSelected with tabClosePending set and
     * removes the tab there.
     */
    protected class TabCloseObserver implements Observer
    {

        @Override
        public void update(Observable obs, Object arg)
        {
            if (sineSweepThread.isRunning())
            {
                return;
            }

            tabClosePending = true;
            int index = (Integer)arg;
            if (getPlotPane().getSelectedIndex() == index)
            {
                // The tab is already selected, so no change event would fire; the close is carried
                // out directly.
                handlePlotTabSelected(index);
                tabClosePending = false;
            }
            else
            {
                getPlotPane().setSelectedIndex(index);
            }
        }
    }

    /**
     * Removes the selected plot tab and its data.
     */
    protected void handleTabCloseEvent()
    {
        // Removes the selected tab and the matching entries from plotList and plotInfoList at the
        // same index. m_inhibitGuiEvents blocks the change events the removal fires, so
        // handlePlotTabSelected is not re-entered while the lists are half updated.
        int selTab = getPlotPane().getSelectedIndex();
        TabPanel tabPanel = (TabPanel)getPlotPane().getTabComponentAt(selTab);
        tabPanel.closeTabNotifier().deleteObserver(tabCloseObserver);
        m_inhibitGuiEvents = true;
        getPlotPane().remove(selTab);
        plotList.remove(selTab);
        plotInfoList.remove(selTab);
        plotCount--;
        getSavePlotMenuItem().setEnabled(plotCount > 0);

        // Renumber the remaining tabs
        for (int i = 0; i < plotCount; i++)
        {
            tabPanel = (TabPanel)getPlotPane().getTabComponentAt(i);
            // Each remaining TabPanel gets its new position: closing tab 1 of 3 turns the old tab
            // 2 into tab 1, so its next close event reports 1.
            tabPanel.setIndex(i);
        }

        if (plotCount == 0)
        {
            // With the last plot gone, the cursor observer is detached and the data cleared, so
            // saveCsvFile finds nothing to save.
            plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
            cursorPanel.clearData();
            clearData();
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Sine Sweep Thread. Contains logic to run the frequency test.
     * It creates a trace thread to collect the frequency and phase shift, and measures gains.
     * The thread sends the proper commands and retrieves the necessary data along the way.
     */
    public class SineSweepThread extends CME2Thread implements Runnable
    {
        /**
         * Identity token: stop sets it to null, and runSineSweep compares it with its own thread
         * after each wait to notice the stop.
         */
        private Thread thisThread = null;
        private boolean m_threadRunning;
        /**
         * Read by handleFreqResp on the trace thread to choose which array slot to fill.
         */
        private int m_sampleNum; // frequency sample number

        @Override
        public void start()
        {
            // Each call creates a new Thread, so the same SineSweepThread object can run another
            // sweep after the previous one has finished.
            thisThread = new Thread(this);
            thisThread.start();
            m_threadRunning = true;
        }

        /**
         * Runs the SineSweep thread.
         */
        @Override
        public void run()
        {
            Thread myThread = Thread.currentThread();
            // Setup fGen and WorkingDesiredState
            // Setup trace delay
            sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(nodeId, (short)0,
                (short)10, false, m_triggerLevel, // Set Trigger Level
                (short)37, MainApplication.progMgr.ampInUse.getAxisNumber()));
            // Trigger settings are sent once per sweep; m_triggerDelay holds whatever earlier code
            // left there, and buildTracePeriodList sets it to 0 only for frequencies below 1 Hz.
            sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
                (short)18, "Set Trigger Delay", m_triggerDelay));
            // Parameter 154 receives the panel amplitude in its own units, and 155 receives 1000.
            sendParameter((short)154, m_fGenAmplitude, m_fGenAmplitudeUnits);
            sendParameter((short)155, "1000", (short)0);

            //first freq < 100 Hz
            short fGenConfig = (short)(2 | m_fgenInjectionLoopMask);
            // Config 2|mask with unit 7 applies when the first frequency is 100 Hz or more; a
            // sweep starting at 20 Hz adds 0x100 and uses unit 97 until runSineSweep reaches a
            // point at 100 Hz or more.
            short units = 7;
            if (m_sineSweepFrequencies[0] < 100) // Use units and range filter of millihertz
            {
                fGenConfig |= 0x100;
                units = 97;
            }

            // Get frequency conversion factor
            m_freqConvFactor = Unit.getConversionFactor(units);
            //disable filter during freq. resp.
            
            m_savedFilterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short)337);
            // The filter of parameter 337 is saved for every mode, but it is replaced, with all
            // coefficients zero and the filter enabled, only in mode 11; checkRestoreFilter writes
            // the saved copy back.
            if (sineSweepPanel.getMode() == 11)
            {
                //create a wrapper with all filter values zeroed out
                FilterWrapper filterWrapper = new FilterWrapper();
                filterWrapper.setFilterParameter(FilterWrapper.ID.a1, 0);
                filterWrapper.setFilterParameter(FilterWrapper.ID.a2, 0);
                filterWrapper.setFilterParameter(FilterWrapper.ID.b0, 0);
                filterWrapper.setFilterParameter(FilterWrapper.ID.b1, 0);
                filterWrapper.setFilterParameter(FilterWrapper.ID.b2, 0);
                filterWrapper.enableFilter(true);
                sineSweepPanel.sendParameter((short)337, filterWrapper);
                m_filterChanged = true;
            }

            //disable position error during freq. resp.
            m_savedFollowingError = Integer.parseInt(MainApplication.progMgr
                .ampInUse.getParameterLocalValue((short)186, (short)0));
            // Parameter 186 is saved for every mode but overwritten with MAX_INTEGER_STRING only
            // in modes 12 and 13.
            if (sineSweepPanel.getMode() == 13 ||
                sineSweepPanel.getMode() == 12)
            {
                sineSweepPanel.sendParameter((short)186, AmplifierConstants.MAX_INTEGER_STRING,
                    (short)0);
                m_followingErrorChanged = true;
            }

            // Disable gains multiplier during freq. resp.
            m_savedPosGainsMult = Integer.parseInt(MainApplication.progMgr
                .ampInUse.getParameterLocalValue((short)227, (short)0));
            // Parameter 227 is zeroed only in mode 13, which is also the only mode
            // checkRestorePositionGainsMultiplier restores it in.
            if (sineSweepPanel.getMode() == 13)
            {
                sendParameter((short)227, "0", (short)0);
                m_gainsMultChanged = true;
            }

            // Adjust fault config during the sine sweep
            m_savedFaultConfig = Integer.parseInt(MainApplication.progMgr.
                ampInUse.getParameterLocalValue((short)167, (short)0));
            // Only bit 19 is added and every other bit of the saved config is kept: a saved value
            // of 0x5 is sent as 0x80005.
            int localFaultMask = m_savedFaultConfig;
            switch (sineSweepPanel.getMode())
            {
                case 10:
                case 11:
                case 12:
                case 13:
                    // Set fault config bit 19
                    localFaultMask |= (1 << 19);
                    sendParameter((short)167, Integer.toString(localFaultMask), (short)0);
                    m_faultMaskChanged = true;
                    break;
                default:
                    break;
            }

            // Amp settings
            sendParameter((short)152, Short.toString(fGenConfig), (short)0);
            // The fgen config and the first frequency go out before the working desired state is
            // applied.
            sendParameter((short)153, Double.toString(m_sineSweepFrequencies[0]), units);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredState);
            
            // Adjust servo loop config for the selected mode
            m_savedServoLoopConfig = Integer.parseInt(MainApplication.progMgr
                .ampInUse.getParameterLocalValue((short)340, (short)0));
            // Bit 7 (value 128) is added for modes 10 and 11 and bit 8 (256) for modes 12 and 13;
            // any other mode leaves parameter 340 and its flag untouched.
            int loopConfig = m_savedServoLoopConfig;

            switch (sineSweepPanel.getMode())
            {
                case 10:
                case 11:
                    loopConfig |= (1 << 7);
                    sendParameter((short)340, String.valueOf(loopConfig), (short)0);
                    m_loopConfigChanged = true;
                    break;

                case 12:
                case 13:
                    loopConfig |= (1 << 8);
                    sendParameter((short)340, String.valueOf(loopConfig), (short)0);
                    m_loopConfigChanged = true;
                    break;
            }

            // Blocks until every frequency has been measured or stop has been called.
            runSineSweep(myThread);

            // After a stop, stop has already cleared the desired state and logged the cancel; the
            // restores are left to the caller (stopThreads, stopSineSweep or dispose), and no plot
            // is made from the partial data.
            if (!m_threadRunning) // Check whether stop command was performed
            {
                return;
            }
            
            // Cleared before plotData so that enableStart and restorePlotFromFile no longer see a
            // running sweep.
            m_threadRunning = false;
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);

            // Restore filter, positon error, positon gains, servo loop config and
            // Set fgen off
            checkRestoreFollowingError();
            checkRestoreFilter();
            checkRestorePositionGainsMultiplier();
            checkRestoreServoLoopConfig();
            checkRestoreFaultMask();

            // Writing 0 to parameter 154 comes after the restores, matching the order in
            // stopSineSweep.
            sendParameter((short)154, "0", (short)0);
            
            // clean up
            getLogTextArea().append("Sine sweep complete\n\n");
            // Tabs are unlocked before plotData adds the new tab, and the start button is reset
            // only after the plot exists.
            enableTabs(true);
            plotData();
            sineSweepPanel.sineSweepDone();
            // The finished trace thread is released; a later stop therefore skips stopTrace.
            traceDownloadThread = null;
        }

        public synchronized void runSineSweep(Thread myThread)
        {
            // Synchronized on the SineSweepThread so wait can be used; traceDone and stop take the
            // same lock to call notifyAll. Each point sends its frequency, amplitude and sample
            // period, starts a trace, then waits up to 50 s for handleFreqResp to call traceDone.
            // A timeout moves on exactly as a reply does, leaving that point's magnitude and phase
            // at 0.0.
            m_sampleNum = 0;
            while (m_sampleNum < m_sineSweepFrequencies.length)
            {
                // run freq response and save mag and phase data
                m_frequency = m_sineSweepFrequencies[m_sampleNum];
                m_amplitude = m_sineSweepAmplitudes[m_sampleNum];
                // Below 100 Hz the config sent in run stays in effect and frequencies go out with
                // unit 97. A 50 Hz point sends 50.0 with unit 97, while a 200 Hz point resends
                // config 2|mask without 0x100 and sends 200.0 with unit 7.
                short units = 97;
                if (m_sineSweepFrequencies[m_sampleNum] >= 100)
                {
                    short fGenConfig = (short)(2 | m_fgenInjectionLoopMask);
                    units = 7;
                    m_freqConvFactor = Unit.getConversionFactor((short)7);
                    sendParameter((short)152, Short.toString(fGenConfig), (short)0);
                }

                // Cleared before each point, so only warnings seen while this point runs can star
                // its log line.
                setWarningDelimiter(""); // reset warning log delimeter
                sendParameter((short)153, Double.toString(m_frequency), units);
                sendParameter((short)154, Double.toString(m_amplitude), m_fGenAmplitudeUnits);
                m_samplePeriod = m_sineSweepTracePeriods[m_sampleNum];
                sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
                    (short)4, "Set Sample Period", m_samplePeriod));

                DebugUtilities.printDebugMessage(String.format(
                    "Frequency @ %s\nAmplitude @ %s\nPeriod @ %s\n",
                    m_frequency, m_amplitude, m_samplePeriod));

                // Start trace download and let it run
                startTrace();

                try {
                    // wait releases this object's lock, which lets traceDone or stop enter and
                    // notify.
                    wait(50000);
                } catch (InterruptedException ex) {
                }
                
                // After a stop, thisThread is null and no longer matches, so the loop ends without
                // measuring further points.
                if(thisThread != myThread) {
                    //stop() has been called
                    return;
                }
                
                m_sampleNum++;
            }
        }

        public int getSampleNum()
        {
            // Index of the point now being measured; handleFreqResp reads it from the trace thread
            // to pick its slot.
            return m_sampleNum;
        }

        @Override
        public synchronized void stop()
        {
            // Clearing thisThread and calling notifyAll wake runSineSweep, which sees the mismatch
            // and returns; m_threadRunning false tells run to skip the finishing steps. Being
            // synchronized, this can only enter while runSineSweep is inside wait, or before or
            // after the loop.
            thisThread = null;
            m_threadRunning = false;
            notifyAll();

            if (traceDownloadThread != null)
            {
                // stopTrace is inherited from the parent class and ends the running trace
                // download.
                stopTrace();
            }
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
            getLogTextArea().append("Sine sweep canceled\n\n");
        }

        public boolean isRunning()
        {
            return m_threadRunning;
        }

        public synchronized void traceDone()
        {
            // Called once per point by handleFreqResp, including NaN points, so the sweep always
            // advances on a reply.
            notifyAll();
        }
    } // end SineSweepThread class

    /**
     * Trace Thread that handles the frequency and sine sweep trace.
     */
    protected class FreqRespTraceThread extends TraceDownloadThread implements Runnable
    {
        /**
         * Set when the sub-command 28 reply arrives; waitForTraceUpload polls it.
         */
        private boolean dataRead;

        public FreqRespTraceThread(Oscilloscope scope, Trace trace)
        {
            super(scope, trace);
        }

        @Override
        public void run()
        {
            Thread myThread = Thread.currentThread();
            m_samplePeriod = scope.getSamplePeriod();
            // m_timeout is the fundamental period times the sample period plus 2000; the inherited
            // waits below use it.
            m_timeout = scope.getFundamentalPeriod() * m_samplePeriod + 2000;
            m_threadRunning = true;
            waitForTriggerDelayPeriod(myThread);

            // Each stage is followed by the same check: once traceDownloadThread no longer refers
            // to this thread, the thread drops its data observer and exits without continuing.
            if (traceDownloadThread != myThread)
            {
                // If thread has been stopped, do nothing
                m_threadRunning = false;
                MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
                return;
            }

            waitForTrigger(myThread);

            if (traceDownloadThread != myThread)
            {
                // If thread has been stopped, do nothing
                m_threadRunning = false;
                MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
                return;
            }

            waitForAmpDoneCollectingData(myThread);

            if (traceDownloadThread != myThread)
            {
                // If thread has been stopped, do nothing
                m_threadRunning = false;
                MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
                return;
            }

            waitForTraceUpload(myThread);
            // Thread no longer listening for trace data
            MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            m_threadRunning = false;
        }

        @Override
        protected void sendGetSamplesCommand()
        {
            // Instead of downloading samples, asks the amplifier to compute the response at
            // m_frequency, sent as the raw bits of a float (100 Hz goes out as 0x42C80000). The
            // unique id is recorded in sendCmdList before the command is sent.
            Long uid = uniqueId.getNext();
            sendCmdList.add(uid);

            CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeId, (byte)15,
                (short)28, "Calculate Frequency Response",
                Float.floatToIntBits((float)m_frequency));
            cmd.setUniqueId(uid);
            MainApplication.progMgr.ampInUse.sendCommand(cmd);
        }

        @Override
        public void updateLocal(CommCommand inCmd)
        {
            // Sub-command 28 replies are handled here; every other reply goes to the parent class.
            switch (inCmd.getSubCommand())
            {
                case 28:
                    dataRead = true;
                    handleFreqResp(inCmd);
                    break;
                default:
                    super.updateLocal(inCmd);
                    break;
            }
        }

        @Override
        protected void waitForTraceUpload(Thread myThread)
        {
            // Polls every 100 ms instead of waiting on a monitor, until the reply sets dataRead or
            // another thread replaces this one; interrupts are ignored.
            scope.setTraceStatus("Trace Status:  Reading trace data from amplifier");
            sendGetSamplesCommand();

            while (traceDownloadThread == myThread && !dataRead)
            {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
        }

        /**
         * Handles frequency response command.
         */
        private void handleFreqResp(CommCommand inCmd)
        {
            // Turns one reply into the magnitude and phase for slot getSampleNum(), logs the
            // point, and calls traceDone so runSineSweep moves to the next frequency.
            double[] data = trace.getLocalFreqResp(inCmd);
            int sampleNum = sineSweepThread.getSampleNum();
            // Panel amplitude divided by the conversion factor of its units; only mode 6 uses it.
            double amplitude = MyDouble.parseDouble(m_fGenAmplitude) /
                Unit.getConversionFactor(m_fGenAmplitudeUnits);
            // Both scales stay 1 for modes 2, 8, 10 and 12 and for any mode not listed. Modes 3, 7
            // and 11 and modes 4, 9 and 13 use the ratio of two unit conversion factors, and mode
            // 6 scales only the denominator by the amplitude.
            double scaledN = 1, scaledD = 1;

            switch (sineSweepPanel.getMode())
            {
                case 2:
                case 8:
                case 10:
                case 12:
                    scaledD = scaledN = 1;
                    break;
                case 3:
                case 7:
                case 11:
                    scaledN = Unit.getConversionFactor((short)33);
                    scaledD = Unit.getConversionFactor((short)37);
                    break;
                case 4:
                case 9:
                case 13:
                    scaledN = Unit.getConversionFactor((short)3);
                    scaledD = Unit.getConversionFactor((short)33);
                    break;
                case 6:
                    scaledD = 1.52587890625e-05 * amplitude;
                    break;
            }
            // magnitude gain
            double temp = 0.0;
            // A zero in data[2] would mean log10 of 0, so the point is stored as NaN and left out
            // of the log.
            if (data[2] == 0)
            {
                temp = Double.NaN;
            }
            else
            {
                scaledN *= data[2];
                scaledD *= data[0];
                // 20·log10 of the scaled ratio, rounded to hundredths: scaledN·data[2] = 2 and
                // scaledD·data[0] = 1 give 6.0206, times 100 is 602.06, which rounds to 602 and is
                // stored as 6.02.
                temp = 20.0 * Math.log10(scaledN / scaledD);
                temp *= 100;
                temp = Math.round(temp);
            }
            m_magnitudes[sampleNum] = temp / 100;

            // phase shift
            double phase = data[3] - data[1];

            // The phase is data[3] minus data[1] in radians; mode 2 also subtracts pi, which is
            // 180 degrees.
            if (sineSweepPanel.getMode() == 2)
            {
                phase -= Math.PI;
            }
            // Converted to degrees and rounded to hundredths: 0.5 rad is 28.6479 degrees, times
            // 100 rounds to 2865, giving 28.65.
            phase = phase * (180 / Math.PI) * 100;
            phase = Math.round(phase);
            phase /= 100;

            // For the listed modes the phase is shifted by 360 once toward the -360 to 0 range:
            // 28.65 becomes -331.35 and -400 becomes -40. Other modes, such as 0, 1 and 6, keep
            // the unshifted value.
            switch (sineSweepPanel.getMode())
            {
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    // Make values relavent to 0 degrees
                    if (phase > 0.0) // change to -360 < phase < 0
                    {
                        phase -= 360.0;
                    }
                    else if (phase < -360.0)
                    {
                        phase += 360.0;
                    }
                    break;
            }
            m_phaseShifts[sampleNum] = phase;

            // Display freq resp to log
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat fregDf = new DecimalFormat("#0");
            // Decimal places for the logged frequency: two below 10 Hz, one below 100 Hz, none
            // otherwise, so 5.5 shows as "5.50", 45.27 as "45.3" and 1500.4 as "1500".
            if (m_frequency < 100)
            {
                if (m_frequency < 10)
                {
                    fregDf = new DecimalFormat("#0.00");
                }
                else
                {
                    fregDf = new DecimalFormat("#0.0");
                }
            }
            if (!isNaN(m_magnitudes[sampleNum]))
            {
                String logText;
                // When the velocity algorithm is selected, the line also shows the amplitude used
                // for this point, since GetAmplitudeList may have lowered it from the panel value.
                if (sineSweepPanel.m_velAlgSelected)
                {
                    logText = String.format(
                        "Freq = %1$5s Hz,    Mag = %2$7s dB,    Phase = %3$7s deg,    Ampl = %4$8s %5$5s\n",
                        fregDf.format(m_frequency), df.format(m_magnitudes[sampleNum]), df.format(m_phaseShifts[sampleNum]),
                        Double.toString(m_amplitude),
                        Unit.getUnitsString(m_fGenAmplitudeUnits));
                }
                else
                {
                    logText = String.format(
                        "Freq = %1$5s Hz,    Mag = %2$7s dB,    Phase = %3$7s deg\n",
                        fregDf.format(m_frequency), df.format(m_magnitudes[sampleNum]), df.format(m_phaseShifts[sampleNum]));
                }
                // The fixed field widths in the format line up in the monospaced log.
                getLogTextArea().append(getWarningDelimiter() + logText);
            }

            sineSweepThread.traceDone();
        }
    } // end FreqRespTraceThread

    private boolean isNaN(double val)
    {
        // NaN is the only double that is not equal to itself, so this gives the same result as
        // Double.isNaN.
        return (val != val);
    }

    /**
     * Enable or disable the plot and trace screen tabs.
     */
    private void enableTabs(boolean setEnabled)
    {
        // Locks the plot pane and every tab header while a sweep runs, and unlocks them after. The
        // cast relies on both plotData methods installing a TabPanel on every tab.
        getPlotPane().setEnabled(setEnabled);
        int count = getPlotPane().getTabCount();
        for (int i = 0; i < count; i++)
        {
            ((TabPanel)getPlotPane().getTabComponentAt(i)).setEnabled(setEnabled);
        }
    }

    /**
     * Ensure that amplitude does not cause the servo loop to hit its limit.
     */
    private double[] GetAmplitudeList()
    {
        // Limit the amplitudes in velocity and position modes
        if (sineSweepPanel.m_velAlgSelected)
        {
            // Limiting applies only when the panel's velocity algorithm is selected. Modes 1, 4,
            // 7, 8, 10 and 13 use the velocity limiter, modes 9 and 12 the position limiter, and
            // any other case falls through to the unchanged panel amplitude.
            switch (sineSweepPanel.getMode())
            {
                case 1:
                case 4:
                case 7:
                case 8:
                case 10:
                case 13:
                    return GetAmplitudeListVelocityLimiter();
                case 9:
                case 12:
                    return GetAmplitudeListPositionLimiter();
                default:
                    break;
            }
        }

        // Default list: the panel amplitude repeated for each frequency, so "2.5" with three
        // frequencies gives {2.5, 2.5, 2.5}.
        double defaultAmplitude = MyDouble.parseDouble(m_fGenAmplitude);
        double[] defaultAmplitudeList = new double[m_sineSweepFrequencies.length];
        for (int i = 0; i < m_sineSweepFrequencies.length; i++)
        {
            defaultAmplitudeList[i] = defaultAmplitude;
        }
        return defaultAmplitudeList;
    }

    /**
     * @return Array of amplitudes, one per sweep frequency, limited by the lower of the
     * velocity loop acceleration and deceleration limits and by the selected amplitude.
     */
    private double[] GetAmplitudeListVelocityLimiter()
    {
        // For each frequency it reads parameters 54 and 55 in unit 60, takes the smaller as the
        // limit, and divides it by f·2π/60. A limit of 1000 at 10 Hz gives 1000 / 1.0472 ≈ 954.93,
        // which is truncated to the decimal places of unit 32 and then capped at the panel
        // amplitude.
        int listLength = m_sineSweepFrequencies.length;
        double[] amplitudeList = new double[listLength];

        for (int i = 0; i < listLength; i++)
        {
            double accel = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)54, (short)60));
            double decel = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)55, (short)60));
            double accelLimit = Math.min(accel, decel);// rev/sec/sec
            double accelAmplitude = accelLimit / (m_sineSweepFrequencies[i] * 2.0 * Math.PI / 60.0);
            DebugUtilities.printDebugMessage(String.format(
                "Frequency @ %s Hz\naccelAmplitude @ %s rpm\naccelLimit @ %s rps^2\n",
                m_sineSweepFrequencies[i], accelAmplitude, accelLimit));
            // Truncate amplitude
            String accelAmplitudeString = MyDouble.toString(accelAmplitude,
                Unit.getDecimalPlacesForUnits((short)32));
            accelAmplitude = MyDouble.parseDouble(accelAmplitudeString);
            // The smaller of the computed value and the panel amplitude is used, so a limit can
            // only lower the amplitude.
            amplitudeList[i] = Math.min(accelAmplitude, MyDouble.parseDouble(m_fGenAmplitude));// Don't go above user's amp selection
        }
        return amplitudeList;
    }

    /**
     * @return Array of amplitudes, one per sweep frequency, limited by the position
     * profiler acceleration and deceleration limits, its maximum velocity and the
     * selected amplitude.
     */
    private double[] GetAmplitudeListPositionLimiter()
    {
        // Two caps per frequency, each scaled from revolutions to counts by countsPerRev and
        // truncated to unit 3's decimal places: the acceleration limit over (2πf)² and the
        // velocity limit over 2πf·60. At 1 Hz with an acceleration limit of 100, a velocity limit
        // of 60 and 4000 counts per revolution, these give about 10132 and 636.6, so 636.6 is used
        // if the panel amplitude is higher.
        int listLength = m_sineSweepFrequencies.length;
        double[] amplitudeList = new double[listLength];

        for (int i = 0; i < listLength; i++)
        {
            double accel = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)204, (short)70));
            double decel = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)205, (short)70));
            double accelLimit = Math.min(accel, decel);
            double accelAmplitude = accelLimit / (Math.pow((m_sineSweepFrequencies[i] * (2 * Math.PI)), 2));
            String countsPerRev = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev();
            // Integer.parseInt throws NumberFormatException if the counts-per-revolution text is
            // not a whole number.
            accelAmplitude = Integer.parseInt(countsPerRev) * accelAmplitude;
            // Truncate amplitude
            String accelAmplitudeString = MyDouble.toString(accelAmplitude, Unit.getDecimalPlacesForUnits((short)3));
            accelAmplitude = MyDouble.parseDouble(accelAmplitudeString);
            double newAmplitude = Math.min(accelAmplitude, MyDouble.parseDouble(m_fGenAmplitude));// Don't go above user's amp selection

            // velocity limit comparison
            double velLimit = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203, (short)79));
            double velAmplitude = velLimit / (m_sineSweepFrequencies[i] * (2 * Math.PI) * 60.0);
            velAmplitude = Integer.parseInt(countsPerRev) * velAmplitude;
            // Truncate amplitude
            String velAmplitudeString = MyDouble.toString(velAmplitude, Unit.getDecimalPlacesForUnits((short)3));
            velAmplitude = MyDouble.parseDouble(velAmplitudeString);

            amplitudeList[i] = Math.min(velAmplitude, newAmplitude);
        }

        return amplitudeList;
    }

    /**
     * Builds the trace sample period for each sweep frequency and rounds each
     * frequency to the frequency resolution of its trace.
     */
    private void buildTracePeriodList()
    {
        // Besides filling m_sineSweepTracePeriods, this rewrites m_sineSweepFrequencies in place
        // with the frequencies the trace can resolve, so every later step uses the rounded values.
        // The sample period is chosen so that maxSamples samples span three cycles: 3/f seconds,
        // divided by maxSamples, then by the fundamental period, rounded up.
        double fundPeriod = m_fundamentalPeriod;
        m_sineSweepTracePeriods = new short[m_sineSweepFrequencies.length];
        for (int i = 0; i < m_sineSweepFrequencies.length; i++)
        {
            // The trace covers three waveform cycles
            double dtemp = m_sineSweepFrequencies[i] / 3;
            dtemp = (1 / dtemp);

            // A maximum of 0 means the amplifier has not yet reported it, so 4096 is assumed.
            int maxSamples = trace.getLocalMaximumSamples();
            if (maxSamples == 0)
            {
                maxSamples = 4096;
            }
            dtemp /= maxSamples;
            // At 100 Hz with 4096 samples and a 1 µs fundamental period: 0.03 s / 4096 = 7.32 µs,
            // which rounds up to a period of 8.
            short period = (short)Math.ceil(dtemp / fundPeriod);

            // Modes 0 and 2 need a period of at least 1; every other mode needs at least 4.
            switch (sineSweepPanel.getMode())
            {
                case 0:
                case 2:
                    if (period == 0)
                    {
                        period = 1;
                    }
                    break;
                default:
                    if (period < 4)
                    {
                        period = 4;
                    }
                    break;
            }

            // Periods above 76 are scaled by 0.8 and truncated: 100 becomes 80, 77 becomes 61.
            if (period > 76)
            {
                period = (short)(period * 0.8);
            }

            m_sineSweepTracePeriods[i] = period;
            // In the example, a period of 8 gives 125000 samples per second and a resolution of
            // 125000 / 4096 ≈ 30.52 Hz.
            double sampleRate = 1 / (period * fundPeriod);
            double freqIncrement = (sampleRate / maxSamples);
            DebugUtilities.printDebugMessage(String.format(
                "Frequency @ %s\n Frequency Increment @ %s\nPeriod @ %s\n",
                m_sineSweepFrequencies[i], freqIncrement, period));

            // Round to the nearest frequency the trace can resolve
            double newFreq = freqIncrement * Math.round(m_sineSweepFrequencies[i] / freqIncrement);
            // Capped at half the sample rate: 30.52 · 2048 = 62500 Hz in the example.
            double maxFreq = freqIncrement * (maxSamples / 2);
            if (newFreq > maxFreq)
            {
                newFreq = maxFreq;
            }
            double tempVal;
            
            // Truncated, not rounded, to the decimals the log shows: 100 Hz rounds to 3 increments
            // (91.55 Hz) and is stored as 91.5, while 123.7 would be stored as 123.
            if (newFreq < 10.0)         // 2 decimal places for frequencies < 10.0
            {
                tempVal = (int)(newFreq * 100);
                tempVal /= 100;
            } 
            else if (newFreq < 100.0)   // 1 decimal place for frequencies < 100.0
            {
                tempVal = (int) (newFreq * 10);
                tempVal /= 10;
            }
            else                        // 0 decimal places for frequencies > 100.0
            {
                tempVal = (int) (newFreq * 1);
            }


            newFreq = tempVal;
            // Stored back into the sweep list, so the sweep, the log and the plot all use the
            // rounded frequency.
            m_sineSweepFrequencies[i] = newFreq;

            // Set trace delay
            if (m_sineSweepFrequencies[i] < 1)
            {
                // Frequencies below 1 Hz set the trigger delay to 0.
                m_triggerDelay = 0;
            }
            else
            {
                // One Fundamental Sine Cycle in Samples
                double singleSineDelay = Math.ceil((1 / m_sineSweepFrequencies[i]) / (period * fundPeriod));
                double minimumSamplesDelayed = maxSamples * .10;
                double cyclesDelayed = 1;

                if (singleSineDelay < minimumSamplesDelayed)
                {
                    cyclesDelayed = Math.ceil(minimumSamplesDelayed / singleSineDelay);
                }
            }
        }
    }

    /**
     * Initialize the sine sweep by getting the frequencies, amplitude, amplitude
     * units, mode, and building the trace period list.
     */
    private void initSineSweep()
    {
        // Order matters: setMode sets the trace variables and refreshes the maximum sample count
        // that buildTracePeriodList reads, and GetAmplitudeList runs after the frequencies have
        // been rounded, so each amplitude matches the frequency actually sent.
        int numSamples;
        m_sineSweepFrequencies = sineSweepPanel.getFrequencyList();
        numSamples = m_sineSweepFrequencies.length;
        // Fresh arrays filled with zeros, one slot per frequency; a point with no reply keeps its
        // 0.0.
        m_magnitudes = new double[numSamples];
        m_phaseShifts = new double[numSamples];
        m_fGenAmplitude = sineSweepPanel.getAmplitude();
        m_fGenAmplitudeUnits = sineSweepPanel.getAmplitudeUnits();
        setMode(sineSweepPanel.getMode());
        buildTracePeriodList();
        m_sineSweepAmplitudes = GetAmplitudeList();
        // Clear remaining channels
        clearRemainingChannels(2); // Two channels for freq response
        // Logs the number the coming plot will get; plotData increments plotTitleNumber only when
        // the plot is made.
        getLogTextArea().append("Plot " + plotTitleNumber + "\n");
    }

    /**
     * Used for a single frequency test.
     */
    private void setTracePeriod(double frequency)
    {
        // Set Trace Period
        double fundPeriod = m_fundamentalPeriod;
        // Applies the same period rule as buildTracePeriodList to a single frequency, but stores
        // the result in m_samplePeriod and leaves the frequency unrounded. Here the listed modes
        // need a period of at least 4, and any other mode (including 0, 2 and 5) needs at least 1.
        double dtemp = frequency / 3;// The trace covers three waveform cycles
        dtemp = (1 / dtemp);
        int maxSamples = trace.getLocalMaximumSamples();
        if (maxSamples == 0)
        {
            maxSamples = 4096;
        }
        dtemp /= maxSamples;
        short period = (short)Math.ceil(dtemp / fundPeriod);

        switch (sineSweepPanel.getMode())
        {
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                if (period < 4)
                {
                    period = 4;
                }
                break;
            default:
                if (period == 0)
                {
                    period = 1;
                }
                break;
        }

        if (period > 76)
        {
            period = (short)(period * 0.8);
        }

        // This single-frequency period becomes the sample period sent with the next trace.
        m_samplePeriod = period;
        // Set trace delay
        if (frequency < 1)
        {
            // Frequencies below 1 Hz set the trigger delay to 0, as in buildTracePeriodList.
            m_triggerDelay = 0;
        }
        else
        {
            // One Fundamental Sine Cycle in Samples
            double singleSineDelay = Math.ceil((1 / frequency) / (period * fundPeriod));
            double minimumSamplesDelayed = maxSamples * .10;
            double cyclesDelayed = 1;

            if (singleSineDelay < minimumSamplesDelayed)
            {
                cyclesDelayed = Math.ceil(minimumSamplesDelayed / singleSineDelay);
            }
        }
    }

    /**
     * Sets the trace variables, desired state and injection loop mask according to the mode selected.
     * @param mode from the sineSweepPanel
     */
    public synchronized void setMode(int mode)
    {
        // Each case points channels 0 and 1 at firmware variables with their units, may write
        // extra parameters (47, 200, 202), and picks the desired state and injection mask that run
        // uses later. Modes 2, 3 and 11 use mask 16, modes 4, 6 and 13 use 32, and the rest use 0.
        // A mode missing from the switch, such as 5, sends nothing and keeps the previous state
        // and mask.
        switch (mode)
        {
            case 0:
                setTraceVariable((short)0, (short)8, (short)37);
                setTraceVariable((short)1, (short)14, (short)37);
                m_desiredState = 4;
                m_fgenInjectionLoopMask = 0;
                break;
            case 1:
                setTraceVariable((short)0, (short)25, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)50, Unit.getVelocityUnits());
                m_desiredState = 14;
                m_fgenInjectionLoopMask = 0;
                break;
            case 2:
                setTraceVariable((short)0, (short)8, (short)37);
                setTraceVariable((short)1, (short)73, (short)37);
                sendParameter((short)47, "0", (short)0);
                m_desiredState = 11;
                m_fgenInjectionLoopMask = 16;
                break;
            case 3:
                setTraceVariable((short)0, (short)8, (short)0);
                setTraceVariable((short)1, (short)50, (short)0);
                sendParameter((short)47, "0", (short)0);
                m_desiredState = 11;
                m_fgenInjectionLoopMask = 16;
                break;
            case 4:
                setTraceVariable((short)0, (short)25, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)28, (short)0);
                sendParameter((short)202, "0", (short)0);
                sendParameter((short)200, "256", (short)0);
                m_desiredState = 21;
                m_fgenInjectionLoopMask = 32;
                break;
            case 6:
                setTraceVariable((short)0, (short)72, (short)0);
                setTraceVariable((short)1, (short)32, Unit.getVelocityUnits());
                sendParameter((short)202, "0", (short)0);
                sendParameter((short)200, "256", (short)0);
                m_desiredState = 21;
                m_fgenInjectionLoopMask = 32;
                break;
            case 7:
                setTraceVariable((short)0, (short)8, (short)0);
                setTraceVariable((short)1, (short)50, (short)0);
                m_desiredState = 14;
                m_fgenInjectionLoopMask = 0;
                break;
            case 8:
                setTraceVariable((short)0, (short)26, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)50, Unit.getVelocityUnits());
                m_desiredState = 14;
                m_fgenInjectionLoopMask = 0;
                break;
            case 9:
                setTraceVariable((short)0, (short)25, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)28, (short)0);
                m_desiredState = 24;
                m_fgenInjectionLoopMask = 0;
                break;
            case 10:
                setTraceVariable((short)0, (short)26, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)50, Unit.getVelocityUnits());
                m_desiredState = 14;
                m_fgenInjectionLoopMask = 0;
                break;
            case 11:
                setTraceVariable((short)0, (short)8, (short)0);
                setTraceVariable((short)1, (short)50, (short)0);
                sendParameter((short)47, "0", (short)0);
                m_desiredState = 11;
                m_fgenInjectionLoopMask = 16;
                break;
            case 12:
                setTraceVariable((short)0, (short)30, (short)0);
                setTraceVariable((short)1, (short)28, (short)0);
                m_desiredState = 24;
                m_fgenInjectionLoopMask = 0;
                break;
            case 13:
                setTraceVariable((short)0, (short)25, Unit.getVelocityUnits());
                setTraceVariable((short)1, (short)28, (short)0);
                sendParameter((short)202, "0", (short)0);
                m_desiredState = 21;
                m_fgenInjectionLoopMask = 32;
                break;
        }// switch

        // Get new max samples
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (byte)15, (short)9, "Get Maximum Samples"));

        // Same handshake as initTrace: waits on the screen's monitor until updateMaxSamples
        // signals the new maximum, or for 1000 ms at most, so buildTracePeriodList sees the count
        // for the new trace variables.
        try {
            wait(1000);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Observes cursor data events from the Bode plot.
     */
    protected class BodeGraphDataObsrv extends Oscilloscope.GraphDataObsrv implements Observer
    {
        protected BodeGraphDataObsrv()
        {
        }

        @Override
        public void update(Observable o, Object arg)
        {
            // The cast assumes the observed plot is a Plot2Dbode that sends DataEventBode objects,
            // which is true of every plot this screen creates.
            handleGraphDataEvent((Plot2Dbode.DataEventBode)arg);
        }
    }

    /**
     * Event that handles X and Y cursor data for the frequency analysis screen.
     * Events X and Y cursor data is passed to the Cursor Data Panel GUI
     * @param evt graph event data
     */
    protected void handleGraphDataEvent(Plot2Dbode.DataEventBode evt)
    {
        // Only type 0 events are forwarded, with the cursor's sample index and the frequency at
        // that index; the index must fall inside the current tab's frequency array.
        switch (evt.getType())
        {
            case 0:
                cursorPanel.setCursorData(evt.getCursorId(),
                    evt.getIndex(), m_sineSweepFrequencies[evt.getIndex()], m_previousYdata);

                break;
        }
    }

    private void clearTrace()
    {
        // plot2D can be null only if it has been set to null somewhere; the cursor data is cleared
        // either way.
        if (plot2D != null)
        {
            plot2D.clearAll();
        }

        cursorPanel.clearData();
    }

    protected void handlePlotTabSelected(int i)
    {
        // Makes tab i current: carries out a pending close first, moves the cursor observer from
        // the old plot to plot i, zooms it out, and points the screen's data arrays at that tab's
        // PlotInfo arrays, so cursors, measurements and Save all use this plot.
        getPlotSettingsTextArea().setText("");

        // With no plots, only the settings text is cleared; this is the path taken when the first
        // tab is added before plotList holds it.
        if (plotList.isEmpty())
        {
            return;
        }

        // Possible tab close event
        if (tabClosePending)
        {
            handleTabCloseEvent();
            tabClosePending = false;

            // After a close the index is adjusted: closing tab 2 of 3 leaves two tabs and i steps
            // back to 1, while closing tab 1 of 3 keeps i at 1, which is now the tab that followed
            // it.
            int tabCount = getPlotPane().getTabCount();
            if (tabCount == 1)
            {
                i = 0; //set to the only tab in a one tab scenario
            }
            if (tabCount == 0)
            {
                return;
            }

            if (tabCount == i) // probably happens when closing the last tab
            {
                --i;
            }
        }

        // A new observer is made for each selection and the old one is removed from the previous
        // plot, so only the shown plot feeds the cursor panel.
        plot2D.dataNotifier.deleteObserver(cursorDataObsrv);
        plot2D = (Plot2Dbode)plotList.get(i);
        cursorDataObsrv = new BodeGraphDataObsrv();
        plot2D.dataNotifier.addObserver(cursorDataObsrv);
        ((Plot2Dbode)plotList.get(i)).zoomOut();
        
        // The screen's arrays now share the PlotInfo arrays rather than copying them.
        PlotInfo pInfo = (PlotInfo)plotInfoList.get(i);
        m_sineSweepFrequencies = pInfo.getFrequencies();
        m_magnitudes = pInfo.getMagnitudes();
        m_phaseShifts = pInfo.getPhaseShifts();
        displayPlotSettings(pInfo, i);
        checkForMeasurements();
        // Runs after the arrays have been loaded, so m_previousYdata holds the selected plot's
        // data.
        setPrevData();
    }

    /**
     * Checks for measurements to display the cursors and show the magnitude and phase measuements.
     */
    private void checkForMeasurements()
    {
        // Applies the cursor panel's current check boxes to the newly selected plot.
        plot2D.showCursors(cursorPanel.isShowCursorsSelected());
        plot2D.show3dbpoint(cursorPanel.isShow3dbSelected());
        plot2D.show0dBpoint(cursorPanel.isShow0dBSelected());
        plot2D.show180point(cursorPanel.isShow180Selected());
        cursorPanel.enableShowCursors(true);
    }

    /**
     * Updates the plot settings to the plot settings tab when the tab is selected,
     * or when a new plot is restored.
     */
    private void displayPlotSettings(PlotInfo pInfo, int i)
    {
        // Settings come from the PlotInfo and the tab's title; a plot restored without its config
        // file shows "N/A" for mode and amplitude.
        String plotNum = ((TabPanel)getPlotPane().getTabComponentAt(i)).getTitle();
        StringBuffer sb = new StringBuffer(plotNum + " Settings\n\n");
        sb.append("Mode:              " + pInfo.getMode() + "\n");
        sb.append("Amplitude:         " + pInfo.getAmplitudeAndUnits() + "\n");
        sb.append("Start Frequency:   " + pInfo.getStartFreq() + " Hz\n");
        sb.append("End Frequency:     " + pInfo.getEndFreq() + " Hz\n");
        sb.append("Number of Samples: " + pInfo.getSampleCount() + "\n");
        getPlotSettingsTextArea().setText(sb.toString());
    }

    /**
     * Enable or disable the start button.
     * @param status true to enable the start button when no sweep is running
     */
    private void enableStart(boolean status)
    {
        // The start button cannot be enabled if the thread is running
        if (status && !sineSweepThread.isRunning())
        {
            sineSweepPanel.enableStartButton(true);
        }
        else // Disable start button
        {
            sineSweepPanel.enableStartButton(false);
        }
    }

    private void checkRestoreFilter()
    {
        // Writes back only while the flag is set and the panel is still in mode 11; if the mode
        // has changed since the sweep began, the flag stays set and nothing is sent.
        if (!m_filterChanged) {
            return;
        }
        if (sineSweepPanel.getMode() == 11)
        {
            sineSweepPanel.sendParameter((short)337, m_savedFilterWrapper);
            m_filterChanged = false;
        }
    }

    /**
     * Restores the error limit to its previous reading before the sine sweep.
     */
    private void checkRestoreFollowingError()
    {
        if (!m_followingErrorChanged)
        {
            return;
        }

        // Unlike the other restores, this one does not check the current mode, so it runs whenever
        // the flag is set.
        sineSweepPanel.sendParameter((short)186, String.valueOf(m_savedFollowingError), (short)0);
        m_followingErrorChanged = false;
    }

    /**
     * Restores the position gains multiplier to its previous reading before the sine sweep.
     */
    private void checkRestorePositionGainsMultiplier()
    {
        if (!m_gainsMultChanged)
        {
            return;
        }
        // Only in mode 13, the one mode that zeroes parameter 227.
        if (sineSweepPanel.getMode() == 13)
        {
            sendParameter((short)227, String.valueOf(m_savedPosGainsMult), (short)0);
            m_gainsMultChanged = false;
        }
    }

    /**
     * Restores the servo loop config to its previous reading before the sine sweep.
     */
    private void checkRestoreServoLoopConfig()
    {
        if (!m_loopConfigChanged)
        {
            return;
        }

        // Modes 10 to 13 are the ones run changes parameter 340 for.
        switch (sineSweepPanel.getMode())
        {
            case 10:
            case 11:
            case 12:
            case 13:
                sendParameter((short)340, String.valueOf(m_savedServoLoopConfig), (short)0);
                m_loopConfigChanged = false;
                break;
        }
    }

    /**
     * Restores the fault config to its previous reading before the sine sweep.
     */
    private void checkRestoreFaultMask()
    {
        if (!m_faultMaskChanged)
        {
            return;
        }

        // Modes 10 to 13 are the ones run sets fault-config bit 19 for.
        switch (sineSweepPanel.getMode())
        {
            case 10:
            case 11:
            case 12:
            case 13:
                sendParameter((short)167, Integer.toString(m_savedFaultConfig), (short)0);
                m_faultMaskChanged = false;
                break;
        }
    }

    /**
     * Stops a running sine sweep and restores the amplifier settings changed for it.
     */
    public void stopThreads()
    {
        // Does nothing unless a sweep is running, so timer ticks that keep seeing a fault do not
        // repeat the restores. After stop, it unlocks the tabs, re-enables the fgen controls,
        // clears the working state and restores the overridden settings.
        if (sineSweepThread != null)
        {
            if (sineSweepThread.isRunning())
            {
                sineSweepThread.stop();
                enableTabs(true);
                sineSweepPanel.enableFGenControls(true);
                MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);

                checkRestoreFollowingError();
                checkRestoreFilter();
                checkRestorePositionGainsMultiplier();
                checkRestoreServoLoopConfig();
                checkRestoreFaultMask();
            }
        }
    }

    /**
    * Listens for when the status timer expires and checks
    * for every response from the Amplifier.
    */
    protected class StatusTimerListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Runs every STATUS_TIMER_RATE milliseconds once setVisible has started the timer.
            checkStatus();
        }//actionPerformed
    }

    /**
    * Checks for every response from the Amplifier.
    */
    protected void checkStatus()
    {
        // Never runs for a viewer screen.
        if (viewerOnly)
        {
            return;
        }
        // Both values come from the local parameter cache; parseInt throws NumberFormatException
        // if the cached text is not a number.
        int events = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));
        int faults = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164, (short)0));
        boolean faultsPresent = false;

        // Set Faults and Enable Stop
        if (faults != 0 || (events & 0x4044007f) != 0)
        {
            // Amp has faulted
            faultsPresent = true;
            // A fault paints the status label red, stops a running sweep and disables Start; a
            // warning paints it yellow and stars the log; otherwise it is cleared and Start is
            // enabled.
            statusLabel.setBackground(SystemColor.RED);
            statusLabel.setForeground(SystemColor.WHITE);
            statusLabel.setText(ErrorLogScreen.getFaults(events, faults));
            stopThreads();
            enableStart(false);
        }
        else if ((events & 0x1830180) != 0)
        {
            faultsPresent = false;
            statusLabel.setBackground(SystemColor.YELLOW);
            statusLabel.setForeground(SystemColor.BLACK);
            statusLabel.setText(ErrorLogScreen.getWarnings(events));
            // The star stays until runSineSweep clears it at the next point.
            setWarningDelimiter("*");
        }
        else
        {
            faultsPresent = false;
            statusLabel.setText(" ");
            statusLabel.setBackground(SystemColor.control);
            enableStart(true);
        }

        // Set Stops and Enable Stop
        if ((events & 0x20030e00) != 0)
        {
            // 0x20030e00 is exactly the OR of the six STOPS_MASKS, so at least one text always
            // matches; the first match in array order is shown.
            for (int i = 0; i < STOPS_MASKS.length; i++)
            {
                if ((events & STOPS_MASKS[i]) > 0)
                {
                    miscStatusLabel.setText(STOPS_TEXT[i]);
                    break;
                }
            }
            miscStatusLabel.setBackground(SystemColor.RED);
            miscStatusLabel.setForeground(SystemColor.WHITE);
            // This check runs after the fault check, so a stop disables Start even when the fault
            // check had just enabled it.
            stopThreads();
            enableStart(false);
        }
        else
        {
            miscStatusLabel.setText(" ");
            miscStatusLabel.setBackground(SystemColor.control);
            if (!faultsPresent)
            {
                // With no stop and no fault, Start is enabled even in the warning case, which set
                // nothing above.
                enableStart(true);
            }
        }

        // Stop the sweep if the working desired state was cleared
        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        // A working desired state of 0 during a sweep means the state was cleared elsewhere, so
        // the sweep is stopped and restored.
        switch (desiredState)
        {
            case 0:
                if (sineSweepThread.isRunning())
                {
                    stopThreads();
                }
                break;
        }
        // Runs on every tick; updateIfDesiredStateChanged itself does nothing unless parameter 36
        // has changed.
        updateIfDesiredStateChanged(); // check for new desired state enable
    }

    @Override
    protected void commErrorOccurred()
    {
        // A communication error stops any sweep and keeps Start disabled until a later status poll
        // enables it again.
        stopThreads();
        enableStart(false);
    }

    // Class to store information about a single curve
    protected class PlotInfo
    {
        /**
         * Stays empty on a single-axis amplifier, so its titles and config lines carry no axis
         * letter.
         */
        String axis = "";
        double[] frequencies;
        double[] magnitudes;
        double[] phaseShifts;
        String mode;
        String amplitude;
        String units;
        String startFreq;
        String endFreq;
        String sampleCount;

        /** a List of Functions for updating the plot settings */
        public List<Function<String, Void>> setField = List.of(
            // Set Axis
            (String s) -> {
                // The six setters are in the same order as CONFIG_FILE_HEADER's columns, so
                // setPlotSettings can apply entry i of a config line to column i.
                axis = s;
                return null;
            },
            // Set mode and units
            (String s) -> {
                mode = s;
                // Setting the mode also derives the units shown next to the amplitude, because the
                // config file stores no units column.
                units = Unit.getUnitsString(SineSweepPanel.getAmplitudeUnits(mode));
                return null;
            },
            // Set amplitude
            (String s) -> {
                amplitude = s;
                return null;
            },
            // Set startFreq
            (String s) -> {
                startFreq = s;
                return null;
            },
            // Set endFreq
            (String s) -> {
                endFreq = s;
                return null;
            },
            // Set sampleCount
            (String s) -> {
                sampleCount = s;
                return null;
            });

        /**
         * Set the Axis Label on a multiaxis amplifier.
         */
        public void setAxis()
        {
            // Leaves axis as "" on a single-axis amplifier.
            if (MainApplication.progMgr.ampInUse.isMultiAxisAmp())
            {
                axis = axisLabels[MainApplication.progMgr.ampInUse.getAxisNumber()];
            }
        }

        /**
         * @return axis label
         */
        public String getAxis()
        {
            return axis;
        }

        /**
         * Saves the settings of the plot when the plot is restored from file.
         */
        public void setPlotSettings(List<String> settingsList)
        {
            // Needs at most six entries, one per setter; readPlotData checks for exactly six
            // before calling, and a longer list would throw IndexOutOfBoundsException.
            for (int i=0; i < settingsList.size(); i++) {
                setField.get(i).apply(settingsList.get(i));
            }
        }

        public void setMode(String modeIn)
        {
            mode = modeIn;
        }

        public String getMode()
        {
            // A mode that was never set shows as "N/A".
            return (mode == null) ? "N/A" : mode;
        }

        public void setAmplitude(String amplIn)
        {
            amplitude = amplIn;
        }

        public String getAmplitude()
        {
            return amplitude;
        }

        public String getAmplitudeAndUnits()
        {
            // The amplitude and units show as "N/A" when no amplitude was restored.
            return (amplitude == null) ? "N/A" : amplitude + " " + units;
        }

        public void setUnits(String u)
        {
            units = u;
        }

        public String getUnits()
        {
            return units;
        }

        public void setStartFreq(String start)
        {
            startFreq = start;
        }

        public String getStartFreq()
        {
            return startFreq;
        }

        public void setEndFreq(String end)
        {
            endFreq = end;
        }

        public String getEndFreq()
        {
            return endFreq;
        }

        public void setSampleCount(String count)
        {
            sampleCount = count;
        }

        public String getSampleCount()
        {
            return sampleCount;
        }

        public void setFrequencies(double[] f)
        {
            // Each array setter stores a copy, so later changes to the caller's array do not alter
            // the saved plot.
            frequencies = new double[f.length];
            System.arraycopy(f, 0, frequencies, 0, f.length);
        }

        public double[] getFrequencies()
        {
            // The array getters return the stored arrays themselves; handlePlotTabSelected shares
            // them with the screen's fields.
            return frequencies;
        }

        public void setMagnitudes(double[] m)
        {
            magnitudes = new double[m.length];
            System.arraycopy(m, 0, magnitudes, 0, m.length);
        }

        public double[] getMagnitudes()
        {
            return magnitudes;
        }

        public void setPhaseShifts(double[] p)
        {
            phaseShifts = new double[p.length];
            System.arraycopy(p, 0, phaseShifts, 0, p.length);
        }

        public double[] getPhaseShifts()
        {
            return phaseShifts;
        }
    }

    /**
     * Saves the current plot data to a CSV file and its settings to a configuration file.
     * Configuration file is named the same as the data file, except for a different extension.
     * On the first line the serial number of the selected amplifier.
     * On the second line is the configuration header
     * On the third line are the configuration settings
     */
    protected void saveCsvFile()
    {
        // Saves the selected plot, since handlePlotTabSelected has loaded its arrays into the
        // screen's fields.
        CsvFile csvFile = new CsvFile();

        // Refused when no plot data is loaded, such as after the last tab was closed.
        if (m_sineSweepFrequencies == null || m_sineSweepFrequencies.length == 0)
        {
            CmeMsgBox.displayInformationDialog(this, "No data available to save.", "Save Data Error ");
            return;
        }

        // Mode 0 opens the file for writing; when the dialog is cancelled nothing is written.
        if (csvFile.openFile(this, (byte)0, "Save Trace To File"))
        {
            String dataFilePath = csvFile.getFilePath();
            final String cfgFilePath = FileUtilities.replaceFileExtension(dataFilePath, CONFIG_FILE_EXTENSION);

            // Write data file
            csvFile.writeLine("Frequency (Hz),Magnitude (dB),Phase Shift (degrees)");
            DecimalFormat df = new DecimalFormat("#0.00");

            for (int i = 0; i < m_sineSweepFrequencies.length; i++)
            {
                // Two decimals per column: a point at 91.5 Hz with 6.02 dB and -331.35 degrees is
                // written as "91.50,6.02,-331.35".
                csvFile.writeLine(df.format(m_sineSweepFrequencies[i])
                    + "," + df.format(m_magnitudes[i])
                    + "," + df.format(m_phaseShifts[i]));
            }

            csvFile.closeFile();
            // The data file has already been written either way; only the log message depends on
            // the config file.
            if (saveCfgFile(cfgFilePath))
            {
                getLogTextArea().append(String.format("%s saved to %s\n\n", getCurrentPlotTitle(), dataFilePath));
            }
            else
            {
                getLogTextArea().append(String.format("Failed to save %s to file\n\n", getCurrentPlotTitle()));
            }
        }
    }

    protected boolean saveCfgFile(String cfgFilePath)
    {
        // Writes three CRLF-terminated lines: the amplifier serial number, the header, and the
        // selected tab's six settings joined by commas. An empty axis makes the line start with a
        // comma, and a null field, such as the amplitude after a restore without config, is
        // written as the text "null".
        boolean error = false;
        try {
            FileWriter cfgFile = new FileWriter(cfgFilePath);
            // Write PlotInfo
            cfgFile.write(Integer.toString(MainApplication.progMgr.ampInUse.getSerialNumber()) + "\r\n");
            cfgFile.write(CONFIG_FILE_HEADER + "\r\n");
            // Uses the selected tab's PlotInfo, which matches the arrays saveCsvFile has just
            // written.
            PlotInfo pInfo = (PlotInfo)plotInfoList.get(getPlotPane().getSelectedIndex());
            cfgFile.write(String.join(",",
                pInfo.getAxis(),
                pInfo.getMode(),
                pInfo.getAmplitude(),
                pInfo.getStartFreq(),
                pInfo.getEndFreq(),
                pInfo.getSampleCount()) + "\r\n");

            cfgFile.close();
            return true;
        } catch (IOException ex) {
            // The flag makes the finally block delete the partly written config file, so a failed
            // save leaves no half-written config behind.
            error = true;
            return false;
        } finally {
            if (error)
            {
                FileUtilities.deleteFile(cfgFilePath);
            }
        }
    }

    private class RestorePlotException extends Exception
    {
        /**
         * Carries the message logged when a config or data file is missing or malformed; it never
         * leaves readPlotData.
         */
        public RestorePlotException(String msg)
        {
            super(msg);
        }
    }

    /**
     * Reads plot and config information from file
     * @param plotInfo receives the restored plot data and settings
     * @return true if the plot data was read
     */
    protected boolean readPlotData(PlotInfo plotInfo)
    {
        // Works in two stages. Any config problem is logged and the data file is still read; a
        // data problem makes the method log the error, show the Log tab and return false.
        final CsvFile csvFile = new CsvFile();

        // Mode 1 opens the file for reading; cancelling the dialog returns false without logging
        // anything.
        if (!csvFile.openFile(this, (byte)1, "Restore Frequency Analysis Plot from file"))
        {
            return false;
        }

        try {
            boolean cfgIsMissingOrCorrupted = false;
            final String dataFilePath = csvFile.getFilePath();
            final String cfgFilePath = FileUtilities.replaceFileExtension(dataFilePath, CONFIG_FILE_EXTENSION);
            getLogTextArea().append(String.format("Restoring plot from file %s.\n", dataFilePath));

            // Try to get plot configuration from config file. Configuration is important, but not crucial.
            try {
                if (!FileUtilities.isFile(cfgFilePath))
                {
                    throw new RestorePlotException(String.format("Configuration file %s does not exist.", cfgFilePath));
                }
                File cfgFile = new File(cfgFilePath);
                BufferedReader br = new BufferedReader(new FileReader(cfgFile));
                String serialLine = br.readLine();
                if (serialLine == null)
                {
                    throw new RestorePlotException(String.format("Configuration file %s is corrupted.", cfgFilePath));
                }
                // A serial number that does not parse is caught below and treated like a corrupted
                // config.
                int serialNum = Integer.parseInt(serialLine.trim());
                // A serial mismatch only logs a note; a viewer screen and a virtual amplifier skip
                // the check.
                if (!viewerOnly && serialNum != MainApplication.progMgr.ampInUse.getSerialNumber() && !MainApplication.progMgr.ampInUse.isAmpVirtual())
                {
                    getLogTextArea().append(
                        String.format("Plot stored in %s\nwas created for a different amplifier.\n", dataFilePath));
                }
                String header = br.readLine();
                if (header == null || !header.trim().equals(CONFIG_FILE_HEADER))
                {
                    throw new RestorePlotException(String.format("Configuration file %s is corrupted.", cfgFilePath));
                }
                String settingsLine = br.readLine();
                if (settingsLine == null)
                {
                    throw new RestorePlotException(String.format("Configuration file %s is corrupted.", cfgFilePath));
                }
                // String.split drops trailing empty fields but keeps leading ones, so
                // ",Mode,1,10,100,20" gives six entries with an empty axis, while a line whose
                // last fields are empty comes up short and is rejected.
                List<String> settings = Arrays.asList(settingsLine.trim().split(","));
                if (settings.size() != plotInfo.setField.size())
                {
                    throw new RestorePlotException(String.format("Configuration file %s is corrupted.", cfgFilePath));
                }
                plotInfo.setPlotSettings(settings);
            } catch (IOException | NumberFormatException | RestorePlotException ex) {
                getLogTextArea().append(String.format("%s\nSome information might be missing.\n\n", ex.getMessage()));
                cfgIsMissingOrCorrupted = true;
            }

            // Get Plot data from data file
            try {
                // The first line of the data file is the column header written by saveCsvFile.
                csvFile.readLine(); // skip over header
                List<String> lines = new ArrayList<>();

                for (String line = csvFile.readLine(); line != null; line = csvFile.readLine())
                {
                    lines.add(line.trim());
                }

                if (lines.isEmpty())
                {
                    throw new RestorePlotException(String.format("Plot data file %s is corrupted.", dataFilePath));
                }

                // parse data file
                int lineCount = lines.size();
                double[] frequencies = new double[lineCount];
                double[] magnitutes = new double[lineCount];
                double[] phaseShifts = new double[lineCount];

                for (int i = 0; i < lines.size(); i++)
                {
                    String[] values = lines.get(i).split(",");

                    // Each data row must hold exactly three values: frequency, magnitude and
                    // phase.
                    if (values.length != 3)
                    {
                        throw new RestorePlotException(String.format("Plot data file %s is corrupted.", dataFilePath));
                    }

                    frequencies[i] = Double.parseDouble(values[0]);
                    magnitutes[i] = Double.parseDouble(values[1]);
                    phaseShifts[i] = Double.parseDouble(values[2]);
                }

                // Without a usable config, the sample count and the start and end frequencies are
                // taken from the data itself: rows at 1, 10 and 100 Hz give "3", "1.0" and
                // "100.0".
                if (cfgIsMissingOrCorrupted) // Fill values that we can
                {
                    plotInfo.setSampleCount(Integer.toString(lineCount));
                    plotInfo.setStartFreq(Double.toString(frequencies[0]));
                    plotInfo.setEndFreq(Double.toString(frequencies[lineCount - 1]));
                }

                plotInfo.setFrequencies(frequencies);
                plotInfo.setMagnitudes(magnitutes);
                plotInfo.setPhaseShifts(phaseShifts);
                return true;
            } catch (NumberFormatException ex) {
                // A number that does not parse in the data file is reported as a corrupted data
                // file.
                throw new RestorePlotException(String.format("Plot data file %s is corrupted.", dataFilePath));
            }
        } catch (RestorePlotException ex) {
            getLogTextArea().append(String.format("Failed to restore plot from file.\nERROR: %s\n\n", ex.getMessage()));
            // The Log tab was added first to the status pane, so index 0 brings the error message
            // into view.
            getStatusPane().setSelectedIndex(0);
            return false;
        }
    }

    private void plotData(PlotInfo plotInfo)
    {
        // Restore counterpart of plotData: the PlotInfo is appended first and its arrays become
        // the screen's data, keeping the three lists parallel.
        plotInfoList.add(plotInfo);
        m_sineSweepFrequencies = plotInfo.getFrequencies();
        m_magnitudes = plotInfo.getMagnitudes();
        m_phaseShifts = plotInfo.getPhaseShifts();

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        initPlot();
        p.add(plot2D, BorderLayout.NORTH);
        getPlotPane().add(p);
        // The title uses the current plotTitleNumber, which is incremented here, plus the axis
        // letter stored in the file, such as "Plot 4B".
        TabPanel tabPanel = new TabPanel(String.format("Plot %s%s", plotTitleNumber++, plotInfo.getAxis()), plotCount);
        tabPanel.closeTabNotifier().addObserver(tabCloseObserver);
        getPlotPane().setTabComponentAt(plotCount, tabPanel);
        plotList.add(plot2D);
        setPrevData();

        final TraceDataBode[] traceDataArray =
        {
            new TraceDataBode(m_sineSweepFrequencies, m_magnitudes, colorArray[1], TraceDataBode.magnitudeGroup),
            new TraceDataBode(m_sineSweepFrequencies, m_phaseShifts, colorArray[0], TraceDataBode.phaseShiftGroup)
        };

        plot2D.add(traceDataArray);
        cursorPanel.enableShowCursors(true);
        getPlotPane().setSelectedIndex(plotCount);

        // As in plotData, the first tab was selected automatically while plotList was still empty,
        // so it is handled here directly.
        if (plotCount == 0)
        {
            handlePlotTabSelected(0);
        }

        plotCount++;
        getSavePlotMenuItem().setEnabled(true);
        // Cursors are shown by drawCursors instead of a timed wait, because this method is not
        // synchronized.
        drawCursors();
    }

    /**
     * Shows the cursors once the plot's data panel has been laid out. Runs in its own
     * thread because the data panel has no width until it becomes visible.
     */
    private void drawCursors()
    {
        // Polls the data panel's width every 10 ms on a separate thread until it is non-zero or
        // the thread is interrupted, then shows the cursors.
        if (!cursorPanel.isShowCursorsSelected()) {
            return;
        }
        waitDrawCursorsThread = new Thread(new Runnable() {
            @Override
            synchronized public void run()
            {
                while(plot2D.getDataPanel().getWidth() == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
                plot2D.showCursors(true);
                waitDrawCursorsThread = null;
            }
        });
        waitDrawCursorsThread.start();
    }

    private String getCurrentPlotTitle()
    {
        // Needs a selected tab; callers use it only after a plot has been saved or created.
        return ((TabPanel)getPlotPane().getTabComponentAt(getPlotPane().getSelectedIndex())).getTitle();
    }

    private void openScreen(ScreenId id)
    {
        // Brings an open screen to the front; otherwise packs it, centers it over the main frame
        // and shows it.
        Window w = screenMap.get(id);
        if (w.isVisible())
        {
            w.toFront();
        }
        else
        {
            w.pack();
            w.setLocation(Utility.getCenterScreenLoc(
                MainApplication.mainFrame.getSize(),
                w.getSize(),
                MainApplication.mainFrame.getLocation()));
            w.show();
        }
    }

    // _____Swing UI_____

    private void initComponents()
    {
        controlTabbedPane = new JTabbedPane();
        SineSweepTab = new JPanel();
        statusTabbedPane = new JTabbedPane();
        logScrollPaneTab = new JScrollPane();
        logTextArea = new JTextArea();
        measurePanelTab = new JPanel();
        plotSettingsPanel = new JPanel();
        plotSettingsScrollPane = new JScrollPane();
        plotSettingsTextArea = new JTextArea();
        plotTabbedPane = new JTabbedPane();
        statusLabel = new JLabel();
        miscStatusLabel = new JLabel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jToolBar1 = new JToolBar();
        iLoopButton1 = new JButton();
        filterCfgButton = new JButton();
        pLoopButton = new JButton();
        vLoopButton = new JButton();
        iLoopButton = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveMenuItem = new JMenuItem();
        restoreMenuItem = new JMenuItem();
        separator = new JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        viewMenu = new JMenu();
        ctrlMenuItem = new JMenuItem();
        filterMenuItem = new JMenuItem();
        pLoopMenuItem = new JMenuItem();
        vLoopMenuItem = new JMenuItem();
        iLoopMenuItem = new JMenuItem();

        // DISPOSE_ON_CLOSE makes closing the window call dispose, so the overridden cleanup runs
        // just as it does for File > Exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        controlTabbedPane.setPreferredSize(new Dimension(267, 260));
        controlTabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                controlTabbedPaneStateChanged(evt);
            }

        });

        SineSweepTab.setPreferredSize(new java.awt.Dimension(262, 246));

        // This placeholder layout is replaced by a BorderLayout in setVisible when the sweep panel
        // is added.
        GroupLayout SineSweepTabLayout = new GroupLayout(SineSweepTab);
        SineSweepTab.setLayout(SineSweepTabLayout);
        SineSweepTabLayout.setHorizontalGroup(
            SineSweepTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                0,
                Short.MAX_VALUE));
        SineSweepTabLayout.setVerticalGroup(
            SineSweepTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                0,
                Short.MAX_VALUE));

        controlTabbedPane.addTab("Sine Sweep", SineSweepTab);

        statusTabbedPane.setPreferredSize(new Dimension(171, 215));

        logTextArea.setEditable(false);
        logTextArea.setColumns(20);
        // A monospaced font keeps the fixed-width fields of the response lines aligned.
        logTextArea.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12)); // NOI18N
        logTextArea.setRows(5);
        logTextArea.setBorder(null);
        logScrollPaneTab.setViewportView(logTextArea);

        statusTabbedPane.addTab("Log", logScrollPaneTab);

        // Placeholder layout; setVisible replaces it with a BorderLayout to hold the cursor panel.
        GroupLayout measurePanelTabLayout = new GroupLayout(measurePanelTab);
        measurePanelTab.setLayout(measurePanelTabLayout);
        measurePanelTabLayout.setHorizontalGroup(
            measurePanelTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                0,
                Short.MAX_VALUE));
        measurePanelTabLayout.setVerticalGroup(
            measurePanelTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                0,
                Short.MAX_VALUE));

        // Tab order is Log, Measurement, Plot Settings; readPlotData relies on Log being index 0.
        statusTabbedPane.addTab("Measurement", measurePanelTab);

        plotSettingsTextArea.setEditable(false);
        plotSettingsTextArea.setColumns(20);
        plotSettingsTextArea.setRows(5);
        plotSettingsScrollPane.setViewportView(plotSettingsTextArea);

        GroupLayout plotSettingsPanelLayout = new GroupLayout(plotSettingsPanel);
        plotSettingsPanel.setLayout(plotSettingsPanelLayout);
        plotSettingsPanelLayout.setHorizontalGroup(
            plotSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(plotSettingsScrollPane));
        plotSettingsPanelLayout.setVerticalGroup(
            plotSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(plotSettingsScrollPane));

        statusTabbedPane.addTab("Plot Settings", plotSettingsPanel);

        plotTabbedPane.setPreferredSize(new Dimension(831, 347));
        // Fires on every selection change, including those caused by adding or removing tabs,
        // which is why handlePlotPaneStateChanged honors m_inhibitGuiEvents.
        plotTabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                plotTabbedPaneStateChanged(evt);
            }

        });

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setText(" ");
        statusLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // JLabel is not opaque by default, so without this the red and yellow backgrounds set by
        // checkStatus would not be painted.
        statusLabel.setOpaque(true);

        miscStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        miscStatusLabel.setText(" ");
        miscStatusLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        miscStatusLabel.setOpaque(true);

        jLabel2.setText(" ");
        jLabel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel2.setOpaque(true);

        // jLabel1 and jLabel4 are fixed-color legend swatches beside the Magnitude and Phase Shift
        // texts; their colors are set here, not taken from colorArray.
        jLabel1.setBackground(new Color(0, 0, 255));
        jLabel1.setMinimumSize(new Dimension(12, 12));
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(12, 12));

        jLabel3.setText("Magnitude");

        jLabel4.setBackground(new Color(255, 87, 234));
        jLabel4.setMinimumSize(new Dimension(12, 12));
        jLabel4.setOpaque(true);
        jLabel4.setPreferredSize(new Dimension(12, 12));

        jLabel5.setText("Phase Shift");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // iLoopButton1 opens the Control Panel screen through iLoopButton1ActionPerformed.
        iLoopButton1.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Gauge.png"))); // NOI18N
        iLoopButton1.setToolTipText("Opens the Control Panel screen.");
        iLoopButton1.setBorder(null);
        iLoopButton1.setFocusable(false);
        iLoopButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        iLoopButton1.setMaximumSize(new Dimension(32, 28));
        iLoopButton1.setMinimumSize(new Dimension(32, 28));
        iLoopButton1.setPreferredSize(new Dimension(32, 28));
        iLoopButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        iLoopButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                iLoopButton1ActionPerformed(evt);
            }

        });
        jToolBar1.add(iLoopButton1);

        filterCfgButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        filterCfgButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filter.jpg"))); // NOI18N
        filterCfgButton.setToolTipText("Opens the Filter Configuration screen.");
        filterCfgButton.setBorder(null);
        filterCfgButton.setHorizontalTextPosition(SwingConstants.CENTER);
        filterCfgButton.setMaximumSize(new Dimension(32, 28));
        filterCfgButton.setMinimumSize(new Dimension(32, 28));
        filterCfgButton.setPreferredSize(new Dimension(32, 28));
        filterCfgButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        filterCfgButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                filterCfgButtonActionPerformed(evt);
            }

        });
        jToolBar1.add(filterCfgButton);

        // Enabled or disabled by updateIfDesiredStateChanged; it opens whichever screen
        // pLoopScreenId names at the time of the click.
        pLoopButton.setBackground(new Color(186, 209, 222));
        pLoopButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        pLoopButton.setText("P");
        pLoopButton.setToolTipText("Opens the Position Loop screen.");
        pLoopButton.setBorder(null);
        pLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pLoopButton.setMaximumSize(new Dimension(32, 28));
        pLoopButton.setMinimumSize(new Dimension(32, 28));
        pLoopButton.setPreferredSize(new Dimension(32, 28));
        pLoopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pLoopButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pLoopButtonActionPerformed(evt);
            }

        });
        jToolBar1.add(pLoopButton);

        vLoopButton.setBackground(new Color(160, 215, 182));
        vLoopButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        vLoopButton.setText("V");
        vLoopButton.setToolTipText("Opens the Velocity Loop screen.");
        vLoopButton.setBorder(null);
        vLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        vLoopButton.setMaximumSize(new Dimension(32, 28));
        vLoopButton.setMinimumSize(new Dimension(32, 28));
        vLoopButton.setPreferredSize(new Dimension(32, 28));
        vLoopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        vLoopButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                vLoopButtonActionPerformed(evt);
            }

        });
        jToolBar1.add(vLoopButton);

        iLoopButton.setBackground(new Color(255, 255, 163));
        iLoopButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        iLoopButton.setText("I");
        iLoopButton.setToolTipText("Opens the Current Loop screen.");
        iLoopButton.setBorder(null);
        iLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        iLoopButton.setMaximumSize(new Dimension(32, 28));
        iLoopButton.setMinimumSize(new Dimension(32, 28));
        iLoopButton.setPreferredSize(new Dimension(32, 28));
        iLoopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        iLoopButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                iLoopButtonActionPerformed(evt);
            }

        });
        jToolBar1.add(iLoopButton);

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");

        saveMenuItem.setMnemonic('s');
        saveMenuItem.setText("Save Current Plot");
        saveMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                saveMenuItemActionPerformed(evt);
            }

        });
        fileMenu.add(saveMenuItem);

        restoreMenuItem.setText("Restore Plot From File");
        restoreMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                restoreMenuItemActionPerformed(evt);
            }

        });
        fileMenu.add(restoreMenuItem);
        fileMenu.add(separator);

        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                exitMenuItemActionPerformed(evt);
            }

        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        viewMenu.setMnemonic('v');
        viewMenu.setText("View");

        ctrlMenuItem.setText("Control Panel");
        viewMenu.add(ctrlMenuItem);

        filterMenuItem.setMnemonic('g');
        filterMenuItem.setText("Filter Configuration'");
        filterMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                filterMenuItemActionPerformed(evt);
            }

        });
        viewMenu.add(filterMenuItem);

        pLoopMenuItem.setMnemonic('o');
        pLoopMenuItem.setText("Position Loop");
        pLoopMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pLoopMenuItemActionPerformed(evt);
            }

        });
        viewMenu.add(pLoopMenuItem);

        vLoopMenuItem.setMnemonic('v');
        vLoopMenuItem.setText("Velocity Loop");
        vLoopMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                vLoopMenuItemActionPerformed(evt);
            }

        });
        viewMenu.add(vLoopMenuItem);

        iLoopMenuItem.setMnemonic('u');
        iLoopMenuItem.setText("Current Loop");
        iLoopMenuItem.setToolTipText("");
        iLoopMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                iLoopMenuItemActionPerformed(evt);
            }

        });
        viewMenu.add(iLoopMenuItem);

        menuBar.add(viewMenu);

        setJMenuBar(menuBar);

        // The control tabs (267) and status tabs (573) share a row beneath the 848-wide plot pane,
        // with the status labels along the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).addGap(0,
                    0,
                    Short.MAX_VALUE)).addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                        .addComponent(controlTabbedPane,
                            GroupLayout.PREFERRED_SIZE,
                            267,
                            GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(statusTabbedPane,
                            GroupLayout.PREFERRED_SIZE,
                            573,
                            GroupLayout.PREFERRED_SIZE)).addComponent(plotTabbedPane,
                        GroupLayout.PREFERRED_SIZE,
                        848,
                        GroupLayout.PREFERRED_SIZE)).addGap(0,
                        0,
                        Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING,
                    layout.createSequentialGroup()
                    .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(miscStatusLabel,
                        GroupLayout.PREFERRED_SIZE,
                        229,
                        GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                .addComponent(jToolBar1,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plotTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING,
                    false).addComponent(statusTabbedPane,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).addComponent(controlTabbedPane,
                    GroupLayout.DEFAULT_SIZE,
                    279,
                    Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel).addComponent(miscStatusLabel).addComponent(jLabel2))
                .addGap(15,
                    15,
                    15)));

        plotTabbedPane.getAccessibleContext().setAccessibleName("1");

        // pack sizes the non-resizable window from these preferred sizes.
        pack();
    }

    private void controlTabbedPaneStateChanged(ChangeEvent evt)
    {
    }

    private void saveMenuItemActionPerformed(ActionEvent evt)
    {
        // saveCsvFile writes the selected tab's data and its config file.
        saveCsvFile();
    }

    private void plotTabbedPaneStateChanged(ChangeEvent evt)
    {
        handlePlotPaneStateChanged();
    }

    private void filterCfgButtonActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_FILT);
    }

    private void pLoopButtonActionPerformed(ActionEvent evt)
    {
        // pLoopScreenId switches between the position-loop and stepper position-limit screens as
        // the desired state changes.
        openScreen(pLoopScreenId);
    }

    private void vLoopButtonActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_VEL);
    }

    private void iLoopButtonActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_CUR);
    }

    private void filterMenuItemActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_FILT);
    }

    private void pLoopMenuItemActionPerformed(ActionEvent evt)
    {
        openScreen(pLoopScreenId);
    }

    private void vLoopMenuItemActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_VEL);
    }

    private void iLoopMenuItemActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_CUR);
    }

    private void exitMenuItemActionPerformed(ActionEvent evt)
    {
        // Goes through the overridden dispose, so the sweep is stopped and the settings restored.
        dispose();
    }

    private void iLoopButton1ActionPerformed(ActionEvent evt)
    {
        openScreen(ScreenId.SCREEN_ID_CTRL);
    }

    private void restoreMenuItemActionPerformed(ActionEvent evt)
    {
        restorePlotFromFile();
    }

    // ______Event Listeners______

    /**
     * Reads plot data and configuration from file
     */
    protected void restorePlotFromFile()
    {
        // A plot is not restored while a sweep writes into the screen's data arrays.
        if (sineSweepThread != null && sineSweepThread.isRunning())
        {
            return;
        }
        // An empty PlotInfo that readPlotData fills from the chosen files.
        PlotInfo plotInfo = new PlotInfo();

        if (readPlotData(plotInfo))
        {
            plotData(plotInfo);
            // The new tab has just been selected, so its title is the one reported.
            getLogTextArea().append(String.format("%s was successfully created.\n\n", getCurrentPlotTitle()));
        }
    }

    protected void handlePlotPaneStateChanged()
    {
        // Ignores the change events fired while handleTabCloseEvent is removing a tab.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        int i = getPlotPane().getSelectedIndex();
        // getSelectedIndex is -1 once no tabs remain, which also disables Save.
        getSavePlotMenuItem().setEnabled((i >= 0));

        if (i >= 0)
        {
            handlePlotTabSelected(i);
        }
    }

}// end class
