package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.Trace;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.RadialConstraint;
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
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: AutoPhaseHallWiring</p>
 *
 * <p>Description: hall wiring step of auto phasing</p>
 */
public class AutoPhaseHallWiring extends AutoPhasePanels {

  /**
   * This variable is the number of clock cycles to wait
   * between queries of PositionActual.
   * The value is modified if the number of counts per electrical
   * cycle will cause the amplifier to put two
   * sequential samples of PositionActual in the same trace position.
   */
  int m_clockCycles = 1;
  /**
   * Ticks counted since the last position comparison. It is reset to 0 when it reaches
   * m_clockCycles and when Start is pressed.
   */
  int m_currentClockCycles = 0;

  public AutoPhaseHallWiring() {
  }

  /**
   * Exceptions from jbInit are only printed, not rethrown, so the panel can still be shown if
   * layout fails part way.
   */
  public AutoPhaseHallWiring(AutoPhaseDialog ap) {
    autoPhaseDialog = ap;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /** Holds onto regular text border.*/
  Border border1;

  JLabel titleLabel = new JLabel();
  JTextArea instructionsTextArea = new JTextArea();
  JButton startButton = new JButton();
  Border border2;
  TitledBorder titledBorder1;
  Border border3;
  TitledBorder titledBorder2;
  JPanel jPanel1 = new JPanel();
  Border border4;
  TitledBorder titledBorder3;
  JLabel uLED = new JLabel();
  JLabel wLabel = new JLabel();
  JLabel vLabel = new JLabel();
  JLabel wLED = new JLabel();
  JLabel vLED = new JLabel();
  JLabel uLabel = new JLabel();
  JButton backButton = new JButton();
  JButton finishButton = new JButton();
  JButton nextButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel hallOffsetLabel = new JLabel();
  JLabel hallOffsetValue = new JLabel();
  JLabel uState = new JLabel();
  JLabel vState = new JLabel();
  JLabel wState = new JLabel();
  JLabel gaugeTitle = new JLabel("& Hall State");

  // Auto Phase Dialog which holds this panel.
  AutoPhaseDialog autoPhaseDialog = null;

  // Hall Gauge
  JLabel hall0dgrLED = new JLabel();
  JLabel hall60dgrLED = new JLabel();
  JLabel hall120dgrLED = new JLabel();
  JLabel hall180dgrLED = new JLabel();
  JLabel hall240dgrLED = new JLabel();
  JLabel hall300dgrLED = new JLabel();
  /**
   * Array position is hall state minus 1: state 1 lights 0 deg, 2 lights 240, 3 lights 300, 4
   * lights 120, 5 lights 60 and 6 lights 180. Walking idealHallStateOrder (5, 4, 6, 2, 3, 1)
   * therefore lights 60, 120, 180, 240, 300 and 0 degrees in turn. Reordering this array moves
   * every lit label.
   */
  JLabel[] hallGaugeLED = { hall0dgrLED, hall240dgrLED, hall300dgrLED,
    hall120dgrLED, hall60dgrLED, hall180dgrLED };
  private final Color INACTIVE_LED = Color.gray;
  private final Color ACTIVE_LED = Color.red;

  // This is the angle gauge needle
  protected JCNeedle needle = null;

  JLabel hallOffsetUnits = new JLabel();
  JTextArea statusTextArea = new JTextArea();
  JButton stopButton = new JButton();

  // trace variables
  protected Trace trace = new Trace();

  // status timer resolution (in milliseconds)
  private static final int STATUS_TIMER_RATE = 125;

  /**
   * Kept as text and starts at "0", so the baseline parsed at Start is valid even before the first
   * position reply arrives.
   */
  protected String m_position = "0";
  protected double m_prevPosition;

  // Hall state indicators
  protected short U_MASK = 0x4;
  protected short V_MASK = 0x2;
  protected short W_MASK = 0x1;
  protected final String HI = "Hi";
  protected final String LO = "Lo";

  // keep track of hall state changes
  protected boolean m_uStateChanged = false;
  protected boolean m_vStateChanged = false;
  protected boolean m_wStateChanged = false;
  protected boolean m_uStateInitialized = false;
  protected boolean m_vStateInitialized = false;
  protected boolean m_wStateInitialized = false;

  // default values
  protected final String DEFAULT_INCREMENT_RATE = "90";
  protected final String INITIAL_PHASE_ANGLE = "0";
  protected final double CURRENT_PERCENTAGE_DEFAULT = 0.25;

  // trace variable values =
  //   Hall State - Drive variable 40
  //   Commutation Angle - Drive variable 36
  //   unused = 0
  protected final short[] traceVariableArray = { 40, 36, 0, 0, 0, 0 };
  /**
   * The trigger watches trace channel 0, which carries the first entry of traceVariableArray (hall
   * state).
   */
  protected final short TRIGGER_CHANNEL = 0; // Channel A
  /**
   * Also used in updateLocalTrace to recognise the trace upload reply. Change both uses together.
   */
  protected final short TRIGGER_TYPE = 7;
  protected final String TRIGGER_LEVEL = "0";

  // (taken from AutoPhase panel)
  protected String m_microstepCurrent = null;
  protected String m_incrementRate = null;
  protected String m_motorPhaseAngle = null;
  protected short m_actualHallState;

  // Hall wiring setup values
  protected String m_hallOffset = null;
  protected String m_hallWiring = null;

  /**
   * Sample index where the current candidate sequence starts. A rejected candidate resumes the
   * search one sample after it.
   */
  protected int m_startSequenceIndex;

  protected short m_positionParamId;

  // used to calculate the hall offset
  protected int m_tempOffset;
  protected int m_prevAngle;
  protected boolean m_encoderInUse = false;

  // "Ready" - initial state - all operations active
  // "Motion Error" - state entered if motion occurs when it shouldn't
  // "Microstep Start" - Start of microstepping.
  // "Microstep Stop" - End of microstepping
  // "Not Ready" - Amp faulted, has e machine state, or is disabled.
  protected byte m_state;
  /**
   * READY and MOTION_PREVENTED are set from the status checks. INITIAL_MICROSTEP and
   * FINAL_MICROSTEP enable the motion and angle checks in handleCommandComplete. MOTION_ERROR is
   * entered when those checks or the hall checks fail.
   */
  protected static final byte READY = 0;
  private static final byte MOTION_ERROR = 1;
  protected static final byte INITIAL_MICROSTEP = 2;
  protected static final byte FINAL_MICROSTEP = 3;
  protected static final byte MOTION_PREVENTED = 4;

  /**
   * At most one thread runs at a time. Start, stop, error and window closing all stop the previous
   * one before anything else.
   */
  protected HallWiringThread hallWiringThread = null;
  JLabel currentLabel = new JLabel();
  JTextField currentTextField = new JTextField();
  JLabel currentUnits = new JLabel();
  JLabel incrementRateLabel = new JLabel();
  JTextField incrementRateTextField = new JTextField();
  JLabel incrementRateUnits = new JLabel();

  // Used for analyzing stored trace data
  private RandomAccessFile hallDataFile = null;

  // Collected Raw Data States.
  protected final int HALL_STATE_5_INDEX = 0;
  /**
   * Each *_INDEX constant gives the position of its hall state in idealHallStateOrder. State 5 is
   * first, state 4 second, and state 1 last.
   */
  protected final int HALL_STATE_4_INDEX = 1;
  protected final int HALL_STATE_6_INDEX = 2;
  protected final int HALL_STATE_2_INDEX = 3;
  protected final int HALL_STATE_3_INDEX = 4;
  protected final int HALL_STATE_1_INDEX = 5;

  protected final int HALL_STATE_1 = 1;
  protected final int HALL_STATE_2 = 2;
  protected final int HALL_STATE_3 = 3;
  protected final int HALL_STATE_4 = 4;
  protected final int HALL_STATE_5 = 5;
  protected final int HALL_STATE_6 = 6;

  /** this array represents the hall state and commutation angle for each state.
   first array demension represents hall state data as follows:
   m_data[0][0] = hall states collected while in hall state 5
   m_data[0][1] = hall states collected while in hall state 4
   m_data[0][2] = hall states collected while in hall state 6
   m_data[0][3] = hall states collected while in hall state 2
   m_data[0][4] = hall states collected while in hall state 3
   m_data[0][5] = hall states collected while in hall state 1
   And the second array dimension represent the commutation angle
   collected when in the above hall states.
   */
  protected int[][] m_data = new int[6][6];

  // This index defines where the hall state data is stored in
  // the trace data stored on the drive.
  protected final short HALL_STATE_INDEX = 0;

  // This index defines where the commutation angle data is stored in
  // the trace data stored on the drive.
  protected final short PHASE_ANGLE_INDEX = 1;

  /**
   * Must equal the number of leading non-zero entries in traceVariableArray. HALL_STATE_INDEX and
   * PHASE_ANGLE_INDEX pick channels out of these two.
   */
  private final short CHANNEL_COUNT = 2; // Size of data set received from the drive.

  /**
   * Both arrays stay null until the first trace upload. analyzeData only runs from the timer
   * started after both are set.
   */
  protected int[] hallStateTraceData;
  protected int[] phaseAngleTraceData;

  // relates to data collected
  protected final int MAX_HALL_STATES = 6;

  // Array index values for commutation angle
  protected final int PHASE_ANGLE_30_INDEX = 0;
  protected final int PHASE_ANGLE_90_INDEX = 1;
  protected final int PHASE_ANGLE_150_INDEX = 2;
  protected final int PHASE_ANGLE_210_INDEX = 3;
  protected final int PHASE_ANGLE_270_INDEX = 4;
  protected final int PHASE_ANGLE_330_INDEX = 5;

  // phase angle limit array index arrays
  protected final int UPPER_LIMIT_INDEX = 1;
  protected final int LOWER_LIMIT_INDEX = 0;

  // ideal hall state sequence
  protected int[] idealHallStateOrder = {
    HALL_STATE_5,
    HALL_STATE_4,
    HALL_STATE_6,
    HALL_STATE_2,
    HALL_STATE_3,
    HALL_STATE_1
  };

  // reverse hall state sequence
  protected int[] reverseHallStateOrder = {
    HALL_STATE_1,
    HALL_STATE_3,
    HALL_STATE_2,
    HALL_STATE_6,
    HALL_STATE_4,
    HALL_STATE_5
  };

  // ideal commutation angle order
  protected int[] idealPhaseAngleOrder = { 30, 90, 150, 210, 270, 330 };
  protected int[] reversePhaseAngleOrder = { 330, 270, 210, 150, 90, 30 };

  /** The trigger events we are looking for might not necessarily occur in the
   * first couple of samples stored in trace memory.  To make searching for
   * these events more efficient, the following values have been added to the
   * hall state array.  The values below define a range in which the trigger
   * event can be found. This effectively improved searching from a large
   * range to a range of 6 samples centered around a commutation angle of 0
   * degrees.
   */
  protected int[][] phaseAngleLimits = {
  { 0, 65, 121, 181, 241, 301 }, // lower range for phase angle
  { 65, 120, 180, 240, 300, 360 }, // upper range for phase angle
  };
  protected int[][] reversePhaseAngleLimits = {
  { 301, 241, 181, 121, 61, 0 }, // lower range for reversed phase angle
  { 360, 300, 240, 180, 120, 60 }, // upper range for reserved phase angle
  };
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel jPanel2 = new JPanel();
  protected JCCircularGaugeBean phaseHallStateGauge = new JCCircularGaugeBean();
  private JLabel jLabel2 = new JLabel();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected Timer analyzeDataTimer;

  /**
   * Builds the widgets and layout only. Drive state is read and written in setVisible.
   */
  void jbInit() throws Exception {
    statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    instructionsTextArea.setFocusable(false);
    statusTextArea.setFocusable(false);
    phaseHallStateGauge.setFocusable(false);
    border2 =
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border2, "Hall States");
    border3 =
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border3, "Hall States");
    border4 =
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border4, "Hall States");
    instructionsTextArea.setPreferredSize(new Dimension(244, 55));
    instructionsTextArea.setMinimumSize(new Dimension(244, 55));
    instructionsTextArea.setText(
      "The software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.\n");
    titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
    titleLabel.setText("Hall Wiring Setup");
    border1 = BorderFactory.createLineBorder(Color.black, 2);
    this.setLayout(gridBagLayout3);
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    instructionsTextArea.setMaximumSize(new Dimension(244, 55));
    // Block Ctrl+V pasting into the text area
    instructionsTextArea.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    startButton.setMnemonic('S');
    startButton.setText("Start");
    startButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBorder(titledBorder3);
    jPanel1.setMaximumSize(new Dimension(121, 97));
    jPanel1.setMinimumSize(new Dimension(121, 97));
    jPanel1.setPreferredSize(new Dimension(121, 97));
    uLED.setBackground(INACTIVE_LED);
    uLED.setOpaque(true);
    uLED.setPreferredSize(new Dimension(17, 18));
    wLabel.setText("W");
    vLabel.setText("V");
    wLED.setOpaque(true);
    wLED.setPreferredSize(new Dimension(17, 18));
    wLED.setBackground(Color.gray);
    vLED.setOpaque(true);
    vLED.setPreferredSize(new Dimension(17, 18));
    vLED.setBackground(Color.gray);
    uLabel.setText("U");
    backButton.setMnemonic('B');
    backButton.setText("< Back");
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backButton_actionPerformed(e);
      }
    });
    nextButton.setMaximumSize(new Dimension(73, 27));
    nextButton.setMinimumSize(new Dimension(73, 27));
    nextButton.setPreferredSize(new Dimension(73, 27));
    finishButton.setMnemonic('F');
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    finishButton.setText("Finish");
    finishButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        finishButton_actionPerformed(e);
      }
    });
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    hallOffsetLabel.setText("Hall Offset:");
    hallOffsetValue.setBackground(Color.lightGray);
    hallOffsetValue.setMaximumSize(new Dimension(30, 17));
    hallOffsetValue.setMinimumSize(new Dimension(30, 17));
    hallOffsetValue.setOpaque(true);
    hallOffsetValue.setPreferredSize(new Dimension(30, 17));
    hallOffsetValue.setHorizontalAlignment(SwingConstants.TRAILING);
    hallOffsetValue.setText("100");
    hallOffsetUnits.setText("deg");
    statusTextArea.setPreferredSize(new Dimension(231, 66));
    statusTextArea.setMinimumSize(new Dimension(231, 66));
    statusTextArea.setText("");
    statusTextArea.setBackground(SystemColor.white);
    statusTextArea.setEditable(false);
    statusTextArea.setMaximumSize(new Dimension(231, 46));
    statusTextArea.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    stopButton.setMaximumSize(new Dimension(70, 27));
    stopButton.setMinimumSize(new Dimension(70, 27));
    stopButton.setPreferredSize(new Dimension(70, 27));
    stopButton.setMnemonic('T');
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopButton_actionPerformed();
      }
    });
    currentLabel.setDisplayedMnemonic('A');
    currentLabel.setLabelFor(currentTextField);
    currentLabel.setText("Auto Phase Current:");
    currentUnits.setText("A");
    incrementRateLabel.setDisplayedMnemonic('I');
    incrementRateLabel.setLabelFor(incrementRateTextField);
    incrementRateLabel.setText("Increment Rate:");
    incrementRateUnits.setText("elec deg/s");
    incrementRateTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Enter moves focus on to Start only when the rate is accepted. Otherwise focus stays in
        // the field.
        if (incrementRateTextField_valueChanged()) {
          startButton.requestFocus();
        }
        else {
          incrementRateTextField.requestFocus();
        }
      }
    });

    currentTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Enter chains from current to increment rate when the value is accepted. Otherwise focus
        // stays in the field.
        if (currentTextField_valueChanged()) {
          incrementRateTextField.requestFocus();
        }
        else {
          currentTextField.requestFocus();
        }
      }
    });
    currentTextField.setMaximumSize(new Dimension(46, 21));
    currentTextField.setMinimumSize(new Dimension(46, 21));
    currentTextField.setPreferredSize(new Dimension(46, 21));
    currentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    currentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {

        // Temporary focus losses, such as switching windows, are ignored, so validation runs only
        // on a real focus change.
        if (e.isTemporary())
          return;

        // Unchanged text is neither validated nor resent. compareTo needs a non-null
        // m_microstepCurrent, which initCurrentAndIncrRate sets in setVisible.
        if (currentTextField.getText().compareTo(m_microstepCurrent) == 0)
          return;

        if (!currentTextField_valueChanged()) {
          currentTextField.requestFocus();
        }
      }
    });
    incrementRateTextField.setMaximumSize(new Dimension(46, 21));
    incrementRateTextField.setMinimumSize(new Dimension(46, 21));
    incrementRateTextField.setPreferredSize(new Dimension(46, 21));
    incrementRateTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    incrementRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {

        if (e.isTemporary())
          return;

        // Same rule as the current field: skip when the text still equals the last accepted rate.
        if (incrementRateTextField.getText().compareTo(m_incrementRate) == 0)
          return;

        if (!incrementRateTextField_valueChanged()) {
          incrementRateTextField.requestFocus();
        }
      }
    });
    wState.setPreferredSize(new Dimension(16, 17));
    wState.setText("Lo");
    vState.setPreferredSize(new Dimension(16, 17));
    vState.setToolTipText("");
    vState.setText("Lo");
    uState.setPreferredSize(new Dimension(16, 17));
    uState.setText("Lo");
    this.setMaximumSize(new Dimension(520, 400));
    this.setMinimumSize(new Dimension(520, 400));
    this.setPreferredSize(new Dimension(520, 400));
    jPanel2.setMaximumSize(new Dimension(220, 190));
    jPanel2.setMinimumSize(new Dimension(220, 190));
    jPanel2.setPreferredSize(new Dimension(220, 189));
    jPanel2.setLayout(gridBagLayout2);
    phaseHallStateGauge.setNeedleStyle(4);
    phaseHallStateGauge.setAutoTickGeneration(false);
    phaseHallStateGauge.setCenterRadius(0.03);
    phaseHallStateGauge.setDrawTickMarks(false);
    phaseHallStateGauge.setNeedleWidth(10.0);
    phaseHallStateGauge.setScaleMax(359.9);
    // Ticks every 60 degrees, lining up with the six hall-state labels placed at 60 degree steps.
    phaseHallStateGauge.setTickIncrement(60.0);
    phaseHallStateGauge.setTickStopValue(360.0);
    phaseHallStateGauge.setTickLabelExtent(0.5);
    phaseHallStateGauge.setTickWidth(0.01);
    phaseHallStateGauge.setTickStyle(5);
    phaseHallStateGauge.setHeader(gaugeTitle);
    jLabel2.setText("Commanded Motor Phase Angle");
    jPanel1.add(wState,
                new GridBagConstraints(2, 2, 1, 3, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 30, 1, 6), 0, 0));
    jPanel1.add(uLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE, new Insets( -5, 12, 13, 0), 0, 0));
    jPanel1.add(vLabel,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE, new Insets( -5, 33, 13, 0), 0, 0));
    jPanel1.add(wLabel,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE, new Insets( -5, 32, 13, 5), 0, 0));
    jPanel1.add(uLED,
                new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                                       GridBagConstraints.NONE, new Insets( -5, 8, 0, 0), 17, 18));
    jPanel1.add(vLED,
                new GridBagConstraints(1, 1, 1, 3, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                                       GridBagConstraints.NONE, new Insets( -5, 28, 0, 0), 17, 18));
    jPanel1.add(wLED,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE, new Insets( -5, 29, 5, 9), 17, 18));
    jPanel1.add(uState,
                new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 9, 1, 0), 0, 0));
    jPanel1.add(vState,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 29, 1, 0), 0, 0));
    // Next and Finish share cell (6, 7). setVisible shows only one of them, depending on whether a
    // position encoder is selected.
    this.add(nextButton, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(10, 19, 8, -5), 0, 0));
    this.add(finishButton, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                  new Insets(10, 20, 8, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(6, 0, 2, 4, 1.0, 1.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                             new Insets(14, 0, 0, 8), 0, -1));
    jPanel2.add(phaseHallStateGauge, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(0, 16, 2, 17), 84, 94));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(0, 6, 0, 7), 10, 0));
    this.add(cancelButton, new GridBagConstraints(7, 7, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets(10, 21, 8, 15), 0, 0));
    this.add(backButton, new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(10, 6, 8, 0), 0, 0));
    this.add(titleLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(18, 16, 0, 0), 0, 0));
    this.add(instructionsTextArea, new GridBagConstraints(0, 1, 6, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(4, 16, -4, 27), 0, 0));
    this.add(currentTextField, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                      new Insets(22, 11, 0, 0), 0, 0));
    this.add(currentLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                  new Insets(25, 16, 0, 0), 0, 0));
    this.add(currentUnits, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                  new Insets(25, 11, 0, 9), 0, 0));
    this.add(incrementRateLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE, new Insets(9, 16, 27,
      23), 0, 0));
    this.add(incrementRateTextField, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0,
      GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL,
      new Insets(7, 11, 25, 0), 0, 0));
    this.add(incrementRateUnits, new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(9, 7, 27, 27), 0, 0));
    this.add(startButton, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                 new Insets(8, 65, 0, 0), 0, 0));
    this.add(stopButton, new GridBagConstraints(3, 4, 2, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(8, 0, 0, 0), 0, 0));
    this.add(statusTextArea, new GridBagConstraints(0, 6, 6, 1, 1.0, 1.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.BOTH,
      new Insets(16, 16, 0, 40), 0, 0));
    this.add(hallOffsetLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(26, 16, 0, 0), 0, 0));
    this.add(hallOffsetValue, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(27, 10, 0, 10),
      0, 0));
    this.add(hallOffsetUnits, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(27, 0, 0, 0), 0, 0));
    this.add(jPanel1, new GridBagConstraints(6, 4, 2, 3, 1.0, 1.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                             new Insets(19, 43, 24, 39), 0, 0));
    // The bean's first needle shows the commanded phase angle. Its value is updated from parameter
    // 176 replies.
    needle = phaseHallStateGauge.getNeedles().elementAt(0);
    needle.setLength(0.4);
    hall0dgrLED.setBackground(Color.gray);
    hall0dgrLED.setText("     ");
    hall0dgrLED.setOpaque(true);
    hall60dgrLED.setBackground(Color.gray);
    hall60dgrLED.setOpaque(true);
    hall60dgrLED.setText("     ");
    hall120dgrLED.setBackground(Color.gray);
    hall120dgrLED.setOpaque(true);
    hall120dgrLED.setText("     ");
    hall180dgrLED.setBackground(Color.gray);
    hall180dgrLED.setOpaque(true);
    hall180dgrLED.setText("     ");
    hall240dgrLED.setBackground(Color.gray);
    hall240dgrLED.setOpaque(true);
    hall240dgrLED.setText("     ");
    hall300dgrLED.setBackground(Color.gray);
    hall300dgrLED.setOpaque(true);
    hall300dgrLED.setText("     ");
    // Labels sit at 0.8 of the radius. Which one lights for a hall state is set by the order of
    // hallGaugeLED.
    phaseHallStateGauge.addLabel(hall0dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 0.0));
    phaseHallStateGauge.addLabel(hall60dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 60.0));
    phaseHallStateGauge.addLabel(hall120dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 120.0));
    phaseHallStateGauge.addLabel(hall180dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 180.0));
    phaseHallStateGauge.addLabel(hall240dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 240.0));
    phaseHallStateGauge.addLabel(hall300dgrLED,
                               new RadialConstraint(phaseHallStateGauge, 0.8, 300.0));
  }

  /**
   * Showing registers the observers, starts the 125 ms status timer and arms the trace. It also
   * zeroes the angle, hall offset and hall wiring. Hiding removes the observers and stops the
   * timer.
   */
  public void setVisible(boolean b) {
    if (b) {

      // set timer for reading amplifier status.
      m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new
                                      StatusTimerListener());

      // set the listener for command completion (including the hall states trace).
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        addObserver(cmdCompleteObsrv);

      // set the listener for communication errors
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

      // Start the status monitor timer.
      startMonitorTimer();

      // update on start button
      disableStartAndInput(false);

      // Encoder is in use to collect hall data when a digital or
      // analog motor encoder type is selected.
      m_encoderInUse = MainApplication.progMgr.ampInUse.features.
        isMotorEncoderDigitalOrAnlogTypeSelected();

      // Next button is shown only if a position encoder is selected,
      // otherwise the Finish button is shown.
      if (MainApplication.progMgr.ampInUse.features.
          isPositionEncoderSelectedAndNotPassive() == true) {
        finishButton.setVisible(false);
        nextButton.setVisible(true);
      }
      else {
        nextButton.setVisible(false);
        finishButton.setVisible(true);
      }

      // Get the parameter id for the position variable to determine the clock
      // cycles between calls.
      m_positionParamId = MainApplication.progMgr.ampInUse.features.
        getMotorPositionParamId();

      // Set the current and the Increment Rate textfield values.
      initCurrentAndIncrRate();

      // Initialize the Phase Angle (0 degrees) at the beginning
      // of test and let the phase timer listener take control over it.
      m_motorPhaseAngle = INITIAL_PHASE_ANGLE;
      // The commanded angle starts at 0, so the needle and the m_prevAngle baseline taken at Start
      // match the drive.
      sendParameter((short) 176, m_motorPhaseAngle, (short) 0);

      // Zero out the phase angle
      phaseHallStateGauge.setNeedleValue(MyDouble.parseDouble(m_motorPhaseAngle));

      // Check whether the amplifier is disabled by the hardware.
      int eventStatusInt = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                            getParameterLocalValue((short) 160, (short) 0));
      int amplifierDisabledEvent = 0x800;
      if ( (eventStatusInt & amplifierDisabledEvent) == amplifierDisabledEvent) {
        // Amplifier is disabled by the hardware. Notify the dialog.
        CmeMsgBox.displayWarningDialog(autoPhaseDialog,
          "The amplifier is disabled by the hardware.\n" +
          "Please enable the amplifier before starting",
          "Amplifier Disabled");
        setStatusTextArea("Not Ready\nAmplifier Disabled\n");
        startButton.setEnabled(false);
        m_state = MOTION_PREVENTED;
      }
      else {
        statusTextArea.setText("Ready");
        startButton.setEnabled(true);
        m_state = READY;
      }

      // Set the trace trigger.
      sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.
        progMgr.
        ampInUse.
        getNodeId(),
        TRIGGER_CHANNEL,
        TRIGGER_TYPE, true,
        TRIGGER_LEVEL, (short) 0,
        MainApplication.progMgr.
        ampInUse.
        getAxisNumber()));

      // Send the trace variables to the amplifier.
      for (short i = 0; i < traceVariableArray.length; i++) {
        // Trace channel i gets variable traceVariableArray[i]. The zeros fill the four unused
        // channels.
        sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.
          progMgr.
          ampInUse.
          getNodeId(),
          MainApplication.progMgr.
          ampInUse.
          getAxisNumber(),
          i,
          traceVariableArray[i]));
      }

      // Reset the Hall Offset paramter to zero degrees.
      m_hallOffset = "0";
      // Offset and wiring are zeroed before the test, so the trace records raw hall states and
      // angles. analyzeData derives both new values from that raw data.
      sendParameter((short) 79, m_hallOffset, (short) 0);
      hallOffsetValue.setText(m_hallOffset);

      // Reset the Hall Wiring paramter to the default value.
      m_hallWiring = "0";
      sendParameter((short) 82, m_hallWiring, (short) 0);

      // Initialize graphics.
      finishButton.setEnabled(false);
      nextButton.setEnabled(false);

      // Initialize machine state
      m_state = READY;
      addKeyListeners(this.getComponents());
    }
    else {

      // ignore serial communications errors while hidden
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

      // Stop the Timer
      stopMonitorTimer();

      // Remove the observer for the command complete notifier
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
      removeKeyListeners(this.getComponents());
    }

    // This sends the parent's setVisible method
    super.setVisible(b);

    // This focus is put here in order for the startButton action
    // listener to work properly.
    if (b) {
      // Requested after super.setVisible, because focus can only go to a component that is
      // showing.
      startButton.requestFocus();
    }
  }

  /**
   * Picks the larger of 25% of the continuous limit and 125% of the dialog's microstep current,
   * the latter capped at the continuous limit. With a 4.0 A limit: 1.0 A gives 1.25 A, 0.4 A gives
   * the 1.0 A floor, and 4.0 A gives 5.0 A capped to 4.0 A. When the dialog has no current, the
   * 25% floor is used.
   */
  protected void initCurrentAndIncrRate() {

    short CONT_CURRENT_PERCENT_DENOM = 4;
    double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.
                                                    ampInUse.
                                                    getParameterLocalValue((short) 34,
                                                    (short) 37)
                                                    );

    String knowMoveCurrent = autoPhaseDialog.getMicroStepCurrent();
    double MoveCurrent = MyDouble.parseDouble(knowMoveCurrent) *
        ( (double) CONT_CURRENT_PERCENT_DENOM + 1)
        / CONT_CURRENT_PERCENT_DENOM;

    // This just makes sure the auto phase current does not
    // exceed the continuous limit.
    if (MoveCurrent > continuousCurrent) {
      MoveCurrent = continuousCurrent;
    }

    // From here on continuousCurrent holds 25% of the limit, the floor for the chosen current.
    continuousCurrent *= CURRENT_PERCENTAGE_DEFAULT;

    if ( (knowMoveCurrent == null) || (continuousCurrent > MoveCurrent)) {
      m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
                                                             continuousCurrent);
    }
    else {
      m_microstepCurrent = MyDouble.toString(MoveCurrent,
                                             Unit.decimalPlacesForCurrent);
    }

    currentTextField.setText(m_microstepCurrent);
    sendParameter((short) 2, m_microstepCurrent, (short) 37);

    // Falls back to 90 elec deg/s when the dialog has no rate.
    m_incrementRate = this.autoPhaseDialog.getMicroStepRate();
    if (m_incrementRate == null) {
      m_incrementRate = DEFAULT_INCREMENT_RATE;
    }
    else {
      m_incrementRate = autoPhaseDialog.getMicroStepRate();
    }

    incrementRateTextField.setText(m_incrementRate);
  }

  void backButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setPreviousStep();
  }

  /**
   * finishButton_actionPerformed
   *
   * @param e ActionEvent
   */
  void finishButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.finishedPhasing();
    this.setVisible(false);
  }

  /**
   * nextButton_actionPerformed
   *
   * @param e ActionEvent
   */
  void nextButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setNextStep();
    this.setVisible(false);
  }

  /**
   * Runs once, 750 ms after the trace data arrives.
   */
  protected class AnalyzeTimerListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      analyzeData();
    }
  }

  /**
   * Fires every 125 ms. checkStatus runs on every tick, but new reads are queued only after the
   * previous batch finished.
   */
  protected class StatusTimerListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      // Check status each time we tick.
      checkStatus();

      if (okToSendTimerCmd == false)
        return;

      // Cleared here and set again only when the read of 176, the last one queued below, completes
      // or fails. This keeps at most one batch of reads outstanding.
      okToSendTimerCmd = false;

      if (m_encoderInUse) {
        // Get the position to determine if motion has occurred.
        getParamFromAmp(m_positionParamId, (short)0);

        // Count clock cycles while microstepping.
        if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP) {
          m_currentClockCycles++;
        }
      }

      // All halls gathered every clock cycle for display purposes
      getParamFromAmp( (short) 162, (short) 0);

      // The angle angle of motor is gathered every timer clock cycle.
      // The angle should remain constant when microstepping is complete.
      // If angle is changing then an error has occurred.
      getParamFromAmp( (short) 176, (short) 0);
    }
  }

  /**
   * Checks the event status and fault latch and updates the state.
   */
  protected void checkStatus() {

    int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue((short) 160, (short) 0));
    int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue((short) 164, (short) 0));

    // Any set bit in either mask blocks motion. Only one message is shown, in priority order:
    // hardware disable, then limit switch, then other faults.
    if ( ((eventStatus & 0x40070e3f) != 0) ||
        (faultLatch & 0x5f2ff) != 0) {

      startButton.setEnabled(false);

      // Amplifier is disabled by the hardware. Notify the dialog.
      if ( (eventStatus & 0x800) == 0x800) {
        // stopTest runs only on entry into MOTION_PREVENTED. Later ticks just refresh the text, so
        // the stop is not resent every 125 ms.
        if (m_state != MOTION_PREVENTED) {
          stopTest("Not Ready\nAmp disabled by hardware.");
        }
        else {
          setStatusTextArea("Not Ready\nAmp disabled by hardware\n");
        }
      }
      else if ( (eventStatus & 0x600) != 0) {
        if (m_state != MOTION_PREVENTED) {
          stopTest("Not Ready\nLimit switch is active.");
        }
        else {
          setStatusTextArea("Not Ready\nLimit switch is active\n");
        }
      }
      else {
        if (m_state != MOTION_PREVENTED) {
          stopTest("One or more faults present.\nView error log for details");
        }
        else {
          setStatusTextArea(
            "One or more faults present.\nView error log for details\n");
        }
      }
      m_state = MOTION_PREVENTED;
    }
    else {

      // No errors present; leave the not ready state.
      if (m_state == MOTION_PREVENTED) {
        // Leaves the blocked state only once both words are clear of masked bits.
        m_state = READY;
        statusTextArea.setText("Ready");
        startButton.setEnabled(true);
      }
    }
  }

  /**
   * @param statusMsg message shown in the status area
   */
  protected void stopTest(String statusMsg) {
    // Stops the microstep thread, then halts motion. Outside quick setup this sets desired state
    // 0. In quick setup it writes 0 to id 177, the id the increment rate field writes.
    if (hallWiringThread != null) {
      hallWiringThread.stop();
    }

    if (autoPhaseDialog.quickAutoSetupMode == false) {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    }
    else {
      sendParameter((short) 177, "0", (short) 0);
    }

    setStatusTextArea(statusMsg);
    disableStartAndInput(false);
  }

  public void setStatusTextArea(String text) {
    statusTextArea.setText(text);
  }

  /**
   * Handle a failed command.
   *
   * @param cmd CommCommand
   */
  protected void commandFailed(CommCommand cmd) {
    // A failed angle read must also re-arm the timer. Otherwise no further status reads would ever
    // be sent.
    if (cmd.isSetCommand() == false && cmd.getParameterId() == 176) {
      // allow timer to send next cmd
      okToSendTimerCmd = true;
    }
    super.commandFailed(cmd);
  }

  /**
   * Handle completion of a command
   *
   * @param cmd CommCommand
   */
  protected void handleCommandComplete(CommCommand cmd) {

    // check for trace command
    if (cmd.isTraceCommand()) {
      // Trace replies are handled only by updateLocalTrace and never reach the parameter switch.
      updateLocalTrace(cmd);
      return;
    }
    short paramId = cmd.getParameterId();
      // Only a read of 176 re-arms the timer. A write to the same id does not.
      if (cmd.isSetCommand() == false && paramId == 176) {
        // allow timer to send next cmd
        okToSendTimerCmd = true;
    }
    switch (paramId) {
      case 23:
      case 50:
        // Both ids are position variables. The one polled comes from getMotorPositionParamId in
        // setVisible.
        m_position = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
        double postion = MyDouble.parseDouble(m_position);
        if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP) {
          // Position is compared only once every m_clockCycles ticks. With m_clockCycles = 5,
          // samples from ticks 5, 10 and so on are compared, and the baseline moves only on those
          // ticks. Equality is exact.
          if (m_prevPosition == postion &&
              m_currentClockCycles >= m_clockCycles) {
            statusTextArea.setText("Test Stopped\nNo motion detected.");
            m_state = MOTION_ERROR;
          }
          else if (m_currentClockCycles >= m_clockCycles) {
            m_prevPosition = postion;
          }
        }
        // The counter wraps even outside microstepping, so a new run starts from a clean count.
        if (m_currentClockCycles >= m_clockCycles) {
          m_currentClockCycles = 0;
        }
        break;
      case 162:
        updateGuiHallState(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
        break;
      case 176:
        m_motorPhaseAngle = MainApplication.progMgr.ampInUse.
          setParameterLocalValue(
            cmd);
        phaseHallStateGauge.setNeedleValue(MyDouble.parseDouble(
          m_motorPhaseAngle));
        // The angle must arrive as integer text, otherwise parseInt throws. While microstepping,
        // two equal readings in a row fail the test.
        int phaseAngle = Integer.parseInt(m_motorPhaseAngle);
        if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP) {
          if (m_prevAngle == phaseAngle) {
            statusTextArea.setText("Test Failed: No change in phase angle.\n");
            m_state = MOTION_ERROR;
          }
          else {
            m_prevAngle = phaseAngle;
          }
        }
        break;
    }
  }

  /**
   * Accepts only the reply whose subcommand matches TRIGGER_TYPE. It splits the samples per
   * channel and schedules analyzeData.
   */
  protected void updateLocalTrace(CommCommand cmd) {

    // Make sure this is the command we sent by verifying
    // the subcommand for locally stored trace data is from
    // the command we sent the amplifier.
    if (cmd.getSubCommand() == TRIGGER_TYPE) {
      // Set the local hall state values
      trace.setLocalSamples(cmd, CHANNEL_COUNT);
      // Channel 0 holds hall states and channel 1 holds commutation angles, in traceVariableArray
      // order.
      setHallStateData(trace.getLocalSamples(HALL_STATE_INDEX));
      setPhaseAngleData(trace.getLocalSamples(PHASE_ANGLE_INDEX));

      // At this point we have the data from the trace.
      analyzeDataTimer = new Timer( (STATUS_TIMER_RATE * 6),
                                   new AnalyzeTimerListener());
      // One-shot: analyzeData runs once, 750 ms (6 x 125) after the trace arrives.
      analyzeDataTimer.setRepeats(false);
      analyzeDataTimer.start();

      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(commErrorObsrv);
    }
  }

  protected void updateGuiHallState(String s) {
    // The reply must parse as a short. Only the low three bits drive the U, V and W indicators.
    m_actualHallState = Short.parseShort(s);

    // Update U Hall
    if ( (m_actualHallState & U_MASK) == 0) {
      uLED.setBackground(INACTIVE_LED);
      uState.setText(LO);

      // Set up future flag indicating that state changes have occurred.
      // Use the initialized if neglect the first occurrence.
      if (m_uStateInitialized) {
        // A hall counts as changed only when it reads Lo after having been seen Hi in this run. A
        // hall stuck Lo or stuck Hi never sets its flag.
        m_uStateChanged = true;
      }
    }
    else {
      uLED.setBackground(ACTIVE_LED);
      uState.setText(HI);
      m_uStateInitialized = true;
    }

    // Update V Hall
    if ( (m_actualHallState & V_MASK) == 0) {
      vLED.setBackground(INACTIVE_LED);
      vState.setText(LO);

      // Set up future flag indicating that state changes have occurred.
      // Use the initialized if neglect the first occurrence.
      if (m_vStateInitialized) {
        m_vStateChanged = true;
      }
    }
    else {
      vLED.setBackground(ACTIVE_LED);
      vState.setText(HI);
      m_vStateInitialized = true;
    }

    // Update W Hall
    if ( (m_actualHallState & W_MASK) == 0) {
      wLED.setBackground(INACTIVE_LED);
      wState.setText(LO);

      // Set up future flag indicating that state changes have occurred.
      // Use the initialized if neglect the first occurrence.
      if (m_wStateInitialized) {
        m_wStateChanged = true;
      }
    }
    else {
      wLED.setBackground(ACTIVE_LED);
      wState.setText(HI);
      m_wStateInitialized = true;
    }

    // Update circle diagram
    // Clear all the states in hall gauge
    for (int i = 0; i < hallGaugeLED.length; i++) {
      hallGaugeLED[i].setBackground(INACTIVE_LED);
    }

    // Update the active state which doesn't exceed 6 states.
    if (m_actualHallState >= 1 && m_actualHallState <= 6) {
      // Only states 1 to 6 light a label. States 0 and 7 leave all six gray.
      hallGaugeLED[m_actualHallState - 1].setBackground(ACTIVE_LED);
    }
  }

  /**
   * stopTimerAndThreads
   */
  protected void stopTimerAndThreads() {
    if (hallWiringThread != null) {
      hallWiringThread.stop();
    }
  }

  /**
   * @param e ActionEvent
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.userCancel();
    this.setVisible(false);
    autoPhaseDialog.dispose();
  }

  /**
   * Sets how many 125 ms ticks pass between position comparisons, so a slow microstep still moves
   * at least 2 counts between samples.
   */
  protected void calculateClockCycles() {
    if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
      // Linear motors always compare on every tick.
      m_clockCycles = 1;
      return;
    }

    // Get the motor poles.
    short numPoles = Short.parseShort(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue( (short) 69,
                             (short) 0));

    // Get the encoder counts
    Integer encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue( (short) 98,
                             (short) 0));

    // Recalculate the encoder counts for analog types
    int motorOptions = 0;
    if (MainApplication.progMgr.ampInUse.features.
        isAmpMotorEncoderOptionsCapable()) {
      motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue( (short) 298,
                             (short) 0));
    }
    if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.
        ampInUse.features.getMotorEncoder(), motorOptions)) {
      // For analog encoders the count is scaled by 2 to the power of parameter 103. A value of 3
      // multiplies the counts by 8.
      long newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                        getParameterLocalValue( (short) 103,
                               (short) 0));
      encCounts = (int) ( (java.lang.Math.pow(2, newCounts)) *
                          encCounts.intValue());
    }

    // Now calculate number of electrical cycles per revolution in counts.
    double cycles = encCounts.intValue() / numPoles;

    // Now calculate degrees per clock tick based on increment rate.
    cycles /= (360 / MyDouble.parseDouble(incrementRateTextField.getText()));

    // Now calculate number of clock ticks per second
    cycles *= 125;
    // This yields encoder counts moved per 125 ms status tick. Example: 8000 counts over 4 poles
    // is 2000 counts per cycle. At 90 deg/s a cycle takes 4 s, giving 500 counts/s, or 62.5 per
    // tick. counts / poles is integer division, and the pole count must be non-zero. The 125 here
    // must track the status timer rate.
    cycles /= 1000;

    // Calculate number of clock ticks for speeds less than 2 counts/second
    if (cycles < 2) {
      // Example: 1000 counts over 8 poles at 10 deg/s gives 0.434 counts per tick. 2 / 0.434 + 0.5
      // rounds to 5 ticks.
      m_clockCycles = (int) Math.round(2 / cycles + 0.5);
    }
    else {
      m_clockCycles = 1;
    }
  }

  /**
   * Start Button User Interface Updates
   *
   * @param e ActionEvent
   */
  synchronized void startButton_actionPerformed(ActionEvent e) {

    // Calculate the number of status timer clock cycles to wait
    // between taking samples of PositionActual to avoid getting
    // two samples in the same trace position.
    calculateClockCycles();
    // Counting restarts, so the first comparison comes a full m_clockCycles ticks after Start.
    m_currentClockCycles = 0;

    // In case the position encoder is selected, the commutation angle
    // goes haywire on the drive.  So clear the pending machine state.
    sendParameter((short) 164, Integer.toString(256), (short) 0);

    // Disable start button and the user inputs
    disableStartAndInput(true);

    // Reset Hall states when starting test.
    m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
    // Baselines are taken from the last readings, so the first sample during microstepping is not
    // compared with a stale value.
    m_prevPosition = MyDouble.parseDouble(m_position);
    m_uStateChanged = false;
    m_vStateChanged = false;
    m_wStateChanged = false;
    // Clearing the Initialized flags means only transitions seen in this run count toward
    // checkHallsConnected.
    m_uStateInitialized = false;
    m_vStateInitialized = false;
    m_wStateInitialized = false;

    // Display to the user microstepping status.
    setStatusTextArea("Microstepping\n");

    // Put the focus on the stop button
    stopButton.requestFocus();

    // Command microstepping of the motor by enabling the increment rate function
    // of the drive and stopping at the next electrical cycle.
    if (hallWiringThread != null) {
      // Any earlier thread is stopped before the new one is created, so two threads never
      // microstep together.
      hallWiringThread.stop();
    }

    // Wait 500 msec for the receive thread to finish processing the
    // last command sent. (Specifically the PositionActual response command.)
    try {
      // wait needs this object's monitor, which is why the method is synchronized. It runs on the
      // event thread, so the window does not respond for up to 500 ms.
      wait(500);
    }

    catch (InterruptedException ignored) {}

    // Set the state to READY so the operations can return to normal in order
    // to allow the thread to run.
    m_state = READY;
    // The state is set to READY just before the thread starts.
    hallWiringThread = new HallWiringThread(this);
    hallWiringThread.start();
  }

  /**
   * microstepStopUpdate
   */
  void microstepStopUpdate() {

    // Set the state of the HallWiringThread to FINAL_MICROSTEP
    // (So the HallWiringThread can go back to sequence in order to complete)
    m_state = FINAL_MICROSTEP;
  }

  /**
   * stopButton_actionPerformed
   */
  void stopButton_actionPerformed() {
    // The state is set to READY before and after stopTest, so no stop path inside it leaves
    // another state behind.
    m_state = READY;
    stopTest("Ready\nOperation canceled by user.");
    disableStartAndInput(false);
    m_state = READY;
  }

  /**
   * setHallStateData
   *
   * @param data int[]
   */
  public void setHallStateData(int[] data) {
    hallStateTraceData = data;
  }

  /**
   * setPhaseAngleData
   *
   * @param data int[]
   */
  public void setPhaseAngleData(int[] data) {
    phaseAngleTraceData = data;
  }

   /**
    * Validates and sends the increment rate entered in the text field.
    */
   boolean incrementRateTextField_valueChanged() {
     // The increment rate sent should be between 10 and 360 and
     // should be a positive integer.
     int temp;
     // Accepts integers from 10 through 360 inclusive. Anything else restores the last accepted
     // rate and sends nothing.
     try {
       temp = Integer.parseInt(incrementRateTextField.getText());
     }

     // If a number could not be parsed correctly, then reset
     // the old parameter value and do not send the new one.
     catch (NumberFormatException e) {
       CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Integer values only",
                                      "Parameter Input Error");
       incrementRateTextField.setText(m_incrementRate);
       return false;
     }

     if (temp < 10) {
       CmeMsgBox.displayWarningDialog(autoPhaseDialog,
				      "Use positive values greater than 10.",
      "Parameter Input Error");
      incrementRateTextField.setText(m_incrementRate);
      return false;
    }
    else if (temp > 360) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
				     "Values exceeds limit of 360.",
				     "Parameter Input Error");
      incrementRateTextField.setText(m_incrementRate);
      return false;
    }

    // At this point the increment rate is valid
    if (handleTextFieldChange((short) 177,
			      incrementRateTextField.getText(),
			      m_incrementRate,
			      (short) 0,
			      incrementRateTextField)) {
      // Stored only after handleTextFieldChange returns true. A rejected send keeps the old rate
      // for the next unchanged-text check.
      m_incrementRate = incrementRateTextField.getText();
      return true;
    }
    return false;
  }

  /**
   * Check current command signal
   */
  boolean currentTextField_valueChanged() {

    // Check to see if the signal values is allowable.
    if (!checkCurrentSignal()) {
      return false;
    }

    if (handleTextFieldChange((short) 2,
			      currentTextField.getText(),
			      m_microstepCurrent,
			      (short) 37,
			      currentTextField)) {

      // Same rule for the current: the stored value changes only on a successful send.
      m_microstepCurrent = currentTextField.getText();
      return true;
    }
    return false;
  }

  // Return the increment rate
  public String getIncrementRate() {
    return m_incrementRate;
  }

  // Return the microstep current
  public String getProgrammedCurrent() {
    return m_microstepCurrent;
  }

  /**
   * Finds one valid six-sample window in the trace and checks its halls against the ideal order 5,
   * 4, 6, 2, 3, 1. If they do not match, it searches for a hall wiring code that makes them match,
   * then sets the offset. Every run rewrites HallData.txt under DebugPath.
   */
  public void analyzeData() {

    // Look at the length of data collected for analysis.
    if (hallStateTraceData.length < MAX_HALL_STATES) {
      // lost the Hall trace data because the hall is unplugged
      checkHallsConnected();
      return;
    }

    if (phaseAngleTraceData.length < MAX_HALL_STATES) {
      return;
    }

    try {
      // Open the text file which stores all the results.
      hallDataFile = new RandomAccessFile(MainApplication.DebugPath+
                                          "HallData.txt", "rw");

      // Clear out existing log file for next test.
      hallDataFile.setLength(0);

      // Set the file pointer to the end of the file (for appending)
      long fileLen = hallDataFile.length();
      // The file was just truncated, so this seek always lands at position 0.
      hallDataFile.seek(fileLen);
      hallDataFile.writeBytes("\r\n");
      hallDataFile.writeBytes("Hall State Trace Data = ");

      for (int i = 0; i < hallStateTraceData.length; i++) {
        hallDataFile.writeBytes(Integer.toString(hallStateTraceData[i]));
        hallDataFile.writeBytes(", ");
      }
      hallDataFile.writeBytes("\r\n");
      hallDataFile.writeBytes("Phase Angle Trace Data = ");
      for (int i = 0; i < phaseAngleTraceData.length; i++) {
        hallDataFile.writeBytes(Integer.toString(phaseAngleTraceData[i]));
        hallDataFile.writeBytes(", ");
      }
      hallDataFile.writeBytes("\r\n");

      // Now organize trace data into columns of hall and phase angles
      // for easy comparison.
      m_data = getValidIndices(0, true);

      // create instance of hall util to do conversion
      Halls halls = new Halls();
      boolean validSequenceFound = false;

      // for debugging purposes
      int conversionNumber = 0;
      int inversionNumber = 0;
      // null means getValidIndices has already logged the problem and stopped the test.
      if (m_data != null) {

        hallDataFile.writeBytes("Phase angles found: ");
        printData(m_data[PHASE_ANGLE_INDEX]);

        // see if we found a valid hall sequence in conjunction
        // with valid phase angles.
        if (!isValidHallSequence(m_data[HALL_STATE_INDEX])) {
          // convert halls
          for (int i = 0; i <= 0x7; i++) {
            // First tries the 8 conversion codes 0..7 alone. The first code that yields the ideal
            // order is sent as the hall wiring value.
            int[] convertData = m_data[HALL_STATE_INDEX];
            convertData = halls.convertHalls(convertData, i);
            hallDataFile.writeBytes("Hall states:  ");
            printData(convertData);

            // see if this sequence is good
            if (!isValidHallSequence(convertData)) {
              continue;
            }
            conversionNumber = i;
            m_data[HALL_STATE_INDEX] = convertData;
            validSequenceFound = true;

            // notify the user
            setStatusTextArea("Test Complete. Motor has been properly phased\n");

            // send hall wiring parameter
            sendParameter((short) 82,
                          Integer.toString(conversionNumber), (short) 0);

            // store the new hall wiring state
            m_hallWiring = Integer.toString(conversionNumber);
            // The offset comes from the six angles stored in m_data, not from the whole trace.
            calculateHallOffset();

            // Greyed out until auto phasing is complete
            if (MainApplication.progMgr.ampInUse.features.
                isPositionEncoderSelectedAndNotPassive() == true) {
              nextButton.setEnabled(true);
              nextButton.requestFocus();
            }
            else {
              finishButton.setEnabled(true);
              finishButton.requestFocus();
            }
            break;
          }
          // If the sequence could not be found then try
          // inverting hall wiring and converting hall states
          if (!validSequenceFound) {
            // Next tries all 64 pairs of conversion code and inversion code. Conversion is applied
            // first, then inversion.
            for (int i = 0; i <= 0x7; i++) {
              // convert hall states
              int[] convertData = m_data[HALL_STATE_INDEX];
              convertData = halls.convertHalls(convertData, i);
              // now invert hall sequence
              for (int x = 0; x <= 0x7; x++) {
                // invert logic of the halls
                int[] invertData = halls.invertHalls(convertData, x);
                hallDataFile.writeBytes("Hall states:  ");
                printData(invertData);

                // see if the data was good
                if (!isValidHallSequence(invertData)) {
                  continue;
                }
                // The wiring value packs conversion into the low nibble and inversion into the
                // next nibble. Conversion 3 with inversion 5 gives 3 | 80 = 83.
                conversionNumber = i;
                inversionNumber = x;
                m_data[HALL_STATE_INDEX] = invertData;

                // send hall wiring parameter
                sendParameter((short) 82,
                              Integer.toString(conversionNumber |
                                               (inversionNumber << 4)),
                              (short) 0);

                // store the new hall wiring state
                m_hallWiring = Integer.toString(conversionNumber |
                   (inversionNumber << 4));

                validSequenceFound = true;

                // notify the user
                setStatusTextArea("Test Complete. Motor has been properly phased\n");
                calculateHallOffset();

                // Greyed out until auto phasing is complete
                if (MainApplication.progMgr.ampInUse.features.
                    isPositionEncoderSelectedAndNotPassive() == true) {
                  nextButton.setEnabled(true);
                  nextButton.requestFocus();
                }
                else {
                  finishButton.setEnabled(true);
                  finishButton.requestFocus();
                }
                break;
              }
              if (validSequenceFound) {
                break;
              }
            }
          }
          // Reached only when neither the 8 single codes nor the 64 pairs matched.
          if (!validSequenceFound) {
            hallDataFile.writeBytes(
              "Couldn't convert hall state sequence\r\n");
            stopTest(
              "Hall Wiring Test Failed. Couldn't convert hall state sequence\n");
          }
        }
        else {
          // The halls already match, so hall wiring stays at the 0 written in setVisible. Both
          // buttons are enabled, and only the visible one matters.
          hallDataFile.writeBytes("already had good hall state sequence\r\n");
          setStatusTextArea(
            "Hall Wiring Passed. Motor was already properly phased\n");
          nextButton.setEnabled(true);
          finishButton.setEnabled(true);
          calculateHallOffset();
        }
      }

      hallDataFile.writeBytes(
        "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
      hallDataFile.close();
    }
    catch (IOException ex) {
      stopTest("Hall Wiring Test Failed. Couldn't write hall data file\n");
    }

    // Runs after success, failure and file errors alike, so Start is always available again.
    disableStartAndInput(false);
    m_state = READY;

    // Observers are told the phasing step changed, whatever the outcome.
    phasingStepChangeNotifier.notifyObservers(new Integer(0));
  }

  /**
   * @param data the array to be written to the file
   */
  private void printData(int[] data) {
    // Write errors are ignored. The log is diagnostic only and does not affect the result.
    try {
      for (int i = 0; i < data.length; i++) {
	hallDataFile.writeBytes(Integer.toString(data[i]));
	hallDataFile.writeBytes(", ");
      }

      hallDataFile.writeBytes("\r\n");
    }

    catch (IOException ignored) {}
  }

  /**
   * @param initialIndex index in the phase angle trace data where the search begins
   * @param displayMessages true to log and report failures
   * @return hall states and phase angles of a valid sequence, or null
   */
  private int[][] getValidIndices(int initialIndex, boolean displayMessages) {
    // Searches the angle trace for six consecutive samples. The first falls in 0..65 deg raw. Each
    // later one, minus m_tempOffset, falls in its phaseAngleLimits window. Returns row 0 = hall
    // states and row 1 = angles, or null when none is found.
    int rawDataIndex;
    int startIndex;
    int limitIndex;
    int iDmp;
    int endIndex;
    int[][] validIndices = new int[2][6];
    rawDataIndex = -1;
    startIndex = -1;

    // reset all values
    validIndices = resetValidIndices();

    // find first 30 degree index. Index may not be valid yet.
    m_startSequenceIndex = rawDataIndex = getFirst30degIndex(initialIndex,
        phaseAngleTraceData);

    try {
      boolean done = false, angleMissing = false;
      // Repeat until all phase angles are found
      while (!done) {
        if (rawDataIndex == -1) {
          // could not find requested angle
          if (displayMessages && checkHallsConnected()) {
            hallDataFile.writeBytes("couldn't find 30 deg angle\r\n");
            stopTest("Hall Wiring Test Failed. Couldn't find 30 deg angle\n");
          }
          return null;
        }
        // Samples rawDataIndex through rawDataIndex + 5 must exist. With 20 samples the last
        // usable start is index 14.
        if ( (rawDataIndex + MAX_HALL_STATES - 1) >= phaseAngleTraceData.length) {
          // the index is not valid
          if (displayMessages && checkHallsConnected()) {
            hallDataFile.writeBytes(
              "not enough data points after 30 deg angle found\r\n");
            stopTest("Hall Wiring Test Failed.\nNot enough data points following" +
                     "\n30 deg angle\n");
          }
          return null;
        }

        // At this point the next 6 indices are valid so,
        // collect phase angles and hall data samples.
        // we already know that 30 degrees is valid.
        validIndices[PHASE_ANGLE_INDEX][0] =
            phaseAngleTraceData[rawDataIndex];
        validIndices[HALL_STATE_INDEX][0] =
            hallStateTraceData[rawDataIndex];
        limitIndex = 1;
        endIndex = MAX_HALL_STATES - 1;
        // increment the raw data index
        rawDataIndex++;

        for (; limitIndex <= endIndex; limitIndex++) {
          // A sample outside its window leaves that slot at -1, which triggers a restart below.
          // With offset 30, a raw 120 is tested as 90 against window 1 (65..120).
          int measuredAngle = phaseAngleTraceData[rawDataIndex] - m_tempOffset;

          // make sure the phase angle is valid, otherwise ignore.
          if (measuredAngle >= phaseAngleLimits[LOWER_LIMIT_INDEX][limitIndex] &&
              measuredAngle <= phaseAngleLimits[UPPER_LIMIT_INDEX][limitIndex]) {
            validIndices[PHASE_ANGLE_INDEX][limitIndex] =
                phaseAngleTraceData[rawDataIndex];
            validIndices[HALL_STATE_INDEX][limitIndex] =
                hallStateTraceData[rawDataIndex];
          }
          // increment the index
          rawDataIndex++;
        }

        // All six angles have been looked at. In case one is missing,
        // restart the search to find a valid phase angle and hall state sequence.
        for (iDmp = 0; iDmp < validIndices[PHASE_ANGLE_INDEX].length; iDmp++) {
          // -1 is the empty marker from resetValidIndices. Any slot still at -1 rejects this
          // window.
          if (validIndices[PHASE_ANGLE_INDEX][iDmp] == -1) {
            if (displayMessages) {
              hallDataFile.writeBytes("missing phase angle: " +
                                      idealPhaseAngleOrder[iDmp] + "\r\n");
            }
            angleMissing = true;
          }
        }

        // valid angle and hall state sequence not found
        // start over with next first 30 degree angle
        if (angleMissing) {
          // Retries from one sample after the previous start. getFirst30degIndex recomputes
          // m_tempOffset on every retry.
          m_startSequenceIndex = rawDataIndex = getFirst30degIndex( (
              m_startSequenceIndex + 1),
              phaseAngleTraceData);
          validIndices = resetValidIndices();
          angleMissing = false; // reset missing angle boolean
          continue;
        }
        done = true;
      }

      // counter used to see if all states occur
      for (iDmp = 0; iDmp < idealHallStateOrder.length; iDmp++) {
        // hall wiring states, 8 possible
        int[] hallStates = new int[8];
        for (int iDmpA = 0; iDmpA < validIndices[HALL_STATE_INDEX].length; iDmpA++) {
          hallStates[validIndices[HALL_STATE_INDEX][iDmp]] += 1;
        }
      }

      return validIndices;
    }
    catch (IOException ex) {}
    return validIndices;
  }

  /**
   * @return true or false
   */
  private boolean checkHallsConnected() {
    // check to see if hall data collected indicates
    // bad hall connections.
    if (!m_uStateChanged | !m_vStateChanged | !m_wStateChanged) {
      // Checked from most to least severe: all three halls, then each pair, then each single hall.
      // Only the first match is reported.
      if (!m_uStateChanged & !m_vStateChanged & !m_wStateChanged) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nHalls not connected.");
        }
        else {
          stopTest("Auto Phase Failed\nNo Hall transitons detected.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (!m_uStateChanged & !m_vStateChanged) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nU and V Halls not working.");
        }
        else {
          stopTest("Auto Phase Failed\nNo U and V Hall transitons.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (!m_uStateChanged & !m_wStateChanged) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nU and W Halls not working.");
        }
        else {
          stopTest("Auto Phase Failed\nNo U and W Hall transitons.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (!m_vStateChanged & !m_wStateChanged) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nV and W Halls not working.");
        }
        else {
          stopTest("Auto Phase Failed\nNo V and W Hall transitions.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (! (m_uStateChanged)) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nU Hall not working.");
        }
        else {
          stopTest("Auto Phase Failed\nNo U Hall transitions.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (! (m_vStateChanged)) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nV Hall not working.");
        }
        else {
          stopTest("Auto Phase Failed\n No V Hall transitions.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
      if (! (m_wStateChanged)) {
        if (m_encoderInUse) {
          stopTest("Auto Phase Failed\nW Hall not working.");
        }
        else {
          stopTest("Auto Phase Failed\nNo W Hall transitions.");
        }
        m_state = MOTION_ERROR;
        return false;
      }
    }
    return true;
  }

  /**
   * @return array as specified
   */
  private int[][] resetValidIndices() {
    // -1 marks an unfilled slot. The missing-angle check in getValidIndices depends on it.
    int[][] validIndices = {
      { -1, -1, -1, -1, -1, -1},
      { -1, -1, -1, -1, -1, -1}
    };
    return validIndices;
  }

  /**
   * @param startIndex offset from beginning of array where search will begin
   * @param data the phase angle data collected from the amplifier
   * @return -1 or the valid index
   */
  private int getFirst30degIndex(int startIndex, int[] data) {
    // Returns the first index at or after startIndex whose raw angle lies in 0..65. A start at or
    // past the end returns -1.
    int index = -1;
    for (int iDmp = startIndex; iDmp < data.length; iDmp++) {
      if (data[iDmp] >= phaseAngleLimits[LOWER_LIMIT_INDEX][0] &&
          data[iDmp] <= phaseAngleLimits[UPPER_LIMIT_INDEX][0]) {
        index = iDmp;
        break;
      }
    }
    if (index != -1) {
      try {
        // The offset is the mean of the first six trace angles minus 180, whatever startIndex is.
        // 30, 90, 150, 210, 270, 330 averages 180, giving 0. Adding 30 to each gives 30.
        m_tempOffset = 0;
        for (int i = 0; i < MAX_HALL_STATES; i++) {
          m_tempOffset += phaseAngleTraceData[i];
        }
        // determine temp offset
        m_tempOffset = m_tempOffset / MAX_HALL_STATES - 180;
      }
      catch (Exception e) {
        // Used only if fewer than six samples exist. The offset then aligns the found sample with
        // 30 deg.
        m_tempOffset = idealPhaseAngleOrder[HALL_STATE_5_INDEX] -
            data[index];
      }
    }
    return index;
  }

  /**
   * @param data the array with the hall state values
   * @return true or false to indicate status of the sequence
   */
  private boolean isValidHallSequence(int[] data) {
    // Compares element by element with idealHallStateOrder. The input must hold at most 6 entries.
    boolean validSequence = true;
    for (int iDmp = 0; iDmp < data.length; iDmp++) {
      if (data[iDmp] != idealHallStateOrder[iDmp]) {
        validSequence = false;
        break;
      }
    }
    // return boolean
    return validSequence;
  }

  public short getActualHallState() {
    return m_actualHallState;
  }

  /**
   * The mean of the six angles minus 180, snapped: under 16 becomes 0, 16 to 45 becomes plus or
   * minus 30, and 46 or more is kept. A mean of 210 gives 30, 190 gives 0, 160 gives -30 and 240
   * gives 60. Integer division truncates: a sum of 1085 gives a mean of 180.
   */
  private void calculateHallOffset() {
    int actualOffset = 0;
    int sum = 0;

    for (int iDmp = 0; iDmp < m_data[PHASE_ANGLE_INDEX].length; iDmp++) {
      sum += m_data[PHASE_ANGLE_INDEX][iDmp];
    }

    actualOffset = (sum / m_data[PHASE_ANGLE_INDEX].length) - 180;

    // round 45 down to 30, and 15 up to 30
    if (Math.abs(actualOffset) < 16) {
      actualOffset = 0;
    }
    if (Math.abs(actualOffset) >= 16 && Math.abs(actualOffset) < 46) {
      if (actualOffset < 0) {
        actualOffset = -30;
      }
      else {
        actualOffset = 30;
      }
    }

    m_hallOffset = Integer.toString(actualOffset);
    hallOffsetValue.setText(m_hallOffset);
    sendParameter((short) 79, m_hallOffset, (short) 0);
  }

  /**
   * Checks in order: peak limit zero, continuous limit zero, CP zero, unparsable input,
   * non-positive input, above peak, then above continuous. The first failure stops the checks.
   */
  private boolean checkCurrentSignal() {
    // The current loop params can't be updated, so use the local values
    float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.
        getParameterLocalValue(
      (short) 34,
      (short) 37));
    float peakCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.
        getParameterLocalValue(
      (short) 33,
      (short) 37));

    // Loop requires that peak > 0
    if (peakCurrLim == 0.0f) {
      CmeMsgBox.displayWarningDialog(this.autoPhaseDialog,
				     "Current Loop Peak Current Limit is set to Zero.",
				     "Settings Error");
      m_microstepCurrent = MyFloat.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
      currentTextField.setText(m_microstepCurrent);
      m_state = MOTION_ERROR;
      return false;
    }

    // Loop requires that continuous > 0
    if (contCurrLim == 0.0f) {
      CmeMsgBox.displayWarningDialog(this.autoPhaseDialog,
				     "Current Loop Continuous Current Limit is set to Zero.",
				     "Settings Error");
      m_microstepCurrent = MyFloat.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
      currentTextField.setText(m_microstepCurrent);
      m_state = MOTION_ERROR;
      return false;
    }

    // Loop requires that CP (Proportional Constant) > 0
    int cpGain = Integer.parseInt(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short) 0,
            (short) 0));

    if (cpGain == 0) {
      CmeMsgBox.displayWarningDialog(this.autoPhaseDialog,
				     "Current Loop CP value is set to Zero.",
				     "Settings Error");
      m_state = MOTION_ERROR;
      return false;
    }

    // At this point, the continuous is greater than 0 and the peak
    // limit is greater than 0 and the gain is > 0.

    float m_temp;

    try {
      m_temp = MyFloat.parseUserInputFloat(currentTextField.getText());
    }

    catch (ParseException e) { // If a number could not be parsed correctly, then reset
      // the old parameter value
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error",
                                     "Parameter Error");
      currentTextField.setText(m_microstepCurrent);
      return false;
    }

    // If the parse was a success, then check if the value is valid must be > 0
    if (m_temp <= 0f) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,"Use positive values greater than 0.",
                                     "Parameter Error");
      currentTextField.setText(m_microstepCurrent);
      return false;
    }
    // If the parse was success, then check if the value exceeds
    // the peak limit.
    if (m_temp > peakCurrLim) {
      // Above peak, the offer is the peak limit itself. Cancel rejects the input without restoring
      // the field.
      String peakLimit = Utility.getDecimalPlaceFormatting(Unit.
          decimalPlacesForCurrent,
          peakCurrLim);

      int answer = CmeMsgBox.displayOkCancelDialog("Value Exceeds Peak Limit. Set to " +
        "Limit " + peakLimit + " A ?", "Settings Error",
        JOptionPane.QUESTION_MESSAGE);
      if (answer != JOptionPane.OK_OPTION) {
        return false;
      }
      else {
        currentTextField.setText(peakLimit);
        m_microstepCurrent = peakLimit;
        return true;
      }
    }
    // If the parse was success, then check if the value exceeds
    // the continuous limit. Popup message if so.
    if (m_temp > contCurrLim) {
      // Above continuous, the offer is 25% of the continuous limit, not the limit itself. A 4.0 A
      // limit offers 1.00 A.
      String currentLimit = Utility.getDecimalPlaceFormatting(Unit.
          decimalPlacesForCurrent,
          contCurrLim * CURRENT_PERCENTAGE_DEFAULT);

      int answer = CmeMsgBox.displayOkCancelDialog(
          "Value Exceeds Continuous Limit.\n\n" +
          "Set to Limit " + currentLimit + " A ?",
          "Settings Error",
          JOptionPane.QUESTION_MESSAGE);
      // Declining keeps the typed value, which is then formatted and accepted below.
      if (answer == JOptionPane.OK_OPTION) {
        currentTextField.setText(currentLimit);
        m_microstepCurrent = currentLimit;
        return true;
      }
    }
    // At this point the current value is valid
    currentTextField.setText(
      MyFloat.toString(m_temp, Unit.decimalPlacesForCurrent));

    // Keep a formatted copy of the accepted value.
    m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.
        decimalPlacesForCurrent, m_temp);

    return true;
  }

  /**
   * @param state toggle state, where true disables and false enables
   */
  private void disableStartAndInput(boolean state) {
    startButton.setEnabled(!state);
    currentTextField.setEnabled(!state);
    incrementRateTextField.setEnabled(!state);
  }

  public void keyPressed(KeyEvent e) {
    // F12 stops microstepping from any focused child that forwards keys here.
    if (e.getKeyCode() == KeyEvent.VK_F12) {
	stopButton_actionPerformed();
    }
    super.keyPressed(e);
  }

  /**
   * commErrorOccurred
   */
  protected void commErrorOccurred() {
    // Stop the autophase status listener
    stopMonitorTimer();

    // Stop the microstepping thread if it's active
    if (hallWiringThread != null) {
      // The queued send list is cleared, so commands left over from the failed link are never
      // sent.
      hallWiringThread.stop();
    }

    // Clear send list
    sendList.clear();

  }

}
