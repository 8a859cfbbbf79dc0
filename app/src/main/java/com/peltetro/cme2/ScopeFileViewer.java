/*
 * Shows a saved oscilloscope trace read from a file, reusing the scope window's plot and adding
 * read-only panels for function generator, channel and trigger settings. Pressing Open File runs
 * openFileButton_actionPerformed, which reads the file's header lines in a fixed,
 * version-dependent order into fields and then reads the sample rows. Only when all of that
 * succeeds does it call plotData. plotData turns those fields into label text through
 * displayTriggerSettings, builds the time values for the x axis, and hands one TraceData per
 * active channel to plot2D. When a trace with variable code 14 (RMS Current) is present, the
 * viewer registers itself as a Plot2D listener, so the RMS figure under the plot is recomputed for
 * whatever time range is zoomed in to.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class displays a scope trace file.  This screen uses the look and feel
 * of the Scope screen.
 */
public class ScopeFileViewer extends Oscilloscope implements Plot2DListener
{
    /**
     * Title for the warnings shown when isValid reports a problem or when the file yields no
     * sample rows.
     */
    private final static String WARNING_TITLE = "File Read Error";
    /**
     * Shown when readYdata returns an empty array, that is, no sample rows at all.
     */
    private final static String ERROR_MESSAGE_EMPTY_FILE = " No data, or currupt data. ";
    /**
     * Shown only for version 1 files that were not written by the lite program.
     */
    private final static String ERROR_MESSAGE_UNSUPPORTED_VERSION =
            "This file version is not compatible\nwith this version of CME 2";
    /**
     * Shown, with ERROR_DIALOG_TITLE, for any exception raised while reading the header or sample
     * lines, such as a number line that does not parse.
     */
    private final static String ERROR_MESSAGE_CORRUPT_DATA = "Corrupt data in file.";
    private final static String ERROR_DIALOG_TITLE = "Error opening file";


    /**
     * Holds plot2D in its BorderLayout centre and fills the top row of the content pane.
     */
    JPanel graphPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel fGenPanel = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    JLabel applyToLabel = new JLabel();
    JLabel excitationLabel = new JLabel();
    JLabel amplitudeLabel = new JLabel();
    JLabel frequencyLabel = new JLabel();
    JLabel applyToValue = new JLabel();
    JLabel excitationValue = new JLabel();
    JLabel amplitudeValue = new JLabel();
    JLabel amplitudeUnits = new JLabel();
    JLabel freqValue = new JLabel();
    JLabel freqUnits = new JLabel();
    JPanel settingsPanel = new JPanel();
    Border border2;
    TitledBorder titledBorder2;
    JLabel traceTimeLabel = new JLabel();
    JLabel traceTimeValue = new JLabel();
    JPanel triggerPanel = new JPanel();
    Border border3;
    TitledBorder titledBorder3;
    JLabel trigTypeLabel = new JLabel();
    JLabel trigChanLabel = new JLabel();
    JLabel trigLevelLabel = new JLabel();
    JLabel trigPositionLabel = new JLabel();
    JLabel trigLevelValue = new JLabel();
    JLabel trigPositionValue = new JLabel();
    JLabel trigApplyToValue = new JLabel();
    JLabel trigTypeValue = new JLabel();
    JLabel trigLevelUnits = new JLabel();
    JButton openFileButton = new JButton();

    /**
     * Function generator and trigger texts exactly as read from the file; plotData and
     * displayTriggerSettings copy them into the labels unchanged.
     */
    private String m_fGenApplyTo;
    private String m_fGenExcitation;
    private String m_fGenAmplitudeUnits;
    private String m_fGenFrequencyUnits;
    /**
     * plotData expects either "N/A" or a value and its units separated by a space, for example
     * "12.5 ms", and splits it at the first space.
     */
    private String m_traceTime;
    private String m_triggerType;
    private String m_triggerChannel;
    private String m_triggerLevelUnits;
    private String m_triggerPosition;

    JLabel traceTimeUnits = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    private final String SCREEN_NAME = "Trace Viewer";
    /**
     * Rows Ch 1 to Ch 6 of the settings panel; each value label is drawn in colorArray at the same
     * slot index that plotData uses for that channel's trace.
     */
    private JLabel chan1Label = new JLabel();
    private JLabel chan1Value = new JLabel();
    private JLabel chan2Label = new JLabel();
    private JLabel chan2Value = new JLabel();
    private JLabel chan3Label = new JLabel();
    private JLabel chan3Value = new JLabel();
    private JLabel chan4Label = new JLabel();
    private JLabel chan4Value = new JLabel();
    private JLabel chan5Label = new JLabel();
    private JLabel chan5Value = new JLabel();
    private JLabel chan6Label = new JLabel();
    private JLabel chan6Value = new JLabel();


    /**
     * Names for all six channel slots; slots beyond the file's channel count are filled with
     * "Disabled" so that plotData can always set six labels.
     */
    String[] m_traceVariableList = null;


    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * How many channel entries (names and variable codes) the current file stores, which is fixed
     * by the file version.
     */
    private int m_maxFileChannels;



    /**
     * The MainFrame argument is not used; any exception from jbInit is printed rather than thrown,
     * so the window may be left only partly built.
     */
    public ScopeFileViewer(MainFrame mf)
    {
        super();
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    Border border5;
    private JLabel blankLabel2 = new JLabel();
    /**
     * The middle label of the bottom row, showing the RMS Current value while an RMS Current trace
     * is loaded and a single space otherwise.
     */
    private JLabel rmsCurrentLabel = new JLabel();
    // Set while the file holds an RMS Current trace: its row in the trace data and its colour.
    private boolean m_rmsCurrentActive;
    /**
     * Index into the packed trace rows (m_yData, m_previousYdata and traceDataArray), not into the
     * six channel slots; it is only meaningful while m_rmsCurrentActive is set.
     */
    private int m_rmsIndex;
    private Color m_rmsColor;

    //Component initialization
    @Override
    protected void jbInit() throws Exception
    {
        // Runs the scope window's own setup first, then adds this screen's panels on top of it.
        super.jbInit();
        this.setResizable(true);
        setTitle(SCREEN_NAME);
        // Repaints the plot whenever its panel is resized, so the traces are redrawn at the new
        // size.
        graphPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                plot2D.repaint();
            }
        });

        // A lowered bevel shared by the three labels in the bottom row.
        border5 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));

        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border1,"Function Generator");
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2,"Settings");
        border3 = BorderFactory.createEmptyBorder();
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Trigger Settings");
        // The content pane is a four-row grid: the plot across all three columns in row 0, the
        // settings, function generator and trigger panels in row 1, Open File and Close in row 2,
        // and the RMS label between two blank labels in row 3.
        getContentPane().setLayout(gridBagLayout4);
        this.plot2D.setPreferredSize(new Dimension(680, 290));
        this.plot2D.setMinimumSize(new Dimension(680, 290));
        this.plot2D.setMaximumSize(new Dimension(32767, 32767));
        plot2D.setBackground(new Color(160, 164, 167));
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(new Color(38, 65, 90));
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setMaximumSize(new Dimension(32767, 32767));
        graphPanel.setMinimumSize(new Dimension(708, 300));
        graphPanel.setPreferredSize(new Dimension(708, 300));
        graphPanel.setLayout(borderLayout1);
        fGenPanel.setLayout(gridBagLayout1);
        fGenPanel.setBorder(titledBorder1);
        fGenPanel.setMaximumSize(new Dimension(180, 132));
        fGenPanel.setMinimumSize(new Dimension(180, 132));
        fGenPanel.setPreferredSize(new Dimension(180, 132));
        applyToLabel.setText("Apply To:");
        excitationLabel.setText("Excitation:");
        amplitudeLabel.setText("Amplitude:");
        frequencyLabel.setText("Frequency:");
        applyToValue.setBackground(SystemColor.info);
        applyToValue.setMinimumSize(new Dimension(52, 17));
        applyToValue.setOpaque(true);
        applyToValue.setPreferredSize(new Dimension(52, 17));
        excitationValue.setBackground(SystemColor.info);
        excitationValue.setMaximumSize(new Dimension(97, 18));
        excitationValue.setMinimumSize(new Dimension(97, 17));
        excitationValue.setOpaque(true);
        excitationValue.setPreferredSize(new Dimension(97, 17));
        amplitudeValue.setBackground(SystemColor.info);
        amplitudeValue.setMinimumSize(new Dimension(44, 17));
        amplitudeValue.setOpaque(true);
        amplitudeValue.setPreferredSize(new Dimension(44, 17));
        freqValue.setBackground(SystemColor.info);
        freqValue.setMinimumSize(new Dimension(44, 17));
        freqValue.setOpaque(true);
        freqValue.setPreferredSize(new Dimension(44, 17));
        settingsPanel.setBorder(titledBorder2);
        settingsPanel.setMaximumSize(new Dimension(250, 164));
        settingsPanel.setMinimumSize(new Dimension(250, 164));
        settingsPanel.setPreferredSize(new Dimension(250, 164));
        settingsPanel.setLayout(gridBagLayout2);
        chan1Label.setText("Ch 1:");
        chan2Label.setText("Ch 2:");
        traceTimeLabel.setText("Trace Time:");
        chan1Value.setBackground(TRACE_BACKGROUND_COLOR);
        // The value labels use the trace background and the matching trace colour, so each name
        // reads like a legend entry for its trace.
        chan1Value.setForeground(colorArray[0]);
        chan1Value.setMaximumSize(new Dimension(200, 17));
        chan1Value.setMinimumSize(new Dimension(200, 17));
        chan1Value.setOpaque(true);
        chan1Value.setPreferredSize(new Dimension(200, 17));
        chan2Value.setBackground(TRACE_BACKGROUND_COLOR);
        chan2Value.setForeground(colorArray[1]);
        chan2Value.setMaximumSize(new Dimension(200, 17));
        chan2Value.setMinimumSize(new Dimension(200, 17));
        chan2Value.setOpaque(true);
        chan2Value.setPreferredSize(new Dimension(200, 17));
        traceTimeValue.setBackground(SystemColor.info);
        traceTimeValue.setMaximumSize(new Dimension(33, 17));
        traceTimeValue.setMinimumSize(new Dimension(33, 17));
        traceTimeValue.setOpaque(true);
        traceTimeValue.setPreferredSize(new Dimension(33, 17));
        traceTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
        triggerPanel.setBorder(titledBorder3);
        triggerPanel.setMaximumSize(new Dimension(280, 132));
        triggerPanel.setMinimumSize(new Dimension(280, 132));
        triggerPanel.setPreferredSize(new Dimension(280, 132));
        triggerPanel.setLayout(gridBagLayout3);
        trigTypeLabel.setText("Type:");
        trigChanLabel.setText("Apply To:");
        trigLevelLabel.setText("Condition:");
        trigPositionLabel.setText("Position:");
        trigLevelValue.setBackground(SystemColor.info);
        trigLevelValue.setMinimumSize(new Dimension(75, 17));
        trigLevelValue.setOpaque(true);
        trigLevelValue.setPreferredSize(new Dimension(75, 17));
        trigPositionValue.setBackground(SystemColor.info);
        trigPositionValue.setMinimumSize(new Dimension(45, 17));
        trigPositionValue.setOpaque(true);
        trigPositionValue.setPreferredSize(new Dimension(45, 17));
        trigApplyToValue.setBackground(SystemColor.info);
        trigApplyToValue.setMinimumSize(new Dimension(58, 17));
        trigApplyToValue.setOpaque(true);
        trigApplyToValue.setPreferredSize(new Dimension(58, 17));
        trigTypeValue.setBackground(SystemColor.info);
        trigTypeValue.setMaximumSize(new Dimension(160, 17));
        trigTypeValue.setMinimumSize(new Dimension(160, 17));
        trigTypeValue.setOpaque(true);
        trigTypeValue.setPreferredSize(new Dimension(160, 17));
        trigTypeValue.setRequestFocusEnabled(true);
        openFileButton.setMnemonic('F');
        openFileButton.setText("Open File");
        // The only path that loads a file into this window.
        openFileButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openFileButton_actionPerformed();
            }
        });
        amplitudeUnits.setMinimumSize(new Dimension(40, 17));
        amplitudeUnits.setPreferredSize(new Dimension(40, 17));
        freqUnits.setMinimumSize(new Dimension(22, 17));
        freqUnits.setPreferredSize(new Dimension(22, 17));
        trigLevelUnits.setMaximumSize(new Dimension(55, 18));
        trigLevelUnits.setMinimumSize(new Dimension(55, 17));
        trigLevelUnits.setPreferredSize(new Dimension(55, 17));
        traceTimeUnits.setMaximumSize(new Dimension(21, 17));
        traceTimeUnits.setMinimumSize(new Dimension(21, 17));
        traceTimeUnits.setPreferredSize(new Dimension(21, 17));
        chan3Label.setText("Ch 3:");
        chan4Label.setText("Ch 4:");
        chan3Value.setBackground(TRACE_BACKGROUND_COLOR);
        chan3Value.setForeground(colorArray[2]);
        chan3Value.setMaximumSize(new Dimension(200, 17));
        chan3Value.setMinimumSize(new Dimension(200, 17));
        chan3Value.setOpaque(true);
        chan3Value.setPreferredSize(new Dimension(200, 17));
        chan4Value.setBackground(TRACE_BACKGROUND_COLOR);
        chan4Value.setForeground(colorArray[3]);
        chan4Value.setMaximumSize(new Dimension(200, 17));
        chan4Value.setMinimumSize(new Dimension(200, 17));
        chan4Value.setOpaque(true);
        chan4Value.setPreferredSize(new Dimension(200, 17));
        graphPanel.add(plot2D, BorderLayout.CENTER);
        chan5Label.setText("Ch 5:");
        chan5Value.setBackground(TRACE_BACKGROUND_COLOR);
        chan5Value.setForeground(colorArray[4]);
        chan5Value.setMaximumSize(new Dimension(200, 17));
        chan5Value.setMinimumSize(new Dimension(200, 17));
        chan5Value.setOpaque(true);
        chan5Value.setPreferredSize(new Dimension(200, 17));
        chan6Label.setText("Ch 6:");
        chan6Value.setBackground(TRACE_BACKGROUND_COLOR);
        chan6Value.setForeground(colorArray[5]);
        chan6Value.setMaximumSize(new Dimension(200, 17));
        chan6Value.setMinimumSize(new Dimension(200, 17));
        chan6Value.setOpaque(true);
        chan6Value.setPreferredSize(new Dimension(200, 17));
        rmsCurrentLabel.setBorder(border5);
        rmsCurrentLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rmsCurrentLabel.setOpaque(true);
        // A single space rather than empty text, so the label keeps one text line's height while
        // it shows no value.
        rmsCurrentLabel.setText(" ");
        blankLabel.setBorder(border5);
        blankLabel.setText(" ");
        blankLabel2.setBorder(border5);
        blankLabel2.setText(" ");
        // The only cell with non-zero weights, so the plot takes all extra space when the window
        // is resized.
        this.getContentPane().add(graphPanel,  new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        fGenPanel.add(applyToLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        fGenPanel.add(applyToValue,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
        fGenPanel.add(excitationValue,  new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 3, 0, 0), 0, 0));
        fGenPanel.add(amplitudeValue,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 3, 0, 0), 0, 0));
        fGenPanel.add(amplitudeLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        fGenPanel.add(excitationLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        fGenPanel.add(frequencyLabel,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 9, 0), 0, 0));
        fGenPanel.add(freqValue,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 3, 9, 0), 0, 0));
        fGenPanel.add(freqUnits,  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 9, 0), 0, 0));
        fGenPanel.add(amplitudeUnits,  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        triggerPanel.add(trigTypeLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        triggerPanel.add(trigChanLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        triggerPanel.add(trigApplyToValue,  new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
        triggerPanel.add(trigTypeValue,  new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        triggerPanel.add(trigPositionValue,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
        triggerPanel.add(trigPositionLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        triggerPanel.add(trigLevelUnits,  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 6, 5, 0), 0, 0));
        triggerPanel.add(trigLevelLabel,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));
        triggerPanel.add(trigLevelValue,  new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 5, 0), 0, 0));
        getContentPane().add(closeButton,  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 135, 4, 5), 0, 0));
        settingsPanel.add(chan1Label,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        settingsPanel.add(chan1Value,  new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 7), 0, 0));
        settingsPanel.add(chan2Label,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
        settingsPanel.add(chan2Value,  new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 7), 0, 0));
        settingsPanel.add(chan3Label,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
        settingsPanel.add(chan3Value,  new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 7), 0, 0));
        settingsPanel.add(chan4Label,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
        settingsPanel.add(chan5Label,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
        settingsPanel.add(chan5Value,  new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 7), 0, 0));
        settingsPanel.add(chan6Label,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
        settingsPanel.add(chan6Value,  new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 7), 0, 0));
        settingsPanel.add(traceTimeValue,  new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 5, 0), 0, 0));
        settingsPanel.add(traceTimeLabel,  new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 5, 0), 0, 0));
        settingsPanel.add(chan4Value,  new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 7), 0, 0));
        settingsPanel.add(traceTimeUnits,  new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 5, 0), 0, 0));
        getContentPane().add(openFileButton,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 68, 4, 72), 0, 0));
        // triggerPanel spans columns 1 and 2 of row 1 anchored north-east, while fGenPanel sits in
        // column 1 anchored north-west, so the two panels sit at opposite sides of the same area.
        getContentPane().add(triggerPanel,  new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        getContentPane().add(fGenPanel,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(settingsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        this.getContentPane().add(rmsCurrentLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 0), 0, 0));
        this.getContentPane().add(blankLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 0), 0, 0));
        this.getContentPane().add(blankLabel2, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 4, 0), 0, 0));

    }

    @Override
    public void show()
    {
        // When the window is already showing, only bring it to the front; running initScope and
        // adding key listeners again is skipped.
        if(isVisible()) //trying to bring to front
        {
            super.show();
            return;
        }
        initScope();
        addKeyListeners(this.getContentPane().getComponents());
        super.show();
    }
    @Override
    public void dispose()
    {
        // Undoes what show added, and stops plot2D from calling zoom events back into this closed
        // window.
        removeKeyListeners(this.getContentPane().getComponents());
        clearRmsLabelText();
        plot2D.removePlot2DListener(this);
        super.dispose();
    }

    void openFileButton_actionPerformed()
    {
        // A fresh ScopeFile for each click, closed on every exit path below once it has been
        // opened.
        ScopeFile scopeFile = new ScopeFile();
        // Dropped before reading and added again only when the new file holds an RMS Current
        // trace, so an earlier file's registration does not carry over.
        plot2D.removePlot2DListener(this);
        // When openFile returns false, nothing else happens and the current plot stays as it is.
        if(scopeFile.openFile(this, (byte) 1, "Restore Trace From File")) // 1 = open for reading
        {
            try
            {
                // isValid returns null for a usable file, otherwise the message text to show.
                String errorMsg = scopeFile.isValid();
                if (errorMsg != null)
                {
                    CmeMsgBox.displayWarningDialog(this, errorMsg, WARNING_TITLE);
                    scopeFile.closeFile();
                    return;
                }

                //read the file
                short fileVersion = scopeFile.getFileVersion();

                // The title changes before any field is read, so it names the new file even if
                // reading it fails later.
                setTitle(SCREEN_NAME + "  (" + scopeFile.getFileName() + ")");

                // The file version fixes how many channel entries the file stores: 2 stores 2
                // channels, 3 and 4 store 4, and 5 stores 6. Version 1 is refused before any field
                // is read, unless the lite program wrote it: 4 channels, no motor type or apply-to.
                switch (fileVersion)
                {
                    case 1: //not supported
                        if (scopeFile.isLiteFile()) { m_maxFileChannels = 4; break; }
                        CmeMsgBox.displayWarningDialog(this, ERROR_MESSAGE_UNSUPPORTED_VERSION,
                                "Unsupported File Version");
                        scopeFile.closeFile();
                        return;
                    case 2:
                        m_maxFileChannels = 2;
                        break;
                    case 3:
                    case 4: //fall through intentionally
                        m_maxFileChannels = 4;
                        break;
                    case 5:
                        m_maxFileChannels = 6;
                        break;
                }

                m_traceVariableList = new String[6];
                m_traceVariableFwValues = new short[6];
                traceVarArray = new TraceData.TraceVar[6];


                // Header lines must be read in exactly the order the file stores them: channel
                // count, sample count, period, then the optional motor type, and so on; skipping
                // or adding a read shifts every later field.
                m_activeChannelCount = Short.parseShort(scopeFile.readLine());
                m_maxSamples = Short.parseShort(scopeFile.readLine());
                //Need to compensate for possible differences in decimal point character.
                m_fundamentalPeriod = getFundamentalPeriod(scopeFile.readLine());

                // Lite files store no motor type line, so m_motorType keeps its previous value for
                // them.
                if (!scopeFile.isLiteFile()) m_motorType = Short.parseShort(scopeFile.readLine());

                // Only the exact text "true" sets the flag; any other line, including "True",
                // clears it.
                if (scopeFile.readLine().compareTo("true") == 0)
                    m_fGenUsedInTrace = true;
                else
                    m_fGenUsedInTrace = false;

                m_fGenApplyTo = scopeFile.isLiteFile() ? "" : scopeFile.readLine();
                m_fGenExcitation = scopeFile.readLine();
                m_fGenAmplitude = scopeFile.readLine();
                m_fGenAmplitudeUnits = scopeFile.readLine();
                m_fGenFrequency = scopeFile.readLine();
                m_fGenFrequencyUnits = scopeFile.readLine();

                // Versions 4 and 5 store one more flag line, for the stepper open-loop amps
                // setting, before the channel names.
                if( fileVersion >= 4 )
                {
                    //is stepper control in amps and open loop enabled
                    if (scopeFile.readLine().compareTo("true") == 0)
                        stepperEnabledAmp = true;
                    else
                        stepperEnabledAmp = false;
                }

                //read in the trace variable names
                for (int i = 0; i < m_maxFileChannels; i++)
                {
                    // One name line for each channel the file stores.
                    m_traceVariableList[i] = scopeFile.readLine();
                }

                //if this is an old file then all the empty trace variable names need to be made to "disabled"
                if(m_maxFileChannels < 6 )
                {
                    for (int i = m_maxFileChannels; i < 6 ; i++)
                    {
                        m_traceVariableList[i] = "Disabled";
                    }
                }

                // Reset before scanning, so an RMS state left by the previous file does not carry
                // over.
                m_rmsCurrentActive = false;
                for (int i = 0; i < m_maxFileChannels; i++)
                {
                    // Variable codes follow the names in the same slot order; slots past
                    // m_maxFileChannels stay 0 in m_traceVariableFwValues and null in
                    // traceVarArray.
                    m_traceVariableFwValues[i] = Short.parseShort(scopeFile.readLine());
                    traceVarArray[i] = getPlot2dTraceData(m_traceVariableFwValues[i]);
                    if (m_traceVariableFwValues[i] == 14) //RMS Current
                        m_rmsCurrentActive = true;
                }
                if(m_rmsCurrentActive)
                    plot2D.addPlot2DListener(this);

                m_traceTime = scopeFile.readLine();
                // An integer multiplier of m_fundamentalPeriod; plotData multiplies the two to get
                // the time between samples.
                m_samplePeriod  = Short.parseShort(scopeFile.readLine());

                m_triggerType = scopeFile.readLine();
                m_triggerChannel = scopeFile.readLine();
                m_triggerLevel = scopeFile.readLine();
                m_triggerLevelUnits = scopeFile.readLine();
                m_triggerPosition = scopeFile.readLine();

                m_xData = new double[m_maxSamples];// Default

                // plotData reads one row per active channel from this array, in slot order, and
                // takes the sample count from the first row.
                m_yData = scopeFile.readYdata(m_maxSamples);
                if (m_yData.length == 0)
                {
                    CmeMsgBox.displayWarningDialog(this, ERROR_MESSAGE_EMPTY_FILE, WARNING_TITLE);
                    scopeFile.closeFile();
                    return;
                }

                //non-periodic excitations show a period instead of a frequency
                if (m_fGenExcitation.compareTo("Sine") != 0 && m_fGenExcitation.compareTo("Square") != 0)
                    frequencyLabel.setText("Period:");
                else
                    frequencyLabel.setText("Frequency:");
            }
            catch (Exception ex)
            {
                // Catches parse failures such as NumberFormatException from Short.parseShort, and
                // any other exception thrown while reading.
                CmeMsgBox.displayWarningDialog(this, ERROR_MESSAGE_CORRUPT_DATA,
                        ERROR_DIALOG_TITLE);
                scopeFile.closeFile();
                return;
            }
            // Reached only when every read above succeeded; the file is closed after plotting.
            plotData();
            scopeFile.closeFile();
        }
    }
    /*
     * Get fundamental period from configuration file. The period was saved with the decimal point format for
     * that country and thus will not "parse" if Java is installed
     * for some
     * other country.
     * @param fp String with period value.
     * @return double value of period.
     */
    private double getFundamentalPeriod(String fp)
    {
        // A DecimalFormat built for the default locale supplies the decimal separator this system
        // uses when parsing.
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        char systemSeparator = dfs.getDecimalSeparator();  //What is separator for this system?
        char fileSeparator;  //What is the separator in the file?

        // A '.' anywhere except the first character marks the file as dot-separated; otherwise a
        // comma is assumed, which makes no change to text that has no comma in it.
        if(fp.indexOf('.')>0)
        {
            fileSeparator = '.';
        }
        else
        {
            fileSeparator = ',';
        }

        if( fileSeparator != systemSeparator)
            fp = fp.replace(fileSeparator, systemSeparator); //Use System's decimal char

        try
        {
            return MyDouble.parseUserInputDouble(fp);
        }
        catch (ParseException ex)
        {
            // A value that cannot be parsed gives 0.0, which makes every x value that plotData
            // computes 0.
            return 0.0;
        }
    }

    protected void plotData()
    {
        // Without a function generator in the trace, fixed "None" and "N/A" texts replace the
        // stored strings, and alignment is reset to leading.
        if (m_fGenUsedInTrace)
        {
            applyToValue.setText(m_fGenApplyTo);
            excitationValue.setText(m_fGenExcitation);			 // excitation type
            amplitudeValue.setText(m_fGenAmplitude);
            amplitudeValue.setHorizontalAlignment(SwingConstants.TRAILING);
            amplitudeUnits.setText(m_fGenAmplitudeUnits);
            freqValue.setText(m_fGenFrequency);
            freqValue.setHorizontalAlignment(SwingConstants.TRAILING);
            freqUnits.setText(m_fGenFrequencyUnits);
        }
        else
        {
            applyToValue.setText("None");
            excitationValue.setText("N/A");
            amplitudeValue.setHorizontalAlignment(SwingConstants.LEADING);
            amplitudeValue.setText("N/A");
            amplitudeUnits.setText(" ");
            freqValue.setText("N/A");
            freqValue.setHorizontalAlignment(SwingConstants.LEADING);
            freqUnits.setText(" ");
        }

        // All six entries exist because openFileButton_actionPerformed fills the slots the file
        // lacks with "Disabled".
        chan1Value.setText(m_traceVariableList[0]);
        chan2Value.setText(m_traceVariableList[1]);
        chan3Value.setText(m_traceVariableList[2]);
        chan4Value.setText(m_traceVariableList[3]);
        chan5Value.setText(m_traceVariableList[4]);
        chan6Value.setText(m_traceVariableList[5]);

        // Example: "12.5 ms" gives a space index of 4, so the value label shows "12.5" and the
        // units label shows "ms".
        int spaceIndex = m_traceTime.indexOf(" ");
        if(m_traceTime.compareTo("N/A") == 0)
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

        //
        //      Trigger
        //
        displayTriggerSettings();

        // Clears the previous file's traces before the new ones are added at the end.
        plot2D.clear();
        // The sample count comes from the first row the file returned, not from m_maxSamples.
        int size = m_yData[0].length;
        m_xData = new double[size];
        for (int i = 0; i < size; i++)
        {
            //x-axis time of each sample: index times the sample period
            m_xData[i] = (double) i * (m_fundamentalPeriod * m_samplePeriod);
        }
        //
        //Place the trace data arrays in the data panel.
        //
        m_previousYdata = new double[m_activeChannelCount][m_maxSamples];
        TraceData[] traceDataArray = new TraceData[m_activeChannelCount]; //localize this,
        //this will be used just to get all the data in plot2D
        int traceDataIndex = 0;
        // Sample rows are packed for active channels only, while colours and variables are indexed
        // by slot: with slots 0 and 2 active, m_yData[0] is drawn in colorArray[0] and m_yData[1]
        // in colorArray[2].
        for (int i = 0; i < 6; i++)
        {
            if (isChannelActive(i)) //disabled traces / channels cannot be active
            {
                if (isLogicTraceVariable(m_traceVariableFwValues[i]))
                {
                    // Logic traces also get the fixed offset for their slot from
                    // Plot2D.logicOffsetValues, so they are drawn at that offset.
                    traceDataArray[traceDataIndex] = new TraceData(m_xData, m_yData[traceDataIndex]
                            , colorArray[i], traceVarArray[i], Plot2D.logicOffsetValues[i]);
                }
                else //not logic trace
                {
                    traceDataArray[traceDataIndex] = new TraceData(m_xData, m_yData[traceDataIndex]
                            , colorArray[i], traceVarArray[i]);
                    // Only a non-logic trace can set the RMS index and colour, which the zoom
                    // handlers read later.
                    if( traceVarArray[i].getID() == 14) //RMS Current
                    {
                        m_rmsIndex = traceDataIndex;
                        m_rmsColor = Oscilloscope.colorArray[i];
                    }
                }

                //keep copy of new trace data for future updates
                System.arraycopy(m_yData[traceDataIndex], 0, m_previousYdata[traceDataIndex], 0, m_yData[traceDataIndex].length);

                traceDataIndex++;
            }

        }

        // put up the RMS value for the RMS trace
        if (m_rmsCurrentActive)
        {
            // The first RMS figure covers the whole trace; zoom events narrow it later.
            calculateRmsValue(traceDataArray[m_rmsIndex].yData(), m_rmsColor);
        }
        else
        {
            clearRmsLabelText();
        }
        plot2D.add(traceDataArray);
    }

    /**
     * Shows the RMS value of the RMS Current trace over the whole trace.
     */
    private void calculateRmsValue(double[] data, Color color)
    {
        // -Double.MAX_VALUE is used rather than Double.MIN_VALUE, which is the smallest positive
        // double and would leave out samples at negative times.
        calculateRmsValue(data, color, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    /**
     * Shows the RMS value of the samples taken from time from to time to.
     */
    private void calculateRmsValue(double[] data, Color color, double from, double to)
    {
        // RMS is the square root of the mean of squares over the samples whose x value lies within
        // from and to, both ends included.
        double sum = 0;
        int n = 0;
        // The loop stops at the shorter of the data row and m_xData, so a length mismatch cannot
        // index past either array.
        for (int i = 0; i < data.length && i < m_xData.length; i++)
        {
            if (m_xData[i] >= from && m_xData[i] <= to)
            {
                sum += data[i] * data[i];
                n++;
            }
        }
        rmsCurrentLabel.setForeground(color);
        // Example: two samples, 3 and -4, give a sum of 25 and n of 2, so the value is √12.5 ≈
        // 3.536 A; when no samples fall in the range, the label is blanked.
        rmsCurrentLabel.setText(n == 0 ? " " : "RMS Current: " + MyDouble.toString(Math.sqrt(sum / n), 3) + " A");
    }

    private void clearRmsLabelText()
    {
        // A single space, as set in jbInit, keeps the label's height.
        rmsCurrentLabel.setText(" ");
    }

    /**
     * The RMS value follows the time range zoomed in to.
     */
    public void zoomInEvent(AxisList axisList)
    {
        // Returns without change when no RMS trace is loaded or the plot reports no axes.
        if (!m_rmsCurrentActive || axisList.list().isEmpty())
            return;
        // The first axis in the list is taken as the time axis, and its min and max bound the
        // samples used.
        Plot2D.Axis x = (Plot2D.Axis) axisList.list().get(0);
        calculateRmsValue(m_previousYdata[m_rmsIndex], m_rmsColor, x.min, x.max);
    }

    public void zoomOutEvent()
    {
        // Zooming out restores the RMS value for the whole trace.
        if (m_rmsCurrentActive)
            calculateRmsValue(m_previousYdata[m_rmsIndex], m_rmsColor);
    }

    private void displayTriggerSettings()
    {
        // Units are hidden and alignment is reset on each call, so settings from a previously
        // loaded file do not remain.
        trigTypeValue.setText(m_triggerType);
        trigLevelUnits.setVisible(false); //only make true if needed
        trigLevelValue.setHorizontalAlignment(SwingConstants.LEADING);

        // Event status is checked first because it sets its own wider label size; the size reset
        // below applies only to the other trigger types.
        if (isEventStatusTrigger())
        {
            displayEvtStatusTrigger();
            return;
        }

        //otherwise the general stuff
        trigLevelValue.setPreferredSize(new Dimension(75, 17));
        trigLevelValue.setMinimumSize(new Dimension(75, 17));
        trigLevelValue.setMaximumSize(new Dimension(75, 17));

        if (isIOTrigger())
        {
            displayIOTrigger();
            return;
        }

        //ok to get here either the level or not used
        trigLevelLabel.setText("Level:");
        // Immediate and function generator triggers show "N/A" for channel, level and position.
        if (!isLevelUsed())
        {
            trigApplyToValue.setText("N/A");
            trigLevelValue.setText("N/A"); //units will not be visible
            trigLevelUnits.setText(" ");
            trigPositionValue.setText("N/A");
        }
        else //level is used
        {
            trigApplyToValue.setText(m_triggerChannel);

            trigLevelValue.setText(m_triggerLevel);
            trigLevelValue.setHorizontalAlignment(SwingConstants.TRAILING);

            trigLevelUnits.setText(m_triggerLevelUnits);
            trigPositionValue.setText(m_triggerPosition);
            // The units label is made visible only in this branch.
            trigLevelUnits.setVisible(true);
        }
    }

    private void displayEvtStatusTrigger()
    {

        trigLevelLabel.setText("Condition:");
        // For this trigger type, the level line holds an integer mask that is converted to a bit
        // index into the event status text table; a non-numeric line throws NumberFormatException
        // here.
        int mask = Integer.parseInt(m_triggerLevel);
        int bit = TriggerSettings.convertEventLevelToBit(mask);

        trigLevelValue.setText(AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[bit]);

        trigLevelValue.setPreferredSize(new Dimension(200, 17));
        trigLevelValue.setMinimumSize(new Dimension(200, 17));
        trigLevelValue.setMaximumSize(new Dimension(200, 17));

        trigApplyToValue.setText("N/A");
        trigPositionValue.setText(m_triggerPosition);
    }

    private void displayIOTrigger()
    {

        trigLevelLabel.setText("Condition:");
        // Example: "Channel 3" becomes "3", and then index 2, so the condition shows the name
        // traced in slot 2.
        String s = m_triggerChannel.replaceAll("Channel ", "");
        int chan = Integer.parseInt(s) - 1;//zero based channel index
        trigLevelValue.setText(m_traceVariableList[chan]);

        trigLevelValue.setPreferredSize(new Dimension(200, 17));
        trigLevelValue.setMinimumSize(new Dimension(200, 17));
        trigLevelValue.setMaximumSize(new Dimension(200, 17));

        trigApplyToValue.setText(m_triggerChannel);
        trigPositionValue.setText(m_triggerPosition);

    }

    private boolean isEventStatusTrigger()
    {
        // The check ignores case, unlike isLevelUsed, which compares exactly.
        if (m_triggerType.compareToIgnoreCase("Event Status Rising Edge") != 0
                && m_triggerType.compareToIgnoreCase("Event Status Falling Edge") != 0)
            return false;
        return true;
    }

    private boolean isIOTrigger()
    {
        // Exactly these four input and output types count as IO triggers, matched without regard
        // to case.
        if (m_triggerType.compareToIgnoreCase("Input Level Hi") != 0 &&
                m_triggerType.compareToIgnoreCase("Input Level Lo") != 0 &&
                m_triggerType.compareToIgnoreCase("Output Active") != 0 &&
                m_triggerType.compareToIgnoreCase("Output Inactive") != 0)
        {
            return false;
        }

        return true;
    }

    private boolean isLevelUsed()
    {
        //level used unless immediate trigger or F Gen trigger
        if (m_triggerType.compareTo("Immediate Trigger") != 0 && m_triggerType.compareTo("Function Generator") != 0)
            return true;

        return false;
    }

}
