/*
 * Runs a one-channel oscilloscope screen that moves the amplifier's stepper motor while it
 * captures and plots one trace after another, so the user can adjust detent speed, gain and, for
 * linear motors, move distance. show() saves parameters 87, 202 and 203, loads the fields, asks
 * for the trace timing, and waits on this object's monitor until a reply handler calls notifyAll.
 * A rotary Start begins the move at once. A linear Start first fetches parameter 23 and goes on
 * from updateLocalParameter. plotData restarts the trace after each capture until checkForError
 * objects, and closing writes the saved parameters back.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds on Oscilloscope and uses its trace state (m_yData, m_xData, m_sampleSize,
 * m_fundamentalPeriod, m_samplePeriod, m_traceInProgress, m_inhibitGuiEvents) and its helpers,
 * such as sendParameter, sendCommand and handleTextFieldChange.
 */
public class OScopeStepnetTuning extends Oscilloscope
{
    private JPanel graphPanel = new JPanel();
    private Border border1;
    private JLabel detentSpeedLabel = new JLabel();
    private JTextField detentSpeedTextField = new JTextField();
    private JScrollBar detentSpeedScrollBar = new JScrollBar();
    private JLabel detentGainLabel = new JLabel();
    private JTextField detentGainTextField = new JTextField();
    private JScrollBar detentgainScrollBar = new JScrollBar();
    private JButton startDetentButton = new JButton();
    private JButton stopDetentButton = new JButton();
    private JLabel detentSpeedUnitsLabel = new JLabel();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JLabel dampingGainLabel = new JLabel();
    private JTextField dampingGainTextField = new JTextField();
    private JScrollBar dampingScrollBar = new JScrollBar();
    private JLabel dampingFrequencyLabel = new JLabel();
    private JTextField dampingFrequencyTextField = new JTextField();
    private JScrollBar dampingFrequencyScrollBar = new JScrollBar();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel detentPanel = new JPanel();
    private JPanel dampingPanel = new JPanel();
    private JLabel dampingFrequencyUnitsLabel = new JLabel();
    private JButton startDampingButton = new JButton();
    private JButton stopDampingButton = new JButton();
    private JLabel dampingSpeedLabel = new JLabel();
    private JTextField dampingSpeedTextField = new JTextField();
    private JLabel dampingSpeedUnitsLabel = new JLabel();

    private JLabel detentTraceTimeLabel = new JLabel();
    /**
     * Created in the constructor from traceTimeStrings. Its selected index picks both the sample
     * period and the trace duration in setupNewTraceTime.
     */
    private JComboBox detentTraceTimeComboBox = null;
    private JCheckBox dampingReverseDirCheckBox = new JCheckBox();
    private JLabel dampingTraceTimeLabel = new JLabel();
    private JComboBox dampingTraceTimeComboBox = null;
    JLabel traceStatusLabel = new JLabel();

    /**
     * Number of trace channels this screen uses. show() copies it into m_activeChannelCount, which
     * sizes m_yData and the download thread.
     */
    private final short CHANNEL_COUNT = 1;
    // used for the trace variable name for display in the plot
    private String traceVariableName = null;
    /**
     * Units code of the traced variable, chosen in initDetentTuning. It is also used as the
     * trigger level units and stored in m_traceVariableUnits[0] by initTrace.
     */
    private short traceVariableUnits;
    private TraceData.TraceGroup traceGroup = null;

    /**
     * Values of parameters 203, 202 and 87, read when the screen opens. closeScreen writes them
     * back to the amplifier when the window is closed.
     */
    private String m_savedTrajectoryVelocity = null;
    private String m_savedTrajectoryPosition = null;
    private String m_savedMotorSteps = null;
    /**
     * Steps value written by setSteps. In this class it is only ever set from m_savedMotorSteps.
     */
    private String m_motorSteps = null;
    /**
     * Last accepted gain and speed strings. Fields revert to them on bad input, focus-lost
     * handlers compare against them to skip unchanged text, and keyPressedHandler steps from them.
     */
    private String m_detentGain = null;
    private String m_detentSpeed = null;
    private String m_dampingFrequency = null;

    private FilterWrapper filterWrapper = null;
    private double sampleFrequency;

    /**
     * Linear-move distance as text in the position units. startingPosition is the position read at
     * Start, and targetPosition is the end of the current leg, which setupDistance swaps after
     * each stop.
     */
    private String moveDistance;
    private String startingPosition;
    private String targetPosition;

    /**
     * Units code used whenever parameter 203 is read or written.
     */
    private short m_trajectorySpeedUnits;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Added to the reconnect notifier in show() for a real amplifier. Any reconnect notification
     * disposes the screen.
     */
    protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();

    /**
     * Read from the amplifier features in show(). True selects velocity moves with no distance
     * panel; false selects distance moves that go back and forth between two positions.
     */
    private boolean rotaryMotor;

    /**
     * Move type text sent as parameter 200 by startMove: "2" for a rotary motor and "0" for a
     * linear one, set in initTrajectory.
     */
    private String m_moveType = null;

    /**
     * Period in milliseconds of m_paramMonitorTimer, which polls the motion bit during linear
     * moves.
     */
    private final int EVENTS_TIMER_RATE = 100;

    /**
     * Motion bit as seen on the previous timer tick. It lets the listener see the change from set
     * to clear, which marks the end of a leg, once per leg.
     */
    private boolean m_inMotion;

    JPanel distancePanel = new JPanel();
    JLabel distanceLabel = new JLabel();
    JLabel distanceUnitsLabel = new JLabel();
    JTextField distanceTextField = new JTextField();
    JPanel directionPanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    JCheckBox autoScaleLockCheckBox = new JCheckBox();

    public OScopeStepnetTuning()
    {
        // The combo boxes must exist before jbInit configures and places them. Both are filled
        // from traceTimeStrings, and setupNewTraceTime uses their selected index into
        // traceTimeValues and sampleRateValues.
        dampingTraceTimeComboBox = new JComboBox(traceTimeStrings);
        detentTraceTimeComboBox = new JComboBox(traceTimeStrings);
        // Only creates the timer; startMonitorTimer and stopMonitorTimer run it and halt it.
        m_paramMonitorTimer = new Timer(EVENTS_TIMER_RATE, new AmpStatusTimerListener());
        try
        {
            // Any exception from the layout code is printed and swallowed, so construction
            // continues with whatever part of the window was built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the base oscilloscope UI first, then a graph panel above a tabbed pane with Detent
     * and Damping tabs, and wires the Detent controls. Text fields commit on Enter or on focus
     * loss, page and arrow keys drive the scroll bars, and the scroll bars write back into their
     * fields.
     */
    protected void jbInit() throws Exception
    {
        super.jbInit();

        setTitle("Stepnet Advanced Tuning");

        // Layout the screen
        plot2D.setPreferredSize(new Dimension(480, 190));
        traceStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        traceStatusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        traceStatusLabel.setOpaque(true);
        traceStatusLabel.setPreferredSize(new Dimension(605, 15));
        traceStatusLabel.setBackground(Color.white);
        traceStatusLabel.setForeground(Color.blue);
        traceStatusLabel.setMaximumSize(new Dimension(32767, 32767));
        traceStatusLabel.setMinimumSize(new Dimension(605, 15));
        detentTraceTimeLabel.setDisplayedMnemonic('M');
        detentTraceTimeLabel.setLabelFor(detentTraceTimeComboBox);
        detentTraceTimeLabel.setText("Trace Time:");
        detentTraceTimeComboBox.setToolTipText("The total sample time that the waveforms are to be measured");
        detentTraceTimeComboBox.setMaximumSize(new Dimension(73, 21));
        detentTraceTimeComboBox.setMinimumSize(new Dimension(73, 21));
        detentTraceTimeComboBox.setPreferredSize(new Dimension(73, 21));
        startDetentButton.setMnemonic('S');
        stopDetentButton.setMnemonic('T');
        detentGainLabel.setDisplayedMnemonic('G');
        detentGainLabel.setLabelFor(detentGainTextField);
        detentSpeedLabel.setDisplayedMnemonic('V');
        detentSpeedLabel.setLabelFor(detentSpeedTextField);
        dampingSpeedLabel.setDisplayedMnemonic('P');
        dampingSpeedLabel.setLabelFor(dampingSpeedTextField);
        dampingFrequencyLabel.setDisplayedMnemonic('F');
        dampingFrequencyLabel.setLabelFor(dampingFrequencyTextField);
        startDampingButton.setMnemonic('S');
        stopDampingButton.setMnemonic('T');
        dampingGainLabel.setDisplayedMnemonic('G');
        dampingGainLabel.setLabelFor(dampingGainTextField);
        dampingReverseDirCheckBox.setMnemonic('R');
        dampingReverseDirCheckBox.setText("Reverse Direction");
        dampingTraceTimeLabel.setDisplayedMnemonic('M');
        dampingTraceTimeLabel.setLabelFor(detentTraceTimeComboBox);

        dampingTraceTimeLabel.setText("Trace Time:");
        dampingTraceTimeComboBox.setMaximumSize(new Dimension(73, 21));
        dampingTraceTimeComboBox.setMinimumSize(new Dimension(73, 21));
        dampingTraceTimeComboBox.setPreferredSize(new Dimension(73, 21));

        graphPanel.setLayout(gridBagLayout1);
        dampingSpeedTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        detentPanel.setMinimumSize(new Dimension(424, 150));
        detentPanel.setPreferredSize(new Dimension(424, 150));
        distancePanel.setMinimumSize(new Dimension(181, 33));
        distancePanel.setPreferredSize(new Dimension(181, 33));
        distancePanel.setLayout(gridBagLayout2);
        distanceLabel.setDisplayedMnemonic('D');
        distanceLabel.setLabelFor(distanceTextField);
        distanceLabel.setText("Distance:");
        distanceUnitsLabel.setText("μSteps");
        distanceTextField.setToolTipText("The distance, in μSteps, to move the motor.");
        distanceTextField.setMinimumSize(new Dimension(65, 21));
        distanceTextField.setPreferredSize(new Dimension(65, 21));
        distanceTextField.setText("");
        distanceTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        directionPanel.setLayout(gridBagLayout5);
        directionPanel.setMinimumSize(new Dimension(181, 33));
        directionPanel.setPreferredSize(new Dimension(181, 33));
        jPanel1.setMinimumSize(new Dimension(181, 33));
        jPanel1.setPreferredSize(new Dimension(181, 33));
        jPanel1.setLayout(gridBagLayout6);
        autoScaleLockCheckBox.setMnemonic('K');
        autoScaleLockCheckBox.setText("Auto Scale Lock");


        // The status label spans both columns above the plot. Only the plot takes extra space,
        // through its 1.0 weights and BOTH fill.
        graphPanel.add(traceStatusLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 0, 0));
        graphPanel.add(plot2D, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
        plot2D.setBackground(new Color(160, 164, 167));
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(new Color(38, 65, 90));
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        this.getContentPane().setLayout(gridBagLayout3);
        graphPanel.setBorder(border1);
        graphPanel.setMinimumSize(new Dimension(490, 200));
        graphPanel.setPreferredSize(new Dimension(490, 200));
        detentSpeedLabel.setText("Velocity:");
        detentSpeedTextField.setToolTipText("The desired velocity for detent tuning.");
        detentSpeedTextField.setMaximumSize(new Dimension(50, 21));
        detentSpeedTextField.setMinimumSize(new Dimension(50, 21));
        detentSpeedTextField.setPreferredSize(new Dimension(50, 21));
        detentSpeedTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        detentSpeedScrollBar.setPreferredSize(new Dimension(18, 29));
        detentGainLabel.setText("Gain:");
        detentGainTextField.setMaximumSize(new Dimension(50, 21));
        detentGainTextField.setMinimumSize(new Dimension(50, 21));
        detentGainTextField.setPreferredSize(new Dimension(50, 21));
        detentGainTextField.setToolTipText("The detent gain");
        detentGainTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        startDetentButton.setText("Start");
        stopDetentButton.setText("Stop");
        stopDetentButton.setToolTipText("Stop motion.");
        detentSpeedUnitsLabel.setText("mm/s");
        dampingGainLabel.setText("Gain:");
        dampingFrequencyLabel.setText("Frequency:");
        dampingFrequencyTextField.setMaximumSize(new Dimension(50, 21));
        dampingFrequencyTextField.setMinimumSize(new Dimension(50, 21));
        dampingFrequencyTextField.setPreferredSize(new Dimension(50, 21));
        dampingFrequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        dampingGainTextField.setMaximumSize(new Dimension(50, 21));
        dampingGainTextField.setMinimumSize(new Dimension(50, 21));
        dampingGainTextField.setPreferredSize(new Dimension(50, 21));
        dampingGainTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        detentPanel.setLayout(gridBagLayout7);
        dampingPanel.setLayout(gridBagLayout4);
        dampingFrequencyUnitsLabel.setText("Hz");
        startDampingButton.setText("Start");
        stopDampingButton.setText("Stop");
        dampingSpeedLabel.setText("Speed:");
        dampingSpeedUnitsLabel.setText("mm\\s");
        detentgainScrollBar.setPreferredSize(new Dimension(18, 29));
        dampingSpeedTextField.setMaximumSize(new Dimension(57, 21));
        dampingSpeedTextField.setMinimumSize(new Dimension(57, 21));
        dampingSpeedTextField.setPreferredSize(new Dimension(57, 21));
        jTabbedPane1.setMaximumSize(new Dimension(490, 170));
        jTabbedPane1.setMinimumSize(new Dimension(490, 170));
        jTabbedPane1.setPreferredSize(new Dimension(490, 170));

        // The graph panel fills row 0 and the tab pane sits at a fixed size in row 1. closeButton
        // shares row 1, anchored to the south-east corner.
        this.getContentPane().add(graphPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
        this.getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 7, 45, 7), 0, 9));
        detentPanel.add(startDetentButton, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 66, 20, 27), 0, 0));
        detentPanel.add(stopDetentButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 6, 20, 77), 0, 0));
        jTabbedPane1.add(detentPanel, "Detent");
        dampingPanel.add(startDampingButton, new GridBagConstraints(5, 1, 2, 2, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 20, 26, 0), 0, 0));
        dampingPanel.add(stopDampingButton, new GridBagConstraints(7, 1, 2, 2, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 15, 26, 0), 0, 0));
        dampingPanel.add(dampingSpeedTextField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        dampingPanel.add(dampingSpeedLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 7, 0, 0), 0, 0));
        dampingPanel.add(dampingFrequencyScrollBar, new GridBagConstraints(9, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), -2, -19));
        dampingPanel.add(dampingFrequencyUnitsLabel, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 9, 0, 17), 0, 0));
        dampingPanel.add(dampingFrequencyLabel, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
        dampingPanel.add(dampingFrequencyTextField, new GridBagConstraints(8, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        dampingPanel.add(dampingScrollBar, new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 16), -2, -19));
        dampingPanel.add(dampingGainLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 34, 0, 0), 0, 0));
        dampingPanel.add(dampingGainTextField, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 6, 0, 0), 0, 0));
        dampingPanel.add(dampingSpeedUnitsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 6), 0, 0));
        this.getContentPane().add(closeButton, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(8, 2, 10, 10), 0, 0));
        detentPanel.add(detentTraceTimeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 20, 0), 0, 0));
        dampingPanel.add(dampingReverseDirCheckBox, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 7, 0, 15), 0, 0));
        dampingPanel.add(dampingTraceTimeLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 16, 0), 0, 0));
        dampingPanel.add(dampingTraceTimeComboBox, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 16, 0), 0, 0));
        detentPanel.add(detentTraceTimeComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 20, 38), 0, 0));
        detentPanel.add(detentGainTextField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 7, 0), -11, 0));
        detentPanel.add(detentGainLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 83, 7, 0), 0, 0));
        detentPanel.add(detentgainScrollBar, new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(22, 0, 10, 124), 0, 0));

        distancePanel.add(distanceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 3, 6, 0), 0, 0));
        distancePanel.add(distanceTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
        distancePanel.add(distanceUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 6, 14), 0, 0));
        detentPanel.add(autoScaleLockCheckBox, new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 80, 15, 0), 0, 0));
        detentPanel.add(jPanel1, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 5));
        jPanel1.add(detentSpeedLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 4, 0), 0, 0));
        jPanel1.add(detentSpeedTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 0, 4, 0), 0, 0));
        jPanel1.add(detentSpeedScrollBar, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 0, 4, 0), 0, 0));
        jPanel1.add(detentSpeedUnitsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 12, 4, 19), 0, 0));
        detentPanel.add(distancePanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));


        // Choosing the Detent tab sets up its trace variable and trace time again through
        // initDetentTuning.
        jTabbedPane1.addChangeListener(new ChangeListener()
                                       {
                                           public void stateChanged(ChangeEvent e)
                                           {
                                               jTabbedPane1_stateChanged(e);
                                           }
                                       });
        detentTraceTimeComboBox.addActionListener(new ActionListener()
                                                  {
                                                      public void actionPerformed(ActionEvent e)
                                                      {
                                                          // Changing the trace time recomputes the sample
                                                          // period and sample count and sends the new period
                                                          // to the amplifier.
                                                          detentTraceTimeComboBox_actionPerformed(e);
                                                      }
                                                  });

        // The start/stop buttons:

        startDetentButton.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    startDetentButton_actionPerformed(e);
                                                    // After the start request is issued, focus moves to
                                                    // Stop so the keyboard can stop the motion next.
                                                    stopDetentButton.requestFocus();
                                                }
                                            });
        stopDetentButton.addActionListener(new ActionListener()
                                           {
                                               public void actionPerformed(ActionEvent e)
                                               {
                                                   stopDetentButton_actionPerformed();
                                               }
                                           });

        // Text field listeners entered from CR:
        distanceTextField.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    // Holds m_inhibitGuiEvents across validation and the
                                                    // focus change, so the focus-lost handler does not
                                                    // check the same text again. If the value is
                                                    // accepted, focus moves on to gain; otherwise it
                                                    // stays so the user can correct it.
                                                    m_inhibitGuiEvents = true;
                                                    if (distanceTextField_valueChanged())
                                                    {
                                                        detentGainTextField.requestFocus();
                                                    }
                                                    else
                                                    {
                                                        distanceTextField.requestFocus();
                                                    }
                                                    m_inhibitGuiEvents = false;
                                                }
                                            });
        detentSpeedTextField.addActionListener(new ActionListener()
                                               {
                                                   public void actionPerformed(ActionEvent e)
                                                   {
                                                       m_inhibitGuiEvents = true;
                                                       if (detentSpeedTextField_valueChanged())
                                                       {
                                                           // The next field depends on motor type, because the
                                                           // distance field is only visible for linear motors.
                                                           if (rotaryMotor)
                                                           {
                                                               detentGainTextField.requestFocus();
                                                           }
                                                           else
                                                           {
                                                               distanceTextField.requestFocus();
                                                           }
                                                       }
                                                       else
                                                       {
                                                           detentSpeedTextField.requestFocus();
                                                       }
                                                       m_inhibitGuiEvents = false;
                                                   }
                                               });
        detentGainTextField.addActionListener(new ActionListener()
                                              {
                                                  public void actionPerformed(ActionEvent e)
                                                  {
                                                      m_inhibitGuiEvents = true;
                                                      if (detentGainTextField_valueChanged())
                                                      {
                                                          // Once the gain is accepted, Start gets focus, so
                                                          // the whole setup can be done from the keyboard.
                                                          startDetentButton.requestFocus();
                                                      }
                                                      else
                                                      {
                                                          detentGainTextField.requestFocus();
                                                      }
                                                      m_inhibitGuiEvents = false;
                                                  }
                                              });
        // Text field listeners entered from focus lost:
        detentGainTextField.addFocusListener(new FocusAdapter()
                                             {
                                                 public void focusLost(FocusEvent e)
                                                 {
                                                     // Does nothing while another handler holds
                                                     // m_inhibitGuiEvents, or when the text equals the
                                                     // last accepted gain, so tabbing through an
                                                     // untouched field sends nothing. If the text is
                                                     // rejected, focus comes back.
                                                     if (!m_inhibitGuiEvents)
                                                     {
                                                         if (detentGainTextField.getText().compareTo(m_detentGain) != 0)
                                                         {
                                                             m_inhibitGuiEvents = true;
                                                             if (!detentGainTextField_valueChanged())
                                                             {
                                                                 detentGainTextField.requestFocus();
                                                             }
                                                             m_inhibitGuiEvents = false;
                                                         }
                                                     }
                                                 }
                                             });
        detentSpeedTextField.addFocusListener(new FocusAdapter()
                                              {
                                                  public void focusLost(FocusEvent e)
                                                  {
                                                      // Same pattern as the gain field, compared against
                                                      // m_detentSpeed.
                                                      if (!m_inhibitGuiEvents)
                                                      {
                                                          if (detentSpeedTextField.getText().compareTo(m_detentSpeed) != 0)
                                                          {
                                                              m_inhibitGuiEvents = true;
                                                              if (!detentSpeedTextField_valueChanged())
                                                              {
                                                                  detentSpeedTextField.requestFocus();
                                                              }
                                                              m_inhibitGuiEvents = false;
                                                          }
                                                      }
                                                  }
                                              });

        distanceTextField.addFocusListener(new FocusAdapter()
                                           {
                                               public void focusLost(FocusEvent e)
                                               {
                                                   // Same pattern, compared against moveDistance. The
                                                   // panel holding this field is only shown for linear
                                                   // motors.
                                                   if (!m_inhibitGuiEvents)
                                                   {
                                                       if (distanceTextField.getText().compareTo(moveDistance) != 0)
                                                       {
                                                           m_inhibitGuiEvents = true;
                                                           if (!distanceTextField_valueChanged())
                                                           {
                                                               distanceTextField.requestFocus();
                                                           }
                                                           m_inhibitGuiEvents = false;
                                                       }
                                                   }
                                               }
                                           });
        // Key listeners to route PgUp, PgDn, Up, Down arrows to the scroll bars
        detentSpeedTextField.addKeyListener(new KeyAdapter()
                                            {
                                                public void keyPressed(KeyEvent e)
                                                {
                                                    // Steps from m_detentSpeed rather than from the
                                                    // field text, so typing that was never committed is
                                                    // dropped. The setValue call fires the scroll bar
                                                    // listener, which writes the new value and validates
                                                    // it.
                                                    keyPressedHandler(e, detentSpeedScrollBar, m_detentSpeed);
                                                }
                                            });
        detentGainTextField.addKeyListener(new KeyAdapter()
                                           {
                                               public void keyPressed(KeyEvent e)
                                               {
                                                   keyPressedHandler(e, detentgainScrollBar, m_detentGain);
                                               }
                                           });
        // The scroll bars:

        detentSpeedScrollBar.addAdjustmentListener(new AdjustmentListener()
                                                   {
                                                       public void adjustmentValueChanged(AdjustmentEvent e)
                                                       {
                                                           // Skipped while code elsewhere is setting the bar.
                                                           // Otherwise the bar value becomes the field text and
                                                           // goes through the same validation and send as typed
                                                           // speed, with the guard raised so the field's own
                                                           // handlers stay quiet.
                                                           if (m_inhibitGuiEvents)
                                                           {
                                                               return;
                                                           }
                                                           detentSpeedScrollBar.requestFocus();
                                                           int scrollBarValue = detentSpeedScrollBar.getValue();
                                                           // A negative value leaves the text field and the
                                                           // amplifier untouched.
                                                           if (scrollBarValue < 0)
                                                           {
                                                               scrollBarValue = 0;
                                                           }
                                                           else
                                                           {
                                                               detentSpeedTextField.setText(Integer.toString(scrollBarValue));
                                                               m_inhibitGuiEvents = true;
                                                               if (!detentSpeedTextField_valueChanged())
                                                               {
                                                                   detentSpeedScrollBar.requestFocus();
                                                               }
                                                               m_inhibitGuiEvents = false;
                                                           }
                                                       }
                                                   });
        detentgainScrollBar.addAdjustmentListener(new AdjustmentListener()
                                                  {
                                                      public void adjustmentValueChanged(AdjustmentEvent e)
                                                      {
                                                          if (m_inhibitGuiEvents)
                                                          {
                                                              return;
                                                          }
                                                          detentgainScrollBar.requestFocus();
                                                          int scrollBarValue = detentgainScrollBar.getValue();
                                                          // Values outside 0..32767 are not written to the
                                                          // field. In range, the value goes through the same
                                                          // validation as typed gain; unlike the speed bar,
                                                          // this runs without raising m_inhibitGuiEvents.
                                                          if (scrollBarValue > 32767)
                                                          {
                                                              scrollBarValue = 32767;
                                                          }
                                                          else if (scrollBarValue < 0)
                                                          {
                                                              scrollBarValue = 0;
                                                          }
                                                          else
                                                          {
                                                              detentGainTextField.setText(Integer.toString(scrollBarValue));
                                                              if (!detentGainTextField_valueChanged())
                                                              {
                                                                  detentgainScrollBar.requestFocus();
                                                              }
                                                          }
                                                      }
                                                  });


        // The guard is raised so setting the first ranges fires no validation. All four bars span
        // 0..32767 with zero extent until setUpDetentSpeed narrows the speed bar.
        m_inhibitGuiEvents = true;
        detentSpeedScrollBar.setValues(0, 0, 0, 32767);
        detentgainScrollBar.setValues(0, 0, 0, 32767);
        dampingScrollBar.setValues(0, 0, 0, 32767);
        dampingFrequencyScrollBar.setValues(0, 0, 0, 32767);

        detentSpeedScrollBar.setUnitIncrement(-1);
        detentgainScrollBar.setUnitIncrement(-1);
        dampingScrollBar.setUnitIncrement(-1);

        detentSpeedScrollBar.setBlockIncrement(-10);
        detentgainScrollBar.setBlockIncrement(-10);
        m_inhibitGuiEvents = false;
    }


    /**
     * If the window is already visible, it is only brought forward. A first showing saves and
     * loads amplifier values. For a real amplifier it then asks for trace timing and blocks on
     * this monitor; wait releases the lock, so the synchronized updateFundamentalPeriod can run
     * and call notifyAll.
     */
    public synchronized void show()
    {
        if (this.isVisible())
        {
            super.show();
            return;
        }

        initScope();

        plot2D.clear();
        traceStatusLabel.setText("Ready");

        // Added before any command is sent, so completions of the commands below are observed.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // The working desired state starts at 0. startMove later switches it to the
        // trajectory-generator state.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

        m_activeChannelCount = CHANNEL_COUNT;

        // Position and trajectory-speed units are read each time the screen opens, and every
        // parameter sent during this session uses them.
        m_positionUnits = Unit.getPositionUnits(false);
        detentSpeedUnitsLabel.setText(Unit.getVelocityUnitsString());
        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();

        rotaryMotor = MainApplication.progMgr.ampInUse.features.isMotorRotary();
        // Saved before readAllParams, because setUpDetentSpeed takes its speed range from
        // m_savedTrajectoryVelocity.
        m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, m_trajectorySpeedUnits);
        m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202, m_positionUnits);
        m_savedMotorSteps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0);
        if (rotaryMotor)
        {
            startDetentButton.setToolTipText("Move the motor at the specified velocity.");
        }
        else
        {
            startDetentButton.setToolTipText("Move the motor at the specified velocity and distance.");
        }
        readAllParams();

        startDetentButton.setEnabled(true);
        detentTraceTimeComboBox.setEnabled(true);
        initTrajectory();

        // For a virtual amplifier the motion and trace controls are disabled, no trace commands
        // are sent and no reconnect observer is added.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            setupVirtual(true);
            super.show();
            return;
        }

        setupVirtual(false);
        // Sends subcommands 0 and 8 of command 15. The reply to 8 sets m_fundamentalPeriod, which
        // setupNewTraceTime divides by inside initDetentTuning, so the wait below must come first.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 0, "Get Channel Count"));
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 8, "Get Sample Resolution"));

        // wait for variables to be retrieved from the Trace thread before finishing the setup
        try
        {
            // Returns early when a reply handler calls notifyAll. After one second setup continues
            // with whatever values are stored by then.
            wait(1000);
        }
        catch (InterruptedException e)
        { //do nothing
        }
        // Runs whether the wait ended by notification or by timeout.
        initDetentTuning();

        // Puts the main frame into stepnet tuning mode; dispose() turns it off again.
        MainApplication.mainFrame.setStepnetTunningMode(true);

        MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);
        jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Detent"));
        // These key listeners are removed again in dispose().
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(detentPanel.getComponents());
        addKeyListeners(dampingPanel.getComponents());

        super.show();
    }

    private void setupVirtual(boolean virtual)
    {
        // Enables the Detent controls only for a real amplifier. Passing true disables all of
        // them, including Start, which overrides the enable done earlier in show().
        detentSpeedLabel.setEnabled(virtual == false);
        detentSpeedScrollBar.setEnabled(virtual == false);
        detentSpeedTextField.setEnabled(virtual == false);
        detentSpeedUnitsLabel.setEnabled(virtual == false);

        detentTraceTimeComboBox.setEnabled(virtual == false);
        detentTraceTimeLabel.setEnabled(virtual == false);

        distanceLabel.setEnabled(virtual == false);
        distanceTextField.setEnabled(virtual == false);
        distanceUnitsLabel.setEnabled(virtual == false);

        startDetentButton.setEnabled(virtual == false);
        stopDetentButton.setEnabled(virtual == false);
    }

    private void initTrajectory()
    {
        // Set the move type: a velocity move for a rotary motor, a distance move for a linear one
        if (rotaryMotor)
        {
            // Rotary motors use a velocity move (type "2") and the distance panel is hidden.
            // Linear motors use move type "0", with the distance from getDefaultLinearDistance
            // shown in the editable field.
            m_moveType = Integer.toString(2);
            distancePanel.setVisible(false);
            directionPanel.setVisible(true);
            moveDistance = "1";
        }
        else
        {
            m_moveType = Integer.toString(0);
            distancePanel.setVisible(true);
            moveDistance = Integer.toString(getDefaultLinearDistance());
            distanceTextField.setText(moveDistance);
            directionPanel.setVisible(false);
        }
    }

    private void readAllParams()
    {
        // Runs with m_inhibitGuiEvents raised, so setting scroll bar values triggers no validation
        // or sends. The cached gain must be plain integer text, because Integer.parseInt reads it.
        m_inhibitGuiEvents = true;
        setUpDetentSpeed();
        detentGainTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 234, (short) 0));
        m_detentGain = detentGainTextField.getText();
        detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));

        m_inhibitGuiEvents = false;
    }


    private void setUpDetentSpeed()
    {
        // The scroll range becomes 0 up to the rounded saved velocity, and the starting speed is a
        // quarter of that. A saved 400 gives a range of 0..400 and speed 100; a saved 2.4 gives
        // max 2 and speed round(0.5) = 1. The speed is also sent at once as parameter 203.
        int maxSpeed = (int) Math.round(MyDouble.parseDouble(m_savedTrajectoryVelocity));
        detentSpeedScrollBar.setValues(0, 0, 0, maxSpeed);
        m_detentSpeed = Integer.toString((int) Math.round(maxSpeed * 0.25));
        detentSpeedTextField.setText(m_detentSpeed);
        detentSpeedScrollBar.setValue(Integer.parseInt(m_detentSpeed));
        sendParameter((short) 203, detentSpeedTextField.getText(), m_trajectorySpeedUnits);
    }

    private void setupTrigger()
    {
        // Applies the trigger fields the caller set, with trigger position 0, then sends all
        // trigger settings together.
        setTriggerType(m_triggerType);
        setTriggerLevel(m_triggerLevel);
        setTriggerPosition(0);
        setTriggerLevelUnits(m_triggerLevelUnits);
        sendTriggerSettings();
    }

    private void initDetentTuning()
    {
        // Writes the saved steps value back and picks the trace variable from the motor-encoder
        // feature: values 1 and 6 trace variable 19, anything else traces variable 30. It then
        // sets a type-0 trigger at level 0 in that variable's units and resends the speed. Last it
        // rebuilds the trace setup, which needs m_fundamentalPeriod from show().
        m_motorSteps = m_savedMotorSteps;
        setSteps();

        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 ||
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
        {
            m_traceVariableFwValues[0] = 19;
            traceVariableName = "Terminal Voltage Stepper";
            traceVariableUnits = getTraceVariableUnits((short) 19);
            traceGroup = TraceData.actualVoltage;
        }
        else
        {
            m_traceVariableFwValues[0] = 30;
            traceVariableName = "Following error";
            traceVariableUnits = getTraceVariableUnits(m_traceVariableFwValues[0]);
            traceGroup = TraceData.stepperPosErrGroup;
        }
        m_triggerType = 0;
        m_triggerLevel = "0";
        m_triggerLevelUnits = traceVariableUnits;
        setupTrigger();

        // Resends the current speed, so parameter 203 matches m_detentSpeed again after a tab
        // switch.
        sendParameter((short) 203, m_detentSpeed, m_trajectorySpeedUnits);
        initTrace();
        setupSampleRateList();
        setupNewTraceTime();
    }


    private void setSteps()
    {
        // The local copy and the unit conversions change only when sendParameter reports success.
        // A failed write leaves the cached steps and derived units as they were.
        if (sendParameter((short) 87, m_motorSteps, (short) 0))
        {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 87, m_motorSteps, (short) 0);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        }
    }

    private synchronized void initTrace()
    {
        // Synchronized so that wait can be used. It sets channel 0's variable, marks one active
        // channel and clears the channels from index 1 up. It then asks for subcommand 9 and waits
        // up to a second for updateMaxSamples to call notifyAll.
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 0, m_traceVariableFwValues[0]));

        m_traceVariableUnits[0] = traceVariableUnits;
        trace.setActiveChannelCount(m_activeChannelCount);
        this.clearRemainingChannels(1);

        System.out.println("sending get max samples");
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 9, "Get Maximum Samples"));

        // wait for variables to be retrieved from the Trace thread before finishing the setup
        try
        {
            wait(1000);
        }
        catch (InterruptedException e)
        { //do nothing
        }
    }

    protected void setTraceStatus(String status)
    {
        traceStatusLabel.setText(status);
    }

    protected void plotData()
    {
        TraceData traceData;

        plot2D.clear();

        // Expects m_yData to hold one filled channel. Each x value is sample index × fundamental
        // period × sample period: with 6.25e-5 s and a period of 4, sample 10 falls at 10 × 2.5e-4
        // = 2.5e-3 s.
        int size = m_yData[0].length;
        m_xData = new double[size];
        for (int i = 0; i < size; i++)
        {
            m_xData[i] = i * (m_fundamentalPeriod * m_samplePeriod);
        }

        // for advanced stepnet tuning there is only one trace
        // set up the data collected for this one trace
        TraceData.TraceVar traceVariable = new TraceData.TraceVar(m_traceVariableFwValues[0], traceVariableName, traceGroup);
        traceData = new TraceData(m_xData, m_yData[0], colorArray[0], traceVariable);

        // now add the TraceData to the plot2D instance
        plot2D.add(traceData);

        // Auto scale is the inverse of the lock checkbox, read each time a trace is plotted.
        plot2D.setAutoScaleEnabled(isAutoScaleEnabled());
        // Now check the results for need to reload
        if (this.checkForError())
        {
            // If checkForError finds an error, Start is enabled again and the trace and motion are
            // stopped instead of starting a new trace.
            stopDetentButton_actionPerformed();
        }
        else
        {
            System.gc();
            // Otherwise the next trace starts at once, so the display keeps refreshing while the
            // motor runs.
            startTrace();
        }
    }

    private void startDetentTuning()
    {
        // A rotary move targets "1". A linear move targets the cached parameter 23 plus the
        // distance: start 1000 and distance 4000 give 5000. Both strings must be integer text.
        // Start and the trace-time box are locked, then the trace is started before the move.
        if (rotaryMotor)
        {
            targetPosition = "1";
        }
        else
        {
            startingPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 23, m_positionUnits);
            int start = Integer.parseInt(startingPosition);
            int distance = Integer.parseInt(moveDistance);
            int target = start + distance;
            targetPosition = Integer.toString(target);
        }
        startDetentButton.setEnabled(false);
        detentTraceTimeComboBox.setEnabled(false);
        startTrace();
        startMove();
    }

    protected void updateLocalParameter(CommCommand cmd)
    {
        // A completed command for 87 stores the steps locally, reads of 234 and 203 refresh the
        // scroll bars, and any completion for 23 starts detent tuning. That last case is how the
        // linear Start path continues after getParamFromAmp. Other parameter ids are ignored.
        short paramId = cmd.getParameterId();

        switch (paramId)
        {
            case 87:
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 87, m_motorSteps, (short) 0);
                break;

            case 234:
                if (!cmd.isSetCommand())
                {
                    updateDetentGain();
                }
                break;

            case 23:
                startDetentTuning();
                break;

            case 203:
                if (!cmd.isSetCommand())
                {
                    updateTajectoryVelocity(cmd);
                }
                break;
        }
    }

    private void updateDetentGain()
    {
        // Stores m_detentGain, the value last accepted here, as parameter 234 rather than a value
        // from the command. It then moves the bar without firing its listener.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 234, m_detentGain, (short) 0);
        m_inhibitGuiEvents = true;
        detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));
        m_inhibitGuiEvents = false;
    }

    private void updateTajectoryVelocity(CommCommand cmd)
    {
        m_inhibitGuiEvents = true;
        // Reads the cached 203 value, rounds it (149.6 becomes 150) and moves the speed bar with
        // events inhibited. The cmd argument is not read.
        int v = (int) Math.round(Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, m_trajectorySpeedUnits)));
        detentSpeedScrollBar.setValue(v);
        m_inhibitGuiEvents = false;
    }

    protected void updateLocalTrace(CommCommand cmd)
    {
        // Hands trace subcommand replies to the trace object. Replies 8 and 9 also wake the waits
        // in show() and initTrace. Other subcommands are ignored.
        switch (cmd.getSubCommand())
        {
            case 0:
                m_maxChannels = trace.setLocalMaxChannels(cmd);
                break;

            case 1:
                trace.setLocalTraceStatus(cmd);
                break;

            case 6:
                m_availableSamples = trace.setLocalAvailableSamples(cmd);
                break;

            case 8:
                updateFundamentalPeriod(cmd);
                break;

            case 9:
                updateMaxSamples(cmd);
                break;
        }
    }

    private synchronized void updateFundamentalPeriod(CommCommand cmd)
    {

        // The value returned by the trace object is scaled by 1e-9, so 62500 becomes 6.25e-5.
        // notifyAll then releases show(), which is waiting for this value.
        m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1e-9;
        notifyAll();
    }

    private synchronized void updateMaxSamples(CommCommand cmd)
    {
        m_maxSamples = trace.setLocalMaximumSamples(cmd);
        notifyAll();
    }

    private void startDetentButton_actionPerformed(ActionEvent e)
    {
        // Will not start while checkForError reports a problem. A linear move needs the current
        // position first, so here it only asks for parameter 23 and starts when that reply reaches
        // updateLocalParameter.
        if (checkForError())
        {
            return;
        }
        if (rotaryMotor)
        {
            startDetentTuning();
        }
        else
        {
            getParamFromAmp((short) 23, m_positionUnits);
        }
    }

    public void startTrace()
    {
        m_traceInProgress = true;
        // Buffers are reallocated on every run, sized by m_sampleSize from the last
        // setupNewTraceTime. The new download thread is given the same sample count, units and
        // channel count.
        m_yData = new double[m_activeChannelCount][m_sampleSize];
        m_xData = new double[m_sampleSize]; // used for plotting only

        // For Trace thread
        trace.setActiveChannelCount(m_activeChannelCount);

        // set the variables needed by the TraceDownloadThread
        traceDownloadThread = new TraceDownloadThread(this, trace);
        traceDownloadThread.start(m_sampleSize, m_traceVariableUnits, m_activeChannelCount);

        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 2, "Start Trace"));
    }

    private void startMove()
    {
        // Switches to the trajectory-generator desired state only when it is not already set. It
        // then sends move type, target and speed before the start subcommand, so the move uses
        // these values.
        if (!AmplifierConstants.isDesiredStateTrajectoryGen(MainApplication.progMgr.ampInUse.getWorkingDesiredState()))
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen());
        }

        sendParameter((short) 200, m_moveType, (short) 0);
        sendParameter((short) 202, targetPosition, m_positionUnits);
        sendParameter((short) 203, m_detentSpeed, m_trajectorySpeedUnits);
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 17, (short) 1, "Start move"));
        // A linear move clears m_inMotion and starts polling, so the timer can detect the end of
        // this leg and start the next.
        if (!rotaryMotor)
        {
            m_inMotion = false;
            startMonitorTimer();
        }
    }

    private void stopDetentButton_actionPerformed()
    {
        // Re-enables Start and the trace-time box and halts polling first, so the timer cannot
        // start another leg. It then stops the trace and the motion.
        startDetentButton.setEnabled(true);
        detentTraceTimeComboBox.setEnabled(true);
        stopMonitorTimer();
        stop();
    }

    private void stop()
    {
        // Abort the Trace if running
        if (m_traceInProgress)
        {
            stopTrace();
        }
        m_traceInProgress = false;
        // For a velocity move, send the "Start Move" command with a
        // velocity of zero to stop it.
        if (rotaryMotor)
        {
            // A rotary velocity move is stopped by sending speed 0 and issuing start again. A
            // linear move is aborted instead. In both cases the desired state goes back to 0
            // afterwards.
            sendParameter((short) 203, "0", m_trajectorySpeedUnits);
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                    (byte) 17, (short) 1, "Start move"));
        }
        else
        {//else abort the move
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                    (byte) 17, (short) 0, "Abort move"));
        }
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    }


    private void detentTraceTimeComboBox_actionPerformed(ActionEvent e)
    {
        setupNewTraceTime();
    }

    private void setupNewTraceTime()
    {
        // Takes the index from whichever tab is showing.
        if (jTabbedPane1.getSelectedIndex() == jTabbedPane1.indexOfTab("Detent"))
        {
            m_traceTimeIndex = detentTraceTimeComboBox.getSelectedIndex();
        }
        else
        {
            m_traceTimeIndex = dampingTraceTimeComboBox.getSelectedIndex();
        }
        // The same index picks the sample period sent to the amplifier and the trace duration used
        // for the sample count.
        m_samplePeriod = sampleRateValues[m_traceTimeIndex];
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 15, (short) 4, "Set Sample Period", m_samplePeriod));
        // Sample count is trace time divided by the time between samples: 0.5 / (5e-5 × 10) =
        // 1000. If m_fundamentalPeriod is still 0, a positive trace time divides to infinity and
        // the int cast gives Integer.MAX_VALUE.
        m_sampleSize = (int) (traceTimeValues[m_traceTimeIndex] / (m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));
    }

    private boolean detentGainTextField_valueChanged()
    {
        // Returns true only when the text parses as an int and handleTextFieldChange accepts it
        // for parameter 234.
        try
        {
            Integer.parseInt(detentGainTextField.getText());
        }
        catch (NumberFormatException e)
        {
            // Text that is not an integer shows a warning and puts back m_detentGain.
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Input Error");
            detentGainTextField.setText(m_detentGain);
            return false;
        }

        if (handleTextFieldChange((short) 234, detentGainTextField.getText(), m_detentGain, (short) 0, detentGainTextField))
        {
            // On success the new text becomes the value to compare against, and the bar moves to
            // match.
            m_detentGain = detentGainTextField.getText();
            detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));
            return true;
        }
        return false;
    }

    private boolean detentSpeedTextField_valueChanged()
    {
        // Range-checked with isValid before handleTextFieldChange. If rejected, the field goes
        // back to m_detentSpeed without a dialog.
        if (!MainApplication.progMgr.ampInUse.isValid((short) 203, detentSpeedTextField.getText(),
                (short) 37, true, true))
        {
            detentSpeedTextField.setText(m_detentSpeed);
            return false;
        }

        if (handleTextFieldChange((short) 203, detentSpeedTextField.getText(), m_detentSpeed, m_trajectorySpeedUnits, detentSpeedTextField))
        {
            // Accepted text is converted and rounded to an integer string, so 120.6 becomes 121.
            // The start-move subcommand is sent again and the bar moves to match.
            m_detentSpeed = MainApplication.progMgr.ampInUse.convertValidData((short) 1,
                    (short) 203, detentSpeedTextField.getText(), m_trajectorySpeedUnits);
            m_detentSpeed = Integer.toString((int) Math.round(MyDouble.parseDouble(m_detentSpeed)));
            detentSpeedTextField.setText(m_detentSpeed);
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 17, (short) 1, "Start move"));
            detentSpeedScrollBar.setValue(Integer.parseInt(m_detentSpeed));
            return true;
        }
        return false;
    }

    /**
     * @see java.awt.event.WindowListener#windowClosing(WindowEvent)
     */
    protected void this_windowClosing(WindowEvent e)
    {
        // Restores the amplifier parameters before the base class handles closing.
        closeScreen();
        super.this_windowClosing(e);
    }

    protected synchronized void closeButton_actionPerformed()
    {
        // Restores the amplifier parameters, then disposes the window.
        closeScreen();
        dispose();
    }

    private void closeScreen()
    {
        // Stops first, because stop() writes 0 to parameter 203 for a rotary motor. The saved 203
        // value written last is then the one left on the amplifier.
        stopDetentButton_actionPerformed();
        m_motorSteps = m_savedMotorSteps;
        setSteps();
        sendParameter((short) 202, m_savedTrajectoryPosition, m_positionUnits);
        sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
    }

    public void dispose()
    {
        // For a virtual amplifier only the base disposal runs. Otherwise any running trace is
        // stopped, both observers are removed, tuning mode is cleared on the main frame and the
        // key listeners added in show() are removed.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            super.dispose();
            return;
        }

        if (m_traceInProgress)
        {
            stopTrace();
        }
        MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.mainFrame.setStepnetTunningMode(false);

        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(detentPanel.getComponents());
        removeKeyListeners(dampingPanel.getComponents());
        super.dispose();
    }

    private void keyPressedHandler(final KeyEvent e, final JScrollBar sb, final String intValue)
    {
        // Page Up and Page Down move 10 from the last accepted value and the arrow keys move 1:
        // speed 100 with Page Down sets the bar to 90. JScrollBar keeps the value inside its
        // range, and the bar's listener commits it. Other keys do nothing, and intValue must be
        // integer text.
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_PAGE_UP:
                sb.setValue(Integer.parseInt(intValue) + 10);
                break;
            case KeyEvent.VK_PAGE_DOWN:
                sb.setValue(Integer.parseInt(intValue) - 10);
                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_KP_UP:
                sb.setValue(Integer.parseInt(intValue) + 1);
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_DOWN:
                sb.setValue(Integer.parseInt(intValue) - 1);
                break;
        }
    }

    private void jTabbedPane1_stateChanged(ChangeEvent e)
    {
        // Skipped while code elsewhere is changing the tab. Only choosing Detent sets things up
        // again; switching to Damping changes nothing here.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        if (jTabbedPane1.getSelectedIndex() == jTabbedPane1.indexOfTab("Detent"))
        {
            initDetentTuning();
        }
    }

    private boolean checkForError()
    {
        // Reads the cached event status (160) and fault latch (164). Any bit in mask 0x70e3f or
        // 0x2ff sets the desired state to 0 and shows one message, checked in order: 0x800
        // hardware disable, 0x200 positive limit, 0x400 negative limit, then a general fault text.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

        if ((eventStatus & 0x70e3f) != 0 || (faultLatch & 0x2ff) != 0)
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
            if ((eventStatus & 0x800) == 0x800)
            {
                stopTest("The Amplifier is disabled by hardware. You need to\n" +
                        "remove this condition in order to start Detent Tuning.");
            }
            else if ((eventStatus & 0x200) == 0x200)
            {
                stopTest("The positive limit switch is active.  You need to\n" +
                        "remove this condition in order to run Detent Tuning.");
            }
            else if ((eventStatus & 0x400) == 0x400)
            {
                stopTest("The negative limit switch is active.  You need to\n" +
                        "remove this condition in order to run Detent Tuning.");
            }
            else
            {
                stopTest("There are one or more faults present in the Amplifier.\n" +
                        "You need to remove the fault conditions in order to\n" +
                        "start Detent Tuning. Use the Error Log to view the faults.");
            }

            return true;
        }


        // Also returns true, with no message, when a trace is running but the desired state is no
        // longer the trajectory-generator state.
        if (m_traceInProgress && (MainApplication.progMgr.ampInUse.getWorkingDesiredState() !=
                MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen()))
        {
            return true;
        }
        return false;
    }

    private void stopTest(String message)
    {
        CmeMsgBox.displayWarningDialog(this, message, "Detent Setup");
    }

    /**
     * Fires every 100 ms during linear moves. It sets m_inMotion when the motion bit appears. On
     * the first tick where the bit is clear again, it flips the target and starts the next leg, so
     * the motor goes back and forth until stopped.
     */
    protected class AmpStatusTimerListener implements ActionListener
    {

        public void actionPerformed(ActionEvent evt)
        {
            // Reads only the locally cached copy of parameter 172.
            int stickyEventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 172, (short) 0));
            // bit 27 of the sticky event status: motor in motion
            if (!m_inMotion && ((stickyEventStatus & 0x8000000) == 0x8000000))
            {
                m_inMotion = true;
            }
            if (m_inMotion && ((stickyEventStatus & 0x8000000) == 0))
            {
                m_inMotion = false;
                setupDistance(); // Assumes that we have just stopped
                startMove();
            }
        } // end actionEvent
    } // end AmpStatusTimerListener

    private void setupDistance()
    {
        // We were moving back to the starting position; move out to the target again
        if (targetPosition == startingPosition)
        {
            // Switches targetPosition between the two ends. The test compares references: after
            // the else branch assigns startingPosition itself, the next call matches and builds
            // start + distance (1000 + 4000 = 5000) as a new string, so the legs alternate.
            int target = Integer.parseInt(targetPosition);
            int start = Integer.parseInt(startingPosition);
            int distance = Integer.parseInt(moveDistance);
            target = start + distance;
            targetPosition = Integer.toString(target);
        }
        // We reached the target; return to the starting position.
        else
        {
            targetPosition = startingPosition;
        }
    }


    private boolean distanceTextField_valueChanged()
    {
        // Checked with isValid against parameter 202 in the position units. Accepted text is
        // converted, shown in that form, and kept as moveDistance for later Start presses and
        // legs.
        if (!MainApplication.progMgr.ampInUse.isValid((short) 202, distanceTextField.getText(),
                m_positionUnits, true, false))
        {
            distanceTextField.setText(moveDistance);
            return false;
        }

        if (handleTextFieldChange((short) 202, distanceTextField.getText(), moveDistance, m_positionUnits, distanceTextField))
        {
            moveDistance = MainApplication.progMgr.ampInUse.convertValidData((short) 1, (short) 202, distanceTextField.getText(), m_positionUnits);
            distanceTextField.setText(moveDistance);
            return true;
        }
        return false;
    }

    private boolean isAutoScaleEnabled()
    {
        return (!autoScaleLockCheckBox.isSelected());
    }

    protected class ReconnectObsrv implements Observer
    {
        public void update(Observable ob, Object obj)
        {
            // Any reconnect notification closes the screen through dispose().
            dispose();
        }
    }
}
