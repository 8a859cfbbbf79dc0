/*
 * Runs the feedback-angle phasing step of an auto-phase wizard: it microsteps the motor through
 * chosen commanded phase angles, reads back the measured feedback angle and, where available, the
 * motor position, then sets the feedback direction and offset and checks the result. Two Swing
 * timers drive the work. The 125 ms status timer polls amplifier parameters and checks for faults,
 * and each reply arrives through handleCommandComplete, which updates the string fields and the
 * two gauge needles. The 4 s move timer advances m_state by one step per tick, reading those same
 * fields. setVisible(true) resets the amplifier parameters and registers observers, Start begins a
 * run, and a passing run enables Next or Finish, which hand control back to the AutoPhaseDialog.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Extends AutoPhasePanels and uses these inherited members: sendParameter, getParamFromAmp,
 * handleTextFieldChange, the monitor timer and its start and stop calls, the okToSendTimerCmd
 * gate, the observers, sendList and the key-listener helpers.
 */
public class AutoPhaseAnalogHallPanel extends AutoPhasePanels {
    // How far the measured analog hall angle may be from the commanded
	// motor phase angle and still pass the test.
	private static final short HALL_TOLERANCE_WINDOW = 15;
	
    Border border1;
    JLabel jLabel1 = new JLabel();
    JTextArea jTextArea1 = new JTextArea();
    JButton startButton = new JButton();
    Border border2;
    TitledBorder titledBorder1;
    Border border3;
    TitledBorder titledBorder2;
    Border border4;
    TitledBorder titledBorder3;
    JButton backButton = new JButton();
    JButton finishButton = new JButton();
    JButton nextButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel hallOffsetLabel = new JLabel();
    JLabel hallOffsetValue = new JLabel();
    /**
     * Set only by the one-argument constructor. The button handlers and dialogs use it without a
     * null check, so the no-argument constructor leaves a panel whose buttons cannot be used.
     */
    AutoPhaseDialog autoPhaseDialog = null;
    JTextArea statusTextArea = new JTextArea();
    JButton stopButton = new JButton();
    // Needle 0 shows the commanded motor phase angle.
    protected JCNeedle needle = null;

    // Red needle that displays the computed analog hall angle.
    protected JCNeedle redNeedle = null;
    
    private static final int STATUS_TIMER_RATE = 125;  //msec, 8 Hz timer
    // Timer used while micro-stepping motor. Fires once at the end
    // of the micro-stepping.
    private Timer m_uStepTimer;
    private final String DEFAULT_INCREMENT_RATE = "0";
    private final String INITIAL_PHASE_ANGLE = "0";
    /**
     * Fraction of the continuous current (parameter 34, units 37) used as the default microstep
     * current. It is also the value offered when an entry exceeds the limit. For example, 6.0 A
     * gives a default of 3.00.
     */
    private double CURRENT_PERCENTAGE_DEFAULT = .50;
    /**
     * Last accepted microstep current, kept as the text shown in currentTextField. The focus-lost
     * check compares against it, and the retry in testComplete may replace it with the full
     * continuous current.
     */
    protected String m_microstepCurrent = null;
    protected String m_incrementRate = null;
    /**
     * Filled only from reads of parameter 176 in handleCommandComplete, so it is null until the
     * first status poll completes. setPhaseAngle, didMotorMove and startButton_actionPerformed all
     * parse it as an integer.
     */
    protected String m_motorPhaseAngle = null;
    /**
     * These three hall angles are captured by the move timer with the motor commanded to 90, -103
     * and 0. calculateHallOffset reads them, and startButton_actionPerformed clears them before
     * each run.
     */
    protected String m_savedHallAngleAt90degMotor = null;
    protected String m_savedHallAngleAtNeg90degMotor = null;
    protected String m_savedHallAngleAt0degMotor = null;
    protected String m_nextHallAngleToMoveTo = null;
    /**
     * Target angle held while a microstep timer runs. uStepTimerListener sends it to parameter 176
     * when the timer expires.
     */
    private String m_savedNewAngle = "0";
    /**
     * Baseline feedback angle captured before a direction move. checkFinalDirecton compares it
     * with m_savedFinalHallAngle, and didMotorMove compares it with the live angle when there is
     * no position feedback.
     */
    private String m_savedHallAngle;
    private String m_savedFinalHallAngle;
    private short m_actualHallState;
    /**
     * Integer degrees as text. adjustedHallValue parses it on every 176 reply, so it must always
     * hold integer text. calculateHallOffset guarantees this by formatting with zero decimals.
     */
    protected String m_hallOffset = null;
    private String m_hallWiring = null;
    private int m_startSequenceIndex;
    JLabel hallOffsetUnits = new JLabel();
    private int m_tempOffset;
    protected int m_prevAngle;
    /**
     * True when position data can be read. It selects whether didMotorMove checks encoder counts
     * or only a change in the feedback angle, and whether the position row is shown.
     */
    private boolean m_positionCapable = false;
    /**
     * When true, setAnalogPhaseAngle swaps the sine and cosine arguments to atan2, which reverses
     * the measured direction of rotation.
     */
    private boolean m_invertAnalogHall = false;


    /**
     * Current step of the test. A full run goes STARTING_TEST, then optionally
     * INITIAL_DIRECTION_CHECK, then MOVE_TO_NEXT_ANGLE, FINAL_DIRECTION_CHECK, INITIAL_MOVE,
     * SECOND_MOVE, MOVE_COMPLETE, SHOW_MOVE, TEST_ANGLE and TEST_DONE, one step per move-timer
     * tick. READY, MOTION_ERROR and MOTION_PREVENTED are idle states, and checkStatus uses
     * MOTION_PREVENTED to block starting.
     */
    protected byte m_state;
    private static final byte READY = 0;
    private static final byte MOTION_ERROR = 1;
    private static final byte STARTING_TEST = 2;
    private static final byte INITIAL_DIRECTION_CHECK = 3;
    private static final byte MOVE_TO_NEXT_ANGLE = 4;
    private static final byte FINAL_DIRECTION_CHECK = 5;
    private static final byte INITIAL_MOVE = 6;
    private static final byte SECOND_MOVE = 7;
    private static final byte MOVE_COMPLETE = 8;
    private static final byte SHOW_MOVE = 9;
    private static final byte TEST_ANGLE = 10;
    private static final byte TEST_DONE = 11;
    private static final byte MOTION_PREVENTED = 12;
    /**
     * Set once the run has been retried at the full continuous current, so testComplete retries at
     * most once per showing of the panel. Only setVisible(true) clears it.
     */
    private boolean secondPass = false;
    /**
     * Set by invertAnalogHall and cleared at each start. No code in this class reads it.
     */
    protected boolean m_invertedHalls = false;

    // Timer that steps through the test states, checking after each
    // step that the motor moved.
    protected Timer m_motorMoveTimer;
    /**
     * Longer than the 2200 ms cap on a microstep in setPhaseAngle, so a microstep started on one
     * tick has finished before the next tick reads the results.
     */
    private static final int MOVE_TIMER_RATE = 4000;  //msec
    
    /**
     * Latest position reading as text. It is reset to "0" and written to the amplifier whenever
     * the test zeroes the encoder. m_lastPosition is the snapshot taken before a move, and
     * didMotorMove compares the two.
     */
    private String m_actualPosition = null;
    private short m_positionUnits;
    private short m_positionParamId;
    private String m_lastPosition = null;
    JLabel currentLabel = new JLabel();
    JTextField currentTextField = new JTextField();
    JLabel currentUnits = new JLabel();
    private final int PHASE_ANGLE_INDEX = 0;
    private final int HALL_STATE_INDEX = 1;
    private final int UPPER_LIMIT_INDEX = 1;
    private final int LOWER_LIMIT_INDEX = 0;
    private JLabel actualPositionValue = new JLabel();
    private JLabel actualPositionUnits = new JLabel();
    private JLabel actualPositionLabel = new JLabel();
    /**
     * Raw sine (parameter 27) and cosine (parameter 28) readings, plus the feedback angle derived
     * from them or read directly from parameter 180. m_analogPhaseAngle is parsed as an integer by
     * the test steps.
     */
    private String m_analogSineVal = null;
    private String m_analogCosineVal = null;
    private String m_analogPhaseAngle = null;
    private JLabel hallPhaseAngleLabel = new JLabel();
    private JLabel hallLabel = new JLabel();
    private JLabel hallOffsetUnits1 = new JLabel();
    private JTextArea jTextArea2 = new JTextArea();
    private JPanel jPanel1 = new JPanel();
    protected JCCircularGaugeBean phaseHallStateGauge = new JCCircularGaugeBean();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();  
    
    /**
     * Leaves the timers and dialog null. commErrorOccurred checks the move timer for null for this
     * reason.
     */
    public AutoPhaseAnalogHallPanel() {
    }

    /**
     * Creates both timers but starts neither. setVisible(true) starts the status timer and the
     * Start button starts the move timer.
     */
    public AutoPhaseAnalogHallPanel(AutoPhaseDialog dialog) {
        autoPhaseDialog = dialog;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        m_motorMoveTimer = new Timer(MOVE_TIMER_RATE, new MotorMoveTimerListener());

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Component initialization.
     */
    void jbInit() throws Exception {
        // The display-only areas and the gauge are made unfocusable so that Tab moves only between
        // the buttons and the current field.
        statusTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea1.setFocusable(false);
        jTextArea2.setFocusable(false);
        statusTextArea.setFocusable(false);
        phaseHallStateGauge.setFocusable(false);

        border2 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border2, "Hall States");
        border3 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border3, "Hall States");
        border4 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder3 = new TitledBorder(border4, "Hall States");

        jTextArea1.setPreferredSize(new Dimension(310, 69));
        jTextArea1.setMinimumSize(new Dimension(272, 69));
        jTextArea1.setText(
                "Position your motor in center of its range.\nThe software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.");
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setMaximumSize(new Dimension(260, 22));
        jLabel1.setMinimumSize(new Dimension(260, 22));
        jLabel1.setPreferredSize(new Dimension(260, 22));
        jLabel1.setText("Analog Hall Setup");
        border1 = BorderFactory.createLineBorder(Color.black, 2);

        this.setLayout(gridBagLayout2);
        jTextArea1.setBackground(SystemColor.control);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea1.setMaximumSize(new Dimension(310, 69));
        // Swallows Ctrl+V on this read-only area. The same listener is added to statusTextArea and
        // jTextArea2.
        jTextArea1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
                    e.consume();
                }
            }
        });

        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startButton_actionPerformed();
            }
        });
        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backButton_actionPerformed(e);
            }
        });
        finishButton.setMnemonic('F');
        finishButton.setText("Finish");
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finishButton_actionPerformed(e);
            }
        });
        // nextButton and finishButton are placed in the same grid cell (10, 8). setVisible shows
        // only one of them, depending on whether a position encoder is in use.
        nextButton.setMaximumSize(new Dimension(73, 27));
        nextButton.setMinimumSize(new Dimension(73, 27));
        nextButton.setPreferredSize(new Dimension(73, 27));
        nextButton.setMnemonic('N');
        nextButton.setText("Next >");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextButton_actionPerformed(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        
        hallOffsetLabel.setText("Hall Offset:");
        hallOffsetValue.setBackground(SystemColor.info);
        hallOffsetValue.setMaximumSize(new Dimension(60, 17));
        hallOffsetValue.setMinimumSize(new Dimension(60, 17));
        hallOffsetValue.setOpaque(true);
        hallOffsetValue.setPreferredSize(new Dimension(60, 17));
        hallOffsetValue.setHorizontalAlignment(JLabel.TRAILING);
        hallOffsetUnits.setText("deg");
        statusTextArea.setPreferredSize(new Dimension(231, 46));
        statusTextArea.setMinimumSize(new Dimension(231, 46));
        statusTextArea.setText("");
        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setEditable(false);
        statusTextArea.setMaximumSize(new Dimension(231, 46));
        statusTextArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
                    e.consume();
                }
            }
        });
        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopButton_actionPerformed();
            }
        });
        currentLabel.setDisplayedMnemonic('A');
        currentLabel.setLabelFor(currentTextField);
        currentLabel.setText("Auto Phase Current:");
        currentUnits.setText("A");
        // Pressing Enter validates and sends the current. On success, focus moves to Start;
        // otherwise it stays in the field for correction.
        currentTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (currentTextField_valueChanged()) {
                    startButton.requestFocus();
                }
                else {
                    currentTextField.requestFocus();
                }
            }
        });
        currentTextField.setMaximumSize(new Dimension(60, 21));
        currentTextField.setMinimumSize(new Dimension(60, 21));
        currentTextField.setPreferredSize(new Dimension(60, 21));
        currentTextField.setHorizontalAlignment(JTextField.RIGHT);
        // Temporary focus losses are ignored, and so is unchanged text, so a field is only
        // revalidated when the user really leaves it with a new value.
        currentTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary() && currentTextField.getText().compareTo(m_microstepCurrent) !=
                        0) {
                    if (!currentTextField_valueChanged()) {
                        currentTextField.requestFocus();
                    }
                    return;
                }
            }
        });

        this.setMaximumSize(new Dimension(580, 355));
        this.setMinimumSize(new Dimension(500, 355));
        this.setPreferredSize(new Dimension(580, 355));
        // Needle 0 belongs to the gauge and shows the commanded angle. The red needle is created
        // here but only joins the gauge at the end of jbInit.
        needle = phaseHallStateGauge.getNeedles().elementAt(0);
        needle.setLength(0.7);
        redNeedle = new JCNeedle(Color.red, 10.0, phaseHallStateGauge,
                JCNeedle.InteractionType.NONE, true, 0.75,
                JCNeedleStyle.TRIANGLE, 0.0);
        redNeedle.setVisible(true);
        needle.setNeedleStyle(JCNeedleStyle.POINTER);
        needle.setNeedleWidth(8.0);
        actualPositionValue.setBackground(SystemColor.info);
        actualPositionValue.setMaximumSize(new Dimension(60, 17));
        actualPositionValue.setMinimumSize(new Dimension(60, 17));
        actualPositionValue.setOpaque(true);
        actualPositionValue.setPreferredSize(new Dimension(60, 17));
        actualPositionValue.setHorizontalAlignment(JLabel.TRAILING);
        actualPositionValue.setText("0");
        actualPositionUnits.setText("counts");
        actualPositionLabel.setText("Motor Actual Position:");
        hallPhaseAngleLabel.setBackground(UIManager.getColor("info"));
        hallPhaseAngleLabel.setMaximumSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setMinimumSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setOpaque(true);
        hallPhaseAngleLabel.setPreferredSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setHorizontalAlignment(JLabel.TRAILING);
        hallPhaseAngleLabel.setText("180");
        hallLabel.setText("Hall Phase Angle");
        hallOffsetUnits1.setText("deg");
        jTextArea2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
                    e.consume();
                }
            }
        });
        jTextArea2.setMaximumSize(new Dimension(300, 45));
        jTextArea2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea2.setEditable(false);
        jTextArea2.setBackground(SystemColor.control);
        jTextArea2.setText("Hall angle in red.  Commanded\nmotor phase angle in black.");
        jTextArea2.setMinimumSize(new Dimension(272, 45));
        jTextArea2.setPreferredSize(new Dimension(300, 45));
        jPanel1.setMaximumSize(new Dimension(190, 150));
        jPanel1.setMinimumSize(new Dimension(190, 150));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(190, 150));
        jPanel1.setLayout(gridBagLayout1);
        // The scale runs from 0 to 359.9 with labels every 60 degrees and no auto ticks, so both
        // needles show angles in degrees.
        phaseHallStateGauge.setNeedleStyle(4);
        phaseHallStateGauge.setAutoTickGeneration(false);
        phaseHallStateGauge.setCenterRadius(0.03);
        phaseHallStateGauge.setDrawTickMarks(false);
        phaseHallStateGauge.setNeedleWidth(10.0);
        phaseHallStateGauge.setScaleMax(359.9);
        phaseHallStateGauge.setTickIncrement(60.0);
        phaseHallStateGauge.setTickStopValue(360.0);
        phaseHallStateGauge.setTickLabelExtent(0.8);
        phaseHallStateGauge.setTickWidth(0.01);
        phaseHallStateGauge.setTickStyle(5);
        this.add(backButton,
                 new GridBagConstraints(9, 8, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(10, -25, 7, 0), 0, 0));
        this.add(cancelButton,
                 new GridBagConstraints(11, 8, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 11, 7, 8), 0, 0));
        this.add(jTextArea1,
                 new GridBagConstraints(0, 1, 9, 2, 1.0, 1.0
                                        , GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE,
                                        new Insets(7, 17, 0, 0), 0, 0));
        this.add(finishButton,
                 new GridBagConstraints(10, 8, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 14, 7, -4), 0, 0));
        // Shares cell (10, 8) with finishButton, using identical constraints.
        this.add(nextButton,
                 new GridBagConstraints(10, 8, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 14, 7, -4), 0, 0));
        this.add(jLabel1,
                 new GridBagConstraints(0, 0, 9, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(7, 17, 0, 0), 3, 0));
        this.add(jPanel1,
                 new GridBagConstraints(9, 2, 3, 3, 1.0, 1.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(12, 12, 0, 51), 0, 0));
        jPanel1.add(phaseHallStateGauge,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 120, 79));
        this.add(jTextArea2,
                 new GridBagConstraints(9, 0, 3, 2, 1.0, 1.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(17, 4, 0, 10), -66, -10));
        this.add(currentUnits,
                 new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(-10, 4, 0, 14), 0, 0));
        this.add(currentLabel,
                 new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(-13, 17, 0, 8), 0, 0));
        this.add(currentTextField,
                 new GridBagConstraints(3, 3, 4, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(-10, 0, 0, 0), 0, 0));
        this.add(stopButton,
                 new GridBagConstraints(3, 4, 5, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(23, 0, 17, 0), 0, 0));
        this.add(startButton,
                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(23, 33, 17, 0), 0, 0));
        this.add(hallOffsetLabel,
                 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 17, 10, 15), 0, 0));
        this.add(statusTextArea,
                 new GridBagConstraints(9, 6, 3, 2, 1.0, 1.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(-10, 0, 0, 19), 3, 4));

        this.add(hallPhaseAngleLabel,
                 new GridBagConstraints(3, 6, 2, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(2, 0, 10, 0), 0, 0));

        this.add(hallLabel,
                 new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 17, 10, 0), 0, 0));
        this.add(actualPositionLabel,
                 new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 17, 5, 0), 0, 0));
        this.add(actualPositionValue,
                 new GridBagConstraints(3, 7, 3, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(2, 0, 5, 0), 0, 0));
        this.add(hallOffsetValue,
                 new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(3, 0, 0, 0), 0, 0));
        this.add(hallOffsetUnits, new GridBagConstraints(4, 5, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 0, 0));
        this.add(hallOffsetUnits1, new GridBagConstraints(4, 6, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 4, 10, 0), 0, 0));
        this.add(actualPositionUnits, new GridBagConstraints(4, 7, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 4, 5, 0), 0, 0));

        // Adds the red needle to the gauge so that both the commanded and the measured angle are
        // drawn on it.
        phaseHallStateGauge.addNeedle( redNeedle, 0);
    }

    @Override
    public void setVisible(boolean flag) {
        // Showing the panel resets it for a new run. It sets the labels, picks Next or Finish,
        // registers observers, starts polling, derives the default current and zeroes the
        // increment rate, hall offset and hall wiring on the amplifier. Hiding it reverses the
        // observer and polling setup.
        if (flag) {
            if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
                jTextArea1.setText("The software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.");
            }
            // Clearing this flag gives each showing of the panel one retry at full continuous
            // current.
            secondPass = false;
            m_positionParamId = MainApplication.progMgr.ampInUse.features.
                    getMotorPositionParamId();
            m_positionUnits = Unit.getPositionUnits(false);
            // For these encoder codes, the labels are changed from "Hall" to "Feedback" wording.
            // No other behaviour changes.
            switch (MainApplication.progMgr.ampInUse.features.
                    getMotorEncoder()) {
                case 5:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    setupSpecialFeedbackText();
            }
            // With a position encoder, the wizard has a later step, so Next is shown; otherwise
            // Finish ends it. Both start disabled until a test passes.
            if (MainApplication.progMgr.ampInUse.features.
                isPositionEncoderSelectedAndNotPassive()) {
                finishButton.setVisible(false);
                nextButton.setVisible(true);
            }
            else {
                nextButton.setVisible(false);
                finishButton.setVisible(true);
            }
            finishButton.setEnabled(false);
            nextButton.setEnabled(false);
            startButton.setEnabled(true);
            currentTextField.setEnabled(true);
            // Registered here and removed in the hide branch, so command results and comm errors
            // only reach this panel while it is shown.
            MainApplication.progMgr.commErrorNotifier().addObserver(
                    commErrorObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.
                    commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            startMonitorTimer();

            statusTextArea.setText("");

            // Example: a continuous current of 6.0 gives 3.0, which is formatted as "3.00" and
            // becomes both the field text and m_microstepCurrent.
            double continuousCurrent = MyDouble.parseDouble(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 34, (short) 37));

            continuousCurrent *= CURRENT_PERCENTAGE_DEFAULT;
            DecimalFormat dff = new DecimalFormat("##0.00");
            m_microstepCurrent = dff.format(continuousCurrent);
            currentTextField.setText(m_microstepCurrent);
            m_incrementRate = DEFAULT_INCREMENT_RATE;
            // An increment rate of 0 keeps the motor from microstepping before the user presses
            // Start.
            sendParameter((short) 177, m_incrementRate,
                          (short) 0);

            int eventStatus = Integer.parseInt(MainApplication.progMgr.
                                               ampInUse.getParameterLocalValue(
                    (short) 160, (short) 0));

            // Bit 0x800 of the event status is reported as a hardware disable, which blocks Start
            // and the current field.
            if ( (eventStatus & 0x800) ==
                0x800) {
                CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                               "The amplifier is disabled by the hardware.\nPlease enable the amplifier before starting",
                                               "Amplifier Disabled");
                statusTextArea.setText("Not Ready\nAmplifier Disabled.");
                startButton.setEnabled(false);
                currentTextField.setEnabled(false);
                m_state = MOTION_PREVENTED;
                addKeyListeners(getComponents());
            }
            else {
                statusTextArea.setText("Ready");
                startButton.setEnabled(true);
                currentTextField.setEnabled(true);
                m_state = READY;
                removeKeyListeners(getComponents());
            }
            // The offset and wiring are zeroed so that readings taken during the test are raw.
            // Zeroing m_hallOffset also makes the black needle show the unadjusted motor angle.
            m_hallOffset = "0";
            sendParameter((short) 79, m_hallOffset,
                          (short) 0);
            hallOffsetValue.setText(m_hallOffset);
            m_hallWiring = "0";
            sendParameter((short) 82, m_hallWiring,
                          (short) 0);
            m_invertAnalogHall = false;
            // Check if the amplifier is set to use position data or not.
            if (MainApplication.progMgr.ampInUse.features.
                isPositionEncoderSelectedAndNotPassive()
                ||
                MainApplication.progMgr.ampInUse.features.
                isMotorEncoderDigitalOrAnlogTypeSelected()){
                m_positionParamId = MainApplication.progMgr.ampInUse.features.
                        getMotorPositionParamId();

                m_positionCapable = true;
            }
            else {
                m_positionCapable = false;
            }
            // The position row is shown only when position data is polled.
            actualPositionLabel.setVisible(m_positionCapable);
            actualPositionValue.setVisible(m_positionCapable);
            actualPositionUnits.setVisible(m_positionCapable);
            m_state = READY;
            addKeyListeners(getComponents());
        }
        else {
            // Stops polling and detaches the observers so a hidden panel does not keep sending
            // commands or reacting to replies.
            MainApplication.progMgr.commErrorNotifier().deleteObserver(
                    commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.
                    commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            removeKeyListeners(getComponents());
        }
        super.setVisible(flag);
        if (flag) {
            // Focus is requested after super.setVisible so the panel is already showing when Start
            // asks for focus.
            startButton.requestFocus();
        }
    }

    /**
     * Only relabels components for non-hall feedback. The test logic stays the same.
     */
    private void setupSpecialFeedbackText() {
        hallOffsetLabel.setText("Feedback Offset");
        hallLabel.setText("Feedback Angle");
        jTextArea2.setText("Feedback angle in red.  Commanded\nmotor phase angle in black.");
        jLabel1.setText("Feedback Phase Angle Setup");
    }


    /**
     * Sends desired state 0 and stops every timer, including a pending microstep, so no angle is
     * sent after the wizard moves back a step.
     */
    void backButton_actionPerformed(ActionEvent e) {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        stopMonitorTimer();
        m_motorMoveTimer.stop();
        if (m_uStepTimer != null) {
            m_uStepTimer.stop();
        }
        autoPhaseDialog.setPreviousStep();
    }

    /**
     * Sends desired state 0 and stops polling and moves before telling the dialog that phasing is
     * done.
     */
    void finishButton_actionPerformed(ActionEvent e) {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        stopMonitorTimer();
        m_motorMoveTimer.stop();
        autoPhaseDialog.finishedPhasing();
        this.setVisible(false);
    }

    /**
     * Sends desired state 0 and stops polling, then advances the wizard and hides this panel,
     * which also detaches the observers.
     */
    void nextButton_actionPerformed(ActionEvent e) {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        stopMonitorTimer();
        autoPhaseDialog.setNextStep();
        this.setVisible(false);
    }

    /**
     * Runs every 125 ms. Each tick checks the fault state, then queues one batch of reads unless
     * the previous batch is still outstanding.
     */
    protected class StatusTimerListener
          implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            checkStatus();
            // okToSendTimerCmd is cleared when a batch is queued and set again when the parameter
            // 176 read completes or fails. That read is queued last, so batches never pile up if
            // the amplifier replies slowly.
            if (!okToSendTimerCmd) {
                return;
            }
            okToSendTimerCmd = false;
            if (m_positionCapable) {
                getParamFromAmp(m_positionParamId,
                                m_positionUnits);
            }
            // Some encoder types report the angle directly in parameter 180. For the others, the
            // angle is computed from the sine and cosine readings of parameters 27 and 28.
            if (AmplifierConstants.getResolverPhaseAngle(
                    MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
                getParamFromAmp((short) 180,
                    (short) 0);
            }
            else {
                // Sine is requested before cosine because the cosine reply triggers
                // setAnalogPhaseAngle, which then uses the sine value already stored.
                getParamFromAmp((short) 27,
                                (short) 5);
                getParamFromAmp((short) 28,
                                (short) 5);
            }
            getParamFromAmp((short) 176,
                            (short) 0);
        }
    }
    /**
     * Check the status of the amplifier to see if it is able to phase motor.
     * If it is not, the test is stopped and the start controls disabled.
     */
    private void checkStatus(){
        // Reads the locally cached event status and fault latch. Any bit in the two masks blocks
        // the test. The message is chosen in priority order: hardware disable (0x800), then limit
        // switch (0x600), then other faults.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                getParameterLocalValue(
                        (short) 160,
                (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 164,
                (short) 0));
        if ((eventStatus & 0x70e3f) != 0
                || (faultLatch & 0x2ff) != 0) {
            startButton.setEnabled(false);
            currentTextField.setEnabled(false);
            if ((eventStatus & 0x800) ==
                0x800) {
                // stopTest is called only on the transition into MOTION_PREVENTED, so desired
                // state 0 is sent once rather than on every 125 ms tick. Later ticks only refresh
                // the message.
                if (m_state != MOTION_PREVENTED) {
                    stopTest("Not Ready\nAmp disabled by hardware.");
                }
                else {
                    statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
                }
            }
            else if ( (eventStatus & 0x600) != 0) {
                if (m_state != MOTION_PREVENTED) {
                    stopTest("Not Ready\nLimit switch is active.");
                }
                else {
                    statusTextArea.setText("Not Ready\nLimit switch is active.");
                }
            }
            else {
                if (m_state != MOTION_PREVENTED) {
                    stopTest("One or more faults present.\nView error log for details");
                }
                else {
                    statusTextArea.setText("One or more faults present.\nView error log for details.");
                }
            }
            m_state = MOTION_PREVENTED;
        }
        else if (m_state == MOTION_PREVENTED) {
            m_state = READY;
            statusTextArea.setText("Ready");
            startButton.setEnabled(true);
            currentTextField.setEnabled(true);
        }
    }

    /**
     * Stops the move timer and sends desired state 0, but leaves m_state as it is. Each caller
     * sets the state it needs afterwards.
     */
    private void stopTest(String statusMsg) {
        m_motorMoveTimer.stop();
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        statusTextArea.setText(statusMsg);
    }

    /**
      * This method is a hook method for derived class to take appropriate
      * recovery action if needed after a command has failed.
      * @param cmd - The command that failed.
      */
     @Override
     protected void commandFailed(CommCommand cmd) {
         // Reopening the gate on a failed 176 read keeps the status poll running. Without it, one
         // failed read would stop all later polling.
         if (!cmd.isSetCommand() && cmd.getParameterId() == 176) {
             okToSendTimerCmd = true;
         }
         super.commandFailed(cmd);
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        // Each reply is stored in its field, and the gauge or labels are refreshed. The move timer
        // reads these fields on its next tick, so they always hold the latest reading.
        short paramId = cmd.getParameterId();
        if (!cmd.isSetCommand() && paramId ==
            176) {
            okToSendTimerCmd = true;
        }
        switch (paramId) {
            case 27:
                m_analogSineVal = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 27,
                        cmd.getUnits());
                break;
            case 28:
                m_analogCosineVal = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 28,
                        cmd.getUnits());
                setAnalogPhaseAngle();
                break;
            case 176:
                m_motorPhaseAngle = MainApplication.progMgr.ampInUse.
                        getParameterLocalValue((short) 176,
                                               cmd.getUnits());
                Integer.parseInt(m_motorPhaseAngle);
                // The black needle shows the commanded angle less the hall offset. For example, a
                // motor angle of 90 with an offset of 20 places the needle at 70.
                phaseHallStateGauge.setNeedleValue(Integer.parseInt(adjustedHallValue(m_motorPhaseAngle)));
                break;
            case 180:
                // For resolver-type feedback, the stored reply text is used directly as the
                // measured angle.
                m_analogPhaseAngle = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
                redNeedle.setValue(MyDouble.parseDouble(m_analogPhaseAngle));
                hallPhaseAngleLabel.setText(m_analogPhaseAngle);
                break;
            // Position replies arrive under either of these ids, whichever getMotorPositionParamId
            // returned.
            case 23:
            case 50:
                m_actualPosition = MainApplication.progMgr.ampInUse.
                        getParameterLocalValue(cmd.getParameterId(),
                                               cmd.getUnits());
                actualPositionValue.setText(m_actualPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the given angle less the hall offset, wrapped into the
     * 0 to 360 degree range.
     */
    private String adjustedHallValue(String oldValue){
        // Example: 90 less an offset of 20 gives 70. A value of 10 less 30 gives -20, which
        // becomes 340. A difference of exactly 0 takes the else branch and gives 360. Results
        // above 0 are reduced modulo 360.
        String adjustedValue;
        if (Integer.parseInt(oldValue)-Integer.parseInt(m_hallOffset)>0){
            adjustedValue = Integer.toString(Math.abs((Integer.parseInt(oldValue)-Integer.parseInt(m_hallOffset))%360));
        }
        else{
            adjustedValue = Integer.toString(360+(Integer.parseInt(oldValue)-Integer.parseInt(m_hallOffset)));
        }
        return adjustedValue;
    }

    /**
     * Converts the atan2 result to degrees in the range 0 to 360. For example, sine 1 and cosine 0
     * give 90, while sine -1 gives -90, which becomes 270. Inverted, the call becomes atan2(cos,
     * sin), which equals 90 minus the angle, so an increasing angle reads as decreasing.
     */
    private void setAnalogPhaseAngle() {
        double sine, cosine, result;
        sine = MyDouble.parseDouble(m_analogSineVal);
        cosine = MyDouble.parseDouble(m_analogCosineVal);
        if (m_invertAnalogHall) {
            result = Math.atan2(cosine, sine);
        }
        else {
            result = Math.atan2(sine, cosine);
        }
        result = result * (180 / Math.PI);
        if (result < 0) {
            result = result + 360;
        }
        redNeedle.setValue(result);
        m_analogPhaseAngle = MyDouble.toString(result, 0);
        hallPhaseAngleLabel.setText(m_analogPhaseAngle);
    }

    /**
     * Moves the motor to newAngle by microstepping at plus or minus 90 degrees per second, then
     * setting the exact angle when the timer fires. Example: from 0 to 90, the delta is 90, the
     * time is 1000 ms and the rate is "90". From 90 to -103, the delta is 193, the time is 2144 ms
     * and the rate is "-90".
     */
    protected void setPhaseAngle(String newAngle) {
        int motorAngle = Integer.parseInt(m_motorPhaseAngle);
        int dirMotorAngle = motorAngle;
        // Angles above 180 are folded. For example, 270 gives a dirMotorAngle of -90 for choosing
        // the direction and a motorAngle of 90 for the delta. A move from 270 to 0 therefore takes
        // 1000 ms at rate "+90".
        if (motorAngle >180) {
            dirMotorAngle = motorAngle - 360;
            motorAngle = 360 - motorAngle;
        }
        int intNewAngle = Integer.parseInt(newAngle);
        double deltaAngle = Math.abs(motorAngle - intNewAngle);
        // Time in msec to microstep the delta angle at 90 deg/sec,
        // capped at 2.2 seconds.
        int time = (int)Math.round(((deltaAngle / 90.0) * 1000));
        if (time > 2200) {
            time = 2200;
        }
        if (time > 0) {
            // Set up the microstepping.
            String rate = "90";
            // The sign is chosen from the signed current angle, so a target below it steps
            // negative. For example, a current angle of 90 and a target of -103 give "-90".
            if (dirMotorAngle > intNewAngle) {
                rate = "-90";
            }
            sendParameter((short) 177,
                          rate, (short) 0);
            // Set up uStep timer and on expiry turn off uStepping and send
            // new angle.
            m_uStepTimer = new Timer(time, new uStepTimerListener());
            m_uStepTimer.setRepeats(false);
            m_savedNewAngle = newAngle;
            m_uStepTimer.start();
        }
        else {
            // As we are very close to the position we want to move to,
            // just move to there without microstepping.
            sendParameter((short) 176,
                          newAngle, (short) 0);
        }
    }

    /**
     * Stops microstepping first, then commands the exact target so the motor settles on it rather
     * than drifting with the rate.
     */
    private class uStepTimerListener
          implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            sendParameter((short) 177,
                          "0", (short) 0);
            sendParameter((short) 176,
                          m_savedNewAngle, (short) 0);
        }
    }

    /**
     * Each 4 s tick performs one step of the test. Readings used in a step come from the status
     * poll that ran since the previous tick. Steps that call didMotorMove stay in the same state
     * when it fails, and the test is then stopped by testFail.
     */
    protected class MotorMoveTimerListener
          implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            switch (m_state) {
                // The encoder is zeroed and the feedback angle captured as a baseline.
                // checkInitialDirecton then picks the next state.
                case STARTING_TEST:
                    // Starting phasing so zero encoder value
                    // which is local (RAM) only.
                    m_actualPosition = "0";
                    actualPositionValue.setText(m_actualPosition);
                    m_lastPosition = m_actualPosition;
                    sendParameter(m_positionParamId,
                                  m_actualPosition, (short) 3);
                    m_savedHallAngle = m_analogPhaseAngle;
                    checkInitialDirecton();
                    break;
                // Reached only after the detour to 50. The baseline is recaptured at 50 so the
                // next move, to 60, starts away from the 0/360 wrap.
                case INITIAL_DIRECTION_CHECK:
                    m_lastPosition = m_actualPosition;
                    m_savedHallAngle = m_analogPhaseAngle;
                    m_state = MOVE_TO_NEXT_ANGLE;
                    break;
                // Commands the direction-test target, which is 30 or 60 depending on the earlier
                // choice.
                case MOVE_TO_NEXT_ANGLE:
                    m_lastPosition = m_actualPosition;
                    setPhaseAngle(m_nextHallAngleToMoveTo);
                    m_state = FINAL_DIRECTION_CHECK;
                    break;
                // The motor must have moved at least 20 percent of the expected counts before the
                // final angle is captured and compared.
                case FINAL_DIRECTION_CHECK:
                    if (didMotorMove(.2)) {
                        m_savedFinalHallAngle = m_analogPhaseAngle;
                        checkFinalDirecton();
                    }
                    break;
                // The encoder is zeroed and the angle captured at motor angle 0 (commanded by
                // checkFinalDirecton on the previous tick), then the motor is moved to 90.
                case INITIAL_MOVE:
                    // Starting 0 phase angle moves so zero encoder value
                    // which is local (RAM) only.
                    m_actualPosition = "0";
                    actualPositionValue.setText(m_actualPosition);
                    m_lastPosition = m_actualPosition;
                    sendParameter(m_positionParamId,
                                  m_actualPosition, (short) 3);
                    m_savedHallAngleAt0degMotor = m_analogPhaseAngle;
                    setPhaseAngle("90");
                    m_state = SECOND_MOVE;
                    break;
                // After a confirmed move, the angle at 90 is stored and the motor is commanded to
                // -103. Its reading is later treated as the -90 point by calculateHallOffset.
                case SECOND_MOVE:
                    if (didMotorMove(.5)) {
                        m_savedHallAngleAt90degMotor = m_analogPhaseAngle;
                        m_lastPosition = m_actualPosition;
                        setPhaseAngle("-103");
                        m_state = MOVE_COMPLETE;
                    }
                    break;
                // With all three readings stored, calculateHallOffset sends the new offset. A rate
                // of -45 then starts a slow demonstration sweep.
                case MOVE_COMPLETE:
                    if (didMotorMove(.5)) {
                        m_lastPosition = m_actualPosition;
                        m_savedHallAngleAtNeg90degMotor = m_analogPhaseAngle;
                        calculateHallOffset();
                        sendParameter((short) 177,
                                      "-45", (short) 0);
                        m_state = SHOW_MOVE;
                    }
                    break;
                // Reverses the demonstration sweep to +45 for one tick.
                case SHOW_MOVE:
                    sendParameter((short) 177,
                                  "45", (short) 0);
                    m_state = TEST_ANGLE;
                    break;
                // A rate of 0 stops the sweep, so the motor rests before testComplete compares the
                // angles on the next tick.
                case TEST_ANGLE:
                    m_incrementRate = DEFAULT_INCREMENT_RATE;
                    sendParameter((short) 177,
                                  m_incrementRate, (short) 0);
                    m_state = TEST_DONE;
                    break;
                case TEST_DONE:
                    testComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method stops the move timer, sets the status message to test fail,
     * disables the amp and re-enables the start controls.
     */
    protected void testFail(){
        // Returns to READY so Start can be pressed again. Callers such as didMotorMove also stop
        // the timer themselves before calling this.
        m_motorMoveTimer.stop();
        statusTextArea.setText("Test Fail");
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        startButton.setEnabled(true);
        currentTextField.setEnabled(true);
        m_state = READY;
    }

    /**
     * This method checks the initial hall angle to decide whether to move
     * straight to 30 degrees or first to 50 and then to 60 degrees.
     */
    private void checkInitialDirecton(){
        // A feedback angle near 0 (below 40 or above 320) is first moved to 50. Otherwise a small
        // move could cross the 0/360 wrap, and the greater-than test in checkFinalDirecton would
        // read a rise as a fall. For example, moving from 350 to 20 would compare 350 > 20.
        int angle = Integer.parseInt(m_savedHallAngle);
        if (angle >= 40 && angle <= 320) {
            m_nextHallAngleToMoveTo = "30";
            m_state = MOVE_TO_NEXT_ANGLE;
        }
        else {
            setPhaseAngle("50");
            m_nextHallAngleToMoveTo = "60";
            m_state = INITIAL_DIRECTION_CHECK;
        }
    }
    /**
     * This method checks to see if the motor rotated in the CW direction
     * when the increment rate was set to a positive number.
     */
    private void checkFinalDirecton(){
        //if the motor did not move, fail the test
        if(!didMotorMove(.2)) {
            // testFail has already stopped the timer here. The return keeps the state from being
            // changed to INITIAL_MOVE.
            testFail();
            return;
        }
        //if the hall angle did not change, fail the test
        if(Integer.parseInt(m_savedHallAngle)==Integer.parseInt(m_savedFinalHallAngle)){
            testFail();
            return;
        }
        //if the hall angle decreased, invert the hall wiring
        if(Integer.parseInt(m_savedHallAngle)>Integer.parseInt(m_savedFinalHallAngle)) {
            invertAnalogHall();
            setPhaseAngle("0");
        }
        else{
            setPhaseAngle("0");
        }
        // Start the final moves that are done when we initially start phasing.
        m_state = INITIAL_MOVE;
    }

    /**
     * This method toggles the analog hall inversion and sets the hall
     * wiring to inverted.
     */
    private void invertAnalogHall(){
        // Toggles the flag, sends 256 to the wiring parameter and zeroes the encoder, so later
        // position checks measure from this point.
        if (m_invertAnalogHall) {
            m_invertAnalogHall = false;
        }
        else {
            m_invertAnalogHall = true;
        }
        short hallWiring = 256;
        sendParameter((short) 82,
                      Short.toString(hallWiring), (short) 0);
        // Zero encoder value which is local (RAM) only.
        m_actualPosition = "0";
        sendParameter(m_positionParamId,
                      m_actualPosition, (short) 3);
        actualPositionValue.setText(m_actualPosition);
        // Mark that the halls were inverted.
        m_invertedHalls = true;
    }

    /**
     * Each reading gives an error from its expected angle, mapped into -180..180 with the sign
     * flipped. At 0 deg, a reading of 350 gives x = 10 and a reading of 20 gives x = -20. At 90
     * deg the reading less 90 is mapped the same way; at -90 deg it is the reading plus 90,
     * wrapped past 360. The errors are averaged and rounded to the nearest 10.
     */
    // Shows the hall offset. A variable reluctance motor shows the offset shifted by 45 degrees
    // compared to a regular brushless motor, to match the offset the amplifier reports.
    protected void hallOffsetValueUpdate() {
        // Example for a variable reluctance motor: an offset of 30 is shown as -15, and -150
        // becomes -195, which wraps to 165. The shift changes only the label; m_hallOffset and the
        // value sent keep the unshifted number.
        if (!MainApplication.progMgr.ampInUse.features.isVariableReluctanceMotor()) {
            hallOffsetValue.setText(m_hallOffset);
            return;
        }
        int val = Integer.parseInt(m_hallOffset);
        val -= 45;
        if (val < -180) {
            val += 360;
        }
        hallOffsetValue.setText(Integer.toString(val));
    }

    /**
     * Example: readings of 340 at 0, 110 at 90 and 250 at -90 give x = 20, y = -20 and z = 20. The
     * sum is 20, and integer division gives 6. Because 6 is above 5, the magnitudes are averaged
     * instead: 60 / 3 = 20, so the offset becomes "20".
     */
    private void calculateHallOffset() {
        int x = Integer.parseInt(m_savedHallAngleAt0degMotor);
        if (x > 180) {
            x = 360 - x;
        }
        else {
            x = x * -1;
        }
        int y = Integer.parseInt(m_savedHallAngleAt90degMotor);
        y = y - 90;
        if (y > 180) {
            y = 360 - y;
        }
        else {
            y = y * -1;
        }
        int z = Integer.parseInt(m_savedHallAngleAtNeg90degMotor);
        z = z + 90;
        if (z > 360)
            z = z - 360;
        if (z > 180) {
            z = 360 - z;
        }
        else {
            z = z * -1;
        }
        // The division is integer division before conversion to double, so any fraction is
        // dropped. For example, a sum of 20 gives 6.
        double hallOffset = (x + y + z) / 3;
        // Remove error if a hall angle is inverted above.
        if (Math.abs(hallOffset) > 5) {
            // Check if any hall positions were inverted.  If they were,
            // calculate hallOffset without inverting.  Otherwise,
            // leave it alone.
            if (hallOffset > 0) {
                // The sign of the first average decides the sign of the magnitude average, so
                // readings whose errors disagree in sign are all counted the same way.
                hallOffset = (Math.abs(x) + Math.abs(y) + Math.abs(z)) / 3;
            }
            else {
                hallOffset = -1 * (Math.abs(x) + Math.abs(y) + Math.abs(z)) / 3;
            }
        }
        // Round hall offset to 10 degrees
        hallOffset = hallOffset / 10;
        // Math.round rounds halves up. For example, 25 becomes 2.5, which rounds to 3 and gives
        // 30, while -25 becomes -2.5, which rounds to -2 and gives -20.
        hallOffset = Math.round(hallOffset);
        hallOffset = hallOffset * 10;
        m_hallOffset = MyDouble.toString(hallOffset, 0);
        hallOffsetValueUpdate();
        // Sent after the label is updated. From then on, adjustedHallValue shifts the black needle
        // by this offset.
        sendParameter((short) 79,
                m_hallOffset, (short) 0);
    }


    /**
     *  Checks that the motor moved since the last position was saved and,
     *  with position feedback, that it moved at least the given fraction of
     *  the commanded angle.  If not, the test is failed.
     */
    private boolean didMotorMove(double fractionPercent){
        // With position feedback, the position must differ from m_lastPosition, and its distance
        // from the last zero must exceed fractionPercent of the counts for the commanded angle.
        // Without position feedback, only a change in the feedback angle is required. Any failure
        // calls testFail and returns false.
        double actualPosition=0;

        if(m_positionCapable) {
            // An unchanged position is treated as a stalled motor and fails the test at once.
            if(Integer.parseInt(m_lastPosition) == Integer.parseInt(m_actualPosition)) {
                m_motorMoveTimer.stop();
                testFail();
                return false;
            }
            actualPosition = Integer.parseInt(m_actualPosition);
        }

        //without position feedback, only check that the hall angle changed.
        if(!m_positionCapable) {
            // Compares against the baseline angle, so the move must change the reading by at least
            // one degree.
            if(Integer.parseInt(m_savedHallAngle) == Integer.parseInt(m_analogPhaseAngle)) {
                m_motorMoveTimer.stop();
                testFail();
                return false;
            }
            return true;
        }
        double moveCounts=0;
        // Example: if getPhaseCounts returns 2000 and the motor angle is 90, then moveCounts is
        // 500. With a fraction of .5, the absolute position must exceed 250 counts. An angle of
        // 270 folds to 90 and gives the same limit.
        double motorPhaseAngle = Integer.parseInt(m_motorPhaseAngle);

        if(motorPhaseAngle>180) motorPhaseAngle = 360 - motorPhaseAngle;

        int phaseCounts = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
        moveCounts = (double)phaseCounts*(motorPhaseAngle/360.0);

        if(Math.abs(actualPosition) > moveCounts*fractionPercent) return true;

        testFail();
        return false;
    }

    /**
     * Compares the measured analog hall angle with the commanded
     * motor angle and decides if test has passed or failed.  If
     * the test has failed for the initial microstepping amount, it
     * is run once more using the continuous current limit as the
     * microstepping current.  If this still fails, the test is
     * considered to have finally failed.  The complicated compare
     * logic in the routine is to accommodate measured values and
     * commanded values which are on either side of 0 phase angle.
     */
    private void testComplete() {
        // Passes when the measured angle lies strictly within 15 degrees of the black needle's
        // value. Near 0 or 360, all three values are shifted by 15 so the window does not cross
        // the wrap. Example: a needle at 10 gives a window of 10 to 40, so a reading of 5 becomes
        // 20 and passes, while 355 becomes 10 and fails.
        boolean passTest = false;
        int motorPhaseAngle = (int)Math.round(phaseHallStateGauge.getNeedleValue());
        int maxHallAngle = motorPhaseAngle + HALL_TOLERANCE_WINDOW;
        int minHallAngle = motorPhaseAngle - HALL_TOLERANCE_WINDOW;
        int hallAngle = Integer.parseInt(m_analogPhaseAngle);
        if (minHallAngle < 0) {
            maxHallAngle = maxHallAngle + HALL_TOLERANCE_WINDOW;
            minHallAngle = minHallAngle + HALL_TOLERANCE_WINDOW;
            hallAngle = hallAngle + HALL_TOLERANCE_WINDOW;
            if (hallAngle >= 360) {
                hallAngle = hallAngle - 360;
            }
        }
        // Example: a needle at 350 has a maximum of 365, so the window shifts down to 320 to 350.
        // A reading of 2 becomes -13, which wraps to 347 and passes.
        if (maxHallAngle > 360) {
            maxHallAngle = maxHallAngle - HALL_TOLERANCE_WINDOW;
            minHallAngle = minHallAngle - HALL_TOLERANCE_WINDOW;
            hallAngle = hallAngle - HALL_TOLERANCE_WINDOW;
            if (hallAngle < 0) {
                hallAngle = hallAngle + 360;
            }
        }
        if (hallAngle < maxHallAngle && hallAngle > minHallAngle) {
            passTest = true;
        }
        // On a pass, the test stops, the state returns to READY, and whichever of Next or Finish
        // is visible is enabled and focused.
        if (passTest) {
            stopTest("Phase angle has been successfully\nconfigured.");
            m_state = READY;
            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()){
                nextButton.setEnabled(true);
                nextButton.requestFocus();
            }
            else{
                finishButton.setEnabled(true);
                finishButton.requestFocus();
            }
        }
        else {
            // Test failed.  See if it is failure at current setting or
            // continuous current limit.
            double contCur = MyDouble.parseDouble(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 34, (short) 37));
            // Retries only once, and only if the current used was below the continuous limit. The
            // retry restarts the whole sequence through startButton_actionPerformed, which
            // disables Start again. The return skips the re-enabling at the end of this method.
            if (!secondPass &&
                MyDouble.parseDouble(m_microstepCurrent) < contCur) {
                // Set current to continuous current limit and try again.
                m_microstepCurrent = Double.toString(contCur);
                currentTextField.setText(m_microstepCurrent);
                secondPass = true;
                startButton_actionPerformed();
                return;
            }
            String msg = "Test canceled\nUnable to configure phase angle";
            stopTest(msg);
            startButton.requestFocus();
            // A final failure leaves MOTION_ERROR. Start is re-enabled below, and checkStatus
            // leaves this state alone.
            m_state = MOTION_ERROR;
        }
        startButton.setEnabled(true);
        currentTextField.setEnabled(true);
    }

    /**
     * Sends desired state 0 and stops every timer before the dialog is told and disposed, so no
     * queued angle or poll outlives the wizard.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        // Stop polling the amp just in case we are polling.
        stopMonitorTimer();
        m_motorMoveTimer.stop();
        if (m_uStepTimer != null) {
            m_uStepTimer.stop();
        }
        autoPhaseDialog.userCancel();
        this.setVisible(false);
        autoPhaseDialog.dispose();
    }

    /**
     * Clears the fault latch, then zeroes the increment rate and offset. It then sets the desired
     * state, starts a move to 0 and sets the microstep current. Finally it clears earlier results
     * and starts the move timer in STARTING_TEST.
     */
    void startButton_actionPerformed() {
        startButton.setEnabled(false);
        currentTextField.setEnabled(false);
        stopButton.requestFocus();
        // Clear any possible position errors
        sendParameter((short) 164,
                      Integer.toString(256), (short) 0);
        // m_motorPhaseAngle must already hold a value from a parameter 176 poll, because
        // Integer.parseInt cannot parse null.
        m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
        statusTextArea.setText("Testing Phase Angle");
        m_incrementRate = DEFAULT_INCREMENT_RATE;
        sendParameter((short) 177,
                      m_incrementRate, (short) 0);
        // Resetting the offset makes every reading in this run raw, and makes the black needle
        // show the commanded angle directly.
        m_hallOffset = "0";
        hallOffsetValue.setText(m_hallOffset);
        sendParameter((short) 79,
                      m_hallOffset, (short) 0);
        // Sent after the rate and offset are zeroed, and before the move to 0 and the current
        // setting.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 42);
        // With the motor already near 0, the delta rounds to 0 ms and parameter 176 is set
        // directly, with no microstep timer.
        setPhaseAngle(INITIAL_PHASE_ANGLE);
        //set the microstepping current - Default is 50% of continuous current limit
        sendParameter((short) 2, m_microstepCurrent,
                      (short) 37);
        // Clear results of any previous run.
        m_nextHallAngleToMoveTo = null;
        m_savedHallAngleAt90degMotor = null;
        m_savedHallAngleAtNeg90degMotor = null;
        m_savedHallAngleAt0degMotor = null;
        m_invertedHalls = false;
        // The first move-timer tick comes 4 s later, which gives the move to 0 time to finish.
        m_state = STARTING_TEST;
        m_motorMoveTimer.start();
    }

    /**
     * Also reached by F12 through keyPressed. It leaves any running microstep timer alone but
     * stops the move sequence and returns to READY.
     */
    void stopButton_actionPerformed() {
        stopTest("Ready\nOperation canceled by user.");
        m_motorMoveTimer.stop();
        startButton.setEnabled(true);
        currentTextField.setEnabled(true);
        m_state = READY;
    }

    /**
     * Validates the text against the continuous limit first. handleTextFieldChange then sends
     * parameter 2 in units 37, and the field text is recorded as the accepted current only if that
     * call returns true.
     */
    boolean currentTextField_valueChanged() {
        if (!checkCurrentSignal()) {
            return false;
        }
        if (handleTextFieldChange((short) 2,
                                  currentTextField.getText(),
                                  m_microstepCurrent, (short) 37,
                                  currentTextField)) {
            m_microstepCurrent = currentTextField.getText();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Unparseable input restores the last accepted value. A value above the continuous limit
     * offers 50 percent of the limit: for example, a limit of 6.0 gives "3.0". If the user
     * declines, the entered value is kept, formatted to the current's decimal places, and returns
     * true.
     */
    private boolean checkCurrentSignal() {
        float m_temp;
        float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 34, (short) 37));
        try {
            m_temp = MyFloat.parseUserInputFloat(currentTextField.getText());
        }
        catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                           "Parameter Input Error",
                                           "Parameter Error");
            currentTextField.setText(m_microstepCurrent);
            return false;
        }
        if (m_temp > contCurrLim) {
            DecimalFormat dff = new DecimalFormat("##0.0#");
            String currentLimit = dff.format(contCurrLim *
                                             CURRENT_PERCENTAGE_DEFAULT);
            if (CmeMsgBox.displayQuestionDialog(autoPhaseDialog,
                    "Value Exceeds Continuous Limit.\n\nSet to Default Value " +
                    currentLimit + " A ?",
                    "Settings Error")) {
                currentTextField.setText(currentLimit);
                return true;
            }
        }
        currentTextField.setText(MyFloat.toString(m_temp,
                Unit.decimalPlacesForCurrent));
        return true;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // F12 acts as an emergency stop from any component that has the panel's key listener.
        if (e.getKeyCode() == KeyEvent.VK_F12) {
            stopButton_actionPerformed();
        }
        super.keyPressed(e);
    }


    /**
     * This method is called when we stop communication with the amplifier.
     * All monitor and test timers are stopped and all pending commands
     * in the send list that still need to be sent are cleared so the
     * app will not continue to send commands to the amp.
     */
    @Override
    protected void commErrorOccurred() {
        stopMonitorTimer();
        if (m_uStepTimer != null) {
            m_uStepTimer.stop();
        }
        // The move timer is null when the panel was built with the no-argument constructor.
        if (m_motorMoveTimer != null) {
            m_motorMoveTimer.stop();
        }
        sendList.clear();
    }
}
